package oracle.sysman.core.agentupgrade.uimodel.view;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.TimestampTZ;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row type for agent upgrade jobs; Targets is the framework Number and both times are TimestampTZ.
 */
public class AgentUpgradeJobsRowImpl extends EMViewRowImpl {
  /**
   * Indexes follow enum order from 0: JobName 0 up to JobStatus1 9.
   */
  public static final int JOBNAME = AttributesEnum.JobName.index();
  public static final int TARGETS = AttributesEnum.Targets.index();
  public static final int AGENTS = AttributesEnum.Agents.index();
  public static final int STARTTIME = AttributesEnum.StartTime.index();
  public static final int ENDTIME = AttributesEnum.EndTime.index();
  public static final int STARTTIMESTRING = AttributesEnum.StartTimeString.index();
  public static final int ENDTIMESTRING = AttributesEnum.EndTimeString.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int AGENTUPGRADEJOBS1 = AttributesEnum.AgentUpgradeJobs1.index();
  public static final int JOBSTATUS1 = AttributesEnum.JobStatus1.index();

  /**This is the default constructor (do not remove)
   */
  public AgentUpgradeJobsRowImpl() {
  }

  /**Gets the attribute value for JobName using the alias name JobName
   * @return the JobName
   */
  public String getJobName() {
    return (String)getAttributeInternal(JOBNAME);
  }

  /**Sets <code>value</code> as attribute value for JobName using the alias name JobName
   * @param value value to set the JobName
   */
  public void setJobName(String value) {
    setAttributeInternal(JOBNAME, value);
  }

  /**Gets the attribute value for Targets using the alias name Targets
   * @return the Targets
   */
  public Number getTargets() {
    // Cast requires the framework Number type, not the BigDecimal used by the sign-off row.
    return (Number)getAttributeInternal(TARGETS);
  }

  /**Sets <code>value</code> as attribute value for Targets using the alias name Targets
   * @param value value to set the Targets
   */
  public void setTargets(Number value) {
    setAttributeInternal(TARGETS, value);
  }

  /**Gets the attribute value for Agents using the alias name Agents
   * @return the Agents
   */
  public String getAgents() {
    return (String)getAttributeInternal(AGENTS);
  }

  /**Sets <code>value</code> as attribute value for Agents using the alias name Agents
   * @param value value to set the Agents
   */
  public void setAgents(String value) {
    setAttributeInternal(AGENTS, value);
  }

  /**Gets the attribute value for StartTime using the alias name StartTime
   * @return the StartTime
   */
  public TimestampTZ getStartTime() {
    // StartTime is a timezone-aware timestamp here, while StartTimeString holds its text form.
    return (TimestampTZ)getAttributeInternal(STARTTIME);
  }

  /**Sets <code>value</code> as attribute value for StartTime using the alias name StartTime
   * @param value value to set the StartTime
   */
  public void setStartTime(TimestampTZ value) {
    setAttributeInternal(STARTTIME, value);
  }

  /**Gets the attribute value for EndTime using the alias name EndTime
   * @return the EndTime
   */
  public TimestampTZ getEndTime() {
    return (TimestampTZ)getAttributeInternal(ENDTIME);
  }

  /**Sets <code>value</code> as attribute value for EndTime using the alias name EndTime
   * @param value value to set the EndTime
   */
  public void setEndTime(TimestampTZ value) {
    setAttributeInternal(ENDTIME, value);
  }

  /**Gets the attribute value for StartTimeString using the alias name StartTimeString
   * @return the StartTimeString
   */
  public String getStartTimeString() {
    return (String)getAttributeInternal(STARTTIMESTRING);
  }

  /**Sets <code>value</code> as attribute value for StartTimeString using the alias name StartTimeString
   * @param value value to set the StartTimeString
   */
  public void setStartTimeString(String value) {
    setAttributeInternal(STARTTIMESTRING, value);
  }

  /**Gets the attribute value for EndTimeString using the alias name EndTimeString
   * @return the EndTimeString
   */
  public String getEndTimeString() {
    return (String)getAttributeInternal(ENDTIMESTRING);
  }

  /**Sets <code>value</code> as attribute value for EndTimeString using the alias name EndTimeString
   * @param value value to set the EndTimeString
   */
  public void setEndTimeString(String value) {
    setAttributeInternal(ENDTIMESTRING, value);
  }

  /**Gets the attribute value for Status using the alias name Status
   * @return the Status
   */
  public String getStatus() {
    return (String)getAttributeInternal(STATUS);
  }

  /**Sets <code>value</code> as attribute value for Status using the alias name Status
   * @param value value to set the Status
   */
  public void setStatus(String value) {
    setAttributeInternal(STATUS, value);
  }

