/*
 * Event handlers for a web console's target add, modify, delete, test and configure pages. Each
 * handler answers a page event with an EventResult that re-renders the page, redirects, or ends
 * the response. Most handlers take the selected target from a request table, get that type's
 * TargetConfigHandler from the ConfigHandlerManager for URLs and permission flags, and check
 * privileges through stored-function calls. Session entries in the CacheManager tie the steps
 * together: a per-page DictionaryData (genInfo, tgtInstance, propVector, propInfo, secretInfo),
 * the tgtList_cache entry that add and modify create, and the test-connection marks that doTest
 * sets. doFinish_Config tests a target on its agent, then saves it through doSave, doSaveEdit or
 * doSaveEditReposTgt.
 */
package oracle.sysman.eml.admin.rep.emdConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.target.grps.GroupUtil;
import oracle.sysman.eml.target.grps.intg.GroupsConfigHandler;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 *
 * Framework events for the target lifecycle - create/delete/modify.
 * <p>
 * <ul>
 * <li>Create Target flow :
 *
 * -- The doAddTgt() event decides where to forward to based on the target type and
 *    the target handler.
 *    <ul>
 *    <li>If the handler manager specifies a link to be used to add that type, the event
 *         forwards there.
 *    <li>Otherwise, forward to the add URL of the handler, or to targetAddSelectHost
 *         (the page where you select the host that this target should be added on)
 *         if the handler uses the host page.
 *    </ul>
 * <p>
 * -- For targets that use the targetAddSelectHost page,
 *    the doYesAdd() event decides where to forward to based on the results of the search
 *    <ul>
 *    <li>If no host was selected, stay on the targetAddSelectHost page
 *    <li>If there is a "hostNotFoundError",stay on the targetAddSelectHost page
 *    <li>If there is a "multipleUrlError", stay on the targetAddSelectHost page
 *        which will render differently
 *    <li>Otherwise use the emdUrl of the agent on the host to forward to the addUrl.
 *    </ul>
 *
 * <li>Delete Target flow :
 *
 * -- The doDelete() event forwards to the delete URL of the target handler,
 *    or to targetConfigError if the target cannot be deleted.
 * <p>
 * -- The doSubmitDelete() event starts the deletion and shows a progress page.
 *
 * <li>Modify Target flow :
 * <p>
 * -- The doModifyTgt() event forwards to the modify URL of the target handler,
 *    or to targetConfigError if the target cannot be modified.
 * </ul>
 */
@Deprecated()
public class TargetConfigEvents {

    /**
     * Log4j log instance
     */
    private static final Category m_log = Category
            .getInstance(TargetConfigEvents.class);

    /**
     * TargetProperties Type String
     */
    public static final String TARGET_PROPERTY_TYPE = "MGMT_TARGET_PROPERTY";

    /**
     * TargetProperties List Type String
     */
    public static final String TARGET_PROPERTY_LIST_TYPE = "MGMT_TARGET_PROPERTY_LIST";

    /**
     * Collection id list type String
     */
    public static final String COLLECTION_IDS = "MGMT_COLLECTION_IDS";

    /**
     * Name of the database struct type that getMetricsList builds for each collection id.
     * COLLECTION_IDS names the array type that stopCollection binds around those structs.
     */
    public static final String COLLECTION_ID = "MGMT_COLLECTION_ID";

    private static final String DISCOVER_HELPER = "0";

    private static final String MANUAL_ADD = "1";

    /**
     * String to prepend to help file entries.
     */
    private static final String OEMTOP_CS = "oemtop_cs_";

    /**
     * String to append to help file property page help entries.
     */
    private static final String PROP_PAGE = "_property_page";

    private static final String NETAPP_FILER = "netapp_filer";

    /**
     * Marker that doFinish_Config looks for in each agent test result. A result containing it
     * counts as a warning, not an error, and the text after the marker and one separator character
     * becomes the warning text.
     */
    private static final String REC_AVG_RESP_TIME_EXCEEDED = "REC_AVG_RESP_TIME_EXCEEDED";

    /**
     * Query suffix added to return URLs so the list page reloads when the user comes back.
     * getPageRefresh returns it by default.
     */
    private static final String REFRESH_EVENT = "?event=refresh";

    /**
     * Chosen by getPageRefresh instead of REFRESH_EVENT only when the request URL contains
     * TARGETS_PAGE and the user-agent is not one of the two test clients it checks for.
     */
    private static final String PARTIAL_REFRESH_EVENT = "?event=pRefresh";

    /**
     * @see #getPageRefresh
     */
    private static final String TARGETS_PAGE = "/em/console/targets";

    /**
     *
     * Method to handle the null event. It passes the target name, type,
     * return url and other page data on to the page in the request.
     * Without an event it forwards to targetConfigError with a cache error.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return The EventResult object
     */
    public static EventResult doNull(BajaContext context, Page page,
            PageEvent event) {
        HttpServletRequest req = context.getServletRequest();
        String ctxType = null;
        if (event == null) {
            // This happens from the POST event if the cache data is null
            // (cache lost - session invalide, cache reset)

            Page newPage = new Page("admin/rep/emdConfig/targetConfigError");
            // doFinish_Config passes a null event here when tgtList_cache is gone. The error page
            // keeps the current page's ctxType so it renders in the same console context, and
            // errType cacheError selects the message it shows.
            ctxType = page.getProperty("ctxType");
            if (ctxType != null) {
                newPage.setProperty("ctxType", ctxType);
            }
            newPage.setProperty("errType", "cacheError");
            return new EventResult(newPage);
        }
        // get target data and pass it on
        String name = event.getParameter("target");
        String type = event.getParameter("type");
        String returnUrl = event.getParameter("returnUrl");
        String returnPageId = event.getParameter("returnPageId");
        ctxType = event.getParameter("ctxType");
        
        String msgID = null;
        String hostName = null;
        String emdUrl = null;

        // Without an explicit returnUrl, one is built: from returnPageId through the integration
        // manager when that is given, otherwise the target homepage for the type, with target,
        // type and ctxType as its parameters. Any exception leaves returnUrl null, and the null is
        // still stored as the request attribute.
        if (returnUrl == null) {
            Map props = new HashMap();
            props.put("target", name);
            props.put("type", type);

            if (ctxType != null) {
                props.put("ctxType", ctxType);
            }

            try {
            	if (returnPageId != null) {
            		returnUrl = IntegrationManager.getPageURL(req.getSession().getServletContext(),req,returnPageId,null);
            	}else{
            	    returnUrl = IntegrationManager.getTargetHomepageURL(
            		req.getSession().getServletContext(),
            		req, type, props);
            	}
            } catch (Exception e) {
                returnUrl = null;
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug(" returnUrl was NULL mapped it to Url =>" + returnUrl + "request.getContextPath() " + 
                		    req.getContextPath() + " request.getServletPath() " + req.getServletPath());
            }
        }
        req.setAttribute("returnUrl", returnUrl);

        if (ctxType != null) {
            page.setProperty("ctxType", ctxType);
        }

        // The branch is chosen by the page's full name, and each page gets only the request
        // attributes its view reads. A page whose name matches none of the first four lands in the
        // final branch, which also sets emdUrl, target and type.
        if (page.getName().equals("admin/rep/emdConfig/targetConfigError")) {
            hostName = event.getParameter("hostName");
            // A blank or whitespace-only host name is not passed on, so the error page sees no
            // hostName attribute at all.
            if (hostName != null && hostName.trim().length() > 0) {
                req.setAttribute("hostName", hostName);
            }
            req.setAttribute("target", name);
            req.setAttribute("type", type);
        }
        else if (page.getName().equals(
                "admin/rep/emdConfig/targetDeleteMetrics")) {
            msgID = event.getParameter("MsgID");
            req.setAttribute("MsgID", msgID);
        } else if (page.getName().equals(
                "admin/rep/emdConfig/targetAddSelectHost")) {
            // hostEntered is set even when null here, unlike the hosts search page below, which
            // sets it only when a value was sent.
            hostName = event.getParameter("hostEntered");
            req.setAttribute("hostEntered", hostName);
            req.setAttribute("type", type);
        } else if (page.getName().equals(
                "admin/rep/emdConfig/targetHostsSearch")) {
            req.setAttribute("type", type);
            hostName = event.getParameter("hostEntered");
            if (hostName != null) {
                req.setAttribute("hostEntered", hostName);
                
            }
        } else {
            if (page.getName().equals("admin/rep/emdConfig/targetConfig")) {
                // Help topic key is the prefix, the lower-cased type and the suffix. For example,
                // type "host" gives oemtop_cs_host_property_page.
                Help.setHelpTopic(context, OEMTOP_CS + type.toLowerCase()
                        + PROP_PAGE);
            }

            emdUrl = event.getParameter("emdUrl");
            if (emdUrl != null) {
                req.setAttribute("emdUrl", emdUrl);
            }
            req.setAttribute("target", name);
            req.setAttribute("type", type);
        }

        return new EventResult(page);
    }

    /**
     * Shows the unconfigured-agents page with its own help topic. It first drops that page's
     * cached table, stored under the page name plus "_emdTable", so the table is built again on
     * this render.
     */
    public static EventResult doNullUnconfig(BajaContext context, Page page, PageEvent event) {

        Help.setHelpTopic(context, "oem_admin_cs_oms_agents_uncfg");
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");

        HttpSession session = context.getServletRequest().getSession();
        cacheMgr.resetCachedObject(session, page.getName() + "_" + "emdTable");
        return new EventResult(page);
    }
    /**
     * Method to handle the cancel button on the targetConfig page.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return The EventResult object
     */
    public static EventResult doCancel(BajaContext context, Page page,
            PageEvent event) {
    	
        HttpServletRequest req = context.getServletRequest();
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");

        HttpSession session = context.getServletRequest().getSession();

        // return the user back to the task that called into this page
        String returnUrl = event.getParameter("returnUrl");
        Page newPage = null;

        if (m_log.isDebugEnabled()) {
            m_log.debug("doCancel: and returnUrl is " + returnUrl);
        }

        // With no returnUrl the current page is just rendered again, and no cache entry is
        // cleared.
        if (returnUrl != null) {
        	// A return URL under this context path that points back into the delete interstitial
        	// is replaced by the homepage of the target being deleted. Its internal name and type
        	// come from genInfo in the targetDelete page cache, so that cache must still exist on
        	// this path.
        	if (returnUrl.startsWith(req.getContextPath()+"/") && (returnUrl.indexOf("rep/emdConfig/deleteTargetInt") >= 0)) {
        		//give up and return to the target homepage
                event.getParameter("type");
                DictionaryData targetData = EmdConfigTargetsData.getConfigCache(
            	        context, "admin/rep/emdConfig/targetDelete");
        		TargetInstance tgtInstance = (TargetInstance) targetData.selectValue(null,
        		"tgtInstance");

        		HashMap generalInfo = (HashMap) targetData.selectValue(null,
        		"genInfo");
        		String intName = (String) generalInfo.get("intName"); 
        		String intType = (String) generalInfo.get("intType");
        		
        		Map m = new HashMap();
        		m.put("type", intType);
        		m.put("target", intName);
        		String tgtHomePageUrl = IntegrationManager.getTargetHomepageURL(req.getSession()
                        .getServletContext(), req, intType, m);
        		returnUrl = tgtHomePageUrl;
        	}
            // dest is the return URL made absolute by getReturnUrl. It is used only when none of
            // the special cases below builds the page directly.
            String dest = getReturnUrl(returnUrl, context, req);
            // A host-list return goes to the targets page with ctxType Hosts. For example,
            // ".../targets?ctxType=Hosts" lower-cases to a string that matches ctxtype followed
            // later by hosts.
            if (returnUrl.indexOf("targets") >= 0
                    && returnUrl.toLowerCase().matches(
                            ".*ctxtype.*hosts.*")) {
                newPage = new Page("targets");
                newPage.setProperty("ctxType", "Hosts");
            }
            else if(returnUrl.indexOf("monitoring/hostTargetList") >= 0) {
            	//In this path, return url will wrongly get the path. 
            	//Instead returnUrl to monitoring/hostTargetList page
            	 String hostName = null;
            	 // The host name is taken first from the delete cache's genInfo. The return URL is
            	 // parsed only when the cache is empty or the name is blank.
            	 DictionaryData targetData_host =  EmdConfigTargetsData.getConfigCache(
         	        context, "admin/rep/emdConfig/targetDelete");
            	 if(targetData_host != null){
            		 HashMap generalInfo_host = (HashMap)targetData_host.selectValue(null,
                             "genInfo"); 
            		 if(generalInfo_host != null){
            			 hostName = (String) generalInfo_host.get("hostName");
            		 }
            	 }
            	 //In case, cache data is cleared, try to get the hostname from returnUrl.
            	 if(hostName == null || hostName.equals("")){
            		 m_log.error("Unable to get host name. Try getting the hostname from returnUrl : "+returnUrl);
            		 // The group captures every character after "$target=" up to the next "$". For
            		 // example, "...$target=h1$type=host" yields h1, and because the leading .* is
            		 // greedy, the last "$target=" in the URL is the one used.
            		 Pattern p = Pattern.compile(".*\\$target=([\\w\\W&&[^\\$]]*).*");
            		 Matcher m = p.matcher(returnUrl);
            		 if(m.find()){
            			 //group(1) gets the match text
            			 hostName = m.group(1);
            		 }else{
            			 m_log.error("Unable to parse hostname from returnUrl :"+returnUrl);
            		 }
            	 }
            	 // With a host name, the host's target list opens on tab 3 with type and ctxType
            	 // set to host. Without one, the page falls back to dest.
            	 if(hostName != null && !hostName.equals("")){
            		 newPage =new Page("monitoring/hostTargetList");
            		 newPage.setProperty("target",hostName);
                	 newPage.setProperty("type","host");
                	 newPage.setProperty("ctxType", "host");
                	 newPage.setProperty("selTab","3");
                	 
            	 }else{
            		 newPage = new Page(dest);
            	 }       	 
            	 
            }
            else {
            	try {
            		// Returning to the unconfigured-targets page rebuilds that page with ctxType
            		// All_20Targets rather than using the URL as given. An exception while
            		// building the page is caught, and newPage then stays null.
            		if(dest.contains("admin/rep/emdConfig/targetUnconfig")) {
            			//source of call is Unconfigured targets
            			newPage = new Page("admin/rep/emdConfig/targetUnconfig");
            			newPage.setProperty("ctxType", "All_20Targets");           			
            		}
            		else 
            			newPage = new Page(dest);
            	}
            	 catch (Exception e)
                 {
                 }
                
            }
            // Both the current page's cache and tgtList_cache are cleared before the redirect, so
            // a later add or modify starts from empty state. This reset runs only when a returnUrl
            // was given.
            cacheMgr.resetCachedObject(session, page.getName());
            cacheMgr.resetCachedObject(session, "tgtList_cache");
            // redirectPage writes the redirect itself. The response-complete page then tells the
            // framework that nothing more is to be rendered.
            RendererUtil.redirectPage(context, newPage);
            page = RedirectUtils.getResponseCompletePage();
            return new EventResult(page);
        }

        return new EventResult(page);
    }

