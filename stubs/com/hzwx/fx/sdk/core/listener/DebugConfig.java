package com.hzwx.fx.sdk.core.listener;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/** SDK stand-in: environments and the one chosen, kept in SharedPreferences. */
public class DebugConfig {
    private final SharedPreferences preferences;
    private final String key;
    private final List<Config> configs;

    public DebugConfig(Context context, String key, Config... configs) {
        this.preferences = context.getSharedPreferences("fx_debug_config", Context.MODE_PRIVATE);
        this.key = key;
        this.configs = List.of(configs);
    }

    public List<Config> getDebugConfigSet() { return configs; }

    public Config getConfig() {
        String value = preferences.getString(key, null);
        return configs.stream().filter(config -> config.getConfig().equals(value)).findFirst().orElse(configs.get(0));
    }

    public void setConfig(String config) { preferences.edit().putString(key, config).commit(); }

    public static class Config {
        private final String name, config;

        public Config(String name, String config) {
            this.name = name;
            this.config = config;
        }

        public String getConfig() { return config; }

        @Override
        public String toString() { return name; }
    }
}
