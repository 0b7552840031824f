/*
 * Holds the accepted turn and session status, plus a generated turn and completed session that may
 * each be null.
 */
package com.talmedor.interviewcoach.data

data class SubmitTurnResponse(
    val accepted_turn: InterviewTurnResponse,
    val generated_turn: InterviewTurnResponse?,
    val session_status: String,
    val completed_session: InterviewSessionResponse?,
)
