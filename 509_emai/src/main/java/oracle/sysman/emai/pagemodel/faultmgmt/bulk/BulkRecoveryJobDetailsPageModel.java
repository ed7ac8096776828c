/*
 * Loads one bulk recovery job's refreshed record, its output and its input options when the
 * view-scoped page model is built, and then gives localized labels for the options the job ran
 * with. initializeData runs after construction and needs job, model and a target name to be
 * present already. It looks up the current user's jobs on the job's target by job name, replaces
 * job with the first match, and stores the output and inputs that the model derives from that
 * record. Every label getter reads only jobInputs and returns an empty string until it is loaded.
 * Any exception during loading is rethrown as a system exception keyed ERR_FETCHING_JOB_OUTPUT.
 */
package oracle.sysman.emai.pagemodel.faultmgmt.bulk;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.SOATarget;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultCategory;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultTimePeriod;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultType;
import oracle.sysman.emai.model.soa.common.faultmgmt.PluginDetails;
import oracle.sysman.emai.model.soa.common.faultmgmt.RecoveryAction;
import oracle.sysman.emai.model.soa.common.faultmgmt.bulk.BulkRecoveryJob;
import oracle.sysman.emai.model.soa.common.faultmgmt.bulk.BulkRecoveryJobOutput;
import oracle.sysman.emai.model.soa.common.faultmgmt.bulk.BulkRecoveryOptions;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters12c;
import oracle.sysman.emai.model.soa.faultmgmt.bulk.BulkRecoveryModel;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;

public class BulkRecoveryJobDetailsPageModel extends EMASObject {
    
    /**
     * The same string is registered for the ai-soa-faultmgmt-bulkRecoveryJobDetails view in
     * SOAInfraIntegration, so keep the two in step.
     */
    public static final String BEAN_NAME = "viewScope.ai_soa_faultmgmt_BulkRecoveryJobDetailsPageModel";
    /**
     * Set from outside before initializeData runs, then replaced there by the first record that
     * getUserJobsCluster returns, which also gets a localized status message.
     */
    private BulkRecoveryJob job;
    private BulkRecoveryModel model;
    private BulkRecoveryJobOutput jobOutput;
    private BulkRecoveryOptions jobInputs;
    /**
     * Computed from the job target's name and type and passed to getJobOutput; it stays null when
     * the job's target lacks a name or type.
     */
    String targetVerCat;
    private String errType;
    private String errMessage;
       
    //Add the logger
    Logger s_log = Logger.getLogger(BulkRecoveryJobDetailsPageModel.class);

