/*
 * Holds one protection policy's values as a page binds them, and turns them into deployment
 * procedure submissions that create, edit or delete that policy. Create and update both call
 * submitDeploymentProcedure with a flag, which picks the procedure name, the submission type and
 * two edit-only properties; delete has its own method that sends only the policy name. Each
 * submission looks up a procedure by name on the execution context's connection, fills its config
 * data plus one target in protectionPolicyList, submits it and reports the outcome as a dialog
 * through buildDPConfirmationMessage. getProtectedDatabases joins the policy's databases, read
 * over the RA connection held in the session, with target info from the OMS repository, matched by
 * lowercased db unique name. cleanup resets a subset of the form fields to their defaults.
 */
package oracle.sysman.am.br.facade;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.adapter.EntityToBeanConverter;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Instances are mutable and have no synchronization. One instance carries both the form input for
 * a policy and the view bindings (iterator and master table) used alongside it.
 */
public class ProtectionPolicyDrillDownRowBean {
	/**
	 * Shared by all instances; used at fine level for submission details and at severe level for
	 * exceptions caught while submitting.
	 */
	private static Logger mLogger = Logger.getLogger(ProtectionPolicyDrillDownRowBean.class.getName());

	/**
	 * Resolved once per instance with the client locale at construction time, so a locale change
	 * after that is not reflected; the keys PROCEDURE_NOT_EXIST, PROC_SUBMIT_SUCCESS and
	 * PROC_SUBMIT_FAILED are read from it.
	 */
	private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
    private String mPolicyName;
    private String mPolicyNameDesc;
    private Double mProtKey;
    private String mSlName;
    /**
     * A primitive, unlike the other numeric keys, so it reads as 0.0 until set and can never hold
     * null.
     */
    private double mSlKey;
    private String mPollingName;
    /**
     * Sent unchanged as diskRecoveryWindowGoal; the unit, without-unit and seconds fields below
     * are separate values that the page keeps in step, and no method here derives one from
     * another.
     */
    private String mRecWindowGoal;
    /**
     * Sent as mediaManagerRecoveryWindow; cleanup nulls it.
     */
    private String mRecWindowSbt;
    private String mRepServerList;
    private Double mRecWindowRatio;
    private String mSbtJobName;
    private String mPollingLocation;
    private Integer mSbtJobNameLen;
    private Integer mRepServerListLen;
    private String mRecWindowGoalWithUnit;
    private String mFrequency;
    /**
     * Starts as null, but cleanup sets it to "OFF".
     */
    private String mRestoreCompression;
    private String mDeleteInput;
    private String mGuaranteedCopy;
    /**
     * Read through getRecWindowGoalWithoutUnit, which substitutes 1 for null; the sibling
     * without-unit getters return null as is.
     */
    private Integer m_recWindowGoalWithoutUnit;
    private Integer m_recWindowSbtWithoutUnit;
    /**
     * The frequency count exists twice, as this string and as the Integer below; each has its own
     * accessors and neither updates the other.
     */
    private String mFrequencyWithoutUnit;
    private Integer m_frequencyWithoutUnit;
    /**
     * The unit fields start as "DAY", and cleanup restores that value for the goal, media manager,
     * frequency and compliance units.
     */
    private String mRecWindowUnit = "DAY";
    private String mRecWindowSbtUnit = "DAY";
    private String mFrequencyUnit = "DAY";
    /**
     * Primitive, so setDeleteInputBoolean unboxes its argument; cleanup sets it back to false.
     */
    private boolean mDeleteInputBoolean = false;
    private String mRecWindowGoalWithDayUnit;
  private String mFrequencyWithDayUnit;
   private String mRecWindowSbtWithDayUnit;
   /**
    * Overwritten by each call to getProtectedDatabases(), so a list stored through
    * setProtectedDatabases only lasts until the next read.
    */
   private List<ProtectedDbPPDetailRowBean> mProtectedDatabases;
   private DCIteratorBinding mIter;
   private RichTable mMasterTable;
   private Integer mStorageNumber;
   private boolean mEditOption;
   /**
    * Sent as existingPollingLocation, and only for an edit submission.
    */
   private String mExistingPollingLocation;
  private boolean mIsReturnFromRFB;
  private String mMaxRetentionWindow;
  private String mMaxRetentionWindowWithDayUnit;
  private String mMaxRetentionWindowUnit = "DAY";
  private Integer m_maxRetentionWindowWithoutUnit;
  private String mUnprotectedWindow;
  private String mUnprotectedWindowWithDayUnit;
  private String mUnprotectedWindowUnit = "DAY";
  private Integer m_unprotectedWindowWithoutUnit;
  private String mUnprotectedWindowThresholdDisplay;
  private Double mRecWindowGoalSeconds;
  private Double mRecWindowSbtSeconds;
  private Double mFrequencySeconds;
  private Double mMaxRetentionWindowSeconds;
   private Double mUnprotectedWindowSeconds;
   private Timestamp mMaxRetentionWindowTimeStamp;
   /**
    * Null at construction and "YES" after cleanup; sent as allowBackupDeletion.
    */
   private String mAllowDeletion;
   /**
    * Sent as backupRedoFailover; cleanup leaves it unchanged.
    */
   private String mStoreAndForward;
   /**
    * Sent as archivedLogBackupCompression. cleanup does not reset it, so a value chosen earlier
    * survives a cleanup.
    */
   private String m_logCompressionAlgorithm = "BASIC";
   private String m_autotuneReservedSpace;
   
