/*
 * Runs the undeploy step against one OMS by building on the multi-OMS undeploy job. Validation
 * picks the database user and password the same way the deploy step does, but returns 1 with a
 * message when no password was given and EMPluginDeploymentUtil.isSysPasswordRequired reports that
 * the plugins need one. undeployPlugin replaces m_plugins with EMPluginInt objects loaded through
 * the job's connection. It then resolves the target OMS and calls undeployPluginFromAnOMS. Any
 * exception in that sequence triggers updateNonFirstOMSToFailed and is rethrown as an EMS1082
 * deployment exception.
 */
package oracle.sysman.core.common.extensibility.plugin.jobs.commands;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginPrivilegeUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.OMSInfo;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginErrMsgID;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public class PluginUndeployFirstOMSStep extends PluginUndeployMultiOMSJob
    implements CommandExecutor
{
  public static final String SYS_PASSWORD_KEY = "sys_password";
  public static final String DB_PASSWORD_KEY  = "admin_password";
  public static final String DB_USER_KEY      = "admin_user";
  private String      m_adminPassword;
  private String      m_omsGuid;
  private String      m_dbUser;

  @Override
  protected int validateAndSetCommandParameters(HashMap commandParameters,
      List<String> messages)
  {
    printDbg("Validate and set command params from PluginUndeployFirstOMS.");
    int retCode = super.validateAndSetCommandParameters(commandParameters,
        messages);
    // Nothing is parsed unless the parent validation returned 5.
    if (retCode == 5)
    {
      String pwd = (String)commandParameters.get(SYS_PASSWORD_KEY);
      if (!LangUtil.isEmpty(pwd))
      {
        m_dbUser = "SYS";
      }
      else
      {
        pwd = (String)commandParameters.get(DB_PASSWORD_KEY);
        m_dbUser = (String)commandParameters.get(DB_USER_KEY);
      }

      // When the password is missing but required, retCode becomes 1 and m_adminPassword stays
      // null. The else branch also runs with a null pwd when isSysPasswordRequired returned false.
      if (pwd == null
          && EMPluginDeploymentUtil.isSysPasswordRequired(m_plugins))
      {
        String msg = "No admin_password provided. Cannot deploy on 1st OMS";
        s_log.severe(msg);
        messages.add(msg);
        retCode = 1;
      }
      else
      {
        try
        {
          m_adminPassword = EMPluginPrivilegeUtil.decrypt(pwd, m_cmdMgr
              .getConnection());
        }
        catch (SQLException e)
        {
          // Decryption failures escape as an unchecked exception, not as a return code.
          throw new IllegalStateException(e.getMessage(), e);
        }
      }
      // The guid is still read when retCode was just set to 1.
      m_omsGuid = (String)commandParameters.get("oms_guid");
      s_log.fine("OMS guid obtained: " + m_omsGuid);
    }   
    printDbg("adminpasswd: " + (m_adminPassword == null ? "null" : "***"));
    return retCode;
  }

  @Override
  protected int undeployPlugin(Connection conn) throws IOException,
      InterruptedException, SQLException, CommException,
      RemoteOperationException, EMPluginDeploymentException
  {
    // Always 5 on normal return; every failure leaves through the exception thrown in the catch
    // block.
    int retCode = 5;
    // Records the plugin reached by the loop so the error can name its id. It is -1 when m_plugins
    // is empty. After the loop it still holds the last plugin, so a failure during the OMS step
    // reports that plugin's id.
    EMPlugin temp = null;
    try
    {
      List<EMPlugin> plugins = new ArrayList<EMPlugin>();
      for (EMPlugin plugin : m_plugins)
      {
        temp = plugin;
        EMPluginInt newPlugin = new EMPluginInt(plugin.getPluginId(), plugin
            .getPluginVersion(), conn, s_log);
        plugins.add(newPlugin);
      }
      // The rebuilt list keeps the original order and replaces the field before the OMS step uses
      // it.
      m_plugins = plugins;

      printDbg("Just before calling undeployPluginOnAnOMS");
      // The first OMS is always looked up; a supplied guid then overrides it, so both queries run
      // in that case.
      OMSInfo info = OMSInfo.getFirstOMSInfo(conn);
      if (m_omsGuid != null) {
        info = OMSInfo.getInfo(m_omsGuid, conn);
      }      
      printDbg("OMS to consider" + info);
      undeployPluginFromAnOMS(info, m_dbUser, m_adminPassword, conn);
      printDbg("Done calling undeployPluginOnAnOMS");

    }
    catch (Exception e)
    {
      // Runs before the rethrow. If it throws, its exception replaces the EMS1082 one.
      updateNonFirstOMSToFailed(conn);
      throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1082, e,
          new Object[] { temp == null ? -1 : temp.getPluginId(), e.getMessage() });
    }

    printDbg("Returning retcode from first OMS undeployPlugin: " + retCode);
    return retCode;
  }  
}
