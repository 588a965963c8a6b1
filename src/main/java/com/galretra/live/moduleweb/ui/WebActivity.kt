/*
 * Shows the page passed as the web_url route extra for path /web/web in an AgentWeb view and
 * copies each received page title into the toolbar. It has the same setup as the payment page but
 * no JavaScript bridge, page client, key handling or success events. initView, called from
 * onCreate, must run before the lifecycle overrides, since they dereference agentWeb with !!.
 */
package com.galretra.live.moduleweb.ui

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.galretra.live.base.base.BaseAppCompatActivity
import com.galretra.live.base.widget.IToolbar
import com.galretra.live.moduleweb.widget.IWebView

import app.dialog.StatusBarTint
import app.core.common.web.R

import kotlin.jvm.JvmField

@Route(path = "/web/web")
class WebActivity : BaseAppCompatActivity() {
	private var toolbar: IToolbar? = null
	@Autowired(name = "web_url")
	@JvmField
	var url: String? = null
	private var agentWeb: AgentWeb? = null
	private var webContainer: LinearLayout? = null

	private fun initView() {
		// Fills url from the route extras, so it must come before go(url) below.
		ARouter.getInstance().inject(this)

		toolbar = findViewById(R.id.web_tl_title)
		webContainer = findViewById(R.id.web_ll)
		webContainer?.let {
			agentWeb =
				AgentWeb.with(this)
					.setAgentWebParent(
						it, LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT
						)
					)
					.useDefaultIndicator()
					.setWebView(IWebView(this))
					.setWebChromeClient(titleChromeClient)
					.setMainFrameErrorView(R.layout.agentweb_error_page, ViewGroup.LayoutParams.MATCH_PARENT)
					.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
					.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
					.interceptUnkownUrl()
					.createAgentWeb()
					.ready()
					.go(url)
			// A wide viewport with overview mode lets the page's viewport meta tag set its width
			// and fits the page to the screen on first load.
			agentWeb?.agentWebSettings?.webSettings?.useWideViewPort = true
			agentWeb?.agentWebSettings?.webSettings?.loadWithOverviewMode = true
		}

	}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.web_activity)
		initView()
		val titleBar = findViewById<IToolbar>(R.id.web_tl_title)
		StatusBarTint.applyStatusBarPadding(this, titleBar)
		StatusBarTint.setDarkMode(this)

	}

	override fun onDestroy() {
		super.onDestroy()
		agentWeb!!.webLifeCycle.onDestroy()
	}

	/**
	 * The web view is paused before the activity's own onPause and resumed before super.onResume.
	 */
	override fun onPause() {
		agentWeb!!.webLifeCycle.onPause()
		super.onPause()
		dismissLoading()
	}

	override fun onResume() {
		agentWeb!!.webLifeCycle.onResume()
		super.onResume()
	}

	/**
	 * Declared below initView but set during construction, so it already exists when onCreate
	 * passes it to AgentWeb.
	 */
	private val titleChromeClient: TitleChromeClient = TitleChromeClient()

	private inner class TitleChromeClient : WebChromeClient() {
		override fun onReceivedTitle(webView: WebView?, s: String?) {
			super.onReceivedTitle(webView, s)
			// Runs whenever the page reports a title, so the toolbar follows the latest loaded
			// document.
			toolbar?.setTitle(s)
		}
	}
}
