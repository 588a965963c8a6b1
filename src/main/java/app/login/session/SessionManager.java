/*
 * Persists the fields of a login result into KvStore under fixed keys, and clearSession overwrites
 * the same keys with empty strings and zero. The new-account timestamp is written once and is not
 * touched by clearSession, so it survives logout.
 */
package app.login.session;

import com.galretra.live.base.data.model.RCToken;
import com.galretra.live.modulelogin.data.model.LoginResultModel;

import app.common.KvStore;

import org.jetbrains.annotations.NotNull;

public final class SessionManager {

    /**
     * 保存为登录状态
     */
    public static final void saveSession(@NotNull LoginResultModel login) {
        KvStore.INSTANCE.putString("sp_token", login.getAppkey());
        KvStore.INSTANCE.putString("sp_RTM_token", login.getRTMToken());
        KvStore.INSTANCE.putInt("my_user_id", login.getUid());
        // String.valueOf turns a null nickname into the text "null" rather than skipping the
        // write; the RC token below is handled the same way.
        KvStore.INSTANCE.putString("nick_name", String.valueOf(login.getNickname()));
        KvStore.INSTANCE.putString("portrait", login.getPortrait());
        KvStore store = KvStore.INSTANCE;
        RCToken rcToken = login.getRCToken();
        store.putString("sp_rongyun_token", String.valueOf(rcToken != null ? rcToken.getToken() : null));
        // Stored only for a new account and only when no positive time is saved yet, so a later
        // login keeps the first value.
        if (login.getNewCreated()) {
            if (KvStore.INSTANCE.getLong("sp_new_create_time") <= 0L) {
                KvStore.INSTANCE.putLong("sp_new_create_time", System.currentTimeMillis());
            }
        }
    }

    /**
     * 保存注销状态
     */
    public static final void clearSession() {
        KvStore kvstore = KvStore.INSTANCE;
        kvstore.putString("sp_token", "");
        kvstore.putString("sp_RTM_token", "");
        kvstore.putInt("my_user_id", 0);
        kvstore.putString("nick_name", "");
        kvstore.putString("portrait", "");
        kvstore.putString("sp_rongyun_token", "");
    }
}
