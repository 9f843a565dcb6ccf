package app.organization.callback;

import app.stock.ui.ResponseListener;

/**
 * Interface to receive the parsed response data.
 */
public interface ResultCallback extends ResponseListener {

    /**
     * Function to send the response data to caller.
     * @param responseObject Object to store response data.
     */
    void onResult(Object responseObject);
}
