package net.galdedex.smspay.data.network

import com.google.gson.annotations.SerializedName

/** One stored SMS as it is posted to the server. */
data class SmsPayload(
    @SerializedName("sender_name") val senderName: String,
    @SerializedName("message_body") val messageBody: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("trx_id") val trxId: String,
    @SerializedName("customer_number") val customerNumber: String,
    @SerializedName("reference") val reference: String,
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("timestamp") val timestamp: Long
)

/** The keys and device that setup asks the server to verify. */
data class SetupPayload(
    @SerializedName("api_key") val apiKey: String,
    @SerializedName("api_secret") val apiSecret: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_model") val deviceModel: String
)
