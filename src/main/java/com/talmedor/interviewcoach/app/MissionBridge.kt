/*
 * Carries the display strings for one mission bridge entry.
 */
package com.talmedor.interviewcoach.app

internal data class MissionBridge(
    val title: String,
    val why: String,
    val buildMission: String,
    val campusLabel: String,
    val automationLabel: String,
)
