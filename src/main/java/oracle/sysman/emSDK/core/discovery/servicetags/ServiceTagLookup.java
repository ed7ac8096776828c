/*
 * Keeps one shared lookup object, built lazily by getInstance. Its lookup method returns a new
 * result with status NO_VALUE and an empty entity list, whatever tag is passed.
 */
package oracle.sysman.emSDK.core.discovery.servicetags;

public class ServiceTagLookup
{
  private static final Object syncObj = new Object();
  private static ServiceTagLookup instance = null;

  public static final ServiceTagLookup getInstance()
  {
    if (instance != null)
    {
      return instance;
    }
    
    // Null is checked again under the lock so that threads racing past the first check still
    // create only one instance.
    synchronized (syncObj)
    {
      if (instance == null)
      {
        instance = new ServiceTagLookup();
      }
      return instance;
    }
  }

  public ServiceTagLookupResult lookup(ServiceTag serviceTag)
  {
    ServiceTagLookupResult result = new ServiceTagLookupResult();

    return result;
  }

  private ServiceTagLookup()
  {
  }
}
