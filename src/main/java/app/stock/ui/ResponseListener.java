/*
 * Single-method callback that receives a ResponseHolder; ErrorResponseListener adds a failure path
 * to it.
 */
package app.stock.ui;

import com.zoho.finance.model.response.ResponseHolder;

public interface ResponseListener {

    void onResponse(ResponseHolder responseHolder);

}
