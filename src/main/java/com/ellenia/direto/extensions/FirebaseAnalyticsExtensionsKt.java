/*
 * Two static helpers report to Firebase Analytics. One records the current screen name against an
 * activity. The other logs a select_content event tagged with a category, a combined action and a
 * login flag. Both skip their Firebase calls when the analytics instance is null.
 */
package com.ellenia.direto.extensions;

import android.app.Activity;
import android.os.Bundle;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.repositories.UserRepository;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsExtensionsKt {
    public static final void trackScreen(FirebaseAnalytics firebaseAnalytics, Activity activity, String screen) {
        // Nothing is recorded unless both the activity and the analytics instance are non-null;
        // the null third argument passes no screen class override.
        if (activity != null && firebaseAnalytics != null) {
            firebaseAnalytics.setCurrentScreen(activity, screen, null);
        }
    }

    public static final void logSelectContent(FirebaseAnalytics firebaseAnalytics, String category, String action) {
        String token = AppPreferences.Companion.getInstance().getString("token", "");
        // The user id is set only when a stored token exists; an empty token skips the call, but
        // the event is still logged.
        if (token.length() > 0 && firebaseAnalytics != null) {
            firebaseAnalytics.setUserId(token);
        }
        Bundle params = new Bundle();
        params.putString("category", category);
        // The action joins category and action with a double underscore, so category "cart" and
        // action "add" give "cart__add".
        params.putString("action", category + "__" + action);
        params.putString("label", "com.ellenia.musicStore");
        // The value is 1 when a user is logged in and 0 otherwise.
        params.putLong("value", UserRepository.Companion.isLoggedIn() ? 1 : 0);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("select_content", params);
        }
    }
}
