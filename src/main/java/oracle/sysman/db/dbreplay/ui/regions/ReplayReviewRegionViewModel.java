/*
 * Backs a read-only review page for a replay setup, reading every value from the properties of the
 * region model set through setRegionModel. That call must come before initializeData, since every
 * initialization step except the empty workload and clients steps reads those properties.
 * initializeData builds, in order, two view-only credential beans, a workload chooser for
 * connection mappings, a disclosure flag for the schedule section, and a table of client host
 * configurations. The table keeps a single-row selection keyed by host name, shared between the
 * row list, a RowKeyPropertyModel over it and a RowKeySet. The two non-static inner classes reach
 * the same regionModel through the enclosing instance.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMapping;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMethod;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.ui.DbreplayReplay;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class ReplayReviewRegionViewModel
{
  private static final Logger logger = Logger.getLogger(ReplayReviewRegionViewModel.class);

  /**
   * Rows are keyed by the hostName property of ReplayClientHostTableRow, and getRowKey must return
   * that same property so keys built here match the model's keys.
   */
  private static final String REPLAY_CLIENT_HOST_TABLE_ROW_KEY_PROPERTY = "hostName";

  private ReplayReviewRegionModel regionModel;

  /**
   * populateReplayClientHostTableData clears and refills this same instance rather than replacing
   * it, keeping the object that was handed to the table model.
   */
  private ArrayList<ReplayClientHostTableRow> replayClientHostTableData =
    new ArrayList<ReplayClientHostTableRow>();

  private RowKeyPropertyModel replayClientHostTableDataModel;

  private RowKeySet replayClientHostTableSelectedRowKeySet;

  private EMCredsSegmentBean dbCredentialBean;

  private EMCredsSegmentBean dbHostCredentialBean;

  private ConnectionMappingsRegionSectionViewModel connectionMappingsRegionSectionViewModel;

  private ReplayScheduleRegionSectionViewModel replayScheduleRegionSectionViewModel;

  public ReplayReviewRegionViewModel()
  {
    super();
  }

  /**
   * Runs the step initializers in wizard order and returns the fixed outcome "view_model_init".
   */
  public String initializeData()
  {
    initializeDatabaseStepData();
    initializeWorkloadStepData();
    initializeConnectionMappingsStepData();
    initializeOptionsStepData();
    initializeClientsStepData();
    initializeConnectionsStepData();
    return "view_model_init";
  }

  private void initializeDatabaseStepData()
  {
    initializeDatabaseStepCredentialBeans();
  }

  private void initializeDatabaseStepCredentialBeans()
  {
    // If filling either credential bean fails, the error is logged at FINE and the bean keeps only
    // the state set by initializeViewCredentialBean.
    dbCredentialBean =
        EMCredentialObjectFactory.createCredsSegmentBean("review_db_instance");
    DbreplayUiUtil.initializeViewCredentialBean(dbCredentialBean);
    try
    {
      // Both beans use the database target's name and type; the last argument is the database
      // target type here and "host" for the host bean below.
      DbreplayUiUtil.updateViewCredentialBean(dbCredentialBean, 
                                              getReplayProperties().getDbTargetName(), 
                                              getReplayProperties().getDbTargetType(), 
                                              getReplayProperties().getDbCredentialReference(), 
                                              getReplayProperties().getDbTargetType());
    }
    catch (EMCredentialException e)
    {
      DbreplayUiUtil.log(logger, Level.FINE, "Error populating database credential bean", e);
    }
    dbHostCredentialBean =
        EMCredentialObjectFactory.createCredsSegmentBean("review_db_host_instance");
    DbreplayUiUtil.initializeViewCredentialBean(dbHostCredentialBean);
    try
    {
      DbreplayUiUtil.updateViewCredentialBean(dbHostCredentialBean, 
                                              getReplayProperties().getDbTargetName(), 
                                              getReplayProperties().getDbTargetType(), 
                                              getReplayProperties().getDbHostCredentialReference(), 
                                              "host");
    }
    catch (EMCredentialException e)
    {
      DbreplayUiUtil.log(logger, Level.FINE, "Error populating database host credential bean", e);
    }
  }

  private void initializeWorkloadStepData()
  {
    // nothing to do
  }

  private void initializeConnectionMappingsStepData()
  {
    connectionMappingsRegionSectionViewModel = new ConnectionMappingsRegionSectionViewModel();
    connectionMappingsRegionSectionViewModel.initializeData();
  }

  private void initializeOptionsStepData()
  {
    replayScheduleRegionSectionViewModel = new ReplayScheduleRegionSectionViewModel();
    replayScheduleRegionSectionViewModel.initializeData();
  }

  private void initializeClientsStepData()
  {
  }

  private void initializeConnectionsStepData()
  {
    initializeReplayClientHostTableData();
  }

  private void initializeReplayClientHostTableData()
  {
    // The selection set and model must exist before populating, because populate clears the
    // selection and each added row selects itself through both objects; populating first would
    // throw NullPointerException.
    replayClientHostTableSelectedRowKeySet = new RowKeySetImpl();
    replayClientHostTableDataModel =
        new RowKeyPropertyModel(replayClientHostTableData, REPLAY_CLIENT_HOST_TABLE_ROW_KEY_PROPERTY);
    populateReplayClientHostTableData();
    // The selection set is bound to the model only after the rows are loaded.
    replayClientHostTableSelectedRowKeySet.setCollectionModel(replayClientHostTableDataModel);
  }

  private void populateReplayClientHostTableData()
  {
    // The selection is cleared before the list is emptied so no key for a removed row survives.
    clearReplayClientHostTableRowSelection();
    replayClientHostTableData.clear();
    ReplayClientHostConfigurations configurations =
      getReplayProperties().getClientHostConfigurations();
    for (ReplayClientHostConfiguration configuration : configurations.getReplayClientHostConfiguration())
    {
      // Configurations that ReplayClientHostConfigurationUtil reports as manual-only are left out.
      // Each added row selects itself, so the last row added ends up selected: for hosts A
      // (manual-only), B and C the rows are B and C, with C selected; with no rows the selection
      // stays empty.
      if (!ReplayClientHostConfigurationUtil.isManualOnly(configuration))
      {
        addReplayClientHostTableRow(configuration);
      }
    }
  }

  /**
   * The new row replaces any current selection with its own host-name key.
   */
  public void addReplayClientHostTableRow(ReplayClientHostConfiguration configuration)
  {
    ReplayClientHostTableRow row = new ReplayClientHostTableRow(configuration);
    replayClientHostTableData.add(row);
    setSelectedReplayClientHostTableRow(getRowKey(row));
  }

  public ReplayClientHostConfiguration getSelectedReplayClientHostConfiguration()
  {
    ReplayClientHostConfiguration configuration = null;
    // Returns null when no row is selected.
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

  private void clearReplayClientHostTableRowSelection()
  {
    replayClientHostTableSelectedRowKeySet.clear();
    // Also moves the model's current row to none.
    replayClientHostTableDataModel.setRowKey(null);
  }

  /**
   * Makes the model's current row the given key; if a row exists there the selection becomes
   * exactly that key, otherwise selection and current row are cleared, so an unknown key or a null
   * key deselects everything.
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

  public ReplayClientHostTableRow getSelectedReplayClientHostTableRow()
  {
    ReplayClientHostTableRow row = null;
    if (!replayClientHostTableSelectedRowKeySet.isEmpty())
    {
      // Only the first key is read; setSelectedReplayClientHostTableRow always leaves at most one
      // key in the set.
      Object rowKey = replayClientHostTableSelectedRowKeySet.iterator().next();
      try
      {
        row = (ReplayClientHostTableRow) replayClientHostTableDataModel.getRowData(rowKey);
      }
      catch (IllegalArgumentException e)
      {
        DbreplayPojoUtil.ignoreException(e);
      }
    }
    return row;
  }

  /**
   * Returns the live list, not a copy.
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

  private static Object getRowKey(ReplayClientHostTableRow row)
  {
    return (row != null ? row.getHostName() : null);
  }

  /**
   * Throws NullPointerException if setRegionModel has not been called.
   */
  private DbreplayReplay getReplayProperties()
  {
    return regionModel.getProperties();
  }

  public EMCredsSegmentBean getDbCredentialBean()
  {
    return dbCredentialBean;
  }

  public EMCredsSegmentBean getDbHostCredentialBean()
  {
    return dbHostCredentialBean;
  }

  public ConnectionMappingsRegionSectionViewModel getConnectionMappingsRegionSectionViewModel()
  {
    return connectionMappingsRegionSectionViewModel;
  }

  public ReplayScheduleRegionSectionViewModel getReplayScheduleRegionSectionViewModel()
  {
    return replayScheduleRegionSectionViewModel;
  }

  public void setRegionModel(ReplayReviewRegionModel regionModel)
  {
    this.regionModel = regionModel;
  }

  public ReplayReviewRegionModel getRegionModel()
  {
    return regionModel;
  }

  /**
   * Holds the workload choices for the connection-mappings section and the workload the user is
   * viewing; a fresh instance is made on each initializeData of the outer class.
   */
  public class ConnectionMappingsRegionSectionViewModel
  {
    private List<SelectItem> workloadSelectItems = new ArrayList<SelectItem>();

    private Number selectedWorkloadId;

    public void initializeData()
    {
      initializeWorkloadSelection();
    }

    /**
     * Items are appended to the existing list, so calling this twice on one instance would list
     * each workload twice. Items are sorted by label, with the id breaking ties: labels W2 (id 5),
     * W1 (id 9), W1 (id 3) sort to W1/3, W1/9, W2/5, and id 3 becomes selected.
     */
    private void initializeWorkloadSelection()
    {
      RowIterator wkldItr = getReplayProperties().getWorkloads();
      while (wkldItr.hasNext())
      {
        DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow) wkldItr.next();
        workloadSelectItems.add(new SelectItem(wkld.getId(), wkld.getName()));
      }
      Collections.sort(workloadSelectItems, new Comparator<SelectItem>()
      {
        public int compare(SelectItem si1, SelectItem si2)
        {
          int labelComparison = si1.getLabel().compareTo(si2.getLabel());
          if (labelComparison == 0)
          {
            return ((Number) si1.getValue()).compareTo((Number) si2.getValue());
          }
          else
          {
            return labelComparison;
          }
        }
      });
      // With no workloads, selectedWorkloadId stays null.
      if (!workloadSelectItems.isEmpty())
      {
        selectedWorkloadId = (Number) workloadSelectItems.get(0).getValue();
      }
    }

    public List<SelectItem> getWorkloadSelectItems()
    {
      return workloadSelectItems;
    }

    public void setSelectedWorkloadId(Number workloadId)
    {
      selectedWorkloadId = workloadId;
    }

    public Number getSelectedWorkloadId()
    {
      return selectedWorkloadId;
    }

    public String getSelectedWorkloadDbName()
    {
      // Returns null when no application module is found or no workload matches the selected id.
      DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
      if (am != null)
      {
        DbReplayWorkloadVORow wkld = am.findWorkloadById(selectedWorkloadId);
        if (wkld != null)
        {
          return wkld.getDbName();
        }
      }
      return null;
    }

    /**
     * Maps the mapping's method to a message key, using VALUE_NA for any other value, including
     * null. getMethod is called without a null check, so a mapping must exist for the selected
     * workload id.
     */
    public String getSelectedWorkloadConnectionMethodDescription()
    {
      String methodDescMsgId = null;
      ConnectionMapping mapping = getSelectedWorkloadConnectionMapping();
      ConnectionMethod method = mapping.getMethod();
      if (ConnectionMethod.SHARED_DESCRIPTOR.equals(method))
      {
        methodDescMsgId = "CONNECT_USING_SINGLE_DESCRIPTOR";
      }
      else if (ConnectionMethod.SERVICE_NAME.equals(method))
      {
        methodDescMsgId = "CONNECT_USING_SERVICE_NAME";
      }
      else if (ConnectionMethod.SEPARATE_DESCRIPTORS.equals(method))
      {
        methodDescMsgId = "CONNECT_USING_SEPARATE_DESCRIPTORS";
      }
      else
      {
        methodDescMsgId = "VALUE_NA";
      }
      return DbreplayUiUtil.getString(methodDescMsgId);
    }

    public ConnectionMapping getSelectedWorkloadConnectionMapping()
    {
      Map<Number, ConnectionMapping> mappings =
        getReplayProperties().getConnectionMappings().getMappings();
      // Yields null when no mapping is stored under the selected workload id.
      ConnectionMapping mapping = mappings.get(selectedWorkloadId);
      return mapping;
    }

    private DbreplayReplay getReplayProperties()
    {
      return regionModel.getProperties();
    }
  }

  /**
   * Decides whether the read-only schedule section starts expanded.
   */
  public class ReplayScheduleRegionSectionViewModel
  {
    private boolean disclosed;

    public void initializeData()
    {
      // The section starts expanded only when the current schedule differs from the default one.
      disclosed = !isDefaultReplaySchedule();
    }

    private boolean isDefaultReplaySchedule()
    {
      // A clone with reset ids is compared, so ids don't affect the result and the stored schedule
      // isn't altered. If cloning fails, the error is logged and the original schedule, ids
      // included, is compared instead.
      ReplaySchedule replaySchedule = getReplayProperties().getReplaySchedule();
      try
      {
        replaySchedule = ConsolidatedReplayScheduleUtil.clone(replaySchedule);
        ConsolidatedReplayScheduleUtil.resetScheduleIds(replaySchedule);
      }
      catch (ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException e)
      {
        DbreplayUiUtil.log(logger, Level.FINE, "Error checking for default schedule", e);
      }
      ReplaySchedule defaultReplaySchedule =
        ConsolidatedReplayScheduleUtil.createDefaultReplaySchedule(getReplayProperties().getReplay());
      Comparator<ReplaySchedule> replayScheduleComparator =
        ConsolidatedReplayScheduleUtil.createReplayScheduleNormalizedComparator();
      // The default is built from the current replay and compared with the normalized comparator;
      // zero means the schedules match.
      return (replayScheduleComparator.compare(replaySchedule, defaultReplaySchedule) == 0);
    }

    public void setDisclosed(boolean disclosed)
    {
      this.disclosed = disclosed;
    }

    public boolean isDisclosed()
    {
      return disclosed;
    }

    public ConsolidatedReplayScheduleConstants.Mode getReplayScheduleMode()
    {
      // Always VIEW, since this page only displays the schedule.
      return ConsolidatedReplayScheduleConstants.Mode.VIEW;
    }

    private DbreplayReplay getReplayProperties()
    {
      return regionModel.getProperties();
    }
  }

  /**
   * Wraps one client host configuration as a table row; hostName and clients are read from the
   * configuration on each call, so a null configuration makes these getters throw
   * NullPointerException.
   */
  public static class ReplayClientHostTableRow
  {
    private ReplayClientHostConfiguration configuration;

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
  }
}
