package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetParameterEOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for facet parameters, backed by FacetParameterEO at entity slot 0. Attribute access
 * goes through AttributesEnum, whose declaration order fixes each attribute's index.
 */
public class FacetParameterVORowImpl extends EMViewRowImpl {
  /**
   * Declaration order is the attribute index order. Reordering or inserting constants shifts every
   * index constant below and must stay in step with the view object's attribute list.
   */
  public static enum AttributesEnum {
    FparmFacetId {
      @Override
      public Object get(FacetParameterVORowImpl obj) {
        return obj.getFparmFacetId();
      }

      @Override
      public void put(FacetParameterVORowImpl obj, Object value) {
        obj.setFparmFacetId((Number) value);
      }
    }
,
    FparmName {
      @Override
      public Object get(FacetParameterVORowImpl obj) {
        return obj.getFparmName();
      }

      @Override
      public void put(FacetParameterVORowImpl obj, Object value) {
        obj.setFparmName((String) value);
      }
    }
,
    FparmDefaultValue {
      @Override
      public Object get(FacetParameterVORowImpl obj) {
        return obj.getFparmDefaultValue();
      }

      @Override
      public void put(FacetParameterVORowImpl obj, Object value) {
        obj.setFparmDefaultValue((String) value);
      }
    }
,
    FparmDescription {
      @Override
      public Object get(FacetParameterVORowImpl obj) {
        return obj.getFparmDescription();
      }

      @Override
      public void put(FacetParameterVORowImpl obj, Object value) {
        obj.setFparmDescription((String) value);
      }
    }
,
    FparmDescriptionNlsid {
      @Override
      public Object get(FacetParameterVORowImpl obj) {
        return obj.getFparmDescriptionNlsid();
      }

      @Override
      public void put(FacetParameterVORowImpl obj, Object value) {
        obj.setFparmDescriptionNlsid((String) value);
      }
    }
,
    FparmAuthor {
      @Override
      public Object get(FacetParameterVORowImpl obj) {
        return obj.getFparmAuthor();
      }

      @Override
      public void put(FacetParameterVORowImpl obj, Object value) {
        obj.setFparmAuthor((String) value);
      }
    }
,
    FparmIsActive {
      @Override
      public Object get(FacetParameterVORowImpl obj) {
        return obj.getFparmIsActive();
      }

      @Override
      public void put(FacetParameterVORowImpl obj, Object value) {
        obj.setFparmIsActive((Number) value);
      }
    }
,
    Fparmisnew {
      @Override
      public Object get(FacetParameterVORowImpl obj) {
        return obj.getFparmisnew();
      }

      @Override
      public void put(FacetParameterVORowImpl obj, Object value) {
        obj.setFparmisnew((String) value);
      }
    }
;
    /**
     * Cached result of values(), so repeated index lookups reuse one array rather than cloning a
     * new one on each call.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset of the first attribute. Zero means ordinal and attribute index coincide, e.g.
     * FparmIsActive is 6.
     */
    private static int firstIndex = 0;

    public abstract Object get(FacetParameterVORowImpl object);

    public abstract void put(FacetParameterVORowImpl object, Object value);