    /**
     * Runs once after construction, so job and model must already be set; if either one or the
     * target name is null, it only logs a warning and jobOutput and jobInputs stay null.
     */
    @PostConstruct
    public void initializeData() {
        String target = this.getTargetName();
        this.getTargetType();
        if (this.getJob() == null || this.getModel() == null || target == null) {
            s_log.warning("No job input given to page or model not found or context target not found");
            return;
        }

        Connection conn = null;
        String user = null;

        try {
            // The connection and the EM user both come from the current execution context and are
            // passed to getUserJobsCluster together with the job name.
            conn = EMExecutionContext.getExecutionContext().getConnection();
            user =  EMExecutionContext.getExecutionContext().getEMUser();
            String jobName = this.getJob().getName();
            SOATarget jobTgt = job.getTarget();

            // A target with no name or no type only logs a warning, so the page shows no output or
            // inputs instead of failing.
            if (jobTgt == null || SOADataUtil.isEmpty(jobTgt.getTargetName()) || SOADataUtil.isEmpty(jobTgt.getTargetType())) {
                s_log.warning("No job target present in job" + job.getName());
            } else {
                // Both lookups use only the target name and type, and both results feed
                // getJobOutput below.
                targetVerCat = BulkRecoveryModel.getTargetVerCat(jobTgt.getTargetName(), jobTgt.getTargetType());
                PluginDetails details = BulkRecoveryModel.getAgentPluginVerCat(jobTgt.getTargetName(), jobTgt.getTargetType());

                String jobTgtName = jobTgt.getTargetName();
                List<BulkRecoveryJob> jobs = model.getUserJobsCluster(jobTgtName, conn, user, jobName);

                // When the list is null or empty, job stays as injected and jobOutput and
                // jobInputs stay null; when there are several matches, only the first is used.
                if (jobs != null && jobs.size() > 0) {
                    // Replacing job before getJobOutput and getJobInputs means both read the
                    // freshly fetched record and not the injected one.
                    job = jobs.get(0);


                    BulkRecoveryJobOutput output = model.getJobOutput(job, targetVerCat, details);
                    this.setJobOutput(output);
                    
                    BulkRecoveryOptions inputs = model.getJobInputs(job);
                    this.setJobInputs(inputs);
                                  
                    // The status text is rendered in the client's locale and stored on the job; if
                    // getStatus returns null, the resulting exception is caught and wrapped below
                    // like any other.
                    Status status = job.getStatus();
                    String statusMsg = status.getString(NLSUtil.getClientLocale());
                    job.setStatusMsg(statusMsg);
                }
            }
        } catch (Exception e) {
            // Every exception, runtime ones included, becomes a system exception with the original
            // as its cause; any fields set before the failure keep their values.
            throw(SOADataUtil.getSystemException("ERR_FETCHING_JOB_OUTPUT", null, e));
        }
    }
    
        /**
         * Returns a localized label for the job's recovery action; null shows as Retry and an
         * unmatched value as an empty string. Inputs that were never loaded also give an empty string.
         */
        public String getRecoveryAction(){
            if (this.getJobInputs() == null)
                return "";
            
            // The bundle is loaded on every call with the client locale, so the labels follow the
            // current user's locale and not the server's.
            ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
              //set the default action
             if(this.getJobInputs().getRecoveryAction() == null)
                 return rb.getString("RETRY");
               if (this.getJobInputs().getRecoveryAction() == RecoveryAction.RETRY)
                     return rb.getString("RETRY");
               if (this.getJobInputs().getRecoveryAction() == RecoveryAction.ABORT)
                     return rb.getString("ABORT");
               if (this.getJobInputs().getRecoveryAction() == RecoveryAction.CONTINUE)
                     return rb.getString("CONTINUE");
            return "";          
        }
        
        /**
         * Null and ALL both give the FAULT_STATE_ALL label, and BPEL, BPMN and MEDIATOR each have
         * their own key; any other category gives an empty string.
         */
        public String getFaultCategory(){
            if (this.getJobInputs() == null)
                return "";
            
            ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
            //set the default selection
            if(this.getJobInputs().getFaultCategory() == null || this.getJobInputs().getFaultCategory() == FaultCategory.ALL)               
                return rb.getString("FAULT_STATE_ALL");            
            if(this.getJobInputs().getFaultCategory() == FaultCategory.BPEL)
                return rb.getString("BPEL_CATEGORY");            
            if(this.getJobInputs().getFaultCategory() == FaultCategory.BPMN)
                return rb.getString("BPMN_CATEGORY");            
            if(this.getJobInputs().getFaultCategory() == FaultCategory.MEDIATOR)
                return rb.getString("MEDIATOR_CATEGORY");
            return "";            
        }
        
