/*
 * Fetches and saves company setup data over the network and hands each parsed result to the
 * callback registered for that kind of request. Each request method stores its callback in a field
 * and sends a request tagged with a numeric id. The constructor registers this object as the data
 * source's NetworkCallback, so answers come back to onSuccess or onError, which pick the callback
 * by that same id. onSuccess first parses the JSON into the matching response type. A callback
 * field must already be set when a response with its id arrives, or the uninitialized-property
 * exception is thrown.
 */
package app.organization.callback;

import app.base.BaseApp;
import app.data.timezone.Country;
import app.data.timezone.CountryListResponse;
import app.data.timezone.Currency;
import app.data.timezone.Organization;
import app.data.timezone.OrganizationListResponse;
import app.data.timezone.OrganizationResponse;
import app.data.timezone.State;
import app.data.timezone.StateListResponse;
import app.data.timezone.TimeZoneResponse;
import app.inventory.db.CoroutineDispatch;
import app.net.request.NetworkCallback;
import app.net.request.NetworkRequests;
import app.org.model.CurrencyResponse;
import app.org.model.OrgInfoListResponse;
import app.stock.ui.ResponseListener;
import app.util.StringHelper;

import app.net.request.NetworkRequestManager;

import com.google.gson.GsonBuilder;
import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.util.CompanySetUpDetailsDeserializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * getInstance shares one instance, so all callers share the callback fields below.
 */
public final class CompanySetupRepository implements NetworkCallback {
    /**
     * Singleton instance of the CompanySetupRepository class.
     */
    public static CompanySetupRepository instance;
    /**
     * Callbacks that receive the results of the requests.
     */
    public boolean loading;
    public final CoroutineDispatch localDataSource;
    /**
     * Each callback field holds the listener of the most recent request of its kind and is
     * overwritten on every call. If two requests of the same kind overlap, both responses go to
     * the second caller's callback.
     */
    public OrganizationCallback orgDetailsCallback;
    public OrganizationListCallback orgListCallback;
    public OrganizationCallback orgUpdateCallback;
    public ResultCallback timeZoneCallback;
    public ResultCallback currencyCallback;
    public ResultCallback countryCallback;
    public ResultCallback stateCallback;
    public ResultCallback countrySpecificCallback;
    public OrganizationCallback createOrgCallback;

    /**
     * RemoteDataSource used to send the requests.
     */
    public final NetworkRequests remoteDataSource;
    /**
     * The same source as the request manager the request helpers take.
     */
    public final NetworkRequestManager apiController;
    /**
     * Source id, always 1.
     */
    public final int sourceId;

    /**
     * Constructor for CompanySetupRepository class.
     * @param remoteDS RemoteDataSource object.
     * @param localDS local data source object.
     */
    public CompanySetupRepository(NetworkRequests remoteDS, CoroutineDispatch localDS) {
        Intrinsics.checkNotNullParameter(remoteDS, "mRemoteDS");
        Intrinsics.checkNotNullParameter(localDS, "mLocalDS");
        this.remoteDataSource = remoteDS;
        // The cast requires remoteDS to also be a NetworkRequestManager, otherwise it throws
        // ClassCastException; after it, both fields refer to the same object.
        this.apiController = (NetworkRequestManager) remoteDS;
        this.localDataSource = localDS;
        this.sourceId = 1;
        // This registration is what routes the responses of requests sent through this data source
        // to onSuccess and onError below.
        this.remoteDataSource.setNetworkCallback(this);
    }

    /**
     * The shared repository, created on first use with these data sources.
     */
    public static CompanySetupRepository getInstance(NetworkRequests remoteDS, CoroutineDispatch localDS) {
        // The outer test skips locking once the instance exists, and the inner test stops two
        // threads that both saw null from creating two instances. Once an instance exists, the
        // arguments of later calls are ignored.
        if (instance == null) {
            synchronized (CompanySetupRepository.class) {
                if (instance == null) {
                    instance = new CompanySetupRepository(remoteDS, localDS);
                }
            }
        }
        return instance;
    }

