/*
 * Maps a report's rubric scores to one overall signal and shows it at the top of the results. The
 * card also carries the summary and a line naming the session mode, adding the history count when
 * it is above zero.
 */
package com.talmedor.interviewcoach.app

import androidx.annotation.StringRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talmedor.interviewcoach.R
import com.talmedor.interviewcoach.data.InterviewReportResponse

/**
 * NaN when the report has no rubric score, which reads as needs evidence below.
 */
internal fun InterviewReportResponse.meanScore(): Double = rubric_scores.map { it.score }.average()

/**
 * The backend scores each rubric dimension from 1 to 5; the signal steps at 4.0, 3.5 and 2.5.
 */
@StringRes
internal fun overallSignalRes(meanScore: Double): Int = when {
    // Example: scores 4, 3 and 4 average 3.67, fail the 4.0 check and land on credible.
    meanScore >= 4.0 -> R.string.overall_signal_strong
    meanScore >= 3.5 -> R.string.overall_signal_credible
    meanScore >= 2.5 -> R.string.overall_signal_promising
    else -> R.string.overall_signal_needs_evidence
}

@Composable
internal fun ResultsHero(
    response: InterviewReportResponse,
    selectedSessionMode: String?,
    historyCount: Int,
) {
    val mode = modeLabel(selectedSessionMode)
    ReviewCard(
        eyebrow = stringResource(R.string.review_signal_label),
        title = stringResource(overallSignalRes(response.meanScore())),
        supporting = response.summary ?: stringResource(R.string.review_summary_fallback),
    ) {
        Text(
            text = if (historyCount > 0) {
                stringResource(R.string.review_primary_session_with_previous, mode, historyCount)
            } else {
                stringResource(R.string.review_primary_session, mode)
            },
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
