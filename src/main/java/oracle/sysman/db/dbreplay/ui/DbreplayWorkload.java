package oracle.sysman.db.dbreplay.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jbo.RowIterator;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DBReplayCaptureSQLs;
import oracle.sysman.db.dbreplay.pojo.DbreplayWorkloadProperty;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPropertyUtil;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.db.dbreplay.pojo.xml.filter.FilterModeType;
import oracle.sysman.db.dbreplay.pojo.xml.filter.FilterType;
import oracle.sysman.db.dbreplay.pojo.xml.filter.Filters;
import oracle.sysman.db.dbreplay.pojo.xml.filter.SessionAttributeType;
import oracle.sysman.db.dbreplay.ui.regions.AddDBRegionModel;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.db.dbreplay.ui.util.TargetUtil;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyRow;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * Represents the workload draft. It maintains the draft level state and uses
 * it to either create or modify capture target.
 */
public class DbreplayWorkload
{
  private static Logger m_log = Logger.getLogger(DbreplayWorkload.class);

  private long id;
  private String wkldName; 
  private String wkldDescription;
  private String conCaptureName;
  private String conCaptureDescription;
  private String storageHost;
  private String storageLocation;
  private String storageCredRefGUID;
  private List<AddDBRegionModel> dbTableData;
  private String filterMode;
  private boolean enableSTSCapture;
  private Date captureScheduleStartTime;
  private int captureScheduleStartType;
  private Date captureScheduleStopTime;
  private long captureScheduleStopDurationInMsec;
  private int captureScheduleStopType;
  private String captureScheduleTimeZone;
  private Date captureStartTime;
  private Date captureEndTime;
  private long captureDuration;
  private int awrExportScheduleStartType;
  private Date awrExportScheduleStartTime;
  private String awrExportScheduleTimeZone;
  private Filters workloadFilterList;
  private Filters exWorkloadFilterList;
  private Filters inWorkloadFilterList;
  private boolean awrSupported;
  private boolean partialAwrSupported;
  private boolean stsCaptureSupported;
  private boolean partialStsCaptureSupported;
  private String currentStorageHost;
  private String currentStorageLocation;
  private boolean subsetWorkload;
  private String captureDbTimeZoneOffset;
  private String captureASHTimeZoneOffset;
  private String plsqlMode;

  public DbreplayWorkload()
  {
    initializeWorkload();
  }

  /**
   * Delete the workload together with its storage. A workload whose capture
   * job was submitted has the job stopped and its subset workloads removed;
   * otherwise its replay tasks are removed, unless a capture or replay is
   * running or a replay task has replays.
   * 
   * @param workload
   * @throws WorkloadLifecycleException
   */
  public static void delete(DbReplayWorkloadVORow workload) throws WorkloadLifecycleException
  {
    int status = workload.getStatus().intValue();
    String name = workload.getName();

    String captureJobId = DbreplayPropertyUtil.getStringProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_JOB_ID);

    // Status 0 is the value submitJob sets once the job has both an id and an execution id. That
    // means a capture job exists and must be stopped before the rows go.
    if (0 == status)
    {
      stopJob(workload);

      // Also delete all subset workloads of this capture under processing so
      // that user does not try to view them anymore
      List<DbReplayWorkloadVORow> subsets =
          DbreplayUiUtil.getApplicationModule().findSubsetdWorkloadByJobId(captureJobId);

      // Subsets are found by the shared capture job id, so the lookup can return this workload
      // itself. It is skipped here because it is removed at the end of the method.
      for (DbReplayWorkloadVORow subset : subsets)
      {
        if (!subset.getId().equals(workload.getId()))
        {
          subset.removeStorage();
          subset.remove();
        }
      }
    }
    else if (1 == status)
    {
      String msg =
          DbreplayUiUtil.getString("WORKLOAD_DELETE_RUNNING_CAPTURE_ERR", name);
      throw new WorkloadLifecycleException(msg);
    }
    else
    {
      // Both checks run before any task is removed, so a rejected delete leaves every replay task
      // in place.
      List<String> taskNames = getNamesOfReplayTasksWithReplays(workload);
      if (!taskNames.isEmpty())
      {
        String msg =
            DbreplayUiUtil.getString("WORKLOAD_DELETE_REPLAY_TASK_ERR",
                workload.getName(), DbreplayPojoUtil.join(taskNames, ", "));
        throw new WorkloadLifecycleException(msg);
      }

      if (!validateReplayStatusForDelete(workload))
      {
        String msg =
            DbreplayUiUtil.getString("WORKLOAD_DELETE_RUNNING_REPLAY_ERR",
                workload.getName());
        throw new WorkloadLifecycleException(msg);
      }

      // Tasks are removed only after both checks pass. Once the status branch completes, storage
      // goes before the workload row.
      RowIterator taskIter = workload.getDbReplayTask();

      while (taskIter.hasNext())
      {
        DbReplayTaskVORow task = (DbReplayTaskVORow) taskIter.next();
        task.remove();
      }
    }

