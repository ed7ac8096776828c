package oracle.sysman.db.exadatadisc.model;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.util.Locale;

import org.testng.annotations.Test;

public class AgentInfoTest
{
  /** The host and port come from the agent's URL; a URL without a port path gives "". */
  @Test
  public void hostAndPortOfAgentUrl()
  {
    AgentInfo agent = new AgentInfo("https://db01.example.com:3872/emd/main/", Locale.ENGLISH);
    assertEquals(agent.getEmdHostName(), "db01.example.com");
    assertEquals(agent.getEmdPort(), "3872");
    assertEquals(AgentInfo.getEmdPort("https://db01.example.com"), "");
  }

  /** Without a user the check fails before any agent is asked, with the bundle's message. */
  @Test
  public void missingUserIsRefusedWithMessage()
  {
    AgentInfo agent = new AgentInfo("https://db01.example.com:3872/emd/main/", Locale.ENGLISH);
    assertFalse(agent.validateCreds());
    assertEquals(agent.getAuthStatus(), "Enter the credentials of the agent user.");
  }
}
