package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the executions in one job run; each attribute lives in a slot numbered by the
 * position of its constant in AttributesEnum.
 */
public class ExecutionsInARunVORowImpl extends EMViewRowImpl
{
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    /**
     * The order of these constants fixes the attribute slots: TargetName is 0, Status 1, up to
     * RunSummary at 8, so reordering or inserting shifts every index below.
     */
    TargetName {
      public Object get(ExecutionsInARunVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(ExecutionsInARunVORowImpl obj, Object value)
      {
        obj.setTargetName((String)value);
      }
    }
    ,
    Status {
      public Object get(ExecutionsInARunVORowImpl obj)
      {
        return obj.getStatus();
      }

      public void put(ExecutionsInARunVORowImpl obj, Object value)
      {
        obj.setStatus((BigDecimal)value);
      }
    }
    ,
    CountStepsCompleted {
      public Object get(ExecutionsInARunVORowImpl obj)
      {
        return obj.getCountStepsCompleted();
      }

      public void put(ExecutionsInARunVORowImpl obj, Object value)
      {
        obj.setCountStepsCompleted((BigDecimal)value);
      }
    }
    ,
    CountTotalSteps {
      public Object get(ExecutionsInARunVORowImpl obj)
      {
        return obj.getCountTotalSteps();
      }

      public void put(ExecutionsInARunVORowImpl obj, Object value)
      {
        obj.setCountTotalSteps((BigDecimal)value);
      }
    }
    ,
    ExecutionId {
      public Object get(ExecutionsInARunVORowImpl obj)
      {
        return obj.getExecutionId();
      }

      public void put(ExecutionsInARunVORowImpl obj, Object value)
      {
        obj.setExecutionId((String)value);
      }
    }
    ,
    JobId {
      public Object get(ExecutionsInARunVORowImpl obj)
      {
        return obj.getJobId();
      }

      public void put(ExecutionsInARunVORowImpl obj, Object value)
      {
        obj.setJobId((String)value);
      }
    }
    ,
    JobTypeId {
      public Object get(ExecutionsInARunVORowImpl obj)
      {
        return obj.getJobTypeId();
      }

      public void put(ExecutionsInARunVORowImpl obj, Object value)
      {
        obj.setJobTypeId((String)value);
      }
    }
    ,
    JobRunId {
      public Object get(ExecutionsInARunVORowImpl obj)
      {
        return obj.getJobRunId();
      }

      public void put(ExecutionsInARunVORowImpl obj, Object value)
      {
        obj.setJobRunId((String)value);
      }
    }
    ,
    RunSummary {
      public Object get(ExecutionsInARunVORowImpl obj)
      {
        return obj.getRunSummary();
      }

      public void put(ExecutionsInARunVORowImpl obj, Object value)
      {
        // RunSummary has no public setter, so the value is written straight into its slot; the get
        // and put paths stay symmetric with the other attributes.
        obj.setAttributeInternal(index(), value);
      }
    }
    ;
    /**
     * Cached copy of values(), filled on first use so each lookup does not clone a new array; the
     * race on first fill only ever stores an equal array.
     */
    private static AttributesEnum[] vals = null;;
    /**
     * Offset of the first attribute in the row; with 0 the slot of each attribute equals its
     * ordinal.
     */
    private static int firstIndex = 0;

    public abstract Object get(ExecutionsInARunVORowImpl object);

    public abstract void put(ExecutionsInARunVORowImpl object, Object value);

    public int index()
    {
      // Slot number for this attribute, for example CountTotalSteps at ordinal 3 gives 0 + 3 = 3.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // One past the last slot handled here, 0 + 9 = 9; slots at or above it belong to the parent
      // class.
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
   * These constants are computed from the enum order, so they always match the slots used by the
   * accessors.
   */
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int COUNTSTEPSCOMPLETED = AttributesEnum.CountStepsCompleted.index();
  public static final int COUNTTOTALSTEPS = AttributesEnum.CountTotalSteps.index();
  public static final int EXECUTIONID = AttributesEnum.ExecutionId.index();
  public static final int JOBID = AttributesEnum.JobId.index();
  public static final int JOBTYPEID = AttributesEnum.JobTypeId.index();
  public static final int JOBRUNID = AttributesEnum.JobRunId.index();
  public static final int RUNSUMMARY = AttributesEnum.RunSummary.index();

  /**
   * This is the default constructor (do not remove)
   */
  public ExecutionsInARunVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute TargetName
   * @return the TargetName
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetName
   * @param value value to set the TargetName
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Status
   * @return the Status
   */
  public BigDecimal getStatus()
  {
    return (BigDecimal)getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Status
   * @param value value to set the Status
   */
  public void setStatus(BigDecimal value)
  {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CountStepsCompleted
   * @return the CountStepsCompleted
   */
  public BigDecimal getCountStepsCompleted()
  {
    return (BigDecimal)getAttributeInternal(COUNTSTEPSCOMPLETED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CountStepsCompleted
   * @param value value to set the CountStepsCompleted
   */
  public void setCountStepsCompleted(BigDecimal value)
  {
    setAttributeInternal(COUNTSTEPSCOMPLETED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CountTotalSteps
   * @return the CountTotalSteps
   */
  public BigDecimal getCountTotalSteps()
  {
    return (BigDecimal)getAttributeInternal(COUNTTOTALSTEPS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CountTotalSteps
   * @param value value to set the CountTotalSteps
   */
  public void setCountTotalSteps(BigDecimal value)
  {
    setAttributeInternal(COUNTTOTALSTEPS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ExecutionId
   * @return the ExecutionId
   */
  public String getExecutionId()
  {
    return (String)getAttributeInternal(EXECUTIONID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ExecutionId
   * @param value value to set the ExecutionId
   */
  public void setExecutionId(String value)
  {
    setAttributeInternal(EXECUTIONID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute JobId
   * @return the JobId
   */
  public String getJobId()
  {
    return (String)getAttributeInternal(JOBID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute JobId
   * @param value value to set the JobId
   */
  public void setJobId(String value)
  {
    setAttributeInternal(JOBID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute JobTypeId
   * @return the JobTypeId
   */
  public String getJobTypeId()
  {
    return (String)getAttributeInternal(JOBTYPEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute JobTypeId
   * @param value value to set the JobTypeId
   */
  public void setJobTypeId(String value)
  {
    setAttributeInternal(JOBTYPEID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute JobRunId
   * @return the JobRunId
   */
  public String getJobRunId()
  {
    return (String)getAttributeInternal(JOBRUNID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute JobRunId
   * @param value value to set the JobRunId
   */
  public void setJobRunId(String value)
  {
    setAttributeInternal(JOBRUNID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RunSummary
   * @return the RunSummary
   */
  public RowIterator getRunSummary()
  {
    return (RowIterator)getAttributeInternal(RUNSUMMARY);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Only slots 0 through 8 map to an enum constant; any other index goes to the parent class, so
    // no array bound is crossed.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the slot number back into the array position of its enum
      // constant.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Same range check as the getter, so writes outside 0 through 8 are passed to the parent
    // class.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
