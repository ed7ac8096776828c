/*
 * Runs a SQL worksheet page. A UI bean is cached in the HTTP session per target, and it wraps a
 * SqlWorksheet that executes statements on a connection of its own, separate from the monitoring
 * connection. handleRequest takes the CSV export before the superclass sees it. handleEvent
 * handles multipart uploads, RAC instance switching and missing plan parameters before delegating.
 * onEvent first copies the form into the bean through onSubmitForm and then dispatches on the
 * event name. Most handlers change the bean and then redirect to the worksheet URL with
 * event=doLoad. The class also finds SQL text, trying the cursor cache first and then the AWR
 * history views, and loads script text from an uploaded file, a host file read through the agent,
 * or a temporary file.
 */
package oracle.sysman.db.adm.inst;

import java.beans.IntrospectionException;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.bind.DatatypeConverter;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.provcommon.api.HostAdminUtils;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.sqlset.SqlSet;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sql.BindingVariablesDS;
import oracle.sysman.emo.perf.bean.sql.SQLDetail;
import oracle.sysman.emo.perf.bean.sql.SQLDetailUI;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.perf.bean.sql.SqlWorksheet;
import oracle.sysman.emo.perf.bean.sql.SqlWorksheetResultDS;
import oracle.sysman.emo.perf.bean.sql.SqlWorksheetUI;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 *
 * @see SqlWorksheetUI
 *
 */
public class SqlWorksheetController extends SqlDetailController
{

