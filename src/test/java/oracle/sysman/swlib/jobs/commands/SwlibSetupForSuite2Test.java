package oracle.sysman.swlib.jobs.commands;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

/**
 * The software library's test-suite setup, as bin/run starts it on an instance home whose
 * emgc.properties names no repository database: it stops where it would open the repository.
 */
public class SwlibSetupForSuite2Test
{
  @AfterMethod(alwaysRun = true)
  public void clear()
  {
    System.clearProperty("INSTANCE_HOME");
    System.clearProperty("EM_REPOS_PWD");
  }

  @Test
  public void setupStopsWithoutRepositoryConnectInformation() throws Exception
  {
    Path home = Files.createTempDirectory("oms");
    Files.copy(Paths.get("src/main/resources/oms/emgc.properties"), home.resolve("emgc.properties"));
    System.setProperty("INSTANCE_HOME", home.toString());
    System.setProperty("EM_REPOS_PWD", "welcome1");
    try
    {
      SwlibSetupForSuite2.main(new String[0]);
      fail("the setup ran without a repository");
    }
    catch (Exception e)
    {
      assertEquals(e.getMessage(), "Repository connect information is not present in emgc.properties");
    }
  }
}
