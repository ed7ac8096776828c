/*
 * Holds one row of chart data for a view object, exposing twenty-three attributes through typed
 * getters and setters that read and write attribute slots by integer index. Each slot index is the
 * position of a constant in the nested AttributesEnum plus a base offset of zero, and the public
 * int constants at the end of the class cache those indexes for the accessors. When the framework
 * reads or writes an attribute by index, the two accessor overrides send indexes inside the enum's
 * range to that constant's get or put. That get or put calls the typed accessor, which reaches
 * getAttributeInternal or setAttributeInternal, while indexes outside the range fall through to
 * the superclass. The enum order, the index constants and the accessor methods must therefore stay
 * in step.
 */
package oracle.sysman.as.asreplay.model.vo;

import java.math.BigDecimal;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.as.asreplay.model.vo.common.ChartDataVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Class implementation for chart data view object
 * 
 */
public class ChartDataVORowImpl extends EMViewRowImpl implements ChartDataVORow {

  /**
   * Empty no-argument constructor; all attribute state lives in the inherited slots reached
   * through the index constants.
   */
  public ChartDataVORowImpl() {
  }

  /**
   * Returns the entity at position 0 of this row's entity list, cast to EMEntityImpl, so a row
   * whose first entity is of another type makes the cast throw ClassCastException.
   */
  public EMEntityImpl getChartDataEO() {
    return (EMEntityImpl) getEntity(0);
  }

  /**
  * Gets the attribute value for the calculated attribute TrialId.
  * @return the TrialId
  */
  public Number getTrialId() {
    // TRIALID is 0, the ordinal of TrialId, so this reads the first attribute slot.
    return (Number) getAttributeInternal(TRIALID);
  }

  /**
  * Sets <code>value</code> as attribute value for TrialId.
  * @param value value to set the  TrialId
  */
  public void setTrialId(Number value) {
    // Writes straight to slot TRIALID; framework writes by index arrive here through
    // AttributesEnum.TrialId.put after a cast to Number.
    setAttributeInternal(TRIALID, value);
  }

  public String getApplication() {
    // APPLICATION is slot 1 and is the only String-typed attribute in this row.
    return (String) getAttributeInternal(APPLICATION);
  }

  public void setApplication(String value) {
    setAttributeInternal(APPLICATION, value);
  }


  public Number getTimeStamp() {
    // TIMESTAMP is slot 2; like every attribute from TrialId through TotalRequests (slot 11) apart
    // from Application, it is cast to the imported oracle.jbo.domain.Number, not java.lang.Number.
    return (Number) getAttributeInternal(TIMESTAMP);
  }

  public void setTimeStamp(Number value) {
    setAttributeInternal(TIMESTAMP, value);
  }


  public Number getAverageResponse() {
    return (Number) getAttributeInternal(AVERAGERESPONSE);
  }

  public void setAverageResponse(Number Value) {
    setAttributeInternal(AVERAGERESPONSE, Value);
  }


  public Number getMinResponse() {
    return (Number) getAttributeInternal(MINRESPONSE);
  }

  public void setMinResponse(Number Value) {
    setAttributeInternal(MINRESPONSE, Value);
  }

  public Number getMaxResponse() {
    return (Number) getAttributeInternal(MAXRESPONSE);
  }

  public void setMaxResponse(Number Value) {
    setAttributeInternal(MAXRESPONSE, Value);
  }

  public Number getRequestsPlayed() {
    return (Number) getAttributeInternal(REQUESTSPLAYED);
  }

  public void setRequestsPlayed(Number Value) {
    setAttributeInternal(REQUESTSPLAYED, Value);
  }

  public Number getFinishedSessions() {
    return (Number) getAttributeInternal(FINISHEDSESSIONS);
  }

  public void setFinishedSessions(Number Value) {
    setAttributeInternal(FINISHEDSESSIONS, Value);
  }

  public Number getActiveSessions() {
    return (Number) getAttributeInternal(ACTIVESESSIONS);
  }

  public void setActiveSessions(Number Value) {
    setAttributeInternal(ACTIVESESSIONS, Value);
  }

  public Number getThinkTime() {
    return (Number) getAttributeInternal(THINKTIME);
  }

  public void setThinkTime(Number Value) {
    setAttributeInternal(THINKTIME, Value);
  }

  public Number getTotalThinkTime() {
    return (Number) getAttributeInternal(TOTALTHINKTIME);
  }

  public void setTotalThinkTime(Number Value) {
    setAttributeInternal(TOTALTHINKTIME, Value);
  }

  public Number getTotalRequests() {
    return (Number) getAttributeInternal(TOTALREQUESTS);
  }

  public void setTotalRequests(Number Value) {
    setAttributeInternal(TOTALREQUESTS, Value);
  }

  public BigDecimal getContentDiv() {
    // From ContentDiv (slot 12) through TotalPageviews (slot 22) the attributes are typed as
    // java.math.BigDecimal rather than the domain Number used by the earlier slots, so values read
    // here cannot be passed to the Number setters without conversion.
    return (BigDecimal) getAttributeInternal(CONTENTDIV);
  }

