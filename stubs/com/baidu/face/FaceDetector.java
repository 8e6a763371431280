/*
 * Stand-in for the face-recognition SDK (camera and face match, a sign-in device not available
 * here): in place of the camera it asks the operator, in a dialog, for the card number of the
 * person standing at the terminal, and answers with it; cancelling answers null.
 */
package com.baidu.face;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

public class FaceDetector {

    public interface Listener {
        void onDetected(String card);
    }

    public static void detect(Activity activity, Listener listener) {
        EditText input = new EditText(activity);
        input.setHint("card");
        new AlertDialog.Builder(activity)
                .setTitle("Face recognition stand-in")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> listener.onDetected(input.getText().toString().trim()))
                .setNegativeButton("cancel", (dialog, which) -> listener.onDetected(null))
                .show();
    }
}
