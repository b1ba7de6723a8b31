// Stand-in for a coroutine-bridge internal that the build renamed: a handle completed once the
// work it watches has ended.
package async

class CompletionHandle {
    @Volatile
    var completed: Boolean = false
        private set

    fun complete() {
        completed = true
    }
}
