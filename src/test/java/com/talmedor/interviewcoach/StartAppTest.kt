/*
 * Two Robolectric tests launch the main activity under an empty Compose rule, which starts no
 * activity itself, so each test opens one with launchMainActivity and closes it through use. The
 * first takes one QA state from the environment and records the screen it gets; the second walks
 * through a fixed set of QA states and checks one text for each.
 */
package com.talmedor.interviewcoach

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in its host, Robolectric, as the README says: the QA state comes from the system
 * property icQaState (none by default), the screen's texts are printed and a screenshot is written
 * to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startsOnTheChatScreen() {
        // An unset property and one holding only whitespace both mean no QA state, which launches
        // the default screen.
        val qaState = System.getProperty("icQaState")?.takeIf { it.isNotBlank() }
        launchMainActivity(qaState).use { scenario ->
            compose.settle()
            val texts = compose.screenTexts()
            println("---- screen (icQaState=${qaState ?: "none"}) ----")
            texts.forEach(::println)
            // The state is part of the file name, so icQaState=review writes start-review.png and
            // no state writes start-default.png.
            val png = scenario.screenshot("target/screenshots/start-${qaState ?: "default"}.png")
            println("---- screenshot: ${png.path}")
            assertTrue(png.length() > 0)
            // The four labels are asserted only for the default launch; a seeded state's screen is
            // printed and captured but not checked.
            if (qaState == null) {
                assertTrue(texts.containsAll(listOf("Interview Coach", "Chat", "Review", "Your background")))
            }
        }
    }

    @Test
    fun eachQaStateSeedsItsScreen() {
        // Each key is a QA state and each value is one text its screen must show; the key unknown
        // is expected to fall back to the clean-workspace hint.
        mapOf(
            "chat" to "QA seeded active chat state.",
            "post-answer" to "QA seeded post-answer chat state.",
            "completed-pending" to "QA seeded completed session with pending report.",
            "review" to "QA seeded review state.",
            "loading" to "Opening the live interview with the current setup.",
            "network-error" to "Service is unreachable. Setup saved; check connection and try again.",
            "unknown" to "Start with a clean workspace or load a guided scenario, then persist the candidate and target role before opening a real interview.",
        ).forEach { (qaState, message) ->
            launchMainActivity(qaState).use {
                compose.settle()
                // The state is the failure message, so a miss names it; the text must equal a
                // whole entry of screenTexts, not a substring of one.
                assertTrue(qaState, message in compose.screenTexts())
            }
        }
    }
}
