/*
 * Runs a validation step: it reads the operation name, gold image id, in-place flag and credential
 * choice, asks CoreAgentUpgrade to validate the agents of that operation, then runs the optional
 * update prerequisites for the agents it lists for the operation. Parameter reading fills instance
 * fields that executeCommand passes on, so it must come first. A failure in the optional
 * prerequisites only adds a line to the output. The returned pair is {3, 1} for a missing
 * parameter, {4, 1} after any other caught exception and {5, 0} otherwise.
 */
package oracle.sysman.core.agentupgrade.ui.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.agentupgrade.ui.view.AgentInfo;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;

public class ValidateAgents implements CommandExecutor
{
  private final static String OP_NAME="opName";
  private final static String GOLD_IMAGE_ID="goldImageId";
  private final static String CRED_OP="credOption";
  private final static String CRED_GUID="credGuid";
  private final static String IS_INPLACE="isInplace";
 
  private String m_opName="";
  private String m_goldImageID="";
  private String m_credOption="";
  private String m_credGuid="";
  private String m_isInplace="";
  
  private final static Logger logger = Logger.getLogger(ValidateAgents.class);

  /**
   * Reads the job parameters into the fields.
   * @return 0 on success, 1 when a required parameter is missing (message in output[0])
   */
  private int validateRuntimeParameters(CommandManager manager, Map commandParameters, String[] output) 
  {
    // Four required keys are checked in this order, and the first null one returns 1 with its name
    // in output[0]. The credential GUID is optional and may be stored as null.
    if ((m_isInplace=CommandHelper.getStringParam(commandParameters, IS_INPLACE, output))==null) 
    {output[0]="Invalid value for "+IS_INPLACE; return 1;} 
    
    if ((m_opName=CommandHelper.getStringParam(commandParameters, OP_NAME, output))==null) 
    {output[0]="Invalid value for "+OP_NAME; return 1;} 
    if ((m_goldImageID=CommandHelper.getStringParam(commandParameters, GOLD_IMAGE_ID, output))==null) 
    {output[0]="Invalid value for "+GOLD_IMAGE_ID; return 1;} 
    if ((m_credOption=CommandHelper.getStringParam(commandParameters, CRED_OP, output))==null) 
    {output[0]="Invalid value for "+CRED_OP; return 1;} 
    m_credGuid=CommandHelper.getStringParam(commandParameters, CRED_GUID, output);
    return 0;
  }


  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.job.CommandExecutor#executeCommand(java.lang.String, java.util.HashMap, oracle.sysman.emSDK.job.CommandManager)
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
    int exitCode=0; // Indicates success or failure
    String debugStr = "";
    StringBuffer debugStrBuf = new StringBuffer();
    String[] m_output = new String[1];
    m_output[0]="";
    Connection con = null;
    String cause="";
    String recommandation="";
    try
    {
      con = manager.getContextConnection();
      /*
       * Validating runtime Parameters
       */
       int errCode=this.validateRuntimeParameters(manager, commandParameters, m_output);
       // The early return still runs the finally block, which closes con again and writes the
       // buffer holding the same message.
       if (errCode>0)
       {
          debugStr = debugStr + m_output[0];
          try {
            manager.writeOutput(debugStr);
          } catch (Exception ioe) {            
            ioe.printStackTrace();
            logger.severe(ioe.getMessage());
            exitCode = 1;
          }
          con.close();
          return new int[] {3, errCode};
       }
       else // Success
       {
         debugStr = debugStr + "Start validating agents.\n" ;
         debugStrBuf.append(debugStr);
  		 manager.writeOutput(debugStrBuf.toString());
  		 debugStr = "";
         CoreAgentUpgrade upgradeUiHelper=new CoreAgentUpgrade();
         // If this call throws, the prerequisites below are skipped and the outer catch sets
         // exitCode to 1.
         upgradeUiHelper.validateAgents(this.m_opName, this.m_goldImageID, this.m_isInplace, con);
         debugStr = debugStr + "Successfully validated agents.\n" ;
         debugStrBuf.append(debugStr);
  		 manager.writeOutput(debugStrBuf.toString());
  		 
  		// This inner try catches every exception from the prerequisite work and writes its
  		// message, leaving exitCode at 0, so the step still ends with {5, 0}.
  		try
  		{
  			manager.writeOutput("Starting Optional Prereqs");
  			ArrayList<AgentInfo> agentInfoList = new ArrayList<AgentInfo>();
  			agentInfoList = upgradeUiHelper.getAgentInfoListUpdate(m_opName, con);
  			// A null or empty agent list writes a notice instead of running the prerequisites.
  			if(agentInfoList!=null && !agentInfoList.isEmpty())
  			{
      			upgradeUiHelper.performOptionalUpdatePreReqs(m_opName, agentInfoList, m_credOption, m_credGuid, con);
  			}
  			else
  			{
  				manager.writeOutput("No agents for update");
  			}
  			
  		}
  		catch(Exception e)
  		{
  			manager.writeOutput("Exception while doing Optional Prereqs "+e.getMessage());
  		}
       }
    }
    catch (SQLException sqle)
    {
  	  sqle.printStackTrace();
  	  logger.severe(sqle.getMessage());
    	debugStr = debugStr+sqle.toString()+sqle;
    	exitCode = 1;
    }
    catch (Exception e)
    {
  	  e.printStackTrace();
  	  logger.severe(e.getMessage());
    	debugStr = debugStr+e.toString()+e;
    	exitCode = 1;
    }    
    finally
    {
    	try {
    		// If con is null because getContextConnection threw, there is nothing to close.
    		if (con != null) con.close();
    		// debugStr is not cleared after the success line, so on success the buffer is written
    		// a last time with "Successfully validated agents." appearing twice at its end. After
    		// an exception, the buffer ends with the exception text.
    		debugStrBuf.append(debugStr);
    		manager.writeOutput(debugStrBuf.toString());
        } 	catch (SQLException sql ) 
        {
    	  // A failure to close the connection makes the result {4, 1}, but the text added here is
    	  // only logged and printed, not written to the output.
    	  sql.printStackTrace();
    	  logger.severe(sql.getMessage());
          debugStr = debugStr+sql.toString()+sql;
          exitCode = 1;
        }
    }    
  
    return new int[] {((exitCode == 0) ? 5 : 4), exitCode};
  }
}
