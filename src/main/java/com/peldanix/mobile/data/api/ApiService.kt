package com.peldanix.mobile.data.api

import com.peldanix.mobile.data.model.*
import retrofit2.Response
import retrofit2.http.*

/** The backend's REST API. Endpoints that answer only a message give it as a map under "message". */
interface ApiService {
    @POST("login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @POST("register")
    suspend fun register(@Body request: RegisterRequest): Response<LoginResponse>

    @GET("dashboard")
    suspend fun getDashboard(): Response<DashboardResponse>

    @GET("wallet")
    suspend fun getWallet(): Response<WalletResponse>

    @GET("earn")
    suspend fun getEarn(): Response<EarnResponse>

    @GET("withdrawals")
    suspend fun getWithdrawals(): Response<WithdrawalsResponse>

    @GET("withdrawals/methods/{code}")
    suspend fun getWithdrawScreen(@Path("code") code: String): Response<WithdrawCreateScreenResponse>

    @POST("withdrawals")
    suspend fun createWithdrawal(@Body request: WithdrawCreateRequest): Response<Map<String, Any>>

    @GET("account")
    suspend fun getAccount(): Response<AccountResponse>

    @PUT("account/password")
    suspend fun updatePassword(@Body request: UpdatePasswordRequest): Response<Map<String, Any>>

    @GET("support/tickets")
    suspend fun getSupportTickets(): Response<SupportListResponse>

    @POST("support/tickets")
    suspend fun createSupportTicket(@Body request: SupportCreateRequest): Response<SupportCreateResponse>

    @POST("fcm-token")
    suspend fun saveFcmToken(@Body payload: Map<String, String>): Response<Map<String, Any>>
}
