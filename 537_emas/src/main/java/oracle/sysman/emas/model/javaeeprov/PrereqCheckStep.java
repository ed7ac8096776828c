/*
 * Checks, for one domain, that deployment can go ahead: the admin server must not be reported
 * down, and the domain must hold no active configuration lock. A failed check throws a
 * RuntimeException naming the domain, which ends the step. The lock check runs only after the
 * status check passes.
 */
package oracle.sysman.emas.model.javaeeprov;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emas.model.javaeeprov.util.JavaEEDPUtil;

public class PrereqCheckStep implements Function {

    @Override
    public Object execute(ExecutionContext ctx, Object[] args) {

        ctx.writeToLog(Level.INFO, "Prereq Check Step for each domain:: ");


            final String domainTargetName = (String) args[0];

            int adminServerStatus = getAdminServerStatus(domainTargetName, ctx);

            // Only a status code of 0 counts as down; any other code, including the default of 1,
            // passes.
            if(adminServerStatus == 0){
                throw new RuntimeException("Prereq check for domain " + domainTargetName + " has Failed. Admin Server is down.");
            }

            boolean domainHasActiveLock =  JavaEEDPUtil.hasActiveConfigLock(domainTargetName);

            if(domainHasActiveLock){
                throw new RuntimeException("Prereq check for domain " + domainTargetName + " has Failed. There is an active configuration lock already acquired. Please release the lock and resubmit the deployment procedure for this domain.");
            }

        return null;
    }

    /**
     * Finds the domain member whose isAdminServer property is YES and reads its current
     * availability code; the domain is matched by target name and by type weblogic_domain.
     */
    private static String GET_ADMIN_SERVER_STATUS_GIVEN_DOMAIN_NAME = "SELECT AVAILABILITY_STATUS_CODE FROM MGMT$AVAILABILITY_CURRENT WHERE TARGET_GUID = " +
    "(SELECT TARGET_GUID FROM MGMT$TARGET_PROPERTIES WHERE " +
    "TARGET_GUID IN (SELECT ASSOC_TARGET_GUID FROM MGMT_FLAT_TARGET_ASSOC WHERE IS_MEMBERSHIP = 1 " +
    "AND SOURCE_TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = 'weblogic_domain')) " +
    "AND PROPERTY_NAME = 'isAdminServer' AND PROPERTY_VALUE = 'YES')";

    private int getAdminServerStatus(String domainTargetName, ExecutionContext ctx) {

        // Starts at 1 so that a missing row or a SQL error lets the check pass instead of failing
        // it.
        int status = 1;

        PreparedStatement pStmt = null;
        ResultSet rSet = null;

        try {

            pStmt = ctx.getContextConnection().prepareStatement(GET_ADMIN_SERVER_STATUS_GIVEN_DOMAIN_NAME);
            pStmt.setString(1, domainTargetName);

            rSet = pStmt.executeQuery();
            if (rSet.next()) {
                status = rSet.getInt(1);

                ctx.writeToLog(Level.INFO, "Admin Server Status " + status);

            } else {
                ctx.writeToLog(Level.WARNING, "Could not fetch the Admin Server status. Returning the status as UP to let the DP proceed with deployment");
            }
        } catch (SQLException e) {

            ctx.writeToLog(Level.SEVERE, "Exception while querying", e);

            ctx.writeToLog(Level.WARNING, "Exception while fetching the admin server status. Returning the status of admin server as UP to let the DP proceed with deployment.");
            // Returning from inside the catch still runs the finally block, so the statement and
            // result set are closed on this path too.
            return status;

        } finally {

            JDBCUtil.close(pStmt, rSet);
        }

        return status;
    }
}
