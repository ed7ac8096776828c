/*
 * Holds one analytic type's identity, version, status, dates and visibility flag, together with a
 * list of name/value properties, and answers configuration questions by searching that list. The
 * scalar fields are plain get/set pairs. The query methods stream over analyticProperties,
 * matching either a property name (timeout, extract location, destinations, executables, flags) or
 * a property category (supported target types, extractor and callback groups). The two grouping
 * methods fold all properties that share a property type into one AnalyticTypeExtract or one
 * Callback. Results are recomputed on every call, so properties added later are seen at once.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.stream.Collectors;

import oracle.sysman.db.gefcore.pojo.bean.integ.AnalyticTypeExtract;
import oracle.sysman.db.gefcore.pojo.bean.integ.Callback;

public class GefAnalytics
{
  private String              analyticId             = null;
  private String              analyticTypeName       = null;
  private String              analyticTypeDesc       = null;
  private String              analyticTypeVersion    = null;
  private String              analyticTypeOldVersion = null;
  private int                 status                 = 0;
  private Date                creationDate           = null;
  private Date                lastUpdateDate         = null;
  /**
   * Only the exact lowercase string "yes" makes isVisibleAnalytic return true; null or any other
   * value counts as not visible.
   */
  private String              visible                = null;
  private String              timeout                = null;
  /**
   * Starts empty so that the query methods work on a default-constructed object. The constructor
   * and setAnalyticProperties replace it with the caller's list. If that list is null, every query
   * method throws NullPointerException when it streams.
   */
  private ArrayList<GefAnalyticProp> analyticProperties     = new ArrayList<GefAnalyticProp>();
  
  /**
   * <p>Description: Default Constructor...</p>
   * 
   */
  public GefAnalytics()
  {
  }
  
 /**
   * <p>Description: Constructor..</p>
   * 
   */
  public GefAnalytics (String analyticId, 
                          String analyticTypeName, 
                          String analyticTypeDesc, 
                          String analyticTypeVersion, 
                          String analyticTypeOldVersion, 
                          int status, 
                          Date creationDate, 
                          Date lastUpdateDate, 
                          String visible, 
                          ArrayList<GefAnalyticProp> analyticProperties)
  {
    super();
    this.analyticId = analyticId; 
    this.analyticTypeName = analyticTypeName; 
    this.analyticTypeDesc = analyticTypeDesc; 
    this.analyticTypeVersion = analyticTypeVersion; 
    this.analyticTypeOldVersion = analyticTypeOldVersion; 
    this.status = status; 
    this.creationDate = creationDate; 
    this.lastUpdateDate = lastUpdateDate; 
    this.visible = visible; 
    // Stores the given list reference itself. Later addAnalyticProperties calls therefore append
    // to the caller's list, and the caller's own changes are seen by the query methods. Timeout is
    // not a parameter and stays null.
    this.analyticProperties = analyticProperties; 
  }
  
 
    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    /**
     * <p>Description: Returns the value of the timeout_in_mins property, or null if it is not set</p>
     * @return timeOutInMin
     */
    public String getTimeout() {
        // Looks up the property named timeout_in_mins. A missing property or a null value both
        // yield null. If several properties share that name, findAny does not fix which one is
        // used.
        String timeoutInMin = null;    
       GefAnalyticProp jobTimeoutProp =
          analyticProperties.stream().filter(analyticPropertiesStream -> "timeout_in_mins".equals(analyticPropertiesStream.getPropertyName()))
          .findAny().orElse(null);  
      if(jobTimeoutProp != null && jobTimeoutProp.getPropertyValue() != null){
        timeoutInMin = jobTimeoutProp.getPropertyValue();
      }
      return timeoutInMin;
            
    }

    
    public void setAnalyticId (String analyticId)
    {
        this.analyticId = analyticId;
    }

    public String getAnalyticId ()
    {
        return analyticId;
    }
    
    public void setAnalyticTypeName (String analyticTypeName)
    {
        this.analyticTypeName = analyticTypeName;
    }

    public String getAnalyticTypeName ()
    {
        return analyticTypeName;
    }
    
    public void setAnalyticTypeDesc (String analyticTypeDesc)
    {
        this.analyticTypeDesc = analyticTypeDesc;
    }

    public String getAnalyticTypeDesc ()
    {
        return analyticTypeDesc;
    }
    
    public void setAnalyticTypeVersion (String analyticTypeVersion)
    {
        this.analyticTypeVersion = analyticTypeVersion;
    }

    public String getAnalyticTypeVersion ()
    {
        return analyticTypeVersion;
    }
    
    public void setAnalyticTypeOldVersion (String analyticTypeOldVersion)
    {
        this.analyticTypeOldVersion = analyticTypeOldVersion;
    }

    public String getAnalyticTypeOldVersion ()
    {
        return analyticTypeOldVersion;
    }
    
    /**
     * Unboxes the argument into the int field, so passing null throws NullPointerException.
     */
    public void setStatus (Integer status)
    {
        this.status = status;
    }

    /**
     * Boxes the int field, so the result is never null; it is 0 when the status was never set.
     */
    public Integer getStatus ()
    {
        return status;
    }
    
    public void setCreationDate (Date creationDate)
    {
        this.creationDate = creationDate;
    }

    public Date getCreationDate ()
    {
        return creationDate;
    }
    
    public void setLastUpdateDate (Date lastUpdateDate)
    {
        this.lastUpdateDate = lastUpdateDate;
    }

    public Date getLastUpdateDate ()
    {
        return lastUpdateDate;
    }
    
    public void setVisible (String visible)
    {
        this.visible = visible;
    }

    public String getVisible ()
    {
        return visible;
    }
    
    public void setAnalyticProperties (ArrayList<GefAnalyticProp> analyticProperties)
    {
        this.analyticProperties = analyticProperties;
    }

    /**
     * Returns the live list, not a copy, so changes made through it are seen by every query
     * method.
     */
    public ArrayList<GefAnalyticProp> getAnalyticProperties ()
    {
        return analyticProperties;
    }
    
    public void addAnalyticProperties (GefAnalyticProp analyticProp)
    {
        analyticProperties.add(analyticProp);
    }

    /**
     * <p>Description: Function that checks if a virtual source needs to be added or not</p>
     * @return boolean
     */
    public boolean addVirtualSource() {
      // True when any property is named other_extractor, whatever its category or value, even
      // null; only presence is tested.
      GefAnalyticProp otherExtractor =
             analyticProperties.stream().filter(analyticPropertiesStream -> "other_extractor".equals(analyticPropertiesStream.getPropertyName()))
             .findAny().orElse(null);
             if(otherExtractor != null){
                return true;
             }
        return false;
    }

    /**
     * <p>Description: Function that indicates if the analytic is visible or not</p>
     * @return boolean
     */
    public boolean isVisibleAnalytic() {
         return "yes".equals(getVisible());
    }

    /**
     * <p>Description: Function used to identify where extract has to run</p>
     * @return extRunsOnVal
     */
    public String extractRunsOn() {
        // Same lookup pattern as getTimeout, keyed on extract_runs_on. Returns null when the
        // property is missing or its value is null.
        String extRunsOnVal = null; 
      GefAnalyticProp  extRunsOnProp = analyticProperties.stream().filter(analyticPropertiesStream -> "extract_runs_on".equals(analyticPropertiesStream.getPropertyName()))
                  .findAny().orElse(null);
      if(extRunsOnProp != null && extRunsOnProp.getPropertyValue() != null){
        extRunsOnVal = extRunsOnProp.getPropertyValue();
      }
        return extRunsOnVal;
      
    }
    
    public boolean onDemandTransferEnabled(){
      // Defaults to "no", so a missing property counts as disabled.
      String onDmdTrans = "no";
      GefAnalyticProp onDmdTransProp = analyticProperties.stream().filter(analyticPropertiesStream -> "enable_ondemand_transfer".equals(analyticPropertiesStream.getPropertyName()))
        .findAny().orElse(null);
      // A present property with a null value sets onDmdTrans to null, which also fails the
      // case-sensitive "yes" test below. Only the exact value "yes" enables on-demand transfer.
      if(onDmdTransProp != null ){
         onDmdTrans = onDmdTransProp.getPropertyValue();
      }
      if("yes".equals(onDmdTrans)){
        return true;
      }
      return false;
      
    }

    /**
     * <p>Description: Function used to filter the properties of the supported_target_type category.</p> 
     * @return supportedTT
     */
    public ArrayList<GefAnalyticProp> getSupportedTargetTypes() {
          // Unlike the executable lookups, this filters on property category. Every property in
          // the supported_target_type category is returned whatever its name, as a new list in the
          // original order, empty when none match.
          ArrayList<GefAnalyticProp> supportedTT =  analyticProperties.stream().filter(analyticPropertiesStream -> "supported_target_type".equals(analyticPropertiesStream.getPropertyCategory()))
            .collect(Collectors.toCollection(ArrayList<GefAnalyticProp>::new));
          return supportedTT;
    }

    /**
     * <p>Description: Function used to return executable used for Extract</p> 
     * @return extractorExecutable
     */
    public ArrayList<GefAnalyticProp> getExtractorExecutables() {
        // Matches on property name in any category. This means extract_executable properties in
        // the analytic_type_extract group are returned here as well. Order follows
        // analyticProperties.
        ArrayList<GefAnalyticProp> extractorExecutable =  analyticProperties.stream().filter(analyticPropertiesStream -> "extract_executable".equals(analyticPropertiesStream.getPropertyName()))
          .collect(Collectors.toCollection(ArrayList<GefAnalyticProp>::new));
        return extractorExecutable;
    }

    /**
     * <p>Description: Function used to return executable used for Load</p> 
     * @return loadExecutable
     */
    public ArrayList<GefAnalyticProp> getLoadExecutables() {
        // Same pattern as getExtractorExecutables, keyed on load_executable; a fresh list is built
        // on each call.
        ArrayList<GefAnalyticProp> loadExecutable =  analyticProperties.stream().filter(analyticPropertiesStream -> "load_executable".equals(analyticPropertiesStream.getPropertyName()))
          .collect(Collectors.toCollection(ArrayList<GefAnalyticProp>::new));
        return loadExecutable;
    }

    /**
     * <p>Description: Function used to return executable used for Validation</p> 
     * @return loadExecutable
     */
    public ArrayList<GefAnalyticProp> getValidationExecutables() {
        // Same pattern, keyed on src_validation_executable.
        ArrayList<GefAnalyticProp> loadExecutable =  analyticProperties.stream().filter(analyticPropertiesStream -> "src_validation_executable".equals(analyticPropertiesStream.getPropertyName()))
          .collect(Collectors.toCollection(ArrayList<GefAnalyticProp>::new));
        return loadExecutable;
    }
    /**
     * Builds one AnalyticTypeExtract per property type found among the properties in the
     * analytic_type_extract category. extMap links each type to its extractor so that later
     * properties of that type fill in more of its fields. analyticTypeExtracts keeps the
     * extractors in the order they were first registered. Because types are HashMap keys, a null
     * type forms one group.
     */
    public ArrayList<AnalyticTypeExtract> getAnalyticTypeExtract(){
      ArrayList<AnalyticTypeExtract> analyticTypeExtracts = new ArrayList<AnalyticTypeExtract>();
      HashMap<String,AnalyticTypeExtract> extMap = new HashMap<String,AnalyticTypeExtract>();
      AnalyticTypeExtract currentExtractor = null;
      ArrayList<GefAnalyticProp> analyticsExtractProp =  analyticProperties.stream().filter(analyticPropertiesStream -> "analytic_type_extract".equals(analyticPropertiesStream.getPropertyCategory()))
        .collect(Collectors.toCollection(ArrayList<GefAnalyticProp>::new));
      for(GefAnalyticProp aep:analyticsExtractProp){
        // On the first property of a type, a new extractor gets at most one field from it, chosen
        // by the names extractor_name, extractor_jar, extract_script or extract_executable.
        if(!(extMap.containsKey(aep.getPropertyType()))){
          AnalyticTypeExtract extractor = new AnalyticTypeExtract();
          if(("extractor_name").equals(aep.getPropertyName())){
            extractor.setExtractor_name(aep.getPropertyValue());
          }else if(("extractor_jar").equals(aep.getPropertyName())){
              extractor.setExtractor_jar(aep.getPropertyValue());
          }else if(("extract_script").equals(aep.getPropertyName())){
            extractor.setExtract_script(aep.getPropertyValue());
          }else if(("extract_executable").equals(aep.getPropertyName())){
            extractor.setExtract_executable(aep.getPropertyValue());  
          }
          // The extractor is registered only if one of its four getters now reports a value. When
          // the first name is unrecognised or its value is null, the extractor is dropped and the
          // next property of that type starts a fresh one. Example, assuming a new extractor
          // reports no values: (A, extractor_name, X), (A, extract_script, S), (B, other, V), (B,
          // extractor_jar, J) give two extractors, A with X and S, and B with only J.
          if((extractor.getExtract_executable() != null) || (extractor.getExtract_script() != null) || (extractor.getExtractor_jar() != null) || (extractor.getExtractor_name() != null)) {
            analyticTypeExtracts.add(extractor);
            extMap.put(aep.getPropertyType(),extractor);
          }
        }else{
            // Later properties of a known type overwrite the matching field, so the last value for
            // a given name wins; unrecognised names are ignored.
            currentExtractor = extMap.get(aep.getPropertyType());
            if(("extractor_name").equals(aep.getPropertyName())){
              currentExtractor.setExtractor_name(aep.getPropertyValue());
            }else if(("extractor_jar").equals(aep.getPropertyName())){
              currentExtractor.setExtractor_jar(aep.getPropertyValue());
            }else if(("extract_script").equals(aep.getPropertyName())){
              currentExtractor.setExtract_script(aep.getPropertyValue());
            }else if(("extract_executable").equals(aep.getPropertyName())){
              currentExtractor.setExtract_executable(aep.getPropertyValue());  
            }
        }  
      }
      return analyticTypeExtracts;
    }
  /**
   * Returns a new list of all properties whose category equals propertyCategory, in original
   * order. propertyCategory.equals runs once per element, so a null argument throws
   * NullPointerException unless the list is empty.
   */
  public ArrayList<GefAnalyticProp> getSubsetOfProps(String propertyCategory) {
    ArrayList<GefAnalyticProp> subsetProps = 
      analyticProperties.stream().filter(analyticPropertiesStream -> propertyCategory.equals(analyticPropertiesStream.getPropertyCategory()))
        .collect(Collectors.toCollection(ArrayList<GefAnalyticProp>::new));
    return subsetProps;
  }

    /**
     * <p>Description: Function used to return destination to where transfer has to happen</p> 
     * @return transferDest
     */
    public String getTransferDestination() {
        // Value of the transfer_destination property, or null when it is missing or null-valued.
        // With duplicate properties, findAny decides which one is used.
        String transferDest = null; 
      GefAnalyticProp  transferDestProp = analyticProperties.stream().filter(analyticPropertiesStream -> "transfer_destination".equals(analyticPropertiesStream.getPropertyName()))
                  .findAny().orElse(null);
      if(transferDestProp != null && transferDestProp.getPropertyValue() != null){
        transferDest = transferDestProp.getPropertyValue();
      }
        return transferDest;  
    }

    /**
     * <p>Description: Function used to return destination to where load has to happen</p> 
     * @return loadDest
     */
    public String getLoadDestination() {
        // Same lookup, keyed on load_destination.
        String loadDest = null; 
      GefAnalyticProp  loadDestProp = analyticProperties.stream().filter(analyticPropertiesStream -> "load_destination".equals(analyticPropertiesStream.getPropertyName()))
                  .findAny().orElse(null);
      if(loadDestProp != null && loadDestProp.getPropertyValue() != null){
        loadDest = loadDestProp.getPropertyValue();
      }
        return loadDest;  
    }	
    
    /**
     * Groups the properties in the callback category by property type into Callback objects, and
     * uses the type itself as each callback's action.
     */
    public ArrayList<Callback> getAnalyticTypeCallback(){
      ArrayList<Callback> Callbacks = new ArrayList<Callback>();
      HashMap<String,Callback> callbackMap = new HashMap<String,Callback>();
      Callback currentCallback = null;
      ArrayList<GefAnalyticProp> analyticsCallbackProp =  analyticProperties.stream().filter(analyticPropertiesStream -> "callback".equals(analyticPropertiesStream.getPropertyCategory()))
        .collect(Collectors.toCollection(ArrayList<GefAnalyticProp>::new));
      for(GefAnalyticProp acp:analyticsCallbackProp){
        // Unlike getAnalyticTypeExtract, a Callback is registered on the first property of its
        // type even when the name matches none of callback_executable, callback_runs_on or
        // callback_status. Every distinct type therefore yields exactly one Callback, carrying at
        // least its action.
        if(!(callbackMap.containsKey(acp.getPropertyType()))){
          Callback callback = new Callback();
          callback.setAction(acp.getPropertyType());
          if(("callback_executable").equals(acp.getPropertyName())){
            callback.setCallback_executable(acp.getPropertyValue());
          }else if(("callback_runs_on").equals(acp.getPropertyName())){
              callback.setCallback_runs_on(acp.getPropertyValue());
          }else if(("callback_status").equals(acp.getPropertyName())){
            callback.setCallback_status(acp.getPropertyValue());
          }
            Callbacks.add(callback);
            callbackMap.put(acp.getPropertyType(),callback);
          }else{
            // Later properties of the same type set or overwrite the matching field on the
            // registered Callback, so the last value per name wins.
            currentCallback = callbackMap.get(acp.getPropertyType());
            if(("callback_executable").equals(acp.getPropertyName())){
              currentCallback.setCallback_executable(acp.getPropertyValue());
            }else if(("callback_runs_on").equals(acp.getPropertyName())){
              currentCallback.setCallback_runs_on(acp.getPropertyValue());
            }else if(("callback_status").equals(acp.getPropertyName())){
              currentCallback.setCallback_status(acp.getPropertyValue());
            }
        }
      }
      // Callbacks are returned in the order their types first appear, or as an empty list when
      // there are no callback properties.
      return Callbacks;
    }
}
