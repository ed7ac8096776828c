/*
 * Builds the wizard's inputs with one platform group of two remote hosts and one sudo path entry,
 * marshals them to a string with formatted output, and unmarshals that text through a StAX stream
 * reader. Lists are filled by adding to the lists their getters return, and the test relies on
 * those additions being kept. Each nested object must be set on its parent before marshalling, or
 * it is not written.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.stream.XMLInputFactory;

import org.testng.annotations.Test;

/** Writes and reads the agent-push wizard's inputs through JAXB, as the wizard's data store does. */
public class UserInputsBindingTest
{
  private static final String PKG = "oracle.sysman.core.agentpush.jaxb.ui";

  @Test
  public void inputsWrittenThroughJaxbReadBack() throws Exception
  {
    ObjectFactory f = new ObjectFactory();
    UserInputsBeanType bean = f.createUserInputsBeanType();
    bean.setDeploymentSessionName("push1");
    bean.setRetry(true);
    RemoteHostInfoType info = f.createRemoteHostInfoType();
    RemoteHostsInfoTypeType hosts = f.createRemoteHostsInfoType();
    hosts.setPlatformId(226);
    RemoteHostsType remote = f.createRemoteHostsType();
    remote.getStringValue().addAll(Arrays.asList("h1.example", "h2.example"));
    hosts.setRemoteHosts(remote);
    info.getRemoteHostsInfoType().add(hosts);
    bean.setRemoteHostInfo(info);
    SudoBinaryExistsMapType sudo = f.createSudoBinaryExistsMapType();
    HashMapStringTypeType entry = f.createHashMapStringTypeType();
    entry.setKey("h1.example");
    entry.setValue("/usr/bin/sudo");
    sudo.getHashMapStringType().add(entry);
    bean.setSudoBinaryExistsMap(sudo);

    // The context is built with this test's class loader, so the generated classes are found
    // through the loader that loaded the test.
    Marshaller m = JAXBContext.newInstance(PKG, getClass().getClassLoader()).createMarshaller();
    // Formatted output adds indentation whitespace, so the read-back also covers tolerating it.
    m.setProperty("jaxb.formatted.output", true);
    StringWriter out = new StringWriter();
    m.marshal(bean, out);

    // Unmarshalling from an XMLStreamReader goes through the StAX path rather than a stream or
    // file source.
    Object read = JAXBContext.newInstance(PKG).createUnmarshaller().unmarshal(
        XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(out.toString())));
    UserInputsBeanType back = (UserInputsBeanType) read;
    assertEquals(back.getDeploymentSessionName(), "push1");
    assertTrue(back.isRetry());
    // Fields never set must read back at their defaults: false for fixAndRetry and null for the
    // OMS host.
    assertFalse(back.isFixAndRetry());
    assertNull(back.getOmsHost());
    List list = back.getRemoteHostInfo().getRemoteHostsInfoType();
    assertEquals(list.size(), 1);
    RemoteHostsInfoTypeType hostsBack = (RemoteHostsInfoTypeType) list.get(0);
    // The platform id is an int here and must come back as 226.
    assertEquals(hostsBack.getPlatformId(), 226);
    // Both host names must come back in the order they were added.
    assertEquals(hostsBack.getRemoteHosts().getStringValue(), Arrays.asList("h1.example", "h2.example"));
    HashMapStringTypeType entryBack =
        (HashMapStringTypeType) back.getSudoBinaryExistsMap().getHashMapStringType().get(0);
    assertEquals(entryBack.getKey(), "h1.example");
    assertEquals(entryBack.getValue(), "/usr/bin/sudo");
  }
}
