package oracle.sysman.emInternalSDK.core.notification;

import java.util.Map;

/**
 * Lists preference to receive emails for each topic.
 * The actual address to send this email is obtained from Notification profile.
 */
public interface TopicSubscriptions {

  /**
   * This indicates the Email preference of the user for a single topic.
   */
  public static enum EmailPreference {
    YES, //Wants to receive all messages
    NO, //wnats to receive no messages.
    /**
     * Readers treat this as NO, so an unset topic receives no email.
     */
    NOT_SPECIFIED // Has not yet specified his preference, treat as NO
  }

  /**
   * The user these preferences belong to.
   */
  public String getEMUser();

  /**
   * 
   * @param topic
   * @return Email preference for a topic. If no preference for a topic has
   * been set, the preference for its closest ancestor will be returned. If
   * the entire tree does not contain an entry then NOT_SPECIFIED will be returned.
   */
  public EmailPreference getEmailPreference(String topic);

  /**
   * Email preferences for all topics that had valid entries.
   */
  public Map<String, EmailPreference> getAllEmailPreferences();

  /**
   * Update email subscription. Use NOT_SPECIFIED for NO email messgaes.
   * @param topic
   * @param preference
   */
  public void updateEmailPreference(String topic, EmailPreference preference);

}
