package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Context information from a JobWorker instance.
 */
public interface WorkerContext
{
  /** Get the connection for resources associated with the worker
   *  Possibily created
   *  @param transactional - true if connection should execute statements in a transaction */
  Connection getStepConnection(boolean transactional) throws SQLException;

  /**
   * Adds the step to the list of incomplete steps for the caller.  This is done
   * in case of an error or problem with the step. 
   */
  void addToIncomplete();

  /**
   * Cleanup the the statment, connection
   * 
   * @param doCommit - try to commit the transaction
   * @param conn - Connection to close
   * @param stmt - JDBC Statement to close
   */
  void cleanup(boolean doCommit, Connection conn, Statement stmt);
	
  /**
   * Each stop attempt obtains a new command manager, and its repository state is cleared once the
   * stop finishes.
   */
  CommandManager createCommandManager();
}
