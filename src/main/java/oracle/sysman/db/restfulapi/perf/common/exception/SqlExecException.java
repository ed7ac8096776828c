/*
 * Builds a PerfException for SQL execution failures, always passing "InternalServerError" as the
 * first argument, followed by the message and optional cause.
 */
package oracle.sysman.db.restfulapi.perf.common.exception;

public class SqlExecException extends PerfException
{
  public SqlExecException(String message)
  {
    super("InternalServerError", message);
  }

  public SqlExecException(String message, Throwable cause)
  {
    super("InternalServerError", message, cause);
  }
}
