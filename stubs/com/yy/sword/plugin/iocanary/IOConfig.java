/*
 * Stand-in for the IO plugin's config: the builder takes the detection settings that the
 * engine, not rebuilt here, would use.
 */
package com.yy.sword.plugin.iocanary;

import com.yy.sword.core.plugin.PluginConfig;

import java.util.List;

public class IOConfig extends PluginConfig {
    private IOConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends PluginConfig.Builder<Builder> {
        public Builder keyWordList(List<String> value) {
            return this;
        }

        public Builder detectFileIOInMainThread(boolean value) {
            return this;
        }

        public Builder detectFileIOInBGThread(boolean value) {
            return this;
        }

        public Builder fileBGThreadTriggerThreshold(int value) {
            return this;
        }

        public Builder fileMainThreadTriggerThreshold(int value) {
            return this;
        }

        @Override
        public IOConfig build() {
            return new IOConfig(this);
        }
    }
}
