/*
 * Prepares and checks the inputs of a deployment procedure that adds protected databases, then
 * reports how its submission went. The build and add methods each take a ConfigData, or one of its
 * variables, and write one named variable such as amDatabase, grantee_name, reservedSpace or
 * dbUniqueNameList. Their values come from the page and from the HTTP session's JDBC connection
 * info, and some of these methods also rename the ProcedureConfiguration. Before submission,
 * getValidateState checks the requested reserved space against storage-location figures that
 * getRsIntroMsg loads into shared state, and validateCredential connects with the chosen
 * credential, saves it and keeps its GUID. The submission handlers then post a localized message,
 * set the progress handler text and refresh the protected database page.
 */
package oracle.sysman.am.br.ui.protectedDb;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.am.br.pojo.dao.RecoveryCatalogTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfoFactory;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.DrillDownPage;
import oracle.sysman.am.br.ui.converter.ObjectNameConverter;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Holds the page state that these steps share: reserved space with its unit and minimum, the
 * storage location snapshot, the selected target GUIDs, the saved credential GUID, and the
 * confirmation popup with its message. Most methods that log call mLogger directly, and only
 * logFineMessage checks it for null, so a logger must be supplied at construction.
 */
public class AbstractProtectedDatabaseOperation {

	/**
	 * Reserved space per database as entered on the page, in the unit held by mSizeUnit.
	 * getValidateState checks it for null and, when it is missing, fails with the minimum in the
	 * message.
	 */
	protected Double mReservedSpace = 0.0;
	/**
	 * Unit letter for the reserved space. T and M are converted to G units by a factor of 1024,
	 * and any other value is taken as G unchanged.
	 */
	protected String mSizeUnit = "G";
	/**
	 * Lowest per-database reserved space, in G units. Below it, getValidateState shows the
	 * confirmation popup instead of failing.
	 */
	protected Double mMinReservedSpace = 0.0;
	/**
	 * Reserved space for all selected databases together, in G units. getValidateState recomputes
	 * it and compares it with the storage location's available space.
	 */
	protected Double mTotalReservedSpace = 0.0;
	/**
	 * Storage location snapshot. In this class only getRsIntroMsg assigns it, and getValidateState
	 * dereferences it, so getValidateState depends on the intro message having been read first.
	 */
	protected SLInfo mSLInfo;
	/**
	 * Count that calcTotalReservedSpace multiplies by the per-database reserved space.
	 */
	protected int mNoOfDb = 1; // This is temporary value.
	/**
	 * Page bean holding the chosen AM target name, its type and the credential reference that
	 * validateCredential reads.
	 */
	protected ProtectedDbCredentialBean mProtectedDbCredentialBean = new ProtectedDbCredentialBean();
	
	/**
	 * GUIDs of the targets chosen on the page, kept by reference exactly as handed to the setter.
	 */
	protected List<String> mSelectedTargetGuids = new ArrayList<String>();

	// Resource Bundle
    private ResourceBundle mResourceBundle   = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg",NLSUtil.getClientLocale());
    
    private Logger mLogger;
    
    // credential guid saved after the credential has been validated
    protected String vpcGuid;
    
    /**
     * Popup opened by showPopupConfirmation. It must be bound before getValidateState reaches the
     * below-minimum case.
     */
    protected RichPopup m_popupConfirmation;
    /**
     * Text for that popup, formatted from the resource key that getInvalidResSpaceResID returns.
     */
    protected String mAddPDBWarningConfirmMsg;
    
    /**
     * Set to true when the reserved space is below the minimum. Nothing in this class sets it back
     * to false.
     */
    protected boolean mWarning = false;
    
    /**
     * Filled from AmBrUtil once per instance at construction; the setter can overwrite it.
     */
    protected boolean m_isVerEqlOrAbove21_1 = false;
    
    /**
     * When true, validateReservedSpace accepts zero as a reserved space value.
     */
    protected boolean m_autotuneReservedSpace = false;
    
    /**
     * Stores the logger and runs the release check once, so later reads of m_isVerEqlOrAbove21_1
     * return the stored field.
     */
    public AbstractProtectedDatabaseOperation(Logger logger){
    	mLogger = logger;
    	m_isVerEqlOrAbove21_1 = oracle.sysman.am.br.pojo.util.AmBrUtil.isVerEqlOrAbove21_1();
    }
    
    /**
     * called upon procedure submission success
     * 
     * @param dpName
     * @param procName
     * @param execId
     */
    protected void handleProcedureSubmissionSuccess(String dpName, String procName, String execId){
    	// Both the procedure name and the execution id are required. A missing one is logged and
    	// surfaces as a localized generic error.
    	if(procName == null || execId == null){
			mLogger.severe("Invalid args: procName: " + procName + "exec id: " + execId , new Object[0]);
			 throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
    	// Only indexes 0 and 1 are filled: the procedure view URL and the deployment procedure
    	// name.
    	Object [] args = new Object[3];
		// If the URL lookup throws SQLException, the error is only logged. No message is posted
		// and the page is not refreshed.
		try {
			args[0] =  oracle.sysman.am.br.ui.AdfUiUtils.getViewProcedureUrl(execId);
			args[1] = dpName;
			
			String message = MessageFormat.format(mResourceBundle.getString("PROC_SUBMIT_SUCCESS"), args);
			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, message, null, true);
			// Reloads the protected database drill-down page once the message has been passed.
			oracle.sysman.am.br.ui.AdfUiUtils.refreshCurrentPage(DrillDownPage.ProtectedDb.toString());
		} catch (SQLException e) {
			mLogger.severe("Error while showing message: ", e);
		}
    }
    
