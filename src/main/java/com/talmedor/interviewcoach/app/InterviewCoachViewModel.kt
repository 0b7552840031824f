/*
 * Holds every form input, server result and status message of the interview coach screen as
 * Compose state, and turns user actions into backend calls. The can* checks validate drafts, and
 * launchRequest runs each call: it marks the model busy, runs a suspend block, and then writes
 * either the block's returned text to infoMessage or a localized error to errorMessage. A stored
 * profile and job description must both report completed ingestion before a session opens; turns,
 * rewrites and completion then work on activeSession and reload sessionHistory. The seedQa*
 * methods build the same state locally, without network calls, for fixed screen scenarios.
 */
package com.talmedor.interviewcoach.app

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talmedor.interviewcoach.data.AnswerRewriteRequest
import com.talmedor.interviewcoach.data.AnswerRewriteResponse
import com.talmedor.interviewcoach.data.CandidateProfileCreateRequest
import com.talmedor.interviewcoach.data.CandidateProfileNormalizationResponse
import com.talmedor.interviewcoach.data.CandidateProfileResponse
import com.talmedor.interviewcoach.data.CandidateSessionHistoryItemResponse
import com.talmedor.interviewcoach.data.IngestionStateResponse
import com.talmedor.interviewcoach.data.InterviewCoachApi
import com.talmedor.interviewcoach.data.InterviewCoachApiFactory
import com.talmedor.interviewcoach.data.InterviewReportResponse
import com.talmedor.interviewcoach.data.InterviewSessionCreateRequest
import com.talmedor.interviewcoach.data.InterviewSessionResponse
import com.talmedor.interviewcoach.data.InterviewTurnCreateRequest
import com.talmedor.interviewcoach.data.InterviewTurnResponse
import com.talmedor.interviewcoach.data.JobDescriptionCreateRequest
import com.talmedor.interviewcoach.data.JobDescriptionNormalizationResponse
import com.talmedor.interviewcoach.data.JobDescriptionResponse
import com.talmedor.interviewcoach.data.RubricScoreResponse
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Used as every created, updated and completed time in the seeded QA records, so seeded states do
 * not depend on the clock.
 */
private const val QA_TIMESTAMP = "2026-05-19T22:30:00Z"

class InterviewCoachViewModel : ViewModel() {
    /**
     * Each access to api reads this value, so a changed base URL applies to the next request
     * without recreating the view model.
     */
    var backendBaseUrl by mutableStateOf("https://api.interview-coach.example")
    /**
     * Replaced by checkBackendHealth with a multi-line summary, and keeps this text until a health
     * check succeeds.
     */
    var healthStatus by mutableStateOf("Backend not checked yet.")
    /**
     * Holds the x-request-id header of the latest successful response; it becomes null when that
     * header is absent and is left unchanged when a request fails before captureRequestId runs.
     */
    var lastRequestId by mutableStateOf<String?>(null)
    /**
     * True while a launchRequest coroutine runs; every can* check returns false while it is set.
     */
    var isBusy by mutableStateOf(false)
    /**
     * Cleared at the start of each launchRequest and set by a failed one or by a failed guard in
     * an action method.
     */
    var errorMessage by mutableStateOf<String?>(null)
    /**
     * Receives the string that each successful launchRequest block returns; failures leave it
     * unchanged.
     */
    var infoMessage by mutableStateOf("Start with a clean workspace or load a guided scenario, then persist the candidate and target role before opening a real interview.")
    /**
     * Raw form inputs, trimmed and converted only when a request is built, so the fields keep
     * exactly what the user typed.
     */
    var fullName by mutableStateOf("")
    var currentTitle by mutableStateOf("")
    /**
     * Kept as text and turned into the request value with toIntOrNull, so "7" sends 7, while "7
     * years" or " 7" send null.
     */
    var yearsExperience by mutableStateOf("")
    /**
     * Comma-separated, and split by csvToList into the focus_areas list.
     */
    var focusAreas by mutableStateOf("")
    var resumeText by mutableStateOf("")
    var companyName by mutableStateOf("")
    var roleTitle by mutableStateOf("")
    var seniority by mutableStateOf("senior")
    var mustHaveSkills by mutableStateOf("")
    var jobDescriptionText by mutableStateOf("")
    /**
     * Sent unchanged as the session mode; the preset methods do not change it.
     */
    var interviewMode by mutableStateOf("recruiter")
    /**
     * Chooses the language of the error messages in localizedMessage and is sent in session notes
     * and turn metadata; it starts from the device language when that language is supported, else
     * en.
     */
    var interviewLanguageTag by mutableStateOf(defaultInterviewLanguageTag())
    /**
     * Cleared after each successful turn and each new session, and kept when a request fails so
     * the user can retry.
     */
    var candidateAnswerDraft by mutableStateOf("")
    /**
     * Holds the last rewrite until a new session, a successful turn or a reset clears it.
     */
    var answerRewrite by mutableStateOf<AnswerRewriteResponse?>(null)

    /**
     * Server copies of the stored inputs; startInterviewSession and canStartSession read their
     * ingestion.status.
     */
    var candidateProfile by mutableStateOf<CandidateProfileResponse?>(null)
    var jobDescription by mutableStateOf<JobDescriptionResponse?>(null)
    /**
     * The session every turn, rewrite and completion targets; it is replaced by each server
     * response rather than edited locally.
     */
    var activeSession by mutableStateOf<InterviewSessionResponse?>(null)
    /**
     * Replaced wholesale on each history reload; it is empty until a candidate id is known.
     */
    var sessionHistory by mutableStateOf<List<CandidateSessionHistoryItemResponse>>(emptyList())

