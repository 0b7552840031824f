/*
 * Renders the progress list entry shown when no report exists yet. It is an empty-state message
 * whose content slot holds the shared empty-state actions, and it keeps no state of its own.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ProgressEmptyItem(
    viewModel: InterviewCoachViewModel,
    onOpenInterview: () -> Unit,
    onOpenCoach: () -> Unit,
) {
    EmptyState(
        title = "No report yet",
        body = "Complete a live session to unlock scores, mission recommendation, and progress history.",
    ) {
        // FlowRow wraps the actions onto extra lines when space runs out, with 10 dp gaps both
        // between items and between wrapped rows.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The view model and both navigation callbacks are passed through unchanged.
            ProgressEmptyActions(
                viewModel = viewModel,
                onOpenInterview = onOpenInterview,
                onOpenCoach = onOpenCoach,
            )
        }
    }
}
