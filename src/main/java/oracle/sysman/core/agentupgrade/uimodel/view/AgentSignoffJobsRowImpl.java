package oracle.sysman.core.agentupgrade.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row type for sign-off jobs; here Targets is BigDecimal and both time attributes are strings.
 */
public class AgentSignoffJobsRowImpl extends EMViewRowImpl {
  /**
   * Indexes follow enum order from 0: JobName 0 up to JobStatus1 8.
   */
  public static final int JOBNAME = AttributesEnum.JobName.index();
  public static final int TARGETS = AttributesEnum.Targets.index();
  public static final int AGENTS = AttributesEnum.Agents.index();
  public static final int STARTTIME = AttributesEnum.StartTime.index();
  public static final int ENDTIME = AttributesEnum.EndTime.index();
  public static final int STARTTIMESTRING = AttributesEnum.StartTimeString.index();
  public static final int ENDTIMESTRING = AttributesEnum.EndTimeString.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int JOBSTATUS1 = AttributesEnum.JobStatus1.index();

  /**This is the default constructor (do not remove)
   */
  public AgentSignoffJobsRowImpl() {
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
  public BigDecimal getTargets() {
    // Cast requires the attribute to hold a BigDecimal, unlike the Number used for Targets in the
    // upgrade jobs row.
    return (BigDecimal)getAttributeInternal(TARGETS);
  }

  /**Sets <code>value</code> as attribute value for Targets using the alias name Targets
   * @param value value to set the Targets
   */
  public void setTargets(BigDecimal value) {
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
  public String getStartTime() {
    // StartTime is typed String in this row, so callers get text rather than a timestamp.
    return (String)getAttributeInternal(STARTTIME);
  }

  /**Sets <code>value</code> as attribute value for StartTime using the alias name StartTime
   * @param value value to set the StartTime
   */
  public void setStartTime(String value) {
    setAttributeInternal(STARTTIME, value);
  }

  /**Gets the attribute value for EndTime using the alias name EndTime
   * @return the EndTime
   */
  public String getEndTime() {
    return (String)getAttributeInternal(ENDTIME);
  }

  /**Sets <code>value</code> as attribute value for EndTime using the alias name EndTime
   * @param value value to set the EndTime
   */
  public void setEndTime(String value) {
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

  /**Gets the view accessor <code>RowSet</code> JobStatus1.
   */
  public RowSet getJobStatus1() {
    // JobStatus1 is a view accessor row set and has no typed setter.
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
      // Indexes 0 through 8 map to the nine enum constants; any other index goes to the
      // superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          // Index minus firstIndex gives the array slot; for example, index 7 gives Status.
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
      // Writes use the same 0 to 8 range; others fall through to the superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Constant order must match the view attribute order, since each index is firstIndex plus
   * ordinal.
   */
  public enum AttributesEnum {
      JobName {
          public Object get(AgentSignoffJobsRowImpl obj) {
              return obj.getJobName();
          }

          public void put(AgentSignoffJobsRowImpl obj, Object value) {
              obj.setJobName((String)value);
          }
      }
,
      Targets {
          public Object get(AgentSignoffJobsRowImpl obj) {
              return obj.getTargets();
          }

          public void put(AgentSignoffJobsRowImpl obj, Object value) {
              obj.setTargets((BigDecimal)value);
          }
      }
,
      Agents {
          public Object get(AgentSignoffJobsRowImpl obj) {
              return obj.getAgents();
          }

          public void put(AgentSignoffJobsRowImpl obj, Object value) {
              obj.setAgents((String)value);
          }
      }
,
      StartTime {
          public Object get(AgentSignoffJobsRowImpl obj) {
              return obj.getStartTime();
          }

          public void put(AgentSignoffJobsRowImpl obj, Object value) {
              obj.setStartTime((String)value);
          }
      }
,
      EndTime {
          public Object get(AgentSignoffJobsRowImpl obj) {
              return obj.getEndTime();
          }

          public void put(AgentSignoffJobsRowImpl obj, Object value) {
              obj.setEndTime((String)value);
          }
      }
,
      StartTimeString {
          public Object get(AgentSignoffJobsRowImpl obj) {
              return obj.getStartTimeString();
          }

          public void put(AgentSignoffJobsRowImpl obj, Object value) {
              obj.setStartTimeString((String)value);
          }
      }
,
      EndTimeString {
          public Object get(AgentSignoffJobsRowImpl obj) {
              return obj.getEndTimeString();
          }

          public void put(AgentSignoffJobsRowImpl obj, Object value) {
              obj.setEndTimeString((String)value);
          }
      }
,
      Status {
          public Object get(AgentSignoffJobsRowImpl obj) {
              return obj.getStatus();
          }

          public void put(AgentSignoffJobsRowImpl obj, Object value) {
              obj.setStatus((String)value);
          }
      }
,
      JobStatus1 {
          public Object get(AgentSignoffJobsRowImpl obj) {
              return obj.getJobStatus1();
          }

          public void put(AgentSignoffJobsRowImpl obj, Object value) {
              // With no typed setter for the accessor, the value is written straight by its index.
              obj.setAttributeInternal(AttributesEnum.JobStatus1.index(), value);
          }
      }
;
      /**
       * Cached values() array, filled on the first call to staticValues.
       */
      private static AttributesEnum[] vals = null;;
      private static int firstIndex = 0;

      public abstract Object get(AgentSignoffJobsRowImpl object);
      public abstract void put(AgentSignoffJobsRowImpl object, Object value);

      public int index() {
          // For example, JobStatus1 has ordinal 8, so its index is 0 + 8 = 8.
          return AttributesEnum.firstIndex() + ordinal();
      }

      public static int firstIndex() {
          return firstIndex;
      }

      public static int count() {
          // With nine constants and firstIndex 0, count is 9 and valid indexes are 0 to 8.
          return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }

      public static AttributesEnum[] staticValues() {
          // The first caller fills the cache; a repeated fill stores an equal array.
          if (vals == null) {
              vals = AttributesEnum.values();
          }
          return vals;
      }
  }
}
