/*
 * Backs a target selection page: it reads request and session state, asks repository stored
 * procedures for targets matching the user's search, and turns the rows into table data, list-box
 * options, column headers and display flags that the page reads through getters. A search goes
 * through getAvailableTargets, which binds the query; createAvailableTargetsTable then builds one
 * row per target and stores the rows in a session cache under getCacheName, so later goto and sort
 * events re-sort the cached rows without a database call. Most view getters derive their answer
 * from the TargetSelectionUIBean given at construction and from the table data field, so they need
 * that bean, and the paging and selection methods also need a prior search. getSelectedTarget and
 * getSelectedTargetArraylist turn a name and type, or a list of GUIDs, into SelectedTarget
 * objects.
 */
package oracle.sysman.eml.target.sel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.sel.SearchParamBean;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean;
import oracle.sysman.emSDK.tgt.sel.TargetTypesOption;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.metrics.template.TemplateMsg;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.pref.PrefMsg;
import oracle.sysman.migration.v41.v92.util.StringUtil;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

/**
 * This class does the jdbc calls
 * for targetSelection related data.
 */
public class TargetSelectionDataBean
{

  /**
   * Shared logger; most debug calls are wrapped in isDebugEnabled checks so their message strings
   * are only built when debug logging is on.
   */
  private static final Category m_log =
    Category.getInstance(TargetSelectionDataBean.class);

  /**
   * SQL LIKE wildcard sent to the procedures; a blank search value becomes just this character so
   * that it matches everything.
   */
  private static final String wildChar1 = "%";

  /**
   * Console wildcard; formatSearchString turns a leading or trailing one into the SQL wildcard.
   */
  private static final String wildChar2 = "*";

  /**
   * Row limit read from the servlet context at construction; the search asks for one row more than
   * this so that createAvailableTargetsTable can tell when the limit was passed.
   */
  private int m_maxRows;

  /*
   * Some class level constants representing search criteria by user in the GUI
   * search criteria with respect to advance search option
   */

  protected static final String NONE = "NONE";

  /**
   * Under this criterion the host column is headed as parent name, parameters 5 and 6 carry the
   * option type and name, and each row gets a parent type and is marked selected.
   */
  protected static final String BY_MEMBERSHIP = "BY_MEMBERSHIP";

  /**
   * Like BY_MEMBERSHIP, this criterion makes getAvailableTargets bind the option type and name in
   * place of the host pattern.
   */
  protected static final String BY_MEMBERS = "BY_MEMBERS";

  protected static final String BY_HOSTS = "BY_HOSTS";

  private HttpServletRequest m_request = null;

  private String eventName;

  private ServletContext m_context = null;

  private HttpServletResponse m_response = null;

  private HttpSession m_session = null;

  private String m_sqlStatement;

  /*
   * Variables required for populating listboxes: 1. targetTypes - All the target
   * types available in repository. 2. parentTypes - Parent types listed in the
   * listbox in case by membership search criteria 3. childTypes - Child types
   * listed in the listbox in case by members search criteria
   */

  protected ArrayList m_targetTypesList = null;

  /**
   * Repository type list for the by-membership list box; getSearchCriteria checks it for null.
   */
  protected ArrayList m_parentTypesList = null;

  /**
   * Child types for the by-members search; getShowByMembers is true only when this list holds at
   * least one entry.
   */
  protected ArrayList m_childTypesList = null;

  /**
   * Set only by the PageInfo constructor, so it stays null when the request constructor is used.
   */
  private Map m_properties = null;

  /**
   * Context map derived from m_properties with ContextUtil; like m_properties, it is null after
   * the request constructor.
   */
  private Map m_map = null;

  /*
   * Resource bundle variables
   */

  private ResourceBundle m_mntrBundle = null;

  private ResourceBundle m_targetSelectionBundle = null;

  private ResourceBundle m_commonBundle = null;

  private ResourceBundle m_prefBundle = null;

  private ResourceBundle m_adminBundle = null;

  private ResourceBundle m_sdkUIBundle = null;

  private ResourceBundle m_templBundle = null;

  /*
   * Some private members for holding contents of the table fields related to the
   * table selection and also for sorting.
   */

  private DataObject m_availableTargetsTableData = null;

  /**
   * Built on the first call to getColumnFormats and reused on later calls to the same bean.
   */
  private GenDataObjectList m_columnFormatsData = null;

  /**
   * Sort column index kept as a string, loaded from the session cache by getAvailableTargets and
   * parsed to an int only for goto and sort events.
   */
  private String m_sortValue = null;

  /**
   * Sort direction from the cache: a blank value means the one-argument sort, ascending means
   * ascending order, and any other value means the opposite order.
   */
  private String m_sortState = null;

  private String m_errorMessage = null;

  private String m_searchString = null;

  private String m_hostSearchString = null;

  private String m_criteriaSel = null;

  /**
   * Starts empty rather than null because processTypesOption calls equals on the selected type;
   * the parent and child selections below start the same way.
   */
  private String m_typeSelected = "";

  private String m_parentTypeSelected = "";

  private String m_childTypeSelected = "";

  private String m_parentName = null;

  private String m_childName = null;

  /**
   * True when no UI bean was supplied; getCacheLossData then hides the page contents and offers a
   * restart link instead.
   */
  private boolean m_isCacheLoss = false;
  
  /**
   * Turned on by createAvailableTargetsTable after an SQL failure or when the row limit is passed,
   * together with the message text and type below.
   */
  private boolean m_showMessage = false;
  
  private String m_message = null;
  /**
   * Either error, after an SQL failure while reading rows, or info, when the row limit is passed.
   */
  private String m_messageType = null;

  private TargetSelectionUIBean targetselectionuibean;

  /**
   * Created on demand by getMessageBox with only showMessage set to false when no table has been
   * set.
   */
  private Hashtable m_messageBox = null;
  
  /**
   * Last value read by isShowAllSelected; it keeps that value when the cache has no
   * showAllSelected entry.
   */
  private boolean showAllSelected = false;

  /**
   * Column names read from the get_targets_info cursor, in a fixed order.
   * createSelectedTargetsArrayList reads fields by their position in this array, so inserting or
   * reordering entries shifts those positions; for example CUR_STATUS is at index 16 and IS_GROUP
   * at index 12.
   */
  private static final String[] s_searchIDs = {
    // common
    "TARGET_GUID", "TARGET_NAME", "TARGET_TYPE", "LOAD_TIMESTAMP", "TIMEZONE_DELTA",
    "TIMEZONE_REGION", "DISPLAY_NAME", "TYPE_DISPLAY_NAME", "SERVICE_TYPE",
    // host
    "HOST_NAME",
    "EMD_URL",
    // target
    "LAST_LOAD_TIME",
    // TypeMap (group)
    "IS_GROUP",
    "BROKEN_STR",
    "BROKEN_REASON",
    "LAST_RT_LOAD_TIME",
    "CUR_STATUS"};

  /**
   * Leaves every field at its default, with no request, context, bundles or UI bean.
   */
  public TargetSelectionDataBean()
  {
  }

  /**
   * Builds the bean from a raw request. The context comes from the session, while the response,
   * page properties and context map stay null; all resource bundles are loaded through the
   * request.
   */
  public TargetSelectionDataBean(HttpServletRequest request, TargetSelectionUIBean targetselectionUIbean)
  {

    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionDataBean.TargetSelectionDataBean: IN");
    }

    this.targetselectionuibean = targetselectionUIbean;

    m_request = request;

    // getSession(true) creates a session if none exists, so the getSession call below finds one.
    m_context = request.getSession(true).getServletContext();
    
    m_maxRows = SearchUtil.getMaxNumRows(m_context);

    m_session = m_request.getSession();

    /*
     * Setting the resource objects required for getting properties from
     * resource bundles
     */

    // Get all the resource bundles

