/*
 * Supplies the base English texts for the diagnostic agent job messages as a ListResourceBundle,
 * keyed by the string constants of DiagAgentJobMsgID. ResourceBundle.getBundle loads it by its
 * fully qualified class name. The inherited getString or getObject then calls getContents once,
 * copies the pairs into a lookup map and answers every later lookup from that map. Some texts
 * carry MessageFormat-style placeholders such as {0}, which stay literal until a caller formats
 * them. A key absent from the table, with no parent bundle holding it, makes getString throw
 * MissingResourceException rather than return null.
 */
package oracle.sysman.emas.rsc.diagagent;

import java.util.ListResourceBundle;

/**
 * Because it has no locale suffix, this is the fallback parent for any locale variant, such as a
 * class named DiagAgentJobMsg_fr in the same package. A variant need list only the keys it
 * translates, and lookups for the rest fall through to this class. Since the class is public and
 * declares no constructor, the implicit public no-argument constructor is what getBundle uses to
 * create the instance.
 */
public class DiagAgentJobMsg extends ListResourceBundle
{

  /**
   * ListResourceBundle reads this array only when it first builds its lookup map, putting each
   * pair into a HashMap. With a duplicated key the later pair therefore wins, and a null key or
   * null value throws NullPointerException at that first lookup rather than when the class loads.
   */
  @Override
  public Object[][] getContents()
  {
    // The shared static array is handed back itself, not a copy. Changing its rows after the first
    // lookup has no effect on answers from a bundle instance that has already built its map.
    return contents;

  }

