/*
 * Stand-in for the memory-leak plugin's config: the builder takes the detection settings that the
 * engine, not rebuilt here, would use.
 */
package com.yy.sword.plugin.leak;

import com.yy.sword.core.plugin.PluginConfig;

import java.util.List;

public class LeakConfig extends PluginConfig {
    private LeakConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends PluginConfig.Builder<Builder> {
        public Builder reportLibraryLeak(boolean value) {
            return this;
        }

        public Builder whitelist(List<String> value) {
            return this;
        }

        @Override
        public LeakConfig build() {
            return new LeakConfig(this);
        }
    }
}
