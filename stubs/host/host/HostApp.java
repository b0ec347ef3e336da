package host;

import com.obneria.tom.AppContext;
import com.obneria.tom.R;

/**
 * The app as Robolectric hosts it (named in robolectric.properties): the API server stand-in is
 * started on the api_base_url setting before the app asks it for anything.
 */
public class HostApp extends AppContext {
    @Override
    public void onCreate() {
        ApiServer.start(getString(R.string.api_base_url));
        super.onCreate();
    }
}
