package oracle.sysman.emSDK.tv;

import static org.testng.Assert.assertEquals;

import java.util.Collections;

import org.testng.annotations.Test;

public class TVMouseOverActionTest
{
  /**
   * A parameter value holding an apostrophe, a backslash or a line break stays inside its quoted
   * string in the script object handed to the client.
   */
  @Test
  public void keepsQuotesBackslashesAndLineBreaksInsideTheValue()
  {
    TVMouseOverAction action = new TVMouseOverAction();
    action.setParams(Collections.singletonMap("owner", "O'Brien\\ops\nteam"));
    assertEquals(action.getParamsInJSForm(), "{owner:'O\\'Brien\\\\ops\\nteam'}");
  }
}
