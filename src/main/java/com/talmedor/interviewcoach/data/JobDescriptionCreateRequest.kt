/*
 * Gathers the fields sent to create a job description.
 */
package com.talmedor.interviewcoach.data

/**
 * Role title and source text are required; the other fields have defaults.
 */
data class JobDescriptionCreateRequest(
    val company_name: String? = null,
    val role_title: String,
    val seniority: String? = null,
    val source_text: String,
    val must_have_skills: List<String> = emptyList()
)
