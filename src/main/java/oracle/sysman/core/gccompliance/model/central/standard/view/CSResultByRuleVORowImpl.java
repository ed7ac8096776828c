package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the compliance-standard results-by-rule view. Display strings such as the rule
 * name and severity text are resolved per call against the session locale rather than stored.
 */
public class CSResultByRuleVORowImpl extends EMViewRowImpl
{
  /**
   * Holds whichever bundle an accessor loaded last. getRuleDname, getSeverityString and
   * setSeverityString each reassign it before use.
   */
  private ResourceBundle complianceRscBundle = null;
  private static Logger logger = Logger.getLogger(CSResultByRuleVORowImpl.class);

  /**
   * One constant per view attribute, in attribute-index order. index() is firstIndex plus ordinal,
   * so reordering, inserting or removing constants shifts every index constant below and must
   * match the view definition.
   */
  public static enum AttributesEnum
  {
    RootCsGuid
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getRootCsGuid();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setRootCsGuid((Raw)value);
      }
    }
    , 
    RqsGuid
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getRqsGuid();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setRqsGuid((Raw)value);
      }
    }
    , 
    RuleGuid
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getRuleGuid();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setRuleGuid((Raw)value);
      }
    }
    , 
    RuleDname
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getRuleDname();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setRuleDname((String)value);
      }
    }
    , 
    NonCompliantTargets
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getNonCompliantTargets();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setNonCompliantTargets((oracle.jbo.domain.Number)value);
      }
    }
    , 
    CompliantTargets
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getCompliantTargets();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setCompliantTargets((oracle.jbo.domain.Number)value);
      }
    }
    , 
    Events
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getEvents();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setEvents((oracle.jbo.domain.Number)value);
      }
    }
    , 
    Severity
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getSeverity();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setSeverity((oracle.jbo.domain.Number)value);
      }
    }
    , 
    RuleDnameNlsid
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getRuleDnameNlsid();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setRuleDnameNlsid((String)value);
      }
    }
    , 
    RootTargetGuid
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getRootTargetGuid();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setRootTargetGuid((Raw)value);
      }
    }
    , 
    SeverityString
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getSeverityString();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setSeverityString((String)value);
      }
    }
    , 
    PopupCompliantTargets
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getPopupCompliantTargets();
      }

      // Accessor-link attributes have no typed setter, so the value is stored directly at this
      // attribute's slot.
      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    , 
    PopupEventsByRule
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getPopupEventsByRule();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    , 
    PopupNonCompliantTargets
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getPopupNonCompliantTargets();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    , 
    PopupEventsByRule1
    {
      public Object get(CSResultByRuleVORowImpl obj)
      {
        return obj.getPopupEventsByRule1();
      }

      public void put(CSResultByRuleVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ;
    /**
     * Filled lazily by staticValues so the values() array is copied only once.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Zero, so the first constant maps to attribute index 0 and ordinal equals index.
     */
    private static int firstIndex = 0;

    public abstract Object get(CSResultByRuleVORowImpl obj);
    public abstract void put(CSResultByRuleVORowImpl obj, Object value);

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
      // One past the last handled index, e.g. 0 + 15 constants = 15, so indices 0..14 are
      // dispatched here.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

  }

  /**
   * These constants are computed once when the class loads, so they follow the enum order
   * automatically.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int RULEDNAME = AttributesEnum.RuleDname.index();
  public static final int NONCOMPLIANTTARGETS = AttributesEnum.NonCompliantTargets.index();
  public static final int COMPLIANTTARGETS = AttributesEnum.CompliantTargets.index();
  public static final int EVENTS = AttributesEnum.Events.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int SEVERITYSTRING = AttributesEnum.SeverityString.index();
  public static final int POPUPCOMPLIANTTARGETS = AttributesEnum.PopupCompliantTargets.index();
  public static final int POPUPEVENTSBYRULE = AttributesEnum.PopupEventsByRule.index();
  public static final int POPUPNONCOMPLIANTTARGETS = AttributesEnum.PopupNonCompliantTargets.index();
  public static final int POPUPEVENTSBYRULE1 = AttributesEnum.PopupEventsByRule1.index();

  /**
   * This is the default constructor (do not remove).
   */
  public CSResultByRuleVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid()
  {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootCsGuid.
   * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RqsGuid.
   * @return the RqsGuid
   */
  public Raw getRqsGuid()
  {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RqsGuid.
   * @param value value to set the RqsGuid
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleGuid.
   * @return the RuleGuid
   */
  public Raw getRuleGuid()
  {
    return (Raw)getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleGuid.
   * @param value value to set the RuleGuid
   */
  public void setRuleGuid(Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleDname.
   * @return the RuleDname
   */
  public String getRuleDname()
  {

    // The bundle is looked up on every call so a change of session locale is picked up without
    // caching per row.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale()); 

    String nlsValue = null;

    // Without an NLS id the stored display name is returned unchanged.
    if( getRuleDnameNlsid() != null)
    {
       try
       {
          nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
       }
       catch(MissingResourceException ex)
       {
          // A missing key is logged and swallowed, leaving nlsValue null so the stored name is
          // used instead of failing the row.
          logger.severe("MissingResourceException for NLSID : " + getRuleDnameNlsid());
       }
    }

     // The translated text wins; the stored RULEDNAME value is only the fallback when there is no
     // id or no matching key.
     if( nlsValue != null)
        return nlsValue;
    else
       return (String)getAttributeInternal(RULEDNAME);

  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleDname.
   * @param value value to set the RuleDname
   */
  public void setRuleDname(String value)
  {
    setAttributeInternal(RULEDNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NonCompliantTargets.
   * @return the NonCompliantTargets
   */
  public oracle.jbo.domain.Number getNonCompliantTargets()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(NONCOMPLIANTTARGETS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute NonCompliantTargets.
   * @param value value to set the NonCompliantTargets
   */
  public void setNonCompliantTargets(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(NONCOMPLIANTTARGETS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CompliantTargets.
   * @return the CompliantTargets
   */
  public oracle.jbo.domain.Number getCompliantTargets()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(COMPLIANTTARGETS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CompliantTargets.
   * @param value value to set the CompliantTargets
   */
  public void setCompliantTargets(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(COMPLIANTTARGETS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Events.
   * @return the Events
   */
  public oracle.jbo.domain.Number getEvents()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(EVENTS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Events.
   * @param value value to set the Events
   */
  public void setEvents(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(EVENTS, value);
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
   * Sets <code>value</code> as the attribute value for the calculated attribute Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleDnameNlsid.
   * @return the RuleDnameNlsid
   */
  public String getRuleDnameNlsid()
  {
    return (String)getAttributeInternal(RULEDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleDnameNlsid.
   * @param value value to set the RuleDnameNlsid
   */
  public void setRuleDnameNlsid(String value)
  {
    setAttributeInternal(RULEDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RootTargetGuid.
   * @return the RootTargetGuid
   */
  public Raw getRootTargetGuid()
  {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootTargetGuid.
   * @param value value to set the RootTargetGuid
   */
  public void setRootTargetGuid(Raw value)
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SeverityString.
   * @return the SeverityString
   */
  public String getSeverityString()
  {
 

    // This bundle replaces the rule-name bundle in complianceRscBundle.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    // Severity must be non-null here; a null SEVERITY attribute throws NullPointerException on
    // intValue().
    return ComplianceUtil.getSeverityString(this.getSeverity().intValue(), complianceRscBundle);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SeverityString.
   * @param value value to set the SeverityString
   */
  public void setSeverityString(String value)
  {
    // SeverityString is not stored itself; the text is converted back to a number and written to
    // SEVERITY, using the severity bundle for the session locale.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    setSeverity(new oracle.jbo.domain.Number(ComplianceUtil.getSeverityInt(value, complianceRscBundle)));
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PopupCompliantTargets.
   */
  public RowIterator getPopupCompliantTargets()
  {
    return (RowIterator)getAttributeInternal(POPUPCOMPLIANTTARGETS);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PopupEventsByRule.
   */
  public RowIterator getPopupEventsByRule()
  {
    return (RowIterator)getAttributeInternal(POPUPEVENTSBYRULE);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PopupNonCompliantTargets.
   */
  public RowIterator getPopupNonCompliantTargets()
  {
    return (RowIterator)getAttributeInternal(POPUPNONCOMPLIANTTARGETS);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link PopupEventsByRule1.
   */
  public RowIterator getPopupEventsByRule1()
  {
    return (RowIterator)getAttributeInternal(POPUPEVENTSBYRULE1);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indices outside this enum's range belong to the superclass and are passed on untouched.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      // The offset from firstIndex turns the attribute index into the enum ordinal, e.g. index 3
      // selects RuleDname.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, 
                                       AttributeDefImpl attrDef) throws Exception
  {
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      // The return after put keeps the superclass from also setting the same attribute.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
