/*
 * Wraps repository queries used for patching. Most methods are static: they take a caller-owned
 * Connection, bind values into one of the SQL constants below, read the first row, and close the
 * statement and result set with JDBCUtil.close in a finally block. getTargetByName is the shared
 * lookup that resolves a target's host and Oracle home, and getListeners, getdbTargets,
 * getListenerTargets and getTargetIsPatched feed those values into further queries. An instance
 * also holds one target's attributes and a per-instance credential cache, which getCredential
 * fills on reload and the instance getTargetCredentials reads. Failure handling varies: some
 * lookups propagate SQLException, others swallow it and return null or "Unknown".
 */
package oracle.sysman.eml.ecm.patch.repaccess;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.creds.ContainerCredRecord;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.eml.ecm.patch.ARUOrionService;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TargetsSql
{
  /**
   * Log category for the class; in this class only getTargetOpatchVersion writes to it.
   */
  private static Category logger = Category.getInstance("eml.ecm.patch");
  /**
   * Set by the one-argument constructor; getTargetByName passes its own connection into each
   * object it builds, while the static methods use their Connection parameter instead.
   */
  protected Connection currConn = null;

  private String m_targetName = "";
  private String m_targetType = "";
  private String m_targetPlatform = "";       //  platform as in display
  private String m_platformType = "";         //  platform as in mgmt_target_properties
  private String m_targetRelease = "";
  private String m_hostName = "";
  private String m_targetBitLen = "";
  private String m_oracleHome = "";           //  valid for home-dependent targets as well as host to which the non-host target belongs
  /**
   * Set only through setTargetIsPatched; it is separate from the static getTargetIsPatched query.
   */
  private boolean m_isPatched = false;
  /**
   * Stays 0 until setTargetPatchedStatus stores 1, 2 or 3.
   */
  private int m_targetPatchStatus = 0;
  private static final String S_OHUSERNAME = "OHUsername";
  private static final String S_OHPASSWORD = "OHPassword";
  private static final String S_OHCREDSET = "OHCreds";
  /**
   * Cache of credential records keyed "targetName:homeLocation"; null until getCredential runs
   * with reload true, and replaced by a new map on each reload.
   */
  private HashMap credentialsMap = null;
  private String m_otherTargetsInHome = "";  //valid only for some targets - a space separated list of targets co-located with this one.

  public static final String S_CORE_COMP_NAME = "oracle.oracore.rsf";
  public static final String S_AGENT_COMP_NAME  = "oracle.sysman.top.agent";

  private static final int TGT_STATUS_UP = 1;

  /**
   * Maps an ARU product id to the display name of its target type by joining
   * mgmt_aru_products.em_target_type to mgmt_target_types.
   */
  private static final String selectProductTargetDisplayName = "SELECT t.type_display_name "
                                                               + "FROM mgmt_target_types t, mgmt_aru_products m "
                                                               + "WHERE (t.target_type = m.em_target_type) "
                                                               + "  AND (m.product_id = ?) "
                                                               ;
  private static final String selectTargetDisplayName = "SELECT type_display_name "
                                                        + "FROM mgmt_target_types "
                                                        + "WHERE (target_type = ?) "
                                                        ;
  /**
   * LIKE match, so '%' or '_' in the passed name act as wildcards and the first matching row wins.
   */
  private static final String selectTargetVersionbyName = "SELECT version "
                                                          + " FROM em$ecm_targets_view "
                                                          + "WHERE (target_name LIKE ?) "
                                                          ;

  /**
   * Source for getTargetByName, which reads the columns by position 1 to 6, so their order here
   * must stay as listed.
   */
  private static final String selectTargetbyNameByAruID = "SELECT target_name, target_type, platform, version, host, oracle_home "
                                                   + "FROM em$ecm_targets_by_aruid "
                                                   + "WHERE (target_name LIKE ?) "
                                                   ;
  /*  getListeners returns the listener targets associated with the host/oracle_home of the input target */
  private static final String getListeners = "SELECT ECM_UTIL.HOST_HOME_LSNR_LIST(?,?) "
                                             + "FROM DUAL "
                                             ;
  /**
   * Takes host, Oracle home and target type and returns one string from
   * ECM_UTIL.HOST_HOME_TARGET_LIST; both getdbTargets and getListenerTargets use it.
   */
  private static final String getdbTargets = "SELECT ECM_UTIL.HOST_HOME_TARGET_LIST(?,?,?) "
                                             + "FROM DUAL "
                                             ;
  /**
   * Exact name and type match, read by locateEMD.
   */
  private static final String getEmdURL = "SELECT emd_url "
                                          + "FROM MGMT_TARGETS "
                                          + "WHERE (target_name = ?) "
                                          + "AND (target_type = ?) "
                                          ;
  /**
   * The host must match exactly, while the passed home only needs to appear somewhere inside
   * oracle_home.
   */
  private static final String getTargetNamefromHostandDir = "SELECT target_name , target_type "
                                                            + " FROM  em$ecm_targets_view "
                                                            + " WHERE (host = ?) "
                                                            + " AND   (oracle_home LIKE '%' || ? || '%')"
                                                            ;

  /**
   * Finds a host target by either its target name or its display name; the same value is bound to
   * both markers.
   */
  private static final String getTargetName = "SELECT tgt.target_name "
                                              + "FROM mgmt_targets tgt "
                                              + "WHERE (tgt.target_type = 'host') "
                                              + "  AND (tgt.target_name = ? OR tgt.display_name = ?) "
                                              ;


  /**
   * One row per patch recorded in the home; bugs_fixed is a comma-separated list that
   * getTargetIsPatched scans with chkToken.
   */
  protected static final String get_Patch_hasbeenPatched = "SELECT bugs_fixed "
                                                           + "FROM mgmt$software_patches_in_homes "
                                                           + "WHERE (host_name = ?) "
                                                           + "  AND (home_location = ?) "
                                                           ;
  /**
   * A row exists only when a patchset with exactly that name is recorded for the host and home.
   */
  protected static final String get_Patchset_hasbeenPatched = "SELECT name "
                                                              + "FROM mgmt$software_patchsets "
                                                              + "WHERE (host_name = ?) "
                                                              + "  AND (home_location = ?) "
                                                              + "  AND (name = ?) "
                                                              ;
  /**
   * Reads the OS property of a host target, the kind of value kept in m_platformType.
   */
  private static final String getPlatformType = "SELECT tp.property_value "
                                                + "FROM mgmt_target_properties tp, mgmt_targets tgt "
                                                + "WHERE (tp.property_name = 'OS') "
                                                + "  AND (tgt.target_type = 'host') "
                                                + "  AND (tgt.target_name = ?) "
                                                + "  AND (tgt.target_guid = tp.target_guid) "
                                                ;

  // platform of the agent home on the host; for a 32-bit OS the 64-bit platform id is mapped to its 32-bit counterpart
  private static final String getHostPlatform_forSelectedHost = " SELECT distinct  case when address_size = '64' then outer.platform_id       when address_size = '32' then (SELECT distinct                                      case when  os.address_length_in_bits like '32%' then outer.platform_id                                            ELSE   decode (outer.platform_id ,  46  ,226 ,                                                                                 2  , 59 ,                                                                               319  ,212 ,                                                                               453  , 23 )                                       end as platform_id                                      from                                      mgmt_hc_os_summary os,                                      mgmt_ecm_snapshot snap                                        where                                        os.snapshot_guid = snap.snapshot_guid                                       AND snap.snapshot_type = 'host_configuration'                                       AND snap.target_type = 'host'                                       AND snap.is_current = 'Y'                                        AND (snap.target_name = ? ))   end as platform_id                                              FROM  em$ecm_homes_by_aruid outer                                       WHERE target_type = 'oracle_emd'  AND  (host = ?) ";

  /**
   * Platform id to name; getARU_ID below does the reverse lookup.
   */
  private static final String getHostPlatformName = "SELECT platform_name "
                                                    + "FROM mgmt_aru_platforms "
                                                    + "WHERE (platform_id = ?) "
                                                    ;
  /**
   * getKnownPlatforms binds "Unknown", which excludes every platform whose em_os_name begins with
   * that text.
   */
  private static final String getKnownPlatform = "SELECT platform_name "
                                                 + "FROM mgmt_aru_platforms "
                                                 + "WHERE (em_os_name NOT LIKE ? || '%') "
                                                 ;
  private static final String getARU_ID = "SELECT platform_id "
                                          + "FROM mgmt_aru_platforms "
                                          + "WHERE (platform_name = ?) "
                                          ;
  /**
   * Address size of one target from the targets view; getKnownTargetBitLen reads it.
   */
  private static final String getAddressSize = "SELECT ADDRESS_SIZE "
                                               + "FROM EM$ECM_TARGETS_VIEW "
                                               + "WHERE (TARGET_NAME = ?) "
                                               + "AND (TARGET_TYPE = ?) "
                                               ;
  private static final String getOSbitLength = "SELECT em_os_bitlength "
                                               + "FROM mgmt_aru_platforms "
                                               + "WHERE (platform_name = ?) "
                                               ;
  private static final String getOSbitLengthByID = "SELECT em_os_bitlength "
                                                   + "FROM mgmt_aru_platforms "
                                                   + "WHERE (platform_id = ?) "
                                                   ;

  /**
   * Head of a target/patch listing. The FROM list ends with a comma, so a subquery aliased p
   * (which the select already references) has to follow. A WHERE clause and GET_TARGETS_GROUP_BY
   * are also needed, because NUM_PATCHES is a SUM. NVL reports status 6 when a target has no
   * availability row.
   */
  private static final String GET_TARGETS_PATCH_INFO =
  "select t.target_name      as TARGET_NAME, " +
  "t.target_type      as TARGET_TYPE, " +
  "t.platform         as PLATFORM, " +
  "t.version          as VERSION, " +
  "t.address_size     as ADDRESS_SIZE, " +
  "t.id_type          as ID_TYPE, " +
  "sum(decode(p.container_guid, null, 0, 1)) as NUM_PATCHES, " +
  "t.host             as HOST_NAME," +
  "t.oracle_home      as HOME_LOCATION, "+
  "NVL( avail.current_status, 6) as CUR_STATUS " +
  "from   EM$ECM_TARGETS_BY_ARUID t, mgmt_current_availability avail, ";

  /**
   * Ends at "in ", so text appended after it must supply the parenthesised id list, close the
   * subquery and give it the alias p.
   */
  private static final String GET_PATCHES_INFO_PRE =
  "(select distinct ip.container_guid, ip.id " +
  "from   mgmt_inv_patch ip " +
  "where  ip.id in ";

  /**
   * The Oracle (+) outer join keeps targets with no matching patch; decode turns their null
   * container_guid into 0 in the sum.
   */
  private static final String GET_PATCH_INFO_PATCHFORTARGET =
  "where t.container_guid = p.container_guid (+)";

  /**
   * Complete apart from the named :patch_id marker. The WHERE is already open, so filters that
   * start with "and" can be appended. IS_PATCHED is 'Y' when the target's container holds that
   * patchset.
   */
  private static final String GET_TARGETS_PATCHSET_INFO = "select t.target_name       as TARGET_NAME, "
                                                          + "t.target_type       as TARGET_TYPE, "
                                                          + "t.platform          as PLATFORM, "
                                                          + "t.version           as VERSION, "
                                                          + "t.address_size      as ADDRESS_SIZE, "
                                                          + "t.id_type           as ID_TYPE, "
                                                          + "decode (p.container_guid, null, 'N', 'Y')               as IS_PATCHED, "
                                                          + "t.host             as HOST_NAME,"
                                                          + "t.oracle_home      as HOME_LOCATION, "
                                                          + "NVL( avail.current_status, 6) as CUR_STATUS "
                                                          + "from   em$ecm_targets_by_aruid t, mgmt_current_availability avail,"
                                                          + "(select distinct ip.container_guid "
                                                          + "from   mgmt_inv_patchset ip "
                                                          + "where  ip.name = :patch_id) p "
                                                          + "where   t.container_guid = p.container_guid (+) "
                                                          ;

  private static final String GET_TARGETS_ORDER_BY = "order by t.target_name ";

  /**
   * Lists every non-aggregated column of the SUM-based patch queries, including
   * avail.current_status; dropping one makes those queries invalid.
   */
  private static final String GET_TARGETS_GROUP_BY = "group by t.target_name, t.target_type, t.platform, t.version, t.address_size, t.id_type, t.host, t.oracle_home ,avail.current_status ";

  private static final String ADD_TARGET_TYPE = " and t.target_type = ? ";

  /**
   * Substring match on the target name.
   */
  private static final String FILTER_TARGET_NAME = " and ( t.target_name LIKE '%' || ? || '%' ) ";

  /**
   * Begins with "and", so it must follow an existing WHERE. It binds the type, an ARU id fragment,
   * an address-size fragment and a version prefix, and joins availability on target_guid.
   */
  private static final String GET_TARGETS_WHERE = " and (t.target_type = ?) " +
                                                  "and   (t.target_aru_id LIKE '%' || ? || '%') " +
                                                  "and   (t.address_size LIKE '%' || ? || '%') " +
                                                  "and   (t.version LIKE ? || '%') " +
                                                  "and   ( t.target_guid=avail.target_guid ) ";


  /**
   * Same as GET_TARGETS_WHERE except that the ARU id must equal '453' or the bound value instead
   * of containing a fragment.
   */
  private static final String GET_TARGETS_WHERE_SOLARIS64 = " and (t.target_type = ?) " +
                                                            "and   (t.target_aru_id in ('453',?)) " +
                                                            "and   (t.address_size LIKE '%' || ? || '%') " +
                                                            "and   (t.version LIKE ? || '%') "+
                                                            "and   ( t.target_guid=avail.target_guid ) ";
  // get-credentials ...
  private static final String GET_TARGET_CREDENTIALS
  = "BEGIN ? := GET_HOMES_ALL.get_target_credentials(?,?,?); END; ";

  /**
   * Anonymous PL/SQL block whose first marker receives the function result; getTargetsInOracleHome
   * registers that marker as a cursor.
   */
  private static final String GET_TARGETS_IN_ORACLEHOME
  = "BEGIN ? := GET_HOMES_ALL.get_targets_in_oracle_home(?,?,?); END; ";

  /**
   * Same select list as GET_TARGETS_PATCH_INFO for agent targets. It also ends its FROM list with
   * a comma, so the p subquery, GET_AGENT_TARGETS_PATCH_INFO_POST, agent filters and the GROUP BY
   * complete it.
   */
  private static final String GET_AGENT_TARGETS_PATCH_INFO_PRE =
  "select t.target_name      as TARGET_NAME, " +
  "t.target_type      as TARGET_TYPE, " +
  "t.platform         as PLATFORM, " +
  "t.version          as VERSION, " +
  "t.address_size     as ADDRESS_SIZE, " +
  "t.id_type          as ID_TYPE, " +
  "sum(decode(p.container_guid, null, 0, 1)) as NUM_PATCHES, " +
  "t.host             as HOST_NAME,t.oracle_home      as HOME_LOCATION , "+
  "NVL( avail.current_status, 6) as CUR_STATUS " +
  "from   EM$ECM_TARGETS_BY_ARUID t,  mgmt_current_availability avail, ";

  /**
   * Keeps homes from current host snapshots that hold either a versioned patch with the bound name
   * and version or a component with the bound name and version, and that also contain a component
   * with a further bound name. Seven markers in all. Versions are compared as strings, so the
   * ordering is lexical: "9.0" sorts above "10.1".
   */
  private static final String GET_AGENT_TARGETS_PATCH_INFO_POST =
  "where t.container_guid in " +
  " ( select icnt.container_guid " +
  "   from mgmt_inv_container icnt, mgmt_inv_component ivc, mgmt_inv_versioned_patch ivp, " +
  "        mgmt_ecm_snapshot snap, mgmt_inv_container icnt2, mgmt_inv_component ivc2 " +
  "   where snap.SNAPSHOT_TYPE = 'host_configuration' and snap.IS_CURRENT = 'Y' " +
  "   and   snap.TARGET_TYPE = 'host' and snap.snapshot_guid = icnt.SNAPSHOT_GUID " +
  "   and   icnt.container_guid = ivc.container_guid " +
  "   and ((  ivc.component_guid = ivp.component_guid " +
  "   and   ivp.name = ? " +
  "   and   ivp.version = ? ) " +
  "  or  (ivc.name = ?  and   ivc.version = ? ) ) " +
  "  and   icnt.container_guid = icnt2.container_guid " +
  "   and   icnt2.container_guid = ivc2.container_guid " +
  "   and   ivc2.name = ? ) " +
  "   and t.container_guid = p.container_guid (+) " +
  "   and ( (t.version <= ? AND substr(t.version,1,2)= '11') OR (t.version > ?) )";

  /**
   * Besides the named :patch_id, it binds a container-name prefix, a patch name and a version,
   * then a lower bound that t.version must exceed in lexical string order.
   */
  private static final String GET_AGENT_TARGETS_PATCHSET_INFO = "select t.target_name       as TARGET_NAME, "
                                                                + "t.target_type       as TARGET_TYPE, "
                                                                + "t.platform          as PLATFORM, "
                                                                + "t.version           as VERSION, "
                                                                + "t.address_size      as ADDRESS_SIZE, "
                                                                + "t.id_type           as ID_TYPE, "
                                                                + "decode (p.container_guid, null, 'N', 'Y') as IS_PATCHED, "
                                                                + "t.host             as HOST_NAME, t.oracle_home      as HOME_LOCATION , NVL( avail.current_status, 6) as CUR_STATUS from "
                                                                + "  em$ecm_targets_by_aruid t,  mgmt_current_availability avail,"
                                                                + "(select distinct ip.container_guid "
                                                                + "from   "
                                                                + "mgmt_inv_patchset ip "
                                                                + "where  "
                                                                + "ip.name = :patch_id) p "
                                                                + "where t.container_guid in  "
                                                                + "( select icnt.container_guid "
                                                                + "   from mgmt_inv_container icnt, mgmt_inv_component ivc, mgmt_inv_versioned_patch ivp "
                                                                + "   where icnt.container_name like ? || '%' "
                                                                + "   and icnt.container_guid = ivc.container_guid "
                                                                + "   and ivc.component_guid = ivp.component_guid "
                                                                + "   and ivp.name = ? "
                                                                + "   and ivp.version = ? ) "
                                                                + " and t.container_guid = p.container_guid (+) "
                                                                + " and t.version > ? ";


  /**
   * Same filters as GET_TARGETS_WHERE without the version prefix.
   */
  private static final String GET_AGENT_TARGETS_WHERE = 
      " and (t.target_type = ?) " +
                                                        "and   (t.target_aru_id LIKE '%' || ? || '%') " +
                                                        "and   (t.address_size LIKE '%' || ? || '%') "+ 
                                                        " and  t.target_guid=avail.target_guid  " ;

  /**
   * Agent form of the '453'-or-bound-value ARU id filter, again without the version prefix.
   */
  private static final String GET_AGENT_TARGETS_WHERE_SOLARIS64 = 
      " and (t.target_type = ?) " +
                                                                  "and   (t.target_aru_id in ('453',?)) " +
                                                                  "and   (t.address_size LIKE '%' || ? || '%') "+ 
                                                                  " and  t.target_guid=avail.target_guid  " ;

  /**
   * Version of the named versioned patch in a target's home; the patch name is bound first and the
   * target name second.
   */
  private static final String GET_AGENT_TARGET_COMP_PATCH_VERSION =
      " select ivp.version from mgmt_inv_component ivc, mgmt_inv_versioned_patch ivp, EM$ECM_TARGETS_BY_ARUID t " +
  "  where ivp.name = ? " +
  " and ivc.container_guid = t.container_guid " +
  " and ivc.component_guid = ivp.component_guid " +
  " and t.target_name = ? ";


  /**
   * Follows the target's INSTANCE-type OracleHome property to the matching container in its host's
   * current configuration snapshot, and reads the version of the oracle.swd.opatch component found
   * there.
   */
  private static final String GET_HOME_OPATCH_VERSION="select home.CONTAINER_LOCATION as home_location,      comp.VERSION            as opatch_version "
            + "from   mgmt_inv_container home,   mgmt_inv_component comp,   mgmt_ecm_snapshot snap,   mgmt_targets tgt,   mgmt_target_properties tgtp "
            + "where   "
            + "home.CONTAINER_TYPE = 'O' "
            + "and   snap.IS_CURRENT ='Y' "
            + "and   snap.SNAPSHOT_TYPE = 'host_configuration' "
            + "and   snap.TARGET_TYPE = 'host' "
            + "and   home.SNAPSHOT_GUID = snap.SNAPSHOT_GUID "
            + "and   snap.TARGET_NAME = tgt.HOST_NAME "
            + "and   tgt.TARGET_NAME = ? "
            + "and   tgt.TARGET_TYPE = ? "
            + "and   tgt.TARGET_GUID = tgtp.TARGET_GUID "
            + "and   tgtp.PROPERTY_NAME ='OracleHome' "
            + "and   tgtp.property_type = 'INSTANCE' "
            + "and   tgtp.PROPERTY_VALUE = home.CONTAINER_LOCATION "
            +"and   comp.NAME = 'oracle.swd.opatch' "
            + "and   comp.CONTAINER_GUID = home.CONTAINER_GUID";

  private static final String GET_TARGET_GUID_QUERY = "select target_guid from mgmt_targets where target_name = ? and target_type = ?";
  private static final String GET_TARGET_HOST_NAME_QUERY = "select host_name from mgmt_targets where target_name = ? and target_type = ?";

  public TargetsSql(Connection conn) {currConn = conn;}
  public TargetsSql() {}


  public static String getSeriesFromRelease(String releaseName) {
    String seriesVal=null;
    if (releaseName == null || releaseName.trim().length()<=0 )
        return seriesVal;
    int start=0;
    int idx =0;
    int cnt=0;
    // The loop ends once indexOf finds no more dots; continue jumps straight to that test.
    for (; idx != -1; )
    {
        idx = releaseName.indexOf('.', start);
      if (idx == -1)
          continue;
      cnt++;

      if (cnt == 2) {
           break;
      }
      start = idx + 1;
  }
    // idx still holds the second dot's position because the break skipped the start update.
    if (cnt == 2)
        seriesVal = releaseName.substring(0, idx).trim();
    return seriesVal;

  }

  /**
   * Resolves the target's host and home with getTargetByName and returns the first-row string of
   * the listener function for them, or null. An unknown target passes empty strings, because
   * getTargetByName returns an object with "" fields rather than null.
   */
  public static String getListeners(Connection conn, String targetName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = getListeners;
    String listeners = null;

    TargetsSql target =  getTargetByName(conn, targetName);

    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, target.getHostName());
      stmt.setString(2, target.getOracleHome());
      rs = stmt.executeQuery();
      if (rs != null) {
        if (rs.next())
          listeners = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return listeners;
  }


  /**
   * Same resolution as getListeners, but passes the target's own type as the function's third
   * argument.
   */
  public static String getdbTargets(Connection conn, String targetName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = getdbTargets;
    String targets = null;
    TargetsSql target =  getTargetByName(conn, targetName);
    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, target.getHostName());
      stmt.setString(2, target.getOracleHome());
      stmt.setString(3, target.getTargetType());
      rs = stmt.executeQuery();
      if (rs != null) {
        if (rs.next())
          targets = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);//close resultset and statement
    }
    return targets;
  }

  /**
   * Same as getdbTargets except that the type argument is fixed to "oracle_listener".
   */
  public static String getListenerTargets(Connection conn, String targetName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = getdbTargets;
    String targets = null;

    TargetsSql target =  getTargetByName(conn, targetName);

    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, target.getHostName());
      stmt.setString(2, target.getOracleHome());
      stmt.setString(3, "oracle_listener");
      rs = stmt.executeQuery();
      if (rs != null) {
        if (rs.next())
          targets = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return targets;
  }

  /**
   * Uses LIKE, so wildcards in targetName match, and only the first row is read. The object is
   * created before reading, so a missing target yields an instance whose fields keep their ""
   * defaults; SQLException propagates.
   */
  public static TargetsSql getTargetByName(Connection conn, String targetName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = selectTargetbyNameByAruID;
    TargetsSql obj = null;

    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();
      obj = new TargetsSql(conn);

      if (rs != null)
      {
        if (rs.next())
        {
          obj.setTargetName(rs.getString(1));
          obj.setTargetType(rs.getString(2));
          obj.setTargetPlatform(rs.getString(3));
          obj.setTargetRelease(rs.getString(4));
          obj.setHostName(rs.getString(5));
          obj.setOracleHome(rs.getString(6));
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return obj;
  }

  /**
   * Concatenates every platform name not excluded by the "Unknown" prefix, each followed by "; ".
   * Two platforms A and B give "A; B; ", and none gives "".
   */
  public static String getKnownPlatforms(Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = getKnownPlatform;
    String emName = "Unknown";
    String supported = "";

    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, emName);
      rs = stmt.executeQuery();

      // The loop runs until next() returns false; the null test matters only on the first pass.
      while (rs != null)
      {
        if (rs.next())
        {
          // emName is reused to hold row values after serving as the bind value.
          emName = rs.getString(1);
          supported += emName + "; ";
        }
        else
          break;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return supported;
  }

  /**
   * Returns the platform id as text for an exact name match, or "Unknown" for blank input or no
   * match; SQLException propagates.
   */
  public static String platformSupported(Connection conn, String platform) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = getARU_ID;
    String aruId = "Unknown";
    if (platform == null || platform.trim().length() <= 0)
      return aruId;

    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, platform);
      rs = stmt.executeQuery();

      if (rs != null)
      {
        if (rs.next())
        {
          aruId = rs.getString(1);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return aruId;
  }


  /**
   * Returns "Unknown" for blank arguments, no row or a SQLException; a null column value comes
   * back as null.
   */
  public static String getKnownTargetBitLen(Connection conn, String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = getAddressSize;
    String emBitLength = "Unknown";
    if (targetName == null || targetName.trim().length() <= 0 || targetType == null || targetType.trim().length() <= 0)
      return emBitLength;

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {
          emBitLength = rs.getString(1);
        }
      }

    }
    catch (SQLException e)
    {
      return emBitLength;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return emBitLength;
  }

  /**
   * Same contract as getKnownTargetBitLen, keyed by platform name.
   */
  public static String platformBitLen(Connection conn, String platform)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = getOSbitLength;
    String emBitLength = "Unknown";
    if (platform == null || platform.trim().length() <= 0)
      return emBitLength;

    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, platform);
      rs = stmt.executeQuery();

      if (rs != null)
      {
        if (rs.next())
        {
          emBitLength = rs.getString(1);
        }
      }
    }

    catch (SQLException e)
    {
      return emBitLength;
    }

    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return emBitLength;
  }

  /**
   * Same contract, keyed by numeric platform id, with no argument check.
   */
  public static String platformBitLenByID(Connection conn, long platform)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = getOSbitLengthByID;
    String emBitLength = "Unknown";
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setLong(1, platform);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {
          emBitLength = rs.getString(1);
        }
      }

    }
    catch (SQLException e)
    {
      return emBitLength;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return emBitLength;
  }

  /**
   * Returns null for null arguments or no row; any exception is traced through
   * Trace.displayException and also yields null instead of being thrown.
   */
  public static String getAgentCompPatchVersion(Connection conn, String compName, String tgtName)
  {
    PreparedStatement stmt = null;
    String sql = GET_AGENT_TARGET_COMP_PATCH_VERSION;
    ResultSet rs = null;
    String compVer = null;
    if (compName == null || tgtName == null)
      return compVer;
    try
    {
      stmt = conn.prepareStatement(sql);

      stmt.setString(1, compName);
      stmt.setString(2, tgtName);

      rs = stmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {
          compVer = rs.getString(1);
        }
      }
    }
    catch (Exception e)
    {
      Trace.displayException(e);
      return compVer;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return compVer;
  }

  public static String padVersionString(String release, int numDots)

  {
    char lastChar = release.charAt(release.length() - 1);
    boolean isAlphabet = false;
    if (Character.isLetter(lastChar))
    {
      release = release.substring(0, release.length() - 1);
      isAlphabet = true;
    }
    for (int i = 0; i < numDots; i++)
    {
      release = release + ".0";
    }

    if (isAlphabet)
      release = release + lastChar;

    return release;

  }

  public static String padVersionToFourDots(String release)
  {

    // String.split drops trailing empty strings, so "10.2." counts as two fields.
    String splits[] = release.split("\\.");
    int len = splits.length;
    int numDots = 5 - len;
    if (numDots == 0)
      return release;
    char lastChar = release.charAt(release.length() - 1);
    boolean isAlphabet = false;
    if (Character.isLetter(lastChar))
    {
      release = release.substring(0, release.length() - 1);
      isAlphabet = true;
    }
    for (int i = 0; i < numDots; i++)
    {
      release = release + ".0";
    }

    if (isAlphabet)
      release = release + lastChar;

    return release;

  }

  /**
   * Expects at least five fields and compares only indexes 2, 3 and 4; the first two fields are
   * never examined. A field that is not a plain integer is parsed up to its first letter. A tie at
   * index 4 falls back to String.compareTo on the letter suffixes, which default to "0", so the
   * result can be any int, not just -1, 0 or 1. Example: "10.2.0.4.0" against "10.2.0.4.0a" gives
   * "0".compareTo("a"), a negative value.
   */
  public static int comparePaddedVersions(String version1, String version2) throws NumberFormatException
  {
    String splits1[] =version1.split("\\.");
    String splits2[] =version2.split("\\.");
    int len1 = splits1.length;
    int len2= splits2.length;
    String temp[];
    int num1 = 0 ;
    int num2 = 0;
    String extn1 ="0";
    String extn2 ="0";
    try
        {
            num1 = Integer.parseInt(splits1[2]);
            }
    catch (NumberFormatException e)
    {
        // Splitting on the first letter leaves the leading digits in temp[0], so "3b" gives "3".
        temp = splits1[2].split("[a-zA-Z]");
        num1 = Integer.parseInt(temp[0]);
        }
    try
    {
        num2 = Integer.parseInt(splits2[2]);
        }
    catch (NumberFormatException e)
        {
            temp = splits2[2].split("[a-zA-Z]");
            num2 = Integer.parseInt(temp[0]);
      }
    if (num1 > num2)
        return 1;
    if (num2 > num1)
        return -1;
    try
        {
            num1 = Integer.parseInt(splits1[3]);
            }
    catch (NumberFormatException e)
        {
            temp = splits1[3].split("[a-zA-Z]");
            num1 = Integer.parseInt(temp[0]);
      }
    try
        {
            num2 = Integer.parseInt(splits2[3]);
      }
    catch (NumberFormatException e)
        {
            temp = splits2[3].split("[a-zA-Z]");
            num2 = Integer.parseInt(temp[0]);
      }
    if (num1 > num2)
        return 1;
    if (num2 > num1)
        return -1;
    try
        {
            num1 = Integer.parseInt(splits1[4]);
        }
    catch (NumberFormatException e)
    {
            temp = splits1[4].split("[a-zA-Z]");
            num1 = Integer.parseInt(temp[0]);
            // Only index 4 keeps its suffix; letters at indexes 2 and 3 are dropped after parsing.
            extn1=splits1[4].substring(temp[0].length());
      }
    try
        {
            num2 = Integer.parseInt(splits2[4]);
        }
    catch (NumberFormatException e)
    {
            temp = splits2[4].split("[a-zA-Z]");
            num2 = Integer.parseInt(temp[0]);
            extn2=splits2[4].substring(temp[0].length());
      }
    if (num1 > num2)
        return 1;
    if (num2 > num1)
        return -1;
    return (extn1.compareTo(extn2));

  }
  public static int compareVersionsGeneric(String version1, String version2) throws NumberFormatException
  {
    version1=padVersionToFourDots(version1);
    version2=padVersionToFourDots(version2);
    String splits1[] =version1.split("\\.");
    String splits2[] =version2.split("\\.");
    // The loop length comes from the first version only, so the second must have at least as many
    // fields.
    int len = splits1.length;
    String temp1[];String temp2[];
    int num1 = 0 ;
    int num2 = 0;
    String extn1 ="0";
    String extn2 ="0";
    for(int i=0;i<len;i++)
        {try
        {
            // If either field fails to parse, the catch block re-parses both up to their first
            // letter.
            num1 = Integer.parseInt(splits1[i]);
            num2 = Integer.parseInt(splits2[i]);
        }
        catch (NumberFormatException e)
        {
            temp1 = splits1[i].split("[a-zA-Z]");
            temp2 = splits2[i].split("[a-zA-Z]");
            num1 = Integer.parseInt(temp1[0]);
            num2 = Integer.parseInt(temp2[0]);
            // Suffixes are captured only at the final field; letters in earlier fields affect
            // nothing beyond their digits.
            if(i==len-1)
                {
                extn1=splits1[len-1].substring(temp1[0].length());
                extn2=splits2[len-1].substring(temp2[0].length());
                }
        }
        if (num1 > num2)
            return 1;
        if (num2 > num1)
            return -1;
        if(i==len-1)
            return (extn1.compareTo(extn2));
        }
    return 0;
  }

  public String getTargetName() {return m_targetName;}
  public String getHostName() {return m_hostName;}
  public String getOracleHome() {return m_oracleHome;}
  public String getTargetType() {return m_targetType;}
  public String getTargetPlatform() {return m_targetPlatform;}
  public String getTargetPlatformType() {return m_platformType;}
  public String getOtherTargetsInHome() {return m_otherTargetsInHome;}
  public void setOtherTargetsInHome(String targetsString) { m_otherTargetsInHome = targetsString;  }

  public String getTargetRelease() {return m_targetRelease;}
  public String getTargetBitLen() {return m_targetBitLen;}

  public void setTargetName(String tName) {m_targetName = tName;}

  public void setTargetIsPatched(boolean isPatched) {m_isPatched = isPatched;}

  public boolean getTargetIsPatched() {return m_isPatched;}

  /**
   * Stores 1 when nothing is applied, 3 when applied equals to-be-applied, and 2 otherwise. Zero
   * applied gives 1 even when zero are to be applied.
   */
  private void setTargetPatchedStatus(int patchesApplied, int patchestoBeApplied)
  {
    if (patchesApplied == 0)
    {
      m_targetPatchStatus = 1;  // all require patching
    }
    else if (patchesApplied == patchestoBeApplied)
    {
      m_targetPatchStatus = 3;  // all done
    }
    else
    {
      m_targetPatchStatus = 2; // some done, some need patches
    }
  }

  private int getTargetPatchedStatus()
  {
    return m_targetPatchStatus;
  }

  public void setHostName(String hName) {m_hostName = hName;}

  public void setOracleHome(String hName) {m_oracleHome = hName;}

  public void setTargetType(String tType) {m_targetType = tType;}

  public void setTargetRelease(String tRelease) {m_targetRelease = tRelease;}

  public void setTargetPlatform(String tPlatform) {m_targetPlatform = tPlatform;}

  public void setTargetPlatformType(String platformType) {m_platformType = platformType;}

  public void setTargetBitLen(String bitlen) {m_targetBitLen = bitlen;}

  /**
   * Fetches the "OHCreds" set through the CredentialManager singleton and returns {username,
   * password}. Either slot stays null when its column is absent or no record exists.
   */
  public static String[] getTargetCredentials(Connection conn, String targetName, String targetType, String user, String containerLocation) throws SQLException
  {
    CredentialManager cm = CredentialManager.getInstance();
    ContainerCredRecord creds = null;
    CredRowRecord[] values = null;
    String[] cred = new String[2];

    creds = cm.getContainerCredentials(conn, targetName, targetType, containerLocation, S_OHCREDSET, user );
    if (creds != null)
    {
      values = creds.m_values;
      if (values != null)
      {
        for (int i = 0; i < values.length; i++)
        {
          // Columns are matched by exact name; other columns in the set are ignored.
          if (values[i].m_credentialSetColumn.equals(S_OHUSERNAME))
            cred[0] = values[i].m_credentialValue;
          else if (values[i].m_credentialSetColumn.equals(S_OHPASSWORD))
            cred[1] = values[i].m_credentialValue;
        }
      }
    }

    return cred;
  }


  /**
   * Builds the same two-slot result, but from this instance's credentialsMap through
   * getCredential. With reload false, it reuses the map from an earlier reload, and both slots
   * stay null when no entry is found.
   */
  public  String[] getTargetCredentials(Connection conn, String targetName, String targetType, String user, String containerLocation, boolean reload) throws SQLException
  {
    ContainerCredRecord creds = getCredential(conn, targetName, targetType, containerLocation, S_OHCREDSET, user, reload);
    CredRowRecord[] values = null;
    String[] cred = new String[2];

    if (creds != null)
    {
      values = creds.m_values;
      if (values != null)
      {
        for (int i = 0; i < values.length; i++)
        {
          if (values[i].m_credentialSetColumn.equals(S_OHUSERNAME))
            cred[0] = values[i].m_credentialValue;
          else if (values[i].m_credentialSetColumn.equals(S_OHPASSWORD))
            cred[1] = values[i].m_credentialValue;
        }
      }
    }

    return cred;
  }


  /**
   * Stores one username/password pair as an "OHCreds" record and then commits the caller's
   * connection, so any other pending work on that connection is committed as well.
   */
  public static void setTargetCredentials(Connection conn, String targetName, String targetType, String user, String username, String password, String containerLocation) throws SQLException
  {
    CredentialManager cm = CredentialManager.getInstance();
    // Initialises the manager from this connection when no instance exists yet.
    if (cm == null)
    {
      CredentialManager.init(conn);
      cm = CredentialManager.getInstance();
    }
    ContainerCredRecord[] creds = new ContainerCredRecord[1];
    CredRowRecord[] values = new CredRowRecord[2];

    values[0] = new CredRowRecord(S_OHUSERNAME, username);
    values[1] = new CredRowRecord(S_OHPASSWORD, password);
    creds[0] = new ContainerCredRecord(targetName, targetType, containerLocation, user, S_OHCREDSET, values);

    cm.setContainerCredentials(conn, creds);
    conn.commit();
  }

  /**
   * Writes one record per entry in a single setContainerCredentials call, then commits once. The
   * size of targetName sets the count; username, password and containerLocation are read at the
   * same index and need at least as many elements, or Vector.get throws.
   */
  public static void setTargetCredentials(Connection conn, Vector targetName, String targetType, String user, Vector username, Vector password, Vector containerLocation) throws SQLException
  {
    CredentialManager cm = CredentialManager.getInstance();

    int len = targetName.size();

    ContainerCredRecord[] creds = new ContainerCredRecord[len];

    String tmpUsername = null;
    String tmpPassword = null;
    String tmpContainerLocation = null;
    String tmpTargetName = null;


    for (int i = 0; i < len; i++)
    {
      tmpUsername = (String) username.get(i);
      tmpPassword = (String) password.get(i);
      tmpContainerLocation = (String) containerLocation.get(i);
      tmpTargetName = (String) targetName.get(i);

      CredRowRecord[] values = new CredRowRecord[2];

      values[0] = new CredRowRecord(S_OHUSERNAME, tmpUsername);
      values[1] = new CredRowRecord(S_OHPASSWORD, tmpPassword);
      creds[i] = new ContainerCredRecord(tmpTargetName, targetType, tmpContainerLocation, user, S_OHCREDSET, values);
    }

    cm.setContainerCredentials(conn, creds);
    conn.commit();
  }


  /**
   * Returns {username, password} from ARUOrionService.getMOSCredentials, converting the char[] in
   * slot 1 to a String; both stay null when no values come back.
   */
  @Deprecated
  public static String[] getMetalinkCredentials(Connection conn) throws SQLException
  {
    Object[] values = null;
    String[] cred = new String[2];
    values = ARUOrionService.getMOSCredentials(conn);
    if (values != null)
    {
      cred[0] = (String) values[0];
      cred[1] = new String((char[]) values[1]);
    }

    return cred;
  }

  /**
   * Uses named PL/SQL parameters, so marker 1 is the username and marker 2 the password.
   */
  public static final String SET_CREDS = "begin MGMT_MOS_CORE.SET_MOS_CREDENTIALS(\n" +
                                         "    P_USERNAME => ?,\n" +
                                         "    P_PASSWORD => ?\n" +
                                         "   ); end;";

  public static void setMetalinkCredentials(Connection conn, String username, String password) throws SQLException
  {
    CallableStatement cstmt = null;

    try
    {
      cstmt = conn.prepareCall(SET_CREDS);
      cstmt.setString(1, username);
      cstmt.setString(2, password);
      cstmt.execute();
      // The credential change is committed on the caller's connection; the finally block closes
      // the statement even if execute or commit fails.
      conn.commit();
    }
    finally
    {
      JDBCUtil.close(cstmt, (ResultSet) null);
    }
  }


  /**
   * Platform name for an id, or null when none matches; SQLException propagates.
   */
  public static String getHostPlatformName(Connection conn, long platformId) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = getHostPlatformName;
    String platformName = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setLong(1, platformId);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {
          platformName = rs.getString(1);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return platformName;
  }


  /**
   * Both markers take the host. The first selects the host's current configuration snapshot used
   * in the 32-bit branch, and the second selects the agent home rows on that host. Returns the
   * first row's platform id, or -1 when there is no row.
   */
  public static long getHostPlatformId(Connection conn, String hostName) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = getHostPlatform_forSelectedHost;
        long platformId = -1;

        try {

          stmt = conn.prepareStatement(sql);
          stmt.setString(1, hostName);
          stmt.setString(2, hostName);

          rs = stmt.executeQuery();

          if (rs != null) {

            if (rs.next()) {
              platformId = rs.getLong(1);
            }
          }

        } finally {

          JDBCUtil.close(stmt, rs);
        }

        return platformId;
  }

  /**
   * Returns the emd_url stored for the exact target, or null when there is no row or a
   * SQLException occurs.
   */
  @Deprecated
  public static String locateEMD(Connection conn, String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = getEmdURL;
    String emd_url = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {
          emd_url = rs.getString(1);
        }
      }

    }
    catch (SQLException e)
    {
      return emd_url;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return emd_url;
  }

  /**
   * Display name of the target type linked to an ARU product. "Unknown" replaces a missing row, a
   * null column and a swallowed SQLException alike.
   */
  public static String getTargetDisplayName(Connection conn, long productId)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = selectProductTargetDisplayName;
    String displayName = null;

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setLong(1, productId);
      rs = stmt.executeQuery();

      if (rs != null)
      {
        if (rs.next())
        {
          displayName = rs.getString(1);
        }
      }
    }
    catch (SQLException e)
    {}
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    if (displayName == null)
      displayName = "Unknown";

    return displayName;
  }


  /**
   * Same defaulting to "Unknown", keyed by target type.
   */
  public static String getTargetDisplayName(Connection conn, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = selectTargetDisplayName;
    String displayName = null;

    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetType);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {
          displayName = rs.getString(1);
        }
      }
    }
    catch (SQLException e)
    {}
    finally
    {
      JDBCUtil.close(stmt, rs);

    }

    if (displayName == null)
      displayName = "Unknown";


    return displayName;
  }

  /**
   * Returns the canonical target_name of a host found by name or display name, otherwise null; a
   * SQLException also yields null.
   */
  public static String getHostExists(Connection conn, String targetName) {

          PreparedStatement stmt = null;
          ResultSet rs = null;
          String sql = getTargetName;
          String retTargetName = null;

          try {

              stmt = conn.prepareStatement(sql);
              stmt.setString(1, targetName);
              stmt.setString(2, targetName);

              rs = stmt.executeQuery();

              if (rs.next())
                {
                  retTargetName = rs.getString(1);
                }

          }
          catch (SQLException e) {
              return retTargetName;
          }
          finally
          {
            JDBCUtil.close(stmt, rs);
          }

          return retTargetName;

    }

    /**
     * Returns {target_name, target_type} for the first target on the host whose home path contains
     * oraclehome, or null when no row matches or a SQLException occurs.
     */
    public static String[] getTargetNamefromHostandDir(Connection conn, String host ,String oraclehome)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = getTargetNamefromHostandDir;
        String[] values = null;

        try
        {

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, host);
            stmt.setString(2, oraclehome);

            rs = stmt.executeQuery();

          if (rs.next())
        {
                values = new String[2];
                values[0] = rs.getString(1);
                values[1] = rs.getString(2);

          }

        }
        catch (SQLException e)
        {
            return values;
    }
        finally
    {
          JDBCUtil.close(stmt, rs);
        }

        return values;

      }

    /**
     * Reads the OPatch component version for the target's home, then keeps it only when the home
     * found equals homeLoc. With no row, both locals stay null and null is returned. Query errors
     * are logged and give null.
     */
    public static String getTargetOpatchVersion(Connection conn, String targetName, String targetType,String homeLoc)
    {
        ResultSet rs = null;
        String OpatchVersion=null;
        String HomeLocation=null;
        PreparedStatement stmt =null;
        try
        {
            stmt=conn.prepareStatement(GET_HOME_OPATCH_VERSION);
            stmt.setString(1,targetName);
            stmt.setString(2,targetType);
            rs=stmt.executeQuery();
           if(rs!=null&&rs.next()){
               HomeLocation=rs.getString(1);
               OpatchVersion=rs.getString(2);
           }
           logger.info("Home Loc: "+ homeLoc+"\n" +"Home Location: "+HomeLocation);
           // The comparison is exact and case-sensitive, so a homeLoc that differs only in case or
           // a trailing separator also yields null.
           if (HomeLocation != null && !HomeLocation.equals(homeLoc))
               OpatchVersion = null;
        }

        catch (SQLException e)
        {
            logger.error("Exception querying Opatch version ", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return OpatchVersion;

    }    public static String getPlatformType(Connection conn, String targetName)
  {
    // Returns the OS property of the named host target, or null when there is no row or a
    // SQLException occurs.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = getPlatformType;
    String platformType = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {
          platformType = rs.getString(1);
        }
      }

    }
    catch (SQLException e)
    {
      return platformType;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return platformType;
  }


  /**
   * Resolves host and home through getTargetByName. For "Patch", it scans each patch row's
   * bugs_fixed list for patchName; for "Patchset", it looks for a patchset row with that exact
   * name. Any other type returns false, and patchType must be non-null.
   */
  public static boolean getTargetIsPatched(Connection conn, String targetName, String patchName, String patchType) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    TargetsSql obj = null;
    boolean isPatched = false;


    TargetsSql target = getTargetByName(conn, targetName);
    String hostName = target.getHostName();
    String homeLoc = target.getOracleHome();

    try
    {
      if (patchType.equalsIgnoreCase("Patch"))
      {
        sql = get_Patch_hasbeenPatched;

        stmt = conn.prepareStatement(sql);
        stmt.setString(1, hostName);
        stmt.setString(2, homeLoc);

        rs = stmt.executeQuery();
        String bugsFixed = null;

        while (rs != null) {
          if (rs.next()) {
            bugsFixed = rs.getString(1);
            // Stops at the first row whose list contains patchName; for example, bugs_fixed
            // "111,222" with patchName "222" gives true.
            isPatched = chkToken(bugsFixed, patchName, ",");
            if (isPatched)
              break;
          }
          else
            break;
        }
      } else if (patchType.equalsIgnoreCase("Patchset"))
      {
        sql = get_Patchset_hasbeenPatched;
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, hostName);
        stmt.setString(2, homeLoc);
        stmt.setString(3, patchName);

        rs = stmt.executeQuery();

        if (rs != null)
        {
          if (rs.next())
          {
            // A returned row means the patchset is present, since its name column matched the
            // bound value.
            isPatched = rs.getString(1) != null;
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return isPatched;
  }


  /**
   * Exact, case-sensitive token match on untrimmed tokens, so "111, 222" does not contain "222".
   * StringTokenizer skips empty tokens between adjacent delimiters, and any null argument returns
   * false.
   */
  public static boolean chkToken(String source,String tok,String delim)
  {
    boolean foundToken=false;
    if(source==null || tok == null || delim == null)
        return foundToken;

    StringTokenizer toks = new StringTokenizer(source,delim);
    while (toks.hasMoreTokens())
    {
        foundToken = (toks.nextToken().equals(tok));
        if (foundToken)
            break;
    }
    return foundToken;
  }


    /**
     * Passes hosts and homes as VARCHAR2_TABLE arrays to the repository function, which returns a
     * cursor. Each row's first column fills the next slot of an array sized to homes.length. Slots
     * with no row stay null; any exception is traced and the partly filled array is returned.
     */
    public static String[] getTargetsInOracleHome(Connection conn, String[] hosts, String[] homes, String target_type)
    {
        String SQL = GET_TARGETS_IN_ORACLEHOME;
        OracleCallableStatement stmt = null;
        ResultSet rs = null;

        int len = homes.length;

        String [] targetsInOracleHomes = new String[len];

        try
        {
            // The descriptor is looked up by SQL type name, so the database must define
            // VARCHAR2_TABLE.
            ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("VARCHAR2_TABLE", conn);

            ARRAY hosts_to_pass = new ARRAY(descriptor,conn,hosts);
            ARRAY homes_to_pass = new ARRAY(descriptor,conn,homes);

            stmt = (OracleCallableStatement)conn.prepareCall(SQL);

            stmt.registerOutParameter(1, OracleTypes.CURSOR);
            stmt.setArray(2, hosts_to_pass);
            stmt.setArray(3, homes_to_pass);
            stmt.setString(4,target_type);

            stmt.execute();

            // The out parameter registered as OracleTypes.CURSOR comes back through getObject and
            // is read as an ordinary ResultSet.
            rs = (ResultSet) stmt.getObject(1);

            int i=0;
            while (rs != null)
            {
                if (rs.next())
                {
                    targetsInOracleHomes[i] = rs.getString(1);
                    i++;
                }
                else
                    break;
            }
        }
        catch (Exception e)
        {
            Trace.println("PATCH DEBUG: " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

      return targetsInOracleHomes;
    }


    /**
     * With reload true, rebuilds credentialsMap from all container credentials of the given type,
     * set and user. A null user is looked up as "<SYSTEM>", and any other user is upper-cased.
     * ORDER BY keeps each target/home's columns adjacent. Without reload, the existing map is
     * reused. Returns the entry for targetName:containerLocation, or null when no map was ever
     * built.
     */
    public ContainerCredRecord getCredential(Connection conn, String targetName, String targetType, String containerLocation, String credentialSetName, String userName, boolean reload) throws SQLException

    {
        String SQL = "SELECT credential_set_column, decode(credential_value, null, null, decrypt(credential_value)) \"VALUE\", t.target_name target_name, tc.container_location home_location FROM MGMT_CONTAINER_CREDENTIALS tc, MGMT_CREDENTIALS2 c, MGMT_TARGETS t WHERE t.target_guid=tc.target_guid AND tc.credential_guid=c.credential_guid AND t.target_type=? AND tc.credential_set_name=? AND tc.user_name=?  ORDER BY target_name, home_location, credential_set_column";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            if (reload)
            {
                credentialsMap = new HashMap();

                stmt = conn.prepareStatement(SQL);
                stmt.setString(1, targetType);
                stmt.setString(2, credentialSetName);
                stmt.setString(3, userName == null ? "<SYSTEM>" : userName.toUpperCase());
                rs = stmt.executeQuery();
                // "start" cannot equal a real key, because every real key contains a colon.
                String oldKey = "start";
                String newKey = "";

                Vector data = new Vector();
                CredRowRecord[] rows;
                ContainerCredRecord cred;

                while (rs != null && rs.next())
                {
                    newKey = rs.getString(3) + ":" + rs.getString(4);

                    // The column name and its decrypted value are appended as a pair, so data
                    // holds name, value, name, value.
                    data.add(rs.getString(1));
                    data.add(rs.getString(2));

                    // A record is built from the first two accumulated pairs once at least two are
                    // present and the key differs from the last stored one; the accumulator then
                    // restarts for the next record.
                    if (!oldKey.equals(newKey) && data.size() >= 4)
                    {
                        rows = extractCredRows(data);
                        cred = new ContainerCredRecord(targetName, targetType, containerLocation, userName, credentialSetName, rows);
                        credentialsMap.put(newKey, cred);
                        data = new Vector();
                        oldKey = newKey;
                    }
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        // Runs even when reload is false, so a map built by an earlier call on this instance still
        // answers.
        if (credentialsMap != null)
            return (ContainerCredRecord) credentialsMap.get(targetName + ":" + containerLocation);

        return null;
    }

    /**
     * Turns entries 0-1 and 2-3 into two name/value rows; with fewer than four entries, both slots
     * stay null.
     */
    private CredRowRecord[] extractCredRows(Vector data)
    {
        CredRowRecord[] rows = new CredRowRecord[2];

        if (data != null && data.size() >= 4)
        {
            rows[0] = new CredRowRecord((String) data.get(0), (String) data.get(1));
            rows[1] = new CredRowRecord((String) data.get(2), (String) data.get(3));
        }
        return rows;
    }

    /**
     * LIKE match on the target name; returns the first row's version or null, and SQLException
     * propagates.
     */
    public static String getVersionByTarget(Connection conn, String tgtName) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = selectTargetVersionbyName;
        String version = null;


        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, tgtName);
            rs = stmt.executeQuery();

            if (rs != null) {
                if (rs.next())
                    version = rs.getString(1);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return version;
    }

    /**
     * Returns target_guid for an exact name and type match, or null; SQLException propagates.
     */
    public static String getTargetGuid(Connection conn,String targetName,String targetType) 
    throws SQLException {
    	
    	String targetGuid = null;
    	PreparedStatement pStmt = null;
    	ResultSet rs = null;
    	
    	try {    		
    		    		
			pStmt = conn.prepareStatement(GET_TARGET_GUID_QUERY);
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			
			rs = pStmt.executeQuery();
			
			if (rs.next()) {
				targetGuid = rs.getString(1);
			}
    	} finally	{
    		JDBCUtil.close(pStmt, rs);
    	}
    	return targetGuid;
    }
    
    /**
     * Returns host_name for an exact name and type match, or null; SQLException propagates.
     */
    public static String getTargetHostName(Connection conn,String targetName,String targetType) 
    throws SQLException{
    	
    	String hostName = null;
    	PreparedStatement pStmt = null;
    	ResultSet rs = null;
    	
    	try {    		
    		    		
			pStmt = conn.prepareStatement(GET_TARGET_HOST_NAME_QUERY);
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			
			rs = pStmt.executeQuery();
			
			if (rs.next()) {
				hostName = rs.getString(1);
			}
    	} finally	{
    		JDBCUtil.close(pStmt, rs);
    	}
    	return hostName;
    }        
}