    /**
     * Null until the session returned by the server carries a report, for example right after
     * completion while the report is still pending.
     */
    val activeReport: InterviewReportResponse?
        get() = activeSession?.report

    /**
     * Calls InterviewCoachApiFactory.create with the current backendBaseUrl on every access, so
     * each request uses whatever URL is set at that moment.
     */
    private val api: InterviewCoachApi
        get() = InterviewCoachApiFactory.create(backendBaseUrl)

    /**
     * Clears server-side state first, so a profile or session built from earlier inputs never
     * stays paired with the new preset text; interviewMode and interviewLanguageTag keep their
     * current values.
     */
    fun applyWorkspacePreset(preset: WorkspacePreset) {
        resetRuntimeState()
        when (preset) {
            WorkspacePreset.AI_ENGINEER -> {
                fullName = "Jordan Mercer"
                currentTitle = "Senior AI Engineer"
                yearsExperience = "7"
                focusAreas = "RAG, FastAPI, observability, retrieval"
                resumeText =
                    "Built production AI systems across retrieval, FastAPI APIs, evaluation loops, and observability. " +
                        "Led migrations for latency-sensitive workflows, added tracing and dashboards, and shipped backend changes " +
                        "with canary rollout, rollback plans, and measurable production outcomes."
                companyName = "NORTHBRIDGE LABS"
                roleTitle = "Senior AI Engineer"
                seniority = "senior"
                mustHaveSkills = "Python, FastAPI, Observability, System design, Testing"
                jobDescriptionText =
                    "We need a senior AI engineer who can own backend orchestration, retrieval quality, observability, and production delivery. " +
                        "The role needs clear system-design thinking, testing discipline, and the ability to translate AI workflows into measurable business outcomes."
            }

            WorkspacePreset.AI_ARCHITECT -> {
                fullName = "Avery Chen"
                currentTitle = "AI Architect"
                yearsExperience = "10"
                focusAreas = "System design, orchestration, platform architecture, reliability"
                resumeText =
                    "Designed multi-service AI platforms with explicit boundaries between APIs, queues, workers, storage, and evaluation layers. " +
                        "Drove architecture reviews, failure-mode planning, and observability standards across teams shipping production assistants and agent workflows."
                companyName = "NORTHBRIDGE LABS"
                roleTitle = "AI Architect"
                seniority = "staff"
                mustHaveSkills = "Architecture, Reliability, Observability, LLM orchestration, System design"
                jobDescriptionText =
                    "We need an AI architect who can define service boundaries, reliability strategy, rollout plans, and observability loops for agentic systems. " +
                        "The role must explain trade-offs clearly and set a production-grade direction for downstream teams."
            }

            WorkspacePreset.AUTOMATION_BUILDER -> {
                fullName = "Taylor Brooks"
                currentTitle = "Automation Platform Engineer"
                yearsExperience = "6"
                focusAreas = "Automation, integrations, AI workflows, delivery"
                resumeText =
                    "Built automation platforms linking AI services, internal tools, and operator dashboards. " +
                        "Owned delivery of workflow APIs, integration monitoring, and practical rollout steps for teams adopting AI-managed environments."
                companyName = "NORTHBRIDGE LABS"
                roleTitle = "Automation Platform Engineer"
                seniority = "senior"
                mustHaveSkills = "Automation, APIs, Monitoring, Delivery, AI workflows"
                jobDescriptionText =
                    "We need an automation-focused engineer who can ship AI workflow integrations, keep operators informed, and prove production readiness " +
                        "through monitoring, runbooks, and measurable delivery progress."
            }
        }
        // Set last so it replaces any message left from earlier work.
        infoMessage = "Loaded a guided scenario. Review the inputs, then persist candidate and role to open the real interview path."
    }

    /**
     * Unlike applyWorkspacePreset, this also restores interviewMode and interviewLanguageTag to
     * their defaults, and it blanks every input field.
     */
    fun resetWorkspaceDrafts() {
        fullName = ""
        currentTitle = ""
        yearsExperience = ""
        focusAreas = ""
        resumeText = ""
        companyName = ""
        roleTitle = ""
        seniority = "senior"
        mustHaveSkills = ""
        jobDescriptionText = ""
        interviewMode = "recruiter"
        interviewLanguageTag = defaultInterviewLanguageTag()
        // Runs after the fields are blanked, so server state and drafts are cleared too; isBusy is
        // left as it was.
        resetRuntimeState()
        infoMessage = "Workspace reset. Start from a blank slate or load a guided scenario."
    }

