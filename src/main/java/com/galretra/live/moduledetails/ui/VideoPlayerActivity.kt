/*
 * Shows videos passed in as a JSON string through the launching intent, one horizontal page per
 * video, and plays the video on the selected page. onCreate blocks screenshots, then runs
 * initToolbar, initData and initRecycler in that order, because the recycler needs the parsed list
 * and start index. The paging layout manager reports page selection and page reset to playVideoAt.
 * playVideoAt releases every Jzvd player and then starts the video on that page unless the page
 * shows its lock icon. The activity lifecycle callbacks pause, resume and release the Jzvd
 * players.
 */
package com.galretra.live.moduledetails.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.live.base.base.BaseAppCompatActivity
import com.galretra.live.base.data.model.Media
import com.galretra.live.base.widget.viewpagerlayoutmanager.ViewPagerLayoutManager
import com.galretra.live.libraryvideoplayer.widget.MyVideoPlayer
import com.galretra.live.moduledetails.R

import app.dialog.ImageLoader
import app.dialog.StatusBarTint
import app.common.JsonUtils
import com.galretra.live.base.widget.viewpagerlayoutmanager.PlayerEventListener

/**
 * @Description：视频播放界面
 */
@Route(path = "/details/details/video_player")
class VideoPlayerActivity : BaseAppCompatActivity() {
    private var recyclerView: RecyclerView? = null
    /**
     * Lazy, horizontal and not reversed, so the same instance serves as the recycler's layout
     * manager and as the source of page views in playVideoAt.
     */
    private val layoutManager by lazy { ViewPagerLayoutManager(this, RecyclerView.HORIZONTAL, false) }
    private var adapter: MediaAdapter? = null

    private var mediaList: List<Media>? = null
    /**
     * Start page read from the intent; initRecycler resets it to 0 when it is past the end of the
     * list.
     */
    private var position = 0
    /**
     * Starts at -1 so the first selected page always counts as new.
     */
    private var playingPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 禁止页面截图
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_video_player_layout)


        initToolbar()
        initData()
        // Must run after initData, since the adapter and the start-index check read mediaList and
        // position.
        initRecycler()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees every player so no video keeps playing after the screen is gone.
        Jzvd.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onStart() {
        super.onStart()
        Jzvd.setVideoImageDisplayType(0)
    }

    private fun initData() {
        // The list comes from the JSON text under key_video_player_list, read as a list of Media
        // through the type token.
        mediaList = JsonUtils.fromJsonType(
            intent.getStringExtra("key_video_player_list"), MediaListTypeToken().type
        )

        position = intent.getIntExtra("key_video_position", 0)
    }

    /**
     * 初始化视频列表
     */
    private fun initRecycler() {

        recyclerView = findViewById(R.id.rv_page2)
        adapter = MediaAdapter(mediaList)

        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        // Clamps an out-of-range start: with 3 items and position 5, or with an empty or null
        // list, scrolling starts at 0.
        if (position >= (mediaList?.size ?: 0)) position = 0

        recyclerView?.scrollToPosition(position)

        layoutManager.setPlayerEventListener(object : PlayerEventListener {
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                playVideoAt(position)
            }

            override fun onPageScrolled(isBottom: Boolean, ratio: Int) {}
            override fun onPageReset() {
                // This callback carries no page index, so position here is the activity's field,
                // the start index from the intent.
                playVideoAt(position)
            }
        })
    }

    /**
     * 初始化toolbar
     */
    private fun initToolbar() {
        StatusBarTint.applyStatusBarPadding(
            this,
            findViewById(R.id.iToolbar)
        )
    }


    inner class MediaAdapter(private var mediaList: List<Media>?) :
        RecyclerView.Adapter<MediaViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
            return MediaViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_video_player, null)
            )
        }

        override fun getItemCount(): Int {
            return mediaList?.size ?: 0
        }

        override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
            // getItemCount is 0 when the list is null, so binding only happens when the list is
            // present.
            val item = mediaList!![position]

            holder.videoPlayer.setUp(item.url ?: "", "", 0)
            // playVideoAt reads this visibility later to decide whether a page may play.
            holder.itemView.findViewById<ImageView>(R.id.iv_locked).visibility =
                if (item.locked == Media.LOCK_TRUE) View.VISIBLE else View.GONE

            holder.videoPlayer.posterImageView?.let { iv ->
                ImageLoader.loadUrlWithPlaceholder(
                    iv.context,
                    iv,
                    item?.cover_small,
                    R.drawable.default_video_big_bg
                )
            }
        }
    }

    inner class MediaViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val videoPlayer: MyVideoPlayer = rootView.findViewById(R.id.mp_video)
        private val lockImage: ImageView = rootView.findViewById(R.id.iv_locked)
    }

    /**
     * 播放指定位置的视频
     */
    private fun playVideoAt(position: Int) {
        // Repeated callbacks for the page already playing do nothing.
        if (position == playingPosition) return

        // Returns without changing playingPosition when the page's view is not laid out, so a
        // later callback for that page can still start it.
        val view = layoutManager.findViewByPosition(position) ?: return
        val videoPlayer: MyVideoPlayer = view.findViewById(R.id.mp_video)
        val lockImage: ImageView = view.findViewById(R.id.iv_locked)

        // Stops any other player first, so at most one video plays at a time.
        Jzvd.releaseAllVideos()

        // Locked items are released but never started; playingPosition is still set to them.
        if (lockImage.visibility == View.GONE) {
            videoPlayer.startVideo()
        }

        playingPosition = position
    }

}