  public void setContentDiv(BigDecimal Value) {
    setAttributeInternal(CONTENTDIV, Value);
  }

  public BigDecimal getAccessDiv() {
    return (BigDecimal) getAttributeInternal(ACCESSDIV);
  }

  public void setAccessDiv(BigDecimal Value) {
    setAttributeInternal(ACCESSDIV, Value);
  }

  public BigDecimal getServerDiv() {
    return (BigDecimal) getAttributeInternal(SERVERDIV);
  }

  public void setServerDiv(BigDecimal Value) {
    setAttributeInternal(SERVERDIV, Value);
  }

  public BigDecimal getNetworkDiv() {
    return (BigDecimal) getAttributeInternal(NETWORKDIV);
  }

  public void setNetworkDiv(BigDecimal Value) {
    setAttributeInternal(NETWORKDIV, Value);
  }

  public BigDecimal getTotalAccessDiv() {
    // TOTALACCESSDIV is slot 17 and TOTALREQTIME is slot 16, because the enum lists TotalReqTime
    // before TotalAccessDiv although the getters here appear the other way round; slot numbers
    // follow only the enum order.
    return (BigDecimal) getAttributeInternal(TOTALACCESSDIV);
  }

  public void setTotalAccessDiv(BigDecimal Value) {
    setAttributeInternal(TOTALACCESSDIV, Value);
  }

  public BigDecimal getTotalReqTime() {
    return (BigDecimal) getAttributeInternal(TOTALREQTIME);
  }

  public void setTotalReqTime(BigDecimal Value) {
    setAttributeInternal(TOTALREQTIME, Value);
  }

  public BigDecimal getTotalServerDiv() {
    return (BigDecimal) getAttributeInternal(TOTALSERVERDIV);
  }

  public void setTotalServerDiv(BigDecimal Value) {
    setAttributeInternal(TOTALSERVERDIV, Value);
  }

  public BigDecimal getTotalNetworkDiv() {
    return (BigDecimal) getAttributeInternal(TOTALNETWORKDIV);
  }

  public void setTotalNetworkDiv(BigDecimal Value) {
    setAttributeInternal(TOTALNETWORKDIV, Value);
  }

  public BigDecimal getTotalContentDiv() {
    return (BigDecimal) getAttributeInternal(TOTALCONTENTDIV);
  }

  public void setTotalContentDiv(BigDecimal Value) {
    setAttributeInternal(TOTALCONTENTDIV, Value);
  }

  public BigDecimal getPageviews() {
    return (BigDecimal) getAttributeInternal(PAGEVIEWS);
  }

  public void setPageviews(BigDecimal Value) {
    setAttributeInternal(PAGEVIEWS, Value);
  }

  public BigDecimal getTotalPageviews() {
    return (BigDecimal) getAttributeInternal(TOTALPAGEVIEWS);
  }

  public void setTotalPageviews(BigDecimal Value) {
    setAttributeInternal(TOTALPAGEVIEWS, Value);
  }

