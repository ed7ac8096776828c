package oracle.sysman.am.emcli.amverbs;

import java.io.PrintStream;
import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class implements the EM CLI Verb interface for the manage_ra verb.
 * 
 */
public class AMConfigVerb implements Verb
{
  /**
   * Supplied through the verb resource provider registered in AMOMSSideInventory.
   */
  private Connection m_repConn = null;
  private final Logger s_log = Logger.getLogger(AMConfigVerb.class);
  protected CommandOptions   m_commandOptions  = null;
  private String m_emUser;

  /**
   * The parameter types must match the Class array given to addVerb, since the handler builds this
   * verb from those resource names.
   */
  public AMConfigVerb(Connection conn, String emUser) {
    m_repConn = conn;
    this.m_emUser = emUser;
  }

  /**
   * execute is the method defined by the Verb interface that must be implemented
   * @param command The command that has to be executed
   * @param out output stream
   * @param err error stream
   * @return int
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {

    s_log.info("In Execute method and this is INFO statement .......", new Object[0]);

    
    // A new manager is created per call, so no state carries over between commands.
    AMCommandManager amCommandManager = new AMCommandManager(m_repConn, m_emUser);
    int returnCode = amCommandManager.invokeOperation(command, out, err);

    return returnCode;

  }

}
