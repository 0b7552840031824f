/*
 * Shows candidate and role ingestion status plus the interview mode as metrics in a FlowRow.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

@Composable
internal fun FlowRowScope.LaunchpadStatusMetrics(viewModel: InterviewCoachViewModel) {
    // Shows "not ready" when the profile, its ingestion or its status is null.
    StatusMetric("Candidate", viewModel.candidateProfile?.ingestion?.status ?: "not ready")
    StatusMetric("Role", viewModel.jobDescription?.ingestion?.status ?: "not ready")
    // Underscores become spaces, so a_b displays as "a b".
    StatusMetric("Mode", viewModel.interviewMode.replace("_", " "))
}
