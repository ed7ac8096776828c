/*
 * Loads storage-server usage figures for one Exadata cell target, or for a grid or database-system
 * target that groups cells, from the latest metric values in the repository over JDBC.
 * regionPreTask runs first: it records the target name and type, decides whether the target is a
 * single cell, and asks XaModelUtil whether the storage is flash only or hard drive only.
 * initializeData then reads cell release versions and runs one metric query. The rows of that
 * query fill a flash-card row, a hard-disk row and a set of scalar figures. Getters reload lazily
 * while a scalar still holds its -1 sentinel, and the ratio getters combine scalars into
 * one-decimal percentages.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Per-target page state: the target fields and storage-layout flags set in regionPreTask decide
 * both which SQL runs and which table rows are built, so they must be set before any data method
 * or lazy getter is called.
 */
public class StorageServerHomeUsageStat extends EMObject
{

  /**
   * Returned by regionPreTask whatever the inputs, including an unrecognised target type.
   */
  public static final String DISPLAY_STAT = "displayStorageServerStat";

  private static Logger m_log = Logger.getLogger(StorageServerHomeUsageStat.class);

  private String m_targetName = null;
  private String m_targetType = null;

  /**
   * When true, HardDisk metric rows are ignored and no hard-disk table row is built; also checked
   * by getSmartioReadHarddisk.
   */
  private boolean flashOnly = false;
  // It will be populated by populateAllData() method
  private List<StorageServerUsageRow> m_listUsageRows;

  //attributes above the subtable
  private double m_networkRecv = -1;
  /**
   * Every scalar starts at -1, meaning not loaded yet; the getters test for <= -1 to trigger
   * populateAllData, and populateAllData lifts any value still negative to 0.0 once loading ends.
   */
  private double m_networkSent = -1;
  private double m_iormBoost = -1;
  private double m_offloadEfficiency = -1;
  /**
   * True only for the single-cell type; it picks the SQL variant and whether each row's figure is
   * read from "value" or from "avg_value"/"sum_value".
   */
  private boolean m_isCellTargetType = false;
  // attribute for Smart Flash Cache stats
  private double m_flashlogEfficiency = -1;
  private double m_all_reqs = -1;
  private double m_miss_reqs = -1;

  //attributes for CellRelease11233
  private boolean m_isCellRelease11233 = false;
  /**
   * Release strings of the cell, or of every member cell of an aggregate target, with "Unknown"
   * standing for a null release or for no rows at all.
   */
  private List<String> m_cellReleaseVersion = null;

  /**
   * SmartIO rates, filled only when at least one cell reports release 11.2.3.3.0 or later;
   * otherwise they end at 0.0.
   */
  private double m_smartio_storageIndex = -1;
  private double m_smartio_readHarddisk = -1;
  private double m_smartio_readFlashcache = -1;
  private double m_smartio_passthru = -1;

  /**
   * Flash cache write counters (per request and per second) feeding getWriteHitRatio and
   * getWriteIops.
   */
  private double m_fc_io_rq_w_first = -1;
  private double m_fc_io_rq_w_overwrite = -1;
  private double m_fc_io_rq_w_skip = -1;
  private double m_fc_io_rq_w_first_sec = -1;
  private double m_fc_io_rq_w_overwrite_sec = -1;

  /**
   * Recomputed only when the storage type configuration is available; otherwise it keeps its
   * earlier value, false on a new object.
   */
  private boolean m_bHardDriveOnly = false;
  /**
   * Stays true until regionPreTask finds the configuration NOT_AVAILABLE; any other enum result
   * counts as available.
   */
  private boolean m_exaStorageTypeConfigAvail = true;

