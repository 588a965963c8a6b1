package app.core.feature.login;

import com.galretra.live.jeruklive.R;

/**
 * View ids of the login layout that its binding looks up by id.
 */
public final class LoginIds {
    public static final int login_iv_logo = R.id.login_iv_logo;
    public static final int login_tv_app_name = R.id.login_tv_app_name;
    public static final int login_tv_visitor = R.id.login_tv_visitor;
}
