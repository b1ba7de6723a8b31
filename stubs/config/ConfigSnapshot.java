// Stand-in for a Firebase Remote Config internal that the build renamed: one set of fetched or
// activated values (ConfigContainer).
package config;

import org.json.JSONObject;

public class ConfigSnapshot {
    public final JSONObject configs;

    public ConfigSnapshot(JSONObject configs) {
        this.configs = configs;
    }
}
