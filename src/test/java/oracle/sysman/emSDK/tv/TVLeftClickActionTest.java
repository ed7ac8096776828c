/*
 * Checks that an apostrophe in a click action's parameter is escaped, so the value stays inside
 * its single-quoted script string.
 */
package oracle.sysman.emSDK.tv;

import static org.testng.Assert.assertEquals;

import java.util.Collections;

import org.testng.annotations.Test;

public class TVLeftClickActionTest
{
  @Test
  public void anApostropheInAParameterIsEscapedForTheJSString()
  {
    TVLeftClickAction action = new TVLeftClickAction();
    action.setParams(Collections.singletonMap("owner", "O'Brien"));

    // The Java literal stands for {owner:'O\'Brien'}.
    assertEquals(action.getParamsInJSForm(), "{owner:'O\\'Brien'}");
  }
}
