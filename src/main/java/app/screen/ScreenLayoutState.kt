package app.screen

/**
 * The window layout a screen is shown in, kept by [ScreenViewModel]: the initial state until the
 * activity's window info tracker reports a layout.
 */
sealed interface ScreenLayoutState {

    /** No layout reported yet; [version] is the state's starting version. */
    data class ProductDetailsInit(val version: Int) : ScreenLayoutState
}
