package oracle.sysman.emSDK.job.model;

import java.util.Set;

/**
 * Model of Runtime Properties object.
 */
public interface RuntimeProperties
{
  /**
   * Set Properties
   * 
   * @param runtimeProperties the Runtime Properties to apply
   */
  public void setProperties(RuntimeProperties runtimeProperties);
  
  /**
   * Set Runtime Property
   * 
   * @param name the name of the Runtime Property
   * @param value the value of the Runtime Property
   */
  public void setProperty(String name, Object value);

  /**
   * Get Runtime Property
   * 
   * @param name the name of the Runtime Property
   * @return the value of the Runtime Property
   */
  public Object getProperty(String name);
  
  /**
   * Remove the Property
   * 
   * @param name the name of the Runtime Property
   */
  public void removeProperty(String name);    
  
  /**
   * Get Property Names
   * 
   * @return Set of Property names
   */
  public Set<String> getPropertyNames();
  
  /**
   * Clear, or delete, all Runtime Properties
   */
  public void clearProperties();
}
