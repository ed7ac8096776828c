/*
 * Works out which database system or database backs a given target, using the management
 * repository and the target APIs, and builds StoreInfo trees that describe it. dbSysAdd and
 * dbRacSysAdd drive the flow. Each first looks for an existing stores_on association to an
 * oracle_dbsys, then falls back to the database-to-system link table. If that finds a system, the
 * link is recorded with addAssociations. The result either expands the system's members through
 * dbSystem or describes the database target itself. Each query helper reads at most the first row,
 * closes its statement and result set in finally, and leaves the caller's connection open.
 */
package oracle.sysman.emas.model.iam.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.rsc.iam.IAMMsg;

public class FetchStoreInfo
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(FetchStoreInfo.class);
  private static final java.util.ResourceBundle bundle  = ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());
  
  /**
   * Binds the four arguments in the order they appear in the SQL: the source name and type select
   * the source GUID, and the destination type and association type filter the joined rows. Unlike
   * the other lookups here, a SQL failure is logged and then propagated rather than turned into
   * null.
   */
  public static String getAssocTarget(
    String srcName,
    String srcType,
    String destType,
    String assocType,
    Connection conn) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String assocTarget = null;

    try
    {
      // Resolves the source entity's GUID by name and type, then returns the name of an entity of
      // destType joined to it by assocType; returns null when none matches and rethrows a SQL error.
      pstmt = conn
      .prepareStatement("SELECT mt.ENTITY_NAME " + "FROM GC$ASSOC_INSTANCES gc_assocs, GC_MANAGEABLE_ENTITIES mt "
        + "WHERE gc_assocs.SOURCE_ME_GUID = " + "(SELECT ENTITY_GUID FROM GC_MANAGEABLE_ENTITIES "
        + "WHERE ENTITY_NAME = ? " + "AND ENTITY_TYPE = ?) " + "AND mt.ENTITY_TYPE = ? "
        + "AND gc_assocs.DEST_ME_GUID = mt.ENTITY_GUID " + "AND gc_assocs.ASSOC_TYPE = ?");

      pstmt.setString(1, srcName);
      pstmt.setString(2, srcType);
      pstmt.setString(3, destType);
      pstmt.setString(4, assocType);

      rs = pstmt.executeQuery();

      // With no ORDER BY, if several destinations match, whichever row the database returns first
      // is the one used.
      if (rs.next())
        assocTarget = rs.getString(1);
    }
    catch (SQLException ex)
    {
      s_log.error("SQL Error while getting Assoc Target: "
                      + ex.getMessage(), ex);
      // Rethrowing lets dbSysAdd and dbRacSysAdd abort instead of treating a failed query as "no
      // association".
      throw ex;
    }
    finally
    {
      // Runs on success and on failure, so the statement and cursor are released even when the
      // exception is rethrown.
      JDBCUtil.close(pstmt, rs);
    }

    return assocTarget;
  }
  
  /**
   * Finds the oracle_dbsys linked to a single-instance oracle_database by joining both entities
   * through gp_db_assoc_data. A SQL error is logged and yields null, so callers cannot tell an
   * error from "no system".
   */
  public static String getDBSysTarget(
    String srcTargetName,
    Connection conn)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String dbsysTarget = null;

    try
    {
      pstmt = conn
      .prepareStatement("SELECT me_dbsys.entity_name "
        + "  FROM gc_manageable_entities me_db, gc_manageable_entities me_dbsys, gp_db_assoc_data db_assoc "
        + " WHERE me_db.entity_type = 'oracle_database' "
        + "   AND me_db.entity_name = ? "
        + "   AND me_db.entity_guid = db_assoc.db_me_guid "
        + "   AND me_dbsys.entity_guid = db_assoc.dbsys_me_guid "
        + "   AND me_dbsys.entity_type = 'oracle_dbsys' ");

      pstmt.setString(1, srcTargetName);

      rs = pstmt.executeQuery();

      if (rs.next())
        dbsysTarget = rs.getString(1);
    }
    catch (SQLException ex)
    {
      s_log.error("SQL Error while getting Assoc Target: "
                      + ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return dbsysTarget;
  }

  /**
   * Same lookup as getDBSysTarget but starting from a rac_database entity, and it also returns
   * null on no match or on a logged SQL error.
   */
  public static String getRacDBSysTarget(
    String srcTargetName,
    Connection conn)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String dbsysTarget = null;

    try
    {
      pstmt = conn
      .prepareStatement("SELECT me_dbsys.entity_name "
        + "  FROM gc_manageable_entities me_db, gc_manageable_entities me_dbsys, gp_db_assoc_data db_assoc "
        + " WHERE me_db.entity_type = 'rac_database' "
        + "   AND me_db.entity_name = ? "
        + "   AND me_db.entity_guid = db_assoc.db_me_guid "
        + "   AND me_dbsys.entity_guid = db_assoc.dbsys_me_guid "
        + "   AND me_dbsys.entity_type = 'oracle_dbsys' ");

      pstmt.setString(1, srcTargetName);

      rs = pstmt.executeQuery();

      if (rs.next())
        dbsysTarget = rs.getString(1);
    }
    catch (SQLException ex)
    {
      s_log.error("SQL Error while getting Assoc Target: "
                      + ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return dbsysTarget;
  }
  
  /**
   * Reads the nested query from the inside out. First it finds the entity that the given target is
   * stores_on. Next it takes that entity's name and finds every oracle_dbsys GUID with that name.
   * Last it returns a rac_database those systems internal_contains. Only the first name is
   * returned, and it is null on no match or a logged SQL error.
   */
  public static String getRacDBTargetNameFetch(
    String targetType,
    String targetName,
    Connection conn)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String dbTargetName = null;

    try
    {
      pstmt = conn.prepareStatement("SELECT mt.target_name "
                                      +"from gc_assoc_instances gc, mgmt_targets mt "
                                      + "  WHERE gc.source_me_guid in("
                                      + " SELECT target_guid "
                                      + "from mgmt_targets "
                                      + "where target_type='oracle_dbsys' "
                                      + "and target_name=("
                                      +  " SELECT m1.target_name "
                                      + "   FROM mgmt_targets m1 "
                                      + "  WHERE m1.target_guid=("
                                      + " select gc.dest_me_guid "
                                      + "from mgmt_targets mt, gc_assoc_instances gc "
                                      + "where mt.target_type= ? "
                                      + "and gc.assoc_type='stores_on' "
                                      + "and mt.target_guid= gc.source_me_guid "
                                      + "and target_name= ? "
                                      + ") ) )"
                                      + " and mt.target_guid=gc.dest_me_guid "
                                      + "and mt.target_type='rac_database' "
                                      +"and assoc_type='internal_contains'");

      // The first placeholder is the target type and the second is the target name, both used in
      // the innermost subquery.
      pstmt.setString(1, targetType);
      pstmt.setString(2, targetName);
      

      rs = pstmt.executeQuery();
      if (rs.next())
      {
        dbTargetName = rs.getString(1);
        
      }
    }
    catch (SQLException ex)
    {
      s_log.error("SQL Error while getting DB Assoc Target: "
                      + ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return dbTargetName;
  }
  
  /**
   * Finds an oracle_database target that has two properties at once: propName1 whose value starts
   * with propValue1, and propName2 whose value equals propValue2.
   */
  public static String getDBTargetName(
    String propName1,
    String propValue1,
    String propName2,
    String propValue2,
    Connection conn)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String dbTargetName = null;
    // Appending % turns the first comparison into a prefix LIKE, so "orcl" matches "orcl" and
    // "orcl1". propValue1 must therefore be non-null, and a % or _ inside it acts as a wildcard.
    propValue1 = propValue1.concat("%");
    try
    {
      // The two property aliases let one target row be checked against both properties, and UNIQUE
      // collapses repeated names; only the first name read is returned.
      pstmt = conn.prepareStatement
    		  ("select UNIQUE mt.target_name "
	   		   + "from mgmt_targets mt "
	   		   + ", mgmt_target_properties mtp "
	   		   + ", mgmt_target_properties mtp2 "
	   		   + " where mt.target_guid = mtp.target_guid "
	   		   + " AND mt.target_type = 'oracle_database' "
	   		   + " AND mt.target_guid = mtp2.target_guid "
	   		   + " AND mtp.property_name  = ? "
	   		   + " AND mtp.property_value like ? "
	   		   + " AND mtp2.property_name = ? "
	   		   + " AND mtp2.property_value = ? ");

      pstmt.setString(1, propName1);
      pstmt.setString(2, propValue1);
      pstmt.setString(3, propName2);
      pstmt.setString(4, propValue2);

      rs = pstmt.executeQuery();

      if (rs.next())
        dbTargetName = rs.getString(1);
    }
    catch (SQLException ex)
    {
      s_log.error("SQL Error while getting Assoc Target: "
                      + ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return dbTargetName;
  }
  
  /**
   * Returns true when any database associated with the given host name matches a target of type
   * rac_database, and false when none does or the query fails.
   */
  public static boolean isRacDB(
    Connection conn,
    String hostName)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String targetType = null;
    boolean isRac = false;
    try
    {
      pstmt = conn.prepareStatement(" select t.target_type "  +
                                      "from mgmt$db_assoc_data db, mgmt_targets t where db.host_name= ? \n" +
                                      " and db.db_name=t.target_name and t.target_type='rac_database'");

      pstmt.setString(1, hostName);

      rs = pstmt.executeQuery();

      // Every row is examined, and a single rac_database row is enough to set the flag; later rows
      // cannot reset it.
      while (rs.next())
      {
    	  targetType = rs.getString(1);
     if(targetType != null && targetType.trim().equals("rac_database")){
     isRac= true;}
      }
    }
    catch (SQLException ex)
    {
      s_log.error("SQL Error while getting Assoc Target: "
                      + ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return isRac;
  }

    /**
     * Copies the list into the array form that AssociationManager expects and saves one
     * association of assocType from src to every destination in a single call on the caller's
     * connection.
     */
    private static void saveAssociations(
                Connection conn,ManageableEntity src, ArrayList dest, String assocType)
                throws AssociationException, SQLException
    {
        s_log.debug("saveAssociations:src:"+src.getName());
        s_log.debug("saveAssociations:dest size:"+dest.size());
        ManageableEntity[] destMEArr = new ManageableEntity[dest.size()];
        dest.toArray(destMEArr);
        AssociationManager mgr = AssociationManager.instance();
        mgr.saveAssocInstances(conn, assocType, src, destMEArr, null);
    }

  /**
   * Wraps the names and types in ManageableEntity objects and saves a single source-to-destination
   * association; persistence errors propagate to the caller.
   */
  public static void addAssociations(
    String srcTargetName,
    String srcTargetType,
    String destTargetType,
    String destTargetName,
    String assoc,
    Connection conn) throws SQLException, AssociationException
  {
    // save the source/destination association
    ManageableEntity srcMe =
      new ManageableEntity(srcTargetType, srcTargetName);

    ArrayList<ManageableEntity> destMEList = new ArrayList<ManageableEntity>();
    ManageableEntity destMe =
      new ManageableEntity(destTargetType, destTargetName);

    destMEList.add(destMe);

    saveAssociations(conn, srcMe, destMEList, assoc);

  }
  
  /**
   * Builds one StoreInfo per member of the named oracle_dbsys. Members of type oracle_database,
   * oracle_listener or oracle_home also get their Port property; any other member gets host, name,
   * type and status only. Every entry is flagged as a host target.
   */
  public static List<StoreInfo> dbSystem(String dbSys)
    throws SQLException, TargetException
  {
    List<StoreInfo> dbSysMembers = new ArrayList<StoreInfo>();
    Collection<TargetInstance> instances =
      TargetManager.getInstance().getMembers(dbSys, "oracle_dbsys");
    for (TargetInstance memberInstance : instances)
    {
      if (memberInstance.getType().equals("oracle_database"))
      {
        StoreInfo dbMember = new StoreInfo();
        dbMember.setHost(memberInstance.getHost());
        dbMember.setHostTarget(true);
        dbMember.setPort(memberInstance.getProperty("Port"));
        dbStoreUtil(dbMember, memberInstance.getName(), memberInstance.getType());
        dbSysMembers.add(dbMember);
      }
      else if (memberInstance.getType().equals("oracle_listener"))
      {
        StoreInfo dbMember = new StoreInfo();
        dbMember.setHost(memberInstance.getHost());
        dbMember.setHostTarget(true);
        dbMember.setPort(memberInstance.getProperty("Port"));
        dbStoreUtil(dbMember, memberInstance.getName(), memberInstance.getType());
        dbSysMembers.add(dbMember);
      }
      else if (memberInstance.getType().equals("oracle_home"))
      {
        StoreInfo dbMember = new StoreInfo();
        dbMember.setHost(memberInstance.getHost());
         dbMember.setHostTarget(true);
        dbMember.setPort(memberInstance.getProperty("Port"));
        dbStoreUtil(dbMember, memberInstance.getName(), memberInstance.getType());
        dbSysMembers.add(dbMember);
      }
     else
     {
        StoreInfo dbMember = new StoreInfo();
        dbMember.setHost(memberInstance.getHost());
        dbMember.setHostTarget(true);
        dbStoreUtil(dbMember, memberInstance.getName(), memberInstance.getType());
        dbSysMembers.add(dbMember);
     }
    }
    return dbSysMembers;
  }
  
  /**
   * Builds the store description for a single-instance database. If a system is found, the result
   * is the system with its members. If not, the result is the database itself with host and port.
   */
  public static StoreInfo dbSysAdd(String dbTargetName, String targetName, String targetType, Connection conn)
    throws SQLException, AssociationException, TargetException
  {
    StoreInfo dbStoreInfo = new StoreInfo();
    TargetInstance targetInstance = null;
    // Fetched up front, but its host, name, type and port are read only in the fallback branch,
    // when no system is found.
    targetInstance = TargetManager.getInstance().getTargetInstance(dbTargetName, "oracle_database");
    boolean dbSysFound = true;
    // An existing stores_on link is preferred; if there is none, the link-table lookup is tried
    // and a hit is saved as stores_on, so the next call finds it directly.
    String dbSys = getAssocTarget(targetName, targetType, "oracle_dbsys", "stores_on", conn);
    
    if (dbSys == null)
    {
      dbSys = getDBSysTarget(dbTargetName, conn);
      if (dbSys == null)
        dbSysFound = false;
      else
        addAssociations(targetName, targetType, "oracle_dbsys", dbSys, "stores_on", conn);
    }
    // For example, if neither lookup returns a name, dbSysFound stays false and the database
    // target itself becomes the store.
    if (dbSysFound)
    {
      dbStoreUtil(dbStoreInfo, dbSys, "oracle_dbsys");
      List<StoreInfo> dbSysMembers = new ArrayList<StoreInfo>();
      dbSysMembers = dbSystem(dbSys);
      dbStoreInfo.setMembers(dbSysMembers);
    }
    else
    {
      dbStoreInfo.setHost(targetInstance.getHost());
      dbStoreUtil(dbStoreInfo, targetInstance.getName(), targetInstance.getType());
      dbStoreInfo.setPort(targetInstance.getProperty("Port"));
      dbStoreInfo.setHostTarget(true);
    }
    return dbStoreInfo;
  }
  
  /**
   * RAC counterpart of dbSysAdd: the target is resolved as rac_database and the fallback lookup
   * uses getRacDBSysTarget; the rest follows the same steps.
   */
  public static StoreInfo dbRacSysAdd(String dbTargetName, String targetName, String targetType, Connection conn)
    throws SQLException, AssociationException, TargetException
  {
    StoreInfo dbStoreInfo = new StoreInfo();
    TargetInstance targetInstance = null;
    targetInstance = TargetManager.getInstance().getTargetInstance(dbTargetName, "rac_database");
    boolean dbSysFound = true;
    String dbSys = getAssocTarget(targetName, targetType, "oracle_dbsys", "stores_on", conn);
    
    if (dbSys == null)
    {
      dbSys = getRacDBSysTarget(dbTargetName, conn);
      if (dbSys == null)
        dbSysFound = false;
      else
        addAssociations(targetName, targetType, "oracle_dbsys", dbSys, "stores_on", conn);
    }
    if (dbSysFound)
    {
      dbStoreUtil(dbStoreInfo, dbSys, "oracle_dbsys");
      List<StoreInfo> dbSysMembers = new ArrayList<StoreInfo>();
      dbSysMembers = dbSystem(dbSys);
      dbStoreInfo.setMembers(dbSysMembers);
    }
    else
    {
      dbStoreInfo.setHost(targetInstance.getHost());
      dbStoreUtil(dbStoreInfo, targetInstance.getName(), targetInstance.getType());
      dbStoreInfo.setPort(targetInstance.getProperty("Port"));
      dbStoreInfo.setHostTarget(true);
    }
    return dbStoreInfo;
  }
  
  /**
   * Fills the fields every StoreInfo here shares and marks it as a target. The status comes from
   * the response metric of the name and type pair.
   */
  public static void dbStoreUtil(StoreInfo dbStoreInfo, String tgtName, String tgtType )
  {
    dbStoreInfo.setName(tgtName);
    dbStoreInfo.setType(tgtType);
    dbStoreInfo.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType));
    MetricTargetDetail mtd = new MetricTargetDetail(tgtName, tgtType);
    Map<MetricTargetDetail, Integer> responseMap = MetricUtil.getResponseMetrics(Collections.singletonList(mtd));
    // When the metric map has no entry for this target, the status is left at whatever StoreInfo
    // already holds.
    if (responseMap.get(mtd) != null)
      dbStoreInfo.setStatus(responseMap.get(mtd).intValue());
    dbStoreInfo.setTarget(true);
  }
}
