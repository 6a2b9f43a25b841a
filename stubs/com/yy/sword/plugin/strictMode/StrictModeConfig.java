/*
 * Stand-in for the strict-mode plugin's config: the builder takes the detection settings that the
 * engine, not rebuilt here, would use.
 */
package com.yy.sword.plugin.strictMode;

import com.yy.sword.core.plugin.PluginConfig;

import java.util.List;

public class StrictModeConfig extends PluginConfig {
    private StrictModeConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends PluginConfig.Builder<Builder> {
        public Builder blacklist(List<String> value) {
            return this;
        }

        public Builder keyWordList(List<String> value) {
            return this;
        }

        @Override
        public StrictModeConfig build() {
            return new StrictModeConfig(this);
        }
    }
}
