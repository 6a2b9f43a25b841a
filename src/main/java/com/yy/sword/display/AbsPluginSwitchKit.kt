/*
 * Base for switchable kits: a subclass builds its Plugin once, lazily on first use, and the switch
 * handler starts or stops it.
 */
package com.yy.sword.display

import com.yy.sword.core.plugin.Plugin

abstract class AbsPluginSwitchKit : IKit {

    val plugin: Plugin by lazy {
        configPlugin()
    }

    open fun getDesc(): String {
        return ""
    }

    abstract fun configPlugin(): Plugin

    fun onSwitchChangeListener(isChecked: Boolean) {
        if (isChecked) {
            plugin.start()
        } else {
            plugin.stop()
        }
    }
}
