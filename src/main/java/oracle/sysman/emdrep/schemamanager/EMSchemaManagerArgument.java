/*
 * Holds the settings for a schema manager run and turns them into the storage and component-info
 * XML documents it needs. parse maps each key=value argument onto a public setter by reflection,
 * and the constructor first fills every optional field with a default from a name/value table.
 * getEMStorageXML reads a template under the ORACLE_HOME property and replaces each $KEY$ and
 * %KEY% token with the result of a getter looked up in a static keyword-to-method table.
 * getRandomPassword builds random passwords from a shared, lazily seeded SecureRandom.
 */
package oracle.sysman.emdrep.schemamanager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;

import oracle.sysman.core.sec.config.omr.SecureOMRConfig;

/**
 * Reflection ties this class together: setter names must be "set" plus the key with its first
 * letter capitalised, and the default tables must use the exact field names.
 */
class EMSchemaManagerArgument
{

  /**
   * Both separators mark template tokens in the storage template; tokens are processed in '$' then
   * '%' order.
   */
  private final static String templateSeparator = "$"; // default in template of storage xml file
  private final static String templateSeparator2 = "%"; // default in template of storage xml file

  /**
   * Relative path that is appended to the ORACLE_HOME system property value to locate the storage
   * template.
   */
  private final static String storageTemplateFileName = 
        File.separator+"sysman"+File.separator+"emdrep" + File.separator +
       "config"+ File.separator + "rcu" + File.separator + "EMStorage.xml.template";
  public final static String componentInfoTemplateFileName = 
        File.separator+"sysman"+File.separator+"emdrep" + File.separator +
       "config"+ File.separator + "rcu" + File.separator + "EMComponentInfo.xml";

  /**
   * These three names are also the strings that getEMComponentInfoXML rewrites to
   * OCI_ADB_TABLESPACE_NAME.
   */
  private final static String mgmt_defaultTSName = "MGMT_TABLESPACE";
  private final static String mgmt_ecmDepotTSName = "MGMT_ECM_DEPOT_TS";
  private final static String mgmt_ad4jTSName = "MGMT_AD4J_TS";
  
  /**
   * Placeholder that appears in the default datafile names; replaceDatafileLocation and the '%'
   * template pass swap it for the real location.
   */
  public final static String DEFAULT_DATAFILE_LOCATION = "%DATAFILE_LOCATION%";
  public final static String OCI_ADB_TABLESPACE_NAME = "DATA";
  
  // mapping between keywords in storage template xml and method names in this class
  private final static String[] mappings = {
    // keywords in storage xml template have $xxx$ format
    // the value in the table is replaced with result of reflection method:getXXX in this class
    "$EM_DEFAULT_TABLESPACE_NAME$", "getDefaultTablespaceName",
    "$EM_DEFAULT_DATAFILE_NAME$", "getDefaultDatafileName",
    "$EM_DEFAULT_DATAFILE_SIZE$", "getDefaultDatafileSize",
    "$EM_DEFAULT_DATAFILE_EXTD_SIZE$",  "getDefaultDatafileExtdSize",
    "$EM_ECM_DEPOT_TABLESPACE_NAME$", "getEcmDepotTablespaceName",
    "$EM_ECM_DEPOT_DATAFILE_NAME$", "getEcmDepotDatafileName",
    "$EM_ECM_DEPOT_DATAFILE_SIZE$", "getEcmDepotDatafileSize",
    "$EM_ECM_DEPOT_DATAFILE_EXTD_SIZE$",  "getEcmDepotDatafileExtdSize",
    "$EM_AD4J_TABLESPACE_NAME$", "getAd4jTablespaceName",
    "$EM_AD4J_DATAFILE_NAME$", "getAd4jDatafileName",
    "$EM_AD4J_DATAFILE_SIZE$", "getAd4jDatafileSize",
    "$EM_AD4J_DATAFILE_EXTD_SIZE$",  "getAd4jDatafileExtdSize",
    // keywords in storage xml template have %xxx%
    "%DATAFILE_LOCATION%", "getDatafileLocation",
  };

  /**
   * Built once, on the first construction, from the keyword/method pairs in mappings; it stays
   * null if that array is empty or has an odd length, and replace then throws for every token.
   */
  private static Hashtable<String, String> methodMapping;
  
  /**
   * Number of bytes taken from generateSeed to reseed the generator in initRandom.
   */
  private final static int seedingLength = 40;
  /**
   * Total password length, including the fixed first character.
   */
  private final static int passwdLength = 30;
  private final static char passwdPrefix='A';

  /**
   * Supplies the characters for random values 61 to 63, so any replacement array passed to
   * getRandomPassword needs at least three entries.
   */
  private final static char[]   passwdSymbol = { '#', '$', '_'};
  /**
   * Shared by every password call and created on first use by initRandom; the random helpers below
   * assume it is already set.
   */
  private static SecureRandom random = null;
  
