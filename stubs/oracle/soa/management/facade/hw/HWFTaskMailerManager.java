/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.hw.HWFTaskMailerManager: the notifications that the human workflow engine sent. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade.hw;

import java.util.Date;
import java.util.Map;

import oracle.soa.management.util.ComponentFilter;

public interface HWFTaskMailerManager
{
  /** The number of notifications sent for the components of the filter, by channel (email, ...). */
  Map<String, Integer> getNotificationCounts(ComponentFilter filter, Date fromDate, Date toDate)
    throws Exception;

  String[] getSupportedChannels() throws Exception;

  /** The outgoing notifications of the range, each a list of its fields. */
  java.util.ArrayList[] getNextNotifications(String id, String channel, String status, String recipient, Date fromDate,
                                             Date toDate, int startIndex, int endIndex) throws Exception;

  /** The incoming responses of the range, each a list of its fields. */
  java.util.ArrayList[] getNextResponse(String id, String channel, String sender, String recipient, Date fromDate,
                                        Date toDate, int startIndex, int endIndex) throws Exception;

  Map<String, String> getSpamAddresses() throws Exception;

  Map<String, String> getBadAddresses() throws Exception;

  void markAsSpam(String address) throws Exception;

  void unMarkAsSpam(String address) throws Exception;

  void resetBadAddress(String channel, String address) throws Exception;

  String sendTestNotification(String toAddress, String channel, String subject, String content) throws Exception;

  String redirectMailerNotifications(String id, String channel, String address, String status, Date fromDate,
                                     Date toDate) throws Exception;

  void deleteMailerNotifications(String id, String channel, String status, Date fromDate, Date toDate)
    throws Exception;

  void deleteResponse(String id, String channel, String sender, String recipient, Date fromDate, Date toDate)
    throws Exception;

  /** Purges the mailer's runtime table (NOTIFICATION_MSGS, RESPONSE_MSGS). */
  void purgeRuntimeData(String tableName) throws Exception;
}
