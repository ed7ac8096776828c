/*
 * Supplies the English texts for plug-in deployment job messages as a ListResourceBundle. Each key
 * declared as a constant in EMPluginDeploymentJobMsgID maps here to a display string, which is
 * either a plain label or a MessageFormat pattern. A ResourceBundle lookup by this class's name
 * returns these texts, and the caller fills any placeholders with its own arguments. The texts
 * fall into several groups: table headers, progress and status lines, job step names, and input
 * validation messages. They also include per-plug-in failure reasons, which take the plug-in and
 * then the agent, and step-level failures, which take at most the agent name.
 */
package oracle.sysman.core.common.extensibility.plugin.jobs.commands.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class through its implicit public no-argument constructor,
 * so declaring only constructors with parameters would stop the bundle from loading. A class named
 * with a locale suffix, such as EMPluginDeploymentJobMsg_fr, would be chosen for that locale and
 * would fall back to this class for any key it does not define. A key absent at every level makes
 * getString throw MissingResourceException rather than return null.
 */
public class EMPluginDeploymentJobMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this once, on the first lookup, and copies each {key, value} row into
   * an internal map. That map answers every later getObject, getString and getKeys call, so the
   * order of the rows has no effect on lookup. A row with a null key or null value makes that
   * first load throw NullPointerException. Values may be any object, but getString casts them to
   * String. Every row here holds a String, so getString returns each text without a
   * ClassCastException.
   */
  public Object[][] getContents() {
    // The static array itself is returned, not a copy, so every instance of this bundle reads the
    // same rows. The lookup map is built from it only once per instance, so a row changed after
    // the first lookup does not alter texts already loaded. For example,
    // getString("PLG_DEPLOY_FAILED") yields the pattern, and MessageFormat.format with the
    // arguments "db" and "timeout" gives "Plug-in: db deployment failed with reason: timeout".
    return contents;
  }

  /**
   * Each row is a {key, text} pair. The keys must match the string values in
   * EMPluginDeploymentJobMsgID character for character, because ResourceBundle lookups are
   * case-sensitive and exact. A key that appears twice or is absent here cannot be looked up
   * correctly. Texts with {0}, {1}, {2} follow java.text.MessageFormat numbering, so callers must
   * pass arguments in that order. For example, FIX_VER_HIGH_THAN_INPUT fills the version first,
   * then the plug-in, then the agent. Some keys with different meanings share identical text. For
   * example, SCRIPT_TRANSFER_JOB_STEP and VALIDATE_ENV_JOB_STEP both display "Validate
   * Environment", so a job step cannot be identified from its displayed name alone.
   * PLG_INPUT_XML_START uses {0} for the agent name
   * and {1} for the start time. Because MessageFormat treats a single quote as an escape character, a
   * text that is formatted with arguments needs a doubled quote to print an apostrophe.
   */
  static final Object[][] contents = { 
     { "INPUT_PARAM_INVALID","Input parameters are invalid. Failed with reason : {0}" },
     { "AGENT_NAME","Management Agent name : {0}" }  ,
     { "BOUNCE_FLAG","Downtime Required : {0}" }     , 
     {"PLG_REQ_FOR_DEPLY", "Plug-ins requested for deployment:"} ,
     {"PLUGIN_HEADER", "Plug-in"},
     {"VER_HEADER", "Version [Rev]"},
     {"COMP_TYPE_HEADER", "Component Type"},
     {"DISC_VER_HEADER", "Discovery Ver[Rev]"},
     {"MON_VER_HEADER", "Monitoring Ver[Rev]"},
     {"ACTION_HEADER", "Action"},
     {"CURR_PLG_INFO", "Current Plug-in Information :"},
     {"PLG_LIST_TO_PERFOM_ACTION", "Plug-ins to be deployed/undeployed on Management Agent :"},
     {"PLG_INFO_UPD_IN_REPOS","Plug-in information updated in Repository :" },
     {"STEP_EXEC_COMPLETED", "Completed executing step."},
     {"ACTION_REQ_HEADER", "Action Req."},
     {"ON_AGT_HEADER","Management Agent Side" },
     {"IN_REPOS_HEADER", "Server Side"} ,
     {"DPLYD_VER_HIGH_THAN_INPUT", "Plug-in {0} is already deployed on Management Agent and is higher than what is provided in input {1}."},
     {"BOUNCE_REQ_FOR_DPLY", "Deployment of plug-in: {0} on Management Agent : {1} requires downtime."},
     {"PLG_ALRDY_DEPLOYED", "Plug-in: {0} is already deployed on Management Agent : {1}"},
     {"FIX_VER_HIGH_THAN_INPUT", "Version to be fixed : {0} for plug-in : {1} is higher than what is to be deployed on Management Agent {2}"},
     {"START_PAYLOAD_TRANSFER", "Starting transfer of plug-in bits :"},
     {"PLUGIN_BITS_SETUP","Plug-in bits set up "},
     {"SUCCEEDED","Succeeded"},
     {"COMPLETED","Completed"},
     {"FAILED","Failed"},
     {"PLG_BITS_HEADER", "Plug-in Bits"},
     {"START_TIME_HEADER", "Start Time"},
     {"END_TIME_HEADER", "End Time"},
     {"STATUS_HEADER", "Status"},
     {"UNZIP_PLG_BITS_HEADER","Unzip of plug-in bits :"},
     {"SCRIPT_TRANSFER_START","Transfer of plug-in deployment script started at {0}"},
     {"SCRIPT_TRANSFER_STATUS","Transfer of plug-in deployment script "},
     {"AGT_OH_RW_PERM_CHk", "Determining Read-Write permissions on Management Agent Oracle home : {0}"},
     {"AGT_RW_PERM", "Management Agent : {0} has Read-Write permissions on its Oracle home."},
     {"AGT_R0_PERM", "Management Agent : {0} has Readonly permissions on its Oracle home."},
     {"PLG_INPUT_XML_START", "Transfer of plug-in deployment plan xml to Management Agent: {0} started at : {1}"},
     {"PLG_INPUT_XML_STATUS","Transfer of plug-in deployment plan xml "},
     {"PLG_CONFIG_START","Starting plug-in configuration: "},
     {"PLG_CONFIG_STATUS","Plug-in Deployment/Undeployment operation "},
     {"PLG_OUI_ATTACH_START", "Started attaching plug-in homes operation"},
     {"PLG_OUI_ATTACH_STATUS","Plug-in attach home operation "},
     {"FIX_AGT_JOB_STEP","Validate Inventory" },
     {"SCRIPT_TRANSFER_JOB_STEP","Validate Environment" },
     {"VALIDATE_ENV_JOB_STEP","Validate Environment" },
     {"PAYLOAD_TRANSFER_JOB_STEP","Install Software" },
     {"ATTACH_HOME_JOB_STEP","Attach Home" },
     {"PLUGIN_CONFIG_JOB_STEP","Configure plug-in on Management Agent" },
     {"PLUGIN_DECONFIG_JOB_STEP","Deconfigure plug-in on Management Agent" },
     {"PLUGIN_CONFIG_VERIFY_JOB_STEP","Update Inventory" },
     {"AGT_CLEANUP_JOB_STEP","Cleanup" },
     {"APD_JOB_NAME", "Management Agent Plug-in Deployment"},
     {"PLG_DEP_UNDEP_CMPLTD", "Plug-in: {0} is successfully deployed/undeployed."},
     {"PLG_DEPLOY_FAILED", "Plug-in: {0} deployment failed with reason: {1}"},
     {"UPD_INV_COMPLETED", "Update inventory step for plug-in : {0} succeeded."},
     {"UPD_INV_FAILED", "Error while updating the inventory for plug-in : {0}"},
     {"DISC_NOT_APPLICABLE", "Discovery component is not applicable for plug-in : {0}"},
     /* Plug-in input validation message */
     {"DISC_ALONE_UPG_MON_ALRDY_DPLYD","Plug-in {0} is already deployed on Management Agent: {1}. Discovery component cannot be upgraded/downgraded."},
     {"INPUT_VER_LESS_THAN_APPL", "Input plug-in: {0} is less than the plug-in version to be deployed: {1} on Management Agent" },
     {"INPUT_VER_LESS_THAN_DEPLYD", "Input plug-in: {0} is less than version of plug-in deployed: {1} on Management Agent" },
     {"REF_REV_FLAG_MISSING", "Revision update flag is not set for plug-in: {0} for Management Agent: {1}" },
     /* Plug-in Deployment Failure Specific Messages */
     {"DEP_FAIL_AGT_USAGE_ERROR","Usage error: Required parameters are not passed to Management Agent during deployment of plug-in: {0} on Management Agent {1}."},
     {"DEP_FAIL_AGT_UNABLE_TO_CREATE_PLG_HOME","Unable to create plug-in Oracle home during deployment of plug-in: {0} on Management Agent {1}."},
     {"DEP_FAIL_AGT_PAYLOAD_NOT_FOUND", "Plug-in bits are missing/not accessible for unzip operation during deployment of plug-in: {0} on Management Agent {1}."},
     {"DEP_FAIL_AGT_INPUT_XML_MISSING","Plug-in input xml is not present during deployment of plug-in: {0} on Management Agent {1}."},
     {"DEP_FAIL_AGT_BUILT_IN_PLG_NOT_MIN_SUP","Plug-in {0} is not certified on Enterprise Management Agent {1}."},
     {"DEP_FAIL_AGT_PLG_NOT_MIN_SUP","Plug-in {0} is not certified on Enterprise Management Agent {1}."},
     {"DEP_FAIL_AGT_HIGHER_VER_ALRDY_DPLYD"," Higher version of plug-in {0} is already deployed on Management Agent {1}" },
     {"DEP_FAIL_AGT_ATTACH_HOME_STEP_FAILED","OUI operation to attach home failed during deployment of plug-in: {0} on Management Agent {1}."},
     {"DEP_FAIL_AGT_MON_CONFIG_FAILED","Monitoring Config operation failed during deployment of plug-in: {0} on Management Agent {1}."},
     {"DEP_FAIL_AGT_DISC_CONFIG_FAILED","Discovery Config operation failed during deployment of plug-in: {0} on Management Agent {1}."},
     {"DEP_FAIL_AGT_PLG_REGSITRY_XML_MISSING","Plug-in registry xml missing from plug-in oracle home during deployment of plug-in: {0} on Management Agent {1}."},
     {"UPG_FAIL_AGT_OLD_DISC_DECON_FAILED","Deconfiguration of old discovery failed during upgrade of plug-in: {0} on Management Agent {1}."},
     {"UPG_FAIL_AGT_DISC_CONFIG_FAILED","Configuration of discovery plug-in failed during upgrade of plug-in: {0} on Management Agent {1}."},
     {"UPG_FAIL_AGT_MON_CONFIG_FAILED","Configuration of monitoring plug-in failed during upgrade of plug-in: {0} on Management Agent {1}."},
     {"UNDEP_FAIL_AGT_INPUT_VER_NOT_DEPLYED","Undeployment of plug-in failed during undeployment of plug-in: {0} on Management Agent {1}."},
     {"UNDEP_FAIL_AGT_MON_DECONFIG_FAILED","Deconfiguration of monitoring plug-in failed during undeployment of plug-in: {0} on Management Agent {1}."},
     {"UNDEP_FAIL_AGT_DISC_CONFIG_FAILED","Deconfiguration of discovery plug-in failed during undeployment of plug-in: {0} on Management Agent {1}."},
     {"UNDEP_FAIL_AGT_DETACH_HOME_FAILED","OUI operation to detach home of discovery plug-in failed during undeployment of plug-in: {0} on Management Agent {1}."},
     {"DEP_FAIL_AGT_DISC_UNDEP_FAIL", "Undeployment of old discovery plug-in component failed during deployment of plug-in: {0} on Management Agent {1}."},
     {"DEP_FAIL_AGT_UNEXPECTED_ERROR", "Unexpected Error occurred during deployment of plug-in: {0} on Management Agent {1}."},
     /* Plug-in failure at step level */
     {"DEP_FAILED_INITIALIZATION_STEP","Initialization step failed on Management Agent {0} during plug-in deployment."}, 
     {"DEP_FAILED_OUI_ATTACH_STEP","Oui attach step failed on Management Agent {0} during plug-in deployment."},
     {"DEP_FAILED_UPD_INV_STEP", "Update inventory step failed on Management Agent {0} during plug-in deployment."},
     {"DEP_FAILED_INSTALL_SOFTWARE_STEP","Install software step failed on Management Agent {0} during plug-in deployment."},
     {"DEP_FAILED_SCRIPT_TRASNFER_STEP", "Validate Environment step failed to transfer plug-in deployment script on Management Agent {0} during plug-in deployment."},
     {"DEP_FAILED_AGT_OH_RW_STEP", "Management Agent OH RW permissions determination step failed on Management Agent {0} during plug-in deployment."},
     {"DEP_FAILED_AGT_BOUNCE_REQ_REDEP_REV", "Management Agent is expected to bounce if redeploy or refresh revision is attempted on it." },
     {"DEP_FAILED_PLUGIN_CONFIG_STEP", "Plug-in configuration step failed on Management Agent {0} during plug-in deployment."},
     {"UNDEP_FAILED_PLUGIN_DECONFIG_STEP", "Plug-in deconfiguration step failed on Management Agent {0} during plug-in undeployment."},
     {"DEP_FAILED_INPUT_INVALID", "At least one input is not valid or no mismatch to be fixed on Management Agent {0}"} ,
     {"MORE_THAN_ONE_AGT_FOR_SYNC", "Not more than one Management Agent is expected in input for synchronous Management Agent side plug-in deployments"},
     {"CHECK_RW_ACCESS_ON_AGENT_FAILED", "Could not determine the Read-Write access permissions on the Oracle home of Management Agent {0}"},
     {"PLUGIN_MISMATCH_FIX", "Plug-in Mismatch Fix"},
     {"deploy","Deploying plug-ins"},
     {"undeploy","Undeploying plug-ins"}
  };
}
