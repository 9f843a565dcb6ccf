/*
 * Wraps the "results" array of an autocomplete response; getResults hands back the stored list
 * itself, which stays null until it is set or parsed.
 */
package com.zoho.finance.model.autocomplete;

import com.zoho.finance.model.common.BaseJsonModel;

import java.util.ArrayList;

public final class AutocompleteList extends BaseJsonModel {
    private ArrayList<AutocompleteObject> results;

    public final ArrayList<AutocompleteObject> getResults() {
        return this.results;
    }

    public final void setResults(ArrayList<AutocompleteObject> results) {
        this.results = results;
    }
}