    /**
     * handle progress handler for Add DP 
     * 
     * @param execId
     * @param dpName
     * @param currentMessage
     * @param failureMessage
     * @param successMessage
     */
    protected void handleProgressHandlerMessageForDP(String execId,
			                                         String dpName, 
			                                         String currentMessage,
			                                         String failureMessage,
			                                         String successMessage){
    	// Acts only when a progress handler was stored earlier; with none, the method does
    	// nothing.
    	ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    	
    	if(ph != null){
    		// The current and success messages are set only when all four of these values are
    		// present. The failure message below is handled independently.
    		if(execId != null && dpName != null && successMessage != null && currentMessage != null){
    			Object [] args = new Object[3];

    			// A failed URL lookup is logged at fine level, and formatting goes on with the
    			// first argument left null.
    			try {
					args[0] =  oracle.sysman.am.br.ui.AdfUiUtils.getViewProcedureUrl(execId);
				} catch (SQLException e) {
					logFineMessage("AdfUiUtils.getViewProcedureUrl failed: " + e.getMessage());
				}
    			args[1] = dpName;
    			String message = MessageFormat.format(mResourceBundle.getString("PROC_SUBMIT_SUCCESS"), args);
    			ph.setCurrentMessage(currentMessage);
    			ph.setSuccessMessage(message);
    		}
    		if(failureMessage != null){
    			ph.setFailureMessage(failureMessage);
    		}
    	}
    }
    
	/**
	 * The one logging path here that tolerates a null logger or a null message.
	 */
	private void logFineMessage(String message){
		if(mLogger != null && message != null){
			mLogger.fine(message);
		}
	}
	
    /**
     * called upon procedure submission failure
     * 
     * @param dpName
     * @param procName
     */
    protected void handleProcedureSubmissionFail(String dpName, String procName){
    	// Unlike the success handler, only the procedure name is checked; dpName goes into the
    	// message as it is, even when null.
    	if(procName == null ){
			mLogger.severe("Invalid args: procName: " + procName , new Object[0]);
			 throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
    	Object [] args = new Object[2];	
		args[0] = dpName;
		args[1] = procName;

		// The failure text takes dpName at index 0 and procName at index 1.
		String message = MessageFormat.format(mResourceBundle.getString("PROCD_SUBMIT_FAIL"), args);
		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, message, null, true);
		oracle.sysman.am.br.ui.AdfUiUtils.refreshCurrentPage(DrillDownPage.ProtectedDb.toString());
   }
   
