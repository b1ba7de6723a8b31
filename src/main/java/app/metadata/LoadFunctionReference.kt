package app.metadata

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import h9.N_2
import z9.E_2
import z9.e

// Callable reference to the owner's loadFunction, which turns a function proto into its descriptor.
internal object LoadFunctionReference : FunctionReference(2), Function2<Any?, Any?, Any?> {
	/**
	 * p1 must be the owner instance and p2 the function proto; any other types fail the cast.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any? = (p1 as E_2).e(p2 as N_2)

	override val name: String
		get() = "loadFunction"

	override fun getOwner() = Reflection.getOrCreateKotlinClass(E_2::class.java)

	/**
	 * JVM descriptor of the referenced method, matching name and owner for reflection.
	 */
	override fun getSignature() = "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
}
