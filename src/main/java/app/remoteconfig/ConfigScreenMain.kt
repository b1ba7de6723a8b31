/*
 * Reads the home screen's switches from the same "config_app" JSON that ConfigApp parses, under
 * keys of its own; every tile and the icon are on by default.
 */
package app.remoteconfig

import org.json.JSONObject

/**
 * The home screen's switches, read from remote config "config_app": whether the screenshot
 * remover and storage capacity tiles show, and whether the premium icon shows. All are on unless
 * the config turns them off.
 */
data class ConfigScreenMain(
    val isScreenshotRemoverEnabled: Boolean = true,
    val isStorageCapacityEnabled: Boolean = true,
    val showPremiumIcon: Boolean = true,
    /** The layout the home screen opens with, passed to it by the first-run screens. */
    val variant: Int = 0,
) {
    companion object {
        fun fromJson(json: JSONObject): ConfigScreenMain {
            val default = ConfigScreenMain()
            // The main_type number is passed on as variant without a check.
            return ConfigScreenMain(
                isScreenshotRemoverEnabled = json.optBoolean("is_show_screenshot_remover", default.isScreenshotRemoverEnabled),
                isStorageCapacityEnabled = json.optBoolean("is_show_storage_capacity", default.isStorageCapacityEnabled),
                showPremiumIcon = json.optBoolean("is_show_premium_icon", default.showPremiumIcon),
                variant = json.optInt("main_type", default.variant),
            )
        }

        /** Reads the switches from [repository]; a missing or unreadable value gives the defaults. */
        fun from(repository: RemoteConfigRepository): ConfigScreenMain = try {
            // Unlike the repository's jsonObject, this parses the text directly: a missing value
            // comes back as "", which is not valid JSON, so the constructor throws and the catch
            // returns all defaults.
            fromJson(JSONObject(repository.getString(app.params.AppParams.ConfigAppParam.key)))
        } catch (e: Exception) {
            // Catching Exception also covers a value that is valid JSON but not an object, such as
            // an array.
            ConfigScreenMain()
        }
    }
}
