/*
 * Validates the inputs of script operations before they run: creating, updating, deleting and
 * listing scripts, and adding, deleting or reading a script's credential parameters. Each public
 * method builds its own ScriptManager, TargetManager or ConfigurationManager over the shared
 * connection and runs its checks in a fixed order. At the first failed check it throws a
 * ValidationException whose text comes from the resource bundle, so a caller sees only the
 * earliest error. A method that returns normally means every check passed. The connection and
 * bundle given to the constructor are the only state shared between calls.
 */
package oracle.sysman.ai.siteguard.model.validator;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.manager.ScriptManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.db.ScriptType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ScriptValidator extends GenericValidator {
  private static Logger logger = Logger.getLogger(ScriptValidator.class);
  /**
   * Passed to the logger's entering and exiting calls so FINER traces name this class.
   */
  private final String className = ScriptValidator.class.getSimpleName();
  private ResourceBundle rb = null;
  /**
   * Every manager built by the methods below uses this connection; this class never closes it.
   */
  private Connection connection = null;

  public ScriptValidator(Connection connection, ResourceBundle rb) {
    this.connection = connection;
    this.rb = rb;
  }

  /**
   * Returns false when the site type is null; otherwise it checks that the (script type, site
   * type, operation type) triple is one of the combinations ScriptRule.getAllRules() lists. The
   * lookup uses contains, so it depends on ScriptRule's equals: a triple that matches no listed
   * rule, for example a known type paired with an unlisted operation, gives false.
   */
  private boolean areScriptParamsValid(Script script) {
    SiteType siteType = script.getSiteType();
    if (siteType == null) {
      return false;
    }
    ScriptRule scriptRule = new ScriptRule(script.getScriptType(), script.getSiteType(), script.getOperationType());
    return ScriptRule.getAllRules().contains(scriptRule);
  }

  public void validateCreateScriptInputs(Script script) throws Exception {
    // The empty anonymous class exists only so its enclosing method's name can be read for the
    // FINER entering and exiting log lines.
    String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();

    if(logger.isFinerEnabled()) {
      logger.entering(className, enclosingMethod, new Object[] {script});
    }

    String systemName = script.getSiteName();
    ScriptType scriptType = script.getScriptType();
    OperationType operationType = script.getOperationType();
    String path = script.getPath();
    String componentPath = script.getComponentPath();
    boolean anyHost = script.isAnyHost();
    List<String> hostNameList = script.getHostStrList();
    SiteType siteType = script.getSiteType();
    String credentialName = script.getCredentialName();
    String credentialOwner = script.getCredentialOwner();
    List<Credential> credentialParams = script.getCredentialParams();

    // A false result has two causes, and the null check picks the message: a null site type gives
    // SPECIFY_ROLE, and any other case reports the whole type, operation and role combination as
    // invalid.
    if (!areScriptParamsValid(script)) {
      if (script.getSiteType() == null) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SPECIFY_ROLE", scriptType.value(), operationType.value()) + "\n");
      } else {
        Object args[] = {scriptType.value(), operationType.value(), siteType.value()};
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SCRIPT_INVALID_TYPE_OPERATION_ROLE", args) + "\n");
      }
    }

    // New managers are built on each call, so no lookup results are cached between validations.
    ConfigurationManager configurationManager = new ConfigurationManager(connection);
    ScriptManager scriptManager = new ScriptManager(connection);
    TargetManager targetManager = new TargetManager(connection);

    // The system checks run only when a site name is given. Existence is checked before
    // configuration, so a system that does not exist is reported as missing, not as unconfigured.
    if(null != systemName) {
      if (!targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES)) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SYSTEM_TARGET_DOES_NOT_EXIST", systemName) + "\n");
      } else if (!configurationManager.isSystemConfigured(systemName)) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SYSTEM_IS_NOT_CONFIGURED", systemName) + "\n");
      }
    }

    // Each named host must exist as a "host" target. The loop stops and reports the first host
    // that is not found.
    if(null != hostNameList){
      for(String hostName: hostNameList){
        if (!targetManager.doesTargetExist(hostName, "host")) {
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
              "HOST_DOES_NOT_EXIST", hostName) + "\n");
        }
      }
    }

    // Every requested host must also belong to the system's site. For example, hosts [a, b]
    // against site hosts [a, c] fail because b is absent. An empty host list always passes, since
    // containsAll of nothing is true. When the site-host lookup returns null, this check is
    // skipped.
    if(null != hostNameList){
      List<String> siteHostsList = targetManager.getAllHostsInSite(systemName);

      if(null != siteHostsList){
        if(!siteHostsList.containsAll(hostNameList)){
          //Not all hosts are in the site
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
              "ONE_OR_MORE_HOSTS_NOT_IN_SYSTEM", systemName) + "\n");
        }
      }
    }

    // A software library component is checked only when a component path is given. The returned
    // code picks the message: 1 or 2 means the component is missing, 3 means it has no files, and
    // 4 means the script path is not in it. Any other code passes.
    if(StringUtil.isNotEmpty(componentPath)) {
      int errorCode = scriptManager.doesScriptExistInSwLib(componentPath, path);
      if(errorCode == 1 || errorCode ==2) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SOFTLIB_COMPONENT_DOES_NOT_EXIST", componentPath) + "\n");
      } else if(errorCode == 3) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SOFTLIB_COMPONENT_HAS_NO_FILES", componentPath) + "\n");
      } else if(errorCode == 4) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SOFTLIB_SCRIPT_DOES_NOT_EXIST", componentPath, path) + "\n");
      }
    }

    // The main credential is looked up only when both name and owner are non-empty, so giving just
    // one of them skips the check. Any exception from the lookup becomes a validation error, and
    // the original cause is dropped.
    if(StringUtil.isNotEmpty(credentialName) && StringUtil.isNotEmpty(credentialOwner)) {
        try {
          CredentialUtil.getCredentialGuid(credentialName, credentialOwner);
        } catch (Exception e) {
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
              "CREDENTIAL_NAME_AND_OR_CREDENTIAL_OWNER_IS_INCORRECT", new Object[]{credentialName, credentialOwner}) + "\n");
        }
    }

    // Mount and unmount scripts cannot use the any-host option. This check runs after the
    // credential lookup, so a bad credential is reported first.
    if(anyHost && (scriptType.equals(ScriptType.MOUNT) || scriptType.equals(ScriptType.UNMOUNT))) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
          "RUN_ON_OPTION_NOT_SUPPORTED", scriptType.value()) + "\n");
    }

    // Unlike the main credential, each credential parameter is looked up without an emptiness
    // check, and the first one that fails to resolve is reported.
    if(credentialParams != null) {
      for (Credential credentialParam: credentialParams) {
        String credParamName = credentialParam.getCredentialName();
        String credParamOwner = credentialParam.getCredentialOwner();
        try {
          CredentialUtil.getCredentialGuid(credParamName, credParamOwner);
        } catch (Exception e) {
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
              "CREDENTIAL_NAME_AND_OR_CREDENTIAL_OWNER_IS_INCORRECT", new Object[]{credParamName, credParamOwner}));
        }
      }
    }

    if(logger.isFinerEnabled()) {
      logger.exiting(className, enclosingMethod);
    }
  }

  /**
   * Validates a partial update: fields left null are treated as not supplied. The script type and
   * site name are read from the stored script, not from the input.
   */
  public void validateUpdateScriptInputs(Script script) throws Exception {
    String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();

    long scriptId = script.getScriptId();
    String scriptIdStr = Long.toString(scriptId);
    String path = script.getPath();
    String componentPath = script.getComponentPath();
    // Kept as a Boolean rather than a primitive so that null can mean "not being changed"; the
    // any-host check below uses this.
    Boolean anyHost = script.getAnyHost();
    List<String> hostNameList = script.getHostStrList();
    String credentialName = script.getCredentialName();
    String credentialOwner = script.getCredentialOwner();
    List<Credential> credentialParams = script.getCredentialParams();

    if(logger.isFinerEnabled()) {
      logger.entering(className, enclosingMethod,
          new Object[] {scriptId, scriptIdStr, path,
              (hostNameList != null ? hostNameList.size(): 0),
              credentialName, credentialOwner});
    }

    ScriptManager scriptManager = new ScriptManager(connection);
    TargetManager targetManager = new TargetManager(connection);

    // Existence is checked first because the later lookups by id depend on a stored script.
    if(!scriptManager.doesScriptExist(scriptId)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
          "SCRIPT_DOES_NOT_EXIST", scriptIdStr) + "\n");
    }

    // A script that other configuration references cannot have its run-on settings changed. Any
    // non-null anyHost, even false, is rejected, as is a non-empty host list. The
    // SCRIPT_IS_REFERENCED text is formatted first and nested as the argument of the outer
    // message.
    if(scriptManager.isScriptReferenced(scriptId)){
      //check if anyHost or hostStr is provided
      if (script.getAnyHost() != null){
        String msg = SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_IS_REFERENCED", Long.toString(scriptId));
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SCRIPT_UPDATE_ANYHOST_INVALID", msg) + "\n");
      }
      if (CollectionUtil.isNotEmpty(script.getHostStrList())){
        String msg = SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_IS_REFERENCED", Long.toString(scriptId));
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SCRIPT_UPDATE_HOSTS_INVALID", msg) + "\n");
      }

    }
    //Get the script type
    ScriptType scriptType = scriptManager.getScriptTypeFromId(scriptId);

    // The stored script type read just above is used later by the any-host check. The host checks
    // below mirror those for create.
    if(null != hostNameList){
      for(String hostName: hostNameList){
        if (!targetManager.doesTargetExist(hostName, "host")) {
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
              "HOST_DOES_NOT_EXIST", hostName) + "\n");
        }
      }
    }

    if(null != hostNameList){
      // The site comes from the stored script because an update does not carry a site name.
      String systemName = scriptManager.getSiteNameByScriptId(scriptId);
      List<String> siteHostsList = targetManager.getAllHostsInSite(systemName);

      if(null != siteHostsList){
        if(!siteHostsList.containsAll(hostNameList)){
          //Not all hosts are in the site
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
              "ONE_OR_MORE_HOSTS_NOT_IN_SYSTEM", systemName) + "\n");
        }
      }
    }

    // Same result-code handling as in create: 1 or 2 means the component is missing, 3 means it
    // has no files, 4 means the script is missing, and any other code passes.
    if(StringUtil.isNotEmpty(componentPath)) {
      int errorCode = scriptManager.doesScriptExistInSwLib(componentPath, path);
      if(errorCode == 1 || errorCode ==2) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SOFTLIB_COMPONENT_DOES_NOT_EXIST", componentPath) + "\n");
      } else if(errorCode == 3) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SOFTLIB_COMPONENT_HAS_NO_FILES", componentPath) + "\n");
      } else if(errorCode == 4) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SOFTLIB_SCRIPT_DOES_NOT_EXIST", componentPath, path) + "\n");
      }
    }

    // Rejects any-host only when it is explicitly TRUE and the stored type is mount or unmount. A
    // null anyHost or an unknown type skips the check.
    if(anyHost != null && scriptType != null) {
      if(anyHost.equals(Boolean.TRUE)) {
        if(scriptType.equals(ScriptType.MOUNT) || scriptType.equals(ScriptType.UNMOUNT)) {
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
              "RUN_ON_OPTION_NOT_SUPPORTED", scriptType.value()) + "\n");
        }
      }
    }

    if(StringUtil.isNotEmpty(credentialName) && StringUtil.isNotEmpty(credentialOwner)) {
      try {
        CredentialUtil.getCredentialGuid(credentialName, credentialOwner);
      } catch (Exception e) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "CREDENTIAL_NAME_AND_OR_CREDENTIAL_OWNER_IS_INCORRECT", new Object[]{credentialName, credentialOwner}) + "\n");
      }
    }

    if(credentialParams != null) {
      for (Credential credentialParam: credentialParams) {
        String credParamName = credentialParam.getCredentialName();
        String credParamOwner = credentialParam.getCredentialOwner();
        try {
          CredentialUtil.getCredentialGuid(credParamName, credParamOwner);
        } catch (Exception e) {
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
              "CREDENTIAL_NAME_AND_OR_CREDENTIAL_OWNER_IS_INCORRECT", new Object[]{credParamName, credParamOwner}));
        }
      }
    }

    if(logger.isFinerEnabled()) {
      logger.exiting(className, enclosingMethod);
    }
  }

  /**
   * A script may be deleted only if it exists and nothing references it. The referenced case wraps
   * the SCRIPT_IS_REFERENCED text in SCRIPT_DELETE_INVALID.
   */
  public void validateDeleteScriptInputs(long scriptId) throws Exception {
    String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();

    if(logger.isFinerEnabled()) {
      logger.entering(className, enclosingMethod, new Object[] {scriptId});
    }

    ScriptManager scriptManager = new ScriptManager(connection);

    if(!scriptManager.doesScriptExist(scriptId)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
          "SCRIPT_DOES_NOT_EXIST", Long.toString(scriptId)) + "\n");
    }

    if(scriptManager.isScriptReferenced(scriptId)){
      String msg = SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_IS_REFERENCED", Long.toString(scriptId));
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
        "SCRIPT_DELETE_INVALID", msg) + "\n");
    }

    if(logger.isFinerEnabled()) {
      logger.exiting(className, enclosingMethod);
    }
  }

  /**
   * A null system name passes with no checks. Otherwise the system must exist as one of the
   * supported system types and be configured, in that order.
   */
  public void validateGetScriptsInputs(String systemName) throws Exception {
    String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();

    if(logger.isFinerEnabled()) {
      logger.entering(className, enclosingMethod, new Object[] {systemName});
    }

    ConfigurationManager configurationManager = new ConfigurationManager(connection);
    TargetManager targetManager = new TargetManager(connection);

    if(null != systemName) {
      if (!targetManager.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES)) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SYSTEM_TARGET_DOES_NOT_EXIST", systemName) + "\n");
      } else if (!configurationManager.isSystemConfigured(systemName)) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "SYSTEM_IS_NOT_CONFIGURED", systemName) + "\n");
      }
    }

    if(logger.isFinerEnabled()) {
      logger.exiting(className, enclosingMethod);
    }
  }

  /**
   * Adding credential parameters needs an existing script and a non-empty list (as judged by
   * CollectionUtil.isEmpty). Every entry must then resolve to a credential. The first that does
   * not is reported by name and owner.
   */
  public void validateAddCredentialParameters(long scriptId, List<Credential> credentials) throws Exception {
    String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();

    if(logger.isFinerEnabled()) {
      logger.entering(className, enclosingMethod, new Object[] {scriptId});
    }

    ScriptManager scriptManager = new ScriptManager(connection);

    if(!scriptManager.doesScriptExist(scriptId)) {
      // Appending "" turns the numeric id into the String argument the message expects.
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
          "SCRIPT_DOES_NOT_EXIST", scriptId + "") + "\n");
    }

    if (CollectionUtil.isEmpty(credentials)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
          "CREDENTIAL_NAME_OR_CREDENTIAL_OWNER_MISSING", scriptId + "") + "\n");
    }

    for (Credential credential : credentials) {
      String credentialName = credential.getCredentialName();
      String credentialOwner = credential.getCredentialOwner();

      try {
        CredentialUtil.getCredentialGuid(credentialName, credentialOwner);
      } catch (Exception e) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "CREDENTIAL_NAME_AND_OR_CREDENTIAL_OWNER_IS_INCORRECT", new Object[]{credentialName, credentialOwner}));
      }
    }

    if(logger.isFinerEnabled()) {
      logger.exiting(className, enclosingMethod);
    }
  }

  /**
   * Unlike the add case, an empty list here is not an error: the method returns right after the
   * existence check. On that path the FINER exiting line is not logged.
   */
  public void validateDeleteCredentialParameters(long scriptId, List<Credential> credentials) throws Exception {
    String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();

    if(logger.isFinerEnabled()) {
      logger.entering(className, enclosingMethod, new Object[] {scriptId});
    }

    ScriptManager scriptManager = new ScriptManager(connection);

    if(!scriptManager.doesScriptExist(scriptId)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
          "SCRIPT_DOES_NOT_EXIST", scriptId + "") + "\n");
    }

    if (CollectionUtil.isEmpty(credentials)) {
      return;
    }

    // Each credential to delete must still resolve. The first one whose lookup throws is reported
    // by name and owner.
    for (Credential credential : credentials) {
      String credentialName = credential.getCredentialName();
      String credentialOwner = credential.getCredentialOwner();

      try {
        CredentialUtil.getCredentialGuid(credentialName, credentialOwner);
      } catch (Exception e) {
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
            "CREDENTIAL_NAME_AND_OR_CREDENTIAL_OWNER_IS_INCORRECT", new Object[]{credentialName, credentialOwner}));
      }
    }

    if(logger.isFinerEnabled()) {
      logger.exiting(className, enclosingMethod);
    }
  }

  /**
   * Reading credential parameters needs only an existing script; there is no credential input to
   * check.
   */
  public void validateGetCredentialParameters(long scriptId) throws Exception {
    String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();

    if(logger.isFinerEnabled()) {
      logger.entering(className, enclosingMethod, new Object[] {scriptId});
    }

    ScriptManager scriptManager = new ScriptManager(connection);

    // The same check used by the other id-based methods: an unknown id gives
    // SCRIPT_DOES_NOT_EXIST, with the id converted to text.
    if(!scriptManager.doesScriptExist(scriptId)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
          "SCRIPT_DOES_NOT_EXIST", scriptId + "") + "\n");
    }

    if(logger.isFinerEnabled()) {
      logger.exiting(className, enclosingMethod);
    }
  }
}
