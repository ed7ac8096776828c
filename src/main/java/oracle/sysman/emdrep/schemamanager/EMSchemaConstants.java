/*
 * Defines the names, default values and numeric codes that the schema manager shares, and looks up
 * localized messages. A property name given as text goes through getVariable to a Property
 * constant. That constant's methods give its fallback value (paths are built on the home directory
 * passed in as oh), its console prompt, whether it is secret, and its alternate preupgrade key
 * name. The three code enums turn stored ints back into constants through static lookups, and any
 * unknown code becomes a NULL constant. getVariable turns unknown names into NULL_PROPERTY, so
 * none of these name or code lookups returns null. The resource bundle is cached in a static field
 * by the first successful GetResourceMessage call.
 */
package oracle.sysman.emdrep.schemamanager;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emdrep.schemamanager.resources.SchemaManagerResourceBundle;

public class EMSchemaConstants
{
  public static final String    DEFAULT_JDBC_DRIVER    = "oracle.jdbc.driver.OracleDriver";
  /**
   * Marker string, not null, returned as the default for all six ssl_* properties. An unset SSL
   * value is therefore recognized by comparing with this constant, not by testing for null.
   */
  public static final String    SSL_CONFIG_NO_VALUE    = "SSL_CONFIG_NOVAL";

  /**
   * Used to represent various properties to be passed on to the Repository Manager
   * 
   */
  public enum Property
  {
    /**
     * getVariable matches names against its own string literals, not through valueOf, so adding or
     * renaming a constant here needs a matching branch there. Any unmatched name gives
     * NULL_PROPERTY. SSL_CONFIG, PATCH_EDITION, ZDT_LCM_MODE, LCM_ON, LCM_OFF, DRY_RUN and
     * RCU_CONSOLE_OUTPUT have no branch there and cannot be reached from a name.
     */
    SSL_CONFIG, USER_NAME, USER_ROLE, PASSWORD, CONNECT_STRING, ORACLE_HOME, DB_DRIVER, PROCESS_ID, ACTION_CODE, RCU_HOME, RCU_LOG_LOCATION, RCU_LOG_NAME, RCU_LOG_LEVEL, DOTRANSX, canContinueIfLogLevelIsPerformance, CHECKPOINTING, CHECKPOINT_LOCATION, EM_REPOS_USER_NAME, EM_REPOS_USER_PASSWORD, ssl_keyStorePassword, ssl_trustStorePassword, ssl_keyStore, ssl_trustStore, ssl_keyStoreType, ssl_trustStoreType, EM_RUNTIME_USER, EM_RUNTIME_PASSWORD, EM_VIEW_USER, EM_VIEW_PASSWORD, MGMT_USER_ROLE, JDBC_PROTOCOL, SQLPLUS_HOME, SQL_STATEMENT, VALIDATE_CREATED_OBJECTS, CONNECTION, REPOS_CONNECTION, EMStorageXMLFilePath, EM_DEFAULT_TABLESPACE_NAME, EM_DEFAULT_DATAFILE_NAME, EM_DEFAULT_DATAFILE_SIZE, EM_DEFAULT_DATAFILE_EXTD_SIZE, EM_ECM_DEPOT_TABLESPACE_NAME, EM_ECM_DEPOT_DATAFILE_NAME, EM_ECM_DEPOT_DATAFILE_SIZE, EM_ECM_DEPOT_DATAFILE_EXTD_SIZE, EM_AD4J_TABLESPACE_NAME, EM_AD4J_DATAFILE_NAME, EM_AD4J_DATAFILE_SIZE, EM_AD4J_DATAFILE_EXTD_SIZE, DEFAULT_DATAFILE_LOCATION, MYORACLESUPPORT_USERNAME, MYORACLESUPPORT_PASSWORD, MYORACLESUPPORT_URL, PLUGIN_DEP_LIST, PLUGIN_PURGE_LIST, DO_PURGING, RESPONSE_FILE, DO_TGT_PURGING, DELAY_TO_RCU_RECONN, RCU_RECONNECT_ATTEMPT, DLF_SOURCES, COMMON_COMPONENTS_HOME, JDBC_ORA_ERR_CODE_TO_RECONNECT, UPGRADE_TYPE, PREUPGRADE_REPOS_CONNSTR, PREUPGRADE_REPOS_BACKUP_TIMESTAMP, PREUPGRADE_REPOS_NAME, PREUPGRADE_REPOS_PASSWORD, VERBOSE, EMDEP_LOGGER_LEVEL, EMDEP_DO_TGT_PURGING, JDBC_CONNECTION_DELAY_TIME_TO_RECONNECT, JDBC_RECONNECT_ATTEMPT, EMDEP_USE_PRUPGC_PARAMS, REPMANAGER_CMDLINE_MODE, REPMANAGER_INTERNAL_PARAMETERS, RUN_AS_REPOS_USER, PATCH_EDITION, IS_PLATFORM_UPGRADABLE, IS_ZDT_DEPLOY, ZDT_LCM_MODE, LCM_ON, LCM_OFF, REPMANAGER_PROFILING_CONFIG, SECURED_VARS_LOC, DRY_RUN, RCU_CONSOLE_OUTPUT, EBR_DATA_PUMP_DIR_NAME, NULL_PROPERTY;

