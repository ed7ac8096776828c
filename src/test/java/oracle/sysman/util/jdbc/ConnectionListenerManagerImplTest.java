/*
 * Registers two listeners with ConnectionListenerManagerImpl, one built on the SDK
 * ConnectionListener interface and one on this package's interface. It fires one event for a proxy
 * connection and counts the connectionOpened calls. Both listeners append to one shared list, so
 * the count shows whether each kind was reached.
 */
package oracle.sysman.util.jdbc;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.testng.annotations.Test;

/**
 * Connection events reach every registered listener.
 */
public class ConnectionListenerManagerImplTest
{
  @Test
  public void anOpenedEventReachesListenersOfBothKinds()
  {
    final List<String> calls = new ArrayList<String>();
    oracle.sysman.emSDK.core.util.jdbc.ConnectionListener sdkListener =
        new oracle.sysman.emSDK.core.util.jdbc.ConnectionListener()
        {
          public void connectionOpened(oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent event)
          {
            calls.add("sdk opened");
          }
          public void connectionClosing(oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent event)
          {
          }
        };
    ConnectionListener localListener = new ConnectionListener()
        {
          public void connectionOpened(oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent event)
          {
            calls.add("local opened");
          }
          public void connectionClosing(oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent event)
          {
          }
        };
    ConnectionListenerManagerImpl manager = new ConnectionListenerManagerImpl();
    manager.addConnectionListener(sdkListener);
    manager.addConnectionListener(localListener);
    // Every method of this proxy connection returns null.
    Connection conn = (Connection)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { Connection.class }, (proxy, method, args) -> null);

    // Event type 0 leads to connectionOpened on the listeners, as the count below shows.
    manager.processConnectionEvent(new ConnectionEvent(conn, 0));

    // There must be two entries, one from each listener; if a listener of either kind were
    // skipped, only one would be left.
    assertEquals(calls.size(), 2);
  }
}
