package oracle.sysman.core.gccompliance.model.library.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * Oracle ADF View Row Impl Class for ViewObject 'IncludeStandardVO'.
 */

public class IncludeStandardVORowImpl extends EMViewRowImpl

{
  /**
   * Holds the bundle most recently loaded by one of the localizing getters; each getter reloads it
   * before use, so it is never read stale across locales.
   */
  private ResourceBundle                           complianceRscBundle = null;

  /**
   * Shared by all rows; used only to report NLSIDs with no entry in the message bundle.
   */
  private static Logger                            logger = Logger.getLogger(IncludeStandardVORowImpl.class);

  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public static enum AttributesEnum {
    CsGuid {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getCsGuid();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setCsGuid((Raw)value);   
      } 
    }
    ,    
    CsDnameTransient {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getCsDnameTransient();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setCsDnameTransient((String)value);   
      } 
    }
    ,    
    DescriptionTransient {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getDescriptionTransient();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setDescriptionTransient((String)value);   
      } 
    }
    ,    
    CsIname {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getCsIname();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setCsIname((String)value);   
      } 
    }
    ,    
    CsDname {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getCsDname();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setCsDname((String)value);   
      } 
    }
    ,    
    TargetType {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getTargetType();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setTargetType((String)value);   
      } 
    }
    ,    
    Author {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getAuthor();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setAuthor((String)value);   
      } 
    }
    ,    
    Owner {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getOwner();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setOwner((String)value);   
      } 
    }
    ,    
    Version {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getVersion();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setVersion((Number)value);   
      } 
    }
    ,    
    LifecycleStatus {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getLifecycleStatus();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setLifecycleStatus((Number)value);   
      } 
    }
    ,    
    Description {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getDescription();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setDescription((String)value);   
      } 
    }
    ,    
    CsType {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getCsType();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setCsType((Number)value);   
      } 
    }
    ,    
    DescriptionNlsid {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getDescriptionNlsid();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setDescriptionNlsid((String)value);   
      } 
    }
    ,    
    CsDnameNlsid {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getCsDnameNlsid();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setCsDnameNlsid((String)value);   
      } 
    }
    ,    
    LifecycleStatusUI {  
      public Object get(IncludeStandardVORowImpl obj) { 
        return obj.getLifecycleStatusUI();  
      }

      public void put(IncludeStandardVORowImpl obj, Object value) { 
        obj.setLifecycleStatusUI((String)value);   
      } 
    }
    /**
     * Declaration order fixes each constant's ordinal, and index() adds firstIndex to it, so
     * reordering or inserting a constant shifts every attribute index below.
     */
    ;
    /**
     * Filled lazily by staticValues(); a race can at worst build the array twice, and both copies
     * hold the same constants.
     */
    private static AttributesEnum[] vals;
    private static int firstIndex = 0;
    public abstract Object get(IncludeStandardVORowImpl object);
    public abstract void put(IncludeStandardVORowImpl object, Object value);

    /**
     * With firstIndex 0, CsGuid maps to 0 and LifecycleStatusUI, the fifteenth constant, maps to
     * 14.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    } 

    public static int firstIndex() {
      return firstIndex;
    } 

    /**
     * One past the last valid index: 0 + 15 = 15 here, used as the exclusive upper bound by the
     * accessor dispatchers.
     */
    public static int count() {
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    } 

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    } 
  } 

  /**
   * These indexes must match the attribute order in the view definition, since
   * getAttributeInternal and setAttributeInternal address attributes by position.
   */
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int CSDNAMETRANSIENT = AttributesEnum.CsDnameTransient.index();
  public static final int DESCRIPTIONTRANSIENT = AttributesEnum.DescriptionTransient.index();
  public static final int CSINAME = AttributesEnum.CsIname.index();
  public static final int CSDNAME = AttributesEnum.CsDname.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int AUTHOR = AttributesEnum.Author.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int CSTYPE = AttributesEnum.CsType.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
  public static final int LIFECYCLESTATUSUI = AttributesEnum.LifecycleStatusUI.index();

  /**
   * Gets the attribute value for the calculated attribute CsGuid.
   */
  public Raw getCsGuid() {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute CsGuid.
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

 



  /**
   * Gets the attribute value for the calculated attribute CsIname.
   */
  public String getCsIname() {
    return (String)getAttributeInternal(CSINAME);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute CsIname.
   */
  public void setCsIname(String value) {
    setAttributeInternal(CSINAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsDname.
   * If nlsid is not null, returns the value in the session locale
   * by looking into bundle. If nlsid is null, returns the CsDname fetched from repository.
   */
  public String getCsDname() {
    // Loaded on every call so the text follows the locale of the current session rather than one
    // cached earlier.
    complianceRscBundle = ResourceBundle.getBundle(
        "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
        this.getApplicationModule().getSession().getLocale());
    
    String nlsValue=null;
    
    // A row without an NLSID skips the lookup and falls back to the stored display name.
    if(getCsDnameNlsid()!=null){
      try {
        // A missing key is logged and leaves nlsValue null, so the repository value is returned
        // instead of throwing.
        nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : "+ getCsDnameNlsid(),new Object[0]);
      }
    }
    
    // A translated value, when found, always wins over the stored attribute.
    if(nlsValue!=null)
      return nlsValue ;
    else
      return (String)getAttributeInternal(CSDNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute CsDname.
   */
  public void setCsDname(String value) {
    setAttributeInternal(CSDNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType.
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute TargetType.
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Author.
   */
  public String getAuthor() {
    return (String)getAttributeInternal(AUTHOR);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute Author.
   */
  public void setAuthor(String value) {
    setAttributeInternal(AUTHOR, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Owner.
   */
  public String getOwner() {
    return (String)getAttributeInternal(OWNER);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute Owner.
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Version.
   */
  public Number getVersion() {
    return (Number)getAttributeInternal(VERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute Version.
   */
  public void setVersion(Number value) {
    setAttributeInternal(VERSION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LifecycleStatus.
   */
  public Number getLifecycleStatus() {
    return (Number)getAttributeInternal(LIFECYCLESTATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute LifecycleStatus.
   */
  public void setLifecycleStatus(Number value) {
    setAttributeInternal(LIFECYCLESTATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Description.
   * If nlsid is not null, returns the value in the session locale
   * by looking into bundle. If nlsid is null, returns the description fetched from repository.
   */
  public String getDescription() {
    // Same locale-sensitive lookup as getCsDname, applied to the description text and its own
    // NLSID.
    complianceRscBundle = ResourceBundle.getBundle(
        "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
        this.getApplicationModule().getSession().getLocale());
    
    String nlsValue=null;
    
    if(getDescriptionNlsid()!=null){
      try {
        nlsValue = complianceRscBundle.getString(getDescriptionNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : "+ getDescriptionNlsid(),new Object[0]);
      }
    }
    
    // Falls back to the stored description when there is no NLSID or no bundle entry for it.
    if(nlsValue!=null)
      return nlsValue ;
    else
      return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute Description.
   */
  public void setDescription(String value) {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsType.
   */
  public Number getCsType() {
    return (Number)getAttributeInternal(CSTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute CsType.
   */
  public void setCsType(Number value) {
    setAttributeInternal(CSTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DescriptionNlsid.
   */
  public String getDescriptionNlsid() {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute DescriptionNlsid.
   */
  public void setDescriptionNlsid(String value) {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CsDnameNlsid.
   */
  public String getCsDnameNlsid() {
    return (String)getAttributeInternal(CSDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute CsDnameNlsid.
   */
  public void setCsDnameNlsid(String value) {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LifecycleStatusUI.
   */
  public String getLifecycleStatusUI() {
    // Uses a different bundle from the name and description lookups; the lifecycle labels live in
    // the model message bundle.
    complianceRscBundle = ResourceBundle.getBundle(
        "oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
        this.getApplicationModule().getSession().getLocale());
    
    String lcs=null;
    // A null LifecycleStatus returns the stored LifecycleStatusUI. Status 1, 2 and 3 map to the
    // development, production and draft labels. Any other value leaves lcs null and returns the
    // stored LifecycleStatusUI. A missing label key throws MissingResourceException, since nothing
    // here catches it.
    if(getLifecycleStatus()!=null)
    switch(getLifecycleStatus().intValue()){
    case 1: lcs=complianceRscBundle.getString("LCS_DEVELOPMENT");break;
    case 2: lcs=complianceRscBundle.getString("LCS_PRODUCTION");break;
    case 3: lcs=complianceRscBundle.getString("LCS_DRAFT");break;
    }
    
    if(lcs!=null)
      return lcs;
    else 
      return (String)getAttributeInternal(LIFECYCLESTATUSUI);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute LifecycleStatusUI.
   */
  public void setLifecycleStatusUI(String value) {
    setAttributeInternal(LIFECYCLESTATUSUI, value);
  }

    
  /**
   * Gets the attribute value for the transient attribute CsDnameTransient.
   */
  public String getCsDnameTransient() {
    return (String)getAttributeInternal(CSDNAMETRANSIENT);
  }

  /**
   * Sets <code>value</code> as attribute value for transient attribute CsDnameTransient.
   */
  public void setCsDnameTransient(String value) {
    setAttributeInternal(CSDNAMETRANSIENT, value);
  }

  /**
   * Gets the attribute value for the transient attribute DescriptionTransient.
   */
  public String getDescriptionTransient() {
    return (String)getAttributeInternal(DESCRIPTIONTRANSIENT);
  }

  /**
   * Sets <code>value</code> as attribute value for transient attribute DescriptionTransient.
   */
  public void setDescriptionTransient(String value) {
    setAttributeInternal(DESCRIPTIONTRANSIENT, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   */
  protected Object getAttrInvokeAccessor(int index,
    AttributeDefImpl attrDef) throws Exception

  {
    // Indexes within the enum's range go to the typed getters, so localized getters such as
    // getCsDname also serve generic attribute reads. Indexes outside it go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    } 
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
    AttributeDefImpl attrDef) throws Exception

  {
    // Writes within the enum's range go to the typed setters and return early, so the superclass
    // never sees them.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    } 
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
