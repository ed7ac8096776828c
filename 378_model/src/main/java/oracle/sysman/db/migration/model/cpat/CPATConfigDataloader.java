/*
 * Turns a CPAT request payload into a flat map of named string parameters, then copies those
 * parameters into a procedure's configuration data. convert checks the payload and its source and
 * destination database info, fills defaults for the target types and target cloud, and joins
 * schema lists with commas. loadData then writes each listed key whose value is a non-blank
 * String. Callers therefore run convert before loadData. getValidators supplies one validator
 * loaded by class name, and getDynamicDPName names the procedure whose configuration data is
 * filled.
 */
package oracle.sysman.db.migration.model.cpat;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.DatabaseInfo;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.ValidatorUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;

public class CPATConfigDataloader implements JsonPayloadDataLoader<CPATRequestPayload>
{
  private static final Logger   s_log = Logger.getLogger(CPATConfigDataloader.class);
  private static final String   STRING_TYPE = "String";
  
  private static final String   DP_NAME = "MIGRATION_READINESS_CHECK_DP";
  
  /**
   * Resolved once per instance with the client locale at construction time; it supplies the
   * localized messages for every exception thrown by convert.
   */
  private ResourceBundle   rb = ResourceBundle.getBundle("oracle.sysman.db.migration.model.DbMigrationModelMsg",
          NLSUtil.getClientLocale());
  
  /**
   * Fully qualified class name handed to ValidatorUtil.getValidator, so the validator class is
   * located at run time rather than referenced directly.
   */
  private String   CPAT_VALIDATOR = "oracle.sysman.db.migration.model.cpat.CPATValidator";
  
  /**
   * If loading the validator fails, the error is only logged and an empty list is returned, so the
   * caller runs no validators instead of failing.
   */
  @Override
  public List<Validator>   getValidators(CPATRequestPayload payload)
  {
    List<Validator>   validators = new ArrayList<Validator>();
    
    try
    {
      validators.add(ValidatorUtil.getValidator(this.CPAT_VALIDATOR));
    }
    catch (Exception e)
    {
      s_log.severe("Error while loading validators: " + e.getLocalizedMessage(), e);
    }
    
    return validators;
  }

