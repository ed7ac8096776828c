/*
 * Builds the shared Jersey client used to call EM sites, along with the list of sites read from
 * federation preferences stored for all users. getInstance lazily creates a singleton whose
 * constructor runs initialize under the write lock. That pass sorts preference entries into url
 * and cert keys and turns each site's URL, host, name and first trusted certificate into an
 * EMSiteInfo. closeAndCreateNewClient then builds a client that trusts those certificates. A
 * federation site-config admin message clears the singleton, marks the old client stale so it
 * closes after its last user releases it, and refreshes the site cache; per-user site lists come
 * from that cache.
 */
package oracle.sysman.emfed.util;

import java.net.URI;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCreds;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emfed.emcon.EMSiteInfo;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.glassfish.jersey.client.ClientProperties;
import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;

/**
 * This class is responsible for creating jersey client and storing the list of
 * EM site info entries
 *
 */
public class EMSiteConnectionUtility {

  private static final Log4jLogger m_log = Log4jLogger
      .getLogger(EMSiteConnectionUtility.class);
  /**
   * Preference owner under which the federation entries for every user are read.
   */
  private static final String ALL_USERS = "ORACLE_EM_ALL_USER";
  private static final String FED_FEATURE_NAME = "Federation";

  private static final String URL_KEY = "url";
  private static final String CERT_KEY = "cert";
  private static final String CERTIFICATE1_KEY = "Certificate1";
  private static final String EM_SITE_NAME_key = "emSiteName";
  public static int MAX_WAIT_TIME = 30000;

  /**
   * Reset to null by AdminMsgListener, so the next getInstance builds a fresh instance from
   * current preferences.
   */
  private static volatile EMSiteConnectionUtility emSiteConnectionUtility = null;
  /**
   * Static and registered at most once, so later instances built after a reset do not register a
   * second callback.
   */
  private static AdminMsgListener adminMsgListener = null;

  /**
   * Written only under the write lock; closeAndCreateNewClient reads it to fill the trust store.
   */
  private List<EMSiteInfo> emSiteInfoList;
  /**
   * Guards emSiteInfoList and emClient: initialize holds the write lock, getEMClient the read
   * lock.
   */
  private ReadWriteLock clientRWLock;
  private EMClient emClient = null;

  /**
   * Only called from getInstance while holding the class lock, so the listener check and
   * registration cannot race.
   */
  private EMSiteConnectionUtility() {
    clientRWLock = new ReentrantReadWriteLock();
    initialize();
    if (adminMsgListener == null) {
      adminMsgListener = new AdminMsgListener();
      RegisterAdminMsgHandler.registerCallback(
          AdminMsgUtil.FEDERATION_EM_SITE_CONFIG_MSG_TYPE, adminMsgListener);
    }
  }

  /**
   * Reads an rTS query parameter as an epoch-millisecond timestamp and logs how long the request
   * waited before sending. For example, with rTS=1000 and a current time of 1650 the delay is 650,
   * which is over 500 and also logs a warning. A non-numeric value makes parseLong throw
   * NumberFormatException out of the filter.
   */
  class RequestLoggingFilter implements ClientRequestFilter {
    @Override
    public void filter(ClientRequestContext requestContext) {
      String query = requestContext.getUri().getQuery();
      if (query == null)
        return;
      String[] queryParams = query.split("&");
      for (String keyValue : queryParams) {
        // index > 0 skips parameters that have no '=' or an empty name.
        int index = keyValue.indexOf("=");
        if (index > 0) {
          String key = keyValue.substring(0, index);
          if (key != null && key.equals("rTS")) {
            String value = keyValue.substring(index + 1);
            long rTs = 0;
            if (value != null)
              rTs = Long.parseLong(value);
            long delay = (System.currentTimeMillis() - rTs);
            m_log.info("FEDERATION:FILTER_DELAY_SENDING_REQUEST: "
                + requestContext.getUri() + " = " + delay);
            if (delay > 500)
              m_log.warn("FEDERATION:FILTER_SLOW_REQUEST_SENDING: "
                  + requestContext.getUri() + " = " + delay);
            // Only the first rTS parameter is handled.
            break;
          }
        }
      }
    }
  }

  class ResponseLoggingFilter implements ClientResponseFilter {
    @Override
    public void filter(ClientRequestContext requestContext,
        ClientResponseContext responseContext) {
      m_log.info("FEDERATION:FILTER_Response_Received : "
          + requestContext.getUri());
    }
  }


  class AdminMsgListener implements IAdminMsgCallback {

