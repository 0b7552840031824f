/*
 * Holds one selectable interview language with its tag, native label and Locale.
 */
package com.talmedor.interviewcoach.app

import java.util.Locale

internal data class InterviewLanguageOption(
    val tag: String,
    val nativeLabel: String,
    val locale: Locale,
)
