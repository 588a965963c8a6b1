package com.galretra.live.base.base

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.galretra.live.base.base.DefaultRefreshFooterCreator

internal object ClassicsRefreshFooterCreator : DefaultRefreshFooterCreator {
  /**
   * Each call builds its own footer, so layouts never share one view.
   */
  override fun createRefreshFooter(context: Context, layout: RefreshLayout): ClassicsFooter {
    val classicsFooter=ClassicsFooter(context)
    classicsFooter.t(20f)
    return classicsFooter
  }
}
