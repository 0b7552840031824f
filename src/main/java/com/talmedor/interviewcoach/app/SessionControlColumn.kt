/*
 * Lets SessionControlPanel sit inside a Column, forwarding the session, persona, auto-voice flag,
 * toggle callback and optional voice playback controller. The flag arrives as a plain value, so
 * the toggle callback is this panel's only way to change it.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.talmedor.interviewcoach.data.InterviewSessionResponse

@Composable
internal fun ColumnScope.SessionControlColumn(
    viewModel: InterviewCoachViewModel,
    session: InterviewSessionResponse,
    activePersona: PersonaSpec,
    autoVoiceEnabled: Boolean,
    onToggleAutoVoice: () -> Unit,
    voicePlayback: VoicePlaybackController?,
) {
    SessionControlPanel(
        viewModel = viewModel,
        session = session,
        activePersona = activePersona,
        autoVoiceEnabled = autoVoiceEnabled,
        onToggleAutoVoice = onToggleAutoVoice,
        voicePlayback = voicePlayback,
    )
}
