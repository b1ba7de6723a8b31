package app.pages

import app.filter.FilterType
import app.filter.Layout
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.FormatOfFile
import com.elnetra.featuremain.data.ItemFile
import java.util.concurrent.TimeUnit

suspend fun PagesViewModel.filterFiles(outputList: MutableList<ItemFile>): Any {
        // Works on a copy of pages, so reordering and filtering here never touch the source list.
        val list = pages.toMutableList()
        val sort = _sort
        val layout = _layout
        var startTime = _startTime
        var endTime = _endTime
        val currentTime = System.currentTimeMillis()
        val tempList = mutableListOf<ItemFile>()
        when (sort) {
            FilterType.All -> {
                tempList.clear()
                tempList.addAll(list)
                // For All and unknown sort values the range spans from 0 up to now, which keeps
                // every file dated up to the present.
                startTime = 0L
                endTime = currentTime
            }
            FilterType.Week -> {
                endTime = currentTime
                val sevenDaysInMillis = TimeUnit.DAYS.toMillis(7)
                startTime = endTime - sevenDaysInMillis
            }
            FilterType.Month -> {
                endTime = currentTime
                val sevenDaysInMillis = TimeUnit.DAYS.toMillis(30)
                startTime = endTime - sevenDaysInMillis
            }
            FilterType.SixMonths -> {
                endTime = currentTime
                val sevenDaysInMillis = TimeUnit.DAYS.toMillis(180)
                startTime = endTime - sevenDaysInMillis
            }
            // Customize leaves the stored start and end times unchanged, so the range last saved
            // in the view model applies.
            FilterType.Customize -> {

            }
            else -> {
                // Nhãn mặc định
                tempList.clear()
                tempList.addAll(list)
                startTime = 0L
                endTime = currentTime
            }
        }
        val dateFiles = when (layout){
            Layout.Date -> {
                // The range check is inclusive at both ends, and a file dated after the current
                // time is excluded in every mode.
                list.filter { it.dateModified in startTime..endTime }
                    .sortedByDescending { it.dateModified }.toMutableList()

            }
            Layout.Name -> {
                list.filter { it.dateModified in startTime..endTime }
                    .sortedBy { it.name }.toMutableList()
            }
            Layout.Size -> {
                list.filter { it.dateModified in startTime..endTime }
                    .sortedByDescending { it.size }.toMutableList()
            }
            Layout.SmallestSize -> {
                list.filter { it.dateModified in startTime..endTime }
                    .sortedBy { it.size }.toMutableList()
            }
            else -> {
                list.filter { it.dateModified in startTime..endTime }
                    .sortedBy { it.dateModified }.toMutableList()
        } }
        // The path filter runs after sorting, so the items that remain keep the sorted order.
        val filterFile = dateFiles.filter { filterMode.matches(it.path) }
            return if (layout == Layout.Date || layout == Layout.Name) {
                // Date and Name views: add the file items directly, without headers
                filterFile.let { outputList.addAll(it) }

            } else {
                // For all other view types, group by name and add headers
                val nameList = filterFile.map { it.name }
                // distinct() keeps first-seen order, so group order follows the sorted list and is
                // not alphabetical.
                val matchingHeaderNames = nameList.distinct()
                matchingHeaderNames.forEachIndexed { index, name ->
                    val data = AlbumHeader(
                        title = name,
                        searchKey = name,
                        albumPath = name,
                        0,
                        FormatOfFile.Unknown.value,
                    )
                    // Only the first header is marked checked; every later header is explicitly
                    // set to false.
                    if (index == 0 ){
                        data.checked = true
                    }else{
                        data.checked = false
                    }
                    // Lấy riêng các items thuộc nhóm này để tính toán trạng thái chọn
                    val groupItemsOnly = filterFile.filter { it.name == name }
                    val selectedCountInGroup = groupItemsOnly.count { it.selected }
                    // A header counts as selected only when every file in its group is selected.
                    data.selected = selectedCountInGroup == groupItemsOnly.size
                    outputList.add(data)
                    outputList.addAll(groupItemsOnly)
                }
            }

}
