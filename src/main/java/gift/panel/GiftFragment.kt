/*
 * Shows the gifts in a four-column grid with a count picker, the diamond balance, and send and
 * recharge buttons, and passes sends and recharge taps to the host context. onAttach requires the
 * host to implement GiftListener, and the attach and detach callbacks add and remove the download
 * listener that redraws grid cells as gift files progress or finish. Tapping a cell stores its
 * position in selectedIndex, updates the adapter's highlight and asks GiftDownloader for that
 * gift's file. The send button forwards the selected gift and the current count only when the file
 * is already available; otherwise it shows a toast.
 */
package gift.panel

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.GridSpacingItemDecoration
import app.data.store.UserInfoStore
import app.dialog.DensityUtils
import app.gift.adapter.GiftAdapter
import app.gift.storage.GiftDownloader
import g.p.gift.store.GiftStore
import app.res.strings.LibraryGiftArrays
import app.res.strings.LibraryGiftDrawables
import app.res.strings.LibraryGiftIds
import app.res.strings.LibraryGiftLayouts
import app.res.strings.StringResourceIds
import app.log.Logger
import app.util.toastFragmentRes
import app.widget.listener.ItemClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.chat.librarygift.data.model.GiftModel

class GiftFragment : Fragment() {



    /**
     * Set in onAttach and cleared in onDetach; the safe calls below quietly drop clicks outside
     * that window.
     */
    private var listener: GiftListener? = null
    private var recycler: RecyclerView? = null
    private var adapter: GiftAdapter? = null
    private var numberText: TextView? = null
    private var arrowIcon: ImageView? = null
    private var balanceView: TextView? = null

    private var popupWindow: ListPopupWindow? = null
    /**
     * Read from GiftStore on first use and kept for the fragment's life; its order defines the
     * grid positions that selectedIndex and the download callbacks index into.
     */
    val gifts: List<GiftModel> by lazy {  GiftStore.getAllGifts() }
    /**
     * Choices shown in the count popup, read from an int array resource the first time the popup
     * is built.
     */
    val giftSums: List<Int> by lazy {  resources.getIntArray(LibraryGiftArrays.give_gift_sum).toList() }





    /**
     * Grid position of the selected gift; it is passed to the adapter as the first highlight and
     * changes only on item taps.
     */
    private var selectedIndex : Int =1
    /**
     * Count sent with each gift; starts at 1 and is changed only by picking a row in the popup.
     */
    private var number :Int = 1

    /**
     * 表情礼物的点击事件
     */
    interface GiftListener {
        /**
         * Called only when the selected gift's file is already available.
         */
        fun onGiftSend(gift: GiftModel, number: Int)
        fun onChargeClick()
    }



