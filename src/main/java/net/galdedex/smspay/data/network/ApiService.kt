package net.galdedex.smspay.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The owner's REST server. */
interface ApiService {
    @POST("api/sms/sync")
    suspend fun syncSms(@Body payload: SmsPayload): Response<SyncResponse>

    @POST("api/verify")
    suspend fun verifyConnection(@Body payload: SetupPayload): Response<SyncResponse>
}