    /**
     * Applies the preset first because qaCandidateProfile copies resumeText and qaJobDescription
     * copies jobDescriptionText at call time.
     */
    fun seedQaChatState() {
        applyWorkspacePreset(WorkspacePreset.AI_ENGINEER)
        candidateProfile = qaCandidateProfile()
        jobDescription = qaJobDescription()
        // The !! assertions hold because both fields were assigned on the two lines above; status
        // active with one interviewer turn at index 0 makes canSubmitAnswer true once isBusy is
        // false.
        activeSession = InterviewSessionResponse(
            "qa-session-chat",
            candidateProfile!!,
            jobDescription!!,
            "recruiter",
            "active",
            "Recruiter chat QA state",
            "QA seeded chat state",
            QA_TIMESTAMP,
            QA_TIMESTAMP,
            null,
            listOf(
                InterviewTurnResponse(
                    id = "qa-turn-1",
                    session_id = "qa-session-chat",
                    turn_index = 0,
                    speaker = "interviewer",
                    message_text = "Walk me through a production AI system you owned end to end. Keep it concrete: context, decision, trade-off, and result.",
                    metadata = mapOf(
                        "persona.slug" to "mira",
                        "persona.name" to "Mira",
                        "persona.role" to "Senior Technical Recruiter",
                    ),
                    created_at = QA_TIMESTAMP,
                )
            ),
            null,
        )
        // Most of these repeat what resetRuntimeState already did; isBusy must be cleared here
        // because neither the preset nor resetRuntimeState touches it.
        sessionHistory = emptyList()
        candidateAnswerDraft = ""
        answerRewrite = null
        lastRequestId = null
        errorMessage = null
        isBusy = false
        infoMessage = "QA seeded active chat state."
    }

    /**
     * Same setup as the chat seed, but with a candidate reply at turn_index 1 after the
     * interviewer turn, so the session is still active after an answer.
     */
    fun seedQaPostAnswerState() {
        applyWorkspacePreset(WorkspacePreset.AI_ENGINEER)
        candidateProfile = qaCandidateProfile()
        jobDescription = qaJobDescription()
        activeSession = InterviewSessionResponse(
            "qa-session-post-answer",
            candidateProfile!!,
            jobDescription!!,
            "recruiter",
            "active",
            "Recruiter post-answer QA state",
            "QA seeded post-answer state",
            QA_TIMESTAMP,
            QA_TIMESTAMP,
            null,
            listOf(
                InterviewTurnResponse(
                    id = "qa-post-answer-turn-1",
                    session_id = "qa-session-post-answer",
                    turn_index = 0,
                    speaker = "interviewer",
                    message_text = "Walk me through a production AI system you owned end to end. Keep it concrete: context, decision, trade-off, and result.",
                    metadata = mapOf(
                        "persona.slug" to "mira",
                        "persona.name" to "Mira",
                        "persona.role" to "Senior Technical Recruiter",
                    ),
                    created_at = QA_TIMESTAMP,
                ),
                InterviewTurnResponse(
                    id = "qa-post-answer-turn-2",
                    session_id = "qa-session-post-answer",
                    turn_index = 1,
                    speaker = "candidate",
                    message_text = "I owned a retrieval-backed interview coach from ingestion to Android release readiness, with FastAPI boundaries, deterministic QA gates, and public rollout checks.",
                    metadata = mapOf("source" to "qa"),
                    created_at = QA_TIMESTAMP,
                ),
            ),
            null,
        )
        // Cleared for the same reason as in seedQaChatState, so every seed ends in a state that is
        // not busy.
        sessionHistory = emptyList()
        candidateAnswerDraft = ""
        answerRewrite = null
        lastRequestId = null
        errorMessage = null
        isBusy = false
        infoMessage = "QA seeded post-answer chat state."
    }

    /**
     * Status completed with a null report as the last argument, so canSubmitAnswer and
     * canCompleteSession return false and activeReport stays null.
     */
    fun seedQaCompletedPendingState() {
        applyWorkspacePreset(WorkspacePreset.AI_ENGINEER)
        candidateProfile = qaCandidateProfile()
        jobDescription = qaJobDescription()
        activeSession = InterviewSessionResponse(
            "qa-session-completed-pending",
            candidateProfile!!,
            jobDescription!!,
            "recruiter",
            "completed",
            "Recruiter completed pending QA state",
            "QA seeded completed session with pending report",
            QA_TIMESTAMP,
            QA_TIMESTAMP,
            QA_TIMESTAMP,
            listOf(
                InterviewTurnResponse(
                    id = "qa-completed-pending-turn-1",
                    session_id = "qa-session-completed-pending",
                    turn_index = 0,
                    speaker = "interviewer",
                    message_text = "Walk me through a production AI system you owned end to end. Keep it concrete: context, decision, trade-off, and result.",
                    metadata = mapOf(
                        "persona.slug" to "mira",
                        "persona.name" to "Mira",
                        "persona.role" to "Senior Technical Recruiter",
                    ),
                    created_at = QA_TIMESTAMP,
                ),
                InterviewTurnResponse(
                    id = "qa-completed-pending-turn-2",
                    session_id = "qa-session-completed-pending",
                    turn_index = 1,
                    speaker = "candidate",
                    message_text = "I led the Android release readiness work from live-service states through deterministic QA gates, public artifact publishing, and operator handoff checks.",
                    metadata = mapOf("source" to "qa"),
                    created_at = QA_TIMESTAMP,
                ),
            ),
            null,
        )
        sessionHistory = emptyList()
        candidateAnswerDraft = ""
        answerRewrite = null
        lastRequestId = null
        errorMessage = null
        isBusy = false
        infoMessage = "QA seeded completed session with pending report."
    }