  @Override
  public void    loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception
  {
    // Only keys listed here reach the config data.
    setConfigDataOfType(configData, inputParams, "SOURCE_TARGET_NAME", this.STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "SOURCE_TARGET_TYPE", this.STRING_TYPE);
    
    setConfigDataOfType(configData, inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", this.STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "SOURCE_DATABASE_CREDENTIAL", this.STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "SOURCE_WORKING_DIRECTORY", this.STRING_TYPE);
    
    setConfigDataOfType(configData, inputParams, "DEST_TARGET_NAME", this.STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "DEST_TARGET_TYPE", this.STRING_TYPE);
    
    setConfigDataOfType(configData, inputParams, "DEST_HOST_NAMED_CREDENTIAL", this.STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "DEST_DATABASE_CREDENTIAL", this.STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "DEST_WORKING_DIRECTORY", this.STRING_TYPE);
    // SCHEMA_NAMES and EXCLUDE_SCHEMAS reach this method as comma-joined Strings from convert, so
    // they must be written with the String type; with "List", the instanceof List check in
    // setConfigDataOfType would skip them.
    setConfigDataOfType(configData, inputParams, "SCHEMA_NAMES", this.STRING_TYPE);
    
    setConfigDataOfType(configData, inputParams, "EXCLUDE_SCHEMAS", this.STRING_TYPE);
    setConfigDataOfType(configData, inputParams, "TARGET_CLOUD", this.STRING_TYPE);
    
  }

  @Override
  public String getDynamicDPName()
  {
    return this.DP_NAME;
  }

  @Override
  public Map<String, Object> convert(CPATRequestPayload payload) throws Exception
  {
    if (payload == null)
    {
      // A null payload is logged with its stack and rethrown as IllegalArgumentException, before
      // any other field is read.
      Exception    e = new IllegalArgumentException(this.rb.getString("CPAT_EMPTY_PAYLOAD"));
      s_log.severe("CPAT payload is empty.", e);
      throw e;
    }
    
    // An empty action is reported as an empty required parameter named "action".
    if (ConfigDataUtil.isNullOrEmpty(payload.getAction()))
    {
      Exception    e = new IllegalArgumentException(MessageFormat.format(
            this.rb.getString("REQUIRED_PARAMETER_EMPTY"), "action"));
      s_log.severe(e.getMessage(), e);
      throw e;
    }
    
    Map<String, Object>   inputParams = new HashMap<String, Object>();
    
    // Missing source or destination info throws a plain Exception that is not logged here, unlike
    // the payload and action checks above.
    if (payload.getSrcDatabaseInfo() == null)
    {
      throw new Exception(this.rb.getString("CPAT_EMPTY_DATABASE_INFO"));
    }
    
    DatabaseInfo   dbInfo = payload.getSrcDatabaseInfo();
    
    // The target name is the only required source value: null or empty makes validateInput throw
    // before anything is stored. The destination at 124 uses the same message text.
    setInputParam(inputParams, "SOURCE_TARGET_NAME", dbInfo.getTargetName(), true, null, MessageFormat.format(
            this.rb.getString("REQUIRED_PARAMETER_EMPTY"), "databaseInfo.targetName"));
    
    // Null or empty target type is stored as "oracle_pdb"; any other value is passed through
    // unchanged.
    setInputParam(inputParams, "SOURCE_TARGET_TYPE", dbInfo.getTargetType(), false, "oracle_pdb", null);
    
    // Optional values with no default are left out of the map when null or empty, so loadData
    // finds no key and writes nothing for them.
    setInputParam(inputParams, "SOURCE_DATABASE_CREDENTIAL", dbInfo.getDbCredName(), false, null, null);
    setInputParam(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL", dbInfo.getHostCredName(), false, null, null);
    setInputParam(inputParams, "SOURCE_WORKING_DIRECTORY", payload.getSrcStageDir(), false, null, null);
    
    if (payload.getDestDatabaseInfo() == null)
    {
      throw new Exception(this.rb.getString("CPAT_EMPTY_DATABASE_INFO"));
    }
    
    dbInfo = payload.getDestDatabaseInfo();
    
    setInputParam(inputParams, "DEST_TARGET_NAME", dbInfo.getTargetName(), true, null, MessageFormat.format(
            this.rb.getString("REQUIRED_PARAMETER_EMPTY"), "databaseInfo.targetName"));
    
    setInputParam(inputParams, "DEST_TARGET_TYPE", dbInfo.getTargetType(), false, "oracle_pdb", null);
    
    setInputParam(inputParams, "DEST_DATABASE_CREDENTIAL", dbInfo.getDbCredName(), false, null, null);
    setInputParam(inputParams, "DEST_HOST_NAMED_CREDENTIAL", dbInfo.getHostCredName(), false, null, null);
    setInputParam(inputParams, "DEST_WORKING_DIRECTORY", payload.getDestStageDir(), false, null, null);
    
    // For example ["HR","SALES"] becomes "HR,SALES". A null or empty list yields null, so the key
    // is omitted.
    setInputParam(inputParams, "SCHEMA_NAMES", listToString(payload.getSchemas(), ","), false, null, null);
    setInputParam(inputParams, "EXCLUDE_SCHEMAS", listToString(payload.getExcludeSchemas(), ","), false, null, null);
    // A missing target cloud is stored as the literal "DEFAULT".
    setInputParam(inputParams, "TARGET_CLOUD", payload.getTargetCloud(), false, "DEFAULT", null);
    
    return inputParams;
  }
  
  /**
   * Does nothing when the key is absent, when the value does not match the requested type, or when
   * the type is neither "List" nor "String" (compared case-insensitively). Each write passes the
   * variable's current lock state from configData.
   */
  private void   setConfigDataOfType(ConfigData configData, Map<String, Object> inputParams, String key, String type) throws Exception
  {
    if (inputParams.containsKey(key))
    {
      Object   o = inputParams.get(key);
      
      if (type.equalsIgnoreCase("List"))
      {
        if (o instanceof List)
        {
          ConfigDataUtil.writeListToConfigData(configData, key, (List) inputParams.get(key),
                  configData.isVariableLocked(key));
        }
      }
      else if (type.equalsIgnoreCase("String"))
      {
        if (o instanceof String)
        {
          setStringToConfigData(configData, (String) inputParams.get(key), key);
        }
      }
    }
  }
  
  private void   validateInput(Object value, String message) throws Exception
  {
    if (ConfigDataUtil.isNullOrEmpty(value))
    {
      Exception    e = new IllegalArgumentException(message);
      s_log.severe(message, e);
      throw e;
    }
  }
  
  /**
   * Steps run in order. First, when validate is set, an empty value throws. Next, a non-empty name
   * and value is stored. Otherwise a non-empty default is stored, or nothing at all. A null map is
   * skipped without error.
   */
  private void   setInputParam(Map<String, Object> inputParams, String varName, Object varVal, boolean validate, String def, String message) throws Exception
  {
    if (validate)
    {
      validateInput(varVal, message);
    }
    
    if (!ConfigDataUtil.isNullOrEmpty(varName) && !ConfigDataUtil.isNullOrEmpty(varVal))
    {
      if (inputParams != null)
      {
        inputParams.put(varName, varVal);
      }
    }
    else if (!ConfigDataUtil.isNullOrEmpty(def) && !ConfigDataUtil.isNullOrEmpty(varName))
    {
      if (inputParams != null)
      {
        inputParams.put(varName, def);
      }
    }
  }
  
  /**
   * Appends the delimiter after every element, then cuts at its last occurrence. For example
   * ["A","B"] with "," builds "A,B," and returns "A,B". Null or empty input returns null.
   */
  private String   listToString(List<String> list, String delimiter)
  {
    if (ConfigDataUtil.isNullOrEmpty(list))
    {
      return null;
    }
    
    StringBuilder   sb = new StringBuilder();
    
    for (String s : list)
    {
      sb.append(s).append(delimiter);
    }
    
    String   delimittedString = sb.toString();
    delimittedString = delimittedString.substring(0, delimittedString.lastIndexOf(delimiter));
    
    return delimittedString;
  }
  
  /**
   * Null, empty and whitespace-only values are skipped. A value that is kept is written untrimmed.
   */
  public void   setStringToConfigData(ConfigData configData, String ipValue, String nameInDP) throws Exception
  {
    if (ipValue == null || ipValue.trim().equals(""))
    {
      return;
    }
    
    ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
  }
  
  /**
   * This no-argument overload always returns an empty immutable list. It is unrelated to
   * getValidators(payload), which supplies the validators actually used.
   */
  public List<String>   getValidators()
  {
    return Collections.<String>emptyList();
  }
}
