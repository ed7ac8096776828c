package oracle.sysman.e2e.ad4j.model.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A criteria node is either a single field leaf (fieldName, operator, valueList set) or a
 * conjunction node (conjunction, subCriteriaList set), never both; the constructor chosen fixes
 * which collections exist, so leaf-only methods on a conjunction node fail on a null list and the
 * reverse.
 */
public class Criteria implements Serializable, Cloneable{

  /**
   * Field name in case of single field criteria
   */
  private final String fieldName;

  /**
   * Operator in case of single field criteria; null in case of conjunction criteria
   */
  private Operator operator;

  /**
   * Ordered list of value(s) of field in case of single field criteria
   */
  private final List<String> valueList;

  /**
   * Conjunction in case of conjunction criteria
   */
  private Conjunction conjunction;

  /**
   * Ordered list of criteria in case of conjunction criteria
   */
  private final List<Criteria> subCriteriaList;

  /**
   * Flag to mark if this criteria is active or inactive. By default
   * criteria is active. Inactive criteria count as no active criteria
   * and ignore setValue, while keeping the criteria state as is.
   */
  private boolean active = true;

  /**
   * Create Criteria with null criteria field
   * @param conjunction : not null
   */
  public Criteria(Conjunction conjunction){
    this.conjunction = conjunction;
    this.subCriteriaList = new ArrayList<Criteria>(3);
    this.fieldName = null;
    this.operator = null;
    this.valueList = null;
  }

  /**
   * Create Criteria with field on which operator can be applied
   * @param fieldName field name; null not allowed
   * @param operator operator; not null
   */
  public Criteria(String fieldName,Operator operator){
    this.fieldName = fieldName;
    this.operator = operator;
    this.valueList = new ArrayList<String>();
    this.conjunction = null;
    this.subCriteriaList = null; 
  }

  /**
   * Create Criteria with initial criteria field, operator and value
   * @param fieldName field name; null not allowed
   * @param operator operator; not null
   * @param fieldValue field value; ignored if operator doesn't support values
   */
  public Criteria(String fieldName,Operator operator,String fieldValue) {
    // Values given to an operator without value support are dropped, so the leaf starts with an
    // empty value list.
    this(fieldName,operator);
    if(operator.getValueSupportedFlag())
      valueList.add(fieldValue);
  }

  /**
   * Create Criteria with initial criteria field, operator and values
   * @param fieldName field name; null not allowed
   * @param operator operator; not null
   * @param fieldValues field value list; not null if multiple values are not supported
   */
  public Criteria(String fieldName,Operator operator,List<String> fieldValues){
    this(fieldName,operator);
    // More than one value for a single-valued operator is dropped as a whole rather than
    // truncated; a null list only gets past this check when the operator supports values and not
    // multiples, and addAll then throws on null.
    if(operator.getValueSupportedFlag() && 
        (operator.getMultipleValuesSupportedFlag() || 
            (fieldValues == null || fieldValues.size() <= 1))){
      valueList.addAll(fieldValues);
    }
  }

  /**
   * Create Criteria with initial criteria field, operator implied, and a value
   * @param fieldName field name; null not allowed
   * @param fieldValue field value; can not be null
   */
  public Criteria(String fieldName,String fieldValue){
    // EQUALS is the fallback; when the field's metadata allows LIKE, LIKE is used instead, so the
    // same call can give different operators per field.
    this(fieldName,Operator.EQUALS);
    try{
      // valueOf throws for names that are not FieldMetadata constants, which the catch below
      // absorbs.
      if(FieldMetadata.valueOf(fieldName)
          .getSupportedOperators().contains(Operator.LIKE)){
        this.operator = Operator.LIKE;
      }
    }catch(Exception e){
      /*
       * fieldName not present in FieldMetadata; the operator stays EQUALS.
       */
    }
    // Added whatever the operator, unlike the three-argument constructor, so a null value is
    // stored as is here.
    valueList.add(fieldValue);
  }

