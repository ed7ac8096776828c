/*
 * Checks the text form of timestamps in BaseTrackUtilities. A 'YYYY-MM-DD hh:mm:ss' string must
 * round-trip, the UTC form must differ from local time by the host's zone offset, null must give
 * null, and an out-of-range date must be refused.
 */
package oracle.sysman.comm.ecm.trk;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.TimeZone;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

/** The timestamp text that tracked components and patches are checked and stored with. */
public class BaseTrackUtilitiesTest
{
  @Test
  public void timestampTextRoundTripsAndUtcShiftsByTheHostOffset() throws ParseException
  {
    Timestamp ts = BaseTrackUtilities.convertStringToTS("2012-03-04 05:06:07");
    assertEquals(BaseTrackUtilities.convertTSToString(ts), "2012-03-04 05:06:07");
    Timestamp utc = BaseTrackUtilities.convertStringToTS(BaseTrackUtilities.convertTSToStringUTC(ts));
    // Reading the UTC text back as local time shifts it by the zone offset at that instant. At
    // UTC+2, 05:06:07 local is written as 03:06:07 and parses two hours earlier, so the difference
    // equals the offset in milliseconds.
    assertEquals(ts.getTime() - utc.getTime(), TimeZone.getDefault().getOffset(ts.getTime()));
    assertNull(BaseTrackUtilities.convertStringToTS(null));
  }

  @Test(expectedExceptions = ParseException.class)
  public void anImpossibleDateIsRefused() throws ParseException
  {
    // Month 13, day 40 and hour 25 are all out of range. The parse must be strict and throw
    // ParseException rather than roll the fields over into a later date.
    BaseTrackUtilities.convertStringToTS("2012-13-40 25:00:00");
  }
}
