/*
 * Downloads the app's remote configuration and stores it in a single Realm NSConfig record before
 * the login screen opens. A client-credentials token request starts a chain of Retrofit callbacks.
 * The token leads to the client application lookup, which leads to the list of services modified
 * since the stored version number. callModifiedServices then takes those names one at a time, and
 * each fetch calls it again on success until the list is empty and the new version is saved. The
 * token, the pending service list, the current activity and the listener are static, so every step
 * shares them. Failures go through retrofitError and showError, which either offer a retry that
 * restarts from the token request or continue to login on a previously stored configuration.
 */
package com.elmera.NSA_security;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.elmera.BuildConfig;
import com.elmera.R;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.ClientApplicationsItem;
import com.elmera.entities.ns_config.ClientSettings;
import com.elmera.entities.ns_config.MenuItem;
import com.elmera.entities.ns_config.ModifiedServicesItem;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.ns_config.StyleValue;
import com.elmera.entities.user.UserSettings;
import com.elmera.helpers.NetworkHelper;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.NSConfigListener;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;

import io.realm.Realm;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Keeps one shared instance, created by getInstance, whose realm and nsConfig fields back every
 * fetch step; each success callback writes into nsConfig inside a Realm transaction on that realm.
 */
public class NSModel {

    /**
     * Filled by the token response and put after token_type to form the authorization value of
     * every later request; with token_type "Bearer" and token "abc" the header value is "Bearer
     * abc".
     */
    public static String access_token = "";
    public static String token_type;
    String key, value;
    /**
     * Version reported by the modified-services response; it is written into nsConfig only once
     * every pending service has been handled.
     */
    public static String VersionNumber;
    public String responseString;
    /**
     * Sent as the customer parameter of the client application lookup and shown in the loader
     * text.
     */
    public static String customerID = "121";
    /**
     * Index of the deepTargetID entry within the most recent client settings response.
     */
    int deepTargetIndex;
    /**
     * True for any build flavor other than Development.
     */
    public static boolean isProductionBuild = !BuildConfig.FLAVOR.equals("Development");
    public Realm realm;
    /**
     * The single shared model; getInstance creates it once and hands back the same object
     * afterwards.
     */
    public static NSModel instance;
    /**
     * Receives loader text and the go-to-login signal; it is replaced on every getInstance call,
     * so the latest caller also gets the callbacks of requests already in flight.
     */
    public static NSConfigListener nsConfigListener;
    public NSConfig nsConfig;
    public NSConfig apiSettings;
    public static String client_id = "YOUR_CLIENT_ID";
    public static String client_secret = "YOUR_CLIENT_SECRET";
    /**
     * OAuth 2.0 client-credentials grant; the space-separated scope asks for read access to the
     * configuration services.
     */
    public static String grant_type = "client_credentials";
    public static String scope = "client_application.read client_setting.read style_value.read content_file.read content_text.read content_text_group.read menu_item.read modified_service.read nsapi_setting.read";
    /**
     * Used for resources, dialogs and the network check; it is replaced on every getInstance call.
     */
    public static Activity activity;
    /**
     * Holds the last result of getHttps.
     */
    private String data;
    public List<StyleValue> styleValues;
    public List<ClientSettings> clientSettings;
    /**
     * Collects every menu item received by fetchMenuItems; it is appended to and not cleared here.
     */
    public List<MenuItem> menuItems = new ArrayList<>();
    /**
     * Names of the client settings received, in arrival order, appended across responses.
     */
    public ArrayList<String> clientSettingNames = new ArrayList<>();
    /**
     * Service names still to handle; callModifiedServices removes the head each time it
     * dispatches.
     */
    public static ArrayList<String> modifiedServicesList;
    /**
     * Full set of names from the last modified-services response, kept intact while
     * modifiedServicesList shrinks.
     */
    public static ArrayList<String> allModifiedServices;

    /**
     * Leaves realm and nsConfig unset; the fetch methods use both, so they need an object built by
     * the Activity constructor.
     */
    public NSModel() {
    }

