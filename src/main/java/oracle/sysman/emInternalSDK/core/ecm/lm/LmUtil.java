/*
 * Finds, by SQL query, the names of projects whose tasks or work items point at a given patch
 * template or patch plan. The single static method picks one of two queries by PatchObjectType,
 * binds the hex ID and collects the names in name order.
 */
package oracle.sysman.emInternalSDK.core.ecm.lm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Provides utility methods for LM object types.
 */
public final class LmUtil
{
    /**
     * The logger.
     */
    private static Logger logger_ = Logger.getLogger(LmUtil.class);


    /**
     * Hidden constructor.
     */
    private LmUtil()
    {
        // no implementation required
    }


    /**
     * Lists the project references to a patch object (e.g. patch template
     * or patch plan).
     *
     * @param connection
     *   The connection.
     * @param patchObjectId
     *   The patch object ID.
     * @param patchObjectType
     *   The patch object type.
     *
     * @return The list of project references.
     */
    public static List<String> listPatchPlanRefs(OracleConnection connection,
        String patchObjectId, PatchObjectType patchObjectType) throws SQLException
    {
        // Returned as is when no row matches, so no list is allocated; it is immutable, so callers
        // must not add to it.
        List<String> objectRefs = Collections.emptyList();
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            // A null type makes this switch throw NullPointerException before any query runs.
            switch (patchObjectType)
            {
                case PATCH_TEMPLATE:
                {
                    // Templates are referenced through EM_LM_TASK.SOURCE_ID; HEXTORAW turns the
                    // bound hex string into a RAW value for the comparison.
                    statement =
                        connection.prepareCall("SELECT PR.NAME " +
                                               "FROM   EM_LM_PROJECT PR " +
                                               "WHERE  EXISTS ( SELECT 1 " +
                                                               "FROM   EM_LM_TASK TA " +
                                                               "WHERE  TA.PROJECT_ID = PR.ID " +
                                                               "AND TA.SOURCE_ID = HEXTORAW(?) ) " +
                                               "ORDER BY PR.NAME");
                    break;
                }
                case PATCH_PLAN:
                {
                    // Plans are referenced through EM_LM_TASK_WORK_ITEM.ACTION_ID instead; EXISTS
                    // lists each project once however many items match.
                    statement =
                        connection.prepareCall("SELECT PR.NAME " +
                                               "FROM   EM_LM_PROJECT PR " +
                                               "WHERE  EXISTS ( SELECT 1 " +
                                                                "FROM   EM_LM_TASK_WORK_ITEM TI " +
                                                                "WHERE  TI.PROJECT_ID = PR.ID " +
                                                                "AND TI.ACTION_ID = HEXTORAW(?) ) " +
                                               "ORDER BY PR.NAME");
                    break;
                }
            }

            statement.setString(1, patchObjectId);
            result = statement.executeQuery();
            // The list is created only when a first row exists, with initial room for 40 names.
            if (result.next()) {
                objectRefs = new ArrayList<String>(40);
                do {
                    objectRefs.add(result.getString(1));
                } while (result.next());
            }
        }
        catch (SQLException e) {
            logger_.severe("Exception while resolving projects that " +
                           "reference patch object " + patchObjectId + ": ",
                           new Object[]{e.getLocalizedMessage()});
            // Logged, then rethrown unchanged so callers still receive the SQLException.
            throw e;
        }
        finally {
            // Runs on success and failure alike, releasing the statement and result set.
            JDBCUtil.close(statement, result);
        }

        return objectRefs;
    }
}