  // optinal arguments and their default values
  private final static String[] optionalDefaultValues = {
    "defaultTablespaceName",      mgmt_defaultTSName,
    "defaultDatafileName",        DEFAULT_DATAFILE_LOCATION+File.separator+"mgmt.dbf",
    "defaultDatafileSize",        "200",
    "defaultDatafileExtdSize",    "50",
    "ecmDepotTablespaceName",     mgmt_ecmDepotTSName,
    "ecmDepotDatafileName",       DEFAULT_DATAFILE_LOCATION+File.separator+"mgmt_depot.dbf",
    "ecmDepotDatafileSize",       "20",
    "ecmDepotDatafileExtdSize",   "20",
    "ad4jTablespaceName",         mgmt_ad4jTSName,
    "ad4jDatafileName",           DEFAULT_DATAFILE_LOCATION+File.separator+"mgmt_ad4j.dbf",
    "ad4jDatafileSize",           "200",
    "ad4jDatafileExtdSize",       "50",
    "viewUser",                   "MGMT_VIEW",
    "mgmtUserRole",               "MGMT_USER",
    "datafileLocation",           DEFAULT_DATAFILE_LOCATION,
    "myoraclesupportUsername",    "_NOT_AVAILABLE_",
    "myoraclesupportPassword",    "_NOT_AVAILABLE_",
    "myoraclesupportURL",         "https://updates.oracle.com",
    "doPurging",                  "NO",
    "responseFile",               "NONE",
    "validateObjects",            "false",
    "pluginDepList",              "{}",
    "patchEdition",               "ORA$BASE",
    "pluginPurgeList", "{}",
    "ZDTDeploy",                  "FALSE",
    "commonComponentsHome",       "",
    "emruntimeUser",              "EMRUNTIME",
    "upgradeType",                "ONE_SYSTEM",
    "repManagerCmdLineMode" ,      "FALSE",
    "usePrUPGCParams",             "TRUE",
    "runAsReposUser",              "FALSE",
    "isPlatformUpgradable",        "FALSE",
    "preUpgradeReposConnectString","ONE_SYSTEM_UPG_NA",
    "preUpgradeReposBackupTimeStamp","0000/00/00_00:00:00",
    "preUpgradeReposPassword","sysman",
    "preUpgradeReposName","SYSMAN",
  };
  
  // Absolute required arguments and their default values
  private final static String[] requiredDefaultValues = {
    "reposName", "sysman",
    "reposPassword", "SYSMAN",
  };

  /**
   * All settings are kept as strings, including flags such as "TRUE"/"FALSE" and sizes such as
   * "200"; fields without an optional default stay null until parse sets them.
   */
  private String action = null;
  private String doTransx = null;
  private String canContinueOnError = null;
  private String connectString = null;
  private String checkpointLocation = null;
  private String datafileLocation = null;

  private String defaultTablespaceName = null;
  private String defaultDatafileName = null;
  private String defaultDatafileSize = null;
  private String defaultDatafileExtdSize = null;

  private String ecmDepotTablespaceName = null;
  private String ecmDepotDatafileName = null;
  private String ecmDepotDatafileSize = null;
  private String ecmDepotDatafileExtdSize = null;

  private String ad4jTablespaceName = null;
  private String ad4jDatafileName = null;
  private String ad4jDatafileSize = null;
  private String ad4jDatafileExtdSize = null;

  private String emStorageXMLFilePath = null;
  private String mgmtUserRole = null;
  private String oracleHome = null;
  private String password = null;
  private String performMode = null;
  private String reposName = null;
  private String reposPassword = null;

  private String ssl_keyStore = null;
  private String ssl_trustStore = null;
  private String ssl_keyStoreType = null;
  private String ssl_trustStoreType = null;
  private String ssl_keyStorePassword = null;
  private String ssl_trustStorePassword = null;

  private String role = null;
  private String user = null;
  private String viewUser = null;
  private String runAsReposUser = null;
  
  private SecureOMRConfig sslConfig = null;

  private String isPlatformUpgradable =null;
  
  private String viewPassword = null;
  private String validateObjects = null;

  private String responseFile = null;

  private String myoraclesupportUsername = null;
  private String myoraclesupportPassword = null;
  private String myoraclesupportURL = null;
  private String pluginDepList = null;
  private String pluginPurgeList = null;

  private String patchEdition = null;
  private String ZDTDeploy = null;
  private String doPurging = null;
  private String dlfSources = null;
  private String commonComponentsHome = null;
  private String emruntimeUser = null;

  private String internalParams = null;
  private String profilingConfig = null;

  /**
   * Starts as "FALSE" because it has no entry in the optional defaults table.
   */
  private String dryRun = "FALSE";
  private String ebrDataPumpDir ;

  private String upgradeType = null;
  private String preUpgradeReposConnectString = null;
  private String preUpgradeReposBackupTimeStamp = null;
  private String preUpgradeReposPassword =null;
  private String preUpgradeReposName = null;

  private String repManagerCmdLineMode = null;
  private String usePrUPGCParams = null;
  private String emruntimePassword = null;
  private String verbose = null;
  
  /**
   * Set by every setter for tablespace names, datafile names, sizes, the storage XML path and the
   * datafile location, so callers can tell whether any storage setting was supplied.
   */
  private boolean isDefaultTableSpaceValueChanged = false;

