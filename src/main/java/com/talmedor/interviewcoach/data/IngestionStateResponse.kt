/*
 * Ingestion run state nested in CandidateProfileResponse: status, source word and chunk counts,
 * optional timestamps and error message.
 */
package com.talmedor.interviewcoach.data

data class IngestionStateResponse(
    val run_id: String?,
    val status: String,
    val source_word_count: Int,
    val chunk_count: Int,
    val error_message: String?,
    val started_at: String?,
    val completed_at: String?,
)
