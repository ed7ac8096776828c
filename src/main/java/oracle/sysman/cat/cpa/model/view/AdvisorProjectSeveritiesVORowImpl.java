package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the advisor project severities view; Severity is derived from Status on each read,
 * not taken from the stored attribute.
 */
public class AdvisorProjectSeveritiesVORowImpl extends EMViewRowImpl {
  
  /**This is the default constructor (do not remove)
   */
  public AdvisorProjectSeveritiesVORowImpl() {
  }

  /**Gets the attribute value for the calculated attribute Status
   */
  public oracle.jbo.domain.Number getStatus() {
    return (oracle.jbo.domain.Number)getAttributeInternal(STATUS);
  }

  /**Sets <code>value</code> as attribute value for Status
   */
  public void setStatus(oracle.jbo.domain.Number value) {
    setAttributeInternal(STATUS, value);
  }
  
  /**Gets the attribute value for the calculated attribute ProjectId
   */
  public oracle.jbo.domain.Number getProjectId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(PROJECTID);
  }

  /**Sets <code>value</code> as attribute value for ProjectId
   */
  public void setProjectId(oracle.jbo.domain.Number value) {
    setAttributeInternal(PROJECTID, value);
  }
  
  /**Gets the attribute value for the calculated attribute Severity
   */
  public String getSeverity() {
    String sevCode = null;
    // map the numeric status to its severity message key
    switch(this.getStatus().intValue()){
    case 15:
        sevCode="EVAL_SEV_CLEAR";
        break;
    case 18:
        sevCode="EVAL_SEV_INFORMATIONAL";
        break;
    case 20:
        sevCode="EVAL_SEV_WARNING";
        break;
    case 25:
        sevCode="EVAL_SEV_CRITICAL";
        break;
    }
    // A Status other than 15, 18, 20 or 25 leaves sevCode null, and that null is what gets passed
    // to the message lookup.
    String severity = ConsoleAMImpl.getCatCpaUiModelMsg(sevCode);
    return  severity;
  }

  /**Sets <code>value</code> as attribute value for Severity
   */
  public void setSeverity(String value) {
    // The getter never reads this stored value, so a value set here does not change what
    // getSeverity returns.
    setAttributeInternal(SEVERITY, value);
  }
  
    /**getAttrInvokeAcessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
      // Indexes from firstIndex up to count, exclusive, belong to this class's enum; here that is
      // 0 to 3, so an index of 3 or more goes to the superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        // The enum ordinal order must match the attribute index order, because the index minus
        // firstIndex selects the constant.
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
       * Constant order defines the attribute indexes: Status is 0, ProjectId 1, Severity 2.
       * Reordering the constants shifts STATUS, PROJECTID and SEVERITY.
       */
      Status {
        public Object get(AdvisorProjectSeveritiesVORowImpl obj) { return obj.getStatus(); }
        public void put(AdvisorProjectSeveritiesVORowImpl obj, Object value) { obj.setStatus((oracle.jbo.domain.Number)value); }
      }
      ,
      ProjectId {
        public Object get(AdvisorProjectSeveritiesVORowImpl obj) { return obj.getProjectId(); }
        public void put(AdvisorProjectSeveritiesVORowImpl obj, Object value) { obj.setProjectId((oracle.jbo.domain.Number)value); }
      }
      ,
      Severity {
        public Object get(AdvisorProjectSeveritiesVORowImpl obj) { return obj.getSeverity(); }
        public void put(AdvisorProjectSeveritiesVORowImpl obj, Object value) { obj.setSeverity((String)value); }
      }
      ;
    
      /**
       * Cached by staticValues so that values() does not copy the array on every call; the null
       * check is not synchronized, but each racing thread stores an equal array.
       */
      private static AttributesEnum[] vals = null;;
      private static final int firstIndex = 0;
    
      public abstract Object get(AdvisorProjectSeveritiesVORowImpl object);
      public abstract void put(AdvisorProjectSeveritiesVORowImpl object, Object value);
     
      public int index() {
        return AttributesEnum.firstIndex() + ordinal();
      }
    
      public static final int firstIndex() {
        return firstIndex;
      }
    
      public static int count() {
        // With firstIndex 0 and three constants this returns 3, one past the last valid index.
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
     * These constants rely on the enum being initialized and take their values from enum ordinals,
     * so they follow any change to the constant order.
     */
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int PROJECTID = AttributesEnum.ProjectId.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
}