    public void handleAdminMsg(IAdminMsg adminMsg) {

      EMSiteCacheManager emSiteCacheManagerInstance = EMSiteCacheManager
          .getInstance();

      m_log.info("Admin Message received " + "Msg Type : "
          + adminMsg.getMessageType() + " Message Operation : "
          + adminMsg.getOperationType() + " Message parameter : "
          + adminMsg.getParams());

      // Uses the same lock as getInstance, so no new instance can be created between reading the
      // singleton and clearing it.
      synchronized (EMSiteConnectionUtility.class) {
        EMSiteConnectionUtility current = EMSiteConnectionUtility.emSiteConnectionUtility;
        // clear the singleton instance
        EMSiteConnectionUtility.emSiteConnectionUtility = null;

        // mark client stale
        if (current != null && current.emClient != null) {
          // The client is only marked stale here; it is closed once no user holds it, so
          // requests in flight are not cut off.
          current.emClient.setStale(true);
        }
      }

      // clear and update the cache
      emSiteCacheManagerInstance.initialize();
      // The cache is emptied first, and then the message itself is passed on to refresh the
      // version information.
      emSiteCacheManagerInstance.updateEMVersionInfoCache(adminMsg);
    }

  }

  public static EMSiteConnectionUtility getInstance() {
    // Double-checked locking; the field is volatile, so a thread outside the lock sees the
    // reference only after construction has finished.
    if (emSiteConnectionUtility == null) {
      // Checked a second time under the lock, because another thread may have built the instance
      // while this one waited.
      synchronized (EMSiteConnectionUtility.class) {
        if (emSiteConnectionUtility == null) {
          emSiteConnectionUtility = new EMSiteConnectionUtility();
        }
      }

    }
    return emSiteConnectionUtility;
  }

