package oracle.sysman.swlib.impl.component.metadata;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.TimeZone;

/**
 *  Time zone properties: the display name of each time zone id, in English.
 */
public class TimeZoneProperties extends ListResourceBundle
{
  protected Object[][] getContents()
  {
    String[] ids = TimeZone.getAvailableIDs();
    Object[][] contents = new Object[ids.length][];
    for (int i = 0; i < ids.length; i++)
      contents[i] = new Object[] { ids[i], TimeZone.getTimeZone(ids[i]).getDisplayName(Locale.ENGLISH) };
    return contents;
  }
}
