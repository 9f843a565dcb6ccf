/*
 * Wraps an optional Amex entry, serialized under the field name amex.
 */
package com.zoho.finance.model.autocomplete

data class IssuanceDetails(
    var amex: Amex? = null
)
