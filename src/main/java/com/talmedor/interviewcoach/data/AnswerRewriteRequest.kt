/*
 * Wraps a single answer text string in an immutable value with generated equality and copy.
 */
package com.talmedor.interviewcoach.data

data class AnswerRewriteRequest(
    val answer_text: String,
)
