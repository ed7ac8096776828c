/*
 * Syncs one target named by "targetName" and "targetType". After validation it resolves the
 * target's GUID with TCUtil.getTargetGuid and passes that GUID to TCUtil.sync as the leaf admin
 * group together with an empty target list. It uses the same result codes as the hierarchy sync
 * command: {4,1} for bad parameters, {4, SQL error code} for an SQLException, {4,9} for other
 * exceptions and {5,0} on success. The connection obtained from the command manager is closed in a
 * finally block.
 */
package oracle.sysman.core.tc.uimodel.sync;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Job command that syncs a single target, identified by name and type.
 * Refer: TCUtil.sync(...) 
 */
public class TCSyncImmediate implements CommandExecutor, LongRunningCommand
{
    private static final Category   s_log = Category.getInstance("TCSyncImmediate");

    public TCSyncImmediate()
    {
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.job.CommandExecutor#executeCommand(java.lang.String, java.util.HashMap, oracle.sysman.emSDK.job.CommandManager)
     */
    public int[] executeCommand(String p_commandName,
                                HashMap p_commandParameters,
                                CommandManager p_manager)
    {    
        
        s_log.info("TCSyncImmediate: IN executeCommand");
        
        Connection conn        = null;
        String targetName = null;
        String targetType = null;
        
        boolean throwException = false;
        // -1 is both the starting value and the default for getIntParam, so an absent parameter
        // fails the checks below.
        int reason = -1;
        int syncId = -1;
        
        
        if(s_log.isInfoEnabled())
            s_log.info("TCSyncImmediate: IN executeCommand");

        /*
         * First validate input parameter collection
         */
        try 
        {   
            targetName = (String) p_commandParameters.get("targetName");
            // targetType has no null check here; it is passed unchanged to the GUID lookup.
            targetType = (String) p_commandParameters.get("targetType");
            reason = CommandHelper.getIntParam( p_commandParameters, "reason", -1);
            syncId = CommandHelper.getIntParam( p_commandParameters, "syncId", -1);
            
            // Only the first failing check in this else-if chain is logged; any failure leads to
            // the {4,1} return.
            if(targetName == null) 
            {
                s_log.error("TCSyncImmediate: failed because targetName is NULL");
                throwException = true;
            }
            else if(reason == -1)
            {
                s_log.error("TCSyncImmediate: failed because reason is invalid");
                throwException = true;
            }
            else if(syncId == -1)
            {
                s_log.error("TCSyncImmediate: failed because syncId is invalid");
                throwException = true;
            }
                
            // Throwing into the enclosing catch gives validation failures and cast errors from the
            // reads above the same {4,1} result.
            if(throwException)
                throw new Exception();
        }
        catch(Exception e)
        {
            //Failed because parameter validation problem.
            return new int[]{4, 1};
        }
    
        s_log.info("TCSyncImmediate: validated parameters");
        String leafAdminGroupGuid = null;
        
        /*
         * Run the sync
         */
        try 
        {
            conn = p_manager.getConnection();      
            // The connection is cast to OracleConnection for the lookup. If the manager returns
            // another kind of connection, the ClassCastException is caught by the generic handler
            // and yields {4,9}.
            leafAdminGroupGuid = TCUtil.getTargetGuid((OracleConnection)conn,targetName,targetType);
            
            //sync only the target itself, with an empty target list
            String [] targetList = new String[0]; 
            TCUtil.sync(conn,leafAdminGroupGuid,targetList,reason,syncId);
            
            s_log.info("TCSyncImmediate: successful");
        } 
        catch(SQLException e)
        {
            s_log.error("TCSyncImmediate: SQLException occurred",e);
            
            CommandHelper.writeOutput(p_manager,e.getMessage());
            // The SQL vendor error code is returned as the second element so the job result shows
            // the exact database error.
            int sqlErrCode = e.getErrorCode();
            return new int[]{4, sqlErrCode};  
        }
        catch(Exception e)
        {
            s_log.error("TCSyncImmediate: exception occurred",e);
            
            CommandHelper.writeOutput(p_manager,e.getMessage());
            return new int[]{4, 9};
        }
        finally
        {
            // Reached on success and on both failure returns, so the connection is closed before
            // the result is returned.
            JDBCUtil.close(conn);
            conn = null;
        }
        
        // The target name is added so this log line can be tied to the single target that was
        // synced.
        s_log.info("TCSyncImmediate: OUT executeCommand for target " + targetName);
      
        return new int[]{5,0};
    }
}
