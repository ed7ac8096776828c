package oracle.sysman.core.agentpush.ui.tmi;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The agent clone client as bin/run starts it: it names the zip location, the agent home and the
 * agent URL, and with no agent to reach it reports that the operation failed and does not go on.
 */
public class TMIClientTest
{
  @Test
  public void mainReportsTheCloneAndTheFailedAgentOperation() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true, "UTF-8"));
    try
    {
      TMIClient.main(new String[0]);
    }
    finally
    {
      System.setOut(out);
    }
    String text = buf.toString("UTF-8");
    Assert.assertTrue(text.contains("Zip Up Location on oms: /tmp\nAgent Home: /tmp/agentclonne/core/11.2.0.1.0"), text);
    Assert.assertTrue(text.contains("TMIClient perform operation as agent failed"), text);
    Assert.assertFalse(text.contains("The status is"), text);
  }
}
