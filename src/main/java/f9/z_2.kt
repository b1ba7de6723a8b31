package f9

import m9.d_2
import m9.h_2

/**
 * Visits the arguments of one annotation in a compiled Kotlin class (kotlin-reflect's
 * KotlinJvmBinaryClass.AnnotationArgumentVisitor, under its compiled member names).
 */
interface z_2 {
    /** An argument of a plain value. */
    fun p(o: Any?, d: h_2)

    /** An argument that is a class literal. */
    fun f(d: h_2, value: r9.f_2)

    /** An argument that is an enum entry. */
    fun r(d1: h_2, d2: d_2, d3: h_2)

    /** An argument that is an annotation; its visitor, or null to skip it. */
    fun x0(d1: d_2, d2: h_2): z_2?

    /** An argument that is an array; its visitor, or null to skip it. */
    fun c(d: h_2): A_2?

    /** The end of the annotation. */
    fun a()
}
