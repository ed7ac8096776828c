/*
 * Backs a replay setup page where each workload in a replay gets a connection mapping: a shared
 * descriptor, a service name, or a list of separate descriptors that pair captured connect strings
 * with replay ones. initializeData builds the workload table model and the connection method
 * choices. reset then rebuilds the name-sorted workload table, selects its first row, and copies
 * the mappings from the replay properties, first loading captured connections from the database
 * when any workload's list is empty. Most accessors act on the mapping of selectedWorkloadId, so a
 * workload must be selected and mapped before they are used. Per-workload bulk-entry text and
 * connection test results are kept beside the mappings and cleared or rebuilt when descriptors
 * change.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMapping;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMappings;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMethod;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.SeparateDescriptor;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReplayValidator;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Holds page state between requests; setReplayProperties must be called before initializeData or
 * reset, and initializeData before reset, since reset uses the table model and row key set that
 * initializeData creates.
 */
public class ReplayInitiateConnectionMappingsPageViewModel
{
  /**
   * Property of ReplayWorkloadTableRow used as the table row key, so rows are keyed by their
   * workload id.
   */
  private static final String                                    REPLAY_WORKLOAD_TABLE_ROW_KEY_PROPERTY = "id";
  private static final Logger                                    logger                                 = Logger.getLogger(ReplayInitiateConnectionMappingsPageViewModel.class);

  /**
   * Source of the workloads, target name and type, captured connections and stored mappings; both
   * initializeData and reset dereference it.
   */
  private DbreplayReplay                                         replayProperties;
  private Number                                                 selectedWorkloadId;
  private String                                                 selectedWorkloadName;

  private ArrayList<SelectItem>                                  connectionMethodSelectItems            = new ArrayList<SelectItem>();

  /**
   * Keyed by workload id; each reset replaces it with the mappings of a clone of the replay's
   * mappings, so page edits go to that clone's map rather than to the replay's own mappings
   * object.
   */
  private Map<Number, ConnectionMapping>                         connectionMappings                     = new HashMap<Number, ConnectionMapping>();
  /**
   * Computed once from the target and kept across resets; fills any mapping whose shared
   * descriptor is empty.
   */
  private String                                                 defaultSharedDescriptor;
  /**
   * Per workload id, one descriptor whose capture and replay values hold all of that workload's
   * descriptors joined by blank lines, for the bulk-entry view.
   */
  private Map<Number, SeparateDescriptor>                        bulkSeparateDescrptor                  = new HashMap<Number, SeparateDescriptor>();
  /**
   * Per workload id, a map from captured connect string to test result text; an empty string means
   * no current result.
   */
  private Map<Number, Map<String, String>>                       connectionTestResults                  = new HashMap<Number, Map<String, String>>();

  private ArrayList<ReplayWorkloadTableRow>                      replayWorkloadTableData                = new ArrayList<ReplayWorkloadTableRow>();
  private RowKeyPropertyModel                                    replayWorkloadTableDataModel;
  private RowKeySet                                              replayWorkloadTableSelectedRowKeySet;

  /**
   * The separate descriptor row the user last acted on; resetConnectionTestResults reads it, so it
   * must be set first.
   */
  private SeparateDescriptor                                     activeSeparateDescriptorRow;

  private boolean                                                connectionTestSuccessful;

  public void initializeData()
  {
    // The table model and key set must exist before the select items or any row selection is
    // touched.
    initializeWorkloadTableData();
    initializeConnectionMethodSelectItems();
  }

  public void reset(EMConnection conn)
  {
    // Rebuilds the table before the mappings so selectedWorkloadId already points at the first
    // workload when mapping-based accessors are next called.
    populateReplayWorkloadTableData();
    populateConnectionMappings(conn);
  }
  
  //
  // ui handlers
  //
  
  public void resetConnectionTestResults()
  {
    SeparateDescriptor row = getActiveSeparateDescriptorRow();
    // Clears only the active row's result; needs a selected workload that has a test result map.
    getSelectedWorkloadConnectionTestResults().put(row.getCaptureValue(), "");
  }
  
