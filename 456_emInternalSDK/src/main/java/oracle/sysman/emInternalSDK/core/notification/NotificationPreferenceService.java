package oracle.sysman.emInternalSDK.core.notification;

import java.sql.Connection;

import oracle.sysman.core.common.notification.userMsg.NotificationPreferenceManager;
import oracle.sysman.emInternalSDK.core.notification.exceptions.NotificationSystemException;

/**
 * Service to manage Notification related configurations for a user.
 * The preferences include Email preferences for a topic (Opt in, Opt Out etc.)
 */
public final class NotificationPreferenceService {
  /**
   * Gets Topic subscriptions for the current user
   * @throws NotificationSystemException
   */
  public static TopicSubscriptions getTopicSubscriptions( Connection repositoryConnection)
  throws NotificationSystemException{
      // The user is the one tied to the repository connection, not passed explicitly.
      return NotificationPreferenceManager.getTopicSubscriptions( repositoryConnection);
  }
  
  /**
   * Gets Topic subscriptions for a different user.
   * @throws NotificationSystemException
   */
  public static TopicSubscriptions getTopicSubscriptions( Connection repositoryConnection
      , String targetUser)
  throws NotificationSystemException{
      // Reads another user's subscriptions over the caller's connection.
      return NotificationPreferenceManager.getTopicSubscriptions( repositoryConnection, targetUser);
  }
  
  /**
   * Saves the subscriptions and optionally commits the repository transaction.
   * @throws NotificationSystemException
   */
  public static void saveTopicSubscriptions( Connection repositoryConnection, TopicSubscriptions topicSubscriptions, boolean commit)
  throws NotificationSystemException{
      // With commit false the caller owns the transaction and must commit or roll back the
      // connection itself; otherwise the changes may stay uncommitted.
      NotificationPreferenceManager.saveTopicSubscriptions( repositoryConnection, topicSubscriptions, commit);
  }
}