    /**
     * Returns this property's built-in fallback as text, or null when it has none. Yes/no values
     * are spelled in mixed case across properties ("TRUE", "true", "FALSE", "false"), so
     * comparisons against them need to ignore case. oh is read only for the three path-valued
     * properties.
     */
    String getDefaultValue(String oh)
    {
      switch (this)
      {
        case CHECKPOINTING:
          return "TRUE";
        case canContinueIfLogLevelIsPerformance:
          return "FALSE";
        case RCU_LOG_LEVEL:
          return "NOTIFICATION";
        case CHECKPOINT_LOCATION:
          // Path defaults join oh and a relative constant with the platform separator. For
          // example, oh "/home/oms" on a Unix-like system gives
          // "/home/oms/sysman/log/schemamanager/", keeping the trailing separator from
          // RCU_CHECKPOINT_LOCATION. A null oh becomes the text "null" at the start of the path
          // through string concatenation.
          return oh + File.separator + RCU_CHECKPOINT_LOCATION;
        case RCU_LOG_LOCATION:
          // Built the same way as the checkpoint path. With the same oh it yields the same
          // directory, because LOGGING_DIRECTORY and RCU_CHECKPOINT_LOCATION hold identical text.
          return oh + File.separator + LOGGING_DIRECTORY;
        case RCU_LOG_NAME:
          return "rcu.log";
        case EM_VIEW_USER:
          return "MGMT_VIEW";
        case MGMT_USER_ROLE:
          return "MGMT_USER";
        case EM_RUNTIME_USER:
          return "EMRUNTIME";
        case EM_RUNTIME_PASSWORD:
          return "sysman";
        case ssl_keyStorePassword:
          return SSL_CONFIG_NO_VALUE;
        case ssl_trustStorePassword:
          return SSL_CONFIG_NO_VALUE;
        case ssl_keyStore:
          return SSL_CONFIG_NO_VALUE;
        case ssl_trustStore:
          return SSL_CONFIG_NO_VALUE;
        case ssl_keyStoreType:
          return SSL_CONFIG_NO_VALUE;
        case ssl_trustStoreType:
          return SSL_CONFIG_NO_VALUE;
        case EM_REPOS_USER_NAME:
          return "SYSMAN";
        case EM_REPOS_USER_PASSWORD:
          return "sysman";
        case VALIDATE_CREATED_OBJECTS:
          return "false";
        case DOTRANSX:
          return "true";
        case PLUGIN_DEP_LIST:
          return "{}";
        case PLUGIN_PURGE_LIST:
          return "{}";
        case RESPONSE_FILE:
          return "NONE";
        case EMDEP_LOGGER_LEVEL:
          return "ALL";
        case DO_TGT_PURGING:
          return "TRUE";
        case DELAY_TO_RCU_RECONN:
          return "60";
        case RCU_RECONNECT_ATTEMPT:
          return "2";
        case DO_PURGING:
          // Uses NO rather than FALSE, unlike the other yes/no defaults, so code reading it cannot
          // reuse a TRUE/FALSE check.
          return "NO";
        case DLF_SOURCES:
          return "{}";
        case EMDEP_DO_TGT_PURGING:
          return "TRUE";
        case JDBC_CONNECTION_DELAY_TIME_TO_RECONNECT:
          return "6000";
        case JDBC_RECONNECT_ATTEMPT:
          return "2";
        case EMDEP_USE_PRUPGC_PARAMS:
          return "TRUE";
        case REPMANAGER_CMDLINE_MODE:
          return "FALSE";
        case COMMON_COMPONENTS_HOME:
          // Returns null explicitly, which looks the same to a caller as a property with no
          // default at all.
          return null;
        case JDBC_ORA_ERR_CODE_TO_RECONNECT:
          // A single comma-separated string holding three codes, not a collection.
          return "17410,00942,17008";
        case UPGRADE_TYPE:
          return "ONE_SYSTEM";
        case PREUPGRADE_REPOS_CONNSTR:
          return "ONE_SYSTEM_UPG_NA";
        case PREUPGRADE_REPOS_BACKUP_TIMESTAMP:
          return "0001/01/01::01:01:01";
        case PREUPGRADE_REPOS_NAME:
          return "SYSMAN";
        case PREUPGRADE_REPOS_PASSWORD:
          return "sysman";

        case REPMANAGER_INTERNAL_PARAMETERS:
          return "{}";
        case IS_PLATFORM_UPGRADABLE:
          return "FALSE";

        case PATCH_EDITION:
          return "ORA$BASE";
        case IS_ZDT_DEPLOY:
          return "FALSE";
        case ZDT_LCM_MODE:
          return "NONZDT";
        case LCM_ON:
          return "1";
        case LCM_OFF:
          return "0";

        case RUN_AS_REPOS_USER:
          return "FALSE";

        case REPMANAGER_PROFILING_CONFIG:
          // Semicolon-separated key:value pairs: objectOwner set to off and profileTiming set to
          // None.
          return "objectOwner:off;profileTiming:None";
        case EBR_DATA_PUMP_DIR_NAME:
          // Returns the four-letter text "null", not a null reference, so a null check does not
          // treat it as missing. NULL_PROPERTY below returns the same text.
          return "null";

        case SECURED_VARS_LOC:
          // Unlike the directory defaults above, this path ends in the file name securedVars.list
          // inside the schemamanager log directory.
          return oh + File.separator + SECURED_VARS_LOCATION;
        case NULL_PROPERTY:
          return "null";
        case DRY_RUN:
          return "FALSE";
        case VERBOSE:
          return "FALSE";
        case RCU_CONSOLE_OUTPUT:
          return "FALSE";
        // Properties without a case here, such as USER_NAME or CONNECT_STRING, have no default and
        // get null.
        default:
          return null;
      }
    }

