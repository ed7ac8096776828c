package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.entity.EmCsRuleCmpDefMapEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class mapping a rule to its compare definition, backed by one entity object.
 */
public class EmCsRuleCmpDefMapVORowImpl extends EMViewRowImpl {
  /**
   * Each constant carries its own get and put, so generic attribute access goes to the typed
   * accessors without reflection.
   */
  public static enum AttributesEnum {

    CmpDefId {
      public Object get(EmCsRuleCmpDefMapVORowImpl object) {
        return object.getCmpDefId();
      }

      public void put(EmCsRuleCmpDefMapVORowImpl object, Object value) {
        object.setCmpDefId((Number) value);
      }
    }
    ,
    TargetType {
      public Object get(EmCsRuleCmpDefMapVORowImpl object) {
        return object.getTargetType();
      }

      public void put(EmCsRuleCmpDefMapVORowImpl object, Object value) {
        object.setTargetType((String) value);
      }
    }
    ,
    TemplateId {
      public Object get(EmCsRuleCmpDefMapVORowImpl object) {
        return object.getTemplateId();
      }

      public void put(EmCsRuleCmpDefMapVORowImpl object, Object value) {
        object.setTemplateId((Number) value);
      }
    }
    ,
    RuleGuid {
      public Object get(EmCsRuleCmpDefMapVORowImpl object) {
        return object.getRuleGuid();
      }

      public void put(EmCsRuleCmpDefMapVORowImpl object, Object value) {
        object.setRuleGuid((Raw) value);
      }
    }
    ,
    CompareType {
      public Object get(EmCsRuleCmpDefMapVORowImpl object) {
        return object.getCompareType();
      }

      public void put(EmCsRuleCmpDefMapVORowImpl object, Object value) {
        object.setCompareType((String) value);
      }
    }
    ,
    SourceSavedGuid {
      public Object get(EmCsRuleCmpDefMapVORowImpl object) {
        return object.getSourceSavedGuid();
      }

      public void put(EmCsRuleCmpDefMapVORowImpl object, Object value) {
        object.setSourceSavedGuid((Raw) value);
      }
    }
    ,
    SourceTargetGuid {
      public Object get(EmCsRuleCmpDefMapVORowImpl object) {
        return object.getSourceTargetGuid();
      }

      public void put(EmCsRuleCmpDefMapVORowImpl object, Object value) {
        object.setSourceTargetGuid((Raw) value);
      }
    }
    ,
    IsBaselineDriftRule {
      public Object get(EmCsRuleCmpDefMapVORowImpl object) {
        return object.getIsBaselineDriftRule();
      }

      public void put(EmCsRuleCmpDefMapVORowImpl object, Object value) {
        object.setIsBaselineDriftRule((Number) value);
      }
    }
    ,
    IsDriftRule {
      public Object get(EmCsRuleCmpDefMapVORowImpl object) {
        return object.getIsDriftRule();
      }

      public void put(EmCsRuleCmpDefMapVORowImpl object, Object value) {
        object.setIsDriftRule((Number) value);
      }
    };
    /**
     * Lazily cached copy of values(); see staticValues.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(EmCsRuleCmpDefMapVORowImpl object);

    public abstract void put(EmCsRuleCmpDefMapVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last valid index; with nine constants this is 9.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  public static final int CMPDEFID = AttributesEnum.CmpDefId.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int COMPARETYPE = AttributesEnum.CompareType.index();
  public static final int SOURCESAVEDGUID = AttributesEnum.SourceSavedGuid.index();
  public static final int SOURCETARGETGUID = AttributesEnum.SourceTargetGuid.index();
  public static final int ISBASELINEDRIFTRULE = AttributesEnum.IsBaselineDriftRule.index();
  public static final int ISDRIFTRULE = AttributesEnum.IsDriftRule.index();

  /**This is the default constructor
   */
  public EmCsRuleCmpDefMapVORowImpl() {
  }

  /**Gets EmCsRuleCmpDefMapEO entity object.
   * @return the EmCsRuleCmpDefMapEO
   */
  public EmCsRuleCmpDefMapEOImpl getEmCsRuleCmpDefMapEO() {
    // Entity index 0 is the only entity this row is built on.
    return (EmCsRuleCmpDefMapEOImpl) getEntity(0);
  }