  /**
   * Holds the write lock for the whole pass, so getEMClient callers wait until it finishes. Any
   * exception is logged and swallowed, which can leave the site list partly filled and emClient
   * unchanged (null on the first run).
   */
  @SuppressWarnings("unchecked")
  private void initialize() {
    Lock writeLock = clientRWLock.writeLock();
    writeLock.lock();
    try {
      emSiteInfoList = new ArrayList<EMSiteInfo>();

      // allEMSiteList is reassigned below; the other two maps are filled by lambdas and must stay
      // effectively final.
      Map<String, Map<String, CopyOnWriteArrayList<String>>> allEMSiteList = new ConcurrentHashMap();
      Map<String, Map<String, CopyOnWriteArrayList<String>>> allEMSitesUrlList = new ConcurrentHashMap();
      Map<String, Map<String, CopyOnWriteArrayList<String>>> allEMSitesCertList = new ConcurrentHashMap();

      try {
        Connection conn = EMExecutionContext.getExecutionContext()
            .getConnection();
        EMDBUserHandler prefDBHandler = EMDBUserHandler.getInstance();
        allEMSiteList = prefDBHandler.fetchUserPreferenceList(ALL_USERS,
            FED_FEATURE_NAME, "", conn);

        // The url test comes first, so a key containing both "url" and "cert" goes only to the URL
        // map; keys containing neither are ignored.
        allEMSiteList.forEach((integrator_id, preferences) -> {
          if (integrator_id.contains(URL_KEY)) {
            allEMSitesUrlList.put(integrator_id, preferences);
          } else if (integrator_id.contains(CERT_KEY)) {
            allEMSitesCertList.put(integrator_id, preferences);
          }
        });

        allEMSitesUrlList.forEach((emSiteGUID_key, urlPreference) -> {
          String siteURL = null;
          String hostName = null;
          String emSiteName = null;
          String pemContent = null;
          EMSiteInfo emSiteInfoObj = null;
          X509Certificate[] certs = null;
          // For a key "url-ABC" this gives "ABC", the GUID shared with the matching "cert-ABC"
          // entry.
          String emSiteGUID = emSiteGUID_key.replace(URL_KEY + "-", "");
          m_log.info("initialize: Inside allEMSitesUrlList emSiteGUID: "
              + emSiteGUID);
          // The lookup by the rebuilt key finds urlPreference only when the key has the form
          // url-<GUID>; any other key that merely contains "url" finds nothing, so that site has
          // no URL and is skipped.
          Map<String, CopyOnWriteArrayList<String>> siteURLMap = allEMSitesUrlList
              .get(URL_KEY + "-" + emSiteGUID);

          if (siteURLMap != null && siteURLMap.size() > 0) {
            CopyOnWriteArrayList<String> listSiteURLVals = siteURLMap
                .get(URL_KEY);
            if (listSiteURLVals != null && listSiteURLVals.size() > 0) {
              siteURL = listSiteURLVals.get(0);
              m_log.info("The siteURL extracted is: " + siteURL);
              // With "https", the scheme colon sits at index 5, so a colon further along is taken
              // to be a port colon, and the host is the text between the preceding slash and that
              // colon. Without a port, the text after the last slash is used, which is the host
              // only when the URL has no path.
              if (siteURL.lastIndexOf(":") > 5) {
                hostName = siteURL.substring(
                    siteURL.lastIndexOf("/", siteURL.lastIndexOf(":")) + 1,
                    siteURL.lastIndexOf(":"));
              } else {
                hostName = siteURL.substring(siteURL.lastIndexOf("/") + 1);
              }

            } else {
              m_log.error(
                  "The siteURL is not present in preferences or site pref is incorrectly stored. Returning null for siteURL.");
            }

            CopyOnWriteArrayList<String> listEMSiteNameVals = siteURLMap
                .get(EM_SITE_NAME_key);
            if (listEMSiteNameVals != null && listEMSiteNameVals.size() > 0) {
              emSiteName = listEMSiteNameVals.get(0);
              m_log.info("The emSiteName extracted is: " + emSiteName);
            }
          }

          Map<String, CopyOnWriteArrayList<String>> certMap = allEMSitesCertList
              .get(CERT_KEY + "-" + emSiteGUID);
          // Only the first value under Certificate1 is used, and it is treated as a credential
          // GUID.
          if (certMap != null && certMap.get(CERTIFICATE1_KEY) != null) {
            m_log.info("Certificate is uploaded for the EMSite.");

            CopyOnWriteArrayList<String> listCertId = certMap
                .get(CERTIFICATE1_KEY);
            // An empty list throws here, outside the inner try, so the outer catch ends the whole
            // pass before any client is built.
            String certGuid = listCertId.get(0);
            try {
              EMSecurityContext.getSecurityContext();
              EMCredentialService cs = EMSecurityContext.getCredentialService();
              EMCredentialReference ecr = cs
                  .getCredentialReference(certGuid);

              TrustCreds trustCred = (TrustCreds) ecr.getCredential();
              certs = trustCred.getCertificates();
            } catch (Exception exception1) {
              exception1.printStackTrace();
              m_log.error(exception1.getMessage(), exception1);
              m_log.error(
                  "There was an error during the extraction of the Certificate1 from the cert guid. Hence unable to populate the emSiteCertList");
            }
          } else {
            m_log.error("Certificate is not uploaded for the EMSite.");
          }

          // A site without a URL is skipped so the other sites and the client are still built.
          if (siteURL == null) {
            return;
          }
          emSiteInfoObj = new EMSiteInfo(0, hostName, emSiteName,
              URI.create(siteURL), "", "", "", emSiteGUID);

          if (pemContent != null) {
            m_log.info("The Pem Content retrieved for the site is not null,"
                + " setting it in EMSiteInfo");
            emSiteInfoObj.setPemContent(pemContent);
          }

          if (certs != null && certs.length > 0) {
            m_log.info("The certificates retrieved for the site is not null,"
                + " setting it in EMSiteInfo");
            // Only the first certificate of the stored credential is kept.
            emSiteInfoObj.setCertificate(certs[0]);
          }
          emSiteInfoList.add(emSiteInfoObj);
        });

        // Runs while the write lock is still held, as closeAndCreateNewClient requires, and uses
        // the list just built.
        closeAndCreateNewClient();

      } catch (Exception exception) {
        m_log.error("Exception in initialize");
        m_log.error(exception.getMessage(), exception);
      }

    } finally {
      writeLock.unlock();
    }
  }

  /**
   * Reference-counts a Client. getClientRef increments usageCount and release decrements it. The
   * client closes when it is stale and the count is zero. Callers must pair each getClientRef with
   * one release.
   */
  public class EMClient {
    Client client;
    AtomicBoolean isStale;
    AtomicInteger usageCount;

    public EMClient(Client client) {
      this.client = client;
      isStale = new AtomicBoolean(false);
      usageCount = new AtomicInteger(0);
    }

    public Client getClientRef() {
      usageCount.incrementAndGet();
      return client;
    }

    public void release() {
      usageCount.decrementAndGet();
      if (usageCount.get() == 0 && isStale.get() && client != null) {
        client.close();
      }
    }

    public boolean isStale() {
      return isStale.get();
    }

    public void setStale(boolean stale) {
      this.isStale.set(stale);
      // For example, if two users hold the client, setStale(true) leaves it open, and the second
      // release brings the count to 0 and closes it.
      if (stale && usageCount.get() == 0 && client != null) {
        client.close();
      }
    }
  }

