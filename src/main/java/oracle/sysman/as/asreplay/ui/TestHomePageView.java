/*
 * Backs a test's home page, whose trial table offers create-like, edit, compare and delete
 * actions. Toolbar button states are worked out from the user's privileges and the trial table's
 * selected rows, and a selection change only repaints the toolbar. Deleting follows the delete
 * popup's steps: opening it loads the storage host and location into the shared page model and
 * clears the radio choices. Each radio change sets the delete-files flag and points the credential
 * region at the host. OK submits cleanup jobs, deletes and commits the rows, and shows
 * confirmations. Create-like, edit and compare pass ids through the inter-page message bean and
 * return a navigation outcome.
 */
package oracle.sysman.as.asreplay.ui;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleConnection;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayConstants;
import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.as.asreplay.ui.model.ReplayClientHost;
import oracle.sysman.as.asreplay.ui.pagemodel.TestHomePageModel;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayPrivilegeUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds component bindings set by the page; every selection-reading method goes through
 * trialTable, so it must be bound before any state getter or action runs.
 */
public class TestHomePageView
{
    /**
     * Used only to log warnings when a trial's replay client host XML cannot be parsed.
     */
    private static Logger m_log = Logger.getLogger(TestHomePageView.class);
    
	/**
	 * Shared delete-dialog state: storage host and location, the credential bean, the delete-files
	 * and staged-files flags, and the submitted job names that the confirmation messages read
	 * back.
	 */
	private TestHomePageModel pageModel;
	private RichTable trialTable;
	private RichToolbar trialTableToolbar;
	private RichPopup deleteTrialPopup;
    /**
     * The two radio buttons' selection states decide whether OK is enabled, and
     * clearDeleteKeepFilesRadioButtonSelections resets both.
     */
    private RichSelectBooleanRadio keepFilesRadioButton;
    private RichSelectBooleanRadio deleteFilesRadioButton;
	private RichRegion trialStorageCredRegion;
	/**
	 * OK and Cancel are compared against the action source in processDeleteTrialDialog to route
	 * their shared listener.
	 */
	private RichCommandButton deleteTrialDialogOkButton;
	private RichCommandButton deleteTrialDialogCancelButton;
	
	public TestHomePageView()
	{
	}
	
	/**
	 * Fills the TH_HDR message with the test name, which getName resolves through a fallback
	 * chain.
	 */
	public String getPageHeader()
	{
		String text = AsAsreplayUiMsgUtil.getString("TH_HDR", getName());
		return text;
	}
	
	/**
	 * Repaints only the toolbar, so the disabled-state getters are evaluated again against the new
	 * selected row keys.
	 */
	public void processTrialSelection(SelectionEvent event)
	{
		refreshTrialTableToolbar();
	}
	
	private void refreshTrialTableToolbar()
	{
		AdfUtil.addPartialTarget(getTrialTableToolbar());
	}
	
	private void refreshTrialTableContent()
	{
		AdfUtil.addPartialTarget(getTrialTable());
	}
	
	public boolean getHasPriv()
	{
		return AsreplayPrivilegeUtil.hasAsreplayViewerPrivilege();
	}
	
	public boolean isTrialCreateButtonDisabled()
	{
		return !AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege();
	}	
	
	/**
	 * Create-like and edit both need operator privilege and exactly one selected row; the row keys
	 * are counted without loading any row.
	 */
	public boolean isTrialCreateLikeButtonDisabled() 
	{
		return (!AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege()) || (getNumberOfSelectedTrialTableRows()!= 1);
	}
	
	public boolean isTrialEditButtonDisabled() 
	{
		return (!AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege()) || (getNumberOfSelectedTrialTableRows() != 1);
	}

	/**
	 * Enabled only for an operator with exactly one trial selected whose status is not 1. For
	 * example, one trial with status 4 returns false (enabled), status 1 returns true, and two
	 * selected rows return true.
	 */
	public boolean isTrialDeleteButtonDisabled() 
	{
		ArrayList<ASReplayTrialVORow> selectedTrials = getSelectedTrials();
		
		if(AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege() && selectedTrials.size() == 1)
		{
			ASReplayTrialVORow trial = selectedTrials.get(0);
			
			return trial.getStatus().intValue() == 1;
		}
		
		return true;
	}
	
