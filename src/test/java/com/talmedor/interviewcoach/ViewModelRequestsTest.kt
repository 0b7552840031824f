/*
 * Each test drives InterviewCoachViewModel against a local server and then checks what the server
 * received and the view model's public fields. JUnit builds a new instance per test method, so
 * every test gets its own started server and view model, and the server is shut down after it.
 * Responses are enqueued in the order the calls will consume them, and each call that sends a
 * request is followed by awaitRequest before fields or takeRequest are read.
 */
package com.talmedor.interviewcoach

import com.google.gson.JsonParser
import com.talmedor.interviewcoach.app.InterviewCoachViewModel
import com.talmedor.interviewcoach.app.WorkspacePreset
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** The view model's requests through the real InterviewCoachApiFactory against a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class ViewModelRequestsTest {
    private val server = MockWebServer().apply { start() }
    /**
     * The base URL carries a /coach path, which the health test uses to show that requests keep
     * that prefix.
     */
    private val viewModel = InterviewCoachViewModel().apply { backendBaseUrl = server.url("/coach").toString() }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun healthCheckKeepsThePathPrefixAndListsEachDependency() {
        server.enqueue(
            MockResponse().setHeader("x-request-id", "req-7").setBody(
                """{"status":"ready","service":"coach","environment":"test","version":"1.2.3","dependencies":{
                "store":{"status":"ok","detail":"in memory","latency_ms":0.4,"required":true},
                "voice":{"status":"degraded","detail":"slow","latency_ms":null,"required":false}}}""",
            ),
        )
        viewModel.checkBackendHealth()
        viewModel.awaitRequest()
        // The health path is expected under the /coach prefix, not at the server root.
        assertEquals("/coach/health/ready", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // Expected format: the status in upper case, then the service and version, then one line
        // per dependency with its status and detail; latency_ms and required are not shown, and
        // the null latency must still parse.
        assertEquals("READY • coach 1.2.3\n- store: ok (in memory)\n- voice: degraded (slow)", viewModel.healthStatus)
        assertEquals("req-7", viewModel.lastRequestId)
        assertEquals("Checked backend health.", viewModel.infoMessage)
    }

    @Test
    fun failuresBecomeTheUserMessagesInTheInterviewLanguage() {
        // A 500 whose body looks like a stack trace; the expected message is the generic one, so
        // none of the body reaches the user.
        server.enqueue(MockResponse().setResponseCode(500).setBody("java.lang.IllegalStateException: boom"))
        viewModel.checkBackendHealth()
        viewModel.awaitRequest()
        assertEquals("Something went wrong. Your work is still here; try again.", viewModel.errorMessage)

        viewModel.interviewLanguageTag = "de"
        // The server drops the connection at once; with the tag set to de, the network-failure
        // text is expected in German.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        viewModel.checkBackendHealth()
        viewModel.awaitRequest()
        assertEquals(
            "Die Netzwerkanfrage ist fehlgeschlagen. Ihr Entwurf bleibt hier; prüfen Sie die Verbindung und versuchen Sie es erneut.",
            viewModel.errorMessage,
        )

        viewModel.interviewLanguageTag = "en"
        // The server never answers, so the call has to end by timing out, which gives a different
        // message from the dropped connection above.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        viewModel.checkBackendHealth()
        viewModel.awaitRequest()
        assertEquals(
            "The live interview service took too long to respond. Your draft is still here; try again in a moment.",
            viewModel.errorMessage,
        )

        // A host under .invalid never resolves, so this failure is expected to give the
        // unreachable message rather than the network-failure one.
        viewModel.backendBaseUrl = "http://coach-backend.invalid/"
        viewModel.checkBackendHealth()
        viewModel.awaitRequest()
        assertEquals("Service is unreachable. Setup saved; check connection and try again.", viewModel.errorMessage)
        // None of the four checks succeeded, so healthStatus still holds its initial text.
        assertEquals("Backend not checked yet.", viewModel.healthStatus)
    }

    @Test
    fun anEmptyAnswerIsRefusedBeforeAnyRequest() {
        // The seeded chat state supplies an active session, so only the whitespace-only draft
        // should stop the submit.
        viewModel.seedQaChatState()
        viewModel.candidateAnswerDraft = "   \n "
        viewModel.submitCandidateTurn()
        assertEquals("Candidate answer cannot be empty.", viewModel.errorMessage)
        assertEquals(false, viewModel.isBusy)
        // No response was enqueued; a count of zero shows the refusal comes before any request is
        // sent.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun presetClearsStoredStateAndResetRestoresTheDefaults() {
        viewModel.seedQaReviewState()
        // Set before the preset: the preset is expected to fill fullName and seniority and to drop
        // the seeded profile, session and history, but to keep this mode.
        viewModel.interviewMode = "technical"
        viewModel.applyWorkspacePreset(WorkspacePreset.AI_ARCHITECT)
        assertEquals("Avery Chen", viewModel.fullName)
        assertEquals("staff", viewModel.seniority)
        assertEquals("technical", viewModel.interviewMode)
        assertNull(viewModel.candidateProfile)
        assertNull(viewModel.activeSession)
        assertTrue(viewModel.sessionHistory.isEmpty())
        assertTrue(viewModel.canPrepareWorkspace())

        // The reset is expected to restore the defaults: an empty name, senior, recruiter, and a
        // workspace that can no longer be prepared.
        viewModel.resetWorkspaceDrafts()
        assertEquals("", viewModel.fullName)
        assertEquals("senior", viewModel.seniority)
        assertEquals("recruiter", viewModel.interviewMode)
        assertEquals(false, viewModel.canPrepareWorkspace())
    }

    @Test
    fun requestsCarryCsvListsAndThePreferredLanguageNote() {
        viewModel.applyWorkspacePreset(WorkspacePreset.AI_ENGINEER)
        // Splitting on commas, trimming and dropping empty items turns " Python, ,FastAPI ," into
        // ["Python","FastAPI"], as asserted below.
        viewModel.focusAreas = " Python, ,FastAPI ,"
        // The 503 only lets the call finish; this test reads the request body, not the result.
        server.enqueue(MockResponse().setResponseCode(503))
        viewModel.createCandidateProfile()
        viewModel.awaitRequest()
        val profile = JsonParser.parseString(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).asJsonObject
        assertEquals("""["Python","FastAPI"]""", profile["focus_areas"].toString())
        // Seven years is expected to come from the AI_ENGINEER preset, since the test does not set
        // it.
        assertEquals(7, profile["years_experience"].asInt)

        viewModel.seedQaChatState()
        viewModel.interviewLanguageTag = "uk"
        server.enqueue(MockResponse().setResponseCode(503))
        viewModel.startInterviewSession()
        viewModel.awaitRequest()
        val session = JsonParser.parseString(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).asJsonObject
        // The session notes are expected to be the seeded notes, a newline and "Preferred
        // interview language: " with the tag.
        assertEquals("Android production candidate flow\nPreferred interview language: uk", session["notes"].asString)
        assertEquals("qa-candidate", session["candidate_profile_id"].asString)
    }
}