    /**
     * Method to handle the goto page event.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return The EventResult object
     * @throws Throwable
     */
    public static EventResult doGoto(BajaContext context, Page page,
            PageEvent event) throws Throwable {
        EventResult result = null;
        // value is the 1-based record number the user asked for. It is parsed outside the try, so
        // a non-numeric value throws NumberFormatException to the caller instead of being logged.
        int start = Integer.parseInt(event.getParameter("value"));
        try {
            CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
                    context, "oracle.sysman.emSDK.svc.cache.CacheManager");
            String cacheName = page.getName();
            HttpSession session = context.getServletRequest().getSession();
            DictionaryData cachedData = (DictionaryData) cacheMgr
                    .getCachedObject(session, cacheName);
            if (cachedData != null) {
                GenDataObjectList list = (GenDataObjectList) cachedData
                        .selectValue(null, "row");
                // Values of zero or below are ignored. For example, value 11 sets the list start
                // to 10, then stores value 11, minValue 1, maxValue and blockSize in the page
                // cache so the navigation control shows the new range.
                if (list != null && start > 0) {
                    list.setStart(start - 1);
                    cachedData.put("blockSize", ""
                            + list.getBlockSize());
                    cachedData.put("minValue", "1");
                    cachedData.put("maxValue", ""
                            + list.getMax());
                    cachedData.put("value", ""
                            + (list.getStart() + 1));
                }
            } 
        } catch (Throwable t) {
            // Any failure in reading or updating the cache is logged, and the page is rendered
            // with whatever state the cache still has.
            m_log.error(t.getMessage(), t);
        }
        result = new EventResult(page);
        return result;
    }

    /**
     * Method to handle the sort event, when a table header is clicked on.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return The EventResult object
     * @throws Throwable
     */
    public static EventResult doSort(BajaContext context, Page page,
            PageEvent event) throws Throwable {
        DictionaryData cacheData = null;
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = context.getServletRequest().getSession();
        String sortValue = event.getParameter("value");
        String sortState = event.getParameter("state");
        String tableName = event.getParameter("source");
        boolean sortIt = false;
        DictionaryData cachedData = (DictionaryData) cacheMgr.getCachedObject(
                session, page.getName());
        // Sorting works on the cached row list for this page. Without cached data, the sort
        // request is kept as the page properties value, state and source for the page to use when
        // it renders.
        if (cachedData != null) {
            int columnIndex = getSortColumn(sortValue);
            // getSortState is true only for exactly "ascending", and the result is negated. So a
            // current state of "ascending" sorts descending, and any other non-blank state sorts
            // ascending.
            boolean ascending = !getSortState(sortState);
            GenDataObjectList list = (GenDataObjectList) cachedData
                    .selectValue(null, "row");
            // A null or blank state falls back to the list's one-argument sort on the column. A
            // column value that does not parse defaults to 0.
            if (sortState == null || "".equals(sortState.trim())) {
                
                list.sort(columnIndex);
            } else {
                list.sort(columnIndex, ascending);
            }
            // After each sort the list goes back to the first record, and value is stored as "1"
            // so the navigation control matches.
            list.setStart(0);
            cachedData.put("value", ""
                    + (list.getStart() + 1));
            cachedData.put("column", list.getColumnData());
        } else {
            page.setProperty("value", sortValue);
            page.setProperty("state", sortState);
            page.setProperty("source", tableName);
        }
        EventResult result = new EventResult(page);
        return result;
    }

    public static EventResult doCreateLikeTgt(BajaContext context, Page page,
            PageEvent event) {
        HttpServletRequest req = context.getServletRequest();
        String emdUrl = event.getParameter("emdUrl");
        ServletContext svltCtx = (ServletContext) context.getService(
                ServletContext.class, null);
        HttpSession session = context.getServletRequest().getSession();
        if (emdUrl != null) {
            session.setAttribute("emdUrl", emdUrl);
        }
        ConfigHandlerManager chm = ConfigHandlerManager
                .getInstance(svltCtx);
        Page newPage = null;
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Creates tgtList_cache with no expiry (Long.MAX_VALUE) if it is missing, because
        // doFinish_Config on the configuration page sends the user to the cache error page without
        // it.
        DictionaryData data = EmdConfigTargetsData.getConfigCache(context, "tgtList_cache");
        if(data== null){
        	cacheMgr.setCachedObject(session, "tgtList_cache", new DictionaryData(), Long.MAX_VALUE);
        }
        HashMap properties = new HashMap();
        String returnUrl = URLUtil.getUixURL(context, page);

        // Only the targets page gives a selected row here. From any other page, name and type stay
        // null. This handler always appends the full refresh suffix rather than asking
        // getPageRefresh.
        if (page.getName().equals("targets")) {
            getTargetFromEmdTable(context, properties, "targetTable");
            returnUrl += REFRESH_EVENT;
        }

        properties.put("returnUrl", returnUrl);
        properties.put("ctxType", page.getProperty("ctxType"));
        String name = (String) properties.get("target");
        String type = (String) properties.get("type");

        // errorCode starts at 1, meaning allowed. Only group targets (type composite) are checked,
        // through hasPrivOnGroup, which returns 1 when allowed and otherwise 0 or a database error
        // code.
        int errorCode = 1;
        String errMsgId = "";
        String errMsgType = "";
        NLSUtil.getBundle(AdminResourceBundle.class
                .getName(), req);
        if ("composite".equals(type)) {
            /*
             * We will check whether the having privilege
             * on Active Members of a Group, prior to
             * creating a New Effective Member(Like Target)
             * for that group.
             */
            errorCode = hasPrivOnGroup(context,name ,type , "OPERATOR_TARGET" );
        }

        boolean allowCreateLike = false;
        TargetConfigHandler handler = chm.getConfigHandler(type);
        if (handler.allowCreateLike()) {
                /*
                 * handler.allowCreateLike() should indicate whether creating a
                 * 'Like Target' is allowed or Not, for any given target.
                 */
            allowCreateLike = true;
        }

        if (m_log.isDebugEnabled()) {
            m_log
                    .debug("TargetData:doCreateLikeTgt == \nTaraget Name : " + name
                            +"\nTarget Type  : "+ type +"\n Allow Create Like : "+ allowCreateLike + "\n");
        }

        // When allowed and the handler supports create-like, the user is redirected to the
        // handler's create-like URL. When allowed but unsupported, an empty EventResult is
        // returned, with no page and no redirect.
        if (errorCode == 1) {
            if (allowCreateLike) {
                String createLikeURL = handler.getCreateLikeURL(svltCtx, req,
                        properties);
                newPage =  RedirectUtils.getRedirectPage(context,createLikeURL);
                return new EventResult(newPage);
            }
            else {
                return new EventResult();
            }
        }
        else { // Does not have privilege to modify the active members of Group

                // Any result other than 1 sends the user to targetConfigError. The selection and
                // returnUrl go in as query parameters, and the message id
                // PROP_GROUP_NO_PRIV_ERR_MSG is appended as an inter-page message for that page to
                // read.
                String dest = URLUtil.getURL(req.getContextPath()
                    + req.getServletPath() + "/"
                    + "admin/rep/emdConfig/targetConfigError", properties, null,
                    false);
                if (m_log.isDebugEnabled()) {
                    m_log.debug("dest=" + dest);
                    m_log.debug("errMsgId=" + errMsgId);
                    m_log.debug("errMsgType=" + errMsgType);
                }
                errMsgId = "PROP_GROUP_NO_PRIV_ERR_MSG";
                HashMap errData = new HashMap();
                errData.put("errMsgID", errMsgId);
                InterPageMessage ipm = new InterPageMessage();
                ipm.setBody(errData);
                MessageManager mm = MessageManager.getInstance(req);
                dest = mm.appendToURL(dest, ipm);
                if (m_log.isDebugEnabled()) {
                    m_log.debug("dest=" + dest);
                }
                newPage = RedirectUtils.getRedirectPage(context,dest);
                return new EventResult(newPage);
            }
        }
        
        /**
         * Redirects to the dashboard URL that the target type's config handler builds. Target and
         * type come from the selected row of targetTable, which only the targets page supplies,
         * and ctxType is added only when the page has one.
         */
        public static EventResult doLaunchDashboard(BajaContext context, Page page,
                PageEvent event) {
            ServletContext svltCtx = (ServletContext) context.getService(
                    ServletContext.class, null);
            HttpServletRequest request = context.getServletRequest();
            context.getServletRequest().getSession();  
            ConfigHandlerManager chm = ConfigHandlerManager.getInstance(svltCtx);
            Page newPage = null;
            HashMap properties = new HashMap();
            if (page.getName().equals("targets")) {
                getTargetFromEmdTable(context, properties, "targetTable");
            }
          
            String targetName = (String) properties.get("target");
            String targetType = (String) properties.get("type");
            String ctxType = page.getProperty("ctxType");
            if (m_log.isDebugEnabled()) {
                m_log.debug("targetName="+targetName);
                m_log.debug("targetType="+targetType);
                m_log.debug("ctxType="+ctxType);
             }
            TargetConfigHandler handler = chm.getConfigHandler(targetType);
            Map fullProps = new HashMap(3);
            fullProps.put("target", targetName);
            fullProps.put("type", targetType);
            if (ctxType != null) {
                fullProps.put("ctxType", ctxType);
            }
            String dashboardURL = handler.getLaunchDashboardURL(svltCtx, request, fullProps);
            if (m_log.isDebugEnabled()) {
                m_log.debug("dashboardURL="+dashboardURL);
             }
            newPage = RedirectUtils.getRedirectPage(context,dashboardURL);
            return new EventResult(newPage);
            }
    
    /**
     * Method to handle the modify event.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return The EventResult object
     */
    public static EventResult doModifyTgt(BajaContext context, Page page,
            PageEvent event) {
        HttpServletRequest req = context.getServletRequest();
        // Computed once for the request. It is appended to the return URL only for the targets and
        // emdTargetsMain pages.
        String pageRefresh = getPageRefresh(req);

        String emdUrl = event.getParameter("emdUrl");
        ServletContext svltCtx = (ServletContext) context.getService(
                ServletContext.class, null);
        HttpSession session = context.getServletRequest().getSession();
        if (emdUrl != null) {
            session.setAttribute("emdUrl", emdUrl);
        }
        ConfigHandlerManager chm = ConfigHandlerManager
                .getInstance(svltCtx);
        Page newPage = null;
        String dest = null;


        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Same guard as in doCreateLikeTgt: the configuration page this flow leads to needs
        // tgtList_cache, so a missing entry is created empty with no expiry.
        DictionaryData data = EmdConfigTargetsData.getConfigCache(context, "tgtList_cache");
        if(data== null){
        	cacheMgr.setCachedObject(session, "tgtList_cache", new DictionaryData(), Long.MAX_VALUE);
        }

        HashMap properties = new HashMap();
        String returnUrl = URLUtil.getUixURL(context, page);

        // Each source page names the table that holds the selection. On the unconfigured-targets
        // page, a relative return URL gets the /em/console/ prefix; for example, "x" becomes
        // "/em/console/x".
        if (page.getName().equals("targets")) {
            getTargetFromEmdTable(context, properties, "targetTable");
            returnUrl += pageRefresh;
        } else if (page.getName()
                .equals("admin/rep/emdConfig/targetUnconfig")) {
            getTargetFromEmdTable(context, properties, "unconfigTable");
            if(!returnUrl.startsWith("/em/console/"))
            	returnUrl = "/em/console/"+ returnUrl;
        } else if (page.getName().equals("admin/rep/emdConfig/emdTargetsMain")) {
            getTargetFromEmdTable(context, properties,
                    "emdTable");
            returnUrl += pageRefresh; 
        } else if (page.getName().equals("admin/rep/emdConfig/emdUnconfigTgtList")) {
            getTargetFromEmdTable(context, properties,
                    "emdTable");
        }
        
        properties.put("returnUrl", returnUrl);
        properties.put("ctxType", page.getProperty("ctxType"));
                
        String name = (String) properties.get("target");
        String type = (String) properties.get("type");

        if (m_log.isDebugEnabled()) {
            m_log
                    .debug("Map Contents: \nTaraget Name : " + name
                            + "\nTarget Type  : " + type
                            + "\nReturn URL   : "
                            + (String) properties.get("returnUrl") + "\n");
        }

        int errorCode = 0;
        String errMsgId = "";
        String errMsgType = "";
        ResourceBundle arb = NLSUtil.getBundle(AdminResourceBundle.class
                .getName(), req);
        // hasPrivOnTarget returns 1 when CONFIGURE_TARGET is granted. Otherwise it returns 0 or a
        // database error code, which the branch below checks for 20206.
        errorCode = hasPrivOnTarget(context, name, type, "CONFIGURE_TARGET");
        boolean allowModify = true;
        TargetConfigHandler handler = chm.getConfigHandler(type);
        
        // Even with the privilege, a handler that disables modification blocks the edit with
        // NO_MODIFY. Without the privilege, error code 20206 selects EDIT_TARGET_NOT_EXISTS and
        // anything else NO_PRIV_ERR_MSG, with the localized privilege name as errMsgType.
        if (errorCode == 1) {
           /*
            * handler.disableModify() indicates that targets
            * of this type cannot be modified.
            */
            if (handler.disableModify()) {
                errMsgId = "NO_MODIFY";
                allowModify = false;
            }
        } 
        else {
            allowModify = false;
            if (errorCode == 20206) {
                errMsgId = "EDIT_TARGET_NOT_EXISTS";
            }
            else {
            errMsgId = "NO_PRIV_ERR_MSG";
            }
            errMsgType = arb.getString("CONFIGURE_TARGET_NLSID");
        }

        if (!allowModify) { 
            // The error page receives the selection and returnUrl as query parameters, and
            // errMsgID and errMsgType through an inter-page message appended to the URL.
            dest = URLUtil.getURL(req.getContextPath() + req.getServletPath()
                    + "/" + "admin/rep/emdConfig/targetConfigError",
                    properties, null, false);
            if (m_log.isDebugEnabled()) {
                m_log.debug("dest=" + dest);
                m_log.debug("errMsgId=" + errMsgId);
                m_log.debug("errMsgType=" + errMsgType);
            }
            HashMap errData = new HashMap();
            errData.put("errMsgID", errMsgId);
            errData.put("errMsgType",errMsgType);
            InterPageMessage ipm = new InterPageMessage();
            ipm.setBody(errData);
            MessageManager mm = MessageManager.getInstance(req);
            dest = mm.appendToURL(dest, ipm);
            if (m_log.isDebugEnabled()) {
                m_log.debug("dest=" + dest);
            }

            newPage = RedirectUtils.getRedirectPage(context,dest);
        } else {
            // The handler's modify URL is wrapped in a Page and redirected to at once. The
            // response-complete page then ends rendering.
            String modifyURL = handler.getModifyURL(svltCtx, req, properties);        
            newPage = new Page(modifyURL);
            RendererUtil.redirectPage(context, newPage);
            newPage = RedirectUtils.getResponseCompletePage();
        }
        return new EventResult(newPage);
    }

    /**
     * Method to handle the doAddTarget event.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return The EventResult object
     */
    public static EventResult doAddTgt(BajaContext context, Page page,
            PageEvent event) {

        HttpServletRequest req = context.getServletRequest();
        ServletContext svltCtx = (ServletContext) context.getService(
                ServletContext.class, null);

        HttpSession session = context.getServletRequest().getSession();

        ConfigHandlerManager chm = ConfigHandlerManager
                .getInstance(svltCtx);

        Page newPage = null;
        String dest = null;

        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");
       //Every new "Add" should create new blank cache object
        cacheMgr.setCachedObject(session, "tgtList_cache", new DictionaryData(), Long.MAX_VALUE);
        
        String returnUrl = URLUtil.getUixURL(context, page);
        String type = event.getParameter("typeChoice");
        String ctxType = page.getProperty("ctxType");
        // A ctxType naming a fixed console context overrides the typeChoice parameter; for
        // example, ctxType Hosts always adds a host. Systems fills in generic_system only when no
        // type was chosen.
        if (ctxType != null) {
            if (ctxType.equals("Databases")) {
                type = "oracle_database";
            } else if (ctxType.equals("Hosts")) {
                type = "host";
            } else if (ctxType.equals("Web Applications")) {
                type = "website";
            } else if (ctxType.equals("applicationServers")) {
                type = "oracle_ias";
            } else if (ctxType.equals("Groups")) {
                type = "composite";
            } else if ((ctxType.equals("Systems")) && (type == null)) {
                type = "generic_system";
            }
        }

        HashMap properties = new HashMap();
        properties.put("ctxType", ctxType);
        properties.put("type", type);
        properties.put("returnUrl", returnUrl);

        
        // True when the user holds CREATE_TARGET, or failing that CREATE_TARGET_IN_GROUP.
        boolean hasPriv = hasCreateTargetPriv(context);

        boolean allowAdd = true;
        String errMsgId = "";
        String errMsgType = "";
        ResourceBundle arb = NLSUtil.getBundle(AdminResourceBundle.class
                .getName(), req);
        // Adding a host needs no create privilege at this step. Every other type is refused
        // without it, with NO_PRIV_ERR_MSG and the localized SYS_PRIV_2 text.
        if (!"host".equals(type) && (!hasPriv)) {
            errMsgId = "NO_PRIV_ERR_MSG";
            errMsgType = arb.getString("SYS_PRIV_2");
            allowAdd = false;
        }
        // Groups, redundancy groups, systems, services and aggregate services are allowed whatever
        // the privilege check returned, because allowAdd is set back to true after it.
        if (TargetUtil.isGroup(req, type)
            || TargetUtil.isRedundancyGroup(req, type)
            || TargetUtil.isSystem(req, type)
            || TargetUtil.isService(req, type)
            || TargetUtil.isAggregateService(req, type)) {
            allowAdd = true;
        }

        if (!allowAdd) {
            // must have system privilege to create regular targets
            dest = URLUtil.getURL(req.getContextPath() + req.getServletPath()
                    + "/" + "admin/rep/emdConfig/targetConfigError",
                    properties, null, false);
            if (m_log.isDebugEnabled()) {
                m_log.debug("dest=" + dest);
                m_log.debug("errMsgId=" + errMsgId);
                m_log.debug("errMsgType=" + errMsgType);
            }
            HashMap errData = new HashMap();
            errData.put("errMsgID", errMsgId);
            errData.put("errMsgType",errMsgType);
            InterPageMessage ipm = new InterPageMessage();
            ipm.setBody(errData);
            MessageManager mm = MessageManager.getInstance(req);
            dest = mm.appendToURL(dest, ipm);
            if (m_log.isDebugEnabled()) {
                m_log.debug("dest=" + dest);
            }

        } else {
            // When a group is created and grpCreateChoice was sent, privPropChoice "on" becomes
            // privProp=privPropEnabled and any other value privPropDisabled. These properties are
            // passed on to build the add URL.
            if ("Groups".equals(ctxType)) {
                String grpChoice = event.getParameter("grpCreateChoice");
                
                if (grpChoice != null) {
                    String propPropChoice = event.getParameter("privPropChoice");
                    if (propPropChoice != null && propPropChoice.equals("on")) {
                        properties.put("privProp", "privPropEnabled");
                                            
                    }
                  else 
                    {
                     properties.put("privProp", "privPropDisabled");
                  }
                }
            }
            // The computed destination is either the select-host page or the handler's add URL. A
            // link registered with the handler manager for this type replaces it.
            dest = getAddDestination(svltCtx, req, type, properties, page);
            Link entry = chm.getAllowAddLink(type);
            if (entry != null) {
                dest = entry.getDestination();
            }

        }

        // getAddDestination gives null for a null type. In that case no redirect is written, and
        // the response-complete page is still returned.
        if (dest != null) {
            RendererUtil.redirectPage(context, dest);
        }

        newPage = RedirectUtils.getResponseCompletePage();

        return new EventResult(newPage);
    }

    /**
     * Method to handle the cancel event on the add target page.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return The EventResult object
     */
    public static EventResult doCancelAdd(BajaContext context, Page page,
            PageEvent event) {
        EventResult result = null;
        Page newPage;
        String ctxType = page.getProperty("ctxType");
        String returnPageId = event.getParameter("returnPageId");
        HttpServletRequest req = context.getServletRequest();
        context.getServletRequest().getSession();
        String returnUrl = event.getParameter("returnUrl");
        
        // Order of choice: a non-empty returnUrl made absolute by getReturnUrl; then the page URL
        // for returnPageId; then the targets page in the current ctxType.
        if ((returnUrl == null) || ("".equals(returnUrl))) {
        	if(returnPageId == null)
        	{
        		newPage = new Page("targets");
        		newPage.setProperty("ctxType", ctxType);
        		result = new EventResult(newPage);
        		return result;
        	}
        	else
        	{
        		 ServletContext servletContext = req.getSession().getServletContext();
        		 returnUrl = IntegrationManager.getPageURL(servletContext, req, returnPageId, null);
        	}
        } else {
            returnUrl = getReturnUrl(returnUrl, context, req);
        }
        // Return URLs under /em/faces/ go through RendererUtil.redirectPage and end the response.
        // All others become a framework redirect page built from the URL.
        if (returnUrl.startsWith("/em/faces/")){        	
        	newPage = new Page(returnUrl);
            RendererUtil.redirectPage(context, newPage);
            newPage = RedirectUtils.getResponseCompletePage();
            result = new EventResult(newPage);
        } else {
        	newPage = RedirectUtils.getRedirectPage(context,returnUrl);
        	result = new EventResult(newPage);
        }
        return result;
    }

    /**
     * Method to handle the "yes" event on the add target page.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return The EventResult object
     */
    public static EventResult doYesAdd(BajaContext context, Page page,
            PageEvent event) {
        HttpServletRequest req = context.getServletRequest();
        ServletContext svltCtx = (ServletContext) context.getService(
                ServletContext.class, null);

        String emdUrl = event.getParameter("hostName_emdUrl");
        String host = event.getParameter("hostName");
        String type = event.getParameter("type");
        Page newPage = null;
        String returnUrl = event.getParameter("returnUrl");
        String dest = null;
        page.getProperty("ctxType");
        HashMap properties = new HashMap();
        properties.put("returnUrl", returnUrl);
        properties.put("type", type);

        ConfigHandlerManager chm = ConfigHandlerManager
                .getInstance(svltCtx);
        TargetConfigHandler handler = chm.getConfigHandler(type);

        // An agent URL picked on the page (hostName_emdUrl) is used as is, without a repository
        // lookup. This branch also passes the page's ctxType to the handler's add URL.
        if ((emdUrl != null) && (emdUrl.trim().length() > 0)) {
            // we have the emduURL
            properties.put("emdUrl", emdUrl);
            properties.put("type", type);
            properties.put("ctxType", page
                    .getProperty("ctxType"));
            dest = handler.getAddURL(svltCtx, req, properties);
        } else {
            // pull the emdUrl from the repository using the host name.
            if (host == null || host.equals("")) {
                req.setAttribute("type", type);
                req.setAttribute("noHostSelected",
                        Boolean.TRUE);
                req.setAttribute("returnUrl", returnUrl);
                return new EventResult(page);
            }

            // getEmdUrl returns every agent URL registered for the host. Exactly one URL lets the
            // add go on; none sets hostNotFoundError and two or more set multipleUrlError, and
            // both cases show this page again with the host kept.
            Object[] emdUrlList = getEmdUrl(context, host);
            req.setAttribute("hostEntered", host);
            if (emdUrlList == null || emdUrlList.length == 0) {
                page.setProperty("hostEntered", host);
                req.setAttribute("type", type);
                req.setAttribute("hostNotFoundError", Boolean.TRUE);
                req.setAttribute("returnUrl", returnUrl);
                return new EventResult(page);
            } else if (emdUrlList.length > 1) {
                page.setProperty("hostEntered", host);
                req.setAttribute("type", type);
                req.setAttribute("multipleUrlError", Boolean.TRUE);
                req.setAttribute("returnUrl", returnUrl);
                return new EventResult(page);
            } else {
                emdUrl = (String) emdUrlList[0];
                properties.put("emdUrl", emdUrl);
                properties.put("type", type);
                dest = handler.getAddURL(svltCtx, req, properties);
            }
        }
        newPage = RedirectUtils.getRedirectPage(context,dest);
        return new EventResult(newPage);
    }

    /**
     * Method to handle the delete event.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return The EventResult object
     */
    public static EventResult doDelete(BajaContext context, Page page,
            PageEvent event) {
        Page newPage = null;
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");

        ServletContext svltCtx = (ServletContext) context.getService(
                ServletContext.class, null);

        context.getServletRequest().getSession();
        HttpServletRequest req = context.getServletRequest();
        // The refresh suffix is appended only when returning to the targets and emdTargetsMain
        // pages.
        String pageRefresh = getPageRefresh(req);

        NLSUtil.getBundle(EmdConfigMsg.class.getName(),
                req);
        String ctxType = page.getProperty("ctxType");
        event.getParameter("emdUrl");

        HashMap properties = new HashMap();
        String returnUrl = URLUtil.getUixURL(context, page);

        if (page.getName().equals("targets")) {
            getTargetFromEmdTable(context, properties, "targetTable");
            returnUrl += pageRefresh;
        } else if (page.getName()
                .equals("admin/rep/emdConfig/targetUnconfig")) {
            getTargetFromEmdTable(context, properties, "unconfigTable");
        } else if (page.getName().equals("admin/rep/emdConfig/emdTargetsMain")) {
            getTargetFromEmdTable(context, properties,
                    "emdTable");
            returnUrl += pageRefresh;
        }

        properties.put("returnUrl", returnUrl);
        properties.put("ctxType", page.getProperty("ctxType"));
        String name = (String) properties.get("target");
        String type = (String) properties.get("type");

        String hostName = null;

        ConfigHandlerManager chm = ConfigHandlerManager
                .getInstance(svltCtx);
        TargetConfigHandler handler = chm.getConfigHandler(type);
        // The handler's delete URL is the default destination. The checks below can only replace
        // it with the error page.
        String dest = handler.getDeleteURL(svltCtx, req, properties);
        newPage =  RedirectUtils.getRedirectPage(context,dest);
        
        try {
            boolean allowDelete = true;
            String errMsgId = "";
            int errorCode = 0;
            
            // Checks run in order, and the first failure sets the message. The handler may disable
            // delete; then FULL_TARGET privilege is checked, with 20206 selecting
            // DEL_TARGET_NOT_EXISTS and anything else DEL_NOPRIV. Finally, host and agent targets
            // are checked for other targets on the same agent.
            if (handler.disableDelete()) {

                errMsgId = "NO_DELETE";
                allowDelete = false;

            } else if ((errorCode = hasPrivOnTarget(context, name, type,
                    "FULL_TARGET")) != 1) {
                // user does not have Full privilege on this target
                allowDelete = false;
                if(errorCode == 20206) {
                	errMsgId = "DEL_TARGET_NOT_EXISTS";
                }
                else {
                	errMsgId = "DEL_NOPRIV";
                }
            } else if (type.equals("host") || type.equals("oracle_emd")) {
                // determine the number of targets that live on that host
                // through db call
                int num = getNumberTargetsOnAgent(context, name, type,
                        properties);

                if (m_log.isDebugEnabled()) {
                    m_log.debug("number of targets on " + name + ":" + type
                            + ": " + num + ":" + hostName);
                }

                if (num > 0) {
                    allowDelete = false;
                    errMsgId = "DEL_HOST_AGENT_ERR_MSG";
                } else {
                    // the delete is only allowed when the agent cannot be reached
                    boolean agentDown = false;
                    // The agent is probed with getTarget. Only a CommException, meaning no
                    // contact, leaves agentDown true; a normal reply or NoSuchTargetException
                    // keeps the delete blocked with DEL_HOSTAGENT.
                    String emd = EMDLocator.locateEMD(context, name, type);
                    EMDClient rc = EMDClient.createRemoteEMDClient(emd);
                    try {
                        rc.getTarget(type, name, true);
                    } catch (CommException e) {
                        agentDown = true;
                    } catch (NoSuchTargetException e) {
                        agentDown = false;
                    }

                    if (!agentDown) {
                        allowDelete = false;
                        errMsgId = "DEL_HOSTAGENT";
                    }
                }
            }
            
            // Check if the system is being used by services.
            if ("Systems".equals(ctxType)
                    && page.getName().equals("targets")) {

                // Get the system target types in the configuration
                Object[] svctargetTypes = GroupUtil.getSystemTypes(req);

                // Check the target type is in the
                // system target types list.
                boolean isServiceTargetType = false;
                // Only String entries are compared, by equality with the target type. A null array
                // skips the check, leaving isServiceTargetType false.
                if (svctargetTypes != null)
                    for (int i = 0; i < svctargetTypes.length; i++) {
                        if (svctargetTypes[i] instanceof String
                                && svctargetTypes[i].equals(type)) {
                            isServiceTargetType = true;
                        }
                    }

                // Logic for deciding the system is being used or not.
                if (isServiceTargetType) {
                    Connection conns = null;
                    try {
                        ServletContext svltCtx1 = (ServletContext) context
                                .getService(ServletContext.class, null);
                        ConnectionService connSrv = (ConnectionService) ServiceUtil
                                .getService(svltCtx1, ConnectionService.class
                                        .getName());
                        // A connection is taken from the connection service for this request and
                        // always closed in the finally block. checkSystemDependency returns a
                        // non-null message while services still use the system.
                        conns = connSrv.getConnection(context
                                .getServletRequest());

                        // checkSystemDependency(conns, name, type) will
                        // return msg if <name, type> is being used
                        String msg = GroupsConfigHandler.checkSystemDependency(
                                conns, name, type);

                        if (msg != null) {
                            allowDelete = false;
                            errMsgId = "SYSTEM_USED_IN_SERVICES";
                        }
                    } finally {
                        JDBCUtil.close(conns);
                    }
                }
            }
            
            if (!allowDelete) {
                // forward to targetConfigError.jsp and pass in the
                // returnUrl value and the MsgID value to say why the delete
                // cannot occur.
                properties.put("returnUrl", returnUrl);
                dest = URLUtil.getURL(req.getContextPath() + req.getServletPath()
                        + "/" + "admin/rep/emdConfig/targetConfigError",
                        properties, null, false);
                if (m_log.isDebugEnabled()) {
                    m_log.debug("dest=" + dest);
                    m_log.debug("errMsgId=" + errMsgId);
                }
                HashMap errData = new HashMap();
                errData.put("errMsgID", errMsgId);
                InterPageMessage ipm = new InterPageMessage();
                ipm.setBody(errData);
                MessageManager mm = MessageManager.getInstance(req);
                dest = mm.appendToURL(dest, ipm);
                if (m_log.isDebugEnabled()) {
                    m_log.debug("dest=" + dest);
                }

                newPage =  RedirectUtils.getRedirectPage(context,dest);
            }
        } catch (SQLException e) {
            m_log.error("SQLException in doDelete()");
            m_log.error(e, e);
        }
        return new EventResult(newPage);
    }

    /**
     * Method to handle the submit event on the target delete page. This starts
     * the deletion of the target and shows a progress page.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return The EventResult object
     */
    public static EventResult doSubmitDelete(BajaContext context, Page page,
            PageEvent event) {
        ServletContext svltCtx = (ServletContext) context.getService(
                ServletContext.class, null);
        HttpServletRequest request = context.getServletRequest();
        HttpSession session = context.getServletRequest().getSession();

        
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");

        DictionaryData targetData = EmdConfigTargetsData.getConfigCache(
                context, "admin/rep/emdConfig/targetDelete");

        String returnUrl = event
                .getParameter("returnUrl");
        // The target delete page's cache must still exist, since the target to delete is read from
        // it. Without it, the error page shows a cache error.
        if (targetData == null) {
            Page newPage = new Page("admin/rep/emdConfig/targetConfigError");
            newPage.setProperty("errType", "cacheError");
            return new EventResult(newPage);
        }
        Exception ex = null;

        TargetInstance tgtInstance = (TargetInstance) targetData.selectValue(
                null, "tgtInstance");

        HashMap generalInfo = (HashMap) targetData.selectValue(null,
                "genInfo");
        // intName and intType identify the target for the delete handler. targetName and
        // targetType only fill the secondary progress message.
        String intName = (String) generalInfo.get("intName");
        String intType = (String) generalInfo.get("intType");
        String name = (String) generalInfo.get("targetName");
        String type = (String) generalInfo.get("targetType");

        ProcessBean pb = new ProcessBean();
        ResourceBundle bundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(),
                request);

        EventResult eventResult = null;
        try {
            ConnectionService connSrv = (ConnectionService) ServiceUtil
                    .getService(svltCtx, ConnectionService.class.getName());
            // The delete runs on a private connection opened for the logged-in user, not on the
            // shared request connection used elsewhere in this class.
            OracleConnection oconn = (OracleConnection) connSrv
                    .getPrivateConnection(LoginUtil.getUserName(request));

            String delFromRepOnly = event
                    .getParameter("delFromRepOnly");

            TargetDeleteHandler targetDeleteHandler = new TargetDeleteHandler(oconn,
					intName, intType, delFromRepOnly, bundle, session, type);

            pb.setProcessingObject(targetDeleteHandler);
           
            
            // set up processing steps
			String stepDesc = bundle.getString("DELETING");
			// The step is named by the method deleteTargetWithProgressIndicator, which is looked
			// up on the processing object TargetDeleteHandler.
			pb.addStep("deleteTargetWithProgressIndicator", stepDesc);

            // set up the text on the returning success/error page
            pb.setPageHeader(bundle
                    .getString("PROGRESSING_DEL_HDR"));
            pb.setPrimaryMessage(bundle
                    .getString("DEL_IN_PROGRESS_PM"));
            // The secondary message pattern is filled with the target name as argument 0 and the
            // type as argument 1.
            pb.setSecondaryMessage(MessageFormat.format(bundle
                    .getString("DEL_IN_PROGRESS_SM"),
                    name, type));
            

            String dest = getReturnUrl(returnUrl, context, request);
			m_log.debug("TargetDeleteHandler " + dest);

            // Both the success and return links go to the submitted returnUrl, made absolute by
            // getReturnUrl.
            pb.setSuccessURL(dest);                               
        	pb.setReturnURL(dest);

            // global tab and header selected on the progress page
            pb.setSelectedGlobalTabOrButton("targets");
            pb.setSelectedGlobalHeader("allTargets");
            
            // The bean is stored in the request before the progress page result is built, because
            // that result is built from the same request.
            pb.storeData(request);

			if (m_log.isDebugEnabled()) {
				m_log.debug("TargetDeleteHandler parameters set into ProcessBean");
			}

            eventResult = ProgressPageUtils.getEventResultForProgressPage(
                    request, pb);
        } catch (Exception e) {
            m_log.error("failed to get private connection", e);
            ex = e;
        }
        
        // Any exception while setting up, such as no connection or a missing bundle key, shows the
        // current page again with priv=error and the exception text instead of the progress page.
        if(ex != null) {            
            request.setAttribute("priv", "error");
            request.setAttribute("errMsg", ex.toString());
            request.setAttribute("returnUrl", returnUrl);
            eventResult = new EventResult(page);            
        }

        return eventResult;

    }

    /**
     * Method to handle the host selection event; saves the host name entered.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return The EventResult object
     */
    public static EventResult doSelectHost(BajaContext context, Page page,
            PageEvent event) {
        // save host name entered
        HttpServletRequest req = context.getServletRequest();
        String hostName = event.getParameter("hostName");
        // A missing hostName becomes an empty string, so the page always gets a non-null
        // hostEntered.
        if (hostName == null)
            hostName = "";
        req.setAttribute("hostEntered", hostName);
        return new EventResult(page);
    }

    /**
     * Method to find the number of targets, other than agents, hosts and
     * clusters, that exist on the same agent as the target to be deleted.
     *
     * @param context The BAJA context
     * @param name The target name
     * @param type The target type
     * @param properties The map to store the host name in
     * @return The number of targets on the same agent
     */
    public static int getNumberTargetsOnAgent(BajaContext context,
            String name, String type, HashMap properties)
            throws SQLException {
        context.getServletRequest();
        ServletContext svltCtx = (ServletContext) context.getService(
                ServletContext.class, null);

        context.getServletRequest().getSession();
        boolean transactionDone = false;
        String sql = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        int retValue = 0;
        String hostName = null;

        try {

            ConnectionService connSrv = (ConnectionService) ServiceUtil
                    .getService(svltCtx, ConnectionService.class.getName());
            conn = connSrv.getConnection(context.getServletRequest());
            // Groups by host_name the targets that share an agent URL with the given target,
            // leaving out agent, host and cluster types. decode turns each row with a GUID into 1,
            // so the sum counts them.
            sql = " select sum(decode(target_guid, null, 0, 1)) TOTAL, host_name"
                    + " from mgmt_targets"
                    + " where emd_url in (select emd_url from mgmt_targets where target_name = ? and target_type = ?)"
                    + " and target_type != 'oracle_emd'"
                    + " and target_type != 'host'"
                    + " and target_type != 'cluster'" + " group by host_name";
            stmt = conn.prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, name);
            stmt.setString(2, type);
            result = stmt.executeQuery();
            // With several host groups, the last row read sets both the returned count and the
            // hostName in properties. No rows leave the count at 0.
            while ((result != null) && (result.next())) {
                retValue = result.getInt(result
                        .findColumn("total"));
                hostName = result.getString(result
                        .findColumn("host_name"));
                properties.put("hostName",
                        hostName);
            }
        } catch (SQLException e) {
            // SQL errors are logged, and the count read so far is returned, 0 if none, so doDelete
            // treats that case as no targets on the agent.
            m_log.error("SQLException: EmdConfigSql.numberTargetsOnHost");
            m_log.error(e, e);
            return retValue;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        return retValue;
    }

    /**
     * This method determines if the user has priv on the active members of a group.
     *
     * @param context
     * @param name
     * @param type
     * @param privName
     * @return 1=Has Priv, otherwise 0 or the SQL error code
     */

    private static int hasPrivOnGroup(BajaContext context, String name,
            String type, String privName) {
        String userName = LoginUtil.getUserName(context);
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ConnectionService connSrv = (ConnectionService) ServiceUtil
                .getService(context, ConnectionService.class.getName());
        int retValue = 0;
        int errorCode = 0;
        try {
            String query = "";          
                conn = (OracleConnection) connSrv.getConnection(context.
                            getServletRequest());
                // The function result comes back through out parameter 1. Parameters 2 to 4 are
                // bound as the user name, the group name and the type.
                query = "begin ? := em_groups_ui.has_priv_on_group(?,?,?); end; ";
                stmt = (OracleCallableStatement) conn.prepareCall(query);

            stmt.registerOutParameter(1, java.sql.Types.INTEGER);
            stmt.setString(2, userName);
            stmt.setString(3, name);
            stmt.setString(4, type);
            stmt.execute();
            retValue = stmt.getInt(1);
        } catch (SQLException e) {
            // A database error code is returned in place of the result, so callers that compare
            // with 1 treat it as denied. Code 20206 is returned without being logged.
            errorCode = e.getErrorCode();
            if(errorCode != 20206){
                m_log.error(e.getMessage(), e);
            }            
        } finally {
            // Closing is tied to the statement: nothing is closed when prepareCall was never
            // reached.
            if (stmt !=null){
                JDBCUtil.close(conn, stmt);
            }
        }
        if(errorCode > 0) {
            return errorCode;
        }
        else {
            return retValue;
        }
    }
