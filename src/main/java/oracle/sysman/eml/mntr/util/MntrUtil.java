package oracle.sysman.eml.mntr.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class MntrUtil
{
  private static final Category m_log = Category.getInstance(MntrUtil.class);

  /**
   * Convert PageType to Time Period.
   * 
   * @param pageType
   * @return Time Period
   */
  public static int pageTypeToTimePeriod(String pageType)
  {
    int result;

    // Null pageType throws NullPointerException here; unknown values fall through to 0.
    if (pageType.equals("byDay"))
    {
      result = 8;
    }
    else if (pageType.equals("by1hr"))
    {
      result = 2;
    }
    else if (pageType.equals("byWeek"))
    {
      result = 16;
    }
    else if (pageType.equals("byMonth"))
    {
      result = 32;
    }
    else if ((pageType.equals("current")) ||
             (pageType.equals("refreshManual")) ||
             (pageType.equals("refresh30secs")) ||
             (pageType.equals("refresh1min")) ||
             (pageType.equals("refresh5mins")))
    {
      result = 1;
    }
    else if (pageType.startsWith("customPeriod"))
    {
      result = 64;
    }
    else if (pageType.equals("byCustom"))
    {
      result = 64;
    }
    else
    {
      result = 0;
    }

    return result;
  }

  /**
   * Convert Time Period to PageType.
   * 
   * @param period
   * @return PageType, or null for an unknown period
   */
  public static String timePeriodToPageType(int period)
  {
    String result;

    // Not an exact inverse of pageTypeToTimePeriod: 4 also maps to "by1hr", and 1 maps to
    // "refreshManual" whatever refresh type produced it.
    if (period == 8)
    {
      result = "byDay";
    }
    else if (period == 16)
    {
      result = "byWeek";
    }
    else if (period == 32)
    {
      result = "byMonth";
    }
    else if (period == 1)
    {
      result = "refreshManual";
    }
    else if (period == 2)
    {
      result = "by1hr";
    }
    else if (period == 4)
    {
      result = "by1hr";
    }
    else if (period == 64)
    {
      result = "byCustom";
    }
    else
    {
      result = null;
    }

    return result;
    
  }



  /**
   * A convienience function to create the metricDetail destination from a pageInfo object.
   * 
   * @param pageInfo
   * @return String
   */
  public static String getMetricDetailDest(PageInfo pageInfo)
  {
    // Missing properties pass as null; a missing target, type, metric or metricColumn makes the
    // overload throw IllegalArgumentException.
    Map prop = pageInfo.getProperties();

    return getMetricDetailDest(pageInfo.getServletRequest(),
                               pageInfo.getServletContext(),
                               ContextUtil.getContext(prop),
                               (String)prop.get("target"),
                               (String)prop.get("type"),
                               (String)prop.get("metric"),
                               (String)prop.get("metricColumn"),
                               (String)prop.get("keyValue"),
                               (String)prop.get("pageType"));

  }

  /**
   * This function creates the metricDetail link with all required information. This function can take the context as
   * an argument as well so that this function can be used on a page that has a valid context while the metricDetail
   * link will not have one.
   * 
   * @param request -
   *          a valid request object.
   * @param servletContext -
   *          the servlet context. null is not allowed.
   * @param context -
   *          the parent context of the current page to be put in as an input variable to the metricDetail link.
   * @param targetName
   *          -the target Name. null is not allowed.
   * @param typeName
   *          -the target type. null is not allowed.
   * @param metName - the
   *          metric name. null is not allowed.
   * @param metColName -
   *          the metric column name. null is not allowed.
   * @param keyValue -
   *          a single optional keyValue. Pass in null to not set the keyValue properly. Only single strings are
   *          currently supported.
   * @param pageType -
   *          the page type; defaults to "byDay" when null.
   * @return the destination link which can be set as the destination of a link.
   */
  public static String getMetricDetailDest(HttpServletRequest request,
                                           ServletContext servletContext,
                                           Map context,
                                           String targetName,
                                           String typeName,
                                           String metName,
                                           String metColName,
                                           String keyValue,
                                           String pageType)
  {
    // keyValue, context and pageType are optional; the other arguments are required.
    if (request == null || servletContext == null || targetName == null || typeName == null ||
        metName == null || metColName == null)
    {
      throw new IllegalArgumentException();
    }
    if (pageType == null)
    {
      pageType = "byDay";

    }

    String destPage = EMServletUtil.getConsoleServletPath(servletContext) + "/" +
                      "monitoring/metricDetail";
    // The load event is sent as a separate parameter map from the page properties.
    ArrayMap eventParams = new ArrayMap(1);
    eventParams.put("event", "doLoad");
    // Create new property array
    ArrayMap mdPropMap = null;
    if (context == null)
    {
      mdPropMap = new ArrayMap(8);
    }
    else
    {
      // Room for the context entries plus the fixed properties added below.
      mdPropMap = new ArrayMap(10 + context.size());
      // Context goes in first, so the fixed keys put afterwards win if the context has the same
      // names.
      ContextUtil.setContext(mdPropMap, context);
    }
    mdPropMap.put("target", targetName);
    mdPropMap.put("type", typeName);
    mdPropMap.put("metric", metName);
    mdPropMap.put("metricColumn", metColName);
    mdPropMap.put("pageType", pageType);

    
    // If populated, add the keyValue properly to show the correct graph. Currently only single strings are supported.
    if (keyValue != null)
    {
      mdPropMap.put("keyValue", keyValue);
    }

    return PageUtil.getDestination(destPage, mdPropMap, eventParams);
    
  }

  /**
   * A convienience function to get the "Site up since" label from the bundle
   * 
   * @param request
   * @param state availability state
   * @return String
   */
  public static String getAvailableSinceLabel(HttpServletRequest request, int state)
  {
    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
    // States 0 to 7 each have a label; any other value throws IllegalArgumentException.
    if (state == 0)
    {
      return bundle.getString("DOWN_SINCE");
    }
    if (state == 1)
    {
      return bundle.getString("UP_SINCE");
    }
    if (state == 2)
    {
      return bundle.getString("ERROR_SINCE");
    }
    if (state == 3)
    {
      return bundle.getString("AGENT_DOWN_SINCE");
    }
    if (state == 4)
    {
      return bundle.getString("UNREACHABLE_SINCE");
    }
    if (state == 5)
    {
      return bundle.getString("BLACKED_OUT_SINCE");
    }
    if (state == 6)
    {
      return bundle.getString("UNKNOWN_SINCE");
    }
    if (state == 7)
    {
      return bundle.getString("HOST_UNREACHABLE_SINCE");
    }
    throw new IllegalArgumentException("Invalid Availability State");
  }

  
  /**
   * Formats a page title, including the user name in the console modes that have a login.
   * 
   * @param request
   * @param title - The title String to be formatted
   */
  @Deprecated
  public static String getFormattedPageTitle(HttpServletRequest request, String title)
  {
    // Coexist mode uses the page model's title formatting and skips the login check below.
    if (RendererUtil.coexistMode(request))
    {
      return oracle.sysman.emSDK.pagemodel.PageUtil.getFormattedPageTitleWithContext(title, request);
    }
    
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    ResourceBundle sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    // Only these console modes have a logged-in user to show in the title.
    if (EMServletUtil.isDBStandaloneMode(context) ||
        EMServletUtil.isEmbeddedDBConsoleMode(context) ||
        EMServletUtil.isEnterpriseMode(context))
    {
      return MessageFormat.format(sdkBundle.getString("TITLE_WITH_USER"),
                                  LoginUtil.getUserName(request),
                                  title);
    }
    // no login
    return MessageFormat.format(sdkBundle.getString("TITLE"), title);
  }
  
  /**
   * Formats a fixed reference date in the client's medium date style.
   * 
   * @param request
   * @return the formatted date
   */
  public static String getStandardNLSDate(HttpServletRequest request)
  {
    // A fixed date is used so the output only shows the client locale's medium date pattern. Time
    // of day comes from the current clock, but the medium style does not print it.
    Calendar calendar = Calendar.getInstance();

    calendar.set(2003,
                 Calendar.DECEMBER,
                 15);
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale(request));
    return dateFormat.format(calendar.getTime());
  }

  /**
   * Reads the raw data retention window from the repository.
   * 
   * @param request
   * @param servletContext
   * @return the raw retention window, or 0 on error
   */
  public static int getRawRetentionWindow(HttpServletRequest request, ServletContext servletContext)
  {
    // Stays 0 if the call fails, so callers cannot tell an error from a zero window.
    int raw_window = 0;
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(servletContext,
                                                                          ConnectionService.class.getName());
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    String query = "begin ? := emd_loader.get_raw_retention_window; end; ";
    try
    {
      // The connection is bound to the request; both connection and statement are closed in
      // finally on every path.
      conn = (OracleConnection)connSrv.getConnection(request);
      stmt = (OracleCallableStatement)conn.prepareCall(query);

      stmt.clearParameters();
      // bind out parameters
      stmt.registerOutParameter(1,
                                Types.NUMERIC);

      stmt.execute();
      raw_window = stmt.getInt(1);

      if (m_log.isDebugEnabled())
      {
        m_log.debug("raw_window :=  " + raw_window);
      }
    }
    catch (SQLException e)
    {
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn,
                     stmt);
    }

    return raw_window;
  }

  /**
   * Asks the repository whether emUser holds privName on the given target. SQLException reaches
   * the caller; only the statement is closed, the connection stays open.
   */
  public static boolean hasPriv(Connection repConn,
                                String emUser,
                                String privName,
                                String targetName,
                                String targetType) throws SQLException 
  {
    CallableStatement stmt = null;
    String query = "begin ? := mgmt_user.has_priv(?,?,?,?); end; ";
    
    try
    {
      stmt = repConn.prepareCall(query);
     
      stmt.clearParameters();
      // bind out parameters
      int iBind = 1;
      //we need this to store return value place holder.
      int retvalBindNum = iBind;
      stmt.registerOutParameter(iBind++,
                                Types.INTEGER);
      //bind the in parameters
      stmt.setString(iBind++,
                     emUser);
      stmt.setString(iBind++,
                     privName);
      stmt.setString(iBind++,
                     targetName);
      stmt.setString(iBind++,
                     targetType);

      stmt.execute();
      int result = stmt.getInt(retvalBindNum);
      // Any nonzero result counts as granted.
      if ( result == 0)
        return false;
      else
        return true;
     }
     finally {
       JDBCUtil.close(stmt);
     }
  }

 
