/*
 * Taps through MainActivity's Chat destination under Robolectric against a CoachBackendStub, which
 * is created with each test instance and stopped after each test. The helpers find nodes by
 * visible text and scroll the scrollable container, then the node, into view. They then let the
 * main looper and Compose settle. Requests to the stub run off the main thread, so tests wait with
 * settleUntil on a view-model condition. Four tests open their session through openSession, which
 * sets the view model directly. The preparation and step-by-step tests walk the forms by tapping.
 */
package com.talmedor.interviewcoach

import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.talmedor.interviewcoach.app.InterviewCoachViewModel
import com.talmedor.interviewcoach.app.WorkspacePreset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import stubs.CoachBackendStub
import java.util.Locale

/** The Chat destination's jobs, tapped through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {
    /**
     * An empty rule, because launchMainActivity sets the content and the rule owns no activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A property initializer runs once per test instance, and JUnit makes a new instance for each
     * test, so every test gets its own stub.
     */
    private val backend = CoachBackendStub(0).start()
    /**
     * The resume and job text are long enough for the preparation step's "enough text" checks.
     */
    private val resume = "Built retrieval services in Python and Kotlin, ran them in production and cut latency by half with caching."
    private val jobText = "We need a platform engineer who owns Kotlin services, observability and delivery from design to production."

    @After
    fun stopBackend() = backend.stop()

    /**
     * With the activity as owner, ViewModelProvider returns the same instance the screens draw
     * from.
     */
    private fun ActivityScenario<MainActivity>.viewModel(): InterviewCoachViewModel {
        lateinit var viewModel: InterviewCoachViewModel
        onActivity { viewModel = ViewModelProvider(it)[InterviewCoachViewModel::class.java] }
        return viewModel
    }

    /** Opens a session as the chat-first flow does, pointed at the stand-in. */
    private fun ActivityScenario<MainActivity>.openSession(): InterviewCoachViewModel = viewModel().apply {
        // Settles first so the activity's content is composed before the view model is changed.
        compose.settle()
        // Must be set before prepareAndStartInterview, or the request goes to the default address.
        backendBaseUrl = backend.baseUrl
        applyWorkspacePreset(WorkspacePreset.AI_ENGINEER)
        prepareAndStartInterview()
        // Waits for both conditions: activeSession can be set while the request is still busy.
        compose.settleUntil { activeSession != null && !isBusy }
    }

    /** Brings the first matching node into view: its list item first, then the node itself. */
    private fun scrollTo(matcher: SemanticsMatcher) {
        // Expects exactly one scrollable node. performScrollToNode reaches list items that aren't
        // composed yet, and the second scroll then brings the node itself into view.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(matcher)
        compose.onAllNodes(matcher).onFirst().performScrollTo()
    }

    private fun tap(text: String) {
        scrollTo(hasText(text))
        compose.onNodeWithText(text).performClick()
        compose.settle()
    }

    private fun type(label: String, value: String) {
        scrollTo(hasText(label))
        // A text field's label and value are both texts of one node, so label plus a set-text
        // action picks the field rather than the label alone.
        compose.onNode(hasText(label) and hasSetTextAction()).performTextReplacement(value)
        compose.settle()
    }

    /**
     * Substring matching lets long texts, such as a full turn, match.
     */
    private fun assertShown(text: String) = scrollTo(hasText(text, substring = true))

    @Test
    fun presetFillsTheWorkspaceAndResetClearsIt() {
        launchMainActivity().use {
            compose.settle()
            // A preset chip fills the fields. The check looks for the name field holding the
            // preset's name.
            tap("AI architect")
            scrollTo(hasText("Full name"))
            compose.onNode(hasText("Full name") and hasText("Avery Chen")).assertExists()
            tap("Reset workspace")
            scrollTo(hasText("Full name"))
            // After Reset workspace, the same field and value pair must be gone.
            compose.onNode(hasText("Full name") and hasText("Avery Chen")).assertDoesNotExist()
        }
    }

    @Test
    fun voicePlaysATurnAndAutoVoiceSpeaksTheNextQuestion() {
        // Registered before launch so the engine reports US English as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        launchMainActivity().use { scenario ->
            val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
            // The shadow engine never calls back by itself, so onInit(SUCCESS) is fired on the
            // main thread to mark voice as ready.
            scenario.onActivity { shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS) }
            val viewModel = scenario.openSession()
            scrollTo(hasContentDescription("Play this question"))
            compose.onNodeWithContentDescription("Play this question").performClick()
            // Play speaks the opening question's exact text.
            assertEquals(viewModel.activeSession!!.turns[0].message_text, shadowOf(engine).lastSpokenText)
            tap("Turn auto voice on")
            type("Your answer", "I moved the search service to Kotlin and halved its latency.")
            tap("Send")
            // Three turns means the reply has arrived. With auto voice on, the new question is
            // spoken without a tap.
            compose.settleUntil { viewModel.activeSession!!.turns.size == 3 }
            assertEquals(viewModel.activeSession!!.turns[2].message_text, shadowOf(engine).lastSpokenText)
        }
    }

    @Test
    fun backendHealthCheckShowsStatusAndDependencies() {
        launchMainActivity().use {
            compose.settle()
            type("Backend URL", backend.baseUrl)
            tap("Check health")
            // The status comes from a network call, so the wait polls the screen text rather than
            // a view-model field.
            compose.settleUntil { compose.onAllNodesWithText("OK • coach-backend-stub 1.0.0", substring = true).fetchSemanticsNodes().isNotEmpty() }
            assertShown("- memory_store: ok")
        }
    }

    @Test
    fun preparationFlowValidatesEachStepAndStartsTheChat() {
        launchMainActivity().use { scenario ->
            val viewModel = scenario.viewModel()
            viewModel.backendBaseUrl = backend.baseUrl
            compose.settle()
            // Continue with empty Background fields shows the Background message and stays on that
            // step.
            tap("Continue")
            assertShown("Add your name and enough resume text.")
            type("Your name", "Dana Levi")
            type("Resume", resume)
            tap("Continue")
            type("Role title", "Platform Engineer")
            // Start chat with only a role fails the workspace check and shows the Role message.
            tap("Start chat")
            assertShown("Add the role and enough job description text.")
            tap("Technical")
            // The Deutsch chip stores tag de, which the session notes must end with.
            tap("Deutsch")
            type("Job description", jobText)
            tap("Start chat")
            compose.settleUntil { viewModel.activeSession != null }
            assertShown("Conversation with Theo")
            // The chosen language reaches the server inside the session notes.
            assertTrue(viewModel.activeSession!!.notes!!.endsWith("Preferred interview language: de"))
        }
    }

    @Test
    fun stepByStepSetupStoresCandidateAndJobThenStartsTheSession() {
        launchMainActivity().use { scenario ->
            val viewModel = scenario.viewModel()
            viewModel.backendBaseUrl = backend.baseUrl
            compose.settle()
            // The preset fills the workspace. Each store step waits for its result and idle before
            // the next tap.
            tap("AI engineer")
            tap("Store candidate profile")
            compose.settleUntil { viewModel.candidateProfile != null && !viewModel.isBusy }
            tap("Store job description")
            compose.settleUntil { viewModel.jobDescription != null && !viewModel.isBusy }
            // Shown once the job description has been stored.
            assertShown("Ingestion: completed")
            scrollTo(hasText("Start Session"))
            // Start Session can match more than one node, so the first is clicked.
            compose.onAllNodesWithText("Start Session").onFirst().performClick()
            compose.settleUntil { viewModel.activeSession != null }
            assertShown("Conversation with Mira")
        }
    }

    @Test
    fun sendingAnAnswerBringsTheNextQuestion() {
        launchMainActivity().use { scenario ->
            val viewModel = scenario.openSession()
            type("Your answer", "I cut p95 latency from 900 ms to 300 ms by caching embeddings.")
            tap("Send")
            compose.settleUntil { viewModel.activeSession!!.turns.size == 3 }
            // The next question is checked on screen, not only in the view model.
            assertShown(viewModel.activeSession!!.turns.last().message_text)
        }
    }

    @Test
    fun rewriteCanBeUsedAsTheDraft() {
        launchMainActivity().use { scenario ->
            val viewModel = scenario.openSession()
            type("Your answer", "I owned the retrieval service and made it faster.")
            tap("Rewrite")
            compose.settleUntil { viewModel.answerRewrite != null }
            // The rewrite card names the persona and its role.
            assertShown("Rewritten by Mira, Senior Technical Recruiter")
            tap("Use rewrite")
            scrollTo(hasText("Your answer"))
            // After Use rewrite, the answer field holds the rewritten text.
            compose.onNode(hasText("Your answer") and hasText(viewModel.answerRewrite!!.rewritten_answer)).assertExists()
        }
    }

    @Test
    fun finishingShowsTheReportAndOpensTheReview() {
        launchMainActivity().use { scenario ->
            val viewModel = scenario.openSession()
            tap("Finish")
            // Waits for completed and idle so the report banner has been drawn before the check.
            compose.settleUntil { viewModel.activeSession!!.status == "completed" && !viewModel.isBusy }
            assertShown("Your report is ready")
            tap("Open review")
            // Open review leaves the chat, so the banner must leave the tree.
            compose.onNodeWithText("Your report is ready").assertDoesNotExist()
        }
    }
}
