/*
 * Drives a five-stop wizard that creates or edits an audit policy. The constructor loads the
 * localized stop labels, and initializeData takes the shared AuditPolicyModel from page flow scope
 * and caches its target, type and mode. doNext and doPrev save the page model of the stop being
 * left and initialize the one being entered, finding each model by index in PAGEMODEL_NAMES.
 * doSubmit runs the review page's SQL through the policy service and sets msg, which getReturnURL
 * passes back to the audit settings page. initializeData must succeed before getWindowTitle,
 * getProcessName, doNext or doSubmit, since they read m_auditModel.
 */
package oracle.sysman.db.audit.ui;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.audit.model.AuditPolicyModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

/**
 * Bean to handle train actions of an audit train.
 */
public class TrainViewBean extends AbstractTrainViewBean  {
    private static final Category s_log = Category.getInstance("db.auditPolicy");
    /**
     * Maps the keys "step1" to "step5" to localized stop labels; doNext compares a stop name
     * against the "step4" label.
     */
    private HashMap<String, String> m_stopNames    = null;
    private boolean                 m_disableTrain = false;
    private ResourceBundle          m_mssgBundle   = null;
    private AuditPolicyModel        m_auditModel   = null;
    /**
     * m_target, m_type and m_auditMode are copied from the model by initializeData and stay null
     * if that never succeeds.
     */
    private String                m_target       = null;
    private String                m_type         = null;
    private String                m_auditMode    = null;
    /**
     * Holds "POLICY_ALTERED:<name>" or "POLICY_CREATED:<name>" after a successful submit and null
     * after a failed one; getReturnURL sends it as the "msg" parameter.
     */
    private String                msg            = null;
  
    /**
     * Array index is the one-based step number minus one, so step 1 uses index 0 and the review
     * model is index 4.
     */
    private final static String[] PAGEMODEL_NAMES =
    { "pageFlowScope.privRolePageModel", "pageFlowScope.compActionsPageModel",
      "pageFlowScope.objActionsPageModel", "pageFlowScope.conditionsPageModel",
      "pageFlowScope.reviewPageModel" };
    /**
     * Uses the same zero-based indices as PAGEMODEL_NAMES; doNext only ever sets index 1, the
     * component actions stop.
     */
    private boolean []disableStops = new boolean[5];

    /**
     * Default constructor
     */
    public TrainViewBean() {
        // The client locale selects the bundle; getString throws MissingResourceException if any
        // of the five keys is absent.
        Locale locale = NLSUtil.getClientLocale();
        m_mssgBundle =
            ResourceBundle.getBundle("oracle.sysman.db.audit.ui.DbAuditMsg",
                                     locale);
        // Disable "plus one" stop navigation
        setEnablePlusOne(false);        
        // add stop names
        m_stopNames = new HashMap<String, String>();
        
        // Labels are added in the same order as PAGEMODEL_NAMES, so "stepN" names the stop whose
        // model is at index N-1.
        m_stopNames.put("step1", m_mssgBundle.getString("PRIV_AND_ROLE"));
        m_stopNames.put("step2", m_mssgBundle.getString("COMP_ACTIONS"));
        m_stopNames.put("step3", m_mssgBundle.getString("OBJ_ACTIONS"));
        m_stopNames.put("step4", m_mssgBundle.getString("CONDITIONS"));
        m_stopNames.put("step5", m_mssgBundle.getString("REVIEW"));
    }

    /**
     * @return window title for the train
     */
    
    public String getWindowTitle() {
        // As in doSubmit, any mode other than "edit" is treated as create.
        // This needs m_auditModel, which is set only by initializeData.
        if(!"edit".equalsIgnoreCase(m_auditModel.getAuditMode()))
             return m_mssgBundle.getString("CREATE_AUDIT_POLICY_FLOW");
        else 
           return  m_mssgBundle.getString("EDIT_AUDIT_POLICY_FLOW");
    }

    /**
     * @return process name for the train
     */
    
    public String getProcessName() {
        // A null mode is not "edit", so it is treated as create, matching getWindowTitle.
        if(!"edit".equalsIgnoreCase(m_auditModel.getAuditMode()))
            return m_mssgBundle.getString("CREATE_AUDIT_POLICY_FLOW");
        else return m_mssgBundle.getString("EDIT_AUDIT_POLICY_FLOW");
    }

    /**
     * @return Object containing the result of whole train process 
     */
    
