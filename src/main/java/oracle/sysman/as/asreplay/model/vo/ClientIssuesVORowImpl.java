package oracle.sysman.as.asreplay.model.vo;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.as.asreplay.model.vo.common.ClientIssuesVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.uifwk.model.domain.common.EMDate;

/** 
* ClientIssuesVORowImpl
*/
public class ClientIssuesVORowImpl extends EMViewRowImpl 
  implements ClientIssuesVORow {

  /**
   * This is the default constructor (do not remove).
   */
  public ClientIssuesVORowImpl() {
  }
  
  /**
   * Gets the attribute value for the calculated attribute HostName.
   * @return the HostName
   */
  public String getHostName() {
    return (String)getAttributeInternal(HOSTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for HostName.
   * @param value value to set the  HostName
   */
  public void setHostName(String value) {
    setAttributeInternal(HOSTNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ClientId.
   * @return the ClientId
   */
  public Integer getClientId() {
    return (Integer)getAttributeInternal(CLIENTID);
  }

  /**
   * Sets <code>value</code> as attribute value for ClientId.
   * @param value value to set the  ClientId
   */
  public void setClientId(Integer value) {
    setAttributeInternal(CLIENTID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TimeStamp.
   * @return the TimeStamp
   */
  public BigDecimal getTimeStamp() {
    return (BigDecimal)getAttributeInternal(TIMESTAMP);
  }

  /**
   * Sets <code>value</code> as attribute value for TimeStamp.
   * @param value value to set the  TimeStamp
   */
  public void setTimeStamp(BigDecimal value) {
    setAttributeInternal(TIMESTAMP, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Message.
   * @return the Message
   */
  public String getMessage() {
    return (String)getAttributeInternal(MESSAGE);
  }

  /**
   * Sets <code>value</code> as attribute value for Message.
   * @param value value to set the  Message
   */
  public void setMessage(String value) {
    setAttributeInternal(MESSAGE, value);
  }

  /**
   * Transform TimeStamp to EMDate type
   */
  public EMDate getReportTs() {
    // TimeStamp is taken as whole seconds. Any fraction is dropped by longValue(), and a null
    // TimeStamp throws NullPointerException here.
    long timestamp = getTimeStamp().longValue();
    // This converts seconds to the milliseconds that Date expects. For example, 1000 becomes
    // 1,000,000 ms after the epoch. Multiplying a very large value can overflow a long.
    java.util.Date reportTs = new java.util.Date(timestamp * 1000);
    // The result is rebuilt from TimeStamp on every call, so it always reflects the current
    // TimeStamp value.
    return new EMDate(reportTs);
  }
  
  /**
   * This stores into the REPORTTS slot, but getReportTs never reads that slot. A value set here is
   * not returned by the getter.
   */
  public void setReportTs(EMDate value) {
    setAttributeInternal(REPORTTS, value);
  }


  /**
   * getAttrInvokeAccessor: reads known attributes through AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // This routes indexes in [firstIndex, count) to the enum constant at that offset. With 5
    // constants and firstIndex 0, indexes 0 to 4 are handled here and any other index goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    } else {
      return super.getAttrInvokeAccessor(index, attrDef);
    }
  }

  /**
   * setAttrInvokeAccessor: writes known attributes through AttributesEnum.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // The value must have the type that the target constant's put casts to: String, Integer,
      // BigDecimal or EMDate. Otherwise a ClassCastException is thrown.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    } else {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }

  /**
   * Enum definitions for internal use
   */
  public static enum AttributesEnum{
    /**
     * The constant order defines the attribute indexes: HostName 0, ClientId 1, TimeStamp 2,
     * Message 3, ReportTs 4. Reordering them shifts the index constants and the slots they
     * address.
     */
    HostName {
      public Object get(ClientIssuesVORowImpl obj) {
        return obj.getHostName();
      }

      public void put(ClientIssuesVORowImpl obj, Object value) {
        obj.setHostName((String) value);
      }
    },
    ClientId {
      public Object get(ClientIssuesVORowImpl obj) {
        return obj.getClientId();
      }

      public void put(ClientIssuesVORowImpl obj, Object value) {
        obj.setClientId((Integer) value);
      }
    },
    TimeStamp {
      public Object get(ClientIssuesVORowImpl obj) {
        return obj.getTimeStamp();
      }

      public void put(ClientIssuesVORowImpl obj, Object value) {
        obj.setTimeStamp((BigDecimal) value);
      }
    },
    Message {
      public Object get(ClientIssuesVORowImpl obj) {
        return obj.getMessage();
      }

      public void put(ClientIssuesVORowImpl obj, Object value) {
        obj.setMessage( (String) value);
      }
    },
    /**
     * ReportTs get goes through getReportTs, so it is derived from TimeStamp rather than read from
     * its own slot.
     */
    ReportTs {
      public Object get(ClientIssuesVORowImpl obj) {
        return obj.getReportTs();
      }

      public void put(ClientIssuesVORowImpl obj, Object value) {
        obj.setReportTs((EMDate) value);
      }
    };

    /**
     * This caches values(), which otherwise returns a fresh copy on each call. The cache is filled
     * on first use without synchronization.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Stays 0, so each attribute index equals its constant's ordinal.
     */
    private static int firstIndex = 0;

    public abstract Object get(ClientIssuesVORowImpl object);
    public abstract void put(ClientIssuesVORowImpl object, Object value);


    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    /**
     * This is the exclusive upper bound of the enum-handled range: 0 + 5 = 5.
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
   * These are set at class initialization from the enum order and are used by the getters and
   * setters above.
   */
  public static final int HOSTNAME = AttributesEnum.HostName.index();
  public static final int CLIENTID = AttributesEnum.ClientId.index();
  public static final int TIMESTAMP = AttributesEnum.TimeStamp.index();
  public static final int MESSAGE = AttributesEnum.Message.index();
  public static final int REPORTTS = AttributesEnum.ReportTs.index();
}