    /**
     * Builds the report first so that the same object feeds the session and the summary of the
     * history entry.
     */
    fun seedQaReviewState() {
        applyWorkspacePreset(WorkspacePreset.AI_ENGINEER)
        candidateProfile = qaCandidateProfile()
        jobDescription = qaJobDescription()
        val report = InterviewReportResponse(
            session_id = "qa-session-review",
            summary = "Jordan shows ownership and observability; needs measured evidence.",
            strengths = listOf(
                "Clear ownership of production AI delivery.",
                "Good observability and rollout instincts.",
            ),
            gaps = listOf(
                "Needs stronger measurable business impact.",
                "Needs deeper technical detail about retrieval quality and testing.",
            ),
            next_steps = listOf(
                "Rewrite one answer with explicit metrics and production constraints.",
                "Practice one deeper technical story focused on debugging and evaluation quality.",
            ),
            rubric_scores = listOf(
                RubricScoreResponse(
                    dimension = "Ownership",
                    score = 3.6,
                    rationale = "Ownership is visible but not fully evidenced.",
                ),
                RubricScoreResponse(
                    dimension = "Production depth",
                    score = 2.8,
                    rationale = "Production detail is present but too shallow.",
                ),
                RubricScoreResponse(
                    dimension = "Business impact",
                    score = 2.4,
                    rationale = "Impact lacks hard numbers.",
                ),
            ),
            created_at = QA_TIMESTAMP,
        )
        // Passing report as the last argument makes activeReport non-null for this state.
        activeSession = InterviewSessionResponse(
            "qa-session-review",
            candidateProfile!!,
            jobDescription!!,
            "recruiter",
            "completed",
            "Recruiter review QA state",
            "QA seeded review state",
            QA_TIMESTAMP,
            QA_TIMESTAMP,
            QA_TIMESTAMP,
            listOf(
                InterviewTurnResponse(
                    id = "qa-turn-r1",
                    session_id = "qa-session-review",
                    turn_index = 0,
                    speaker = "interviewer",
                    message_text = "Walk me through a production AI system you owned end to end.",
                    metadata = mapOf(
                        "persona.slug" to "mira",
                        "persona.name" to "Mira",
                        "persona.role" to "Senior Technical Recruiter",
                    ),
                    created_at = QA_TIMESTAMP,
                ),
                InterviewTurnResponse(
                    id = "qa-turn-r2",
                    session_id = "qa-session-review",
                    turn_index = 1,
                    speaker = "candidate",
                    message_text = "I led retrieval and observability delivery with production metrics, staged rollouts, and stakeholder alignment, but I should have quantified the business impact more clearly.",
                    metadata = mapOf("source" to "qa"),
                    created_at = QA_TIMESTAMP,
                ),
            ),
            report,
        )
        // overall_score 2.9 is the mean of the three rubric scores: (3.6 + 2.8 + 2.4) / 3 = 2.93,
        // rounded. turn_count 2 matches the two turns in the session above.
        sessionHistory = listOf(
            CandidateSessionHistoryItemResponse(
                session_id = "qa-session-review",
                mode = "recruiter",
                status = "completed",
                completed_at = QA_TIMESTAMP,
                created_at = QA_TIMESTAMP,
                turn_count = 2,
                report_summary = report.summary,
                overall_score = 2.9,
            )
        )
        candidateAnswerDraft = ""
        answerRewrite = null
        lastRequestId = null
        errorMessage = null
        isBusy = false
        infoMessage = "QA seeded review state."
    }

    /**
     * Fills only the four fields that canPrepareWorkspace checks, leaves candidateProfile and the
     * session null, and sets isBusy without launching a request.
     */
    fun seedQaLoadingState() {
        resetWorkspaceDrafts()
        fullName = "Jordan Mercer"
        resumeText =
            "Built production AI systems across retrieval, FastAPI APIs, evaluation loops, and observability. " +
                "Led migrations for latency-sensitive workflows, added tracing and dashboards, and shipped backend changes " +
                "with canary rollout, rollback plans, and measurable production outcomes."
        roleTitle = "Senior AI Engineer"
        jobDescriptionText =
            "We need a senior AI engineer who can own backend orchestration, retrieval quality, observability, and production delivery. " +
                "The role needs clear system-design thinking, testing discipline, and the ability to translate AI workflows into measurable business outcomes."
        interviewMode = "recruiter"
        // Nothing in this method clears the flag; it stays true until a later launchRequest
        // finishes or a seed that sets isBusy false runs.
        isBusy = true
        errorMessage = null
        infoMessage = "Opening the live interview with the current setup."
    }

    /**
     * The tag is set after resetWorkspaceDrafts, which would otherwise restore the device default,
     * and before networkUnavailableMessage reads it, so the error shows in the requested language.
     */
    fun seedQaNetworkErrorState(languageTag: String = "en") {
        resetWorkspaceDrafts()
        interviewLanguageTag = languageTag
        fullName = "Jordan Mercer"
        resumeText =
            "Built production AI systems across retrieval, FastAPI APIs, evaluation loops, and observability. " +
                "Led migrations for latency-sensitive workflows, added tracing and dashboards, and shipped backend changes " +
                "with canary rollout, rollback plans, and measurable production outcomes."
        roleTitle = "Senior AI Engineer"
        jobDescriptionText =
            "We need a senior AI engineer who can own backend orchestration, retrieval quality, observability, and production delivery. " +
                "The role needs clear system-design thinking, testing discipline, and the ability to translate AI workflows into measurable business outcomes."
        interviewMode = "recruiter"
        isBusy = false
        errorMessage = networkUnavailableMessage()
        infoMessage = "Setup is saved locally on this screen."
    }

    /**
     * The resume must have at least 80 characters after trimming; a 79-character body fails even
     * when a name is present.
     */
    fun canCreateCandidateProfile(): Boolean =
        !isBusy && fullName.trim().isNotEmpty() && resumeText.trim().length >= 80

