/*
 * Declares the REST calls as a Retrofit 1 interface; WebServiceFactory turns it into a working
 * proxy bound to one base URL. Every method returns void and takes a CallbackRetrofit last, so
 * each call runs asynchronously and its decoded result or error arrives on that callback. The /eft
 * and /organization calls take Authorization and Content-Type as per-call headers, and the /api
 * calls take only Authorization. The /rdc calls send no header parameters; instead they repeat a
 * credential block (requestor, session, timestamp, routing, member, account, MAC) as form fields
 * or multipart parts. Whether a response is read as JSON or XML depends on the base URL the proxy
 * was built with.
 */
package com.elmera.retrofit;

import com.google.gson.JsonObject;
import com.elmera.entities.AccountName;
import com.elmera.entities.Dwolla;
import com.elmera.entities.MemberPin;
import com.elmera.entities.atm_locations.AtmResponse;
import com.elmera.entities.branch_locations.BranchLocation;
import com.elmera.entities.member_devices.MemberDevices;
import com.elmera.entities.ns_config.ClientApplicationsItem;
import com.elmera.entities.ns_config.ClientSettings;
import com.elmera.entities.ns_config.MenuItem;
import com.elmera.entities.ns_config.ModifiedServicesItem;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.ns_config.StyleValue;
import com.elmera.entities.quick_balance.Transactions;
import com.elmera.entities.suffix.Suffixes;
import com.elmera.entities.user.User;
import com.elmera.entities.vertify.Response;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface WebService {

    /**
     * Serialises the User through the adapter's converter as the request body and decodes the
     * reply back into a User.
     */
    @POST("/eft/memberLogin")
    void doLogin(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Body User user, CallbackRetrofit<User> callbackRetrofit);

    /**
     * Posts the AccountName body to memberPreferences and decodes the reply as AccountName.
     */
    @POST("/eft/memberPreferences")
    void setAccountName(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Body AccountName accountName, CallbackRetrofit<AccountName> callbackRetrofit);

    /**
     * memberDevices is reached with POST, PUT, GET and DELETE; only the method and the extra path
     * segments differ between these four calls.
     */
    @POST("/eft/memberDevices")
    void postMemberDevices(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Body MemberDevices memberDevices, CallbackRetrofit<MemberDevices> callbackRetrofit);

    /**
     * The PUT reply is typed as a raw Gson JsonObject, so callers read its fields themselves
     * rather than getting a MemberDevices.
     */
    @PUT("/eft/memberDevices")
    void putMemberDevices(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Body MemberDevices memberDevices, CallbackRetrofit<JsonObject> callbackRetrofit);

    /**
     * The template names its segment taskId; Retrofit fills it by that name, and a null value
     * makes Retrofit reject the call.
     */
    @GET("/eft/memberDevices/{taskId}")
    void getMemberDevices(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Path("taskId") String taskId, CallbackRetrofit<MemberDevices> callbackRetrofit);


    /**
     * Both segments are bound by name, so the URL reads contextID first and then id, e.g.
     * /eft/memberDevices/{contextID}/{id}.
     */
    @DELETE("/eft/memberDevices/{ContextID}/{ID}")
    void deleteMemberDevice(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Path("ContextID") String contextID, @Path("ID") String id, CallbackRetrofit<MemberDevices> callbackRetrofit);

    /**
     * Unlike the /eft calls, this takes no Content-Type header, only Authorization.
     */
    @GET("/api/ClientApplications/{clientApplicationID}/NSAPISettings")
    void getApiSettings(@Header("Authorization") String authorization, @Path("clientApplicationID") String clientApplicationID, CallbackRetrofit<NSConfig> callbackRetrofit);

    @GET("/organization/branches")
    void getBranchLocations(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, CallbackRetrofit<BranchLocation> callbackRetrofit);

    @GET("/locator/proximitysearch")
    void getAtmLocations(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Query("zipCode") String zipCode, @Query("state") String state, @Query("city") String city, @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("maxResults") String maxResults, @Query("maxRadius") String maxRadius, CallbackRetrofit<AtmResponse> callbackRetrofit);

    /**
     * Path values are URL-encoded by default, so the fingerprint and service type each fill
     * exactly one segment; the reply decodes to Suffixes, the same type getSuffixPref uses.
     */
    @GET("/eft/quickBalances/{fingerPrint}/{ServiceType}")
    void quickBalance(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Path("fingerPrint") String fingerPrint, @Path("ServiceType") String serviceType, CallbackRetrofit<Suffixes> callbackRetrofit);

    /**
     * The transaction count is a string path segment: passing "10" ends the URL with /10.
     */
    @GET("/eft/quickTransactions/{DeviceFingerprint}/{SuffixID}/{NumberOfTransactions}")
    void quickTransactions(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Path("DeviceFingerprint") String fingerPrint, @Path("SuffixID") String suffixID, @Path("NumberOfTransactions") String numberOfTransactions, CallbackRetrofit<Transactions> callbackRetrofit);

    /**
     * The caller picks the whole segment after /eft/ through the argument named pin; default path
     * encoding turns any slash in it into %2F, so it cannot span segments.
     */
    @PUT("/eft/{Path}")
    void memberPinReset(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Path("Path") String pin, @Body MemberPin memberPin, CallbackRetrofit<MemberPin> callbackRetrofit);

    /**
     * Gson reads the element type from the callback's generic parameter, so the JSON array becomes
     * a List of ClientSettings; the next two calls work the same way.
     */
    @GET("/api/ClientApplications/{clientApplicationID}/ClientSettings")
    void getClientSettings(@Header("Authorization") String authorization, @Path("clientApplicationID") String clientApplicationID, CallbackRetrofit<List<ClientSettings>> callbackRetrofit);

    @GET("/api/ClientApplications/{clientApplicationID}/StyleValues")
    void getStyleValues(@Header("Authorization") String authorization, @Path("clientApplicationID") String clientApplicationID, CallbackRetrofit<List<StyleValue>> callbackRetrofit);

    @GET("/api/ClientApplications/{clientApplicationID}/MenuItems")
    void getMenuItems(@Header("Authorization") String authorization, @Path("clientApplicationID") String clientApplicationID, CallbackRetrofit<List<MenuItem>> callbackRetrofit);

    /**
     * Decodes the customer's client applications into an ArrayList rather than a List.
     */
    @GET("/api/Customers/{customerID}/ClientApplications")
    void getClientApplicationID(@Header("Authorization") String authorization, @Path("customerID") String customerID, CallbackRetrofit<ArrayList<ClientApplicationsItem>> callbackRetrofit);

    /**
     * Arguments bind by name rather than position: versionNumber comes first in the signature but
     * fills the last URL segment.
     */
    @GET("/api/ClientApplication/{clientApplicationID}/ModifiedServices/{VersionNumber}")
    void getModifiedServices(@Header("Authorization") String authorization, @Path("VersionNumber") String versionNumber, @Path("clientApplicationID") String clientApplicationID, CallbackRetrofit<ModifiedServicesItem> callbackRetrofit);


    /**
     * Logout and keepAlive share one shape: a GET with the context ID as the only path segment and
     * a Void-typed callback.
     */
    @GET("/eft/memberLogout/{ContextID}")
    void logout(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Path("ContextID") String contextID, CallbackRetrofit<Void> callbackRetrofit);

    @GET("/eft/keepalive/{ContextID}")
    void keepAlive(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Path("ContextID") String contextID, CallbackRetrofit<Void> callbackRetrofit);

    /**
     * Decodes the context's suffix information into Suffixes.
     */
    @GET("/eft/suffixInfo/{ContextID}")
    void getSuffixPref(@Header("Authorization") String authorization, @Header("Content-Type") String content_type, @Path("ContextID") String contextID, CallbackRetrofit<Suffixes> suffixCallback);

    /**
     * Sends no Authorization header; the encrypted context ID, IV and redirect path go as query
     * parameters. Because the callback is typed as Retrofit's own Response, the body comes back
     * unconverted.
     */
    @GET("/SSO/SignOn")
    void sso(@Header("Content-Type") String content_type, @Query("EncryptedContextID") String encryptedContextID, @Query("EncryptionIV") String encryptionIV, @Query("RedirectPath") String redirectPath, CallbackRetrofit<retrofit.client.Response> ssoCallback);


    /**
     * Form-URL-encoded POST with no header parameters; every value goes as a form field, and
     * Retrofit 1 leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("/php/dwollapayment/public/pay")
    void postDwolla(@Field("account_id") String accountId, @Field("email") String email, @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("device_token") String devicetoken, @Field("device_type") String deviceType, @Field("amount") String amount, @Field("payee_first_name") String payeeFirstName, @Field("payee_last_name") String payeeLastName, @Field("payee_email") String payeeEmail, @Field("payee_phone") String payeePhone, CallbackRetrofit<Dwolla> callbackRetrofit);

    /**
     * The caller chooses the last path segment, so this one method can reach several /rdc/sso
     * handlers with the same credential and profile fields.
     */
    @FormUrlEncoded
    @POST("/rdc/sso/{path}")
    void muRegQuery(@Path("path") String path, @Field("requestor") String requestor, @Field("session") String session, @Field("timestamp") String timestamp, @Field("routing") String routing, @Field("member") String member, @Field("account") String account, @Field("MAC") String mac, @Field("membername") String membername, @Field("email") String email, @Field("profile") String profile, CallbackRetrofit<Response> response);

    /**
     * Credential block plus deposit_id; getCheckImage below adds output_type to the same set.
     */
    @FormUrlEncoded
    @POST("/rdc/sso/mobdep_reviewdelete.ashx")
    void deleteDeposit(@Field("requestor") String requestor, @Field("session") String session, @Field("timestamp") String timestamp, @Field("routing") String routing, @Field("member") String member, @Field("account") String account, @Field("MAC") String mac, @Field("deposit_id") String deposit_id, CallbackRetrofit<Response> response);

    /**
     * Uses the same credential block and deposit_id as deleteDeposit, with an extra output_type
     * field.
     */
    @FormUrlEncoded
    @POST("/rdc/sso/mobdep_reviewreport.ashx")
    void getCheckImage(@Field("requestor") String requestor, @Field("session") String session, @Field("timestamp") String timestamp, @Field("routing") String routing, @Field("member") String member, @Field("account") String account, @Field("MAC") String mac, @Field("deposit_id") String deposit_id, @Field("output_type") String output_type, CallbackRetrofit<Response> response);

    /**
     * Sends only the seven-field credential block, with no deposit-specific fields.
     */
    @FormUrlEncoded
    @POST("/rdc/sso/mobdep_reviewquery.ashx")
    void mdHistory(@Field("requestor") String requestor, @Field("session") String session, @Field("timestamp") String timestamp, @Field("routing") String routing, @Field("member") String member, @Field("account") String account, @Field("MAC") String mac, CallbackRetrofit<Response> response);

    /**
     * Token request sent as form fields (grant_type, scope, client_id, client_secret), with
     * Content-Type also given explicitly as a header.
     */
    @FormUrlEncoded
    @POST("/core/connect/token")
    void getAccessToken(@Header("Content-Type") String content_type, @Field("grant_type") String grantType, @Field("scope") String scope, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, CallbackRetrofit<Void> accessTokenCallBack);

    /**
     * Multipart upload: the gray-scale image of the side being sent goes in part "image" and its
     * colour image in "imageColor".
     */
    @Multipart
    @POST("/rdc/sso/mobdep_commit.ashx")
    void mdCommit(@Part("requestor") String requestor, @Part("session") String session, @Part("timestamp") String timestamp, @Part("routing") String routing, @Part("member") String member, @Part("account") String account, @Part("amount") String amount, @Part("MAC") String mac, @Part("ssokey") String ssokey, @Part("image") TypedFile image, @Part("imageColor") TypedFile imageColor, @Part("Iurearendorsement") String endorsement, CallbackRetrofit<Response> response);

    /**
     * Multipart POST: string parts carry the credential block, deposit fields and flags, and the
     * two TypedFile parts carry the images with their own MIME types. Java parameter names differ
     * from part names: depositMode is sent as "mode" and depositType as "source".
     */
    @Multipart
    @POST("/rdc/sso/mobdep_init.ashx")
    void mdInitialize(@Part("requestor") String requestor, @Part("session") String session, @Part("timestamp") String timestamp, @Part("routing") String routing, @Part("member") String member, @Part("account") String account, @Part("accounttype") String accountType, @Part("amount") String amount, @Part("MAC") String mac, @Part("mode") String depositMode, @Part("source") String depositType, @Part("scaled") String scaled, @Part("image") TypedFile image, @Part("imageColor") TypedFile imageColor, @Part("checkDups") String checkDups, CallbackRetrofit<Response> response);

}