  /**Gets the attribute value for the attribute CmpDefId
   * @return the CmpDefId
   */
  public Number getCmpDefId() {
    return (Number) getAttributeInternal(CMPDEFID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CmpDefId
   * @param value value to set the CmpDefId
   */
  public void setCmpDefId(Number value) {
    setAttributeInternal(CMPDEFID, value);
  }

  /**Gets the attribute value for the attribute RuleGuid
   * @return the RuleGuid
   */
  public Raw getRuleGuid() {
    return (Raw) getAttributeInternal(RULEGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute RuleGuid
   * @param value value to set the RuleGuid
   */
  public void setRuleGuid(Raw value) {
    setAttributeInternal(RULEGUID, value);
  }

  /**Gets the attribute value for the attribute CompareType
   * @return the CompareType
   */
  public String getCompareType() {
    return (String) getAttributeInternal(COMPARETYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute CompareType
   * @param value value to set the CompareType
   */
  public void setCompareType(String value) {
    setAttributeInternal(COMPARETYPE, value);
  }

  /**Gets the attribute value for the attribute SourceSavedGuid
   * @return the SourceSavedGuid
   */
  public Raw getSourceSavedGuid() {
    return (Raw) getAttributeInternal(SOURCESAVEDGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute SourceSavedGuid
   * @param value value to set the SourceSavedGuid
   */
  public void setSourceSavedGuid(Raw value) {
    setAttributeInternal(SOURCESAVEDGUID, value);
  }

  /**Gets the attribute value for the attribute SourceTargetGuid
   * @return the SourceTargetGuid
   */
  public Raw getSourceTargetGuid() {
    return (Raw) getAttributeInternal(SOURCETARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute SourceTargetGuid
   * @param value value to set the SourceTargetGuid
   */
  public void setSourceTargetGuid(Raw value) {
    setAttributeInternal(SOURCETARGETGUID, value);
  }

  /**Gets the calculated attribute IsBaselineDriftRule
   * @return 1 if the compare type is "B", otherwise 0
   */
  public Number getIsBaselineDriftRule() {
    // Any compare type other than "B", including null, gives 0.
    int isBaseline = 0;
    if ("B".equals(getCompareType())) {
      isBaseline = 1;
    }
    Number isBaselineNum = null;
    // Always returns a non-null Number, either 0 or 1.
    isBaselineNum = new Number(isBaseline);
    return isBaselineNum;
  }

  /**Sets <code>value</code> as the attribute value for the attribute IsBaselineDriftRule
   * @param value value to set the IsBaselineDriftRule
   */
  public void setIsBaselineDriftRule(Number value) {
    setAttributeInternal(ISBASELINEDRIFTRULE, value);
  }

  /**Gets the calculated attribute IsDriftRule
   * @return 0 if the compare type is "C", otherwise 1
   */
  public Number getIsDriftRule() {
    // The default is 1, so a null or unknown compare type counts as a drift rule; only "C" gives
    // 0.
    int isDrift = 1;
    // A compare type of "B" gives 1 here and also 1 in IsBaselineDriftRule.
    if ("C".equals(getCompareType())) {
      isDrift = 0;
    }
    Number isDriftNum = null;
    isDriftNum = new Number(isDrift);

    return isDriftNum;
  }

  /**Sets <code>value</code> as the attribute value for the attribute IsDriftRule
   * @param value value to set the IsDriftRule
   */
  public void setIsDriftRule(Number value) {
    setAttributeInternal(ISDRIFTRULE, value);
  }

  /**Gets the attribute value for the attribute TargetType
   * @return the TargetType
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetType
   * @param value value to set the TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**Gets the attribute value for the attribute TemplateId
   * @return the TemplateId
   */
  public Number getTemplateId() {
    return (Number) getAttributeInternal(TEMPLATEID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TemplateId
   * @param value value to set the TemplateId
   */
  public void setTemplateId(Number value) {
    setAttributeInternal(TEMPLATEID, value);
  }

  /**getAttrInvokeAccessor: dispatches to the typed getter for known attributes.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indexes in [firstIndex, count) go to the enum; any other index falls through to the
    // superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      // Subtracting firstIndex turns the attribute index into an array position; with first index
      // 0, index 3 selects RuleGuid.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches to the typed setter for known attributes.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // The same range check as the getter, so the getter and setter route the same indexes.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      // put casts value to the attribute's type, so a value of the wrong type throws
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
