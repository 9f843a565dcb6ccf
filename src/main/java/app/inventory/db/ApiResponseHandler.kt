/*
 * Sends each API request's results and errors to a NetworkCallback. The handler registers itself
 * with the base request manager as both the service coupler and the response handler. The manager
 * then calls back into it for URLs, headers and storage paths, and hands it raw results. Raw
 * results become a ResponseHolder whose errorCode decides whether networkCallback.onSuccess or
 * onError runs. Transport errors are first reported to analytics, and only then passed on. Numeric
 * apiId values select the endpoint path, the upload URL and the storage folder.
 */
package app.inventory.db

import android.content.Context
import app.base.BaseApp
import app.net.request.NetworkRequestManager as BaseRequestManager
import app.net.request.NetworkCallback
import app.net.request.RequestManager
import app.dialog.UrlBuilder
import com.zoho.finance.activities.PrivacySettingsActivity.FinanceUtil
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.zanalytics.ZAEvents
import java.io.Serializable

class ApiResponseHandler : BaseRequestManager, RequestManager.ResponseHandler, RequestManager.ServiceCoupler, Serializable {
    lateinit var appDelegate: BaseApp;
    /**
     * The context must be the application object (a BaseApp), or the cast throws
     * ClassCastException. This constructor does not set networkCallback.
     */
    constructor(context: Context) {
        // The context is kept both as the plain context and, below, as the BaseApp, which supplies
        // the shared request queue.
        this.context = context
        appDelegate = context as BaseApp
        requestQueue = appDelegate.requestQueue
        // Pointing both roles at this object makes the base manager route URL building and
        // response handling back into the overrides below.
        serviceCoupler = this;
        responseHandler = this
    }
    override fun getStoragePath(apiId: Int, dataHash: HashMap<String, Any>?): String {
        // apiId 5 stores under "Temporary Data"; every other id, including 6, stores under "Item
        // Images".
        return if (apiId == 5) "Temporary Data" else "Item Images" ;
    }
    override fun onSuccess(apiId: Int, jsonResponse: String, isCached: Boolean, isRefreshView: Boolean, map: HashMap<String, Any>?) {
        var responseHolder: ResponseHolder = ResponseHolder();
        // For ids 5 and 6 the body is not parsed as JSON and errorCode is forced to 0, so these
        // always reach onSuccess; their dataHash is left unset.
        if(apiId== 6 || apiId== 5){
            responseHolder.errorCode=0
            responseHolder.jsonString=jsonResponse
        }else{
            // Other ids take errorCode from the parsed body, so a body with errorCode 3 goes to
            // onError even though the transport succeeded.
            responseHolder = BaseApp.gson.fromJson(jsonResponse, ResponseHolder::class.java);
            responseHolder.jsonString=jsonResponse
            responseHolder.dataHash=map;
        }
        if (responseHolder.errorCode == 0) {
            networkCallback.onSuccess(apiId, responseHolder);
            return;
        }
        responseHolder.message;
        networkCallback.onError(apiId, responseHolder);
    }
    override fun onError(apiId: Int, errCode: Int, errorMsg: String, tempHash: HashMap<String, Any>?, errors: ArrayList<String?>) {
        val holder = ResponseHolder();
        holder.errorCode=errCode
        holder.message=errorMsg?: "";
        holder.dataHash = tempHash;
        // errCode -1 is logged as a network error; any other code is logged as a server error with
        // the message, code and apiId as properties.
        if (holder.errorCode != -1) {
            val paramMap: MutableMap<String?, String?> = HashMap()
            paramMap["error"] = holder.message
            paramMap["error_code"] = holder.errorCode.toString()
            paramMap["api_call"] = apiId.toString()
            FinanceUtil.sendEventWithProperties(ZAEvents.error_tracking.server_error, paramMap)
        } else {
            FinanceUtil.sendEvent(ZAEvents.error_tracking.network_error)
        }
        // The callback runs after the analytics event in both branches.
        networkCallback.onError(apiId, holder);
    }

    override fun onFileDownloaded(apiId: Int, filePath: String, fileUri: String, dataHash: HashMap<String, Any>?) {
        val response = ResponseHolder()
        // The paths are added only when dataHash is non-null; a null map reaches the callback as a
        // null dataHash without the file paths.
        dataHash?.put("filePath", filePath)
        dataHash?.put("fileuri", fileUri)
        response.dataHash = dataHash
        response.errorCode=0
        networkCallback.onSuccess(apiId, response)
    }

