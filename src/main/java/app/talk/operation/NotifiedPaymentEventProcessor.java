package app.talk.operation;

import android.net.Uri;

import java.util.Map;

import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey;
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import processor.OperationProcessor;
import processor.ProcessContext;
import talkservice.Operation;
import talkservice.OperationType;

/**
 * Handles NOTIFIED_PAYMENT_EVENT: for an authentication event (param1) the session given in the
 * operation's parameters (param2, as a query string) is kept for the payment screens.
 */
public final class NotifiedPaymentEventProcessor extends OperationProcessor {
    private static final String AUTHENTICATION_EVENT = "AUTHENTICATION";
    /** The session parameters of an authentication event, each with the name of the GeneralKey it is kept under. */
    public static final Map<String, String> PARAMETERS = Map.of(
            "sessionId", GeneralKey.PAYMENT_AUTHENTICATION_SESSION_ID.name(),
            "expiresAt", GeneralKey.PAYMENT_AUTHENTICATION_SESSION_EXPIRY.name());

    public NotifiedPaymentEventProcessor() {
        super(OperationType.NOTIFIED_PAYMENT_EVENT);
    }

    @Override
    public Object process(ProcessContext context, Operation operation, Continuation<? super Result> continuation) {
        ReceivedOperations.ProcessFrame x = ReceivedOperations.frame(this, continuation);
        Object result = x.result;
        Object suspended = pp8.a_2.COROUTINE_SUSPENDED;
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                if (!AUTHENTICATION_EVENT.equals(operation.param1)) {
                    return new Result.Completed(false);
                }
                x.label = 1;
                result = saveAuthenticationSession(Uri.parse("?" + operation.param2), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                return new Result.Completed(true);
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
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
        Object suspended = pp8.a_2.COROUTINE_SUSPENDED;
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.label = 1;
                result = ReceivedOperations.io(() -> {
                    for (Map.Entry<String, String> parameter : PARAMETERS.entrySet()) {
                        String value = parameters.getQueryParameter(parameter.getKey());
                        if (value != null) {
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
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
