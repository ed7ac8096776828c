package oracle.sysman.emas.model.security.config;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a storage for the configuration information of login modules.
 */
public class LoginModuleInfo {
  // Login Module Type:
  public static final String LMTYPE_IDSTORE    = "IDSTORE";
  public static final String LMTYPE_DATASRC    = "DATASRC";
  public static final String LMTYPE_SAML       = "SAML";
  public static final String LMTYPE_SAML2      = "SAML2";
  public static final String LMTYPE_KERBEROS   = "KERBEROS";
  public static final String LMTYPE_CUSTOM     = "CUSTOM"; 

  // Control Flags:
  public static final String REQUIRED   = "REQUIRED";
  public static final String REQUISITE  = "REQUISITE";
  public static final String SUFFICIENT = "SUFFICIENT";
  public static final String OPTIONAL   = "OPTIONAL";

  // Log Levels
  public static final String LOGLEVEL_FINE    = "FINE";
  public static final String LOGLEVEL_FINER   = "FINER";
  public static final String LOGLEVEL_FINEST  = "FINEST";
  public static final String LOGLEVEL_WARNING = "WARNING";
  public static final String LOGLEVEL_SEVERE = "SEVERE";


  // Login Module Class

  public static final String LM_IDSTORE_CLASS =
                         "oracle.security.jps.internal.jaas.module.idstore.IdStoreLoginModule";
  public static final String LM_DATASRC_CLASS = 
                         "oracle.security.jps.internal.jaas.module.database.DBTableOraDataSourceLoginModule";
  public static final String LM_SAML_CLASS =
                         "oracle.security.jps.internal.jaas.module.saml.JpsSAMLLoginModule";
  public static final String LM_SAML2_CLASS =
                         "oracle.security.jps.internal.jaas.module.saml.JpsSAML2LoginModule";

 
  // Login Module Type
  private String type = LMTYPE_CUSTOM;
  // Login Module Name
  private String name;
  // Login Module Description
  private String description;
  // Login Module Class
  private String className;
  // Login Module Control Flag
  private String controlFlag;
  /**
   * Kept apart from controlFlag, which holds one of the REQUIRED, REQUISITE, SUFFICIENT or
   * OPTIONAL values; nothing here keeps the two in step.
   */
  private String controlFlagLabel;
  // Login Module debug flag
  private String debug;
  // Login Module AddAllRoles flag
  private String addAllRoles;
  // Login Module Log Level
  private String logLevel;
  // Login Module Property List
  private List<PropertyKeyValuePair> properties = new ArrayList<PropertyKeyValuePair>();

  // Kerberos principal and key tab file
  private String kerberosPrincipal;
  /**
   * Starts as "" from the constructor, the same as kerberosPrincipal.
   */
  private String keyTabFile;
  // List of SAML Issuers
  private List<String> arrIssuers;
  

  /** Create a LoginModuleInfo object with default values. */
  public LoginModuleInfo() {
    // Every string field starts non-null and the control flag starts as REQUIRED, so a new module
    // can be shown before any field is filled in.
    setName("");
    setDescription("");
    setClassName("");
    setControlFlag(REQUIRED);
    // debug and addAllRoles are kept as the strings "true" or "false", not booleans.
    setDebug("true");
    setAddAllRoles("true");
    setKerberosPrincipal("");
    setKeyTabFile("");
    // Matches LOGLEVEL_FINE, the finest-grained default among the listed levels.
    setLogLevel("FINE");
    // Starts empty, not null, so issuers can be appended at once.
    arrIssuers = new ArrayList<String>();
  }

  /**
   * Dynamically add a property. The property is only added
   * if the property list is not null.
   * @param prop The new property.
   */
  public void addProperty(PropertyKeyValuePair prop) {
    // setProperties may store null; addProperty then drops the property silently instead of
    // throwing.
    if (properties != null)
      properties.add(prop);
  }

  /** Setter for attribute 'name'. */
  public void setName(String name) { this.name = name; }
  /** Getter for attribute 'name'. */
  public String getName() { return name; }

  /** Setter for attribute 'description'. */
  public void setDescription(String description) { this.description = description; }
  /** Getter for attribute 'description'. */
  public String getDescription() { return description; }

  /** Setter for attribute 'className'. */
  public void setClassName(String className) { this.className = className; }
  /** Getter for attribute 'className'. */
  public String getClassName() { return className; }

  /** Setter for attribute 'controlFlag'. */
  public void setControlFlag(String newControlFlag) { controlFlag = newControlFlag; }
  /** Getter for attribute 'controlFlag'. */
  public String getControlFlag() { return controlFlag; }

  /** Setter for attribute 'debug'. */
  public void setDebug(String newDebug) { debug = newDebug; }
  /** Getter for attribute 'debug'. */
  public String getDebug() { return debug; }

  /** Setter for attribute 'addAllRoles'. */
  public void setAddAllRoles(String newAddAllRoles) { addAllRoles = newAddAllRoles; }
  /** Getter for attribute 'addAllRoles'. */
  public String getAddAllRoles() { return addAllRoles; }

  /** Setter for attribute 'logLevel'. */
  public void setLogLevel(String newLogLevel) { logLevel = newLogLevel; }
  /** Getter for attribute 'logLevel'. */
  public String getLogLevel() { return logLevel; }

  /** Setter for attribute 'properties'. */
  public void setProperties(List<PropertyKeyValuePair> newProperties) { properties = newProperties; }
  /** Getter for attribute 'properties'. */
  public List<PropertyKeyValuePair> getProperties() { return properties; }

  /** Setter for attribute 'type'. */
  public void setType(String param){ this.type = param; }
  /** Getter for attribute 'type'. */
  public String getType(){ return  this.type; }

  /** Setter for attribute 'arrIssuers'. */
  public void setArrIssuers(List<String> param) { arrIssuers= param;}
  /** Getter for attribute 'arrIssuers'. */
  public List<String> getArrIssuers(){ return arrIssuers; }

  /** Setter for attribute 'kerberosPrincipal'. */
  public void setKerberosPrincipal(String param) { kerberosPrincipal= param;}
  /** Getter for attribute 'kerberosPrincipal'. */
  public String getKerberosPrincipal(){ return kerberosPrincipal; }

  /** Setter for attribute 'keyTabFile'. */
  public void setKeyTabFile(String param) { keyTabFile= param;}
  /** Getter for attribute 'keyTabFile'. */
  public String getKeyTabFile(){ return keyTabFile; }

  /** Setter for attribute 'controlFlagLabel'. */
  public void setControlFlagLabel(String newControlFlagLabel) { controlFlagLabel = newControlFlagLabel; }
  /** Getter for attribute 'controlFlagLabel'. */
  public String getControlFlagLabel() { return controlFlagLabel; }
}
