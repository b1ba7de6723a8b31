package j9

import kotlin.reflect.KClass

/** Kotlin's JVM class mapping under the renamed name the app's copies of library code call. */
object i_2 {
    /** The Java class of [kClass], boxed for a primitive (KClass.javaObjectType). */
    @JvmStatic
    fun <T : Any> m(kClass: KClass<T>): Class<T> = kClass.javaObjectType
}
