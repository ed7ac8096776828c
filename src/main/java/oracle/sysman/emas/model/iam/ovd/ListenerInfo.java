/*
 * Holds one listener's settings for an edit form and logs edits in changedValues, a map keyed by
 * attribute names such as "Port" or "WebgatewayPhotoWidth". Most setters both assign their field
 * and put the new value into that map. setPort1, setSecure, setEdit, setSSLEnabled, setEnableDSML,
 * setConfigPort, setPageHeader, setObjectName and setOrgValues change only their field. The
 * no-argument constructor seeds the map with the field defaults. Callers read the map through
 * getChanged and start afresh with clearChanged.
 */
package oracle.sysman.emas.model.iam.ovd;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.ObjectName;

import oracle.sysman.emSDK.view.util.AdfUtil;

public class ListenerInfo {
  private String  name;
  private boolean enabled = true;
  private String  type;
  private int     port;
  private int     threads = 10;
  private ObjectName objName;
  private boolean secure;
  private boolean edit = false;
  private boolean enableDSML = false;
  private String dsmlRealmName  = "DSMLv2 Service";
  private boolean allowAnonyomous = false;
  private boolean sslEnabled = false;
  private String searchRoot;
  private String searchAttr = "uid,mail,cn";
  private String usrObjClasses  = "inetorgperson,user";
  private int cacheLife;
  private String htdocsPath;
  private String certAttr = "usercertificate";
  private String photoAttr = "jpegphoto";
  private String pageHeader;
  private int photoWidth = 100;
  private int photoHeight = 100;
  /**
   * Set to true only by setPort; nothing in this class resets it, and clearChanged leaves it
   * alone.
   */
  private boolean portChanged;
  /**
   * Values are Boolean, Integer, String or String[], depending on which setter last wrote the key.
   */
  private HashMap<String, Object> changedValues;
  /**
   * The map passed to setOrgValues. Only the no-argument constructor creates an empty one; after
   * the three-argument constructor it stays null until it is set.
   */
  private Map values;
  private String portRange;
  private String host = "0.0.0.0";
  private String anonymousBind = "Allow";
  private int workQueueCapacity = 100;
  private boolean allowStartTLS = false;
  private int backlog = 128;
  private boolean reuseAddress = false;
  private boolean keepAlive = false;
  private boolean tcpNoDelay = true;
  private int readTimeout = 0;


  /**
   * Puts the field defaults into the map so they are recorded before any setter runs. The four
   * list-like attributes are seeded as comma-separated Strings, while their setters store String[]
   * arrays. "Id", "Port", "WebgatewayAllowAnon" and several other keys are absent until their
   * setters run.
   */
  public ListenerInfo() {
    changedValues = new HashMap <String, Object>();
    values  = new HashMap();
    changedValues.put("Active", new Boolean(this.enabled));
    changedValues.put("Host", "0.0.0.0");
    changedValues.put("AnonymousBind", this.anonymousBind);
    changedValues.put("Threads", new Integer(this.threads));
    changedValues.put("WorkQueueCapacity", new Integer(this.workQueueCapacity));
    changedValues.put("AllowStartTLS", new Boolean(this.allowStartTLS));
    changedValues.put("SocketOptionsBacklog", new Integer(this.backlog));
    changedValues.put("SocketOptionsReuseAddress", new Boolean(this.reuseAddress));
    changedValues.put("SocketOptionsKeepAlive", new Boolean(this.keepAlive));
    changedValues.put("SocketOptionsTcpNoDelay", new Boolean(this.tcpNoDelay));
    changedValues.put("SocketOptionsReadTimeout", new Integer(this.readTimeout));
    changedValues.put("WebgatewaySecurityRealm", this.dsmlRealmName);
    changedValues.put("WebgatewayMatchAttributes", this.searchAttr);
    changedValues.put("WebgatewayMatchObjectClasses", this.usrObjClasses);  
    changedValues.put("WebgatewayCertifiedAttributes", this.certAttr);    
    changedValues.put("WebgatewayPhotoAttributes", this.photoAttr);    
    changedValues.put("WebgatewayPhotoWidth", new Integer(this.photoWidth));    
    changedValues.put("WebgatewayPhotoHeight", new Integer(this.photoHeight));
    // Runs after the map exists, so setType can record "Protocol".
    setType("LDAP");
  }

  /**
   * Assigns the fields directly rather than through the setters, so the new map stays empty and
   * values stays null. If t is null, getType will fail until setType is given a non-null value.
   */
  public ListenerInfo(String n, boolean e, String t) {
    changedValues = new HashMap<String, Object>();
    this.name = n;
    this.enabled = e;
    this.type = t;
  }

  public String getPageHeader() {
    return pageHeader;
  }

  public void setPageHeader(String hdr) {
    pageHeader = hdr;
  }
  
  /**
   * Replaces the map rather than clearing it, so a map already returned by getChanged keeps its
   * entries.
   */
  public void clearChanged() {   
    changedValues = new HashMap<String, Object>();
  }
  
  public void addChanged(String s) {
  }

