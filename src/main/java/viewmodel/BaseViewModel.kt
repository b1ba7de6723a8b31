// The name the detail screens use for their screen view model type.
package viewmodel

/**
 * Subclasses of BaseViewModel extend app.screen.ScreenViewModel directly, with no extra layer.
 */
typealias BaseViewModel = app.screen.ScreenViewModel
