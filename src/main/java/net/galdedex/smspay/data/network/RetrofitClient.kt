package net.galdedex.smspay.data.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /** A client for the server at [serverUrl] that sends the credentials with every request. */
    fun create(serverUrl: String, apiKey: String, apiSecret: String, deviceId: String): ApiService {
        val client = OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", "Bearer $apiKey")
                        .header("X-Api-Secret", apiSecret)
                        .header("X-Device-Id", deviceId)
                        .build()
                )
            })
            .build()
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
