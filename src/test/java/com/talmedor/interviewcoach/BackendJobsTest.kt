/*
 * Runs the view model's backend jobs against a CoachBackendStub, with no UI. Each test sets
 * drafts, calls a job through request, and checks state only after isBusy clears. setUp gives
 * every test the same workspace: English and the AI_ENGINEER preset. The tests cover the answer,
 * rewrite, finish and history path, the server closing a session after ANSWERS_PER_SESSION
 * answers, and refused or unknown ids. For refused or unknown ids, the user gets one generic
 * message and the earlier session stays in place.
 */
package com.talmedor.interviewcoach

import com.talmedor.interviewcoach.app.InterviewCoachViewModel
import com.talmedor.interviewcoach.app.WorkspacePreset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ANSWERS_PER_SESSION
import stubs.CoachBackendStub

/**
 * The view model's backend jobs, run as the screens call them, through the real
 * InterviewCoachApiFactory against the backend stand-in on a free loopback port.
 */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    /**
     * Every refusal checked here shows this same text, whatever the server's reason.
     */
    private val fallback = "Something went wrong. Your work is still here; try again."
    private lateinit var stub: CoachBackendStub
    private lateinit var viewModel: InterviewCoachViewModel

    @Before
    fun setUp() {
        // Port 0 asks for any free port; the view model then reads the chosen address from
        // baseUrl.
        stub = CoachBackendStub(port = 0).start()
        viewModel = InterviewCoachViewModel()
        viewModel.backendBaseUrl = stub.baseUrl
        // Pinned so every test starts from the same interview language.
        viewModel.interviewLanguageTag = "en"
        // The preset fills all four drafts, so prepareAndStartInterview passes its input checks
        // without typing.
        viewModel.applyWorkspacePreset(WorkspacePreset.AI_ENGINEER)
    }

    @After
    fun tearDown() = stub.stop()

    /** Calls [action], then runs the main looper (viewModelScope) until its request is done. */
    private fun request(action: InterviewCoachViewModel.() -> Unit) {
        // awaitRequest polls isBusy, so the action must set it before returning, or the wait ends
        // at once.
        viewModel.action()
        viewModel.awaitRequest()
    }

    @Test
    fun interviewRewriteFinishReportAndHistory() {
        // The rewrite check below expects the technical mode's persona role.
        viewModel.interviewMode = "technical"
        request { prepareAndStartInterview() }
        val opened = viewModel.activeSession!!
        viewModel.candidateAnswerDraft = "I cut p95 latency from 900 ms to 300 ms because I cached embeddings."
        request { submitCandidateTurn() }
        val turns = viewModel.activeSession!!.turns
        // One answer gives three turns: the opening question, the answer and the next question.
        assertEquals(listOf("interviewer", "candidate", "interviewer"), turns.map { it.speaker })
        assertTrue(turns.last().message_text, turns.last().message_text.contains("FastAPI"))
        // A successful submit clears the draft; the refused turn in the next test keeps it.
        assertEquals("", viewModel.candidateAnswerDraft)

        viewModel.candidateAnswerDraft = "We moved the queue. It was hard. It worked."
        request { rewriteCurrentAnswer() }
        val rewrite = viewModel.answerRewrite!!
        assertEquals("Staff Software Engineer", rewrite.persona_role)
        assertTrue(rewrite.coaching_points.any { "number" in it })
        // Local copy with no request, so no waiting is needed.
        viewModel.applyRewriteToDraft()
        assertEquals(rewrite.rewritten_answer, viewModel.candidateAnswerDraft)
        assertTrue(viewModel.candidateAnswerDraft.startsWith("Situation: We moved the queue."))

        request { completeActiveSession() }
        assertEquals("completed", viewModel.activeSession!!.status)
        val report = viewModel.activeReport!!
        assertEquals(opened.id, report.session_id)
        assertTrue(report.rubric_scores.isNotEmpty())
        // Once the session is completed, answers are refused on the client side.
        assertFalse(viewModel.canSubmitAnswer())

        request { refreshSessionHistory() }
        val item = viewModel.sessionHistory.single()
        assertEquals(opened.id, item.session_id)
        // The history score must equal the mean of the rubric scores within 0.051, which covers
        // rounding to one decimal. For example, scores 3, 3 and 2 average 2.667, so a stored 2.7
        // passes.
        assertEquals(report.rubric_scores.map { it.score }.average(), item.overall_score!!, 0.051)
        assertEquals("Session history refreshed.", viewModel.infoMessage)
        assertNotNull(viewModel.lastRequestId)
        assertNull(viewModel.errorMessage)
    }

    @Test
    fun chatFirstChainThenServerCompletesTheSessionAndRefusesMoreTurns() {
        request { prepareAndStartInterview() }
        // No mode was set in this test, so the message carries the default mode string as it is.
        assertEquals("Interview ready. recruiter session opened.", viewModel.infoMessage)
        assertNotNull(viewModel.candidateProfile)
        assertNotNull(viewModel.jobDescription)
        // The opening question is the only turn, and its metadata names the persona.
        assertEquals("Mira", viewModel.activeSession!!.turns.single().metadata!!["persona.name"])
        // Opening a session adds nothing to history.
        assertTrue(viewModel.sessionHistory.isEmpty())

        // Sends exactly ANSWERS_PER_SESSION answers. The last reply completes the session, and the
        // test expects a report and a scored history entry after it.
        repeat(ANSWERS_PER_SESSION) { index ->
            assertTrue(viewModel.canSubmitAnswer())
            viewModel.candidateAnswerDraft = "Answer ${index + 1}: I led the rollout."
            request { submitCandidateTurn() }
        }
        assertEquals("Candidate turn submitted. Session completed and report generated.", viewModel.infoMessage)
        assertEquals("completed", viewModel.activeSession!!.status)
        assertNotNull(viewModel.activeReport)
        assertNotNull(viewModel.sessionHistory.single().overall_score)

        // A turn on the finished session: 409, the user sees the fallback and keeps the draft.
        viewModel.candidateAnswerDraft = "One more thing."
        request { submitCandidateTurn() }
        assertEquals(fallback, viewModel.errorMessage)
        assertEquals("One more thing.", viewModel.candidateAnswerDraft)
    }

    @Test
    fun unknownIdsAndRefusedInputReachTheUserAsMessages() {
        request { prepareAndStartInterview() }
        val profile = viewModel.candidateProfile!!
        val session = viewModel.activeSession!!

        // The test expects the server to refuse this mode. activeSession must stay the session
        // already open, not be cleared or replaced.
        viewModel.interviewMode = "panel"
        request { startInterviewSession() }
        assertEquals(fallback, viewModel.errorMessage)
        assertEquals(session, viewModel.activeSession)

        viewModel.interviewMode = "design"
        // A valid mode with an unknown profile id also yields only the fallback message.
        viewModel.candidateProfile = profile.copy(id = "unknown-profile")
        request { startInterviewSession() }
        assertEquals(fallback, viewModel.errorMessage)
        assertEquals(session, viewModel.activeSession)

        val unknown = session.copy(id = "unknown-session")
        // Refreshing a session id the server doesn't know keeps the local copy in activeSession.
        viewModel.activeSession = unknown
        request { refreshCurrentSession() }
        assertEquals(fallback, viewModel.errorMessage)
        assertEquals(unknown, viewModel.activeSession)
    }
}
