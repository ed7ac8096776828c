package oracle.sysman.emas.model.sslconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg;

/**
 * The wallets (key stores) of the current page's system component (an HTTP server, directory,
 * web cache or virtual directory target), as the wallet pages use them (view scope bean
 * emas_model_sslconfig_WalletModel). The wallets stand on the component's host; this model works
 * on them through the component's key store MBean, {@code *:type=KeyStore,component=NAME,*} on the
 * target's MBean server connection, where NAME is the last part of the target's name:
 * <ul>
 * <li>listKeyStores() gives a CompositeData for each wallet (items name, type, location, quality
 * and canonicalNode; those that it has are read);</li>
 * <li>listCertificates, listTrustedCertificates, listCertificateRequests (wallet, password) give a
 * CompositeData for each entry (items alias and dn);</li>
 * <li>createKeyStore, createSelfSignedKeyStore, addCertificateRequest, addSelfSignedCertificate,
 * exportKeyStore, importKeyStore, deleteKeyStore, importKeyStoreObject, exportKeyStoreObject,
 * removeKeyStoreObject, changeKeyStorePassword, getSupportedKeySize, getDefaultKeySize,
 * getDefaultAlias and getDefaultDN take and give plain values (Strings, char[], byte[], int).</li>
 * </ul>
 * A password reaches this model cyphered (WalletUtil.cypher) and goes to the MBean decyphered; an
 * auto-login wallet has none.
 */
public class WalletModel extends EMASObject
{
  private static final Logger s_log = Logger.getLogger(WalletModel.class);

  /** The key store types that the MBean names a wallet's entries by. */
  static final String CERTIFICATE_TYPE = "Certificate";
  static final String TRUSTED_CERTIFICATE_TYPE = "TrustedCertificate";
  static final String CERTIFICATE_REQUEST_TYPE = "CertificateRequest";

  private WalletMetaDataInfo m_walletMetaDataInfo;
  private char[] m_walletPassword;

  public void setWalletMetaDataInfo(WalletMetaDataInfo walletMetaDataInfo)
  {
    m_walletMetaDataInfo = walletMetaDataInfo;
  }

  public WalletMetaDataInfo getWalletMetaDataInfo()
  {
    return m_walletMetaDataInfo;
  }

  /** The current wallet's password, cyphered; null for none. */
  public void setWalletPassword(char[] walletPassword)
  {
    m_walletPassword = walletPassword;
  }

  public char[] getWalletPassword()
  {
    return m_walletPassword;
  }

  /** The wallets of the component. */
  public List<WalletMetaDataInfo> getWallets() throws Exception
  {
    List<WalletMetaDataInfo> wallets = new ArrayList<WalletMetaDataInfo>();
    CompositeData[] rows = (CompositeData[]) invoke("listKeyStores", new Object[] {}, new String[] {});
    if (rows == null)
    {
      return wallets;
    }
    for (CompositeData row : rows)
    {
      WalletMetaDataInfo info = new WalletMetaDataInfo();
      info.setWalletName(item(row, "name"));
      info.setWalletType(item(row, "type"));
      info.setLocation(item(row, "location"));
      info.setQuality(item(row, "quality"));
      info.setCanonicalNode(item(row, "canonicalNode"));
      wallets.add(info);
    }
    return wallets;
  }

  /**
   * The entries of the current wallet: its user certificates, trusted certificates and certificate
   * requests, in that order. The wallet's counts are set from them.
   */
  public List<CertificateInfo> getCertificateInfo() throws Exception
  {
    ResourceBundle bundle = ResourceBundle.getBundle(WalletManagementMsg.class.getName(), getLocale());
    String wallet = m_walletMetaDataInfo.getWalletName();
    List<CertificateInfo> certificates = new ArrayList<CertificateInfo>();
    int users = addEntries(certificates, "listCertificates", wallet, CertificateInfo.USER_CERTIFICATE,
                           bundle.getString("USER_CERTIFICATE"));
    int trusted = addEntries(certificates, "listTrustedCertificates", wallet, CertificateInfo.TRUSTED_CERTIFICATE,
                             bundle.getString("TRUSTPOINT"));
    int requests = addEntries(certificates, "listCertificateRequests", wallet, CertificateInfo.CERTIFICATE_REQUEST,
                              bundle.getString("CERTIFICATE_REQUEST"));
    m_walletMetaDataInfo.setUserCertificatesCount(users);
    m_walletMetaDataInfo.setTrustedCertificatesCount(trusted);
    m_walletMetaDataInfo.setCertificateRequestCount(requests);
    m_walletMetaDataInfo.setCertificateList(certificates);
    return certificates;
  }

