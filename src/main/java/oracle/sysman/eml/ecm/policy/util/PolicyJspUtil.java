/*
 * Static helpers for the policy pages. They build redirect URLs for the policy tabs, wizard,
 * settings, confirmation and violation pages. They also read display data from the repository,
 * format dates and severities for the client locale, and put message boxes on the request. Most
 * URL builders fill a HashMap of page properties and pass it, with a context-relative path, to
 * URLUtil.getURL. The query helpers log any exception through logException and return a default
 * value instead of throwing. The cached maximum row count is the only static field that changes
 * after class load, and every message-box helper ends in setMessageBox.
 */
package oracle.sysman.eml.ecm.policy.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.ecm.sc.Filter;
import oracle.sysman.eml.ecm.sc.SearchBean;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Only static members are declared, and the class is final, so it is used purely as a namespace of
 * helpers.
 */
public final class PolicyJspUtil
{
    /**
     * Holds the maximum search row count for the whole class, shared by all requests; -1 means it
     * has not been loaded yet, and getMaxRowCnt fills it on first use.
     */
    private static int m_maxNumRows = -1;

  //Logger object.
    private static Category logger = Category.getInstance("em.ecm.policy.util");

    /**
     * Takes four bind values in order: client language, client country (see getCountry), policy
     * name and target type. NVL picks the client-language message first, then the message stored
     * under language 'en' with a single-space country, then the raw POLICY_NAME. The (+) outer
     * joins keep the policy row even when neither message exists, so the last fallback can apply.
     */
    private static final String PolicyRuleDisplayName =
        "SELECT NVL(PM.MESSAGE, NVL(PEM.MESSAGE, R.POLICY_NAME))"
        + " FROM MGMT_POLICIES R,"
        + " (SELECT MESSAGE, MESSAGE_ID"
        + " FROM MGMT_MESSAGES "
        + " WHERE SUBSYSTEM = 'POLICY' AND LANGUAGE_CODE = ? AND COUNTRY_CODE = ?) PM,"
        + " (SELECT MESSAGE, MESSAGE_ID"
        + " FROM MGMT_MESSAGES "
        + " WHERE SUBSYSTEM = 'POLICY' AND LANGUAGE_CODE = 'en' AND COUNTRY_CODE = ' ') PEM"
        + " WHERE R.POLICY_TYPE = 2 AND R.POLICY_NAME = ? AND"
        +" R.TARGET_TYPE = ? AND"
        + " R.POLICY_LABEL_NLSID = PM.MESSAGE_ID (+)"
        + " AND R.POLICY_LABEL_NLSID = PEM.MESSAGE_ID (+)";

    /**
     * Binds target name then target type and reads one column, so the first matching row's region
     * is used.
     */
    private static final String TimezoneRegion =
    "SELECT timezone_region FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ?";

    /**
     * These values serve both as the event and as the page selector in getViewRuleDest:
     * VIEWSETTINGS leads to the settings page, and any other value leads to the rule page.
     */
    public interface RuleViewType
    {
        public static final String VIEWRULE = "policyViewRule";
        public static final String VIEWSETTINGS = "policyViewSettings";
    }

    /** Message Type for modules.*/
    public interface MessageType
    {
        /**
         * getMessageBox callers store these strings in the request attribute msgType through
         * setMessageBox; setInlineMessage and the search checks always use INFO, and the error
         * helpers use ERROR.
         */
        static final String ERROR = "error";
        static final String WARNING = "warning";
        static final String INFO = "info";
        static final String CONFIRMATION = "confirmation";
    }

    /**
     * Used as the destination of the add-policies return URLs and as the caller value in
     * getConfirmUrl.
     */
    public static final String POLICY_ADD_POLICIES_PAGE = "ecm/policy/policyAddPolicies";
    /**
     * setRetDestTarget sends this value as the caller property, so the add-policies page can tell
     * a target context from a template one.
     */
    public static final String TARGET_ADD_POLICIES_PAGE = "metrics/target/policies";
    /**
     * getConfirmUrl compares the caller against this exact string to choose the template add
     * context; any other caller is treated as a target.
     */
    public static final String TEMPLATE_ADD_POLICIES_PAGE = "metrics/template/policies";

    /**
     * Severity 515 gets the SDK unknown-status icon here, because it is not passed on to
     * MetricUtil; every other value is resolved by MetricUtil.getSeverityIconSource. The result is
     * a path that callers such as getRollupViolationInfo prefix with the context path.
     */
    public static String getSeverityImage (int severity)
    {
        if (severity == 515) {
            return "/sdk/images/unknown_status.gif";
        }
        else {
            return MetricUtil.getSeverityIconSource(severity);
        }
    }

    /**
     * Mirrors getSeverityImage: 515 reads SEV_UNKNOWN from the PolicyJspMsg bundle for the given
     * locale, and all other values use MetricUtil's localized label.
     */
    public static String getSeverityText (int severity, Locale locale)
    {
        if (severity == 515) {
            ResourceBundle bundle = ResourceBundle.getBundle(
            PolicyJspMsg.class.getName(), locale);
            return bundle.getString("SEV_UNKNOWN");
        }
        else {
            return MetricUtil.getSeverityLabel(locale, severity);
        }
    }

    /**
     * Maps only the three numeric severities 25, 20 and 18 to their names; any other value,
     * including 515, throws IllegalArgumentException.
     */
    public static String getSeverityMapping(int severity) {

       switch (severity) {
        case 25:
            return "critical";

        case 20:
            return "warning";

        case 18:
            return "information";

        default:
            throw new IllegalArgumentException("Invalid Severity State");

        }

    }

    /**
     * The match is exact and case-sensitive, so "High" throws IllegalArgumentException, and a null
     * argument fails on the first equals call. It returns 1, 2 or 3, the values getImportanceText
     * accepts.
     */
    public static int getImportanceVal(String importance) {
       if (importance.equals("high"))
            return 1;
        if (importance.equals("normal"))
            return 2;
        if (importance.equals("low"))
            return 3;
        else
            throw new IllegalArgumentException("Invalid Importance State");
    }

