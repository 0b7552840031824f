/*
 * Bundles a persona's slug, name and role with a summary, the rewritten answer and a list of
 * coaching points.
 */
package com.talmedor.interviewcoach.data

data class AnswerRewriteResponse(
    val persona_slug: String,
    val persona_name: String,
    val persona_role: String,
    val summary: String,
    val rewritten_answer: String,
    val coaching_points: List<String>,
)
