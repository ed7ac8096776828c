// Stand-in for the globalization kit's OraLocaleInfo (not available here): the common time zone
// regions, taken as the JDK's region ids of the form Area/City (Etc/ and SystemV/ ids left out).
package oracle.i18n.util;

import java.util.ArrayList;
import java.util.List;

public class OraLocaleInfo
{
  public static String[] getCommonTimeZoneIDs()
  {
    List<String> ids = new ArrayList<String>();
    for (String id : java.util.TimeZone.getAvailableIDs())
    {
      if (id.indexOf('/') > 0 && !id.startsWith("Etc/") && !id.startsWith("SystemV/"))
        ids.add(id);
    }
    return ids.toArray(new String[ids.size()]);
  }
}
