/*
 * Emits the launchpad buttons into a FlowRow so they wrap when width runs out; coach and progress
 * navigation go to the caller's callbacks.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
internal fun FlowRowScope.LaunchpadActions(
    viewModel: InterviewCoachViewModel,
    onOpenCoach: () -> Unit,
    onOpenProgress: () -> Unit,
) {
    FilledTonalButton(onClick = onOpenCoach) { Text("Continue Coach") }
    // Starts a session directly on the view model and stays disabled while canStartSession()
    // returns false.
    Button(onClick = viewModel::startInterviewSession, enabled = viewModel.canStartSession()) { Text("Start Session") }
    // The progress button appears only once history holds at least one session.
    if (viewModel.sessionHistory.isNotEmpty()) {
        TextButton(onClick = onOpenProgress) { Text("View Progress") }
    }
}
