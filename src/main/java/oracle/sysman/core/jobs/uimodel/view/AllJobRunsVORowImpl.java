/*
 * Holds one job-run row and turns its stored column values into display values. Plain attributes
 * are kept by index through getAttributeInternal and setAttributeInternal. Three getters convert
 * instead of returning what is stored: getStatus maps the status code to an image path and
 * localized description, getTargets builds status buckets from the count columns, and
 * getRunTimeSeconds renders seconds as a terse localized duration. AttributesEnum links each
 * attribute index to its typed getter and setter, so an access that reaches getAttrInvokeAccessor
 * gets these converted values. The locale comes from the session of the row's application module.
 */
package oracle.sysman.core.jobs.uimodel.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.jobs.uimodel.applicationModule.JobAppModuleAMImpl;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.JobRunStatus;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AllJobRunsVORowImpl extends EMViewRowImpl
{
  /**
   * Logger for class AllJobRunsVORowImpl
   */
  private Logger s_logger = Logger.getLogger(AllJobRunsVORowImpl.class);

  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    /**
     * Declaration order fixes each attribute's index as firstIndex plus ordinal: JobRunId is 0,
     * Status 5, RunTimeSeconds 9, Targets 16 and AllJobRunsVO1 18. Inserting or moving a constant
     * shifts every index constant below, so the order must match the view object's attribute
     * order.
     */
    JobRunId
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getJobRunId();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        // Each put casts to the setter's type, so a value of another type fails with
        // ClassCastException before anything is stored.
        obj.setJobRunId((Raw) value);
      }
    },
    JobId
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getJobId();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setJobId((Raw) value);
      }
    },
    JobName
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getJobName();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setJobName((String) value);
      }
    },
    JobType
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getJobType();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setJobType((String) value);
      }
    },
    Repeating
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getRepeating();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setRepeating((Integer) value);
      }
    },
    Status
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        // Returns the map built by getStatus, not the stored code, while put below stores a String
        // code; a get after a put therefore yields a different type than was put.
        return obj.getStatus();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setStatus((String) value);
      }
    },
    ScheduledTime
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getScheduledTime();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setScheduledTime((Date) value);
      }
    },
    StartTime
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getStartTime();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setStartTime((Date) value);
      }
    },
    EndTime
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getEndTime();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setEndTime((Date) value);
      }
    },
    RunTimeSeconds
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        // Returns the formatted duration text, not the raw seconds string that put stores.
        return obj.getRunTimeSeconds();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setRunTimeSeconds((String) value);
      }
    },
    CountScheduled
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getCountScheduled();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setCountScheduled((Number) value);
      }
    },
    CountRunning
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getCountRunning();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setCountRunning((Number) value);
      }
    },
    CountSuccess
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getCountSuccess();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setCountSuccess((Number) value);
      }
    },
    CountFailed
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getCountFailed();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setCountFailed((Number) value);
      }
    },
    CountExecsCompleted
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getCountExecsCompleted();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setCountExecsCompleted((Number) value);
      }
    },
    CountTotalExecs
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getCountTotalExecs();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setCountTotalExecs((Number) value);
      }
    },
    Targets
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        // Returns the bucket list computed from the count columns; the String stored under TARGETS
        // by put is not read on this path.
        return obj.getTargets();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setTargets((String) value);
      }
    },
    CountOther
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getCountOther();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        obj.setCountOther((Number) value);
      }
    },
    AllJobRunsVO1
    {
      public Object get(AllJobRunsVORowImpl obj)
      {
        return obj.getAllJobRunsVO1();
      }

      public void put(AllJobRunsVORowImpl obj, Object value)
      {
        // No typed setter exists for this accessor attribute, so the value goes straight into its
        // slot by index.
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Filled on first use by staticValues so later lookups reuse one array instead of the new copy
     * that values() returns on each call.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset added to every ordinal; at 0, the index equals the ordinal.
     */
    private static int firstIndex = 0;
    private static final long serialVersionUID = 1L;

    public abstract Object get(AllJobRunsVORowImpl object);

    public abstract void put(AllJobRunsVORowImpl object, Object value);

    public int index()
    {
      // For example, Status has ordinal 5, so its index is 0 + 5 = 5.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Exclusive upper bound of this enum's indexes: 0 + 19 constants = 19, so valid indexes run
      // from 0 to 18.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Computed once at class initialization from the enum, so these constants always agree with the
   * constant order above.
   */
  public static final int JOBRUNID = AttributesEnum.JobRunId.index();

  public static final int JOBID = AttributesEnum.JobId.index();

  public static final int JOBNAME = AttributesEnum.JobName.index();

  public static final int JOBTYPE = AttributesEnum.JobType.index();

  public static final int REPEATING = AttributesEnum.Repeating.index();

  public static final int STATUS = AttributesEnum.Status.index();

  public static final int SCHEDULEDTIME = AttributesEnum.ScheduledTime.index();

  public static final int STARTTIME = AttributesEnum.StartTime.index();

  public static final int ENDTIME = AttributesEnum.EndTime.index();

  public static final int RUNTIMESECONDS = AttributesEnum.RunTimeSeconds.index();

  public static final int COUNTSCHEDULED = AttributesEnum.CountScheduled.index();

  public static final int COUNTRUNNING = AttributesEnum.CountRunning.index();

  public static final int COUNTSUCCESS = AttributesEnum.CountSuccess.index();

  public static final int COUNTFAILED = AttributesEnum.CountFailed.index();

  public static final int COUNTEXECSCOMPLETED = AttributesEnum.CountExecsCompleted.index();

  public static final int COUNTTOTALEXECS = AttributesEnum.CountTotalExecs.index();

  public static final int TARGETS = AttributesEnum.Targets.index();

  public static final int COUNTOTHER = AttributesEnum.CountOther.index();

  public static final int ALLJOBRUNSVO1 = AttributesEnum.AllJobRunsVO1.index();

  /**
   * This is the default constructor (do not remove).
   */
  public AllJobRunsVORowImpl()
  {
  }


  /**
   * Gets JobRunId attribute value
   */
  public Raw getJobRunId()
  {
    return (Raw) getAttributeInternal(JOBRUNID);
  }

  /**
   * Sets <code>value</code> as JobRunId
   */
  public void setJobRunId(Raw value)
  {
    setAttributeInternal(JOBRUNID, value);
  }

  /**
   * Gets JobId attribute value
   */
  public Raw getJobId()
  {
    return (Raw) getAttributeInternal(JOBID);
  }

  /**
   * Sets <code>value</code> as JobId
   */
  public void setJobId(Raw value)
  {
    setAttributeInternal(JOBID, value);
  }

  /**
   * Gets JobName attribute value
   */
  public String getJobName()
  {
    return (String) getAttributeInternal(JOBNAME);
  }

  /**
   * Sets <code>value</code> as JobName
   */
  public void setJobName(String value)
  {
    setAttributeInternal(JOBNAME, value);
  }

  /**
   * Gets the image path and localized description for the Status attribute value
   */
  public Map<String, String> getStatus()
  {
    Integer statusInt = null;
    // The status is stored as a numeric code in string form.
    String statusStr = (String) getAttributeInternal(STATUS);
    try
    {
      // A null or non-numeric string makes parseInt throw NumberFormatException; the catch logs it
      // and leaves statusInt null.
      statusInt = Integer.parseInt(statusStr);
    }
    catch (NumberFormatException e)
    {
      s_logger.severe("Status is not a valid integer value :" + statusStr, e);
    }
    if (statusInt == null)
    {
      // An unparsable status yields an empty map rather than null, so callers reading the "image"
      // or "desc" key get null values instead of failing.
      return new HashMap<String, String>();
    }
    // The cast requires that this row belong to a JobAppModuleAMImpl; the session locale chooses
    // the language of the description.
    JobAppModuleAMImpl appModule = (JobAppModuleAMImpl) getApplicationModule();
    Locale locale = appModule.getSession().getLocale();

    // The parsed code is resolved to a Status, which provides both the image lookup key and the
    // localized text.
    Status status = Status.get(statusInt.intValue());
    String imagePath = JobRunStatus.getImage(status);
    String statusDesc = status.getString(locale);
    Map<String, String> statusMap = new HashMap<String, String>();
    // Callers read the results under the fixed keys "image" and "desc".
    statusMap.put("image", imagePath);
    statusMap.put("desc", statusDesc);
    return statusMap;
  }

  /**
   * Sets <code>value</code> as Status
   */
  public void setStatus(String value)
  {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets ScheduledTime attribute value
   */
  public Date getScheduledTime()
  {
    return (Date) getAttributeInternal(SCHEDULEDTIME);
  }

  /**
   * Sets <code>value</code> as ScheduledTime
   */
  public void setScheduledTime(Date value)
  {
    setAttributeInternal(SCHEDULEDTIME, value);
  }

  public List<JobRunStatus> getTargets()
  {
    List<JobRunStatus> statusList = new ArrayList<JobRunStatus>();
    Locale locale = getApplicationModule().getSession().getLocale();
    JobRunStatus jobRunStatus = null;

    // Each count adds one entry only when it is non-null and above zero, in the order OK, PROBLEM,
    // RUNNING, SCHEDULED, then OK again for completed executions. For example, success 3, failed
    // 0, running 1 and completed 2 give [OK 3, RUNNING 1, OK 2]. CountTotalExecs and CountOther
    // are not read here.
    if (getCountSuccess() != null)
    {
      if (getCountSuccess().intValue() > 0)
      {
        jobRunStatus = new JobRunStatus(Status.BUCKET_OK, getCountSuccess().intValue());
        statusList.add(jobRunStatus);
      }
    }
    if (getCountFailed() != null)
    {
      if (getCountFailed().intValue() > 0)
      {
        jobRunStatus = new JobRunStatus(Status.BUCKET_PROBLEM, getCountFailed().intValue());
        statusList.add(jobRunStatus);
      }
    }
    if (getCountRunning() != null)
    {
      if (getCountRunning().intValue() > 0)
      {
        jobRunStatus = new JobRunStatus(Status.BUCKET_RUNNING, getCountRunning().intValue());
        statusList.add(jobRunStatus);
      }
    }
    if (getCountScheduled() != null)
    {
      if (getCountScheduled().intValue() > 0)
      {
        jobRunStatus = new JobRunStatus(Status.BUCKET_SCHEDULED, getCountScheduled().intValue());
        statusList.add(jobRunStatus);
      }
    }
    if (getCountExecsCompleted() != null)
    {
      if (getCountExecsCompleted().intValue() > 0)
      {
        // Completed executions use the same OK bucket as successes, so the list can hold two OK
        // entries.
        jobRunStatus = new JobRunStatus(Status.BUCKET_OK, getCountExecsCompleted().intValue());
        statusList.add(jobRunStatus);
      }
    }
    // The list is empty when every count is null or zero.
    return statusList;
  }

  public void setTargets(String value)
  {
    setAttributeInternal(TARGETS, value);
  }

  public Number getCountOther()
  {
    return (Number) getAttributeInternal(COUNTOTHER);
  }

  public void setCountOther(Number value)
  {
    setAttributeInternal(COUNTOTHER, value);
  }

  public String getJobType()
  {
    return (String) getAttributeInternal(JOBTYPE);
  }

  public void setJobType(String value)
  {
    setAttributeInternal(JOBTYPE, value);
  }

  public Integer getRepeating()
  {
    return (Integer) getAttributeInternal(REPEATING);
  }

  public void setRepeating(Integer value)
  {
    setAttributeInternal(REPEATING, value);
  }

  public Date getStartTime()
  {
    return (Date) getAttributeInternal(STARTTIME);
  }

  public void setStartTime(Date value)
  {
    setAttributeInternal(STARTTIME, value);
  }

  public Date getEndTime()
  {
    return (Date) getAttributeInternal(ENDTIME);
  }

  public void setEndTime(Date value)
  {
    setAttributeInternal(ENDTIME, value);
  }

  public String getRunTimeSeconds()
  {
    DateTimeDuration dtd = null;
    ApplicationModule am = getApplicationModule();
    Locale locale = am.getSession().getLocale();
    // Run time is stored as text holding a whole number of seconds.
    String runTimeSeconds = (String) getAttributeInternal(RUNTIMESECONDS);
    Long runTime = null;
    // Any value that is empty by LangUtil.isEmpty or not a whole number of seconds falls back to 0
    // instead of failing. For example, "90" gives 90, while "12.5" and "abc" both give 0.
    if (!LangUtil.isEmpty(runTimeSeconds))
    {
      try
      {
        runTime = Long.parseLong(runTimeSeconds);
      }
      catch (NumberFormatException e)
      {
        runTime = new Long(0);
      }
    }
    else
    {
      runTime = new Long(0);
    }
    // The seconds value and the session locale drive the terse duration text that is returned in
    // place of the stored string.
    dtd = new DateTimeDuration(runTime, locale);
    return dtd.getTerseDuration();
  }

  public void setRunTimeSeconds(String value)
  {
    setAttributeInternal(RUNTIMESECONDS, value);
  }

  public Number getCountScheduled()
  {
    return (Number) getAttributeInternal(COUNTSCHEDULED);
  }

  public void setCountScheduled(Number value)
  {
    setAttributeInternal(COUNTSCHEDULED, value);
  }

  public Number getCountRunning()
  {
    return (Number) getAttributeInternal(COUNTRUNNING);
  }

  public void setCountRunning(Number value)
  {
    setAttributeInternal(COUNTRUNNING, value);
  }

  public Number getCountSuccess()
  {
    return (Number) getAttributeInternal(COUNTSUCCESS);
  }

  public void setCountSuccess(Number value)
  {
    setAttributeInternal(COUNTSUCCESS, value);
  }

  public Number getCountFailed()
  {
    return (Number) getAttributeInternal(COUNTFAILED);
  }

  public void setCountFailed(Number value)
  {
    setAttributeInternal(COUNTFAILED, value);
  }

  public Number getCountExecsCompleted()
  {
    return (Number) getAttributeInternal(COUNTEXECSCOMPLETED);
  }

  public void setCountExecsCompleted(Number value)
  {
    setAttributeInternal(COUNTEXECSCOMPLETED, value);
  }

  public Number getCountTotalExecs()
  {
    return (Number) getAttributeInternal(COUNTTOTALEXECS);
  }

  public void setCountTotalExecs(Number value)
  {
    setAttributeInternal(COUNTTOTALEXECS, value);
  }

  /**
   * @return the associated RowSet.
   */
  public RowSet getAllJobRunsVO1()
  {
    // Returns whatever is stored at the accessor's index, cast to RowSet.
    return (RowSet) getAttributeInternal(ALLJOBRUNSVO1);
  }

  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in [firstIndex, count()) go to the matching enum constant. For example, index 5
    // picks staticValues()[5], which is Status, and so returns the map from getStatus. Any other
    // index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The return keeps the superclass from handling an index that the enum setter has already
      // written.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
