/*
 * Row class for a view of related problems, holding 22 attribute slots numbered 0 to 21. Most
 * accessors read or write one slot by its literal number. Five getters instead build a display
 * value from other slots on each call: target type label, category, the two localized dates and
 * the message. The framework's generic attribute access enters through getAttrInvokeAccessor and
 * setAttrInvokeAccessor, which look up the AttributesEnum constant at that index and call its
 * typed getter or setter. The enum's declaration order must therefore match the slot numbers used
 * in the accessors.
 */
package oracle.sysman.core.event.console.uimodel.view;

import java.util.TimeZone;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class RelatedProblemsVORowImpl
  extends EMViewRowImpl
{
  /**
   * Each constant is firstIndex (0) plus the enum ordinal, so PROBLEMID is 0 and PROBLEMIDSTR is
   * 21; the accessors below use the same numbers as literals, so reordering the enum alone would
   * desync them.
   */
  public static final int PROBLEMID = AttributesEnum.ProblemId.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TARGETTYPELABEL = AttributesEnum.TargetTypeLabel.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int CATEGORYCODE = AttributesEnum.CategoryCode.index();
  public static final int CATEGORY = AttributesEnum.Category.index();
  public static final int CREATIONDATE = AttributesEnum.CreationDate.index();
  public static final int LOCALIZEDCREATIONDATE = AttributesEnum.LocalizedCreationDate.index();
  public static final int LASTUPDATEDATE = AttributesEnum.LastUpdateDate.index();
  public static final int LOCALIZEDLASTUPDATEDATE = AttributesEnum.LocalizedLastUpdateDate.index();
  public static final int MESSAGE = AttributesEnum.Message.index();
  public static final int SUMMARYMSG = AttributesEnum.SummaryMsg.index();
  public static final int SUMMARYMSGNLSID = AttributesEnum.SummaryMsgNLSID.index();
  public static final int SUMMARYMSGNLSPARAMS = AttributesEnum.SummaryMsgNLSParams.index();
  public static final int SUMMARYMSGRES = AttributesEnum.SummaryMsgRes.index();
  public static final int PROBLEMTZ = AttributesEnum.ProblemTz.index();
  public static final int PROBLEMKEY = AttributesEnum.ProblemKey.index();
  public static final int SRNUMBER = AttributesEnum.SrNumber.index();
  public static final int BUGNUMBER = AttributesEnum.BugNumber.index();
  public static final int INCIDENTCOUNT = AttributesEnum.IncidentCount.index();
  public static final int PROBLEMIDSTR = AttributesEnum.ProblemIdStr.index();
  
  /**
   * Slot 0; the cast assumes the stored value is a Raw or null.
   */
  public Raw getProblemId()
  {
    return ((Raw)getAttributeInternal(0));
  }
  
  public void setProblemId(final Raw value) { setAttributeInternal(0, value); }
  
  public Raw getTargetGuid()
  {
    return ((Raw)getAttributeInternal(1));
  }
  
  public void setTargetGuid(final Raw value) { setAttributeInternal(1, value); }
  
  public String getTargetType()
  {
    return ((String)getAttributeInternal(2));
  }
  
  public void setTargetType(final String value) { setAttributeInternal(2, value); }
  
  /**
   * Derived from the target type in slot 2 on every read, so a value stored in slot 3 through the
   * setter does not change what this returns.
   */
  public String getTargetTypeLabel()
  {
    return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
  }
  
  public void setTargetTypeLabel(final String value) { setAttributeInternal(3, value); }
  
  public String getTargetName()
  {
    return ((String)getAttributeInternal(4));
  }
  
  public void setTargetName(final String value) { setAttributeInternal(4, value); }
  
  public Number getCategoryCode()
  {
    return ((Number)getAttributeInternal(5));
  }
  
  public void setCategoryCode(final Number value) { setAttributeInternal(5, value); }
  
  /**
   * A category code of zero or less yields "-", for example code 0 gives "-". A positive code is
   * turned into a label in the locale of the current execution context. The code is read twice,
   * once for the test and once for the lookup.
   */
  public String getCategory()
  {
    return getCategoryCode().intValue() <= 0 ? "-" : EventUtility.getCategoryLabel(getCategoryCode().intValue(), 
      EMExecutionContext.getExecutionContext().getLocale());
  }
  
  public void setCategory(final String value) { setAttributeInternal(6, value); }
  
  public Date getCreationDate()
  {
    return (Date)getAttributeInternal(7);
  }
  
  public void setCreationDate(final Date value) { setAttributeInternal(7, value); }
  
  /**
   * Takes the raw creation timestamp from slot 7 and hands it to NLSUtil.getConvertedTimestamp
   * with the zone IDs "GMT" and the JVM default, in that order. It then formats the result for the
   * client locale, labelled with the problem time zone string from slot 16. Nothing is cached, so
   * the string is rebuilt on every read.
   */
  public String getLocalizedCreationDate()
  {
    return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), 
      NLSUtil.getConvertedTimestamp(getCreationDate().getValue(), 
      "GMT", TimeZone.getDefault().getID()), getProblemTz());
  }
  
  public void setLocalizedCreationDate(final String value) { setAttributeInternal(8, value); }
  
  public Date getLastUpdateDate()
  {
    return (Date)getAttributeInternal(9);
  }
  
  public void setLastUpdateDate(final Date value) { setAttributeInternal(9, value); }
  
  /**
   * Same conversion and formatting chain as getLocalizedCreationDate, applied to slot 9; a change
   * to one should be mirrored in the other so both dates on a row read alike.
   */
  public String getLocalizedLastUpdateDate()
  {
    return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), 
      NLSUtil.getConvertedTimestamp(getLastUpdateDate().getValue(), 
      "GMT", TimeZone.getDefault().getID()), getProblemTz());
  }
  
  public void setLocalizedLastUpdateDate(final String value) { setAttributeInternal(10, value); }
  
  /**
   * Built from the NLS id, resource, parameters and plain summary text (slots 13, 15, 14 and 12,
   * passed in that order) in the execution context's locale. Whatever is stored in slot 11 is not
   * consulted.
   */
  public String getMessage()
  {
    return EventMessageUtil.getLocalizedEventMessage(
      EMExecutionContext.getExecutionContext().getLocale(), getSummaryMsgNLSID(), 
      getSummaryMsgRes(), getSummaryMsgNLSParams(), getSummaryMsg());
  }
  public void setMessage(final String value) {
    setAttributeInternal(11, value);
  }
  public String getSummaryMsg() {
    return (String)getAttributeInternal(12);
  }
  public void setSummaryMsg(final String value) {
    setAttributeInternal(12, value);
  }
  public String getSummaryMsgNLSID() {
    return (String)getAttributeInternal(13);
  }
  public void setSummaryMsgNLSID(final String value) {
    setAttributeInternal(13, value);
  }
  public String getSummaryMsgNLSParams() {
    return (String)getAttributeInternal(14);
  }
  public void setSummaryMsgNLSParams(final String value) {
    setAttributeInternal(14, value);
  }
  public String getSummaryMsgRes() {
    return (String)getAttributeInternal(15);
  }
  public void setSummaryMsgRes(final String value) {
    setAttributeInternal(15, value);
  }
  public String getProblemTz() {
    return (String)getAttributeInternal(16);
  }
  public void setProblemTz(final String value) {
    setAttributeInternal(16, value);
  }
  public String getProblemKey() {
    return (String)getAttributeInternal(17);
  }
  public void setProblemKey(final String value) {
    setAttributeInternal(17, value);
  }
  public String getSrNumber() {
    return (String)getAttributeInternal(18);
  }
  public void setSrNumber(final String value) {
    setAttributeInternal(18, value);
  }
  public String getBugNumber() {
    return (String)getAttributeInternal(19);
  }
  public void setBugNumber(final String value) {
    setAttributeInternal(19, value);
  }
  public Number getIncidentCount() {
    return (Number)getAttributeInternal(20);
  }
  public void setIncidentCount(final Number value) {
    setAttributeInternal(20, value);
  }
  public String getProblemIdStr() {
    return (String)getAttributeInternal(21);
  }
  public void setProblemIdStr(final String value) {
    setAttributeInternal(21, value);
  }
  
  /**
   * Indexes in [firstIndex, count), here 0 to 21, are routed to the matching enum constant's get,
   * so derived getters run even through generic access. For example, index 6 resolves to Category
   * and returns "-" when the code is 0. Any other index falls through to the superclass.
   */
  protected Object getAttrInvokeAccessor(final int index, final AttributeDefImpl attrDef)
    throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[(index - AttributesEnum.firstIndex())].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  } 
  /**
   * Mirror of getAttrInvokeAccessor for writes. The put casts the value to the attribute's type,
   * so a value of the wrong class raises ClassCastException. The early return keeps the superclass
   * from also handling an index that was already set.
   */
  protected void setAttrInvokeAccessor(final int index, final Object value, final AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[(index - AttributesEnum.firstIndex())].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
  
  /**
   * Each constant binds one attribute to its typed getter and setter, and its position in the
   * declaration fixes its attribute index.
   */
  public static enum AttributesEnum {
    ProblemId
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getProblemId();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setProblemId((Raw)value);
      }
    }, 
    TargetGuid
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setTargetGuid((Raw)value);
      }
    }, 
    TargetType
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setTargetType((String)value);
      }
    }, 
    /**
     * Reads go to the derived label while writes land in slot 3, so a write here is not visible
     * through get.
     */
    TargetTypeLabel
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getTargetTypeLabel();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setTargetTypeLabel((String)value);
      }
    }, 
    TargetName
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setTargetName((String)value);
      }
    }, 
    CategoryCode
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getCategoryCode();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setCategoryCode((Number)value);
      }
    }, 
    Category
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getCategory();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setCategory((String)value);
      }
    }, 
    CreationDate
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getCreationDate();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setCreationDate((Date)value);
      }
    }, 
    LocalizedCreationDate
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getLocalizedCreationDate();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setLocalizedCreationDate((String)value);
      }
    }, 
    LastUpdateDate
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getLastUpdateDate();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setLastUpdateDate((Date)value);
      }
    }, 
    LocalizedLastUpdateDate
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getLocalizedLastUpdateDate();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setLocalizedLastUpdateDate((String)value);
      }
    }, 
    /**
     * As with TargetTypeLabel, get computes the localized message while put stores into slot 11.
     */
    Message
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getMessage();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setMessage((String)value);
      }
    }, 
    SummaryMsg
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getSummaryMsg();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setSummaryMsg((String)value);
      }
    }, 
    SummaryMsgNLSID
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getSummaryMsgNLSID();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setSummaryMsgNLSID((String)value);
      }
    }, 
    SummaryMsgNLSParams
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getSummaryMsgNLSParams();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setSummaryMsgNLSParams((String)value);
      }
    }, 
    SummaryMsgRes
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getSummaryMsgRes();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setSummaryMsgRes((String)value);
      }
    }, 
    ProblemTz
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getProblemTz();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setProblemTz((String)value);
      }
    }, 
    ProblemKey
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getProblemKey();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setProblemKey((String)value);
      }
    }, 
    SrNumber
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getSrNumber();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setSrNumber((String)value);
      }
    }, 
    BugNumber
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getBugNumber();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setBugNumber((String)value);
      }
    }, 
    IncidentCount
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getIncidentCount();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setIncidentCount((Number)value);
      }
    }, 
    ProblemIdStr
    {
      public Object get(final RelatedProblemsVORowImpl obj)
      {
        return obj.getProblemIdStr();
      }

      public void put(final RelatedProblemsVORowImpl obj, final Object value)
      {
        obj.setProblemIdStr((String)value);
      }
    };
    /**
     * Lazily filled cache of values(); since values() returns a fresh array copy on each call,
     * caching avoids a copy per attribute access. The check is unsynchronized, so concurrent first
     * calls may each assign an equal array.
     */
    private static AttributesEnum[] vals = null;
    
    /**
     * Offset of the first attribute. index(), count() and the accessor range checks all add it,
     * but the literal slot numbers in the row accessors do not.
     */
    private static int firstIndex = 0;
    
    /**
     * Implemented by each constant to call the row's typed getter, returning derived values where
     * the getter computes one.
     */
    public abstract Object get(RelatedProblemsVORowImpl obj);
    
    /**
     * Implemented by each constant to cast the value to the attribute's type and call the row's
     * typed setter.
     */
    public abstract void put(RelatedProblemsVORowImpl obj, Object value);
    
    /**
     * For example ProblemIdStr has ordinal 21, giving index 0 + 21 = 21.
     */
    public int index()
    {
      return firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    /**
     * One past the last index, 0 + 22 = 22, which serves as the exclusive upper bound in both
     * accessor range checks.
     */
    public static int count() {
      return firstIndex() + staticValues().length;
    }
    /**
     * Returns the cached array so callers index it by (index - firstIndex); callers must not
     * modify it, since every later lookup shares it.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null)
      {
        vals = values();
      }
      return vals;
    }
  }
}
