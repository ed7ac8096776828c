package oracle.sysman.emdrep.jobs;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.job.model.RuntimeProperties;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Represents a set of name-value pairs provided by the job dispatcher that
 * the step needs to execute itself.
 */
public class RuntimePropertiesImpl implements RuntimeProperties
{
  private final Map<String, Object> m_runtimeProperties = new HashMap<String, Object>();
 
   
  public void setProperties(RuntimeProperties properties){
    if(null != properties){
      // Assumes the argument is a RuntimePropertiesImpl; any other implementation fails with
      // ClassCastException.
      RuntimePropertiesImpl impl = (RuntimePropertiesImpl) properties;
      setPropertiesMap(impl.getPropertiesMap());
    }
  }


  private void putProperty(String name, Object value){    
      m_runtimeProperties.put(name, value);
  }
  
  /**
   * Sets the value for the specified property.
   * @param name The property name.
   * @param value The property value.  Supported values are String, Integer, etc.
   */
  public void setProperty(String name, Object value)
  {
    // An empty name or an empty string value is silently ignored, so an existing value is never
    // cleared through this method.
    if (!LangUtil.isEmpty(name) && !LangUtil.isEmptyString(value))
    {
      putProperty(name, value);
    }
  }
  
  /**
   * A convenience method for removing a property.
   * @param name
   */
  public void removeProperty(String name) 
  {
    if (!LangUtil.isEmpty(name))
    {
      // Removal stores a null value instead of deleting the key, so the name still appears in
      // getPropertyNames.
      putProperty(name, null);
    }
  }

  /**
   * Fetches the value for the specified property.
   * @param name The property name.
   * @return The property value, or <tt>null</tt> if not set.
   */
  public Object getProperty(String name)
  {
    if (LangUtil.isEmpty(name))
      return null;
    return m_runtimeProperties.get(name);
  }

  /**
   * Returns the names of all defined runtime properties.
   * @return The names of the the runtime properties
   */
  public Set<String> getPropertyNames()
  {
    // Both views are read-only but live, so they change as this object changes.
    return Collections.unmodifiableSet(m_runtimeProperties.keySet());
  }

  /**
   * Removes all property names and values.
   */
  public void clearProperties()
  {
    m_runtimeProperties.clear();
  }

  /**
   * Sets a map of properties, overwriting any that are already defined.
   * @param properties
   */
  public void setPropertiesMap(Map<String, Object> properties)
  {
    if (!LangUtil.isEmpty(properties))
      m_runtimeProperties.putAll(properties);
  }  
  
  /**
   * Fetches the set of all defined properties.
   * @return a map containing all name-value pairs.
   */
  public Map<String, Object> getPropertiesMap()
  {
    return Collections.unmodifiableMap(m_runtimeProperties);
  }
  
  private Integer getIntegerProperty(final String name, final Integer defaultValue) throws NumberFormatException
  {
    final Object value = getProperty(name);
    // A null or empty value yields the default, so a removed property reads as unset.
    if (LangUtil.isEmptyString(value))
      return defaultValue;
    if (value instanceof Integer)
      return (Integer) value;
    if (value instanceof String)
      return Integer.decode((String) value);
    throw new NumberFormatException("Expected value " + value.toString()
                                    + " to be of type Integer or String, but was of type " + value.getClass().getName());
  }

  /** 
   * Will tell if there is any throttling configured for module or not
   */
   public boolean isThrottleConfigured(){
     try{
         // A badly formed limit is treated as no throttling rather than an error.
         return (0 < getMaxConcurrentExecutions());
     }
     catch(NumberFormatException ne){
       return false;  
     }  
   }

  /**
   * Get the maximum number of concurrent executions allowed to run at any given moment. Returns 0 if there
   * is no configured limit for the maximum. Throws if not configured properly.
   */
  public int getMaxConcurrentExecutions() throws NumberFormatException
  {
    return getIntegerProperty("max_concurrent_executions", 0);
  }

  /**
   * Sets the maximum number of concurrent executions allowed.
   * @param limit The limit. If &lt;= 0, there is no limit.
   */
    public void setMaxConcurrentExecutions(int limit)
    {
      // Negative limits are stored as 0, which removes the property.
      if (limit < 0)
        limit = 0;
      setMaxConcurrentExecutions(String.valueOf(limit));
    }

    /**
     * Sets the maximum number of concurrent executions allowed.
     * @param limit The limit. If empty or "0", there is no limit.
     */
    public void setMaxConcurrentExecutions(String limit)
    {
      if (LangUtil.isEmpty(limit) || "0".equals(limit))
        removeProperty("max_concurrent_executions");
      else
        setProperty("max_concurrent_executions", limit);
    }

  /**
   * Sets the automatic retry/resubmit policy.
   * @param isResubmit If <code>true</code>, the default behavior is to resubmit; otherwise, retry.
   * @param maxReruns The maximum number of reruns or resubmits to allow. A value of 0 removes the policy.
   */
  public void setAutoRerun(boolean isResubmit, int maxReruns, int delayMin)
  {
    setAutoRerun(isResubmit ? "RESUBMIT" : "RETRY", String.valueOf(maxReruns), String.valueOf(delayMin));
  }

