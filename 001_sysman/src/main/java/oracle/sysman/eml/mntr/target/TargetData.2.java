package oracle.sysman.eml.mntr.target;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.core.targetUI.PreferencesUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.mntr.target.targetSearch.TgtSrchBean;
import oracle.sysman.eml.mntr.util.AvailabilitySummaryComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.pref.SubtabPref;
import oracle.sysman.eml.target.grps.GroupUtil;
import oracle.sysman.eml.target.svc.AggSvcUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class TargetData
{
  private static final Category m_log = Category.getInstance(TargetData.class);

  /** target types searched in the Databases folder */
  private static final String [] dbTgtTypesSupported =
  { "microsoft_sqlserver_database", 
    "ibm_db2_database",   
    "sybase_ase" , "timesten_imdb"};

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
    // An error recorded by setEventProcError during event handling of this request is rendered
    // instead of the folder page.
    if (errData != null)
    {
      return errData;
    }

    /* folder param not specified, get folder list from db */
    if (ctxType == null || ctxType.trim().length() == 0)
    {
      DictionaryData data = (DictionaryData) SubtabPref.getFolders(servletContext, request);
      GenDataObjectList folderList = (GenDataObjectList) data.selectValue(null, "allDisplayed");
      // With no folders displayed there is nothing to show, so the error node is returned with a
      // link to the tab customization page.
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
    // A folder with no registered target types falls back to "All Targets", and the page property
    // is updated so later requests see the same folder.
    if (!"All Targets".equals(ctxType) && targetTypes == null)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("No Target types registered for folder: " + ctxType);
      }
      ctxType = "All Targets";
      page.setProperty("ctxType", ctxType);
    }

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
    // The cache is kept per session under a name derived from the page, so each folder keeps its
    // own target list, search bean and counts.
    DictionaryData cacheData = (DictionaryData) cacheMgr.getCachedObject(session,
                                                                         cacheName);
    long cacheTime = cacheMgr.getObjectCreationTime(session, cacheName);
    long prefCreateTime = cacheMgr.getObjectCreationTime(session,
                                                         "SummaryMetricPrefUpdated");
    
    /* target search bean, read from the cache or created below */
    TgtSrchBean tgtSrch = null;

    // A cached entry is reused only while it is newer than the last "SummaryMetricPrefUpdated"
    // entry; -1 means no such entry exists, so any cached data is accepted.
    if (cacheData != null &&
    /* cache must be newer than the last metric preference update */
      (prefCreateTime == -1 || cacheTime > prefCreateTime))
    {
      ctr = (TargetListData) cacheData.selectValue(null, "targetListData");
      unconfigTargetsObj = (Integer)cacheData.selectValue(null, "unconfigTargets");
      brokenCAsObj = (Integer)cacheData.selectValue(null, "brokenCAs");
      tgtSrch = (TgtSrchBean)cacheData.selectValue(null, "tgtSrchBean");
        
      // The cached search bean is reused here, so the query is rebuilt from the search the user
      // last ran, and the new result replaces only the target list in the cached dictionary.
      if ("true".equals(request.getAttribute("partialTableRefresh")))
      {
        /* partial refresh from edit prefs so get latest metrics data */
        try
        {
          HashMap attribsMap = tgtSrch.getSearchAttributes();
          String tgtSrchQuery = tgtSrch.getSqlStmt(bajaContext, page);
          ctr = getTargetData(context, namespaceURI, name, ctxType, tgtSrchQuery, attribsMap);
          dataRefresh = true;
          cacheData.put("targetListData", ctr);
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
    }
    else /* cache entry not present or stale */
    {
      try
      {
        /* check the type of folder and select appropriate search bean */
        if (ctxType != null && !ctxType.equals("All Targets"))
        {
          tgtSrch = TgtSrchBean.getInstance(bajaContext, page, 
                                            "emSDK.targetSearchSpe");
        }
        else
        {
          tgtSrch = TgtSrchBean.getInstance(bajaContext, page, 
                                            "emSDK.targetSearchGen");
        }
        
        tgtSrch.setShowSimpleAdvancedButtons(true);
        tgtSrch.setFormName("allTargetData");
        
        // ctxType is never null here: an empty value was replaced by "All Targets" above.
        if (ctxType.equals("Databases"))
          tgtSrch.setTargetTypes(dbTgtTypesSupported);
        else if (ctxType.equals("Groups"))
        {
          Object[] grptargetTypes = getGroupTypes(request);
          String[] srchTypes = new String[grptargetTypes.length];
          // The null check in the loop condition comes after grptargetTypes.length has already
          // been read on the line above, so a null array fails there first.
          for (int i=0; grptargetTypes!=null && i < grptargetTypes.length; i++)
            srchTypes[i] = (String)grptargetTypes[i];
          
          tgtSrch.setTargetTypes(srchTypes);
          if (cacheData == null)
            cacheData = new DictionaryData();
          
          cacheData.put("grpTargetTypes", srchTypes);
        }
        else if (ctxType.equals("Systems"))
			{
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
                // This reads the "systemTargetTypes" entry even though the service types are
                // stored under "svcTargetTypes" below; when that entry is found, setTargetTypes is
                // not called in this branch.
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
        
        HashMap attribsMap = tgtSrch.getSearchAttributes();
        String tgtSrchQuery = tgtSrch.getSqlStmt(bajaContext, page);
        
        ctr = getTargetData(context, namespaceURI, name, ctxType, tgtSrchQuery, attribsMap);
        dataRefresh = true;

        if (cacheData == null)
          cacheData =  new DictionaryData();
        
        /* cache the search bean, it contains the info for redisplaying search widgets */
        cacheData.put("tgtSrchBean", tgtSrch);
        cacheData.put("targetListData", ctr);
        // Entries live for 300000 ms (five minutes); after that the list and search bean are
        // rebuilt from the database on the next request.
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
    
    // The page body is built only when the list was loaded; on a SQL error the dictionary holds
    // just the error node.
    if (ex == null && ctr != null)
    {
      if (tgtSrch.inSimpleMode())
        data.put("srchSeparator", "false");
      else
        data.put("srchSeparator", "true");
      
      data.put("tgtSrchUINode", tgtSrch.getUINode(bajaContext, page));
      data.put("formName", "allTargetData");
      /* no error happened in retrieving the list, assume success */
      data.put("node", "okNode");

      /* add column info to the output dictionary */
      data.put("showPolicyViolationColumn", new Boolean(ctr.isShowPolicyViolationsColumn()));
      setupColumns(bajaContext, page, ctr);
      // a requested service status sort order is applied once with an
      // availability summary comparator, then the column's comparator is restored
      if(ctxType.equals("Services") && PageUtil.getDecodedProperty(page, "serviceSortOrder")!= null)
      {
			String currSortValue = page.getProperty("value");
			String statusSortType = PageUtil.getDecodedProperty(page, "serviceSortOrder");
			int statusColumnIndex = ctr.getActualData().getColumnIndex("GEN_availability");
			if(currSortValue==null && statusColumnIndex!=-1) { // sort the status column in the retrieved data
				page.setProperty("value", statusColumnIndex+"");	
				AvailabilitySummaryComparator statusSummComp = new AvailabilitySummaryComparator("currentStatusCode",statusSortType);
				Comparator oldComparator = ctr.getActualData().getColumnInfo()[statusColumnIndex].comparator;
				ctr.getActualData().getColumnInfo()[statusColumnIndex].comparator = statusSummComp;
				// The sort state is reset before and after the one-time sort so the next sort is
				// not taken as a toggle of this one and uses the restored comparator.
				ctr.getActualData().setSortState(-1, false);
				dataRefresh = false;
				ctr.setSorted(false);
				// Passing false for the refresh flag marks this as a resort of existing data
				// rather than a fresh load.
				sortData(bajaContext, page, ctr, dataRefresh);
				ctr.setSorted(true);
        ctr.getActualData().getColumnInfo()[statusColumnIndex].comparator = oldComparator;
				ctr.getActualData().setSortState(-1, false);
				page.setProperty("serviceSortOrder", null);
			}
      }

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
      if (header != null &&
          !header.trim().equals(""))
      {
        data.put("header", header);
        data.put("title", MntrUtil.getFormattedPageTitle(request, header));
      }
      else
      {
        // Without a display name for the folder the page is not rendered, and the counts and cache
        // update below are skipped.
        data.put("renderPage", "false");
        return data;
      }

      String anchor = "";
      // Lists longer than 25 rows get an anchor to the table top unless all rows are shown.
      if (ctr.getListMax() > 25 && !TargetData.isShowAll(page))
      {
        anchor = "#table_top";
        data.put("anchor", "table_top");
      }
      
      if(ctr.isExceededMaxNumRows())
      {
        data.put("exceededMaxNumRows",Boolean.TRUE);
        data.put("exceededMaxRowsErrMsg", SearchUtil.getMaxRowsExceededMsg(servletContext,request,null));
      }

      /* view options are not rendered */
      data.put("renderViewOptions", Boolean.FALSE);

      String viewOption = PageUtil.getDecodedProperty(page, "viewOption");
    
      if (viewOption == null)
      {
        try
        {
          // check if the DB Subsystem code is loaded
          Class.forName("oracle.sysman.db.adm.intg.DBAdminIntegration");
          viewOption = PreferencesUtil.getUserPreferViewOption(context);
        }
        catch (Exception e)
        {
          viewOption = "searchList";
        }
      
        // The first time, "loadMap" is stored as the preference; a failure to save it does not
        // stop the page.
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
      
      data.put("table", getUINode(bajaContext, page, ctr));
      
      /* get the counts of unconfigured targets and broken composite applications
       * for the links displayed at the bottom of the page.
       */

      Map objects = new HashMap(2);
      
      // Both counts are recomputed if either is missing from the cache, and are then stored so
      // later requests in the cache lifetime reuse them.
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
        // cacheData is never null here: it either held the cache hit or was created before the
        // list was cached.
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
      HashMap prop = new HashMap();
      prop.put("ctxType",ctxType);
      prop.put("pageType","TARGET_FOLDER");
    
      Link[] relatedLinks = null;
    
      // The Databases folder shows no related links; an empty row layout stands in so the
      // "relatedLinks" entry is always set.
      if (!"Databases".equals(ctxType))
        relatedLinks = IntegrationManager.getRelatedLinks(servletContext,request,"TARGET_FOLDER", prop);
    
      UINode reLinkBean;
    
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
   * Stores an error dictionary on the request so that getTargets, later in the same request,
   * returns it in place of the page.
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
    if (m_log.isDebugEnabled())
      m_log.debug("TargetData.doOthers");

    TgtSrchBean tgtSrch = null;
    // Only target search events are passed to the search bean; every event ends in a refresh
    // unless handling it failed.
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
        // Returning null after recording the error leaves the rendering to show the error node.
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
}
