/*
 * Declares an empty class with no members or supertype.
 */
package elrevo.ar.com.plusvecinosapp2.Objects

class FragmentHostActivity