  /**
   * This method is the region pretask method called by streamlined region.
   * It sets the m_targetName and m_targetType and determines the storage
   * layout (flash only, hard drive only) of the target.
   * 
   * @param targetName
   * @param targetType
   * @return
   */
  public String regionPreTask(String targetName, String targetType) {
    // Null arguments leave the earlier values in place, so a repeat call with nulls keeps the
    // previous target.
    if(targetName != null)
      m_targetName = targetName;
    if(targetType != null) {
      m_targetType = targetType;
      // A type outside the three known ones is only logged; m_isCellTargetType keeps its prior
      // value (false by default), so the aggregate query path is used.
      if(m_targetType.equalsIgnoreCase("oracle_exadata")) {
        m_isCellTargetType = true;
      } else if(m_targetType.equalsIgnoreCase("oracle_exadata_grid") || 
                m_targetType.equalsIgnoreCase("oracle_exadata_dbsys")) {
        m_isCellTargetType = false;
      } else {
        m_log.severe("cannot determine the target type -- " + m_targetType);
      }
    }
    // Layout detection needs both name and type; without them flashOnly and m_bHardDriveOnly keep
    // their previous values.
    if(m_targetName != null && m_targetType != null) {
      flashOnly =  XaModelUtil.isFlashOnly(m_targetName, m_targetType);
      
      // Hard drive only detection is done only when the storage type configuration is available.
      m_exaStorageTypeConfigAvail = (XaModelUtil.isExaStorageTypeConfigAvail(m_targetName, m_targetType) != XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE) ? true : false;
      if(m_exaStorageTypeConfigAvail)
      {
        m_bHardDriveOnly = XaModelUtil.isHardDriveOnly(m_targetName, m_targetType);
      }
    }
    return DISPLAY_STAT;
  }

  /**
   * Populates all the data that the page needs.
   */
  public void initializeData() {
    // Versions are loaded before the metric query because populateAllData asks isCellRelease11233
    // both when adding the SmartIO metric group and for every row it reads.
    ExaCommon.traceFinest(m_log, "enter initizlizeData...");
    
    populateCellReleaseVersion();
    populateAllData();
    
    ExaCommon.traceFinest(m_log, "exit initializeData...");
  }
  
  // populate cell release version for verifying the version 
  private void populateCellReleaseVersion()
  {
    // Reuses the list and empties it, so repeated calls replace the versions rather than appending
    // to them.
    if(m_cellReleaseVersion == null)
      m_cellReleaseVersion = new ArrayList<String>();
    else if(!m_cellReleaseVersion.isEmpty())
      m_cellReleaseVersion.clear();
    
    Connection connection = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    String query = null;
    
    // A cell target reads its own configuration row; an aggregate reads the rows of its
    // oracle_exadata member targets through MGMT$TARGET_MEMBERS.
    if(m_isCellTargetType)
    {
      query = "select NVL(release_version, 'Unknown') as release_version " + 
             "  from cm$em_exadata_cell " + 
             "where cm_target_type= ? and cm_target_name = ? ";
    }
    else
    {
      query = "select NVL(release_version, 'Unknown') as release_version " + 
             " from cm$em_exadata_cell " + 
             "where cm_target_type='oracle_exadata' " + 
             "  and cm_target_name in " +  
             "( SELECT member_target_name " + 
             "FROM MGMT$TARGET_MEMBERS " +  
             "     WHERE aggregate_target_type = ? " + 
             "AND aggregate_target_name = ? " +
             "     AND member_target_type = 'oracle_exadata' " +
             ") ";
    }

    ExaCommon.traceFinest(m_log, "populateCellReleaseVersion", m_targetType, m_targetName, query);
     
    try 
    {
      connection = getConnection();
      ps = connection.prepareStatement(query);
      // Both query forms bind type first and name second, matching the order of the two
      // placeholders in each.
      ps.setString(1, m_targetType);
      ps.setString(2, m_targetName);      
      rs = ps.executeQuery();

      while(rs.next()) 
      {
        m_cellReleaseVersion.add(rs.getString(1));
      }
    } catch (SQLException ex) {
      // A failed query is logged and the method goes on, so the fallback below still runs.
      m_log.severe("Could not get cell release version from Configuration data for " + m_targetName + ":" + ex.getMessage());
    }
    finally {
      JDBCUtil.close(ps, rs);
    }
    
    // Keeps the list non-empty, which stops isCellRelease11233 from querying again; "Unknown"
    // never counts as a qualifying release.
    if(m_cellReleaseVersion.isEmpty())
      m_cellReleaseVersion.add("Unknown");
  }
  