   private String m_recWindowCompliance;
   private String m_recWindowComplianceUnit = "DAY";
   private String m_recWindowComplianceWithUnit;
   private Integer m_recWindowComplianceWithoutUnit;
   private String m_recWindowComplianceWithDayUnit;
   private Double m_recWindowComplianceSeconds;
   /**
    * Null at construction and "NO" after cleanup; sent as keepCompliance.
    */
   private String m_keepCompliance;
   private String m_secureMode;
   private String m_level0Refresh;
   private String m_level0RefreshDays;
    
   
    /**
     * Prepares the bean for a fresh form. It nulls the text and count fields and restores the unit
     * defaults. It also gives guaranteed copy, allow deletion, restore compression and keep
     * compliance explicit values, where a new instance has null. The policy name, key,
     * store-and-forward, compression algorithm, retention and unprotected window strings, seconds
     * fields and secure or level 0 settings are left as they were.
     */
    public void cleanup() {
        mPolicyNameDesc = null;
        mSlName = null;
        mPollingName = null;
        mRecWindowGoal = null;
        mRecWindowSbt = null;
        // These string defaults are sent as is on the next submission if the page does not
        // overwrite them.
        mGuaranteedCopy="NO";
        mAllowDeletion="YES";
        mRestoreCompression="OFF";
        mFrequency = null;
        mRecWindowUnit = "DAY";
        mRecWindowSbtUnit = "DAY";
        mFrequencyUnit = "DAY";
        // Both without-unit fields for recovery windows go back to null.
        // getRecWindowGoalWithoutUnit then reads 1, while the others read null.
        m_recWindowGoalWithoutUnit = null;
       m_unprotectedWindowWithoutUnit = null;
        m_recWindowSbtWithoutUnit = null;
       m_maxRetentionWindowWithoutUnit = null;
        mFrequencyWithoutUnit = null;
        m_frequencyWithoutUnit = null;
        mDeleteInputBoolean = false;
        mPollingLocation = null;
        mRecWindowGoalWithDayUnit = null;
        m_recWindowCompliance = null;
        m_recWindowComplianceWithUnit = null;
        m_recWindowComplianceWithoutUnit = null;
        m_recWindowComplianceWithDayUnit = null;
        
        // The compliance unit is restored together with the compliance values cleared above, so
        // the unit and value start out matched.
        m_recWindowComplianceUnit = "DAY";
        m_keepCompliance = "NO";
    }
    
    /**
     * Sent as the storageLocation property on create and edit.
     */
    public void setSlName(String Name) {
    mSlName = Name;
    }

    public String getSlName() { 
        return mSlName;
    }

    /**
     * Unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setSlKey(Double SlKey) {
        mSlKey = SlKey;
    }

    /**
     * Boxes the primitive, so the result is never null; it is 0.0 before any set.
     */
    public Double getSlKey() {
        return mSlKey;
    }
    
    /**
     * Wraps any exception that reaches here in DataControlException, so the data control layer
     * sees one checked type. The submit result is shown as a dialog rather than returned.
     */
    public void deleteProtectionPolicy() throws DataControlException
    { 
    try{
      submitDeleteProtectionPolicyDP();
    } catch (Exception e) {
        throw new DataControlException(e);
    }
  }

    /**
     * The value sent as deleteBackupsAfterCopy is read from the string field through
     * getDeleteInput, not from mDeleteInputBoolean.
     */
    public void createProtectionPolicy() throws DataControlException {
        int deleteInput = 0;
        if (mDeleteInputBoolean) {
            deleteInput = 1;
        }
        try {
            /**
             * submit procedure for Create Protection Policy
             */
            submitDeploymentProcedure(true);
        } catch (Exception e) {
            throw new DataControlException(e);
        }
        
    }

