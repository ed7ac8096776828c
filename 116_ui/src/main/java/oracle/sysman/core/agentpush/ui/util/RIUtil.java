package oracle.sysman.core.agentpush.ui.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Iterator;

import oracle.sysman.core.agentpush.ui.datastore.ProxyDetails;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;
import oracle.sysman.prov.ssh.ProxyInfo;
import oracle.sysman.prov.ssh.RunCommand;

/**
 * Utility class for Remote Interfaces.
 * 
 */

public class RIUtil
{

  /**
   * Utility function to set the remote path separator based on the remote
   * platform.
   * 
   * @param remotePlatform
   * @return
   */
  public String getRemotePathSeparator(int remotePlatform)
  {
    if (ApplicationUtils.isPlatformWindows(remotePlatform))
      return "\\";
    return "/";
  }

  /**
   * Utility function to determine whether the SSH Server is SSH2 based. Calls
   * the server with specified nodeName and port. Waits for the configured
   * socket wait time, reads the available response and checks it against the
   * SSH2Banner specified in the Properties file. Returns true if the response
   * contains SSH2Banner.
   * 
   * @param nodeName
   *          remote host to query
   * @param port
   *          Port on which SSH server listens
   * @return true if the SSH server currently running on the specified remote
   *         host and port is SSH2, false otherwise.
   */
  public static boolean isServerSSH2(String nodeName, int port)
  {
    boolean isSSH2 = false;
    // A port of -1 means no port was given, and the standard SSH port 22 is used.
    if (-1 == port)
      port = 22;
    String ssh2Banner = System
        .getProperty("oracle.sysman.prov.agentpush.SSH2Banner");
    String output = null;
    Socket serverSocket = null;
    try
    {
      serverSocket = new Socket(nodeName, port);
      // Connect to the server first.
      InputStream is = serverSocket.getInputStream();
      // The wait time property must hold an integer; if it is missing or malformed, the exception
      // is caught and the result is false.
      int timeToSleep = Integer.parseInt(System
          .getProperty("oracle.sysman.prov.agentpush.socketWaitTime"));
      Thread.sleep(timeToSleep);
      // Reads only the bytes already buffered after the wait, so a banner that arrives late or in
      // pieces can be missed and reported as false.
      int k = is.available();
      if (k > 0)
      {
        byte buf[] = new byte[k];
        is.read(buf);
        output = new String(buf);
      }
    } 
    catch (UnknownHostException e)
    {
      e.printStackTrace();
    } 
    catch (IOException e)
    {
      e.printStackTrace();
    } 
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (serverSocket != null)
      {
        try
        {
          serverSocket.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    // The result is false when no banner property is set or nothing was read.
    if (null != output && (ssh2Banner) != null
        && (output.indexOf(ssh2Banner) != -1))
    {
      isSSH2 = true;
    }
    Logger.logS("isSSH2 result:" + isSSH2+ " output : "+output);
    return isSSH2;
  }

  /**
   * Prints the values of stdout, stderr and exit code to standard out
   * 
   * @param actionDesription
   * @param nodeName
   * @param cResult
   */
  public static void printResult(String actionDesription, String nodeName,
      ClusterResult cResult)
  {
    // Assumes the result holds an entry for nodeName and throws NullPointerException if it does
    // not.
    CommandResult cmdResult = cResult.getResultOnNode(nodeName);
    System.out.println("ACTION :" + actionDesription);
    System.out.println("OUT:" + cmdResult.getOutStr());
    System.out.println("ERR:" + cmdResult.getErrStr());
    System.out.println("EXIT:" + cmdResult.getExitCode());
  }

  /**
   * Overloaded method for printResult. This takes care of the passwords. The
   * passwords in plain text mode is replaced by *. This is useful as we are
   * printing the stdout,stderr and exit code.
   * 
   * @param actionDesription
   *          Main description about the operation
   * @param nodeName
   *          nodeName for which the command operation was performed.
   * @param cResult
   *          cluster result.
   * @param logger
   *          Logger
   * @param sudoPassWd
   *          sudoPassWd
   */
  public static void printResult(String actionDesription, String nodeName,
      ClusterResult cResult, Logger logger, String sudoPassWd)
  {
    CommandResult cmdResult = cResult.getResultOnNode(nodeName);
    logger.info("ACTION :" + actionDesription);
    if ((cmdResult.getOutStr() != null)
        && (cmdResult.getOutStr().trim().indexOf(sudoPassWd) >= 0))
    {
      logger.info("OUT:"
          + ApplicationUtils.replacePassWithAsterix(cmdResult.getOutStr(),
          new String[]
          { sudoPassWd }));
    }
    else
    {
      logger.info("OUT:" + cmdResult.getOutStr());
    }
    if ((cmdResult.getErrStr() != null)
        && (cmdResult.getErrStr().trim().indexOf(sudoPassWd) >= 0))
    {
      logger.info("ERR:"
          + ApplicationUtils.replacePassWithAsterix(cmdResult.getErrStr(),
          new String[]
          { sudoPassWd }));
    }
    else
    {
      logger.info("ERR:" + cmdResult.getErrStr());
    }
    logger.info("EXIT:" + cmdResult.getExitCode());
  }

  /**
   * Prints the values of stdout, stderr and exit code to the log file.
   * 
   * @param actionDesription
   *          Action Description
   * @param nodeName
   * @param cResult
   *          Cluster Result object
   * @param logger
   *          Logger
   */
  public static void printResult(String actionDesription, String nodeName,
      ClusterResult cResult, Logger logger)
  {
    CommandResult cmdResult = cResult.getResultOnNode(nodeName);
    logger.info("ACTION :" + actionDesription);
    logger.info("OUT:" + cmdResult.getOutStr());
    logger.info("ERR:" + cmdResult.getErrStr());
    logger.info("EXIT:" + cmdResult.getExitCode());
  }

  /**
   * Prints the values of stdout, stderr and exit code to the log file. This will
   * suppress the output.
   * 
   * @param actionDesription
   *          Action Description
   * @param nodeName
   * @param cResult
   *          Cluster Result object
   * @param logger
   *          Logger
   */
  public static void printResultSuppressOut(String actionDesription,
      String nodeName, ClusterResult cResult, Logger logger)
  {
    CommandResult cmdResult = cResult.getResultOnNode(nodeName);
    logger.info("ACTION :" + actionDesription);
    logger.info("ERR:" + cmdResult.getErrStr());
    logger.info("EXIT:" + cmdResult.getExitCode());
  }

  /**
   * Prints a cluster result on to the log file.
   * 
   * @param actionDesription
   *          Action Description
   * @param cr
   *          Cluster Result Object
   * @param logger
   *          Logger
   */
  public static void printResult(String actionDesription, ClusterResult cr,
      Logger logger)
  {
    Iterator<?> j = cr.getResults();
    while (j.hasNext())
    {
      CommandResult cr1 = (CommandResult) j.next();
      logger.info("ACTION :" + actionDesription);
      logger.info("Node" + cr1.getNodeName());
      logger.info("OUT:" + cr1.getOutStr());
      logger.info("ERR:" + cr1.getErrStr());
      logger.info("exit:" + cr1.getExitCode());
      // The overall cluster status is logged again for every node.
      logger.info("STATUS:" + cr.getStatus());
    }
  }

  public static void setProxyInRunCommand(RunCommand rc,
      ProxyDetails proxyDetails)
  {
    // A null command or null proxy details leaves the command's proxy setting as it was.
    if ((rc == null) || (proxyDetails == null))
      return;

    ProxyInfo proxy = new ProxyInfo(proxyDetails.getHost(), proxyDetails
        .getPort(), proxyDetails.getUser(), proxyDetails.getPassword(),
        proxyDetails.getProxyType());
    rc.setProxyInfo(proxy);
  }
}