/**
 * This method determines if the user has priv on the target <name, type>.
 *
 * @param context
 * @param name
 * @param type
 * @param privName
 * @return 1=Has Priv, otherwise 0 or the SQL error code
 */

    public static int hasPrivOnTarget(BajaContext context, String name,
            String type, String privName) {
        // Parameters are bound positionally as user, privilege name, target name and type. For
        // example, doDelete passes FULL_TARGET and doModifyTgt passes CONFIGURE_TARGET.
        String userName = LoginUtil.getUserName(context);
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ConnectionService connSrv = (ConnectionService) ServiceUtil
                .getService(context, ConnectionService.class.getName());
        int retValue = 0;
        int errorCode = 0;
        try {
            String query = "";
            conn = (OracleConnection) connSrv.getConnection(context.
                        getServletRequest());
            query = "begin ? := mgmt_user.has_priv(?,?,?,?); end; ";
            stmt = (OracleCallableStatement) conn.prepareCall(query);

            stmt.registerOutParameter(1, java.sql.Types.INTEGER);
            stmt.setString(2, userName);
            stmt.setString(3, privName);
            stmt.setString(4, name);
            stmt.setString(5, type);
            stmt.execute();
            retValue = stmt.getInt(1);
        } catch (SQLException e) {
            errorCode = e.getErrorCode();
            if(errorCode != 20206){
                m_log.error(e.getMessage(), e);
            }            
        } finally {
            if (stmt != null)
                JDBCUtil.close(conn, stmt);
        }
        
        // A positive error code takes precedence over the function result. For example, a failure
        // with code 20206 returns 20206, which doDelete and doModifyTgt map to their not-exists
        // messages.
        if(errorCode > 0) {
            return errorCode;
        }
        else {
            return retValue;
        }
    }

    /**
     * Checks CREATE_TARGET first. Only if that is not granted does it check
     * CREATE_TARGET_IN_GROUP, rebinding the same statement. Either granted privilege gives true,
     * and any error gives false.
     */
    public static boolean hasCreateTargetPriv(BajaContext context) {
        String userName = LoginUtil.getUserName(context);
        int retValue = 0;
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ConnectionService connSrv = (ConnectionService) ServiceUtil
                .getService(context, ConnectionService.class.getName());
        try {
            String query = "";
            
                conn = (OracleConnection) connSrv.getConnection(context.
                            getServletRequest());
                query = "begin ? := mgmt_user.has_priv(?,?); end; ";
                stmt = (OracleCallableStatement) conn.prepareCall(query);
                
            stmt.clearParameters();
            stmt.registerOutParameter(1, java.sql.Types.INTEGER);
            stmt.setString(2, userName);
            stmt.setString(3, "CREATE_TARGET");
            boolean ignore = stmt.execute();
            retValue = stmt.getInt(1);
            if (retValue == 1) {
                return true;
            }
            stmt.clearParameters();
            stmt.registerOutParameter(1, java.sql.Types.INTEGER);
            stmt.setString(2, userName);
            stmt.setString(3, "CREATE_TARGET_IN_GROUP");
            ignore = stmt.execute();
            retValue = stmt.getInt(1);
        } catch (Exception e) {
            int errorCode = ((SQLException) e).getErrorCode();
            if (errorCode != 20206) {
                m_log.error(e.getMessage(), e);
            }

        } finally {
            JDBCUtil.close(conn, stmt);
        }
        if (retValue == 1) {
            return true;
        }

        return false;

    }

    /**
     * Handles the Test Connection button. It puts a checkButton mark in the session cache for this
     * target, then runs doFinish_Config, which tests the target on its agent and stops before
     * saving because of that mark.
     */
    public static EventResult doTest(BajaContext context, Page page,
            PageEvent event) {

        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");

        HttpSession session = context.getServletRequest().getSession();
        context.getServletRequest();
        String targetName = event.getParameter("targetName");
        String targetType = event.getParameter("type");
        String emdUrl = event.getParameter("emdUrl");

        // Store the targetName & targetType in the cache
        // with key = emdUrl+type+name and value = "checkButton"
        DictionaryData targetData = EmdConfigTargetsData.getConfigCache(
                context, page.getName());
        HashMap generalInfo = new HashMap();
        TargetInstance tgtInstance = null;
        // In edit mode, with no emdUrl, the name and type come from the cached target, or from
        // genInfo when no instance is cached. In create mode the submitted targetName and type are
        // used as they are.
        if ((emdUrl == null) || (emdUrl.trim().length() < 1)) {
            if (targetData != null) {
                tgtInstance = (TargetInstance) targetData
                        .selectValue(
                                null,
                                "tgtInstance");
                generalInfo = (HashMap) targetData.selectValue(null,
                        "genInfo");
            }
            if (tgtInstance == null) {
                targetName = (String) generalInfo.get("intName");
                targetType = (String) generalInfo.get("intType");
                tgtInstance = new TargetInstance(targetType, targetName);
            } else {
                targetName = tgtInstance.getName();
                targetType = tgtInstance.getType();
            }
        }
        // Built the same way as keyForTestConn in doFinish_Config: emdUrl, type and name joined by
        // underscores. A null emdUrl becomes the text "null"; for example, "null_host_h1".
        String key = emdUrl + "_" + targetType + "_" + targetName;

        cacheMgr.setCachedObject(session, key, "checkButton");


        return doFinish_Config(context, page, event);
    }

    /**
     * Method to handle the finish event on the target configuration page.
     * Tests the target on the agent and saves it when the test succeeds.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return The EventResult object
     */
    public static EventResult doFinish_Config(BajaContext context, Page page,
            PageEvent event) {

        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        ServletContext svltCtx = (ServletContext) context.getService(
                ServletContext.class, null);

        HttpSession session = context.getServletRequest().getSession();
        HttpServletRequest req = context.getServletRequest();
        ResourceBundle bundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(),
                req);

        DictionaryData targetData = EmdConfigTargetsData.getConfigCache(
                context, page.getName());
        DictionaryData targetListData = EmdConfigTargetsData.getConfigCache(
                context, "tgtList_cache");
        
        boolean cacheRequired = true;
        // Sending tgtCacheReq=n lets Finish go on without tgtList_cache. Otherwise a missing entry
        // goes to doNull with a null event, which shows the cache error page.
        String tgtCacheReqParam = req.getParameter("tgtCacheReq");
        if (tgtCacheReqParam != null && tgtCacheReqParam.equals("n")) {
          cacheRequired = false;
        }

        if(targetListData == null && cacheRequired){
        	return doNull(context,page,null);
        }
        
        // propVector holds the type's instance property metadata. updateTargetProperties reads it
        // in create mode to find secret defaults.
        Vector propVector = (Vector) targetData.selectValue(null,
                "propVector");
        HashMap secretInfo = new HashMap();
        if (targetData.selectValue(null, "secretInfo") != null) {
            secretInfo = (HashMap) targetData.selectValue(null,
                    "secretInfo");
        }
        String targetName = event.getParameter("targetName");
        String targetType = event.getParameter("targetType");
        String emdUrl = event.getParameter("emdUrl");
        boolean reposOnlyTgt = false;

        boolean createMode = false;
        String returnUrl = event
                .getParameter("returnUrl");
        String dest = getReturnUrl(returnUrl, context, req);
        Page newPage = new Page(dest);

        
        Page retPage = page;
        String intName = null;
        String intType = null;

        HashMap generalInfo = null;
        TargetInstance tgtInstance = null;
        // A submitted emdUrl means create mode. The page cache is replaced by a fresh
        // DictionaryData stored under the page name with no expiry, and secretInfo is carried over
        // so secrets typed in an earlier round survive a resubmit.
        if (emdUrl != null && emdUrl.trim().length() > 0) {
            // we have the emduURL
            createMode = true;
            intType = event.getParameter("type");
            req.setAttribute("type", intType);
            req.setAttribute("returnUrl", returnUrl);
            req.setAttribute("emdUrl", emdUrl);

            // starting from fresh state
            targetData = new DictionaryData();
            generalInfo = new HashMap();
            HashMap propMap = new HashMap();

            targetData.put("genInfo",
                    generalInfo);
            targetData.put("propInfo", propMap);
            targetData.put("secretInfo",
                    secretInfo);

            // The instance is created only for a non-blank name. Its type display name is taken
            // from the submitted targetType, and its internal type from the type parameter.
            if (targetName != null && targetName.trim().length() > 0) {
                targetName = targetName.trim();
                tgtInstance = new TargetInstance(intType, targetName);
                tgtInstance.setTypeDisplayName(targetType);
                targetData.put(
                        "tgtInstance",
                        tgtInstance);
            }
            cacheMgr.setCachedObject(session, page.getName(), targetData, Long.MAX_VALUE);

        } else {

            // Edit mode reads the cached instance and genInfo. When the REPOS_ONLY_TGT flag is
            // true, no agent client is created, the agent test is skipped and only the repository
            // properties are saved.
            if (targetData != null) {
                tgtInstance = (TargetInstance) targetData
                        .selectValue(
                                null,
                                "tgtInstance");

                generalInfo = (HashMap) targetData.selectValue(null,
                        "genInfo");
                reposOnlyTgt = ((Boolean) generalInfo.get("REPOS_ONLY_TGT"));
            }
            if (tgtInstance == null) {
                intName = (String) generalInfo.get("intName");
                intType = (String) generalInfo.get("intType");
                tgtInstance = new TargetInstance(intType, intName);
            } else {
                intName = tgtInstance.getName();
                intType = tgtInstance.getType();
            }
            
            req.setAttribute("target", intName);
            req.setAttribute("type", intType);
            req.setAttribute("returnUrl", returnUrl);
        } // .. createMode
        
        boolean nameError = false;
        boolean propError = false;
        EMDClient emdClt = null;
        if (emdUrl != null && emdUrl.trim().length() > 0) {
            emdClt = EMDClient.createRemoteEMDClient(emdUrl);
        } else {
            generalInfo = (HashMap) targetData.selectValue(null,
                    "genInfo");
            if (!reposOnlyTgt)
              emdClt = EMDClient.createRemoteEMDClient((String) generalInfo
                .get("emdUrl"));
        }        
        // A blank name marks tgtInputError and blanks the cached name. Properties are still read
        // below, so every field error shows on the same render.
        if ((targetName == null) || (targetName.trim().length() == 0)) {
            req.setAttribute("tgtInputError", Boolean.TRUE);
            generalInfo.put("targetName", "");
            nameError = true;
        } else {
            if (generalInfo != null) {
                generalInfo.put("targetName", targetName);
            }
            targetData.put("tgtInstance",
                    tgtInstance);
        }
        
        
        // Copies the form's property table into the cached instance and propInfo. The result is
        // true when a required property was left empty.
        propError = updateTargetProperties(context, targetData, propVector,
                 createMode, true); 
        
        // reload the target instance with the updated properties
        tgtInstance = (TargetInstance) targetData.selectValue(null,
        "tgtInstance");
        
        if ((!propError) && (!nameError)) {
           
            boolean intendToSave = true;
            // The test runs only when there is no mark or a checkButton mark, and the mark becomes
            // ok before the test starts. Trace: a first Finish runs the test; a warning or error
            // shows the page again with the mark ok; the next Finish for the same key skips the
            // test and saves.
            String keyForTestConn = emdUrl + "_" + intType + "_" + targetName;
            String clickedButtonKey = (String) cacheMgr.getCachedObject(
                        session, keyForTestConn);
            if (clickedButtonKey != null
                    && clickedButtonKey.equals("checkButton"))
                intendToSave = false;
            ArrayList listOfErrors = new ArrayList();
            boolean isTestError = false;
            int responseTime = 0;
            String warningString = "";
            if (!reposOnlyTgt && (clickedButtonKey == null || clickedButtonKey.equals("checkButton"))) {
                try {
                    cacheMgr.setCachedObject(session, keyForTestConn, "ok");
                    clickedButtonKey = "ok";
                    TargetInstance[] targetList = new TargetInstance[] { tgtInstance };
                    String[][] errors = emdClt.MonitorTest(targetList);
                    for (int i = 0; i < errors.length; i++) {
                        for (int j = 0; j < errors[i].length; j++) {
                            // A string containing the marker is a warning. For example,
                            // "...REC_AVG_RESP_TIME_EXCEEDED=abc" yields "abc", and only the last
                            // warning found is kept. Every other string counts as a test error.
                            if (errors[i][j]
                                    .indexOf(REC_AVG_RESP_TIME_EXCEEDED) > -1) {
                                warningString = errors[i][j].substring(errors[i][j]
                                                .indexOf(
                                                                REC_AVG_RESP_TIME_EXCEEDED)
                                                + REC_AVG_RESP_TIME_EXCEEDED
                                                        .length() + 1);
                            } else {
                                isTestError = true;
                                listOfErrors.add(errors[i][j]);
                            }
                        }
                    }
                } catch (CommException e) {
                    // the agent could not be reached; report it as a test error
                    isTestError = true;
                    listOfErrors.add(e.toString());
                }
            } // .. process test connection
            
            // Warnings without errors show the page again with Warning. Errors show it with
            // testMetricError and the list. Either way nothing is saved on this submit.
            if (!isTestError && warningString.trim().length() > 0) {
                req.setAttribute("Warning", warningString);
                return new EventResult(page);
            } else if (isTestError) {
                req.setAttribute("testMetricError", Boolean.TRUE);
                req.setAttribute("listOfErrors", listOfErrors);
                generalInfo.put("targetName", targetName);
                return new EventResult(page);
            }

            // if the clicked button was "Test Connection",
            // don't go on to the save
            // need to do it here,
            // after the isTestError because we still need to
            // do the test
            // instead of just
            // saving to get the test success or failure.
            if (!intendToSave && !isTestError) {
                req.setAttribute("testConnectionOk", Boolean.TRUE);
                return new EventResult(page);
            }


            boolean saveSucceed = false;
            // In create mode a successful add stores the ADD_OK message in the session and drops
            // the page cache. A duplicateEmrepTgtFlag set by doSave also drops the cache, with
            // updateFailed, and both cases move on to the return page.
            if (emdUrl != null && emdUrl.trim().length() > 0) {
                saveSucceed = doSave(context, page, event, emdUrl, tgtInstance);
                String duplicateEmrepTgt = (String)req.getAttribute("duplicateEmrepTgtFlag");
                if (saveSucceed) {
                    req.setAttribute("returnUrl", returnUrl);
                    req.setAttribute("targetName", tgtInstance.getDisplayName());
                    req.setAttribute("targetType", tgtInstance.getTypeDisplayName());
                    String sucMsg = MessageFormat.format(bundle.getString("ADD_OK"), tgtInstance.getDisplayName(),
                    tgtInstance.getTypeDisplayName());
                    session.setAttribute("updateResult",  "updateSucceeded");
                    session.setAttribute("updateSucceededMessage", sucMsg);
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("Set sucMsg to " + sucMsg);
                    }
                    retPage = newPage;
                    cacheMgr.removeCachedObject(session, page.getName());
                } else if (duplicateEmrepTgt != null && duplicateEmrepTgt.equals("true")){
                    req.setAttribute("returnUrl", returnUrl);
                    session.setAttribute("updateResult",  "updateFailed");
                    session.setAttribute("duplicateEmrepTgtFlag",  "true");
                    retPage = newPage;
                    cacheMgr.removeCachedObject(session, page.getName());
                }
                
             } else
             {               
               // An edit is saved only when the internal name and type are known. Repository-only
               // targets update their properties alone, and others update both the agent and the
               // repository.
               if (intName != null && intType != null) { 
                   if(reposOnlyTgt)
                     saveSucceed = doSaveEditReposTgt(context, page, event);
                   else 
                     saveSucceed = doSaveEdit(context, page, event);
                   if (saveSucceed) {
                        req.setAttribute("returnUrl", returnUrl);
                        String sucMsg = bundle.getString("MODIFY_OK");
                        session.setAttribute("updateResult",
                            "updateSucceeded");
                        session.setAttribute("updateSucceededMessage",
                            sucMsg);                        
                        if (m_log.isDebugEnabled()) {
                            m_log.debug("Set sucMsg to " + sucMsg);
                        }
                        retPage = newPage;
                    }
               }
             }
            // tgtList_cache is cleared after every save attempt that gets this far, whether or not
            // it succeeded.
            cacheMgr.resetCachedObject(session, "tgtList_cache");

        } else {
            return new EventResult(page);
        }
        // retPage is the return page after a successful save or a duplicate repository target. In
        // other cases it is the current page.
        RendererUtil.redirectPage(context, retPage);
        page = RedirectUtils.getResponseCompletePage();
        return new EventResult(page);
    }

    /**
     * Copies each row of the propTable form table into the cached instance's properties and into
     * propInfo, and returns true when a required row is empty. Blank values remove the property. A
     * secret shown as the six-asterisk mask keeps its stored value in edit mode; in create mode it
     * takes the metadata default or the last secret typed.
     */
    private static boolean updateTargetProperties(BajaContext context,
            DictionaryData cacheData, Vector propVector, boolean isCreateMode,
            boolean validate) {

        ServletRequestDataSet dataSet = new ServletRequestDataSet(context
                .getServletRequest(), "propTable");
        HttpServletRequest req = context.getServletRequest();
        boolean errorOcc = false;
        TargetInstance tgtInstance = (TargetInstance) cacheData.selectValue(
                null, "tgtInstance");
        HashMap propInRep = (HashMap) cacheData.selectValue(null,
                "propInfo");
        HashMap secretInfo = (HashMap) cacheData.selectValue(null,
                "secretInfo");
        // A missing secretInfo map is created and stored in the cache, so later rounds, including
        // a create-mode resubmit, can reuse the secrets typed here.
        if (secretInfo == null) {
            secretInfo = new HashMap();
            cacheData.put("secretInfo", secretInfo);
        }
        ArrayList missingPropList = new ArrayList();
        Exception ex = null;

        TargetProperties props = null;
        if (tgtInstance != null) {
            props = tgtInstance.getProperties();
        }
        for (int i = 0; (dataSet != null) && (i < dataSet.getLength()); i++) {
                   
            String propertyVal = (String) dataSet.getItem(i).selectValue(null,
                    "propValue");
            
            //propertyVal expect non-null value
            propertyVal = (propertyVal != null) ? propertyVal.trim() : "";
            
            String propertyName = (String) dataSet.getItem(i).selectValue(null,
                    "propName");
            String reqVal = (String) dataSet.getItem(i).selectValue(null,
                    "isRequired");
            String secretVal = (String) dataSet.getItem(i).selectValue(null,
                    "isSecret");
            String dispName = (String) dataSet.getItem(i).selectValue(null,
                    "dispName");
            boolean isSecret = ((secretVal != null) && (secretVal.equals("true")));
            // Only the isRequired value "uiOnly" makes a row required. Any other value is treated
            // as optional.
            boolean isRequired = reqVal.equals("uiOnly");
            
			// Missing required values are collected by display name and flagged with noPropError.
			// The loop goes on so every missing field is listed at once.
			if (validate && isRequired) {
                if (propertyVal.equals("")) {
                    req.setAttribute("noPropError", Boolean.TRUE);
                    errorOcc = true;
                    missingPropList.add(dispName);
                }
            }
            if (props != null) {
                try {
                    // A blank value removes the property and records "" in propInfo. continue
                    // skips the later propInfo write and the debug log.
                    if (propertyVal == null || propertyVal.equals("")){
                        props.removeProperty(propertyName);
                        propInRep.put(propertyName, "");
                        continue;
                    } else if (isSecret) {
                        // set the value to propertValue if it is 
                        // different than ******
                        if (!propertyVal.equals("******")) {
                            props.setValue(propertyName, propertyVal,
                                    isSecret);
                            secretInfo.put(propertyName, propertyVal);
                        }
                        else if (isCreateMode) {
                            // Create-mode lookup by property name in the metadata. A non-empty
                            // default is used first; otherwise the secret from secretInfo is
                            // reused and also written to propInfo through propertyVal.
                            for (int k = 0; (propVector != null)
                                    && (k < propVector.size()); k++) {
                                InstanceProperty ip = (InstanceProperty) propVector
                                        .elementAt(k);
                                if (propertyName.equals(ip.getName())) {
                                    String defaultValue = ip.getdefaultValue();
                                    if (defaultValue != null
                                            && !defaultValue.equals("")) {
                                        props.setValue(propertyName, ip
                                                .getdefaultValue(), true);
                                    } else {
                                        String sVal = (String) secretInfo
                                                .get(propertyName);
                                        props.setValue(propertyName, sVal,
                                                true);
                                        // propertyVal gets populated with the
                                        // last secret value.
                                        propertyVal = sVal;
                                    }
                                    break;
                                }

                            }
                        }
                    } else {
                        props.setValue(propertyName, propertyVal);
                    }
                } catch (SAXException e) {
                    m_log.error("Unable to remove target property from emd.");
                    m_log.error(e, e);
                    ex = e;
                }
            } 
            
            propInRep.put(propertyName, propertyVal);

            if (m_log.isDebugEnabled()) {
                StringBuffer sb = new StringBuffer();
                sb.append("propertyName : " + propertyName + "\n");
                // Secret values are never written to the debug log.
                if (!isSecret) {
                    sb.append("propertyValue: " + propertyVal + "\n");
                } else {
                    sb.append("propertyValue: <cannot be displayed> \n");
                }
                m_log.debug(sb.toString());
            }
        }

        if (ex != null) {
            req.setAttribute("node", "errNode");
            req.setAttribute("errMsg", ex.toString());
        }

		if (missingPropList.size() > 0) {
			req.setAttribute("missingPropList", missingPropList);
		}

        return errorOcc;
    }

    /**
     * Method to add the target information to the repository and to the emd.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @param emdUrl The agent Url for the target
     * @param tgtInstance The TargetInstance object
     * @return true if the target was saved
     */
    public static boolean doSave(BajaContext context, Page page,
            PageEvent event, String emdUrl, TargetInstance tgtInstance) {
        boolean transactionDone = false;
        String sql = null;
        OracleConnection oconn = null;
        OracleCallableStatement stmt = null;
        HttpServletRequest req = context.getServletRequest();
        Exception ex = null;
        String errMsg = null;

        if (m_log.isDebugEnabled()) {
            m_log.debug("emdUrl : " + emdUrl + "\nname : "
                    + tgtInstance.getName() + "\ntype : "
                    + tgtInstance.getType() + "\n");
        }

        EMDClient emdClt = EMDClient.createRemoteEMDClient(emdUrl);

        // first make sure the agent can be reached
        try {
            // A CommException here stops the save before the repository is touched.
            // NoSuchTargetException is the normal answer for a target that is not yet on the
            // agent.
            emdClt.getTarget(tgtInstance.getType(), tgtInstance.getName());
        } catch (CommException e) {
            m_log.error("CommException: Unable to save a new target to the emd.");
            m_log.error(e, e);
            ex = e;
            errMsg = e.toString();
        } catch (NoSuchTargetException e) {
            // continue
        }

        if (ex != null) {
            req.setAttribute("node", "errNode");
            req.setAttribute("errMsg", errMsg);
            transactionDone = false;
            return transactionDone;
        }

        try {
            ServletContext svltCtx = (ServletContext) context.getService(
                    ServletContext.class, null);
            ConnectionService connSrv = (ConnectionService) ServiceUtil
                    .getService(svltCtx, ConnectionService.class.getName());

            // The repository gets only the non-credential properties that the instance actually
            // has, each typed INSTANCE. The metadata first goes through
            // getUniqueInstanceProperties.
            TargetMetadata mdata = emdClt.getTargetMetadata(tgtInstance
                    .getType(), tgtInstance.getName());
            Vector oldPropVector = mdata.getInstanceProperties();

            Vector propVector = TargetConfigDataObject
                    .getUniqueInstanceProperties(oldPropVector);

            Vector targetProps = new Vector();
            TargetPropertyObject propObj = null;
            TargetPropertyObject propObj1 = null;
            Vector credProps = new Vector();
            for (int i = 0; (propVector != null) && (i < propVector.size()); i++) {
                TargetProperties props = tgtInstance.getProperties();
                InstanceProperty prop = (InstanceProperty) propVector
                        .elementAt(i);

                if (!prop.isCredential() && (props.findProperty(prop.getName()) != null)) {
                    propObj = new TargetPropertyObject(prop.getName(),
                            "INSTANCE", props.getValue(prop.getName()));
                    targetProps.add(propObj);
                }

            }

            credProps.toArray();
            Object[] propsArray = targetProps.toArray();

            oconn = (OracleConnection) connSrv.getConnection(context
                    .getServletRequest());

            String targetName = tgtInstance.getName();
            String targetType = tgtInstance.getType();
            tgtInstance.getDisplayName();
            tgtInstance.getHost();

            // Twelve positional parameters: 1 name, 2 type, 4 the property struct array, 8 the
            // name again, 9 the agent URL and 11 the integer 0. The rest are SQL NULL, with the
            // three array slots given the SMP_EMD_NVPAIR_ARRAY type name.
            sql = "begin mgmt_target.add_target(?,?,?,?,?,?,?,?,?,?,?,?); end; ";

            stmt = (OracleCallableStatement) oconn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setNull(3, java.sql.Types.VARCHAR);
            JDBCUtil.setArray(oconn, stmt, 4, TARGET_PROPERTY_LIST_TYPE,
                    getTargetPropertiesList(oconn, propsArray));
            stmt.setNull(5, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            stmt.setNull(6, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            stmt.setNull(7, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            stmt.setString(8, targetName);
            stmt.setString(9, emdUrl);
            stmt.setNull(10, java.sql.Types.VARCHAR);
            stmt.setInt(11, 0);
            stmt.setNull(12, java.sql.Types.VARCHAR);

            stmt.execute();
            // The repository insert is committed before the agent save. The rollback in finally
            // therefore reaches only work that has not yet been committed.
            oconn.commit();

            emdClt.saveTarget(tgtInstance, true);

            transactionDone = true;
        } catch (OperationException e) {
            m_log.error("OperationException: Unable to save a new target to the emd.");
            m_log.error(e, e);
            ex = e;
            errMsg = e.getErrMsg();

        } catch (CommException e) {
            m_log.error("CommException: Unable to save a new target to the emd.");
            m_log.error(e, e);
            ex = e;
            errMsg = e.toString();
        } catch (NoSuchTargetException e) {
            m_log.error("NoSuchTargetException: Unable to save a new target to the repository.");
            m_log.error(e, e);
            ex = e;
            errMsg = e.toString();
        } catch (SQLException e) {
            m_log.error("SQLException: Unable to save a new target to the repository.");
            m_log.error(e, e);
            errMsg = e.toString();
            // Text containing 20500 sets tgtDupError. Error code 20501 for type oracle_emrep sets
            // duplicateEmrepTgtFlag, which doFinish_Config reads. In both cases ex stays null, so
            // errNode is not set.
            if (errMsg.indexOf("20500") >= 0){ //target already exists
                req.setAttribute("tgtDupError", Boolean.TRUE);
            } else if (tgtInstance != null && tgtInstance.getType()!=null && tgtInstance.getType().equals("oracle_emrep")
                    && (e.getErrorCode() == 20501) ) { //repository target already exists
                req.setAttribute("duplicateEmrepTgtFlag", "true");
            }
            else {
                ex = e;
            }
        } finally {
            // Any path that did not reach the end of the try rolls back the connection before it
            // is closed.
            if (!transactionDone) {
                JDBCUtil.forceTransactionRollback(oconn);
            }

            JDBCUtil.close(oconn, stmt);
        }

        if (ex != null) {
            req.setAttribute("node", "errNode");
            req.setAttribute("errMsg", errMsg);
        }

        return transactionDone;
    }

    /**
     * Method to modify the target information in the repository and to the emd.
     *
     * @param context The BAJA context
     * @param page The current page
     * @param event The PageEvent that instigated the page call
     * @return true if the target was saved
     */
    public static boolean doSaveEdit(BajaContext context, Page page,
            PageEvent event) {

        DictionaryData cacheData = EmdConfigTargetsData.getConfigCache(
                context, page.getName());

        boolean transactionDone = false;
        String sql = null;
        OracleConnection oconn = null;
        OracleCallableStatement stmt = null;
        HttpServletRequest req = context.getServletRequest();
        Exception ex = null;
        try {

            HashMap generalInfo = (HashMap) cacheData.selectValue(null,
                    "genInfo");
            String agentUrl = (String) generalInfo.get("emdUrl");
            EMDClient emdClt = EMDClient.createRemoteEMDClient(agentUrl);
            TargetInstance tgtInstance = (TargetInstance) cacheData
                    .selectValue(null, "tgtInstance");
            
            // Unlike doSave, the agent is updated first and the repository second. The repository
            // call sends every non-credential metadata property, with the value the instance holds
            // for it.
            emdClt.saveTarget(tgtInstance, true);
            
            TargetMetadata mdata = emdClt.getTargetMetadata(tgtInstance
                    .getType(), tgtInstance.getName());
            Vector oldPropVector = mdata.getInstanceProperties();

            Vector propVector = TargetConfigDataObject
                    .getUniqueInstanceProperties(oldPropVector);
            Vector targetProps = new Vector();
            Vector credProps = new Vector();
            TargetPropertyObject propObj = null;
            TargetPropertyObject propObj1 = null;

            for (int i = 0; (propVector != null) && (i < propVector.size()); i++) {
                InstanceProperty prop = (InstanceProperty) propVector
                        .elementAt(i);
                TargetProperties props = tgtInstance.getProperties();
                if (!prop.isCredential()) {
                    propObj = new TargetPropertyObject(prop.getName(),
                            "INSTANCE", props.getValue(prop.getName()));
                    targetProps.add(propObj);
                }

            }
            ServletContext svltCtx = (ServletContext) context.getService(
                    ServletContext.class, null);
            ConnectionService connSrv = (ConnectionService) ServiceUtil
                    .getService(svltCtx, ConnectionService.class.getName());
            oconn = (OracleConnection) connSrv.getConnection(context
                    .getServletRequest());
            credProps.toArray();
            Object[] propsArray = targetProps.toArray();

            String targetName = tgtInstance.getName();
            String targetType = tgtInstance.getType();
            String displayName = tgtInstance.getDisplayName();
            tgtInstance.getHost();

            // Seven positional parameters: name, type, the property struct array, three null
            // SMP_EMD_NVPAIR_ARRAY slots and the display name.
            sql = "begin mgmt_target.modify_target(?,?,?,?,?,?,?); end; ";

            stmt = (OracleCallableStatement) oconn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            JDBCUtil.setArray(oconn, stmt, 3, TARGET_PROPERTY_LIST_TYPE,
                    getTargetPropertiesList(oconn, propsArray));
            stmt.setNull(4, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            stmt.setNull(5, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            stmt.setNull(6, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            stmt.setString(7, displayName);

            stmt.execute();
            oconn.commit();
            transactionDone = true;
        } catch (OperationException e) {
            m_log
                    .error("OperationException: Unable to modify a target in the emd.");
            m_log.error(e, e);
            ex = e;

        } catch (CommException e) {
            m_log
                    .error("CommException: Unable to modify a target in the emd.");
            m_log.error(e, e);
            ex = e;

        } catch (NoSuchTargetException e) {
            m_log
                    .error("NoSuchTargetException: Unable to modify a target in the emd.");
            m_log.error(e, e);
            ex = e;

        } catch (SQLException e) {
            m_log
                    .error("SQLException: Unable to modify a target in the repository.");
            m_log.error(e, e);
            ex = e;

        } finally {
            if (!transactionDone) {
                JDBCUtil.forceTransactionRollback(oconn);
            }
            JDBCUtil.close(oconn, stmt);
        }

        // Any of the four failures is shown through errNode and errMsg, and the method returns
        // false.
        if (ex != null) {
            req.setAttribute("node", "errNode");
            req.setAttribute("errMsg", ex.toString());

        }

        return transactionDone;
    }

    /**
     * Save path for a target that lives only in the repository: it writes every property now on
     * the cached instance through set_target_properties, with no agent contact. Failures roll back
     * and are shown through errNode and errMsg.
     */
    private static boolean doSaveEditReposTgt(BajaContext context,
            Page page, PageEvent event) {
        DictionaryData cacheData = EmdConfigTargetsData.getConfigCache(
                context, page.getName());

        boolean transactionDone = false;
        String sql = null;
        OracleConnection oconn = null;
        OracleCallableStatement stmt = null;
        HttpServletRequest req = context.getServletRequest();
        Exception ex = null;
        HashMap generalInfo = (HashMap) cacheData.selectValue(null,
                "genInfo");
        TargetInstance tgtInstance = (TargetInstance) cacheData.selectValue(
                null, "tgtInstance");
        Vector targetProps = new Vector();

        Enumeration props = tgtInstance.getProperties().elements();
        while (props.hasMoreElements()) {
            TargetProperty prop = (TargetProperty) props.nextElement();
            TargetPropertyObject propObj = new TargetPropertyObject(prop.getName(), "INSTANCE", prop
                    .getValue());
            targetProps.add(propObj);
        }

        ServletContext svltCtx = (ServletContext) context.getService(
                ServletContext.class, null);
        ConnectionService connSrv = (ConnectionService) ServiceUtil
                .getService(svltCtx, ConnectionService.class.getName());
        try {
            oconn = (OracleConnection) connSrv.getConnection(context
                    .getServletRequest());

            Object[] propsArray = targetProps.toArray();
            String targetName = tgtInstance.getName();
            String targetType = tgtInstance.getType();
            sql = "begin mgmt_target.set_target_properties(?,?,?); end; ";

            stmt = (OracleCallableStatement) oconn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            JDBCUtil.setArray(oconn, stmt, 3, TARGET_PROPERTY_LIST_TYPE,
                    getTargetPropertiesList(oconn, propsArray));

            stmt.execute();
            oconn.commit();
            transactionDone = true;
        } catch (SQLException e) {
            m_log.error("SQLException: Unable to save target properties in repository.");
            m_log.error(e, e);
            ex = e;

        } finally {
            if (!transactionDone) {
                JDBCUtil.forceTransactionRollback(oconn);
            }
            JDBCUtil.close(oconn, stmt);
        }

        if (ex != null) {
            req.setAttribute("node", "errNode");
            req.setAttribute("errMsg", ex.toString());

        }

        return transactionDone;
           
    }

    
    
    /**
     * Stops the given collections of one target in the repository through stop_collections, with 1
     * bound as the second argument because preserveData is true. SQL errors are logged and the
     * work is rolled back in finally.
     */
    public static void stopCollection(BajaContext context,
            TargetInstance tgtInstance, Vector delCollsVect)
            throws SQLException {

        boolean preserveData = true; // 1 - preserve data, 0 - not preserving
        // the data
        Vector colVect = new Vector();
        // build the ids of the collections to stop
        for (int i = 0; i < delCollsVect.size(); i++) {
            CollectionItem item = (CollectionItem) delCollsVect.elementAt(i);
            // Each item's collection name is passed twice, as the third and fourth constructor
            // arguments, alongside the target's name and type.
            CollectionIdObj idObj = new CollectionIdObj(tgtInstance.getName(),
                    tgtInstance.getType(), item.getCollName(), item
                            .getCollName());
            colVect.add(idObj);
        }

        Object[] itemArray = colVect.toArray();

        boolean transactionDone = false;
        String sql = null;
        OracleConnection oconn = null;
        OracleCallableStatement stmt = null;
        try {

            ServletContext svltCtx = (ServletContext) context.getService(
                    ServletContext.class, null);
            ConnectionService connSrv = (ConnectionService) ServiceUtil
                    .getService(svltCtx, ConnectionService.class.getName());
            oconn = (OracleConnection) connSrv.getConnection(context
                    .getServletRequest());
            sql = "begin emd_collection.stop_collections(?,?); end; ";
            stmt = (OracleCallableStatement) oconn.prepareCall(sql);
            stmt.clearParameters();
            JDBCUtil.setArray(oconn, stmt, 1, COLLECTION_IDS,
                    getMetricsList(oconn, itemArray));
            stmt.setInt(2, preserveData == false ? 0 : 1);
            stmt.execute();
            oconn.commit();
            transactionDone = true;
        } catch (SQLException e) {
            m_log.error(e, e);
            return;
           } finally {
            if (!transactionDone) {
                JDBCUtil.forceTransactionRollback(oconn);
            }
            JDBCUtil.close(oconn, stmt);
        }

    }

    /**
     * Function to convert a generic Object[] array into an array of struct
     * objects conforming to the MGMT_TARGET_PROPERTY database type.
     *
     * @param conn The JDBC Connection
     * @param props Array of TargetPropertyObject
     * @return Array of JDBC struct objects
     * @throws SQLException
     */
    public static Object[] getTargetPropertiesList(Connection conn,
            Object[] props) throws SQLException {
        // The array is typed STRUCT[] so it can be bound as an array of the named struct type. A
        // non-TargetPropertyObject element throws ClassCastException.
        Object[] propObj = new STRUCT[props.length];
        for (int i = 0; i < props.length; i++) {
            TargetPropertyObject tpo = (TargetPropertyObject) props[i];
            propObj[i] = JDBCUtil.getStruct(conn, TARGET_PROPERTY_TYPE,
                    getPropertyStructMembers(tpo));
        }

        return propObj;
    }

    /**
     * Struct attributes are positional: name, type and then value, in the order the database
     * struct type expects.
     */
    private static Object[] getPropertyStructMembers(TargetPropertyObject prop) {
        Object[] elements = new Object[3];
        elements[0] = prop.getPropertyName();
        elements[1] = prop.getPropertyType();
        elements[2] = prop.getPropertyValue();

        return elements;
    }

    /**
     * Same conversion as getTargetPropertiesList, applied to CollectionIdObj entries, producing
     * MGMT_COLLECTION_ID structs.
     */
    public static Object[] getMetricsList(Connection conn, Object[] props)
            throws SQLException {
        Object[] propObj = new STRUCT[props.length];
        for (int i = 0; i < props.length; i++) {
            CollectionIdObj tpo = (CollectionIdObj) props[i];
            propObj[i] = JDBCUtil.getStruct(conn, COLLECTION_ID,
                    getMetricStructMembers(tpo));
        }

        return propObj;
    }

    /**
     * Four positional attributes: target name, target type, metric name and collection name.
     */
    private static Object[] getMetricStructMembers(CollectionIdObj prop) {
        Object[] elements = new Object[4];
        elements[0] = prop.getTargetName();
        elements[1] = prop.getTargetType();
        elements[2] = prop.getMetricName();
        elements[3] = prop.getCollectionName();

        return elements;
    }

    /**
     * Builds an n-by-2 table of name and value pairs. For example, two entries give [[n1, v1],
     * [n2, v2]].
     */
    private static Object[][] getTargetCredentials(Object[] credsArray) {
        Object[][] newArray = new Object[credsArray.length][2];
        for (int i = 0; i < credsArray.length; i++) {
            newArray[i][0] = ((TargetPropertyObject) credsArray[i])
                    .getPropertyName();
            newArray[i][1] = ((TargetPropertyObject) credsArray[i])
                    .getPropertyValue();
        }
        return newArray;
    }

    /**
     * Copies target and type from the single selected row of the named request table into
     * properties. With no selection (index -1) the map is left unchanged, so callers read null
     * name and type.
     */
    private static void getTargetFromEmdTable(BajaContext context, Map properties,
            String tableName) {

        ServletRequestDataSet dataSet = new ServletRequestDataSet(context
                .getServletRequest(), tableName);
        int index = SingleSelectionBean.getSelectedIndex(dataSet);
        if (index != -1) {
            String name = (String) dataSet.getItem(index).selectValue(null,
                    "target");
            String type = (String) dataSet.getItem(index).selectValue(null,
                    "type");
            properties.put("target", name);
            properties.put("type", type);
        }

    }

    /**
     * Method to get the destination to jump to when the add target button is
     * clicked.
     *
     * @param svltCtx ServletContext
     * @param req The servlet request
     * @param type The target type
     * @return The URL to go to
     */
    public static String getAddDestination(ServletContext svltCtx, ServletRequest req,
            String type) {
        return getAddDestination(svltCtx, req, type, null, null);
    }

    /**
     * Method to set the destination to jump to when the add target button is
     * clicked.
     *
     * @param svltCtx ServletContext
     * @param request The servlet request
     * @param type The target type
     * @param properties The data set to store the result in
     * @param page The current page
     * @return The URL to go to, or null without a type or page
     */
    public static String getAddDestination(ServletContext svltCtx, ServletRequest request,
            String type, Map properties, Page page) {

        HttpServletRequest req = (HttpServletRequest) request;
        String pageRefresh = getPageRefresh(req);

        Map groupTypeMap = TargetConfigUtil.getGroupTypeMap(req);
        HashMap propsMap = new HashMap(3);
        String dest = null;

        if (type == null) {
            return null;
        }
        
        if (page == null)
            return null;

        // Every page property, such as ctxType, becomes a parameter of the return URL, so coming
        // back restores the same page state.
        Enumeration p = page.getProperties().keys();
        if (p != null) {
            while (p.hasMoreElements()) {
                String key = (String) p.nextElement();
                String val = page.getProperty(key);
                propsMap.put(key, val);
            }
        }

        String returnUrl = URLUtil.getUixURL((HttpServletRequest) request, null, svltCtx, page
                .getName(), propsMap, null);
        if (page.getName().equals("targets")) {
            returnUrl += pageRefresh;
        }

        // add the returnUrl if it was not null
        if (properties == null) {
            properties = new HashMap();
        }
        properties.put("returnUrl", returnUrl);

        groupTypeMap.containsKey(type);
        ConfigHandlerManager chm = ConfigHandlerManager
        .getInstance(svltCtx);
        TargetConfigHandler handler = chm.getConfigHandler(type);
        // Non-host types whose handler uses the host page go first to targetAddSelectHost, with
        // properties as query parameters. Hosts and all other types go straight to the handler's
        // add URL.
        if (!type.equals("host") && (handler.useHostPage())) {
            // should we go to the add select host page?
            dest = URLUtil.getURL(req.getContextPath() + req.getServletPath()
                    + "/" + "admin/rep/emdConfig/targetAddSelectHost",
                    properties, null, true);
        } else {
            dest = handler.getAddURL(svltCtx, req, properties);
        }

        if (m_log.isDebugEnabled()) {
            m_log.debug("getAddDestination: " + dest);
        }
        return dest;
    }

    /**
     *
     * Method to get list of agent host URLs from the repository.
     *
     * @param context The BAJA context
     * @param host The host name being queried for
     * @return Array of URLs for the given host name
     */
    private static Object[] getEmdUrl(BajaContext context, String host) {
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        ConnectionService connSrv = (ConnectionService) ServiceUtil
                .getService(context, ConnectionService.class.getName());

        // check to see if we are searching for an agent base on the host or not
        boolean addSearchClause = false;
        String[] urlList = null;
        ArrayList list = new ArrayList();

        try {
            String query = " select emd_url from mgmt_targets where target_type='oracle_emd'";

            // A blank host lists every agent URL. Otherwise the host_name filter is added and
            // bound as parameter 1.
            if (host != null && !host.equals("")) {
                addSearchClause = true;
                query = " select emd_url from mgmt_targets where target_type='oracle_emd' and host_name = ?";
                
            }

            conn = (OracleConnection) connSrv.getConnection(context
                    .getServletRequest());
            stmt = (OracleCallableStatement) conn.prepareCall(query);
            if (m_log.isDebugEnabled()) {
                m_log.debug("Calling pl/sql: " + query);
            }

            stmt.clearParameters();
            if (addSearchClause) {
                stmt.setString(1, host);
            }

            result = stmt.executeQuery();
            while (result.next()) {
                String emdUrl = result.getString(result
                        .findColumn("emd_url"));
                list.add(emdUrl);
            }
        } catch (SQLException e) {
            // On a SQL error, the URLs read so far are still returned. An empty result reads as
            // host not found in doYesAdd.
            m_log.error("SQLException: Unable to get list of targets from repository");
            m_log.error(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }

        return list.toArray();
    }

    /**
     * Method to convert the String representing a column number into a column
     * number.
     *
     * @param sortValue The String representing the column value that needs to
     *            be sorted on
     * @return The column index
     */
    private static int getSortColumn(String sortValue) {
        // A null or non-numeric value falls back to column 0, since parseInt throws
        // NumberFormatException for both. For example, "3" gives 3.
        int columnIndex = 0;
        try {
            columnIndex = Integer.parseInt(sortValue);
        } catch (NumberFormatException e) {
            columnIndex = 0;
        }
        return columnIndex;
    }

    /**
     * Method to convert the String representing the sort direction into a
     * boolean.
     *
     * @param sortState The String representing the direction to sort on
     * @return boolean where true is ascending, false is descending.
     */
    private static boolean getSortState(String sortState) {
        boolean ascending = false;

        if (sortState == null)
            return false;
        // The match is exact and case-sensitive, so "Ascending" counts as false.
        if ("ascending".equals(sortState)) {
            ascending = true;
        }

        return ascending;
    }

    private static String getReturnUrl(String returnURL, BajaContext context,
            HttpServletRequest req) {
        String contextPath = req.getContextPath() + "/";
        String finalUrl = null;

        if (returnURL == null) {
            return null;
        }

        // A URL already under this context path is kept. For example, with context path /em,
        // "/em/console/targets" is returned unchanged, while other URLs are resolved by BajaUtil.
        // A null URL gives null.
        if (returnURL.startsWith(contextPath)) {
            finalUrl = returnURL;

        } else {
            finalUrl = BajaUtil.getServletContextPath(context, returnURL);
        }

        if (m_log.isDebugEnabled()) {
            m_log.debug(" returnUrl received was  " + returnURL
                    + " returning =>" + finalUrl + "request.getContextPath() "
                    + req.getContextPath() + " request.getServletPath() "
                    + req.getServletPath());

        }

        return finalUrl;

    }
    
    /*
     * @see #TARGETS_PAGE
     * @see #REFRESH_EVENT
     * @see #PARTIAL_REFRESH_EVENT
     *
     */
    private static String getPageRefresh(HttpServletRequest req) {
        if (req != null) {
           StringBuffer url = req.getRequestURL();
           boolean inTestMode = false;
           String reqHeader = req.getHeader("user-agent");
           // Either of the two test-client markers in the user-agent forces the full refresh, as
           // does a request URL without TARGETS_PAGE or a null request.
           if((reqHeader!= null) && ( (reqHeader.indexOf("WebTester") != -1) 
                           || (reqHeader.indexOf("RPT-HTTPClient") != -1))){
                inTestMode = true;
            }
            //'url' can be null if using a MockHttpServletRequest
            
            if ( (url != null) && !inTestMode && (url.indexOf(TARGETS_PAGE) != -1)) {
                return PARTIAL_REFRESH_EVENT;
            }
        }
        return REFRESH_EVENT;
    }    
    
  
}