    /**
     * The role counterpart of canCreateCandidateProfile, with the same 80-character minimum on the
     * trimmed job description.
     */
    fun canCreateJobDescription(): Boolean =
        !isBusy && roleTitle.trim().isNotEmpty() && jobDescriptionText.trim().length >= 80

    /**
     * Combines both create checks; company name, seniority, current title, years and skills stay
     * optional.
     */
    fun canPrepareWorkspace(): Boolean =
        !isBusy &&
            fullName.trim().isNotEmpty() &&
            roleTitle.trim().isNotEmpty() &&
            resumeText.trim().length >= 80 &&
            jobDescriptionText.trim().length >= 80

    /**
     * Builds healthStatus from the readiness response: an upper-cased status with service and
     * version, then one indented line per dependency.
     */
    fun checkBackendHealth() {
        launchRequest {
            val response = api.healthReady()
            val body = requireBody(response)
            healthStatus = buildString {
                append("${body.status.uppercase()} • ${body.service} ${body.version}")
                // For example, a dependency named db with status ok and detail up adds the line "-
                // db: ok (up)".
                body.dependencies.forEach { (name, dependency) ->
                    append("\n- $name: ${dependency.status} (${dependency.detail})")
                }
            }
            // Called only after requireBody succeeds, so a failed check keeps the previous request
            // id.
            captureRequestId(response)
            "Checked backend health."
        }
    }

    /**
     * Sends the trimmed inputs, with a blank current title sent as null, then stores the returned
     * profile and reloads its session history within the same request.
     */
    fun createCandidateProfile() {
        // Checked before launchRequest, which sets isBusy and so would fail canCreate* itself.
        if (!canCreateCandidateProfile()) {
            errorMessage = "Add a candidate name and a more complete CV/resume body before ingestion."
            return
        }
        launchRequest {
            val response = api.createCandidateProfile(
                CandidateProfileCreateRequest(
                    full_name = fullName.trim(),
                    current_title = currentTitle.trim().ifBlank { null },
                    years_experience = yearsExperience.toIntOrNull(),
                    focus_areas = csvToList(focusAreas),
                    resume_text = resumeText.trim(),
                )
            )
            val body = requireBody(response)
            candidateProfile = body
            // Runs in the same block, so a failed history call reports an error even though
            // candidateProfile is already set.
            refreshSessionHistoryInline(body.id)
            captureRequestId(response)
            "Candidate profile stored. Ingestion: ${body.ingestion.status} • chunks: ${body.ingestion.chunk_count}"
        }
    }

    /**
     * The role counterpart of createCandidateProfile; a blank company name or seniority is sent as
     * null, and no history reload follows, because history is fetched by candidate id.
     */
    fun createJobDescription() {
        if (!canCreateJobDescription()) {
            errorMessage = "Add a role title and a more complete JD body before ingestion."
            return
        }
        launchRequest {
            val response = api.createJobDescription(
                JobDescriptionCreateRequest(
                    company_name = companyName.trim().ifBlank { null },
                    role_title = roleTitle.trim(),
                    seniority = seniority.trim().ifBlank { null },
                    source_text = jobDescriptionText.trim(),
                    must_have_skills = csvToList(mustHaveSkills),
                )
            )
            val body = requireBody(response)
            jobDescription = body
            captureRequestId(response)
            "Job description stored. Ingestion: ${body.ingestion.status} • chunks: ${body.ingestion.chunk_count}"
        }
    }

    /**
     * The guards run in order (missing profile, missing job, then each ingestion status), so the
     * first unmet one sets errorMessage and no request is sent.
     */
    fun startInterviewSession() {
        val candidate = candidateProfile ?: run {
            errorMessage = "Create candidate profile first."
            return
        }
        val job = jobDescription ?: run {
            errorMessage = "Create job description first."
            return
        }
        // Any status other than completed blocks the session, and the message quotes that status
        // as received.
        if (candidate.ingestion.status != "completed") {
            errorMessage = "Candidate profile ingestion is ${candidate.ingestion.status}."
            return
        }
        if (job.ingestion.status != "completed") {
            errorMessage = "Job description ingestion is ${job.ingestion.status}."
            return
        }

        launchRequest {
            val response = api.createInterviewSession(
                InterviewSessionCreateRequest(
                    candidate_profile_id = candidate.id,
                    job_description_id = job.id,
                    mode = interviewMode,
                    notes = appendPreferredInterviewLanguageNote(
                        baseNotes = "Android production candidate flow",
                        languageTag = interviewLanguageTag,
                    ),
                )
            )
            // Clearing the draft and the rewrite stops text from a previous session carrying into
            // the new one.
            val body = requireBody(response)
            activeSession = body
            candidateAnswerDraft = ""
            answerRewrite = null
            captureRequestId(response)
            "Interview session started."
        }
    }

