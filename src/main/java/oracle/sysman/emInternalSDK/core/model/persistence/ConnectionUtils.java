/*
 * Pulls the JDBC connection underneath an EclipseLink-backed JPA entity manager. Before it hands
 * the connection back, it makes sure the unit of work holds a database transaction, so that a
 * connection is bound to the session.
 */
package oracle.sysman.emInternalSDK.core.model.persistence;

import java.sql.Connection;

import javax.persistence.EntityManager;

import org.eclipse.persistence.internal.databaseaccess.Accessor;
import org.eclipse.persistence.internal.sessions.AbstractSession;
import org.eclipse.persistence.jpa.JpaEntityManager;
import org.eclipse.persistence.sessions.UnitOfWork;

public final class ConnectionUtils {

	private ConnectionUtils() { }
	
	/**
	 * Returns null when the active session is not a unit of work. Otherwise it returns the
	 * connection of the accessor belonging to the unit of work's active session.
	 */
	public static Connection getSqlConnection(final EntityManager oEntityManager){
		final JpaEntityManager jpaEntityManager = (JpaEntityManager)oEntityManager.getDelegate();
		
		if (jpaEntityManager.getActiveSession() instanceof UnitOfWork) {
			final UnitOfWork unitOfWork = (UnitOfWork) jpaEntityManager.getActiveSession();
			final AbstractSession session = (AbstractSession) unitOfWork.getActiveSession();
			final Accessor accessor;
			
			if (session.isInTransaction()) {
				accessor = session.getAccessor();
			} else {
				// With no transaction open, an early transaction is begun so that the accessor
				// holds a live connection. The call-count increment followed by the decrement
				// leaves the count where it started.
				unitOfWork.beginEarlyTransaction();
				accessor = session.getAccessor();
				accessor.incrementCallCount(unitOfWork.getParent());
				accessor.decrementCallCount();
			}
			
			return accessor.getConnection();
		}
		
		return null;
	}
}
