/*
 * Loads the guided discovery modules and lets the user filter, pick one and move on to that
 * module's add page. On load, module-to-target-type rows are read first, because the module pass
 * that follows looks up each module's types by ModuleId. The modules are then kept in a name-keyed
 * map that holds the query's LocalizedName order. Filtering refills one list, and the LOV table
 * model is built over that same list. The selected module name and both filter strings live in
 * SessionCache rather than in this view-scoped bean. Table row selection is therefore rebuilt from
 * the stored name after each filter or reload.
 */
package oracle.sysman.core.discovery.guided;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.core.discovery.home.SessionCache;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.agent.client.RemoteAgentValidator;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Backing bean for the Guided Discovery module selection
 */
public class GuidedBacking extends EMObject
{
	//
	// Methods
	//
	/**
	 * Setters and Getters
	 */
	public void setSelectedModule(GuidedModule selectedModule)
	{
		// Only the module name is stored, and a null module clears it. The object is looked up
		// again from moduleMap on every read.
		String moduleName = (selectedModule == null) ? null : selectedModule.getModuleName();
		getSessionCache().setSelectedModuleName(moduleName);
	}
	public GuidedModule getSelectedModule()
	{
		String moduleName = getSessionCache().getSelectedModuleName();
		// This yields null when no name is stored or when the stored name is not among the loaded
		// modules.
		GuidedModule result = moduleMap.get(moduleName);
		return result;
	}
	public String getSelectedModuleTargetTypes()
	{
		GuidedModule selectedModule = getSelectedModule();
		// A module with no target types reports its localized module name here (see
		// getLocalizedTypes).
		String result = (selectedModule == null) ? null : selectedModule.getLocalizedTypes();
		return result;
	}	
	public int getMaxModuleName()
	{
		// This is the longest localized module name seen at load plus 4, for example 30 characters
		// gives 34.
		return maxLocalizedModuleName + 4;
	}

	public String getNameFilter()
	{
		return SessionCache.instance().getModuleNameFilter();
	}
	public void setNameFilter(String value)
	{
		// A null name filter is stored as an empty string, while setTypeFilter stores null for
		// blank input. Both setters re-run the filter right away.
		value = (value == null) ? "" : value.trim();
    	SessionCache.instance().setModuleNameFilter(value);
    	filterListener(null);
	}
	public String getTypeFilter()
	{
		return SessionCache.instance().getModuleTargetTypeFilter();
	}
	public void setTypeFilter(String value)
	{
		// Input is trimmed first, so a type filter of only spaces becomes empty and is then stored
		// as null.
		value = (value == null) ? null : value.trim();
		value = Util.isNullOrEmpty(value) ? null : value;
    	SessionCache.instance().setModuleTargetTypeFilter(value);
    	filterListener(null);
	}

    public Map<String, GuidedModule> getModuleMap()
    {
    	return moduleMap;
    }
	public EMLovTableModel getFilterTableModel()
	{
		return filterTableModel;
	}
	/**
	 * This returns the same list object the table model was built over, so it reflects the latest
	 * filter.
	 */
	public List<? extends Object> getFilteredtems()
	{
		return filterList;
	}

