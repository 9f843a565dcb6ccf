package com.zoho.finance.model.autocomplete

import com.google.gson.annotations.SerializedName as c_2

/**
 * isEnrollmentCompleted defaults to false when no value is provided.
 */
data class Amex(

    @c_2("is_enrollment_completed")
    var isEnrollmentCompleted: Boolean = false
)
