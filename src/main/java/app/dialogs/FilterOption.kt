// The name the date filter dialog uses for its rows: a text view and the date window it stands for.
package app.dialogs

/**
 * album.FilterOption itself, only renamed for the date filter dialog.
 */
typealias FilterOption = album.FilterOption
