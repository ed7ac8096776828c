package oracle.sysman.core.common.notification.rsc;

import java.util.ListResourceBundle;

/**
 * Message bundle of the notifications' formatted content, looked up by key. The blackout delay's
 * text is the one its caller gives as its default; no other text of these messages stands in the
 * project, so each other key is its own text.
 */
public class NotificationMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"BY", "BY"},
    {"COMMENT_BY", "COMMENT_BY"},
    {"DELAY_DUE_TO_BLACKOUT", "Notification was delayed by {0} minutes due to a blackout on the target."},
    {"NO", "NO"},
    {"TARGET", "TARGET"},
    {"YES", "YES"},
  };
}
