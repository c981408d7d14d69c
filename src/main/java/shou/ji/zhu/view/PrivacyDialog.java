/*
 * Shows a privacy-consent dialog unless the stored flag says the user has already agreed, and
 * reports the user's choice through OnClickBottomListener. The return value tells the caller
 * whether it has to wait for that choice.
 */
package shou.ji.zhu.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import shou.ji.zhu.R;

/**
 * Asks for privacy consent once. The consent is kept in SharedPreferences.
 */
public class PrivacyDialog {
    /**
     * Name of the preferences file, and below it the key, that hold the consent; changing either
     * one forgets consent already given.
     */
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * @return false when consent is already stored, true when the dialog is shown
     */
    public static boolean showPrivacy(Activity activity, final OnClickBottomListener listener) {
        final SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        // The dialog cannot be cancelled, so the only ways out are its two buttons, each of which
        // calls the listener.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_notice)
                .setCancelable(false)
                .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes to disk in the background, but the in-memory value is
                        // already true when the listener runs.
                        sp.edit().putBoolean(KEY_AGREED, true).apply();
                        listener.onPositiveClick();
                    }
                })
                .setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing stores nothing, so the next showPrivacy call shows the dialog
                        // again.
                        listener.onNegtiveClick();
                    }
                })
                .show();
        return true;
    }
}
