/*
 * Configures a picker and runs it through a view-less PictureFragment attached to an activity's or
 * a fragment's FragmentManager. Each constructor stores the mime types on the config from
 * PictureConfig.getInstance() and binds a provider to the matching manager. The chained setters
 * write further config fields. setCallback starts picking: the provider finds or adds the fragment
 * once, caches it and passes the callback to its startPicker.
 */
package app.picture.select

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.picture.PictureModel
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

class PicturePicker {
    /**
     * Tag under which the fragment is added and looked up, so a fragment already attached to the
     * manager is reused instead of added twice.
     */
    val tag: String = PicturePicker::class.java.simpleName
    var pictureProvider : PictureProvider<PictureFragment>?=null
    var config: PictureConfig? =null

    constructor(activity: FragmentActivity,mimeTypes: Set<com.zhihu.matisse.MimeType>){
        this.pictureProvider=createProvider(activity.supportFragmentManager)
        config= PictureConfig.getInstance()
        config?.mimeTypes = mimeTypes
    }
    /**
     * Uses the child manager so the picker fragment is nested in this fragment rather than added
     * to the activity.
     */
    constructor(fragment: Fragment,mimeTypes: Set<com.zhihu.matisse.MimeType>){
        this.pictureProvider=createProvider(fragment.childFragmentManager)
        config= PictureConfig.getInstance()
        config?.mimeTypes = mimeTypes
    }

    fun setMaxSelectable(maxSelectable: Int): PicturePicker {
        config?.quality = maxSelectable
        return this
    }

    fun setShowCamera(showCamera: Boolean): PicturePicker {
        config?.compressEnabled = showCamera

        return this
    }

    fun setCaptureEnabled(captureEnabled: Boolean): PicturePicker {
        config?.cropEnabled = captureEnabled
        return this
    }

    fun setFullscreen(fullscreen: Boolean): PicturePicker {
        config?.cameraEnabled = fullscreen
        return this
    }

    fun setRotationEnabled(rotationEnabled: Boolean): PicturePicker {
        config?.previewEnabled = rotationEnabled
        return this
    }

    fun findFragment(fragmentManager: FragmentManager): PictureFragment? {
        return fragmentManager.findFragmentByTag(tag) as PictureFragment?
    }

    /**
     * Starts picking and hands the result to [callback].
     */
    fun setCallback(callback: PickCallback<PictureModel>?){
        // Throws if pictureProvider was set to null after construction; the first call here may
        // add the fragment.
        pictureProvider!!.get().startPicker(callback)
    }

    fun createProvider(manager: FragmentManager): PictureProvider<PictureFragment> {
        return object : PictureProvider<PictureFragment> {
            private var cache: PictureFragment? = null
            /**
             * Synchronized on the provider object so two first calls cannot both look up and add a
             * fragment; later calls return the cached one.
             */
            @Synchronized
            override fun get(): PictureFragment {
                if (cache == null) {
                    cache = getOrAddFragment(manager)
                }
                return cache!!
            }
        }
    }

    fun getOrAddFragment(manager: FragmentManager): PictureFragment {
        var pictureFragment: PictureFragment? = findFragment(manager)
        if (pictureFragment == null) {
            pictureFragment = PictureFragment()
            val ta: FragmentTransaction = manager.beginTransaction()
            ta.add(pictureFragment, tag)
            // commitNow applies the add synchronously, so the fragment is attached before it is
            // returned and startPicker runs.
            ta.commitNow()
        }
        return pictureFragment
    }

    /**
     * Supplies a value on demand, here the [PictureFragment] that runs the picker.
     */
    interface PictureProvider<V> {
        fun get(): V
    }

}
