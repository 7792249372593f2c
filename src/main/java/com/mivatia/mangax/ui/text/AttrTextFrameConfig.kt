package com.mivatia.mangax.ui.text

/**
 * Holder of the attr-text frame's [FrameType]. The frame settings themselves are kept in
 * app.layout.tasks.TextFrameConfig, whose toString still names this class.
 */
class AttrTextFrameConfig private constructor() {
    /** How the frame line is drawn; SOLID is the only type its callers name. */
    enum class FrameType { SOLID }
}
