/*
 * Creates one ComponentSubtypeManager on the first getSubtypeManager call, loading its class by
 * name through reflection, and keeps it in the singleton's field. Because the getter is
 * synchronized, concurrent first calls still create only one manager.
 */
package oracle.sysman.emSDK.swlib.component.spi;

import oracle.sysman.emSDK.swlib.component.ComponentException;

/**
 * Hands out the software library's one subtype manager, made on first use from the class that
 * implements it.
 */
public class ComponentSubtypeManagerFactory
{
  private static final String MANAGER_CLASS =
    "oracle.sysman.swlib.impl.component.spi.ComponentTypeMgrImpl";

  private static final ComponentSubtypeManagerFactory INSTANCE =
    new ComponentSubtypeManagerFactory();

  private ComponentSubtypeManager m_manager;

  private ComponentSubtypeManagerFactory()
  {
  }

  public static ComponentSubtypeManagerFactory getInstance()
  {
    return INSTANCE;
  }

  public synchronized ComponentSubtypeManager getSubtypeManager() throws ComponentException
  {
    if (null == m_manager)
    {
      try
      {
        // Needs a public no-argument constructor on the named class.
        m_manager = (ComponentSubtypeManager) Class.forName(MANAGER_CLASS).getConstructor().newInstance();
      }
      catch (java.lang.reflect.InvocationTargetException e)
      {
        // A ComponentException thrown by the constructor reaches the caller unwrapped. Any other
        // cause becomes an IllegalStateException carrying the class name.
        if (e.getCause() instanceof ComponentException)
          throw (ComponentException) e.getCause();
        throw new IllegalStateException(MANAGER_CLASS, e.getCause());
      }
      catch (ReflectiveOperationException e)
      {
        // On any failure m_manager stays null, so the next call tries again.
        throw new IllegalStateException(MANAGER_CLASS, e);
      }
    }
    return m_manager;
  }
}
