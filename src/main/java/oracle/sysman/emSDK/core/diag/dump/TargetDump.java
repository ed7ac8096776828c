/*
 * Writes target properties read from the repository tables mgmt_targets and mgmt_target_properties
 * into a diagnostic dump, at one of three scopes chosen by which fields are set: one named target
 * of a type, every target of one type, or every target. getName and executeDump use the same null
 * checks on the name and type fields, so the dump's name always matches its content. executeDump
 * opens a connection, calls the matching property method and then the matching alert method, and
 * closes the connection in finally. SQL errors are written into the dump as text instead of being
 * thrown; any other exception is logged and makes executeDump return null.
 */
package oracle.sysman.emSDK.core.diag.dump;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;

import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.common.emdiag.dump.RepositoryConstants;
import oracle.sysman.emSDK.core.targetUI.Constants;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetDump extends RepositoryDump implements Constants,
        RepositoryConstants
{
    // Instance members
    private final Logger s_log  = Logger.getLogger(RepositoryDump.class
                                        .getName());
    /**
     * Null unless set by the two-argument constructor, and only consulted when the type is also
     * non-null, so a name given without a type is ignored.
     */
    private String m_targetName = null;
    /**
     * When null the dump covers every target, whatever the name field holds.
     */
    private String m_targetType = null;

    /**
     * Leaves both fields null, so this instance dumps every target under the name targetsInfo.
     */
    public TargetDump()
    {
    }

    /**
     * Passing a null type here gives the all-targets dump, not a single-target one.
     */
    public TargetDump(String targetName, String targetType)
    {
        m_targetName = targetName;
        m_targetType = targetType;
    }

    /**
     * With only the type set, the dump lists every target of that type under the name
     * targetTypeInfo.
     */
    public TargetDump(String targetType)
    {
        m_targetType = targetType;
    }

    @Override
    public String getOwner()
    {
        return "emoms";
    }

    public String getName()
    {
        // For example, new TargetDump("db1", "oracle_database") gives targetInfo, new
        // TargetDump("oracle_database") gives targetTypeInfo, and new TargetDump("db1", null)
        // falls through to targetsInfo.
        if (m_targetName != null && m_targetType != null)
        {
            return "targetInfo";
        }
        else if (m_targetType != null)
        {
            return "targetTypeInfo";
        }
        else
        {
            return "targetsInfo";
        }
    }

    public EnumSet<DiagnosticsCategory> getDumpCategories()
    {
        return null;
    }

    public String getDumpDescriptionNlsId()
    {
        // Returns a message key rather than display text.
        return "TARGET_DUMP_DESC";
    }

    public DumpResult executeDump(DumpContext context)
            throws DumpExecutionException
    {
        try
        {
            s_log.info("In execute Target dump");
            DumpWriter dw = new DumpWriter(context);
            EMConnection emConn = null;
            try
            {
                // This connection is the one closed in the finally block below, whichever branch
                // runs.
                emConn = this.getEMConnection();
                // Branch order mirrors getName: the name is checked only alongside a non-null
                // type, so the dump content and the dump name always agree.
                if (m_targetName != null && m_targetType != null)
                {
                    dumpTargetProperties(dw, emConn);
                    dumpAlerts(dw, m_targetName, m_targetType);
                }
                else if (m_targetType != null)
                {
                    dumpTargetTypeProperties(dw, emConn);
                    dumpAlertsForTargetType(dw, m_targetType);
                }
                else
                {
                    dumpAllTargetProperties(dw, emConn);
                    dumpAlertsForAllTargets(dw);
                }
            }
            catch (SQLException e)
            {
                dw.dumpln("Exception retrieving Target data from the repository "
                        + e.getMessage());
                s_log.warning(
                        "Exception retrieving Target data from the repository "
                                + e.getMessage());
            }
            finally
            {
                // Runs on success and on SQL failure, so the connection is released before the
                // result is built.
                JDBCUtil.close(emConn);
            }
            return dw.getDumpResult();
        }
        catch (Exception e)
        {
            s_log.warning("Exception dumping Target data from the repository "
                    + e.getMessage());
        }
        return null;
    }

    private void dumpTargetProperties(DumpWriter dw, EMConnection emConn)
    {
        s_log.info("In dump Target overview");
        dw.dumpln("Target Properties");
        dw.dumpln("_____________");
        dw.dumpln();
        dw.dumpln("Target Name: " + m_targetName);
        dw.dumpln("____________________________");
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            // The connection passed in is replaced by a fresh one from getEMConnection, and the
            // query below runs on that one.
            emConn = this.getEMConnection();
            // Joins each property to its target through target_guid and filters by both name and
            // type; no ORDER BY, so properties appear in whatever order the database returns them.
            stmt = (OraclePreparedStatement) emConn
                    .prepareStatement("select p.property_name, p.property_value from mgmt_target_properties p, mgmt_targets t  where t.target_name=?  and t.target_type=?  and t.target_guid = p.target_guid");
            stmt.setString(1, m_targetName);
            stmt.setString(2, m_targetType);
            result = stmt.executeQuery();
            String propName = null;
            String propValue = null;
            // If the target does not exist or has no properties, only the headers written above
            // appear.
            while (result.next())
            {
                propName = result.getString(1);
                propValue = result.getString(2);
                dw.dumpln("Name: " + propName);
                dw.dumpln("Value: " + propValue);
                dw.dumpln();
            }
            s_log.info("Done dumping Target properties");
        }
        catch (SQLException e)
        {
            dw.dumpln("Exception retrieving Target data from the repository "
                    + e.getMessage());
            s_log.warning("Exception retrieving Target data from the repository "
                    + e.getMessage());
        }
        finally
        {
            // Statement and result set are closed in finally, so they are released even when the
            // query throws.
            JDBCUtil.close(stmt);
            JDBCUtil.close(result);
        }
    }

    private void dumpTargetTypeProperties(DumpWriter dw, EMConnection emConn)
    {
        s_log.info("In dump Target overview");
        dw.dumpln("Target Properties");
        dw.dumpln("_________________");
        dw.dumpln();
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            emConn = this.getEMConnection();
            // The ORDER BY on target_name keeps each target's properties in adjacent rows, which
            // the header logic in the loop depends on.
            stmt = (OraclePreparedStatement) emConn
                    .prepareStatement("select t.target_name, p.property_name, p.property_value from mgmt_target_properties p, mgmt_targets t  where t.target_type=?  and t.target_guid = p.target_guid order by target_name");
            stmt.setString(1, m_targetType);
            result = stmt.executeQuery();
            String targetName = null;
            String loopTargetName = null;
            String propName = null;
            String propValue = null;
            while (result.next())
            {
                targetName = result.getString(1);
                // A name header is written only when the name changes: rows (a,p1), (a,p2), (b,p1)
                // give a header for a, two properties, then a header for b followed by one
                // property.
                if (loopTargetName == null
                        || !targetName.equals(loopTargetName))
                {
                    dw.dumpln();
                    dw.dumpln("Target Name: " + targetName);
                    dw.dumpln("____________________________");
                    loopTargetName = targetName;
                }
                propName = result.getString(2);
                propValue = result.getString(3);
                dw.dumpln("Name: " + propName);
                dw.dumpln("Value: " + propValue);
                dw.dumpln();
            }
            s_log.info("Done dumping Target Type properties");
        }
        catch (SQLException e)
        {
            dw.dumpln("Exception retrieving Target data from the repository "
                    + e.getMessage());
            s_log.warning("Exception retrieving Target data from the repository "
                    + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt);
            JDBCUtil.close(result);
        }
    }

    private void dumpAllTargetProperties(DumpWriter dw, EMConnection emConn)
    {
        s_log.info("In dump Target overview");
        dw.dumpln("Target Properties");
        dw.dumpln("_________________");
        dw.dumpln();
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            emConn = this.getEMConnection();
            // Sorting by type and then name groups rows first by type and then by target within
            // each type, so each header below is written once per group.
            stmt = (OraclePreparedStatement) emConn
                    .prepareStatement("select t.target_type, t.target_name, p.property_name, p.property_value from mgmt_target_properties p, mgmt_targets t  where t.target_guid = p.target_guid order by target_type, target_name");
            result = stmt.executeQuery();
            String targetType = null;
            String targetName = null;
            String loopTargetName = null;
            String loopTargetType = null;
            String propName = null;
            String propValue = null;
            while (result.next())
            {
                targetType = result.getString(1);
                targetName = result.getString(2);
                // A type header is written only when the type differs from the previous row's, so
                // each type appears once given the sort order.
                if (loopTargetType == null
                        || !targetType.equals(loopTargetType))
                {
                    dw.dumpln();
                    dw.dumpln("Target Type: " + targetType);
                    dw.dumpln("____________________________");
                    loopTargetType = targetType;
                    loopTargetName = null;
                }
                // The last name is cleared on a type change, so a target whose name matches the
                // last row's name under a new type still gets a name header.
                if (loopTargetName == null
                        || !targetName.equals(loopTargetName))
                {
                    dw.dumpln();
                    dw.dumpln("Target Name: " + targetName);
                    dw.dumpln("____________________________");
                    loopTargetName = targetName;
                }
                // Property name and value are in the third and fourth columns, after the type and
                // name columns used for grouping.
                propName = result.getString(3);
                propValue = result.getString(4);
                dw.dumpln("Name: " + propName);
                dw.dumpln("Value: " + propValue);
                dw.dumpln();
            }
            s_log.info("Done dumping all target properties");
        }
        catch (SQLException e)
        {
            dw.dumpln("Exception retrieving Target data from the repository "
                    + e.getMessage());
            s_log.warning("Exception retrieving Target data from the repository "
                    + e.getMessage());
        }
        finally
        {
            // Closed in finally as in the other property methods, so a failed query does not leave
            // them open.
            JDBCUtil.close(stmt);
            JDBCUtil.close(result);
        }
    }

}
