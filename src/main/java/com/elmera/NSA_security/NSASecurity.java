/*
 * Signs request bodies for an authorization header and reads server error bodies.
 * getAuthorizationHeader refreshes the security provider, then createSignature newline-joins the
 * public key, epoch seconds, security version, post data and HMAC type, and calcHMACSHA signs that
 * with the private key. Keys and settings all come from the shared NSConfig instance. The two
 * error helpers strip a leading "500 " before parsing JSON.
 */
package com.elmera.NSA_security;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.elmera.entities.ns_config.NSConfig;

import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class NSASecurity {

    public static String getAuthorizationHeader(String strPostData, Context context) {
        updateAndroidSecurityProvider(context);
        // CREATE TIMESTAMP
        long msec = new Date().getTime();
        // Integer division gives whole seconds, e.g. 12345678 ms becomes 12345.
        long epoch = msec / 1000;

        String strEpoch = "" + epoch;

        String signature = createSignature(epoch, strPostData);

        if(signature != "") {

            String aesGeneratedIV = RijndaelCrypt.getIV(NSConfig.getInstance().getPrivateKey());

            // Layout is IV, public key, an empty field, epoch, signature; trim removes the newline
            // Base64.DEFAULT appends.
            return (aesGeneratedIV + "|" +
                    NSConfig.getInstance().getPublicKey() + "||" +
                    strEpoch + "|" +
                    signature).trim();

        } else {

            return null;

        }
    }

    public static void updateAndroidSecurityProvider(Context callingActivity) {
        try {
            // Provider failures are logged or ignored, so signing still goes ahead.
            ProviderInstaller.installIfNeeded(callingActivity);
        } catch (GooglePlayServicesRepairableException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("SecurityException", "Google Play Services not available.");
        }
    }

    private static String createSignature(long unixTime, String strPostData)
    {
        // Changing the field order or separators changes the signature.
        String message = NSConfig.getInstance().getPublicKey() + "\n" +
                unixTime + "\n" +
                NSConfig.getInstance().getSecurityVersion() +"\n" +
                strPostData + "\n" +
                NSConfig.getInstance().getHMACType();

        return calcHMACSHA(message);
    }

    private static String calcHMACSHA(String message) {
        SecretKeySpec signingKey;
        String strResult = "";

        try {
            Mac mac = Mac.getInstance("HmacSHA256");

            signingKey = new SecretKeySpec(NSConfig.getInstance().getPrivateKey().getBytes("UTF-8"), "HmacSHA256");

            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(message.getBytes("US-ASCII"));

            strResult = Base64.encodeToString(rawHmac, Base64.DEFAULT);

            System.out.println(strResult);

        } catch (Exception e) {
            System.out.println("Error");
            // The empty result makes getAuthorizationHeader return null.
            return "";
        }
        return strResult;
    }
    public static String getApiCode(String code)
    {
        Log.e("Server Error", code);
        // Removes the leading "500 " status only, before parsing.
        code = code.replaceFirst("^500 " ,"");
        JSONObject jsonObject = null;
        // Fallback when the body is not JSON or has no "text" key.
        String text = NSConfig.getInstance().getMaintenanceVerbiage();
        try {
            jsonObject = new JSONObject(code);
            text = jsonObject.getString("text");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }
    public static JSONObject getJsonApiCode(String code)
    {
        Log.e("Server Error", code);
        code = code.replaceFirst("^500 " ,"");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null when the stripped body is not valid JSON.
        return jsonObject;
    }
}
