package oracle.sysman.emInternalSDK.core.notification;

import java.sql.Connection;

import oracle.sysman.core.common.notification.userMsg.NotificationProfileManager;
import oracle.sysman.emInternalSDK.core.notification.exceptions.NotificationSystemException;

/**
 * Service to manage profile for a user. The profile information includes things
 * like Email address, Locale for formatting emails etc.
 */
public final class NotificationProfileService {

  /**
   * Gets Notification profile for the current user.
   * @throws NotificationSystemException
   */
  public static NotificationProfile getNotificationProfile(
      Connection repositoryConnection)
  throws NotificationSystemException {
    // The profile is for the user tied to the repository connection.
    return NotificationProfileManager.getNotificationProfile(
        repositoryConnection);
  }

  /**
   * Gets Notification profile for a different user.
   * @throws NotificationSystemException
   */
  public static NotificationProfile getNotificationProfile(
      Connection repositoryConnection, String targetUser)
  throws NotificationSystemException {
    // Reads another user's profile over the caller's connection.
    return NotificationProfileManager.getNotificationProfile(
        repositoryConnection, targetUser);
  }

  /**
   * Saves the profile and optionally commits the repository transaction.
   * @throws NotificationSystemException
   */
  public static void saveNotificationProfile(
      Connection repositoryConnection,
      NotificationProfile notificationProfile, boolean commit)
  throws NotificationSystemException {
    // With commit false, committing or rolling back stays with the caller; the save is part of the
    // caller's open transaction.
    NotificationProfileManager.saveNotificationProfile(
        repositoryConnection, notificationProfile, commit);
  }
}
