package app.talk.processor

import processor.ProcessContext

/** The dispatcher's run under the app.talk name. */
class OperationContext : ProcessContext()
