/*
 * Draws the live-interview pieces: a session hero with mode, status, turn count and latest prompt;
 * a chat bubble for a single turn; the transcript heading; and the answer panel where the
 * candidate drafts, structures, rewrites and sends a reply. The answer panel reads and writes the
 * view model's draft directly, counts words and structure cues in it, and calls the view model to
 * submit, finish, rewrite or apply a rewrite. Its buttons follow isBusy and the view model's
 * can-submit and can-complete checks, and voice controls appear only when a playback controller is
 * passed in.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.VolumeUp
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talmedor.interviewcoach.R
import com.talmedor.interviewcoach.data.AnswerRewriteResponse
import com.talmedor.interviewcoach.data.InterviewSessionResponse
import com.talmedor.interviewcoach.data.InterviewTurnResponse

/** The structure cues a chip adds to the draft; the draft's structure counts the ones it names. */
private val AnswerPrompts = listOf(
    AnswerPrompt(label = "Context", snippet = "Context: "),
    AnswerPrompt(label = "Decision", snippet = "Decision: "),
    AnswerPrompt(label = "Trade-off", snippet = "Trade-off: "),
    AnswerPrompt(label = "Result", snippet = "Result: "),
)

/**
 * Splits on runs of whitespace and drops blank pieces, so leading or trailing spaces add nothing:
 * "  a  b " splits to "", "a", "b", "" and counts 2, and an empty string counts 0.
 */
private fun wordCount(text: String): Int = text.split(Regex("\\s+")).count { it.isNotBlank() }

/**
 * Summary card at the top of a session. Once status is "completed", the title switches to the
 * completed title, the supporting line goes, and the journey strip moves from Answer to Report.
 */
@Composable
internal fun SessionHero(session: InterviewSessionResponse) {
    val completed = session.status == "completed"
    // The latest prompt is the last interviewer turn even if the candidate has answered since;
    // with no interviewer turn yet, the empty-chat text shows instead.
    val latestPrompt = session.turns.lastOrNull { it.speaker == "interviewer" }
    PanelCard {
        Eyebrow(stringResource(R.string.interview_coach_eyebrow))
        PanelTitle(stringResource(if (completed) R.string.interview_session_completed_title else modeLabelRes(session.mode)))
        if (!completed) Supporting(stringResource(R.string.active_session_supporting))
        JourneyStrip(current = if (completed) JourneyStage.Report else JourneyStage.Answer)
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            StatusMetric("Mode", stringResource(modeLabelRes(session.mode)))
            // The status is shown as the raw backend string.
            StatusMetric("Status", session.status)
            StatusMetric("Turns", session.turns.size.toString())
        }
        if (latestPrompt != null) {
            Eyebrow(stringResource(R.string.interview_latest_prompt))
            Text(latestPrompt.message_text, style = MaterialTheme.typography.bodyLarge)
        } else {
            Text(stringResource(R.string.chat_empty_title), style = MaterialTheme.typography.titleMedium)
            Supporting(stringResource(R.string.chat_empty_supporting))
        }
    }
}

/** Interviewer turns on the left under the turn's persona name, candidate turns on the right. */
@Composable
internal fun SimpleChatBubble(turn: InterviewTurnResponse, persona: PersonaSpec, onPlayVoice: (() -> Unit)?) {
    val fromInterviewer = turn.speaker == "interviewer"
    val speakerName = if (fromInterviewer) {
        // A String under "persona.name" in the turn's metadata takes precedence. A missing key,
        // null metadata or a value that is not a String falls back to the persona passed in.
        turn.metadata?.get("persona.name") as? String ?: persona.name
    } else {
        stringResource(R.string.chat_candidate_label)
    }
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = if (fromInterviewer) Alignment.CenterStart else Alignment.CenterEnd,
    ) {
        Card(
            modifier = Modifier.widthIn(max = 560.dp),
            colors = CardDefaults.cardColors(
                containerColor = if (fromInterviewer) {
                    MaterialTheme.colorScheme.surfaceContainerHigh
                } else {
                    MaterialTheme.colorScheme.primaryContainer
                },
            ),
        ) {
            Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "$speakerName • ${stringResource(R.string.chat_turn_index, turn.turn_index + 1)}",
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1f, fill = false),
                    )
                    // The play button appears only when the caller passes a callback.
                    if (onPlayVoice != null) {
                        IconButton(onClick = onPlayVoice) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Outlined.VolumeUp,
                                contentDescription = stringResource(R.string.chat_play_interviewer_turn),
                            )
                        }
                    }
                }
                Text(turn.message_text, style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}