    /**
     * Parses the response of the given request and passes the result to its callback.
     *
     * @param apiId           Unique id for each request that depicts the type of request.
     * @param responseObject  ResponseHolder of the request.
     */
    @Override
    public void onSuccess(Integer apiId, Object responseObject) {
        // loading is cleared for every id, including ids that no branch below handles.
        this.loading = false;

        // The response must be a ResponseHolder, or this cast throws ClassCastException.
        ResponseHolder responseHolder = (ResponseHolder) responseObject;

        // apiId is compared with each request id in turn: 29 create, 19 details, 20 update, 21
        // currency, 23 country, 22 time zone, 31 state, 33 country-specific data, 1 organization
        // list. A null or unmatched id reaches no branch, so no callback is called.
        int num = 29;
        OrganizationCallback organizationCallback = null;
        if (apiId != null && num == apiId.intValue()) {
            BaseApp app = BaseApp.NO_INSTANCE;
            OrganizationResponse organizationResponse = BaseApp.gson.fromJson(responseHolder.getJsonString(), OrganizationResponse.class);
            OrganizationCallback createCallback = this.createOrgCallback;
            if (createCallback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCreateOrgCallback");
                throw null;
            } else {
                Organization organization = organizationResponse.getOrganization();
                // checkNotNull throws if the response carries no organization object, so the
                // callback is never given null on these three organization paths.
                Intrinsics.checkNotNull(organization);
                createCallback.onOrganization(organization);

            }
        } else {
            num = 19;
            if (apiId != null && num == apiId.intValue()) {
                BaseApp app = BaseApp.NO_INSTANCE;
                OrganizationResponse organizationResponse = BaseApp.gson.fromJson(responseHolder.getJsonString(), OrganizationResponse.class);
                organizationCallback = this.orgDetailsCallback;
                if (organizationCallback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mGetOrgDetailsCallback");
                    throw null;
                }
                Organization organization = organizationResponse.getOrganization();
                Intrinsics.checkNotNull(organization);
                organizationCallback.onOrganization(organization);

            } else {
                num = 20;
                if (apiId != null && num == apiId.intValue()) {
                    BaseApp app = BaseApp.NO_INSTANCE;
                    OrganizationResponse organizationResponse = BaseApp.gson.fromJson(responseHolder.getJsonString(), OrganizationResponse.class);
                    organizationCallback = this.orgUpdateCallback;
                    if (organizationCallback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mOrgUpdateCallback");
                        throw null;
                    }
                    Organization organization = organizationResponse.getOrganization();
                    Intrinsics.checkNotNull(organization);
                    organizationCallback.onOrganization(organization);

                } else {
                    num = 21;
                    if (apiId == null || num != apiId.intValue()) {
                        num = 23;
                        if (apiId == null || num != apiId.intValue()) {
                            num = 22;
                            if (apiId == null || num != apiId.intValue()) {
                                num = 31;
                                if (apiId == null || num != apiId.intValue()) {
                                    num = 33;
                                    if (apiId == null || num != apiId.intValue()) {
                                        num = 1;
                                        if (apiId != null && num == apiId.intValue()) {
                                            BaseApp app = BaseApp.NO_INSTANCE;
                                            List<Organization> organization = BaseApp.gson.fromJson(responseHolder.getJsonString(), OrganizationListResponse.class).organizations;
                                            // A null organizations list leads to the
                                            // uninitialized-property throw in the else branch
                                            // instead of the callback.
                                            if (organization != null) {

                                                /*
                                                 * Check if the organization has any default flag as true.
                                                 * If so return that organization from the list.
                                                 * Else return the organization which is valid.
                                                 */
                                                int size = organization.size();
                                                Organization org = null;
                                                // A default-flagged valid organization wins and ends
                                                // the loop; otherwise the first valid one is kept.
                                                // For example, with A valid but not default and B
                                                // default and valid, i=0 keeps A, then i=1 replaces
                                                // it with B and breaks. If none is valid, org stays
                                                // null and the callback receives null.
                                                for (int i = 0; i < size; i++) {
                                                    Organization temp = organization.get(i);
                                                    if (Intrinsics.areEqual(temp.getDefaultOrg(), Boolean.TRUE)) {
                                                        boolean flag = isValidOrganization(temp);
                                                        if (flag) {
                                                            org = temp;
                                                            break;
                                                        }
                                                    }
                                                    if (org == null && isValidOrganization(temp)) {
                                                        org = temp;
                                                    }
                                                }
                                                OrganizationListCallback mOrgListCallback = this.orgListCallback;
                                                if (mOrgListCallback == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("mOrgListCallback");
                                                    throw null;
                                                }
                                                mOrgListCallback.onOrganizations(org);
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("organization");
                                                throw null;
                                            }
                                        }
                                    } else {
                                        ResultCallback countrySpecificResultCallback = this.countrySpecificCallback;
                                        if (countrySpecificResultCallback == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("mCountrySpecificDetailsObjCallback");
                                            throw null;
                                        }
                                        // Unboxing gives 33 here. The id goes to
                                        // CompanySetUpDetailsDeserializer, which a fresh
                                        // GsonBuilder registers for OrgInfoListResponse in place
                                        // of the shared BaseApp.gson.
                                        int statusCode = apiId;
                                        String jsonString = responseHolder.getJsonString();
                                        Intrinsics.checkNotNullParameter(OrgInfoListResponse.class, "classOfT");
                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        CompanySetUpDetailsDeserializer<OrgInfoListResponse> mOrgInfoDeserializer = new CompanySetUpDetailsDeserializer<>(statusCode, OrgInfoListResponse.class);
                                        gsonBuilder.registerTypeAdapter(OrgInfoListResponse.class, mOrgInfoDeserializer);
                                        OrgInfoListResponse orgInfoListResponse = gsonBuilder.create().fromJson(jsonString, OrgInfoListResponse.class);
                                        countrySpecificResultCallback.onResult(orgInfoListResponse.getData());

                                    }
                                } else {
                                    BaseApp app = BaseApp.NO_INSTANCE;
                                    StateListResponse stateListResponse = BaseApp.gson.fromJson(responseHolder.getJsonString(), StateListResponse.class);
                                    ResultCallback resultCallback = this.stateCallback;
                                    if (resultCallback == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mGetState");
                                        throw null;
                                    }
                                    ArrayList<State> states = stateListResponse.states;
                                    // A null states list throws instead of reaching the callback,
                                    // so onResult receives only a non-null list on this path, as
                                    // on the country path.
                                    if (states != null) {
                                        resultCallback.onResult(states);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("states");
                                        throw null;
                                    }

                                }
                            } else {
                                BaseApp app = BaseApp.NO_INSTANCE;
                                TimeZoneResponse timeZoneResponse = BaseApp.gson.fromJson(responseHolder.getJsonString(), TimeZoneResponse.class);
                                ResultCallback timeZoneCallback = this.timeZoneCallback;
                                if (timeZoneCallback != null) {
                                    // Unlike the state and country branches, the time zone results
                                    // are passed on without a null check.
                                    timeZoneCallback.onResult(timeZoneResponse.getResults());
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mGetTimeZone");
                                    throw null;
                                }
                            }
                        } else {
                            BaseApp app = BaseApp.NO_INSTANCE;
                            CountryListResponse countryListResponse = BaseApp.gson.fromJson(responseHolder.getJsonString(), CountryListResponse.class);
                            ResultCallback countryResultCallback = this.countryCallback;
                            if (countryResultCallback == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mGetCountry");
                                throw null;
                            }
                            ArrayList<Country> countries = countryListResponse.results;
                            if (countries == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("countries");
                                throw null;
                            }
                            countryResultCallback.onResult(countries);

                        }
                    } else {
                        ResultCallback resultCallback = this.currencyCallback;
                        if (resultCallback == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mGetCurrency");
                            throw null;
                        }
                        int currencyStatusCode = apiId;
                        String currencyJson = responseHolder.getJsonString();
                        Intrinsics.checkNotNullParameter(CurrencyResponse.class, "classOfT");
                        GsonBuilder currencyGsonBuilder = new GsonBuilder();
                        // As on the country-specific path, currencies use a per-call GsonBuilder
                        // whose deserializer is given the request id, here 21.
                        CompanySetUpDetailsDeserializer<CurrencyResponse> mCurrencyResponseDeserializer = new CompanySetUpDetailsDeserializer<>(currencyStatusCode, CurrencyResponse.class);
                        currencyGsonBuilder.registerTypeAdapter(CurrencyResponse.class, mCurrencyResponseDeserializer);
                        CurrencyResponse currencyResponse = currencyGsonBuilder.create().fromJson(currencyJson, CurrencyResponse.class);
                        ArrayList<Currency> currencies = currencyResponse.getCurrencies();
                        // A response without a currencies list throws from checkNotNull instead of
                        // calling the callback.
                        Intrinsics.checkNotNull(currencies);
                        resultCallback.onResult(currencies);

                    }
                }
            }
        }
    }
    /**
     * Checks whether the organization's action is "goto" and its app list has inventory or stocktracker.
     * @param organization Organization object.
     * @return returns a Boolean value.
     */
    public final boolean isValidOrganization(Organization organization) {
        // areEqual accepts a null orgAction and yields false. For example, action "goto" with an
        // app list containing stocktracker is valid, while "goto" without either app, or any other
        // action, is not.
        return Intrinsics.areEqual(organization.getOrgAction(), "goto") && (organization.getJoinedAppList().contains("inventory") || organization.getJoinedAppList().contains("stocktracker"));
    }
    /**
     * Creates a new organization profile.
     * @param organization Organization object.
     * @param cb OrganizationCallback object.
     */
    public void createOrganization(Organization organization, OrganizationCallback cb) {
        Intrinsics.checkNotNullParameter(organization, "organization");
        Intrinsics.checkNotNullParameter(cb, "cb");
        // The callback is stored before sending, so it is in place when onSuccess or onError
        // handles id 29.
        this.createOrgCallback = cb;
        HashMap formData = StringHelper.newCheckedMap("json", "ZFStringConstants.json");
        GsonBuilder gsonBuilder = StringHelper.newInitialized();
        // setLenient relaxes this Gson instance. The organization is serialised to JSON and put
        // under the form key json, replacing whatever the map held under that key.
        gsonBuilder.setLenient();
        String json = gsonBuilder.create().toJson(organization);
        formData.put("json", json);
        // Id 29 ties this request to the createOrgCallback branches of onSuccess and onError; the
        // extra query parameters are appended as given.
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendRequest(this.apiController, 29, null, "&formatneeded=true&source=53", null, null, null, formData, null, 186, null);

    }
    /**
     * Requests the time zones.
     * @param cb ResultCallback object .
     */
    public final void getTimeZones(ResultCallback cb) {
        Intrinsics.checkNotNullParameter(cb, "cb");
        this.timeZoneCallback = cb;
        // Id 22 sends the answer to timeZoneCallback; no org id or query is passed.
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestFetch(apiController, 22, null, null, null, null, null, null, null, 254, null);
    }
    /**
     * Requests the countries.
     * @param cb ResultCallback object .
     */
    public final void getCountries(ResultCallback cb) {
        Intrinsics.checkNotNullParameter(cb, "cb");
        this.countryCallback = cb;
        // Id 23 sends the answer to countryCallback.
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestFetch(apiController, 23, null, null, null, null, null, null, null, 254, null);
    }
    /**
     * Requests the states of the U.S.A.
     * @param cb ResultCallback object .
     */
    public final void getStates(ResultCallback cb) {
        Intrinsics.checkNotNullParameter(cb, "cb");
        this.stateCallback = cb;
        // The country code is fixed in the query, so only that country's states are requested; the
        // answer comes back under id 31.
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestFetch(apiController, 31, null, "country_code=U.S.A", null, null, null, null, null, 250, null);
    }
    /**
     * Requests the currencies.
     * @param cb ResultCallback object .
     */
    public final void getCurrencies(ResultCallback cb) {
        Intrinsics.checkNotNullParameter(cb, "cb");
        this.currencyCallback = cb;
        // Id 21. An empty string is passed where getOrganizationDetails passes the org id, and
        // configured currencies are not excluded.
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestFetch(apiController, 21, "", "&excludeconfiguredcurrencies=false", null, null, null, null, null, 248, null);
    }
    /**
     * Requests the profile of the given organization (id 19, answered to orgDetailsCallback).
     */
    public final void getOrganizationDetails(String orgId, OrganizationCallback cb) {
        Intrinsics.checkNotNullParameter(cb, "cb");
        this.orgDetailsCallback = cb;
        // orgId is not null-checked here, unlike cb; the answer comes back under id 19.
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestFetch(apiController, 19, orgId, null, null, null, null, null, null, 254, null);
    }
    /**
     * Saves the organization's profile (id 20, answered to orgUpdateCallback).
     */
    public final void updateOrganizationDetails(String orgId, Organization organization, OrganizationCallback cb) {
        Intrinsics.checkNotNullParameter(organization, "organization");
        Intrinsics.checkNotNullParameter(cb, "cb");
        this.orgUpdateCallback = cb;
        HashMap<String, Object> formData = new HashMap<>();
        // Unlike createOrganization, the organization is serialised with the shared BaseApp.gson
        // and sent through requestUpdate rather than sendRequest.
        formData.put("json", BaseApp.gson.toJson(organization));
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestUpdate(apiController, 20, orgId, null, null, null, null, formData, null, 246, null);
    }
    /**
     * Passes the response holder to the listener registered for the given request.
     *
     * @param requestCode  Unique id for each request that depicts the type of request.
     * @param response     ResponseHolder of the request.
     */

