package oracle.sysman.core.channel.config;

/**
 * The kinds of notification channel that deliver an event to an outside service over HTTP (device
 * types 17 and 18 of the notification system), with the name shown for each.
 */
public enum ChannelType
{
  WEBHOOK("Webhook"),
  SLACK("Slack");

  private final String m_displayName;

  private ChannelType(String displayName)
  {
    m_displayName = displayName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }
}
