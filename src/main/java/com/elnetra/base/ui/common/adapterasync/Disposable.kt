/*
 * As a fun interface, a Kotlin lambda can be passed as a Disposable.
 */
package com.elnetra.base.ui.common.adapterasync

/** Something a cell holds on to while it is shown and lets go of when it is recycled. */
fun interface Disposable {
    fun dispose()
}
