/*
 * Mutable holder for a recent item: an interaction count starting at zero plus string fields that
 * all start empty.
 */
package elrevo.ar.com.plusvecinosapp2.Objects

class RecentItem() {
    var interactions : Int = 0
    var id : String = String()
    var type : String = String()
    var title : String = String()
    var content : String = String()
    var footer : String = String()
    var author : String = String()
    var state : String = String()
    var url : String = String()
}
