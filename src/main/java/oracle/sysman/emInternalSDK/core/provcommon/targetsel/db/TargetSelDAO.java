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

/**
 * This class is the data Access Object call that queries the EM REpository and
 * returns the data to be displayed in the Target Selction screens
 */
public class TargetSelDAO
{
  /**
   * Size of the array built by getInputParams; the seven index constants below are its slots and
   * must stay below this value.
   */
  public static final int PARAMS_LENGTH = 7;
  public static final int TARGETTYPE_INDEX = 0;
  public static final int TARGETNAME_INDEX = 1;
  public static final int TARGETONHOST_INDEX = 2;
  
  //Additional Index required by Supplied Targets to query the target repository.
  public static final int TARGERT_VERSION_FOR_COMP_INDEX = 3;
  public static final int PLATFORMID_INDEX = 4;
  public static final int OS_VENDOR_INDEX = 5;
  public static final int OS_VERSION_INDEX = 6;
  
  // --- The following are the constants defined as ---
  // --- column names and table names used in th SQL ---
  // --- execute methods. ---
  
  public static final String TARGET_GUID_COL               = "target_guid";
  public static final String TARGET_TYPE_COL               = "target_type";
  public static final String TYPE_DISPLAY_NAME_COL         = "type_display_name";
  public static final String TARGET_NAME_COL               = "target_name";
  public static final String DISPLAY_NAME_COL              = "display_name";
  public static final String HOST_NAME_COL                 = "host_name";
  public static final String EMD_URL_COL                   = "emd_url";
  public static final String TIMEZONE_REGION_COL         = "timezone_region";
  public static final String CUR_STATUS_COL              = "cur_status";
  
  // --- Additional columns required in Supplied Targets ---
  public static final String TGT_VERSION_COL             = "tgt_version";
  public static final String TGT_PLATFORM_COL            = "tgt_platform";
  public static final String TGT_PLATFORM_ID_COL         = "tgt_platform_id";
   
  // --- Additional columns required by normal queries also. ---
  public static final String AGENT_VERSION               = "agent_version";
  public static final String OS_VENDOR                     = "os_vendor";
  public static final String OS_VERSION                  = "os_version";
  /**
   * The column name the Oracle Home value is read under, so any query joining the Oracle Home
   * property must return property_value under that name for setOracleHome to be called.
   */
  public static final String ORACLE_HOME		            = "property_value";
  public static final String IP_ADDRESS				= "ip_address";
    

  private Connection objConnection = null;

  /**
   * Shared logger; query text and each step of executeAllQuery are logged at debug level.
   */
  private static final Category LOGGER = Category
                                       .getInstance(TargetSelDAO.class);

  // The stored SQL Statements
  public static final String ALL_TARGET_TYPES_QUERY = 
  "SELECT distinct target_type, type_display_name FROM mgmt_targets WHERE is_group != 1";
  
// --- Constants used in case target Supplied Targets  ---
// --- Are queried from DB. ---
  
  public static final String ALL_PLATFORMS_QUERY = 
          "SELECT platform_id, platform_name FROM MGMT$ARU_PLATFORMS ORDER BY platform_name";

  /**
   * Each platform row pairs an ARU platform with a host OS vendor and base version through the
   * platform id join.
   */
  public static final String TARGET_PLATFORMS_QUERY = 
          "SELECT DISTINCT aru_plat.platform_id tgt_platform_id, aru_plat.platform_name tgt_platform, "+
          "os_summ.vendor_name tgt_vendor, os_summ.base_version tgt_version "+
          "FROM MGMT$OS_SUMMARY os_summ, MGMT$ARU_PLATFORMS aru_plat WHERE "+
          "os_summ.target_type = 'host' AND os_summ.platform_id = aru_plat.platform_id";

  
  // --- All the normal(managaed) targets are queried using this query. ---
  // --- Additional information required from repos may be included here. ---
  public static final String ALL_PLATFORMS_QUERY_FULL =
      "SELECT distinct tgt.target_guid, tgt.target_type, "+
      "tgt.type_display_name, tgt.target_name, tgt.display_name, "+
      "tgt.host_name, tgt.emd_url, tgt.timezone_region, "+
      "NVL( avail.current_status, 6) cur_status, "+
      "os_summ.name AS tgt_version, "+
      "aru_plat.platform_name AS tgt_platform, "+
      "aru_plat.platform_id AS tgt_platform_id, "+
      "agent_tgt_prop.property_value AS agent_version, "+
      "os_summ.vendor_name AS os_vendor, "+
      "os_summ.base_version AS os_version "+
      "FROM MGMT_TARGETS tgt , "+
      "MGMT_CURRENT_AVAILABILITY avail , "+
      "MGMT$OS_SUMMARY os_summ ,"+
      "MGMT$ARU_PLATFORMS aru_plat , "+
      "MGMT_TARGETS agent_tgt ,"+
      "MGMT$TARGET_PROPERTIES agent_tgt_prop "+
      "WHERE  tgt.target_type = 'host' AND  upper( tgt.target_name) LIKE upper('%') "+
      "AND  upper( NVL( tgt.host_name, '%')) LIKE upper( ? ) "+
      "AND "+
      " tgt.target_guid = avail.target_guid (+) AND "+
      "(tgt.host_name= os_summ.host) AND "+
      "aru_plat.platform_id = os_summ.platform_id AND "+
      "agent_tgt.target_type = 'oracle_emd' AND "+
      "agent_tgt.host_name = tgt.host_name AND "+
      "agent_tgt_prop.property_name = 'Version' AND "+
      "agent_tgt.target_guid = agent_tgt_prop.target_guid";    
  
  
  
  
  public static final String PLATFORMS_QUERY = 
          "SELECT platform_id, platform_name FROM MGMT$ARU_PLATFORMS WHERE platform_id IN ({0}) ORDER BY platform_name";

