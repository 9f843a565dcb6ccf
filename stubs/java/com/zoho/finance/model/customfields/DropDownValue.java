/*
 * Plain stand-in for the maker's shared finance library (not served): the type of a custom field's
 * drop-down values (com/zoho/finance/model/customfields/CustomField.kt keeps lists of them and calls
 * no member).
 */
package com.zoho.finance.model.customfields;

import java.io.Serializable;

public class DropDownValue implements Serializable {
}
