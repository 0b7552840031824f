/*
 * Describes one interviewer persona with its text, an accent color and an optional portrait
 * drawable that defaults to null.
 */
package com.talmedor.interviewcoach.app

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

internal data class PersonaSpec(
    val name: String,
    val role: String,
    val tone: String,
    val summary: String,
    val styleNote: String,
    val accent: Color,
    @DrawableRes val portraitResId: Int? = null,
)
