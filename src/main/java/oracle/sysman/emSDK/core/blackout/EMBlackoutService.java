package oracle.sysman.emSDK.core.blackout;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.core.common.blackouts.BlackoutReasonDAO;
import oracle.sysman.core.common.blackouts.model.BlackoutFactory;
import oracle.sysman.core.common.blackouts.rsc.BlackoutMsg;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutReason;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * This is the main service for managing Blackouts.  Management operations like create, stop, delete
 * of blackouts and blackout reasons are performed through methods in this class.
 */
public final class EMBlackoutService
{

  /**
   * This is the configuration key read by isBlackouts13CEnabled; when it is absent, the feature is
   * off.
   */
  public static final String ENABLE_13C_BLACKOUT = "oracle.sysman.core.common.blackouts.enableNewBlackoutSystem";

  /**
   * The instance is created eagerly during class initialization, so getInstance never returns null
   * and needs no locking.
   */
  private static EMBlackoutService instance = new EMBlackoutService();

  /**
   * Constructor for EMBlackoutService
   */
  private EMBlackoutService()
  {
  }

  /**
   * Gets a reference to the instance of EMBlackoutService.
   * EMBlackoutService follows the singleton pattern, and this method returns the instance.
   *
   * @return instance of EMBlackoutService
   */
  public static EMBlackoutService getInstance()
  {
    return instance;
  }

  /**
   * Checks if the 13C Blackouts features are enabled.
   * @return true if the features are enabled otherwise returns false.
   */
  public boolean isBlackouts13CEnabled()
  {
    ConfigManager configManager = ConfigManager.getInstance();
    // A missing ConfigManager is treated the same as the property being false, so this check never
    // throws for lack of configuration.
    if (configManager != null)
    {
      return configManager
          .getBooleanProperty(ENABLE_13C_BLACKOUT,
                              false);
    }
    return false;
  }

  /**
   * Creates a new blackout
   * @param conn the connection to the Repository
   * @param blackout the blackout to be created
   * @throws EMBlackoutException if an error occurs while creating the Blackout
   */
  public void createBlackout(final Connection conn,
                             final EMBlackout blackout)
    throws EMBlackoutException
  {
    BlackoutDAO.getInstance().createBlackout(conn,
                                             blackout);
  }

  /**
   * Stops an ongoing blackout
   * @param conn the connection to the repository
   * @param blackoutName String, name of the blackout to be stopped
   * @param blackoutOwner String, name of the owner of the blackout
   * @param creatingEmdUrl String, URL of the EMD that created the blackout
   *
   * @throws EMBlackoutException if an error occurs while stopping the Blackout
   */
  public void stopBlackout(final Connection conn,
                           final String blackoutName,
                           final String blackoutOwner,
                           final String creatingEmdUrl)
    throws EMBlackoutException
  {
    BlackoutDAO.getInstance().stopBlackout(conn,
                                           blackoutName,
                                           blackoutOwner,
                                           creatingEmdUrl);
  }

  /**
   * Deletes the specified blackout
   * @param conn the connection to the repository
   * @param blackoutName name of the blackout to delete
   * @param blackoutOwner String, name of the owner of the blackout
   * @param creatingEmdUrl String, URL of the EMD that created the blackout
   * @throws EMBlackoutException if an error occurs while deleting the Blackout
   */
  public void deleteBlackout(final Connection conn,
                             final String blackoutName,
                             final String blackoutOwner,
                             final String creatingEmdUrl)
    throws EMBlackoutException
  {
    BlackoutDAO.getInstance().deleteBlackout(conn,
                                             blackoutName,
                                             blackoutOwner,
                                             creatingEmdUrl);
  }

  /**
   * Gets the list of blackout reasons.
   * @param conn the connection to the repository
   * @return List of all defined Blackout reasons
   * @throws EMBlackoutException if an error occurs while retrieving the list
   *         of blackout reasons
   */
  public List<EMBlackoutReason> getBlackoutReasons(final Connection conn)
    throws EMBlackoutException
  {
    return BlackoutReasonDAO.getInstance().getBlackoutReasons(conn);
  }

