package oracle.sysman.db.dbreplay.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.sysman.db.dbreplay.pojo.job.DbreplayCommandExecutor;
import oracle.sysman.db.dbreplay.pojo.job.StartReplayClients;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View model for the page that waits for the replay clients: whether the replay database is
 * prepared and the clients started, and a table of the client hosts with the clients expected
 * and connected on each. The table holds the replay's configured client hosts, and the hosts
 * that connected clients started by hand.
 */
public class ReplayInitiateWaitClientsPageViewModel
{
  private static final Logger logger = Logger.getLogger(ReplayInitiateWaitClientsPageViewModel.class);

  private DbreplayReplay replayProperties;

  private boolean startingClients;
  private boolean attemptedStartClients;
  private boolean attemptedPrepareDatabase;
  private boolean replayPrepared;

  /** Rows may be removed while the table is walked. */
  private final List<ClientConnectionTableRow> clientConnectionTableData =
    new CopyOnWriteArrayList<ClientConnectionTableRow>();

  /** The replay's configurations that the table was built from. */
  private ReplayClientHostConfigurations tableConfigurations;

  public void setReplayProperties(DbreplayReplay replayProperties)
  {
    this.replayProperties = replayProperties;
  }

  public void initializeData()
  {
    startingClients = false;
    attemptedStartClients = false;
    attemptedPrepareDatabase = false;
    replayPrepared = false;
    clientConnectionTableData.clear();
    tableConfigurations = null;
  }

  /** The rows of the client hosts, built again when the replay's configurations were replaced. */
  public List<ClientConnectionTableRow> getClientConnectionTableData()
  {
    ReplayClientHostConfigurations configurations = replayProperties.getClientHostConfigurations();
    if (configurations != tableConfigurations)
    {
      clientConnectionTableData.clear();
      for (ReplayClientHostConfiguration configuration : configurations.getReplayClientHostConfiguration())
      {
        if (configuration != null)
          clientConnectionTableData.add(new ClientConnectionTableRow(configuration));
      }
      tableConfigurations = configurations;
    }
    return clientConnectionTableData;
  }

  public void removeClientConnectionTableRow(ClientConnectionTableRow row)
  {
    clientConnectionTableData.remove(row);
  }

  /**
   * Records the clients connected from a host: on the row of that host, whether named in full or
   * by its short name, else on a new row of a host whose clients were started by hand.
   *
   * @return the host name of the row that matched, null when none did
   */
  public String updateClientConnections(String clientHostName, int connectedClients)
  {
    for (ClientConnectionTableRow row : getClientConnectionTableData())
    {
      if (isSameHost(row.getHostName(), clientHostName))
      {
        row.setActualClientConnections(connectedClients);
        return row.getHostName();
      }
    }
    ReplayClientHostConfiguration configuration =
      ReplayClientHostConfigurationUtil.createDefaultReplayClientHostConfiguration();
    configuration.setHostName(clientHostName);
    configuration.setConnectedClients(connectedClients);
    clientConnectionTableData.add(new ClientConnectionTableRow(configuration));
    return null;
  }

  private static boolean isSameHost(String hostName, String otherHostName)
  {
    if (hostName == null)
      return false;
    return hostName.equalsIgnoreCase(otherHostName) || shortName(hostName).equalsIgnoreCase(shortName(otherHostName));
  }

  private static String shortName(String hostName)
  {
    int dot = hostName.indexOf('.');
    return dot > 0 ? hostName.substring(0, dot) : hostName;
  }

  /** Whether each host whose clients are started automatically has all of them connected. */
  public boolean isEveryExpectedClientConnected()
  {
    for (ClientConnectionTableRow row : getClientConnectionTableData())
    {
      if (!row.isManualOnly() && row.getActualClientConnections() < row.getExpectedClientConnections())
        return false;
    }
    return true;
  }

  /** Whether as many clients connected, from any hosts, as the automatically started hosts expect. */
  public boolean isExpectedClientCountConnected()
  {
    int expected = 0;
    int actual = 0;
    for (ClientConnectionTableRow row : getClientConnectionTableData())
    {
      if (!row.isManualOnly())
        expected += row.getExpectedClientConnections();
      actual += row.getActualClientConnections();
    }
    return actual >= expected;
  }

  /**
   * Starts the clients of the hosts whose clients are started automatically, on those hosts.
   *
   * @return whether the clients of every such host started
   */
  public boolean startClients()
  {
    attemptedStartClients = true;
    ReplayClientHostConfigurations configurations =
      ReplayClientHostConfigurationUtil.createDefaultReplayClientHostConfigurations();
    for (ClientConnectionTableRow row : getClientConnectionTableData())
    {
      configurations.getReplayClientHostConfiguration().add(row.getHostConfiguration());
    }
    try
    {
      new StartReplayClients().startClients(replayProperties.getDbTargetName(), replayProperties.getDbTargetType(),
                                            configurations, null);
      return true;
    }
    catch (DbreplayCommandExecutor.CommandException e)
    {
      DbreplayUiUtil.log(logger, Level.WARNING, e.getMessage(), e);
      return false;
    }
  }

  public boolean getStartingClients()
  {
    return startingClients;
  }

  public void setStartingClients(boolean startingClients)
  {
    this.startingClients = startingClients;
  }

  public boolean getAttemptedStartClients()
  {
    return attemptedStartClients;
  }

  public void setAttemptedStartClients(boolean attemptedStartClients)
  {
    this.attemptedStartClients = attemptedStartClients;
  }

  public boolean getAttemptedPrepareDatabase()
  {
    return attemptedPrepareDatabase;
  }

  public void setAttemptedPrepareDatabase(boolean attemptedPrepareDatabase)
  {
    this.attemptedPrepareDatabase = attemptedPrepareDatabase;
  }

  public boolean getReplayPrepared()
  {
    return replayPrepared;
  }

  public void setReplayPrepared(boolean replayPrepared)
  {
    this.replayPrepared = replayPrepared;
  }

  /** A client host: its configuration, the clients it expects and the clients connected. */
  public static class ClientConnectionTableRow
  {
    private final ReplayClientHostConfiguration hostConfiguration;

    public ClientConnectionTableRow(ReplayClientHostConfiguration hostConfiguration)
    {
      this.hostConfiguration = hostConfiguration;
    }

    public String getHostName()
    {
      return hostConfiguration.getHostName();
    }

    public ReplayClientHostConfiguration getHostConfiguration()
    {
      return hostConfiguration;
    }

    public boolean isManualOnly()
    {
      return ReplayClientHostConfigurationUtil.isManualOnly(hostConfiguration);
    }

    public int getExpectedClientConnections()
    {
      return hostConfiguration.getClients();
    }

    public int getActualClientConnections()
    {
      return hostConfiguration.getConnectedClients();
    }

    public void setActualClientConnections(int connectedClients)
    {
      hostConfiguration.setConnectedClients(connectedClients);
    }
  }
}
