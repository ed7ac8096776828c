/*
 * Reports to the initial-setup framework whether any custom role exists, by counting rows of
 * sysman.mgmt_roles that are neither role_type 2 nor named PUBLIC. queryStatusCompletion hands off
 * to a private helper that takes a connection from the execution context, runs the count through
 * the shared executor and turns a positive count into true. A SQL failure is logged and rethrown
 * as InitialSetupException.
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

/**
 * Checks whether custom Roles are being created by customer.
 *
 */
public class RolesSetupProcessor extends AbstractSetupProcessor {
    private static final Logger        logger = Logger.getLogger(RolesSetupProcessor.class);

    /**
     * Counts every role except type 2 and the PUBLIC role; the alias cust_created_roles_count is
     * the map key read back in isAnyRolesCreated.
     */
    private final static String        CUSTOMER_CREATED_SUPERUSER_COUNT_QUERY =
                                           "select count(*) cust_created_roles_count from sysman.mgmt_roles where role_type <> 2 and role_name <> 'PUBLIC' "; //NO I18N

    private ISQLExecutor               sqlExecutor                  = new OracleSQLExecutor();


    /* (non-Javadoc)
     * @see oracle.sysman.core.common.initialsetup.AbstractSetupProcessor#queryStatusCompletion()
     */
    @Override
    public boolean queryStatusCompletion() throws InitialSetupException {
        boolean result = false;

        printMsg("inside queryStatusCompletion"); //NO I18N

        result = isAnyRolesCreated();

        return result;
    }

    /**
     * Whether custom Roles are created or not.
     *
     * @return 'true' or 'false'
     * @throws InitialSetupException 
     */
    private boolean isAnyRolesCreated() throws InitialSetupException {

        boolean result = false;

        SQLInfo sqlInfo = new SQLInfo();
        sqlInfo.setQuery(CUSTOMER_CREATED_SUPERUSER_COUNT_QUERY);
        // No bind parameters are set, so the statement runs exactly as written.
        sqlInfo.setParams(null);

        Connection conn = null;

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            List<Map<String, Object>> data = sqlExecutor.select(conn, sqlInfo);

            if ((null != data) && !data.isEmpty()) {

                // The count arrives as a BigDecimal in the single result row; for example a count
                // of 3 gives true and 0 gives false. A null or empty result is treated as no
                // custom roles.
                BigDecimal count = (BigDecimal) (data.get(0).get("cust_created_roles_count"));

                if (count.intValue() > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }

        } catch (SQLException e) {
            // The query text goes into both the log entry and the wrapped exception so the failing
            // statement is visible to callers.
            logger.severe("Error while executing sql {" + sqlInfo.getQuery() + "}", e); //NO I18N
            throw new InitialSetupException(
                    "Error while executing sql {" + sqlInfo.getQuery() + "}", e); //NO I18N
        } finally {
            // Reached on success and on SQLException alike, so the connection obtained above is
            // always passed to JDBCUtil.close.
            JDBCUtil.close(conn);
        }

        return result;
    }

    /**
     * Prints message to file in case of DEBUG mode.
     *
     * @param msg message string
     */
    private final static void printMsg(String msg) {
        // The guard skips building the concatenated message unless fine-level logging is enabled.
        if (logger.isFineEnabled()) {
            logger.fine("RolesSetupProcessor ..." + msg);
        }
    }
}
