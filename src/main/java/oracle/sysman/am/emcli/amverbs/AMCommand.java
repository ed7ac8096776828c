package oracle.sysman.am.emcli.amverbs;

import java.io.PrintStream;
import java.sql.Connection;

import oracle.sysman.am.emcli.amverbs.utils.AMManageException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

/**
 * Callers run initArgs, then parseArgs, then submitProcedure, stopping at the first non-zero
 * return code.
 */
public interface AMCommand
{

  /**
   * Method to process and validate the Em CLI parameters.
   * @return int
   * @throws Exception
   */

  int initArgs() throws Exception;

  /**
   * Method to create the emCLI parse arguments and parse the verbs 
   * @return  int
   * @throws AMManageException
   */
  int parseArgs() throws AMManageException;

  /**
   * Method to submit the DP
   * @param output - output stream
   * @param error - error stream
   * @throws AMManageException
   */

  void submitProcedure(PrintStream output, PrintStream error) throws AMManageException;

  /**
   * Method to set the repository connection
   * @param conn
   */

  void setConnection(Connection conn);

  /**
   * Method to set the EM user name
   * @param emUser
   */

  void setEmUser(String emUser);

  /**
   * Retrieve the ProcedureConfiguration 
   * @return ProcedureConfiguration
   */

  public ProcedureConfiguration getProcedureConfiguration(String procedureName) throws Exception;

}
