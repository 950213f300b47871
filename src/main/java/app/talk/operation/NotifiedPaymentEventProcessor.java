/*
 * Saves a payment authentication session that the server sends as a notification operation.
 * process accepts only the event whose param1 is AUTHENTICATION and turns param2 into a query
 * string. saveAuthenticationSession then copies each known session parameter into
 * GeneralKeyValueDao inside SendMessageProcessor.io. Its one suspending step is tracked by label
 * in its own continuation, and any other event finishes at once with Completed(false).
 */
package app.talk.operation;

import android.net.Uri;

import java.util.Map;

import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey;
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import processor.OperationProcessor;
import processor.ProcessContext;
import talkservice.Operation;
import talkservice.OperationType;

/** NOTIFIED_PAYMENT_EVENT: keeps the session of an authentication event (param1) from its parameters (param2, a query). */
public final class NotifiedPaymentEventProcessor extends OperationProcessor {
    private static final String AUTHENTICATION_EVENT = "AUTHENTICATION";
    /** The session parameters, each with the name of its GeneralKey. */
    public static final Map<String, String> PARAMETERS = Map.of(
            "sessionId", GeneralKey.PAYMENT_AUTHENTICATION_SESSION_ID.name(),
            "expiresAt", GeneralKey.PAYMENT_AUTHENTICATION_SESSION_EXPIRY.name());

    public NotifiedPaymentEventProcessor() {
        super(OperationType.NOTIFIED_PAYMENT_EVENT);
    }

    @Override
    public Object process(ProcessContext context, Operation operation, Continuation<? super Result> continuation) {
        // The "?" prefix lets Uri read param2 as a query: "sessionId=s1&expiresAt=99" becomes
        // "?sessionId=s1&expiresAt=99", whose getQueryParameter("sessionId") is "s1". A null
        // param2 becomes "?null", which matches no parameter.
        return AUTHENTICATION_EVENT.equals(operation.param1)
                ? saveAuthenticationSession(Uri.parse("?" + operation.param2), continuation) : new Result.Completed(false);
    }

    /** Stores each session parameter of PARAMETERS that the event gives. */
    public final Object saveAuthenticationSession(Uri parameters, Continuation<?> continuation) {
        SaveAuthenticationSessionContinuation x;
        if (continuation instanceof SaveAuthenticationSessionContinuation && (((SaveAuthenticationSessionContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (SaveAuthenticationSessionContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new SaveAuthenticationSessionContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.label = 1;
                // Both writes happen in one io block, so the single resume point comes after all
                // parameters are stored.
                result = SendMessageProcessor.io(() -> {
                    for (Map.Entry<String, String> parameter : PARAMETERS.entrySet()) {
                        String value = parameters.getQueryParameter(parameter.getKey());
                        // An absent parameter leaves its stored value as it was. The answer is
                        // Completed(true) even when neither parameter is present.
                        if (value != null) {
                            // PARAMETERS holds GeneralKey names as strings, and valueOf turns each
                            // one back into its key.
                            GeneralKeyValueDao.putString(GeneralKey.valueOf(parameter.getValue()), value);
                        }
                    }
                    return Unit.INSTANCE;
                }, x);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                return new Result.Completed(true);
            default:
                throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
        }
    }
}
