package table

/** A table or column of the auto-suggest database, by its SQL name. */
class Column(val name: String)