  /**
   * This method is to get the resource bundle for internationalization
   * 
   * @return
   */
  private ResourceBundle getBundle() {
    // Messages follow the client's locale and are looked up in the DbExadataModelMsg bundle.
    Locale locale = NLSUtil.getClientLocale();
    return ResourceBundle.getBundle(DbExadataModelMsg.class.getName(), locale);
  }

  /**
   * This method will populates all the data that the page needs.
   */
  private void populateAllData()
  {
    // Accumulators stay 0 for any metric that no row supplies, so the table shows zeros rather
    // than sentinels.
    double fd_usage = 0;
    double fd_sum_write_iops = 0;
    double fd_sum_read_iops = 0;
    double fd_sum_write_throughput = 0;
    double fd_sum_read_throughput = 0;

    double hd_usage = 0;
    double hd_sum_write_iops = 0;
    double hd_sum_read_iops = 0;
    double hd_sum_write_throughput = 0;
    double hd_sum_read_throughput = 0;

    // Each reload rebuilds the table from scratch, so rows never pile up across calls.
    if(m_listUsageRows == null)
      m_listUsageRows = new ArrayList<StorageServerUsageRow>();
    else
      m_listUsageRows.clear();

    Connection connection = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    StringBuilder query = null;

    // With a qualifying release this yields
    // ('Cell_Metric','FlashCache_Metric','FlashLog_Metric','SmartIO_Metric'); it is spliced into
    // the SQL text and holds fixed literals only.
    StringBuilder mtrGroups = new StringBuilder("('Cell_Metric'").
      append(",'FlashCache_Metric'").
      append(",'FlashLog_Metric'");
    if(isCellRelease11233())
    {
      mtrGroups.append(",'SmartIO_Metric'");
    }
    mtrGroups.append(")");
    
    // Disk utilisation, IOPS and throughput columns are selected by column name whatever metric
    // group they belong to.
    StringBuilder mtrCols = new StringBuilder("('avg_cd_io_util', 'sum_cd_write_iops', ").
      append("'sum_cd_read_iops', 'sum_cd_write_throughput', 'sum_cd_read_throughput') ");

    if(m_isCellTargetType)
    {
      // Single cell: latest value of each matching metric for that one entity, with a null key
      // turned into a blank and a null value into 0.
      query = new StringBuilder("SELECT distinct data.metric_group_name, data.metric_column_name, NVL(data.key_part_1,' ') as key_part_1, ").
        append("   NVL(data.value,0) as value ").
        append("  FROM gc_metric_values_latest data ").
        append(" WHERE data.entity_type = ? and data.entity_name = ? ").
        append(" AND ( ").
        append("(data.metric_group_name in ").append( "        " + mtrGroups.toString()).append("        )").
        append("       OR ").
        append("       (data.metric_column_name in ").append("        " + mtrCols.toString()).append("        )").
        append("     )").
        append(" order by key_part_1");      
    }
    else
    {
      // Aggregate: averages and sums each metric over member cells whose current_status is 1,
      // grouped by group, column and key, so cells reported down add nothing.
      query = new StringBuilder("SELECT distinct data.metric_group_name, data.metric_column_name, NVL(data.key_part_1,' ') as key_part_1," +
                                "    avg(NVL(data.value, 0)) as avg_value, " +
                                "    sum(NVL(data.value,0)) as sum_value " +
                                "  FROM gc_metric_values_latest data " +
                                " WHERE data.entity_guid  in " +
                                "( SELECT m.member_target_guid" +
                                " FROM MGMT$TARGET_MEMBERS m, mgmt_current_availability a " + 
                                " WHERE m.aggregate_target_type = ? " +
                                "   AND m.aggregate_target_name = ? " +
                                "   AND m.member_target_type = 'oracle_exadata' " +
                                "   AND m.member_target_guid = a.target_guid AND a.current_status = 1 " + 
                                ") " + 
                                " AND ( ").
      append("(data.metric_group_name in ").append("        " + mtrGroups.toString()).append("        )").
      append("       OR ").
      append("       (data.metric_column_name in ").append("        " + mtrCols.toString()).append("        )").
      append("     )").
      append(" GROUP BY metric_group_name, metric_column_name, key_part_1 ").
      append(" order by key_part_1 ");
    }
    
    ExaCommon.traceFinest(m_log, "populateAllData", m_targetType, m_targetName, query.toString());

    try
    {
      connection = getConnection();
      ps = connection.prepareStatement(query.toString());

      ps.setString(1, m_targetType);
      ps.setString(2, m_targetName);

      rs = ps.executeQuery();
      
      String keyValue = null;
      String metricName = null;
      while(rs.next())
      {
        // key_part_1 tells the two disk classes apart; rows with other keys, such as the blank
        // one, reach only the scalar checks further down.
        keyValue = rs.getString("key_part_1");
        metricName = rs.getString("metric_column_name");
        
        if(keyValue != null && keyValue.equals("FlashDisk")) 
        {
          if(metricName.equals("avg_cd_io_util")) 
          {
            // Utilisation takes the average across cells while IOPS and throughput take the sum; a
            // cell target always reads its single "value" column.
            if(m_isCellTargetType)
              fd_usage = new Double(rs.getString("value")).doubleValue();
            else
              fd_usage = new Double(rs.getString("avg_value")).doubleValue();
          } 
          else if(metricName.equals("sum_cd_write_iops"))
          {
            if(m_isCellTargetType)
              fd_sum_write_iops = new Double(rs.getString("value")).doubleValue();
            else
              fd_sum_write_iops = new Double(rs.getString("sum_value")).doubleValue();
          }
          else if(metricName.equals("sum_cd_read_iops"))
          {
            if(m_isCellTargetType)
              fd_sum_read_iops = new Double(rs.getString("value")).doubleValue();
            else
              fd_sum_read_iops = new Double(rs.getString("sum_value")).doubleValue();
          } 
          else if(metricName.equals("sum_cd_write_throughput"))
          {
            if(m_isCellTargetType)
              fd_sum_write_throughput = new Double(rs.getString("value")).doubleValue();
            else
              fd_sum_write_throughput = new Double(rs.getString("sum_value")).doubleValue();
          }
          else if(metricName.equals("sum_cd_read_throughput"))
          {
            if(m_isCellTargetType)
              fd_sum_read_throughput = new Double(rs.getString("value")).doubleValue();
            else
              fd_sum_read_throughput = new Double(rs.getString("sum_value")).doubleValue();
          }
        }
        else if (!flashOnly && (keyValue != null && keyValue.equals("HardDisk")))
        {
          if(metricName.equals("avg_cd_io_util"))
          {
            if(m_isCellTargetType)
              hd_usage = new Double(rs.getString("value")).doubleValue();
            else
              hd_usage = new Double(rs.getString("avg_value")).doubleValue();
          }
          else if(metricName.equals("sum_cd_write_iops")) 
          {
            if(m_isCellTargetType)
              hd_sum_write_iops = new Double(rs.getString("value")).doubleValue();
            else
              hd_sum_write_iops = new Double(rs.getString("sum_value")).doubleValue();
          }
          else if(metricName.equals("sum_cd_read_iops")) 
          {
            if(m_isCellTargetType)
              hd_sum_read_iops = new Double(rs.getString("value")).doubleValue();
            else
              hd_sum_read_iops = new Double(rs.getString("sum_value")).doubleValue();
          }
          else if(metricName.equals("sum_cd_write_throughput")) 
          {
            if(m_isCellTargetType)
              hd_sum_write_throughput = new Double(rs.getString("value")).doubleValue();
            else
              hd_sum_write_throughput = new Double(rs.getString("sum_value")).doubleValue();

          } 
          else if(metricName.equals("sum_cd_read_throughput")) 
          {
            if(m_isCellTargetType)
              hd_sum_read_throughput = new Double(rs.getString("value")).doubleValue();
            else
              hd_sum_read_throughput = new Double(rs.getString("sum_value")).doubleValue();
          }
        }

        //populate attributes above the subtable
        if(metricName.equals("network_sent"))
        {
          if(m_isCellTargetType)
            m_networkSent = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_networkSent = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        }
        else if(metricName.equals("network_received")) 
        {
          if(m_isCellTargetType)
            m_networkRecv = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_networkRecv = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        } 
        else if(metricName.equals("cl_iorm_boost")) 
        {
          // IORM boost, offload efficiency and flash log efficiency are averaged across cells;
          // network traffic and request counts are summed.
          if(m_isCellTargetType)
            m_iormBoost = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_iormBoost = keepOneDecimal(new Double(rs.getString("avg_value")).doubleValue());
        }
        else if(metricName.equals("cl_offload_efficiency")) 
        {
          if(m_isCellTargetType)
            m_offloadEfficiency = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_offloadEfficiency = keepOneDecimal(new Double(rs.getString("avg_value")).doubleValue());
        }        
        else if (metricName.equals("flashlog_efficiency_percentage")) 
        {
          if(m_isCellTargetType)
            m_flashlogEfficiency = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_flashlogEfficiency = keepOneDecimal(new Double(rs.getString("avg_value")).doubleValue());
        }   
        else if (metricName.equals("all_reqs")) 
        {
          if(m_isCellTargetType)
            m_all_reqs = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_all_reqs = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        }   
        else if (metricName.equals("miss_reqs"))
        {
          if(m_isCellTargetType)
            m_miss_reqs = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_miss_reqs = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        }

        // additional SmartIO metrics since release 11.2.3.3.0
        if(!isCellRelease11233())
          continue;
        else if(metricName.equals("smartio_storage_index")) // SmartIo StorageIndex rate
        {
          // Reached only when isCellRelease11233 finds a qualifying cell; that check runs again on
          // each row but does not re-query, since the version list is never empty here.
          if(m_isCellTargetType)
            m_smartio_storageIndex = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_smartio_storageIndex = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        }
        else if(metricName.equals("smartio_read_harddisk")) // SmartIo Read request rate
        {
          if(m_isCellTargetType)
            m_smartio_readHarddisk = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_smartio_readHarddisk = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        }
        else if(metricName.equals("smartio_read_flashcache")) // SmartIo read flash request rate
        {
          if(m_isCellTargetType)
            m_smartio_readFlashcache = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_smartio_readFlashcache = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        }
        else if(metricName.equals("smartio_passthru")) // SmartIo passthru
        {
          if(m_isCellTargetType)
            m_smartio_passthru = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_smartio_passthru = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        }
        else if(metricName.equals("fc_io_rq_w_first"))
        {
          // The three write-request counters are combined by getWriteHitRatio; the two _sec
          // figures are added by getWriteIops.
          if(m_isCellTargetType)
            m_fc_io_rq_w_first = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_fc_io_rq_w_first = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        }
        else if(metricName.equals("fc_io_rq_w_overwrite"))
        {
          if(m_isCellTargetType)
            m_fc_io_rq_w_overwrite = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_fc_io_rq_w_overwrite = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        }
        else if(metricName.equals("fc_io_rq_w_skip"))
        {
          if(m_isCellTargetType)
            m_fc_io_rq_w_skip = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_fc_io_rq_w_skip = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        }
        else if(metricName.equals("fc_io_rq_w_first_sec"))
        {
          if(m_isCellTargetType)
            m_fc_io_rq_w_first_sec = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_fc_io_rq_w_first_sec = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        }
        else if(metricName.equals("fc_io_rq_w_overwrite_sec"))
        {
          if(m_isCellTargetType)
            m_fc_io_rq_w_overwrite_sec = keepOneDecimal(new Double(rs.getString("value")).doubleValue());
          else
            m_fc_io_rq_w_overwrite_sec = keepOneDecimal(new Double(rs.getString("sum_value")).doubleValue());
        }
        
      } // end while(rs.next())

    } 
    catch(SQLException ex)
    {
      // Any failure, including a value text that will not parse as a Double, is logged and ends
      // the loop, and the rows below are built from what was read up to that point.
      m_log.severe(ex.getMessage());
    } 
    catch(Exception e)
    {
      m_log.severe(e.getMessage());
    } 
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    // Construct objects of the StorageServerUsageRow with new resource bundle message
    ResourceBundle rb = getBundle();

    // Populate m_listUsageRows with StorageServerUsageRow object(s)
    StorageServerUsageRow row = null;

    // The flash-card row is shown unless the target is hard drive only; when only one flag is set,
    // just one of the two rows is built.
    if(!m_bHardDriveOnly)
    {
      // IOPS is the rounded sum of reads and writes, for example 120.4 + 30.3 = 150.7 gives 151;
      // throughput is summed and kept to one decimal.
      row = new StorageServerUsageRow(rb.getString("FLASH_CARD"), keepOneDecimal(fd_usage),
                                      (int) Math.round(fd_sum_write_iops + fd_sum_read_iops),
                                      keepOneDecimal(fd_sum_write_throughput + fd_sum_read_throughput));
      m_listUsageRows.add(row);
    }

    if(!flashOnly)
    {
      row = new StorageServerUsageRow(rb.getString("HARD_DISK"), keepOneDecimal(hd_usage),
                                      (int) Math.round(hd_sum_write_iops + hd_sum_read_iops),
                                      keepOneDecimal(hd_sum_write_throughput + hd_sum_read_throughput));
      m_listUsageRows.add(row);
    }

    // Metrics missing from the result set end at 0.0, so later getters no longer see a value <= -1
    // and return these figures without querying again.
    if(m_networkSent < 0) m_networkSent = 0.0;
    if(m_networkRecv < 0) m_networkRecv = 0.0;
    if(m_iormBoost < 0) m_iormBoost = 0.0;
    if(m_offloadEfficiency < 0) m_offloadEfficiency = 0.0;
    if(m_flashlogEfficiency < 0) m_flashlogEfficiency = 0.0;
    if(m_all_reqs < 0) m_all_reqs = 0.0;
    if(m_miss_reqs < 0) m_miss_reqs = 0.0;
    
    if(m_smartio_storageIndex < 0) m_smartio_storageIndex = 0.0;
    if(m_smartio_readHarddisk < 0) m_smartio_readHarddisk = 0.0;
    if(m_smartio_readFlashcache < 0) m_smartio_readFlashcache = 0.0;
    if(m_smartio_passthru < 0) m_smartio_passthru = 0.0;
    if(m_fc_io_rq_w_first < 0) m_fc_io_rq_w_first = 0.0;
    if(m_fc_io_rq_w_overwrite < 0) m_fc_io_rq_w_overwrite = 0.0;
    if(m_fc_io_rq_w_skip < 0) m_fc_io_rq_w_skip = 0.0;
    if(m_fc_io_rq_w_first_sec < 0) m_fc_io_rq_w_first_sec = 0.0;
    if(m_fc_io_rq_w_overwrite_sec < 0) m_fc_io_rq_w_overwrite_sec = 0.0;

  }

