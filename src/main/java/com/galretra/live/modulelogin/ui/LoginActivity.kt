/*
 * Sign-in screen that logs a user in, or binds a third-party account to a guest, through Facebook
 * or Google. The two router flags decide the flow: isBind sends provider tokens to the bind calls
 * (requestVerificationCode, verifyCredentials) instead of the login calls (loginWithPhone,
 * loginWithGoogleModel). Together with hadBindRelogin, isBind also decides whether the other
 * activities are finished. Changes of two view-model counters start the Facebook and Google flows.
 * Google results come back through onActivityResult under its own request code, and all other
 * results go to the Facebook callback manager. A login result is handled by LoginResultObserver
 * and a finished bind by the actionState observer; onDestroy signs out of both providers.
 */
package com.galretra.live.modulelogin.ui

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import com.galretra.live.base.base.BaseActivity
import app.data.store.UserInfoStore
import app.ui.base.ActivityStack
import app.ui.base.ViewModelFactory
import app.util.toastActivity
import app.debug.Config
import app.common.AppInfoUtils
import app.common.KvStore
import app.gift.storage.Md5Util
import app.diamonds.BR
import com.galretra.live.modulelogin.R
import com.galretra.live.modulelogin.data.model.GoogleLoginModel
import login.viewmodel.LoginViewModel
import app.dialog2.CommonDialog
import app.listener.ClickCallback

@Route(path = "/login/login")
class LoginActivity : BaseActivity<LoginViewModel>() {

    /**
     * Created in initFacebookLogin; Facebook results reach it only through onActivityResult, for
     * request codes other than the Google one.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * When true, provider tokens go to the bind calls, and other activities stay open unless
     * hadBindRelogin is also true.
     */
    @JvmField
    @Autowired(name = "is_bind")
    var isBind: Boolean = false

    /**
     * With isBind, this forces finishOthers to run; on its own it only enables the screen.
     */
    @JvmField
    @Autowired(name = "had_bind_relogin")
    var hadBindRelogin: Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun getVariableId(): Int = BR.viewModel


    /**
     * inject must run first so that isBind and hadBindRelogin hold their passed values before the
     * view-model states below read them.
     */
    override fun initView() {
        ARouter.getInstance().inject(this)
        initFacebookLogin()
        initGoogleSignIn()
        setupPrivacyText()
        showTipDialog()
        // The version label goes through errorMessage, for example "v " followed by the version
        // name.
        viewModel?.stateHolder?.errorMessage?.value = "v " + AppInfoUtils.getVersionName(this)
        viewModel?.loadingState?.value = isBind
        if (isBind || hadBindRelogin) {
            viewModel?.enabledState?.value = true
        }
        //游客绑定第三方账号
        if (isBind && !hadBindRelogin) {
            //不关闭
        } else {
            // Runs in every case except a pure guest bind (isBind true, hadBindRelogin false),
            // where the caller's activities are kept.
            ActivityStack.getInstance().finishOthers(this)
        }
    }

    /**
     * Stays null until initGoogleSignIn; signOutGoogle checks it before use.
     */
    private var signInClient: GoogleSignInClient? = null
    val logTag = "LoginActivity"