    /**
     * Inverse of getImportanceVal: 1, 2 and 3 map to the RISK_HIGH, RISK_NORMAL and RISK_LOW
     * bundle strings, and any other number throws IllegalArgumentException.
     */
    public static String getImportanceText(int importanceVal, Locale locale) {

        ResourceBundle bundle = ResourceBundle.getBundle(
            PolicyJspMsg.class.getName(), locale);

        switch (importanceVal) {

        case 1:
            return bundle.getString("RISK_HIGH");

        case 2:
            return bundle.getString("RISK_NORMAL");

        case 3:
            return bundle.getString("RISK_LOW");

        default:
            throw new IllegalArgumentException("Invalid Importance State");

        }

    }

    /**
     * Runs the PolicyRuleDisplayName query on a connection taken from the request's
     * ConnectionService and returns the first row's value. When no row matches, or any exception
     * occurs, the result stays a single space, never null, so callers can print it directly.
     */
    public static String getPolicyRuleDisplayName(PageInfo pageInfo, Locale locale, String policyRule,
                                                String policyTargetType)
    {
        OracleConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String policyRuleDisplayName = " ";
        try {
            // The connection is obtained here and released in the finally block, which also runs
            // on the early returns in the catch blocks.
            conn = (OracleConnection) getConnection(pageInfo);
            stmt = conn.prepareStatement(PolicyRuleDisplayName);
            stmt.setString(1, locale.getLanguage());
            // getCountry turns an empty country into a single space, which keeps this bind aligned
            // with the space-padded country codes the query uses for the English fallback.
            stmt.setString(2, getCountry(locale));
            stmt.setString(3, policyRule);
            stmt.setString(4, policyTargetType);
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                policyRuleDisplayName= rs.getString(1);
            }
        }
        catch (SQLException e) {
            logException(e);

            return policyRuleDisplayName;

        }
        catch (Exception e) {
            logException(e);

            return policyRuleDisplayName;

        }
        finally {
            JDBCUtil.close(conn, stmt, rs);
        }
        return policyRuleDisplayName;
    }
    /**
     * Renders the whole stack trace into a string and logs it as one error entry in the
     * em.ecm.policy.util category. The 1000-character buffer is only an initial capacity and grows
     * for longer traces.
     */
    protected static void logException(Throwable t) {
      //Get stack trace
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));

      //Log
        logger.error(stack.toString());
    } // end of logException(Throwable t)

    //Returns targets timezone region value
    public static String getTargetTimezoneRegion(
        OracleConnection conn ,
        String targetName,
        String targetType)
    {
        // The caller owns conn: only the statement and result set are closed in finally, so the
        // connection can be reused after this call. The method returns null when the target has no
        // row or the query fails.
        ResultSet rset = null;
        PreparedStatement stmt = null;
        String timezone_region = null;

        try
        {
            stmt = conn.prepareStatement(TimezoneRegion);
            stmt.setString(1, targetName); //target_name
            stmt.setString(2, targetType); //target_type

            rset = stmt.executeQuery();
            if (rset != null && rset.next())
            {
                timezone_region = rset.getString(1);
            }
        }
        catch (SQLException e)
        {
            logException(e);
            return timezone_region;
        }
        catch (Exception e)
        {
            logException(e);
            return timezone_region;
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
        return timezone_region;
    }

    /**
     * Looks up the ConnectionService registered in the servlet context under its class name and
     * asks it for a connection tied to this request. The caller must close the connection, as
     * getPolicyRuleDisplayName does through JDBCUtil.close. A non-Oracle connection would fail on
     * the cast.
     */
    public static Connection getConnection(PageInfo pageInfo) throws SQLException
    {
       ServletContext context = pageInfo.getServletContext();
       ConnectionService connSrv =
       (ConnectionService)ServiceUtil.getService(
        context, ConnectionService.class.getName());
        return (OracleConnection)connSrv.getConnection(pageInfo.getServletRequest());
    }

    /**
     * Each call runs one timezone-region query on the given connection before formatting, so
     * callers that format many dates for one target can read the region once and use the
     * three-argument overload.
     */
    public static String getFormattedDate(String rawData, Locale locale, Connection conn,
        String target,String type)
    {
        String region = getTargetTimezoneRegion((OracleConnection)conn, target, type);
        return getFormattedDate(rawData,locale,region);
    }

    /**
     * Null or empty input is returned unchanged. Anything else must be in JDBC timestamp escape
     * form, yyyy-mm-dd hh:mm:ss with optional fractional seconds, or Timestamp.valueOf throws
     * IllegalArgumentException, which is not caught here.
     */
    public static String getFormattedDate(String rawData, Locale locale,
        String region)
    {
        String data = rawData;
        if (rawData == null || rawData.length() == 0)
        {
            return data;
        }
        // Convert to Timestamp and use new routine
        Timestamp timeStamp = Timestamp.valueOf(rawData);
        data = getFormattedDate(timeStamp, locale, region);
        return data;
    }

    public static String getFormattedDate(Timestamp timeStamp, Locale locale,
        String region)
    {
        // Passes false for NLSUtil's showDateWOTime flag; the four-argument NLSUtil call is used
        // only here.
        boolean showDateWOTime = false;
        return NLSUtil.getFormattedDateWithTZ(locale, timeStamp, region,
            showDateWOTime);
    }

    /**
     * Uses the server JVM's default time zone ID as the region, not the target's region.
     */
    public static String getFormattedDate(String rawData, Locale locale)
    {
        String timezone = TimeZone.getDefault().getID();
        return getFormattedDate(rawData, locale, timezone);
    }
    /**
     * Interprets the value as milliseconds since the epoch and formats it in the server's default
     * zone with NLSUtil's three-argument variant, which takes no showDateWOTime flag.
     */
    public static String getFormattedDate(long timeInMilliSecs, Locale locale)
    {
        String timezone = TimeZone.getDefault().getID();
        Timestamp timeStamp = new Timestamp(timeInMilliSecs);
        String data = NLSUtil.getFormattedDateWithTZ(locale, timeStamp,
            timezone);
        return data;
    }

    public static String checkNull(String data)
    {
        // Lets JSP code print a possibly null string without a null check; getResultSetString
        // relies on it so column values come back as "" instead of null.
        return ((data == null)? "" : data);
    }

    /**
     * Returns the epoch timestamp (0 ms) in three cases: a null result set, a SQL NULL in the
     * named column, and any Throwable from the read, such as an unknown column. Callers therefore
     * never get null, but they cannot tell a real epoch value from a missing one.
     */
    public static Timestamp getNonNullTimestamp(ResultSet rset, String colName)
    {
        Timestamp value = new Timestamp(0);

        try
        {
            if (rset != null)
            {
                value = rset.getTimestamp(colName);
                if (value == null)
                {
                    value = new Timestamp(0);
                }
            }
        }
        catch (Throwable e)
        {
        }
        return value;
    }

    /**
     * Same fallback rules as the column-name overload, but it reads by 1-based column index.
     */
    public static Timestamp getNonNullTimestamp(ResultSet rset, int colIdx)
    {
        Timestamp value = new Timestamp(0);

        try
        {
            if (rset != null)
            {
                value = rset.getTimestamp(colIdx);
                if (value == null)
                {
                    value = new Timestamp(0);
                }
            }
        }
        catch (Throwable e)
        {
        }
        return value;
    }

    /**
     * viewType must not be null, because equals is called on it. VIEWSETTINGS routes to the
     * settings page and adds target, ctxType and caller (caller even if null); any other value
     * routes to the rule page and adds caller only when it is non-null. The viewType itself
     * becomes the event property.
     */
    public static String getViewRuleDest(HttpServletRequest request, String policyRule,
        String targetType, String targetName, String ctxType, String viewType, String caller)
    {
        String pageName = null;

        // For the settings view a null ctxType would otherwise be stored as a null map value; it
        // is replaced with an empty string first.
        if (ctxType == null)
        {
            ctxType = "";
        }

        if (viewType.equals(RuleViewType.VIEWSETTINGS)) {
            pageName = "/ecm/policy/policyViewSettings";
        } else {
            pageName = "/ecm/policy/policyViewRule";
        }
        HashMap props = new HashMap();
        props.put("pageName", pageName);
        props.put("rule", policyRule);
        props.put("type", targetType);

        if (viewType.equals(RuleViewType.VIEWSETTINGS)) {

            props.put("caller", caller);
            props.put("target", targetName);
            props.put("ctxType", ctxType);
        } else if (caller != null) {
            props.put("caller", caller);
        }

        props.put("event", viewType);


        // substring(1) drops the leading slash for the context-relative path, while the pageName
        // property keeps it.
        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName.substring(1)), props, null);
        return redirectURL;
    }

    /**
     * The path has no leading slash, so it is used as is. With init true the wizard is reset and
     * opened with the doEditRule event; with init false only pageName and policyGuid are sent.
     */
    public static String getEditPolicyWizardDest(HttpServletRequest request, String policyGuid, boolean init)
    {
        String pageName = "ecm/policy/wizard/wizardDetails";
        HashMap props = new HashMap();

        if (init) {

            props.put("initWizard", "true");
            props.put("event", "doEditRule");
        }

        props.put("pageName", pageName);
        props.put("policyGuid", policyGuid);

        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName), props, null);
        return redirectURL;
    }

    /** delete ok returns to tab pages - pass in caller url */
    public static String getDeleteConfirmUrl(PageInfo pageInfo, String returnPage, String tType)
    {
        // The returnPage value travels as the caller property, so the confirmation page can send
        // the user back to the tab that started the delete.
        String pageName = "/ecm/policy/policyConfirmation";
        HashMap props = new HashMap();

        props.put("caller", returnPage);
        props.put("type", tType);

        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(pageInfo.getServletRequest(), pageName.substring(1)), props, null);

        return redirectURL;
    }

    /** add policies check confirmation
     * OK returns to page where add policies checks performed */
    public static String getConfirmUrl(PageInfo pageInfo, String caller, String ipContext)
    {
        // request is read here but the URL below calls pageInfo.getServletRequest() again, which
        // passes the same request.
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = "/ecm/policy/policyConfirmation";
        // The caller property is always the policy add-policies page. The caller argument only
        // decides addContext, and it must be non-null because equals is called on it.
        String returnPage = POLICY_ADD_POLICIES_PAGE;

        HashMap props = new HashMap();
        props.put("caller", returnPage);
        // ipContext is passed under the ipMsgID key for the confirmation page to pick up.
        props.put("ipMsgID", ipContext);

        if (caller.equals(PolicyJspUtil.TEMPLATE_ADD_POLICIES_PAGE)) {
            props.put("addContext", "template");
        } else {
            props.put("addContext", "target"); // default
        }

        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(pageInfo.getServletRequest(), pageName.substring(1)), props, null);

        return redirectURL;
    }

    /**
     * Each optional argument becomes a property only when it is non-null and non-empty, so the
     * settings page never receives blank keys. pageName and event are always set, and event may be
     * null.
     */
    public static String getViewSettingsDest(HttpServletRequest request, String policyGuid, String policyRule,
        String targetType, String templateTargetType, String target, String templateName, String ctxType,
        String mode, String event)
    {
        String pageName = "/ecm/policy/policyViewSettings";
        HashMap props = new HashMap();
        if (target != null && target.length() > 0) {
            props.put("target", target);
        }
        if (targetType != null && targetType.length() > 0) {
            props.put("type", targetType);
        }
        if (ctxType != null && ctxType.length() > 0) {
            props.put("ctxType", ctxType);
        }
        if (templateName != null && templateName.length() > 0) {
            props.put("templateName", templateName);
        }
        if (templateTargetType != null && templateTargetType.length() > 0) {
            props.put("templateTargetType", templateTargetType);
        }
        if (mode != null && mode.length() > 0) {
            props.put("mode", mode);
        }
        if (policyRule != null && policyRule.length() > 0) {
            props.put("rule", policyRule);
        }
        if (policyGuid != null && policyGuid.length() > 0) {
            props.put("policyGuid", policyGuid);
        }
        props.put("pageName", pageName);
        props.put("event", event);

        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName.substring(1)), props, null);
        return redirectURL;
    }

    /**
     * caller, policyGuid, rule and event are always put, even when null. The target, type,
     * context, template and mode values are added only when they are non-empty, following
     * getViewSettingsDest.
     */
    public static String getEditSettingsDest(HttpServletRequest request, String policyGuid, String policyRule,
        String targetType, String targetName, String ctxType, String templateTargetType, String templateName,
        String mode, String returnPage, String event)
    {
        String pageName = "/ecm/policy/policyEditSettings";
        HashMap props = new HashMap();
        props.put("caller", returnPage);

        props.put("policyGuid", policyGuid);
        props.put("rule", policyRule);
        if (targetName != null && targetName.length() > 0) {
            props.put("target", targetName);
        }
        if (targetType != null && targetType.length() > 0) {
            props.put("type", targetType);
        }
        if (ctxType != null && ctxType.length() > 0) {
            props.put("ctxType", ctxType);
        }
        if (templateTargetType != null && templateTargetType.length() > 0) {
            props.put("templateTargetType", templateTargetType);
        }
        if (templateName != null && templateName.length() > 0) {
            props.put("templateName", templateName);
        }
        if (mode != null && mode.length() > 0) {
            props.put("mode", mode);
        }
        props.put("event", event);

        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName.substring(1)), props, null);
        return redirectURL;
    }

    /**
     * Builds the bare violations-tab URL with no properties; the props map created here is never
     * filled or passed.
     */
    public static String getDefaultViolationsDest(HttpServletRequest request)
    {
        String pageName = "ecm/policy/policyViolations";
        HashMap props = new HashMap();
        // get url
        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName), null, null);
        return redirectURL;
    }

    /**
     * The event, the time period of 7 and the target type are written straight into the page
     * string instead of going through the property map, so targetType is appended exactly as
     * given.
     */
    public static String getDefaultViolationsDest(HttpServletRequest request, String targetType)
    {
        String pageName = "ecm/policy/policyViolations?event=doSearch&viol_timeperiod=7&type=" + targetType;
        HashMap props = new HashMap();
        // get url
        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName), null, null);
        return redirectURL;
    }

    /**
     * Returns null when any argument is null. Otherwise it prefers the URL generator registered
     * for the target type, and falls back to the generic target homepage with the target and type
     * properties and an event=doLoad query parameter.
     */
    public static String getTargetDest(PageInfo pageInfo, String targetName, String typeName)
    {
        if (pageInfo == null || targetName == null || typeName == null)
        {
            return null;
        }

        String retUrl = null;

        // Get Integration Manager
        IntegrationManager im = IntegrationManager.getInstance(pageInfo.getServletContext());

        // Get URLGenerator for typeName
        URLGenerator ug = im.getTargetURLGenerator(typeName);

        // Set Parameters map
        Map paramsMap = new HashMap(2);
        paramsMap.put("target", targetName);
        paramsMap.put("type", typeName);

        // get url
        if (ug != null)
        {
            // use URLGenerator
            ug.setEncodeCharacter(true);
            // For EM2Go requests the generated link is rewritten through Em2goUtil so it points
            // into the EM2Go application; other requests use the generator's URL unchanged.
            if (EMServletUtil.isEm2goApp(pageInfo.getServletRequest()))
            {
                // Adding for EM2Go app
                String url = ug.getURL(pageInfo.getServletContext(), pageInfo.getServletRequest(), paramsMap);
                retUrl = Em2goUtil.getEm2goPathForLink(url);
            }
            else
            {
                retUrl = ug.getURL(pageInfo.getServletContext(), pageInfo.getServletRequest(), paramsMap);
            }
        }
        else
        {
            // use default URL
            HashMap queryParams = new HashMap(1);
            queryParams.put("event", "doLoad");
            retUrl = URLUtil.getURL(ServletUtil.getServletContextPath(pageInfo.getServletRequest(), "target/homepage"),
                paramsMap, queryParams);
        }

        return retUrl;
    }

    /**
     * returnPage is used as the path without removing a first character, so it must already be
     * context-relative without a leading slash, like the constants above. type, target and ctxType
     * are always sent, even when null.
     */
    public static String setCancelDestTarget(PageInfo pageInfo, String type, String target,
            String ctxType, String returnPage)
       {
        String pageName = returnPage;
        HashMap props = new HashMap();

        props.put("type", type);
        props.put("target", target);
        props.put("ctxType", ctxType);

        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(pageInfo.getServletRequest(), pageName), props, null);
        return redirectURL;

    }

    /**
     * templateTargetType and mode are always sent. target and templateName are added only when
     * non-empty, so the cancel URL matches the one built by setRetDestTemplate.
     */
    public static String setCancelDestTemplate(PageInfo pageInfo, String templateTargetType,
        String target, String templateName, String mode, String returnPage)
    {
        String pageName = returnPage;
        HashMap props = new HashMap();

        props.put("templateTargetType", templateTargetType);
        if (target != null && target.length() > 0) {
            props.put("target", target);
        }
        if (templateName != null &&  templateName.length() > 0) {
           props.put("templateName", templateName);
        }
        props.put("mode", mode);

        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(pageInfo.getServletRequest(), pageName), props, null);
        return redirectURL;
    }


    public static String getViewJobDest(PageInfo pageInfo, String targetType, String targetName, String jobId,
        String returnURL)
    {
        // To Do
        return null;
    }

    /**
     * Points at the job run details page for one execution ID. The fixed ctxSummary context and
     * CAPolicyViolation integrator context are sent with every call.
     */
    public static String getViewJobStatusDest(HttpServletRequest request, String execId)
    {
        HashMap props = new HashMap();
      String pageName = "jobs/runDetails";
        props.put("ctxType","ctxSummary");
        props.put("execId", execId);
        props.put("integratorsAppContext", "CAPolicyViolation");

      String redirectURL = URLUtil.getURL(
      ServletUtil.getServletContextPath(request, pageName), props, null);
        return redirectURL;
    }

    /**
     * pageName must begin with one character to drop, normally a slash, because substring(1)
     * removes it; an empty pageName throws StringIndexOutOfBoundsException. rule is omitted when
     * ruleName is null, while event is always sent.
     */
    public static String getAssociationsDest(HttpServletRequest request, String ruleName,
                                            String pageName, String event) {

      HashMap props = new HashMap();
      if (ruleName != null) {
        props.put("rule", ruleName);
      }
      props.put("event", event);
      String redirectURL = URLUtil.getURL(
      ServletUtil.getServletContextPath(request, pageName.substring(1)), props, null);
      return redirectURL;
    }

    /**
     * Target, type, rule and policy GUID are always sent. showExempted is added only when
     * non-null, so the details page can fall back to its own default.
     */
    public static String getViolDetailsDest(PageInfo pageInfo, String policyRule,
        String policyGuid, String targetType, String targetName, String showExempted) {

      HttpServletRequest request = pageInfo.getServletRequest();

      String pageName = "/ecm/policy/policyViolDetails";
      HashMap props = new HashMap();
      props.put("target", targetName);
      props.put("type", targetType);
      props.put("pageName", pageName);
      props.put("rule", policyRule);
      props.put("policyGuid", policyGuid);
      if (showExempted != null) {

        props.put("showExempted", showExempted);
      }
      props.put("event", "policyViolDetails");

      String redirectURL = URLUtil.getURL(
          ServletUtil.getServletContextPath(pageInfo.getServletRequest(), pageName.substring(1)), props, null);
      return redirectURL;
    }


    /**
     * Returns a three-element array: the violation count as text, the severity icon path prefixed
     * with the request's context path, and the localized severity label. Database errors are
     * logged, not thrown, so the array is always built.
     */
    public static String[] getRollupViolationInfo(HttpServletRequest request, ServletContext context,
                                                  String targetName, String targetType, String categoryName) {
       OracleConnection conn = null;
       PreparedStatement stmt = null;
       ResultSet rs = null;

       // If the query fails or returns no row, these starting values are the ones reported: a
       // count of 0 and severity level 15.
       int violationCount = 0;
       int severityLevel = 15;

       try{
           conn = TrackUtilities.getConnection(context, request);
           stmt = conn.prepareStatement(null);
           stmt.setString(1, targetName);
           stmt.setString(2, targetType);
           stmt.setString(3, categoryName);
           rs = stmt.executeQuery();

           if (rs != null && rs.next()) {
                violationCount = rs.getInt(1);
                severityLevel = rs.getInt(2);
           }

       }
       catch (SQLException e) {
         logException(e);
       }
       catch (Exception e) {
         logException(e);
       }
       finally {
           JDBCUtil.close(conn, stmt, rs);
       }

       // The icon and label are computed after the connection is closed and use the client locale
       // from NLSUtil. An unknown-severity value of 515 would use the policy-specific icon and
       // text.
       String contextPath = request.getContextPath();
       String severityImage = contextPath + PolicyJspUtil.getSeverityImage(severityLevel);
       String severityShortDesc = PolicyJspUtil.getSeverityText(severityLevel,
                                                            NLSUtil.getClientLocale(request));

       return new String[] {new Integer(violationCount).toString(), severityImage, severityShortDesc};

    }
    /**
     * findColumn throws SQLException for an unknown column name, and that case, like a SQL NULL,
     * yields "". Only SQLException is caught.
     */
    public static String getResultSetString(ResultSet rset, String colName)
    {
        String value = "";

        try
        {
            int colIndex = rset.findColumn(colName);
            value = PolicyJspUtil.checkNull(rset.getString(colIndex));
        }
        catch (SQLException e)
        {
        }
        return value;
    }


    /**
     * Fills seven slots: language, country, language, country, target type and metaVer twice.
     * Every value except the type wildcard is wrapped in double quotes. The language and country
     * pair appears twice, one pair for each message lookup in the consuming query.
     */
    public static String[] getLocaleBindParameterswMetaVer(HttpServletRequest request,
                String targetType, String metaVer) {
            String[] params = new String[7];
            Locale locale = NLSUtil.getClientLocale(request, 1);

            String country = getCountry(locale);

            // populate both message params with given language
            // country switches to " " if not present

            params[0] = "\"" + locale.getLanguage() + "\"";
            params[1] = "\"" + country + "\"";
            params[2] = "\"" + locale.getLanguage() + "\"";
            params[3] =  "\"" + country + "\"";

            // if type is unknown, replace with % - no risk of user entering it
            if (targetType != null && targetType.length() != 0) {
                params[4] = "\"" + targetType + "\"";

            } else {
                // An empty or null type becomes a bare, unquoted % so the slot matches every type;
                // as the existing comment notes, a user-entered type cannot produce this value
                // because entered types are always quoted.
                params[4] =  "%";
            }

            params[5] = "\"" + metaVer + "\"";
            params[6] = "\"" + metaVer + "\"";
            return params;
    }


    /**
     * Same first five slots as the metaVer variant, without the two metaVer entries. For example,
     * a client locale of French with no country gives "fr", " ", "fr", " " (each quoted), followed
     * by the quoted type or %.
     */
    public static String[] getLocaleBindParameters(HttpServletRequest request,
        String targetType)
    {
        Locale locale = NLSUtil.getClientLocale(request, 1);
        String country = getCountry(locale);
        String params[] = new String[5];

        params[0] = "\"" + locale.getLanguage() + "\"";
        params[1] = "\"" + country + "\"";
        params[2] = "\"" + locale.getLanguage() + "\"";
        params[3] =  "\"" + country + "\"";

        // if type is unknown, replace with % - no risk of user entering it
        if (targetType != null && targetType.length() != 0) {
            params[4] = "\"" + targetType + "\"";
        } else {
            params[4] =  "%";
        }
        return params;
    }

    /**
     * Same five leading slots as the two-argument overload, plus slot 5, which holds the guids
     * array itself. Slot 5 stays null when guids is null or empty, so the array length is always
     * 6.
     */
    public static Object[] getLocaleBindParameters(HttpServletRequest request,
        String targetType, String[] guids)
    {
        Locale locale = NLSUtil.getClientLocale(request, 1);
        String country = getCountry(locale);
        Object[] params = new Object[6];

        params[0] = "\"" + locale.getLanguage() + "\"";
        params[1] = "\"" + country + "\"";
        params[2] = "\"" + locale.getLanguage() + "\"";
        params[3] =  "\"" + country + "\"";

        // if type is unknown, replace with % - no risk of user entering it
        if (targetType != null && targetType.length() != 0) {
            params[4] = "\"" + targetType + "\"";
        } else {
            params[4] =  "%";
        }

        // add guids
        if(guids != null && guids.length > 0) {
            params[5] = guids;
        }

        return params;

    }

    /**
     * populated true means a search ran and found nothing, giving NO_RESULTS_FOUND; false means no
     * search has been run yet, giving NO_SEARCH_CONDUCTED.
     */
    public static String getSearchAltText(boolean populated, Locale locale)
    {
        ResourceBundle bundle  = ResourceBundle.getBundle(
            PolicyJspMsg.class.getName(), locale);
        if (populated) {
            return  bundle.getString("NO_RESULTS_FOUND");
        } else {
            return bundle.getString("NO_SEARCH_CONDUCTED");
        }
    }

    /**
     * Only -1 counts as an empty result here; a count of 0 posts no message. The message is shown
     * as INFO, not as an error.
     */
    public static void checkEmptyResults(HttpServletRequest request, int numRowsRetrieved)
    {
        if (numRowsRetrieved == -1) {

            ResourceBundle rb = ResourceBundle.getBundle(
            PolicyJspMsg.class.getName(), NLSUtil.getClientLocale(request));
            Hashtable errors = new Hashtable();
            String titleText = rb.getString("TITLE_SEARCH");
            String mainText = rb.getString("MSG_NORESULTS");
            setMessageBox(titleText, mainText,request,PolicyJspUtil.MessageType.INFO);
        }
    }

    /**
     * The first call reads the configured limit from SearchUtil and caches it in the static field;
     * later calls return the cached value without looking at pageInfo.
     */
    private static int getMaxRowCnt(PageInfo pageInfo) {

      // get max rows for search or reports
      // if not set, get from config file
      if (m_maxNumRows == -1) {

      int maxNumRows = SearchUtil.getMaxNumRows(pageInfo.getServletContext());
      m_maxNumRows = maxNumRows--;
    }
    return m_maxNumRows;
  }

    /**
     * The test is >=, so reaching the limit counts as exceeding it: with a limit of 500, exactly
     * 500 rows returns true and posts the MAX_ROWS info box. The main text comes from SearchUtil's
     * standard max-rows message.
     */
    public static boolean checkExceededMaxRows(PageInfo pageInfo, int numRowsRetrieved)
    {
      boolean isExceeded = false;
      int maxNumRows = getMaxRowCnt(pageInfo);

      if (numRowsRetrieved >= maxNumRows ) {

          HttpServletRequest request = pageInfo.getServletRequest();
          ResourceBundle rb = ResourceBundle.getBundle(
              PolicyJspMsg.class.getName(), NLSUtil.getClientLocale(request));
          isExceeded = true;
          String titleText = rb.getString("MAX_ROWS");
          String mainText = SearchUtil.getMaxRowsExceededMsg(pageInfo.getServletContext(),
              request, (String)null);
          Hashtable errors = new Hashtable();
          setMessageBox(titleText,mainText,request,PolicyJspUtil.MessageType.INFO);
      }
      return isExceeded;
    }

    /**
     * Does nothing for a null or empty table. Without a type key the entries are shown as an
     * error. With one, the key is removed from the caller's table, so it is not rendered as a
     * message line, and the entries are shown as INFO whatever the type value was.
     */
    public static void setInlineMessage(Hashtable errors, HttpServletRequest request)
    {
       if (errors == null || errors.isEmpty()) {
            return;
        }
        String type = (String)errors.get("type");
        if (type == null) { // default case
          setErrorMessage(errors, request);
        } else {
          errors.remove("type");
          setMessageBox(errors, request, PolicyJspUtil.MessageType.INFO);
        }
   }
    /**
     * Convenience form that always uses the ERROR message type.
     */
    public static void setErrorMessage(String titleText, String mainText, HttpServletRequest request)
    {
        setMessageBox(titleText, mainText, request, PolicyJspUtil.MessageType.ERROR);
    }

    /**
     * Null title or main text is left out because Hashtable rejects null values with a
     * NullPointerException.
     */
    public static void setMessageBox(String titleText, String mainText, HttpServletRequest request, String msgType)
    {
        Hashtable hshTable = new Hashtable();
        if (titleText != null) {
            hshTable.put("titleText", titleText);
        }
        if (mainText != null) {
            hshTable.put("mainText", mainText);
        }
        setMessageBox(hshTable, request, msgType);
    }

    public static void setErrorMessage(Hashtable errors, HttpServletRequest request)
    {
        setMessageBox(errors, request, PolicyJspUtil.MessageType.ERROR);
    }

    /**
     * The request holds a single msgType attribute, so a later call in the same request replaces
     * the type of an earlier one, while EcmUtil adds the new entries to the request's errors.
     */
    public static void setMessageBox(Hashtable errors, HttpServletRequest request, String msgType)
    {
        String type = msgType;
        request.setAttribute("msgType", type);
        EcmUtil.addErrorsToRequest(request, errors);
    }

    /**
     * Keeps the target name filter in step when switching search modes. SCPESI copies the advanced
     * value into the simple filter, SCPEA copies the simple value into the advanced filter, and
     * any other event changes nothing. Both values are read before either is written. event must
     * not be null.
     */
    public static void preserveSimpleAdvancedTargetName(SearchBean sb, String event) {
      // simple search

        String targetName = sb.getFilterValue("LBL_TARGETNAME");
        // advanced search
        String targetName2 = sb.getFilterValue("TARGETNAME2");

        if (event.equals("SCPESI")) {
            sb.setFilterValue("LBL_TARGETNAME", targetName2);
        } else if (event.equals("SCPEA")) {
            sb.setFilterValue("TARGETNAME2", targetName);
        }
    }

    /** Get a numeric search filter, returns null if not active */
    public static String getNumericFilterValue(SearchBean sb, String filterId)
        throws NumberFormatException
    {
     // Returns the raw, untrimmed filter text, not the parsed number. Parsing only validates the
     // text: "12.5" or "1e3" pass, "abc" throws NumberFormatException to the caller, and blank
     // text is returned without a check.
     String value = null;
        Filter f = sb.getDescriptor().getFilter(filterId);
        if (f != null && sb.filterIsActive(f)) {
            value = f.getValue(sb);
            if (value != null && value.trim().length() > 0 ) {
                Float floatValue = Float.parseFloat(value.trim()); //Validate input
            }
        }
        return value;
    }

    /** Get a search filter, returns null if not active */
    public static String getStringFilterValue(SearchBean sb, String filterId)
    {
     // Returns null when the descriptor has no filter with this ID, or when the filter is not
     // active in this search bean.
     String value = null;
        Filter f = sb.getDescriptor().getFilter(filterId);
        if (f != null && sb.filterIsActive(f)) {
          value = f.getValue(sb);
        }
      return value;
    }

    /**
     * Group-like targets are keyed only by groupName, with no type. Other targets get target and
     * type. severityType is added only when severityLevel is non-null.
     */
    public static HashMap getPolicyURLMap(String targetName, String targetType, String severityLevel,
                                          boolean parentPlusMembersCount) {
        HashMap urlMap = new HashMap();
        if (parentPlusMembersCount) {
           urlMap.put("groupName", targetName);
        } else {
          // not a core supported metric
          urlMap.put("target", targetName);
          urlMap.put("type", targetType);
        }

        if (severityLevel != null) {
          urlMap.put("severityType", severityLevel);
        }
      return urlMap;
    }

    /**
     * Treats groups, systems, rac_database (in any letter case) and composite targets as
     * parent-plus-members targets; the || chain stops at the first check that is true.
     */
    public static HashMap getPolicyURLMap(HttpServletRequest request, String targetName, String targetType,
                                          String severityLevel) {

        boolean parentPlusMembersCount = TargetUtil.isGroup(request, targetType) ||
        TargetUtil.isSystem(request, targetType) ||
        targetType.equalsIgnoreCase("rac_database") ||
        TargetUtil.isComposite(request, targetType);

        return getPolicyURLMap(targetName, targetType, severityLevel, parentPlusMembersCount);
     }

    /**
     * Builds the same properties as getPolicyURLMap, asks the POLICY_VIOLATIONS page generator for
     * the URL, and adds the doSearch event as a literal suffix so the violations page runs its
     * search on arrival.
     */
    public static String getPolicyViolUrl(HttpServletRequest request, ServletContext context,
                                          String targetName, String targetType, String severityLevel,
                                          boolean parentPlusMembersCount)
   {
    HashMap props = new HashMap();

    if (parentPlusMembersCount) {
       props.put("groupName", targetName);
    } else {
      // not a core supported metric
      props.put("target", targetName);
      props.put("type", targetType);
    }

    if (severityLevel != null) {
        props.put("severityType", severityLevel);
    }

    IntegrationManager im = IntegrationManager.getInstance(context);
    URLGenerator ug = im.getPageURLGenerator("POLICY_VIOLATIONS");
    StringBuffer url = new StringBuffer(200);
    url.append(ug.getURL(context, request, props));
    url.append("&event=");
    url.append("doSearch");

    return url.toString();
  }


    /**
     * Uses the same four checks as the HttpServletRequest overload of getPolicyURLMap, in a
     * different order; the result is the same because they are joined by ||.
     */
    public static String getPolicyViolUrl(HttpServletRequest request, ServletContext context,
                                          String targetName, String targetType, String severityLevel) {

        boolean parentPlusMembersCount = TargetUtil.isGroup(request, targetType) ||
        TargetUtil.isSystem(request, targetType) ||
        TargetUtil.isComposite(request, targetType) ||
        targetType.equalsIgnoreCase("rac_database");
        return getPolicyViolUrl(request, context, targetName, targetType, severityLevel,
                                parentPlusMembersCount);

    }

    /**
     * Removes one name=value pair and keeps the remaining pairs joined by &. A later &name= match
     * is preferred over a leading name=, and only that first match is removed. A name that is not
     * present returns the string unchanged.
     */
    public static String removeQueryParam(String queryString,
                                          String paramName) {
    // Given a origQueryString, remove name=value pair if found and reformat query string
      String qsNew = queryString;                // Holds a copy of the query string for modification/return
      String part1;                         // Holds part of the query string up to the param name
      String part2;                         // Holds part of query string from param name to the end
      int paramEnd;                         // Used to break up the query string into parts.

      // Searching for "&name=" rather than "name" stops a longer name such as "ab" from matching a
      // search for "b".
      int paramIndex = qsNew.indexOf("&" + paramName + "=");

      // check if param is first parameter
      if (-1 == paramIndex) {
        paramIndex = qsNew.startsWith(paramName + "=") ? 0 : -1;
      }

      if (-1 != paramIndex) {
          part1 = qsNew.substring(0, paramIndex); //Just get it for concatenation at the end
          part2 = qsNew.substring(paramIndex);

          /*
           * Find the first ampersand after part2
           * Truncate the second half of the query string at that spot
           */
          paramEnd = part2.substring(1).indexOf("&");
          if (-1 == paramEnd) {
            // When the pair runs to the end of the string, paramEnd covers all of it, so part2
            // becomes empty; for example removing b from "a=1&b=2" leaves "a=1".
            paramEnd = part2.substring(1).length();
          }
          part2 = part2.substring(paramEnd + 1);
          // When the removed pair was the first one, the rest starts with & and that & is dropped:
          // removing b from "b=2&c=3" gives "c=3", and removing it from "b=2" gives "".
          qsNew = part1 + ((0 == paramIndex && 0 < part2.length()) ? part2.substring(1) : part2);
      }

      return qsNew;
    }

    /**
     * A locale with no country returns a single space instead of an empty string, so the value
     * matches the space-padded country codes the message lookups bind against.
     */
    public static String getCountry(Locale locale)
    {
        String country = locale.getCountry();
        if ("".equals(country)) {
            country = " ";
        }
        return country;
    }

    /**
     * Get the Locale date tool tip
     */
    public static String getLocaleDateTip(HttpServletRequest request) {

        String retTip = "";
        String tip = null;

        // String corresponding to the short date Locale.ENGLISH format
        String defDateStr = "12/15/02"; // use 02 for year, single digits for month

        // Get the local
        Locale locale = NLSUtil.getClientLocale(request, 2);

        // Default text for translate doesn't contain the short Locale date Locale.ENGLISH format
        tip = EcmUIUtil.getResourceString(request,
            "oracle.sysman.resources.eml.ecm.sc.SearchMsg", "DEFAULT_TIP", null);

        try {

            // Parse the date
            Date defDate = toShortDate(defDateStr, Locale.ENGLISH);

            // Translate the date
            String transDate = DateFormat.getDateInstance(DateFormat.SHORT, locale).format(defDate);

            // Parameterize the translated date
            Object tipargs[] = new Object[1];
            tipargs[0] = transDate;
            retTip = MessageFormat.format(tip, tipargs);

      }
      catch (Exception e) {
        // do nothing
      }

      return retTip;
    } // end of getLocaleDateTip()

    /**
     * Convert Locale.ENGLISH string representation to a date object
     */
    public static Date  toShortDate(String arg, Locale locale) {

        Date dateObj = new Date();

        // Guard against an empty string
        if ((arg!=null) && (arg.length() > 0 ) ) {
            try
            {
                DateFormat client_df = DateFormat.getDateInstance(DateFormat.SHORT,
                    locale);
                dateObj=client_df.parse(arg);
            }
            catch(Exception e)
            {
                //Do nothing - return current time
            }
        }

        return dateObj;
    }// end of toShortDate(String arg, Locale locale)

    /**
     * Uses the raw request locale rather than NLSUtil's client locale. It stores the title and
     * text under errorTable for error.jsp and returns a forward to that page.
     */
    public static PageForward getCacheExpiredPage(HttpServletRequest request)
    {
        ResourceBundle rb = ResourceBundle.getBundle(
            PolicyJspMsg.class.getName(), request.getLocale());

        Hashtable errorTable = new java.util.Hashtable();
        errorTable.put("titleText", rb.getString("ERROR"));
        errorTable.put("mainText", rb.getString("PAGE_EXPIRED"));
        request.setAttribute("errorTable", errorTable);
        return  new PageForward("error.jsp",
                                false);
    }

    /**
     * Null stays null. JSP URLs are percent-encoded as UTF-8. Other values use the page-property
     * encoding from PageUtil, then its path-info workaround, so they can sit inside a path.
     */
    public static String encodePageProperty (String value, boolean isUrlForJsp)
    {
        if (value == null)
            return null;

        if (isUrlForJsp)
            return URLUtil.encode(value, "UTF-8");

        StringBuffer encodedValue = new StringBuffer();

        PageUtil._appendPagePropertyEncodedForm(encodedValue, value, true);

        return PageUtil.__encodePathInfoWorkaround(encodedValue.toString());
    }

    /**
     * Builds the same URL as the one-argument getDefaultViolationsDest; props is created but not
     * passed.
     */
    public static String getTabViolationsDest(HttpServletRequest request)
    {
        HashMap props = new HashMap();
        String pageName = "ecm/policy/policyViolations";
        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName), null, null);
        return redirectURL;
    }

    /**
     * The doSearch event is part of the page string, so the associations tab opens with its search
     * already run.
     */
    public static String getTabAssociationsDest(HttpServletRequest request)
    {
        HashMap props = new HashMap();
        String pageName = "ecm/policy/policyAssociations?event=doSearch";
        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName), props, null);
        return redirectURL;
  }

    public static String getTabLibraryDest(HttpServletRequest request)
    {
        HashMap props = new HashMap();
        String pageName = "ecm/policy/policyRuleLibrary"; // dispatch page
        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName), props, null);
        return redirectURL;
    }
    /**
     * Like getTabLibraryDest(request) but opens the library already searched for one target type,
     * which is appended to the page string as given.
     */
    public static String getTabLibraryDest(HttpServletRequest request, String targetType)
    {
        HashMap props = new HashMap();
        String pageName = "ecm/policy/policyRuleLibrary?event=doSearch&type=" + targetType;
        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName), props, null);
        return redirectURL;
    }

    /**
     * Opens the export page with no properties.
     */
    public static String getPolicyExportDest(HttpServletRequest request)
    {
        String pageName = "/ecm/policy/policyExport";
        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName), null, null);
        return redirectURL;
    }

    /**
     * Opens the import page with no properties.
     */
    public static String getPolicyImportDest(HttpServletRequest request)
    {
        String pageName = "/ecm/policy/policyImport";
        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName), null, null);
        return redirectURL;
    }

    /**
     * Starts the wizard fresh for a new policy: initWizard is set, but unlike
     * getEditPolicyWizardDest there is no doEditRule event and no policyGuid.
     */
    public static String getPolicyCreateDest(HttpServletRequest request)
    {
      HashMap props = new HashMap();
      props.put("initWizard", "true");
      String pageName = "ecm/policy/wizard/wizardDetails";
      String redirectURL = URLUtil.getURL(
          ServletUtil.getServletContextPath(request, pageName), props, null);
      return redirectURL;
    }

    /**
     * Opens the errors tab with an empty property map.
     */
    public static String getTabErrorsDest(HttpServletRequest request)
    {
        HashMap props = new HashMap();
        String pageName = "ecm/policy/policyErrors";
        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(request, pageName), props, null);
        return redirectURL;
    }

    /** add policies OK  */
    public static String setRetDestTarget(PageInfo pageInfo, String type, String target,
            String ctxType, String returnPage)
       {
        String pageName = POLICY_ADD_POLICIES_PAGE;
        HashMap props = new HashMap();

        props.put("caller", TARGET_ADD_POLICIES_PAGE);

        props.put("type", type);
        props.put("target", target);
        props.put("ctxType", ctxType);
        props.put("event", "doSearch");

        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(pageInfo.getServletRequest(), pageName), props, null);
        return redirectURL;

    }

    /**
     * Same return page and doSearch event as setRetDestTarget, but the caller is marked as the
     * template page. target and templateName are added only when non-empty; templateTargetType and
     * mode are always sent.
     */
    public static String setRetDestTemplate(PageInfo pageInfo, String templateTargetType,
        String target, String templateName, String mode, String returnPage)
   {
        String pageName = POLICY_ADD_POLICIES_PAGE;

        HashMap props = new HashMap();
        props.put("caller",TEMPLATE_ADD_POLICIES_PAGE);
        props.put("event", "doSearch");
        props.put("templateTargetType", templateTargetType);

        if (target != null && target.length() > 0) {
            props.put("target", target);
        }
        if (templateName != null &&  templateName.length() > 0) {
            props.put("templateName", templateName);
        }
        props.put("mode", mode);

        String redirectURL = URLUtil.getURL(
        ServletUtil.getServletContextPath(pageInfo.getServletRequest(), pageName), props, null);
        return redirectURL;
    }

}
