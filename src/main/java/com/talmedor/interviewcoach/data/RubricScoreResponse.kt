/*
 * Score for one rubric dimension, with a rationale that may be null.
 */
package com.talmedor.interviewcoach.data

data class RubricScoreResponse(
    val dimension: String,
    val score: Double,
    val rationale: String?,
)
