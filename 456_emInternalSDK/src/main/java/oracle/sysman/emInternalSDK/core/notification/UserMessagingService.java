package oracle.sysman.emInternalSDK.core.notification;

import java.sql.Connection;

import oracle.sysman.core.common.notification.userMsg.UserMessagingUtil;
import oracle.sysman.emInternalSDK.core.notification.exceptions.NotificationSystemException;

/**
 * Used to send messages to users.
 * The Email address to be used for sending the message is obtained from user's preference
 * stored in some other storage.
 * @see NotificationProfile
 */
public final class UserMessagingService {
  /**
   * This API does not check for SYSTEM_TEXT strings for message fields.
   */
  public static UserMessage createMessage( String topicName, String subject, String body) {
    // Only builds the message; nothing is sent or stored until a send method is called.
    return UserMessagingUtil.createMessage( topicName, subject, body);
  }
  
  /*
   * @param user The component or some other FW that the user message represents. The message will be automatically
   *           classified suitably in message history.
   */
  public static void sendMessageFromSystem( Connection repositoryConnection, String user, UserMessage message
      , String[] targetUsers)
  throws NotificationSystemException {
    // The message is recorded as sent by a system component named by user.
    UserMessagingUtil.sendMessageFromSystem( repositoryConnection, user, message, targetUsers);
  }
  
  /**
   * Same as sendMessageFromSystem, but the message is attributed to a user rather than a system
   * component.
   */
  public static void sendMessageFromUser( Connection repositoryConnection, String user, UserMessage message
      , String[] targetUsers)
  throws NotificationSystemException {
    UserMessagingUtil.sendMessageFromUser( repositoryConnection, user, message, targetUsers);
  }
  
  public static int getUnreadMessageCount( Connection repositoryConnection)
  throws NotificationSystemException {
    // Counts unread messages for the user of the repository connection.
    return UserMessagingUtil.getUnreadMessageCount( repositoryConnection);
  }
  
  /**
   * Constant restricting the length of the subject.
   */
  public static final int MAX_SUBJECT_LENGTH      = 512;
  
  /**
   * Constant restricting the length of the body.
   */
  public static final int MAX_BODY_LENGTH      = 4000;

}
