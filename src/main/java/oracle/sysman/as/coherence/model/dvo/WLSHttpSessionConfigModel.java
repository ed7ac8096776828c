/*
 * Holds the HTTP session configuration of one application on one server and flattens it into a
 * map. toMap copies 22 settings into a new HashMap keyed by the names in
 * s_wlsHttpSessionConfigMetrics, and it looks up each key by array index. The order of that array
 * and the index used in each put must therefore stay aligned. appId and nodeId are stored
 * alongside but never reach the map.
 */
package oracle.sysman.as.coherence.model.dvo;

import java.util.HashMap;
import java.util.Map;

public class WLSHttpSessionConfigModel extends BaseConfigModel {
  /**
   * appId is kept separately from applicationId. toMap writes only applicationId, under
   * "ApplicationId", so setAppId and setNodeId have no effect on the map.
   */
  private String appId;
  private String nodeId;
  private String applicationId;
  private String appName;
  private String version;
  /**
   * isEar and the two port-enabled values are strings, so toMap passes their text through
   * unchanged rather than as a Boolean.
   */
  private String isEar;
  private String domainName;
  private String serverName;
  private String listenAddress;
  private int listenPort;
  private String listenPortEnabled;
  private int sslListenPort;
  private String sslListenPortEnabled;
  private String collectionClassName;
  private String factoryClassName;
  private String localAttributeCacheName;
  private String localSessionCacheName;
  private String overflowCacheName;
  private double overflowThreshold;
  private String servletContextCacheName;
  private String servletContextName;
  private String sessionCacheName;
  private int sessionIdLength;
  private double sessionTimeout;

  /**
   * Key names for toMap, used by position: index 7 is "ListenPort" and index 21 is
   * "OverflowThreshold". Inserting a name in the middle would shift every later key onto the wrong
   * field. Keys are case-sensitive and mix styles ("sslListenPort" starts lowercase, "ListenPort"
   * does not), so consumers must match them exactly.
   */
  private static final String[] s_wlsHttpSessionConfigMetrics = {
          "ApplicationId", "AppName", "Version", "IsEar", "DomainName", "ServerName", "ListenAddress",
          "ListenPort", "ListenPortEnabled", "sslListenPort", "sslListenPortEnabled", "CollectionClassName",
          "FactoryClassName", "LocalAttributeCacheName", "LocalSessionCacheName", "OverflowCacheName", 
          "ServletContextCacheName", "ServletContextName", "SessionCacheName", "SessionIdLength", "SessionTimeout", "OverflowThreshold"
  };

