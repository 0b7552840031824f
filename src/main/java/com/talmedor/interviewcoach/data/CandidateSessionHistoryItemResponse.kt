/*
 * One row of a candidate's session list from getCandidateSessionHistory, with turn count and
 * optional report summary and score.
 */
package com.talmedor.interviewcoach.data

data class CandidateSessionHistoryItemResponse(
    val session_id: String,
    val mode: String,
    val status: String,
    val created_at: String,
    val completed_at: String?,
    val turn_count: Int,
    val report_summary: String?,
    val overall_score: Double?,
)
