/*
 * Turns a readiness-check request payload into a flat map of named string parameters, then copies
 * those parameters into a procedure's config data. convert rejects a null payload, an empty action
 * or type and missing source database info. It then flattens source and destination database info,
 * joins list fields with commas, defaults TARGET_CLOUD to "DEFAULT" and stores the whole payload
 * as JSON under PAYLOAD. loadData takes the map built by convert and writes each known key into
 * ConfigData, passing along each variable's lock state. getValidators picks a validator class from
 * the payload's type, and getDynamicDPName names the procedure the configuration belongs to.
 */
package oracle.sysman.db.migration.model.cpat;

import com.fasterxml.jackson.databind.ObjectMapper;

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
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateDataLoaderFactory;
import oracle.sysman.emo.db.migration.clouddb.DatabaseInfo;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.ValidatorUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;

public class CPATConfigDataloader implements JsonPayloadDataLoader<CPATRequestPayload> {

  private static final Logger s_log = Logger.getLogger(CPATConfigDataloader.class);

  /**
   * Error-message bundle, resolved with the client locale when the loader instance is created, so
   * later locale changes do not affect an existing instance.
   */
  private ResourceBundle rb = ResourceBundle
      .getBundle("oracle.sysman.db.migration.model.DbMigrationModelMsg",
          NLSUtil.getClientLocale());

  /**
   * Compared case-insensitively against the type argument of setConfigDataOfType.
   */
  private static final String STRING_TYPE = "String";
  private static final String DP_NAME = "MIGRATION_READINESS_CHECK_DP";
  /**
   * Fully qualified class names handed to ValidatorUtil.getValidator, which loads the validator by
   * name.
   */
  private static final String CPAT_VALIDATOR =
      "oracle.sysman.db.migration.model.cpat.CPATValidator";
  private static final String ANALYZER_VALIDATOR =
      "oracle.sysman.emo.db.migration.analyzer.AnalyzerValidator";


  /**
   * The type is matched case-insensitively against the two migration types, and any other type
   * yields an empty list. If loading a validator throws, the error is logged and the list built so
   * far is returned rather than the exception being rethrown.
   */
  @Override
  public List<Validator> getValidators(CPATRequestPayload payload) {
    List<Validator> validators = new ArrayList<>();
    try {
      String migrationMethod = payload.getType();
      if (CloudMigrateDataLoaderFactory.MIGRATION_TYPE.DATAPUMP.toString()
          .equalsIgnoreCase(migrationMethod)) {
        validators.add(ValidatorUtil.getValidator(CPAT_VALIDATOR));
      } else if (
          CloudMigrateDataLoaderFactory.MIGRATION_TYPE.ONLINE_TTS.toString()
              .equalsIgnoreCase(migrationMethod)) {
        validators.add(ValidatorUtil.getValidator(ANALYZER_VALIDATOR));
      }
    } catch (Exception e) {
      s_log.severe("Error while loading validators: " + e.getLocalizedMessage(), e);
    }
    return validators;
  }

  /**
   * The keys listed here mirror those convert produces. A key that convert puts in the map but
   * that is missing here is never copied into the config data.
   */
  @Override
  public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception {


    // Only keys present in inputParams with a non-blank String value are written.
    setConfigDataOfType(configData, inputParams,
        "SOURCE_TARGET_NAME", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "SOURCE_TARGET_TYPE", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "SOURCE_HOST_NAMED_CREDENTIAL", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "SOURCE_DATABASE_CREDENTIAL", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "SOURCE_WORKING_DIRECTORY", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "DEST_TARGET_NAME", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "DEST_TARGET_TYPE", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "DEST_HOST_NAMED_CREDENTIAL", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "DEST_DATABASE_CREDENTIAL", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "DEST_WORKING_DIRECTORY", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "SCHEMA_NAMES", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "EXCLUDE_SCHEMAS", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "TARGET_CLOUD", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "MIGRATION_METHOD", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "PAYLOAD", STRING_TYPE);
    setConfigDataOfType(configData, inputParams,
        "TABLESPACE_NAMES", STRING_TYPE);

  }

