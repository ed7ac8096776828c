/*
 * Selects how InDatabaseContextRunner ends its transaction: commit or rollback, flush only, or
 * nothing further.
 */
package oracle.sysman.emInternalSDK.core.model.persistence;

public enum TransactionGovernment {

	START_COMMIT_ROLLBACK,
	FLUSH_DATA_ONLY,
	DO_NOT_GOVERN;

}
