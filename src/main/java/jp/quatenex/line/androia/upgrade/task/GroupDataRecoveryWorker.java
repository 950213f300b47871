/*
 * Has no members beyond a private constructor that stops instances.
 */
package jp.quatenex.line.androia.upgrade.task;

/** The work that recovers the account's group data; GroupDataRecoveryUpgradeTask queues it. */
public final class GroupDataRecoveryWorker {
    private GroupDataRecoveryWorker() {
    }
}
