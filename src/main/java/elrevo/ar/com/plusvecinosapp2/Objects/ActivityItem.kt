/*
 * Mutable holder for an activity entry; every field starts as an empty string.
 */
package elrevo.ar.com.plusvecinosapp2.Objects

class ActivityItem() {
    var id : String = String()
    var type : String = String()
    var title : String = String()
    var content_1 : String = String()
    var content_2 : String = String()
}
