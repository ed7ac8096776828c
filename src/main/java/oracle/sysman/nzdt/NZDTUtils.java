package oracle.sysman.nzdt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provides utility methods to get/release non zero downtime lock.
 */
public class NZDTUtils {
  private static Logger log = Logger.getLogger(NZDTUtils.class);

  /**
   * Gets the lcm lock.
   *
   * @Param lcmClient - client enrolling for the lock.
   * @return the lcm lock num
   */
  public static int getLCMLock(Connection p_repCon, NZDTClient p_lcmClient) throws SQLException, NZDTException {
    // Uses this class's logger; the overload dereferences the logger, so it must not be null.
    return getLCMLock(p_repCon, p_lcmClient, log);
  }

  /**
   * Gets the lcm lock.
   *
   * @Param lcmClient - client enrolling for the lock.
   * @Param logger  - logger to be used for logging.
   * @return the lcm lock num
   */
  public static int getLCMLock(Connection p_repCon, NZDTClient p_lcmClient, Logger logger)
    throws SQLException, NZDTException {
    final String GET_GLOBAL_NZDT_LOCK_SQL = "{ ? = call EM_LCMLOCK_UTIL.get_lcm_lock(?, ?) }";

    // Try-with-resources closes the statement on every path, including the thrown NZDTException.
    try (OracleCallableStatement cstmt = (OracleCallableStatement) p_repCon.prepareCall(GET_GLOBAL_NZDT_LOCK_SQL)) {
      logger.info("Executing getLCMLock");
      cstmt.registerOutParameter(1, Types.INTEGER);
      cstmt.registerOutParameter(3, Types.INTEGER);
      cstmt.setInt(2, p_lcmClient.getValue());
      cstmt.executeUpdate();
      // A return of 0 means granted; any other value is the code of the client now holding the
      // lock and is mapped back for the message, printing null if it is unknown.
      int p_reason = cstmt.getInt(1);
      int p_lockNumber = cstmt.getInt(3);
      if (p_reason != 0) {
        NZDTClient currentLCMClient =  NZDTClient.valueOf(p_reason);
        throw new NZDTException(
            "Could not get lock for LCM. Current client is " +currentLCMClient + " Please try later after this LCM task is completed.");
      }
      logger.info("LCM lock successfully acquired by " + p_lcmClient.toString());
      logger.info("Lock id returned: " + p_lockNumber);
      return p_lockNumber;
    }
  }

  /**
   * Releases the lcm lock .
   *
   * @Param p_lcmLokNum lcm lock num to be released.
   * @Param p_lcmClient - client enrolling for the lock.
   * @return true if lock is released
   */
  public static boolean releaseLCMLock(Connection p_repCon, NZDTClient p_lcmClient, int p_lcmLockNum)
    throws SQLException, NZDTException {
    return releaseLCMLock(p_repCon, p_lcmClient, p_lcmLockNum, log);
  }

  /**
   * Releases the lcm lock .
   *
   * @Param p_lcmLokNum lcm lock num to be released.
   * @Param p_lcmClient - client enrolling for the lock.
   * @Param logger  - logger to be used for logging.
   * @return true if lock is released
   */
  public static boolean releaseLCMLock(Connection p_repCon, NZDTClient p_lcmClient, int p_lcmLockNum, Logger logger)
    throws SQLException, NZDTException {
    // Parameter order differs from get_lcm_lock: lock number second, client code third.
    final String RELEASE_GLOBAL_NZDT_LOCK_SQL = "{ ? = call EM_LCMLOCK_UTIL.release_lcm_lock(?, ?) }";

    try (OracleCallableStatement cstmt = (OracleCallableStatement) p_repCon.prepareCall(RELEASE_GLOBAL_NZDT_LOCK_SQL)) {
      // This null check only guards the first message; the later info calls still dereference the
      // logger.
      if (logger != null) {
        logger.info("Executing releaseLCMLock");
      }
      cstmt.registerOutParameter(1, Types.INTEGER);
      cstmt.setInt(2, p_lcmLockNum);
      cstmt.setInt(3, p_lcmClient.getValue());
      cstmt.executeUpdate();
      int p_reason = cstmt.getInt(1);
      // A non-zero result means the lock number is not held by this client, and nothing is
      // released.
      if (p_reason != 0) {
        logger.info("Lock id not held by this client "+p_lcmClient);
        throw new NZDTException("Could not released lock because it is not hold by "+p_lcmClient);
      }
      logger.info("Lock id " + p_lcmLockNum + " successfully released");
      return true;
    }
  }

  /**
   * Checks if the lcm lock is active.
   *
   * @return boolean indicating if another lcm lock is active.
   */
  public static boolean isLCMLockActive(Connection p_repCon) throws SQLException {
    return isLCMLockActive(p_repCon, log);
  }

