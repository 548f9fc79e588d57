/*
 * Gson reply body for a sync call: SerializedName maps snake_case JSON names onto camelCase
 * properties. success, message and status have no annotation, so their JSON names match the
 * property names. Each property has a default value: false, an empty string, or null for the
 * optional fields and lists.
 */
package net.galdedex.smspay.data.network

import com.google.gson.annotations.SerializedName

data class SyncResponse(
    val success: Boolean = false,
    val message: String = "",
    val status: String = "",
    @SerializedName("company_name") val companyName: String? = null,
    @SerializedName("contact_person") val contactPerson: String? = null,
    @SerializedName("logo_url") val logoUrl: String? = null,
    @SerializedName("keywords") val keywords: List<String>? = null,
    @SerializedName("include_keywords") val includeKeywords: List<String>? = null,
    @SerializedName("exclude_keywords") val excludeKeywords: List<String>? = null,
    @SerializedName("amount_patterns") val amountPatterns: List<String>? = null,
    @SerializedName("trx_patterns") val trxPatterns: List<String>? = null,
    @SerializedName("phone_patterns") val phonePatterns: List<String>? = null,
    @SerializedName("ref_patterns") val refPatterns: List<String>? = null,
    @SerializedName("is_already_set") val isAlreadySet: Boolean = false,
    @SerializedName("profile_html") val profileHtml: String? = null
)
