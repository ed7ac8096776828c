/*
 * Drives an item-picking dialog. It fetches linkable items from the engine chosen in a drop-down,
 * turns them into table rows through the inherited ItemTableView machinery, and builds search
 * filters from the row values. An engine change runs engineChanged, then setItems, the base
 * rebuild, calculateFilters and trimItemData, so the rows shown are the full item set cut down by
 * the filters. updateFilters rebuilds rows from the stored items before trimming again, so filter
 * edits can widen the result as well as narrow it.
 */
package oracle.sysman.apm.view.businessapp;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.apm.link.ApmLinkException;
import oracle.sysman.apm.model.types.Item;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.apm.utils.link.LinkApmUtil;
import oracle.sysman.apm.view.businessapp.util.BizAppUIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class ItemSelectorView extends ItemTableView
{
	//  Threshold to determine overage status of filter
	public static final int                                OVERAGE_CUTOFF                  = 30;

	private boolean                                        m_singleSelect                  = false;
	 
	/**
	 * Filters keyed by row-map column name; calculateFilters reuses an earlier Filter for the same
	 * key, so values the user entered survive a refresh.
	 */
	private Map<String, Filter>                            m_filters                       = null;
	/**
	 * The same Filter objects as m_filters, in display order with Name first; null until items are
	 * first set, and iterated by trimItemData and the search form.
	 */
	private List<Filter>                                   m_lFilters                      = null;
	private List<Item>                                     m_selectedItems                 = new ArrayList<Item>();
	private String                                         m_pageTitle                     = null;
	private String                                         m_selectTitle                   = null;
	private String                                         m_filterTitle                   = null;
	/**
	 * Built lazily by getEnginesForDomain; entries carry the off-line or unsupported suffix that
	 * engineChanged later tests with endsWith.
	 */
	private List<SelectItem>                               engineList; 

	private RichCommandButton                              searchButton;
	private Logger                                         m_log                           = Logger.getLogger(ItemSelectorView.class);

	private String                                         domain;
	private String                                         selectedEngine;
	private String                                         engineLabel;
	private LinkView.RegisteredEngines                     registeredEngines;
	private final String                                   OFF_LINE                        = null;

	/**
	 * super(headers) runs refreshTable first, so the base bundle and empty rows exist before the
	 * engine list is built and its first engine preselected.
	 */
	public ItemSelectorView(List<String> headers, String domain,
							LinkView.RegisteredEngines registeredEngines)
	{
		super(headers);
		this.domain = domain;
		this.registeredEngines = registeredEngines;
		getEnginesForDomain();
	}

	private boolean isTaskFlow()
	{
		return Boolean.TRUE.equals(RequestContext.getCurrentInstance().getPageFlowScope().get("isTaskFlow"));
	}

	/**
	 * Outside a task flow the dialog is closed with a null return value; in both cases selection
	 * and engine are cleared, so getSelectedItems and getSelectedEngine report nothing afterwards.
	 */
	public void cancelItemsSelector(ActionEvent ae)
	{
		if(!isTaskFlow()){
			RequestContext.getCurrentInstance().returnFromDialog(this, null);
		}
		m_selectedItems = null;
		selectedEngine = null;
	}

	@Override
	public List<Item> selectItems(ActionEvent ae)
	{
		List<Item> itms = super.selectItems(ae);
		setSelectedItems(itms);
		return itms;
	}

	private void setSelectedItems(List<Item> selectedItems)
	{
		m_selectedItems = selectedItems;
		updateFilters(null);
	}

	public List<Item> getSelectedItems()
	{
		return m_selectedItems;
	}

	public String getSelectedEngine()
	{
		return selectedEngine;
	}

	/**
	 * refreshItemData rebuilds every row from the stored items, discarding earlier trimming, and
	 * trimItemData then reapplies the current filter values; the search button is repainted by
	 * partial page rendering.
	 */
	public void updateFilters(ActionEvent ae)
	{
		refreshItemData();
		trimItemData(m_lFilters);
		if(searchButton != null) RequestContext.getCurrentInstance().addPartialTarget(searchButton);
	}

	@Override
	public void engineChanged(ValueChangeEvent valueChangeEvent)
	{
		List<Item> itemList = null;
		setSelectedEngine((String) valueChangeEvent.getNewValue());
	    // Clearing the row key set drops any selection made under the previous engine, and the
	    // selectedRows component is redrawn to match.
	    getTable().setSelectedRowKeys(new RowKeySetImpl());
		BizAppUIUtil.refreshUIById("selectedRows");
		
		// Entries marked off-line or unsupported leave itemList null, which setItems turns into an
		// empty table.
		if(selectedEngine.endsWith(LinkView.OFF_LINE) || selectedEngine.endsWith(LinkView.VERSION_NOT_SUPPORTED_SUF)){
			// Do nothing - should have no items available
		} else {
			updateFilters(null);
			trimItemData(m_lFilters);

			if (domain.equals("RUEI")){
			    
			    // RUEI engines are queried through the database for related end-user services,
			    // which are converted into items; if getting the connection fails, the error is
			    // logged and conn stays null when the queries run.
			    Connection conn = null;
			    try {
			        conn = EMExecutionContext.getExecutionContext().getConnection();
			    } catch (SQLException e) {
			        m_log.severe("Fail to get connection when querying EUS!", e);
			    }
			    
				List<Service> services = BusinessAppUtils.querySystemRelatedEUS(selectedEngine, conn);
				itemList = BusinessAppUtils.createItemList(services, conn);				
			}else{
				// Other domains ask the engine's link connection for linkable items; an
				// ApmLinkException yields an empty table rather than an error.
				LinkApmUtil.LinkConnection connection = LinkApmUtil.getConnection(this.domain, this.selectedEngine);
				try {
					itemList = connection.getLinkableItems(null);
				} catch (ApmLinkException e)
				{
					itemList = null;
				}
			}
		}

		setItems(itemList);
	}

	
	
	public boolean getEngineDropListVisible(){
		return !isEditMode();
		
	}
	
	boolean isEditMode(){
		// Reads the business-app bean from page-flow scope; a missing bean is raised with the
		// localized VAR_NULL_OR_EMPTY message. In edit mode the engine shows as a fixed label
		// instead of a drop-down.
		BusinessAppBean businessAppBean = (BusinessAppBean)RequestContext.getCurrentInstance().getPageFlowScope().get("apm_businessapp_bean");
		if ( null == businessAppBean ){
			throw new RuntimeException(MessageFormat.format(getResourceBundle().getString("VAR_NULL_OR_EMPTY") , "businessAppBean"));
		}
		return businessAppBean.isEditMode();
		
	}
	
	
	public boolean getEngineLabelVisible(){
		return !getEngineDropListVisible();
		
	}
	
	/**
	 * Derives one Filter per column with non-empty values, skipping the Item object and GUID
	 * columns. Name gets a text filter with no choices; other columns collect their distinct
	 * values. Previous filters are reused by key, and removing each from prev_filters means it is
	 * reused once. Columns with fewer than two distinct values are dropped, e.g. a Type column
	 * where every row is "app" cannot narrow anything; overage columns stay as free-text filters.
	 */
	private void calculateFilters()
	{
		Map<String, Filter> prev_filters = m_filters;
		m_filters = new HashMap<String, Filter>();
		m_lFilters = new ArrayList<Filter>();
		Filter nf = new Filter(NAME_PROP, getResourceBundle().getString("NAME"));

		m_filters = new HashMap<String, Filter>();
		m_lFilters = new ArrayList<Filter>();
		m_filters.put(NAME_PROP, nf);
		m_lFilters.add(nf);

		for (Map<String, Object> itm : getItemData())
		{
			for (Map.Entry<String, Object> el : itm.entrySet())
			{
				if (ITEM_PROP.equals(el.getKey()))
					continue;
				if (GUID_PROP.equals(el.getKey()))
					continue;

				String v = (String) el.getValue();

				if (v == null || v.length() == 0)
					continue;

				String dn = el.getKey();
				if (TYPE_PROP.equals(el.getKey()))
					dn = getResourceBundle().getString("TYPE");

				if (prev_filters != null && prev_filters.containsKey(el.getKey()))
				{
					Filter fl = prev_filters.get(el.getKey());
					prev_filters.remove(el.getKey());
					// This happens for Name, seeded above: put returns the fresh Name filter, and
					// the previous one is swapped into its list slot so Name stays first.
					Filter old = m_filters.put(el.getKey(), fl);
					if (old != null)
						m_lFilters.set(m_lFilters.indexOf(old), fl);
					else
						m_lFilters.add(fl);
				}
				else if (!m_filters.containsKey(el.getKey()))
				{
					Filter fl = new Filter(el.getKey(), dn);
					m_filters.put(el.getKey(), fl);
					m_lFilters.add(fl);
				}
				Filter f = m_filters.get(el.getKey());
				if (NAME_PROP.equals(el.getKey()))
					continue;

				f.addChoice(v);
			}
		}
		Iterator<Map.Entry<String, Filter>> i = m_filters.entrySet().iterator();
		while (i.hasNext())
		{
			Map.Entry<String, Filter> e = i.next();

			if (NAME_PROP.equals(e.getKey()))
				continue;
			Filter f = e.getValue();
			// Overage filters report zero choices but are kept, so trimItemData treats them like
			// the Name text filter.
			if (!f.isOverage() && (f.getChoiceSize() < 2))
			{
				m_lFilters.remove(f);
				i.remove();
			}
		}
	}

	/**
	 * Removes rows that fail any filter. A filter with choices and chosen values keeps rows whose
	 * column value equals one of them. A filter without choices uses its first value as a
	 * case-insensitive literal substring, so "ord" keeps "OrderApp"; rows lacking the column are
	 * dropped, rows with a non-string value kept. Filters with no value leave rows alone. The list
	 * must be non-null.
	 */
	private void trimItemData(List<Filter> filters)
	{
		for (Filter f : filters)
		{
			if (f.getChoiceSize() > 0 && f.getValues() != null && f.getValues().size() > 0)
			{
				Iterator<Map<String, Object>> i = getItemData().iterator();
				while (i.hasNext())
				{
					Map<String, Object> itm = i.next();
					if (itm.containsKey(f.getName())
							&& f.getValues().contains(itm.get(f.getName())))
						continue;
					i.remove();
				}
			}
			else if ((f.getChoiceSize() <= 0) && f.getValue() != null && f.getValue().length() > 0)
			{
				Pattern ptrn = Pattern.compile(Pattern.quote(f.getValue()), Pattern.CASE_INSENSITIVE);
				Iterator<Map<String, Object>> i = getItemData().iterator();
				while (i.hasNext())
				{
					Map<String, Object> itm = i.next();
					if (itm.containsKey(f.getName()))
					{
						Object o = itm.get(f.getName());
						if (o instanceof String)
						{
							if (!ptrn.matcher((String) o).find())
								i.remove();
						}
					}
					else
						i.remove();
				}

			}
		}
	}
		
		
	/**
	 * Cached while non-empty: available engines first, those also listed as unsupported given the
	 * unsupported suffix, then unavailable engines with the off-line suffix. With no engine
	 * selected yet, the first entry becomes the selection, which needs at least one engine.
	 */
	public List<SelectItem> getEnginesForDomain()
	{
		 if(engineList==null || engineList.size()==0){
	            engineList = new ArrayList<SelectItem>();
	            if (registeredEngines.areAnyEnginesAvailableUnsupported()){
	                String unsupportedString = LinkView.VERSION_NOT_SUPPORTED_SUF;
	                for (String engName : registeredEngines.getAvailableEngines()){
	                    if (registeredEngines.getAvailableUnsupportedEngines().contains(engName)){
	                        engName = engName + unsupportedString;
	                    }
	                    engineList.add(new SelectItem(engName,engName));
	                }
	            }else{
		            for (String engName : registeredEngines.getAvailableEngines()){
		                engineList.add(new SelectItem(engName,engName));
		            }
	            }
	            if(registeredEngines.areAnyEnginesUnavailable()){
	                String offLineString = LinkView.OFF_LINE;
		            for (String engName : registeredEngines.getUnavailableEngines()){
		                engName = engName + offLineString;
		                engineList.add(new SelectItem(engName,engName));
	                }
	            }
	            if(getSelectedEngine() == null){
				    setSelectedEngine((String) engineList.get(0).getValue());
	            }
	        }
		 return engineList;
	}
	
	public List<Filter> getFilters()
	{
		return m_lFilters;
	}	
	
	/**
	 * Calculate number of rows in search filter form 
	 * Should update if there is more rows added
	 */
	public int getNumOfRowsForSearchForm(){
		// One row per filter plus one; with no filters computed yet it counts two, e.g. three
		// filters give four rows.
		int rowCnt = ((getFilters() == null) ? 1 :  getFilters().size()) + 1;
		return rowCnt;
	}
	
	public String getEngineLabel(){
		if(engineLabel == null){
			engineLabel = getResourceBundle().getString("ENGINE_LABEL");
			engineLabel = MessageFormat.format(engineLabel, new String[]{domain});
		}
		return engineLabel;
	}
	
	@Override
	protected void setItems(List<Item> itms)
	{
		super.setItems(itms);
		calculateFilters();
		trimItemData(m_lFilters);
	}
	
    public void setSelectedEngine(String selectedEngine) {
        this.selectedEngine = selectedEngine;
    }

	public void setSearchButton(RichCommandButton searchButton) {
		this.searchButton = searchButton;
	}

	public RichCommandButton getSearchButton() {
		return searchButton;
	}
	
	/**
	 * A search filter for one row-map column. Distinct values are kept in a set for lookup and a
	 * list for display order; once more than OVERAGE_CUTOFF distinct values arrive (the 31st),
	 * both are dropped, the filter is marked overage and later choices are ignored. m_values holds
	 * what the user picked or typed.
	 */
	public class Filter
	{
		private Set<String>      m_choices  = null;
		private List<String>     m_lChoices = null;
		private boolean          m_overage  = false;
		private final String     m_name;
		private final String     m_displayName;
		private List<String>     m_values   = new ArrayList<String>();

		public Filter(String name, String displayName)
		{
			m_name = name;
			m_displayName = displayName;
		}

		public String getName()
		{
			return m_name;
		}

		public String getDisplayName()
		{
			return m_displayName;
		}

		public List<String> getValues()
		{
			return m_values;
		}

		public boolean isOverage()
		{
			return m_overage;
		}

		public void setValues(List<String> values)
		{
			m_values = values;
		}

		public void setValue(String v)
		{
			if (m_values == null)
				m_values = new ArrayList<String>();
			m_values.clear();
			m_values.add(v);
		}

		public String getValue()
		{
			if (m_values == null || m_values.size() == 0)
				return null;
			return m_values.get(0);
		}

		/**
		 * Zero both before any choice and after overage, which trimItemData uses to pick text
		 * matching.
		 */
		public int getChoiceSize()
		{
			if (m_lChoices != null)
				return m_lChoices.size();
			return 0;
		}

		public List<String> getChoices()
		{
			return m_lChoices;
		}

		public void addChoice(String c)
		{
			if (isOverage())
				return;
			if (m_choices == null)
			{
				m_choices = new HashSet<String>();
				m_lChoices = new ArrayList<String>();
			}
			if (!m_choices.contains(c))
			{
				m_choices.add(c);
				m_lChoices.add(c);
			}
			if (m_choices.size() > ItemSelectorView.OVERAGE_CUTOFF)
			{
				m_overage = true;
				m_choices.clear();
				m_lChoices.clear();
				m_choices = null;
				m_lChoices = null;
			}
		}

	
	}

	public void setPageTitle(String title)
	{
		m_pageTitle = title;
	}

	public String getPageTitle()
	{
		if (m_pageTitle == null)
		{
			m_pageTitle = MessageFormat.format(getResourceBundle().getString("ITEM_PAGE_TITLE"), new Object[0]);
		}
		return m_pageTitle;
	}

	public String getEmptySearchText()
	{
		return MessageFormat.format(getResourceBundle().getString("NO_ITEMS_FOUND"), new Object[0]);
	}

	public void setSelectTitle(String title)
	{
		m_selectTitle = title;
	}

	public String getSelectTitle()
	{
		if (m_selectTitle == null)
		{
			m_selectTitle = MessageFormat.format(getResourceBundle().getString("ITEM_PAGE_TITLE"), new Object[0]);
		}
		return m_selectTitle;
	}

	public boolean isSingleSelect()
	{
		return m_singleSelect;
	}

	public void setSingleSelect(boolean s)
	{
		m_singleSelect = s;
	}

	public String getFilterTitle()
	{
		if (m_filterTitle == null)
			m_filterTitle = MessageFormat.format(getResourceBundle().getString("FILTER_TITLE"), new Object[0]);
		return m_filterTitle;
	}

	public void setFilterTitle(String txt)
	{
		m_filterTitle = txt;
	}

	/**
	 * Stores the bean in request scope under itemSelectorBean; this static method hides
	 * ItemTableView.setInstance, which writes session scope, so the class named in the call
	 * decides the scope.
	 */
	public static void setInstance(ItemSelectorView isb)
	{
		AdfUtil.valueExpression("#{requestScope.itemSelectorBean}", ItemSelectorView.class)
				.setValue(AdfUtil.elContext(), isb);
	}
}