  /**
   * Only the constructor builds methodMapping. It then writes every optional default
   * unconditionally, so each instance starts with the same defaults.
   */
  protected EMSchemaManagerArgument()
  {
    if (methodMapping == null)
    {
      // An odd-length table would pair a keyword with the next keyword, so building stops instead.
      if (mappings.length <= 0 || mappings.length % 2 == 1) return;
      methodMapping = new Hashtable<String,String>();
      for (int i = 0; i < mappings.length; i+=2)
      {
        methodMapping.put(mappings[i], mappings[i+1]);
      }
    }
    // Setting the optional values
    setOptionalDefaultValue(false);
    // The defaults are written straight to the fields rather than through the setters, and the
    // flag is cleared so a new instance reads as unchanged.
    isDefaultTableSpaceValueChanged = false;
  }
  
  /**
   * Sets the named field on this object by reflection. With ifNull true, the field is written only
   * when it is null or an empty string; with ifNull false, it is always overwritten.
   */
  private void setValue(String fieldName, String value, boolean ifNull) throws NoSuchFieldException, IllegalAccessException
  {
    Field f = this.getClass().getDeclaredField(fieldName);
    Object orgValue = f.get(this);
    // Example: a field holding "TBS1" stays unchanged when ifNull is true and becomes the default
    // when ifNull is false, while a field holding "" gets the default either way.
    if ((ifNull && (orgValue == null || ((String)orgValue).length() == 0)) || !ifNull) f.set(this, value);
  }
  
  /**
   * Applies name/value pairs in order. An empty or odd-length array is ignored as a whole, and a
   * name with no matching field is reported and skipped without stopping the loop.
   */
  private void setValues(String[] values, boolean ifNull)
  {
    if (values.length <= 0 || values.length % 2 != 0) return;
    for(int i = 0; i < values.length; i = i + 2)
    {
      try {
        setValue(values[i], values[i + 1], ifNull);
      } catch (Exception e) {
        // Any reflection failure lands here, including a field that exists but is not a String.
        System.out.println("Field doesn't exist:" + "["+ values[i]+"]" );
      }
    }
  }
  
  /**
   * Applies the repository name and password defaults. Passing true keeps values that parse
   * already set, while false overwrites them.
   */
  public void setRequiredDefaultValue(boolean ifNull)
  {
    setValues(requiredDefaultValues, ifNull);
  }
  
  /**
   * Passing true is how getEMStorageXML fills only blank settings; the constructor passes false.
   */
  private void setOptionalDefaultValue(boolean ifNull)
  {
    setValues(optionalDefaultValues, ifNull);
  }
  
  /**
   * Case-insensitive match against the six omr.config.tls key names.
   */
  private static boolean isSSLConfigArg(String key)
  {
    if ("omr.config.tls.keyStore".equalsIgnoreCase(key) || "omr.config.tls.trustStore".equalsIgnoreCase(key) 
        || "omr.config.tls.keyStoreType".equalsIgnoreCase(key) || "omr.config.tls.trustStoreType".equalsIgnoreCase(key) 
        || "omr.config.tls.keyStorePassword".equalsIgnoreCase(key) || "omr.config.tls.trustStorePassword".equalsIgnoreCase(key))
      return true;
    
    return false;
  }
  
  /**
   * Parse the arguments in the form of key=value
   * @param args
   */
  public static EMSchemaManagerArgument parse(String[] args)
  {
    // key: schema parameter name; value: schema parameter value
    EMSchemaManagerArgument emArg = new EMSchemaManagerArgument(); 
    
    // Arguments without an '=' are skipped silently. An unknown key, or an empty one, makes the
    // whole parse return null, so callers must check for null.
    for (String arg : args)
    {
      // The limit of 2 splits only at the first '=', so "connectString=a=b" gives the key
      // "connectString" and the value "a=b". Both parts are trimmed.
      String[] kv = arg.split("=", 2);
      if (kv.length == 2)
      {
    	try {
          setValue(emArg, kv[0].trim(), kv[1].trim());
    	} catch (Exception e) {
          System.out.println("Element doesn't exist:"+ kv[0]);
          // Returning null discards every value already applied from earlier arguments.
          return null;
    	}
      }
    }
    return emArg;
  }
  
  /**
   * Routes one argument to its public single-String setter, so setter side effects such as the
   * storage-change flag take effect.
   */
  private static void setValue(EMSchemaManagerArgument emArg, String name, String value) throws Exception
  {
    Class cls = emArg.getClass();
    // Example: "reposName" becomes "setReposName". An empty key throws at substring, which parse
    // reports as an unknown element.
    String methodName = "set"+name.substring(0, 1).toUpperCase()+name.substring(1, name.length());
    // The oracle home setter keeps its historical spelling, so the key "oracleHome" is routed to it.
    if ("setOracleHome".equals(methodName)) methodName = "setOracelHome";
    Class[] types = {String.class};
    // getMethod finds only public methods, so a setter must be public and take exactly one String
    // to be reachable from the command line.
    Method m = cls.getMethod(methodName, types);
    Object[] objValues = {value};
    m.invoke(emArg, objValues);
  }
    
  public void setAction(String action)
  {
    this.action =  action;
  }
    
