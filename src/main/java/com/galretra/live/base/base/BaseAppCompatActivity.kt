/*
 * Base activity that owns one loading dialog, shown and hidden on request and dismissed when the
 * activity is destroyed.
 */
package com.galretra.live.base.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dialog2.CommonDialog

/**
 * 基础Activity
 */
abstract class BaseAppCompatActivity : AppCompatActivity() {
	private var loadingDialog: CommonDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
		// Dismisses a still-visible dialog and drops the reference, so it is not left attached to
		// the destroyed activity's window.
		loadingDialog?.let {
			if (it.isShowing) {
				it.dismiss()
			}
			loadingDialog = null
		}
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Hides the dialog but keeps it; does nothing if none was shown.
     */
    fun dismissLoading() {
		loadingDialog?.let { if (it.isShowing) it.dismiss() }
    }

    /**
     * Each call dismisses any previous dialog and builds a new one; dismissLoading and onDestroy reach the latest.
     */
    fun showLoading() {
		loadingDialog?.let {
			if (it.isShowing) it.dismiss()
			loadingDialog = null
		}
		if (loadingDialog == null) {
			loadingDialog = CommonDialog.LoadingBuilder(this)
				.createDialog()
		}
		loadingDialog?.show()
    }
}
