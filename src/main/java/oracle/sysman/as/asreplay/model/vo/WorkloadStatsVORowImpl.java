package oracle.sysman.as.asreplay.model.vo;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.as.asreplay.model.vo.common.WorkloadStatsVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for a read-only style view of workload statistics; every attribute is a BigDecimal read
 * through the attribute index table below.
 */
public class WorkloadStatsVORowImpl extends EMViewRowImpl implements WorkloadStatsVORow 
{
  /**
   * This enumeration defines the attribute indexes
   * in **the same order** as the attributes of this row.
   */
  public enum AttributesEnum {
    WorkloadId {
      @Override
      public Object get(WorkloadStatsVORowImpl obj) { return obj.getWorkloadId(); }
      @Override
      public void put(WorkloadStatsVORowImpl obj, Object value) { obj.setWorkloadId((BigDecimal)value); }
    },
    TimeStamp {
      @Override
      public Object get(WorkloadStatsVORowImpl obj) { return obj.getTimeStamp(); }
      @Override
      public void put(WorkloadStatsVORowImpl obj, Object value) { obj.setTimeStamp((BigDecimal)value); }
    },
    TotalRequests {
      @Override
      public Object get(WorkloadStatsVORowImpl obj) { return obj.getTotalRequests(); }
      @Override
      public void put(WorkloadStatsVORowImpl obj, Object value) { obj.setTotalRequests((BigDecimal)value); }
    },
    TotalReqTime {
      @Override
      public Object get(WorkloadStatsVORowImpl obj) { return obj.getTotalReqTime(); }
      @Override
      public void put(WorkloadStatsVORowImpl obj, Object value) { obj.setTotalReqTime((BigDecimal)value); }
    },
    TotalThinkTime {
      @Override
      public Object get(WorkloadStatsVORowImpl obj) { return obj.getTotalThinkTime(); }
      @Override
      public void put(WorkloadStatsVORowImpl obj, Object value) { obj.setTotalThinkTime((BigDecimal)value); }
    },
    TotalErrors {
      @Override
      public Object get(WorkloadStatsVORowImpl obj) { return obj.getTotalErrors(); }
      @Override
      public void put(WorkloadStatsVORowImpl obj, Object value) { obj.setTotalErrors((BigDecimal)value); }
    },
    TotalSessions {
      @Override
      public Object get(WorkloadStatsVORowImpl obj) { return obj.getTotalSessions(); }
      @Override
      public void put(WorkloadStatsVORowImpl obj, Object value) { obj.setTotalSessions((BigDecimal)value); }
    },
    TotalPageviews {
      @Override
      public Object get(WorkloadStatsVORowImpl obj) { return obj.getTotalPageviews(); }
      @Override
      public void put(WorkloadStatsVORowImpl obj, Object value) { obj.setTotalPageviews((BigDecimal)value); }
    };
    /**
     * Cached copy of values(), filled on first use so lookups by index do not clone the enum array
     * each time.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Always zero here, so an attribute's index equals its enum ordinal; WorkloadId is 0 and
     * TotalPageviews is 7.
     */
    private static int firstIndex = 0;
    public abstract Object get(WorkloadStatsVORowImpl object);
    public abstract void put(WorkloadStatsVORowImpl object, Object value);

    /**
     * Index used by getAttributeInternal and setAttributeInternal; reordering the constants
     * changes every index, so the order must match the attribute order of the view definition.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last index handled here: with firstIndex 0 and eight constants this is 8, so
     * valid indexes run from 0 to 7.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      // The check and the assignment are not synchronized; two threads may both call values(),
      // which only yields equal arrays, so the race is harmless to the result.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Resolved once at class load from the enum; the setters and getters below depend on these
   * staying in step with the enum order.
   */
  public static final int WORKLOADID = AttributesEnum.WorkloadId.index();
  public static final int TIMESTAMP = AttributesEnum.TimeStamp.index();
  public static final int TOTALREQUESTS = AttributesEnum.TotalRequests.index();
  public static final int TOTALREQTIME = AttributesEnum.TotalReqTime.index();
  public static final int TOTALTHINKTIME = AttributesEnum.TotalThinkTime.index();
  public static final int TOTALERRORS = AttributesEnum.TotalErrors.index();
  public static final int TOTALSESSIONS = AttributesEnum.TotalSessions.index();
  public static final int TOTALPAGEVIEWS = AttributesEnum.TotalPageviews.index();

