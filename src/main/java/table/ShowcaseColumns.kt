/*
 * Names the showcase table and its columns; showcase_type holds a showcase kind, which
 * ShowcaseType stores as dbValue.
 */
package table

object ShowcaseColumns {
    val TABLE = Column("showcase")
    val ID = Column("id")
    val SHOWCASE_TYPE = Column("showcase_type")
    val TITLE = Column("title")
    val SEQUENCE = Column("sequence")
    val KIND = Column("kind")
    val DISPLAY = Column("display")
    val UPDATED_AT = Column("updated_at")
}
