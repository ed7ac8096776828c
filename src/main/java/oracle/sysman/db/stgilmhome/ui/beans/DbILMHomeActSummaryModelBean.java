/*
 * Backs a page region that shows tablespace activity summaries for a database target, in two
 * independent views: a "top" summary and an "all tablespaces" search, each with its own
 * search-input holder, tablespace list-of-values model, result list and toolbar-disable flag. On
 * construction it builds the top list-of-values model and loads the top summary, first warning the
 * user when neither heat-map parameter is switched on. Before each summary query, the single
 * start/end date pair is copied into at most one of four date-range slots chosen by the access
 * type, and the other slots are cleared. Table selection events record rows and toggle toolbars,
 * while policies and the in-memory support flag are loaded lazily and cached in fields.
 */
package oracle.sysman.db.stgilmhome.ui.beans;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.stgilmhome.model.DbILMHomeService;
import oracle.sysman.db.stgilmhome.model.DbILMPolicyService;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentAttributes;
import oracle.sysman.db.stgilmhome.ui.beans.common.DbILMHomeSegActSearchInputsBean;
import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

public class DbILMHomeActSummaryModelBean {

	/**
	 * Rows of the top summary; starts as an immutable empty list so the page can render before any
	 * query, and keeps its previous content when a query fails because it is only assigned on
	 * success.
	 */
	private List<Map<String , Object>> summaryList = Collections.emptyList();
    /**
     * Rows of the all-tablespace search, with the same empty start and keep-on-failure rule as
     * summaryList.
     */
    private List<Map<String , Object>> tbspSearchList = Collections.emptyList();
    /**
     * Policy rows filled by initializePolicies, whose "enabled" column is rewritten to a localized
     * label.
     */
    private List<Map<String , Object>> tbspPolicy = Collections.emptyList();
    /**
     * Becomes true only after policies load and convert without error; while false, every
     * getPolicies call queries again.
     */
    private boolean m_bTbspInit = false;
	private ListOfValuesModel tblespaceLovModel;
	private ListOfValuesModel allTblespaceLovModel;
	private String title = null;
	private String target = null;
    private String type = null;
    private RichTable m_componentListTable;
    private List<Map<String , Object>> m_selectedComponents;
    /**
     * True disables the toolbar of the top table; it starts disabled because nothing is selected.
     */
    private boolean m_bDisableToolbar = true;
    private boolean m_bDisableAllTbspToolbar = true;
    /**
     * Filter inputs of the top view; the all-tablespace view uses the separate holder below, so
     * the two searches never share filters or dates.
     */
    private DbILMHomeSegActSearchInputsBean tbspTopSearchBean = new DbILMHomeSegActSearchInputsBean();
    private DbILMHomeSegActSearchInputsBean tbspAllSearchBean = new DbILMHomeSegActSearchInputsBean();
    private boolean m_viewAllObjectActivity = false;
    /**
     * Three-state cache: -1 means not yet checked, 1 supported, 0 not supported.
     */
    private int     m_iAdoInMemorySupport = -1;
 
    private static final Logger m_log = Logger.getLogger(DbILMHomeActSummaryModelBean.class);

	public String getType() {
		return type;
	}

	public void setType(String p_type) {
		this.type = p_type;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String p_target) {
		this.target = p_target;
	}
	
	@PostConstruct
	public void initialize() {
		initializeTblespaceLOV();
		initializeTblespaceSummary();
	}

