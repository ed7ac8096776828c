/*
 * Runs ScriptProvider's init and getCredential with small shell scripts under a temporary
 * INSTANCE_HOME. One case prints more output than a pipe holds. The other uses a separator that is
 * a regular-expression metacharacter.
 */
package oracle.sysman.core.sec.credprovider.providers;

import static org.testng.Assert.assertEquals;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.testng.annotations.Test;

/**
 * The script credential provider writes its script under INSTANCE_HOME, runs it and reads the
 * credential from the name-value lines that the script prints.
 */
public class ScriptProviderTest
{
  private static Map<String, char[]> fetch(String name, String script, String separator) throws Exception
  {
    // INSTANCE_HOME is a JVM-wide system property. The previous value is saved here and put back
    // in finally, or cleared if there was none, so later tests in the same JVM see it unchanged.
    String oldHome = System.getProperty("INSTANCE_HOME");
    System.setProperty("INSTANCE_HOME", Files.createTempDirectory("pam").toString());
    try
    {
      Map<String, String> params = new HashMap<String, String>();
      params.put("Script", script);
      params.put("Command", "sh %ScriptFile%");
      params.put("ScriptFileExt", "sh");
      params.put("NameValueSep", separator);
      params.put("TimeoutInSecs", "10");
      ScriptProvider provider = new ScriptProvider();
      provider.init(name, params);
      return provider.getCredential("key1", null);
    }
    finally
    {
      if (oldHome == null)
        System.clearProperty("INSTANCE_HOME");
      else
        System.setProperty("INSTANCE_HOME", oldHome);
    }
  }

  @Test
  public void aScriptThatPrintsMoreThanAPipeHoldsIsReadToTheEnd() throws Exception
  {
    // Prints 3000 lines of about 77 bytes each, roughly 230 KB, before the username line. That is
    // well over a typical 64 KB pipe buffer, so all the output must be drained to reach the last
    // line.
    String script = "i=0\n"
        + "while [ $i -lt 3000 ]; do echo \"line$i:0123456789012345678901234567890123456789012345678901234567890123456789\"; i=$((i+1)); done\n"
        + "echo username:scott\n";
    Map<String, char[]> creds = fetch("bigoutput", script, ":");
    assertEquals(new String(creds.get("username")), "scott");
    // Each lineN prefix before the first colon is a distinct key, line0 to line2999. With username
    // that makes 3001 entries.
    assertEquals(creds.size(), 3001);
  }

  @Test
  public void aSeparatorThatIsARegexCharacterSplitsWhereItStands() throws Exception
  {
    // As a regular expression, "|" would match the empty string. Here "ti|ger" comes back whole,
    // showing each line is split once, at the first literal separator.
    Map<String, char[]> creds = fetch("pipesep", "echo 'username|scott'\necho 'password|ti|ger'\n", "|");
    assertEquals(new String(creds.get("username")), "scott");
    assertEquals(new String(creds.get("password")), "ti|ger");
  }
}
