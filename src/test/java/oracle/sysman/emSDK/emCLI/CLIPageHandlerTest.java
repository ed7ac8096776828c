package oracle.sysman.emSDK.emCLI;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.testng.annotations.Test;

/**
 * The management service's side of the command-line client, started with its settings as the
 * client's loader starts it, runs a verb inline.
 */
public class CLIPageHandlerTest
{
  @Test
  public void verbNotInstalledAtTheOmsIsRefused()
  {
    Properties props = new Properties();
    props.setProperty("exec_cleanup_interval_secs", "30");
    CLIPageHandler handler = new CLIPageHandler(props);
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    int status = handler.inlineExecute(new String[] { "get_targets" }, new PrintStream(new ByteArrayOutputStream()),
                                       new PrintStream(err, true), null);
    assertEquals(status, 253);
    assertTrue(err.toString().contains("\"em:get_targets\""), err.toString());
  }
}
