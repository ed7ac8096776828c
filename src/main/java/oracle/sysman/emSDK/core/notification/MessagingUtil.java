package oracle.sysman.emSDK.core.notification;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.mail.internet.MimeMultipart;

import oracle.sysman.core.common.notification.MessagingUtilImpl;

/**
 * This class provides utility methods related to sending e-mails.
 */
public class MessagingUtil
{
  /**
   * Enum representing types of e-mail bodies.
   */
  public enum BODY_FORMAT_TYPE
  {
    PLAIN_TEXT,
    HTML
  }

  /**
   * Sends an e-mail.
   * 
   * @param componentName
   *        The identifier for the component sending the e-mail.
   * @param senderAddress
   *        The sender address.
   * @param senderName
   *        The display name of the sender.
   * @param toRecipients
   *        The list of recipients.
   * @param ccRecipients
   *        The list of CC recipients.
   * @param replyToRecipients
   *        The list of recipients of a reply.
   * @param subject
   *        The subject of the e-mail message.
   * @param body
   *        The e-mail message body.
   * @param bodyFormatType
   *        The format type of the body.
   * @param mimeBody
   *        The message body in MIME format.
   * @param locale
   *        Locale of the Recipients of an email.
   * @throws EmailDeliveryException
   *         Any exception raised while sending e-mails.
   */

  public static void sendEmail(final String componentName, String senderAddress,
      String senderName, String[] toRecipients, String[] ccRecipients,
      String[] replyToRecipients, String subject, String body,
      BODY_FORMAT_TYPE bodyFormatType, MimeMultipart mimeBody, Locale locale) throws EmailDeliveryException
  {
    // Failures surface as EmailDeliveryException or a subclass such as AddressException or
    // MessageLimitExceededException, so callers can catch the base type.
    MessagingUtilImpl.getInstance().sendEmail(componentName, senderAddress, senderName, 
            toRecipients, ccRecipients, replyToRecipients, subject, body, bodyFormatType, mimeBody, locale);
  }

  /**
   * Fetches the maximum number of messages that can be sent per hour.
   * 
   * @param componentName
   *        The identifier for the component.
   * @return The maximum number of messages that can be sent per hour.
   */
  public static int getMessageLimitPerHour(String componentName)
  {
    // The limit is looked up per component name, so different components may have different hourly
    // limits.
    return MessagingUtilImpl.getInstance().getMessageLimitPerHour(componentName);
  }

  /**
   * Returns the time when sending of e-mail messages would resume from a
   * previous blockage.
   * 
   * @param componentName
   *        The identifier for the component which is blocked from sending
   *        e-mails.
   * @return The next send time.
   */
  public static Date getNextSendTime(String componentName)
  {
    // Meaningful after a component has been blocked from sending; the result comes straight from
    // the implementation.
    return MessagingUtilImpl.getInstance().getNextSendTime(componentName);
  }
  
  /**
   * Checks if the gateway is configured for sending emails.
   *
   * @return true if configured, false if not configured.
   * @throws GatewayInstantiationException If a problem occurs while instantiating the gateway.
   */
  public static boolean isGatewayConfigured() throws GatewayInstantiationException {
    // Static call on the implementation class itself, unlike the others, which go through
    // getInstance().
    return MessagingUtilImpl.isGatewayConfigured();
  }
  
  /**
   * Gets the list of emails for a given EM Username.
   * 
   * @param emUserName - EM UserName
   *
   * @return a list of email addresses of the specified EM UserName
   */
  public static List<String> getEmailAddresses(String emUserName, Connection connection)throws SQLException {
    // The caller owns the connection; it is passed through and this method does not close it.
    return MessagingUtilImpl.getInstance().getEmailAddresses(emUserName, connection);
  }  
}