  @Override
  public String getDynamicDPName() {
    // Name of the dynamic procedure whose configuration is fetched and submitted with these
    // values.
    return DP_NAME;
  }

  /**
   * Single place for doing validations and translation to config data items.
   */
  @Override
  public Map<String, Object> convert(CPATRequestPayload payload) throws Exception {

    // Checked first, so none of the payload getters below are called on null.
    if (payload == null) {
      Exception e = new IllegalArgumentException(rb.getString(
          "CPAT_EMPTY_PAYLOAD"));
      s_log.severe("CPAT payload is empty.", e);
      throw e;
    }

    // A missing action is reported as an empty required parameter named "action".
    if (ConfigDataUtil.isNullOrEmpty(payload.getAction())) {
      // The bundle message takes the parameter name as its single argument.
      Exception e = new IllegalArgumentException(MessageFormat.format(rb
          .getString("REQUIRED_PARAMETER_EMPTY"), "action"));
      s_log.severe(e.getMessage(), e);
      throw e;
    }

    if (ConfigDataUtil.isNullOrEmpty(payload.getType())) {
      // Unlike the other checks, this message is a fixed English string rather than one taken from
      // the bundle.
      Exception e = new IllegalArgumentException("'Type' is Empty");
      s_log.severe(e.getMessage(), e);
      throw e;
    }

    // Only non-empty values, or explicit defaults, are added, so an absent key means "not given"
    // to loadData.
    Map<String, Object> inputParams = new HashMap<>();

    if (payload.getSrcDatabaseInfo() == null) {
      // Thrown without the severe log entry that the checks above write.
      throw new Exception(rb.getString("CPAT_EMPTY_DATABASE_INFO"));
    }

    setInputParam(inputParams, "MIGRATION_METHOD", payload.getType(), true,
        null, MessageFormat.format(rb
            .getString("REQUIRED_PARAMETER_EMPTY"), "type"));

    DatabaseInfo srcDbInfo = payload.getSrcDatabaseInfo();
    setInputParam(inputParams, "SOURCE_TARGET_NAME",
        srcDbInfo.getTargetName());
    setInputParam(inputParams, "SOURCE_TARGET_TYPE",
        srcDbInfo.getTargetType());
    setInputParam(inputParams, "SOURCE_DATABASE_CREDENTIAL",
        srcDbInfo.getDbCredName());
    setInputParam(inputParams, "SOURCE_HOST_NAMED_CREDENTIAL",
        srcDbInfo.getHostCredName());
    setInputParam(inputParams, "SOURCE_WORKING_DIRECTORY",
        payload.getSrcStageDir());

    // Destination info is optional. When it is null the four DEST_* database keys are left out,
    // but DEST_WORKING_DIRECTORY is still taken from the payload.
    DatabaseInfo destDbInfo = payload.getDestDatabaseInfo();
    if (destDbInfo != null) {
      setInputParam(inputParams, "DEST_TARGET_NAME",
          destDbInfo.getTargetName());
      setInputParam(inputParams, "DEST_TARGET_TYPE",
          destDbInfo.getTargetType());
      setInputParam(inputParams, "DEST_DATABASE_CREDENTIAL",
          destDbInfo.getDbCredName());
      setInputParam(inputParams, "DEST_HOST_NAMED_CREDENTIAL",
          destDbInfo.getHostCredName());
    }
    setInputParam(inputParams, "DEST_WORKING_DIRECTORY",
        payload.getDestStageDir());
    // For example, schemas ["HR","SCOTT"] become "HR,SCOTT". A null or empty list becomes null, so
    // the key is omitted.
    setInputParam(inputParams, "SCHEMA_NAMES",
        listToString(payload.getSchemas(), ","));
    setInputParam(inputParams, "EXCLUDE_SCHEMAS",
        listToString(payload.getExcludeSchemas(), ","));
    // When targetCloud is null or empty, "DEFAULT" is stored, so TARGET_CLOUD is always present in
    // the returned map.
    setInputParam(inputParams, "TARGET_CLOUD",
        payload.getTargetCloud(), false, "DEFAULT", null);

    // The whole payload is serialised to a JSON string and stored under PAYLOAD. A serialisation
    // error propagates out of convert.
    ObjectMapper Obj = new ObjectMapper();
    setInputParam(inputParams, "PAYLOAD",
        Obj.writeValueAsString(payload));

    setInputParam(inputParams, "TABLESPACE_NAMES",
        listToString(payload.getTablespaces(), ","));

    return inputParams;

  }

