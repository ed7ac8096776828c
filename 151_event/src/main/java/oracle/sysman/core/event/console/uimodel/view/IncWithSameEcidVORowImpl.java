package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * View row for incidents sharing the same ECID.
 */
public class IncWithSameEcidVORowImpl extends EMViewRowImpl
{

  /**
   * Each constant's position doubles as the attribute index, so constants must stay in the same
   * order as the attributes declared for this view row; reordering, inserting or removing one
   * shifts every index after it.
   */
  public enum AttributesEnum
  {
    SeverityLabel
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getSeverityLabel(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setSeverityLabel((String)value); }
    },
    Message
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getMessage(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setMessage((String)value); }
    },
    TargetName
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getTargetName(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setTargetName((String)value); }
    },
    TargetTypeLabel
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getTargetTypeLabel(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setTargetTypeLabel((String)value); }
    },
    IncidentId
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getIncidentId(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setIncidentId((Raw)value); }
    },
    Category
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getCategory(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setCategory((String)value); }
    },
    Severity
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getSeverity(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setSeverity((Number)value); }
    },
    TargetType
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getTargetType(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setTargetType((String)value); }
    },
    CategoryCode
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getCategoryCode(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setCategoryCode((Number)value); }
    },
    SummaryDefMsg
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getSummaryDefMsg(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setSummaryDefMsg((String)value); }
    },
    SummaryMsgNlsId
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getSummaryMsgNlsId(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setSummaryMsgNlsId((String)value); }
    },
    SummaryMsgParams
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getSummaryMsgParams(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setSummaryMsgParams((String)value); }
    },
    SummaryMsgRes
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getSummaryMsgRes(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setSummaryMsgRes((String)value); }
    },
    TargetGuid
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getTargetGuid(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
    },
    CreationDate
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getCreationDate(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setCreationDate((Date)value); }
    },
    LastUpdatedDate
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getLastUpdatedDate(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setLastUpdatedDate((Date)value); }
    },
    LocalizedCreationDate
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getLocalizedCreationDate(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setLocalizedCreationDate((String)value); }
    },
    LocalizedUpdateDate
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getLocalizedUpdateDate(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setLocalizedUpdateDate((String)value); }
    },
    DisplayTz
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getDisplayTz(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setDisplayTz((String)value); }
    },
    SeverityImage
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getSeverityImage(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setSeverityImage((String)value); }
    },
    EventSeqId
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getEventSeqId(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setEventSeqId((Raw)value); }
    },
    EventSeqIdStr
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getEventSeqIdStr(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setEventSeqIdStr((String)value); }
    },
    IncidentIdStr
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getIncidentIdStr(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setIncidentIdStr((String)value); }
    },
    IncidentNum
    {
      public Object get(IncWithSameEcidVORowImpl obj) { return obj.getIncidentNum(); }
      public void put(IncWithSameEcidVORowImpl obj, Object value) { obj.setIncidentNum((String)value); }
    };

    /**
     * Each constant supplies its own getter and setter dispatch, so getAttrInvokeAccessor and
     * setAttrInvokeAccessor can route an index to the matching typed accessor without a switch.
     */
    public abstract Object get(IncWithSameEcidVORowImpl object);
    public abstract void put(IncWithSameEcidVORowImpl object, Object value);

    /**
     * Attribute index is firstIndex plus ordinal; with firstIndex 0, SeverityLabel is 0, Severity
     * is 6 and IncidentNum is 23.
     */
    public int index()
    {
      return firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    /**
     * This is one past the last valid index, so the valid range is firstIndex up to but not
     * including count; with 24 constants and firstIndex 0 it returns 24.
     */
    public static int count()
    {
      return (firstIndex() + staticValues().length);
    }

    /**
     * The values array is cached on first use, so later lookups skip the copy that values() makes
     * on each call.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    /**
     * The check for a null vals and the assignment that follows are not synchronized, so two
     * threads may each build the array on first use; both results hold the same constants.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * These constants are read through AttributesEnum.index() when the class initializes, so they
   * follow the enum order; for example SEVERITY is 6 and INCIDENTNUM is 23.
   */
  public static final int SEVERITYLABEL = AttributesEnum.SeverityLabel.index();

  public static final int MESSAGE = AttributesEnum.Message.index();

  public static final int TARGETNAME = AttributesEnum.TargetName.index();

  public static final int TARGETTYPELABEL = AttributesEnum.TargetTypeLabel.index();

  public static final int INCIDENTID = AttributesEnum.IncidentId.index();

  public static final int CATEGORY = AttributesEnum.Category.index();

  public static final int SEVERITY = AttributesEnum.Severity.index();

  public static final int TARGETTYPE = AttributesEnum.TargetType.index();

  public static final int CATEGORYCODE = AttributesEnum.CategoryCode.index();

  public static final int SUMMARYDEFMSG = AttributesEnum.SummaryDefMsg.index();

  public static final int SUMMARYMSGNLSID = AttributesEnum.SummaryMsgNlsId.index();

  public static final int SUMMARYMSGPARAMS = AttributesEnum.SummaryMsgParams.index();

  public static final int SUMMARYMSGRES = AttributesEnum.SummaryMsgRes.index();

  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

  public static final int CREATIONDATE = AttributesEnum.CreationDate.index();

  public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();

  public static final int LOCALIZEDCREATIONDATE = AttributesEnum.LocalizedCreationDate.index();

  public static final int LOCALIZEDUPDATEDATE = AttributesEnum.LocalizedUpdateDate.index();

  public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();

  public static final int SEVERITYIMAGE = AttributesEnum.SeverityImage.index();

  public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();

  public static final int EVENTSEQIDSTR = AttributesEnum.EventSeqIdStr.index();

  public static final int INCIDENTIDSTR = AttributesEnum.IncidentIdStr.index();

  public static final int INCIDENTNUM = AttributesEnum.IncidentNum.index();

  /**
   * This is the default constructor.
   */
  public IncWithSameEcidVORowImpl()
  {
  }

  /**
   * Gets the attribute value for SeverityLabel, using the alias name SeverityLabel.
   *
   * @return The attribute value for SeverityLabel
   */
  public String getSeverityLabel()
  {
    // Label is left null when the severity code maps to no known SeverityCode.
    String label = null;
    // This call has no null check, so a row whose Severity is null throws here.
    SeverityCode sev = SeverityCode.getSeverityCode(this.getSeverity().intValue());
    if (sev != null)
    {
      // The label follows the locale of the current execution context, so the same row can show
      // different text to different users.
      label = sev.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale());
    }
    return label;
  }

  /**
   * Sets <code>value</code> as the attribute value for("SeverityLabel").
   */
  public void setSeverityLabel(String value)
  {
    // Stores into the attribute slot, but getSeverityLabel always recomputes from Severity and
    // never reads this slot.
    setAttributeInternal(SEVERITYLABEL, value);
  }

  /**
   * Gets the attribute value for Message, using the alias name Message.
   *
   * @return The attribute value for Message
   */
  public String getMessage()
  {
    // Message is built on each read from the four summary fields and the caller's locale; the
    // stored MESSAGE slot is never read.
    return EventMessageUtil.getLocalizedEventMessage(EMExecutionContext.getExecutionContext().getLocale(),
                                                     this.getSummaryMsgNlsId(),
                                                     this.getSummaryMsgRes(),
                                                     this.getSummaryMsgParams(),
                                                     this.getSummaryDefMsg());
  }

  /**
   * Sets <code>value</code> as the attribute value for("Message").
   */
  public void setMessage(String value)
  {
    setAttributeInternal(MESSAGE, value);
  }

  /**
   * Gets the attribute value for TargetName, using the alias name TargetName.
   *
   * @return The attribute value for TargetName
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for("TargetName").
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for TargetTypeLabel, using the alias name TargetTypeLabel.
   *
   * @return The attribute value for TargetTypeLabel
   */
  public String getTargetTypeLabel()
  {
    // Label is derived from TargetType on each read, so a value stored through setTargetTypeLabel
    // is never returned.
    return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
  }

  /**
   * Sets <code>value</code> as the attribute value for("TargetTypeLabel").
   */
  public void setTargetTypeLabel(String value)
  {
    setAttributeInternal(TARGETTYPELABEL, value);
  }

  /**
   * Gets the attribute value for IncidentId, using the alias name IncidentId.
   *
   * @return The attribute value for IncidentId
   */
  public Raw getIncidentId()
  {
    return (Raw)getAttributeInternal(INCIDENTID);
  }

  /**
   * Sets <code>value</code> as the attribute value for("IncidentId").
   */
  public void setIncidentId(Raw value)
  {
    setAttributeInternal(INCIDENTID, value);
  }

  /**
   * Gets the attribute value for Category, using the alias name Category.
   *
   * @return The attribute value for Category
   */
  public String getCategory()
  {
    // A code of zero or below shows as "-"; other codes are looked up in the caller's locale. A
    // null CategoryCode throws before this comparison.
    return getCategoryCode().intValue() <= 0 ? "-" : EventUtility.getCategoryLabel(getCategoryCode().intValue(),
                                                                                   EMExecutionContext.getExecutionContext().getLocale());
  }

  /**
   * Sets <code>value</code> as the attribute value for("Category").
   */
  public void setCategory(String value)
  {
    setAttributeInternal(CATEGORY, value);
  }

  /**
   * Gets the attribute value for Severity, using the alias name Severity.
   *
   * @return The attribute value for Severity
   */
  public Number getSeverity()
  {
    return (Number)getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as the attribute value for("Severity").
   */
  public void setSeverity(Number value)
  {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for TargetType, using the alias name TargetType.
   *
   * @return The attribute value for TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for("TargetType").
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for CategoryCode, using the alias name CategoryCode.
   *
   * @return The attribute value for CategoryCode
   */
  public Number getCategoryCode()
  {
    return (Number)getAttributeInternal(CATEGORYCODE);
  }

  /**
   * Sets <code>value</code> as the attribute value for("CategoryCode").
   */
  public void setCategoryCode(Number value)
  {
    setAttributeInternal(CATEGORYCODE, value);
  }

  /**
   * Gets the attribute value for SummaryDefMsg, using the alias name SummaryDefMsg.
   *
   * @return The attribute value for SummaryDefMsg
   */
  public String getSummaryDefMsg()
  {
    return (String)getAttributeInternal(SUMMARYDEFMSG);
  }

  /**
   * Sets <code>value</code> as the attribute value for("SummaryDefMsg").
   */
  public void setSummaryDefMsg(String value)
  {
    setAttributeInternal(SUMMARYDEFMSG, value);
  }

  /**
   * Gets the attribute value for SummaryMsgNlsId, using the alias name SummaryMsgNlsId.
   *
   * @return The attribute value for SummaryMsgNlsId
   */
  public String getSummaryMsgNlsId()
  {
    return (String)getAttributeInternal(SUMMARYMSGNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for("SummaryMsgNlsId").
   */
  public void setSummaryMsgNlsId(String value)
  {
    setAttributeInternal(SUMMARYMSGNLSID, value);
  }

  /**
   * Gets the attribute value for SummaryMsgParams, using the alias name SummaryMsgParams.
   *
   * @return The attribute value for SummaryMsgParams
   */
  public String getSummaryMsgParams()
  {
    return (String)getAttributeInternal(SUMMARYMSGPARAMS);
  }

  /**
   * Sets <code>value</code> as the attribute value for("SummaryMsgParams").
   */
  public void setSummaryMsgParams(String value)
  {
    setAttributeInternal(SUMMARYMSGPARAMS, value);
  }

  /**
   * Gets the attribute value for SummaryMsgRes, using the alias name SummaryMsgRes.
   *
   * @return The attribute value for SummaryMsgRes
   */
  public String getSummaryMsgRes()
  {
    return (String)getAttributeInternal(SUMMARYMSGRES);
  }

  /**
   * Sets <code>value</code> as the attribute value for("SummaryMsgRes").
   */
  public void setSummaryMsgRes(String value)
  {
    setAttributeInternal(SUMMARYMSGRES, value);
  }

  /**
   * Gets the attribute value for TargetGuid, using the alias name TargetGuid.
   *
   * @return The attribute value for TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for("TargetGuid").
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for CreationDate, using the alias name CreationDate.
   *
   * @return The attribute value for CreationDate
   */
  public Date getCreationDate()
  {
    return (Date)getAttributeInternal(CREATIONDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for("CreationDate").
   */
  public void setCreationDate(Date value)
  {
    setAttributeInternal(CREATIONDATE, value);
  }

  /**
   * Gets the attribute value for LastUpdatedDate, using the alias name LastUpdatedDate.
   *
   * @return The attribute value for LastUpdatedDate
   */
  public Date getLastUpdatedDate()
  {
    return (Date)getAttributeInternal(LASTUPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for("LastUpdatedDate").
   */
  public void setLastUpdatedDate(Date value)
  {
    setAttributeInternal(LASTUPDATEDDATE, value);
  }

  /**
   * Gets the attribute value for LocalizedCreationDate, using the alias name LocalizedCreationDate.
   *
   * @return The attribute value for LocalizedCreationDate
   */
  public String getLocalizedCreationDate()
  {
    // Formatting depends on both CreationDate and DisplayTz, so both must be populated for this
    // value to be meaningful.
    return IncMgrAMImpl.getFormattedDate(this.getCreationDate(), this.getDisplayTz());
  }

  /**
   * Sets <code>value</code> as the attribute value for("LocalizedCreationDate").
   */
  public void setLocalizedCreationDate(String value)
  {
    setAttributeInternal(LOCALIZEDCREATIONDATE, value);
  }

  /**
   * Gets the attribute value for LocalizedUpdateDate, using the alias name LocalizedUpdateDate.
   *
   * @return The attribute value for LocalizedUpdateDate
   */
  public String getLocalizedUpdateDate()
  {
    // Same formatting as LocalizedCreationDate, applied to LastUpdatedDate with the same
    // DisplayTz.
    return IncMgrAMImpl.getFormattedDate(this.getLastUpdatedDate(), this.getDisplayTz());
  }

  /**
   * Sets <code>value</code> as the attribute value for("LocalizedUpdateDate").
   */
  public void setLocalizedUpdateDate(String value)
  {
    setAttributeInternal(LOCALIZEDUPDATEDATE, value);
  }

  /**
   * Gets the attribute value for DisplayTz, using the alias name DisplayTz.
   *
   * @return The attribute value for DisplayTz
   */
  public String getDisplayTz()
  {
    return (String)getAttributeInternal(DISPLAYTZ);
  }

  /**
   * Sets <code>value</code> as the attribute value for("DisplayTz").
   */
  public void setDisplayTz(String value)
  {
    setAttributeInternal(DISPLAYTZ, value);
  }

  /**
   * Gets the attribute value for SeverityImage, using the alias name SeverityImage.
   *
   * @return The attribute value for SeverityImage
   */
  public String getSeverityImage()
  {
    // Like getSeverityLabel, this throws when Severity is null.
    int intSev = this.getSeverity().intValue();
    return MetadataUtil.getSeverityImage(intSev);
  }

  /**
   * Sets <code>value</code> as the attribute value for("SeverityImage").
   */
  public void setSeverityImage(String value)
  {
    setAttributeInternal(SEVERITYIMAGE, value);
  }

  /**
   * Gets the attribute value for EventSeqId, using the alias name EventSeqId.
   *
   * @return The attribute value for EventSeqId
   */
  public Raw getEventSeqId()
  {
    return (Raw)getAttributeInternal(EVENTSEQID);
  }

  /**
   * Sets <code>value</code> as the attribute value for("EventSeqId").
   */
  public void setEventSeqId(Raw value)
  {
    setAttributeInternal(EVENTSEQID, value);
  }

  /**
   * Gets the attribute value for EventSeqIdStr, using the alias name EventSeqIdStr.
   *
   * @return The attribute value for EventSeqIdStr
   */
  public String getEventSeqIdStr()
  {
    // Returns null when EventSeqId is null, so callers get a null string rather than an exception.
    String idStr = null;
    if (this.getEventSeqId() != null)
    {
      idStr = this.getEventSeqId().stringValue();
    }
    return idStr;
  }

  /**
   * Sets <code>value</code> as the attribute value for("EventSeqIdStr").
   */
  public void setEventSeqIdStr(String value)
  {
    setAttributeInternal(EVENTSEQIDSTR, value);
  }

  /**
   * Gets the attribute value for IncidentIdStr, using the alias name IncidentIdStr.
   *
   * @return The attribute value for IncidentIdStr
   */
  public String getIncidentIdStr()
  {
    // Returns null when IncidentId is null; otherwise it returns the string form of the Raw value.
    String idStr = null;
    if (this.getIncidentId() != null)
    {
      idStr = this.getIncidentId().stringValue();
    }
    return idStr;
  }

  /**
   * Sets <code>value</code> as the attribute value for("IncidentIdStr").
   */
  public void setIncidentIdStr(String value)
  {
    setAttributeInternal(INCIDENTIDSTR, value);
  }

  /**
   * Gets the attribute value for IncidentNum, using the alias name IncidentNum.
   *
   * @return The attribute value for IncidentNum
   */
  public String getIncidentNum()
  {
    return (String)getAttributeInternal(INCIDENTNUM);
  }

  /**
   * Sets <code>value</code> as the attribute value for("IncidentNum").
   */
  public void setIncidentNum(String value)
  {
    setAttributeInternal(INCIDENTNUM, value);
  }

  /**
   * Indexes inside the enum range go to the enum's typed getter, which for derived attributes
   * computes the value instead of reading the stored slot; indexes outside the range fall back to
   * the superclass.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Writes inside the enum range go to the enum's typed setter, which casts the value; a value of
   * the wrong type throws ClassCastException here.
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
