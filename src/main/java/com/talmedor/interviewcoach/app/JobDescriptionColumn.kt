/*
 * Shows JobDescriptionPanel inside a column when invoked, passing the shared view model straight
 * through.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class JobDescriptionColumn(
    private val viewModel: InterviewCoachViewModel,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        JobDescriptionPanel(viewModel = viewModel)
    }
}
