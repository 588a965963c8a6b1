/*
 * Runs a single-image pick flow from a retained fragment, using the shared PictureConfig.
 * startPicker either launches a capture intent through MediaStoreCompat or opens a Matisse gallery
 * limited to one item. onActivityResult gathers the result into selectedList. When cropping is on,
 * it sends a single picked image to UCrop and waits for that result. Otherwise it shows a
 * non-cancelable loading dialog, optionally compresses each image on lifecycleScope and hands the
 * list to the callback.
 */
package app.picture.select

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialog2.CommonDialog
import app.base.ui.select.filter.CompressConfig
import app.picture.PictureModel
import app.base.ui.select.util.FileUtils
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.utils.MediaStoreCompat
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.size
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

class PictureFragment : Fragment() {
    private val tag: String = "PictureFragment"
    private var cb: PickCallback<PictureModel>? = null
    /**
     * Must equal UCrop.REQUEST_CROP, the request code startCrop launches with, or crop results are
     * not collected.
     */
    private val cropCode = 69

    /**
     * The same instance must both launch the capture and serve the result, since currentPhotoUri
     * and currentPhotoPath are read back from it.
     */
    private val cropHelper: MediaStoreCompat by lazy { MediaStoreCompat(activity,this) }
    private val selectedList: ArrayList<PictureModel> by lazy { arrayListOf<PictureModel>() }
    private val chooseCode = 23
    private val previewCode = 24
    private var cache: HashMap<Any?, Any?>? = null

    fun clearCache() {
        cache?.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results return before selectedList is cleared, so the previous selection stays
        // untouched.
        if (resultCode!= Activity.RESULT_OK) return
        selectedList.clear()
        when {
            requestCode == previewCode -> {
                Log.d(tag, cropHelper.toString())
                val uri=cropHelper.currentPhotoUri
                val path=cropHelper.currentPhotoPath
                selectedList.add(PictureModel (selectedUri =uri, selectedPath = path))
                // Below API 21, read and write grants on the captured URI are revoked for this
                // context.
                if (Build.VERSION.SDK_INT < 21) context?.revokeUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

            }
            requestCode == chooseCode -> {
                val result = Matisse.obtainResult(data)
                val realPath = Matisse.obtainPathResult(data)
                // Matisse returns URIs and paths as parallel lists, so index i pairs them.
                for(i in 0 until result.size){
                    selectedList.add(PictureModel (selectedUri = result[i], selectedPath = realPath[i]))
                }

            }
            requestCode == cropCode -> {
                // A missing intent or output URI adds nothing, so the callback gets an empty list.
                val resultUri = if (data != null) UCrop.getOutput(data) else null
                val realPath = resultUri?.path
                if (resultUri!=null && realPath!=null)
                    selectedList.add(PictureModel(resultUri,realPath))

            }
        }

        // Crops only when exactly one image came from capture or gallery. Excluding cropCode stops
        // a cropped result from being cropped again. Example: one gallery pick goes to startCrop
        // and returns, and the later crop result falls through to compression and the callback.
        if (PictureConfig.getInstance().cropEnabled && selectedList.size==1 && requestCode!=cropCode)
        {
            startCrop(this,selectedList[0].selectedUri)
            return

        }
        else{
            // The dialog blocks input while the suspending Compressor.compress runs, and it is
            // dismissed only after every item is processed.
            lifecycleScope.launch {
                val dialog= CommonDialog.LoadingBuilder(context!!).createDialog()
                dialog.setCancelable(false)
                dialog.show()
                // Kilobytes to bytes: the default 100 gives 102400.
                val maxSize=PictureConfig.getInstance().maxSizeKb*1024L
                selectedList.forEach {
                    // Skips items whose string form contains "gif". Others are turned into a File,
                    // because Compressor takes a File.
                    if (PictureConfig.getInstance().compressEnabled && !it.toString().contains("gif"))
                    {
                        Log.d(tag,"压缩的图片路径     "+it.toString()+PictureConfig.getInstance().quality)
                        val inputFile=  FileUtils.createFile(context,it.selectedUri)
                        val newFile= context?.let {it1->Compressor.compress(it1,inputFile){
                            Log.d(tag,"压缩的图片路径      "+PictureConfig.getInstance().quality)
                            // Scales toward 450x600 at the configured quality, and size adds the
                            // byte limit.
                            default(450,600, quality = PictureConfig.getInstance().quality)
                            size(maxSize)

                        }
                        }

                        Log.d(tag,"压缩的图片路径     "+newFile?.absolutePath)
                        // Without a context nothing is compressed, and selectedCompressed keeps
                        // its prior value.
                        if (newFile != null) {
                            it.selectedCompressed=newFile.absolutePath
                        }

                    }

                }
                    dialog.dismiss()
                    cb?.onPicked(selectedList)}
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained so the callback and cropHelper survive configuration changes while the external
        // screens are open.
        retainInstance = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
    fun startPicker(callback: PickCallback<PictureModel>?) {
        cb = WeakReference(callback).get()
        // A default strategy with authority set to the package name plus ".fileprovider" is
        // written into the shared config, so it persists until createConfig resets it.
        if(PictureConfig.getInstance().storageConfig==null)
            PictureConfig.getInstance().storageConfig = CaptureStrategy(true, context?.packageName+".fileprovider", "")

        // The capture path's result arrives under previewCode, and the gallery's under chooseCode.
        if (PictureConfig.getInstance().previewEnabled){
            cropHelper.setCaptureStrategy(PictureConfig.getInstance().storageConfig)
            cropHelper.dispatchCaptureIntent(context, previewCode);
        }
        else{
            val builder: SelectionCreator = Matisse.from(this).choose(PictureConfig.getInstance().mimeTypes, false)
            builder.countable(false)
            builder.showPreview(true)
            builder.addFilter(CompressConfig(100, 100, 5 * 1024 * 1024))
            builder.capture(PictureConfig.getInstance().cameraEnabled  ) // 是否显示拍
            builder.captureStrategy(PictureConfig.getInstance().storageConfig  )//设置图片导出路径
            builder.theme(PictureTheme.Matisse_Dracula)
            // One selectable item keeps chooseCode results to a single entry, which lets the crop
            // check apply.
            builder.maxSelectable(1)
            builder.showSingleMediaType(true)
            builder.imageEngine(GlideEngine())
            builder.forResult(chooseCode)
        }
    }

    /**
     * Each call gets a unique nanoTime-named PNG in the cache dir at a 1:1 ratio. The result
     * returns to parentFragment, so this fragment's onActivityResult sees it only when
     * parentFragment is this fragment, as in the call above.
     */
    fun startCrop(parentFragment: Fragment, uri: Uri) {
        val newFilename=System.nanoTime().toString()+"_crop.png"
        val options = UCrop.Options()
        options.setCompressionQuality(90)
        options.setToolbarColor(Color.argb(255, 0, 0, 0))
        options.setStatusBarColor(Color.argb(255, 0, 0, 0))
        options.setActiveWidgetColor(Color.BLUE)
        options.setToolbarWidgetColor(Color.WHITE)
        options.setShowCropFrame(true)
        val dir=File(parentFragment.context?.cacheDir, newFilename)

        // A detached fragment has no context, so nothing is launched.
        parentFragment.context?.let { parentFragment.startActivityForResult(UCrop.of(uri, Uri.fromFile(dir))
            .withAspectRatio(1f,1f)//宽＊高
            .withOptions(options)
            .getIntent(it), UCrop.REQUEST_CROP) }

    }




}
