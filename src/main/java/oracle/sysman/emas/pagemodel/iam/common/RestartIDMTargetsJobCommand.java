/*
 * Job command executor that filters the remote-command target lists of a start or stop request and
 * hands the remaining targets to the job as parameters. executeCommand maps the command name to an
 * action and drops targets whose type is host, cluster-like or oracle_dbsys. It also drops those
 * for which validateOperation returns false, and runs validateRepoTask on the rest. If no targets
 * remain, it writes a localized info message to the command output and returns status 3 and exit
 * code 4. Otherwise it builds the parameter vector and adds it to the job through the
 * CommandManager.
 */
package oracle.sysman.emas.pagemodel.iam.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RestartIDMTargetsJobCommand implements oracle.sysman.emSDK.job.CommandExecutor {
	private static final Logger s_log = Logger
			.getLogger("oracle.sysman.emas.pagemodel.iam.common");
			public static final String COMMAND_PARAM    = "command";
			public static final String TARGETNAME_PARAM = "targetName";
			public static final String TARGETTYPE_PARAM = "targetType";
	/**
	 * Executes command.
	 * 
	 * @param commandName
	 *            Name of the command to execute
	 * @param commandParameters
	 *            Command parameters
	 * @param manager
	 *            Command Manager internal class.
	 * @return Status and exit code.
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
		Connection conn = null;
		// Status 5 with exit code 0 is the success result; every failure path switches to status 3
		// and exit code 4.
		int status = 5;
		int exitCode = 0;

		
			try {
				  conn = manager.getConnection();  
				  conn.setAutoCommit(false);
				// Names and types are parallel arrays: the type at each index belongs to the name
				// at the same index.
				String[] remCmdTargetNames =  (String[]) commandParameters.get("remote_command_target_names");
				String[] remCmdTargetTypes = (String[]) commandParameters .get("remote_command_target_types");
				String jobTargetName =  (String) commandParameters .get("job_target_name");
				String jobTargetType = (String) commandParameters.get("job_target_type");
				String command =  (String) commandParameters .get("command");
				String customTarget =  (String) commandParameters .get("customTarget");
				String implClass =  (String) commandParameters .get("implClass");
				String extraParams =  (String) commandParameters .get("extraParams");
				String actionId =null;
				// StartCommand becomes start and StopCommand becomes shutdown; any other command
				// text is used as the action unchanged.
				if ("StartCommand".equals(command)) 
				{
				             actionId = "start";
				}  else if ("StopCommand".equals(command)) {
				         	 actionId = "shutdown";
				}
				else {
					actionId=command;
				}
			
				// Copied into ArrayLists because the list from Arrays.asList has a fixed size, and
				// remove below would throw on it.
				List<String> remCmdTargetNamesList = new ArrayList(Arrays.asList(remCmdTargetNames));
				List<String> remCmdTargetTypesList = new ArrayList(Arrays.asList(remCmdTargetTypes));
				
				int length = remCmdTargetNamesList.size();
				for (int i = 0; i < length; i++) {
				    String target = remCmdTargetNamesList.get(i);
				    String type = remCmdTargetTypesList.get(i);
					 
				    try {
				    	// When a target is removed here, the lookup below is skipped for it.
				    	if (type.equals("host") || type.contains("cluster") || type.equals("oracle_dbsys")) {
				           // Removing index i shifts the next target into i, so i-- makes the loop
				           // revisit that slot and length-- keeps the bound equal to the new size.
				           remCmdTargetNamesList.remove(i); 
				       	   remCmdTargetTypesList.remove(i);
				       	   i--; //to adjust in next iteration
				       	   length--;//adjust it
				       	  } else {
					boolean validOp = oracle.sysman.emas.model.iam.common.IAMSystemProcessUtil.validateOperation(actionId,target,type,conn);
					  if(validOp) {
						  oracle.sysman.emas.model.iam.common.IAMSystemProcessUtil.validateRepoTask(actionId,target,type,conn,customTarget);
					  }else {                      
				       	   remCmdTargetNamesList.remove(i); 
			       	   remCmdTargetTypesList.remove(i);
			       	   i--; //to adjust in next iteration
			       	   length--;//adjust it
			       	  }
				    	}
                      // Checked after each target; once the list is empty, the message names the
                      // target just removed, e.g. a single host target is dropped and then
                      // reported.
                      if(remCmdTargetNamesList.size() < 1){
                    	  Locale locale = NLSUtil.getClientLocale();
                          ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg", locale);  
                          String infoMessage = null;
                          if ("start".equals(actionId)) {
                  			infoMessage  = rb.getString("INVALID_START_OPERINFO");
                  		} else if ("shutdown".equals(actionId)) {
                  			infoMessage = rb.getString("INVALID_STOP_OPERINFO");
                  		} 
                          infoMessage = MessageFormat.format(infoMessage, target);
                          LocalizedMessage conciseMesage = new LocalizedMessage(infoMessage);
                          throw new EMApplicationException(MessageType.INFO , null , conciseMesage);
                      }
				      }catch(EMApplicationException e) {
					     // Handles the info exception thrown above and any other
					     // EMApplicationException raised in this loop, writing its detail text as
					     // the command output.
					     status = 3;
				         exitCode = 4;   
				      writeCommandOutput(manager, conn, e.getExceptionMessage().getDetailMessage().getLocalizedMessage());
				      return new int[] { status, exitCode };
				  }
				}
				 
				// Only targets that passed every check reach the job parameters, in their original
				// relative order.
				Parameter[] params = oracle.sysman.emas.model.iam.common.IAMSystemProcessUtil.prepareJobVector(conn,remCmdTargetNamesList,remCmdTargetTypesList,jobTargetName,jobTargetType,actionId,implClass,extraParams);
   			   	 manager.addJobParams(conn, params);

			}catch (Exception e) {
				// Any other exception is logged and its message written as output; a failure while
				// writing is only logged, and the failure codes are still returned.
				s_log.severe("Exception in RestartIDMTargetsJobCommand",e);
				status = 3;
				exitCode = 4;
			    try {
					writeCommandOutput(manager, conn, e.getLocalizedMessage());
				}catch(SQLException se) {
					s_log.severe("Exception in writeCommandOutput",se);
				}
		}
		return new int[] { status, exitCode };
	}

	private void writeCommandOutput(CommandManager manager, Connection conn, String message) throws SQLException {
		manager.writeOutput(conn, message);
	}
}