	/**
	 * Shown only for a single selected trial whose status is not 4; for status 4 the OK button
	 * below needs no radio choice either.
	 */
	public boolean isDeleteKeepRadioGroupVisible()
	{
		ArrayList<ASReplayTrialVORow> selectedTrials = getSelectedTrials();
		
		if(selectedTrials.size() != 1)
		{
			return false;
		}

        ASReplayTrialVORow trial = selectedTrials.get(0);

        return trial.getStatus().intValue() != 4;				
	}
	
	public boolean isTrialCompareButtonDisabled() 
	{
		return (getNumberOfSelectedTrialTableRows()!= 2);
	}
	
	/**
	 * Disabled unless exactly one trial is selected and either its status is 4 or one of the
	 * radios is chosen. For example, status 2 with no radio selected gives true, and status 4
	 * gives false whatever the radios hold.
	 */
	public boolean isDeleteTrialDialogOkButtonDisabled()
	{
		ArrayList<ASReplayTrialVORow> selectedTrials = getSelectedTrials();
		
		if(selectedTrials.size() != 1)
		{
			return true;
		}
		
		ASReplayTrialVORow trial = selectedTrials.get(0);
		
		return (trial.getStatus().intValue() != 4 &&
				!keepFilesRadioButton.isSelected() &&
				!deleteFilesRadioButton.isSelected());
	}
	
	/**
	 * Reads the first selected trial, which is the only one, since the delete button is enabled
	 * just for a single selection. The host and location are stored before
	 * prepareForDeleteTrialDialog runs, and the radios are reset so a choice left from an earlier
	 * opening does not carry over.
	 */
	public void processDeleteTrialPopupFetch(PopupFetchEvent popupFetchEvent)
	{
		ArrayList<ASReplayTrialVORow> selectedTrials = getSelectedTrials();
		ASReplayTrialVORow trial = selectedTrials.get(0);
    	ReplayClientHost trialStorageHost = getTrialStorageHost(trial);		
		pageModel.setTrialStorageHost(trialStorageHost);
		String trialStorageLoc = getTrialStorageLoc(trial);
		pageModel.setTrialStorageLoc(trialStorageLoc);

		pageModel.prepareForDeleteTrialDialog();		
		clearDeleteKeepFilesRadioButtonSelections();
	}
	
	/**
	 * A true value clears the delete-files flag; a false value leaves the flag to the delete-files
	 * handler, which sets it in both cases.
	 */
	public void processKeepFilesRadioButton(ValueChangeEvent valueChangeEvent)
	{
        boolean newValue = (Boolean)valueChangeEvent.getNewValue();
        
		if(newValue)
		{
			pageModel.setDeleteReplayFiles(false);			
		}
		
		// Retargets the credential region and repaints OK so its disabled state is recomputed
		// after the radio change.
		updateTrialStorageCredRegion();
		AdfUtil.addPartialTarget(getDeleteTrialDialogOkButton());
	}	
	
	public void processDeleteFilesRadioButton(ValueChangeEvent valueChangeEvent)
	{
        boolean newValue = (Boolean)valueChangeEvent.getNewValue();
        
		if(newValue)
		{
			pageModel.setDeleteReplayFiles(true);			
		}
		else
		{
			pageModel.setDeleteReplayFiles(false);
		}
		
		updateTrialStorageCredRegion();
		AdfUtil.addPartialTarget(getDeleteTrialDialogOkButton());
	}
	
	/**
	 * Both dialog buttons share this listener; any other source component is ignored.
	 */
	public void processDeleteTrialDialog(ActionEvent actionEvent)
	{
		UIComponent source = actionEvent.getComponent();
		
		if(source.equals(getDeleteTrialDialogOkButton()))
        {
            processDeleteTrialDialogOkButton(actionEvent);                        
        } 
		else if(source.equals(getDeleteTrialDialogCancelButton()))
        {
            processDeleteTrialCancelButton(actionEvent);            
        }        
	}	
	
