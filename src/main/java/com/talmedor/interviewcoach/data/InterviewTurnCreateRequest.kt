/*
 * One turn's speaker and text; metadata defaults to an empty map.
 */
package com.talmedor.interviewcoach.data

data class InterviewTurnCreateRequest(
    val speaker: String,
    val message_text: String,
    val metadata: Map<String, String> = emptyMap(),
)
