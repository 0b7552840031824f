package com.talmedor.interviewcoach.app

/**
 * Whether the review's action panel puts the mission bridge first, hides it, or keeps the default order.
 */
internal enum class ReviewActionPanelFocus {
    Default,
    BridgeFirst,
    HideBridge,
}
