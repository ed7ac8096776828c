package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.TimestampTZ;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the update activities view. Each attribute is reached through the index held in the
 * matching constant, which is the ordinal of the same-named AttributesEnum constant.
 */
public class UpdateActivitiesVORowImpl extends EMViewRowImpl {

  /**
   * These indexes come from enum ordinals, so reordering, inserting or removing an AttributesEnum
   * constant shifts every later index and must match the attribute order the view definition uses.
   */
  public static final int JOBNAME = AttributesEnum.JobName.index();
  /**
   * Targets is the only Number attribute here; the cast in getTargets fails if the stored value is
   * of another type.
   */
  public static final int TARGETS = AttributesEnum.Targets.index();
  public static final int AGENTS = AttributesEnum.Agents.index();
  public static final int STARTTIME = AttributesEnum.StartTime.index();
  public static final int ENDTIME = AttributesEnum.EndTime.index();
  public static final int STARTTIMESTRING = AttributesEnum.StartTimeString.index();
  public static final int ENDTIMESTRING = AttributesEnum.EndTimeString.index();
  public static final int STATUS = AttributesEnum.Status.index();
  /**
   * BatchSize and SuccessRate are held as String, not as numbers, so callers get back whatever
   * text the query produced.
   */
  public static final int BATCHSIZE = AttributesEnum.BatchSize.index();
  public static final int SUCCESSRATE = AttributesEnum.SuccessRate.index();
  public static final int GOLDIMAGENAME = AttributesEnum.GoldImageName.index();

  /**
   * This is the default constructor (do not remove).
   */
  public UpdateActivitiesVORowImpl() {
  }

