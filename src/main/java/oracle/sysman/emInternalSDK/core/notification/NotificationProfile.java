package oracle.sysman.emInternalSDK.core.notification;

import java.util.Locale;

import oracle.sysman.emInternalSDK.core.notification.exceptions.NotificationSystemException;

/**
 * Email address and notification locale for the current user
 */
public interface NotificationProfile {

  /**
   * The current primary email address of this user
   * @return email address may not be null or empty
   */
  public String getEmailAddress();

  /**
   * Sets the Primary Email address of this user
   * @param emailAddress
   * @throws NotificationSystemException
   */
  public void setEmailAddress(String emailAddress)
      throws NotificationSystemException;

  /**
   * The Locale used to format user notifications.
   */
  public Locale getNotificationLocale();

  /**
   * Sets the Notification Locale for this user
   * @param locale
   * @throws NotificationSystemException
   */
  public void setNotificationLocale(Locale locale)
      throws NotificationSystemException;

}