  /**
   * Add value to a single field criteria
   * @param value : not null
   */
  public Criteria addValue(String value){
    if(value == null){
      throw new IllegalArgumentException("Cannot set null value in criteria.");
    }
    // For single-valued operators the new value replaces the old one rather than adding to it, so
    // the list never holds more than one value.
    if(!operator.getMultipleValuesSupportedFlag()){
      valueList.clear();
    }
    // The list was already cleared above, so for an operator that is neither multi-valued nor
    // value-supporting this call leaves the list empty.
    if(operator.getValueSupportedFlag())
      valueList.add(value);
    return this;
  }

  /**
   * Only valid on conjunction criteria; on a leaf subCriteriaList is null.
   */
  public Criteria addCriteria(Criteria criteria){
    if(criteria == null){
      throw new IllegalArgumentException("argument : null");
    }
    subCriteriaList.add(criteria);
    return this;
  }

  /**
   * Dispatches by node kind: leaves take the value's toString, conjunctions take only Criteria
   * instances.
   */
  public Criteria add(Object valueOrCriteria){
    if(conjunction != null && !(valueOrCriteria instanceof Criteria))
      throw new IllegalArgumentException("value");
    if(valueOrCriteria == null)
      throw new IllegalArgumentException("argument value: null");
    // A leaf given a Criteria stores its toString as a value instead of rejecting it.
    if(fieldName != null) addValue(valueOrCriteria.toString());
    if(conjunction != null) addCriteria((Criteria)valueOrCriteria);
    return this;
  }

  public String getFieldName() {
    return fieldName;
  }

  public Operator getOperator() {
    return operator;
  }

  public List<String> getValueList() {
    return valueList;
  }

  /**
   * Returns null for multi-valued or valueless operators even when values are present; read
   * getValueList for those.
   */
  public String getValue() {
    if(operator != null && operator.getValueSupportedFlag() && !operator.getMultipleValuesSupportedFlag()){
      return valueList.isEmpty()?null:valueList.get(0);
    }
    return null;
  }

  /**
   * Replaces the single value; ignored silently for null values, inactive
   * criteria and operators without single value support.
   */
  public void setValue(String value) {
    if(null == value) return;
    if(isInactive()) return;
    if(operator != null && operator.getValueSupportedFlag() && !operator.getMultipleValuesSupportedFlag()){
      // addValue would clear the list as well for this operator kind; clearing here keeps the
      // replace explicit.
      valueList.clear();
      addValue(value);
    }
  }

  public Conjunction getConjunction() {
    return conjunction;
  }

  public boolean isConjunctionCriteria(){
    return conjunction != null;
  }

  public List<Criteria> getSubCriteriaList() {
    return subCriteriaList;
  }

  public void setConjunction(Conjunction conjunction) {
    this.conjunction = conjunction;
  }

