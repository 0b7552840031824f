/*
 * Holds the building blocks the panels share and the setup screens built from them. PanelCard,
 * Eyebrow, PanelTitle, Supporting, LabeledField and StatusMetric fix the look of every card, and
 * ResponsiveSplit lays two columns out by available width. The candidate and job panels bind each
 * field two-way to a view-model property and enable their store button through the matching
 * can-create check. Once the view model holds the stored result, they show its ingestion line and
 * summary. CommandDeck hands preset choices and workspace resets to the view model.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talmedor.interviewcoach.data.IngestionStateResponse

/**
 * List order is the order CommandDeck shows the preset cards in; each entry pairs a
 * WorkspacePreset with its card text.
 */
private val WorkspacePresetSpecs = listOf(
    WorkspacePresetSpec(
        preset = WorkspacePreset.AI_ENGINEER,
        label = "AI engineer",
        supporting = "Retrieval, FastAPI and observability for a senior AI engineer role.",
    ),
    WorkspacePresetSpec(
        preset = WorkspacePreset.AI_ARCHITECT,
        label = "AI architect",
        supporting = "Service boundaries, reliability and rollout for a staff architect role.",
    ),
    WorkspacePresetSpec(
        preset = WorkspacePreset.AUTOMATION_BUILDER,
        label = "Automation builder",
        supporting = "Workflow integrations, monitoring and delivery for an automation role.",
    ),
)

/** A full-width card with the padded, spaced column every panel uses. */
@Composable
internal fun PanelCard(content: @Composable ColumnScope.() -> Unit) {
    // fillMaxWidth makes every card span its parent, so stacked panels line up edge to edge.
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = content,
        )
    }
}

@Composable
internal fun Eyebrow(text: String) {
    Text(text = text, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
}

@Composable
internal fun PanelTitle(text: String) {
    Text(text = text, style = MaterialTheme.typography.titleLarge)
}

@Composable
internal fun Supporting(text: String) {
    Text(text = text, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** A full-width text field with its label. */
@Composable
internal fun LabeledField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String? = null,
    minLines: Int = 1,
) {
    // placeholder maps to null when absent, so the field draws no placeholder; minLines sets the
    // field's minimum height in lines.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } },
        minLines = minLines,
    )
}

@Composable
internal fun CommandDeck(viewModel: InterviewCoachViewModel) {
    PanelCard {
        PanelTitle("Guided scenarios")
        Supporting("Load a scenario to fill the candidate and the role, or start from a blank workspace.")
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Each card applies its own preset on click; widthIn caps cards at 260dp so the
            // FlowRow wraps them onto new lines on narrow screens.
            WorkspacePresetSpecs.forEach { spec ->
                OutlinedCard(
                    onClick = { viewModel.applyWorkspacePreset(spec.preset) },
                    modifier = Modifier.widthIn(max = 260.dp),
                ) {
                    Column(modifier = Modifier.padding(14.dp)) {
                        Text(spec.label, style = MaterialTheme.typography.titleMedium)
                        Supporting(spec.supporting)
                    }
                }
            }
        }
        TextButton(onClick = viewModel::resetWorkspaceDrafts) { Text("Reset workspace") }
    }
}

/** The chat destination always passes Chat, so destination changes nothing here. */
@Composable
internal fun WorkspaceFlowPanel(destination: AppDestination, viewModel: InterviewCoachViewModel) {
    ResponsiveSplit(
        primary = { CandidateColumn(viewModel = viewModel)(this) },
        secondary = { JobDescriptionColumn(viewModel = viewModel)(this) },
    )
}

@Composable
internal fun CandidatePanel(viewModel: InterviewCoachViewModel) {
    PanelCard {
        PanelTitle("Candidate")
        LabeledField("Full name", viewModel.fullName, { viewModel.fullName = it })
        LabeledField("Current title", viewModel.currentTitle, { viewModel.currentTitle = it })
        // Years of experience is held as raw text like the other fields; this panel does no number
        // parsing.
        LabeledField("Years of experience", viewModel.yearsExperience, { viewModel.yearsExperience = it })
        // Focus areas stay one comma-separated string here; the field itself does no splitting.
        LabeledField("Focus areas (comma separated)", viewModel.focusAreas, { viewModel.focusAreas = it })
        LabeledField("Resume text", viewModel.resumeText, { viewModel.resumeText = it }, minLines = 4)
        Button(onClick = viewModel::createCandidateProfile, enabled = viewModel.canCreateCandidateProfile()) {
            Text("Store candidate profile")
        }
        // Nothing below the button shows until candidateProfile is set, and the summary line is
        // dropped when the normalized profile has none.
        viewModel.candidateProfile?.let { profile ->
            IngestionLine(profile.ingestion)
            profile.normalized_profile.summary?.let { Supporting(it) }
        }
    }
}