    /**
     * Returns console prompt text for exactly the eight properties for which isSecured is true,
     * and null for all others. The two switches list the same constants and have to change
     * together, so that every secret property keeps a prompt.
     */
    String getPromptString(String oh)
    {
      switch (this)
      {
        case EM_RUNTIME_PASSWORD:
          return "Enter Password for EM Runtime User:";
        case ssl_keyStorePassword:
          return "Enter password for keyStore:";
        case ssl_trustStorePassword:
          return "Enter password for trustStore:";
        case EM_REPOS_USER_PASSWORD:
          return "Enter Password for EM Repository User:";
        case PREUPGRADE_REPOS_PASSWORD:
          return "Enter Password for old EM Repository User:";
        case PASSWORD:
          return "Enter Password for DB User";
        case MYORACLESUPPORT_PASSWORD:
          return "Enter password for My Oracle Support:";
        case EM_VIEW_PASSWORD:
          return "Enter password for EM View User:";
        default:
          return null;
      }
    }

    /**
     * Marks which property values are secret. The set matches the cases in getPromptString one for
     * one.
     */
    boolean isSecured()
    {
      switch (this)
      {
        case EM_RUNTIME_PASSWORD:
        case ssl_keyStorePassword:
        case ssl_trustStorePassword:
        case EM_REPOS_USER_PASSWORD:
        case PREUPGRADE_REPOS_PASSWORD:
        case PASSWORD:
        case MYORACLESUPPORT_PASSWORD:
        case EM_VIEW_PASSWORD:
          return true;
        default:
          return false;
      }
    }

    /**
     * True for exactly the ten properties that getPreUPGCPropertyName maps to a name. A true
     * result therefore guarantees a non-null name from that method for the same constant.
     */
    boolean isAvailableOnPrUGC(String oh)
    {
      switch (this)
      {
        case canContinueIfLogLevelIsPerformance:
          return true;
        case RCU_LOG_LEVEL:
          return true;
        case VALIDATE_CREATED_OBJECTS:
          return true;
        case RESPONSE_FILE:
          return true;
        case EMDEP_LOGGER_LEVEL:
          return true;
        case EMDEP_DO_TGT_PURGING:
          return true;
        case JDBC_CONNECTION_DELAY_TIME_TO_RECONNECT:
          return true;
        case JDBC_RECONNECT_ATTEMPT:
          return true;
        case EMDEP_USE_PRUPGC_PARAMS:
          return true;
        case JDBC_ORA_ERR_CODE_TO_RECONNECT:
          return true;
        default:
          return false;
      }

    }

