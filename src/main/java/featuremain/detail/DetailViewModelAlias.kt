package featuremain.detail

/**
 * The restored file screen's detail view model is the file detail screens' one, which holds its
 * photo resolution, share, open and delete as well as the found file's restore.
 */
typealias DetailViewModel = app.player.DetailViewModel
