// The name the analyzer's album screen uses for the date filter's callback (its branch 2).
package callbacks

/**
 * Code typed against this name gets FilterDispatcher itself; no wrapper object is created.
 */
typealias DialogApplyCallback = app.albumdetail.FilterDispatcher
