package oracle.sysman.core.blackouts.model;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;

public class DeleteBlackoutModel
{
  /**
   * <p>
   * Deletes the Blackout with the passed blackout guids and passes the exception up on a failure
   * </p>
   * 
   * @param conn
   * @param blackoutGuids
   * @throws EMBlackoutException
   */
  public void deleteBlackout(Connection conn, List<String> blackoutGuids) throws EMBlackoutException
  {
    // Deletes all the given guids in one bulk call on the caller's connection. Transaction
    // handling is left to the caller.
    BlackoutDAO.getInstance().bulkDeleteBlackout(conn, blackoutGuids);
  }
}
