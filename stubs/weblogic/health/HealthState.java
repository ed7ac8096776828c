/*
 * Stand-in for the application server's weblogic.health.HealthState (the health of a
 * server or subsystem, as its runtime MBeans report it). The server is not rebuilt: this
 * type only lets the console's beans that hold a health state compile and run.
 */
package weblogic.health;

public class HealthState implements java.io.Serializable
{
  private final int state;
  private final String mBeanType;
  private final String mBeanName;
  private final String[] reasonCode;

  public HealthState(int state, String mBeanType, String mBeanName, String[] reasonCode)
  {
    this.state = state;
    this.mBeanType = mBeanType;
    this.mBeanName = mBeanName;
    this.reasonCode = reasonCode;
  }

  public int getState()
  {
    return state;
  }

  public String getMBeanType()
  {
    return mBeanType;
  }

  public String getMBeanName()
  {
    return mBeanName;
  }

  /** The subsystem whose health this is: the name of its MBean. */
  public String getSubsystemName()
  {
    return mBeanName;
  }

  public String[] getReasonCode()
  {
    return reasonCode;
  }

  public static final int HEALTH_OK = 0;
  public static final int HEALTH_WARN = 1;
  public static final int HEALTH_CRITICAL = 2;
  public static final int HEALTH_FAILED = 3;
  public static final int HEALTH_OVERLOADED = 4;
}
