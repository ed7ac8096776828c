package oracle.sysman.assistants.rcu;

import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import oracle.sysman.assistants.rcu.backend.RCUExecutionException;

import org.testng.annotations.DataProvider;
import org.testng.annotations.Test;

/**
 * The silent mode's argument checks, run as the assistant runs them: each wrong command line
 * ends the run with the assistant's own message.
 */
public class RcuSilentArgumentsTest
{
  @DataProvider
  public Object[][] wrongCommandLines()
  {
    return new Object[][] {
      // no connect string
      { new String[] { "-silent", "-createRepository", "-dbUser", "sys", "-schemaPrefix", "DEV", "-component", "STB" }, "RCU-6055" },
      // no database user
      { new String[] { "-silent", "-dropRepository", "-connectString", "localhost:1521/orcl", "-schemaPrefix", "DEV", "-component", "STB" }, "RCU-6059" },
      // no schema prefix
      { new String[] { "-silent", "-createRepository", "-connectString", "localhost:1521/orcl", "-dbUser", "sys", "-component", "STB" }, "RCU-6062" },
      // an option the assistant doesn't know, named in the message
      { new String[] { "-silent", "-createRepository", "-bogus", "x" }, "-bogus" },
      // two operations
      { new String[] { "-silent", "-createRepository", "-dropRepository" }, "RCU-6053" },
      // no operation
      { new String[] { "-silent", "-connectString", "localhost:1521/orcl" }, "RCU-6202" },
      // an option without its value
      { new String[] { "-silent", "-createRepository", "-connectString" }, "RCU-6052" },
      // an argument the operation doesn't take
      { new String[] { "-silent", "-listComponents", "-connectString", "localhost:1521/orcl", "-dbUser", "sys", "-component", "STB" }, "RCU-6197" },
      // a component's option before any component
      { new String[] { "-silent", "-createRepository", "-tablespace", "USERS" }, "-tablespace option should be" },
    };
  }

  @Test(dataProvider = "wrongCommandLines")
  public void silentModeReportsWrongArguments(String[] args, String expected) throws Exception
  {
    try
    {
      new Rcu().execute(args);
      fail("the run went on");
    }
    catch (RCUExecutionException e)
    {
      assertTrue(e.getMessage().contains(expected), e.getMessage());
    }
  }
}