  /**
   * Returns the passed value to one decimal point.
   * 
   * @param number
   * @return
   */
  private double keepOneDecimal(double number)
  {
    // Rounds half up at the first decimal: 12.345 becomes 123.45, Math.round gives 123, and
    // dividing gives 12.3; the cast stops the long division from dropping the fraction.
    return (double) Math.round(number * 10) / 10;
  }

  /**
   * Standard getter/setter methods is the m_targetName attribute
   * 
   * @return
   */
  @Override
  public String getTargetName() {
    return m_targetName;
  }

  @Override
  public void setTargetName(String value) {
    // Changing the name or type here does not update m_isCellTargetType or the layout flags; only
    // regionPreTask derives those.
    m_targetName = value;
  }

  /**
   * Standard getter/setter methods is the m_targetType attribute
   * 
   * @return
   */
  @Override
  public String getTargetType() {
    return m_targetType;
  }

  @Override
  public void setTargetType(String value) {
    m_targetType = value;
  }

  /**
   * getter of the cell release flag
   */
  public boolean isCellRelease11233()
  {
    // Loads versions on first use; a target counts as 11.2.3.3.0 or later if any one known release
    // compares at or above it.
    if(m_cellReleaseVersion == null || m_cellReleaseVersion.isEmpty()) 
    {
      populateCellReleaseVersion();
    }
    m_isCellRelease11233 = false;
    for (String cellReleaseVersion : m_cellReleaseVersion) 
    {
      if (!"Unknown".equals(cellReleaseVersion) && VersionUtil.compareVersion(cellReleaseVersion, "11.2.3.3.0") >= 0) 
      {
        m_isCellRelease11233 = true;
        break;
      }
    }
    return m_isCellRelease11233;
  }

