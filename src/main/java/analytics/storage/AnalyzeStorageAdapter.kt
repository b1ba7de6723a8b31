// The storage analyzer's list adapter under the name its screen builds it by.
package analytics.storage

typealias AnalyzeStorageAdapter = VolumeStorageAdapter
