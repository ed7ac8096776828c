/*
 * Runs commands on a host through an agent client and finds the agent client for a page's target
 * or for an overriding host. getEMDClient(PageInfo) passes no override to the two-argument form,
 * which reads the target name and type from the page properties. executeRemoteCommand takes an
 * already built client, so a caller typically gets one from getEMDClient first. Apart from the
 * logger, no state is shared between calls.
 */
package oracle.sysman.emInternalSDK.core.provcommon.api;

import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.EMDLocator;

import org.apache.log4j.Category;

public class HostAdminUtils implements Constants
{
  private static final Category LOGGER = Category.getInstance(HostAdminUtils.class);

  /**
   * Runs a command through the given agent and stores its output in output[0].
   * 
   * @return the exit value of the command
   */
  public static int executeRemoteCommand(EMDClient emdClient, String userName, String password, String command, String[] commandArgs,
      String stdin, String[] output) throws RemoteOperationException, CommException
  {
    if (LOGGER.isDebugEnabled())
    {
      LOGGER.debug("HostAdminUtils.executeRemoteCommand: IN");
    }
    RemoteOperationResult exeCommandResult = null;

    try
    {
      // If remoteOperation throws, output is left untouched and the exception reaches one of the
      // catch blocks below.
      exeCommandResult = emdClient.remoteOperation(userName, password, command, commandArgs, stdin);
      // When the caller passes null, a local one-element array takes the output, so the caller
      // gets only the exit value.
      if (null == output)
      {
        output = new String[1];
      }
      output[0] = exeCommandResult.getOutput();
      if (LOGGER.isDebugEnabled())
      {
        LOGGER.debug("HostAdminUtils.executeRemoteCommand: OUT");
      }
      return exeCommandResult.getExitVal();
    }
    catch (RemoteOperationException remOpEx)
    {
      // Remote operation failures are logged and then rethrown unchanged, while a CommException is
      // rethrown without logging.
      LOGGER.error(remOpEx.getMessage(), remOpEx);
      throw remOpEx;
    }
    catch (CommException commEx)
    {
      throw commEx;
    }
  }

  /**
   * Returns the EMDClient for the target of the given page.
   * 
   * @param pageInfo
   * 
   * @return It will return EMDClient
   */
  public static EMDClient getEMDClient(PageInfo pageInfo) throws Exception
  {
    return getEMDClient(null, pageInfo);
  }

  public static EMDClient getEMDClient(String overriddenTargetName, PageInfo pageInfo) throws Exception
  {
    if (LOGGER.isDebugEnabled())
    {
      LOGGER.debug("HostAdminUtils.getEMDClient: IN");
    }
    String emd = null;
    EMDClient rc = null;
    String targetName = null;
    String targetType = null;
    // The properties are copied into a new Hashtable before lookups.
    Hashtable pageProps = new Hashtable(pageInfo.getProperties());

    // overriddenTargetName names a host whose EMD is used instead of the
    // one of the page's target.
    if (overriddenTargetName != null && !overriddenTargetName.equals(""))
    {
      targetName = overriddenTargetName;
      // The type is always "host" when an override is given, whatever the page shows.
      targetType = "host";
    }
    else
    {
      if (null == pageProps)
      {
        return rc;
      }

      targetName = (String) pageProps.get("target");
      targetType = (String) pageProps.get("type");
    }

    ServletContext servletContext = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    // The located EMD string is used only in the debug message below, and the client is built from
    // the same target name and type.
    emd = EMDLocator.locateEMD(servletContext, request, targetName, targetType);
    rc = EMDClient.createRemoteEMDClient(targetName, targetType);

    if (LOGGER.isDebugEnabled())
    {
      LOGGER.debug("Using EMD: " + emd);
    }

    // A missing client is reported as a RuntimeException, so a successful call never returns null
    // from this point.
    if (null == rc)
    {
      throw new RuntimeException("** EM Agent is down!");
    }
    if (LOGGER.isDebugEnabled())
    {
      LOGGER.debug("HostAdminUtils.getEMDClient: OUT");
    }
    return rc;
  }
}
