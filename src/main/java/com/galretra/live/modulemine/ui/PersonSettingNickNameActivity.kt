/*
 * Lets the user edit their nickname. The field is prefilled from the stored user and
 * length-limited by locale. Either the toolbar's right action or the keyboard send action calls
 * submitNickname, which masks digits and sends the name through AccountRepository. On success it
 * writes the masked name into the stored user and closes the screen.
 */
package com.galretra.live.modulemine.ui

import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.callback.LoginAwareCallback
import app.dialog.StatusBarTint
import app.locale.Locales
import app.data.store.UserInfoStore
import app.util.maskDigits
import app.util.toastActivity
import app.live.core.mine.R
import app.account.api.AccountRepository
import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.live.base.base.BaseAppCompatActivity
import com.galretra.live.base.data.model.UserInfo
import com.galretra.live.base.widget.IToolbar
import com.galretra.live.modulemine.widget.EditViewWithDel
import java.util.Locale

@Route(path = "/mine/setting_nickName")
class PersonSettingNickNameActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_setting_nick_name)
        setupToolbar()
        // The Arabic locale allows 30 characters and every other language 10; LengthFilter rejects
        // input beyond that count.
        val maxL = if (Locale.getDefault().language == Locales.INSTANCE.getArabic().getLanguage()) 30 else 10
        val editText = findViewById<EditViewWithDel>(R.id.ev_persion_seravh)
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxL))
        // When there is no current user, the field starts empty.
        editText.setText(UserInfoStore.getCurrentUser()?.nickname)
        findViewById<EditViewWithDel>(R.id.ev_persion_seravh).setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                // Any other action id returns true, which consumes the action without submitting.
                override fun onEditorAction(v: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                    // 4 is EditorInfo.IME_ACTION_SEND
                    return if (i == 4) this@PersonSettingNickNameActivity.submitNickname() else true
                }
            }
        )
    }

    fun setupToolbar() {
        val toolbar = findViewById<IToolbar>(R.id.tl_persion_title)
        StatusBarTint.applyStatusBarPadding(this, toolbar)
        StatusBarTint.setDarkMode(this)
        toolbar.setTitleColor(resources.getColor(R.color.color_text_1))
        toolbar.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@PersonSettingNickNameActivity.submitNickname()
            }
        })
    }

    /**
     * Returns true once a request is sent. It returns false for an empty field, so a send action
     * on empty text is not consumed.
     */
    fun submitNickname(): Boolean {
        val text = findViewById<EditViewWithDel>(R.id.ev_persion_seravh)
        val nickname = text?.text.toString()
        if (nickname.isNotEmpty()) {
            showLoading()
            // The masked form, not the typed text, is both sent and later saved locally.
            val maskedNickname = nickname.maskDigits()
            // Only the nickname argument is filled; the other three are empty strings.
            AccountRepository.INSTANCE.updateUserInfo("", maskedNickname, "", "", object : LoginAwareCallback<UserInfo>() {
                override fun onComplete() {
                    dismissLoading()
                }

                override fun onSuccess(userInfo: UserInfo) {
                    this@PersonSettingNickNameActivity.toastActivity(getString(R.string.person_successful))
                    val currentUser = UserInfoStore.getCurrentUser()
                    // The local copy is updated from maskedNickname, not from the returned
                    // userInfo.
                    currentUser?.nickname = maskedNickname
                    if (currentUser != null) UserInfoStore.saveUser(currentUser)
                    finish()
                }
            })
            return true
        }
        return false
    }
}
