/*
 * Runs caller work against an entity manager taken from an EmEntityManagerFactory, applying that
 * factory's transaction and closing policies. Work is split into two steps: createBean builds an
 * object from the entity manager, then execute does the job with it and returns the result.
 */
package oracle.sysman.emInternalSDK.core.model.persistence;

import java.util.Objects;

import javax.persistence.EntityManager;

public final class InDatabaseContextRunner {
	
	private final EmEntityManagerFactory emEmf;
	
	public InDatabaseContextRunner(EmEntityManagerFactory emEmf) {
		this.emEmf = Objects.requireNonNull(emEmf, "EmEntityManagerFactory must be provided.");
	}
	
	/**
	 * Each policy is read from the factory at every check and is never cached.
	 */
	private boolean isDoTrGovernment() {
		return TransactionGovernment.START_COMMIT_ROLLBACK == emEmf.getTransactionGovernemt();
	}
	
	private boolean isDoFlush() {
		return TransactionGovernment.FLUSH_DATA_ONLY == emEmf.getTransactionGovernemt();
	}
	
	private boolean isCloseEm() {
		return EntityManagerClosing.CLOSE_ENTITY_MANAGER == emEmf.getEntityManagerClosing();
	}
	
	/**
	 * A transaction is begun once the bean is made. START_COMMIT_ROLLBACK commits on success and
	 * rolls back an active transaction on a RuntimeException. FLUSH_DATA_ONLY only flushes.
	 * DO_NOT_GOVERN leaves the begun transaction as it is.
	 */
	public <T, R> R executeInTransaction(final WorkToExecute<T, R> work) {
		final EntityManager em = emEmf.getEntityManager();
		final T bean;
		try {
			bean = work.createBean(em);
		} catch (RuntimeException | Error e) {
			if (isCloseEm())
				em.close();
			throw e;
		}
		em.getTransaction().begin();
		try {			
			R result = work.execute(bean);
			if (isDoTrGovernment()) {
				em.getTransaction().commit();
			} else {
				if (isDoFlush()) {
					em.flush();
				}
			}
			return result;
		} catch (RuntimeException e) {
			if (isDoTrGovernment() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			throw e;
		} finally {
			if (isCloseEm())
				em.close();
		}
	}
	
	/**
	 * Keeps the same bean-then-execute order, but no transaction is begun, committed or flushed;
	 * only the closing policy applies.
	 */
	public <T, R> R executeWithoutTransaction(final WorkToExecute<T, R> work) {
		final EntityManager em = emEmf.getEntityManager();
		try {			
			final T bean = work.createBean(em);
			R result = work.execute(bean);			
			return result;
		} finally {
			if (isCloseEm())
				em.close();
		}		
	}
	
	
	public interface WorkToExecute<T, R> {
		R execute(T bean);
		T createBean(EntityManager em);
	}
}
