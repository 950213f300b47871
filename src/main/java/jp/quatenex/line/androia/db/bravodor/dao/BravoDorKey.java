/*
 * A key gives the name that identifies its row.
 */
package jp.quatenex.line.androia.db.bravodor.dao;

/** A key of the general key-value table. */
public interface BravoDorKey {
    String name();
}
