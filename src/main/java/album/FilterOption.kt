/*
 * Pairs a filter's text view with the filter type it selects.
 */
package album

import androidx.appcompat.widget.AppCompatTextView
import model.FilterType

data class FilterOption(val root: AppCompatTextView, val filterType: FilterType)
