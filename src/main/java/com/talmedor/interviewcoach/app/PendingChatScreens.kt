package com.talmedor.interviewcoach.app

// TEMPORARY placeholders with the signatures the given files call; each is replaced by its real
// composable in its own file, and this file is deleted once all are written.

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.talmedor.interviewcoach.data.CandidateSessionHistoryItemResponse
import com.talmedor.interviewcoach.data.InterviewReportResponse
import com.talmedor.interviewcoach.data.InterviewSessionResponse
import com.talmedor.interviewcoach.data.InterviewTurnResponse

@Composable internal fun DestinationSurface(destination: AppDestination, viewModel: InterviewCoachViewModel, contentPadding: PaddingValues, autoVoiceEnabled: Boolean, onToggleVoice: () -> Unit, voiceController: VoicePlaybackController?, onOpenChat: () -> Unit, onOpenVoice: () -> Unit, onReviewInterviewer: () -> Unit, qaScenario: String?) {}
@Composable internal fun CommandDeck(viewModel: InterviewCoachViewModel) {}
@Composable internal fun WorkspaceOnboardingPanel(viewModel: InterviewCoachViewModel, onOpenInterview: () -> Unit) {}
@Composable internal fun WorkspaceFlowPanel(destination: AppDestination, viewModel: InterviewCoachViewModel) {}
@Composable internal fun CandidatePanel(viewModel: InterviewCoachViewModel) {}
@Composable internal fun JobDescriptionPanel(viewModel: InterviewCoachViewModel) {}
@Composable internal fun InterviewLaunchpadPanel(viewModel: InterviewCoachViewModel, onOpenCoach: () -> Unit, onOpenProgress: () -> Unit) {}
@Composable internal fun FlowRowScope.StatusMetric(label: String, value: String) {}
@Composable internal fun ResponsiveSplit(primary: @Composable ColumnScope.() -> Unit, secondary: @Composable ColumnScope.() -> Unit) {}
@Composable internal fun PersonaHero(persona: PersonaSpec) {}
@Composable internal fun PersonaPortraitCard(persona: PersonaSpec) {}
@Composable internal fun PersonaConfigPanel(persona: PersonaSpec) {}
@Composable internal fun SetupStatusPanel(viewModel: InterviewCoachViewModel) {}
@Composable internal fun SessionModePanel(viewModel: InterviewCoachViewModel) {}
@Composable internal fun BackendPanel(viewModel: InterviewCoachViewModel) {}
@Composable internal fun TrustAndReleasePanel(onOpenPrivacy: () -> Unit, onOpenSupport: () -> Unit, onOpenReleaseNotes: () -> Unit, onOpenReleaseManifest: () -> Unit) {}
@Composable internal fun CoachDirectionPanel(report: InterviewReportResponse?) {}
@Composable internal fun SessionHero(session: InterviewSessionResponse) {}
@Composable internal fun SimpleChatBubble(turn: InterviewTurnResponse, persona: PersonaSpec, onPlayVoice: (() -> Unit)?) {}
@Composable internal fun TranscriptPanel(session: InterviewSessionResponse, persona: PersonaSpec, voicePlayback: VoicePlaybackController?) {}
@Composable internal fun SessionControlPanel(viewModel: InterviewCoachViewModel, session: InterviewSessionResponse, activePersona: PersonaSpec, autoVoiceEnabled: Boolean, onToggleAutoVoice: () -> Unit, voicePlayback: VoicePlaybackController?) {}
