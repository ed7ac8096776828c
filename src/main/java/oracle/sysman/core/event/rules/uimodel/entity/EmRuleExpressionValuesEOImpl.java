package oracle.sysman.core.event.rules.uimodel.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;

/**
 * Entity row for one value of a rule expression, keyed by expression id plus the value string, so
 * one expression may hold several values but never the same value twice.
 */
public class EmRuleExpressionValuesEOImpl extends RulesFwkEntityImpl {

  
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    ExpressionId {
      public Object get(EmRuleExpressionValuesEOImpl obj) { return obj.getExpressionId(); }
      public void put(EmRuleExpressionValuesEOImpl obj, Object value) { obj.setExpressionId((Number)value); }
    }
    ,
    AttrValue {
      public Object get(EmRuleExpressionValuesEOImpl obj) { return obj.getAttrValue(); }
      public void put(EmRuleExpressionValuesEOImpl obj, Object value) { obj.setAttrValue((String)value); }
    }
    ,
    SelObjType {
      public Object get(EmRuleExpressionValuesEOImpl obj) { return obj.getSelObjType(); }
      public void put(EmRuleExpressionValuesEOImpl obj, Object value) { obj.setSelObjType((Number)value); }
    }
    ,
    EmRuleExpressions {
      public Object get(EmRuleExpressionValuesEOImpl obj) { return obj.getEmRuleExpressions(); }
      public void put(EmRuleExpressionValuesEOImpl obj, Object value) { obj.setEmRuleExpressions((EmRuleExpressionsEOImpl)value); }
    }
    ;
    /**
     * Filled on first call to staticValues(); the null check is unsynchronized, so two threads may
     * both call values(), which only yields equal arrays.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(EmRuleExpressionValuesEOImpl object);
    public abstract void put(EmRuleExpressionValuesEOImpl object, Object value);

    public int index() {
      // Attribute index is firstIndex plus declaration position, so reordering the constants
      // changes every index constant below.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last index; with firstIndex 0 and four constants this is 4, the exclusive
      // upper bound used by the accessor dispatch.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Index constants are computed from the enum at class load, so they must follow the enum
   * declaration order.
   */
  public static final int EXPRESSIONID = AttributesEnum.ExpressionId.index();

  public static final int ATTRVALUE = AttributesEnum.AttrValue.index();

  public static final int SELOBJTYPE = AttributesEnum.SelObjType.index();

  public static final int EMRULEEXPRESSIONS = AttributesEnum.EmRuleExpressions.index();

  private static RulesFwkEntityDefImpl mDefinitionObject;

  /**
   * This is the default constructor (do not remove).
   */
  public EmRuleExpressionValuesEOImpl() {
  }


  /**
   * Retrieves the static entity definition object for this entity.
   *
   * @return DefinitionObject for EmRuleExpressionValuesEO
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    // Looked up once by full definition name and cached for the life of the class; the method is
    // synchronized so the first lookup happens once.
    if (mDefinitionObject == null) {
      mDefinitionObject =
          (RulesFwkEntityDefImpl)RulesFwkEntityDefImpl.findDefObject("oracle.sysman.core.event.rules.uimodel.entity.EmRuleExpressionValuesEO");
    }
    return mDefinitionObject;
  }

  /**
   * Gets the attribute value for the Number using the alias name ExpressionId.
   *
   * @return the value of the attribute
   */

  public Number getExpressionId() {
    return (Number)getAttributeInternal(EXPRESSIONID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the Number using the alias name
   * ExpressionId.
   *
   * @param value value to set the attribute to
   */

  public void setExpressionId(Number value) {
    setAttributeInternal(EXPRESSIONID, value);
  }

  /**
   * Gets the attribute value for the String using the alias name AttrValue.
   *
   * @return the value of the attribute
   */

  public String getAttrValue() {
    return (String)getAttributeInternal(ATTRVALUE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the String using the alias name AttrValue.
   *
   * @param value value to set the attribute to
   */

  public void setAttrValue(String value) {
    setAttributeInternal(ATTRVALUE, value);
  }

  /**
   * Gets the attribute value for the Number using the alias name SelObjType.
   *
   * @return the value of the attribute
   */

  public Number getSelObjType() {
    return (Number)getAttributeInternal(SELOBJTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the Number using the alias name SelObjType.
   *
   * @param value value to set the attribute to
   */

  public void setSelObjType(Number value) {
    setAttributeInternal(SELOBJTYPE, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   *
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes in the enum range go through the typed getters; any other index falls back to the
    // framework default.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position, for example index
      // 2 maps to SelObjType.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
   *
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Return right after the typed setter so the value is not assigned a second time by the
      // superclass.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Gets the associated <code>EmRuleExpressionsEO</code> object.
   *
   * @return the associated <code>EmRuleExpressionsEO</code> object.
   */

  public EmRuleExpressionsEOImpl getEmRuleExpressions() {
    return (EmRuleExpressionsEOImpl)getAttributeInternal(EMRULEEXPRESSIONS);
  }

  /**
   * Sets <code>value</code> as the associated <code>EmRuleExpressionsEO</code> object.
   *
   * @param value value to set the <code>EmRuleExpressionsEO</code>
   */

  public void setEmRuleExpressions(EmRuleExpressionsEOImpl value) {
    setAttributeInternal(EMRULEEXPRESSIONS, value);
  }

  /**
   * @param expressionId key constituent

   * @param attrValue key constituent


   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(Number expressionId, String attrValue) {
    // Key order must match the key attribute order: expression id first, then the value string.
    return new Key(new Object[] { expressionId, attrValue });
  }


}