	/**
	 * Respond to user initiated actions
	 */
	public void filterListener(ActionEvent actionEvent)
	{
		// Filter the shown modules.
		applyFilterAndRefresh();
	}
	public void prepareGuidedDialog(PopupFetchEvent pfe)
	{
		// Setup the guided modules based on the current filter values.
		applyFilterAndRefresh();
	}	
	/**
	 * Apply the current filter to our list and refresh the table
	 */
	private void applyFilter()
	{
		String nameFilter = getNameFilter();
		String typeFilter = getTypeFilter();
		// filterTableModel was created over this list instance, so the list is cleared and
		// refilled in place rather than replaced.
		filterList.clear();
		
		if(Util.isNullOrEmpty(nameFilter) && Util.isNullOrEmpty(typeFilter))
		{
			// No filter
			filterList.addAll(moduleMap.values());
		}
		else
		{
			// Filter
			for(GuidedModule module : moduleMap.values())
			{
				// A module is kept only when both Util.isMatch checks pass, one on its localized
				// name and one on its joined localized types.
				if(Util.isMatch(module.getLocalizedModuleName(), nameFilter) && 
						Util.isMatch(module.getLocalizedTypes(), typeFilter))
				{
					filterList.add(module);
				}
			}
		}
	}
	private void applyFilterAndRefresh()
	{
	    try
	    {
	    	// Apply the current filter
	    	applyFilter();
	    	
	    	// Maintain the current selection
	    	GuidedModule module = getSelectedModule();
	    	// If the selected module was filtered out, no row is selected, but the stored
	    	// selection in SessionCache is left unchanged.
	    	setSelectedRow(module);
	    	
	    	// Refresh the table.
	    	Util.addPPR("gptable");
	    	// Partial page refresh is added for the component ids "gptable" and "canext" so they
	    	// redraw with the new rows and selection.
	    	Util.addPPR("canext");
	    }
	    catch(Exception e)
	    {
	        // Failures are logged and swallowed, so the table may keep its previous contents.
	        logger.warning("Exception: ", e);
	    }
	}
	public void selectionListener(SelectionEvent event)
	{
		// Select this module.
		try
		{
			if(event == null)
			{
				// Nothing to do
				return;
			}
			
	    	// Each added row key positions the collection model and reads that row. If several
	    	// keys arrive, the last one becomes the selection.
	    	RowKeySet addedSet = event.getAddedSet();
	    	Iterator iterator = addedSet.iterator();
	    	while (iterator.hasNext())
	    	{
	    		Object rowKey = iterator.next();
			    CollectionModel collectionModel = filterTableModel.getCollectionModel();
				collectionModel.setRowKey(rowKey);
	    		Object row = collectionModel.getRowData();
	    		GuidedModule newValue = (GuidedModule) row;
	    		setSelectedModule(newValue);
	    	}
		}
	    catch(Exception e)
	    {
	        logger.warning("Exception: ", e);
	    }
	}
	
	/**
	 * Find and set the selcted table row.
	 * @param selectedModule
	 * @return
	 */
	private boolean setSelectedRow(GuidedModule selectedModule)
	{
		String moduleName = (selectedModule == null) ? null : selectedModule.getModuleName();
		return setSelectedRow(moduleName);
	}
	private RowKeySet getSelectedRowKeys()
	{
		// Each call empties the table's current selection, or installs a new empty key set when
		// the table has none.
		RichTable table = Util.getRichTable("gptable");
    	RowKeySet selectedRowKeys = table.getSelectedRowKeys();
    	if(selectedRowKeys == null)
    	{
    		selectedRowKeys = new RowKeySetImpl();
    		table.setSelectedRowKeys(selectedRowKeys);
    	}
    	else
    	{
    		selectedRowKeys.clear();
    	}
    	return selectedRowKeys;
	}
	private boolean setSelectedRow(String moduleName)
	{
		boolean result = false;
		try
		{
        	// The selection is cleared before searching, so a null name or a name not in the
        	// filtered rows leaves no row selected.
        	RowKeySet selectedRowKeys = getSelectedRowKeys();
        	if(moduleName != null)
        	{
			    CollectionModel collectionModel = filterTableModel.getCollectionModel();
			    int size = collectionModel.getRowCount();
			    for(int i = 0; i < size; i++)
			    {
			    	// Row keys are taken to be the integer positions 0 to rowCount-1 of the
			    	// collection model. The scan stops at the first row whose module name matches
			    	// and returns true.
			    	Integer rowKey = new Integer(i);
			    	collectionModel.setRowKey(rowKey);
			    	Object row = collectionModel.getRowData();
			    	if(row instanceof GuidedModule)
			    	{
			    		GuidedModule module = (GuidedModule) row;
			    		if(moduleName.equals(module.getModuleName()))
			    		{
			    			// Found a matching row.
		        			selectedRowKeys.add(rowKey);
		        			result = true;
		        			break;
			    		}
			    	}
			    }
        	}
		}
        catch(Exception e)
        {
            logger.warning("Exception: ", e);
        }
        return result;
	}
	/**
	 * Select the default favorite is nothing is selected and there are no filters
	 */
	private void initDefaultSelection()
	{
		// The default module is applied only when nothing is selected yet and both filters are
		// empty, so a user's filtered view is not overridden.
		if(getSelectedModule() == null && 
				Util.isNullOrEmpty(getNameFilter()) && 
				Util.isNullOrEmpty(getTypeFilter()))
		{
			setSelectedModule(defaultFavorite);
		}
	}

