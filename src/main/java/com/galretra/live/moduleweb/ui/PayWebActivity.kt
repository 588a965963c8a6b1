/*
 * Shows the page passed as the web_url route extra in AgentWeb and copies each page title into the
 * toolbar. Script in the page can call app.goBack(), which opens the recharge success route and
 * finishes the activity. The same navigation happens when a top_up_successful or sub_successful
 * event arrives on LiveEventBus. onCreate must run initView first, because every lifecycle
 * override dereferences agentWeb with !!. onStop posts 0 on pay_web_close each time the activity
 * stops.
 */
package com.galretra.live.moduleweb.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.galretra.live.base.base.BaseAppCompatActivity
import com.galretra.live.base.widget.IToolbar
import com.galretra.live.moduleweb.widget.IWebView

import app.dialog.StatusBarTint
import app.core.common.web.R

import kotlin.jvm.JvmField

@Route(path = "/web/web_pay")
class PayWebActivity : BaseAppCompatActivity() {
	private var toolbar: IToolbar? = null
	@Autowired(name = "web_url")
	@JvmField
	var url: String? = null
	private var agentWeb: AgentWeb? = null
	private var webContainer: LinearLayout? = null
	private val titleChromeClient = TitleChromeClient()
	private val pageClient = PageClient()

	private fun initView() {
		// Injection fills url from the route extras, so it must run before go(url) below.
		ARouter.getInstance().inject(this)

		toolbar = findViewById(R.id.web_tl_title)
		webContainer = findViewById(R.id.web_ll)
		// agentWeb is only built when web_ll exists; the lifecycle overrides assume it was.
		webContainer?.let {
			// JsBridge is exposed to pages as the global object app, and go(url) starts loading
			// before the settings below are applied.
			agentWeb = AgentWeb.with(this)
				.setAgentWebParent(it, LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT
				))
				.useDefaultIndicator()
				.addJavascriptInterface("app", JsBridge())
				.setWebView(IWebView(this))
				.setWebChromeClient(titleChromeClient)
				.setWebViewClient(pageClient)
				.setMainFrameErrorView(R.layout.agentweb_error_page, ViewGroup.LayoutParams.MATCH_PARENT)
				.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
				.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
				.interceptUnkownUrl()
				.createAgentWeb()
				.ready()
				.go(url)
			// A wide viewport with overview mode lets the page's viewport meta tag set its layout
			// width and starts zoomed out to fit the screen.
			agentWeb?.agentWebSettings?.webSettings?.useWideViewPort = true
			agentWeb?.agentWebSettings?.webSettings?.loadWithOverviewMode = true
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.web_activity)
		initView()
		// The same toolbar view, padded below the status bar.
		val titleBar = findViewById<IToolbar>(R.id.web_tl_title)
		StatusBarTint.applyStatusBarPadding(this, titleBar)
		StatusBarTint.setDarkMode(this)

		// 监听充值、订阅成功事件
		val eventHandler = Observer<Any> {
			navigateToRechargeSuccess()
		}
		// Both events share one observer tied to this activity's lifecycle, so either one leads to
		// navigateToRechargeSuccess.
		LiveEventBus.get<Any>("top_up_successful").observe(this,eventHandler)
		LiveEventBus.get<Any>("sub_successful").observe(this, eventHandler)
	}

	override fun onDestroy() {
		super.onDestroy()
		agentWeb!!.webLifeCycle.onDestroy()
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		// AgentWeb gets the key first, for example so Back steps back through web history; the
		// activity handles it only when AgentWeb returns false.
		return agentWeb!!.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event)
	}

	override fun onPause() {
		// The web view is paused before the activity's own onPause and resumed before
		// super.onResume.
		agentWeb!!.webLifeCycle.onPause()
		super.onPause()
		dismissLoading()
	}

	override fun onResume() {
		agentWeb!!.webLifeCycle.onResume()
		super.onResume()
	}

	override fun onStop() {
		super.onStop()
		LiveEventBus.get<Int>("pay_web_close").post(0)
	}

	/**
	 * Finishing after navigation removes the payment page, so going back from the success screen
	 * does not return here.
	 */
	private fun navigateToRechargeSuccess() {
		ARouter.getInstance()
			.build("/recharge/Recharge_success")
			.navigation()
		finish()
	}

	private inner class JsBridge {
		@JavascriptInterface
		fun goBack() {
			navigateToRechargeSuccess()
		}
	}

	private inner class TitleChromeClient : WebChromeClient() {
		override fun onReceivedTitle(view: WebView?, title: String?) {
			super.onReceivedTitle(view, title)
			toolbar?.setTitle(title)
		}
	}

	/**
	 * Page start is ignored and URL overriding is left to the superclass, so this client does not
	 * change loading.
	 */
	private class PageClient : WebViewClient() {
		override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
		}

		override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
			return super.shouldOverrideUrlLoading(view, request)
		}
	}
}
