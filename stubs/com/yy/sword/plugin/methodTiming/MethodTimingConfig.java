/*
 * Stand-in for the method-timing plugin's config: the builder takes the detection settings that the
 * engine, not rebuilt here, would use.
 */
package com.yy.sword.plugin.methodTiming;

import com.yy.sword.core.plugin.PluginConfig;

public class MethodTimingConfig extends PluginConfig {
    private MethodTimingConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends PluginConfig.Builder<Builder> {
        public Builder threshold(int value) {
            return this;
        }

        @Override
        public MethodTimingConfig build() {
            return new MethodTimingConfig(this);
        }
    }
}
