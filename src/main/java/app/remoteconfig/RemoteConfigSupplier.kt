/*
 * Supplies lazily built values chosen by variant: 0 gives the FirebaseAnalytics instance, 1 and 2
 * give fixed sets of code strings, and any other value sets up and returns the
 * FirebaseRemoteConfig instance. For that last case it applies fetch settings and reads key and
 * value pairs from the remote_config_defaults XML resource with a pull parser. It then checks that
 * the map converts to a JSONObject and only then installs it as defaults. Parse and I/O errors are
 * logged and keep whatever entries were read before them.
 */
package app.remoteconfig

import app.netmonitor.R

import android.util.Log

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import java.io.IOException
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException

/**
 * Serves as the initializer passed to Kotlin's lazy; the result is untyped, so callers cast it.
 */
class RemoteConfigSupplier(val variant: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (variant) {
            0 -> FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
            1 -> setOf("AU ", "AT", "BE", "CA", "CZ", "DK", "FI", "FR", "DE", "IT", "IS", "IE", "NL", "NZ", "NO", "ES", "SI", "SE", "CH", "PT", "PL", "GB", "US")
            2 -> setOf("AL", "AD", "AR", "BY", "BA", "BR", "BG", "HR", "CY", "EE", "IL", "GR", "HK", "HU", "JP", "LV", "LT", "MK", "MT", "MD", "ME", "KR", "RO", "RU", "RS", "SG", "SK", "TR", "UA", "AE")
            else -> {
                // Applies the fetch settings, then loads the defaults from the XML resource
                val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
                // A 30-second fetch timeout and a zero minimum interval, so a fetch is not held
                // back by the age of cached values.
                settingsBuilder.setFetchTimeoutInSeconds(30L)
                settingsBuilder.setMinimumFetchIntervalInSeconds(0L)
                val settings = settingsBuilder.build()
                val instance = FirebaseRemoteConfig.getInstance()
                // The async calls are started without waiting for their results, so the instance
                // can be returned before settings and defaults take effect.
                instance.setConfigSettingsAsync(settings)
                val defaults = HashMap<String, String>()
                try {
                    val resources = FirebaseApp.getInstance().applicationContext.resources
                    when (resources) {
                        null -> Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.")
                        else -> {
                            // tag names the element whose text is being read; key and value gather
                            // one entry and are reset when that entry closes.
                            var tag: String? = null
                            var key: String? = null
                            var value: String? = null
                            val parser = resources.getXml(R.xml.remote_config_defaults)
                            var type = parser.eventType
                            // 1: end of document, 2: start tag, 3: end tag, 4: text
                            while (type != 1) {
                                when (type) {
                                    2 -> tag = parser.name
                                    3 -> {
                                        // An entry whose key text is a and value text is b stores
                                        // a to b; an entry missing either tag logs a warning and
                                        // stores nothing.
                                        if (parser.name == "entry") {
                                            when {
                                                key == null || value == null -> Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.")
                                                else -> defaults[key] = value
                                            }
                                            key = null
                                            value = null
                                        }
                                        // Cleared on every end tag, so text that follows a closed
                                        // element is not taken as its key or value.
                                        tag = null
                                    }
                                    // Text read while tag names any element other than key or
                                    // value logs a warning.
                                    4 -> if (tag != null) when (tag) {
                                        "key" -> key = parser.text
                                        "value" -> value = parser.text
                                        else -> Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.")
                                    }
                                }
                                type = parser.next()
                            }
                        }
                    }
                } catch (e: XmlPullParserException) {
                    Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
                } catch (e: IOException) {
                    Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
                }
                try {
                    // Built only as a check and then discarded; if conversion throws, the instance
                    // is returned without defaults.
                    JSONObject(defaults as Map<*, *>)
                } catch (e: JSONException) {
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                    return instance
                }
                instance.setDefaultsAsync(defaults as Map<String, Any>)
                instance
            }
        }
    }
}