    /**
     * Runs three requests inside one launchRequest (create profile, create job, open session);
     * each step stores its result before checking ingestion, so on a later failure the earlier
     * results stay set, and a retry sends both creates again.
     */
    fun prepareAndStartInterview() {
        if (!canPrepareWorkspace()) {
            errorMessage = "Add your name, target role, resume, and job description before starting."
            return
        }

        launchRequest {
            val candidateResponse = api.createCandidateProfile(
                CandidateProfileCreateRequest(
                    full_name = fullName.trim(),
                    current_title = currentTitle.trim().ifBlank { null },
                    years_experience = yearsExperience.toIntOrNull(),
                    focus_areas = csvToList(focusAreas),
                    resume_text = resumeText.trim(),
                )
            )
            val candidate = requireBody(candidateResponse)
            candidateProfile = candidate
            captureRequestId(candidateResponse)
            if (candidate.ingestion.status != "completed") {
                // error throws IllegalStateException, and this text has none of the technical
                // markers, so sanitizedMessage shows it as written, in English.
                error("Candidate ingestion is ${candidate.ingestion.status}.")
            }

            val jobResponse = api.createJobDescription(
                JobDescriptionCreateRequest(
                    company_name = companyName.trim().ifBlank { null },
                    role_title = roleTitle.trim(),
                    seniority = seniority.trim().ifBlank { null },
                    source_text = jobDescriptionText.trim(),
                    must_have_skills = csvToList(mustHaveSkills),
                )
            )
            val job = requireBody(jobResponse)
            jobDescription = job
            captureRequestId(jobResponse)
            if (job.ingestion.status != "completed") {
                error("Job description ingestion is ${job.ingestion.status}.")
            }

            // Placed before the session request, so a failure here stops the flow before any
            // session is opened.
            refreshSessionHistoryInline(candidate.id)

            val sessionResponse = api.createInterviewSession(
                InterviewSessionCreateRequest(
                    candidate_profile_id = candidate.id,
                    job_description_id = job.id,
                    mode = interviewMode,
                    notes = appendPreferredInterviewLanguageNote(
                        baseNotes = "Android chat-first candidate flow",
                        languageTag = interviewLanguageTag,
                    ),
                )
            )
            // requireBody throws on failure before the draft is cleared, so the draft survives a
            // failed session request.
            activeSession = requireBody(sessionResponse)
            candidateAnswerDraft = ""
            answerRewrite = null
            // In the returned text each underscore in the mode becomes a space, so a mode value
            // a_b reads "a b".
            captureRequestId(sessionResponse)
            "Interview ready. ${activeSession?.mode?.replace('_', ' ')} session opened."
        }
    }

    /**
     * Sends the trimmed draft as a candidate turn, tagged with the android-app source and the
     * current language tag.
     */
    fun submitCandidateTurn() {
        val session = activeSession ?: run {
            errorMessage = "Start a session first."
            return
        }
        // The trimmed text is captured before launching, so edits made while the request runs are
        // not sent and are then dropped when the draft is cleared on success.
        val message = candidateAnswerDraft.trim()
        if (message.isBlank()) {
            errorMessage = "Candidate answer cannot be empty."
            return
        }
        launchRequest {
            val response = api.submitInterviewTurn(
                sessionId = session.id,
                payload = InterviewTurnCreateRequest(
                    speaker = "candidate",
                    message_text = message,
                    metadata = mapOf(
                        "source" to "android-app",
                        "interview_language" to interviewLanguageTag,
                    ),
                )
            )
            val body = requireBody(response)
            captureRequestId(response)
            // Cleared only after requireBody succeeds; after any failure the draft stays, as the
            // error messages tell the user.
            candidateAnswerDraft = ""
            answerRewrite = null
            // A non-null completed_session means the server ended the interview with this turn, so
            // it replaces activeSession and history is reloaded; otherwise the session is fetched
            // again so activeSession matches the server after the turn.
            if (body.completed_session != null) {
                activeSession = body.completed_session
                refreshSessionHistoryInline(activeSession?.candidate_profile?.id)
                "Candidate turn submitted. Session completed and report generated."
            } else {
                refreshCurrentSessionInline()
                "Candidate turn submitted."
            }
        }
    }

    /**
     * Wraps the inline refresh so it gets the busy flag and error handling of launchRequest.
     */
    fun refreshCurrentSession() {
        launchRequest {
            refreshCurrentSessionInline()
            "Session refreshed."
        }
    }

    /**
     * Sends the trimmed draft for a rewrite; the result is held apart in answerRewrite and
     * replaces the draft only through applyRewriteToDraft.
     */
    fun rewriteCurrentAnswer() {
        val sessionId = activeSession?.id ?: run {
            errorMessage = "Start a session first."
            return
        }
        val answer = candidateAnswerDraft.trim()
        if (answer.isBlank()) {
            errorMessage = "Write an answer draft first."
            return
        }
        launchRequest {
            val response = api.rewriteAnswer(
                sessionId = sessionId,
                payload = AnswerRewriteRequest(answer_text = answer),
            )
            answerRewrite = requireBody(response)
            captureRequestId(response)
            "Generated a persona-specific rewrite."
        }
    }

    /**
     * Local only, with no request and no busy flag; answerRewrite is kept, so the same rewrite can
     * be applied again after further edits.
     */
    fun applyRewriteToDraft() {
        val rewrite = answerRewrite ?: run {
            errorMessage = "Generate a rewrite first."
            return
        }
        candidateAnswerDraft = rewrite.rewritten_answer
        infoMessage = "Applied the rewritten answer back into the draft."
    }

    /**
     * The returned session replaces activeSession even if it does not yet carry a report, which
     * the returned text reflects.
     */
    fun completeActiveSession() {
        val sessionId = activeSession?.id ?: run {
            errorMessage = "Start a session first."
            return
        }
        launchRequest {
            val response = api.completeInterviewSession(sessionId)
            activeSession = requireBody(response)
            captureRequestId(response)
            // Uses the profile id from the returned session, so history reloads even when
            // candidateProfile has been cleared.
            refreshSessionHistoryInline(activeSession?.candidate_profile?.id)
            "Session completed. Report syncing."
        }
    }

