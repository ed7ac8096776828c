/*
 * Builds a wizard input bean with the JAXB object factory and marshals it to a file. It then runs
 * UIAdapter.main on that file and a second output file, and checks that the session name, the host
 * name and both boolean flags appear in what it writes. The INSTANCE_HOME system property points
 * at a temporary directory for the run, and the earlier value is put back afterward.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import oracle.sysman.core.agentpush.jaxb.ui.ObjectFactory;
import oracle.sysman.core.agentpush.jaxb.ui.RemoteHostInfoType;
import oracle.sysman.core.agentpush.jaxb.ui.RemoteHostsInfoTypeType;
import oracle.sysman.core.agentpush.jaxb.ui.RemoteHostsType;
import oracle.sysman.core.agentpush.jaxb.ui.UserInputsBeanType;

import org.testng.annotations.Test;

/** bin/run oracle.sysman.core.agentpush.ui.datastore.UIAdapter IN OUT: reads a wizard's inputs and writes them again. */
public class UIAdapterTest
{
  @Test
  public void inputsReadAndWrittenAgain() throws Exception
  {
    File dir = Files.createTempDirectory("uiadapter").toFile();
    // setProperty returns the earlier value, or null when none was set; the finally block uses it
    // to restore the property.
    String savedInstanceHome = System.setProperty("INSTANCE_HOME", dir.getPath());
    try
    {
      readAndWriteAgain(dir);
    }
    finally
    {
      // A null earlier value means the property did not exist, so it is cleared rather than set,
      // because setProperty rejects a null value.
      if (savedInstanceHome == null)
        System.clearProperty("INSTANCE_HOME");
      else
        System.setProperty("INSTANCE_HOME", savedInstanceHome);
    }
  }

  private static void readAndWriteAgain(File dir) throws Exception
  {
    ObjectFactory f = new ObjectFactory();
    UserInputsBeanType bean = f.createUserInputsBeanType();
    bean.setDeploymentSessionName("push1");
    bean.setSessionId("1");
    bean.setRemoteInstall(true);
    RemoteHostInfoType info = f.createRemoteHostInfoType();
    RemoteHostsInfoTypeType hosts = f.createRemoteHostsInfoType();
    hosts.setPlatformId(226);
    hosts.setIsAdmincredRequired(true);
    RemoteHostsType remote = f.createRemoteHostsType();
    remote.getStringValue().add("h1.example");
    hosts.setRemoteHosts(remote);
    hosts.setRemoteLocalHosts(f.createRemoteLocalHostsType());
    info.getRemoteHostsInfoType().add(hosts);
    bean.setRemoteHostInfo(info);
    File in = new File(dir, "in.xml");
    // The context is built from the package name, so it covers the generated types of that package
    // that the bean refers to.
    Marshaller m = JAXBContext.newInstance("oracle.sysman.core.agentpush.jaxb.ui").createMarshaller();
    m.marshal(bean, in);

    File out = new File(dir, "out.xml");
    UIAdapter.main(new String[] { in.getPath(), out.getPath() });

    String written = new String(Files.readAllBytes(out.toPath()), "UTF-8");
    assertTrue(written.contains("push1"), written);
    assertTrue(written.contains("h1.example"), written);
    // The pattern accepts any element prefix, and (?s) lets it span lines, so it matches for
    // example <ns:remoteInstall>true</ns:remoteInstall>.
    assertTrue(written.matches("(?s).*remoteInstall>true<.*"), written);
    assertTrue(written.matches("(?s).*isAdmincredRequired>true<.*"), written);
  }
}
