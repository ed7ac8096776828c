/*
 * Holds one row of the popup warning-violation view. Typed getters and setters read and write
 * attribute slots by index, and the nested enum maps each index to those accessors so that the
 * framework's generic get and set calls reach them. The compliance-standard display name is the
 * one computed value: it prefers a localized string looked up by the row's NLS id and falls back
 * to the stored name. Two attributes return row iterators over related rows rather than plain
 * values.
 */
package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class PopupWarnViolVORowImpl extends EMViewRowImpl {
  /**
   * The order of the constants fixes each attribute's index (firstIndex plus ordinal), so
   * inserting or reordering constants changes every index constant declared below.
   */
  public enum AttributesEnum {
    CsDname {public Object get(PopupWarnViolVORowImpl obj) {return obj.getCsDname();}
      public void put(PopupWarnViolVORowImpl obj, Object value) {obj.setCsDname((String)value);}
    }
    ,
    TargetGuid {public Object get(PopupWarnViolVORowImpl obj) {return obj.getTargetGuid();}
      public void put(PopupWarnViolVORowImpl obj, Object value) {obj.setTargetGuid((Raw)value);}
    }
    ,
    WarnViolations {public Object get(PopupWarnViolVORowImpl obj) {return obj.getWarnViolations();}
      public void put(PopupWarnViolVORowImpl obj, Object value) {obj.setWarnViolations((Number)value);}
    }
    ,
    RootTargetType {public Object get(PopupWarnViolVORowImpl obj) {return obj.getRootTargetType();}
      public void put(PopupWarnViolVORowImpl obj, Object value) {obj.setRootTargetType((String)value);}
    }
    ,
    RootTargetName {public Object get(PopupWarnViolVORowImpl obj) {return obj.getRootTargetName();}
      public void put(PopupWarnViolVORowImpl obj, Object value) {obj.setRootTargetName((String)value);}
    }
    ,
    CsGuid {public Object get(PopupWarnViolVORowImpl obj) {return obj.getCsGuid();}
      public void put(PopupWarnViolVORowImpl obj, Object value) {obj.setCsGuid((Raw)value);}
    }
    ,
    RqsGuid {public Object get(PopupWarnViolVORowImpl obj) {return obj.getRqsGuid();}
      public void put(PopupWarnViolVORowImpl obj, Object value) {obj.setRqsGuid((Raw)value);}
    }
    ,
    Severity {public Object get(PopupWarnViolVORowImpl obj) {return obj.getSeverity();}
      public void put(PopupWarnViolVORowImpl obj, Object value) {obj.setSeverity((Number)value);}
    }
    ,
    CsDnameNlsid {public Object get(PopupWarnViolVORowImpl obj) {return obj.getCsDnameNlsid();}
      public void put(PopupWarnViolVORowImpl obj, Object value) {obj.setCsDnameNlsid((String)value);}
    }
    ,
    /**
     * The two iterator attributes have no typed setter, so put writes the slot directly at this
     * constant's own index.
     */
    PopupWarnViolsByTargetinCS {public Object get(PopupWarnViolVORowImpl obj) { return obj.getPopupWarnViolsByTargetinCS();}
      public void put(PopupWarnViolVORowImpl obj, Object value) {obj.setAttributeInternal(this.index(), value);}
    }
    ,
    ICSTargetViol {public Object get(PopupWarnViolVORowImpl obj) { return obj.getICSTargetViol();}
      public void put(PopupWarnViolVORowImpl obj, Object value) {obj.setAttributeInternal(this.index(), value);}
    }
    ;

    /**
     * Each constant supplies get and put, so the dispatch methods can call the matching typed
     * accessor without a switch.
     */
    public abstract Object get(PopupWarnViolVORowImpl object);
    public abstract void put(PopupWarnViolVORowImpl object, Object value);
    /**
     * With firstIndex at 0 the index is just the ordinal: CsDname is 0, Severity is 7 and
     * ICSTargetViol is 10.
     */
    public int index() {return firstIndex() + ordinal();}
    public static int firstIndex() {return firstIndex;}
    /**
     * Count is one past the last index, 11 here, and serves as the exclusive upper bound in both
     * dispatch methods.
     */
    public static int count() {return firstIndex() + staticValues().length;}
    /**
     * Caches values() on the first call, because values() returns a fresh array each time and
     * lookups here happen on every dispatched get and set.
     */
    public static AttributesEnum[] staticValues() {if (vals == null) {vals = AttributesEnum.values();} return vals;}
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }
 

  /**
   * Reassigned on every getCsDname call, so it only ever holds the bundle from the most recent
   * lookup.
   */
  private ResourceBundle  complianceRscBundle         = null; 
  private static Logger   logger = Logger.getLogger(PopupWarnViolVORowImpl.class);
  /**
   * Index constants are computed from the enum when the class loads and are the slots passed to
   * getAttributeInternal and setAttributeInternal.
   */
  public static final int CSDNAME = AttributesEnum.CsDname.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int SEVERITY = AttributesEnum.Severity.index();
  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
  public static final int POPUPWARNVIOLSBYTARGETINCS = AttributesEnum.PopupWarnViolsByTargetinCS.index();
  public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

  /**
   * This is the default constructor
   */
  public PopupWarnViolVORowImpl() {
  }


  /**
   * Calculated getter.
  */
  public String getCsDname()
  {
    //First check if the compliancestandard display name is available in resource strings file.
    //If available return the same otherwise master locale version is returned.
    complianceRscBundle = ResourceBundle.getBundle ("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",this.getApplicationModule().getSession().getLocale() );
    // The bundle is loaded for the session's locale on each call; nlsValue stays null unless a key
    // lookup succeeds.
    String nlsValue = null;
    // Without an NLS id there is nothing to look up, so the stored name is what gets returned.
    if(getCsDnameNlsid() != null)
    {
      // getString throws MissingResourceException when the key is absent; catching it lets the row
      // still yield a name.
      try{
        nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
      }
      catch(MissingResourceException mre)
      {
        // The missing id is logged at severe, then control falls through to the stored value.
        logger.severe("MissingResourceException for NLSID : "+getCsDnameNlsid(),new Object[0]);
      }
    }
   
    
    // Example: an NLS id with a translation in the bundle returns the translation; a null id, or
    // one with no entry, returns the CSDNAME slot as stored.
    return nlsValue!= null?nlsValue: (String)getAttributeInternal(CSDNAME);
  }

  /**
   * @see #getCsDname
  */
  public void setCsDname(String value) {
    // Writes the stored name only; getCsDname may still return a localized string instead of this
    // value.
    setAttributeInternal(CSDNAME, value);
  }

  /**
   * @return the attribute value for TargetGuid, or null
  */
  public Raw getTargetGuid() {
    // Each plain getter casts the stored slot to its declared type, so a slot holding another type
    // raises ClassCastException here.
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * @see #getTargetGuid
  */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * @return the attribute value for WarnViolations, or null
  */
  public Number getWarnViolations() {
    // WarnViolations and Severity use the framework Number domain imported above, not
    // java.lang.Number.
    return (Number)getAttributeInternal(WARNVIOLATIONS);
  }

  /**
   * @see #getWarnViolations
  */
  public void setWarnViolations(Number value) {
    setAttributeInternal(WARNVIOLATIONS, value);
  }

  /**
   * @return the attribute value for RootTargetType, or null
  */
  public String getRootTargetType() {
    return (String)getAttributeInternal(ROOTTARGETTYPE);
  }

  /**
   * @see #getRootTargetType
  */
  public void setRootTargetType(String value) {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**
   * @return the attribute value for RootTargetName, or null
  */
  public String getRootTargetName() {
    return (String)getAttributeInternal(ROOTTARGETNAME);
  }

  /**
   * @see #getRootTargetName
  */
  public void setRootTargetName(String value) {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**
   * @return the attribute value for CsGuid, or null
  */
  public Raw getCsGuid() {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**
   * @see #getCsGuid
  */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * @return the attribute value for RqsGuid, or null
  */
  public Raw getRqsGuid() {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * @see #getRqsGuid
  */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * @return the attribute value for Severity, or null
  */
  public Number getSeverity() {
    return (Number)getAttributeInternal(SEVERITY);
  }

  /**
   * @see #getSeverity
  */
  public void setSeverity(Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * @return the attribute value for CsDnameNlsid, or null
  */
  public String getCsDnameNlsid() {
    return (String)getAttributeInternal(CSDNAMENLSID);
  }

  /**
   * @see #getCsDnameNlsid
  */
  public void setCsDnameNlsid(String value) {
    setAttributeInternal(CSDNAMENLSID, value);
  }
  
 
  
  
  /**
   * @return the associated <code>RowIterator</code>.
  */
  public RowIterator getPopupWarnViolsByTargetinCS() {
    // Returns the related rows for this attribute as an iterator; there is no typed setter, and
    // writes go through the enum's put.
    return (RowIterator)getAttributeInternal(POPUPWARNVIOLSBYTARGETINCS);
  }

  /**
   * @return the associated <code>RowIterator</code>.
  */
  public RowIterator getICSTargetViol() {
    // Same pattern as the previous iterator attribute, read from the ICSTARGETVIOL slot, index 10.
    return (RowIterator)getAttributeInternal(ICSTARGETVIOL);
  }

  /**getAttrInvokeAccessor: dispatches to the typed accessors.
    */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indices in the range from firstIndex up to count map to enum constants; for example, index 9
    // selects PopupWarnViolsByTargetinCS and calls its getter.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indices outside this class's range, such as 11, are left to the superclass.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches to the typed accessors.
    */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Same range check as the getter; a matching index calls the constant's put, which casts the
    // value to the setter's parameter type.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from also handling an index this class has already
      // set.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

}