@Composable
internal fun JobDescriptionPanel(viewModel: InterviewCoachViewModel) {
    PanelCard {
        PanelTitle("Target job")
        LabeledField("Company", viewModel.companyName, { viewModel.companyName = it })
        LabeledField("Job title", viewModel.roleTitle, { viewModel.roleTitle = it })
        LabeledField("Seniority", viewModel.seniority, { viewModel.seniority = it })
        LabeledField("Must-have skills (comma separated)", viewModel.mustHaveSkills, { viewModel.mustHaveSkills = it })
        LabeledField("Job description text", viewModel.jobDescriptionText, { viewModel.jobDescriptionText = it }, minLines = 4)
        Button(onClick = viewModel::createJobDescription, enabled = viewModel.canCreateJobDescription()) {
            Text("Store job description")
        }
        // Same pattern as the candidate panel: an ingestion line once stored, and a summary only
        // when the normalized requirements carry one.
        viewModel.jobDescription?.let { job ->
            IngestionLine(job.ingestion)
            job.normalized_requirements.summary?.let { Supporting(it) }
        }
    }
}

@Composable
private fun IngestionLine(ingestion: IngestionStateResponse) {
    // Example: status completed with 850 words in 6 chunks reads Ingestion: completed • 850 words
    // • 6 chunks.
    Text(
        text = "Ingestion: ${ingestion.status} • ${ingestion.source_word_count} words • ${ingestion.chunk_count} chunks",
        style = MaterialTheme.typography.labelLarge,
    )
}

@Composable
internal fun InterviewLaunchpadPanel(
    viewModel: InterviewCoachViewModel,
    onOpenCoach: () -> Unit,
    onOpenProgress: () -> Unit,
) {
    PanelCard {
        PanelTitle("Interview launchpad")
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Metrics and actions use separate FlowRows, so each wraps on its own; only the
            // metrics row sets vertical spacing.
            LaunchpadStatusMetrics(viewModel = viewModel)
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            LaunchpadActions(viewModel = viewModel, onOpenCoach = onOpenCoach, onOpenProgress = onOpenProgress)
        }
    }
}

/**
 * Declared on FlowRowScope, so it can only be called inside a FlowRow, as SetupStatusPanel does.
 */
@Composable
internal fun FlowRowScope.StatusMetric(label: String, value: String) {
    Surface(
        color = MaterialTheme.colorScheme.surfaceVariant,
        shape = MaterialTheme.shapes.medium,
    ) {
        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            Text(label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(value, style = MaterialTheme.typography.titleMedium)
        }
    }
}

/**
 * Two columns side by side from 720dp of available width, one above the other below it.
 */
@Composable
internal fun ResponsiveSplit(
    primary: @Composable ColumnScope.() -> Unit,
    secondary: @Composable ColumnScope.() -> Unit,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val spacing = Arrangement.spacedBy(16.dp)
        // Example: at 800dp each column gets (800 - 16) / 2 = 392dp; at 700dp the primary content
        // stacks above the secondary.
        if (maxWidth >= 720.dp) {
            Row(horizontalArrangement = spacing) {
                // weight(1f) on both columns splits the row equally, and each column keeps its own
                // 16dp spacing between its panels.
                Column(modifier = Modifier.weight(1f), verticalArrangement = spacing, content = primary)
                Column(modifier = Modifier.weight(1f), verticalArrangement = spacing, content = secondary)
            }
        } else {
            Column(verticalArrangement = spacing) {
                primary()
                secondary()
            }
        }
    }
}

/** The four journey stages in order, the current one emphasised. */
@Composable
internal fun JourneyStrip(current: JourneyStage) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Strip order is JourneyStage's declaration order, and since current is one of those
        // entries, exactly one stage is drawn bold.
        JourneyStage.entries.forEach { stage ->
            val isCurrent = stage == current
            Text(
                text = stringResource(stage.labelRes),
                style = MaterialTheme.typography.labelLarge,
                fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal,
                color = if (isCurrent) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
