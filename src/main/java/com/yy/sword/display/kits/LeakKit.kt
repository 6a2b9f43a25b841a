/*
 * Builds the leak monitoring plugin for its switch, enabled and in debug mode, with library leak
 * reporting turned off.
 */
package com.yy.sword.display.kits

import com.yy.sword.core.plugin.Plugin
import com.yy.sword.display.AbsPluginSwitchKit
import com.yy.sword.plugin.leak.LeakConfig
import com.yy.sword.plugin.leak.LeakPlugin

class LeakKit : AbsPluginSwitchKit() {

    override fun getName(): String {
        return "内存泄漏监控"
    }

    override fun getDesc(): String {
        return "dump时会有一点卡顿"
    }

    override fun configPlugin(): Plugin {
        val leakWhitelist = arrayListOf<String>()
        // The whitelist holds the single entry com.yy, handed unchanged to the leak config.
        leakWhitelist.add("com.yy")
        val leakConfig = LeakConfig.Builder()
            .isEnable(true)
            .isDebug(true)
            .reportLibraryLeak(false)
            .whitelist(leakWhitelist)
            .build()
        return LeakPlugin(leakConfig)
    }
}
