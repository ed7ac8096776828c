package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the activities view. Each attribute index is the ordinal of the same-named AttributesEnum
 * constant.
 */
public class activitiesVORowImpl extends EMViewRowImpl {

  /**
   * Reordering the AttributesEnum constants shifts these indexes, so the order must stay in step
   * with the view's attribute order.
   */
  public static final int JOBNAME = AttributesEnum.JobName.index();
  public static final int ACTIVITY = AttributesEnum.Activity.index();
  public static final int OVERALLSTATUS = AttributesEnum.OverallStatus.index();
  public static final int USERNAME = AttributesEnum.UserName.index();
  /**
   * StartTime and EndTime are plain Timestamp here, unlike the TimestampTZ used by the update
   * activities row.
   */
  public static final int STARTTIME = AttributesEnum.StartTime.index();
  public static final int ENDTIME = AttributesEnum.EndTime.index();

  /**
   * This is the default constructor (do not remove).
   */
  public activitiesVORowImpl() {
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
   * Gets the attribute value for Activity using the alias name Activity.
   * 
   */
  public String getActivity() {
    return (String) getAttributeInternal(ACTIVITY);
  }

  /**
   * Sets <code>value</code> as attribute value for Activity using the alias name Activity.
   * 
   */
  public void setActivity(String value) {
    setAttributeInternal(ACTIVITY, value);
  }

  /**
   * Gets the attribute value for OverallStatus using the alias name OverallStatus.
   * 
   */
  public String getOverallStatus() {
    return (String) getAttributeInternal(OVERALLSTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for OverallStatus using the alias name OverallStatus.
   * 
   */
  public void setOverallStatus(String value) {
    setAttributeInternal(OVERALLSTATUS, value);
  }

  /**
   * Gets the attribute value for UserName using the alias name UserName.
   * 
   */
  public String getUserName() {
    return (String) getAttributeInternal(USERNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for UserName using the alias name UserName.
   * 
   */
  public void setUserName(String value) {
    setAttributeInternal(USERNAME, value);
  }

  /**
   * Gets the attribute value for StartTime using the alias name StartTime.
   * 
   */
  public Timestamp getStartTime() {
    return (Timestamp) getAttributeInternal(STARTTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for StartTime using the alias name StartTime.
   * 
   */
  public void setStartTime(Timestamp value) {
    setAttributeInternal(STARTTIME, value);
  }

  /**
   * Gets the attribute value for EndTime using the alias name EndTime.
   * 
   */
  public Timestamp getEndTime() {
    return (Timestamp) getAttributeInternal(ENDTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for EndTime using the alias name EndTime.
   * 
   */
  public void setEndTime(Timestamp value) {
    setAttributeInternal(ENDTIME, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. This method must be updated in case of entity attributes
   * changes
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 5 go through the enum and any other index goes to the superclass. For example,
    // 5 maps to EndTime and 6 goes to super.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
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
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // put casts value to the attribute's type, so a value of the wrong type throws
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    } else {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }


  /**
   * Maps each attribute index to its typed getter and setter; the constant order defines the index
   * order.
   */
  public enum AttributesEnum {
    JobName {
        public Object get(activitiesVORowImpl obj) {
          return obj.getJobName();
        }

        public void put(activitiesVORowImpl obj, Object value) {
          obj.setJobName((String) value);
        }
      }
    ,
    Activity {
        public Object get(activitiesVORowImpl obj) {
          return obj.getActivity();
        }

        public void put(activitiesVORowImpl obj, Object value) {
          obj.setActivity((String) value);
        }
      }
    ,
    OverallStatus {
        public Object get(activitiesVORowImpl obj) {
          return obj.getOverallStatus();
        }

        public void put(activitiesVORowImpl obj, Object value) {
          obj.setOverallStatus((String) value);
        }
      }
    ,
    UserName {
        public Object get(activitiesVORowImpl obj) {
          return obj.getUserName();
        }

        public void put(activitiesVORowImpl obj, Object value) {
          obj.setUserName((String) value);
        }
      }
    ,
    StartTime {
        public Object get(activitiesVORowImpl obj) {
          return obj.getStartTime();
        }

        public void put(activitiesVORowImpl obj, Object value) {
          obj.setStartTime((Timestamp) value);
        }
      }
    ,
    EndTime {
        public Object get(activitiesVORowImpl obj) {
          return obj.getEndTime();
        }

        public void put(activitiesVORowImpl obj, Object value) {
          obj.setEndTime((Timestamp) value);
        }
      }
    ;
    /**
     * Lazily cached copy of values(), so each lookup does not allocate a new array.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(activitiesVORowImpl object);

    public abstract void put(activitiesVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last valid index: 0 + 6 = 6.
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
