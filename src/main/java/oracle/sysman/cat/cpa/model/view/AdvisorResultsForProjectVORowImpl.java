package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for advisor results by project. It has the same attributes and derivations as the plan
 * results row: RuleName, Finding and RuleDescription are rebuilt from message lookups on every
 * read.
 */
public class AdvisorResultsForProjectVORowImpl extends EMViewRowImpl {
  
  /**This is the default constructor (do not remove)
   */
  public AdvisorResultsForProjectVORowImpl() {
  }

  /**Gets the attribute value for EvaluationDate using the alias name EvaluationDate
   */
  public Date getEvaluationDate() {
    return (Date)getAttributeInternal(EVALUATIONDATE);
  }

  /**Sets <code>value</code> as attribute value for EvaluationDate using the alias name EvaluationDate
   */
  public void setEvaluationDate(Date value) {
    setAttributeInternal(EVALUATIONDATE, value);
  }

  /**Gets the attribute value for RuleId using the alias name RuleId
   */
  public oracle.jbo.domain.Number getRuleId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(RULEID);
  }

  /**Sets <code>value</code> as attribute value for RuleId using the alias name RuleId
   */
  public void setRuleId(oracle.jbo.domain.Number value) {
    setAttributeInternal(RULEID, value);
  }

  /**Gets the attribute value for RuleNameNlsid using the alias name RuleNameNlsid
   */
  public String getRuleNameNlsid() {
    return (String)getAttributeInternal(RULENAMENLSID);
  }

  /**Sets <code>value</code> as attribute value for RuleNameNlsid using the alias name RuleNameNlsid
   */
  public void setRuleNameNlsid(String value) {
    setAttributeInternal(RULENAMENLSID, value);
  }

  /**Gets the attribute value for Status using the alias name Status
   */
  public Integer getStatus() {
    return (Integer)getAttributeInternal(STATUS);
  }

  /**Sets <code>value</code> as attribute value for Status using the alias name Status
   */
  public void setStatus(Integer value) {
    setAttributeInternal(STATUS, value);
  }

  /**Gets the attribute value for StringValue using the alias name StringValue
   */
  public String getStringValue() {
    return (String)getAttributeInternal(STRINGVALUE);
  }

  /**Sets <code>value</code> as attribute value for StringValue using the alias name StringValue
   */
  public void setStringValue(String value) {
    setAttributeInternal(STRINGVALUE, value);
  }

  /**Gets the attribute value for TargetGuid using the alias name TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for TargetName using the alias name TargetName
   */
  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**Sets <code>value</code> as attribute value for TargetName using the alias name TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**Gets the attribute value for TargetType using the alias name TargetType
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**Sets <code>value</code> as attribute value for TargetType using the alias name TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**Gets the attribute value for Value using the alias name Value
   */
  public oracle.jbo.domain.Number getValue() {
    return (oracle.jbo.domain.Number)getAttributeInternal(VALUE);
  }

  /**Sets <code>value</code> as attribute value for Value using the alias name Value
   */
  public void setValue(oracle.jbo.domain.Number value) {
    setAttributeInternal(VALUE, value);
  }
  
  /**Gets the attribute value for RuleName
   */
  public String getRuleName() {
    // RuleNameNlsid is passed straight to the message lookup as the key; a null value is not
    // checked first.
    String ruleName = ConsoleAMImpl.getCatCpaUiModelMsg((String)getAttributeInternal(RULENAMENLSID));
    return  ruleName;
  }

  /**Sets <code>value</code> as attribute value for RuleName
   */
  public void setRuleName(String value) {
    // This stored value is ignored by getRuleName, which always derives the name.
    setAttributeInternal(RULENAME, value);
  }
  
  /**Gets the attribute value for Finding
   */
  public String getFinding() {
    // StringValue is the message key for the finding; the sign of Value chooses between a plain
    // lookup and a formatted one.
    String strValue = getStringValue();
    oracle.jbo.domain.Number value = getValue();
    String finding = null;
    // A negative Value marks a non-numerical finding and gets a plain key lookup. A null Value
    // causes a NullPointerException before either branch runs.
    if(value.intValue()<0){//non-numerical finding
      finding = ConsoleAMImpl.getCatCpaUiModelMsg(strValue);
    }else{//numerical finding
      // A Value of zero or more is the single format argument; for example, Value 3 makes the
      // message render with 3 in its first placeholder.
      Object[] rep = { value } ;
      finding = ConsoleAMImpl.getCatCpaUiModelFormattedMsg(strValue,rep);
    }
    return  finding;
  }

  /**Sets <code>value</code> as attribute value for Finding
   */
  public void setFinding(String value) {
    // getFinding derives its result and does not read this stored value.
    setAttributeInternal(FINDING, value);
  }
  
  
  /**Gets the attribute value for RuleDescription
   */
  public String getRuleDescription() {
    // The key is formed by appending "_DESC" to RuleNameNlsid, so "RULE_X" becomes "RULE_X_DESC".
    // A null name gives the key "null_DESC".
    String desc = ConsoleAMImpl.getCatCpaUiModelMsg(this.getRuleNameNlsid()+"_DESC");
    return  desc;
  }

  /**Sets <code>value</code> as attribute value for RuleDescription
   */
  public void setRuleDescription(String value) {
    // getRuleDescription never reads this stored value.
    setAttributeInternal(RULEDESCRIPTION, value);
  }
  
    /**getAttrInvokeAcessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
      // Only indexes 0 through 11 go to this enum; any index outside that range falls through to
      // the superclass accessor.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        // The array slot is the index minus firstIndex, which works only while the enum order
        // matches the attribute definition order.
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
    }
    
    /**setAttrInvokeAcessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
    
    // Enum type that maps the attribute indexes
    public static enum AttributesEnum { 
      /**
       * The constants' ordinals are the attribute indexes, from EvaluationDate at 0 to
       * RuleDescription at 11. Inserting a constant shifts every later index.
       */
      EvaluationDate {
        public Object get(AdvisorResultsForProjectVORowImpl obj) { return obj.getEvaluationDate(); }
        public void put(AdvisorResultsForProjectVORowImpl obj, Object value) { obj.setEvaluationDate((Date)value); }
      }
      ,
      RuleId {
        public Object get(AdvisorResultsForProjectVORowImpl obj) { return obj.getRuleId(); }
        public void put(AdvisorResultsForProjectVORowImpl obj, Object value) { obj.setRuleId((oracle.jbo.domain.Number)value); }
      }
      ,
      RuleNameNlsid {
        public Object get(AdvisorResultsForProjectVORowImpl obj) { return obj.getRuleNameNlsid(); }
        public void put(AdvisorResultsForProjectVORowImpl obj, Object value) { obj.setRuleNameNlsid((String)value); }
      }
      ,
      Status {
        public Object get(AdvisorResultsForProjectVORowImpl obj) { return obj.getStatus(); }
        // Status is cast to Integer, so the put fails with ClassCastException if the stored value
        // is not an Integer.
        public void put(AdvisorResultsForProjectVORowImpl obj, Object value) { obj.setStatus((Integer)value); }
      }
      ,
      StringValue {
        public Object get(AdvisorResultsForProjectVORowImpl obj) { return obj.getStringValue(); }
        public void put(AdvisorResultsForProjectVORowImpl obj, Object value) { obj.setStringValue((String)value); }
      }
      ,
      TargetGuid {
        public Object get(AdvisorResultsForProjectVORowImpl obj) { return obj.getTargetGuid(); }
        public void put(AdvisorResultsForProjectVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
      }
      ,
      TargetName {
        public Object get(AdvisorResultsForProjectVORowImpl obj) { return obj.getTargetName(); }
        public void put(AdvisorResultsForProjectVORowImpl obj, Object value) { obj.setTargetName((String)value); }
      }
      ,
      TargetType {
        public Object get(AdvisorResultsForProjectVORowImpl obj) { return obj.getTargetType(); }
        public void put(AdvisorResultsForProjectVORowImpl obj, Object value) { obj.setTargetType((String)value); }
      }
      ,
      Value {
        public Object get(AdvisorResultsForProjectVORowImpl obj) { return obj.getValue(); }
        public void put(AdvisorResultsForProjectVORowImpl obj, Object value) { obj.setValue((oracle.jbo.domain.Number)value); }
      }
      ,
      RuleName {
        public Object get(AdvisorResultsForProjectVORowImpl obj) { return obj.getRuleName(); }
        public void put(AdvisorResultsForProjectVORowImpl obj, Object value) { obj.setRuleName((String)value); }
      }
      ,
      Finding {
        public Object get(AdvisorResultsForProjectVORowImpl obj) { return obj.getFinding(); }
        public void put(AdvisorResultsForProjectVORowImpl obj, Object value) { obj.setFinding((String)value); }
      }
      ,
      RuleDescription {
        public Object get(AdvisorResultsForProjectVORowImpl obj) { return obj.getRuleDescription(); }
        public void put(AdvisorResultsForProjectVORowImpl obj, Object value) { obj.setRuleDescription((String)value); }
      }
      ;
    
      /**
       * Filled on first use by staticValues to avoid the array copy that values() makes each time;
       * the unsynchronized check can only produce equal arrays.
       */
      private static AttributesEnum[] vals = null;;
      private static final int firstIndex = 0;
    
      public abstract Object get(AdvisorResultsForProjectVORowImpl object);
      public abstract void put(AdvisorResultsForProjectVORowImpl object, Object value);
     
      public int index() {
        return AttributesEnum.firstIndex() + ordinal();
      }
    
      public static final int firstIndex() {
        return firstIndex;
      }
    
      public static int count() {
        // Returns 12 for twelve constants starting at 0; this is the exclusive bound for the
        // accessor range checks.
        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }
    
      public static final AttributesEnum[] staticValues() {
        if (vals == null) {
          vals = AttributesEnum.values();
        }
        return vals;
      }
    }
    /**
     * These index constants come from enum ordinals during class initialization and stay in step
     * with the constant order.
     */
    public static final int EVALUATIONDATE = AttributesEnum.EvaluationDate.index();
    public static final int RULEID = AttributesEnum.RuleId.index();
    public static final int RULENAMENLSID = AttributesEnum.RuleNameNlsid.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int STRINGVALUE = AttributesEnum.StringValue.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int VALUE = AttributesEnum.Value.index();
    public static final int RULENAME = AttributesEnum.RuleName.index();
    public static final int FINDING = AttributesEnum.Finding.index();
    public static final int RULEDESCRIPTION = AttributesEnum.RuleDescription.index();
}
