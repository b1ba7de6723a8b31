package app.detail

/** The screenshot file detail screen, under the package its view-model factory and image callback name. */
typealias ScreenshotFileDetailFragment = featuremain.ui.detail.ScreenshotFileDetailFragment
