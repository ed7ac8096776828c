package oracle.sysman.core.sec.exception;

import java.sql.SQLException;

/**
 * This Exception Class is to encapsulate all the Exceptions which are coming
 * from the lower level APIs e.g. OPSS APIs, SQL APIs ...
 *
 **/
public class EMSecDaoException extends Exception {

  /**
   * Reason of the Exception
   */
  public static enum Reason {
    SQL_ERROR,
    OPSS_ERROR,
    UNKNOWN
  }

  /**
   * Reason for the exception.
   */
  private Reason reason;


  /**
   * Sets the reason explicitly when there is no underlying cause to wrap.
   */
  public EMSecDaoException(String message, Reason reason) {
    super(message);
    this.reason = reason;
  }

  /**
   * Derives the reason from the cause: a SQLException gives SQL_ERROR, and anything else, null
   * included, gives UNKNOWN; OPSS_ERROR is never chosen here.
   */
  public EMSecDaoException(String message, Throwable cause) {
    super(message, cause);
    if(cause instanceof SQLException){
      this.reason = Reason.SQL_ERROR;
    }
    else{
      this.reason = Reason.UNKNOWN;
    }
  }

  public EMSecDaoException(String message, Reason reason, Throwable cause) {
    super(message, cause);
    this.reason = reason;
  }

  /**
   * Leaves reason null, so callers of getReason() must handle null.
   */
  public EMSecDaoException(String message) {
    super(message);
  }

  public Reason getReason() {
    return reason;
  }

  public void setReason(Reason reason) {
    this.reason = reason;
  }
}
