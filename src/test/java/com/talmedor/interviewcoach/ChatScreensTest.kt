package com.talmedor.interviewcoach

import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/** The Chat destination's jobs, tapped through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun scrollTo(matcher: SemanticsMatcher) {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(matcher)
    }

    private fun tap(text: String) {
        scrollTo(hasText(text))
        compose.onNodeWithText(text).performClick()
        compose.settle()
    }

    @Test
    fun presetFillsTheWorkspaceAndResetClearsIt() {
        launchMainActivity().use {
            compose.settle()
            tap("AI architect")
            scrollTo(hasText("Full name"))
            compose.onNode(hasText("Full name") and hasText("Avery Chen")).assertExists()
            tap("Reset workspace")
            scrollTo(hasText("Full name"))
            compose.onNode(hasText("Full name") and hasText("Avery Chen")).assertDoesNotExist()
        }
    }

    @Test
    fun playingAnInterviewerTurnSpeaksIt() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        launchMainActivity("chat").use { scenario ->
            compose.settle()
            val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
            scenario.onActivity { shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS) }
            compose.settle()
            scrollTo(hasContentDescription("Play this question"))
            compose.onNodeWithContentDescription("Play this question").performClick()
            assertEquals(
                "Walk me through a production AI system you owned end to end. Keep it concrete: context, decision, trade-off, and result.",
                shadowOf(engine).lastSpokenText,
            )
        }
    }
}
