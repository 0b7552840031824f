/*
 * Holds a candidate profile as the server returns it, with résumé text, a normalized form and its
 * ingestion state; nullable fields may be absent.
 */
package com.talmedor.interviewcoach.data

data class CandidateProfileResponse(
    val id: String,
    val full_name: String,
    val email: String?,
    val external_user_id: String?,
    val current_title: String?,
    val years_experience: Int?,
    val focus_areas: List<String>,
    val resume_text: String,
    val normalized_profile: CandidateProfileNormalizationResponse,
    val ingestion: IngestionStateResponse,
    val created_at: String,
    val updated_at: String,
)
