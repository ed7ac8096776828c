/*
 * Runs as a job procedure step that repairs Oracle home lineage rows after homes are deleted.
 * execute reads a comma-separated GUID list from the job variables and passes it to cleanup. For
 * each GUID, cleanup links the home's predecessor directly to its successor and removes the
 * deleted home's rows, committing once per GUID. All database work uses the connection from the
 * current EMExecutionContext.
 */
package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.LinkedList;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CleanupLineage  implements Function
{

    private static final Logger s_log = Logger.getLogger(CleanupLineage.class);
    /**
     * Set by execute. The one-argument getVariableValueAsString reads it, so it returns null if
     * called before execute.
     */
    private ExecutionData execData;

    /**
     * Looks up each name as an oracle_home target and returns the GUIDs it finds, in order; names
     * with no matching row are skipped. A null or empty input is returned as is, and on
     * SQLException the GUIDs found so far are returned.
     */
    private LinkedList<String>convertNamesToGuids(LinkedList<String>ohNames)
    {
        String getGuid = "select target_guid from mgmt$target where target_name=? and target_type='oracle_home'";
        ResultSet rs = null;
        LinkedList<String> ohGuid =new LinkedList<String>();
        PreparedStatement stmt= null;
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            if(ohNames==null || ohNames.size()==0)
                return ohNames;
            for(int i=0;i<ohNames.size();i++)
            {
                String guid = "" ;
                // A new statement is prepared on every pass; the previous one is closed first.
                JDBCUtil.close(stmt, rs);
                stmt = conn.prepareStatement(getGuid);
                stmt.clearParameters();
                stmt.setString(1,ohNames.get(i));
                 rs = stmt.executeQuery();
                if(rs.next())
                {
                    guid= rs.getString(1);
                }

                if(!guid.equals(""))
                    ohGuid.add(guid);
            }
        }
        catch(SQLException e)
        {
            s_log.severe(e.getMessage());
            JDBCUtil.close(stmt, rs);
            return ohGuid;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return ohGuid;
    }

    /**
     * Example: with lineage A→B→C, deleting B reads predecessor A, plus successor C and its
     * version. It then deletes A→B and B→C and inserts (A, C, version). Only the first row of each
     * lookup is used.
     */
    private boolean cleanup(LinkedList<String> deletedOh)
    {
        String getPred = "select oh_guid from Db_Gi_Oh_Lineage_E where successor_oh_guid=?";
        String getSucc ="select successor_oh_guid,successor_oh_version_id from Db_Gi_Oh_Lineage_E where oh_guid=?";
        String deleteRows = "delete from Db_Gi_Oh_Lineage_E where oh_guid=? or successor_oh_guid=?";
        String insertRow = "insert into Db_Gi_Oh_Lineage_E values(?,?,?)";

        // Each GUID is committed on its own. A failure rolls back only the current GUID and stops
        // the loop, leaving earlier GUIDs committed.
        for(int i=0;i<deletedOh.size(); i++)
        {
            String deletedGuid = deletedOh.get(i);
            String predecessor = "";
            String successor = "";
            String version = "" ;
            ResultSet rs = null;
            PreparedStatement stmt = null;
           try
            {
                Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                stmt = conn.prepareStatement(getPred);
                stmt.clearParameters();
                stmt.setString(1,deletedGuid);
                 rs = stmt.executeQuery();
                if(rs.next())
                {
                    predecessor= rs.getString(1);
                }
               JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
                stmt = conn.prepareStatement(getSucc);
                stmt.clearParameters();
                stmt.setString(1, deletedGuid);
                rs=stmt.executeQuery();
                if(rs.next())
                {
                    successor=rs.getString(1);
                    version = rs.getString(2) ;
                }

                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);

                // The delete runs after both lookups, because it removes the very rows they read
                // from.
                stmt = conn.prepareStatement(deleteRows);
                stmt.clearParameters();
                stmt.setString(1,deletedGuid);
                stmt.setString(2,deletedGuid);
                stmt.executeUpdate();

                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);

                // A bridging row is added only when both lookups found a row with a non-null
                // value. Otherwise the deleted home is simply cut out of the chain.
                if(successor!=null && successor!="" && predecessor!=null && predecessor !="")
                {
                   conn= EMExecutionContext.getExecutionContext().getConnection();
                    // The insert gives no column list, so predecessor, successor and version are
                    // bound to the table's columns by position.
                    stmt = conn.prepareStatement(insertRow);
                    stmt.clearParameters();
                    stmt.setString(1, predecessor);
                    stmt.setString(2, successor);
                    stmt.setString(3, version);
                    stmt.executeUpdate();
                }
                conn.commit();
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
            }
            catch(SQLException e)
            {
                s_log.severe(e.getMessage());                
                try
                {
                    // Rolls back the uncommitted changes for the current GUID before reporting
                    // failure.
                    EMExecutionContext.getExecutionContext().getConnection().rollback();
                }
                catch(SQLException re)
                {
                    s_log.severe(re.getMessage());
                }
                return false;
            }
            finally
            {
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
            }
        }
        return true;
    }

    public String getVariableValueAsString(String sVarName, ExecutionData eData)
    {
        // A null eData falls back to the data stored by execute. The result is null unless the
        // variable exists and its value is a ScalarValue.
        ExecutionData executionData = (eData == null) ? this.execData : eData;
        if (null != executionData)
        {
            Variable v = executionData.getVar(sVarName);
            if (null != v && null != v.getValue() && v.getValue() instanceof ScalarValue)
            {           
                ScalarValue sv = (ScalarValue)v.getValue();
                return sv.getActualValue();
            }
        }
        return null;
    }
    
    public String getVariableValueAsString(String sVarName)
    {
        return getVariableValueAsString(sVarName, null);
    }
      // Method that is called by the job system to run this procedure step
    public Object execute(ExecutionContext executionContext, Object[] objects)
            throws ProcedureException
    {
        LinkedList<String> oracleHomes = null;
         this.execData = executionContext.getExecutionData();
        // The value is a comma-separated list of GUIDs. A missing or empty value skips cleanup
        // entirely.
        String oracleHomeList= getVariableValueAsString("DELETED_HOME_GUID_LIST");
        if(oracleHomeList!=null && oracleHomeList.length()>0)
        {
            // The split does not trim entries, so any spaces around commas become part of the
            // GUIDs passed to the queries.
            oracleHomes = new LinkedList<String> (Arrays.asList(oracleHomeList.split(",")));
            cleanup(oracleHomes);
        }
        // Returns null whether or not cleanup succeeded. A failure shows only in the severe log
        // entries.
        return null;
    }
}
