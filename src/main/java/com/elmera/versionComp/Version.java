package com.elmera.versionComp;

/**
 * A dotted version such as "3.0.1", compared part by part as numbers. A missing part counts as 0
 * ("3.1" equals "3.1.0") and only the leading digits of a part count ("3.0.1-beta" is 3.0.1).
 */
public class Version {

    private final String version;

    public Version(String version) {
        this.version = version;
    }

    /**
     * True when this version is strictly higher than the other one.
     */
    public boolean isHigherThan(String other) {
        return compare(version, other) > 0;
    }

    private static int compare(String a, String b) {
        String[] partsA = split(a);
        String[] partsB = split(b);
        int length = Math.max(partsA.length, partsB.length);
        for (int i = 0; i < length; i++) {
            // A part missing on one side counts as "" (0), so "3.1" and "3.1.0" are equal.
            String numberA = i < partsA.length ? leadingNumber(partsA[i]) : "";
            String numberB = i < partsB.length ? leadingNumber(partsB[i]) : "";
            // Without leading zeros the longer number is the larger; equal lengths compare as
            // text, which avoids overflow on long parts.
            int result = numberA.length() != numberB.length()
                    ? Integer.compare(numberA.length(), numberB.length())
                    : numberA.compareTo(numberB);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static String[] split(String version) {
        // A null version has no parts and so equals "0". split drops trailing empty parts, so
        // "3.0." is read as "3.0".
        return version == null ? new String[0] : version.trim().split("\\.");
    }

    /**
     * The part's leading digits without leading zeros; "" stands for 0.
     */
    private static String leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && part.charAt(end) >= '0' && part.charAt(end) <= '9') {
            end++;
        }
        int start = 0;
        while (start < end && part.charAt(start) == '0') {
            start++;
        }
        // "007beta" gives "7"; "beta" and "000" both give "", which counts as 0.
        return part.substring(start, end);
    }
}