    /**
     * The first call builds the model with the given activity; later calls only swap in the new
     * activity and listener and return the same object, so its open Realm and loaded config are
     * kept.
     */
    public static NSModel getInstance(Activity currentActivity, NSConfigListener listener) {
        if (instance == null) {
            activity = currentActivity;
            nsConfigListener = listener;
            instance = new NSModel(currentActivity);
            return instance;
        } else {
            nsConfigListener = listener;
            activity = currentActivity;
            return instance;
        }

    }


    /**
     * Opens Realm and loads the one NSConfig record, creating an empty one in a transaction when
     * the database has none, so nsConfig holds a managed record afterwards.
     */
    public NSModel(Activity activity) {
        // Realm must be initialized with a context before getInstance opens the database with the
        // shared configuration.
        Realm.init(activity);

        if (realm == null) {
            realm = Realm.getInstance(UIHelper.getRealmConfig());
        }
        // Only the first NSConfig row is used; all later reads and writes go through this managed
        // object.
        nsConfig = realm.where(NSConfig.class).findFirst();
        if (nsConfig == null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    nsConfig = realm.createObject(NSConfig.class);
                }
            });
        }
    }


    /**
     * Starts the whole configuration chain; the retry buttons in checkInternet and showError call
     * it again to restart from the token.
     */
    public void fetchAccess_token() {
        // Shows the offline dialog when there is no network; its retry button calls this method
        // again.
        checkInternet();
        // A first run has no stored version, so "0" is written. Later steps then have a version to
        // send, and showError can tell that no configuration has been stored yet.
        if (nsConfig.getModifiedVersionNumber() == null) {
            realm.beginTransaction();
            nsConfig.setModifiedVersionNumber("0");
            realm.commitTransaction();
        }

        // When the language changed, the loader shows version "0", matching the value
        // fetchModifiedServicesData will send.
        setLoaderText("Applying settings...", AppConstants.languageChanged ? "0" : nsConfig.getModifiedVersionNumber());
        // The form-encoded request carries grant type, scope and client credentials; the reply
        // arrives raw because the callback type is Void.
        WebServiceFactory.getInstance("https://auth.example").getAccessToken(AppConstants.URLENCODE, grant_type, scope, client_id, client_secret, new CallbackRetrofit<Void>() {
            @Override
            public void onSuccess(Void body, Response response) {
                // The raw body is parsed by hand because the callback type is Void. Both
                // access_token and token_type must be present, or the JSONException ends the
                // chain in the error dialog.
                String json = new String(((TypedByteArray) response.getBody()).getBytes());

                try {
                    JSONObject mainObject = new JSONObject(json);
                    access_token = mainObject.getString("access_token");
                    token_type = mainObject.getString("token_type");
                    Log.e("TokenType", token_type);

                    // Only a parsed token moves the chain on to the client application lookup.
                    fetchClientApplicationID();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showError(e.getMessage());
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Failures of the token call go straight to showError, without the 304 handling
                // that retrofitError applies to later steps.
                String apiCode = NSASecurity.getApiCode(error.getMessage());

                showError(apiCode);
            }
        });
    }

    /**
     * Looks up the client application for customerID using the token, saves the IDs into nsConfig
     * through UIHelper, and then asks for modified services, which need that ID.
     */
    public void fetchClientApplicationID() {
        checkInternet();
        WebServiceFactory.getInstance("https://config.example").getClientApplicationID(token_type + " " + access_token, customerID, new CallbackRetrofit<ArrayList<ClientApplicationsItem>>() {
            @Override
            public void onSuccess(ArrayList<ClientApplicationsItem> clientApplications, Response response) {
                responseString = new String(((TypedByteArray) response.getBody()).getBytes());
                Log.e("FetchClientaid", responseString);
                UIHelper.saveClientApplicationIDs(realm, nsConfig, clientApplications);
                fetchModifiedServicesData();
            }

            @Override
            public void onFailure(RetrofitError error) {
                String apiCode = NSASecurity.getApiCode(error.getMessage());

                showError(apiCode);
            }
        });
    }

    /**
     * Asks which services changed since the stored version for this client application; the reply
     * sets the new version and the queue that callModifiedServices works through.
     */
    public void fetchModifiedServicesData() {
        checkInternet();
        // When languageChanged is set, version "0" is sent so that every service is
        // reported as modified, not just those changed since the stored version.
        WebServiceFactory.getInstance("https://config.example").getModifiedServices(token_type + " " + access_token, AppConstants.languageChanged ? "0" : nsConfig.getModifiedVersionNumber(), nsConfig.getClientApplicationID(), new CallbackRetrofit<ModifiedServicesItem>() {
            @Override
            public void onSuccess(ModifiedServicesItem reply, Response response) {
                String json = new String(((TypedByteArray) response.getBody()).getBytes());
                // Both lists are rebuilt on every response. After the assignment below,
                // modifiedServicesList is the response's own list, so removing entries from it
                // also removes them from reply.modifiedServices. The allModifiedServices list keeps a
                // separate copy of the full set.
                modifiedServicesList = new ArrayList<>();
                allModifiedServices = new ArrayList<>();
                Log.e("FetchModifiedsd", json);
                // The version is held only in memory until the queue empties. If a later step
                // fails, the stored version keeps its old value and the next run asks again from
                // there.
                VersionNumber = reply.versionNumber;
                allModifiedServices.addAll(reply.modifiedServices);
                modifiedServicesList = reply.modifiedServices;
                // The loader now shows the version being downloaded instead of the stored one.
                setLoaderText("Applying settings...", VersionNumber);
                callModifiedServices();

            }

            @Override
            public void onFailure(RetrofitError error) {
                // Passes true because a 304 here means nothing changed since the stored version,
                // so the app goes straight to login.
                retrofitError(error,true);
            }
        });
    }

    /**
     * Builds the loader's detail text: the version label, the given version and the app version
     * code in parentheses, then the customer ID and the app version on their own lines. With
     * version "7" and code 40, the first line ends in "7 (40)".
     */
    private void setLoaderText(String loaderText, String versionNumber) {
        nsConfigListener.setLoaderText(true, loaderText , activity.getResources().getString(R.string.str_version) + versionNumber + " (" + UIHelper.getAppVersionCode(activity) + ")" + "\n " + activity.getResources().getString(R.string.str_customer_id) + customerID + "\n " + activity.getResources().getString(R.string.str_app_version)+UIHelper.getAppVersion(activity));
    }

    /**
     * Reads host name, security version and HMAC type, writes them into nsConfig in one
     * transaction, and then hands control back to callModifiedServices for the next service.
     */
    public void fetchApiSettings() {
        checkInternet();
        WebServiceFactory.getInstance("https://config.example").getApiSettings(token_type + " " + access_token, nsConfig.getClientApplicationID(), new CallbackRetrofit<NSConfig>() {
            @Override
            public void onSuccess(NSConfig settings, Response response) {
                apiSettings = settings;
                String json = new String(((TypedByteArray) response.getBody()).getBytes());
                Log.e("ApiSettingResponse", json);
                realm.beginTransaction();
                if (settings.getHostName().contains("https://")) {
                    nsConfig.setHostName(settings.getHostName());
                } else {
                    nsConfig.setHostName("https://" + settings.getHostName());

                }
                // The pattern strips only leading and trailing whitespace, so " v2 " becomes "v2".
                nsConfig.setSecurityVersion(settings.getSecurityVersion().replaceAll("^\\s+|\\s+$", ""));
                nsConfig.setHMACType(settings.getHMACType().replaceAll("^\\s+|\\s+$", ""));
                realm.commitTransaction();
                callModifiedServices();
            }

            @Override
            public void onFailure(RetrofitError error) {
                retrofitError(error,false);
            }

        });
    }


    /**
     * Maps each named client setting onto an nsConfig field inside one transaction, then returns
     * to callModifiedServices.
     */
    public void fetchClientSettings() {
        checkInternet();
        WebServiceFactory.getInstance("https://config.example").getClientSettings(token_type + " " + access_token, nsConfig.getClientApplicationID(), new CallbackRetrofit<List<ClientSettings>>() {
            @Override
            public void onSuccess(List<ClientSettings> settings, Response response) {
                // The transaction stays open for the whole loop, so all settings from this
                // response are committed together.
                realm.beginTransaction();
                clientSettings = settings;
                for (int i = 0; i < settings.size(); i++) {
                    String data = settings.get(i).getData();
                    clientSettingNames.add(settings.get(i).getName());
                    // Names are matched case-sensitively. Unknown names are ignored, but every
                    // name is still appended to clientSettingNames.
                    switch (settings.get(i).getName()) {

                        case "socialLinkFacebook":
                            nsConfig.setSocialLinkFacebook(data);
                            break;
                        case "socialLinkTwitter":
                            nsConfig.setSocialLinkTwitter(data);
                            break;
                        case "socialLinkLinkedIn":
                            nsConfig.setSocialLinkLinkedIn(data);
                            break;
                        case "deepTargetID":
                            deepTargetIndex = i;
                            nsConfig.setDeepTargetID(data);
                            break;
                        case "routingNumber":
                            nsConfig.setRoutingNumber(data);
                            break;
                        case "maintenanceVerbiage":
                            nsConfig.setMaintenanceVerbiage(data);
                            break;
                        case "joinCULink":
                            nsConfig.setJoinCULink(data);
                            break;
                        case "applyLoanLink":
                            nsConfig.setApplyLoanLink(data);
                            break;
                        case "branchLocationLink":
                            nsConfig.setBranchLocationLink(data);
                            break;
                        case "contactCULink":
                            nsConfig.setContactCULink(data);
                            break;
                        case "ratesLink":
                            nsConfig.setRatesLink(data);
                            break;
                        case "privacyLink":
                            nsConfig.setPrivacyLink(data);
                            break;
                        case "vertifiRDCRequestorKey":
                            // Keys and IDs are stripped of leading and trailing whitespace before
                            // they are stored.
                            nsConfig.setVertifiRDCRequestorKey(data.replaceAll("^\\s+|\\s+$", ""));
                            break;
                        case "vertifiRDCSecretKey":
                            nsConfig.setVertifiRDCSecretKey(data.replaceAll("^\\s+|\\s+$", ""));
                            break;
                        case "coOpID":
                            nsConfig.setCoOpID(data.replaceAll("^\\s+|\\s+$", ""));
                            break;
                        case "BaseWebViewURL":
                            nsConfig.setPreProdBaseWebViewURL(getHttps(data));
                            break;
                        case "vertifiRDCTestMode":
                            nsConfig.setVertifiRDCTestMode(data);
                            break;
                        case "vertifiRDCUrl":
                            nsConfig.setVertifiRDCUrl(getHttps(data.replaceAll("^\\s+|\\s+$", "")));
                            if (data.contains("https://")) {
                                nsConfig.setVertifiRDCUrl(data.replaceAll("^\\s+|\\s+$", ""));
                            } else {
                                nsConfig.setVertifiRDCUrl(("https://" + data).replaceAll("^\\s+|\\s+$", ""));

                            }
                            break;
                        case "quickviewNumOfTransactions":
                            nsConfig.setQuickviewNumOfTransactions(data);
                            break;
                        case "hideShowOffersOption":
                            nsConfig.setHideShowOffersOption(data);
                            break;
                        case "quickviewDefaultSetting":
                            nsConfig.setQuickviewDefaultSetting(data);
                            // The user's quick balance preference is reset only when the server
                            // value differs, ignoring case, from the last one applied; a null last
                            // value counts as different. "1" turns it on and any other value turns
                            // it off, while an unchanged server value leaves the current
                            // preference as it is.
                            if (nsConfig.getLastStoredQuickviewDefaultSetting() != null && nsConfig.getLastStoredQuickviewDefaultSetting().equalsIgnoreCase(data)) {

                            } else {
                                // With no user settings loaded, the preference is left alone, but
                                // the value is still recorded as applied.
                                if (UserSettings.getInstance() != null) {
                                    if (data.equalsIgnoreCase("1")) {
                                        UserSettings.getInstance().setQuickBalance(true);
                                    } else {
                                        UserSettings.getInstance().setQuickBalance(false);
                                    }
                                }
                                nsConfig.setLastStoredQuickviewDefaultSetting(data);
                            }

                            break;
                        case "RDCForceInstruction":
                            nsConfig.setEndorsementImageDynamic(data);
                            break;
                        case "vertifiRDCEndorsementErrMsg":
                            nsConfig.setVertifiRDCEndorsementErrMsg(data);
                            break;
                        case "RDCpostingMsg":
                            nsConfig.setRDCpostingMsg(data);
                            break;
                        case "forgotusername":
                            nsConfig.setForgotUserNameUrl(data);
                            break;
                        case "forgotpassword":
                            nsConfig.setForgotPasswordUrl(data);
                            break;
                        case "enableQuickView":
                            nsConfig.setEnableQuickViewStatus(data);
                            break;
                        case "allownotifications":
                            nsConfig.setAllowNotificationsStatus(data);
                            break;
                        case "enableNCUALogo":
                            nsConfig.setLogo(data);
                            break;
                        case "disableAdsGlobally":
                            nsConfig.setDisableAdsGlobally(data);
                            // Uses the same pattern with a case-sensitive compare. A changed value
                            // sets show offers through NSConfig.getInstance(), true for "0" and
                            // false for anything else, and records the value as applied.
                            if (nsConfig.getLastStoredShowOffers() != null && nsConfig.getLastStoredShowOffers().equals(data)) {
                            } else {
                                if (data.equals("0")) {
                                    NSConfig.getInstance().setShowOffers(true);
                                } else {
                                    NSConfig.getInstance().setShowOffers(false);
                                }
                                nsConfig.setLastStoredShowOffers(data);
                            }
                            break;
                    }

                }
                // One commit covers every setting of the response; the next queued service is then
                // taken.
                realm.commitTransaction();
                callModifiedServices();

            }

            @Override
            public void onFailure(RetrofitError error) {
                retrofitError(error,false);
            }

        });
    }

    private String getHttps(String data) {
        if (data.contains("https://")) {
            this.data = data;

        } else {
            this.data = "https://" + data;
        }
        return this.data;
    }

    /**
     * Stores each known color key as a value with "#" in front, so "1A2B3C" becomes "#1A2B3C";
     * unknown keys are skipped.
     */
    public void fetchStyleValues() {
        checkInternet();
        WebServiceFactory.getInstance("https://config.example").getStyleValues(token_type + " " + access_token, nsConfig.getClientApplicationID(), new CallbackRetrofit<List<StyleValue>>() {
            @Override
            public void onSuccess(List<StyleValue> values, Response response) {
                String json = new String(((TypedByteArray) response.getBody()).getBytes());
                Log.e("StyleValuesResponse", json);
                styleValues = values;
                realm.beginTransaction();
                for (int i = 0; i < values.size(); i++) {
                    // key and value are fields, overwritten on every pass.
                    key = values.get(i).getKey();
                    value = "#" + values.get(i).getValue();
                    switch (key) {
                        case "textColor":
                            nsConfig.setStaticTextColor(value);
                            break;
                        case "variableTextColor":
                            nsConfig.setVariableTextColor(value);
                            break;
                        case "menuTextColor":
                            nsConfig.setMenuTextColor(value);
                            break;
                        case "menuBackgroundColor":
                            nsConfig.setMenuBackgroundColor(value);
                            break;
                        case "buttonColorTop":
                            // buttonColorTop also sets the variable text color, so whichever of
                            // buttonColorTop and variableTextColor comes later in the list decides
                            // that color.
                            nsConfig.setButtonColorTop(value);
                            nsConfig.setVariableTextColor(value);
                            break;
                        case "buttonColorBottom":
                            nsConfig.setButtonColorBottom(value);
                            break;
                        case "buttonColorBorder":
                            nsConfig.setButtonColorBorder(value);
                            break;
                    }
                }
                realm.commitTransaction();
                callModifiedServices();
            }

            @Override
            public void onFailure(RetrofitError error) {
                retrofitError(error,false);

            }
        });

    }

    /**
     * Replaces the stored menu with a two-level tree built from the flat response, then returns to
     * callModifiedServices.
     */
    public void fetchMenuItems() {
        checkInternet();
        WebServiceFactory.getInstance("https://config.example").getMenuItems(token_type + " " + access_token, nsConfig.getClientApplicationID(), new CallbackRetrofit<List<MenuItem>>() {
            @Override

            public void onSuccess(List<MenuItem> items, Response response) {
                menuItems.addAll(items);
                String json = new String(((TypedByteArray) response.getBody()).getBytes());
                Log.e("MenuItemsResponse", json);
                realm.beginTransaction();
                // Clears the stored list inside the transaction, so the rebuilt tree replaces the
                // old one instead of adding to it.
                if (nsConfig.getMenuItems() != null && nsConfig.getMenuItems().size() > 0)
                    nsConfig.getMenuItems().removeAll(nsConfig.getMenuItems());
                for (int i = 0; i < items.size(); i++) {
                    // Only items with no parent become top-level entries, and each gets its icon
                    // and its visible direct children. An item whose parent is itself a child is
                    // attached nowhere. For A at the top with B and hidden C under it, A gets
                    // child B only and shows an arrow.
                    if (items.get(i).getParent() == null) {
                        MenuItem menuItem = items.get(i);
                        setMenuItemIcon(menuItem);
                        for (int j = 0; j < items.size(); j++) {
                            MenuItem childMenuItem = items.get(j);
                            if (childMenuItem.getParent() != null) {
                                if (childMenuItem.getParent().getID() == menuItem.getID()) {
                                    if (!childMenuItem.isHidden())
                                        menuItem.getChilds().add(childMenuItem);
                                }
                            }
                        }
                        // The arrow flag and the child sorting apply only to entries that have
                        // children.
                        if (menuItem.getChilds().size() > 0) {
                            menuItem.setArrow(true);
                            UIHelper.sortList(menuItem.getChilds());
                        }
                        // A hidden top-level item is left out together with its children, even
                        // though they were attached above.
                        if (!menuItem.isHidden())
                            nsConfig.getMenuItems().add(menuItem);
                    }
                }
                // Top-level order comes from UIHelper.sortList, applied after all entries are in
                // place.
                UIHelper.sortList(nsConfig.getMenuItems());
                realm.commitTransaction();
                callModifiedServices();

            }

            @Override
            public void onFailure(RetrofitError error) {
                retrofitError(error,false);
            }
        });
    }


    /**
     * Removes by position and shifts later names forward; every call in this class passes 0.
     */
    public void removeFromModifiedServicesList(int index) {
        modifiedServicesList.remove(index);
    }

    // Handles the next pending modified service; once none remain, stores the version and continues to login.
    public void callModifiedServices() {
        // On an empty queue, the version from the modified-services reply is saved, so the next
        // run only asks for changes after it. For ["style_value", "content_text"], the first call
        // starts fetchStyleValues, its success call drops content_text and calls again, and that
        // third call lands here.
        if (modifiedServicesList.size() == 0) {
            realm.beginTransaction();
            nsConfig.setModifiedVersionNumber(VersionNumber);
            realm.commitTransaction();
            nsConfigListener.setTitleColorAndGoToLogin(true);
            return;
        }
        // The name is lowercased before matching, so "Client_Setting" and "client_setting" take
        // the same branch. A name with no case here, such as content_file, is dropped like the
        // content texts below.
        switch (modifiedServicesList.get(0).toLowerCase(Locale.getDefault())) {
            // Each branch removes the head before starting its fetch, because the fetch's success
            // callback calls back into this method and must see the next name.
            case "client_setting":
                removeFromModifiedServicesList(0);
                fetchClientSettings();
                break;

            case "style_value":
                removeFromModifiedServicesList(0);
                fetchStyleValues();
                break;

            case "content_text":
                removeFromModifiedServicesList(0);
                callModifiedServices();
                break;

            case "content_text_group":
                removeFromModifiedServicesList(0);
                callModifiedServices();
                break;

            case "menu_item":
                removeFromModifiedServicesList(0);
                fetchMenuItems();
                break;

            case "nsapi_setting":
                removeFromModifiedServicesList(0);
                fetchApiSettings();
                break;

            default:
                removeFromModifiedServicesList(0);
                callModifiedServices();
                break;
        }
    }


    /**
     * Picks a drawable by exact menu name; an unknown name keeps whatever drawable the item
     * already has. home and messageCenter share the message icon.
     */
    private static void setMenuItemIcon(MenuItem menuItem) {
        switch (menuItem.getName()) {
            case "home":
                menuItem.setDrawable(R.mipmap.message_icon);
                break;
            case "transfers":
                menuItem.setDrawable(R.mipmap.transfers_icon);
                break;
            case "onlineServices":
                menuItem.setDrawable(R.mipmap.online_service_icon);
                break;
            case "deposit":
                menuItem.setDrawable(R.mipmap.mobile_deposit_icon);
                break;
            case "sendMoney":
                menuItem.setDrawable(R.mipmap.send_money_icon);
                break;
            case "messageCenter":
                menuItem.setDrawable(R.mipmap.message_icon);
                break;
            case "memberService":
                menuItem.setDrawable(R.mipmap.member_service_icon);
                break;
            case "ratesAndLoans":
                menuItem.setDrawable(R.mipmap.rates_icon);
                break;
            case "locationsAndAtms":
                menuItem.setDrawable(R.mipmap.location_icon);
                break;
            case "importantLinks":
                menuItem.setDrawable(R.mipmap.important_links_icon);
                break;
            case "settings":
                menuItem.setDrawable(R.mipmap.settings_icon);
                break;
            case "logoff":
                menuItem.setDrawable(R.mipmap.log_off_icon);
                break;
        }
    }

    // Returns true if a network is available; otherwise shows a retry/settings dialog and returns false.
    private boolean checkInternet() {
        if (!NetworkHelper.isNetworkAvailable(activity)) {
            // The retry button restarts the chain from the token request; the other button opens
            // the system settings screen.
            UIHelper.retryDialog(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    fetchAccess_token();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            }, "Settings", "Internet Connection", "No internet connection available").show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Chooses between a retry dialog and going on with stored data. Nothing is shown here when
     * offline, because checkInternet has already put up its own dialog.
     */
    private void showError(String error) {

        if (checkInternet()) {
            // The stored version stays at its initial "0" until a run completes, so there is no
            // earlier configuration to fall back on; the dialog text is the maintenance message
            // from the stored settings.
            if (nsConfig.getModifiedVersionNumber().equals("0")) {
                UIHelper.retryDialog(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        fetchAccess_token();
                    }
                }, new DialogInterface.OnClickListener() {
                    // The second button does nothing beyond closing the dialog.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }, "", "Error", NSConfig.getInstance().getMaintenanceVerbiage()).show();
            } else if (NSConfig.getInstance().getMenuItems().size() > 0) {
                // A previous run left menu items, so login goes ahead on the stored configuration,
                // with false passed to the listener.
                nsConfigListener.setTitleColorAndGoToLogin(false);
            } else {
                // With no stored menu either, the same retry dialog as above is shown.
                UIHelper.retryDialog(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        fetchAccess_token();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }, "", "Error", NSConfig.getInstance().getMaintenanceVerbiage()).show();
            }
        }
    }

    // A 304 response means nothing changed: go on without treating it as an error.
    private void retrofitError(RetrofitError error,boolean goToLoginWhenNotModified){

        // getResponse() can be null when no HTTP reply arrived; the resulting exception is caught
        // and handled like any other failure.
        try {
            if (error.getResponse().getStatus() == HttpURLConnection.HTTP_NOT_MODIFIED) {
               // When false, a 304 in the middle of the queue means this service is unchanged, so
               // the next one is taken.
               if(goToLoginWhenNotModified)
                nsConfigListener.setTitleColorAndGoToLogin(true);
               else
                callModifiedServices();
            } else {
                String apiCode = NSASecurity.getApiCode(error.getMessage());
                showError(apiCode);
            }
        } catch (Exception e) {
            String apiCode = NSASecurity.getApiCode(error.getMessage());
            showError(apiCode);
        }

    }

}
