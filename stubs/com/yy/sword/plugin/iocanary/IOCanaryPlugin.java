/*
 * Stand-in for the IO detection plugin, an engine not rebuilt here: it detects nothing and runs
 * through the core Plugin's life; issues reach the listener through Plugin.onDetectIssue.
 */
package com.yy.sword.plugin.iocanary;

import com.yy.sword.core.plugin.Plugin;

public class IOCanaryPlugin extends Plugin {
    public IOCanaryPlugin(IOConfig config) {
        super(config);
    }
}
