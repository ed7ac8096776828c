/*
 * Drives a popup that adds filters to the current compliance rule. The constructor reads the
 * target and entity types from the train bean in page-flow scope. Those types bind the queries
 * that fill the entity-type choice list (AvailFiltersLOVVO1) and the filters table
 * (AddFiltersVO1); the table is also narrowed by a folder name. The popup has a search tab and a
 * browse tab, and their disclosure and selection listeners set isBrowse, which picks the table
 * that handleAddFilters reads selected keys from. Adding sends those keys, the current rule's
 * check GUID and the invert flag to the application module, then refreshes the filter count and
 * the filters table.
 */
package oracle.sysman.core.gccompliance.view.library.rule.cccRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.ContextCallback;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;
import oracle.jbo.common.VariableImpl;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.JSFUtils;
import oracle.sysman.core.gccompliance.utils.TreeUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Backing bean for adding filters to a rule.
 */

public class AddFiltersBacking
{
	/**
	 * Entity-type choice items, keyed by EtypeIname and labelled by EtypeDname; initAddChoice
	 * replaces the whole list on the page-flow-scoped instance.
	 */
	private List<SelectItem> entityTypeFilter;

	/**
	 * Kept as the opposite of boolFilterInvert by both setters; only boolFilterInvert is passed on
	 * when filters are added.
	 */
	private boolean boolFilterDefault = true;

	private boolean boolFilterInvert = false;

	private String seltargetType;

	private String selentityType;

	private String targetDisplayName;

	/**
	 * Last entity type chosen in the dropdown, where "%" means any entity type.
	 */
	private String entityTypeSelected;

	/**
	 * Bound dropdown component; while it is unbound, initFilterSelection leaves the entity-type
	 * fields untouched.
	 */
	private RichSelectOneChoice selectFilterChoice;
	
	private String seletype;
	
	/** Indicates whether the add filter is to be done by search or browse */
	private boolean isBrowse = false;

	/** Rich query component */
	private RichQuery _localFilterQuery;

	/** Name of the data control holding ComplianceLibraryAMImpl. */
	public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

	/** Reference to the facet tree table */
	private ComponentReference<RichTreeTable> facetTreeRef;

	/**
	 * First tab, used for searching filters
	 */
	private RichShowDetailItem firstTab;
	
	/**
	 * Second tab for browsing filters
	 */
	private RichShowDetailItem secondTab;
	
	/**
	 * To show that the search tab is already disclosed
	 */
	private boolean initTab = false;

	/**
	 * resource - bundle.
	 */
	ResourceBundle rb;

	private static final Logger s_log = Logger.getLogger(AddFiltersBacking.class);

	/**
	 * Looks up the data control named DATA_CONTROLLER in the current binding container and casts
	 * its application module, so it needs an active binding context; every query and update in
	 * this bean goes through it.
	 */
	public ComplianceLibraryAMImpl getDataControl()
	{
		DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		ApplicationModule am = bindings.findDataControl(DATA_CONTROLLER).getApplicationModule();
		return (ComplianceLibraryAMImpl)am;
	}

	/**
	 * The target and entity types are read once here and stay fixed for the bean's life; every
	 * query below is bound to them.
	 */
	public AddFiltersBacking()
	{
		setSelentityType((String) AdfUtil.evaluateExpression("#{pageFlowScope.trainBean.entityType}", Object.class));
		setSeltargetType((String) AdfUtil.evaluateExpression("#{pageFlowScope.trainBean.targetType}", Object.class));
		
		setTargetDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(getSeltargetType()));
		
		rb = CCCUIUtil.getResourceBundle();

