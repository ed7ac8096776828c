package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View row for rule results under a rule folder; attributes are reached through AttributesEnum,
 * whose declaration order fixes each attribute index.
 */
public class RFResultByRuleVORowImpl extends EMViewRowImpl {

  /**
   * Constant order must match the attribute order of the view definition, because index() is
   * firstIndex plus ordinal; inserting or reordering a constant shifts every later index.
   */
  public enum AttributesEnum {
                                           RulefolderGuid() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getRulefolderGuid();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setRulefolderGuid((String)value);
      }
    }
                                           ,RulefolderRqsGuid() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getRulefolderRqsGuid();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setRulefolderRqsGuid((String)value);
      }
    }
                               ,RootCsGuid() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getRootCsGuid();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setRootCsGuid((Raw)value);
      }
    }
                               ,RuleRqsGuid() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getRuleRqsGuid();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setRuleRqsGuid((Raw)value);
      }
    }
                               ,RuleGuid() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getRuleGuid();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setRuleGuid((Raw)value);
      }
    }
                               ,RuleDname() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getRuleDname();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setRuleDname((String)value);
      }
    }
                               ,Severity() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getSeverity();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setSeverity((oracle.jbo.domain.Number)value);
      }
    }
                               ,NonCompliantTargets() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getNonCompliantTargets();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setNonCompliantTargets((oracle.jbo.domain.Number)value);
      }
    }
                               ,CompliantTargets() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getCompliantTargets();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setCompliantTargets((oracle.jbo.domain.Number)value);
      }
    }
                               ,Events() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getEvents();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setEvents((oracle.jbo.domain.Number)value);
      }
    }
                               ,RuleDnameNlsid() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getRuleDnameNlsid();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setRuleDnameNlsid((String)value);
      }
    }
                               ,SeverityString() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getSeverityString();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setSeverityString((String)value);
      }
    }
                               ,PopupCompliantTargets() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getPopupCompliantTargets();
      }

      // Popup accessors have no typed setter, so writes go straight to the attribute slot at this
      // constant's index.
      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
                               ,PopupEventsByRule() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getPopupEventsByRule();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
                               ,PopupNonCompliantTargets() {
      public Object get(RFResultByRuleVORowImpl obj) {
        return obj.getPopupNonCompliantTargets();
      }

      public void put(RFResultByRuleVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    };

    public abstract Object get(RFResultByRuleVORowImpl object);

    public abstract void put(RFResultByRuleVORowImpl object, Object value);

    public int index() {
      // With firstIndex 0, RuleGuid (ordinal 4) maps to attribute index 4.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last enum index; with firstIndex 0 and fifteen constants this is 15, the
      // exclusive upper bound used by the dispatch methods.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() { 
      // Caches values() so each dispatch does not allocate a fresh array; a concurrent first call
      // may build it twice, which yields equal arrays.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      
      return vals;
    }

    private static AttributesEnum[] vals = null; 
    private static int firstIndex = 0;

  }
  /**
   * Holds whichever bundle was loaded last: getRuleDname and getSeverityString each overwrite it.
   */
  private ResourceBundle complianceRscBundle = null;

  private static Logger logger = Logger.getLogger(RFResultByRuleVORowImpl.class);
  /**
   * Index constants are computed from the enum at class load, so they always agree with the enum
   * order.
   */
  public static final int RULEFOLDERGUID = AttributesEnum.RulefolderGuid.index();
  public static final int RULEFOLDERRQSGUID = AttributesEnum.RulefolderRqsGuid.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RULERQSGUID = AttributesEnum.RuleRqsGuid.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int RULEDNAME = AttributesEnum.RuleDname.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int NONCOMPLIANTTARGETS = AttributesEnum.NonCompliantTargets.index();
  public static final int COMPLIANTTARGETS = AttributesEnum.CompliantTargets.index();
  public static final int EVENTS = AttributesEnum.Events.index();
  public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
  public static final int SEVERITYSTRING = AttributesEnum.SeverityString.index();
  public static final int POPUPCOMPLIANTTARGETS = AttributesEnum.PopupCompliantTargets.index();
  public static final int POPUPEVENTSBYRULE = AttributesEnum.PopupEventsByRule.index();
  public static final int POPUPNONCOMPLIANTTARGETS = AttributesEnum.PopupNonCompliantTargets.index();

  /**This is the default constructor
   */
  public RFResultByRuleVORowImpl() {
  }

  /**Gets the attribute value for the alias name RulefolderGuid
   */
  public String getRulefolderGuid() {
    return (String)getAttributeInternal(RULEFOLDERGUID);
  }

  /**Sets <code>value</code> as the attribute value for the alias name RulefolderGuid
   */
  public void setRulefolderGuid(String value) {
    setAttributeInternal(RULEFOLDERGUID, value);
  }

  /**Gets the attribute value for the alias name RulefolderRqsGuid
   */
  public String getRulefolderRqsGuid() {
    return (String)getAttributeInternal(RULEFOLDERRQSGUID);
  }

  /**Sets <code>value</code> as the attribute value for the alias name RulefolderRqsGuid
   */
  public void setRulefolderRqsGuid(String value) {
    setAttributeInternal(RULEFOLDERRQSGUID, value);
  }

  /**Gets the attribute value for the alias name RootCsGuid
   */
  public Raw getRootCsGuid() {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**Sets <code>value</code> as the attribute value for the alias name RootCsGuid
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**Gets the attribute value for the alias name RuleRqsGuid
   */
  public Raw getRuleRqsGuid() {
    return (Raw)getAttributeInternal(RULERQSGUID);
  }

  /**Sets <code>value</code> as the attribute value for the alias name RuleRqsGuid
   */
  public void setRuleRqsGuid(Raw value) {
    setAttributeInternal(RULERQSGUID, value);
  }

  /**Gets the attribute value for the alias name RuleGuid
   */
  public Raw getRuleGuid() {
    return (Raw)getAttributeInternal(RULEGUID);
  }

  /**Sets <code>value</code> as the attribute value for the alias name RuleGuid
   */
  public void setRuleGuid(Raw value) {
    setAttributeInternal(RULEGUID, value);
  }

  /**Gets the rule display name, localized through RuleDnameNlsid when a
   * translation exists, otherwise the stored RuleDname value
   */
  public String getRuleDname() {
      // The bundle is looked up on every call using the session locale, so the result follows the
      // current user's locale.
      String nlsValue = null;
      complianceRscBundle =
          ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                           getApplicationModule().getSession().getLocale());
      
      // Without an NLS id the stored display name is returned unchanged.
      if(getRuleDnameNlsid()!=null)
      {
          try {
          nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
          }
          catch(MissingResourceException mse)
          {
              logger.severe("MissingResourceException for NLSID : "+getRuleDnameNlsid());
          }
      }

      if (nlsValue != null)
          return nlsValue;

    return (String)getAttributeInternal(RULEDNAME);
  }

  /**Sets <code>value</code> as the attribute value for the alias name RuleDname
   */
  public void setRuleDname(String value) {
    setAttributeInternal(RULEDNAME, value);
  }

  /**Gets the attribute value for the alias name NonCompliantTargets
   */
  public Number getNonCompliantTargets() {
    return (Number)getAttributeInternal(NONCOMPLIANTTARGETS);
  }

  /**Sets <code>value</code> as the attribute value for the alias name NonCompliantTargets
   */
  public void setNonCompliantTargets(Number value) {
    setAttributeInternal(NONCOMPLIANTTARGETS, value);
  }

  /**Gets the attribute value for the alias name CompliantTargets
   */
  public Number getCompliantTargets() {
    return (Number)getAttributeInternal(COMPLIANTTARGETS);
  }

  /**Sets <code>value</code> as the attribute value for the alias name CompliantTargets
   */
  public void setCompliantTargets(Number value) {
    setAttributeInternal(COMPLIANTTARGETS, value);
  }

  /**Gets the attribute value for the alias name Events
   */
  public Number getEvents() {
    return (Number)getAttributeInternal(EVENTS);
  }

  /**Sets <code>value</code> as the attribute value for the alias name Events
   */
  public void setEvents(Number value) {
    setAttributeInternal(EVENTS, value);
  }

  /**Gets the attribute value for the alias name RuleDnameNlsid
   */
  public String getRuleDnameNlsid() {
    return (String)getAttributeInternal(RULEDNAMENLSID);
  }

  /**Sets <code>value</code> as the attribute value for the alias name RuleDnameNlsid
   */
  public void setRuleDnameNlsid(String value) {
    setAttributeInternal(RULEDNAMENLSID, value);
  }

  /**Gets the attribute value for the alias name Severity
   */
  public Number getSeverity() {
    return (Number)getAttributeInternal(SEVERITY);
  }

  /**Sets <code>value</code> as the attribute value for the alias name Severity
   */
  public void setSeverity(Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**Gets the severity as localized text
   */
  public String getSeverityString() {
      complianceRscBundle =
          ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                   getApplicationModule().getSession().getLocale());
      // getSeverity() must be non-null here; a null Severity throws NullPointerException on
      // intValue().
      return ComplianceUtil.getSeverityString(getSeverity().intValue(),complianceRscBundle);  
  }

  /**Sets the severity from its localized text
   */
  public void setSeverityString(String value) {
      // Converts text back through the same severity bundle that getSeverityString uses, so the
      // text matches.
      ResourceBundle severityBundle =
          ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                   getApplicationModule().getSession().getLocale());
      setSeverity(new Number(ComplianceUtil.getSeverityInt(value,severityBundle)));
  }

  /**Gets the rows of PopupCompliantTargets
   */
  public RowIterator getPopupCompliantTargets() {
    return (RowIterator)getAttributeInternal(POPUPCOMPLIANTTARGETS);
  }

  /**Gets the rows of PopupEventsByRule
   */
  public RowIterator getPopupEventsByRule() {
    return (RowIterator)getAttributeInternal(POPUPEVENTSBYRULE);
  }

  /**Gets the rows of PopupNonCompliantTargets
   */
  public RowIterator getPopupNonCompliantTargets() {
    return (RowIterator)getAttributeInternal(POPUPNONCOMPLIANTTARGETS);
  }

  /**Dispatches attribute reads to the accessors in AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes inside the enum range go to the typed accessors; anything else goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into the enum ordinal.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }    
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**Dispatches attribute writes to the accessors in AttributesEnum.
   */
  protected void setAttrInvokeAccessor(int index, Object value, 
                                       AttributeDefImpl attrDef) throws Exception {
    // Same range check as reads, so writes for these attributes pass through the typed setters,
    // including setSeverityString.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value); 
      return;
    }
    
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
