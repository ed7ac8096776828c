/*
 * Registers a key store MBean on a fresh MBean server in this JVM. WalletModel is then subclassed
 * so that it returns that server as its connection and a target path ending in ohs1, the component
 * key in the MBean's name. setUp builds a new server, MBean and model before each test. The model
 * is given its password through WalletUtil.cypher, but the MBean accepts only wallet "w1" with the
 * plain password, so the listing succeeds only if the model turns the cyphered value back before
 * calling.
 */
package oracle.sysman.emas.model.sslconfig;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/** The wallet model against a component's key store MBean on an MBean server of this JVM. */
public class WalletModelTest
{
  /**
   * For registerMBean to accept KeyStore as a standard MBean, this interface must be public and
   * named after the class plus "MBean".
   */
  public interface KeyStoreMBean
  {
    CompositeData[] listCertificates(String wallet, char[] password) throws Exception;
    CompositeData[] listTrustedCertificates(String wallet, char[] password) throws Exception;
    CompositeData[] listCertificateRequests(String wallet, char[] password) throws Exception;
    void importKeyStoreObject(String wallet, char[] password, String type, String alias, String certificate);
    void removeKeyStoreObject(String wallet, char[] password, String type, String alias);
  }

  /** One wallet "w1" with password "welcome1": an entry of each type. */
  public static class KeyStore implements KeyStoreMBean
  {
    /**
     * Records each import and remove as "verb type alias" in the order the calls arrive, so the
     * test can compare the whole sequence.
     */
    final List<String> calls = new ArrayList<String>();

    /**
     * Checks the wallet and password on every list call, then returns one entry whose dn is "CN="
     * plus the alias; for example, "ca" gives "CN=ca".
     */
    private CompositeData[] entries(String wallet, char[] password, String alias) throws Exception
    {
      // Arrays.equals compares the char arrays by content, and a null password fails the check as
      // well.
      if (!"w1".equals(wallet) || !Arrays.equals("welcome1".toCharArray(), password))
      {
        throw new IllegalArgumentException("wrong password");
      }
      CompositeType type = new CompositeType("Entry", "entry", new String[] { "alias", "dn" },
                                             new String[] { "alias", "dn" },
                                             new OpenType<?>[] { SimpleType.STRING, SimpleType.STRING });
      return new CompositeData[] { new CompositeDataSupport(type, new String[] { "alias", "dn" },
                                                            new Object[] { alias, "CN=" + alias }) };
    }

    public CompositeData[] listCertificates(String wallet, char[] password) throws Exception
    {
      return entries(wallet, password, "user");
    }

    public CompositeData[] listTrustedCertificates(String wallet, char[] password) throws Exception
    {
      return entries(wallet, password, "ca");
    }

    public CompositeData[] listCertificateRequests(String wallet, char[] password) throws Exception
    {
      return entries(wallet, password, "req");
    }

    /**
     * Import and remove skip the password check and only log the call.
     */
    public void importKeyStoreObject(String wallet, char[] password, String type, String alias, String certificate)
    {
      calls.add("import " + type + " " + alias);
    }

    public void removeKeyStoreObject(String wallet, char[] password, String type, String alias)
    {
      calls.add("remove " + type + " " + alias);
    }
  }

  private KeyStore m_keyStore;
  private WalletModel m_model;

  @BeforeMethod
  public void setUp() throws Exception
  {
    final MBeanServer server = MBeanServerFactory.newMBeanServer();
    m_keyStore = new KeyStore();
    server.registerMBean(m_keyStore, new ObjectName("test:type=KeyStore,component=ohs1"));
    m_model = new WalletModel()
    {
      public MBeanServerConnection getMasConn()
      {
        return server;
      }

      public String getTargetName()
      {
        return "/Farm_base/base_domain/ohs1";
      }
    };
    WalletMetaDataInfo wallet = new WalletMetaDataInfo();
    wallet.setWalletName("w1");
    m_model.setWalletMetaDataInfo(wallet);
    // The model holds the cyphered form, while the MBean compares the plain form.
    m_model.setWalletPassword(WalletUtil.cypher("welcome1").toCharArray());
  }

  @Test
  public void listsTheWalletsEntriesByTypeAndWorksOnThem() throws Exception
  {
    // The result holds one entry from each list call, in the order certificates, trusted
    // certificates, then requests.
    List<CertificateInfo> entries = m_model.getCertificateInfo();
    assertEquals(entries.size(), 3);
    assertEquals(entries.get(0).getCertificateType(), "Certificate");
    assertEquals(entries.get(1).getCertificateType(), "Trusted Certificate");
    assertEquals(entries.get(2).getCertificateType(), "Certificate Request");
    assertEquals(entries.get(1).getDistName(), "CN=ca");
    // Listing also updates the wallet metadata; here it records one trusted certificate.
    assertEquals(m_model.getWalletMetaDataInfo().getTrustedCertificatesCount(), 1);
    assertTrue(m_model.checkWalletPassword());

    // subList(1, 3) picks the trusted certificate and the request. The removes go out in list
    // order, with the type names written without spaces.
    m_model.deleteCertificate(entries.subList(1, 3));
    m_model.importCertificate("MII...", "TrustedCertificate", "ca2");
    m_model.importCertificate("MII...", "Certificate", "user2");
    assertEquals(m_keyStore.calls, Arrays.asList("remove TrustedCertificate ca", "remove CertificateRequest req",
                                                 "import TrustedCertificate ca2", "import Certificate user2"));

    m_model.setWalletPassword(WalletUtil.cypher("other1234").toCharArray());
    // When the MBean rejects the password, checkWalletPassword answers false instead of passing
    // the exception on.
    assertFalse(m_model.checkWalletPassword());
  }

  @Test
  public void aWalletPasswordHasEightCharactersWithLettersAndOthers() throws Exception
  {
    // The cases are eight characters with a digit (valid), seven characters (too short), eight
    // letters only (no other character), and null.
    m_model.setWalletPassword(WalletUtil.cypher("welcome1").toCharArray());
    assertTrue(m_model.isPasswordValid());
    m_model.setWalletPassword(WalletUtil.cypher("welcome").toCharArray());
    assertFalse(m_model.isPasswordValid());
    m_model.setWalletPassword(WalletUtil.cypher("welcomes").toCharArray());
    assertFalse(m_model.isPasswordValid());
    m_model.setWalletPassword(null);
    assertFalse(m_model.isPasswordValid());
  }
}
