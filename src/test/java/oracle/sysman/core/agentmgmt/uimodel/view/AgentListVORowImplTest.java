package oracle.sysman.core.agentmgmt.uimodel.view;

import static org.testng.Assert.assertEquals;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.testng.annotations.Test;

public class AgentListVORowImplTest
{
  @Test
  public void aStoredNoonTimestampIsShownAtNoon()
  {
    // 2020-01-31 12:15:00 UTC
    Date noon = new Date(1580472900000L);
    // The class reads the release version under ORACLE_HOME when it loads; an earlier test may
    // have left the property at a home that is gone.
    String home = System.clearProperty("ORACLE_HOME");
    try {
      assertEquals(AgentListVORowImpl.getFormattedDate(Locale.US, "2020-01-31 12:15:00", "UTC", "UTC"),
          NLSUtil.getFormattedDateWithTZ(Locale.US, noon, "UTC", true));
    } finally {
      if (home != null) System.setProperty("ORACLE_HOME", home);
    }
  }
}
