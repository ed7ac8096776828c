package oracle.sysman.emfed.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

import oracle.sysman.emfed.emcon.EMSiteInfo;
import oracle.sysman.emfed.emcon.EMVersionInfo;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Process-wide cache of remote EM product versions, keyed by EM site GUID. The map is guarded by
 * one read/write lock, and each entry carries its own lock for field updates.
 */
public class EMVersionInfoCacheManager {

    
  private static volatile EMVersionInfoCacheManager emVersionInfoCacheManagerInstance = null;
  private ReadWriteLock emVersionRWLock;
  private static final String  EM_VERSION_CACHE_TIMEOUT = "oracle.sysman.federation.emVersionCacheTimeout";
  // Default cache timeout is 4Hours.
  private static final int  DEFAULT_EM_VERSION_CACHE_TIMEOUT = 4;
  private static final String productVersionPath ="/em/websvcs/restful/emws/emcore/mobile/utlsvc/v1/ping";
  private final int EMVERSION_RETRY_TIMEOUT = 60;
  private HashMap<String, EMVersionInfo> m_EMVersionInfoCacheMap = null;
  private static final Log4jLogger m_log = Log4jLogger.getLogger(EMVersionInfoCacheManager.class);
  
    private EMVersionInfoCacheManager() {
      emVersionRWLock = new ReentrantReadWriteLock();      
      m_EMVersionInfoCacheMap = new HashMap<String, EMVersionInfo>();
    }

    /**
     * The singleton retrieval method
     * 
     * @return
     */
    public static EMVersionInfoCacheManager getInstance() {
      // Double-checked creation. The field is volatile, so the fast path sees a fully constructed
      // instance.
      if (emVersionInfoCacheManagerInstance == null) {
        synchronized (EMVersionInfoCacheManager.class) {
          if (emVersionInfoCacheManagerInstance == null) {
            emVersionInfoCacheManagerInstance = new EMVersionInfoCacheManager();
          }
        }
      }
      return emVersionInfoCacheManagerInstance;
    }

    /**
     * @return m_EMVersionInfoCacheMap return the reference to the EMVersionInfoCacheMap
     */
    public HashMap<String, EMVersionInfo> getEMVersionInfoCache() {
      Lock readLock = emVersionRWLock.readLock();
      readLock.lock();
      try {
        // The lock covers only the read of the reference. Callers then use the shared HashMap with
        // no lock held.
        return m_EMVersionInfoCacheMap;
      } finally {
        readLock.unlock();
      }
      
    }

