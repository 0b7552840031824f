/*
 * Renders the onboarding panel for the shared view model and passes onOpenInterview through
 * unchanged, so the caller decides what opening the interview does.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class WorkspaceOnboardingItem(
    private val viewModel: InterviewCoachViewModel,
    private val onOpenInterview: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        WorkspaceOnboardingPanel(viewModel = viewModel, onOpenInterview = onOpenInterview)
    }
}
