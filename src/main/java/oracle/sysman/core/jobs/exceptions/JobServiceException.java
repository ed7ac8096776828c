/*
 * Unchecked exception that carries an HTTP status and an error code beside the usual message and
 * cause. Each of the three constructors sets both fields, and both are final, so they cannot
 * change after the exception is built.
 */
package oracle.sysman.core.jobs.exceptions;

/**
 * An error of the job service that the controllers answer with its HTTP status and error code.
 */
public class JobServiceException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  private final int httpStatus;
  private final String errorCode;

  public JobServiceException(int httpStatus, String errorCode, String message)
  {
    super(message);
    this.httpStatus = httpStatus;
    this.errorCode = errorCode;
  }

  public JobServiceException(int httpStatus, String errorCode, Throwable cause)
  {
    // With only a cause, Throwable takes the message from cause.toString(), or null when the cause
    // is null.
    super(cause);
    this.httpStatus = httpStatus;
    this.errorCode = errorCode;
  }

  public JobServiceException(int httpStatus, String errorCode, String message, Throwable cause)
  {
    super(message, cause);
    this.httpStatus = httpStatus;
    this.errorCode = errorCode;
  }

  public int getHttpStatus()
  {
    return httpStatus;
  }

  public String getErrorCode()
  {
    return errorCode;
  }
}
