/*
 * Shows the stored user's profile and lets them change their birthday. Each resume copies the user
 * held in UserInfoStore into the ProfileViewModel's live fields. Tapping the age row opens a date
 * picker that starts at the stored birthday, and a confirmed date goes to
 * AccountRepository.updateUserInfo. On success the new birthday is written into the stored user
 * and saved, and the view model is filled again. booleanEvent stays true while that request is in
 * flight.
 */
package com.galretra.live.modulemine.ui

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.base.data.model.UserInfo
import com.galretra.live.base.utils.formatLocation
import app.dialog.StatusBarTint
import app.mine.ui2.ProfileViewModel
import app.diamonds.BR
import app.live.module.mine.R
import com.galretra.live.base.widget.IToolbar
import app.callback.LoginAwareCallback
import app.data.store.UserInfoStore
import app.account.api.AccountRepository
import app.ui.base.ViewModelFactory
import app.util.toastActivity
import app.log.Logger
import g.p.d.t.dialog.DatePickerDialog
import java.util.Calendar

@Route(path = "/mine/profile")
class profileActivity : BaseActivity<ProfileViewModel>() {


    override fun getVariableId(): Int = BR.viewModel
    override fun getLayoutId(): Int = R.layout.activity_profile_layout
    override fun getBindingParams(): ViewModelFactory<ProfileViewModel> = ViewModelFactory(obtainViewModel(ProfileViewModel::class.java))

    /**
     * This is a getter rather than a stored value, so each read returns whatever UserInfoStore
     * holds at that moment, including right after a save.
     */
    private val userInfo get() = UserInfoStore.getCurrentUser()

    private fun refreshUserInfo() {
        // When no user is stored, nothing is written and the view model keeps its previous values.
        val userInfo = userInfo ?: return
        viewModel?.userInfo?.value = this.userInfo
        viewModel?.sex?.value = formatLocation(userInfo.geoCountry, userInfo.geoProvince, userInfo.uid)
        viewModel?.nickName?.value = userInfo.getAge()
    }

    private fun updateBirthday(longBirthday: Long) {
        Logger.log(longBirthday.toString())
        // The flag is set to true before the request starts, and its answer sets it back to
        // false.
        viewModel?.booleanEvent?.value = true
        // Only the birthday is passed; the other fields keep their default values.
        AccountRepository.INSTANCE.updateUserInfo(
            "", "", "", longBirthday.toString(), object : LoginAwareCallback<UserInfo>() {
                override fun onError() {
                    viewModel?.booleanEvent?.value = false
                }

                override fun onSuccess(data: UserInfo) {
                    viewModel?.booleanEvent?.value = false
                    val success = getString(R.string.person_successful)
                    this@profileActivity.toastActivity(success)
                    // The stored user is read again here instead of using data, and only its
                    // birthday is changed before saving. Its other stored fields therefore stay as
                    // they were.
                    val currentUser = UserInfoStore.getCurrentUser()
                    currentUser?.run {
                        birthday = longBirthday
                    }
                    currentUser?.run { UserInfoStore.saveUser(this) }
                    // Re-reads the just-saved user so the view model shows the new birthday.
                    refreshUserInfo()
                }

            })
    }

    fun onAgeClick() {
        showBirthdayPicker()
    }

    private fun showBirthdayPicker() {
        val calendar: Calendar = Calendar.getInstance()
        // With no stored user, the picker starts at the current date.
        userInfo?.run {
            calendar.timeInMillis = birthday
        }
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val dayOfMonth: Int = calendar.get(Calendar.DAY_OF_MONTH)
        val androidPickerDialog = DatePickerDialog(this@profileActivity, year, month, dayOfMonth)
        androidPickerDialog.setNegativeButton(
            resources.getString(R.string.base_confirm),
            object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(
                    view: View,
                    year: Int,
                    monthOfYear: Int,
                    dayOfMonth: Int
                ) {
                    // The same calendar is reused, so the time of day from the stored birthday (or
                    // from now) carries into the saved value. For example, picking year 1990,
                    // month 5, day 3 gives 3 May 1990 at that same clock time.
                    calendar.set(Calendar.YEAR, year)
                    // The dialog reports the month one-based.
                    calendar.set(Calendar.MONTH, monthOfYear - 1)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    val date = calendar.time
                    updateBirthday(date.time)
                }
            })
        val datePicker = androidPickerDialog.datePicker
        // Dates after the moment the dialog opens cannot be picked.
        datePicker.maxDate = System.currentTimeMillis()
        androidPickerDialog.setPositiveButton(resources.getString(R.string.base_cancel), null)
        // Back presses and outside taps don't dismiss the dialog, so it closes only through its
        // buttons.
        androidPickerDialog.setCancelable(false)
        androidPickerDialog.show()
    }

    override fun initView() {
        super.initView()
        StatusBarTint.applyStatusBarPadding(this, findViewById<IToolbar>(R.id.iToolbar))
        StatusBarTint.setDarkMode(this)
        findViewById<View>(R.id.cl_profile_age).setOnClickListener { onAgeClick() }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up any change to the stored user made while this screen
        // was in the background.
        refreshUserInfo()
    }
}
