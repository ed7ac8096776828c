/*
 * Runs the deploy step against one OMS by building on the multi-OMS deploy job.
 * validateAndSetCommandParameters reads a database user, decrypts the supplied password through
 * the command manager's connection and stores an optional OMS guid. deployPlugin then resolves
 * that OMS, or the first OMS when no guid was given, and passes user, password and connection to
 * the inherited deployPluginOnAnOMS. Validation must run first, because deployPlugin reads the
 * fields it fills.
 */
package oracle.sysman.core.common.extensibility.plugin.jobs.commands;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginPrivilegeUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.OMSInfo;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public class PluginDeployFirstOMSStep extends PluginDeployMultiOMSJob implements
    CommandExecutor
{
  public static final String   SYS_PASSWORD_KEY = "sys_password";
  public static final String   DB_PASSWORD_KEY  = "admin_password";
  public static final String   DB_USER_KEY      = "admin_user";
  /**
   * Holds the decrypted password, whether it came from sys_password or admin_password; it stays
   * null when neither key was supplied.
   */
  private String m_sysPassword;
  private String m_omsGuid;
  private String m_dbUser;
 

  @Override
  protected int validateAndSetCommandParameters(HashMap commandParameters,
      List<String> messages)
  {
    printDbg("Validate and set command params from PluginDeployFirstOMS.");    
    int retCode = super.validateAndSetCommandParameters(commandParameters,
        messages);
    
    // The password and guid are parsed only when the parent validation returned 5; for any other
    // code the fields keep their previous values.
    if (retCode == 5)
    {
      String pwd = (String)commandParameters.get(SYS_PASSWORD_KEY);
      // A non-empty sys_password takes precedence and fixes the user to SYS. For example,
      // {admin_user: "U", admin_password: "p"} with no sys_password gives m_dbUser "U".
      if (!LangUtil.isEmpty(pwd))
      {
        m_dbUser = "SYS";
      }
      else
      {
        pwd = (String)commandParameters.get(DB_PASSWORD_KEY);
        m_dbUser = (String)commandParameters.get(DB_USER_KEY);
      }
      // A missing password raises no error here and leaves m_sysPassword null.
      if (pwd != null)
      {
        try
        {
          m_sysPassword = EMPluginPrivilegeUtil.decrypt(pwd, m_cmdMgr.getConnection());
        }
        catch (SQLException e)
        {
          // Rethrown unchecked, so a decryption failure aborts validation instead of returning a
          // code.
          throw new IllegalStateException(e.getMessage(), e);
        }
      }   
      m_omsGuid = (String)commandParameters.get("oms_guid");
    }
    // Logs only whether a password is present, never its value.
    printDbg("Syspasswd: " + (m_sysPassword == null ? "null": "***"));
    return retCode;
  }
  

  @Override
  protected int deployPlugin(Connection conn) throws IOException,
      InterruptedException, SQLException, CommException,
      RemoteOperationException, EMPluginDeploymentException
  {
    // The code returned is always 5; failures reach the caller as the declared exceptions.
    int retCode = 5;

    printDbg("Just before calling deployPluginOnAnOMS");
    OMSInfo info = null;
    // Deploy the plugin on the requested OMS, or on the first OMS if none was given
    if (m_omsGuid != null) {
      info = OMSInfo.getInfo(m_omsGuid, conn);
    } else {
      info = OMSInfo.getFirstOMSInfo(conn);
    }
    printDbg("OMS to consider" + info);
    deployPluginOnAnOMS(info, m_dbUser, m_sysPassword, conn);
    printDbg("Done calling deployPluginOnAnOMS");
   
    printDbg("Returning retcode from first OMS deployPlugin: " + retCode);
    return retCode;
  }
}
