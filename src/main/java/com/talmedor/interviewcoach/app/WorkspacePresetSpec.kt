/*
 * Pairs a workspace preset with its label and supporting text strings.
 */
package com.talmedor.interviewcoach.app

internal data class WorkspacePresetSpec(
    val preset: WorkspacePreset,
    val label: String,
    val supporting: String,
)
