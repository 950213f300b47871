package processor

/** One run of the dispatcher over the operations it fetched. */
open class ProcessContext
