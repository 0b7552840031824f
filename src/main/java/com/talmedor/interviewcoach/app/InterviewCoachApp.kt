/*
 * Holds the app's entry composable and the mode tables it relies on: the interview modes offered,
 * with their label resources, and the persona that goes with each mode. InterviewCoachApp gets the
 * view model and a voice controller and keeps the destination and auto-voice flags in remembered
 * state. When given a scenario name, it seeds the matching QA state. It then hands everything to
 * InterviewCoachAppContent inside the theme, and the chat chrome turns immersive only on Chat with
 * a live session.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talmedor.interviewcoach.BuildConfig
import com.talmedor.interviewcoach.R

/**
 * The interview modes the app offers, each with its label; the value is what the backend receives.
 */
internal val InterviewModes = listOf(
    "recruiter" to R.string.interview_mode_recruiter,
    "technical" to R.string.interview_mode_technical,
    "design" to R.string.interview_mode_design,
    "review" to R.string.interview_mode_review,
)

/**
 * The interviewer persona of each mode; an unknown mode gets the recruiter.
 */
internal fun personaForMode(mode: String): PersonaSpec = when (mode) {
    "technical" -> PersonaSpec(
        name = "Theo",
        role = "Staff Software Engineer",
        tone = "Precise and curious",
        summary = "Probes how your systems work, fail and get debugged.",
        styleNote = "Expects concrete mechanisms, numbers and trade-offs.",
        accent = Color(0xFF126B5A),
    )
    "design" -> PersonaSpec(
        name = "Ines",
        role = "Principal Architect",
        tone = "Structured and demanding",
        summary = "Walks through boundaries, scale and failure modes of a design.",
        styleNote = "Wants the constraints first, then the options and the choice.",
        accent = Color(0xFF8C4F2C),
    )
    "review" -> PersonaSpec(
        name = "Sam",
        role = "Hiring Manager",
        tone = "Direct and fair",
        summary = "Reviews your track record for ownership and impact.",
        styleNote = "Listens for outcomes and what you would do differently.",
        accent = Color(0xFF5F5A52),
    )
    else -> PersonaSpec(
        name = "Mira",
        role = "Senior Technical Recruiter",
        tone = "Warm and concise",
        summary = "Opens the interview and checks fit, motivation and story.",
        styleNote = "Prefers short answers with context, decision, trade-off and result.",
        accent = Color(0xFF275EA8),
        portraitResId = R.drawable.mira_portrait,
    )
}

@Composable
fun InterviewCoachApp(qaScenario: String?) {
    val viewModel: InterviewCoachViewModel = viewModel()
    val voicePlayback = rememberVoicePlaybackController()
    // Plain remember, so the selected destination and the auto-voice flag return to Chat and off
    // when the activity is recreated.
    val destinationState = remember { mutableStateOf(AppDestination.Chat) }
    val autoVoiceEnabledState = remember { mutableStateOf(false) }
    // The pinned behaviour keeps the top app bar in place while the content scrolls under it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // Keyed on qaScenario, so seeding runs once per scenario value. A null or unrecognised name
    // matches no branch and leaves the view model untouched.
    LaunchedEffect(qaScenario) {
        when (qaScenario) {
            "chat" -> viewModel.seedQaChatState()
            "post-answer" -> viewModel.seedQaPostAnswerState()
            "completed-pending" -> viewModel.seedQaCompletedPendingState()
            "review" -> viewModel.seedQaReviewState()
            "loading" -> viewModel.seedQaLoadingState()
            "network-error" -> viewModel.seedQaNetworkErrorState()
        }
    }
    InterviewCoachTheme {
        InterviewCoachAppContent(
            viewModel = viewModel,
            showReleaseTrustAccess = !BuildConfig.DEBUG,
            scrollBehavior = scrollBehavior,
            immersiveChatChrome = destinationState.value == AppDestination.Chat && viewModel.activeSession != null,
            activePersona = personaForMode(viewModel.interviewMode),
            destinationState = destinationState,
            autoVoiceEnabledState = autoVoiceEnabledState,
            voicePlayback = voicePlayback,
            qaScenario = qaScenario,
        )
    }
}
