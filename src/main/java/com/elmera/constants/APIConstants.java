/*
 * Holds the base URLs for the configuration and auth services, plus the relative credential
 * endpoint paths that callers append to a base URL.
 */
package com.elmera.constants;

public class APIConstants {
    public static final String BRANCH = "https://api.branch.example";

    public static final String NSCONFIG_URL = "https://config-extdev.service.example";
    public static final String NSAUTH_URL = "https://auth-extdev.service.example";

    /**
     * These paths are not final, so any code can reassign them while the app runs.
     */
    public static String changeAccountName = "/Credential/RequiredChangeAccount";
    public static String Credentials = "/Credential";
    public static String resetPassword = "/Credential/Rescue/";

    public static String changeLoginPassword = "/Credential/Change/";
}
