package oracle.sysman.am.br.ui.protectedDb;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.bean.DCDataRow;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.facade.ProtectedDbMasterRowBean;
import oracle.sysman.am.br.facade.ProtectedDbOtherDetailInfo;
import oracle.sysman.am.br.facade.ProtectedDbStatusDetail;
import oracle.sysman.am.br.pojo.dao.RecoveryCatalogConfigDAO;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.RaUserRoles;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.AmSessionBean;
import oracle.sysman.am.br.ui.DrillDownPage;
import oracle.sysman.am.br.ui.converter.ObjectNameConverter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Managed bean to support Protected Databases table and Pdb detail region.
 */
public class ProtectedDbBean
{
  /**
   * RA target name
   */
  private String          mTargetName;

  /**
   * Name of the DB target.
   */
  private String          mDBTargetName;

  /**
   * Target type of the DB target.
   */
  private String          mTargetType;

  /**
   * DB_UNIQUE_NAME.
   */
  private String          mDbUniqueName;

  /**
   * A flag indicating if the target is managed by EM.
   */
  private boolean         mManagedTarget;

  /**
   * Name of the Protection Policy the Protected Database is associated to.
   */
  private String          mProtectionPolicyName;

  /**
   * Master table of PDb page region.
   */
  private RichTable       mMasterPDbTable;

  /**
   * Indicator that a selection in the master table is done since page is
   * shown.
   */
  private boolean         mMasterTableSelectionDone = false;

  /**
   * Indicator that edit check is done for a group of selected databases.
   */
  private boolean         mEditCheckDone = false;

  /**
   * Indicator that remove check is done for a group of selected databases.
   */
  private boolean         m_removeCheckDone = false;

  /**
   * Recovery window vs backup space usage graph UI component.
   */
  private UIGraph         mRcvWndSpaceGraph;

  /**
   * Backup space usage graph UI component.
   */
  private UIGraph         mBkpSpaceGraph;

  /**
   * Panel header of detail of Pdb.
   */
  private RichPanelHeader mDetailPanel;

  /**
   * Dedup ratio data UI field.
   */
  private RichOutputText  mDeDupText;

  /**
   * Keep backup space text label with dynamic EL.
   */
  private RichOutputText  mKeepBackupSpaceText;

  /**
   * Last copy-to-tape text label with dynamic EL.
   */
  private RichOutputText  mCopyToTapeText;
  
  /**
   * Last copy-to-cloud text label with dynamic EL.
   */
  private RichOutputText  mCopyToCloudText;

  /**
   * Last replication text label with dynamic EL.
   */
  private RichOutputText  mLastReplicationText;

  /**
   * Next scheduled backup text label with dynamic EL.
   */
  private RichOutputText  mNextScheduledBkpText;

  /**
   * Keep backup space data of the selected Pdb.
   */
  private String          mKeepBackupSpace;

  /**
   * Dedup ratio data of the selected Pdb.
   */
  private String          mDeDuplicationRatio;
  private Double          mKeepBackupSpaceDouble;
  private Double          mDeDuplicationRatioDouble;

  /**
   * last copy to tape data of the selected Pdb.
   */
  private Timestamp       mCopyToTape = new Timestamp(0);
  
  /**
   * last copy to Cloud data of the selected Pdb.
   */
  private Timestamp       mCopyToCloud = new Timestamp(0);

  /**
   * Next scheduled backup data of the selected Pdb.
   */
  private String          mNextScheduledBackup = null;
	private String          mNextScheduledBackupStr = null;
	
  /**
   * last replication data of the selected Pdb.
   */
  private Timestamp       mLastReplication = new Timestamp(0);

  /**
   * Data for recovery window graph
   */
  private List<Object[]>  mRecoveryWndGraphData;

  /**
   * Unprotected data window unit. Its value could be "seconds", "minutes" and
   * "hours"
   */
  private String          mUnprotectedDataWindowUnit      = null;

  /** 
   * Backup report URL
   */
  private String          mReportURL;

  private String          mDbTargetName;
  private String          mDbTargetType;  
  
  private String m_selectedDbBackingUpToRaWarningMsg = null;
  public String getSelectedDbBackingUpToRaWarningMsg() {
  	return m_selectedDbBackingUpToRaWarningMsg;
  }
  
  private String m_raDbTargetName = null;
  private String m_raDbTargetType = null;
  private String m_dbRcvcatGuid = null;
  
  private static Logger         mLogger                                = Logger.getLogger(ProtectedDbBean.class);

  /**
   * Resource bundle for localized message .
   */
  private ResourceBundle        mResourceBundle                        = ResourceBundle
                                                                           .getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

  /**
   * init pdb flag to make msg generation one time
   */
  private boolean               initPdb                             = false;
  
  /**
   * The data model bean for edit database popup.
   */
  private EditDatabaseBean mEditDatabaseBean;

  /**
   * The data model bean for compliance database popup.
   */
  private ComplianceDatabaseBean m_complianceDatabaseBean;
  
  /**
   * Popup for edit action.
   */
  private RichPopup             m_popup;

  /**
   * Currently deleting database.
   */
  private String mDeletingDbUniqueName = null;

  /**
   * List of currently deleting database.
   */
  private List<String>mDeletingDbUniqueNameList = new ArrayList<String>();
  
  /**
   * Indicate whether current target is being deleted.
   */
  private boolean mDBDeleting = false;
  
  /**
   * The data model bean for remove database popup.
   */
  private RemoveDatabaseBean mRemoveDatabaseBean;

  /**
   * set to true when removing more than one protected database at a time
   */
  private boolean               mDeleteMultiple               = false;

  /**
   * Delete confirmation popup.
   */
  private RichPopup m_popupConfirmation;
	private String m_DeleteConfirmMsg;

  /**
   * remove PDB confirm popup.
   */
  private RichPopup             m_removeConfirmation;
  
  /**
   * remove PDB confirm warning message.
   */
  private String                mRemovePDBWarningConfirmMsg;    
    
  /**
   * The data model bean for resume database popup.
   */
  private ResumeDatabaseBean m_resumeDatabaseBean;
  
  /**
   * Suspend confirmation popup.
   */
  private RichPopup m_popupSuspendConfirmation;
	private String m_SuspendConfirmMsg;
	
  /**
   * If the RA DB version is at least 12.1.1.1.8
   */
  private boolean                 m_isVerEqlOrAbove12_1_1_1_8  = false;

  private boolean m_isVerEqlOrAbove12_2_1_1_2 = false;
  
  /**
   * If the RA DB RA operations (protected databases) is permitted as decided
   * by the user role
   */
  private boolean                 m_isRAOperationPermitted = false;

  /**
   * If the RA DB version is at least 21.1
   */
  private boolean                 m_isVerEqlOrAbove21_1  = false;

  private String m_raCredName = null;
  public String getRaCredName() {
    return m_raCredName;
  }
  
  private String m_raCredSetName = null;
  public String getRaCredSetName() {
    return m_raCredSetName;
  }
  
  private String                  m_dbTimeZone = null;
  private String                  m_dbState = null;
  
  // Indicator that compliance check is done for the selected database
  private boolean                 m_complianceCheckDone = false;
  
  //If autotuned reserved space
  private boolean                 m_autotuneReservedSpace = false;  
  
  //Timestamp for compliance hold.
  private Timestamp               m_complianceHold = null;
  
  //If compliance hold has be been set or not.
  private boolean                 m_complianceHoldSet = false;
  
