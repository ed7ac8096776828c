/*
 * Static helpers for group and system target pages. They read target type lists, group members,
 * associations, rolled-up status and enum property values from the repository, using plain SQL and
 * em_groups_ui procedure calls. They also turn rolled-up counts into a UIX summary layout whose
 * links lead to alert, policy-violation and member-status pages. In a typical member flow,
 * populateMembersAndAssociations first fills a GUID-keyed map of TargetInfo, then
 * populateMemberDetails fills names and status for those same keys. getSummaryUINode calls
 * getRolledUpDetails and feeds its counts to three row builders, which build URLs that use
 * getCtxType. Each querying method catches SQLException, logs it and returns what it gathered.
 */
package oracle.sysman.eml.target.grps;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.Page;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.Association;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyJspUtil;
import oracle.sysman.eml.mntr.target.TargetData;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Every member is static. The only shared state is the logger and the time-zone cache below.
 */
public final class GroupUtil
{
  private static final Category m_log = Category.getInstance(GroupUtil.class);
  /**
   * Cache for getAllTimeZones. It stays null until the first call, then holds the list built by
   * that call for all later callers.
   */
  private static List<Map<String, String>> m_allTimeZones = null;

  /**
   * Returns the target types that have property is_system set to '1', as an array of strings in
   * result order. On a SQLException the error is logged and the types read so far are returned, so
   * the result may be empty or partial, never null.
   */
  public static Object[] getSystemTypes(HttpServletRequest request)
  {
    final ServletContext context = request.getSession().getServletContext();
    final ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context,
                                                                                 ConnectionService.class.getName());
    OraclePreparedStatement stmt = null;
    Connection conn = null;
    Exception ex = null;
    ResultSet result = null;
    ArrayList typeList = new ArrayList();
    try
    {
      final String query = (new StringBuilder()).append("SELECT target_type FROM mgmt_type_properties WHERE property_name='is_system' AND property_value='1'").toString();
      conn = (OracleConnection) connSrv.getConnection(request);
      stmt = (OraclePreparedStatement) conn.prepareStatement(query);
      // The query has no bind variables, so clearing parameters only resets the statement before
      // it runs.
      stmt.clearParameters();
      result = stmt.executeQuery();
      if (result != null)
      {
        String tType;
        // Column 1 is read in the loop body and added in the update clause, so each fetched row
        // adds exactly one type string.
        for (; result.next(); typeList.add(tType))
        {
          tType = result.getString(1);
        }

      }
    }
    catch (SQLException e)
    {
      // The exception is kept in a local and logged; the method still returns the list as filled
      // up to the failing row.
      ex = e;
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      // The result set is closed first, then the statement and connection are handed to
      // JDBCUtil.close together.
      JDBCUtil.close(result);
      JDBCUtil.close(conn, stmt);
    }
    return typeList.toArray();
  }

  /**
   * Returns group types that are not also system types. MINUS removes any type flagged both
   * is_group='1' and is_system='1', so a type with both flags is left out, while one with only
   * is_group is kept. Errors are handled as in getSystemTypes.
   */
  public static Object[] getGroupTypes(HttpServletRequest request)
  {
    final ServletContext context = request.getSession().getServletContext();
    final ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context,
                                                                                 ConnectionService.class.getName());
    OraclePreparedStatement stmt = null;
    Connection conn = null;
    Exception ex = null;
    ResultSet result = null;
    ArrayList typeList = new ArrayList();
    try
    {
      final String query = (new StringBuilder()).append("SELECT target_type FROM mgmt_type_properties WHERE property_name='is_group' AND property_value='1' MINUS SELECT target_type FROM mgmt_type_properties WHERE property_name='is_system' AND property_value='1'").toString();
      conn = (OracleConnection) connSrv.getConnection(request);
      stmt = (OraclePreparedStatement) conn.prepareStatement(query);
      stmt.clearParameters();
      result = stmt.executeQuery();
      if (result != null)
      {
        String tType;
        for (; result.next(); typeList.add(tType))
        {
          tType = result.getString(1);
        }

      }
    }
    catch (SQLException e)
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

  /**
   * Builds a property map for a page from two sources: properties encoded after a '$' in the path
   * info, and then the request parameters that filterPageProperties keeps. Kept request parameters
   * overwrite encoded properties that share a key.
   */
  public static Map getProperties(HttpServletRequest request, HttpServletResponse response)
  {
    final Map requestParamMap = new HashMap(request.getParameterMap());

    String    pathInfo  = request.getPathInfo();
    // Missing or empty path info is treated as "/", so the '$' search below finds nothing and path
    // becomes "/".
    if ((pathInfo == null) || (pathInfo.length() == 0))
    {
      pathInfo = "/";
    }
    String path = null;
    final HashMap properties = new HashMap(7);
    final HashMap queryParams = new HashMap(23);

    // Example: path info "/view$enc" gives path "/view", and the whole path info is handed to
    // URLUtil to decode the page properties.
    final int index = pathInfo.indexOf('$');
    if (index >= 0)
    {
      path = pathInfo.substring(0, index);
      final Page pg = URLUtil.getDecodedPropertyPage(request, response, pathInfo);
      // Each decoded key is copied with its string value, so a later request parameter of the same
      // name replaces it.
      final Enumeration p = pg.getProperties().keys();
      if (p != null)
      {
        while (p.hasMoreElements())
        {
          final String key = (String) p.nextElement();
          final String val = pg.getProperty(key);
          properties.put(key, val);
        }
      }

    }
    else
    {
      path = pathInfo;
    }
    // A parameter with one value is stored as a String and one with several as the String[]
    // itself. Parameters with no values are skipped.
    Enumeration names = request.getParameterNames();
    if (names != null)
    {
      while (names.hasMoreElements())
      {
        final String name = (String) names.nextElement();
        final String[] values = request.getParameterValues(name);
        if ((values == null) || (values.length == 0))
          continue;
        if (values.length == 1)
        {
          queryParams.put(name, values[0]);
        }
        else
        {
          queryParams.put(name, values);
        }

      }

    }

    // Only the filtered subset of request parameters reaches the result. Because it is added after
    // the decoded page properties, a request value wins on a shared key.
    final Map props = filterPageProperties(path, queryParams);
    if (props != null)
    {
      final Iterator iter = props.entrySet().iterator();
      while (iter.hasNext())
      {
        final Map.Entry entry = (Map.Entry) iter.next();
        final String key = (String) entry.getKey();
        properties.put(key, entry.getValue());
        queryParams.remove(key);
      }
    }
    return properties;
  }

  /**
   * Keeps only context and target identity entries from the candidates: keys beginning with
   * "ctxType" or "ctxName", plus the keys "target" and "type". Example: {ctxType=Groups,
   * target=g1, type=t, sort=asc} gives {ctxType=Groups, target=g1, type=t}. Values are copied as
   * they are, including String[] values. Every key must be a String.
   */
  public static Map filterPageProperties(String path, Map candidates)
  throws IllegalArgumentException
  {
    final HashMap newProps = new HashMap(23);

    Map.Entry targetTypeEntry = null;
    Map.Entry targetNameEntry = null;

    final Iterator iter = candidates.entrySet().iterator();
    while (iter.hasNext())
    {
      final Map.Entry entry = (Map.Entry) iter.next();
      final String key = (String) entry.getKey();
      // The prefix test also keeps keys such as "ctxName2" that only begin with these words.
      if ((key.startsWith("ctxType")) || (key.startsWith("ctxName")))
      {
        newProps.put(key, entry.getValue());
      }

      // The "target" and "type" entries are remembered here and copied after the loop. Because a
      // map holds each key once, the result matches copying them in place.
      if (key.equals("target"))
      {
        targetTypeEntry = entry;
      }
      if (key.equals("type"))
      {
        targetNameEntry = entry;
      }

    }

    if (targetTypeEntry != null)
    {
      newProps.put(targetTypeEntry.getKey(), targetTypeEntry.getValue());
    }

    if (targetNameEntry != null)
    {
      newProps.put(targetNameEntry.getKey(), targetNameEntry.getValue());
    }

    return newProps;
  }

  /**
   * Calls em_groups_ui.get_members_and_associations for one group. It adds one TargetInfo per
   * member to members, keyed by GUID string, and one Association per row to associations. Both
   * collections belong to the caller and are only added to. Run this before populateMemberDetails,
   * which needs the raw GUIDs stored here.
   */
  public static void populateMembersAndAssociations(Map members, List associations, OracleConnection conn, String targetName, String targetType)
  {
    OracleCallableStatement stmt = null;
    OracleResultSet rs1 = null;
    OracleResultSet rs2 = null;


    try
    {
      // Parameters 1 and 2 take the group name and type; parameters 3 and 4 return the member and
      // association cursors.
      stmt = (OracleCallableStatement) conn.prepareCall("begin em_groups_ui.get_members_and_associations(?,?,?,?); end;");

      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      // Both out parameters are registered with this type code so that getCursor can read them
      // back after execute.
      stmt.registerOutParameter(3, -10);
      stmt.registerOutParameter(4, -10);

      stmt.execute();

      rs1 = (OracleResultSet) stmt.getCursor(3);
      rs2 = (OracleResultSet) stmt.getCursor(4);

      while (rs1.next())
      {
        TargetInfo tInfo = new TargetInfo();

        // The raw GUID is kept because populateMemberDetails sends it back to the database as an
        // array element. The string form becomes the map key.
        RAW targetGuid_raw = rs1.getRAW("target_guid");
        String targetGuid_string = targetGuid_raw.stringValue();

        tInfo.targetGuid_raw = targetGuid_raw;

        tInfo.setGuid(targetGuid_string);

        // A GUID that appears twice replaces the earlier TargetInfo with a new one.
        members.put(targetGuid_string, tInfo);
      }

      while (rs2.next())
      {
        Association assocInfo = new Association();

        // Associations store both endpoints as GUID strings, which match the keys used in members,
        // plus the association type text.
        assocInfo.setSourceTargetGuid(rs2.getRAW("source_target_guid").stringValue());
        assocInfo.setAssociatedTargetGuid(rs2.getRAW("assoc_target_guid").stringValue());
        assocInfo.setType(rs2.getString("association_type"));
        associations.add(assocInfo);
      }
    }
    catch (SQLException e)
    {
      // Failures are logged as errors, and the maps stay as far as they were filled.
      m_log.error((new StringBuilder()).append("Error in obtaining data about members and associations: ").append(e.getMessage()).toString(), e);

    }
    finally
    {
      // The caller's connection goes to JDBCUtil.close with the statement, so callers should not
      // plan further work on it. The two cursors are closed afterwards.
      JDBCUtil.close(conn, stmt);
      JDBCUtil.close(rs1);
      JDBCUtil.close(rs2);
    }
  }

  /**
   * Sends the raw GUIDs of all members to em_groups_ui.get_target_list_details and copies name,
   * type, display name, status, alert counts, policy count and host name into the matching
   * TargetInfo objects. It needs members as filled by populateMembersAndAssociations, whose
   * entries hold targetGuid_raw and are keyed by the GUID string.
   */
  public static void populateMemberDetails(Map members, OracleConnection conn)
  {
    OracleCallableStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall("begin em_groups_ui.get_target_list_details(?,?); end;");

      // The descriptor describes the database collection type that the procedure's first parameter
      // expects.
      ArrayDescriptor guidArrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);

      // The array has one slot per member. Slots are filled in the map's iteration order, which
      // does not matter because result rows are matched back by GUID.
      RAW[] guids = new RAW[members.size()];
      int j = 0;
      Iterator i = members.entrySet().iterator();
      while (i.hasNext())
      {
        Map.Entry entry = (Map.Entry) i.next();
        String key = (String) entry.getKey();
        TargetInfo targetInfo = (TargetInfo) entry.getValue();
        guids[(j++)] = targetInfo.targetGuid_raw;
      }

      // The RAW values are wrapped in a database array so that the whole member list goes in one
      // call.
      ARRAY guidArray = new ARRAY(guidArrayDesc, conn, guids);

      stmt.clearParameters();
      stmt.setARRAY(1, guidArray);
      stmt.registerOutParameter(2, -10);

      stmt.execute();

      rs = (OracleResultSet) stmt.getCursor(2);

      while (rs.next())
      {
        String targetGuid_string = rs.getRAW("target_guid").stringValue();
        // Rows are matched to members by GUID string, the same key form
        // populateMembersAndAssociations used.
        TargetInfo tInfo = (TargetInfo) members.get(targetGuid_string);

        tInfo.setName(rs.getString("target_name"));

        tInfo.setType(rs.getString("target_type"));

        tInfo.setDisplayName(rs.getString("display_name"));

        // Status and alert counts are written straight into fields; the other values go through
        // setters.
        tInfo.currentStatus = rs.getInt("cur_status");
        tInfo.warningCount = rs.getInt("warning_count");
        tInfo.criticalCount = rs.getInt("critical_count");
        tInfo.setPolicyVC(rs.getInt("policy_vc"));
        tInfo.setHostName(rs.getString("host_name"));
      }

    }
    catch (SQLException e)
    {
      // Failures here are logged only at debug level and without a stack trace, and entries filled
      // before the error keep their values.
      if (m_log.isDebugEnabled())
      {
        m_log.debug((new StringBuilder()).append("Error in obtaining member details: ").append(e.getMessage()).toString());
      }
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  /**
   * Calls em_groups_ui.rollup for one target and returns a map from GUID string to a TargetInfo
   * that holds alert counts, policy violation counts, member status counts, current status and
   * host name. On a SQLException the error is logged and the map holds the rows read so far,
   * possibly none.
   */
  public static Map getRolledUpDetails(ServletRequest request, String targetName, String targetType, boolean memberDetails, OracleConnection conn)
  {
    Map rolledUpDetails = new HashMap();
    OracleCallableStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall("begin em_groups_ui.rollup(?, ?, ?, ?); end;");

      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      // The boolean is sent as the integer 1 or 0, since the procedure's third parameter is
      // numeric.
      if (memberDetails)
      {
        stmt.setInt(3, 1);
      }
      else
      {
        stmt.setInt(3, 0);
      }

      stmt.registerOutParameter(4, -10);

      stmt.execute();

      rs = (OracleResultSet) stmt.getCursor(4);

      while (rs.next())
      {
        TargetInfo tInfo = new TargetInfo();

        // The raw GUID is set first because the string GUID on the next line is derived from it.
        tInfo.setTargetGuid_raw(rs.getRAW("target_guid"));
        tInfo.setGuid(tInfo.targetGuid_raw.stringValue());

        tInfo.setName(rs.getString("target_name"));
        tInfo.setType(rs.getString("target_type"));
        tInfo.setWarningCount(rs.getInt("warning_alerts"));
        tInfo.setCriticalCount(rs.getInt("critical_alerts"));
        tInfo.setInformationPV(rs.getInt("information_pv"));
        tInfo.setWarningPV(rs.getInt("warning_pv"));
        tInfo.setCriticalPV(rs.getInt("critical_pv"));
        // The policy violation total is the sum of the three severities, for example 2
        // information, 3 warning and 1 critical give 6.
        tInfo.setPolicyVC(tInfo.informationPV + tInfo.warningPV + tInfo.criticalPV);

        tInfo.setNumMembers(rs.getInt("num_members"));
        tInfo.setNumUp(rs.getInt("num_up"));
        tInfo.setNumDown(rs.getInt("num_down"));
        tInfo.setNumBlackedOut(rs.getInt("num_blacked_out"));
        tInfo.setNumUnknown(rs.getInt("num_unknown"));

        tInfo.setCurrentStatus(rs.getInt("current_status"));
        tInfo.setHostName(rs.getString("host_name"));

        // A GUID returned twice keeps only the later row.
        rolledUpDetails.put(tInfo.getGuid(), tInfo);

      }

    }
    catch (SQLException e)
    {
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(conn, stmt);
    }

    return rolledUpDetails;
  }

  /**
   * Rollup for the target alone, with memberDetails false. It returns the single TargetInfo and
   * throws IllegalStateException unless exactly one row came back, which includes the empty map
   * left after a logged SQLException.
   */
  public static TargetInfo getRolledUpDetails(ServletRequest request, String targetName, String targetType, OracleConnection conn)
  {
    final Map rolledUpDetails = getRolledUpDetails(request, targetName, targetType, false, conn);
    if (rolledUpDetails.size() != 1)
    {
      throw new IllegalStateException("There should be only one entry in the map");
    }
    final Collection col = rolledUpDetails.values();
    // Passing a zero-length TargetInfo array makes toArray return a TargetInfo[] of the right
    // size, here 1, so index 0 is the only entry.
    TargetInfo[] tInfoArray = (TargetInfo[]) col.toArray(new TargetInfo[0]);
    return tInfoArray[0];
  }

  /**
   * Builds the group summary: a labeled layout with three sections, Members, Alerts and Policy
   * Violations. Each section holds a localized label and a row built from the rolled-up counts of
   * the single target.
   */
  public static UINode getSummaryUINode(ServletRequest request, ServletResponse response, String targetName, String targetType)
  {
    HttpServletRequest httpSvltReq  = (HttpServletRequest)request;
    ServletContext        svltCtx = httpSvltReq.getSession().getServletContext();
    OracleConnection       conn = null;
    ConnectionService connSrv  = (ConnectionService) ServiceUtil.getService(svltCtx,
                                                                                 ConnectionService.class.getName());
    // If getting the connection fails, the error is logged and conn stays null; it is still passed
    // on to getRolledUpDetails.
    try {
      conn = (OracleConnection)connSrv.getConnection(httpSvltReq);
    } catch ( SQLException e ) {
       m_log.error(e.getMessage(),e);

    }

    // Any IllegalStateException from the single-row rollup is not caught here, so it reaches the
    // caller.
    final TargetInfo targetInfo = getRolledUpDetails(request, targetName, targetType, conn);

    int numMembers = targetInfo.getNumMembers();
    int numUp = targetInfo.getNumUp();
    int numDown = targetInfo.getNumDown();
    int numBlackedOut = targetInfo.getNumBlackedOut();
    int numUnknown = targetInfo.getNumUnknown();
    int critAlerts = targetInfo.getCriticalCount();
    int warnAlerts = targetInfo.getWarningCount();
    int infoPV = targetInfo.getInformationPV();
    int critPV = targetInfo.getCriticalPV();
    int warnPV = targetInfo.getWarningPV();

    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), httpSvltReq);

    LabeledFieldLayoutBean lfLayout = new LabeledFieldLayoutBean();

    // MEMBERS:
    StyledTextBean membersText = new StyledTextBean(grb.getString("MEMBERS"),"OraInstructionText");

    RowLayoutBean membersRow = getMembersStatusRow(request, response, targetName, targetType, numMembers, numUp, numDown, numBlackedOut, numUnknown);

    // Each label is added directly before its row, giving the order label, row for each of the
    // three sections.
    lfLayout.addIndexedChild(membersText);
    lfLayout.addIndexedChild(membersRow);

    // ALERTS:
    StyledTextBean alertsText = new StyledTextBean(grb.getString("ALERTS"),"OraInstructionText");

    RowLayoutBean alertsRow = getAlertsRow(request, targetName, targetType, warnAlerts, critAlerts);

    lfLayout.addIndexedChild(alertsText);
    lfLayout.addIndexedChild(alertsRow);


    //POLICY VIOLATIONS:
    StyledTextBean policyText = new StyledTextBean(grb.getString("POLICY_VIOLATIONS"),"OraInstructionText");

    RowLayoutBean policyRow =getPolicyViolationsRow(request, targetName, targetType, infoPV, warnPV, critPV);

    lfLayout.addIndexedChild(policyText);
    lfLayout.addIndexedChild(policyRow);

        return lfLayout;
  }

  /**
   * Builds a row of the form "count ( down unknown blackedOut up )". The total is a link, and each
   * status with a nonzero count gets an icon with a localized tooltip plus a count link. Example:
   * 4 members with 1 down and 3 up give "4 (" then the down icon, "1", a spacer, the up icon, "3",
   * then ")".
   */
  private static RowLayoutBean getMembersStatusRow(ServletRequest request,
                                                    ServletResponse response,
                                                    String targetName,
                                                    String targetType,
                                                    int numMembers,
                                                    int numUp,
                                                    int numDown,
                                                    int numBlackedOut,
                                                    int numUnknown)
{
    HttpServletRequest httpSvltReq  = (HttpServletRequest)request;
    HttpServletResponse httpSvltResp = (HttpServletResponse)response;
    ServletContext        context = httpSvltReq.getSession().getServletContext();
    ResourceBundle mntrRB =          NLSUtil.getBundle(MntrResourceBundle.class.getName(), httpSvltReq);
    String shortDesc = null;

  // Members row, display retrieved values:
  // <numMembers>(<numDown> down <numUnknown> unknown <numBlackedOut> blacked out <numUp> up)

  RowLayoutBean membersRow = new RowLayoutBean();
  SpacerBean spacer = null;

  LinkBean numMembersLink = new LinkBean();
  membersRow.addIndexedChild(numMembersLink);
  numMembersLink.setText(String.valueOf(numMembers));
  // The total is always shown, but it only links to the members tab when there is at least one
  // member.
  if (numMembers > 0)
  {
    numMembersLink.setDestination(getMembersTabURL(request, targetName, targetType));
  }

  spacer = new SpacerBean();
  spacer.setWidth(5);
  membersRow.addIndexedChild(spacer);

  StyledTextBean openingPar = new StyledTextBean("(", "OraInstructionText");
  membersRow.addIndexedChild(openingPar);

  // Zero counts add nothing to the row, so with every count at zero the row reads "0 ( )".
  if (numDown > 0)
  {
    ImageBean downImage = new ImageBean((new StringBuilder()).append(EMServletUtil.getContextPath(context)).append("/").
                                                        append("images/Target_Down_16.png").toString());
    shortDesc = mntrRB.getString("DOWN_STATUS");
    downImage.setAttributeValue(UIConstants.SHORT_DESC_ATTR, shortDesc);
    membersRow.addIndexedChild(downImage);

    LinkBean numDownLink = new LinkBean();
    membersRow.addIndexedChild(numDownLink);
    numDownLink.setText(String.valueOf(numDown));
    // The down link filters member status with code 0.
    numDownLink.setDestination(getMembersStatusURL(httpSvltReq, httpSvltResp, targetName, targetType, 0));

    spacer = new SpacerBean();
    spacer.setWidth(5);
    membersRow.addIndexedChild(spacer);
  }

  if (numUnknown > 0 )
  {
    ImageBean unknownImage = new ImageBean((new StringBuilder()).append(EMServletUtil.getContextPath(context)).append("/").
        append("sdk/images/unknown_status.gif").toString());
    shortDesc = mntrRB.getString("UNKNOWN_STATUS");
    unknownImage.setAttributeValue(UIConstants.SHORT_DESC_ATTR, shortDesc);
    membersRow.addIndexedChild(unknownImage);

    LinkBean numUnknownLink = new LinkBean();
    membersRow.addIndexedChild(numUnknownLink);
    numUnknownLink.setText(String.valueOf(numUnknown));
    // Unknown uses code 6, which getMembersStatusURL widens to a list of codes.
    numUnknownLink.setDestination(getMembersStatusURL(httpSvltReq, httpSvltResp, targetName, targetType, 6));

    spacer = new SpacerBean();
    spacer.setWidth(5);
    membersRow.addIndexedChild(spacer);
  }

  if (numBlackedOut > 0)
  {
    ImageBean blackedOutImage = new ImageBean((new StringBuilder()).append(EMServletUtil.getContextPath(context)).append("/").
        append("images/blackout_16.png").toString());
    shortDesc = mntrRB.getString("BLACKOUT_STATUS");
    blackedOutImage.setAttributeValue(UIConstants.SHORT_DESC_ATTR, shortDesc);
    membersRow.addIndexedChild(blackedOutImage);

    LinkBean numBlackedOutLink = new LinkBean();
    membersRow.addIndexedChild(numBlackedOutLink);
    numBlackedOutLink.setText(String.valueOf(numBlackedOut));
    // Blacked-out members are linked with status code 5.
    numBlackedOutLink.setDestination(getMembersStatusURL(httpSvltReq, httpSvltResp, targetName, targetType, 5));

    spacer = new SpacerBean();
    spacer.setWidth(5);
    membersRow.addIndexedChild(spacer);
  }

  // Up is the last status, so no spacer follows it before the closing parenthesis. Its link uses
  // code 1.
  if (numUp > 0)
  {
    ImageBean upImage = new ImageBean((new StringBuilder()).append(EMServletUtil.getContextPath(context)).append("/").
        append("images/Target_Up_16.png").toString());
    shortDesc = mntrRB.getString("UP_STATUS");
    upImage.setAttributeValue(UIConstants.SHORT_DESC_ATTR, shortDesc);
    membersRow.addIndexedChild(upImage);

    LinkBean numUpLink = new LinkBean();
    membersRow.addIndexedChild(numUpLink);
    numUpLink.setText(String.valueOf(numUp));
    numUpLink.setDestination(getMembersStatusURL(httpSvltReq, httpSvltResp, targetName, targetType, 1));
  }

  StyledTextBean closingPar = new StyledTextBean(")", "OraInstructionText");
  membersRow.addIndexedChild(closingPar);

  return membersRow;
}

  /**
   * Builds the alerts row: the critical count, a spacer of width 10, then the warning count. Each
   * count has a severity style and a tooltip from the SDK bundle.
   */
  private static RowLayoutBean getAlertsRow(ServletRequest request, String targetName, String targetType, int warnAlerts, int critAlerts)
  {
    ResourceBundle sdkRB =  NLSUtil.getBundle(SDKUIMsg.class.getName(), (HttpServletRequest)request);
    String shortDesc = null;

    // Alerts row:
    // <critAlerts> <warnAlerts>

    RowLayoutBean alertsRow = new RowLayoutBean();

    LinkBean critAlertsLink = new LinkBean();
     alertsRow.addIndexedChild( critAlertsLink);
     critAlertsLink.setText(String.valueOf(critAlerts));
     // The bundle pattern gets the count as argument {0}, passed as a string, so the number
     // appears without locale formatting.
     shortDesc = MessageFormat.format(sdkRB.getString("CRITICAL_ALERTS_SHORT_DESC"), String.valueOf(critAlerts));
     critAlertsLink.setAttributeValue(UIConstants.SHORT_DESC_ATTR, shortDesc);
     critAlertsLink.setInlineStyle( TargetData.getCriticalStyle());
     // The count text is always shown, but a link destination is set only for a nonzero count, so
     // 0 shows as text with no target.
     if (critAlerts > 0)
     {
       critAlertsLink.setDestination( getAlertsURL( request, targetName, targetType, "critical"));
     }

     SpacerBean spacer = new SpacerBean();
     spacer.setWidth(10);
     alertsRow.addIndexedChild(spacer);

     LinkBean warnAlertsLink = new LinkBean();
     alertsRow.addIndexedChild( warnAlertsLink);
     warnAlertsLink.setText(String.valueOf(warnAlerts));
     shortDesc = MessageFormat.format(sdkRB.getString("WARNING_ALERTS_SHORT_DESC"), String.valueOf(warnAlerts));
     warnAlertsLink.setAttributeValue(UIConstants.SHORT_DESC_ATTR, shortDesc);
     warnAlertsLink.setInlineStyle( TargetData.getWarningStyle());

     if (warnAlerts > 0)
     {
       warnAlertsLink.setDestination( getAlertsURL( request, targetName, targetType, "warning"));
     }

     return alertsRow;
  }

  /**
   * Builds the policy violations row in the order critical, warning, information, with width-10
   * spacers between them. Each count is styled by severity, carries a formatted tooltip and links
   * to the violations page only when it is greater than zero.
   */
  private static RowLayoutBean getPolicyViolationsRow(ServletRequest request, String targetName, String targetType, int infoPV, int warnPV, int critPV)
  {
    ResourceBundle sdkRB =  NLSUtil.getBundle(SDKUIMsg.class.getName(), (HttpServletRequest)request);
    String shortDesc = null;

    // Policy Violations row:
    // <critPV> <warnPV> <infoPV>

    RowLayoutBean policyRow = new RowLayoutBean();

    LinkBean critPVLink = new LinkBean();
    policyRow.addIndexedChild( critPVLink);
    critPVLink.setText(String.valueOf(critPV));
    critPVLink.setInlineStyle( TargetData.getCriticalStyle());
    // As in the alerts row, the count is passed as a string to fill {0} in the localized tooltip.
    shortDesc = MessageFormat.format(sdkRB.getString("POLICY_CRITICAL_SHORT_DESC"), String.valueOf(critPV));
    critPVLink.setAttributeValue(UIConstants.SHORT_DESC_ATTR, shortDesc);
    if (critPV > 0)
    {
      critPVLink.setDestination( getPolicyViolationsURL(request,targetName,targetType,"critical"));
    }

    SpacerBean spacer = new SpacerBean();
    spacer.setWidth(10);
    policyRow.addIndexedChild( spacer);

    LinkBean warnPVLink = new LinkBean();
    policyRow.addIndexedChild( warnPVLink);
    warnPVLink.setText(String.valueOf(warnPV));
    warnPVLink.setInlineStyle( TargetData.getWarningStyle());
    shortDesc = MessageFormat.format(sdkRB.getString("POLICY_WARNING_SHORT_DESC"), String.valueOf(warnPV));
    warnPVLink.setAttributeValue(UIConstants.SHORT_DESC_ATTR, shortDesc);

    if (warnPV > 0)
    {
      warnPVLink.setDestination( getPolicyViolationsURL(request,targetName,targetType,"warning"));
    }

    spacer = new SpacerBean();
    spacer.setWidth(10);
    policyRow.addIndexedChild( spacer);

    LinkBean infoPVLink = new LinkBean();
    policyRow.addIndexedChild( infoPVLink);
    infoPVLink.setText(String.valueOf(infoPV));
    infoPVLink.setInlineStyle( TargetData.getInformationStyle());
    shortDesc = MessageFormat.format(sdkRB.getString("POLICY_INFORMATION_SHORT_DESC"), String.valueOf(infoPV));
    infoPVLink.setAttributeValue(UIConstants.SHORT_DESC_ATTR, shortDesc);

    if (infoPV > 0)
    {
      infoPVLink.setDestination( getPolicyViolationsURL(request,targetName,targetType,"information"));
    }

    return policyRow;
  }

  /**
   * Returns localized text describing a group chart, chosen by its integer chart type. Types 2, 3
   * and 4 return a fully formatted sentence with the target count. Type 5 lists the chosen
   * statistics, type 1 returns a plain label, and any other type returns an English "Unknown chart
   * type" message.
   */
  public static String getChartDescription(HttpServletRequest request, GroupChartInfo groupChartInfo)
  {
    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);

    String destChartType = null;
    String detailString = null;
    switch (groupChartInfo.getChartType())
    {
      // Five flags are read from summaryTypes, so the array must have at least five entries.
      // Example: flags true, false, true, false, true give the localized "MIN, AVG, STD", which is
      // then put into CHART_DESCRIPTION with the summary chart label.
      case 5:
        destChartType = grb.getString("GROUP_CHART_SUMMARY_CHART");
        detailString = "";
        boolean[] summaryTypes = groupChartInfo.getSummaryTypes();
        if (summaryTypes[0] != false)
          detailString = grb.getString("MIN");
        if (summaryTypes[1] != false)
        {
          if (detailString.equals(""))
            detailString = grb.getString("MAX");
          else {
            detailString = (new StringBuilder()).append(detailString).append(", ").append(grb.getString("MAX")).toString();
          }
        }
        if (summaryTypes[2] != false)
        {
          if (detailString.equals(""))
            detailString = grb.getString("AVG");
          else {
            detailString = (new StringBuilder()).append(detailString).append(", ").append(grb.getString("AVG")).toString();
          }
        }
        if (summaryTypes[3] != false)
        {
          if (detailString.equals(""))
            detailString = grb.getString("SUM");
          else {
            detailString = (new StringBuilder()).append(detailString).append(", ").append(grb.getString("SUM")).toString();
          }
        }
        // With the STD flag unset, the switch ends here and the list built so far is used.
        if (summaryTypes[4] == false) {
          break;
        }
        if (detailString.equals(""))
          detailString = grb.getString("STD");
        else
          detailString = (new StringBuilder()).append(detailString).append(", ").append(grb.getString("STD")).toString();
        break;
      case 2:
        // These three cases skip the common formatting and put the target count, as a string, into
        // their own patterns.
        return MessageFormat.format(grb.getString("PEAK_TARGET_CHART_DESCRIPTION"), new Object[] { Integer.toString(groupChartInfo.getNumTargets()) });
      case 3:
        return MessageFormat.format(grb.getString("HIGHEST_AVG_TARGET_CHART_DESCRIPTION"), new Object[] { Integer.toString(groupChartInfo.getNumTargets()) });
      case 4:
        return MessageFormat.format(grb.getString("LOWEST_AVG_TARGET_CHART_DESCRIPTION"), new Object[] { Integer.toString(groupChartInfo.getNumTargets()) });
      case 1:
        // detailString stays null for this case, so the selected-targets label is returned as it
        // is.
        destChartType = grb.getString("GROUP_CHART_SELECTED_TARGETS");
        break;
      default:
        // The fallback text is not localized and is returned without formatting, because
        // detailString is null.
        destChartType = (new StringBuilder()).append("Unknown chart type: ").append(groupChartInfo.getChartType()).toString();
    }

    // Only the summary-chart case reaches this point with a non-null detail string.
    if (detailString != null)
    {
      Object[] args = { destChartType, detailString };
      return MessageFormat.format(grb.getString("CHART_DESCRIPTION"), args);
    }

    return destChartType;
  }

  /**
   * The request must be an HttpServletRequest; building the URL is delegated to PolicyJspUtil with
   * the severity word passed from the row builder.
   */
  public static String getPolicyViolationsURL(ServletRequest request, String targetName, String targetType, String type)
  {
    final ServletContext context = ((HttpServletRequest) request).getSession().getServletContext();
    return PolicyJspUtil.getPolicyViolUrl( (HttpServletRequest)request, context, targetName, targetType, type);
  }

  /**
   * Builds the ALERT_DETAILS page URL through IntegrationManager. It passes target and type, the
   * memberStatus flag (true for aggregate types), the context type, timePeriod "current" and
   * curStatus "1". An alertType such as "critical" or "warning" is added only when it is not null.
   */
  public static String getAlertsURL(ServletRequest request, String targetName, String targetType, String alertType)
  {
    final ServletContext context = ((HttpServletRequest) request).getSession().getServletContext();
    IntegrationManager mgr = IntegrationManager.getInstance(context);

    HashMap propMap = new HashMap(5);
    propMap.put("target", targetName);
    propMap.put("type", targetType);
    boolean memberStatus = hasMemberStatus(request, targetName, targetType);
    propMap.put("memberStatus", String.valueOf(memberStatus));
    propMap.put("ctxType", getCtxType(request,targetType));
    propMap.put("timePeriod", "current");
    propMap.put("curStatus", "1");
    if (alertType != null)
    {
      propMap.put("alertType", alertType);
    }
    return IntegrationManager.getPageURL(context, request, "ALERT_DETAILS", propMap);
  }

  /**
   * Builds the AVAILABILITY page URL, and pageType goes into the timePeriod property.
   */
  public static String getAvailabilityURL(ServletRequest request, String targetName, String targetType, String pageType)
  {
    String url = null;
    final ServletContext context = ((HttpServletRequest) request).getSession().getServletContext();

    HashMap propMap = new HashMap();
    propMap.put("target", targetName);
    propMap.put("type", targetType);
    propMap.put("timePeriod", pageType);

    url = IntegrationManager.getPageURL(context, request, "AVAILABILITY", propMap);
    return url;
  }

  /**
   * Builds a link to the current-availability page filtered to members with the given status code.
   * The result is context path plus servlet path plus "/" plus the UIX URL, for example status 0
   * gives curStatus "0".
   */
  public static String getMembersStatusURL(HttpServletRequest request, HttpServletResponse response, String targetName, String targetType, int status)
  {
    final HttpSession session = request.getSession();
    String destPage = "monitoring/availCurrent";
    HashMap propsMap = new HashMap(4);
    final ServletContext context = session.getServletContext();
    if (status == 6) {
        // unknown also covers statuses 3 and 4
        propsMap.put("curStatus", "3,4,6");
    } else {
        propsMap.put("curStatus", status + "");
    }
    propsMap.put("target", targetName);
    propsMap.put("type", targetType);
    propsMap.put("ctxType", getCtxType(request,targetType));
    // The servlet path and "/" come before the UIX URL, so URLUtil.getUixURL supplies only the
    // page part.
    return request.getContextPath() + request.getServletPath()+"/"+URLUtil.getUixURL(request, response, context, destPage, propsMap, null);
  }

  /**
   * Builds the members tab link for the target. Target, type and context type are handed to
   * URLUtil.getURL as properties of the destination.
   */
  public static String getMembersTabURL(ServletRequest request, String targetName, String targetType)
  {
    HttpServletRequest httpSvltReq = (HttpServletRequest)request;
    ServletContext  context = httpSvltReq.getSession().getServletContext();
    Map props = new HashMap(3);
    props.put("target", targetName);
    props.put("type", targetType);
    props.put("ctxType", getCtxType(request,targetType));

    // The destination is the console servlet path followed by the fixed members view path.
    final String dest = (new StringBuilder()).append(EMServletUtil.getConsoleServletPath(context)).append("/").append("target/groups/view/members").toString();
    String destURL = URLUtil.getURL(dest, props, null);
    return destURL;
  }

  /**
   * Only the target type decides the answer; the target name has no effect.
   */
  private static boolean isGroupType(ServletRequest request, String targetName, String targetType)
  {
    // Ask TargetUtil if this is a composite type
    return TargetUtil.isComposite((HttpServletRequest)request, targetType);
  }

  /**
   * Member status applies to aggregate types; getAlertsURL passes this as "true" or "false".
   */
  private static boolean hasMemberStatus(ServletRequest request, String targetName, String targetType)
  {
    return TargetUtil.isAggregate((HttpServletRequest)request, targetType);
  }

  /**
   * Maps a type to the navigation context "Systems" or "Groups", or "" when the type is neither.
   */
  private static String getCtxType(ServletRequest request, String targetType)
  {
    HttpServletRequest httpSvltReq = (HttpServletRequest)request;
    // The system check comes first, so a type that is both a system and a group maps to "Systems".
    if (TargetUtil.isSystem(httpSvltReq,targetType))
    {
      return "Systems";
    } else if ( TargetUtil.isGroup(httpSvltReq,targetType) || TargetUtil.isRedundancyGroup(httpSvltReq,targetType) )
    {
      return "Groups";
    }

    return "";
  }

  /**
   * Compares two strings after trimming both ends. Two nulls count as equal and a single null
   * never matches. Example: " a" and "a " are equal, while null and "" are not.
   */
  public static boolean safeStringEquals(String s1, String s2) {
      if ((s1 == null) && (s2 == null)) {
          return true;
      }
      if ((s1 != null) && (s2 != null)) {
          return s1.trim().equals(s2.trim());
      }
      return false;
  }

  /**
   * Next-gen mode is on by default. Only the values "false" or "no", in any letter case, turn it
   * off, so a missing property or a value such as "0" leaves it on.
   */
  public static boolean isNextGenMode() {
      ConfigManager cm = ConfigManager.getInstance();

      String strNextGenMode = cm.getProperty("enable_next_gen_mode");
      boolean bNextGenMode = true;
      if (strNextGenMode != null &&
          ("false".equalsIgnoreCase(strNextGenMode) || "no".equalsIgnoreCase(strNextGenMode)))
          bNextGenMode = false;

      return bNextGenMode;
  }
  /**
   * Check if the group category property is Admin
   * @param targetName
   * @param targetType
   * @return true if category property 1 is Admin
   */
  public static boolean isAdminGroup(String targetName, String targetType)
  {
      String category=getCatProp1(targetName,targetType);
      // The match ignores case. The "" that getCatProp1 returns when no row is found never
      // matches, and neither does a null column value.
      if("Admin".equalsIgnoreCase(category))
          return true;
      return false;
  }

  /**
   * Check if the group category property is Dynamic
   * @param targetName
   * @param targetType
   * @return true if category property 1 is Dynamic
   */
  public static boolean isDynamicGroup(String targetName, String targetType)
  {
      String category=getCatProp1(targetName,targetType);
      if("Dynamic".equalsIgnoreCase(category))
          return true;
      return false;
  }

  /**
   * Check if the group category property is Admin or Dynamic
   * @param targetName
   * @param targetType
   * @return true if category property 1 is Admin or Dynamic
   */
  public static boolean isAdminOrDynamicGroup(String targetName, String targetType)
  {
      String category=getCatProp1(targetName,targetType);
      if("Admin".equalsIgnoreCase(category)||"Dynamic".equalsIgnoreCase(category))
          return true;
      return false;
  }

  /**
   * Get category property 1 for the target used for various decisions
   * @param targetName
   * @param targetType
   * @return the category property, or an empty string if none was found
   */
  public static String getCatProp1(String targetName, String targetType)
  {
      Connection conn=null;
      // The query is keyed on name and type, both bound as parameters.
      String sql="select category_prop_1 from mgmt_targets where target_name=? and target_type=?";
      PreparedStatement ps=null;
      ResultSet rs=null;
      String catProp1="";
      
      try
      {
          // The connection comes from the current execution context rather than a servlet request,
          // so no request object is needed.
          conn=EMExecutionContext.getExecutionContext().getConnection();
          ps=conn.prepareStatement(sql);
          ps.setString(1, targetName);
          ps.setString(2, targetType);
          rs=ps.executeQuery();
          while(rs.next())
          {
              catProp1=rs.getString(1);
          }
      }
      catch(SQLException se)
      {
          // Only the message is logged, with no stack trace, and the method then returns the value
          // held so far.
          m_log.error("Exception occurred while fetching category prop 1 "+se.getMessage());
      }
      finally
      {
          // The close runs whether or not the query succeeds. With several matching rows the last
          // one read wins.
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(conn, ps, rs);
      }
      // after a logged SQLException the value found so far is returned, which is "" when no row came back
      return catProp1;
  }
      /**
     * Get all time zones
     * @return list of maps holding the region name and display name of each time zone
     */
    public static synchronized List<Map<String, String>> getAllTimeZones() {
      // The list is built once for the first request's locale and then shared by all callers. The
      // method is synchronized, so no caller sees the list while it is being filled.
      if (m_allTimeZones == null) {
        TimeZoneDisplay [] allTimeZones =  NLSUtil.getTimeZonesForDisplay((HttpServletRequest) AdfUtil.servletRequest());
        m_allTimeZones = new ArrayList<Map<String, String>>();
        
        for (int i=0; i<allTimeZones.length; i++) {
          // Each entry holds two keys, "name" for the region id and "displayName" for the text
          // shown to users.
          HashMap<String,String> m = new HashMap<String,String>();
          m.put("name", allTimeZones[i].getTZRegion());
          m.put("displayName", allTimeZones[i].getDisplayName());
          m_allTimeZones.add(m);
        }
      }
      return m_allTimeZones;
      
    }
  
    /**
     * Get lifecycle status internal values
     * @return map of displayValue to internal-code
     */
    public static HashMap<String, String> getLifecycleStatusInternalVals() {
      // Uses the default orientation, display value to internal code.
      return getLifecycleStatusInternalVals(false);
    }
      /**
     * Get lifecycle status internal values
     * @param reverse true means reverse the order <internal-code,displayValue> 
     *                 false (default) content in the map will be <displayValue, internal-code>
     * @return the value map
     */
    public static HashMap<String, String> getLifecycleStatusInternalVals(boolean reverse) {
        // Reads the enum values of the lifecycle status property.
        return getPropertyInternalVals("orcl_gtp_lifecycle_status", reverse);
    }
    
    
    /**
     * Get site internal values
     * @param reverse true means reverse the order <internal-code,displayValue> 
     *                 false (default) content in the map will be <displayValue, internal-code>
     * @return the value map
     */
    public static HashMap<String, String> getSiteInternalVals(boolean reverse) {
      // Reads the enum values of the site property.
      return getPropertyInternalVals("orcl_gtp_site", reverse);
    }
    
    
    /**
     * Returns the enum properties internal vals
     * @param propertyName
     * @param reverse
     * @return the value map
     */
    private static HashMap<String, String> getPropertyInternalVals(String propertyName, boolean reverse) {
      
      HashMap<String, String> ret = new HashMap<String, String>();
      // Each row gives a message id and the stored internal value for one enum value of the
      // property.
      String sql = "select property_value_nlsid, property_value from em_property_enum where property_name=?" ;
      Connection c = null;
      OraclePreparedStatement pstmt = null;
      ResultSet rs = null;
      
      try {
        c = EMExecutionContext.getExecutionContext().getConnection();
        pstmt = (OraclePreparedStatement) c.prepareStatement(sql);
        pstmt.setString(1, propertyName);
        rs = pstmt.executeQuery();
        
        // Labels are translated with the execution context's locale, not with any request's
        // locale.
        ResourceBundle emsysBundle = ResourceBundle.getBundle( EMSysMsg.class.getName(), 
                                             EMExecutionContext.getExecutionContext().getLocale() );
        while (rs.next()) {
          
          String nlsID = rs.getString(1);
          String internalValue = rs.getString(2);
          String translatedValue = null;
          
          try {
            // fall back to the internal value when the NLS id cannot be looked up in the bundle
            translatedValue = emsysBundle.getString(nlsID);
          } catch (Exception mre) {
            translatedValue = internalValue;
          }

          // Keys collide when two rows share a key in the chosen orientation. For example, with
          // reverse false, two internal values that translate to the same label leave only the one
          // read last.
          if (!reverse) {
            // key is the displayedValue (translated), value is the internal value
            ret.put(translatedValue, internalValue);
          } else {
            // internal value as key, translated value as value
            ret.put(internalValue, translatedValue);
          }
        }
      } catch (SQLException se) {
        // On error the map keeps the entries read before the failure.
        m_log.error("GroupUtil: Exception while getting internal value for "+propertyName+" ", se);
      } finally {
        oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(c, pstmt, rs);
      }
    // The result is empty when the property has no enum rows or the query fails before any row is
    // read.
    return ret;
  }
  
}