  /**
   * A WHERE fragment, not a full query, that joins an OracleHome property to the target by type
   * and name; the doubled quotes become single quotes only if the text goes through a
   * MessageFormat style formatter.
   */
  public static final String ORACLE_HOME_QUERY = "orhome_tgt_prop.TARGET_TYPE=tgt.TARGET_TYPE AND "+
     " orhome_tgt_prop.TARGET_NAME = tgt.TARGET_NAME AND  orhome_tgt_prop.PROPERTY_NAME = ''OracleHome'' ";

  

  /**
   * The method executes the query and returns the rows to appear in search
   * results
   * 
   * @param <code>request</code> The request used to obtain the
   *        java.sql.Connection to interact with the database
   * @param <code>hmpInputParams</code> The HashMap for default parameters
   *        that are used in the Query
   * @param <code>srchBean</code> The search criteria
   */
  public ArrayList executeAllQuery(HttpServletRequest request, HashMap hmpInputParams, SearchTargetBean srchBean)
  {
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

    // Returns null with no query when no parameters are given, and also returns null when the
    // query fails.
    if (hmpInputParams == null)
    {
      return null;
    }
    // The connection is kept in a field and closed in the finally block, so sharing one DAO
    // between concurrent calls would let one call replace the other's connection.
    objConnection = TargetSelUtil.getConnection(request);

    try
    { 
    	  
      TargetQueryComputer Query = new TargetQueryComputer(srchBean);
   	  String SQL;
      /* This check to populate all targets in the select targets available targets list*/
      if(srchBean.getShowAllTargets() )
    	  SQL="SELECT distinct tgt.target_guid, tgt.target_type, "+
    	      "tgt.type_display_name, tgt.target_name, tgt.display_name, "+
    	      "tgt.host_name, tgt.emd_url, tgt.timezone_region, "+
    	      "NVL( avail.current_status, 6) cur_status, "+
    	      "os_summ.name AS tgt_version, "+
    	      "aru_plat.platform_name AS tgt_platform, "+
    	      "aru_plat.platform_id AS tgt_platform_id, "+
    	      "agent_tgt_prop.property_value AS agent_version, "+
    	      "os_summ.vendor_name AS os_vendor, "+
    	      "os_summ.base_version AS os_version "+
    	      "FROM MGMT_TARGETS tgt , "+
    	      "MGMT_CURRENT_AVAILABILITY avail , "+
    	      "MGMT$OS_SUMMARY os_summ ,"+
    	      "MGMT$ARU_PLATFORMS aru_plat , "+
    	      "MGMT_TARGETS agent_tgt ,"+
    	      "MGMT$TARGET_PROPERTIES agent_tgt_prop "+
    	      "WHERE  tgt.target_type = 'host' AND  upper( tgt.target_name) LIKE upper('%') "+
    	      "AND  upper( NVL( tgt.host_name, '%')) LIKE upper( ? ) "+
    	      "AND "+
    	      " tgt.target_guid = avail.target_guid (+) AND "+
    	      "(tgt.host_name= os_summ.host) AND "+
    	      "aru_plat.platform_id = os_summ.platform_id AND "+
    	      "agent_tgt.target_type = 'oracle_emd' AND "+
    	      "agent_tgt.host_name = tgt.host_name AND "+
    	      "agent_tgt_prop.property_name = 'Version' AND "+
    	      "agent_tgt.target_guid = agent_tgt_prop.target_guid";
      else 
    	  	  SQL = Query.getQuery(getInputParams(hmpInputParams));
      
      LOGGER.debug("Target Selection query is = \n" + SQL);

      pStmt = objConnection.prepareStatement(SQL);
      // Only the show all text has a placeholder, bound to the host pattern, so the computed query
      // is run with no bound values.
      if(srchBean.getShowAllTargets())
        pStmt.setString(1,getHostInputParam(hmpInputParams));
      LOGGER.debug("prepareStatement SUCCESS");

      pStmt.execute();
      LOGGER.debug("pStmt.execute() SUCCESS");

      rs = pStmt.getResultSet();
      LOGGER.debug("pStmt.getResultSet() SUCCESS");

      arlList = new ArrayList();
      targetMap = new HashMap();
      // Every column is passed to setColumnInfo by name, so a column whose name or alias matches
      // none of the known names is dropped.
      while (rs != null && rs.next())
      {

        columncount = rs.getMetaData().getColumnCount();
        
        LOGGER.debug("rs.getMetaData().getColumnCount() SUCCESS "
                     + columncount);

        j = 0;

        // The instance of class TargetData that will encapsulate the
        // Data for one row from the result set
        tgtData = new TargetData();

        // We need to traverse the ResultSet and store each
        // value in the data structure

        // The DB data  retrived should be placed in tgtData bean 
        // with proper data types.
        for (j = 1; j <= columncount; j++)
        {
          strColumnName = rs.getMetaData().getColumnName(j);

          if (strColumnName.equalsIgnoreCase(OS_VENDOR) || strColumnName.equalsIgnoreCase(OS_VERSION))
            osFromDb = true;
          // Every branch reads the value as a string except INTEGER, which is turned to text so
          // setColumnInfo can parse it back.
          switch (rs.getMetaData().getColumnType(j))
          {
            case -2 : // BINARY
              setColumnInfo(strColumnName, (rs.getString(j)), tgtData);
              break;
            case Types.VARCHAR :
              setColumnInfo(strColumnName, (rs.getString(j)), tgtData);
              break;
            case Types.INTEGER :
              setColumnInfo(strColumnName, "" + (rs.getInt(j)), tgtData);
              break;
            case Types.CHAR : // If Column is of type CHAR it is stored as
                              // a string
              setColumnInfo(strColumnName, (rs.getString(j)), tgtData);
              break;
            default :
              setColumnInfo(strColumnName, (rs.getString(j)), tgtData);
              break;
          }
        }
        // This is the storage of and oracle Supplied Target (supplied in the input parameters)
        if (!osFromDb)
        {
          tgtData.setTgtOSVersion((String)hmpInputParams.get("6"));
          tgtData.setTgtOSVendor((String)hmpInputParams.get("5"));
        }
        // Rows with a GUID already seen are dropped, so the first row for each target wins; a row
        // with no GUID is kept under the null key.
        if(!targetMap.containsKey( tgtData.getGUID()))
        {
           targetMap.put( tgtData.getGUID() , tgtData);
        }
        
      }
    }
    
    catch (SQLException sql)
    {
      // A failed query is logged and null is returned.
      sql.printStackTrace( System.out );
      LOGGER.error("Exception occured while querying database.\n Reason : "
                   + (sql.getMessage()), sql);
      arlList = null;
      targetMap = null;
    } finally
    {
      JDBCUtil.close(objConnection, pStmt, rs);
    }
    
    // Results come back in HashMap key order, not query order.
    if( null != targetMap )
    {
       Iterator it = targetMap.keySet().iterator();
       while( it.hasNext() )
       {
          String key = it.next().toString();
          arlList.add( (TargetData)targetMap.get( key ) );
       }
    }
    return arlList;
  }

