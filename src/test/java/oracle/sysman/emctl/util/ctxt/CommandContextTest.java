/*
 * Declares three accepted arguments: a mandatory one-value password and two optional no-value
 * booleans defaulting to false. Command lines then go through CommandContext.processArguments and
 * validateAndSetDfltVals as separate steps. A line missing the mandatory argument passes
 * processArguments and is refused only by validateAndSetDfltVals, which also fills in the
 * defaults.
 */
package oracle.sysman.emctl.util.ctxt;

import java.util.ArrayList;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

/** How an emctl command reads its command line against the arguments it accepts. */
public class CommandContextTest
{
  private static ArrayList<CommandArgument> args() throws CommandContextException
  {
    ArrayList<CommandArgument> valid = new ArrayList<CommandArgument>();
    // sysman_pwd takes one value and is read back through getSensitiveParam instead of
    // getParameter.
    valid.add(new CommandArgument("sysman_pwd", "mandatory", "password", "onearg", null, null));
    valid.add(new CommandArgument("status", "optional", "boolean", "noarg", "false"));
    valid.add(new CommandArgument("copy_to_repos", "optional", "boolean", "noarg", "false"));
    return valid;
  }

  @Test
  public void flagsValuesAndPasswordsAreReadAndDefaultsFilled() throws Exception
  {
    ArrayList<CommandArgument> valid = args();
    CommandContext ctxt = CommandContext.processArguments(valid, new String[] { "-sysman_pwd", "secret", "-status" });
    // This call fills copy_to_repos, absent from the line, with its default; it is read below both
    // as boolean false and as the string false.
    ctxt.validateAndSetDfltVals(valid);
    assertEquals(new String(ctxt.getSensitiveParam("sysman_pwd").getPassword()), "secret");
    assertTrue(ctxt.getBooleanParameter("status"));
    assertFalse(ctxt.getBooleanParameter("copy_to_repos"));
    assertEquals(ctxt.getParameter("copy_to_repos"), "false");
  }

  @Test
  public void unknownMissingValueAndMissingMandatoryAreRefused() throws Exception
  {
    ArrayList<CommandArgument> valid = args();
    // -verbose isn't declared and -sysman_pwd lacks its one value, so both already fail in
    // processArguments.
    refused(valid, new String[] { "-verbose" });
    refused(valid, new String[] { "-sysman_pwd" });
    CommandContext ctxt = CommandContext.processArguments(valid, new String[] { "-status" });
    try
    {
      // Only here is the missing mandatory sysman_pwd noticed, since processArguments accepted the
      // line.
      ctxt.validateAndSetDfltVals(valid);
      fail("a missing mandatory password was accepted");
    }
    catch (CommandContextException expected)
    {
    }
    try
    {
      // A requirement other than mandatory or optional is refused as soon as the argument is
      // built.
      new CommandArgument("x", "sometimes", "boolean", "noarg", null);
      fail("an unknown requirement was accepted");
    }
    catch (CommandContextException expected)
    {
    }
  }

  private static void refused(ArrayList<CommandArgument> valid, String[] line)
  {
    try
    {
      CommandContext.processArguments(valid, line);
      fail("accepted " + String.join(" ", line));
    }
    catch (CommandContextException expected)
    {
    }
  }
}