	/**
	 * Two separate try blocks keep the steps apart: a SQLException while reading the heat-map
	 * parameters only drops the warning, and the summary query still runs.
	 */
	public List<Map<String, Object>> initializeTblespaceSummary() {
    try
    {
    		/* warn when neither heat_map nor _enable_heatmap_internal is switched on */
		  
		String heatMap = "OFF";
		HashMap  heatMapParam =  DbILMHomeService.getHeatMapInitParam(getTarget(), getType());
		
		if (heatMapParam != null  && heatMapParam.containsKey("heat_map")) {
			heatMap = (String) heatMapParam.get("heat_map");		
					
		}
		
		Boolean heatMapInternal = false;
		
		if (heatMapParam != null && heatMapParam.containsKey("_enable_heatmap_internal")) {
			// Boolean.valueOf yields true only for "true" in any case; any other text, or null,
			// gives false.
			heatMapInternal = Boolean.valueOf((String) heatMapParam.get("_enable_heatmap_internal"));
			
		}

		
		// Warns only when both are off, e.g. heat_map "OFF" with _enable_heatmap_internal "FALSE"
		// warns, while heat_map "ON" or internal "TRUE" does not; a null heat_map value skips the
		// warning.
		if (heatMap != null && !heatMap.equalsIgnoreCase("ON") && heatMapInternal != null && !heatMapInternal ) {
			String heatMapMsg = DbILMHomeuiUtil.getMessage("HEAT_MAP_OFF");
			DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_WARN, heatMapMsg );
			
		}	
    }catch(SQLException e){
    	  // continue without the heat map warning
        }
      try
      {
    	// Must run first, because the date getters read below return the slots that setDates fills
    	// from the access type.
    	setDates();
        // Only the tablespace text box and the eight date bounds are passed as filters; the other
        // positions are null.
        SegmentAttributes attribs = new SegmentAttributes(null, getTablespaceTextBox(), null, null, null, null, getStartLookDate(), getEndLookDate(), getStartWriteDate(), getEndWriteDate(), getStartFullDate(), getEndFullDate(), getStartAccessDate(), getEndAccessDate());
        summaryList = DbILMHomeService.getTopTablespaceActSummary(getTarget(), getType(), attribs);
      }
      catch(SQLException e)
      {
        // SQL failures and other failures are reported under different message keys, and the list
        // returned is then the earlier content.
        m_log.severe(e.getMessage(), e);
        DbILMHomeuiUtil.showError("SUMMARY_TABLE_SQL_EXCEP", e.getMessage());
      }
      catch(Exception e)
      {
        m_log.severe(e.getMessage(), e);
        DbILMHomeuiUtil.showError("SUMMARY_TABLE_OTHER_EXCEP", e.getMessage());
      }
      return summaryList;
	}

	/**
	 * Mirrors the top summary for the all-tablespace search, reading every filter from
	 * tbspAllSearchBean, and runs no heat-map check.
	 */
	public List<Map<String, Object>> initializeAllTblespaceSummary() {
	  try
      {
		setAllTbspDates();
	    SegmentAttributes attribs = new SegmentAttributes(null, getAllTablespaceTextBox(), null, null, null, null, getAllTbspStartLookDate(), getAllTbspEndLookDate(), getAllTbspStartWriteDate(), getAllTbspEndWriteDate(), getAllTbspStartFullDate(), getAllTbspEndFullDate(), getAllTbspStartAccessDate(), getAllTbspEndAccessDate());
	    tbspSearchList = DbILMHomeService.getAllTablespaceActSummary(getTarget(), getType(), attribs);
      }
      catch(SQLException e)
      {
        m_log.severe(e.getMessage(), e);
        DbILMHomeuiUtil.showError("SUMMARY_TABLE_SQL_EXCEP", e.getMessage());
      }
      catch(Exception e)
      {
        m_log.severe(e.getMessage(), e);
        DbILMHomeuiUtil.showError("SUMMARY_TABLE_OTHER_EXCEP", e.getMessage());
      }
      return tbspSearchList;
	}

	/**
	 * Returns activityTime unchanged when totalTime is zero instead of dividing, e.g. (3, 0) gives
	 * 3 while (3, 12) gives 0.25.
	 */
	private double getFraction(double activityTime, double totalTime) {

		if (totalTime == 0) {
			return activityTime;
		}

		return activityTime / totalTime;
	}

	/**
	 * Return the client Locale
	 *
	 * @return the client Locale
	 */
	public Locale getClientLocale() {
		return NLSUtil.getClientLocale();
	}

	/**
	 * Calls getResourceBundle before setting the region title from getTitle, then returns the
	 * navigation outcome "init_db_model".
	 */
	public String regionPreTask() {
		DbILMHomeuiUtil.getResourceBundle();
		RegionUtil.setRegionTitle(getTitle());
		return "init_db_model";
	}

	/**
	 * The top list takes names from DBA_HEATMAP_TOP_TABLESPACES, so it lists only tablespaces with
	 * heat-map entries; on failure the model field is left unchanged and a LOV_INIT error is
	 * shown.
	 */
	public void initializeTblespaceLOV() {

		List<ColumnDescriptor> tblespaceCol = new ArrayList<ColumnDescriptor>();
		tblespaceCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("TABLESPACE"), "name"));	
		
		try {
			setTblespaceLovModel(new EMLovModel(new TablespaceLOVModel(tblespaceCol, "select  distinct(tablespace_name) from DBA_HEATMAP_TOP_TABLESPACES order by tablespace_name ")));
		} catch(Exception e) {
			m_log.severe(e.getMessage(), e);
			DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
		}
	}

	/**
	 * Same as the top list but over DBA_TABLESPACES; initialize does not call it, so its model
	 * stays null until this runs.
	 */
	public void initializeAllTblespaceLOV() {
		List<ColumnDescriptor> tblespaceCol = new ArrayList<ColumnDescriptor>();
		tblespaceCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("TABLESPACE"), "name"));	
	
		try {
			setAllTblespaceLovModel(new EMLovModel(new TablespaceLOVModel(tblespaceCol, "select  distinct(tablespace_name) from DBA_TABLESPACES order by tablespace_name ")));
		} catch(Exception e) {
			m_log.severe(e.getMessage(), e);
			DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
		}
	}
	
	/**
	 * These messages are read from the resource bundle once, when the class is initialized, and
	 * shared by every instance.
	 */
	private static final String m_noDataMsg = DbILMHomeuiUtil.getResourceBundle().getString("NO_RESULTS");
	private static final String m_notAvailMsg = DbILMHomeuiUtil.getResourceBundle().getString("UNAVAILABLE");
	private static final String m_noSearch = DbILMHomeuiUtil.getResourceBundle().getString("NO_SEARCH");
	public static String getNoSearch() {
		return m_noSearch;
	}
	public static String getNoDataMsg() {
		return m_noDataMsg;
	}

	public static String getNotAvailMsg() {
		return m_notAvailMsg;
	}
	
	public void setTblespaceLovModel(ListOfValuesModel tblespaceLovModel) {
		this.tblespaceLovModel = tblespaceLovModel;
	}
	public ListOfValuesModel getTblespaceLovModel() {
		return tblespaceLovModel;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Ignores the title field set by setTitle and always returns the ILM_DB_ACT_TTILE resource
	 * text.
	 */
	public String getTitle() {

		String pattern=DbILMHomeuiUtil.getResourceBundle().getString("ILM_DB_ACT_TTILE");
		
        return pattern;
	}

	public void setSummaryList(List<Map<String , Object>> summaryList) {
		this.summaryList = summaryList;
	}

	public List<Map<String, Object>> getSummaryList() {
		return summaryList;
	}
	
	/**
	 * An inner class so its query can read the enclosing bean's target and type at the moment data
	 * is first requested.
	 */
	public class TablespaceLOVModel extends EMLovTableModel {
		private String m_sql;
		private boolean m_dataCollected;

		public TablespaceLOVModel(List<ColumnDescriptor> tblespaceCol, String sql) {
			super(tblespaceCol);
			m_sql = sql;
		}

		public boolean getDataCollected() {
			return m_dataCollected;
		}

		public void setDataCollected(boolean dataCollected) {
			this.m_dataCollected = dataCollected;
		}

		@Override
		public CollectionModel getCollectionModel() {
			// Runs the query only on the first call; the flag is set even when the query failed
			// and returned null, so no retry happens until setDataCollected(false) is called.
			if (!m_dataCollected) {
				setCollectionModel(getDataForCollectionModel());
				setDataCollected(true);
			}
			return super.getCollectionModel();
		}

		/**
		 * Exceptions are only logged, so a failed query yields null rather than an empty model.
		 */
		public CollectionModel getDataForCollectionModel() {
			SortableModel sortTableModel = null;
			try {
				sortTableModel = new SortableModel(DbILMHomeService.getTblspaceNames(DbILMHomeActSummaryModelBean.this.getTarget(), DbILMHomeActSummaryModelBean.this.getType(), this.m_sql));
			} catch(Exception e) {
				m_log.severe(e.getMessage(), e);
			}
			return sortTableModel;
		}

	}
    
    public void setComponentListTable( RichTable m_componentListTable )
    {
        this.m_componentListTable = m_componentListTable;
    }
    
    public RichTable getComponentListTable()
    {
      return m_componentListTable;
    }
    
    public void setSelectedComponents( List<Map<String , Object>> m_selectedComponents )
    {
        this.m_selectedComponents = m_selectedComponents;
    }
    
    public List<Map<String , Object>> getSelectedComponents()
    {
      return m_selectedComponents;
    }
    
    /**
     * Selection listener of the top table; all work is done in updateSelectedObjects.
     */
    public void processSelection( SelectionEvent e )
    {
          
        updateSelectedObjects( e );
        
    }
    
    public void updateSelectedObjects( SelectionEvent e )
    {
      // The list is replaced on every event, so it holds only rows from this event's added set,
      // not the table's whole selection.
      m_selectedComponents = new ArrayList<Map<String , Object>>();
      if(m_componentListTable != null)
      {
        RowKeySet rowKeySet = e.getAddedSet();
        if(rowKeySet != null)
        {
          Iterator it = rowKeySet.iterator();

          
          while(it.hasNext())
          {
            Object rowKey = it.next();
            if(rowKey != null)
            {
              // Rows are read by moving the table's current row key to each selected key; the
              // table stays positioned on the last key read.
              m_componentListTable.setRowKey(rowKey);
              
              @SuppressWarnings("unchecked")
			Map<String , Object> selObj = (Map<String , Object>) m_componentListTable.getRowData();
              m_selectedComponents.add(selObj);
            }
          }
          // The toolbar is enabled whenever the added set is non-null, even if it was empty; with
          // no bound table the flag is left unchanged and the list stays empty.
          m_bDisableToolbar = false;
        }
        else {
          m_bDisableToolbar = true;
        }
      }
    }
    
    /**
     * Only toggles the all-tablespace toolbar flag and records no rows; nothing happens when
     * tbspSearchList is null.
     */
    public void processAllTbspSelection( SelectionEvent e )
    {    
        if(getTbspSearchList() != null) {
          RowKeySet rowKeySet = e.getAddedSet();
          if(rowKeySet != null) {
            m_bDisableAllTbspToolbar = false;
          }
          else {
            m_bDisableAllTbspToolbar = true;
          }
        }
    }
    
    /**
     * Returns TABLESPACE_NAME of the first recorded row, or "" when nothing is recorded.
     */
    public String getSelectedTablespace()
    {
        String selectedTablespace = "";
        if(m_selectedComponents != null && !m_selectedComponents.isEmpty())
        {
            selectedTablespace =  (String) m_selectedComponents.get(0).get("TABLESPACE_NAME");
        }
        return selectedTablespace;
    }
    
    public void setBDisableToolbar( boolean m_bDisableToolbar )
    {
      this.m_bDisableToolbar = m_bDisableToolbar;
    }
    
    public boolean isBDisableToolbar()
    {
      return m_bDisableToolbar;
    }
    
    /**
     * Returns the same field as isBDisableToolbar under a second property name.
     */
    public boolean getDisableToolbar() {
    	return m_bDisableToolbar;
    }

    public void setBDisableAllTbspToolbar(boolean m_bDisableToolbar) {
      this.m_bDisableAllTbspToolbar = m_bDisableToolbar;
    }
    
    public boolean isBDisableAllTbspToolbar() {
      return m_bDisableAllTbspToolbar;
    }

    public boolean getDisableAllTbspToolbar() {
    	return m_bDisableAllTbspToolbar;
    }

	/**
	 * A null value is ignored, so a cleared input keeps the previous access type.
	 */
	public void setAccessType( String m_accessType )
	{
	  if(m_accessType != null)
	  {
		  tbspTopSearchBean.setAccessType(m_accessType);
	  }
	}
	
	public String getAccessType()
	{
		return tbspTopSearchBean.getAccessType(); 
	}
	public void setAllTbspAccessType( String m_accessType )
	{
	  if(m_accessType != null)
      {
		  tbspAllSearchBean.setAccessType(m_accessType);
      }
	}

	public String getAllTbspAccessType()
	{
		return tbspAllSearchBean.getAccessType();
	}

	/**
	 * Takes a raw List, so element types are not checked here.
	 */
	public void setTbspSearchList( List tbspSearchList )
	{
	  this.tbspSearchList = tbspSearchList;
	}

	public List<Map<String , Object>> getTbspSearchList()
	{
	  return tbspSearchList;
	}


	public void setAllTblespaceLovModel( ListOfValuesModel allTblespaceLovModel )
	{
	  this.allTblespaceLovModel = allTblespaceLovModel;
	}

	public ListOfValuesModel getAllTblespaceLovModel()
	{
	  return allTblespaceLovModel;
	}
	
	 public void setViewAllObjectActivity(boolean m_viewAllObjectActivity) {
		    this.m_viewAllObjectActivity = m_viewAllObjectActivity;
		  }

	  public boolean isViewAllObjectActivity() {
		    return m_viewAllObjectActivity;
		  }
	 

	  public void setTablespaceTextBox(String m_tablespaceTextBox) {
		    tbspTopSearchBean.setTablespaceTextBox(m_tablespaceTextBox);
	  }

	  public String getTablespaceTextBox() {
	    return tbspTopSearchBean.getTablespaceTextBox();
	  }
	  
	  /**
	   * These getters and setters store nothing in this bean; every date lives in
	   * tbspTopSearchBean.
	   */
	  public void setStartLookDate(Date startLookDate) {
		    tbspTopSearchBean.setStartLookDate(startLookDate);
	  }

	  public Date getStartLookDate() {
	    return tbspTopSearchBean.getStartLookDate();
	  }

	  public void setEndLookDate(Date endLookDate) {
		    tbspTopSearchBean.setEndLookDate(endLookDate);
	  }

	  public Date getEndLookDate() {
	    return tbspTopSearchBean.getEndLookDate();
	  }

	  public void setStartWriteDate(Date startWriteDate) {
		    tbspTopSearchBean.setStartWriteDate(startWriteDate);
	  }

	  public Date getStartWriteDate() {
	    return tbspTopSearchBean.getStartWriteDate();
	  }

	  public void setEndWriteDate(Date endWriteDate) {
		    tbspTopSearchBean.setEndWriteDate(endWriteDate);
	  }

	  public Date getEndWriteDate() {
	    return tbspTopSearchBean.getEndWriteDate();
	  }

	  public void setStartFullDate(Date startFullDate) {
		    tbspTopSearchBean.setStartFullDate(startFullDate);
	  }

	  public Date getStartFullDate() {
	    return tbspTopSearchBean.getStartFullDate();
	  }

	  public void setEndFullDate(Date endFullDate) {
		    tbspTopSearchBean.setEndFullDate(endFullDate);
	  }

	  public Date getEndFullDate() {
	    return tbspTopSearchBean.getEndFullDate();
	  }
	  
	  public void setStartAccessDate(Date startAccessDate) {
		    tbspTopSearchBean.setStartAccessDate(startAccessDate);
	  }

	  public Date getStartAccessDate() {
	    return tbspTopSearchBean.getStartAccessDate();
	  }

	  public void setEndAccessDate(Date endAccessDate) {
		    tbspTopSearchBean.setEndAccessDate(endAccessDate);
	  }

	  public Date getEndAccessDate() {
	    return tbspTopSearchBean.getEndAccessDate();
	  }

	/**
	 * The user-entered range that setDates later copies into one of the typed date pairs.
	 */
	public void setStartDate(Date startDate)
	{
	  tbspTopSearchBean.setStartDate(startDate);
	}

	public Date getStartDate()
	{
	  return tbspTopSearchBean.getStartDate();
	}

	public void setEndDate(Date endDate)
	{
	  tbspTopSearchBean.setEndDate(endDate);
	}

	public Date getEndDate()
	{
	  return tbspTopSearchBean.getEndDate();
	}
	  
	  /**
	   * Loads policies lazily on first call and again on each call until a load succeeds.
	   */
	  public List<Map<String , Object>> getPolicies() {
	      if(!m_bTbspInit) {
	        initializePolicies();
	      }
	      return tbspPolicy;
	    }

	 /**
	  * Clears all eight typed bounds, then copies the start/end pair into the pair named by the
	  * access type: "access", "write", "full" or "lookup". E.g. type "write" with start D1 and end
	  * D2 leaves only the write range set; a null or unknown type leaves all eight null.
	  */
	 public void setDates() {
		    setStartAccessDate(null);
		    setEndAccessDate(null);
		    setStartWriteDate(null);
		    setEndWriteDate(null);
		    setStartFullDate(null);
		    setEndFullDate(null);
		    setStartLookDate(null);
		    setEndLookDate(null);

		    if (getAccessType() != null) {

		      if (getAccessType().equals("access")) {
		        setStartAccessDate(getStartDate());
		        setEndAccessDate(getEndDate());
		      } else if (getAccessType().equals("write")) {
		        setStartWriteDate(getStartDate());
		        setEndWriteDate(getEndDate());
		      } else if (getAccessType().equals("full")) {
		        setStartFullDate(getStartDate());
		        setEndFullDate(getEndDate());
		      } else if (getAccessType().equals("lookup")) {
		        setStartLookDate(getStartDate());
		        setEndLookDate(getEndDate());
		      }
		    }
		  }
	 /**
	  * Text box and dates of the all-tablespace view are kept in tbspAllSearchBean, apart from the
	  * top view's filters.
	  */
	 public void setAllTablespaceTextBox(String m_tablespaceTextBox) {
		    tbspAllSearchBean.setTablespaceTextBox(m_tablespaceTextBox);
	  }
	  public String getAllTablespaceTextBox() {
	    return tbspAllSearchBean.getTablespaceTextBox();
	  }
	  
	  public void setAllTbspStartLookDate(Date startLookDate) {
		    tbspAllSearchBean.setStartLookDate(startLookDate);
	  }
	  public Date getAllTbspStartLookDate() {
	    return tbspAllSearchBean.getStartLookDate();
	  }

	  public void setAllTbspEndLookDate(Date endLookDate) {
		    tbspAllSearchBean.setEndLookDate(endLookDate);
	  }

	  public Date getAllTbspEndLookDate() {
	    return tbspAllSearchBean.getEndLookDate();
	  }

	  public void setAllTbspStartWriteDate(Date startWriteDate) {
		    tbspAllSearchBean.setStartWriteDate(startWriteDate);
	  }

	  public Date getAllTbspStartWriteDate() {
	    return tbspAllSearchBean.getStartWriteDate();
	  }

	  public void setAllTbspEndWriteDate(Date endWriteDate) {
		    tbspAllSearchBean.setEndWriteDate(endWriteDate);
	  }

	  public Date getAllTbspEndWriteDate() {
	    return tbspAllSearchBean.getEndWriteDate();
	  }

	  public void setAllTbspStartFullDate(Date startFullDate) {
		    tbspAllSearchBean.setStartFullDate(startFullDate);
	  }

	  public Date getAllTbspStartFullDate() {
	    return tbspAllSearchBean.getStartFullDate();
	  }

	  public void setAllTbspEndFullDate(Date endFullDate) {
		    tbspAllSearchBean.setEndFullDate(endFullDate);
	  }

	  public Date getAllTbspEndFullDate() {
	    return tbspAllSearchBean.getEndFullDate();
	  }
	  
	  public void setAllTbspStartAccessDate(Date startAccessDate) {
		    tbspAllSearchBean.setStartAccessDate(startAccessDate);
	  }

	  public Date getAllTbspStartAccessDate() {
	    return tbspAllSearchBean.getStartAccessDate();
	  }

	  public void setAllTbspEndAccessDate(Date endAccessDate) {
		    tbspAllSearchBean.setEndAccessDate(endAccessDate);
	  }

	  public Date getAllTbspEndAccessDate() {
	    return tbspAllSearchBean.getEndAccessDate();
	  }

	public void setAllTbspStartDate(Date startDate)
	{
	  tbspAllSearchBean.setStartDate(startDate);
	}

	public Date getAllTbspStartDate()
	{
	  return tbspAllSearchBean.getStartDate();
	}

	public void setAllTbspEndDate(Date endDate)
	{
	  tbspAllSearchBean.setEndDate(endDate);
	}

	public Date getAllTbspEndDate()
	{
	  return tbspAllSearchBean.getEndDate();
	}
	  
	  public void setTbspPolicy( List tbspPolicy )
	  {
	    this.tbspPolicy = tbspPolicy;
	  }
	  
	
	  /**
	   * Same clearing and copying as setDates, applied to tbspAllSearchBean, and called by
	   * initializeAllTblespaceSummary before its query.
	   */
	  public void setAllTbspDates() {
		    setAllTbspStartAccessDate(null);
		    setAllTbspEndAccessDate(null);
		    setAllTbspStartWriteDate(null);
		    setAllTbspEndWriteDate(null);
		    setAllTbspStartFullDate(null);
		    setAllTbspEndFullDate(null);
		    setAllTbspStartLookDate(null);
		    setAllTbspEndLookDate(null);

		    if (getAllTbspAccessType() != null) {

		      if (getAllTbspAccessType().equals("access")) {
		        setAllTbspStartAccessDate(getAllTbspStartDate());
		        setAllTbspEndAccessDate(getAllTbspEndDate());
		      } else if (getAllTbspAccessType().equals("write")) {
		        setAllTbspStartWriteDate(getAllTbspStartDate());
		        setAllTbspEndWriteDate(getAllTbspEndDate());
		      } else if (getAllTbspAccessType().equals("full")) {
		        setAllTbspStartFullDate(getAllTbspStartDate());
		        setAllTbspEndFullDate(getAllTbspEndDate());
		      } else if (getAllTbspAccessType().equals("lookup")) {
		        setAllTbspStartLookDate(getAllTbspStartDate());
		        setAllTbspEndLookDate(getAllTbspEndDate());
		      }
		    }
		  }

	/**
	 * Clears the table's selected keys and adds the table as a partial target so it re-renders;
	 * the toolbar is disabled even without a bound table, while the recorded selection list is
	 * left as is.
	 */
	public void deselectTbTable(){
		
		RichTable richTable = getComponentListTable();
		if (richTable != null &&  richTable.getSelectedRowKeys() != null) {
			richTable.getSelectedRowKeys().clear();
			AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
			adfFacesContext.addPartialTarget(richTable);
		}
		m_bDisableToolbar = true;
	}


	/**
	 * Reads the tablespace from the shared segment attributes bean; when that bean is null nothing
	 * is loaded and the flag stays false.
	 */
	private void initializePolicies() {
	    SegmentAttributes attribs = DbILMHomeuiUtil.getSegmentAttrbsBean();
	    if(attribs != null) {

		      try {
		        tbspPolicy = DbILMHomeService.getTablespacePolicies(getTarget(), getType(), attribs.getTablespace());
		        for(Iterator<Map<String, Object>> iter = tbspPolicy.iterator(); iter.hasNext();) {
		          Map<String ,Object> tbspPol = iter.next();
		          // "YES" is matched after trimming and ignoring case; any other value, including
		          // null, becomes the DISABLED label, and rows are changed in place.
		          String status = (String) tbspPol.get("enabled");
		          if(status != null && status.trim().equalsIgnoreCase("YES")) {
		            tbspPol.put("enabled",DbILMHomeuiUtil.getResourceBundle().getString("ENABLED"));
		          }
		          else {
		            tbspPol.put("enabled",DbILMHomeuiUtil.getResourceBundle().getString("DISABLED"));
		          }
		        }
		        // Set only after every row is converted; on an exception the flag stays false so
		        // the next getPolicies call queries again.
		        this.setTbspInit(true);
		      }
		      catch(Exception e) {
		        m_log.severe(e.getMessage(), e);
		        DbILMHomeuiUtil.showError("POLICY_INIT", e.getMessage());
		      }
	    }
	  }

	public void setTbspInit( boolean m_bTbspInit )
	{
	  this.m_bTbspInit = m_bTbspInit;
	}

	public boolean isTbspInit()
	{
	  return m_bTbspInit;
	}
	 /**
	  * Formats the VIEW_POL pattern with the tablespace as its first argument in the client
	  * locale, or returns "" when no attributes bean is available.
	  */
	 public String getViewPolicyTitle() {
		    SegmentAttributes attribs = DbILMHomeuiUtil.getSegmentAttrbsBean();
		    if(attribs != null) {
		        String pattern = DbILMHomeuiUtil.getResourceBundle().getString("VIEW_POL");
		        Object args[] = {attribs.getTablespace()};
		        MessageFormat mf = new MessageFormat(pattern, this.getClientLocale());
		        return mf.format(args);
		      
		    }
		    return "";
		  }
	 
	    /*
		   *  Decides if ADO IMO policies are supported for database.
		   */
		 public boolean getRenderAdoInMemory() {
			    // The service is asked only on the first call; the answer is cached in
			    // m_iAdoInMemorySupport for the life of this bean.
			    if(m_iAdoInMemorySupport < 0) {
				    m_iAdoInMemorySupport = DbILMPolicyService.isSupportingAdoInMemory(getTarget(), getType()) ? 1 : 0;
				}
			    return m_iAdoInMemorySupport > 0;
		  }

}
