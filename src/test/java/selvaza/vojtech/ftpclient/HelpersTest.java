/*
 * Small checks on helpers: stored preferences, creating and deleting the app's cache folders, and
 * writing a line to the serial port.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import selvaza.vojtech.ftpclient.data.AppInfo;
import selvaza.vojtech.ftpclient.data.SharedPreference;

public class HelpersTest extends AppTestBase {

    @Test
    public void storedPreferencesAndEmptyRemoves() {
        SharedPreference.setUserId("U001");
        assertEquals("U001", SharedPreference.getUserId());
        // Setting an empty string removes the key, so getPreference falls back to the default it
        // is given.
        SharedPreference.setUserId("");
        assertEquals("none", SharedPreference.getPreference("userId", "none"));
    }

    @Test
    public void foldersMadeAndRemoved() throws Exception {
        File images = new File(AppInfo.getImageCachePath());
        assertTrue(images.isDirectory());
        // The image cache sits directly inside the cache folder. Deleting the cache folder, which
        // holds a file and an empty subfolder, must leave APP_FILE_ROOT gone as well.
        assertEquals(images.getParent(), AppInfo.getCachePath());
        Files.write(new File(images, "a.jpg").toPath(), new byte[]{1});
        new File(images, "empty").mkdir();
        MainActivity.deleteDirectory(new File(AppInfo.getCachePath()));
        assertFalse(new File(AppInfo.APP_FILE_ROOT).exists());
    }

    @Test
    public void lineWrittenToThePort() throws Exception {
        startMain();
        SerialPortUtils.getInstance().sendSerialPort("READY");
        // sendSerialPort adds a newline and writes ASCII bytes, which the test reads back from the
        // reader file.
        assertEquals("READY\n", new String(Files.readAllBytes(reader.toPath()), StandardCharsets.US_ASCII));
    }
}
