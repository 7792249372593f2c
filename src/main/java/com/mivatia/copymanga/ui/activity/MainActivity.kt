package com.mivatia.copymanga.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivatia.copymanga.R

/**
 * The launcher: hosts the main container in R.id.container.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
