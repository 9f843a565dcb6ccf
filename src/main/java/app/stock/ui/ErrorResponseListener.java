/*
 * Extends ResponseListener with a failure callback that carries the response as a String.
 */
package app.stock.ui;

public interface ErrorResponseListener extends ResponseListener {

    void onFailure(String response);
}
