package app.dialogs

import androidx.appcompat.widget.AppCompatTextView
import model.FilterType

/** The date filter dialog's name for the row of a [FilterOption]. */
val FilterOption.view: AppCompatTextView get() = root

/** The date filter dialog's name for the window a [FilterOption] stands for. */
val FilterOption.type: FilterType get() = filterType
