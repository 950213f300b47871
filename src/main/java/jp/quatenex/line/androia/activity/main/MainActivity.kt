package jp.quatenex.line.androia.activity.main

import android.app.Activity
import android.os.Bundle
import jp.quatenex.line.androia.R

/** The main screen. */
class MainActivity : Activity() {
    /** The screen's name in uts events. */
    val utsName = "main"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
    }
}