  /**Gets the view accessor <code>RowSet</code> AgentUpgradeJobs1.
   */
  public RowSet getAgentUpgradeJobs1() {
    // Row set reached through the AgentUpgradeJobs1 view accessor; there is no typed setter.
    return (RowSet)getAttributeInternal(AGENTUPGRADEJOBS1);
  }

  /**Gets the view accessor <code>RowSet</code> JobStatus1.
   */
  public RowSet getJobStatus1() {
    return (RowSet)getAttributeInternal(JOBSTATUS1);
  }

  /**getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the AttributeDefImpl of the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
      // Indexes 0 through 9 map to the ten constants; any other index is handled by the
      // superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          // Index minus firstIndex selects the constant; for example, index 8 gives
          // AgentUpgradeJobs1.
          return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the AttributeDefImpl of the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
      // Same 0 to 9 range for writes, with other indexes passed to the superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Constant order must match the view attribute order, because each index is derived from
   * ordinal.
   */
  public enum AttributesEnum {
      JobName {
          public Object get(AgentUpgradeJobsRowImpl obj) {
              return obj.getJobName();
          }

          public void put(AgentUpgradeJobsRowImpl obj, Object value) {
              obj.setJobName((String)value);
          }
      }
,
      Targets {
          public Object get(AgentUpgradeJobsRowImpl obj) {
              return obj.getTargets();
          }

          public void put(AgentUpgradeJobsRowImpl obj, Object value) {
              obj.setTargets((Number)value);
          }
      }
,
      Agents {
          public Object get(AgentUpgradeJobsRowImpl obj) {
              return obj.getAgents();
          }

          public void put(AgentUpgradeJobsRowImpl obj, Object value) {
              obj.setAgents((String)value);
          }
      }
,
      StartTime {
          public Object get(AgentUpgradeJobsRowImpl obj) {
              return obj.getStartTime();
          }

          public void put(AgentUpgradeJobsRowImpl obj, Object value) {
              obj.setStartTime((TimestampTZ)value);
          }
      }
,
      EndTime {
          public Object get(AgentUpgradeJobsRowImpl obj) {
              return obj.getEndTime();
          }

          public void put(AgentUpgradeJobsRowImpl obj, Object value) {
              obj.setEndTime((TimestampTZ)value);
          }
      }
,
      StartTimeString {
          public Object get(AgentUpgradeJobsRowImpl obj) {
              return obj.getStartTimeString();
          }

          public void put(AgentUpgradeJobsRowImpl obj, Object value) {
              obj.setStartTimeString((String)value);
          }
      }
,
      EndTimeString {
          public Object get(AgentUpgradeJobsRowImpl obj) {
              return obj.getEndTimeString();
          }

          public void put(AgentUpgradeJobsRowImpl obj, Object value) {
              obj.setEndTimeString((String)value);
          }
      }
,
      Status {
          public Object get(AgentUpgradeJobsRowImpl obj) {
              return obj.getStatus();
          }

          public void put(AgentUpgradeJobsRowImpl obj, Object value) {
              obj.setStatus((String)value);
          }
      }
,
      AgentUpgradeJobs1 {
          public Object get(AgentUpgradeJobsRowImpl obj) {
              return obj.getAgentUpgradeJobs1();
          }

          public void put(AgentUpgradeJobsRowImpl obj, Object value) {
              // Accessor attributes have no typed setter, so the value is stored directly by
              // index.
              obj.setAttributeInternal(AttributesEnum.AgentUpgradeJobs1.index(), value);
          }
      }
,
      JobStatus1 {
          public Object get(AgentUpgradeJobsRowImpl obj) {
              return obj.getJobStatus1();
          }

          public void put(AgentUpgradeJobsRowImpl obj, Object value) {
              // Same direct write by index as AgentUpgradeJobs1.
              obj.setAttributeInternal(AttributesEnum.JobStatus1.index(), value);
          }
      }
;
      /**
       * Cached values() array, filled on the first call to staticValues.
       */
      private static AttributesEnum[] vals = null;;
      private static int firstIndex = 0;

      public abstract Object get(AgentUpgradeJobsRowImpl object);
      public abstract void put(AgentUpgradeJobsRowImpl object, Object value);

      public int index() {
          // For example, JobStatus1 has ordinal 9, so its index is 0 + 9 = 9.
          return AttributesEnum.firstIndex() + ordinal();
      }

      public static int firstIndex() {
          return firstIndex;
      }

      public static int count() {
          // Ten constants with firstIndex 0 give a count of 10, one past the last valid index.
          return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }

      public static AttributesEnum[] staticValues() {
          // The cache fills on first use; concurrent first calls each store an equal array.
          if (vals == null) {
              vals = AttributesEnum.values();
          }
          return vals;
      }
  }
}
