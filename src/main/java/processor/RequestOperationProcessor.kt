/*
 * Adds a request step to a processor, and the two constructors decide whether a register callback
 * is attached. Attaching a callback always forces deliverOnce to true. Without a callback,
 * notifyFailure and notifyCompleted do nothing.
 */
package processor

import jp.quatenex.line.androia.activity.setting.fragment.SettingsProfileIDFragment
import talkservice.OperationType

/**
 * A processor that also makes a request to the server; the operation the server logs for that
 * request comes back to it. The outcome of the request goes to the register callback, if any.
 */
abstract class RequestOperationProcessor : OperationProcessor {
    /** Whether the processor reports only the first response it gets. */
    @JvmField
    val deliverOnce: Boolean
    private val registerCallback: SettingsProfileIDFragment.RegisterCallback?

    constructor(type: OperationType, deliverOnce: Boolean) : super(type) {
        this.deliverOnce = deliverOnce
        registerCallback = null
    }

    constructor(type: OperationType, registerCallback: SettingsProfileIDFragment.RegisterCallback) : super(type) {
        deliverOnce = true
        this.registerCallback = registerCallback
    }

    /**
     * requestId identifies the request whose logged operation later returns to this processor.
     */
    abstract suspend fun request(requestId: Int)

    fun notifyFailure(t: Throwable) {
        registerCallback?.onRegisterFailed(t)
    }

    fun notifyCompleted() {
        registerCallback?.onRegistered()
    }
}
