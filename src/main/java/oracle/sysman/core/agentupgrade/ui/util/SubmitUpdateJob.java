/*
 * Runs one step of a job: it reads the step's parameters into instance fields, then hands them,
 * with the job owner and the step's connection, to CoreAgentUpgrade.submitFinalAgentUpdateJob,
 * which returns the name of the submitted operation. validateRuntimeParameters must run first,
 * because executeCommand passes the fields it fills straight on. Progress and errors go to the
 * step output through CommandManager.writeOutput, collected in a StringBuffer, so each write
 * resends everything written before. The returned pair is a status code and an exit code: {3, 1}
 * when a required parameter is missing, {5, 0} on success and {4, 1} after a caught exception.
 */
package oracle.sysman.core.agentupgrade.ui.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;

public class SubmitUpdateJob implements CommandExecutor {
  /**
   * Keys looked up in the command parameter map; the same text names the key in the message for a
   * missing parameter.
   */
  private final static String VALIDATE_ONLY="validateOnly";
  private final static String OP_NAME="jobName";
  private final static String ADD_PARAMS="addtionalParams";
  private final static String PRE_SCRIPT_LOC="preScriptLocation";
  private final static String POST_SCRIPT_LOC="postScriptLocation";
  private final static String PRE_SCRIPT_ON_OMS="isPreScriptOnOMS";
  private final static String POST_SCRIPT_ON_OMS="isPostScriptOnOMS";
  private final static String STAGE_LOC="stageLocation";
  private final static String CRED_OPTION="credOption";
  private final static String CRED_GUID="credGuid";
  private final static String IS_STAGED="isAlreadyStaged";
  private final static String GOLD_IMAGE_ID="goldImageId";
  private final static String GOLD_IMAGE_VERSION="goldImageVersion";
  private final static String GOLD_IMAGE_PATH="goldImagePath";
  private final static String STAGE_ACTION="stageAction";
  private final static String PROFILE_PATH="profilePath";
  private final static String UPDATE_PROFILE="updateProfile";
  private final static String IS_INPLACE="isInplace";
  private final static String RUN_CLEANUP="runPrecleanup";
  private final static String RUN_POST_CLEANUP="runPostcleanup";
  private final static String EMAIL="email";
  private final static String custom_DIR="customDir";
  
  /**
   * Filled on each call by validateRuntimeParameters and read by executeCommand; they start empty,
   * and the optional ones can end up null.
   */
  private String m_validateOnly="";
  private String m_opName="";
  private String m_addtionalParams="";
  private String m_preScriptLocation="";
  private String m_postScriptLocation="";
  private String m_isPreScriptOnOMS="";
  private String m_isPostScriptOnOMS="";
  private String m_stageLocation="";
  private String m_credOption="";
  private String m_credGuid="";
  private String m_isAlreadyStaged="";
  private String m_goldImageID="";  
  private String m_goldImageVersion="";
  private String m_stageAction="";
  private String m_goldImagePath="";
  private String m_profilePath="";
  private String m_updateProfile="";
  private String m_isInplace="";
  private String m_runPreCleanup="";
  private String m_runPostCleanup="";
  private String m_email="";
  private String m_customDir="";
  
  private final static Logger logger = Logger.getLogger(SubmitUpdateJob.class);

