/*
 * Holds the app's configuration as one Realm object: host and security settings, signing keys,
 * feature flags kept as strings, theme colours, external links, remote-deposit settings, menu
 * items and cache tags. A new object starts from the defaults the constructor sets, and callers
 * fill it through the paired setters. getInstance reads the first stored NSConfig back from Realm
 * and keeps it in a static field shared by the whole process. setInstance replaces that cached
 * object; without that call, getInstance keeps returning the object it found first, even after a
 * newer one is written.
 */
package com.elmera.entities.ns_config;

import com.elmera.helpers.UIHelper;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

/**
 * Realm maps each non-static field to a column named after the field. Renaming a field such as
 * forgotusername, allownotifications or endorsemesntimagedynamic therefore changes the stored
 * schema and needs a Realm migration, even though the getters and setters expose different names.
 */
public class NSConfig extends RealmObject {
    private String clientApplicationID;
    private boolean showOffers;
    /**
     * Kept as a String while showOffers is a primitive boolean, so callers convert between the two
     * themselves; it stays null until setLastStoredShowOffers is called.
     */
    private String lastStoredshowOffers;
    /**
     * On a new unmanaged object this stays null until setMenuItems is called, because the
     * constructor does not create a list.
     */
    private RealmList<MenuItem> menuItems;
    private String PrivateKey;
    private String PublicKey;
    /**
     * Static, so Realm does not persist it; it is only an in-memory cache that getInstance and
     * setInstance share for the life of the process.
     */
    private static NSConfig instance;
    private String HostName;
    private String SecurityVersion;
    private String ApplicationName;
    private String HMACType;
    private String deepTargetID;
    /**
     * Like allownotifications, enableQuickView, vertifiRDCTestMode and quickviewNumOfTransactions,
     * this flag is held as a String, so every reader parses it itself and must handle null when it
     * was never set.
     */
    private String disableAdsGlobally;
    private String socialLinkFacebook;
    private String socialLinkTwitter;
    private String socialLinkLinkedIn;
    private String routingNumber;
    private String productionData;
    private String preProductionData;
    private String maintenanceVerbiage;
    private String joinCULink;
    private String applyLoanLink;
    private String branchLocationLink;
    private String contactCULink;
    private String ratesLink;
    private String privacyLink;
    private String forgotPasswordUrl;
    private String forgotusername;
    private String vertifiRDCSecretKey;
    private String vertifiRDCRequestorKey;
    private String vertifiRDCUrl;
    private String allownotifications;
    private String coOpID;
    private String preProdBaseWebViewURL;
    private String staticTextColor;
    private String variableTextColor;
    private String menuTextColor;
    private String buttonColorTop;
    private String buttonColorBottom;
    private String buttonColorBorder;
    private String menuBackgroundColor;
    /**
     * The four etag fields start as empty strings from the constructor rather than null, so a
     * fresh object always returns a non-null tag until a setter replaces it.
     */
    private String menuItemEtag;
    private String clientSettingsEtag;
    private String styleValueEtag;
    private String nsApiSettingEtag;
    private boolean nsConfigSetting;
    /**
     * The constructor never sets this, so it is null until setNsConfigDate is called.
     */
    private Date nsConfigDate;
    private String modifiedVersionNumber;
    private String RDCpostingMsg;
    private String vertifiRDCTestMode;
    private String quickviewNumOfTransactions;
    private String enableQuickView;
    private String hideShowOffersOption;
    private String quickviewDefaultSetting;
    private String lastStoredquickviewDefaultSetting;
    private String logo;
    private String vertifiRDCEndorsementErrMsg;
    private String endorsemesntimagedynamic;

    public String getHideShowOffersOption() {
        return hideShowOffersOption;
    }

    public void setHideShowOffersOption(String hideShowOffersOption) {
        this.hideShowOffersOption = hideShowOffersOption;
    }

    public String getQuickviewDefaultSetting() {
        return quickviewDefaultSetting;
    }

    public void setQuickviewDefaultSetting(String quickviewDefaultSetting) {
        this.quickviewDefaultSetting = quickviewDefaultSetting;
    }

    public String getLastStoredQuickviewDefaultSetting() {
        return lastStoredquickviewDefaultSetting;
    }

    public void setLastStoredQuickviewDefaultSetting(String lastStoredquickviewDefaultSetting) {
        this.lastStoredquickviewDefaultSetting = lastStoredquickviewDefaultSetting;
    }

