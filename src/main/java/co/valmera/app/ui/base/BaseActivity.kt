package co.valmera.app.ui.base

import android.app.Activity

/**
 * The activity that the app's screens extend.
 */
abstract class BaseActivity : Activity()