    /**
     * Needs a stored profile id; without one it sets errorMessage and sends nothing.
     */
    fun refreshSessionHistory() {
        val candidateId = candidateProfile?.id ?: run {
            errorMessage = "Create candidate profile first."
            return
        }
        launchRequest {
            refreshSessionHistoryInline(candidateId)
            "Session history refreshed."
        }
    }

    /**
     * A null profile or job makes the comparison with completed false, so the check fails until
     * both are stored and ingested.
     */
    fun canStartSession(): Boolean =
        !isBusy &&
            candidateProfile?.ingestion?.status == "completed" &&
            jobDescription?.ingestion?.status == "completed"

    /**
     * Only an active session accepts answers; completed sessions and a missing session both give
     * false.
     */
    fun canSubmitAnswer(): Boolean = !isBusy && activeSession?.status == "active"

    fun canCompleteSession(): Boolean = !isBusy && activeSession?.status == "active"

    /**
     * Returns without a request when there is no session; callers run it inside a launchRequest
     * block, and any failure propagates to that block.
     */
    private suspend fun refreshCurrentSessionInline() {
        val sessionId = activeSession?.id ?: return
        val response = api.getInterviewSession(sessionId)
        activeSession = requireBody(response)
        captureRequestId(response)
    }

    /**
     * A null id skips the request and leaves sessionHistory as it is.
     */
    private suspend fun refreshSessionHistoryInline(candidateId: String?) {
        if (candidateId == null) return
        val response = api.getCandidateSessionHistory(candidateId)
        sessionHistory = requireBody(response)
        captureRequestId(response)
    }

    /**
     * Reads resumeText at call time and reports ingestion status completed, so canStartSession
     * passes for seeded states.
     */
    private fun qaCandidateProfile(): CandidateProfileResponse =
        CandidateProfileResponse(
            "qa-candidate",
            "Jordan Mercer",
            null,
            null,
            "Senior AI Engineer",
            7,
            listOf("RAG", "FastAPI", "observability", "retrieval"),
            resumeText,
            CandidateProfileNormalizationResponse(
                inferred_title = "Senior AI Engineer",
                inferred_years_experience = 7,
                normalized_skills = listOf("Python", "FastAPI", "Observability", "Retrieval"),
                project_evidence = listOf(
                    "Shipped latency-sensitive retrieval workflows",
                    "Added tracing and dashboards",
                ),
                summary = "Senior AI engineer with production retrieval and observability experience.",
            ),
            IngestionStateResponse(
                "qa-run-candidate",
                "completed",
                96,
                4,
                null,
                QA_TIMESTAMP,
                QA_TIMESTAMP,
            ),
            QA_TIMESTAMP,
            QA_TIMESTAMP,
        )

    /**
     * Like qaCandidateProfile, this takes source_text from the current jobDescriptionText, so the
     * preset has to be applied first.
     */
    private fun qaJobDescription(): JobDescriptionResponse =
        JobDescriptionResponse(
            id = "qa-job",
            company_name = "NORTHBRIDGE LABS",
            role_title = "Senior AI Engineer",
            seniority = "senior",
            source_text = jobDescriptionText,
            must_have_skills = listOf("Python", "FastAPI", "Observability", "System design"),
            ingestion = IngestionStateResponse(
                "qa-run-job",
                "completed",
                92,
                4,
                null,
                QA_TIMESTAMP,
                QA_TIMESTAMP,
            ),
            created_at = QA_TIMESTAMP,
            updated_at = QA_TIMESTAMP,
            normalized_requirements = JobDescriptionNormalizationResponse(
                inferred_role_title = "Senior AI Engineer",
                inferred_seniority = "senior",
                normalized_skills = listOf("Python", "FastAPI", "Observability", "System design"),
                focus_areas = listOf("retrieval quality", "production delivery", "metrics"),
                summary = "Senior AI engineer role focused on retrieval, observability, and production outcomes.",
            ),
        )

    /**
     * Clears server results and per-session drafts, but leaves the form inputs, isBusy,
     * infoMessage, healthStatus and backendBaseUrl unchanged.
     */
    private fun resetRuntimeState() {
        candidateProfile = null
        jobDescription = null
        activeSession = null
        sessionHistory = emptyList()
        candidateAnswerDraft = ""
        answerRewrite = null
        lastRequestId = null
        errorMessage = null
    }

    /**
     * Every network action goes through here; the block returns the success text for infoMessage.
     */
    private fun launchRequest(block: suspend () -> String) {
        viewModelScope.launch {
            // Set inside the coroutine; viewModelScope uses the main dispatcher, so these Compose
            // state writes happen on the main thread.
            isBusy = true
            // Clears any earlier error so that a success leaves none behind.
            errorMessage = null
            try {
                // Only the success path updates infoMessage, so after a failure the previous info
                // text stays.
                infoMessage = block()
            } catch (error: Exception) {
                // Every Exception, including the IllegalStateException from requireBody, is turned
                // into user text here rather than escaping the coroutine.
                errorMessage = error.toUserMessage()
            } finally {
                // Runs after both success and failure, so a thrown block never leaves the screen
                // busy.
                isBusy = false
            }
        }
    }

    /**
     * Trims each comma-separated piece and drops empty ones, so "Python, , APIs," gives [Python,
     * APIs] and an empty string gives an empty list.
     */
    private fun csvToList(value: String): List<String> =
        value.split(",").map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * The OkHttp header lookup ignores case; when the header is missing, this stores null.
     */
    private fun captureRequestId(response: Response<*>) {
        lastRequestId = response.headers()["x-request-id"]
    }

