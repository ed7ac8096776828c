/*
 * Stand-in for the rich client's oracle.adf.view.rich.util.DateTimeUtils: the time zones that a
 * page offers in a list, one item a zone (its id as value, its display name as label), read from
 * the JDK's time zones. Not served by any registry. Only the member that this project's code calls.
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
}
