/*
 * Runs a job command that writes a diagnostics report to the job's output. It takes the job's
 * context connection, initializes a DiagnosticsMtmHomePageModel, has it write its report through a
 * BufferedWriter over the manager's output writer, and then commits. It returns a two-element
 * status array, and the connection is handed to JDBCUtil.close in the finally block whether the
 * run succeeds or fails.
 */
package oracle.sysman.e2e.ad4j.jobCommand;

import java.io.BufferedWriter;
import java.sql.Connection;
import java.util.HashMap;

import oracle.sysman.e2e.ad4j.pagemodel.diagnostics.DiagnosticsMtmHomePageModel;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class JvmdHealthReportJob implements CommandExecutor
{
    private static Logger s_log = Logger.getLogger(JvmdHealthReportJob.class); 

    Connection m_conn = null;
    StringBuilder m_out = null;
    
    public JvmdHealthReportJob()
    {
        
    }
    
	@SuppressWarnings("rawtypes")
	@Override
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) 
	{
		
		// Element 0 is set to 5 on success or 4 on any exception, and element 1 is set to 0 or -1
		// to match.
		int[] returnCode = new int[2];
		
		s_log.warning("JVMD Health report job has started", new Object[0]);
		
		m_out = new StringBuilder();		
				
		try
		{
			this.m_conn = manager.getContextConnection();

			DiagnosticsMtmHomePageModel mtmModel = new DiagnosticsMtmHomePageModel();
			mtmModel.initializeData();
			BufferedWriter writer = new BufferedWriter(manager.getOutputWriter(m_conn));
			
			mtmModel.generateReport(m_conn, writer);
			// The commit has to happen here, before the finally block closes the connection.
			m_conn.commit();

			returnCode[0] = 5;
			returnCode[1] = 0;
            s_log.warning("\n JVMD Health report job has completed with status " + returnCode[0], new Object[0]);

		}
        catch (Exception e)
        {
            s_log.severe("Exception in JVMD Health report job exectuion", e);
            returnCode[0] = 4;
            returnCode[1] = -1;
        } 
        
		finally
		{
		    JDBCUtil.close(this.m_conn);
		}
		
		return returnCode;
	}

}