  /**
   * getAttrInvokeAccessor: reads known attributes through AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // With firstIndex 0 and 23 constants, indexes 0 to 22 are handled here; for example index 13
    // selects staticValues()[13], AccessDiv, whose get calls getAccessDiv, while index 23 or
    // above, or any negative index, goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside the enum's range are resolved by the inherited accessor.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: writes known attributes through AttributesEnum.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
    AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The put casts value to the setter's parameter type, so a value of the wrong class throws
      // ClassCastException here, while null passes the cast and reaches setAttributeInternal.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps a handled index from also being passed to the superclass accessor.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Enum definitions for internal use
   */
  public static enum AttributesEnum {
    /**
     * Constant order is the slot order: TrialId is ordinal 0 and so index 0, and inserting,
     * removing or moving a constant shifts the index of every later attribute and of every int
     * constant derived from it.
     */
    TrialId {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getTrialId();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        // The cast runs before the setter, so a value that is not a Number fails here without
        // touching the row's slot.
        obj.setTrialId((Number) value);
      }
    }
    ,
    Application {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getApplication();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setApplication((String) value);
      }
    }
    ,

    TimeStamp {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getTimeStamp();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setTimeStamp((Number) value);
      }
    }
    ,
    AverageResponse {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getAverageResponse();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setAverageResponse((Number) value);
      }
    }
    ,
    MinResponse {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getMinResponse();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setMinResponse((Number) value);
      }
    }
    ,
    MaxResponse {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getMaxResponse();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setMaxResponse((Number) value);
      }
    }
    ,
    RequestsPlayed {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getRequestsPlayed();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setRequestsPlayed((Number) value);
      }
    }
    ,
    FinishedSessions {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getFinishedSessions();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setFinishedSessions((Number) value);
      }
    }
    ,
    ActiveSessions {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getActiveSessions();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setActiveSessions((Number) value);
      }
    }
    ,
    ThinkTime {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getThinkTime();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setThinkTime((Number) value);
      }
    }
    ,
    TotalThinkTime {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getTotalThinkTime();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setTotalThinkTime((Number) value);
      }
    }
    ,
    TotalRequests {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getTotalRequests();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setTotalRequests((Number) value);
      }
    }
    ,
    ContentDiv {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getContentDiv();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setContentDiv((BigDecimal) value);
      }
    }
    ,
    AccessDiv {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getAccessDiv();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setAccessDiv((BigDecimal) value);
      }
    }
    ,
    ServerDiv {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getServerDiv();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setServerDiv((BigDecimal) value);
      }
    }
    ,
    NetworkDiv {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getNetworkDiv();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setNetworkDiv((BigDecimal) value);
      }
    }
    ,
    TotalReqTime {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getTotalReqTime();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setTotalReqTime((BigDecimal) value);
      }
    }
    ,
    TotalAccessDiv {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getTotalAccessDiv();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setTotalAccessDiv((BigDecimal) value);
      }
    }
    ,
    TotalServerDiv {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getTotalServerDiv();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setTotalServerDiv((BigDecimal) value);
      }
    }
    ,
    TotalNetworkDiv {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getTotalNetworkDiv();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setTotalNetworkDiv((BigDecimal) value);
      }
    }
    ,
    TotalContentDiv {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getTotalContentDiv();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setTotalContentDiv((BigDecimal) value);
      }
    }
    ,
    Pageviews {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getPageviews();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        obj.setPageviews((BigDecimal) value);
      }
    }
    ,
    TotalPageviews {
      public Object get(ChartDataVORowImpl obj) {
        return obj.getTotalPageviews();
      }

      public void put(ChartDataVORowImpl obj, Object value) {
        // Last constant, ordinal 22, so count() returns 23, and a new attribute appended after it
        // would get index 23.
        obj.setTotalPageviews((BigDecimal) value);
      }
    }
    ;
    
    /**
     * Cache for values(), null until staticValues() fills it on first use.
     */
    private static AttributesEnum[] vals = null;

    /**
     * Base added to every ordinal to form a slot index; at 0 each index equals its ordinal.
     */
    private static int firstIndex = 0;

    /**
     * Each constant overrides both methods to call its matching typed accessor on the given row,
     * which is how index-based access reaches the getters and setters above.
     */
    public abstract Object get(ChartDataVORowImpl object);
    public abstract void put(ChartDataVORowImpl object, Object value);
    /**
     * For example, Pageviews has ordinal 21, so its index is 0 + 21 = 21.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    /**
     * Returns one past the highest handled index, 0 + 23 = 23 here, which the accessor overrides
     * use as their exclusive upper bound.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues() {
      // values() builds a new array on each call, so the first call stores it and later calls
      // return that same array; the array must not be modified, since every later lookup by index
      // reads from it.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Evaluating each field calls index() on its enum constant, so these fields hold the slot
   * numbers 0 to 22 in enum order, and the typed accessors read them instead of calling index() on
   * every access.
   */
  public static final int TRIALID = AttributesEnum.TrialId.index();
  public static final int APPLICATION = AttributesEnum.Application.index();
  public static final int TIMESTAMP = AttributesEnum.TimeStamp.index();
  public static final int AVERAGERESPONSE = AttributesEnum.AverageResponse.index();
  public static final int MINRESPONSE = AttributesEnum.MinResponse.index();
  public static final int MAXRESPONSE = AttributesEnum.MaxResponse.index();
  public static final int REQUESTSPLAYED = AttributesEnum.RequestsPlayed.index();
  public static final int FINISHEDSESSIONS = AttributesEnum.FinishedSessions.index();
  public static final int ACTIVESESSIONS = AttributesEnum.ActiveSessions.index();
  public static final int THINKTIME = AttributesEnum.ThinkTime.index();
  public static final int TOTALTHINKTIME = AttributesEnum.TotalThinkTime.index();
  public static final int TOTALREQUESTS = AttributesEnum.TotalRequests.index();
  public static final int CONTENTDIV = AttributesEnum.ContentDiv.index();
  public static final int ACCESSDIV = AttributesEnum.AccessDiv.index();
  public static final int SERVERDIV = AttributesEnum.ServerDiv.index();
  public static final int NETWORKDIV = AttributesEnum.NetworkDiv.index();
  public static final int TOTALREQTIME = AttributesEnum.TotalReqTime.index();
  public static final int TOTALACCESSDIV = AttributesEnum.TotalAccessDiv.index();
  public static final int TOTALSERVERDIV = AttributesEnum.TotalServerDiv.index();
  public static final int TOTALNETWORKDIV = AttributesEnum.TotalNetworkDiv.index();
  public static final int TOTALCONTENTDIV = AttributesEnum.TotalContentDiv.index();
  public static final int PAGEVIEWS = AttributesEnum.Pageviews.index();
  public static final int TOTALPAGEVIEWS = AttributesEnum.TotalPageviews.index();
}
