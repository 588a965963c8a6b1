/*
 * Turns Unicode code points into strings and lists a fixed range of code points.
 */
package g.p.emoji

object EmojiHelper {
    fun toEmojiString(unicode: Int): String {
        // Supplementary code points become a surrogate pair; invalid values throw
        // IllegalArgumentException.
        val sb = Character.toChars(unicode)
        return String(sb)
    }

    fun getEmojiCodePoints(): MutableList<Int> {
        val list = mutableListOf<Int>()
        // Inclusive range, giving 80 code points.
        for (codePoint in 0x1F600..0x1F64F) {
            list.add(codePoint)
        }
        return list
    }
}
