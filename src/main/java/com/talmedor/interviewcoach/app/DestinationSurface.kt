/*
 * Builds the scrolling body for the current destination as a single LazyColumn, choosing its items
 * from the view model's active session and report. A messages card always comes first. Review then
 * shows the report and its review, or an empty state. Any other destination shows setup items
 * while no session exists, and the live interview once one does: hero, transcript heading, one
 * item per turn, a completion panel and the answer controls. A LaunchedEffect speaks each new
 * interviewer turn at most once when auto-voice is on, keeping the spoken turn id across
 * recreation.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talmedor.interviewcoach.R
import com.talmedor.interviewcoach.data.InterviewSessionResponse

/**
 * Chat shows the setup until a session exists, then the interview; Review the report or its empty
 * state. qaScenario is unused: the view model already holds the seeded state.
 */
@Composable
internal fun DestinationSurface(
    destination: AppDestination,
    viewModel: InterviewCoachViewModel,
    contentPadding: PaddingValues,
    autoVoiceEnabled: Boolean,
    onToggleVoice: () -> Unit,
    voiceController: VoicePlaybackController?,
    onOpenChat: () -> Unit,
    onOpenVoice: () -> Unit,
    onReviewInterviewer: () -> Unit,
    qaScenario: String?,
) {
    val uriHandler = LocalUriHandler.current
    val session = viewModel.activeSession
    // The persona follows the session's own mode once a session exists, so a running interview
    // keeps its interviewer even if the mode selected in the view model changes; before that, the
    // selected mode decides.
    val persona = personaForMode(session?.mode ?: viewModel.interviewMode)
    // Auto-voice sits here because the surface stays composed while the list scrolls: each
    // interviewer turn is spoken once, when it first shows up.
    val latestQuestion = session?.turns?.lastOrNull { it.speaker == "interviewer" }
    // rememberSaveable keeps the id across configuration changes, so rotating the screen does not
    // read the same question out again.
    var spokenTurnId by rememberSaveable { mutableStateOf<String?>(null) }
    // Keyed on the latest interviewer turn's id, so the effect runs again only when a new question
    // arrives. The id is recorded even with auto-voice off, so switching voice on later does not
    // read out a question that has already been seen. autoVoiceEnabled is not a key, so toggling
    // it does not rerun the effect.
    LaunchedEffect(latestQuestion?.id) {
        if (latestQuestion != null && latestQuestion.id != spokenTurnId) {
            spokenTurnId = latestQuestion.id
            // With no voice controller nothing is spoken, yet the turn still counts as handled.
            if (autoVoiceEnabled) voiceController?.speak(latestQuestion.message_text)
        }
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The messages card leads in every branch, so errors and info lines stay visible on each
        // destination.
        item { MessagesCard(viewModel) }
        when {
            // Review is tested first, so it wins even while a session is running. Every other
            // destination, Chat included, falls through to the session checks below.
            destination == AppDestination.Review -> {
                val report = viewModel.activeReport
                if (report != null) {
                    item { ProgressReportItem(response = report, viewModel = viewModel) }
                    item { ProgressReviewItem(viewModel = viewModel, report = report, uriHandler = uriHandler) }
                } else {
                    // ProgressEmptyActions places the readiness content inside the empty state.
                    item { ProgressEmptyItem(viewModel = viewModel, onOpenInterview = onOpenChat, onOpenCoach = onOpenVoice) }
                }
            }
            session == null -> {
                item {
                    // Only a persona with a portrait gets the portrait hero; in personaForMode
                    // only the recruiter fallback sets portraitResId.
                    if (persona.portraitResId != null) {
                        // ChatFirstHeroPortrait returns a function that is then invoked with the
                        // Column's scope as its argument; the same call shape, with the lazy item
                        // scope, appears below.
                        Column { ChatFirstHeroPortrait(persona = persona)(this) }
                    } else {
                        PersonaHeroItem(activePersona = persona)
                    }
                }
                item { WorkspaceOnboardingItem(viewModel = viewModel, onOpenInterview = onOpenChat)(this) }
                item { CommandDeckItem(viewModel = viewModel) }
                item { WorkspaceFlowItem(viewModel = viewModel) }
                item { LaunchpadItem(viewModel = viewModel, onOpenCoach = onOpenVoice, onOpenProgress = onReviewInterviewer) }
                item { ResponsiveSplitItem(activePersona = persona, viewModel = viewModel, uriHandler = uriHandler)(this) }
            }
            else -> {
                item { SessionHeroItem(session = session) }
                item { Column { TranscriptPanelColumn(session = session, activePersona = persona, voicePlayback = voiceController) } }
                // One lazy item per turn, so a long transcript composes only the bubbles in view;
                // each item receives the full turn list and its own index.
                items(session.turns.size) { index ->
                    ChatTranscriptItem(visibleTurns = session.turns, persona = persona, voicePlayback = voiceController)(this, index)
                }
                // The completion panel shows only for the exact status string "completed"; any
                // other status that is not "active" shows neither this panel nor an answer field.
                if (session.status == "completed") {
                    item { CompletedSessionPanel(viewModel = viewModel, session = session, onOpenReview = onReviewInterviewer) }
                }
                item {
                    Column {
                        SessionControlColumn(
                            viewModel = viewModel,
                            session = session,
                            activePersona = persona,
                            autoVoiceEnabled = autoVoiceEnabled,
                            onToggleAutoVoice = onToggleVoice,
                            voicePlayback = voiceController,
                        )
                    }
                }
            }
        }
    }
}

/** The last error in the error colours, else the latest info line. */
@Composable
private fun MessagesCard(viewModel: InterviewCoachViewModel) {
    val error = viewModel.errorMessage
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = if (error != null) {
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.errorContainer,
                contentColor = MaterialTheme.colorScheme.onErrorContainer,
            )
        } else {
            CardDefaults.cardColors()
        },
    ) {
        Text(
            text = error ?: viewModel.infoMessage,
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** The finished session's report state, review and history; here because only the surface can open Review. */
@Composable
private fun CompletedSessionPanel(
    viewModel: InterviewCoachViewModel,
    session: InterviewSessionResponse,
    onOpenReview: () -> Unit,
) {
    // The report counts as ready as soon as the session response carries one; until then a refresh
    // of the session is offered to fetch it.
    val reportReady = session.report != null
    // The history is matched by session id; while the finished session is missing from the list, a
    // syncing note shows until a history refresh brings it in.
    val inHistory = viewModel.sessionHistory.any { it.session_id == session.id }
    PanelCard {
        Eyebrow(stringResource(R.string.completed_session_title))
        Text(
            text = stringResource(if (reportReady) R.string.completed_session_report_ready else R.string.completed_session_pending_headline),
            style = MaterialTheme.typography.titleMedium,
        )
        Supporting(stringResource(if (reportReady) R.string.completed_session_ready_supporting else R.string.completed_session_pending_supporting))
        if (!inHistory) {
            Supporting(stringResource(R.string.completed_session_history_syncing))
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Button(onClick = onOpenReview) { Text(stringResource(R.string.completed_session_open_review)) }
            // Refresh session appears only while the report is pending, and Refresh history always
            // appears; both are disabled while isBusy is true.
            if (!reportReady) {
                OutlinedButton(onClick = viewModel::refreshCurrentSession, enabled = !viewModel.isBusy) {
                    Text(stringResource(R.string.active_session_refresh))
                }
            }
            OutlinedButton(onClick = viewModel::refreshSessionHistory, enabled = !viewModel.isBusy) {
                Text(stringResource(R.string.completed_session_refresh_history))
            }
        }
    }
}
