/*
 * Supplies the default pull-to-refresh header for every SmartRefreshLayout as a plain
 * MaterialHeader. BaseApp installs it when its class is loaded.
 */
package com.galretra.live.base.base

import android.content.Context
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

internal object MaterialRefreshHeaderCreator : DefaultRefreshHeaderCreator {
	override fun createRefreshHeader(context: Context, layout: RefreshLayout): MaterialHeader {
		return MaterialHeader(context)
	}
}
