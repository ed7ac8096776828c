/*
 * Serves the target folder list pages. Static event handlers change page properties or the session
 * cache and then call doNull, and getTargets builds the dictionary the page renders. getTargets
 * reads a per-session cached DictionaryData holding the search bean and a TargetListData, or
 * rebuilds it through getActualData. getActualData makes one stored procedure call, and the case
 * number it returns decides which cursors are read and which row keys exist. The list then passes
 * through setupColumns, sortData and setupDisplayData, which copies only the visible page of rows
 * into a display list, before getUINode builds a table whose bindings name those row keys. The
 * cache name joins the page name and the ctxType property, so each folder keeps its own entry, and
 * handlers such as doRefresh and doSort change that entry before the next render reads it.
 */
package oracle.sysman.eml.mntr.target;

import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.core.targetUI.PreferencesUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.pref.SubtabPref;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.servlet.ServletException;
import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.DataScopeBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.RawTextBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.SwitcherBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.ColumnGroupBean;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.collection.UINodeList;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.core.util.comparator.AvailabilitySubStatusComparator;
import oracle.sysman.emSDK.core.util.comparator.IncidentsComparator;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.eml.admin.AdminUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.jsp.LicenseCheckBean;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;
import oracle.sysman.eml.admin.rep.emdConfig.TargetConfigUtil;
import oracle.sysman.eml.gensvc.view.data.ui.GenSvcHomeAlertsViewBean;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.eml.mntr.target.targetSearch.TgtSrchBean;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.AvailabilityGroupComparator;
import oracle.sysman.eml.mntr.util.AvailabilitySummaryComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueAndSevComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.PolicyViolationComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.eml.mntr.util.TargetTypeComparator;
import oracle.sysman.eml.mntr.util.VersionComparator;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.GroupUtil;
import oracle.sysman.eml.target.grps.adm.GroupAdminObject;
import oracle.sysman.eml.target.svc.AggSvcUtil;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;
import oracle.sysman.util.servlet.ServletUtil;
import org.apache.log4j.Priority;

/**
 * Every member is static, so the class keeps no per-request state of its own. Per-user state lives
 * in the session cache entry named by getCacheName and in page properties, and several methods
 * reread ctxType from the page through getContextType instead of passing it along.
 */
public class TargetData
{
  /**
   * Style objects are created on the first call to their getters and then shared by every later
   * caller. The three fields below follow the same pattern.
   */
  private static CSSStyle s_informationStyle = null;
  private static CSSStyle s_warningStyle = null;
  private static CSSStyle s_criticalStyle = null;
  private static CSSStyle s_boldStyle = null;
  /**
   * Class logger. Debug output throughout is guarded by isDebugEnabled, so the message strings are
   * only built when debug logging is on.
   */
  private static final Category m_log = Category.getInstance(TargetData.class);

  private static final String TABLE_ID = "targetsTable";
  private static final String TABLE_NAVIGATION_VALUE = "tableNavValue";
  private static final String PARTIAL_TABLE_REFRESH = "partialTableRefresh";
  private static final String TRUE = "true";
  /**
   * Public column names. Rows built in getActualData and setupDisplayData use "targetName" and
   * "typeName" as keys, and the preference column ids match the other strings, so these values and
   * the row keys must stay the same.
   */
  public static final String TARGET_COLUMN = "targetName";
  public static final String TYPE_COLUMN = "typeName";
  public static final String AVAIL_COLUMN = "availability";
  public static final String STATUS_COLUMN = "status";
  public static final String SUBSTATUS_COLUMN = "substatus";
  public static final String INCIDENTS_COLUMN = "incidents";
  public static final String ALERTS_COLUMN = "alerts";
  public static final String POL_VIOL_COLUMN = "policyviolation";
  public static final String POL_COMP_COLUMN = "policycompliance";
  public static final String DB_VERSION_COLUMN = "DBVersion";
  public static final String SYS_KEY_COMPNTS_COLUMN = "systemkeycompnts";
  public static final String SYS_KEY_TESTS_COLUMN = "systemkeytests";
  public static final String BCN_COUNT_COLUMN = "monitoringbcns";

  /**
   * Same text as the preference column id that selects the group member types column in
   * getActualData and getUINode.
   */
  public static final String GRP_MEM_COLUMN = "grpMemberTypes";

  private static final String TARGET_NAME_DATA_ATTR = "targetNameData";
  private static final String TARGET_NAME_DISP_DATA_ATTR = "displayNameData";
  private static final String TARGET_GUID_DATA_ATTR = "targetGUIDData";
  private static final String TARGET_TYPE_DATA_ATTR = "targetTypeData";
  private static final String TARGET_TYPE_DISP_DATA_ATTR = "typeDisplayNameData";
  private static final String HAS_MEM_STATUS_DATA_ATTR = "hasMemberStatusData";

  private static final String GROUP_MEMBER_TYPE0 = "GROUP_MEMBER_TYPE0";
  private static final String GROUP_MEMBER_TYPE1 = "GROUP_MEMBER_TYPE1";
  private static final String GROUP_MEMBER_TYPE2 = "GROUP_MEMBER_TYPE2";
  private static final String GROUP_MEMBER_TYPE_COUNT0 = "GROUP_MEMBER_TYPE_COUNT0";
  private static final String GROUP_MEMBER_TYPE_COUNT1 = "GROUP_MEMBER_TYPE_COUNT1";
  private static final String GROUP_MEMBER_TYPE_COUNT2 = "GROUP_MEMBER_TYPE_COUNT2";

  private static final String DG_STATUS_DATA_ATTR = "dataGuardStatusData";
  /**
   * Types given to the search bean for the Databases folder. getActualData also shows the type
   * column in case 2 as soon as it sees a row of one of these types.
   */
  private static final String dbTgtTypesSupported[] = {  "microsoft_sqlserver_database", "ibm_db2_database", "sybase_ase", "timesten_imdb" };
  /**
   * Rows of these types are dropped in every target loop of getActualData and in the member type
   * cursor. getAddButtonNode leaves them out of its type choice.
   */
  private static final String dbTgtTypesUnsupported[] = {"oracle_database", "rac_database" };

  /**
   * Form name that the search bean is told to render into. getTargets sets the same literal on the
   * search bean and on the output dictionary.
   */
  private static final String FORM_NAME = "allTargetData";

  /**
   * Request attribute key. setEventProcError and getTargets use a literal with the same text to
   * pass an event error on to rendering.
   */
  private static final String EVENT_PROC_ERROR = "TargetData.EVENT_PROC_ERROR";

  /**
   * Prefixes of ColumnInfo names that tell metric, property and generic columns apart.
   * setupColumns and getUINode use string literals equal to these prefixes.
   */
  private static final String MET_PREFX = "MET_";
  private static final String PROP_PREFX = "PROP_";
  private static final String GEN_PREFX = "GEN_";
  /**
   * Column kind codes. The user preference cursor in getActualData reports 2 for generic columns
   * and 0 for metric columns, and any other value is handled as a property column.
   */
  public static final int METRIC_COL = 0;
  public static final int PROPERTIES_COL = 1;
  public static final int GENERIC_COL = 2;
  private static final String IS_SYSTEM = "is_system";
  private static final String IS_SERVICE = "is_service";
  private static final String IS_GROUP = "is_group";


  /**
   * Runs for the null event, and also at the end of every other handler. It loads the user's
   * displayed folders. With a ctxType it checks that the folder is still displayed, sends the
   * Databases folder elsewhere according to the view option, and sets the help topic. Without a
   * ctxType it takes the first displayed folder: it redirects unless that folder is a system
   * folder whose destination is this targets page.
   */
  public static EventResult doNull(BajaContext bajacontext, Page page, PageEvent pageevent)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("TargetData.doNull");

    ServletContext servletContext = (ServletContext)bajacontext.getService(ServletContext.class, null);
    HttpServletRequest request    = bajacontext.getServletRequest();

    // Check to see if target_data folder specified by subtab preference
    String ctxType = getContextType(page );
    // The subtab preference data keeps the displayed folders under "allDisplayed". The loop below
    // reads "internalFolderName" from each row, and the else branch reads "folderCategory" and
    // "destination" from row 0.
    DictionaryData data = (DictionaryData)SubtabPref.getFolders(servletContext, request);
    GenDataObjectList folderList = (GenDataObjectList)data.selectValue(null, "allDisplayed");

    // With no displayed folders the page renders as it is. When ctxType is also empty, getTargets
    // then returns its own no-folders error with a link to the tab customization page.
    if ( folderList.getLength() == 0 )
      return new EventResult(page );

    if (null != ctxType)
    {
      boolean visible = false;

      // getMax is used as the row bound here. A match on any row sets visible, and the loop keeps
      // scanning the remaining rows after a match.
      int len = folderList.getMax();

      for( int i = 0; i < len; i++ )
      {
        DictionaryData firstRow = (DictionaryData)folderList.getItem( i );
        String intFolderName = (String)firstRow.selectValue(null, "internalFolderName");

        if ((intFolderName != null) && intFolderName.equals( ctxType ) )
          visible = true;
      }

      // A folder the user has since hidden is replaced by All Targets through a redirect, so the
      // new ctxType shows up in the next request. For example, a bookmark carrying ctxType=Groups
      // lands on All Targets once Groups is no longer displayed.
      if (!visible)
      {
        // target_data folder specified by subtab preference not visible
        // from subtab preference so set context type to All Targets page
        ctxType = "All Targets";
        page.setProperty("ctxType", ctxType);
        page = RedirectUtils.getRedirectPage(bajacontext, page);
        return new EventResult(page);
      }

      String viewOption = null;

      // Only the Databases folder has view options. Every other folder skips this block and
      // renders with viewOption still null.
      if( "Databases".equals( ctxType ) )
      {
        viewOption = PageUtil.getDecodedProperty(page, "viewOption");

        //If viewOption is not specified at page level,then get it from preference.
        if (viewOption == null)
        {
          // A failed preference read is ignored, and the method then behaves as if no preference
          // were stored.
          try {
            viewOption = PreferencesUtil.getUserPreferViewOption(bajacontext);
          } catch (SQLException se) {

          }
        }

        // If no preference is found for viewOption, default to the search list and store it
        if( viewOption == null )
        {
          // With no preference, "searchListAdf" becomes the default and is written back so the
          // next request finds it. A failed write is ignored and the default is still used for
          // this request.
          viewOption="searchListAdf";
          try {
            PreferencesUtil.updateUserPreferViewOption(bajacontext, viewOption);
          } catch (SQLException se) {

          }

        }

        // Both view options send the browser to a separate page through RendererUtil, and the page
        // returned is the one RedirectUtils supplies once the response is complete. Any other
        // value falls through and renders the folder page here.
        if( "loadMap".equals( viewOption ) )
        {

          /* Forward to new map page */
          Page newPage = new Page( "/em/faces/dbLoadMap");

          RendererUtil.redirectPage(bajacontext, newPage);

          page = RedirectUtils.getResponseCompletePage();
        }
        else if( "searchListAdf".equals( viewOption ) || "searchList".equals( viewOption ) )
        {

          /* Forward to new list view page */
          String databasesPage = "db-list-dbList";
          Page newPage = new Page("/em/faces/" + databasesPage);

          RendererUtil.redirectPage(bajacontext, newPage);

          page = RedirectUtils.getResponseCompletePage();
        }
      }

      // The help topic depends on ctxType and, for Databases, on viewOption. A redirected
      // Databases request still reaches this call.
      setHelp( bajacontext, page, ctxType, viewOption );
      return new EventResult( page );
    }
    else
    {
      // folder name not specified by subtab preference so
      // forward to first folder specified by user preference
      DataObject firstRow = folderList.getItem( 0 );
      String folderCategory = (String)firstRow.selectValue(null, "folderCategory");

      // A user folder always redirects to its stored destination, whatever that destination is.
      if ( folderCategory.equals("UserFolder") )
      {

        String url = (String)firstRow.selectValue(null, "destination");
        page = RedirectUtils.getRedirectPage(bajacontext, url);
        return new EventResult(page);
      }
      else
      {
        String url = (String)firstRow.selectValue(null, "destination");
        // When the first system folder points back at this targets page, the page renders in place
        // with that folder's internal name as ctxType. Redirecting to itself is avoided.
        if (isTargetsURL( request, url ) )
        {
          String folderName = (String)firstRow.selectValue(null, "internalFolderName");

          page.setProperty("ctxType", folderName);
          setHelp( bajacontext, page, folderName, null );
          return new EventResult( page );
        }
        else
        {
          page = RedirectUtils.getRedirectPage(bajacontext, url);
          return new EventResult(page);
        }
      }
    }

  }

  /**
   * Handles table navigation. "value" is the one-based row to start at, or "all". "source" lets
   * setupDisplayData accept the value only when it came from the targets table. showAll is stored
   * as the string "true" or "false", which isShowAll reads back.
   */
  public static EventResult doGoto(BajaContext bajacontext, Page page, PageEvent pageevent)
  {
    String value = pageevent.getParameter("value");

    if (value != null)
      page.setProperty(TABLE_NAVIGATION_VALUE, value);

    String source = pageevent.getParameter("source");

    if (source != null)
      page.setProperty("source", source);

    boolean showAll = false;

    if ((value != null) && value.equals("all"))
      showAll = true;

    page.setProperty("showAll", showAll + "");

    return doNull( bajacontext, page, pageevent );
  }

  /**
   * Drops this folder's cache entry. The next getTargets call therefore builds a new search bean
   * and reruns the query, and the unconfigured and broken counts are recomputed too.
   */
  public static EventResult doRefresh(BajaContext bajacontext, Page page, PageEvent pageevent)
  {
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(bajacontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheName  = getCacheName(page);
    HttpSession ses   = bajacontext.getServletRequest().getSession();
    cacheManager.resetCachedObject(ses, cacheName);
    return doNull( bajacontext, page, pageevent );
  }

  // Marks the request as a partial refresh of the targets table, then handles it like a normal request.
  public static EventResult doPartialRefresh(BajaContext bajacontext, Page page, PageEvent pageevent)
  {
    // On a cache hit getTargets checks this attribute and runs the cached search bean's query
    // again. Metric columns then reflect edited preferences while the current search is kept.
    HttpServletRequest request = bajacontext.getServletRequest();
    request.setAttribute(PARTIAL_TABLE_REFRESH, TRUE);
    return doNull( bajacontext, page, pageevent );
  }

  /**
   * Stores the clicked column index and its sort state as page properties and marks any cached
   * list unsorted, so sortData applies them on the next render. With no cache entry only the
   * properties are set, and the rebuilt list is sorted along the refresh path.
   */
  public static EventResult doSort(BajaContext bajacontext, Page page, PageEvent pageevent)
  {

    if (m_log.isDebugEnabled())
      m_log.debug("TargetData.doSort()");

    HttpSession ses       = bajacontext.getServletRequest().getSession();
    String sortValue      = pageevent.getParameter("value");
    String sortState      = pageevent.getParameter("state");

    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajacontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheName      = getCacheName(page);

    DictionaryData cacheData = (DictionaryData)cacheMgr.getCachedObject(ses, cacheName);

    if (cacheData != null)
    {

      // The cached TargetListData is the object getTargets reads next. Clearing its flag here is
      // what makes the isSorted check in getTargets call sortData.
      TargetListData ctr = (TargetListData)cacheData.selectValue(null, "targetListData");
      ctr.setSorted(false);
    }

    page.setProperty("value", sortValue);
    page.setProperty("state", sortState);

    return doNull( bajacontext, page, pageevent );
  }



  /**
   * Data provider for the folder page. It returns an error dictionary when event handling failed
   * or no folders exist. Otherwise it gets the TargetListData from the session cache or by running
   * the search, prepares column labels, sort order and the visible rows, and fills the dictionary
   * with the table, search UI, links and render flags. "node" is "okNode" on success and "errNode"
   * on error.
   */
  public static DataObject getTargets(RenderingContext context, String namespaceURI, String name)
  {
    /* The initial request for a target folder page */
    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetData.getTargets(): IN");
    }
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class,null);
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();
    Page page = BajaRenderingContext.getPage(context);

    ContextUtil.getContext(page);
    /* get the current target folder type */
    String ctxType = getContextType(page);
    
    /* get the resource bundle for error messages */
    ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    /* check if event processing failed */
    DictionaryData errData = (DictionaryData)request.getAttribute("TargetData.EVENT_PROC_ERROR");
    // An error stored by setEventProcError during this request is returned before any folder,
    // cache or query work is done.
    if (errData != null)
    {
      return errData;
    }

    /* folder param not specified, get folder list from db */
    if (ctxType == null || ctxType.trim().length() == 0)
    {
      // With no ctxType the folder list decides. If no folders are displayed, the result is an
      // error with a link to the tab customization page. Otherwise All Targets is used and written
      // to the page so later helpers see it.
      DictionaryData data = (DictionaryData) SubtabPref.getFolders(servletContext, request);
      GenDataObjectList folderList = (GenDataObjectList) data.selectValue(null, "allDisplayed");
      if (folderList.getLength() == 0)
      {
        data.put("node", "errNode");
        data.put("errMsg", rb.getString("ERR_NO_FOLDERS"));

        data.put("renderLink", "true");
        data.put("targetListDestPage", PageUtil.getDestination(ServletUtil.getServletContextPath(request, "pref/customTab"), null, null));
        return data;
      }
      else
      {
        ctxType = "All Targets";
        page.setProperty("ctxType", ctxType);
      }
    }

    /* check if target types are registered for the folder */
    String[] targetTypes = IntegrationManager.getFolderTargetTypes(servletContext, ctxType);
    // A folder with no registered target types falls back to All Targets. The page property is
    // updated too, because getCacheName and later helpers read ctxType from the page.
    if (!"All Targets".equals(ctxType) && targetTypes == null)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("No Target types registered for folder: " + ctxType);
      }
      ctxType = "All Targets";
      page.setProperty("ctxType", ctxType);
    }

    // Output dictionary for the page. The error branches fill it with "errNode" data, and the
    // success block fills it with the table and flags.
    DictionaryData data = new DictionaryData();

    /* retrieve the target folder cache data */
    TargetListData ctr = null;
    Integer unconfigTargetsObj = null;
    Integer brokenCAsObj = null;
    boolean dataRefresh = false;
    Exception ex = null;
    String errMsg = "";

    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(bajaContext,
                                                                  "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheName = getCacheName(page);
    DictionaryData cacheData = (DictionaryData) cacheMgr.getCachedObject(session,
                                                                         cacheName);
    // Creation times of this folder's cached entry and of the summary metric preference marker. A
    // marker time of -1 counts as no preference update.
    long cacheTime = cacheMgr.getObjectCreationTime(session, cacheName);
    long prefCreateTime = cacheMgr.getObjectCreationTime(session,
                                                         "SummaryMetricPrefUpdated");
    
    /* target search bean, read from the cache or created below */
    TgtSrchBean tgtSrch = null;

    // The cached entry is used only when it exists and was created after the last summary metric
    // preference update. For example, an entry created at time 100 with preferences updated at 150
    // falls to the rebuild branch, so new metric columns appear.
    if (cacheData != null &&
    /* cache must be newer than the last metric preference update */
      (prefCreateTime == -1 || cacheTime > prefCreateTime))
    {
      ctr = (TargetListData) cacheData.selectValue(null, "targetListData");
      unconfigTargetsObj = (Integer)cacheData.selectValue(null, "unconfigTargets");
      brokenCAsObj = (Integer)cacheData.selectValue(null, "brokenCAs");
      tgtSrch = (TgtSrchBean)cacheData.selectValue(null, "tgtSrchBean");
        
      // A partial refresh reuses the cached search bean's attributes and SQL, queries again, and
      // puts the new list back into the cached entry. The entry keeps its counts and search state.
      if ("true".equals(request.getAttribute("partialTableRefresh")))
      {
        /* partial refresh from edit prefs so get latest metrics data */
        try
        {
          // The attribute map and the SQL statement both come from the search bean as the user
          // last left it.
          HashMap attribsMap = tgtSrch.getSearchAttributes();
          String tgtSrchQuery = tgtSrch.getSqlStmt(bajaContext, page);
          ctr = getTargetData(context, namespaceURI, name, ctxType, tgtSrchQuery, attribsMap);
          dataRefresh = true;
          cacheData.put("targetListData", ctr);
        }
        catch (SQLException e)
        {
          // On SQLException the error text goes into the dictionary and ex stays set, so the
          // rendering block below is skipped and the error dictionary is returned.
          ex = e;
          if (m_log.isEnabledFor(Priority.ERROR))
          {
            m_log.error(e.getMessage(), e);
          }
          data.put("node", "errNode");
          errMsg = MessageFormat.format(rb.getString("ERR_RETRIEVING"), e.toString());
          data.put("errMsg", errMsg);
          data.put("renderLink", "false");
        }
      }
    }
    else /* cache entry not present or stale */
    {
      try
      {
        /* check the type of folder and select appropriate search bean */
        if (ctxType != null && !ctxType.equals("All Targets"))
        {
          // Specific folders and All Targets use two different search bean configurations, named
          // by the third argument.
          tgtSrch = TgtSrchBean.getInstance(bajaContext, page, 
                                            "emSDK.targetSearchSpe");
        }
        else
        {
          tgtSrch = TgtSrchBean.getInstance(bajaContext, page, 
                                            "emSDK.targetSearchGen");
        }
        
        // The search widgets render inside the page form "allTargetData" with their simple and
        // advanced toggle buttons.
        tgtSrch.setShowSimpleAdvancedButtons(true);
        tgtSrch.setFormName("allTargetData");
        
        // The types the search is restricted to depend on the folder: the fixed database types,
        // group types from the repository, system or service types (kept in the cache entry), or
        // the folder's registered types.
        if (ctxType.equals("Databases"))
          tgtSrch.setTargetTypes(dbTgtTypesSupported);
        else if (ctxType.equals("Groups"))
        {
          // Group types are queried on every rebuild and also stored in the cache entry under
          // "grpTargetTypes".
          Object[] grptargetTypes = getGroupTypes(request);
          String[] srchTypes = new String[grptargetTypes.length];
          for (int i=0; grptargetTypes!=null && i < grptargetTypes.length; i++)
            srchTypes[i] = (String)grptargetTypes[i];
          
          tgtSrch.setTargetTypes(srchTypes);
          if (cacheData == null)
            cacheData = new DictionaryData();
          
          cacheData.put("grpTargetTypes", srchTypes);
        }
        else if (ctxType.equals("Systems"))
			{
          // System types are taken from the cache entry when present, so the repository lookup
          // runs only when the entry lacks them.
          String[] srchTypes = null;       
            if(cacheData!=null)
              srchTypes = (String[]) cacheData.selectValue(null, "systemTargetTypes");
          
            if(srchTypes==null)
            {
              Object[] systemTypes = GroupUtil.getSystemTypes(request);
              srchTypes = new String[systemTypes.length];
              for (int i=0; systemTypes!=null && i < systemTypes.length; i++)
                srchTypes[i] = (String)systemTypes[i];
              
              if (cacheData == null)
                cacheData =  new DictionaryData();
              cacheData.put("systemTargetTypes", srchTypes);     
            
            }
          
            tgtSrch.setTargetTypes(srchTypes);
        }
        else if(ctxType.equals("Services"))
		  {
			    String[] srchTypes=null;
                if(cacheData!=null)
                  srchTypes = (String[])cacheData.selectValue(null, "systemTargetTypes");
                if (srchTypes == null)
                {
                  Object[] svctargetTypes = AggSvcUtil.getServiceTypes(request,servletContext);
                  srchTypes = new String[svctargetTypes.length];
                  for(int i=0; svctargetTypes != null && i<svctargetTypes.length;i++)
                      srchTypes[i] = (String)svctargetTypes[i];
                  tgtSrch.setTargetTypes(srchTypes);
                    
                  if (cacheData == null)
                     cacheData =  new DictionaryData();
                  cacheData.put("svcTargetTypes", srchTypes);
                }
		  }
        else
          tgtSrch.setTargetTypes(targetTypes);
        
        // The search bean supplies the attribute map and the generated SQL that getActualData
        // binds into its procedure call.
        HashMap attribsMap = tgtSrch.getSearchAttributes();
        String tgtSrchQuery = tgtSrch.getSqlStmt(bajaContext, page);
        
        ctr = getTargetData(context, namespaceURI, name, ctxType, tgtSrchQuery, attribsMap);
        dataRefresh = true;

        // cacheData can still be null here for folders whose type branch above did not create it.
        if (cacheData == null)
          cacheData =  new DictionaryData();
        
        /* cache the search bean, it contains the info for redisplaying search widgets */
        cacheData.put("tgtSrchBean", tgtSrch);
        cacheData.put("targetListData", ctr);
        // The entry is stored now with the search bean and the list. getTargets stores it again
        // further down, once the counts are known.
        cacheMgr.setCachedObject(session, cacheName, cacheData, 300000);
      }
      catch (SQLException e)
      {
        ex = e;
        if (m_log.isEnabledFor(Priority.ERROR))
        {
          m_log.error(e.getMessage(), e);
        }
        data.put("node", "errNode");
        errMsg = MessageFormat.format(rb.getString("ERR_RETRIEVING"), e.toString());
        data.put("errMsg", errMsg);
        data.put("renderLink", "false");
      }
    }
    
    // The page is built only when a list was obtained without error. Otherwise the error
    // dictionary, or an empty one, is returned at the end.
    if (ex == null && ctr != null)
    {
      // In simple search mode "srchSeparator" is "false", and in advanced mode it is "true".
      if (tgtSrch.inSimpleMode())
        data.put("srchSeparator", "false");
      else
        data.put("srchSeparator", "true");
      
      // The search UI node is rebuilt on every render from the cached or new search bean.
      data.put("tgtSrchUINode", tgtSrch.getUINode(bajaContext, page));
      data.put("formName", "allTargetData");
      /* no error happened in retrieving the list, assume success */
      data.put("node", "okNode");

      /* add column info to the output dictionary */
      data.put("showPolicyViolationColumn", new Boolean(ctr.isShowPolicyViolationsColumn()));
      // Labels must be set before sorting and display. setupDisplayData copies this column info
      // onto the display list, and sortData may look up column names in it.
      setupColumns(bajaContext, page, ctr);
      // a requested service status sort order is applied once with an
      // availability summary comparator, then the column's comparator is restored
      if(ctxType.equals("Services") && PageUtil.getDecodedProperty(page, "serviceSortOrder")!= null)
      {
			String currSortValue = page.getProperty("value");
			String statusSortType = PageUtil.getDecodedProperty(page, "serviceSortOrder");
			// getColumnIndex returns -1 when the list has no GEN_availability column. In that case
			// the one-off status sort below is skipped.
			int statusColumnIndex = ctr.getActualData().getColumnIndex("GEN_availability");
			// Applies only while no sort column has been chosen. The page "value" is pointed at
			// the status column, so that sortData's page-property path sorts that column with the
			// temporary comparator.
			if(currSortValue==null && statusColumnIndex!=-1) { // sort the status column in the retrieved data
				page.setProperty("value", statusColumnIndex+"");	
				AvailabilitySummaryComparator statusSummComp = new AvailabilitySummaryComparator("currentStatusCode",statusSortType);
				Comparator oldComparator = ctr.getActualData().getColumnInfo()[statusColumnIndex].comparator;
				ctr.getActualData().getColumnInfo()[statusColumnIndex].comparator = statusSummComp;
				// Resetting the sort state and setting dataRefresh to false sends sortData down
				// the page-property path instead of the default-column path.
				ctr.getActualData().setSortState(-1, false);
				dataRefresh = false;
				ctr.setSorted(false);
				sortData(bajaContext, page, ctr, dataRefresh);
				// Marks the list sorted so that the isSorted check below keeps this order instead
				// of sorting again.
				ctr.setSorted(true);
        // The column's own comparator is restored, so later clicks on the status column sort it
        // the normal way.
        ctr.getActualData().getColumnInfo()[statusColumnIndex].comparator = oldComparator;
				ctr.getActualData().setSortState(-1, false);
				// Set to null so that the requested service status order is applied only once.
				page.setProperty("serviceSortOrder", null);
			}
      }

      // Skipped when the list is already sorted, for example on a navigation click that reuses the
      // cached entry without a sort event.
      if (!ctr.isSorted())
      {
        /* sort the data */
        sortData(bajaContext, page, ctr, dataRefresh);
      }
      /* setup data to display the current page, take care of sort order */
      setupDisplayData(bajaContext, page, ctr);

      /* use display name instead of internal name from OOB prefs */
      String header = SubtabPref.getFolderName(servletContext, request,
                                               ctxType);
      // A folder without a display name renders nothing: "renderPage" is "false" and the method
      // returns before the table, counts and links are built.
      if (header != null &&
          !header.trim().equals(""))
      {
        data.put("header", header);
        data.put("title", MntrUtil.getFormattedPageTitle(request, header));
      }
      else
      {
        data.put("renderPage", "false");
        return data;
      }

      String anchor = "";
      // With more than 25 rows, and show all off, the page jumps to the table anchor. 25 is also
      // the page size setupDisplayData uses.
      if (ctr.getListMax() > 25 && !TargetData.isShowAll(page))
      {
        anchor = "#table_top";
        data.put("anchor", "table_top");
      }
      
      // Set when getActualData read one row past the repository row limit. The message text comes
      // from SearchUtil.
      if(ctr.isExceededMaxNumRows())
      {
        data.put("exceededMaxNumRows",Boolean.TRUE);
        data.put("exceededMaxRowsErrMsg", SearchUtil.getMaxRowsExceededMsg(servletContext,request,null));
      }

      /* view options are not rendered */
      data.put("renderViewOptions", Boolean.FALSE);

      // The view option comes from the page. If the page has none, it comes from the user
      // preference, but only when the database integration class can be loaded.
      String viewOption = PageUtil.getDecodedProperty(page, "viewOption");
    
      if (viewOption == null)
      {
        try
        {
          // check if the DB Subsystem code is loaded
          Class.forName("oracle.sysman.db.adm.intg.DBAdminIntegration");
          // Class.forName throws when the integration class is absent, so the catch below sets
          // "searchList" without reading any preference.
          viewOption = PreferencesUtil.getUserPreferViewOption(context);
        }
        catch (Exception e)
        {
          viewOption = "searchList";
        }
      
        // A first visit with no stored preference records "loadMap". A failed write is ignored.
        if (viewOption == null)
        {
          /* First time through, no preference set yet */
          viewOption = "loadMap";
          try
          {
            PreferencesUtil.updateUserPreferViewOption(context, viewOption);
          }
          catch (SQLException e)
          {
            /* failure to store the preference is ignored */
          }
        }
      
      }
 
      //always true
      data.put("renderSearch", Boolean.TRUE);
      data.put("renderTable", Boolean.TRUE);
      data.put("renderLoadMap", Boolean.FALSE);
      data.put("renderAvailLegend", Boolean.TRUE);
      
      // The table is built from the display list that setupDisplayData just prepared, so it holds
      // only the visible rows.
      data.put("table", getUINode(bajaContext, page, ctr));
      
      /* get the counts of unconfigured targets and broken composite applications
       * for the links displayed at the bottom of the page.
       */

      Map objects = new HashMap(2);
      
      // Counts are recomputed when either one is missing from the cache. getCounts reports counts
      // of zero or less as null, so such counts are never cached and are queried again on the next
      // render.
      if (unconfigTargetsObj == null || brokenCAsObj == null)
      {
        // calculate the counts if the cached data does not contain them
        objects = getCounts(bajaContext, page, ctr);
        unconfigTargetsObj = (Integer)objects.get("numUnconfigTargets");
        brokenCAsObj = (Integer)objects.get("numBrokenCA");
      }
      
      if (unconfigTargetsObj != null)
      {
        UINode node = getUnconfigTargetsNode(bajaContext, page, ctr,
                                             unconfigTargetsObj);
        if (node != null)
        {
          data.put("unconfigLink", node);
        }
        // cacheData is non-null here. Both branches that can leave ctr set either read the entry
        // from the cache or created it.
        cacheData.put("unconfigTargets", unconfigTargetsObj);
      }
      if (brokenCAsObj != null)
      {
        UINode node = getBrokenCAsNode(bajaContext, page, ctr, brokenCAsObj);
        if (node != null)
        {
          data.put("brokenCAsLink", node);
        }
        cacheData.put("brokenCAs", brokenCAsObj);
      }
      
      /* add the tooltip for group targets */
      if (ctr.getType() == 5)
        data.put("renderGroupsToolTip", Boolean.TRUE);

      // These case numbers come from getActualData through setType. Cases 5, 1 and 7 get the
      // asterisk tooltip, and only case 5 gets the groups tooltip.
      if (ctr.getType() == 5 ||
          ctr.getType() == 1 ||
          ctr.getType() == 7)
        data.put("renderGroupsAstericToolTip", Boolean.TRUE);
      /* cache the data together with the computed counts */
      cacheMgr.setCachedObject(session, cacheName, cacheData, 300000);
      if (m_log.isDebugEnabled())
      {
        m_log.debug("TargetData.getTargets(): OUT");
      }

      /* Begin: Related links code */
      data = getRefreshButtonData(bajaContext,request,page,tgtSrch, data);
      // Related links are requested for the folder and page type. The Databases folder never
      // requests any and gets an empty row.
      HashMap prop = new HashMap();
      prop.put("ctxType",ctxType);
      prop.put("pageType","TARGET_FOLDER");
    
      Link[] relatedLinks = null;
    
      if (!"Databases".equals(ctxType))
        relatedLinks = IntegrationManager.getRelatedLinks(servletContext,request,"TARGET_FOLDER", prop);
    
      UINode reLinkBean;
    
      // With no links an empty RowLayoutBean is used, so "relatedLinks" is always present in the
      // dictionary.
      if (relatedLinks == null)
        reLinkBean = new RowLayoutBean();
      else
        reLinkBean = getRelatedLinkBean(relatedLinks, request.getLocale());
    
      data.put("relatedLinks", reLinkBean);
    
      return data;
    }
    
    return data;
  }
    
  /**
   * Builds the same error dictionary shape that getTargets returns and stores it on the request.
   * getTargets returns it first thing during rendering of that request.
   */
  private static void setEventProcError(BajaContext bajaContext, String msg)
  {
    DictionaryData data = new DictionaryData();

    data.put("node", "errNode");
    data.put("errMsg", msg);
    data.put("renderLink", "false");

    bajaContext.getServletRequest().setAttribute("TargetData.EVENT_PROC_ERROR", data);
  }
  
  /* Utility function to set column info on either actual of presentation data
   * depending on whether a filter is in effect.
   */
  private static void setColumnInfo(TargetListData ctr, ColumnInfo[] columnInfoArray)
  {
    // Column info goes on the actual list when one exists, and otherwise on the presentation list,
    // which is the one that holds the rows in that case.
    if (ctr.getActualData() != null)
    {
      ctr.getActualData().setColumnInfo(columnInfoArray);
    }
    else
    {
      ctr.getData().setColumnInfo(columnInfoArray);
    }
  }
  
  /* handles target search events, then refreshes the page */
  public static EventResult doOthers(BajaContext bajaContext, Page page, PageEvent event)
  {
    // Search events are handled first. A ServletException or IOException is logged, stored as an
    // event error for getTargets to show, and ends the event with a null result. Every other path,
    // search event or not, goes through doRefresh, which clears the cache so the next render runs
    // the search again.
    if (m_log.isDebugEnabled())
      m_log.debug("TargetData.doOthers");

    TgtSrchBean tgtSrch = null;
    if (TgtSrchBean.tgtSrchEvent(bajaContext, page))
    {
      try
      {
        tgtSrch = TgtSrchBean.handleEvent(bajaContext, page);
      }
      catch (ServletException e)
      {
        m_log.error(e.getMessage(), e);
        setEventProcError(bajaContext, e.getMessage());
        return null;
      }
      catch (IOException e)
      {
        m_log.error(e.getMessage(), e);
        setEventProcError(bajaContext, e.getMessage());
        return null;
      }
    }
    return doRefresh(bajaContext, page, event);
  }
  
  /**
   * Takes the BajaContext and Page out of the rendering context and passes ctxType, search SQL and
   * attributes on to getActualData. namespaceURI and name are not passed on.
   */
  private static TargetListData getTargetData(RenderingContext context, String namespaceURI, 
                                              String name, String ctxType,
                                              String tgtSrchQuery, HashMap attribsMap)
    throws SQLException
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);

    TargetListData ctr = null;
    ctr = getActualData(bajaContext, page, ctxType, tgtSrchQuery, attribsMap);
    return ctr;
  } 

