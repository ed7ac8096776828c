package oracle.sysman.ccr.ocmSDK.diagUpload;

import static org.testng.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Properties;

import oracle.sysman.ccr.collector.install.NetworkConfiguration;
import oracle.sysman.ccr.common.exception.InvalidCredentialsException;

import org.testng.annotations.Test;

import standin.SupportSite;

/**
 * A diagnostic package upload signs in to the support site first: the site's refusal of the
 * credentials ends it with the uploader's own exception.
 */
public class DiagUploaderTest
{
  @Test
  public void refusedCredentialsEndTheUpload() throws Exception
  {
    File dir = Files.createTempDirectory("diagupload").toFile();
    File pkg = new File(dir, "package.zip");
    try (FileWriter w = new FileWriter(pkg))
    {
      w.write("diagnostic data");
    }
    SupportSite site = new SupportSite(new File(dir, "received"));
    int port = site.start(0);
    try
    {
      Properties settings = new Properties();
      settings.setProperty("ccr.endpoint", "http://localhost:" + port);
      try
      {
        new DiagUploader().uploadFile(new NetworkConfiguration(settings), "3-1234567", "someone@example.com",
                                      "pwd".getBytes(), pkg, null);
        fail("the stand-in holds no accounts");
      }
      catch (InvalidCredentialsException e)
      {
        // the site's failure code 22
      }
    }
    finally
    {
      site.stop();
    }
  }
}