    /**
     * build add AM repository database info in variable "amDatabase"
     * 
     * @param cd
     * @throws LockedVariableException
     * @throws EMCredentialException
     * @throws CredentialException
     */
    protected void buildAmDatabase(ConfigData cd) throws LockedVariableException, EMCredentialException, CredentialException{
	   	// Add AM Database
	   	// Sets the Am Database in DP (AddProtectedDb)
    	if(cd == null){
			mLogger.severe("ConfigData: " + cd, new Object[0]);
			 throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
    	// Reads the amDatabase target list and appends one target that describes the session's AM
    	// database, together with its credential.
    	Variable<TargetList> amDbList = cd.getVar("amDatabase");
	  	TargetList amDbTargetList = amDbList.getValue();
	  	addAMDbTargetinDP(amDbTargetList);	// this function will add info in DP	
    }
    
    /**
     * build credential guid/info in the variable named by tagName
     * 
     * @param cd
     * @param credGuid
     * @param tagName
     * @throws EMCredentialException
     * @throws LockedVariableException
     */
    protected void buildCredentialGuid(ConfigData cd,
								       String credGuid,
								       String tagName) throws EMCredentialException, LockedVariableException{
    	// All three arguments are required; tagName chooses which scalar variable receives the
    	// credential GUID.
    	if(cd == null || credGuid == null || tagName==null){
			mLogger.severe("ConfigData: " + cd + "credGuid: " + credGuid + " tagName: " + tagName, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
    	Variable<ScalarValue> sv = cd.getVar(tagName);
  		ScalarValue credGuidValue = sv.getValue();
  		credGuidValue.setActualValue(credGuid);
		mLogger.fine("Created successfully " + tagName + " info is DP with value " + credGuid);  		
    }
    
    /**
     * Builds DB Credential/info in 'dbCredsList' variable
     * 
     * @param dbTarget
     * @param credGuid
     * @throws EMCredentialException
     * @throws CredentialException
     */
    protected void buildDbTargetCredential(Target dbTarget, 
                                                 String credGuid) throws EMCredentialException, CredentialException{
    	if(dbTarget == null || credGuid == null){
			mLogger.severe("DbTarget: " + dbTarget + "credGuid: " + credGuid, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
		// Wraps the GUID in a credential reference and attaches it to the target under the
		// dbCredsList key.
		EMCredentialReference dbCredRef = CredentialUtils.createCredentialReference(credGuid);
		dbTarget.addCredential("dbCredsList", dbCredRef);	  
		mLogger.fine("Created successfully Target Cred info is DP with Cred Guid " + credGuid);
    }
    
    /**
     * Build Grantee User in "grantee_name" variable
     * 
     * @param pm
     * @param cd
     * @param selectedGranteeUser
     * @param granteeUsers
     * @throws LockedVariableException
     */
    protected void buildGranteeUser(ProcedureManager pm, ConfigData cd, String [] selectedGranteeUser, List<String> granteeUsers) throws LockedVariableException{
    	// selectedGranteeUser may be null, in which case addGranteeUserName adds no names; the
    	// other three arguments are required.
    	if(pm == null || cd == null || granteeUsers == null){
			mLogger.severe("ProcedureManager: " + pm + "ConfigData: " + cd + "GranteeUsers: " + granteeUsers, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
		Variable<ListValue> svGU = cd.getVar("grantee_name");
		ListValue<ScalarValue> selGranteeUserList =  svGU.getValue();
		addGranteeUserName(pm, selGranteeUserList, selectedGranteeUser, granteeUsers);
    }
    
    /**
     * Build ResSpace info in "reservedSpace" variable
     * 
     * @param cd
     * @param reservedSpace
     * @param sizeUnit
     * @throws LockedVariableException
     */
    protected void buildReservedSpace(ConfigData cd, Double reservedSpace, String sizeUnit) throws LockedVariableException{
    	if(cd == null || reservedSpace == null || sizeUnit == null){
			mLogger.severe("ConfigData: " + cd + "reservedSpace: " + reservedSpace + "sizeUnit: " + sizeUnit, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
    	// Sets the information for reserved space in the DP
   		Variable<ScalarValue> sv = cd.getVar("reservedSpace");
   		ScalarValue rsValue = sv.getValue();
   		// Stores the number and the unit as one string through the Double's toString: for example
   		// 10.0 with G becomes "10.0G".
   		rsValue.setActualValue(reservedSpace + sizeUnit);
		mLogger.fine("Created successfully reservedSpace info with value in DP: " + reservedSpace);
    }
    
    /** 
     * build protection policy in "protectionPolicyName"	
     * 
     * @param cd
     * @param protectionPolicyName
     * @throws LockedVariableException
     */
    protected void buildProtectionPolicyName(ConfigData cd, String protectionPolicyName) throws LockedVariableException{
    	if(cd == null || protectionPolicyName == null){
			mLogger.severe("ConfigData: " + cd + "protectionPolicyName: " + protectionPolicyName, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
    	
    	// Sets the information for protection policy in the DP
		Variable<ScalarValue> ppVar = cd.getVar("protectionPolicyName");
		ScalarValue ppValue = ppVar.getValue();
		ppValue.setActualValue(protectionPolicyName);
		mLogger.fine("Created successfully protectionPolicyName info in DP with value: " + protectionPolicyName);
    }
	/**
	 * Build emUser info in "emUser" variable
	 * 
	 * @param cd
	 * @param emUser
	 * @throws LockedVariableException
	 */
    protected void buildEmUser(ConfigData cd,  String emUser) throws LockedVariableException{
    	if(cd == null || emUser == null){
			mLogger.severe("ConfigData: " + cd + "emUser: " + emUser, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
    	Variable<ScalarValue> emVar = cd.getVar("emUser");
   		ScalarValue emValue = emVar.getValue();
   		emValue.setActualValue(emUser);
		mLogger.fine("Created successfully emUser info in DP with value: " + emUser);
    }
    
	/**
	 * Build initial replication info in "initial_replication" variable
	 * 
	 * @param cd
	 * @param initialReplication
	 * @throws LockedVariableException
	 */
    protected void buildInitialReplication(ConfigData cd, String initialReplication) throws LockedVariableException{
    	if(cd == null || initialReplication == null){
			mLogger.severe("ConfigData: " + cd + "initialReplication: " + initialReplication, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
    	Variable<ScalarValue> emVar = cd.getVar("initial_replication");
   		ScalarValue emValue = emVar.getValue();
   		emValue.setActualValue(initialReplication);
		mLogger.fine("Created successfully initialReplication info in DP with value: " + initialReplication);
    }

    /**
     * build db unique name in "dbUniqueName" variable
     * 
     * @param procName
     * @param pc
     * @param cd
     * @param dbUniqueName
     * @throws LockedVariableException
     */
    protected String buildDbUniqueName(String procName, ProcedureConfiguration pc, ConfigData cd, String dbUniqueName) throws LockedVariableException{
    	if(cd == null || procName == null || pc == null || dbUniqueName == null){
			mLogger.severe("ConfigData: " + cd + "procName: " + procName +  "ProcedureConfiguration"+ pc + "dbUniqueName: " + dbUniqueName, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
		Variable<ScalarValue> dbTargetListVar = cd.getVar("dbUniqueName");
		ScalarValue dbUniqueNameVar =  dbTargetListVar.getValue();
		dbUniqueNameVar.setActualValue(dbUniqueName);
		// Appends the unique name with no separator: for example, procName "AddDb_" and "orcl"
		// give "AddDb_orcl". The configuration is renamed and the new name returned.
		String newProcName = procName + dbUniqueName;
		pc.setName(newProcName);
		mLogger.fine("Created successfully dbUniqueName info in DP with Value: " + dbUniqueName );
		
		return newProcName;
   }

	/**
	 * Build dbUniqueName list info in "dbUniqueNameList" variable
	 * 
	 * @param pm
	 * @param pc
	 * @param cd
	 * @param targets
	 * @param procName
	 * @throws LockedVariableException
	 */
    protected void buildDbUniqueNameList(ProcedureManager pm, ProcedureConfiguration pc, ConfigData cd, List<AmDbTargetSelectorTarget> targets, String procName) throws LockedVariableException{
    	// targets and procName are not checked here, but addDatabaseUniqueNameinDP rejects null
    	// for both.
    	if(cd == null || pm == null || pc == null){
			mLogger.severe("ConfigData: " + cd + " ProcedureManager: " + pm + " ProcedureConfiguration" + pc, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
		Variable<ListValue> dbTargetListVar = cd.getVar("dbUniqueNameList");
		ListValue<ScalarValue> dbUniqueNameList =  dbTargetListVar.getValue();
		// The name comes back extended with each unique name, and the configuration takes that
		// extended name.
		procName = addDatabaseUniqueNameinDP(pm, dbUniqueNameList, targets, procName);	// this function will add info in DP	
		pc.setName(procName);
    }

	/**
	 * build target id list info in "dbTargetIdList" variable
	 * 
	 * @param pm
	 * @param pc
	 * @param cd
	 * @param targets
	 * @param procName
	 * @throws LockedVariableException
	 */
    protected void buildTargetIdList(ProcedureManager pm, ProcedureConfiguration pc, ConfigData cd, List<AmDbTargetSelectorTarget> targets, String procName) throws LockedVariableException{
    	// targets and procName are not checked here, but addDatabaseTargetIdinDP rejects null for
    	// both.
    	if(cd == null || pm == null || pc == null){
			mLogger.severe("ConfigData: " + cd + " ProcedureManager: " + pm + " ProcedureConfiguration" + pc, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
        // get the target IDs for the selected DB targets
		Variable<ListValue> dbTargetListVar = cd.getVar("dbTargetIdList");
		ListValue<ScalarValue> dbUniqueNameList =  dbTargetListVar.getValue();
		// The helper uses procName only in its null check and log, so the configuration keeps its
		// current name.
		addDatabaseTargetIdinDP(pm, dbUniqueNameList, targets, procName);	// this function will add info in DP	
    }

    /**
     * build db target id in "dbTargetId" variable
     * 
     * @param cd
     * @param dbTargetId
     * @throws LockedVariableException
     */
    protected void buildTargetId(ConfigData cd,
    		                     String dbTargetId) throws LockedVariableException{
    	if(cd == null || dbTargetId == null){
			mLogger.severe("ConfigData: " + cd + "dbTargetId: " + dbTargetId, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
    	// Sets the Database target id in the DP
        Variable<ScalarValue> emVar = cd.getVar("dbTargetId");
   		ScalarValue emValue = emVar.getValue();
   		emValue.setActualValue(dbTargetId);
		mLogger.fine("Created successfully dbTargetId info in DP with Value: " + dbTargetId);
    }
   
    /**
     * Adds one scalar per target holding its DB unique name, in list order, and builds a display
     * name by appending " - " and each name. For "Add" with targets db1 and db2 the result is "Add
     * - db1 - db2"; an empty list returns dpName unchanged.
     */
    protected String addDatabaseUniqueNameinDP(ProcedureManager pm, ListValue dbTargetList, List<AmDbTargetSelectorTarget> targets, String dpName) throws LockedVariableException{  
    	if(dbTargetList == null || pm == null || targets == null || dpName == null){
			mLogger.severe("dbTargetList: " + dbTargetList + "ProcedureManager: " + pm + "targets" + targets + " DPName: " + dpName, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
		for( AmDbTargetSelectorTarget target: targets ) {
			ScalarValue sv = pm.createScalarValue();
			sv.setActualValue(target.getDbUniqueName());
			dbTargetList.add(sv);
			dpName = dpName + " - " + target.getDbUniqueName();
		}
		return dpName;
    }
    
    /**
     * Copies the AM target name from the session connection info into the amTargetName variable.
     */
    protected void addAmTargetNameInDP(ConfigData cd) throws LockedVariableException{
    	if(cd == null){
			mLogger.severe("ConfigData: " + cd, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}
    	// Add AM Target Name in the DP
		String amTargetName = SessionConnectionInfoUtils.getTargetName();
		Variable<ScalarValue> amTargetVar = cd.getVar("amTargetName");
		ScalarValue amTargetVal = amTargetVar.getValue();
		amTargetVal.setActualValue(amTargetName);
		mLogger.fine("Created successfully amTargetName info in DP with value: " + amTargetName);
    }
    
    /**
     * Adds each target's GUID as a scalar, in list order; repeated targets are added as often as
     * they appear.
     */
    protected void addDatabaseTargetIdinDP(ProcedureManager pm, ListValue dbTargetList, List<AmDbTargetSelectorTarget> targets, String dpName) throws LockedVariableException{    
    	if(dbTargetList == null || pm == null || targets == null || dpName == null){
			mLogger.severe("dbTargetList: " + dbTargetList + "ProcedureManager: " + pm + "targets" + targets + " DPName: " + dpName, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
    	}	
		for( AmDbTargetSelectorTarget target: targets ) {				
			ScalarValue sv = pm.createScalarValue();
			sv.setActualValue(target.getTargetGUID());
			dbTargetList.add(sv);
			mLogger.fine("Created successfully Target ID info is DP with value: " + target.getTargetGUID());
		}
    }
    
    /**
     * Builds one target from the session's JDBC connection info. A RAC session marks it
     * rac_database and addresses it by service name; otherwise it is addressed by SID and keeps
     * the type createTarget gave it. Host, port, target names and the AM credential follow, and
     * the target joins the list only after all of these are set, so a failure part way through
     * leaves the list unchanged.
     */
    protected void addAMDbTargetinDP(TargetList dbTargetList) throws LockedVariableException, EMCredentialException, CredentialException {
        // Add the database in the DP
        Target dbTargetItem = dbTargetList.createTarget();
    	boolean isRac = SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().isRac();

        if (isRac) {
            dbTargetItem.setType("rac_database");
            ((ScalarValue) dbTargetItem.getProperty("DB_SERVICE_NAME")).setActualValue(SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().getServiceName());
        } else {
        	((ScalarValue) dbTargetItem.getProperty("DB_SID")).setActualValue(SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().getSID());
        }
        ((ScalarValue) dbTargetItem.getProperty("DB_HOST")).setActualValue(SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().getHostName());
        ((ScalarValue) dbTargetItem.getProperty("DB_PORT")).setActualValue(SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().getPort());
        ((ScalarValue) dbTargetItem.getProperty("TARGET_NAME")).setActualValue(SessionConnectionInfoUtils.getDbTargetName());
        ((ScalarValue) dbTargetItem.getProperty("AM_TARGET_NAME")).setActualValue(AdfUiUtils.getTargetNameFromEmPageContext());
        buildDbTargetCredential(dbTargetItem, SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().getAmCredential().getCredentialGuid());
        dbTargetList.add(dbTargetItem);
		mLogger.fine("Created successfully Target Database info in DP");
    }
    
    // grantee_name
    protected void addGranteeUserName(ProcedureManager pm, ListValue granteeNameList, String [] selectedGranteeUser, List<String> granteeUsers) throws LockedVariableException{
 	   if(pm == null || granteeNameList == null || granteeUsers == null){
 		    mLogger.severe("ProcedureManager: " + pm + "granteeNameList: " + granteeNameList + "granteeUsers: " + granteeUsers, new Object[0]);
			throw new IllegalArgumentException (mResourceBundle.getString("EXCEPTION_ERROR")); 
 	   }
 	   // Each selected entry is a string index into granteeUsers: with granteeUsers [A, B, C] and
 	   // selection ["0", "2"], A and C are added. A non-numeric entry throws
 	   // NumberFormatException, and an out-of-range one throws IndexOutOfBoundsException.
 	   for(int i = 0; selectedGranteeUser !=null && i < selectedGranteeUser.length; i++) {
 		   ScalarValue svGU = pm.createScalarValue();
 		   svGU.setActualValue(granteeUsers.get(Integer.valueOf(selectedGranteeUser[i])));
 		   granteeNameList.add(svGU);
 		   mLogger.fine("Created successfully grantee_name info is DP: " + selectedGranteeUser[i]);
 	   }
    }

    /**
     * Runs the getGranteeUserListIter query and takes attribute 0 of each row as a user name. It
     * leaves out the logged-in user and sorts the rest in natural String order, which is
     * case-sensitive.
     */
    protected List<String> populateGranteeUsers() {
		// create list of grantee users, excluding the current login user
		
		String emUser = AdfUiUtils.getCurrentLoginUser();
		List<String> granteeUsers = new ArrayList<String>();

		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

		DCIteratorBinding iterBinding = bc.findIteratorBinding("getGranteeUserListIter");
		iterBinding.executeQuery();
		RowSetIterator rowIter = iterBinding.getRowSetIterator();
		while (rowIter.hasNext()) {
			Row row = rowIter.next();

			// read and set grantee users
			String curUser = (String) row.getAttribute(0);
			// The comparison is exact, so a name that differs from the login user only in case
			// stays in the list.
			if (!curUser.equals(emUser)) {
			  granteeUsers.add(curUser);
			}
		}
		
		//sort the list
		Collections.sort(granteeUsers);
		
		return granteeUsers;
    }

	/**
	 * Turns names into select items whose value is the position as a string: for example [A, B]
	 * gives ("0", A) and ("1", B). addGranteeUserName and convertSelectedGranteeUsers map these
	 * positions back, so they must be given the same list in the same order.
	 */
	protected List<SelectItem> doConvertGrantUsers(List<String> granteeUsersList) {
		List<SelectItem> granteeUsers = new ArrayList<SelectItem>();
		int i =0;
		for(String users : granteeUsersList){
			SelectItem si = new SelectItem(String.valueOf(i),users);
			granteeUsers.add(si);
			i++;
		}
		return granteeUsers;
	}
    
    /**
     * Returns each target's unique name, passed through ObjectNameConverter with no context or
     * component, in target order. A null list yields an empty list.
     */
    protected List<String> getDbUniqueNames(List<AmDbTargetSelectorTarget> targets) {
        if (targets == null)
            return new ArrayList<String>();
        

        List<String> dbUniqueNames = new ArrayList<String>();
        for (AmDbTargetSelectorTarget target : targets) {
        	String dbUniqueName = target.getDbUniqueName();
        	ObjectNameConverter conv = new ObjectNameConverter();
        	dbUniqueName = (String) conv.getAsString(null, null, dbUniqueName);
            dbUniqueNames.add(dbUniqueName);
           
        }      
        return dbUniqueNames;
    }

    /**
     * Resource key for the below-minimum message. Overriding it changes the text used both for a
     * missing value and for the popup.
     */
    protected String getInvalidResSpaceResID(){
    	return "RESERVE_SPACE_WARNING";
    }

	/**
	 * Checks the reserved space in three steps. A null value fails at once, with the minimum in
	 * the message. The total for all databases is then compared with the storage location's total
	 * minus reserved minus purging space, and a shortfall fails with both figures. Last, a
	 * per-database value below the minimum does not fail; it shows the confirmation popup and sets
	 * mWarning.
	 */
	protected void getValidateState(ActionEvent actionEvent) throws Exception{
    	
		if( mReservedSpace == null )	{
			String msg = MessageFormat.format( mResourceBundle.getString(getInvalidResSpaceResID()), AmBrUtil.roundDoubleToTwoDecimal(mMinReservedSpace ) );
			throw new Exception( msg );
		}

		// Converts the per-database value to G units for the minimum check: 2 T becomes 2048, and
		// 512 M becomes 0.5.
		double reservedSpace = new Double(mReservedSpace);
		if( "T".equalsIgnoreCase( mSizeUnit.trim() ) )	{
			reservedSpace = reservedSpace * 1024;
		}

		if( "M".equalsIgnoreCase( mSizeUnit.trim() ) )	{
			reservedSpace = reservedSpace / 1024;
		}
		
		// check available space on SL
		mTotalReservedSpace = calcTotalReservedSpace(mNoOfDb, mSizeUnit, mReservedSpace);
		// Worked case: total "100", reserved "60" and purging "10" leave 30 available, while 2
		// databases at 20 G need 40, so the check throws.
		if( ( AmBrUtil.getDoubleFromString(mSLInfo.totalSpace) - AmBrUtil.getDoubleFromString(mSLInfo.reservedSpace) - AmBrUtil.getDoubleFromString(mSLInfo.systemPurgingSpace) )  <  mTotalReservedSpace){
			String msg = MessageFormat.format( mResourceBundle.getString("INVALID_SL_AVAIL_SPACE"), mSLInfo.name, AmBrUtil.roundDoubleToTwoDecimal(AmBrUtil.getDoubleFromString(mSLInfo.totalSpace) - AmBrUtil.getDoubleFromString(mSLInfo.systemPurgingSpace) - AmBrUtil.getDoubleFromString(mSLInfo.reservedSpace)), AmBrUtil.roundDoubleToOneDecimal(mTotalReservedSpace));
			throw new Exception( msg );
		}

		
		
		// Reached only after the storage check passes. The popup takes the place of an exception
		// here so the user can confirm, and the method returns normally.
		if( reservedSpace < mMinReservedSpace)	{
			String msg = MessageFormat.format( mResourceBundle.getString(getInvalidResSpaceResID()), AmBrUtil.roundDoubleToTwoDecimal(mMinReservedSpace ), reservedSpace );				
			setAddPDBWarningConfirmMsg(msg);
			showPopupConfirmation(actionEvent);
			//set flag
			mWarning = true;
		}

	}
    
    /**
     * Rejects a missing credential reference. It then opens a connection, as that credential, to
     * the first target of the session's database type that is associated with the AM target. The
     * account must be neither a base recovery catalog user nor SYS or SYSTEM, compared
     * case-insensitively; only then is the credential saved against the AM target and its GUID
     * kept in vpcGuid.
     */
    protected void validateCredential() throws Exception {
    	
    	if( mProtectedDbCredentialBean.getAmDbCredentialReference() == null )	{
    			String msg = mResourceBundle.getString("INVALID_CRED");
   				throw new Exception( msg );
   		}
    	
    	
    	Connection conn = null;
		EmDataSource targetDataSource = null;

		try {
			
			ArrayList ar = null;
			AmBrTargetData amTargetData = new  AmBrTargetData();	
			String database_name = null;
			String database_type = null;
			
			// A RAC session looks up rac_database associations, otherwise oracle_database. With no
			// association, database_name stays null and is passed to the factory as it is.
			if (SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo().isRac()){
				ar = amTargetData.getAmAssociatedTargetsByType(mProtectedDbCredentialBean.getAmTargetName(),mProtectedDbCredentialBean.getAmTargetType(),"rac_database");
				database_type = "rac_database";
				if (ar != null && ar.size() > 0 )
					database_name = (String)ar.get(0);
			}
			else{
				ar = amTargetData.getAmAssociatedTargetsByType(mProtectedDbCredentialBean.getAmTargetName(),mProtectedDbCredentialBean.getAmTargetType(),"oracle_database");
				database_type = "oracle_database";
				if (ar != null && ar.size() > 0 )
					database_name = (String)ar.get(0);
			}
			
			EMCredentialReference credRef = mProtectedDbCredentialBean.getAmDbCredentialReference();
			JdbcConnectionInfo jdbc = JdbcConnectionInfoFactory.createConnectionInfo(database_name,database_type,credRef,"EM ZDLRA Admin Connection");
			
			targetDataSource = EmDataSourceFactory.createTargetDataSource(jdbc);
			
			conn = targetDataSource.getConnection();
			
			if( conn == null )	{
					String msg = mResourceBundle.getString("INVALID_CRED");
	   				throw new Exception( msg );
			}
			
		    final RecoveryCatalogTargetDbDAO recCatTargetDao = new RecoveryCatalogTargetDbDAO();
		    boolean isBaseRecCatUser = recCatTargetDao.isBaseCatalogUser(conn);
			
		    if(isBaseRecCatUser){
		    	String msg = mResourceBundle.getString("INVALID_BASE_CAT_USER");
		    	throw new Exception( msg );
		    }
		    
		    String userName = null;
		    userName = CredentialUtils.getAttributeValueFromCredRef(credRef,"DBUserName");
		    
		    if("sys".equalsIgnoreCase(userName) || "system".equalsIgnoreCase(userName)){
		    	String msg = mResourceBundle.getString("INVALID_SYS_USER");
		    	throw new Exception( msg );
		    }
		    
		    // Save credential
		    String credGuid = CredentialUtils.saveCredential(credRef, mProtectedDbCredentialBean.getAmTargetName(), "oracle_dblra");
		    setVpcGuid(credGuid);
			
		} 
		catch (Exception e) {
			// Every failure, including the localized rejections above, is logged and rethrown as a
			// plain Exception that carries only the message. Callers see the text but not the
			// original type or cause.
			mLogger.severe("user verify exception: " + e.getMessage(), new Object[0]);
			throw new Exception( e.getMessage() );
		}
		finally {
			// The connection variable goes to JDBCUtil.close on every path, on success and on
			// failure alike.
			JDBCUtil.close(conn);
		}
		
    }

	/**
	 * Faces validator for the reserved-space field: an empty value passes, and zero is rejected
	 * unless m_autotuneReservedSpace is set. Any exception inside ends in a fresh
	 * ValidatorException with the same localized message. This covers the one raised for zero and
	 * a ClassCastException from a value that is not a Double.
	 */
	public void validateReservedSpace(FacesContext facesContext, UIComponent uIComponent, Object object) {

		Double inObj = (Double) object;
		try {
			if(inObj == null) {return;}
			
			if(!m_autotuneReservedSpace) {
				if(0 == inObj.doubleValue())
				{				
					throwInvalidResSpaceException();				
				}
			}
		} catch (Exception e) {
			// something wrong, throw an exception
			throwInvalidResSpaceException();
		}
	}
	
	// helper method
    protected String[] convertSelectedGranteeUsers(List<String> granteeUsers, String[] selectedGranteeUserIndexes){
    	// Maps string indexes back to user names the same way addGranteeUserName does: for example
    	// ["1"] over [A, B] gives [B]. If either argument is null it returns null rather than an
    	// empty array.
    	if(granteeUsers != null && selectedGranteeUserIndexes != null){
    		String [] selectedUsers = new String[selectedGranteeUserIndexes.length];
    		for(int i=0; i<selectedGranteeUserIndexes.length; i++){
    			selectedUsers[i] = granteeUsers.get(Integer.valueOf(selectedGranteeUserIndexes[i]));
    		}
    		return selectedUsers;
    	}
    	
    	return null;
    }
	
    /**
     * Builds an error FacesMessage with a short summary and a detail saying a numeric value is
     * required, and throws it inside a ValidatorException.
     */
    private void throwInvalidResSpaceException() {
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
				mResourceBundle.getString("NOT_VALID_VALUE"), 
				mResourceBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));
		throw new ValidatorException(message);	    	
    }

    
    public void setReservedSpace(Double ReservedSpace) {
        this.mReservedSpace = ReservedSpace;
    }

    public Double getReservedSpace() {
        return mReservedSpace;
    }
    public void setIsVerEqlOrAbove21_1(boolean isVerEqlOrAbove21_1) {
		m_isVerEqlOrAbove21_1 = isVerEqlOrAbove21_1;
	}

	public boolean isIsVerEqlOrAbove21_1() {
		return m_isVerEqlOrAbove21_1;
	} 
	
    public void setProtectedDbCredentialBean(ProtectedDbCredentialBean ProtectedDbCredentialBean) {
        this.mProtectedDbCredentialBean = ProtectedDbCredentialBean;
    }

    public ProtectedDbCredentialBean getProtectedDbCredentialBean() {
        return mProtectedDbCredentialBean;
    }
    
    
    
	/**
	 * Loads the storage location as a side effect, storing it in mSLInfo for getValidateState. It
	 * then formats the available space (total minus purging minus reserved) with the client
	 * locale's number format: for example 1234.5 in an English locale shows as 1,234.5.
	 */
	public String getRsIntroMsg() {
		String msg = mResourceBundle.getString("RESERVED_SPACE_INTRO");

		// Get SL information
		mSLInfo = resolveStorageLocationInfo();
		NumberFormat nlsFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());

		Double dval = (AmBrUtil.getDoubleFromString(mSLInfo.totalSpace) - AmBrUtil.getDoubleFromString(mSLInfo.systemPurgingSpace) - AmBrUtil.getDoubleFromString(mSLInfo.reservedSpace));
		String sval = nlsFormat.format(dval);

		msg = MessageFormat.format( msg, sval, mSLInfo.name );
		return msg;
	}
	
	/**
	 * Executes the storage location query and reads the named string attributes from its current
	 * row. getValidateState and getRsIntroMsg parse these strings with
	 * AmBrUtil.getDoubleFromString.
	 */
	protected SLInfo resolveStorageLocationInfo()	{

        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        
        DCIteratorBinding iterBinding = bc.findIteratorBinding("getStorageLocationInfoIterator");
        iterBinding.executeQuery();
        
        Row row = iterBinding.getCurrentRow();
        String freeSpace = (String)row.getAttribute("freeSpace");
        String totalSpace = (String)row.getAttribute("totalSpace");
        String resSpace = (String)row.getAttribute("reservedSpace");
        String name = (String)row.getAttribute("name");
        String systemPurgingSpace = (String)row.getAttribute("systemPurgingSpace");
        
        return new SLInfo( name, totalSpace, freeSpace, resSpace, systemPurgingSpace);
	}
	
	/**
	 * Executes the database list query first when that iterator exists, then returns the map held
	 * in attribute 0 of the first dbSizeMapIterator row. A missing iterator gives an empty map,
	 * but no rows give null, which callers must handle.
	 */
	protected Map<String, Double> createDBSizeMap()	{

		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		
        DCIteratorBinding dblistIterator = bc.findIteratorBinding("setDatabaseListIterator");
        if(dblistIterator != null){
            dblistIterator.executeQuery();
        }

		DCIteratorBinding iterBinding = bc.findIteratorBinding("dbSizeMapIterator");
		if (iterBinding == null) {
			return new HashMap<String, Double>();
		}

		iterBinding.executeQuery();

		Row[] rows = iterBinding.getAllRowsInRange();
		Map<String, Double> dbSizeMap = null;
		
		if (rows != null && rows.length > 0){
			Row currentRow = rows[0];
			dbSizeMap = (Map<String, Double>) currentRow.getAttribute(0);
		}

		return dbSizeMap;
	}	
	
	/**
	 * Returns the largest size found for the targets' names, or 0.0 when the map is null or no
	 * name matches. For a map {a: 5.0, b: 12.5} and targets a, b and c it returns 12.5.
	 */
	protected double calcLargestDBSpace( ArrayList<AmDbTargetSelectorTarget> targets )	{
		double largestResSpace = 0.0;
		Map<String, Double> dbSizeMap = createDBSizeMap();
		if( dbSizeMap == null )	{
			return largestResSpace;
		}
		for( AmDbTargetSelectorTarget target: targets )	{
			Double size = dbSizeMap.get(target.getTargetName());
			if( size != null && size > largestResSpace )	{
			largestResSpace = size;
			}
		}		
		return largestResSpace;
	}
	
	
	/**
	 * Multiplies the per-database value by the count and converts the result to G units, with the
	 * same factors getValidateState uses. sizeUnit must be non-null because it is trimmed.
	 */
	protected double calcTotalReservedSpace( int noOfDb, String sizeUnit, double reservedSpace) {
		
		double totalReservedSpace = 0;
		
		if( "T".equalsIgnoreCase( sizeUnit.trim() ) )	{
			totalReservedSpace = (double)noOfDb * reservedSpace * 1024;	// This is to convert the unit from T to G
		}
		else if( "M".equalsIgnoreCase( sizeUnit.trim() ) )	{
					totalReservedSpace = (double)noOfDb * reservedSpace / 1024;	// This is to convert the unit from M to G	
		}
		else{
			totalReservedSpace = (double)noOfDb * reservedSpace;
		}
						
		return totalReservedSpace; 
		
	}

	public void setSelectedTargetGuids(List<String> targetGuids) {
		mSelectedTargetGuids = targetGuids;
	}

	public List<String> getSelectedTargetGuids() {
		return mSelectedTargetGuids;
	}

	public void setVpcGuid(String vpcGuid) {
		this.vpcGuid = vpcGuid;
	}

	public String getVpcGuid() {
		return vpcGuid;
	}
	
	public void setPopupConfirmation(RichPopup m_popupConfirmation) {
		this.m_popupConfirmation = m_popupConfirmation;
	}

	public RichPopup getPopupConfirmation() {
		return m_popupConfirmation;
	}

	public void setAddPDBWarningConfirmMsg(String mAddPDBWarningConfirmMsg) {
		this.mAddPDBWarningConfirmMsg = mAddPDBWarningConfirmMsg;
	}

	public String getAddPDBWarningConfirmMsg() {
		return mAddPDBWarningConfirmMsg;
	}	
	
	/**
	 * The popup must be bound first, and the event must be non-null because it is logged through
	 * its toString.
	 */
	public void showPopupConfirmation(ActionEvent actionEvent) {
		logFineMessage("showPopupConfirmation: actionEvent" + actionEvent.toString());
		m_popupConfirmation.show(new RichPopup.PopupHints());
	}	
	
	/**
	 * Plain holder for one storage location's figures, kept as unparsed strings.
	 */
	protected class SLInfo {
		protected String name;
		protected String freeSpace;
		protected String totalSpace;
		protected String reservedSpace;
		protected String systemPurgingSpace;
		
		/**
		 * Stores the second argument as freeSpace; totalSpace, reservedSpace and
		 * systemPurgingSpace stay null.
		 */
		public SLInfo( String name, String tSpace )	{
			this.name = name;
			this.freeSpace = tSpace;
	     }
		public SLInfo( String name, String total, String free, String reserved, String systemPurgingSpace ){
			this.name = name;
			this.totalSpace = total;
			this.freeSpace = free;
			this.reservedSpace = reserved;
			this.systemPurgingSpace = systemPurgingSpace;			
	     }
	}
}