/**
 * Builds the target list data for a folder, reading the summary cursors and
 * filling the rows, column headers and member type details.
 */

	private static TargetListData getActualData(BajaContext bajaContext, Page page, String ctxType,
			String tgtSrchQuery, HashMap attribsMap) throws SQLException
	{
		// Runs emd_mntr.get_targets_summary once and turns its cursors into a TargetListData:
		// column headers from the preference cursor, property, severity and value maps keyed by
		// target GUID, and one DictionaryData per row. The case number out parameter chooses the
		// cursors and row keys and is stored with setType, so later methods branch on the same
		// value. All cursors, statements and the connection are closed in the finally block,
		// whatever branch ran.
		ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
		HttpServletRequest request = bajaContext.getServletRequest();
		request.getSession();
		ContextUtil.getContext(page);
		// Overwritten by out parameter 11 after execute. The 1 here only matters until the call
		// returns.
		int caseNumber = 1;
		Vector newColNames = new Vector();
		HashMap colMapping = new HashMap();
		HashMap colNamesMapping = new HashMap();
		HashMap metricMapping = new HashMap();
		HashMap metricSevs = new HashMap();
		HashMap metricValues = new HashMap();
		HashMap racDBAvailSum = new HashMap();
		ArrayList colHeadersList = new ArrayList();
		Map genColMap = new HashMap();
		Map propMap = new HashMap();
		HashMap propVals = null;
		// The name column is always header entry 0. The type column may be inserted at index 1
		// after the cursors are read.
		ColumnInfo colInfo = new ColumnInfo ("GEN_targetName" ,
				null, new TargetNameComparator (), true) ;
		colHeadersList.add (colInfo) ;
		GenDataObjectList actualDataList =
			new GenDataObjectList (false) ;
		boolean showTypeColumn = false;
		boolean showPolicyViolationsColumn = false;
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		PreparedStatement racStmt = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(bajaContext,
				ConnectionService.class.getName());
		// Repository row limit. The target loops below read one extra row to tell whether the
		// limit was exceeded.
		int maxRows = SearchUtil.getMaxNumRows(servletContext);
		int numRecords = 0;
		ResultSet userPrefColCur = null;
		ResultSet metricSevsCur = null;
		ResultSet metricValsCur = null;
		ResultSet targetsCur = null;
		ResultSet racDBAvailSumCur = null;
		ResultSet propValsColsCur = null;
		ResultSet memberTypeCur = null;

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Internal folder name: " + ctxType);
		}

		// The folder's types are looked up again from ctxType. An unregistered folder falls back
		// to All Targets with an empty type array, which is still bound as parameter 1.
		String targetTypes[] =
			IntegrationManager.getFolderTargetTypes (servletContext, ctxType);
		/* If there is no folder (target type) registered, use all targets */
		if (null == targetTypes)
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("No Target types registered for folder: " + ctxType);
			}
			ctxType = "All Targets";
			page.setProperty("ctxType", ctxType);
			targetTypes = new String[0];
		}

		if (m_log.isDebugEnabled())
		{
			for (int i = 0; i < targetTypes.length; i++)
			{
				m_log.debug("Target types registered for folder: " + ctxType + ": " + targetTypes[i]);
			}
		}

		// Extract these attributes from the attributes map only if passed in.
		String srchTargetName  = null;
		String srchLocation    = null;
		String srchLob         = null;
		String srchDeployment  = null;
		String srchComment     = null;
		String srchContact     = null;
		String[] srchTargetTypes = null;
		String searchMode = null;

		// The search bean keys its attributes by label names. With a null map every search field
		// stays null and is bound as SQL NULL below.
		if (attribsMap != null)
		{
			srchTargetName = (String) attribsMap.get("LBL_TGT_NAME");
			srchLocation   =	(String) attribsMap.get("LBL_LOCATION");
			srchLob        = (String) attribsMap.get("LBL_LINE_OF_BUS");
			srchDeployment = (String) attribsMap.get("LBL_DEPLOYMENT");
			srchComment    = (String) attribsMap.get("LBL_COMMENT");
			srchContact    = (String) attribsMap.get("LBL_CONTACT");
			searchMode     = (String) attribsMap.get("searchMode");
			srchTargetTypes = (String[])attribsMap.get("LBL_TGT_TYPE");
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("TargetData.getActualData:: srchTargetName =<" +
					srchTargetName + ">:srchLocation =<" + srchLocation
					+ ">:srchLob =<" + srchLob + ">:srchDeployment =<"
					+ srchDeployment + ">:srchComment =<" + srchComment
					+ ">:srchContact =<" + srchContact + ">:searchMode = <" +
					searchMode + ">");

			m_log.debug("TargetData.getActualData:: target types =");

			if (srchTargetTypes != null)
			{
				for (int i = 0; i < srchTargetTypes.length; i++)
				{
					m_log.debug("<" + srchTargetTypes[i] + ">");
				}
			}
		}

		try
		{
			conn = (OracleConnection) connSrv.getConnection(request);
			// Parameters 1 to 10 are inputs and 11 to 17 are outputs, in the order listed. The
			// later getInt(11) and getCursor(12) to getCursor(17) calls depend on this order.
			String query = "begin emd_mntr.get_targets_summary(" +
				"folder_types_in => ?, " +
				" search_query_in => ?, " +
				" search_mode_in  => ?, " +
				" tgt_types_srch_lst_in => ?, " +
				" target_name_in => ?, " +
				" location_in => ?, " +
				" lob_in => ?, " +
				" deployment_in  => ?, " +
				" comment_in => ?, " +
				" contact_in => ?, " +
				"case_number_out => ?, " +
				" user_prefs_cur_out => ?, " +
				" metric_sevs_cur_out => ?, " +
				" metric_vals_cur_out => ?, " +
				" targets_cur_out => ?, " +
				" prop_vals_cur_out => ?, " +
				" member_type_cur_out =>?); end;";
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			// Fetch size hint set on the statement before any cursor is read.
			stmt.setFetchSize(100);
			if (m_log.isDebugEnabled())
			{
				if (tgtSrchQuery != null)
				{
					m_log.debug("TargetData.getActualData:: tgtSrchQuery is not null");
				}
				else
				{
					m_log.debug("TargetData.getActualData:: tgtSrchQuery is null");
				}

				m_log.debug("TargetData.getActualData:: Query: " + query);
			}

			stmt.clearParameters();
			// Both array parameters are built from the repository collection type
			// SMP_EMD_STRING_ARRAY.
			ArrayDescriptor targetTypeDesc = ArrayDescriptor.
				createDescriptor("SMP_EMD_STRING_ARRAY", conn);

			/* Folder/collector target types */
			ARRAY targetTypeArray =
				new ARRAY(targetTypeDesc, conn, targetTypes);

			/* Search targetTypes for a folder */
			ARRAY srchTargetTypeArray = null;

			// A search type array is built only when the user's type list has a non-null first
			// entry.
			if (srchTargetTypes != null && srchTargetTypes[0] != null)
			{
				ArrayDescriptor srchTargetTypeDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
				srchTargetTypeArray = new ARRAY(srchTargetTypeDesc,
						conn, srchTargetTypes);
			}

			// index is advanced after each bind, so parameter positions follow the order of the
			// calls below.
			int index = 1;
			stmt.setARRAY(index++, targetTypeArray);
			stmt.setString(index++, tgtSrchQuery);
			stmt.setString(index++, searchMode);

			// When no usable search types were given (null, or a first entry that is empty or
			// null), parameter 4 receives an empty collection instead of NULL.
			if (srchTargetTypes != null && (!"".equals(srchTargetTypes[0])) && srchTargetTypes[0] != null)
			{
				stmt.setARRAY(index++, srchTargetTypeArray);
			}
			else
			{
				// Pass an empty array
				stmt.setArray(index++, JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", new STRUCT[0]));
			}

			// Each text search field is bound as a VARCHAR NULL when absent, and as the entered
			// text otherwise.
			if (srchTargetName == null)
				stmt.setNull(index++, java.sql.Types.VARCHAR);
			else
				stmt.setString(index++, srchTargetName);

			if (srchLocation == null)
				stmt.setNull(index++, java.sql.Types.VARCHAR);
			else
				stmt.setString(index++, srchLocation);

			if (srchLob == null)
				stmt.setNull(index++, java.sql.Types.VARCHAR);
			else
				stmt.setString(index++, srchLob);

			if (srchDeployment == null)
				stmt.setNull(index++, java.sql.Types.VARCHAR);
			else
				stmt.setString(index++, srchDeployment);

			if (srchComment == null)
				stmt.setNull(index++, java.sql.Types.VARCHAR);
			else
				stmt.setString(index++, srchComment);

			if (srchContact == null)
				stmt.setNull(index++, java.sql.Types.VARCHAR);
			else
				stmt.setString(index++, srchContact);

			// One NUMBER output (the case number) and six cursors, registered at positions 11 to
			// 17.
			stmt.registerOutParameter(index++, OracleTypes.NUMBER);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.execute();
			// The case number is read right after execute. Every section below branches on it, and
			// ctr keeps it for the later methods.
			caseNumber = stmt.getInt (11);

			String mainTargetType = null;

			if (caseNumber == 2 || caseNumber == 3)
			{
				mainTargetType = targetTypes[0] ;
			}

			// First get user preference columns
			try
			{
				// Each preference row has a col_type and up to five id fields. What each id means
				// depends on the type.
				userPrefColCur = (ResultSet) stmt.getCursor (12);
				int colId1Idx =
					userPrefColCur.findColumn ("col_id_p1");
				int colId2Idx =
					userPrefColCur.findColumn ("col_id_p2");
				int colId3Idx =
					userPrefColCur.findColumn ("col_id_p3");
				int colId4Idx =
					userPrefColCur.findColumn ("col_id_p4");
				int colId5Idx =
					userPrefColCur.findColumn ("col_id_p5");
				int colColType =
					userPrefColCur.findColumn ("col_type");
				// Used only for the Em2go app, where at most one of the perf and usage alert
				// columns gets a header.
				boolean alertColInserted = false;

				String colId;
				String metGUID;
				String metName;
				String metColumn;
				String metShortName;
				String metShortNameNLSId;
				String nlsId;
				String displayName;

				while (userPrefColCur.next ())
				{
					int colType = userPrefColCur.getInt (colColType);

					// Generic column: colId names a built-in column and decides its ColumnInfo
					// name and comparator.
					if (colType == 2)
					{
						colId = userPrefColCur.getString (colId1Idx) ;

						if ("availability".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_" + colId, null,
									new AvailabilityComparator (), false) ;
						}
						else if ("status".equals(colId))
						{
							// "status" is stored under the availability name. Both preference ids
							// therefore produce the single GEN_availability column, and genColMap
							// records "availability".
							colId = "availability";
							colInfo = new ColumnInfo ("GEN_" + colId, null,
									new AvailabilityComparator (), false) ;
						}
						else if ("substatus".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_" + colId, null,
									new AvailabilitySubStatusComparator (),
									false);
						}
						else if ("alerts".equals(colId))
						{
							// The alerts column is followed by three "GEN_" entries, four header
							// entries in all. getUINode finds no UI node for "GEN_" and skips
							// them, while the host and database incidents group uses four leaf
							// columns.
							colInfo = new ColumnInfo ("GEN_" + colId, null,
									new IncidentsComparator(), false);
							// Add the alerts column followed by three dummy columns
							colHeadersList.add (colInfo) ;
							// Add the first dummy
							colInfo = new ColumnInfo ("GEN_",
									(String)null, null, false);
							colHeadersList.add (colInfo) ;
							// Add the second dummy
							colInfo = new ColumnInfo ("GEN_",
									(String)null, null, false);
							colHeadersList.add (colInfo) ;
							// The third dummy is added below
							colInfo = new ColumnInfo ("GEN_",
									(String)null, null, false);
						}
						else if ("policyviolation".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_" + colId, null,
									new PolicyViolationComparator(),
									false);
						}
						else if ("policycompliance".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_" + colId, null,
									new NamedValueComparator (
											"policyComplianceScore"), false);
						}
						else if ("grpMemberTypes".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_" + colId, (String)null,
									null, false);
						}
						else if ("systemkeycompnts".equals(colId))
						{
							// systemkeycompnts adds three header entries (name, status, alerts),
							// which getUINode fills from one nested column group. genColMap
							// records only "systemkeycompnts".
							colInfo = new ColumnInfo ("GEN_systemNameKey", null,
									new NamedStringComparator ("systemNameKey"), false);
							colHeadersList.add (colInfo);
							colInfo = new ColumnInfo ("GEN_systemStatusNameKey", null,
									new AvailabilityGroupComparator("systemUpNameKey","systemDownNameKey",
											"systemBlackoutNameKey",null, "systemUnknownNameKey", "systemErrNameKey",
											"systemUnreachableNameKey","systemAgDownNameKey"), false);
							colHeadersList.add (colInfo);
							colInfo = new ColumnInfo ("GEN_systemAlertsNameKey", null,
									new AlertComparator("systemCriticalNameKey","systemWarningNameKey"), false);

						}
						else if ("systemkeytests".equals(colId))
						{
							// systemkeytests adds two header entries, matching the two leaf
							// columns of the tests group in getUINode.
							colInfo = new ColumnInfo ("GEN_testStatusNameKey", null,
									new AvailabilityGroupComparator("testUpCountKey","testDownCountKey", null,
											"testUnknownCountKey"), false);
							colHeadersList.add (colInfo);
							colInfo = new ColumnInfo ("GEN_testAlertsNameKey", null,
									new AlertComparator("testCriticalNameKey", "testWarningNameKey"), false);
						}
						else if ("monitoringbcns".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_monitoringBcnsCol", null,
									new NamedValueComparator ("monitoringBcnsCountKey"), false);
						}
						// Perf and usage alert columns
						else if (!EMServletUtil.isEm2goApp (request))
						{
							// Outside the Em2go app, the perf and usage alert columns each get
							// their own header with an alert comparator over their critical and
							// warning counts.
							if("perfAlertsColumn".equals(colId))
								colInfo = new ColumnInfo ("GEN_" + colId,
										null,
										new AlertComparator("perfCriticalCountNameKey","perfWarningCountNameKey"),
										false);
							else if("usageAlertsColumn".equals(colId))
								colInfo = new ColumnInfo ("GEN_" + colId,
										null,
										new AlertComparator("usageCriticalCountNameKey","usageWarningCountNameKey"),
										false);
						}
						else
						{
							// Only one alert column is added for the Em2go application
							if (alertColInserted)
							{
								// In the Em2go app, once one alert column is in, any later column
								// reaching this branch is only recorded in genColMap and gets no
								// header.
								genColMap.put (colId, colId);
								continue;
							}
							else if ("perfAlertsColumn".equals(colId) || "usageAlertsColumn".equals(colId))
							{
								// The first perf or usage column in the Em2go app sets the flag
								// and is added below like any other generic column.
								alertColInserted = true;

								if("perfAlertsColumn".equals(colId))
									colInfo = new ColumnInfo ("GEN_" + colId,
											null,
											new AlertComparator("perfCriticalCountNameKey","perfWarningCountNameKey"),
											false);
								else if("usageAlertsColumn".equals(colId))
									colInfo = new ColumnInfo ("GEN_" + colId,
											null,
											new AlertComparator("usageCriticalCountNameKey","usageWarningCountNameKey"),
											false);
							}
						}

						// Every generic branch that does not continue ends here. The header is
						// added and the id recorded, and genColMap is how getUINode learns which
						// built-in columns the user chose.
						colHeadersList.add (colInfo) ;
						genColMap.put (colId, colId);
					}
					else if (colType == 0)
					{
						// Metric column: ids 1 to 5 are the metric GUID, metric name, metric
						// column, short name and the short name's NLS id.
						metGUID = userPrefColCur.getString (colId1Idx);
						metName = userPrefColCur.getString (colId2Idx);
						metColumn = userPrefColCur.getString (colId3Idx);
						metShortName = userPrefColCur.getString (colId4Idx);
						metShortNameNLSId = userPrefColCur.getString (colId5Idx);
						newColNames.addElement (metShortName);
						// colMapping (metric GUID to short name) drives the per-row metric
						// lookups. colNamesMapping keeps the NLS id that setupColumns uses for the
						// label.
						colMapping.put (metGUID, metShortName);

						if (metShortNameNLSId !=null)
							colNamesMapping.put (metShortName, metShortNameNLSId);

						// The metric name and column are joined with a bar. For example, name
						// "Load" and column "cpuUtil" are stored as "Load|cpuUtil", and
						// setupDisplayData splits them back for the detail link.
						StringBuffer sbMetricmap = new StringBuffer();
						sbMetricmap.append(metName+"|"+metColumn);
						String strmap = sbMetricmap.toString();
						metricMapping.put (metGUID, strmap);
						colInfo = new ColumnInfo ("MET_" + metShortName,
								metShortName,
								new NamedValueAndSevComparator (metShortName),
								false);
						colHeadersList.add (colInfo);
					}
					else // Property column type
					{
						// Property column: id 1 is the property name, id 2 the display name and id
						// 3 its NLS id. propMap keeps [nlsId, displayName] under the property
						// name.
						colId = userPrefColCur.getString (colId1Idx);
						nlsId = userPrefColCur.getString (colId3Idx);
						displayName = userPrefColCur.getString (colId2Idx);

						/* Special comparator to support version property */
						if ("DBVersion".equals(colId))
						{
							// DBVersion sorts with VersionComparator. All other properties sort as
							// strings through NamedStringComparator.
							colInfo = new ColumnInfo ("PROP_" + colId,
									displayName, new VersionComparator (
											"PROP_DBVersion"), false);
						}
						else
						{
							colInfo = new ColumnInfo ("PROP_" + colId,
									displayName, new NamedStringComparator (
											"PROP_" + colId), false);
						}

						colHeadersList.add (colInfo) ;
						String propDisp[] = new String[2];
						propDisp[0] = nlsId;
						propDisp[1] = displayName;
						propMap.put (colId, propDisp);
					}
				}
			}
			catch (Exception e)
			{
				// Handles the case where the cursor
				// userPrefColCur is null.
				if (m_log.isDebugEnabled())
				{
					// Any exception while reading the preference cursor is logged at debug level
					// only. The headers added so far are kept, and the method goes on with them.
					m_log.debug(
							"TargetData.getActualData:: " +
							"userPrefColCur cursor is null");
				}
			}

			// Third, get prop vals
			String str;
			String strpropVal;
			String strVal;
			String strMet;
			StringBuffer sbVal;
			StringBuffer sbMet;
			StringBuffer sbpropVal;
			StringBuffer sbpropName;
			StringBuffer sbtargetKey;

			// Property values are keyed by target GUID followed directly by property name. For
			// example, GUID "AB12" and property "Owner" give "AB12Owner", and the row loops
			// rebuild the same key.
			propValsColsCur = (ResultSet) stmt.getCursor (16);
			int targetGUIDIdx = propValsColsCur.findColumn (
					"target_guid");
			int propNameIdx =
				propValsColsCur.findColumn ("property_name");
			int propValIdx =
				propValsColsCur.findColumn ("property_value");
			propVals = new HashMap ();

			while (propValsColsCur.next ())
			{
				String tgtGuid = propValsColsCur.getString (targetGUIDIdx);
				String propName = propValsColsCur.getString (propNameIdx);
				String propValue = propValsColsCur.getString (propValIdx);
				StringBuffer sbpropValCol = new StringBuffer(tgtGuid);
				sbpropValCol.append(propName);
				String strpropValCol = sbpropValCol.toString();
				propVals.put (strpropValCol, propValue);
			}

			// Member type lists keyed by "target name|target type". Only cases 5 and 7 fill this
			// map.
			HashMap memberMap = new HashMap();

			// Retrieve member details here
			if (caseNumber == 5 || caseNumber == 7)
			{
				try
				{
					// A SQLException while reading this cursor is swallowed below, and the rows
					// then show empty member columns.
					memberTypeCur = (ResultSet) stmt.getCursor (17);
					int mTargetNameIdx = memberTypeCur.findColumn("target_name");
					int mTargetTypeIdx = memberTypeCur.findColumn("target_type");
					int memberTypeIdx = memberTypeCur.findColumn("member_type");
					int memberTypeDispIdx = memberTypeCur.findColumn("member_type_display");
					int memberTypeCountIdx = memberTypeCur.findColumn("member_type_count");
					String tName = null;

					String  tType = null;
					String mType = null;
					String mTypeDisplay = null;
					int mTypeCount = 0;
					ArrayList memberList = null;

					while (memberTypeCur != null && memberTypeCur.next())
					{
						tName = memberTypeCur.getString(mTargetNameIdx);
						tType = memberTypeCur.getString(mTargetTypeIdx);

						// Ignore unsupported database member target types
						if (Arrays.asList(dbTgtTypesUnsupported).contains(tType))
						{
							continue;
						}

						mType = memberTypeCur.getString(memberTypeIdx);
						mTypeDisplay = memberTypeCur.getString(memberTypeDispIdx);
	
						// An empty or null member display name falls back to the internal member
						// type.
						if (mTypeDisplay == null || "".equals(mTypeDisplay))
						{
							mTypeDisplay = mType;
						}
	
						mTypeCount = memberTypeCur.getInt(memberTypeCountIdx);
						// Entries are collected per group in cursor order. The row loop looks them
						// up with the same "name|type" key.
						memberList = (ArrayList) memberMap.get(tName + "|" + tType);
	
						if (memberList == null)
						{
							memberList = new ArrayList ();
							TargetType memberType = new TargetType();
							memberType.setType(mType);
							memberType.setTypeDisplayName(mTypeDisplay);
							memberType.setTargetCount(mTypeCount);
							memberList.add(memberType);
							memberMap.put(tName+"|"+tType, memberList);
						}
						else
						{
							TargetType memberType = new TargetType();
							memberType.setType(mType);
							memberType.setTypeDisplayName(mTypeDisplay);
							memberType.setTargetCount(mTypeCount);
							memberList.add(memberType);
						}
					}
				}
				catch( SQLException e)
				{
				}
			}

			// Any case number other than 1, 3, 4, 5, 6 and 7 takes this branch. It reads
			// severities and metric values and fills the metric cells of each row, and the code
			// inside tests for case 2.
			if (caseNumber != 1 && caseNumber != 4 && caseNumber != 5 && caseNumber != 7 && caseNumber != 6 && caseNumber != 3)
			{
				// Fourth, get metric severities
				metricSevsCur = (ResultSet) stmt.getCursor (13);

				while (metricSevsCur != null && metricSevsCur.next ())
				{
					// The severity map key is target GUID followed by metric GUID, which the row
					// loop rebuilds from colMapping.
					String tgtGUID = metricSevsCur.getString ("target_guid");
					String metGUID = metricSevsCur.getString ("metric_guid");
					int curSev = metricSevsCur.getInt ("severity_code");
					StringBuffer sbmetSev = new StringBuffer(tgtGUID);
					sbmetSev.append(metGUID);
					String strMetSev = sbmetSev.toString();
					metricSevs.put (strMetSev, new Integer(curSev));
				}

				// Fifth, get metric values
				metricValsCur = (ResultSet) stmt.getCursor (14) ;
				StringBuffer sbMetVal =new StringBuffer();
				String strMetval = null;

				while (metricValsCur != null && metricValsCur.next ())
				{
					String tgtGUID = metricValsCur.getString ("target_guid");
					String metGUID = metricValsCur.getString ("metric_guid");
					String curValue = metricValsCur.getString ("value");

					// Rows with a null metric value are skipped, so those targets show "-" for
					// that metric.
					if (curValue != null)
					{
						sbMetVal = new StringBuffer(tgtGUID);
						sbMetVal.append(metGUID);
						strMetval = sbMetVal.toString();
						// Values are formatted as numbers for the client locale before they are
						// stored, so the display shows them exactly as kept here.
						Locale locale =
							NLSUtil.getClientLocale (request);
						metricValues.put (strMetval,
								NLSUtil.formatNumber (
										locale, curValue));
					}
				}

				// Collect RAC availability info
				if (caseNumber == 2 &&
						ctxType.equals("Databases"))
				{
					// Get sum of availability of instances of rac database
					// via gc_assoc_instances view

					racStmt = conn.prepareStatement(
							"SELECT rac.target_guid composite_target_guid, " +
							"SUM(decode(current_status, 1, 1, 0)) upcount, " +
							"count(*) totalcount " +
							"FROM mgmt_current_availability a, mgmt_targets rac, " +
							"     gc_assoc_instances racinst, mgmt_targets inst " +
							"WHERE rac.target_guid = racinst.source_me_guid " +
							"AND racinst.assoc_type = 'cluster_contains' " +
							"AND racinst.dest_me_guid = inst.target_guid " +
							"AND inst.target_guid = a.target_guid " +
							"AND rac.target_type = 'rac_database' " +
							"AND inst.target_type = 'oracle_database' " +
							"GROUP BY rac.target_guid");
					racStmt.setFetchSize(100);

					if (m_log.isDebugEnabled())
					{
						m_log.debug (
								"Rac instances availability: " +
								"SELECT rac.target_guid composite_target_guid, " +
								"SUM(decode(current_status, 1, 1, 0)) upcount, " +
								"count(*) totalcount " +
								"FROM mgmt_current_availability a, mgmt_targets rac, " +
								"     gc_assoc_instances racinst, mgmt_targets inst " +
								"WHERE rac.target_guid = racinst.source_me_guid " +
								"AND racinst.assoc_type = 'cluster_contains' " +
								"AND racinst.dest_me_guid = inst.target_guid " +
								"AND inst.target_guid = a.target_guid " +
								"AND rac.target_type = 'rac_database' " +
								"AND inst.target_type = 'oracle_database' " +
								"GROUP BY rac.target_guid");
					}

					// Only for case 2 in the Databases folder: the instances that are up and in
					// total are counted per rac_database GUID by a separate query.
					racDBAvailSumCur = racStmt.executeQuery();

					if (racDBAvailSumCur != null)
					{
						int racDbGuidIdx = racDBAvailSumCur.findColumn("composite_target_guid");
						int upInstCountIdx = racDBAvailSumCur.findColumn("upcount");
						int totalInstCountIdx = racDBAvailSumCur.findColumn("totalcount");

						while (racDBAvailSumCur.next())
						{
							String racDbGuid = racDBAvailSumCur.getString(racDbGuidIdx);
							int upInstCount = racDBAvailSumCur.getInt(upInstCountIdx);
							int totalInstCount = racDBAvailSumCur.getInt(totalInstCountIdx);
							// Stored as GUID+".totalcount" and GUID+".upcount". setupDisplayData
							// compares the two to mark a rac_database whose instances are not all
							// up.
							racDBAvailSum.put(racDbGuid + ".totalcount", new Integer(totalInstCount));
							racDBAvailSum.put(racDbGuid + ".upcount", new Integer(upInstCount));
						}
					}
				}

				DictionaryData oneRow = null;

				// Sixth, get target basic information
				targetsCur = (ResultSet) stmt.getCursor (15);
				// Only the GUID column index is cached here. The other columns are read by name in
				// the loop.
				targetGUIDIdx = targetsCur.findColumn ("target_guid");
				// Index of the data guard status column, if present
				int dataGuardStatusIdx = -1;
				// Index of the member status column
				int hasMemberStatusIdx = -1;

				if (caseNumber == 3)
				{
					hasMemberStatusIdx = targetsCur.findColumn("has_member_status");
				}

				// numRecords counts every fetched row, skipped types included, and the loop reads
				// one row past the limit. With maxRows 100 and 101 rows, the 101st fetch raises
				// numRecords to 101, the loop ends without adding it, and the overflow flag is
				// set. With exactly 100 rows, next() fails with numRecords still at 100.
				while (targetsCur.next () && ++numRecords <= maxRows)
				{
					// returns DictionaryData for one row.
					oneRow = new DictionaryData();
					String targetName = targetsCur.getString ("target_name");
					String targetType = targetsCur.getString ("target_type");

					// Rows of unsupported database types are dropped but still count toward
					// maxRows.
					if (Arrays.asList(dbTgtTypesUnsupported).contains(targetType))
					{
						continue;
					}

					String displayName = targetsCur.getString ("display_name");
					String typeDisplayName = targetsCur.getString ("type_display_name");

					// When the display names are null, the internal target name and type are used.
					if (displayName == null) displayName = targetName;

					if (typeDisplayName == null) typeDisplayName = targetType;

					String targetGUID = targetsCur.getString ("target_guid");
					// Each row keeps the raw names and GUID under the *Data keys for
					// setupDisplayData, plus "targetName" and "typeName" for sorting.
					oneRow.put ("targetNameData", targetName);
					oneRow.put ("targetTypeData", targetType);
					oneRow.put ("displayNameData", displayName);
					oneRow.put ("typeDisplayNameData", typeDisplayName);
					oneRow.put ("targetGUIDData", targetGUID);
					oneRow.put ("targetName", displayName);
					oneRow.put ("typeName", typeDisplayName);

					int currentStatus = targetsCur.getInt ("cur_status");
					int warning, critical;
					int currentSubStatus = 0;

					// Host and database lists read incident counts
					if (caseNumber == 2 &&
							(ctxType.equals("Hosts") || ctxType.equals("Databases")))
					{
						// Case 2 host and database lists read incident warning and critical counts
						// plus fatal and escalated counts. Hosts also read a sub status. Other
						// lists read plain warning and critical counts.
						warning =
							targetsCur.getInt ("inc_warning_count");
						critical =
							targetsCur.getInt ("inc_critical_count");
						int fatal =
							targetsCur.getInt ("fatal_count");
						int escalated =
							targetsCur.getInt ("esc_count");

						if (ctxType.equals ("Hosts"))
						{
							currentSubStatus = targetsCur.getInt ("cur_sub_status");
							oneRow.put ("currentSubStatusCode", String.valueOf(currentSubStatus));
						}

						oneRow.put ("fatalCountName", String.valueOf(fatal));
						oneRow.put ("escalatedCountName", String.valueOf(escalated));
					}
					else
					{
						warning = targetsCur.getInt ("warning_count");
						critical = targetsCur.getInt ("critical_count");
					}

					oneRow.put ("currentStatusCode", String.valueOf (currentStatus));
					oneRow.put ("warningCountName", String.valueOf (warning));
					oneRow.put ("criticalCountName", String.valueOf(critical));

					// Show the type column for these database types
					if (caseNumber == 2)
					{
						// In case 2 the type column turns on as soon as one row has any of the
						// listed database types. The policy violation column turns on as soon as
						// one row is not oracle_ias.
						if (!showTypeColumn && (targetType.equals ("rac_database") ||
								"microsoft_sqlserver_database".equals(targetType) ||
								"sybase_ase".equals(targetType) ||
								"timesten_imdb".equals(targetType) || "ibm_db2_database".equals(targetType)))
						{
							showTypeColumn = true;
						}

						if (!showPolicyViolationsColumn && 
							/* not shown for oracle_ias */
								!targetType.equals("oracle_ias"))
						{
							showPolicyViolationsColumn = true;
						}
					}

					// Display Policy Information/Warning/Critical icons and numbers
					int policyInformation = 0;
					int policyWarning = 0;
					int policyCritical = 0;
					int complianceScore = 0;

					if (caseNumber == 2)
					{
						try
						{
							// Policy counts, compliance score and the Data Guard column index are
							// read only in case 2. A missing column throws and is ignored, leaving
							// zeros and the previous index.
							policyInformation =
								targetsCur.getInt ("policy_information_count");
							policyWarning =
								targetsCur.getInt ("policy_warning_count");
							policyCritical =
								targetsCur.getInt ("policy_critical_count");
							complianceScore =
								targetsCur.getInt ("target_compliance_score");
							dataGuardStatusIdx = targetsCur.findColumn("data_guard_status");
						}
						catch (Exception  e )
						{
						}
					}

					oneRow.put ("policyInformationCountName", String.valueOf (policyInformation));
					oneRow.put ("policyWarningCountName", String.valueOf (policyWarning));
					oneRow.put ("policyCriticalCountName", String.valueOf (policyCritical));
					oneRow.put ("policyComplianceScore", String.valueOf(complianceScore));
					String dataGuardStatus = null;

					if (caseNumber == 2 && dataGuardStatusIdx >= 0)
					{
						dataGuardStatus = targetsCur.getString(dataGuardStatusIdx);

						// A real Data Guard status (not empty and not "None") also turns on the
						// type column and stores the localized status text in the row.
						if (dataGuardStatus != null && !dataGuardStatus.trim().equals("") && !dataGuardStatus.equals("None"))
						{
							showTypeColumn = true;
							Locale locale = NLSUtil.getClientLocale (request);
							oneRow.put ("dataGuardStatusData",
									getLocalizedDataGuardStatus(dataGuardStatus, locale));
						}
						else
						{
							dataGuardStatus = null;
						}
					}

					int hasMemberStatus = 0;

					if (caseNumber == 3)
					{
						// Always 0 in this branch unless the case is 3. The value ends up as the
						// string "hasMemberStatusData".
						hasMemberStatus = targetsCur.getInt(hasMemberStatusIdx);
					}

					oneRow.put ("hasMemberStatusData",
							String.valueOf(hasMemberStatus));

					// Metric cells are filled only for rows whose status code is 1. Other rows
					// carry no metric keys, and setupDisplayData skips them the same way.
					if (currentStatus == 1)
					{
						// collect all the metrics and put into the dictionary
						// as appropriate.
						Iterator metricKeys = colMapping.keySet().iterator();

						while (metricKeys.hasNext())
						{
							String metricKey = (String) metricKeys.next();
							sbtargetKey = new StringBuffer(targetGUID);
							sbtargetKey.append(metricKey);
							String targetKey = sbtargetKey.toString();
							String metShortName = (String) colMapping.get (metricKey);
							String value = (String) metricValues.get (targetKey);
							sbVal = new StringBuffer (metShortName);
							sbVal.append("currentValue");
							strVal = sbVal.toString();

							// Each metric gets "<short>currentValue" and a
							// "<short>currentValueshowlink" flag. A missing value shows "-" with
							// no link.
							if (value != null)
							{
								oneRow.put (strVal, value);
								oneRow.put (strVal + "showlink",
										"true");
							}
							else
							{
								oneRow.put (strVal, "-");
								oneRow.put (strVal + "showlink",
										"false");
							}

							// put severity
							Integer severity = (Integer) metricSevs.get (targetKey);
							sbMet = new StringBuffer (metShortName);
							sbMet.append("severity");
							strMet = sbMet.toString();

							// A severity of 0, or none at all, is stored as "-". Any other
							// severity is stored as its number in text form.
							if (severity != null && severity.intValue()!=0)
							{
								oneRow.put (strMet,
										String.valueOf (severity));
							}
							else
							{
								oneRow.put (strMet, "-") ;
							}
						}
					}

					// put the property values
					Iterator propKeys = propMap.keySet().iterator();

					while (propKeys.hasNext())
					{
						String propName = (String) propKeys.next();
						sbpropName = new StringBuffer(targetGUID);
						sbpropName.append(propName);
						str = sbpropName.toString();
						// Every property column gets a value for every row, "-" when the target
						// has none. Values are stored as read, without encoding.
						String propVal = (String) propVals.get (str);
						sbpropVal = new StringBuffer("PROP_");
						sbpropVal.append(propName);
						strpropVal = sbpropVal.toString();

						if (propVal != null)
						{
							oneRow.put (strpropVal, propVal);
						}
						else
						{
							oneRow.put (strpropVal, "-");
						}
					}

					actualDataList.addItem (oneRow);
				}
			}
			else if (caseNumber == 6 || caseNumber == 3)
			{
				// Cases 6 and 3 always show the type and policy columns, and each row carries
				// perf, usage, policy, system and test data.
				showTypeColumn = true;
				showPolicyViolationsColumn = true;
				targetsCur = (ResultSet) stmt.getCursor (15);
				targetGUIDIdx = targetsCur.findColumn ("target_guid");
				int targetNameIdx = targetsCur.findColumn ("target_name");
				int targetTypeIdx = targetsCur.findColumn ("target_type");
				int displayNameIdx = targetsCur.findColumn ("display_name");
				int typeDisplayNameIdx = targetsCur.findColumn ("type_display_name");
				int currentStatusIdx = targetsCur.findColumn ("cur_status");
				int perf_warningIdx = -1;
				int perf_criticalIdx = -1;
				int usage_warningIdx = -1;
				int usage_criticalIdx = -1;
				int policyInformationIdx = -1;
				int policyWarningIdx = -1;
				int policyCriticalIdx = -1;
				int systemTargetNameIdx = -1;
				int systemTargetTypeIdx = -1;
				int systemKeyWarningIdx = -1;
				int systemKeyCriticalIdx = -1;
				int systemKeyUpIdx = -1;
				int systemKeyDownIdx = -1;
				// These columns are all looked up unconditionally, so the targets cursor for these
				// cases must provide every one of them.
				perf_warningIdx =
					targetsCur.findColumn ("perf_warning_count");
				perf_criticalIdx =
					targetsCur.findColumn ("perf_critical_count");
				usage_warningIdx =
					targetsCur.findColumn ("usage_warning_count");
				usage_criticalIdx =
					targetsCur.findColumn ("usage_critical_count");
				policyInformationIdx =
					targetsCur.findColumn ("policy_information_count");
				policyWarningIdx =
							targetsCur.findColumn ("policy_warning_count");
				policyCriticalIdx =
					targetsCur.findColumn ("policy_critical_count");
				// Key system columns
				systemTargetNameIdx  = targetsCur.findColumn("system_target_name");
				systemTargetTypeIdx  = targetsCur.findColumn("system_target_type");
				systemKeyWarningIdx  = targetsCur.findColumn("sys_warning_count");
				systemKeyCriticalIdx  = targetsCur.findColumn("sys_critical_count");
				systemKeyUpIdx = targetsCur.findColumn("sys_up_count");
				systemKeyDownIdx = targetsCur.findColumn("sys_down_count");

				int hasMemberStatusIdx = -1;

				int perfWarning = 0;
				int perfCritical = 0;
				int usageWarning = 0;
				int usageCritical = 0;
				int policyInformation = 0;
				int policyWarning = 0;
				int policyCritical = 0;
				int currentStatus = 0;
				int hasMemberStatus = 0;
				int systemWarning = 0;
				int systemCritical = 0;
				int systemUp = -1;
				int systemDown = 0;
				int systemBlackout = -1;
				int systemUnreachable = -1;
				int systemAgDown = -1;
				int systemErr = -1;
				int systemUnknown = -1;
				DictionaryData oneRow = null;
				HashMap temp = new HashMap();

				while (targetsCur.next () && ++numRecords <= maxRows)
				{
					String targetGUID = targetsCur.getString (targetGUIDIdx);
					String targetName = targetsCur.getString (targetNameIdx);
					String targetType = targetsCur.getString (targetTypeIdx);

					if (Arrays.asList(dbTgtTypesUnsupported).contains(targetType))
					{
						continue;
					}

					String displayName = targetsCur.getString (displayNameIdx);
					String typeDisplayName = targetsCur.getString (typeDisplayNameIdx);

					if (typeDisplayName == null) typeDisplayName = targetType;

					perfWarning =
						targetsCur.getInt (perf_warningIdx);
					perfCritical =
						targetsCur.getInt (perf_criticalIdx);
					usageWarning =
						targetsCur.getInt (usage_warningIdx);
					usageCritical =
						targetsCur.getInt (usage_criticalIdx);
					policyInformation =
						targetsCur.getInt (policyInformationIdx);
					policyWarning =
						targetsCur.getInt (policyWarningIdx);
					policyCritical =
						targetsCur.getInt (policyCriticalIdx);
					String systemTargetName = targetsCur.getString(systemTargetNameIdx);
					String systemTargetType = targetsCur.getString(systemTargetTypeIdx);

					// A missing system name or type becomes an empty string. setupDisplayData
					// treats an empty name as no system.
					if (systemTargetName == null)
					{
						systemTargetName="";
					}

					if (systemTargetType == null)
					{
						systemTargetType="";
					}
					
					// Several system counts are looked up by column name on every row. Down,
					// warning and critical use the indexes found above.
					systemUp  = targetsCur.getInt(targetsCur.findColumn("sys_up_count"));
					systemDown = targetsCur.getInt(systemKeyDownIdx );
					systemErr = targetsCur.getInt(targetsCur.findColumn("sys_error_count"));
					systemAgDown = targetsCur.getInt(targetsCur.findColumn("sys_agent_down_count"));
					systemUnreachable = targetsCur.getInt(targetsCur.findColumn("sys_unreachable_count"));
					systemBlackout = targetsCur.getInt(targetsCur.findColumn("sys_blackout_count"));
					systemUnknown = targetsCur.getInt(targetsCur.findColumn("sys_unknown_count"));
					systemWarning =  targetsCur.getInt(systemKeyWarningIdx);
					systemCritical =  targetsCur.getInt(systemKeyCriticalIdx);

					hasMemberStatus = 0;

					oneRow = new DictionaryData();
					oneRow.put("targetNameData", targetName);
					oneRow.put("targetTypeData", targetType);
					oneRow.put("displayNameData", displayName);
					oneRow.put("typeDisplayNameData", typeDisplayName);
					oneRow.put ("targetName", displayName);
					oneRow.put ("typeName", typeDisplayName);
					currentStatus = targetsCur.getInt (currentStatusIdx);
					oneRow.put ("currentStatusCode", currentStatus + "");
					oneRow.put ("hasMemberStatusData",   hasMemberStatus + "");

					oneRow.put ("perfWarningCountNameKey", perfWarning + "");
					oneRow.put ("perfCriticalCountNameKey", perfCritical + "");
					oneRow.put ("usageWarningCountNameKey", usageWarning + "");
					oneRow.put ("usageCriticalCountNameKey", usageCritical + "");
					oneRow.put ("policyInformationCountName", String.valueOf (policyInformation));
					oneRow.put ("policyWarningCountName", String.valueOf (policyWarning));
					oneRow.put ("policyCriticalCountName", String.valueOf (policyCritical));
					oneRow.put ("systemNameKey", systemTargetName );
					oneRow.put ("systemTypeKey", systemTargetType );
					oneRow.put ("systemWarningNameKey", systemWarning+"");
					oneRow.put ("systemCriticalNameKey", systemCritical+"");
					oneRow.put ("systemUpNameKey", systemUp+"");
					oneRow.put ("systemDownNameKey", systemDown+"");
					oneRow.put ("systemErrNameKey", systemErr+"");
					oneRow.put ("systemAgDownNameKey", systemAgDown+"");
					oneRow.put ("systemUnreachableNameKey", systemUnreachable +"");
					oneRow.put ("systemBlackoutNameKey", systemBlackout+"");
					oneRow.put ("systemUnknownNameKey", systemUnknown+"");
					// An icon path for each status code 0 to 6 is stored in the row.
					// setupDisplayData builds its own icon paths from the context path.
					oneRow.put ("systemDownImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(0));
					oneRow.put ("systemUpImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(1));
					oneRow.put ("systemErrImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(2));
					oneRow.put ("systemAgDownImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(3));
					oneRow.put ("systemUnreachableImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(4));
					oneRow.put ("systemBlackoutImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(5));
					oneRow.put ("systemUnknownImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(6));
					oneRow.put ("noSystemData", "");
					oneRow.put ("noData", "");

					// put the property values
					Iterator propKeys = propMap.keySet().iterator();

					while (propKeys.hasNext())
					{
						String propName = (String) propKeys.next();
						String propVal = (String) propVals.get (targetGUID + propName);

						if (propVal != null)
						{
							propVal = MetricDetailUtil.getEncodedComment (propVal);
							oneRow.put ("PROP_" + propName, propVal);
						}
						else
						{
							oneRow.put ("PROP_" + propName, "-");
						}
					}

					// temp maps GUID to row, so the test and count results below can be merged
					// into rows already added to the list.
					temp.put (targetGUID, oneRow);
					actualDataList.addItem (oneRow);
				}

				// Case 3 shows the type column while rows are read and hides it again here.
				if (caseNumber == 3)
				{
					showTypeColumn = false;
				}

				// A second procedure returns two cursors: test summaries and a count per target.
				// Case 3 passes "website" as the first argument, and other cases pass NULL.
				String STATUS_SQL =
					"begin emd_mntr.get_bcn_test_cur_summary(?,?,?); end;";
				OracleCallableStatement tests = null;
				ResultSet testRes = null;
				ResultSet bcnRes = null;

				try
				{
					tests = (OracleCallableStatement) conn.prepareCall (
							STATUS_SQL);
					int idx = 1;

					if (caseNumber == 3)
					{
						tests.setString (idx++, "website");
					}
					else
					{
						tests.setString (idx++, null);
					}

					tests.registerOutParameter (idx++, OracleTypes.CURSOR);
					tests.registerOutParameter (idx++,OracleTypes.CURSOR);
					tests.execute ();
					// idx is 4 after the registrations. Stepping back reads cursor 3 as the count
					// cursor and cursor 2 as the test cursor.
					idx--;
					bcnRes = (ResultSet) tests.getCursor (idx--);
					testRes = (ResultSet)tests.getCursor (idx);
					targetGUIDIdx = testRes.findColumn ("target_guid");
					int warningCountIdx = testRes.findColumn ("warning_count");
					int criticalCountIdx = testRes.findColumn ("critical_count");
					int upCountIdx = testRes.findColumn ("up_count");
					int downCountIdx = testRes.findColumn ("down_count");
					int unknownCountIdx = testRes.findColumn ("unknown_count");

					while (testRes != null && testRes.next ())
					{
						String tgtGuid = testRes.getString (targetGUIDIdx);
						int warningCount = testRes.getInt (warningCountIdx);
						int criticalCount = testRes.getInt (criticalCountIdx);
						int upCount = testRes.getInt (upCountIdx);
						int downCount = testRes.getInt (downCountIdx);
						int unknownCount = testRes.getInt (unknownCountIdx);
						oneRow = (DictionaryData) temp.get (tgtGuid);

						// Results for GUIDs that are not in this list, for example rows beyond
						// maxRows, are ignored.
						if (oneRow != null)
						{
							oneRow.put ("testWarningNameKey", warningCount + "");
							oneRow.put ("testCriticalNameKey",criticalCount + "");
							oneRow.put ("testUpCountKey", upCount + "");
							oneRow.put ("testDownCountKey", downCount + "");
							oneRow.put ("testUnknownCountKey",unknownCount + "");
						}
					}

					targetGUIDIdx = bcnRes.findColumn ("target_guid");
					int beaconCountIdx = bcnRes.findColumn ("beacon_count");

					while (bcnRes != null && bcnRes.next ())
					{
						String tgtGuid = bcnRes.getString (targetGUIDIdx) ;
						int bcnCount = bcnRes.getInt (beaconCountIdx);
						oneRow = (DictionaryData) temp.get (tgtGuid);

						if (oneRow != null)
						{
							oneRow.put ("monitoringBcnsCountKey",bcnCount + "");
						}
					}
				}
				finally
				{
					// Closed in their own finally block so this statement is released even when a
					// lookup throws. The outer finally then closes the main statement and
					// connection.
					JDBCUtil.close (bcnRes);
					JDBCUtil.close (tests, testRes);
				}
			}
			else
			{
				// activate Type column
				showTypeColumn = true;
				// Cases 1, 4, 5 and 7 always show the type column. The policy column shows for all
				// of them except case 1.
				if (caseNumber != 1)
				{
					showPolicyViolationsColumn = true;
				}

				targetsCur = (ResultSet) stmt.getCursor (15);
				targetGUIDIdx = targetsCur.findColumn ("target_guid");
				int targetNameIdx = targetsCur.findColumn ("target_name");
				int targetTypeIdx = targetsCur.findColumn ("target_type");
				int displayNameIdx = targetsCur.findColumn ("display_name");
				int typeDisplayNameIdx = targetsCur.findColumn ("type_display_name");
				int currentStatusIdx = targetsCur.findColumn ("cur_status");
				// Propagating group flag column
				int propagatingGroupIdx = -1;

				// Cases 1, 5 and 7 read a propagating flag, where 1 means propagating.
				// setupDisplayData turns it into the asterisk beside the name.
				if (caseNumber == 5 || caseNumber == 1 || caseNumber == 7)
				{
					propagatingGroupIdx = targetsCur.findColumn("IS_PROPAGATING");
				}

				int warningIdx = -1;
				int criticalIdx = -1;
				int policyInformationIdx = -1;
				int policyWarningIdx = -1;
				int policyCriticalIdx = -1;

				// Alert and policy counts are read only for cases 4, 5 and 7. Case 1 rows store
				// zeros.
				if (caseNumber == 4 || caseNumber == 5 || caseNumber == 7)
				{
					warningIdx = targetsCur.findColumn ("warning_count");
					criticalIdx = targetsCur.findColumn ("critical_count");
					policyInformationIdx =
						targetsCur.findColumn ("policy_information_count");
					policyWarningIdx =
						targetsCur.findColumn ("policy_warning_count");
					policyCriticalIdx =
						targetsCur.findColumn ("policy_critical_count");
				}

				int hasMemberStatusIdx = -1;

				// The member status column has a different name in case 1 than in cases 5 and 7.
				if (caseNumber == 1)
				{
					hasMemberStatusIdx = targetsCur.findColumn("member_based_avail");
				}
				else if (caseNumber == 5 || caseNumber == 7)
				{
					hasMemberStatusIdx = targetsCur.findColumn("has_member_status");
				}

				int warning = 0;
				int critical = 0;
				int policyInformation = 0;
				int policyWarning = 0;
				int policyCritical = 0;
				int currentStatus = 0;
				int hasMemberStatus = 0;
				DictionaryData oneRow = null;

				while (targetsCur.next () && ++numRecords <= maxRows)
				{
					String targetName = targetsCur.getString (targetNameIdx);
					String targetType = targetsCur.getString (targetTypeIdx);

			
					if (Arrays.asList(dbTgtTypesUnsupported).contains(targetType))
					{
						continue;
					}

					String targetGUID =
						targetsCur.getString (targetGUIDIdx) ;
					String displayName =
						targetsCur.getString (displayNameIdx);
					String typeDisplayName =
						targetsCur.getString (typeDisplayNameIdx);
					//check for propagating group.
					boolean isPropagatingGroup=false;

					// The flag stays false when the cursor has no propagating column for this
					// case.
					if(propagatingGroupIdx>-1)
					{
						isPropagatingGroup = targetsCur.getInt(propagatingGroupIdx) == 1;
					}

					if (typeDisplayName == null) typeDisplayName = targetType;

					if (caseNumber == 4 || caseNumber == 5 || caseNumber == 7)
					{
						warning = targetsCur.getInt (warningIdx);
						critical = targetsCur.getInt (criticalIdx);
						policyInformation = targetsCur.getInt (policyInformationIdx);
						policyWarning = targetsCur.getInt (policyWarningIdx);
						policyCritical = targetsCur.getInt (policyCriticalIdx);
					}
					else
					{
						warning = 0;
						critical = 0;
						policyInformation = 0;
						policyWarning = 0;
						policyCritical = 0;
					}

					if (caseNumber == 1)
					{
						hasMemberStatus = targetsCur.getInt(hasMemberStatusIdx);
					}
					else if (caseNumber == 5 || caseNumber == 7)
					{
						hasMemberStatus = targetsCur.getInt(hasMemberStatusIdx);

						// In case 5 the cursor value is replaced: redundancy group types get 0 and
						// every other type gets 1.
						if (caseNumber == 5)
						{
							boolean isRedundancyGrp =
								oracle.sysman.emSDK.util.tgt.TargetUtil.
								isRedundancyGroup(request, targetType);

							if (isRedundancyGrp)
							{
								hasMemberStatus = 0;
							}
							else
							{
								hasMemberStatus = 1;
							}
						}
					}
					else
					{
						hasMemberStatus = 0;
					}

					oneRow = new DictionaryData();
					oneRow.put ("targetNameData" ,
							targetName);
					oneRow.put ("targetTypeData", targetType);
					oneRow.put ("displayNameData",
							displayName);
					oneRow.put ("typeDisplayNameData",
							typeDisplayName);
					oneRow.put ("targetName", displayName);
					oneRow.put ("typeName", typeDisplayName);
					oneRow.put ("IS_PROPAGATING_GROUP",isPropagatingGroup?Boolean.TRUE:Boolean.FALSE);
					currentStatus = targetsCur.getInt (currentStatusIdx);
					oneRow.put ("currentStatusCode", currentStatus + "");
					oneRow.put ("hasMemberStatusData",   hasMemberStatus + "");
					oneRow.put ("warningCountName", warning + "");
					oneRow.put ("criticalCountName", critical + "");
					oneRow.put ("policyInformationCountName",
							policyInformation + "");
					oneRow.put ("policyWarningCountName", policyWarning + "");
					oneRow.put ("policyCriticalCountName", policyCritical + "");

					ArrayList member = null;

					// Member summary for cases 5 and 7: slots GROUP_MEMBER_TYPE0 to 2 with counts,
					// plus GROUP_MEMBER_TYPE_INT for the internal type used in search links.
					if (caseNumber == 5 || caseNumber == 7)
					{
						member = (ArrayList) memberMap.get(targetName
								+ "|" + targetType);

						// With no member data, all three slots are empty strings, and
						// setupDisplayData turns them into hidden rows.
						if (member == null)
						{
							for (int i = 0; i<3; i++)
							{
								oneRow.put("GROUP_MEMBER_TYPE"+i, "");
								oneRow.put("GROUP_MEMBER_TYPE_COUNT"+i, "");
							}
						}
						else
						{
							// Sorting first puts member types with equal counts in name order,
							// before the first three are copied into the slots.
							sortMemberTargetTypes(member, request);
							int i = 0;

							for (i = 0; i < member.size() && i < 3; i++)
							{
								TargetType memberTarget = (TargetType)
								member.get(i);
								oneRow.put("GROUP_MEMBER_TYPE"+i, memberTarget.getTypeDisplayName());
								oneRow.put("GROUP_MEMBER_TYPE_INT"+i,
										memberTarget.getType());
								oneRow.put("GROUP_MEMBER_TYPE_COUNT"+i,
										(memberTarget.getTargetCount()+""));
							}

							// With fewer than three types, the remaining slots get empty strings.
							// With three or more, slot 2 is replaced by the "MORE" text with an
							// empty count, and every type goes into a short description.
							if (member.size() < 3)
							{
								// No need to show more types.  Then we need to
								// process the left columns
								for (i = member.size(); i < 3; i++)
								{
									oneRow.put("GROUP_MEMBER_TYPE"+i, "");
									oneRow.put("GROUP_MEMBER_TYPE_COUNT"+i, "");
								}
							}
							else
							{
								// Support more than 3 types using short desc
								ResourceBundle rb =
								NLSUtil.getBundle(MntrResourceBundle.class.
										getName(), request);
								// With types Host 4, Database 2 and Listener 1, the buffer becomes
								// " Host 4, Database 2, Listener 1" once the last comma is
								// removed.
								oneRow.put("GROUP_MEMBER_TYPE2", rb.getString("MORE"));
								oneRow.put("GROUP_MEMBER_TYPE_COUNT2", "");
								StringBuffer buffer = new StringBuffer();

								for (int i1 = 0;	i1 < member.size(); i1++)
								{
									TargetType memberTarget =
										(TargetType) member.get(i1);
									buffer.append(" ").
									append(memberTarget.getTypeDisplayName()).
									append(" ").append(memberTarget.getTargetCount()).append(",");
								}

								buffer = buffer.deleteCharAt(buffer.length()-1);
								// Add this buffer to the dictionary
								oneRow.put("TARGET_TYPE_SHORT_DESC", buffer.toString());
							}
						}
					}

					// put the property values
					Iterator propKeys = propMap.keySet().iterator();

					while (propKeys.hasNext())
					{
						String propName = (String) propKeys.next();
						// In this branch property values are passed through getEncodedComment
						// before they are stored, as in the branch for cases 6 and 3.
						String propVal = (String) propVals.get(targetGUID + propName);

						if (propVal == null)
						{
							oneRow.put ("PROP_" + propName, "-");
						}
						else
						{
							propVal = MetricDetailUtil.getEncodedComment (propVal);
							oneRow.put ("PROP_" + propName, propVal);
						}
					}

					actualDataList.addItem (oneRow);
				}
			}
		}
		finally
		{
			JDBCUtil.close (userPrefColCur);
			JDBCUtil.close (metricSevsCur);
			JDBCUtil.close (metricValsCur);
			JDBCUtil.close (racStmt, racDBAvailSumCur);
			JDBCUtil.close (targetsCur);
			JDBCUtil.close (propValsColsCur);
			JDBCUtil.close (memberTypeCur);
			JDBCUtil.close (conn, stmt);
		}

		// The type column goes last for case 1, otherwise right after the name column
		if (showTypeColumn)
		{
			// The header list positions are the sort column indexes, so inserting at index 1
			// shifts every later column, and its sort index, by one.
			colInfo = new ColumnInfo ("GEN_typeName", null,
					new TargetTypeComparator (), true);

			if (caseNumber == 1)
			{
				colHeadersList.add (colInfo);
			}
			else
			{
				colHeadersList.add(1, colInfo);
			}
		}

		// ctr carries everything the later steps read: the case number, the rows, the header list,
		// and the mappings setupDisplayData uses for metric links and rac_database summaries.
		TargetListData ctr = new TargetListData();
		ctr.setType(caseNumber);
		ctr.setActualData(actualDataList);
		ctr.setActualColumnNames(newColNames);
		ctr.setActualColumnNames(newColNames);
		ctr.setShowTypeColumn(showTypeColumn);
		ctr.setShowPolicyViolationsColumn(showPolicyViolationsColumn);
		// True only when the loop stopped because of the limit, as traced above the target loops.
		ctr.setExceededMaxNumRows(numRecords > maxRows);

		// An empty property map is stored as null. Later code checks getPropMap() for null before
		// it touches properties.
		if (propMap.size() == 0)
		{
			ctr.setPropMap (null);
		}
		else
			ctr.setPropMap (propMap);

		ctr.setActualColumnNamesMapping(colNamesMapping);
		ctr.setActualMetricShortNameMapping(colMapping);
		ctr.setActualMetricMapping(metricMapping);
		ctr.setActualRacAvailSummary(racDBAvailSum);
		ctr.setGenColMap(genColMap);
		ctr.setColHeadersList(colHeadersList);
		return ctr;
	}


	/**
	 * <br>
	 * Private Method setupColumns()
	 * <br>
	 * This method constructs the 'ColumnInfo[]' array, that will effectivly define the columns
	 * in the Table which will be displayed on target.
	 *
	 * @param bajaContext the 'BajaContext' object
	 * @param page The 'Page' object
	 * @param ctr The TargetListData object to which the columns needs to be set to.
	 */
	private static void setupColumns(BajaContext bajaContext, Page page, TargetListData ctr)
	{
		// Get the HttpServletRequest object
		HttpServletRequest request = bajaContext.getServletRequest();

		// Getting the Servlet Context
		ServletContext servletContext =
			(ServletContext) bajaContext.getService(ServletContext.class, null);

		// The array of the target types of the folder
		String[] targetTypes = null;

		// Context type
		String ctxType = getContextType(page);

		// Folder Targets
		targetTypes = IntegrationManager.getFolderTargetTypes(servletContext, ctxType);

		// Bundle
		NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

		// Type of the list
		int caseNumber = ctr.getType();

		// The actual column names are read and defaulted to an empty Vector. Labels below come
		// only from the header list.
		Vector newColNames = ctr.getActualColumnNames();

		if (newColNames == null)
		{
			newColNames = new Vector();
		}

		// Column Names
		HashMap colNamesMapping = ctr.getActualColumnNamesMapping();

		// Temporary colNames variable
		ColumnInfo[] columnInfoArray = null;

		// The target type used to localize the labels
		String tType = null;

		// Target Type
		if (caseNumber == 2)
		{
			// Metric and property labels are localized against the folder's first type only in
			// case 2. Every other case passes a null type.
			tType = targetTypes[0];
		}

		// Getting the Header List
		List colHeadersList = ctr.getColHeadersList();

		// The loop sets the localized label of each column
		for (int i = 0; i < colHeadersList.size(); i++)
		{
			// Getting the Column Info
			ColumnInfo colInfo = (ColumnInfo) colHeadersList.get(i);

			// The prefix is removed from generic names to find the label key. The "GEN_" entries
			// after alerts become an empty key.
			if (colInfo.name.startsWith("GEN_"))
			{
				String colName = colInfo.name.substring("GEN_".length());

				// The availability column is labelled with the "status" text.
				if (colName.equalsIgnoreCase("availability"))
				{
					colName = "status";
				}

				// For hosts and databases, the alerts column is shown as incidents
				if (ctxType.equals("Hosts") || ctxType.equals("Databases"))
				{
					// In the Hosts and Databases folders the alerts column is labelled as
					// incidents, matching the incidents group getUINode builds there.
					if (colName.equalsIgnoreCase("alerts"))
					{
						colName = "incidents";
					}
				}

				colInfo.label = ReorderSummaryMetricsData.getGenericColDisp(colName, request);

			}

			// Metric labels use the short name and its NLS id recorded by getActualData.
			if (colInfo.name.startsWith("MET_"))
			{
				// The short name
				String metShortName = colInfo.name.substring("MET_".length());

				// The short name nsl string id
				String metShortNLSId = (String) colNamesMapping.get(metShortName);

				colInfo.label = TargetMetricUtil.getLocalizedLabel(request, tType, metShortName, metShortNLSId);
			}

			// Property labels use the [nlsId, displayName] pair from getActualData. A null display
			// name is replaced in the map itself by the property name.
			if (colInfo.name.startsWith("PROP_"))
			{
				// The property name
				String propName = colInfo.name.substring("PROP_".length());

				// Getting the display names and ids for prop
				String[] propDisp = (String[]) ctr.getPropMap().get(propName);

				// If the display name is null
				if (propDisp[1] == null)
				{
					propDisp[1] = propName;
				}

				if (tType != null)
				{
					colInfo.label = TargetMetricUtil.getLocalizedLabel(request, tType, propDisp[1], propDisp[0]);
				}
				else
				{
					colInfo.label = TargetMetricUtil.getLocalizedLabel(request, tType, propDisp[1], propDisp[0]);
				}
			}

		}

		// At the end constructing the final ColumnInfo Array
		columnInfoArray = (ColumnInfo[]) colHeadersList.toArray(new ColumnInfo[colHeadersList.size()]);

		// Setting the column info
		setColumnInfo(ctr, columnInfoArray);

	}

	/**
	 * <br>
	 * Private Method: sortData()
	 * <br>
	 * This method will take the input param from the 'Page' object and sort the
	 * data set accordingly.
	 *
	 * @param bajaContext The 'BajaContext' object
	 * @param page		  The 'Page' object
	 * @param ctr		  The TargetListData object, whose data needs to be sorted.
	 * @param dataRefresh Whether data refresh needs to be performed or not.
	 */
	private static void sortData(BajaContext bajaContext, Page page, TargetListData ctr, boolean dataRefresh)
	{
		// Getting the servlet request object
		HttpServletRequest request = bajaContext.getServletRequest();

		// Event name
		String event = request.getParameter("event");

		// The main data object list which will hold the data that needs to sorted.
		GenDataObjectList listToSort = ctr.getActualData();

		//Returns true if actual data Exists
		boolean hasActualData = true;

		// Sorts the actual list, or the presentation list when there is no actual list. A data
		// refresh that is not an "SCPES" event applies the default order and returns. Otherwise an
		// already sorted list is left alone, and an unsorted one is sorted by the page's "value"
		// and "state" and then marked sorted.
		if (ctr.getActualData() == null)
		{
			hasActualData = false;
			listToSort = ctr.getData();
		}

		// On a data refresh that is not a tab click, sort by the default column
		if (dataRefresh && !"SCPES".equals(event))
		{
			// The default order is column 0 ascending. In the Groups folder it is GEN_alerts
			// descending, if that column is among the headers.
			List colHeadersList = ctr.getColHeadersList();
			int columnIndex = 0;
			boolean isAscending = true; // default value

			// Get the context type
			String ctxType = getContextType(page);

			// For the groups, always the data should be sorted on the alert count
			if ("Groups".equals(ctxType))
			{
				for (int i = 0; i < colHeadersList.size(); i++)
				{
					// Get Column Info
					ColumnInfo colInfo = (ColumnInfo) colHeadersList.get(i);

					// If this Column Info is the alert count, then
					if (colInfo.name.equals("GEN_alerts"))
					{
						// Column Index
						columnIndex = i;

						// Descending by default
						isAscending = false;

						break;
					}
				}
			}

			// For Sorting
			listToSort.sort(columnIndex, isAscending);

			// Returns before setSorted(true), so the flag is left as the caller set it.
			return;
		}

		// Has the data already been sorted
		if (ctr.isSorted())
		{
			return;
		}

		// Getting the 'value' parameter, which represents the column# upon which
		// the sorting has to be perf.
		String sortValue = page.getProperty("value");

		// Getting the 'state' parameter, which represents the sorting function
		// like ascending or descending.
		String sortState = page.getProperty("state");

		// If the sortValue is not null
		if (sortValue != null)
		{
			// Based on the sortValue get the index of the column to be sorted.
			int columnIndex = getSortColumn(sortValue);

			//Check if Type Name is the column Retrieved based on the value
			//If it is then retrieve the Localized Display names for them
			if (hasActualData)
			{
				// Sorting on the type column first writes localized type names into each row, so
				// the order matches the text on screen.
				String colName = listToSort.getColumnName(columnIndex);

				if (colName != null && "typeName".equals(colName))
				{
					setupDisplayDataForSort(bajaContext, page, listToSort);
				}
			}

			// The state is the column's current order, so it is inverted: "ascending" sorts
			// descending, and any other non-blank state sorts ascending. A blank state uses the
			// list's own default direction.
			boolean ascending = !getAscending(sortState);

			if (sortState == null || sortState.trim().equals(""))
			{
				listToSort.sort(columnIndex);
			}
			else
			{
				listToSort.sort(columnIndex, ascending);
			}
		}
		else
		{
			// With no sort column requested, the list is sorted by the name column, ascending.
			listToSort.sort(0, true);
		}

		ctr.setSorted(true);
	}

	/**
	 * Puts the localized target type display name of each row into its
	 * "typeName" entry, so that the rows can be sorted by it.
	 *
	 * @param bajaContext The 'BajaContext' object
	 * @param page The 'Page' object
	 * @param actualDataList The list whose rows get the display names
	 */
	private static void setupDisplayDataForSort(BajaContext bajaContext, Page page, GenDataObjectList actualDataList)
	{
		// Get HTTP Servlet Request
		HttpServletRequest request = bajaContext.getServletRequest();

		// HashMap labels to hold Display type Names
		HashMap labels = new HashMap();
		//Counter
		int counterStart = 0;

		// Counter end
		int counterEnd = actualDataList.getMax();

		// Get the target type
		String targetType = null;

		// Type Display Names
		String typeDisplayName = null;

		// Current row
		DictionaryData dataRow = null;

		// Run the loop and then get the name
		for (int k = counterStart; k < counterEnd; k++)
		{
			// Type labels are localized once per type through the labels map, so fifty host rows
			// cost one lookup. A type with no localized label keeps its repository display name.
			dataRow = (DictionaryData) actualDataList.getActualItem(k);
			targetType = (String) dataRow.selectValue(null, "targetTypeData");

			typeDisplayName = (String) labels.get(targetType);
			if (typeDisplayName == null)
			{
				typeDisplayName = (String) dataRow.selectValue(null, "typeDisplayNameData");
				String localizedDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
				typeDisplayName = (localizedDisplayName != null) ? localizedDisplayName : typeDisplayName;
				labels.put(targetType, typeDisplayName);
			}

			// The localized text overwrites "typeName" in the actual row, which is the key the
			// sort reads.
			dataRow.put("typeName", typeDisplayName);
		}
	}



  /**
   * Sets up the display strings.
   */
  private static void setupDisplayData(BajaContext bajaContext, Page page, TargetListData ctr)
  {
    // Builds the display list for the visible rows only. It works out the first and last row from
    // the navigation properties or the saved position, then turns each actual row into a display
    // row with links, short descriptions, styles and icon paths, according to the case number.
    // localizedTargetTypeMap caches member type labels across rows.
    HashMap localizedTargetTypeMap = new HashMap();

    int caseNumber = ctr.getType();

    GenDataObjectList displayList = null;

    //create a display list only when we need to display
    //if the actual data is already available
    if (ctr.getActualData() == null)
    {
      //if actual data is null and the displayed data is present
      //return without doing anything.
      displayList = ctr.getData();
      // With no actual list, the existing presentation list only gets its paging state updated
      // below, and then the method returns.
      if (displayList == null)
      {
        return;
      }
    }
    else
    {
      displayList = new GenDataObjectList(true);
    }

    // Navigation values count only when they came from the targets table. Otherwise the saved
    // start or show-all state is reused.
    String tableValue = page.getProperty("tableNavValue");

    String source = page.getProperty("source");
    
    boolean showAll = false;
    int start = 0;

    if ((tableValue != null) && "targetTable".equals(source))
    {
      if (tableValue.equals("all"))
        showAll = true;
      else
      {
        try {
          // A value that is not a number leaves start at 0, which shows the first page.
          start = Integer.parseInt(tableValue);
        }catch (java.lang.NumberFormatException nfe)
        {
          start = 0;
        }
      }
    }
    // otherwise keep the list position saved from the previous request
    else
    {
      // The saved start is zero-based, and +1 turns it into the one-based start used below. For
      // example, a saved 25 gives start 26.
      boolean curShowAll = ctr.getListShowAll();

      if (curShowAll)
        showAll = true;
      else
        start = ctr.getListStart() + 1; 
    }

    // Both the list size and the window bounds are in rows of the actual list.
    int listMaxSize = ctr.getListMax();
    int counterStart = 0;
    // The default window is the first 25 rows, or fewer when the list is shorter.
    int counterEnd = listMaxSize > 25 ? 25 : listMaxSize;

    //save showAll and counterStart values
    if (start > 0)
    {
      // A one-based start sets a 25-row window. With 60 rows, start 26 shows zero-based rows 25 to
      // 49 and start 51 shows 50 to 59. A start past the end, such as 70, goes back to rows 0 to
      // 24 and saves 0.
      displayList.setShowAll(false);
      ctr.setListShowAll(false);
      if (start > listMaxSize)
      {
        counterStart = 0;
        ctr.setListStart(0);
      }
      else
      {
        counterStart = start - 1;
        ctr.setListStart(start - 1);
      }
      if (listMaxSize >= (counterStart + 25))
        counterEnd = counterStart + 25;
      else
        counterEnd = listMaxSize;
    }
    else if(showAll)
    {
      // Show all covers every row and is remembered on ctr, so later requests without a navigation
      // value keep it.
      displayList.setShowAll(true);
      ctr.setListShowAll(true);
      counterEnd = listMaxSize;
    }

    //if actual data does not exist, there is nothing to set up for display
    //the displayed data has already been set up from long term memory
    //if present, so just return
    if (ctr.getActualData() == null)
    {
      // The paging state is saved even when there is no actual list to copy rows from.
      return;
    }

    GenDataObjectList actualDataList = ctr.getActualData();

    ColumnInfo[] columnInfo = actualDataList.getColumnInfo();

    if (columnInfo != null)
    {
      //transfer all column info - display column info and actual column info are the same
      displayList.setColumnInfo(columnInfo);
    }
    // The display list copies the column info and the current sort state, so the headers show the
    // same sort indicator.
    displayList.setSortState(actualDataList.getSortedColumnIndex(), actualDataList.isSortedColumnAscending());
    //set the displayList in the ctr
    ctr.setData(displayList);

    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
    HttpServletRequest request = bajaContext.getServletRequest();
    ResourceBundle srb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
    
    IntegrationManager im = IntegrationManager.getInstance(servletContext);

    URLGenerator alertPageURLG=null;
    URLGenerator availPageURLG=null;
    HashMap alertURLMap=null;
    HashMap availURLMap=null;
    HashMap adfpolicyURLMap=null;
    ctr.getActualColumnNames();
    HashMap colMapping = ctr.getActualMetricShortNameMapping();
    HashMap metricMapping = ctr.getActualMetricMapping();
    HashMap racDBAvailSum = ctr.getActualRacAvailSummary();

    String metric = null;
    String metricColumn = null;
    String metShortName = null;
    // Page id used for every policy count link below.
    String compliancePageId = "sdk-core-gccompliance-complianceCentral"; 
    String targetKey = null;
    DictionaryData oneRow = null;
    DictionaryData dataRow = null;

    String targetName = null;
    String targetType = null;
    String ctxType = null;
    String displayName = null;
    String typeDisplayName = null;
    
    String currentStatusStr = null;
    int currentStatus = 0;
    String currentSubStatusStr = null;
    int currentSubStatus = 0;
    String fatalStr = null;
    int fatal = 0;
    String escalatedStr = null;
    int escalated = 0;
    String warningStr = null;
    int warning = 0;    
    String criticalStr = null;
    int critical = 0;    
    
    String perfWarningStr = null;
    int perfWarning = 0;    
    String perfCriticalStr = null;
    int perfCritical = 0;
    
    String usageWarningStr = null;
    int usageWarning = 0;    
    String usageCriticalStr = null;
    int usageCritical = 0;

    String policyInformationStr = null;
    int policyInformation = 0;
    
    String policyWarningStr = null;
    int policyWarning = 0;
    
    String policyCriticalStr = null;
    int policyCritical = 0;

    String policyComplianceScoreStr = null;
    int policyComplianceScore = -1;

    String hasMemberStatusStr = null;
    int hasMemberStatus = 0;

    String systemWarningStr = null;
    int systemWarning = 0;
    String systemCriticalStr = null;
    int systemCritical = 0;
    String systemTargetNameStr = null;
    String systemTargetTypeStr = null;
    String systemTargetDestStr = null;

    String systemUpStr = null;
    int systemUp = 0;
    String systemDownStr = null;
    int systemDown = 0;
    String systemErrStr = null;
    int systemErr = 0;
    String systemAgDownStr = null;
    int systemAgDown = 0;
    String systemUnreachableStr = null;
    int systemUnreachable = 0;
    String systemBlackoutStr = null;
    int systemBlackout = 0;
    String systemUnknownStr = null;
    int systemUnknown = 0;
        
    String testsUpStr = null;
    String testsDownStr = null;
    String testsUnknownStr = null;
    String testsWarningStr = null;
    String testsCriticalStr = null;
    String bcnCountStr = null;
    
    int testsUp = 0;
    int testsDown = 0;
    int testsUnknown = 0;
    int testsWarning = 0;
    int testsCritical = 0;
    int bcnCount = 0;   
    
    for (int k = counterStart; k < counterEnd; k++)
    {

      //image for up, down and error
      String systemUpImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(1);
      String systemDownImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(0);
      String systemErrImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(2);
      String systemAgDownImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(3);
      String systemUnreachableImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(4);
      String systemBlackoutImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(5);
      String systemUnknownImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(6);     
      String testUpImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(1);
      String testDownImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(0);
      String testUnknownImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(6);      
      String systemNoData = "";
      String noData = "";
      
      // k indexes the actual list, so only rows inside the window are turned into display rows.
      dataRow = (DictionaryData) actualDataList.getActualItem(k);

      targetName = (String) dataRow.selectValue(null, "targetNameData");
      targetType = (String) dataRow.selectValue(null, "targetTypeData");
      Boolean propGrop = (Boolean) dataRow.selectValue(null, "IS_PROPAGATING_GROUP");
      boolean isPropagatingGroup = false;
      if(propGrop != null)
        isPropagatingGroup = propGrop.booleanValue();
      //the context type may not be set, e.g. on the membership page
      ctxType = getContextType(page);
      if(ctxType == null) {
        ctxType = "All Targets";
      }
      displayName = (String) dataRow.selectValue(null, "displayNameData");
      typeDisplayName = (String) dataRow.selectValue(null, "typeDisplayNameData");
      // The display name is HTML-encoded before it goes into the row. The raw target name is still
      // used for link parameters.
      displayName = EMEncodeUtil.encodeHTMLText(displayName);
      currentStatus = 0;
      currentStatusStr = (String) dataRow.selectValue(null, "currentStatusCode");
      // Counts arrive as strings from getActualData. Each missing key counts as 0.
      if (currentStatusStr != null)
      {
        currentStatus = Integer.parseInt(currentStatusStr);
      }
      // Incident counts and sub status are read only for case 2 host and database rows.
      if (caseNumber == 2 &&
          (ctxType.equals("Hosts") ||
           ctxType.equals("Databases")))
      {
        fatal = 0;
        fatalStr = (String) dataRow.selectValue(null, "fatalCountName");
        if (fatalStr != null)
        {
          fatal = Integer.parseInt(fatalStr);
        }
        escalated = 0;
        escalatedStr = (String) dataRow.selectValue(null, "escalatedCountName");
        if (escalatedStr != null)
        {
          escalated = Integer.parseInt(escalatedStr);
        }
        
        currentSubStatusStr = (String) dataRow.selectValue(null, "currentSubStatusCode");
        if (currentSubStatusStr != null)
        {
          currentSubStatus = Integer.parseInt(currentSubStatusStr);
        }
        
      }
      
      warning = 0;
      warningStr = (String) dataRow.selectValue(null, "warningCountName");
      if (warningStr != null)
      {
        warning = Integer.parseInt(warningStr);
      }
      critical = 0;
      criticalStr = (String) dataRow.selectValue(null, "criticalCountName");
      if (criticalStr != null)
      {
        critical = Integer.parseInt(criticalStr);
      }

      perfWarning = 0;
      perfWarningStr = (String) dataRow.selectValue(null, "perfWarningCountNameKey");
      if (perfWarningStr != null)
      {
        perfWarning = Integer.parseInt(perfWarningStr);
      }
      perfCritical = 0;
      perfCriticalStr = (String) dataRow.selectValue(null, "perfCriticalCountNameKey");
      if (perfCriticalStr != null)
      {
        perfCritical = Integer.parseInt(perfCriticalStr);
      }

      usageWarning = 0;
      usageWarningStr = (String) dataRow.selectValue(null, "usageWarningCountNameKey");
      if (usageWarningStr != null)
      {
        usageWarning = Integer.parseInt(usageWarningStr);
      }
      usageCritical = 0;
      usageCriticalStr = (String) dataRow.selectValue(null, "usageCriticalCountNameKey");
      if (usageCriticalStr != null)
      {
        usageCritical = Integer.parseInt(usageCriticalStr);
      }
      policyInformation = 0;
      policyInformationStr = (String) dataRow.selectValue(null, "policyInformationCountName");
      if (policyInformationStr != null)
      {
        policyInformation = Integer.parseInt(policyInformationStr);
      }

      policyWarning = 0;
      policyWarningStr = (String) dataRow.selectValue(null, "policyWarningCountName");
      if (policyWarningStr != null)
      {
        policyWarning = Integer.parseInt(policyWarningStr);
      }
      policyCritical = 0;
      policyCriticalStr = (String) dataRow.selectValue(null, "policyCriticalCountName");
      if (policyCriticalStr != null)
      {
        policyCritical = Integer.parseInt(policyCriticalStr);
      }
      
      //get the system alerts info

      systemWarning = 0;
      systemWarningStr = (String) dataRow.selectValue(null, "systemWarningNameKey");
      if (systemWarningStr != null)
      {
        systemWarning = Integer.parseInt(systemWarningStr);
      }
      // Counts are turned back into strings, so an absent value shows as "0".
      systemWarningStr = systemWarning + "";

      systemCritical = 0;
      systemCriticalStr = (String) dataRow.selectValue(null, "systemCriticalNameKey");
      if (systemCriticalStr != null)
      {
        systemCritical = Integer.parseInt(systemCriticalStr);
      }
      systemCriticalStr = systemCritical + "";

      // The compliance score defaults to -1. The case branches show a negative score as "-".
      policyComplianceScore = -1;
      policyComplianceScoreStr = (String) dataRow.selectValue(null, "policyComplianceScore");
      if (policyComplianceScoreStr != null)
      {
        policyComplianceScore = Integer.parseInt(policyComplianceScoreStr);
      }
      
      systemUp = 0;
      systemUpStr = (String)dataRow.selectValue(null, "systemUpNameKey");
      if(systemUpStr != null)
      {
        systemUp = Integer.parseInt(systemUpStr);
      }
      systemUpStr = systemUp + "";
      
      systemDown = 0;
      systemDownStr = (String)dataRow.selectValue(null, "systemDownNameKey");
      if(systemDownStr != null)
      {
        systemDown = Integer.parseInt(systemDownStr);
      }
      systemDownStr = systemDown + "";
      
      systemErr = 0;
      systemErrStr = (String)dataRow.selectValue(null, "systemErrNameKey");
      if(systemErrStr != null)
      {
        systemErr = Integer.parseInt(systemErrStr);
      }
      systemErrStr = systemErr + "";
      
      systemAgDown = 0;
      systemAgDownStr = (String)dataRow.selectValue(null, "systemAgDownNameKey");
      if(systemAgDownStr != null)
      {
        systemAgDown = Integer.parseInt(systemAgDownStr);
      }
      systemAgDownStr = systemAgDown + "";
      
      systemUnreachable = 0;
      systemUnreachableStr = (String)dataRow.selectValue(null, "systemUnreachableNameKey");
      if(systemUnreachableStr != null)
      {
        systemUnreachable = Integer.parseInt(systemUnreachableStr);
      }
      systemUnreachableStr = systemUnreachable + "";
      
      systemBlackout = 0;
      systemBlackoutStr = (String)dataRow.selectValue(null, "systemBlackoutNameKey");
      if(systemBlackoutStr != null)
      {
        systemBlackout = Integer.parseInt(systemBlackoutStr);
      }
      systemBlackoutStr = systemBlackout + "";
      
      systemUnknown = 0;
      systemUnknownStr = (String)dataRow.selectValue(null, "systemUnknownNameKey");
      if(systemUnknownStr != null)
      {
        systemUnknown = Integer.parseInt(systemUnknownStr);
      }
      systemUnknownStr = systemUnknown + "";
      
      //get the test availability data.
      
      testsUp = 0;
      testsUpStr = (String)dataRow.selectValue(null, "testUpCountKey");
      if(testsUpStr != null)
      {
        testsUp = Integer.parseInt(testsUpStr);
      }
      testsUpStr = testsUp + "";
      
      testsDown = 0;
      testsDownStr = (String)dataRow.selectValue(null, "testDownCountKey");
      if(testsDownStr != null)
      {
        testsDown = Integer.parseInt(testsDownStr);
      }
      testsDownStr = testsDown + "";
      
      testsUnknown = 0;
      testsUnknownStr = (String)dataRow.selectValue(null, "testUnknownCountKey");
      if(testsUnknownStr != null)
      {
        testsUnknown = Integer.parseInt(testsUnknownStr);
      }
      testsUnknownStr = testsUnknown + "";
      
      //get the test alerts info

      testsWarning = 0;
      testsWarningStr = (String)dataRow.selectValue(null, "testWarningNameKey");
      if(testsWarningStr != null)
      {
        testsWarning = Integer.parseInt(testsWarningStr);
      }
      testsWarningStr = testsWarning + "";
      
      testsCritical = 0;
      testsCriticalStr = (String)dataRow.selectValue(null, "testCriticalNameKey");
      if(testsCriticalStr != null)
      {
        testsCritical = Integer.parseInt(testsCriticalStr);
      }
      testsCriticalStr = testsCritical + "";
      
      //get the bcn count.
      
      bcnCount = 0;
      bcnCountStr = (String)dataRow.selectValue(null, "monitoringBcnsCountKey");
      if(bcnCountStr != null)
      {
        bcnCount = Integer.parseInt(bcnCountStr);
      }
      bcnCountStr = bcnCount + "";
      // Aggregate services show the not-available text instead of a count, and the count is set to
      // -1.
      if(oracle.sysman.emSDK.util.tgt.TargetUtil.isAggregateService(request, targetType))
      {
        //no beacons are shown for aggregate services
        bcnCount = -1;
        bcnCountStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
      }
      //an aggregate service may not have a system target
      systemTargetNameStr = (String)dataRow.selectValue(null, "systemNameKey");
      systemTargetTypeStr = (String)dataRow.selectValue(null, "systemTypeKey");
      // With a system target, the row links to that system's home page. Without one, the system
      // counts become the not-available text or empty strings and the icons are dropped, so their
      // render flags come out false.
      if(systemTargetNameStr != null && systemTargetNameStr.length() != 0)
      {
        HashMap systemMap = new HashMap();
        systemMap.put("target", systemTargetNameStr);
        systemMap.put("type", systemTargetTypeStr);
        systemTargetDestStr = IntegrationManager.getTargetHomepageURL(servletContext, request,systemTargetTypeStr,systemMap);
      }
      else
      {
        systemTargetNameStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemWarningStr = "";
        systemCriticalStr = "";
        //set no data for system up/down etc.
        systemNoData = rb.getString("DATA_NOT_AVAILABLE_STRING");
        noData = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemDownStr = "";
        systemUpStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemErrStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemAgDownStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemUnreachableStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemBlackoutStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemUnknownStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        //set image stuff to empty.
        systemUpImageStr = null;
        systemDownImageStr = null;
        systemErrImageStr = null;
        systemAgDownImageStr = null; 
        systemUnreachableImageStr = null;
        systemBlackoutImageStr = null;
        systemUnknownImageStr = null;
        systemTargetDestStr  = null;
      }
      
      String testsNoDataStr = "";
      String testsNoStatusDataStr = "";
      // Aggregate services also replace the test data. Without a system target, the system counts
      // are blanked, so only one not-available text shows.
      if(oracle.sysman.emSDK.util.tgt.TargetUtil.isAggregateService(request, targetType)){
        testUpImageStr = null;
        testDownImageStr = null;
        bcnCountStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        testsUpStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        testsDownStr = "";
        testsWarningStr = "";
        testsCriticalStr = "";
        testsNoDataStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        testsNoStatusDataStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        
        if(systemTargetNameStr.equals(rb.getString("DATA_NOT_AVAILABLE_STRING"))) {
          
          systemUpStr = "";
          systemErrStr = "";
          systemAgDownStr = "";
          systemUnreachableStr = ""; 
          systemBlackoutStr = "";
          systemUnknownStr = "";
        }
      }

      // Member status decides below whether availability is shown and whether alert counts appear.
      hasMemberStatus = 0;
      hasMemberStatusStr = (String) dataRow.selectValue(null, "hasMemberStatusData");
      if (hasMemberStatusStr != null)
      {
        hasMemberStatus = Integer.parseInt(hasMemberStatusStr);
      }

      //create a new DataObject to construct the row of data
      oneRow = new DictionaryData();

      // When the type column is shown, the localized type label replaces the repository display
      // name in the display row.
      if (ctr.isShowTypeColumn())
      {
        String localizedDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
        String typeLabel;
        
        if(localizedDisplayName != null)
            typeLabel = localizedDisplayName;
        else
            typeLabel = typeDisplayName;
                
        typeDisplayName = typeLabel;
      }
      
      
      oneRow.put("targetName", displayName);
      oneRow.put("typeName", typeDisplayName);
      //for styling the link      
      Map map = ContextUtil.getContext(page);        
      
      // Link parameters for the alert and availability pages. setContext adds the page's
      // navigation context to each map.
      alertURLMap = new HashMap();
      alertURLMap.put("target", targetName);
      alertURLMap.put("type", targetType);
      alertURLMap.put("timePeriod", "current");
      
      ContextUtil.setContext(alertURLMap,map);
      
      availURLMap = new HashMap();
      availURLMap.put("target", targetName);
      availURLMap.put("type", targetType);
      availURLMap.put("timePeriod","byDay");

      ContextUtil.setContext(availURLMap,map);    

      oneRow.put("policyInformationStyle",getInformationStyle());
      oneRow.put("policyWarningStyle",getWarningStyle());
      oneRow.put("policyCriticalStyle",getCriticalStyle());
      // Compliance links open the compliance page on the "cs" tab for this target.
      adfpolicyURLMap = new HashMap();
      adfpolicyURLMap.put("targetName", targetName);
      adfpolicyURLMap.put("targetType", targetType);
      adfpolicyURLMap.put("selectedTab","cs");
      oneRow.put("singleSelectShortDesc",displayName);
      // In the Em2go app only sitemap-supported types get a name link. Elsewhere every row links
      // and may show the propagating-group asterisk.
      if (EMServletUtil.isEm2goApp(request))
      {
        if (Em2goUtil.isTargetTypeSitemapSupported(targetType))
        {
          oneRow.put("targetDest", TargetUtil.getTargetDest(servletContext, request, page, targetName, targetType, map));
        }
      }
      else
      {
        oneRow.put("targetDest", TargetUtil.getTargetDest(servletContext, request, page, targetName, targetType, map));
        oneRow.put("RENDER_PROP_GROUP_ASTRIC", isPropagatingGroup ? Boolean.TRUE : Boolean.FALSE);
      }
      
      oneRow.put("target", targetName);
      oneRow.put("type", targetType); 
        
      // Cases 1, 4, 5 and 7: availability except in case 7, alert counts and links, and policy
      // counts except in case 1.
      if (caseNumber == 1 || caseNumber == 4 || caseNumber == 5 || caseNumber == 7)
      {

        if (caseNumber != 7)
        {
          // Rows whose status comes from their members show no availability icon. The table's
          // switcher shows the not-applicable text when "hasAvailability" is "false".
          if(hasMemberStatus != 1) {
            oneRow.put("currentStatusCode", currentStatus + "");
            oneRow.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(request, currentStatus));
            availPageURLG = im.getPageURLGenerator(servletContext, 
                                                   request,
                                                   "AVAILABILITY",
                                                   availURLMap);
            String availDest = availPageURLG.getURL(servletContext, request, availURLMap);

            if(availDest!=null)
            {
              if (EMServletUtil.isEm2goApp(request))
              {
                oneRow.put("availDest", 
                           TargetUtil.getDestination(request, page,
                           targetName, targetType, map, 
                           Em2goUtil.getEm2goPathForLink("monitoring/availOverview"), "byDay"));
              }
              else
              {
                oneRow.put("availDest",availPageURLG.getURL(servletContext, request, availURLMap));
              }
            }

            oneRow.put("hasAvailability","true");
            oneRow.put("availShortDesc", MetricUtil.getAvailabilityLabel(srb,currentStatus));
          }
          else {
            oneRow.put("hasAvailability","false");
          }
        }

        // Alert links appear in case 7 always, and in cases 4 and 5 when the row is member based
        // or its status is 1. Case 1 never gets them.
        if ((caseNumber != 1 && (hasMemberStatus == 1 || currentStatus == 1)) || caseNumber == 7)
        {
          oneRow.put("warningCountName", warning + "");
          oneRow.put("warningShortDesc",  MessageFormat.format(srb.getString("WARNING_ALERTS_SHORT_DESC"), (warning + "")));
          oneRow.put("criticalCountName", critical + "");
          oneRow.put("criticalShortDesc",  MessageFormat.format(srb.getString("CRITICAL_ALERTS_SHORT_DESC"), (critical + "")));
          oneRow.put("warningStyle",getWarningStyle());
          oneRow.put("criticalStyle",getCriticalStyle());
          // map is the page context map fetched for this row. memberStatus is put only around the
          // two URL builds and removed right after them.
          if (hasMemberStatus == 1)
            map.put("memberStatus", "true");
          map.put("target", targetName);
          map.put("type", targetType);
          map.put("curStatus", "1");
          map.put("timePeriod", "current");
          map.put("alertType", "warning");
          // The warning and critical links differ only in the alertType parameter.
          String url = IntegrationManager.getPageURL(servletContext, request, "ALERT_DETAILS", map);
          oneRow.put("statusWarningDest", url);
          map.put("alertType", "critical");
          url = IntegrationManager.getPageURL(servletContext, request, "ALERT_DETAILS", map);
          oneRow.put("statusCriticalDest", url);
          if (hasMemberStatus == 1)
            map.remove("memberStatus");
        }

        if (caseNumber != 1)
        {
          oneRow.put("policyInformationCountName", policyInformation + "");
          oneRow.put("policyInformationShortDesc", 
                     MessageFormat.format(srb.getString("POLICY_MIN_WARNING_SHORT_DESC"), policyInformation + ""));
          oneRow.put("policyWarningCountName", policyWarning + "");
          oneRow.put("policyWarningShortDesc", 
                     MessageFormat.format(srb.getString("POLICY_WARNING_SHORT_DESC"), policyWarning + ""));
          oneRow.put("policyCriticalCountName", policyCritical + "");
          oneRow.put("policyCriticalShortDesc", 
                     MessageFormat.format(srb.getString("POLICY_CRITICAL_SHORT_DESC"), policyCritical + ""));
          oneRow.put("policyInformationStyle",getInformationStyle());
          oneRow.put("policyWarningStyle",getWarningStyle());
          oneRow.put("policyCriticalStyle",getCriticalStyle());

          // Policy links are set only for non-zero counts, so a zero shows as plain text.
          if(policyInformation>0)
          {
            oneRow.put("policyInformationDest", IntegrationManager.getPageURL(servletContext, 
                                                                             request,
                                                                             compliancePageId,
                                                                             adfpolicyURLMap));
          }
          if(policyWarning>0)
          {
            oneRow.put("policyWarningDest", IntegrationManager.getPageURL(servletContext, 
                                                                         request,
                                                                         compliancePageId,
                                                                         adfpolicyURLMap));
          }
          if(policyCritical>0)
          {
            oneRow.put("policyCriticalDest", IntegrationManager.getPageURL(servletContext, 
                                                                          request, 
                                                                          compliancePageId, 
                                                                          adfpolicyURLMap));
          }

          // Only case 4 shows the compliance score here. A score of 0 or less appears as "-".
          if(caseNumber == 4)
            oneRow.put("policyComplianceScore", policyComplianceScore > 0 ? String.valueOf(policyComplianceScore) : "-");
        }
      }
      else if (caseNumber == 6 || caseNumber == 3)
      {
        // Cases 6 and 3 show availability, perf and usage alerts, the system columns and the test
        // columns.
        oneRow.put("currentStatusCode", currentStatus + "");
        oneRow.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(request, currentStatus));
        availPageURLG = im.getPageURLGenerator(servletContext, 
                               request, 
                               "AVAILABILITY", availURLMap);
        
        String availDest = availPageURLG.getURL(servletContext, request, availURLMap);

        if(availDest!=null)
        {
          if (EMServletUtil.isEm2goApp(request))
          {
            oneRow.put("availDest", 
                       TargetUtil.getDestination(request, page,
                       targetName, targetType, map, 
                       Em2goUtil.getEm2goPathForLink("monitoring/availOverview"), "byDay"));
          }
          else
          {
            oneRow.put("availDest",availPageURLG.getURL(servletContext, request, availURLMap));
          }
        }
        
        oneRow.put("hasAvailability","true");
        oneRow.put("availShortDesc", MetricUtil.getAvailabilityLabel(srb,currentStatus));
        
        oneRow.put("perfWarningCountNameKey", perfWarning + ""); 
        oneRow.put("perfWarningShortDesc",  
                   MessageFormat.format(srb.getString("WARNING_ALERTS_SHORT_DESC"),
                                        (perfWarning + "")));
        oneRow.put("perfCriticalCountNameKey", perfCritical + ""); 
        String perfAlertsLinkWarning;
        String perfAlertsLinkCritical;
        // Aggregate services link perf alerts to the alerts table of their home page. Other
        // services link to the alerts view, with severity type 25 for the critical link and 20 for
        // the warning link.
        if (oracle.sysman.emSDK.util.tgt.TargetUtil.isAggregateService(request, targetType)) {
              //aggregate service: link to the alerts table of its home page
              HashMap serviceMap = new HashMap();
              serviceMap.put("target",targetName);
              serviceMap.put("type", targetType);
              serviceMap.put("alertsChoice", "Performance");
              serviceMap.put("event", "alertsSegForm_alertsChoice");
              if(perfWarning >= 0)
              oneRow.put("perfWarningDestKey",IntegrationManager.getPageURL(servletContext, request, "AGG_SERVICE_HOME_PAGE", serviceMap)+"#"+"alertsTable");
              if(perfCritical >= 0)
              oneRow.put("perfCriticalDestKey",IntegrationManager.getPageURL(servletContext, request, "AGG_SERVICE_HOME_PAGE", serviceMap)+"#"+"alertsTable");          
        }
        else {
          // The same serviceMap is reused for both links, and only severityType changes between
          // the two getLink calls.
          HashMap serviceMap = new HashMap();
          serviceMap.put("target",targetName);
          serviceMap.put("type", targetType);
          serviceMap.put("ctxType", ctxType);
          serviceMap.put("event", "CHANGE_TEST_TYPE_EVENT");
          serviceMap.put(GenSvcHomeAlertsViewBean.TESTS_CHOICE_BOX, "Performance");
          serviceMap.put("severityType", String.valueOf(25));
          perfAlertsLinkCritical = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);
          serviceMap.put("severityType", String.valueOf(20));
          perfAlertsLinkWarning = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);          
          if(perfWarning >= 0)
              oneRow.put("perfWarningDestKey",perfAlertsLinkWarning);
          if(perfCritical >= 0)
              oneRow.put("perfCriticalDestKey",perfAlertsLinkCritical);
        }
        oneRow.put("perfCriticalShortDesc",  
                   MessageFormat.format(srb.getString("CRITICAL_ALERTS_SHORT_DESC"),
                                        (perfCritical + "")));
        oneRow.put("perfWarningStyle",getWarningStyle());
        oneRow.put("perfCriticalStyle",getCriticalStyle());
        oneRow.put("usageWarningCountNameKey", usageWarning + ""); 
        oneRow.put("usageWarningShortDesc",  
                   MessageFormat.format(srb.getString("WARNING_ALERTS_SHORT_DESC"),
                                        (usageWarning + "")));
        oneRow.put("usageCriticalCountNameKey", usageCritical + ""); 
        oneRow.put("usageCriticalShortDesc",  
                   MessageFormat.format(srb.getString("CRITICAL_ALERTS_SHORT_DESC"),
                                        (usageCritical + "")));
        oneRow.put("usageWarningStyle",getWarningStyle());
        oneRow.put("usageCriticalStyle",getCriticalStyle());
        String usageAlertsLinkWarning;
        String usageAlertsLinkCritical;          
        if (oracle.sysman.emSDK.util.tgt.TargetUtil.isAggregateService(request, targetType)) {
              //aggregate service
              HashMap serviceMap = new HashMap();
              serviceMap.put("target",targetName);
              serviceMap.put("type", targetType);
              serviceMap.put("alertsChoice", "Usage");
              serviceMap.put("event", "alertsSegForm_alertsChoice");
              if(usageWarning >= 0)
              oneRow.put("usageWarningDestKey",IntegrationManager.getPageURL(servletContext, request, "AGG_SERVICE_HOME_PAGE", serviceMap)+"#"+"alertsTable");
              if(usageCritical >= 0)
              oneRow.put("usageCriticalDestKey",IntegrationManager.getPageURL(servletContext, request, "AGG_SERVICE_HOME_PAGE", serviceMap)+"#"+"alertsTable");          
        }
        else {
          HashMap serviceMap = new HashMap();
          serviceMap.put("target",targetName);
          serviceMap.put("type", targetType);
          serviceMap.put("ctxType", ctxType);
          serviceMap.put("event", "CHANGE_TEST_TYPE_EVENT");
          serviceMap.put(GenSvcHomeAlertsViewBean.TESTS_CHOICE_BOX, "Usage");
          serviceMap.put("severityType", String.valueOf(25));
          usageAlertsLinkCritical = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);
          serviceMap.put("severityType", String.valueOf(20));
          usageAlertsLinkWarning = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);
          if(usageWarning >= 0)
              oneRow.put("usageWarningDestKey",usageAlertsLinkWarning);
          if(usageCritical >= 0)
              oneRow.put("usageCriticalDestKey",usageAlertsLinkCritical);
        }

        // Status alert links use the general alert details page with a new map, so the page
        // context is not added to them.
        HashMap sMap = new HashMap();
        sMap.put("target",targetName);
        sMap.put("type", targetType);
        sMap.put("timePeriod","current");
        sMap.put("alertType","warning");
        String url = IntegrationManager.getPageURL(servletContext, request, "ALERT_DETAILS", sMap);
        oneRow.put("statusWarningDest", url);
        
        sMap.put("alertType","critical");
        url = IntegrationManager.getPageURL(servletContext, request, "ALERT_DETAILS", sMap);
        oneRow.put("statusCriticalDest", url);

        oneRow.put("systemNameKey", systemTargetNameStr);
        if(systemTargetDestStr != null)
          oneRow.put("systemTargetDest", systemTargetDestStr);
        oneRow.put("systemWarningNameKey", systemWarningStr);
        oneRow.put("systemCriticalNameKey", systemCriticalStr);
        HashMap serviceMap = new HashMap();
        serviceMap.put("target",targetName);
        serviceMap.put("type", targetType);
        serviceMap.put("ctxType", ctxType);
        serviceMap.put("event", "CHANGE_TEST_TYPE_EVENT");
        serviceMap.put(GenSvcHomeAlertsViewBean.TESTS_CHOICE_BOX, "SYSTEM_ALERTS");
        serviceMap.put("severityType", String.valueOf(25));
        String systemAlertsLinkCritical = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);
        serviceMap.put("severityType", String.valueOf(20));
        String systemAlertsLinkWarning = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);
        // System alert links use the same alerts view, with "SYSTEM_ALERTS" as the test choice.
        if(systemCritical >=0) {
          oneRow.put("systemAlertsCritical", systemAlertsLinkCritical);
          oneRow.put("systemCriticalShortDesc",  
              MessageFormat.format(srb.getString("CRITICAL_ALERTS_SHORT_DESC"), (systemCritical + "")));
        }
        if(systemWarning >=0) {
          oneRow.put("systemAlertsWarning", systemAlertsLinkWarning);
          oneRow.put("systemWarningShortDesc",  
              MessageFormat.format(srb.getString("WARNING_ALERTS_SHORT_DESC"), (systemWarning + "")));
        }
        // Each system status count above 0 gets a link to the current availability page, filtered
        // by curStatus 0 to 6. propsMap is reused and curStatus is overwritten each time.
        String destPage = "monitoring/availCurrent";
        HashMap propsMap = new HashMap(5);
        propsMap.put("target",systemTargetNameStr);
        propsMap.put("type",systemTargetTypeStr);
        propsMap.put("svcTarget",targetName);
        propsMap.put("svcType",targetType);
        HashMap eventMap = new HashMap(1);
        eventMap.put("event","refresh");
        // For example, systemUp 3 stores "3" and a link with curStatus "1". A count of 0 leaves
        // both keys out, so the link shows nothing.
        if(systemUp > 0)
        {
          oneRow.put("systemUpNameKey", systemUpStr);
          propsMap.put("curStatus","1");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemUpDestKey",systemDest);
        }
        if(systemDown > 0)
        {
          oneRow.put("systemDownNameKey", systemDownStr);
          propsMap.put("curStatus","0");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemDownDestKey",systemDest);
        }
        if(systemErr > 0)
        {
          oneRow.put("systemErrNameKey", systemErrStr);
          propsMap.put("curStatus","2");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemErrDestKey",systemDest);
        }
        if(systemAgDown > 0)
        {
          oneRow.put("systemAgDownNameKey", systemAgDownStr);
          propsMap.put("curStatus","3");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemAgDownDestKey",systemDest);
        }
        if(systemUnreachable > 0)
        {
          oneRow.put("systemUnreachableNameKey", systemUnreachableStr);
          propsMap.put("curStatus","4");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemUnreachableDestKey",systemDest);
        }
        if(systemBlackout > 0)
        {
          oneRow.put("systemBlackoutNameKey", systemBlackoutStr);
          propsMap.put("curStatus","5");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemBlackoutDestKey",systemDest);
        }
        if(systemUnknown > 0)
        {
          oneRow.put("systemUnknownNameKey", systemUnknownStr);
          propsMap.put("curStatus","6");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemUnknownDestKey",systemDest);
        }
        oneRow.put("noSystemData", systemNoData);
        oneRow.put("noData", noData);
        
        // The icon path and the render flag are set together. A null path (no system) or a zero
        // count hides the icon and the spacer before it.
        if(systemUpImageStr != null && systemUp>0)
        {
          oneRow.put("systemUpImageKey", systemUpImageStr);
          oneRow.put("renderSystemUpKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemUpKey", Boolean.FALSE);
        }
        if(systemDownImageStr != null && systemDown>0)
        {
          oneRow.put("systemDownImageKey", systemDownImageStr);
          oneRow.put("renderSystemDownKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemDownKey", Boolean.FALSE);
        }
        if(systemErrImageStr != null && systemErr>0)
        {
          oneRow.put("systemErrImageKey", systemErrImageStr);
          oneRow.put("renderSystemErrKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemErrKey", Boolean.FALSE);
        }
        if(systemAgDownImageStr != null && systemAgDown>0)              
        {
          oneRow.put("systemAgDownImageKey", systemAgDownImageStr);
          oneRow.put("renderSystemAgDownKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemAgDownKey", Boolean.FALSE);
        }
        if(systemUnreachableImageStr != null && systemUnreachable>0)
        {
          oneRow.put("systemUnreachableImageKey", systemUnreachableImageStr);
          oneRow.put("renderSystemUnreachableKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemUnreachableKey", Boolean.FALSE);
        }
        if(systemBlackoutImageStr != null && systemBlackout>0)
        {
          oneRow.put("systemBlackoutImageKey", systemBlackoutImageStr);
          oneRow.put("renderSystemBlackoutKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemBlackoutKey", Boolean.FALSE);
        }
        if(systemUnknownImageStr != null && systemUnknown>0)
        {
          oneRow.put("systemUnknownImageKey", systemUnknownImageStr);
          oneRow.put("renderSystemUnknownKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemUnknownKey", Boolean.FALSE);
        }
        if(testUpImageStr != null && testsUp>0)
        {
          oneRow.put("testUpImageKey", testUpImageStr);
          oneRow.put("renderTestUpKey", Boolean.TRUE);
        } else {
          oneRow.put("renderTestUpKey", Boolean.FALSE);
        }
        if(testDownImageStr != null && testsDown>0)
        {
          oneRow.put("testDownImageKey", testDownImageStr);
          oneRow.put("renderTestDownKey", Boolean.TRUE);
        } else {
          oneRow.put("renderTestDownKey", Boolean.FALSE);
        }
        if(testUnknownImageStr != null && testsUnknown>0)
        {
          oneRow.put("testUnknownImageKey", testUnknownImageStr);
          oneRow.put("renderTestUnknownKey", Boolean.TRUE);
        } else {
          oneRow.put("renderTestUnknownKey", Boolean.FALSE);
        }
        oneRow.put("testWarningNameKey", testsWarningStr);
        oneRow.put("testCriticalNameKey", testsCriticalStr);
        oneRow.put("dataAvailable", testsNoDataStr);
        serviceMap = new HashMap();
        serviceMap.put("target",targetName);
        serviceMap.put("type", targetType);
        serviceMap.put("ctxType", ctxType);
        serviceMap.put("event", "CHANGE_TEST_TYPE_EVENT");
        serviceMap.put(GenSvcHomeAlertsViewBean.TESTS_CHOICE_BOX, "KEY_TEST_ALERTS");
        serviceMap.put("severityType", String.valueOf(25));
        String testAlertsLinkCritical = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);
        serviceMap.put("severityType", String.valueOf(20));
        String testAlertsLinkWarning = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap); 
        if(testsCritical >=0) {
          oneRow.put("testCriticalDestKey",testAlertsLinkCritical);
          oneRow.put("testCriticalShortDesc",  
              MessageFormat.format(srb.getString("CRITICAL_ALERTS_SHORT_DESC"), (testsCritical + "")));
        }
        if(testsWarning >=0) {
          oneRow.put("testWarningDestKey",testAlertsLinkWarning);
          oneRow.put("testWarningShortDesc",  
              MessageFormat.format(srb.getString("WARNING_ALERTS_SHORT_DESC"), (testsWarning + "")));
        }
        // The not-available text stays only when no test is up, down or unknown.
        testsNoStatusDataStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        if(testsUp > 0)
        {
          oneRow.put("testUpCountKey", testsUpStr);
          testsNoStatusDataStr = "";
        }
        if(testsDown > 0)
        {
          oneRow.put("testDownCountKey", testsDownStr);
          testsNoStatusDataStr = "";
        }
        if(testsUnknown > 0)
        {
          oneRow.put("testUnknownCountKey", testsUnknownStr);
          testsNoStatusDataStr = "";
        }
        oneRow.put("testStatusAvailable", testsNoStatusDataStr);
        oneRow.put("monitoringBcnsCountKey", bcnCountStr);
      }
      else
      {
        // Remaining cases, 2 included: availability, incident or alert links, policy counts for
        // case 2, and metric values.
        String targetGUID = (String) dataRow.selectValue(null, "targetGUIDData");
        String dataGuardStatus = (String) dataRow.selectValue(null, "dataGuardStatusData");
        oneRow.put("currentStatusCode", currentStatus + "");
        oneRow.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(request, currentStatus));
        availPageURLG = im.getPageURLGenerator(servletContext, 
                                               request,
                                               "AVAILABILITY",
                                               availURLMap);
        String availDest = availPageURLG.getURL(servletContext, request, availURLMap);

        if(availDest!=null)
          oneRow.put("availDest",availDest);

        oneRow.put("hasAvailability","true");
        oneRow.put("availShortDesc", MetricUtil.getAvailabilityLabel(srb,currentStatus));
        // For case 2 hosts, the sub status check box shows only when the status is 4 and the sub
        // status is 1.
        if (caseNumber == 2 && ctxType.equals("Hosts")) {
          oneRow.put("showSubStatusCheckBox", "false");
          if((currentStatus == 4)  && (currentSubStatus == 1))
              oneRow.put("showSubStatusCheckBox", "true");
        }
        if (caseNumber == 2)
        {
          // A Data Guard status adds a colon to the type name, and a second line carries the
          // localized status.
          if (dataGuardStatus != null) {
            oneRow.put("typeName", typeDisplayName+":");
            //Localize the Data Guard Status code
            Locale locale = NLSUtil.getClientLocale(request);
            oneRow.put("DataGuardStatus", getLocalizedDataGuardStatus(dataGuardStatus,locale));
          } 
          else {
            oneRow.put("typeName", typeDisplayName);
          }
        }
        
        // Counts and alert links are shown only for member-based rows or rows with status 1.
        if(hasMemberStatus == 1 || currentStatus == 1) {
            if(caseNumber == 2 && (ctxType.equals("Hosts") || ctxType.equals("Databases"))){ 
              oneRow.put("fatalCountName", fatal + "");
              oneRow.put("fatalShortDesc", MessageFormat.format(srb.getString("FATAL_INCIDENTS_SHORT_DESC"), (fatal + "")));
              oneRow.put("escalatedCountName", escalated + "");
              oneRow.put("escalatedShortDesc",  MessageFormat.format(srb.getString("ESCALATED_INCIDENTS_SHORT_DESC"), (escalated + "")));
              
            }
            
            oneRow.put("warningCountName", warning + "");
            oneRow.put("warningShortDesc",  MessageFormat.format(srb.getString("WARNING_INCIDENTS_SHORT_DESC"), (warning + "")));
            oneRow.put("criticalCountName", critical + "");
            oneRow.put("criticalShortDesc",  MessageFormat.format(srb.getString("CRITICAL_INCIDENTS_SHORT_DESC"), (critical + "")));         
            oneRow.put("warningStyle",getWarningStyle());
            oneRow.put("criticalStyle",getCriticalStyle());
            //resolve the instance availability summary for a rac database.
            if (targetType.equals("rac_database"))
            {
              alertURLMap.put("memberStatus", "true");

              Integer totalCount = (Integer) racDBAvailSum.get(targetGUID + ".totalcount");
              Integer upCount = (Integer) racDBAvailSum.get(targetGUID + ".upcount");

              // If, say, 2 of 3 instances are up, the AVAIL_DETAIL text gets 2 and 3 and the
              // partly up icon replaces the status icon. With all instances up, the normal icon
              // stays.
              if (totalCount != null && upCount != null && totalCount.compareTo(upCount) > 0) {
                  oneRow.put("instStatSum", MessageFormat.format(srb.getString("AVAIL_DETAIL"), upCount, totalCount));
                  oneRow.put("currentStatusSrc", request.getContextPath() + "/images/partially_up.gif");
              }
            }
            // Host and database lists link to the event console with severity W, CR and F, and
            // build a new map for the escalated link. Other folders go through the alert details
            // page and Em2go page names.
            if(caseNumber == 2 && (ctxType.equals("Hosts") || ctxType.equals("Databases")))
            {
              String dPage  = null;
              alertURLMap.put("severity", "W");
              alertPageURLG = im.getPageURLGenerator("sdk-core-event-console");
              dPage  = alertPageURLG.getURL(servletContext, request, alertURLMap);
              String alertDest = alertPageURLG.getURL(servletContext, request, alertURLMap);

              if(alertDest!=null)
              oneRow.put("statusWarningDest",alertDest);

              alertURLMap.put("severity", "CR"); 
              alertPageURLG = im.getPageURLGenerator("sdk-core-event-console");
              dPage  = alertPageURLG.getURL(servletContext, request, alertURLMap);
              alertDest = alertPageURLG.getURL(servletContext, request, alertURLMap);
              if(alertDest!=null)
              oneRow.put("statusCriticalDest",alertDest);
              
              alertURLMap.put("severity", "F");
              alertPageURLG = im.getPageURLGenerator("sdk-core-event-console");
              alertDest = alertPageURLG.getURL(servletContext, request, alertURLMap);
              if(alertDest!=null)
              oneRow.put("statusFatalDest",alertDest);
              
              //escalated link
              alertURLMap = new HashMap();
              alertURLMap.put("target", targetName);
              alertURLMap.put("type", targetType);
              alertURLMap.put("alertType", "escalated");
              alertPageURLG = im.getPageURLGenerator("sdk-core-event-console");
              alertDest = alertPageURLG.getURL(servletContext, request, alertURLMap);

              if(alertDest!=null)
              oneRow.put("statusEscalatedDest",alertDest);
            }
            else
            {
              String dPage  = null;
              
              alertURLMap.put("alertType", "warning");
              alertPageURLG = im.getPageURLGenerator(servletContext, 
                                                     request,
                                                     "ALERT_DETAILS",
                                                     alertURLMap);
              alertPageURLG = im.getPageURLGenerator(servletContext, 
                                                     request,
                                                     "ALERT_DETAILS",
                                                     alertURLMap);
              dPage  = alertPageURLG.getURL(servletContext, request, alertURLMap);
              String alertDest = Em2goUtil.getPageName(request, dPage);
              if (alertDest != null)
                oneRow.put("statusWarningDest", alertDest);
            
              alertURLMap.put("alertType", "critical");
              alertPageURLG = im.getPageURLGenerator(servletContext, 
                                                     request,
                                                     "ALERT_DETAILS",
                                                     alertURLMap);
              dPage  = alertPageURLG.getURL(servletContext, request, alertURLMap);
              alertDest = Em2goUtil.getPageName(request, dPage);
              if (alertDest != null)
                oneRow.put("statusCriticalDest", alertDest);
            
            }
          
        }
        // Only case 2 gets policy counts, styles and links in this branch, together with the
        // compliance score.
        if(caseNumber == 2)
        {
          oneRow.put("policyInformationCountName", String.valueOf(policyInformation));
          oneRow.put("policyInformationShortDesc", 
                     MessageFormat.format(srb.getString("POLICY_MIN_WARNING_SHORT_DESC"), String.valueOf(policyInformation)));
          oneRow.put("policyWarningCountName", String.valueOf(policyWarning));
          oneRow.put("policyWarningShortDesc", 
                     MessageFormat.format(srb.getString("POLICY_WARNING_SHORT_DESC"), String.valueOf(policyWarning)));
          oneRow.put("policyCriticalCountName", String.valueOf(policyCritical));
          oneRow.put("policyCriticalShortDesc", 
                     MessageFormat.format(srb.getString("POLICY_CRITICAL_SHORT_DESC"), String.valueOf(policyCritical)));
          oneRow.put("policyInformationStyle",getInformationStyle());
          oneRow.put("policyWarningStyle",getWarningStyle());
          oneRow.put("policyCriticalStyle",getCriticalStyle());


          if(policyInformation>0)
          {
            oneRow.put("policyInformationDest", IntegrationManager.getPageURL(servletContext, 
                                                                             request,
                                                                             compliancePageId,
                                                                             adfpolicyURLMap));
          }
          if(policyWarning>0)
          {
            oneRow.put("policyWarningDest", IntegrationManager.getPageURL(servletContext, 
                                                                         request,
                                                                         compliancePageId,
                                                                         adfpolicyURLMap));
          }
          if(policyCritical>0)
          oneRow.put("policyCriticalDest", IntegrationManager.getPageURL(servletContext, 
                                                                        request, 
                                                                        compliancePageId, 
                                                                        adfpolicyURLMap));
          // A negative score, the default when the row had none, shows as "-". A score of 0 shows
          // as "0".
          oneRow.put("policyComplianceScore", policyComplianceScore < 0 ? "-" : String.valueOf(policyComplianceScore));
        }
        
        // Metric values and links are added only for status 1, matching the rows where
        // getActualData filled them.
        if (currentStatus == 1)
        {
          //add metric short name currentValue
          
          Iterator metricKeys = colMapping.keySet().iterator();
          while (metricKeys.hasNext())
          {
            String metricKey = (String) metricKeys.next();

            targetKey = targetGUID + metricKey;

            String metricName = (String)metricMapping.get(metricKey);
            // The stored "name|column" string is split at the first bar into the metric name and
            // the column for the detail link.
            metric = metricName.substring(0,metricName.indexOf("|"));
            metricColumn = metricName.substring(metricName.indexOf("|")+1, metricName.length());

            metShortName = (String)colMapping.get(metricKey);
            String value =(String)dataRow.selectValue(null, metShortName + "currentValue");

            String showLink = (String)dataRow.selectValue(null, metShortName + "currentValue" + "showlink");
            if (value != null)
            {
                //the metric value may be null
                oneRow.put(metShortName + "currentValue", value);
                oneRow.put(metShortName + "currentValue" + "showlink", showLink);
                if (EMServletUtil.isEm2goApp(request)) 
                {
                  String destPageEm2go = ServletUtil.getServletContextPath(request, 
                      Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));

                    oneRow.put(metShortName + "currentUrl",
                              TargetUtil.getMetricDetailDest(destPageEm2go,page,
                                                             targetName, targetType, map, metric, metricColumn, "byDay", null, false, false));

                }
                else
                {
                  oneRow.put(metShortName + "currentUrl", TargetUtil.getMetricDetailDest(request, page,targetName, targetType, map, metric, metricColumn, "byDay"));
                }
            }
            else
            {
                if (targetType.equals("rac_database")) // If target instance is down, then add N/A so that metric value for database is still shown
                    oneRow.put(metShortName + "currentValue", srb.getString("NOT_APPLICABLE_SHORT"));
            }                   
          }
        }
      }
      
      // Group member rows: the first two type labels are localized through the shared cache. Slot
      // 2 keeps its text, which may be the "MORE" label.
      if(caseNumber == 5 || caseNumber == 7)
      {
        String mType0 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE0");
        String mType1 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE1");
        String mType2 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE2");
        String mTypeInt0 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE_INT0");
        String mTypeInt1 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE_INT1");
        String mTypeInt2 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE_INT2");
        String mTypeCount0 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE_COUNT0");
        String mTypeCount1 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE_COUNT1");
        String mTypeCount2 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE_COUNT2");
        String targetTypeShortDesc = (String) dataRow.selectValue(null, "TARGET_TYPE_SHORT_DESC");
      
        mType0 = getLocalizedTargetTypeLabel(request, localizedTargetTypeMap, mTypeInt0, mType0);
        mType1 = getLocalizedTargetTypeLabel(request, localizedTargetTypeMap, mTypeInt1, mType1);
        
        oneRow.put("GROUP_MEMBER_TYPE0",mType0);
        oneRow.put("GROUP_MEMBER_TYPE1",mType1);
        oneRow.put("GROUP_MEMBER_TYPE2",mType2);
        
       HashMap memberMap = new HashMap();
       memberMap.put("target", targetName);
       memberMap.put("type", targetType);
       String memberLink = "";
       memberLink = URLUtil.getURL(ServletUtil.getServletContextPath(request,"target/groups/view/members"),
                                      memberMap);
        
        oneRow.put("GROUP_MEMBER_TYPE_COUNT0",mTypeCount0);
        
        // Each count links to the members page, searched by that member type. An empty count hides
        // the row.
        if(!("".equals(mTypeCount0)))
        {
            memberMap.put("event", "searchTargets");
            memberMap.put("searchType", mTypeInt0);
            String dest = "";
            
            dest = URLUtil.getURL(ServletUtil.getServletContextPath(request,"target/groups/view/members"),memberMap);
            
            oneRow.put("GROUP_MEMBER_TYPE_COUNT_DEST0",dest);
            oneRow.put("SHOW_ROW_0", Boolean.TRUE);
        }
        else
        {
           oneRow.put("SHOW_ROW_0", Boolean.FALSE);
        }
        
        oneRow.put("GROUP_MEMBER_TYPE_COUNT1",mTypeCount1);
        if(!("".equals(mTypeCount1)))
        {
            memberMap.put("event", "searchTargets");
            memberMap.put("searchType", mTypeInt1);
            String dest = "";
            
            dest = URLUtil.getURL(ServletUtil.getServletContextPath(request,"target/groups/view/members"),memberMap);
            
            oneRow.put("GROUP_MEMBER_TYPE_COUNT_DEST1",dest);
            oneRow.put("SHOW_ROW_1", Boolean.TRUE);
        }
        else
        {
           oneRow.put("SHOW_ROW_1", Boolean.FALSE);
        }
        
        oneRow.put("GROUP_MEMBER_TYPE_COUNT2",mTypeCount2);
        // For slot 2, a count links to the members page. An empty count with a non-empty type is
        // the "MORE" case, which links to an unfiltered member search and uses the short
        // description as tooltip.
        if(!("".equals(mTypeCount2)))
        {
            oneRow.put("GROUP_MEMBER_TYPE_COUNT_DEST2",memberLink);
            oneRow.put("SHOW_ROW_2", Boolean.TRUE);
        }
        else if(!("".equals(mType2)) && "".equals(mTypeCount2)) {
            memberMap.put("event", "searchTargets");
            memberMap.put("searchType", "");
            String dest = "";              
            dest = URLUtil.getURL(ServletUtil.getServletContextPath(request,"target/groups/view/members"),memberMap);
            oneRow.put("more", dest);
            oneRow.put("SHOW_ROW_2", Boolean.TRUE);              
            if(targetTypeShortDesc != null)
              oneRow.put("SHOW_ROW_SHORT_DESC", targetTypeShortDesc);
            else
              oneRow.put("SHOW_ROW_SHORT_DESC", "targetTypeShortDesc");
        } 
        else
        {
           oneRow.put("SHOW_ROW_2", Boolean.FALSE);
        }
      }        

      // Property values pass through getEncodedComment before display. Properties the row lacks
      // are left out of the display row.
      if (ctr.getPropMap() != null)
      {
        Iterator propKeys = ctr.getPropMap().keySet().iterator();
        while (propKeys.hasNext())
        {
          String propName = (String) propKeys.next();

          String propVal = (String) dataRow.selectValue(null, "PROP_" + propName);
          if (propVal != null)
          {
            propVal = MetricDetailUtil.getEncodedComment(propVal);
            oneRow.put("PROP_" + propName, propVal);
          }
        }
      }
      //put the value in displayList
      displayList.addItem(oneRow);
    }
  }



  /**
   * Queries counts of unconfigured targets and broken CAs for cases 1 and 2 only. Other cases,
   * errors and counts of zero or less all give null entries in the returned map.
   */
  private static Map getCounts(BajaContext bajaContext,  Page page, TargetListData ctr) {

    Map objects = new HashMap(2);
    int numUnconfigTargets = 0, numBrokenCA = 0;
    String targetType = null;
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null, unconfigTargetsCur = null, brokenCACur = null;
    int caseNumber = ctr.getType();
    String ctxType = getContextType(page);
    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class,  null);

    try{

      if (caseNumber == 1 || caseNumber == 2) {

        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext,  ConnectionService.class.getName());
        conn = (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());

        String[] targetTypes = IntegrationManager.getFolderTargetTypes(servletContext,  ctxType);
        if(targetTypes == null) {
          targetTypes = new String[0];
        }

        ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
        ARRAY targetTypesArr = new ARRAY(descriptor, conn,  targetTypes);

        // targetType ends up "host" for every folder except All Targets, which passes NULL.
        if("Hosts".equals(ctxType)) {}
        targetType = "host";

        if("All Targets".equals(ctxType)) {
          targetType = null;
        }

        // Parameters are the target type, the folder types, and two out cursors.
        stmt = (OracleCallableStatement)conn.prepareCall("begin emd_mntr.get_addtnl_folder_details(?,?,?,?); end;");

        if(targetType == null) {
          stmt.setNull(1,  Types.VARCHAR);
        }else {
          stmt.setString(1,  targetType);
        }

        stmt.setARRAY(2,  targetTypesArr);
        stmt.registerOutParameter(3,  OracleTypes.CURSOR);
        stmt.registerOutParameter(4,  OracleTypes.CURSOR);

        stmt.execute();

        unconfigTargetsCur = stmt.getCursor(3);

        // Only the first row of each cursor is read.
        if(unconfigTargetsCur != null && unconfigTargetsCur.next()){
          int countIdx = unconfigTargetsCur.findColumn("num_unconfig_targets");
          numUnconfigTargets = unconfigTargetsCur.getInt(countIdx);
        }

        brokenCACur = stmt.getCursor(4);
        if(brokenCACur != null && brokenCACur.next()) {
          int countIdx = brokenCACur.findColumn("num_broken_ca");
          numBrokenCA = brokenCACur.getInt(countIdx);
        }
      }
    }catch( Exception e){
      // Any failure is logged, and the counts keep their defaults of 0, which become null below.
      m_log.error(e);
    }finally {
      JDBCUtil.close(brokenCACur);
      JDBCUtil.close(unconfigTargetsCur);
      JDBCUtil.close(conn,  stmt);
    }

    // Counts of zero or less become null. getTargets then neither shows a link nor caches the
    // value.
    if (numUnconfigTargets <= 0) {
      objects.put("numUnconfigTargets",  null);
    }else{
      objects.put("numUnconfigTargets",  new Integer(numUnconfigTargets));
    }

    if (numBrokenCA <= 0) {
      objects.put("numBrokenCA",  null);
    }else{
      objects.put("numBrokenCA",  new Integer(numBrokenCA));
    }

    return objects;
  }


  /**
   * Builds a right-aligned prompt and a link to the unconfigured targets admin page. Case 1, and
   * case 2 outside Hosts, get this content, and other cases get an empty row. Returns null only
   * when the count is missing or not positive.
   */
  private static UINode getUnconfigTargetsNode(BajaContext bajaContext,  Page page, TargetListData ctr,  Integer unConfigTargetsNum) {

    if (unConfigTargetsNum != null && unConfigTargetsNum.intValue() > 0) {

      int caseNumber = ctr.getType();
      ResourceBundle emdRb = NLSUtil.getBundle(EmdConfigMsg.class.getName(),  bajaContext.getServletRequest());

      RowLayoutBean row = new RowLayoutBean();
      CellFormatBean cfb = new CellFormatBean();
      cfb.setHAlign("right");

      String ctxType = getContextType(page);

      // && binds tighter than ||, so this reads: case 1, or case 2 outside the Hosts folder.
      if(caseNumber == 1 ||caseNumber == 2 && !ctxType.equals("Hosts")) {
        StyledTextBean stb = new StyledTextBean("OraPromptText");
        stb.setText(emdRb.getString("TOT_UNCONF_TGTS"));

        row.addIndexedChild(0, cfb);
        row.addIndexedChild(1, stb);

        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(20);

        CellFormatBean cfb1 = new CellFormatBean();
        cfb1.setHAlign("left");

        LinkBean lb = new LinkBean();
        lb.setText(""+unConfigTargetsNum.intValue());

        ArrayMap pageParams = new ArrayMap(1);
        pageParams.put("ctxType", ctxType);

        lb.setDestination(PageUtil.getDestination(BajaUtil.getServletContextPath(bajaContext, "admin/rep/emdConfig/targetUnconfig"), pageParams, null));

        row.addIndexedChild(2,  spacer);
        row.addIndexedChild(3,  cfb1);
        row.addIndexedChild(4,  lb);
      }
      return row;
    }
    return null;
  }

  /**
   * A similar row for broken CAs. Case 2 links to the fix page filtered by type "host" and by
   * folder, case 1 passes only the folder, and other cases get an empty row. Returns null when the
   * count is missing or not positive.
   */
  private static UINode getBrokenCAsNode(BajaContext bajaContext,  Page page, TargetListData ctr,  Integer brokenCANum) {
    if(brokenCANum != null && brokenCANum.intValue() > 0 ){
      int caseNumber = ctr.getType();
      String targetType = null;
      ResourceBundle jobResource = NLSUtil.getBundle(JobsResource.class.getName(),  bajaContext.getServletRequest());
      RowLayoutBean row = new RowLayoutBean();
      CellFormatBean cfb = new CellFormatBean();

      String ctxType = getContextType(page);

      if("Hosts".equals(ctxType)) {}
      targetType = "host";

      if(caseNumber == 1 || caseNumber == 2) {
        cfb.setHAlign("right");

        StyledTextBean stb = new StyledTextBean("OraPromptText");
        stb.setText(jobResource.getString("JOBS_SUBTAB_BROKEN_CA"));

        row.addIndexedChild(0,  cfb);
        row.addIndexedChild(1,  stb);

        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(20);

        CellFormatBean cfb1 = new CellFormatBean();
        cfb1.setHAlign("left");

        LinkBean lb = new LinkBean();
        lb.setText(""+brokenCANum.intValue());

        // Case 2 builds the URL from a plain map. Case 1 uses PageUtil with the folder as a page
        // parameter.
        if(caseNumber == 2 ){

          Map props = new HashMap();
          props.put("filterPolicyType",  "");
          props.put("ctxType",  ctxType);
          props.put("filterTgtType",  targetType);

          lb.setDestination(URLUtil.getURL(BajaUtil.getServletContextPath(bajaContext, "jobs/fixCA"),  props));
        }

        if(caseNumber == 1 ) {

          ArrayMap pageParams = new ArrayMap(1);
          pageParams.put("ctxType",  ctxType);

          lb.setDestination(PageUtil.getDestination(BajaUtil.getServletContextPath(bajaContext, "jobs/fixCA"),  pageParams, null));
        }

        row.addIndexedChild(2,  spacer);
        row.addIndexedChild(3,  cfb1);
        row.addIndexedChild(4,  lb);
      }

      return row;
    }
    return null;
  }

  /**
   * Builds the action area above the table, by case. Case 5 gets a create choice and a Go button,
   * cases 1, 7 and 6 get a type choice, and other folders get a plain Add button when they have
   * one registered type found in the config type array. Every button submits event "add".
   */
  private static UINode getAddButtonNode(BajaContext bajaContext,  Page page, TargetListData ctr) {

    String ctxType = getContextType(page);
    HttpSession session = bajaContext.getServletRequest().getSession();
    HttpServletRequest request = bajaContext.getServletRequest();

    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext,  CacheManager.class.getName());
    String cacheName = getCacheName(page);
    DictionaryData cacheData = (DictionaryData)cacheMgr.getCachedObject(session,  cacheName);

    int caseNumber = ctr.getType();

    NLSUtil.getBundle(SDKUIMsg.class.getName(),  bajaContext.getServletRequest());

    ResourceBundle commonRb =  NLSUtil.getBundle(CommonResourceBundle.class.getName(),bajaContext.getServletRequest());
    ResourceBundle gRb =  NLSUtil.getBundle(GroupsMsg.class.getName(),  bajaContext.getServletRequest());

    RowLayoutBean row=new RowLayoutBean();
    row.setHAlign("right");

    SubmitButtonBean goBtn = new SubmitButtonBean(commonRb.getString("GO"));
    goBtn.setName("event");
    goBtn.setEvent("add");

    SubmitButtonBean addBtn = new SubmitButtonBean(commonRb.getString("ADD"));
    addBtn.setName("event");
    addBtn.setEvent("add");

    SpacerBean spacer = new SpacerBean();
    spacer.setWidth(5);

    // Case 5 offers group creation. The choice value "privPropDisabled" is the only option.
    if( caseNumber == 5 ) {
      ChoiceBean ch = new ChoiceBean("grpCreateChoice");
      ch.setID("createChoice");

      OptionBean opt = new OptionBean();
      opt.setSelected(true);
      opt.setText(gRb.getString("GROUP"));
      opt.setValue("privPropDisabled");
      ch.addIndexedChild(opt);

      StyledTextBean styledText = new StyledTextBean("OraPromptText");
      styledText.setText(commonRb.getString("CREATE"));
      styledText.setLabeledNodeID("createChoice");

      int i =0;
      row.addIndexedChild(i++,  spacer);
      row.addIndexedChild(i++,  styledText);
      row.addIndexedChild(i++,  spacer);
      row.addIndexedChild(i++,  ch);

      // The privilege-propagating check box appears only when the user holds that privilege, and
      // the row width is then fixed.
      boolean isCreatePricPropGroupPrivGranted = GroupAdminObject.isCreatePricPropGroupPrivGranted(request);
      if (isCreatePricPropGroupPrivGranted) {
        CheckBoxBean checkBox = new CheckBoxBean("privPropChoice");
        checkBox.setID("isPrivProp");
        checkBox.setText(gRb.getString("PRIV_PROPAGATING_GROUP"));
        row.setWidth("330");
        row.addIndexedChild(i++,  spacer);
        row.addIndexedChild(i++,  checkBox);
      }
      row.addIndexedChild(i++,  spacer);
      row.addIndexedChild(i++,  goBtn);
    } else if(caseNumber == 1) {

      ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class,  null);
      ChoiceBean ch = new ChoiceBean("typeChoice");
      ch.setID("typeChoice");

      String [][] typeArray = TargetConfigUtil.getTypeArray(bajaContext.getServletRequest());
      for (int i = 0; i < AdminUtil.getTypeList().length; i++) {
        String typeName = typeArray[i][0];
        // Unsupported database types get no option in the choice.
        if(!(Arrays.asList(dbTgtTypesUnsupported).contains(typeName))) {
          String typeDisplayName = typeArray[i][1];
          String localizedDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(bajaContext.getServletRequest(), typeName);
          typeDisplayName = (localizedDisplayName != null) ? localizedDisplayName : typeDisplayName;
          OptionBean opt = new OptionBean();
          if(typeName.equals("oracle_database"))
            opt.setSelected(true);
          opt.setText(typeDisplayName);
          opt.setValue(typeName);
          ch.addIndexedChild(i,  opt);
        }
      }

      StyledTextBean styledText = new StyledTextBean("OraPromptText");
      styledText.setText(commonRb.getString("ADD"));
      styledText.setLabeledNodeID("typeChoice");

      row.addIndexedChild(0,  styledText);
      row.addIndexedChild(1,  spacer);
      row.addIndexedChild(2,  ch);
      row.addIndexedChild(3,  goBtn);
    } else if(caseNumber == 7) {
      ChoiceBean ch = new ChoiceBean("typeChoice");
      ch.setID("typeChoice");

      ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class,  null);
      int numType = 0;
      ConfigHandlerManager cfm= ConfigHandlerManager.getInstance(servletContext);
      String [] typeList = cfm.getAllowAddTypes("Systems");

      Link[] linkList = cfm.getAllowAddLinks("Systems");
      ArrayList defaultTypes = new ArrayList();

      //Always make it generic system as default type.
      TargetType tType = new TargetType();
      tType.setType("generic_system");
      tType.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(request, "generic_system"));
      defaultTypes.add(tType);

      // Types merge the default generic_system, the allowed add links and the allowed types. They
      // are deduplicated and sorted by display name.
      Object[] typesArray = TargetData.getTypesList(request, defaultTypes, typeList, linkList, true);

      boolean genSystemOnly = false;
      if (typesArray != null) {
        // When generic_system is the only type, a plain Add button takes the place of the choice.
        if (typesArray.length == 1) {
          TargetType type = (TargetType)typesArray[0];
          if ((type != null) && ("generic_system".equalsIgnoreCase(type.getType()))) {
            genSystemOnly = true;
            row.addIndexedChild(0,  addBtn);
          }
        }

        if (!genSystemOnly) {
          for (int i=0; typesArray != null && i<typesArray.length; i++) {
            TargetType type = (TargetType)typesArray[i];
            OptionBean opt = new OptionBean();
            opt.setText(type.getTypeDisplayName());
            opt.setValue(type.getType());
            if(type.getType().equalsIgnoreCase("generic_system"))
              opt.setSelected(true);
            ch.addIndexedChild(numType++,  opt);
          }

          StyledTextBean styledText = new StyledTextBean("OraPromptText");
          styledText.setText(commonRb.getString("ADD"));
          styledText.setLabeledNodeID("typeChoice");

          row.addIndexedChild(0,  styledText);
          row.addIndexedChild(1,  spacer);
          row.addIndexedChild(2,  ch);
          row.addIndexedChild(3,  goBtn);
        }
      }
    } else if (caseNumber == 6) {
      ChoiceBean ch = new ChoiceBean("typeChoice");
      ch.setID("typeChoice");

      ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class,  null);
      ConfigHandlerManager cfm= ConfigHandlerManager.getInstance(servletContext);
      String [] typeList = cfm.getAllowAddTypes("Services");
      Link[] linkList = cfm.getAllowAddLinks("Services");
      ArrayList defaultTypes = new ArrayList();

      // Services start from generic_service and aggregate_service, and generic_service is
      // selected.
      String[] dTypes={"generic_service", "aggregate_service"};
      for(int i=0;i<dTypes.length; i++){
        TargetType tType = new TargetType();
        tType.setType(dTypes[i]);
        tType.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(request, dTypes[i]));
        defaultTypes.add(tType);
      }

      Object[] typesArray = getTypesList(request, defaultTypes, typeList, linkList, true);

      int numType = 0;
      for (int i=0; typesArray != null && i<typesArray.length; i++) {
        TargetType type = (TargetType)typesArray[i];
        OptionBean opt = new OptionBean();
        opt.setText(type.getTypeDisplayName());
        opt.setValue(type.getType());
        if(type.getType().equalsIgnoreCase("generic_service"))
          opt.setSelected(true);
        ch.addIndexedChild(numType++,  opt);
      }

      StyledTextBean styledText = new StyledTextBean("OraPromptText");
      styledText.setText(commonRb.getString("ADD"));
      styledText.setLabeledNodeID("typeChoice");

      row.addIndexedChild(0,  styledText);
      row.addIndexedChild(1,  spacer);
      row.addIndexedChild(2,  ch);
      row.addIndexedChild(3,  goBtn);
    } else {
      ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class,  null);
      String [] targetTypes = IntegrationManager.getFolderTargetTypes(servletContext,  ctxType);
      if(targetTypes == null) {
        return row;
      }

      // Folders with no registered types, or with several, get no Add button.
      if(targetTypes.length > 1) {
        return row;
      }

      String [][] typeArray = TargetConfigUtil.getTypeArray(bajaContext.getServletRequest());

      for(int i=0;i<typeArray.length;i++) {
        if(typeArray[i][0].equals(targetTypes[0])) {
          row.addIndexedChild(0,  addBtn);
          return row;
        }
      }

      return row;
    }

    return row;
  }



  /**
   * Builds the table over the display list. The name column comes first. Every other column's cell
   * UI node and format are then collected in two maps keyed by column name, and the header list is
   * walked in order, so the columns follow the user's arrangement. Header texts come from the
   * list's column data, indexed in step with the header list.
   */
  private static UINode getUINode(BajaContext bajaContext, Page page, TargetListData ctr)
  {
    HttpServletRequest request = bajaContext.getServletRequest();

    ResourceBundle srb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    ResourceBundle rb  = NLSUtil.getBundle(MntrResourceBundle.class.getName(), bajaContext.getServletRequest());
    ResourceBundle commonRb = NLSUtil.getBundle(CommonResourceBundle.class.getName(), bajaContext.getServletRequest());
    ResourceBundle gRb = NLSUtil.getBundle(GroupsMsg.class.getName(), bajaContext.getServletRequest());

    String ctxType = getContextType(page);
    
    /*
     ** Will dynamically build the aTableBean
     */
    int caseNumber = ctr.getType();

    // Format and UI node vectors may be null. The metric loops below fall back to numberFormat and
    // a default cell.
    Vector metricColumns = ctr.getActualColumnNames();
    Vector metricColumnsFmt = ctr.getColumnFormats();
    Vector metricUINodes = ctr.getColumnUINodes();
    GenDataObjectList list  = ctr.getData();
           
    /*
    ** Create the actual table
    *
    */
    TableBean table = new TableBean("targetTable", list);
    table.setSummary(rb.getString("VIEW_LIST_OF_TARGETS"));
    /*
    ** Set necessary table paging if needed.
    */
    if (ctr.getListMax()> list.getBlockSize())
    {
      // Paging controls appear only when the list is longer than one block. value is the one-based
      // first row, so a saved start of 25 gives 26.
      table.setBlockSize(list.getBlockSize());
      table.setMinValue(1);
      table.setMaxValue(ctr.getListMax());
      table.setValue(ctr.getListStart()+1);
      table.setDestination(
        BajaUtil.getServletContextPath(bajaContext,PageUtil.getDestination(page)));
      table.setShowAll("yes");
    }
   
    /*
   ** Establish a location for the table
   **/
    table.setID("targetsTable");
    // The ID has the same text as TABLE_ID. The table renders itself for partial requests.
    table.setPartialRenderMode("self");

     /*
    ** Alternate row colors
    */
    table.setTableFormat(TableStyle.getRowBandingFormat());

    /*
    ** Labels and such for table
    */
    table.setAlternateText(rb.getString("NO_TARGETS_FOUND"));
    table.setFormSubmitted(true);

    /*
    ** Add buttons for actions performed at the top of the table.
    ** The buttons are displayed only for 'NON' em2go clients. 
    */
    
    /*
    ** Select box for configure/delete, etc.
    */
    SingleSelectionBean  fselect = new SingleSelectionBean();    
    // Selection actions depend on the case: Create Like for 5, Remove and Configure for all but 2,
    // and Launch Dashboard for 5 and 7.
    fselect.setSelectedIndex(0);
    fselect.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("singleSelectShortDesc"));
    int indexCntr = 0;  
    if(caseNumber == 5)
    {
      SubmitButtonBean createLikeBtn = new SubmitButtonBean(commonRb.getString("CREATE_LIKE"));
      createLikeBtn.setName("event");
      createLikeBtn.setEvent("createLike");
      
      fselect.addIndexedChild(indexCntr, createLikeBtn);
      indexCntr++;
    }
       
    SubmitButtonBean removeBtn = new SubmitButtonBean(commonRb.getString("REMOVE"));
    removeBtn.setName("event");
    removeBtn.setEvent("delete");
    
    SubmitButtonBean configBtn = new SubmitButtonBean(commonRb.getString("CONFIGURE"));
    configBtn.setName("event");
    configBtn.setEvent("edit");
    
    if(caseNumber != 2)
    {                
      fselect.addIndexedChild(indexCntr, removeBtn);
      indexCntr++;
      fselect.addIndexedChild(indexCntr, configBtn);
      indexCntr++;
    }
    // Launch dashboard button in the single select list box
    if(caseNumber == 5 || caseNumber == 7)
     {
       SubmitButtonBean launchDashboardBtn = new SubmitButtonBean(commonRb.getString("LAUNCH_DASHBOARD"));
       launchDashboardBtn.setName("event");       
       launchDashboardBtn.setEvent("launchDashboard");

       fselect.addIndexedChild(indexCntr, launchDashboardBtn);
     }
 
    // Em2go clients get no actions and no selection. Case 3 gets neither either. Case 2 gets its
    // own order, with Configure before Remove.
    if(!EMServletUtil.isEm2goApp(request))
    {
      if (caseNumber != 3  && caseNumber != 2 )
      {
        table.setTableActions(getAddButtonNode(bajaContext,page, ctr));
        table.setTableSelection(fselect);
      }

      if(caseNumber == 2)
      {
        table.setTableActions(getAddButtonNode(bajaContext,page, ctr));

        fselect.addIndexedChild(indexCntr, configBtn);
        indexCntr++;
        fselect.addIndexedChild(indexCntr, removeBtn);
        indexCntr++;
        table.setTableSelection(fselect);

      }
    }
    
    // Column data from the display list supplies the header texts, and item 0 belongs to the name
    // column.
    DataObjectList hdrs = list.getColumnData();
    int colcnt = 0;

    ColumnBean cb    = new ColumnBean();
    RowLayoutBean row1 = new RowLayoutBean();
    LinkBean link    = new LinkBean();
    link.setTextBinding("targetName");
    link.setDestinationBinding("targetDest");
    row1.addIndexedChild(link);

    SpacerBean spacer1 = new SpacerBean();
    spacer1.setWidth(5);
    // The spacer and the asterisk render only for rows whose "RENDER_PROP_GROUP_ASTRIC" is true.
    spacer1.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("RENDER_PROP_GROUP_ASTRIC"));
    row1.addIndexedChild(spacer1);

    StyledTextBean styleTextBean1 = new StyledTextBean();
    styleTextBean1.setText(" *");
    styleTextBean1.setShortDesc(gRb.getString("PRIV_PROPAGATING_GROUP"));
    styleTextBean1.setAttributeValue(UIConstants.RENDERED_ATTR, new DataBoundValue("RENDER_PROP_GROUP_ASTRIC"));
    row1.addIndexedChild(styleTextBean1);
    
    cb.addIndexedChild(row1);

    SortableHeaderBean header = new SortableHeaderBean();
    header.setText((String)hdrs.getItem(colcnt).selectValue(null,
                     UIConstants.TEXT_ATTR.getAttributeName()));
    header.setSortable((String)hdrs.getItem(colcnt).selectValue(null,
                       UIConstants.SORTABLE_ATTR.getAttributeName()));
    cb.setColumnHeader(header);
    cb.setColumnFormat(new DictionaryData());
    table.addIndexedChild(cb);
     
    Map allColumnsMap = null;
    // allColumnsMap holds the cell UI node for each column name, and allColumnsMap2 below holds
    // the format. Only names found in the header list end up in the table.
    allColumnsMap = new HashMap(ctr.getColHeadersList().size()-1);

    String propColumn ;
    /*
    ** Target Name was handled earlier, so cycle through other
    ** columns. Matching column headers with column values. If 
    ** the column is a generated value handle differently 
    */ 
    
    // show type column
    if(ctr.isShowTypeColumn()) {
      UINode node = null;
      CellFormatBean cellFormatBean = new CellFormatBean();
      StyledTextBean typeText = new StyledTextBean();
      typeText.setTextBinding("typeName");

      // Case 2 stacks the Data Guard status under the type name.
      if (caseNumber == 2)
      {
        StackLayoutBean stackLayout = new StackLayoutBean();
        stackLayout.addIndexedChild(typeText);
        StyledTextBean dgText = new StyledTextBean();
        dgText.setTextBinding("DataGuardStatus");
        stackLayout.addIndexedChild(dgText);
        node = stackLayout;
      }
      else
      {
        node = typeText;
      }
      /* Insert type text bean */
      allColumnsMap.put("GEN_typeName", node);
    }
    
    Map genColMap = ctr.getGenColMap();

    // availability
    ImageBean image = null;
    // A null genColMap allows every optional column. Otherwise a column is built only when the
    // preferences named it.
    if(caseNumber != 7
                && (genColMap == null || genColMap.get("availability") != null)){
      // The switcher shows the icon stack when "hasAvailability" is "true", and the not-applicable
      // text when it is "false".
      SwitcherBean availSwitchBean = new SwitcherBean();
      availSwitchBean.setChildNameBinding(new
              DataBoundValue("hasAvailability"));
      StackLayoutBean stackLayout = new StackLayoutBean();

      LicenseCheckBean lc = new LicenseCheckBean();
      image = new ImageBean();
      image.setSourceBinding("currentStatusSrc");
      image.setAttributeValue(UIConstants.DESTINATION_ATTR, new DataBoundValue("availDest"));
      image.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("availShortDesc"));
      lc.addIndexedChild(image);
      stackLayout.addIndexedChild(lc);
      
      StyledTextBean statSumText = new StyledTextBean();
      statSumText.setTextBinding("instStatSum");
      stackLayout.addIndexedChild(statSumText);
      availSwitchBean.setNamedChild("true", stackLayout);
      
      StyledTextBean availText = new StyledTextBean();
      availText.setText(srb.getString("NOT_APPLICABLE_SHORT"));
      availText.setStyleClass("OraPromptText");
      availSwitchBean.setNamedChild("false", availText);
      /* Insert availabilityTable text bean */
      allColumnsMap.put("GEN_availability", availSwitchBean);
    }

    // alerts
     if( caseNumber != 1 && caseNumber != 3 &&
         caseNumber != 6 &&
         (genColMap == null || genColMap.get("alerts") != null))
    {
            
      // incidents manager integration
      if ( caseNumber == 2 && (ctxType.equals("Hosts")
                    || ctxType.equals("Databases") ) )  
      {       
        // Host and database lists get a group of four columns (fatal, critical, warning,
        // escalated), matching the four header entries and the four formats below.
        ColumnGroupBean cgb1;
        cgb1  = new ColumnGroupBean();
        LicenseCheckBean lc = new LicenseCheckBean();
        
        header = new SortableHeaderBean();
        header.setText(srb.getString("INCIDENTS"));
        header.setSortable("yes");
        cgb1.setColumnHeader(header);
        
        StyledTextBean styledText1 = new StyledTextBean();
        styledText1.setText(srb.getString("INCIDENTS")); 

        ColumnBean cb1 = new ColumnBean();
        link = new LinkBean();
        link.setTextBinding("fatalCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("fatalShortDesc"));
        link.setDestinationBinding("statusFatalDest");
        link.setInlineStyle(TargetData.getCriticalStyle());
        lc.addIndexedChild(link);
        cb1.addIndexedChild(lc);
        cgb1.addIndexedChild(cb1);
      
        link = new LinkBean();
        link.setTextBinding("criticalCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("criticalShortDesc"));
        link.setDestinationBinding("statusCriticalDest");
        link.setInlineStyle(TargetData.getCriticalStyle());
        cb1  = new ColumnBean();
        lc  = new LicenseCheckBean();
        lc.addIndexedChild(link);
        cb1.addIndexedChild(lc);
        cgb1.addIndexedChild(cb1);
        
        link = new LinkBean();
        link.setTextBinding("warningCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("warningShortDesc"));
        link.setDestinationBinding("statusWarningDest");
        link.setInlineStyle(TargetData.getWarningStyle());
        cb1 = new ColumnBean();
        lc  = new LicenseCheckBean();
        lc.addIndexedChild(link);
        cb1.addIndexedChild(lc);
        cgb1.addIndexedChild(cb1); 
        
        link = new LinkBean();
        link.setTextBinding("escalatedCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("escalatedShortDesc"));
        link.setDestinationBinding("statusEscalatedDest");
        link.setInlineStyle(TargetData.getCriticalStyle());
        cb1 = new ColumnBean();
        lc  = new LicenseCheckBean();
        lc.addIndexedChild(link);
        cb1.addIndexedChild(lc);
        cgb1.addIndexedChild(cb1);
          

        /* Add Incidents header with fatal, critical, warning and escalated columns */
        allColumnsMap.put("GEN_alerts", cgb1);

      } else {
        // Other lists show the critical and warning links side by side in one cell.
        DataScopeBean dataScope = new DataScopeBean();
        LicenseCheckBean lcbean = new LicenseCheckBean();
        
        link = new LinkBean();
        link.setTextBinding("criticalCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("criticalShortDesc"));
        link.setDestinationBinding("statusCriticalDest");
        link.setInlineStyle(TargetData.getCriticalStyle());
        lcbean.addIndexedChild(link);
        dataScope.addIndexedChild(lcbean);
        
        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(10);
        dataScope.addIndexedChild(spacer);
        
        link = new LinkBean();
        link.setTextBinding("warningCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("warningShortDesc"));
        link.setDestinationBinding("statusWarningDest");
        link.setInlineStyle(TargetData.getWarningStyle());
        lcbean = new LicenseCheckBean();
        lcbean.addIndexedChild(link);
        dataScope.addIndexedChild(lcbean);
        
        /* Insert alert link bean */
        allColumnsMap.put("GEN_alerts", dataScope);
      }
    }
    
    //Performance Alerts and Usage Alerts columns
    if(caseNumber == 6 || caseNumber == 3 )
    { 
      //Performance Alerts
      if(EMServletUtil.isEm2goApp(request))
      {
        /*
        ** Place html text for em2go clients
        */
        DataScopeBean dataScope = null;        
        // In the Em2go app, perf and usage alerts appear as plain counts in one cell under
        // GEN_alerts. Other clients get separate linked cells under GEN_perfAlertsColumn and
        // GEN_usageAlertsColumn.
        if(genColMap == null || genColMap.get("perfAlertsColumn") != null)
        {
          dataScope = new DataScopeBean();
          StyledTextBean styledText = new StyledTextBean();
          styledText.setTextBinding("perfCriticalCountNameKey");       
          dataScope.addIndexedChild(styledText);
          SpacerBean spacer = new SpacerBean();
          spacer.setWidth(10);
          dataScope.addIndexedChild(spacer);
          styledText = new StyledTextBean();
          styledText.setTextBinding("perfWarningCountNameKey");
          dataScope.addIndexedChild(styledText);
        }          
        if(genColMap == null || genColMap.get("usageAlertsColumn") != null)
        {
          if(dataScope == null)
          {
            dataScope = new DataScopeBean();
          }
          else
          {
            SpacerBean spacer = new SpacerBean();
            spacer.setWidth(10);
            dataScope.addIndexedChild(spacer);
          }          
          StyledTextBean styledText = new StyledTextBean();
          styledText.setTextBinding("usageCriticalCountNameKey");       
          dataScope.addIndexedChild(styledText);
          SpacerBean spacer = new SpacerBean();
          spacer.setWidth(10);
          dataScope.addIndexedChild(spacer);
          styledText = new StyledTextBean();
          styledText.setTextBinding("usageWarningCountNameKey");
          dataScope.addIndexedChild(styledText);
        } 
        if(dataScope != null )
        { 
          /* Insert alert html text bean in case of em2go */
          allColumnsMap.put("GEN_alerts", dataScope);         
        }       
      } 
      else 
      {
        if(genColMap == null || genColMap.get("perfAlertsColumn") != null)
        {
          DataScopeBean dataScope = new DataScopeBean();
          
          link = new LinkBean();
          link.setTextBinding("perfCriticalCountNameKey");
          link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("perfCriticalShortDesc"));
          link.setDestinationBinding("perfCriticalDestKey");
          link.setInlineStyle(TargetData.getCriticalStyle());
          dataScope.addIndexedChild(link);
          
          SpacerBean spacer = new SpacerBean();
          spacer.setWidth(10);
          dataScope.addIndexedChild(spacer);
          
          link = new LinkBean();
          link.setTextBinding("perfWarningCountNameKey");
          link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("perfWarningShortDesc"));
          link.setDestinationBinding("perfWarningDestKey");
          link.setInlineStyle(TargetData.getWarningStyle());
          dataScope.addIndexedChild(link);      
          /* Insert perf alert link bean */
          allColumnsMap.put("GEN_perfAlertsColumn", dataScope);
        }        

        if(genColMap == null || genColMap.get("usageAlertsColumn") != null)
        {      
          DataScopeBean dataScope = new DataScopeBean();
          
          link = new LinkBean();
          link.setTextBinding("usageCriticalCountNameKey");
          link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("usageCriticalShortDesc"));
          link.setDestinationBinding("usageCriticalDestKey");
          link.setInlineStyle(TargetData.getCriticalStyle());
          dataScope.addIndexedChild(link);
          
          SpacerBean spacer = new SpacerBean();
          spacer.setWidth(10);
          dataScope.addIndexedChild(spacer);
          
          link = new LinkBean();
          link.setTextBinding("usageWarningCountNameKey");
          link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("usageWarningShortDesc"));
          link.setDestinationBinding("usageWarningDestKey");
          link.setInlineStyle(TargetData.getWarningStyle());
          dataScope.addIndexedChild(link);
          /* Insert usage alert link bean */
          allColumnsMap.put("GEN_usageAlertsColumn", dataScope);
        }   
      }  
    }
    // The policy column appears in case 2 only when getActualData saw a qualifying type, and in
    // cases 3 to 7 whenever the preferences include it.
    boolean showPolicyViolationColumn = ctr.isShowPolicyViolationsColumn();
    
    // policy violations column
    if(((caseNumber == 2 && showPolicyViolationColumn)
        || caseNumber == 4
        || caseNumber == 5
        || caseNumber == 6 
        || caseNumber == 3
        || caseNumber ==  7 )
        && (genColMap == null || genColMap.get("policyviolation") != null))
    {
      if(EMServletUtil.isEm2goApp(request))
      {
        /*
        ** Place html text for em2go clients
        */
        DataScopeBean dataScope = new DataScopeBean();
         
        StyledTextBean styledText = new StyledTextBean();
        styledText.setTextBinding("policyCriticalCountName");
        dataScope.addIndexedChild(styledText);
          
        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(10);
        dataScope.addIndexedChild(spacer);
          
        styledText = new StyledTextBean();
        styledText.setTextBinding("policyWarningCountName");
        dataScope.addIndexedChild(styledText);
          
        spacer = new SpacerBean();
        spacer.setWidth(10);
        dataScope.addIndexedChild(spacer);
          
        styledText = new StyledTextBean();
        styledText.setTextBinding("policyInformationCountName");
        dataScope.addIndexedChild(styledText);
         
        allColumnsMap.put("GEN_policyviolation", dataScope);
      }
      else
      {
        /*
        ** Place links for em client
        */
        DataScopeBean dataScope = new DataScopeBean();
           
        link = new LinkBean();
        link.setTextBinding("policyCriticalCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("policyCriticalShortDesc"));
        link.setDestinationBinding("policyCriticalDest");
        link.setInlineStyle(TargetData.getCriticalStyle()); 
        LicenseCheckBean lcBean = new LicenseCheckBean();
        lcBean.addIndexedChild(link);
        dataScope.addIndexedChild(lcBean);
          
        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(10);
        dataScope.addIndexedChild(spacer);
          
        link = new LinkBean();
        link.setTextBinding("policyWarningCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("policyWarningShortDesc"));
        link.setDestinationBinding("policyWarningDest");
        link.setInlineStyle(TargetData.getWarningStyle());
        lcBean = new LicenseCheckBean();
        lcBean.addIndexedChild(link);
        dataScope.addIndexedChild(lcBean);
          
        spacer = new SpacerBean();
        spacer.setWidth(10);
        dataScope.addIndexedChild(spacer);
          
        link = new LinkBean();
        link.setTextBinding("policyInformationCountName");
        link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("policyInformationShortDesc"));
        link.setDestinationBinding("policyInformationDest");
        link.setInlineStyle(TargetData.getInformationStyle());
        lcBean = new LicenseCheckBean();
        lcBean.addIndexedChild(link);
        dataScope.addIndexedChild(lcBean);
         
        allColumnsMap.put("GEN_policyviolation", dataScope);
      }
    }

    // group summary
    if ((caseNumber == 5 || caseNumber == 7) && 
                    (genColMap == null || genColMap.get("grpMemberTypes") != null))
    {
      // Three rows, one per member type slot, each hidden through SHOW_ROW_0 to SHOW_ROW_2. The
      // third row's name is a link to the more search.
      DataScopeBean dataScope = new DataScopeBean();

      RowLayoutBean row = new RowLayoutBean();
      row.setWidth("100%");

      CellFormatBean cell = new CellFormatBean();
      cell.setWidth("49%");

      StyledTextBean styledText = new StyledTextBean();
      styledText.setStyleClass("OraPromptText");
      styledText.setTextBinding("GROUP_MEMBER_TYPE" + "0");
      cell.addIndexedChild(styledText);
      row.addIndexedChild(cell);

      cell = new CellFormatBean();
      cell.setHAlign("left");
      cell.setWidth("49%");
      link = new LinkBean();
      link.setTextBinding("GROUP_MEMBER_TYPE" +"_COUNT" + "0");
      link.setDestinationBinding("GROUP_MEMBER_TYPE" +"_COUNT_DEST" + "0");
      cell.addIndexedChild(link);
      row.addIndexedChild(cell);
      row.setAttributeValue(RowLayoutBean.RENDERED_ATTR, 
	new DataBoundValue("SHOW_ROW_0"));
      dataScope.addIndexedChild(row);

      row = new RowLayoutBean();
      row.setWidth("100%");

      cell = new CellFormatBean();
      cell.setWidth("49%");
       
      styledText = new StyledTextBean();
      styledText.setTextBinding("GROUP_MEMBER_TYPE" + "1");
      styledText.setStyleClass("OraPromptText");
      cell.addIndexedChild(styledText);
      row.addIndexedChild(cell);

      cell  = new CellFormatBean();
      cell.setHAlign("left");
      cell.setWidth("49%");
      link = new LinkBean();
      link.setTextBinding("GROUP_MEMBER_TYPE" +"_COUNT" + "1");
      link.setDestinationBinding("GROUP_MEMBER_TYPE" + "_COUNT_DEST" + "1");
      cell.addIndexedChild(link);
      row.addIndexedChild(cell);
      row.setAttributeValue(RowLayoutBean.RENDERED_ATTR, new
	DataBoundValue("SHOW_ROW_1"));
      dataScope.addIndexedChild(row);

      row = new RowLayoutBean();
      row.setWidth("100%");

      cell = new CellFormatBean();
      cell.setWidth("49%");
      link = new LinkBean();
      link.setTextBinding("GROUP_MEMBER_TYPE" + "2");
      link.setDestinationBinding("more");

      link.setAttributeValue(RowLayoutBean.SHORT_DESC_ATTR, new DataBoundValue(
                                           "SHOW_ROW_SHORT_DESC"));
      cell.addIndexedChild(link);
      row.addIndexedChild(link);

      cell  = new CellFormatBean();
      cell.setHAlign("left");
      cell.setWidth("49%");
      link = new LinkBean();
      link.setTextBinding("GROUP_MEMBER_TYPE" +"_COUNT" + "2");
      link.setDestinationBinding("GROUP_MEMBER_TYPE" + "_COUNT_DEST" + "2");
      cell.addIndexedChild(link);
      row.addIndexedChild(cell);
      row.setAttributeValue(RowLayoutBean.RENDERED_ATTR, new
	DataBoundValue("SHOW_ROW_2"));
      dataScope.addIndexedChild(row);

      /* Insert grp statistics text bean */
      allColumnsMap.put("GEN_grpMemberTypes", dataScope);
    }
    
    // policy compliance column
    if(((caseNumber == 2 && showPolicyViolationColumn) || caseNumber == 4)
         && (genColMap == null || genColMap.get("policycompliance") != null))
    {
      StyledTextBean styledText = new StyledTextBean();
      styledText.setTextBinding("policyComplianceScore");
      allColumnsMap.put("GEN_policycompliance", styledText);
    }

    // Metric cells: a UI node from getColumnUINodes is used as it is. Otherwise the value shows as
    // a link or as plain text according to "<short>currentValueshowlink", followed by a severity
    // image.
    if (metricColumns != null)
    {
      for (int i = 0; i < metricColumns.size(); i++)
      {
        String metricColumn = (String) metricColumns.elementAt(i);
        DataScopeBean dataScope = null;
        
        if(metricUINodes != null)
        {
          dataScope = (DataScopeBean) metricUINodes.elementAt(i);
        }
        
        if (dataScope == null)
        {
          dataScope = new DataScopeBean();

          SwitcherBean switcherBean = new SwitcherBean();
          StackLayoutBean stackLayout = new StackLayoutBean();

          // find out whether to show a link or not
          // generate switch statement based on boolean value
          switcherBean.setChildNameBinding(metricColumn + "currentValue" + "showlink");

          // url based on colName
          LicenseCheckBean lc = null;
      
          lc = new LicenseCheckBean();
          link = new LinkBean();
          link.setTextBinding(metricColumn + "currentValue");
          link.setDestinationBinding(metricColumn + "currentUrl");
          lc.addIndexedChild(link);
          stackLayout.addIndexedChild(lc);

          switcherBean.setNamedChild("true", stackLayout);

          StyledTextBean styleTextBean = new StyledTextBean();
          styleTextBean.setTextBinding(metricColumn + "currentValue");
          switcherBean.setNamedChild("false", styleTextBean);

          dataScope.addIndexedChild(switcherBean);

          SpacerBean spacer = new SpacerBean(5, 5);
          dataScope.addIndexedChild(spacer);

          image = new ImageBean();
          image.setSourceBinding(metricColumn + "severity");
          image.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue(metricColumn + "severityDesc"));
          image.setAttributeValue(UIConstants.DESTINATION_ATTR, new DataBoundValue(metricColumn + "RAC_SEVERITY_ICON_URL"));
          image.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue(metricColumn+"severityDesc"));
          dataScope.addIndexedChild(image); 
        }
      
        allColumnsMap.put("MET_" + metricColumn, dataScope);
      }
    }

    // system keycomponents column
    if( (caseNumber == 6 || caseNumber == 3) &&
	(genColMap != null && genColMap.get("systemkeycompnts") != null) ) {
      // The system group has a name column and a nested key components group with status and
      // alerts columns, three leaf columns for the three header entries.
      ColumnGroupBean cgb = new ColumnGroupBean();
      cgb.setID("SysKeyCompsGrp");

      StyledTextBean styledText = new StyledTextBean();
      styledText.setText(rb.getString("SYSTEM"));
      cgb.setColumnHeader(styledText);

      cb = new ColumnBean();
      link = new LinkBean();
      link.setTextBinding("systemNameKey");
      link.setDestinationBinding("systemTargetDest");
      cb.addIndexedChild(link);
      cgb.addIndexedChild(cb);

      ColumnGroupBean cgb1  = new ColumnGroupBean();
      cgb1.setID("KeyCompsGrp");
      styledText = new StyledTextBean();
      styledText.setText(rb.getString("KEY_COMPONENTS"));
      cgb1.setColumnHeader(styledText);
      cb = new ColumnBean();

      DataScopeBean dataScope = new DataScopeBean();

      // system down
      image = new ImageBean();
      image.setSourceBinding("systemDownImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 0));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("systemDownNameKey");
      link.setDestinationBinding("systemDownDestKey");
      dataScope.addIndexedChild(link);

      // Each spacer renders only when the icon after it does, so hidden statuses leave no gaps.
      SpacerBean spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderSystemErrKey"));
      dataScope.addIndexedChild(spacer);

      // system error
      image = new ImageBean();
      image.setSourceBinding("systemErrImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 2));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("systemErrNameKey");
      link.setDestinationBinding("systemErrDestKey");
      dataScope.addIndexedChild(link);

      spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderSystemAgDownKey"));
      dataScope.addIndexedChild(spacer);

      // system agent down
      image = new ImageBean();
      image.setSourceBinding("systemAgDownImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 3));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("systemAgDownNameKey");
      link.setDestinationBinding("systemAgDownDestKey");
      dataScope.addIndexedChild(link);

      spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderSystemUnreachableKey"));
      dataScope.addIndexedChild(spacer);

      // system unreachable
      image = new ImageBean();
      image.setSourceBinding("systemUnreachableImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 4));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("systemUnreachableNameKey");
      link.setDestinationBinding("systemUnreachableDestKey");
      dataScope.addIndexedChild(link);

      spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderSystemBlackoutKey"));
      dataScope.addIndexedChild(spacer);

      // target blacked out
      image = new ImageBean();
      image.setSourceBinding("systemBlackoutImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 5));
      dataScope.addIndexedChild(image);  

      link = new LinkBean();
      link.setTextBinding("systemBlackoutNameKey");
      link.setDestinationBinding("systemBlackoutDestKey");
      dataScope.addIndexedChild(link);

      spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderSystemUnknownKey"));
      dataScope.addIndexedChild(spacer);

      // system unknown
      image = new ImageBean();
      image.setSourceBinding("systemUnknownImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 6));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("systemUnknownNameKey");
      link.setDestinationBinding("systemUnknownDestKey");
      dataScope.addIndexedChild(link);

      spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderSystemUpKey"));
      dataScope.addIndexedChild(spacer);

      // system up
      image = new ImageBean();
      image.setSourceBinding("systemUpImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 1));
      dataScope.addIndexedChild(image);  
      link = new LinkBean();
      link.setTextBinding("systemUpNameKey");
      link.setDestinationBinding("systemUpDestKey");
      dataScope.addIndexedChild(link);

      // The not-available text shows only for rows without a system, because noSystemData is empty
      // otherwise.
      styledText =  new StyledTextBean();
      styledText.setTextBinding("noSystemData");
      dataScope.addIndexedChild(styledText);
      // add dataScope to the column
      cb.addIndexedChild(dataScope);
      //add the column to the columnGroup
      cgb1.addIndexedChild(cb);
    
      cb = new ColumnBean();

      dataScope = new DataScopeBean();

      // system alerts
      // critical
      link = new LinkBean();
      link.setTextBinding("systemCriticalNameKey");
      link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("systemCriticalShortDesc"));
      link.setDestinationBinding("systemAlertsCritical");
      link.setInlineStyle(TargetData.getCriticalStyle());
      dataScope.addIndexedChild(link);
          
      spacer = new SpacerBean();
      spacer.setWidth(10);
      dataScope.addIndexedChild(spacer);
          
      // warning
      link = new LinkBean();
      link.setTextBinding("systemWarningNameKey");
      link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("systemWarningShortDesc"));
      link.setDestinationBinding("systemAlertsWarning");
      link.setInlineStyle(TargetData.getWarningStyle());
      dataScope.addIndexedChild(link);

      styledText =  new StyledTextBean();
      styledText.setTextBinding("noData");
      dataScope.addIndexedChild(styledText);

      // add dataScope to the column
      cb.addIndexedChild(dataScope);
      //add the column to the columnGroup
      cgb1.addIndexedChild(cb);
 
      // add the columnGroup to the overall column group
      cgb.addIndexedChild(cgb1);

      // Add columnGroup to hash
      allColumnsMap.put("GEN_systemNameKey", cgb);
     
    }

    /* setup system key tests column */
    if( (caseNumber == 3 || caseNumber == 6)
	&& (genColMap != null && genColMap.get("systemkeytests") != null) ) {
      // The tests group has a status column and an alerts column, two leaf columns for the two
      // header entries.
      ColumnGroupBean cgb = new ColumnGroupBean();
      cgb.setID("TestsGrp");
     
      StyledTextBean styledText = new StyledTextBean();
      styledText.setText(rb.getString("SYSTEM_KEY_TESTS"));
      cgb.setColumnHeader(styledText);
      cb = new ColumnBean();
    
      DataScopeBean dataScope = new DataScopeBean();
      
      // test down
      image = new ImageBean();
      image.setSourceBinding("testDownImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 0));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("testDownCountKey");
      dataScope.addIndexedChild(link);

      SpacerBean spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderTestUnknownKey"));
      dataScope.addIndexedChild(spacer);

      // test unknown
      image = new ImageBean();
      image.setSourceBinding("testUnknownImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 6));
      dataScope.addIndexedChild(image);

      link = new LinkBean();
      link.setTextBinding("testUnknownCountKey");
      dataScope.addIndexedChild(link);

      spacer = new SpacerBean();
      spacer.setWidth(10);
      spacer.setAttributeValue(SpacerBean.RENDERED_ATTR, new DataBoundValue("renderTestUpKey"));
      dataScope.addIndexedChild(spacer);

      // test up
      image = new ImageBean();
      image.setSourceBinding("testUpImageKey");
      image.setShortDesc(MetricUtil.getAvailabilityLabel(request, 1));
      dataScope.addIndexedChild(image);  

      link = new LinkBean();
      link.setTextBinding("testUpCountKey");
      dataScope.addIndexedChild(link);

      styledText =  new StyledTextBean();
      styledText.setTextBinding("testStatusAvailable");
      dataScope.addIndexedChild(styledText);
      // add dataScope to the column
      cb.addIndexedChild(dataScope);
      //add the column to the columnGroup
      cgb.addIndexedChild(cb);

      cb = new ColumnBean();
      
      dataScope = new DataScopeBean();

      // test alerts
      // critical
      link = new LinkBean();
      link.setTextBinding("testCriticalNameKey");
      link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("testCriticalShortDesc"));
      link.setDestinationBinding("testCriticalDestKey");
      link.setInlineStyle(TargetData.getCriticalStyle());
      dataScope.addIndexedChild(link); 

      spacer = new SpacerBean();
      spacer.setWidth(10);
      dataScope.addIndexedChild(spacer);
          
      // warning
      link = new LinkBean();
      link.setTextBinding("testWarningNameKey");
      link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("testWarningShortDesc"));
      link.setDestinationBinding("testWarningDestKey");
      link.setInlineStyle(TargetData.getWarningStyle());
      dataScope.addIndexedChild(link);

      styledText =  new StyledTextBean();
      styledText.setTextBinding("dataAvailable");
      dataScope.addIndexedChild(styledText);
       
      // add dataScope to the column
      cb.addIndexedChild(dataScope);
      //add the column to the columnGroup
      cgb.addIndexedChild(cb);
       
      // Add columnGroup to hash
      allColumnsMap.put("GEN_testStatusNameKey", cgb);
    }

    /* setup system agent monitoring bcns column */
    if( (caseNumber == 3 || caseNumber == 6)
	&& (genColMap != null && genColMap.get("monitoringbcns") != null) ) {
      // Add the bcnCount Value
      StyledTextBean styledText = new StyledTextBean();
      // Only a text cell bound to the count. Aggregate services show the not-available text here.
      styledText.setTextBinding("monitoringBcnsCountKey");
      allColumnsMap.put("GEN_monitoringBcnsCol", styledText);  
    }
    
    // substatus, only for hosts
    if (caseNumber == 2 && ctxType.equals("Hosts") ){
        // Sub status column for hosts: a read-only checked box when "showSubStatusCheckBox" is
        // "true", and "-" otherwise.
        if (genColMap.get("substatus") != null){
            SwitcherBean substatusSwitchBean = new SwitcherBean();
            substatusSwitchBean.setChildNameBinding(new
                    DataBoundValue("showSubStatusCheckBox"));
            StackLayoutBean stackLayout = new StackLayoutBean();

            CheckBoxBean cbx = new CheckBoxBean("constant.pendingactivation");
            cbx.setID("isPendingActivation");
            cbx.setChecked(true);
            cbx.setReadOnly(true);
            cbx.setDisabled(true);
            stackLayout.addIndexedChild(cbx);
            substatusSwitchBean.setNamedChild("true", stackLayout);

            StyledTextBean stb = new StyledTextBean();
            stb.setText("-");
            substatusSwitchBean.setNamedChild("false", stb);
            
            /* Insert sub status   bean */
            allColumnsMap.put("GEN_substatus", substatusSwitchBean);
        }
    }
    
    /*
     ** Add Property column cell UI nodes
     */
    if(ctr.getPropMap() != null)
    {
      // Property cells render as raw text, which is why setupDisplayData encodes the values.
      Iterator propKeys = ctr.getPropMap().keySet().iterator();
      while(propKeys.hasNext())
      {
        propColumn = (String) propKeys.next();      
        RawTextBean typeText = new RawTextBean();
        typeText.setAttributeValue(UIConstants.TEXT_ATTR, new DataBoundValue("PROP_" + propColumn));  
        allColumnsMap.put("PROP_" + propColumn, typeText);
      }
    }
    
    /*
     ** Now that you know which columns you are there is a one to many relationship
     ** between the columns and the column formats when you have group by columns.
     */
    Map allColumnsMap2 = null ;
    allColumnsMap2 = new HashMap(ctr.getColHeadersList().size()-1);

    GenDataObjectList colFormats = new GenDataObjectList(false);
    DictionaryData colRow = new DictionaryData() ;
    colFormats.addItem(colRow);

    if((ctr.isShowTypeColumn()))
    {
      // Every format below is a DictionaryData, or an array of them for column groups, keyed like
      // allColumnsMap.
      colRow = new DictionaryData() ;
      colRow.put("cellNoWrapFormat", Boolean.TRUE);
      colRow.put("width", "8%");
      // Insert typeTable text bean's format
      allColumnsMap2.put("GEN_typeName", colRow);
    }
    
    // availability column
    if(caseNumber != 7 && (genColMap == null || genColMap.get("availability") != null))
    {  
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "iconButtonFormat") ;
      colRow.put("width", "10%");
      colRow.put("cellNoWrapFormat", Boolean.TRUE);
      // Insert availabilityTable Icon's format
      allColumnsMap2.put("GEN_availability", colRow);
    }


    // alerts column
    if( caseNumber != 1 && caseNumber != 3 
        && caseNumber != 6 &&
        (genColMap == null || genColMap.get("alerts") != null )){
      
      if(caseNumber == 2 && ( ctxType.equals("Hosts") 
                || ctxType.equals("Databases")) )   
      {  
        colRow = new DictionaryData() ;
        colRow.put("columnDataFormat", "numberFormat") ;
        colRow.put("width", "1%");                
        // Four formats, one per incidents leaf column, applied in order by the loop below.
        DictionaryData[] colRows = new DictionaryData[4];   
        colRows[0] = colRow ; 
        colRow = new DictionaryData() ;
        colRow.put("columnDataFormat", "numberFormat") ;
        colRow.put("width", "1%");
        colRows[1] = colRow ;
        colRow = new DictionaryData() ;
        colRow.put("columnDataFormat", "numberFormat") ;
        colRow.put("width", "1%");  
        colRows[2] = colRow ;
        colRow = new DictionaryData() ;
        colRow.put("columnDataFormat", "numberFormat") ;
        colRow.put("width", "1%");
        colRows[3] = colRow ;
        
        // Insert alerts incidents manager bean's format
        allColumnsMap2.put("GEN_alerts", colRows);
      } 
       else
       {
        colRow = new DictionaryData() ;
        colRow.put("columnDataFormat", "numberFormat") ;
        colRow.put("width", "10%");
        // Insert alerts link branches' format
        allColumnsMap2.put("GEN_alerts", colRow);
       }        
    }

    //grp member types
    if((caseNumber == 5 || caseNumber == 7) &&
       (  (genColMap == null || genColMap.get("grpMemberTypes") != null) ) )
    { 
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "textFormat") ;
      colRow.put("width", "30%");
      // Insert grpMemberTypes text bean's format
      allColumnsMap2.put("GEN_grpMemberTypes", colRow);      
    }
    
    //Performance Alerts and Usage Alerts columns
    if(caseNumber == 6 || caseNumber == 3 )
    {
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      // Insert perf alerts's format
      allColumnsMap2.put("GEN_perfAlertsColumn", colRow);        
      
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      // Insert usage alerts format
      allColumnsMap2.put("GEN_usageAlertsColumn", colRow);         
    }
    
    // policy violations column
    if(((caseNumber == 2 && showPolicyViolationColumn)
        || caseNumber == 4
        || caseNumber == 5  
        || caseNumber == 6 
        || caseNumber == 7
        || caseNumber ==  3)
        && (genColMap == null || genColMap.get("policyviolation") != null))
    {
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      // Insert policyViolation link branches' format
      allColumnsMap2.put("GEN_policyviolation", colRow);

    }
    // substatus column
    if (caseNumber == 2 && ctxType.equals("Hosts") ){
        if (genColMap.get("substatus") != null){
            colRow = new DictionaryData() ;
            colRow.put("columnDataFormat", "numberFormat") ;
            colRow.put("width", "10%");
            allColumnsMap2.put("GEN_substatus", colRow);
            
        }
    }
    
    // policy compliance column
    if(((caseNumber == 2 && showPolicyViolationColumn)|| caseNumber == 4)
        && (genColMap == null || genColMap.get("policycompliance") != null))
    {
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      // Insert policyCompliance text bean's format
      allColumnsMap2.put("GEN_policycompliance", colRow);
    }
    
    // Metric formats default to numberFormat unless getColumnFormats supplies one per column.
    if (metricColumns != null)
    {
      for (int i = 0; i < metricColumns.size(); i++)
      {
        String fmt = "numberFormat";

        if(metricColumnsFmt != null)
        {
          fmt = (String) metricColumnsFmt.elementAt(i);
        }

        colRow = new DictionaryData();
        colRow.put("columnDataFormat", fmt);
        colRow.put("width", "10%");

        // Insert metricColumns branches' format
        allColumnsMap2.put("MET_" + metricColumns.get(i), colRow);
      }  
    }

    // SysKeyCompsGrp branches' format
    if ( (caseNumber == 6 || caseNumber == 3)
       && (genColMap != null && genColMap.get("systemkeycompnts") != null) )
    {
      // system 
      DictionaryData[] colRows = new DictionaryData[3];
      // Three formats: the system name column, then the two key component columns reached through
      // the nested group.
      colRow = new DictionaryData() ;
      colRows[0] = colRow ;

      // systemDown
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "15%");
      colRows[1] = colRow ;

      // system alerts
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      colRows[2] = colRow ;

      // Insert systemKeyComps text bean 
      allColumnsMap2.put("GEN_systemNameKey", colRows);
    }
    

    // TestsGrp branches' format
    if((caseNumber == 3 || caseNumber == 6)
	&& (genColMap != null && genColMap.get("systemkeytests") != null ) )
    {
      // test status
      DictionaryData[] colRows = new DictionaryData[2];
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      colRows[0] = colRow ;

      // test alerts
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      colRows[1] = colRow ;

      // Insert systemKeyTests text bean 
      allColumnsMap2.put("GEN_testStatusNameKey", colRows);
    }

     // monitoringBcns branches' format
    if( (caseNumber == 3 || caseNumber == 6)
        && (genColMap != null && genColMap.get("monitoringbcns") != null) )
    {
      colRow = new DictionaryData() ;
      colRow.put("columnDataFormat", "numberFormat") ;
      colRow.put("width", "10%");
      // Insert monitoringBcns text bean's format
      allColumnsMap2.put("GEN_monitoringBcnsCol", colRow);
    }
    
   /*
   ** Add Property Column Formats
   */
    if(ctr.getPropMap() != null)
    {
      String fmt =  "textFormat";      
      Iterator propKeys = ctr.getPropMap().keySet().iterator();
      while(propKeys.hasNext()) 
      {
        propColumn = (String) propKeys.next();        
        colRow = new DictionaryData() ;
        colRow.put("columnDataFormat", fmt) ;
        colRow.put("width", "10%");
        allColumnsMap2.put("PROP_" + propColumn, colRow);
      }      
    } 
        
    /*
    ** Since you are now concerned with column groups we must map
    ** the uiNode that was just added to the table and line the data 
    ** up with the columns
    */    
    for(int i= 1; i < ctr.getColHeadersList().size(); i++)
    {
      // Walks the header list from index 1, since the name column is already in the table. i also
      // indexes hdrs. Names without a UI node, such as the "GEN_" entries, are skipped.
      ColumnInfo colInfo = (ColumnInfo) ctr.getColHeadersList().get(i);
      UINode uiNode      = (UINode) allColumnsMap.get(colInfo.name);
        
      if (uiNode != null)
      {
        if (uiNode instanceof ColumnGroupBean) 
        {
          /*
          ** If the uiNode is a ColumnGroup then retrieve those
          ** UINodeList sub columns and iterate through renaming
          ** the column based on user preferences. In addition
          ** you need to apply cell formats
          */  
          UINodeList nodes = ((ColumnGroupBean) uiNode).getIndexedNodeList();
              
          // For column groups the format entry is an array with one format per leaf column.
          DictionaryData[] colRows= (DictionaryData[]) allColumnsMap2.get(colInfo.name) ;

          ColumnGroupBean cgb;
          String[] alert_hdr = null;
          String[] alert_shortDesc = null;
          
          // Header and icons for the incidents column group
          if (caseNumber == 2 && colInfo.name.equals("GEN_alerts"))
          {
            // The incidents group takes the alerts header text. Its leaf columns get icon headers
            // in fatal, critical, warning, escalated order.
            cgb = (ColumnGroupBean) allColumnsMap.get(colInfo.name);
            header = new SortableHeaderBean();
            header.setText((String)hdrs.getItem(i).selectValue(null, UIConstants.TEXT_ATTR.getAttributeName()));
            header.setSortable((String)hdrs.getItem(i).selectValue(null, UIConstants.SORTABLE_ATTR.getAttributeName()));
            cgb.setColumnHeader(header);
            
            alert_hdr = new String[4];
            alert_shortDesc = new String[4]; 
            alert_hdr[0] = request.getContextPath() + "/" + "images/fatal_error_16x16.png";
            alert_hdr[1] = request.getContextPath() + "/" + "images/error.png";
            alert_hdr[2] = request.getContextPath() + "/" + "images/warning.png";
            alert_hdr[3] = request.getContextPath() + "/" + "images/escalated_1.png";

            alert_shortDesc[0] = srb.getString("INC_FATAL");
            alert_shortDesc[1] = srb.getString("SEV_CRITICAL");
            alert_shortDesc[2] = srb.getString("SEV_WARNING");
            alert_shortDesc[3] = srb.getString("INC_ESCALATED");
            
            
          }
          
          // In other groups each leaf takes the next header text, so i advances once per leaf. A
          // nested group takes further formats from the same array through j. The system group
          // advances i by 3, and the tests group by 2.
          for (int j = 0; j < colRows.length ; j++)
          {
              
            UINode node = nodes.getUINode(null, j);
                
            if (!(node instanceof ColumnGroupBean))
            {
              /*
              ** If there is a column then rename according
              ** to preferences and apply associated format. If
              ** instead there is a ColumnGroup then we must
              ** identify what type of column group we are handling
              ** to know what specific elements to rename.
              */  
              if(caseNumber == 2 && 
                  (ctxType.equals("Hosts") || ctxType.equals("Databases"))
                   && colInfo.name.equals("GEN_alerts")){
            
                ColumnBean singleNode = (ColumnBean) nodes.getUINode(null, j);
                ImageBean im1 = new ImageBean();
                im1.setSource(alert_hdr[j]);
                im1.setShortDesc(alert_shortDesc[j]);  
                singleNode.setColumnHeader(im1);
                singleNode.setColumnFormat(colRows[j]);

              }
              else{
                ColumnBean singleNode = (ColumnBean) nodes.getUINode(null, j);
                header = new SortableHeaderBean();
                header.setText((String)hdrs.getItem(i).selectValue(null, UIConstants.TEXT_ATTR.getAttributeName()));
                header.setSortable((String)hdrs.getItem(i).selectValue(null, UIConstants.SORTABLE_ATTR.getAttributeName()));
                singleNode.setColumnHeader(header);
                singleNode.setColumnFormat(colRows[j]);
                i++;
              }
            } 
            else
            {                  
              // Must handle column group
              nodes =  ((ColumnGroupBean) node).getIndexedNodeList();                  
              DictionaryData[] colRows1= (DictionaryData[]) allColumnsMap2.get(colInfo.name) ;
        
              // k stops at length-1 because the outer leaf already used format 0, so j++ picks
              // formats 1 and 2.
              for (int k = 0; k < colRows1.length - 1; k++)
              {
                ColumnBean singleNode = (ColumnBean) nodes.getUINode(null, k);
                header = new SortableHeaderBean();
                header.setText((String)hdrs.getItem(i).selectValue(null, UIConstants.TEXT_ATTR.getAttributeName()));
                header.setSortable((String)hdrs.getItem(i).selectValue(null, UIConstants.SORTABLE_ATTR.getAttributeName()));
                singleNode.setColumnHeader(header);
                singleNode.setColumnFormat(colRows1[j++]);
                i++;
              }
            }
          }          
          // Add final uiNode to table
          table.addIndexedChild(uiNode);
          
          // i was advanced once per leaf, and stepping back one lets the loop's i++ land on the
          // next header entry. Incidents leaves do not advance i, and the three "GEN_" entries
          // after GEN_alerts are skipped instead.
          if( caseNumber != 2 || (!ctxType.equals("Hosts") && !ctxType.equals("Databases")) || !colInfo.name.equals("GEN_alerts"))
            i--;
        }
        else
        {
          /*
          ** General case for most columns
          */
          cb = new ColumnBean();
          // An ordinary column takes one header text and one format from the maps.
          cb.addIndexedChild(uiNode);

          header = new SortableHeaderBean();
          header.setText((String)hdrs.getItem(i).selectValue(null, UIConstants.TEXT_ATTR.getAttributeName()));
          header.setSortable((String)hdrs.getItem(i).selectValue(null, UIConstants.SORTABLE_ATTR.getAttributeName()));
          cb.setColumnHeader(header);
          colRow = (DictionaryData) allColumnsMap2.get(colInfo.name);
          cb.setColumnFormat(colRow);
          table.addIndexedChild(cb);
        }
      }
    }
   
    /*
    ** Finish off the table with form values that are required
    ** for the table
    */

    FormValueBean nameForm = new FormValueBean("target");
    // Hidden form values post the selected row's target name and type along with table events.
    nameForm.setValueBinding("target");
    table.addIndexedChild(nameForm);

    FormValueBean typeForm = new FormValueBean("type");
    typeForm.setValueBinding("type");
    table.addIndexedChild(typeForm);
    
    table.setWidth("100%");

    return(table);
  }



  /**
   * Adds the refresh icon path and a refresh URL. The URL points at this page with its current
   * page properties, the event "refresh", and the event parameters the search bean adds.
   */
  private static DictionaryData getRefreshButtonData(

    BajaContext bajaContext,
    HttpServletRequest request, Page page, TgtSrchBean tgtSrch,
    DictionaryData data )
  {
    // A null dictionary is replaced by a new one, so the caller always receives a dictionary.
    if ( data == null )
      data = new DictionaryData();
    String pageName = BajaUtil
        .getServletContextPath(bajaContext, page.getName());
    Dictionary pageProp = page.getProperties();
    data.put("refreshIcon", request.getContextPath() + "/"
        + "images/refresh.gif");

    // The destination url carries the "event" property plus the search
    // bean's own event parameters.
    ArrayMap eventParams = new ArrayMap(3);
    eventParams.put("event", "refresh");
    tgtSrch.getEventParams(eventParams);
    String destination = PageUtil
        .getDestination(pageName, pageProp, eventParams);

    data.put("refreshUrl", destination);

    return data;
  }


  /**
   * Reads the update messages left in the session and removes them, so each message shows once.
   * The success message wins, the failure message is used only when there is no success text, and
   * neither is returned without a non-empty updateResult.
   */
  public static DataObject getUpdateMessageData(

    RenderingContext context,
    String namespaceURI, String name )
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();

    DictionaryData data = new DictionaryData();

    String updateResult = (String) session.getAttribute("updateResult");
    String updateFailMsg = (String) session
        .getAttribute("updateFailedMessage");
    String updateSucMsg = (String) session
        .getAttribute("updateSucceededMessage");

    if ( m_log.isDebugEnabled() )
    {
      m_log.debug("updateFailMsg=" + updateFailMsg + " updateSucMsg="
          + updateSucMsg);
    }
    // remove update stuff from session
    session.removeAttribute("updateResult");
    session.removeAttribute("updateFailedMessage");
    session.removeAttribute("updateSucceededMessage");

    if ( (updateResult != null) && (updateResult.length() > 0) )
    {
      data.put("updateResult", updateResult);
      if ( (updateSucMsg != null) && (updateSucMsg.length() > 0) )
      {
        data.put("updateSucceededMessage", updateSucMsg);
      }
      else
      {
        if ( (updateFailMsg != null) && (updateFailMsg.length() > 0) )
          data.put("updateFailedMessage", updateFailMsg);
      }
    }

    return data;
  }


  /**
   * Created on the first call, and the same CSSStyle is returned afterwards. Callers share it, so
   * a change made by one would show for all.
   */
  @Deprecated
  public static CSSStyle getInformationStyle()
  {
    if ( s_informationStyle == null )
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("color", "#6699cc");
      s_informationStyle = style;
    }
    return s_informationStyle;
  }


  /**
   * Shared like the information style: built once and then returned to every caller.
   */
  @Deprecated
  public static CSSStyle getWarningStyle()
  {
    if ( s_warningStyle == null )
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("color", "#ff9900");
      s_warningStyle = style;
    }
    return s_warningStyle;
  }


  /**
   * Shared like the information style: built once and then returned to every caller.
   */
  @Deprecated
  public static CSSStyle getCriticalStyle()
  {
    if ( s_criticalStyle == null )
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("color", "#ff0000");
      s_criticalStyle = style;
    }
    return s_criticalStyle;
  }


  /**
   * Bold text style, built once like the color styles and shared the same way.
   */
  public static CSSStyle getBoldStyle()
  {
    if ( s_boldStyle == null )
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("font-family", "Arial, Helvetica, Geneva, sans-serif");
      style.setProperty("font-weight", "bold");
      style.setProperty("font-size", "10pt");
      style.setProperty("text-align", "left");
      s_boldStyle = style;
    }
    return s_boldStyle;
  }


  /**
   * True only for the exact string "true", which doGoto stores for the value "all".
   */
  public static boolean isShowAll( Page page )
  {
    String showAll = page.getProperty("showAll");
    if ( showAll != null && showAll.equals("true") )
    {
      return true;
    }
    else
    {
      return false;
    }
  }


  /**
   * Builds a cache name from the page name and, when present, the context
   * type of the page.
   * 
   * @param page the page for which we want to get the cache name
   * @return a name for the selection cache
   */
  private static String getCacheName( Page page )
  {
    // try and get the context type
    String name = page.getName();
    // The cache name is the page name plus ctxType, so each folder caches separately. For example,
    // page "targets" with ctxType "Hosts" gives "targetsHosts". With no ctxType the page name
    // alone is used.
    String ctxType = getContextType(page);
    if ( ctxType != null )
    {
      name += ctxType;
    }
    return name;

  }


  /*
   * Gets the sort column from the column sort event. Returns -1 if no there was
   * no sort column value defined
   */
  private static int getSortColumn( String sortValue )
  {
    // A value that is not a number leaves -1.
    int columnIndex = -1;
    try
    {
      columnIndex = Integer.parseInt(sortValue);
    }
    catch ( NumberFormatException e )
    {
      // do nothing
    }

    return columnIndex;
  }


  /*
   * Gets the sort state from the column sort event. Returns true if the sort is
   * "ascending", false otherwise
   */
  private static boolean getAscending( String sortState )
  {
    if ( "ascending".equals(sortState) )
      return true;
    return false;
  }


  /**
   * Checks whether a folder destination points at this targets page. The text before the first "?"
   * or "$" is compared with "targets" and with the full servlet path, and a full URL is parsed and
   * its path compared. For example, "targets?ctxType=Hosts" matches, while a malformed URL or
   * another path gives false.
   */
  private static boolean isTargetsURL(

    HttpServletRequest request, String url )
  {
    if ( url == null )
    {
      return false;
    }
    StringTokenizer st = new StringTokenizer(url, "?$");
    if ( st.hasMoreTokens() )
    {
      url = st.nextToken();
    }

    // First check for just "targets"
    if ( (url != null) && (url.equals("targets")) )
    {
      return true;
    }

    String fullContextPath = ServletUtil.getServletContextPath(request,
        "targets");
    if ( (url != null) && (url.equals(fullContextPath)) )
    {
      return true;
    }

    try
    {
      URL urlObj = new URL(url);

      String path = urlObj.getPath();
      if ( path == null )
      {
        return false;
      }
      st = new StringTokenizer(path, "?$");
      if ( st.hasMoreTokens() )
      {
        path = st.nextToken();
      }
      if ( (path != null) && (path.equals(fullContextPath)) )
      {
        return true;
      }
    }
    catch ( Exception e )
    {
      return false;
    }

    return false;
  }


  /**
   * Sets the help topic by folder. Databases picks its topic by view option. A view option such as
   * "searchListAdf", or a folder not listed here, sets no topic.
   */
  private static void setHelp(

    BajaContext context, Page page,
    String ctxType, String viewOption )
  {
    if ( ctxType == null )
    {
      return;
    }

    if ( ctxType.equals("Groups") )
    {
      Help.setHelpTopic(context, "composite_gc_cs_groups_page");
    }
    else
    {
      if ( ctxType.equals("Hosts") )
      {
        Help.setHelpTopic(context, "oemtop_cs_hosts_page");
      }
      else if ( ctxType.equals("Databases") )
      {
        if ( (viewOption == null) || ("loadMap".equals(viewOption)) )
        {
          Help.setHelpTopic(context, "oemdba_consens_databases");
        }
        else if ( "searchList".equals(viewOption) )
        {
          Help.setHelpTopic(context, "oemtop_cs_dbs_page");
        }
      }
      else if ( ctxType.equals("All Targets") )
      {
        Help.setHelpTopic(context, "oemtop_cs_targets_page");
      }
      else if ( ctxType.equals("Systems") )
      {
        Help.setHelpTopic(context, "generic_system_gc_cs_systems_page");
      }
      else if ( ctxType.equals("Services") )
      {
        Help.setHelpTopic(context, "generic_service_gc_cs_all_services");
      }
      else if ( ctxType.equals("Web Applications") )
      {
        Help.setHelpTopic(context, "wbsite_gc_cs_all_websites");
      }

    }
  }


  /**
   * Gets the Current Status page name
   * 
   * @param request -
   *          Servlet request
   * @return The name of the Current Status page
   */
  private static String getCurrentStatusPage(HttpServletRequest request)
  {
    // Em2go page name of the current status page.
    return Em2goUtil.getPageName(request, "monitoring/statusCurrent");
  }


  /**
   * Gets the list of target types without duplicates.
   * 
   * @return the target types sorted by display name when sorted is true,
   *         otherwise null
   */
  public static Object[] getTypesList(

    HttpServletRequest request,
    ArrayList defaultList, String[] typeList, Link[] linkList,
    boolean sorted )
  {
    // Merges three sources in order: the default TargetType entries, the add links, and the
    // allowed type names whose config handler class name does not end with the base
    // TargetConfigHandler name. The first entry for each type wins. With sorted true, the merged
    // entries are returned ordered by display name under the client locale's collator; with sorted
    // false, the result is null.
    String typeDisplay;
    ArrayList totalList = new ArrayList();
    Map checkDupEntry = new HashMap();
    if ( (defaultList != null) && (defaultList.size() > 0) )
    {
      for ( int cnt = 0; cnt < defaultList.size(); cnt++ )
      {
        if ( defaultList.get(cnt) instanceof TargetType )
        {
          TargetType type = (TargetType) defaultList.get(cnt);
          String tType = type.getType();

          if ( checkDupEntry.get(tType) == null )
          {

            // A null display name, or the literal string "null", becomes the type name.
            if ( (type.getTypeDisplayName() == null)
                || (type.getTypeDisplayName().equals("null")) )
              type.setTypeDisplayName(tType);
            totalList.add(defaultList.get(cnt));
            checkDupEntry.put(tType, tType);
          }
        }
      }
    }
    ConfigHandlerManager chm = ConfigHandlerManager
        .getInstance(request.getSession().getServletContext());

    String targetType;
    TargetConfigHandler handler;

    Object[] typesArray = null;
    TargetType type;
    for ( int i = 0; (linkList != null) && (i < linkList.length); i++ )
    {
      Link targetType1 = linkList[i];
      type = new TargetType();
      String tType = targetType1.getName();
      if ( checkDupEntry.get(tType) == null )
      {
        // Avoid adding same entry more than once
        type.setType(tType);
        String displayType = targetType1.getText();
        // Links without text use their name as the display name.
        displayType = (displayType != null) ? displayType : targetType1
            .getName();
        type.setTypeDisplayName(displayType);
        totalList.add(type);
        checkDupEntry.put(tType, tType);
      }
    }
    for ( int i = 0; (typeList != null) && (i < typeList.length); i++ )
    {
      targetType = typeList[i];
      if ( checkDupEntry.get(targetType) == null )
      {
        handler = chm.getConfigHandler(targetType);
        // Types handled only by the base handler class are left out.
        String className = handler.getClass().getName();
        if ( !className
            .endsWith("oracle.sysman.emSDK.tgt.TargetConfigHandler") )
        {
          type = new TargetType();
          type.setType(targetType);
          typeDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(request,
              typeList[i]);
          typeDisplay = (typeDisplay != null) ? typeDisplay : targetType;
          type.setTypeDisplayName(typeDisplay);
          totalList.add(type);
          checkDupEntry.put(targetType, targetType);
        }
      }
    }

    checkDupEntry = null;

    if ( sorted )
    {
      Locale locale = NLSUtil.getClientLocale(request);
      Collator coll = Collator.getInstance(locale);
      TargetType t;
      String displayName;
      // One collation key is built per entry, and the keys are sorted together with the entries.
      CollationKey[] typeLabels = new CollationKey[totalList.size()];

      for ( int i = 0; i < typeLabels.length; i++ )
      {
        t = (TargetType) totalList.get(i);
        displayName = t.getTypeDisplayName();
        typeLabels[i] = coll.getCollationKey(displayName);
      }
      typesArray = new Object[typeLabels.length];
      totalList.toArray(typesArray);
      SortVector.quickSortItemsByCollKey(typeLabels, typesArray);
    }

    return typesArray;
  }




  /**
   * Sorts the links by text with the locale collator, which reorders the caller's array. The links
   * are then dealt into three columns in turn: with seven links, column 1 gets links 0, 3 and 6,
   * column 2 gets 1 and 4, and column 3 gets 2 and 5.
   */
  private static UINode getRelatedLinkBean(Link[] array, Locale locale)
  {
    HeaderBean header = new HeaderBean();

    String text = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale)
        .getString("RELATED_LINKS");
    header.setText(text);

    Collator collator = Collator.getInstance(locale);
    LinkComparator lc = new LinkComparator();
    lc.setCollator(collator);
    Arrays.sort(array, lc);

    TableLayoutBean table = new TableLayoutBean();
    table.setWidth("100%");
    header.addIndexedChild(table);

    RowLayoutBean row = new RowLayoutBean();
    row.setWidth("100%");
    table.addRowLayout(row);
    CellFormatBean cell;

    StackLayoutBean[] sls = new StackLayoutBean[3];

    cell = new CellFormatBean();
    cell.setWidth("33%");
    cell.setVAlign("top");
    row.addIndexedChild(cell);
    sls[0] = new StackLayoutBean();
    cell.addIndexedChild(sls[0]);

    row.addIndexedChild(new SpacerBean(8, 8));

    cell = new CellFormatBean();
    cell.setWidth("33%");
    cell.setVAlign("top");
    row.addIndexedChild(cell);
    sls[1] = new StackLayoutBean();
    cell.addIndexedChild(sls[1]);

    row.addIndexedChild(new SpacerBean(8, 8));

    cell = new CellFormatBean();
    cell.setWidth("33%");
    cell.setVAlign("top");
    row.addIndexedChild(cell);
    sls[2] = new StackLayoutBean();
    cell.addIndexedChild(sls[2]);
    LicenseCheckBean licenseCheckBean = null;
    for ( int i = 0; i < array.length; i++ )
    {
      int j = i % 3;
      LinkBean linkBean = new LinkBean(array[i].getText(), array[i]
          .getDestination());
      licenseCheckBean = new LicenseCheckBean();
      licenseCheckBean.addIndexedChild(linkBean);
      sls[j].addIndexedChild(licenseCheckBean);
    }

    return header;
  }


  /*
   * Returns the target types that are groups but neither systems nor clusters.
   */
  public static Object[] getGroupTypes( HttpServletRequest request )
  {
    // Returns the types flagged is_group, minus those flagged is_system or is_cluster. On
    // SQLException the error is logged and whatever was read so far is returned, possibly an empty
    // array.
    ServletContext context = request.getSession().getServletContext();
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
        context, ConnectionService.class.getName());
    OraclePreparedStatement stmt = null;
    Connection conn = null;
    Exception ex = null;
    ResultSet result = null;
    ArrayList typeList = new ArrayList();
    try
    {
      String query = "SELECT target_type FROM mgmt_type_properties WHERE property_name='is_group' AND property_value='1' MINUS SELECT target_type FROM mgmt_type_properties WHERE (property_name='is_system' OR property_name='is_cluster')AND property_value='1'";
      conn = (OracleConnection) connSrv.getConnection(request);
      stmt = (OraclePreparedStatement) conn.prepareStatement(query);
      stmt.clearParameters();
      result = stmt.executeQuery();
      if ( result != null )
      {
        while ( result.next() )
        {
          String tType = result.getString(1);
          typeList.add(tType);
        }
      }
    }
    catch ( SQLException e )
    {
      ex = e;
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(conn, stmt);
    }
    return typeList.toArray();
  }


  /*
   * String comparator. Used to provide language sensitive comparison.
   */
  private static class LinkComparator implements Comparator
  {
    /**
     * Set by getRelatedLinkBean before the sort.
     */
    private Collator c;


    private void setCollator( Collator c )
    {
      this.c = c;
    }


    /**
     * Compares link texts with the collator.
     */
    public int compare( Object o1, Object o2 )
    {
      String t1 = ((Link) o1).getText();
      String t2 = ((Link) o2).getText();

      return c.compare(t1, t2);
    }


    /**
     * Any two LinkComparator instances count as equal.
     */
    public boolean equals( Object obj )
    {
      return (obj instanceof LinkComparator);
    }

  }


  /*
   * Returns the localized label of the target type. Lookups are cached in the
   * passed map. If no localized label is found, the passed display name is
   * returned, or the target type itself when no display name was passed.
   */
  private static String getLocalizedTargetTypeLabel(

    HttpServletRequest request,
    HashMap localizedTargetTypeMap, String targetType,
    String targetTypeDisplayName )
  {
    // Only successful lookups are cached, so a type with no localized label is looked up again on
    // every call.
    String localizedDisplayType = null;

    if ( targetTypeDisplayName == null )
    {
      targetTypeDisplayName = targetType;
    }

    if ( !localizedTargetTypeMap.containsKey(targetType) )
    {
      // never cached before, calculate it this time
      localizedDisplayType = TargetMetricUtil.getLocalizedTargetTypeLabel(
          request, targetType);
      if ( localizedDisplayType != null )
      {
        localizedTargetTypeMap.put(targetType, localizedDisplayType);
      }
    }
    // get the entry from the map (may be cached or new)
    localizedDisplayType = (String) localizedTargetTypeMap.get(targetType);

    return (localizedDisplayType != null) ? localizedDisplayType
        : targetTypeDisplayName;
  }


  /*
   * Returns the I18N'ed string for the passed Data Guard status value.
   */
  private static String getLocalizedDataGuardStatus( String status, Locale locale )
  {
    // Known statuses are matched ignoring case. Any other text, such as "Snapshot Standby", is
    // returned unchanged.
    if ( status == null )
    {
      return status;
    }

    if ( status.equalsIgnoreCase("Primary") )
    {
      return ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale)
          .getString("PRIMARY");
    }
    else if ( status.equalsIgnoreCase("Physical Standby") )
    {
      return ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale)
          .getString("PHYSICAL_STANDBY");
    }
    else if ( status.equalsIgnoreCase("Logical Standby") )
    {
      return ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale)
          .getString("LOGICAL_STANDBY");
    }

    return status;
  }


  /*
   * Sorts by display name the first run of target types that share the same
   * target count, if such a run starts among the first entries of the list.
   */
  private static void sortMemberTargetTypes(

    ArrayList member,
    HttpServletRequest request )
  {
    // Compares counts among the first three entries. If entries 0 and 1 match, the run starts at
    // 0; otherwise, if entries 1 and 2 match, it starts at 1. For example, counts 5,3,3,3,1 with
    // names X,D,B,C,A start at 1, gather D,B,C and give X,B,C,D,A. Only that run is sorted, and
    // later entries keep their place.
    int memberCount = 0, prevMemberCount = 0;
    TargetType memberTarget = null;
    int startIndex = 0;
    boolean doSort = false;

    if ( member.size() > 1 )
    {
      // Check the first 3 elements for possible sorting
      memberTarget = (TargetType) member.get(0);
      prevMemberCount = memberTarget.getTargetCount();

      for ( int i = 1; i < member.size() && i < 3; i++ )
      {
        TargetType tgt = (TargetType) member.get(i);
        memberCount = tgt.getTargetCount();
        if ( memberCount == prevMemberCount )
        {
          // sort could be invoked. Ensure the range for sorting
          if ( i != 1 )
          {
            startIndex = i - 1;
          }
          doSort = true;
          break;
        }
        else
        {
          // Target type counts are different, so no sorting required.
          prevMemberCount = memberCount;
        }
      }
    }
    if ( doSort == true )
    {
      // sort is required. Create the array of equal count targets.
      ArrayList tgtArrayList = new ArrayList();
      ArrayList keyList = new ArrayList();

      Locale locale = NLSUtil.getClientLocale(request);
      Collator coll = Collator.getInstance(locale);

      // Collects entries from startIndex while their count equals prevMemberCount, and stops at
      // the first different count.
      for ( int i = startIndex; i < member.size(); i++ )
      {
        TargetType tgt = (TargetType) member.get(i);
        memberCount = tgt.getTargetCount();
        String displayLabel = tgt.getTypeDisplayName();

        if ( memberCount != prevMemberCount )
        {
          break;
        }
        tgtArrayList.add(tgt);
        keyList.add(coll.getCollationKey(displayLabel));
      }

      CollationKey[] typeLabels = new CollationKey[keyList.size()];
      TargetType[] tgtTypeList = new TargetType[tgtArrayList.size()];
      keyList.toArray(typeLabels);
      tgtArrayList.toArray(tgtTypeList);
      SortVector.quickSortItemsByCollKey(typeLabels, tgtTypeList);

      // In this case destroy current entries from list and replace them
      // with the entries from the sorted list

      // Remove the existing entries first
      for ( int i = startIndex + tgtArrayList.size() - 1; i >= startIndex; i-- )
      {
        // Removes the run from its end backwards so the indexes stay valid, then inserts the
        // sorted run at the same position.
        member.remove(i);
      }

      // Insert the sorted array to the proper location
      member.addAll(startIndex, Arrays.asList(tgtTypeList));
    }
  }


  /**
   * Info icon for case 5 only, which opens the group tabs help in a dialog window. Returns null
   * for every other case.
   */
  private static UINode getGroupInfoIcon(

    BajaContext bajaContext, Page page,
    TargetListData ctr )
  {
    int caseNumber = ctr.getType();
    ResourceBundle gRb = NLSUtil.getBundle(GroupsMsg.class.getName(),
        bajaContext.getServletRequest());
    String contextType = getContextType(page);

    ImageBean image = null;
    if ( caseNumber == 5 )
    {
      image = new ImageBean();
      image.setSource("/em/images/infoicon_active.gif");
      image
          .setOnClick("openWindow(window,'/em/target/groups/privPropHelp.jsp?topic=grpTabHelp', 'lovWindow', {width:750, height:250}, true, 'dialog', {});");
      image.setShortDesc(gRb.getString("GROUP_TABS_DESC_0"));
    }
    return image;
  }


  /**
   * The decoded ctxType page property, or null when the page has none.
   */
  private static String getContextType( Page page )
  {
    return PageUtil.getDecodedProperty(page, "ctxType");
  }

}
