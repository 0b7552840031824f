/*
 * Shows CandidatePanel inside a column when invoked, passing the shared view model through
 * unchanged.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class CandidateColumn(
    private val viewModel: InterviewCoachViewModel,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        CandidatePanel(viewModel = viewModel)
    }
}
