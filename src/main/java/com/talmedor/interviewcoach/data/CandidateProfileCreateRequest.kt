/*
 * Only full_name and resume_text must be given; every other field defaults to null, or to an empty
 * list for focus_areas.
 */
package com.talmedor.interviewcoach.data

data class CandidateProfileCreateRequest(
    val full_name: String,
    val email: String? = null,
    val external_user_id: String? = null,
    val current_title: String? = null,
    val years_experience: Int? = null,
    val focus_areas: List<String> = emptyList(),
    val resume_text: String,
)