	/**
	 * Jobs are submitted before the rows are deleted because both job builders read the selected
	 * trial and its hosts from the still-present row. The trial count is taken before deletion, so
	 * 1 means the selected trial is the test's only one. The staged flag is set before
	 * deleteSelectedTrials runs so it picks the message with both job names. Files are deleted
	 * only when that was chosen and a storage host name is known.
	 */
	private void processDeleteTrialDialogOkButton(ActionEvent actionEvent)
	{
		if(pageModel.getDeleteReplayFiles() && pageModel.getTrialStorageHostName() != null)
		{
			deleteReplayFiles();
			
			// The staged workload files go away together with the test's last trial
			if (getNumberOfTrials() == 1)
			{
				pageModel.setDeleteStagedWorkloadFiles(true);
				deleteStagedWorkloadFiles();
			}
		}

		deleteSelectedTrials();	
		getDeleteTrialPopup().hide();		
		refreshTrialTableContent();
		refreshTrialTableToolbar();
	}
	
	/**
	 * Resets the radio choices so the next opening starts clean, then hides the popup and repaints
	 * the table and toolbar.
	 */
	private void processDeleteTrialCancelButton(ActionEvent actionEvent)
	{
		clearDeleteKeepFilesRadioButtonSelections();
		getDeleteTrialPopup().hide();
		refreshTrialTableContent();
		refreshTrialTableToolbar();		
	}
	
	/**
	 * Points the credential bean at the storage host with target type "host", the same type the
	 * cleanup jobs target.
	 */
	private void updateTrialStorageCredRegion()
	{
        EMCredsSegmentBean credBean = pageModel.getTrialStorageCredBean();
        String hostName = pageModel.getTrialStorageHostName();
        
        CredentialUtil.updateCredentialBeanTarget(credBean, hostName, "host");
		AdfUtil.addPartialTarget(getTrialStorageCredRegion());
	}
	
	/**
	 * Used on popup fetch and on cancel, keeping the flag and both radio states in agreement.
	 */
	private void clearDeleteKeepFilesRadioButtonSelections()
	{
		pageModel.setDeleteReplayFiles(false);
		keepFilesRadioButton.setSelected(false);
		deleteFilesRadioButton.setSelected(false);		
	}
	