    m_mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
    m_sdkUIBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), m_request);
    m_targetSelectionBundle = NLSUtil.getBundle(TargetSelectionMsg.class.getName(), m_request);
    m_commonBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), m_request);
    m_prefBundle = NLSUtil.getBundle(PrefMsg.class.getName(), m_request);
    m_adminBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), m_request);
    m_templBundle = NLSUtil.getBundle(TemplateMsg.class.getName(), m_request);

    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(m_context,
      "oracle.sysman.emSDK.svc.cache.CacheManager");

    // Setting other important parameters
    String selectedTargetType = m_request.getParameter("targetType");

    // A targetType request parameter preselects that type in the type list box; without the
    // parameter the selection stays empty.
    if (selectedTargetType != null) //which means parameters not from search
    {
      m_typeSelected = selectedTargetType;

    }

    // Setting the cache loss flag.

    if (targetselectionuibean == null)
    {
      // A missing UI bean means the page has no selection state; the flag drives getCacheLossData.
      setCacheLoss(true);
    }
  }

  /**
   * Same setup as the request constructor, but the request, context, response and page properties
   * come from PageInfo, and m_map is derived from those properties.
   */
  public TargetSelectionDataBean(PageInfo pageInfo, TargetSelectionUIBean targetselectionuibean)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionDataBean.TargetSelectionDataBean: IN");
    }

    this.targetselectionuibean = targetselectionuibean;

    m_request = pageInfo.getServletRequest();

    m_context = pageInfo.getServletContext();
    
    m_maxRows = SearchUtil.getMaxNumRows(m_context);

    m_response = pageInfo.getServletResponse();

    m_session = m_request.getSession();

    m_properties = pageInfo.getProperties();

    m_map = ContextUtil.getContext(m_properties);

    /*
     * Setting the resource objects required for getting properties from
     * resource bundles
     */

    // Get all the resource bundles

    m_mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
    m_targetSelectionBundle = NLSUtil.getBundle(TargetSelectionMsg.class.getName(), m_request);
    m_sdkUIBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), m_request);
    m_commonBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), m_request);
    m_prefBundle = NLSUtil.getBundle(PrefMsg.class.getName(), m_request);
    m_adminBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), m_request);
    m_templBundle = NLSUtil.getBundle(TemplateMsg.class.getName(), m_request);

    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(m_context,
      "oracle.sysman.emSDK.svc.cache.CacheManager");

    // Setting other important parameters
    String selectedTargetType = m_request.getParameter("targetType");

    if (selectedTargetType != null) //which means parameters not from search
    {
      m_typeSelected = selectedTargetType;
    }

    // Setting the cache loss flag.

    if (targetselectionuibean == null)
    {
      setCacheLoss(true);
    }

  }

  /**
   * Wraps the message box table in a DictionaryData view for the page; the default table carries
   * only showMessage set to false.
   */
  public DataObject getMessageBox()
  {
    if (m_messageBox == null)
    {
      m_messageBox = new Hashtable();
      m_messageBox.put("showMessage", Boolean.FALSE);
    }
    return new DictionaryData(m_messageBox);
  }

  public String getEvent()
  {
    return eventName;
  }

  public void setEvent(String event)
  {
    eventName = event;
  }

  /**
   * Returns singleSelection when the type being searched is listed in the bean's single-selection
   * types and that option is on, or when the bean allows only single selection; otherwise it
   * returns multipleSelection. Example: a search on a type in that list, with the option set,
   * returns singleSelection even when the bean otherwise allows many.
   */
  public String getTableSelection()
  {
    SearchParamBean searchParamBean = targetselectionuibean.getSearchParamBean();

    String targetTypeforSearch = "";

    if (searchParamBean != null)
    {
      // When no search bean exists, the type stays empty and matches only an empty entry in the
      // list below.
      targetTypeforSearch = searchParamBean.getTargetType();
    }

    String[] targetTypesForSelection = this.targetselectionuibean.getTargetTypesForSelection();

    if (targetTypesForSelection != null && targetTypeforSearch != null)
    {
      for (int i = 0; i < targetTypesForSelection.length; i++)
      {
        if (targetTypeforSearch.equals(targetTypesForSelection[i]) && this.targetselectionuibean.isSingleSelectionForTargetTypesForSelection())
        {
          return "singleSelection";
        }
      }
    }

    if (this.targetselectionuibean.isAllowOnlySingleSelection())
    {
      return "singleSelection";
    }

    return "multipleSelection";
  }

  public boolean getShowByMembers()
  {
    if (m_childTypesList != null && m_childTypesList.size() > 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /* 
   *  Returns data object holding booleans 
   *  for each search criterion that determine whether
   *  that criterion's panel should be shown 
   *  and which one should be preselected
   */

  public DataObject getSearchCriteria()
  {
    // Starts with every panel shown and the top button hidden; the checks below turn entries off.
    Hashtable searchCriteria = new Hashtable();

//  By Default Show All Criteria

    searchCriteria.put("showNone", Boolean.TRUE);
    searchCriteria.put("showMembership", Boolean.TRUE);
    searchCriteria.put("showMembers", Boolean.TRUE);
    searchCriteria.put("showHosts", Boolean.TRUE);
    searchCriteria.put("showAllCriteria", Boolean.TRUE);
    searchCriteria.put("showTopButton", Boolean.FALSE);

    boolean showNone = false;
    boolean showMembership = false;
    boolean showMembers = false;
    boolean showHosts = false;

    // if no criterion is enabled, hide the criteria and show the top button
    if (!showMembership && !showMembers && !showHosts)
    {
      searchCriteria.put("showAllCriteria", Boolean.FALSE);
      searchCriteria.put("showTopButton", Boolean.TRUE);
      return new DictionaryData(searchCriteria);
    }

    if (!(showMembership) || (m_parentTypesList == null))
    {
      searchCriteria.put("showMembership", Boolean.FALSE);
    }

    if (!(showMembers) || (m_childTypesList == null) || (m_childTypesList.size() == 0))
    {
      searchCriteria.put("showMembers", Boolean.FALSE);
    }

    if (!(showHosts))
    {
      searchCriteria.put("showHosts", Boolean.FALSE);
    }

    if (!(showNone))
    {
      searchCriteria.put("showNone", Boolean.FALSE);
    }

    return new DictionaryData(searchCriteria);
  }

  /**
   * Builds the parent-type list box from the bean's parent option and the repository list, and
   * marks m_parentTypeSelected as selected.
   */
  public ArrayList getParentTypes()
  {
    TargetTypesOption option = targetselectionuibean.getParentTypesOption();
    ArrayList displayList = processTypesOption(option, m_parentTypesList, m_parentTypeSelected);
    return displayList;
  }

  public void setParentTypesList(ArrayList parentTypesList)
  {
    m_parentTypesList = parentTypesList;
  }

  public ArrayList getChildTypes()
  {
    return null;
  }

  public void setChildTypesList(ArrayList childTypesList)
  {
    m_childTypesList = childTypesList;
  }

  /**
   * Uses an option with empty include and exclude lists and show-all turned on. The list box
   * therefore shows every type in m_targetTypesList in collation order, with an All Targets entry
   * first when there are two or more types.
   */
  public ArrayList getTargetTypes()
  {
    // Passed in lists of included/excluded targets

    ArrayList targetTypes = new ArrayList(); // List of target types to include (TargetTypesOption)
    ArrayList excludeTypes = new ArrayList(); // List of target types to exclude (TargetTypesOption)
    boolean showAllTargetTypes = true;

    TargetTypesOption targetTypesOption =
      new TargetTypesOption(targetTypes, excludeTypes, true);
    TargetTypesOption option = targetTypesOption;
    ArrayList displayList = processTypesOption(option, m_targetTypesList, m_typeSelected);

    return displayList;
  }

  public void setTargetTypesList(ArrayList targetTypesList)
  {

    m_targetTypesList = targetTypesList;

  }

  /**
   * Builds the search tip text for the required target privilege,
   * followed by the SQL query tooltip.
   * @return the search tip text
   */
  public String getSearchTipText()
  {
    // A null SQL tooltip becomes empty so that it can be appended without a check at the end.
    String sqlQueryTooltip = targetselectionuibean.getTooltipForSQL();

     if(sqlQueryTooltip == null)
     {
      sqlQueryTooltip = "";
     }

    String privLevel = targetselectionuibean.getTargetPrivilege();
    String messageID =  null;

    if(m_log.isDebugEnabled())
    {
      m_log.debug("privLevel" + privLevel);
    }

    // Each known privilege picks an admin bundle key, and the text of that key is placed into the
    // TARGET_SEARCH_TIP pattern. For example, OPERATOR_TARGET yields the TARGET_PRIV_2 text inside
    // that pattern, followed by the tooltip.
    if("MGMT_USER.VIEW_TARGET".equals(privLevel))
    {
       messageID = "TARGET_PRIV_1";
       return sqlQueryTooltip;     // no message. So return absent or providing sql text
    }
    else if("MGMT_USER.OPERATOR_TARGET".equals(privLevel))
    {
      messageID = "TARGET_PRIV_2";
    }
    else if("MGMT_USER.FULL_TARGET".equals(privLevel))
    {
      messageID = "TARGET_PRIV_5";
    }
    else if("MGMT_USER.MANAGE_TARGET_GROUP".equals(privLevel))
    {
      messageID = "TARGET_PRIV_7";
    }
    else if("MGMT_USER.BLACKOUT_TARGET".equals(privLevel))
    {
      messageID = "BLACKOUT_TARGET_NLSID";

    }
		
	else if ("MGMT_USER.MANAGE_TARGET_METRICS".equals(privLevel))
	{
	  messageID = "MANAGE_TARGET_METRICS_NLSID";
	}
	else if ("MGMT_USER.MANAGE_TARGET_METRICS_APP".equals(privLevel))
	{
	  //this is the special case for selection of metric template for apply only
	  return m_templBundle.getString("MANAGE_TARGET_METRICS_LABEL_APPLY");
	}
    else
    {
      // An unknown privilege is used directly as the bundle key; if that lookup fails, the catch
      // below puts the raw privilege string into the tip instead.
      messageID =privLevel;
      if(m_log.isDebugEnabled())
      {
        m_log.debug("Unexpected privLevel : " + privLevel);
      }
    }

    String searchTipText = "";

    try
    {
      // MessageFormat substitutes the localized privilege label into the tip pattern.
      searchTipText =
        MessageFormat.format(m_targetSelectionBundle.getString("TARGET_SEARCH_TIP"),
        m_adminBundle.getString(messageID));
    }
    catch (Exception e)
    {
      // defensive
      searchTipText = MessageFormat.format(m_targetSelectionBundle.getString("TARGET_SEARCH_TIP"),
          messageID);
    }

     return searchTipText + sqlQueryTooltip;
  }

  public void setTypeSelected(String typeSelected)
  {
    m_typeSelected = typeSelected;
  }

  /**
   * @param parentTypeSelected
   * @param parentName
   */
  public void setParentSelection(String parentTypeSelected, String parentName)
  {
    // Stored for getParentTypes, which marks the matching list entry as selected.
    m_parentTypeSelected = parentTypeSelected;
    m_parentName = parentName;
  }

  public boolean getShowTargetName()
  {
    // The name column is always included, so every row built by createAvailableTargetsTable
    // carries targetName.
    return true;
  }

  /**
   * Scans the bean's column list for the exact key TIMEZONE. The other getShow column methods
   * below use the same linear scan with their own keys, and each needs the bean to return a
   * non-null column array.
   */
  public boolean getShowTimezone()
  {
    String[] tableColumns = targetselectionuibean.getTableColumns();
    for (int i = 0; i < tableColumns.length; i++)
    {
      if (tableColumns[i].equals("TIMEZONE"))
      {
        return true;
      }
    }
    return false;
  }

  public boolean getShowDisplayName()
  {
    String[] tableColumns = targetselectionuibean.getTableColumns();
    for (int i = 0; i < tableColumns.length; i++)
    {
      if (tableColumns[i].equals("DISPLAY_NAME"))
      {
        return true;
      }
    }
    return false;

  }

  public boolean getShowGroupName()
  {
    String[] tableColumns = targetselectionuibean.getTableColumns();
    for (int i = 0; i < tableColumns.length; i++)
    {
      if (tableColumns[i].equals("GROUP_NAME"))
      {
        return true;
      }
    }
    return false;
  }

  public boolean getShowTargetType()
  {
    String[] tableColumns = targetselectionuibean.getTableColumns();
    for (int i = 0; i < tableColumns.length; i++)
    {
      if (tableColumns[i].equals("TARGET_TYPE"))
      {
        return true;
      }
    }
    return false;
  }
  public boolean getShowCurrentStatus()
  {
    String[] tableColumns = targetselectionuibean.getTableColumns();
    for (int i = 0; i < tableColumns.length; i++)
    {
      if (tableColumns[i].equals("CURRENT_STATUS"))
      {
        return true;
      }
    }
    return false;
  }

  public boolean getShowHostName()
  {
    String[] tableColumns = targetselectionuibean.getTableColumns();
    for (int i = 0; i < tableColumns.length; i++)
    {
      if (tableColumns[i].equals("HOST_NAME"))
      {
        return true;
      }
    }
    return false;

  }

  public boolean getShowEmdURL()
  {
    String[] tableColumns = targetselectionuibean.getTableColumns();
    for (int i = 0; i < tableColumns.length; i++)
    {
      if (tableColumns[i].equals("EMD_URL"))
      {
        return true;
      }
    }
    return false;

  }

  /* For the message box */

  public void setMessageBox(Hashtable messageBox)
  {
    m_messageBox = messageBox;
  }

  /**
   * @param childTypeSelected
   * @param childName
   */
  public void setChildSelection(String childTypeSelected, String childName)
  {
    // Stored for the child-type list and the members search.
    m_childTypeSelected = childTypeSelected;
    m_childName = childName;
  }

  public String getTargetName()
  {
    if (m_searchString == null)
      return "";
    return m_searchString;
  }

  public void setSearchString(String searchString)
  {
    m_searchString = searchString;
  }

  public String getChildName()
  {
    return m_childName;
  }

  public void setChildName(String searchString)
  {
    m_childName = searchString;
  }

  public void setHostSearchString(String hostSearchString)
  {
    m_hostSearchString = hostSearchString;
  }

  public String getHostName()
  {
    if (m_hostSearchString == null)
      return "";
    return m_hostSearchString;
  }

  /**
   * An unset criterion counts as NONE, which none of the BY_ checks in this class match.
   */
  public String getCriteriaSel()
  {
    if (m_criteriaSel == null)
      return NONE; // Defaults to none
    return m_criteriaSel;
  }

  public void setCriteriaSel(String criteriaSel)
  {
    m_criteriaSel = criteriaSel;
  }

  public static String getCacheName()
  {
    // One fixed key per session, so every selection page in a session shares, and overwrites, the
    // same cache entry.
    return ("emSDK/tgt/targetSelection");
  }

  public DataObjectList getColumnFormats()
  {
    // Eight format entries, one for each column slot in the order given by the inline labels; only
    // the status slot uses the icon button format.
    if (m_columnFormatsData == null)
    { // not calling populateColumn so no need to set cols
      m_columnFormatsData = new GenDataObjectList(false);
      // Target Name
      DictionaryData column =
        new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      m_columnFormatsData.addItem(column);
      // Display Name
      column =
        new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      m_columnFormatsData.addItem(column);
      // Type
      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      m_columnFormatsData.addItem(column);
      // Host
      column =
        new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      m_columnFormatsData.addItem(column);
      // Status
      column = new DictionaryData();
      column.put("columnDataFormat", "iconButtonFormat");
      m_columnFormatsData.addItem(column);
      // Parent Type
      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      m_columnFormatsData.addItem(column);
      // Filler 1
      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      m_columnFormatsData.addItem(column);
      // Filler 2
      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      m_columnFormatsData.addItem(column);
    }
    return m_columnFormatsData;
  }

  /**
   * Sets the column headers and comparators of the table,
   * padding unused columns up to seven entries.
   */

  private void populateColumnHeaderData(GenDataObjectList tableData)
  {
    // There is nothing to label when no list is given.
    if (tableData == null)
    {
      return;
    }

    // Block size 25 is the page size used by every paging method in this class.
    tableData.setBlockSize(25);
    ColumnInfo[] columnInfoArray = null;

    /*
     * Deciding the length of the columnInfoArray
     */

    columnInfoArray = new ColumnInfo[7];
    int i = 0;

    //Setting the Names of coloumns
    // 1) Target Name
    columnInfoArray[i++] = new ColumnInfo(m_commonBundle.getString("NAME"),
        new NamedStringComparator("targetName"), true);
    // 2) Display Name
    if (getShowDisplayName())
    {
      columnInfoArray[i++] = new ColumnInfo(m_targetSelectionBundle.getString("DISPLAY_NAME"),
          new NamedStringComparator("displayName"), true);
    }

    if (getShowTargetType())
    {
      columnInfoArray[i++] = new ColumnInfo(m_commonBundle.getString("TYPE"), new NamedStringComparator(
          "targetType"), true);
    }

    if (getShowHostName())
    {
      // Under BY_MEMBERSHIP the hostName field is headed as parent name, but it is still sorted by
      // the hostName key.
      if (BY_MEMBERSHIP.equals(m_criteriaSel))
      {
        columnInfoArray[i++] = new ColumnInfo(m_commonBundle.getString("PARENT_NAME"),
          new NamedStringComparator("hostName"), true);
      }
      else
      {
        columnInfoArray[i++] = new ColumnInfo(m_commonBundle.getString("HOST"), new NamedStringComparator(
            "hostName"), true);
      }
    }

    if (getShowCurrentStatus())
    {
      // Status sorts with AvailabilityComparator rather than by string.
      columnInfoArray[i++] = new ColumnInfo(m_sdkUIBundle.getString("STATUS"), new AvailabilityComparator(),
          true);
    }

    if (getShowTimezone())
    {
      columnInfoArray[i++] = new ColumnInfo(m_mntrBundle.getString("TIME_ZONE"), new NamedStringComparator(
          "timeZone"), true);
    }

    // place holder for additional columns

    for (int j = i; j < 7; j++)
    {
      // Filler slots are labelled empty and get a timeZone comparator, so every slot in the array
      // is non-null.
      columnInfoArray[j] = new ColumnInfo("empty", new NamedStringComparator("timeZone"), true);
    }

    tableData.setColumnInfo(columnInfoArray);
  }

  public DataObjectList getColumnHeaderData()
  {
    // When a search has run, the list stored in the table data is reused and its column info is
    // refreshed in place; otherwise a fresh empty list is labelled only to obtain the headers.
    GenDataObjectList tableData = null;

    //check if it was the 1st access

    if (m_availableTargetsTableData != null)
    {

      tableData =
        (GenDataObjectList) m_availableTargetsTableData.selectValue(null, "tableDataKey");

      populateColumnHeaderData(tableData);

      tableData.setBlockSize(25);

    }
    else
    {
      tableData = new GenDataObjectList(false);
      tableData.setBlockSize(25);
      populateColumnHeaderData(tableData);
    }
    return tableData.getColumnData();

  }

  public DataObject getColumnHeaderByCriteria()
  {
    // Packs each getShow flag as a Boolean for the page; each value follows the matching getter.
    Hashtable ht = new Hashtable();
    if (this.getShowTargetType())
    {
      ht.put("showTargetType", Boolean.TRUE);
    }
    else
    {
      ht.put("showTargetType", Boolean.FALSE);
    }

    if (this.getShowCurrentStatus())
    {
      ht.put("showCurrentStatus", Boolean.TRUE);
    }
    else
    {
      ht.put("showCurrentStatus", Boolean.FALSE);
    }

   if (this.getShowTargetName())
    {
      ht.put("showTargetName", Boolean.TRUE);
    }
    else
    {
      ht.put("showTargetName", Boolean.FALSE);
    }

    if (this.getShowHostName())
    {
      ht.put("showHostName", Boolean.TRUE);
    }
    else
    {
      ht.put("showHostName", Boolean.FALSE);
    }

    if (this.getShowDisplayName())
    {
      ht.put("showDisplayName", Boolean.TRUE);
    }
    else
    {
      ht.put("showDisplayName", Boolean.FALSE);
    }

    if (this.getShowEmdURL())
    {
      ht.put("showEmdURL", Boolean.TRUE);
    }
    else
    {
      ht.put("showEmdURL", Boolean.FALSE);
    }

    if (this.getShowTimezone())
    {
      ht.put("showTimezone", Boolean.TRUE);
    }
    else
    {
      ht.put("showTimezone", Boolean.FALSE);
    }

    // the parent type column is never shown here

    ht.put("showParentType", Boolean.FALSE);

    return new DictionaryData(ht);
  }

  public String getPageHeader()
  {
    return (targetselectionuibean.getTargetSelectionPageHeader());
  }

  public DataObject getTableData()
  {
    return m_availableTargetsTableData;
  }

  public void setTableData(DataObject dataobject)
  {
    m_availableTargetsTableData = dataobject;
  }

  public long getMinValue()
  {
    // The paging range starts at 1; getMaxValue returns the row count, or 1 when there is no
    // table.
    return 1;
  }

  public long getMaxValue()
  {
    if (m_availableTargetsTableData == null)
    {
      return 1;
    }

    GenDataObjectList list =
      (GenDataObjectList) m_availableTargetsTableData.selectValue(null, "tableDataKey");
    return list.getMax();
  }

  /**
   * Returns the 1-based position of the first row in the current block, or 0 when no search has
   * run. Example: a start of 50 gives 51.
   */
  public long getValue()
  {
    if (m_availableTargetsTableData == null)
    {
      return 0;
    }
    GenDataObjectList list =
      (GenDataObjectList) m_availableTargetsTableData.selectValue(null, "tableDataKey");

    // Forces the block size back to 25 before the start is read.
    list.setBlockSize(25);

    if (m_log.isDebugEnabled())
    {
      m_log.debug("in getValue(), list.getStart() + 1 = " + (list.getStart() + 1));
    }

    // TODO: do not add +1 if the last block has just enough # of items,
    // it will display incorrect starting position
    // may be compare value with list max?

    return (list.getStart() + 1);

  }

  public void setCacheLoss(boolean isCacheLoss)
  {
    m_isCacheLoss = isCacheLoss;
  }

  public DataObject getCacheLossData()
  {
    // With cache loss the page shows only a restart link to the home URL from LoginUtil; otherwise
    // it shows only the contents.
    Hashtable ht = new Hashtable();

    if (m_isCacheLoss == true)
    {
      ht.put("showCacheLoss", Boolean.TRUE);
      ht.put("showContents", Boolean.FALSE);
      ht.put("restartDest", LoginUtil.getHomeUrl(m_request));
    }
    else
    {
      ht.put("showContents", Boolean.TRUE);
      ht.put("showCacheLoss", Boolean.FALSE);
    }

    return new DictionaryData(ht);
  }

  public int getSingSelection()
  {

    // Returns the position within the current block of the first row whose selected value parses
    // as true, or 0 when none does; it needs table data from a prior search. Example: with a start
    // of 25 and row 27 selected, it returns 2.
    ArrayList selections = new ArrayList();
    GenDataObjectList list = (GenDataObjectList) m_availableTargetsTableData.selectValue(null,
        "tableDataKey");

    for (int i = 0; i < list.getBlockSize(); i++)
    {
      HashMap map = new HashMap();
      int index = i + list.getStart();

      // Stops at the end of the list, so a last, partial block reads no further.
      if (index == list.getMax())
      {
        break;
      }

      DictionaryData data = (DictionaryData) list.getActualItem(index);
      String selection = (String) data.selectValue(null, "selected");
      // new Boolean(String) is true only for the text true, ignoring case; null or any other text
      // gives false.
      Boolean sel = new Boolean(selection);
      if (sel.booleanValue())
      {
        return i;
      }

    }
    return 0;
  }
//--------------------------------------------------------------------------------------------------------

  public ArrayList getSelection()
  {
    // Returns one map per row in the current block, holding a Boolean selected and the target
    // name. Example: a start of 50 with 60 rows and block size 25 reads rows 50 to 59 and returns
    // ten maps.
    ArrayList selections = new ArrayList();
    GenDataObjectList list = (GenDataObjectList) m_availableTargetsTableData.selectValue(null,
        "tableDataKey");

    int blockSize = list.getBlockSize();
    for (int i = 0; i < blockSize; i++)
    {
      HashMap map = new HashMap();
      int index = i + list.getStart();

      if (index == list.getMax())
      {
        break;
      }

      DictionaryData data = (DictionaryData) list.getActualItem(index);
      String selection = (String) data.selectValue(null, "selected");
      map.put("selected", new Boolean(selection));
      String targetName = (String) data.selectValue(null, "targetName");
      map.put("targetName", targetName);

      selections.add(map);

    }

    return selections;
  }

  public String getSqlStatement()
  {
    return m_sqlStatement;
  }

  public void setSqlStatement(String sql)
  {
    m_sqlStatement = sql;
  }
//--------------------------------------------------------------------------------------------------------
  /**
   * Populates the child target type list from the
   * selected target type.
   * @param childList
   */
  private void setChildTypesListByTypeSelected(ArrayList childList)
  {
    // Fills m_childTypesList from the selected type. Database groups and cluster databases get
    // oracle_database, host groups and clusters get host, and a composite type gets each childList
    // entry that also appears in the bean's child types option. Nothing happens when no type is
    // selected.
    if (m_typeSelected == null || m_typeSelected.equals(""))
    {
      return;
    }

    // A null list, or one that already holds entries, is replaced with a new empty list, so the
    // additions below never pile onto the children of a previous type.
    if (m_childTypesList == null || m_childTypesList.size() > 0)
    {
      m_childTypesList = new ArrayList();
    }

    if ("oracle_database_group".equals(m_typeSelected) || "rac_database".equals(m_typeSelected))
    {
      m_childTypesList.add("oracle_database");
    }
    else if ("host_group".equals(m_typeSelected) || "cluster".equals(m_typeSelected))
    {
      m_childTypesList.add("host");
    }
    else if ("composite".equals(m_typeSelected)
        && this.targetselectionuibean != null
        && childList != null)
    {
      final int cSize = childList.size();
      int tSize = 0;
      ArrayList tTypes = null;
      TargetTypesOption tOption =
        this.targetselectionuibean.getChildTypesOption();

      if (tOption != null)
      {
        tTypes = tOption.getTargetTypes();
        tSize = tTypes.size();
      }

      // The map serves only as a set for membership tests; each type is stored as both key and
      // value.
      HashMap tMap = new HashMap(tSize, (float) 1.0);

      for (int i = 0; i < tSize; i++)
      {
        tMap.put(tTypes.get(i), tTypes.get(i));
      }

      // Keeps the childList order. Example: a childList of host and oracle_database, with option
      // types holding only oracle_database, leaves just oracle_database.
      for (int i = 0; i < cSize; i++)
      {
        final String match =
          (String) tMap.get(childList.get(i));

        if (match != null && match.length() > 0)
        {
          m_childTypesList.add(match);
        }
      }
    }
  }

  /**
   * Loads the available targets into the table data.
   */
  public void getAvailableTargets(String searchQuery, String searchString, String targetType, 
        String hostSearchString, String childType, String childName, String optionType, String optionName, 
        String eventname,boolean isAdvanceSearch)
  {
    // Delegates with isAggregate true, so an advanced search also binds the child parameters.
    getAvailableTargets(searchQuery,searchString,targetType,hostSearchString,childType,childName,optionType,
                        optionName,eventname,isAdvanceSearch,true);
  }
  /**
   * Loads the available targets into the table data, either from the
   * repository or, for goto and sort events, from the cached rows.
   */
  public void getAvailableTargets(String searchQuery,String searchString, String targetType,
      String hostSearchString, String childType, String childName, String optionType, String optionName,
      String eventname,boolean isAdvanceSearch,boolean isAggregate)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionDataBean.getAvailableTargets: IN");
    }

    GenDataObjectList targetList = null;

    /*
     * Try to get use data from cache
     */

    HashMap cacheData = null;
    int columnIndex = -1;


    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(m_context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");

    // The cache map holds the last rows under row, and the sort column and direction under value
    // and state; a missing map means nothing has been searched in this session yet.
    cacheData = (HashMap) cacheManager.getCachedObject(m_session, getCacheName());

    /*
     * If cacheData not there , this means. the user has got cache loss to get the
     * show contents.
     */

    if (cacheData != null)
    {
      // targetList is the list object held in the cache map.
      targetList = (GenDataObjectList) cacheData.get("row");

      m_sortValue = (String) cacheData.get("value");
      m_sortState = (String) cacheData.get("state");
    }
    else
    {
      cacheData = new HashMap();
    }
    // Any event other than goto or sort runs a fresh repository query; goto and sort only reorder
    // the cached rows.
    if (!(eventname.equals("goto") || eventname.equals("sort")))
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Calling createAvailableTargetsTable with DB connection");
      }

      OracleConnection conn = null;
      OracleCallableStatement stmt = null;
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(m_context,
          ConnectionService.class.getName());
      ResultSet result = null;
      Exception ex = null;
      String errMsg = "";

      try
      {
        // A connection is taken from ConnectionService for each search and closed in the finally
        // block.
        conn = (OracleConnection) connSrv.getConnection(m_request);

        String[] includedGuids = targetselectionuibean.getIncludedTargetGuids();

        stmt = (OracleCallableStatement) conn.prepareCall(searchQuery);
        stmt.clearParameters();
        // Register the OUT parameters.

        String optionSearchString = null;
        String[] childTypes;

        // First parameter of the procedure represents first out param
        stmt.registerOutParameter(1, OracleTypes.CURSOR);
        // Second par = Privilege required
        stmt.setString(2, targetselectionuibean.getTargetPrivilege());

       

        // Third par = Search Type

        stmt.setString(3, formatSearchType(targetType));

        // Fourth par = Search String
        stmt.setString(4, formatSearchString(searchString));

        // Fifth par = Host Search String

        stmt.setString(5, formatSearchString(hostSearchString));

        // Convert the array into an Oracle array and pass it to the procedure
        String[] targetTypes = targetselectionuibean.getTargetTypes();
        // The target types go to parameter 6 as an Oracle collection of the repository type
        // MGMT_SHORT_STRING_ARRAY, built on the open connection.
        ArrayDescriptor tgtDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
        ARRAY tgtArray = new ARRAY(tgtDesc, conn, targetTypes);
        stmt.setARRAY(6, tgtArray);
     
        // One row more than the configured maximum is requested, so the row count after the fetch
        // can exceed m_maxRows and trigger the exceeded message.
        stmt.setInt(7, m_maxRows+1);

         ArrayDescriptor includedTgtDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY",
             conn);
        // The included GUIDs are passed as MGMT_TARGET_GUID_ARRAY at parameter 8.
        ARRAY includedGuidsArray = new ARRAY(includedTgtDesc, conn, includedGuids);
        stmt.setARRAY(8,includedGuidsArray);

        // Parameter 9 is 1 when the bean limits the SQL to aggregates, and 0 otherwise.
        if (targetselectionuibean.isSQLforAggregateOnly())
        {
          stmt.setInt(9, 1);
        }
        else
        {
          stmt.setInt(9, 0);
        }

        // For the members and membership criteria, parameters 5 and 6 are bound again: 5 gets the
        // option type and 6 the option name pattern, replacing the host pattern and the type
        // array. For any other criterion, parameter 5 is set again to the same host pattern.
        if (!BY_MEMBERSHIP.equals(m_criteriaSel) && !BY_MEMBERS.equals(m_criteriaSel))
        {
          optionSearchString = formatSearchString(hostSearchString);
          stmt.setString(5, optionSearchString);
        }
        else
        {
          if (m_log.isDebugEnabled())
            m_log.debug("firstloop");
          optionSearchString = formatSearchString(optionName);
          stmt.setString(5, formatSearchType(optionType));
          stmt.setString(6, optionSearchString);
        }

        //Set the string array for composite target if Advance Search
        if(isAdvanceSearch && isAggregate)
        {
          // Parameters 10 to 12 are bound only for an advanced aggregate search, so the query text
          // needs 12 placeholders in that case and 9 otherwise; the query in getSelectedTarget has
          // 9.
          stmt.setString(10, formatSearchString(childType));
          stmt.setString(11, formatSearchString(childName));
          childTypes = targetselectionuibean.getChildTypes();

          tgtDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
          ARRAY tgtChildArray = new ARRAY(tgtDesc, conn, childTypes);
          stmt.setARRAY(12, tgtChildArray);

        }
     

        if (m_log.isDebugEnabled())
        {
          m_log.debug("[[Query:searchType:searchString:optionType:optionString]]\n");
          m_log.debug("[[" + searchQuery + ":" + formatSearchType(targetType) + ":"
              + formatSearchString(searchString) + ":" + formatSearchType(optionType) + ":"
              + optionSearchString + "]]\n");
        }

        stmt.execute();
        result = stmt.getCursor(1); // getting the result set
        result.setFetchSize(100); //setting fetch size as 100

        // Rows are read and cached here, before the finally block closes the cursor.
        createAvailableTargetsTable(result, searchString);

      }
      catch (Exception e)
      {
        // Any failure is logged and only m_errorMessage is set; the table data keeps whatever it
        // held before, which is null on a first search.
        m_log.error(e.getMessage(), e);
        m_errorMessage = m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS");
      }

      finally
      {
        JDBCUtil.close(result);
        JDBCUtil.close(conn, stmt);
      }
    }
    else
    {

      // With no cached rows, a goto or sort leaves the table data unchanged.
      if (targetList != null)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug("Calling createAvailableTargetsTable with cached data");
          for (int i = 0; i < targetList.getMax(); i++)
          {
            DictionaryData data = (DictionaryData) targetList.getActualItem(i);
            String selection = (String) data.selectValue(null, "selected");
            String name = (String) data.selectValue(null, "targetName");
            m_log.debug("selection for " + name + " = " + selection);
          }
        }

        if (m_sortValue != null)
        {
          try
          {
            // A non-numeric sort value leaves columnIndex at -1.
            columnIndex = Integer.parseInt(m_sortValue);
          }
          catch (NumberFormatException nfe)
          {
          /* empty */  }

          if (m_sortState == null || m_sortState.trim().equals(""))
          {
            // A blank state uses the one-argument sort on the stored column.
            targetList.sort(columnIndex);
          }
          else
          // "eventValue" param is "sortState" - overloaded
          {
            boolean ascending = false;
            if (m_sortState.equals("ascending"))
            {
              ascending = true;
            }
            targetList.sort(columnIndex, !ascending); // Descending if ascending false;
          }
        }
        else
        {
          // With no stored sort value, the rows sort by the first column again.
          targetList.sort(0);
        }

        targetList.setBlockSize(25);

        // Wraps the sorted rows under tableDataKey, the same shape that
        // createAvailableTargetsTable produces.
        m_availableTargetsTableData = new DictionaryData("tableDataKey", targetList);
      }
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionDataBean.getAvailableTargets: OUT");
    }

  }

  /**
   * @return the target selection UI bean
   */
  public TargetSelectionUIBean getTargetSelectionUIBean()
  {
    return this.targetselectionuibean;
  }

  /**
   * Reads every cursor row into a DictionaryData row and adds it to a fresh list. The list is then
   * sorted by the first column and stored both in m_availableTargetsTableData and in the session
   * cache entry, alongside the UI bean. Rows read before an SQLException are still kept and
   * cached, and an error message is set.
   */
  private void createAvailableTargetsTable(ResultSet result, String searchString)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionDataBean.createAvailableTargetsTable: IN");
    }

    GenDataObjectList tableData = new GenDataObjectList();
    HashMap cacheData = null;
    String cacheName = "";
    String targetName = "", targetType = "", hostName = "", displayType = "", parentType = "";
    String selectedTargetName = "";
    String targetGuid = "";
    String emdURL = "";

    int currentStatus = 0;
    int count = 0;

    String targetDisplayName = "";
    String timezone = "";
    String displayName = "";
    String typeDisplayName = "";

    populateColumnHeaderData(tableData);

    // One repository call per table build; rows whose GUID is in this set are shown as group rows.
    Collection targetAvailList = getMissingAvailList();

    Map displayLabelMap = TargetMetricUtil.getLocalizedTargetTypeLabelMap(m_request);

    try
    {
      DictionaryData rowData = null;

      // Columns are looked up by name once. A missing column throws SQLException, which lands in
      // the catch and leaves an empty table.
      int target_guid = result.findColumn("target_guid"), target_type = result
          .findColumn("target_type"), target_name = result.findColumn("target_name"), host_name = result
          .findColumn("host_name"), cur_status = result.findColumn("cur_status"), emd_url = result
          .findColumn("emd_url"), timezone_region = result.findColumn("timezone_region"), display_name = result
          .findColumn("display_name"), type_display_name = result.findColumn("type_display_name");

      /*
       * Get some localized string from resource bundle
       */

      ResourceBundle targetSelectionBundle = NLSUtil.getBundle(TargetSelectionMsg.class.getName(),
          m_request);
      String hostNA = targetSelectionBundle.getString("not_applicable");
      // The host placeholder and the group status text use the same not_applicable string.
      String groupAvail = targetSelectionBundle.getString("not_applicable");

      //Retrieving the selectedtarget from the Target Selection UI Bean. For Ex, by which jsp the target 
    	//selection was invoked 
      ArrayList selectedtargetList = new ArrayList();
      
      // In single-selection mode the list stays empty, so no row starts selected from the bean's
      // preset targets.
      if (!targetselectionuibean.isAllowOnlySingleSelection())
      {
        selectedtargetList = targetselectionuibean.getSelectedTargets();
      }
              
      HashMap props = null;

      while (result != null && result.next())
      {

        count++;

        // Create a DictionaryData object and put each of the properties of the target in it
        rowData = new DictionaryData();

        targetGuid = result.getString(target_guid); // holds unique ID of each target

        targetName = result.getString(target_name); // Target name
        targetType = result.getString(target_type); // Target Type
        hostName = result.getString(host_name); // Host Name
        currentStatus = result.getInt(cur_status); // Status of target
        emdURL = result.getString(emd_url); // emdURL

        timezone = result.getString(timezone_region);

        // Get type display name

        typeDisplayName = result.getString(type_display_name);

        //Get display name

        displayName = result.getString(display_name);

        // The type label falls back from the localized label map to the cursor's
        // type_display_name, and then to the raw type. For example, a type missing from the map
        // with a null display name shows as its internal name.
        displayType = (String) displayLabelMap.get(targetType);

        if (displayType == null)
        {
          if (typeDisplayName != null)
          {
            displayType = typeDisplayName;
          }
          else
          {
            displayType = targetType;
          }
        }

        // Set target name, host name, targetType and currentStatus
        putData(rowData, "targetGuid", targetGuid); // Put the target GUID 

        if (this.getShowTargetName())
        {
          putData(rowData, "targetName", targetName);
        }

        // Put the display name in the rowData object

        if (this.getShowDisplayName())
        {
          putData(rowData, "displayName", displayName);
        }

        if (this.getShowTargetType())
        {
          putData(rowData, "targetType", displayType);
        }

        if (this.getShowHostName())
        {

          // If EMD URL of a target is null , that target has not check in,
          // so hostName is not known.

         if (emdURL != null)
         {
           putData(rowData, "hostName", hostName);
         }
         else
         {
           putData(rowData, "hostName", hostNA);
         }

        }

        // The status code is stored as a string; the status code, emd URL and GUID are stored
        // whichever columns are shown.
        putData(rowData, "currentStatusCode", currentStatus + "");
        putData(rowData, "emdUrl", emdURL);

        if (this.getShowTimezone())
        {
          if (timezone != null && timezone.trim().length() > 0)
          {
            // Region IDs are shown with the TimeZone display name; an ID that TimeZone does not
            // recognise yields the display name of the GMT zone.
            putData(rowData, "timeZone", TimeZone.getTimeZone(timezone).getDisplayName());
          }
          else
          {
            putData(rowData, "timeZone", "");
          }
        }

        // A linear search of the preset targets by GUID runs for each row, so the cost grows with
        // rows times preset targets.
        boolean preSelectedTarget = false;
        if(selectedtargetList != null)
        {
          int length = selectedtargetList.size();
          for(int i=0;i<length;i++)
          {
            SelectedTarget selectedtarget = (SelectedTarget)selectedtargetList.get(i);
            String targetGUID = selectedtarget.getTargetGUID();
            if(targetGuid.equals(targetGUID))
            {
              putData(rowData, "selected", "true");
              preSelectedTarget  = true;
              break;
            }
          }
        }
         
        if(!preSelectedTarget)
        {
          putData(rowData, "selected", "false");
        }

        props = new HashMap();
        props.put("target", targetName);
        props.put("type", targetType);

        // If the target is group then put a generic unique icon

        if (targetGuid != null && !targetGuid.equals("")
            && (!targetAvailList.contains(targetGuid)))
        {
          // A row counts as a normal target only when its GUID is non-empty and absent from the
          // missing availability list; it then gets the status icon for its code, while other rows
          // get the not_applicable text as status source. The match relies on the cursor's GUID
          // text having the same form as RAW.stringValue.
          putData(rowData, "currentStatusSrc", MetricUtil.getAvailShortIconDest(m_request, currentStatus));
          putData(rowData, "normaltype", Boolean.TRUE); // Not a group target
          putData(rowData, "grouptype", Boolean.FALSE); // Not a group target
        }
        else
        {
          // group target

          putData(rowData, "currentStatusSrc", groupAvail);
          putData(rowData, "grouptype", Boolean.TRUE);
          putData(rowData, "normaltype", Boolean.FALSE);

        }
        // The availability label is looked up for every row, group or not.
        putData(rowData, "availShortDesc", MetricUtil.getAvailabilityLabel(m_request, currentStatus));

        // Membership searches read the composite_target_type column, which the cursor must then
        // include, and set every row to selected, overriding the preset check above.
        if (BY_MEMBERSHIP.equals(m_criteriaSel))
        {
          int composite =  result.findColumn("composite_target_type");
          parentType = result.getString(composite);
          String displayParentType = (String) displayLabelMap.get(parentType);
          displayParentType = (displayParentType == null ? parentType : displayParentType);
          putData(rowData, "parentType", displayParentType);
          putData(rowData, "selected", "true");
        }

        // Put the row data into table
        tableData.addItem(rowData);

      } // While ends

    }
    catch (SQLException e)
    {
      m_log.error(e.getMessage(), e);
      m_errorMessage = m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS");
      setMessage(m_errorMessage);
      setMessageType("error");
      setShowMessage(true);
    }

    //check the count against the max rows
    if (count > m_maxRows)
    {
      // count includes every fetched row. Because the query asks for m_maxRows + 1 rows, fetching
      // that extra row shows the info message, and the extra row stays in the table.
      setMessage(SearchUtil.getMaxRowsExceededMsg(m_context, m_request, null));
      setMessageType("info");
      // Enable Local Message component
      setShowMessage(true);
    }
    // Sort by the first column
    tableData.sort(0, true);

    // set it to the dictionary data
    m_availableTargetsTableData = new DictionaryData("tableDataKey", tableData);

    /*
     * Put the control into the cache.
     */
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(m_context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    cacheName = getCacheName();
    // The existing cache map is reused, so the sort value, sort state and showAllSelected entries
    // already in it survive a new search.
    cacheData = (HashMap) cacheManager.getCachedObject(m_session, cacheName);

    if (cacheData == null)
    {
      cacheData = new HashMap();
    }

    cacheData.put("row", tableData);
    cacheData.put("targetselectionuibean", targetselectionuibean);
    // Long.MAX_VALUE is passed as the lifetime argument.
    cacheManager.setCachedObject(m_session, cacheName, cacheData, Long.MAX_VALUE);

    m_log.debug("TargetSelectionDataBean.createAvailableTargetsTable: OUT");

  }

  /**
   * Internal method used to fix search phrase.
   */
  private String formatSearchType(String searchType)
  {
    // A blank or null type becomes the match-all wildcard; any other value passes through
    // unchanged, with its case kept.
    if (searchType == null || searchType.trim().length() == 0)
      return wildChar1;
    return searchType;
  }

  /**
   * Internal method used to fix search phrase.
   */
  private String formatSearchString(String searchString)
  {
    // if searchString is null or empty string, return wildChar1
    if (searchString == null || searchString.trim().length() == 0)
      return wildChar1;

    // Now to check various possibilities with the wildChars

    boolean startWildChar1 = searchString.startsWith(wildChar1);
    boolean endWildChar1 = searchString.endsWith(wildChar1);
    boolean startWildChar2 = searchString.startsWith(wildChar2);
    boolean endWildChar2 = searchString.endsWith(wildChar2);

    // If both of the wildChars not there --> case is like: abc
    if ((!startWildChar1) && (!endWildChar1) && (!startWildChar2) && (!endWildChar2))
    {
      // A value with no wildcard at either end is wrapped and upper-cased, so abc becomes %ABC%.
      // An inner star is not converted, so a*b becomes %A*B%.
      return wildChar1 + searchString.toUpperCase() + wildChar1;
    }

    if (startWildChar2)
    // handle the wildcard expression from console to api
    {
      // A leading star becomes the SQL wildcard, so *db ends up as %DB.
      searchString = wildChar1 + searchString.substring(1);
    }

    if (endWildChar2)
    // handle the wildcard expression from console to api
    {
      int searchLength = searchString.length();
      // A trailing star is replaced the same way, so db* ends up as DB%. A lone * passes both
      // steps and becomes %. A value that already uses %, such as %db, is only upper-cased to %DB.
      searchString = searchString.substring(0, searchLength - 1) + wildChar1;
    }

    // if we got something here, just return them with uppercase
    // already set to start and end for the min cases
    return searchString.toUpperCase();
  }

  /**
   * Ignores a null row or key and stores a null value as an empty string, so page bindings see
   * empty text rather than null.
   */
  void putData(DictionaryData data, String key, Object value)
  {
    if (data == null || key == null)
    {
      return;
    }
    else if (value == null)
    {
      data.put(key, "");
    }
    else
    {
      data.put(key, value);
    }
  }

  /**
   * Builds list-box entries (text, value and an optional selected flag) from the option's own
   * types when it has any, otherwise from the repository list. Excluded types are removed, the
   * rest are sorted with the client locale's collator, and only names present in the repository
   * list are kept. When the option shows all types and two or more entries remain, an All Targets
   * entry with an empty value goes first.
   */
  private ArrayList processTypesOption(TargetTypesOption option, ArrayList typeListFromRep,String typeSelected)
  {
    ArrayList displayList = null;
    ArrayList types = option.getTargetTypes();

    ArrayList excludeTypes = option.getExcludeTypes();
    boolean showAllTypes = option.showAllTargetTypes();

    if (m_log.isDebugEnabled())
    {
      m_log.debug("");
    }

    // No copy is made, so the exclusion step below removes entries from whichever list was chosen:
    // the option's list or the list passed in.
    ArrayList tmpTypes = typeListFromRep;

    if (types != null && types.size() > 0)
    {
      tmpTypes = types;
    }

    // An empty source returns an empty list with no All Targets entry.
    if (tmpTypes == null || tmpTypes.size() == 0)
    {
      tmpTypes = new ArrayList();

      return tmpTypes;
    }

    if (excludeTypes != null && excludeTypes.size() > 0)
    {
      final int exclSize = excludeTypes.size();
      int index = 0;

      for (int i = 0; i < exclSize; i++)
      {
        // indexOf finds only the first occurrence, so one copy of each excluded type is removed.
        index = tmpTypes.indexOf(excludeTypes.get(i));

        // remove the excluded type wherever it is found, including index 0
        if (index >= 0)
        {
          tmpTypes.remove(index);
        }
      }
    }
    displayList = new ArrayList();
    HashMap map = null;

    // generate the collation keys once for sorting

    Locale locale = NLSUtil.getClientLocale(m_request);
    Collator coll = Collator.getInstance(locale);

    CollationKey[] keys = new CollationKey[tmpTypes.size()];

    final int tmpTypesSize = tmpTypes.size();
    for (int i = 0; i < tmpTypesSize; i++)
    {
      // A null entry leaves a null key in the sort arrays.
      if (tmpTypes.get(i) != null && m_request != null)
        keys[i] = coll.getCollationKey((String) tmpTypes.get(i));
    }

    Object[] list = tmpTypes.toArray();
    // Sorts the items in step with their keys, so list ends up in collation order.
    SortVector.quickSortItemsByCollKey(keys, list);

    final int listLength = list.length;

    for (int i = 0; i < listLength; i++)
    {
      map = new HashMap();
      String name = (String) list[i];
      // Entries taken from the option appear only when the repository list also holds them.
      if(typeListFromRep.contains(name))
      {
        map.put("text", name);
        map.put("value", name);
        if (typeSelected.equals(name))
        {
          map.put("selected", Boolean.TRUE);
        }
        displayList.add(map);
      }
    }

    if (showAllTypes && displayList.size() > 1)
    {
      map = new HashMap();
      map.put("text", m_prefBundle.getString("All Targets"));
      map.put("value", "");
      displayList.add(0, map);
    }

    return displayList;
  }

  /**
   * Counts targets whose type has a row in mgmt_target_types, narrowed to the bean's target types
   * when it has any. It returns false only for a count of zero, and true both for a positive count
   * and when the query fails.
   */
  public boolean checkValidTargetTypes()
  {
    final String TARGET_TYPE_QUERY = "SELECT count(*) FROM mgmt_targets t, mgmt_target_types tt WHERE " +
                                                   " t.target_type = tt.target_type";
    String QUERY = TARGET_TYPE_QUERY;
    String[] targetTypes = targetselectionuibean.getTargetTypes();

    if(targetTypes != null && targetTypes.length >=1)
    {
      QUERY = QUERY + " and t.target_type IN (";
      
      if (targetTypes.length > 1)
      {
        for (int i = 0; i < (targetTypes.length - 1); i++)
        {
          QUERY = QUERY + "?,";
        }

      }
      // One placeholder per type, so three types give IN (?,?,?); with no types there is no IN
      // clause and every target is counted.
      QUERY = QUERY + "?)";

    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug( "TARGET_TYPE_QUERY: " + QUERY);
    }

    int columnIndex = -1;

    String cacheName = getCacheName();
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rsViewObject = null;
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(m_context,
        ConnectionService.class.getName());
    Exception ex = null;
    String errMsg = "";

    try
    {
      conn =  (OracleConnection)connSrv.getConnection(m_request);
      stmt =  (OracleCallableStatement) conn.prepareCall(QUERY);
      if (targetTypes != null)
      {
        // bind the target types to the IN list placeholders
        for (int i = 0; i < targetTypes.length; i++)
        {
          // Binds are 1-based and follow the same order as the placeholders.
          stmt.setString(i + 1, targetTypes[i]);
        }
      }
      rsViewObject = stmt.executeQuery();
      // A count query returns one row, so the result of next is not checked.
      rsViewObject.next();

      int count = rsViewObject.getInt(1);
      if (count == 0 )
      {
        return false;
      }
      else
      {
        if(m_log.isDebugEnabled())
        {
          m_log.debug("count: " + count);
        }
      }
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
      m_errorMessage = m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS");
      return true;
    }

    finally
    {
      JDBCUtil.close(rsViewObject);
      JDBCUtil.close(conn, stmt);
    }
    return true;
  }
  /*******************************************************************************************
   *This method retrieves the target GUIDs through the target name and type
   *and returns the matching targets.
   *
   *@param String:Target Type
   *@param String:Target Name
   *@return ArrayList:contains SelectedTarget Object
   *******************************************************************************************/
  public ArrayList getSelectedTarget(String targetType, String targetName)
  {
    ArrayList selectedtargetlist = null;

    ArrayList selectedList = new ArrayList();
    // Nine placeholders, the function result plus eight arguments, match the nine bindings
    // getAvailableTargets makes when isAdvanceSearch is false.
    String searchQuery =
      "begin ? := em_target_ui.get_target_by_host_with_priv(?,?,?,?,?,?,?,?); end; ";

    // The search event forces a repository query, and the name and type go through the same
    // formatting as the page search, so a plain name such as db becomes %DB%.
    this.getAvailableTargets(searchQuery, targetName, targetType, "", "", "", "", "", "search",false);
    // Reads the rows that the search just stored; the search must have produced table data.
    GenDataObjectList targetList =
      (GenDataObjectList) m_availableTargetsTableData.selectValue(null, "tableDataKey");

    int tarList = targetList.getMax();

    for (int i = 0; i < tarList; i++)
    {
      DictionaryData repData = (DictionaryData) targetList.getActualItem(i);
      String targetGuid = (String) repData.selectValue(null, "targetGuid");   
      selectedList.add(targetGuid);
    }

    // The GUIDs are then resolved into full SelectedTarget objects in a second repository call.
    selectedtargetlist = getSelectedTargetArraylist(selectedList);
    return selectedtargetlist;
  }  