  /**
   * Returns the live map, not a copy, so later setter calls show up in a map the caller already
   * holds.
   */
  public HashMap getChanged() {
    return changedValues;
  }
  
  public void setOrgValues(Map v) {
    values = v;
  }
  
  public Map getOrgValues() {
    return values;
  }

  public void setObjectName(ObjectName obj) {
    objName = obj;
  }

  public ObjectName getObjectName() {
    return objName;
  }
  
  /**
   * Returns null when no ObjectName has been set.
   */
  public String getObjectNameStr() {
    if (objName != null) {
      return objName.toString();
    } else {
      return null;
    }
  }

  public boolean getSecure() {
    return this.secure;
  }

  public void setSecure(boolean b) {
    secure = b;
  }

  public void setEdit(boolean b) {
    edit = b;
  }

  public boolean getEdit() {
    return edit;
  }

  /**
   * Recorded under "Id", not "Name".
   */
  public void setName(String n) {
    name = n;
    changedValues.put("Id", n);
  }

  public String getName() {
    return (name);
  }

  public void setEnabled(boolean e) {
    enabled = e;
    changedValues.put("Active", new Boolean(enabled));
  }

  public boolean getEnabled() {
    return (enabled);
  }
 
  public boolean getSSLEnabled() {
    return (sslEnabled);
  }

  public void setSSLEnabled(boolean b) {
    sslEnabled = b;
  }
 
  /**
   * A null argument is ignored, so the previous type and its "Protocol" entry both stay.
   */
  public void setType(String t) {
    if (t == null ) {
      return;
    } else {
      type = t;
      changedValues.put("Protocol", t);
    }
  }

  /**
   * Reduces the stored protocol to its prefix: "LDAP2" gives "LDAP", and anything that does not
   * start with LDAP, HTTP or ADMIN gives null. type must not be null, or startsWith throws
   * NullPointerException.
   */
  public String getType() {
    if (type.startsWith("LDAP")) {
      return "LDAP";
    } else if (type.startsWith("HTTP")) {
      return "HTTP";
    } else if (type.startsWith("ADMIN")) {
      return "ADMIN";
    } else {
      return null;
    }

  }

  public int getPort() {
    return (port);
  }

  /**
   * Changes only the field; portChanged and the map are left untouched.
   */
  public void setPort1(int p) {
    port = p;
  }

  /**
   * p+"" is parsed back into an Integer, so the stored value equals p; 389 becomes "389" and then
   * Integer 389.
   */
  public void setPort(int p) {
    port = p;
    portChanged = true;
    changedValues.put("Port", new Integer(p+""));
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
    changedValues.put("Host", host);
  }

  public String getAnonymousBind() {
    return anonymousBind;
  }

  public void setAnonymousBind(String anonymousBind) {
    this.anonymousBind = anonymousBind;
    changedValues.put("AnonymousBind", anonymousBind);
  }

  public int getWorkQueueCapacity() {
    return workQueueCapacity;
  }

  public void setWorkQueueCapacity(int workQueueCapacity) {
    this.workQueueCapacity = workQueueCapacity;
    changedValues.put("WorkQueueCapacity", new Integer(workQueueCapacity+""));
  }

  public boolean isAllowStartTLS() {
    return allowStartTLS;
  }
  
  public void setAllowStartTLS(boolean allowStartTLS) {
    this.allowStartTLS = allowStartTLS;
    changedValues.put("AllowStartTLS", new Boolean(allowStartTLS));    
  }

  public int getSocketOptionsBacklog() {
    return backlog;
  }

  public void setSocketOptionsBacklog(int backlog) {
    this.backlog = backlog;
    changedValues.put("SocketOptionsBacklog", new Integer(backlog+""));
  }

  public boolean isSocketOptionsReuseAddress() {
    return reuseAddress;
  }

  public void setSocketOptionsReuseAddress(boolean reuseAddress) {
    this.reuseAddress = reuseAddress;
    changedValues.put("SocketOptionsReuseAddress", new Boolean(reuseAddress));
  }

  public boolean isSocketOptionsKeepAlive() {
    return keepAlive;
  }

  public void setSocketOptionsKeepAlive(boolean keepAlive) {
    this.keepAlive = keepAlive;
    changedValues.put("SocketOptionsKeepAlive", new Boolean(keepAlive));
  }

  public boolean isSocketOptionsTcpNoDelay() {
    return tcpNoDelay;
  }

  public void setSocketOptionsTcpNoDelay(boolean tcpNoDelay) {
    this.tcpNoDelay = tcpNoDelay;
    changedValues.put("SocketOptionsTcpNoDelay", new Boolean(tcpNoDelay));
  }

  public int getSocketOptionsReadTimeout() {
    return readTimeout;
  }

  public void setSocketOptionsReadTimeout(int readTimeout) {
    this.readTimeout = readTimeout;
    changedValues.put("SocketOptionsReadTimeout", new Integer(readTimeout+""));
  }

  public boolean getPortChanged() {
    return portChanged;
  }

  public int getThreads() {
    return (threads);
  }

