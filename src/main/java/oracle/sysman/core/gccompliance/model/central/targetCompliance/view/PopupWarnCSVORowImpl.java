package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row for the popup that lists compliance standards with warnings; display name resolution is
 * locale aware, the other attributes are plain storage.
 */
public class PopupWarnCSVORowImpl extends EMViewRowImpl {
  /**
   * Enum order fixes attribute indexes: index is firstIndex plus ordinal, so CsDname is 0 and
   * CsDnameNlsid is 3. Reordering constants shifts every index constant below.
   */
  public enum AttributesEnum {
    CsDname {public Object get(PopupWarnCSVORowImpl obj) {return obj.getCsDname();}
      public void put(PopupWarnCSVORowImpl obj, Object value) {obj.setCsDname((String)value);}
    }
    ,
    TargetGuid {public Object get(PopupWarnCSVORowImpl obj) {return obj.getTargetGuid();}
      public void put(PopupWarnCSVORowImpl obj, Object value) {obj.setTargetGuid((Raw)value);}
    }
    ,
    Author {public Object get(PopupWarnCSVORowImpl obj) {return obj.getAuthor();}
      public void put(PopupWarnCSVORowImpl obj, Object value) {obj.setAuthor((String)value);}
    }
    ,
    CsDnameNlsid {public Object get(PopupWarnCSVORowImpl obj) {return obj.getCsDnameNlsid();}
      public void put(PopupWarnCSVORowImpl obj, Object value) {obj.setCsDnameNlsid((String)value);}
    }
    ;

    public abstract Object get(PopupWarnCSVORowImpl object);
    public abstract void put(PopupWarnCSVORowImpl object, Object value);
    public int index() {return firstIndex() + ordinal();}
    public static int firstIndex() {return firstIndex;}
    public static int count() {return firstIndex() + staticValues().length;}
    /**
     * Caches values() so dispatch does not allocate a fresh array on each call; the lazy fill is
     * unsynchronized but every thread produces an equal array.
     */
    public static AttributesEnum[] staticValues() {if (vals == null) {vals = AttributesEnum.values();} return vals;}
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  private ResourceBundle  complianceRscBundle          = null; 
  private static Logger   logger = Logger.getLogger(PopupWarnCSVORowImpl.class);
  /**
   * These constants are computed from the enum at class load and must stay aligned with the
   * attribute order in the view definition.
   */
  public static final int CSDNAME = AttributesEnum.CsDname.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int AUTHOR = AttributesEnum.Author.index();
  public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();

  public PopupWarnCSVORowImpl() {
  }

  /**Gets the attribute value for the calculated attribute CsDname
    */
  public String getCsDname()
  {
    //First check if the compliancestandard display name is available in resource strings file.
    //If available return the same otherwise master locale version is returned.
    complianceRscBundle = ResourceBundle.getBundle ("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",this.getApplicationModule().getSession().getLocale() );
    // Stays null unless the bundle holds a string for the NLS id, which triggers the fallback
    // below.
    String nlsValue = null;
    // Rows with no NLS id skip the bundle lookup and show the stored name.
    if(getCsDnameNlsid() != null)
    {
      try{
        nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
      }
      catch(MissingResourceException mre)
      {
        // A missing key is logged and swallowed so the popup still renders with the stored name.
        logger.severe("MissingResourceException for NLSID : "+getCsDnameNlsid(),new Object[0]);
      }
    }
   
    
    // Localized text wins; otherwise the raw stored display name is returned, which may itself be
    // null.
    return nlsValue!= null?nlsValue: (String)getAttributeInternal(CSDNAME);
  }

  /**Sets <code>value</code> as attribute value for CsDname
    */
  public void setCsDname(String value) {
    setAttributeInternal(CSDNAME, value);
  }

  /**Gets the attribute value for TargetGuid
    */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as attribute value for TargetGuid
    */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for Author
    */
  public String getAuthor() {
    return (String)getAttributeInternal(AUTHOR);
  }

  /**Sets <code>value</code> as attribute value for Author
    */
  public void setAuthor(String value) {
    setAttributeInternal(AUTHOR, value);
  }

  /**Gets the attribute value for CsDnameNlsid
   */
  public String getCsDnameNlsid() {
    return (String)getAttributeInternal(CSDNAMENLSID);
  }

  /**Sets <code>value</code> as attribute value for CsDnameNlsid
   */
  public void setCsDnameNlsid(String value) {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**getAttrInvokeAccessor: dispatches to the typed accessors.
    */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes in [firstIndex, count) belong to this row's enum; for example with 4 attributes, 0
    // to 3 dispatch here and anything else goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches to the typed accessors.
    */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Setting goes through the typed setter, so a value of the wrong type fails with
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }


}
