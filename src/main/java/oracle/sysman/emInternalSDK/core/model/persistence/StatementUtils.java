/*
 * Runs plain SQL statements and callable statements over the connection that ConnectionUtils
 * extracts from an entity manager. When that connection is not in auto-commit mode, each one is
 * committed straight away. Oracle callable statements are closed with failures logged rather than
 * thrown.
 */
package oracle.sysman.emInternalSDK.core.model.persistence;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.persistence.EntityManager;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.util.logging.Logger;

public final class StatementUtils {

	private static final Logger LOGGER = Logger.getLogger(StatementUtils.class);
	
	private StatementUtils() {}
	
	public static void closeStatement(OracleCallableStatement cStmt) {
		if (cStmt != null) {
			try{
				cStmt.close();
			}catch(Exception e){
				// Close failures are logged as warnings and swallowed, so this cleanup never
				// throws.
				LOGGER.warning("OracleCallableStatement closing failed",e);
			}
		}
	}
	
	public static void executeStatement(final EntityManager oEntityManager, final String stmtSql) throws SQLException {
		final Connection conn = ConnectionUtils.getSqlConnection(oEntityManager);
		try (final Statement stmt = conn.createStatement()) {
			stmt.execute(stmtSql);
			// The commit is made on the connection itself, so it commits every pending change on
			// that connection. That includes changes made through the entity manager in the
			// transaction begun by ConnectionUtils.
			if (!conn.getAutoCommit()) {
				conn.commit();
			}
		}
	}

	
	public static void executeCallable(final EntityManager oEntityManager, final String clbSql) throws SQLException {
		final Connection conn = ConnectionUtils.getSqlConnection(oEntityManager);
		// The cast needs the Oracle JDBC driver's statement type. Try-with-resources closes the
		// statement even when execute or commit throws.
		try (final OracleCallableStatement clbStmt = (OracleCallableStatement) conn.prepareCall(clbSql)) {
			clbStmt.execute();
			if (!conn.getAutoCommit()) {
				conn.commit();
			}
		}
	}
}
