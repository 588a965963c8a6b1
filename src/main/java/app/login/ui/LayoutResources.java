package app.login.ui;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids of the login module's data-bound layouts.
 */
public final class LayoutResources {
    public static final int activity_login = R.layout.activity_login;
}
