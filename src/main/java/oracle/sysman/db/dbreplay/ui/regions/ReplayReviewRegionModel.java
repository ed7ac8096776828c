/*
 * Builds the data behind the replay review region: initializeData first resolves the replay
 * properties, then copies that replay's workloads into table rows sorted by name. Properties come
 * either straight from the page flow scope "properties" parameter or, failing that, from the
 * application module by trialId, with an EMSystemException when the ids are missing or the trial
 * is unknown. Both results live in fields that the getters return, so initializeData must run
 * before getProperties or getWorkloadStorageTableData give useful data.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.DbreplayReplay;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Model class controlling the Replay Review.
 */
public class ReplayReviewRegionModel
{
  public static final String NAV_MODEL_INIT = "model_init";

  public static final String NAV_VIEW_MODEL_INIT = "view_model_init";

  public static final String NAV_ERROR = "error";

  private DbreplayReplay properties;

  /**
   * One row per workload of the current properties, rebuilt in name order on every initializeData
   * call.
   */
  private List<WorkloadStorageTableRow> workloadStorageTableData = new ArrayList<WorkloadStorageTableRow>();

  public ReplayReviewRegionModel()
  {
  }

  /**
   * Initialize the model.
   *
   * @return Navigation String
   */
  public String initializeData()
  {
    // Must run before the table step, which reads the workloads from the properties set here.
    initializeProperties();
    initializeWorkloadStorageTableData();
    return NAV_MODEL_INIT;
  }

  private void initializeProperties()
  {
    DbreplayReplay properties = getPropertiesTaskFlowParameter();
    Number taskId = getTaskIdTaskFlowParameter();
    Number trialId = getTrialIdTaskFlowParameter();

    if (properties != null)
    {
      this.properties = properties;
    }
    else
    {
      // Without a ready properties object, both taskId and trialId must be set, though only
      // trialId drives the lookup below.
      if (taskId == null || trialId == null)
      {
        String msg = DbreplayUiUtil.getString("ERR_MISSING_REPLAY_REVIEW_REGION_PARAMS");
        EMSystemException ex = DbreplayUiUtil.generateSystemException(null, MessageType.ERROR, msg);
        throw ex;
      }

      DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
      DbReplayTrialVORow replay = am.findTrialById(trialId);

      if (replay == null)
      {
        // An id with no matching trial is reported with that id put into the message.
        EMSystemException ex = DbreplayUiUtil.generateSystemExceptionByKey(null, MessageType.ERROR, "ERR_INVALID_REPLAY_ID", String.valueOf(trialId));
        throw ex;
      }
      // A fresh DbreplayReplay is filled from the looked-up trial row.
      this.properties = new DbreplayReplay();
      this.properties.populate(replay);
    }
  }

  private void initializeWorkloadStorageTableData()
  {
    // Clearing first keeps a repeated initializeData from appending a second copy of every
    // workload.
    workloadStorageTableData.clear();
    RowIterator wkldItr = properties.getWorkloads();
    while (wkldItr.hasNext())
    {
      DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)wkldItr.next();

      workloadStorageTableData.add(new WorkloadStorageTableRow(wkld.getId(), wkld.getName(), wkld.getDbName(), wkld.getDbVersion(),
                                                               wkld.getPlsqlMode(), wkld.getCurrentStorageHost(), wkld.getCurrentStorageLocation()));
    }

    // Orders rows by workload name with WorkloadStorageComparator, so the table shows them sorted
    // regardless of iterator order.
    Collections.sort(workloadStorageTableData, new WorkloadStorageComparator());
  }

  public List<WorkloadStorageTableRow> getWorkloadStorageTableData()
  {
    return workloadStorageTableData;
  }

  public DbreplayReplay getProperties()
  {
    return properties;
  }

  /**
   * The scope getters cast the stored object, so a value of another type under that key throws
   * ClassCastException, and an absent key gives null.
   */
  public Number getTaskIdTaskFlowParameter()
  {
    Number param = (Number)AdfUtil.pageFlowScope().get("taskId");
    return param;
  }

  public Number getTrialIdTaskFlowParameter()
  {
    Number param = (Number)AdfUtil.pageFlowScope().get("trialId");
    return param;
  }

  public DbreplayReplay getPropertiesTaskFlowParameter()
  {
    DbreplayReplay param = (DbreplayReplay)AdfUtil.pageFlowScope().get("properties");
    return param;
  }

  public Integer getHeaderLevelTaskFlowParameter()
  {
    Integer param = (Integer)AdfUtil.pageFlowScope().get("headerLevel");
    return param;
  }

  public Integer getHeaderSizeTaskFlowParameter()
  {
    Integer param = (Integer)AdfUtil.pageFlowScope().get("headerSize");
    return param;
  }

  /**
   * Read-only snapshot of one workload's fields for display in the storage table.
   */
  public static class WorkloadStorageTableRow
  {
    private Number id;

    private String name;

    private String dbName;

    private String dbVersion;

    private String plsqlMode;

    private String currentStorageHost;

    private String currentStorageLocation;

    public WorkloadStorageTableRow(Number id, String name, String dbName, String dbVersion, String plsqlMode, String currentStorageHost, String currentStorageLocation)
    {
      this.id = id;
      this.name = name;
      this.dbName = dbName;
      this.dbVersion = dbVersion;
      // A null PL/SQL mode is shown as "TOP_LEVEL" rather than left blank.
      this.plsqlMode = (null != plsqlMode) ? plsqlMode : "TOP_LEVEL";
      this.currentStorageHost = currentStorageHost;
      this.currentStorageLocation = currentStorageLocation;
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

    public boolean isPlsqlModeSupported()
    {
      boolean _result = false;
      // Support is decided from the database version alone, not from the stored plsqlMode.
      _result = DbreplayPojoUtil.isPlsqlModeSupported(getDbVersion());
      return _result;
    }

    public String getCurrentStorageHost()
    {
      return currentStorageHost;
    }

    public String getCurrentStorageLocation()
    {
      return currentStorageLocation;
    }
  }

  private static class WorkloadStorageComparator implements Comparator<WorkloadStorageTableRow>
  {
    public WorkloadStorageComparator()
    {
    }

    @Override
    public int compare(WorkloadStorageTableRow r1, WorkloadStorageTableRow r2)
    {
      // The non-short-circuit & evaluates both null checks, and the branch runs only when both
      // rows are non-null.
      if (((r1 != null) & (r2 != null)) != false)
      {
        String name1 = r1.getName();
        String name2 = r2.getName();

        // When either name is null, the ordering of null against non-null is left to compareNull.
        if (name1 == null || name2 == null)
        {
          return DbreplayPojoUtil.compareNull(name1, name2);
        }

        // String.compareTo is case-sensitive by code point, so "Zeta" sorts before "alpha" because
        // 'Z' (90) is below 'a' (97).
        return name1.compareTo(name2);
      }
      else
      {
        // Reached when at least one row is null; compareNull decides where it goes.
        return DbreplayPojoUtil.compareNull(r1, r2);
      }
    }
  }
}