  /**
   * Checks if the lcm lock is active.
   *
   * @Param logger  - logger to be used for logging.
   * @return boolean indicating if another lcm lock is active.
   */
  public static boolean isLCMLockActive(Connection p_repCon, Logger logger) throws SQLException {
    boolean isLCMLockActive = false;
    // Rows come oldest first; every active row is logged, and the result is true if there is at
    // least one.
    String lcmLockActiveSQL = "select lock_client from EM_LCMLOCK_REG where status = 'ACTIVE' order by lock_time asc";
    try (PreparedStatement preparedStatement = p_repCon.prepareStatement(lcmLockActiveSQL)) {
      try (ResultSet resultSet = preparedStatement.executeQuery()) {
        while (resultSet.next()) {
          if (logger != null) {
            logger.info("lock is hold by LCM client "+NZDTClient.valueOf(resultSet.getInt(1)));
          }
          isLCMLockActive = true;
        }
      }
    }
    // Called outside the null check, so a null logger throws here.
    logger.info("Returning isLCMLockActive: " + isLCMLockActive);
    return isLCMLockActive;
  }

  /**
   * Checks if the lcm lock is active.
   *
   * @Param p_lockId lock id to be verified
   * @return boolean true if lock id is still active
   */

  public static boolean isLockIdActive(Connection p_repCon, int p_lockId) throws SQLException {
    return isLockIdActive(p_repCon, log, p_lockId);
  }


  /**
   * Checks if the lcm lock is active.
   *
   * @Param p_lockId lock id to be verified
   * @Param logger  - logger to be used for logging.
   * @return boolean true if lock id is still active
   */
  public static boolean isLockIdActive(Connection p_repCon, Logger logger, int p_lockId) throws SQLException {
    boolean isLCMLockActive = false;
    // Only an ACTIVE row with this exact lock number counts.
    String lcmLockActiveSQL = "select lock_client from EM_LCMLOCK_REG where lock_num = ? and status = 'ACTIVE'";
    try (PreparedStatement preparedStatement = p_repCon.prepareStatement(lcmLockActiveSQL)) {
      preparedStatement.setInt(1, p_lockId);
      try (ResultSet resultSet = preparedStatement.executeQuery()) {
        while (resultSet.next()) {
          if (logger != null) {
            logger.info("lock is hold by LCM client "+NZDTClient.valueOf(resultSet.getInt(1)));
          }
          isLCMLockActive = true;
        }
      }
    }
    logger.info("Returning isLockIdActive: " + isLCMLockActive);
    return isLCMLockActive;
  }
  
  /**
   * Releases active lock for given client.
   *
   * @Param p_client client for which active lock id has to be released.
   * @Param logger  - logger to be used for logging.
   * @return void
   */
  public static void releaseActiveLockIdForClient(Connection p_repCon, NZDTClient p_client, Logger logger) throws SQLException, NZDTException {
    String lcmLockActiveSQL = "select lock_num from EM_LCMLOCK_REG where lock_client = ? and status = 'ACTIVE'";
    // -1 marks that no active lock was found, in which case nothing is released.
    int lockNum = -1;
    //Step1: find out lockNum
    try (PreparedStatement preparedStatement = p_repCon.prepareStatement(lcmLockActiveSQL)) {
      preparedStatement.setInt(1, p_client.getValue());
      try (ResultSet resultSet = preparedStatement.executeQuery()) {
        while (resultSet.next()) {
          // If several rows are active for this client only the last one read is released.
          lockNum = resultSet.getInt(1);
          if (logger != null) {
            logger.info("lock id " + lockNum + " is hold by " + p_client );
          }
        }
      }
    }
    //Step2: release lockNum as obtained from previous step.
    if (lockNum != -1) {
      // Uses the default logger, not the one passed in, and throws NZDTException if the release is
      // refused.
      releaseLCMLock(p_repCon, p_client, lockNum);
    }
  }
  
  /**
   * Checks if the lcm lock is active for a client other than the given one.
   *
   * @Param p_client client whose own locks are ignored.
   * @Param logger  - logger to be used for logging.
   * @return boolean indicating if another lcm lock is active.
   */
  public static boolean isLCMLockActiveForOtherClients(Connection p_repCon, Logger logger, NZDTClient p_client) throws SQLException {
    boolean isLCMLockActive = false;
    String lcmLockActiveSQL = "select lock_client from EM_LCMLOCK_REG where status = 'ACTIVE'";
    try (PreparedStatement preparedStatement = p_repCon.prepareStatement(lcmLockActiveSQL)) {
      try (ResultSet resultSet = preparedStatement.executeQuery()) {
        while (resultSet.next()) {
          if (logger != null) {
            logger.info("lock is hold by LCM client "+NZDTClient.valueOf(resultSet.getInt(1)));
          }
          // Rows with an unknown client code map to null and so count as another client's lock.
          if(!p_client.equals(NZDTClient.valueOf(resultSet.getInt(1)))){
            isLCMLockActive = true;
          }
        }
      }
    }
    // The message says isLockIdActive although this reports locks held by other clients.
    logger.info("Returning isLockIdActive: " + isLCMLockActive);
    return isLCMLockActive;
  }
}