    @Override
    public void onError(Integer requestCode, Object response) {
        // The response must be a ResponseHolder, as in onSuccess.
        ResponseHolder responseHolder = (ResponseHolder) response;

        ResponseListener responseListener;
        // Unlike onSuccess, nothing is parsed here. The raw holder goes to the registered listener's
        // onResponse.
        if (requestCode != null && requestCode.intValue() == 1) {
            // The id-to-field mapping mirrors onSuccess. Every callback type extends
            // ResponseListener, which lets one variable hold any of them.
            responseListener = this.orgListCallback;
            if (responseListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mOrgListCallback");
                throw null;
            }
        } else if (requestCode != null && requestCode.intValue() == 19) {
            responseListener = this.orgDetailsCallback;
            if (responseListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGetOrgDetailsCallback");
                throw null;
            }
        } else if (requestCode != null && requestCode.intValue() == 29) {
            responseListener = this.createOrgCallback;
            if (responseListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCreateOrgCallback");
                throw null;
            }
        } else if (requestCode != null && requestCode.intValue() == 20) {
            responseListener = this.orgUpdateCallback;
            if (responseListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mOrgUpdateCallback");
                throw null;
            }
        } else if (requestCode != null && requestCode.intValue() == 21) {
            responseListener = this.currencyCallback;
            if (responseListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGetCurrency");
                throw null;
            }
        } else if (requestCode != null && requestCode.intValue() == 22) {
            responseListener = this.timeZoneCallback;
            if (responseListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGetTimeZone");
                throw null;
            }
        } else if (requestCode != null && requestCode.intValue() == 31) {
            responseListener = this.stateCallback;
            if (responseListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGetState");
                throw null;
            }
        } else if (requestCode != null && requestCode.intValue() == 23) {
            responseListener = this.countryCallback;
            if (responseListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGetCountry");
                throw null;
            }
        } else {
            // Ids with no branch, including 33 and null, return without notifying anyone, and
            // loading is left unchanged on this error path.
            return;
        }
        responseListener.onResponse(responseHolder);
    }

}
