/*
 * Sets up the periodic pull of data from remote sites. A static table maps each collection
 * frequency to a period in milliseconds. The constructor captures the current site collection, and
 * run() hands one CollectionTask over that collection to the system work manager.
 */
package oracle.sysman.core.gemsvc.globalemfwk.emconnect;

import java.util.Collection;
import java.util.HashMap;

import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.CollectionFrequency;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This entry point starts up the collections from remote Enterprise Manager
 * instances.
 * 
 */
public class CollectionEngineMain implements Runnable
{

  private static Logger      s_logger                        = Logger.getLogger(CollectionEngineMain.class.getName());

  /**
   * Period in milliseconds for each frequency. For example, DAILY is 1000*60*60*24 = 86,400,000,
   * which still fits in an int.
   */
  private static final HashMap<CollectionFrequency, Integer> m_timerMap                      = new HashMap<CollectionFrequency, Integer>();

  private Collection<Site>   allSites;

  static
  {
    m_timerMap.put(CollectionFrequency.ONE_MIN, new Integer(1000 * 60));
    m_timerMap.put(CollectionFrequency.FIVE_MINS, new Integer(1000 * 60 * 5));
    m_timerMap.put(CollectionFrequency.FIFTEEN_MINS, new Integer(1000 * 60 * 15));
    m_timerMap.put(CollectionFrequency.HOURLY, new Integer(1000 * 60 * 60));
    m_timerMap.put(CollectionFrequency.EIGHT_HOURS, new Integer(1000 * 60 * 60 * 8));
    m_timerMap.put(CollectionFrequency.TWELVE_HOURS, new Integer(1000 * 60 * 60 * 12));
    m_timerMap.put(CollectionFrequency.DAILY, new Integer(1000 * 60 * 60 * 24));
  }

  CollectionEngineMain()
  {
    // Sites are read once here, so the task scheduled by run() works on this collection as it
    // stood at construction.
    allSites = Site.getAllSites();
  }

  public void run()
  {
    s_logger.info("Starting collections from remote Enterprise Manager systems");
    // Only ONE_MIN is used here, so the map lookup below yields 1000*60 = 60,000 ms as the value
    // passed to the work manager.
    CollectionFrequency frequency = CollectionFrequency.ONE_MIN;
    s_logger.fine("Scheduling all collections with frequency " + frequency);
    WorkManager.getSystemWorkManager().schedule(new CollectionTask(frequency, allSites),
        m_timerMap.get(frequency).intValue());
    s_logger.fine("Collection task scheduled every " + m_timerMap.get(frequency) + " milli seconds");
  }
  
  
}
