/*
 * Builds the app's top-level Material 3 scaffold and chooses between a bottom bar and a side
 * navigation rail based on the width reported by the enclosing BoxWithConstraints. The instance is
 * rendered by calling it as a composable. The destination and auto-voice flags are shared
 * MutableStates: the bars, the rail and the surface callbacks write them, and those writes
 * recompose whatever reads them. Immersive chat chrome hides both the bar and the rail, and a busy
 * overlay covers the content while the view model reports busy.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class AppScaffoldContent(
    private val immersiveChatChrome: Boolean,
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val viewModel: InterviewCoachViewModel,
    private val showReleaseTrustAccess: Boolean,
    private val activePersona: PersonaSpec,
    private val destinationState: MutableState<AppDestination>,
    private val autoVoiceEnabled: MutableState<Boolean>,
    private val voicePlayback: VoicePlaybackController?,
    private val qaScenario: String?,
) {
    /**
     * The invoke operator lets a caller write content(this) inside a BoxWithConstraints block. For
     * example, 840dp wide gives the bottom bar and 1000dp gives the rail, unless immersive chrome
     * is on.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Wide layouts show a side navigation rail instead of the bottom bar.
        val useNavigationRail = scope.maxWidth >= 920.dp
        // The transparent container color lets anything drawn behind the scaffold show through.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopBarContent(
                    immersiveChatChrome = immersiveChatChrome,
                    useNavigationRail = useNavigationRail,
                    scrollBehavior = scrollBehavior,
                    viewModel = viewModel,
                    showReleaseTrustAccess = showReleaseTrustAccess,
                    activePersona = activePersona,
                    destinationState = destinationState,
                )
            },
            bottomBar = {
                if (!useNavigationRail && !immersiveChatChrome) {
                    // Choosing a tab writes destinationState, which recomposes the surface below
                    // with the new destination.
                    CompactBottomBar(destinationState.value) { destinationState.value = it }
                }
            },
            containerColor = Color.Transparent,
        ) { innerPadding ->
            if (useNavigationRail && !immersiveChatChrome) {
                // This Row consumes innerPadding itself, so the nested surface receives empty
                // PaddingValues and the insets are not applied twice.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    AppNavigationRail(destinationState.value) { destinationState.value = it }
                    // A weight of 1f gives the surface all the width left after the rail.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // onToggleVoice flips the shared auto-voice flag. The chat, voice and
                        // review callbacks only change the destination.
                        DestinationSurface(
                            destination = destinationState.value,
                            viewModel = viewModel,
                            contentPadding = PaddingValues(),
                            autoVoiceEnabled = autoVoiceEnabled.value,
                            onToggleVoice = { autoVoiceEnabled.value = !autoVoiceEnabled.value },
                            voiceController = voicePlayback,
                            onOpenChat = { destinationState.value = AppDestination.Chat },
                            onOpenVoice = { destinationState.value = AppDestination.Chat },
                            onReviewInterviewer = { destinationState.value = AppDestination.Review },
                            qaScenario = qaScenario,
                        )
                    }
                }
            } else {
                // This branch covers both compact width and immersive chrome at any width. The
                // surface gets innerPadding so its content clears the top bar and any bottom bar.
                DestinationSurface(
                    destination = destinationState.value,
                    viewModel = viewModel,
                    contentPadding = innerPadding,
                    autoVoiceEnabled = autoVoiceEnabled.value,
                    onToggleVoice = { autoVoiceEnabled.value = !autoVoiceEnabled.value },
                    voiceController = voicePlayback,
                    onOpenChat = { destinationState.value = AppDestination.Chat },
                    onOpenVoice = { destinationState.value = AppDestination.Chat },
                    onReviewInterviewer = { destinationState.value = AppDestination.Review },
                    qaScenario = qaScenario,
                )
            }
            // The overlay is emitted after the surface in the same content slot, so it stacks on
            // top of it while the view model reports busy.
            if (viewModel.isBusy) {
                BusyOverlay()
            }
        }
    }
}
