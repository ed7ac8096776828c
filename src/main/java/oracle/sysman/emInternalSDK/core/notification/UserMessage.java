package oracle.sysman.emInternalSDK.core.notification;

/**
 * @readme  This interface models the messages exchanged by different
 * management system components. These are for (small) user consumption only,
 * they will not be parsed by other components of system or other systems.
 * Example: Notify user that a patch has been downloaded successfully. 
 * If other systems
 * have to be involved, for example using WS-Notification or any communication
 * channel, a different method of messaging or integration will be used.
 */
public interface UserMessage {

  /**
   * The topic to which this message belongs.
   * Related topics are organized in a tree structure like a mail
   * folders. But there are notable differences.
   * -> When you subscribe to a topic you will receive all messages that target that topic.
   *    Mail folders virtually combine all messages in its subfolders as well.
   * -> A topic in centralized place and not per user mail folder archive.
   */
  public String getTopicName();

  /**
   * Any suitable HTML formatted text can be put in subject, however the
   * recipient may see it as-is. As a guideline:
   * -> Do not use spaces if hyper-links are used, it will require
   *    tweaking the sending logic to avoid problems.
   * -> Maximum size = {@link UserMessagingService#MAX_SUBJECT_LENGTH}
   */
  public String getSubject();

  /**
   * Any suitable HTML formatted text can be put in body, however the
   * recipient may see it as-is. As a guideline:
   * -> Do not use spaces if hyper-links are used, it will require
   *    tweaking the sending logic to avoid problems.
   * -> Maximum size = {@link UserMessagingService#MAX_BODY_LENGTH}
   */
  public String getBody();

  /**
   * Get the 'Type' of the body of the message.
   */
  public MessageBodyFormat getFormatType();

}