  public String getAction()
  {
    return this.action;
  }
    
  public void setOracelHome(String oracleHome)
  {
    this.oracleHome =  oracleHome;
  }
    
  public String getOracleHome()
  {
    return this.oracleHome;
  }

  public void setVerbose(String verbose)
  {
    this.verbose =  verbose;
  }
    
  public String getVerbose()
  {
    return this.verbose;
  }

  public void setConnectString(String connectString)
  {
    this.connectString =  connectString;
  }
    
  public String getConnectString()
  {
    return this.connectString;
  }
  
  public String getEmruntimeUser() {
    return emruntimeUser;
  }

  public void setEmruntimeUser(String emruntimeUser) {
    this.emruntimeUser = emruntimeUser;
  }

  /**
   * Falls back to the repository password when no runtime password was given or the given one is
   * blank.
   */
  public String getEmruntimePassword() {
    if(emruntimePassword ==null  || emruntimePassword.trim().equalsIgnoreCase("")) return reposPassword;
    return emruntimePassword;		
  }

  public void setEmruntimePassword(String emruntimePassword) {
    this.emruntimePassword = emruntimePassword;
  }
    
  public void setUser(String user)
  {
    this.user = user;
  }
    
  public String getUser()
  {
    return this.user;
  }
    
  public void setPassword(String password)
  {
    this.password = password;
  }
    
  public String getPassword()
  {
    return this.password;
  }
    
  public void setRole(String role)
  {
    this.role = role;
  }
    
  public String getRole()
  {
    return this.role;
  }
    
  public void setPerformMode(String performMode)
  {
    this.performMode = performMode;
  }
    
  public String getPerformMode()
  {
    return this.performMode;
  }
    
  public void setReposName(String reposName)
  {
    this.reposName = reposName;
  }
    
  public String getReposName()
  {
    return this.reposName;
  }
    
  public void setReposPassword(String reposPassword)
  {
    this.reposPassword = reposPassword;
  }
    
  public String getReposPassword()
  {
    return this.reposPassword;
  }
    
  public void setCanContinueOnError(String canContinueOnError)
  {
    this.canContinueOnError = canContinueOnError;
  }
    
  public String getCanContinueOnError()
  {
    return this.canContinueOnError;
  }

  public String getDoPurging() 
  {
    return doPurging;
  }

  public void setDoPurging(final String doPurging) 
  {
    this.doPurging = doPurging;
  }

  public String getZDTDeploy() 
  {
    return ZDTDeploy;
  }

  public void setZDTDeploy(final String isZDTDeploy) 
  {
    this.ZDTDeploy = isZDTDeploy;
  }

  public String getPatchEdition() 
  {
    return patchEdition;
  }

  public void setPatchEdition(final String patchEdition) 
  {
    this.patchEdition = patchEdition;
  }

  public String getPluginDepList() {
    return pluginDepList;
  }

  public void setPluginDepList(String pluginDepList) {
    this.pluginDepList = pluginDepList;
  }

  public String getPluginPurgeList() {
    return pluginPurgeList;
  }

  public void setPluginPurgeList(String pluginPurgeList) {
    this.pluginPurgeList = pluginPurgeList;
  }

  public String getDlfSources() {
    return dlfSources;
  }
  
  public void setDlfSources(String dlfSources) {
    this.dlfSources = dlfSources;
  }

  public void setCommonComponentsHome(String commonComponentsHome)
  {
    this.commonComponentsHome =  commonComponentsHome;
  }
    
  /**
   * When the field is blank, derives the path as the parent of the oracle home plus
   * "oracle_common" and caches it in the field. For example, an oracle home of /u01/oms gives
   * /u01/oracle_common. This path requires the oracle home to be set.
   */
  public String getCommonComponentsHome() {
    // If common components home is not set, derive it from the oracle home's parent
    if(this.commonComponentsHome == null || this.commonComponentsHome.trim().length() == 0) {
      //Get the oracle common dir
      this.commonComponentsHome = (new File(this.getOracleHome()).getParentFile()).getAbsolutePath() + File.separator + "oracle_common";
    }
    return commonComponentsHome;
  }
  
  public String getMyoraclesupportUsername()
  {
    return myoraclesupportUsername;
  }
  
  public void setMyoraclesupportUsername(String myoraclesupportUsername)
  {
    this.myoraclesupportUsername = myoraclesupportUsername;
  }
  
  public String getMyoraclesupportPassword()
  {
    return myoraclesupportPassword;
  }
  
  public void setMyoraclesupportPassword(String myoraclesupportPassword)
  {
    this.myoraclesupportPassword = myoraclesupportPassword;
  }
  
  public String getMyoraclesupportURL()
  {
    return myoraclesupportURL;
  }
  
  public void setMyoraclesupportURL(String myoraclesupportURL)
  {
    this.myoraclesupportURL = myoraclesupportURL;
  }
    
  public void setViewUser(String viewUser)
  {
    this.viewUser = viewUser;
  }
    
  public String getViewUser()
  {
    return this.viewUser;
  }
    
  public void setViewPassword(String viewPassword)
  {
    this.viewPassword = viewPassword;
  }
    
