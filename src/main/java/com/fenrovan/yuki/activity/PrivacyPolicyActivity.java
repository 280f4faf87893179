/*
 * Shows the privacy dialog and turns the player's answer into this activity's result for whichever
 * activity started it. showProtocolDialogCallback is also usable on its own, with a single close
 * button when no answer is needed.
 */
package com.fenrovan.yuki.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.fenrovan.yuki.library.huaweiads.R;
import com.fenrovan.yuki.quanefen.IDefCallback;

/** Asks for the privacy policy before the game: RESULT_OK on agree, RESULT_CANCELED on refuse. */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With mustAnswer true, Back and outside taps cannot dismiss the dialog, so the activity
        // always finishes through one of the two buttons.
        showProtocolDialogCallback(this, true, new IDefCallback() {
            @Override
            public void onSuccess() {
                // The result is set before finish so that the caller's onActivityResult receives
                // it.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String code) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * mustAnswer: Agree and Refuse buttons and no cancel; else one close button. callback may be
     * null when nothing waits for the answer.
     */
    public static void showProtocolDialogCallback(Activity activity, boolean mustAnswer, IDefCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_text);
        // In this mode both buttons call callback, so it must not be null here.
        if (mustAnswer) {
            builder.setCancelable(false)
                    .setPositiveButton(R.string.privacy_agree, (dialog, which) -> callback.onSuccess())
                    .setNegativeButton(R.string.privacy_refuse, (dialog, which) -> callback.onFailure("-1"));
        } else {
            // A null listener only dismisses the dialog, and nothing is called back.
            builder.setPositiveButton(R.string.privacy_close, null);
        }
        builder.show();
    }
}
