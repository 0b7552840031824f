/*
 * Readiness report: overall status, service details, and the health of each named dependency.
 */
package com.talmedor.interviewcoach.data

data class ReadinessResponse(
    val status: String,
    val service: String,
    val environment: String,
    val version: String,
    val dependencies: Map<String, DependencyHealthResponse>,
)
