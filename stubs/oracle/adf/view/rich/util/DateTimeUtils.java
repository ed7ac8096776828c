/*
 * Stand-in for the rich client's oracle.adf.view.rich.util.DateTimeUtils: the time zones that a
 * page offers in a list, one item a zone (its id as value, its display name as label), read from
 * the JDK's time zones, and the zone of that list that stands for a given one. Not served by any
 * registry. Only the members that this project's code calls.
 */
package oracle.adf.view.rich.util;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.faces.model.SelectItem;

public class DateTimeUtils {
  public static List<SelectItem> getCommonTimeZoneSelectItems() {
    List<SelectItem> items = new ArrayList<SelectItem>();
    for (String id : TimeZone.getAvailableIDs()) {
      items.add(new SelectItem(id, TimeZone.getTimeZone(id).getDisplayName()));
    }
    return items;
  }

  /** The zone itself when the list holds its id, else the first zone of the list with its rules. */
  public static TimeZone getActualTimeZone(TimeZone tz) {
    String[] ids = TimeZone.getAvailableIDs(tz.getRawOffset());
    for (String id : ids) {
      if (id.equals(tz.getID())) {
        return tz;
      }
    }
    for (String id : ids) {
      TimeZone candidate = TimeZone.getTimeZone(id);
      if (candidate.hasSameRules(tz)) {
        return candidate;
      }
    }
    return tz;
  }
}
