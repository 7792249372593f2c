package com.mivatia.base.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * The base of the app's activities: sets the content to the view binding made by [inflate] and
 * keeps it in [mBinding].
 */
abstract class BaseActivity<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB
) : AppCompatActivity() {

    private var _binding: VB? = null

    /** The view binding; reading it before onCreate throws. */
    val mBinding: VB
        get() = _binding!!

    /** The same binding as [mBinding]. */
    fun requireBinding(): VB = mBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = inflate(layoutInflater)
        setContentView(mBinding.root)
        initView(savedInstanceState)
        initData()
    }

    /** Sets up the views once the binding exists. */
    abstract fun initView(savedInstanceState: Bundle?)

    /** Starts loading the screen's data; called after [initView]. */
    open fun initData() {}
}
