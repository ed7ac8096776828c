package oracle.sysman.resources;

import java.util.ListResourceBundle;

/**
 * Message bundle of the notification pages, looked up by key. No text of these messages stands in the
 * project, so each key is its own text.
 */
public class NotifMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"EMAIL_ADDRESS_INLINE_MSG", "EMAIL_ADDRESS_INLINE_MSG"},
    {"EMAIL_ADDRESS_SCHEDULE_INLINE_MSG", "EMAIL_ADDRESS_SCHEDULE_INLINE_MSG"},
    {"NOTIFICATION", "NOTIFICATION"},
  };
}