    /* Override */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        // Supplies no navigator path for this page; the result is null whatever the PageInfo
        // holds.
        return null;
    }

    /* Override */
    public String getDefaultPage(PageInfo pageInfo)
    {
        // Page name that most handlers return to redisplay the worksheet after changing the bean
        // in place.
        return "/database/instance/sql/worksheet";
    }

    /* Override */
    protected String getDefaultBeanName(PageInfo pageInfo)
    {
        // Delegates to the static form so that the static closeStatementAndResultSet builds the
        // same session key as the instance methods.
        return getDefaultBeanName();
    }

    protected static String getDefaultBeanName()
    {
        // Stem of the session attribute name: setCachedObject appends target and type, so target
        // db1 of type oracle_database is stored under "sqlWorksheetBeandb1oracle_database".
        return SQLWORKSHEET_BEAN;
    }

    /* Override */
    public Class getBeanClass(PageInfo pageInfo)
    {
        return getBeanClass();
    }

    /* Override */
    public Class getBeanClass()
    {
        // getBean creates this class reflectively with newInstance, so SqlWorksheetUI has to keep
        // a no-argument constructor.
        return SqlWorksheetUI.class;
    }

    /* Override */
    protected void resetBean(PageInfo pageInfo)
    {
    }

    /**
     * Opening of the JavaScript window.open call; getPopupLink places the load-from-file URL
     * between this string and the suffix below.
     */
    private static String popupLoadFromFileLinkPre = "window.open('";
    /**
     * Closes the window.open call: it names the popup window, sets its features and passes the
     * myCallBack callback.
     */
    private static String popupLoadFromFileLinkPost =
        "','LoadFromFileWindow','resizable=yes,height=150,width=400,location=no',true,'dialog',myCallBack);";

    /**
     * Builds a JavaScript snippet, not a plain URL. The page URL under LOAD_FROM_FILE_PATH carries
     * the launch event, frame and navigation suppression and executeSQL as the application, and it
     * is then wrapped in the window.open prefix and suffix.
     */
    public String getPopupLink(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("event", "launch");
        props.put("noframe", "true");
        props.put("_em.noNav", "true");
        props.put("executeApp", "executeSQL");
        props.put("ctxType", "Database");

        String url = popupLoadFromFileLinkPre +
                URLUtil.
                getURL(request.getContextPath() + request.getServletPath() + LOAD_FROM_FILE_PATH,
                        props, null, true);

        // Copies the current request's target, type and container parameters onto the popup URL so
        // the dialog works on the same database.
        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);
        // The suffix is appended only after every query parameter is on the URL, because it closes
        // the quoted string that holds the URL.
        url = url + popupLoadFromFileLinkPost;
        return url;
    }

    /* Override */
    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Creates the session if needed, since the cached bean lives in session attributes.
        request.getSession(true);
        // The lookup key uses the current request's target and type, so every target keeps its own
        // worksheet bean and statement state.
        SQLDetailUI object =
            (SQLDetailUI) getCachedObject(pageInfo, getDefaultBeanName());
        SqlWorksheet bean = null;
        EMConnection sqlWorksheetConn = null;
        // First visit for this target. The new bean gets the request properties, the monitoring
        // connection, a form token and the worksheet's own connection, in that order.
        if (object == null)
        {
            try
            {
                object = (SQLDetailUI) getBeanClass().newInstance();
                setBeanProperties(pageInfo, object);

                // initVersion is skipped when no connection is available, but setupConnection
                // still receives the null connection.
                EMConnection conn = getDBConnection(pageInfo);
                if (conn != null)
                {
                    object.initVersion(conn);
                }
                bean = (SqlWorksheet) object.getSQLDetail();
                bean.setupConnection(conn);

                // Defaults to a single space when the session has no security context; otherwise
                // it is the context's internal ID. onExecuteSelectedSQL checks the submitted form
                // value against that ID with validateInternalID.
                String xsrfToken = " ";
                EMSecurityContext securityContext =
                    EMServletUtil.getEMSecurityContext(request.getSession());
                if (securityContext != null)
                {
                    xsrfToken = securityContext.getInternalID();
                }
                bean.setXsrfToken(xsrfToken);

                // Statements of the SQL worksheet run on a connection of their own.
                sqlWorksheetConn = getSQLWorksheetEMConnection(request);
                // The container name is cleared first and is filled in only for a consolidated
                // database. The flag is the request attribute that setRequestAttributeTarget
                // stores.
                bean.setSQLWorksheetConnection(sqlWorksheetConn);
                bean.setContainerName(null);
                if ((Boolean) request.getAttribute("isConsolidatedDB"))
                    bean.setContainerName(SqlUtil.getCurrentPDBName(sqlWorksheetConn));
            }
            catch (Exception e)
            {
                // Failures are only logged. The bean built so far is still cached below, so a
                // later request takes the cached branch and retries the connections there.
                if (s_log.isEnabledFor(Log4jLevel.ERROR))
                    s_log.error(e, e);
            }

            // object is null here only if newInstance or the cast failed.
            if (object != null)
                setCachedObject(pageInfo, getDefaultBeanName(), object);
        }
        else
        {
            // Cached path. handleEvent clears the worksheet connection on each page load that
            // names a target, so the connection is reopened here when it is missing.
            bean = (SqlWorksheet) object.getSQLDetail();
            sqlWorksheetConn = bean.getSQLWorksheetConnection();
            try
            {
                if (sqlWorksheetConn == null)
                {
                    sqlWorksheetConn = getSQLWorksheetEMConnection(request);
                    bean.setSQLWorksheetConnection(sqlWorksheetConn);
                    bean.setContainerName(null);
                    if ((Boolean) request.getAttribute("isConsolidatedDB"))
                        bean.setContainerName(SqlUtil.getCurrentPDBName(sqlWorksheetConn));
                }
                // Reset the bean's DB connection when it is missing or no longer
                // the current one.
                if (object.getConnection() == null ||
                    (object.getConnection() != getDBConnection(pageInfo)))
                {
                    // The check above compares references: the bean is re-initialised whenever
                    // getDBConnection returns a different connection object than the one the bean
                    // holds, not only when that connection is null.
                    EMConnection conn = getDBConnection(pageInfo);
                    if (conn != null)
                    {
                        object.initVersion(conn);
                    }
                    bean.setupConnection(conn);
                }
            }
            catch (Exception e)
            {
                if (s_log.isEnabledFor(Log4jLevel.ERROR))
                    s_log.error(e, e);
            }
        }

        // Can return null when the bean could not be created; callers cast and use the result
        // directly.
        return object;
    }

    /* Override */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable<String, String> errors = new Hashtable<String, String>();
        // getBean may create and cache the bean before setBeanProperties applies the page
        // properties to it.
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        setBeanProperties(pageInfo, bean);

        String event = request.getParameter("event");

        String scrollPos = request.getParameter("scrollPos");
        // A doLoad request is the redirect that follows an action, so the worksheet fields are not
        // copied from it again. The three checkbox properties are named separately to the copy
        // helper, because an unchecked HTML checkbox sends no parameter at all.
        if (!"doLoad".equals(event))
        {
            Vector<String> checkboxNames = new Vector<String>();
            checkboxNames.add(USE_BINDING_VARIABLE);
            checkboxNames.add(AUTOCOMMIT);
            checkboxNames.add(SELECT_ONLY_MODE);
            BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
        }

        BindingVariablesDS ds = (BindingVariablesDS) bean.getBindingVariablesDS();

        // The binding-variable table is copied on every submit, doLoad included, and adds its own
        // entries to the same error table.
        BeanUtils.setPropertiesFromRequest(ds, request, errors);

        // Any conversion error stops processing here; the superclass form handling runs only when
        // the request converted cleanly.
        if ((errors != null) && !errors.isEmpty())
        {
            return errors;
        }

        return super.onSubmitForm(pageInfo);
    }    

    /* Override */
    protected void checkSQLTextAvailability(PageInfo pageInfo)
    {
        // We don't want to throw an exception when SQLText is NULL in the case of SQLWorksheet.
    }

    /* Override */
    protected void onGoto(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        try
        {
            // source names the data source that the navigation event targets; the em2go client
            // supplies it in its own way.
            String source = request.getParameter("source");

            if (EMServletUtil.isEm2goApp(request))
                source = Em2goUtil.getParameterFromRequest(request, "source");

            // Without a source there is nothing to navigate, so the method returns quietly.
            if ((source == null) || source.equals(""))
                return;

            Object sourceObject = getSourceObject(pageInfo, source);
            if (sourceObject != null)
            {
                // Paging through results. value "all" shows every row from the top. A number is a
                // 1-based row: value "26" sets the first visible row index to 25 and moves the
                // worksheet cursor to row 25.
                if (sourceObject instanceof SqlWorksheetResultDS)
                {
                    SqlWorksheetResultDS tableUIDataSource = (SqlWorksheetResultDS) sourceObject;
                    String value = request.getParameter("value");
                    if (EMServletUtil.isEm2goApp(request))
                        value = Em2goUtil.getParameterFromRequest(request, "value");

                    if ((value == null) || value.equals(""))
                        return;
                    else if (value.equals("all"))
                    {
                        tableUIDataSource.setIndexOfFirstVisibleRow(0);
                        tableUIDataSource.setShowAll("yes");
                        return;
                    }
                    else
                    {
                        // A non-numeric value makes parseInt throw, and the catch below turns that
                        // into a ServletException.
                        int rowIndex = Integer.parseInt(value);
                        rowIndex = rowIndex - 1;

                        tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
                        tableUIDataSource.setShowAll("no");

                        SqlWorksheetUI uibean = (SqlWorksheetUI) getBean(pageInfo);
                        SqlWorksheet bean = (SqlWorksheet) uibean.getSQLDetail();
                        bean.gotoRow(rowIndex);
                    }
                }
                else if (sourceObject instanceof BindingVariablesDS)
                {
                    BindingVariablesDS ds = (BindingVariablesDS) sourceObject;
                    // Clear the selection
                    ds.setSelectedIndex(0);
                    super.onGoto(pageInfo);
                }
                else
                    super.onGoto(pageInfo);
            }
        }
        catch (Exception e)
        {
            // Every failure is logged and then rethrown as a ServletException that carries only
            // the exception's text.
            logException(e);
            throw new ServletException(e.toString());
        }
    }

    /**
     * Callback method for "cancelExecution" Action event. This will cancel the execution of current SQL statement being executed.
     * 
     * @param pageInfo
     *            PageInfo instance associated with the current HttpServletRequest.
     */
    protected String onCancelExecution(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Cancels through the worksheet held by this target's session bean, then redirects with
        // the statement's identifiers so the reloaded page shows the same SQL.
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        sqlWorksheet.cancelExecution();
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("sql_id", sqlWorksheet.getSqlId());
        props.put("planHashValue", sqlWorksheet.getPlanHashValue());
        props.put("childNumber", sqlWorksheet.getChildNumber());
        props.put("event", "doLoad");

        String url =
            URLUtil.getURL(request.getContextPath() + request.getServletPath() + getURLPath(), props, null, true);
        // Carries the target and container parameters so the redirect lands on the same database
        // and container.
        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);

        setPageForward(pageInfo, new PageForward(url, true));

        return null;
    }

    /**
     * Callback method for "ExecuteSelectedSQL" Action event. This will start the execution of SQL statement.
     * 
     * @param pageInfo
     *            PageInfo instance associated with the current HttpServletRequest.
     */
    protected String onExecuteSelectedSQL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        EMSecurityContext securityContext =
            EMServletUtil.getEMSecurityContext(request.getSession());
        if (securityContext != null)
        {
            // The form parameter name comes from the security context; its value has to pass
            // validateInternalID before anything is executed.
            String timecoffID = request.getParameter(securityContext.getXSRFFormParamName());

            boolean validatetimecoff = securityContext.validateInternalID(timecoffID);

            // On a failed check, an error title and message are placed on the request and the page
            // is redisplayed without running any SQL.
            if (!validatetimecoff)
            {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                Hashtable<String, String> errors = new Hashtable<String, String>();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
                request.setAttribute("errors", errors);

                return getDefaultPage(pageInfo);
            }
        }
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        // Clears the UI state left by the previous execution before the new statement runs.
        bean.resetAllStates();

        try
        {
            // Records the login's client identifier on the worksheet before the statement is
            // executed.
            sqlWorksheet.setClientId(LoginUtil.getClientId(request));
            sqlWorksheet.executeSelectedSQL();
            // Re-reads the current PDB name from the worksheet connection after the statement has
            // run on that connection.
            if ((Boolean) request.getAttribute("isConsolidatedDB"))
                sqlWorksheet.setContainerName(SqlUtil.getCurrentPDBName(sqlWorksheet.getSQLWorksheetConnection()));
        }
        catch (SQLException e)
        {
            // Only SQLException is turned into a page error here; other runtime exceptions
            // propagate to the caller.
            setDBError(e.getMessage(), pageInfo);

            return getDefaultPage(pageInfo);
        }

        HashMap<String, String> props = new HashMap<String, String>();

        // The redirect carries the identifiers of the statement just run, which
        // setRequestAttributes uses to build the tuning, details and repair links.
        props.put("sql_id", sqlWorksheet.getSqlId());
        props.put("planHashValue", sqlWorksheet.getPlanHashValue());
        props.put("childNumber", sqlWorksheet.getChildNumber());
        props.put("event", "doLoad");

        String url =
            URLUtil.getURL(request.getContextPath() + request.getServletPath() + getURLPath(), props, null, true);

        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);

        setPageForward(pageInfo, new PageForward(url, true));

        return null;
    }

    /**
     * Callback method for "FormatSelectedSQL" Action event. This will update sql-text.
     * 
     * @param pageInfo
     *            PageInfo instance associated with the current HttpServletRequest.
     */
    protected String onFormatSelectedSQL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        sqlWorksheet.formatSelectedSQL();

        HashMap<String, String> props = new HashMap<String, String>();

        // Falls back to "-1" when formatting produced no SQL ID; setRequestAttributes treats "-1"
        // as no statement and builds no statement links.
        props.put("sql_id", (sqlWorksheet.getSqlId() == null) ? "-1" : sqlWorksheet.getSqlId());
        props.put("planHashValue", sqlWorksheet.getPlanHashValue());
        props.put("childNumber", sqlWorksheet.getChildNumber());
        props.put("event", "doLoad");

        String url =
            URLUtil.getURL(request.getContextPath() + request.getServletPath() + getURLPath(), props, null, true);

        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);

        setPageForward(pageInfo, new PageForward(url, true));

        return null;
    }

    /**
     * Callback method for "AddBindingVariable" Action event. This will add binding variable row to binding variables table
     * 
     * @param pageInfo
     *            PageInfo instance associated with the current HttpServletRequest.
     */
    protected String onAddBindingVariable(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        BindingVariablesDS bds = (BindingVariablesDS) bean.getBindingVariablesDS();
        // Each press adds five blank binding-variable rows.
        bds.addRows(5);

        return getDefaultPage(pageInfo);
    }

    /**
     * Callback method for "RemoveBindingVariable" Action event. This will remove binding variable row from binding variables
     * table
     * 
     * @param pageInfo
     *            PageInfo instance associated with the current HttpServletRequest.
     */
    protected String onRemoveBindingVariable(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        BindingVariablesDS bds = (BindingVariablesDS) bean.getBindingVariablesDS();
        String bindingVariableIndexStr = null;
        // The row index comes from the table's selection parameter; when no row is selected, the
        // table is left unchanged.
        bindingVariableIndexStr = request.getParameter("bindingVariablesDS:selected");
        if (bindingVariableIndexStr == null)
            return getDefaultPage(pageInfo);
        // A non-numeric selection makes parseInt throw a NumberFormatException out of this
        // handler.
        int rowIndex = Integer.parseInt(bindingVariableIndexStr);
        bds.removeRowAt(rowIndex);

        return getDefaultPage(pageInfo);
    }

    /**
     * Callback method for "MoveUpBindingVariable" Action event. This will move up the binding variable row
     * 
     * @param pageInfo
     *            PageInfo instance associated with the current HttpServletRequest.
     */
    protected String onMoveUpBindingVariable(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        BindingVariablesDS bds = (BindingVariablesDS) bean.getBindingVariablesDS();
        String bindingVariableIndexStr = null;
        // Same selection handling as the remove handler: no selection means no move.
        bindingVariableIndexStr = request.getParameter("bindingVariablesDS:selected");
        if (bindingVariableIndexStr == null)
            return getDefaultPage(pageInfo);
        int rowIndex = Integer.parseInt(bindingVariableIndexStr);
        // Moves the selected row one place up; what happens at the first row is up to
        // BindingVariablesDS.
        bds.moveUp(rowIndex);

        return getDefaultPage(pageInfo);
    }

    /**
     * Callback method for "MoveDownBindingVariable" Action event. This will move down the binding variable row
     * 
     * @param pageInfo
     *            PageInfo instance associated with the current HttpServletRequest.
     */
    protected String onMoveDownBindingVariable(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        BindingVariablesDS bds = (BindingVariablesDS) bean.getBindingVariablesDS();
        String bindingVariableIndexStr = null;
        // Reads the selected row the same way as the other row handlers and returns unchanged when
        // nothing is selected.
        bindingVariableIndexStr = request.getParameter("bindingVariablesDS:selected");
        if (bindingVariableIndexStr == null)
            return getDefaultPage(pageInfo);
        int rowIndex = Integer.parseInt(bindingVariableIndexStr);
        // Moves the selected row one place down; what happens at the last row is up to
        // BindingVariablesDS.
        bds.moveDown(rowIndex);

        return getDefaultPage(pageInfo);
    }

    /**
     * Callback method for "Load from File" link. This will take the user to the Load from file page.
     * 
     * @param pageInfo
     *            PageInfo instance associated with the current HttpServletRequest.
     */

    protected String onLoadFromFile(PageInfo pageInfo)
    {
        // Redirects to the separate file-loading page and carries the worksheet's target context
        // with it.
        HttpServletRequest request = pageInfo.getServletRequest();
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("event", "doLoad");

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        // The host chosen in the previous host load, which onLoadFromHostOK records, so the file
        // page can offer it again.
        String hostName = sqlWorksheet.getSelectedHostName(); // get last saved host name in page
        if (hostName != null)
            props.put("hostName", hostName);

        // For a PDB, target and type are replaced by the PDB's, and the container database moves
        // to pmeTarget and pmeType.
        if (isPDB())
        {
            String pdbName = request.getParameter("cmeTarget");
            String pdbType = request.getParameter("cmeType");

            // If this is not explicitly set, then try to get the PDB from the
            // cache, as in the case of host perspective
            if ((pdbName == null) || (pdbType == null))
            {
                HttpSession session = request.getSession();
                PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
                // Falls back to the container that PDBContainerCache holds as current for this
                // target in the session.
                PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
                if (curPDB != null)
                {
                    pdbName = curPDB.getTargetName();
                    pdbType = curPDB.getTargetType();
                }
            }

            // When no PDB name is found, the URL carries neither target nor type.
            if ((pdbName != null) && (pdbName.trim().length() > 0))
            {
                props.put("pmeTarget", targetName);
                props.put("pmeType", targetType);

                // These overloaded targets tell the rest of ADM to use the PDB target to
                // fetch from cache for URLs, db connections, etc
                props.put("target", pdbName);
                props.put("type", pdbType);
            }
        }
        else
        {
            props.put("target", targetName);
            props.put("type", targetType);
        }

        // An absolute path, not built from the request's context and servlet paths like the
        // worksheet URLs.
        String url = URLUtil.getURL("/em/faces/db-sqlworksheet-file", props);

        setPageForward(pageInfo, new PageForward(url, true));

        return null;
    }

    protected String onRemoveAllBindingVariables(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        BindingVariablesDS bds = (BindingVariablesDS) bean.getBindingVariablesDS();
        // Clears the binding-variable table in place; the page is then redisplayed without a
        // redirect.
        bds.removeAllRows();

        return getDefaultPage(pageInfo);
    }

    /* Override */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // Superclass attributes are set first; then the worksheet-specific links are added or
        // replaced.
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);
        SqlWorksheet sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
        String targetName = sqlWorksheet.getTargetName();
        String targetType = sqlWorksheet.getTargetType();

        String sqlId = sqlWorksheet.getSqlId();

        // Statement links are built only for a real SQL ID, since handleEvent and
        // onFormatSelectedSQL put "-1" in place of a missing one.
        if ((sqlId != null) && !sqlId.equals("-1"))
        {
            HashMap<String, String> props = new HashMap<String, String>();
            props.put("sql_id", sqlWorksheet.getSqlId());
            props.put("planHashValue", sqlWorksheet.getPlanHashValue());
            props.put("childNumber", sqlWorksheet.getChildNumber());
            props.put("event", "sqlTuning");

            String url = null;

            if (!sqlWorksheet.getSqlId().equals("-1"))
            {
                url =
                    URLUtil.
                    getURL(request.getContextPath() + request.getServletPath() + getURLPath(), props, null, true);
                url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
            }

            // Wrapped in a JavaScript call that opens the URL in the window that opened this page.
            request.setAttribute(SQL_TUNING_URL, "javascript:openURLInOpener('" + url + "')");

            props = new HashMap<String, String>();

            props.put("sql_id", sqlWorksheet.getSqlId());
            props.put("planHashValue", sqlWorksheet.getPlanHashValue());
            props.put("childNumber", sqlWorksheet.getChildNumber());
            props.put("event", "doLoad");

            // A second property set sends the same statement to the diagnostics page with the
            // wrongresult event.
            HashMap<String, String> props2 = new HashMap<String, String>();

            props2.put("sql_id", sqlWorksheet.getSqlId());
            props2.put("planHashValue", sqlWorksheet.getPlanHashValue());
            props2.put("childNumber", sqlWorksheet.getChildNumber());
            props2.put("event", "wrongresult");

            url = null;
            String url2 = null;

            if (!sqlWorksheet.getSqlId().equals("-1"))
            {
                url =
                    URLUtil.
                    getURL(request.getContextPath() + request.getServletPath() +
                                "/database/instance/sqlDetail", props, null, true);
                // The details link uses the fixed SQL detail path instead of getURLPath, so it
                // opens the detail page, not the worksheet.
                url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);

                url2 =
                    URLUtil.
                    getURL(request.getContextPath() + request.getServletPath() +
                                "/database/instance/sqldiag", props2, null, true);
                url2 = ParamUtil.appendParams(url2, "target,type,cmeTarget,cmeType", request);
            }

            request.setAttribute(SQL_DETAILS_URL, "javascript:openURLInOpener('" + url + "')");
            request.setAttribute(SQL_REPAIR_URL, "javascript:openURLInOpener('" + url2 + "')");
        }

        String type = request.getParameter("type");
        // For a cluster database the link opens the top sessions page. Otherwise it opens the
        // details of the worksheet connection's own session, identified by SID and serial number.
        boolean isRac = type.equalsIgnoreCase("rac_database");
        // Link to the sessions of the worksheet connection.
        String url = null;
        if (isRac)
        {
            url = RacLinkingUtil.getTopSessionsURL(request.getContextPath(), "doLoad", targetName, targetType);
        }
        else
        {
            EMConnection sqlwConn = sqlWorksheet.getSQLWorksheetConnection();

            try
            {
                // A missing or closed worksheet connection is replaced before its SID is read, so
                // the link points at a live session.
                if (sqlwConn == null || sqlwConn.isClosed())
                {
                    sqlWorksheet.clearSQLWorksheetConnection();
                    sqlwConn = getSQLWorksheetEMConnection(request);
                    sqlWorksheet.setSQLWorksheetConnection(sqlwConn);

                }
            }
            catch (SQLException e)
            {
                if (s_log.isEnabledFor(Log4jLevel.ERROR))
                {
                    s_log.error("Error while reestablish connection because it was null or closed. " +
                                e, e);
                }
                // If reconnecting fails, no session link is built.
                sqlwConn = null;
            }
            if (sqlwConn != null)
            {
                url =
                    LinkingUtil.
                    getSessionDetailsURL(request.getContextPath(),
                                         Integer.toString(sqlWorksheet.getSQLWorksheetConnection().getSID()),
                                         Integer.toString(sqlWorksheet.getSQLWorksheetConnection().getSessionSerialNumber()),
                                         targetName, targetType);
            }
        }
        // The session-details attribute is set only when a URL was built.
        if (url != null)
        {
            request.setAttribute(SESSION_DETAILS_URL, "javascript:openURLInOpener('" + url + "')");
        }

        // Help topic shown for the worksheet page.
        Help.setHelpTopic(request, "oemdba_consens_sql_worksheet_page");

    }

    /**
     * Deep-clone the un-boxed bean data object and return the new
     *
     * @param data Object to clone
     * @return Cloned object
     */

    private static Object cloneData(Object data)
    {
        Object newData = null;
        if (data instanceof Link)
        {
            newData = ((Link) data).clone();
        }
        else if (data instanceof Link[])
        {
            Link[] oldData = (Link[]) (Link[]) data;
            newData = new Link[oldData.length];
            for (int i = 0; i < oldData.length; i++)
            {
                ((Link[]) (Link[]) newData)[i] = (Link) oldData[i].clone();
            }
        }
        else if (data instanceof Vector)
        {
            Vector oldData = (Vector) data;
            newData = new Vector(oldData.size());
            for (int i = 0; i < oldData.size(); i++)
            {
                Object item = oldData.elementAt(i);

                if (item instanceof Link)
                {
                    item = ((Link) item).clone();
                }
                ((Vector) newData).addElement(item);
            }
        }
        else
        {
            newData = data; // If nothing alse, just return the original data
        }
        return newData;
    }

    /**
     * This method is used to comeTo Sql Worksheet Page from SQL Detail page.
     */
    protected String onDoLoadFromSQLDetail(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The UI bean comes from getSQLDetailUIBean; the SQL detail page's own bean is looked up
        // next to find the statement.
        SqlWorksheetUI uibean = (SqlWorksheetUI) getSQLDetailUIBean(pageInfo);
        SqlWorksheet bean = (SqlWorksheet) uibean.getSQLDetail();

        String sqlId = null;
        String planHashValue = null;
        String sqlText = null;

        if (uibean != null)
        {
            // The SQL detail page caches its bean under its controller class name and its own bean
            // key, not under this class's key.
            SQLDetailUI sqlDetailUI =
                (SQLDetailUI) RootController.getCachedObject(pageInfo, SqlDetailController.class.getName(),
                                                             SqlDetailController.getBeanKey(pageInfo));
            if (sqlDetailUI != null)
            {
                SQLDetail sqlDetail = sqlDetailUI.getSQLDetail();
                sqlId = sqlDetail.getSqlId();
                planHashValue = sqlDetail.getPlanHashValue();
                sqlText = sqlDetail.getSqlText();
            }
        }
        // SQL ID precedence: the detail page's bean, then this worksheet's bean, then the sql_id
        // request parameter. With no detail bean and no ID on the worksheet, a request with
        // sql_id=abc yields "abc".
        if (isEmpty(sqlId))
            sqlId = (!isEmpty(bean.getSqlId())) ? bean.getSqlId() : request.getParameter("sql_id");

        if (isEmpty(planHashValue))
            planHashValue =
                (!isEmpty(bean.getPlanHashValue())) ? bean.getPlanHashValue() : request.getParameter("planHashValue");

        // When no cached text exists, the text is queried from the database by SQL ID.
        if (isEmpty(sqlText))
            sqlText = fetchSqlText(pageInfo, sqlId);

        // When the text is still missing, an error is logged and an empty string is used, so the
        // worksheet loads anyway.
        if (isEmpty(sqlText))
        {
            s_log.error("Unable to find sqlText for sqlId " + sqlId);
            sqlText = "";
        }
        // The text goes through appendSQLTextInTextBox, so anything already in the text box is
        // kept.
        bean.appendSQLTextInTextBox(sqlText);

        HashMap<String, String> props = new HashMap<String, String>();
        props.put("event", "doLoad");
        props.put("sql_id", sqlId);
        props.put("planHashValue", planHashValue);

        String url =
            URLUtil.getURL(request.getContextPath() + request.getServletPath() + getURLPath(), props, null, true);
        // pageNum is copied as well, so the worksheet reopens on the caller's tab.
        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,pageNum", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);

        setPageForward(pageInfo, new PageForward(url, true));

        return null;
    }

    private String fetchSqlText(PageInfo pageInfo, String sqlId)
    {
        // Without a SQL ID no query is made; null tells the caller that nothing was found.
        if (isEmpty(sqlId))
        {
            s_log.error("Unable to fetch sqlText as sqlId is empty");
            return null;
        }

        // Looks on the monitoring connection, trying the shared cursor cache first, since a
        // statement still in memory needs no AWR lookup.
        EMConnection conn = getEMConnection(pageInfo);
        String sqlText = null;
        try
        {
            sqlText = fetchSqlTextFromMemory(conn, sqlId);
            if (!isEmpty(sqlText))
                return sqlText;

            // If this is PDB with 12.2.0.1 and higher, try first to fetch from
            // current container, then CDB
            if (!isPDB() || (isPDB() && !TargetUtils.isVersionEqualOrHigher("12.2.0.1")))
                sqlText = fetchSqlTextFromAwr(conn, sqlId, conn.getDBID(), "DBA");
            else
            {
                sqlText = fetchSqlTextFromAwr(conn, sqlId, TargetUtils.getConDBID(conn), "PDB");
                if (!isEmpty(sqlText))
                    return sqlText;

                // As last option, try to fetch from CDB
                sqlText = fetchSqlTextFromAwr(conn, sqlId, conn.getDBID(), "ROOT");
            }
        }
        catch (Exception e)
        {
            // Both helpers catch their own errors, so this catch sees failures such as reading a
            // DBID; the text found so far, possibly null, is returned.
            s_log.error("Unexpected error attempting to fetch sqlText: " + e.getMessage());
        }

        return sqlText;
    }

    /**
     * v$sql can hold several child cursors for one SQL ID, so ROWNUM limits the result to one row.
     */
    private static final String FETCH_SQL_TEXT_FROM_MEMORY =
        "SELECT sql_fulltext FROM v$sql WHERE sql_id = :1 AND ROWNUM <= 1";

    /**
     * Returns the full CLOB text of the first matching cursor, or null when there is no match or
     * any error occurs.
     */
    private String fetchSqlTextFromMemory(EMConnection conn, String sqlId)
    {
        String sqlText = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(FETCH_SQL_TEXT_FROM_MEMORY);
            stmt.setString(1, sqlId);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                Clob sqlTextLob = rs.getClob(1);
                // CLOB positions start at 1, so reading from 1 for the full length returns the
                // whole text; the length is narrowed to int.
                sqlText = sqlTextLob.getSubString(1, (int) sqlTextLob.length());
            }
        }
        catch (Exception e)
        {
            s_log.error("Unexpected error attempting to fetch sqlText from memory: " + e.getMessage());
        }
        finally
        {
            // Statement and result set are closed whether the query succeeded or not.
            JDBCUtil.close(stmt, rs);
        }

        return sqlText;
    }

    /**
     * {0} is replaced by the table name; :1 and :2 are positional binds for the SQL ID and the
     * DBID.
     */
    private static final String FETCH_SQL_TEXT_FROM_AWR =
        "SELECT sql_text FROM {0} WHERE sql_id = :1 AND dbid = :2 and ROWNUM <= 1";

    private String fetchSqlTextFromAwr(EMConnection conn, String sqlId, long dbId, String source)
    {
        String sqlText = null;

        String table;
        // Every caller passes one of the three literals; any other value falls through to
        // dba_hist_sqltext.
        switch (source)
        {
            case "PDB":
                table = "awr_pdb_sqltext";
                break;
            case "ROOT":
                table = "awr_root_sqltext";
                break;
            case "DBA":
            default:
                table = "dba_hist_sqltext";
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // The table name goes into the SQL text because identifiers cannot be bound; it comes
            // only from the fixed names in the switch.
            stmt = conn.prepareStatement(MessageFormat.format(FETCH_SQL_TEXT_FROM_AWR, table));
            stmt.setString(1, sqlId);
            stmt.setLong(2, dbId);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                Clob sqlTextLob = rs.getClob(1);
                sqlText = sqlTextLob.getSubString(1, (int) sqlTextLob.length());
            }
        }
        catch (Exception e)
        {
            // Errors are logged with the table name, so a missing view in one container can be
            // told apart from another; null is returned.
            s_log.error("Unexpected error attempting to fetch sqlText from AWR (" + table + "): " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return sqlText;
    }

    /**
     * This method is used to comeTo Sql Worksheet Page from SQL Tuning Set Page.
     */
    protected String onDoLoadFromSTS(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        SqlWorksheetUI uibean = (SqlWorksheetUI) getSQLDetailUIBean(pageInfo);
        SqlWorksheet bean = (SqlWorksheet) uibean.getSQLDetail();

        if (uibean != null)
        {
            // stsId picks which SQL tuning set page's cached SqlSet to read, using that
            // controller's bean-name scheme.
            String id = request.getParameter("stsId");
            SqlSet sqlSet =
                (SqlSet) RootController.
                getCachedObject(pageInfo, StsDetailsController.class.getName(),
                                StsDetailsController.getDefaultBeanName(id));
            if (sqlSet != null)
            {
                String[] sqlTexts = sqlSet.getSelectedSqlTexts();
                // Each selected text is appended in order; a null array appends nothing.
                for (int i = 0; sqlTexts != null && i < sqlTexts.length; i++)
                {
                    bean.appendSQLTextInTextBox(sqlTexts[i]);
                }
            }
        }

        HashMap<String, String> props = new HashMap<String, String>();
        props.put("event", "doLoad");

        String url =
            URLUtil.getURL(request.getContextPath() + request.getServletPath() + getURLPath(), props, null, true);
        // The redirect carries no SQL ID, so handleEvent puts "-1" placeholders on the next
        // request.
        url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,pageNum", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);

        setPageForward(pageInfo, new PageForward(url, true));

        return null;
    }

    /* callback method for "switchTab" event */

    protected String onSwitchTab(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The requested tab number becomes pageNum on a doLoad redirect.
        String toPageNum = request.getParameter(TO_PAGE_NUM);

        HashMap<String, String> props = new HashMap<String, String>();
        props.put(PAGE_NUM, toPageNum);
        props.put("event", "doLoad");

        String url =
            URLUtil.getURL(request.getContextPath() + request.getServletPath() + getURLPath(), props, null, true);
        // Keeps the statement identifiers so the new tab shows the same statement.
        url =
                ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,sql_id,planHashValue,childNumber", request);
        url = ParamUtil.appendParams(url, "cmeTarget,cmeType", request);

        setPageForward(pageInfo, new PageForward(url, true));

        return null;
    }

    /* Override */
    protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Creates the session before any cached bean is read.
        request.getSession(true);

        String event = Em2goUtil.getParameterFromRequest(request, "event");
        String defaultBeanName = getDefaultBeanName();

        String target = null;
        String type = request.getParameter("type");
        HashMap<String, String> props = new HashMap<String, String>();
        Boolean switchTargetContainer = false;
        SqlWorksheetUI bean = null;
        SqlWorksheet sqlWorksheet = null;

        // Multipart uploads are handled first, because their event and fields are inside the form
        // parts and not in ordinary parameters.
        if (MultipartFormHandler.isMultipartRequest(request))
            return handleMultipartRequest(pageInfo);

        // Switching a cluster instance redirects to the same page with the chosen instance as
        // target, carrying over the statement and tab kept in that instance's bean.
        if ((event != null) && event.equals("switchRacInstance"))
        {
            switchTargetContainer = true;
            target = request.getParameter("instance");
            // Clears the stored instance so setRequestAttributeTarget looks it up again for the
            // new target.
            request.setAttribute("instance", null);
            //reset ChildRequestTarget.
            setRequestAttributeTarget(pageInfo, target, type);

            bean = (SqlWorksheetUI) getCachedObject(pageInfo, defaultBeanName, target, type);
            if (bean != null)
            {
                sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
                props.put("sql_id", sqlWorksheet.getSqlId());
                props.put("planHashValue", sqlWorksheet.getPlanHashValue());
                props.put("childNumber", sqlWorksheet.getChildNumber());
                
                props.put("pageNum", sqlWorksheet.getPageNum());
            }

            props.put("event", "doLoad");
            props.put("target", target);
            props.put("type", type);

            String url =
                URLUtil.getURL(request.getContextPath() + request.getServletPath() + getURLPath(), props, null, true);

            // Returns at once; none of the later target logic runs on this event.
            return new PageForward(url, true);

        }

        String pageNum = Em2goUtil.getParameterFromRequest(request, "pageNum");

        target = request.getParameter("target");

        // Sets the consolidated, instance and RAC flags on the request; getBean and
        // onExecuteSelectedSQL read isConsolidatedDB later.
        setRequestAttributeTarget(pageInfo, target, type);

        String instId = request.getParameter("instId");

        String newType = null;
        String newTarget = null;
        String instanceName = null;

        // A cluster database is shown through one of its instances. instId names it directly;
        // otherwise the first cluster member is used, replaced by the instance where the requested
        // SQL ID is found.
        if ((type != null) && type.equals("rac_database"))
        {

            String sqlId = request.getParameter("sql_id");
            if (instId != null && instId.length() > 0)
            {
                newTarget = SqlUtil.getEMInstName(pageInfo, getEMConnection(pageInfo), target, type, instId);
                newType = "oracle_database";
            }
            else
            {

                Vector instances = ClusterUtil.getMembers(pageInfo, target, "rac_database");
                if ((instances != null) && (instances.size() > 0))
                {
                    newTarget = (String) instances.elementAt(0);
                    newType = "oracle_database";
                }

                if (sqlId != null)
                {
                    instanceName = SqlUtil.getCorrectInstance(sqlId, getEMConnection(pageInfo));
                    String correctTarget =
                        SqlUtil.getCorrectTarget(instanceName, ClusterUtil.getRepConnection(pageInfo));
                    if (correctTarget != null && (!correctTarget.equals("")))
                    {
                        newTarget = correctTarget;
                        newType = "oracle_database";
                    }

                }
            }
        }

        // Set the page number of the cached bean and drop its worksheet connection.
        if ((target != null) && (!target.equals("")))
        {
            bean = (SqlWorksheetUI) getCachedObject(pageInfo, getDefaultBeanName(), target, type);
            if (bean != null)
            {
                sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();
                // A missing page number defaults to "1", the results tab.
                if (pageNum == null)
                    pageNum = "1";
                sqlWorksheet.setPageNum(pageNum);
                // The worksheet connection is dropped here and reopened later by getBean or
                // setRequestAttributes.
                sqlWorksheet.clearSQLWorksheetConnection();
            }
        }
        
        // A request without planHashValue is redirected once to itself, with placeholders added,
        // so the repeated request passes this check and reaches the superclass. Example:
        // ?target=rac1&type=rac_database, with instance inst1 chosen, becomes
        // ?target=inst1&type=oracle_database&sql_id=-1&planHashValue=-1.
        if (request.getParameter("planHashValue") == null)
        {
            request.setAttribute("instance", null);
            StringBuffer url =
                new StringBuffer(request.getContextPath() + request.getServletPath() + getURLPath());

            String queryString = request.getQueryString();

            // Pattern.quote and quoteReplacement make the encoded target names match and replace
            // literally, not as regular expressions.
            if (newTarget != null)
                queryString = queryString.replaceFirst(Pattern.quote("target=" + URLUtil.encode(target)),
                                                       Matcher.quoteReplacement("target=" + URLUtil.encode(newTarget)));

            if (newType != null)
                queryString = queryString.replaceFirst("type=" + type, "type=" + newType);

            url.append("?");
            url.append(queryString);

            // sql_id=-1 is added only when the request had none; planHashValue=-1 is added every
            // time.
            if (request.getParameter("sql_id") == null)
            {
                url.append("&");
                url.append("sql_id");
                url.append("=-1");
            }

            url.append("&");
            url.append("planHashValue");
            url.append("=-1");

            return new PageForward(url.toString(), true);
        }

        return super.handleEvent(pageInfo);
    }

    protected String handleSaveToFile(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpServletResponse response = pageInfo.getServletResponse();

        // Get the content type
        String contentType = request.getContentType();

        // Get header
        String contentHeader = request.getHeader(CONTENT_DISPOSITION);

        // Saves the SQL text of this target's bean as a download; the method returns null because
        // the response body is written here.
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);

        try
        {
            // Establish a filename
            String fileName = getFileName(pageInfo) + ".sql";

            // Get text from page
            String buffer = bean.getSqlTextUi();

            // Set response characteristics
            response.setContentType(CONTENT_TYPE);
            // The attachment name is target_type_timestamp.sql, built by getFileName.
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);

            PrintWriter out = response.getWriter();

            // Write buffer to the response
            out.write(buffer);
            // The writer is flushed and closed so the servlet response is complete once this
            // handler returns.
            out.flush();
            out.close();
        }
        catch (Exception e)
        {
            // Errors are placed on the request only; by then headers may already have been sent.
            String errorMessage = e.getMessage();

            Hashtable<String, String> errors = new Hashtable<String, String>();
            errors.put("titleText", "error");
            errors.put("mainText", errorMessage);
            request.setAttribute("errors", errors);
        }

        return null;
    }

    /**
     * Writes the results as a CSV file for the "export" event and passes every other request on to the superclass.
     *
     * @param path          Context-relative path of the requested resource
     * @param properties    Environment properties
     * @param queryParams   Query parameters, if any
     * @param context       <CODE>ServletContext</CODE>
     * @param request       Servlet request
     * @param response      Servlet response
     * @return Page forward, or null after an export
     *
     * @exception IOException Thrown if thrown by nested calls
     * @exception ServletException Thrown if thrown by nested calls
     */
    public PageForward handleRequest(String path, Map properties, Map queryParams,
                                     javax.servlet.ServletContext context, HttpServletRequest request,
                                     HttpServletResponse response) throws IOException, ServletException
    {
        String event = request.getParameter("event");

        // Export is handled before the superclass's routing: a PageInfo is built directly, the CSV
        // is written, and null means no forward follows.
        if ("export".equals(event))
        {
            PageInfo pageInfo =
                new PageInfo(path, properties, queryParams, context, request, response);
            saveResultsToFile(pageInfo);
            return null;
        }
        else
        {
            return super.handleRequest(path, properties, queryParams, context, request, response);
        }
    }

    /**
     * Content type for both downloads, the SQL script and the CSV export.
     */
    private static String CONTENT_TYPE = "application/text; charset=UTF-8";
    private static String CONTENT_DISPOSITION = "Content-Disposition";

    /**
     * Example: target db1 with type oracle_database gives "db1_oracle_database_" followed by the
     * current time as yyyyMMdd_kkmmss, where kk is the hour from 1 to 24. Both names are
     * URL-encoded first.
     */
    private String getFileName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StringBuffer sb = new StringBuffer();
        String target = request.getParameter("target");
        String type = request.getParameter("type");

        sb.append(URLUtil.encode(target));
        sb.append("_");
        sb.append(URLUtil.encode(type));
        sb.append("_");

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_kkmmss");
        sb.append(df.format(new Date()));

        return sb.toString();
    }

    private void saveResultsToFile(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpServletResponse response = pageInfo.getServletResponse();
        ServletContext context = pageInfo.getServletContext();
        PrintWriter output = null;

        // Content type and disposition are set before getWriter, as the servlet API requires for
        // them to take effect.
        response.setContentType(CONTENT_TYPE);

        // Gives a quoted name such as "db1_oracle_database_<time>_Results.csv".
        String fileName =
            "attachment; filename=\"" + getFileName(pageInfo) + "_Results.csv" + "\"";
        response.setHeader(CONTENT_DISPOSITION, fileName);

        try
        {
            output = response.getWriter();
            String target = request.getParameter("target");
            String type = request.getParameter("type");
            // Reads the bean with the explicit target and type parameters, which is the same key
            // the request-based lookup would build.
            Object object = getCachedObject(pageInfo, getDefaultBeanName(), target, type);
            SqlWorksheetUI bean = null;
            SqlWorksheet sqlWorksheet = null;
            if (object != null)
            {
                bean = (SqlWorksheetUI) object;
                sqlWorksheet = (SqlWorksheet) bean.getSQLDetail();

                // When no bean is cached the response is left empty; the download still arrives as
                // a CSV attachment.
                if (sqlWorksheet != null)
                    sqlWorksheet.createCSVFile(output, true);
            }
        }
        catch (IOException ioe)
        {
            // I/O failures are only printed; the headers have already been set.
            ioe.printStackTrace();
        }
        finally
        {
            // The response buffer is flushed before the writer is closed, so written CSV reaches
            // the client.
            if (output != null)
            {
                try
                {
                    response.flushBuffer();
                    output.close();
                }
                catch (IOException ie)
                {
                    ie.printStackTrace();
                }
            }
        }
    }

    /**
     * Stem of the session cache key for host credentials; getCredCacheKey appends "_" and the host
     * name.
     */
    public static final String CRED_CACHE_KEY_PREFIX = "oracle.sysman.db.sqlWorkSheet";

    private PageForward handleMultipartRequest(PageInfo pageInfo) throws IOException, ServletException
    {        
        HttpServletRequest request = pageInfo.getServletRequest();
        // The handler reads the form parts in stream order, so parameters can come before or after
        // the file.
        MultipartFormHandler handler = new MultipartFormHandler(request);
        MultipartFormItem item;
        SqlWorksheetUI uibean = (SqlWorksheetUI) getSQLDetailUIBean(pageInfo);
        SqlWorksheet bean = (SqlWorksheet) uibean.getSQLDetail();

        // There should be some parameters and possibly some files.
        // The "event" parameter decides whether the browser file content is read.
        // Note that parameters might be presented before or after files.
        try
        {
            // Part values are decoded as UTF-8; an unsupported encoding is ignored and leaves the
            // handler's default.
            handler.setCharacterEncoding("UTF-8");
        }
        catch (UnsupportedEncodingException doNothing)
        {
        }
        String event = null;
        boolean eventParameterSeen = false;

        // Initialize browser file staging variables
        String browserFileName = null;
        long browserFileLength = 0L;
        String browserFileData = null;
        boolean browserFileTooLarge = false;
        Exception browserFileUploadExc = null;
        ByteArrayOutputStream os = null;

        // Walks every part until the stream ends, remembering the event and reading the file part
        // when it may be needed.
        while ((item = handler.getNextPart()) != null)
        {
            // A part with no file name at all is a parameter; a part with an empty file name is
            // neither a file nor a parameter and is skipped.
            if (isParameter(item))
            {
                String parName = item.getName();
                if (parName == null)
                    parName = "";
                if (parName.equals("event"))
                {
                    event = item.getValue();
                    eventParameterSeen = true;
                }
            }
            else if (isFile(item))
            {
                // Stash away the file name
                browserFileName = item.getFilename().trim();
                // Take a peek at the event parameter to see if we want to read in the browser file (in case of files seen before the event parameter)
                if (eventParameterSeen == false ||
                    (eventParameterSeen == true && event.equals("loadFromBrowserFileOK")))
                {
                    // Set maximum allowed size to 4 gigabytes
                    try
                    {
                        // Caps the upload at MAX_OS_SCRIPT_SIZE, 4294967296 bytes.
                        handler.setMaximumAllowedBytes(MAX_OS_SCRIPT_SIZE);

                        // Read the file
                        os = new ByteArrayOutputStream();
                        // Records the number of bytes written. The data becomes a string decoded
                        // with the platform default charset and trimmed at both ends.
                        browserFileLength = item.writeFile(os);
                        // Now we have the data; clean it up and save it off.
                        browserFileData = os.toString().trim();

                    }
                    catch (EOFException ioe) // File too large
                    {
                        // An EOFException from the capped read is reported as a file that is too
                        // large.
                        browserFileTooLarge = true;
                    }
                    catch (Exception uploadExc) // Some other upload exception
                    {
                        browserFileUploadExc = uploadExc;
                    }
                    finally // Close the stream to prevent resource leaks
                    {
                        try
                        {
                            // The stream is closed whatever the outcome of the read.
                            os.close();
                        }
                        catch (IOException ioerr)
                        {
                        }
                    }
                }
            }
        }
        // Errors are checked in order: too large, upload exception, no file name, then empty
        // content. A file holding only blanks trims to "" and reports FILE_IS_EMPTY.
        if (event.equals("loadFromBrowserFileOK"))
        {
            // Look for errors
            Hashtable<String, String> errors = new Hashtable<String, String>();
            ResourceBundle mtrb =
                NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
            if (browserFileTooLarge)
            {
                MessageFormat mf = new MessageFormat(mtrb.getString("FILE_TOO_LARGE"));
                Object[] args = { browserFileName };
                errors.put(mtrb.getString("BROWSER_FILE"), mf.format(args));
            }
            else if (browserFileUploadExc != null)
            {
                MessageFormat mf = new MessageFormat(mtrb.getString("FILE_LOAD_EXCEPTION"));
                Object[] args = { browserFileName, browserFileUploadExc };
                errors.put(mtrb.getString("BROWSER_FILE"), mf.format(args));
            }
            else if (browserFileName == null || browserFileName.equals(""))
            {
                errors.put(mtrb.getString("BROWSER_FILE"), mtrb.getString("FILE_MUST_BE_SPECIFIED"));
            }
            else if ((browserFileLength == 0) ||
                     (browserFileData == null) || (browserFileData.equals("")))
            {
                MessageFormat mf = new MessageFormat(mtrb.getString("FILE_IS_EMPTY"));
                Object[] args = { browserFileName };
                errors.put(mtrb.getString("BROWSER_FILE"), mf.format(args));
            }

            if ((errors != null) && (!errors.isEmpty()))
            {
                // With errors, the page is switched to the multi-target file-load page, which
                // shows the messages.
                putErrorsOnRequest(request, errors);
                pageInfo.setFileName("target/multiTargetLoadFromFile");
            }
            else
            {
                // The browser file content becomes the SQL text
                bean.setSQLTextInTextBox(browserFileData);
            }
        }        
        // Both outcomes continue through the superclass event handling.
        return super.handleEvent(pageInfo);
    }

    private void putErrorsOnRequest(HttpServletRequest request, Hashtable<String, String> errors)
    {
        // Adds a title and a main text to the caller's error table and stores it under both errors
        // and messages.
        ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        ResourceBundle mtrb =
            NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);

        errors.put("titleText", sdkrb.getString("ERROR"));
        errors.put("mainText", mtrb.getString("EXAMINE_AND_CORRECT"));

        Hashtable<String, String> types = new Hashtable<String, String>();
        Enumeration theEnum = errors.keys();
        // Every key, the added title and main text included, gets the message type "error".
        while (theEnum.hasMoreElements())
        {
            String key = (String) theEnum.nextElement();
            types.put(key, "error");
        }
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
        request.setAttribute("messages", errors);
        request.setAttribute("messageTypes", types);
    }

    private static boolean isFile(MultipartFormItem item)
    {
        // A part counts as a file only when it has a non-empty file name.
        return ((item.getFilename() != null) && (item.getFilename().length() > 0));
    }

    private static boolean isParameter(MultipartFormItem item)
    {
        // A part counts as a parameter only when it has no file name at all.
        return (item.getFilename() == null);
    }

    protected String onEvent(String event, PageInfo pageInfo) throws ServletException,
                                                                     IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // The form is copied into the bean before any dispatch, so every handler sees what the
        // user typed.
        onSubmitForm(pageInfo);

        if (SWITCH_TAB.equals(event))
        {
            return onSwitchTab(pageInfo);
        }
        else if (SAVE_TO_FILE.equals(event))
        {
            return handleSaveToFile(pageInfo);
        }
        else if (DO_LOAD_FROM_SQL_DETAIL.equals(event))
        {
            return onDoLoadFromSQLDetail(pageInfo);
        }
        else if (DO_LOAD_FROM_STS.equals(event))
        {
            return onDoLoadFromSTS(pageInfo);
        }
        else if (EXECUTE_SELECTED_SQL.equals(event))
        {
            //security check
            try
            {
                // Execution is allowed only for POST. A missing method counts as GET, and any
                // other method gets the same unauthorized error as a failed token check.
                String postReq = "POST";
                String methodName = "GET";
                if (request.getMethod() != null)
                {
                    methodName = request.getMethod().toUpperCase();
                }
                if (!(postReq.equals(methodName)))
                {
                    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                    Hashtable<String, String> errors = new Hashtable<String, String>();
                    errors.put("titleText", rb.getString("SQL_ERROR"));
                    errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
                    request.setAttribute("errors", errors);

                    return getDefaultPage(pageInfo);
                }
            }
            catch (Exception e)
            {
            }
            return onExecuteSelectedSQL(pageInfo);
        }
        else if (FORMAT_SELECTED_SQL.equals(event))
        {
            // Formatting also requires POST; other methods get a bare ServletException, which the
            // first catch rethrows.
            try
            {
                String postReq = "POST";
                String methodName = "GET";
                if (request.getMethod() != null)
                {
                    methodName = request.getMethod().toUpperCase();
                }
                if (!(postReq.equals(methodName)))
                {
                    throw new ServletException();
                }
            }
            catch (ServletException servExe)
            {
                throw servExe;
            }
            catch (Exception e)
            {
            }
            return onFormatSelectedSQL(pageInfo);
        }
        else if (CANCEL_EXECUTION.equals(event))
        {
            return onCancelExecution(pageInfo);
        }
        else if (ADD_BINDING_VARIABLE.equals(event))
        {
            return onAddBindingVariable(pageInfo);
        }
        else if (REMOVE_BINDING_VARIABLE.equals(event))
        {
            return onRemoveBindingVariable(pageInfo);
        }
        else if (MOVE_UP_BINDING_VARIABLE.equals(event))
        {
            return onMoveUpBindingVariable(pageInfo);
        }
        else if (MOVE_DOWN_BINDING_VARIABLE.equals(event))
        {
            return onMoveDownBindingVariable(pageInfo);
        }
        else if (REMOVE_ALL_BINDING_VARIABLES.equals(event))
        {
            return onRemoveAllBindingVariables(pageInfo);
        }
        else if (LOAD_FROM_FILE.equals(event))
        {
            return onLoadFromFile(pageInfo);
        }
        else if (LOAD_FROM_BROWSER_FILE_OK.equals(event))
        {
            // The browser upload is read from the temporary file that FILE_ID names.
            return onLoadFromBrowserOK(pageInfo);
        }
        else if (LOAD_FROM_FILE_OK.equals(event))
        {
            // The host file is read through the agent.
            return onLoadFromHostOK(pageInfo);
        }
        else if (LOAD_FROM_FILE_CANCEL.equals(event))
        {
            // Cancelling a file load just redisplays the worksheet.
            return getDefaultPage(pageInfo);
        }
        else
            return super.onEvent(event, pageInfo);
    }

    public static EMConnection getSQLWorksheetEMConnection(HttpServletRequest request)
    {
        // The worksheet connection comes from LoginController.getEMConnection with argument 1;
        // getBean and setRequestAttributes store it on the SqlWorksheet.
        return LoginController.getEMConnection(request, 1);
    }

    protected String getResultsTabNum()
    {
        // The results tab is "1" and is also the default tab.
        return RESULTS_TAB;
    }

    /* Override */
    protected String getStatisticsTabNum()
    {
        return EXEC_STATS_TAB;
    }

    protected String getSessActTabNum()
    {
        // No tab number is defined for session activity on this page.
        return "NOT_AVAILABLE";
    }

    /* Override */
    protected String getPlanTabNum()
    {
        return EXEC_PLAN_TAB;
    }

    /* Override */
    protected String getPlanControlTabNum()
    {
        return PLAN_CONTROL_TAB;
    }

    /* Override */
    protected String getTuningTabNum()
    {
        return TUNING_TAB;
    }

    /* Override */
    protected String getBackURL(PageInfo pageInfo)
    {
        // The back link reloads the current URI with doLoad and copies the target, statement and
        // page parameters from the request.
        HttpServletRequest request = pageInfo.getServletRequest();
        final Hashtable<String, String> props = new Hashtable<String, String>();

        props.put("event", "doLoad");

        final String backURL =
            ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props), getCopyParameters(), request);
        return backURL;
    }

    /* Override */
    protected void setLinkRequestAttributesForTabs(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Each tab link submits the form before switching, so unsaved input reaches the bean
        // through onSubmitForm.
        request.setAttribute("resultsDest",
                             "javascript:submitFormAndSwitchTab('" + getResultsTabNum() + "')");
        request.setAttribute("exeDest",
                             "javascript:submitFormAndSwitchTab('" + getStatisticsTabNum() +
                             "')");
        request.setAttribute("plnDest",
                             "javascript:submitFormAndSwitchTab('" + getPlanTabNum() + "')");
        request.setAttribute("tunDest",
                             "javascript:submitFormAndSwitchTab('" + getTuningTabNum() + "')");
        request.setAttribute("plnControlDest",
                             "javascript:submitFormAndSwitchTab('" + getPlanControlTabNum() +
                             "')");

    }

    /* Override */
    protected String getURLPath()
    {
        // The worksheet path that every redirect in this class is built on.
        return SQL_WORKSHEET_PATH;
    }

    /* Override */
    protected String getCopyParameters()
    {
        // Parameter list that getBackURL copies onto the back link.
        return COPY_PARAMETERS;
    }

    /* Override */
    protected String getDefaultTabNum()
    {
        // New visits open on the results tab.
        return getResultsTabNum();
    }

    protected void setCachedObject(PageInfo pageInfo, String key, Object value)
    {
        // The key is the name followed by target and type. A missing parameter joins as the text
        // "null", so with neither parameter the key is "sqlWorksheetBeannullnull".
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        String target = request.getParameter("target");

        if (target == null)
            target = DEFAULT_TARGET;

        String targetType = request.getParameter("type");
        if (targetType == null)
            targetType = DEFAULT_TYPE;

        // The value is stored as a session attribute, so it stays for the session's lifetime.
        session.setAttribute(key + target + targetType, value);
    }

    /* Override */
    protected Object getCachedObject(PageInfo pageInfo, String key)
    {
        // Reads with the same key that setCachedObject builds from the request.
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String target = request.getParameter("target");

        if (target == null)
            target = DEFAULT_TARGET;

        String targetType = request.getParameter("type");
        if (targetType == null)
            targetType = DEFAULT_TYPE;

        return session.getAttribute(key + target + targetType);
    }

    protected Object getCachedObject(PageInfo pageInfo, String key, String target, String targetType)
    {
        // Takes the target and type explicitly, so a bean can be read for a target other than the
        // request's, as the instance switch does.
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        return session.getAttribute(key + target + targetType);
    }

    /* Override */
    protected void removeCachedObject(PageInfo pageInfo, String key)
    {
        // Removes the entry under the same request-based key.
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String target = request.getParameter("target");

        if (target == null)
            target = DEFAULT_TARGET;

        String targetType = request.getParameter("type");
        if (targetType == null)
            targetType = DEFAULT_TYPE;

        session.removeAttribute(key + target + targetType);
    }

    /* Override */
    protected Object getSourceObject(PageInfo pageInfo, String source) throws IntrospectionException,
                                                                              InvocationTargetException,
                                                                              IllegalAccessException
    {

        // Table names used in navigation events resolve to the bean's result or binding-variable
        // data sources; other names go to the superclass.
        SqlWorksheetUI bean = (SqlWorksheetUI) getBean(pageInfo);

        if (source.equals(RESULT_DS_NAME))
            return bean.getResultDS();
        else if (source.equals(BINDING_VARIABLES_DS_NAME))
            return bean.getBindingVariablesDS();
        else
        {

            return super.getSourceObject(pageInfo, source);
        }

    }

    /**
     * Static, so it can release a worksheet's statement knowing only the session, target and type;
     * it builds the same attribute key as setCachedObject.
     */
    public static void closeStatementAndResultSet(HttpSession session, String target,
                                                  String targetType)
    {
        try
        {
            SQLDetailUI object =
                (SQLDetailUI) session.getAttribute(getDefaultBeanName() + target + targetType);
            if (object != null)
            {
                SqlWorksheet bean = (SqlWorksheet) object.getSQLDetail();
                // The previous worker thread is cleaned up before the statement and result set are
                // closed.
                bean.cleanupPreviousThread();
                bean.cleanupStmtAndResult();
            }
        }
        catch (Exception e)
        {
            // Cleanup errors are logged, not rethrown, so a failed close does not stop the caller.
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
                s_log.error(e, e);
        }
    }

    protected boolean willingToShowInstList()
    {
        // Asks the shared page code to offer the instance list.
        return true;
    }

    protected void setRequestAttributeTarget(PageInfo pageInfo, String targetName,
                                             String targetType)
    {
        // Sets four request attributes: isConsolidatedDB, instance, isRacInstance and
        // showInstances.
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        Boolean isPDBA = false;
        try
        {
            // Set a request attribute if this is a CDB instance
            Database db = TargetUtils.getDatabase(targetName, targetType);
            Boolean isCDB = db instanceof ConsolidatedDB;
            request.setAttribute("isConsolidatedDB", isCDB);
            // isPDBA is the negation of isLoggedInUserCDBA and is computed only for a CDB;
            // otherwise it stays false.
            if (isCDB)
                isPDBA = !TargetAuthUtils.isLoggedInUserCDBA(db, session);

            // Unless the user is only a PDB administrator, look up the RAC instance name
            if (!isPDBA && request.getAttribute("instance") == null)
            {
                ServletContext context = session.getServletContext();
                String instanceName =
                    RacTargetUtil.getRacInstName(context, request, targetName, targetType, false);
                request.setAttribute("instance", instanceName);
            }
        }
        catch (Exception e)
        {
            // On any failure the target is treated as not consolidated, and isPDBA keeps its last
            // value.
            request.setAttribute("isConsolidatedDB", new Boolean(false));
            s_log.error(e.getMessage(), e);
        }

        // An oracle_database target that belongs to a cluster is marked as a RAC instance.
        request.setAttribute("isRacInstance", new Boolean(false));
        // Only an oracle_database target that belongs to a cluster is marked as a RAC instance.
        if (targetType.equals("oracle_database"))
        {
            String clusterTargetName =
                ClusterUtil.isRacInstanceOrHost(pageInfo, targetName, targetType);
            if (clusterTargetName != null && clusterTargetName.length() > 0)
            {
                // Setting "isRacInstance" attribute
                request.setAttribute("isRacInstance", new Boolean(true));
            }
        }

        // Instances are shown for RAC instances unless isPDBA is set.
        request.setAttribute("showInstances", !isPDBA && ((Boolean) request.getAttribute("isRacInstance")));

    }

    protected String onLoadFromHostOK(PageInfo pageInfo)
    {
        Hashtable<String, String> errors = new Hashtable<String, String>();
        HttpServletRequest request = pageInfo.getServletRequest();
        SqlWorksheetUI uiBean = (SqlWorksheetUI) getBean(pageInfo);        
        SqlWorksheet bean = (SqlWorksheet) uiBean.getSQLDetail();
        // The host name is stored on the worksheet so the next file-load page can offer the same
        // host.
        String hostName = request.getParameter("hostName");
        if (hostName != null)
            bean.setSelectedHostName(hostName);

        // readRemoteFile returns null and fills the error table on any failure.
        String result = readRemoteFile(pageInfo, errors);
        if ((errors != null) && (!errors.isEmpty()))
        {
            putErrorsOnRequest(request, errors);
        }
        else
        {
        	// On success the host file's text goes through setSQLTextInTextBox of the UI bean.
        	uiBean.setSQLTextInTextBox(result);
        }        
        return getDefaultPage(pageInfo);
    }

    /**
     * Callback method for "Load from Browser File" link in load file from host page.
     *
     * @param pageInfo PageInfo instance associated with the current HttpServletRequest.
     */
    protected String onLoadFromBrowserOK(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        SqlWorksheetUI uiBean = (SqlWorksheetUI) getBean(pageInfo);
        String targetName = request.getParameter("target");

        // The uploaded file was saved under a name derived from user, target and file id
        String savedFileId = request.getParameter(FILE_ID);
        if (savedFileId != null)
        {

            String emUserName = LoginUtil.getUserName(request);

            // The path is rebuilt from user, target and file ID through getTemporaryFileName, so
            // it must match the name under which the upload was saved.
            String savedBrowserFileName = getTemporaryFileName(emUserName, targetName, savedFileId);
            String result = null;
            try
            {
                // The text is placed in the text box first and the temporary file is deleted
                // afterwards; the delete result is not checked.
                result = readFileAsString(savedBrowserFileName);

                uiBean.setSQLTextInTextBox(result);

                // cleanup
                new File(savedBrowserFileName).delete();
            }
            catch (IOException e)
            {
                // A read failure is logged, the text box is left unchanged and the page is
                // redisplayed.
                s_log.error("Error while reading file " + savedBrowserFileName + " " + e.getMessage(), e);
            }
        }
        else
        {
            s_log.error("Load file from browser is missing expected fileId parameter");
        }
        return getDefaultPage(pageInfo);
    }

    private String readFileAsString(String filePath) throws java.io.IOException
    {
        // The capacity of 2000 is only the starting size; the builder grows as data is read.
        StringBuilder fileData = new StringBuilder(2000);
        // FileReader decodes with the platform default charset; try-with-resources closes the
        // reader even when reading fails.
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
        	char[] buf = new char[1024];
            int numRead = 0;
            
            // Reads 1024-character chunks until read returns -1 at the end of the file.
            while ((numRead = reader.read(buf)) != -1) {
                String readData = String.valueOf(buf, 0, numRead);
                fileData.append(readData);
            }
        }
        return fileData.toString();
    }

    private String readRemoteFile(PageInfo pageInfo, Hashtable<String, String> errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Host and file path come straight from the request parameters of the file-load form.
        String hostName = request.getParameter("hostName");
        String fileName = request.getParameter("fileName");
        ResourceBundle mtrb =
            NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);

        // Use host name to acquire the agent and credentials
        String[] hostCreds = null;
        EMDClient emdClient = null;
        try
        {
            // If no agent client can be obtained for the host, an error naming the cause is
            // recorded and nothing is read.
            emdClient = HostAdminUtils.getEMDClient(hostName, pageInfo);
        }
        catch (Exception e) // Exception while acquiring agent
        {
            MessageFormat mf = new MessageFormat(mtrb.getString("FILE_AGENT_NOT_ACCESS_WITH_EXC"));
            Object[] args = { e.getMessage() };
            errors.put(mtrb.getString("HOST_FILE"), mf.format(args));
            return null;
        }

        // Credentials are taken first from the inter-page data cached under this class's name;
        // otherwise from the session's credential cache.
        Object ipmobj =
            getIpm(request, hostName, "host", pageInfo.getServletContext(), this.getClass().getName());
        RfsMsgBean rfsmsgBean = null;
        if ((ipmobj != null) && ipmobj instanceof RfsMsgBean)
        {
            rfsmsgBean = (RfsMsgBean) ipmobj;
        }
        else
        {
            // Try to get host creds from the session cache
        	hostCreds = getHostCredentials(pageInfo);
            if (hostCreds == null) // Failed to acquire host credentials
            {
                errors.put(mtrb.getString("HOST_FILE"),
                           mtrb.getString("FILE_HOST_CREDS_NOT_AVAILABLE"));
                return null;
            }

            // A new message bean carries the cached user name and password in the two slots of
            // getHostCredentials' result.
            rfsmsgBean = new RfsMsgBean();
            rfsmsgBean.setHostUserName(hostCreds[0]);
            rfsmsgBean.setHostPassword(hostCreds[1]);
        }

        BufferedReader reader = null;

        try
        {
            // Acquire an input stream
            RemoteOperationInputStream is =
                emdClient.remoteGet(rfsmsgBean.getHostUserName(), rfsmsgBean.getHostPassword(),
                                    fileName);
            reader = new BufferedReader(new InputStreamReader(is));

            StringBuffer buf = new StringBuffer();
            String line = null;
            boolean fileTooBig = false;
            boolean firstLine = true;
            // Lines are joined with "\n", which normalises line endings and drops any final
            // newline: "a\r\nb\n" becomes "a\nb".
            while ((line = reader.readLine()) != null)
            {
                if (!firstLine)
                {
                    buf.append("\n");
                }
                firstLine = false;
                buf.append(line);

                // Do not allow the buf size to go over MAX_OS_SCRIPT_SIZE bytes
                if (buf.length() > MAX_OS_SCRIPT_SIZE) // Enough already
                {
                    fileTooBig = true;
                    break;
                }
            }
            if (fileTooBig)
            {
                errors.put(mtrb.getString("HOST_FILE"), mtrb.getString("FILE_TOO_LARGE2"));
                return null;
            }
            else if (buf.toString().trim().length() == 0) // Nothing there
            {
                errors.put(mtrb.getString("HOST_FILE"), mtrb.getString("FILE_EMPTY"));
                return null;
            }

            return buf.toString();
        }
        catch (RemoteOperationException remoteOpExc)
        {
            MessageFormat mf = new MessageFormat(mtrb.getString("FILE_REMOTE_OP_EXCEPTION"));
            Object[] args = { remoteOpExc.getMessage() };
            errors.put(mtrb.getString("HOST_FILE"), mf.format(args));
            return null;
        }
        catch (CommException commExc)
        {
            // A message containing "Connection refused" is reported as an unreachable agent; other
            // communication errors include their message.
            if (commExc.getMessage().indexOf("Connection refused") != -1)
            {
                errors.put(mtrb.getString("HOST_FILE"),
                           mtrb.getString("FILE_AGENT_NOT_ACCESSIBLE"));
            }
            else
            {
                MessageFormat mf =
                    new MessageFormat(mtrb.getString("FILE_COMMUNICATION_EXCEPTION"));
                Object[] args = { commExc.getMessage() };
                errors.put(mtrb.getString("HOST_FILE"), mf.format(args));
            }
            return null;
        }
        catch (IOException ioExc)
        {
            // I/O errors are sorted by message text: "Cannot get file length" means empty, the
            // not-exist wordings mean missing, "Actual data length" means a directory, and
            // anything else is shown with its message.
            if (ioExc.getMessage().equals("Cannot get file length"))
            {
                errors.put(mtrb.getString("HOST_FILE"), mtrb.getString("FILE_EMPTY"));
            }
            else if (ioExc.getMessage().indexOf("File does not exist or not accessible") == -1 &&
                     ioExc.getMessage().indexOf("File does not exist or is inaccessible") ==
                     -1)
            {
                if (ioExc.getMessage().indexOf("Actual data length") != -1)
                {
                    errors.put(mtrb.getString("HOST_FILE"), mtrb.getString("DIRECTORY_NO_FILE"));
                }
                else
                {
                    MessageFormat mf = new MessageFormat(mtrb.getString("FILE_IO_EXCEPTION"));
                    Object[] args = { ioExc.getMessage() };
                    errors.put(mtrb.getString("HOST_FILE"), mf.format(args));
                }
            }
            else
            {
                errors.put(mtrb.getString("HOST_FILE"), mtrb.getString("FILE_DOES_NOT_EXIST"));
            }
            return null;
        }
        catch (Exception e)
        {
            MessageFormat mf = new MessageFormat(mtrb.getString("FILE_EXCEPTION"));
            Object[] args = { e.getMessage() };
            errors.put(mtrb.getString("HOST_FILE"), mf.format(args));
            return null;
        }

        finally // Close file and release resources
        {
            // The reader is closed on every path and close errors are ignored.
            try
            {
                if (reader != null)
                    reader.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    public static Object getIpm(HttpServletRequest request, String targetName,
                                String targetType, ServletContext servletContext, String cacheKey)
    {

        // The debug message is logged under the HostAdminUtils method name.
        if (s_log.isDebugEnabled())
            s_log.debug("HostAdminUtils.getIpmData: IN");

        Object messageBody = null;

        // With a cache key the lookup goes to the CacheManager service and returns at once, so the
        // closing debug message is not logged.
        if (cacheKey != null && !cacheKey.equals(""))
        {
            CacheManager cacheMgr =
                (CacheManager) ServiceUtil.
                getService(servletContext,
                           "oracle.sysman.emSDK.svc.cache.CacheManager");

            // Key example: cacheKey "X", target "h1" and type "host" give "X_h1_host_" plus the
            // HostAdminUtils class name plus "_getSetIpmData".
            return cacheMgr.
            getCachedObject(request.getSession(),
                            cacheKey + "_" + targetName + "_" + targetType + "_" +
                            HostAdminUtils.class.getName() + "_getSetIpmData");
        }
        else
        {

            // Without a cache key, the body of the request's pending inter-page message is
            // returned, or null when there is none.
            InterPageMessage interPageMessage = MessageManager.peekMessage(request);

            if (interPageMessage == null)
                return null;

            messageBody = interPageMessage.getBody();
        }

        if (s_log.isDebugEnabled())
            s_log.debug("HostAdminUtils.getIpmData: OUT");
        return messageBody;
    }

    public static final String getCredCacheKey(String hostName)
    {
        // Example: host "h1" gives CRED_CACHE_KEY_PREFIX followed by "_h1".
        return CRED_CACHE_KEY_PREFIX + "_" + hostName;
    }

    public static String[] getHostCredentials(PageInfo pageInfo)
    {
        String hostUsername = null;
        String hostPassword = null;
        String[] hostCreds = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        // The host is read from the request, so the caller's hostName parameter selects whose
        // credentials are returned.
        String hostName = request.getParameter("hostName");
        
        HttpSession session = request.getSession();
        ServletContext servletContext = session.getServletContext();
        CacheManager cacheManager =
            (CacheManager) ServiceUtil.
            getService(servletContext,
                       "oracle.sysman.emSDK.svc.cache.CacheManager");

        String cacheKey = getCredCacheKey(hostName);
        
        // The session-scoped cache holds a credential reference under the per-host key; when it is
        // absent, null is returned.
        EMCredentialReference ecr =
            (EMCredentialReference) cacheManager.getCachedObject(session, cacheKey);

        if (ecr != null)
        {            
            try
            {
            	EMCredential emc = ecr.getCredential();
                hostUsername = new String(emc.getAttributeValue("HostUserName"));
                hostPassword = new String(emc.getAttributeValue("HostPassword"));
            }
            catch (EMCredentialException e)
            {
                // A credential read error is logged and leaves both values null, so the method
                // returns null.
                if (s_log.isEnabledFor(Log4jLevel.ERROR))
                    s_log.error("Error get credential" + e.getMessage(), e);
            }

        }

        // Both user name and password must be non-empty; otherwise null is returned, which
        // readRemoteFile reports as missing host credentials.
        if (hostUsername != null && hostUsername.length() > 0 &&
            hostPassword != null && hostPassword.length() > 0)
        {
            // Slot 0 is the user name and slot 1 the password, the order readRemoteFile expects.
            hostCreds = new String[2];
            hostCreds[0] = hostUsername;
            hostCreds[1] = hostPassword;
            return hostCreds;
        }

        return null;
    }

    /**
     * getTemporaryFileName - Generates a unique filename based on the user name, target name, and file ID input parameters.
     * The filename includes a hashed representation of the input fields to ensure file naming patterns are not discernable.
     * 
     * @return Generated temporary filename
     */
    public static String getTemporaryFileName(String userName, String targetName, String fileId)
    {
        // The result is the prefix, then 64 upper-case hex characters for the SHA-256 digest's 32
        // bytes, then the suffix.
        StringBuilder fileName = new StringBuilder(200);

        fileName.append(SAVED_TEMPORARY_FILENAME_PREFIX) // directory plus filename prefix
        .append(generateFileKey(userName, targetName, fileId)) // generated file ID hash value                  
        .append(SAVED_TEMPORARY_FILENAME_SUFFIX); // filename suffix

        return fileName.toString();
    }

    /**
     * generateFileKey - Generates a string used in conjunction with get temporary filename to generate a unique file name
     * corresponding to filedId. The filename key is derived from the hash of the input values to ensure the filename pattern
     * is not discernable.
     * 
     * @return Key to be used in conjunction with get temporary filename to generate unique file name for given file id
     */
    private static String generateFileKey(String userName, String targetName, String fileId)
    {
        StringBuilder fileKey = new StringBuilder(200);
        // The hashed text is fileId, user and target joined with underscores, for example
        // "7_u1_db1".
        fileKey.append(fileId).append("_").append(userName).append("_").append(targetName);
        try
        {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // The text is encoded as UTF-8 before hashing, so the same inputs always give the same
            // digest and file name.
            byte[] hashBytes = md.digest(fileKey.toString().getBytes(StandardCharsets.UTF_8));
            String encodedHash = DatatypeConverter.printHexBinary(hashBytes);
            return encodedHash;
        }
        catch (NoSuchAlgorithmException e)
        {            
            s_log.error(MessageFormat.format("Failed to create hash for value {0}: {1} ", fileKey.toString(), e.getMessage()));
            // Without SHA-256 the raw key is used: characters outside the allowed set become "_"
            // and the result is cut to 200 characters, so "7_u1_db 1" becomes "7_u1_db_1".
            String newValue = PATTERN_TEMPORARY_FILENAME.matcher(fileKey.toString()).replaceAll("_");
            int maxLength = 200;
            if (newValue.length() > maxLength)
                newValue = newValue.substring(0, maxLength);
            return newValue;
        }
    }

    private boolean isEmpty(String str)
    {
        // Treats null and "" alike; whitespace-only text is not empty here.
        return str == null || str.isEmpty();
    }

    private static Log4jLogger s_log = Log4jLogger.getInstance(SqlWorksheetController.class);

    /**
     * Directory and name prefix of temporary upload files; the hashed key and the ".tmp" suffix
     * follow.
     */
    private static final String SAVED_TEMPORARY_FILENAME_PREFIX = "/tmp/sqlworksheet_";
    private static final String SAVED_TEMPORARY_FILENAME_SUFFIX = ".tmp";
    /**
     * Matches any character other than letters, digits and the listed punctuation, for the
     * fallback file key.
     */
    private static final Pattern PATTERN_TEMPORARY_FILENAME = Pattern.compile("[^a-zA-Z0-9-_\\.]");
    /**
     * Tab numbers "1" to "5" are passed to submitFormAndSwitchTab and come back as pageNum.
     */
    protected static final String RESULTS_TAB = "1";

    protected static final String EXEC_STATS_TAB = "2";

    protected static final String EXEC_PLAN_TAB = "3";

    protected static final String PLAN_CONTROL_TAB = "4";

    protected static final String TUNING_TAB = "5";

    /**
     * Base path for the worksheet redirects, returned by getURLPath.
     */
    private static final String SQL_WORKSHEET_PATH = "/database/instance/sqlWorksheet";

    private static final String LOAD_FROM_FILE_PATH = "/database/instance/loadFromFile";

    /**
     * A null default joins the session key as the text "null".
     */
    private static final String DEFAULT_TARGET = null;

    private static final String DEFAULT_TYPE = null;

    /**
     * Source name that getSourceObject maps to the result table.
     */
    private static final String RESULT_DS_NAME = "resultDS";

    /**
     * Source name that getSourceObject maps to the binding-variable table.
     */
    private static final String BINDING_VARIABLES_DS_NAME = "bindingVariablesDS";

    private static final String HIDE_SHOW_BINDING_VARIABLES = "hideShowBindingVariables";

    /**
     * Parameters carried onto the back link so the page reopens on the same target, statement and
     * tab.
     */
    private static final String COPY_PARAMETERS =
        "target,type,cmeTarget,cmeType,sql_id,planHashValue,childNumber,pageNum";

    /**
     * Request parameter naming the tab to switch to.
     */
    private static final String TO_PAGE_NUM = "toPageNum";

    private static final String PAGE_NUM = "pageNum";

    /**
     * Checkbox property names passed separately to the form copy in onSubmitForm.
     */
    private static final String USE_BINDING_VARIABLE = "useBindingVariable";

    private static final String AUTOCOMMIT = "autoCommit";

    private static final String SELECT_ONLY_MODE = "selectOnlyMode";

    /**
     * Request parameter naming the uploaded temporary file; it is public, as are the load events
     * below.
     */
    public static final String FILE_ID = "fileId";

    /**
     * Values of the event request parameter that onEvent compares against.
     */
    private static final String ADD_BINDING_VARIABLE = "addBindingVariable";

    private static final String CANCEL_EXECUTION = "cancelExecution";

    protected static final String DO_LOAD_FROM_SQL_DETAIL = "doLoadFromSQLDetail";

    protected static final String SAVE_TO_FILE = "saveToFile";

    protected static final String DO_LOAD_FROM_STS = "doLoadFromSTS";

    private static final String CHANGE_DATA_TYPE = "changeDataType";

    private static final String EXECUTE_SELECTED_SQL = "executeSelectedSQL";

    private static final String FORMAT_SELECTED_SQL = "formatSelectedSQL";

    private static final String MOVE_DOWN_BINDING_VARIABLE = "moveDownBindingVariable";

    private static final String MOVE_UP_BINDING_VARIABLE = "moveUpBindingVariable";

    private static final String REMOVE_ALL_BINDING_VARIABLES = "removeAllBindingVariables";

    private static final String REMOVE_BINDING_VARIABLE = "removeBindingVariable";

    private static final String SWITCH_TAB = "switchTab";

    private static final String LOAD_FROM_FILE = "loadFromFile";

    public static final String LOAD_FROM_FILE_OK = "loadFromFileOK";

    public static final String LOAD_FROM_BROWSER_FILE_OK = "loadFromBrowserFileOK";

    public static final String LOAD_FROM_FILE_CANCEL = "loadFromFileCancel";

    private static final String SQL_TUNING_EVENT = "sqlTuning";

    /**
     * Request attribute names for the links that setRequestAttributes builds.
     */
    private static final String SQL_TUNING_URL = "sqlTuningURL";

    private static final String SQL_DETAILS_URL = "sqlDetailsURL";

    private static final String SQL_REPAIR_URL = "sqlRepairURL";

    private static final String SESSION_DETAILS_URL = "sessionDetailsURL";

    /**
     * Stem of the session key under which the worksheet bean is cached.
     */
    private static final String SQLWORKSHEET_BEAN = "sqlWorksheetBean";

    /**
     * 4 × 1024 × 1024 × 1024 = 4294967296, used as the byte cap for uploads and as the character
     * cap for host files.
     */
    private static final long MAX_OS_SCRIPT_SIZE = 4L * 1024L * 1024L * 1024L; // 4Gig bytes 
}
