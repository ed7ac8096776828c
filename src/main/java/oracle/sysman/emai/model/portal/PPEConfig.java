/*
 * Holds a set of configuration settings as plain properties, each with a matching getter and
 * setter and no logic between them. Values are stored exactly as passed, with no parsing,
 * validation or defaults beyond Java's own. Whatever fills this object and whatever reads it must
 * therefore agree on formats and units.
 */
package oracle.sysman.emai.model.portal;

public class PPEConfig
{

  /**
   * The debug mode and the user list are free-form strings, and nothing here checks their
   * contents.
   */
  private String urlDebugMode;
  private String urlDebugUsers;
  /**
   * Booleans start as false, so an unset flag and an explicit false look the same to readers.
   */
  private boolean showPageDebug;
  /**
   * Proxy host, port, user and password are independent fields; setting the host neither requires
   * nor checks the others.
   */
  private String proxyHost;
  /**
   * Defaults to 0 and accepts any int, including negatives or values above 65535.
   */
  private int proxyPort;
  private String proxyUser;
  private String proxyPassword;
  /**
   * offlinePath and offlinePathMxml are separate paths, kept as given with no normalization.
   */
  private String offlinePath;
  private String offlinePathMxml;
  private int usePort;
  private String useScheme;
  /**
   * Held as an ordinary String and handed back unchanged by its getter.
   */
  private String cacheEncryptionKey;
  private boolean dmsLogging;
  private String jspRoot;
  private String jspSrcAlias;
  /**
   * These timing and limit values are raw ints with no unit attached here. Zero is both the
   * default and a valid stored value, so callers cannot tell unset from zero.
   */
  private int minTimeout;
  private int requestTime;
  private int stall;
  private int queueTimeOut;
  private int maxParallelPortlets;
  private int maxParallelPagePortlets;
  /**
   * A single string; any list of ports inside it is not split or parsed here.
   */
  private String httpsPorts;
  private boolean enableWebCacheStaticRules;
  private String x509certfile;
  private boolean useDeviceNameCacheKeys;
  private boolean versionOnSplashScreen;
  private String resourceUrlKey;
  private String logMode;

  /**
   * Each setter simply overwrites its field, so the last call wins, and passing null for a String
   * clears it.
   */
  public void setX509certfile(String m_x509certfile)
  {
    this.x509certfile = m_x509certfile;
  }


  public String getX509certfile()
  {
    return x509certfile;
  }

  public void setVersionOnSplashScreen(boolean m_versionOnSplashScreen)
  {
    this.versionOnSplashScreen = m_versionOnSplashScreen;
  }

  public boolean isVersionOnSplashScreen()
  {
    return versionOnSplashScreen;
  }

  public void setUseScheme(String m_useScheme)
  {
    this.useScheme = m_useScheme;
  }

  public String getUseScheme()
  {
    return useScheme;
  }

  public void setUsePort(int m_usePort)
  {
    this.usePort = m_usePort;
  }

  public int getUsePort()
  {
    return usePort;
  }

  public void setUseDeviceNameCacheKeys(boolean m_useDeviceNameCacheKeys)
  {
    this.useDeviceNameCacheKeys = m_useDeviceNameCacheKeys;
  }

  public boolean isUseDeviceNameCacheKeys()
  {
    return useDeviceNameCacheKeys;
  }

  public void setUrlDebugUsers(String m_urlDebugUsers)
  {
    this.urlDebugUsers = m_urlDebugUsers;
  }

  public String getUrlDebugUsers()
  {
    return urlDebugUsers;
  }

  public void setUrlDebugMode(String m_urlDebugMode)
  {
    this.urlDebugMode = m_urlDebugMode;
  }

  public String getUrlDebugMode()
  {
    return urlDebugMode;
  }

  /**
   * Stored as given; negative values are accepted.
   */
  public void setStall(int m_Stall)
  {
    this.stall = m_Stall;
  }

  public int getStall()
  {
    return stall;
  }

  public void setShowPageDebug(boolean m_showPageDebug)
  {
    this.showPageDebug = m_showPageDebug;
  }

