/*
 * Pulls the account's operation log from the talk server and routes each entry to a handler. The
 * last handled revision is kept in GeneralKeyValueDao, so a later run resumes after it. Requests
 * get increasing sequence numbers, and the operation that answers a request goes back to its
 * requester instead of to its type's processor. start() ties runs to the talk client's operation
 * listener, and the mutex lets only one run fetch at a time.
 */
package app.talk.processor

import android.content.Context
import app.talk.operation.OperationProcessors
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import processor.OperationProcessor
import processor.RequestOperationProcessor
import registry.ComponentRegistry
import talkclient.CallResult
import talkclient.TalkClient
import talkservice.Operation
import talkservice.OperationType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Fetches the operations after the last revision it handled from the talk server and hands each
 * to the processor registered for its type, or to the request processor whose request caused it.
 */
class OperationDispatcher {
    private val processors = ConcurrentHashMap<OperationType, OperationProcessor>()
    /**
     * Requests waiting for their operation. An entry leaves the map only when an operation with
     * both its reqSeq and its type arrives.
     */
    private val requests = ConcurrentHashMap<Int, RequestOperationProcessor>()
    /**
     * Starts at 0, so the first request gets 1 rather than the 0 that marks an operation with no
     * request.
     */
    private val lastReqSeq = AtomicInteger()
    private val mutex = Mutex()
    /**
     * SupervisorJob keeps one failed run from cancelling the scope's other runs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun register(processor: OperationProcessor) {
        processors[processor.type] = processor
    }

    /** Makes the processor's request under a new request sequence number. */
    suspend fun request(processor: RequestOperationProcessor) {
        val reqSeq = lastReqSeq.incrementAndGet()
        requests[reqSeq] = processor
        processor.request(reqSeq)
    }

    /**
     * Handles the operations logged since the last handled revision, in order. A network failure
     * stops the run, and that operation is fetched again on the next one; a server's refusal, or an
     * exception a processor throws, ends that operation, and the run goes on with the next one.
     */
    suspend fun sync() = mutex.withLock {
        // Repeats until a fetch fails or comes back empty, each time fetching from the newly
        // stored revision, at most 100 operations at a time.
        while (true) {
            val fetched = TalkClient.getInstance().fetchOperations(GeneralKeyValueDao.getLong(GeneralKey.LAST_OPERATION_REVISION, 0L), FETCH_COUNT)
            if (fetched !is CallResult.Success) return@withLock
            val operations: List<Operation> = fetched.value
            if (operations.isEmpty()) return@withLock
            val context = OperationContext()
            for (operation in operations) {
                // A request whose type differs from the operation's stays waiting, and the
                // operation goes to its type's processor.
                val requester = requests[operation.reqSeq]?.takeIf { it.type == operation.type }
                if (requester != null) requests.remove(operation.reqSeq)
                val processor = requester ?: processors[operation.type]
                val result = try {
                    // With no processor for the type, the result is null, so the operation is
                    // skipped and its revision is still stored.
                    processor?.process(context, operation)
                } catch (e: Exception) {
                    null
                }
                if (result is OperationProcessor.Result.Failed && result.errorType == OperationProcessor.Result.ErrorType.NETWORK) {
                    return@withLock
                }
                // Stored after each operation, so a run that stops midway refetches from the first
                // operation it did not handle.
                GeneralKeyValueDao.putLong(GeneralKey.LAST_OPERATION_REVISION, operation.revision)
            }
        }
    }

    companion object {
        private const val FETCH_COUNT = 100

        @JvmField
        val KEY = ComponentRegistry.Key { context -> OperationDispatcher().also { OperationProcessors.register(context, it) } }

        /** Runs the dispatcher whenever the server logs an operation; each run starts after the last handled revision. */
        @JvmStatic
        fun start(context: Context) {
            val dispatcher = ComponentRegistry.get(context, KEY)
            // Every listener call launches a run. The mutex queues the runs, and each one reads
            // the stored revision anew.
            TalkClient.getInstance().addOperationListener { dispatcher.scope.launch { dispatcher.sync() } }
        }
    }
}
