package com.talmedor.interviewcoach.app

/**
 * Private, so only code in this file can create or read it.
 */
private data class AnswerPrompt(
    val label: String,
    val snippet: String
)