    /**
     * Method to reset the reference of EMVersionInfo Cache Map with the newly formed cache Map
     * @param emVersionInfoCacheMap
     */
    public  void setEMVersionInfoCache(HashMap<String, EMVersionInfo> emVersionInfoCacheMap) {
      Lock writeLock = emVersionRWLock.writeLock();
      writeLock.lock();
      try {
        // This swaps the whole map reference. Entries written into the old map by in-flight
        // callbacks are not carried over.
        synchronized (this) {
          m_EMVersionInfoCacheMap = emVersionInfoCacheMap;
        }
      } finally {
        writeLock.unlock();
      }
     
    }

    
  /**
   * This method will grab the lock on the m_EMVersionInfoCacheMap and populate the em version map, based on the cache timeout.
   * @param remoteClient
   * @param emSiteConnectionUtility
   * @param emSiteInfoList
   * @param fedRB
   * @param resultArrayNode
   */
    public void populateEMVersionInfoMap(Client remoteClient, EMSiteConnectionUtility emSiteConnectionUtility,
        List<EMSiteInfo> emSiteInfoList, ResourceBundle fedRB, ArrayNode resultArrayNode) {

      m_log.info("Inside populateEMVersionInfoMap: ThreadID [" + Thread.currentThread().getName() + "]");
      
      // The write lock is held for the whole pass, including the latch wait, so concurrent
      // populate, add and clear calls queue behind it for up to MAX_WAIT_TIME.
      Lock emVersionWriteLock = emVersionRWLock.writeLock();
      CountDownLatch latchEMVer;
      emVersionWriteLock.lock();
      m_log.info("Attained the lock by threadID: [" + Thread.currentThread().getName() + "]");
      try {
      long startTime = System.currentTimeMillis();

        // There is one count per site. Every branch below must count down exactly once, either
        // directly or through the callback, or await runs to its timeout.
        latchEMVer = new CountDownLatch(emSiteInfoList.size());
        m_log.info("Latch Size: " + latchEMVer.getCount());
        long startTimeInMilliVer = System.currentTimeMillis();
        FedEMVersionResponseCallback fedEMVerResponseCallback = null;
        HashMap<String, Object> queryParam = new HashMap<String, Object>();
        queryParam.put("clientVersion", 99);
        // 4 hours becomes (4*60)*(60*1000) = 14,400,000 ms.
        long emVersionCacheTimeout = (DEFAULT_EM_VERSION_CACHE_TIMEOUT*60)*(60*1000);  // Converting the timeout from hours to millis.

        for (EMSiteInfo emSiteInfo : emSiteInfoList) {
          // A site seen for the first time gets an empty entry, but emVersionObj stays null. The
          // defaults below then force a remote call for it.
          EMVersionInfo emVersionObj = m_EMVersionInfoCacheMap.get(emSiteInfo.getEmSite_GUID());
          if(emVersionObj == null){
            m_log.info("The emSiteGUID is not present in the emVersionInfoCacheMap, adding an entry.");
            synchronized (this) {
              m_EMVersionInfoCacheMap.put(emSiteInfo.getEmSite_GUID(), new EMVersionInfo());
            }
          }
          // The map's toString is appended, e.g. "?{clientVersion=99}". This string is only used
          // for logging and by the callback.
          String requestUrl = emSiteInfo.getBaseWSUri()+productVersionPath +"?"+queryParam;
          boolean isCacheExpired = true;
          String emProdVersion = null;
          boolean isVersionSet = false;
          boolean isRetry = true;
          if (emVersionObj != null) {
            // An entry never stamped has time 0, so it counts as expired as soon as it holds a
            // version.
            isCacheExpired = (startTime - emVersionObj.getTimeInMilli()) > emVersionCacheTimeout ? true : false;
            emProdVersion = emVersionObj.getEmProductVersion();
            isVersionSet = emVersionObj.getIsVersionSet();
            if("unavailable".equals(emProdVersion)) {
              // Only "unavailable" entries compute isRetry, with 60 * 1000 = 60,000 ms. The
              // condition below does not read isRetry.
              isRetry = (startTime - emVersionObj.getTimeInMilli()) > (1 * EMVERSION_RETRY_TIMEOUT * 1000) ? true : false;
            }
          }

          // Error markers always trigger a new call regardless of age. Only a real version is held
          // for the 4-hour timeout.
          if ((emProdVersion == null && isVersionSet == false)  // If the version has not been set. shouldn't be invoked ideally.
              || (emProdVersion != null && isCacheExpired) // If the cache is expired.
              || "unavailable".equals(emProdVersion)
              || "omsUnavailable".equals(emProdVersion)
              || "authenticationFailure".equals(emProdVersion) 
              || "authenticationFailure".equals(emProdVersion) 
              || "unknownError".equals(emProdVersion)) {
        
                      m_log.info("The Cache has expired for Site GUID: " + emSiteInfo.getEmSite_GUID() + " or it was not set");
                      if (remoteClient != null) { 
                        // The callback counts the latch down itself, in both completed and failed.
                        fedEMVerResponseCallback = new FedEMVersionResponseCallback(latchEMVer, resultArrayNode, emSiteInfo, requestUrl, fedRB);
                        // Async invocation
                        Future<Response> future =
                            AsyncRestClientUtil.callRemoteService(remoteClient, emSiteInfo, productVersionPath, queryParam,
                                fedEMVerResponseCallback, false, null);
                        m_log.info("FEDERATION:INVOKE:Total Async request Cost#" + (System.currentTimeMillis() - startTime) + "msec for "
                            + emSiteInfo.getBaseWSUri() + " ,URL: " + productVersionPath + " Params: " + queryParam);
                        // With a null future no callback is expected, so the latch is counted
                        // down here.
                        if (future == null) {
                          latchEMVer.countDown();
                          m_log.error("FEDERATION:CALLBACK:Error: from remote EM " + emSiteInfo.getBaseWSUri() + " ,URL: "
                              + productVersionPath + " Params: " + queryParam);
                          // A null version leaves the stored version as is and only refreshes the
                          // timestamp.
                          modifyEmVersionInfoCacheMap(emSiteInfo.getEmSite_GUID(), null);
                        }
                      } else {
                        latchEMVer.countDown();                       
                        m_log.error("The remoteClient is null, setting an error in the response.");
                        modifyEmVersionInfoCacheMap(emSiteInfo.getEmSite_GUID(), null);
                      }
                      
          } else {
            latchEMVer.countDown();
            m_log.info("The emProductVersion information has not expired, will not be making the rest call. Decremented the latch.");
          }
        }
        try {
          long completedTimeInMilli = System.currentTimeMillis();
          long activeTimeInMilli = completedTimeInMilli - startTimeInMilliVer;
          m_log.info("completedTimeInMilli: "+completedTimeInMilli +" startTimeInMilliVer:"+startTimeInMilliVer);
          m_log.info("activeTimeInMilli: "+activeTimeInMilli);
          // Avoid waiting indefinitely. Waiting will be minimum time required to overcome the timeout.
          if(activeTimeInMilli < EMSiteConnectionUtility.MAX_WAIT_TIME) {
            long actualAwaitTime = EMSiteConnectionUtility.MAX_WAIT_TIME - activeTimeInMilli;
            m_log.info("Going to execute latch.await for : "+actualAwaitTime);
            latchEMVer.await(actualAwaitTime, TimeUnit.MILLISECONDS);
          }
          else {
            m_log.info("activeTimeInMilli greater than 30 seconds not waiting.");
          }
          
        } catch (InterruptedException exception) {
          m_log.error("FEDERATION:CALLBACK:Error:" + exception.getMessage(), exception);
          Thread.currentThread().interrupt();
        }
      } finally {
        emVersionWriteLock.unlock();
      }
    }
    
