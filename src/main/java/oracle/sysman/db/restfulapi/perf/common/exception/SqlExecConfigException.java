/*
 * Builds a PerfException for SQL execution configuration errors, always passing
 * "InternalServerError" ahead of the message and, optionally, the underlying cause.
 */
package oracle.sysman.db.restfulapi.perf.common.exception;

public class SqlExecConfigException extends PerfException
{
  public SqlExecConfigException(String message)
  {
    super("InternalServerError", message);
  }

  public SqlExecConfigException(String message, Throwable cause)
  {
    super("InternalServerError", message, cause);
  }
}
