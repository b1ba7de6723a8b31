/*
 * Bundles several one-argument lambda bodies into one class. The constructor's caseId picks which
 * body invoke runs, and target supplies the object that body works on. Each case casts target and
 * the argument to the types it expects, so a mismatched pair throws ClassCastException. Most cases
 * fill a ClassSerialDescriptorBuilder or format a descriptor element. The others resume a
 * continuation, test a view's transition name, build a URL-encoded pair or store a JSON element.
 */
package app.serial

import android.view.View
import androidx.core.view.ViewCompat
import ga.B0_2
import ia.n_2
import java.net.URLEncoder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

// Several small one-argument lambdas share this class; caseId selects which body runs.
@OptIn(InternalSerializationApi::class)
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
internal class SerialLambda(val target: Any, val caseId: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		when (caseId) {
			1 -> {
				(target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
				return Unit
			}

			2 -> {
				// True when target contains the transition name of the entry's view; a view with
				// no name passes null to contains.
				return (target as Collection<Any?>).contains(
					ViewCompat.getTransitionName((p1 as Map.Entry<*, *>).value as View)
				)
			}

			0 -> {
				val key = p1 as String
				val opt = (target as JSONObject).opt(key)
				// A key missing from the object gives null, while JSONObject.NULL is non-null and
				// is encoded as text; for example, key "a" with value 5 gives "a=5".
				if (opt != null) {
					return try {
						URLEncoder.encode(key, "UTF-8") + '=' + URLEncoder.encode(opt.toString(), "UTF-8")
					} catch (_: Exception) {
						// An encoding failure also yields null instead of propagating.
						null
					}
				}
				return null
			}

			3 -> {
				(p1 as ClassSerialDescriptorBuilder).annotations = emptyList()
				return Unit
			}

			4 -> {
				val type1 = p1 as ClassSerialDescriptorBuilder
				String.serializer()
				type1.element("type", String.serializer().descriptor)
				val value = target as ca.d_2
				with(type1) {
					// The value element gets a contextual descriptor named after the simple name
					// of target's a, and it has no elements.
					element("value", buildSerialDescriptor(
						"kotlinx.serialization.Polymorphic<" + value.a.simpleName + ">",
						SerialKind.CONTEXTUAL,
						*arrayOf<SerialDescriptor>()
					) {})
				}
				type1.annotations = value.b
				return Unit
			}

			5 -> {
				val index = (p1 as Number).toInt()
				// Formats one element as its name, a colon, then its descriptor's serial name.
				return (target as kotlinx.serialization.descriptors.SerialDescriptorImpl).let {
					it.getElementName(index) + ": " + it.getElementDescriptor(index).serialName
				}
			}

			6 -> {
				(p1 as ClassSerialDescriptorBuilder).annotations = (target as ca.a_2).c
				return Unit
			}

			7 -> {
				val index = (p1 as Number).toInt()
				return (target as kotlinx.serialization.internal.PluginGeneratedSerialDescriptor).let {
					it.getElementName(index) + ": " + it.getElementDescriptor(index).serialName
				}
			}

			8 -> {
				val type2 = p1 as ClassSerialDescriptorBuilder
				val value1 = target as B0_2
				type2.element("first", value1.a.descriptor)
				type2.element("second", value1.b.descriptor)
				type2.element("third", value1.c.descriptor)
				return Unit
			}

			9 -> {
				val type3 = p1 as JsonElement
				val value2 = target as n_2
				value2.a0(value2.a.last(), type3)
				return Unit
			}

			else -> {
				(target as Ref.ObjectRef<JsonElement>).element = p1 as JsonElement
				return Unit
			}
		}
	}
}