  /**
   * Writes the input parameter for the given key into the config data when its value matches the given type.
   */
  private void setConfigDataOfType(ConfigData configData,
      Map<String, Object> inputParams,
      String key, String type) throws Exception {
    // An absent key returns without touching the config data, so any value already set there
    // stays.
    if (!inputParams.containsKey(key)) {
      return;
    }
    Object o = inputParams.get(key);
    // A value whose Java type does not match the requested type is skipped silently.
    if (type.equalsIgnoreCase("List")) {
      if (o instanceof List) {
        ConfigDataUtil.writeListToConfigData(configData, key, (List) inputParams.get(key),
            configData.isVariableLocked(key));
      }
    } else {
      if (type.equalsIgnoreCase(STRING_TYPE)) {
        if (o instanceof String) {
          setStringToConfigData(configData, (String) inputParams.get(key), key);
        }
      }
    }
  }

  /**
   * Logs and throws IllegalArgumentException with the given message when the value is null or
   * empty by ConfigDataUtil's test.
   */
  private void validateInput(Object value, String message) throws Exception {
    if (ConfigDataUtil.isNullOrEmpty(value)) {
      Exception e = new IllegalArgumentException(message);
      s_log.severe(message, e);
      throw e;
    }
  }

  /**
   * Shorthand with no validation and no default, so an empty value simply leaves the key out.
   */
  private void setInputParam(Map<String, Object> inputParams, String varName, Object varVal)
      throws Exception {
    setInputParam(inputParams, varName, varVal, false, null, null);
  }

  /**
   * Validation runs first and may throw. Otherwise the value is stored when both name and value
   * are non-empty, or the default is stored when it is non-empty. For example, TARGET_CLOUD with a
   * null value stores "DEFAULT". A null map stores nothing.
   */
  private void setInputParam(Map<String, Object> inputParams, String varName, Object varVal,
      boolean validate, String defaulfValue, String message) throws Exception {
    if (validate) {
      validateInput(varVal, message);
    }
    if (!ConfigDataUtil.isNullOrEmpty(varName) && !ConfigDataUtil.isNullOrEmpty(varVal) &&
        inputParams != null) {
      inputParams.put(varName, varVal);
    } else {
      if (!ConfigDataUtil.isNullOrEmpty(defaulfValue) && !ConfigDataUtil.isNullOrEmpty(varName) &&
          inputParams != null) {
        inputParams.put(varName, defaulfValue);
      }
    }
  }

  /**
   * Returns null for a null or empty list, which setInputParam then treats as absent.
   */
  private String listToString(List<String> list, String delimiter) {
    if (ConfigDataUtil.isNullOrEmpty(list)) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    for (String s : list) {
      // A delimiter is appended after every element, including the last. A null element is
      // appended as the text "null".
      sb.append(s).append(delimiter);
    }
    String delimittedString = sb.toString();
    // Cuts at the trailing delimiter, so ["A","B"] gives "A,B," then "A,B".
    delimittedString = delimittedString.substring(0, delimittedString.lastIndexOf(delimiter));
    return delimittedString;
  }

  public void setStringToConfigData(ConfigData configData, String ipValue,
      String nameInDP) throws Exception {
    // Null or whitespace-only values are skipped. A non-blank value is written as given, without
    // trimming.
    if (ipValue == null || ipValue.trim().equals("")) {
      return;
    }
    ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue,
        configData.isVariableLocked(nameInDP));
    return;
  }

  /**
   * No-argument overload that always returns an empty immutable list. It is independent of the
   * payload-based getValidators above.
   */
  public List<String> getValidators() {
    return Collections.emptyList();
  }

}
