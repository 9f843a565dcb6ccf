package testsupport;

import app.stock.ui.ErrorResponseListener;

import com.zoho.finance.model.response.ResponseHolder;

/**
 * Records how a list sync ended: the sync code calls onFailure(message) when the last page is
 * stored and onResponse(holder) on an error.
 */
public final class Listener implements ErrorResponseListener {

    public volatile String done;
    public volatile ResponseHolder error;

    @Override
    public void onFailure(String message) {
        done = message;
    }

    @Override
    public void onResponse(ResponseHolder responseHolder) {
        error = responseHolder;
    }

    public boolean ended() {
        return done != null || error != null;
    }
}
