// Stands in for kotlin-reflect's ReadKotlinClassHeaderAnnotationVisitor under its renamed name: the
// reader of a compiled Kotlin class's metadata header, with the fields the copies write.
package g9

class d_2 {
    /** The metadata version. */
    @JvmField
    var a: IntArray? = null

    /** The name of the facade class of a multi-file class part. */
    @JvmField
    var b: String? = null
}