    /**
     * Returns the PreUPGC Property which corresponds to the current property
     * 
     */
    String getPreUPGCPropertyName(String repManagerPropertyName)
    {
      // Some names pass through unchanged, for example RCU_LOG_LEVEL maps to itself. Others are
      // renamed, for example JDBC_RECONNECT_ATTEMPT maps to EMDEP_RECONNECT_ATTEMPT. Any constant
      // outside the ten gets null.
      switch (this)
      {
        case canContinueIfLogLevelIsPerformance:
          return "EMDEP_PERF_ENABLED";
        case RCU_LOG_LEVEL:
          return "RCU_LOG_LEVEL";
        case VALIDATE_CREATED_OBJECTS:
          return "EMDEP_VALIDATE_OBJECTS";
        case RESPONSE_FILE:
          return "EMDEP_REPMGR_RSP_LOC";
        case EMDEP_LOGGER_LEVEL:
          return "EMDEP_LOGGER_LEVEL";
        case EMDEP_DO_TGT_PURGING:
          return "EMDEP_DO_TGT_PURGING";
        case JDBC_CONNECTION_DELAY_TIME_TO_RECONNECT:
          return "EMDEP_DELAY_TO_RECONN";
        case JDBC_RECONNECT_ATTEMPT:
          return "EMDEP_RECONNECT_ATTEMPT";
        case EMDEP_USE_PRUPGC_PARAMS:
          return "EMDEP_USE_PRUPGC_PARAMS";
        case JDBC_ORA_ERR_CODE_TO_RECONNECT:
          return "EMDEP_ORA_ERR_TO_RECONN";

        default:
          return null;
      }
    }
  }

  /**
   * Each constant's getDefaultValue returns text spelled exactly like the constant's own name.
   * isUpgradeProperty therefore tests, ignoring case, whether a string names one of these five
   * constants.
   */
  public enum upgPropertyInRspFile
  {
    upgradeType, 
    preUpgradeReposName, 
    preUpgradeReposPassword, 
    preUpgradeReposBackupTimeStamp, 
    preUpgradeReposConnectString;

    String getDefaultValue()
    {
      switch (this)
      {
        case upgradeType:
          return "upgradeType";
        case preUpgradeReposName:
          return "preUpgradeReposName";
        case preUpgradeReposPassword:
          return "preUpgradeReposPassword";
        case preUpgradeReposBackupTimeStamp:
          return "preUpgradeReposBackupTimeStamp";
        case preUpgradeReposConnectString:
          return "preUpgradeReposConnectString";

        default:
          return "";
      }
    }

    /**
     * The constant it is called on plays no part: the loop checks every constant, so any receiver
     * gives the same answer. For example, "UPGRADETYPE" matches upgradeType and returns true. "
     * upgradeType " returns false, because only the empty check trims and the comparison uses the
     * untrimmed string.
     */
    boolean isUpgradeProperty(String propertyName)
    {
      if (propertyName == null)
        return false;
      // A name made only of whitespace, such as "   ", counts as empty and returns false before
      // the loop.
      if (propertyName.trim().equalsIgnoreCase(""))
        return false;
      
      for (upgPropertyInRspFile p : upgPropertyInRspFile.values())
      {
        if (p.getDefaultValue().equalsIgnoreCase(propertyName))
          return true;
      }
      return false;
    }
  }

  /*Used for storing the upgrade Type of OMS */
  public enum UpgradeType
  {
    /**
     * Each constant carries the int code that getUpgradeType maps back to it. NULL carries -1, and
     * any code other than 0 or 1 also becomes NULL.
     */
    ONE_SYSTEM(0), TWO_SYSTEM(1), NULL(-1);
    int    value;

    UpgradeType(int value)
    {
      this.value = value;
    }

    /**
     * Decodes a stored int. getUpgradeType(1) returns TWO_SYSTEM, while getUpgradeType(2) and
     * getUpgradeType(-1) both return NULL, so an unknown code never raises an error here.
     */
    static UpgradeType getUpgradeType(int phase)
    {
      switch (phase)
      {
        case 0:
          return ONE_SYSTEM;
        case 1:
          return TWO_SYSTEM;
        default:
          return NULL;
      }
    }
  }

  public enum UpgradePhase
  {
    /**
     * Codes 0 to 8 are contiguous and each one maps back to its constant in getUpgradePhase. NULL
     * uses -10, outside that range, and is also the result for any unrecognized code.
     */
    INITIALIZED(0), CREATE(1), UPGRADE(2),
    PREUPGRADE(3),
    DEFERRED(4),
    PLUGIN(5),
    DROP(6),
    REVERTPRE(7),
    PLUGINPURGE(8),
    NULL(-10);


    int    value;

    UpgradePhase(int value)
    {
      this.value = value;
    }

    /**
     * Inverse of the value field for the nine real phases: getUpgradePhase(6) returns DROP and
     * getUpgradePhase(9) returns NULL. A new phase needs both a constant with a fresh code and a
     * case here, or its code decodes to NULL.
     */
    public static UpgradePhase getUpgradePhase(int phase)
    {
      switch (phase)
      {
        case 0:
          return INITIALIZED;
        case 1:
          return CREATE;
        case 2:
          return UPGRADE;
        case 3:
          return PREUPGRADE;
        case 4:
          return DEFERRED;
        case 5:
          return PLUGIN;
        case 6:
          return DROP;
        case 7:
          return REVERTPRE;
        case 8:
          return PLUGINPURGE;

        default:
          return NULL;
      }
    }
  }

