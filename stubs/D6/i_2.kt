// Stands in for the zoom library's ScaledPoint (a point in scaled, on-screen coordinates) under the
// name the app's build gave it; the photo viewer's pan animation builds one from its animated values.
package D6

class i_2(
    @JvmField val a: Float,
    @JvmField val b: Float,
)
