/*
 * Validates requests that add, delete or list the hosts attached to a script, throwing a
 * ValidationException with a bundle message at the first failed check. p_scriptId is used for
 * repository lookups and p_scriptIdStr only in messages. When adding or deleting, host existence
 * is checked before script existence, so an unknown host is reported even if the script is also
 * missing. A null host list skips every per-host check.
 */
package oracle.sysman.ai.siteguard.model.validator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ScriptManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class ScriptHostsValidator extends GenericValidator {

  private static Logger logger    = Logger.getLogger(ScriptHostsValidator.class);

  private final String  className = ScriptHostsValidator.class.getSimpleName();

  /**
   * Supplies the message templates for every ValidationException thrown here.
   */
  private ResourceBundle rb         = null;

  /**
   * Passed to the script and target managers that each call creates.
   */
  private Connection     connection = null;

  public ScriptHostsValidator(Connection connection, ResourceBundle rb) {
    this.connection = connection;
    this.rb = rb;
  }

  /**
   * 
   * @param p_scriptId
   * @param p_scriptIdStr
   * @param p_hostNameList
   * @throws Exception
   */
  public void validateAddScriptHostsInputs(
    long p_scriptId,
    String p_scriptIdStr,
    ArrayList<String> p_hostNameList) throws Exception {

    String methodName = new Object() {
    }.getClass().getEnclosingMethod().getName();

    if (logger.isFinerEnabled()) {
      // Only the host count is traced, with 0 for a null list.
      Object entryParams[] = {p_scriptId, p_scriptIdStr, (p_hostNameList != null) ? p_hostNameList.size() : 0};
      logger.entering(className, methodName, entryParams);
    }

    ScriptManager scriptManagerObj = new ScriptManager(connection);

    TargetManager targetManagerObj = new TargetManager(connection);

    // Check if hosts exists
    if (null != p_hostNameList) {
      for (String hostName : p_hostNameList) {
        // The "host" type restricts the lookup, so a target of another type with the same name
        // does not count.
        if (!targetManagerObj.doesTargetExist(hostName, "host"))
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "HOST_DOES_NOT_EXIST", hostName) + "\n");
      }
    }

    // Check if script exists
    if (!scriptManagerObj.doesScriptExist(p_scriptId)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_DOES_NOT_EXIST", p_scriptIdStr) + "\n");
    }
    // Check if hosts are already added to the script
    if (null != p_hostNameList) {
      for (String hostName : p_hostNameList) {
        // Any one host already attached fails the whole request, and the message names the first
        // such host.
        if (scriptManagerObj.ifScriptHostExist(p_scriptId, hostName))
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "HOST_ALREADY_CONFIGURED_WITH_SCRIPT",
              new Object[] {hostName, p_scriptIdStr}) + "\n");
      }
    }
    // Check if all hosts flag is set for the system
    if (scriptManagerObj.ifAllHostsSet(p_scriptId)) {
      // Once the all-hosts flag is set, adding named hosts is refused; the message names the site
      // found for the script id. This runs only after every per-host check has passed.
      String systemName = scriptManagerObj.getSiteNameByScriptId(p_scriptId);
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "ALL_HOSTS_FLAG_SET", systemName) + "\n");
    }

    if (logger.isFinerEnabled()) {
      logger.exiting(className, methodName);
    }

  }

  /**
   * 
   * @param p_scriptId
   * @param p_scriptIdStr
   * @param p_hostNameListToDelete
   * @throws Exception
   */
  public void validateDeleteScriptHostsInputs(
    long p_scriptId,
    String p_scriptIdStr,
    ArrayList<String> p_hostNameListToDelete) throws Exception {

    String methodName = new Object() {
    }.getClass().getEnclosingMethod().getName();

    if (logger.isFinerEnabled()) {
      Object entryParams[] =
          {p_scriptId, p_scriptIdStr, (p_hostNameListToDelete != null) ? p_hostNameListToDelete.size() : 0};
      logger.entering(className, methodName, entryParams);
    }

    ScriptManager scriptManagerObj = new ScriptManager(connection);

    TargetManager targetManagerObj = new TargetManager(connection);

    // Check if hosts exists
    if (null != p_hostNameListToDelete) {
      for (String hostName : p_hostNameListToDelete) {
        if (!targetManagerObj.doesTargetExist(hostName, "host"))
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "HOST_DOES_NOT_EXIST", hostName) + "\n");
      }
    }

    // Check if script exists
    if (!scriptManagerObj.doesScriptExist(p_scriptId)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_DOES_NOT_EXIST", p_scriptIdStr) + "\n");
    }
    // Check if hosts exist in the script, list of registered hosts for the script
    if (null != p_hostNameListToDelete) {
      for (String hostName : p_hostNameListToDelete) {
        // Each host to delete must already be attached to the script; the first one that is not is
        // named.
        if (!scriptManagerObj.ifScriptHostExist(p_scriptId, hostName))
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "HOST_NOT_CONFIGURED_WITH_SCRIPT",
              new Object[] {hostName, p_scriptIdStr}) + "\n");
      }
    }

    // The current hosts are copied through removal by name to see what the delete would leave. For
    // example, hosts [a, b] with delete [a] leave [b] and pass, while delete [a, b] leaves
    // nothing.
    ArrayList<String> remanningHostNameList = scriptManagerObj.getScriptHosts(p_scriptId);
    // Check if last host as part of delete request
    if (null != p_hostNameListToDelete) {
      for (String systemName : p_hostNameListToDelete) {
        // remove(Object) drops only the first equal entry, so a name repeated in the delete list
        // has no further effect.
        remanningHostNameList.remove(systemName);
      }
    }

    // The delete is refused when it would leave no hosts. With a null delete list nothing is
    // removed, so it fails only if the script already has no hosts.
    if (remanningHostNameList.isEmpty()) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "CANNOT_DELETE_ALL_REMANING_SCRIPT_HOSTS", p_scriptIdStr)
          + "\n");
    }

    if (logger.isFinerEnabled()) {
      logger.exiting(className, methodName);
    }

  }

  /**
   * 
   * @param p_scriptId
   * @param p_scriptIdStr
   * @throws Exception
   */
  public void validateGetScriptHostsInputs(long p_scriptId, String p_scriptIdStr) throws Exception {

    String methodName = new Object() {
    }.getClass().getEnclosingMethod().getName();

    if (logger.isFinerEnabled()) {
      Object entryParams[] = {p_scriptId, p_scriptIdStr};
      logger.entering(className, methodName, entryParams);
    }

    // Listing needs only the script to exist and the all-hosts flag to be clear.
    ScriptManager scriptManagerObj = new ScriptManager(connection);

    // Check if script exists
    if (!scriptManagerObj.doesScriptExist(p_scriptId)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_DOES_NOT_EXIST", p_scriptIdStr) + "\n");
    }
    // Check if all hosts flag is set for the system
    if (scriptManagerObj.ifAllHostsSet(p_scriptId)) {
      // A script with the all-hosts flag set has no explicit host list to return, so the request
      // is refused with the site name.
      String systemName = scriptManagerObj.getSiteNameByScriptId(p_scriptId);
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "ALL_HOSTS_FLAG_SET", systemName) + "\n");
    }

    if (logger.isFinerEnabled()) {
      logger.exiting(className, methodName);
    }

  }

}