  // Maps a property name to its Property constant, or NULL_PROPERTY when the name is unknown
  public static Property getVariable (String varName)
  {
    // Branches are tried in order with case-insensitive comparison, so "connect_string" and
    // "CONNECT_STRING" both give CONNECT_STRING. All names are distinct, so the order does not
    // change the result. A null varName throws NullPointerException at this first comparison.
    if (varName.equalsIgnoreCase("USER_NAME"))
    {
      return Property.USER_NAME;
    }
    else if (varName.equalsIgnoreCase("USER_ROLE"))
    {
      return Property.USER_ROLE;
    }
    else if (varName.equalsIgnoreCase("PASSWORD"))
    {
      return Property.PASSWORD;
    }
    else if (varName.equalsIgnoreCase("CONNECT_STRING"))
    {
      return Property.CONNECT_STRING;
    }
    else if (varName.equalsIgnoreCase("ORACLE_HOME"))
    {
      return Property.ORACLE_HOME;
    }
    else if (varName.equalsIgnoreCase("DB_DRIVER"))
    {
      return Property.DB_DRIVER;
    }
    else if (varName.equalsIgnoreCase("PROCESS_ID"))
    {
      return Property.PROCESS_ID;
    }
    else if (varName.equalsIgnoreCase("ACTION_CODE"))
    {
      return Property.ACTION_CODE;
    }
    else if (varName.equalsIgnoreCase("RCU_HOME"))
    {
      return Property.RCU_HOME;
    }
    else if (varName.equalsIgnoreCase("RCU_LOG_LOCATION"))
    {
      return Property.RCU_LOG_LOCATION;
    }
    else if (varName.equalsIgnoreCase("RCU_LOG_NAME"))
    {
      return Property.RCU_LOG_NAME;
    }
    else if (varName.equalsIgnoreCase("RCU_LOG_LEVEL"))
    {
      return Property.RCU_LOG_LEVEL;
    }
    else if (varName.equalsIgnoreCase("DOTRANSX"))
    {
      return Property.DOTRANSX;
    }
    else if (varName.equalsIgnoreCase("ssl_keyStorePassword"))
    {
      return Property.ssl_keyStorePassword;
    }
    else if (varName.equalsIgnoreCase("ssl_trustStorePassword"))
    {
      return Property.ssl_trustStorePassword;
    }
    else if (varName.equalsIgnoreCase("ssl_keyStore"))
    {
      return Property.ssl_keyStore;
    }
    else if (varName.equalsIgnoreCase("ssl_trustStore"))
    {
      return Property.ssl_trustStore;
    }
    else if (varName.equalsIgnoreCase("ssl_keyStoreType"))
    {
      return Property.ssl_keyStoreType;
    }
    else if (varName.equalsIgnoreCase("ssl_trustStoreType"))
    {
      return Property.ssl_trustStoreType;
    }
    else if (varName.equalsIgnoreCase("canContinueIfLogLevelIsPerformance"))
    {
      return Property.canContinueIfLogLevelIsPerformance;
    }
    else if (varName.equalsIgnoreCase("CHECKPOINTING"))
    {
      return Property.CHECKPOINTING;
    }
    else if (varName.equalsIgnoreCase("CHECKPOINT_LOCATION"))
    {
      return Property.CHECKPOINT_LOCATION;
    }
    else if (varName.equalsIgnoreCase("EM_REPOS_USER_NAME"))
    {
      return Property.EM_REPOS_USER_NAME;
    }
    else if (varName.equalsIgnoreCase("EM_REPOS_USER_PASSWORD") || varName.equalsIgnoreCase("EM_REPOS_PASSWORD"))
    {
      // Two spellings reach this one property: both EM_REPOS_USER_PASSWORD and EM_REPOS_PASSWORD
      // map here.
      return Property.EM_REPOS_USER_PASSWORD;
    }
    else if (varName.equalsIgnoreCase("EM_RUNTIME_USER"))
    {
      return Property.EM_RUNTIME_USER;
    }
    else if (varName.equalsIgnoreCase("EM_RUNTIME_PASSWORD"))
    {
      return Property.EM_RUNTIME_PASSWORD;
    }
    else if (varName.equalsIgnoreCase("EM_VIEW_USER"))
    {
      return Property.EM_VIEW_USER;
    }
    else if (varName.equalsIgnoreCase("EM_VIEW_PASSWORD"))
    {
      return Property.EM_VIEW_PASSWORD;
    }
    else if (varName.equalsIgnoreCase("MGMT_USER_ROLE"))
    {
      return Property.MGMT_USER_ROLE;
    }
    else if (varName.equalsIgnoreCase("JDBC_PROTOCOL"))
    {
      return Property.JDBC_PROTOCOL;
    }
    else if (varName.equalsIgnoreCase("SQLPLUS_HOME"))
    {
      return Property.SQLPLUS_HOME;
    }
    else if (varName.equalsIgnoreCase("SQL_STATEMENT"))
    {
      return Property.SQL_STATEMENT;
    }
    else if (varName.equalsIgnoreCase("VALIDATE_CREATED_OBJECTS"))
    {
      return Property.VALIDATE_CREATED_OBJECTS;
    }
    else if (varName.equalsIgnoreCase("CONNECTION"))
    {
      return Property.CONNECTION;
    }
    else if (varName.equalsIgnoreCase("REPOS_CONNECTION"))
    {
      return Property.REPOS_CONNECTION;
    }
    else if (varName.equalsIgnoreCase("EMStorageXMLFilePath"))
    {
      return Property.EMStorageXMLFilePath;
    }
    else if (varName.equalsIgnoreCase("EM_DEFAULT_TABLESPACE_NAME"))
    {
      return Property.EM_DEFAULT_TABLESPACE_NAME;
    }
    else if (varName.equalsIgnoreCase("EM_DEFAULT_DATAFILE_NAME"))
    {
      return Property.EM_DEFAULT_DATAFILE_NAME;
    }
    else if (varName.equalsIgnoreCase("EM_DEFAULT_DATAFILE_SIZE"))
    {
      return Property.EM_DEFAULT_DATAFILE_SIZE;
    }
    else if (varName.equalsIgnoreCase("EM_DEFAULT_DATAFILE_EXTD_SIZE"))
    {
      return Property.EM_DEFAULT_DATAFILE_EXTD_SIZE;
    }
    else if (varName.equalsIgnoreCase("EM_ECM_DEPOT_TABLESPACE_NAME"))
    {
      return Property.EM_ECM_DEPOT_TABLESPACE_NAME;
    }
    else if (varName.equalsIgnoreCase("EM_ECM_DEPOT_DATAFILE_NAME"))
    {
      return Property.EM_ECM_DEPOT_DATAFILE_NAME;
    }
    else if (varName.equalsIgnoreCase("EM_ECM_DEPOT_DATAFILE_SIZE"))
    {
      return Property.EM_ECM_DEPOT_DATAFILE_SIZE;
    }
    else if (varName.equalsIgnoreCase("EM_ECM_DEPOT_DATAFILE_EXTD_SIZE"))
    {
      return Property.EM_ECM_DEPOT_DATAFILE_EXTD_SIZE;
    }
    else if (varName.equalsIgnoreCase("EM_AD4J_TABLESPACE_NAME"))
    {
      return Property.EM_AD4J_TABLESPACE_NAME;
    }
    else if (varName.equalsIgnoreCase("EM_AD4J_DATAFILE_NAME"))
    {
      return Property.EM_AD4J_DATAFILE_NAME;
    }
    else if (varName.equalsIgnoreCase("EM_AD4J_DATAFILE_SIZE"))
    {
      return Property.EM_AD4J_DATAFILE_SIZE;
    }
    else if (varName.equalsIgnoreCase("EM_AD4J_DATAFILE_EXTD_SIZE"))
    {
      return Property.EM_AD4J_DATAFILE_EXTD_SIZE;
    }
    else if (varName.equalsIgnoreCase("DEFAULT_DATAFILE_LOCATION"))
    {
      return Property.DEFAULT_DATAFILE_LOCATION;
    }
    else if (varName.equalsIgnoreCase("MYORACLESUPPORT_USERNAME"))
    {
      return Property.MYORACLESUPPORT_USERNAME;
    }
    else if (varName.equalsIgnoreCase("MYORACLESUPPORT_PASSWORD"))
    {
      return Property.MYORACLESUPPORT_PASSWORD;
    }
    else if (varName.equalsIgnoreCase("MYORACLESUPPORT_URL"))
    {
      return Property.MYORACLESUPPORT_URL;
    }
    else if (varName.equalsIgnoreCase("PLUGIN_DEP_LIST"))
    {
      return Property.PLUGIN_DEP_LIST;
    }
    else if (varName.equalsIgnoreCase("PLUGIN_PURGE_LIST"))
    {
      return Property.PLUGIN_PURGE_LIST;
    }
    else if (varName.equalsIgnoreCase("DO_PURGING"))
    {
      return Property.DO_PURGING;
    }
    else if (varName.equalsIgnoreCase("RESPONSE_FILE"))
    {
      return Property.RESPONSE_FILE;
    }
    else if (varName.equalsIgnoreCase("DO_TGT_PURGING"))
    {
      return Property.DO_TGT_PURGING;
    }
    else if (varName.equalsIgnoreCase("DELAY_TO_RCU_RECONN"))
    {
      return Property.DELAY_TO_RCU_RECONN;
    }
    else if (varName.equalsIgnoreCase("RCU_RECONNECT_ATTEMPT"))
    {
      return Property.RCU_RECONNECT_ATTEMPT;
    }
    else if (varName.equalsIgnoreCase("DLF_SOURCES"))
    {
      return Property.DLF_SOURCES;
    }
    else if (varName.equalsIgnoreCase("COMMON_COMPONENTS_HOME"))
    {
      return Property.COMMON_COMPONENTS_HOME;
    }
    else if (varName.equalsIgnoreCase("JDBC_ORA_ERR_CODE_TO_RECONNECT"))
    {
      return Property.JDBC_ORA_ERR_CODE_TO_RECONNECT;
    }
    else if (varName.equalsIgnoreCase("UPGRADE_TYPE"))
    {
      return Property.UPGRADE_TYPE;
    }
    else if (varName.equalsIgnoreCase("PREUPGRADE_REPOS_CONNSTR"))
    {
      return Property.PREUPGRADE_REPOS_CONNSTR;
    }
    else if (varName.equalsIgnoreCase("PREUPGRADE_REPOS_BACKUP_TIMESTAMP"))
    {
      return Property.PREUPGRADE_REPOS_BACKUP_TIMESTAMP;
    }
    else if (varName.equalsIgnoreCase("PREUPGRADE_REPOS_NAME"))
    {
      return Property.PREUPGRADE_REPOS_NAME;
    }
    else if (varName.equalsIgnoreCase("PREUPGRADE_REPOS_PASSWORD"))
    {
      return Property.PREUPGRADE_REPOS_PASSWORD;
    }
    else if (varName.equalsIgnoreCase("VERBOSE"))
    {
      return Property.VERBOSE;
    }
    else if (varName.equalsIgnoreCase("EMDEP_LOGGER_LEVEL"))
    {
      return Property.EMDEP_LOGGER_LEVEL;
    }   
    else if (varName.equalsIgnoreCase("EMDEP_DO_TGT_PURGING"))
    {
      return Property.EMDEP_DO_TGT_PURGING;
    }   
    else if (varName.equalsIgnoreCase("JDBC_CONNECTION_DELAY_TIME_TO_RECONNECT"))
    {
      return Property.JDBC_CONNECTION_DELAY_TIME_TO_RECONNECT;
    }   
    else if (varName.equalsIgnoreCase("JDBC_RECONNECT_ATTEMPT"))
    {
      return Property.JDBC_RECONNECT_ATTEMPT;
    }     
    else if (varName.equalsIgnoreCase("EMDEP_USE_PRUPGC_PARAMS"))
    {
      return Property.EMDEP_USE_PRUPGC_PARAMS;
    }   
    else if (varName.equalsIgnoreCase("REPMANAGER_CMDLINE_MODE"))
    {
      return Property.REPMANAGER_CMDLINE_MODE;
    }
    else if (varName.equalsIgnoreCase("REPMANAGER_INTERNAL_PARAMETERS"))
    {
      return Property.REPMANAGER_INTERNAL_PARAMETERS;
    }
    else if (varName.equalsIgnoreCase("RUN_AS_REPOS_USER"))
    {
      return Property.RUN_AS_REPOS_USER;
    }
    else if (varName.equalsIgnoreCase("IS_PLATFORM_UPGRADABLE"))
    {
      return Property.IS_PLATFORM_UPGRADABLE;
    }
    else if (varName.equalsIgnoreCase("IS_ZDT_DEPLOY"))
    {
      return Property.IS_ZDT_DEPLOY;
    }
    else if (varName.equalsIgnoreCase("REPMANAGER_PROFILING_CONFIG"))
    {
      return Property.REPMANAGER_PROFILING_CONFIG;
    }
    else if (varName.equalsIgnoreCase("EBR_DATA_PUMP_DIR_NAME"))
    {
      return Property.EBR_DATA_PUMP_DIR_NAME;
    }
    else if (varName.equalsIgnoreCase("SECURED_VARS_LOC")) 
    {
      return Property.SECURED_VARS_LOC;
    } 
    else
    {
      // Unknown or empty names end here instead of raising an error, so callers detect them by
      // comparing with NULL_PROPERTY.
      return Property.NULL_PROPERTY;
    }
  }
  
