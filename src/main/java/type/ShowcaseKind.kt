/*
 * Maps stored integers to showcase kinds; fromValue returns null for unknown values.
 */
package type

enum class ShowcaseKind(val dbValue: Int) {
    STATIC(0),
    ANIMATION(1);

    companion object {
        fun fromValue(value: Int): ShowcaseKind? = entries.firstOrNull { it.dbValue == value }
    }
}
