/*
 * One-argument function that may throw SQLException, used to build a PreparedStatement from
 * pagination state.
 */
package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.sql.SQLException;

@FunctionalInterface
public interface SQLFunction<T, R>
{
	R apply(T t) throws SQLException;
}
