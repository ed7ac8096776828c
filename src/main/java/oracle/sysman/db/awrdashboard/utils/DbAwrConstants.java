package oracle.sysman.db.awrdashboard.utils;

/**
 * Constants of the AWR warehouse dashboard.
 */
public class DbAwrConstants
{
  /**
   * The setup state of a source database of the warehouse, by the code that the repository keeps
   * for it (the ordinal): set up, failed, invalid, or pending while a switch of primary moves it.
   */
  public enum SetupStatus
  {
    STATUS_NOT_STARTED,
    STATUS_SUCCESS,
    STATUS_ERROR,
    STATUS_INVALID,
    STATUS_PENDING
  }
}
