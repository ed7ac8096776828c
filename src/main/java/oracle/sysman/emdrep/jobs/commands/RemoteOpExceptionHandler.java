/*
 * Converts an exception thrown while running a remote command into a status pair for the job
 * command, rethrowing the given Throwable so each catch clause picks the handling for its type.
 * Credential and client errors go to the agent proxy, while comm, remote-operation and IO errors
 * go to the command manager. Abort and SQL errors get fixed status arrays after their message is
 * written as output. Any other type is written as an error and rethrown.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.io.IOException;
import java.sql.SQLException;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emdrep.jobs.agent.AgentProxy;

public class RemoteOpExceptionHandler {
  private final String m_name;
  private final CommandManager m_manager;

  public RemoteOpExceptionHandler(String a_name, CommandManager a_mgr) {
    m_name = a_name;
    m_manager = a_mgr;
  }

  public int[] handleException(AgentProxy a_agent, Throwable a_e) {
    int[] cmdRet = null;

    try {
      // Rethrowing lets catch order choose the handler; a_agent is used only in the credential and
      // client branches, so other branches accept a null agent.
      throw a_e;
    }
    catch (EMCredentialException ex) {
      fine("Caught credential exception", ex);
      CommandHelper.writeOutput(m_manager, a_e.getMessage());
      cmdRet = a_agent.handleEMCredException(ex);
    }
    catch (ClientException ex) {
      fine("Caught agent exception", ex);
      CommandHelper.writeError(m_manager, "Caught agent exception", ex);
      cmdRet = a_agent.getCommandStatus(ex);
      // The second error line is written only when the agent's status array is non-empty and its
      // first element is not 1.
      if (cmdRet != null && cmdRet.length > 0 && cmdRet[0] != 1) {
        CommandHelper.writeError(m_manager, "Error executing command", ex);
      }

    }
    catch (CommException ex) {
      fine("", ex);
      cmdRet = m_manager.handleCommException(ex);
    }
    catch (RemoteOperationException ex) {
      fine("", ex);
      cmdRet = m_manager.handleRemoteOperationException(ex);

    }
    catch (AbortException ex) {
      fine("Caught abort exception", ex);
      CommandHelper.writeOutput(m_manager, a_e.getMessage());
      cmdRet = new int[] { 3, 0 };

    }
    catch (IOException ex) {
      fine("", ex);
      cmdRet = m_manager.handleIOException(ex);
    }
    catch (SQLException ex) {
      fine("", ex);
      CommandHelper.writeOutput(m_manager, a_e.getMessage());
      cmdRet = new int[] { 3, 7 };
    }
    catch (Throwable ex) {
      fine("Not a known case: ", ex);
      CommandHelper.writeError(m_manager, "Not a known error", a_e);
      // Unknown types get no status; the caller receives an unchecked exception carrying the
      // original as cause.
      throw new RuntimeException(ex);
    }

    return cmdRet;
  }

  /**
   * Logs only at finest level, prefixed with the name given at construction.
   */
  private void fine(String a_errMsg, Throwable a_e) {
    if (m_manager.getSupportLogger().isFinestEnabled()) m_manager.getSupportLogger().finest(m_name + ": " + a_errMsg, a_e);
  }
}