/*******************************************************************************************
 *This method converts and returns GUID to ArrayList Object of SelectedTarget
 *Internal Call
 *@param ArrayList:contains GUID of Targets in hex string format
 *@return ArrayList:contains SelectedTarget Object
 *******************************************************************************************/
  public ArrayList getSelectedTargetArraylist(ArrayList selectedList)
  {
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(m_context,
      ConnectionService.class.getName());
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    ArrayList returnList = new ArrayList();
    ArrayList selectedtargetlist = null;

    try
    {
      conn = (OracleConnection) connSrv.getConnection(m_request);

      String query = "begin em_target_ui.get_targets_info(?,?); end; ";
      stmt = (OracleCallableStatement) conn.prepareCall(query);

      // Each GUID string is converted to bytes and wrapped as RAW to build the
      // MGMT_USER_GUID_ARRAY bound at parameter 1; the cursor comes back at parameter 2.
      RAW[] tgtGuids = new RAW[selectedList.size()];
      final int selSize = selectedList.size();

      for (int i = 0; i < selSize; i++)
      {
        tgtGuids[i] = new RAW(StringUtil.asciiStringToByteArray( (String) selectedList.get(i)));
      }

      ArrayDescriptor tgtDesc = ArrayDescriptor.createDescriptor("MGMT_USER_GUID_ARRAY", conn);
      ARRAY tgtArray = new ARRAY(tgtDesc, conn, tgtGuids);
      stmt.clearParameters();
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.setARRAY(1, tgtArray);

      stmt.execute();

      result = stmt.getCursor(2); 

      createTargetsForReturnCache(result, returnList);
      
      selectedtargetlist = createSelectedTargetsArrayList(returnList);
    }
    catch (SQLException e)
    {
      m_log.error("Fail to get targets info in handleSelect" + e.getMessage(), e);
      m_errorMessage = m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS");
    }
    finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(conn, stmt);
    }
    // Returns null, not an empty list, when the call fails with SQLException.
    return selectedtargetlist;
  }

  /**
  * This method returns the ArrayList of SelectedTarget object for the corresponding list of targets details provided by ArrayList Object
  * @param  returnList list of HashMaps holding the target details
  * @return ArrayList of SelectedTarget from ArrayList
  **/
  private ArrayList createSelectedTargetsArrayList(ArrayList returnList)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionController.createSelectedTargetsArrayList: IN");
    }

    ArrayList targetList = new ArrayList();

    int[] searchIndex = new int[s_searchIDs.length];

    for (int i = 0; i < returnList.size(); i++)
    {
      HashMap map = (HashMap) returnList.get(i);
      SelectedTarget selectedtarget = new SelectedTarget();
      // Fields are read by position in s_searchIDs: 0 GUID, 1 name, 2 type, 6 display name, 7 type
      // display name, 9 host, 5 time zone region and 10 emd URL.
      selectedtarget.setTargetGUID((String)map.get(s_searchIDs[0]));

      String targetGUID = (String)map.get(s_searchIDs[0]);

      selectedtarget.setTargetGUID(targetGUID);

      selectedtarget.setTargetName((String)map.get(s_searchIDs[1]));
      selectedtarget.setTargetType((String)map.get(s_searchIDs[2]));
      selectedtarget.setDisplayName((String)map.get(s_searchIDs[6]));
      selectedtarget.setTypeDisplayName((String)map.get(s_searchIDs[7]));
      selectedtarget.setHostName((String)map.get(s_searchIDs[9]));
      selectedtarget.setTimeZone((String)map.get(s_searchIDs[5]));
      selectedtarget.setEmdUrl((String)map.get(s_searchIDs[10]));
      String currentStatus = (String)map.get(s_searchIDs[16]);
      // CUR_STATUS, at index 16, must hold an integer string, because Integer.valueOf parses it
      // directly.
      int intCurrrentStatus = Integer.valueOf(currentStatus);
      selectedtarget.setCurrentStatus(intCurrrentStatus);
      String groupFlag = (String)map.get(s_searchIDs[12]);
      // IS_GROUP, at index 12, equal to 1 marks the target as composite; any other value leaves
      // the SelectedTarget default.
      if(groupFlag.equals("1"))
      {
        selectedtarget.setIsComposite(true);
      }  

      targetList.add(selectedtarget);
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionController.createSelectedTargetsArrayList: OUT");
    }
    return targetList;
 }
