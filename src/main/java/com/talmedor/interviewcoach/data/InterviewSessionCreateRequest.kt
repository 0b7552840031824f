/*
 * Bundles profile ID, job-description ID and mode; notes defaults to null.
 */
package com.talmedor.interviewcoach.data

data class InterviewSessionCreateRequest(
    val candidate_profile_id: String,
    val job_description_id: String,
    val mode: String,
    val notes: String? = null,
)
