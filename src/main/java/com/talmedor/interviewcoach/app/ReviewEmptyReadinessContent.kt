/*
 * Fills an empty review's flow row with three status metrics: setup readiness, the active
 * session's status, and a report status that is always shown as pending.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talmedor.interviewcoach.R

@Composable
internal fun FlowRowScope.ReviewEmptyReadinessContent(
    setupReady: Boolean,
    viewModel: InterviewCoachViewModel,
) {
    StatusMetric(
        label = stringResource(R.string.empty_review_setup_label),
        value = if (setupReady) {
            stringResource(R.string.empty_review_setup_ready)
        } else {
            stringResource(R.string.empty_review_setup_incomplete)
        },
    )
    StatusMetric(
        label = stringResource(R.string.empty_review_session_label),
        value = viewModel.activeSession?.status ?: stringResource(R.string.empty_review_session_needed),
    )
    // The value is a fixed string and is never read from the view model.
    StatusMetric(
        label = stringResource(R.string.empty_review_report_label),
        value = stringResource(R.string.empty_review_report_pending),
    )
}
