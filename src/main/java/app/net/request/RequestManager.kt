package app.net.request

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import app.accounts.chooser.TokenCallback
import app.accounts.chooser.AuthError
import app.accounts.chooser.AuthManager
import app.accounts.chooser.TokenResponse
import app.base.BaseApp
import app.field.FileUtils
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.zoho.finance.activities.PrivacySettingsActivity.SettingsCoupler.SettingsHelper
import com.zoho.stocktracker.R
import com.zoho.zanalytics.EventProcessor
import com.zoho.zanalytics.NonFatalProcessor
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer

/**
 * Handles all the request needed for making network calls.
 */
open class RequestManager {
    lateinit var context: Context

    /**
     * Register AppServiceCoupler which would return all the service dependent vars needed.
     */
    lateinit var serviceCoupler: ServiceCoupler
    lateinit var responseHandler: ResponseHandler
    lateinit var requestQueue: RequestQueue


    companion object {
    /**
     * Both getBody and getBodyContentType call into this method or its builder. The builder is
     * created once per request in createJsonRequest.
     */
    @JvmStatic
    fun buildRequestBody(
        mBuilder: MultipartBody.Builder,
        jsonData: String?,
        params: HashMap<String, Any>?
    ): ByteArray {
        val outputStream = Buffer()
        // When docPath is given, the JSON string is not added as the JSONString part, and only
        // paths whose file exists are attached under the keyToUploadDocument name. An empty list
        // or all-missing files leave the form with no parts from this branch.
        if (params?.containsKey("docPath") == true) {
            val filePathList = params["docPath"] as ArrayList<String>
            val key = params["keyToUploadDocument"].toString()
            if (filePathList.isNotEmpty()) {
                for (filePath in filePathList) {
                    val file = File(filePath)
                    if (file.exists()) {
                        mBuilder.addFormDataPart(
                            key, file.name,
                            RequestBody.create(MultipartBody.FORM, file)
                        )
                    }
                }
            }
        } else if (TextUtils.isEmpty(jsonData)) {
            // With no document list and no JSON, one empty part is added so the form always has at
            // least one part when it is built here or in getBodyContentType.
            mBuilder.addPart(MultipartBody.Part.create(null, RequestBody.create(null, ByteArray(0))))
        }


        // Raw JSON under zsm_json, then zpl_json, is returned as the whole body and skips the
        // multipart form. Any file parts added above are not sent in that case. zsm_json wins when
        // both keys are present.
        return if (params?.containsKey("zsm_json") == true) {
            (params["zsm_json"] as String).toByteArray()
        } else if (params?.containsKey("zpl_json") == true) {
            (params["zpl_json"] as String).toByteArray()
        } else {
            if (!TextUtils.isEmpty(jsonData)) {
                mBuilder.addPart(MultipartBody.Part.createFormData("JSONString", null, RequestBody.create(null, jsonData)))
            }

            if (params?.containsKey("receipt_data") == true) {
                val receiptData = params["receipt_data"]
                // A receipt_data value that is not a String is sent as an empty field.
                mBuilder.addPart(MultipartBody.Part.createFormData("receipt_data", null, RequestBody.create(null, receiptData as? String ?: "" )))
            }
            val formData = mBuilder.build()
            try {
                formData.writeTo(outputStream)
            } catch (e: IOException) {
                throw e
            }
            // The buffer is drained into the returned array. An IOException while writing is
            // passed on to the caller, so no partial body is returned.
            outputStream.readByteArray()
        }
    }
    }


    /**
     * Tags the request and adds it to the request queue.
     */
    fun <T> addRequest(req: Request<T>, tag: String) {
        // The tag is what cancelRequests matches on, so all requests sharing it are dropped
        // together.
        req.setTag(tag)
        requestQueue.add(req)
    }


    /**
     * Method to cancel all the requests using the current request tag.
     */
    fun cancelRequests(request: String) {
        requestQueue.cancelAll(request)
    }

