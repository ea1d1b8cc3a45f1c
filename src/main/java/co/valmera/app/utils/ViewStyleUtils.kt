/*
 * Colours a TextView's text and tints all its compound drawables from hex colour strings.
 */
package co.valmera.app.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView

object ViewStyleUtils {

    /**
     * Sets the text colour and tints the label's compound drawables, both given as "#RRGGBB".
     */
    fun setColors(textView: TextView, textColor: String, drawableColor: String) {
        // parseColor throws IllegalArgumentException on an unparseable string, and any setting
        // after that call is then not applied.
        textView.setTextColor(Color.parseColor(textColor))
        textView.compoundDrawableTintList = ColorStateList.valueOf(Color.parseColor(drawableColor))
    }
}