  public void setThreads(int t) {
    threads = t;
    changedValues.put("Threads", new Integer(t));
  }

  public String getStatusText() {
    // Uses the client's locale for the bundle lookup. If the bundle or the key is missing,
    // ResourceBundle throws MissingResourceException.
    Locale locale = AdfUtil.getClientLocale();
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg",  locale);    
    if (enabled) {
      return (resourceBundle.getString("ENABLED"));
    }
    return (resourceBundle.getString("DISABLED"));
  }

  public String getStatusImage() {
    if (enabled) {
      return ("/images/okind_status.gif");
    }
    return ("/images/no.gif");
  }
  
  public boolean getEnableDSML() {
    return (this.enableDSML);
  }
  
  public void setEnableDSML(boolean b) {
    this.enableDSML = b;
  }
  
  public boolean getAllowAnonyomous() {
    return (this.allowAnonyomous);    
  }
  
  /**
   * Recorded as "WebgatewayAllowAnon", which the constructor does not seed.
   */
  public void setAllowAnonyomous(boolean b) {
    this.allowAnonyomous = b;        
    changedValues.put("WebgatewayAllowAnon", new Boolean(b));
  }
  
  public String getDsmlRealmName() {
    return (this.dsmlRealmName);  
  }
  
  public void setDsmlRealmName(String s) {
    this.dsmlRealmName = s;        
    changedValues.put("WebgatewaySecurityRealm", s);
  }
  
  public String getSearchRoot() {
    return (this.searchRoot);      
  }
  
  public void setSearchRoot(String s) {
    this.searchRoot = s;
    changedValues.put("WebgatewaySearchRoot", s);   
  }
  
  public String getSearchAttr() {
    return (this.searchAttr);      
  }
  
  /**
   * The field keeps the raw string for the getter, and the map gets the split array. Null or blank
   * input gives an empty array. Spaces are not trimmed, so "uid, mail" gives ["uid", " mail"].
   * split drops trailing empty strings, so "uid,mail," gives ["uid", "mail"].
   */
  public void setSearchAttr(String s) {
    this.searchAttr = s;
    String a[] = new String[0];
    if (s != null && !(s.trim().equals(""))) {
      a = s.split(",");
    }
    changedValues.put("WebgatewayMatchAttributes", a);
  }
  
  public String getUsrObjClasses() {
    return (this.usrObjClasses);      
  }

  /**
   * Follows the same split rules as setSearchAttr, under the key "WebgatewayMatchObjectClasses".
   */
  public void setUsrObjClasses(String s) {
    this.usrObjClasses = s;
    String a[] = new String[0];
    if (s != null && !(s.trim().equals(""))) {
      a = s.split(",");
    }
    changedValues.put("WebgatewayMatchObjectClasses", a);    
  }
  
  public int getCacheLife() {
    return (this.cacheLife);      
  }
  
  /**
   * Stored as "WebgatewayUserCacheLife". The default of 0 is never seeded, so the key appears only
   * after this setter runs.
   */
  public void setCacheLife(int i) {
    this.cacheLife = i;
    changedValues.put("WebgatewayUserCacheLife",new Integer(i));    

  }
  
  public String getHtdocsPath() {
    return (this.htdocsPath);      
  }
  
  public void setHtdocsPath(String s) {
    this.htdocsPath = s;    
    changedValues.put("WebgatewayHtDocsRoot", s);    

  }
  
  public String getCertAttr() {
    return (this.certAttr);      
  }

  /**
   * Follows the same split rules as setSearchAttr, under the key "WebgatewayCertifiedAttributes".
   */
  public void setCertAttr(String s) {
    this.certAttr = s;
    String a[] = new String[0];
    if (s != null && !(s.trim().equals(""))) {
      a = s.split(",");
    }
    changedValues.put("WebgatewayCertifiedAttributes", a);
  }
  
  public String getPhotoAttr() {
    return (this.photoAttr);      
  }
  
  /**
   * Follows the same split rules as setSearchAttr, under the key "WebgatewayPhotoAttributes".
   */
  public void setPhotoAttr(String s) {
    this.photoAttr = s;
    String a[] = new String[0];
    if (s != null && !(s.trim().equals(""))) {
      a = s.split(",");
    }
    changedValues.put("WebgatewayPhotoAttributes", a);
  }
  
  public int getPhotoHeight() {
    return (this.photoHeight);      
  }
  
  public void setPhotoHeight(int i) {
    this.photoHeight = i;
    changedValues.put("WebgatewayPhotoHeight",new Integer(i));        
  }
  
  public int getPhotoWidth() {
    return (this.photoWidth);      
  }

  public void setPhotoWidth(int i) {
    this.photoWidth = i;
    changedValues.put("WebgatewayPhotoWidth",new Integer(i));        
  }

  /**
   * Stores the string in portRange, separate from the int port, and does not record it in
   * changedValues.
   */
  public void setConfigPort(String s) {
    this.portRange = s;
  }
  
  public String getConfigPort() {
    return portRange;
  }
}
