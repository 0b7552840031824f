/*
 * Groups the normalized role, seniority, skills, focus areas and summary.
 */
package com.talmedor.interviewcoach.data

/**
 * Only the two skill lists are non-nullable.
 */
data class JobDescriptionNormalizationResponse(
    val inferred_role_title: String?,
    val inferred_seniority: String?,
    val normalized_skills: List<String>,
    val focus_areas: List<String>,
    val summary: String?
)
