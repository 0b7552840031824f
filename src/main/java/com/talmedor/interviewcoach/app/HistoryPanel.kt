/*
 * Lists past interview sessions inside a ReviewCard, with one block per entry showing the mode
 * label and status, the turn count plus the overall score when there is one, and the report
 * summary when there is one. An empty list shows an empty-state line instead. A refresh button at
 * the end calls onRefresh in both cases, and the panel holds no state of its own.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talmedor.interviewcoach.R
import com.talmedor.interviewcoach.data.CandidateSessionHistoryItemResponse

@Composable
internal fun HistoryPanel(
    history: List<CandidateSessionHistoryItemResponse>,
    onRefresh: () -> Unit,
) {
    ReviewCard(
        eyebrow = stringResource(R.string.review_history_eyebrow),
        title = stringResource(R.string.review_history_title),
        supporting = stringResource(R.string.review_history_supporting),
    ) {
        if (history.isEmpty()) {
            ReviewLine(
                label = stringResource(R.string.review_history_empty_title),
                value = stringResource(R.string.review_history_empty_supporting),
            )
        }
        history.forEach { item ->
            HorizontalDivider()
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // The mode is mapped to a readable label, while the status is shown exactly as the
                // backend sent it.
                Text(text = "${modeLabel(item.mode)} • ${item.status}", style = MaterialTheme.typography.titleMedium)
                Text(
                    text = listOfNotNull(
                        stringResource(R.string.history_item_turns, item.turn_count),
                        item.overall_score?.let { stringResource(R.string.history_item_overall_score, it) },
                    ).joinToString(" • "),
                    style = MaterialTheme.typography.labelLarge,
                )
                item.report_summary?.let {
                    Text(text = it, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
        // The refresh button sits after the list, so it is present whether or not there is any
        // history.
        TextButton(onClick = onRefresh) { Text(stringResource(R.string.review_history_refresh)) }
    }
}
