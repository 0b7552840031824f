/*
 * Stand-in for the coach backend (the AI service behind data/InterviewCoachApi), so the app and its
 * tests run on this machine: an HTTP server on 127.0.0.1 serving every endpoint of
 * InterviewCoachApi with the JSON of the app's data classes. It keeps profiles, job descriptions
 * and sessions in memory, counts words and chunks, asks questions from the mode's persona and the
 * job's skills, completes a session after ANSWERS_PER_SESSION answers or on /complete, scores it
 * from the answers, and rewrites an answer with coaching points on what it lacks.
 * It has no language model, no persistence, no auth and no real retrieval; it speaks English only.
 * Start: mvn -q -B test-compile exec:java -Dexec.mainClass=stubs.CoachBackendStubKt
 *   -Dexec.classpathScope=test -Dexec.arguments=8080, then type http://127.0.0.1:8080/ into the
 *   app's backend URL field.
 */
package stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.talmedor.interviewcoach.data.AnswerRewriteResponse
import com.talmedor.interviewcoach.data.CandidateProfileNormalizationResponse
import com.talmedor.interviewcoach.data.CandidateProfileResponse
import com.talmedor.interviewcoach.data.CandidateSessionHistoryItemResponse
import com.talmedor.interviewcoach.data.DependencyHealthResponse
import com.talmedor.interviewcoach.data.IngestionStateResponse
import com.talmedor.interviewcoach.data.InterviewReportResponse
import com.talmedor.interviewcoach.data.InterviewSessionResponse
import com.talmedor.interviewcoach.data.InterviewTurnResponse
import com.talmedor.interviewcoach.data.JobDescriptionNormalizationResponse
import com.talmedor.interviewcoach.data.JobDescriptionResponse
import com.talmedor.interviewcoach.data.ReadinessResponse
import com.talmedor.interviewcoach.data.RubricScoreResponse
import com.talmedor.interviewcoach.data.SubmitTurnResponse
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

/** The session completes by itself after this many candidate answers. */
const val ANSWERS_PER_SESSION = 3
private const val WORDS_PER_CHUNK = 25

private class Persona(val slug: String, val name: String, val role: String, val ask: (String, String) -> String)

private val personas = mapOf(
    "recruiter" to Persona("mira", "Mira", "Senior Technical Recruiter") { skill, role ->
        "For the $role role, tell me about a time you relied on $skill: the situation, what you did and what changed."
    },
    "technical" to Persona("theo", "Theo", "Staff Software Engineer") { skill, _ ->
        "Walk me through something you built with $skill: how it works, how it failed and how you debugged it."
    },
    "design" to Persona("ines", "Ines", "Principal Architect") { skill, role ->
        "Design a system for the $role role that depends on $skill. Where are the boundaries, what are the trade-offs and how does it fail?"
    },
    "review" to Persona("sam", "Sam", "Hiring Manager") { skill, _ ->
        "Looking back at your work on $skill, which result are you proudest of, how did you measure it and what would you do differently?"
    },
)

private val firstPerson = Regex("""\bI\b""")
private val structureWords = listOf("because", "then", "first", "result", "trade-off", "decided", "measured", "learned", "impact")

private class Session(
    val id: String,
    val profile: CandidateProfileResponse,
    val job: JobDescriptionResponse,
    val mode: String,
    val notes: String?,
    val createdAt: String,
) {
    val turns = mutableListOf<InterviewTurnResponse>()
    var status = "active"
    var updatedAt = createdAt
    var completedAt: String? = null
    var report: InterviewReportResponse? = null
    val persona get() = personas.getValue(mode)
    val skills get() = job.must_have_skills.ifEmpty { job.normalized_requirements.normalized_skills }.ifEmpty { listOf(job.role_title) }
    val answers get() = turns.filter { it.speaker != "interviewer" }.map { it.message_text }
    val nextSkill get() = skills[answers.size % skills.size]

    fun toResponse() = InterviewSessionResponse(
        id, profile, job, mode, status, turns.first().message_text, notes, createdAt, updatedAt, completedAt, turns.toList(), report,
    )
}