  /**
   * Gets the blackout reason represented by the specified reason string.
   * @param conn the connection to the repository
   * @param reasonString the reason to get
   * @return the specified blackout reason
   * @throws EMBlackoutException if an error occurs while retrieving the reason
   */
  public EMBlackoutReason getBlackoutReason(final Connection conn,
                                            final String reasonString)
    throws EMBlackoutException
  {
    return BlackoutReasonDAO.getInstance().getBlackoutReason(conn,
                                                             reasonString);
  }

  /**
   * Adds a new blackout reason to the repository
   * @param conn the connection to the repository
   * @param reasonString the reason string to add
   * @return the reason that was added
   * @throws EMBlackoutException if an error occurs while adding the reason
   */
  public EMBlackoutReason addBlackoutReason(final Connection conn,
                                            final String reasonString)
    throws EMBlackoutException
  {
    return BlackoutReasonDAO.getInstance().addBlackoutReason(conn,
                                                             reasonString);
  }

  /**
   * Deletes Blackout Reason from the repository.
   * This method will check to see if the blackout reason is currently
   * referenced by any defined blackouts.  If so, an exception will be
   * thrown.
   *
   * @param conn the connection to the repository
   * @param reason the reason string to delete
   * @throws EMBlackoutException if an error occurs while deleting the reason
   */
  public void deleteBlackoutReason(final Connection conn,
                                   final String reason)
    throws EMBlackoutException
  {
    BlackoutReasonDAO blackoutReasonDAO = BlackoutReasonDAO.getInstance();

    // The reason is checked against existing blackouts before deletion, so a reason still in use
    // is never removed. The check and the delete are separate calls on the same connection.
    List<String> blackouts = blackoutReasonDAO.getBlackoutsWithReason(conn,
                                                                      reason);

    // For example, blackouts ["b1", "b2"] produce the parameter "b1, b2". The separator is added
    // before every name except the first.
    if (blackouts.size() > 0)
    {
      StringBuilder blackoutNames = new StringBuilder();
      int index = 0;
      for (String blackoutName : blackouts)
      {
        if (index != 0)
        {
          blackoutNames.append(", ");
        }
        blackoutNames.append(blackoutName);
        index++;
      }

      // Error 20701 carries the reason and the joined blackout names as message parameters, in
      // that order, to match the placeholders of REASON_UNDELETEABLE_ERR.
      throw new EMBlackoutException(20701,
                                    "REASON_UNDELETEABLE_ERR",
                                    BlackoutMsg.class.getName(),
                                    new String[]{reason, blackoutNames.toString()});
    }

    blackoutReasonDAO.deleteBlackoutReason(conn,
                                           reason);
  }

  /**
   * Creates a new blackout model instance
   * @return new blackout model instance
   */
  public EMBlackout createBlackoutInstance()
  {
    return BlackoutFactory.getInstance().createBlackoutInstance();
  }

  /**
   * Creates a new blackout selected entity model instance
   * @return new selected entity model instance
   */
  public EMBlackoutSelectedEntity createSelectedEntityInstance()
  {
    return BlackoutFactory.getInstance().createSelectedEntityInstance();
  }

  /**
   * Creates a new  blackout reason model instance
   * @return new blackout reason model instance
   */
  public EMBlackoutReason createBlackoutReasonInstance()
  {
    return BlackoutFactory.getInstance().createBlackoutReasonInstance();
  }

  /**
   * Return the URL which we can redirect a user to create a blackout
   * @param targetName the target name of the target being blacked out
   * @param targetType the target type of the the target being blacked out
   * @param returnUrl the URL EM should redirect them to after leaving the Blackout Create page
   * @return the URL to redirect the user to create a blackout
   */
  public String getCreateBlackoutUrl(String targetName,
                                     String targetType,
                                     String returnUrl)
  {
    HashMap params = null;

    // blkType is always "patchBlk", whatever the caller passes. The map is raw, so any values put
    // here must be strings for the URL builder.
    params = new HashMap();
    params.put("mode",
               "Create");
    params.put("blkType",
               "patchBlk");
    params.put("returnUrl",
               returnUrl);
    params.put("target",
               targetName);
    params.put("type",
               targetType);

    // URLUtil builds the part of the URL after the "/em/faces/" prefix from the page id and these
    // parameters.
    String url = "/em/faces/" + URLUtil.getURL("core-blackouts-create-blk",
                                               params);
    return url;
  }
}
