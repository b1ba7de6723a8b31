package app.serial

import S9.l_2
import android.view.View
import androidx.core.view.V_2
import ea.f_2
import ea.g_2
import ea.h_2
import ga.B0_2
import ga.k0_2
import ga.x0_2
import ha.j_2
import ia.n_2
import java.net.URLEncoder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.N_2
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import m8.z_2
import org.json.JSONObject

// Several small one-argument lambdas share this class; caseId selects which body runs.
internal class SerialLambda(val target: Any, val caseId: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		// Any caseId outside 0 to 9 falls to the else branch, which stores p1 into target.
		when (caseId) {
			1 -> {
				(target as l_2).f(Result.success(Unit))
				return Unit
			}

			2 -> {
				return z_2.s(
					target as Collection<*>,
					V_2.c_2.f((p1 as Map.Entry<*, *>).value as View)
				)
			}

			// Turns one JSONObject key into "key=value", both URL-encoded as UTF-8; a missing key
			// or an encoding failure yields null.
			0 -> {
				val key = p1 as String
				val opt = (target as JSONObject).opt(key)
				if (opt != null) {
					return try {
						URLEncoder.encode(key, "UTF-8") + '=' + URLEncoder.encode(opt.toString(), "UTF-8")
					} catch (_: Exception) {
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
				// Runs before the elements are added, so "type" and "value" are added in that
				// order.
				J4.b_2.Z(N_2.a)
				type1.element("type", x0_2.b)
				val value = target as ca.d_2
				with(type1) {
					element("value", c9.b_2.j(
						"kotlinx.serialization.Polymorphic<" + value.a.s() + ">",
						h_2.a_2.a,
						arrayOf<ea.e_2>(),
						g_2.a
					))
				}
				type1.annotations = value.b
				return Unit
			}

			5 -> {
				// The same index reads both arrays, so they must be equal length; an out-of-range
				// index throws.
				val index = (p1 as Number).toInt()
				return (target as f_2).let { it.f[index] + ": " + it.g[index].i() }
			}

			6 -> {
				(p1 as ClassSerialDescriptorBuilder).annotations = (target as ca.a_2).c as List<Annotation>
				return Unit
			}

			7 -> {
				val index = (p1 as Number).toInt()
				return (target as k0_2).let { it.e[index] + ": " + it.h(index).i() }
			}

			8 -> {
				val type2 = p1 as ClassSerialDescriptorBuilder
				val value1 = target as B0_2
				// Elements are declared first, second, third; that order fixes their element
				// indices.
				type2.element("first", value1.a.descriptor)
				type2.element("second", value1.b.descriptor)
				type2.element("third", value1.c.descriptor)
				return Unit
			}

			9 -> {
				val type3 = p1 as j_2
				val value2 = target as n_2
				value2.a0(type3, z_2.G(value2.a) as String)
				return Unit
			}

			else -> {
				(target as kotlin.jvm.internal.I_2).a = p1 as j_2
				return Unit
			}
		}
	}
}