  /**
   * Sets the automatic retry/resubmit policy.
   * @param rerunType The auto-rerun type: either RETRY or RESUBMIT.
   * @param maxReruns The maximum number of reruns or resubmits to allow. Must be a non-empty value for this method to take effect.
   * @param delayMin The delay in minutes
   */
  public void setAutoRerun(String rerunType, String maxReruns, String delayMin)
  {
    final String validatedType = getValidatedAutoRerunType(rerunType);
    // An unknown type, an empty count or "0" clears all three rerun properties together.
    if (LangUtil.isEmpty(validatedType) || LangUtil.isEmpty(maxReruns) || "0".equals(maxReruns))
    {
      removeProperty("automatic_rerun_type");
      removeProperty("max_automatic_reruns");
      removeProperty("automatic_rerun_delay_minutes");
    }
    else
    {
      setProperty("automatic_rerun_type", validatedType);
      setProperty("max_automatic_reruns", maxReruns);
      // An empty delay is skipped by setProperty, so any earlier delay value is kept.
      setProperty("automatic_rerun_delay_minutes", delayMin);
    }
  }
  
  public boolean isAutoRerunConfigured(){
    final String value = getAutoRerunType();
    return (!LangUtil.isEmpty(value)) && (0 < getAutoRerunLimit()); 
  }

  /**
   * Checks whether the automatic rerun information describes a resubmit or retry action.
   * @return <code>true</code> if the describes a resubmit action, <code>false</code> otherwise.
   */
  public boolean isAutoResubmit()
  {
    this.getAutoRerunType();
    // An unset or unknown type counts as resubmit; only RETRY, in any case, gives false.
    return !"RETRY".equalsIgnoreCase(this.getAutoRerunType());
  }

  /**
   * Gets the automatic rerun type RETRY or RESUBMIT
   * @return The validated automatic rerun type (RETRY or RESUBMIT) or null
   */
  public String getAutoRerunType()
  {
    Object value = getProperty("automatic_rerun_type");
    return getValidatedAutoRerunType(value);
  }

  /**
   * Sets the automatic rerun type RETRY or RESUBMIT.
   * @param rerunType The rerun type: RETRY or RESUBMIT.
   */
  public void setAutoRerunType(String rerunType)
  {
    final String validatedType = getValidatedAutoRerunType(rerunType);
    if (!LangUtil.isEmpty(validatedType))
      setProperty("automatic_rerun_type", validatedType);
  }

  private static String getValidatedAutoRerunType(final Object value)
  {
    if (null == value)
      return null;
    if ("RETRY".equalsIgnoreCase(value.toString()))
      return "RETRY";
    if ("RESUBMIT".equalsIgnoreCase(value.toString()))
      return "RESUBMIT";
    // An empty string marks an unrecognized type, while null means the type is absent.
    return "";
  }

  /**
   * Get the maximum number of automatic reruns or resubmits allowed. A value of -1 signifies that auto
   * rerun has not been configured. A value of 0 means no automatic reruns or resubmits are allowed.
   * Throws if auto rerun has not been configured properly, as indicated by other properties.
   */
  public int getAutoRerunLimit() throws NumberFormatException
  {
    // A non-numeric count throws NumberFormatException out of this getter and out of the rerun
    // checks that call it.
    final Integer value = getIntegerProperty("max_automatic_reruns", -1);    
    return value.intValue();
  }

  /**
   * Sets the maximum number of automatic reruns or resubmits allowed.
   * @param maxReruns The limit. If not positive, the current setting is left unchanged.
   */
  public void setAutoRerunLimit(int maxReruns)
  {
    if (maxReruns > 0)
      setProperty("max_automatic_reruns", String.valueOf(maxReruns));
  }

    /**
     * Get the automatic rerun delay.
     * @return The automatic rerun delay in minutes. If not configured, returns -1.
     */
    public int getAutoRerunDelayMin() throws NumberFormatException
    {
      final Integer value = getIntegerProperty("automatic_rerun_delay_minutes", -1);
      return value.intValue();
    }

    /**
     * Sets the automatic rerun delay in minutes.
     * @param delayMin The delay in minutes.
     */
    public void setAutoRerunDelayMin(int delayMin)
    {
      if (delayMin > 0)
        setProperty("automatic_rerun_delay_minutes", delayMin);
    }
  /**
   * Ensures the following properties make sense together:
   * <ul><li>max_automatic_reruns > 0</li>
   *     <li>automatic_rerun_type in { RESUBMIT, RETRY } or not present
   * </ul>
   */
  public void validateAutoRerunProps(){
    // A type with no positive limit is dropped first, so the second check sees the updated state.
    if(!LangUtil.isEmpty(getAutoRerunType()) &&  (getAutoRerunLimit() <= 0))
        removeProperty("automatic_rerun_type");    

    // A positive limit with no valid type defaults to RESUBMIT.
    if(getAutoRerunLimit() > 0 && LangUtil.isEmpty(getAutoRerunType()))
      setProperty("automatic_rerun_type", "RESUBMIT");     
  }  
}
