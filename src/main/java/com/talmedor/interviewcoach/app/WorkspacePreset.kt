/*
 * Names three workspace presets; WorkspacePresetSpec pairs each value with display text.
 */
package com.talmedor.interviewcoach.app

enum class WorkspacePreset { AI_ENGINEER, AI_ARCHITECT, AUTOMATION_BUILDER }
