package oracle.sysman.ccr.statupload;

import static org.testng.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import oracle.sysman.ccr.collector.util.UplinkHomeConfig;
import oracle.sysman.ccr.collector.util.UplinkSystemConfig;
import oracle.sysman.ccr.netmgr.EndPoint;
import oracle.sysman.ccr.netmgr.OCMEndPoint;

import org.testng.annotations.Test;

import standin.SupportSite;

/**
 * A statistics file goes to the support site that the settings name (ccr.endpoint), as the
 * uploader sends it: here the support site's stand-in on this machine.
 */
public class StatUploaderTest
{
  @Test
  public void uploadsTheFileToTheConfiguredSite() throws Exception
  {
    File dir = Files.createTempDirectory("statupload").toFile();
    SupportSite site = new SupportSite(new File(dir, "received"));
    int port = site.start(0);
    try
    {
      File home = new File(dir, "home");
      new File(home, "config").mkdirs();
      try (FileWriter w = new FileWriter(new File(home, "config/ccr.properties")))
      {
        w.write("ccr.endpoint=http://localhost:" + port + "\n");
      }
      File stat = new File(dir, "stat.txt");
      try (FileWriter w = new FileWriter(stat))
      {
        w.write("metric,value\n");
      }
      System.setProperty("ORACLE_HOME", home.getPath());
      System.setProperty("CCR_CONFIG_HOME", dir.getPath());
      UplinkHomeConfig.reload();
      UplinkSystemConfig.reload();

      OCMEndPoint.init();
      OCMEndPoint server = new OCMEndPoint(new EndPoint(UplinkSystemConfig.getOCMServiceEndPoint()));
      server.sendStattoDiagServer(stat, home.getPath(), null, "host1", "42", "GUID1", "OCM", "key",
                                  "metric1", false, "SUCCESS");

      File[] received = new File(dir, "received").listFiles();
      assertEquals(received.length, 1);
      assertEquals(new String(Files.readAllBytes(received[0].toPath())).trim(), "metric,value");
    }
    finally
    {
      site.stop();
    }
  }
}
