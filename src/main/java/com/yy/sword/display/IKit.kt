package com.yy.sword.display

/**
 * Contract for a kit: it must supply a display name.
 */
interface IKit {
    fun getName(): String
}
