/*
 * Reads a leaf admin group GUID, a target list, a reason and a sync id from the job's parameter
 * map and checks them in that order, then passes them to TCUtil.sync on a connection taken from
 * the command manager. The result is a two-element int array: {4,1} for any parameter failure, {4,
 * SQL error code} for an SQLException, {4,9} for any other exception and {5,0} on success. On both
 * exception paths the message is also written to the job output, and the connection is closed on
 * every path after it is obtained.
 */
package oracle.sysman.core.tc.uimodel.sync;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Job command that syncs the given targets below a leaf admin group.
 */
public class TCModifyHierarchySync implements CommandExecutor, LongRunningCommand
{
    private static final Category s_log = Category.getInstance("TCModifyHierarchySync");

    public TCModifyHierarchySync()
    {
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.job.CommandExecutor#executeCommand(java.lang.String, java.util.HashMap, oracle.sysman.emSDK.job.CommandManager)
     */
    public int[] executeCommand(String p_commandName,
                                HashMap p_commandParameters,
                                CommandManager p_manager)
    {       
        Connection conn = null;
        String [] targetList = null;
        String leafAdminGroupGuid = "";
        boolean throwException = false;
        // The -1 starting values match the default given to getIntParam, so a missing "reason" or
        // "syncId" entry and an explicit -1 are treated alike as invalid.
        int reason = -1;
        int syncId = -1;
        
        if(s_log.isInfoEnabled())
            s_log.info("TCModifyHierarchySync: IN executeCommand");

        /*
         * First validate input parameter collection
         */
        try 
        {   
            // The key is "targetsList". A value that is not a String[] makes this cast throw a
            // ClassCastException, which the catch below turns into the same {4,1} result as a
            // missing parameter.
            targetList = ((String []) p_commandParameters.get("targetsList"));
            leafAdminGroupGuid = (String) p_commandParameters.get("leafAdminGroupGuid");
            reason = CommandHelper.getIntParam( p_commandParameters, "reason", -1);
            syncId = CommandHelper.getIntParam( p_commandParameters, "syncId", -1);
            
            // The checks form an else-if chain, so only the first failing parameter is logged;
            // with both the GUID and the list null, only the GUID message appears.
            if(leafAdminGroupGuid == null) 
            {
                s_log.error("TCModifyHierarchySync: failed because leafAdminGroupGuid is NULL");
                throwException = true;
            }
            else if(targetList == null)
            {
                s_log.error("TCModifyHierarchySync: failed because targetList is NULL");
                throwException = true;
            }
            else if(reason == -1)
            {
                s_log.error("TCModifyHierarchySync: failed because reason is invalid");
                throwException = true;
            }
            else if(syncId == -1)
            {
                s_log.error("TCModifyHierarchySync: failed because syncId is invalid");
                throwException = true;
            }
                
            // Throwing into this try's own catch sends every validation failure, and any exception
            // from the reads above, to the single {4,1} return.
            if(throwException)
                throw new Exception();
        }
        catch(Exception e)
        {
            //Failed because parameter validation problem.
            return new int[]{4, 1};
        }
    
        s_log.info("TCModifyHierarchySync: validated parameters");
        
        /*
         * Run the sync
         */
        try 
        {
            conn = p_manager.getConnection();      
            TCUtil.sync(conn,leafAdminGroupGuid,targetList,reason,syncId); 
     
            s_log.info("TCModifyHierarchySync: successful");
        } 
        catch(SQLException e)
        {
            s_log.error("TCModifyHierarchySync: SQLException occurred",e);
            
            CommandHelper.writeOutput(p_manager,e.getMessage());
        
            // The database vendor error code becomes the second element, so a caller can tell SQL
            // failures apart from the fixed code 9 used for other exceptions.
            int sqlErrCode = e.getErrorCode();
            return new int[]{4, sqlErrCode};  
        }
        catch(Exception e)
        {
            s_log.error("TCModifyHierarchySync: exception occurred",e);
            
            CommandHelper.writeOutput(p_manager,e.getMessage());
            return new int[]{4, 9};
        }
        finally
        {
            // Runs on the success path and on both failure returns, so the connection is released
            // before any result reaches the caller.
            JDBCUtil.close(conn);
            conn = null;
        }
        
        s_log.info("TCModifyHierarchySync: OUT executeCommand");
      
        return new int[]{5,0};
    }
}
