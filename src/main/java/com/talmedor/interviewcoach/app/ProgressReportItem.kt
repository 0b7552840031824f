/*
 * Shows the report summary hero as a progress list item, alongside the active session's mode and
 * the history size.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.talmedor.interviewcoach.data.InterviewReportResponse

@Composable
internal fun LazyItemScope.ProgressReportItem(
    response: InterviewReportResponse,
    viewModel: InterviewCoachViewModel,
) {
    ResultsHero(
        response = response,
        selectedSessionMode = viewModel.activeSession?.mode,
        historyCount = viewModel.sessionHistory.size,
    )
}
