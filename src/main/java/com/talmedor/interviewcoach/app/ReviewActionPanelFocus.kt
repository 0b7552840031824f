package com.talmedor.interviewcoach.app

/**
 * Declared private, so only code in this file can use it.
 */
private enum class ReviewActionPanelFocus {
    Default,
    BridgeFirst,
    HideBridge,
}
