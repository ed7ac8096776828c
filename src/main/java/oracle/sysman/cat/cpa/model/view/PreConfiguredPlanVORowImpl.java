/*
 * Exposes a view row with fourteen String attributes, each reachable both through typed getters
 * and setters and through a numeric attribute index. The nested enum ties each index to one
 * getter/setter pair, and the same enum ordinals supply the index constants passed to
 * getAttributeInternal and setAttributeInternal. Indexed access from the framework enters through
 * getAttrInvokeAccessor and setAttrInvokeAccessor, which dispatch through the enum back into the
 * typed accessors. The NLS getters treat the stored text as a message key and return the text that
 * ConsoleAMImpl.getCatCpaUiModelMsg gives for it, so the value read back differs from the value
 * set.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class PreConfiguredPlanVORowImpl extends EMViewRowImpl 
{

  /**
   * Each constant binds one attribute to its typed getter and setter, and its declaration position
   * fixes the attribute index, so the constants must stay in this order.
   */
  public enum AttributesEnum
  {   
    PlanName {
      public Object get(PreConfiguredPlanVORowImpl obj)
      {
        return obj.getPlanName();
      }

      public void put(PreConfiguredPlanVORowImpl obj, Object value)
      {
        obj.setPlanName((String)value);
      }
    }
    
    ,
    Description {
      public Object get(PreConfiguredPlanVORowImpl obj)
      {
        return obj.getDescription();
      }

      public void put(PreConfiguredPlanVORowImpl obj, Object value)
      {
        obj.setDescription((String)value);
      }
    }
    
    ,
    Type {
      public Object get(PreConfiguredPlanVORowImpl obj)
      {
        return obj.getType();
      }

      public void put(PreConfiguredPlanVORowImpl obj, Object value)
      {
        obj.setType((String)value);
      }
    }
    
    ,
    ConstrainedResources {
      public Object get(PreConfiguredPlanVORowImpl obj)
      {
        return obj.getConstrainedResources();
      }

      public void put(PreConfiguredPlanVORowImpl obj, Object value)
      {
        obj.setConstrainedResources((String)value);
      }
    }
    
    ,
    ApplicableDays {
      public Object get(PreConfiguredPlanVORowImpl obj)
      {
        return obj.getApplicableDays();
      }

      public void put(PreConfiguredPlanVORowImpl obj, Object value)
      {
        obj.setApplicableDays((String)value);
      }
    }
    
    ,
    Aggregation {
      public Object get(PreConfiguredPlanVORowImpl obj)
      {
        return obj.getAggregation();
      }

      public void put(PreConfiguredPlanVORowImpl obj, Object value)
      {
        obj.setAggregation((String)value);
      }
    }
    
    ,
    Threshold {
      public Object get(PreConfiguredPlanVORowImpl obj)
      {
        return obj.getThreshold();
      }

      public void put(PreConfiguredPlanVORowImpl obj, Object value)
      {
        obj.setThreshold((String)value);
      }
    }
    
    ,
    TypeNLS {
      public Object get(PreConfiguredPlanVORowImpl obj)
      {
        return obj.getTypeNLS();
      }

      public void put(PreConfiguredPlanVORowImpl obj, Object value)
      {
        obj.setTypeNLS((String)value);
      }
    }
    
    ,
    ConstrainedResourcesNLS {
      public Object get(PreConfiguredPlanVORowImpl obj)
      {
        return obj.getConstrainedResourcesNLS();
      }

      public void put(PreConfiguredPlanVORowImpl obj, Object value)
      {
        obj.setConstrainedResourcesNLS((String)value);
      }
    }
    
    ,
    ApplicableDaysNLS {
      public Object get(PreConfiguredPlanVORowImpl obj)
      {
        return obj.getApplicableDaysNLS();
      }

      public void put(PreConfiguredPlanVORowImpl obj, Object value)
      {
        obj.setApplicableDaysNLS((String)value);
      }
    }
    
    ,
    AggregationNLS {
      public Object get(PreConfiguredPlanVORowImpl obj)
      {
        return obj.getAggregationNLS();
      }

      public void put(PreConfiguredPlanVORowImpl obj, Object value)
      {
        obj.setAggregationNLS((String)value);
      }
    }
    
    ,
    ThresholdNLS {
      public Object get(PreConfiguredPlanVORowImpl obj)
      {
        return obj.getThresholdNLS();
      }

      public void put(PreConfiguredPlanVORowImpl obj, Object value)
      {
        obj.setThresholdNLS((String)value);
      }
    }
    
    ,
    PlanNameNls {
        public Object get(PreConfiguredPlanVORowImpl obj)
        {
          return obj.getPlanNameNls();
        }

        public void put(PreConfiguredPlanVORowImpl obj, Object value)
        {
          obj.setPlanNameNls((String)value);
        }
      }
      
      ,
      DescriptionNls {
        public Object get(PreConfiguredPlanVORowImpl obj)
        {
          return obj.getDescriptionNls();
        }

        public void put(PreConfiguredPlanVORowImpl obj, Object value)
        {
          obj.setDescriptionNls((String)value);
        }
      }
      
      ;
    /**
     * Filled on the first staticValues call and reused afterwards, so indexed dispatch does not
     * build a fresh values() array each time.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Index of the first attribute. Because it is zero, every attribute index equals its
     * constant's ordinal.
     */
    private static int firstIndex = 0;

    /**
     * Each constant implements these two methods by calling the matching typed accessor on the row
     * passed in.
     */
    public abstract Object get(PreConfiguredPlanVORowImpl object);
    public abstract void put(PreConfiguredPlanVORowImpl object, Object value);

    /**
     * Adds the ordinal to firstIndex. For example Threshold is the seventh constant, ordinal 6, so
     * its index is 0 + 6 = 6.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    /**
     * Exclusive upper bound of the indexes handled here: 0 + 14 = 14, so the valid indexes are 0
     * to 13.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // Only the first call reaches values(); every later call returns the cached array.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
/**
 * Computed once when the class initializes. Adding, removing or reordering enum constants shifts
 * these numbers, and so changes which stored slot each accessor reads and writes.
 */
public static final int PLANNAME = AttributesEnum.PlanName.index();
public static final int DESCRIPTION = AttributesEnum.Description.index();
public static final int TYPE = AttributesEnum.Type.index();
public static final int CONSTRAINEDRESOURCES = AttributesEnum.ConstrainedResources.index();
public static final int APPLICABLEDAYS = AttributesEnum.ApplicableDays.index();
public static final int AGGREGATION = AttributesEnum.Aggregation.index();
public static final int THRESHOLD = AttributesEnum.Threshold.index();
public static final int TYPENLS = AttributesEnum.TypeNLS.index();
public static final int CONSTRAINEDRESOURCESNLS = AttributesEnum.ConstrainedResourcesNLS.index();
public static final int APPLICABLEDAYSNLS = AttributesEnum.ApplicableDaysNLS.index();
public static final int AGGREGATIONNLS = AttributesEnum.AggregationNLS.index();
public static final int THRESHOLDNLS = AttributesEnum.ThresholdNLS.index();
public static final int PLANNAMENLS = AttributesEnum.PlanNameNls.index();
public static final int DESCRIPTIONNLS = AttributesEnum.DescriptionNls.index();
/**This is the default constructor
   */
  public PreConfiguredPlanVORowImpl() {
  }
/**Gets Plan Name
   */
  public String getPlanName() {
     // The cast makes a non-String value stored at this index throw ClassCastException. A slot
     // that was never set returns null.
     return (String) getAttributeInternal(PLANNAME);
  } 
/**Sets Plan Name
   */
  public void setPlanName(String value) {
     setAttributeInternal(PLANNAME, value);
  } 
/**Gets Description
   */
  public String getDescription() {
     return (String) getAttributeInternal(DESCRIPTION);
  } 
/**Sets Description
   */
  public void setDescription(String value) {
     setAttributeInternal(DESCRIPTION, value);
  } 
/**Gets Deployment type of the plan
   */
  public String getType() {
     return (String) getAttributeInternal(TYPE);
  } 
/**Sets Deployment type of the plan
   */
  public void setType(String value) {
     setAttributeInternal(TYPE, value);
  } 
/**Gets Resources constrained by the plan
   */
  public String getConstrainedResources() {
     return (String) getAttributeInternal(CONSTRAINEDRESOURCES);
  } 
/**Sets Resources constrained by the plan
   */
  public void setConstrainedResources(String value) {
     setAttributeInternal(CONSTRAINEDRESOURCES, value);
  } 
/**Gets Days on which deployment plan is applicable
   */
  public String getApplicableDays() {
     return (String) getAttributeInternal(APPLICABLEDAYS);
  } 
/**Sets Days on which deployment plan is applicable
   */
  public void setApplicableDays(String value) {
     setAttributeInternal(APPLICABLEDAYS, value);
  } 
/**Gets Aggregation
   */
  public String getAggregation() {
     return (String) getAttributeInternal(AGGREGATION);
  } 
/**Sets Aggregation
   */
  public void setAggregation(String value) {
     setAttributeInternal(AGGREGATION, value);
  } 
/**Gets Threshold
   */
  public String getThreshold() {
     return (String) getAttributeInternal(THRESHOLD);
  } 
/**Sets Threshold
   */
  public void setThreshold(String value) {
     setAttributeInternal(THRESHOLD, value);
  } 
/**Gets Deployment type of the plan in Nls
 */
  public String getTypeNLS() {

      // Reads the stored key first. getAttrInvokeAccessor dispatches through TypeNLS to this
      // method, so indexed reads of this attribute also return the looked-up text, not the raw
      // key.
      String typeNls = (String)getAttributeInternal(TYPENLS);
      if (typeNls != null){
          return ConsoleAMImpl.getCatCpaUiModelMsg(typeNls);
      }
     // Reached only when the stored value is null, so the result is null.
     return (String) getAttributeInternal(TYPENLS);
  } 
/**Sets Deployment type of the plan
 */
  public void setTypeNLS(String value) {
     // Stores the key untranslated. getTypeNLS performs the lookup on each read.
     setAttributeInternal(TYPENLS, value);
  }
  
/**gets constrained resources in Nls
 */
  public String getConstrainedResourcesNLS() 
  {
      // Same lookup scheme as getTypeNLS: a non-null stored key is passed to getCatCpaUiModelMsg,
      // and a null one falls through.
      String constrainedResourcesNls = (String)getAttributeInternal(CONSTRAINEDRESOURCESNLS);
      if (constrainedResourcesNls != null){
          return ConsoleAMImpl.getCatCpaUiModelMsg(constrainedResourcesNls);
      }
      // Only reached when the stored value is null, so null is returned.
      return (String) getAttributeInternal(CONSTRAINEDRESOURCESNLS);
  }
  
  /**sets constrained resources
 */
  public void setConstrainedResourcesNLS(String value) 
  {
      setAttributeInternal(CONSTRAINEDRESOURCESNLS, value);
  } 

/**gets days on which deployment types is applicable in Nls
 */
  public String getApplicableDaysNLS() 
  {
      // A non-null stored value is used as the message key, and the looked-up text is returned in
      // its place.
      String applicableDaysNls = (String)getAttributeInternal(APPLICABLEDAYSNLS);
      if (applicableDaysNls != null){
          return ConsoleAMImpl.getCatCpaUiModelMsg(applicableDaysNls);
      }
      // Reached only for a null stored value, so null is returned.
      return (String) getAttributeInternal(APPLICABLEDAYSNLS);
  }
  
  /**sets days on which deployment types is applicable
 */
  public void setApplicableDaysNLS(String value) 
  {
      setAttributeInternal(APPLICABLEDAYSNLS, value);
  } 

/**gets Aggregation in Nls
 */
  public String getAggregationNLS() 
  {
      // Uses the stored aggregation key to fetch the message text whenever the key is non-null.
      String aggregationNls = (String)getAttributeInternal(AGGREGATIONNLS);
      if (aggregationNls != null){
          return ConsoleAMImpl.getCatCpaUiModelMsg(aggregationNls);
      }
      // Runs only when the stored value is null, so it returns null.
      return (String) getAttributeInternal(AGGREGATIONNLS);
  }
  
  /**sets Aggregation 
 */
  public void setAggregationNLS(String value) 
  {
      setAttributeInternal(AGGREGATIONNLS, value);
  } 

/**gets threshold in Nls
 */
  public String getThresholdNLS() 
  {
      // The stored threshold value serves as the message key when it is non-null.
      String thresholdNls = (String)getAttributeInternal(THRESHOLDNLS);
      if (thresholdNls != null){
          return ConsoleAMImpl.getCatCpaUiModelMsg(thresholdNls);
      }
      // Reached only when the stored value is null, so null is returned.
      return (String) getAttributeInternal(THRESHOLDNLS);
  }
  
  /**sets threshold
 */
  public void setThresholdNLS(String value) 
  {
      setAttributeInternal(THRESHOLDNLS, value);
  } 
  
  /**Gets plan name in nls format, using the plan name as message key
 */
    public String getPlanNameNls() {
        // Reads the PlanName slot, not PlanNameNls. The result is the message text keyed by the
        // plan name itself, for example plan name "P" uses key "P".
        String planNamenls = (String)getAttributeInternal(PLANNAME);
        if (planNamenls != null){
            return ConsoleAMImpl.getCatCpaUiModelMsg(planNamenls);
        }
       // Reached only when PlanName is null, so the result is null.
       return (String) getAttributeInternal(PLANNAME);
    } 
  /**Sets Plan Name Nls
     */
    public void setPlanNameNls(String value) {
       // Writes the PlanNameNls slot. getPlanNameNls does not read that slot, so what is set here
       // does not come back from the getter.
       setAttributeInternal(PLANNAMENLS, value);
    }
    
    /***Gets plan Description in nls format, using the plan name plus "_Desc" as message key
    */
       public String getDescriptionNls() {
           // The description key is also derived from PlanName, not from the Description or
           // DescriptionNls slots.
           String description = (String)getAttributeInternal(PLANNAME);
           if (description != null){
               // Appends the suffix to form the key. For example plan name "P" gives key "P_Desc".
               description = description + "_Desc";
               return ConsoleAMImpl.getCatCpaUiModelMsg(description);
           }
          // When PlanName is null the untranslated Description value is returned instead, which
          // may itself be null.
          return (String) getAttributeInternal(DESCRIPTION);
       } 
     /**Sets plan Description
        */
       public void setDescriptionNls(String value) {
          // Writes the DescriptionNls slot. getDescriptionNls never reads it.
          setAttributeInternal(DESCRIPTIONNLS, value);
       }
       
      /**getAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception 
  {
    // Indexes in [firstIndex, count), here 0 to 13, are served by the enum. For example index 6
    // picks Threshold and calls getThreshold. Index 14 or any negative index goes to the
    // superclass instead.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index back into the array position. With
      // firstIndex 0 the two are the same.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Covers indexes outside this row's enum range, which are left to EMViewRowImpl.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception 
  {
    // Uses the same range test as getAttrInvokeAccessor, so reads and writes agree on which
    // indexes this class owns.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Each put casts the value to String, so a non-String value throws ClassCastException here.
      // Writing to an NLS index stores the key through its setter.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from handling an index that has already been written.
      return;
    }
    // Indexes outside this row's range are left to the superclass setter.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
  
}
