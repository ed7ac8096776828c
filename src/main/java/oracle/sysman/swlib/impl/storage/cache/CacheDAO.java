/*
 * Reads and writes software library cache node data, partly through calls into the
 * swlib_filetransfer PL/SQL package and partly through direct SQL on the em_swlib tables. Cache
 * node records arrive as Oracle collections of structs. getCacheNodeFromRepository converts each
 * struct into an AgentCacheNode, and getCacheNodes and getOrderedCacheNodes both rely on it. In
 * the other direction, getRepositoryFormatForCacheNode builds the positional attribute array that
 * insert and edit bind as a struct. The remaining methods report status, disk statistics, transfer
 * counts and cached files for a node, and purge returns removed files grouped by host. Statements
 * come from BaseDAO helpers and are closed in finally blocks; most methods log an SQLException at
 * severe before rethrowing it.
 */
package oracle.sysman.swlib.impl.storage.cache;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.CommonUtil;
import oracle.sysman.swlib.impl.BaseDAO;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.impl.storage.txfr.DistributedFileTransferDAO;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferRecord;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferStatusType;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CacheDAO extends BaseDAO
{
  /**
   * SQL collection type name given when an OUT parameter is registered as 2003, which is
   * java.sql.Types.ARRAY, so the driver knows which collection to build.
   */
  private static String CACHE_NODE_LIST_TYPE = "EM_SWLIB_CACHE_NODE_LIST";

  /**
   * SQL object type used to bind one cache node as a struct input parameter in insertCacheNode and
   * editCacheNode.
   */
  private static String CACHE_NODE_RECORD_TYPE = "EM_SWLIB_CACHE_NODE_RECORD";

  /**
   * Collection type of the file transfer records returned by the purge procedure.
   */
  private static String FILE_TRANSFER_LIST_TYPE = "EM_SWLIB_FILE_TRANSFER_LIST";

  protected static final Logger s_log = Logger.getLogger("swlib.impl.cache");

  public List<CacheNode> getCacheNodes() throws SQLException
  {
    List<CacheNode> result = new ArrayList();
    // The procedure fills its single OUT parameter with every cache node record.
    String FETCH_CACHE_NODES = "begin swlib_filetransfer.load_cache_nodes(?); end;";

    OracleCallableStatement cs = null;
    try
    {
      cs = prepareCall(FETCH_CACHE_NODES);
      cs.registerOutParameter(1, 2003, CACHE_NODE_LIST_TYPE);
      cs.execute();
      // The OUT value is a collection of cache node records, and it may be null; the conversion
      // below turns null into an empty list.
      ARRAY outStruct = (ARRAY)cs.getObject(1);
      result = getCacheNodeListFromStruct(outStruct);
    } catch (SQLException e) {
      s_log.severe("SWLIB error=" + e.getMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(cs);
    }
    return result;
  }

  /**
   * A null array yields an empty list. ARRAY.getResultSet returns one row per element, with the
   * index in column 1 and the element in column 2, which is why column 2 is read. Null elements
   * are skipped, so the list can be shorter than the collection.
   */
  private List<CacheNode> getCacheNodeListFromStruct(ARRAY outStruct) throws SQLException
  {
    List cacheNodeList = new ArrayList();
    if (outStruct != null) {
      ARRAY cnListInfo = outStruct;
      if (cnListInfo != null) {
        ResultSet rs = cnListInfo.getResultSet();
        while (rs.next()) {
          STRUCT cnInfo = (STRUCT)rs.getObject(2);
          if (cnInfo != null) {
            AgentCacheNode acn = getCacheNodeFromRepository(cnInfo);
            cacheNodeList.add(acn);
          }
        }
      }
    }
    return cacheNodeList;
  }

  /**
   * Attributes are read by position, 0 through 15, so this order must match the attribute order of
   * CACHE_NODE_RECORD_TYPE and the array built by getRepositoryFormatForCacheNode. Numeric helpers
   * receive 0 as their second argument. A null struct returns null instead of a node.
   */
  public AgentCacheNode getCacheNodeFromRepository(STRUCT cnInfo)
    throws SQLException
  {
    AgentCacheNode acn = null;
    if(cnInfo != null) {
    	 Datum[] cnInfoItems = cnInfo.getOracleAttributes();

      long cacheNodeId = getDatumLongVal(cnInfoItems[0], 0L);
      String cacheNodeName = getDatumStringVal(cnInfoItems[1]);
      String cacheNodeDesc = getDatumStringVal(cnInfoItems[2]);
      String hostName = getDatumStringVal(cnInfoItems[3]);
      String credGuid = getDatumStringVal(cnInfoItems[4]);
      String createdBy = getDatumStringVal(cnInfoItems[5]);
      Date createdDate = getDatumDateVal(cnInfoItems[6]);
      String basePath = getDatumStringVal(cnInfoItems[7]);
      long maxDiskSpace = getDatumLongVal(cnInfoItems[8], 0L);
      long spaceUsed = getDatumLongVal(cnInfoItems[9], 0L);
      int status = getDatumIntVal(cnInfoItems[10], 0);
      long totalDiskSpace = getDatumLongVal(cnInfoItems[11], 0L);
      long freeDiskSpace = getDatumLongVal(cnInfoItems[12], 0L);
      String groupName = getDatumStringVal(cnInfoItems[13]);
      double avgParTxfers = getDatumDoubleVal(cnInfoItems[14], 0.0D);
      long avgTput = getDatumLongVal(cnInfoItems[15], 0L);

      // Free and total disk space are not constructor arguments, so they are set afterwards from
      // attributes 12 and 11.
      acn = new AgentCacheNode(Long.valueOf(cacheNodeId), cacheNodeName, cacheNodeDesc, hostName, credGuid, maxDiskSpace, basePath, createdBy, createdDate, Integer.valueOf(status), groupName, spaceUsed, avgParTxfers, avgTput);

      acn.setRemoteLocationSpaceFree(freeDiskSpace);
      acn.setRemoteLocationSpaceTotal(totalDiskSpace);
    }
    return acn;
  }

  /**
   * The node is bound as a struct in parameter 1. Parameter 2 is registered as 2
   * (java.sql.Types.NUMERIC) and returns the id the procedure assigns. That id is written back
   * into the caller's object, so the argument is changed as a side effect.
   */
  public void insertCacheNode(CacheNode cacheNode) throws SQLException
  {
    String INSERT_CACHE_NODE = "begin swlib_filetransfer.insert_cache_node(?, ?); end;";
    OracleCallableStatement cs = null;
    try {
      cs = prepareCall(INSERT_CACHE_NODE);
      Object[] locFormat = getRepositoryFormatForCacheNode(cacheNode);
      setStruct(cs, 1, CACHE_NODE_RECORD_TYPE, locFormat);
      cs.registerOutParameter(2, 2);
      cs.execute();
      Integer cnId = Integer.valueOf(cs.getInt(2));
      // The id travels through getInt and intValue, so setId receives an int.
      cacheNode.setId(cnId.intValue());
    } catch (SQLException e) {
      s_log.severe("SWLIB error=" + e.getMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Builds the 16-slot array in the same positional order that getCacheNodeFromRepository reads.
   * Slots 6 (created date), 9 (space used), 11 and 12 (total and free space) are sent as null
   * because they are not supplied from the object.
   */
  private Object[] getRepositoryFormatForCacheNode(CacheNode cn)
  {
    AgentCacheNode cacheNode = null;

    // A node of any other class is only logged here. Execution continues, and the cast on the next
    // line then throws ClassCastException.
    if (!(cn instanceof AgentCacheNode)) {
      s_log.severe("Must be an agent cache node.", new Object[0]);
    }
    cacheNode = (AgentCacheNode)cn;

    // A node without an id is sent with id 0, which is the case for a node not yet inserted.
    Long cacheNodeId = Long.valueOf(0L);
    if (cacheNode.getId() != null) {
      cacheNodeId = cacheNode.getId();
    }

    Object[] cnRec = { cacheNodeId, cacheNode.getName(), cacheNode.getDescription(), cacheNode.getHostName(), cacheNode.getCredRefGuid(), cacheNode.getCreatedBy(), null, cacheNode.getLocation(), cacheNode.getMaxDiskBytes(), null, cacheNode.getStatus(), null, null, cacheNode.getGroupName(), cacheNode.getAvgParTxfers(), cacheNode.getAvgTput() };

    return cnRec;
  }

  /**
   * Returns nodes in the order the procedure's collection lists them for the given target name and
   * type. No sorting happens here. Unlike getCacheNodeListFromStruct, a null element is converted
   * first, which yields null, and only then dropped.
   */
  public List<CacheNode> getOrderedCacheNodes(String targetName, String targetType, FileEntry fe)
    throws SQLException
  {
    List orderedCacheNodes = null;
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ArrayList cacheNodes = new ArrayList();

    // Parameters 1 and 2 are the target name and type; parameter 3 receives the node collection.
    String FETCH_CACHE_NODES = "begin swlib_filetransfer.get_cache_nodes_for_target(?, ?, ?); end;";

    OracleCallableStatement cs = null;
    try
    {
      cs = prepareCall(FETCH_CACHE_NODES);
      cs.setString(1, targetName);
      cs.setString(2, targetType);
      cs.registerOutParameter(3, 2003, CACHE_NODE_LIST_TYPE);
      cs.execute();
      ARRAY cnListInfo = (ARRAY)cs.getObject(3);
      if (cnListInfo != null) {
        ResultSet rs = cnListInfo.getResultSet();
        while (rs.next()) {
          STRUCT cnInfo = (STRUCT)rs.getObject(2);
          AgentCacheNode acn = getCacheNodeFromRepository(cnInfo);
          if (acn != null)
            cacheNodes.add(acn);
        }
      }
    }
    catch (SQLException e)
    {
      s_log.severe("SWLIB error=" + e.getMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(cs);
    }
    orderedCacheNodes = cacheNodes;

    return orderedCacheNodes;
  }

  /**
   * Deletes by id only. The node must already have an id, because a null id throws
   * NullPointerException before any call is made.
   */
  public void deleteCacheNode(CacheNode cacheNode) throws SQLException
  {
    String DELETE_CACHE_NODE = "begin swlib_filetransfer.delete_cache_node(?); end;";
    OracleConnection conn = getConnection();
    OracleCallableStatement cs = null;
    try {
      cs = prepareCall(DELETE_CACHE_NODE);
      cs.setLong(1, cacheNode.getId().longValue());
      cs.execute();
    } catch (SQLException e) {
      s_log.severe("SWLIB error=" + e.getMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Sets the status column directly, without going through the PL/SQL package.
   */
  private static String TOGGLE_CACHE_NODE_STATUS = "update em_swlib_cache_nodes set status=? where cache_node_id=?";

  /**
   * The new status is the opposite of the in-memory isActive flag, not of the stored value. For
   * example, a node object reporting active writes INACTIVE even if the row was already changed.
   * The update count is ignored, so an unknown id changes nothing and raises no error.
   */
  public void toggleCacheNodeStatus(CacheNode cacheNode)
    throws SQLException
  {
    Integer newStatus = null;
    if (cacheNode.isActive())
      newStatus = CacheNode.INACTIVE;
    else {
      newStatus = CacheNode.ACTIVE;
    }

    OracleConnection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(TOGGLE_CACHE_NODE_STATUS);
      ps.setInt(1, newStatus.intValue());
      ps.setLong(2, cacheNode.getId().longValue());
      int updates = ps.executeUpdate();
    }
    catch (SQLException se)
    {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
    }
  }

  private static String SELECT_CACHE_NODE_STATUS = "select status from em_swlib_cache_nodes where cache_node_id=?";

  /**
   * Returns the stored status as an Integer. The local named cacheNodeId holds that status. It
   * returns null when no row matches the node's id.
   */
  public Integer getCacheNodeStatus(CacheNode cacheNode)
    throws SQLException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Integer cacheNodeId = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(SELECT_CACHE_NODE_STATUS);
      ps.setLong(1, cacheNode.getId().longValue());
      rs = ps.executeQuery();
      // A NULL status column would come back from getInt as 0, not null.
      if (rs.next())
        cacheNodeId = Integer.valueOf(rs.getInt(1));
    }
    catch (SQLException se) {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return cacheNodeId;
  }

  /**
   * Edit sends the same record layout as insert, including the node's current id in slot 0.
   */
  private static String EDIT_CACHE_NODE = "begin swlib_filetransfer.editCacheNode(?); end;";

  public void editCacheNode(CacheNode cacheNode) throws SQLException
  {
    OracleCallableStatement cs = null;
    try {
      cs = prepareCall(EDIT_CACHE_NODE);
      Object[] locFormat = getRepositoryFormatForCacheNode(cacheNode);
      setStruct(cs, 1, CACHE_NODE_RECORD_TYPE, locFormat);
      // The boolean result of execute is not used.
      boolean b = cs.execute();
    } catch (SQLException e) {
      s_log.severe("SWLIB error=" + e.getMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Takes the largest file size across the OMS and agent detail tables. The union removes
   * duplicate sizes, which does not change the maximum.
   */
  private static String MAX_DISK_SPACE = "select max(file_size) from (select file_size from em_swlib_oms_fs_details union select file_size from em_swlib_agt_fs_details)";

  /**
   * With no rows in either table, MAX still returns one NULL row, and getLong turns it into 0. So
   * 0 means either no data or a maximum of zero.
   */
  public long getMaxOMSorAgentFileSize() throws SQLException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    long maxDiskSize = 0L;
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(MAX_DISK_SPACE);
      rs = ps.executeQuery();
      if (rs.next())
        maxDiskSize = rs.getLong(1);
    }
    catch (SQLException se) {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return maxDiskSize;
  }

  /**
   * The query has no ORDER BY, so the order of the ids is not fixed.
   */
  private static String SELECT_CACHE_NODES_IDS = "select cache_node_id from em_swlib_cache_nodes";

  public List<Long> getCacheNodeIds()
    throws SQLException
  {
    List cacheNodeIds = new ArrayList();

    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(SELECT_CACHE_NODES_IDS);
      rs = ps.executeQuery();
      while (rs.next()) {
        Long cacheNodeId = Long.valueOf(rs.getLong(1));
        cacheNodeIds.add(cacheNodeId);
      }
    } catch (SQLException se) {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return cacheNodeIds;
  }

  /**
   * Uses inner joins across five tables. A node that lacks a row in the location stats table, the
   * node stats table or mgmt_targets is not found, and getCacheNode returns null for it. cred_guid
   * is converted with rawtohex so it can be read as a string.
   */
  private static String SELECT_CACHE_NODE_BY_ID = "select acn.cache_node_id, cn.display_name, t.target_name, rawtohex(acn.cred_guid), acn.base_path, acn.max_disk_space, cn.created_by, cn.status, cns.free_space, cns.total_space, cn.created_date, s.avg_parallel_tfers, s.avg_tput from em_swlib_agt_cache_nodes acn, em_swlib_cache_nodes cn, EM_SWLIB_CN_LOC_STATS cns, mgmt_targets t,  em_swlib_cache_node_stats s where cn.cache_node_id=? AND acn.target_guid = t.target_guid AND cn.cache_node_id=acn.cache_node_id AND cn.cache_node_id=cns.cache_node_id AND cn.cache_node_id=s.cache_node_id";

  public CacheNode getCacheNode(Long id)
    throws SQLException
  {
    // The result stays null when the id matches no joined row.
    CacheNode cacheNode = null;

    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(SELECT_CACHE_NODE_BY_ID);
      ps.setLong(1, id.longValue());
      rs = ps.executeQuery();
      if (rs.next()) {
        Long cacheNodeId = Long.valueOf(rs.getLong(1));
        String displayName = rs.getString(2);
        String cnTargetName = rs.getString(3);
        String credGuid = rs.getString(4);
        String basePath = rs.getString(5);
        Long maxDiskSpace = Long.valueOf(rs.getLong(6));
        String createdBy = rs.getString(7);
        Integer status = Integer.valueOf(rs.getInt(8));
        Long freeDiskSpace = Long.valueOf(rs.getLong(9));
        Long totalDiskSpace = Long.valueOf(rs.getLong(10));
        String groupName = null;
        Date createdDate = rs.getDate(11);
        Double avgParTxfers = Double.valueOf(rs.getDouble(12));
        Long avgTput = Long.valueOf(rs.getLong(13));

        // The query does not select description or group, so both are passed as null, and space
        // used is passed as -1. Unlike the struct path, the created date here comes from getDate.
        cacheNode = new AgentCacheNode(cacheNodeId, displayName, null, cnTargetName, credGuid, maxDiskSpace.longValue(), basePath, createdBy, createdDate, status, groupName, -1L, avgParTxfers.doubleValue(), avgTput.longValue());

        ((AgentCacheNode)cacheNode).setRemoteLocationSpaceFree(freeDiskSpace);
        ((AgentCacheNode)cacheNode).setRemoteLocationSpaceTotal(totalDiskSpace);
      }
    }
    catch (SQLException se) {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return cacheNode;
  }

  /**
   * Matches transfers whose destination host guid belongs to the target with the given name and
   * whose file_transfer_type is 0.
   */
  private static String CACHE_NODE_FILES = " select destination_loc from em_swlib_file_transfers where dest_host = (select target_guid from mgmt_targets where target_name=?) AND file_transfer_type = 0";

  /**
   * Delegates using the node's host name as the target name.
   */
  public ArrayList<String> getFilesOnCacheNode(AgentCacheNode cn)
    throws SQLException
  {
    return getFilesOnCacheNode(cn.getHostName());
  }

  /**
   * Returns each destination location recorded for the host, one entry per matching transfer row.
   * Duplicates are kept, and a host with no transfers gives an empty list.
   */
  public ArrayList<String> getFilesOnCacheNode(String hostName)
    throws SQLException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList filesOnCacheNode = new ArrayList();
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(CACHE_NODE_FILES);
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      while (rs.next()) {
        String file = rs.getString(1);
        filesOnCacheNode.add(file);
      }
    }
    catch (SQLException se) {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return filesOnCacheNode;
  }

  /**
   * The cleanup column is read as a flag for the node.
   */
  private static String SELECT_CACHE_NODE_CLEANED = "select cleanup from em_swlib_cache_nodes where cache_node_id=?";

  /**
   * Only a stored value of exactly 1 counts as being cleaned. A missing row, or a NULL read by
   * getInt as 0, returns false.
   */
  public boolean isCacheNodeBeingCleaned(CacheNode cacheNode)
    throws SQLException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    boolean isBeingCleaned = false;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(SELECT_CACHE_NODE_CLEANED);
      ps.setLong(1, cacheNode.getId().longValue());
      rs = ps.executeQuery();
      if (rs.next()) {
        Integer cleanup = Integer.valueOf(rs.getInt(1));
        if (cleanup.intValue() == 1) {
          isBeingCleaned = true;
        }
      }
    }
    catch (SQLException se) {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return isBeingCleaned;
  }

  /**
   * Function call syntax: parameter 1 is the function's return value, and parameters 2 and 3 are
   * its arguments.
   */
  private static String CACHE_NODE_CLEANUP_STATUS = "{? = call swlib_filetransfer.set_cachenode_cleanup_status(?, ?)}";

  /**
   * Passes the node id and the requested flag as 1 or 0 to the function. It returns true only when
   * the status the function returns equals CacheNode.IN_CLEANUP_MODE. Parameter 1 is registered as
   * 4, which is java.sql.Types.INTEGER.
   */
  public boolean selectAndSetCleanedStatus(CacheNode cn, boolean isBeingCleaned)
    throws SQLException
  {
    OracleConnection conn = getConnection();
    OracleCallableStatement cs = null;
    Integer status;
    try
    {
      cs = prepareCall(CACHE_NODE_CLEANUP_STATUS);
      cs.registerOutParameter(1, 4);
      cs.setLong(2, cn.getId().longValue());
      cs.setInt(3, isBeingCleaned ? 1 : 0);
      cs.execute();
      status = Integer.valueOf(cs.getInt(1));
    } catch (SQLException e) {
      s_log.severe("SWLIB error=" + e.getMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(cs);
    }

    // The status is compared with the CacheNode.IN_CLEANUP_MODE constant.
    if (status == CacheNode.IN_CLEANUP_MODE)
      return true;
    return false;
  }

  /**
   * Same shape as the cleanup call, but it goes to the LRU status function.
   */
  private static String CACHE_NODE_LRU_STATUS = "{? = call swlib_filetransfer.set_cachenode_lru_status(?, ?)}";

  /**
   * Mirrors selectAndSetCleanedStatus against the LRU function. Its result is also compared with
   * CacheNode.IN_CLEANUP_MODE.
   */
  public boolean selectAndSetLRUStatus(CacheNode cn, boolean isBeingCleaned)
    throws SQLException
  {
    OracleConnection conn = getConnection();
    OracleCallableStatement cs = null;
    Integer status;
    try
    {
      cs = prepareCall(CACHE_NODE_LRU_STATUS);
      cs.registerOutParameter(1, 4);
      cs.setLong(2, cn.getId().longValue());
      cs.setInt(3, isBeingCleaned ? 1 : 0);
      cs.execute();
      status = Integer.valueOf(cs.getInt(1));
    } catch (SQLException e) {
      s_log.severe("SWLIB error=" + e.getMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(cs);
    }

    if (status == CacheNode.IN_CLEANUP_MODE)
      return true;
    return false;
  }

  /**
   * The inner query sorts the node's transfer history by end_time descending, and the outer rownum
   * = 1 keeps only the newest row. The (+) outer join keeps entries that have no fsys file entry;
   * their size is then NULL. The job name comes from a scalar subquery per row.
   */
  private static String GET_LAST_FILE_TRANSFER_INFO = "select * from (select (SELECT unique h.job_name from mgmt$job_step_history h, em_swlib_transfers t where h.execution_id =t.job_exec_id and t.transfer_id=fth.transfer_id) as job_name, fth.end_time end_time, fse.path, fsysfe.file_size from em_swlib_ft_history fth, em_swlib_fsys_fileentries fsysfe,  EM_SWLIB_FS_FILEENTRIES fse, mgmt_swlib_entity_revisions r where fth.cache_node_id=? and fth.fileentry_guid = fse.fileentry_guid  and fth.revision_id = r.revision_id  and fse.fileset_guid = r.fileset_guid  AND fsysfe.fileentry_guid(+) = fse.fileentry_guid  ORDER BY end_time DESC) where rownum = 1 ";

  /**
   * Returns a positional list of job name, end date, path and formatted size, in that order, so
   * callers read it by index. The list is empty when the node has no history.
   */
  public ArrayList<Object> getLastTransferInfo(CacheNode cacheNode)
    throws SQLException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList infoList = new ArrayList();
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(GET_LAST_FILE_TRANSFER_INFO);
      ps.setLong(1, cacheNode.getId().longValue());
      rs = ps.executeQuery();
      if (rs.next()) {
        String jobName = rs.getString(1);
        Timestamp endTimestamp = rs.getTimestamp(2);
        Date endDate = null;
        if (endTimestamp != null) {
          long end = endTimestamp.getTime();
          endDate = new Date(end);
        }
        String fileEntityName = rs.getString(3);
        // A NULL size arrives here as 0 through getLong, and 0 is what gets formatted.
        Long fileEntitySize = Long.valueOf(rs.getLong(4));
        infoList.add(jobName);
        infoList.add(endDate);
        infoList.add(fileEntityName);
        infoList.add(CommonUtil.getFormattedBytes(fileEntitySize.longValue(), null));
      }
    }
    catch (SQLException se) {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return infoList;
  }

  public int getRecentlyFailedTransfers(CacheNode cacheNode)
    throws SQLException
  {
    // Counts distinct job names of failed or aborted jobs whose transfers used this node, as type
    // 2 or type 0, and ended within the last day. The status codes and types are built into the
    // SQL text; only the node id is bound, and it is bound twice.
    String GET_RECENT_FAILED_FILE_TRANSFER = "select count(*) from (SELECT unique h.job_name from mgmt$job_step_history h, em_swlib_transfers t, mgmt_job_exec_summary m where h.execution_id =t.job_exec_id and h.job_id=m.job_id and m.status in (" + Status.FAILED.getCode() + "," + Status.ABORTED.getCode() + ")" + " and t.transfer_id in (select distinct transfer_id from em_swlib_ft_history where ((cache_node_id = ? AND file_transfer_type = " + 2 + ") OR (cache_node_id = ? AND file_transfer_type = " + 0 + "))" + "  AND end_time >= SYSDATE - 1))";

    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int count = 0;
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(GET_RECENT_FAILED_FILE_TRANSFER);
      // Both placeholders receive the same node id, one for each transfer type branch.
      ps.setLong(1, cacheNode.getId().longValue());
      ps.setLong(2, cacheNode.getId().longValue());
      rs = ps.executeQuery();
      if (rs.next())
        count = rs.getInt(1);
    }
    catch (SQLException se) {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return count;
  }

  /**
   * Counts transfer detail rows for the node, for type 2 or type 0 transfers, whose status is 2, 1
   * or 0. The node id is bound twice, as in getRecentlyFailedTransfers.
   */
  public int getCurrentTransfers(CacheNode cacheNode)
    throws SQLException
  {
    String GET_CURRENT_FILE_TRANSFER = "select count(*) from em_swlib_file_transfers t, em_swlib_transfer_details d where ((d.cache_node_id = ? AND t.file_transfer_type = 2) OR (d.cache_node_id = ? AND t.file_transfer_type = 0)) AND status in (?,?,?) and d.file_transfer_id = t.file_transfer_id ";
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int count = 0;
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(GET_CURRENT_FILE_TRANSFER);
      ps.setLong(1, cacheNode.getId().longValue());
      ps.setLong(2, cacheNode.getId().longValue());
      ps.setInt(3, 2);
      ps.setInt(4, 1);
      ps.setInt(5, 0);
      rs = ps.executeQuery();
      if (rs.next())
        count = rs.getInt(1);
    }
    catch (SQLException se) {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return count;
  }

  /**
   * Inserts the first location stats row for a node, stamped with the current time. The method
   * takes total before free, but the binds follow the column list, with free before total. A zero
   * insert count raises StorageError. SQLException is not logged here.
   */
  public void insertLocationStats(Long id, long totalSpace, long freeSpace)
    throws SQLException
  {
    String INSERT_CN_LOCATION_STATS = "insert into EM_SWLIB_CN_LOC_STATS(CACHE_NODE_ID, FREE_SPACE, TOTAL_SPACE, LAST_COMPUTED) values(?,?,?,?) ";

    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    try {
      OracleConnection conn = getConnection();
      ps = (OraclePreparedStatement)conn.prepareStatement(INSERT_CN_LOCATION_STATS);
      ps.setLong(1, id.longValue());
      ps.setLong(2, freeSpace);
      ps.setLong(3, totalSpace);
      ps.setTimestamp(4, new Timestamp(System.currentTimeMillis()));

      int count = ps.executeUpdate();
      if (count <= 0)
        throw new StorageError("No rows of EM_SWLIB_CN_LOC_STATS inserted");
    }
    finally
    {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
  }

  /**
   * Inserts the per-node throughput and parallel transfer averages. A zero insert count raises
   * StorageError.
   */
  public void insertCacheNodeStats(Long id, long avgTput, double avgNumTxfers)
    throws SQLException
  {
    String INSERT_CN_STATS = "insert into EM_SWLIB_CACHE_NODE_STATS(CACHE_NODE_ID, AVG_TPUT, AVG_PARALLEL_TFERS) values(?,?,?) ";

    OraclePreparedStatement ps = null;
    try {
      OracleConnection conn = getConnection();
      ps = (OraclePreparedStatement)conn.prepareStatement(INSERT_CN_STATS);
      ps.setLong(1, id.longValue());
      ps.setLong(2, avgTput);
      ps.setDouble(3, avgNumTxfers);
      int count = ps.executeUpdate();
      if (count <= 0)
        throw new StorageError("No rows of EM_SWLIB_CACHE_NODE_STATS inserted");
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Updates an existing stats row and never inserts one, so the row must already exist, normally
   * from insertLocationStats. When no row matches, nothing is stored and only a warning is logged.
   * isAccessible is stored as 1 or 0.
   */
  public void storeLocationStats(Long id, long totalSpace, long freeSpace, boolean isAccessible)
    throws SQLException
  {
    String UPDATE_CN_LOCATION_STATS = "update EM_SWLIB_CN_LOC_STATS set FREE_SPACE = ?, TOTAL_SPACE = ?, LAST_COMPUTED = ?, is_accessible = ? where CACHE_NODE_ID = ?";

    OracleConnection conn = getConnection();
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    boolean recordPresent = false;

    try
    {
      Timestamp lastComputedDate = new Timestamp(System.currentTimeMillis());
      ps = (OraclePreparedStatement)conn.prepareStatement(UPDATE_CN_LOCATION_STATS);
      ps.setLong(1, freeSpace);
      ps.setLong(2, totalSpace);
      int accessible = isAccessible ? 1 : 0;
      ps.setTimestamp(3, lastComputedDate);
      ps.setInt(4, accessible);
      ps.setLong(5, id.longValue());
      int count = ps.executeUpdate();
      if (count <= 0)
        s_log.warning("No rows of EM_SWLIB_CN_LOC_STATS updated", new Object[0]);
    }
    finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
  }

  private static String SELECT_DISK_STATS = "select FREE_SPACE, TOTAL_SPACE, LAST_COMPUTED from EM_SWLIB_CN_LOC_STATS where CACHE_NODE_ID=?";

  /**
   * Returns a positional list of free space, total space and last computed date. The list is empty
   * when the node has no stats row, and the date is null when the column is NULL.
   */
  public ArrayList<Object> getLastCalculatedDiskSpace(Long id)
    throws SQLException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList currentStats = new ArrayList();
    try {
      conn = getConnection();
      ps = conn.prepareStatement(SELECT_DISK_STATS);
      ps.setLong(1, id.longValue());
      rs = ps.executeQuery();
      if (rs.next()) {
        Long freeSpace = Long.valueOf(rs.getLong(1));
        Long totSpace = Long.valueOf(rs.getLong(2));
        Timestamp lastComputedTimestamp = rs.getTimestamp(3);
        Date lastComputed = null;
        if (lastComputedTimestamp != null) {
          long start = lastComputedTimestamp.getTime();
          lastComputed = new Date(start);
        }

        currentStats.add(freeSpace);
        currentStats.add(totSpace);
        currentStats.add(lastComputed);
      }
    }
    catch (SQLException se) {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return currentStats;
  }

  /**
   * Looks up the host target by name and reads its availability status.
   */
  private static String SELECT_CACHE_NODE_AVAIL_STATUS = "select current_status from mgmt_current_availability where target_guid=(select target_guid from mgmt_targets where target_name=? and target_type='host')";

  /**
   * Returns -1 when the host or its availability row is not found; otherwise it returns the stored
   * status value.
   */
  public int getCurrentStatus(String hostName)
    throws SQLException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int currentStatus = -1;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(SELECT_CACHE_NODE_AVAIL_STATUS);
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      if (rs.next())
        currentStatus = rs.getInt(1);
    }
    catch (SQLException se) {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }
    return currentStatus;
  }

  /**
   * Finds guids of entries in the file set that have a type 0 transfer to this node with the bound
   * status. The file set guid is passed as hex and converted with hextoraw.
   */
  private static String SELECT_FILE_CACHED_STATUS = "select distinct d.fileentry_guid from em_swlib_transfer_details d, em_swlib_file_transfers t, em_swlib_fs_fileentries fsfe where t.file_transfer_type = 0 AND d.fileentry_guid = fsfe.fileentry_guid AND fsfe.fileset_guid = hextoraw(?) and d.file_transfer_id = t.file_transfer_id and d.cache_node_id=? and t.status=?";

  /**
   * Maps every non-null entry of the file set to whether the query found its guid. For example,
   * entries A, B and C with only B found give A=false, B=true, C=false. The match is exact string
   * equality through List.contains, so each lookup scans the list. A null entry iterable gives an
   * empty map.
   */
  public Map<FileEntry, Boolean> getCachedFileEntries(FileSet fileSet, CacheNode cacheNode)
    throws SQLException, StorageException
  {
    OracleConnection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String fileEntryGuid = null;
    HashMap statusMap = new HashMap();
    List fileEntryGuidList = new ArrayList();
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(SELECT_FILE_CACHED_STATUS);
      ps.setString(1, fileSet.getGUID());
      ps.setLong(2, cacheNode.getId().longValue());
      // Only transfers in the DONE status count as cached.
      ps.setInt(3, FileTransferStatusType.DONE.getCode());
      rs = ps.executeQuery();
      while (rs.next()) {
        fileEntryGuid = rs.getString(1);
        fileEntryGuidList.add(fileEntryGuid);
      }
    } catch (SQLException se) {
      s_log.severe("SWLIB error=" + se.getMessage(), se);
      throw se;
    } finally {
      JDBCUtil.close(ps);
      JDBCUtil.close(rs);
    }

    Iterable feItbl = fileSet.getFileEntries();

    if (feItbl != null) {
      Iterator feItr = feItbl.iterator();

      FileEntry fe = null;
      boolean first = true;

      while (feItr.hasNext()) {
        fe = (FileEntry)feItr.next();
        if (fe != null) {
          statusMap.put(fe, new Boolean(fileEntryGuidList.contains(fe.getGUID())));
        }
      }
    }

    return statusMap;
  }

  /**
   * Records one error for the node through the package, identified by the code of its error type.
   */
  public void addCacheError(CacheNodeErrorType cnet, long cacheNodeid, String errorMsg)
    throws SQLException
  {
    String LOG_CACHE_NODE_ERROR = "begin swlib_filetransfer.log_cache_node_error(?, ?, ?); end;";

    OracleConnection conn = getConnection();
    OracleCallableStatement cs = null;
    try {
      cs = prepareCall(LOG_CACHE_NODE_ERROR);
      cs.setLong(1, cacheNodeid);
      cs.setInt(2, cnet.getCode());
      cs.setString(3, errorMsg);
      cs.execute();
    } catch (SQLException e) {
      s_log.severe("SWLIB error=" + e.getMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(cs);
    }
  }

  private static String PURGE_CACHE_NODE = "begin swlib_filetransfer.purge_cache_node(?, ?, ?); end;";
  private static final String GET_LIVE_STATS_FOR_CN = "begin swlib_filetransfer.getCacheNodeLiveStats(?, ?, ?); end;";

  /**
   * Calls the purge procedure with the location and the plugin type code. Each returned transfer
   * record is converted by DistributedFileTransferDAO and grouped by destination target name. For
   * example, records (hostA,/a), (hostB,/b), (hostA,/c) give {hostA:[/a,/c], hostB:[/b]}. Records
   * that convert to null are skipped.
   */
  public HashMap<String, ArrayList<String>> purgeCacheNodes(StoragePluginType pluginType, String loc)
    throws SQLException, EMCredentialException
  {
    DistributedFileTransferDAO dao = new DistributedFileTransferDAO();

    HashMap cachedFiles = new HashMap();

    OracleCallableStatement cs = null;
    try
    {
      cs = prepareCall(PURGE_CACHE_NODE);

      cs.setString(1, loc);
      cs.setInt(2, pluginType.getCode());
      cs.registerOutParameter(3, 2003, FILE_TRANSFER_LIST_TYPE);
      cs.execute();

      ARRAY ftListInfo = (ARRAY)cs.getObject(3);
      if (ftListInfo != null) {
        ResultSet rs = ftListInfo.getResultSet();
        while (rs.next()) {
          STRUCT ftInfo = (STRUCT)rs.getObject(2);

          // This conversion can throw EMCredentialException, which is logged and rethrown together
          // with SQLException.
          FileTransferRecord ftr = dao.getFileTransferRecordFromRepositoryFormat(ftInfo, true);
          if (ftr != null) {
            String destLoc = ftr.getDestLoc();
            String destHost = ftr.getDestTgtName();

            // The first path for a host creates its list; later paths are appended in collection
            // order.
            if (cachedFiles.containsKey(destHost)) {
              ArrayList files = (ArrayList)cachedFiles.get(destHost);
              files.add(destLoc);
            }
            else {
              ArrayList files = new ArrayList();
              files.add(destLoc);
              cachedFiles.put(destHost, files); }
          }
        }
      }
    } catch (SQLException | EMCredentialException e) {
      s_log.severe("SWLIB error=" + e.getMessage(), e);
      throw e;
    } finally {
      JDBCUtil.close(cs);
    }

    return cachedFiles;
  }

  /**
   * Converts a timestamp attribute to java.util.Date at millisecond precision. A null datum gives
   * null.
   */
  private Date getDatumDateVal(Datum d) throws SQLException {
    if (d != null) {
      Timestamp time = d.timestampValue();
      long ms = time.getTime();
      Date date = new Date(ms);
      return date;
    }

    return null;
  }

  /**
   * Returns two values from one procedure call. Index 0 holds the integer OUT parameter 2 widened
   * to double, and index 1 holds the numeric OUT parameter 3. The node must have an id.
   */
  public double[] getCacheNodeLiveStats(AgentCacheNode cn) throws SQLException {
    double[] result = new double[2];

    OracleCallableStatement cs = null;
    try {
      cs = prepareCall("begin swlib_filetransfer.getCacheNodeLiveStats(?, ?, ?); end;");

      cs.setLong(1, cn.getId().longValue());
      cs.registerOutParameter(2, 4);
      cs.registerOutParameter(3, 2);
      cs.execute();
      result[0] = cs.getInt(2);
      result[1] = cs.getDouble(3);
    } catch (SQLException se) {
      s_log.severe("Error in getCurrentParallelAndPendingTxfers=" + se.getMessage(), se);

      throw se;
    } finally {
      JDBCUtil.close(cs);
    }

    return result;
  }
}