  /**
   * Standard getter/setter methods is the m_listUsageRows attribute
   * 
   * @return
   */
  public List<StorageServerUsageRow> getListUsageTable() {
    // Rebuilds the table when it is absent or empty; if both layout flags are set no row is ever
    // added, so each call runs the query again.
    if(m_listUsageRows == null || m_listUsageRows.isEmpty()) 
      populateAllData();
    return m_listUsageRows;
  }

  public void setListUsageTable(List<StorageServerUsageRow> list) {
    m_listUsageRows = list;
  }

  /**
   * Standard getter/setter methods for m_networkRecv attribute
   * 
   * @return
   */
  public double getNetworkRecv() {
    // Like the other scalar getters below, this loads every figure at once on first access and
    // then returns the cached value.
    if(m_networkRecv <= -1) populateAllData();
    return m_networkRecv;
  }

  public void setNetworkRecv(double networkRecv) {
    m_networkRecv = networkRecv;
  }

  /**
   * Standard getter/setter methods for m_networkSent attribute
   * 
   * @return
   */
  public double getNetworkSent() {
    if(m_networkSent <= -1) populateAllData();
    return m_networkSent;
  }

  public void setNetworkSent(double networkSent) {
    m_networkSent = networkSent;
  }

  /**
   * Standard getter/setter methods for m_iormBoost attribute
   * 
   * @return
   */
  public double getIormBoost() {
    if(m_iormBoost <= -1) populateAllData();
    return m_iormBoost;
  }

