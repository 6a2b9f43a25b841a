/*
 * Stand-in for the memory-leak detection plugin, an engine not rebuilt here: it detects nothing and runs
 * through the core Plugin's life; issues reach the listener through Plugin.onDetectIssue.
 */
package com.yy.sword.plugin.leak;

import com.yy.sword.core.plugin.Plugin;

public class LeakPlugin extends Plugin {
    public LeakPlugin(LeakConfig config) {
        super(config);
    }
}
