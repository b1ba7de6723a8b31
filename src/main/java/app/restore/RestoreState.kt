package app.restore

/**
 * What a restore tells its screens on the file view model's event flows while it runs: a progress
 * step ([app.scan.state.ProgressChanged]) and, at the end, the files it went through
 * ([app.scan.state.ItemsChanged]).
 */
interface RestoreState
