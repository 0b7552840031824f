/*
 * Renders a ReviewCard holding a bulleted list of strings. The title, supporting and empty-state
 * texts arrive as string resource ids, so the same panel can serve several insight lists. An empty
 * list shows only the empty text.
 */
package com.talmedor.interviewcoach.app

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talmedor.interviewcoach.R

@Composable
internal fun InsightPanel(
    @StringRes titleRes: Int,
    @StringRes supportingRes: Int,
    @StringRes emptyRes: Int,
    items: List<String>,
) {
    ReviewCard(
        eyebrow = stringResource(R.string.review_insight_eyebrow),
        title = stringResource(titleRes),
        supporting = stringResource(supportingRes),
    ) {
        if (items.isEmpty()) {
            Text(text = stringResource(emptyRes), style = MaterialTheme.typography.bodyMedium)
        }
        items.forEach { item ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The bullet is its own Text inside a Row, so when an item wraps, its later lines
                // stay aligned beside the bullet rather than flowing under it.
                Text(text = "•", style = MaterialTheme.typography.bodyMedium)
                Text(text = item, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