  public String getViewPassword()
  {
    return this.viewPassword;
  }
    
  public void setMgmtUserRole(String mgmtUserRole)
  {
    this.mgmtUserRole = mgmtUserRole;
  }
    
  public String getMgmtUserRole()
  {
    return this.mgmtUserRole;
  }
    
  /**
   * Every storage-related setter raises isDefaultTableSpaceValueChanged, even when the new value
   * equals the old one.
   */
  public void setDefaultTablespaceName(String defaultTablespaceName)
  {
    isDefaultTableSpaceValueChanged = true;
    this.defaultTablespaceName = defaultTablespaceName;
  }
    
  public String getDefaultTablespaceName()
  {
    return this.defaultTablespaceName;
  }
    
  public void setDefaultDatafileName(String defaultDatafileName)
  {
    isDefaultTableSpaceValueChanged = true;
    this.defaultDatafileName = defaultDatafileName;
  }
    
  public String getDefaultDatafileName()
  {
    return this.defaultDatafileName;
  }
    
  public void setDefaultDatafileSize(String defaultDatafileSize)
  {
    isDefaultTableSpaceValueChanged = true;
    this.defaultDatafileSize = defaultDatafileSize;
  }
    
  public String getDefaultDatafileSize()
  {
    return this.defaultDatafileSize;
  }
    
  public void setDefaultDatafileExtdSize(String defaultDatafileExtdSize)
  {
    isDefaultTableSpaceValueChanged = true;
    this.defaultDatafileExtdSize = defaultDatafileExtdSize;
  }
    
  public String getDefaultDatafileExtdSize()
  {
    return this.defaultDatafileExtdSize;
  }
    
  public void setEcmDepotTablespaceName(String ecmDepotTablespaceName)
  {
    isDefaultTableSpaceValueChanged = true;
    this.ecmDepotTablespaceName = ecmDepotTablespaceName;
  }
    
  public String getEcmDepotTablespaceName()
  {
    return this.ecmDepotTablespaceName;
  }
    
  public void setEcmDepotDatafileName(String ecmDepotDatafileName)
  {
    isDefaultTableSpaceValueChanged = true;
    this.ecmDepotDatafileName = ecmDepotDatafileName;
  }
    
  public String getEcmDepotDatafileName()
  {
    return this.ecmDepotDatafileName;
  }
    
  public void setEcmDepotDatafileSize(String ecmDepotDatafileSize)
  {
    isDefaultTableSpaceValueChanged = true;
    this.ecmDepotDatafileSize = ecmDepotDatafileSize;
  }
    
  public String getEcmDepotDatafileSize()
  {
    return this.ecmDepotDatafileSize;
  }
    
  public void setEcmDepotDatafileExtdSize(String ecmDepotDatafileExtdSize)
  {
    isDefaultTableSpaceValueChanged = true;
    this.ecmDepotDatafileExtdSize = ecmDepotDatafileExtdSize;
  }
    
  public String getEcmDepotDatafileExtdSize()
  {
    return this.ecmDepotDatafileExtdSize;
  }
    
  public void setAd4jTablespaceName(String ad4jTablespaceName)
  {
    isDefaultTableSpaceValueChanged = true;
    this.ad4jTablespaceName = ad4jTablespaceName;
  }
    
  public String getAd4jTablespaceName()
  {
    return this.ad4jTablespaceName;
  }
    
  public void setAd4jDatafileName(String ad4jDatafileName)
  {
    isDefaultTableSpaceValueChanged = true;
    this.ad4jDatafileName = ad4jDatafileName;
  }
    
  public String getAd4jDatafileName()
  {
    return this.ad4jDatafileName;
  }
    
  public void setAd4jDatafileSize(String ad4jDatafileSize)
  {
    isDefaultTableSpaceValueChanged = true;
    this.ad4jDatafileSize = ad4jDatafileSize;
  }
    
  public String getAd4jDatafileSize()
  {
    return this.ad4jDatafileSize;
  }
    
  public void setAd4jDatafileExtdSize(String ad4jDatafileExtdSize)
  {
    isDefaultTableSpaceValueChanged = true;
    this.ad4jDatafileExtdSize = ad4jDatafileExtdSize;
  }
    
  public String getAd4jDatafileExtdSize()
  {
    return this.ad4jDatafileExtdSize;
  }
    
  /**
   * A storage XML path counts as a storage change just like an individual tablespace value does.
   */
  public void setEmStorageXMLFilePath(String emStorageXMLFilePath)
  {
    isDefaultTableSpaceValueChanged = true;
    this.emStorageXMLFilePath = emStorageXMLFilePath;
  }
    
  public String getEmStorageXMLFilePath()
  {
    return this.emStorageXMLFilePath;
  }
    
  public void setDatafileLocation(String datafileLocation)
  {
    isDefaultTableSpaceValueChanged = true;
    this.datafileLocation = datafileLocation;
  }
    
  public String getDatafileLocation()
  {
    return this.datafileLocation;
  }
    
  public void setCheckpointLocation(String checkpointLocation)
  {
    this.checkpointLocation = checkpointLocation;
  }
    
  public String getCheckpointLocation()
  {
    return this.checkpointLocation;
  }
  
