package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row over the FacetPatternAllEO entity usage. It adds a localized description and a computed
 * include/exclude label, inctext.
 */
public class FacetPatternAllVORowImpl extends EMViewRowImpl {

  /**
   * Entity usage slot read by getFacetPatternAllEO.
   */
  public static final int ENTITY_FACETPATTERNALLEO = 0;

  /**
   * Order sets indexes: FpattPattern 0 through inctext 6.
   */
  public static enum AttributesEnum {
    FpattPattern {
      @Override
      public Object get(FacetPatternAllVORowImpl obj) {
        return obj.getFpattPattern();
      }

      @Override
      public void put(FacetPatternAllVORowImpl obj, Object value) {
        // No public setter exists for this attribute, so put writes straight to the internal slot
        // at this constant's index.
        obj.setAttributeInternal(index(), value);
      }
    }
,
    FpattFacetId {
      @Override
      public Object get(FacetPatternAllVORowImpl obj) {
        return obj.getFpattFacetId();
      }

      @Override
      public void put(FacetPatternAllVORowImpl obj, Object value) {
        obj.setFpattFacetId((Number) value);
      }
    }
,
    FpattIsInclude {
      @Override
      public Object get(FacetPatternAllVORowImpl obj) {
        return obj.getFpattIsInclude();
      }

      @Override
      public void put(FacetPatternAllVORowImpl obj, Object value) {
        obj.setFpattIsInclude((Number) value);
      }
    }
,
    FpattId {
      @Override
      public Object get(FacetPatternAllVORowImpl obj) {
        return obj.getFpattId();
      }

      @Override
      public void put(FacetPatternAllVORowImpl obj, Object value) {
        // FpattId likewise has no public setter, so it is written directly by index.
        obj.setAttributeInternal(index(), value);
      }
    }
,
    FpattDescription {
      @Override
      public Object get(FacetPatternAllVORowImpl obj) {
        return obj.getFpattDescription();
      }

      @Override
      public void put(FacetPatternAllVORowImpl obj, Object value) {
        obj.setFpattDescription((String) value);
      }
    }
,
    FpattDescriptionNlsid {
      @Override
      public Object get(FacetPatternAllVORowImpl obj) {
        return obj.getFpattDescriptionNlsid();
      }

      @Override
      public void put(FacetPatternAllVORowImpl obj, Object value) {
        obj.setFpattDescriptionNlsid((String) value);
      }
    }
,
    inctext {
      @Override
      public Object get(FacetPatternAllVORowImpl obj) {
        return obj.getinctext();
      }

      @Override
      public void put(FacetPatternAllVORowImpl obj, Object value) {
        // inctext is computed on read by getinctext. A value stored here is never returned by the
        // getter.
        obj.setAttributeInternal(index(), value);
      }
    }
;
    /**
     * Package-private here, unlike the sibling rows, so other classes in the package can read the
     * cache directly, possibly before it is filled.
     */
    static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(FacetPatternAllVORowImpl object);

