package com.peldanix.mobile.data.api

import android.content.Context
import com.google.gson.Gson
import com.peldanix.mobile.data.local.TokenManager
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /** The backend's address: by default the backend stand-in's on this machine. */
    var baseUrl = "http://127.0.0.1:8000/api/"

    /** Every request asks for JSON and, once a token is saved, carries it as a bearer token. */
    fun create(context: Context): ApiService {
        val tokenManager = TokenManager(context)
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().header("Accept", "application/json")
                tokenManager.getToken()?.let { request.header("Authorization", "Bearer $it") }
                chain.proceed(request.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /** The "message" of a refusal's JSON body, or null when there is none. */
    fun errorMessage(response: Response<*>): String? = try {
        Gson().fromJson(response.errorBody()?.string(), Map::class.java)?.get("message") as? String
    } catch (_: Exception) {
        null
    }
}