    override fun buildUploadUrl(apiId: Int, id: String, type: String, attachmentId: String, fileName: String, prefix: String, additionalParam: String): String {
        // Only ids 5 and 6 have an upload URL, built from the item id; any other id gets an empty
        // string.
        when (apiId) {
            5, 6 ->{
                return FinanceUtil.constructItemImageUrl(context,id)
            }
        }
        return "";
    }

    override fun buildApiUrl(
        apiId: Int,
        entityID: String,
        additionalParam: String,
        delete: Boolean,
        filterCriteria: String,
        csv: Boolean,
        searchText: String,
        last_modification: String,
        suffix: String?,
        prefix: String
    ): String {
        // Collection ids pass entityID as buildUrl's second argument, while sub-resource ids embed
        // it in the path and pass suffix instead. For example, apiId 4 with entityID "abc" calls
        // buildUrl("items/abc", suffix, additionalParam). Unlisted ids return "".
        return when (apiId) {
            1 -> UrlBuilder.buildUrl( "organizations", entityID, additionalParam )
            2 -> UrlBuilder.buildUrl( "items", entityID, additionalParam )
            3 -> UrlBuilder.buildUrl("items", entityID, additionalParam )
            4 -> UrlBuilder.buildUrl("items/$entityID", suffix, additionalParam)
            7, 8 -> UrlBuilder.buildUrl("items/$entityID/images","", additionalParam)
            9 -> UrlBuilder.buildUrl("items/$entityID",suffix,additionalParam)
            10, 12 -> UrlBuilder.buildUrl("categories", entityID, additionalParam)
            11 -> UrlBuilder.buildUrl("categories",entityID,additionalParam)
            13 -> UrlBuilder.buildUrl("inventoryadjustments", entityID, additionalParam)
            14 -> UrlBuilder.buildUrl("inventoryadjustments", entityID, additionalParam)
            15 -> UrlBuilder.buildUrl("inventoryadjustments/$entityID", suffix, additionalParam)
            16 -> UrlBuilder.buildUrl("contacts", entityID, additionalParam)
            17 -> UrlBuilder.buildUrl("contacts",entityID,additionalParam)
            18,
            24,
            25 -> UrlBuilder.buildUrl("settings/fields", entityID, additionalParam)
            19, 20 -> UrlBuilder.buildUrl(
                "organizations/$entityID", suffix,additionalParam)
            21 -> UrlBuilder.buildUrl("meta/currencies",entityID,additionalParam)
            22 -> UrlBuilder.buildUrl("meta/timezones",suffix,additionalParam)
            23 -> UrlBuilder.buildUrl("meta/countries",suffix,additionalParam)
            26 -> UrlBuilder.buildUrl("settings/fields/item_categories/status",suffix,additionalParam)
            27, 28,
            32,34 -> UrlBuilder.buildUrl("settings/preferences/items",suffix,additionalParam)
            29 -> UrlBuilder.buildUrl("organizations",suffix,additionalParam)
            30 -> UrlBuilder.buildUrl("support/sendfeedback", "", additionalParam)
            31 -> UrlBuilder.buildUrl("meta/states",suffix,additionalParam)
            33 -> UrlBuilder.buildUrl("meta/countryspecificdetails",entityID,additionalParam)
            else -> ""
        }
    }

    override fun getHeaders(oauthToken: String): HashMap<String, String> {
        val headers = HashMap<String, String>()
        val userAgent = BaseApp.userAgent
        val app = BaseApp.getInstance()
        // Requires the application instance to be set. A null instance throws
        // NullPointerException.
        val orgID = app!!.orgId
        headers["X-ZB-SOURCE"] = "zbandroid"
        headers["User-Agent"] = userAgent
        headers["Authorization"] = "Zoho-oauthtoken $oauthToken"
        headers["X-com-zoho-inventory-organizationid"] = orgID
        return headers
    }

    /**
     * This is the constructor to use when results must be delivered, because onSuccess, onError
     * and onFileDownloaded all call networkCallback.
     */
    constructor(context: Context, networkCallback: NetworkCallback) {
        this.context = context;
        this.networkCallback=networkCallback;
        appDelegate = context as BaseApp;
        requestQueue = appDelegate.requestQueue;
        serviceCoupler= this; responseHandler = this;
    }
}
