package oracle.sysman.assistants.rcu.backend;

import static org.testng.Assert.assertEquals;

import mockit.Mock;
import mockit.MockUp;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.models.ConnectionModel;

import org.testng.annotations.Test;

/**
 * The connect string of an Oracle database gives the connection's host, port and service.
 */
public class OracleDBURLParserTest
{
  /** A thin URL may carry the user and password before the at sign. */
  @Test
  public void userAndPasswordBeforeTheHostAreSkipped()
  {
    RCUModel model = new SilentRCUModel(new RCUCommandLineParser(new String[0]));
    new MockUp<SingletonRCUModel>()
    {
      @Mock
      RCUModel getModel()
      {
        return model;
      }
    };
    model.initialize();
    ConnectionModel connection = model.getOptionsModel().getConnectionModel();

    new OracleDBURLParser().assignDBParameters("jdbc:oracle:thin:dev/secret@db1:1521:orcl", connection);

    assertEquals(connection.getHostName(), "db1");
    assertEquals(connection.getPort(), "1521");
    assertEquals(connection.getServiceName(), "ORCL");
  }
}