    /**
     * Main method to create requests of every api call. Handles all the request creation and adds it to the queue.
     *
     * @param method method of this request. (GET or POST)
     * @param requestUrl request url for this request.
     * @param apiConstant constant for each API request.
     * @param priority priority of this request.
     * @param jsonData json data if any for POST request.
     * @param params various parameters needed to perform specific action.
     * @param tag tag of this request.
     */
    fun executeRequest(
        method: Int, requestUrl: String,
        apiConstant: Int, priority: Request.Priority,
        jsonData: String, params: HashMap<String, Any>?, tag: String
    ) {

        // The token is fetched asynchronously, and the request is queued only from onSuccess. On
        // failure the handler receives code -3 and a failure event is recorded. On cancel nothing
        // is queued and the handler is never called.
        if (BaseApp.getInstance().isOAuth) {
            AuthManager.getInstance(BaseApp.getInstance()).loadCurrentUser(object :
                TokenCallback() {
                override fun onSuccess(iamToken: TokenResponse) {
                    val authToken = iamToken.accessToken
                    val request = createJsonRequest(
                        method,
                        requestUrl,
                        apiConstant,
                        priority,
                        jsonData,
                        params,
                        authToken
                    )
                    addRequest<String>(request, tag)
                }

                override fun onError(iamErrorCodes: AuthError) {
                    val errorInfo = HashMap<String, String?>()
                    errorInfo["error_message"] = iamErrorCodes.message
                    errorInfo["error_trace"] = iamErrorCodes.exception?.toString()
                    SettingsHelper.sendScreenEvent(
                        "failure",
                        "oauth_token",
                        errorInfo as HashMap<String, String>
                    )
                    SettingsHelper.notifyError(
                        responseHandler,
                        apiConstant,
                        -3,
                        iamErrorCodes.message,
                        params
                    )

                }

                override fun onCancel() {

                }
            })
        } else {
            val request: Request<String> =
                createJsonRequest(method, requestUrl, apiConstant, priority, jsonData, params, "")
            addRequest(request, tag)
        }
    }


