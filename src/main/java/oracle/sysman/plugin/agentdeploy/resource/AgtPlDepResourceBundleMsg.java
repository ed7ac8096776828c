/*
 * Holds the English agent-deploy messages as key/pattern pairs and serves them as a
 * ListResourceBundle. getResBundle loads the bundle family named after this class, first for the
 * default locale and then for English, and caches the first result in a static field so later
 * calls skip the lookup. AgtPlDepResourceBundleManager reads it once through getResBundle and
 * fills the {0}-style placeholders with MessageFormat.
 */
package oracle.sysman.plugin.agentdeploy.resource;

import java.io.File;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class AgtPlDepResourceBundleMsg extends ListResourceBundle
{

  public static final String             FS                 = File.separator;
  /**
   * The fully qualified class name is the base name, so ResourceBundle.getBundle resolves to this
   * class or to a locale-suffixed class of the same name.
   */
  private static final String BASE_RESOURCE_CLASS  =
      oracle.sysman.plugin.agentdeploy.resource.
                  AgtPlDepResourceBundleMsg.class.getName();
  /**
   * Shared cache that stays null until a load succeeds, so a failed load is attempted again on the
   * next call.
   */
  static ResourceBundle                      ms_rbBundle = null;

  /**
   * ListResourceBundle calls this to build its lookup table; the static array itself is returned.
   */
  @Override
  protected Object[][] getContents()
  {
    return resources;
  }

  /**
   * Convenience method to fetch the reource bundle.
   * @return ResourceBundle
   */
  public static ResourceBundle getResBundle()
  {
    if (ms_rbBundle != null)
      return ms_rbBundle;

    try
    {
      // getBundle throws MissingResourceException when no bundle for this base name can be found,
      // which sends control to the English retry.
      ms_rbBundle = ResourceBundle.getBundle(BASE_RESOURCE_CLASS, Locale.getDefault());
    }
    catch (Exception e)
    {
      try
      {
        // Default ENGLISH Locale.
        ms_rbBundle = ResourceBundle.getBundle(BASE_RESOURCE_CLASS, Locale.ENGLISH);
      }
      catch (Exception e1)
      {
        // Both lookups failed, so null is returned; the manager then answers every lookup with the
        // key.
        ms_rbBundle = null;
      }
    }

    return ms_rbBundle;
  }

  /**
   * Each row is a {key, pattern} pair. For example, looking up EXIT_RESULT with arguments 0 and
   * "ok" gives "The exit code is : 0 result: ok", and PLUGIN_DETAILS takes six arguments, {0} to
   * {5}, one per line. MessageFormat treats a single quote as a quoting character, so a pattern
   * text that needs an apostrophe must double it.
   */
  final static Object[][] resources =
  {
    { "DEPLOYMENT_ID", "The deployment Id generated is {0}." },
    { "NO_PLUGINS_SEL", "There are no plug-ins that need to be deployed on any selected agents." },
    { "TARGET_GUID", "The target_guid is {0}." },
    { "RUN_DEPLOY", "Running the runDeployScript for agent :{0}." },
    { "PLUGIN_DETAILS", "The plug-in details are : \nAgent Guid: {0}\npluginId: {1}\npluginVersion: {2}\npluginRevision: {3}\npluginType: {4}\naction: {5}\n ." },
    { "RUN_MULTI_DEPLOY", "Running the runDeployScriptForMultipleHosts with isAsync {0}" },
    { "NO_REQ_PLUGINS", "This method is called without giving the required plug-ins that need to be deployed on the agent." },
    { "TARGET_GUID_NAME", "The target_guid is = {0} target_name {1}." },
    { "AGT_DETAILS", "The agentHost[i] {0}    plugins[i]   {1}" },
    { "PLUGIN_JOB_INFO", "handleEvent - {0}     {1}   {2}    {3}     {4}     {5} and the size of the target list is {6}" },
    { "JOB_EXEC_INFO", "The job details are JobName {0}  jobId {1}  execId {2}" },
    { "ORACLE_HOME", "The Oracle home in the system is  {0}" },
    { "JAR_LOC", "The jar location is {0}" },
    { "EXCEP_MSG", "Exception thrown while putting the jar {0}" },
    { "WAIT_MIN", "Waiting for {0} minute for agent status" },
    { "JAR_SUCCESS", "The jar is copied successfully" },
    { "STATUS", "Plug-in Deploy on Agent : The status to get status with {0} {1}" },
    { "CMD_EXEC", "The command executed is {0}" },
    { "EXIT_RESULT", "The exit code is : {0} result: {1}" },
    { "EXCEP_CMD", "Exception thrown while executing the command  {0}" },
    { "STATUS_1", "The Status performOperationAsAgent is {0}" },
    { "PLUGIN_SUC", "The plug-in inventory is successfully updated" },
    { "INV_FAIL", "The inventory update for the plug-in {0} has failed for contenttype {1} with the error {2}" },
    { "DEP_COMP", "The agentUrl {0} deployment is completed " },
    { "MAP_INFO", "The map is agentPluginInputMap {0} map size is agentPluginInputMap {1}" },
    { "PUT_ABORT", "putFile: Aborting, insufficient/invalid params" },
    { "VALID_PARA", "Plug-in Deploy on Agent : validated parameters" },
    { "CONNECT", "The connection value is {0}" },
    { "STMT_QRY", "The stmt value is {0}\nm_sqlQuery{1}" },
    { "PLUGIN_DEP_INFO", "Plug-in Deploy on Agent - oraHome {0}\nPluginDeployonAgt - emStateDir {1}" },
    { "STR_TOKEN", "The strToken count is {0}\nThe string is {1}" },
    { "MASTER_DTL", "The masterAgtPlMap is {0} and the size of it is {1}" },
    { "SHARED_DTL", "The sharedAgtPlMap is {0} and the size of it is {1}" },
    { "EXCEP_MSG1", "The exception has occurred {0}" },
    { "EXIT", "The exit code is {0}" },
    { "PLUGIN_FAILED", "The plug-in {0} pluginVersion {1} pluginType {2} for the agent {3} has failed. \n Reason: {4}" },
    { "PLUGIN_SUCCESS", "The plug-in {0} pluginVersion {1} pluginType {2} for the agent {3} is Success. \n The operation will be success." },
    { "JOBTYPE", "Deploying Agent Plug-in" }
  };
}
