/*
 * Builds the method timing plugin for its switch, with one threshold picked from the phone type.
 */
package com.yy.sword.display.kits

import com.yy.base.env.RuntimeContext
import com.yy.sword.core.plugin.Plugin
import com.yy.sword.display.AbsPluginSwitchKit
import com.yy.sword.plugin.methodTiming.MethodTimingConfig
import com.yy.sword.plugin.methodTiming.MethodTimingPlugin

class MethodTimingKit : AbsPluginSwitchKit() {

    override fun getName(): String {
        return "方法耗时"
    }

    override fun getDesc(): String {
        return "阈值300"
    }

    override fun configPlugin(): Plugin {
        // Threshold depends on the device type
        var threshold = 300
        // Type 1 gives 500 and type 3 gives 200; type 2 and any other value keep the default 300.
        if (RuntimeContext.sPhoneType == 1) {
            threshold = 500
        } else if (RuntimeContext.sPhoneType == 2) {
            threshold = 300
        } else if (RuntimeContext.sPhoneType == 3) {
            threshold = 200
        }
        // The plugin is always built enabled and in debug mode; only the threshold varies.
        val methodConfig = MethodTimingConfig.Builder()
            .isEnable(true)
            .isDebug(true)
            .threshold(threshold)
            .build()
        return MethodTimingPlugin(methodConfig)
    }
}
