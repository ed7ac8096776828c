/*
 * Singleton factory for the core persistence unit. It hands out entity managers from
 * PersistenceManager and tells InDatabaseContextRunner to begin, commit and roll back transactions
 * itself, but to leave each entity manager open after the work.
 */
package oracle.sysman.emInternalSDK.core.model.persistence;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.model.PersistenceManager;

public final class EmCoreEntityManagerFactory implements EmEntityManagerFactory {

	public static final String CORE_PERSISTENCE_UNIT_NAME = "emCoreModel";
		
	private static final EmCoreEntityManagerFactory INSTANCE = new EmCoreEntityManagerFactory();
	
	/**
	 * Only one instance exists, because the constructor is private.
	 */
	public static EmCoreEntityManagerFactory getInstance() {
		return INSTANCE;
	}
	
	private EmCoreEntityManagerFactory() {
	}	

	@Override
	public EntityManager getEntityManager() {
		return PersistenceManager.getEntityManager();
	}

	@Override
	public TransactionGovernment getTransactionGovernemt() {
		return TransactionGovernment.START_COMMIT_ROLLBACK;
	}

	@Override
	public EntityManagerClosing getEntityManagerClosing() {
		return EntityManagerClosing.LEAVE_ENTITY_MANAGER_OPENED;
	}
}
