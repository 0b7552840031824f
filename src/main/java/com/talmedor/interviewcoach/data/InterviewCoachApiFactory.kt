package com.talmedor.interviewcoach.data

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the API for one base URL. A missing trailing slash is added, so the relative paths of
 * InterviewCoachApi resolve below any path prefix the URL carries.
 */
object InterviewCoachApiFactory {
    private val client = OkHttpClient()

    fun create(baseUrl: String): InterviewCoachApi {
        val normalizedBaseUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        return Retrofit.Builder()
            .baseUrl(normalizedBaseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(InterviewCoachApi::class.java)
    }
}