/*  Input : 
 *  conn - Database Connection 
 *  agentUrls - ArrayList containing ManageableEntity objects 
 *  Return Value : 
 * HashMap keyed by agent URL, each value a HashMap of the agent's details. 
 */ 
 public static HashMap getAgentsDetails(Connection conn,
              ArrayList agentUrls) {
    // Failures for one agent are logged and skipped, so the map may hold fewer agents than were
    // passed in.
    if (m_log.isDebugEnabled())
      m_log.debug("MntrUtil.getAgentsDetails(): IN");
 
    ManageableEntity manageEntity = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    HashMap agentProps;
    String host_name = null;
    String agentUrl = null;
    String current_status = null;
   //A Bunch of agents for which details are obtained 
    HashMap standbyAgents = new HashMap();
    String getStandbyAgentsQuery = " SELECT mca.current_status, mt.host_name " + " FROM mgmt_targets mt, mgmt_current_availability mca " + " WHERE mt.target_guid = mca.target_guid AND emd_url = ? and target_type='oracle_emd' ";
    //Loop for each agent 
    for(int i=0;i<agentUrls.size();i++) {
         manageEntity = (ManageableEntity)agentUrls.get(i);
         agentUrl = manageEntity.getAgent();
       try {
         // Prepared again per agent because finally closes it at the end of each iteration.
         stmt = (OracleCallableStatement)conn.prepareCall(getStandbyAgentsQuery);  
         stmt.clearParameters();
         //Bind the emd_url
         stmt.setString(1,agentUrl);
         //Queries the database
         rs = stmt.executeQuery();
            while (rs != null && rs.next()) {
              host_name = rs.getString(rs.findColumn("host_name"));
             current_status = rs.getString(rs.findColumn("current_status"));
             agentProps = new HashMap();
             agentProps.put("emd_url",
                            agentUrl);
             agentProps.put("host_name",
                            host_name);
             agentProps.put("current_status",
                            current_status);
             // Keyed by agent URL: if the query returns several rows, or two entities share an
             // agent URL, the last row wins.
             standbyAgents.put(agentUrl, agentProps);
           }
       }
       catch (Exception ex) {
         m_log.error(ex.getMessage(),
                    ex);
       }
       finally {
         JDBCUtil.close(stmt,
                        rs);
       }
     }
   if (m_log.isDebugEnabled())
     m_log.debug("MntrUtil.getAgentsDetails(): OUT");
  return standbyAgents;
  }
   
}
