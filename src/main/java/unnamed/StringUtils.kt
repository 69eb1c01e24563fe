/*
 * True for null or zero-length text; text of only spaces counts as not empty.
 */
package unnamed

object StringUtils {
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0
}
