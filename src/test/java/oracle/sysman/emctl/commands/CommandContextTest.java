/*
 * Checks that validate rejects a dump line ending in -s and reports the exact syntax message.
 */
package oracle.sysman.emctl.commands;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

/** How an emctl command line is checked against the arguments its command declares. */
public class CommandContextTest
{
  @Test
  public void aValueOptionGivenLastWithoutItsValueIsASyntaxError() throws Exception
  {
    // The context gets DumpCommand's declared arguments, against which -s is checked.
    CommandContext context = new CommandContext(new String[] { "dump", "-s" }, new DumpCommand().getCommandArgs());
    try
    {
      context.validate();
      // Reached only if validate returned without throwing.
      fail("an option without its value was accepted");
    }
    catch (Exception e)
    {
      assertEquals(e.getMessage(), "Argument:-s requires a value. Re-check syntax.");
    }
  }
}
