/*
 * A static-only class forwards a view path and its predicted event name into the SDK's prediction
 * history. The private constructor keeps it from being instantiated.
 */
package text;

import com.facebook.appevents.suggestedevents.PredictionHistoryManager;

/**
 * The analytics SDK's store of predicted events by view path (facebook-core's
 * PredictionHistoryManager, which that library keeps module-internal for Kotlin callers).
 */
public final class ResultStore {
    private ResultStore() {
    }

    public static void save(String pathId, String event) {
        PredictionHistoryManager.addPrediction(pathId, event);
    }
}
