/*
 * Builds per-disk-group storage usage beans for one database target from repository tables holding
 * ASM configuration and latest metrics. getStorageDetails fills in the SID through initDbSid when
 * it is missing, since both loaders read it. It then collects flex disk group rows and, for
 * targets other than oracle_pdb, appends non-flex disk group rows. Each loader runs one query and
 * keeps the rows for this database as beans. It sums the other clients' usage under the same key
 * into an "others" figure attached afterwards. Failures are logged and the loader returns whatever
 * list it had built, usually empty.
 */
package oracle.sysman.db.homepage.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class StorageDetailsService {
  private static final Logger g_log = Logger.getLogger(StorageDetailsBean.class);

  /**
   * Keys read from the caller's details map; SID is written back into that same map when it is
   * looked up, so the caller sees it afterwards.
   */
  public static final String TARGET_KEY = "target";
  public static final String TYPE_KEY = "type";
  public static final String ASM_TARGET_KEY = "asmName";
  public static final String ASM_TYPE_KEY = "asmType";
  public static final String SID = "sid";
  public static final String IS_CDB = "isCDB";

  /**
   * Flex rows come first in the returned list, then non-flex rows, each group in its own query's
   * sort order.
   */
  public static List<StorageDetailsBean> getStorageDetails(Map<String,String> details) {
    if (details.get(SID) == null) {
      initDbSid(details);
    }

    String type = details.get(TYPE_KEY);

    List<StorageDetailsBean> storageDetails = initFlexDgStorageDetails(details);

    if (!"oracle_pdb".equals(type)) {
      storageDetails.addAll(initNonFlexDgStorageDetails(details));
    }

    return storageDetails;
  }

  /**
   * Stores the target's DBName property, upper-cased, as the SID. If no row matches or the query
   * fails, nothing is put and SID stays absent from the map.
   */
  private static void initDbSid(Map<String,String> details) {
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String target = details.get(TARGET_KEY);
    String type = details.get(TYPE_KEY);

    try {
      conn = (EMConnection) EMSecurityContext.getConnection();
      stmt = conn.prepareStatement("select upper(property_value) from mgmt_target_properties p,"
              + "mgmt_targets t where t.target_name = :name and t.target_type = :type "
              + "and p.target_guid = t.target_guid and p.property_name = 'DBName'");
      stmt.setString(1, target);
      stmt.setString(2, type);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        details.put(SID, rs.getString(1));
      }
    }
    catch (Exception ex)
    {
      g_log.severe(String.format("Exception in DbHomepagePageTileBean:initDbSid for Target: %s of Type: %s",
                      target, type), ex);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Returns one bean per disk group and quota group pair whose quota group holds a file group of
   * this database's client. Usage and quota limit are divided by 1024 in SQL, and free space comes
   * from dg_info already divided. Usage from other clients in the same pair goes into others.
   */
  public static List<StorageDetailsBean> initFlexDgStorageDetails(Map<String,String> details)
  {
    List<StorageDetailsBean> storageDetails = new ArrayList<StorageDetailsBean>();
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // LinkedHashMap keeps the query's descending quota-limit order for the output list;
    // beanOthersMap uses the same disk group plus quota group key so the two can be joined after
    // the loop.
    Map<String, StorageDetailsBean> beanmap = new LinkedHashMap<String, StorageDetailsBean>();
    Map<String, Float> beanOthersMap = new HashMap<String, Float>();
    String asmName = details.get(ASM_TARGET_KEY);
    String asmType = details.get(ASM_TYPE_KEY);
    // Boolean.valueOf yields true only for "true" in any case; a missing or other value counts as
    // non-CDB.
    boolean isCDB = Boolean.valueOf(details.get(IS_CDB));
    String dbTn=details.get(TARGET_KEY);
    String dbTt=details.get(TYPE_KEY);

    try
    {
      conn = (EMConnection) EMSecurityContext.getConnection();

      stmt = conn
              .prepareStatement("with quota_info as\n"
                      + "(select disk_group diskgroup, quota_group quotagroup, file_group filegroup, client_type, client_name\n"
                      + "from cm$mgmt_asm_filegroup_ecm \n"
                      + "where quota_group in (\n"
                      + "select  quota_group quotagroup\n"
                      + " from cm$mgmt_asm_filegroup_ecm\n"
                      + " where cm_target_name = :asm_name\n"
                      + " and cm_target_type = :asm_type\n"
                      + " and upper(client_name) = upper(:sid) )),\n"
                      + "quoata_limit as\n"
                      + "(\n"
                      + "select key_part_1 quotagroup, key_part_2 diskgroup, value limit\n"
                      + "from gc_metric_latest\n"
                      + "where entity_name = :asm_name\n"
                      + "and entity_type = :asm_type\n"
                      + "and metric_group_name = 'QuotaGroup_Usage'\n"
                      + "and metric_column_name = 'quota_limit_mb'\n"
                      + "),\n"
                      + "usage_info as\n"
                      + "(select key_Part_1 filegroup, key_part_2 diskgroup, value usage\n"
                      + "from gc_metric_latest\n"
                      + "where entity_name = :asm_name\n"
                      + "and entity_type = :asm_type\n"
                      + "and metric_group_name = 'FileGroup_Usage'),\n"
                      + "dg_info as ( select key_part_1 diskgroup,value/1024 free_mb from gc_metric_latest where entity_name = :asm_name and entity_type = :asm_type and metric_group_name='DiskGroup_Usage' and metric_column_name='free_mb' ) "
                      + "select q.diskgroup, q.quotagroup, q.filegroup, q.client_type, q.client_name, f.usage/1024, ql.limit/1024 quotalimit, d.free_mb\n"
                      + "from quota_info q, usage_info f,quoata_limit ql, dg_info d\n"
                      + "where f.diskgroup = d.diskgroup\n"
                      + "and q.diskgroup = d.diskgroup\n"
                      + "and f.diskgroup =q.diskgroup\n"
                      + "and f.filegroup = q.filegroup\n"
                      + "and ql.diskgroup = q.diskgroup\n"
                      + "and ql.quotagroup = q.quotagroup ORDER BY quotalimit DESC ");

      // Binds go by position in SQL order: the quota_info subquery takes 1 to 3, quoata_limit 4
      // and 5, usage_info 6 and 7, dg_info 8 and 9.
      stmt.setString(1, asmName);
      stmt.setString(2, asmType);

      String dbSid = details.get(SID);
      boolean isPdb =  "oracle_pdb".equals(dbTt);

      // The client name to match differs by container. A PDB uses its pluggable database name, and
      // a CDB uses the root container name. For example, SID "ORCL" becomes "ORCL_CDB$ROOT".
      // Anything else uses the SID as stored.
      if (isPdb) {
        PluggableDB pdb = TargetUtils.getPluggableDB(dbTn);
        dbSid = pdb.getName();
      } else if (isCDB) {
        dbSid = dbSid + "_CDB$ROOT";
      }

      stmt.setString(3, dbSid);
      stmt.setString(4, asmName);
      stmt.setString(5, asmType);
      stmt.setString(6, asmName);
      stmt.setString(7, asmType);
      stmt.setString(8, asmName);
      stmt.setString(9, asmType);
      rs = stmt.executeQuery();
      StorageDetailsBean bean = null;

      while (rs.next())
      {
        // The match on client name ignores case, as the query does when it compares with upper().
        if (dbSid.equalsIgnoreCase(rs.getString(5)))
        {
          bean = new StorageDetailsBean();
          bean.setFlexDg(true);
          bean.setDg(rs.getString(1));
          bean.setQg(rs.getString(2));
          bean.setFg(rs.getString(3));
          bean.setUsage(rs.getFloat(6));
          // A zero quota limit leaves the bean's limit unset rather than setting it to zero.
          bean.setTotal(rs.getFloat(7));
          if (bean.getTotal() != 0)
            bean.setLimit(bean.getTotal());
          bean.setDgFree(rs.getFloat(8));
          // A later row for the same disk group and quota group replaces the earlier bean for that
          // pair.
          beanmap.put(rs.getString(1) + rs.getString(2), bean);
        }
        else
        {
          // Other clients' usage is summed per pair. For example, 2.0 and 3.5 in the same pair
          // give others = 5.5.
          Float temp = beanOthersMap.get(rs.getString(1) + rs.getString(2));
          if (temp != null)
          {
            beanOthersMap.put(rs.getString(1) + rs.getString(2), rs.getFloat(6) + temp);
          }
          else
          {
            beanOthersMap.put(rs.getString(1) + rs.getString(2), rs.getFloat(6));
          }
        }
      }
      // Beans are finished only after all rows are read, because an others total may gain rows
      // that come after the client's own row.
      Iterator<String> it = beanmap.keySet().iterator();
      while(it.hasNext()) {
        String key=it.next();
        bean =  beanmap.get(key);
        if (bean != null)
        {
          Float others = beanOthersMap.get(key);

          if (others != null)
            bean.setOthers(others);

          // Runs after setOthers so the bean holds its final usage, limit, free and others values
          // when the chart widths are computed.
          bean.calculatWidthForCigarChart();
          storageDetails.add(bean);
        }

      }
    }
    catch (Exception ex)
    {
      g_log.severe(String.format("Exception in DbHomepagePageTileBean:initFlexStorageDetails for Target: %s of Type: %s",
                      dbTn, dbTt), ex);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return storageDetails;
  }

  /**
   * Handles disk groups whose redundancy is neither FLEX nor EXTEND, keyed by disk group name
   * alone. Usage arrives converted from bytes by dividing by 1024 three times. Total size is used
   * as returned. Free space is derived here, not taken from a metric.
   */
  public static List<StorageDetailsBean> initNonFlexDgStorageDetails(Map<String,String> details)
  {
    List<StorageDetailsBean> storageDetails = new ArrayList<StorageDetailsBean>();
    EMConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Map<String, StorageDetailsBean> beanmap = new LinkedHashMap<String, StorageDetailsBean>();
    Map<String, Float> beanOthersMap = new HashMap<String, Float>();
    String asmName =  details.get(ASM_TARGET_KEY);
    String asmType =  details.get(ASM_TYPE_KEY);
    String sid =  details.get(SID);

    try
    {
      conn = (EMConnection) EMSecurityContext.getConnection();
      stmt = conn
              .prepareStatement("with database_usage as\n" +
              "(select key_part_1 diskgroup, key_part_2 client_name, value usage \n" +
              "from gc_metric_latest\n" +
              "where  entity_name = :asm_name\n" +
              "and entity_type = :asm_type\n" +
              "and metric_group_name = 'Database_DiskGroup_Usage'),\n" +
              "diskgroup_info as\n" +
              "(\n" +
              "select disk_group diskgroup,redundancy, total_size from cm$mgmt_asm_diskgroup_ecm WHERE cm_target_name = :asm_name  and cm_target_type = :asm_type \n" +
              ")\n" +
              "select dbu.client_name, dgu.diskgroup, dbu.usage/1024/1024/1024, dgu.total_size \n" +
              "from database_usage dbu, diskgroup_info dgu\n" +
              "where dbu.diskgroup = dgu.diskgroup\n" +
              "and dgu.redundancy not in ('FLEX','EXTEND') ORDER BY dgu.total_size DESC ");

      // Binds go by position: 1 and 2 fill database_usage, 3 and 4 fill diskgroup_info.
      stmt.setString(1, asmName);
      stmt.setString(2, asmType);

      stmt.setString(3, asmName);
      stmt.setString(4, asmType);
      rs = stmt.executeQuery();
      StorageDetailsBean bean = null;

      while (rs.next())
      {
        // Unlike the flex loader, this match on client name is exact and case-sensitive.
        if (sid.equals(rs.getString(1)))
        {
          bean = new StorageDetailsBean();
          bean.setFlexDg(false);
          bean.setDg(rs.getString(2));
          bean.setUsage(rs.getFloat(3));
          bean.setTotal(rs.getFloat(4));
          bean.setLimit(bean.getTotal());
          // A second row for the same disk group replaces the earlier bean.
          beanmap.put(rs.getString(2), bean);
        }
        else
        {
          if (beanOthersMap != null)
          {
            Float temp = beanOthersMap.get(rs.getString(2));
            if (temp != null)
            {
              beanOthersMap.put(rs.getString(2), rs.getFloat(3) + temp);
            }
            else
            {
              beanOthersMap.put(rs.getString(2), rs.getFloat(3));
            }
          }
        }
      }
      Iterator<String> it = beanmap.keySet().iterator();
      while(it.hasNext()) {
        String key=it.next();
        bean =  beanmap.get(key);
        if (bean != null)
        {
          Float others = beanOthersMap.get(key);

          if (others != null)
          {
            bean.setOthers(others);
            // Free space is what remains after this database and all other clients. For example,
            // total 100, usage 30 and others 20 give free 50. Without others, the same bean gets
            // free 70. The result goes negative if usage exceeds total.
            bean.setFree(bean.getTotal() - (bean.getUsage() + bean.getOthers()));
          }
          else
          {
            bean.setFree(bean.getTotal() - bean.getUsage());
          }
          storageDetails.add(bean);
        }
      }
    }
    catch (Exception ex)
    {
      g_log.severe(String.format("Exception in DbHomepagePageTileBean:initNonFlexStorageDetails for Target: %s of Type: %s",
                      details.get(TARGET_KEY), details.get(TYPE_KEY)), ex);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
    return storageDetails;
  }
}
