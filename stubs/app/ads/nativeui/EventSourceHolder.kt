// Stands in for media3's MediaSourceList.ForwardingEventListener (private there): the list of
// media sources ([host]) whose events it hands to the analytics listener.
package app.ads.nativeui

class EventSourceHolder(val host: Host) {
    /** The list of media sources, with the listener its events go to. */
    class Host(val analyticsListener: Any)
}
