package com.talmedor.interviewcoach.app

/**
 * A prompt chip: its label and the structure snippet it adds to the answer draft.
 */
internal data class AnswerPrompt(
    val label: String,
    val snippet: String
)
