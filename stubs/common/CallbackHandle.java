// Stand-in for two SDK internals that the build merged under one name: the Mintegral adapter's
// init listener (kind 18: tells the mediation callback how the SDK init went) and Firebase
// Installations' cross-process lock (acquire/release; one process here, so nothing to lock).
package common;

import android.content.Context;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.mbridge.msdk.out.SDKInitStatusListener;

public final class CallbackHandle implements SDKInitStatusListener {
    public final int kind;
    public final Context context;
    public final InitializationCompleteCallback callback;

    public CallbackHandle(int kind, Context context, InitializationCompleteCallback callback) {
        this.kind = kind;
        this.context = context;
        this.callback = callback;
    }

    public static CallbackHandle acquire(Context context) {
        return new CallbackHandle(0, context, null);
    }

    public void release() {
    }

    @Override
    public void onInitSuccess() {
        if (callback != null) {
            callback.onInitializationSucceeded();
        }
    }

    @Override
    public void onInitFail(String errorMessage) {
        if (callback != null) {
            callback.onInitializationFailed(errorMessage);
        }
    }
}
