package callbacks

import app.albumdetail.FilterSortHandler

/**
 * The analyzer's album screen's callback for its sort, size and duration dialogs: FilterSortHandler
 * of [kind] (8 sort, 9 size, 10 duration) on [target], answering nothing, as each dialog takes it.
 */
@Suppress("FunctionName")
fun DialogSelectionCallback(kind: Int, target: Any, host: Any): (Any?) -> Unit =
    { choice -> FilterSortHandler(kind, target, host).invoke(choice) }
