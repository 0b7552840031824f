/*
 * Declares the backend's HTTP calls as Retrofit suspend functions for readiness, candidate
 * profiles, job descriptions and interview sessions. Every call returns a Retrofit Response, so
 * non-2xx statuses arrive as values the caller must check, and the body is null when the status is
 * not successful. Transport errors still throw. The session calls address one session by the
 * sessionId path value.
 */
package com.talmedor.interviewcoach.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface InterviewCoachApi {
    /**
     * Paths lack a leading slash, so Retrofit appends them to the base URL's path instead of
     * replacing that path.
     */
    @GET("health/ready")
    suspend fun healthReady(): Response<ReadinessResponse>

    @POST("v1/candidate-profiles")
    suspend fun createCandidateProfile(
        @Body payload: CandidateProfileCreateRequest
    ): Response<CandidateProfileResponse>

    /**
     * Retrofit URL-encodes the id into its path segment.
     */
    @GET("v1/candidate-profiles/{candidateProfileId}/sessions")
    suspend fun getCandidateSessionHistory(
        @Path("candidateProfileId") candidateProfileId: String
    ): Response<List<CandidateSessionHistoryItemResponse>>

    @POST("v1/job-descriptions")
    suspend fun createJobDescription(
        @Body payload: JobDescriptionCreateRequest
    ): Response<JobDescriptionResponse>

    @POST("v1/interview-sessions")
    suspend fun createInterviewSession(
        @Body payload: InterviewSessionCreateRequest
    ): Response<InterviewSessionResponse>

    @GET("v1/interview-sessions/{sessionId}")
    suspend fun getInterviewSession(
        @Path("sessionId") sessionId: String
    ): Response<InterviewSessionResponse>

    @POST("v1/interview-sessions/{sessionId}/turns")
    suspend fun submitInterviewTurn(
        @Path("sessionId") sessionId: String,
        @Body payload: InterviewTurnCreateRequest
    ): Response<SubmitTurnResponse>

    /**
     * Takes no body: the POST alone completes the session, and the updated session is returned.
     */
    @POST("v1/interview-sessions/{sessionId}/complete")
    suspend fun completeInterviewSession(
        @Path("sessionId") sessionId: String
    ): Response<InterviewSessionResponse>

    @GET("v1/interview-sessions/{sessionId}/report")
    suspend fun getInterviewReport(
        @Path("sessionId") sessionId: String
    ): Response<InterviewReportResponse>

    @POST("v1/interview-sessions/{sessionId}/answer-rewrite")
    suspend fun rewriteAnswer(
        @Path("sessionId") sessionId: String,
        @Body payload: AnswerRewriteRequest
    ): Response<AnswerRewriteResponse>
}
