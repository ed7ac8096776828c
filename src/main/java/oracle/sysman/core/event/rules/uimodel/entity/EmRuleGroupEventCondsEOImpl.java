package oracle.sysman.core.event.rules.uimodel.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.common.events.rulefwk.model.GroupingActionVO;
import oracle.sysman.core.common.events.rulefwk.model.GroupingExpressionVO;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;

/**
 * Entity row for one grouping condition of a conditional action, keyed by action id plus attribute
 * name.
 */
public class EmRuleGroupEventCondsEOImpl extends RulesFwkEntityImpl {


    /**
     * Adds this row's attribute name, data type and value as one grouping expression on the given
     * action; the stored data type string is converted by AttributeDataType.getDataType.
     */
    void addGroupingExpression(GroupingActionVO raVO) {
        GroupingExpressionVO ge = new GroupingExpressionVO(getAttrName(), AttributeDataType.getDataType(getDatatype()), getAttrValue());
        raVO.addGroupingExpression(ge);
  
    }

  
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    CondActionId {
      public Object get(EmRuleGroupEventCondsEOImpl obj) { return obj.getCondActionId(); }
      public void put(EmRuleGroupEventCondsEOImpl obj, Object value) { obj.setCondActionId((Number)value); }
    }
    ,
    AttrName {
      public Object get(EmRuleGroupEventCondsEOImpl obj) { return obj.getAttrName(); }
      public void put(EmRuleGroupEventCondsEOImpl obj, Object value) { obj.setAttrName((String)value); }
    }
    ,
    Datatype {
      public Object get(EmRuleGroupEventCondsEOImpl obj) { return obj.getDatatype(); }
      public void put(EmRuleGroupEventCondsEOImpl obj, Object value) { obj.setDatatype((String)value); }
    }
    ,
    AttrValue {
      public Object get(EmRuleGroupEventCondsEOImpl obj) { return obj.getAttrValue(); }
      public void put(EmRuleGroupEventCondsEOImpl obj, Object value) { obj.setAttrValue((String)value); }
    }
    ,
    EmRuleCondActions {
      public Object get(EmRuleGroupEventCondsEOImpl obj) { return obj.getEmRuleCondActions(); }
      public void put(EmRuleGroupEventCondsEOImpl obj, Object value) { obj.setEmRuleCondActions((EmRuleCondActionsEOImpl)value); }
    }
    ;
    private static AttributesEnum[] vals = null;
    /**
     * Five constants starting at 0, so count() gives 5 and valid indexes run 0 to 4.
     */
    private static final int firstIndex = 0;

    public abstract Object get(EmRuleGroupEventCondsEOImpl object);
    public abstract void put(EmRuleGroupEventCondsEOImpl object, Object value);

    public int index() {
      // Index is firstIndex plus declaration position, so reordering the constants changes the
      // index constants below.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        // Lazily cached without synchronization; a race only repeats values(), giving an equal
        // array.
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Index constants follow the enum order and are fixed at class load.
   */
  public static final int CONDACTIONID = AttributesEnum.CondActionId.index();

  public static final int ATTRNAME = AttributesEnum.AttrName.index();

  public static final int DATATYPE = AttributesEnum.Datatype.index();

  public static final int ATTRVALUE = AttributesEnum.AttrValue.index();

  public static final int EMRULECONDACTIONS = AttributesEnum.EmRuleCondActions.index();

  private static RulesFwkEntityDefImpl mDefinitionObject;

  /**
   * This is the default constructor (do not remove).
   */
  public EmRuleGroupEventCondsEOImpl() {
   
  }


  /**
   * Retrieves the static entity definition object for this entity.
   *
   * @return DefinitionObject for EmRuleGroupEventCondsEO
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    // Definition is looked up once by full name and then reused; synchronized so concurrent first
    // calls share one lookup.
    if (mDefinitionObject == null) {
      mDefinitionObject =
          (RulesFwkEntityDefImpl)RulesFwkEntityDefImpl.findDefObject("oracle.sysman.core.event.rules.uimodel.entity.EmRuleGroupEventCondsEO");
    }
    return mDefinitionObject;
  }

  /**
   * Gets the attribute value for the Number using the alias name CondActionId.
   *
   * @return the value of the attribute
   */

  public Number getCondActionId() {
    return (Number)getAttributeInternal(CONDACTIONID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the Number using the alias name
   * CondActionId.
   *
   * @param value value to set the attribute to
   */

  public void setCondActionId(Number value) {
    setAttributeInternal(CONDACTIONID, value);
  }

  /**
   * Gets the attribute value for the String using the alias name AttrName.
   *
   * @return the value of the attribute
   */

  public String getAttrName() {
    return (String)getAttributeInternal(ATTRNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the String using the alias name AttrName.
   *
   * @param value value to set the attribute to
   */

  public void setAttrName(String value) {
    setAttributeInternal(ATTRNAME, value);
  }

  /**
   * Gets the attribute value for the String using the alias name Datatype.
   *
   * @return the value of the attribute
   */

  public String getDatatype() {
    return (String)getAttributeInternal(DATATYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the String using the alias name Datatype.
   *
   * @param value value to set the attribute to
   */

  public void setDatatype(String value) {
    setAttributeInternal(DATATYPE, value);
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
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   *
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 4 dispatch to the typed getters; others go to the framework default.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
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
      // Return after the typed setter so the superclass does not set the value again.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Gets the associated <code>EmRuleCondActionsEO</code> object.
   *
   * @return the associated <code>EmRuleCondActionsEO</code> object.
   */

  public EmRuleCondActionsEOImpl getEmRuleCondActions() {
    return (EmRuleCondActionsEOImpl)getAttributeInternal(EMRULECONDACTIONS);
  }

  /**
   * Sets <code>value</code> as the associated <code>EmRuleCondActionsEO</code> object.
   *
   * @param value value to set the <code>EmRuleCondActionsEO</code>
   */

  public void setEmRuleCondActions(EmRuleCondActionsEOImpl value) {
    setAttributeInternal(EMRULECONDACTIONS, value);
  }

  
  /**
   * @param condActionId key constituent

   * @param attrName key constituent


   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(Number condActionId, String attrName) {
    // Key order must match the key attributes: action id first, then attribute name, so one action
    // holds at most one condition per attribute name.
    return new Key(new Object[] { condActionId, attrName });
  }


}