  /**
   * Reads the job parameters into the fields.
   * @return 0 on success, 1 when a required parameter is missing (message in output[0])
   */
  private int validateRuntimeParameters(CommandManager manager, Map commandParameters, String[] output) {
    // Required keys are checked in this fixed order, and the first lookup that gives null stops
    // the read with code 1 and that key's name in output[0]. Fields read before it keep their new
    // values, and later ones keep what an earlier run left. For example, with isInplace and
    // customDir present but runPostcleanup absent, output[0] becomes "Invalid value for
    // runPostcleanup".
    if ((m_isInplace=CommandHelper.getStringParam(commandParameters, IS_INPLACE, output))==null) 
    {output[0]="Invalid value for "+IS_INPLACE; return 1;} 
    
    if ((m_customDir=CommandHelper.getStringParam(commandParameters, custom_DIR, output))==null) 
    {output[0]="Invalid value for "+custom_DIR; return 1;} 
    
    if ((m_runPostCleanup=CommandHelper.getStringParam(commandParameters, RUN_POST_CLEANUP, output))==null) 
    {output[0]="Invalid value for "+RUN_POST_CLEANUP; return 1;} 
    
    if ((m_runPreCleanup=CommandHelper.getStringParam(commandParameters, RUN_CLEANUP, output))==null) 
    {output[0]="Invalid value for "+RUN_CLEANUP; return 1;} 
    
    if ((m_email=CommandHelper.getStringParam(commandParameters, EMAIL, output))==null) 
    {output[0]="Invalid value for "+EMAIL; return 1;} 
    
    if ((m_validateOnly=CommandHelper.getStringParam(commandParameters, VALIDATE_ONLY, output))==null) 
    {output[0]="Invalid value for "+VALIDATE_ONLY; return 1;} 
    
    if ((m_opName=CommandHelper.getStringParam(commandParameters, OP_NAME, output))==null) 
    {output[0]="Invalid value for "+OP_NAME; return 1;} 
    
    // The additional parameters, both script locations and the credential GUID are not checked, so
    // a null lookup is stored and passed to the submit call as it is.
    m_addtionalParams=CommandHelper.getStringParam(commandParameters, ADD_PARAMS, output);
    
    m_preScriptLocation=CommandHelper.getStringParam(commandParameters, PRE_SCRIPT_LOC, output);
    m_postScriptLocation=CommandHelper.getStringParam(commandParameters, POST_SCRIPT_LOC, output);
    
    if ((m_isPreScriptOnOMS=CommandHelper.getStringParam(commandParameters, PRE_SCRIPT_ON_OMS, output))==null) 
    {output[0]="Invalid value for "+PRE_SCRIPT_ON_OMS; return 1;} 
    
    if ((m_isPostScriptOnOMS=CommandHelper.getStringParam(commandParameters, POST_SCRIPT_ON_OMS, output))==null) 
    {output[0]="Invalid value for "+POST_SCRIPT_ON_OMS; return 1;} 
    
    if ((m_credOption=CommandHelper.getStringParam(commandParameters, CRED_OPTION, output))==null) 
    {output[0]="Invalid value for "+CRED_OPTION; return 1;} 
    
    m_credGuid=CommandHelper.getStringParam(commandParameters, CRED_GUID, output);
    
    if ((m_stageLocation=CommandHelper.getStringParam(commandParameters, STAGE_LOC, output))==null) 
    {output[0]="Invalid value for "+STAGE_LOC; return 1;} 
    
    if ((m_isAlreadyStaged=CommandHelper.getStringParam(commandParameters, IS_STAGED, output))==null) 
    {output[0]="Invalid value for "+IS_STAGED; return 1;} 
    
    if ((m_goldImageID=CommandHelper.getStringParam(commandParameters, GOLD_IMAGE_ID, output))==null) 
    {output[0]="Invalid value for "+GOLD_IMAGE_ID; return 1;}   
    
    if ((m_goldImageVersion=CommandHelper.getStringParam(commandParameters, GOLD_IMAGE_VERSION, output))==null) 
    {output[0]="Invalid value for "+GOLD_IMAGE_VERSION; return 1;}       
    
    if ((m_goldImagePath=CommandHelper.getStringParam(commandParameters, GOLD_IMAGE_PATH, output))==null) 
    {output[0]="Invalid value for "+GOLD_IMAGE_PATH; return 1;} 
    
    if ((m_stageAction=CommandHelper.getStringParam(commandParameters, STAGE_ACTION, output))==null) 
    {output[0]="Invalid value for "+STAGE_ACTION; return 1;} 
    
    if ((m_updateProfile=CommandHelper.getStringParam(commandParameters, UPDATE_PROFILE, output))==null) 
    {output[0]="Invalid value for "+UPDATE_PROFILE; return 1;} 
    
    if ((m_profilePath=CommandHelper.getStringParam(commandParameters, PROFILE_PATH, output))==null) 
    {output[0]="Invalid value for "+PROFILE_PATH; return 1;} 
    
    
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
      // The connection is taken before the parameters are read so that every path below can close
      // it.
      con = manager.getContextConnection();
      /*
       * Validating runtime Parameters
       */
       int errCode=this.validateRuntimeParameters(manager, commandParameters, m_output);
       // Missing parameter: the message is written, the connection closed and {3, 1} returned. The
       // finally block still runs before the return, closing con again and writing the same
       // message once more, because debugStr is not cleared here.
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
    	   // debugStr is empty at this point, so this first write sends an empty buffer.
    	   debugStrBuf.append(debugStr);
           manager.writeOutput(debugStrBuf.toString());
    	   debugStr = "";
    	   CoreAgentUpgrade upgradeUiHelper = new CoreAgentUpgrade();
    	   String jobOwner=manager.getJobOwner();
    	   // The literal "2" is passed through unchanged between the stage action and the gold
    	   // image version; the returned name is checked for null below.
    	   String completeOpName = upgradeUiHelper.submitFinalAgentUpdateJob(this.m_validateOnly,this.m_opName,this.m_addtionalParams,
    			                                          this.m_preScriptLocation,this.m_postScriptLocation,this.m_isPreScriptOnOMS, this.m_isPostScriptOnOMS,
    			                                          this.m_stageLocation, this.m_credOption, this.m_credGuid,this.m_isAlreadyStaged,
    			                                          this.m_stageAction,this.m_goldImageID, "2", this.m_goldImageVersion,this.m_goldImagePath, 
    			                                          this.m_updateProfile, this.m_profilePath, this.m_isInplace,                                           
    			                                          this.m_runPreCleanup,this.m_runPostCleanup,this.m_email,jobOwner, con, m_customDir);
    	   
    	   // A null name adds no output and the step still ends with {5, 0}, because exitCode
    	   // stays 0.
    	   if(completeOpName!=null)
    	   {
    		   debugStr = debugStr+"Job submitted: "+completeOpName;
    		   debugStrBuf.append(debugStr);
    		   manager.writeOutput(debugStrBuf.toString());
        	   // Clearing debugStr keeps the finally block from writing the buffer again.
        	   debugStr = "";
    	   }
       }
    }
    catch (SQLException sqle)
    {
      // The exception text is kept in debugStr so that the finally block appends it to the buffer
      // and writes it.
      sqle.printStackTrace();
  	  logger.severe(sqle.getMessage());
    	// The exception text is added once, through toString().
    	debugStr = debugStr+sqle.toString();
    	exitCode = 1;
    }
    catch (Exception e)
    {
      // Any other exception from the try block is handled the same way and makes the result {4,
      // 1}.
      e.printStackTrace();
  	  logger.severe(e.getMessage());
    	debugStr = debugStr+e.toString();
    	exitCode = 1;
    }    
    finally
    {
    	try {
    		// con is still null when getContextConnection threw, so there is nothing to close.
    		if (con != null)
    			con.close();
    		// Only pending text causes a write. After a caught exception, the whole buffer,
    		// including any "Job submitted" line, is sent again with the exception text at its
    		// end.
    		if (debugStr.length() > 0) {
    			debugStrBuf.append(debugStr);
    			manager.writeOutput(debugStrBuf.toString());
    		}
        } 	catch (SQLException sql ) 
        {
    	  // A failure to close the connection also makes the result {4, 1}. Only debugStr is
    	  // written here, not the buffer, and a failure of that write is only logged.
    	  sql.printStackTrace();
    	  logger.severe(sql.getMessage());
          debugStr = debugStr+sql.toString();
          exitCode = 1;
          try {
            manager.writeOutput(debugStr);
          } catch (Exception ioe) {
            logger.severe(ioe.getMessage());
          }
        }
    }
  
    // The first value is 5 while exitCode is 0 and 4 otherwise; the second value is exitCode
    // itself.
    return new int[] {((exitCode == 0) ? 5 : 4), exitCode};
  }
}