  public enum UpgradeStatus
  {
    /**
     * Codes start at 1, so getUpgradeStatus(0) decodes to NULL, as does any code other than 1, 2
     * or 3.
     */
    STARTED(1), COMPLETED(2), ERROR(3),

    NULL(-10);
    int    value;

    UpgradeStatus(int value)
    {
      this.value = value;
    }

    /**
     * For example, getUpgradeStatus(2) gives COMPLETED. NULL's own code, -10, also decodes to NULL
     * through the default branch.
     */
    public static UpgradeStatus getUpgradeStatus(int status)
    {
      switch (status)
      {
        case 1:
          return STARTED;
        case 2:
          return COMPLETED;
        case 3:
          return ERROR;

        default:
          return NULL;
      }
    }
  }
  
  /**
   * Relative directory under the home directory. It ends with a separator, so a file name can be
   * appended directly; on a Unix-like system it reads sysman/log/schemamanager/.
   */
  public static final String LOGGING_DIRECTORY               = "sysman" + File.separator + "log" + File.separator + "schemamanager" + File.separator;
  public static final String HEADER_SQL_DIRECTORY            = "sysman" + File.separator + "admin" + File.separator + "emdrep" + File.separator + "sql" + File.separator;
  public static final String SECURED_VARS_LOCATION           = "sysman" + File.separator + "log" + File.separator + "schemamanager" + File.separator + "securedVars.list"; ;
  public static final String LOGGING_NAME                    = "rcu.log";
  public static final String LOGGING_LATEST_ACTION_DIRECTORY = LOGGING_DIRECTORY + File.separator + "latest" + File.separator;
  public static final String LOGGING_PATTERN                 = "%d [%t] %-5p %c{2} - %m\n";
  public static final String LOGGING_FILENAME                = "emschema.log";
  public static final String LOGGING_HIERARCHY               = "em.emdrep.emschema";
  public static final String RCU_CLASS                       = "oracle.sysman.assistants.rcu.Rcu";
  /**
   * Same text as LOGGING_DIRECTORY, so the default checkpoint location and the default log
   * location resolve to one directory.
   */
  public static final String RCU_CHECKPOINT_LOCATION         = "sysman" + File.separator + "log" + File.separator + "schemamanager" + File.separator;
  public static final String JDBCENGINE_CLASS                = "oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine";
  public static final String THIN_JDBC_PROTOCOL              = "thin";
  /**
   * Same relative path as HEADER_SQL_DIRECTORY, trailing separator included.
   */
  public static final String SQL_COMPONENT_ROOT              = "sysman" + File.separator + "admin" + File.separator + "emdrep" + File.separator + "sql" + File.separator;
  public static final String NO_SSL                          = "NO_SSL";
  /**
   * Cached bundle, set by the first successful GetResourceMessage call and reused afterwards. It
   * stays null while loading fails, so each later call tries the load again.
   */
  private static ResourceBundle rb                         = null;
  public static final String SCHEMANAGER_STATE_FILE = "repManagerCheckPointObject";
  /**
   * Same directory as LOGGING_DIRECTORY but without the trailing separator, so a separator has to
   * be added before appending a file name such as SCHEMANAGER_STATE_FILE.
   */
  public static final String STATEFILE_DIRECTORY             = "sysman" + File.separator + "log" + File.separator + "schemamanager";
  
