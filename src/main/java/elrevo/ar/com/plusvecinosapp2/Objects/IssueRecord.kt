/*
 * Mutable holder for one issue record entry; every field defaults to an empty string.
 */
package elrevo.ar.com.plusvecinosapp2.Objects

class IssueRecord() {
    var author : String = ""
    var author_avatar_url : String = ""
    var type : String = ""
    var content : String = ""
    var date : String = ""
    var contentType : String = ""
}
