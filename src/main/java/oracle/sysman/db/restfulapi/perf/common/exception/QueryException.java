/*
 * Builds a PerfException for query failures, always passing "InternalServerError" as its first
 * argument along with the message and optional cause.
 */
package oracle.sysman.db.restfulapi.perf.common.exception;

public class QueryException extends PerfException
{
  public QueryException(String message)
  {
    super("InternalServerError", message);
  }

  public QueryException(String message, Throwable cause)
  {
    super("InternalServerError", message, cause);
  }
}
