/*
 * Handles a NOTIFIED_FORCE_SYNC operation by turning its two text parameters into a SyncCategory
 * and a SyncActionType, then building a request around ForceSyncTaskWorker with the revision,
 * category value and action value as data. If either parameter is null, is not a base-10 integer
 * or is not matched by findByValue, processing ends early. The request is handed over under a name
 * built from the category and action values, together with the KEEP constant. Every path returns
 * Completed(true).
 */
package app.talk.operation;

import android.content.Context;

import jp.quatenex.line.androia.bo.task.ForceSyncTaskWorker;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import logging.Log;
import processor.OperationProcessor;
import processor.ProcessContext;
import talkservice.Operation;
import talkservice.OperationType;
import talkservice.SyncActionType;
import talkservice.SyncCategory;

public final class ForceSyncNotificationHandler extends OperationProcessor
{
    public final Context context;
    
    public ForceSyncNotificationHandler(final Context context) {
        super(OperationType.NOTIFIED_FORCE_SYNC);
        this.context = context;
    }
    
    @Override
    public Object process(final ProcessContext processContext, final Operation operation, final Continuation<? super OperationProcessor.Result> continuation) {
        final String categoryText = operation.param1;
        SyncActionType actionType = null;
        Number categoryValue;
        SyncCategory category;
        // Example: param1 "3" parses to 3 and is looked up with findByValue(3), while "abc" or
        // null leaves category null.
        if (categoryText != null && (categoryValue = StringsKt.toIntOrNull(categoryText, 10)) != null) {
            category = SyncCategory.findByValue(categoryValue.intValue());
        }
        else {
            category = null;
        }
        // An unknown or missing category is not treated as an error: the operation still completes
        // with true.
        if (category == null) {
            return new OperationProcessor.Result.Completed(true);
        }
        final String actionTypeText = operation.param2;
        if (actionTypeText != null) {
            final Number actionTypeValue = StringsKt.toIntOrNull(actionTypeText, 10);
            if (actionTypeValue != null) {
                actionType = SyncActionType.findByValue(actionTypeValue.intValue());
            }
        }
        if (actionType == null) {
            return new OperationProcessor.Result.Completed(true);
        }
        final Log.Logger logger = Log.logger;
        category.name();
        actionType.name();
        logger.getClass();
        // Each pair's first element is the key and its second the value, and they are passed to
        // dataBuilder.b in value-then-key order.
        final Pair[] pairs = new Pair[3];
        pairs[0] = new Pair<>("revision", operation.revision);
        pairs[1] = new Pair<>("category", category.getValue());
        pairs[2] = new Pair<>("actionType", actionType.getValue());
        final androidx.work.b_2.a_2 dataBuilder = new androidx.work.b_2.a_2();
        for (int index = 0; index < 3; index++) {
            final Pair pair = pairs[index];
            final String key = (String)pair.getFirst();
            dataBuilder.b(pair.getSecond(), key);
        }
        final androidx.work.b_2 inputData = dataBuilder.a();
        final nf.h0_2.a_2 requestBuilder = new nf.x_2.a_2(ForceSyncTaskWorker.class);
        requestBuilder.c.e = inputData;
        final nf.c0_2 quotaPolicy = nf.c0_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
        quotaPolicy.getClass();
        final vf.f0_2 workSpec = requestBuilder.c;
        workSpec.q = true;
        workSpec.r = quotaPolicy;
        final nf.x_2 workRequest = (nf.x_2)requestBuilder.b();
        // Unique work name "ForceSyncTaskWorker:<category>:<actionType>"
        final String uniqueWorkName = CollectionsKt.joinToString(CollectionsKt.listOf(new Object[] { "ForceSyncTaskWorker", category.getValue(), actionType.getValue() }), ":", "", "", -1, "...", null);
        final nf.g0_2 workManager = of.m1_2.k(this.context);
        workManager.getClass();
        // The name depends only on the category and action values, so repeated operations with the
        // same pair share one name. For example, category 3 and action 1 give
        // "ForceSyncTaskWorker:3:1".
        workManager.g(uniqueWorkName, nf.k_2.KEEP, workRequest);
        return new OperationProcessor.Result.Completed(true);
    }
}
