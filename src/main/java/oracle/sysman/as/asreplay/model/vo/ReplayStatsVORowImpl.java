package oracle.sysman.as.asreplay.model.vo;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.as.asreplay.model.vo.common.ReplayStatsVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for replay statistics; attributes map to slot indexes by their order in AttributesEnum.
 */
public class ReplayStatsVORowImpl extends EMViewRowImpl implements ReplayStatsVORow {
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    TrialId {
      public Object get(ReplayStatsVORowImpl obj) {
        return obj.getTrialId();
      }

      public void put(ReplayStatsVORowImpl obj, Object value) {
        obj.setTrialId((oracle.jbo.domain.Number)value);
      }
    }
    ,
    TimeStamp {
      public Object get(ReplayStatsVORowImpl obj) {
        return obj.getTimeStamp();
      }

      public void put(ReplayStatsVORowImpl obj, Object value) {
        obj.setTimeStamp((oracle.jbo.domain.Number)value);
      }
    }
    ,
    TotalRequests {
      public Object get(ReplayStatsVORowImpl obj) {
        return obj.getTotalRequests();
      }

      public void put(ReplayStatsVORowImpl obj, Object value) {
        obj.setTotalRequests((oracle.jbo.domain.Number)value);
      }
    }
    ,
    TotalReqTime {
      public Object get(ReplayStatsVORowImpl obj) {
        return obj.getTotalReqTime();
      }

      public void put(ReplayStatsVORowImpl obj, Object value) {
        obj.setTotalReqTime((BigDecimal)value);
      }
    }
    ,
    TotalThinkTime {
      public Object get(ReplayStatsVORowImpl obj) {
        return obj.getTotalThinkTime();
      }

      public void put(ReplayStatsVORowImpl obj, Object value) {
        obj.setTotalThinkTime((BigDecimal)value);
      }
    }
    ,
    TotalAccessDiv {
      public Object get(ReplayStatsVORowImpl obj) {
        return obj.getTotalAccessDiv();
      }

      public void put(ReplayStatsVORowImpl obj, Object value) {
        obj.setTotalAccessDiv((BigDecimal)value);
      }
    }
    ,
    TotalServerDiv {
      public Object get(ReplayStatsVORowImpl obj) {
        return obj.getTotalServerDiv();
      }

      public void put(ReplayStatsVORowImpl obj, Object value) {
        obj.setTotalServerDiv((BigDecimal)value);
      }
    }
    ,
    TotalNetworkDiv {
      public Object get(ReplayStatsVORowImpl obj) {
        return obj.getTotalNetworkDiv();
      }

      public void put(ReplayStatsVORowImpl obj, Object value) {
        obj.setTotalNetworkDiv((BigDecimal)value);
      }
    }
    ,
    TotalContentDiv {
      public Object get(ReplayStatsVORowImpl obj) {
        return obj.getTotalContentDiv();
      }

      public void put(ReplayStatsVORowImpl obj, Object value) {
        obj.setTotalContentDiv((BigDecimal)value);
      }
    }
    ,
    TotalDivergences {
      public Object get(ReplayStatsVORowImpl obj) {
        return obj.getTotalDivergences();
      }

      public void put(ReplayStatsVORowImpl obj, Object value) {
        obj.setTotalDivergences((BigDecimal)value);
      }
    }
    ,
    TotalPageviews {
      public Object get(ReplayStatsVORowImpl obj) {
        return obj.getTotalPageviews();
      }

      public void put(ReplayStatsVORowImpl obj, Object value) {
        obj.setTotalPageviews((BigDecimal)value);
      }
    }
    ;

    /**
     * Cached on first call to staticValues and shared by all later index lookups.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(ReplayStatsVORowImpl object);

    public abstract void put(ReplayStatsVORowImpl object, Object value);

    /**
     * Slot index is firstIndex plus ordinal, so the eleven constants occupy 0 through 10 while
     * firstIndex is 0.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * With firstIndex 0 and eleven constants this returns 11, the exclusive upper bound checked by
     * the accessor dispatch.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * Each constant depends on the enum declaration order; inserting or moving a constant shifts
   * every later index.
   */
  public static final int TRIALID = AttributesEnum.TrialId.index();

