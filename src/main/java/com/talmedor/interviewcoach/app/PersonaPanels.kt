/*
 * Renders the interviewer persona and the side panels of the workspace, each inside PanelCard with
 * the shared Eyebrow, PanelTitle and Supporting text styles. PersonaAvatar feeds both PersonaHero
 * and PersonaPortraitCard at different sizes, while PersonaConfigPanel lists the persona's fields
 * as plain text. The status, session and backend panels read their values from
 * InterviewCoachViewModel and hand clicks back to it as method references. The trust panel takes
 * its four callbacks from the caller, and the coach direction panel takes its report from the
 * caller.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talmedor.interviewcoach.R
import com.talmedor.interviewcoach.data.InterviewReportResponse

/** The persona's portrait, or the first letter of the name on the accent colour. */
@Composable
private fun PersonaAvatar(persona: PersonaSpec, size: Dp) {
    // One clipped modifier serves both branches, so the portrait and the letter fallback share the
    // same size and circle.
    val modifier = Modifier
        .size(size)
        .clip(CircleShape)
    // Read into a local so the null check below smart-casts it to a non-null resource id for
    // painterResource.
    val portrait = persona.portraitResId
    if (portrait != null) {
        Image(
            painter = painterResource(portrait),
            contentDescription = persona.name,
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    } else {
        Box(modifier = modifier.background(persona.accent), contentAlignment = Alignment.Center) {
            // take(1) yields an empty string for an empty name, so the circle then shows only the
            // accent colour.
            Text(persona.name.take(1), style = MaterialTheme.typography.headlineSmall, color = Color.White)
        }
    }
}

@Composable
internal fun PersonaHero(persona: PersonaSpec) {
    // Same parts as PersonaPortraitCard, but with a 64dp avatar instead of 96dp, the eyebrow above
    // the row rather than beside the avatar, and the summary below.
    PanelCard {
        Eyebrow(stringResource(R.string.interview_coach_eyebrow))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            PersonaAvatar(persona = persona, size = 64.dp)
            Column {
                Text(persona.name, style = MaterialTheme.typography.headlineSmall)
                Supporting(persona.role)
            }
        }
        Text(persona.summary, style = MaterialTheme.typography.bodyLarge)
    }
}

@Composable
internal fun PersonaPortraitCard(persona: PersonaSpec) {
    PanelCard {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            PersonaAvatar(persona = persona, size = 96.dp)
            Column {
                Eyebrow(stringResource(R.string.interview_coach_eyebrow))
                Text(persona.name, style = MaterialTheme.typography.headlineSmall)
                Supporting(persona.role)
            }
        }
    }
}

@Composable
internal fun PersonaConfigPanel(persona: PersonaSpec) {
    PanelCard {
        PanelTitle("Interviewer")
        Text("${persona.name} • ${persona.role}", style = MaterialTheme.typography.titleMedium)
        Text("Tone: ${persona.tone}")
        Text(persona.summary)
        Supporting(persona.styleNote)
        Text("Accent", style = MaterialTheme.typography.labelLarge, color = persona.accent)
    }
}

@Composable
internal fun SetupStatusPanel(viewModel: InterviewCoachViewModel) {
    // Shown for a candidate profile or job posting that is not stored; the session metric falls
    // back to none instead.
    val notStored = "not stored"
    PanelCard {
        PanelTitle("Setup status")
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The ingestion status appears exactly as the backend string, with no mapping to a
            // label.
            StatusMetric("Candidate profile", viewModel.candidateProfile?.ingestion?.status ?: notStored)
            StatusMetric("Job posting", viewModel.jobDescription?.ingestion?.status ?: notStored)
            StatusMetric("Session", viewModel.activeSession?.status ?: "none")
            // Readiness comes from canStartSession, the same check that enables Start Session in
            // SessionModePanel, not from the statuses shown beside it.
            StatusMetric(
                stringResource(R.string.journey_stage_setup),
                if (viewModel.canStartSession()) stringResource(R.string.state_ready) else "incomplete",
            )
        }
    }
}

@Composable
internal fun SessionModePanel(viewModel: InterviewCoachViewModel) {
    PanelCard {
        PanelTitle("Session")
        ModeAndLanguageChoice(viewModel)
        // Stays disabled until canStartSession returns true, matching the Setup readiness metric
        // in SetupStatusPanel.
        Button(onClick = viewModel::startInterviewSession, enabled = viewModel.canStartSession()) {
            Text("Start Session")
        }
    }
}

@Composable
internal fun BackendPanel(viewModel: InterviewCoachViewModel) {
    PanelCard {
        PanelTitle("Backend")
        // Each keystroke is written straight to backendBaseUrl; there is no separate save step.
        LabeledField("Backend URL", viewModel.backendBaseUrl, { viewModel.backendBaseUrl = it })
        // Disabled while isBusy is true, so a health check can't be fired again during that time.
        Button(onClick = viewModel::checkBackendHealth, enabled = !viewModel.isBusy) { Text("Check health") }
        Text(viewModel.healthStatus)
        // The request id line appears only once lastRequestId is non-null.
        viewModel.lastRequestId?.let { Supporting("Request ID: $it") }
    }
}

@Composable
internal fun TrustAndReleasePanel(
    onOpenPrivacy: () -> Unit,
    onOpenSupport: () -> Unit,
    onOpenReleaseNotes: () -> Unit,
    onOpenReleaseManifest: () -> Unit,
) {
    PanelCard {
        PanelTitle("Trust and release")
        FlowRow {
            TextButton(onClick = onOpenPrivacy) { Text(stringResource(R.string.menu_privacy_policy)) }
            TextButton(onClick = onOpenSupport) { Text(stringResource(R.string.menu_support)) }
            TextButton(onClick = onOpenReleaseNotes) { Text(stringResource(R.string.menu_release_notes)) }
            // The manifest label is literal text rather than a string resource, and the top bar
            // menu does not list it: TrustPages holds only the other three pages.
            TextButton(onClick = onOpenReleaseManifest) { Text("Release manifest") }
        }
    }
}

@Composable
internal fun CoachDirectionPanel(report: InterviewReportResponse?) {
    PanelCard {
        PanelTitle("Coach direction")
        // With no report, only the placeholder text shows.
        if (report == null) {
            Supporting("Your coaching direction appears here once a finished session has its report.")
        } else {
            Text(report.summary ?: stringResource(R.string.review_summary_fallback))
            // Only the first next step is shown, and the line is omitted when the list is empty.
            report.next_steps.firstOrNull()?.let { Supporting("Next: $it") }
        }
    }
}
