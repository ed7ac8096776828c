package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetParameterEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleFacetEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row joining four entity usages in fixed slots: parameter 0, rule-facet link 1, facet 2, rule 3.
 * The getEntity indexes must match the view definition's entity order.
 */
public class FacetParametersForAssocVORowImpl extends EMViewRowImpl {
  /**
   * Declaration order sets attribute indexes, starting with FparmName at 0. This differs from
   * FacetParameterVORowImpl, where FparmFacetId is 0, so index constants are not interchangeable
   * between the two rows.
   */
  public static enum AttributesEnum {
    FparmName {
      @Override
      public Object get(FacetParametersForAssocVORowImpl obj) {
        return obj.getFparmName();
      }

      @Override
      public void put(FacetParametersForAssocVORowImpl obj, Object value) {
        obj.setFparmName((String) value);
      }
    }
,
    FparmFacetId {
      @Override
      public Object get(FacetParametersForAssocVORowImpl obj) {
        return obj.getFparmFacetId();
      }

      @Override
      public void put(FacetParametersForAssocVORowImpl obj, Object value) {
        obj.setFparmFacetId((Number) value);
      }
    }
,
    FparmDefaultValue {
      @Override
      public Object get(FacetParametersForAssocVORowImpl obj) {
        return obj.getFparmDefaultValue();
      }

      @Override
      public void put(FacetParametersForAssocVORowImpl obj, Object value) {
        obj.setFparmDefaultValue((String) value);
      }
    }
,
    FacetId {
      @Override
      public Object get(FacetParametersForAssocVORowImpl obj) {
        return obj.getFacetId();
      }

      @Override
      public void put(FacetParametersForAssocVORowImpl obj, Object value) {
        obj.setFacetId((Number) value);
      }
    }
,
    FacetEtypeIname {
      @Override
      public Object get(FacetParametersForAssocVORowImpl obj) {
        return obj.getFacetEtypeIname();
      }

      @Override
      public void put(FacetParametersForAssocVORowImpl obj, Object value) {
        obj.setFacetEtypeIname((String) value);
      }
    }
,
    FacetTargetType {
      @Override
      public Object get(FacetParametersForAssocVORowImpl obj) {
        return obj.getFacetTargetType();
      }

      @Override
      public void put(FacetParametersForAssocVORowImpl obj, Object value) {
        obj.setFacetTargetType((String) value);
      }
    }
,
    FacetIname {
      @Override
      public Object get(FacetParametersForAssocVORowImpl obj) {
        return obj.getFacetIname();
      }

      @Override
      public void put(FacetParametersForAssocVORowImpl obj, Object value) {
        obj.setFacetIname((String) value);
      }
    }
,
    FacetDname {
      @Override
      public Object get(FacetParametersForAssocVORowImpl obj) {
        return obj.getFacetDname();
      }

      @Override
      public void put(FacetParametersForAssocVORowImpl obj, Object value) {
        obj.setFacetDname((String) value);
      }
    }
,
    FacetDnameNlsid {
      @Override
      public Object get(FacetParametersForAssocVORowImpl obj) {
        return obj.getFacetDnameNlsid();
      }

      @Override
      public void put(FacetParametersForAssocVORowImpl obj, Object value) {
        obj.setFacetDnameNlsid((String) value);
      }
    }
;
    /**
     * Lazily cached values() array. It is filled without locking, but any racing fill yields an
     * equal array.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(FacetParametersForAssocVORowImpl object);

    public abstract void put(FacetParametersForAssocVORowImpl object, Object value);

    /**
     * The index is offset plus ordinal, e.g. FacetDnameNlsid gives 0 + 8 = 8.
     */
    public int index() {
      return firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last enum-handled index: 9 for nine constants at offset 0.
     */
    public static int count() {
      return firstIndex() + staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are fixed at class load from enum order and used by every accessor below.
   */
  public static final int FPARMNAME = AttributesEnum.FparmName.index();
  public static final int FPARMFACETID = AttributesEnum.FparmFacetId.index();
  public static final int FPARMDEFAULTVALUE = AttributesEnum.FparmDefaultValue.index();
  public static final int FACETID = AttributesEnum.FacetId.index();
  public static final int FACETETYPEINAME = AttributesEnum.FacetEtypeIname.index();
  public static final int FACETTARGETTYPE = AttributesEnum.FacetTargetType.index();
  public static final int FACETINAME = AttributesEnum.FacetIname.index();
  public static final int FACETDNAME = AttributesEnum.FacetDname.index();
  public static final int FACETDNAMENLSID = AttributesEnum.FacetDnameNlsid.index();

  /**
   * This is the default constructor.
   */
  public FacetParametersForAssocVORowImpl() {
  }

  /**
   * Gets FacetParameterEO entity object.
   * @return the FacetParameterEO
   */
  public FacetParameterEOImpl getFacetParameterEO() {
    // Each cast assumes the entity usage at that slot is of the named implementation class. A
    // mismatched slot fails with ClassCastException.
    return (FacetParameterEOImpl) this.getEntity(0);
  }

  /**
   * Gets CCCRuleFacetEO entity object.
   * @return the CCCRuleFacetEO
   */
  public CCCRuleFacetEOImpl getCCCRuleFacetEO() {
    return (CCCRuleFacetEOImpl) this.getEntity(1);
  }

  /**
   * Gets FacetEO entity object.
   * @return the FacetEO
   */
  public FacetEOImpl getFacetEO() {
    return (FacetEOImpl) this.getEntity(2);
  }

  /**
   * Gets RuleEO entity object.
   * @return the RuleEO
   */
  public RuleEOImpl getRuleEO() {
    return (RuleEOImpl) this.getEntity(3);
  }


  /**
   * Gets the attribute value for FPARM_NAME using the alias name FparmName.
   * @return the FPARM_NAME
   */
  public String getFparmName() {
    return (String) getAttributeInternal(FPARMNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for FPARM_NAME using the alias name FparmName.
   * @param value value to set the FPARM_NAME
   */
  public void setFparmName(String value) {
    setAttributeInternal(FPARMNAME, value);
  }

  /**
   * Gets the attribute value for FPARM_FACET_ID using the alias name FparmFacetId.
   * @return the FPARM_FACET_ID
   */
  public Number getFparmFacetId() {
    return (Number) getAttributeInternal(FPARMFACETID);
  }

  /**
   * Sets <code>value</code> as the attribute value for FPARM_FACET_ID using the alias name FparmFacetId.
   * @param value value to set the FPARM_FACET_ID
   */
  public void setFparmFacetId(Number value) {
    setAttributeInternal(FPARMFACETID, value);
  }

  /**
   * Gets the attribute value for FPARM_DEFAULT_VALUE using the alias name FparmDefaultValue.
   * @return the FPARM_DEFAULT_VALUE
   */
  public String getFparmDefaultValue() {
    return (String) getAttributeInternal(FPARMDEFAULTVALUE);
  }

  /**
   * Sets <code>value</code> as the attribute value for FPARM_DEFAULT_VALUE using the alias name FparmDefaultValue.
   * @param value value to set the FPARM_DEFAULT_VALUE
   */
  public void setFparmDefaultValue(String value) {
    setAttributeInternal(FPARMDEFAULTVALUE, value);
  }

  /**
   * Gets the attribute value for FACET_ID using the alias name FacetId.
   * @return the FACET_ID
   */
  public Number getFacetId() {
    return (Number) getAttributeInternal(FACETID);
  }

  /**
   * Sets <code>value</code> as the attribute value for FACET_ID using the alias name FacetId.
   * @param value value to set the FACET_ID
   */
  public void setFacetId(Number value) {
    setAttributeInternal(FACETID, value);
  }

  /**
   * Gets the attribute value for FacetEtypeIname using the alias name FacetEtypeIname.
   * @return the FacetEtypeIname
   */
  public String getFacetEtypeIname() {
    return (String) getAttributeInternal(FACETETYPEINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetEtypeIname using the alias name FacetEtypeIname.
   * @param value value to set the FacetEtypeIname
   */
  public void setFacetEtypeIname(String value) {
    setAttributeInternal(FACETETYPEINAME, value);
  }

  /**
   * Gets the attribute value for FacetTargetType using the alias name FacetTargetType.
   * @return the FacetTargetType
   */
  public String getFacetTargetType() {
    return (String) getAttributeInternal(FACETTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetTargetType using the alias name FacetTargetType.
   * @param value value to set the FacetTargetType
   */
  public void setFacetTargetType(String value) {
    setAttributeInternal(FACETTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for FacetIname using the alias name FacetIname.
   * @return the FacetIname
   */
  public String getFacetIname() {
    return (String) getAttributeInternal(FACETINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetIname using the alias name FacetIname.
   * @param value value to set the FacetIname
   */
  public void setFacetIname(String value) {
    setAttributeInternal(FACETINAME, value);
  }

  /**
   * Gets the attribute value for FacetDname using the alias name FacetDname.
   * @return the FacetDname
   */
  public String getFacetDname() {
    return (String) getAttributeInternal(FACETDNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetDname using the alias name FacetDname.
   * @param value value to set the FacetDname
   */
  public void setFacetDname(String value) {
    setAttributeInternal(FACETDNAME, value);
  }

  /**
   * Gets the attribute value for FacetDnameNlsid using the alias name FacetDnameNlsid.
   * @return the FacetDnameNlsid
   */
  public String getFacetDnameNlsid() {
    return (String) getAttributeInternal(FACETDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetDnameNlsid using the alias name FacetDnameNlsid.
   * @param value value to set the FacetDnameNlsid
   */
  public void setFacetDnameNlsid(String value) {
    setAttributeInternal(FACETDNAMENLSID, value);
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
    // Indexes 0 to 8 go to the enum getters. Other indexes fall through to the superclass.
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
    // Writes in range go through the typed setters via the enum. Out-of-range writes are handled
    // by the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
