// The names the restored pages and the restored detail use for the restored host's events.
package app.restored

/**
 * OpenFileDetailEvent and OpenFileDetail are one type, so either matches in is-checks.
 */
typealias OpenFileDetailEvent = OpenFileDetail
typealias ShareItemFilesEvent = ShareItemFiles
