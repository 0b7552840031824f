/*
 * Lists every rubric dimension of a report in the order received, each with its name, its score to
 * one decimal, a progress bar and the rationale when present.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talmedor.interviewcoach.R
import com.talmedor.interviewcoach.data.InterviewReportResponse

/**
 * The bar fills to score / 5, the top of the backend's 1 to 5 scale.
 */
@Composable
internal fun RubricPanel(report: InterviewReportResponse) {
    ReviewCard(
        title = stringResource(R.string.review_evidence_brief_title),
        supporting = stringResource(R.string.review_evidence_brief_supporting),
    ) {
        report.rubric_scores.forEach { rubric ->
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                    Text(text = rubric.dimension, style = MaterialTheme.typography.titleMedium)
                    // format uses the default locale, so 3.5 may show as 3,5 on some devices.
                    Text(text = "%.1f".format(rubric.score), style = MaterialTheme.typography.titleMedium)
                }
                // Example: a score of 4.0 fills the bar to 0.8.
                LinearProgressIndicator(
                    progress = { (rubric.score / 5).toFloat() },
                    modifier = Modifier.fillMaxWidth(),
                )
                // Dimensions without a rationale show just the name, score and bar.
                rubric.rationale?.let {
                    Text(text = it, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}
