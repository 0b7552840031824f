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
        val qaState = System.getProperty("icQaState")?.takeIf { it.isNotBlank() }
        launchMainActivity(qaState).use { scenario ->
            compose.settle()
            val texts = compose.screenTexts()
            println("---- screen (icQaState=${qaState ?: "none"}) ----")
            texts.forEach(::println)
            val png = scenario.screenshot("target/screenshots/start-${qaState ?: "default"}.png")
            println("---- screenshot: ${png.path}")
            assertTrue(png.length() > 0)
            assertTrue("Interview Coach" in texts)
        }
    }
}