    /**
     * A non-2xx response throws with its code and raw error body, so a 404 with body {} becomes
     * "HTTP 404: {}", which the HTTP marker later routes to the generic fallback message.
     */
    private fun <T> requireBody(response: Response<T>): T {
        if (!response.isSuccessful) {
            val body = response.errorBody()?.string().orEmpty()
            error("HTTP ${response.code()}: $body")
        }
        // A successful response without a body also throws; this text has no technical marker, so
        // the user sees it as written.
        return response.body() ?: error("Empty response body")
    }

    /**
     * The order matters: SocketTimeoutException and UnknownHostException are both IOException
     * subclasses, so the general IOException case must come after them.
     */
    private fun Exception.toUserMessage(): String =
        when (this) {
            is SocketTimeoutException -> timeoutMessage()
            is UnknownHostException -> networkUnavailableMessage()
            is IOException -> networkFailedMessage()
            else -> sanitizedMessage() ?: fallbackErrorMessage()
        }

    /**
     * Each message function returns one fixed text chosen by localizedMessage, based on
     * interviewLanguageTag rather than the device locale.
     */
    private fun timeoutMessage(): String =
        localizedMessage(
            en = "The live interview service took too long to respond. Your draft is still here; try again in a moment.",
            ru = "Живой сервис интервью отвечает слишком долго. Черновик сохранён здесь; попробуйте ещё раз через минуту.",
            uk = "Живий сервіс співбесіди відповідає занадто довго. Чернетку збережено тут; спробуйте ще раз за хвилину.",
            de = "Der Live-Interviewdienst antwortet zu langsam. Ihr Entwurf bleibt hier; versuchen Sie es gleich erneut.",
            es = "El servicio de entrevista en vivo tardó demasiado en responder. Tu borrador sigue aquí; inténtalo de nuevo en un momento.",
            fr = "Le service d’entretien en direct met trop de temps à répondre. Votre brouillon reste ici; réessayez dans un instant.",
        )

    /**
     * Also called directly by seedQaNetworkErrorState to show the offline state without a request.
     */
    private fun networkUnavailableMessage(): String =
        localizedMessage(
            en = "Service is unreachable. Setup saved; check connection and try again.",
            ru = "Сервис недоступен. Настройка сохранена; проверьте соединение и повторите.",
            uk = "Сервіс недоступний. Налаштування збережено; перевірте з’єднання й повторіть.",
            de = "Dienst nicht erreichbar. Einrichtung gespeichert; Verbindung prüfen und erneut versuchen.",
            es = "Servicio no disponible. Configuración guardada; revisa la conexión e inténtalo de nuevo.",
            fr = "Service inaccessible. Configuration enregistrée; vérifiez la connexion et réessayez.",
        )

    private fun networkFailedMessage(): String =
        localizedMessage(
            en = "The network request failed. Your draft is still here; check connectivity and try again.",
            ru = "Сетевой запрос не прошёл. Черновик сохранён здесь; проверьте подключение и попробуйте снова.",
            uk = "Мережевий запит не пройшов. Чернетку збережено тут; перевірте підключення й спробуйте знову.",
            de = "Die Netzwerkanfrage ist fehlgeschlagen. Ihr Entwurf bleibt hier; prüfen Sie die Verbindung und versuchen Sie es erneut.",
            es = "La solicitud de red falló. Tu borrador sigue aquí; revisa la conexión e inténtalo de nuevo.",
            fr = "La requête réseau a échoué. Votre brouillon reste ici; vérifiez la connexion et réessayez.",
        )

    private fun fallbackErrorMessage(): String =
        localizedMessage(
            en = "Something went wrong. Your work is still here; try again.",
            ru = "Что-то пошло не так. Ваша работа сохранена здесь; попробуйте снова.",
            uk = "Щось пішло не так. Вашу роботу збережено тут; спробуйте знову.",
            de = "Etwas ist schiefgelaufen. Ihre Arbeit bleibt hier; versuchen Sie es erneut.",
            es = "Algo salió mal. Tu trabajo sigue aquí; inténtalo de nuevo.",
            fr = "Un problème est survenu. Votre travail reste ici; réessayez.",
        )

    // Returns the message only when it carries no technical details.
    private fun Exception.sanitizedMessage(): String? {
        // A null or blank message gives null, so the caller falls back to the generic text.
        val raw = message?.trim().orEmpty()
        if (raw.isBlank()) return null
        // Matching ignores case, so "HTTP 500: ..." matches on "HTTP ", and any text that contains
        // "exception" in any case is also rejected.
        val technicalMarkers = listOf(
            "HTTP ",
            "Exception",
            "java.",
            "kotlin.",
            "retrofit2",
            "okhttp",
            "configured backend domain",
        )
        // Returns the trimmed message when no marker is found, and null as soon as any marker
        // matches.
        return raw.takeUnless { technicalMarkers.any { marker -> it.contains(marker, ignoreCase = true) } }
    }

    /**
     * Only the six supported tags map to their own text; any other value returns the en argument.
     */
    private fun localizedMessage(
        en: String,
        ru: String,
        uk: String,
        de: String,
        es: String,
        fr: String,
    ): String =
        when (interviewLanguageTag) {
            "uk" -> uk
            "ru" -> ru
            "fr" -> fr
            "es" -> es
            "de" -> de
            else -> en
        }

}
