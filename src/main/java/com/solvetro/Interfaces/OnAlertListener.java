/*
 * Implementers must cast or compare result themselves, because it is typed only as Object.
 */
package com.solvetro.Interfaces;

/**
 * Answer of an alert dialog. AppUtils.showLoginPrompt passes "1" when the user picks login.
 */
public interface OnAlertListener {
    void onResult(Object result);
}
