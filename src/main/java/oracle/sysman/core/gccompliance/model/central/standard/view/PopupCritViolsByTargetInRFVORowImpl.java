/*
 * Row class that exposes seventeen attributes of one result row as typed getters and setters, each
 * reading or writing a slot of the underlying view row by index. The nested enum fixes those
 * indexes: each constant's position plus a base offset of zero becomes its slot number, and the
 * public int constants copy those numbers once at class load. Generic access by index is routed
 * back through the enum's get and put, so it runs the same accessor code as the typed calls. Only
 * the RuleDname getter does extra work, replacing the stored name with text from a resource bundle
 * keyed by the row's RuleDnameNlsid.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Values are stored through the base row's getAttributeInternal and setAttributeInternal; the only
 * instance field here is the bundle that getRuleDname reloads on each call.
 */
public class PopupCritViolsByTargetInRFVORowImpl extends EMViewRowImpl
{
  
  /**
   * Each constant maps one attribute to its typed accessor pair, and put casts to the setter's
   * parameter type, so a value of another class throws ClassCastException before anything is
   * stored. Declaration order matters: moving or inserting a constant shifts every later index and
   * every int constant derived from it.
   */
  public enum AttributesEnum
  {
    RfGuid
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getRfGuid();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setRfGuid((String) value);
      }
    },
    RfRqsGuid
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getRfRqsGuid();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setRfRqsGuid((String) value);
      }
    },
    RuleGuid
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getRuleGuid();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setRuleGuid((Raw) value);
      }
    },
    RuleRqsGuid
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getRuleRqsGuid();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setRuleRqsGuid((Raw) value);
      }
    },
    TargetGuid
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw) value);
      }
    },
    TargetName
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setTargetName((String) value);
      }
    },
    Severity
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getSeverity();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setSeverity((Number) value);
      }
    },
    RuleDname
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getRuleDname();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setRuleDname((String) value);
      }
    },
    RuleIname
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getRuleIname();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setRuleIname((String) value);
      }
    },
    RationaleNlsid
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getRationaleNlsid();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setRationaleNlsid((String) value);
      }
    },
    TotalViolations
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getTotalViolations();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setTotalViolations((Number) value);
      }
    },
    RawtohexRqsChildRqsGuid
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getRawtohexRqsChildRqsGuid();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setRawtohexRqsChildRqsGuid((String) value);
      }
    },
    BindTargetGuid
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getBindTargetGuid();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setBindTargetGuid((String) value);
      }
    },
    BindRootTargetName
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getBindRootTargetName();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setBindRootTargetName((String) value);
      }
    },
    BindRootTargetType
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getBindRootTargetType();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setBindRootTargetType((String) value);
      }
    },
    RuleDnameNlsid
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getRuleDnameNlsid();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setRuleDnameNlsid((String) value);
      }
    },
    ChildRqsGuid
    {
      public Object get(PopupCritViolsByTargetInRFVORowImpl obj)
      {
        return obj.getChildRqsGuid();
      }

      public void put(PopupCritViolsByTargetInRFVORowImpl obj, Object value)
      {
        obj.setChildRqsGuid((Raw) value);
      }
    };
    /**
     * Lazily filled copy of values(), kept so that index dispatch does not build a new array on
     * every attribute access.
     */
    private static AttributesEnum[] vals = null;;
    /**
     * Base offset added to every ordinal; at zero the first constant, RfGuid, gets index 0.
     */
    private static int firstIndex = 0;
    
    
    /**
     * Example: RuleGuid has ordinal 2, so this returns 0 + 2 = 2, the value RULEGUID holds.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    
    public static int firstIndex()
    {
      return firstIndex;
    }

    
    /**
     * One past the highest index: 0 + 17 constants = 17, so valid indexes run from 0 to 16, and
     * the dispatch methods below use this as an exclusive upper bound.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    
    /**
     * After the first call the same cached array is returned every time, so callers must not
     * change its elements.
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
     * Each constant implements both: get reads through the row's public getter, put writes through
     * its typed setter.
     */
    public abstract Object get(PopupCritViolsByTargetInRFVORowImpl object);
    public abstract void put(PopupCritViolsByTargetInRFVORowImpl object, Object value);
  }
  
  private static Logger logger = Logger.getLogger( PopupCritViolsByTargetInRFVORowImpl.class );

  /**
   * Reassigned on every getRuleDname call, so it holds the bundle for the session locale at the
   * most recent read and stays null until that getter first runs.
   */
  private ResourceBundle complianceRscBundle = null;


  /**
   * These constants are copied from the enum at class initialization; RFGUID is 0 and, following
   * declaration order, CHILDRQSGUID is 16.
   */
  public static final int RFGUID = AttributesEnum.RfGuid.index();

  
  public static final int RFRQSGUID = AttributesEnum.RfRqsGuid.index();

  
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();

  
  public static final int RULERQSGUID = AttributesEnum.RuleRqsGuid.index();

  
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

  
  public static final int TARGETNAME = AttributesEnum.TargetName.index();

  
  public static final int SEVERITY = AttributesEnum.Severity.index();

  
  /**
   * RULEDNAME is slot 7, the stored untranslated name that getRuleDname falls back to.
   */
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
   * Typed getters cast whatever the slot holds, so an unset slot returns null and a value of
   * another class fails the cast.
   */
  public String getRfGuid()
  {
    return (String) getAttributeInternal(RFGUID);
  }

  
  public void setRfGuid(String value)
  {
    setAttributeInternal(RFGUID, value);
  }

  
  public String getRfRqsGuid()
  {
    return (String) getAttributeInternal(RFRQSGUID);
  }

  
  public void setRfRqsGuid(String value)
  {
    setAttributeInternal(RFRQSGUID, value);
  }

  
  /**
   * The GUID attributes typed Raw use the framework's Raw domain, while RfGuid and RfRqsGuid are
   * stored as plain strings.
   */
  public Raw getRuleGuid()
  {
    return (Raw) getAttributeInternal(RULEGUID);
  }

  
  public void setRuleGuid(Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }

  
  public Raw getRuleRqsGuid()
  {
    return (Raw) getAttributeInternal(RULERQSGUID);
  }

  
  public void setRuleRqsGuid(Raw value)
  {
    setAttributeInternal(RULERQSGUID, value);
  }

  
  public Raw getTargetGuid()
  {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  
  /**
  * Gets the attribute value for TargetName.
  * @return the TargetName
  */
 
 public String getTargetName() {
     return (String) getAttributeInternal(TARGETNAME);
 }

 /**
  * Sets <code>value</code> as the attribute value for TargetName.
  * @param value value to set the TargetName
  */
 
 public void setTargetName(String value) {
     setAttributeInternal(TARGETNAME, value);
 }

  
  /**
   * Number here is oracle.jbo.domain.Number from the imports, not java.lang.Number.
   */
  public Number getSeverity()
  {
    return (Number) getAttributeInternal(SEVERITY);
  }

  
  public void setSeverity(Number value)
  {
    setAttributeInternal(SEVERITY, value);
  }

  
  
  /**
  * Gets the RuleDname, translated through its NLS id when the resource bundle has it.
  * @return the RuleDname
  */
 
 public String getRuleDname() {
       // The bundle is looked up on every call with the application module session's locale, so a
       // locale change shows on the next read; if the bundle itself cannot be found, getBundle's
       // MissingResourceException escapes because it is thrown outside the try.
       complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
       String nlsValue = null;
       // With no NLS id there is nothing to look up, and the stored name is returned as is.
       if (getRuleDnameNlsid() != null) {
           try {
               // Example: if RuleDnameNlsid holds a key present in the bundle, that key's
               // localized text is returned instead of the value stored in slot 7.
               nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
           } catch (MissingResourceException exp) {
               // A missing key is logged at severe level and not rethrown, so the caller still
               // gets the stored name.
               logger.severe("MissingResourceException for NLSID : " + getRuleDnameNlsid(), new Object[0]);
           }
       }
       // A null here covers both a null NLS id and a key missing from the bundle.
       if (nlsValue != null)
           return nlsValue;
       else
           return (String) getAttributeInternal(RULEDNAME);
 }

 /**
  * Sets <code>value</code> as the attribute value for RuleDname.
  * @param value value to set the RuleDname
  */
 
 public void setRuleDname(String value) {
     setAttributeInternal(RULEDNAME, value);
 }

  
    public String getRuleIname()
    {
      return (String) getAttributeInternal(RULEINAME);
    }

  
  public void setRuleIname(String value)
  {
    setAttributeInternal(RULEINAME, value);
  }

  
  public String getRationaleNlsid()
  {
    return (String) getAttributeInternal(RATIONALENLSID);
  }

  
  public void setRationaleNlsid(String value)
  {
    setAttributeInternal(RATIONALENLSID, value);
  }

  
  public Number getTotalViolations()
  {
    return (Number) getAttributeInternal(TOTALVIOLATIONS);
  }

  
  public void setTotalViolations(Number value)
  {
    setAttributeInternal(TOTALVIOLATIONS, value);
  }

  
  public Raw getChildRqsGuid()
  {
    return (Raw) getAttributeInternal(CHILDRQSGUID);
  }

  
  public void setChildRqsGuid(Raw value)
  {
    setAttributeInternal(CHILDRQSGUID, value);
  }

  
  /**
   * This string attribute lives in slot 11, apart from the Raw ChildRqsGuid in slot 16; setting
   * one never updates the other.
   */
  public String getRawtohexRqsChildRqsGuid()
  {
    return (String) getAttributeInternal(RAWTOHEXRQSCHILDRQSGUID);
  }

  
  public void setRawtohexRqsChildRqsGuid(String value)
  {
    setAttributeInternal(RAWTOHEXRQSCHILDRQSGUID, value);
  }

  
  public String getBindTargetGuid()
  {
    return (String) getAttributeInternal(BINDTARGETGUID);
  }

  
  public void setBindTargetGuid(String value)
  {
    setAttributeInternal(BINDTARGETGUID, value);
  }

  
  public String getBindRootTargetName()
  {
    return (String) getAttributeInternal(BINDROOTTARGETNAME);
  }

  
  public void setBindRootTargetName(String value)
  {
    setAttributeInternal(BINDROOTTARGETNAME, value);
  }

  
  public String getBindRootTargetType()
  {
    return (String) getAttributeInternal(BINDROOTTARGETTYPE);
  }

  
  public void setBindRootTargetType(String value)
  {
    setAttributeInternal(BINDROOTTARGETTYPE, value);
  }

  
  /**
   * Supplies the bundle key that getRuleDname uses, so changing it changes the name that getter
   * returns on its next call.
   */
  public String getRuleDnameNlsid()
  {
    return (String) getAttributeInternal(RULEDNAMENLSID);
  }

  
  public void setRuleDnameNlsid(String value)
  {
    setAttributeInternal(RULEDNAMENLSID, value);
  }

  
  /* (non-Javadoc)
   * @see oracle.jbo.server.ViewRowImpl#getAttrInvokeAccessor(int, oracle.jbo.server.AttributeDefImpl)
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes 0 through 16 are served through the enum; anything outside that range is left to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index into an array position, and because get
      // calls the public getter, reading RuleDname by index also yields the translated text.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  
  
  /* (non-Javadoc)
   * @see oracle.jbo.server.ViewRowImpl#setAttrInvokeAccessor(int, java.lang.Object, oracle.jbo.server.AttributeDefImpl)
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Same range check as the read path, so reads and writes agree on which indexes this class
    // handles.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
        // put casts the value and calls the typed setter, which stores it through
        // setAttributeInternal.
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        // Returning here keeps the superclass from handling the same index a second time.
        return;
    }
    // Out-of-range indexes fall through to the base row's own handling.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
