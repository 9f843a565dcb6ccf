package app.items.sync

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.ListenableWorker
import app.base.BaseApp
import app.inventory.db.ApiResponseHandler
import app.net.request.NetworkCallback
import com.google.gson.Gson
import com.zoho.finance.model.response.ResponseHolder

/**
 * The organization's settings calls: its request manager answers here. Run from the common
 * worker (CommonWorker, case 32: the item preferences), a call completes the worker with the
 * answer under "response", as a success or a failure.
 */
class CustomFieldRepo(context: Context) : NetworkCallback {

    @JvmField
    val apiClient: ApiResponseHandler = ApiResponseHandler(BaseApp.getInstance()!!)

    /** The worker's completer, while a call runs for the common worker. */
    @JvmField
    var listenableWorker: CallbackToFutureAdapter.Completer<ListenableWorker.Result>? = null

    init {
        apiClient.setNetworkCallback(this)
    }

    override fun onSuccess(apiConstant: Int?, response: Any?) {
        listenableWorker?.set(ListenableWorker.Result.success(workerData(apiConstant, response)))
    }

    override fun onError(apiConstant: Int?, response: Any?) {
        listenableWorker?.set(ListenableWorker.Result.failure(workerData(apiConstant, response)))
    }

    private fun workerData(apiConstant: Int?, response: Any?): Data = Data.Builder()
        .putInt("api_constants", apiConstant ?: 0)
        .putString("response", Gson().toJson(response as ResponseHolder, ResponseHolder::class.java))
        .build()
}