    /**
     * The method modifies the emVersionObj with the emProductVersion and the current time in milliseconds.
     * @param emSiteID passed.
     * @param productReleaseVersion either identified from the rest call or set to unavailable due to some error.
     */
    public void modifyEmVersionInfoCacheMap(String emSiteID, String productReleaseVersion) {
      // A missing entry is skipped.
      // Callbacks can run while populate holds the map write lock, so this method deliberately
      // takes only a short monitor for the map lookup and the entry's own lock.
      m_log.info("Modifying the entry for emSiteID: "+emSiteID+" in VersionInfoCacheMap");
      EMVersionInfo emVersionObj;
      synchronized (this) {
        emVersionObj = m_EMVersionInfoCacheMap.get(emSiteID);
      }
      if (emVersionObj == null) {
        return;
      }
      ReadWriteLock emVerRWLock = emVersionObj.getLokObj();
      Lock writeLock = emVerRWLock.writeLock();
      writeLock.lock();
      try {
        // A null or empty version stamps the time without changing the version. This restarts the
        // expiry clock on failures.
        if(productReleaseVersion != null && !"".equals(productReleaseVersion)) {
          emVersionObj.setEmProductVersion(productReleaseVersion);
          // Version is set, helps not to call the rest API when the EM Version is null and if the IsVersionSet is set to true 
          emVersionObj.setIsVersionSet(true); // Attribute is not necessary, as the emVersionObj when added to the Map sets an object with prodversion to null.
        }
        // set the timeInMilli with the current time. Helps in cache expiry.
        emVersionObj.setTimeInMilli(System.currentTimeMillis());
      } finally {
        writeLock.unlock();
      }
   }

    public void addEmVersionInfoCacheMapEntry(String emSiteGuid) {
      m_log.info("Adding an entry for emSiteID: "+emSiteGuid+" in VersionInfoCacheMap");
      Lock writeLock = emVersionRWLock.writeLock();
      writeLock.lock();
      try {
        synchronized (this) {
          m_EMVersionInfoCacheMap.put(emSiteGuid, new EMVersionInfo());
        }
      } finally {
        writeLock.unlock();
      }
   }
    
   /**
     * Resets the whole map when emSiteGuid is null, otherwise removes only the entry of that site.
   * @param emSiteGuid.
     */
    public void clearEMVersionInfoMap(String emSiteGuid) {
      m_log.info("Clearing an entry for emSiteID: "+emSiteGuid+" in VersionInfoCacheMap or resetting the map.");
      Lock writeLock = emVersionRWLock.writeLock();
      EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
      writeLock.lock();
      try {
        // A null GUID rebuilds the map from the stored site preferences, with an unversioned entry
        // for each "id".
        if(m_EMVersionInfoCacheMap != null && emSiteGuid == null) {
          m_log.info("prodversionrefresh api has been invoked, clearing the em Version Info Cache map. And refreshing the entries by calling generateVersionInfoMapEntries.");
          // Clear the current map and repopulate it from the EM site preferences.
          synchronized (this) {
            m_EMVersionInfoCacheMap.clear();
          }
          ArrayNode emSitesList = emCredStoreObj.getEMSiteUrlPreferences();
          if (emSitesList != null && !emSitesList.isEmpty()) {
            for (JsonNode emSiteObj : emSitesList) {
              synchronized (this) {
                m_EMVersionInfoCacheMap.put(emSiteObj.get("id").asText(), new EMVersionInfo());
              }
            }
            }
          else {
            m_log.info("No EM Sites have been assigned to the user.");
          }
        }else if(emSiteGuid != null && !"".equals(emSiteGuid)) { // Removing only that entry from the em Version Info Cache map.
          m_log.info("Invoked from handleAdminMsg during the delete operation of an EM Site, removing only that entry from the em Version Info Cache map.");
          m_log.info("Removing an entry for emSiteID: "+emSiteGuid+" in VersionInfoCacheMap");
          if(emSiteGuid != null && !"".equals(emSiteGuid)) {
            synchronized (this) {
              m_EMVersionInfoCacheMap.remove(emSiteGuid);
            }
          }
        }
      } finally {
        writeLock.unlock();
      }
    }

}
