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

public class TargetData
{
  /**
   * Shared across all requests; these stay null unless code elsewhere sets them.
   */
  private static CSSStyle s_informationStyle = null;
  private static CSSStyle s_warningStyle = null;
  private static CSSStyle s_criticalStyle = null;
  private static CSSStyle s_boldStyle = null;
  private static final Category m_log = Category.getInstance(TargetData.class);

  private static final String TABLE_ID = "targetsTable";
  private static final String TABLE_NAVIGATION_VALUE = "tableNavValue";
  private static final String PARTIAL_TABLE_REFRESH = "partialTableRefresh";
  private static final String TRUE = "true";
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
   * Database target types on the supported list; the two lists must not share a type.
   */
  private static final String dbTgtTypesSupported[] = {  "microsoft_sqlserver_database", "ibm_db2_database", "sybase_ase", "timesten_imdb" };
  private static final String dbTgtTypesUnsupported[] = {"oracle_database", "rac_database" };

  private static final String FORM_NAME = "allTargetData";

  private static final String EVENT_PROC_ERROR = "TargetData.EVENT_PROC_ERROR";

  private static final String MET_PREFX = "MET_";
  private static final String PROP_PREFX = "PROP_";
  private static final String GEN_PREFX = "GEN_";
  public static final int METRIC_COL = 0;
  public static final int PROPERTIES_COL = 1;
  public static final int GENERIC_COL = 2;
  private static final String IS_SYSTEM = "is_system";
  private static final String IS_SERVICE = "is_service";
  private static final String IS_GROUP = "is_group";


  public static EventResult doNull(BajaContext bajacontext, Page page, PageEvent pageevent)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("TargetData.doNull");

    ServletContext servletContext = (ServletContext)bajacontext.getService(ServletContext.class, null);
    HttpServletRequest request    = bajacontext.getServletRequest();

    // Check to see if target_data folder specified by subtab preference
    String ctxType = getContextType(page );
    DictionaryData data = (DictionaryData)SubtabPref.getFolders(servletContext, request);
    GenDataObjectList folderList = (GenDataObjectList)data.selectValue(null, "allDisplayed");

    // An empty folder list renders the page unchanged, before any lookup of a context type or of
    // item 0 below.
    if ( folderList.getLength() == 0 )
      return new EventResult(page );

    if (null != ctxType)
    {
      boolean visible = false;

      int len = folderList.getMax();

      // The loop keeps going after a match, so every folder up to getMax() is read; a null
      // internalFolderName is skipped rather than matched.
      for( int i = 0; i < len; i++ )
      {
        DictionaryData firstRow = (DictionaryData)folderList.getItem( i );
        String intFolderName = (String)firstRow.selectValue(null, "internalFolderName");

        if ((intFolderName != null) && intFolderName.equals( ctxType ) )
          visible = true;
      }

      // An unknown or hidden context type is rewritten to "All Targets" and the browser is
      // redirected, so the page never renders a folder the user cannot see.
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

      // Only the Databases context picks a view option; other context types pass a null view
      // option to setHelp.
      if( "Databases".equals( ctxType ) )
      {
        viewOption = PageUtil.getDecodedProperty(page, "viewOption");

        //If viewOption is not specified at page level,then get it from preference.
        if (viewOption == null)
        {
          // A failed preference read is ignored and treated as no preference, which falls through
          // to the default below.
          try {
            viewOption = PreferencesUtil.getUserPreferViewOption(bajacontext);
          } catch (SQLException se) {

          }
        }

        // If no preference is found for viewOption, default to the search list and store it
        if( viewOption == null )
        {
          viewOption="searchListAdf";
          try {
            PreferencesUtil.updateUserPreferViewOption(bajacontext, viewOption);
          } catch (SQLException se) {

          }

        }

        // After redirectPage writes the response, the response-complete page is returned so
        // nothing else is rendered for this request.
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

      setHelp( bajacontext, page, ctxType, viewOption );
      return new EventResult( page );
    }
    else
    {
      // folder name not specified by subtab preference so
      // forward to first folder specified by user preference
      DataObject firstRow = folderList.getItem( 0 );
      // Assumes the first folder carries a folderCategory; a null value would throw here.
      String folderCategory = (String)firstRow.selectValue(null, "folderCategory");

      if ( folderCategory.equals("UserFolder") )
      {

        String url = (String)firstRow.selectValue(null, "destination");
        page = RedirectUtils.getRedirectPage(bajacontext, url);
        return new EventResult(page);
      }
      else
      {
        String url = (String)firstRow.selectValue(null, "destination");
        // A destination that is this targets page is rendered in place with the folder as context
        // type; any other destination is a redirect.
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
   * Stores the table navigation value and source as page properties, then renders through doNull.
   * The value "all" sets showAll to "true"; anything else, including null, sets "false".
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
   * Drops this page's cached data from the session so doNull rebuilds it instead of showing stale
   * results.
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
    HttpServletRequest request = bajacontext.getServletRequest();
    request.setAttribute(PARTIAL_TABLE_REFRESH, TRUE);
    return doNull( bajacontext, page, pageevent );
  }

  /**
   * Records the requested sort column and state as page properties and re-renders through doNull.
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

    // With no cached data there is nothing to mark, and the sort values are still stored below.
    if (cacheData != null)
    {

      // Clearing the sorted flag on the cached list makes the next render sort it again with the
      // new value and state, instead of reusing the old order.
      TargetListData ctr = (TargetListData)cacheData.selectValue(null, "targetListData");
      ctr.setSorted(false);
    }

    page.setProperty("value", sortValue);
    page.setProperty("state", sortState);

    return doNull( bajacontext, page, pageevent );
  }
}
