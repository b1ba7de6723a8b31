/*
 * Two-value enum with no fields; callers branch on the constant.
 */
package app.style

/**
 * How a screen added over another comes in: [DETAIL] slides in as a detail page, [MODAL] fades in
 * over the screen below.
 */
enum class DialogStyle {
    DETAIL,
    MODAL,
}
