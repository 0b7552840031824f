/*
 * Fills the whole screen with the theme's background colour and hands layout to
 * AppScaffoldContent, passing the view model, persona, voice playback and QA scenario through
 * unchanged. Destination and auto-voice are passed as MutableState holders rather than plain
 * values, so the scaffold can both read them and replace them, and the caller sees the new values.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun InterviewCoachAppContent(
    viewModel: InterviewCoachViewModel,
    showReleaseTrustAccess: Boolean,
    scrollBehavior: TopAppBarScrollBehavior,
    immersiveChatChrome: Boolean,
    activePersona: PersonaSpec,
    destinationState: MutableState<AppDestination>,
    autoVoiceEnabledState: MutableState<Boolean>,
    voicePlayback: VoicePlaybackController?,
    qaScenario: String?,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // The result of AppScaffoldContent is invoked right away with this
        // BoxWithConstraintsScope, so the scaffold content runs inside the measured full-size box;
        // the auto-voice holder is passed under the name autoVoiceEnabled.
        AppScaffoldContent(
            immersiveChatChrome = immersiveChatChrome,
            scrollBehavior = scrollBehavior,
            viewModel = viewModel,
            showReleaseTrustAccess = showReleaseTrustAccess,
            activePersona = activePersona,
            destinationState = destinationState,
            autoVoiceEnabled = autoVoiceEnabledState,
            voicePlayback = voicePlayback,
            qaScenario = qaScenario,
        )(this)
    }
}
