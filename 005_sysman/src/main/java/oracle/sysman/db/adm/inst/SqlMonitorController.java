/*
 * Serves the monitored-SQL page and its cancel-SQL and jump-to-date actions. Each request first
 * goes to a package deployment page if one is required; otherwise the event is dispatched to a
 * handler that works on a SqlMonitor bean, which is also stored in the session under its flex key.
 * Cancelling takes two requests: onCancelSql checks and caches the session id, serial and SQL id,
 * then shows a confirmation page whose delete link sends doCancelSql. doCancelSql reads those
 * cached values back and asks the bean to cancel. setRequestAttributes fills in the Performance
 * Hub iframe source, the version-12 flag and the flex flag from a database connection.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.PackageDeploymentUtil;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SqlMonitorMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.ashviewer.AshViewerUtil;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.perf.bean.sqlmonitor.SqlMonitor;

/**
Specific servlet controller: SqlMonitor servlet page
 */
public class SqlMonitorController extends BaseController
{
    /**
     * Maps each event to the name used in the page markup; toString returns that name, and onEvent
     * compares it with the incoming event string.
     */
    private enum SQL_MONITOR_EVENT
    {
        UPDATE_REFRESH_CHOICE("updateRefreshChoice"),
        JUMP_TO_DATE("jumpToDate"),
        ON_CANCEL_SQL("onCancelSql"),
        DO_CANCEL_SQL("doCancelSql");

        private String htmlName;
        SQL_MONITOR_EVENT(String htmlName)
        {
            this.htmlName = htmlName;
        }

        public String toString()
        {
            return htmlName;
        }
    }

    private static final Logger s_log = Logger.getLogger(SqlMonitorController.class);


