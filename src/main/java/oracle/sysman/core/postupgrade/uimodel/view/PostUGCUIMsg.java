/*
 * English display strings served through the ListResourceBundle lookup, keyed either by
 * PostUGCUIMsgID constants or by literal status and notification names.
 * DiffReportVORowImpl.getCompName passes a row's stored component name to this bundle. A stored
 * "CONFIG" is shown as "EM Config". An unknown name makes getString throw
 * MissingResourceException, and getCompName catches it and shows the raw name.
 */
package oracle.sysman.core.postupgrade.uimodel.view;

import java.util.ListResourceBundle;

/**
 * This class contains all message strings used by Post UG Diff Reports.
 */
public class PostUGCUIMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this once to build its key table and returns the shared static
     * array itself.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each entry is a {key, text} pair, and ListResourceBundle throws NullPointerException on a
     * null key or value. Keys are case-sensitive, so a row value is translated only when it equals
     * a key exactly: "Suspended_By_User" finds its entry, but "suspended_by_user" does not. The
     * job-status and notification keys are literal strings that match the values of the like-named
     * PostUGCUIMsgID constants. Changing either side alone leaves that text untranslated.
     */
    static final Object[][] contents = {
        
                         
        /**
         * DIFFREPORTS PAGE
         */
    // Overview Messages
       
        {PostUGCUIMsgID.CONFIG, "EM Config"} ,   
        {PostUGCUIMsgID.ORACLE_HOME, "Oracle Home"} ,   
        {PostUGCUIMsgID.STATS_GATHER, "Gather Statistics"} ,  
        {PostUGCUIMsgID.ALERTS, "Alerts"} ,  
        {PostUGCUIMsgID.METRIC, "Metrics"} ,   
        {PostUGCUIMsgID.COHERENCE, "Coherence"} ,   
        {PostUGCUIMsgID.METAVER_UPDATE, "Target property upgrade"} ,   
        {PostUGCUIMsgID.JVMD, "JVMD"} ,   
        {PostUGCUIMsgID.SIEBEL, "Siebel"} ,  
        {PostUGCUIMsgID.TARGET_PURGE, "Target Purge"},
        {PostUGCUIMsgID.COMPLIANCE, "Compliance"},
        {PostUGCUIMsgID.SSASERVICE, "Ssa Service"},
  
     // Job Execution Status Messages
      {"Scheduled", "Scheduled"},
      {"Running", "Running"},
      {"Queued", "Queued"},
      {"Succeeded", "Succeeded"},
      {"Error", "Error"},
      {"Failed", "Failed"},
      {"Suspended_By_User", "Suspended By User"},
      {"Suspended_Agent_Unreacheable", "Suspended: Agent Unreachable"},
      {"Stopped", "Stopped"},
      {"Suspended_on_Lock", "Suspended on Lock"},
      {"Suspended_on_Event", "Suspended on Event"},
      {"Stop_Pending", "Stop Pending"},
      {"Suspend_Pending", "Suspend Pending"},
      {"Inactive", "Inactive"},
      {"Failed_Retried", "Failed Retried"},
      {"Skipped", "Skipped"},
      {
        PostUGCUIMsgID.ECM_HISTORY_MIGRATION, "ECM History Migration"
        } ,
          
      {PostUGCUIMsgID.METRIC_DATA_MIGRATION, "Metric Data Migration"} ,
          
     // Notification Messages
      {"New Targets", "New Targets"},
      {"Deleted Targets", "Deleted Targets"},
      {"Software Library Entities", "Software Library Entities"},
      {
        PostUGCUIMsgID.SIGNOFF_JOB_RUNNING, "Metrics or Config job is running. You can\'t sign off right now."
        },
      {
        PostUGCUIMsgID.DDMP_CHECK_FAILED, "Some Deferred Data Migration jobs are still running. You can\'t sign off right now."
        },
      {
        PostUGCUIMsgID.AGENT_CHECK_FAILED, "Some agents are still to be switched over. You can\'t sign off right now."
        },
      {
        PostUGCUIMsgID.ADMP_CHECK_FAILED, "Some Accrued Data Migration jobs are still running. You can\'t sign off right now."
        },
      {
        PostUGCUIMsgID.COULD_NOT_DISABLE_SIGNOFF_JOB, "Sign Off job could not be disabled. Check the log for details."
        },
      {
        PostUGCUIMsgID.COULD_NOT_DELETE_SIGNOFF_JOB, "Sign Off operation could not be completed. Check log for details."
        },
      {PostUGCUIMsgID.SUCCESS, "Success"} ,          
      {PostUGCUIMsgID.FAILURE, "Failure"} ,     
      {PostUGCUIMsgID.IN_PROGRESS, "In Progress"} ,       
      {PostUGCUIMsgID.NOT_EXEC, "Not Started"} ,
      {PostUGCUIMsgID.REPORT_NOT_PRESENT, "Report is not present, regenerate it"},
      {PostUGCUIMsgID.TARGETS_NOT_ADDED, "No data to display"},
      {PostUGCUIMsgID.SELECT_HOST_CRED, "Select Host Credentials"},
      {PostUGCUIMsgID.ALL, "All"} ,
      {PostUGCUIMsgID.EXALOGIC, "Exalogic Elastic Cloud"},
      {PostUGCUIMsgID.ALL_COMP, "All Components"},
      
    };
}
