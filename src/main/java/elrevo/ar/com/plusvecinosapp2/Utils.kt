/*
 * Static helpers held in a companion object: a debug print to standard output, lookup of a string
 * resource by its name with the name itself as fallback, bitmap scaling by the longer side, and a
 * toggle that dims a button and blocks its clicks.
 */
package elrevo.ar.com.plusvecinosapp2

import android.content.Context
import android.graphics.Bitmap
import android.widget.Button

class Utils {
    companion object {
        @JvmStatic
        fun debug(debugMessage: String) {
            println("[DEBUG] $debugMessage")
        }
        fun getStringResourceByName(context: Context, name: String): String {
            try {
                val packageName: String = context.packageName
                // getIdentifier gives 0 for an unknown name and getString then throws, so a
                // missing "saludo" comes back as "saludo" unchanged.
                val resId: Int = context.getResources().getIdentifier(name, "string", packageName)
                return context.getResources().getString(
                    resId
                )
            }catch (e: Exception){
                println("[STRING LOCALE] STRING name no encontrado "+name)
                return name
            }
        }
        // Scales the photo so that its longer side is longerSide, keeping its aspect ratio; filtering is off.
        fun scaleLongerSide(photo: Bitmap, longerSide: Int): Bitmap {
            // For 4000x3000 and longerSide 1000 the scale is 0.25, giving 1000x750; fractional
            // sizes are truncated by toInt.
            val scale = longerSide.toFloat() / maxOf(photo.width, photo.height)
            return Bitmap.createScaledBitmap(photo, (photo.width * scale).toInt(), (photo.height * scale).toInt(), false)
        }
        /**
         * Behaves like the private copy in LoginActivity: false sets opacity to 0.4 and blocks
         * clicks, and true restores both.
         */
        fun btnEnableToggle(btn: Button, enabled: Boolean) {
            if (!enabled) {
                btn.isClickable = false;
                btn.alpha= .4f;
            } else {
                btn.alpha = 1f
                btn.isClickable = true;
            }
        }

    }
}
