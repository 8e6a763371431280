/*
 * Checks that values typed into SecretActivity's settings screen and saved are what Host holds
 * after MainActivity next starts, and that a host entry the screen rejects leaves the earlier host
 * in place.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import selvaza.vojtech.ftpclient.api.Host;

public class SettingsTest extends AppTestBase {

    @Test
    public void savedSettingsAreUsedAtNextStart() {
        // Host.HwCard is static and outlives the test, so it is saved here and put back in finally
        // so the card number set below does not carry into later tests.
        String hwCard = Host.HwCard;
        try {
            SecretActivity secret = Robolectric.buildActivity(SecretActivity.class).setup().get();
            // The serial-port field starts out showing the path of the reader the test base set
            // up.
            assertEquals(reader.getPath(), ((EditText) secret.findViewById(R.id.et_serial_port)).getText().toString());
            ((EditText) secret.findViewById(R.id.et_hw_card)).setText("0012345678");
            ((EditText) secret.findViewById(R.id.et_ftp_port)).setText("2121");
            // a host without its closing slash is not taken
            ((EditText) secret.findViewById(R.id.et_host)).setText("http://example.invalid:1");
            secret.findViewById(R.id.btn_save).performClick();
            startMain();
            assertEquals("0012345678", Host.HwCard);
            // The port typed as text is kept as the int 2121 in Host.FTPHOSTIPTABLES.
            assertEquals(2121, Host.FTPHOSTIPTABLES);
            assertEquals("http://localhost:18090/", Host.HOST);
        } finally {
            Host.HwCard = hwCard;
        }
    }
}
