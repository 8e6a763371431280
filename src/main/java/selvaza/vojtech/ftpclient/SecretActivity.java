/*
 * Lets a user edit six connection settings stored as strings in the private preferences file
 * "test": each text field is filled from its key on open, and Save writes every field back,
 * trimmed, then closes.
 */
package selvaza.vojtech.ftpclient;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 设置：MainActivity.initHOST 在下次启动时读取的六项
 */
public class SecretActivity extends Activity {

    /**
     * KEYS and IDS are parallel: the field IDS[i] edits the preference KEYS[i], so both arrays
     * need the same length and order.
     */
    private static final String[] KEYS = {"updatehost", "keyhost", "keyftphost", "keyftphostiptables",
            "serialportaddress", "hwcard"};
    private static final int[] IDS = {R.id.et_update_host, R.id.et_host, R.id.et_ftp_host, R.id.et_ftp_port,
            R.id.et_serial_port, R.id.et_hw_card};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret);
        SharedPreferences share = getSharedPreferences("test", Context.MODE_PRIVATE);
        for (int i = 0; i < KEYS.length; i++) {
            ((EditText) findViewById(IDS[i])).setText(share.getString(KEYS[i], ""));
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            SharedPreferences.Editor editor = share.edit();
            for (int i = 0; i < KEYS.length; i++) {
                // Surrounding spaces are dropped; an empty field saves an empty string rather than
                // removing the key.
                editor.putString(KEYS[i], ((EditText) findViewById(IDS[i])).getText().toString().trim());
            }
            // apply writes to disk in the background, but the in-memory values are already updated
            // when the activity finishes.
            editor.apply();
            Toast.makeText(this, "保存成功，重启后生效", Toast.LENGTH_SHORT).show();
            finish();
        });
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }
}
