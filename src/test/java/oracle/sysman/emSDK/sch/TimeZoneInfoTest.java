/*
 * Checks TimeZoneInfo's factory for each stored zone type and shows that the constructor refuses a
 * number together with the region type.
 */
package oracle.sysman.emSDK.sch;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.util.Locale;

import org.testng.annotations.Test;

public class TimeZoneInfoTest
{
  @Test
  public void storedColumnsGiveTheZoneOfTheirType()
  {
    TimeZoneInfo target = TimeZoneInfo.getTimeZoneInfo(TimeZoneInfo.TIMEZONE_TARGET, 3, 120, "Europe/Paris");
    // For the target type only the type and the number 3 decide equality; the offset 120 and the
    // region passed in do not, and no Java zone is made.
    assertEquals(target, new TimeZoneInfo(TimeZoneInfo.TIMEZONE_TARGET, 3));
    assertNull(target.getJavaTimeZone());

    TimeZoneInfo offset = TimeZoneInfo.getTimeZoneInfo(TimeZoneInfo.TIMEZONE_SPECIFIED, 1, -330, null);
    // An offset of -330 minutes is shown as GMT-05:30 and gives a raw offset of -19,800,000 ms.
    assertEquals(offset.getTimezoneDisplay(Locale.ENGLISH), "GMT-05:30");
    assertEquals(offset.getJavaTimeZone().getRawOffset(), -330 * 60000);

    TimeZoneInfo region = TimeZoneInfo.getTimeZoneInfo(TimeZoneInfo.TIMEZONE_REGION_SPECIFIED, 0, 0, "Asia/Tokyo");
    assertEquals(region.getJavaTimeZone().getID(), "Asia/Tokyo");
    // By default the display is the zone's long name; DISPLAY_ID switches it to the region ID.
    assertEquals(region.getTimezoneDisplay(Locale.ENGLISH), "Japan Standard Time");
    region.setTimezoneDisplayMode(TimeZoneInfo.DISPLAY_ID);
    assertEquals(region.getTimezoneDisplay(Locale.ENGLISH), "Asia/Tokyo");

    TimeZoneInfo agent = TimeZoneInfo.getTimeZoneInfo(TimeZoneInfo.TIMEZONE_AGENT, 0, 0, null);
    assertEquals(agent.getTimezoneType(), TimeZoneInfo.TIMEZONE_AGENT);
    agent.setTimezoneRegion("Europe/Paris");
    // An agent-type info that is given a region afterwards equals one built from that region
    // alone.
    assertEquals(agent, new TimeZoneInfo("Europe/Paris"));
  }

  @Test(expectedExceptions = IllegalArgumentException.class)
  public void aRegionTakesNoNumber()
  {
    // A region type paired with a number is refused with IllegalArgumentException.
    new TimeZoneInfo(TimeZoneInfo.TIMEZONE_REGION_SPECIFIED, 1);
  }
}
