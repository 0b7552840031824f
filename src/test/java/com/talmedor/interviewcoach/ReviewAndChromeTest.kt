/*
 * Checks the Review destination and the surrounding chrome under Robolectric with native graphics:
 * the bottom bar or rail by window width, the trust menu link, the campus link's language and the
 * busy overlay. No backend is started here. Tests launch MainActivity with QA state extras where
 * they need a session, report or busy state. Expected strings come from app resources through
 * text(), with format arguments where needed. Links are checked by reading the next started
 * activity's intent from the shadow activity, so nothing is opened.
 */
package com.talmedor.interviewcoach

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.talmedor.interviewcoach.app.InterviewCoachViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReviewAndChromeTest {
    /**
     * An empty rule, since launchMainActivity starts the activity itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int, vararg args: Any): String =
        ApplicationProvider.getApplicationContext<Context>().getString(id, *args)

    /** From immersive chat (a QA state with a session), the top bar's Review action opens Review. */
    private fun openReview(qaState: String) = launchMainActivity(qaState).also {
        // Settles before the click so the top bar's Review action exists.
        compose.settle()
        compose.onNodeWithContentDescription(text(R.string.tab_review)).performClick()
        compose.settle()
    }

    private fun assertShown(text: String) {
        // Scrolls the first scrollable container to the text, then the first matching node into
        // view, and requires it to be displayed.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text, substring = true))
        compose.onAllNodesWithText(text, substring = true).onFirst().performScrollTo().assertIsDisplayed()
    }

    /**
     * Requiring a selectable node picks the navigation item rather than other texts with the same
     * label.
     */
    private fun reviewNavItem() = compose.onNode(hasText(text(R.string.tab_review)) and isSelectable())

    @Test
    fun reviewShowsSignalRubricInsightsMissionAndHistory() {
        // The review state must show a promising signal, two insights, the retrieval mission, and
        // a history entry with 2 turns and an overall score of 2.9.
        openReview("review").use {
            listOf(
                text(R.string.overall_signal_promising),
                "Impact lacks hard numbers.",
                "Clear ownership of production AI delivery.",
                text(R.string.mission_retrieval_title),
                text(R.string.history_item_turns, 2),
                text(R.string.history_item_overall_score, 2.9),
            ).forEach(::assertShown)
        }
    }

    @Test
    fun reviewWithoutReportShowsReadinessAndLeadsBackToTheInterview() {
        // A completed session without a report, so Review shows its readiness and pending states.
        openReview("completed-pending").use {
            listOf(
                text(R.string.empty_review_setup_ready),
                "completed",
                text(R.string.empty_review_report_pending),
                text(R.string.review_pending),
            ).forEach(::assertShown)
            // The ready action leaves Review, so the empty-state title must disappear.
            compose.onNodeWithText(text(R.string.empty_review_action_ready)).performClick()
            compose.settle()
            compose.onNodeWithText(text(R.string.empty_review_title)).assertDoesNotExist()
        }
    }

    @Test
    @Config(qualifiers = "w600dp-h900dp")
    fun belowWideWidthTheBottomBarNavigates() {
        launchMainActivity().use {
            compose.settle()
            val item = reviewNavItem()
            // At 600dp wide, the Review item must sit in the lower half of the screen, where a
            // bottom bar is drawn.
            assertTrue(item.getBoundsInRoot().top > compose.onRoot().getBoundsInRoot().bottom / 2)
            item.performClick()
            compose.settle()
            // The selected state shows the click navigated, not only that the item exists.
            item.assertIsSelected()
        }
    }

    @Test
    @Config(qualifiers = "w920dp-h700dp")
    fun atWideWidthTheRailNavigates() {
        launchMainActivity().use {
            compose.settle()
            val item = reviewNavItem()
            val root = compose.onRoot().getBoundsInRoot()
            // At 920dp wide, the item must sit in the left quarter and the upper half, which is
            // where a side rail is drawn.
            assertTrue(item.getBoundsInRoot().right < root.right / 4 && item.getBoundsInRoot().top < root.bottom / 2)
            item.performClick()
            compose.settle()
            item.assertIsSelected()
        }
    }

    @Test
    fun trustMenuOpensThePrivacyPolicy() {
        launchMainActivity().use { scenario ->
            compose.settle()
            // Opens the menu by its content description. The intent is read from the shadow
            // activity, so no browser runs.
            compose.onNodeWithContentDescription(text(R.string.menu_trust_access_content_description)).performClick()
            compose.onNodeWithText(text(R.string.menu_privacy_policy)).performClick()
            scenario.onActivity { activity ->
                val intent = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, intent.action)
                assertEquals("https://portal.example/privacy/", intent.dataString)
            }
        }
    }

    @Test
    fun campusLinkFollowsTheDeviceLanguage() {
        val deviceLocale = Locale.getDefault()
        // The test sets the older iw language code and expects he in the link.
        Locale.setDefault(Locale("iw"))
        try {
            openReview("review").use { scenario ->
                val campus = text(R.string.mission_open_sell_systems_campus)
                assertShown(campus)
                compose.onAllNodesWithText(campus).onFirst().performClick()
                scenario.onActivity {
                    assertEquals("https://campus.example/?lang=he", shadowOf(it).nextStartedActivity.dataString)
                }
            }
        } finally {
            // The default locale is JVM-wide, so it is restored even when the test fails, to keep
            // later tests unaffected.
            Locale.setDefault(deviceLocale)
        }
    }

    @Test
    fun busyOverlayShowsWhileARequestRuns() {
        // The loading state starts with isBusy set, so the overlay title shows at once.
        launchMainActivity("loading").use { scenario ->
            compose.settle()
            compose.onNodeWithText(text(R.string.state_loading_title)).assertIsDisplayed()
            // Clears isBusy on the main thread through onActivity. The overlay must then be gone
            // after the next settle.
            scenario.onActivity { ViewModelProvider(it)[InterviewCoachViewModel::class.java].isBusy = false }
            compose.settle()
            compose.onNodeWithText(text(R.string.state_loading_title)).assertDoesNotExist()
        }
    }
}
