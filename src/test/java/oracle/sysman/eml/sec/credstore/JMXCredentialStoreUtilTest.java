package oracle.sysman.eml.sec.credstore;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServerConnection;

import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.eml.sec.credstore.data.EMKeyInfo;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

/** What the command-line tools store in the server's credential store, the server reads. */
public class JMXCredentialStoreUtilTest
{
  @AfterMethod
  public void clearSettings()
  {
    for (String name : new String[] { "emKey", "emdRepUser", "emdRepPwd", "emdRepPort" })
      System.clearProperty(EMCredentialStore.PREFIX + name);
  }

  @Test
  public void storedEmKeyAndRepositoryCredentialsAreReadBack() throws Exception
  {
    MBeanServerConnection conn = ManagementFactory.getPlatformMBeanServer();
    assertNull(JMXCredentialStoreUtil.getEMKeyInfo(conn));

    JMXCredentialStoreUtil.storeEMKeyInfo(conn, new EMKeyInfo(new Password("emkey-1".toCharArray())));
    assertEquals(new String(EMCredentialStore.getEMKeyInfo().getPassword().getPassword()), "emkey-1");

    JMXCredentialStoreUtil.storeRepositoryCredInfo(conn, new RepositoryCredInfo(
        "SYSMAN", new Password("pw".toCharArray()), null, null, 1521, null));
    RepositoryCredInfo rci = JMXCredentialStoreUtil.getRepositoryCredInfo(conn);
    assertEquals(rci.getReposUser(), "SYSMAN");
    assertEquals(new String(rci.getReposPwd().getPassword()), "pw");
    assertEquals(rci.getReposPort(), 1521);
  }
}
