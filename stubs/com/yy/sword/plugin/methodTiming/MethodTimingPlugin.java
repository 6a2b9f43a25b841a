/*
 * Stand-in for the method-timing detection plugin, an engine not rebuilt here: it detects nothing and runs
 * through the core Plugin's life; issues reach the listener through Plugin.onDetectIssue.
 */
package com.yy.sword.plugin.methodTiming;

import com.yy.sword.core.plugin.Plugin;

public class MethodTimingPlugin extends Plugin {
    public MethodTimingPlugin(MethodTimingConfig config) {
        super(config);
    }
}