  /**
   * Builds a fresh map on every call, so changes to the returned map do not touch this object. The
   * int and double fields are autoboxed: listenPort 7001 appears as Integer 7001 and
   * sessionTimeout 3600 as Double 3600.0. Unset strings go in as null values, which HashMap
   * allows, so all 22 keys are always present.
   */
  public Map toMap(){
    Map<String, Object> map = new HashMap<String, Object>();
    map.put(s_wlsHttpSessionConfigMetrics[0],applicationId);
    map.put(s_wlsHttpSessionConfigMetrics[1],appName);
    map.put(s_wlsHttpSessionConfigMetrics[2],version);
    map.put(s_wlsHttpSessionConfigMetrics[3],isEar);
    map.put(s_wlsHttpSessionConfigMetrics[4],domainName);
    map.put(s_wlsHttpSessionConfigMetrics[5],serverName);
    map.put(s_wlsHttpSessionConfigMetrics[6],listenAddress);
    // Unlike the strings, a port that was never set goes in as 0 rather than null, so the map
    // cannot tell a missing port from port 0.
    map.put(s_wlsHttpSessionConfigMetrics[7],listenPort);
    map.put(s_wlsHttpSessionConfigMetrics[8],listenPortEnabled);
    map.put(s_wlsHttpSessionConfigMetrics[9],sslListenPort);
    map.put(s_wlsHttpSessionConfigMetrics[10],sslListenPortEnabled);
    map.put(s_wlsHttpSessionConfigMetrics[11],collectionClassName);
    map.put(s_wlsHttpSessionConfigMetrics[12],factoryClassName);
    map.put(s_wlsHttpSessionConfigMetrics[13],localAttributeCacheName);
    map.put(s_wlsHttpSessionConfigMetrics[14],localSessionCacheName);
    map.put(s_wlsHttpSessionConfigMetrics[15],overflowCacheName);
    map.put(s_wlsHttpSessionConfigMetrics[16],servletContextCacheName);
    map.put(s_wlsHttpSessionConfigMetrics[17],servletContextName);
    map.put(s_wlsHttpSessionConfigMetrics[18],sessionCacheName);
    map.put(s_wlsHttpSessionConfigMetrics[19],sessionIdLength);
    map.put(s_wlsHttpSessionConfigMetrics[20],sessionTimeout);
    // OverflowThreshold is last in the array even though its field sits beside overflowCacheName.
    // The put order follows the array, not the field order.
    map.put(s_wlsHttpSessionConfigMetrics[21],overflowThreshold);
    return map;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public String getAppId() {
    return appId;
  }

  public void setNodeId(String nodeId) {
    this.nodeId = nodeId;
  }

  public String getNodeId() {
    return nodeId;
  }

  public void setApplicationId(String applicationId) {
    this.applicationId = applicationId;
  }

  public String getApplicationId() {
    return applicationId;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getAppName() {
    return appName;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getVersion() {
    return version;
  }

  public void setIsEar(String isEar) {
    this.isEar = isEar;
  }

  public String getIsEar() {
    return isEar;
  }

  public void setDomainName(String domainName) {
    this.domainName = domainName;
  }

  public String getDomainName() {
    return domainName;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public String getServerName() {
    return serverName;
  }

  public void setListenAddress(String listenAddress) {
    this.listenAddress = listenAddress;
  }

  public String getListenAddress() {
    return listenAddress;
  }

  public void setListenPort(int listenPort) {
    this.listenPort = listenPort;
  }

  public int getListenPort() {
    return listenPort;
  }

  public void setListenPortEnabled(String listenPortEnabled) {
    this.listenPortEnabled = listenPortEnabled;
  }

  public String getListenPortEnabled() {
    return listenPortEnabled;
  }

  public void setSslListenPort(int sslListenPort) {
    this.sslListenPort = sslListenPort;
  }

  public int getSslListenPort() {
    return sslListenPort;
  }

  public void setSslListenPortEnabled(String sslListenPortEnabled) {
    this.sslListenPortEnabled = sslListenPortEnabled;
  }

  public String getSslListenPortEnabled() {
    return sslListenPortEnabled;
  }

  /**
   * Returns the shared static array itself, not a copy. Writing into it changes the keys that
   * toMap uses for every instance.
   */
  public static String[] getWlsHttpSessionConfigMetrics() {
    return s_wlsHttpSessionConfigMetrics;
  }


  public void setCollectionClassName(String collectionClassName) {
    this.collectionClassName = collectionClassName;
  }


  public String getCollectionClassName() {
    return collectionClassName;
  }


  public void setFactoryClassName(String factoryClassName) {
    this.factoryClassName = factoryClassName;
  }


  public String getFactoryClassName() {
    return factoryClassName;
  }


  public void setLocalAttributeCacheName(String localAttributeCacheName) {
    this.localAttributeCacheName = localAttributeCacheName;
  }


  public String getLocalAttributeCacheName() {
    return localAttributeCacheName;
  }


  public void setLocalSessionCacheName(String localSessionCacheName) {
    this.localSessionCacheName = localSessionCacheName;
  }


  public String getLocalSessionCacheName() {
    return localSessionCacheName;
  }


  public void setOverflowCacheName(String overflowCacheName) {
    this.overflowCacheName = overflowCacheName;
  }


  public String getOverflowCacheName() {
    return overflowCacheName;
  }


  /**
   * Stored without a range check; toMap emits it boxed as a Double under "OverflowThreshold".
   */
  public void setOverflowThreshold(double overflowThreshold) {
    this.overflowThreshold = overflowThreshold;
  }


  public double getOverflowThreshold() {
    return overflowThreshold;
  }


  public void setServletContextCacheName(String servletContextCacheName) {
    this.servletContextCacheName = servletContextCacheName;
  }


  public String getServletContextCacheName() {
    return servletContextCacheName;
  }


  public void setServletContextName(String servletContextName) {
    this.servletContextName = servletContextName;
  }


  public String getServletContextName() {
    return servletContextName;
  }


  public void setSessionCacheName(String sessionCacheName) {
    this.sessionCacheName = sessionCacheName;
  }


  public String getSessionCacheName() {
    return sessionCacheName;
  }


  public void setSessionIdLength(int sessionIdLength) {
    this.sessionIdLength = sessionIdLength;
  }


  public int getSessionIdLength() {
    return sessionIdLength;
  }


  /**
   * Stored as a double, so toMap emits a Double even for whole values such as 1800.0.
   */
  public void setSessionTimeout(double sessionTimeout) {
    this.sessionTimeout = sessionTimeout;
  }


  public double getSessionTimeout() {
    return sessionTimeout;
  }
}
