/*
 * Supplies the English texts of the agent pool screens as a Java resource bundle. A fixed table
 * pairs each key constant from AgentHAResourceBundleMsgID with its message, and ResourceBundle
 * reads that table through getContents. AgentHAUtil loads the bundle by this class's name, so
 * lookups for a locale without a closer match fall back to these texts.
 */
package oracle.sysman.core.agentha.ui.rsc;

import java.util.ListResourceBundle;

/**
 * Implementing the ID interface lets the table name each key constant without qualification. The
 * stored key is the constant's value, not its name: CREATE_AGENT_POOL is looked up as
 * CREATING_AGENT_POOL, so callers must pass the constants rather than literal strings.
 */
public class AgentHAResourceBundleMsg extends ListResourceBundle  implements AgentHAResourceBundleMsgID 
{
	
	
	
	  /**
	   * Each row pairs a key with its message. ListResourceBundle rejects a null key or value with
	   * a NullPointerException when it first builds its lookup, and a key listed twice keeps the
	   * later row. getString returns texts containing {0} or {1} with the braces intact, so the
	   * caller must fill in the pool activity and the agent name. WARN_ONEPRIMARY_MSG carries its
	   * own embedded newlines. Rows such as POPUP_TYPE_YESNO and HATITLE hold identifier-like
	   * tokens rather than prose.
	   */
	  static final Object[][] contents = { 	
          
          {REMOVE_ERROR ,"Select a row in the table and perform operation."},
          {NO_AGENT_SELECTED,"No Agents selected,select agents to proceed."},
          {NOTE,"Note"},
          {HA_NOTE,"Adding agents to pool and removing agents from pool are two separate operation,combination is not allowed."},
          {NOTE_SHORTDESC,"Default suggestion Notes for pool operation"},
          {NOTE_SHORTDESC_REM,"Default suggestion Notes for Adding Agents to pool"},
          {ADDPOOL_NOTE,"Make sure to select only one Agent containing Remote targets while Adding Agents to pool."},
          {POOLNAME_ERROR,"Enter the required poolName"},
          {CREATE_POOL,"Create Pool"},
          {UPDATE_POOL,"Update Pool"},
          {POOL_ACTIVITY_MESSAGE,"Are you sure you want to {0} with the selected Remote Agents?"},
          {CREATE_AGENT_POOL,"Creating Agent Pool"},
          {UPDATE_AGENT_POOL,"Updating Agent Pool"},
          {CREATE_POOL_STARTED,"Agent Pool Creation in Progress"},
          {UPDATE_POOL_STARTED,"Agent Pool Update in Progress"},	
          {POOL_OPERATION_ERROR,"{0} Pool operation failed for Remote Agent {1}"},
          {POOL_OPERATION_WARN,"{0} Pool operation completed with warning for Remote Agent {1}"},
          
          {WARNING,"Warning"},
          {WARNING_MSG,"On Removal pool will be left without standby,are you sure you want to remove?"},	
          {ERROR,"Error"},
          {WARN_ONEPRIMARY_MSG,"You are removing a primary Agent and there is no standBy Agent available,\n please make sure you remove all the monitored targets before removing the \nagent else edit operation result in failure,Note : If all the agents are \nremoved from the pool then the pool target will be deleted,are you sure you want to continue?"},
          {ERROR_LISTCONTAINS_PRIMARY_MSG,"You have selected primary agent in your list,are you sure you want to remove?"},
          {POPUP_TYPE_YESNO,"yesNo"},
          {POPUP_TYPE_CANCEL,"cancel"},
          {ERROR_TWOAGENT_CONTAIN_REMOTETARGET,"More than one Remote Agent monitoring RemoteTargets as it is restricted in HA Pool,make sure you have only Remote Agent monitoring Remote Targets"},
          {DESCRIPTION_ERROR,"The Description should not start with number and format should be Alphanumeric/alphabets with spaces allowed"},
          {MAXLEN_LIMIT,"Enter only 25 characters"},
          {POOLNAME_VAL_ERROR,"The poolName should not start with number and format should be Alphanumeric/alphabets with spaces and underscore allowed."},
          {POOLNAME,"Agent Pool Name"},
          {POOLDESC,"Agent Pool Description"},
          {POOLNAME_DELIM,"Agent Pool Name:"},
          {POOLDESC_DELIM,"Agent Pool Description:"},
          {NEXT,"Next"},
          {HASERIES,"High Availability Pool Management"},
          {HATITLE,"core-agentha-series"},
          {AGENTPOOL,"Remote Agent Pools"},
          {LISTPOOL,"List of Remote Agent Pools"},
          {MANGOLD,"Manage Gold Images"},
          {CREATEPOOL,"Create Pool"},
          {EDITPOOL,"Edit Pool"},
          {CREATEHAPOOL,"CreatePool"},
          {REMOTEAGENT,"RemoteAgents"},
          {REMAGT_TITLE,"Remote Agents"},
          {SELAGT,"Select Add Agents to pool to add new remote agents to existing pool or click on Remove Agent from pool to remove the existing remote agents from the pool."},
          {ADDAGENT,"Add Agents to pool"},
          {REMOVEAGENT,"Remove Agent from pool"},
          {REMOVE,"Remove"},
          {YESNO,"yesNo"},
          {REMSUMM,"Selected Remote Agents"},
          {REMEMPTY,"No Agent Selected"},
          {AGENTNAME,"AgentName"}, 
          {REMOTETARGETS,"Remote Monitored Targets"},
          {STATUS,"Status"},
          {ROLE,"Role"},
          {SEARCH,"Search"},
          {REVIEWPOOL,"reviewPool"},
          {SUBMIT,"Submit"},
          {NODATA,"No data to display."},
          {ACCDENIED,"Access Denied."},
          {ADD,"Add"},
          {EDIT,"Edit"},
          {REASON,"Check emoms.logs/trc,EMGC_OMS1.out,<INSTANCE_HOME>/EMGC_OMS1/sysman/hapoollcm/logs"},
          {WARN,"Warn:"},
          {ERR,"Err:"},
          {REASONHDR,"Reason is "},
          {DELIM,":"},
          {SHORTDESC_PNAME,"Click to view agentpool home page"},
          {SHORTDESC_PMEMBER,"Click to view member details"},
          {PUNIQUE,"poolName is not Unique"},
          {EDITPOOLTITLE,"Edit Agent Pool"},
          {CREATEPOOLTITLE,"Create Agent Pool"},
          {SHORTDESC_ADDAGT,"Click to add agents to existing pool"},
          {SHORTDESC_REMAGT,"Click to remove agents from existing pool"},
          {SHORTDESC_REMOVE,"Click to remove agents from table"},
          {SUMMARY_AGENTPOOL_TGT,"Agent pool target summary"},
          {SUMMARY_REMOTE_AGT,"Remote Agent summary"},
          {SUMMARY_EDIT_POOL,"Edit pool summary"}  };	

    /**
     * Called by ResourceBundle when it builds its lookup. It hands back the shared static array
     * itself, not a copy, so a caller that edits its rows changes what later bundle loads see.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

   
}
