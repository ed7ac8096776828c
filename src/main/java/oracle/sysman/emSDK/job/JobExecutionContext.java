package oracle.sysman.emSDK.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A job execution context for obtaining information about the current job.
 */
public interface JobExecutionContext
{
  /**
   * Get a connection to the job repository for the EM infrastructure
   *
   * @deprecated Use {@link #getContextConnection()}.
   * @return the connection to use
   * @exception SQLException
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  Connection getConnection() throws SQLException;
  
  /**
   * Get a connection to the job repository for the EM infrastructure
   *
   * @deprecated Use {@link #getContextConnection()}.
   * @return the connection to use
   * @exception SQLException
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  Connection getJobOwnerConnection() throws SQLException;
  
  /**
   * Releases the connections that the job has obtained from this context.
   */
  void releaseConnections();
  
  /**
   * Gets the context connection of this job execution context.
   * 
   * @return the connection to use
   * @exception SQLException
   */
  Connection getContextConnection() throws SQLException;

  /**
   * Get the current step identifier.
   *
   * @return long the step identifier
   */  
  long getStepId();
  
  /**
   * Get the current execution identifier.
   *
   * @return String the execution identifier
   */  
  String getExecutionId();

  /**
   * Get the current job identifier.
   *
   * @return String the job identifier
   */
  String getJobId();

  /**
   * Get the current job type.
   *
   * @return String the job type
   */
  String getJobType();

  /**
   * Get the current job name.
   *
   * @return String the job name
   */
  String getJobName();

  /**
   * Get the current job owner.
   *
   * @return String the job owner
   */
  String getJobOwner();

  /**
   * Get a list of {@link Variable}s that can be used to access all the job variables.
   * Use {@link Variable#getType} to get the variable type.
   *
   * @return the initial set of job variables
   */

  List<Variable> getVariables();

  /**
   * Return a {@link Variable} that can be used to access a specific job
   * variable. Use {@link Variable#getType} to get the variable type.
   *
   * @param key the variable key (#name_index)
   *
   * @return the job variable. If the variable is not found, <code>null</code> is
   *         returned.
   *
   * @throws SQLException
   */

  Variable getVariable(String key) throws SQLException;
  
  /**
   * Gets the user logger.
   * 
   * @return user logger.
   */
  Logger getUserLogger();
  
  /**
   * Gets the support logger.
   * @return support logger.
   */
  Logger getSupportLogger();
  
 }
