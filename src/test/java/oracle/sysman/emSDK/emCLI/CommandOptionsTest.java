package oracle.sysman.emSDK.emCLI;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;

import org.testng.annotations.Test;

/** A verb's option spec decides which of its options a command must give. */
public class CommandOptionsTest
{
  @Test
  public void anOptionalOptionAfterASpacedCommaStaysOptional()
  {
    CommandOptions opts = new CommandOptions("name=s, desc:s");
    int rc = opts.readOptions(Arrays.asList(new Option("name", "db1")), Locale.ENGLISH);
    assertEquals(rc, 0, opts.getOptionMessages());
    assertEquals(opts.getStringArg("name"), "db1");
  }
}
