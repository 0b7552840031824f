/*
 * Describes one session with its nested candidate profile, job description, turns and optional
 * report; notes and completed_at may be null, and timestamps are plain strings.
 */
package com.talmedor.interviewcoach.data

data class InterviewSessionResponse(
    val id: String,
    val candidate_profile: CandidateProfileResponse,
    val job_description: JobDescriptionResponse,
    val mode: String,
    val status: String,
    val initial_prompt: String,
    val notes: String?,
    val created_at: String,
    val updated_at: String,
    val completed_at: String?,
    val turns: List<InterviewTurnResponse>,
    val report: InterviewReportResponse?,
)
