/*
 * Stand-in for the PKI library's auto-login wallet (oracle.security.pki.OracleWallet): a
 * folder's cwallet.sso file holding the wallet's entries (the self-signed certificate's alias
 * and subject, the certificates imported into it as base64 text, and the secret store's
 * credentials) as properties, in the clear, and its ewallet.p12 file holding the same. No key
 * pair or certificate is made.
 */
package oracle.security.pki;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.security.auth.x500.X500Principal;

public class OracleWallet
{
  private static final String SSO_FILE = "cwallet.sso";
  private static final String P12_FILE = "ewallet.p12";

  private Properties m_entries = new Properties();

  /** The folder the wallet was last opened from or saved to, where save() writes it. */
  private String m_walletDir;

  public void createSSO() throws IOException
  {
    m_entries = new Properties();
  }

  /** A new, empty password-protected wallet; its entries are kept in the clear here too. */
  public void create(char[] password)
  {
    m_entries = new Properties();
  }

  public void setLocation(String walletDir)
  {
    m_walletDir = walletDir;
  }

  /** Writes the auto-login (cwallet.sso) form of the wallet to its location. */
  public void saveSSO() throws IOException
  {
    saveAs(m_walletDir);
  }

  public void createSelfSigned(X500Principal subject, int keySize, int validityDays, BigInteger serialNumber,
                               String signatureAlgorithm, String alias)
  {
    m_entries.setProperty("certificate." + alias, subject.getName());
  }

  /** Opens the wallet of that folder, or the wallet file itself (ewallet.p12 or cwallet.sso). */
  public void open(String walletDir, char[] password) throws IOException
  {
    File file = new File(walletDir);
    if (file.isDirectory())
      file = new File(file, SSO_FILE);
    try (InputStream in = new FileInputStream(file))
    {
      Properties entries = new Properties();
      entries.load(in);
      m_entries = entries;
    }
    m_walletDir = file.getParent();
  }

  public void save() throws IOException
  {
    saveAs(m_walletDir);
  }

  /** Writes the wallet (ewallet.p12 and cwallet.sso) to that folder, which is made when it does not exist. */
  public void saveAs(String walletDir) throws IOException
  {
    new File(walletDir).mkdirs();
    for (String name : new String[] { P12_FILE, SSO_FILE })
    {
      try (OutputStream out = new FileOutputStream(new File(walletDir, name)))
      {
        m_entries.store(out, "wallet");
      }
    }
    m_walletDir = walletDir;
  }

  public byte[] getWalletArrayB(boolean sso) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    m_entries.store(out, "wallet");
    return out.toByteArray();
  }

  public void setWalletArray(byte[] wallet, char[] password) throws IOException
  {
    Properties entries = new Properties();
    entries.load(new ByteArrayInputStream(wallet));
    m_entries = entries;
  }

  public void setWalletArray(InputStream wallet, char[] password) throws IOException
  {
    Properties entries = new Properties();
    entries.load(wallet);
    m_entries = entries;
  }

  public OracleSecretStore getSecretStore() throws IOException
  {
    return new OracleSecretStore(m_entries);
  }

  public void setSecretStore(OracleSecretStore store)
  {
    m_entries = store.m_entries;
  }

  /**
   * Adds a PEM certificate (as trusted, or as the user's); the same certificate twice is refused
   * as the library refuses it.
   */
  public void importCertB64(String certB64, boolean trusted) throws KeyStoreException
  {
    String body = certB64.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", "")
                         .replaceAll("\\s", "");
    String key = (trusted ? "trustedCert." : "userCert.") + Integer.toHexString(body.hashCode());
    if (body.equals(m_entries.getProperty(key)))
      throw new KeyStoreException("Trusted cert is already present in wallet.");
    m_entries.setProperty(key, body);
  }

  /**
   * Adds a certificate read from the stream (DER or PEM), as trusted or as the user's, as
   * importCertB64 does.
   */
  public void importCert(InputStream cert, boolean trusted)
    throws IOException, NoSuchAlgorithmException, CertificateException
  {
    byte[] encoded = CertificateFactory.getInstance("X.509").generateCertificate(cert).getEncoded();
    try
    {
      importCertB64(Base64.getEncoder().encodeToString(encoded), trusted);
    }
    catch (KeyStoreException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  /**
   * Adds the certificates of a PKCS12 key store file: its trusted certificates as trusted, the
   * certificates of its keys as the user's (the keys themselves are not kept).
   */
  public void importPKCS12File(String p12File, char[] password)
    throws IOException, NoSuchAlgorithmException, CertificateException, UnrecoverableKeyException
  {
    try (InputStream in = new FileInputStream(p12File))
    {
      KeyStore ks = KeyStore.getInstance("PKCS12");
      ks.load(in, password);
      for (Enumeration<String> aliases = ks.aliases(); aliases.hasMoreElements();)
      {
        String alias = aliases.nextElement();
        Certificate cert = ks.getCertificate(alias);
        if (cert != null)
          importCert(new ByteArrayInputStream(cert.getEncoded()), ks.isCertificateEntry(alias));
      }
    }
    catch (KeyStoreException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  /**
   * The base64 text of the trusted certificate that getKeyStore() names by that alias (a PKCS12
   * store gives its aliases in lower case).
   */
  public String exportCertB64(String alias)
  {
    for (String key : m_entries.stringPropertyNames())
    {
      if (key.equalsIgnoreCase(alias))
        return m_entries.getProperty(key);
    }
    return null;
  }

  /**
   * The subjects of the wallet's pending certificate requests (entries "certReq.ALIAS" holding
   * the subject's name); this stand-in makes no requests, so a wallet it made has none.
   */
  public List<X500Principal> getCertReqDNs(int type, boolean all)
  {
    List<X500Principal> dns = new ArrayList<X500Principal>();
    for (String key : m_entries.stringPropertyNames())
    {
      if (key.startsWith("certReq."))
        dns.add(new X500Principal(m_entries.getProperty(key)));
    }
    return dns;
  }

  /** The wallet's entries as a key store of the given kind, here the same entries. */
  public OracleWallet migratePKCS12toJKS(char[] password, int type)
  {
    OracleWallet jks = new OracleWallet();
    jks.m_entries = (Properties)m_entries.clone();
    return jks;
  }

  /**
   * The wallet's certificates as a key store: each trusted certificate as a certificate entry
   * under its entry's name; this stand-in makes no keys.
   */
  public KeyStore getKeyStore() throws IOException
  {
    try
    {
      KeyStore ks = KeyStore.getInstance("PKCS12");
      ks.load(null, null);
      CertificateFactory factory = CertificateFactory.getInstance("X.509");
      for (String key : m_entries.stringPropertyNames())
      {
        if (key.startsWith("trustedCert."))
          ks.setCertificateEntry(key, factory.generateCertificate(
            new ByteArrayInputStream(Base64.getDecoder().decode(m_entries.getProperty(key)))));
      }
      return ks;
    }
    catch (GeneralSecurityException e)
    {
      throw new IOException(e);
    }
  }
}
