package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row of the rules-by-result view; attributes are reached by index through AttributesEnum, so enum
 * order must match the view's attribute order.
 */
public class ICSResultByRuleVORowImpl extends EMViewRowImpl {

  private ResourceBundle complianceRscBundle = null;
  private static Logger logger=Logger.getLogger(ICSResultByRuleVORowImpl.class);


  /**
   * Each constant's ordinal plus firstIndex is its attribute index, so reordering, inserting or
   * removing constants shifts every index and breaks lookups in getAttributeInternal and the
   * dispatchers below.
   */
  public static enum AttributesEnum {
    RootCsGuid {
      public Object get(ICSResultByRuleVORowImpl obj) {
        return obj.getRootCsGuid();
      }

      // The cast throws ClassCastException if the framework passes a value of another type; null
      // passes through.
      public void put(ICSResultByRuleVORowImpl obj, Object value) {
        obj.setRootCsGuid((Raw)value);
      }
    },
    RuleRqsGuid {
      public Object get(ICSResultByRuleVORowImpl obj) {
        return obj.getRuleRqsGuid();
      }

      public void put(ICSResultByRuleVORowImpl obj, Object value) {
        obj.setRuleRqsGuid((Raw)value);
      }
    },
    RuleGuid {
      public Object get(ICSResultByRuleVORowImpl obj) {
        return obj.getRuleGuid();
      }

      public void put(ICSResultByRuleVORowImpl obj, Object value) {
        obj.setRuleGuid((Raw)value);
      }
    },
    RuleDname {
      public Object get(ICSResultByRuleVORowImpl obj) {
        return obj.getRuleDname();
      }

      public void put(ICSResultByRuleVORowImpl obj, Object value) {
        obj.setRuleDname((String)value);
      }
    },
    NonCompliantTargets {
      public Object get(ICSResultByRuleVORowImpl obj) {
        return obj.getNonCompliantTargets();
      }

      public void put(ICSResultByRuleVORowImpl obj, Object value) {
        obj.setNonCompliantTargets((Number)value);
      }
    },
    CompliantTargets {
      public Object get(ICSResultByRuleVORowImpl obj) {
        return obj.getCompliantTargets();
      }

      public void put(ICSResultByRuleVORowImpl obj, Object value) {
        obj.setCompliantTargets((Number)value);
      }
    },
    Events {
      public Object get(ICSResultByRuleVORowImpl obj) {
        return obj.getEvents();
      }

      public void put(ICSResultByRuleVORowImpl obj, Object value) {
        obj.setEvents((Number)value);
      }
    },
    Severity {
      public Object get(ICSResultByRuleVORowImpl obj) {
        return obj.getSeverity();
      }

      public void put(ICSResultByRuleVORowImpl obj, Object value) {
        obj.setSeverity((Number)value);
      }
    },
    RuleDnameNlsid {
      public Object get(ICSResultByRuleVORowImpl obj) {
        return obj.getRuleDnameNlsid();
      }

      public void put(ICSResultByRuleVORowImpl obj, Object value) {
        obj.setRuleDnameNlsid((String)value);
      }
    },
    CsGuid {
      public Object get(ICSResultByRuleVORowImpl obj) {
        return obj.getCsGuid();
      }

      public void put(ICSResultByRuleVORowImpl obj, Object value) {
        obj.setCsGuid((String)value);
      }
    },
    CsRqsGuid {
      public Object get(ICSResultByRuleVORowImpl obj) {
        return obj.getCsRqsGuid();
      }

      public void put(ICSResultByRuleVORowImpl obj, Object value) {
        obj.setCsRqsGuid((String)value);
      }
    },
    SeverityString {
      public Object get(ICSResultByRuleVORowImpl obj) {
        return obj.getSeverityString();
      }

      public void put(ICSResultByRuleVORowImpl obj, Object value) {
        obj.setSeverityString((String)value);
      }
    };
    /**
     * Filled lazily on first use so values() is not cloned on every dispatch.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Zero because this row class declares all of its attributes itself; with firstIndex 0 the
     * twelve constants map to indexes 0 to 11.
     */
    private static int firstIndex = 0;

    public abstract Object get(ICSResultByRuleVORowImpl object);

    public abstract void put(ICSResultByRuleVORowImpl object, Object value);

