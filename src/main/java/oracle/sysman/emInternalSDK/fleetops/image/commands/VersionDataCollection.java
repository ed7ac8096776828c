/*
 * Runs as a job command that calls a stored database procedure with the running job's execution id
 * as its only argument. It returns a two-element status array: {5,0} once the call completes, or
 * {4,0} if any SQLException occurs while connecting, preparing or executing.
 */
package oracle.sysman.emInternalSDK.fleetops.image.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class VersionDataCollection implements CommandExecutor 
{

    private final Logger s_log = Logger.getLogger(VersionDataCollection.class);    

    public static final String PROCEDURE_populateData =   
    		"BEGIN GP_CFW_IMG_MGMT.Populate_Version_Details(?); END;";

  @SuppressWarnings("unchecked")
  @Override
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager clientManager)  
  {
		OracleCallableStatement cstmt = null;      
		Connection conn;      
		try 
		{
			conn = EMSecurityContext.getConnection();
			cstmt = (OracleCallableStatement) conn.prepareCall(PROCEDURE_populateData);
			
			String jobId= clientManager.getExecutionId();
      
			cstmt.setString(1, jobId);  
			cstmt.execute();            
            
		} 
		catch (SQLException e) 
        {         	
           s_log.severe("Exception in file VersionDataCollection." , e);
           // Returning here still runs the finally block, so the statement is closed before the
           // failure code is returned.
           return new int[]{4,0};
        }      
		finally
		{
			// cstmt stays null when getting the connection or preparing the call fails.
			if (cstmt != null)
			{
				try
				{
					cstmt.close();
				}
				catch (SQLException closeException)
				{
					// the statement has already run; a failed close does not change the result
				}
			}
		}
		return new int[]{5,0}; 
  	}
}
