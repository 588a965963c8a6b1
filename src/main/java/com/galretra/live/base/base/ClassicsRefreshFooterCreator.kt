/*
 * Supplies the default footer for every SmartRefreshLayout: a classic footer with its title text
 * size set to 20. BaseApp installs it.
 */
package com.galretra.live.base.base

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator

internal object ClassicsRefreshFooterCreator : DefaultRefreshFooterCreator {
  override fun createRefreshFooter(context: Context, layout: RefreshLayout): ClassicsFooter {
    val classicsFooter=ClassicsFooter(context)
    classicsFooter.setTextSizeTitle(20f)
    return classicsFooter
  }
}
