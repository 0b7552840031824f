/*
 * Represents a stored job description, nesting its normalization result and ingestion state
 * alongside the submitted fields.
 */
package com.talmedor.interviewcoach.data

/**
 * Unlike the create request, no field here has a default, so every value must be supplied.
 */
data class JobDescriptionResponse(
    val id: String,
    val company_name: String?,
    val role_title: String,
    val seniority: String?,
    val source_text: String,
    val must_have_skills: List<String>,
    val normalized_requirements: JobDescriptionNormalizationResponse,
    val ingestion: IngestionStateResponse,
    val created_at: String,
    val updated_at: String
)
