/*
 * Supplies the targets of one blackout and stops that blackout, delegating both to the DAO
 * singletons. The target list is cached in a field, so the first non-empty load is reused by later
 * calls until the setter replaces it.
 */
package oracle.sysman.core.blackouts.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.core.common.blackouts.BlackoutTargetDAO;
import oracle.sysman.core.common.blackouts.model.internal.BlackoutTarget;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public class StopBlackoutModel
{
  private List<BlackoutTarget> selectedTargets = new ArrayList<BlackoutTarget>();

  /**
   * @param selectedTargets the selectedTargets to set
   */
  public void setSelectedTargets(List<BlackoutTarget> selectedTargets)
  {
    this.selectedTargets = selectedTargets;
  }

  /**
   * @return the selectedTargets
   */
  public List<BlackoutTarget> getSelectedTargets(Connection conn, String blackoutGuid) throws EMBlackoutException
  {
    // Once the cached list is non-empty it is returned as is, even if a different blackoutGuid is
    // passed. An empty list therefore causes the DAO to be queried again on each call.
    if (!LangUtil.isEmpty(selectedTargets)) {
      return selectedTargets;
    }
    selectedTargets = BlackoutTargetDAO.getInstance().getAllBlackoutTargets(conn, blackoutGuid);
    return selectedTargets;
  }

  /**
   * Stops the blackout with the given guid
   */
  public void stopBlackout(Connection conn, String blackoutGuid) throws EMBlackoutException
  {
    BlackoutDAO.getInstance().stopBlackout(conn,blackoutGuid);
  }

}
