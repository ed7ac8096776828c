package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row class for the RCA impacts view. Plain attributes are stored in the row, while the calculated
 * ones (labels, localized times, formatted ids, severity text and icon) are rebuilt from other
 * attributes each time they are read.
 */
public class RCAImpactsVORowImpl extends EMViewRowImpl {

  /**
   * Logger for the warnings and severe entries written when a target type label cannot be
   * translated or a severity is null.
   */
  private Logger mLogger = Logger.getLogger(RCAImpactsVORowImpl.class
      .getName());

  public RCAImpactsVORowImpl() {
  }

  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum {
    EventSeqId {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getEventSeqId();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setEventSeqId((Raw) value);
      }
    }
    ,
    EventInstanceId {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getEventInstanceId();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setEventInstanceId((Raw) value);
      }
    }
    ,
    EventClass {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getEventClass();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setEventClass((String) value);
      }
    }
    ,
    StartDate {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getStartDate();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setStartDate((Date) value);
      }
    }
    ,
    Severity {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getSeverity();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setSeverity((Number) value);
      }
    }
    ,
    EndDate {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getEndDate();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setEndDate((Date) value);
      }
    }
    ,
    EventTZ {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getEventTZ();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setEventTZ((String) value);
      }
    }
    ,
    CorrelationState {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getCorrelationState();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setCorrelationState((Number) value);
      }
    }
    ,
    MessageDef {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getMessageDef();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setMessageDef((String) value);
      }
    }
    ,
    /**
     * The misspelled name MesssaegNLSId must stay as it is, since the constant, getter, setter and
     * index constant all use this exact spelling.
     */
    MesssaegNLSId {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getMesssaegNLSId();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setMesssaegNLSId((String) value);
      }
    }
    ,
    MessageParams {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getMessageParams();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setMessageParams((String) value);
      }
    }
    ,
    MessageRscBundle {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getMessageRscBundle();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setMessageRscBundle((String) value);
      }
    }
    ,
    TargetGuid {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw) value);
      }
    }
    ,
    TargetName {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setTargetName((String) value);
      }
    }
    ,
    TargetType {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setTargetType((String) value);
      }
    }
    ,
    IncidentId {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getIncidentId();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setIncidentId((Raw) value);
      }
    }
    ,
    OpenStatus {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getOpenStatus();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setOpenStatus((Number) value);
      }
    }
    ,
    CurrEvtInstanceId {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getCurrEvtInstanceId();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setCurrEvtInstanceId((Raw) value);
      }
    }
    ,
    IncidentNum {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getIncidentNum();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setIncidentNum((Number) value);
      }
    }
    ,
    CurrentStatus {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getCurrentStatus();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setCurrentStatus((Number) value);
      }
    }
    ,
    TargetTypeLabel {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getTargetTypeLabel();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setTargetTypeLabel((String) value);
      }
    }
    ,
    LocalizedStartTime {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getLocalizedStartTime();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setLocalizedStartTime((String) value);
      }
    }
    ,
    LocalizedEndTime {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getLocalizedEndTime();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setLocalizedEndTime((String) value);
      }
    }
    ,
    DurationLabel {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getDurationLabel();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setDurationLabel((String) value);
      }
    }
    ,
    Message {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getMessage();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setMessage((String) value);
      }
    }
    ,
    IncidentIdFormatted {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getIncidentIdFormatted();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setIncidentIdFormatted((String) value);
      }
    }
    ,
    ReportedDateAsLong {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getReportedDateAsLong();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setReportedDateAsLong((String) value);
      }
    }
    ,
    CurrEvtInstanceIdFormatted {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getCurrEvtInstanceIdFormatted();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setCurrEvtInstanceIdFormatted((String) value);
      }
    }
    ,
    FormattedTargetAvailabilityStatus {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getFormattedTargetAvailabilityStatus();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setFormattedTargetAvailabilityStatus((String) value);
      }
    }
    ,
    FormattedSeverity {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getFormattedSeverity();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setFormattedSeverity((String) value);
      }
    }
    ,
    SeverityIcon {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getSeverityIcon();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setSeverityIcon((String) value);
      }
    }
    ,
    EventClassLabel {
      public Object get(RCAImpactsVORowImpl obj) {
        return obj.getEventClassLabel();
      }

      public void put(RCAImpactsVORowImpl obj, Object value) {
        obj.setEventClassLabel((String) value);
      }
    }
    ;
    /**
     * Cached copy of values(). It is filled lazily on first use so that values() does not allocate
     * a new array on every attribute access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset of the first attribute. It is zero here, so the attribute indexes run 0 to 30 for the
     * 31 constants.
     */
    private static int firstIndex = 0;

    abstract public Object get(RCAImpactsVORowImpl object);

    abstract public void put(RCAImpactsVORowImpl object, Object value);

    /**
     * Position of this attribute in the row. For example, TargetName is ordinal 13, so with
     * firstIndex 0 its index is 13.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last index handled by this enum. With 31 constants and firstIndex 0 this is 31,
     * the exclusive upper bound checked by the invoke-accessor methods.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * The lazy fill is not synchronized. Concurrent first calls may each run values(), but every
     * call stores an equal array, so all callers still get the same contents.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Index constants are computed from the enum at class load time, so they always follow the enum
   * order rather than fixed numbers.
   */
  public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
  public static final int EVENTINSTANCEID = AttributesEnum.EventInstanceId
      .index();
  public static final int EVENTCLASS = AttributesEnum.EventClass.index();
  public static final int STARTDATE = AttributesEnum.StartDate.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int ENDDATE = AttributesEnum.EndDate.index();
  public static final int EVENTTZ = AttributesEnum.EventTZ.index();
  public static final int CORRELATIONSTATE = AttributesEnum.CorrelationState
      .index();
  public static final int MESSAGEDEF = AttributesEnum.MessageDef.index();
  public static final int MESSSAEGNLSID = AttributesEnum.MesssaegNLSId.index();
  public static final int MESSAGEPARAMS = AttributesEnum.MessageParams.index();
  public static final int MESSAGERSCBUNDLE = AttributesEnum.MessageRscBundle
      .index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int INCIDENTID = AttributesEnum.IncidentId.index();
  public static final int OPENSTATUS = AttributesEnum.OpenStatus.index();
  public static final int CURREVTINSTANCEID = AttributesEnum.CurrEvtInstanceId
      .index();
  public static final int INCIDENTNUM = AttributesEnum.IncidentNum.index();
  public static final int CURRENTSTATUS = AttributesEnum.CurrentStatus.index();
  public static final int TARGETTYPELABEL = AttributesEnum.TargetTypeLabel
      .index();
  public static final int LOCALIZEDSTARTTIME = AttributesEnum.LocalizedStartTime
      .index();
  public static final int LOCALIZEDENDTIME = AttributesEnum.LocalizedEndTime
      .index();
  public static final int DURATIONLABEL = AttributesEnum.DurationLabel.index();
  public static final int MESSAGE = AttributesEnum.Message.index();
  public static final int INCIDENTIDFORMATTED = AttributesEnum.IncidentIdFormatted
      .index();
  public static final int REPORTEDDATEASLONG = AttributesEnum.ReportedDateAsLong
      .index();
  public static final int CURREVTINSTANCEIDFORMATTED = AttributesEnum.CurrEvtInstanceIdFormatted
      .index();
  public static final int FORMATTEDTARGETAVAILABILITYSTATUS = AttributesEnum.FormattedTargetAvailabilityStatus
      .index();
  public static final int FORMATTEDSEVERITY = AttributesEnum.FormattedSeverity
      .index();
  public static final int SEVERITYICON = AttributesEnum.SeverityIcon.index();
  public static final int EVENTCLASSLABEL = AttributesEnum.EventClassLabel
      .index();

  /**
   * Gets the attribute value for TargetName.
   * @return the TargetName
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetName.
   * @param value value to set the TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for TargetType.
   * @return the TargetType
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for IncidentId.
   * @return the IncidentId
   */
  public Raw getIncidentId() {
    return (Raw) getAttributeInternal(INCIDENTID);
  }

  /**
   * Sets <code>value</code> as attribute value for IncidentId.
   * @param value value to set the IncidentId
   */
  public void setIncidentId(Raw value) {
    setAttributeInternal(INCIDENTID, value);
  }

  /**
   * Gets the attribute value for OpenStatus.
   * @return the OpenStatus
   */
  public Number getOpenStatus() {
    return (Number) getAttributeInternal(OPENSTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for OpenStatus.
   * @param value value to set the OpenStatus
   */
  public void setOpenStatus(Number value) {
    setAttributeInternal(OPENSTATUS, value);
  }

  /**
   * Gets the attribute value for CurrEvtInstanceId.
   * @return the CurrEvtInstanceId
   */
  public Raw getCurrEvtInstanceId() {
    return (Raw) getAttributeInternal(CURREVTINSTANCEID);
  }

  /**
   * Sets <code>value</code> as attribute value for CurrEvtInstanceId.
   * @param value value to set the CurrEvtInstanceId
   */
  public void setCurrEvtInstanceId(Raw value) {
    setAttributeInternal(CURREVTINSTANCEID, value);
  }

  /**
   * Gets the attribute value for IncidentNum.
   * @return the IncidentNum
   */
  public Number getIncidentNum() {
    return (Number) getAttributeInternal(INCIDENTNUM);
  }

  /**
   * Sets <code>value</code> as attribute value for IncidentNum.
   * @param value value to set the IncidentNum
   */
  public void setIncidentNum(Number value) {
    setAttributeInternal(INCIDENTNUM, value);
  }

  /**
   * Gets the attribute value for CurrentStatus.
   * @return the CurrentStatus
   */
  public Number getCurrentStatus() {
    return (Number) getAttributeInternal(CURRENTSTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for CurrentStatus.
   * @param value value to set the CurrentStatus
   */
  public void setCurrentStatus(Number value) {
    setAttributeInternal(CURRENTSTATUS, value);
  }


  /**
   * @return the localized version of the target type 
   */
  public String getTargetTypeLabel() {
    String label = "";
    String tgtType = this.getTargetType();
    if (tgtType != null && !tgtType.isEmpty()) {
      try {
        label = TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType);
      } catch (Exception ex) {
        label = tgtType;
        mLogger.warning("Error translating target type " + tgtType, ex);
      }
    }
    return label;
  }

  /**
   * Sets <code>value</code> as attribute value for TargetTypeLabel.
   * @param value value to set the TargetTypeLabel
   */
  public void setTargetTypeLabel(String value) {
    setAttributeInternal(TARGETTYPELABEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LocalizedStartTime.
   * @return the LocalizedStartTime
   */
  public String getLocalizedStartTime() {
    return IncMgrAMImpl.getFormattedDate(getStartDate(), getEventTZ());
  }

  /**
   * Sets <code>value</code> as attribute value for LocalizedStartTime.
   * @param value value to set the LocalizedStartTime
   */
  public void setLocalizedStartTime(String value) {
    setAttributeInternal(LOCALIZEDSTARTTIME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LocalizedEndTime.
   * @return the LocalizedEndTime
   */
  public String getLocalizedEndTime() {
    if (getOpenStatus().intValue() > 0) {
      return "-";
    }
    return IncMgrAMImpl.getFormattedDate(getEndDate(), getEventTZ());
  }

  /**
   * Sets <code>value</code> as attribute value for LocalizedEndTime.
   * @param value value to set the LocalizedEndTime
   */
  public void setLocalizedEndTime(String value) {
    setAttributeInternal(LOCALIZEDENDTIME, value);
  }

  /**
   * Gets the attribute value for DurationLabel.
   * @return the DurationLabel
   */
  public String getDurationLabel() {
    return (String) getAttributeInternal(DURATIONLABEL);
  }

  /**
   * Sets <code>value</code> as attribute value for DurationLabel.
   * @param value value to set the DurationLabel
   */
  public void setDurationLabel(String value) {
    setAttributeInternal(DURATIONLABEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Message.
   * @return the Message
   */
  public String getMessage() {
    return EventMessageUtil.getLocalizedEventMessage(
        EMExecutionContext.getExecutionContext().getLocale(),
        getMesssaegNLSId(), getMessageRscBundle(), getMessageParams(),
        getMessageDef());
  }

  /**
   * Sets <code>value</code> as attribute value for Message.
   * @param value value to set the Message
   */
  public void setMessage(String value) {
    setAttributeInternal(MESSAGE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IncidentIdFormatted.
   * @return the IncidentIdFormatted
   */
  public String getIncidentIdFormatted() {
    String ret = "";
    Raw incId = getIncidentId();
    if (incId == null) {
      return "";
    }
    ret = incId.stringValue();
    return ret;
  }

  /**
   * Sets <code>value</code> as attribute value for IncidentIdFormatted.
   * @param value value to set the IncidentIdFormatted
   */
  public void setIncidentIdFormatted(String value) {
    setAttributeInternal(INCIDENTIDFORMATTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ReportedDateAsLong.
   * @return the ReportedDateAsLong
   */
  public String getReportedDateAsLong() {
    String ret = "";
    Date repDate = getStartDate();
    if (repDate == null) {
      return "";
    }
    // Long.toString of the millisecond value keeps full precision, with no locale grouping or
    // formatting applied.
    long repTime = repDate.getValue().getTime();

    ret = Long.toString(repTime);

    return ret;
  }

  /**
   * Sets <code>value</code> as attribute value for ReportedDateAsLong.
   * @param value value to set the ReportedDateAsLong
   */
  public void setReportedDateAsLong(String value) {
    setAttributeInternal(REPORTEDDATEASLONG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CurrEvtInstanceIdFormatted.
   * @return the CurrEvtInstanceIdFormatted
   */
  public String getCurrEvtInstanceIdFormatted() {
    String ret = "";
    Raw currEvtId = getCurrEvtInstanceId();
    if (currEvtId == null) {
      return "";
    }
    ret = currEvtId.stringValue();
    return ret;
  }

  /**
   * Sets <code>value</code> as attribute value for CurrEvtInstanceIdFormatted.
   * @param value value to set the CurrEvtInstanceIdFormatted
   */
  public void setCurrEvtInstanceIdFormatted(String value) {
    setAttributeInternal(CURREVTINSTANCEIDFORMATTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FormattedTargetAvailabilityStatus.
   * @return the FormattedTargetAvailabilityStatus
   */
  public String getFormattedTargetAvailabilityStatus() {
    String formattedAvail = Integer.toString(6);
    Number avail = getCurrentStatus();
    if (avail != null) {
      formattedAvail = avail.stringValue();
    }
    return formattedAvail;
  }

  /**
   * Sets <code>value</code> as attribute value for FormattedTargetAvailabilityStatus.
   * @param value value to set the FormattedTargetAvailabilityStatus
   */
  public void setFormattedTargetAvailabilityStatus(String value) {
    setAttributeInternal(FORMATTEDTARGETAVAILABILITYSTATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FormattedSeverity.
   * @return the FormattedSeverity
   */
  public String getFormattedSeverity() {
    Number sev = getSeverity();
    if(sev != null) {
      return MetadataUtil.getSeverityLabel(sev.intValue());
    }
    else {
      mLogger.severe(
          "Event instance " + this.getCurrEvtInstanceIdFormatted()
              + " has null severity.",
          new Exception("Unexpected event severity value"));
      return null;
    }
  }

  /**
   * Sets <code>value</code> as attribute value for FormattedSeverity.
   * @param value value to set the FormattedSeverity
   */
  public void setFormattedSeverity(String value) {
    setAttributeInternal(FORMATTEDSEVERITY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SeverityIcon.
   * @return the SeverityIcon
   */
  public String getSeverityIcon() {
    Number numSev = getSeverity();
    String icon = null;
    if(numSev != null) {
      // Reads Severity a second time; the value is already known to be non-null from the check
      // above.
      int intSev = getSeverity().intValue();
      icon =  MetadataUtil.getSeverityImage(intSev);
    }
    else {
      mLogger.severe(
          "Null severity for event instance"
              + this.getCurrEvtInstanceIdFormatted(),
          new Exception("Unexpected null severity"));
    }
    return icon;
  }

  /**
   * Sets <code>value</code> as attribute value for SeverityIcon.
   * @param value value to set the SeverityIcon
   */
  public void setSeverityIcon(String value) {
    setAttributeInternal(SEVERITYICON, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EventClassLabel.
   * @return the EventClassLabel
   */
  public String getEventClassLabel() {
     String label = MetadataUtil.getEventClassLabel(getEventClass());
     return label == null || label.isEmpty() ? getEventClass() : label;
  }

  /**
   * Sets <code>value</code> as attribute value for EventClassLabel.
   * @param value value to set the EventClassLabel
   */
  public void setEventClassLabel(String value) {
    setAttributeInternal(EVENTCLASSLABEL, value);
  }

  /**
   * Gets the attribute value for EventSeqId.
   * @return the EventSeqId
   */
  public Raw getEventSeqId() {
    return (Raw) getAttributeInternal(EVENTSEQID);
  }

  /**
   * Sets <code>value</code> as attribute value for EventSeqId.
   * @param value value to set the EventSeqId
   */
  public void setEventSeqId(Raw value) {
    setAttributeInternal(EVENTSEQID, value);
  }

  /**
   * Gets the attribute value for EventInstanceId.
   * @return the EventInstanceId
   */
  public Raw getEventInstanceId() {
    return (Raw) getAttributeInternal(EVENTINSTANCEID);
  }

  /**
   * Sets <code>value</code> as attribute value for EventInstanceId.
   * @param value value to set the EventInstanceId
   */
  public void setEventInstanceId(Raw value) {
    setAttributeInternal(EVENTINSTANCEID, value);
  }

  /**
   * Gets the attribute value for EventClass.
   * @return the EventClass
   */
  public String getEventClass() {
    return (String) getAttributeInternal(EVENTCLASS);
  }

  /**
   * Sets <code>value</code> as attribute value for EventClass.
   * @param value value to set the EventClass
   */
  public void setEventClass(String value) {
    setAttributeInternal(EVENTCLASS, value);
  }

  /**
   * Gets the attribute value for StartDate.
   * @return the StartDate
   */
  public Date getStartDate() {
    return (Date) getAttributeInternal(STARTDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for StartDate.
   * @param value value to set the StartDate
   */
  public void setStartDate(Date value) {
    setAttributeInternal(STARTDATE, value);
  }


  /**
   * Gets the attribute value for Severity.
   * @return the Severity
   */
  public Number getSeverity() {
    return (Number) getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as attribute value for Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for EndDate.
   * @return the EndDate
   */
  public Date getEndDate() {
    return (Date) getAttributeInternal(ENDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for EndDate.
   * @param value value to set the EndDate
   */
  public void setEndDate(Date value) {
    setAttributeInternal(ENDDATE, value);
  }

  /**
   * Gets the attribute value for EventTZ.
   * @return the EventTZ
   */
  public String getEventTZ() {
    return (String) getAttributeInternal(EVENTTZ);
  }

  /**
   * Sets <code>value</code> as attribute value for EventTZ.
   * @param value value to set the EventTZ
   */
  public void setEventTZ(String value) {
    setAttributeInternal(EVENTTZ, value);
  }

  /**
   * Gets the attribute value for CorrelationState.
   * @return the CorrelationState
   */
  public Number getCorrelationState() {
    return (Number) getAttributeInternal(CORRELATIONSTATE);
  }

  /**
   * Sets <code>value</code> as attribute value for CorrelationState.
   * @param value value to set the CorrelationState
   */
  public void setCorrelationState(Number value) {
    setAttributeInternal(CORRELATIONSTATE, value);
  }

  /**
   * Gets the attribute value for MessageDef.
   * @return the MessageDef
   */
  public String getMessageDef() {
    return (String) getAttributeInternal(MESSAGEDEF);
  }

  /**
   * Sets <code>value</code> as attribute value for MessageDef.
   * @param value value to set the MessageDef
   */
  public void setMessageDef(String value) {
    setAttributeInternal(MESSAGEDEF, value);
  }

  /**
   * Gets the attribute value for MesssaegNLSId.
   * @return the MesssaegNLSId
   */
  public String getMesssaegNLSId() {
    return (String) getAttributeInternal(MESSSAEGNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for MesssaegNLSId.
   * @param value value to set the MesssaegNLSId
   */
  public void setMesssaegNLSId(String value) {
    setAttributeInternal(MESSSAEGNLSID, value);
  }

  /**
   * Gets the attribute value for MessageParams.
   * @return the MessageParams
   */
  public String getMessageParams() {
    return (String) getAttributeInternal(MESSAGEPARAMS);
  }

  /**
   * Sets <code>value</code> as attribute value for MessageParams.
   * @param value value to set the MessageParams
   */
  public void setMessageParams(String value) {
    setAttributeInternal(MESSAGEPARAMS, value);
  }

  /**
   * Gets the attribute value for MessageRscBundle.
   * @return the MessageRscBundle
   */
  public String getMessageRscBundle() {
    return (String) getAttributeInternal(MESSAGERSCBUNDLE);
  }


  /**
   * Sets <code>value</code> as attribute value for MessageRscBundle.
   * @param value value to set the MessageRscBundle
   */
  public void setMessageRscBundle(String value) {
    setAttributeInternal(MESSAGERSCBUNDLE, value);
  }

  /**
   * Gets the attribute value for TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }


  /**
   * Routes attribute reads through the AttributesEnum accessors.
   */
  protected Object getAttrInvokeAccessor(int index,
      AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex())
        && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index
          - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Routes attribute writes through the AttributesEnum accessors.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
      AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex())
        && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(
          this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
