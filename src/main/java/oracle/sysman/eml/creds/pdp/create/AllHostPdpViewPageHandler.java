/*
 * Serves the page that lists the privilege delegation settings of all hosts and acts on them.
 * prepareData builds the related links, loads the host table and the template list into a per-page
 * cache map, and hands a view bean to the JSP. handleEvent reacts to paging, sorting, disclosure,
 * search, selection, apply and clear events. It drops the cache map for search, clearConfirm or a
 * missing event, so the next prepareData queries the database again. Search criteria are stored
 * under their own cache key, so they outlive removeCache and filter the next query.
 */
package oracle.sysman.eml.creds.pdp.create;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.creds.confirm.ConfirmationPageBean;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.creds.pdp.PdpUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.util.MsgUtil;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Page handler for the all-hosts settings table; every piece of state it keeps between requests
 * lives in the page cache reached through PdpUIUtil.
 */
public class AllHostPdpViewPageHandler extends PageHandler implements PdpUIConstants {

    ///////////////////////////////////////////////////////////////////////////
    private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, AllHostPdpViewPageHandler.class);

    /**
     * Key of the map that holds the segment bean and the template list; getPageCache,
     * savePageCache and removeCache all use it.
     */
    private static final String ALL_HOST_PDP_PAGE_CACHE_NAME                 = "ALL_HOST_PDP_PAGE_CACHE";
    private static final String ALL_HOST_PDPSEGMENT_BEAN_CACHE_NAME = "ALL_HOST_PDPSEGMENT_BEAN_CACHE";
    private static final String ALL_HOST_PDP_TEMPLATES_CACHE_NAME = "ALL_HOST_PDP_TEMPLATES_CACHE";
    /**
     * Key for the search fields object, stored apart from the cache map so that removeCache leaves
     * the last criteria in place.
     */
    private static final String ALL_HOST_PDP_PAGE_SEARCH_CACHE_NAME = "ALL_HOST_PDP_PAGE_SEARCH_CACHE";
    private static final String ALL_HOST_PDP_PAGE_SEARCH_CACHEOBJECT_NAME = "ALL_HOST_PDP_PAGE_SEARCH_CACHE";
    private static String START_LOCATION = "_START_LOCATION";
    /**
     * Request parameter carrying the single selected row of the main table; it is handed to the
     * view bean in prepareData.
     */
    private static final String PDP_MAIN_TABLE_SELECTED_OPTION = "pdpMainViewtable:selected";
    private static final String PDP_MAIN_TABLE_NAME            = "pdpMainViewtable";

    /**
    @param event the event being handled.
    @return boolean true if this event's data should not be cleared.
    */
    private boolean keepCache(String event) {
        // A null event, "search" or "clearConfirm" returns false, and handleEvent then drops the
        // cache map; "goto", "sort" or "show" return true and keep the loaded rows with their
        // paging and disclosure state.
        if ((event == null) || ("search".equals(event)) || ("clearConfirm".equals(event)))
            return false;
        else return true;
    }
    
    /**
     * Accepts only paths that begin with exactly one slash; "//host/x" and "/\host" are rejected
     * because browsers read them as a reference to another host, so the changeSetting forward
     * stays on this server.
     */
    private static boolean isLocalPath(String url) {
        return url != null && url.startsWith("/")
            && !url.startsWith("//") && !url.startsWith("/\\");
    }

    private boolean isPPREvent(String event) {
        boolean handleEvent = false;
        if (event != null && ("goto".equals(event) || "sort".equals(event))) {
          handleEvent = true;
        }
        return handleEvent;
      }


    /**
     * Builds everything the JSP needs: related links, the cached host table and templates, button
     * enablement, the selected row and the search criteria. It then sets the JSP file and help
     * topic before delegating to the superclass.
     */
    protected PageForward prepareData(PageInfo pageInfo)
        throws ServletException, IOException
    {
        if (m_log.isDebugEnabled()) {
            m_log.debug("AllHostPdpViewPageHandler Enter PrepareData");
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = pageInfo.getFileName();

        //Extra code to set static options for sidebar in this custom page
        AdminSideNavData admindNavdata = new AdminSideNavData(request, pageName);
        // Static side navigation for this custom page, read by the JSP under "adminSideNavBean".
        request.setAttribute("adminSideNavBean", admindNavdata);

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        
        // The array has a third slot only for super users, so the checks at 139 and 158 must test
        // the same condition or links[2] would be missing or null.
        Link[] links;
          if (sc.isSuperUser()) {
              links = new Link[3];
          } else {
              links = new Link[2];
          }
        
    /* Related links */
          Link link = new Link();
          // Name and destination are both the same faces URL for host preferred credentials.
          link.setName("/em/faces/core-security-mytargetprefcreds?targetType=host");
          link.setProperty("bundleClass", PrefCredsMsg.class.getName());
          link.setLocale(request.getLocale());
          link.setProperty("textKey", "PREF_CREDS_TITLE");
          link.setProperty("pageType", "pref/setCredentials");

                    Map params = new HashMap();
                    String resPage = ServletUtil.getServletContextPath(request,
                                                                         "pref/setCredentials" + "$targetType=host");
                    String url = URLUtil.getURL(resPage, params, null);
              link.setDestination("/em/faces/core-security-mytargetprefcreds?targetType=host");
          links[0] = link;
                
        //creds/pdp/pdpSearch
        link = new Link();
        link.setName("PDP_MAIN_PAGE");
        link.setProperty("bundleClass", PrefCredsMsg.class.getName());
        link.setLocale(request.getLocale());
        link.setProperty("textKey", "PAST_APPLY_OPERATIONS_RELATED_LINK");
        link.setProperty("pageType", "PDP_MAIN_PAGE");
        params = new HashMap();
        // The past-apply-operations link points to creds/pdp/pdpSearch with no extra parameters.
        resPage = ServletUtil.getServletContextPath(request, "creds/pdp/pdpSearch");
        url = URLUtil.getURL(resPage, params, null);
        link.setDestination(url);
        links[1] = link;
        
        //creds/pdp/pdpView
        if (sc.isSuperUser()) {
                  link = new Link();
              link.setName("creds/pdp/pdpView");
              link.setProperty("bundleClass", PrefCredsMsg.class.getName());
              link.setLocale(request.getLocale());
              link.setProperty("textKey", "MANAGE_PRIVILEGE_DELEGATION_SETTINGS_TEMPLATES");
              link.setProperty("pageType", "creds/pdp/pdpView");
              params = new HashMap();
              resPage = ServletUtil.getServletContextPath(request, "creds/pdp/pdpView");
              url = URLUtil.getURL(resPage, params, null);
              link.setDestination(url);
            links[2] = link;
        }
        
        ServletContext svltCtx = request.getSession().getServletContext();
        // The links are sorted before being added, so the addRelatedLink calls below add whatever
        // the array holds at each index after that call.
        IntegrationManager.sortRelatedLinks(svltCtx, request, links);

        addRelatedLink(pageInfo, links[0]);
        addRelatedLink(pageInfo, links[1]);
        if (sc.isSuperUser()) {
            addRelatedLink(pageInfo, links[2]);
        }

        // The map is null on the first visit or after removeCache; a new map is then filled and
        // stored by savePageCache at the end.
        Map cache = getPageCache(request);
        if (cache == null) cache = new HashMap();

        AllHostPdpPageSegmentBean segmentBean = (AllHostPdpPageSegmentBean)cache.get(ALL_HOST_PDPSEGMENT_BEAN_CACHE_NAME);

        // The host table is queried only when no segment bean is cached, so paging, sorting and
        // disclosure changes made by handleEvent survive later requests.
        if (segmentBean == null) {
            segmentBean = new AllHostPdpPageSegmentBean();

            Connection conn = null;
            try {
                // May be null when no search has run yet; it is passed to getPdpSettingInfo
                // unchanged.
                AllHostPdpPageSearchFields allHostPdpPageSearchFields =
                    (AllHostPdpPageSearchFields)PdpUIUtil.getPageCache(request, ALL_HOST_PDP_PAGE_SEARCH_CACHE_NAME);
                conn = PdpUIUtil.getConnection(request);
                List settings = PdpUIUtil.getPdpSettingInfo(conn,allHostPdpPageSearchFields);
                GenDataObjectList pdpData = PdpUIUtil.getAllHostUIData(request,settings);
                // A null result becomes an empty list so the column setup and the later getLength
                // call have an object to act on.
                if(pdpData == null) pdpData = new GenDataObjectList();
                ColumnInfo[] clInfo = AllHostPdpPageViewBean.getAllHostPdpPageColumnHeaderData(request.getLocale());
                pdpData.setColumnInfo(clInfo);
                // Rows start out sorted on column 0 of the header data set just above.
                pdpData.sort(0);
                segmentBean.setPageData(pdpData);
                // The bean is cached only after a successful load; after an SQLException it is
                // used for this request but not stored, so the next call queries again.
                cache.put(ALL_HOST_PDPSEGMENT_BEAN_CACHE_NAME,(Object)segmentBean);
            } catch (SQLException sqlException) {
                m_log.error(sqlException.getMessage());
                sqlException.printStackTrace();
            } finally {
                // Runs on both paths, so the connection is closed even when the query fails.
                JDBCUtil.close(conn);
            }
        }

        // The template list is cached the same way and is reloaded only when the cache map was
        // dropped or never saved.
        List settingsList = (ArrayList)cache.get(ALL_HOST_PDP_TEMPLATES_CACHE_NAME);
        if(settingsList == null) {
            settingsList = new ArrayList();
            Connection conn = null;
            try{
                conn = PdpUIUtil.getConnection(request);
                settingsList = PdpUIUtil.getPdpTemplatesList(conn);
                // Stored only on success; after an SQLException the empty list leaves Apply
                // disabled for this request.
                cache.put(ALL_HOST_PDP_TEMPLATES_CACHE_NAME, settingsList);
            } catch (SQLException sqlException) {
                m_log.error(sqlException, sqlException);
            } finally {
                JDBCUtil.close(conn);
            }
        }

        AllHostPdpPageViewBean allHostPdpPageViewBean = new AllHostPdpPageViewBean(request);
        allHostPdpPageViewBean.setSegmentBean(segmentBean);
        allHostPdpPageViewBean.setPdpTemplateList(settingsList);
        if (m_log.isDebugEnabled()) {
            m_log.debug("AllHostPdpViewPageHandler PrepareData Added settingList elements"+settingsList.size());
        }

        // Apply needs at least one template and one host, Clear only one host; for example 3
        // templates with 0 hosts disables both, while 0 templates with 5 hosts enables only Clear.
        int targetsCount = segmentBean.getPageData().getLength();
        if(settingsList.size() > 0 && targetsCount > 0) {
            allHostPdpPageViewBean.setApplyEnabled(true);
        } else {
            allHostPdpPageViewBean.setApplyEnabled(false);
        }
        if(targetsCount > 0) {
            allHostPdpPageViewBean.setClearEnabled(true);
        } else {
            allHostPdpPageViewBean.setClearEnabled(false);
        }

        request.setAttribute("viewBean", allHostPdpPageViewBean);
        // The selected row comes straight from the request, so it reflects the last posted table
        // state rather than anything cached.
        allHostPdpPageViewBean.setSelectedPdpIndex(request.getParameter(PDP_MAIN_TABLE_SELECTED_OPTION));
         
        // Read again here so the view shows the criteria saved by the most recent search event.
        AllHostPdpPageSearchFields allHostPdpPageSearchFields = (AllHostPdpPageSearchFields)PdpUIUtil.getPageCache(request, ALL_HOST_PDP_PAGE_SEARCH_CACHE_NAME);
        allHostPdpPageViewBean.setAllHostPdpPageSearchFields(allHostPdpPageSearchFields);
        
        pageInfo.setFileName("/creds/pdp/allHostsPdp.jsp");

        // Saves the map even when nothing changed, which stores the freshly built map on the first
        // visit.
        savePageCache(request,cache);

        if (m_log.isDebugEnabled()) {
            m_log.debug("AllHostPdpViewPageHandler Exit PrepareData");
        }

        // Help topic key for this page.
        Help.setHelpTopic (request,"oem_admin_cs_sudo_pb_set");

        return super.prepareData(pageInfo);
    }

    /**
     * Overrides super's method
     *
     * @param pageInfo PageInfo
     * @throws java.io.IOException if an I/O error occurs
     * @throws javax.servlet.ServletException if a servlet error occurs
     * @return PageForward containing the forward href where this class forwards to.
     */
    protected PageForward handleEvent(PageInfo pageInfo)
        throws IOException, ServletException
    {

        if (m_log.isDebugEnabled()) {
            m_log.debug("Enter handleEvent");
        }

        HttpServletRequest request = pageInfo.getServletRequest();

        // An empty event becomes "search", which both clears the cache and stores the posted
        // criteria; a null event clears the cache but matches no branch.
        String event = request.getParameter("event");

        if("".equals(event))
            event = "search"; // default.

        ResourceBundle credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), request);

        if (!keepCache(event)) {
            removeCache(request);
        }
        Map cache =getPageCache(request);
        if(cache == null) {
            cache = new HashMap();
        }

        // The message is needed twice: its info messages are shown below, and the "clear" branch
        // reads the ConfirmationPageBean body from it.
        InterPageMessage ipm = MessageManager.consumeMessage(request);
        
        // Show any informative messages passed back from the previous page.
        if (ipm != null) {
            Object body = ipm.getBody();

            // Only CredsMessageBean bodies produce messages here; their info list is turned into a
            // DictionaryData under the "errors" attribute with messageType "info".
            if (body instanceof CredsMessageBean) {

                CredsMessageBean message = (CredsMessageBean)body;

                message.getErrorMessages();

                List infoDataList = message.getInfoMessages();

                if (infoDataList != null && infoDataList.size() > 0) {
                    ErrorData[] infoDataObj = new ErrorData[infoDataList.size()];
                    infoDataObj = ((ErrorData[])infoDataList.toArray(infoDataObj));

                    DictionaryData infoData = MsgUtil.getErrorData(infoDataObj, null,
                                                                             null);
                    infoData.put("messageType", "info");
                    request.setAttribute("errors", infoData);
                }
            }
        }
        
        AllHostPdpPageSegmentBean allHostPdpPageSegmentBean =
            (AllHostPdpPageSegmentBean)cache.get(ALL_HOST_PDPSEGMENT_BEAN_CACHE_NAME);
        // A bean created here is never put into the cache map, so only a cached bean carries goto
        // or sort changes forward.
        if(allHostPdpPageSegmentBean == null) {
            allHostPdpPageSegmentBean = new AllHostPdpPageSegmentBean();
        }
        if(event != null && event.equals("goto")) {
            allHostPdpPageSegmentBean.doGoto(request);
        }else if(event != null && event.equals("sort")) {
            allHostPdpPageSegmentBean.doSort(request);
        }else if(event != null && event.equals("changeSetting")) {
            
            //forward to the PDP page of the selected host

            String tableName = PDP_MAIN_TABLE_NAME;
            // Single-selection table; getSelectedIndex gives a negative index when no row is
            // chosen, and the handler then falls through to re-render the page.
            ServletRequestDataSet dataSet = new ServletRequestDataSet(request, tableName);

            int index = SelectionUtils.getSelectedIndex(dataSet);
            
            if (index >= 0) {
                DataObject selectedRow = dataSet.getItem(index);
                String url = (String)selectedRow.selectValue(null, "HOST_PDP_PAGE_URL");
                // The URL comes from a posted row value, so it is followed only when it is a local
                // path; otherwise the page is shown again.
                if (isLocalPath(url)) {
                    return new PageForward(url,true);
                }
            }
            
        }else if(event != null && event.equals("search")) {
            // The criteria object is reused when present, updated with the posted pdpType and
            // hostName (null when absent) and saved under its own key, where prepareData picks it
            // up to filter the query.
            AllHostPdpPageSearchFields allHostPdpPageSearchFields =
                (AllHostPdpPageSearchFields)PdpUIUtil.getPageCache(request, ALL_HOST_PDP_PAGE_SEARCH_CACHE_NAME);
            if(allHostPdpPageSearchFields == null) {
                allHostPdpPageSearchFields = new AllHostPdpPageSearchFields();
            }
            String pdpType = request.getParameter("pdpType");
            String hostName = request.getParameter("hostName");
            allHostPdpPageSearchFields.setPdpType(pdpType);
            allHostPdpPageSearchFields.setHostName(hostName);
            PdpUIUtil.savePageCache(request, allHostPdpPageSearchFields, ALL_HOST_PDP_PAGE_SEARCH_CACHE_NAME);
        }else if (event != null && event.equals("show")) {
               // "all" marks every row disclosed by looping to getMax with getActualItem; any
               // other value is parsed as a row index, checked against getLength and read with
               // getItem. With 5 rows, "2" discloses row 2 and "7" is ignored.
               GenDataObjectList pdpData = allHostPdpPageSegmentBean.getPageData();
               String disvalue = request.getParameter("value");
               if(disvalue!=null && disvalue.equals("all")) {
                   int max = pdpData.getMax();
                   for(int i = 0;i<max;i++) {
                       DictionaryData elem = (DictionaryData)pdpData.getActualItem(i);
                       elem.put("disclosed",new Boolean(true));
                   }
               } else {
                   int val = Integer.parseInt(disvalue);
                   if (val >= 0 && val < pdpData.getLength()) {
                       DictionaryData elem = (DictionaryData)pdpData.getItem(val);
                       elem.put("disclosed",new Boolean(true));
                   }
               }
        } else  if (event != null && event.equals("hide")) {
               // Mirrors "show" with false, collapsing one row or, for "all", every row.
               GenDataObjectList pdpData = allHostPdpPageSegmentBean.getPageData();
               String disvalue = request.getParameter("value");
               if(disvalue!=null && disvalue.equals("all")) {
                   int max = pdpData.getMax();
                   for(int i = 0;i<max;i++) {
                       DictionaryData elem = (DictionaryData)pdpData.getActualItem(i);
                       elem.put("disclosed",new Boolean(false));
                   }
               } else {
                   int val = Integer.parseInt(disvalue);
                   if (val >= 0 && val < pdpData.getLength()) {
                       DictionaryData elem = (DictionaryData)pdpData.getItem(val);
                       elem.put("disclosed",new Boolean(false));
                   }
               }     
        }  else if (event != null && event.equals("applySetting")) {      
                // The chosen template GUID travels to the apply page as the PDP_SETTING_GUID URL
                // parameter.
                String settingGuid = request.getParameter("applyPdpSetting");
                Map values = new HashMap();
                values.put("PDP_SETTING_GUID", settingGuid);           
                
                ServletRequestDataSet dataSet = new ServletRequestDataSet(request, PDP_MAIN_TABLE_NAME);
                // Multi-selection: each selected row contributes its PDP_TARGET_GUID wrapped in a
                // SelectedTarget; no selection yields an empty list.
                int[] applyTableSelectedIndices = MultipleSelectionBean.getSelectedIndices(dataSet);
                List targets = new ArrayList();
                
                for( int i = 0; i < applyTableSelectedIndices.length; i++ ) {
                    DataObject dataItem = dataSet.getItem(applyTableSelectedIndices[i]);
                    String targetGuid = (String)dataItem.selectValue(null, "PDP_TARGET_GUID"); 
                    
                    SelectedTarget selTgt = new SelectedTarget();
                    selTgt.setTargetGUID(targetGuid);
                    targets.add(selTgt);
                }
                // The apply page reads the target list and the page to return to on cancel from
                // these two page cache keys.
                PdpUIUtil.savePageCache(request,targets,"ALL_HOST_APPLY_TARGET_LIST");
                PdpUIUtil.savePageCache(request,"creds/pdp/allHostPdp","APPLY_CANCEL_PAGE_CACHE_KEY");
                
            //redirect to apply template page
                String url = ViewPdpPageHandler.getPageUrl(request,"creds/pdp/pdpApply",values);
                
                PageForward pf = new PageForward(url, true);
                return pf;
                
        }  else if (event != null && event.equals("clearConfirm")) {

          // Both the yes and the no path return to this page; yes posts "clear", and no posts
          // "cancelClear", which matches no branch and keeps the cache.
          String path =  ServletUtil.getServletContextPath(request, "creds/pdp/allHostPdp");
          path = URLUtil.getURL(path, null, null);
          ConfirmationPageBean confirmationPageBean = new ConfirmationPageBean(path, path);

          confirmationPageBean.setYesEvent("clear");
          confirmationPageBean.setNoEvent("cancelClear");

          String msg;
          List confirmMessage = new ArrayList();

          // The confirmation text is three fixed bundle lines followed by the name of each
          // selected host in selection order.
          msg = credsBundle.getString("PDP_MSG_CLEAR_SETTING_CNF_FMT");  
          confirmMessage.add(msg);
          
          msg = credsBundle.getString("PDP_MSG_CLEAR_SETTING_CNF_FMT_1");  
          confirmMessage.add(msg);
          
          msg = credsBundle.getString("PDP_MSG_CLEAR_SETTING_CNF_FMT_2");  
          confirmMessage.add(msg);

          HashMap target =  null;
          ArrayList targets = new ArrayList();

          ServletRequestDataSet dataSet = new ServletRequestDataSet(request, PDP_MAIN_TABLE_NAME);
          int[] applyTableSelectedIndices = MultipleSelectionBean.getSelectedIndices(dataSet);

          for (int i = 0; i < applyTableSelectedIndices.length; i++) {

            target = new HashMap();
            DataObject dataItem = dataSet.getItem(applyTableSelectedIndices[i]);
            String targetName = (String)dataItem.selectValue(null, "PDP_TARGET_NAME");
            String targetType = (String)dataItem.selectValue(null, "PDP_TARGET_TYPE");

            target.put("PDP_TARGET_NAME",targetName);
            target.put("PDP_TARGET_TYPE",targetType);

            confirmMessage.add(targetName);
            targets.add(target);
          }

          confirmationPageBean.setConfirmationTexts(confirmMessage);

          // Name and type of each host ride inside the confirmation bean's data, which the "clear"
          // branch reads back from the inter-page message.
          Map data = confirmationPageBean.getData();
          data.put("PDP_TARGETS_TO_CLEAR",targets);

          String confirmPageUrl = confirmationPageBean.getConfirmationPageUrl(request); 

          PageForward pf = new PageForward(confirmPageUrl, true);

          return pf;

        } else if (event != null && event.equals("clear") && ipm != null) {

            // Clearing runs only when the confirmation bean arrives as the consumed message;
            // otherwise the event just re-renders the page.
            Object body = ipm.getBody();

            if (body instanceof ConfirmationPageBean) {

              ConfirmationPageBean pageBean = (ConfirmationPageBean)body;
              
              Map data = pageBean.getData();
              ArrayList targets =  (ArrayList)data.get("PDP_TARGETS_TO_CLEAR");

              Iterator iter = targets.iterator();

              Connection conn = null;
              try {
                  conn = PdpUIUtil.getConnection(request);           

                  // Each selected host is given the blank "NONE" setting; the single commit after
                  // the loop makes the updates land together, and any exception rolls all of them
                  // back.
                  PdpSetting pdpSetting = PdpUtil.getBlankPdpSetting("NONE");

                  while(iter.hasNext()) {

                    HashMap target = (HashMap)iter.next();

                    String message = null;
                    String targetName = (String)target.get("PDP_TARGET_NAME");
                    String targetType = (String)target.get("PDP_TARGET_TYPE");

                    PdpUtil.updateHostSetting(conn, pdpSetting, targetName, targetType); 
                  }

                  conn.commit();

                  String message = credsBundle.getString("PDP_MSG_SETTING_UPDATED_SUCCESSFULLY");

                  List infoDataList = new ArrayList();
                  infoDataList.add(new ErrorData(false, "", message, null, null, null, null, null));

                  ErrorData[] infoDataObj = new ErrorData[infoDataList.size()];
                  infoDataObj = (ErrorData[])infoDataList.toArray(infoDataObj);

                  DictionaryData errorData = MsgUtil.getErrorData(infoDataObj, null,
                                                         null);
                  errorData.put("messageType", "info");

                  request.setAttribute("errors", errorData);

                  // Returning null on success skips savePageCache and super.handleEvent below,
                  // leaving only the success message on the request.
                  return null;
              }
              catch (Exception sqle) {
                  // A failed rollback is ignored so the original exception's message still reaches
                  // the page as an error.
                  try {
                    if (conn != null) {
                      conn.rollback();
                    }
                  }catch(SQLException e1) {}  

                  List errorDataList = new ArrayList();
                  errorDataList.add(new ErrorData(false, "", sqle.getMessage(), null, null, null, null, null));
                  ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
                  errorDataObj = (ErrorData[])errorDataList.toArray(errorDataObj);
                  
                  DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null,
                                                         null);
                  errorData.put("messageType", "error");
                  request.setAttribute("errors", errorData);
              }
              finally {
                  JDBCUtil.close(conn);
              }
            }

        }
        
        // Stores the map, including changes made to the cached segment bean by goto, sort, show
        // and hide.
        savePageCache(request,cache);

        if (m_log.isDebugEnabled()) {
            m_log.debug("Exit handleEvent");
        }

        return super.handleEvent(pageInfo);
    }

    /**
     * Overrides the page header
     * @param pageInfo
     * @return the page header as a String
     */
    protected String getPageHeader(PageInfo pageInfo) {
        // The superclass is still called, but its result is discarded and the header always comes
        // from the PDP_SETTING_ALL_HOST bundle key.
        super.getPageHeader(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        return getHeaderText(request);
    }
    
    private String getHeaderText(HttpServletRequest request) {
        ResourceBundle credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), request);
        String msg = credsBundle.getString("PDP_SETTING_ALL_HOST");
        return msg;
    }

    /**
     * Returns null when nothing is stored under the page cache key.
     */
    private Map getPageCache(HttpServletRequest request) {
        Map cachedObj = (Map)PdpUIUtil.getPageCache(request, ALL_HOST_PDP_PAGE_CACHE_NAME);
        return cachedObj;
    }

    private void savePageCache(HttpServletRequest request, Map object) {
        PdpUIUtil.savePageCache(request, object, ALL_HOST_PDP_PAGE_CACHE_NAME);
    }

    /**
     * Public so that other code can drop this page's cached map; the search fields key is left in
     * place.
     */
    public void removeCache(HttpServletRequest request) {
        PdpUIUtil.removePageCache(request, ALL_HOST_PDP_PAGE_CACHE_NAME);
    }

    ///////////////////////////////////////////////////////////////////////////

}
