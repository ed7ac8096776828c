package oracle.sysman.eml.app;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.testng.annotations.Test;

/** The UI shell pages' filter in the running console, at /em/jetp. */
public class JetFilterTest
{
  /**
   * A UI shell page (four path segments, html) comes back with its placeholders replaced: the
   * common values, the registered UI plug-ins of the settings (dth), its language and copyright.
   */
  @Test
  public void filterInjectsIntoShellPages() throws Exception
  {
    Path dir = Paths.get("src/main/webapp/jetp/jetFilterTest");
    Path page = dir.resolve("page.html");
    Files.createDirectories(dir);
    Files.write(page, ("<html lang=\"en-us\"><script>//REPLACE_COMMON_EM_INJECTION_CODE//</script>"
                       + "<script>//REPLACE_MUP_DATA_OBJECT//</script><p>//REPLACE_COPYRIGHT_TEXT//</p></html>")
                .getBytes(StandardCharsets.UTF_8));
    try
    {
      String[] answer = RunningConsole.get("/jetp/jetFilterTest/page.html");
      assertEquals(answer[0], "200", answer[1] + RunningConsole.log());
      assertTrue(answer[1].contains("window.regMups = '{\\u0022mups\\u0022:[\\u0022dth\\u0022]}';"), answer[1]);
      assertTrue(answer[1].contains("window.timeZone = '"), answer[1]);
      assertTrue(answer[1].contains("&copy"), answer[1]);
      assertFalse(answer[1].contains("REPLACE_"), answer[1]);
    }
    finally
    {
      Files.delete(page);
      Files.delete(dir);
      Files.delete(dir.getParent());
    }
  }
}