    private fun initGoogleSignIn() {
        // The FCM token arrives asynchronously and is stored as areaCode; a null result stores "",
        // and a failed task leaves the previous value.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String?> ->
            if (task.isSuccessful) {
                // Get new FCM registration token
                viewModel?.areaCode = task.result ?: ""
            }
        }
        val optionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        // Requesting an ID token with the server client id makes account.idToken available in
        // handleGoogleSignInResult.
        optionsBuilder.requestIdToken(getString(R.string.server_client_id))
        optionsBuilder.requestEmail()
        signInClient = GoogleSignIn.getClient(this, optionsBuilder.build())
    }

    /**
     * Builds text_1 + privacy + text_2 + agreement, each link a clickable range; for example, with
     * text_1 of 10 chars and privacy of 14, the privacy span covers 10..24.
     */
    private fun setupPrivacyText() {
        val builder = SpannableStringBuilder()
        val log_pr = getString(R.string.login_text_privacy)
        val log_ag = getString(R.string.login_text_agreement)
        val log_t1 = getString(R.string.login_text_1)
        val log_t2 = getString(R.string.login_text_2)
        builder.append(log_t1)
        builder.append(log_pr)

        //隐私协议
        builder.setSpan(object : ClickableSpan() {
            // Opens the privacy policy page in the web route.
            override fun onClick(view: View) {
                ARouter.getInstance().build("/web/web")
                    .withString("web_url", "https://www.streaming.example/pages/Privacy_Policy.html?app=streaming")
                    .navigation()
            }
        }, log_t1.length, log_t1.length + log_pr.length, 33)

        //用户协议
        val span = object : ClickableSpan() {
            // Opens the terms page in the web route.
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/web/web")
                    .withString("web_url", "https://www.streaming.example/pages/terms_and_conditions.html?app=streaming")
                    .navigation()
            }
        }
        builder.append(log_t2)
        builder.append(log_ag)
        // The agreement range is measured back from the end of the builder, so it must be set
        // after both appends; 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        builder.setSpan(span, builder.length - log_ag.length, builder.length, 33)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        findViewById<TextView>(R.id.login_tv_privacy_agreement).movementMethod =
            LinkMovementMethod.getInstance()
        // The view model publishes the text, which reaches the TextView through data binding.
        viewModel?.stateHolder?.messageSpannable?.value = builder
    }

    fun close(view: View) {
        finish()
    }


    /**
     * The callback must be registered before any logInWithReadPermissions call so that the result
     * has a receiver.
     */
    private fun initFacebookLogin() {
        //登录facebook
        callbackManager = CallbackManager.Factory.create()
        if (Config.instance.isDebug()) {
            onDebugMode()
        }
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    Logger.d("login", "token received")
                    val token: String = result.accessToken.token
                    // The same Facebook access token is sent either to the bind request or to the
                    // login request.
                    if (isBind) {
                        viewModel?.requestVerificationCode(token)
                    } else {
                        viewModel?.loginWithPhone(token)
                    }
                }

                // A cancel is ignored and an error is only logged, so the screen stays as it was.
                override fun onCancel() {
                }

                override fun onError(error: FacebookException) {
                    Logger.d("login", "e: $error")
                }
            })
    }

    //调试模式钩子，暂无处理
    private fun onDebugMode() {
    }


    override fun getBindingParams(): ViewModelFactory<LoginViewModel> =
        ViewModelFactory(obtainViewModel(LoginViewModel::class.java))

    override fun observeLiveData() {

        super.observeLiveData()
        //facebook登录
        viewModel?.counterHolder?.firstCounter?.observe(
            this
        ) {
            // Each change of the first counter starts a fresh Facebook login.
            loginWithFacebook()
        }
        //google登录
        viewModel?.counterHolder?.secondCounter?.observe(
            this
        ) {
            // Each change of the second counter launches Google sign-in.
            launchGoogleSignInIntent()
        }
        //登录成功


        viewModel?.stateHolder?.loginResult?.observe(this, LoginResultObserver)

        // Bind completion: 1 sets loginSystem to 3 and 2 sets it to 4. Other values keep it
        // unchanged but still save, post and finish. With no current user nothing happens and the
        // screen stays.
        viewModel?.stateHolder?.actionState?.observe(this) {
            val userInfo = UserInfoStore.getCurrentUser()
            if (userInfo != null) {
                if (it == 1) {
                    userInfo.loginSystem = 3
                } else if (it == 2) {
                    userInfo.loginSystem = 4
                }
                UserInfoStore.saveUser(userInfo)
                // Posts 0 on the bind-success event for listeners elsewhere.
                LiveEventBus.get("visiter_bind_success", Int::class.java).post(0)
                finish()
            }
        }


    }

    private fun launchGoogleSignInIntent() {
        val signInIntent = signInClient?.signInIntent
        startActivityForResult(signInIntent!!, googleSignInRequestCode)
    }

    //登录google
    //req code
    private val googleSignInRequestCode = 1001

    /**
     * The Google result is handled and returns early, so neither the Facebook manager nor super
     * sees it. Other codes go to the callback manager first, then super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            googleSignInRequestCode -> {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleGoogleSignInResult(task)
                return
            }
        }
        callbackManager?.onActivityResult(
            requestCode, resultCode, data

        )
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>?) {
        try {
            // getResult throws ApiException when sign-in failed; the catch shows its status code
            // in a toast.
            val account = completedTask?.getResult(ApiException::class.java)
            Logger.d("abc", "tokenid:" + account?.id)
            val googleModel = GoogleLoginModel()
            //取idToken前32位生成token
            val token = Md5Util.md5(account?.idToken?.substring(0, 32) ?: "")?.uppercase()
            googleModel.apply {
                id = account?.id
                platform = "googlepuls"
                this.token = token
                cover = account?.photoUrl.toString()
                nickname = account?.displayName
            }
            // A bind sends only the account id and derived token; a login sends the whole model.
            if (isBind) {
                viewModel?.verifyCredentials(account?.id!!, token!!)
            } else {
                viewModel?.loginWithGoogleModel(googleModel)
            }
        } catch (e: ApiException) {
            e.printStackTrace()
            toastActivity("login :" + e.statusCode)
        }
    }

    //登录facebook
    private fun loginWithFacebook() {
        // Any unexpired session is logged out first, so the dialog asks again rather than reusing
        // the cached token.
        val accessToken: AccessToken? = AccessToken.getCurrentAccessToken()
        val isLoggedIn: Boolean = accessToken != null && !accessToken.isExpired
        if (isLoggedIn) {
            try {
                LoginManager.getInstance().logOut()
                AccessToken.setCurrentAccessToken(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Asks for the public_profile and email read permissions.
        LoginManager.getInstance().logInWithReadPermissions(
            this,
            listOf("public_profile", "email")
        )
    }

    private fun showTipDialog() {
        // The flag defaults to true and is cleared before the dialog shows, so the tip appears
        // once per install regardless of how it is dismissed.
        if (KvStore.getBooleanOrDefault("sp_show_tip_login", true)) {
            KvStore.putBoolean("sp_show_tip_login", false)
            //显示弹框
            val customBuilder = CommonDialog.CustomViewBuilder(this)
            customBuilder.inflateView(R.layout.dialog_tip)
            customBuilder.setOnClickListener(
                R.id.login_tv_privacy_agreement,
                object : ClickCallback {
                    override fun onClick(view: View): Boolean {
                        // The dialog's privacy link opens the same policy page as the inline span.
                        ARouter.getInstance().build("/web/web")
                            .withString("web_url", "https://www.streaming.example/pages/Privacy_Policy.html?app=streaming")
                            .navigation()
                        return false
                    }
                })
            customBuilder.setOnClickListener(
                R.id.tv_dialog_confirm,
                object : ClickCallback {
                    override fun onClick(view: View): Boolean {
                        return true
                    }
                })
            customBuilder.show()
        }
    }


    /**
     * Signing out of both providers here means the next visit starts without a cached session.
     */
    override fun onDestroy() {
        super.onDestroy()
        //取消google登录
        signOutGoogle()
        //取消facebook登录
        logOutFacebookIfLoggedIn()

    }

    //取消facebook登录
    private fun logOutFacebookIfLoggedIn() {
        val accessToken: AccessToken? = AccessToken.getCurrentAccessToken()
        if (accessToken != null && !accessToken.isExpired) {
            try {
                LoginManager.getInstance().logOut()
                AccessToken.setCurrentAccessToken(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //取消Google登录
    private fun signOutGoogle() {
        // Only acts when Google reports a last signed-in account and the client exists.
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            if (signInClient != null) {
                try {
                    // Revoke and sign-out are both issued; the revoke outcome is ignored through
                    // VoidCompleteListener.
                    signInClient?.revokeAccess()?.addOnCompleteListener(
                        this,
                        VoidCompleteListener
                    )
                    signInClient?.signOut()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
