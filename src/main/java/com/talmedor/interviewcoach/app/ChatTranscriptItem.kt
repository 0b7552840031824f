/*
 * Renders one transcript turn as a chat bubble, found by index in the visible turns list; an index
 * outside that list makes the lookup throw.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talmedor.interviewcoach.data.InterviewTurnResponse

internal class ChatTranscriptItem(
    private val visibleTurns: List<InterviewTurnResponse>,
    private val persona: PersonaSpec,
    private val voicePlayback: VoicePlaybackController?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val turn = visibleTurns[index]
        SimpleChatBubble(
            turn = turn,
            persona = persona,
            onPlayVoice = if (turn.speaker == "interviewer") {
                { voicePlayback?.speak(turn.message_text) }
            } else {
                null
            },
        )
    }
}
