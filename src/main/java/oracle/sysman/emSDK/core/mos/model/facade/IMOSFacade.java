package oracle.sysman.emSDK.core.mos.model.facade;

import java.sql.Connection;

import oracle.sysman.emSDK.core.mos.model.MOSException;
import oracle.sysman.emSDK.core.mos.model.data.MOSSession;

/**
 * MOSFacade is a facade; it abstracts the underlying implementation of MOS.
 * Any implementation of the interface IMOSFacade must conform to the rules in this interface.
 */
public interface IMOSFacade
{

  /**
   * Are we executing against a basic (not implemented) version of MOS?
   */
  boolean isBasicImpl();

  /**
   * Returns the MOS preferred credentials
   * <br><br>
   * @return - an array of size 2
   *           [0] - MOS Username (String)
   *           [1] - MOS Password (char[])
   * @param conn - DBConnection to the repository
   * <br><b> conn </b> is non-nullable.
   **/
  Object[] getMOSPreferredCredentials(Connection conn) throws MOSException;

  /**
   * Returns MOSSession object establishing connection to MOS using given MOS Username and password
   * @param mosuser - MOS login ID
   * @param mospwd  - MOS login password
   * @return        - MOSSession
   * @throws
   *          MOSException
   */
  MOSSession createMOSSession(String mosuser, char[] mospwd)
      throws MOSException;

  /**
   * Returns MOSSession object establishing connection to MOS using repository (DB) connection object.
   * <br><br>
   * @return MOSSession
   * @params conn - DBConnection to the repository
   * <br><b> conn </b> is non-nullable.
   * @throws - MOSException
   **/
  MOSSession createMOSSession(Connection conn) throws MOSException;

  /**
   * Un-reference the session
   */
  void destroyMOSSession(MOSSession mosSession);

  /**
   * check if repository is configured for MOS online.
   * @param conn  - Connection to repository
   * @return:
   *  true  if MOS is configured to be online
   *  false if MOS is not configured to be online, or config data not found, or null argument passed.
   */
  boolean isOnlineMode(Connection conn);

  /**
   * Save MOS Username and Password into preferred credentials
   *
   * @param conn - Connection to the repository
   *               <br><b> conn </b> is non-nullable.
   * @param mosuser - MOS login ID
   *               <br><b> mosuser </b> is non-nullable.
   * @param mospwd  - MOS login password
   *               <br><b> mospwd </b> is non-nullable.
   * @throws
   *     MOSException
   */
  void saveMOSPreferredCredentials(Connection conn, String mosuser, char[] mospwd) throws MOSException;

  /**
   * Deletes MOS preferred credentials from repository.
   * @param conn  - DBConnection to the repository
   * @throws    - MOSException
   */
  void deleteMOSPreferredCredentials(Connection conn) throws MOSException;

}
