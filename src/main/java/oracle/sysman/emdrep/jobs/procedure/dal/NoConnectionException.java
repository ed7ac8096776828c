package oracle.sysman.emdrep.jobs.procedure.dal;

/**
 * thrown as a special class when there is no connection.
 *
 */
public class NoConnectionException extends DALException {

  /**
   * Carries a fixed message; the error code below stands for a lost connection.
   */
  public NoConnectionException() {
    super("unable to get connection");
  }
  
  // ORA-03114: not connected to ORACLE
  public int getErrorCode() {
    // Matches ORA-03114, so code checking SQL error codes treats this like a real disconnect.
    return 3114;
  }
}