		this.getFacetTree();
	}

	/**
	 * Setting the default flag also sets the invert flag to its opposite, e.g.
	 * setBoolFilterDefault(false) leaves boolFilterInvert true.
	 */
	public void setBoolFilterDefault(boolean boolFilterDefault)
	{
		this.boolFilterDefault = boolFilterDefault;
		this.boolFilterInvert = boolFilterDefault ? false : true;
	}

	/**
	 * Normalises the new value to a pattern: a null event or null value gives "%", "0" (the
	 * no-selection entry) gives "%", and any other value such as "host" is kept as is.
	 */
	public void entityTypeSelected(ValueChangeEvent valueChangeEvent)
	{
		String selval = "%";
		if ((valueChangeEvent != null) && (valueChangeEvent.getNewValue() != null))
		{
			selval = valueChangeEvent.getNewValue().toString();
		}
		if ((selval == null) || (selval.equals("0")))
		{
			selval = "%";
		}
		entityTypeSelected = selval;
	}

	public String getEntityTypeSelected()
	{
		return entityTypeSelected;
	}

	/**
	 * Resets the dropdown to value 0 and both entity-type fields to "%", but only when the
	 * dropdown component is bound.
	 */
	public void initFilterSelection()
	{
		if (selectFilterChoice != null)
		{
			selectFilterChoice.setValue(new Integer(0));
			entityTypeSelected = "%";
			seletype="%";
		}
	}

	/**
	 * initChoiceList
	 * 
	 * @param popupFetchEvent
	 */
	public void initChoiceList(PopupFetchEvent popupFetchEvent)
	{
		doPopulateETypeChoiceList();
	}

	/**
	 * On popup fetch the table is loaded for all folders ("%") before the choice list is rebuilt.
	 */
	public void initAddFiltersTable(PopupFetchEvent popupFetchEvent)
	{
		populateAddFilters("%");
		doPopulateETypeChoiceList();
	}

	private void doPopulateETypeChoiceList()
	{
		initAddChoice();
		initFilterSelection();
	}

	/**
	 * Rebuilds the entity-type dropdown for the current target and entity types, then refreshes
	 * the dropdown on screen.
	 */
	public void initAddChoice()
	{

		ComplianceLibraryAMImpl am = getDataControl();
		ViewObject filtersLOVVO = (ViewObject) am.findViewObject("AvailFiltersLOVVO1");
		filtersLOVVO.getQuery();

		String ttype = getSeltargetType();
		String etype = getSelentityType();

		// pass the target and entity types to the view object through the session user data
		am.getSession().getUserData().put("FilterAvailTargetType", ttype);
		// Both values must be stored before executeQuery below so the query runs with the current
		// types.
		am.getSession().getUserData().put("FilterAvailEntityType", etype);

		filtersLOVVO.executeQuery();

		if (filtersLOVVO != null)
		{
			filtersLOVVO.first();
		}

		RowSet[] rows = (RowSet[]) filtersLOVVO.getRowSets();
		String key = null;
		String value = null;

		// Each row set produces its own list and writes it to the page-flow bean, so with several
		// row sets the list of the last one is kept.
		for (int i = 0; i < rows.length; i++)
		{
			RowSet rs = rows[i];
			// Resetting the row set makes first() start from the beginning even if the row set was
			// iterated before.
			rs.reset();
			Row r;

			List<SelectItem> selectionList = new ArrayList<SelectItem>();

			r = rs.first();
			if (r != null)
			{
				key = (String) r.getAttribute("EtypeIname");
				value = (String) r.getAttribute("EtypeDname");
				selectionList.add(new SelectItem(key, value));
			}
			while (rs.hasNext())
			{
				r = rs.next();
				key = (String) r.getAttribute("EtypeIname");
				value = (String) r.getAttribute("EtypeDname");
				selectionList.add(new SelectItem(key, value));
			}
			// The list is stored on the bean instance held in page-flow scope, which is what the
			// page binds to, not necessarily this instance.
			AddFiltersBacking fb = (AddFiltersBacking) AdfUtil.evaluateExpression(
					"#{pageFlowScope.AddFiltersBacking}", Object.class);
			fb.setEntityTypeFilter(selectionList);
		}

		// Partial refresh of socEntityType makes the dropdown show the new items; it is skipped if
		// the component is not in the view.
		UIComponent layout = ADFUtils.findComponentInRoot("socEntityType");
		if (layout != null)
		{
			RequestContext.getCurrentInstance().addPartialTarget(layout);
		}
	}

	/**
	 * @param folderIname
	 */
	private void populateAddFilters(String folderIname)
	{

		// set value and refresh the view object
		ComplianceLibraryAMImpl am = getDataControl();

		// Binds the filters query to the target type, entity type and a folder name, then runs it;
		// callers pass "%" for all folders, or the selected folder name or null from
		// populateTable.
		ViewObject addfiltersVO = am.findViewObject("AddFiltersVO1");

		if (addfiltersVO != null)
		{
			addfiltersVO.getQuery();

			// The arrays are parallel: position i holds the bind name and its value, and i is also
			// the positional index given to defineNamedWhereClauseParam.
			String[] queryParams = new String[3];
			String[] paramValues = new String[3];

			String targetType = getSeltargetType();
			String entityType = getSelentityType();

			queryParams[0] = "ttypeBind";
			paramValues[0] = targetType;
			queryParams[1] = "etypeBind";
			paramValues[1] = entityType;
			queryParams[2] = "folderInameBind";
			paramValues[2] = folderIname;

			//define the bind variables
			VariableValueManager variableManager = addfiltersVO.ensureVariableManager();

			// If either type is null no parameters are defined or set, and the query runs with
			// whatever bind values the view object already holds.
			if (targetType != null && entityType != null)
			{
				AttributeListImpl attrList = new AttributeListImpl(queryParams, paramValues);
				for (int i = 0; i < queryParams.length; i++)
				{
					addfiltersVO.defineNamedWhereClauseParam(queryParams[i], null, new int[] { i });
					VariableImpl variable = (VariableImpl) variableManager.findVariable(queryParams[i]);
					// Marks each bind variable hidden so it is not offered as a search field.
					variable.setProperty("DISPLAYHINT", "Hide");
				}
				addfiltersVO.setNamedWhereClauseParams(attrList);
			}
			addfiltersVO.executeQuery();
		}

		// This run is guarded so a query failure is only logged as a warning instead of reaching
		// the caller.
		try
		{
			addfiltersVO.executeQuery();
		}
		catch (Exception e)
		{
			e.getMessage();
			s_log.warning("Failed during populateAddFilters", new Object[0]);
			s_log.warning("Exception: " + e, new Object[0]);
		}
	}
	
	/**
	 * which Table to be accessed?
	 */
	private RichTable whichTable()
	{
		// isBrowse picks the browse table "baddflt" or the search table "addfltr"; tab disclosure
		// and table selection listeners keep it in step with the tab in use.
		RichTable table = null;
		if(isBrowse)
		{
			table = (RichTable) ADFUtils.findComponentInRoot("baddflt");
		}
		else
		{
			table = (RichTable) ADFUtils.findComponentInRoot("addfltr");
		}
		return table;
	}

	/**
	 * @param actionEvent
	 */
	public void handleAddFilters(ActionEvent actionEvent)
	{

		// Get the table in focus
		RichTable table = whichTable();
		// Get all rows that are selected in the table.
		RowKeySet set = table.getSelectedRowKeys();

		// An empty selection shows an error dialog and leaves the popup open so the user can pick
		// rows.
		if (set != null && set.isEmpty())
		{
			String errHdr = rb.getString("MSGERROR");
			String errMsg = rb.getString("CCC_NOADDSELECTION");
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
		}
		else
		{
			// Each selected row key is a list whose first element is taken as the row Key, e.g.
			// the key path [k] gives k; keyList is sized to the selection.
			Iterator it = set.iterator();
			Key[] keyList = new Key[set.getSize()];

			int i = 0;
			while (it.hasNext())
			{
				Key key = ((List<Key>) it.next()).get(0);
				keyList[i++] = key;
			}

			if (set.getSize() > 0)
			{
				// The check GUID comes from the current row of RuleLibraryVO1Iterator, so the rule
				// being edited must be that iterator's current row.
				DCIteratorBinding dcIterrule = ADFUtils.findIterator("RuleLibraryVO1Iterator");
				RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl) dcIterrule.getCurrentRow();
				Raw checkGuid = ruleRow.getCheckGuid();

				checkGuid.toString();

				doAddRowsToTable(keyList, checkGuid);

				// Clearing the selection stops the same rows from being preselected the next time
				// the popup opens.
				set.clear();
			}
			// The popup is closed by client script once a non-empty selection has been handled.
			AdfUtil.addScript("hideAddFiltersPopup();");
		}
	}

	/**
	 * @param keyList
	 */
	private void doAddRowsToTable(Key[] keyList, Raw checkGuid)
	{
		// add the selected filters to the rule
		ComplianceLibraryAMImpl am = getDataControl();
		// The invert flag decides how every filter in this batch is added; the selected-filters
		// count is refreshed afterwards so it includes the new filters.
		am.addSelectedRuleFilters(keyList, checkGuid, boolFilterInvert);

		Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
		String operationType = (String) pfs.get("operationType");

		am.updateSelectedFiltersCount();

		// Partial refresh of the rule's filter table "ffltr" so the added filters appear; it is
		// skipped if the component is absent.
		UIComponent c = ADFUtils.findComponentInRoot("ffltr");
		if (c != null)
		{
			AdfUtil.addPartialTarget(c);
		}
	}

	/**
	 * cancelAddFilters event handler
	 * 
	 * @param actionEvent
	 */
	public void cancelAddFilters(ActionEvent actionEvent)
	{
		AdfUtil.addScript("hideAddFiltersPopup();");
	}

	/**
	 * getRichQuery
	 * 
	 * @return
	 */
	private RichQuery getRichQuery()
	{
		// Looks up the query component by client id once and caches it; it stays null if the
		// component is not in the view, and the lookup is then tried again on the next call.
		if (_localFilterQuery == null)
		{
			findRichQueryInView("emT:schfltr:sfltrq");
		}
		return _localFilterQuery;
	}

	/**
	 * findRichQueryInView
	 */
	private void findRichQueryInView(String id)
	{
		FacesContext fctx = FacesContext.getCurrentInstance();
		UIViewRoot root = fctx.getViewRoot();
		// invokeOnComponent runs the callback only when a component with that id is found, so the
		// field is assigned only on a match.
		root.invokeOnComponent(fctx, id, new ContextCallback()
		{
			public void invokeContextCallback(FacesContext facesContext, UIComponent uiComponent)
			{
				_localFilterQuery = (RichQuery) uiComponent;
			}
		});
	}

	/**
	 * resetTableFilter
	 */
	public void resetTableFilter()
	{
		// Puts the query panel back to its default criteria and redraws it; nothing happens when
		// the component cannot be found.
		RichQuery queryComp = getRichQuery();
		if (queryComp != null)
		{
			QueryModel queryModel = (QueryModel) queryComp.getModel();
			QueryDescriptor queryDescriptor = (QueryDescriptor) queryComp.getValue();
			queryModel.reset(queryDescriptor);
			queryComp.refresh(FacesContext.getCurrentInstance());
		}
	}

	/**
	 * searchFiltersDisclosed Event
	 * 
	 * @param disclosureEvent
	 */
	public void searchFiltersDisclosed(DisclosureEvent disclosureEvent)
	{
		// Expanding the search tab loads all filters and switches to search mode; collapsing it
		// switches to browse mode and clears the search criteria.
		if (disclosureEvent.isExpanded())
		{
			// populate the table in display
			String folderIdBind = "%";

			populateAddFilters(folderIdBind);
			isBrowse = false;
		}
		else
		{
			isBrowse = true;
			//get the Search and reset the query query filter
			resetTableFilter();
		}
	}

	/**
	 * browseFiltersDisclosed Event
	 * 
	 * @param disclosureEvent
	 */
	public void browseFiltersDisclosed(DisclosureEvent disclosureEvent)
	{
		// Only expansion reloads, using the facet tree's current selection; collapsing does
		// nothing here.
		if (disclosureEvent.isExpanded())
		{
			//get the Browse and populate the table according to selected Facet
			populateTable();
		}
	}

	/**
	 * Selection Listner handler for facet tree.
	 * 
	 * @param selectionEvent
	 */
	public void facetTreeSelectionListener(SelectionEvent selectionEvent)
	{

		// The tree node is made current in the binding before the table is loaded, so the node
		// binding matches the selection.
		JSFUtils.invokeMethodExpression("#{bindings.FacetFolderParent.treeModel.makeCurrent}", Object.class,
				SelectionEvent.class, selectionEvent);

		populateTable();
	}
	
	/**
	 * Selection Listner handler for search table.
	 * 
	 * @param selectionEvent
	 */
	public void searchTableSelectionListener(SelectionEvent selectionEvent)
	{
		// Selecting in the search table makes that row current and routes the next add to the
		// search table.
		JSFUtils.invokeMethodExpression("#{bindings.AddFiltersVO1.collectionModel.makeCurrent}", Object.class,
				SelectionEvent.class, selectionEvent);
		isBrowse = false;
	}

	/**
	 * Selection Listner handler for browse table.
	 * 
	 * @param selectionEvent
	 */
	public void browseTableSelectionListener(SelectionEvent selectionEvent)
	{
		// Same as the search listener, but routes the next add to the browse table.
		JSFUtils.invokeMethodExpression("#{bindings.AddFiltersVO1.collectionModel.makeCurrent}", Object.class,
				SelectionEvent.class, selectionEvent);
		isBrowse = true;
	}
	
	/**
	 * Populate the filters table from the folder selected in the facet tree.
	 */
	private void populateTable()
	{
		// Loads the table for the facet tree selection: with no selection it uses "%"; otherwise
		// only the first selected key is used, a facet folder node gives its FfIname and any other
		// node type gives a null folder name.
		String nodeStuctureDefname;
		// Determine the node selected in the facet tree
		RichTreeTable treeTable = this.getFacetTree();
		RowKeySet rks = treeTable.getSelectedRowKeys();
		int selcnt = 0;
		if (rks == null || (rks != null && rks.getSize() == 0))
		{
			// populate search table if no node selected
			populateAddFilters("%");
		}
		else
		{
			selcnt = rks.getSize();
			Iterator rksIterator = rks.iterator();
			if (rksIterator.hasNext())
			{
				List key = (List) rksIterator.next();

				JUCtrlHierBinding treeTableBinding = TreeUtil.getTreeModelBinding(treeTable);
				JUCtrlHierNodeBinding nodeBinding = treeTableBinding.findNodeByKeyPath(key);
				nodeStuctureDefname = nodeBinding.getHierTypeBinding().getStructureDefName();

				String ffolderDef = "oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetFolderVO";
				String selFolderIname = null;
				String selFolderDname = null;
				boolean selFolderIsSystem = false;

				// query for parent folder selected.
				if (nodeStuctureDefname.equalsIgnoreCase(ffolderDef))
				{
					selFolderIname = (String) nodeBinding.getRow().getAttribute("FfIname");
					selFolderDname = (String) nodeBinding.getRow().getAttribute("FfDname");
					selFolderIsSystem = ((Integer) nodeBinding.getRow().getAttribute("FfIsSystem")).equals(new Integer(1));
				}
				else
				{
					selFolderIname = null;
					selFolderDname = null;
				}
				populateAddFilters(selFolderIname);
			}

		}

		// Refreshes the browse table in every case, including when no node was selected.
		CCCUIUtil.doRefresh("baddflt");
	}
	
	/**
	 * For those cases when the dialog is opened and show a default tab
	 */
	private void discloseSearch()
	{
		// Runs at most once while initTab is false and a first tab is known: it discloses that tab
		// and queues a DisclosureEvent so searchFiltersDisclosed loads the table, then sets
		// initTab so later calls do nothing.
		if(! initTab && firstTab != null)
		{
			// set the disclosure on this tab
			firstTab.setDisclosed(true);
			firstTab.queueEvent(new DisclosureEvent(firstTab, true));
			initTab = true;
		}
	}

	public void setSelectFilterChoice(RichSelectOneChoice selectFilterChoice)
	{
		this.selectFilterChoice = selectFilterChoice;
	}

	public RichSelectOneChoice getSelectFilterChoice()
	{
		return selectFilterChoice;
	}

	public void setTargetDisplayName(String targetDisplayName)
	{
		this.targetDisplayName = targetDisplayName;
	}

	public String getTargetDisplayName()
	{
		return targetDisplayName;
	}

	public void setSeletype(String seletype)
	{
		this.seletype = seletype;
	}

	public String getSeletype()
	{
		return seletype;
	}

	public void setBoolFilterInvert(boolean boolFilterInvert)
	{
		this.boolFilterInvert = boolFilterInvert;
		this.boolFilterDefault = boolFilterInvert ? false : true;
	}

	public boolean isBoolFilterInvert()
	{
		return boolFilterInvert;
	}

	public boolean isBoolFilterDefault()
	{
		return boolFilterDefault;
	}

	public void setSeltargetType(String seltargetType)
	{
		this.seltargetType = seltargetType;
	}

	public String getSeltargetType()
	{
		return seltargetType;
	}

	public void setSelentityType(String selentityType)
	{
		this.selentityType = selentityType;
	}

	public String getSelentityType()
	{
		return selentityType;
	}

	public void setEntityTypeFilter(List<SelectItem> entityTypeFilter)
	{
		this.entityTypeFilter = entityTypeFilter;
	}

	public List<SelectItem> getEntityTypeFilter()
	{
		return entityTypeFilter;
	}

	/**
	 * sets facetTree reference
	 * 
	 * @param facetTree
	 */
	public void setFacetTree(RichTreeTable facetTree)
	{
		// Holds a ComponentReference rather than the component itself; getFacetTree resolves it on
		// each call and returns null until a tree has been set.
		this.facetTreeRef = ComponentReference.newUIComponentReference(facetTree);
	}
	
	/**
	 * gets facetTree reference
	 * 
	 * @return the facet tree, or null if not set
	 */
	public RichTreeTable getFacetTree()
	{
		RichTreeTable facetTree = facetTreeRef == null ? null : facetTreeRef.getComponent();
		return facetTree;
	}
	
	/**
	 * The first tab
	 * 
	 * @param tab
	 */
	public void setFirstTab(RichShowDetailItem tab)
	{
		
		// do not change the order. Order is important
		// 1. discloseSearch below will set the disclosure and queue a DisclosureEvent on this tab.
		// 2. now set the firtTab
		discloseSearch();
		this.firstTab = tab;
	}
	
	public RichShowDetailItem getFirstTab()
	{
		return firstTab;
	}
	
	/**
	 * The second tab
	 * @param tab
	 */
	public void setSecondTab(RichShowDetailItem tab)
	{
		this.secondTab = tab;
	}
	
	public RichShowDetailItem getSecondTab()
	{
		// Reading the second tab also calls discloseSearch, so rendering the tabs can open the
		// search tab the first time.
		discloseSearch();
		return secondTab;
	}
	
	/**
	 * flag to check whether the search tab has been accessed
	 */
	public void setInitTab(boolean initTab)
	{
		// Setting this back to false lets discloseSearch disclose the search tab again on the next
		// call.
		this.initTab = initTab;
	}
	
	public boolean isInitTab()
	{
		return initTab;
	}
}
