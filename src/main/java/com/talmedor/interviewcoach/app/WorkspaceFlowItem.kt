/*
 * Renders the workspace flow panel fixed to the Chat destination, either through a class invoked
 * with a lazy item scope or through an extension function on that scope.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class WorkspaceFlowItem(
    private val viewModel: InterviewCoachViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        WorkspaceFlowPanel(destination = AppDestination.Chat, viewModel = viewModel)
    }
}

@Composable
internal fun LazyItemScope.WorkspaceFlowItem(viewModel: InterviewCoachViewModel) {
    WorkspaceFlowPanel(AppDestination.Chat, viewModel)
}
