/*
 * Keeps one SeleniumVNCPool per beacon name, shared by all callers, creating it on the first
 * request for that name and reusing it afterwards.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class BeaconsVNCPool
{
  private static ConcurrentHashMap<String, SeleniumVNCPool>  beaconsVncPool = new ConcurrentHashMap<String, SeleniumVNCPool>();;
  
  public static SeleniumVNCPool getSeleniumVncPool(final Properties request) throws InterruptedException
  {
    final String beaconName = request.getProperty("BeaconName");
    SeleniumVNCPool beaconVncPool = beaconsVncPool.get(beaconName);
    if (null != beaconVncPool)
    {
      // A cached pool is given the current request through refreshIfNeeded.
      beaconVncPool.refreshIfNeeded(request);
    }
    else
    {
      synchronized (BeaconsVNCPool.class)
      {
        // The lookup is repeated under the class lock so that two threads that both missed create
        // and store only one pool; a pool created here is not refreshed on this call.
        beaconVncPool = beaconsVncPool.get(beaconName);
        if (null==beaconVncPool)
        {
          beaconVncPool = SeleniumVNCPool.getInstance(request);
          beaconsVncPool.put(beaconName, beaconVncPool);
        }
      }
    }
    return beaconVncPool;
  }
}
