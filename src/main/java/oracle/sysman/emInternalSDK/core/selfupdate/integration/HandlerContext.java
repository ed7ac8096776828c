/*
 * Gives handlers a JDBC connection, execution, job and context ids, a message output sink, and a
 * context-data setter that may throw IllegalStateException.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.integration;

import java.sql.Connection;

public interface HandlerContext
{  
  public Connection getConnection();
  public String    getExecutionId();
  public String    getJobId();
  public String    getContextId();
  public void      writeOutput( String msg );
  public void      setContextData( String data ) throws IllegalStateException;
}
