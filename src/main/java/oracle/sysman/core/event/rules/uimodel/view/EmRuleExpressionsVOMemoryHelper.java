package oracle.sysman.core.event.rules.uimodel.view;

import java.util.List;

/**
 * Holds a copy of one expression row's fields in plain members, so they can be kept and compared
 * apart from the view row they came from.
 */
public class EmRuleExpressionsVOMemoryHelper
{

  private boolean is_multi;

  private oracle.jbo.domain.Number expression_group_id;

  private oracle.jbo.domain.Number attr_id;

  private oracle.jbo.domain.Number operator_code;

  private oracle.jbo.domain.Number ui_group_id; 

  private oracle.jbo.domain.Number exclusion_group_id;

  private List values;

  private String attr_value;
  
  private oracle.jbo.domain.Number sel_obj_type;
  
  private oracle.jbo.domain.Number selection_object_id;
  
  private oracle.jbo.domain.Number expression_type;
  
  private oracle.jbo.domain.Number expression_id;
    
  public EmRuleExpressionsVOMemoryHelper()
  {
    super();
  }

  /**
   * Copies the fields of curExp. The five id and code fields are wrapped in new Number objects,
   * while attr value, sel obj type, selection object id and expression id are taken over as
   * returned by the row.
   */
  public EmRuleExpressionsVOMemoryHelper(EmRuleExpressionsVORowImpl curExp)
  {
    super();
    setExpressionGroupId(new oracle.jbo.domain.Number(curExp.
        getExpressionGroupId()));
    setAttrId(new oracle.jbo.domain.Number(curExp.getAttrId()));
    setOperatorCode(new oracle.jbo.domain.Number(curExp.getOperatorCode()));
    setUiGroupId(new oracle.jbo.domain.Number(curExp.getUiGroupId()));    
    setExclusionGroupId(new oracle.jbo.domain.Number(curExp.getExclusionGroupId()));
    // The values list always starts null here and has to be set afterwards through
    // setAttributeValuesList.
    setAttributeValuesList(null);
    setAttrValue(curExp.getAttrValue());
    setSelObjType(curExp.getSelObjType());
    setSelectionObjectId(curExp.getSelectionObjectId());
    setExpressionType(new oracle.jbo.domain.Number(curExp.getExpressionType()));
    setExpressionId(curExp.getExpressionId());
  }
  
  
  public boolean equals (Object o) {
    if(o instanceof EmRuleExpressionsVOMemoryHelper) {
      EmRuleExpressionsVOMemoryHelper p = (EmRuleExpressionsVOMemoryHelper)o;
      return getKey().equals(p.getKey());
    } else {
      return false;
    }
  }

  public int hashCode (){
    // Uses the same four-field string that generateKey builds. For example, attr 5, group 2,
    // operator 1 and exclusion 0 give "5_2_1_0", and a null field shows as "null".
    String str = attr_id +"_" +expression_group_id+"_"+operator_code+"_"+exclusion_group_id;
    return (str.hashCode());
  } 
  
  /**
   * Builds the key in the order attr, expression group, operator, exclusion, joined by "_". The ui
   * group id, the attr value and the values list are not part of it.
   */
  public static String generateKey(oracle.jbo.domain.Number attr_id, 
                                   oracle.jbo.domain.Number expression_group_id,
                                   oracle.jbo.domain.Number operator_code, 
                                   oracle.jbo.domain.Number exclusion_group_id) {
    String str = attr_id +"_" +expression_group_id+"_"+operator_code+"_"+exclusion_group_id;  
    return str;  
  }
  
  /**
   * Uses the same format as generateKey, so a key built from loose ids matches the key of a helper
   * holding those ids.
   */
  public String getKey() {
    String str =generateKey(attr_id, expression_group_id, operator_code, exclusion_group_id);   
    return (str);
  } 
  
  public boolean isMultiValue()
  {
    return is_multi;
  }

  /**
   * This is the setter for the multi-value flag, even though it shares its name with the getter.
   */
  public void isMultiValue(boolean mv)
  {
    is_multi = mv;
  }
    
  public void setAttributeValuesList(List vals)
  {
    values = vals;
  }
  
  public List getAttributeValuesList()
  {
    return values;
  }
  