  /**
   * Gets the attribute value for JobName using the alias name JobName.
   * 
   */
  public String getJobName() {
    return (String) getAttributeInternal(JOBNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for JobName using the alias name JobName.
   * 
   */
  public void setJobName(String value) {
    setAttributeInternal(JOBNAME, value);
  }

  /**
   * Gets the attribute value for Targets using the alias name Targets.
   * 
   */
  public Number getTargets() {
    return (Number) getAttributeInternal(TARGETS);
  }

  /**
   * Sets <code>value</code> as attribute value for Targets using the alias name Targets.
   * 
   */
  public void setTargets(Number value) {
    setAttributeInternal(TARGETS, value);
  }

  /**
   * Gets the attribute value for Agents using the alias name Agents.
   * 
   */
  public String getAgents() {
    return (String) getAttributeInternal(AGENTS);
  }

  /**
   * Sets <code>value</code> as attribute value for Agents using the alias name Agents.
   * 
   */
  public void setAgents(String value) {
    setAttributeInternal(AGENTS, value);
  }

  /**
   * Gets the attribute value for StartTime using the alias name StartTime.
   * 
   */
  public TimestampTZ getStartTime() {
    return (TimestampTZ) getAttributeInternal(STARTTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for StartTime using the alias name StartTime.
   * 
   */
  public void setStartTime(TimestampTZ value) {
    setAttributeInternal(STARTTIME, value);
  }

  /**
   * Gets the attribute value for EndTime using the alias name EndTime.
   * 
   */
  public TimestampTZ getEndTime() {
    return (TimestampTZ) getAttributeInternal(ENDTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for EndTime using the alias name EndTime.
   * 
   */
  public void setEndTime(TimestampTZ value) {
    setAttributeInternal(ENDTIME, value);
  }

  /**
   * Gets the attribute value for StartTimeString using the alias name StartTimeString.
   * 
   */
  public String getStartTimeString() {
    return (String) getAttributeInternal(STARTTIMESTRING);
  }

  /**
   * Sets <code>value</code> as attribute value for StartTimeString using the alias name
   * StartTimeString.
   * 
   */
  public void setStartTimeString(String value) {
    setAttributeInternal(STARTTIMESTRING, value);
  }

  /**
   * Gets the attribute value for EndTimeString using the alias name EndTimeString.
   * 
   */
  public String getEndTimeString() {
    return (String) getAttributeInternal(ENDTIMESTRING);
  }

  /**
   * Sets <code>value</code> as attribute value for EndTimeString using the alias name EndTimeString.
   * 
   */
  public void setEndTimeString(String value) {
    setAttributeInternal(ENDTIMESTRING, value);
  }

  /**
   * Gets the attribute value for Status using the alias name Status.
   * 
   */
  public String getStatus() {
    return (String) getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for Status using the alias name Status.
   * 
   */
  public void setStatus(String value) {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for BatchSize using the alias name BatchSize.
   * 
   */
  public String getBatchSize() {
    return (String) getAttributeInternal(BATCHSIZE);
  }

  /**
   * Sets <code>value</code> as attribute value for BatchSize using the alias name BatchSize.
   * 
   */
  public void setBatchSize(String value) {
    setAttributeInternal(BATCHSIZE, value);
  }

  /**
   * Gets the attribute value for SuccessRate using the alias name SuccessRate.
   * 
   */
  public String getSuccessRate() {
    return (String) getAttributeInternal(SUCCESSRATE);
  }

  /**
   * Sets <code>value</code> as attribute value for SuccessRate using the alias name SuccessRate.
   * 
   */
  public void setSuccessRate(String value) {
    setAttributeInternal(SUCCESSRATE, value);
  }

  /**
   * Gets the attribute value for GoldImageName using the alias name GoldImageName.
   * 
   */
  public String getGoldImageName() {
    return (String) getAttributeInternal(GOLDIMAGENAME);
  }

  /**
   * Sets <code>value</code> as attribute value for GoldImageName using the alias name GoldImageName.
   * 
   */
  public void setGoldImageName(String value) {
    setAttributeInternal(GOLDIMAGENAME, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. This method must be updated in case of entity attributes
   * changes
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes from firstIndex up to but not including count belong to this row's own attributes
    // and are dispatched through the enum; any other index goes to the superclass. With firstIndex
    // 0 and eleven constants, index 10 maps to GoldImageName and index 11 goes to super.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position; with firstIndex 0
      // the two are equal.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. This method must be updated in case of entity attributes
   * changes
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
    throws Exception {
    // Same range check as the getter, so reads and writes for a given index always go the same
    // way.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The enum's put casts value to the attribute's declared type, so a value of the wrong type
      // raises ClassCastException here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    } else {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }


  /**
   * Maps each attribute index to its typed getter and setter. The constant order defines the index
   * order used by the constants above.
   */
  public enum AttributesEnum {
    JobName {
        public Object get(UpdateActivitiesVORowImpl obj) {
          return obj.getJobName();
        }

        public void put(UpdateActivitiesVORowImpl obj, Object value) {
          obj.setJobName((String) value);
        }
      }
    ,
    Targets {
        public Object get(UpdateActivitiesVORowImpl obj) {
          return obj.getTargets();
        }

        public void put(UpdateActivitiesVORowImpl obj, Object value) {
          obj.setTargets((Number) value);
        }
      }
    ,
    Agents {
        public Object get(UpdateActivitiesVORowImpl obj) {
          return obj.getAgents();
        }

        public void put(UpdateActivitiesVORowImpl obj, Object value) {
          obj.setAgents((String) value);
        }
      }
    ,
    StartTime {
        public Object get(UpdateActivitiesVORowImpl obj) {
          return obj.getStartTime();
        }

        public void put(UpdateActivitiesVORowImpl obj, Object value) {
          obj.setStartTime((TimestampTZ) value);
        }
      }
    ,
    EndTime {
        public Object get(UpdateActivitiesVORowImpl obj) {
          return obj.getEndTime();
        }

        public void put(UpdateActivitiesVORowImpl obj, Object value) {
          obj.setEndTime((TimestampTZ) value);
        }
      }
    ,
    StartTimeString {
        public Object get(UpdateActivitiesVORowImpl obj) {
          return obj.getStartTimeString();
        }

        public void put(UpdateActivitiesVORowImpl obj, Object value) {
          obj.setStartTimeString((String) value);
        }
      }
    ,
    EndTimeString {
        public Object get(UpdateActivitiesVORowImpl obj) {
          return obj.getEndTimeString();
        }

        public void put(UpdateActivitiesVORowImpl obj, Object value) {
          obj.setEndTimeString((String) value);
        }
      }
    ,
    Status {
        public Object get(UpdateActivitiesVORowImpl obj) {
          return obj.getStatus();
        }

        public void put(UpdateActivitiesVORowImpl obj, Object value) {
          obj.setStatus((String) value);
        }
      }
    ,
    BatchSize {
        public Object get(UpdateActivitiesVORowImpl obj) {
          return obj.getBatchSize();
        }

        public void put(UpdateActivitiesVORowImpl obj, Object value) {
          obj.setBatchSize((String) value);
        }
      }
    ,
    SuccessRate {
        public Object get(UpdateActivitiesVORowImpl obj) {
          return obj.getSuccessRate();
        }

        public void put(UpdateActivitiesVORowImpl obj, Object value) {
          obj.setSuccessRate((String) value);
        }
      }
    ,
    GoldImageName {
        public Object get(UpdateActivitiesVORowImpl obj) {
          return obj.getGoldImageName();
        }

        public void put(UpdateActivitiesVORowImpl obj, Object value) {
          obj.setGoldImageName((String) value);
        }
      }
    ;
    /**
     * Cached copy of values(), built lazily on first use so each lookup does not clone a new
     * array. The check-then-set is unsynchronized, but any racing thread only builds an equal
     * array.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(UpdateActivitiesVORowImpl object);

    public abstract void put(UpdateActivitiesVORowImpl object, Object value);

    /**
     * Index of this attribute: firstIndex plus ordinal, for example StartTime is 0 + 3 = 3.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last valid index: with firstIndex 0 and eleven constants this is 11.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}
