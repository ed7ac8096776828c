package oracle.sysman.emSDK.core.emctl.integration;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Context handed to an extensible executor run from the emctl binary or from EMCLI; it may carry a
 * connection, passwords and the original arguments.
 */
public interface EmctlExtensibleContext
{
  /**
   * Logger for the extensible solution to write through.
   */
  public Logger getLogger();

  /**
   * "Environment Processor" may or may not push in a connection.
   */
  public Connection getConnection();

  /**
   * Extensible Solution can ask for a connection when it knows there is no active connection.
   */
  public Connection promptForConnection(String dialogTitle) throws Exception;

  /**
   * "Environment Processor" will push in Oracle Home or a Directory that contains
   * sysman/state/instance_name.state
   */
  public String getOracleHomeLoc();

  /**
   * "Environment Processor" will push in the instance home where sysman/state files are kept.
   * This may or may not be same as Oracle Home.
   */
  public String getInstanceHomeLoc();

  /** 
   * "Environment Processor" will push in the middleware home.
   * This may or may not be same as Oracle Home.
   */
  public String getMwHomeLoc();

  /** 
   * "Environment Processor" will push in the OMS name that is being operated upon.
   * @return "<em_instance_name>_<hostname>"
   */
  public String getOMSName();

  /** 
   * "Environment Processor" may or may not push in admin password prompt from user.
   * If this is available, then Extensible Solution need not prompt for password but use it.
   * If this is not available, then Extensible Solution must prompt the user.
   */
  public char[] getAdminPwd();

  /** 
   * "Environment Processor" may or may not push in adminnodemgrpassword prompt from user.
   * If this is available, then Extensible Solution need not prompt for password but use it.
   * If this is not available, then Extensible Solution must prompt the user.
   */
  public char[] getNodeMgrPwd();

  /** 
   * "Environment Processor" will push in the original arguments array.
   * For originating from emctl binary, it will be avmprm (arguments passed on to emctl binary).
   * For originating from EMCLI, it will be original arguments (from command line).
   */
  public String[] getArgs();

  /** Extensible Solution in client layer can add stuff to this. "Executor Processor" will 
   * push in this map for "before" invocation and it can pick up "after" stuff.
   */
  public Map getMap();
}
