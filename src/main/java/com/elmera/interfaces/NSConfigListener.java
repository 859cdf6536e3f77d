/*
 * Listener with three callbacks: loader text (a show-title flag, title and details), a success
 * flag, and a no-argument one.
 */
package com.elmera.interfaces;

public interface NSConfigListener {
void setLoaderText(boolean showTitle, String title, String details);
void setTitleColorAndGoToLogin(boolean isSuccess);
void goToLoginListener();
}
