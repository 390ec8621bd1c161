/*
 * Serializable status value/label pair; toString yields the label, which is empty until set.
 */
package elrevo.ar.com.plusvecinosapp2.Objects

import java.io.Serializable

class IssueStatus () : Serializable {
    var stat_value : String = ""
    var stat_label: String = ""

    override fun toString(): String {
        return stat_label
    }

}
