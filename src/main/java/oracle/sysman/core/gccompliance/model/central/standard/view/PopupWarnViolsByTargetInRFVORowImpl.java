package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for a view of warning violations by target. Each attribute is read and written by its
 * slot index through AttributesEnum, so the enum order must match the attribute order of the view
 * definition.
 */
public class PopupWarnViolsByTargetInRFVORowImpl extends EMViewRowImpl
{
  
  private static Logger logger = Logger.getLogger(PopupWarnViolsByTargetInRFVORowImpl.class);

  private ResourceBundle complianceRscBundle = null;
  
  /**
   * Maps each attribute slot to its typed getter and setter. The constant order is the slot order:
   * index() is firstIndex plus ordinal, so reordering, inserting or removing a constant shifts
   * every later index.
   */
  public static enum AttributesEnum {
    RfGuid {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getRfGuid();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setRfGuid((String)value);
      }
    }
    ,
    RfRqsGuid {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getRfRqsGuid();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setRfRqsGuid((String)value);
      }
    }
    ,
    RuleGuid {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getRuleGuid();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        // The put casts fail with ClassCastException if the framework hands a value of another
        // type, for example a String where a Raw is expected here.
        obj.setRuleGuid((Raw)value);
      }
    }
    ,
    RuleRqsGuid {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getRuleRqsGuid();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setRuleRqsGuid((Raw)value);
      }
    }
    ,
    TargetGuid {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,
    TargetName {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setTargetName((String)value);
      }
    }
    ,
    Severity {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getSeverity();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setSeverity((Number)value);
      }
    }
    ,
    RuleDname {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getRuleDname();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setRuleDname((String)value);
      }
    }
    ,
    RuleIname {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getRuleIname();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setRuleIname((String)value);
      }
    }
    ,
    RationaleNlsid {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getRationaleNlsid();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setRationaleNlsid((String)value);
      }
    }
    ,
    TotalViolations {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getTotalViolations();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setTotalViolations((Number)value);
      }
    }
    ,
    /**
     * This constant sits before ChildRqsGuid even though the accessor methods below list it after.
     * Only the enum order fixes the slot numbers.
     */
    RawtohexRqsChildRqsGuid {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getRawtohexRqsChildRqsGuid();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setRawtohexRqsChildRqsGuid((String)value);
      }
    }
    ,
    BindTargetGuid {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getBindTargetGuid();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setBindTargetGuid((String)value);
      }
    }
    ,
    BindRootTargetName {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getBindRootTargetName();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setBindRootTargetName((String)value);
      }
    }
    ,
    BindRootTargetType {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getBindRootTargetType();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setBindRootTargetType((String)value);
      }
    }
    ,
    RuleDnameNlsid {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getRuleDnameNlsid();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setRuleDnameNlsid((String)value);
      }
    }
    ,
    ChildRqsGuid {
      public Object get(PopupWarnViolsByTargetInRFVORowImpl obj) {
        return obj.getChildRqsGuid();
      }

      public void put(PopupWarnViolsByTargetInRFVORowImpl obj, Object value) {
        obj.setChildRqsGuid((Raw)value);
      }
    }
    ;

    public abstract Object get(PopupWarnViolsByTargetInRFVORowImpl object);
    public abstract void put(PopupWarnViolsByTargetInRFVORowImpl object, Object value);

    public int index() {
      // With firstIndex 0, RfGuid is slot 0 and ChildRqsGuid, the seventeenth constant, is slot
      // 16.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Gives the exclusive upper bound of the slots this row handles: 0 + 17 = 17. Indexes from
      // there on go to the superclass.
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    }

    /**
     * Caches values() so that each dispatch reuses one array instead of getting a new copy every
     * time. The lazy fill is unsynchronized, but racing threads would only store equal arrays.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * These constants are computed once when the class is initialized, from the enum order. They are
   * the indexes every getter and setter below passes to getAttributeInternal and
   * setAttributeInternal.
   */
  public static final int RFGUID = AttributesEnum.RfGuid.index();
  public static final int RFRQSGUID = AttributesEnum.RfRqsGuid.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int RULERQSGUID = AttributesEnum.RuleRqsGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int RULEDNAME = AttributesEnum.RuleDname.index();
  public static final int RULEINAME = AttributesEnum.RuleIname.index();
  public static final int RATIONALENLSID = AttributesEnum.RationaleNlsid.index();
  public static final int TOTALVIOLATIONS = AttributesEnum.TotalViolations.index();
  public static final int RAWTOHEXRQSCHILDRQSGUID = AttributesEnum.RawtohexRqsChildRqsGuid.index();
  public static final int BINDTARGETGUID = AttributesEnum.BindTargetGuid.index();
  public static final int BINDROOTTARGETNAME = AttributesEnum.BindRootTargetName.index();
  public static final int BINDROOTTARGETTYPE = AttributesEnum.BindRootTargetType.index();
  public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
  public static final int CHILDRQSGUID = AttributesEnum.ChildRqsGuid.index();

  /**
   * This is the default constructor (do not remove)
   */
  public PopupWarnViolsByTargetInRFVORowImpl() {
  }

  /**
   * Gets the attribute value for the calculated attribute RfGuid
   * @return the RfGuid
   */
  public String getRfGuid() {
    return (String)getAttributeInternal(RFGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RfGuid
   * @param value value to set the RfGuid
   */
  public void setRfGuid(String value) {
    setAttributeInternal(RFGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RfRqsGuid
   * @return the RfRqsGuid
   */
  public String getRfRqsGuid() {
    return (String)getAttributeInternal(RFRQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RfRqsGuid
   * @param value value to set the RfRqsGuid
   */
  public void setRfRqsGuid(String value) {
    setAttributeInternal(RFRQSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleGuid
   * @return the RuleGuid
   */
  public Raw getRuleGuid() {
    return (Raw)getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleGuid
   * @param value value to set the RuleGuid
   */
  public void setRuleGuid(Raw value) {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleRqsGuid
   * @return the RuleRqsGuid
   */
  public Raw getRuleRqsGuid() {
    return (Raw)getAttributeInternal(RULERQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleRqsGuid
   * @param value value to set the RuleRqsGuid
   */
  public void setRuleRqsGuid(Raw value) {
    setAttributeInternal(RULERQSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetName
   * @return the TargetName
   */
  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetName
   * @param value value to set the TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Severity
   * @return the Severity
   */
  public Number getSeverity() {
    return (Number)getAttributeInternal(SEVERITY);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Severity
   * @param value value to set the Severity
   */
  public void setSeverity(Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleDname
   * @return the RuleDname
   */
  public String getRuleDname() {
    // The bundle is looked up again on every call, using the locale of the current application
    // module session, so the display name follows that session's locale. The field only holds the
    // most recent lookup.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", 
                                                   getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    // The display name is localized only when an NLS id is present. Otherwise the raw RuleDname
    // value is returned unchanged.
    if(getRuleDnameNlsid() != null) 
    {
      try {
        // An NLS id that is present but missing from the bundle is logged and then treated as
        // absent. The getter falls back to the stored value instead of throwing.
        nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
      } catch(MissingResourceException e) 
      {
        logger.severe("MissingResourceException for NLSID : " + getRuleDnameNlsid(), new Object[0]);
      }
    }

    // A translation is returned only when the lookup found one. A null nlsValue, whether from no
    // id or a missing key, falls through to the stored attribute.
    if(nlsValue != null) 
    {
      return nlsValue;
    }
    // setRuleDname stores into this same slot, but the getter still prefers the bundle text
    // whenever the NLS id resolves, so a value that was set may not be the one read back.
    return (String)getAttributeInternal(RULEDNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleDname
   * @param value value to set the RuleDname
   */
  public void setRuleDname(String value) {
    setAttributeInternal(RULEDNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleIname
   * @return the RuleIname
   */
  public String getRuleIname() {
    return (String)getAttributeInternal(RULEINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleIname
   * @param value value to set the RuleIname
   */
  public void setRuleIname(String value) {
    setAttributeInternal(RULEINAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RationaleNlsid
   * @return the RationaleNlsid
   */
  public String getRationaleNlsid() {
    return (String)getAttributeInternal(RATIONALENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RationaleNlsid
   * @param value value to set the RationaleNlsid
   */
  public void setRationaleNlsid(String value) {
    setAttributeInternal(RATIONALENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TotalViolations
   * @return the TotalViolations
   */
  public Number getTotalViolations() {
    return (Number)getAttributeInternal(TOTALVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TotalViolations
   * @param value value to set the TotalViolations
   */
  public void setTotalViolations(Number value) {
    setAttributeInternal(TOTALVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ChildRqsGuid
   * @return the ChildRqsGuid
   */
  public Raw getChildRqsGuid() {
    return (Raw)getAttributeInternal(CHILDRQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ChildRqsGuid
   * @param value value to set the ChildRqsGuid
   */
  public void setChildRqsGuid(Raw value) {
    setAttributeInternal(CHILDRQSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RawtohexRqsChildRqsGuid
   * @return the RawtohexRqsChildRqsGuid
   */
  public String getRawtohexRqsChildRqsGuid() {
    return (String)getAttributeInternal(RAWTOHEXRQSCHILDRQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RawtohexRqsChildRqsGuid
   * @param value value to set the RawtohexRqsChildRqsGuid
   */
  public void setRawtohexRqsChildRqsGuid(String value) {
    setAttributeInternal(RAWTOHEXRQSCHILDRQSGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute BindTargetGuid
   * @return the BindTargetGuid
   */
  public String getBindTargetGuid() {
    return (String)getAttributeInternal(BINDTARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute BindTargetGuid
   * @param value value to set the BindTargetGuid
   */
  public void setBindTargetGuid(String value) {
    setAttributeInternal(BINDTARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute BindRootTargetName
   * @return the BindRootTargetName
   */
  public String getBindRootTargetName() {
    return (String)getAttributeInternal(BINDROOTTARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute BindRootTargetName
   * @param value value to set the BindRootTargetName
   */
  public void setBindRootTargetName(String value) {
    setAttributeInternal(BINDROOTTARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute BindRootTargetType
   * @return the BindRootTargetType
   */
  public String getBindRootTargetType() {
    return (String)getAttributeInternal(BINDROOTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute BindRootTargetType
   * @param value value to set the BindRootTargetType
   */
  public void setBindRootTargetType(String value) {
    setAttributeInternal(BINDROOTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleDnameNlsid
   * @return the RuleDnameNlsid
   */
  public String getRuleDnameNlsid() {
    return (String)getAttributeInternal(RULEDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleDnameNlsid
   * @param value value to set the RuleDnameNlsid
   */
  public void setRuleDnameNlsid(String value) {
    setAttributeInternal(RULEDNAMENLSID, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes in [firstIndex, count) go to the enum's typed get, and the index minus firstIndex is
    // the array position. Any other index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    } else {
      return super.getAttrInvokeAccessor(index, attrDef);
    }
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Same range check as the getter. The early return keeps a handled index from also reaching
    // the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    } else {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }
}
