package app.scanning

/** A walk that failed; the view model publishes none (a failed walk publishes what it found). */
class FilesError : FilesState