private class HttpError(val code: Int, message: String) : Exception(message)

class CoachBackendStub(private val port: Int = 8080) {
    private val gson = GsonBuilder().serializeNulls().create()
    private val profiles = mutableMapOf<String, CandidateProfileResponse>()
    private val jobs = mutableMapOf<String, JobDescriptionResponse>()
    private val sessions = linkedMapOf<String, Session>()
    private var server: HttpServer? = null

    /** "http://127.0.0.1:<port>/" with the bound port (port 0 = a free one). */
    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(): CoachBackendStub {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange ->
                try {
                    respond(exchange)
                } finally {
                    exchange.close()
                }
            }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun respond(exchange: HttpExchange) {
        val (code, body) = try {
            200 to synchronized(this) { route(exchange) }
        } catch (error: HttpError) {
            error.code to mapOf("detail" to error.message)
        } catch (error: RuntimeException) {
            // Gson: a body that is no JSON object, or a field of the wrong type.
            400 to mapOf("detail" to "Could not read the request: ${error.message}")
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.responseHeaders.add("x-request-id", uuid())
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Matches "METHOD path", the third segment (the id) written as {id}. */
    private fun route(exchange: HttpExchange): Any {
        val path = exchange.requestURI.path.trim('/').split('/')
        val id = path.getOrElse(2) { "" }
        val key = exchange.requestMethod + " " + path.mapIndexed { i, part -> if (i == 2) "{id}" else part }.joinToString("/")
        val session by lazy { sessions[id] ?: throw HttpError(404, "Unknown interview session $id.") }
        return when (key) {
            "GET health/ready" -> health()
            "POST v1/candidate-profiles" -> createProfile(readBody(exchange))
            "GET v1/candidate-profiles/{id}/sessions" -> history(id)
            "POST v1/job-descriptions" -> createJob(readBody(exchange))
            "POST v1/interview-sessions" -> createSession(readBody(exchange))
            "GET v1/interview-sessions/{id}" -> session.toResponse()
            "POST v1/interview-sessions/{id}/turns" -> submitTurn(session, readBody(exchange))
            "POST v1/interview-sessions/{id}/complete" -> complete(session).toResponse()
            "GET v1/interview-sessions/{id}/report" -> session.report ?: throw HttpError(404, "No report yet.")
            "POST v1/interview-sessions/{id}/answer-rewrite" -> rewrite(session, text(readBody(exchange), "answer_text").orEmpty())
            else -> throw HttpError(404, "Not found.")
        }
    }

    private fun readBody(exchange: HttpExchange): JsonObject =
        JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject

    /** latency_ms is null: nothing is measured for a store in this process's memory. */
    private fun health() = ReadinessResponse(
        status = "ok",
        service = "coach-backend-stub",
        environment = "local",
        version = "1.0.0",
        dependencies = mapOf(
            "memory_store" to DependencyHealthResponse(
                "ok", "${profiles.size} profiles, ${jobs.size} job descriptions, ${sessions.size} sessions in memory", null, required = true,
            ),
        ),
    )

    private fun createProfile(body: JsonObject): CandidateProfileResponse {
        val name = text(body, "full_name").orEmpty()
        val resume = text(body, "resume_text").orEmpty()
        val title = text(body, "current_title")
        val focus = list(body, "focus_areas")
        val years = body.get("years_experience")?.takeUnless { it.isJsonNull }?.asInt
        val skills = focus.map { it.replaceFirstChar(Char::uppercaseChar) }.distinct()
        val now = now()
        val profile = CandidateProfileResponse(
            id = uuid(),
            full_name = name,
            email = text(body, "email"),
            external_user_id = text(body, "external_user_id"),
            current_title = title,
            years_experience = years,
            focus_areas = focus,
            resume_text = resume,
            normalized_profile = CandidateProfileNormalizationResponse(
                inferred_title = title,
                inferred_years_experience = years,
                normalized_skills = skills,
                project_evidence = sentences(resume).filter { it.split(' ').size >= 5 }.take(3),
                summary = listOfNotNull(
                    "$name, ${title ?: "candidate"}",
                    years?.let { "$it years of experience" },
                    skills.takeIf { it.isNotEmpty() }?.let { "focused on ${it.joinToString(", ")}" },
                ).joinToString(", ") + ".",
            ),
            ingestion = ingestion(resume, now),
            created_at = now,
            updated_at = now,
        )
        profiles[profile.id] = profile
        return profile
    }

    private fun createJob(body: JsonObject): JobDescriptionResponse {
        val role = text(body, "role_title").orEmpty()
        val source = text(body, "source_text").orEmpty()
        val mustHave = list(body, "must_have_skills")
        val seniority = text(body, "seniority")
        val keywords = keywords(source, "$role ${seniority.orEmpty()}")
        val skills = mustHave.ifEmpty { keywords.take(5) }
        val inferredSeniority = seniority ?: listOf("junior", "senior", "staff", "principal", "lead")
            .firstOrNull { source.contains(it, ignoreCase = true) }
        val now = now()
        val job = JobDescriptionResponse(
            id = uuid(),
            company_name = text(body, "company_name"),
            role_title = role,
            seniority = seniority,
            source_text = source,
            must_have_skills = mustHave,
            normalized_requirements = JobDescriptionNormalizationResponse(
                inferred_role_title = role,
                inferred_seniority = inferredSeniority,
                normalized_skills = skills,
                focus_areas = (keywords - skills.toSet()).take(3),
                summary = role + (text(body, "company_name")?.let { " at $it" } ?: "") +
                    " (${inferredSeniority ?: "any"} level), needs ${skills.joinToString(", ").ifEmpty { "no named skills" }}.",
            ),
            ingestion = ingestion(source, now),
            created_at = now,
            updated_at = now,
        )
        jobs[job.id] = job
        return job
    }

    private fun history(profileId: String): List<CandidateSessionHistoryItemResponse> {
        if (profileId !in profiles) throw HttpError(404, "Unknown candidate profile $profileId.")
        return sessions.values.filter { it.profile.id == profileId }.map { session ->
            CandidateSessionHistoryItemResponse(
                session_id = session.id,
                mode = session.mode,
                status = session.status,
                created_at = session.createdAt,
                completed_at = session.completedAt,
                turn_count = session.turns.size,
                report_summary = session.report?.summary,
                overall_score = session.report?.rubric_scores?.map { it.score }?.average()?.let(::round1),
            )
        }
    }

    private fun createSession(body: JsonObject): InterviewSessionResponse {
        val profileId = text(body, "candidate_profile_id").orEmpty()
        val jobId = text(body, "job_description_id").orEmpty()
        val profile = profiles[profileId] ?: throw HttpError(404, "Unknown candidate profile $profileId.")
        val job = jobs[jobId] ?: throw HttpError(404, "Unknown job description $jobId.")
        val mode = text(body, "mode").orEmpty()
        if (mode !in personas) throw HttpError(422, "Unknown mode $mode.")
        val session = Session(uuid(), profile, job, mode, body.get("notes")?.takeUnless { it.isJsonNull }?.asString, now())
        askNext(session)
        sessions[session.id] = session
        return session.toResponse()
    }

    /** Adds the interviewer's question about the next skill, in turn with the answers given so far. */
    private fun askNext(session: Session): InterviewTurnResponse {
        val persona = session.persona
        val skill = session.nextSkill
        val greeting = if (session.turns.isEmpty()) "Hi ${session.profile.full_name.substringBefore(' ')}, I'm ${persona.name}, ${persona.role}. " else ""
        return addTurn(
            session,
            "interviewer",
            greeting + persona.ask(skill, session.job.role_title),
            mapOf("persona.slug" to persona.slug, "persona.name" to persona.name, "persona.role" to persona.role),
        )
    }

    private fun addTurn(session: Session, speaker: String, text: String, metadata: Map<String, Any>): InterviewTurnResponse {
        val turn = InterviewTurnResponse(uuid(), session.id, session.turns.size, speaker, text, metadata, now())
        session.turns += turn
        session.updatedAt = turn.created_at
        return turn
    }

    private fun submitTurn(session: Session, body: JsonObject): SubmitTurnResponse {
        val message = text(body, "message_text") ?: throw HttpError(422, "message_text must not be blank.")
        if (session.status != "active") throw HttpError(409, "Session ${session.id} is ${session.status}.")
        val metadata = body.getAsJsonObject("metadata")?.entrySet()?.associate { it.key to it.value.asString }.orEmpty()
        val accepted = addTurn(session, text(body, "speaker") ?: "candidate", message, metadata)
        if (session.answers.size >= ANSWERS_PER_SESSION) {
            return SubmitTurnResponse(accepted, null, complete(session).status, session.toResponse())
        }
        return SubmitTurnResponse(accepted, askNext(session), session.status, null)
    }

    /** Closes the session and scores it; a finished session is returned as it is. */
    private fun complete(session: Session): Session {
        if (session.status == "active") {
            session.status = "completed"
            session.completedAt = now()
            session.updatedAt = session.completedAt!!
            session.report = report(session)
        }
        return session
    }

    private fun report(session: Session): InterviewReportResponse {
        val answers = session.answers
        val skills = session.skills
        val n = answers.size
        val per = maxOf(n, 1).toDouble()
        val withNumber = answers.count { it.any(Char::isDigit) }
        val withI = answers.count { firstPerson.containsMatchIn(it) }
        val meanWords = answers.sumOf(::wordCount) / maxOf(n, 1)
        val markers = answers.sumOf { a -> minOf(3, structureWords.count { a.contains(it, ignoreCase = true) }) }
        val named = skills.filter { skill -> answers.any { it.contains(skill, ignoreCase = true) } }
        val rubric = listOf(
            RubricScoreResponse("Structure", score(markers / 3.0 / per), "$markers structure words (because, then, result...) in $n answers."),
            RubricScoreResponse("Evidence and metrics", score(withNumber / per), "$withNumber of $n answers cite a number."),
            RubricScoreResponse("Depth", score(minOf(meanWords / 80.0, 1.0)), "Answers average $meanWords words; 80 or more gives full detail."),
            RubricScoreResponse("Ownership", score(withI / per), "$withI of $n answers say what you did yourself (\"I\")."),
            RubricScoreResponse(
                "Skill coverage", score(named.size.toDouble() / skills.size),
                "Named ${named.size} of ${skills.size} required skills: ${named.joinToString(", ").ifEmpty { "none" }}.",
            ),
        )
        val overall = round1(rubric.map { it.score }.average())
        val best = rubric.maxBy { it.score }
        val worst = rubric.minBy { it.score }
        val advice = mapOf(
            "Structure" to "Answer in order: situation, your decision and why, the result.",
            "Evidence and metrics" to "Add one measured number to each story.",
            "Depth" to "Give each answer 80 to 150 words: context, action, trade-off, outcome.",
            "Ownership" to "Say \"I\" for what you decided and did.",
            "Skill coverage" to "Prepare a story for ${(skills - named.toSet()).joinToString(", ")}.",
        )
        val gaps = rubric.filter { it.score < 3.0 }
        return InterviewReportResponse(
            session_id = session.id,
            summary = "${session.profile.full_name} gave $n answers in a ${session.mode} interview for ${session.job.role_title}: " +
                "overall $overall/5, strongest on ${best.dimension.lowercase()}, weakest on ${worst.dimension.lowercase()}.",
            strengths = rubric.filter { it.score >= 3.5 }.map { "${it.dimension} (${it.score}): ${it.rationale}" },
            gaps = gaps.map { "${it.dimension} (${it.score}): ${it.rationale}" },
            next_steps = gaps.map { advice.getValue(it.dimension) }
                .ifEmpty { listOf("Try the ${personas.keys.first { it != session.mode }} mode next.") },
            rubric_scores = rubric,
            created_at = now(),
        )
    }

    private fun rewrite(session: Session, answer: String): AnswerRewriteResponse {
        if (answer.isBlank()) throw HttpError(422, "answer_text must not be blank.")
        val parts = sentences(answer)
        val situation = parts.first().takeIf { parts.size >= 3 }
        val result = parts.last().takeIf { parts.size >= 2 }
        val action = parts.drop(if (situation != null) 1 else 0).dropLast(if (result != null) 1 else 0)
        val skill = session.nextSkill
        val words = wordCount(answer)
        val points = listOfNotNull(
            "Add a number that shows the result.".takeUnless { answer.any(Char::isDigit) },
            "At $words words it is too short: add context, decision and outcome.".takeIf { words < 40 },
            "At $words words it is too long: keep the decision and the result.".takeIf { words > 180 },
            "Say what you did yourself (\"I\").".takeUnless { firstPerson.containsMatchIn(answer) },
            "Name $skill, the skill asked about.".takeUnless { answer.contains(skill, ignoreCase = true) },
            "Say why you chose this way (because...).".takeUnless { structureWords.any { answer.contains(it, ignoreCase = true) } },
        )
        val persona = session.persona
        return AnswerRewriteResponse(
            persona_slug = persona.slug,
            persona_name = persona.name,
            persona_role = persona.role,
            summary = "${persona.name} put your $words-word answer (${parts.size} sentences) into situation, action, result; " +
                "${points.size} point(s) to work on.",
            rewritten_answer = listOf(
                "Situation: " + (situation ?: "[the context: team, system, goal]"),
                "Action: " + action.joinToString(" "),
                "Result: " + (result ?: "[the measured outcome]"),
            ).joinToString("\n"),
            coaching_points = points,
        )
    }

    private fun ingestion(text: String, now: String): IngestionStateResponse {
        val words = wordCount(text)
        return IngestionStateResponse(
            uuid(), "completed", words, (words + WORDS_PER_CHUNK - 1) / WORDS_PER_CHUNK, null, now, now,
        )
    }

    private fun text(body: JsonObject, key: String): String? =
        body.get(key)?.takeUnless { it.isJsonNull }?.asString?.trim()?.ifBlank { null }

    private fun list(body: JsonObject, key: String): List<String> =
        body.getAsJsonArray(key)?.map { it.asString.trim() }?.filter { it.isNotEmpty() }.orEmpty()
}

private fun uuid(): String = UUID.randomUUID().toString()

private fun now(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()

private fun wordCount(text: String): Int = text.split(Regex("""\s+""")).count { it.isNotBlank() }

private fun sentences(text: String): List<String> = text.trim().split(Regex("""(?<=[.!?])\s+""")).filter { it.isNotBlank() }

/** The most frequent words of 6+ letters not in [known], capitalized: the job's topics when no skills are given. */
private fun keywords(text: String, known: String): List<String> =
    Regex("""[A-Za-z][A-Za-z-]{5,}""").findAll(text).map { it.value.lowercase() }
        .filterNot { known.contains(it, ignoreCase = true) }
        .groupingBy { it }.eachCount().entries.sortedByDescending { it.value }
        .map { it.key.replaceFirstChar(Char::uppercaseChar) }.take(6)

/** Maps a share from 0 to 1 onto the 1 to 5 rubric scale, one decimal. */
private fun score(share: Double): Double = round1(1.0 + 4.0 * share)

private fun round1(value: Double): Double = Math.round(value * 10) / 10.0

fun main(args: Array<String>) {
    val stub = CoachBackendStub(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Coach backend stand-in listening on ${stub.baseUrl}")
    Thread.currentThread().join()
}
