package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talmedor.interviewcoach.R

/**
 * Setup counts as ready once candidate and role are both stored and ingested, as a session needs.
 * A completed session without its report gets a refresh: the session fetched again carries the
 * report once the backend has written it. The one way back is to the interview, so onOpenCoach
 * stays unused.
 */
@Composable
internal fun ProgressEmptyActions(
    viewModel: InterviewCoachViewModel,
    onOpenInterview: () -> Unit,
    onOpenCoach: () -> Unit,
) {
    val setupReady = viewModel.candidateProfile?.ingestion?.status == "completed" &&
        viewModel.jobDescription?.ingestion?.status == "completed"
    val reportPending = viewModel.activeSession?.status == "completed"
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            text = stringResource(R.string.empty_review_eyebrow),
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.primary,
        )
        Text(text = stringResource(R.string.empty_review_title), style = MaterialTheme.typography.titleMedium)
        Text(text = stringResource(R.string.empty_review_supporting), style = MaterialTheme.typography.bodyMedium)
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            ReviewEmptyReadinessContent(setupReady = setupReady, viewModel = viewModel)
        }
        if (reportPending) {
            ReviewLine(
                label = stringResource(R.string.review_pending_report_title),
                value = stringResource(R.string.review_pending_report_supporting),
            )
        }
    }
    Button(onClick = onOpenInterview) {
        Text(stringResource(R.string.empty_review_action_ready))
    }
    if (reportPending) {
        FilledTonalButton(onClick = viewModel::refreshCurrentSession) {
            Text(stringResource(R.string.review_pending))
        }
    }
}
