package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The panel card every Review panel sits in: an optional eyebrow, the title, optional supporting text,
 * then the panel's own content.
 */
@Composable
internal fun ReviewCard(
    title: String,
    eyebrow: String? = null,
    supporting: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    PanelCard {
        eyebrow?.let { Eyebrow(it) }
        PanelTitle(title)
        supporting?.let { Supporting(it) }
        content()
    }
}

/**
 * A label over its value, as the Review panels list their findings.
 */
@Composable
internal fun ReviewLine(label: String, value: String) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Eyebrow(label)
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
