package oracle.sysman.ccr.ocmSDK.websvc.draftSR;

import static org.testng.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import oracle.sysman.ccr.ocmSDK.websvc.InvalidCredentialsException;
import oracle.sysman.ccr.ocmSDK.websvc.Webservice;

import org.testng.annotations.Test;

import standin.SupportSite;

/**
 * A draft service request goes to the support site that the installation's settings name; the
 * site's refusal of the credentials reaches the caller as its own exception.
 */
public class DraftSRTest
{
  @Test
  public void refusedCredentialsAreReported() throws Exception
  {
    File dir = Files.createTempDirectory("draftsr").toFile();
    SupportSite site = new SupportSite(new File(dir, "received"));
    int port = site.start(0);
    try
    {
      new File(dir, "config").mkdirs();
      try (FileWriter w = new FileWriter(new File(dir, "config/ccr.properties")))
      {
        w.write("ccr.endpoint=http://localhost:" + port + "\n");
      }
      Webservice.setInstallRoot(dir.getPath());
      try
      {
        DraftSR.create("user".toCharArray(), "pwd".toCharArray(), "contact", 840, "summary",
                       "a <description>", "product");
        fail("the stand-in holds no accounts");
      }
      catch (InvalidCredentialsException e)
      {
        // the site's status 4
      }
    }
    finally
    {
      site.stop();
    }
  }
}