  public void setIormBoost(double iormBoost) {
    m_iormBoost = iormBoost;
  }

  /**
   * Standard getter/setter methods for m_offloadEfficiency attribute
   * 
   * @return
   */
  public double getOffloadEfficiency() {
    if(m_offloadEfficiency <= -1) populateAllData();
    return m_offloadEfficiency;
  }

  public void setOffloadEfficiency(double offloadEfficiency) {
    m_offloadEfficiency = offloadEfficiency;
  }

  /**
   * Standard getter for FlashLog Efficiency
   * 
   * @return
   */
  public double getFlashlogEfficiency()
  {
    if (m_flashlogEfficiency <= -1) 
    {
      populateAllData();
    }
    return m_flashlogEfficiency;
  }
  
  // smartio stuff
  public double getSmartioStorageIdex()
  {
    if(m_smartio_storageIndex <= -1)
      populateAllData();
    return m_smartio_storageIndex;
  }

  public double getSmartioReadHarddisk()
  {
    // On a flash-only target no reload is attempted, so the value is returned as it stands, -1
    // before any load.
    if(!flashOnly && (m_smartio_readHarddisk <= -1))
    {
      populateAllData();
    }
    return m_smartio_readHarddisk;
  }

  public double getSmartioReadFlashcache()
  {
    if(m_smartio_readFlashcache <= -1)
    {
      populateAllData();
    }
    return m_smartio_readFlashcache;
  }

