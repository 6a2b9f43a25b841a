/*
 * Stand-in for the strict-mode detection plugin, an engine not rebuilt here: it detects nothing and runs
 * through the core Plugin's life; issues reach the listener through Plugin.onDetectIssue.
 */
package com.yy.sword.plugin.strictMode;

import com.yy.sword.core.plugin.Plugin;

public class StrictModePlugin extends Plugin {
    public StrictModePlugin(StrictModeConfig config) {
        super(config);
    }
}
