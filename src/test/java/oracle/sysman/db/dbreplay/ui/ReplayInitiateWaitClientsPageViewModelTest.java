package oracle.sysman.db.dbreplay.ui;

import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

/** The replay wizard's wait for clients: the clients connected are counted against the clients expected. */
public class ReplayInitiateWaitClientsPageViewModelTest
{
  @Test
  public void connectedClientsAreCountedByHostAndInAll()
  {
    ReplayClientHostConfigurations configs = ReplayClientHostConfigurationUtil.createDefaultReplayClientHostConfigurations();
    ReplayClientHostConfiguration host = ReplayClientHostConfigurationUtil.createDefaultReplayClientHostConfiguration();
    host.setHostName("client1.example.com");
    host.setClients(2);
    configs.getReplayClientHostConfiguration().add(host);
    DbreplayReplay replay = new DbreplayReplay();
    replay.setClientHostConfigurations(configs);
    ReplayInitiateWaitClientsPageViewModel model = new ReplayInitiateWaitClientsPageViewModel();
    model.setReplayProperties(replay);
    model.initializeData();

    // A host named by its short name is the configured host.
    assertEquals(model.updateClientConnections("client1", 1), "client1.example.com");
    assertFalse(model.isEveryExpectedClientConnected());
    assertFalse(model.isExpectedClientCountConnected());

    // A client started by hand elsewhere makes the count, not the expected hosts.
    assertNull(model.updateClientConnections("other", 1));
    assertEquals(model.getClientConnectionTableData().size(), 2);
    assertFalse(model.isEveryExpectedClientConnected());
    assertTrue(model.isExpectedClientCountConnected());

    model.updateClientConnections("CLIENT1.example.com", 2);
    assertTrue(model.isEveryExpectedClientConnected());
  }
}
