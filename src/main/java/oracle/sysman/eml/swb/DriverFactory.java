/*
 * Maps target types to driver classes in a lazily created, process-wide singleton. It builds a new
 * driver for each request, falling back to the standard driver when a type has no registration.
 * Every method synchronizes on the instance, so registration and lookup can run on different
 * threads.
 */
package oracle.sysman.eml.swb;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagErrCode;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagDriver;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.driver.standard.StandardDriver;

public class DriverFactory
{
  private static Logger s_logger = Logger.getLogger(DriverFactory.class);

  private static DriverFactory s_instance = null;
  
  private Map<String, Class<? extends IDiagDriver>> m_drivers = null;

  /**
   * Gets the singleton.
   * 
   * @return the instance for this class.
   */
  public static synchronized DriverFactory getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new DriverFactory();
    }
    return s_instance;
  }
  
  private DriverFactory()
  {
    m_drivers = new HashMap<String, Class<? extends IDiagDriver>>();
  }
  
  public synchronized void registerDriver(String targetType, Class<? extends IDiagDriver> driverClass)
  {
    // Registering a type again replaces its earlier class.
    m_drivers.put(targetType, driverClass);
  }
  
  public synchronized boolean hasDriver(String targetType)
  {
  	return m_drivers.get(targetType) != null;
  }

  public synchronized IDiagDriver getUninitializedDriver(DiagDriverContext driverContext)
    throws DiagException
  {
    String targetType = driverContext.getTargetType();
    try
    {
      Class<? extends IDiagDriver> driverClass = m_drivers.get(targetType);
      // Each call creates a fresh instance through the class's no-argument constructor. The driver
      // comes back uninitialized, so the caller must initialize it.
      return driverClass != null ? driverClass.newInstance() : new StandardDriver();
    }
      catch (IllegalAccessException | InstantiationException e)
      {
        // Reflection failures surface as a DiagException carrying I_TARGET_TYPE and the type name.
        throw new DiagException(DiagErrCode.I_TARGET_TYPE, "Error instantiating driver of type: " + targetType, e);
      }
  }
}