  public double getSmartioPassthru()
  {
    if(m_smartio_passthru <= -1)
    {
      populateAllData();
    }
    return m_smartio_passthru;
  }

  public double get_m_fc_io_rq_w_first()
  {
    if(m_fc_io_rq_w_first <= -1)
    {
      populateAllData();
    }
    
    return m_fc_io_rq_w_first;
  }
  
  public double get_m_fc_io_rq_w_overwrite()
  {
    if(m_fc_io_rq_w_overwrite <= -1)
    {
      populateAllData();
    }
    
    return m_fc_io_rq_w_overwrite;
  }
  
  public double get_m_fc_io_rq_w_skip()
  {
    if(m_fc_io_rq_w_skip <= -1)
    {
      populateAllData();
    }
    
    return m_fc_io_rq_w_skip;
  }

  public double get_m_fc_io_rq_w_first_sec()
  {
    if(m_fc_io_rq_w_first_sec <= -1)
    {
      populateAllData();
    }
    
    return m_fc_io_rq_w_first_sec;
  }
  
  public double get_m_fc_io_rq_w_overwrite_sec()
  {
    if(m_fc_io_rq_w_overwrite_sec <= -1)
    {
      populateAllData();
    }
    
    return m_fc_io_rq_w_overwrite_sec;
  }
  
