/*
 * Builds a deployment session holding one group with one host, writes it to a file with formatted
 * JAXB output, and reads it back through a namespace-aware SAX parser to check the nested values.
 * The nesting runs session, groups, group entry, group, hosts, host entry. Each level must be
 * attached to its parent before marshalling, because only what is reachable from the session root
 * is written.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.testng.annotations.Test;
import org.xml.sax.InputSource;

/** Writes a deployment session to a file and reads it back through JAXB, as the session store does. */
public class DeploySessionBindingTest
{
  private static final String PKG = "oracle.sysman.core.agentpush.jaxb.deploystate";

  @Test
  public void sessionWrittenToFileReadsBack() throws Exception
  {
    ObjectFactory f = new ObjectFactory();
    ModelDeploySessionVoType session = f.createModelDeploySessionVoType();
    session.setSessionId("s1");
    session.setInstallFailed(true);
    GroupsMType groups = f.createGroupsMType();
    HashMapGroupVoTypeType entry = f.createHashMapGroupVoTypeType();
    entry.setGroupId("g1");
    AdaGroupVoTypeType group = f.createAdaGroupVoTypeType();
    group.setPlatformId("226");
    HostsType hosts = f.createHostsType();
    HashMapHostVoTypeType host = f.createHashMapHostVoTypeType();
    host.setHostname("h1.example");
    hosts.getHashMapHostVoType().add(host);
    group.setHosts(hosts);
    entry.setAdaGroupVoType(group);
    groups.getHashMapGroupVoType().add(entry);
    session.setGroupsM(groups);

    File file = new File(Files.createTempDirectory("deploystate").toFile(), "session.xml");
    // The context is built with this test's class loader, so the generated classes and their
    // ObjectFactory are found through the loader that loaded the test.
    Marshaller m = JAXBContext.newInstance(PKG, getClass().getClassLoader()).createMarshaller();
    // "jaxb.formatted.output" is the standard formatted-output property. Its indentation adds
    // whitespace between elements, which the read-back has to tolerate.
    m.setProperty("jaxb.formatted.output", true);
    // Try-with-resources closes the stream, so the file is complete on disk before it is parsed.
    try (OutputStream out = new FileOutputStream(file))
    {
      m.marshal(session, out);
    }

    SAXParserFactory spf = SAXParserFactory.newInstance();
    // JAXB binds elements by namespace and local name, which a SAX reader reports only when
    // namespace aware. A default SAXParserFactory is not namespace aware.
    spf.setNamespaceAware(true);
    Object read = JAXBContext.newInstance(PKG).createUnmarshaller().unmarshal(
        new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(file.toURI().toString())));
    ModelDeploySessionVoType back = (ModelDeploySessionVoType) read;
    assertEquals(back.getSessionId(), "s1");
    assertTrue(back.isInstallFailed());
    // setSessionEnded is never called, so it must read back false.
    assertFalse(back.isSessionEnded());
    // The generated lists are raw, so each entry read back needs a cast.
    HashMapGroupVoTypeType entryBack = (HashMapGroupVoTypeType) back.getGroupsM().getHashMapGroupVoType().get(0);
    assertEquals(entryBack.getGroupId(), "g1");
    assertEquals(entryBack.getAdaGroupVoType().getPlatformId(), "226");
    HashMapHostVoTypeType hostBack =
        (HashMapHostVoTypeType) entryBack.getAdaGroupVoType().getHosts().getHashMapHostVoType().get(0);
    assertEquals(hostBack.getHostname(), "h1.example");
  }
}