  /* This routine is used to set the different columns to the correspond 
   value of targetdata object*/

  public void setColumnInfo(String strColName, String strColVal, TargetData tgt) 
  {
     // Names are matched ignoring case because the driver may report column names in upper case;
     // for example TARGET_GUID matches target_guid.
     if (strColName.equalsIgnoreCase(TargetSelDAO.TARGET_GUID_COL) )
       tgt.setGUID(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.TARGET_TYPE_COL) )
       tgt.setType(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.TYPE_DISPLAY_NAME_COL) )
       tgt.setTypeDispName(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.TARGET_NAME_COL) )
       tgt.setName(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.DISPLAY_NAME_COL) )
       tgt.setTgtDispName(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.HOST_NAME_COL) )
       tgt.setHostName(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.EMD_URL_COL) )
       tgt.setEmdURL(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.TIMEZONE_REGION_COL) )
       tgt.setTimezoneRegion(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.CUR_STATUS_COL) )
       tgt.setCurrStatus(Integer.parseInt(strColVal));
     // Set the additional columns that are needed in Supplied Templated
     else if (strColName.equalsIgnoreCase(TargetSelDAO.TGT_VERSION_COL) )
         tgt.setTgtVersion(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.TGT_PLATFORM_COL) )
         tgt.setTgtPlatform(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.TGT_PLATFORM_ID_COL) )
         tgt.setTgtPlatformId(strColVal);
     // Set the addiional columns that are required by normal queries also.
     else if (strColName.equalsIgnoreCase(TargetSelDAO.AGENT_VERSION) )
         tgt.setAgentVersion(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.OS_VENDOR) )
         tgt.setTgtOSVendor(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.OS_VERSION) )
         tgt.setTgtOSVersion(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.ORACLE_HOME) )
         tgt.setOracleHome(strColVal);
     else if (strColName.equalsIgnoreCase(TargetSelDAO.IP_ADDRESS) )
         tgt.setIpAddress(strColVal);
  }
  /***************************************************************************
   * This method extracts the input parameters from the HashMap instance which
   * is the default parameter string encapsulated in a HashMap which is
   * generated by the corresponding targetsProvider.
   **************************************************************************/
  public String[] getInputParams(HashMap hmpParams)
  {
    // Maps keys "0" to "6" to the slots with matching index numbers; a missing key leaves its slot
    // null.
    String[] strArr = new String[PARAMS_LENGTH];
    
    strArr[TARGETTYPE_INDEX] = (String)hmpParams.get("0");
    strArr[TARGETNAME_INDEX] = (String)hmpParams.get("1");
    strArr[TARGETONHOST_INDEX] = (String)hmpParams.get("2");
    // Input parameters for supplied targets.
    strArr[TARGERT_VERSION_FOR_COMP_INDEX] = (String)hmpParams.get("3");
    strArr[PLATFORMID_INDEX] = (String)hmpParams.get("4");
    strArr[OS_VENDOR_INDEX] = (String)hmpParams.get("5");
    strArr[OS_VERSION_INDEX] = (String)hmpParams.get("6");
    
    return strArr;
  }

  /***************************************************************************
   * This method extracts the Host name from the HashMap instance which is
   * the default parameter string encapsulated ina hashmap which is generated
   * by the corresponding targetsProvider.
   **************************************************************************/
  public String getHostInputParam(HashMap hmpParams)
  {
    // Reads key "1", the same slot getInputParams stores as the target name, and binds it in
    // executeAllQuery to the host name LIKE pattern.
    return (String)hmpParams.get("1");
  }

  /**
   * executeTargetListQuery
   * This method picks out the data corresponding to the supplied list
   * of target guids and returns a list of targetData Objects.
   * This method is identical to executeAllQuery except that there is no need 
   * to filter and search the targets.
   * @param objConnection
   * @param targetList
   * @return the list of TargetData objects
   */
  public List executeTargetListQuery(Connection objConnection, List targetList)
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    int columncount = 0;
    int j = 0;
    String strColumnName = "";
   
    TargetData tgtData = null;
    ArrayList arlList = null; // A ArrayList To encapsulate the result of
                                // the query.

   
    try
    {
      TargetQueryComputer Query = new TargetQueryComputer();
      // The query built from the list must have one placeholder per GUID, in list order, since
      // they are bound by position below.
      String SQL = Query.buildTargetDataListQuery( targetList );
   
      pStmt = objConnection.prepareStatement(SQL);
      
      // When the list is null or empty nothing is bound, and whatever the built query expects is
      // run as is.
      if( null != targetList && !targetList.isEmpty() )
      {
        for(int i=0;i<targetList.size();i++)
        {
          pStmt.setString( i+1, (String)targetList.get(i) );
        }
      }
 
      pStmt.execute();
  
      rs = pStmt.getResultSet();
  
      arlList = new ArrayList();
      while (rs != null && rs.next())
      {
  
        columncount = rs.getMetaData().getColumnCount();
       
  
        j = 0;
  
        // The instance of class TargetData that will encapsulate the
        // Data for one row from the result set
        tgtData = new TargetData();
  
        // We need to traverse the ResultSet and store each
        // value in the data structure
  
        // The DB data  retrived should be placed in tgtData bean 
        // with proper data types.
        for (j = 1; j <= columncount; j++)
        {
          strColumnName = rs.getMetaData().getColumnName(j);
  
          // Unlike executeAllQuery every column is read as a string, and rows are neither
          // deduplicated nor reordered.
          setColumnInfo(strColumnName, (rs.getString(j)), tgtData);
         
        }
        arlList.add(tgtData);
      }
    }
    catch (SQLException sql)
    {
      LOGGER.debug("Exception occured while querying database.\n Reason : "
                   + (sql.getMessage()));
    } finally
    {
      // The connection belongs to the caller and is left open; only the statement and result set
      // are closed.
      JDBCUtil.close(pStmt , rs);
    }
    return arlList;
  }
  
}
