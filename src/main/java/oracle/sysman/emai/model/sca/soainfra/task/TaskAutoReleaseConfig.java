/*
 * Holds auto-release settings: a priority, a percentage of expiration and a default duration
 * string. The priority is fixed at construction because it has no setter, while the percentage and
 * the duration can be replaced later.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

public class TaskAutoReleaseConfig {
  
  /**
   * The only constructor overwrites all three initial values, so the -1 and null defaults are
   * never seen by callers.
   */
  private int m_priority = -1;
  private int m_percentageOfExpiration = -1;
  private String m_defaultDuration = null;
  
  public TaskAutoReleaseConfig(int priority, int percentageOfExpiration, String defaultDuration)
  {
    m_priority = priority;
    m_percentageOfExpiration = percentageOfExpiration;
    m_defaultDuration = defaultDuration;
  }
  
  public int getPriority()
  {
    return m_priority;
  }
  
  public int getPercentageOfExpiration()
  {
    return m_percentageOfExpiration;
  }
  
  public void setPercentageOfExpiration(int percentageOfExpiration)
  {
     m_percentageOfExpiration = percentageOfExpiration;
  }
  
  public String getDefaultDuration()
  {
    return m_defaultDuration;
  }
  
  public void setDefaultDuration(String defaultDuration)
  {
    m_defaultDuration = defaultDuration;
  }
  

}
