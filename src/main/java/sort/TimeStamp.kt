package sort

import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * One row of the sort dialog: the row's [layout], the [sort] it selects and the check mark
 * [imgCheck] shown while it is the selected one.
 */
data class TimeStamp(
    val layout: View,
    val sort: SortOption,
    val imgCheck: AppCompatImageView,
)
