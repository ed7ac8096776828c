/*
 * Supplier that may throw SQLException, used to provide the row-count PreparedStatement.
 */
package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.sql.SQLException;

@FunctionalInterface
public interface SQLSupplier<T>
{
	T get() throws SQLException;
}
