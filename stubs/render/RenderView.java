// Stand-in for a renamed internal of the Pangle ad SDK's video player (not served by any
// registry): the view a video renders into, which the player's video view extends.
package render;

public interface RenderView {
}