    public String getVertifiRDCEndorsementErrMsg() {
        return vertifiRDCEndorsementErrMsg;
    }

    public void setVertifiRDCEndorsementErrMsg(String vertifiRDCEndorsementErrMsg) {
        this.vertifiRDCEndorsementErrMsg = vertifiRDCEndorsementErrMsg;
    }

    public String getClientApplicationID() {
        return clientApplicationID;
    }

    public void setClientApplicationID(String clientApplicationID) {
        this.clientApplicationID = clientApplicationID;
    }

    public String getProductionData() {
        return productionData;
    }

    public void setProductionData(String productionData) {
        this.productionData = productionData;
    }

    public String getPreProductionData() {
        return preProductionData;
    }

    public void setPreProductionData(String preProductionData){
        this.preProductionData = preProductionData;
    }

    /**
     * Lazily loads the cached configuration. If no NSConfig is stored yet, findFirst yields null
     * and the cache stays null, so each later call queries Realm again until a record exists or
     * setInstance fills the cache.
     */
    public static NSConfig getInstance() {
        if (instance == null){
            // Opens a Realm with the app's shared configuration and takes the first NSConfig the
            // unsorted query returns; if several are stored, no order is imposed on which one
            // wins. The result is a Realm-managed object, which Realm ties to the thread that
            // opened this Realm.
            instance = Realm.getInstance(UIHelper.getRealmConfig()).where(NSConfig.class).findFirst();
        }
        return instance;
    }

    /**
     * Seeds defaults for a new object: placeholder key strings, empty etags, nsConfigSetting false
     * and showOffers true. Every other field keeps the Java default of null or false until a
     * setter runs.
     */
    public NSConfig(){
        setPrivateKey("YOUR_PRIVATE_KEY");
        setPublicKey("YOUR_PUBLIC_KEY");
        setMenuItemEtag("");
        setClientSettingsEtag("");
        setStyleValueEtag("");
        setNsApiSettingEtag("");
        setNsConfigSetting(false);
        setShowOffers(true);
    }

    public void setShowOffers(boolean showOffers) {
        this.showOffers = showOffers;
    }

    /**
     * Boxes the primitive field, so it never returns null; an object that was never set reads back
     * false, while a constructed one reads back true.
     */
    public Boolean getShowOffers() {
        return showOffers;
    }

    public void setLastStoredShowOffers(String lastStoredShowOffers) {
        this.lastStoredshowOffers = lastStoredShowOffers;
    }

    public String getLastStoredShowOffers() {
        return lastStoredshowOffers;
    }

    public RealmList<MenuItem> getMenuItems() {
        return menuItems;
    }

    public String getPrivateKey() {
        return PrivateKey;
    }

    public String getPublicKey() {
        return PublicKey;
    }

    /**
     * Writes the capitalised PrivateKey field directly; the parameter name differs only in case,
     * so no this-qualifier is needed.
     */
    public void setPrivateKey(String privateKey) {
        PrivateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        PublicKey = publicKey;
    }