	/**
	 * Validate the user inputs
	 * @return <code>true</code> if the inputs are valid; <code>false</code>, otherwise
	 */
	public boolean isValidInputs()
	{
		GuidedModule selectedModule = getSelectedModule();
		boolean result = (selectedModule != null);
		return result;
	}

    /**
     * Action for dialog's OK Button
     */
	public String guidedOkAction()
	{
        String outcome = null;

        outcome = addGuidedAction();

        return outcome;
	}
    /**
     * Action for "Add Guided"
     */
	public String addGuidedAction()
	{
        String outcome = null;
        GuidedModule module = getSelectedModule();
        if(module == null)
        {
            // With no module selected, an error dialog is shown and a null outcome is returned, so
            // no navigation happens.
            String msg = Util.getLocalizedName("ADD_GUIDED_SELECT_ERROR", rb);
        	AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, false, null);
        }
        else
        {
        	outcome = navigateToAdd(module);
        }
        return outcome;
	}
    private String navigateToAdd(
    		GuidedModule module)
    {
    	String uiType = module.getUiType();
    	String uiName = module.getUiName();
    	String moduleName = module.getModuleName();
    	String pluginId = module.getPluginId();
    	
	    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
	    // Parameters are passed to the target page through the shared InterPageMessageBean map
	    // before the logical-activity outcome is returned.
	    Map paramMap = ipmBean.getParams();
	    paramMap.put("sdk_navi_param_activity_type", "DISCOVERY_CUSTOM_UI_ADD");
	    paramMap.put("uiType", uiType);
	    paramMap.put("pageName", uiName);
	    paramMap.put("returnId", "goto_sdk-core-discovery-home-addTargetsManually");
	    paramMap.put("moduleName", moduleName);
	    paramMap.put("pluginId", pluginId);

	    return "navigateToLogicalActivity";
    }

	/**
	 * Module List attribures
	 */
    @PostConstruct
    public void initializeData()
    {
    	// On creation the model is loaded and the default selection may be applied. reset()
    	// reloads without applying it.
    	initModel(false);
    }

    public void reset()
    {
    	initModel(true);
    }

    private void initModel(boolean isReset)
    {
    	try
    	{
    		// Any failure during loading is logged and swallowed, leaving whatever maps and lists
    		// were filled before the error.
    		ApplicationModule am = Util.getCurrentApplicationModule("DiscoverTargetsAMDataControl");
    		initModuleTargetTypes(am);
    		initModuleSelector(am, isReset);
    	}
        catch(Exception e)
        {
            logger.warning("Exception: ", e);
        }
    }
    private void initModuleTargetTypes(ApplicationModule am)
    {
        ViewObject vo = Util.getViewObject("ModuleTargetType1", am);
        vo.executeQuery();
        // The map is cleared and rebuilt, one list entry per query row, so a module with several
        // target types gets several entries.
        moduleTargetTypeMap.clear();
	    while(vo.hasNext())
	    {
		    Row row = vo.next();
		    oracle.jbo.domain.Number moduleId = (oracle.jbo.domain.Number) row.getAttribute("ModuleId");
		    String targetType = (String) row.getAttribute("TargetType");
		    
		    List<String> targetTypes = moduleTargetTypeMap.get(moduleId);
		    if(targetTypes == null)
		    {
		    	targetTypes = new ArrayList<String>();
		    	moduleTargetTypeMap.put(moduleId, targetTypes);
		    }
		    targetTypes.add(targetType);
	    }    
    }
    private void initModuleSelector(
    		ApplicationModule am,
    		boolean isReset)
    {
		GuidedModule module;

	    ViewObject vo = Util.getViewObject("GuidedDiscovery1", am);
	    // Sorting by LocalizedName sets the order in which modules enter the LinkedHashMap, which
	    // is the order of the unfiltered list.
	    vo.setSortBy("LocalizedName");
	    vo.executeQuery();
        // Only moduleMap is cleared here. localizedModuleMap, maxLocalizedModuleName and
        // defaultFavorite keep their earlier values across a reset.
        moduleMap.clear();
	    while(vo.hasNext())
	    {
		    Row row = vo.next();
		    String moduleName = (String) row.getAttribute("Name");
		    oracle.jbo.domain.Number moduleId = (oracle.jbo.domain.Number) row.getAttribute("ModuleId");
		    String localizedName = (String) row.getAttribute("LocalizedName");
		    String pluginId = (String) row.getAttribute("PluginId");
		    String uiType = (String) row.getAttribute("UiType");
		    String uiName = (String) row.getAttribute("CustomUiName");
		    List<String> targetTypes = moduleTargetTypeMap.get(moduleId);
		    if(targetTypes == null)
		    {
		    	// A module with no target-type rows gets an empty list, so its displayed types
		    	// fall back to its localized name.
		    	targetTypes = new ArrayList<String>(0);
		    }
    	    module = new GuidedModule(moduleId, moduleName, localizedName, pluginId, uiType, uiName, targetTypes);
		    // A repeated module name replaces the earlier module but keeps its original position
		    // in the map.
		    moduleMap.put(moduleName, module);
		    localizedModuleMap.put(localizedName, moduleName);
		    // A null LocalizedName throws here, which ends the load through the catch in
		    // initModel.
		    maxLocalizedModuleName = Math.max(maxLocalizedModuleName, localizedName.length());
		    // The first module whose internal name equals DEFAULT_GUIDED_MODULE_NAME becomes the
		    // default, and later loads keep that first object.
		    if((defaultFavorite == null) && DEFAULT_GUIDED_MODULE_NAME.equals(moduleName))
		    {
		    	defaultFavorite = module;
		    }
	    }

	    List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
	    EMLovColumnDescriptor col;

	    // The column property names bind to GuidedModule's getLocalizedModuleName and
	    // getLocalizedTypes getters.
	    col = new EMLovColumnDescriptor("left", Util.getLocalizedName("ADD_TARGETS_CUSTOM", rb), "localizedModuleName");
	    col.setWidth(200);
	    cols.add(col);

	    col = new EMLovColumnDescriptor("left", Util.getLocalizedName("DISCOVERED_TARGET_TYPES", rb), "localizedTypes");
	    cols.add(col);
	    col.setWidth(200);

	    // The model is created only once. On a reset, the columns built above are not passed to
	    // the existing model.
	    if(filterTableModel == null)
	    {
	    	filterTableModel = new EMLovTableModel(filterList, cols);
	    }
	    applyFilter();
	    if(!isReset)
	    {
	    	initDefaultSelection();
	    }
	    // The table selection is re-synced to the stored module after the list is rebuilt.
	    setSelectedRow(getSelectedModule());
    }
	/**
	 * Holds one module's fields as loaded. Only localizedTypes changes after construction, and it
	 * is computed lazily.
	 */
	public static class GuidedModule implements Serializable
	{
	    private oracle.jbo.domain.Number moduleId;
	    
		private String moduleName;
		private String pluginId;	
		private String uiName;
		private String uiType;
		private String localizedModuleName;
		private List<String> targetTypes;
		private String localizedTypes;
        
		private static final long serialVersionUID = 1L;
        
		/**
		 * Getters
		 */
		public oracle.jbo.domain.Number getModuleId()
		{
			return moduleId;
		}

		public String getModuleName()
		{
			return moduleName;
		}
		public String getPluginId()
		{
			return pluginId;
		}	
		public String getUiName()
		{
			return uiName;
		}
		public String getUiType()
		{
			return uiType;
		}
		public String getLocalizedModuleName()
		{
			return localizedModuleName;
		}
		public String getLocalizedTypes()
		{
			// The joined string is computed on first call and cached, so later changes to
			// targetTypes are not reflected.
			if(localizedTypes == null)
			{
				if(targetTypes == null || targetTypes.isEmpty())
				{
					localizedTypes = localizedModuleName;
				}
				else
				{
					StringBuilder sb = new StringBuilder();
					// The list is sorted in place by raw target type before localizing. For
					// example, ["b","a"] yields localized("a") + ", " + localized("b"), so display
					// order follows raw names, not localized ones.
					Collections.sort(targetTypes);
					int i = 0;
					for(String targetType : targetTypes)
					{
						if(i > 0)
						{
							sb.append(SEPARATOR);
						}
						i ++;
						String localizedTargetType = Util.getLocalizedTargetType(targetType);
						sb.append(localizedTargetType);
					}
					localizedTypes = sb.toString();
				}
			}
			return localizedTypes;
		}
		
		/**
		 * Constructs the model object
		 * 
		 * @param moduleId
		 * @param moduleName
		 * @param localizedModuleName
		 * @param pluginId
		 * @param uiType
		 * @param uiName
		 * @param targetTypes
		 */
		public GuidedModule(
				oracle.jbo.domain.Number moduleId, 
				String moduleName,
				String localizedModuleName,
				String pluginId, 
				String uiType,
				String uiName,
				List<String> targetTypes)
		{
			this.moduleId = moduleId;
			this.moduleName = moduleName;
			this.localizedModuleName = localizedModuleName;
			this.pluginId = pluginId;
			this.uiType = uiType;
			this.uiName = uiName;
			this.targetTypes = targetTypes;
		}
	}

	private SessionCache getSessionCache()
	{
		// The SessionCache instance is fetched once and reused for selection reads and writes.
		if(sessionCache == null)
		{
			sessionCache = SessionCache.instance();
		}
		return sessionCache;
	}

	/**
	 * This fetches the view-scoped instance of this bean by its EL name.
	 */
	public static final GuidedBacking instance()
	{
		return (GuidedBacking) 
			EMObjectUtil.getEMObject("viewScope.core_discovery_GuidedBacking");
	}

	public GuidedBacking()
	{
		super();
		// The resource bundle supplies the column headers and the selection error message.
		rb = Util.getResourceBundle();
	}

	//
	// Attributes
	//
    private Map<oracle.jbo.domain.Number, List<String>> moduleTargetTypeMap = new HashMap<oracle.jbo.domain.Number, List<String>>(32);
    /**
     * Maps module name to module, in LocalizedName query order.
     */
    private Map<String, GuidedModule> moduleMap = new LinkedHashMap<String, GuidedModule>(32);
    /**
     * Maps localized module name to internal module name.
     */
    private Map<String, String> localizedModuleMap = new HashMap<String, String>(32);
    private GuidedModule defaultFavorite = null;
  	/**
  	 * Holds the longest localized module name length seen. It only grows, since reloads do not
  	 * reset it.
  	 */
  	private int maxLocalizedModuleName = 0;
    private EMLovTableModel filterTableModel = null;
    private List<GuidedModule> filterList = new ArrayList<GuidedModule>(32);
    private ResourceBundle rb = null;
    private SessionCache sessionCache = null;
    

    /**
     * The internal module name that initModuleSelector matches to pick defaultFavorite.
     */
    private static final String DEFAULT_GUIDED_MODULE_NAME = "Oracle Database, Listener and Automatic Storage Management";

    private static final String SEPARATOR = ", ";
    private static final Logger logger = Logger.getLogger("GuidedBacking.class");
    private boolean enableRemoteHostMonitoring = false;
	public void setEnableRemoteHostMonitoring(boolean enableRemoteHostMonitoring) {
		this.enableRemoteHostMonitoring = enableRemoteHostMonitoring;
	}
	/**
	 * This returns RemoteAgentValidator.getRemoteMonProp() on each call, not the field written by
	 * the setter.
	 */
	public boolean isEnableRemoteHostMonitoring() {
		return RemoteAgentValidator.getRemoteMonProp();
	}
}
