/*
 * Builds the tab manager once the layout is set, so its view lookups find the tab bar. It
 * refreshes the badges on every resume and cancels the manager's scope when the screen is
 * destroyed.
 */
package jp.quatenex.line.androia.activity.main

import android.app.Activity
import android.os.Bundle
import component.Components
import jp.quatenex.line.androia.R

/** The main screen. */
class MainActivity : Activity() {
    /** The screen's name in uts events. */
    val utsName = "main"

    /** The tab bar, whose badges refresh whenever the screen resumes. */
    lateinit var tabManager: MainActivityTabManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        tabManager = MainActivityTabManager(this)
        (Components.get(this, UtsNameUpdater.FACTORY) as UtsNameUpdater).applyUtsName(this)
    }

    override fun onResume() {
        super.onResume()
        MainActivityTabManager.refreshBadges(tabManager)
    }

    override fun onDestroy() {
        // The scope is cancelled before super.onDestroy, while the manager and its views are still
        // in place.
        tabManager.scope.cancel()
        super.onDestroy()
    }
}
