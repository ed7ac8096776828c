/*
 * Holds the connection and search settings of one LDAP server as plain fields, and builds the
 * server URL from the host, the port and the ssl flag. Each string field except canonicalPath
 * starts empty, and its setter stores null as an empty string. The constants are the provider type
 * names a caller can store in type, which the class itself does not check.
 */
package oracle.sysman.emas.model.security.config;

/**
* This class provides getter/setter for the LDAP server topology info.
*/
public class LDAPServerTopologyInfo 
{

  //constants for Identity Store Provider Type.
  public static final String OID = "OID";
  public static final String AD = "AD";
  public static final String IPLANET = "IPLANET";
  public static final String EDIRECTORY = "EDIRECTORY";
  public static final String OPENLDAP = "OPENLDAP";
  public static final String OVD = "OVD";
  public static final String NOVELL = "NOVELL";
  public static final String SUN = "SUN";
    
  /*
  * Server Details
  */

  // name
  private String name = "";

  // LDAP server type
  private String type = "";

  // host and port
  private String host = "";
  private String vendorID = "";
  private String productName = "";
  private String version = "";
  private String port = "";
  /**
   * Chooses the ldaps scheme in getUrl; the default false gives plain ldap.
   */
  private boolean ssl;
  /**
   * Unlike the other string fields, canonicalPath has no default and its setter keeps null, so
   * getCanonicalPath can return null.
   */
  private String canonicalPath;


  // Group and User Search details
  private String userSearchRoot = "";
  private String userSearchAttr = "";
  private String userSearchClass = "";
  private String groupSearchRoot = "";
  private String groupSearchClass = "";
  private String groupSearchAttr = "";

  public LDAPServerTopologyInfo()
  {
  }
  /**
  * This method gets the LDAP server url.
  * @return LDAP server topology url
  */
  public String getUrl() {
    String ret = "";
    ret = (ssl == true? "ldaps://" : "ldap://");
    ret += this.host;
    ret += ":";
    ret += this.port;
    return ret;
  }

  /*
  * Setter/Getter for Server info; null values are stored as empty strings
  */
  public void setHost(String param){ this.host = param == null? "" : param; }
  public String getHost(){ return this.host; }

  public void setVendorID(String param){ this.vendorID = param == null? "" : param; }
  public String getVendorID(){ return this.vendorID; }


  public void setProductName(String param)
  {
    this.productName = param == null? "" : param;
  }
  public String getProductName()
  {
    return this.productName;
  }

  public void setPort(String param){ this.port = param == null? "" : param; }
  public String getPort(){ return this.port; }

  public void setUserSearchRoot(String param){ this.userSearchRoot = param == null? "" : param; }
  public String getUserSearchRoot(){ return this.userSearchRoot; }

  public void setUserSearchAttr(String param){ this.userSearchAttr = param == null? "" : param; }
  public String getUserSearchAttr(){ return this.userSearchAttr; }

  public void setUserSearchClass(String param){ this.userSearchClass = param == null? "" : param; }
  public String getUserSearchClass(){ return this.userSearchClass; }

  public void setGroupSearchRoot(String param){ this.groupSearchRoot = param == null? "" : param; }
  public String getGroupSearchRoot(){ return this.groupSearchRoot; }

  public void setGroupSearchClass(String param){ this.groupSearchClass = param == null? "" : param; }
  public String getGroupSearchClass(){ return this.groupSearchClass; }

  public void setGroupSearchAttr(String param){ this.groupSearchAttr = param == null? "" : param; }
  public String getGroupSearchAttr(){ return this.groupSearchAttr; }

  public void setName(String param){ this.name = param == null? "" : param; }
  public String getName(){ return this.name; }

  public void setVersion(String param){ this.version = param == null? "" : param; }
  public String getVersion(){ return this.version; }

  public void setSsl(boolean param) {this.ssl = param;}
  public boolean getSsl() {return this.ssl;}


  /**
   * No null mapping here, unlike the other string setters.
   */
  public void setCanonicalPath(String newcanonicalPath) {
    this.canonicalPath = newcanonicalPath;
  }

  public String getCanonicalPath() {
    return canonicalPath;
  }

  /** Setter for attribute 'type'. */
  public void setType(String param){ this.type = param == null? "": param; }
  /** Getter for attribute 'type'. */
  public String getType(){ return  this.type; }


}
