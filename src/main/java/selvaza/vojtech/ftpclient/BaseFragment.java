/*
 * An empty subclass of the platform android.app.Fragment that adds no behavior.
 */
package selvaza.vojtech.ftpclient;

import android.app.Fragment;

public class BaseFragment extends Fragment {}