  private int addEntries(List<CertificateInfo> certificates, String operation, String wallet,
                         String certificateType, String label) throws Exception
  {
    CompositeData[] rows = (CompositeData[]) invoke(operation, new Object[] { wallet, password() },
                                                    new String[] { String.class.getName(), char[].class.getName() });
    if (rows == null)
    {
      return 0;
    }
    for (CompositeData row : rows)
    {
      CertificateInfo info = new CertificateInfo();
      info.setAlias(item(row, "alias"));
      info.setDistName(item(row, "dn"));
      info.setCertificateType(certificateType);
      info.setType(label);
      certificates.add(info);
    }
    return rows.length;
  }

  /**
   * Whether the current password may protect a wallet: eight characters or more, with letters and
   * digits or other characters among them. No password is not valid.
   */
  public boolean isPasswordValid() throws Exception
  {
    char[] password = password();
    if (password == null || password.length < 8)
    {
      return false;
    }
    boolean alphabetic = false;
    boolean other = false;
    for (char c : password)
    {
      if (Character.isLetter(c))
      {
        alphabetic = true;
      }
      else
      {
        other = true;
      }
    }
    return alphabetic && other;
  }

  /** Whether the current password opens the current wallet (its entries can be listed with it). */
  public boolean checkWalletPassword() throws Exception
  {
    try
    {
      invoke("listCertificates", new Object[] { m_walletMetaDataInfo.getWalletName(), password() },
             new String[] { String.class.getName(), char[].class.getName() });
      return true;
    }
    catch (Exception e)
    {
      s_log.fine("The password does not open wallet " + m_walletMetaDataInfo.getWalletName() + ": " + e);
      return false;
    }
  }

  /** Makes an empty wallet; it is an auto-login wallet when the current password is null. */
  public void createWalletWithoutCR(String walletName) throws Exception
  {
    invoke("createKeyStore", new Object[] { walletName, password() },
           new String[] { String.class.getName(), char[].class.getName() });
  }

  /** Makes a wallet that holds a certificate request as the certificate names; gives the request. */
  public String createWalletWithCR(CertificateInfo certificate, String walletName) throws Exception
  {
    createWalletWithoutCR(walletName);
    return addCertificateRequest(certificate, walletName);
  }

  /** Makes a wallet with a self-signed certificate as the certificate names; gives its location. */
  public String createSelfSignedKeystore(String walletName, CertificateInfo certificate) throws Exception
  {
    return (String) invoke("createSelfSignedKeyStore",
                           new Object[] { walletName, password(), certificate.getAlias(),
                                          certificate.getDistName(), certificate.getKeySize() },
                           new String[] { String.class.getName(), char[].class.getName(), String.class.getName(),
                                          String.class.getName(), int.class.getName() });
  }

  /** Adds a certificate request to the wallet; gives the request (PEM). */
  public String addCertificateRequest(CertificateInfo certificate, String walletName) throws Exception
  {
    return (String) invoke("addCertificateRequest",
                           new Object[] { walletName, password(), certificate.getAlias(), certificate.getDistName(),
                                          certificate.getKeySize() },
                           new String[] { String.class.getName(), char[].class.getName(), String.class.getName(),
                                          String.class.getName(), int.class.getName() });
  }

  /** Adds a self-signed certificate to the wallet. */
  public void addSelfSignedCert(CertificateInfo certificate, String walletName) throws Exception
  {
    invoke("addSelfSignedCertificate",
           new Object[] { walletName, password(), certificate.getAlias(), certificate.getDistName(),
                          certificate.getKeySize() },
           new String[] { String.class.getName(), char[].class.getName(), String.class.getName(),
                          String.class.getName(), int.class.getName() });
  }

  /** The wallet's files (the first is the wallet itself). */
  public byte[][] exportWallet(WalletMetaDataInfo metaData) throws Exception
  {
    return (byte[][]) invoke("exportKeyStore", new Object[] { metaData.getWalletName(), password() },
                             new String[] { String.class.getName(), char[].class.getName() });
  }

  /** Imports a wallet under the current wallet's name; it is an auto-login wallet unless its type is "true". */
  public void importWallet(byte[] wallet) throws Exception
  {
    invoke("importKeyStore",
           new Object[] { m_walletMetaDataInfo.getWalletName(), password(),
                          Boolean.valueOf(!"true".equals(m_walletMetaDataInfo.getWalletType())), wallet },
           new String[] { String.class.getName(), char[].class.getName(), boolean.class.getName(),
                          byte[].class.getName() });
  }

  /** Deletes the wallets. */
  public void deleteWallet(List<WalletMetaDataInfo> wallets) throws Exception
  {
    for (WalletMetaDataInfo wallet : wallets)
    {
      invoke("deleteKeyStore", new Object[] { wallet.getWalletName() }, new String[] { String.class.getName() });
    }
  }

