/*
 * Starts a global sync by running one anonymous PL/SQL block that calls em_tc.submit_global_sync
 * on a connection from the command manager. The command name and parameter map are not read, so
 * nothing is validated. The result is {4, SQL error code} for an SQLException, {4,9} for any other
 * exception and {5,0} on success, and error messages are copied to the job output.
 */
package oracle.sysman.core.tc.uimodel.sync;

import java.sql.CallableStatement;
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
 * Sync command that submits a global sync through em_tc.submit_global_sync.
 */
public class TCSyncSchedulerCommand implements CommandExecutor, LongRunningCommand
{
    private static final Category s_log = Category.getInstance("TCSync");

    public TCSyncSchedulerCommand()
    {
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.job.CommandExecutor#executeCommand(java.lang.String, java.util.HashMap, oracle.sysman.emSDK.job.CommandManager)
     */
    public int[] executeCommand(String p_commandName,
                                HashMap p_commandParameters,
                                CommandManager p_manager)
    {
   
        s_log.info("TCSyncSchedulerCommand: IN executeCommand");
        
        Connection conn        = null;
        CallableStatement stmt = null;
        
    
        try 
        {      	
        	conn = p_manager.getConnection();
        	// The block has no bind variables, so no registration or parameter setting is needed
        	// before execute.
        	stmt = conn.prepareCall("begin em_tc.submit_global_sync; end;");
        	stmt.execute();
        	
        	s_log.info("TCSyncSchedulerCommand: successful");
        } 
        catch(SQLException e)
        {
            s_log.error("TCSyncGobal: SQLException occurred",e);
            
            CommandHelper.writeOutput(p_manager,e.getMessage());
            int sqlErrCode = e.getErrorCode();
            // The vendor error code from the failed call is returned directly as the second
            // element.
            return new int[]{4, sqlErrCode};  
        }
        catch(Exception e)
        {
            s_log.error("TCSyncSchedulerCommand: exception occurred",e);
            
            CommandHelper.writeOutput(p_manager,e.getMessage());
            return new int[]{4, 9};
        }
        finally
        {
            // Closes the statement and the connection together on success and on both failure
            // returns, before the result leaves the method.
            JDBCUtil.close(conn,stmt);
            conn = null;
        }
        
        s_log.info("TCSyncSchedulerCommand: OUT executeCommand");  
        return new int[]{5,0};
    }
}
