/*
 * Serializable category pair whose toString returns the label, so text rendering shows the label.
 */
package elrevo.ar.com.plusvecinosapp2.Objects

import java.io.Serializable

class IssueCateogry () : Serializable {
    /**
     * Defaults to value "-" with label "others" until set.
     */
    var cat_value : String = "-"
    var cat_label: String = "others"

    override fun toString(): String {
        return cat_label
    }

}