  public void populateBulkEntryBySeparateDescriptor()
  {
    // Regenerates the bulk text from the selected workload's current descriptors, replacing the
    // previous entry.
    populateDescriptorBulkEntry(selectedWorkloadId, getSelectedWorkloadSeparateDescriptors());
  }
  
  /**
   * Assigns replay values by position: with three descriptors and two values, the first two get
   * the values and the third gets an empty string; values beyond the descriptor count are ignored.
   */
  public void setSeparateDescriptors(String[] replayValues)
  {
    List<SeparateDescriptor> sdList = getSelectedWorkloadSeparateDescriptors();
    for (int i = 0; i < sdList.size(); i++)
    {
      SeparateDescriptor sd = sdList.get(i);
      if (i < replayValues.length)
      {
        sd.setReplayValue(replayValues[i]);
      }
      else
      {
        sd.setReplayValue("");
      }
      // A changed replay value makes any earlier test result stale, so every descriptor's result
      // is cleared.
      getSelectedWorkloadConnectionTestResults().put(sd.getCaptureValue(), "");
    }
  }

  //
  // initialization methods
  //
  
  private void initializeWorkloadTableData()
  {
    // The model wraps the list itself, so later clear and add calls on replayWorkloadTableData
    // show up in the table without a new model.
    replayWorkloadTableDataModel = new RowKeyPropertyModel(replayWorkloadTableData, REPLAY_WORKLOAD_TABLE_ROW_KEY_PROPERTY);
    replayWorkloadTableSelectedRowKeySet = new RowKeySetImpl();
    replayWorkloadTableSelectedRowKeySet.setCollectionModel(replayWorkloadTableDataModel);
    populateReplayWorkloadTableData();
  }
  
  private void initializeConnectionMethodSelectItems()
  {
    // Cleared first so repeated initialization does not duplicate the three choices.
    connectionMethodSelectItems.clear();
    connectionMethodSelectItems.add(new SelectItem(ConnectionMethod.SHARED_DESCRIPTOR,
                                                   DbreplayUiUtil.getString("CONNECT_USING_SINGLE_DESCRIPTOR")));
    connectionMethodSelectItems.add(new SelectItem(ConnectionMethod.SERVICE_NAME,
                                                   DbreplayUiUtil.getString("CONNECT_USING_SERVICE_NAME")));
    connectionMethodSelectItems.add(new SelectItem(ConnectionMethod.SEPARATE_DESCRIPTORS,
                                                   DbreplayUiUtil.getString("CONNECT_USING_SEPARATE_DESCRIPTORS")));
  }

  //
  // data initialization methods
  //
  