    public abstract void put(FacetPatternAllVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last handled index: 7 for seven constants.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  public static final int FPATTPATTERN = AttributesEnum.FpattPattern.index();
  public static final int FPATTFACETID = AttributesEnum.FpattFacetId.index();
  public static final int FPATTISINCLUDE = AttributesEnum.FpattIsInclude.index();
  public static final int FPATTID = AttributesEnum.FpattId.index();
  public static final int FPATTDESCRIPTION = AttributesEnum.FpattDescription.index();
  public static final int FPATTDESCRIPTIONNLSID = AttributesEnum.FpattDescriptionNlsid.index();
  public static final int INCTEXT = AttributesEnum.inctext.index();

  /**
   * This is the default constructor.
   */
  public FacetPatternAllVORowImpl() {
  }

  /**
   * @return the definitional object FacetPatternAllEO for this FacetPatternAllVO.
   */
  public EMEntityImpl getFacetPatternAllEO() {
    return (EMEntityImpl) this.getEntity(ENTITY_FACETPATTERNALLEO);
  }


  /**
   * Gets the attribute value for FPATT_PATTERN using the alias name FpattPattern.
   * @return the FPATT_PATTERN
   */
  public String getFpattPattern() {
    return (String) getAttributeInternal(FPATTPATTERN);
  }


  /**
   * Gets the attribute value for FPATT_FACET_ID using the alias name FpattFacetId.
   * @return the FPATT_FACET_ID
   */
  public Number getFpattFacetId() {
    return (Number) getAttributeInternal(FPATTFACETID);
  }

  /**
   * Sets <code>value</code> as the attribute value for FPATT_FACET_ID using the alias name FpattFacetId.
   * @param value value to set the FPATT_FACET_ID
   */
  public void setFpattFacetId(Number value) {
    setAttributeInternal(FPATTFACETID, value);
  }

  /**
   * Gets the attribute value for FPATT_IS_INCLUDE using the alias name FpattIsInclude.
   * @return the FPATT_IS_INCLUDE
   */
  public Number getFpattIsInclude() {
    return (Number) getAttributeInternal(FPATTISINCLUDE);
  }

  /**
   * Sets <code>value</code> as the attribute value for FPATT_IS_INCLUDE using the alias name FpattIsInclude.
   * @param value value to set the FPATT_IS_INCLUDE
   */
  public void setFpattIsInclude(Number value) {
    setAttributeInternal(FPATTISINCLUDE, value);
  }

  /**
   * Gets the attribute value for FPATT_ID using the alias name FpattId.
   * @return the FPATT_ID
   */
  public Number getFpattId() {
    return (Number) getAttributeInternal(FPATTID);
  }

  /**
   * Gets the attribute value for FacetPatternAllEO.FPATT_DESCRIPTION using the alias name FpattDescription.
   * @return the FacetPatternAllEO.FPATT_DESCRIPTION
   */
  public String getFpattDescription() {
	// To display localization message corresponding to current locale, use CCCProxyMsg.
  	ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
        this.getApplicationModule().getSession().getLocale());
  	// A message found for the NLS id takes priority over the stored description.
  	String nlsvalue =  ComplianceUtil.getProxyValue(cccRscBundle,this.getFpattDescriptionNlsid());
	// With no message found, the stored description is used, which may be null.
	if (nlsvalue == null){
  		nlsvalue = (String) getAttributeInternal(FPATTDESCRIPTION);
  	}
	return nlsvalue;
  }
  	

  
  /**
   * Sets <code>value</code> as the attribute value for FacetPatternAllEO.FPATT_DESCRIPTION using the alias name FpattDescription.
   * @param value value to set the FacetPatternAllEO.FPATT_DESCRIPTION
   */
  public void setFpattDescription(String value) {
   setAttributeInternal(FPATTDESCRIPTION, value);
  }
  
  
  /**
   * Gets an attribute value for a transient attribute.
   * @return the inc text
   */
  public String getinctext() {
	    // Locale comes from the entity's transaction session. This needs the entity at slot 0 to
	    // be present.
	    Locale locale = getFacetPatternAllEO().getDBTransaction().getSession()
	                                              .getLocale();
	    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", 
	    		locale);
        // Defaults to the included label. Only an include flag equal to 0 switches it to excluded,
        // so any nonzero value, e.g. 1 or 2, reads as included.
        String retVal = rb.getString("CCC_INCLUDED");	
        // A null flag makes the compareTo call below throw NullPointerException. A key missing
        // from the bundle throws MissingResourceException.
        oracle.jbo.domain.Number isinc= this.getFpattIsInclude();
        if (isinc.compareTo(0) == 0){
        	retVal = rb.getString("CCC_EXCLUDED");
        }
	   return retVal;
	 }

  /**
   * Gets the attribute value for FacetPatternAllEO.FPATT_DESCRIPTION_NLSID using the alias name FpattDescriptionNlsid.
   * @return the FacetPatternAllEO.FPATT_DESCRIPTION_NLSID
   */
  public String getFpattDescriptionNlsid() {
    return (String) getAttributeInternal(FPATTDESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetPatternAllEO.FPATT_DESCRIPTION_NLSID using the alias name FpattDescriptionNlsid.
   * @param value value to set the FacetPatternAllEO.FPATT_DESCRIPTION_NLSID
   */
  public void setFpattDescriptionNlsid(String value) {
    setAttributeInternal(FPATTDESCRIPTIONNLSID, value);
  }
  
  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 6 go to the enum. Others fall through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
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
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Setting index 6 (inctext) stores a value that the getter ignores, as noted on the enum.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
