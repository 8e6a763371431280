/*
 * Stores itself in a static field for getInstance and initialises the utility library and the
 * LitePal database once when the process starts; getInstance returns null before onCreate runs.
 */
package selvaza.vojtech.ftpclient;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.litepal.LitePal;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        LitePal.initialize(this);
    }
}
