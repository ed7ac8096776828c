package oracle.sysman.core.event.console.uimodel.view;

import java.util.Locale;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class AllEventsInIncVORowImpl
  extends EMViewRowImpl
{
  /**
   * Each constant maps one attribute to its typed getter and setter. Declaration order is
   * significant: index() is firstIndex plus ordinal, so the constants must stay in the same order
   * as the row's attribute definitions. Inserting or reordering a constant shifts every later
   * index and makes the accessors read the wrong slot.
   */
  public enum AttributesEnum
  {
    EventSeqId
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getEventSeqId();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setEventSeqId((Raw)value);
      }
    }
    ,
    LastUpdatedDate
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getLastUpdatedDate();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setLastUpdatedDate((Date)value);
      }
    }
    ,
    Severity
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getSeverity();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setSeverity((oracle.jbo.domain.Number)value);
      }
    }
    ,
    OpenStatus
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getOpenStatus();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setOpenStatus((oracle.jbo.domain.Number)value);
      }
    }
    ,
    IsAdrAware
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getIsAdrAware();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setIsAdrAware((oracle.jbo.domain.Number)value);
      }
    }
    ,
    EventCreationDate
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getEventCreationDate();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setEventCreationDate((Timestamp)value);
      }
    }
    ,
    DisplayTz
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getDisplayTz();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setDisplayTz((String)value);
      }
    }
    ,
    EventName
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getEventName();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setEventName((String)value);
      }
    }
    ,
    OccurrenceCount
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getOccurrenceCount();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setOccurrenceCount((oracle.jbo.domain.Number)value);
      }
    }
    ,
    FirstOccurredDate
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getFirstOccurredDate();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setFirstOccurredDate((Date)value);
      }
    }
    ,
    LastOccurredDate
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getLastOccurredDate();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setLastOccurredDate((Date)value);
      }
    }
    ,
    Msg
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getMsg();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setMsg((String)value);
      }
    }
    ,
    MsgNlsid
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getMsgNlsid();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setMsgNlsid((String)value);
      }
    }
    ,
    MsgNlsparams
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getMsgNlsparams();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setMsgNlsparams((String)value);
      }
    }
    ,
    MsgResbundle
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getMsgResbundle();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setMsgResbundle((String)value);
      }
    }
    ,
    SourceObjType
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getSourceObjType();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setSourceObjType((String)value);
      }
    }
    ,
    SourceObjId
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getSourceObjId();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setSourceObjId((Raw)value);
      }
    }
    ,
    SourceObjName
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getSourceObjName();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setSourceObjName((String)value);
      }
    }
    ,
    SourceObjSubType
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getSourceObjSubType();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setSourceObjSubType((String)value);
      }
    }
    ,
    TargetGuid
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,
    TargetName
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setTargetName((String)value);
      }
    }
    ,
    TargetType
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    }
    ,
    IncidentId
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getIncidentId();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setIncidentId((Raw)value);
      }
    }
    ,
    SameTsOrder
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getSameTsOrder();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setSameTsOrder((oracle.jbo.domain.Number)value);
      }
    }
    ,
    EventReportedDate
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getEventReportedDate();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setEventReportedDate((Date)value);
      }
    }
    ,
    CreatedDuringBlackout
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getCreatedDuringBlackout();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setCreatedDuringBlackout((oracle.jbo.domain.Number)value);
      }
    }
    ,
    MsgLocalizedLabel
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getMsgLocalizedLabel();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setMsgLocalizedLabel((String)value);
      }
    }
    ,
    EventCreationTimeFormatted
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getEventCreationTimeFormatted();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setEventCreationTimeFormatted((String)value);
      }
    }
    ,
    TargetTypeLocalizedLabel
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getTargetTypeLocalizedLabel();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setTargetTypeLocalizedLabel((String)value);
      }
    }
    ,
    SeverityLocalizedLabel
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getSeverityLocalizedLabel();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setSeverityLocalizedLabel((String)value);
      }
    }
    ,
    SeverityImage
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getSeverityImage();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setSeverityImage((String)value);
      }
    }
    ,
    EventSeqIDAsString
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getEventSeqIDAsString();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setEventSeqIDAsString((String)value);
      }
    }
    ,
    FirstOccurrenceDateFormatted
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getFirstOccurrenceDateFormatted();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setFirstOccurrenceDateFormatted((String)value);
      }
    }
    ,
    LastOccurrenceDateFormatted
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getLastOccurrenceDateFormatted();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setLastOccurrenceDateFormatted((String)value);
      }
    }
    ,
    OccCountNum
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getOccCountNum();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setOccCountNum((String)value);
      }
    }
    ,
    EventReportedDateFormatted
    {
      public Object get(AllEventsInIncVORowImpl obj)
      {
        return obj.getEventReportedDateFormatted();
      }

      public void put(AllEventsInIncVORowImpl obj, Object value)
      {
        obj.setEventReportedDateFormatted((String)value);
      }
    }
    ;
    /**
     * The values() array is cached lazily on first use and then reused by staticValues.
     */
    private static AttributesEnum[] vals = null;
    /**
     * firstIndex is always 0 in this class, so ordinal and attribute index coincide. For example,
     * Severity has ordinal 2 and therefore index 2.
     */
    private static int firstIndex = 0;

    public abstract Object get(AllEventsInIncVORowImpl object);
    public abstract void put(AllEventsInIncVORowImpl object, Object value);


    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // count is one past the last index. With 36 constants and firstIndex 0, it returns 36, so
      // valid indexes are 0 through 35.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        // values() returns a fresh copy on each call; caching it avoids allocating an array on
        // every attribute access. If two threads both see null here, each assigns an equal array,
        // so the result is the same either way.
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are computed from the enum when the class is initialized, so they always match
   * the enum order. They must not be replaced with literal numbers that could drift from that
   * order.
   */
  public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
  public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int OPENSTATUS = AttributesEnum.OpenStatus.index();
  public static final int ISADRAWARE = AttributesEnum.IsAdrAware.index();
  public static final int EVENTCREATIONDATE = AttributesEnum.EventCreationDate.index();
  public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();
  public static final int EVENTNAME = AttributesEnum.EventName.index();
  public static final int OCCURRENCECOUNT = AttributesEnum.OccurrenceCount.index();
  public static final int FIRSTOCCURREDDATE = AttributesEnum.FirstOccurredDate.index();
  public static final int LASTOCCURREDDATE = AttributesEnum.LastOccurredDate.index();
  public static final int MSG = AttributesEnum.Msg.index();
  public static final int MSGNLSID = AttributesEnum.MsgNlsid.index();
  public static final int MSGNLSPARAMS = AttributesEnum.MsgNlsparams.index();
  public static final int MSGRESBUNDLE = AttributesEnum.MsgResbundle.index();
  public static final int SOURCEOBJTYPE = AttributesEnum.SourceObjType.index();
  public static final int SOURCEOBJID = AttributesEnum.SourceObjId.index();
  public static final int SOURCEOBJNAME = AttributesEnum.SourceObjName.index();
  public static final int SOURCEOBJSUBTYPE = AttributesEnum.SourceObjSubType.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int INCIDENTID = AttributesEnum.IncidentId.index();
  public static final int SAMETSORDER = AttributesEnum.SameTsOrder.index();
  public static final int EVENTREPORTEDDATE = AttributesEnum.EventReportedDate.index();
  public static final int CREATEDDURINGBLACKOUT = AttributesEnum.CreatedDuringBlackout.index();
  public static final int MSGLOCALIZEDLABEL = AttributesEnum.MsgLocalizedLabel.index();
  public static final int EVENTCREATIONTIMEFORMATTED = AttributesEnum.EventCreationTimeFormatted.index();
  public static final int TARGETTYPELOCALIZEDLABEL = AttributesEnum.TargetTypeLocalizedLabel.index();
  public static final int SEVERITYLOCALIZEDLABEL = AttributesEnum.SeverityLocalizedLabel.index();
  public static final int SEVERITYIMAGE = AttributesEnum.SeverityImage.index();
  public static final int EVENTSEQIDASSTRING = AttributesEnum.EventSeqIDAsString.index();
  public static final int FIRSTOCCURRENCEDATEFORMATTED = AttributesEnum.FirstOccurrenceDateFormatted.index();
  public static final int LASTOCCURRENCEDATEFORMATTED = AttributesEnum.LastOccurrenceDateFormatted.index();
  public static final int OCCCOUNTNUM = AttributesEnum.OccCountNum.index();
  public static final int EVENTREPORTEDDATEFORMATTED = AttributesEnum.EventReportedDateFormatted.index();
  /**
   * This is the default constructor.
   */
  public AllEventsInIncVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute EventSeqId.
   * @return the EventSeqId
   */
  public Raw getEventSeqId()
  {
    return (Raw)getAttributeInternal(EVENTSEQID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute EventSeqId.
   * @param value value to set the EventSeqId
   */
  public void setEventSeqId(Raw value)
  {
    setAttributeInternal(EVENTSEQID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedDate.
   * @return the LastUpdatedDate
   */
  public Date getLastUpdatedDate()
  {
    return (Date)getAttributeInternal(LASTUPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LastUpdatedDate.
   * @param value value to set the LastUpdatedDate
   */
  public void setLastUpdatedDate(Date value)
  {
    setAttributeInternal(LASTUPDATEDDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Severity.
   * @return the Severity
   */
  public oracle.jbo.domain.Number getSeverity()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute OpenStatus.
   * @return the OpenStatus
   */
  public oracle.jbo.domain.Number getOpenStatus()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(OPENSTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute OpenStatus.
   * @param value value to set the OpenStatus
   */
  public void setOpenStatus(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(OPENSTATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsAdrAware.
   * @return the IsAdrAware
   */
  public oracle.jbo.domain.Number getIsAdrAware()
  {
    oracle.jbo.domain.Number value = (oracle.jbo.domain.Number)getAttributeInternal(ISADRAWARE);
    // A missing IsAdrAware value is reported as 0 rather than null, so callers can compare the
    // result without a null test. A new Number is built on each such read. The stored attribute
    // itself stays null; only the value returned changes.
    return (value != null) ? value : new oracle.jbo.domain.Number(0);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute IsAdrAware.
   * @param value value to set the IsAdrAware
   */
  public void setIsAdrAware(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISADRAWARE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EventCreationDate.
   * @return the EventCreationDate
   */
  public Timestamp getEventCreationDate()
  {
    return (Timestamp)getAttributeInternal(EVENTCREATIONDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute EventCreationDate.
   * @param value value to set the EventCreationDate
   */
  public void setEventCreationDate(Timestamp value)
  {
    setAttributeInternal(EVENTCREATIONDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DisplayTz.
   * @return the DisplayTz
   */
  public String getDisplayTz()
  {
    return (String)getAttributeInternal(DISPLAYTZ);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DisplayTz.
   * @param value value to set the DisplayTz
   */
  public void setDisplayTz(String value)
  {
    setAttributeInternal(DISPLAYTZ, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EventName.
   * @return the EventName
   */
  public String getEventName()
  {
    return (String)getAttributeInternal(EVENTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute EventName.
   * @param value value to set the EventName
   */
  public void setEventName(String value)
  {
    setAttributeInternal(EVENTNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute OccurrenceCount.
   * @return the OccurrenceCount
   */
  public oracle.jbo.domain.Number getOccurrenceCount()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(OCCURRENCECOUNT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute OccurrenceCount.
   * @param value value to set the OccurrenceCount
   */
  public void setOccurrenceCount(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(OCCURRENCECOUNT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FirstOccurredDate.
   * @return the FirstOccurredDate
   */
  public Date getFirstOccurredDate()
  {
    return (Date)getAttributeInternal(FIRSTOCCURREDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute FirstOccurredDate.
   * @param value value to set the FirstOccurredDate
   */
  public void setFirstOccurredDate(Date value)
  {
    setAttributeInternal(FIRSTOCCURREDDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastOccurredDate.
   * @return the LastOccurredDate
   */
  public Date getLastOccurredDate()
  {
    return (Date)getAttributeInternal(LASTOCCURREDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LastOccurredDate.
   * @param value value to set the LastOccurredDate
   */
  public void setLastOccurredDate(Date value)
  {
    setAttributeInternal(LASTOCCURREDDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Msg.
   * @return the Msg
   */
  public String getMsg()
  {
    return (String)getAttributeInternal(MSG);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Msg.
   * @param value value to set the Msg
   */
  public void setMsg(String value)
  {
    setAttributeInternal(MSG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MsgNlsid.
   * @return the MsgNlsid
   */
  public String getMsgNlsid()
  {
    return (String)getAttributeInternal(MSGNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MsgNlsid.
   * @param value value to set the MsgNlsid
   */
  public void setMsgNlsid(String value)
  {
    setAttributeInternal(MSGNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MsgNlsparams.
   * @return the MsgNlsparams
   */
  public String getMsgNlsparams()
  {
    return (String)getAttributeInternal(MSGNLSPARAMS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MsgNlsparams.
   * @param value value to set the MsgNlsparams
   */
  public void setMsgNlsparams(String value)
  {
    setAttributeInternal(MSGNLSPARAMS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MsgResbundle.
   * @return the MsgResbundle
   */
  public String getMsgResbundle()
  {
    return (String)getAttributeInternal(MSGRESBUNDLE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MsgResbundle.
   * @param value value to set the MsgResbundle
   */
  public void setMsgResbundle(String value)
  {
    setAttributeInternal(MSGRESBUNDLE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SourceObjType.
   * @return the SourceObjType
   */
  public String getSourceObjType()
  {
    return (String)getAttributeInternal(SOURCEOBJTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute SourceObjType.
   * @param value value to set the SourceObjType
   */
  public void setSourceObjType(String value)
  {
    setAttributeInternal(SOURCEOBJTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SourceObjId.
   * @return the SourceObjId
   */
  public Raw getSourceObjId()
  {
    return (Raw)getAttributeInternal(SOURCEOBJID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute SourceObjId.
   * @param value value to set the SourceObjId
   */
  public void setSourceObjId(Raw value)
  {
    setAttributeInternal(SOURCEOBJID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SourceObjName.
   * @return the SourceObjName
   */
  public String getSourceObjName()
  {
    return (String)getAttributeInternal(SOURCEOBJNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute SourceObjName.
   * @param value value to set the SourceObjName
   */
  public void setSourceObjName(String value)
  {
    setAttributeInternal(SOURCEOBJNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SourceObjSubType.
   * @return the SourceObjSubType
   */
  public String getSourceObjSubType()
  {
    return (String)getAttributeInternal(SOURCEOBJSUBTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute SourceObjSubType.
   * @param value value to set the SourceObjSubType
   */
  public void setSourceObjSubType(String value)
  {
    setAttributeInternal(SOURCEOBJSUBTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetName.
   * @return the TargetName
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute TargetName.
   * @param value value to set the TargetName
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IncidentId.
   * @return the IncidentId
   */
  public Raw getIncidentId()
  {
    return (Raw)getAttributeInternal(INCIDENTID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute IncidentId.
   * @param value value to set the IncidentId
   */
  public void setIncidentId(Raw value)
  {
    setAttributeInternal(INCIDENTID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SameTsOrder.
   * @return the SameTsOrder
   */
  public oracle.jbo.domain.Number getSameTsOrder()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(SAMETSORDER);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute SameTsOrder.
   * @param value value to set the SameTsOrder
   */
  public void setSameTsOrder(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(SAMETSORDER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EventReportedDate.
   * @return the EventReportedDate
   */
  public Date getEventReportedDate()
  {
    return (Date)getAttributeInternal(EVENTREPORTEDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute EventReportedDate.
   * @param value value to set the EventReportedDate
   */
  public void setEventReportedDate(Date value)
  {
    setAttributeInternal(EVENTREPORTEDDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CreatedDuringBlackout.
   * @return the CreatedDuringBlackout
   */
  public oracle.jbo.domain.Number getCreatedDuringBlackout()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CREATEDDURINGBLACKOUT);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CreatedDuringBlackout.
   * @param value value to set the CreatedDuringBlackout
   */
  public void setCreatedDuringBlackout(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CREATEDDURINGBLACKOUT, value);
  }

  /**
   * Get localized event message
   * @return localized message
   */
  public String getMsgLocalizedLabel()
  {
      // The message is localized on every read for the current client locale. Nothing is cached in
      // the row, so two users with different locales see their own text.
      Locale locale       = NLSUtil.getClientLocale();
      // The argument order is fixed by the utility's signature: locale, message id, resource
      // bundle, parameters, then the stored message text. Swapping any of the String arguments
      // compiles but passes the wrong values.
      String v_localizedMsg   = EventMessageUtil.getLocalizedEventMessage(locale, this.getMsgNlsid(), this.getMsgResbundle(), this.getMsgNlsparams(), this.getMsg());
      return v_localizedMsg;
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MsgLocalizedLabel.
   * @param value value to set the MsgLocalizedLabel
   */
  public void setMsgLocalizedLabel(String value)
  {
    // The getter for this attribute computes its value and never reads what is stored here. A
    // value set through this method is therefore not returned by getMsgLocalizedLabel.
    setAttributeInternal(MSGLOCALIZEDLABEL, value);
  }

  /**
   * Get the event creation time formatted in the display time zone
   * @return formatted timestamp
   */
  public String getEventCreationTimeFormatted()
  {
      // The timestamp is formatted in the row's own DisplayTz attribute, not the server zone.
      // Changing DisplayTz changes what this attribute returns on the next read.
      return IncMgrAMImpl.getFormattedTS(this.getEventCreationDate(), this.getDisplayTz());
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute EventCreationTimeFormatted.
   * @param value value to set the EventCreationTimeFormatted
   */
  public void setEventCreationTimeFormatted(String value)
  {
    // The getter recomputes the formatted time on each read, so a value stored here does not come
    // back through getEventCreationTimeFormatted.
    setAttributeInternal(EVENTCREATIONTIMEFORMATTED, value);
  }

  /**
   * Get TargetTypeLocalizedLabel
   * @return TargetTypeLocalizedLabel
   */
  public String getTargetTypeLocalizedLabel()
  {
    // Null and empty target types both give an empty label, so the utility is only ever called
    // with a non-empty type name.
    String tgtType = this.getTargetType();
    if(tgtType != null && !tgtType.isEmpty())
    {
        return TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType);
    }
    else
    {
        return "";
    }
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute TargetTypeLocalizedLabel.
   * @param value value to set the TargetTypeLocalizedLabel
   */
  public void setTargetTypeLocalizedLabel(String value)
  {
    // getTargetTypeLocalizedLabel derives its value from TargetType and ignores what is stored
    // here.
    setAttributeInternal(TARGETTYPELOCALIZEDLABEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SeverityLocalizedLabel.
   * @return what is visually displayed for that severity level
   */
  public String getSeverityLocalizedLabel()
  {
      // A null Severity yields an empty label rather than a lookup. This keeps the intValue call
      // below from running on null.
      if(this.getSeverity() == null)
          return "";
      // getSeverity is read twice here: once for the null test and again for the conversion. Both
      // reads go through getAttributeInternal, so they see the same stored value unless it is
      // changed between the two calls.
      int intSev = this.getSeverity().intValue();
      return MetadataUtil.getSeverityLabel(intSev);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute SeverityLocalizedLabel.
   * @param value value to set the SeverityLocalizedLabel
   */
  public void setSeverityLocalizedLabel(String value)
  {
    // getSeverityLocalizedLabel derives its value from Severity, so a value stored here does not
    // come back from the getter.
    setAttributeInternal(SEVERITYLOCALIZEDLABEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SeverityImage.
   * @return the image path for the severity level
   */
  public String getSeverityImage()
  {
      // A null Severity yields an empty image path, as getSeverityLocalizedLabel yields an empty
      // label.
      if(this.getSeverity() == null)
          return "";
      int intSev = this.getSeverity().intValue();
      return MetadataUtil.getSeverityImage(intSev);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute SeverityImage.
   * @param value value to set the SeverityImage
   */
  public void setSeverityImage(String value)
  {
    // getSeverityImage derives its value from Severity and ignores what is stored here.
    setAttributeInternal(SEVERITYIMAGE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EventSeqIDAsString.
   * @return the EventSeqIDAsString
   */
  public String getEventSeqIDAsString()
  {
    // stringValue is called on the result of getEventSeqId without a null test, so reading this
    // attribute on a row with no EventSeqId throws NullPointerException.
    return this.getEventSeqId().stringValue();
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute EventSeqIDAsString.
   * @param value value to set the EventSeqIDAsString
   */
  public void setEventSeqIDAsString(String value)
  {
    // getEventSeqIDAsString derives its value from EventSeqId, so a value stored here does not
    // come back from the getter.
    setAttributeInternal(EVENTSEQIDASSTRING, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FirstOccurrenceDateFormatted.
   * @return the FirstOccurrenceDateFormatted
   */
  public String getFirstOccurrenceDateFormatted()
  {
      // This shares its formatting helper and time zone with the other *Formatted getters, so all
      // dates on the row render in the same zone.
      return IncMgrAMImpl.getFormattedDate(this.getFirstOccurredDate(), this.getDisplayTz());
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute FirstOccurrenceDateFormatted.
   * @param value value to set the FirstOccurrenceDateFormatted
   */
  public void setFirstOccurrenceDateFormatted(String value)
  {
    // The getter reformats FirstOccurredDate on every read, so a value stored here is not what it
    // returns.
    setAttributeInternal(FIRSTOCCURRENCEDATEFORMATTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastOccurrenceDateFormatted.
   * @return the LastOccurrenceDateFormatted
   */
  public String getLastOccurrenceDateFormatted()
  {
    // This reads LastOccurredDate, not LastUpdatedDate; the two are separate attributes.
    return IncMgrAMImpl.getFormattedDate(this.getLastOccurredDate(), this.getDisplayTz());
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LastOccurrenceDateFormatted.
   * @param value value to set the LastOccurrenceDateFormatted
   */
  public void setLastOccurrenceDateFormatted(String value)
  {
    // The getter reformats LastOccurredDate on every read, so a value stored here is not what it
    // returns.
    setAttributeInternal(LASTOCCURRENCEDATEFORMATTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute OccCountNum.
   * @return the OccCountNum
   */
  public String getOccCountNum()
  {
    // Despite its name, OccCountNum is a stored String attribute and is not derived from
    // OccurrenceCount.
    return (String)getAttributeInternal(OCCCOUNTNUM);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute OccCountNum.
   * @param value value to set the OccCountNum
   */
  public void setOccCountNum(String value)
  {
    setAttributeInternal(OCCCOUNTNUM, value);
  }

  /**
   * Gets the attribute value for the calculated attribute EventReportedDateFormatted.
   * @return the EventReportedDateFormatted
   */
  public String getEventReportedDateFormatted()
  {
      // This formats EventReportedDate with getFormattedDate, whereas event creation uses
      // getFormattedTS because EventCreationDate is a Timestamp rather than a Date.
      return IncMgrAMImpl.getFormattedDate(this.getEventReportedDate(), this.getDisplayTz());
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute EventReportedDateFormatted.
   * @param value value to set the EventReportedDateFormatted
   */
  public void setEventReportedDateFormatted(String value)
  {
    // The getter reformats EventReportedDate on every read, so a value stored here is not what it
    // returns.
    setAttributeInternal(EVENTREPORTEDDATEFORMATTED, value);
  }

  /**
   * Routes attribute reads for this row's attributes to their typed getters.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes inside the enum's range are dispatched to the typed accessors; any other index
    // falls through to the superclass. The lower bound matters if firstIndex ever becomes
    // non-zero.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index into a position in the values array. For
      // example, index 7 maps to EventName, so the value comes from getEventName and any
      // derivation inside it applies.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Routes attribute writes for this row's attributes to their typed setters.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The raw Object is cast inside put to the attribute's declared type, so a value of the
      // wrong type fails here with ClassCastException rather than being stored.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // The return stops the superclass accessor from running as well, so a handled write is
      // applied exactly once.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
