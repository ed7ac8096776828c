package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the real-time monitoring violations view; each attribute is read and written by a slot
 * index derived from the order of AttributesEnum.
 */
public class CSRealtimeMonitoringViolsVORowImpl extends EMViewRowImpl
{

  /**
   * Declaration order is the attribute index: firstIndex plus ordinal, so with firstIndex 0,
   * RuleName is 0 and RuleSeverityListVO1 is 15. Reordering or inserting constants shifts every
   * index constant below and must match the view definition's attribute order.
   */
  public enum AttributesEnum
  {
    RuleName
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getRuleName();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setRuleName((String) value);
      }
    },
    TargetName
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setTargetName((String) value);
      }
    },
    Severity
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getSeverity();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setSeverity((Number) value);
      }
    },
    Recommendation
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getRecommendation();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setRecommendation((String) value);
      }
    },
    TargetType
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setTargetType((String) value);
      }
    },
    RootCsGuid
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getRootCsGuid();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setRootCsGuid((Raw) value);
      }
    },
    EventInstanceId
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getEventInstanceId();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setEventInstanceId((Raw) value);
      }
    },
    EventSeqId
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getEventSeqId();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setEventSeqId((Raw) value);
      }
    },
    Keywords
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getKeywords();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setKeywords((String) value);
      }
    },
    LifecycleStatus
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getLifecycleStatus();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setLifecycleStatus((String) value);
      }
    },
    TargetGuid
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw) value);
      }
    },
    RuleNameNlsid
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getRuleNameNlsid();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setRuleNameNlsid((String) value);
      }
    },
    RecommendationNlsid
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getRecommendationNlsid();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setRecommendationNlsid((String) value);
      }
    },
    ViolationGuid
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getViolationGuid();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setViolationGuid((Raw) value);
      }
    },
    SeverityUI
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getSeverityUI();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setSeverityUI((String) value);
      }
    },
    /**
     * View accessor attribute: it has no typed setter, so put writes the slot directly by its own
     * index.
     */
    RuleSeverityListVO1
    {
      public Object get(CSRealtimeMonitoringViolsVORowImpl obj)
      {
        return obj.getRuleSeverityListVO1();
      }

      public void put(CSRealtimeMonitoringViolsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Cached copy of values(), filled on first use so index lookups do not clone the array each
     * time; the lazy fill is unsynchronized, but any racing thread fills it with an equal array.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return firstIndex;
    }

    /**
     * One past the last enum index, that is firstIndex plus 16 constants, so 16 here; used as the
     * exclusive upper bound in the accessor routing.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + staticValues().length;
    }

    public static final AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    
    public abstract Object get(CSRealtimeMonitoringViolsVORowImpl object);
    public abstract void put(CSRealtimeMonitoringViolsVORowImpl object, Object value);
  }

  /**
   * Reloaded on every getSeverityUI call for the session's current locale, so a locale change
   * takes effect on the next read.
   */
  private ResourceBundle complianceRscBundle = null; 

  
  /**
   * These constants are fixed when the class initializes and come from the enum order, so they
   * stay consistent with getAttrInvokeAccessor and setAttrInvokeAccessor.
   */
  public static final int RULENAME = AttributesEnum.RuleName.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int RECOMMENDATION = AttributesEnum.Recommendation.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int EVENTINSTANCEID = AttributesEnum.EventInstanceId.index();
  public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();
  public static final int KEYWORDS = AttributesEnum.Keywords.index();
  public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int RULENAMENLSID = AttributesEnum.RuleNameNlsid.index();
  public static final int RECOMMENDATIONNLSID = AttributesEnum.RecommendationNlsid.index();
  public static final int VIOLATIONGUID = AttributesEnum.ViolationGuid.index();
  public static final int SEVERITYUI = AttributesEnum.SeverityUI.index();
  public static final int RULESEVERITYLISTVO1 = AttributesEnum.RuleSeverityListVO1.index();


  /**
   * This is the default constructor.
   */
  public CSRealtimeMonitoringViolsVORowImpl()
  {
  }

  /**
   * Gets the attribute value ruleName using the alias name RuleName
   */
  public String getRuleName()
  {
    return (String) getAttributeInternal(RULENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for ruleName using the alias name RuleName
   */
  public void setRuleName(String value)
  {
    setAttributeInternal(RULENAME, value);
  }

  /**
   * Gets the attribute value targetName using the alias name TargetName
   */
  public String getTargetName()
  {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for targetName using the alias name TargetName
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value severity using the alias name Severity
   */
  public Number getSeverity()
  {
    return (Number) getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as the attribute value for severity using the alias name Severity
   */
  public void setSeverity(Number value)
  {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value recommendation using the alias name Recommendation
   */
  public String getRecommendation()
  {
    return (String) getAttributeInternal(RECOMMENDATION);
  }

  /**
   * Sets <code>value</code> as the attribute value for recommendation using the alias name Recommendation
   */
  public void setRecommendation(String value)
  {
    setAttributeInternal(RECOMMENDATION, value);
  }

  /**
   * Gets the attribute value targetType using the alias name TargetType
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for targetType using the alias name TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value rootCsGuid using the alias name RootCsGuid
   */
  public Raw getRootCsGuid()
  {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for rootCsGuid using the alias name RootCsGuid
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value eventInstanceId using the alias name EventInstanceId
   */
  public Raw getEventInstanceId()
  {
    return (Raw) getAttributeInternal(EVENTINSTANCEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for eventInstanceId using the alias name EventInstanceId
   */
  public void setEventInstanceId(Raw value)
  {
    setAttributeInternal(EVENTINSTANCEID, value);
  }

  /**
   * Gets the attribute value eventSeqId using the alias name EventSeqId
   */
  public Raw getEventSeqId()
  {
    return (Raw) getAttributeInternal(EVENTSEQID);
  }

  /**
   * Sets <code>value</code> as the attribute value for eventSeqId using the alias name EventSeqId
   */
  public void setEventSeqId(Raw value)
  {
    setAttributeInternal(EVENTSEQID, value);
  }

  /**
   * Gets the attribute value keywords using the alias name Keywords
   */
  public String getKeywords()
  {
    return (String) getAttributeInternal(KEYWORDS);
  }

  /**
   * Sets <code>value</code> as the attribute value for keywords using the alias name Keywords
   */
  public void setKeywords(String value)
  {
    setAttributeInternal(KEYWORDS, value);
  }

  /**
   * Gets the attribute value lifecycleStatus using the alias name LifecycleStatus
   */
  public String getLifecycleStatus()
  {
    return (String) getAttributeInternal(LIFECYCLESTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for lifecycleStatus using the alias name LifecycleStatus
   */
  public void setLifecycleStatus(String value)
  {
    setAttributeInternal(LIFECYCLESTATUS, value);
  }

  /**
   * Gets the attribute value targetGuid using the alias name TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for targetGuid using the alias name TargetGuid
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value ruleNameNlsid using the alias name RuleNameNlsid
   */
  public String getRuleNameNlsid()
  {
    return (String) getAttributeInternal(RULENAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ruleNameNlsid using the alias name RuleNameNlsid
   */
  public void setRuleNameNlsid(String value)
  {
    setAttributeInternal(RULENAMENLSID, value);
  }

  /**
   * Gets the attribute value recommendationNlsid using the alias name RecommendationNlsid
   */
  public String getRecommendationNlsid()
  {
    return (String) getAttributeInternal(RECOMMENDATIONNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for recommendationNlsid using the alias name RecommendationNlsid
   */
  public void setRecommendationNlsid(String value)
  {
    setAttributeInternal(RECOMMENDATIONNLSID, value);
  }

  /**
   * Gets the attribute value ViolationGuid using the alias name ViolationGuid
   */
  public Raw getViolationGuid()
  {
    return (Raw) getAttributeInternal(VIOLATIONGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ViolationGuid using the alias name ViolationGuid
   */
  public void setViolationGuid(Raw value)
  {
    setAttributeInternal(VIOLATIONGUID, value);
  }

  /**
   * Gets the localized label for the severity code; falls back to the
   * stored SeverityUI attribute value for unknown codes.
   */
  public String getSeverityUI()
  {   
    
    String severityUI  = null;  
    
    // Requires an application module with a session; the bundle is looked up for the session's
    // locale, and a missing bundle or key throws MissingResourceException.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    
    // getSeverity() must not be null here, or intValue throws a NullPointerException before the
    // fallback is reached.
    switch (getSeverity().intValue())
    {
      // Only codes 18, 20 and 25 have localized labels; any other code, for example 15, leaves
      // severityUI null and falls through to the stored attribute.
      case 18:
        severityUI = complianceRscBundle.getString("SEVERITY_MINOR_WARNING");
        break;
      case 20:
        severityUI = complianceRscBundle.getString("SEVERITY_WARNING");
        break;
      case 25:
        severityUI = complianceRscBundle.getString("SEVERITY_CRITICAL");
        break;
    }
    
    // A stored SeverityUI value is used only when the code has no mapping; for mapped codes, a
    // value set through setSeverityUI is not returned.
    if (severityUI != null)
      return severityUI;
    else
      return (String) getAttributeInternal(SEVERITYUI);
  }

  /**
   * Sets <code>value</code> as the attribute value for SeverityUI using the alias name SeverityUI
   */
  public void setSeverityUI(String value)
  {
    setAttributeInternal(SEVERITYUI, value);
  }

    /**
     * Gets the view accessor <code>RowSet</code> RuleSeverityListVO1.
     */
    public RowSet getRuleSeverityListVO1() {
        return (RowSet)getAttributeInternal(RULESEVERITYLISTVO1);
    }

    /**
     * Routes reads of the attributes listed in AttributesEnum to their typed getters.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
                               throws Exception {
      // Indexes in the range firstIndex to count minus 1 belong to this row and go through the
      // enum's get, so reads pass through typed getters such as getSeverityUI. With the values
      // above, indexes 0 to 15 are routed here and 16 and above go to the superclass.
      if (index >= AttributesEnum.firstIndex() &&
          index < AttributesEnum.count())      {
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    } else {
        return super.getAttrInvokeAccessor(index, attrDef);
      }
    }

    /**
     * Routes writes of the attributes listed in AttributesEnum to their typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef)
                               throws Exception {
        // The same range check as on reads sends writes to the enum's put; the cast there throws
        // ClassCastException if the value is not of the attribute's declared type.
        if (index >= AttributesEnum.firstIndex() &&
          index < AttributesEnum.count()) {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
          value);
        return;
    } else {
        super.setAttrInvokeAccessor(index, value, attrDef);
        return;
    }
    }
  }
