/*
 * Shows one user's album in an AlbumFragment. It copies the "base_uid" intent extra into the
 * fragment's arguments, pads the album toolbar for the status bar and adds the fragment to the
 * content container. It falls back to uid 0 when the extra is absent.
 */
package com.galretra.live.moduledetails.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.live.base.base.BaseAppCompatActivity
import com.galretra.live.base.widget.IToolbar
import app.dialog.StatusBarTint
import app.databinding2.LayoutIds
import app.databinding2.ViewIds
import app.album.ui.AlbumFragment

@Route(path = "/details/details/Album")
class AlbumActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_album)
        val toolbar = findViewById<IToolbar>(ViewIds.details_album_toolbar)
        StatusBarTint.applyStatusBarPadding(this, toolbar)
        StatusBarTint.setDarkMode(this)
        val fragment: Fragment = AlbumFragment()
        val bundle = Bundle().apply {
            // Passed under the same key the activity received, so the fragment reads the uid as
            // "base_uid".
            putInt("base_uid", intent.getIntExtra("base_uid", 0))
        }
        fragment.arguments = bundle
        // On recreation the method returns here, so the fragment and bundle built above are
        // dropped unused.
        if (savedInstanceState != null) return
        val transition = supportFragmentManager.beginTransaction()
        // The fragment is added only on first creation; a recreated activity keeps the restored one.
        transition.add(ViewIds.content, fragment)
        transition.show(fragment)
        transition.commit()
    }
}