  /**
   * This is the default constructor.
   */
  public WorkloadStatsVORowImpl() {
  }

  /**
   * Gets WorkloadStatsEO entity object.
   * @return the WorkloadStatsEO
   */
  public EMEntityImpl getWorkloadStatsEO() {
    // The row is backed by a single entity usage, taken at position 0.
    return (EMEntityImpl)getEntity(0);
  }

  public BigDecimal getWorkloadId() {
    return (BigDecimal)getAttributeInternal(WORKLOADID);
  }

  public void setWorkloadId(BigDecimal value) {
    setAttributeInternal(WORKLOADID, value);
  }
  
  /**
   * @return The timeStamp for a row.
   */
  @Override
  public BigDecimal getTimeStamp() {
    return (BigDecimal) getAttributeInternal(TIMESTAMP);
  }

  /**
   * Sets new timeStamp value for a row.
   */
  @Override
  public void setTimeStamp(BigDecimal value) {
    setAttributeInternal(TIMESTAMP, value);
  }

  /**
   * @return The totalRequests for a row.
   */
  @Override
  public BigDecimal getTotalRequests() {
    return (BigDecimal) getAttributeInternal(TOTALREQUESTS);
  }

  /**
   * Sets new totalRequests value for a row.
   */
  @Override
  public void setTotalRequests(BigDecimal value) {
    setAttributeInternal(TOTALREQUESTS, value);
  }

  /**
   * @return The totalReqTime for a row.
   */
  @Override
  public BigDecimal getTotalReqTime() {
    return (BigDecimal) getAttributeInternal(TOTALREQTIME);
  }

  /**
   * Sets new totalReqTime value for a row.
   */
  @Override
  public void setTotalReqTime(BigDecimal value) {
    setAttributeInternal(TOTALREQTIME, value);
  }

  /**
   * @return The totalThinkTime for a row.
   */
  @Override
  public BigDecimal getTotalThinkTime() {
    return (BigDecimal) getAttributeInternal(TOTALTHINKTIME);
  }

  /**
   * Sets new totalThinkTime value for a row.
   */
  @Override
  public void setTotalThinkTime(BigDecimal value) {
    setAttributeInternal(TOTALTHINKTIME, value);
  }

  /**
   * @return The totalErrors for a row.
   */
  @Override
  public BigDecimal getTotalErrors() {
    return (BigDecimal) getAttributeInternal(TOTALERRORS);
  }

  /**
   * Sets new totalErrors value for a row.
   */
  @Override
  public void setTotalErrors(BigDecimal value) {
    setAttributeInternal(TOTALERRORS, value);
  }

  /**
   * @return The totalSessions for a row.
   */
  @Override
  public BigDecimal getTotalSessions() {
    return (BigDecimal) getAttributeInternal(TOTALSESSIONS);
  }

  /**
   * Sets new totalSessions value for a row.
   */
  @Override
  public void setTotalSessions(BigDecimal value) {
    setAttributeInternal(TOTALSESSIONS, value);
  }

  /**
   * @return The totalPageviews for a row.
   */
  @Override
  public BigDecimal getTotalPageviews() {
    return (BigDecimal) getAttributeInternal(TOTALPAGEVIEWS);
  }

  /**
   * Sets new totalPageviews value for a row.
   */
  @Override
  public void setTotalPageviews(BigDecimal value) {
    setAttributeInternal(TOTALPAGEVIEWS, value);
  }

  /**
   * @param index the index of the attribute
   * @param attrDef the attribute definition
   * @return the object associated with attribute number specified by index parameter
   * @throws Exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes inside [firstIndex, count) go to this row's typed getters; any other index falls
    // through to the framework default.
    if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position; with firstIndex 0
      // index 5 reads TotalErrors.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Sets the value of the specified attribute
   * @param index the index of the attribute
   * @param value the value object associated with attribute specified by index
   * @param attrDef the attribute definition
   * @throws Exception
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Same range check as the getter, so an index of 8 or higher is left to the superclass.
    if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The put casts to BigDecimal, so a value of another type throws ClassCastException here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns early so the superclass does not also store the value.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }}
