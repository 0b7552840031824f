/*
 * Wraps an initialized TextToSpeech engine to speak one trimmed utterance at a time, optionally
 * switching language first, and to stop playback.
 */
package com.talmedor.interviewcoach.app

import android.speech.tts.TextToSpeech
import java.util.Locale
import java.util.UUID

class VoicePlaybackController(
    private val textToSpeech: TextToSpeech,
) {
    fun speak(text: String, preferredLocale: Locale? = null) {
        val spokenText = text.trim()
        if (spokenText.isEmpty()) {
            return
        }
        // An unsupported requested locale drops the request silently instead of speaking in the
        // current voice.
        if (preferredLocale != null && !supports(preferredLocale)) {
            return
        }
        // The switch persists, so later calls without a locale keep this language.
        preferredLocale?.let(textToSpeech::setLanguage)
        textToSpeech.stop()
        // QUEUE_FLUSH with a fresh random utterance id replaces anything still queued.
        textToSpeech.speak(
            spokenText,
            TextToSpeech.QUEUE_FLUSH,
            null,
            UUID.randomUUID().toString(),
        )
    }

    fun supports(locale: Locale): Boolean = supportsVoiceLocale(textToSpeech, locale)

    fun stop() {
        textToSpeech.stop()
    }
}
