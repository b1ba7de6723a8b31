package app.screen

/** A request done with its result ([DeletedFilesResource.data]), as the dialogs' handlers name it. */
typealias SuccessResource = DeletedFilesResource