    /**
     * 监听礼物是的下载状态
     */
    private val giftEventListener = object : GiftDownloader.DownloadListener {
        /**
         * @param file 下载好的礼物
         */
        override fun onSuccess(file: String?, gift: GiftModel?) {
           if(gifts.isEmpty()) return
           // Finds the cell by an equality lookup in gifts and rebinds the whole item.
           adapter?.notifyItemChanged(gifts.indexOf(gift))
        }

        /**
         * @param gift 下载出错的gift
         * @param errorCode 错误码
         */
        override fun onError(gift: GiftModel?, errorCode: Int) {

        }

        /**
         * 某个文件开始下载是回调
         * @param gift 文件所属的gift.
         */
        override fun onStart(gift: GiftModel?) {

        }

        override fun onProgress(gift: GiftModel?, progress: Int) {
            if(gifts.isEmpty()) return
            val index = gifts.indexOf(gift)
            Logger.log("int $index")
           // Passes progress as a payload, which RecyclerView hands to the adapter's partial bind
           // rather than a full rebind.
           adapter?.notifyItemChanged(index, progress)
        }

        /**
         * 全部下载完毕
         */
        override fun complete() {

        }

    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without GiftListener fails at attach time, not at the first click.
        if (context is GiftListener) {
            listener = context
            // Added only after the host check passes, and removed in onDetach, so each add has one
            // matching remove.
            GiftDownloader.getInstance().addListener(giftEventListener)
        } else {
            throw RuntimeException("$context must implement GiftListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LibraryGiftLayouts.base_gift_fragment,container,false)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.releaseAnimations()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        GiftDownloader.getInstance().removeListener(giftEventListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        recycler = view.findViewById<RecyclerView>(LibraryGiftIds.rv_emotionGifts)
        // recycler must be assigned first, because setupRecyclerView reads it.
        setupRecyclerView()
        //充值
        view.findViewById<View>(LibraryGiftIds.chargeTv).setOnClickListener {
            listener?.onChargeClick()
        }
        view.findViewById<View>(LibraryGiftIds.tv_send).setOnClickListener {


            // Nothing is sent when selectedIndex is not a valid index into gifts. Before any tap
            // it is 1, so the second gift is sent.
            val gift = gifts.getOrNull(selectedIndex) ?: return@setOnClickListener

            //检测礼物是否下载完毕
            val file = GiftDownloader.getInstance().getFileOrDownload(gift,false)

            // A null file means the gift is not sent yet and the loading tip is shown instead.
            if( file != null) {
                listener?.onGiftSend(gift, number)
            }else{
                toastFragmentRes(StringResourceIds.send_gift_loading_tips)
            }


        }

        numberText = view.findViewById<TextView>(LibraryGiftIds.gift_number)
        // Shows the current count, so a count picked earlier reappears after the view is rebuilt.
        numberText?.text = number.toString()


        numberText?.setOnClickListener {
           openNumberPopup()
        }
        arrowIcon = view.findViewById<ImageView>(LibraryGiftIds.iv_arrow)



        balanceView = view.findViewById<TextView>(LibraryGiftIds.banlanceTv)


        // Initial balance from the store; later values come from the bus event below.
        balanceView?.text   = UserInfoStore.getDiamondBalance().toString()

        // Each Long posted under this key replaces the balance text while the fragment's lifecycle
        // is active.
        LiveEventBus.get("upData_balance",Long::class.java)
            .observe(this){
                balanceView?.text = it.toString()

            }

    }

    private fun setupRecyclerView() {

        // The adapter gets the same gifts list, so its positions match the indexes used in this
        // class.
        adapter = GiftAdapter(requireContext(), gifts ,selectedIndex)
        recycler?.layoutManager = GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false)
        // Adds 5dp spacing, converted to pixels for the screen density, across four columns to
        // match the layout manager.
        recycler?.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                DensityUtils.dpToPx(requireContext(), 5f),
                true
            )
        )
        recycler?.adapter = adapter
        adapter?.setRecyclerView(recycler)
        adapter?.setListener(object : ItemClickListener {
            override fun onItemClick(
                adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
                view: View,
                position: Int
            ) {
                // Tapping the already-selected cell does nothing, so the download request is not
                // repeated.
                if(selectedIndex == position) return
                selectedIndex = position
                this@GiftFragment.adapter?.setSelectedPosition(selectedIndex)
                // 选中后预先下载该礼物
                GiftDownloader.getInstance().getFileOrDownload(gifts[position],true)
            }

        })


    }



    private fun openNumberPopup() {

        // The popup is built on first open and reused; later opens only show it and replay the
        // arrow animation.
        if(popupWindow == null ){
            val popup = ListPopupWindow(requireContext())
            popupWindow = popup
            popup.setAdapter(ArrayAdapter(requireContext(), LibraryGiftLayouts.pop_simple_list_item,giftSums))

            // Width is 150 pixels, and the popup is anchored to the count text.
            popup.setWidth(150)
            popup.setAnchorView(numberText)
            popup.setBackgroundDrawable(resources.getDrawable(LibraryGiftDrawables.gift_number_bg))
            popup.setModal(true)
            popup.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The row position indexes giftSums because the same list backs the
                    // ArrayAdapter; with choices [1, 10, 99], picking the third row sets number to
                    // 99.
                    number = giftSums[position]
                    numberText?.text = number.toString()
                    popupWindow!!.dismiss()
                }

            })

            popup.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    // Turns the arrow from 180 back to 0 degrees over 200 ms on every dismissal,
                    // whether or not a row was picked.
                    val anim = ObjectAnimator.ofFloat(arrowIcon, "rotation", 180f,90f,0f).setDuration(200)
                    anim.interpolator = BounceInterpolator()
                    anim.start()

                }

            })
        }
        popupWindow?.show()
        // Turns the arrow from 0 to 180 degrees on each open, the reverse of the dismiss
        // animation.
        val anim = ObjectAnimator.ofFloat(arrowIcon, "rotation", 0f,90f,180f).setDuration(200)
        anim.interpolator = BounceInterpolator()
        anim.start()
    }

    companion object {

        /**
         * Takes no arguments; the fragment's state comes from the stores and the host.
         */
        fun newInstance(): GiftFragment {
            return GiftFragment()
        }

    }

}