  public boolean isShowPageDebug()
  {
    return showPageDebug;
  }

  public void setResourceUrlKey(String m_resourceUrlKey)
  {
    this.resourceUrlKey = m_resourceUrlKey;
  }

  public String getResourceUrlKey()
  {
    return resourceUrlKey;
  }

  public void setRequestTime(int m_requestTime)
  {
    this.requestTime = m_requestTime;
  }

  public int getRequestTime()
  {
    return requestTime;
  }

  public void setQueueTimeOut(int m_queueTimeOut)
  {
    this.queueTimeOut = m_queueTimeOut;
  }

  public int getQueueTimeOut()
  {
    return queueTimeOut;
  }

  public void setProxyHost(String m_proxyHost)
  {
    this.proxyHost = m_proxyHost;
  }

  public String getProxyHost()
  {
    return proxyHost;
  }

  public void setProxyPort(int m_proxyPort)
  {
    this.proxyPort = m_proxyPort;
  }

  public int getProxyPort()
  {
    return proxyPort;
  }

  public void setOfflinePath(String m_offlinePath)
  {
    this.offlinePath = m_offlinePath;
  }

  public String getOfflinePath()
  {
    return offlinePath;
  }

  public void setOfflinePathMxml(String m_offlinePathMxml)
  {
    this.offlinePathMxml = m_offlinePathMxml;
  }

  public String getOfflinePathMxml()
  {
    return offlinePathMxml;
  }

  public void setMinTimeout(int m_minTimeout)
  {
    this.minTimeout = m_minTimeout;
  }

  public int getMinTimeout()
  {
    return minTimeout;
  }

  public void setMaxParallelPortlets(int m_maxParallelPortlets)
  {
    this.maxParallelPortlets = m_maxParallelPortlets;
  }

  public int getMaxParallelPortlets()
  {
    return maxParallelPortlets;
  }

  public void setMaxParallelPagePortlets(int m_maxParallelPagePortlets)
  {
    this.maxParallelPagePortlets = m_maxParallelPagePortlets;
  }

  public int getMaxParallelPagePortlets()
  {
    return maxParallelPagePortlets;
  }

  public void setLogMode(String m_logMode)
  {
    this.logMode = m_logMode;
  }

  public String getLogMode()
  {
    return logMode;
  }

  public void setJspSrcAlias(String m_jspSrcAlias)
  {
    this.jspSrcAlias = m_jspSrcAlias;
  }

  public String getJspSrcAlias()
  {
    return jspSrcAlias;
  }

  public void setJspRoot(String m_jspRoot)
  {
    this.jspRoot = m_jspRoot;
  }

  public String getJspRoot()
  {
    return jspRoot;
  }

  public void setHttpsPorts(String m_httpsPorts)
  {
    this.httpsPorts = m_httpsPorts;
  }

  public String getHttpsPorts()
  {
    return httpsPorts;
  }

  public void setEnableWebCacheStaticRules(boolean m_enableWebCacheStaticRules)
  {
    this.enableWebCacheStaticRules = m_enableWebCacheStaticRules;
  }

  public boolean isEnableWebCacheStaticRules()
  {
    return enableWebCacheStaticRules;
  }

  public void setDmsLogging(boolean m_dmsLogging)
  {
    this.dmsLogging = m_dmsLogging;
  }

  public boolean isDmsLogging()
  {
    return dmsLogging;
  }

  public void setCacheEncryptionKey(String m_cacheEncryptionKey)
  {
    this.cacheEncryptionKey = m_cacheEncryptionKey;
  }

  public String getCacheEncryptionKey()
  {
    return cacheEncryptionKey;
  }

  public void setProxyUser(String newproxyUser)
  {
    this.proxyUser = newproxyUser;
  }

  public String getProxyUser()
  {
    return proxyUser;
  }

  public void setProxyPassword(String newproxyPassword)
  {
    this.proxyPassword = newproxyPassword;
  }

  /**
   * Returns the same String that was set, or null if it was never set.
   */
  public String getProxyPassword()
  {
    return proxyPassword;
  }


}
