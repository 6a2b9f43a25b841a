/*
 * Builds the IO monitoring plugin for its switch, with keyword filters and file IO trigger
 * thresholds picked by phone type.
 */
package com.yy.sword.display.kits

import com.yy.base.env.RuntimeContext
import com.yy.sword.core.plugin.Plugin
import com.yy.sword.display.AbsPluginSwitchKit
import com.yy.sword.plugin.iocanary.IOCanaryPlugin
import com.yy.sword.plugin.iocanary.IOConfig

class IOKit : AbsPluginSwitchKit() {

    override fun getName(): String {
        return "IO监控"
    }

    override fun getDesc(): String {
        return "主线程IO操作/Close leak"
    }

    override fun configPlugin(): Plugin {
        // Stack frame fragments passed to the IO config as its keyword list; how they are matched
        // is up to IOCanaryPlugin.
        val keyWordList = arrayListOf<String>()
        keyWordList.add("(TraceLog.java")
        keyWordList.add("(LogZipCompress.java")
        keyWordList.add("(GraceStreamFetcher.java")
        keyWordList.add("java.net.AbstractPlainSocketImpl.create(AbstractPlainSocketImpl.java")
        keyWordList.add("com.unity3d.services.core.request.WebRequest.makeStreamRequest(WebRequest.java")
        // Defaults kept when sPhoneType is none of 1, 2 or 3; type 1 raises them to 500 and 2000,
        // type 3 lowers them to 100 and 800, and type 2 repeats these values.
        var fileMainThreadTriggerThreshold = 300
        var fileBGThreadTriggerThreshold = 1000
        // Trigger thresholds depend on the device type
        when (RuntimeContext.sPhoneType) {
            1 -> {
                fileMainThreadTriggerThreshold = 500
                fileBGThreadTriggerThreshold = 2000
            }
            2 -> {
                fileMainThreadTriggerThreshold = 300
                fileBGThreadTriggerThreshold = 1000
            }
            3 -> {
                fileMainThreadTriggerThreshold = 100
                fileBGThreadTriggerThreshold = 800
            }
        }
        // Main thread file IO detection is off for local builds and on otherwise, while background
        // detection is always off even though its threshold is still passed.
        val ioConfig = IOConfig.Builder()
            .isEnable(true)
            .isDebug(true)
            .isBugReport(true)
            .keyWordList(keyWordList)
            .detectFileIOInMainThread(!RuntimeContext.isLocalBuild())
            .detectFileIOInBGThread(false)
            .fileBGThreadTriggerThreshold(fileBGThreadTriggerThreshold)
            .fileMainThreadTriggerThreshold(fileMainThreadTriggerThreshold)
            .build()
        return IOCanaryPlugin(ioConfig)
    }
}
