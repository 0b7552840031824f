/*
 * Adapts InterviewLaunchpadPanel for use as a lazy list item, passing the view model and both
 * navigation callbacks through unchanged.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.LaunchpadItem(
    viewModel: InterviewCoachViewModel,
    onOpenCoach: () -> Unit,
    onOpenProgress: () -> Unit,
) {
    InterviewLaunchpadPanel(
        viewModel = viewModel,
        onOpenCoach = onOpenCoach,
        onOpenProgress = onOpenProgress,
    )
}
