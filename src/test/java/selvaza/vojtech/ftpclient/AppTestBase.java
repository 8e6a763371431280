package selvaza.vojtech.ftpclient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.data.AppInfo;
import standin.MesServer;

/**
 * Starts the stand-in MES server of stubs/ on a copy of its FTP folder, gives the terminal the
 * registered device id of machine M01 and a card reader file, and drives the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String DEVICE = "ewi-terminal-01";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    MesServer server;
    File ftpRoot;
    File reader;

    @Before
    public void startServer() throws Exception {
        ftpRoot = temp.newFolder("ftp");
        Path source = new File("stubs/ftp").toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path copy = ftpRoot.toPath().resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(copy);
                else Files.copy(path, copy);
            }
        }
        server = MesServer.start(new File("stubs/mes-data.json"), ftpRoot, new File("stubs/www"));
        reader = temp.newFile("ttyS1");
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        settings().edit().putString("serialportaddress", reader.getPath()).commit();
        // the terminal's storage is mounted, as on the device
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Constant.State = -1;
        Constant.UserID = "";
        Constant.UserName = "";
        Constant.isDBTB = false;
        Constant.LoginDialog = null;
        AppInfo.ewi = null;
    }

    @After
    public void stopServer() {
        server.stop();
        // the reader closes as the app's onDestroy closes it, so the next test's reader is alone
        SerialPortUtils.getInstance().closeSerialPort1();
    }

    /**
     * In place of the stopped server: an HTTP server on its port that answers every call with an
     * error and no body.
     */
    static com.sun.net.httpserver.HttpServer failingServer() throws IOException {
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("localhost", MesServer.HTTP_PORT), 0);
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        http.start();
        return http;
    }

    /**
     * Restarts the server on its data file with one value changed.
     */
    void restartServerWith(String value, String replacement) throws Exception {
        server.stop();
        File data = temp.newFile();
        String json = new String(Files.readAllBytes(new File("stubs/mes-data.json").toPath()), StandardCharsets.UTF_8);
        Files.write(data.toPath(), json.replace(value, replacement).getBytes(StandardCharsets.UTF_8));
        server = MesServer.start(data, ftpRoot, new File("stubs/www"));
    }

    static android.content.SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper until the condition holds, while network answers arrive.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * A card frame as the reader sends it: one leading byte, ten ASCII digits, three trailing bytes.
     */
    void swipe(String card) throws IOException {
        try (FileOutputStream out = new FileOutputStream(reader, true)) {
            out.write(2);
            out.write(card.getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[]{13, 10, 3});
        }
    }

    /**
     * The texts of the toasts shown: ToastUtils' sit in their own view, a platform toast's is read
     * for the latest one.
     */
    static java.util.List<String> toasts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
            if (message != null) texts.add(((android.widget.TextView) message).getText().toString());
        }
        texts.add(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        return texts;
    }

    static boolean toasted(String text) {
        return org.robolectric.shadows.ShadowToast.showedToast(text) || toasts().contains(text);
    }

    static String url(android.webkit.WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    static Object js(android.webkit.WebView webView, String name) {
        return shadowOf(webView).getJavascriptInterface(name);
    }

    /**
     * A page's call into the sidebar's or home page's "android" object.
     */
    static selvaza.vojtech.ftpclient.view.JavaScriptinterface android(MainActivity activity) {
        return (selvaza.vojtech.ftpclient.view.JavaScriptinterface) js(activity.myWebView, "android");
    }

    /**
     * A tap: the fragments act only on radio buttons that are pressed.
     */
    static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts MainActivity as the launcher does and waits for EWILogin to register the machine and
     * for the first of its unread messages, so that later dialogs stand above it.
     */
    ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("machine registration", () -> AppInfo.ewi != null && AppInfo.ewi.MachineCode != null
                && MessageTest.shownMessage() != null);
        return controller;
    }
}
