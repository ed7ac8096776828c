/*
 * Tells InDatabaseContextRunner whether to close the entity manager once the work finishes or
 * fails.
 */
package oracle.sysman.emInternalSDK.core.model.persistence;

public enum EntityManagerClosing {

	CLOSE_ENTITY_MANAGER,
	LEAVE_ENTITY_MANAGER_OPENED;

}
