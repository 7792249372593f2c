/*
 * Loads the image at the URL argument into the viewer and lets a long press save it. The Coil
 * request targets a TaskDispatcher of kind 3 over this fragment, which is what fills mBitmap, so
 * saving is only possible once that load has finished. Saving runs on the IO dispatcher, and
 * failures become a toast.
 */
package com.mivatia.module_main.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import app.dispatch.TaskDispatcher
import app.input.content.CallbackAdapter
import app.lambda.MultiCallbackLambda
import app.tasks.SaveBitmapCollector
import coil.Coil
import coil.request.ImageRequest
import com.mivatia.base.tools.extensions.toast
import com.mivatia.base.ui.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import mainbinding.ImageBinding

/**
 * The image viewer: shows the image at the "url" argument, zoomable (TaskDispatcher image target
 * 3 keeps it in [mBitmap]); a long press saves it and says where.
 */
class ImageFragment : BaseFragment<ImageBinding>(ImageBinding::inflate) {

    /** The image shown, once loaded. */
    var mBitmap: Bitmap? = null

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.image.setOnLongClickListener {
            mBitmap?.let { save(it) }
            // Returning true consumes the long press even when no bitmap is loaded yet.
            true
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            MultiCallbackLambda(17, this@ImageFragment)(this)
        }
    }

    override fun initData() {
        // With no "url" argument nothing is requested and mBitmap stays null.
        val url = arguments?.getString(URL) ?: return
        // Hardware bitmaps can't be read from the CPU, so this keeps the result usable for saving.
        val request = ImageRequest.Builder(requireContext())
            .data(url)
            .allowHardware(false)
            .target(TaskDispatcher(3, this))
            .build()
        Coil.imageLoader(requireContext()).enqueue(request)
    }

    private fun save(bitmap: Bitmap) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Errors thrown during the save, including those on the IO thread, are caught below;
            // each value the save emits goes to CallbackAdapter 0.
            flow { SaveBitmapCollector(this, "image", bitmap).save() }
                .flowOn(Dispatchers.IO)
                .catch { toast(it.message ?: it.toString()) }
                .collect { CallbackAdapter(0, it).onFinished() }
        }
    }

    companion object {
        private const val URL = "url"

        /** The viewer of the image at [url]. */
        fun newInstance(url: String) = ImageFragment().apply {
            arguments = Bundle().apply { putString(URL, url) }
        }
    }
}