  /**
   * Gets selection_object_id attribute value.
   * @return selection_object_id value
   */
  public oracle.jbo.domain.Number getSelectionObjectId() {
    return selection_object_id;
  }
    
  /**
    * Sets <code>value</value> as the attribute value for selection_object_id.
    * @param value value to set the selection_object_id
    */
  public void setSelectionObjectId(oracle.jbo.domain.Number value) {
    selection_object_id = value;
  }  

  /**
   * Gets expression_id attribute value.
   * @return expression_id value
   */
  public oracle.jbo.domain.Number getExpressionId() {
    return expression_id;
  }
    
  /**
    * Sets <code>value</value> as the attribute value for expression_id.
    * @param value value to set the expression_id
    */
  public void setExpressionId(oracle.jbo.domain.Number value) {
      expression_id = value;
  }
	
    /**
     * Gets expression_group_id attribute value.
     * @return expression_group_id value
     */
    public oracle.jbo.domain.Number getExpressionGroupId() {
        return expression_group_id;
    }
    
    /**
     * Sets <code>value</value> as the attribute value for expression_group_id.
     * @param value value to set the expression_group_id
     */
    public void setExpressionGroupId(oracle.jbo.domain.Number value) {
        expression_group_id = value;
    }
		
	
    /**
     * Gets attr_id attribute value.
     * @return attr_id value
     */
    public oracle.jbo.domain.Number getAttrId() {
        return attr_id;
    }
    
    /**
     * Sets <code>value</value> as the attribute value for attr_id.
     * @param value value to set the attr_id
     */
    public void setAttrId(oracle.jbo.domain.Number value) {
        attr_id = value;
    }
   
	
    /**
     * Gets operator_code attribute value.
     * @return operator_code value
     */
    public oracle.jbo.domain.Number getOperatorCode() {
        return operator_code;
    }
    
    /**
     * Sets <code>value</value> as the attribute value for operator_code.
     * @param value value to set the operator_code
     */
    public void setOperatorCode(oracle.jbo.domain.Number value) {
        operator_code = value;
    }
		
    /**
     * Gets attr_value attribute value.
     * @return attr_value value
     */
    public String getAttrValue() {
        return attr_value;
    }
		
    /**
     * Sets <code>value</value> as the attribute value for attr_value.
     * @param value value to set the attr_value
     */
    public void setAttrValue(String value) {
        attr_value = value;
    }   
    
    /**
     * Gets sel_obj_type attribute value.
     * @return sel_obj_type value
     */
    public oracle.jbo.domain.Number getSelObjType() {
        return sel_obj_type;
    }
    
    /**
    * Sets <code>value</value> as the attribute value for sel_obj_type.
    * @param value value to set the sel_obj_type
    */
    public void setSelObjType(oracle.jbo.domain.Number value) {
        sel_obj_type = value;
    }   
        
    /**
     * Gets expression_type attribute value.
     * @return expression_type value
     */
    public oracle.jbo.domain.Number getExpressionType() {
        return expression_type;
    }
    
    /**
     * Sets <code>value</value> as the attribute value for expression_type.
     * @param value value to set the expression_type
     */
    public void setExpressionType(oracle.jbo.domain.Number value) {
        expression_type = value;
    }    
    
    
    /**
     * Gets ui_group_id attribute value.
     * @return ui_group_id value
     */
    public oracle.jbo.domain.Number getUiGroupId() {
        return ui_group_id;
    }
    
    /**
     * Sets <code>value</value> as the attribute value for ui_group_id.
     * @param value value to set the ui_group_id
     */
    public void setUiGroupId(oracle.jbo.domain.Number value) {
        ui_group_id = value;
    }   
    
    /**
     * Gets exclusion_group_id attribute value.
     * @return exclusion_group_id value
     */
    public oracle.jbo.domain.Number getExclusionGroupId() {
        return exclusion_group_id;
    }
    
    /**
     * Sets <code>value</value> as the attribute value for exclusion_group_id.
     * @param value value to set the exclusion_group_id
     */
    public void setExclusionGroupId(oracle.jbo.domain.Number value) {
        exclusion_group_id = value;
    }   
    
    
    
    
}
