/*
 * Routes a single-argument callback to one of four actions chosen by kind, acting on owner. Kind 0
 * defers a first-draw trace until the given view first draws. Kinds 1 and 2 react to completion
 * with an optional Throwable. Any other kind marks a DiskCache as having errors. Every branch
 * returns Unit.
 */
package app.ui

import products.ProductDetailsSource
import async.CompletionHandle
import android.view.View
import store.FileStore
import store.FinalState
import java.io.IOException
import cache.DiskCache
import util.ListUtil
import perf.FirstDrawTrace
import viewutil.doOnFirstDraw

// Single-argument callback whose action is selected by [kind].
class CallbackLambda(val owner: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val view = arg as View
                view.doOnFirstDraw(PendingAction(0, view, owner as FirstDrawTrace?))
                return Unit
            }
            1 -> {
                val it = arg as Throwable?
                (owner as CompletionHandle).complete()
                return Unit
            }
            2 -> {
                val it = arg as Throwable?
                if (it != null) {
                    val productDetailsSource = (owner as FileStore).state
                    val ProductDetails = FinalState(it)
                    (productDetailsSource as ProductDetailsSource).updateState(null, ProductDetails)
                }
                val arrayList = FileStore.activeFilesLock
                val store = owner as FileStore
                synchronized(arrayList) {
                    FileStore.activeFiles.remove(store.dataFile().absolutePath)
                }
                return Unit
            }
            else -> {
                // Any argument other than an IOException makes this cast throw before hasErrors is
                // set.
                arg as IOException
                val bytes = ListUtil.emptyBytes
                (owner as DiskCache).hasErrors = true
                return Unit
            }
        }
    }
}
