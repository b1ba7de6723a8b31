package app.screen

/**
 * Result of a load or delete request: [data] is the list it produced (the files loaded, or the
 * files deleted), which screens cast to the list type they expect.
 */
class DeletedFilesResource(val data: Any?) : LoadRequest()
