package com.elmera.interfaces;

/**
 * Configuration-loading callbacks covering loader text, title color and navigation to login.
 */
public interface NSConfigListener {
void setLoaderText(boolean showNextView, String message, String path);
void setTitleColorAndGoToLogin(boolean setColor);
void goToLoginListener();
}
