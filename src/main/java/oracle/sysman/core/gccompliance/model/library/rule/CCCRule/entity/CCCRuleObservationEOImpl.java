package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * EOImpl for CCCRuleObservation entity object.
 */
public class CCCRuleObservationEOImpl extends EMEntityImpl {
  
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    RomCccRuleGuid {
      public Object get(CCCRuleObservationEOImpl obj) {
        return obj.getRomCccRuleGuid();
      }

      public void put(CCCRuleObservationEOImpl obj, Object value) {
        obj.setRomCccRuleGuid((Raw)value);
      }
    },
    RomObstypeIname {
      public Object get(CCCRuleObservationEOImpl obj) {
        return obj.getRomObstypeIname();
      }

      public void put(CCCRuleObservationEOImpl obj, Object value) {
        obj.setRomObstypeIname((String)value);
      }
    },
    CCCRule {
      public Object get(CCCRuleObservationEOImpl obj) {
        return obj.getCCCRule();
      }

      public void put(CCCRuleObservationEOImpl obj, Object value) {
        obj.setCCCRule((CCCRuleEOImpl)value);
      }
    },
    ObservationType {
      public Object get(CCCRuleObservationEOImpl obj) {
        return obj.getObservationType();
      }

      public void put(CCCRuleObservationEOImpl obj, Object value) {
        // ObservationType is typed only as EMEntityImpl, so any entity passed in is accepted
        // without a narrower cast.
        obj.setObservationType((EMEntityImpl)value);
      }
    },
    /**
     * CCCRule1 is a second link to CCCRuleEOImpl with its own index, separate from CCCRule.
     */
    CCCRule1 {
      public Object get(CCCRuleObservationEOImpl obj) {
        return obj.getCCCRule1();
      }

      public void put(CCCRuleObservationEOImpl obj, Object value) {
        obj.setCCCRule1((CCCRuleEOImpl)value);
      }
    };
    /**
     * The values() array is cached lazily, and the dispatch below indexes into it.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
    
    public abstract Object get(CCCRuleObservationEOImpl object);
    
    public abstract void put(CCCRuleObservationEOImpl object, Object value);
    
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    
    public static int firstIndex() {
      return firstIndex;
    }
    
    /**
     * Five constants with firstIndex 0 give an upper bound of 5.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int ROMCCCRULEGUID =
      AttributesEnum.RomCccRuleGuid.index();
  public static final int ROMOBSTYPEINAME =
      AttributesEnum.RomObstypeIname.index();
  public static final int CCCRULE = AttributesEnum.CCCRule.index();
  public static final int OBSERVATIONTYPE =
      AttributesEnum.ObservationType.index();
  public static final int CCCRULE1 = AttributesEnum.CCCRule1.index();

  private static EMEntityDefImpl mDefinitionObject;

  /**
   * This is the default constructor (do not remove).
   */
  public CCCRuleObservationEOImpl() {
    
  }

  /**
   * Gets the entity definition object.
   * @return entity definition object.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    if (mDefinitionObject == null) {
      mDefinitionObject =
          (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleObservationEO");
    }
    return mDefinitionObject;
  }

  /**
   * Gets the attribute value for ROM_CCC_RULE_GUID using the alias name RomCccRuleGuid.
   * @return the ROM_CCC_RULE_GUID
   */
  public Raw getRomCccRuleGuid() {
    return (Raw)getAttributeInternal(ROMCCCRULEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ROM_CCC_RULE_GUID using the alias name RomCccRuleGuid.
   * @param value value to set the ROM_CCC_RULE_GUID
   */
  public void setRomCccRuleGuid(Raw value) {
    setAttributeInternal(ROMCCCRULEGUID, value);
  }

  /**
   * Gets the attribute value for ROM_OBSTYPE_INAME using the alias name RomObstypeIname.
   * @return the ROM_OBSTYPE_INAME
   */
  public String getRomObstypeIname() {
    return (String)getAttributeInternal(ROMOBSTYPEINAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ROM_OBSTYPE_INAME using the alias name RomObstypeIname.
   * @param value value to set the ROM_OBSTYPE_INAME
   */
  public void setRomObstypeIname(String value) {
    setAttributeInternal(ROMOBSTYPEINAME, value);
  }

  /**
   * @param index index of the attribute
   * @param attrDef attribute definition object associated with the requested index. Passed as optimization to prevent unncessary iteration over attribute definitions.   
   * @return the attribute value
   * @throws Exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 through 4 go through the enum's typed getter; any other index is passed to the
    // framework.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
                         AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute
   * @param attrDef attribute definition object associated with the requested index. Passed as optimization to prevent unncessary iteration over attribute definitions.   
   * @param value value to set the attribute
   * @throws Exception
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // In-range indexes are set through the enum and return without calling the framework setter.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
                         AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Gets the associated <code>CCCRuleEOImpl</code> object using master-detail link CCCRule.
   * @return the associated <code>CCCRuleEOImpl</code> object using master-detail link CCCRule
   */
  public CCCRuleEOImpl getCCCRule() {
    return (CCCRuleEOImpl)getAttributeInternal(CCCRULE);
  }

  /**
   * Sets the master-detail link CCCRule between this object and <code>CCCRuleEOImpl</code> object.
   * @param value new link.
   */
  public void setCCCRule(CCCRuleEOImpl value) {
    setAttributeInternal(CCCRULE, value);
  }

  /**
   * Gets the associated <code>EMEntityImpl</code> object using master-detail link ObservationType.
   * @return the associated <code>EMEntityImpl</code> object using master-detail link ObservationType
   */
  public EMEntityImpl getObservationType() {
    return (EMEntityImpl)getAttributeInternal(OBSERVATIONTYPE);
  }

  /**
   * Sets the master-detail link ObservationType between this object and <code>EMEntityImpl</code> object.
   * @param value new link.
   */
  public void setObservationType(EMEntityImpl value) {
    setAttributeInternal(OBSERVATIONTYPE, value);
  }

  /**
   * Gets the associated <code>CCCRuleEOImpl</code> object using master-detail link CCCRule1.
   * @return the associated <code>CCCRuleEOImpl</code> object using master-detail link CCCRule1
   */
  public CCCRuleEOImpl getCCCRule1() {
    return (CCCRuleEOImpl)getAttributeInternal(CCCRULE1);
  }

  /**
   * Sets the master-detail link CCCRule1 between this object and <code>CCCRuleEOImpl</code> object.
   * @param value new link.
   */
  public void setCCCRule1(CCCRuleEOImpl value) {
    setAttributeInternal(CCCRULE1, value);
  }

  /**
   * Creates a Key object based on given key constituents.
   * @param romCccRuleGuid key constituent
   * @param romObstypeIname key constituent
   * @return Key object based on given key constituents
   */
  public static Key createPrimaryKey(Raw romCccRuleGuid,
                                     String romObstypeIname) {
    // The key is the rule GUID followed by the observation type name, and that order must match in
    // lookups.
    return new Key(new Object[] { romCccRuleGuid, romObstypeIname });
  }

  /**
   * @param attributeList A list of attributes that need to be part of this entity during creation.
   */
  @Override
  protected void create(AttributeList attributeList) {
    // No default values are applied here, so every attribute starts with whatever attributeList
    // and the framework supply.
    super.create(attributeList);
  }

   @Override
   public void remove() {
       // This code would be a good place to signal that any associated composition objects should be removed along with the current object. 
       super.remove();
   }

}