  private void populateReplayWorkloadTableData()
  {
    // Selection is dropped before the list changes so no stale key points into rows about to be
    // removed.
    clearReplayWorkloadTableRowSelection();

    replayWorkloadTableData.clear();
    RowIterator wkldItr = replayProperties.getWorkloads();
    while (wkldItr.hasNext())
    {
      DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow) wkldItr.next();
      replayWorkloadTableData.add(new ReplayWorkloadTableRow(wkld.getId(),
                                                             wkld.getName(),
                                                             wkld.getDbName(),
                                                             wkld.getDbVersion(),
                                                             wkld.getPlsqlMode()));
    }
    // Orders rows by name; null rows or names are placed by DbreplayPojoUtil.compareNull.
    Collections.sort(replayWorkloadTableData, new ReplayWorkloadComparator());
    // Assumes the replay has at least one workload; with an empty list get(0) throws
    // IndexOutOfBoundsException.
    ReplayWorkloadTableRow firstWkld = replayWorkloadTableData.get(0);
    // Selecting the first row also sets selectedWorkloadId and selectedWorkloadName.
    setSelectedReplayWorkloadTableRow(getRowKey(firstWkld));
  }
  
  private Object getRowKey(ReplayWorkloadTableRow row)
  {
    return (row != null ? row.getId() : null);
  }
  
  private void clearReplayWorkloadTableRowSelection()
  {
    replayWorkloadTableSelectedRowKeySet.clear();
    // Also clears the model's current row, so isRowAvailable does not report a row left over from
    // an earlier selection.
    replayWorkloadTableDataModel.setRowKey(null);
  }

  private void populateConnectionMappings(EMConnection conn)
  {
    //
    // needed for the 'connect using single descriptor' default value
    //
    if (defaultSharedDescriptor == null)
    {
      // Built from the target's name and type, and only once, since the field is checked for null
      // first.
      defaultSharedDescriptor =
        DbreplayPojoUtil.getTargetConnectionString(replayProperties.getDbTargetName(),
                                                   replayProperties.getDbTargetType());
    }

    //
    // import captured descriptors on first visit (or unfinished wizard revisit)
    //
    if (!getWorkloadConnectionsPopulated())
    {
      // Runs when any workload has an empty captured connection list, and adds lists to
      // replayProperties before the mappings are read below.
      populateWorkloadConnections(conn);
    }

    // Mappings are taken from a clone, so the page works on the clone's map instead of the
    // replay's own mappings object.
    ConnectionMappings connectionMappingsClone = replayProperties.getConnectionMappings().clone();
    connectionMappings = connectionMappingsClone.getMappings();
    // Must follow the clone, since it fills defaults and derived maps for the mappings just
    // loaded.
    populateConnectionMappingDescriptors();
  }
  
  private void populateConnectionMappingDescriptors()
  {
    // Each mapping is visited with its method switched to the mode of each step, so each step
    // reads and writes while the mapping is in that mode; the user's method is put back at the
    // end.
    for (Map.Entry<Number, ConnectionMapping> entry : connectionMappings.entrySet())
    {
      Number wkldId = entry.getKey();
      ConnectionMapping cm = entry.getValue();
      
      //
      // keep the original connection methods about to be overwritten
      //
      ConnectionMethod originalMethod = cm.getMethod();

      //
      // 1. shared descriptor
      //
      
      //
      // load default (target database descriptor)
      //
      cm.setMethod(ConnectionMethod.SHARED_DESCRIPTOR);
      // Only an empty shared descriptor is replaced, so one the user already set is kept.
      if (DbreplayPojoUtil.isEmpty(cm.getSharedDescriptor()))
      {
        cm.setSharedDescriptor(defaultSharedDescriptor);
      }
      
      //
      // 2. separate descriptors
      //
      cm.setMethod(ConnectionMethod.SEPARATE_DESCRIPTORS);
      // Captured descriptors are imported only into an empty list, so existing entries and their
      // replay values survive a reset.
      if (cm.getSeparateDescriptors().isEmpty())
      {
        // import captured descriptors
        List<String> wkldConnections = replayProperties.getWorkloadConnections().get(wkldId);
        // A workload with no captured list keeps an empty descriptor list.
        if (wkldConnections != null)
        {
          // populate captured descriptors
          for (String wkldConnection : wkldConnections)
          {
            // One descriptor per captured connect string, in the order the captured list holds
            // them.
            cm.getSeparateDescriptors().add(new SeparateDescriptor(wkldConnection));
          }
        }
      }
      
      //
      // 3. separate descriptors bulk entry
      //
      populateDescriptorBulkEntry(wkldId, cm.getSeparateDescriptors());
      
      //
      // 4. separate descriptors test connection results
      //
      populateConnectionTestResults(wkldId, cm.getSeparateDescriptors());
      
      //
      // restore original connection method
      //
      cm.setMethod(originalMethod);
    }
  }
  
  /**
   * Joins capture and replay values, each followed by a blank line: captures "A","B" with replays
   * "x","" give "A\n\nB\n\n" and "x\n\n\n\n"; a null value is appended as the text "null".
   */
  private void populateDescriptorBulkEntry(Number wkldId, List<SeparateDescriptor> sdList)
  {
    String doubleLineBreaker = "\n\n";
    StringBuffer sbFrom = new StringBuffer();
    StringBuffer sbTo = new StringBuffer();
    for (SeparateDescriptor sd : sdList)
    {
      String mapFromStr = sd.getCaptureValue();
      sbFrom.append(mapFromStr);
      sbFrom.append(doubleLineBreaker);
      
      String mapToStr = sd.getReplayValue();
      sbTo.append(mapToStr);
      sbTo.append(doubleLineBreaker);
    }
    // Replaces any earlier bulk entry for the workload.
    getBulkSeparateDescriptor().put(wkldId,
                                    new SeparateDescriptor(sbFrom.toString(), sbTo.toString()));
  }
  
  private void populateConnectionTestResults(Number wkldId, List<SeparateDescriptor> sdList)
  {
    // A fresh map per call, so results from an earlier descriptor list are dropped.
    Map<String, String> testResultMap = new HashMap<String, String>();
    for (SeparateDescriptor sd : sdList)
    {
      String capConn = sd.getCaptureValue();
      // Duplicate capture values collapse into one key, so they share one result.
      testResultMap.put(capConn, "");
    }
    // Replaces the workload's earlier result map.
    getConnectionTestResults().put(wkldId, testResultMap);
  }

  //
  // load captured connections
  //
  
  private boolean getWorkloadConnectionsPopulated()
  {
    //
    // true only when no workload has an empty connection list
    //
    for (Map.Entry<Number, List<String>> entry : replayProperties.getWorkloadConnections().entrySet())
    {
      // An empty workload connection map gives true, so nothing is loaded from the database.
      List<String> wkldConnections = entry.getValue();
      if (wkldConnections.isEmpty())
      {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Calls the replay API to read captured connections keyed by workload capture name, then
   * resolves each name to a workload id and stores the list in replayProperties.
   */
  private void populateWorkloadConnections(EMConnection conn)
  {
    Map<String, List<String>> wkldConnectionMap = new HashMap<String, List<String>>();

    //
    // invoke replay api to pull all captured descriptors
    //
    String replayName = replayProperties.getName();
    String replayDirObjName = replayProperties.getReplayStorageDirectoryObjectName();
    boolean consolidatedReplay = replayProperties.isConsolidatedReplay();
    String taskName = replayProperties.getTask().getName();
    ReplaySchedule replaySchedule = replayProperties.getReplaySchedule();
    Map<Number, String> wkldDirObjNames = replayProperties.getReplayStorageWorkloadDirectoryObjectNames();

    // Each caught exception shows an error dialog and leaves the map empty, so the loop below
    // stores nothing.
    try
    {
      wkldConnectionMap =
        CaptureReplayUtil.initReplayAndLoadCapturedConnections(conn,
                                                               consolidatedReplay,
                                                               replayName,
                                                               replayDirObjName,
                                                               wkldDirObjNames,
                                                               taskName,
                                                               replaySchedule);
    }
    catch (SQLException e)
    {
      ReplayValidator.showReplayDatabaseErrorMessage(e);
    }
    catch (ConsolidatedReplayScheduleUtil.ReplayScheduleException e)
    {
      DbreplayPojoUtil.log(logger, Level.WARNING, "Invalid replay schedule", e);
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "TRIAL_CON_REP_SCHED_PARSE_ERR");
    }
    catch (ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException e)
    {
      DbreplayPojoUtil.log(logger, Level.WARNING, "Internal error occurred", e);
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "INTERNAL_ERR_SHORT");
    }
    
    DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
    
    boolean errorFlag = false;
    for (Map.Entry<String, List<String>> entry : wkldConnectionMap.entrySet())
    {
      String wkldName = entry.getKey();
      List<String> wkldConnections = entry.getValue();

      // Looks up workloads in this replay's task whose target capture name equals the returned
      // name.
      List<DbReplayWorkloadVORow> wkld = am.findWorkloadsByTargetCaptureName(wkldName, replayProperties.getTaskId());
                                        
      // A null result skips the name without a message.
      if (wkld != null)
      {
        // Any size other than one, including zero, logs a warning and marks the error, leaving
        // that workload's connections unloaded.
        if (wkld.size() == 1)
        {
          // add identified captured connections
          replayProperties.getWorkloadConnections().put(wkld.get(0).getId(), wkldConnections);
        }
        else
        {
          DbreplayPojoUtil.log(logger, Level.WARNING, "Multiple workloads match target capture name " + wkldName);
          errorFlag = true;
          continue;
        }
      }
    }
    // One dialog is shown after the loop, however many names failed.
    if (errorFlag)
    {
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "INTERNAL_ERR_SHORT");
    }
  }

  //
  // getters/setters
  //
  
  public void setSelectedWorkloadId(Number selectedWorkloadId)
  {
    this.selectedWorkloadId = selectedWorkloadId;
  }

  public Number getSelectedWorkloadId()
  {
    return selectedWorkloadId;
  }

  public void setSelectedWorkloadName(String selectedWorkloadName)
  {
    this.selectedWorkloadName = selectedWorkloadName;
  }

  public String getSelectedWorkloadName()
  {
    return selectedWorkloadName;
  }

  public RowKeyPropertyModel getReplayWorkloadTableDataModel()
  {
    return replayWorkloadTableDataModel;
  }

  public RowKeySet getReplayWorkloadTableSelectedRowKeySet()
  {
    return replayWorkloadTableSelectedRowKeySet;
  }

  /**
   * Moves the model to the key; if a row exists it becomes the only selected key and its id and
   * name become the selected workload, otherwise the selection is cleared and selectedWorkloadId
   * keeps its old value.
   */
  public void setSelectedReplayWorkloadTableRow(Object rowKey)
  {
    replayWorkloadTableDataModel.setRowKey(rowKey);
    if (replayWorkloadTableDataModel.isRowAvailable())
    {
      replayWorkloadTableSelectedRowKeySet.clear();
      replayWorkloadTableSelectedRowKeySet.add(rowKey);
      
      setSelectedWorkloadId(getSelectedReplayWorkloadTableRow().getId());
      setSelectedWorkloadName(getSelectedReplayWorkloadTableRow().getName());
    }
    else
    {
      clearReplayWorkloadTableRowSelection();
    }
  }

  /**
   * Returns the row for the first selected key, or null when nothing is selected or the model
   * rejects the key with IllegalArgumentException.
   */
  public ReplayWorkloadTableRow getSelectedReplayWorkloadTableRow()
  {
    ReplayWorkloadTableRow row = null;
    if (!replayWorkloadTableSelectedRowKeySet.isEmpty())
    {
      Object rowKey = replayWorkloadTableSelectedRowKeySet.iterator().next();
      try
      {
        row = (ReplayWorkloadTableRow) replayWorkloadTableDataModel.getRowData(rowKey);
      }
      catch (IllegalArgumentException e)
      {
        DbreplayPojoUtil.ignoreException(e);
      }
    }
    return row;
  }

  public List<SelectItem> getConnectionMethodSelectItems()
  {
    return connectionMethodSelectItems;
  }

  public ConnectionMapping getSelectedWorkloadConnectionMapping()
  {
    // Null when the selected workload has no mapping; the accessors below that call through it
    // need a mapping to exist.
    return getConnectionMappings().get(selectedWorkloadId);
  }

  public void setSelectedWorkloadConnectionMethod(ConnectionMethod method)
  {
    getSelectedWorkloadConnectionMapping().setMethod(method);
  }

  public ConnectionMethod getSelectedWorkloadConnectionMethod()
  {
    return getSelectedWorkloadConnectionMapping().getMethod();
  }

  public void setSelectedWorkloadSharedDescriptor(String sharedDescriptor)
  {
    getSelectedWorkloadConnectionMapping().setSharedDescriptor(sharedDescriptor);
  }

  public String getSelectedWorkloadSharedDescriptor()
  {
    return getSelectedWorkloadConnectionMapping().getSharedDescriptor();
  }

  public void setSelectedWorkloadServiceName(String serviceName)
  {
    getSelectedWorkloadConnectionMapping().setServiceName(serviceName);
  }

  public String getSelectedWorkloadServiceName()
  {
    return getSelectedWorkloadConnectionMapping().getServiceName();
  }

  public List<SeparateDescriptor> getSelectedWorkloadSeparateDescriptors()
  {
    return getSelectedWorkloadConnectionMapping().getSeparateDescriptors();
  }

  public SeparateDescriptor getSelectedBulkEntryDescriptors()
  {
    // Null if no bulk entry was built for the selected workload.
    return getBulkSeparateDescriptor().get(selectedWorkloadId);
  }

  public Map<Number, ConnectionMapping> getConnectionMappings()
  {
    return connectionMappings;
  }

  public Map<Number, SeparateDescriptor> getBulkSeparateDescriptor()
  {
    return bulkSeparateDescrptor;
  }
  
  public Map<Number, Map<String, String>> getConnectionTestResults()
  {
    return connectionTestResults;
  }

  public Map<String, String> getSelectedWorkloadConnectionTestResults()
  {
    // Null when the selected workload has no result map, which resetConnectionTestResults and
    // setSeparateDescriptors need.
    return getConnectionTestResults().get(selectedWorkloadId);
  }

  public SeparateDescriptor getActiveSeparateDescriptorRow()
  {
    return activeSeparateDescriptorRow;
  }

  public void setActiveSeparateDescriptorRow(SeparateDescriptor row)
  {
    this.activeSeparateDescriptorRow = row;
  }

  public void setConnectionTestSuccessful(boolean connectionTestSuccessful)
  {
    this.connectionTestSuccessful = connectionTestSuccessful;
  }

  public boolean isConnectionTestSuccessful()
  {
    return connectionTestSuccessful;
  }

  public void setReplayProperties(DbreplayReplay replayProperties)
  {
    this.replayProperties = replayProperties;
  }

  //
  // inner classes
  //
  
  public static class ReplayWorkloadTableRow
  {
    private Number id;
    private String name;
    private String dbName;
    private String dbVersion;
    private String plsqlMode;

    public ReplayWorkloadTableRow(Number id, String name, String dbName, String dbVersion, String plsqlMode)
    {
      super();
      this.id = id;
      this.name = name;
      this.dbName = dbName;
      this.dbVersion = dbVersion;
      this.plsqlMode = plsqlMode;
    }

    public Number getId()
    {
      return id;
    }

    public String getName()
    {
      return name;
    }

    public String getDbName()
    {
      return dbName;
    }

    public String getDbVersion()
    {
      return dbVersion;
    }

    public String getPlsqlMode()
    {
      return plsqlMode;
    }

    public void setPlsqlMode(String plsqlMode)
    {
      this.plsqlMode = plsqlMode;
    }

    /**
     * Support depends only on the row's database version, as judged by DbreplayPojoUtil.
     */
    public boolean isPlsqlModeSupported()
    {
      boolean _result = false;
      _result = DbreplayPojoUtil.isPlsqlModeSupported(getDbVersion());
      return _result;
    }
  }
  
  /**
   * Orders rows by name with String.compareTo, handing null rows or null names to
   * DbreplayPojoUtil.compareNull.
   */
  private static class ReplayWorkloadComparator implements Comparator<ReplayWorkloadTableRow>
  {
    public int compare(ReplayWorkloadTableRow r1, ReplayWorkloadTableRow r2)
    {
      // should pay attention to null references
      if (r1 != null & r2 != null)
      {
        String name1 = r1.getName();
        String name2 = r2.getName();
        if (name1 != null & name2 != null)
        {
          return name1.compareTo(name2);
        }
        else
        {
          return DbreplayPojoUtil.compareNull(name1, name2);
        }
      }
      else
      {
        return DbreplayPojoUtil.compareNull(r1, r2);
      }
    }
  }
}
