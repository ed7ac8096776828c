/*
 * Builds connect descriptors from listener hosts, ports, an optional proxy and a service name or
 * SID, and parses one back with valueOf. Spaces are stripped before the comparison, so only the
 * structure is checked. An empty host is refused as soon as it is added. A missing listener, or a
 * missing service and SID, is refused only when the descriptor is built.
 */
package oracle.sysman.emInternalSDK.db.conn;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import org.testng.annotations.Test;

/**
 * The connect descriptor of a database from its listeners and its service or SID.
 */
public class DBConnectionStringBuilderTest
{
  @Test
  public void listenersPortsAndServiceMakeTheDescriptor() throws Exception
  {
    DBConnectionStringBuilder one = DBConnectionStringBuilder.getInstance();
    // The ports are comma-separated, with a space allowed, and each port becomes its own ADDRESS
    // entry for the same host.
    one.addListener("h1", "1521, 1522");
    one.setServiceName("s");
    one.setInstanceName("i1");
    String d = one.getConnectDescriptor().replace(" ", "");
    // one listener: its ports are bare addresses, no ADDRESS_LIST
    assertEquals(d, "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1521))(ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1522))"
                    + "(CONNECT_DATA=(SERVICE_NAME=s)(INSTANCE_NAME=i1)))");

    // A second getInstance call starts empty: the expected text below has no 1522 address from the
    // first builder.
    DBConnectionStringBuilder two = DBConnectionStringBuilder.getInstance();
    two.addListener("h1", "1521");
    two.addListenerWithProxy("h2", "1521", "TCP", "px", "80");
    two.setSid("orcl");
    d = two.getConnectDescriptor().replace(" ", "");
    // With two listeners the addresses are wrapped in ADDRESS_LIST, and the proxied address begins
    // with HTTPS_PROXY and HTTPS_PROXY_PORT.
    assertTrue(d.startsWith("(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1521))"
                            + "(ADDRESS=(HTTPS_PROXY=px)(HTTPS_PROXY_PORT=80)"), d);
    assertTrue(d.endsWith("(CONNECT_DATA=(SID=orcl)))"), d);
  }

  @Test
  public void parsedDescriptorKeepsTheListenerProxy() throws Exception
  {
    DBConnectionStringBuilder b = DBConnectionStringBuilder.getInstance();
    b.addListenerWithProxy("h2", "1521", "TCP", "px", "80");
    b.setServiceName("s");
    // The descriptor text is parsed back, and its first listener keeps the proxy host and port.
    ListenerInfo l = DBConnectionStringBuilder.valueOf(b.getConnectDescriptor()).getListenerList().get(0);
    assertEquals(l.getProxyHost(), "px");
    assertEquals(l.getProxyPort(), "80");
  }

  @Test
  public void missingListenerOrServiceIsRefused() throws Exception
  {
    DBConnectionStringBuilder b = DBConnectionStringBuilder.getInstance();
    b.setServiceName("s");
    try
    {
      b.getConnectDescriptor();
      fail("no listener");
    }
    catch (InvalidArgumentException expected)
    {
    }
    b.addListener("h", "1521");
    // Clearing the service name leaves neither a service nor a SID, since no SID was ever set.
    b.setServiceName(null);
    try
    {
      b.getConnectDescriptor();
      fail("neither service nor SID");
    }
    catch (InvalidArgumentException expected)
    {
    }
    try
    {
      b.addListener("", "1521");
      fail("empty host");
    }
    catch (InvalidArgumentException expected)
    {
    }
  }
}
