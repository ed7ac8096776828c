package oracle.sysman.emai.model.sca.share.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ResourceUtilsTest
{
  /** An audit trail time with a zone offset is read in that zone and shown in the server's zone. */
  @Test
  public void auditTrailTimeStampIsReadInItsOwnZone()
  {
    // 2012-03-29T15:00:00+05:30 is 09:30:00 UTC.
    Date instant = new Date(1333013400000L);
    String expected =
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US).format(instant);

    Assert.assertEquals(ResourceUtils.getAuditTrailTimeStamp("2012-03-29T15:00:00+05:30", Locale.US), expected);
  }
}
