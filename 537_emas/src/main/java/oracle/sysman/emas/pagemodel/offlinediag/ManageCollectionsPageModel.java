/*
 * Backs a view-scoped page that searches the logged-in user's diagnostic collections, lists them,
 * and acts on the rows selected in the collections table. initializeData fetches the collections
 * model from view scope and runs a first search. That search uses only the owner, or, when an
 * inter-page bean was set beforehand, the bean's name, description, time range and supported
 * targets. It then resets the buttons and points both tables' sortable models at live lists that
 * later searches refill in place. Import takes two steps: handleImportFileUpload parses the upload
 * into a shared map and keeps its stream, then handleImportCollection validates it and queues the
 * model's importCollection behind a progress popup.
 */
package oracle.sysman.emas.pagemodel.offlinediag;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionIpmBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionInternalUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.offlinediag.DiagnosticCollectionsModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class ManageCollectionsPageModel extends EMObject implements TemplateModelCustomization
{
	/**
	 * EL name under which this bean lives in view scope.
	 */
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_offlinediag_ManageCollectionsPageModel";
	
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.offlinediag", "oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");
	

	/* private members */
	private boolean m_searchAllSelected = false;
	/**
	 * Defaults to true, so a search matches "any" criterion unless the UI explicitly selects "all"
	 * and clears this flag.
	 */
	private boolean m_searchAnySelected = true;
	private boolean m_showSearchDisclosed = true;
	/**
	 * Enable flags for the toolbar buttons; updateDefaultPageUI resets them and
	 * updateRowSelectionUI recomputes most of them from the current table selection.
	 */
	private boolean m_showTargetsTableDisclosed = false;
	private String m_selectedTargetsSubHeader;
	/**
	 * Both sortable models start on empty lists and are re-pointed by the update methods; the
	 * table components bind to these same instances.
	 */
	private SortableModel m_diagCollectionsResultSortableModel = new SortableModel(new ArrayList());
	private SortableModel m_selectedTargetsSortableModel = new SortableModel(new ArrayList());
	/**
	 * Row-key sets bound to the targets table and the collections table; updateAddDelTargetUI
	 * clears the targets set after the target list changes.
	 */
	private RowKeySet m_selectedTargetsSelectedRowKeys = new RowKeySetImpl(); 
	private RowKeySet m_selectedCollInstancesSelectedRowKeys = new RowKeySetImpl();
	private boolean m_createButtonDisabled = false;
	private boolean m_importButtonDisabled = false;
	private boolean m_viewButtonDisabled = false;
	private boolean m_analyzeButtonDisabled = false;
	private boolean m_deleteButtonDisabled = false;
	private boolean m_exportButtonDisabled = false;
	private boolean m_createSwbIncidentButtonDisabled = false;
	private boolean m_deleteTargetsButtonDisabled = false;
	
	private String m_pageTitleText;
	private String m_breadCrumbText;

	private String m_importCollectionName;
	private String m_importCollectionDescription;
	
	/**
	 * Looked up from view scope in initializeData; every handler that calls the model needs
	 * initializeData to have run first.
	 */
	private DiagnosticCollectionsModel m_model = null;
	/**
	 * When this is non-null at initializeData time, the first search is built from its fields
	 * instead of from the owner alone.
	 */
	private DiagnosticCollectionIpmBean m_diagnosticCollectionIpmBean = null;
	
	/**
	 * Live result list: the results table wraps this exact list, the import work receives it, and
	 * each search clears and refills it rather than replacing it.
	 */
	private List<DiagnosticCollectionInstance> m_searchedCollectionInstances = new ArrayList<DiagnosticCollectionInstance>();
	/**
	 * Holds the search criteria and the selected targets; its target list is also what the targets
	 * table shows.
	 */
	private DiagnosticCollectionInstance m_searchCollectionInstance = new DiagnosticCollectionInstance();
	
	/**
	 * Filled by handleImportFileUpload; read under the keys "diag_collection", "oms_version" and
	 * "file_names".
	 */
	private Map<String,Object> m_importCollectionParams = new HashMap<String,Object>(); 
	/**
	 * Stream of the last uploaded file, kept open for the queued import; it is replaced on
	 * re-upload and closed by clearImportCollectionParams.
	 */
	private InputStream m_importFileInputStream;
	
	private String m_errorPopupMessage; 
	
    /**
     * Returns the template model unchanged.
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
    {
      return ptm;
    }

    /**
     * Runs the first search and then prepares the UI; the order matters because the target
     * sub-header counts targets that updateModelFromIpmBean may have just added.
     */
    @Override
	public void initializeData()
    {
        super.initializeData();
        m_model = (DiagnosticCollectionsModel)EMObjectUtil.getEMObject("viewScope.emas_model_offlinediag_DiagnosticCollectionsModel");
        
        FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
		String userName = LoginUtil.getUserName(request);
		
		// Without an inter-page bean, the first search filters only by the current user as owner
		// and uses "any" matching.
		if (m_diagnosticCollectionIpmBean == null)
		{
			m_searchCollectionInstance.setCollectionOwner(userName);
			m_searchedCollectionInstances.clear();
			m_searchedCollectionInstances.addAll(m_model.getDiagCollectionsSearchResult(getSearchCollectionInstance(), false));
		}
		else
		{
			updateModelFromIpmBean(userName, request);
		}
		
		// update the defaults for the UI components
		updateDefaultPageUI();
		  
		
		// The page title and the breadcrumb start from the same resource message; only the title
		// then gets the page context added.
		m_pageTitleText = m_model.getResourceBundleMsg("MANAGE_DIAG_COLLECTIONS_TITLE", null);
		m_breadCrumbText = m_model.getResourceBundleMsg("MANAGE_DIAG_COLLECTIONS_TITLE", null);


		m_pageTitleText = PageUtil.getFormattedPageTitleWithContext(m_pageTitleText);
		
		 // Publishes the breadcrumb text so pages reached from here can link back under the
		 // "manageCollections" key.
		 InterPageMessageBean sdkIpmbean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
		 sdkIpmbean.getParams().put("manageCollections", m_breadCrumbText);

    }

    /**
     * Copies the inter-page bean's name, description and time range into the search instance, adds
     * the bean's usable targets, and runs the search. Targets append to the search instance's
     * existing list.
     */
    private void updateModelFromIpmBean(String userName, HttpServletRequest request) 
    {
    	
    	DiagnosticCollectionInstance inst = getSearchCollectionInstance();
    	
    	inst.setCollectionName(m_diagnosticCollectionIpmBean.getCollectionName());
    	inst.setCollectionDescription(m_diagnosticCollectionIpmBean.getCollectionDescription());
    	inst.setCollectionOwner(userName);
    	inst.setDurationStartTime(m_diagnosticCollectionIpmBean.getDurationStartTime());
    	inst.setDurationEndTime(m_diagnosticCollectionIpmBean.getDurationEndTime());
    	
    	//
    	// Add the supported target instances to the B/C search instance object
        //
    	List<TargetInstance> targetList = null;
    	if(m_diagnosticCollectionIpmBean.getTargets() != null)
    	{
    		// Failing to resolve the targets is only logged; targetList stays null, no targets are
    		// added, and the search still runs on the other criteria.
    		try
    		{
    			targetList = DiagnosticCollectionInternalUtil.getTargetInstances(m_diagnosticCollectionIpmBean.getTargets(), null);
    		}
    		catch(Throwable ex)
    		{
    			s_log.severe("Failed to get the complete target details for targets set in ipm bean", ex);
    		}
    		
    	}
		if(targetList != null)
		{
			for(TargetInstance targetInstance : targetList)
			{
				String targetName = targetInstance.getTargetName();
				String targetType = targetInstance.getTargetType();
				String typeMetaVer = targetInstance.getTypeMetaVer();
				// A target is kept only if its name, type and type meta version are all non-blank
				// and its trimmed type is among the model's supported type names; for example, a
				// type with a blank meta version is dropped.
				if(targetName != null && targetName.trim().length() > 0 
						&& targetType != null && targetType.trim().length() > 0
						&& m_model.getSupportedTargetTypeNames().contains(targetType.trim())
						&& typeMetaVer != null && typeMetaVer.trim().length() > 0)
				{
					inst.getTargets().add(targetInstance);
				}
			}
		}
    	    	
    	
    	// The "any" flag wins over "all": with both true, isAllSelected ends false; it is true
    	// only when "all" is set and "any" is cleared.
    	boolean isAllSelected = false;
    	if (isSearchAllSelected())
    	{
    		isAllSelected = true;
    	}
    	if (isSearchAnySelected())
    	{
    		isAllSelected = false;
    	}

    	//
    	// Perform the search operation
    	//
		m_searchedCollectionInstances.clear();
		m_searchedCollectionInstances.addAll(m_model.getDiagCollectionsSearchResult(getSearchCollectionInstance(), isAllSelected));
	}

	/**
	 * Restores the initial state: "any" matching, Create and Import enabled, every
	 * selection-dependent button disabled. It then re-wraps both tables and recomputes the target
	 * count header.
	 */
	private void updateDefaultPageUI()
    {
		setSearchAnySelected(true);
		setSearchAllSelected(false);
		setCreateButtonDisabled(false);
		setImportButtonDisabled(false);
		setViewButtonDisabled(true);
		setAnalyzeButtonDisabled(true);
		setDeleteButtonDisabled(true);
		setExportButtonDisabled(true);
		setCreateSwbIncidentButtonDisabled(true);
		setDeleteTargetsButtonDisabled(true);

    	updateSearchedCollectionInstancesSortableModel();
    	populateSelectedTargetsSubHeader();
    	updateSelectedTargetsSortableModel();
    }
    
    /**
     * Call after targets are added to or removed from the search instance: it refreshes the count
     * header and table data, drops the now-stale target row selection, and recomputes the Delete
     * Targets button.
     */
    public void updateAddDelTargetUI()
    {
    	populateSelectedTargetsSubHeader();
    	updateSelectedTargetsSortableModel();
    	m_selectedTargetsSelectedRowKeys.clear();
    	updateTargetSelectionUI();
    }
    
    /**
     * Wraps the search instance's live target list; setting empty sort criteria removes any sort
     * the user applied.
     */
    private void updateSelectedTargetsSortableModel()
    {

        List<SortCriterion> sortCriteria = new ArrayList();
        m_selectedTargetsSortableModel.setWrappedData(m_searchCollectionInstance.getTargets());
        m_selectedTargetsSortableModel.setSortCriteria(sortCriteria);

    }
    
    /**
     * Sets button states from how many collection rows are selected.
     */
    public void updateRowSelectionUI()
    {
    	List<DiagnosticCollectionInstance> selectedInstances = getSelectedCollectionInstances();
    	int totalSelectedInstances = selectedInstances.size();
    	
    	// Zero rows disables every action; one row enables all four actions, with Create SWB
    	// Incident disabled only if that collection was imported; two or more rows leave only
    	// Delete enabled.
    	switch(totalSelectedInstances)
    	{
    	case 0:
    		setViewButtonDisabled(true);
    		setAnalyzeButtonDisabled(true);
    		setDeleteButtonDisabled(true);
    		setExportButtonDisabled(true);
    		setCreateSwbIncidentButtonDisabled(true);
    		break;
    	case 1:
    		setViewButtonDisabled(false);
    		setAnalyzeButtonDisabled(false);
    		setDeleteButtonDisabled(false);
    		setExportButtonDisabled(false);
    		setCreateSwbIncidentButtonDisabled(selectedInstances.get(0).isImported());
    		break;
    	default:
    		setViewButtonDisabled(true);
    		setAnalyzeButtonDisabled(true);
    		setDeleteButtonDisabled(false);
    		setExportButtonDisabled(true);
    		setCreateSwbIncidentButtonDisabled(true);
    		break;
    	}
    }
    
	/**
	 * Enables Delete Targets when at least one row of the targets table ("emT:pc1:tbl1") is
	 * selected, reading the selection from the component rather than from the bound row-key set.
	 */
	public void updateTargetSelectionUI()
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		RichTable memTable = (RichTable)facesContext.getViewRoot().findComponent("emT:pc1:tbl1"); 
		List memList = TableUtilBean.getSelectedRowData(memTable);

		setDeleteTargetsButtonDisabled((memList.size() > 0) ? false : true);
	}

	/**
	 * Rejects a time range whose start is not strictly before its end. If either date is null, the
	 * range is not checked.
	 */
	private void validateUIComponents() throws EMApplicationException, EMSystemException
	{
		//
		// If both StartTime and Endtime are specified as inputs and
		// Starttime value (with TZ) is not before End time (With TZ)
		// throw an exception
		//
		String fromLabelId = m_model.getResourceBundleMsg("FROM", null);
		String toLabelId = m_model.getResourceBundleMsg( "TO", null);
		Date d1 = getSearchCollectionInstance().getDurationStartTime();
		Date d2 = getSearchCollectionInstance().getDurationEndTime();

		// To check if from is not before to
		if((d1 != null && d2 != null) && ((!d1.before(d2) || d1.equals(d2)))) 
		{
			LocalizedMessage lm = new LocalizedMessage (m_model.getResourceBundleMsg("INPUT_DATE_DURATION_ERROR", new String[]{fromLabelId,getSearchCollectionInstance().getFormattedDurationStartTimeWithTZ(),
				toLabelId,getSearchCollectionInstance().getFormattedDurationEndTimeWithTZ()})  );
			throw new EMApplicationException(MessageType.ERROR, lm, lm);
		}
		
		
	}
	
	/**
	 * Runs three checks in order: the upload parsed into a collection, its exporting version is
	 * accepted by the model, and no collection of this user already has the chosen import name.
	 */
	private void validateImportUIComponents(String userName) throws EMApplicationException, EMSystemException, Exception
	{
		//
		// Check if the imported file is a valid diagnostic collection export file
		//
		DiagnosticCollectionInstance importCollectionInstance = (DiagnosticCollectionInstance)m_importCollectionParams.get("diag_collection");
		// A null entry means no file was parsed, or the parse produced no collection.
		if(importCollectionInstance == null )
		{
			LocalizedMessage lm =new LocalizedMessage( m_model.getResourceBundleMsg("INVALID_FILE_UPLOAD_ERROR", null));
			throw new EMApplicationException(MessageType.ERROR, lm, lm);
		}

		String exportedOMSVersion = (String)m_importCollectionParams.get("oms_version");
		if(!m_model.isImportFileVersionValid(exportedOMSVersion))
		{
			LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("IMPORT_SNAPSHOT_ERROR_MSG", null));
			throw new EMApplicationException(MessageType.ERROR, lm, lm);
		}

		//
		// Check if snapshot is already available with the specified name
		//
		EMApplicationException emAppEx = null;
		// The "already exists" error is only built inside the try and thrown after it, so the
		// catch below wraps only failures of the existence check into a system error, not this
		// application error.
		try
		{
			if(DiagnosticCollectionInternalUtil.isCollectionExists(m_importCollectionName, userName, null))
			{
                LocalizedMessage lm =  new LocalizedMessage(m_model.getResourceBundleMsg("COLLECTION_EXISTS", new String[]{m_importCollectionName}));
				emAppEx =   new EMApplicationException(MessageType.ERROR, lm ,lm );        
			}
		}
		catch(Exception ex)
		{
            s_log.severe("Failed to check whether the diagnostic snapshot already exists during import with the name " + m_importCollectionName, ex);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_model.getResourceBundleMsg("COLLECTION_EXISTS_FAILED",  new String[]{m_importCollectionName,ex.getLocalizedMessage()})), new LocalizedMessage(""), ex);
		}
		if(emAppEx != null)
        {
            throw emAppEx;
        }
	}

	/**
	 * Validation runs before the results are cleared, so an invalid time range leaves the previous
	 * results on screen. Returning null keeps the user on this page.
	 */
	public String handleSearchButtonClick() throws EMApplicationException, EMSystemException
	{
		validateUIComponents();
		boolean isAllSelected = false;
		if (isSearchAllSelected())
			isAllSelected = true;
		if (isSearchAnySelected())
			isAllSelected = false;
		
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
		String userName = LoginUtil.getUserName(request);
		m_searchCollectionInstance.setCollectionOwner(userName);
		m_searchedCollectionInstances.clear();
		// Refills the list the results table already wraps, so no re-wrap is needed; owner is
		// reset to the current user on every search.
		m_searchedCollectionInstances.addAll(m_model.getDiagCollectionsSearchResult(getSearchCollectionInstance(), isAllSelected));
		

		// Selections from the earlier results no longer apply, so the buttons are recomputed; the
		// whole "emT:pc2" region is then repainted by partial refresh.
		updateRowSelectionUI();
    	RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc2"));
		
		
	    return null;
	}
	
	/**
	 * Gets the selection(s) of Diagnostic Collections from Collections table
	 * @return List of the selected DiagnosticCollectionInstance objects
	 */
	@SuppressWarnings("unchecked")
	private List<DiagnosticCollectionInstance> getSelectedCollectionInstances()
    {
		List<DiagnosticCollectionInstance> diagInstances = new ArrayList<DiagnosticCollectionInstance>();
		UIViewRoot facesRoot = FacesContext.getCurrentInstance().getViewRoot();
        RichTable table = (RichTable)facesRoot.findComponent("emT:pc2:tbl2");
        if (table != null)
        {
            // Reading row data requires moving the table's current row to each selected key; the
            // original row key is restored afterwards so the table's current row is left as it
            // was.
            Object oldRowKey = table.getRowKey();
            RowKeySet state = table.getSelectedRowKeys();
           
            Iterator keys = state.iterator();
            while(keys.hasNext())
            {
                Object key = keys.next();
                table.setRowKey(key);
                // Keys whose rows are no longer available in the data are skipped.
                if (table.isRowAvailable())
                {
                	diagInstances.add((DiagnosticCollectionInstance)table.getRowData());
                }

            }
            table.setRowKey(oldRowKey);
        }
    	return diagInstances;

    }
	
	/**
	 * Returns the first row that getSelectedCollectionInstances yields, or null when nothing is
	 * selected; single-row actions rely on this.
	 */
	private DiagnosticCollectionInstance getSelectedCollectionInstance()
	{
		DiagnosticCollectionInstance diagInstance = null;
		List<DiagnosticCollectionInstance> selInstances = getSelectedCollectionInstances();
		if(selInstances.size() > 0)
		{
			diagInstance = selInstances.get(0);
		}
		return diagInstance;
	}
	
	/**
	 * Joins the selected collection names with commas and no spaces, e.g. A, B and C give "A,B,C".
	 * With no selection the message gets an empty string.
	 */
	public String getDeleteConfirmationMsg()
	{
		List<DiagnosticCollectionInstance> diagInstances = getSelectedCollectionInstances();
		StringBuffer collNameBuf = new StringBuffer();

		int totalCollections = diagInstances.size();
		if(totalCollections < 1)
		{
			collNameBuf.append("");
		}
		else
		{
			collNameBuf.append(diagInstances.get(0).getCollectionName());
			if(totalCollections > 1)
			{
				for (int i=1; i<totalCollections; i++)
				{
					collNameBuf.append("," + diagInstances.get(i).getCollectionName());
				}
			}
		}
		return m_model.getResourceBundleMsg("DELETE_CONFIRMATION__MSG",  new String[]{collNameBuf.toString()});
	}
	
	/**
	 * Navigates to the create page, passing the values of getTargetName and getTargetType plus the
	 * breadcrumb text through the inter-page message bean.
	 */
	public String handleCreateButtonClick() throws EMApplicationException, EMSystemException {
		
		InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
		Map ipmbMap = ipmb.getParams();
		ipmbMap.put("target",getTargetName());
		ipmbMap.put("type",getTargetType());
		ipmbMap.put("manageCollections",m_breadCrumbText);
		
		return "goto_as_offlinediag_createCollection";
		
	}
	
	/**
	 * Parses the uploaded file into the shared parameter map and keeps the file's stream for the
	 * import step.
	 */
	public void handleImportFileUpload(UploadedFile file) throws EMSystemException, EMApplicationException
	{
		try
		{
			// putAll merges rather than replaces, so a key from an earlier upload stays if the new
			// parse does not return it; clearImportCollectionParams empties the map.
			m_importCollectionParams.putAll(m_model.getImportCollectionParams(file));
			InputStream previousInputStream = m_importFileInputStream;
			m_importFileInputStream = file.getInputStream();
			// The earlier upload's stream is closed only when it is a different object; close
			// errors are ignored.
			if(previousInputStream != null && previousInputStream != m_importFileInputStream)
			{
				try
				{
					previousInputStream.close();
				}
				catch(Throwable e)
				{
					//Ignore this exception as we are doing this on best effort basis
				}
			}
		}
		catch(Throwable ex)
		{
	        // Any failure while parsing or opening the stream, including an Error, is logged and
	        // rethrown as a system error carrying the original message.
	        s_log.severe("Failed to import the uploaded file.", ex);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_model.getResourceBundleMsg("IMPORT_FILE_UPLOAD_ERROR",new String[]{ex.getMessage()})), null, ex);
		}
		DiagnosticCollectionInstance importCollectionInstance = (DiagnosticCollectionInstance)m_importCollectionParams.get("diag_collection");
		if(importCollectionInstance == null)
		{
			LocalizedMessage lm = new LocalizedMessage (m_model.getResourceBundleMsg("INVALID_IMPORT_FILE", null));
			throw new EMApplicationException(MessageType.ERROR, lm, lm);
		}
		
    	// The name and description fields are prefilled from the file only while they are still
    	// null, so values the user already typed are kept.
    	if(m_importCollectionName == null)
    	{
			setImportCollectionName(importCollectionInstance.getCollectionName());
			RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc2:importNameValue"));
    	}
    	if(m_importCollectionDescription == null)
    	{
    		setImportCollectionDescription(importCollectionInstance.getCollectionDescription());
			RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc2:importDescValue"));
    	}
	}
	
	/**
	 * Runs the import in the background. The name-exists check uses the name entered on the page,
	 * and that name and description overwrite the ones parsed from the file.
	 */
	@SuppressWarnings("unchecked")
	public String handleImportCollection() throws Exception
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
		String userName = LoginUtil.getUserName(request);

		//
		// Validate the uploaded file and check if snapshot is already available with the specified name
		//
		validateImportUIComponents(userName);
		
		String exportedOMSVersion = (String)m_importCollectionParams.get("oms_version");

		
		DiagnosticCollectionInstance importCollectionInstance = (DiagnosticCollectionInstance)m_importCollectionParams.get("diag_collection");
		
		// Update the collection with name, desc and userName
		importCollectionInstance.setCollectionOwner(userName);
		importCollectionInstance.setCollectionName(m_importCollectionName);
		importCollectionInstance.setCollectionDescription(m_importCollectionDescription);

		
		// This map is passed to the model as a HashMap, matching the argument type declared below.
		HashMap<String, DiagnosticType> fileNameDiagMap = (HashMap<String, DiagnosticType>) m_importCollectionParams.get("file_names");
		
		
        // Display a popup for the user to wait for import operation
        String messageStoreId =  MessageStore.getInstance().register("importDiagnosticSnapshot",userName);
        ProgressRegionParam param = new ProgressRegionParam();
        String taskName = m_model.getResourceBundleMsg("IMPORT_DIAG_COLLECTION_TASK_NAME", null);
        param.setTaskName(taskName);
        param.setCancelButtonVisible(false);
        // The popup polls once per second and has no cancel button; on success it navigates back
        // to this manage page.
        param.setPollInterval(1000); // 1 sec
        param.setMessageStoreId(messageStoreId);
        param.setDisplayAllProgressTexts(true);
		param.setSuccessAction("goto_as_offlinediag_manageCollections");
        WorkWrapper wrapper = new WorkWrapper();
        wrapper.setProcessingObject(m_model);
        wrapper.setMethod("importCollection");
        // The work manager calls m_model.importCollection by name with these argument types; the
        // types and the argument array must stay in the same order and length.
        wrapper.setArgTypes(new Class[]{DiagnosticCollectionInstance.class, HashMap.class, InputStream.class, List.class, String.class, String.class});
        // The live results list and the open upload stream are handed to the background work, so
        // this bean must not close the stream before the import has read it.
        wrapper.setArgs(new Object[]{importCollectionInstance, fileNameDiagMap, m_importFileInputStream, m_searchedCollectionInstances, exportedOMSVersion, messageStoreId});
        ProgressRegionView view = (ProgressRegionView)AdfUtil.resolveVariable("emas_view_sdk_progress_ProgressRegionView");
        // Marks the progress view incomplete and stores the parameters in page-flow scope before
        // queuing the work and showing the popup.
        view.setTaskComplete(false);
        RequestContext requestContext = RequestContext.getCurrentInstance(); 
        requestContext.getPageFlowScope().put("progressRegionParam", param);
        WorkManager.getInstance().addWork(wrapper);
        ProgressRegionView.showProgressRegionPopup();
		return "";
	}
	
	/**
	 * Passes the selected collection's name and owner, with the target and breadcrumb values, to
	 * the analyze page; with no selection it returns null and stays here.
	 */
	public String handleAnalyzeButtonClick() throws EMApplicationException, EMSystemException
	{
		DiagnosticCollectionInstance selectedDiagInstance = getSelectedCollectionInstance();
		if(selectedDiagInstance != null)
		{
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			Map ipmbMap = ipmb.getParams();
			ipmbMap.put("target",getTargetName());
			ipmbMap.put("type",getTargetType());
			ipmbMap.put("name",selectedDiagInstance.getCollectionName());
			ipmbMap.put("owner",selectedDiagInstance.getCollectionOwner());
			ipmbMap.put("manageCollections",m_breadCrumbText);
			
			return "goto_as_offlinediag_analyzeCollection";
		}
		//	No collection is selected
		else
			return null;
	}
	/**
	 * Same parameters as the analyze handler, leading to the view page instead.
	 */
	public String handleViewButtonClick() throws EMApplicationException, EMSystemException
	{
		DiagnosticCollectionInstance selectedDiagInstance = getSelectedCollectionInstance();		

		if(selectedDiagInstance != null)
		{
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			Map ipmbMap = ipmb.getParams();
			ipmbMap.put("target",getTargetName());
			ipmbMap.put("type",getTargetType());
			ipmbMap.put("name",selectedDiagInstance.getCollectionName());
			ipmbMap.put("owner",selectedDiagInstance.getCollectionOwner());
			ipmbMap.put("manageCollections",m_breadCrumbText);
			return "goto_as_offlinediag_viewCollection";
		}
		//	No collection is selected
		else
			return null;
	}
	
	/**
	 * Same parameters as the analyze handler, leading to the create SWB incident page.
	 */
	public String handleCreateSwbIncidentButtonClick() throws EMApplicationException, EMSystemException
	{
		DiagnosticCollectionInstance selectedDiagInstance = getSelectedCollectionInstance();		

		if(selectedDiagInstance != null)
		{
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			Map ipmbMap = ipmb.getParams();
			ipmbMap.put("target",getTargetName());
			ipmbMap.put("type",getTargetType());
			ipmbMap.put("name",selectedDiagInstance.getCollectionName());
			ipmbMap.put("owner",selectedDiagInstance.getCollectionOwner());
			ipmbMap.put("manageCollections",m_breadCrumbText);
			return "goto_as_offlinediag_createSwbIncident";

		}
		//	No collection is selected
		else
			return null;
	}

	/**
	 * Deletes each selected collection through the model and removes it from the results list; if
	 * one delete throws, the ones before it stay deleted and removed.
	 */
	public void deleteSelectedCollection() throws EMApplicationException, EMSystemException
	{
		List<DiagnosticCollectionInstance> selectedDiagInstances = getSelectedCollectionInstances();
		for(DiagnosticCollectionInstance selectedDiagInstance: selectedDiagInstances)
		{
			
			m_model.deleteCollection(selectedDiagInstance.getCollectionName(), selectedDiagInstance.getCollectionOwner());
			// List.remove matches by equals, so the row object only needs to be equal to the one
			// in the results list.
			m_searchedCollectionInstances.remove(selectedDiagInstance);
		}
		
		updateRowSelectionUI();
    	RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc2"));
		
	}

	/**
	 * Streams the selected collection as a zip download, directly into the given output stream.
	 */
	public void exportCollection(FacesContext context, OutputStream out) throws EMSystemException, EMApplicationException
	{
		HttpServletResponse response = (HttpServletResponse)context.getExternalContext().getResponse();
		
		DiagnosticCollectionInstance selectedDiagInstance = getSelectedCollectionInstance();
		// Spaces are then replaced, so a collection named "My Coll" downloads as
		// "DiagnosticCollection_My_Coll.zip".
		String fileName = (selectedDiagInstance == null? "DiagnosticCollection_" : "DiagnosticCollection_" + selectedDiagInstance.getCollectionName()) + ".zip";
		
		//
		// Replace the spaces with UNDERSCORE
		//
		fileName = fileName.replaceAll(" ", "_");
		// The header has to be set before any bytes are written, because written bytes may commit
		// the response.
		response.setHeader("Content-Disposition", "attachment; filename=" + fileName);
		ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(out));
		try
		{
			m_model.exportCollection(selectedDiagInstance.getCollectionName(), selectedDiagInstance.getCollectionOwner(), zipOut);
		}
		catch (EMSystemException ex)
		{
			// On a model error the response is reset to discard partial output and headers, and
			// the error is queued as a page message before rethrowing.
			response.reset();
			context.addMessage( null, new FacesMessage(FacesMessage.SEVERITY_ERROR, ex.getMessage(), ex.getMessage()));
			throw ex;
		}
		finally
		{
			// Closing the zip stream writes its final entries, and responseComplete tells JSF that
			// the response is finished and no view should be rendered.
			try
			{
				zipOut.close();
				context.responseComplete();
			}
			catch(Exception ex)
			{
				s_log.severe("Exception while closing the exported stream for the collection:" + selectedDiagInstance.getCollectionName(), ex);
			}
		}
		
	}


    /**
     * Points the results table at the live results list and clears any sort order.
     */
    private void updateSearchedCollectionInstancesSortableModel() {
    	
        List<SortCriterion> sortCriteria = new ArrayList();
        m_diagCollectionsResultSortableModel.setWrappedData(m_searchedCollectionInstances);
        m_diagCollectionsResultSortableModel.setSortCriteria(sortCriteria);

    }
    
    /**
     * The count is passed as a string argument: three targets in the search instance give "3".
     */
    private void populateSelectedTargetsSubHeader()
    {
    	m_selectedTargetsSubHeader = m_model.getResourceBundleMsg("SELECTED_TARGETS", new String[]{m_searchCollectionInstance.getTargets().size() +""});
    }

	public void setShowSearchDisclosed(boolean showSearchDisclosed) {
		m_showSearchDisclosed = showSearchDisclosed;
	}

	public boolean isShowSearchDisclosed() {
		return m_showSearchDisclosed;
	}
	
	public void setShowTargetsTableDisclosed(boolean showTargetsTableDisclosed) {
		m_showTargetsTableDisclosed = showTargetsTableDisclosed;
	}

	public boolean isShowTargetsTableDisclosed() {
		return m_showTargetsTableDisclosed;
	}

	public void setSearchAllSelected(boolean allSelected) {
		m_searchAllSelected = allSelected;
	}

	public boolean isSearchAllSelected() {
		return m_searchAllSelected;
	}

	public void setSearchAnySelected(boolean anySelected) {
		m_searchAnySelected = anySelected;
	}

	public boolean isSearchAnySelected() {
		return m_searchAnySelected;
	}

	public SortableModel getDiagCollectionsResultSortableModel() {
		return m_diagCollectionsResultSortableModel;
	}

	public SortableModel getSelectedTargetsSortableModel() {
		return m_selectedTargetsSortableModel;
	}

	public String getSelectedTargetsSubHeader() {
		return m_selectedTargetsSubHeader;
	}

	public void setCreateButtonDisabled(boolean flag) {
		m_createButtonDisabled = flag;
	}

	public boolean isCreateButtonDisabled() {
		return m_createButtonDisabled;
	}

	public void setImportButtonDisabled(boolean flag) {
		m_importButtonDisabled = flag;
	}

	public boolean isImportButtonDisabled() {
		return m_importButtonDisabled;
	}

	public void setViewButtonDisabled(boolean flag) {
		m_viewButtonDisabled = flag;
	}

	public boolean isViewButtonDisabled() {
		return m_viewButtonDisabled;
	}

	public void setAnalyzeButtonDisabled(boolean flag) {
		m_analyzeButtonDisabled = flag;
	}

	public boolean isAnalyzeButtonDisabled() {
		return m_analyzeButtonDisabled;
	}

	public void setDeleteButtonDisabled(boolean flag) {
		m_deleteButtonDisabled = flag;
	}

	public boolean isDeleteButtonDisabled() {
		return m_deleteButtonDisabled;
	}

	public void setExportButtonDisabled(boolean flag) {
		m_exportButtonDisabled = flag;
	}

	public boolean isExportButtonDisabled() {
		return m_exportButtonDisabled;
	}
	public void setDeleteTargetsButtonDisabled(boolean flag) {
		m_deleteTargetsButtonDisabled = flag;
	}

	public boolean isDeleteTargetsButtonDisabled() {
		return m_deleteTargetsButtonDisabled;
	}

	public void setPageTitleText(String m_pageTitleText) {
		this.m_pageTitleText = m_pageTitleText;
	}

	public String getPageTitleText() {
		return m_pageTitleText;
	}
	
	public void setBreadCrumbText(String m_breadcrumbText) {
		this.m_breadCrumbText = m_breadcrumbText;
	}

	public String getBreadCrumbText() {
		return m_breadCrumbText;
	}

    /**
     * Returns the live criteria object; UI bindings that edit it change the next search.
     */
    public DiagnosticCollectionInstance getSearchCollectionInstance() {
		return m_searchCollectionInstance;
	}

	public void setSelectedTargetsSelectedRowKeys(
			RowKeySet selectedTargetsSelectedRowKeys) {
		m_selectedTargetsSelectedRowKeys = selectedTargetsSelectedRowKeys;
	}

	public RowKeySet getSelectedTargetsSelectedRowKeys() {
		return m_selectedTargetsSelectedRowKeys;
	}

	public void setSelectedCollectionInstancesSelectedRowKeys(
			RowKeySet selectedCollInstancesSelectedRowKeys) {
		m_selectedCollInstancesSelectedRowKeys = selectedCollInstancesSelectedRowKeys;
	}

	public RowKeySet getSelectedCollectionInstancesSelectedRowKeys() {
		return m_selectedCollInstancesSelectedRowKeys;
	}


	/**
	 * Empties the import parameters and closes the held stream, ignoring close errors; the field
	 * is set to null in finally so a failed close cannot leave a stale stream behind.
	 */
	public void clearImportCollectionParams()
	{
		m_importCollectionParams.clear();
		try
		{
			if(m_importFileInputStream != null)
			{
				m_importFileInputStream.close();
			}
		}
		catch(Throwable e)
		{
			//Ignore this exception as we are doing this on best effort basis			
		}
		finally
		{
			m_importFileInputStream = null;
		}
	}

	/**
	 * Leaving this null lets the next upload prefill it from the file.
	 */
	public void setImportCollectionName(String importCollectionName) {
		m_importCollectionName = importCollectionName;
	}

	public String getImportCollectionName() {
		return m_importCollectionName;
	}

	public void setImportCollectionDescription(String importCollectionDescription) {
		m_importCollectionDescription = importCollectionDescription;
	}

	public String getImportCollectionDescription() {
		return m_importCollectionDescription;
	}

	/**
	 * Must be set before initializeData for the bean's criteria to drive the first search.
	 */
	public void setDiagnosticCollectionIpmBean(
			DiagnosticCollectionIpmBean diagnosticCollectionIpmBean) {
		m_diagnosticCollectionIpmBean = diagnosticCollectionIpmBean;
	}

	public DiagnosticCollectionIpmBean getDiagnosticCollectionIpmBean() {
		return m_diagnosticCollectionIpmBean;
	}

	/**
	 * Recomputed by updateRowSelectionUI from the imported flag when exactly one row is selected.
	 */
	public void setCreateSwbIncidentButtonDisabled(
			boolean m_createSwbIncidentButtonDisabled) {
		this.m_createSwbIncidentButtonDisabled = m_createSwbIncidentButtonDisabled;
	}

	public boolean isCreateSwbIncidentButtonDisabled() {
		return m_createSwbIncidentButtonDisabled;
	}

	public void setErrorPopupMessage(String m_errorPopupMessage) {
		this.m_errorPopupMessage = m_errorPopupMessage;
	}

	public String getErrorPopupMessage() {
		return m_errorPopupMessage;
	}

}
