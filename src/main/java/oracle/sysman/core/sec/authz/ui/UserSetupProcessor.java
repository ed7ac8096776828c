/*
 * Reports whether initial user setup is complete by counting created users in the repository who
 * hold the SUPER_USER privilege. queryStatusCompletion delegates to isAnyUserCreated. That method
 * runs the count query on the execution context's connection and closes the connection before
 * returning. SQL failures are logged and rethrown as InitialSetupException.
 */
package oracle.sysman.core.sec.authz.ui;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.initialsetup.AbstractSetupProcessor;
import oracle.sysman.core.common.initialsetup.InitialSetupException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.executor.ISQLExecutor;
import oracle.sysman.util.jdbc.executor.OracleSQLExecutor;
import oracle.sysman.util.jdbc.executor.SQLInfo;

public class UserSetupProcessor extends AbstractSetupProcessor {
	private static final Logger logger = Logger.getLogger(UserSetupProcessor.class);
	/**
	 * Counts super users among created users, leaving out rows whose system_user is '1' or '4';
	 * the column alias is the key read back from the first result row.
	 */
	private static final String CUSTOMER_CREATED_SUPERUSER_COUNT_QUERY = "select count(*) cust_created_su_count from mgmt_created_users  where system_user not in ('1', '4') and mgmt_user.has_priv(user_name, 'SUPER_USER') = 1";
	
	private ISQLExecutor sqlExecutor = new OracleSQLExecutor();
	
	@Override
	public boolean queryStatusCompletion() throws InitialSetupException {
		boolean result = false;
		printMsg("inside queryStatusCompletion");
		
		result = isAnyUserCreated();
		
		return result; 
	}
	
	private boolean isAnyUserCreated() throws InitialSetupException {
		boolean result = false;
		SQLInfo sqlInfo = new SQLInfo();
		sqlInfo.setQuery(CUSTOMER_CREATED_SUPERUSER_COUNT_QUERY);
		sqlInfo.setParams(null);
		
		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			List<Map<String, Object>> data = sqlExecutor.select(conn, sqlInfo);
			// No rows at all counts as no super user; otherwise a count of 0 gives false and 1 or
			// more gives true.
			if (data == null || data.isEmpty()) {
				result = false;
			} else {
				// The cast and the map key follow the query's count(*) column and its alias, so
				// changing either in the query means changing them here too.
				BigDecimal count = (BigDecimal)data.get(0).get("cust_created_su_count");
				if (count.intValue() > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (SQLException e) {
			logger.severe("Error while executing sql {" + sqlInfo.getQuery() + "}", e);
			throw new InitialSetupException("Error while executing sql {" + sqlInfo.getQuery() + "}", e);
		} finally {
			JDBCUtil.close(conn);
		}
		
		return result;
	}
	
	private static final void printMsg(String msg) {
		if (logger.isFineEnabled()) {
			logger.fine("UserSetupProcessor ..." + msg);
		}
	}

}
