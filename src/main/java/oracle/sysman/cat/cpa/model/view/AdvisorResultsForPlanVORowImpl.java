package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for advisor results by plan. RuleName, Finding and RuleDescription are computed from
 * other attributes through message lookups each time they are read.
 */
public class AdvisorResultsForPlanVORowImpl extends EMViewRowImpl {
  
  /**This is the default constructor (do not remove)
   */
  public AdvisorResultsForPlanVORowImpl() {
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
    // RuleNameNlsid is used as a message key; when it is null, a null key is passed to the lookup.
    String ruleName = ConsoleAMImpl.getCatCpaUiModelMsg((String)getAttributeInternal(RULENAMENLSID));
    return  ruleName;
  }

  /**Sets <code>value</code> as attribute value for RuleName
   */
  public void setRuleName(String value) {
    // getRuleName never reads this stored value, so setting it has no effect on the displayed
    // name.
    setAttributeInternal(RULENAME, value);
  }
  
  /**Gets the attribute value for Finding
   */
  public String getFinding() {
    // StringValue holds a message key, and Value decides how that key is used.
    String strValue = getStringValue();
    oracle.jbo.domain.Number value = getValue();
    String finding = null;
    // A negative Value means the finding is plain text: the key is looked up with no arguments. A
    // null Value throws NullPointerException here.
    if(value.intValue()<0){//non-numerical finding
      finding = ConsoleAMImpl.getCatCpaUiModelMsg(strValue);
    }else{//numerical finding
      // Zero or positive: the message behind StringValue is formatted with Value as its only
      // argument; for example, Value 5 fills the first placeholder with 5.
      Object[] rep = { value } ;
      finding = ConsoleAMImpl.getCatCpaUiModelFormattedMsg(strValue,rep);
    }
    return  finding;
  }

  /**Sets <code>value</code> as attribute value for Finding
   */
  public void setFinding(String value) {
    // getFinding recomputes its result and never reads this stored value.
    setAttributeInternal(FINDING, value);
  }
  
  
  /**Gets the attribute value for RuleDescription
   */
  public String getRuleDescription() {
    // The description key is the name key with "_DESC" appended; for example, "RULE_X" becomes
    // "RULE_X_DESC". A null RuleNameNlsid gives "null_DESC".
    String desc = ConsoleAMImpl.getCatCpaUiModelMsg(this.getRuleNameNlsid()+"_DESC");
    return  desc;
  }

  /**Sets <code>value</code> as attribute value for RuleDescription
   */
  public void setRuleDescription(String value) {
    // getRuleDescription derives its value and never reads this stored value.
    setAttributeInternal(RULEDESCRIPTION, value);
  }
  
    /**getAttrInvokeAcessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
      // Indexes 0 through 11 map to the twelve enum constants; any other index is handled by the
      // superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        // The array position is the index minus firstIndex, so the constant order has to follow
        // the view's attribute order.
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
       * Constant order fixes the indexes: EvaluationDate is 0 and so on up to RuleDescription at
       * 11. The three derived attributes come last.
       */
      EvaluationDate {
        public Object get(AdvisorResultsForPlanVORowImpl obj) { return obj.getEvaluationDate(); }
        public void put(AdvisorResultsForPlanVORowImpl obj, Object value) { obj.setEvaluationDate((Date)value); }
      }
      ,
      RuleId {
        public Object get(AdvisorResultsForPlanVORowImpl obj) { return obj.getRuleId(); }
        public void put(AdvisorResultsForPlanVORowImpl obj, Object value) { obj.setRuleId((oracle.jbo.domain.Number)value); }
      }
      ,
      RuleNameNlsid {
        public Object get(AdvisorResultsForPlanVORowImpl obj) { return obj.getRuleNameNlsid(); }
        public void put(AdvisorResultsForPlanVORowImpl obj, Object value) { obj.setRuleNameNlsid((String)value); }
      }
      ,
      Status {
        public Object get(AdvisorResultsForPlanVORowImpl obj) { return obj.getStatus(); }
        // Status is cast to Integer here, not to oracle.jbo.domain.Number, so a stored value of
        // any other type fails with ClassCastException.
        public void put(AdvisorResultsForPlanVORowImpl obj, Object value) { obj.setStatus((Integer)value); }
      }
      ,
      StringValue {
        public Object get(AdvisorResultsForPlanVORowImpl obj) { return obj.getStringValue(); }
        public void put(AdvisorResultsForPlanVORowImpl obj, Object value) { obj.setStringValue((String)value); }
      }
      ,
      TargetGuid {
        public Object get(AdvisorResultsForPlanVORowImpl obj) { return obj.getTargetGuid(); }
        public void put(AdvisorResultsForPlanVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
      }
      ,
      TargetName {
        public Object get(AdvisorResultsForPlanVORowImpl obj) { return obj.getTargetName(); }
        public void put(AdvisorResultsForPlanVORowImpl obj, Object value) { obj.setTargetName((String)value); }
      }
      ,
      TargetType {
        public Object get(AdvisorResultsForPlanVORowImpl obj) { return obj.getTargetType(); }
        public void put(AdvisorResultsForPlanVORowImpl obj, Object value) { obj.setTargetType((String)value); }
      }
      ,
      Value {
        public Object get(AdvisorResultsForPlanVORowImpl obj) { return obj.getValue(); }
        public void put(AdvisorResultsForPlanVORowImpl obj, Object value) { obj.setValue((oracle.jbo.domain.Number)value); }
      }
      ,
      RuleName {
        public Object get(AdvisorResultsForPlanVORowImpl obj) { return obj.getRuleName(); }
        public void put(AdvisorResultsForPlanVORowImpl obj, Object value) { obj.setRuleName((String)value); }
      }
      ,
      Finding {
        public Object get(AdvisorResultsForPlanVORowImpl obj) { return obj.getFinding(); }
        public void put(AdvisorResultsForPlanVORowImpl obj, Object value) { obj.setFinding((String)value); }
      }
      ,
      RuleDescription {
        public Object get(AdvisorResultsForPlanVORowImpl obj) { return obj.getRuleDescription(); }
        public void put(AdvisorResultsForPlanVORowImpl obj, Object value) { obj.setRuleDescription((String)value); }
      }
      ;
    
      /**
       * Lazy cache for values(); if two threads race, each may store its own equal copy of the
       * array.
       */
      private static AttributesEnum[] vals = null;;
      private static final int firstIndex = 0;
    
      public abstract Object get(AdvisorResultsForPlanVORowImpl object);
      public abstract void put(AdvisorResultsForPlanVORowImpl object, Object value);
     
      public int index() {
        return AttributesEnum.firstIndex() + ordinal();
      }
    
      public static final int firstIndex() {
        return firstIndex;
      }
    
      public static int count() {
        // Twelve constants with firstIndex 0 give 12, the exclusive upper bound used in the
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
     * Computed from ordinals during class initialization, so these constants always match the enum
     * order.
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