    public void setMenuItems(RealmList<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public String getHostName() {
        return HostName;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public String getSecurityVersion() {
        return SecurityVersion;
    }

    public void setSecurityVersion(String securityVersion) {
        SecurityVersion = securityVersion;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public String getHMACType() {
        return HMACType;
    }

    public void setHMACType(String HMACType) {
        this.HMACType = HMACType;
    }

    public String getDeepTargetID() {
        return deepTargetID;
    }

    public void setDeepTargetID(String deepTargetID) {
        this.deepTargetID = deepTargetID;
    }

    public String getDisableAdsGlobally() {
        return disableAdsGlobally;
    }

    public void setDisableAdsGlobally(String disableAdsGlobally) {
        this.disableAdsGlobally = disableAdsGlobally;
    }

    public String getSocialLinkFacebook() {
        return socialLinkFacebook;
    }

    public void setSocialLinkFacebook(String socialLinkFacebook) {
        this.socialLinkFacebook = socialLinkFacebook;
    }

    public String getSocialLinkTwitter() {
        return socialLinkTwitter;
    }

    public void setSocialLinkTwitter(String socialLinkTwitter) {
        this.socialLinkTwitter = socialLinkTwitter;
    }

    public String getSocialLinkLinkedIn() {
        return socialLinkLinkedIn;
    }

    public void setSocialLinkLinkedIn(String socialLinkLinkedIn) {
        this.socialLinkLinkedIn = socialLinkLinkedIn;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getMaintenanceVerbiage() {
        return maintenanceVerbiage;
    }

    public void setMaintenanceVerbiage(String maintenanceVerbiage) {
        this.maintenanceVerbiage = maintenanceVerbiage;
    }

    public String getJoinCULink() {
        return joinCULink;
    }

    public void setJoinCULink(String joinCULink) {
        this.joinCULink = joinCULink;
    }

    public String getApplyLoanLink() {
        return applyLoanLink;
    }

    public void setApplyLoanLink(String applyLoanLink) {
        this.applyLoanLink = applyLoanLink;
    }

    public String getBranchLocationLink() {
        return branchLocationLink;
    }

    public void setBranchLocationLink(String branchLocationLink) {
        this.branchLocationLink = branchLocationLink;
    }

    public String getContactCULink() {
        return contactCULink;
    }

    public void setContactCULink(String contactCULink) {
        this.contactCULink = contactCULink;
    }

    public String getRatesLink() {
        return ratesLink;
    }

    public void setRatesLink(String ratesLink) {
        this.ratesLink = ratesLink;
    }

    public String getPrivacyLink() {
        return privacyLink;
    }

    public void setPrivacyLink(String privacyLink) {
        this.privacyLink = privacyLink;
    }

    public String getVertifiRDCSecretKey() {
        return vertifiRDCSecretKey;
    }

    public void setVertifiRDCSecretKey(String vertifiRDCSecretKey) {
        this.vertifiRDCSecretKey = vertifiRDCSecretKey;
    }

    public String getVertifiRDCRequestorKey() {
        return vertifiRDCRequestorKey;
    }

    public void setVertifiRDCRequestorKey(String vertifiRDCRequestorKey) {
        this.vertifiRDCRequestorKey = vertifiRDCRequestorKey;
    }

    public String getCoOpID() {
        return coOpID;
    }

    public void setCoOpID(String coOpID) {
        this.coOpID = coOpID;
    }

    public String getPreProdBaseWebViewURL() {
        return preProdBaseWebViewURL;
    }

    public void setPreProdBaseWebViewURL(String preProdBaseWebViewURL) {
        this.preProdBaseWebViewURL = preProdBaseWebViewURL;
    }

    /**
     * Replaces the process-wide cache used by getInstance. Passing null clears it, so the next
     * getInstance call queries Realm again.
     */
    public static void setInstance(NSConfig instance) {
        NSConfig.instance = instance;
    }

    public String getStaticTextColor() {
        return staticTextColor;
    }

    public void setStaticTextColor(String staticTextColor) {
        this.staticTextColor = staticTextColor;
    }

    public String getVariableTextColor() {
        return variableTextColor;
    }

    public void setVariableTextColor(String variableTextColor) {
        this.variableTextColor = variableTextColor;
    }

    public String getMenuTextColor() {
        return menuTextColor;
    }

    public void setMenuTextColor(String menuTextColor) {
        this.menuTextColor = menuTextColor;
    }

    public String getButtonColorTop() {
        return buttonColorTop;
    }

    public void setButtonColorTop(String buttonColorTop) {
        this.buttonColorTop = buttonColorTop;
    }

    public String getButtonColorBottom() {
        return buttonColorBottom;
    }

    public void setButtonColorBottom(String buttonColorBottom) {
        this.buttonColorBottom = buttonColorBottom;
    }

    public String getButtonColorBorder() {
        return buttonColorBorder;
    }

    public void setButtonColorBorder(String buttonColorBorder) {
        this.buttonColorBorder = buttonColorBorder;
    }

    public String getMenuBackgroundColor() {
        return menuBackgroundColor;
    }

    public void setMenuBackgroundColor(String menuBackgroundColor) {
        this.menuBackgroundColor = menuBackgroundColor;
    }

    public String getMenuItemEtag() {
        return menuItemEtag;
    }

    public void setMenuItemEtag(String menuItemEtag) {
        this.menuItemEtag = menuItemEtag;
    }

    public String getClientSettingsEtag() {
        return clientSettingsEtag;
    }

    public void setClientSettingsEtag(String clientSettingsEtag) {
        this.clientSettingsEtag = clientSettingsEtag;
    }

    public String getStyleValueEtag() {
        return styleValueEtag;
    }

    public void setStyleValueEtag(String styleValueEtag) {
        this.styleValueEtag = styleValueEtag;
    }

    public String getNsApiSettingEtag() {
        return nsApiSettingEtag;
    }

    public void setNsApiSettingEtag(String nsApiSettingEtag) {
        this.nsApiSettingEtag = nsApiSettingEtag;
    }

    /**
     * Returns null unless setNsConfigDate has been called, because the constructor leaves this
     * field unset.
     */
    public Date getNsConfigDate() {
        return nsConfigDate;
    }

    public void setNsConfigDate(Date nsConfigDate) {
        this.nsConfigDate = nsConfigDate;
    }

    /**
     * Defaults to false, which the constructor also sets explicitly; it reads back true only after
     * setNsConfigSetting(true).
     */
    public boolean isNsConfigSetting() {
        return nsConfigSetting;
    }

    public void setNsConfigSetting(boolean nsConfigSetting) {
        this.nsConfigSetting = nsConfigSetting;
    }

    /**
     * Held as a free-form String, so any comparison of version values is up to the caller.
     */
    public String getModifiedVersionNumber() {
        return modifiedVersionNumber;
    }

    public void setModifiedVersionNumber(String modifiedVersionNumber) {
        this.modifiedVersionNumber = modifiedVersionNumber;
    }

    public String getVertifiRDCUrl() {
        return vertifiRDCUrl;
    }

    public void setVertifiRDCUrl(String vertifiRDCUrl) {
        this.vertifiRDCUrl = vertifiRDCUrl;
    }

    public String getRDCpostingMsg() {
        return RDCpostingMsg;
    }

    public void setRDCpostingMsg(String RDCpostingMsg) {
        this.RDCpostingMsg = RDCpostingMsg;
    }

    /**
     * Returns the raw stored String; no conversion to a boolean happens here.
     */
    public String getVertifiRDCTestMode() {
        return vertifiRDCTestMode;
    }

    public void setVertifiRDCTestMode(String vertifiRDCTestMode) {
        this.vertifiRDCTestMode = vertifiRDCTestMode;
    }

    /**
     * Reads the forgotusername field written by setForgotUserNameUrl.
     */
    public String getForgotUserNameUrl() {
        return forgotusername;
    }

    public void setForgotUserNameUrl(String forgotusername) {
        this.forgotusername = forgotusername;
    }

    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    public void setForgotPasswordUrl(String forgotPasswordUrl) {
        this.forgotPasswordUrl = forgotPasswordUrl;
    }

    /**
     * Returns the raw allownotifications String exactly as stored, with no parsing, so callers
     * decide which values mean enabled.
     */
    public String getAllowNotificationsStatus() {
        return allownotifications;
    }

    public void setAllowNotificationsStatus(String allownotifications) {
        this.allownotifications = allownotifications;
    }

    /**
     * The count is stored as a String, so callers must parse it and handle null or non-numeric
     * values themselves.
     */
    public String getQuickviewNumOfTransactions() {
        return quickviewNumOfTransactions;
    }

    public void setQuickviewNumOfTransactions(String quickviewNumOfTransactions) {
        this.quickviewNumOfTransactions = quickviewNumOfTransactions;
    }

    /**
     * Backed by the enableQuickView field; the value is returned unparsed, and it is null if never
     * set.
     */
    public String getEnableQuickViewStatus() {
        return enableQuickView;
    }

    public void setEnableQuickViewStatus(String enableQuickView) {
        this.enableQuickView = enableQuickView;
    }

    /**
     * Stores the enableNCUALogo setting, which getLogo reads back.
     */
    public void setLogo(String logo){
        this.logo = logo;
    }

    /**
     * Returns whatever String setLogo last stored, or null if it was never called.
     */
    public String getLogo() {
        return logo;
    }

    /**
     * Reads the endorsemesntimagedynamic field, whose column name differs from this accessor's
     * name.
     */
    public String getEndorsementImageDynamic() {
        return endorsemesntimagedynamic;
    }

    /**
     * Stores the value under the endorsemesntimagedynamic field, which is the column name Realm
     * uses for it.
     */
    public void setEndorsementImageDynamic(String endorsemesntimagedynamic) {
        this.endorsemesntimagedynamic = endorsemesntimagedynamic;
    }
}