    /**
     * Index seen by the framework: firstIndex plus ordinal, e.g. Fparmisnew gives 0 + 7 = 7.
     */
    public int index() {
      return firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last index handled here. With eight constants and offset 0, this is 8.
     */
    public static int count() {
      return firstIndex() + staticValues().length;
    }

    /**
     * Lazy fill is not synchronized. Two threads may each call values(), but both get equal
     * arrays, so either result serves.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are computed once at class load from enum order. They are the indexes the
   * getters and setters pass to the internal attribute methods.
   */
  public static final int FPARMFACETID = AttributesEnum.FparmFacetId.index();
  public static final int FPARMNAME = AttributesEnum.FparmName.index();
  public static final int FPARMDEFAULTVALUE = AttributesEnum.FparmDefaultValue.index();
  public static final int FPARMDESCRIPTION = AttributesEnum.FparmDescription.index();
  public static final int FPARMDESCRIPTIONNLSID = AttributesEnum.FparmDescriptionNlsid.index();
  public static final int FPARMAUTHOR = AttributesEnum.FparmAuthor.index();
  public static final int FPARMISACTIVE = AttributesEnum.FparmIsActive.index();
  public static final int FPARMISNEW = AttributesEnum.Fparmisnew.index();

  /**
   * This is the default constructor.
   */
  public FacetParameterVORowImpl() {
  }

  /**
   * Gets FacetParameterEO entity object.
   * @return the FacetParameterEO
   */
  public FacetParameterEOImpl getFacetParameterEO() {
    // Slot 0 is the only entity usage this row reads.
    return (FacetParameterEOImpl) this.getEntity(0);
  }


  /**
   * Gets the attribute value for the calculated attribute FparmFacetId.
   * @return the FparmFacetId
   */
  public Number getFparmFacetId() {
    return (Number) getAttributeInternal(FPARMFACETID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute FparmFacetId.
   * @param value value to set the FparmFacetId
   */
  public void setFparmFacetId(Number value) {
    setAttributeInternal(FPARMFACETID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FparmName.
   * @return the FparmName
   */
  public String getFparmName() {
    return (String) getAttributeInternal(FPARMNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute FparmName.
   * @param value value to set the FparmName
   */
  public void setFparmName(String value) {
    setAttributeInternal(FPARMNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FparmDefaultValue.
   * @return the FparmDefaultValue
   */
  public String getFparmDefaultValue() {
    return (String) getAttributeInternal(FPARMDEFAULTVALUE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute FparmDefaultValue.
   * @param value value to set the FparmDefaultValue
   */
  public void setFparmDefaultValue(String value) {
    setAttributeInternal(FPARMDEFAULTVALUE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FparmDescription,
   * localized through CCCProxyMsg when a message exists for its NLS id.
   * @return the FparmDescription
   */
  public String getFparmDescription() {
  	// Needs a live application module and session for the locale. Called without them, this throws
  	// before any stored value is read.
  	ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
        this.getApplicationModule().getSession().getLocale());
  	// The NLS id is looked up first. A found message overrides the stored description.
  	String nlsvalue =  ComplianceUtil.getProxyValue(cccRscBundle,this.getFparmDescriptionNlsid());
  	// When no message is found, the stored description is returned, which may itself be null.
  	if (nlsvalue == null){
  		nlsvalue = (String) getAttributeInternal(FPARMDESCRIPTION);
  	}
    return nlsvalue;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute FparmDescription.
   * @param value value to set the FparmDescription
   */
  public void setFparmDescription(String value) {
    setAttributeInternal(FPARMDESCRIPTION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FparmDescriptionNlsid.
   * @return the FparmDescriptionNlsid
   */
  public String getFparmDescriptionNlsid() {
    return (String) getAttributeInternal(FPARMDESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute FparmDescriptionNlsid.
   * @param value value to set the FparmDescriptionNlsid
   */
  public void setFparmDescriptionNlsid(String value) {
    setAttributeInternal(FPARMDESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FparmAuthor.
   * @return the FparmAuthor
   */
  public String getFparmAuthor() {
    return (String) getAttributeInternal(FPARMAUTHOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute FparmAuthor.
   * @param value value to set the FparmAuthor
   */
  public void setFparmAuthor(String value) {
    setAttributeInternal(FPARMAUTHOR, value);
  }

  /**
   * Gets the attribute value for the calculated attribute FparmIsActive.
   * @return the FparmIsActive
   */
  public Number getFparmIsActive() {
    return (Number) getAttributeInternal(FPARMISACTIVE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute FparmIsActive.
   * @param value value to set the FparmIsActive
   */
  public void setFparmIsActive(Number value) {
    setAttributeInternal(FPARMISACTIVE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Fparmisnew.
   * @return the Fparmisnew
   */
  public String getFparmisnew() {
    return (String) getAttributeInternal(FPARMISNEW);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Fparmisnew.
   * @param value value to set the Fparmisnew
   */
  public void setFparmisnew(String value) {
    setAttributeInternal(FPARMISNEW, value);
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
    // Only indexes in [firstIndex, count) go to the enum. Anything else, such as attributes added
    // past the enum, falls through to the superclass.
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
    // Writes in range dispatch to the enum's put, which casts the value. A value of the wrong type
    // fails with ClassCastException.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