  public static final int TIMESTAMP = AttributesEnum.TimeStamp.index();

  public static final int TOTALREQUESTS = AttributesEnum.TotalRequests.index();

  public static final int TOTALREQTIME = AttributesEnum.TotalReqTime.index();

  public static final int TOTALTHINKTIME = AttributesEnum.TotalThinkTime.index();

  public static final int TOTALACCESSDIV = AttributesEnum.TotalAccessDiv.index();

  public static final int TOTALSERVERDIV = AttributesEnum.TotalServerDiv.index();

  public static final int TOTALNETWORKDIV = AttributesEnum.TotalNetworkDiv.index();

  public static final int TOTALCONTENTDIV = AttributesEnum.TotalContentDiv.index();

  public static final int TOTALDIVERGENCES = AttributesEnum.TotalDivergences.index();

  public static final int TOTALPAGEVIEWS = AttributesEnum.TotalPageviews.index();

  /**
   * This is the default constructor (do not remove).
   */
  public ReplayStatsVORowImpl() {
  }

  /**
   * Gets EMEntityImpl entity object.
   * @return EMEntityImpl
   */
  public EMEntityImpl getReplayStatsEO() {
    // The row is backed by a single entity, always at position 0.
    return (EMEntityImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for TrialId using the alias name TrialId.
   * @return the attribute TrialId
   */
  public oracle.jbo.domain.Number getTrialId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(TRIALID);
  }

  /**
   * Sets <code>value</code> as the attribute value for TrialId.
   * Use the alias name TrialId.
   * @param value value to set the attribute
   */
  public void setTrialId(oracle.jbo.domain.Number value) {
    setAttributeInternal(TRIALID, value);
  }

  /**
   * Gets the attribute value for TimeStamp using the alias name TimeStamp.
   * @return the attribute TimeStamp
   */
  public oracle.jbo.domain.Number getTimeStamp() {
    return (oracle.jbo.domain.Number)getAttributeInternal(TIMESTAMP);
  }

  /**
   * Sets <code>value</code> as the attribute value for TimeStamp.
   * Use the alias name TimeStamp.
   * @param value value to set the attribute
   */
  public void setTimeStamp(oracle.jbo.domain.Number value) {
    setAttributeInternal(TIMESTAMP, value);
  }

  /**
   * Gets the attribute value for TotalRequests using the alias name TotalRequests.
   * @return the attribute TotalRequests
   */
  public oracle.jbo.domain.Number getTotalRequests() {
    return (oracle.jbo.domain.Number)getAttributeInternal(TOTALREQUESTS);
  }

  /**
   * Sets <code>value</code> as the attribute value for TotalRequests.
   * Use the alias name TotalRequests.
   * @param value value to set the attribute
   */
  public void setTotalRequests(oracle.jbo.domain.Number value) {
    setAttributeInternal(TOTALREQUESTS, value);
  }

  /**
   * Gets the attribute value for TotalReqTime using the alias name TotalReqTime.
   * @return the attribute TotalReqTime
   */
  public BigDecimal getTotalReqTime() {
    return (BigDecimal)getAttributeInternal(TOTALREQTIME);
  }

  /**
   * Sets <code>value</code> as the attribute value for TotalReqTime.
   * Use the alias name TotalReqTime.
   * @param value value to set the attribute
   */
  public void setTotalReqTime(BigDecimal value) {
    setAttributeInternal(TOTALREQTIME, value);
  }

  /**
   * Gets the attribute value for TotalThinkTime using the alias name TotalThinkTime.
   * @return the attribute TotalThinkTime
   */
  public BigDecimal getTotalThinkTime() {
    return (BigDecimal)getAttributeInternal(TOTALTHINKTIME);
  }

  /**
   * Sets <code>value</code> as the attribute value for TotalThinkTime.
   * Use the alias name TotalThinkTime.
   * @param value value to set the attribute
   */
  public void setTotalThinkTime(BigDecimal value) {
    setAttributeInternal(TOTALTHINKTIME, value);
  }

  /**
   * Gets the attribute value for TotalAccessDiv using the alias name TotalAccessDiv.
   * @return the attribute TotalAccessDiv
   */
  public BigDecimal getTotalAccessDiv() {
    return (BigDecimal)getAttributeInternal(TOTALACCESSDIV);
  }

  /**
   * Sets <code>value</code> as the attribute value for TotalAccessDiv.
   * Use the alias name TotalAccessDiv.
   * @param value value to set the attribute
   */
  public void setTotalAccessDiv(BigDecimal value) {
    setAttributeInternal(TOTALACCESSDIV, value);
  }

  /**
   * Gets the attribute value for TotalServerDiv using the alias name TotalServerDiv.
   * @return the attribute TotalServerDiv
   */
  public BigDecimal getTotalServerDiv() {
    return (BigDecimal)getAttributeInternal(TOTALSERVERDIV);
  }

  /**
   * Sets <code>value</code> as the attribute value for TotalServerDiv.
   * Use the alias name TotalServerDiv.
   * @param value value to set the attribute
   */
  public void setTotalServerDiv(BigDecimal value) {
    setAttributeInternal(TOTALSERVERDIV, value);
  }


  /**
   * Gets the attribute value for TotalNetworkDiv using the alias name TotalNetworkDiv.
   * @return the attribute TotalNetworkDiv
   */
  public BigDecimal getTotalNetworkDiv() {
    return (BigDecimal)getAttributeInternal(TOTALNETWORKDIV);
  }

  /**
   * Sets <code>value</code> as the attribute value for TotalNetworkDiv.
   * Use the alias name TotalNetworkDiv.
   * @param value value to set the attribute
   */
  public void setTotalNetworkDiv(BigDecimal value) {
    setAttributeInternal(TOTALNETWORKDIV, value);
  }

  /**
   * Gets the attribute value for TotalContentDiv using the alias name TotalContentDiv.
   * @return the attribute TotalContentDiv
   */
  public BigDecimal getTotalContentDiv() {
    return (BigDecimal)getAttributeInternal(TOTALCONTENTDIV);
  }

  /**
   * Sets <code>value</code> as the attribute value for TotalContentDiv.
   * Use the alias name TotalContentDiv.
   * @param value value to set the attribute
   */
  public void setTotalContentDiv(BigDecimal value) {
    setAttributeInternal(TOTALCONTENTDIV, value);
  }

  /**
   * Computes TotalDivergences as the sum of the access, network, content and server divergences.
   * @return the total number of divergences
   */
  public BigDecimal getTotalDivergences() {
    // Computed on every call from the four divergence attributes and not from the TOTALDIVERGENCES
    // slot, so setTotalDivergences never changes what this returns. For example 2, 3, 0 and 1 give
    // 4. A null in any of the four is counted as zero.
    return     zeroIfNull(getTotalAccessDiv()).add(zeroIfNull(getTotalNetworkDiv())).add(zeroIfNull(getTotalContentDiv())).add(
      zeroIfNull(getTotalServerDiv()));
  }

  private static BigDecimal zeroIfNull(BigDecimal value) {
    return value == null ? BigDecimal.ZERO : value;
  }

  /**
   * Sets <code>value</code> as the attribute value for TotalDivergences.
   * Use the alias name TotalDivergences.
   * @param value value to set the attribute
   */
  public void setTotalDivergences(BigDecimal value) {
    // Stores into the slot, but getTotalDivergences ignores the stored value.
    setAttributeInternal(TOTALDIVERGENCES, value);
  }

  /**
   * Gets the attribute value for TotalPageviews using the alias name TotalPageviews.
   * @return the attribute TotalPageviews
   */
  public BigDecimal getTotalPageviews() {
    return (BigDecimal)getAttributeInternal(TOTALPAGEVIEWS);
  }

  /**
   * Sets <code>value</code> as the attribute value for TotalPageviews.
   * Use the alias name TotalPageviews.
   * @param value value to set the attribute
   */
  public void setTotalPageviews(BigDecimal value) {
    setAttributeInternal(TOTALPAGEVIEWS, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes from 0 to 10 go through the enum getters, so TotalDivergences is always read as the
    // computed sum.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The enum put casts value to the attribute type; a wrong type throws ClassCastException
      // before anything is stored.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    // Indexes outside this enum's range are handled by the superclass.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