	/**
	 * Saves the credentials entered in the region to get a reference, then builds an
	 * ASReplay_Cleanup job with one dirToDelete parameter set to the trial's storage directory.
	 * The job targets the storage host, carries the credential under cleanupHostCred, and is
	 * submitted and committed on the execution context's connection.
	 */
	private void deleteReplayFiles()
    {
		ArrayList<ASReplayTrialVORow> selectedTrials = getSelectedTrials();
		ASReplayTrialVORow trial = selectedTrials.get(0);
		ReplayClientHost trialStorageHost = getTrialStorageHost(trial);		
		String trialStorageHostName = trialStorageHost.getHostName();		
        EMCredentialReference trialStorageHostCredRef = null;

        try
        {
            EMCredsSegmentBean credBean = pageModel.getTrialStorageCredBean();
	        trialStorageHostCredRef = CredentialUtil.saveCredential(credBean);
        }
        catch(EMCredentialException e)
        {
        	// Both credential failure types go to the same handler with the host name.
        	CredentialUtil.handleException(e, trialStorageHostName);
        }
        catch(SQLException e)
        {
        	CredentialUtil.handleException(e, trialStorageHostName);
        } 		

		String trialStorageLoc = getTrialStorageLoc(trial);

    	ArrayList<Variable> deleteReplayFilesJobParams = new ArrayList<Variable>();		
		deleteReplayFilesJobParams.add(new Parameter("dirToDelete", trialStorageLoc));

		// The seconds-resolution timestamp makes the name distinct per trial and second. For trial
		// 42 the name is ASReplay_DelReplay_42_ followed by 14 digits.
		String startTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis()));
        String deleteReplayFilesJobName = "ASReplay_DelReplay_" 
        								+ String.valueOf(trial.getId())
        								+ "_"
        								+ startTime;     	
    	Target deleteReplayFilesJobTarget = new Target(trialStorageHostName, "host");
    	Job deleteReplayFilesJob = Job.createForNew(deleteReplayFilesJobName, "ASReplay_Cleanup", "");
    	deleteReplayFilesJob.addTarget(deleteReplayFilesJobTarget);
    	deleteReplayFilesJob.addVariables(deleteReplayFilesJobParams);
    	deleteReplayFilesJob.setSystemJobType(Job.SystemJobType.NONE);
    	deleteReplayFilesJob.addJobCredential(new Target(trialStorageHostName, "host"), "cleanupHostCred", trialStorageHostCredRef);
    	
    	EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
    	OracleConnection conn;
		
		try
		{
            conn = (OracleConnection)ctx.getConnection();
			// Submit and commit share one try, so a SQLException from either goes to the handler,
			// which throws; the job name below is then never recorded.
			JobManager.instance().submitJob(conn, deleteReplayFilesJob);
			conn.commit();
		}
		catch(SQLException e)
		{
			handleDeleteReplayFilesError(e);
		}        
        
        // Read back by deleteSelectedTrials for the confirmation message.
        pageModel.setDeleteReplayFilesJobName(deleteReplayFilesJobName);
    }
	
	/**
	 * Same job layout as deleteReplayFiles, but dirToDelete is the test's staged workload
	 * directory and the name prefix is ASReplay_DelStagedWkld_.
	 */
	private void deleteStagedWorkloadFiles()
	{
		ArrayList<ASReplayTrialVORow> selectedTrials = getSelectedTrials();
		ASReplayTrialVORow trial = selectedTrials.get(0);
		ReplayClientHost trialStorageHost = getTrialStorageHost(trial);		
		String trialStorageHostName = trialStorageHost.getHostName();		
        EMCredentialReference trialStorageHostCredRef = null;

		try
		{
		    EMCredsSegmentBean credBean = pageModel.getTrialStorageCredBean();
			trialStorageHostCredRef = CredentialUtil.saveCredential(credBean);
		}
		catch(EMCredentialException e)
		{
			CredentialUtil.handleException(e, trialStorageHostName);
		}
		catch(SQLException e)
		{
			CredentialUtil.handleException(e, trialStorageHostName);
		}
		
		// Built from the test's workload id rather than the trial id.
		String stagedWorkloadLoc = getStagedWorkloadLoc(trial);

    	ArrayList<Variable> deleteStagedWkldFilesJobParams = new ArrayList<Variable>();
		deleteStagedWkldFilesJobParams.add(new Parameter("dirToDelete", stagedWorkloadLoc));

		String startTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        String deleteStagedWkldFilesJobName = "ASReplay_DelStagedWkld_" 
        								+ String.valueOf(trial.getId())
        								+ "_"
        								+ startTime;  
		Target deleteStagedWkldFilesJobTarget = new Target(trialStorageHostName, "host");
		Job deleteStagedWkldFilesJob = Job.createForNew(deleteStagedWkldFilesJobName, "ASReplay_Cleanup", "");
		deleteStagedWkldFilesJob.addTarget(deleteStagedWkldFilesJobTarget);
		deleteStagedWkldFilesJob.addVariables(deleteStagedWkldFilesJobParams);
		deleteStagedWkldFilesJob.setSystemJobType(Job.SystemJobType.NONE);
		deleteStagedWkldFilesJob.addJobCredential(new Target(trialStorageHostName, "host"), "cleanupHostCred", trialStorageHostCredRef);
		
    	EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
    	OracleConnection conn;		
		
		try
		{
            conn = (OracleConnection)ctx.getConnection();
			JobManager.instance().submitJob(conn, deleteStagedWkldFilesJob);
			conn.commit();
		}
		catch(SQLException e)
		{
			handleDeleteStagedWorkloadFilesError(e);
		}     
		
		pageModel.setDeleteStagedWorkloadFilesJobName(deleteStagedWkldFilesJobName);
	}	
	
	/**
	 * Always throws, wrapping the cause with the TH_DELETE_REPLAY_FILES_ERR message key.
	 */
	private static void handleDeleteReplayFilesError(Throwable e)
	{
        EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e,
        		MessageType.ERROR, "TH_DELETE_REPLAY_FILES_ERR");				        
        throw ex;
	}
	
	/**
	 * Always throws, wrapping the cause with the TH_DELETE_STAGED_CAPTURE_FILES_ERR message key.
	 */
	private static void handleDeleteStagedWorkloadFilesError(Throwable e)
	{
        EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e,
        		MessageType.ERROR, "TH_DELETE_STAGED_CAPTURE_FILES_ERR");				        
        throw ex;
	}	
	
	/**
	 * Names are collected while the rows are still readable, each trial is deleted, and then a
	 * single Commit binding covers all of them. One confirmation per name is chosen by the flags:
	 * staged files give both job names, replay files give one, otherwise a plain entity message.
	 * Deleting the files of a test's last trial, for example, shows
	 * REPLAY_DELETE_JOBS_SUBMITTED_SUC.
	 */
	public void deleteSelectedTrials()
	{
		ArrayList<String> deletedTrialNames = new ArrayList<String>();
	    ArrayList<ASReplayTrialVORow> selectedTrials = getSelectedTrials();
	    
	    for(final ASReplayTrialVORow selectedTrial : selectedTrials)
	    {
	    	deletedTrialNames.add(selectedTrial.getName());
	    	AsreplayTrial.delete(selectedTrial);	    	
	    }
	      
	    BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
	    OperationBinding ob = bc.getOperationBinding("Commit");
	    ob.execute();
	    
	    // A failed commit is left to the binding error handling, and no confirmation is shown.
	    if(!ob.getErrors().isEmpty())
	    {
	    	return;
	    }
	    
	    for(String deletedTrialName : deletedTrialNames)
	    {
            if (pageModel.getDeleteStagedWorkloadFiles())
            {
                AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "REPLAY_DELETE_JOBS_SUBMITTED_SUC",
                        deletedTrialName, pageModel.getDeleteReplayFilesJobName(), pageModel.getDeleteStagedWorkloadFilesJobName());
            }
            else if (pageModel.getDeleteReplayFiles())
            {
                AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "REPLAY_DELETE_JOB_SUBMITTED_SUC",
                        deletedTrialName, pageModel.getDeleteReplayFilesJobName());
            }
            else
            {
		        AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
		        		"ENTITY_DELETE_SUC", AsAsreplayUiMsgUtil.getString("TRIAL"), deletedTrialName);
            }
	    }
        
	    // Clears the model's current row key so it holds no key of a removed row before the table
	    // is repainted.
	    CollectionModel trialTableDataModel = (CollectionModel)getTrialTable().getValue();
	    trialTableDataModel.setRowKey(null);
	    refreshTrialTableContent();
	    refreshTrialTableToolbar();		
	}

	/**
	 * Passes the test and trial ids with editMode false to the create-trial flow; any other
	 * selection count returns null and stays on the page.
	 */
	public String trialCreateLikeButton() 
	{
		ArrayList<ASReplayTrialVORow> selectedTrials = getSelectedTrials();
    
		if(selectedTrials.size() == 1) 
		{
            ASReplayTrialVORow trial = selectedTrials.get(0);
        
            oracle.jbo.domain.Number trialId = trial.getId();
            oracle.jbo.domain.Number testId = getId();
			
	        InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
	        ipmBean_current.getParams().put("testId", testId);
	        ipmBean_current.getParams().put("trialId", trialId);
            ipmBean_current.getParams().put("editMode", false);
        
            return "goto_as-asreplay-create-trial-task-flow";
		} 
        else 
		{      
            return null;
        }
	}
	
    /**
     * Same parameters as create-like, but editMode true opens the flow on the existing trial.
     */
    public String trialEditButton() 
    {
    	ArrayList<ASReplayTrialVORow> selectedTrials = getSelectedTrials();
    
        if (selectedTrials.size() == 1) 
        { 
            ASReplayTrialVORow trial = selectedTrials.get(0);
        
            oracle.jbo.domain.Number trialId = trial.getId();
            oracle.jbo.domain.Number testId = getId();
            InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
            ipmBean_current.getParams().put("testId", testId);
            ipmBean_current.getParams().put("trialId", trialId);
            ipmBean_current.getParams().put("editMode", true);
            
            return "goto_as-asreplay-create-trial-task-flow";
        } 
        else
        {
        	return null;
        }
    }    
	
    /**
     * The first selected trial becomes trialId and the second compTrialId, in the row key set's
     * iteration order, with isComparison set to 1 for the report flow.
     */
    public String trialCompareButton() 
    {
    	ArrayList<ASReplayTrialVORow> selectedTrials = getSelectedTrials();
    
        if (selectedTrials.size() == 2) 
        {
            oracle.jbo.domain.Number testId = getId();      
            ASReplayTrialVORow firstTrial = selectedTrials.get(0);
            oracle.jbo.domain.Number firstTrialId = firstTrial.getId();
            ASReplayTrialVORow secondTrial = selectedTrials.get(1);
            oracle.jbo.domain.Number secondTrialId = secondTrial.getId();

            InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
            ipmBean_current.getParams().put("testId", testId);
            ipmBean_current.getParams().put("trialId", firstTrialId);
            ipmBean_current.getParams().put("compTrialId", secondTrialId);
            ipmBean_current.getParams().put("isComparison", 1);
            
            return "goto_as-asreplay-asreplay_report";
        } 
        else
        {
        	return null;
        }        
    }    	
	
	/**
	 * A null key set counts as 0, so every count-based button stays disabled.
	 */
	private int getNumberOfSelectedTrialTableRows()
	{
		RowKeySet selectedTrialRowKeys = getTrialTable().getSelectedRowKeys();
		return selectedTrialRowKeys != null ? selectedTrialRowKeys.size() : 0;
	}
	
	/**
	 * Moves the collection model's current row to each selected key and takes the row behind its
	 * node binding. It then restores the previous key so the table's current row is not left
	 * moved. Keys with no available row are skipped, so the list can be shorter than the key
	 * count; with no selection it is a new empty list.
	 */
	private ArrayList<ASReplayTrialVORow> getSelectedTrials() 
	{
		ArrayList<ASReplayTrialVORow> selectedTrials = new ArrayList<ASReplayTrialVORow>();
	    RowKeySet selectedTrialRowKeys = getTrialTable().getSelectedRowKeys();
	    
	    if(selectedTrialRowKeys == null ||  selectedTrialRowKeys.size() == 0) 
	    {
	    	return selectedTrials;
	    }
	    
	    CollectionModel trialTableDataModel = (CollectionModel) getTrialTable().getValue();
	    Object oldKey = trialTableDataModel.getRowKey();
	    
	    for (Object key : selectedTrialRowKeys) 
	    {
	    	trialTableDataModel.setRowKey(key);
	    	
	    	if (trialTableDataModel.isRowAvailable()) 
		    {
		    	JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) trialTableDataModel.getRowData();
		    	selectedTrials.add((ASReplayTrialVORow) rowData.getRow());
	        }
	    }
	    
	    trialTableDataModel.setRowKey(oldKey);
	    
	    return selectedTrials;
	}

	public String getDeleteTrialDialogTitle() 
	{
		String title = AsAsreplayUiMsgUtil.getString("ENTITY_DELETE_TITLE", AsAsreplayUiMsgUtil.getString("TRIAL"));
		return title;
	}	
	
	/**
	 * Status 4 selects TRIAL_DELETE_CONFIRM; any other status selects TRIAL_DELETE_CONFIRM_2.
	 */
	public String getDeleteTrialDialogMessage()
	{
		ArrayList<ASReplayTrialVORow> selectedTrials = getSelectedTrials();
		ASReplayTrialVORow trial = selectedTrials.get(0);
		String trialName = trial.getName();
		String msg = null;		
		
		if(trial.getStatus().intValue() == 4)
		{
			msg = AsAsreplayUiMsgUtil.getString("TRIAL_DELETE_CONFIRM", trialName);
		}
		else
		{
			msg = AsAsreplayUiMsgUtil.getString("TRIAL_DELETE_CONFIRM_2", trialName);
		}
		
		return msg;
	}
	
	/**
	 * The test id comes from the page's Id binding and is used for paths, navigation and lookups.
	 */
	private oracle.jbo.domain.Number getId()
	{
        oracle.jbo.domain.Number value = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("bindings.Id.inputValue");
        
        return value;	
	}	
	
	/**
	 * Tries the Name binding first, then the test found through viewScope.keyAttrs.testId. When
	 * neither supplies a test, the empty string is returned.
	 */
	private String getName()
	{
		String name = (String)AdfUtil.resolveVariable("bindings.Name.inputValue");
		
		if(name == null)
		{
			name = "";
	        oracle.jbo.domain.Number id = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("viewScope.keyAttrs.testId");
	        
	        if( id != null )
	        {
	            AsReplayApp am = (AsReplayApp)AdfUtil.resolveVariable("data.AsReplayAppDataControl.dataProvider");
	            ASReplayTestVORow test = am.findTestById(id);
	            
	            if( test != null )
	            {
	                name = test.getName();
	            }
	        }
		}
		
		return name;
	}
	
	/**
	 * Looks up the current test by its bound id and returns its trial count.
	 */
	private int getNumberOfTrials()
	{
        AsReplayApp am = (AsReplayApp)AdfUtil.resolveVariable("data.AsReplayAppDataControl.dataProvider");
        ASReplayTestVORow test = am.findTestById(getId());
        int numOfTrials = test.getNumberOfTrials();
        
        return numOfTrials;		
	}
	
	/**
	 * The first replay client host is taken as the storage host; an empty or unparsable host list
	 * gives null.
	 */
	private ReplayClientHost getTrialStorageHost(ASReplayTrialVORow trial)
	{
		ReplayClientHost trialStorageHost = null;
		List<ReplayClientHost> replayClientHosts = getReplayClientHosts(trial);
		
		if(replayClientHosts.size() > 0)
		{
			trialStorageHost = replayClientHosts.get(0);
		}
		
		return trialStorageHost;
	}
	
	/**
	 * Path is sharedLoc/testDir/trialDir. It is null when the trial is null or has no hosts, which
	 * matches getTrialStorageHost returning null.
	 */
	private String getTrialStorageLoc(ASReplayTrialVORow trial)
	{
		String trialStorageLoc = null;
		
		if(trial != null && getReplayClientHosts(trial).size() > 0)
		{
	        String replayClientSharedFileSystemLoc = trial.getReplayClientSharedFileSystemLoc();
	        String testId = String.valueOf(getId());
	        String trialId = String.valueOf(trial.getId());
		    trialStorageLoc = replayClientSharedFileSystemLoc
				   + "/"
				   + AsreplayConstants.getTestDir(testId) 
				   + "/"
				   + AsreplayConstants.getTrialDir(trialId);   
		}
		
		return trialStorageLoc;
	}
	
	/**
	 * Path is sharedLoc/testDir/workloadId; unlike the trial location, it does not depend on the
	 * host list.
	 */
	private String getStagedWorkloadLoc(ASReplayTrialVORow trial)
	{
		String stagedWorkloadLoc = null;
		
		if(trial != null)
		{
            AsReplayApp am = (AsReplayApp)AdfUtil.resolveVariable("data.AsReplayAppDataControl.dataProvider");
            ASReplayTestVORow test = am.findTestById(getId());
            oracle.jbo.domain.Number workloadId = test.getWorkloadId();
	        String replayClientSharedFileSystemLoc = trial.getReplayClientSharedFileSystemLoc();
	        String testId = String.valueOf(getId());		
			
			stagedWorkloadLoc = replayClientSharedFileSystemLoc
                                + "/"
		                        + AsreplayConstants.getTestDir(testId) 
		                        + "/"
		                        + String.valueOf(workloadId);	
		}
		
		return stagedWorkloadLoc;
	}
	
	/**
	 * Parses the trial's replay client host XML from its CLOB. A parser setup, I/O or
	 * malformed-host failure is logged as a warning and falls through to an empty list, as a null
	 * trial or CLOB does.
	 */
	private List<ReplayClientHost> getReplayClientHosts(ASReplayTrialVORow trial)
	{
		if(trial != null)
		{
	        ClobDomain value = trial.getReplayClientHosts();
	        
	        if(value != null)
	        {
	            try
	            {
	            	String replayClientHostXml = value.toString();
	    	    	ReplayClientHost.ReplayClientHosts replayClientHosts = ReplayClientHost.ReplayClientHosts.parseXMLDocument(replayClientHostXml);
	    	    	return replayClientHosts.getReplayClientHosts();
	            }
	            catch(ParserConfigurationException e)
	            {
	            	m_log.warning(m_log.getName(), e);
	            }
	            catch (IOException e) 
	            {
	            	m_log.warning(m_log.getName(), e);
	            }
	            catch(ReplayClientHost.MalformedReplayClientHostException e)
	            {
	            	m_log.warning(m_log.getName(), e);
	            }
	        }			
		}
		
		return new ArrayList<ReplayClientHost>();
	}
	
	/**
	 * Injected page model; must be set before the popup fetch and radio handlers run.
	 */
	public void setPageModel(TestHomePageModel pageModel)
	{
		this.pageModel = pageModel;
	}

	public void setTrialTable(RichTable trialTable)
	{
		this.trialTable = trialTable;
	}

	public RichTable getTrialTable()
	{
		return trialTable;
	}

	public void setTrialTableToolbar(RichToolbar trialTableToolbar)
	{
		this.trialTableToolbar = trialTableToolbar;
	}

	public RichToolbar getTrialTableToolbar()
	{
		return trialTableToolbar;
	}

	public void setDeleteTrialPopup(RichPopup deleteTrialPopup)
	{
		this.deleteTrialPopup = deleteTrialPopup;
	}

	public RichPopup getDeleteTrialPopup()
	{
		return deleteTrialPopup;
	}

    public void setKeepFilesRadioButton(RichSelectBooleanRadio keepFilesRadioButton)
	{
		this.keepFilesRadioButton = keepFilesRadioButton;
	}

    public RichSelectBooleanRadio getKeepFilesRadioButton()
	{
		return keepFilesRadioButton;
	}
    
    public void setDeleteFilesRadioButton(RichSelectBooleanRadio deleteFilesRadioButton)
    {
    	this.deleteFilesRadioButton = deleteFilesRadioButton;
    }
    
    public RichSelectBooleanRadio getDeleteFilesRadioButton()
    {
    	return deleteFilesRadioButton;
    }

	public void setTrialStorageCredRegion(RichRegion trialStorageCredRegion)
	{
		this.trialStorageCredRegion = trialStorageCredRegion;
	}

	public RichRegion getTrialStorageCredRegion()
	{
		return trialStorageCredRegion;
	}
	
	public RichCommandButton getDeleteTrialDialogOkButton()
	{
		return deleteTrialDialogOkButton;
	}

	public void setDeleteTrialDialogOkButton(
			RichCommandButton deleteTrialDialogOkButton)
	{
		this.deleteTrialDialogOkButton = deleteTrialDialogOkButton;
	}

	public RichCommandButton getDeleteTrialDialogCancelButton()
	{
		return deleteTrialDialogCancelButton;
	}

	public void setDeleteTrialDialogCancelButton(
			RichCommandButton deleteTrialDialogCancelButton)
	{
		this.deleteTrialDialogCancelButton = deleteTrialDialogCancelButton;
	}
}
