package com.elmera.NSA_security;

import android.util.Base64;
import android.util.Log;

import com.elmera.BuildConfig;
import com.elmera.entities.ns_config.NSConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (Rijndael) for the credentials stored on the device, plus the IV of the Authorization header
 * and the session, timestamp and MAC fields of the remote deposit calls.
 *
 * The stored credentials use a fixed key and IV derived from the application ID, so the same text
 * always encrypts to the same value; SignInActivity relies on that to find a stored user with
 * equalTo on the encrypted name and password.
 */
public class RijndaelCrypt {

    public static final String TAG = "RijndaelCrypt";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Created lazily under the class lock in getInstance; the key and IV never change after
     * construction.
     */
    private static RijndaelCrypt instance;

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    /**
     * Key = SHA-256 of the application ID (AES-256); IV = first 16 bytes of SHA-256 of that key.
     */
    private RijndaelCrypt(String keyText) {
        // SHA-256 gives 32 bytes, so SecretKeySpec makes an AES-256 key; the IV is hashed from
        // these bytes, not from the text.
        byte[] keyBytes = sha256(keyText.getBytes(StandardCharsets.UTF_8));
        key = new SecretKeySpec(keyBytes, "AES");
        // Cut to 16 bytes because CBC needs an IV the size of the AES block.
        iv = new IvParameterSpec(Arrays.copyOf(sha256(keyBytes), 16));
    }

    public static synchronized RijndaelCrypt getInstance() {
        if (instance == null) {
            instance = new RijndaelCrypt(BuildConfig.APPLICATION_ID);
        }
        return instance;
    }

    /**
     * Encrypts the bytes and returns them as Base64 without line breaks.
     */
    public String encrypt(byte[] plain) {
        try {
            // A new Cipher per call, because a Cipher object keeps state between init and doFinal.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "encrypt", e);
            // Callers get null on any cipher failure and must check for it.
            return null;
        }
    }

    /**
     * Reverses encrypt. Returns null for a null value or one that was not made by encrypt.
     */
    public String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.e(TAG, "decrypt", e);
            return null;
        }
    }

    /**
     * IV sent first in the Authorization header: the first 16 bytes of SHA-256 of the private key
     * (UTF-8), in Base64 without line breaks.
     */
    public static String getIV(String privateKey) {
        byte[] digest = sha256(privateKey.getBytes(StandardCharsets.UTF_8));
        // The same truncation as the constructor's IV, but hashed from the private key text.
        return Base64.encodeToString(Arrays.copyOf(digest, 16), Base64.NO_WRAP);
    }

    /**
     * A new session ID for each remote deposit request: a random UUID without dashes (32 lowercase
     * hex characters).
     */
    public static String getSession() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Current time in UTC as "MM/dd/yyyy HH:mm:ss", e.g. "01/31/2024 17:05:09".
     */
    public static String getTimeStamp() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        // UTC and Locale.US keep the stamp the same whatever the device's time zone and language.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * HmacSHA256 of the text (UTF-8), keyed with the UTF-8 bytes of the Vertifi RDC secret key from
     * NSConfig, as lowercase hex.
     */
    public static String getMAC(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(NSConfig.getInstance().getVertifiRDCSecretKey()
                    .getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] raw = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(raw.length * 2);
            for (byte b : raw) {
                // b & 0xff turns the signed byte into 0..255, e.g. -1 into 255, printed as "ff";
                // 32 bytes give 64 characters.
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "getMAC", e);
            // Null on failure, like encrypt.
            return null;
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            // Every Java platform has SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
