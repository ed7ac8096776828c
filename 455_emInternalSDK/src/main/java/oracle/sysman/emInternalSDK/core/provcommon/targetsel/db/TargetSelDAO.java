/*
 * Runs target-selection queries against the management repository and turns each result row into a
 * TargetData by matching column names case-insensitively in setColumnInfo. executeAllQuery picks
 * either the fixed host query or a query built by TargetQueryComputer. It binds values taken from
 * a HashMap keyed by the decimal strings of the *_INDEX constants and returns one TargetData per
 * distinct GUID. executeTargetListQuery runs a query built from a list of bind values on a
 * connection the caller supplies, and keeps every row. executeAllQuery gets its connection from
 * the request, keeps it in an instance field and closes it, while executeTargetListQuery leaves
 * the caller's connection open.
 */
package oracle.sysman.emInternalSDK.core.provcommon.targetsel.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provcommon.targetsel.bean.SearchTargetBean;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.bean.TargetData;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.util.TargetQueryComputer;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.util.TargetSelUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TargetSelDAO {

  /**
   * Size of the array built by getInputParams. The seven *_INDEX constants below run from 0 to 6,
   * and each is used as a decimal string to key the caller's parameter map, so the OS vendor value
   * sits under "5".
   */
  public static final int PARAMS_LENGTH = 7;
  
  public static final int TARGETTYPE_INDEX = 0;
  
  public static final int TARGETNAME_INDEX = 1;
  
  public static final int TARGETONHOST_INDEX = 2;
  
  public static final int TARGERT_VERSION_FOR_COMP_INDEX = 3;
  
  public static final int PLATFORMID_INDEX = 4;
  
  public static final int OS_VENDOR_INDEX = 5;
  
  public static final int OS_VERSION_INDEX = 6;
  
  /**
   * Column names that setColumnInfo compares ignoring case; a column whose name matches none of
   * them is ignored.
   */
  public static final String TARGET_GUID_COL = "target_guid";
  
  public static final String TARGET_TYPE_COL = "target_type";
  
  public static final String TYPE_DISPLAY_NAME_COL = "type_display_name";
  
  public static final String TARGET_NAME_COL = "target_name";
  
  public static final String DISPLAY_NAME_COL = "display_name";
  
  public static final String HOST_NAME_COL = "host_name";
  
  public static final String EMD_URL_COL = "emd_url";
  
  public static final String TIMEZONE_REGION_COL = "timezone_region";
  
  public static final String CUR_STATUS_COL = "cur_status";
  
  public static final String TGT_VERSION_COL = "tgt_version";
  
  public static final String TGT_PLATFORM_COL = "tgt_platform";
  
  public static final String TGT_PLATFORM_ID_COL = "tgt_platform_id";
  
  public static final String AGENT_VERSION = "agent_version";
  
  public static final String OS_VENDOR = "os_vendor";
  
  public static final String OS_VERSION = "os_version";
  
  /**
   * Names the generic property_value column, so any selected column with that name is stored as
   * the Oracle home.
   */
  public static final String ORACLE_HOME = "property_value";
  
  public static final String IP_ADDRESS = "ip_address";
  
  /**
   * executeAllQuery sets this from the request and closes it at the end of the same call, so it
   * holds no usable connection between calls.
   */
  private Connection objConnection = null;
  
  private static final Category LOGGER = Category.getInstance(TargetSelDAO.class);
  
  /**
   * Lists each distinct target type once, leaving out rows flagged as groups.
   */
  public static final String ALL_TARGET_TYPES_QUERY = "SELECT distinct target_type, type_display_name FROM mgmt_targets WHERE is_group != 1";

  public static final String ALL_PLATFORMS_QUERY = "SELECT platform_id, platform_name FROM MGMT$ARU_PLATFORMS ORDER BY platform_name";
  
  /**
   * Yields each distinct combination of platform, OS vendor and base version found across host OS
   * summaries.
   */
  public static final String TARGET_PLATFORMS_QUERY = 
    "SELECT DISTINCT " +
    "aru_plat.platform_id tgt_platform_id, " +
    "aru_plat.platform_name tgt_platform, " +
    "os_summ.vendor_name tgt_vendor, " +
    "os_summ.base_version tgt_version " +
    "FROM " +
    "MGMT$OS_SUMMARY os_summ, " +
    "MGMT$ARU_PLATFORMS aru_plat " +
    "WHERE os_summ.target_type = 'host' " +
    "AND os_summ.platform_id = aru_plat.platform_id";
  
  /**
   * Despite the name, this returns host targets only and takes one bind value, a host-name pattern
   * compared ignoring case; a null host_name becomes '%' and so matches any pattern. The (+) outer
   * join keeps hosts with no availability row, and NVL reports them with status 6. The agent joins
   * drop any host that has no oracle_emd target with a Version property.
   */
  public static final String ALL_PLATFORMS_QUERY_FULL = 
        "SELECT distinct tgt.target_guid, "+
        "tgt.target_type, " +
        "tgt.type_display_name, " +
        "tgt.target_name, " +
        "tgt.display_name, " +
        "tgt.host_name, " +      
        "tgt.emd_url, " +
        "tgt.timezone_region, " +
        "NVL( avail.current_status, 6) cur_status, " +
        "os_summ.name AS tgt_version, " +
        "aru_plat.platform_name AS tgt_platform, " +
        "aru_plat.platform_id AS tgt_platform_id, " +
        "agent_tgt_prop.property_value AS agent_version, " +
        "os_summ.vendor_name AS os_vendor, " +
        "os_summ.base_version AS os_version " +
      "FROM " +
        "MGMT_TARGETS tgt , " +
        "MGMT_CURRENT_AVAILABILITY avail , " +   
        "MGMT$OS_SUMMARY os_summ ," +
        "MGMT$ARU_PLATFORMS aru_plat , " +
        "MGMT_TARGETS agent_tgt ," +
        "MGMT$TARGET_PROPERTIES agent_tgt_prop " +
      "WHERE " +
       " tgt.target_type = 'host' AND " +
       " upper( tgt.target_name) LIKE upper('%') AND " +
       " upper( NVL( tgt.host_name, '%')) LIKE upper( ? ) AND " + 
       " tgt.target_guid = avail.target_guid (+) AND (tgt.host_name= os_summ.host) " +
       "AND aru_plat.platform_id = os_summ.platform_id " +
       "AND agent_tgt.target_type = 'oracle_emd' " +
        "AND agent_tgt.host_name = tgt.host_name " +
        "AND agent_tgt_prop.property_name = 'Version' " +
       "AND agent_tgt.target_guid = agent_tgt_prop.target_guid";

  
  /**
   * The {0} placeholder has to be replaced with an id list before the text is valid SQL.
   */
  public static final String PLATFORMS_QUERY = "SELECT platform_id, platform_name FROM MGMT$ARU_PLATFORMS WHERE platform_id IN ({0}) ORDER BY platform_name";

  /**
   * A WHERE-clause fragment rather than a full query; it ties the orhome_tgt_prop alias to tgt by
   * target type and name.
   */
  public static final String ORACLE_HOME_QUERY = "orhome_tgt_prop.TARGET_TYPE=tgt.TARGET_TYPE "
    + "AND  orhome_tgt_prop.TARGET_NAME = tgt.TARGET_NAME "
    + "AND  orhome_tgt_prop.PROPERTY_NAME = ''OracleHome'' ";

  /**
   * Returns null when the input map is null, and also when the query fails.
   */
  public ArrayList executeAllQuery(HttpServletRequest request, HashMap hmpInputParams, SearchTargetBean srchBean) {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    ResultSet rsforplatform = null;
    int columncount = 0;
    int j = 0;
    String strColumnName = "";
    TargetData tgtData = null;
    ArrayList arlList = null;
    HashMap targetMap = null;
    boolean osFromDb = false;

    // This check comes before a connection is taken, so a null map opens nothing.
    if (hmpInputParams == null) {
      return null;
    }
    objConnection = TargetSelUtil.getConnection(request);

    try {
      TargetQueryComputer Query = new TargetQueryComputer(srchBean);
      String SQL;
      
      String[] strParams = null;
      
      // The show-all query needs only the host pattern, while the computed query is built for the
      // requested target type and takes all seven filter values.
      if (srchBean.getShowAllTargets()) {
        SQL = ALL_PLATFORMS_QUERY_FULL;
      }
      else {
        strParams = getInputParams(hmpInputParams);
        SQL = Query.getQuery(getTargetTypeInputParam(hmpInputParams));
      }
      
      LOGGER.debug("Target Selection query is = \n" + SQL);
      pStmt = objConnection.prepareStatement(SQL);
      
      if (srchBean.getShowAllTargets()) {
        // The value under the target-name key "1" serves as the host-name pattern here.
        pStmt.setString(1, getHostInputParam(hmpInputParams));
      }
      else {
        // The computed query has eight placeholders. The target type fills positions 1 and 4, and
        // name, host, version, platform id, OS vendor and OS version fill positions 2, 3 and 5 to
        // 8 in index order.
        pStmt.setString(1, strParams[0]);
        pStmt.setString(2, strParams[1]);
        pStmt.setString(3, strParams[2]);
        pStmt.setString(4, strParams[0]);
        pStmt.setString(5, strParams[3]);
        pStmt.setString(6, strParams[4]);
        pStmt.setString(7, strParams[5]);
        pStmt.setString(8, strParams[6]);      
      }
      
      LOGGER.debug("prepareStatement SUCCESS");
      pStmt.execute();
      LOGGER.debug("pStmt.execute() SUCCESS");
      rs = pStmt.getResultSet();
      LOGGER.debug("pStmt.getResultSet() SUCCESS");
      arlList = new ArrayList();
      targetMap = new HashMap();
      
      // Each column value goes through setColumnInfo by column name, so the order of the selected
      // columns does not matter.
      while (rs != null && rs.next()) {
        columncount = rs.getMetaData().getColumnCount();
        LOGGER.debug("rs.getMetaData().getColumnCount() SUCCESS "+columncount);
        j = 0;
        tgtData = new TargetData();
         
          for (j = 1; j <= columncount; j++) {
          strColumnName = rs.getMetaData().getColumnName(j);
          // Once set, the flag stays true for later rows. Every row has the same columns, so it
          // records whether the query selects OS data, as the show-all query does.
          if (strColumnName.equalsIgnoreCase(OS_VENDOR) || strColumnName.equalsIgnoreCase(OS_VERSION))
            osFromDb = true;
          switch (rs.getMetaData().getColumnType(j)) {
            case Types.BINARY:
              setColumnInfo(strColumnName, rs.getString(j), tgtData);
              break;
            case Types.CHAR:
              setColumnInfo(strColumnName, rs.getString(j), tgtData);
              break;
            // getInt returns 0 for SQL NULL, so a null integer column is stored as "0"; every
            // other type passes the string from getString, which may be null.
            case Types.INTEGER:
              setColumnInfo(strColumnName, "" + rs.getInt(j), tgtData);
              break;
            case Types.VARCHAR:
              setColumnInfo(strColumnName, rs.getString(j), tgtData);
              break;
            default:
              setColumnInfo(strColumnName, rs.getString(j), tgtData);
            
          }
        }
          
          // The caller's filter values stand in for OS vendor and version only when the query
          // returns no os_vendor or os_version column.
          if (!osFromDb) {
            tgtData.setTgtOSVersion((String)hmpInputParams.get(OS_VERSION_INDEX + ""));
            tgtData.setTgtOSVendor((String)hmpInputParams.get(OS_VENDOR_INDEX + ""));
          }
          
          // Rows are keyed by GUID and the first row for a GUID wins, so duplicate rows for one
          // target yield a single TargetData.
          if (!targetMap.containsKey(tgtData.getGUID())) 
            targetMap.put(tgtData.getGUID(), tgtData);
      }
    }
    catch (SQLException sql) {
      // A failed query is logged and null is returned.
      sql.printStackTrace(System.out);
      LOGGER.error("Exception occured while querying database.\n"
        + " Reason : " + sql.getMessage(), sql);
      arlList = null;
      targetMap = null;
    } finally {
      // The connection is closed here as well, because this method obtained it.
      JDBCUtil.close(objConnection, pStmt, rs);
    }
    
    // The list is filled in HashMap iteration order, not in query order.
    if (null != targetMap) {
      Iterator it = targetMap.keySet().iterator();
      while (it.hasNext()) {
        String key = it.next().toString();
        arlList.add((TargetData)targetMap.get(key));
      }
    }
    
    return arlList;
  }
  
  /**
   * Copies one column value onto the matching TargetData setter; a name that matches nothing
   * leaves tgt unchanged. cur_status is parsed with Integer.parseInt, so a null or non-numeric
   * value in that column throws NumberFormatException.
   */
  public void setColumnInfo(String strColName, String strColVal,
    TargetData tgt) {
    if (strColName.equalsIgnoreCase(TARGET_GUID_COL)) {
      tgt.setGUID(strColVal);
    }
    else if (strColName.equalsIgnoreCase(TARGET_TYPE_COL)) {
      tgt.setType(strColVal);
    }
    else if (strColName.equalsIgnoreCase(TYPE_DISPLAY_NAME_COL)) {
      tgt.setTypeDispName(strColVal);
    }
    else if (strColName.equalsIgnoreCase(TARGET_NAME_COL)) {
      tgt.setName(strColVal);
    }
    else if (strColName.equalsIgnoreCase(DISPLAY_NAME_COL)) {
      tgt.setTgtDispName(strColVal);
    }
    else if (strColName.equalsIgnoreCase(HOST_NAME_COL)) {
      tgt.setHostName(strColVal);
    }
    else if (strColName.equalsIgnoreCase(EMD_URL_COL)) {
      tgt.setEmdURL(strColVal);
    }
    else if (strColName.equalsIgnoreCase(TIMEZONE_REGION_COL)) {
      tgt.setTimezoneRegion(strColVal);
    }
    else if (strColName.equalsIgnoreCase(CUR_STATUS_COL)) {
      tgt.setCurrStatus(Integer.parseInt(strColVal));
    }
    else if (strColName.equalsIgnoreCase(TGT_VERSION_COL)) {
      tgt.setTgtVersion(strColVal);
    }
    else if (strColName.equalsIgnoreCase(TGT_PLATFORM_COL)) {
      tgt.setTgtPlatform(strColVal);
    }
    else if (strColName.equalsIgnoreCase(TGT_PLATFORM_ID_COL)) {
      tgt.setTgtPlatformId(strColVal);
    }
    else if (strColName.equalsIgnoreCase(AGENT_VERSION)) {
      tgt.setAgentVersion(strColVal);
    }
    else if (strColName.equalsIgnoreCase(OS_VENDOR)) {
      tgt.setTgtOSVendor(strColVal);
    }
    else if (strColName.equalsIgnoreCase(OS_VERSION)) {
      tgt.setTgtOSVersion(strColVal);
    }
    else if (strColName.equalsIgnoreCase(ORACLE_HOME)) {
      tgt.setOracleHome(strColVal);
    }
    else if (strColName.equalsIgnoreCase(IP_ADDRESS)) {
      tgt.setIpAddress(strColVal);
    }
  }

  /**
   * Copies the seven filter values in index order; a missing key leaves null in its slot, and that
   * null is later bound as is.
   */
  public String[] getInputParams(HashMap hmpParams) {
    String[] strArr = new String[PARAMS_LENGTH];
    
    strArr[0] = (String) hmpParams.get(TARGETTYPE_INDEX + "");
    strArr[1] = (String) hmpParams.get(TARGETNAME_INDEX + "");
    strArr[2] = (String) hmpParams.get(TARGETONHOST_INDEX + "");
    strArr[3] = (String) hmpParams.get(TARGERT_VERSION_FOR_COMP_INDEX + "");
    strArr[4] = (String) hmpParams.get(PLATFORMID_INDEX + "");
    strArr[5] = (String) hmpParams.get(OS_VENDOR_INDEX + "");
    strArr[6] = (String) hmpParams.get(OS_VERSION_INDEX + "");

    return strArr;
  }

  public String getHostInputParam(HashMap hmpParams) {
    return (String) hmpParams.get(TARGETNAME_INDEX + "");
  }

  public String getTargetTypeInputParam(HashMap hmpParams) {
    return (String) hmpParams.get(TARGETTYPE_INDEX + "");
  }
  
  /**
   * Binds each list element, in order, to placeholders 1..n of the query built from that list, and
   * keeps one TargetData per row with no GUID de-duplication. The statement and result set are
   * closed, but the caller's connection is not. An SQLException is only logged at debug level; the
   * method then returns null if it happened before execution completed, or the rows read so far if
   * it happened while reading.
   */
  public List executeTargetListQuery(Connection objConnection, List targetList) {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    int columncount = 0;
    int j = 0;
    String strColumnName = "";
    TargetData tgtData = null;
    ArrayList arlList = null;

    try {
      TargetQueryComputer Query = new TargetQueryComputer();
      String SQL = Query.buildTargetDataListQuery(targetList);
      pStmt = objConnection.prepareStatement(SQL);
      if (targetList != null && !targetList.isEmpty()) {
        for (int i=0; i < targetList.size(); i++) {
          pStmt.setString(i+1, (String)targetList.get(i));
        }
      }
      pStmt.execute();
      rs = pStmt.getResultSet();
      arlList = new ArrayList();

      while (rs != null && rs.next()) {
        columncount = rs.getMetaData().getColumnCount();
        j = 0;
        tgtData = new TargetData();
        for (j = 1; j <= columncount; j++) {
          strColumnName = rs.getMetaData().getColumnName(j);
          setColumnInfo(strColumnName, rs.getString(j), tgtData);
        }
        arlList.add(tgtData);
      }
    }
    catch (SQLException sql) {
      LOGGER.debug("Exception occured while querying database.\n"
        + " Reason : " + sql.getMessage());
    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    return arlList;
  }
}