    /**
     * Create simple request for fetching result as String.
     *
     * @param method method to perform either get or post.
     * @param requestUrl url of the request.
     * @param apiConstant request code constant of each request.
     * @param priority priority of each request.
     *
     * @return StringRequest to be added to the queue.
     */
    fun createJsonRequest(
        method: Int,
        requestUrl: String,
        apiConstant: Int,
        priority: Request.Priority,
        jsonData: String,
        params: HashMap<String, Any>?,
        oauthToken: String
    ): Request<String> {

        val mBuilder = MultipartBody.Builder()
        mBuilder.setType(MultipartBody.FORM)
        val request: StringRequest =
            object : StringRequest(method, requestUrl, object : Response.Listener<String> {
                override fun onResponse(response: String) {
                    try {
                        // These flags come from a plain substring test on the URL, so any URL
                        // containing "filter_by" counts as a filter request.
                        val isFilter = requestUrl.contains("filter_by")
                        val isSearchText = requestUrl.contains("search_text")
                        responseHandler.onSuccess(apiConstant, response, isFilter, isSearchText, params)
                    } catch (e: Exception) {
                        // The non-fatal is recorded only for these three package names, and only
                        // with diagnostics enabled. A failure while recording is swallowed so the
                        // -2 error below is still delivered.
                        if (context.packageName == "com.zoho.inventory" || context.packageName == "com.zoho.invoice" || context.packageName == "com.zoho.books") {
                            val code = JSONObject()
                            code.put("api_constant", apiConstant)
                            try {
                                if (BaseApp.getInstance().isDiagnosticsEnabled) {
                                    NonFatalProcessor.a(e, code)
                                }
                            } catch (e1: Exception) {
                                e1.message
                            }
                        }
                        e.printStackTrace()
                        SettingsHelper.notifyError(
                            responseHandler, apiConstant, -2,
                            e.localizedMessage, params
                        )
                    }
                }
            }, object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    this@RequestManager.handleError(error, apiConstant, params)
                }
            }) {
                override fun getPriority(): Request.Priority {
                    return priority
                }

                override fun getHeaders(): Map<String, String> {
                    // The header builder is called with the token captured when this request was
                    // created.
                    return serviceCoupler.getHeaders(oauthToken)
                }

                override fun getBody(): ByteArray {
                    return buildRequestBody(mBuilder, jsonData, params)
                }

                // This must agree with getBody. zpl_json is always sent as JSON. zsm_json is sent
                // as JSON, also when image_path is present. Everything else takes the multipart
                // type from the same builder that getBody writes, so the boundary named here
                // matches the body.
                override fun getBodyContentType(): String {
                    return if (params?.containsKey("zsm_json") == true) {
                        if (params.containsKey("image_path")) {
                            "application/json;charset=UTF-8"
                        } else {
                            "application/json;charset=UTF-8"
                        }
                    } else if (params?.containsKey("zpl_json") == true) {
                        "application/json;charset=UTF-8"
                    } else {
                        mBuilder.build().contentType().toString()
                    }
                }
            }

        // 180000 ms is a three-minute socket timeout. Zero retries means a slow POST is never sent
        // a second time, and with no retries the 1.0 backoff multiplier never applies.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                180000,
                0,
                1.0f
            )
        )
        return request
    }


    /**
     * Create the Download request using url.
     *
     * @param method method of this request.
     * @param requestUrl url of the request.
     * @param fileName filename to store the downloaded file.
     * @param requestCode requestcode of this request.
     * @param priority priority of this request.
     */
    fun createDownloadRequest(
        method: Int,
        requestUrl: String, fileName: String, requestCode: Int,
        priority: Request.Priority,
        jsonData: String,
        params: HashMap<String, Any>?,
        oauthToken: String
    ): Request<*> {
        // Headers are fetched once here with the given token. createJsonRequest instead fetches
        // them each time the queue asks.
        val request = ByteArrayRequest(
            requestUrl,
            jsonData,
            method,
            priority,
            serviceCoupler.getHeaders(oauthToken),
            params,
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    handleError(error, requestCode, params)
                }
            }
        )
        // The listener is set after construction because it needs this request's response headers.
        request.setListener(object : Response.Listener<ByteArray> {

            override fun onResponse(response: ByteArray) {
                val fileUtil = FileUtils
                // The storage folder is chosen per request code and params by the service coupler.
                val storagePath = serviceCoupler.getStoragePath(requestCode, params)
                val fileLocation = fileUtil.createDownloadFile(
                    storagePath,
                    fileName, fileUtil.getAppName(context)
                )
                try {
                    val downloadedFilePath = fileLocation?.path
                    val inputStream = ByteArrayInputStream(response)
                    var fileList: File
                    // When no download location could be created, the path falls back to a file
                    // named unknown in external storage.
                    var path =
                        if (TextUtils.isEmpty(downloadedFilePath)) File(
                            Environment.getExternalStorageDirectory(),
                            "unknown"
                        ).path else downloadedFilePath
                    val localFile = File(path)
                    val localFileParent = localFile.parent

                    try {
                        if (params?.containsKey("zf_overriden_file_name") == true) {
                            val renamedFileName = params["zf_overriden_file_name"] as String
                            // Strips backslash, ?, /, *, <, >, ", :, | and whitespace, so "my
                            // report?.pdf" is saved as "myreport.pdf".
                            val regex = """[\\\\?/*><\s":|]""".toRegex()
                            val sanitizedFileName = regex.replace(renamedFileName,"")
                            fileList = File(localFile.parentFile, sanitizedFileName)
                        } else {
                            // A header such as attachment; filename="a.pdf" splits on quotes into
                            // three pieces, and the middle one, a.pdf, becomes the name. Any other
                            // piece count, including a missing header, keeps the computed local
                            // file name.
                            val string = request.responseHeaders["Content-Disposition"]
                            val list = string?.split("\"")
                            val fileName = if ((list?.size ?: 0) == 3) {
                                SettingsHelper.sanitizeFileName(list!![1])
                            } else null

                            fileList =
                                if (!TextUtils.isEmpty(fileName)) File(localFile.parentFile, fileName!!) else localFile
                        }
                    } catch (e: Exception) {
                        val errorInfo = HashMap<String, String>()
                        errorInfo["exception"] = e.toString()
                        SettingsHelper.sendScreenEvent("failure", "rename_downloaded_file", errorInfo)
                        fileList = localFile
                    }

                    // A name starting with a dot would be saved as a hidden file.
                    if (fileList.name.startsWith(".")) {
                        val invalidFileName = fileList.name
                        if (BaseApp.getInstance().isDiagnosticsEnabled) {
                            EventProcessor.b("invalid_file_name", invalidFileName, null, false)
                        }
                    }
                    // An earlier file with the same name is removed before saving. Newer releases
                    // remove it through the media store.
                    if (fileList.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            fileUtil.deleteFromMediaStore(fileList)
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            fileList.delete()
                        }
                    }
                    var fileUri: Uri? = null
                    // The file is written only when isSafePath accepts the target against the
                    // original parent folder. The path and Uri handed on below then come from
                    // saveFile.
                    if (fileUtil.isSafePath(localFileParent, fileList.path)) {
                        val savedFileLocation = fileUtil.saveFile(
                            storagePath,
                            fileList.name, context, inputStream
                        )
                        fileUri = savedFileLocation.first
                        path = savedFileLocation.second
                    } else {
                        path = null
                    }
                    // Code -1 means no usable path. Params are not passed back in this case.
                    if (path == null) {
                        SettingsHelper.notifyError(
                            responseHandler, requestCode, -1,
                            context.getString(
                                R.string.attachment_create_file_error
                            ), null
                        )
                        return
                    }
                    responseHandler.onFileDownloaded(
                        requestCode, path, fileUri.toString(), params
                    )

                } catch (e: Exception) {
                    // Here the non-fatal is recorded for a single package name only.
                    if (context.packageName == "com.zoho.inventory") {
                        val code = JSONObject()
                        code.put("api_constant", requestCode)
                        try {
                            if (BaseApp.getInstance().isDiagnosticsEnabled) {
                                NonFatalProcessor.a(e, code)
                            }
                        } catch (e1: Exception) {
                            e1.message
                        }
                    }
                    // Any failure while writing the download is reported with code 0. The
                    // exception message is used when present, and the generic download error
                    // otherwise.
                    if (!TextUtils.isEmpty(e.message)) {
                        SettingsHelper.notifyError(
                            responseHandler, requestCode, 0, e.message,
                            params
                        )
                    } else {
                        SettingsHelper.notifyError(
                            responseHandler, requestCode, 0,
                            context.getString(
                                R.string.attachment_download_error
                            ), params
                        )
                    }
                }
            }
        })
        request.setRetryPolicy(
            DefaultRetryPolicy(
                180000,
                0, 1.0f
            )
        )
        return request
    }

    /**
     * Handles each error and show specific message based on response code and realtime error messages from server.
     *
     * @param error error obtained from server response.
     * @param apiConstant requestcode of this api request.
     */
    fun handleError(error: VolleyError, apiConstant: Int, params: HashMap<String, Any>?) {
        // Codes and messages stay at -1 and empty unless one of the branches below fills them.
        var errorcode = -1
        var errMsg = ""
        val errorInfo: ArrayList<String?> = ArrayList()

        // The first two error types map to fixed strings. The third group reads the server's
        // response body.
        if (error is com.android.volley.TimeoutError) {
            errMsg = context.getString(R.string.zb_common_tryagain)
        } else if (error is com.android.volley.NoConnectionError) {
            errMsg = context.getString(R.string.zohoinvoice_android_common_networkProblem)
        } else if (error is com.android.volley.ServerError || error is com.android.volley.NetworkError || error is com.android.volley.AuthFailureError) {
            // The server body is read as JSON with code, message and an optional error_info string
            // array. A body that is not JSON leaves errorcode at -1 and uses the generic
            // server-connect message. With no body, the HTTP status becomes the code and the
            // message stays empty.
            if (error.networkResponse != null) {
                if (error.networkResponse.data != null) {
                    try {
                        val response = error.networkResponse.data
                        val data = String(response, Charsets.UTF_8)
                        val errorResponse = JSONObject(data)
                        // optInt yields 0 when the body has no code field.
                        errorcode = errorResponse.optInt("code")
                        errMsg = errorResponse.optString("message")
                        val errorData = errorResponse.optJSONArray("error_info")
                        errorData?.let {
                            for (i in 0 until errorData.length()) {
                                errorInfo.add(errorData.getString(i))
                            }
                        }
                    } catch (e1: JSONException) {
                        errMsg =
                            context.resources.getString(R.string.zohoinvoice_android_common_networkError_serverconnect)
                    }

                } else {
                    errorcode = error.networkResponse.statusCode
                }
            }
        } else {
            errMsg = error.message ?: ""
        }
        // Error info is always a list, empty when the server sent none.
        responseHandler.onError(apiConstant, errorcode, errMsg, params, errorInfo)
    }

    /**
     * Sub class which communicates with the app regarding different states of the api requests.
     */
    interface ResponseHandler {

        /**
         * Method called when api call is successful.
         *
         * @param apiConstant requestcode of this api request.
         * @param data result response of this api request.
         * @param isFilter true if it is a filter request, false otherwise
         * @param isSearchText true if it is a search request, false otherwise
         */
        fun onSuccess(apiConstant: Int, data: String, isFilter: Boolean, isSearchText: Boolean, params: HashMap<String, Any>?)

        /**
         * Method called when api call fails.
         *
         * @param apiConstant requestcode of this api request.
         * @param errorCode response code obtained in case of server error.
         * @param errMessage error message to display if any.
         */
        fun onError(apiConstant: Int, errorCode: Int, errMessage: String, params: HashMap<String, Any>?, errorInfo: ArrayList<String?>)


        /**
         * Callback method when the file has been downloaded and ready to be consumed.
         *
         * @param apiConstant requestcode of this api request.
         * @param filePath filepath of the downloaded file.
         * @param fileUri uri of the downloaded file.
         */
        fun onFileDownloaded(apiConstant: Int, filePath: String, fileUri: String, params: HashMap<String, Any>?)

    }

    /**
     * Service specific method need to be implemented in children classes to do the following:
     * 1.Build api url to be called.
     * 2.Build headers needed for the api calls.
     * 3.unique storage path to store all the files for particular extension.
     *
     */
    interface ServiceCoupler {

        /**
         * Method to build api url using various params.
         *
         * @param requestCode requestcode of this api request.
         * @param sortColumn sortcolumn using which the result needs to be sorted. or it may contain filter text to filter results.
         * @param searchText searchtext using which the result needs to be searched.
         * @param selectFilter boolean to explictly say if this needs to be a filter request.
         * @param filterId filter id using which the result needs to be filtered. It can be different custom filter ids based on different api.
         * @param contactsList boolean if we need this check for contacts list
         * @param contactid id for any specific item whose data needs to be fetched.
         * @param parameter any request specific parameter.
         *
         * @return url built for this request.
         */
        fun buildApiUrl(
            requestCode: Int,
            sortColumn: String,
            searchText: String,
            selectFilter: Boolean,
            filterId: String, contactsList: Boolean, contactid: String, parameter: String, url: String?,
            updatedServiceName: String
        ): String

        /**
         * Method to build headers for each api call.
         *
         * @param oauthToken oauth token of the current user.
         * @return map of headers.
         */
        fun getHeaders(oauthToken: String): HashMap<String, String>

        /**
         * Method to set a unique storage path for the files to be downloaded.
         *
         * @param requestCode requestcode of this api request.
         * @param params params params.
         *
         * @return unique filepath for this request.
         */
        fun getStoragePath(requestCode: Int, params: HashMap<String, Any>?): String

        /**
         * Method to build upload url using various params.
         *
         * @return url built for this request.
         */
        fun buildUploadUrl(
            requestCode: Int,
            moduleID: String,
            apiName: String,
            moduleRecordName: String,
            screenName: String,
            apiExtraParam: String,
            recordId: String
        ): String
    }
}
