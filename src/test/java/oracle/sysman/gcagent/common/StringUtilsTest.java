/*
 * Checks StringUtils.doSubstitute on %name% variables looked up through a PropertiesSource. Only
 * CredKey resolves; every other name is null. The boolean decides whether an unresolved variable
 * is kept as written or removed.
 */
package oracle.sysman.gcagent.common;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** The variable substitution that a script credential provider builds its command with. */
public class StringUtilsTest
{
  private static final PropertiesSource SOURCE = new PropertiesSource() {
    public String getProperty(String name)
    {
      // The value itself contains a percent sign, and the expected output keeps key%1 as it is,
      // along with the lone % of 100%.
      return "CredKey".equals(name) ? "key%1" : null;
    }
  };

  @Test
  public void knownVariablesAreReplacedAndUnknownOnesKeptOrDropped()
  {
    StringBuilder kept = new StringBuilder("sh %ScriptFile% -k %CredKey% 100%");
    StringUtils.doSubstitute(kept, true, SOURCE);
    assertEquals(kept.toString(), "sh %ScriptFile% -k key%1 100%");

    StringBuilder dropped = new StringBuilder("sh %ScriptFile% -k %CredKey%");
    StringUtils.doSubstitute(dropped, false, SOURCE);
    assertEquals(dropped.toString(), "sh  -k key%1");
  }
}
