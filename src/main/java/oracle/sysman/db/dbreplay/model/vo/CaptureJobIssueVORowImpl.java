package oracle.sysman.db.dbreplay.model.vo;

import java.sql.Timestamp;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.dbreplay.model.DbDbreplayModelMsgUtil;
import oracle.sysman.db.dbreplay.model.vo.common.CaptureJobIssueVORow;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Capture Job Issues VO Impl class
 */
public class CaptureJobIssueVORowImpl extends EMViewRowImpl implements CaptureJobIssueVORow
{
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. do not modify.
   */
  public enum AttributesEnum
  {
    /**
     * Each constant's position in this list is its attribute index, because index() adds ordinal()
     * to firstIndex, so the order must match the attribute order of the view definition.
     */
    EntityId
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getEntityId();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setEntityId((Number)value);
      }
    }
    ,
    ExecutionId
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getExecutionId();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setExecutionId((String)value);
      }
    }
    ,
    StepId
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getStepId();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setStepId((Number)value);
      }
    }
    ,
    JobName
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getJobName();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setJobName((String)value);
      }
    }
    ,
    StepName
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getStepName();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setStepName((String)value);
      }
    }
    ,
    StepType
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getStepType();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setStepType((Number)value);
      }
    }
    ,
    StepStatus
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getStepStatus();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setStepStatus((Number)value);
      }
    }
    ,
    StartTime
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getStartTime();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setStartTime((Date)value);
      }
    }
    ,
    EndTime
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getEndTime();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setEndTime((Date)value);
      }
    }
    ,
    StepNameNlsid
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getStepNameNlsid();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setStepNameNlsid((String)value);
      }
    }
    ,
    NlsBundle
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getNlsBundle();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setNlsBundle((String)value);
      }
    }
    ,
    TargetName
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getTargetName();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setTargetName((String)value);
      }
    }
    ,
    TargetType
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getTargetType();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    }
    ,
    TimezoneRegion
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getTimezoneRegion();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setTimezoneRegion((String)value);
      }
    }
    ,
    StepStatusLabel
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getStepStatusLabel();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setStepStatusLabel((String)value);
      }
    }
    ,
    StartTimeValueLocal
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getStartTimeValueLocal();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setStartTimeValueLocal((String)value);
      }
    }
    ,
    EndTimeValueLocal
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getEndTimeValueLocal();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setEndTimeValueLocal((String)value);
      }
    }
    ,
    StepNameNls
    {
      public Object get(CaptureJobIssueVORowImpl obj)
      {
        return obj.getStepNameNls();
      }
      
      public void put(CaptureJobIssueVORowImpl obj, Object value)
      {
        obj.setStepNameNls((String)value);
      }
    }
    ;
    /**
     * Filled lazily by staticValues(); values() returns a new array on each call, so caching it
     * avoids one allocation per accessor dispatch.
     */
    private static AttributesEnum[] vals = null;
    
    /**
     * Base index of the first attribute; with it at 0, EntityId is index 0 and StepNameNls is
     * index 17.
     */
    private static int firstIndex = 0;
    
    public abstract Object get(CaptureJobIssueVORowImpl object);
    
    public abstract void put(CaptureJobIssueVORowImpl object, Object value);
    
    /**
     * For example, StartTime is the eighth constant, so its index is 0 + 7 = 7, which is the value
     * of STARTTIME.
     */
    public int index()
    {
      return firstIndex() + ordinal();
    }
    
    public static int firstIndex()
    {
      return firstIndex;
    }
    
    /**
     * One past the last index handled here, 0 + 18 = 18 for this row; callers treat it as an
     * exclusive upper bound.
     */
    public static int count()
    {
      return (firstIndex() + (staticValues().length));
    }
    
    /**
     * If two threads race here, each may store its own copy of values(); the copies hold the same
     * constants, so lookups still agree.
     */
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
   * These constants are worked out once, during class initialization, from enum order; reordering
   * the enum shifts every index used by the getters and setters below.
   */
  public static final int ENTITYID = AttributesEnum.EntityId.index();
  
  public static final int EXECUTIONID = AttributesEnum.ExecutionId.index();
  
  public static final int STEPID = AttributesEnum.StepId.index();
  
  public static final int JOBNAME = AttributesEnum.JobName.index();
  
  public static final int STEPNAME = AttributesEnum.StepName.index();
  
  public static final int STEPTYPE = AttributesEnum.StepType.index();
  
  public static final int STEPSTATUS = AttributesEnum.StepStatus.index();
  
  public static final int STARTTIME = AttributesEnum.StartTime.index();
  
  public static final int ENDTIME = AttributesEnum.EndTime.index();
  
  public static final int STEPNAMENLSID = AttributesEnum.StepNameNlsid.index();
  
  public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();
  
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  
  public static final int TIMEZONEREGION = AttributesEnum.TimezoneRegion.index();
  
  public static final int STEPSTATUSLABEL = AttributesEnum.StepStatusLabel.index();
  
  public static final int STARTTIMEVALUELOCAL = AttributesEnum.StartTimeValueLocal.index();
  
  public static final int ENDTIMEVALUELOCAL = AttributesEnum.EndTimeValueLocal.index();
  
  public static final int STEPNAMENLS = AttributesEnum.StepNameNls.index();
  
  public CaptureJobIssueVORowImpl()
  {
  }
  
  /**
   * Gets the attribute value for ENTITYID using the alias name EntityId.
   * @return the ENTITYID
   */
  public Number getEntityId()
  {
    return (Number)getAttributeInternal(ENTITYID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for ENTITYID using the alias name EntityId.
   * @param value value to set the ENTITYID
   */
  public void setEntityId(Number value)
  {
    setAttributeInternal(ENTITYID, value);
  }
  
  /**
   * Gets the attribute value for EXECUTION_ID using the alias name ExecutionId.
   * @return the EXECUTION_ID
   */
  public String getExecutionId()
  {
    return (String)getAttributeInternal(EXECUTIONID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for EXECUTION_ID using the alias name ExecutionId.
   * @param value value to set the EXECUTION_ID
   */
  public void setExecutionId(String value)
  {
    setAttributeInternal(EXECUTIONID, value);
  }
  
  /**
   * Gets the attribute value for STEP_ID using the alias name StepId.
   * @return the STEP_ID
   */
  public Number getStepId()
  {
    return (Number)getAttributeInternal(STEPID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for STEP_ID using the alias name StepId.
   * @param value value to set the STEP_ID
   */
  public void setStepId(Number value)
  {
    setAttributeInternal(STEPID, value);
  }
  
  /**
   * Gets the attribute value for JOB_NAME using the alias name JobName.
   * @return the JOB_NAME
   */
  public String getJobName()
  {
    return (String)getAttributeInternal(JOBNAME);
  }
  
  /**
   * Sets <code>value</code> as attribute value for JOB_NAME using the alias name JobName.
   * @param value value to set the JOB_NAME
   */
  public void setJobName(String value)
  {
    setAttributeInternal(JOBNAME, value);
  }
  
  /**
   * Gets the attribute value for STEP_NAME using the alias name StepName.
   * @return the STEP_NAME
   */
  public String getStepName()
  {
    return (String)getAttributeInternal(STEPNAME);
  }
  
  /**
   * Sets <code>value</code> as attribute value for STEP_NAME using the alias name StepName.
   * @param value value to set the STEP_NAME
   */
  public void setStepName(String value)
  {
    setAttributeInternal(STEPNAME, value);
  }
  
  /**
   * Gets the attribute value for STEP_TYPE using the alias name StepType.
   * @return the STEP_TYPE
   */
  public Number getStepType()
  {
    return (Number)getAttributeInternal(STEPTYPE);
  }
  
  /**
   * Sets <code>value</code> as attribute value for STEP_TYPE using the alias name StepType.
   * @param value value to set the STEP_TYPE
   */
  public void setStepType(Number value)
  {
    setAttributeInternal(STEPTYPE, value);
  }
  
  /**
   * Gets the attribute value for STEP_STATUS using the alias name StepStatus.
   * @return the STEP_STATUS
   */
  public Number getStepStatus()
  {
    return (Number)getAttributeInternal(STEPSTATUS);
  }
  
  /**
   * Sets <code>value</code> as attribute value for STEP_STATUS using the alias name StepStatus.
   * @param value value to set the STEP_STATUS
   */
  public void setStepStatus(Number value)
  {
    setAttributeInternal(STEPSTATUS, value);
  }
  
  /**
   * Gets the attribute value for START_TIME using the alias name StartTime.
   * @return the START_TIME
   */
  public Date getStartTime()
  {
    return (Date)getAttributeInternal(STARTTIME);
  }
  
  /**
   * Sets <code>value</code> as attribute value for START_TIME using the alias name StartTime.
   * @param value value to set the START_TIME
   */
  public void setStartTime(Date value)
  {
    setAttributeInternal(STARTTIME, value);
  }
  
  /**
   * Gets the attribute value for END_TIME using the alias name EndTime.
   * @return the END_TIME
   */
  public Date getEndTime()
  {
    return (Date)getAttributeInternal(ENDTIME);
  }
  
  /**
   * Sets <code>value</code> as attribute value for END_TIME using the alias name EndTime.
   * @param value value to set the END_TIME
   */
  public void setEndTime(Date value)
  {
    setAttributeInternal(ENDTIME, value);
  }
  
  /**
   * Gets the attribute value for STEP_NAME_NLSID using the alias name StepNameNlsid.
   * @return the STEP_NAME_NLSID
   */
  public String getStepNameNlsid()
  {
    return (String)getAttributeInternal(STEPNAMENLSID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for STEP_NAME_NLSID using the alias name StepNameNlsid.
   * @param value value to set the STEP_NAME_NLSID
   */
  public void setStepNameNlsid(String value)
  {
    setAttributeInternal(STEPNAMENLSID, value);
  }
  
  /**
   * Gets the attribute value for NLS_BUNDLE using the alias name NlsBundle.
   * @return the NLS_BUNDLE
   */
  public String getNlsBundle()
  {
    return (String)getAttributeInternal(NLSBUNDLE);
  }
  
  /**
   * Sets <code>value</code> as attribute value for NLS_BUNDLE using the alias name NlsBundle.
   * @param value value to set the NLS_BUNDLE
   */
  public void setNlsBundle(String value)
  {
    setAttributeInternal(NLSBUNDLE, value);
  }
  
  /**
   * Gets the attribute value for TARGET_NAME using the alias name TargetName.
   * @return the TARGET_NAME
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }
  
  /**
   * Sets <code>value</code> as attribute value for TARGET_NAME using the alias name TargetName.
   * @param value value to set the TARGET_NAME
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }
  
  /**
   * Gets the attribute value for TARGET_TYPE using the alias name TargetType.
   * @return the TARGET_TYPE
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }
  
  /**
   * Sets <code>value</code> as attribute value for TARGET_TYPE using the alias name TargetType.
   * @param value value to set the TARGET_TYPE
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }
  
  /**
   * Gets the attribute value for TIMEZONE_REGION using the alias name TimezoneRegion.
   * @return the TIMEZONE_REGION
   */
  public String getTimezoneRegion()
  {
    return (String)getAttributeInternal(TIMEZONEREGION);
  }
  
  /**
   * Sets <code>value</code> as attribute value for TIMEZONE_REGION using the alias name TimezoneRegion.
   * @param value value to set the TIMEZONE_REGION
   */
  public void setTimezoneRegion(String value)
  {
    setAttributeInternal(TIMEZONEREGION, value);
  }
  
  /**
   * Gets the step status as a label localized for the client locale.
   * @return the STEP_STATUS_LABEL
   */
  public String getStepStatusLabel()
  {
    // getStepStatus() is unboxed without a null check, so a row with no step status throws here
    // instead of returning a label.
    return JobEngineConstants.getNLSStatus(NLSUtil.getClientLocale(), getStepStatus().intValue());
  }
  
  /**
   * Sets <code>value</code> as attribute value for STEP_STATUS_LABEL using the alias name StepStatusLabel.
   * @param value value to set the STEP_STATUS_LABEL
   */
  public void setStepStatusLabel(String value)
  {
    setAttributeInternal(STEPSTATUSLABEL, value);
  }
  
  /**
   * Gets the start time formatted for the client.
   * @return the START_TIME_VALUE_LOCAL
   */
  public String getStartTimeValueLocal()
  {
    
    // Reads StartTime through its getter, so the text follows the current attribute value and
    // ignores anything stored through setStartTimeValueLocal.
    String startTimestampValueLocal = getTimeValueLocal(getStartTime());
    return startTimestampValueLocal;
  }
  
  /**
   * Sets <code>value</code> as attribute value for START_TIME_VALUE_LOCAL using the alias name StartTimeValueLocal.
   * @param value value to set the START_TIME_VALUE_LOCAL
   */
  public void setStartTimeValueLocal(String value)
  {
    setAttributeInternal(STARTTIMEVALUELOCAL, value);
  }
  
  /**
   * Gets the end time formatted for the client.
   * @return the END_TIME_VALUE_LOCAL
   */
  public String getEndTimeValueLocal()
  {
    // Formatted the same way as the start time; a null EndTime gives an empty string, not null.
    String endTimestampValueLocal = getTimeValueLocal(getEndTime());
    return endTimestampValueLocal;
  }
  
  /**
   * Sets <code>value</code> as attribute value for END_TIME_VALUE_LOCAL using the alias name EndTimeValueLocal.
   * @param value value to set the END_TIME_VALUE_LOCAL
   */
  public void setEndTimeValueLocal(String value)
  {
    setAttributeInternal(ENDTIMEVALUELOCAL, value);
  }
  
  /**
   * Gets the step name from the NLS bundle when an NLS id is set, otherwise the plain step name.
   * @return the STEP_NAME_NLS
   */
  public String getStepNameNls()
  {
    String stepNameNls;
    // A bundle lookup happens only when an NLS id is present; otherwise the raw StepName is
    // returned unchanged, and it may be null.
    if(getStepNameNlsid()!=null)
    {
   
    // NlsBundle is passed as it stands, so the id is looked up in whatever bundle the row names,
    // even when that value is null.
    stepNameNls= DbDbreplayModelMsgUtil.getString(getNlsBundle() , getStepNameNlsid());
    }else{
      stepNameNls=getStepName();
      }
    
    return stepNameNls;
  }
  
  /**
   * Sets <code>value</code> as attribute value for STEP_NAME_NLS using the alias name StepNameNls.
   * @param value value to set the STEP_NAME_NLS
   */
  public void setStepNameNls(String value)
  {
    setAttributeInternal(STEPNAMENLS, value);
  }
  
  /**
   * getAttrInvokeAccessor: generated method. do not modify
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes from firstIndex up to count() - 1 go to the enum's get(); any other index is passed
    // on to the superclass accessor.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index into an array position; with firstIndex
      // at 0 the two are the same.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }
  
  /**
   * setAttrInvokeAccessor: generated method. do not modify
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Setting uses the same range check as getting, so each attribute in the enum is written
    // through its typed setter and its cast.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The put() cast throws ClassCastException when value does not match the attribute's
      // declared type.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
  
  /**
   * Formats a time value for the client, in the row's time zone region when one is set.
   * @param timeValue Date
   * @return localisedTimestampValue String
   */
  private String getTimeValueLocal(Date timeValue)
  {
    // Starts as the empty string so that a null input returns "" instead of null to the UI.
    String localisedTimestampValue = "";
    if (timeValue == null)
    {
      return localisedTimestampValue;
    }
    // A time zone region is only used when the row has one; without it, or when conversion fails,
    // the client's default formatting below is used.
    if (getTimezoneRegion() != null)
    {
      // Treats the stored value as UTC and converts it to the default time zone before formatting
      // it in the row's region.
      java.util.Date timeValueOms = NLSUtil.getConvertedTimestamp(timeValue.getValue(), "UTC", NLSUtil.getDefaultTimeZone());
      // A null result from conversion falls through to plain client-locale formatting and does not
      // cause an error.
      if (timeValueOms != null)
      {
        localisedTimestampValue = JobUtil.getFormattedReposDate(new Timestamp(timeValueOms.getTime()),
            getTimezoneRegion(), NLSUtil.getClientLocale());
        return localisedTimestampValue;
      }
    }
    // The fallback formats the raw stored value in the client locale, with no time zone
    // conversion.
    localisedTimestampValue = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), timeValue.getValue());
    
    return localisedTimestampValue;
  }
  
}
