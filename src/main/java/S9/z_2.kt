/*
 * Defines an abstract interceptor stored under the ContinuationInterceptor key. Because get and
 * minusKey resolve polymorphic keys, its own key b also finds it in a context. Subclasses
 * implement n to run a block for a given context.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package S9

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

abstract class z_2 : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    final override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        // sub-keys of the interceptor key are resolved through their cast function
        return getPolymorphicElement(key)
    }

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return minusPolymorphicKey(key)
    }

    /**
     * True for any instance except a z0_2.
     */
    open fun o(): Boolean {
        return this !is z0_2
    }

    abstract fun n(context: CoroutineContext, block: Runnable)

    override fun toString(): String {
        return "${javaClass.simpleName}@${C_2.j(this)}"
    }

    /**
     * The cast function accepts only z_2 instances, so looking up b in a context whose interceptor
     * is of another type gives null.
     */
    class a_2 private constructor() : AbstractCoroutineContextKey<ContinuationInterceptor, z_2>(
        ContinuationInterceptor, { it as? z_2 }
    ) {
        // the argument is not used
        constructor(i: Int) : this()
    }

    companion object {
        @JvmField
        val b = a_2(0)
    }
}