  /**
   * Imports a certificate (base64) into the current wallet: a trusted certificate when its type is
   * "Trusted Certificate" (or "TrustedCertificate"), else a user certificate.
   */
  public void importCertificate(String certificate, String certificateType, String alias) throws Exception
  {
    String type = CERTIFICATE_TYPE;
    if (certificateType != null && TRUSTED_CERTIFICATE_TYPE.equals(certificateType.replace(" ", "")))
    {
      type = TRUSTED_CERTIFICATE_TYPE;
    }
    invoke("importKeyStoreObject",
           new Object[] { m_walletMetaDataInfo.getWalletName(), password(), type, alias, certificate },
           new String[] { String.class.getName(), char[].class.getName(), String.class.getName(),
                          String.class.getName(), String.class.getName() });
  }

  /** The user certificate (base64). */
  public String exportUserCertificate(CertificateInfo certificate) throws Exception
  {
    return exportObject(CERTIFICATE_TYPE, certificate);
  }

  /** The trusted certificate (base64). */
  public String exportTrustpoint(CertificateInfo certificate) throws Exception
  {
    return exportObject(TRUSTED_CERTIFICATE_TYPE, certificate);
  }

  /** The certificate request (base64); for a user certificate, a request for its key. */
  public String exportCertificateRequest(CertificateInfo certificate) throws Exception
  {
    return exportObject(CERTIFICATE_REQUEST_TYPE, certificate);
  }

  private String exportObject(String type, CertificateInfo certificate) throws Exception
  {
    return (String) invoke("exportKeyStoreObject",
                           new Object[] { m_walletMetaDataInfo.getWalletName(), password(), type,
                                          certificate.getAlias() },
                           new String[] { String.class.getName(), char[].class.getName(), String.class.getName(),
                                          String.class.getName() });
  }

  /** Deletes the entries from the current wallet. */
  public void deleteCertificate(List<CertificateInfo> certificates) throws Exception
  {
    for (CertificateInfo certificate : certificates)
    {
      String type = CERTIFICATE_TYPE;
      if (CertificateInfo.TRUSTED_CERTIFICATE.equals(certificate.getCertificateType()))
      {
        type = TRUSTED_CERTIFICATE_TYPE;
      }
      else if (CertificateInfo.CERTIFICATE_REQUEST.equals(certificate.getCertificateType()))
      {
        type = CERTIFICATE_REQUEST_TYPE;
      }
      invoke("removeKeyStoreObject",
             new Object[] { m_walletMetaDataInfo.getWalletName(), password(), type, certificate.getAlias() },
             new String[] { String.class.getName(), char[].class.getName(), String.class.getName(),
                            String.class.getName() });
    }
  }

  /** Changes the key store's password; both passwords are given cyphered. */
  public void changeKeystorePassword(String keystoreName, char[] oldPassword, char[] newPassword) throws Exception
  {
    invoke("changeKeyStorePassword",
           new Object[] { keystoreName, WalletUtil.decypherPassword(oldPassword),
                          WalletUtil.decypherPassword(newPassword) },
           new String[] { String.class.getName(), char[].class.getName(), char[].class.getName() });
  }

  public int[] getSupportedKeySize() throws Exception
  {
    return (int[]) invoke("getSupportedKeySize", new Object[] {}, new String[] {});
  }

  public Integer getDefaultKeySize() throws Exception
  {
    return (Integer) invoke("getDefaultKeySize", new Object[] {}, new String[] {});
  }

  public String getDefaultAlias() throws Exception
  {
    return (String) invoke("getDefaultAlias", new Object[] {}, new String[] {});
  }

  public String getDefaultDN() throws Exception
  {
    return (String) invoke("getDefaultDN", new Object[] {}, new String[] {});
  }

  private char[] password() throws Exception
  {
    return WalletUtil.decypherPassword(m_walletPassword);
  }

  private Object invoke(String operation, Object[] params, String[] signature) throws Exception
  {
    MBeanServerConnection conn = getMasConn();
    return conn.invoke(getKeyStoreMBean(conn), operation, params, signature);
  }

  /** The key store MBean of the current target's component. */
  ObjectName getKeyStoreMBean(MBeanServerConnection conn) throws Exception
  {
    String component = getTargetName();
    component = component.substring(component.lastIndexOf('/') + 1);
    Set<ObjectName> names = conn.queryNames(new ObjectName("*:type=KeyStore,component=" + component + ",*"), null);
    if (names.isEmpty())
    {
      throw new IllegalStateException("No key store MBean for " + getTargetName());
    }
    return names.iterator().next();
  }

  private static String item(CompositeData row, String key)
  {
    if (!row.containsKey(key) || row.get(key) == null)
    {
      return null;
    }
    return String.valueOf(row.get(key));
  }
}