  // flash cache write hit ratio (percent) and write IOPS
  public double getWriteHitRatio()
  {
    // Hit ratio is (first + overwrite) / (first + overwrite + skip) as a percentage, for example
    // 30, 50 and 20 give 80 / 100 = 80.0.
    double fc_io_rq_w_first = get_m_fc_io_rq_w_first();
    double fc_io_rq_w_overwrite = get_m_fc_io_rq_w_overwrite();
    double fc_io_rq_w_skip = get_m_fc_io_rq_w_skip();
    
    double total = fc_io_rq_w_first + fc_io_rq_w_overwrite + fc_io_rq_w_skip;
    double writeHitRatio = 0;
    
    // With no write requests recorded the ratio stays 0 and no division happens.
    if(total != 0) 
    {
      writeHitRatio = (fc_io_rq_w_first + fc_io_rq_w_overwrite) / total;
      writeHitRatio = writeHitRatio * 100;
      writeHitRatio = keepOneDecimal(writeHitRatio);
    }
    return writeHitRatio;
  }
  
  public double getWriteIops()
  {
    // Sums first-write and overwrite rates per second, for example 12.34 + 5.5 = 17.84, kept as
    // 17.8.
    double writeIops = get_m_fc_io_rq_w_first_sec() + get_m_fc_io_rq_w_overwrite_sec();
    writeIops = keepOneDecimal(writeIops);
    return writeIops;
  }

  public double get_m_all_reqs()
  {    
    if (m_all_reqs <= -1)
    {
      populateAllData();
    }
    return m_all_reqs;
  }
  
  public double get_m_miss_reqs()
  {    
    if (m_miss_reqs <= -1)
    {
      populateAllData();
    }
    return m_miss_reqs;
  }

  public double getReadHitRatio()
  {
    // The ratio is all_reqs / (all_reqs + miss_reqs) as a percentage, for example 90 and 10 give
    // 90 / 100 = 90.0; both zero leaves 0.
    double all_reqs = get_m_all_reqs();
    double total_reqs = all_reqs + get_m_miss_reqs();
    double readHitRatio = 0;
    
    if (total_reqs != 0)
    {
      readHitRatio = all_reqs / total_reqs;
      readHitRatio = readHitRatio * 100;
      readHitRatio = keepOneDecimal(readHitRatio);
    } 
    return readHitRatio;
  }
  
  public void setFlashOnly(boolean flashOnly)
  {
    // Affects only later loads; rows already built stay as they are until populateAllData runs
    // again.
    this.flashOnly = flashOnly;
  }

  public boolean isFlashOnly()
  {
    return flashOnly;
  }

  public boolean isHardDriveOnly()
  {
    return m_bHardDriveOnly;
  }
  
  public void setExaStorageTypeConfigAvail(boolean m_exaStorageTypeConfigAvail)
  {
    // Does not recompute m_bHardDriveOnly; that happens only inside regionPreTask.
    this.m_exaStorageTypeConfigAvail = m_exaStorageTypeConfigAvail;
  }

  public boolean isExaStorageTypeConfigAvail()
  {
    return m_exaStorageTypeConfigAvail;
  }
    
}
