package com.talmedor.interviewcoach.app

/**
 * Fixed ISO-8601 UTC instant, so its value never depends on the clock.
 */
private const val QA_TIMESTAMP = "2026-05-19T22:30:00Z"
