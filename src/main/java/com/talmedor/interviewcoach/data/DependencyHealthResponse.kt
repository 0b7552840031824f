/*
 * Health of one backend dependency: status, detail, optional latency, and whether it is required.
 */
package com.talmedor.interviewcoach.data

data class DependencyHealthResponse(
    val status: String,
    val detail: String,
    val latency_ms: Double?,
    val required: Boolean,
)