/** The transcript's heading; refresh uses the activity's view model, as the column passes none. */
@Composable
internal fun TranscriptPanel(session: InterviewSessionResponse, persona: PersonaSpec, voicePlayback: VoicePlaybackController?) {
    val viewModel: InterviewCoachViewModel = viewModel()
    PanelCard {
        Eyebrow(stringResource(R.string.interview_transcript_eyebrow))
        PanelTitle(stringResource(R.string.interview_transcript_title, persona.name))
        Supporting(stringResource(R.string.interview_transcript_supporting))
        if (voicePlayback != null) Supporting(stringResource(R.string.interview_voice_supporting, persona.name))
        if (session.turns.isEmpty()) {
            Text(stringResource(R.string.interview_transcript_empty_title), style = MaterialTheme.typography.titleMedium)
            Supporting(stringResource(R.string.interview_transcript_empty_supporting))
        }
        // The refresh button stays available with an empty transcript, so the first question can
        // still be pulled in.
        TextButton(onClick = viewModel::refreshCurrentSession, enabled = !viewModel.isBusy) {
            Text(stringResource(R.string.interview_refresh_transcript))
        }
    }
}

/**
 * Answer composer for a session. When the status is not "active", it shows a completion note and
 * nothing else. Otherwise it shows the follow-up state, draft metrics, the text field, send and
 * finish, structure chips, rewrite and voice controls, in that order.
 */
@Composable
internal fun SessionControlPanel(
    viewModel: InterviewCoachViewModel,
    session: InterviewSessionResponse,
    activePersona: PersonaSpec,
    autoVoiceEnabled: Boolean,
    onToggleAutoVoice: () -> Unit,
    voicePlayback: VoicePlaybackController?,
) {
    val active = session.status == "active"
    val draft = viewModel.candidateAnswerDraft
    // A cue counts as covered when its label appears anywhere in the draft, ignoring case.
    // "context: ... result: ..." covers 2 of 4. The label is what is searched, so "Trade-off" only
    // counts with its hyphen.
    val covered = AnswerPrompts.filter { draft.contains(it.label, ignoreCase = true) }
    val latestQuestion = session.turns.lastOrNull { it.speaker == "interviewer" }
    // True when the candidate spoke last, meaning the answer has gone out and the next question
    // has not arrived yet; an empty transcript gives false.
    val awaitingQuestion = session.turns.lastOrNull()?.speaker == "candidate"
    PanelCard {
        PanelTitle(stringResource(R.string.interview_answer_title))
        if (!active) {
            Text(stringResource(R.string.chat_interview_complete), style = MaterialTheme.typography.titleMedium)
            Supporting(stringResource(R.string.interview_answer_completed_supporting))
            // Leaves the card's content lambda early, so a session that is not active gets no
            // draft field, buttons or voice controls.
            return@PanelCard
        }
        Supporting(stringResource(R.string.interview_answer_active_supporting))
        if (awaitingQuestion) {
            Eyebrow(stringResource(R.string.active_session_post_answer_title))
            Text(stringResource(R.string.active_session_post_answer_headline), style = MaterialTheme.typography.titleMedium)
            Supporting(stringResource(R.string.active_session_post_answer_supporting))
            // Lets the candidate pull the next question by hand while waiting; disabled while
            // isBusy is true.
            TextButton(onClick = viewModel::refreshCurrentSession, enabled = !viewModel.isBusy) {
                Text(stringResource(R.string.active_session_refresh))
            }
        }
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            StatusMetric(
                stringResource(R.string.active_session_next_action),
                stringResource(if (awaitingQuestion) R.string.active_session_next_question_pending else R.string.active_session_answer_needed),
            )
            StatusMetric(stringResource(R.string.interview_draft_words), wordCount(draft).toString())
            // A draft naming Context and Result shows 2/4.
            StatusMetric(stringResource(R.string.interview_draft_structure), "${covered.size}/${AnswerPrompts.size}")
            StatusMetric(
                stringResource(R.string.interview_draft_voice),
                stringResource(if (autoVoiceEnabled && voicePlayback != null) R.string.interview_draft_voice_auto else R.string.interview_draft_voice_manual),
            )
            StatusMetric(
                stringResource(R.string.interview_draft_rewrite),
                if (viewModel.answerRewrite != null) stringResource(R.string.interview_draft_rewrite_generated) else "—",
            )
        }
        OutlinedTextField(
            value = draft,
            onValueChange = { viewModel.candidateAnswerDraft = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.chat_your_answer)) },
            placeholder = { Text(stringResource(R.string.chat_draft_placeholder)) },
            minLines = 4,
        )
        // Guidance is chosen in order: blank, then missing cues, then complete. With Context and
        // Decision present, the missing list reads "Trade-off, Result", because set subtraction
        // keeps AnswerPrompts' declared order and joinToString uses ", ".
        Supporting(
            when {
                draft.isBlank() -> stringResource(R.string.interview_draft_empty_guidance)
                covered.size < AnswerPrompts.size -> stringResource(
                    R.string.interview_draft_missing_guidance,
                    (AnswerPrompts - covered.toSet()).joinToString { it.label },
                )
                else -> stringResource(R.string.interview_draft_complete_guidance)
            },
        )
        FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Button(onClick = viewModel::submitCandidateTurn, enabled = viewModel.canSubmitAnswer()) {
                Text(stringResource(R.string.chat_send))
            }
            OutlinedButton(onClick = viewModel::completeActiveSession, enabled = viewModel.canCompleteSession()) {
                Text(stringResource(R.string.chat_finish))
            }
        }
        Supporting(stringResource(R.string.active_session_finish_available))
        Eyebrow(stringResource(R.string.interview_answer_upgrade_title))
        Supporting(stringResource(R.string.interview_answer_upgrade_supporting, activePersona.name))
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            AnswerPrompts.forEach { prompt ->
                AssistChip(
                    onClick = {
                        viewModel.candidateAnswerDraft = if (draft.isBlank()) prompt.snippet else "${draft.trimEnd()}\n${prompt.snippet}"
                    },
                    label = { Text(prompt.label) },
                )
            }
        }
        // Rewrite needs a non-blank draft and a view model that is not busy; the panel below shows
        // whatever answerRewrite holds.
        FilledTonalButton(onClick = viewModel::rewriteCurrentAnswer, enabled = !viewModel.isBusy && draft.isNotBlank()) {
            Text(stringResource(R.string.chat_rewrite))
        }
        viewModel.answerRewrite?.let { rewrite ->
            RewritePanel(rewrite = rewrite, onUse = viewModel::applyRewriteToDraft, voicePlayback = voicePlayback)
        }
        if (voicePlayback != null) {
            Eyebrow(stringResource(R.string.interview_voice_title))
            Supporting(stringResource(if (autoVoiceEnabled) R.string.chat_auto_voice_on else R.string.chat_auto_voice_off))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Replay speaks the last interviewer turn and appears only once there is one.
                if (latestQuestion != null) {
                    OutlinedButton(onClick = { voicePlayback.speak(latestQuestion.message_text) }) {
                        Text(stringResource(R.string.chat_replay_question))
                    }
                }
                // The toggle only calls back to the owner of the flag; the automatic speaking
                // itself happens in DestinationSurface's effect.
                TextButton(onClick = onToggleAutoVoice) {
                    Text(stringResource(if (autoVoiceEnabled) R.string.chat_voice_turn_off else R.string.chat_voice_turn_on))
                }
            }
        }
    }
}

