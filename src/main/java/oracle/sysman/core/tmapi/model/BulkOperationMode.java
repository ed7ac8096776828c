/*
 * Values for the mode field of the bulk create and modify payloads.
 */
package oracle.sysman.core.tmapi.model;

public enum BulkOperationMode {
    SINGLE_TRANSACTION,
    MULTIPLE_TRANSACTION
}
