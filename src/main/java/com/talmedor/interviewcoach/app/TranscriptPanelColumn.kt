/*
 * Places TranscriptPanel inside a Column, passing the session, the active persona as its persona,
 * and a voice playback controller that may be null.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.talmedor.interviewcoach.data.InterviewSessionResponse

@Composable
internal fun ColumnScope.TranscriptPanelColumn(
    session: InterviewSessionResponse,
    activePersona: PersonaSpec,
    voicePlayback: VoicePlaybackController?,
) {
    TranscriptPanel(
        session = session,
        persona = activePersona,
        voicePlayback = voicePlayback,
    )
}
