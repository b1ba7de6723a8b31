// Stands in for small callbacks of the copied SDK code (renamed merged lambdas), chosen by [kind];
// 6 is the one a surface sync group runs when the surface is ready, which has nothing to do.
package bridge

class CaseCallback(val kind: Int) : Runnable {
    override fun run() = Unit
}
