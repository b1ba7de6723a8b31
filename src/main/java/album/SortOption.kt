/*
 * Binds a sort row view and its check icon to the sort type it stands for.
 */
package album

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

data class SortOption(
    val root: LinearLayoutCompat,
    val sortType: Layout,
    val icChecked: AppCompatImageView
)
