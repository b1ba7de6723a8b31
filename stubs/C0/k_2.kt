// Stands in for media3's audio renderer event posts (renamed lambdas of
// AudioRendererEventListener.EventDispatcher): one event told to the listener, chosen by [kind]
// (5: the audio sink failed with the exception [value]).
package C0

class k_2(val events: H_2.Events, val value: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> events.b?.onAudioSinkError(value as Exception)
        }
    }
}
