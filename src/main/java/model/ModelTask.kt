/*
 * Pairs a model's name, version and file address with a static download hook whose body is empty,
 * so download returns at once.
 */
package model

import download.FileCallback

/** One use of the on-device model: its rule's [name], [version] and the address of its file. */
class ModelTask(val name: String, val version: Int, val assetUrl: String) {
    companion object {
        /**
         * Fetches [url] into the file named [key] and hands it to [callback]. This build fetches no
         * model files (the analytics SDK's downloads stay off), so [callback] is not called.
         */
        @JvmStatic
        fun download(url: String, key: String, callback: FileCallback) {}
    }
}
