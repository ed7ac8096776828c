/*
 * Removes one target from a remote agent as a job command. It reads the target name, target type
 * and agent name, plus an optional force flag, from the command parameters, then looks up the
 * agent's URL. It then asks the agent to upload, clears the target's agent URL and host name in
 * MGMT_TARGETS and commits, calls removeTarget on the agent, and uploads again. The fields hold
 * one run's parameters, set by validateRuntimeParameters before the other methods read them.
 * Results go back as two-int arrays, and messages are written through the command manager.
 */
package oracle.sysman.emdrep.target;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.eml.creds.RemoteCtrl;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class DeleteAgentTargetInstance implements CommandExecutor
{

  private static final Category s_log = Category.getInstance(DeleteAgentTargetInstance.class);

  private static final String TARGETNAME_PARAM = "targetName";
  private static final String TARGETTYPE_PARAM = "targetType";
  private static final String AGENTNAME_PARAM  = "agentName";
  private static final String FORCEDELETE_PARAM = "forceDelete";
 
  /**
   * Set by validateRuntimeParameters on each executeCommand call and read by the helpers
   * afterwards; m_emdUrl comes from the agent lookup in executeCommand.
   */
  private String m_targetName  = null;
  private String m_targetType  = null;
  private boolean m_forceDelete = false;
  private String m_emdUrl      = null;
  private String m_agentName   = null;

  /**
   * Decides whether a failed removeTarget stops the command: with forceDelete every
   * OperationException is dropped, otherwise any code other than 7 is rethrown and reaches
   * executeCommand, which returns {4, 5}.
   */
  private void handleOperationException(OperationException oe, String targetName, String targetType)
      throws OperationException
  {
    if (m_forceDelete)
    {
      return;    // skip any exceptions
    }
    // error code 7: the target is unknown to the agent
    if (oe.getErrCode() != 7)
    {
      throw oe;
    }
    
    s_log.info("OperationException: target " + targetName +  ":" + targetType +" does not exist (ignored)");
    
  }

  /**
   * Builds a log prefix with no space before msg, e.g. agent a1, target t1, type host and msg X
   * give "Agent : a1 Target: t1 : hostX".
   */
  private String appendLogInfo(String msg)
  {
    StringBuffer buf = new StringBuffer("Agent : ");
    buf.append(m_agentName);
    buf.append(" Target: ");
    buf.append(m_targetName);
    buf.append(" : ");
    buf.append(m_targetType);
    buf.append(msg);

    return buf.toString();
  }


  /**
   * Opens its own client for the given URL and asks the agent to upload; any failure propagates to
   * executeCommand.
   */
  private static void forceUpload(String emdUrl) throws OperationException, CommException, IllegalAccessException 
  {
    
    EMDClient clnt = EMDClient.createRemoteEMDClient(emdUrl);
    clnt.uploadData();

  }

  
  private void deleteTarget() throws CommException, OperationException, Exception
  {

    EMDClient clnt = EMDClient.createRemoteEMDClient(m_emdUrl);

    if (s_log.isInfoEnabled())
    
    s_log.info("Attempting to perform delete of target " + m_targetName + ":" + m_targetType +" on emd " + m_emdUrl);
   
      // Removal failures follow the force flag: OperationException goes through
      // handleOperationException, and any other exception is rethrown unless forceDelete is set.
      try
      {
        clnt.removeTarget(m_targetType, m_targetName);
      }
      catch (oracle.sysman.emSDK.emd.comm.OperationException oe)
      {
        handleOperationException(oe, m_targetName, m_targetType);
      }
      catch (Exception e)
      {

        if (!m_forceDelete)
        {
          throw e;
        }
      }

      // The second upload runs even after an ignored removal error, and its failures are only
      // logged, so they never change the command's result.
      try
      {
        if (s_log.isInfoEnabled())
        s_log.info("deleteTargetInstanceFromAgent: Issuing a command to upload data");
        clnt.uploadData();
      }
      catch (oracle.sysman.emSDK.emd.comm.OperationException oe)
      {
        s_log.error(appendLogInfo("Agent Delete Target Exception:"), oe);
      }
      catch (Exception e)
      {
        s_log.error(appendLogInfo("Agent Delete Target Exception"), e);
      }
    
  }

  /**
   * Returns 1 at the first missing string parameter, leaving the later fields unset, and 0 when
   * all three are present; forceDelete is false when absent.
   */
  private int validateRuntimeParameters(HashMap commandParameters, String[] output)
  
  {
    if ((m_targetName = CommandHelper.getStringParam(commandParameters, TARGETNAME_PARAM, output)) == null)
    {
      return 1;
    }
    if ((m_targetType = CommandHelper.getStringParam(commandParameters, TARGETTYPE_PARAM, output)) == null)
    {
      return 1;
    }
    if ((m_agentName  = CommandHelper.getStringParam(commandParameters,AGENTNAME_PARAM, output)) == null)
    {
      return 1;
    }

    m_forceDelete = CommandHelper.getBooleanParam(commandParameters, FORCEDELETE_PARAM, false);

    if (s_log.isInfoEnabled()) 
    {
        s_log.info("deleteTargetInstanceFromAgent  parameters ");
        s_log.info("targetName=" + m_targetName + "; targetType= " + m_targetType + "+forceDelete =" + m_forceDelete);
    }
    return 0;
  }
  
  /**
   * Diagnostic only: does nothing without a connection or with info logging off, and logs every
   * matching row, where NVL turns a null column into the text 'NULL'.
   */
  public static void logTargetEmdURL(Connection conn, String targetName, String targetType,
		  String stage) throws SQLException{
	  
	  if(conn == null || !s_log.isInfoEnabled())
		  return;
	  
		final String checkSQL = "SELECT NVL(emd_url, 'NULL'),  NVL(host_name, 'NULL') "+
	  "  FROM MGMT_TARGETS "+  
	  " WHERE target_name = ? "+ 
	  "   AND target_type = ?";
		
	  PreparedStatement stmt = null; 
	  ResultSet rs = null;
	  try{
		  
		  s_log.info("checkEMDURL: IN" +stage);
		  stmt = conn.prepareStatement(checkSQL);
		  stmt.clearParameters();
		  stmt.setString(1, targetName);
		  stmt.setString(2, targetType);
		  rs = stmt.executeQuery();
		  while(rs != null && rs.next())
		  {
			  s_log.info("checkEMDURL: "+ stage + "target_name = " + targetName +
					  " target_type = "+ targetType);
			  s_log.info(" emd_url = " + rs.getString(1));
			  s_log.info(" hostname = " + rs.getString(2));
		  }
		  s_log.info("checkEMDURL: OUT" +stage);
	  }finally{
		  JDBCUtil.close(stmt, rs);
	  }
  }
  
  /**
   * Clears the stored agent URL and host name for the current target and commits on the caller's
   * connection, so the change stays even if the later agent removal fails.
   */
  private void markEmdURLAsNull(Connection conn) throws SQLException
  {
	  if(conn == null)
		  return;
	  final String updateSql = "UPDATE MGMT_TARGETS "+
	    "  SET emd_url = null, host_name = null" +
	    " WHERE target_name = ? "+
	    "  AND target_type = ?";
	  
	  PreparedStatement stmt = null;
	  
	  try{
		  if(s_log.isInfoEnabled())
		  s_log.info("deleteTargetInstanceFromAgent: IN nullifyEmd");
		  
	       stmt = conn.prepareStatement(updateSql);
	       stmt.clearParameters();
	       stmt.setString(1, m_targetName);
	       stmt.setString(2, m_targetType);
	       stmt.executeUpdate();
	       
	       conn.commit();
	       if(s_log.isInfoEnabled())
	        s_log.info("deleteTargetInstanceFromAgent: OUT nullifyEmd");
		  
	  }finally{
		  JDBCUtil.close(stmt);	  
	  }

  }
  
  @Override
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {

    if (s_log.isInfoEnabled()) 
    {
         s_log.info("deleteTargetInstanceFromAgent: IN executeCommand");
    }
    String[] output = new String[1];

    // On a missing parameter the helper's message in output[0] is written back and {3, 1} is
    // returned before any connection is taken.
    int errCode = validateRuntimeParameters(commandParameters, output);

    if (errCode > 0)
    {
      CommandHelper.writeOutput(manager, output[0]);
      s_log.error("deleteTargetFromAgent: Aborting, insufficient params");

      return new int[] {3, errCode};
    }

    if (s_log.isInfoEnabled()) 
    {
        s_log.info("deleteTargetFromAgent: validated parameters");
    }
    String errorMsg = null;

    Connection conn = null;
    
    
    try
    {
      long start_date  = System.currentTimeMillis();
      
      		
      conn = manager.getConnection();
      
      //retrieve the url of the agent.

      m_emdUrl = RemoteCtrl.getEmdURL(conn,m_agentName, "oracle_emd");
      
      // The agent uploads before the URL is cleared and before removeTarget runs; a null URL skips
      // all of this yet still returns {5, 0}.
      if(m_emdUrl != null )
      {
        forceUpload(m_emdUrl);
        markEmdURLAsNull(conn);
        
        logTargetEmdURL(conn, m_targetName, m_targetType, "STEP1: before deleteTarget");
        
	deleteTarget();
	
	logTargetEmdURL(conn, m_targetName, m_targetType, "STEP1: after deleteTarget");
	 
	 if(EntityUtil.isPerfLog())
           EntityUtil.logPerformance(conn,"DeleteAgentTargetInstance",  m_targetName, 1L, start_date, System.currentTimeMillis());
        if (s_log.isInfoEnabled()) 
            s_log.info ("deleteAgentTargetInstance: successful");
        
      }
      else
      {
        s_log.error("Unable to retrieve the emdUrl of " + m_agentName + "; AGENT. Not retrying the command");
      }

      return new int[]
      { 5, 0 };
    }
    catch (CommException ce)
    {
      s_log.error(appendLogInfo("DeleteAgentTargetInstance:"), ce);
      errorMsg = ce.getMessage();
      return new int[]
      { 4, 5 };
    }
    catch (OperationException oe)
    {
      s_log.error(appendLogInfo("DeleteAgentTargetInstance:"), oe);
      errorMsg = oe.getMessage();
      return new int[]
      { 4, 5 };
    }
    catch (Exception e)
    {
      s_log.error(appendLogInfo("DeleteAgentTargetInstance:"), e);
      errorMsg = e.getMessage();
      return new int[]
      { 4, -1 };
    }
    finally
    {
	  // Runs after each catch branch has chosen its return value, so the exception message still
	  // reaches the manager; on success errorMsg stays null and nothing is written.
	  if (errorMsg != null) {
	    CommandHelper.writeOutput(manager,errorMsg);
	  }
    }
  }
    

  
}