  /**
   * Each row is a two-element pair: the DiagAgentJobMsgID constant as key and its English text as
   * value, and row order does not affect lookup. Texts holding {0}, {1} or {2} need
   * java.text.MessageFormat, or an equivalent, to fill them in argument order. For example, the
   * COPYJARS_MESSAGE4 text formatted with "a.jar" gives "Failed to transfer a.jar.\n".
   * MessageFormat treats a single quote as a quoting character, so the quoted names in the
   * ERR_IMPROPER_MANAGER_REG text would lose their quotes if that text were formatted instead of
   * read with getString.
   */
  static final Object[][] contents =
  {
      {
          DiagAgentJobMsgID.JOB_DESC, "Diagnostic Agent Deployment"
      },
      {
          DiagAgentJobMsgID.DEP_HTTPDEP_TARGETS, "Deploy HttpDeployer On Targets"
      },
      {
          DiagAgentJobMsgID.DEP_HTTPDEP_TARGET, "Deploy HttpDeployer On Target"
      },
      {
          DiagAgentJobMsgID.DEP_CAMM_TARGETS, "Deploy ADP Agent On Targets"
      },
      {
          DiagAgentJobMsgID.DEP_CAMM_TARGET, "Deploy ADP Agent On Target"
      },
      {
          DiagAgentJobMsgID.STOP_MNG_SERVERS, "Stop Managed Servers"
      },
      {
          DiagAgentJobMsgID.STOP_MNG_SERVER, "Stop Managed Server"
      },
      {
          DiagAgentJobMsgID.STOP_WLS_ADMIN, "Stop Weblogic Admin Server"
      },
      {
          DiagAgentJobMsgID.START_WLS_ADMIN, "Start Weblogic Admin Server"
      },
      {
          DiagAgentJobMsgID.START_MNG_SERVERS, "Start Managed Servers"
      },
      {
          DiagAgentJobMsgID.START_MNG_SERVER, "Start Managed Server"
      },
      {
          DiagAgentJobMsgID.CAMM_RESCONF_SUC,
          "Connected to ADP Engine. Resource Configured successfully."
      },
      {
          DiagAgentJobMsgID.CAMM_RESCONF_ERR,
          "Failed to perform resource configuration at : "
      },
      {
          DiagAgentJobMsgID.CAMM_RESCONF_RETRY,
          "Failed to connect to ADP Engine. Trying to connect again at : "
      },
      {
          DiagAgentJobMsgID.CAMM_DEPLOYMENT_JOB_NAME, "ADP Agent Deployment"
      },
      {
          DiagAgentJobMsgID.CAMM_DEPLOYMENT_JOB_TYPE, "ADP Agent Deployment"
      },
      {
          DiagAgentJobMsgID.CAMM_DEPLOYMENT_JOB_DESCRIPTION, "ADP Agent Deployment"
      },
      {
          DiagAgentJobMsgID.BULK_CAMM_DEPLOYMENT_JOB_NAME,
          "ADP Agent Bulk Deployment"
      },
      {
          DiagAgentJobMsgID.BULK_CAMM_DEPLOYMENT_JOB_DESC,
          "This job deploys ADP agents to targets selected in multiple domains"
      },
      {
          DiagAgentJobMsgID.BULK_CAMM_DELETE_JOB_NAME, "ADP Agent Bulk Removal"
      },
      {
          DiagAgentJobMsgID.BULK_CAMM_DELETE_JOB_DESC,
          "This job removes ADP agents from targets selected in multiple domains"
      },
      {
          DiagAgentJobMsgID.CONFIG_CAMM_RES, "Configure ADP Resource"
      },
      {
          DiagAgentJobMsgID.STOP_CAMM_MGR, "Stop ADP Engine Server"
      },
      {
          DiagAgentJobMsgID.START_CAMM_MGR, "Start ADP Engine Server"
      },
      {
          DiagAgentJobMsgID.START_CAMM_MGR_IF_STOP,
          "Start ADP Engine Application If Stopped"
      },
      {
          DiagAgentJobMsgID.CREATE_TEMP_DIR, "Create Temp Directory on Target"
      },
      {
          DiagAgentJobMsgID.COPY_AD4J_WALLET,
          "Copy JVMD Wallet from Repository to temp directory"
      },
      {
          DiagAgentJobMsgID.CREATE_JAMAGENT_WAR, "Create Jamagent on Target"
      },
      {
          DiagAgentJobMsgID.WEBLOGIC_JAR_PATH_NULL,
          "Weblogic Jar Absolute Path Should not be Null."
      },
      {
          DiagAgentJobMsgID.NO_JVMD_MANAGER, "No JVMD Engine deployed."
      },
      {
          DiagAgentJobMsgID.MANAGER_NOT_PARSED,
          "Not Able to parse JVMD Engine Ip and Port"
      },

      {
          DiagAgentJobMsgID.DEPLOY_AD4J, "Deploy java diagnostic agent on Target"
      },
      {
          DiagAgentJobMsgID.UNDEPLOY_AD4J,
          "Remove earlier version of agent from target"
      },
      {
          DiagAgentJobMsgID.CREATE_AD4J, "Recreate the EAR file"
      },
      {
          DiagAgentJobMsgID.CREATE_WAR, "Recreate the java diagnostic Agent file"
      },
      {
          DiagAgentJobMsgID.AD4J_DEPLOYMENT_JOB_NAME, "JVMD Agent Deployment"
      },
      {
          DiagAgentJobMsgID.AD4J_DEPLOYMENT_JOB_DESCRIPTION,
          "This job deploys JVMD agents to targets selected in a given domain"
      },
      {
          DiagAgentJobMsgID.BULK_AD4J_DEPLOYMENT_JOB_NAME,
          "JVMD Agent Bulk Deployment"
      },
      {
          DiagAgentJobMsgID.BULK_AD4J_DEPLOYMENT_JOB_DESC,
          "This job deploys JVMD agents to targets selected in multiple domains"
      },
      {
          DiagAgentJobMsgID.BULK_AD4J_DELETE_JOB_NAME, "JVMD Agent Bulk Removal"
      },
      {
          DiagAgentJobMsgID.BULK_AD4J_DELETE_JOB_DESC,
          "This job removes JVMD agents from targets selected in multiple domains"
      },
      {
          DiagAgentJobMsgID.ERROR_SUBMITTING_CAMM_JOB,
          "Error in submitting ADP Agent deployment job"
      },
      {
          DiagAgentJobMsgID.ERROR_SAVING_CREDS,
          "EM Credential Exception occurred while saving new credentials"
      },
      {
          DiagAgentJobMsgID.ERROR_SETTING_TARGET,
          "EM Credential Exception occurred while setting target to a credential reference"
      },
      {
          DiagAgentJobMsgID.ERROR_CHECKING_CAMM_STOP,
          "Error checking ADP Engine status if its stop"
      },
      {
          DiagAgentJobMsgID.CREATE_STAGE_DIR, "Create Stage Directory"
      },
      {
          DiagAgentJobMsgID.CREATE_STAGE_DIR_FOR_LOGS,
          "Create Stage Directory For Logs"
      },
      {
          DiagAgentJobMsgID.COPY_ADP_AGENT_ZIP, "Copying ADP Agent Zip"
      },
      {
          DiagAgentJobMsgID.COPY_ADP_AGENT_ZIP1, "Copying Deployer Zip"
      },
      {
          DiagAgentJobMsgID.START_CAMM_MGR_SERVER_IF_STOP,
          "Start ADP Engine Server If Stopped"
      },
      {
          DiagAgentJobMsgID.CLEAN_UP, "Clean Up"
      },
      {
          DiagAgentJobMsgID.CLEAN_UP_FOR_LOGS, "Clean Up For Logs"
      },
      {
          DiagAgentJobMsgID.TROUBLESHOOT, "Troubleshoot"
      },

      {
          DiagAgentJobMsgID.COPY_JAVADIAGNOSTICAGENT_EAR,
          "Copy Javadiagnosticagent Ear"
      },
      {
          DiagAgentJobMsgID.COPY_JAMAGENT_WAR, "Copy Jamagent"
      },
      {
          DiagAgentJobMsgID.COPY_SSL_CERT, "Copy SSL Certificate"
      },
      {
          DiagAgentJobMsgID.COPY_OMS_CERT, "Copy Certificate"
      },
      {
          DiagAgentJobMsgID.COPY_SLB_CERT, "Copy SLB Certificate"
      },

      {
          DiagAgentJobMsgID.ERR_IMPROPER_MANAGER_REG,
          "The 'server_name' property could not be fetched for the selected ADP Engine. " +
              "The ADP Engine deployment should only be carried out through 'Deploy ADP Engine...' option in the 'Setup -> Middleware Diagnostics' page"
      },
      {
          DiagAgentJobMsgID.CHECK_FILE_EXISTENCE, "Checking Existence of Required Jars"
      },
      {
          DiagAgentJobMsgID.REFRESH_TARGET_DOMAIN,
          "Refresh targeted WebLogic domain"
      },
      {
          DiagAgentJobMsgID.ERR_PREP_PARAM,
          "Unable to prepare all the parameters required to submit the job"
      },
      {
          DiagAgentJobMsgID.ERR_FETCH_HCRED, "Unable to get weblogic host credentials"
      },
      {
          DiagAgentJobMsgID.ERR_FETCH_WCRED, "Unable to get weblogic admin credentials"
      },
      {
          DiagAgentJobMsgID.ERR_FETCH_EMHCRED,
          "Unable to get host credentials for weblogic administration server of weblogic domain containing the ADP Engine server"
      },
      {
          DiagAgentJobMsgID.ERR_FETCH_EMWCRED,
          "Unable to get weblogic credentials for weblogic domain containing the ADP Engine server"
      },
      {
          DiagAgentJobMsgID.TARGET_DATA_REFRESHER, "Refresh target data in cache"
      },
      {
          DiagAgentJobMsgID.CREATE_SCRIPT_DIR, "Create Script Directory on Target"
      },
      {
          DiagAgentJobMsgID.PUSH_JARS, "Copy WLS client jars"
      },
      {
          DiagAgentJobMsgID.COPYJARS_MESSAGE1,
          "Starting the transfer of Jars.......\n"
      },
      {
          DiagAgentJobMsgID.COPYJARS_MESSAGE2, "{0} transferred successfully.\n"
      },
      {
          DiagAgentJobMsgID.COPYJARS_MESSAGE3,
          "Required jars transferred successfully.\n"
      },
      {
          DiagAgentJobMsgID.COPYJARS_MESSAGE4, "Failed to transfer {0}.\n"
      },
      {
          DiagAgentJobMsgID.COPY_JVMD_ZIP, "Copy Deployment Scripts Zip to Target"
      },
      {
          DiagAgentJobMsgID.EXTRACT_MTM, "Extract Deployment Scripts"
      },
      {
          DiagAgentJobMsgID.DELETE_APP_TARGET_ADP, "Remove ADP Agent Application Target"
      },
      {
          DiagAgentJobMsgID.DELETE_APP_TARGET_JVMD, "Remove diagnostic agent Application Target"
      },
      {
          DiagAgentJobMsgID.DELETE_JVMD_TARGET, "Remove JVM Target"
      },
      {
          DiagAgentJobMsgID.DELETE_JVMD_TARGET_SUCCESS, "JVM Target {0} is successfully removed"
      },
      {
          DiagAgentJobMsgID.DELETE_JVMD_TARGET_FAILURE, "Failed to remove JVM Target {0}"
      },
      {
          DiagAgentJobMsgID.DELETE_JVM_TARGET_LIST, "Following JVM Target(s) will be removed: {0}"
      },
      {
          DiagAgentJobMsgID.DELETE_JVMD_SUC_COUNT, "{0} JVM Target(s) successfully removed from Enterprise Manager"
      },
      {
          DiagAgentJobMsgID.DELETE_JVMD_FAIL_COUNT, "{0} JVM Target(s) could not be removed"
      },
      {
          DiagAgentJobMsgID.UPDATE_JVMD_TARGET_SUCCESS, "JVM Target {0} status is successfully updated to inactive"
      },
      {
          DiagAgentJobMsgID.UPDATE_JVMD_TARGET_FAILURE, "Failed to update JVM Target {0} status to inactive"
      },
      {
          DiagAgentJobMsgID.UPDATE_JVM_TARGET_LIST, "Following JVM Target(s) status will be updated to inactive: {0}"
      },
      {
          DiagAgentJobMsgID.UPDATE_JVMD_SUC_COUNT, "{0} JVM Target(s) successfully updated to inactive status"
      },
      {
          DiagAgentJobMsgID.UPDATE_JVMD_FAIL_COUNT, "{0} JVM Target(s) could not be updated to inactive status"
      },
      {
          DiagAgentJobMsgID.DELETE_APP_TARGET_SUCCESS, "Application Target {0} for server {1} is successfully removed"
      },
      {
          DiagAgentJobMsgID.DELETE_APP_TARGET_FAILURE, "Failed to remove Application Target {0} for server {1}"
      },
      {
          DiagAgentJobMsgID.DELETE_APP_SERVER_FAILURE, "Failed to remove {0} Application Target for {1} Server"
      },
      {
          DiagAgentJobMsgID.DELETE_APP_TARGET_LIST, "{0} application target will be removed for following servers: {1}"
      },
      {
          DiagAgentJobMsgID.DELETE_APP_SUC_COUNT, "{0} Application Target(s) successfully removed from Enterprise Manager"
      },
      {
          DiagAgentJobMsgID.DELETE_APP_FAIL_COUNT, "{0} Application Target(s) could not be removed"
      },
      {
          DiagAgentJobMsgID.DELETE_APP_TARGET_SUCCESS1, "Application Target {0} is successfully removed"
      },
      {
          DiagAgentJobMsgID.DELETE_APP_TARGET_FAILURE1, "Failed to remove Application Target {0}"
      },
      {
          DiagAgentJobMsgID.DELETE_APP_TARGET_LIST1, "Following application targets will be removed: {0}"
      },
      {
          DiagAgentJobMsgID.UNDEP_CAMM_TARGET, "Undeploy ADP Agent From Target"
      },
      {
          DiagAgentJobMsgID.DISABLE_MDA_TARGET_SUCCESS, "MDA is successfully disabled for Target {0}."
      },
      {
          DiagAgentJobMsgID.DISABLE_MDA_TARGET_FAILURE, "Failed to disable for Target {0}"
      },
      {
          DiagAgentJobMsgID.DISABLE_MDA_TARGET_LIST, "MDA will be disabled for following Target(s): {0}"
      },
      {
          DiagAgentJobMsgID.DISABLE_MDA_SUC_COUNT, "MDA is successfully disabled for {0} Target(s)"
      },
      {
          DiagAgentJobMsgID.DISABLE_MDA_FAIL_COUNT, "Failed to disable MDA for {0} Target(s)"
      },
      {
          DiagAgentJobMsgID.DISABLE_MDA_FAILURE, "Exception while disabling MDA for following targets {0}"
      },
      {
          DiagAgentJobMsgID.DISABLE_MDA_FOR_TARGET, "Disable Middleware Diagnostics Advisor on Target"
      },
      {
          DiagAgentJobMsgID.CALCUALTE_FAILED_STEP_MSG, "Step \"{0}\" for target \"{1}\" of type \"{2}\" failed."
      },
      {
          DiagAgentJobMsgID.CALCUALTE_FAILED_STEP_HEADER, "Failures encountered in the job. For details, check the logs of the steps which failed"
      },
      {
          DiagAgentJobMsgID.CALCUALTE_SUCCESS_STEP_HEADER, "Job completed successfully. Restart the target weblogic servers to reflect the changes."
      },
      {
          DiagAgentJobMsgID.CALCUALTE_JOB_STATUS_LABEL, "Overall Job Status"
      }
      
  };
}
