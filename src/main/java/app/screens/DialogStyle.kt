package app.screens

/** How a child screen comes in, under the package the restored host imports. */
typealias DialogStyle = app.style.DialogStyle
