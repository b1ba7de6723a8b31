// Stands in for media3's MediaCodecAudioRenderer under its renamed name: only the renderer's
// event dispatcher, which media3 keeps private.
package C0;

import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public class H_2 {
    /** Tells the renderer's listener of its events, on the listener's handler. */
    public static final class Events {
        @Nullable public final Handler a;
        @Nullable public final AudioRendererEventListener b;

        /**
         * Unlike media3, which requires a handler whenever a listener is given, this stub checks
         * nothing.
         */
        public Events(@Nullable Handler handler, @Nullable AudioRendererEventListener listener) {
            a = handler;
            b = listener;
        }
    }

    public final Events D0;

    public H_2(Events events) {
        D0 = events;
    }
}