    public Object getResult() {
        return null;
    }

    
    public void processCancel(ActionEvent actionEvent) {
       
    }

    public void processTrain(ActionEvent ae) {
       // Only sets the superclass stop flag; no other work happens here.
       setStopTrain(true);
    }
    
    public String doCancel() {
        return "gotoAuditSettings";
    }

    public String doSubmit() {
        String returnOutcome=null;
        // The review page model supplies both the generated SQL and the policy bean with the name
        // and comment.
        ReviewPageModel rpm =
            (ReviewPageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[4]);
        String sql = rpm.getAuditSQL();
        String mssg=null;
        // mssg is the bundle key for the failure dialog; a null mode takes the create branch.
        if(m_auditMode != null && m_auditMode.equalsIgnoreCase("edit")) {
            mssg = "POLICY_NOT_ALTERED";
            // msg is set before executing so getReturnURL can pass the outcome to the settings
            // page. Every failure branch resets it to null.
            msg = "POLICY_ALTERED:"+ rpm.getPolicyBean().getName();
        } else {
            mssg = "POLICY_NOT_CREATED";
            msg = "POLICY_CREATED:"+ rpm.getPolicyBean().getName();
        }
        try {
            // A return value of exactly 1 counts as success; any other value leaves the user on
            // the page with an error dialog.
            int sucess =
                m_auditModel.getAuditPolicyService().executeAuditPolicy(sql,
                                                                        m_auditMode);
            // The comment update runs before the result is checked, so it is attempted even when
            // execution did not return 1; an exception here falls into the catch blocks and clears
            // msg.
            if (rpm.getPolicyBean().getComment() != null) {
                m_auditModel.getAuditPolicyService().updateAuditPolicyComment(rpm.getPolicyBean().getName(), 
                                                                              rpm.getPolicyBean().getComment());
            }
            if (sucess != 1) {
                msg = null;
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rpm.getMssgBundle().getString(mssg), 
                                          rpm.getMssgBundle().getString(mssg));
            } else {
                returnOutcome="gotoAuditSettings";
            }
        } catch (SQLException ex) {
            msg = null;
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rpm.getMssgBundle().getString(mssg),
                                    rpm.getMssgBundle().getString(mssg)+ex.getMessage());
            s_log.error("SQL Exception while creating the audit policy :  ",
                        ex);
        } catch (Throwable t) {
            msg=null;
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rpm.getMssgBundle().getString(mssg),
                            rpm.getMssgBundle().getString(mssg)+t.getMessage());
            s_log.error("Exception while creating the audit policy : ", t);
        }
        // Null on any failure, which keeps the current view; "gotoAuditSettings" only on success.
        return  returnOutcome;
    }

    public void processSubmit(ActionEvent actionEvent) {

    }

    /**
     * Returns the map itself rather than a copy.
     */
    public HashMap<String, String> getStopNames() {
        return m_stopNames;

    }

    public void setDisableTrain(boolean disableTrain) {
        this.m_disableTrain = disableTrain;
    }

    public boolean isDisableTrain() {
        return m_disableTrain;
    }

    public void initializeData() {
       s_log.debug("Initializing Data for TrainBean: IN");
       AuditPolicyModel model =  
           (AuditPolicyModel)AdfUtil.resolveVariable("pageFlowScope.db_audit_policy_model");
       // Fields are assigned only after model.initializeData returns, so on an exception they keep
       // their previous values, which are null on the first call.
       try { 
           model.initializeData();
           m_auditModel = model;
           m_target = m_auditModel.getTargetName();
           m_type = m_auditModel.getTargetType();
           m_auditMode = m_auditModel.getAuditMode();
       }catch (Exception e) {
           s_log.error("Exception initializing Data for TrainBean :",e);
       }
       s_log.debug("Initializing Data for TrainBean: OUT");
    }

    /**
     * Save the current stop and prepare the next one.
     * For a local policy in a root container, the second stop is disabled.
     */
    @Override
    public String doNext() {
      // save the previous page data
        BasePageModel prevPageModel =
            (BasePageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[getCurrentStep() -
            1]);
        
        // Saves the stop being left before moving on; getCurrentStep is one-based, so step 1 saves
        // index 0.
        prevPageModel.saveData();
        
        // Marking it initialized stops doPrev from calling initializeData on it later and
        // overwriting what was saved.
        if (!prevPageModel.isInitialized()) {
            prevPageModel.setInitialized(true);
        }
        
        BasePageModel curPageModel = 
            (BasePageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[getCurrentStep()]);
        /*
         * Initialize model if users visits stop for the first time
         */
        
        if(m_auditModel.isRootContainer()){
           // Example: in a root container with scope "local", leaving step 1 sets disableStops[1]
           // and initializes index 2 (object actions) instead of index 1, skipping component
           // actions; scope "common" re-enables it.
           if(getCurrentStep() ==1 && m_auditModel.getAuditScope().equalsIgnoreCase("local")) {
                disableStops[1] = true;
                curPageModel =  
                    (BasePageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[getCurrentStep()+1]);
           } else if(getCurrentStep() ==1 && m_auditModel.getAuditScope().equalsIgnoreCase("common")) {
                disableStops[1] = false;
                curPageModel =
                    (BasePageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[getCurrentStep()]);
           }
           // Copies the chosen scope into the policy on every forward move in a root container.
           m_auditModel.getAuditPolicy().setPolicyScope(m_auditModel.getAuditScope());
        }
        
        // This runs before super.doNext, so the name is that of the stop being left; when leaving
        // step 4 the model at index 4 (review) is reinitialized every time, while other stops
        // initialize only on first entry.
        if (getCurrentStepName().equalsIgnoreCase(getStopNames().get("step4"))||
            !curPageModel.isInitialized()) {
            curPageModel.initializeData();
            curPageModel.setInitialized(true);
        }

        return super.doNext();
        
    }

    @Override
    public String doPrev() {
        // Saves the stop being left, at index getCurrentStep() - 1.
        BasePageModel curPageModel =
            (BasePageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[getCurrentStep() -
            1]);
        
        curPageModel.saveData();
       
        // Normally targets index getCurrentStep() - 2; if that stop is disabled, goes one further
        // back. Example: on step 3 with disableStops[1] true, index 1 is skipped and index 0 is
        // used.
        BasePageModel prevPageModel =
            (BasePageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[disableStops[getCurrentStep() -2]?getCurrentStep() -3:getCurrentStep() -2]);
        
        // Initialized only if never visited, so data saved earlier is kept.
        if (!prevPageModel.isInitialized()) {
            // Get model up and running
            prevPageModel.initializeData();
  
            // Set flag to show that the model is initialized
            prevPageModel.setInitialized(true);
        }
        return super.doPrev();
    }

    /**
     * Resolves the entry at index getCurrentStep().
     */
    public BasePageModel getCurrentPageModel() {
        BasePageModel curPageModel =
            (BasePageModel)AdfUtil.resolveVariable(PAGEMODEL_NAMES[getCurrentStep()]);
        return curPageModel;
    }

    /**
     * Get the return URL to be used.
     * @return Return URL
     */
    @Override
    public String getReturnURL() {
        s_log.debug("Entering method: getReturnURL");
        // A URL from the superclass wins; the default settings URL is built only when it is null.
        String returnURL = super.getReturnURL();

        // If no returnURL is to be found, default to audit settings page
        PrivilegesAndRolePageModel pageModel =
            (PrivilegesAndRolePageModel)AdfUtil.resolveVariable("pageFlowScope.privRolePageModel");
        // Target and type come from the privileges page model's AuditPolicyModel, not from
        // m_target; msg may be null after a failed submit.
        if (returnURL == null) {
           String target = pageModel.getAuditPolicyModel().getTargetName();
           String type = pageModel.getAuditPolicyModel().getTargetType();
           HashMap props = new HashMap();
           props.put("target",target);
           props.put("type", type);
           props.put("msg",msg);
           // The URL is built from the parameter map first and then encoded as a whole.
           returnURL = URLUtil.getURL("/em/faces/db-audit", props);
           returnURL = URLUtil.encode(returnURL);
        }
        s_log.debug("Leaving method: getReturnURL with " + returnURL);
        return returnURL;
    }

    /**
     * @return target name
     */
    public String getTarget() {
        return m_target;
    }

    public String getType() {
        return m_type;
    }

    /**
     * Despite its name, sets the same m_target field that getTarget returns.
     */
    public void setM_target(String m_target) {
        this.m_target = m_target;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setDisableStops(boolean [] disableStops) {
        // Stores the caller's array directly; doNext writes index 1 and doPrev reads indices up to
        // the current step minus two.
        this.disableStops = disableStops;
    }

    public boolean [] getDisableStops() {
        // Returns the live array, so a caller's changes affect doPrev navigation.
        return disableStops;
    }
}
