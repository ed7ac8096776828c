package oracle.sysman.db.restfulapi.dbsec.dms.utils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The time zones that the data masking pages offer, each with its current offset from the base,
 * such as "(UTC+05:30) Asia/Kolkata", ordered by offset and then by name.
 */
public class TimezonesDisplay
{
  /** What the offsets are shown against. */
  public enum OffsetBase
  {
    UTC, GMT
  }

  public List<String> getTimeZoneList(OffsetBase base)
  {
    Instant now = Instant.now();
    List<ZoneId> zones = new ArrayList<ZoneId>();
    for (String id : ZoneId.getAvailableZoneIds())
      zones.add(ZoneId.of(id));
    zones.sort(Comparator.comparing((ZoneId z) -> z.getRules().getOffset(now)).reversed()
               .thenComparing(ZoneId::getId));
    List<String> list = new ArrayList<String>();
    for (ZoneId zone : zones)
    {
      ZoneOffset offset = zone.getRules().getOffset(now);
      String id = offset.getTotalSeconds() == 0 ? "+00:00" : offset.getId();
      list.add("(" + base + id + ") " + zone.getId());
    }
    return list;
  }
}
