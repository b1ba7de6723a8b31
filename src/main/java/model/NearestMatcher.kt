package model

import com.facebook.appevents.ml.ModelManager

/** The analytics SDK's on-device model (facebook-core's ModelManager). */
object NearestMatcher {
    /**
     * The model's labels for the [dense] features and [texts] of each input, or null. [task] counts
     * the model's tasks from 1 (2: the app-event prediction).
     */
    @JvmStatic
    fun predict(task: Int, dense: Array<FloatArray>, texts: Array<String>): Array<String>? =
        ModelManager.predict(ModelManager.Task.values()[task - 1], dense, texts)
}
