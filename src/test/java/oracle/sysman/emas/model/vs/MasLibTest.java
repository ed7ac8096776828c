/*
 * Feeds MasLib.populateSSLAttributes a proxy MBeanServerConnection whose only answer is an
 * SSLConfig composite with an empty cipher setting. It then checks which attribute names come
 * back, and in what order.
 */
package oracle.sysman.emas.model.vs;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import org.testng.annotations.Test;

public class MasLibTest
{
  /**
   * An SSL endpoint whose cipher setting is empty is still listed, with its protocol versions and
   * stores, and without a cipher list.
   */
  @Test
  public void listsAnSslEndpointWithoutCiphers() throws Exception
  {
    // Six items: AuthenticationType and TrustStore are null, and Ciphers is the empty string.
    String[] names = { "SSLEnabled", "AuthenticationType", "Ciphers", "SSLVersions", "KeyStore", "TrustStore" };
    OpenType<?>[] types = { SimpleType.BOOLEAN, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
                            SimpleType.STRING, SimpleType.STRING };
    CompositeData ssl = new CompositeDataSupport(new CompositeType("SSLConfig", "SSLConfig", names, names, types),
                                                 names, new Object[] { true, null, "", "TLSv1.2", "keystores/default", null });
    // The proxy returns the composite only for getAttribute with the attribute name "SSLConfig".
    // Every other call returns null, and for a method with a primitive return type that null would
    // make the proxy throw a NullPointerException.
    MBeanServerConnection conn = (MBeanServerConnection)Proxy.newProxyInstance(
      MasLibTest.class.getClassLoader(), new Class<?>[] { MBeanServerConnection.class },
      (p, m, a) -> "getAttribute".equals(m.getName()) && "SSLConfig".equals(a[1]) ? ssl : null);

    List<String> listed = new ArrayList<String>();
    for (AdditionalAttributeInfo attr : MasLib.populateSSLAttributes(conn, new ObjectName("oracle.ohs:type=Listen")))
      listed.add(attr.getName());
    // authType is listed even though its value is null. The empty cipher setting gives no entry,
    // and SSLEnabled is not listed.
    assertEquals(listed, Arrays.asList("authType", "Versions", "KeyStore", "TrustStore"));
  }
}
