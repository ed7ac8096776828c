/*
 * Runs the name ID formats through a fetch and a save against a proxy MBean connection that keeps
 * the enabled formats in a list. It checks that enabling one fetched format and saving adds just
 * that format, even though no format has a user attribute mapping.
 */
package oracle.sysman.emas.model.iam.oif;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emas.rsc.iam.OIFMsg;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/**
 * The name ID formats of a federation server's configuration, read from its MBeans, changed by the
 * user and saved back.
 */
public class OIFUtilsTest
{
  @Test
  public void savesFormatsThatHaveNoUserAttributeMapping() throws Exception
  {
    final Map<String, String> properties = new HashMap<String, String>();
    final List<String> enabled = new ArrayList<String>();
    // Each call is read as MBeanServerConnection.invoke, whose second argument is the operation
    // name and third the parameter array; an operation not listed here fails the test with its
    // name.
    MBeanServerConnection conn = (MBeanServerConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { MBeanServerConnection.class }, (proxy, method, args) -> {
          Object[] params = (Object[]) args[2];
          switch ((String) args[1])
          {
            case "retrievePropertiesList": return new ObjectName("oif:type=nameidformats");
            // enabled starts empty, so no format is enabled when fetched, and later it holds
            // whatever addProperty received.
            case "retrieveAllPropertyValues": return enabled.toArray(new String[0]);
            // properties is never filled, so every format's property lookup gives null, which is
            // the case of a format with no user attribute mapping.
            case "retrievePropertyValue": return properties.get(params[0]);
            case "addProperty": enabled.add((String) params[0]); return null;
            default: throw new UnsupportedOperationException((String) args[1]);
          }
        });
    ObjectName config = new ObjectName("oif:type=spconfig");
    ArrayList<NameIDFormats> current = new ArrayList<NameIDFormats>();
    ArrayList<NameIDFormats> old = new ArrayList<NameIDFormats>();
    ArrayList<String> names = new ArrayList<String>(List.of("x509", "emailaddress"));

    OIFUtils.fetchNameIDFormatsData(conn, config, current, old, names, ResourceBundle.getBundle(OIFMsg.class.getName()));
    // Only the first fetched format is enabled; the assertion shows it is x509, and that
    // emailaddress, left as fetched, is not added.
    current.get(0).setEnabled(true);
    OIFUtils.saveIDFormatsData(conn, config, current, old, names);

    assertEquals(enabled, List.of("x509"));
  }
}
