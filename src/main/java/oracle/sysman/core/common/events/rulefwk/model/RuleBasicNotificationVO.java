/*
 * Holds one basic notification of a rule in final fields: who receives it, the device it goes to,
 * whether the recipients are only in copy, and how the recipient strings are read (console users,
 * addresses or a name pattern).
 */
package oracle.sysman.core.common.events.rulefwk.model;

import java.io.Serializable;
import java.util.List;

/** A basic notification of a rule: its recipients, the device, whether they are in copy, and their kind. */
public class RuleBasicNotificationVO implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final List<String> m_recipients;
  private final NotificationType m_notificationType;
  private final boolean m_cc;
  private final RecipientType m_recipientType;

  public RuleBasicNotificationVO(List<String> recipients, NotificationType notificationType, boolean cc,
                                 RecipientType recipientType)
  {
    // The list is kept as passed, not copied, so the caller and getRecipients share it and later
    // changes show through.
    m_recipients = recipients;
    m_notificationType = notificationType;
    m_cc = cc;
    m_recipientType = recipientType;
  }

  public List<String> getRecipients() { return m_recipients; }

  public NotificationType getNotificationType() { return m_notificationType; }

  public boolean isCC() { return m_cc; }

  public RecipientType getRecipientType() { return m_recipientType; }
}
