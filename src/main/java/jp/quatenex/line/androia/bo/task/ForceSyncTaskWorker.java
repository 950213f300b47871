package jp.quatenex.line.androia.bo.task;

/**
 * The worker a NOTIFIED_FORCE_SYNC operation schedules, with the operation's revision, category
 * and action type as input data.
 */
public final class ForceSyncTaskWorker {
}
