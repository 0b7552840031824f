/*
 * Every field except the two lists may be null, so readers must handle a missing title, years of
 * experience or summary.
 */
package com.talmedor.interviewcoach.data

data class CandidateProfileNormalizationResponse(
    val inferred_title: String?,
    val inferred_years_experience: Int?,
    val normalized_skills: List<String>,
    val project_evidence: List<String>,
    val summary: String?,
)