  public boolean isDefaultTableSpaceValueChanged()
  {
    return this.isDefaultTableSpaceValueChanged;
  }

  /**
   * Lists every declared String field, static constants included, one "name:value" line each,
   * through reflection. Non-String fields such as sslConfig and the flag are left out.
   */
  public String toString()
  {
    StringBuffer strBuffer = new StringBuffer();

    Class cls = this.getClass();
    Field[] fields = cls.getDeclaredFields();
    for (Field f : fields)
    {
      // The type check keeps the arrays, the Hashtable and the SecureRandom out of the output.
      if (f.getType() == String.class)
      {
        Object val = null;
        try {
          val = f.get(this);
        } catch (Exception e)
        {
          e.printStackTrace();
        }
        strBuffer.append(f.getName()).append(":").append(val).append("\n");
      }
    }
    return strBuffer.toString();
  }
  
  /**
   * Replaces the placeholder in each non-null datafile name with the datafile location. For
   * example, "%DATAFILE_LOCATION%/mgmt.dbf" with the location "/data" becomes "/data/mgmt.dbf".
   * The changes go through the setters, so the storage flag becomes true, and the location must be
   * non-null whenever any of these names is set.
   */
  public void replaceDatafileLocation()
  {
      // Now replace the %DATAFILE_LOCATION% with actual Datafile location
      if (getDefaultDatafileName() != null)
        this.setDefaultDatafileName(
              getDefaultDatafileName().replaceAll(DEFAULT_DATAFILE_LOCATION, Matcher.quoteReplacement(getDatafileLocation())));
      if (getEcmDepotDatafileName() != null)
        this.setEcmDepotDatafileName(
              getEcmDepotDatafileName().replaceAll(DEFAULT_DATAFILE_LOCATION, Matcher.quoteReplacement(getDatafileLocation())));
      if (getAd4jDatafileName() != null)
        this.setAd4jDatafileName(
                getAd4jDatafileName().replaceAll(DEFAULT_DATAFILE_LOCATION, Matcher.quoteReplacement(getDatafileLocation())));
  }
  /**
   * Reads the component info file under the ORACLE_HOME property line by line, rewrites each of
   * the three default tablespace names to "DATA", and rejoins the lines with "\n".
   */
  public static String getEMComponentInfoXML() throws IOException
  {
	  StringBuffer strBuffer = new StringBuffer();
	  
	  // The file location depends on a system property rather than on the oracleHome field set by
	  // parse.
	  String filename = System.getProperty(EMSchemaConstants.Property.ORACLE_HOME.toString())+componentInfoTemplateFileName;
	   
	  BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
    for (String line = br.readLine(); line != null; line = br.readLine())
    {
      try {
        // replaceAll treats the names as regular expressions; these names contain only letters and
        // underscores, so they match literally.
        String fixedLine1 = line.replaceAll(mgmt_defaultTSName, OCI_ADB_TABLESPACE_NAME);
        String fixedLine2 = fixedLine1.replaceAll(mgmt_ecmDepotTSName, OCI_ADB_TABLESPACE_NAME);
        String fixedLine3 = fixedLine2.replaceAll(mgmt_ad4jTSName, OCI_ADB_TABLESPACE_NAME);
        strBuffer.append(fixedLine3).append("\n");
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    br.close(); 
    return strBuffer.toString();
  }
    
  /**
   * Renders the storage template with this argument object's values. Blank optional fields are
   * first filled with defaults, while values set explicitly are kept.
   */
  public static String getEMStorageXML(EMSchemaManagerArgument emArg) throws IOException
  {
    // This mutates the caller's object, so its getters return defaults afterwards.
    emArg.setOptionalDefaultValue(true);
    
    StringBuffer strBuffer = new StringBuffer();
    
    String filename = System.getProperty(EMSchemaConstants.Property.ORACLE_HOME.toString())+storageTemplateFileName;
    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
    for (String line = br.readLine(); line != null; line = br.readLine())
    {
      try {
        // The '$' pass runs first, so a substituted value that still holds the placeholder is
        // resolved by the '%' pass. For example, the default datafile name
        // "%DATAFILE_LOCATION%/mgmt.dbf" ends up carrying the datafile location.
        String fixedLine = getReplacedLine(emArg, line, templateSeparator);
        fixedLine = getReplacedLine(emArg, fixedLine, templateSeparator2);
        strBuffer.append(fixedLine).append("\n");
      } catch (Exception e)
      {
        // A line that fails, such as one with a token missing from methodMapping, is reported and
        // left out of the output, because the append sits inside the try.
        e.printStackTrace();

      }
    }
    br.close(); 
    return strBuffer.toString();
  }

  /**
   * Walks the line, pairing separator positions in order. The text between separator pairs is
   * copied unchanged, and each paired span, separators included, is replaced with its getter
   * value. For example, "a $X$ b" with positions [2,4] gives "a " + value + " b".
   */
  private static String getReplacedLine(EMSchemaManagerArgument emArg, String line, String separator) throws Exception
  {
    StringBuffer strBuffer = new StringBuffer();
    
    List<Integer> indexList = getIndexList(line, separator);
    int startIdx = 0;
    int len = line.length();
    while (startIdx < len)
    {
      String toAdd = "";
      int startInd = -1;
      int endInd = -1;
      // Pairs are consumed from the front, so with three separators the third one is copied
      // through as literal text.
      if (indexList.size() >= 2)
      {
        startInd = indexList.get(0);
        endInd = indexList.get(1);
        indexList.remove(0);
        indexList.remove(0);
        String toChange = line.substring(startInd, endInd+1);
        toAdd = replace(emArg, toChange);
      } 

      if (startInd != -1 && endInd != -1)
      {
        strBuffer.append(line.substring(startIdx, startInd));

        // A null or empty getter result removes the token completely.
        if (toAdd != null && toAdd.length() > 0)
          strBuffer.append(toAdd);
        startIdx = endInd+1;
      } else
      {
        // With no pair left, the rest of the line is copied and the loop ends.
        strBuffer.append(line.substring(startIdx, len));
        startIdx = len;
      }
    }
    return strBuffer.toString();
  }

  /**
   * Collects every position of the separator in left-to-right order; adjacent separators such as
   * "$$" give [0,1].
   */
  private static List<Integer> getIndexList(String line, String separator)
  {
    List<Integer> list = new ArrayList<Integer>();
    int cur = -1;
    cur = line.indexOf(separator);
    while (cur != -1)
    {
      list.add(cur);
      cur = line.indexOf(separator, cur+1);
    }
    return list;
  }
    

  /**
   * Looks up the whole token, separators included, in methodMapping and calls the matching
   * no-argument public getter. An unknown token throws, which makes the caller drop the line.
   */
  private static String replace(EMSchemaManagerArgument emArg, String toReplace) throws Exception
  {
    if (methodMapping == null)
      throw new Exception("Method mapping table is not defined");
    if (!methodMapping.containsKey(toReplace))
      throw new Exception("No mapping method for: " + toReplace);

    String res = "";
    Class cls = emArg.getClass();

    String methodName = methodMapping.get(toReplace);
    Method m = cls.getMethod(methodName);

    // Every mapped getter returns a String, so the cast holds for the current table.
    res = (String)m.invoke(emArg);

    return res;
  }

  /**
   * Creates the shared generator on first use and leaves it unchanged after that.
   */
  private static void initRandom()
  {
    if (random == null)
    {
      try {
        random = SecureRandom.getInstance("SHA1PRNG");
       } catch (NoSuchAlgorithmException jex) {
          // Falls back to the platform default SecureRandom when SHA1PRNG is unavailable.
          random = new SecureRandom();
       }
       // The seed comes from the generator's own generateSeed, 40 bytes long.
       random.setSeed(random.generateSeed(seedingLength));
    }
  }

  /**
   * Maps nextInt into [low, high] by taking the absolute remainder. For example, low 1 and high 10
   * give a range of 10, and nextInt -37 gives -7, then 7, then 8. initRandom must run first.
   */
  private static int getRandomNumber(int low, int high)
  {
    //Returns a pseudo-random int between low and high 
    int range = high-low + 1;
    int number = random.nextInt() % range;
    if (number < 0) number = -number;
    return low + number;
  }

  /**
   * Fills the array with random bytes and folds each one into 0..high. With high 63, a byte of
   * -100 becomes 100 and then 36, and -128 stays -128 after negation but its remainder is 0.
   */
  private static void getRandomBytes(byte high, byte[] bytes)
  {
    random.nextBytes(bytes);
    for (int i = 0; i < bytes.length; i++)
    {
      if (bytes[i] < 0) bytes[i] = (byte)(-bytes[i]); 
      bytes[i] %= (high+1);
    }
  }

  protected static String getRandomPassword()
  {
    return getRandomPassword(passwdSymbol);
  }

  /**
   * Builds a passwdLength-character password that always starts with passwdPrefix, with each later
   * character drawn from a random value in 0..63.
   */
  protected static String getRandomPassword(char[] passwdSymbol)
  {
    initRandom();

    //random number
    byte[] b = new byte[passwdLength];

    // Masking to 0..63 matches the 64 slots of the mapping below: 26 lowercase, 26 uppercase, 9
    // digits and 3 symbols.
    getRandomBytes((byte)63, b);

    // The first character is fixed, so the password always starts with a letter.
    b[0] = (byte)passwdPrefix;

    for (int i = 1; i < b.length; i++) //rotate the string
    {
      int t = b[i];
      int v = 0;

      // Example: t = 3 gives 'd', t = 27 gives 'B', t = 55 gives '3', and t = 62 gives
      // passwdSymbol[1].
      if (t <= 25) //[a-z]
      {
        v = (int)'a' + t;
      } else if (t >= 26 && t <= 51) //[A-Z]
      {
        v = (int)'A' + (t-26);
      } else if (t >= 52 && t <= 60) //0-9
      {
        v = (int)'0' + (t-52);
      } else //other characters
      {
        // Only values 61 to 63 reach this branch, so the index is always 0 to 2.
        v = (int)passwdSymbol[t-61];
      }
      b[i] = (byte)v;
    }
    return new String(b);
  }

  public String getDoTransx() {
    return doTransx;
  }

  public void setDoTransx(String doTransx) {
    this.doTransx = doTransx;
  }

  public void setPreUpgradeReposConnectString(String preUpgradeReposConnectString)
  {
    this.preUpgradeReposConnectString =  preUpgradeReposConnectString;
  }

  public String getPreUpgradeReposConnectString()
  {
    return this.preUpgradeReposConnectString;
  }

  public void setUpgradeType(String upgradeType)
  {
    this.upgradeType =  upgradeType;
  }

  public String getUpgradeType()
  {
    return this.upgradeType;
  }  
  
  public String getRunAsReposUser()
  {
    return this.runAsReposUser;
  }
  
  public void setRunAsReposUser(String runAsReposUser)
  {
    this.runAsReposUser = runAsReposUser;
  }

  public String getIsPlatformUpgradable()
  {
    return this.isPlatformUpgradable;
  }
  
  public void setIsPlatformUpgradable(String isPlatformUpgradable)
  {
    this.isPlatformUpgradable = isPlatformUpgradable;
  }
    
  public void setPreUpgradeReposBackupTimeStamp(String preUpgradeReposBackupTimeStamp)
  {
    this.preUpgradeReposBackupTimeStamp =  preUpgradeReposBackupTimeStamp;
  }

  public String getPreUpgradeReposBackupTimeStamp()
  {
    return this.preUpgradeReposBackupTimeStamp;
  }

  
  public void setPreUpgradeReposPassword(String preUpgradeReposPassword)
  {
    this.preUpgradeReposPassword =  preUpgradeReposPassword;
  }

  public String getPreUpgradeReposPassword()
  {
    return this.preUpgradeReposPassword;
  }

  
  public void setPreUpgradeReposName(String preUpgradeReposName)
  {
    this.preUpgradeReposName =  preUpgradeReposName;
  }

  public String getPreUpgradeReposName()
  {
    return this.preUpgradeReposName;
  }

  public void setValidateObjects(String validateObjects)
  {
    this.validateObjects = validateObjects;
  }
    
  public String getValidateObjects()
  {
    return this.validateObjects;
  }

  public void setResponseFile(String responseFile)
  {
    this.responseFile = responseFile;
  }
    
  public String getResponseFile()
  {
    return this.responseFile;
  }

  public String getRepManagerCmdLineMode() {
    return repManagerCmdLineMode;
  }

  public void setRepManagerCmdLineMode(String repManagerCmdLineMode) {
    this.repManagerCmdLineMode = repManagerCmdLineMode;
  }

  public String getUsePrUPGCParams() {
    return usePrUPGCParams;
  }

  public void setUsePrUPGCParams(String usePrUPGCParams) {
    this.usePrUPGCParams = usePrUPGCParams;
  }



  public void setInternalParams(String internalParams) {
    this.internalParams = internalParams;
  }

  public String getInternalParams() {
    return internalParams;
  }

  public String getProfilingConfig() {
    return profilingConfig;
  }

  public void setProfilingConfig(String profilingConfig) {
    this.profilingConfig = profilingConfig;
  }

  public String getEbrDataPumpDir() {
    return ebrDataPumpDir;
  }

  public void setEbrDataPumpDir(String ebrDataPumpDir) {
    this.ebrDataPumpDir = ebrDataPumpDir;
  }

  public String getDryRun() {
    return dryRun;
  }

  public void setDryRun(String dryRun) {
    this.dryRun = dryRun;
  }
  
  /**
   * Stored and returned as given; nothing else in this class reads it.
   */
  public SecureOMRConfig getSSLConfig()
  {
    return sslConfig;
  }
  
  public void setSSLConfig(SecureOMRConfig arg)
  {
    sslConfig = arg;
  }

  public String getSsl_keyStore()
  {
    return ssl_keyStore;
  }

  public void setSsl_keyStore(String ssl_keyStore)
  {
    this.ssl_keyStore = ssl_keyStore;
  }

  public String getSsl_trustStore()
  {
    return ssl_trustStore;
  }

  public void setSsl_trustStore(String ssl_trustStore)
  {
    this.ssl_trustStore = ssl_trustStore;
  }

  public String getSsl_keyStoreType()
  {
    return ssl_keyStoreType;
  }

  public void setSsl_keyStoreType(String ssl_keyStoreType)
  {
    this.ssl_keyStoreType = ssl_keyStoreType;
  }

  public String getSsl_trustStoreType()
  {
    return ssl_trustStoreType;
  }

  public void setSsl_trustStoreType(String ssl_trustStoreType)
  {
    this.ssl_trustStoreType = ssl_trustStoreType;
  }

  public String getSsl_keyStorePassword()
  {
    return ssl_keyStorePassword;
  }

  public void setSsl_keyStorePassword(String ssl_keyStorePassword)
  {
    this.ssl_keyStorePassword = ssl_keyStorePassword;
  }

  public String getSsl_trustStorePassword()
  {
    return ssl_trustStorePassword;
  }

  public void setSsl_trustStorePassword(String ssl_trustStorePassword)
  {
    this.ssl_trustStorePassword = ssl_trustStorePassword;
  }

}
