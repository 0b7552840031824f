/*
 * Creates a text-to-speech engine tied to the composition's Context. It exposes a
 * VoicePlaybackController only after the engine reports success and an English or device voice is
 * usable. The controller is held in Compose state, so callers get null first and recompose when it
 * appears; if no locale qualifies, it stays null. Disposal stops speech, clears the controller and
 * shuts the engine down.
 */
package com.talmedor.interviewcoach.app

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import java.util.Locale

@Composable
fun rememberVoicePlaybackController(): VoicePlaybackController? {
    val context = LocalContext.current
    var controller by remember {
        mutableStateOf<VoicePlaybackController?>(null)
    }
    // Keyed on context, so a new Context disposes the old engine and builds a fresh one.
    DisposableEffect(context) {
        // The init callback refers back to the engine it is registered on.
        lateinit var engine: TextToSpeech
        engine = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val preferredLocale = selectInitialVoiceLocale(
                    textToSpeech = engine,
                    deviceLocale = Locale.getDefault(),
                )
                if (preferredLocale != null) {
                    engine.setLanguage(preferredLocale)
                    // Slightly slower than the normal rate of 1.0.
                    engine.setSpeechRate(0.94f)
                    controller = VoicePlaybackController(textToSpeech = engine)
                }
            }
        }
        onDispose {
            controller?.stop()
            controller = null
            engine.stop()
            engine.shutdown()
        }
    }
    return controller
}

private fun selectInitialVoiceLocale(
    textToSpeech: TextToSpeech,
    deviceLocale: Locale,
): Locale? {
    // The three English locales are tried in order: US, then UK, then generic English. The device
    // locale is tried only if none of them is available, so a German device with US English
    // installed still speaks US English.
    return listOf(Locale.US, Locale.UK, Locale.ENGLISH).firstOrNull { candidate ->
        supportsVoiceLocale(textToSpeech, candidate)
    } ?: deviceLocale.takeIf { candidate ->
        supportsVoiceLocale(textToSpeech, candidate)
    }
}

internal fun supportsVoiceLocale(textToSpeech: TextToSpeech, locale: Locale): Boolean {
    val availability = textToSpeech.isLanguageAvailable(locale)
    // Partial matches pass, including language-only and country-level availability. Only missing
    // data or an unsupported language fail.
    return availability != TextToSpeech.LANG_NOT_SUPPORTED &&
        availability != TextToSpeech.LANG_MISSING_DATA
}
