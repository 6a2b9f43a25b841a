/*
 * Builds the strict mode plugin for its switch, enabled and in debug mode, with a blacklist of
 * violation names and a keyword list.
 */
package com.yy.sword.display.kits

import com.yy.sword.core.plugin.Plugin
import com.yy.sword.display.AbsPluginSwitchKit
import com.yy.sword.plugin.strictMode.StrictModeConfig
import com.yy.sword.plugin.strictMode.StrictModePlugin

class StrictModeKit : AbsPluginSwitchKit() {

    override fun getName(): String {
        return "严格模式监控"
    }

    override fun getDesc(): String {
        return "系统严格模式"
    }

    override fun configPlugin(): Plugin {
        // DiskRead and DiskWrite go to the blacklist, and a call text and a package prefix go to
        // the keyword list; StrictModePlugin decides how each list is applied.
        val strictBlacklist = arrayListOf<String>()
        val keyWordList = arrayListOf<String>()
        strictBlacklist.add("DiskRead")
        strictBlacklist.add("DiskWrite")
        keyWordList.add("response.body().close()")
        keyWordList.add("net.rcarz")
        val strictConfig = StrictModeConfig.Builder()
            .isEnable(true)
            .isDebug(true)
            .blacklist(strictBlacklist)
            .keyWordList(keyWordList)
            .build()
        return StrictModePlugin(strictConfig)
    }
}
