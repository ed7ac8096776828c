/*
 * Backs the prepare-clients step of a replay setup. It estimates how many replay clients and CPUs
 * the workloads need, and it keeps a table of replay client hosts in which at most one row is
 * selected. setReplayProperties must be called before initializeData, because initializeData reads
 * the target through it. initializeData must run before reset or any row method, since those use
 * the table model and the selection set that it builds. reset recomputes the estimates from the
 * schedule's scale-up multipliers and the calibration data, then rebuilds the rows from the stored
 * host configurations, filling each row with host metrics from the repository.
 * constructDefaultConfiguration uses the estimates and the connection identifier to seed a new
 * host configuration.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.RowIterator;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayCalibrationUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.Database;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.ReplayCalibration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.Capture;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleInstance;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class ReplayInitiatePrepareClientsPageViewModel
{
  /**
   * Shared replay settings that supply the workloads, calibration estimates, schedule, host
   * configurations and database target details.
   */
  private DbreplayReplay replayProperties;

  /**
   * Totals computed by populateClientAndCpuEstimates; initializeData resets them to null, and they
   * stay null until reset or updateClientAndCpuEstimates runs.
   */
  private Integer clientEstimate;
  private Integer cpuEstimate;

  /**
   * Connect descriptor of the replay database target; it stays null if the lookup fails and is
   * copied as is into each default configuration.
   */
  private String defaultConnectionIdentifier;

  /**
   * Backing list handed to the table model; rows are keyed by host name, so two rows for the same
   * host share one key.
   */
  private ArrayList<ReplayClientHostTableRow> replayClientHostTableData = new ArrayList<ReplayClientHostTableRow>();
  private RowKeyPropertyModel replayClientHostTableDataModel;
  /**
   * Holds at most one key, because setSelectedReplayClientHostTableRow clears the set before
   * adding.
   */
  private RowKeySet replayClientHostTableSelectedRowKeySet;

  /**
   * Row property the model reads to form each row's key; getRowKey returns the same host name
   * value, so both agree.
   */
  private final static String REPLAY_CLIENT_HOST_TABLE_ROW_KEY_PROPERTY = "hostName";

  private static final Logger logger = Logger.getLogger(ReplayInitiatePrepareClientsPageViewModel.class);

  /**
   * Joins the host entity named by the bound parameter to its OS hardware summary and returns its
   * CPU count and memory.
   */
  private static final String GET_REPLAY_CLIENT_TARGET_INFO =
    "SELECT h.cpu_count, h.mem " +
    "FROM mgmt$os_hw_summary h, gc_manageable_entities e " +
    "WHERE e.entity_type = 'host' " +
    "AND e.entity_name = ? " +
    "AND h.target_guid = e.entity_guid";

  public ReplayInitiatePrepareClientsPageViewModel()
  {
    super();
  }

  /**
   * Estimates become null and the empty table model and selection are built; the connection
   * identifier lookup reads replayProperties, so it must already be set.
   */
  public void initializeData()
  {
    initializeClientAndCpuEstimates();
    initializeReplayClientHostTableData();
    initializeDefaultConnectionIdentifier();
  }

  /**
   * Estimates are recomputed first, then the host table is rebuilt from the stored configurations.
   */
  public void reset(EMConnection conn)
  {
    populateClientAndCpuEstimates();
    populateReplayClientHostTableData();
  }

  private void initializeClientAndCpuEstimates()
  {
    this.clientEstimate = null;
    this.cpuEstimate = null;
  }

  /**
   * Each workload's calibrated clients and CPUs are multiplied by its schedule multiplier and
   * summed; a missing or below-1 multiplier counts as 1. Example: workload A with 4 clients, 2
   * CPUs and multiplier 3, plus workload B with 2 clients, 1 CPU and no schedule entry, gives
   * clients 4*3+2*1=14 and CPUs 2*3+1*1=7.
   */
  private void populateClientAndCpuEstimates()
  {
    Map<oracle.jbo.domain.Number, Integer> scaleUpMulitplierMap =
      getReplayScheduleScaleUpMultiplierMap();
    Map<oracle.jbo.domain.Number, ReplayCalibration> calibrationEstimateMap =
      replayProperties.getWorkloadCalibrationEstimates();
    String dbVersion = replayProperties.getDbVersion();
    Integer totalClientEstimate = 0;
    Integer totalCpuEstimate = 0;

    for (RowIterator wkldItr = replayProperties.getWorkloads(); wkldItr.hasNext(); )
    {
      DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)wkldItr.next();

      oracle.jbo.domain.Number wkldId = wkld.getId();

      Integer scaleUpMultiplier = scaleUpMulitplierMap.get(wkldId);
      // A workload with no entry in the schedule map gets no scaling.
      if ((scaleUpMultiplier == null) ||
          (scaleUpMultiplier < 1))
      {
        scaleUpMultiplier = 1;
      }

      ReplayCalibration calibrationEstimate = calibrationEstimateMap.get(wkldId);
      Database dbCalibrationEstimate =
        ReplayCalibrationUtil.getDatabase(calibrationEstimate, wkldId.longValue(), dbVersion);
      if (ReplayCalibrationUtil.isEstimateMissing(dbCalibrationEstimate))
      {
        // Without a calibration estimate for any workload, fall back to a single client and CPU
        totalClientEstimate = 1;
        totalCpuEstimate = 1;
        // Leaving the loop here discards the sums of earlier workloads, so the result is exactly 1
        // client and 1 CPU.
        break;
      }

      // Each term is this workload's calibrated count times its multiplier, added to the running
      // total.
      totalClientEstimate =
        totalClientEstimate +
          (dbCalibrationEstimate.getClients().intValue() * scaleUpMultiplier);
      totalCpuEstimate =
        totalCpuEstimate +
          (dbCalibrationEstimate.getCpus().intValue() * scaleUpMultiplier);
    }

    this.clientEstimate = totalClientEstimate;
    this.cpuEstimate = totalCpuEstimate;
  }

  /**
   * The connect descriptor is looked up through the repository connection; on SQLException or
   * InvalidArgumentException the error is only logged at FINE and the field keeps its previous
   * value.
   */
  private void initializeDefaultConnectionIdentifier()
  {
    String dbTargetName = replayProperties.getDbTargetName();
    String dbTargetType = replayProperties.getDbTargetType();
    try
    {
      this.defaultConnectionIdentifier =
        DBConnectionUtil.getConnectDescriptor(replayProperties.getDbTargetName(),
                                              replayProperties.getDbTargetType(),
                                              null,
                                              null,
                                              EMSecurityContext.getConnection());
    }
    catch (SQLException e)
    {
      String msg = String.format("Unable to get connection identifier for target %s of type %s", dbTargetName, dbTargetType);
      DbreplayUiUtil.log(logger, Level.FINE, msg, e);
    }
    catch (InvalidArgumentException e)
    {
      String msg = String.format("Unable to get connection identifier for target %s of type %s", dbTargetName, dbTargetType);
      DbreplayUiUtil.log(logger, Level.FINE, msg, e);
    }
  }

  /**
   * The selection set is bound to the model so that its keys resolve against the row list; each
   * call replaces any earlier selection.
   */
  private void initializeReplayClientHostTableData()
  {
    this.replayClientHostTableDataModel =
      new RowKeyPropertyModel(replayClientHostTableData, REPLAY_CLIENT_HOST_TABLE_ROW_KEY_PROPERTY);
    this.replayClientHostTableSelectedRowKeySet = new RowKeySetImpl();
    this.replayClientHostTableSelectedRowKeySet.setCollectionModel(replayClientHostTableDataModel);
  }

  /**
   * The selection is cleared first so that no key points into the emptied list. Each configuration
   * that is not manual-only becomes a row and is selected as it is added, so afterwards the last
   * added row is selected, or none if no row was added.
   */
  private void populateReplayClientHostTableData()
  {
    clearReplayClientHostTableRowSelection();
    replayClientHostTableData.clear();

    ReplayClientHostConfigurations configurations = replayProperties.getClientHostConfigurations();
    for (ReplayClientHostConfiguration configuration: configurations.getReplayClientHostConfiguration())
    {
      if (!ReplayClientHostConfigurationUtil.isManualOnly(configuration))
      {
        addReplayClientHostTableRow(configuration);
      }
    }
  }

  public void updateClientAndCpuEstimates()
  {
    populateClientAndCpuEstimates();
  }

  /**
   * The new row is filled with metrics, appended, and made the only selected row; if the model
   * cannot resolve its host name key, the selection is cleared instead.
   */
  public void addReplayClientHostTableRow(ReplayClientHostConfiguration configuration)
  {
    ReplayClientHostTableRow row = createReplayClientHostTableRow(configuration);
    replayClientHostTableData.add(row);
    setSelectedReplayClientHostTableRow(getRowKey(row));
  }

  /**
   * Returns null and changes nothing when no row is selected; otherwise the selection is cleared
   * before the removal so that it never holds the key of a removed row.
   */
  public ReplayClientHostTableRow removeSelectedReplayClientHostTableRow()
  {
    ReplayClientHostTableRow selectedRow = null;
    if (isReplayClientHostTableRowSelected())
    {
      selectedRow = getSelectedReplayClientHostTableRow();
      clearReplayClientHostTableRowSelection();
      replayClientHostTableData.remove(selectedRow);
      // Re-wrapping the list makes the model pick up the removal.
      replayClientHostTableDataModel.setWrappedData(replayClientHostTableData);
    }
    return selectedRow;
  }

  /**
   * A failed metrics query is logged at WARNING and the row is still returned; any metrics not yet
   * set keep their default of zero.
   */
  private ReplayClientHostTableRow createReplayClientHostTableRow(ReplayClientHostConfiguration configuration)
  {
    ReplayClientHostTableRow row = new ReplayClientHostTableRow(configuration);
    try
    {
      populateMetrics(row);
    }
    catch (SQLException e)
    {
      String msg = String.format("Error populating metrics for host %s", row.getHostName());
      DbreplayUiUtil.log(logger, Level.WARNING, msg, e);
    }
    return row;
  }

  /**
   * Dynamic metrics are read first, so an SQLException there skips the hardware query. Nothing is
   * read when no connection is available. If several rows match, the last one wins; if none match,
   * the CPU cores and memory keep their earlier values.
   */
  public void populateMetrics(ReplayClientHostTableRow row)
    throws SQLException
  {
    populateDynamicMetrics(row);

    Connection conn = DbreplayPojoUtil.getConnection();
    if (conn != null)
    {
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
        stmt = conn.prepareStatement(GET_REPLAY_CLIENT_TARGET_INFO);
        if (stmt != null)
        {
          stmt.setString(1, row.getHostName());
          result = stmt.executeQuery();
          if (result != null)
          {
            while (result.next())
            {
              row.setCpuCores(result.getInt(1));
              row.setMemorySizeMb(result.getInt(2));
            }
          }
        }
      }
      finally
      {
        // Closes the statement and result set only; the connection comes from DbreplayPojoUtil and
        // is left open here.
        JDBCUtil.close(stmt, result);
      }
    }
  }

  /**
   * Reads the host's availability status and its latest Load metrics for cpuUtil and memUsedPct.
   * nvl maps a null value to -1, but when no metric row exists the scalar subquery yields SQL
   * NULL, which getDouble reads as 0.
   */
  public void populateDynamicMetrics(ReplayClientHostTableRow row)
    throws SQLException
  {
    Connection conn = DbreplayPojoUtil.getConnection();
    if (conn != null)
    {
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
        // The Oracle outer join "(+)" keeps the host even when it has no availability record; its
        // status is then null and nvl turns it into -1.
        stmt =
          conn.prepareStatement("SELECT nvl(a.current_status, -1) status, " +
                                "(SELECT nvl(to_number(v.value), -1.0d) FROM gc_metric_values_latest v " +
                                "WHERE v.metric_group_name = 'Load' AND v.metric_column_name = 'cpuUtil' AND v.entity_guid = e.entity_guid) cpu_util, " +
                                "(SELECT nvl(to_number(v.value), -1.0d) FROM gc_metric_values_latest v " +
                                "WHERE v.metric_group_name = 'Load' AND v.metric_column_name = 'memUsedPct' AND v.entity_guid = e.entity_guid) memory_util " +
                                "FROM gc_manageable_entities e, mgmt_current_availability a " +
                                "WHERE e.entity_type = 'host' " +
                                "AND e.entity_name = ? " +
                                "AND a.target_guid (+) = e.entity_guid");
        if (stmt != null)
        {
          stmt.setString(1, row.getHostName());
          result = stmt.executeQuery();
          if (result != null)
          {
            // When several rows match, each one overwrites the last, so the final row's values
            // remain.
            while (result.next())
            {
              row.setStatus(result.getInt(1));
              row.setCpuUtilizationPct(result.getDouble(2));
              row.setMemoryUtilizationPct(result.getDouble(3));
            }
          }
        }
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }
  }

  /**
   * Sums the scale-up multipliers of each capture's schedule instances, and a sum of 0 or less,
   * such as when there are no instances, becomes 1. Example: instances with 2 and 3 give 5. Keys
   * wrap the capture id, and populateClientAndCpuEstimates looks them up by workload id. The map
   * is empty when the schedule has no captures.
   */
  private Map<oracle.jbo.domain.Number, Integer> getReplayScheduleScaleUpMultiplierMap()
  {
    Map<oracle.jbo.domain.Number, Integer> scaleUpMultiplierMap = new HashMap<>();

    ReplaySchedule schedule = replayProperties.getReplaySchedule();
    if (schedule.getCaptures() != null)
    {
      for (Capture capture: schedule.getCaptures().getCapture())
      {
        int totalScaleUpMultiplier = 0;

        if (capture.getScheduleInstances() != null)
        {
          List<ScheduleInstance> scheduleInstances = 
            capture.getScheduleInstances().getScheduleInstance();
          for (ScheduleInstance si : scheduleInstances)
          {
            totalScaleUpMultiplier += si.getScaleUpMultiplier();
          }
        }

        totalScaleUpMultiplier =
          (totalScaleUpMultiplier > 0 ? totalScaleUpMultiplier : 1);
        scaleUpMultiplierMap.put(new oracle.jbo.domain.Number(capture.getId()),
                                 totalScaleUpMultiplier);
      }
    }

    return scaleUpMultiplierMap;
  }

  public Integer getClientEstimate()
  {
    return clientEstimate;
  }

  public Integer getCpuEstimate()
  {
    return cpuEstimate;
  }

  /**
   * Returns the selected row's configuration, or null when no row is selected.
   */
  public ReplayClientHostConfiguration getSelectedReplayClientHostConfiguration()
  {
    ReplayClientHostConfiguration configuration = null;
    if (isReplayClientHostTableRowSelected())
    {
      configuration = getSelectedReplayClientHostTableRow().getConfiguration();
    }
    return configuration;
  }

  public boolean isReplayClientHostTableRowSelected()
  {
    return !replayClientHostTableSelectedRowKeySet.isEmpty();
  }

  /**
   * Both the selection set and the model's current row are reset so that neither refers to a row
   * that may be gone.
   */
  private void clearReplayClientHostTableRowSelection()
  {
    replayClientHostTableSelectedRowKeySet.clear();
    replayClientHostTableDataModel.setRowKey(null);
  }

  /**
   * The key is made current in the model and selected only if it resolves to a row; a null or
   * unknown key leaves nothing selected.
   */
  public void setSelectedReplayClientHostTableRow(Object rowKey)
  {
    replayClientHostTableDataModel.setRowKey(rowKey);
    if (replayClientHostTableDataModel.isRowAvailable())
    {
      replayClientHostTableSelectedRowKeySet.clear();
      replayClientHostTableSelectedRowKeySet.add(rowKey);
    }
    else
    {
      clearReplayClientHostTableRowSelection();
    }
  }

  /**
   * Resolves the single selected key; if the model throws IllegalArgumentException for that key,
   * it is ignored and null is returned.
   */
  public ReplayClientHostTableRow getSelectedReplayClientHostTableRow()
  {
    ReplayClientHostTableRow row = null;
    if (!replayClientHostTableSelectedRowKeySet.isEmpty())
    {
      Object rowKey = replayClientHostTableSelectedRowKeySet.iterator().next();
      try
      {
        row = (ReplayClientHostTableRow)replayClientHostTableDataModel.getRowData(rowKey);
      }
      catch (IllegalArgumentException e)
      {
        DbreplayPojoUtil.ignoreException(e);
      }
    }
    return row;
  }

  /**
   * Returns the field itself, so changes made through it bypass the selection handling in this
   * class.
   */
  public List<ReplayClientHostTableRow> getReplayClientHostTableData()
  {
    return replayClientHostTableData;
  }

  public RowKeyPropertyModel getReplayClientHostTableDataModel()
  {
    return replayClientHostTableDataModel;
  }

  public RowKeySet getReplayClientHostTableSelectedRowKeySet()
  {
    return replayClientHostTableSelectedRowKeySet;
  }

  /**
   * Gives the same key as the model's hostName property, and null for a null row.
   */
  private static Object getRowKey(ReplayClientHostTableRow row)
  {
    return (row != null ? row.getHostName() : null);
  }

  /**
   * When the table is empty, clients is the estimate if it is positive, else the number of
   * workloads; an estimate of 14 gives 14, and a null estimate with 3 workloads gives 3. If the
   * table already has rows, clients is 1. The target, the credential reference GUID and a possibly
   * null connection identifier are then copied in.
   */
  public ReplayClientHostConfiguration constructDefaultConfiguration()
  {
    ReplayClientHostConfiguration defaultConfiguration =
      ReplayClientHostConfigurationUtil.createDefaultReplayClientHostConfiguration();

    if (replayClientHostTableData.isEmpty())
    {
      int clients =
        ((clientEstimate != null) && (clientEstimate > 0) ?
         clientEstimate : replayProperties.getNumberOfWorkloads());
      defaultConfiguration.setClients(clients);
    }
    else
    {
      defaultConfiguration.setClients(1);
    }

    defaultConfiguration.setServerConnectionIdentifier(defaultConnectionIdentifier);
    defaultConfiguration.setReplayDbName(replayProperties.getDbTargetName());
    defaultConfiguration.setReplayDbType(replayProperties.getDbTargetType());
                                         
    String dbCredRefGuid =
      CredentialUtil.getCredentialReferenceGuid(replayProperties.getDbCredentialReference()); 
    defaultConfiguration.setReplayDbCredentialReferenceGuid(dbCredRefGuid);

    return defaultConfiguration;
  }

  /**
   * Wraps a host configuration together with metrics filled by populateMetrics; the host name and
   * client count are read through the configuration, so setConfiguration also changes the row's
   * key.
   */
  public static class ReplayClientHostTableRow
  {
    private ReplayClientHostConfiguration configuration;
    /**
     * Availability status; -1 when the host has no availability record.
     */
    private int status;
    private int cpuCores;
    private int memorySizeMb;
    private double cpuUtilizationPct;
    private double memoryUtilizationPct;

    public ReplayClientHostTableRow(ReplayClientHostConfiguration configuration)
    {
      this.configuration = configuration;
    }

    public void setConfiguration(ReplayClientHostConfiguration configuration)
    {
      this.configuration = configuration;
    }

    public ReplayClientHostConfiguration getConfiguration()
    {
      return configuration;
    }

    public String getHostName()
    {
      return getConfiguration().getHostName();
    }

    public int getClients()
    {
      return getConfiguration().getClients();
    }

    /**
     * A row counts as configured when ReplayClientHostConfigurationUtil judges its configuration
     * complete.
     */
    public boolean isConfigured()
    {
      return ReplayClientHostConfigurationUtil.isComplete(getConfiguration());
    }

    public void setStatus(int status)
    {
      this.status = status;
    }

    public int getStatus()
    {
      return status;
    }

    public void setCpuCores(int cpuCores)
    {
      this.cpuCores = cpuCores;
    }

    public int getCpuCores()
    {
      return cpuCores;
    }

    public void setMemorySizeMb(int memorySizeMb)
    {
      this.memorySizeMb = memorySizeMb;
    }

    public int getMemorySizeMb()
    {
      return memorySizeMb;
    }


    public void setCpuUtilizationPct(double cpuUtilizationPct)
    {
      this.cpuUtilizationPct = cpuUtilizationPct;
    }

    public double getCpuUtilizationPct()
    {
      return cpuUtilizationPct;
    }

    public void setMemoryUtilizationPct(double memoryUtilizationPct)
    {
      this.memoryUtilizationPct = memoryUtilizationPct;
    }

    public double getMemoryUtilizationPct()
    {
      return memoryUtilizationPct;
    }
  }

  /**
   * Must be set before initializeData, whose connection identifier lookup reads it.
   */
  public void setReplayProperties(DbreplayReplay replayProperties)
  {
    this.replayProperties = replayProperties;
  }
}
