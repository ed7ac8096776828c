/*
 * Supplies the default English text for the engine deployment, upgrade, redeploy and removal jobs.
 * This covers job names and descriptions, step labels, table headers, help messages and selection
 * labels. Code reads each entry through ResourceBundle by a key string, and each constant in
 * Ad4jJobMsgID has a matching row here. Under the usual ResourceBundle naming, a class with this
 * base name plus a locale suffix would take precedence for that locale. A lookup of a key with no
 * row throws MissingResourceException, so a key added to Ad4jJobMsgID needs a row here too.
 */
package oracle.sysman.emas.rsc.ad4jMngrDeploy;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the whole bundle is the key/value table that getContents returns.
 */
public class Ad4jJobMsg extends ListResourceBundle {
    /**
     * ListResourceBundle calls this to build its key lookup and returns the same static array each
     * time.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row holds the key first and the display text second. The "\n" inside the two help
     * messages places the credential instruction on its own line. Some keys map to the same text,
     * for example the two unzip step keys, and they stay separate entries.
     */
    static final Object[][] contents =
    {
        {"JOB_NAME",    "Deploy JVMD Engine"},
        {"REMOTE_JOB_NAME",    "JVMD Engine Remote Deployment"},
        {"JVMD_DEPLOYMENT_JOB_NAME",    "JVMD Engine deployment"},
        {"JVMD_DEPLOYMENT_JOB_DESC",    "JVMD Engine deployment"},
        {"CREATE_STAGE_DIR",    "Create Stage Directory"},
        {"APM_DELETE_JOB_DESC",    "This job removes the APM engine(s) deployed"},
        {"COPY_AD4J_MANAGER",    "Copy JVMD Engine Zip file"},
        {"COPY_MTM_SCRIPTS_MANAGER",    "Copy Deployment Scripts zip"},
        {"REPACKAGE",    "Repackage Jammanager"},
        {"DEPLOY_MANAGER",    "Deploy JVMD Engine"},
        {"CLEANUP",    "Cleanup"},
        {"UNZIP_AD4J_ZIP",    "Unzipping diagnostic zip file"},
        {"REPACKAGE_DUMMY",   "Repackage policy"},
        {"ENABLE_SECURE_MODE",    "Enabling the secure mode"},
        {"CHANGE_PORT",    "Changing the default port"},
        { "JOB_DESC", "This Job deploys the JVMD Engine" },
        { "REMOTE_JOB_DESC", "This Job deploys the JVMD Engine on remote host" },
        {"CREATE_REMOTE", "Create Stage Directory on Remote Host"},
        {"COPYING_JARS", "Copying required jars"},
        {"COPY_ZIP", "Copying JVMD Engine and Jars to Remote host"},
        {"SET_CLASSPATH", "Setting the class path"},
        {"UNZIP_REMOTE", "Unzipping file at Remote host"},
        {"START_SERVER", "Starting Managed Server"},
        {"STOP_SERVER", "Stopping Managed Server"},
        {"CLEANUP_REMOTE", "Cleanup Remote Stage Directory"},
        {"CHECK_PREREQS", "Run Prerequisite Checks"},
        {"TROUBLESHOOTING", "Troubleshooting"},
        {"CHECK_STATUS", "Checking Status"},
        {"UPDATE_FORWARDERS", "Update Hybrid-Gateways with Engine URL"},
        {"UPDATE_FORWARDER", "Update Hybrid-Gateway with Engine URL"},
        {"REFRESH_TARGET_DOMAIN", "Refresh targeted WebLogic domain"},
        {"TARGET_DATA_REFRESHER", "Refresh target data in cache"},
        {"JVMD_UPGRADE_HLP_TXT_MSG", "Please select the checkbox for the JVMD Diagnostic Engine(s) you wish to upgrade.\nSpecify the  Management Agent Host Credential by selecting the row for the server."},
        {"JVMD_REDEPLOY_HLP_TXT_MSG", "Please select the checkbox for the JVMD Diagnostic Engine(s) you wish to redeploy.\nSpecify the  Management Agent Host Credential by selecting the row for the server."},
        {"MOUNTED_ON", "Mount Point"},
        {"SPACE_AVAILABLE", "Free Space(GB)"},
        {"REDEPLOY", "Redeploy"},
        {"UPGRADE", "Upgrade"},
        {"JOB_NAME_CLM_HDR", "Job Name"},
        {"JOB_DESC_CLM_HDR", "Job Description"},
        {"JOB_START_TIME", "Start Time"},
        {"JOB_SCHEDULE_DETAIL", "Job Schedule Details"},
        {"CONFIRMATION", "Confirmation"},
        {"WARNING", "Warning"},
        {"JOB_SCHEDULE", "Schedule"},
        {"ENGINE_AVAILABLE_VERSION", "Available Version"},
        {"ENGINE_DEPLOYED_VERSION", "Deployed Version"},
        {"SELECT_MSG", "Select"},
        {"ENGINE_ID", "Engine Id"},
        {"JVMD_UPGRADE_JOB_DESC", "Upgrade JVMD Engines"},
        {"JVMD_REDEPLOY_JOB_DESC", "Redeploy JVMD Engines"},
        {"COPY_JVMD_ENGINE", "Copying JVMD Engine Zip file"},
        {"UNZIP_JVMD_ZIP", "Unzipping diagnostic zip file"},
        {"UPGRADE_JVMD_ENGINE", "Upgrade JVMD Engines"},
        {"REDEPLOY_JVMD_ENGINE", "Redeploy JVMD Engines"},
        {"ENGINE_AND_APP", "Remove Engine"},
        {"DELETE_SERVER", "Remove Weblogic Managed Server"},
        {"DELETE_MSG", "Remove"},
        {"CREATE_STAGE_DIR_ADMINOMS", "Create Stage Directory on Admin host"},
        {"COPY_JVMD_ENGINE_ADMINOMS", "Copying JVMD Engine Zip file on Admin host"},
        {"COPY_MTM_SCRIPTS_ENGINE_ADMINOMS", "Copying Deployment Scripts on Admin host"},
        {"UPGRADE_JVMD_ENGINE_REMOTE", "Upgrade JVMD Engine Zip file on Remote host"},
        {"COPY_JVMD_ENGINE_REMOTE", "Copying JVMD Engine Zip file on Remote host"},
        {"COPY_MTM_SCRIPTS_ENGINE_REMOTE", "Copying Deployment Scripts on Remote host"},
        {"COPY_MTM_SCRIPTS_ENGINE", "Copying MTM Scripts Zip"},
        {"SELECT_MSG_DESC", "Select this to choose the Engine"},
        {"DELETE_SERVER_DESC", "Select this to remove the WebLogic Managed Server"}
    };
}
