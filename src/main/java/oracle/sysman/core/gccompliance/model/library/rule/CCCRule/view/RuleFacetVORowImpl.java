package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class RuleFacetVORowImpl extends EMViewRowImpl {

  /**
   * Each index is derived from the enum's position, so reordering, inserting or removing constants
   * in AttributesEnum shifts every one of these values and the index each accessor reads or
   * writes.
   */
  public static final int FACETETYPEINAME = AttributesEnum.FacetEtypeIname.index();
  public static final int FACETDNAME = AttributesEnum.FacetDname.index();
  public static final int FACETAUTHOR = AttributesEnum.FacetAuthor.index();
  public static final int FACETTARGETTYPE = AttributesEnum.FacetTargetType.index();
  public static final int FACETDESCRIPTION = AttributesEnum.FacetDescription.index();
  public static final int FACETOWNER = AttributesEnum.FacetOwner.index();
  public static final int FACETISSYSTEM = AttributesEnum.FacetIsSystem.index();
  public static final int FACETLASTUPDATED = AttributesEnum.FacetLastupdated.index();
  public static final int FACETID = AttributesEnum.FacetId.index();
  public static final int FACETINAME = AttributesEnum.FacetIname.index();
  public static final int FACETDNAMENLSID = AttributesEnum.FacetDnameNlsid.index();
  public static final int FACETDESCRIPTIONNLSID = AttributesEnum.FacetDescriptionNlsid.index();
  public static final int FACETEDITVERSION = AttributesEnum.FacetEditVersion.index();
  public static final int FACETCRITICALEDITVERSION = AttributesEnum.FacetCriticalEditVersion.index();
  /**
   * PatternsCount and RulesUsingCount are the only attributes typed as Integer; the rest are
   * String, Number or Date.
   */
  public static final int PATTERNSCOUNT = AttributesEnum.PatternsCount.index();
  public static final int RULESUSINGCOUNT = AttributesEnum.RulesUsingCount.index();

  /**
   * This is the default constructor.
   */
  public RuleFacetVORowImpl() {
  }

  /**
   * Gets FacetEO entity object.
   * @return the FacetEO
   */
  public FacetEOImpl getFacetEO() {
    // Entity usage 0 is the only one this row reads through; the cast fails with
    // ClassCastException if that usage is not a FacetEOImpl.
    return (FacetEOImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for FacetEtypeIname.
   * @return the FacetEtypeIname
   */
  public String getFacetEtypeIname() {
    return (String)getAttributeInternal(FACETETYPEINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetEtypeIname.
   * @param value value to set the FacetEtypeIname
   */
  public void setFacetEtypeIname(String value) {
    setAttributeInternal(FACETETYPEINAME, value);
  }

  /**
   * Gets the attribute value for FacetDname.
   * @return the FacetDname
   */
  public String getFacetDname() {
    return (String)getAttributeInternal(FACETDNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetDname.
   * @param value value to set the FacetDname
   */
  public void setFacetDname(String value) {
    setAttributeInternal(FACETDNAME, value);
  }

  /**
   * Gets the attribute value for FacetAuthor.
   * @return the FacetAuthor
   */
  public String getFacetAuthor() {
    return (String)getAttributeInternal(FACETAUTHOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetAuthor.
   * @param value value to set the FacetAuthor
   */
  public void setFacetAuthor(String value) {
    setAttributeInternal(FACETAUTHOR, value);
  }

  /**
   * Gets the attribute value for FacetTargetType.
   * @return the FacetTargetType
   */
  public String getFacetTargetType() {
    return (String)getAttributeInternal(FACETTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetTargetType.
   * @param value value to set the FacetTargetType
   */
  public void setFacetTargetType(String value) {
    setAttributeInternal(FACETTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for FacetDescription.
   * @return the FacetDescription
   */
  public String getFacetDescription() {
    return (String)getAttributeInternal(FACETDESCRIPTION);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetDescription.
   * @param value value to set the FacetDescription
   */
  public void setFacetDescription(String value) {
    setAttributeInternal(FACETDESCRIPTION, value);
  }

  /**
   * Gets the attribute value for FacetOwner.
   * @return the FacetOwner
   */
  public String getFacetOwner() {
    return (String)getAttributeInternal(FACETOWNER);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetOwner.
   * @param value value to set the FacetOwner
   */
  public void setFacetOwner(String value) {
    setAttributeInternal(FACETOWNER, value);
  }

  /**
   * Gets the attribute value for FacetIsSystem.
   * @return the FacetIsSystem
   */
  public Number getFacetIsSystem() {
    return (Number)getAttributeInternal(FACETISSYSTEM);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetIsSystem.
   * @param value value to set the FacetIsSystem
   */
  public void setFacetIsSystem(Number value) {
    setAttributeInternal(FACETISSYSTEM, value);
  }

  /**
   * Gets the attribute value for FacetLastupdated.
   * @return the FacetLastupdated
   */
  public Date getFacetLastupdated() {
    return (Date)getAttributeInternal(FACETLASTUPDATED);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetLastupdated.
   * @param value value to set the FacetLastupdated
   */
  public void setFacetLastupdated(Date value) {
    setAttributeInternal(FACETLASTUPDATED, value);
  }

  /**
   * Gets the attribute value for FacetId.
   * @return the FacetId
   */
  public Number getFacetId() {
    return (Number)getAttributeInternal(FACETID);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetId.
   * @param value value to set the FacetId
   */
  public void setFacetId(Number value) {
    setAttributeInternal(FACETID, value);
  }

  /**
   * Gets the attribute value for FacetIname.
   * @return the FacetIname
   */
  public String getFacetIname() {
    return (String)getAttributeInternal(FACETINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetIname.
   * @param value value to set the FacetIname
   */
  public void setFacetIname(String value) {
    setAttributeInternal(FACETINAME, value);
  }

  /**
   * Gets the attribute value for FacetDnameNlsid.
   * @return the FacetDnameNlsid
   */
  public String getFacetDnameNlsid() {
    return (String)getAttributeInternal(FACETDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetDnameNlsid.
   * @param value value to set the FacetDnameNlsid
   */
  public void setFacetDnameNlsid(String value) {
    setAttributeInternal(FACETDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for FacetDescriptionNlsid.
   * @return the FacetDescriptionNlsid
   */
  public String getFacetDescriptionNlsid() {
    return (String)getAttributeInternal(FACETDESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetDescriptionNlsid.
   * @param value value to set the FacetDescriptionNlsid
   */
  public void setFacetDescriptionNlsid(String value) {
    setAttributeInternal(FACETDESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for FacetEditVersion.
   * @return the FacetEditVersion
   */
  public Number getFacetEditVersion() {
    return (Number)getAttributeInternal(FACETEDITVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetEditVersion.
   * @param value value to set the FacetEditVersion
   */
  public void setFacetEditVersion(Number value) {
    setAttributeInternal(FACETEDITVERSION, value);
  }

  /**
   * Gets the attribute value for FacetCriticalEditVersion.
   * @return the FacetCriticalEditVersion
   */
  public Number getFacetCriticalEditVersion() {
    return (Number)getAttributeInternal(FACETCRITICALEDITVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for FacetCriticalEditVersion.
   * @param value value to set the FacetCriticalEditVersion
   */
  public void setFacetCriticalEditVersion(Number value) {
    setAttributeInternal(FACETCRITICALEDITVERSION, value);
  }

  /**
   * Gets the attribute value for PatternsCount.
   * @return the PatternsCount
   */
  public Integer getPatternsCount() {
    // The cast throws ClassCastException if the stored value is not an Integer, for example a
    // Number from the same row.
    return (Integer)getAttributeInternal(PATTERNSCOUNT);
  }

  /**
   * Sets <code>value</code> as the attribute value for PatternsCount.
   * @param value value to set the PatternsCount
   */
  public void setPatternsCount(Integer value) {
    setAttributeInternal(PATTERNSCOUNT, value);
  }

  /**
   * Gets the attribute value for RulesUsingCount.
   * @return the RulesUsingCount
   */
  public Integer getRulesUsingCount() {
    return (Integer)getAttributeInternal(RULESUSINGCOUNT);
  }

  /**
   * Sets <code>value</code> as the attribute value for RulesUsingCount.
   * @param value value to set the RulesUsingCount
   */
  public void setRulesUsingCount(Integer value) {
    setAttributeInternal(RULESUSINGCOUNT, value);
  }

  /**
   * Retrieves an attribute value through its accessor.
   *
   * @param index the index identifying the attribute being retrieved.
   * @param attrDef the attribute that is being retrieved.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes below firstIndex or at or beyond count belong to attributes this enum does not list,
    // so they fall through to the superclass handling.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The enum's ordinal is the offset from firstIndex, so subtracting firstIndex maps an
      // attribute index back to its constant; with firstIndex 0, index 3 resolves to
      // FacetTargetType.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Sets an attribute value through its accessor.
   *
   * @param index the index identifying the attribute being set.
   * @param attrDef the attribute that is being set.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Same range test as the getter; an index outside the enum's span is passed to the superclass
    // instead of being cast and stored here.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Return early so a value already stored through the enum accessor is not set a second time
      // by the superclass.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }


  /**
   * AttributesEnum: accessors for the row's attributes, by index.
   */
  public enum AttributesEnum {
    FacetEtypeIname {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetEtypeIname();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        // The put methods cast without checking, so a value of the wrong type raises
        // ClassCastException before anything is set; a null passes the cast and is stored as null.
        obj.setFacetEtypeIname((String)value);
      }
    }
    ,
    FacetDname {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetDname();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetDname((String)value);
      }
    }
    ,
    FacetAuthor {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetAuthor();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetAuthor((String)value);
      }
    }
    ,
    FacetTargetType {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetTargetType();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetTargetType((String)value);
      }
    }
    ,
    FacetDescription {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetDescription();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetDescription((String)value);
      }
    }
    ,
    FacetOwner {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetOwner();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetOwner((String)value);
      }
    }
    ,
    FacetIsSystem {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetIsSystem();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetIsSystem((Number)value);
      }
    }
    ,
    FacetLastupdated {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetLastupdated();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetLastupdated((Date)value);
      }
    }
    ,
    FacetId {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetId();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetId((Number)value);
      }
    }
    ,
    FacetIname {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetIname();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetIname((String)value);
      }
    }
    ,
    FacetDnameNlsid {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetDnameNlsid();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetDnameNlsid((String)value);
      }
    }
    ,
    FacetDescriptionNlsid {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetDescriptionNlsid();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetDescriptionNlsid((String)value);
      }
    }
    ,
    FacetEditVersion {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetEditVersion();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetEditVersion((Number)value);
      }
    }
    ,
    FacetCriticalEditVersion {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getFacetCriticalEditVersion();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setFacetCriticalEditVersion((Number)value);
      }
    }
    ,
    PatternsCount {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getPatternsCount();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setPatternsCount((Integer)value);
      }
    }
    ,
    RulesUsingCount {
      public Object get(RuleFacetVORowImpl obj) {
        return obj.getRulesUsingCount();
      }
      public void put(RuleFacetVORowImpl obj, Object value) {
        obj.setRulesUsingCount((Integer)value);
      }
    }
    ;
    /**
     * Filled on first use by staticValues and then reused so the array of constants is not copied
     * again on each lookup; the field is not synchronized.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Stays 0, so attribute indexes of this row start at 0 and count() equals the number of
     * constants, 16.
     */
    private static int firstIndex = 0;

    public abstract Object get(RuleFacetVORowImpl object);
    public abstract void put(RuleFacetVORowImpl object, Object value);

    public int index() {
      // With firstIndex 0 this is just the ordinal, e.g. FacetId is 8 and RulesUsingCount is 15.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last index handled by the enum; with 16 constants and firstIndex 0 it is 16,
      // the exclusive upper bound used by the range tests.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      // Lazy initialisation; two threads racing here can each call values(), which still yields
      // equal arrays.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }


}
