// Stand-in for an emoji-compat internal that the build renamed (its served version keeps it
// private): the callback that passes a load
// result on and then shuts down the loading executor.
package emoji;

import java.util.concurrent.ThreadPoolExecutor;

public final class ForwardingCallback extends LoaderCallback {
    public final LoaderCallback callback;
    public final ThreadPoolExecutor threadPoolExecutor;

    public ForwardingCallback(LoaderCallback callback, ThreadPoolExecutor threadPoolExecutor) {
        this.callback = callback;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void onLoaded(Object metadataRepo) {
        try {
            callback.onLoaded(metadataRepo);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
