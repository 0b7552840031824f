package com.talmedor.interviewcoach.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
private fun LazyItemScope.WorkspaceFlowItem(viewModel: InterviewCoachViewModel) {
    // Always opens the flow panel for Chat, whatever destination is current.
    WorkspaceFlowPanel(AppDestination.Chat, viewModel)
}
