/*
 * Carries one message turn within an interview session.
 */
package com.talmedor.interviewcoach.data

/**
 * Metadata defaults to an empty map but may still be null.
 */
data class InterviewTurnResponse(
    val id: String,
    val session_id: String,
    val turn_index: Int,
    val speaker: String,
    val message_text: String,
    val metadata: Map<String, Any>? = emptyMap(),
    val created_at: String
)
