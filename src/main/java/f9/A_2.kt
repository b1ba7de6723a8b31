package f9

/**
 * Visits the elements of an array argument of an annotation in a compiled Kotlin class
 * (kotlin-reflect's KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor).
 */
interface A_2