  /**
   * Private constructor: the class only groups static members and is never instantiated.
   */
  private EMSchemaConstants(){}
  
  /**
   * Passing null args skips MessageFormat, so the bundle text comes back exactly as stored, braces
   * and single quotes included.
   */
  public static String GetResourceMessage(String id) {
      return GetResourceMessage(id, null);
  }

  /**
   * Looks up id in the cached bundle and fills placeholders only when args has at least one
   * element. For example, text "Step {0} of {1}" with args {2, 5} gives "Step 2 of 5". The default
   * locale is read only at the first successful load, so later changes to it do not affect the
   * cached bundle.
   */
  public static String GetResourceMessage(String id, Object[] args) {
      if (rb == null) {
          try {
              rb =
                      ResourceBundle.getBundle(SchemaManagerResourceBundle.class.getName(),
                              Locale.getDefault());
          }
          catch (MissingResourceException e) {
              // continue
          }
      }
      // A failed load yields a fixed English message instead of an exception, so a missing bundle
      // still produces a string.
      if (rb == null) {
          return "Resource Bundle Not Available";
      }
      // An id absent from a loaded bundle is not caught here: ResourceBundle.getString throws
      // MissingResourceException for it.
      String message = rb.getString(id);
      if (args != null && args.length > 0) {
          // MessageFormat treats single quotes as escapes, so a quote in bundle text shows only
          // when doubled, and only on this formatting path.
          message = MessageFormat.format(message, args);
      }

      return message;
  }


  
 
}