    /**
     * Setting the help topic here is a side effect, so every path that returns the default view
     * also sets the help topic.
     */
    protected String getDefaultPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oemdba_consens_monitored_sql"); // help topic for onepage
        return "/database/instance/sqlmonitor/sqlmonitor";
    }

    protected String getDefaultBeanName(PageInfo pageInfo)
    {
        return "SqlMonitor";
    }

    public Class getBeanClass(PageInfo pageInfo)
    {
        return getBeanClass();
    }

    public Class getBeanClass()
    {
        return SqlMonitor.class;
    }

    /**
     * Create a new Bean and store it in the session under its flex key
     * @param pageInfo Contains the request being processed and the current page.
     * @return Bean object
     */
    protected Object getNewBean(PageInfo pageInfo, String event)
    {
        // Objects that are not SqlMonitor beans are returned unchanged and are not put in the
        // session; getSession(true) creates a session if none exists.
        Object obj = super.getNewBean(pageInfo, event);
        if (obj instanceof SqlMonitor)
        {
        	HttpServletRequest request = pageInfo.getServletRequest();
            SqlMonitor bean = (SqlMonitor)obj;
            HttpSession sess = request.getSession(true);
            String flexKey = bean.getFlexKey();
            sess.setAttribute(flexKey, bean); //allows jumpToDate & doCancelSql to get current sess bean
        }
        return obj;
    }

    /**
     * Redirects to the package deployment page if one is required,
     * otherwise handles the event normally.
     * @param pageInfo Context, resource and cookie information
     * @return PageForward Contains and indication of where forwarding needs to take place
     */
    @Override
    protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	// A non-empty deployment redirect takes precedence, and the event is not handled at all
    	// for that request.
    	String redirectURL = PackageDeploymentUtil.getDeploymentRedirectURL(request);
    	if(redirectURL != null && !redirectURL.isEmpty()) {
    		return new PageForward(redirectURL, true);
    	} else {
    		return super.handleEvent(pageInfo);
    	}
    }


    @Override
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
        SqlMonitor bean = (SqlMonitor)getBean(pageInfo);
        // A missing refreshChoice means REAL_TIME; any other value must match a RefreshChoice
        // constant name exactly, or Enum.valueOf throws IllegalArgumentException before any event
        // is handled.
        String refreshChoice = request.getParameter("refreshChoice");
        bean.setRefreshChoice(refreshChoice == null ? SqlMonitor.RefreshChoice.REAL_TIME :
            Enum.valueOf(SqlMonitor.RefreshChoice.class, refreshChoice));

        if (event.equals(SQL_MONITOR_EVENT.JUMP_TO_DATE.toString()))
        {
            // The form is submitted into the bean before redirecting, so the redirect URL uses the
            // dates just posted.
            onSubmitForm(pageInfo);
            return onJumpToDate(pageInfo,request,bean,false);
        }
        else if (event.equals(SQL_MONITOR_EVENT.UPDATE_REFRESH_CHOICE.toString()))
        {
            // The redirect only happens when HIST_CUST is chosen; any other choice falls through
            // to the default page below.
            if (SqlMonitor.RefreshChoice.HIST_CUST.toString().equals(refreshChoice))
            {
                return onJumpToDate(pageInfo,request,bean, true);
            }
        }
        else if (event.equals(SQL_MONITOR_EVENT.ON_CANCEL_SQL.toString()))
        {
            return onCancelSql(pageInfo,bean);
        }
        else if (event.equals(SQL_MONITOR_EVENT.DO_CANCEL_SQL.toString()))
        {
            // After a cancel, control falls through, so the cached cancel values are removed and
            // the default page is shown.
            doCancelSql(pageInfo);
        }

        // Clears the values that onCancelSql cached for the confirmation step; the confirmation
        // branch returns above, so those values last only until the next event reaches here.
        removeCachedObject(pageInfo, "sessionId");
        removeCachedObject(pageInfo, "sessionSerial");
        removeCachedObject(pageInfo, "sqlId");
        request.setAttribute("sqlMonitor",bean);
        return getDefaultPage(pageInfo);
    }

    /**
     * Uses the same "errors" keys (titleText, mainText) as the parameter error in onCancelSql, so
     * the default page shows both errors the same way.
     */
    private void setErrorMsgRMNotActive(HttpServletRequest request)
    {
        HashMap<String, String> errors = new HashMap<String, String>();
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        ResourceBundle rbSqlMon = NLSUtil.getBundle(SqlMonitorMsg.class.getName(), request);
        errors.put("titleText", rb.getString("ERROR_HEADER"));
        errors.put("mainText", rbSqlMon.getString("RM_NOT_ACTIVE"));

        request.setAttribute("errors", errors);
    }

    /**
     * Returns the confirmation view when the parameters are valid; otherwise it sets "errors" and
     * returns the default page.
     */
    private String onCancelSql(PageInfo pageInfo, SqlMonitor bean)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String sessionIdParam = request.getParameter("sessionId");
        String sessionSerialParam = request.getParameter("sessionSerial");
        String sqlId = request.getParameter("sqlId");

        String sessionId = "";
        String sessionSerial = "";

        // The resource-manager check runs before any parameter parsing.
        if (!bean.isRMActive())
        {
            setErrorMsgRMNotActive(request);
            return getDefaultPage(pageInfo);
        }
        else
        {
            // Parsing and printing again lets through only values that parse as int, for example
            // "0123" becomes "123". For "12a", parsing fails and both ids stay empty; if only the
            // serial fails, the id is kept but the serial stays empty.
            try {
                // sanitize input
                int sessionIdInt = Integer.parseInt(sessionIdParam);
                sessionId = sessionIdInt + "";
                int serialNumberInt = Integer.parseInt(sessionSerialParam);
                sessionSerial = serialNumberInt + "";
            }
            catch (NumberFormatException e)
            {
                // sessionId + sessionSerial remain empty
            }

            // If any of the three values is empty, the ERROR_ON_PARAMS message is shown and the
            // default page is returned.
            if (sessionId == null || sessionId.equals("") || sessionSerial == null || sessionSerial.equals("") || sqlId == null || sqlId.equals(""))
            {
                HashMap<String, String> errors = new HashMap<String, String>();
                ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
                errors.put("titleText", rb.getString("ERROR_HEADER"));
                errors.put("mainText", rb.getString("ERROR_ON_PARAMS"));

                request.setAttribute("errors", errors);
                return getDefaultPage(pageInfo);
            }
            else
            {
                // Cached because the doCancelSql request built below carries only the event and
                // target parameters, not these ids.
                setCachedObject(pageInfo, "sessionId", sessionId);
                setCachedObject(pageInfo, "sessionSerial", sessionSerial);
                setCachedObject(pageInfo, "sqlId", sqlId);

                // Both links point back to this controller: one with event doCancelSql to confirm,
                // one with doLoad to go back. Each carries target, type, cmeTarget and cmeType
                // from the current request.
                String url = request.getContextPath() + "/console/database/instance/sqlMonitor";
                HashMap<String, String> deleteProps = new HashMap<String, String>();
                deleteProps.put("event", "doCancelSql");
                String deleteBaseURL = URLUtil.getURL(url, deleteProps);
                String deleteURL = ParamUtil.appendParams(deleteBaseURL, "target,type,cmeTarget,cmeType", request);

                HashMap<String, String> props = new HashMap<String, String>();
                props.put("event", "doLoad");
                String backBaseURL = URLUtil.getURL(url, props);
                String backURL = ParamUtil.appendParams(backBaseURL, "target,type,cmeTarget,cmeType", request);

                ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
                Object[] args = new Object[1];
                args[0] = sqlId;
                // The SQL id is passed as the first and only format argument of the
                // CANCEL_SQL_CONFIRM message.
                String deleteMsg =  MessageFormat.format(rb.getString("CANCEL_SQL_CONFIRM"), args);
                HashMap<String, String> hashmap = new HashMap<String, String>();
                ResourceBundle rb2 = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                hashmap.put("titleText", rb2.getString("CONFIRMATION"));
                hashmap.put("msgText", deleteMsg);

                request.setAttribute("msgTable", hashmap);
                request.setAttribute("deleteURL", deleteURL);
                request.setAttribute("backURL", backURL);

                request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

                return "/database/confirmation";
            }
        }
    }

    /**
     * Runs on the confirming request; it uses the ids cached by onCancelSql rather than request
     * parameters.
     */
    private void doCancelSql(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Creates a session if none exists before the bean and cached values are read; the
        // returned session is not kept.
        request.getSession(true);
        SqlMonitor bean = (SqlMonitor)getBean(pageInfo);

        String sessionId = (String)getCachedObject(pageInfo, "sessionId");
        String sessionSerial = (String)getCachedObject(pageInfo, "sessionSerial");
        String sqlId = (String)getCachedObject(pageInfo, "sqlId");

        if (!bean.isRMActive())
        {
            setErrorMsgRMNotActive(request);
        }
        else
        {
            // Runs only when the resource manager is active; otherwise the same error as in
            // onCancelSql is set.
            bean.cancelSqlExecution(request, sessionId, sessionSerial, sqlId);
        }
    }

    /**
     * Builds a redirect to the SQL monitor URL with the bean's date range and historical refresh
     * settings, and stores it as the page forward. When called from a refresh-choice update,
     * addJumpToDateEvent is true: the dates are reset and "&event=jumpToDate" is added. The
     * redirected request then takes the jumpToDate branch with false, so it keeps the dates
     * already set, unless the start date is null.
     */
    public String onJumpToDate(PageInfo pageInfo,HttpServletRequest request,SqlMonitor bean, boolean addJumpToDateEvent)
    {
        if(bean.getStartDate()==null || addJumpToDateEvent)
        {
            bean.initDates();
        }

        String url = LinkingUtil.getSqlMonitorURL(request.getContextPath(), bean.getTargetName(), bean.getTargetType());
        //append the date range and refresh params
        url += "&start_time=" + bean.formatDateForEMXFlex(bean.getStartDate(), true);
        url += "&end_time=" + bean.formatDateForEMXFlex(bean.getEndDate(), false);
        url += "&refreshChoice=HIST_CUST&is_realtime=0";
        if (addJumpToDateEvent)
        {
            url += "&event=jumpToDate";
        }
        // The bean is also exposed as "sqlMonitor", as on the default page path in onEvent.
        request.setAttribute("sqlMonitor",bean);
        setPageForward(pageInfo,new PageForward(url,true));
        // The redirect travels in the PageForward set on pageInfo, and the view name returned is
        // null.
        return null;
    }

    /**
     * Provides a hierarchical structure of links (i.e. breadcrumb) describing
     * the path to this page.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links =  new Vector();
        NLSUtil.getBundle(SqlMonitorMsg.class.getName(), request);
        // Target links go first and one empty Link is appended last, so the path has one more
        // entry than the target links added.
        DBObjectLinkFactory.addTargetLinks(pageInfo,links,2);
        Link dummyLink = new Link();
        links.addElement(dummyLink);
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    protected String getPageHeader(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(SqlMonitorMsg.class.getName(), request);
        return rb.getString("MONITOR_EXEC");
    }

    /**
     * Sets the various attributes used by this page on the given page context.
     * @param pageInfo Contains the request being processed and the current page.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // The base attributes are set first; the accessibility flag is stored as the string "true"
        // or "false", not as a Boolean.
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request  = pageInfo.getServletRequest();
        request.setAttribute("accessibilityOn", isAccessibilityOn(pageInfo) ? "true" : "false");
        request.setAttribute("accessibilityHelp",
        "javascript:helpWindowLaunch('/em/helppages/help?topic=oemdba_consens_monitored_sql');");

        //target name and type come from request attributes, else from parameters
        String targetName = (String)request.getAttribute("target");
        // A request attribute takes precedence over the request parameter of the same name for
        // both target and type.
        if (targetName==null)
        {
            targetName = request.getParameter("target");
        }
        String targetType = (String)request.getAttribute("type");
        if (targetType==null)
        {
            targetType = request.getParameter("type");
        }
        // Set the ASH Analytics title
        String ashTitle = null;
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        // "ash_title" is set only when both the bundle and its ASH_ANALYTICS string are non-null.
        if (rb!=null)
        {
            ashTitle = rb.getString("ASH_ANALYTICS");
            if(null != ashTitle)
            {
                request.setAttribute("ash_title",ashTitle);
            }
        }

        // Declared outside the try so the catch block can pass it to printCurrentConnectionInfo.
        EMConnection conn = null;
        try {
            boolean is12OrHigher = false;
            boolean isFlex = false;
            
            conn = getEMConnection(pageInfo);

            // A null connection is only logged and processing continues; any exception later in
            // the block is caught below.
            if (conn==null)
            {
                s_log.severe(MessageFormat.format("EMConnection is null in setRequestAttributes for target {0} : {1}",targetName,targetType));
            }

            if (s_log.isFineEnabled()){
                String connString = null;
                if (conn!=null)
                {
                    connString = conn.dumpObject();
                }
                s_log.fine(MessageFormat.format("EMConnection used in setRequestAttributes for target {0} : {1} - {2}",targetName,targetType,connString));
            }
            // If no Performance Hub tab is requested, the monitored SQL tab is used.
            String selectedTab = request.getParameter("perfhub_seltab");
            if(selectedTab == null){
                selectedTab = "monitoredSQLTab";
            }

            AshViewerUtil util = new AshViewerUtil();
            // The iframe source is built from the connection, the request, the Performance Hub
            // prefix under "/em", the target, the selected tab and the instance number read
            // through the same connection.
            String iframeSrc = util.getPerfhubIframeSrc(conn, request, "/em"+AshViewerUtil.getPerfHubURLPrefix(), targetName, targetType, selectedTab, util.getInstanceNumber(conn, request, targetName, targetType), false, null, null, null);
            if(s_log.isFineEnabled()){
                s_log.fine("iframeSrc request attr for sql monitor: " + iframeSrc);
            }
            if(iframeSrc != null){
                request.setAttribute("iframeSrc", iframeSrc);
            }
            // The version and flex flags are set only after the iframe source step succeeds, so an
            // exception earlier leaves both attributes unset.
            is12OrHigher = conn.isVersionEqualOrHigher("12");
            isFlex = PerformanceUtils.isFlexEnabled(conn);
            request.setAttribute("isVersion12OrHigher", is12OrHigher);
            request.setAttribute("isFlexEnabled", isFlex);
        }
        catch (Exception e2)
        {
            // The exception is logged together with the connection details and not rethrown, so
            // the page still renders with whatever attributes were already set.
            s_log.severe(MessageFormat.format("Unexpected Exception creating perfhub iframe src attribute for target {0} : {1} - {2}",targetName,targetType,e2.getMessage()));
            SqlUtil.printCurrentConnectionInfo("SqlMonitorController.setRequestAttributes", conn, request);
        }
    }
}
