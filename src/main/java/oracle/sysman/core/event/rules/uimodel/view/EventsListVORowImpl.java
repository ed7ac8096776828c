/*
 * Backs one row of an events list: the nested enum maps each attribute index, in enum order, to a
 * getter and a raw setter, and the two accessor overrides route the framework's generic reads and
 * writes through it. Most getters return the stored value cast to its Java type. SeverityLabel and
 * SeverityImage are worked out from Severity on each read, and TypeDisplayName from TargetType, so
 * their stored slots are never read back.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Attribute order here must match the index order the view definition uses, since every index is
 * derived from enum ordinals.
 */
public class EventsListVORowImpl extends EMViewRowImpl {
  /**
   * AttributesEnum: enum for all attributes of this row, in attribute index order.
   * 
   */
  public enum AttributesEnum {
    /**
     * First entry, ordinal 0, so index 0; moving any entry shifts the index of all that follow it
     * and sends reads and writes to the wrong attribute.
     */
    EventSeqId {
      public Object get(EventsListVORowImpl obj) {
        return obj.getEventSeqId();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        // Writes the attribute slot directly with setAttributeInternal; the class declares no
        // typed setters.
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    EventClass {
      public Object get(EventsListVORowImpl obj) {
        return obj.getEventClass();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    EventName {
      public Object get(EventsListVORowImpl obj) {
        return obj.getEventName();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    TargetType {
      public Object get(EventsListVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    Msg {
      public Object get(EventsListVORowImpl obj) {
        return obj.getMsg();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    MsgNlsid {
      public Object get(EventsListVORowImpl obj) {
        return obj.getMsgNlsid();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    MsgNlsparams {
      public Object get(EventsListVORowImpl obj) {
        return obj.getMsgNlsparams();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    MsgResbundle {
      public Object get(EventsListVORowImpl obj) {
        return obj.getMsgResbundle();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    TargetName {
      public Object get(EventsListVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    /**
     * Its getter ignores the stored slot and builds the label from TargetType instead.
     */
    TypeDisplayName {
      public Object get(EventsListVORowImpl obj) {
        return obj.getTypeDisplayName();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    EventClassDisplayName {
      public Object get(EventsListVORowImpl obj) {
        return obj.getEventClassDisplayName();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    LocalizedMsg {
      public Object get(EventsListVORowImpl obj) {
        return obj.getLocalizedMsg();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    Severity {
      public Object get(EventsListVORowImpl obj) {
        return obj.getSeverity();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    SeverityLabel {
      public Object get(EventsListVORowImpl obj) {
        return obj.getSeverityLabel();
      }

      // A value put here is stored, but getSeverityLabel never reads it back; the same holds for
      // SeverityImage and TypeDisplayName.
      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    SeverityImage {
      public Object get(EventsListVORowImpl obj) {
        return obj.getSeverityImage();
      }

      public void put(EventsListVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    /**
     * Fifteen entries, so valid indexes run from 0 to 14.
     */
    ;

    /**
     * Caches the values() array, because values() returns a fresh copy on every call and dispatch
     * happens on every attribute access.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    /**
     * Offset plus ordinal; with offset 0, Msg (ordinal 4) gets index 4.
     */
    public int index() {
      return firstIndex() + ordinal();
    }

    public abstract Object get(EventsListVORowImpl object);

    public abstract void put(EventsListVORowImpl object, Object value);

    public static final int firstIndex() {
      return firstIndex;
    }

    /**
     * Exclusive upper bound for dispatch: 0 + 15 = 15.
     */
    public static int count() {
      return (firstIndex() + AttributesEnum.staticValues().length);
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Evaluated once at class load from the enum, giving EVENTSEQID 0 through SEVERITYIMAGE 14.
   */
  public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
  public static final int EVENTCLASS = AttributesEnum.EventClass.index();
  public static final int EVENTNAME = AttributesEnum.EventName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int MSG = AttributesEnum.Msg.index();
  public static final int MSGNLSID = AttributesEnum.MsgNlsid.index();
  public static final int MSGNLSPARAMS = AttributesEnum.MsgNlsparams.index();
  public static final int MSGRESBUNDLE = AttributesEnum.MsgResbundle.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int EVENTCLASSDISPLAYNAME = AttributesEnum.EventClassDisplayName.index();
  public static final int LOCALIZEDMSG = AttributesEnum.LocalizedMsg.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int SEVERITYLABEL = AttributesEnum.SeverityLabel.index();
  public static final int SEVERITYIMAGE = AttributesEnum.SeverityImage.index();

  /**
   * 
   * @return value of Attribute EventSeqId.
   * 
   */
  public Raw getEventSeqId() {
    // Throws ClassCastException if the stored value is not a Raw.
    return (Raw) getAttributeInternal(EVENTSEQID);
  }

  /**
   * 
   * @return value of Attribute EventClass.
   * 
   */
  public String getEventClass() {
    return (String) getAttributeInternal(EVENTCLASS);
  }

  /**
   * 
   * @return value of Attribute EventName.
   * 
   */
  public String getEventName() {
    return (String) getAttributeInternal(EVENTNAME);
  }

  /**
   * 
   * @return value of Attribute Msg.
   * 
   */
  public String getMsg() {
    return (String) getAttributeInternal(MSG);
  }

  /**
   * 
   * @return value of Attribute MsgNlsid.
   * 
   */
  public String getMsgNlsid() {
    return (String) getAttributeInternal(MSGNLSID);
  }

  /**
   * 
   * @return value of Attribute MsgNlsparams.
   * 
   */
  public String getMsgNlsparams() {
    return (String) getAttributeInternal(MSGNLSPARAMS);
  }

  /**
   * 
   * @return value of Attribute MsgResbundle.
   * 
   */
  public String getMsgResbundle() {
    return (String) getAttributeInternal(MSGRESBUNDLE);
  }

  /**
   * 
   * @return value of Attribute TargetName.
   * 
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * 
   * @return value of Attribute Severity.
   * 
   */
  public oracle.jbo.domain.Number getSeverity() {
    // Returns the framework Number type, not java.lang.Number's int, so callers convert it
    // themselves, as the severity getters do.
    return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
  }

  /**
   * 
   * Derived from the Severity attribute.
   * @return value of Transient Attribute SeverityLabel, or "" without a severity.
   * 
   */
  public String getSeverityLabel() {
    // A null severity gives an empty string; calling intValue on it would throw a
    // NullPointerException.
    if (this.getSeverity() == null)
      return "";

    // Converted to int because MetadataUtil looks labels up by integer severity.
    int intSev = (this.getSeverity()).intValue();

    return MetadataUtil.getSeverityLabel(intSev);
  }

  /**
   * 
   * Derived from the Severity attribute.
   * @return value of Transient Attribute SeverityImage, or "" without a severity.
   * 
   */
  public String getSeverityImage() {
    if (this.getSeverity() == null) {
      return "";
    }

    // Same conversion as in getSeverityLabel; the image comes from MetadataUtil for that integer.
    int intSev = (this.getSeverity()).intValue();
    return MetadataUtil.getSeverityImage(intSev);
  }

  /**
   * 
   * @return value of Attribute TargetType.
   * 
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Computed on every read from TargetType, with the label localized.
   */
  public String getTypeDisplayName() {
    String targetType = this.getTargetType();
    // The literal comes first, so a null target type falls to the else branch instead of throwing
    // here.
    if ("MULTIPLE".equals(targetType)) {
      // The special MULTIPLE type is labelled from the EventSysMsg bundle in the client's locale,
      // not from target type metadata.
      return EventMessageUtil.getLocalizedLabel(NLSUtil.getClientLocale(), "MULTIPLE",
          "oracle.sysman.core.common.events.model.rsc.EventSysMsg", "Multiple");
    } else {
      // Any other type, null included, is passed to TargetMetricUtil for its localized label.
      return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
    }

  }

  /**
   * 
   * @return value of Attribute EventClassDisplayName.
   * 
   */
  public String getEventClassDisplayName() {
    return (String) getAttributeInternal(EVENTCLASSDISPLAYNAME);
  }

  /**
   * 
   * @return value of Attribute LocalizedMsg.
   * 
   */
  public String getLocalizedMsg() {
    return (String) getAttributeInternal(LOCALIZEDMSG);
  }

  /**
   * getAttrInvokeAccessor: dispatches reads of this row's attributes to their getters.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes in [0, 15) are handled by the enum, so index 12 reaches Severity.get and then
    // getSeverity; any other index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches writes of this row's attributes to their enum entries.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Stores the value through the entry's put, which for every entry here is
      // setAttributeInternal.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps an index the enum has handled from also reaching the superclass
      // setter.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

}