        /**
         * Only LAST_1_DAY and CUSTOM have labels; a null or any other period gives an empty
         * string, unlike the instance-creation period, which falls back to the one-day label.
         */
        public String getTimePeriod(){
            if (this.getJobInputs() == null)
                return "";
            
            ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());          
            if(this.getJobInputs().getTimePeriod() == FaultTimePeriod.LAST_1_DAY)
               return rb.getString("BULK_TIME_PERIOD_ONE_DAY");
            if(this.getJobInputs().getTimePeriod() == FaultTimePeriod.CUSTOM)
               return rb.getString("BULK_TIME_PERIOD_CUSTOM"); 
            return "";            
        }
        
        /**
         * Needs getParams12() to be non-null once inputs are loaded. A null or unmatched creation
         * period falls back to the one-day label, so a period always shows.
         */
        public String getInstCrTimePeriod(){
            if (this.getJobInputs() == null)
                return "";
            
            ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());                      
            if(this.getJobInputs().getParams12().getInstCrTimePeriod() == FaultTimePeriod.LAST_1_DAY)
                return rb.getString("BULK_TIME_PERIOD_ONE_DAY");
            if(this.getJobInputs().getParams12().getInstCrTimePeriod() == FaultTimePeriod.CUSTOM)
                return rb.getString("BULK_TIME_PERIOD_CUSTOM");
            return rb.getString("BULK_TIME_PERIOD_ONE_DAY");
        }
        
        /**
         * LAST_1_DAY and CUSTOM get period labels, while NONE, null and any other value all give
         * the BPEL_FAULT_RETRY_SUCC_ACTION_DEFAULT label.
         */
        public String getInstUpTimePeriod(){
            if (this.getJobInputs() == null)
                return "";
            
            ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());                      
            if(this.getJobInputs().getParams12().getInstUpdatedTimePeriod()  == FaultTimePeriod.LAST_1_DAY)
               return rb.getString("BULK_TIME_PERIOD_ONE_DAY");  
            if(this.getJobInputs().getParams12().getInstUpdatedTimePeriod()  == FaultTimePeriod.CUSTOM)
               return rb.getString("BULK_TIME_PERIOD_CUSTOM");
            if(this.getJobInputs().getParams12().getInstUpdatedTimePeriod()  == FaultTimePeriod.NONE)
                return rb.getString("BPEL_FAULT_RETRY_SUCC_ACTION_DEFAULT");
            return rb.getString("BPEL_FAULT_RETRY_SUCC_ACTION_DEFAULT");              
        }
        
        /**
         * System, business and policy types map to their keys, with policy shown through
         * OWSM_FAULT_DROP_DOWN, and any other type gives an empty string; getParams12() must be
         * non-null once inputs are loaded.
         */
        public String getFaultType(){           
            ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());          
            if (this.getJobInputs() == null)
                return "";
            SearchParameters12c params = this.getJobInputs().getParams12();
            FaultType type = params.getFaultType();
            
             if(type == FaultType.SYSTEM_FAULT)
                 return rb.getString("SYSTEM_FAULTS");
            if(type == FaultType.BUSINESS_FAULT)
                 return rb.getString("BUSINESS_FAULTS") ;
            if(type == FaultType.POLICY_FAULT)
                 return rb.getString("OWSM_FAULT_DROP_DOWN");
            return ""; 
        }

    /**
     * initializeData reads this field, so it must be set before that method runs.
     */
    public void setJob(BulkRecoveryJob job) {
        this.job = job;
    }

    public BulkRecoveryJob getJob() {
        return job;
    }

    /**
     * Needed by initializeData for every query, so it must be set before that method runs.
     */
    public void setModel(BulkRecoveryModel model) {
        this.model = model;
    }

    public BulkRecoveryModel getModel() {
        return model;
    }
    
    public void setErrType(String errType) {
        this.errType = errType;
    }

    public String getErrType() {
        return errType;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setJobOutput(BulkRecoveryJobOutput jobOutput) {
        this.jobOutput = jobOutput;
    }

    public BulkRecoveryJobOutput getJobOutput() {
        return jobOutput;
    }

    public void setJobInputs(BulkRecoveryOptions jobInputs) {
        this.jobInputs = jobInputs;
    }

    public BulkRecoveryOptions getJobInputs() {
        return jobInputs;
    }

    public void setTargetVerCat(String targetVerCat) {
        this.targetVerCat = targetVerCat;
    }

    public String getTargetVerCat() {
        return targetVerCat;
    }
}