  public void setOperator(Operator operator) {
    this.operator = operator;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isActive() {
    return active;
  }

  /**
   * Mirror of setActive; both write the same flag.
   */
  public void setInactive(boolean inactive) {
    this.active = !inactive;
  }

  public boolean isInactive() {
    return !active;
  }

  /**
   * Override equals method to check for criteria with same field name,
   * operator and field value.  
   */
  public boolean equals(Object obj){
    if(obj instanceof Criteria){
      Criteria otherCrit = (Criteria)obj;
      // Sub-criteria are compared in order, so (A OR B) and (B OR A) fail this structural check
      // even though they mean the same.
      if(this.isConjunctionCriteria()){
        if(!otherCrit.isConjunctionCriteria()
            || !this.getConjunction().equals(otherCrit.getConjunction())
            || this.getSubCriteriaList().size() != otherCrit.getSubCriteriaList().size()){
          return false;
        }
        int idx = 0;
        for(Criteria subCriteria : this.getSubCriteriaList()){
          if(!subCriteria.equals(otherCrit.getSubCriteriaList().get(idx))){
            return false;
          }
          idx++;
        }
      }
      else {
        if(otherCrit.isConjunctionCriteria()) {
          return false;
        } else {
          // Assumes a leaf has a non-null field name and operator; a null in otherCrit throws
          // here.
          if(!otherCrit.getFieldName().equals(this.getFieldName())
            || !otherCrit.getOperator().equals(this.getOperator())){
            return false;
          }
        }
      }
      // Structural equality is necessary but not sufficient; values are compared afterwards.
      boolean thisIsEmpty = this.isEmpty();
      boolean otherIsEmpty = otherCrit.isEmpty();
      if(thisIsEmpty || otherIsEmpty){
        /*
         * If one is empty, other is non-empty, they are not equal;
         * if both are empty then they are equal.
         */
        return thisIsEmpty && otherIsEmpty;
      }
      // Values are compared through the SQL text both criteria convert to, with the same converter
      // settings as hashCode so equal objects hash alike.
      SQLCriteriaConverter conv = new SQLCriteriaConverter(
          // For conversion of this and otherCrit
          (short) 8,
          // FieldToColumn map type
          (short) 1);
      conv.setFieldToColumnNameMap(FieldMetadata.getFieldToColumnNameMap());
      String thisAsSql = conv.getAsSQLString(this);
      String otherAsSql = conv.getAsSQLString(otherCrit);
      
      return thisAsSql.equals(otherAsSql);
    } else {
      return false;
    }
  }

  /**
   * Override hashCode method to check for criteria with same field name,
   * operator and field value.  
   */
  public int hashCode(){
    // Matches equals, where all empty criteria count as equal, so they must share one hash.
    if(this.isEmpty()){
      return "".hashCode();
    }
    SQLCriteriaConverter conv = new SQLCriteriaConverter(
        // For conversion of this
        (short) 8,
        // FieldToColumn map type
        (short) 1);
    conv.setFieldToColumnNameMap(FieldMetadata.getFieldToColumnNameMap());
    String thisAsSql = conv.getAsSQLString(this);
    return thisAsSql.hashCode();
  }
  /**
   * A conjunction is empty when every sub-criteria is empty, including when there are none; a leaf
   * is empty when it has no values.
   */
  public boolean isEmpty(){
    if(this.getConjunction() == null){
      return this.getValueList().isEmpty();
    } else {
      for(Criteria subCriteria : this.getSubCriteriaList()){
        if(!subCriteria.isEmpty()){
          return false;
        }
      }
      return true;
    }
  }
  
  public String getValueCsv(){
    List<String> fieldValues = getSingleFieldValuesInSubCriteria();
    if(fieldValues == null || fieldValues.isEmpty()){
      return "";
    } else {
      // List.toString gives "[a, b]"; stripping the brackets leaves "a, b".
      String csv = fieldValues.toString();
      return csv.substring(1, csv.length()-1);
    }
  }
  
  public String getAsSQLString(){
    SQLCriteriaConverter conv = new SQLCriteriaConverter();
    conv.setFieldToColumnNameMap(FieldMetadata.getFieldToColumnNameMap());
    // The empty alias makes the converter emit column names without a table prefix.
    conv.setTableAlias("");
    return conv.getAsSQLString(this);
  }
  public String getAsDisplayString(){
    // Maps fields to UI bundle keys instead of column names, giving a display form rather than
    // runnable SQL.
    SQLCriteriaConverter conv = new SQLCriteriaConverter((short) 8);
    conv.setFieldToColumnNameMap(FieldMetadata.getFieldToUIBundleKeyMap());
    conv.setTableAlias("");
    return conv.getAsSQLString(this);
  }
  
  public String getFieldLabelUIBundleKey(){
    return FieldMetadata.getFieldToUIBundleKeyMap().get(fieldName);
  }
  
  public String getFirstFieldNameInConjunction(){
    if(isConjunctionCriteria() && !getSubCriteriaList().isEmpty()){
      Criteria firstCrit = getSubCriteriaList().get(0);
      return firstCrit.getFieldName();
    } else {
      return null;
    }
  }
  
  public Operator getFirstOperatorInConjunction() {
    if(isConjunctionCriteria() && !getSubCriteriaList().isEmpty()){
      Criteria firstCrit = getSubCriteriaList().get(0);
      return firstCrit.getOperator();
    } else {
      return null;
    }
  }
  
  /**
   * Assumes this is a conjunction; on a leaf the sub-criteria list is null. Direct leaf matches
   * and single-field conjunctions, matched by their first child's field, are both returned.
   */
  public Criteria getSubCriteriaWithField(String fieldName){
    for(Criteria subCriteria : getSubCriteriaList()){
      if(fieldName.equals(subCriteria.getFieldName())){
        return subCriteria;
      } else if(subCriteria.isConjunctionOnSingleField()){
        // Safe to index 0 because isConjunctionOnSingleField is false for an empty list.
        if(subCriteria.getSubCriteriaList().get(0).getFieldName().equals(fieldName)){
          return subCriteria;
        }
      }
    }
    return null;
  }
  
  public boolean isConjunctionOnSingleField(){
    if(getConjunction() == null || getSubCriteriaList().isEmpty()){
      return false;
    } else {
      String fieldName = null;
      for(Criteria subCriteria : getSubCriteriaList()){
        // Any nested conjunction disqualifies, so only flat lists of leaves on one field pass.
        if(subCriteria.getConjunction() != null){
          return false;
        }
        if(fieldName == null){
          fieldName = subCriteria.getFieldName();
        } else if(!subCriteria.getFieldName().equals(fieldName)){
          return false;
        }
      }
      return true;
    }
  }
  
  public Criteria and(String fieldName,Operator operator,String fieldValue){
    // An existing AND node is extended in place and returned; otherwise this node is wrapped in a
    // new AND whose first child is this.
    if(getConjunction() == Conjunction.AND){
      return this.addCriteria(new Criteria(fieldName,operator,fieldValue));
    } else {
      return new Criteria(Conjunction.AND)
        .addCriteria(this)
        .addCriteria(new Criteria(fieldName,operator,fieldValue));
    }
  }
  
  public Criteria and(String fieldName,Operator operator){
    if(getConjunction() == Conjunction.AND){
      return this.addCriteria(new Criteria(fieldName,operator));
    } else {
      return new Criteria(Conjunction.AND)
        .addCriteria(this)
        .addCriteria(new Criteria(fieldName,operator));
    }
  }
  
  public Criteria and(String fieldName,String fieldValue){
    if(getConjunction() == Conjunction.AND){
      return this.addCriteria(new Criteria(fieldName,fieldValue));
    } else {
      return new Criteria(Conjunction.AND)
        .addCriteria(this)
        .addCriteria(new Criteria(fieldName,fieldValue));
    }
  }
  
  public Criteria or(String fieldName,Operator operator){
    // Same in-place versus wrap rule as and(), for OR.
    if(getConjunction() == Conjunction.OR){
      return this.addCriteria(new Criteria(fieldName,operator));
    }
    else {
      return new Criteria(Conjunction.OR)
        .addCriteria(this)
        .addCriteria(new Criteria(fieldName,operator));
    }
  }

  /**
   * Get count of 'active' criteria. Null or empty values are not counted;
   * a single field criteria whose operator takes no value counts as one.
   * 
   * @return number of active criteria; 0 if this criteria is inactive
   */
  public int getActiveCriteriaCount() {
    
    // inactive criteria are not used for any filter processing
    if(!active)
      return 0;
    
    // A leaf counts each non-empty value, so EQUALS with values "a","" counts 1; conjunctions sum
    // their children, and inactive children add 0.
    int activeCriteriaCount = 0;
    if (this.getConjunction() == null) {
      /* an operator that takes no value is active without any value */ 
      if (operator != null && !operator.getValueSupportedFlag())
        return 1;
      
      for (String value : getValueList()) {
        if (value != null && !value.isEmpty())
          activeCriteriaCount++;
      }
    } else {
      for (Criteria subCriteria : this.getSubCriteriaList()) {
        activeCriteriaCount = activeCriteriaCount
            + subCriteria.getActiveCriteriaCount();
      }
    }
    return activeCriteriaCount;
  }
  
  public List<String> getSingleFieldValuesInSubCriteria(){
    if(this.getConjunction() == null){
      return this.getValueList();
    }
    else{
      List<String> fieldValues = new ArrayList<String>();
      for(Criteria subCriteria : this.getSubCriteriaList()){
        if(subCriteria.getValue() != null){
          fieldValues.add(subCriteria.getValue());
        }
      }
      return fieldValues;
    }
  }

  /**
   * Check if the criteria can be converted as simple IN criteria like 
   *   raw_tv_id in (25R53371292,15R41363192)
   * Condition is (assuming n>1)
   *   conjunction=OR
   *   subCrit1.fieldname=subCrit2.fieldname=subCrit3.fieldname=...=subCritn.fieldname
   *   subCrit1.operator=subCrit2.operator=...=subCritn.operator
   *     and this common operator is 'equality' 
   * @return boolean convertibleToIn
   */
  public boolean canConvertToINCriteria() {
    
    boolean convertibleToIn = false;
    // Every sub-criteria, the first included, must be an EQUALS leaf on the same field.
    if(getConjunction() == Conjunction.OR && !getSubCriteriaList().isEmpty()) {
      convertibleToIn = true;
      String firstFieldName = null;
      for(Criteria criteria : getSubCriteriaList()) {
        if(criteria.getConjunction() != null || criteria.getOperator() != Operator.EQUALS){
          return false;
        }
        if(firstFieldName == null){
          firstFieldName = criteria.getFieldName();
        } else if(!firstFieldName.equals(criteria.getFieldName())){
          return false;
        }
      }
    }
    return convertibleToIn;
  }
  
  /**
   * Check if the criteria can be converted as simple NOT IN criteria like 
   *   raw_tv_id not in (25R53371292,15R41363192)
   * Condition is (assuming n>1)
   *   conjunction=AND
   *   subCrit1.fieldname=subCrit2.fieldname=subCrit3.fieldname=...=subCritn.fieldname
   *   subCrit1.operator=subCrit2.operator=...=subCritn.operator
   *     and this common operator is 'inEquality' 
   * @return boolean convertibleToNotIn
   */
  public boolean canConvertToNOTINCriteria() {
    
    boolean convertibleToNotIn = false;
    // Same shape as the IN check, with AND and NOT_EQUALS.
    if(getConjunction() == Conjunction.AND 
        && !getSubCriteriaList().isEmpty()) {
      convertibleToNotIn = true;
      String firstFieldName = null;
      for(Criteria criteria : getSubCriteriaList()) {
        if(criteria.getConjunction() != null || criteria.getOperator() != Operator.NOT_EQUALS){
          return false;
        }
        if(firstFieldName == null){
          firstFieldName = criteria.getFieldName();
        } else if(!firstFieldName.equals(criteria.getFieldName())){
          return false;
        }
      }
    }
    return convertibleToNotIn;
  }
  
  public boolean canConvertToSimpleCriteria() {
    return canConvertToINCriteria() || canConvertToNOTINCriteria();
  }

  public void clearAllValues(){
    if(!this.isConjunctionCriteria()){
      // Conjunction structure and operators are kept; only leaf values are removed.
      if(!valueList.isEmpty()) valueList.clear();
    } else {
      for(Criteria subCrit : this.getSubCriteriaList()){
        subCrit.clearAllValues();
      }
    }
  }
  
  public boolean isBooleanFieldCriteria(){
    // valueOf throws IllegalArgumentException for field names that are not constants here.
    return fieldName != null && FieldMetadata.valueOf(fieldName).isBooleanField();
  }
  
  public boolean isNumberFieldCriteria(){
    return fieldName != null && 
        (FieldMetadata.valueOf(fieldName).isLongNumberField()
        || FieldMetadata.valueOf(fieldName).isSequenceGeneratedKeyField());
  }
  
}
