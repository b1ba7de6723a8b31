/*
 * Two static calls pass a clicked view's JSON and names straight to the SDK's feature extractor.
 * Nothing is computed or cached here.
 */
package text;

import androidx.annotation.Nullable;
import com.facebook.appevents.suggestedevents.FeatureExtractor;
import org.json.JSONObject;

/**
 * The analytics SDK's features of a clicked view (facebook-core's FeatureExtractor, which that
 * library keeps module-internal for Kotlin callers; Java reaches it).
 */
public final class TextAnalyzer {
    private TextAnalyzer() {
    }

    /** The dense features of viewData in the app named appName, or null. */
    @Nullable
    public static float[] computeFeatures(String appName, JSONObject viewData) {
        // The SDK takes the view data first and the app name second, the reverse of this method's
        // parameters.
        return FeatureExtractor.getDenseFeatures(viewData, appName);
    }

    /** The text feature of a button's text on a screen of the app named appName. */
    public static String combineText(String buttonText, String screenName, String appName) {
        // Here the arguments keep the same order as this method's own.
        return FeatureExtractor.getTextFeature(buttonText, screenName, appName);
    }
}