    public int index() {
      return firstIndex() + this.ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last index handled here, so 0 + 12 = 12 for this enum.
     */
    public static int count() {
      return (firstIndex() + (staticValues().length));
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * Computed once from the enum at class load, so these constants follow any reordering of
   * AttributesEnum.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RULERQSGUID = AttributesEnum.RuleRqsGuid.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int RULEDNAME = AttributesEnum.RuleDname.index();
  public static final int NONCOMPLIANTTARGETS = AttributesEnum.NonCompliantTargets.index();
  public static final int COMPLIANTTARGETS = AttributesEnum.CompliantTargets.index();
  public static final int EVENTS = AttributesEnum.Events.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int CSRQSGUID = AttributesEnum.CsRqsGuid.index();
  public static final int SEVERITYSTRING = AttributesEnum.SeverityString.index();

  /**
   * This is the default constructor.
   */
  public ICSResultByRuleVORowImpl() {
  }

  /**
   * Gets the attribute value CsGuid.
   * @return the CsGuid
   */
  public String getCsGuid() {
    return (String) getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value CsGuid.
   * @param value value to set the CsGuid
   */
  public void setCsGuid(String value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value CsRqsGuid.
   * @return the CsRqsGuid
   */
  public String getCsRqsGuid() {
    return (String) getAttributeInternal(CSRQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value CsRqsGuid.
   * @param value value to set the CsRqsGuid
   */
  public void setCsRqsGuid(String value) {
    setAttributeInternal(CSRQSGUID, value);
  }

  /**
   * Gets the attribute value RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid() {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value RootCsGuid.
   * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value RuleRqsGuid.
   * @return the RuleRqsGuid
   */
  public Raw getRuleRqsGuid() {
    return (Raw) getAttributeInternal(RULERQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value RuleRqsGuid.
   * @param value value to set the RuleRqsGuid
   */
  public void setRuleRqsGuid(Raw value) {
    setAttributeInternal(RULERQSGUID, value);
  }

  /**
   * Gets the attribute value RuleGuid.
   * @return the RuleGuid
   */
  public Raw getRuleGuid() {
    return (Raw) getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value RuleGuid.
   * @param value value to set the RuleGuid
   */
  public void setRuleGuid(Raw value) {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the rule display name, localized through RuleDnameNlsid when a
   * translation exists, otherwise the stored RuleDname.
   * @return the rule display name
   */
  public String getRuleDname() {
    // The bundle is fetched on every call, using the locale of the current session, so each row
    // renders in the caller's language.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                 getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    // No lookup when there is no NLSID; the stored name is used directly.
    if (getRuleDnameNlsid() != null) {
      try{
        nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
      }catch(MissingResourceException e){
        logger.severe("MissingResourceException for NLSID : "+getRuleDnameNlsid());
      }
    }
    // Any translation found wins over the raw RuleDname attribute.
    if (nlsValue != null)
      return nlsValue;
    else
      return(String)getAttributeInternal(RULEDNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value RuleDname.
   * @param value value to set the RuleDname
   */
  public void setRuleDname(String value) {
    setAttributeInternal(RULEDNAME, value);
  }

  /**
   * Gets the attribute value NonCompliantTargets.
   * @return the NonCompliantTargets
   */
  public Number getNonCompliantTargets() {
    return (Number) getAttributeInternal(NONCOMPLIANTTARGETS);
  }

  /**
   * Sets <code>value</code> as the attribute value NonCompliantTargets.
   * @param value value to set the NonCompliantTargets
   */
  public void setNonCompliantTargets(Number value) {
    setAttributeInternal(NONCOMPLIANTTARGETS, value);
  }

  /**
   * Gets the attribute value CompliantTargets.
   * @return the CompliantTargets
   */
  public Number getCompliantTargets() {
    return (Number) getAttributeInternal(COMPLIANTTARGETS);
  }

  /**
   * Sets <code>value</code> as the attribute value CompliantTargets.
   * @param value value to set the CompliantTargets
   */
  public void setCompliantTargets(Number value) {
    setAttributeInternal(COMPLIANTTARGETS, value);
  }

  /**
   * Gets the attribute value Events.
   * @return the Events
   */
  public Number getEvents() {
    return (Number) getAttributeInternal(EVENTS);
  }

  /**
   * Sets <code>value</code> as the attribute value Events.
   * @param value value to set the Events
   */
  public void setEvents(Number value) {
    setAttributeInternal(EVENTS, value);
  }

  /**
   * Gets the attribute value Severity.
   * @return the Severity
   */
  public Number getSeverity() {
    return (Number) getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as the attribute value Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value RuleDnameNlsid.
   * @return the RuleDnameNlsid
   */
  public String getRuleDnameNlsid() {
    return (String) getAttributeInternal(RULEDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value RuleDnameNlsid.
   * @param value value to set the RuleDnameNlsid
   */
  public void setRuleDnameNlsid(String value) {
    setAttributeInternal(RULEDNAMENLSID, value);
  }

  /**
   * Gets the localized text for the Severity attribute.
   * @return the severity text
   */
  public String getSeverityString() {
    // Severity text comes from a different bundle than the rule display name.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                 getApplicationModule().getSession().getLocale());

    // Throws NullPointerException when Severity is null, since intValue() is called without a
    // check.
    return ComplianceUtil.getSeverityString(getSeverity().intValue(),
                                            complianceRscBundle);
  }

  /**
   * Sets the Severity attribute from its localized text.
   * @param value the severity text
   */
  public void setSeverityString(String value) {
    // Converts the text back to its integer code with the same bundle the getter uses, so a value
    // read by getSeverityString maps back to the same Severity.
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                 getApplicationModule().getSession().getLocale());
    setSeverity(new Number(ComplianceUtil.getSeverityInt(value, complianceRscBundle)));
  }

  /**
   * getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes in [firstIndex, count) go to the enum's typed accessor; everything else is left to
    // the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into an array position; with
      // firstIndex 0 index 7 is Severity.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Same range test as the getter, so both directions cover exactly the same attributes.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                             value);
      // Returns early so the superclass does not set the value a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
