// Stand-in for a renamed internal of the Pangle ad SDK's video player (not served by any
// registry): the renderer its media player hands out. Nothing is called on it.
package player;

public interface VideoRenderer {
}
