/*
 * Carries one session's report: optional summary, strengths, gaps, next steps and
 * RubricScoreResponse rubric scores.
 */
package com.talmedor.interviewcoach.data

data class InterviewReportResponse(
    val session_id: String,
    val summary: String?,
    val strengths: List<String>,
    val gaps: List<String>,
    val next_steps: List<String>,
    val rubric_scores: List<RubricScoreResponse>,
    val created_at: String,
)
