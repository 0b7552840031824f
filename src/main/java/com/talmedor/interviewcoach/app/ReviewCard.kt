package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The card every Review panel sits in: an optional eyebrow, the title, optional supporting text,
 * then the panel's own content.
 */
@Composable
internal fun ReviewCard(
    title: String,
    eyebrow: String? = null,
    supporting: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    ElevatedCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            eyebrow?.let {
                Text(text = it, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
            }
            Text(text = title, style = MaterialTheme.typography.titleLarge)
            supporting?.let {
                Text(text = it, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            content()
        }
    }
}

/**
 * A label over its value, as the Review panels list their findings.
 */
@Composable
internal fun ReviewLine(label: String, value: String) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(text = label, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
        Text(text = value, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
internal fun EmptyState(
    title: String,
    body: String,
    content: @Composable () -> Unit,
) {
    ReviewCard(title = title, supporting = body) { content() }
}

/**
 * The mode's label from InterviewModes; a mode outside that list shows as the backend sent it.
 */
@Composable
internal fun modeLabel(mode: String?): String =
    InterviewModes.firstOrNull { it.first == mode }?.let { stringResource(it.second) } ?: mode.orEmpty()
