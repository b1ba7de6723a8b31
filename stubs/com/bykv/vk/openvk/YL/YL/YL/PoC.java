// Stand-in for a renamed internal of the Pangle ad SDK's video player (not served by any
// registry): the holder of the player's event listener type.
package com.bykv.vk.openvk.YL.YL.YL;

public class PoC {
    /** Listener of the player's playback events. */
    public interface a_2 {
    }
}