/*******************************************************************************************
 *This method adds a HashMap for each row of the result set to the return list,
 *keyed by the search IDs.
 *Internal Call
 *@param result the result set to read
 *@param returnList the list receiving the row maps
 *******************************************************************************************/
  private void createTargetsForReturnCache(ResultSet result, ArrayList returnList) throws SQLException
  {
    // return cache with hash map of each result's row
    // with the key representing the searchIDs index.
    if (result != null)
    {
      // get searchIDs as HashMap
      // to handle uniformity between hosts and targets
      // IMP: will not allow arbitrary searchIDs.
      // All strings! cast to double at own risk
      int[] searchIndex = new int[s_searchIDs.length];

      // All 17 column positions are resolved before any row is read, so the cursor must contain
      // every name in s_searchIDs or findColumn throws.
      for (int i = 0; i < s_searchIDs.length; i++)
      {
        searchIndex[i] = result.findColumn(s_searchIDs[i]);
      }

      // go through the result set and process row by row
      while (result.next())
      {
        HashMap map = new HashMap();

        for (int i = 0; i < searchIndex.length; i++)
        {
          // Every value is read with getString, so numbers and timestamps arrive as text.
          map.put(s_searchIDs[i], result.getString(searchIndex[i]));
        }

        if (m_log.isDebugEnabled())
        {
          m_log.debug("[[" + (String) map.get("TARGET_NAME") + ":" + (String) map.get("TARGET_TYPE") + "]]\n");
        }

        returnList.add(map);
      } // end while (result.next())
    } // end if (result != null)
  }