  /**
   * Constructor
   */
  public ProtectedDbBean()
  {
  	// The edit, compliance, resume and remove popup beans are created here, so their getters
  	// return non-null values before any row is selected.
  	mDeletingDbUniqueName = null;

  	mEditDatabaseBean = new EditDatabaseBean();
  	m_complianceDatabaseBean = new ComplianceDatabaseBean();
    m_resumeDatabaseBean = new ResumeDatabaseBean();
    mRemoveDatabaseBean = new RemoveDatabaseBean();
    // The version and role flags are read once per bean instance. They do not follow later changes
    // in the session.
    setIsVerEqlOrAbove12_1_1_1_8(AmBrUtil.isVerEqlOrAbove12_1_1_1_8());
    m_isVerEqlOrAbove12_2_1_1_2 = AmBrUtil.isVerEqlOrAbove12_2_1_1_2();
    m_isRAOperationPermitted = AmBrUtil.isRAOperationPermitted(RaUserRoles.ra_operation_types.protectedDatabases);
    m_isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1();
    try
    {
      // This reads the RA credential from the session connection. A named credential sets
      // m_raCredName, and a credential set sets m_raCredSetName.
      JdbcConnectionInfo targetJdbcConnectionInfo = SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo();
      EMCredentialReference credRef = targetJdbcConnectionInfo.getAmCredential().getCredentialReference();
      if (credRef != null)
      {
        if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
        {
          m_raCredName = ((EMCredentialReferenceForCredName) credRef).getCredentialInfo().getCredName();
        }
        else if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
          m_raCredSetName = ((EMCredentialReferenceForCredSet) credRef).getCredSetName();
        }
        else
        {
          // A reference of any other type, or no reference at all, falls back to the
          // "AMCredsNormal" set.
          m_raCredSetName = "AMCredsNormal";
        }
      }
      else
      {
        m_raCredSetName = "AMCredsNormal";
      }
    }
    catch(Exception e)
    {
      // On failure both credential names stay null. The bean is still created and the page still
      // renders.
      mLogger.severe("Error getting RA credentials on Protected Databases page: " + e.getMessage(), e);
    }
  }

  public boolean isRAOperationPermitted()
  {
    return m_isRAOperationPermitted;
  }
  
  public boolean isVerEqlOrAbove12_2_1_1_2() {
  	return m_isVerEqlOrAbove12_2_1_1_2;
  }
  
  /**
   * Handler of table selectionEvent.
   * 
   * @param selectionEvent
   */
  public void onTableSelection(SelectionEvent selectionEvent)
  {
    // Make the clicked row current in the binding first, so the row read below and the detail
    // iterators refreshed later all refer to the same database.
    AdfUtil.invokeEL("#{bindings.ProtectedDbMasterRowBean.collectionModel.makeCurrent}",
                     new Class[] { SelectionEvent.class },
                     new Object[] { selectionEvent });

    RichTable tableObject = (RichTable) selectionEvent.getSource();
    Object data = tableObject.getSelectedRowData();
    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) data;
    Row row = rowData.getRow();

    ProtectedDbMasterRowBean pdbMasterRowBean = (ProtectedDbMasterRowBean) ((DCDataRow) row)
                                                  .getDataProvider();

    // extract data from the table selected row.
    extractTableData(row);

    // Only make available Remove Protected Database if selection is not being deleted
    if((mDeleteMultiple ? !mDeletingDbUniqueNameList.contains(mDbUniqueName) : !mDbUniqueName.equals(mDeletingDbUniqueName)) 
              && !mDBDeleting)
    {
    	m_removeCheckDone = true;
    }
    else
    {	// Only make available the remove icon of selections that are not
    	//on the removing list.
    	m_removeCheckDone = false;
    }
    
    // Edit is withheld for the database of the last submitted removal. That is the list for a
    // multi-delete and the single name otherwise. It is also withheld for any row the data flags
    // as deleting.
    if((mDeleteMultiple &&  mDeletingDbUniqueNameList.contains(mDbUniqueName)) 
        || (!mDeleteMultiple && mDbUniqueName.equals(mDeletingDbUniqueName)) 
        									|| mDBDeleting)
    {	// Don't set Edit enabled if any of the selected DB is the one are deleting.
    	mEditCheckDone = false;
    }
    else
    {

			// extract data from the detail info
			mEditCheckDone = true;
			// Detail data is loaded only for rows that can still be edited, so a deleting row
			// keeps the detail of the previous selection.
			extractDetailInfo(pdbMasterRowBean);
			mMasterTableSelectionDone = true;
	
			// Need to refresh status table when user change selection in master
			// table
			AdfUiUtils.refreshIteratorOnly("protectedDbStatusDetailIterator");
			AdfUiUtils.refreshIteratorOnly("protectedDbIncidentDetailsIterator");
	
			// let detail panel and graph UI components be able to render
			refreshDetailUIComponents();

    }

    // Only make available Protected Database Compliance List if selection is
    // not being deleted
    if((mDeleteMultiple &&  mDeletingDbUniqueNameList.contains(mDbUniqueName))
        || (!mDeleteMultiple && mDbUniqueName.equals(mDeletingDbUniqueName))
        || mDBDeleting)
    { 
      m_complianceCheckDone = false;
    }
    else
    {
      m_complianceCheckDone = true;
      extractDetailInfo(pdbMasterRowBean);
      mMasterTableSelectionDone = true;

      // Need to refresh status table when user change selection in master
      // table
      AdfUiUtils.refreshIteratorOnly("protectedDbStatusDetailIterator");
      AdfUiUtils.refreshIteratorOnly("protectedDbIncidentDetailsIterator");

      // let detail panel and graph UI components be able to render
      refreshDetailUIComponents();
    }
  }

	/**
	 * Used before a confirmed suspend or delete. With exactly one row, that row is the target.
	 * With several rows and no database chosen yet, the first row is used. Otherwise the current
	 * selection is kept.
	 */
	private void makeFirstRowAsSelection() {
		if(mMasterPDbTable == null){
			return;
		}
		int rows = mMasterPDbTable.getRowCount();
		if(rows==1 || (rows > 1 && mDBTargetName == null)){
			// Row index 0 is the first row of the table's current model order.
			JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding) mMasterPDbTable.getRowData(0);
			Row row = data.getRow();
			extractTableData(row);
		}
	}



	/**
	 * Shown when the software library directories are not configured. Returning null keeps JSF on
	 * the same page.
	 */
	public String showMessage()
	   {
		 String messageText = mResourceBundle.getString("INV_SOFTWARE_LIBRARY");
	     FacesMessage fm = new FacesMessage(messageText);
	     fm.setSeverity(FacesMessage.SEVERITY_INFO);
	     FacesContext context = FacesContext.getCurrentInstance();
	     context.addMessage(null, fm);
	     return null;
	   }

  /**
   * Handle the "OK" button pressed in remove Database dialog.
   * 
   * @param event
   */
  public void handleOkButtonPressed(ActionEvent event)
  {

    try
    {
    	 // The count placed in the warning is the number of databases selected in the remove
    	 // popup. The actual submission happens only after the user confirms this second popup.
    	 String msg = MessageFormat.format(mResourceBundle.getString("REMOVE_MULTIPLE_DB_WARNING"), mRemoveDatabaseBean.getSelectedProtectedDbsList().size());
       setRemovePDBWarningConfirmMsg(msg);
       m_removeConfirmation.show(new RichPopup.PopupHints());
       return;
    }  
    catch (Exception ex)
    {
      mLogger.severe(ex.getMessage(), new Object[] {});
      String msg = AmBrUtil.getSingleLineExceptionMessage(ex);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
      return;
    }
  }
  
  /**
   * Handle the Remove action when user confirm yes.
   * 
   * @param event
   */
  public void handleRemoveGroupConfirmation(DialogEvent event)
  {
    if (event.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      try
      {
        // Mode 1 takes the names from the remove popup's selection instead of the single selected
        // row.
        submitRemoveProcedure(1);
        // Refresh to remove deleted target.
        AdfUiUtils.refreshCurrentPage(DrillDownPage.ProtectedDb.toString());
        // A new time-based flag value makes the region see a change and reload, even when it is
        // triggered twice in a row.
        refreshRegion(String.valueOf(System
            .currentTimeMillis()));
      }  
      catch (Exception ex)
      {
        mLogger.severe(ex.getMessage(), new Object[] {});
        String msg = AmBrUtil.getSingleLineExceptionMessage(ex);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
        return;
      }
    }
    else
    {
      mLogger.fine("add pdb canceled by user after warning.");
    }
  }  
  
  /**
   * selectionMode 0 submits the single selected database and 1 submits the remove popup's
   * selection. Any other value submits the procedure with no database names.
   */
  private void submitRemoveProcedure(int selectionMode)
  {
	String submissionID = null;
	String executionID = null;
	String procedureName = null;
    	    
    try
    {
    	EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
    	Connection repConn = exeContext.getConnection();
    	
    	ProcedureManager pm = ProcedureManagerFactory.instance(repConn)
    	              .getManager();
    	Procedure p = pm.getLatestProcedureByName("AmRemoveProtectDB");
    	if (p != null)
    	{
    			mLogger.fine("submitProcedure() and create the procedure configuration");
    			
    			ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
    	    ConfigData cd = pc.getConfigData();
    	    
    	    Variable<TargetList> databaseList = cd.getVar("amDatabase");
    	    // One target entry describes the RA database connection from the HTTP session. The
    	    // databases to remove go separately into dbUniqueNameList.
    	    createAvMDatabaseTarget(databaseList.getValue());
    	    
            ListValue<ScalarValue> listProp = (ListValue<ScalarValue>)cd.getVar("dbUniqueNameList").getValue();
    	    if(selectionMode == 0)// Store single DB selection.
    	    {
		    	ObjectNameConverter conv = new ObjectNameConverter();
		    	// This is recorded before submission so the selection checks treat this database
		    	// as deleting. The catch block clears it again if anything fails.
		    	mDeletingDbUniqueName = mDbUniqueName;
		    	// Names go through ObjectNameConverter before they are stored, so the procedure
		    	// receives the same form the converter produces for display.
		    	String dbUniqueName = (String)conv.getAsString(null, null, mDbUniqueName);
		    	ScalarValue scalVar = pm.createScalarValue();
	            scalVar.setActualValue(dbUniqueName);
	            listProp.add(scalVar);
	            
	            mDeleteMultiple = false;
    	    }
    	    else if(selectionMode == 1)// Store multiple DB selections.
    	    {
		    	// populate the protected database list
		        for (String pair : mRemoveDatabaseBean.getSelectedProtectedDbsList())
		        {
		        	ObjectNameConverter conv = new ObjectNameConverter();
		        	String dbUniqueName = (String)conv.getAsString(null, null, pair);
		        	ScalarValue scalVar = pm.createScalarValue();
                    scalVar.setActualValue(dbUniqueName);
                    listProp.add(scalVar);
            	    // The multi-delete list refers to the popup's own list object, so later
            	    // changes to that selection also change which rows count as deleting.
            	    mDeletingDbUniqueNameList = mRemoveDatabaseBean.getSelectedProtectedDbsList();
            	    mDeleteMultiple = true;
            	}
    	    }
    		procedureName = AmBrUtil.generateProcedureName("REMOVE_PROTECTED_DB",
    				null, null);
    	  submissionID = pm.submitProcedure(pc, procedureName);
    	  // A null submission ID is reported to the user as a failed submission.
    	  if(submissionID != null){
    		  ArrayList<ProcedureExecutionInfo> execInfo = (ArrayList<ProcedureExecutionInfo>)pm.getExecutionInfosBySubmissionID(submissionID);
    		  // Only the first execution's GUID is used to build the link in the confirmation
    		  // message.
    		  if(execInfo != null && execInfo.size() >0){
    			  executionID = execInfo.get(0).getGUID();
    			  mLogger.fine("submitProcedure() procedure submitted with submissionID="+submissionID+",executionId="+executionID);
    		  }
    		  buildDPConfirmationMessage(procedureName, true, executionID,null);  
    	  }else{
    		  mLogger.fine("submitProcedure() procedure not found");
    		  buildDPConfirmationMessage(procedureName, false, executionID,null);  	  
      	  }
    	} 
    	else
    	{
    	  String message = MessageFormat.format(mResourceBundle.getString("PROCEDURE_NOT_EXIST"), 
    			  mResourceBundle.getString("AM_REMOVE_DB_DP"));
    	  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true);
    	}
    }
    catch(Exception e)
    {
    	// The single-delete mark is cleared on failure so the row becomes editable again. A
    	// multi-delete list that was already stored is left unchanged.
    	mDeletingDbUniqueName = null;
    	mLogger.severe(e.getMessage(), e);
    	try {
    		// This is nested in its own try because building the dialog can throw, and that must
    		// not escape the action handler.
    		buildDPConfirmationMessage(procedureName, false, executionID,e.getMessage());  
    	}catch(Exception ex){
    		mLogger.severe(e.getMessage(), ex);
    	}
    }
  }
  
  /**
   * This fills one target of the remove procedure from the session's RA connection: host, port,
   * service, SID, RAC or single instance, and credential.
   */
  private void createAvMDatabaseTarget(TargetList dbTargetList)
    throws LockedVariableException,
    CredentialException, EMCredentialException
  {
  	Target dbTargetItem =  dbTargetList.createTarget();

    JdbcConnectionInfo targetJdbcConnectionInfo = SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo();
    dbTargetItem.setName(targetJdbcConnectionInfo.getTargetName());
    
    ((ScalarValue)dbTargetItem.getProperty("TARGET_NAME")).setActualValue(targetJdbcConnectionInfo.getTargetName());
    ((ScalarValue)dbTargetItem.getProperty("AM_TARGET_NAME")).setActualValue(AdfUiUtils.getTargetNameFromEmPageContext());
    if (targetJdbcConnectionInfo.isRac())
    {
      dbTargetItem.setType("rac_database");
    }
    else
    {
      dbTargetItem.setType("oracle_database");
    }
    ((ScalarValue)dbTargetItem.getProperty("DB_SERVICE_NAME")).setActualValue(targetJdbcConnectionInfo.getServiceName());
    ((ScalarValue)dbTargetItem.getProperty("DB_HOST")).setActualValue(targetJdbcConnectionInfo.getHostName());
    ((ScalarValue)dbTargetItem.getProperty("DB_PORT")).setActualValue(targetJdbcConnectionInfo.getPort());
    ((ScalarValue)dbTargetItem.getProperty("DB_SID")).setActualValue(targetJdbcConnectionInfo.getSID());

    // The warning text is non-empty only when enableDeleteAction found a recovery catalog backing
    // up to this RA. In that case the procedure is also asked to update the catalog configuration
    // and is given the three GUIDs it needs.
    if(!AmBrUtil.isEmpty(m_selectedDbBackingUpToRaWarningMsg)) {
    	((ScalarValue)dbTargetItem.getProperty("UPDATE_USE_RCVCAT")).setActualValue("TRUE");

    	String dbTargetGuid = AmBrUtil.getGuidFromTargetNameAndType(mDBTargetName, mTargetType);
    	((ScalarValue)dbTargetItem.getProperty("DB_TARGET_GUID")).setActualValue(dbTargetGuid);
    	
      String raDbTargetGuid = AmBrUtil.getGuidFromTargetNameAndType(m_raDbTargetName, m_raDbTargetType);
      ((ScalarValue)dbTargetItem.getProperty("RA_DB_TARGET_GUID")).setActualValue(raDbTargetGuid);
    	
    	((ScalarValue)dbTargetItem.getProperty("DB_RCVCAT_GUID")).setActualValue(m_dbRcvcatGuid);
    }
    else {
    	((ScalarValue)dbTargetItem.getProperty("UPDATE_USE_RCVCAT")).setActualValue("FALSE");
    }
    
		EMCredentialReference dbCredRef = targetJdbcConnectionInfo.getAmCredential().getCredentialReference();
		// The database credential reference is the session's AM credential, not the credential of
		// the database being removed.
		dbTargetItem.addCredential("dbCredsList", dbCredRef);
    dbTargetList.add(dbTargetItem);
  }
  
  /**
   * This shows the result dialog. Success is reported only when an execution ID is known, so a
   * submission without execution info is shown as a failure. Any errorMsg is appended on a new
   * line.
   */
  public void buildDPConfirmationMessage(String jobName, boolean isSuccess, String executionID, String errorMsg) throws Exception {
	  Object args[] = null;
	  String message;
		AdfUtil.MESSAGE_TYPE messageType;
		
		// An empty execution ID counts as missing, because it could not form the procedure URL.
		if(isSuccess && executionID!= null && executionID.length()>0){
			args = new Object[2];
			args[0] = AmBrUtil.getDPUrl(executionID);
			args[1] = jobName;
			message = MessageFormat
					.format(mResourceBundle.getString("PROC_SUBMIT_SUCCESS"), args);
			messageType = AdfUtil.MESSAGE_TYPE.CONFIRMATION;

		}else{  		  
			args = new Object[1];
			args[0] = jobName;
			message = MessageFormat
					.format(mResourceBundle.getString("PROC_SUBMIT_FAILED"), args);
			if(errorMsg !=null && errorMsg.length()>0){
				message = message.concat("\n"+errorMsg);
			}
			messageType = AdfUtil.MESSAGE_TYPE.ERROR;
		}
		  // getMessageUrl is applied to both success and failure text before display.
		  message = AmBrUtil.getMessageUrl(message);
		  AdfUtil.showMessageDialog(messageType, message, message, true);  	  
	  }
  
  private void refreshRegion(String flag)
  {
    AmSessionBean sessionBean = (AmSessionBean) AdfUtil.resolveVariable("am_br_sessionBean");
    sessionBean.setProtectionPolicyTFRefreshFlag(flag);
  }
  
  /**
   * Handler of Popup cancelEvent.
   * @param popupCanceledEvent
   */
  public void onEditCancelPopup(PopupCanceledEvent popupCanceledEvent){
  	 mLogger.finest(popupCanceledEvent.toString());
  	 
  	 this.mEditDatabaseBean.getPopup().cancel();
  }
  
  /**
   * Extract data from the table selected row.
   * 
   * @param row
   */
  private void extractTableData(Row row)
  {
    if (row == null)
      return;

    mDBTargetName = (String) row.getAttribute("targetName");
    mProtectionPolicyName = (String) row.getAttribute("policyName");
    mDbUniqueName = (String) row.getAttribute("dbUniqueName");
    mManagedTarget = (boolean) (Boolean) row.getAttribute("managedTarget");
    mTargetType = (String) row.getAttribute("targetType");
    mDBDeleting = (boolean) (Boolean) row.getAttribute("deleting");
    
    m_dbTimeZone = (String) row.getAttribute("dbTimeZone");
    m_dbState = (String) row.getAttribute("dbState");
    String atrs = (String) row.getAttribute("autotuneReservedSpace");
    // Only the value "YES", in any case, turns autotune on. Null or any other text means off.
    m_autotuneReservedSpace = "YES".equalsIgnoreCase(atrs)?true:false;
    m_complianceHold = (Timestamp) row.getAttribute("complianceHold");
    m_complianceHoldSet = (boolean) (Boolean) row.getAttribute("onComplianceHold");
        
    // The popup beans are recreated if a setter replaced them with null, so every popup is always
    // primed with the current row.
    if(mEditDatabaseBean == null){
      mEditDatabaseBean = new EditDatabaseBean();
    }

    mEditDatabaseBean.setProtectionPolicyName(mProtectionPolicyName);
    mEditDatabaseBean.setExistPolicyName(mProtectionPolicyName);
    mEditDatabaseBean.setExistStorageLocation((String) row.getAttribute("storageLocation"));
    mEditDatabaseBean.setDbUniqueName(mDbUniqueName);
    mEditDatabaseBean.setDBTargetName(mDBTargetName);
    mEditDatabaseBean.setDBTargetType(mTargetType);
    
    // The existing and the editable autotune values start equal, so the edit popup can detect a
    // change.
    mEditDatabaseBean.setExistAutotuneReservedSpace(m_autotuneReservedSpace);
    mEditDatabaseBean.setAutotuneReservedSpace(m_autotuneReservedSpace);
    
    // for the compliance update pop-up.
    if(m_complianceDatabaseBean == null){
    	m_complianceDatabaseBean = new ComplianceDatabaseBean();
    }
    m_complianceDatabaseBean.setRaTargetName(mTargetName);
    m_complianceDatabaseBean.setProtectionPolicyName(mProtectionPolicyName);
    m_complianceDatabaseBean.setDbUniqueName(mDbUniqueName);
    m_complianceDatabaseBean.setDBTargetName(mDBTargetName);
    m_complianceDatabaseBean.setDbTimeZone(m_dbTimeZone);
    m_complianceDatabaseBean.setDbState(m_dbState);
    m_complianceDatabaseBean.setExistingComplianceHold(m_complianceHold);
    m_complianceDatabaseBean.setExistingComplianceHoldSet(m_complianceHoldSet);
    
    if(m_resumeDatabaseBean == null){
      m_resumeDatabaseBean = new ResumeDatabaseBean();
    }
    m_resumeDatabaseBean.setRaTargetName(mTargetName);
    m_resumeDatabaseBean.setProtectionPolicyName(mProtectionPolicyName);
    m_resumeDatabaseBean.setDbUniqueName(mDbUniqueName);
    m_resumeDatabaseBean.setDBTargetName(mDBTargetName);
    m_resumeDatabaseBean.setDBTargetType(mTargetType);
    m_resumeDatabaseBean.setDbState(m_dbState);
    m_resumeDatabaseBean.setAutotuneReservedSpace(m_autotuneReservedSpace);

  }
  
  /**
   * This method is called when Edit link in Table is clicked.
   * 
   */
  public String enableEditAction()
  {
  	//Initial Edit DP selection.
  	mEditDatabaseBean.initTargetSelector();
    return null;
  }
  
  public String enableComplianceAction()
  {
  	// Initial protection compliance selection.
  	m_complianceDatabaseBean.initTargetSelector();
    return null;
  }
  
  /**
   * This method is called when Resume icon is clicked.
   * 
   */
  public String enableResumeAction()
  {
    m_resumeDatabaseBean.initTargetSelector();
    return null;
  }
  
  
  /**
   * This method is called when Remove icon is clicked.
   * 
   */
  public String enableRemoveMultipleAction()
  {
    return null;
  }
  
  
  /**
   * Let detail panel and graph UI components be able to render.
   */
  private void refreshDetailUIComponents()
  {
    if (mDetailPanel != null)
    {
      AdfUtil.addPartialTarget(mDetailPanel);
    }

    if (mRcvWndSpaceGraph != null)
    {
      AdfUtil.addPartialTarget(mRcvWndSpaceGraph);
    }

    if (mBkpSpaceGraph != null)
    {
      AdfUtil.addPartialTarget(mBkpSpaceGraph);
    }
    
    if (mKeepBackupSpaceText != null)
    {
      AdfUtil.addPartialTarget(mKeepBackupSpaceText);
    }
    
    if (mDeDupText != null)
	{
	  AdfUtil.addPartialTarget(mDeDupText);
	}
    
    if(mCopyToTapeText != null){
    	AdfUtil.addPartialTarget(mCopyToTapeText);
    }

    if(mCopyToCloudText != null){
    	AdfUtil.addPartialTarget(mCopyToCloudText);
    }

    if(mNextScheduledBkpText != null){
    	AdfUtil.addPartialTarget(mNextScheduledBkpText);
    }

    if(mLastReplicationText != null){
    	AdfUtil.addPartialTarget(mLastReplicationText);
    }
  }

  /**
   * Extract the PDb detail information when a PDb is selected.
   * 
   * @param pdbMasterRowBean
   *          current row bean in pdb master table.
   */
  private void extractDetailInfo(ProtectedDbMasterRowBean pdbMasterRowBean)
  {
    // retrieve the PDb detail information
    pdbMasterRowBean.retrievePDbDetail();

    ProtectedDbOtherDetailInfo detailInfo = pdbMasterRowBean.getOtherInfo();

    if (detailInfo != null)
    {
      // keep backup space and last replication value.
    	mKeepBackupSpaceDouble = detailInfo.getKeepBackupSpaceDouble();
    	mDeDuplicationRatioDouble = detailInfo.getDeDuplicationRatioDouble();
    	
    	mCopyToTape = detailInfo.getLastCopyToTape();
    	mCopyToCloud = detailInfo.getLastCopyToCloud();
    	
    	// These are reset first so that a missing or malformed value clears the previous
    	// database's schedule.
    	mNextScheduledBackup = null;
      mNextScheduledBackupStr = null;
     	String sb = detailInfo.getNextScheduledBackup();
	  	if(sb!=null && !sb.isEmpty()){
       // The value is "display;value". For example, "Tomorrow;2024" sets the string to "Tomorrow"
       // and the backup to "2024". A value without ';' leaves both null.
       String [] sba = sb.split(";");
      	if(sba.length>1){
       		mNextScheduledBackupStr = sba[0];
       		mNextScheduledBackup = sba[1];
        }
      }
	  	
      mLastReplication = detailInfo.getLastReplication();
      // report url
      mReportURL = detailInfo.getReportURL();
      mDbTargetName = detailInfo.getDbTargetName();
      mDbTargetType = detailInfo.getDbTargetType();
      // build recovery window vs. backup space usage graph data list.
      mRecoveryWndGraphData = new ArrayList<Object[]>();

      ProtectedDbStatusDetail statusDetail = pdbMasterRowBean
                                               .getProtectedDbStatusDetail();
      // The graph holds two bars: the current recovery window and the unprotected data window.
      // Each is an entry of group label, legend and value.
      double curRecWindow = (double) statusDetail.getCurRecWindow();
      String recWindowLegend = mResourceBundle.getString("RECOVERY_DINDOW_DAYS");
      recWindowLegend = MessageFormat.format(recWindowLegend, curRecWindow);
      Object[] data = { "", recWindowLegend, curRecWindow };
      mRecoveryWndGraphData.add(data);
      
      String updwLegend = null;
      // The unprotected window arrives in seconds and is scaled to the largest unit that keeps it
      // at or above 1. For example, 90 becomes 1.5 minutes and 5400 becomes 1.5 hours. A negative
      // value means not available, but it is still plotted with the seconds unit.
      double updw = pdbMasterRowBean.getUnprotectedDataWindow();
      if (updw < 60.0)
      {
        if (updw < 0.0)
        {
          updwLegend = mResourceBundle.getString("UNPR_DATA_WINDOW_N_A");
        }
        else
        {
          updwLegend = mResourceBundle.getString("UNPR_DATA_WINDOW_SEC");
        }
        mUnprotectedDataWindowUnit = mResourceBundle.getString("SECONDS");
      }
      else if (updw < 3600.0)
      {
      	updw /= 60.0;
        updwLegend = mResourceBundle.getString("UNPR_DATA_WINDOW_MIN");
        mUnprotectedDataWindowUnit = mResourceBundle.getString("MINUTES");
      }
      else
      {
      	updw /= 3600.0;
        updwLegend = mResourceBundle.getString("UNPR_DATA_WINDOW_HRS");
        mUnprotectedDataWindowUnit = mResourceBundle.getString("HOURS");
      }
      updwLegend = MessageFormat.format(updwLegend, updw);

      data = new Object[] { "", updwLegend, updw };
      mRecoveryWndGraphData.add(data);
    }
  }

  /**
   * 
   * @return the backup report URL
   */
  public String getBackupReportUrl()
  {
    return mReportURL;
  }

  /**
   * Set the name of the DB target.
   * 
   * @param targetName
   *          the name of the DB target.
   */
  public void setDBTargetName(String targetName)
  {
    mDBTargetName = targetName;
  }

  /**
   * Get the name of the DB target.
   * @return the name of the DB target.
   */
  public String getDBTargetName()
  {
    return mDBTargetName;
  }

  /**
   * Set the name of the Protection Policy the Protected Database is associated
   * to.
   * 
   * @param name
   *          the name of the Protection Policy the Protected Database is
   *          associated to.
   */
  public void setProtectionPolicyName(String name)
  {
    this.mProtectionPolicyName = name;
  }

  /**
   * Get the name of the Protection Policy the Protected Database is associated
   * to.
   * 
   * @return the name of the Protection Policy the Protected Database is
   *         associated to.
   */
  public String getProtectionPolicyName()
  {
    return mProtectionPolicyName;
  }

  /**
   * Set the Master table of PDb page region.
   * 
   * @param masterPDbTable
   *          the Master table of PDb page region.
   */
  public void setMasterPDbTable(RichTable masterPDbTable)
  {
    this.mMasterPDbTable = masterPDbTable;
    
    if (this.mMasterPDbTable != null &&
        this.mMasterPDbTable.getSelectedRowKeys() != null)
    {
      this.mMasterPDbTable.getSelectedRowKeys().clear();
    }
    // initPdb makes the large-count notice appear only once for each bean instance, even though
    // this setter runs on every render.
    if (!initPdb)
    {
    	// get value expression from JSF page
    	FacesContext facesContext  =   FacesContext.getCurrentInstance();
        ELContext elContext   =   facesContext.getELContext();
		ExpressionFactory expressionFactory   =   facesContext.getApplication().getExpressionFactory();
		ValueExpression exp = expressionFactory.createValueExpression(elContext,
		                      "#{bindings.protDbCount.attributeValue}", Object.class);
		// get number of protected databases
		Integer pdbCount = (Integer)exp.getValue(elContext);
		initPdb = true;
        if (pdbCount>500)
        {
          try
          {
            String message = mResourceBundle.getString("PDB_500_INFO");
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, message, 
                                    null, true);
          }  
          catch (Exception e)
          {
            mLogger.severe(e.getMessage(), new Object[]{});
            String msg = e.getLocalizedMessage();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
          }
        }
    }
  }

  /**
   * Get the Master table of PDb page region.
   * 
   * @return the Master table of PDb page region.
   */
  public RichTable getMasterPDbTable()
  {
    return mMasterPDbTable;
  }

  /**
   * Set the recovery window vs backup space usage graph UI component.
   * 
   * @param rcvWndSpaceGraph
   *          the recovery window vs backup space usage graph UI component to be
   *          set.
   */
  public void setRcvWndSpaceGraph(UIGraph rcvWndSpaceGraph)
  {
    this.mRcvWndSpaceGraph = rcvWndSpaceGraph;
  }

  /**
   * Get the recovery window vs backup space usage graph UI component.
   * 
   * @return the recovery window vs backup space usage graph UI component.
   */
  public UIGraph getRcvWndSpaceGraph()
  {
    return mRcvWndSpaceGraph;
  }

  /**
   * Set the backup space usage graph UI component.
   * 
   * @param bkpSpaceGraph
   *          the backup space usage graph UI component to be set.
   */
  public void setBkpSpaceGraph(UIGraph bkpSpaceGraph)
  {
    this.mBkpSpaceGraph = bkpSpaceGraph;
  }

  /**
   * Get the backup space usage graph UI component.
   * 
   * @return the backup space usage graph UI component.
   */
  public UIGraph getBkpSpaceGraph()
  {
    return mBkpSpaceGraph;
  }

  /**
   * Set DB_UNIQUE_NAME.
   * 
   * @param name
   *          the DB_UNIQUE_NAME
   */
  public void setDbUniqueName(String name)
  {
    this.mDbUniqueName = name;
  }

  /**
   * Get DB_UNIQUE_NAME.
   * 
   * @return the name of DB_UNIQUE_NAME.
   */
  public String getDbUniqueName()
  {
    return mDbUniqueName;
  }

  /**
   * Set a flag indicating if the target is managed by EM.
   * 
   * @param managedTarget
   *          a flag indicating if the target is managed by EM.
   */
  public void setManagedTarget(boolean managedTarget)
  {
    this.mManagedTarget = managedTarget;
  }

  /**
   * Is this target is managed by EM?
   * 
   * @return true if target is managed by EM; false otherwise.
   */
  public boolean isManagedTarget()
  {
    return mManagedTarget;
  }

  /**
   * Set target type of the DB target.
   * 
   * @param targetType
   *          the target type of the DB target.
   */
  public void setTargetType(String targetType)
  {
    this.mTargetType = targetType;
  }

  /**
   * Get target type of the DB target.
   * 
   * @return the target type of the DB target.
   */
  public String getTargetType()
  {
    return mTargetType;
  }
  
  /**
	 * Handle action event when user selected hyperlink : Backup Policy..
	 * 
	 * @param actionEvent
	 */
  public void redirectToProtectionPolicy(ActionEvent actionEvent) {
  	mLogger.finest(actionEvent.toString());
  	
  	AdfUiUtils.redirectToDrillDownRegion(DrillDownPage.ProtectionPolicies);
  }

  public void setMasterTableSelectionDone(boolean state)
  {
    this.mMasterTableSelectionDone = state;
  }

  public boolean isMasterTableSelectionDone()
  {
    return mMasterTableSelectionDone;
  }

  public void setDetailPanel(RichPanelHeader detailPanel)
  {
    this.mDetailPanel = detailPanel;
  }

  public RichPanelHeader getDetailPanel()
  {
    return mDetailPanel;
  }

  public void setDeDuplicationRatio(String ratio)
  {
    this.mDeDuplicationRatio = ratio;
  }

  public String getDeDuplicationRatio()
  {
    return mDeDuplicationRatio;
  }

  public void setDeDupText(RichOutputText deDupText)
  {
    this.mDeDupText = deDupText;
  }

  public RichOutputText getDeDupText()
  {
    return mDeDupText;
  }

  public void setKeepBackupSpace(String keepBackupSpace)
  {
    this.mKeepBackupSpace = keepBackupSpace;
  }

  public String getKeepBackupSpace()
  {

    return mKeepBackupSpace;
  }

  public void setCopyToTape(Timestamp copyToTape)
  {
    // A null argument is ignored, so the previous value is kept. The getter still falls back to
    // epoch when extractDetailInfo stored a null.
    if (copyToTape != null)
      this.mCopyToTape = copyToTape;
  }

  public Timestamp getCopyToTape()
  {
    // Null is replaced by epoch time 0, so the page always gets a non-null value to format or
    // compare.
    Timestamp ts = mCopyToTape;
    if(ts == null){
    	ts = new Timestamp(0);
    }
    return ts;
  }
  
  public void setCopyToTapeText(RichOutputText copyToTapeText)
  {
    this.mCopyToTapeText = copyToTapeText;
  }

  public RichOutputText getCopyToTapeText()
  {
    return mCopyToTapeText;
  }

  public void setCopyToCloud(Timestamp copyToTape)
  {
    // A null argument is ignored, as in setCopyToTape.
    if (copyToTape != null)
      this.mCopyToCloud = copyToTape;
  }

  public Timestamp getCopyToCloud()
  {
    Timestamp ts = mCopyToCloud;
    if(ts == null){
    	ts = new Timestamp(0);
    }
    return ts;
  }
  
  public void setCopyToCloudText(RichOutputText copyToTapeText)
  {
    this.mCopyToCloudText = copyToTapeText;
  }

  public RichOutputText getCopyToCloudText()
  {
    return mCopyToCloudText;
  }

  public void setKeepBackupSpaceText(RichOutputText KeepBackupSpaceText)
  {
    this.mKeepBackupSpaceText = KeepBackupSpaceText;
  }

  public RichOutputText getKeepBackupSpaceText()
  {
    return mKeepBackupSpaceText;
  }

  public void setRecoveryWndGraphData(List<Object[]> data)
  {
    this.mRecoveryWndGraphData = data;
  }

  public List<Object[]> getRecoveryWndGraphData()
  {
    return mRecoveryWndGraphData;
  }

  public void setNextScheduledBackup(String time)
  {
    this.mNextScheduledBackup = time;
  }

  public String getNextScheduledBackup()
  {
    return mNextScheduledBackup;
  }
  
  public String getNextScheduledBackupStr()
  {
    return mNextScheduledBackupStr;
  }

  public void setLastReplication(Timestamp time)
  {
    this.mLastReplication = time;
  }
  
  public Timestamp getLastReplication()
  {
    // This has the same epoch fallback as the tape and cloud getters. The setter accepts null
    // here.
    Timestamp ts = mLastReplication;
    if(ts == null){
    	ts = new Timestamp(0);
    }
    return ts;
  }

  public void setLastReplicationText(RichOutputText lastReplicationText)
  {
    this.mLastReplicationText = lastReplicationText;
  }

  public RichOutputText getLastReplicationText()
  {
    return mLastReplicationText;
  }

  public void setNextScheduledBkpText(RichOutputText nextScheduledBkpText)
  {
    this.mNextScheduledBkpText = nextScheduledBkpText;
  }

  public RichOutputText getNextScheduledBkpText()
  {
    return mNextScheduledBkpText;
  }

  public void setUnprotectedDataWindowUnit(String u)
  {
    this.mUnprotectedDataWindowUnit = u;
  }

  public String getUnprotectedDataWindowUnit()
  {
    return mUnprotectedDataWindowUnit;
  }

  public void setEditDatabaseBean(EditDatabaseBean mEditDatabaseBean)
  {
    this.mEditDatabaseBean = mEditDatabaseBean;
  }

  public EditDatabaseBean getEditDatabaseBean()
  {
    return mEditDatabaseBean;
  }

  public void setComplianceDatabaseBean(ComplianceDatabaseBean complianceDatabaseBean)
  {
    this.m_complianceDatabaseBean = complianceDatabaseBean;
  }
  
  public ComplianceDatabaseBean getComplianceDatabaseBean()
  {
    return m_complianceDatabaseBean;
  }

  public void setResumeDatabaseBean(ResumeDatabaseBean m_resumeDatabaseBean)
  {
    this.m_resumeDatabaseBean = m_resumeDatabaseBean;
  }
  
  public ResumeDatabaseBean getResumeDatabaseBean()
  {
    return m_resumeDatabaseBean;
  }
  
  public boolean getEnableResume(){
    // Resume is offered only when the state is SUSPENDED, in any case. A null or empty state gives
    // false.
    boolean bResult = false;
    if(!AmBrUtil.isEmpty(m_dbState)){
      bResult = "SUSPENDED".equalsIgnoreCase(m_dbState);
    }
    
    return bResult;
  }

  public boolean getEnableSuspend(){
    // Suspend is offered only when the state is ACTIVE, in any case.
    boolean bResult = false;
    if(!AmBrUtil.isEmpty(m_dbState)){
      bResult = "ACTIVE".equalsIgnoreCase(m_dbState);
    }
    
    return bResult;
  }
  
  /**
   * Set the edit popup .
   * 
   * @param popup
   *          the edit popup.
   */
  public void setPopup(RichPopup popup)
  {
    m_popup = popup;
  }

  /**
   * Get the edit popup .
   * 
   * @return the edit popup.
   */
  public RichPopup getPopup()
  {
    return m_popup;
  }

  /**
   * Handle action event when user selected hyperlink in table.
   * 
   * @param actionEvent
   */
  public void showPopup(ActionEvent actionEvent)
  {
    mLogger.finest(actionEvent.toString());
    m_popup.show(new RichPopup.PopupHints());
  }
  
  /**
   * Set RA target Name 
   * @param mTargetName
   */
  public void setTargetName(String mTargetName)
	{
		this.mTargetName = mTargetName;
	}

  /**
   * Get the RA target Name .
   * 
   * @return the mTargetName
   */
  public String getTargetName()
	{
		return mTargetName;
	}
  
  /**
   * Set the target name that has be used in backup report URL.
   * 
   * @param mDbTargetName
   *          the target name.
   */
  public void setDbTargetName(String mDbTargetName)
  {
    this.mDbTargetName = mDbTargetName;
  }

  /**
   * Get the target name that has be used in backup report URL.
   * 
   * @return the target name that has be used in backup report URL.
   */
  public String getDbTargetName()
  {
    return mDbTargetName;
  }
  
  /**
   * Set the target type that has be used in backup report URL.
   * 
   * @param mDbTargetType
   *          the target type.
   */
  public void setDbTargetType(String mDbTargetType)
  {
    this.mDbTargetType = mDbTargetType;
  }

  /**
   * Get the target type that has be used in backup report URL.
   * 
   * @return the target type that has be used in backup report URL.
   */
  public String getDbTargetType()
  {
    return mDbTargetType;
  }

  public String getBackupReportUrlNew()
  {
    // The random display parameter, 0 to 99, changes the URL on each call. Target name and type
    // are appended unencoded.
    return ("/faces/db-backup-report?target=" + getDbTargetName() + "&type=" + getDbTargetType() +
      "&display=" + (new Random()).nextInt(100));
  }

  public void setDBDeleting(boolean mDBDeleting)
  {
    this.mDBDeleting = mDBDeleting;
  }

  public boolean isDBDeleting()
  {
    return mDBDeleting;
  }

    public void setRemoveDatabaseBean(RemoveDatabaseBean mRemoveDatabaseBean)
  {
    this.mRemoveDatabaseBean = mRemoveDatabaseBean;
  }

  public RemoveDatabaseBean getRemoveDatabaseBean()
  {
    return mRemoveDatabaseBean;
  }
  
  public void setEditCheckDone(boolean mEditCheckDone)
  {
    this.mEditCheckDone = mEditCheckDone;
  }
  
  public boolean isEditCheckDone()
  {
    return mEditCheckDone;
  }
  
  public void setComplianceCheckDone(boolean complianceCheckDone)
  {
    m_complianceCheckDone = complianceCheckDone;
  }
  
  public boolean isComplianceCheckDone()
  {
    return m_complianceCheckDone;
  }
  
  public void setDbState(String dbState)
  {
    m_dbState = dbState;
  }
  
  public String getDbState()
  {
    return m_dbState;
  }

  public void setDbTimeZone(String dbTimeZone)
  {
    m_dbTimeZone = dbTimeZone;
  }
  
  public String getDbTimeZone()
  {
    return m_dbTimeZone;
  }
  
  public void setRemoveCheckDone(boolean removeCheckDone)
  {
    m_removeCheckDone = removeCheckDone;
  }
  
  public boolean isRemoveCheckDone()
  {
    return m_removeCheckDone;
  }
  
  
  public void setDeletingDbUniqueNameList(List<String> mDeletingDbUniqueNameList)
  {
    this.mDeletingDbUniqueNameList = mDeletingDbUniqueNameList;
  }

  public List<String> getDeletingDbUniqueNameList()
  {
    return mDeletingDbUniqueNameList;
  }

  public void setKeepBackupSpaceDouble(Double mKeepBackupSpaceDouble)
  {
    this.mKeepBackupSpaceDouble = mKeepBackupSpaceDouble;
  }

  public Double getKeepBackupSpaceDouble()
  {
    return mKeepBackupSpaceDouble;
  }
  
  public void setDeDuplicationRatioDouble(Double mDeDuplicationRatioDouble)
  {
    this.mDeDuplicationRatioDouble = mDeDuplicationRatioDouble;
  }
  public Double getDeDuplicationRatioDouble()
  {
    return mDeDuplicationRatioDouble;
  }

	/**
   * Handle action event when user selected hyperlink in table.
   * 
   * @param actionEvent
   */
  public void showPopupConfirmation(ActionEvent actionEvent)
  {
    mLogger.finest(actionEvent.toString());
    m_popupConfirmation.show(new RichPopup.PopupHints());
  }

  /**
   * Prepare the delete confirmation message.
   * 
   * @throws DataControlException
   */
  public String enableDeleteAction() throws DataControlException
  {
  	// The warning is reset on every delete attempt, so a catalog found for an earlier database
  	// does not carry over.
  	m_selectedDbBackingUpToRaWarningMsg = null;
  	// Only EM-managed targets are checked for a recovery catalog that backs up to this RA.
  	if(mManagedTarget) {
  		try {
  			RecoveryCatalogConfigDAO recConfigDao = new RecoveryCatalogConfigDAO();
  			m_dbRcvcatGuid = recConfigDao.getRcvcatGuidBackingUpToRa(mEditDatabaseBean.getAmDbTargetId(), mDbUniqueName, mDBTargetName, mTargetType);
  			
  			// A non-empty catalog GUID triggers the warning and records the RA database name and
  			// type. createAvMDatabaseTarget later needs those to resolve RA_DB_TARGET_GUID.
  			if(!AmBrUtil.isEmpty(m_dbRcvcatGuid)) {
  				m_selectedDbBackingUpToRaWarningMsg = MessageFormat.format(mResourceBundle.getString("DELETE_PDB_MSG_CLEAR_CONFIG_FIRST_WARNING"), mDBTargetName);
  				
  					JdbcConnectionInfo raDbConnectionInfo = SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo();
  					m_raDbTargetName = raDbConnectionInfo.getTargetName();
  					m_raDbTargetType = raDbConnectionInfo.isRac()?"rac_database":"oracle_database";

  			}
  		}
  		catch(Exception e) {
  			// A failed lookup is logged only at fine level. The delete confirmation is still
  			// prepared, and any warning set before the failure is kept.
  			mLogger.fine("Error determining VPC user for database " + mDBTargetName, e);
  		}
  	}
  	
    String msg = MessageFormat.format(mResourceBundle.getString("DELETE_PDB_MSG_DET"), mDbUniqueName);
    setDeleteConfirmMsg(msg);
    return null;
  }

  /**
   * Handle action event when user selected hyperlink in table.
   * 
   * @param actionEvent
   */
  public void showPopupSuspendConfirmation(ActionEvent actionEvent)
  {
    mLogger.finest(actionEvent.toString());

    // The popup opens only for an ACTIVE database. For other states nothing happens here, and
    // enableSuspendAction shows the error instead.
    if("ACTIVE".equalsIgnoreCase(m_dbState))
    {
      m_popupSuspendConfirmation.show(new RichPopup.PopupHints());
    }
  }

  /**
   * Prepare the suspend confirmation message, or show an error if the
   * database cannot be suspended.
   * @throws DataControlException 
   */
  public String enableSuspendAction() throws DataControlException
  {
    if("ACTIVE".equalsIgnoreCase(m_dbState))
    {
      // The confirmation uses the display name, so a database whose target name differs shows both
      // names.
      String msg = MessageFormat.format(mResourceBundle.getString("SUSPEND_MULTIPLE_DB_WARNING"), getDisplayDbUniqueName());
      setSuspendConfirmMsg(msg);
    }
    else
    {
      String errMsg = MessageFormat.format(mResourceBundle.getString("SUSPEND_PROTECTED_DATABASE_NOT_ALLOWED"), getDisplayDbUniqueName(), AmBrUtil.getDbStateLocale(m_dbState));
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                errMsg,
                                "",
                                true);
    }
    
    return null;
  }

  public String getDisplayDbUniqueName()
  {
    String sResult = getDbUniqueName();
    // The plain DB_UNIQUE_NAME is used when there is no target name or the two match ignoring
    // case. Otherwise both are combined through the resource pattern.
    if(!AmBrUtil.isEmpty(getDBTargetName()) && !sResult.equalsIgnoreCase(getDBTargetName()))
    {
      sResult = MessageFormat.format(mResourceBundle.getString("DISPLAY_PDB_TARGET_DBUNIQUE_NAME"), getDBTargetName(), getDbUniqueName());
    }

    return sResult;
  }
  
  /**
   * Handle the Suspend action when user confirm yes.
   * 
   * @param event
   */
	public void handleSuspendConfirmation(DialogEvent event) {
		if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
			// The row is resolved again before submitting, in case no selection event set the
			// fields yet.
			makeFirstRowAsSelection();

			// Without configured software library directories, only an info message is shown and
			// nothing is submitted.
			if (!AmBrUtil.isSoftwareLibraryDirectoriesConfigured()) {
				showMessage();
			} else {
				submitSuspendDeploymentProcedure(0);
			}
		} else {
			mLogger.fine("Suspend ProtectedDb canceled by user for :" + mDBTargetName);
		}
	}
	
	  /**
	   * Only selectionMode 0 adds a name to dbUniqueNameList. The database also goes in the
	   * databaseList target, which carries the RA user GUID and the SUSPEND operation.
	   */
	  private void submitSuspendDeploymentProcedure(int selectionMode)
	  {
	    String submissionID = null;
	    String executionID = null;
	    String procedureName = null;
	    
	    try
	    {
	      EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
	      Connection repConn = exeContext.getConnection();
	      
	      ProcedureManager pm = ProcedureManagerFactory.instance(repConn)
	            .getManager();
	      Procedure p = pm.getLatestProcedureByName("AmSuspendProtectDB");
	      if (p == null)
	      {
			String message = MessageFormat.format(mResourceBundle.getString("PROCEDURE_NOT_EXIST"), 
					"AmSuspendProtectDB");
	        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true);
	      }
	      else
	      {
	        mLogger.fine("submitProcedure() and create the procedure configuration");
	        
	        ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
            ConfigData configData = pc.getConfigData();
            
            EMContext emContext = EMContext.getCurrentEMContext();
            ContextObject pageContext = emContext.getPageContext();
            String raTargetName = pageContext.getName();

            TargetList pdbTargetList = configData.getTargetList("databaseList");
            Target pdbTargetItem = pdbTargetList.createTarget();

            // The RA admin credential is looked up for the RA target of the current page context.
            // Its reference GUID is sent both on the target and as raAdminGuid.
            EMCredentialReference raAdminCredRef = SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo(AdfUiUtils.getTargetNameFromEmPageContext()).getAmCredential().getCredentialReference();

            ((ScalarValue)pdbTargetItem.getProperty("raTargetName")).setActualValue(raTargetName);
            ((ScalarValue)pdbTargetItem.getProperty("emUser")).setActualValue(AdfUiUtils.getCurrentLoginUser());
            ((ScalarValue)pdbTargetItem.getProperty("raUserGuid")).setActualValue(raAdminCredRef.getReferenceGuid());
            ((ScalarValue)pdbTargetItem.getProperty("dbUniqueName")).setActualValue(mDbUniqueName);
            ((ScalarValue)pdbTargetItem.getProperty("operationType")).setActualValue("SUSPEND");
            // The DB target name and type are sent only when they differ from DB_UNIQUE_NAME,
            // using the same rule as getDisplayDbUniqueName.
            if(!AmBrUtil.isEmpty(getDBTargetName()) && !mDbUniqueName.equalsIgnoreCase(getDBTargetName()))
            {
              ((ScalarValue)pdbTargetItem.getProperty("dbTargetName")).setActualValue(getDBTargetName());
              ((ScalarValue)pdbTargetItem.getProperty("dbTargetType")).setActualValue(getTargetType());
            }
            pdbTargetList.add(pdbTargetItem);
            
            ListValue<ScalarValue> listProp = (ListValue<ScalarValue>)configData.getVar("dbUniqueNameList").getValue();
            if(selectionMode == 0)// Store single DB selection.
            {
                ObjectNameConverter conv = new ObjectNameConverter();
                String dbUniqueName = (String)conv.getAsString(null, null, mDbUniqueName);
                ScalarValue scalVar = pm.createScalarValue();
                scalVar.setActualValue(dbUniqueName);
                listProp.add(scalVar);
            
            }
      	  
            ((ScalarValue)configData.getVar("raAdminGuid").getValue()).setActualValue(raAdminCredRef.getReferenceGuid());
            ((ScalarValue)configData.getVar("raTargetName").getValue()).setActualValue(raTargetName);  	   
      	  
   			procedureName = AmBrUtil.generateProcedureName("SUSPEND_PROTECTED_DB", null, null);
   			
   		    // The submit and result handling here mirrors submitRemoveProcedure. A null submission
   		    // ID is shown as a failure.
   		    submissionID = pm.submitProcedure(pc, procedureName);
   		    if(submissionID != null){
   		    	ArrayList<ProcedureExecutionInfo> execInfo = (ArrayList<ProcedureExecutionInfo>)pm.getExecutionInfosBySubmissionID(submissionID);
   		    	if(execInfo != null && execInfo.size() >0){
   		    		executionID = execInfo.get(0).getGUID();
   		    		mLogger.fine("submitProcedure() procedure submitted with submissionID="+submissionID+",executionId="+executionID);
   		    	}
   		    	buildDPConfirmationMessage(procedureName, true, executionID,null);
   		    }else{
   		    	mLogger.fine("submitProcedure() procedure not found");
   		    	buildDPConfirmationMessage(procedureName, false, executionID,null);  	  
   		    }
	      }
	    }
	    catch(Exception e)
	    {
	    	mLogger.severe(e.getMessage(), e);
	      	try {
	    		buildDPConfirmationMessage(procedureName, false, executionID,e.getMessage());  
	    	}catch(Exception ex){
	    		mLogger.severe(e.getMessage(), ex);
	    	}
	    }
	  }
	  
  
  /**
   * Handle the Delete action when user confirm yes.
   * 
   * @param event
   */
  public void handleConfirmation(DialogEvent event)
  {
    if (event.getOutcome().equals(DialogEvent.Outcome.yes))
    {
		// This resolves the row and checks the software library the same way as
		// handleSuspendConfirmation, then submits a single-database remove.
		makeFirstRowAsSelection();
		if (!AmBrUtil.isSoftwareLibraryDirectoriesConfigured()) {
			showMessage();
		} else {
			submitRemoveProcedure(0);
		}
    }
    else
    {
      mLogger.fine("Delete ProtectedDb canceled by user for :" + mDBTargetName);
    }
  }
  
  /**
   * Set delete confirmation popup.
   * 
   * @param popupConfirmation
   *          the delete confirmation popup.
   */
  public void setPopupConfirmation(RichPopup popupConfirmation)
  {
    m_popupConfirmation = popupConfirmation;
  }

  /**
   * Get the delete confirmation popup .
   * 
   * @return the delete confirmation popup.
   */
  public RichPopup getPopupConfirmation()
  {
    return m_popupConfirmation;
  }	

  /**
   * Set the confirm message to be displayed in delete popup.
   * 
   * @param deleteConfirmMsg
   *          the confirm message to be displayed in delete popup.
   */
	public void setDeleteConfirmMsg(String deleteConfirmMsg) {
		m_DeleteConfirmMsg = deleteConfirmMsg;
	}
  
  /**
   * Get the confirm message to be displayed in delete popup.
   * 
   * @return the confirm message to be displayed in delete popup.
   */
  public String getDeleteConfirmMsg()
  {
    return m_DeleteConfirmMsg;
  }
  
  /**
   * Set suspend confirmation popup.
   * 
   * @param popupSuspendConfirmation
   *          the suspend confirmation popup.
   */
  public void setPopupSuspendConfirmation(RichPopup popupSuspendConfirmation)
  {
    m_popupSuspendConfirmation = popupSuspendConfirmation;
  }

  /**
   * Get the suspend confirmation popup .
   * 
   * @return the suspend confirmation popup.
   */
  public RichPopup getPopupSuspendConfirmation()
  {
    return m_popupSuspendConfirmation;
  }  
  
  /**
   * Set the confirm message to be displayed in suspend popup.
   * 
   * @param suspendConfirmMsg
   *          the confirm message to be displayed in suspend popup.
   */
  public void setSuspendConfirmMsg(String suspendConfirmMsg)
  {
    m_SuspendConfirmMsg = suspendConfirmMsg;
  }
  
  /**
   * Get the confirm message to be displayed in suspend popup.
   * 
   * @return the confirm message to be displayed in suspend popup.
   */
  public String getSuspendConfirmMsg()
  {
    return m_SuspendConfirmMsg;
  }

  /**
   * Set remove popup.
   * 
   * @param removeConfirmation
   *          the remove popup.
   */
  public void setRemoveConfirmation(RichPopup removeConfirmation)
  {
    m_removeConfirmation = removeConfirmation;
  }

  /**
   * Get the remove popup .
   * 
   * @return the remove popup.
   */
  public RichPopup getRemoveConfirmation()
  {
    return m_removeConfirmation;
  }
  
  /**
   * Show the remove confirmation popup.
   * 
   * @param dialogEvent
   */
  public void showRemoveConfirmation(DialogEvent dialogEvent)
  {
    mLogger.finest(dialogEvent.toString());
    m_removeConfirmation.show(new RichPopup.PopupHints());
  }
  
  /**
   * Set remove PDB warning confirm Msg.
   * 
   * @param removePDBWarningConfirmMsg
   *          the msg to be set.
   */
  public void setRemovePDBWarningConfirmMsg(String removePDBWarningConfirmMsg)
  {
    mRemovePDBWarningConfirmMsg = removePDBWarningConfirmMsg;
  }
  
  /**
   * Get remove PDB warning message.
   * 
   */
  public String getRemovePDBWarningConfirmMsg()
  {
    return mRemovePDBWarningConfirmMsg;
  }
  
  /**
   * Get the format with 1 decimal place.
   */
  public String getOneDecimalFormat() {
    return AmBrUtil.getOneDecimalFormat();
  }
  
  /**
   * Get the format with 2 decimal places.
   */
  public String getTwoDecimalFormat() {
    return AmBrUtil.getTwoDecimalFormat();
  }

  /**
   * Set once from AmBrUtil in the constructor. The page reads it through
   * isIsVerEqlOrAbove12_1_1_1_8.
   */
  public void setIsVerEqlOrAbove12_1_1_1_8(boolean isVerEqlOrAbove12_1_1_1_8)
  {
    m_isVerEqlOrAbove12_1_1_1_8 = isVerEqlOrAbove12_1_1_1_8;
  }

  public boolean isIsVerEqlOrAbove12_1_1_1_8()
  {
    return m_isVerEqlOrAbove12_1_1_1_8;
  }

  public void setIsVerEqlOrAbove21_1(boolean isVerEqlOrAbove21_1)
  {
    m_isVerEqlOrAbove21_1 = isVerEqlOrAbove21_1;
  }

  public boolean isIsVerEqlOrAbove21_1()
  {
    return m_isVerEqlOrAbove21_1;
  }
}