    /*
      * Gets the procedure name and target name
      * create the procedure configuration to submit the procedure
      */
    private void submitDeploymentProcedure(boolean bCreatePP) {
        // bCreatePP picks AmManageProtectionPolicy and createProtectionPolicy when true, and
        // AmEditProtectionPolicy and editProtectionPolicy when false. dpName and executionId start
        // as null, so a failure before submission builds the failure dialog with a null job name.
        String dpName = null;
        String executionId = null;
        String submissionID = null;
        String procedureName = null;
        try {

            EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
            // The procedure manager is built on the execution context's connection; procedure
            // lookup, configuration, submission and execution info all go through this one
            // manager.
            Connection repConn = exeContext.getConnection();
            ProcedureManager pm = ProcedureManagerFactory.instance(repConn).getManager();
            // A null result is not an exception here; it is reported to the user by the branch
            // below.
            Procedure p = pm.getLatestProcedureByName((bCreatePP ? "AmManageProtectionPolicy" : "AmEditProtectionPolicy"));
            EMContext emContext = EMContext.getCurrentEMContext();
            ContextObject pageContext = emContext.getPageContext();
            // The current page context's name serves as the RA target name; it keys the session
            // credential lookup and is sent both as a config variable and as a target property.
            String raTargetName = pageContext.getName();
           // When no procedure is found, only this error dialog is shown. Nothing is submitted and
           // no confirmation message is built.
           if (p == null) {
                String message =
                        MessageFormat.format((mResourceBundle.getString("PROCEDURE_NOT_EXIST")),
                                           (bCreatePP ? "AmManageProtectionPolicy" :
                                            "AmEditProtectionPolicy"));
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true);
            } else {
                mLogger.fine("submitDeploymentProcedure" + "() and generate the procedure for create/edit Protection Policies");
                // Starts from a fresh configuration of the procedure each time, so only the values
                // set below are filled.
                ProcedureConfiguration pc = pm.createProcedureConfiguration(p);

                ConfigData createPolicyConfData = pc.getConfigData();

                // One new target is created in this list and added only after all of its
                // properties are set.
                TargetList dbPolicyList = createPolicyConfData.getTargetList("protectionPolicyList");
                /*
                     * new target
                     */
                Target dbTargetItem = dbPolicyList.createTarget();
                // Only the credential reference's GUID goes into the configuration, as
                // raAdminGuid. The property values below come from the getters at call time, so
                // the page must have bound its fields before this runs, and the submission type is
                // sent both as a config variable and as the target's operationType.
                EMCredentialReference raAdminCredRef =
                    SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo(raTargetName).getAmCredential().getCredentialReference();
                ((ScalarValue)createPolicyConfData.getVar("raAdminGuid").getValue()).setActualValue(raAdminCredRef.getReferenceGuid());
                ((ScalarValue)createPolicyConfData.getVar("raTargetName").getValue()).setActualValue(raTargetName);
                ((ScalarValue)createPolicyConfData.getVar("submissionType").getValue()).setActualValue((bCreatePP ?
                                                                                                      "createProtectionPolicy" :
                                                                                                      "editProtectionPolicy"));
                ((ScalarValue)dbTargetItem.getProperty("operationType")).setActualValue((bCreatePP ?
                                                                                                      "createProtectionPolicy" :
                                                                                                      "editProtectionPolicy"));
                ((ScalarValue)dbTargetItem.getProperty("raTargetName")).setActualValue(raTargetName);
                ((ScalarValue)dbTargetItem.getProperty("protectionPolicyName")).setActualValue(getPolicyName());
                ((ScalarValue)dbTargetItem.getProperty("protectionPolicyDescription")).setActualValue(getPolicyNameDesc());
                ((ScalarValue)dbTargetItem.getProperty("diskRecoveryWindowGoal")).setActualValue(getRecWindowGoal());
                ((ScalarValue)dbTargetItem.getProperty("unprotectedDataWindowThreshold")).setActualValue(getUnprotectedWindow());
                ((ScalarValue)dbTargetItem.getProperty("mediaManagerRecoveryWindow")).setActualValue(getRecWindowSbt());
                ((ScalarValue)dbTargetItem.getProperty("maxDiskBackupRetention")).setActualValue(getMaxRetentionWindow());
                ((ScalarValue)dbTargetItem.getProperty("backupPollingLocation")).setActualValue(getPollingLocation());
                ((ScalarValue)dbTargetItem.getProperty("backupPollingFrequency")).setActualValue(getFrequency());
                ((ScalarValue)dbTargetItem.getProperty("deleteBackupsAfterCopy")).setActualValue(getDeleteInput());
                ((ScalarValue)dbTargetItem.getProperty("guaranteedBackupCopy")).setActualValue(getGuaranteedCopy());
                ((ScalarValue)dbTargetItem.getProperty("backupRedoFailover")).setActualValue(getStoreAndForward());
                ((ScalarValue)dbTargetItem.getProperty("allowBackupDeletion")).setActualValue(getAllowDeletion());
                ((ScalarValue)dbTargetItem.getProperty("archivedLogBackupCompression")).setActualValue(getLogCompressionAlgorithm());
                ((ScalarValue)dbTargetItem.getProperty("autotuneReservedSpace")).setActualValue(getAutotuneReservedSpace());
                ((ScalarValue)dbTargetItem.getProperty("recoveryWindowCompliance")).setActualValue(getRecWindowCompliance());
                ((ScalarValue)dbTargetItem.getProperty("keepCompliance")).setActualValue(getKeepCompliance());
                ((ScalarValue)dbTargetItem.getProperty("storageLocation")).setActualValue(getSlName());
                // pollingPolicyName and existingPollingLocation are set only for an edit; a create
                // submission leaves them unset.
                if(!bCreatePP){
                    ((ScalarValue)dbTargetItem.getProperty("pollingPolicyName")).setActualValue(getPollingName());
                    ((ScalarValue)dbTargetItem.getProperty("existingPollingLocation")).setActualValue(getExistingPollingLocation());
                }
                
                // Adding the target last means it goes into the list with every property already
                // filled.
                dbPolicyList.add(dbTargetItem);

                
                // The prefix chosen by the flag is the only input given; both other arguments are
                // null.
                procedureName = AmBrUtil.generateProcedureName((bCreatePP ? "CREATE_PROTECTION_POLICY" :
                                                                    "UPDATE_PROTECTION_POLICY"), null, 
                                                                    null);
                // A null submission ID counts as a failed submission.
                submissionID = pm.submitProcedure(pc, procedureName);
                // Only the first execution info supplies the GUID and name. If that list is null
                // or empty, no dialog is shown at all, neither success nor failure.
                if (submissionID != null) {
                    ArrayList<ProcedureExecutionInfo> execInfo =
                        (ArrayList)pm.getExecutionInfosBySubmissionID(submissionID);
                    if (execInfo != null && execInfo.size() > 0) {
                        executionId = execInfo.get(0).getGUID();
                        dpName = execInfo.get(0).getName();
                        // Logs the submission ID, execution GUID and procedure name at fine level.
                        mLogger.fine("AddDatabaseBean" + ":submitProcedure" +
                                                    "() procedure submitted with submissionID=" + submissionID +
                                                    ",executionId=" + executionId + " for DP name: " + dpName);
                        // The execution GUID is what lets the success message carry a link to the
                        // running procedure.
                        buildDPConfirmationMessage(dpName, true, executionId, null);
                    }
                } else {
                    // Both arguments are still null here, so the failure message shows a null job
                    // name.
                    buildDPConfirmationMessage(dpName, false, executionId, null);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown in the try block are logged here and turned into a failure dialog
            // rather than rethrown.
            mLogger.severe(e.getMessage(), e);
            // buildDPConfirmationMessage declares Exception, so building the failure dialog is
            // itself guarded.
            try {
                buildDPConfirmationMessage(dpName, false, executionId, null);
            } catch (Exception ex) {
                // Logs the first exception's message with the second exception attached.
                mLogger.severe(e.getMessage(), ex);
            }

        }
    }


    /**
     * Follows the same steps as submitDeploymentProcedure, with AmDeleteProtectionPolicy and
     * submission type deleteProtectionPolicy. The target gets only raTargetName and
     * protectionPolicyName, and no operationType.
     */
    private void submitDeleteProtectionPolicyDP() {
        // Kept null until the execution info is read, so an early failure gives a failure dialog
        // with a null job name.
        String dpName = null;
        String executionId = null;
        String submissionID = null;
        String procedureName = null;
        try {
            EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
            Connection repConn = exeContext.getConnection();
            // The manager is built on the execution context's connection, as in
            // submitDeploymentProcedure.
            ProcedureManager pm = ProcedureManagerFactory.instance(repConn).getManager();
            Procedure p =
                pm.getLatestProcedureByName(("AmDeleteProtectionPolicy"));
            EMContext emContext = EMContext.getCurrentEMContext();
            ContextObject pageContext = emContext.getPageContext();
            // The page context name is the RA target name, used for the credential lookup and sent
            // as two values.
            String raTargetName = pageContext.getName();

            // When the procedure is missing, the error dialog replaces submission and no
            // confirmation is built.
            if (p == null) {
                String message =
                    MessageFormat.format((mResourceBundle.getString("PROCEDURE_NOT_EXIST")),
                                         ("AmDeleteProtectionPolicy"));
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true);
            } else {
                mLogger.fine("submitDeleteProtectionPolicyDP" + "() and generate the procedure for remove Protection Policies");
                // A fresh configuration, so only the few values set below are sent.
                ProcedureConfiguration pc = pm.createProcedureConfiguration(p);

                ConfigData createPolicyConfData = pc.getConfigData();

                TargetList dbPolicyList = createPolicyConfData.getTargetList("protectionPolicyList");
                /*
                 * new target
                 */
                Target dbTargetItem = dbPolicyList.createTarget();
                // The policy to delete is identified only by getPolicyName, so mPolicyName must be
                // set before the call.
                EMCredentialReference raAdminCredRef =
                    SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo(raTargetName).getAmCredential().getCredentialReference();
                ((ScalarValue)createPolicyConfData.getVar("raAdminGuid").getValue()).setActualValue(raAdminCredRef.getReferenceGuid());
                ((ScalarValue)createPolicyConfData.getVar("raTargetName").getValue()).setActualValue(raTargetName);
                ((ScalarValue)createPolicyConfData.getVar("submissionType").getValue()).setActualValue("deleteProtectionPolicy");
                ((ScalarValue)dbTargetItem.getProperty("raTargetName")).setActualValue(raTargetName);
                ((ScalarValue)dbTargetItem.getProperty("protectionPolicyName")).setActualValue(getPolicyName());
                // Added after its two properties are set, the same order the create and edit path
                // uses.
                dbPolicyList.add(dbTargetItem);
                // Uses the DELETE_PROTECTION_POLICY prefix with the other two arguments null.
                procedureName = AmBrUtil.generateProcedureName("DELETE_PROTECTION_POLICY", null, null);
                submissionID = pm.submitProcedure(pc, procedureName);
                // A null ID leads to the failure dialog; an empty or null execution info list
                // leads to no dialog.
                if (submissionID != null) {
                    ArrayList<ProcedureExecutionInfo> execInfo =
                        (ArrayList)pm.getExecutionInfosBySubmissionID(submissionID);
                    if (execInfo != null && execInfo.size() > 0) {
                        // Only the first execution info is read.
                        executionId = execInfo.get(0).getGUID();
                        dpName = execInfo.get(0).getName();
                        mLogger.fine("AddDatabaseBean" + ":submitProcedure" +
                                    "() procedure submitted with submissionID=" + submissionID +
                                    ",executionId=" + executionId + " for DP name: " + dpName);
                        buildDPConfirmationMessage(dpName, true, executionId, null);
                    }
                } else {
                    buildDPConfirmationMessage(dpName, false, executionId, null);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and shown as a failure dialog; nothing propagates from the try
            // block to deleteProtectionPolicy.
            mLogger.severe(e.getMessage(), e);
            try {
                // A failure while building the dialog is logged with the first exception's
                // message.
                buildDPConfirmationMessage(dpName, false, executionId, null);
            } catch (Exception ex) {
                mLogger.severe(e.getMessage(), ex);
            }
        }
    }


    /*
       * Display Procedure Submit confirmation
       */
    public void buildDPConfirmationMessage(String jobName, boolean isSuccess, String executionID,
                                           String errorMsg) throws Exception {

        // Builds either a confirmation or an error dialog from the resource bundle and shows it
        // with the same text as summary and detail.
        Object[] args = null;
        String message;
        AdfUtil.MESSAGE_TYPE messageType;

        // Success needs both the flag and a non-empty executionID. A true flag with a null or ""
        // execution ID falls through to the failure message. Example: ("job1", true, "abc", null)
        // formats PROC_SUBMIT_SUCCESS with {getDPUrl("abc"), "job1"}.
        if (isSuccess && executionID != null && executionID.length() > 0) {
            args = new Object[2];
            args[0] = AmBrUtil.getDPUrl(executionID);
            args[1] = jobName;
            message = MessageFormat.format((mResourceBundle.getString("PROC_SUBMIT_SUCCESS")), args);
            messageType = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
        } else {
            // The failure message takes only the job name, and MessageFormat prints a null
            // argument as "null".
            args = new Object[1];
            args[0] = jobName;

            message = MessageFormat.format((mResourceBundle.getString("PROC_SUBMIT_FAILED")), args);
            // errorMsg is appended on a new line only when non-empty; every call in this class
            // passes null.
            if (errorMsg != null && errorMsg.length() > 0) {
                message = message.concat("\n" + errorMsg);
            }

            messageType = AdfUtil.MESSAGE_TYPE.ERROR;
        }

        // The formatted text passes through AmBrUtil.getMessageUrl before display, for success and
        // failure alike.
        message = AmBrUtil.getMessageUrl(message);
        AdfUtil.showMessageDialog(messageType, message, message, true);
    }

    /**
     * Same submission as create, but with the flag false. It uses AmEditProtectionPolicy and also
     * sends pollingPolicyName and existingPollingLocation.
     */
    public void updateProtectionPolicy() throws DataControlException {
      int deleteInput = 0;
      if (mDeleteInputBoolean) {
          deleteInput = 1;
      }
      try {
      submitDeploymentProcedure(false);
  } catch (Exception e) { 
      throw new DataControlException(e);
  }
  }
    
   /**
    * Queries two databases in turn: policy membership from the RA connection held in the session,
    * then target attributes from the OMS repository. The two results are then merged into row
    * beans.
    */
   public List<ProtectedDbPPDetailRowBean> getProtectedDatabases(String policyName) throws DataControlException {
   // Set only by the merge, since any exception is rethrown before the return.
   List<ProtectedDbPPDetailRowBean> returnProtectedDbDrillDownBeans = null;
  /**
    * Use the Jdbc Connection instance in the http Session to query
    * query the RA repository db
    * Take that information and query the OMS repo db
    * for common attributes
    * return the beans to the DataControl
    */
   try {
       // Connect to RA repo
       Connection connection = SessionConnectionInfoUtils.getTargetDbConnection();
       // Finds the protected database rows that use policyName.
       ProtectedDatabaseTargetDbDAO targetDao = new ProtectedDatabaseTargetDbDAO();
       List<ProtectedDatabaseTargetDbEntityRow> protDbTargetEntityRows =
           targetDao.findProtectedDatabasesForPP(connection, policyName);
       // Rows with a null db unique name are left out of the lookup keys but still reach the merge
       // below.
       List<String> dbUniqueNames = new ArrayList<String>();
       for (ProtectedDatabaseTargetDbEntityRow row : protDbTargetEntityRows) {
           // Lowercasing with Locale.US keeps the keys the same whatever the default locale;
           // "ORCL" becomes "orcl".
           if(row.getDbUniqueName() != null)
             dbUniqueNames.add((row.getDbUniqueName()).toLowerCase(Locale.US));
       }
       // connect to OMS repo
       EmDataSource repoDataSource = EmDataSourceFactory.createRepoDataSource();
       // A second connection, separate from the RA one, used only for the target info query.
       Connection con2 = repoDataSource.getConnection();
       TargetDAO targetInfoDao = new TargetDAO();
       // The lowercased names are passed as an Object array.
       Map<String, EmTargetEntityRow> targetInfoMap =
           targetInfoDao.getTargetInfosBasedOnDBUniqueNames(con2, dbUniqueNames.toArray());
       // Now merge the information
       returnProtectedDbDrillDownBeans=
         EntityToBeanConverter.mergeResultsForPPDetailTable(protDbTargetEntityRows,targetInfoMap);
   } catch (Exception e) {
       // Every failure, from either connection or the merge, is wrapped in DataControlException.
       throw new DataControlException(e);
   }
   
   return returnProtectedDbDrillDownBeans;
  }
    
    /**
     * The value stored here is replaced on the next call to getProtectedDatabases().
     */
    public void setProtectedDatabases(List<ProtectedDbPPDetailRowBean> ProtectedDatabases) {
        mProtectedDatabases = ProtectedDatabases;
    }

   /**
    * Runs both queries on every call with the current mPolicyName and caches the result in
    * mProtectedDatabases.
    */
   public List<ProtectedDbPPDetailRowBean> getProtectedDatabases() throws DataControlException {
        mProtectedDatabases = getProtectedDatabases(mPolicyName);
        return mProtectedDatabases;
    }
    
    /**
     * Sent as protectionPolicyName on create, edit and delete, and used as the filter for
     * getProtectedDatabases().
     */
    public void setPolicyName(String mPolicyName) {
        this.mPolicyName = mPolicyName;
    }

    public String getPolicyName() {
        return mPolicyName;
    }

    public void setProtKey(Double mProtKey) {
        this.mProtKey = mProtKey;
    }

    public Double getProtKey() {
        return mProtKey;
    }

    /**
     * Sent as pollingPolicyName, and only on edit.
     */
    public void setPollingName(String mPollingName) {
        this.mPollingName = mPollingName;
    }

    public String getPollingName() {
        return mPollingName;
    }

    public void setRecWindowGoal(String mRecWindowGoal) {
        this.mRecWindowGoal = mRecWindowGoal;
    }

    public String getRecWindowGoal() {
        return mRecWindowGoal;
    }

    public void setRecWindowSbt(String mRecWindowSbt) {
        this.mRecWindowSbt = mRecWindowSbt;
    }

    public String getRecWindowSbt() {
        return mRecWindowSbt;
    }

    public void setRepServerList(String mRepServerList) {
        this.mRepServerList = mRepServerList;
    }

    public String getRepServerList() {
        return mRepServerList;
    }

    public void setRecWindowRatio(Double mRecWindowRatio) {
        this.mRecWindowRatio = mRecWindowRatio;
    }

    public Double getRecWindowRatio() {
        return mRecWindowRatio;
    }

    public void setSbtJobName(String mSbtJobName) {
        this.mSbtJobName = mSbtJobName;
    }

    public String getSbtJobName() {
        return mSbtJobName;
    }

    /**
     * Sent as backupPollingLocation on create and edit.
     */
    public void setPollingLocation(String mPollingLocation) {
        this.mPollingLocation = mPollingLocation;
    }

    public String getPollingLocation() {
        return mPollingLocation;
    }

    public void setSbtJobNameLen(Integer mSbtJobNameLen) {
        this.mSbtJobNameLen = mSbtJobNameLen;
    }

    public Integer getSbtJobNameLen() {
        return mSbtJobNameLen;
    }

    public void setRepServerListLen(Integer mRepServerListLen) {
        this.mRepServerListLen = mRepServerListLen;
    }

    public Integer getRepServerListLen() {
        return mRepServerListLen;
    }

    public void setRecWindowGoalWithUnit(String mRecWindowGoalWithUnit) {
        this.mRecWindowGoalWithUnit = mRecWindowGoalWithUnit;
    }

    public String getRecWindowGoalWithUnit() {
        return mRecWindowGoalWithUnit;
    }
    
    /**
     * Sent as backupPollingFrequency on create and edit.
     */
    public void setFrequency(String mFrequency) {
        this.mFrequency = mFrequency;
    }

    public String getFrequency() {
        return mFrequency;
    }
    
    public void setRestoreCompression(String mRestoreCompression) {
        this.mRestoreCompression = mRestoreCompression;
    }

    public String getRestoreCompression() {
        return mRestoreCompression;
    }

    /**
     * Supplies deleteBackupsAfterCopy in submissions; separate from the Boolean accessors below.
     */
    public void setDeleteInput(String mDeleteInput) {
        this.mDeleteInput = mDeleteInput;
    }

    public String getDeleteInput() {
        return mDeleteInput;
    }

    /**
     * Sent as guaranteedBackupCopy; cleanup sets it to "NO".
     */
    public void setGuaranteedCopy(String mGuaranteedCopy) {
        this.mGuaranteedCopy = mGuaranteedCopy;
    }

    public String getGuaranteedCopy() {
        return mGuaranteedCopy;
    }
    
    /**
     * Sent as protectionPolicyDescription; cleanup nulls it.
     */
    public void setPolicyNameDesc(String mPolicyNameDesc) {
        this.mPolicyNameDesc = mPolicyNameDesc;
    }

    public String getPolicyNameDesc() {
        return mPolicyNameDesc;
    }

    public void setRecWindowGoalWithoutUnit(Integer val) {
      m_recWindowGoalWithoutUnit = val;
  }

    /**
     * Substitutes 1 when unset, so after cleanup or on a new instance this returns 1 rather than
     * null.
     */
    public Integer getRecWindowGoalWithoutUnit() {
      return m_recWindowGoalWithoutUnit == null ? 1 : m_recWindowGoalWithoutUnit.intValue();
  }
    
    public void setFrequencyWithoutUnit(String mFrequencyWithoutUnit) {
        this.mFrequencyWithoutUnit = mFrequencyWithoutUnit;
    }

    public String getFrequencyWithoutUnit() {
        return mFrequencyWithoutUnit;
    }
    
    /**
     * Stores the Integer frequency count, kept apart from the string form; cleanup nulls both.
     */
    public void setFrequencyWithoutUnitInt(Integer val) {
    m_frequencyWithoutUnit = val;
}

  public Integer getFrequencyWithoutUnitInt() {
    return m_frequencyWithoutUnit;
}
  
  /**
   * cleanup nulls this, and the getter returns null, with no default.
   */
  public void setRecWindowSbtWithoutUnit(Integer val) {
    m_recWindowSbtWithoutUnit = val;
}

public Integer getRecWindowSbtWithoutUnit() {
    return m_recWindowSbtWithoutUnit;
}

  public void setRecWindowUnit(String mRecWindowUnit) {
      this.mRecWindowUnit = mRecWindowUnit;
  }

  public String getRecWindowUnit() {
      return mRecWindowUnit;
  }

  public void setRecWindowSbtUnit(String mRecWindowSbtUnit) {
      this.mRecWindowSbtUnit = mRecWindowSbtUnit;
    }

  public String getRecWindowSbtUnit() {
      return mRecWindowSbtUnit;
  }
    
  public void setFrequencyUnit(String mFrequencyUnit) {
      this.mFrequencyUnit = mFrequencyUnit;
  }

  public String getFrequencyUnit() {
      return mFrequencyUnit;
  }
  
  /**
   * Unboxes into the primitive field, so passing null throws NullPointerException.
   */
  public void setDeleteInputBoolean(Boolean mDeleteInputBoolean) {
      this.mDeleteInputBoolean = mDeleteInputBoolean;
  }

  /**
   * Boxes the primitive, so it never returns null.
   */
  public Boolean getDeleteInputBoolean() {
      return mDeleteInputBoolean;
  }
  
  public void setRecWindowGoalWithDayUnit(String mRecWindowGoalWithDayUnit) {
      this.mRecWindowGoalWithDayUnit = mRecWindowGoalWithDayUnit;
  }

  public String getRecWindowGoalWithDayUnit() {
      return mRecWindowGoalWithDayUnit;
  }

  /**
   * Holds the view component reference given by the page.
   */
  public void setMasterTable(RichTable mMasterTable) {
    this.mMasterTable = mMasterTable;
}

public RichTable getMasterTable() {
    return mMasterTable;
}

public void setStorageNumber(Integer mStorageNumber) {
  this.mStorageNumber = mStorageNumber;
}

public Integer getStorageNumber() {
  return mStorageNumber;
}

public void setEditOption(boolean mEditOption) {
  this.mEditOption = mEditOption;
}

public boolean isEditOption() {
  return mEditOption;
}

/**
 * Sent as existingPollingLocation on edit only.
 */
public void setExistingPollingLocation(String mExistingPollingLocation) {
  this.mExistingPollingLocation = mExistingPollingLocation;
}

public String getExistingPollingLocation() {
  return mExistingPollingLocation;
}

public void setIsReturnFromRFB(boolean mIsReturnFromRFB) {
    this.mIsReturnFromRFB = mIsReturnFromRFB;
  }

  public boolean isIsReturnFromRFB() {
    return mIsReturnFromRFB;
  }

  public void setFrequencyWithDayUnit(String mFrequencyWithDayUnit) {
      this.mFrequencyWithDayUnit = mFrequencyWithDayUnit;
  }

  public String getFrequencyWithDayUnit() {
      return mFrequencyWithDayUnit;
  }
  
 public void setRecWindowSbtWithDayUnit(String mRecWindowSbtWithDayUnit) {
      this.mRecWindowSbtWithDayUnit = mRecWindowSbtWithDayUnit;
  }
 
 public String getRecWindowSbtWithDayUnit() {
       return mRecWindowSbtWithDayUnit;
   }
 
 /**
  * Sent as maxDiskBackupRetention; cleanup leaves this string unchanged.
  */
 public void setMaxRetentionWindow(String mMaxRetentionWindow) {
   this.mMaxRetentionWindow = mMaxRetentionWindow;
}

public String getMaxRetentionWindow() {
    return mMaxRetentionWindow;
}

public void setMaxRetentionWindowWithDayUnit(String mMaxRetentionWindowWithDayUnit) {
   this.mMaxRetentionWindowWithDayUnit = mMaxRetentionWindowWithDayUnit;
}

public String getMaxRetentionWindowWithDayUnit() {
    return mMaxRetentionWindowWithDayUnit;
}
 
public void setMaxRetentionWindowUnit(String mMaxRetentionWindowUnit) {
    this.mMaxRetentionWindowUnit = mMaxRetentionWindowUnit;
}

public String getMaxRetentionWindowUnit() {
    return mMaxRetentionWindowUnit;
}

/**
 * cleanup nulls this count, but not the string form above.
 */
public void setMaxRetentionWindowWithoutUnit(Integer val){
  m_maxRetentionWindowWithoutUnit = val;
}

public Integer getMaxRetentionWindowWithoutUnit(){
  return m_maxRetentionWindowWithoutUnit;
}

/**
 * Sent as unprotectedDataWindowThreshold, and read by getUnprotectedWindowThresholdDisplay.
 */
public void setUnprotectedWindow(String mUnprotectedWindow) {
  this.mUnprotectedWindow = mUnprotectedWindow;
}

public String getUnprotectedWindow() {
  return mUnprotectedWindow;
}

public void setUnprotectedWindowWithDayUnit(String mUnprotectedWindowWithDayUnit) {
     this.mUnprotectedWindowWithDayUnit = mUnprotectedWindowWithDayUnit;
}

public String getUnprotectedWindowWithDayUnit() {
     return mUnprotectedWindowWithDayUnit;
}
 
public void setUnprotectedWindowUnit(String mUnprotectedWindowUnit) {
    this.mUnprotectedWindowUnit = mUnprotectedWindowUnit;
}

public String getUnprotectedWindowUnit() {
    return mUnprotectedWindowUnit;
}

/**
 * cleanup nulls this count, but not the string form.
 */
public void setUnprotectedWindowWithoutUnit(Integer val){
  m_unprotectedWindowWithoutUnit = val;
}

public Integer getUnprotectedWindowWithoutUnit(){
  return m_unprotectedWindowWithoutUnit;
}

public void setUnprotectedWindowThresholdDisplay(String mUnprotectedWindowThresholdDisplay){
  this.mUnprotectedWindowThresholdDisplay = mUnprotectedWindowThresholdDisplay;
}

/**
 * Derives its value from mUnprotectedWindow: null gives null, and any other value v is returned as
 * v.
 */
public String getUnprotectedWindowThresholdDisplay(){
  if (mUnprotectedWindow == null) {
      return null;
  } 
    return mUnprotectedWindow;
}

public void setAllowDeletion(String mAllowDeletion) {
    this.mAllowDeletion = mAllowDeletion;
}

public String getAllowDeletion() {
    return mAllowDeletion;
}

public void setRecWindowGoalSeconds(Double mRecWindowGoalSeconds) {
  this.mRecWindowGoalSeconds = mRecWindowGoalSeconds;
}

/**
 * Sent as backupRedoFailover on create and edit.
 */
public void setStoreAndForward(String mStoreAndForward) {
    this.mStoreAndForward = mStoreAndForward;
}

public String getStoreAndForward() {
    return mStoreAndForward;
}

/**
 * Overrides the "BASIC" default; sent as archivedLogBackupCompression.
 */
public void setLogCompressionAlgorithm(String logCompressionAlgorithm) {
  m_logCompressionAlgorithm = logCompressionAlgorithm;
}

public String getLogCompressionAlgorithm() {
  return m_logCompressionAlgorithm;
}

public Double getRecWindowGoalSeconds() {
  return mRecWindowGoalSeconds;
}

public void setRecWindowSbtSeconds(Double mRecWindowSbtSeconds) {
  this.mRecWindowSbtSeconds = mRecWindowSbtSeconds;
}

public Double getRecWindowSbtSeconds() {
  return mRecWindowSbtSeconds;
}

public void setFrequencySeconds(Double mFrequencySeconds) {
  this.mFrequencySeconds = mFrequencySeconds;
}

public Double getFrequencySeconds() {
  return mFrequencySeconds;
}


/**
 * Stored and returned as given; no method here converts between it and the string or unit forms.
 */
public void setMaxRetentionWindowSeconds(Double mMaxRetentionWindowSeconds) {
  this.mMaxRetentionWindowSeconds = mMaxRetentionWindowSeconds;
}

public Double getMaxRetentionWindowSeconds() {
  return mMaxRetentionWindowSeconds;
}

public void setUnprotectedWindowSeconds(Double mUnprotectedWindowSeconds) {
   this.mUnprotectedWindowSeconds = mUnprotectedWindowSeconds;
}

public Double getUnprotectedWindowSeconds() {
   return mUnprotectedWindowSeconds;
}
  
/**
 * Stored and returned as given.
 */
public void setMaxRetentionWindowTimeStamp(java.sql.Timestamp  mMaxRetentionWindowTimeStamp) {
  this.mMaxRetentionWindowTimeStamp = mMaxRetentionWindowTimeStamp;
}
  
public Timestamp getMaxRetentionWindowTimeStamp() {
  return mMaxRetentionWindowTimeStamp;
}

/**
 * Sent as autotuneReservedSpace on create and edit; cleanup leaves it unchanged.
 */
public void setAutotuneReservedSpace(String autotuneReservedSpace) { 
  m_autotuneReservedSpace = autotuneReservedSpace;
}

public String getAutotuneReservedSpace() {
  return m_autotuneReservedSpace;
}

/**
 * Sent as recoveryWindowCompliance; cleanup nulls it.
 */
public void setRecWindowCompliance(String recWindowCompliance) {
  m_recWindowCompliance = recWindowCompliance;
}

public String getRecWindowCompliance() {
  return m_recWindowCompliance;
}

public void setRecWindowComplianceWithUnit(String recWindowComplianceWithUnit) {
  m_recWindowComplianceWithUnit = recWindowComplianceWithUnit;
}

public String getRecWindowComplianceWithUnit() {
  return m_recWindowComplianceWithUnit;
}

/**
 * cleanup restores this to "DAY".
 */
public void setRecWindowComplianceUnit(String recWindowComplianceUnit) {
  m_recWindowComplianceUnit = recWindowComplianceUnit;
}

public String getRecWindowComplianceUnit() {
  return m_recWindowComplianceUnit;
}

public void setRecWindowComplianceWithDayUnit(String recWindowComplianceWithDayUnit) {
  m_recWindowComplianceWithDayUnit = recWindowComplianceWithDayUnit;
}

public String getRecWindowComplianceWithDayUnit() {
  return m_recWindowComplianceWithDayUnit;
}

/**
 * cleanup nulls this, and the getter returns null, with no default.
 */
public void setRecWindowComplianceWithoutUnit(Integer val) {
  m_recWindowComplianceWithoutUnit = val;
}

public Integer getRecWindowComplianceWithoutUnit() {
  return m_recWindowComplianceWithoutUnit;
}

public void setRecWindowComplianceSeconds(Double recWindowComplianceSeconds) {
  m_recWindowComplianceSeconds = recWindowComplianceSeconds;
}

public Double getRecWindowComplianceSeconds() {
  return m_recWindowComplianceSeconds;
}

/**
 * Sent as keepCompliance; cleanup sets it to "NO".
 */
public void setKeepCompliance(String keepCompliance) {
this.m_keepCompliance = keepCompliance;
}

public String getKeepCompliance() {
  return m_keepCompliance;
}


/**
 * Stored as a string; cleanup leaves it unchanged.
 */
public void setSecureMode(String secureMode) {
this.m_secureMode = secureMode;
}

public String getSecureMode() {
  return m_secureMode;
}

public void setLevel0Refresh(String level0Refresh) {
this.m_level0Refresh = level0Refresh;
}

public String getLevel0Refresh() {
  return m_level0Refresh;
}

/**
 * Held as a string like the other policy values; cleanup leaves it unchanged.
 */
public void setLevel0RefreshDays(String level0RefreshDays) {
this.m_level0RefreshDays = level0RefreshDays;
}

public String getLevel0RefreshDays() {
  return m_level0RefreshDays;
}
}