/**
 * This method retrieves the GUIDs of the targets listed by
 * em_target_ui.get_missing_avail_list.
 * @return Collection containing a String representation of the target GUIDs
 *******************************************************************************************/
  public Collection getMissingAvailList()
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionDataBean.getMissingAvailList: IN");
    }

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    String searchQuery = "begin ? := em_target_ui.get_missing_avail_list; end; ";
    
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(m_context,
        ConnectionService.class.getName());

    // Defaults to the immutable empty set, which callers receive when the array is null or empty
    // or when the call fails before the set is created.
    Collection targetGuids = Collections.EMPTY_SET;
   

    try
    {
      conn = (OracleConnection) connSrv.getConnection(m_request);

      stmt = (OracleCallableStatement) conn.prepareCall(searchQuery);
      stmt.clearParameters();

      // Register the OUT parameters.

      // First parameter of the procedure represents first out param
      stmt.registerOutParameter(1, java.sql.Types.ARRAY, "MGMT_TARGET_GUID_ARRAY");

      stmt.setFetchSize(100);
      stmt.execute();
      ARRAY sqlArray = stmt.getARRAY(1); // Get the OUT PARAMETER CONTAINING THE ARRAY

      if (sqlArray != null)
      {
        // and cast now to get a generic array of raw target GUIDs
        Object[] elements = (Object[]) sqlArray.getArray();

        if (elements != null && elements.length > 0)
        {
          String guid = null;
          // Sized to the element count; each element is a byte array turned into its RAW string
          // form.
          targetGuids = new HashSet(elements.length);

          for (int k = 0; k < elements.length; k++)
          {
            // first cast individual object to byte array
            RAW rawguid = new RAW((byte[]) elements[k]);

            targetGuids.add(rawguid.stringValue());

          }
        } // Cast was OK
      }

    }

    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
      m_errorMessage = m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS");
      // A failure after the set was created returns the GUIDs added so far.
      return targetGuids;
    }

    finally
    {
      JDBCUtil.close(conn, stmt);
    }
    return targetGuids;
  }

  /**
   * Returns the type names from get_aggregate_availability, or null when the array is null or the
   * call fails.
   */
  public String[]  getAggreagateAvailablity()
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionDataBean.getAggreagateAvailablity: IN");
    }

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    String searchQuery = "begin ? := em_target_ui.get_aggregate_availability; end; ";
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(m_context,
        ConnectionService.class.getName());

    String targetTypes[] = null;
    try
    {
      conn = (OracleConnection) connSrv.getConnection(m_request);
      stmt = (OracleCallableStatement) conn.prepareCall(searchQuery);
      stmt.clearParameters();
      stmt.registerOutParameter(1, java.sql.Types.ARRAY, "MGMT_SHORT_STRING_ARRAY");

      stmt.execute();
      ARRAY sqlArray = stmt.getARRAY(1); // Get the OUT PARAMETER CONTAINING THE ARRAY

      if (sqlArray != null)
      {
        // and cast now to get an array of target types
        targetTypes = (String[]) sqlArray.getArray();
      }
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
      m_errorMessage = m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS");
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionDataBean.getAggreagateAvailablity: OUT");
    }
    return targetTypes;
  }
   /**
  *
  * For the given target type it checks it if its an aggregate or not
  * @param targetType
  * @return the status of aggregate
  */
  public boolean getAggreagateProperty(String targetType)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionDataBean.getAggreagateProperty: IN");
    }

    // A blank type counts as aggregate without a database call.
    if (targetType == null || targetType.equals(""))
    {
      return true;
    }

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    // Asks for the aggregate property of the type, with a default of '0'. Only a result of 0 makes
    // the type non-aggregate, and a failed call leaves the answer true.
    String searchQuery ="begin ? := mgmt_target.get_type_property(?,MGMT_GLOBAL.G_IS_AGGREGATE_PROP,'0'); end; " ;
    boolean is_aggregate = true;
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(m_context,
        ConnectionService.class.getName());

    try
    {
      conn =  (OracleConnection)connSrv.getConnection(m_request);
      stmt = (OracleCallableStatement)conn.prepareCall(searchQuery);
      stmt.clearParameters();
      stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
      stmt.setString(2,targetType);
      stmt.execute();

      int result = stmt.getInt(1);
      if (result == 0)
      {
        is_aggregate = false;
      }
     }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
      m_errorMessage = m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS");
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetSelectionDataBean.getAggreagateProperty: OUT");
    }
    return is_aggregate;

  }

  public boolean getShowMessage() {
		return m_showMessage;
	}

  public void setShowMessage(boolean showMessage) {
    this.m_showMessage = showMessage;
  }

  public String getMessage() {
		return m_message;
	}

  public void setMessage(String message) {
    this.m_message = message;
  }

  public String getMessageType() {
		return m_messageType;
	}

  public void setMessageType(String messageType) {
    this.m_messageType = messageType;
  }        
  
  /**
   * Reports only the bean's setting; isShowSelectAllTargets adds the paging and state checks.
   */
  public boolean isSelectAllEnabled()
  {
    if(targetselectionuibean == null)
    {
      return false;
    }
    return targetselectionuibean.isShowSelectAllTargets();
  }
  
  /**
   * Shows the select-all link only when a bean exists, the bean enables the feature, the rows do
   * not fit in one block and the cached showAllSelected flag is false. Example: 20 rows with block
   * size 25 hide the link, while 60 rows with the flag unset show it.
   */
  public boolean isShowSelectAllTargets()
  {
    if(targetselectionuibean == null)
    {
      return false;
    }
      
    if( !targetselectionuibean.isShowSelectAllTargets())
    {
      return false;
    }
    if (m_availableTargetsTableData != null) 
    { 
      GenDataObjectList tableData = null;
      tableData = (GenDataObjectList) m_availableTargetsTableData.selectValue(null, "tableDataKey");

      if(tableData!=null && tableData.getMax() <=tableData.getBlockSize())
      {
        return false;
      }
    }
    boolean flag = !isShowAllSelected(); 
         
    return flag;
  }
  
  /**
   * Uses the same gates as isShowSelectAllTargets but is true when the cached flag is set, so for
   * a given flag only one of the two links shows.
   */
  public boolean isShowUnselectAllTargets()
  {
    if(targetselectionuibean == null)
    {
      return false;
    }
    if( !targetselectionuibean.isShowSelectAllTargets())
    {
      return false;
    }
    if (m_availableTargetsTableData != null) 
    { 
      GenDataObjectList tableData = null;
      tableData = (GenDataObjectList) m_availableTargetsTableData.selectValue(null, "tableDataKey");

      if(tableData!=null && tableData.getMax() <=tableData.getBlockSize())
      {
        return false;
      }
    }

    boolean flag= isShowAllSelected(); 

    return flag;
  }
  
  public String getSelectAllString()
  {
    // Puts the total row count into SELECT_ALL; with no table, the count defaults to 25.
    int rows = 25;
      
    if (m_availableTargetsTableData != null) 
    { 
      GenDataObjectList tableData = null;
      tableData = (GenDataObjectList) m_availableTargetsTableData.selectValue(null, "tableDataKey");

      if(tableData!= null)
      {
        rows = tableData.getMax();
      }
    }   
    return MessageFormat.format(m_targetSelectionBundle.getString("SELECT_ALL"),String.valueOf(rows));
  }
  
  public String getUnselectAllString()
  {
    // Uses the same count rule as getSelectAllString, with the SELECT_NONE pattern.
    int rows =25;
    
    if (m_availableTargetsTableData != null) 
    { 
      GenDataObjectList tableData = null;
      
      tableData = (GenDataObjectList) m_availableTargetsTableData.selectValue(null, "tableDataKey");
      if(tableData!= null)
      {
        rows = tableData.getMax();
      }
    }    
    return MessageFormat.format(m_targetSelectionBundle.getString("SELECT_NONE"),String.valueOf(rows));
  }
  
  public boolean isShowAllSelected()
  {
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(m_context,
      "oracle.sysman.emSDK.svc.cache.CacheManager");
      
    // Reads showAllSelected from the shared session cache map; when the map or entry is missing,
    // it returns the field's last value, which is false on a new bean.
    HashMap cacheData = (HashMap)cacheMgr.getCachedObject(m_session, getCacheName());
    if (cacheData != null) 
      { 
        Boolean flag = (Boolean) cacheData.get("showAllSelected");
        if(flag != null)
        {
          showAllSelected = flag.booleanValue(); 
        }    
    }
    
    return showAllSelected;
  }
}
