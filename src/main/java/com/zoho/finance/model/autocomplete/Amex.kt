/*
 * Gson model holding the Amex is_enrollment_completed flag, defaulting to false.
 */
package com.zoho.finance.model.autocomplete

import com.google.gson.annotations.SerializedName

data class Amex(

    @SerializedName("is_enrollment_completed")
    var isEnrollmentCompleted: Boolean = false
)
