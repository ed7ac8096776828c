/*
 * Two-argument function that may throw SQLException, used to convert a ResultSet and row limit
 * into rows.
 */
package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.sql.SQLException;

@FunctionalInterface
public interface SQLBiFunction<T, U, R>
{
	R apply(T t, U u) throws SQLException;
}
