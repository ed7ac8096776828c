/*
 * Supplies an entity manager plus two policies that InDatabaseContextRunner reads: how to end the
 * transaction and whether to close the manager afterwards.
 */
package oracle.sysman.emInternalSDK.core.model.persistence;

import javax.persistence.EntityManager;

public interface EmEntityManagerFactory {
		
	EntityManager getEntityManager();

	TransactionGovernment getTransactionGovernemt();

	EntityManagerClosing getEntityManagerClosing();
	
}