  // This method needs to be called with in write lock
  private void closeAndCreateNewClient() {

    long startTime = System.currentTimeMillis();
    String pemContent = null;
    X509Certificate cert = null;
    m_log.info("FEDERATION:CLIENT:Creating New Client");

    try {
      // load(null, null) initializes an empty keystore; setCertificateEntry would throw
      // KeyStoreException on an unloaded one.
      KeyStore caKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      caKeyStore.load(null, null);

      boolean hasCert = false;
      for (int i = 0; i < emSiteInfoList.size(); i++) {
        EMSiteInfo emSiteInfo = emSiteInfoList.get(i);
        cert = emSiteInfo.getCertificate();
        if (cert != null) {
          // The alias is the site GUID, so a repeated GUID overwrites the earlier entry.
          caKeyStore.setCertificateEntry(emSiteInfo.getEmSite_GUID(), cert);
          hasCert = true;
        }
      }
      m_log.info("FEDERATION:CERT:Cost of certificate creation#"
          + (System.currentTimeMillis() - startTime) + "msec");
      startTime = System.currentTimeMillis();

      Client client = null;
      ClientBuilder cb = null;
      // If no master token producer name is set, basic HTTP authentication is used; otherwise a
      // token filter is registered. Both paths register the two logging filters.
      if (EMCredentialStoreUtility.getMasterEMAuthNProducerName() == null) {
        HttpAuthenticationFeature feature = HttpAuthenticationFeature
            .basicBuilder().build();
        cb = ClientBuilder.newBuilder().register(new RequestLoggingFilter())
            .register(new ResponseLoggingFilter()).register(feature);
      } else {
        FedTokenProcessFilter fedFilter = new FedTokenProcessFilter(
            "localEMUserName", "tokenProducerName");
        cb = ClientBuilder.newBuilder().register(new RequestLoggingFilter())
            .register(new ResponseLoggingFilter()).register(fedFilter);
      }

      // A trust store is set only when at least one site has a certificate; otherwise the
      // builder's default trust applies.
      if (hasCert) {
        client = cb.trustStore(caKeyStore).build();
      } else {
        client = cb.build();
      }
      ConfigManager configMgr = ConfigManager.getInstance();
      // Both timeouts are in milliseconds, read from configuration, with a default of 15000 each.
      client.property(ClientProperties.CONNECT_TIMEOUT,
          configMgr.getIntProperty(
              "oracle.sysman.federation.client.connectionTimeout", 15000));

      client.property(ClientProperties.READ_TIMEOUT,
          configMgr.getIntProperty(
              "oracle.sysman.federation.client.readTimeout", 15000));
      m_log.info("FEDERATION:INVOKE:Get Client cost# "
          + (System.currentTimeMillis() - startTime) + "msec");
      // emClient is replaced only when building succeeds; after any Throwable the previous value
      // stays.
      this.emClient = new EMClient(client);

    } catch (Throwable ex) {

      m_log.error(
          "FEDERATION:INVOKE:Exception in AsyncRestClientUtil for getting client",
          ex);
    }
  }

  /**
   * Blocks while initialize holds the write lock, and returns null when no client was ever built.
   */
  public EMClient getEMClient() {
    Lock readLock = clientRWLock.readLock();
    readLock.lock();
    try {
      return emClient;
    } finally {
      readLock.unlock();
    }
  }

  /**
   * Uses the per-user cache keyed by user name rather than the emSiteInfoList field or the lock.
   * On a miss it loads the user's sites from the credential store and caches them. Two threads
   * missing at once may both load, and the later put wins.
   */
  public List<EMSiteInfo> getUserEMSiteInfoList() {

    String currentUser = EMCredentialStoreUtility.getUserName();
    EMSiteCacheManager emSiteCacheManagerInstance = EMSiteCacheManager
        .getInstance();
    List<EMSiteInfo> emSiteInfoList = emSiteCacheManagerInstance
        .get(currentUser);

    if (emSiteInfoList != null) {
      m_log.info(
          "The emSiteInfoList for the current user is present in the cache returning the same.");
      return emSiteInfoList;
    }

    emSiteInfoList = new ArrayList<EMSiteInfo>();
    m_log.info(
        "The emSiteInfoList for the current user is not present in the cache adding it.");

    EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
    emSiteInfoList = emCredStoreObj.getUserEMSitesInfo(currentUser);

    emSiteCacheManagerInstance.put(currentUser, emSiteInfoList);

    return emSiteInfoList;
  }

  /** Internal Constants **/
  public static final String id_key = "id";
  public static final String UNAVAILABLE = "unavailable";

}