    // Every branch that reaches this point removes storage first and then the row itself.
    workload.removeStorage();
    workload.remove();
  }

  /**
   * Return list of names of replay tasks that have <code>workload</code> as
   * their captured workload and have at least one replay associated. If no such
   * replay task exists, then method returns empty collection.
   * 
   * @param workload
   * @return names of replay tasks with replays
   */
  private static List<String> getNamesOfReplayTasksWithReplays(DbReplayWorkloadVORow workload)
  {
    ArrayList<String> replayTaskNames = new ArrayList<String>();

    RowIterator taskIter = workload.getDbReplayTask();

    while (taskIter.hasNext())
    {
      DbReplayTaskVORow task = (DbReplayTaskVORow) taskIter.next();
      int nTrials = task.getNumberOfTrials();
      if (nTrials > 0)
      {
        replayTaskNames.add(task.getName());
      }
    }

    return replayTaskNames;
  }

  /**
   * Return true if none of the trials of the workload's replay tasks is
   * running.
   * 
   * @param workload
   * @return true if the workload may be deleted
   */
  private static boolean validateReplayStatusForDelete(DbReplayWorkloadVORow workload)
  {
    RowIterator taskIter = workload.getDbReplayTask();

    while (taskIter.hasNext())
    {
      DbReplayTaskVORow task = (DbReplayTaskVORow) taskIter.next();

      RowIterator trialIter = task.getDbReplayTrials();

      while (trialIter.hasNext())
      {
        DbReplayTrialVORow trial = (DbReplayTrialVORow) trialIter.next();
        int trialStatus = trial.getStatus().intValue();
        // A trial with status 1 is treated as running. One such trial anywhere blocks the delete.
        if (1 == trialStatus)
        {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Stops the EM job with jobId contained in <code>workload</code>.
   * 
   * @param workload
   * @throws WorkloadLifecycleException
   */
  public static void stopJob(DbReplayWorkloadVORow workload) throws WorkloadLifecycleException
  {
    String captureJobId = DbreplayPropertyUtil.getStringProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_JOB_ID);

    stopJob(captureJobId);
  }

  /**
   * Stop job with id jobId.
   * 
   * @param jobId
   * @throws WorkloadLifecycleException
   */
  private static void stopJob(String jobId) throws WorkloadLifecycleException
  {
    // A null or empty id means no job was ever recorded, so there is nothing to stop and the call
    // is a no-op.
    if ((jobId != null) && !jobId.isEmpty())
    {
      try
      {
        // The job is stopped on the current execution context's connection, so it takes part in
        // whatever that context does with the connection.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        JobManager.instance().stopJob(conn, jobId);
      }
      catch (SQLException e)
      {
        String msg = DbreplayUiUtil.getString("ERR_STOPPING_WKLD");
        throw new WorkloadLifecycleException(msg, e);
      }
    }
  }

  /**
   * Initializes the db list and initialize all kind of collections.
   */
  public void initializeWorkload()
  {
    // The exclude list starts with two filters, so a new capture skips OMS programs and sessions
    // whose module matches emagent%. The include list starts empty.
    dbTableData = new ArrayList<AddDBRegionModel>();
    inWorkloadFilterList = new Filters();
    exWorkloadFilterList = new Filters();

    // Predefined filter to exclude EM traffic
    FilterType defaultFilter = new FilterType();
    defaultFilter.setName(DbreplayUiUtil.getString("CW_FILTER_NAME_DEFAULT_OMS"));
    defaultFilter.setMode(FilterModeType.EXCLUDE);
    defaultFilter.setSessionAttribute(SessionAttributeType.PROGRAM);
    defaultFilter.setValue("OMS");
    exWorkloadFilterList.getFilter().add(defaultFilter);

    // Predefined filter to exclude EMAgent traffic
    defaultFilter = new FilterType();
    defaultFilter.setName(DbreplayUiUtil.getString("CW_FILTER_NAME_DEFAULT_AGENT"));
    defaultFilter.setMode(FilterModeType.EXCLUDE);
    defaultFilter.setSessionAttribute(SessionAttributeType.MODULE);
    defaultFilter.setValue("emagent%");
    exWorkloadFilterList.getFilter().add(defaultFilter);

    // Set the default filter mode to Exclude
    filterMode = FilterModeType.EXCLUDE.value();

    // Set the default workload filter list
    workloadFilterList = exWorkloadFilterList;

    // Is a subset workload?
    subsetWorkload = false;

    // Default PLSQL mode
    plsqlMode = "TOP_LEVEL";

    // STS capture enabled by default
    enableSTSCapture = true;

    conCaptureName = null;
    conCaptureDescription = null;
    awrExportScheduleStartTime = null;
    awrExportScheduleStartType = 0;
    captureScheduleStartTime = null;
    captureScheduleStartType = 0;

    // subsetWorkload was just set to false, so this always takes the first branch. That branch
    // sets a 5-minute duration (5 * 60 * 1000 = 300000 ms) with stop type 2.
    if (!isSubsetWorkload())
    {
      captureScheduleStopDurationInMsec = 5 * 60 * 1000;
      captureScheduleStopTime = null;
      captureScheduleStopType = 2;
    }
    else
    {
      captureScheduleStopTime = null;
      captureScheduleStopType = 0;
    }
  }

  /**
   * Populate the workload information when we are creating subset workload or
   * editing information about an existing workload.
   * 
   * @param srcWkld
   */
  public void populateWorkloadForEdit(DbReplayWorkloadVORow srcWkld, boolean editMode)
  {
    // The current default stays in place when the stored flag is null. This applies in both edit
    // and subset mode.
    enableSTSCapture = getNonNullBooleanValue(srcWkld.getEnableStsCapture(), enableSTSCapture);

    // Identity, names and time-zone offsets are copied only when editing. A subset draft keeps its
    // own.
    if (editMode)
    {
      id = srcWkld.getId().longValue();
      wkldName = srcWkld.getName();
      wkldDescription = srcWkld.getDescription();
      conCaptureName = srcWkld.getConcurrentCaptureName();
      conCaptureDescription = srcWkld.getConcurrentCaptureDescription();
      currentStorageHost = srcWkld.getCurrentStorageHost();
      currentStorageLocation = srcWkld.getCurrentStorageLocation();
      captureDbTimeZoneOffset = srcWkld.getCaptureDbTimeZone();
      captureASHTimeZoneOffset = srcWkld.getCaptureAshTimeZone();
    }

    boolean userManagedStorage = getNonNullBooleanValue(srcWkld.getUserManagedStorage(), false);

    // Storage fields are loaded only when storage is not user-managed. Otherwise the draft's
    // current values are kept.
    if (!userManagedStorage)
    {
      storageHost = srcWkld.getExtStorageHostName();
      storageCredRefGUID = srcWkld.getExtStorageHostCredRefGuid();
      storageLocation = srcWkld.getExtStorageHostDir();
    }

    filterMode = srcWkld.getFilterMode();

    // Retrieve filter settings
    char[] filterCLOB =
        DbreplayPropertyUtil.getCLOBProperty(srcWkld, DbreplayWorkloadProperty.CAPTURE_FILTERS);

    Filters filters = null;

    // A missing or unparsable filter property leaves filters null. The handler is only given the
    // parse error and execution continues.
    if (filterCLOB != null)
    {
      String filterXML = String.valueOf(filterCLOB);

      try
      {
        Element filterElem = XMLUtil.convertStringToDOM(filterXML);
        filters = (Filters) XMLUtil.convertDOMToObject(filterElem, Filters.class);
      }
      catch (XMLUtil.XMLConversionException e)
      {
        DbreplayUiUtil.handleException(e);
      }
    }

    // Only the list for the stored mode is replaced, so the other mode keeps its defaults from
    // initializeWorkload. A null mode leaves both lists as they were.
    if (filterMode != null)
    {
      if (filterMode.equals(FilterModeType.EXCLUDE.value()))
      {
        exWorkloadFilterList = filters;
      }
      else
      {
        inWorkloadFilterList = filters;
      }
    }

    // The shown list may become null. getWorkloadFilterList returns an empty list in that case.
    workloadFilterList = filters;

    populateJobSchedules(srcWkld);
  }

  /**
   * The function is mainly to populate job and schedule for scheduling.
   * 
   * @param srcWkld
   */
  private void populateJobSchedules(DbReplayWorkloadVORow srcWkld)
  {
    captureScheduleStartTime = srcWkld.getCaptureScheduleStartTime();
    captureScheduleStartType =
        getNonNullIntegerValue(srcWkld.getCaptureScheduleStartType(), captureScheduleStartType);
    captureScheduleStopTime = srcWkld.getCaptureScheduleEndTime();
    captureScheduleStopType =
        getNonNullIntegerValue(srcWkld.getCaptureScheduleStopType(), captureScheduleStopType);
    captureScheduleTimeZone = srcWkld.getCaptureScheduleTimeZone();

    // Stop type 2 means a duration was chosen, so the duration is rebuilt from the stored start
    // and end times.
    if (2 == captureScheduleStopType)
    {
      captureScheduleStopDurationInMsec =
          captureScheduleStopTime.getTime() - captureScheduleStartTime.getTime();
    }

    awrExportScheduleStartTime = srcWkld.getExportAwrScheduleStartTime();
    awrExportScheduleStartType =
        getNonNullIntegerValue(srcWkld.getExportAwrScheduleStartType(), awrExportScheduleStartType);
    awrExportScheduleTimeZone = srcWkld.getExportAwrScheduleTimeZone();
  }

  /**
   * Populate the workload target information when we are creating subset
   * workload or editing information about an existing workload.
   * 
   * @param workloads
   * @param editMode
   */
  public void populateWorkloadTargetForEdit(List<DbReplayWorkloadVORow> workloads, boolean editMode)
  {
    // This appends to the existing rows rather than replacing them. Calling it twice duplicates
    // entries.
    dbTableData = getDbTableData();

    for (DbReplayWorkloadVORow srcWkld : workloads)
    {
      AddDBRegionModel addDBRegionModel = new AddDBRegionModel();

      addDBRegionModel.setCapDesc(srcWkld.getDescription());
      addDBRegionModel.setCaptureName(srcWkld.getName());
      addDBRegionModel.setDbCredRefGUID(srcWkld.getCaptureDbCredRefGuid());
      addDBRegionModel.setDbHostCredRefGUID(srcWkld.getCaptureHostCredRefGuid());
      addDBRegionModel.setDbStorageLoc(srcWkld.getCaptureHostTmpStorageDir());

      String dbTargetName = srcWkld.getCaptureTargetName();
      addDBRegionModel.setDbTargetName(dbTargetName);
      String dbTargetType = srcWkld.getCaptureTargetType();
      addDBRegionModel.setDbTargetType(dbTargetType);

      // A missing host name is only logged at FINE, and the row is still added without it.
      try
      {
        String dbTargetHostName = TargetUtil.getTargetHostName(dbTargetName, dbTargetType);
        addDBRegionModel.setDbHostTargetName(dbTargetHostName);
      }
      catch (SQLException e)
      {
        // Only log this failure
        DbreplayUiUtil.log(m_log, Level.FINE, "Unable to retrieve db host: " + e.getMessage());
      }
      catch (EntityException e)
      {
        // Only log this failure
        DbreplayUiUtil.log(m_log, Level.FINE, "Unable to retrieve db host: " + e.getMessage());
      }

      try
      {
        Map<String, TargetProperty> targetProperties =
            TargetUtil.getTargetProperties(dbTargetName, dbTargetType);

        String dbName = TargetUtil.getTargetPropertyValue("DBName", targetProperties); //$NON-NLS-1$
        if (dbName != null)
        {
          // The database name is upper-cased with Locale.US and only when present. Otherwise it
          // stays unset.
          addDBRegionModel.setDbName(dbName.toUpperCase(Locale.US));
        }

        String dbVersion = TargetUtil.getTargetPropertyValue("DBVersion", targetProperties); //$NON-NLS-1$
        addDBRegionModel.setDbVersion(dbVersion);
      }
      catch (SQLException e)
      {
        // Only log this failure
        DbreplayUiUtil.log(m_log, Level.FINE, "Unable to retrieve db properties: " + e.getMessage());
      }
      catch (EntityException e)
      {
        // Only log this failure
        DbreplayUiUtil.log(m_log, Level.FINE, "Unable to retrieve db properties: " + e.getMessage());
      }

      // Job ids are copied only in edit mode, so a subset draft starts without a job and a new one
      // is submitted for it.
      if (editMode)
      {
        addDBRegionModel.setId(srcWkld.getId());
        addDBRegionModel.setCaptureJobId(srcWkld.getCaptureJobId());
        addDBRegionModel.setCaptureJobExecId(srcWkld.getCaptureJobExecId());
        addDBRegionModel.setCaptureJobName(srcWkld.getCaptureJobName());
      }

      addDBRegionModel.setRac(DbreplayUiUtil.isRacTarget(srcWkld.getCaptureTargetName(),
          srcWkld.getCaptureTargetType()));
      addDBRegionModel.setCdb(DbreplayUiUtil.isCdbTarget(srcWkld.getCaptureTargetName(),
          srcWkld.getCaptureTargetType()));

      dbTableData.add(addDBRegionModel);
    }
  }

  /**
   * If <code>value</code> is null, return <code>defaultValue</code>. Else,
   * unwrap <code>value</code> into its primitive boolean and return it.
   * 
   * @param value value to unwrap
   * @param defaultValue default value to return if <code>value</code> is null
   * @return unwrapped value or a default value
   */
  private boolean getNonNullBooleanValue(Boolean value, boolean defaultValue)
  {
    return value != null ? value.booleanValue() : defaultValue;
  }

  /**
   * If <code>value</code> is null, return <code>defaultValue</code>. Else,
   * unwrap <code>value</code> into its primitive integer and return it.
   * 
   * @param value value to unwrap
   * @param defaultValue default value to return if <code>value</code> is null
   * @return unwrapped value or a default value
   */
  private int getNonNullIntegerValue(Integer value, int defaultValue)
  {
    return value != null ? value.intValue() : defaultValue;
  }

  /**
   * Clear all the existing properties from db perspective.
   * 
   * @param workload
   */
  protected void clearProperties(DbReplayWorkloadVORow workload)
  {
    // Removing properties only marks the rows. Whether they persist depends on the caller's
    // commit.
    RowIterator propIter = workload.getProperties();
    while (propIter.hasNext())
    {
      PropertyRow prop = (PropertyRow) propIter.next();
      prop.remove();
    }
  }

  /**
   * Save the workload attributes ( which are the objects)
   * 
   * @param workload
   * @param dbAttributes
   */
  private void saveAttributes(DbReplayWorkloadVORow workload, AddDBRegionModel dbAttributes)
  {
    // Null name or description is stored as an empty string.
    workload.setName((dbAttributes.getCaptureName() != null) ? dbAttributes.getCaptureName() : "");
    workload.setDescription((dbAttributes.getCapDesc() != null) ? dbAttributes.getCapDesc() : "");
  }

  /**
   * Construct the job schedule from start type, start time, stop type and
   * duration.
   */
  public void constructJobSchedule()
  {
    long captureStartTimeInMs;

    // Start type 1 uses the user's chosen start time. Any other type means "now", and the computed
    // time is written back so the stop time and job schedule line up with it.
    if (1 == getCaptureScheduleStartType())
    {
      captureStartTimeInMs = getCaptureScheduleStartTime().getTime();
    }
    else
    {
      captureStartTimeInMs = System.currentTimeMillis();
      Date calculatedCaptureStart = new Date(captureStartTimeInMs);
      setCaptureScheduleStartTime(calculatedCaptureStart);
    }

    long captureTotalTimeInMs;

    // Stop type 1 derives the duration from an explicit stop time, and type 2 derives the stop
    // time from a stored duration. Any other type falls back to a fixed 25-day window so both
    // fields are always set afterwards.
    if (1 == getCaptureScheduleStopType())
    {
      // The result is negative if the chosen stop time is earlier than the start time. Nothing
      // here rejects that case.
      captureTotalTimeInMs = getCaptureScheduleStopTime().getTime() - captureStartTimeInMs;
      setCaptureScheduleStopDurationInMsec(captureTotalTimeInMs);
    }
    else if (2 == getCaptureScheduleStopType())
    {
      captureTotalTimeInMs = getCaptureScheduleStopDurationInMsec();
      Date calculatedCaptureStop = new Date(captureStartTimeInMs + captureTotalTimeInMs);
      setCaptureScheduleStopTime(calculatedCaptureStop);
    }
    else
    {
      // The 25L literal keeps the product in long arithmetic. 25 days is 2,160,000,000 ms, which
      // is above Integer.MAX_VALUE (2,147,483,647), so int arithmetic would overflow to a negative
      // duration.
      captureTotalTimeInMs = 25L * 24 * 60 * 60 * 1000;
      setCaptureScheduleStopDurationInMsec(captureTotalTimeInMs);
      Date calculatedCaptureStop = new Date(captureStartTimeInMs + captureTotalTimeInMs);
      setCaptureScheduleStopTime(calculatedCaptureStop);
    }
  }

  /**
   * Save the cached property list to the workload object.
   * 
   * @param workload
   * @throws EMSystemException
   * @throws SQLException
   */
  public void saveCachedProperties(DbReplayWorkloadVORow workload) throws EMSystemException,
      SQLException
  {
    DbreplayPropertyUtil.saveCachedWorkloadProperties(workload);
  }

  /**
   * Save all the WorkloadAttributes to the workload, after removing all the
   * current property list.
   * 
   * @param workload
   * @param dbAttributes
   */
  public void saveProperties(DbReplayWorkloadVORow workload, AddDBRegionModel dbAttributes)
  {
    clearProperties(workload);
    saveAttributes(workload, dbAttributes);
  }

  /**
   * Save all the properties provided by user into cache. Add method does not
   * modify backend (DB). These cached changes need to be saved explicitly.
   * 
   * @param workload
   * @param dbAttributes
   */
  public void addCachedProperties(DbReplayWorkloadVORow workload, AddDBRegionModel dbAttributes)
  {
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.TARGET_CAPTURE_NAME, dbAttributes.getCaptureName());
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload, DbreplayWorkloadProperty.DB_NAME,
        dbAttributes.getDbName());
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload, DbreplayWorkloadProperty.DB_VERSION,
        dbAttributes.getDbVersion());

    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_SCHEDULE_TIME_ZONE, captureScheduleTimeZone);
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_SCHEDULE_START_TIME, getCaptureScheduleStartTime());
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_SCHEDULE_END_TIME, captureScheduleStopTime);
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_SCHEDULE_START_TYPE, Integer.valueOf(captureScheduleStartType));
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_SCHEDULE_STOP_TYPE, Integer.valueOf(captureScheduleStopType));

    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.EXPORT_AWR_SCHEDULE_START_TYPE, Integer.valueOf(awrExportScheduleStartType));

    // The AWR start time is cached only for start type 1. The start type itself is always cached.
    if (1 == getAwrExportScheduleStartType())
    {
      DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
          DbreplayWorkloadProperty.EXPORT_AWR_SCHEDULE_START_TIME, awrExportScheduleStartTime);
    }
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.EXPORT_AWR_SCHEDULE_TIME_ZONE, awrExportScheduleTimeZone);

    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_TARGET_NAME, dbAttributes.getDbTargetName());
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_TARGET_TYPE, dbAttributes.getDbTargetType());
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_HOST_CRED_REF_GUID, dbAttributes.getDbHostCredRefGUID());
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_DB_CRED_REF_GUID, dbAttributes.getDbCredRefGUID());
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_HOST_NAME, dbAttributes.getDbHostTargetName());
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.CAPTURE_HOST_TMP_STORAGE_DIR, dbAttributes.getDbStorageLoc());
    // Storage is always recorded as user-managed, and the external storage fields below mirror the
    // database host and its storage directory.
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.USER_MANAGED_STORAGE, Integer.valueOf(1));

    // Set this only if there is a concurrent workload present or being added
    if ((dbTableData.size() > 1) && (conCaptureName != null) && !conCaptureName.equals(""))
    {
      DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
          DbreplayWorkloadProperty.CONCURRENT_CAPTURE_NAME, conCaptureName);
      if ((conCaptureDescription != null) && !conCaptureDescription.equals(""))
      {
        DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
            DbreplayWorkloadProperty.CONCURRENT_CAPTURE_DESCRIPTION, conCaptureDescription);
      }
    }

    // The filter XML is saved directly through saveProperty rather than cached, unlike the mode
    // stored next to it.
    saveCaptureFilter(workload);

    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.EXT_STORAGE_HOST_NAME, dbAttributes.getDbHostTargetName());
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.EXT_STORAGE_HOST_CRED_REF_GUID, dbAttributes.getDbHostCredRefGUID());
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload,
        DbreplayWorkloadProperty.EXT_STORAGE_HOST_DIR, dbAttributes.getDbStorageLoc());
    
    DbreplayPropertyUtil.addCachedWorkloadProperty(workload, DbreplayWorkloadProperty.ENABLE_STS_CAPTURE,
        Integer.valueOf(enableSTSCapture ? 1 : 0));

    DbreplayPropertyUtil.addCachedWorkloadProperty(workload, DbreplayWorkloadProperty.PLSQL_MODE,
        plsqlMode);
  }

  /**
   * Save only the capture filters in the properties in the cache.
   * 
   * @param workload
   */
  private void saveCaptureFilter(DbReplayWorkloadVORow workload)
  {
    Filters filters = null;

    // filterMode must be non-null here. populateWorkloadForEdit can leave it null when the stored
    // mode is missing.
    if (filterMode.equals(FilterModeType.EXCLUDE.value()))
    {
      filters = exWorkloadFilterList;
    }
    else
    {
      filters = inWorkloadFilterList;
    }

    DbreplayPropertyUtil.addCachedWorkloadProperty(workload, DbreplayWorkloadProperty.FILTER_MODE,
        filterMode);

    try
    {
      String filterXML = constructFilterXMLString(filters);
      DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_FILTERS,
          filterXML.toCharArray());
    }
    catch (XMLUtil.XMLConversionException e)
    {
      DbreplayUiUtil.handleException(e);
    }
  }

  /**
   * Submit the job with the capture information
   * 
   * @param workload
   * @param dbAttr
   * @throws WorkloadLifecycleException
   */
  public void submitCaptureJob(DbReplayWorkloadVORow workload, AddDBRegionModel dbAttr)
      throws WorkloadLifecycleException
  {
    // The earlier job is stopped and then deleted before a new one is submitted, so each workload
    // row carries at most one capture job at a time.
    stopJob(dbAttr.getCaptureJobId());

    try
    {
      // This clears the job name, id and exec id both on dbAttr and in the workload properties. If
      // submission then fails, no stale ids remain.
      deleteJob(workload, dbAttr);
      // The order matters because submitJob reads the storage name for the workloadDir parameter.
      // Storage must exist before the job is built.
      createStorage(workload);

      // This requires the schedule start time to be set, which constructJobSchedule guarantees.
      long captureStartTimeInMs = getCaptureScheduleStartTime().getTime();

      long captureTotalTimeInMs;

      if (0 == getCaptureScheduleStopType())
      {
        // 25 days
        captureTotalTimeInMs = 25L * 24 * 60 * 60 * 1000;
      }
      else
      {
        captureTotalTimeInMs = getCaptureScheduleStopDurationInMsec();
      }

      try
      {
        submitJob(workload, dbAttr, captureStartTimeInMs, captureTotalTimeInMs,
            DbreplayPojoUtil.getConnection());
      }
      catch (Exception e)
      {
        // Any failure inside submitJob, checked or not, becomes a WorkloadLifecycleException.
        // Because of that, the outer handler below also marks this workload.
        handleExceptionForCaptureInitiation(workload, e);
      }
    }
    catch (WorkloadLifecycleException e)
    {
      // Status 3 marks a capture that failed to start. The commit flag asks the caller to persist
      // that status rather than roll it back, so the row stays visible and can be deleted.
      workload.setStatusFromInt(3);
      // This workload should be saved so that it can be deleted
      e.setCommitRequested(true);
      throw e;
    }
  }

  /**
   * Create workload storage using the information from <code>workload</code>.
   * The content of <code>workload</code> will be modified by adding a reference
   * to the created storage.
   * 
   * @param workload
   * @throws WorkloadLifecycleException
   */
  private void createStorage(DbReplayWorkloadVORow workload) throws WorkloadLifecycleException
  {
    try
    {
      // The storage host is looked up as a "host" target by name. A lookup failure is reported as
      // a target-property error for that host.
      String storageHostGUID = TargetUtil.getTargetGUID(workload.getExtStorageHostName(), "host");
      Hashtable<String, String> props = new Hashtable<String, String>();
      props.put("HOST", storageHostGUID);
      props.put("ROOT", workload.getExtStorageHostDir());
      // An existing storage is removed before creating a new one, so a resubmit does not leave two
      // storages referenced by the workload.
      if (workload.hasStorage())
      {
        workload.removeStorage();
      }
      workload.createStorage(props);
    }
    catch (SQLException e)
    {
      String msg =
          DbreplayUiUtil.getString("ERR_RETRIEVING_TGT_PROPS",
              workload.getExtStorageHostName());
      throw new WorkloadLifecycleException(msg, e);
    }
    catch (InvalidEntityException e)
    {
      String msg =
          DbreplayUiUtil.getString("ERR_RETRIEVING_TGT_PROPS",
              workload.getExtStorageHostName());
      throw new WorkloadLifecycleException(msg, e);
    }
  }

  /**
   * Create and submit the job to execute the capture job using the input
   * information.
   * 
   * @param workload
   * @param dbAttr
   * @param captureStartTimeInMs
   * @param captureTotalTimeInMs
   * @param conn
   * @throws SQLException
   * @throws EMCredentialException
   */
  private void submitJob(DbReplayWorkloadVORow workload, AddDBRegionModel dbAttr,
      long captureStartTimeInMs, long captureTotalTimeInMs, Connection conn) throws SQLException,
      EMCredentialException
  {
    // Id of the workload
    String workloadId = String.valueOf(workload.getId().longValue());

    // Name of the workload
    String workloadName = workload.getName();

    // Type of capture
    String workloadType = workload.getType();

    // Formulate the capture base name which would be used on the job name and
    // directory object name.
    String captureJobBaseName =
        DbreplayUiUtil.getCaptureJobBaseName(captureStartTimeInMs, workloadName);

    // Folder under the root directory in db to store capture temp data
    String dbCaptureTmpFolder =
        DBReplayCaptureSQLs.getDBTempStorageFolder(workloadId, workloadName, workloadType);

    // Root directory in db to store capture temp data
    String dbCaptureTmpRootDir = dbAttr.getDbStorageLoc();

    // If we are taking AWR export, then the time to wait before AWR export.
    // Otherwise, it is 0 (not to export AWR)
    long exportAwrWaitTimeInMs = 0;
    Date awrExportDate = getAwrExportScheduleStartTime();

    // With no AWR export time the wait stays 0, which the job reads as "do not export".
    if (awrExportDate != null)
    {
      if (getAwrExportScheduleStartType() == 0)
      {
        exportAwrWaitTimeInMs = 300L * 1000;
      }
      else
      {
        // The wait is measured from the planned capture end. For example, a capture from 10:00
        // lasting 1 hour with export at 11:10 gives 600000 ms, which is passed on as 600 seconds.
        exportAwrWaitTimeInMs =
            awrExportDate.getTime() - (captureStartTimeInMs + captureTotalTimeInMs);
      }
    }

    String checkDbSql =
        DBReplayCaptureSQLs.getCheckDBSql(DbreplayPojoUtil.isReplaySupported(dbAttr.getDbVersion()),
            DbreplayPojoUtil.isPre11gEnableCaptureRequired(dbAttr.getDbVersion()));

    // Directory object created from the capture base name which points to the
    // temp folder of the capture in the db.
    String directoryObjectName =
        DBReplayCaptureSQLs.getCaptureDirectoryObjectName(workloadId, captureStartTimeInMs);

    String createDirObjSql =
        DBReplayCaptureSQLs.getCreateDirObjectSql(workloadId, workloadName, workloadType,
            directoryObjectName, dbCaptureTmpRootDir, true);

    String addWorkloadFilterSql = null;

    // Only the list for the current mode is sent to the database. The other list is kept in memory
    // so switching modes does not lose it.
    if (filterMode.equals(FilterModeType.EXCLUDE.value()))
    {
      addWorkloadFilterSql =
          DBReplayCaptureSQLs.getAddWorkloadFilterSql(constructAddWorkloadFilterParams(
              exWorkloadFilterList, dbAttr));
    }
    else
    {
      addWorkloadFilterSql =
          DBReplayCaptureSQLs.getAddWorkloadFilterSql(constructAddWorkloadFilterParams(
              inWorkloadFilterList, dbAttr));
    }

    // STS capture needs both the user setting and a database version that supports it. The start,
    // monitor, stop and stats SQL all receive the same flag.
    boolean createSts = enableSTSCapture && DbreplayPojoUtil.isStsCaptureSupported(dbAttr.getDbVersion());
    boolean relativeToDbTimeZone = DbreplayPojoUtil.isRelativeToDbTimeZone(dbAttr.getDbVersion());
    boolean plsqlModeSupported = DbreplayPojoUtil.isPlsqlModeSupported(dbAttr.getDbVersion());

    String startDbCaptureSql =
        DBReplayCaptureSQLs.getStartDBCaptureSql(workloadName, workloadType, directoryObjectName,
            captureTotalTimeInMs / 1000, FilterModeType.toDbValue(filterMode),
            relativeToDbTimeZone, createSts, plsqlModeSupported, plsqlMode);

    String monitorDbCaptureSql =
        DBReplayCaptureSQLs.getMonitorDBCaptureSql(workloadName, workloadType,
            directoryObjectName, 0, relativeToDbTimeZone, createSts);

    String exportAwrSql = DBReplayCaptureSQLs.getExportAwrSql(workloadName, directoryObjectName);

    String stopDbCaptureSql =
        DBReplayCaptureSQLs.getStopDBCaptureSql(workloadName, directoryObjectName, createSts);

    String collectDbStatsSql =
        DBReplayCaptureSQLs.getCollectDBStatsSql(workloadName, workloadType, directoryObjectName,
            createSts);

    // Construct the parameters for the capture (which in turn would be emjob
    // variables)
    ArrayList<Variable> dbCaptureJobParams = new ArrayList<Variable>();
    dbCaptureJobParams.add(new Parameter("wkldId", workloadId));
    dbCaptureJobParams.add(new Parameter("workloadName", workloadName));
    dbCaptureJobParams.add(new Parameter("workloadType", workloadType));
    dbCaptureJobParams.add(new Parameter("workloadDir", workload.getStorage().getName()));
    dbCaptureJobParams.add(new Parameter("dbHostName", dbAttr.getDbHostTargetName()));
    dbCaptureJobParams.add(new Parameter("dbTempStorageRootDir", dbCaptureTmpRootDir));
    dbCaptureJobParams.add(new Parameter("dbTempStorageFolder", dbCaptureTmpFolder));
    dbCaptureJobParams.add(new Parameter("dbCredRefGUID", dbAttr.getDbCredRefGUID()));
    dbCaptureJobParams.add(new Parameter("waitTimeToExportAWR", String.valueOf(exportAwrWaitTimeInMs / 1000)));
    dbCaptureJobParams.add(new Parameter("monitorIntervalSeconds", String.valueOf(120)));
    dbCaptureJobParams.add(new Parameter("workloadReposHostName", dbAttr.getDbHostTargetName()));
    dbCaptureJobParams.add(new Parameter("workloadReposRootDir", dbAttr.getDbStorageLoc()));
    dbCaptureJobParams.add(new Parameter("processedWorkloadDir", "processed_workload"));
    dbCaptureJobParams.add(new Parameter("dbTierWorkloadDir", "db_tier_workload"));
    // Older layouts keep AWR data in a "cap" subfolder, while flat-layout versions use the capture
    // directory itself.
    dbCaptureJobParams.add(new Parameter("awrDataDir", DbreplayPojoUtil.isFlatCaptureDirectory(dbAttr.getDbVersion()) ? ("."): ("cap")));
    dbCaptureJobParams.add(new Parameter("userManagedStorage", Boolean.TRUE.toString()));
    dbCaptureJobParams.add(new Parameter("deleteTempData", Boolean.FALSE.toString()));
    dbCaptureJobParams.add(new Parameter("getAwrData", String.valueOf(DbreplayPojoUtil.isAwrSupported(dbAttr.getDbVersion()))));
    dbCaptureJobParams.add(new Parameter("getUserCallGraph", String.valueOf(DbreplayPojoUtil.isUserCallGraphSupported(dbAttr.getDbVersion()))));

    dbCaptureJobParams.add(new Parameter("checkDBSql", checkDbSql));
    dbCaptureJobParams.add(new Parameter("createDirObjSql", createDirObjSql));
    dbCaptureJobParams.add(new Parameter("addWorkloadFilterSql", addWorkloadFilterSql));
    dbCaptureJobParams.add(new Parameter("startDBCaptureSql", startDbCaptureSql));
    dbCaptureJobParams.add(new Parameter("monitorDBCaptureSql", monitorDbCaptureSql));
    dbCaptureJobParams.add(new Parameter("exportAwrSql", exportAwrSql));
    dbCaptureJobParams.add(new Parameter("stopDBCaptureSql", stopDbCaptureSql));
    dbCaptureJobParams.add(new Parameter("collectDBStatsSql", collectDbStatsSql));

    // Job name, Job description and the Job type
    String captureJobName = (captureJobBaseName + "_Capture").toUpperCase(Locale.US);
    String dbCaptureJobDescription = workload.getDescription();

    if ((dbCaptureJobDescription == null) || dbCaptureJobDescription.isEmpty())
    {
      dbCaptureJobDescription =
          DbreplayUiUtil.getString("JOB_DESC", DbreplayUiUtil.getString("CAPTURE"));
    }

    Target dbCaptureJobTarget = new Target(dbAttr.getDbTargetName(), dbAttr.getDbTargetType());

    Target extStorageHostTarget = new Target(dbAttr.getDbHostTargetName(), "host");

    Schedule dbCaptureJobSchedule = null;

    // Start type 0 uses the default schedule from ScheduleUtil. Any other type schedules at the
    // computed start in the chosen time zone.
    if (0 == getCaptureScheduleStartType())
    {
      dbCaptureJobSchedule = ScheduleUtil.constructSchedule();
    }
    else
    {
      dbCaptureJobSchedule =
          ScheduleUtil.constructSchedule(new Timestamp(captureStartTimeInMs),
              getCaptureScheduleTimeZone());
    }

    // Cap the name of the job to max length of the backend
    if (captureJobName.length() > 64)
    {
      captureJobName = captureJobName.substring(0, 64);
    }

    // The description is truncated to 4000 characters.
    if (dbCaptureJobDescription.length() > 4000)
    {
      dbCaptureJobDescription =
          dbCaptureJobDescription.substring(0, 4000);
    }

    Job dbCaptureJob =
        Job.createForNew(captureJobName, "DBReplay_Capture",
            dbCaptureJobDescription);
    EMCredentialReference dbHostCredRef =
        CredentialUtil.getCredentialReference(dbAttr.getDbHostCredRefGUID());
    EMCredentialReference dbCredRef =
        CredentialUtil.getCredentialReference(dbAttr.getDbCredRefGUID());
    // Storage and database are on the same host here, so the host credential is reused for the
    // storage host target.
    EMCredentialReference extHostCredRef = dbHostCredRef;

    // Define the capture job, sets the target, set the credentials for the
    // target and variables required by the job and finally submit the job
    dbCaptureJob.setSchedule(dbCaptureJobSchedule);
    dbCaptureJob.addTarget(dbCaptureJobTarget);
    dbCaptureJob.addJobCredential(dbCaptureJobTarget, "dbHostCreds", dbHostCredRef);
    dbCaptureJob.addJobCredential(dbCaptureJobTarget, "dbCreds", dbCredRef);
    dbCaptureJob.addJobCredential(extStorageHostTarget, "workloadReposHostCreds",
        extHostCredRef);
    dbCaptureJob.addVariables(dbCaptureJobParams);
    dbCaptureJob.setSystemJobType(Job.SystemJobType.NONE);

    // Job id and execution id are only available after submission. The block below therefore must
    // follow this call.
    JobManager.instance().submitJob(conn, dbCaptureJob);

    // Record the job name, job id and execution id
    String dbJobId = dbCaptureJob.getJobId();
    String dbExecId = dbCaptureJob.getExecutionId();

    dbAttr.setCaptureJobName(captureJobName);
    DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_JOB_NAME,
        captureJobName);
    dbAttr.setCaptureJobId(dbJobId);
    DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_JOB_ID, dbJobId);
    dbAttr.setCaptureJobExecId(dbExecId);
    DbreplayPropertyUtil.saveProperty(workload, DbreplayWorkloadProperty.CAPTURE_JOB_EXEC_ID, dbExecId);

    // The status moves to 0 only when both ids came back non-empty. Otherwise the status is left
    // as it was.
    if ((dbJobId != null) && !dbJobId.isEmpty() && (dbExecId != null) && !dbExecId.isEmpty())
    {
      workload.setStatusFromInt(0);
    }
  }

  /**
   * Construct a filter parameters list from <code>filters</code>. If
   * <code>dbAttrs</code> represents non-CDB capture filter, PDB filters found
   * in <code>filters</code> will be silently discarded.
   * 
   * @param filters contains a list of filters
   * @param dbAttr targets on which capture will be performed
   * @return list of filter parameters
   */
  private List<String> constructAddWorkloadFilterParams(Filters filters, AddDBRegionModel dbAttr)
  {
    List<String> params = new ArrayList<String>();

    for (FilterType filter : filters.getFilter())
    {
      // PDB_NAME filters are kept only for CDB targets. All other attributes are always passed
      // through.
      if (SessionAttributeType.PDB_NAME != filter.getSessionAttribute() || dbAttr.isCdb())
      {
        params.add(filter.toSQLParamString());
      }
    }

    return params;
  }

  /**
   * Delete job for the dbattr and removes it from the workload.
   * 
   * @param workload
   * @param dbAttr
   * @throws WorkloadLifecycleException
   */
  private void deleteJob(DbReplayWorkloadVORow workload, AddDBRegionModel dbAttr)
      throws WorkloadLifecycleException
  {
    deleteJob(dbAttr.getCaptureJobId());

    dbAttr.setCaptureJobName(null);
    DbreplayPropertyUtil.removeProperty(workload, DbreplayWorkloadProperty.CAPTURE_JOB_NAME);

    dbAttr.setCaptureJobId(null);
    DbreplayPropertyUtil.removeProperty(workload, DbreplayWorkloadProperty.CAPTURE_JOB_ID);

    dbAttr.setCaptureJobExecId(null);
    DbreplayPropertyUtil.removeProperty(workload, DbreplayWorkloadProperty.CAPTURE_JOB_EXEC_ID);
  }

  /**
   * Delete job with id jobId.
   * 
   * @param jobId
   * @throws WorkloadLifecycleException
   */
  private static void deleteJob(String jobId) throws WorkloadLifecycleException
  {
    if ((jobId != null) && !jobId.isEmpty())
    {
      try
      {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        // The false flag is passed to JobManager.deleteJob as given. A null or empty id skips the
        // call entirely.
        JobManager.instance().deleteJob(conn, jobId, false);
      }
      catch (SQLException e)
      {
        // Delete failures reuse the same message key as stop failures.
        String msg = DbreplayUiUtil.getString("ERR_STOPPING_WKLD");
        throw new WorkloadLifecycleException(msg, e);
      }
    }
  }

  /**
   * If an exception is thrown during the job creation, then stop the existing
   * job and throw a WorkloadLifecycleException
   * 
   * @param workload
   * @param cause
   * @throws WorkloadLifecycleException
   */
  private void handleExceptionForCaptureInitiation(DbReplayWorkloadVORow workload, Exception cause)
      throws WorkloadLifecycleException
  {
    try
    {
      // A failure to stop the job is only logged, so the original cause is the one reported to the
      // caller.
      stopJob(workload.getCaptureJobId());
    }
    catch (WorkloadLifecycleException e)
    {
      DbreplayUiUtil.log(m_log, Level.WARNING, null, e);
    }
    String msg = DbreplayUiUtil.getString("ERR_INITIATING_CAPTURE_JOB");
    // The original exception is kept as the cause for diagnosis.
    throw new WorkloadLifecycleException(msg, cause);
  }

  /**
   * A utility routine to construct the XML string of the filter, so that it
   * could be used when the filter gets persisted to the db
   * 
   * @param filters
   * @return the filter XML
   */
  private String constructFilterXMLString(Filters filters) throws XMLUtil.XMLConversionException
  {
    Element filterElement = XMLUtil.convertObjectToDOM(filters, Filters.class);
    String filterXML = XMLUtil.convertDOMToString(filterElement);

    return filterXML;
  }

  /**
   * Set the id
   * 
   * @param id The id to set.
   */
  public void setId(long id)
  {
    this.id = id;
  }

  /**
   * Get the id
   * 
   * @return Returns the id.
   */
  public long getId()
  {
    return id;
  }

  public void setConCaptureName(String conCaptureName)
  {
    this.conCaptureName = conCaptureName;
  }

  public String getConCaptureName()
  {
    return conCaptureName;
  }

  public void setConCaptureDescription(String conCaptureDescription)
  {
    this.conCaptureDescription = conCaptureDescription;
  }

  public String getConCaptureDescription()
  {
    return conCaptureDescription;
  }

  public void setStorageHost(String storageHost)
  {
    this.storageHost = storageHost;
  }

  public String getStorageHost()
  {
    return storageHost;
  }

  public void setStorageLocation(String storageLocation)
  {
    this.storageLocation = storageLocation;
  }

  public String getStorageLocation()
  {
    return storageLocation;
  }

  public void setStorageCredRefGUID(String storageCredRefGUID)
  {
    this.storageCredRefGUID = storageCredRefGUID;
  }

  public String getStorageCredRefGUID()
  {
    return storageCredRefGUID;
  }

  public void setDbTableData(List<AddDBRegionModel> tableData)
  {
    dbTableData = tableData;
  }

  /**
   * Never returns null. A list that was null is replaced with an empty one.
   */
  public List<AddDBRegionModel> getDbTableData()
  {
    if (dbTableData == null)
    {
      dbTableData = new ArrayList<AddDBRegionModel>();
    }
    return dbTableData;
  }

  public void setFilterMode(String mode)
  {
    filterMode = mode;

    // Any mode other than exclude selects the include list. A null mode throws
    // NullPointerException.
    if (filterMode.equals(FilterModeType.EXCLUDE.value()))
    {
      setWorkloadFilterList(getExWorkloadFilterList());
    }
    else
    {
      setWorkloadFilterList(getInWorkloadFilterList());
    }
  }

  public String getFilterMode()
  {
    return filterMode;
  }

  public void setEnableSTSCapture(boolean captureSPA)
  {
    this.enableSTSCapture = captureSPA;
  }

  public boolean isEnableSTSCapture()
  {
    return enableSTSCapture;
  }

  public Filters getExWorkloadFilterList()
  {
    return exWorkloadFilterList;
  }

  public Filters getInWorkloadFilterList()
  {
    return inWorkloadFilterList;
  }

  public void setWorkloadFilterList(Filters workloadFilter)
  {
    workloadFilterList = workloadFilter;
  }

  /**
   * @return always not null list
   */
  public List<FilterType> getWorkloadFilterList()
  {
    // Always returns a list, and returns an empty new list when no filters are set. Additions to
    // that empty list are not kept.
    if (workloadFilterList != null && workloadFilterList.getFilter() != null)
    {
      return workloadFilterList.getFilter();
    }
    return new ArrayList<FilterType>();
  }

  public void setCaptureScheduleStartTime(Date time)
  {
    captureScheduleStartTime = time;
  }

  public Date getCaptureScheduleStartTime()
  {
    return captureScheduleStartTime;
  }

  public void setCaptureScheduleStartType(int type)
  {
    captureScheduleStartType = type;
  }

  public int getCaptureScheduleStartType()
  {
    return captureScheduleStartType;
  }

  public void setCaptureScheduleStopTime(Date time)
  {
    captureScheduleStopTime = time;
  }

  public Date getCaptureScheduleStopTime()
  {
    return captureScheduleStopTime;
  }

  public void setCaptureScheduleStopDurationInMsec(long msec)
  {
    captureScheduleStopDurationInMsec = msec;
  }

  public long getCaptureScheduleStopDurationInMsec()
  {
    return captureScheduleStopDurationInMsec;
  }

  public void setCaptureScheduleStopType(int type)
  {
    captureScheduleStopType = type;
  }

  public int getCaptureScheduleStopType()
  {
    return captureScheduleStopType;
  }

  public void setCaptureScheduleTimeZone(String timeZone)
  {
    captureScheduleTimeZone = timeZone;
  }

  public String getCaptureScheduleTimeZone()
  {
    return captureScheduleTimeZone;
  }

  public void setCaptureStartTime(Date captureStartTime)
  {
    this.captureStartTime = captureStartTime;
  }

  public Date getCaptureStartTime()
  {
    return captureStartTime;
  }

  public void setCaptureDuration(long duration)
  {
    captureDuration = duration;
  }

  public long getCaptureDuration()
  {
    return captureDuration;
  }

  public void setAwrExportScheduleStartType(int awrExportScheduleStartType)
  {
    this.awrExportScheduleStartType = awrExportScheduleStartType;
  }

  public int getAwrExportScheduleStartType()
  {
    return awrExportScheduleStartType;
  }

  public void setAwrExportScheduleStartTime(Date awrExportScheduleStartTime)
  {
    this.awrExportScheduleStartTime = awrExportScheduleStartTime;
  }

  public Date getAwrExportScheduleStartTime()
  {
    return awrExportScheduleStartTime;
  }

  public void setAwrExportScheduleTimeZone(String tz)
  {
    awrExportScheduleTimeZone = tz;
  }

  public String getAwrExportScheduleTimeZone()
  {
    return awrExportScheduleTimeZone;
  }

  public void setAwrSupported(boolean awrSupported)
  {
    this.awrSupported = awrSupported;
  }

  public boolean isAwrSupported()
  {
    return awrSupported;
  }

  public void setPartialAwrSupported(boolean partialAwrSupported)
  {
    this.partialAwrSupported = partialAwrSupported;
  }

  public boolean isPartialAwrSupported()
  {
    return partialAwrSupported;
  }

  public void setStsCaptureSupported(boolean stsCaptureSupported)
  {
    this.stsCaptureSupported = stsCaptureSupported;
  }

  public boolean isStsCaptureSupported()
  {
    return stsCaptureSupported;
  }

  public void setPartialStsCaptureSupported(boolean partialStsCaptureSupported)
  {
    this.partialStsCaptureSupported = partialStsCaptureSupported;
  }

  public boolean isPartialStsCaptureSupported()
  {
    return partialStsCaptureSupported;
  }

  public void setPlsqlMode (String plsqlMode)
  {
    this.plsqlMode = plsqlMode;
  }

  public String getPlsqlMode ()
  {
    return this.plsqlMode;
  }

  /**
   * Returns true if any row has a version that supports PL/SQL mode. Rows with a null version
   * count as unsupported.
   */
  public boolean isPlsqlModeSupported ()
  {
    String _version = null;
    boolean _supported = false;
    List<AddDBRegionModel> _list = this.getDbTableData();
    if (null != _list &&
        _list.size() > 0)
    {
      for (AddDBRegionModel m : _list)
      {
        _version = m.getDbVersion();
        // The flag is reset only when a version is present. It can only be false at this point
        // because a true value returns immediately.
        if (null != _version)
          _supported = DbreplayPojoUtil.isPlsqlModeSupported(_version);
        if (_supported)
          return true;
      }
    }

    return false;
  }

  public void setWkldName(String wkldName)
  {
    this.wkldName = wkldName;
  }

  public String getWkldName()
  {
    return wkldName;
  }

  public void setWkldDescription(String wkldDescription)
  {
    this.wkldDescription = wkldDescription;
  }

  public String getWkldDescription()
  {
    return wkldDescription;
  }

  public void setCurrentStorageHost(String currentStorageHost)
  {
    this.currentStorageHost = currentStorageHost;
  }

  public String getCurrentStorageHost()
  {
    return currentStorageHost;
  }

  public void setCurrentStorageLocation(String currentStorageLocation)
  {
    this.currentStorageLocation = currentStorageLocation;
  }

  public String getCurrentStorageLocation()
  {
    return currentStorageLocation;
  }

  public boolean isSubsetWorkload()
  {
    return subsetWorkload;
  }

  public void setSubsetWorkload(boolean subsetWorkload)
  {
    this.subsetWorkload = subsetWorkload;
  }

  public void setCaptureEndTime(Date captureEndTime)
  {
    this.captureEndTime = captureEndTime;
  }

  public Date getCaptureEndTime()
  {
    return captureEndTime;
  }

  public void setCaptureDbTimeZoneOffset(String captureDbTimeZone)
  {
    this.captureDbTimeZoneOffset = captureDbTimeZone;
  }

  public String getCaptureDbTimeZoneOffset()
  {
    return captureDbTimeZoneOffset;
  }

  public void setCaptureASHTimeZoneOffset(String captureASHTimeZoneOffset)
  {
    this.captureASHTimeZoneOffset = captureASHTimeZoneOffset;
  }

  public String getCaptureASHTimeZoneOffset()
  {
    return captureASHTimeZoneOffset;
  }

  /**
   * Exception which gets thrown during workload editing life cycle.
   */
  public static final class WorkloadLifecycleException extends Exception
  {
    /**
     * This is false by default. Callers that catch the exception may then roll back their changes.
     */
    private boolean commitRequested = false;

    public WorkloadLifecycleException()
    {
    }

    public WorkloadLifecycleException(String message)
    {
      super(message);
    }

    public WorkloadLifecycleException(String message, Throwable cause)
    {
      super(message, cause);
    }

    /**
     * Method to request function catching this exception to commit changes in
     * spite of error in processing.
     * 
     * @param commitRequested
     */
    public void setCommitRequested(boolean commitRequested)
    {
      this.commitRequested = commitRequested;
    }

    /**
     * @return true if commit is requested by the thrower
     */
    public boolean getCommitRequested()
    {
      return commitRequested;
    }
  }
}
