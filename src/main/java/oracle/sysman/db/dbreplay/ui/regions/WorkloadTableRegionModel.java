/*
 * Backs a table of capture workloads. The caller sets the workload ids and modes, then
 * initializeModel looks up each id through the application module, wraps each found row in a
 * WorkloadTableRow, and exposes the rows through a RowKeyPropertyModel keyed on the "id" property,
 * with a RowKeySet for selection. In task mode it also keeps the transfer models in
 * WorkloadTableRegionCredentials in step with the table's ids, so that object must be set before
 * initializeModel. addWorkloadRow and removeWorkloadRow update the id set, the row list, the model
 * and the transfer models together. Selection is held both in the row key set and in
 * selectedWorkloadIds.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.ui.DbreplayTask.WorkloadTransferModel;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class WorkloadTableRegionModel
{
	private static final Logger logger = Logger.getLogger(WorkloadTableRegionModel.class);

	/*
	 * Selected Workload IDs
	 */
	private Set<oracle.jbo.domain.Number> selectedWorkloadIds = new HashSet<oracle.jbo.domain.Number>();
	
	/*
	 * Task mode
	 */
	private boolean taskMode;
	
	/*
	 * Workload selector mode
	 */
	private boolean workloadSelectorMode;
	
	/*
	 * Workload ids
	 */
	private Set<oracle.jbo.domain.Number> workloadIds = new HashSet<oracle.jbo.domain.Number>();
	
	/*
	 * Workload storage host edit credential bean, used for region actions for a single workload
	 * within workload table
	 */
	private EMCredsSegmentBean workloadStorageHostCredBean;
	
	/*
	 * Workload Table Region Credentials
	 */
	private WorkloadTableRegionCredentials workloadTableRegionCredentials;
	
	/*
	 * Workload Table data representation
	 */
	private List<WorkloadTableRow> workloadTableData = new ArrayList<WorkloadTableRow>();
	
	/*
	 * Workload Table Data Model
	 */
	private RowKeyPropertyModel workloadTableDataModel;
	
	/*
	 * Workload Table Selected Row KeySet
	 */
	private RowKeySet workloadTableSelectedRowKeySet;
	
	/*
	 * True if host credential column should be rendered
	 */
	private Boolean hostCredentialColumnRendered;
	
	/*
	 * True if host credential region is active
	 */
	private boolean hostCredentialRegionActive;
	
	/*
	 * Workload selection change listener
	 */
	private RegionParameterValueChangeListener workloadSelectionHandler;
	
	/*
	 * Selected workload selection change listener
	 */
	private RegionParameterValueChangeListener selectedWorkloadSelectionHandler;
	
	/*
	 * Frozen workload id
	 */
	private Number frozenWkldId;
	
	/*
	 * True if toolbar should be rendered
	 */
	private boolean toolbarRendered;
	
	/*
	 * Selection mode
	 */
	private String rowSelection;
	
	// Constructors
	
	public WorkloadTableRegionModel()
	{
		
	}
	
	// Public Methods
	
	public void initializeModel()
	{
		// Table data is built first, because initializeTableData already reads the task-mode flag
		// and fills the transfer models before the credential bean exists.
		initializeTableData();
		
		if (isTaskMode())
		{
			// Each task-mode initialization starts with the host credential region inactive,
			// whatever it was before.
			hostCredentialRegionActive = false;
			
			initializeWorkloadStorageHostCredentialBean();
		}
	}
	
	private void initializeWorkloadStorageHostCredentialBean()
	{
		// A new bean replaces any earlier one on every task-mode initialization; DbreplayUiUtil
		// then prepares it as an edit-credential bean.
		workloadStorageHostCredBean = EMCredentialObjectFactory.createCredsSegmentBean("workload_old_storage_host_instance_test");
		
		DbreplayUiUtil.initializeEditCredentialBean(workloadStorageHostCredBean);
	}
		
	private void initializeTableData()
	{
		// Get workload data from workload IDs using application module
		
		DbReplayAppModel appModel = DbreplayUiUtil.getApplicationModule();
		
		// Ids with no matching workload are skipped without error, so the table can hold fewer
		// rows than workloadIds has entries; rows are appended to the existing list.
		for (Number id : workloadIds)
		{
			DbReplayWorkloadVORow row = appModel.findWorkloadById(id);
			
			if (row != null)
				workloadTableData.add(new WorkloadTableRow(row));
		}
		
		// Only maintain workload transfer models during task UI mode
		// For task mode, delete old WorkloadTransferModels which do not have a workload id in table and
		// add new workload remote models for workloads added back into workload table
		if (isTaskMode())
		{
			// delete old transfer models without task remaining
			deleteWorkloadTransferModelsRemoved();
			
			// add new workload transfer models only if there is greater then 1 workload
			if (getNumberOfWorkloads() > 1)
			{
				// Runs after the stale models are deleted and only when the table shows more than
				// one row. For example, with a single row no transfer model is added here,
				// although addWorkloadRow adds one in task mode regardless of count.
				addWorkloadTransferModelsFromWorkloadRows(workloadTableData);
			}
		}

		// Keying on "id" makes every row key a workload Number id, which is what
		// setSelectedWorkloadTableRows casts to and what removeWorkloadRow removes from the key
		// set.
		workloadTableDataModel = new RowKeyPropertyModel(workloadTableData, "id");
		if (isWorkloadSelectorMode())
		{
			List<SortCriterion> sortList = new ArrayList<SortCriterion>();
			// true is assending, creationDate is field property to sort on
			SortCriterion sc = new SortCriterion("creationDate", false);
			// The false argument gives descending order, so in selector mode the newest workloads
			// are listed first.
			sortList.add(sc);
			workloadTableDataModel.setSortCriteria(sortList);
		}
		else
		{
			// Outside selector mode any earlier sort criteria are cleared and rows keep their list
			// order.
			workloadTableDataModel.setSortCriteria(null);
		}

		// Selection model
		
		workloadTableSelectedRowKeySet = new RowKeySetImpl();
		// A fresh key set bound to the new model drops any earlier table selection, while
		// selectedWorkloadIds is left as it was.
		workloadTableSelectedRowKeySet.setCollectionModel(workloadTableDataModel);
	}
	
	public void addWorkloadRow(Number wkldId)
	{
		// A null id, or one the application module cannot find, changes nothing. An id already in
		// the table is not checked, so it is appended as another row.
		if (wkldId != null)
		{
			DbReplayAppModel appModel = DbreplayUiUtil.getApplicationModule();
			
			WorkloadTableRow row = null;
			
			DbReplayWorkloadVORow wkldRow = appModel.findWorkloadById(wkldId);
			
			if (wkldRow != null)
			{
				row = new WorkloadTableRow(wkldRow);
				workloadTableData.add(row);
				
				// Force workloadTableDataModel update
				workloadTableDataModel.setWrappedData(workloadTableData);
				
				if (isTaskMode())
				{
					// The transfer model is built from a freshly fetched view row, and it may copy
					// a credential reference from another model on the same storage host.
					workloadTableRegionCredentials.addWorkloadTransferModel(createWorkloadTransferModel(row.getDbReplayWorkloadVoRow()));
				}
				
				// The id is recorded only after a row exists, so workloadIds and the table stay
				// aligned for this path.
				workloadIds.add(wkldId);
			}
		}
	}
	
	public void removeWorkloadRow(Number wkldId)
	{
		// Null ids and the frozen workload id are ignored, so the frozen workload can never be
		// removed through this method.
		if (wkldId != null && !wkldId.equals(getFrozenWkldId()))
		{
			workloadIds.remove(wkldId);
			// Both selection stores drop the id, keeping the key set and selectedWorkloadIds in
			// agreement.
			workloadTableSelectedRowKeySet.remove(wkldId);
			selectedWorkloadIds.remove(wkldId);
			
			WorkloadTableRow removedRow = null;
			
			// Linear search; only the first row with a matching id is taken.
			for (WorkloadTableRow row : workloadTableData)
			{
				if (wkldId.equals(row.getId()))
				{
					removedRow = row;
					break;
				}
			}
			
			if (removedRow != null)
			{
				workloadTableData.remove(removedRow);
				
				// Force workloadTableDataModel update
				workloadTableDataModel.setWrappedData(workloadTableData);
			}

			if (isTaskMode())
			{
				// The transfer model is removed in task mode even when no row with that id was
				// found.
				workloadTableRegionCredentials.removeWorkloadTransferModel(wkldId);
			}
		}
	}
	
	/**
	 * Removed keys are applied before added keys, so a key present in both sets ends up selected
	 * if its row exists.
	 */
	public void setSelectedWorkloadTableRows(Set<Object> removedRowKeys, Set<Object> addedRowKeys)
	{
		if (removedRowKeys != null)
		{
			workloadTableSelectedRowKeySet.removeAll(removedRowKeys);
			selectedWorkloadIds.removeAll(removedRowKeys);
		}
		
		if (addedRowKeys != null)
		{
			for (Object addedRowKey : addedRowKeys)
			{
				// Each added key is checked against the model by making it the current row; keys
				// with no row are not selected and the current row key is reset to null.
				workloadTableDataModel.setRowKey(addedRowKey);
				if (workloadTableDataModel.isRowAvailable())
				{
					workloadTableSelectedRowKeySet.add(addedRowKey);
					// The cast holds because the model is keyed on the rows' Number ids.
					selectedWorkloadIds.add((Number)addedRowKey);
				}
				else
				{
					workloadTableDataModel.setRowKey(null);
				}
			}
		}
	}
	
    public void launchWorkloadAnalyzerReport(ActionEvent event)
    {
    	// The action event is passed on unchanged to the utility that opens the analyzer report
    	// window.
    	DbreplayUiUtil.launchWorkloadAnalyzerReportWindow(event);
    }

	public RowKeyPropertyModel getWorkloads()
	{
		return workloadTableDataModel;
	}
	
	// Private Method
	
	/*
	 * Delete any WorkloadTransferModel which has a workload id with no task entry
	 */
	private void deleteWorkloadTransferModelsRemoved()
	{
		// Ids are collected first and removed in a second loop, so the credentials' id collection
		// is not changed while it is being iterated.
		Set<Number> removedModels = new HashSet<Number>();
		
		// Any model whose id is no longer in workloadIds is stale; for example, with models for
		// ids 1, 2 and 3 and workloadIds {1, 3}, only the model for 2 is removed.
		for (Number wkldId : workloadTableRegionCredentials.getWorkloadIds())
		{
			if (!workloadIds.contains(wkldId))
				removedModels.add(wkldId);
		}
		
		for (Number id : removedModels)
		{
			workloadTableRegionCredentials.removeWorkloadTransferModel(id);
		}
	}
	
	/*
	 * Create and add new WorkloadTransferModel from each row in the specified workload row list
	 */
	private void addWorkloadTransferModelsFromWorkloadRows(List<WorkloadTableRow> workloadRows)
	{
		// One model per row is passed on; a row whose workload can no longer be found yields a
		// null model.
		for (WorkloadTableRow row : workloadRows)
			workloadTableRegionCredentials.addWorkloadTransferModel(createWorkloadTransferModel(row.getDbReplayWorkloadVoRow()));
	}
	
	/*
	 * Create single workload transfer model based on specified workload
	 */
	private WorkloadTransferModel createWorkloadTransferModel(DbReplayWorkloadVORow wkld)
	{
		// Stays null when no view row is given, for example when the workload lookup returned
		// nothing.
		WorkloadTransferModel newModel = null;

		if (wkld != null)
		{
			newModel = new WorkloadTransferModel();
			newModel.setId(wkld.getId());
			newModel.setName(wkld.getName());
			newModel.setWorkloadStorageHost(wkld.getCurrentStorageHost());
			newModel.setWorkloadStorageLocation(wkld.getCurrentStorageLocation());
			
			// Shares a credential with an existing model on the same host: if workloads 1 and 2
			// are on one host and model 1 has a credential reference, the new model 2 receives
			// that same reference. With no match the reference stays unset and the row's link
			// shows the set-credential label.
			for (Object value : workloadTableRegionCredentials.getWorkloadTransferModels().values())
			{
				WorkloadTransferModel model = (WorkloadTransferModel)value;
				
				// Copy the credential from the first other workload model with the same storage host
				if (newModel.getWorkloadStorageHost().equals(model.getWorkloadStorageHost())
						&& !newModel.getId().equals(model.getId()))
				{
					newModel.setWorkloadStorageHostCredRef(model.getWorkloadStorageHostCredRef());
					
					break;
				}
			}
		}
		
		return newModel;
	}

	// Accessors

	public RowKeySet getWorkloadTableSelectedRowKeySet()
	{
		return workloadTableSelectedRowKeySet;
	}

	public void setSelectedWorkloadIds(Set<oracle.jbo.domain.Number> selectedWorkloadIds)
	{
		// A non-null set is stored by reference, so later changes through either holder are
		// shared; null clears the current set instead of replacing it.
		if (selectedWorkloadIds != null)
			this.selectedWorkloadIds = selectedWorkloadIds;
		else
			this.selectedWorkloadIds.clear();
	}

	public Set<oracle.jbo.domain.Number> getSelectedWorkloadIds()
	{
		return selectedWorkloadIds;
	}
	
	public int getNumberOfWorkloads()
	{
		// Counts table rows, not requested ids, so ids that were not found are excluded.
		return workloadTableData.size();
	}
	
	public void setWorkloadIds(Set<oracle.jbo.domain.Number> workloadIds)
	{
		// Same rule as setSelectedWorkloadIds: null empties the current set, and a non-null set is
		// stored by reference.
		if (workloadIds != null)
			this.workloadIds = workloadIds;
		else
			this.workloadIds.clear();
	}

	public Set<oracle.jbo.domain.Number> getWorkloadIds()
	{
		return workloadIds;
	}
	
	public void setTaskMode(boolean taskMode)
	{
		this.taskMode = taskMode;
	}

	public boolean isTaskMode()
	{
		return taskMode;
	}
	
	public void setWorkloadSelectorMode(boolean workloadSelectorMode)
	{
		this.workloadSelectorMode = workloadSelectorMode;
	}

	public boolean isWorkloadSelectorMode()
	{
		return workloadSelectorMode;
	}
	
	public void setWorkloadStorageHostCredBean(EMCredsSegmentBean workloadStorageHostCredBean)
	{
		this.workloadStorageHostCredBean = workloadStorageHostCredBean;
	}

	public EMCredsSegmentBean getWorkloadStorageHostCredBean()
	{
		return workloadStorageHostCredBean;
	}
	
	public void setWorkloadTableRegionCredentials(WorkloadTableRegionCredentials workloadTableRegionCredentials)
	{
		this.workloadTableRegionCredentials = workloadTableRegionCredentials;
	}

	public WorkloadTableRegionCredentials getWorkloadTableRegionCredentials()
	{
		return workloadTableRegionCredentials;
	}
	
	public void setHostCredentialColumnRendered(Boolean hostCredentialColumnRendered)
	{
		this.hostCredentialColumnRendered = hostCredentialColumnRendered;
	}

	public Boolean getHostCredentialColumnRendered()
	{
		// A null value is reported as false.
		return Boolean.TRUE.equals(hostCredentialColumnRendered); 
	}
	
	public void setHostCredentialRegionActive(boolean hostCredentialRegionActive)
	{
		this.hostCredentialRegionActive = hostCredentialRegionActive;
	}

	public boolean isHostCredentialRegionActive()
	{
		return hostCredentialRegionActive;
	}
	
	public void setWorkloadSelectionHandler(RegionParameterValueChangeListener workloadSelectionHandler)
	{
		this.workloadSelectionHandler = workloadSelectionHandler;
	}

	public RegionParameterValueChangeListener getWorkloadSelectionHandler()
	{
		return workloadSelectionHandler;
	}

	public void setSelectedWorkloadSelectionHandler(RegionParameterValueChangeListener selectedWorkloadSelectionHandler)
	{
		this.selectedWorkloadSelectionHandler = selectedWorkloadSelectionHandler;
	}

	public RegionParameterValueChangeListener getSelectedWorkloadSelectionHandler()
	{
		return selectedWorkloadSelectionHandler;
	}
	
	public void setFrozenWkldId(Number frozenWkldId)
	{
		this.frozenWkldId = frozenWkldId;
	}

	public Number getFrozenWkldId()
	{
		return frozenWkldId;
	}
	
	public void setToolbarRendered(Boolean toolbarRendered)
	{
		// A null argument is stored as false.
		this.toolbarRendered = Boolean.TRUE.equals(toolbarRendered);
	}

	public Boolean isToolbarRendered()
	{
		return toolbarRendered;
	}
	
	public void setRowSelection(String rowSelection)
	{
		this.rowSelection = rowSelection;
	}
	
	public String getRowSelection()
	{
		return rowSelection;
	}
	
	/**
	 * An inner (non-static) class, so each row can reach the enclosing model's credentials object
	 * when building its credential link text.
	 */
	public class WorkloadTableRow
	{
		/*
		 * Workload Id
		 */
		private Number id;
		
		/*
		 * Workload name
		 */
		private String name;
		
		/*
		 * Workload formatted status
		 */
		private String statusLabel;
		
		/*
		 * Workload database name
		 */
		private String dbName;
		
		/*
		 * Workload database version
		 */
		private String dbVersion;
		
		/*
		 * Capture duration in seconds
		 */
		private long captureDurationSecs;
		
		/*
		 * Database time in seconds
		 */
		private long dbTime;
		
		/*
		 * True if analyzer report for workload is available
		 */
		private boolean analyzerReportAvailable;
		
		/*
		 * Number of user calls
		 */
		private long userCalls;
		
		/*
		 * Current storage host
		 */
		private String currentStorageHost;
		
		/*
		 * Current storage location
		 */
		private String currentStorageLocation;
		
		/*
		 * Concurrent capture name
		 */
		private String concurrentCaptureName;
		
		//Creation Date
		private Date creationDate;
		
		// Constructor
		
		public WorkloadTableRow(DbReplayWorkloadVORow workload)
		{
			id = workload.getId();
			name = workload.getName();
			statusLabel = workload.getStatusLabel();
			dbName = workload.getDbName();
			dbVersion = workload.getDbVersion();
			// Null numeric values from the view row become 0 here, and a null analyzer flag below
			// becomes false, so the table never shows null for these columns.
			captureDurationSecs = workload.getCaptureDurationSecs() == null ? 0 : workload.getCaptureDurationSecs().longValue();
			dbTime = workload.getDbTime() == null ? 0 : workload.getDbTime().longValue();
			creationDate = workload.getCreationDate();
			
			analyzerReportAvailable = workload.getAnalyzerReportAvailable() == null ? false : workload.getAnalyzerReportAvailable().booleanValue();
			userCalls = workload.getUserCalls() == null ? 0 : workload.getUserCalls().longValue();
			currentStorageHost = workload.getCurrentStorageHost();
			currentStorageLocation = workload.getCurrentStorageLocation();
			concurrentCaptureName = workload.getConcurrentCaptureName();
		}
		
		// Accessors

		DbReplayWorkloadVORow getDbReplayWorkloadVoRow()
		{
			// The view row is looked up again by id on every call rather than stored, and the
			// result may be null if the workload can no longer be found.
			DbReplayAppModel appModel = DbreplayUiUtil.getApplicationModule();
			return appModel.findWorkloadById(id);
		}
		
		public Number getId()
		{
			return id;
		}

		public String getName()
		{
			return name;
		}

		public String getStatusLabel()
		{
			return statusLabel;
		}

		public String getDbName()
		{
			return dbName;
		}
		
		public String getDbVersion()
		{
			return dbVersion;
		}

		public long getCaptureDurationSecs()
		{
			return captureDurationSecs;
		}

		public long getDbTime()
		{
			return dbTime;
		}

		public boolean isAnalyzerReportAvailable()
		{
			return analyzerReportAvailable;
		}

		public long getUserCalls()
		{
			return userCalls;
		}
		
		public String getCurrentStorageHost()
		{
			return currentStorageHost;
		}
		
		public String getCredentialLinkColor()
		{			
			// Red marks a row whose credential username could not be shown, detected by the text
			// equalling the set-credential label; every other case is blue.
			if (getCredentialLinkText().equals(DbreplayUiUtil.getString("WORKLOAD_TABLE_SET_CREDENTIAL")))
				return "color:Red;";
			else
				return "color:Blue;";
		}

		/*
		 * Return credential target username if set, else display "Set Credential"
		 */
		public String getCredentialLinkText()
		{			
			// A missing transfer model, a missing reference or a failure resolving the credential
			// all fall through to the set-credential label; the resolution failure is only logged
			// at FINER.
			WorkloadTransferModel model = getWorkloadTableRegionCredentials().getWorkloadTransferModels().get(getId());	
			
			if (model != null)
			{
				EMCredentialReference workloadStorageHostCredRef = model.getWorkloadStorageHostCredRef();
		
				if (workloadStorageHostCredRef != null)
				{
					try
					{
						return workloadStorageHostCredRef.getCredential().getTargetUsername();
					}
					catch (EMCredentialException e)
					{
						// don't disply credential
						DbreplayUiUtil.log(logger, Level.FINER, "Error resolving credential reference for workload storage host.", e);
					}
				}
			}
			
			return DbreplayUiUtil.getString("WORKLOAD_TABLE_SET_CREDENTIAL");
		}
				
		public String getCurrentStorageLocation()
		{
			return currentStorageLocation;
		}
		
		public String getConcurrentCaptureName()
		{
			return concurrentCaptureName;
		}

		public void setCreationDate(Date creationDate)
		{
			// creationDate is the property the selector-mode sort criterion orders rows by.
			this.creationDate = creationDate;
		}

		public Date getCreationDate()
		{
			return creationDate;
		}
	}
}
