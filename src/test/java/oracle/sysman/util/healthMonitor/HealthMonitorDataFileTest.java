/*
 * Points the EMSTATE system property at a temporary directory, writes one restart entry whose
 * reason holds a comma and a newline, and reads it back. The property's earlier value is restored
 * in finally.
 */
package oracle.sysman.util.healthMonitor;

import java.io.File;
import java.nio.file.Files;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;

/** The restart log that HealthMonitor writes and "emctl status" reads back. */
public class HealthMonitorDataFileTest
{
  @Test
  public void restartReasonWithSeparatorAndLineBreakReadsBack() throws Exception
  {
    File state = Files.createTempDirectory("emstate").toFile();
    // Creates sysman/log under the state directory before anything is written.
    new File(state, "sysman/log").mkdirs();
    String old = System.getProperty("EMSTATE");
    System.setProperty("EMSTATE", state.getPath());
    try
    {
      // clear removes any leftover entries, so exactly one record is read back.
      HealthMonitorDataFile.clear();
      HealthMonitorDataFile.createNewRestartEntry("JobWorker,step #3 failed\nretrying");

      HealthMonitorDataFile.RestartRecord[] records = HealthMonitorDataFile.readRestartEntryRecords();
      assertNotNull(records);
      assertEquals(records.length, 1);
      // The comma survives, while the newline becomes a space.
      assertEquals(records[0].getReason(), "JobWorker,step #3 failed retrying");
    }
    finally
    {
      if (old == null)
        System.clearProperty("EMSTATE");
      else
        System.setProperty("EMSTATE", old);
    }
  }
}