/**
 * Card presenting a generated rewrite with the persona that wrote it, its summary, the rewritten
 * text and its word count, and any coaching points. Use hands control back to the caller, and Play
 * reads the rewritten answer aloud when a controller exists.
 */
@Composable
private fun RewritePanel(rewrite: AnswerRewriteResponse, onUse: () -> Unit, voicePlayback: VoicePlaybackController?) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Eyebrow(stringResource(R.string.interview_rewrite_ready))
            Text(stringResource(R.string.chat_rewrite_panel_title), style = MaterialTheme.typography.titleMedium)
            Supporting(stringResource(R.string.interview_rewrite_with_persona, rewrite.persona_name, rewrite.persona_role))
            Text(rewrite.summary)
            Text(rewrite.rewritten_answer, style = MaterialTheme.typography.bodyLarge)
            // Uses the same whitespace rule as the draft's word metric, so the two counts can be
            // compared directly.
            Supporting(stringResource(R.string.interview_rewrite_words, wordCount(rewrite.rewritten_answer)))
            // The coaching heading appears only when there is at least one point.
            if (rewrite.coaching_points.isNotEmpty()) {
                Eyebrow(stringResource(R.string.interview_rewrite_coaching_points))
                rewrite.coaching_points.forEach { Text("• $it") }
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Button(onClick = onUse) { Text(stringResource(R.string.chat_rewrite_use)) }
                if (voicePlayback != null) {
                    TextButton(onClick = { voicePlayback.speak(rewrite.rewritten_answer) }) {
                        Text(stringResource(R.string.chat_rewrite_play))
                    }
                }
            }
        }
    }
}
