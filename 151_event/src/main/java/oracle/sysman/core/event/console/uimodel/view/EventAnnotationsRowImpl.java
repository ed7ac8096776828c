package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for event annotations: most attributes read straight from the query, while TypeLabel,
 * LocalizedDate, SeverityLabel, LocalizedAnnotationMessage, SeverityImage and CAExecutionIdStr are
 * worked out in their getters from other attributes and the current locale.
 */
public class EventAnnotationsRowImpl extends EMViewRowImpl
{
  /**
   * Each constant's position is its attribute index, so the order here must match the attribute
   * order of the view definition; inserting or reordering an entry shifts every index after it and
   * routes reads and writes to the wrong attribute.
   */
  public enum AttributesEnum
  {
  
    AnnotationDate {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getAnnotationDate(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setAnnotationDate((Date)value); }
    }
    ,
    AnnotationId {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getAnnotationId(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setAnnotationId((Number)value); }
    }
    ,
    AnnotationMsg {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getAnnotationMsg(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setAnnotationMsg((String)value); }
    }
    ,
    AnnotationMsgNlsid {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getAnnotationMsgNlsid(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setAnnotationMsgNlsid((String)value); }
    }
    ,
    AnnotationMsgNlsparams {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getAnnotationMsgNlsparams(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setAnnotationMsgNlsparams((String)value); }
    }
    ,
    AnnotationMsgResbundle {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getAnnotationMsgResbundle(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setAnnotationMsgResbundle((String)value); }
    }
    ,
    AnnotationType {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getAnnotationType(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setAnnotationType((Number)value); }
    }
    ,
    AnnotationUser {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getAnnotationUser(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setAnnotationUser((String)value); }
    }
    ,
    EventSeqId {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getEventSeqId(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setEventSeqId((Raw)value); }
    }
    ,
    IsHidden {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getIsHidden(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setIsHidden((Number)value); }
    }
    ,
    Severity {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getSeverity(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setSeverity((Number)value); }
    }
    ,
    AnnotationSeqNum {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getAnnotationSeqNum(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setAnnotationSeqNum((Number)value); }
    }
    ,
    DisplayTz {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getDisplayTz(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setDisplayTz((String)value); }
    }
    ,
    EventInstanceId {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getEventInstanceId(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setEventInstanceId((Raw)value); }
    }
    ,
    CaExecutionId {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getCaExecutionId(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setCaExecutionId((Raw)value); }
    }
    ,
    CaStatus {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getCaStatus(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setCaStatus((Number)value); }
    }
    ,
    TypeLabel {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getTypeLabel(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setTypeLabel((String)value); }
    }
    ,
    LocalizedDate {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getLocalizedDate(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setLocalizedDate((String)value); }
    }
    ,
    SeverityLabel {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getSeverityLabel(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setSeverityLabel((String)value); }
    }
    ,
    LocalizedAnnotationMessage {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getLocalizedAnnotationMessage(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setLocalizedAnnotationMessage((String)value); }
    }
    ,
    SeverityImage {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getSeverityImage(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setSeverityImage((String)value); }
    }
    ,
    CAExecutionIdStr {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getCAExecutionIdStr(); }
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setCAExecutionIdStr((String)value); }
    }
    ,
    EventList {
      public Object get(EventAnnotationsRowImpl obj) { return obj.getEventList(); }
      // There is no typed setter used here, so the value is stored straight into the attribute
      // slot for this constant's index.
      public void put(EventAnnotationsRowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ;
    
    /**
     * Filled lazily by staticValues so that values(), which builds a new array on each call, runs
     * only once.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Always 0 here, so index() equals ordinal(): AnnotationDate is 0, AnnotationId is 1, and
     * EventList is 22.
     */
    private static int firstIndex = 0;

    public abstract Object get(EventAnnotationsRowImpl object);
    public abstract void put(EventAnnotationsRowImpl object, Object value);

    public int index()
    {
      // Attribute index is the offset plus the declaration position, for example SEVERITY = 0 + 10
      // = 10.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // One past the last index this enum handles, 0 + 23 = 23 here; the accessor dispatch uses it
      // as an exclusive upper bound.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    
    public static AttributesEnum[] staticValues() 
    {
      // Unsynchronized lazy fill; two threads racing here both store equal arrays, so the result
      // is the same either way.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are fixed when the class loads and feed every getAttributeInternal and
   * setAttributeInternal call below.
   */
  public static final int ANNOTATIONDATE = AttributesEnum.AnnotationDate.index();
  public static final int ANNOTATIONID = AttributesEnum.AnnotationId.index();
  public static final int ANNOTATIONMSG = AttributesEnum.AnnotationMsg.index();
  public static final int ANNOTATIONMSGNLSID = AttributesEnum.AnnotationMsgNlsid.index();
  public static final int ANNOTATIONMSGNLSPARAMS = AttributesEnum.AnnotationMsgNlsparams.index();
  public static final int ANNOTATIONMSGRESBUNDLE = AttributesEnum.AnnotationMsgResbundle.index();
  public static final int ANNOTATIONTYPE = AttributesEnum.AnnotationType.index();
  public static final int ANNOTATIONUSER = AttributesEnum.AnnotationUser.index();
  public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
  public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int ANNOTATIONSEQNUM = AttributesEnum.AnnotationSeqNum.index();
  public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();
  public static final int EVENTINSTANCEID = AttributesEnum.EventInstanceId.index();
  public static final int CAEXECUTIONID = AttributesEnum.CaExecutionId.index();
  public static final int CASTATUS = AttributesEnum.CaStatus.index();
  public static final int TYPELABEL = AttributesEnum.TypeLabel.index();
  public static final int LOCALIZEDDATE = AttributesEnum.LocalizedDate.index();
  public static final int SEVERITYLABEL = AttributesEnum.SeverityLabel.index();
  public static final int LOCALIZEDANNOTATIONMESSAGE = AttributesEnum.LocalizedAnnotationMessage.index();
  public static final int SEVERITYIMAGE = AttributesEnum.SeverityImage.index();
  public static final int CAEXECUTIONIDSTR = AttributesEnum.CAExecutionIdStr.index();
  public static final int EVENTLIST = AttributesEnum.EventList.index();

  /**
   * This is the default constructor.
   */
  public EventAnnotationsRowImpl()
  {
  }

  /**
   * Gets the attribute value for AnnotationDate.
   * @return the AnnotationDate
   */
  public Date getAnnotationDate()
  {
    return (Date)getAttributeInternal(ANNOTATIONDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for AnnotationDate using the alias name AnnotationDate.
   * @param value value to sets the AnnotationDate
   */
  public void setAnnotationDate(Date value)
  {
    setAttributeInternal(ANNOTATIONDATE, value);
  }

  /**
   * Gets the attribute value for AnnotationId.
   * @return the AnnotationId
   */
  public Number getAnnotationId()
  {
    return (Number)getAttributeInternal(ANNOTATIONID);
  }

  /**
   * Sets <code>value</code> as attribute value for AnnotationId using the alias name AnnotationId.
   * @param value value to sets the AnnotationId
   */
  public void setAnnotationId(Number value)
  {
    setAttributeInternal(ANNOTATIONID, value);
  }

  /**
   * Gets the attribute value for AnnotationMsg.
   * @return the AnnotationMsg
   */
  public String getAnnotationMsg()
  {
    return (String)getAttributeInternal(ANNOTATIONMSG);
  }

  /**
   * Sets <code>value</code> as attribute value for AnnotationMsg using the alias name AnnotationMsg.
   * @param value value to sets the AnnotationMsg
   */
  public void setAnnotationMsg(String value)
  {
    setAttributeInternal(ANNOTATIONMSG, value);
  }

  /**
   * Gets the attribute value for AnnotationMsgNlsid.
   * @return the AnnotationMsgNlsid
   */
  public String getAnnotationMsgNlsid()
  {
    return (String)getAttributeInternal(ANNOTATIONMSGNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for AnnotationMsgNlsid using the alias name AnnotationMsgNlsid.
   * @param value value to sets the AnnotationMsgNlsid
   */
  public void setAnnotationMsgNlsid(String value)
  {
    setAttributeInternal(ANNOTATIONMSGNLSID, value);
  }

  /**
   * Gets the attribute value for AnnotationMsgNlsparams.
   * @return the AnnotationMsgNlsparams
   */
  public String getAnnotationMsgNlsparams()
  {
    return (String)getAttributeInternal(ANNOTATIONMSGNLSPARAMS);
  }

  /**
   * Sets <code>value</code> as attribute value for AnnotationMsgNlsparams using the alias name AnnotationMsgNlsparams.
   * @param value value to sets the AnnotationMsgNlsparams
   */
  public void setAnnotationMsgNlsparams(String value)
  {
    setAttributeInternal(ANNOTATIONMSGNLSPARAMS, value);
  }

  /**
   * Gets the attribute value for AnnotationMsgResbundle.
   * @return the AnnotationMsgResbundle
   */
  public String getAnnotationMsgResbundle()
  {
    return (String)getAttributeInternal(ANNOTATIONMSGRESBUNDLE);
  }

  /**
   * Sets <code>value</code> as attribute value for AnnotationMsgResbundle using the alias name AnnotationMsgResbundle.
   * @param value value to sets the AnnotationMsgResbundle
   */
  public void setAnnotationMsgResbundle(String value)
  {
    setAttributeInternal(ANNOTATIONMSGRESBUNDLE, value);
  }

  /**
   * Gets the attribute value for AnnotationType.
   * @return the AnnotationType
   */
  public Number getAnnotationType()
  {
    return (Number)getAttributeInternal(ANNOTATIONTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for AnnotationType using the alias name AnnotationType.
   * @param value value to sets the AnnotationType
   */
  public void setAnnotationType(Number value)
  {
    setAttributeInternal(ANNOTATIONTYPE, value);
  }

  /**
   * Gets the attribute value for AnnotationUser.
   * @return the AnnotationUser
   */
  public String getAnnotationUser()
  {
    // The stored value stays as it is; only what the getter returns is replaced.
    String user =  (String)getAttributeInternal(ANNOTATIONUSER);
    // Missing or system users are shown as "-".
    if(user == null || user.equals("<SYSTEM>"))
    {
      // A null user and the "<SYSTEM>" marker both come back as "-", so callers never get null
      // from this getter.
      user = "-";
    }

    return user;
  }

  /**
   * Sets <code>value</code> as attribute value for AnnotationUser using the alias name AnnotationUser.
   * @param value value to sets the AnnotationUser
   */
  public void setAnnotationUser(String value)
  {
    setAttributeInternal(ANNOTATIONUSER, value);
  }

  /**
   * Gets the attribute value for EventSeqId.
   * @return the EventSeqId
   */
  public Raw getEventSeqId()
  {
    return (Raw)getAttributeInternal(EVENTSEQID);
  }

  /**
   * Sets <code>value</code> as attribute value for EventSeqId using the alias name EventSeqId.
   * @param value value to sets the EventSeqId
   */
  public void setEventSeqId(Raw value)
  {
    setAttributeInternal(EVENTSEQID, value);
  }

  /**
   * Gets the attribute value for IsHidden.
   * @return the IsHidden
   */
  public Number getIsHidden()
  {
    return (Number)getAttributeInternal(ISHIDDEN);
  }

  /**
   * Sets <code>value</code> as attribute value for IsHidden using the alias name IsHidden.
   * @param value value to sets the IsHidden
   */
  public void setIsHidden(Number value)
  {
    setAttributeInternal(ISHIDDEN, value);
  }

  /**
   * Gets the attribute value for Severity.
   * @return the Severity
   */
  public Number getSeverity()
  {
    return (Number)getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as attribute value for Severity using the alias name Severity.
   * @param value value to sets the Severity
   */
  public void setSeverity(Number value)
  {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for AnnotationSeqNum.
   * @return the AnnotationSeqNum
   */
  public Number getAnnotationSeqNum()
  {
    return (Number)getAttributeInternal(ANNOTATIONSEQNUM);
  }

  /**
   * Sets <code>value</code> as attribute value for AnnotationSeqNum using the alias name AnnotationSeqNum.
   * @param value value to sets the AnnotationSeqNum
   */
  public void setAnnotationSeqNum(Number value)
  {
    setAttributeInternal(ANNOTATIONSEQNUM, value);
  }

  /**
   * Gets the attribute value for DisplayTz.
   * @return the DisplayTz
   */
  public String getDisplayTz()
  {
    return (String)getAttributeInternal(DISPLAYTZ);
  }

  /**
   * Sets <code>value</code> as attribute value for DisplayTz using the alias name DisplayTz.
   * @param value value to sets the DisplayTz
   */
  public void setDisplayTz(String value)
  {
    setAttributeInternal(DISPLAYTZ, value);
  }

  /**
   * Gets the attribute value for EventInstanceId.
   * @return the EventInstanceId
   */
  public Raw getEventInstanceId()
  {
    return (Raw)getAttributeInternal(EVENTINSTANCEID);
  }

  /**
   * Sets <code>value</code> as attribute value for EventInstanceId using the alias name EventInstanceId.
   * @param value value to sets the EventInstanceId
   */
  public void setEventInstanceId(Raw value)
  {
    setAttributeInternal(EVENTINSTANCEID, value);
  }

  /**
   * Gets the attribute value for CaExecutionId.
   * @return the CaExecutionId
   */
  public Raw getCaExecutionId()
  {
    return (Raw)getAttributeInternal(CAEXECUTIONID);
  }

  /**
   * Sets <code>value</code> as attribute value for CaExecutionId using the alias name CaExecutionId.
   * @param value value to sets the CaExecutionId
   */
  public void setCaExecutionId(Raw value)
  {
    setAttributeInternal(CAEXECUTIONID, value);
  }

  /**
   * Gets the attribute value for CaStatus.
   * @return the CaStatus
   */
  public Number getCaStatus()
  {
    return (Number)getAttributeInternal(CASTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for CaStatus using the alias name CaStatus.
   * @param value value to sets the CaStatus
   */
  public void setCaStatus(Number value)
  {
    setAttributeInternal(CASTATUS, value);
  }

  /**
   * Not an underlying view attribute. This computed value is the  
   * human readable localized type label. 
   */
  public String getTypeLabel()
  {
    // Assumes AnnotationType is set, since a null value throws a NullPointerException here; the
    // label follows the locale of the current execution context.
    AnnotationType at = AnnotationType.getAnnotationType((getAnnotationType().intValue()));
    return at.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale()); 
  }

  /**
   * Sets <code>value</code> as attribute value for TypeLabel using the alias name TypeLabel.
   * @param value value to sets the TypeLabel
   */
  public void setTypeLabel(String value)
  {
    // The getter never reads this slot, so a value stored here is not what getTypeLabel returns.
    setAttributeInternal(TYPELABEL, value);
  }

  /**
   * Not an underlying view attribute. This computed value is the  
   * human readable localized annotation date. 
   */
  public String getLocalizedDate()
  {
    // Formats the stored date in the row's own DisplayTz, not in the session's time zone.
    return IncMgrAMImpl.getFormattedDate(getAnnotationDate(), getDisplayTz());
  }

  /**
   * Sets <code>value</code> as attribute value for LocalizedDate using the alias name LocalizedDate.
   * @param value value to sets the LocalizedDate
   */
  public void setLocalizedDate(String value)
  {
    // getLocalizedDate recomputes its value and does not read this slot.
    setAttributeInternal(LOCALIZEDDATE, value);
  }

  /**
   * Not an underlying view attribute. This computed value is the  
   * human readable localized severity label. 
   */
  public String getSeverityLabel()
  {
    // Assumes Severity is set, since a null value throws a NullPointerException here.
    SeverityCode severityCode = SeverityCode.getSeverityCode((getSeverity().intValue()));
    return severityCode.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale());
  }

  /**
   * Sets <code>value</code> as attribute value for SeverityLabel using the alias name SeverityLabel.
   * @param value value to sets the SeverityLabel
   */
  public void setSeverityLabel(String value)
  {
    // getSeverityLabel recomputes its value and does not read this slot.
    setAttributeInternal(SEVERITYLABEL, value);
  }

  /**
   * Not an underlying view attribute. This computed value is the  
   * localized annotation message. 
   */
  public String getLocalizedAnnotationMessage()
  {
    // The message id, resource bundle, parameters and raw message are passed together so the
    // helper can build the localized text from them; the raw message is passed last.
    return EventMessageUtil.getLocalizedEventMessage(EMExecutionContext.getExecutionContext().getLocale(),
                                              getAnnotationMsgNlsid(),
                                              getAnnotationMsgResbundle() ,
                                              getAnnotationMsgNlsparams(),
                                              getAnnotationMsg());
  }

  /**
   * Sets <code>value</code> as attribute value for LocalizedAnnotationMessage using the alias name LocalizedAnnotationMessage.
   * @param value value to sets the LocalizedAnnotationMessage
   */
  public void setLocalizedAnnotationMessage(String value)
  {
    // getLocalizedAnnotationMessage recomputes its value and does not read this slot.
    setAttributeInternal(LOCALIZEDANNOTATIONMESSAGE, value);
  }

  /**
   * Not an underlying view attribute. This computed value is the 
   * image of the severity icon.  
   */
  public String getSeverityImage()
  {
    // Assumes Severity is set, as getSeverityLabel does.
    int intSev = getSeverity().intValue();
    return MetadataUtil.getSeverityImage(intSev);
  }

  /**
   * Sets <code>value</code> as attribute value for SeverityImage using the alias name SeverityImage.
   * @param value value to sets the SeverityImage
   */
  public void setSeverityImage(String value)
  {
    // getSeverityImage recomputes its value and does not read this slot.
    setAttributeInternal(SEVERITYIMAGE, value);
  }

  /**
   * Not an underlying view attribute. 
   * Returns the corrective action execution id as a string,
   * or an empty string if there is none.
   */
  public String getCAExecutionIdStr()
  {
    Raw caEx = getCaExecutionId();
    // A row with no corrective action execution yields "" rather than null.
    if(caEx != null)
    {
      return getCaExecutionId().stringValue();
    }
    return "";
  }

  /**
   * Sets <code>value</code> as attribute value for CAExecutionIdStr using the alias name CAExecutionIdStr.
   * @param value value to sets the CAExecutionIdStr
   */
  public void setCAExecutionIdStr(String value)
  {
    // getCAExecutionIdStr recomputes its value and does not read this slot.
    setAttributeInternal(CAEXECUTIONIDSTR, value);
  }

  /**
   * Gets the attribute value for EventList.
   * @return the EventList
   */
  public Row getEventList()
  {
    return (Row)getAttributeInternal(EVENTLIST);
  }

  /**
   * Sets <code>value</code> as attribute value for EventList using the alias name EventList.
   * @param value value to sets the EventList
   */
  public void setEventList(Row value)
  {
    setAttributeInternal(EVENTLIST, value);
  }

  /**
   * getAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param attrDef the attribute signature
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in [firstIndex, count) go through this class's enum so that computed getters such as
    // getTypeLabel are used; any other index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index back into a position in the enum array.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute signature
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Same range check as in the getter, so writes to attributes of this row go through the typed
    // setters, whose casts throw ClassCastException when the value has the wrong type.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns early so the superclass does not store the value a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
