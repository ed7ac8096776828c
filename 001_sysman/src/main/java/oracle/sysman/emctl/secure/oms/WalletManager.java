/*
 * Generates an RSA key and a signed certificate request for a DN, has the CA described by CAInfo
 * issue a certificate from that request, and packs the key, that certificate, the CA root and any
 * extra trusted certs into a password-protected PKCS12 written as ewallet.p12 in the wallet
 * directory. createWallet runs those steps in order. createSSOWallet is a separate, later step
 * that reads that ewallet.p12 back, imports it into an OracleWallet saved to the same directory
 * and adds an auto-login cwallet.sso. One password is passed through every step.
 */
package oracle.sysman.emctl.secure.oms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import oracle.security.crypto.asn1.ASN1Object;
import oracle.security.crypto.asn1.ASN1ObjectID;
import oracle.security.crypto.cert.AttributeSet;
import oracle.security.crypto.cert.CertificateRequest;
import oracle.security.crypto.cert.PKCS12;
import oracle.security.crypto.cert.PKCS12Bag;
import oracle.security.crypto.cert.PKCS12CertBag;
import oracle.security.crypto.cert.PKCS12KeyBag;
import oracle.security.crypto.cert.PKCS12Safe;
import oracle.security.crypto.cert.PKIX;
import oracle.security.crypto.cert.X500Name;
import oracle.security.crypto.cert.X509;
import oracle.security.crypto.cert.X509ExtensionSet;
import oracle.security.crypto.cert.ext.BasicConstraintsExtension;
import oracle.security.crypto.cert.ext.KeyUsageExtension;
import oracle.security.crypto.cert.ext.SubjectKeyIDExtension;
import oracle.security.crypto.core.AlgID;
import oracle.security.crypto.core.AlgorithmIdentifier;
import oracle.security.crypto.core.AlgorithmIdentifierException;
import oracle.security.crypto.core.KeyPair;
import oracle.security.crypto.core.KeyPairGenerator;
import oracle.security.crypto.core.MessageDigest;
import oracle.security.crypto.core.PrivateKey;
import oracle.security.crypto.core.PrivateKeyPKCS8;
import oracle.security.crypto.core.RandomBitsSource;
import oracle.security.crypto.core.SignatureException;
import oracle.security.crypto.util.CryptoUtils;
import oracle.security.crypto.util.Utils;
import oracle.security.pki.OracleWallet;
import oracle.sysman.util.crypt.Verifier;

import org.apache.log4j.Category;

// Builds a PKCS12 wallet holding a private key, its certificate and trusted certs,
// and can convert it into an Oracle wallet with an auto-login (SSO) wallet


public class WalletManager
{
  /**
   * Mode given to PKCS12Safe for the certificate safe; the key safe passes the literal 3 itself,
   * so changing this constant does not change the key safe.
   */
  private static final int MODE = 3;
  // Names of the wallet files
  private static final String EWALLET_P12 = "ewallet.p12";
  private static final String SERVER_P12 = "server.p12";
  private static final String CWALLET_SSO = "cwallet.sso";
  private static final Category m_log = Category.getInstance("emctl.secure.oms.WalletManager");
  
  
  /**
   * Chains genCertRequest, genPKCS12 and createPKCS12File, so the file at walletLoc/ewallet.p12 is
   * written only after every earlier step succeeded; any exception propagates and leaves no new
   * file. The same pwd encrypts the PKCS8 key, decrypts it again in genPKCS12 and protects the
   * PKCS12.
   */
  public static void createWallet(CAInfo caInfo, String agent_DN,int certDays,String walletLoc, String pwd, int keyStrength, String[] externalTrustedCerts,String signAlg)
    throws IOException, SignatureException, AlgorithmIdentifierException
  {
    // generate certificate request and its corresponding key
    Vector certReqAndKey = genCertRequest(agent_DN, pwd, keyStrength);
    
    byte[] pkcs12Wallet = genPKCS12(caInfo, pwd, certReqAndKey, certDays, externalTrustedCerts, signAlg);
    createPKCS12File(pkcs12Wallet,walletLoc);
    m_log.debug("createWallet successful");
  }  
  
  /**
   * Returns a two-element vector whose order genPKCS12 relies on: index 0 is the DER request for
   * dn signed with the new key pair, index 1 is the private key as a PKCS8 buffer encrypted with
   * pkcs12Pwd. keyStrength is the RSA key size in bits. A DN with bad syntax or an unsupported
   * attribute makes getX500Name throw IOException before any request exists.
   */
  public static Vector<byte[]> genCertRequest(String dn, String pkcs12Pwd, int keyStrength) throws IOException, SignatureException
  {  
    byte[] userReqDER = null;
    byte[] userKeyDER = null;
    Vector<byte[]> retVector = null;
    ByteArrayOutputStream reqOS = null;
    ByteArrayOutputStream keyOS = null;
    
    try {
      reqOS = new ByteArrayOutputStream();
      keyOS = new ByteArrayOutputStream();

      // Generate an RSA key pair
      m_log.debug("Generating key pair...");
      KeyPairGenerator kpg = KeyPairGenerator.getInstance(AlgID.rsaEncryption);
      kpg.initialize(keyStrength, RandomBitsSource.getDefault());
      KeyPair kp = kpg.generateKeyPair();

      // put the private key in a password protected PKCS8 buffer
      new PrivateKeyPKCS8(pkcs12Pwd, kp.getPrivate()).output(keyOS);
      userKeyDER = keyOS.toByteArray();

      // generate certificate request
      X500Name name = X500DistinguishedName.getX500Name(dn);
      CertificateRequest req = new CertificateRequest(name, kp);

      // The extensions travel inside the request as an extensionRequest attribute; genPKCS12 reads
      // them back with getExtensions and only sets extensions on the issued certificate when the
      // request yields some.
      X509ExtensionSet extSet = new X509ExtensionSet();
      extSet.addExtension(new BasicConstraintsExtension(false,
          true));
      extSet.addExtension(new KeyUsageExtension(new int[]
              {
                0, 2, 4, 1
              },
              true));
      // generate subject key identifier
      extSet.addExtension(new SubjectKeyIDExtension(CryptoUtils.
        generateKeyID(kp.getPublic())));

      req.addAttribute(PKIX.extensionRequest, extSet);
      req.sign();
      req.output(reqOS);
      userReqDER = reqOS.toByteArray();
      retVector = new Vector<byte[]>();
      retVector.addElement(userReqDER);
      retVector.addElement(userKeyDER);

      m_log.debug("Done generating certificate request");
    } finally {
      if (reqOS != null) reqOS.close();
      if (keyOS != null) keyOS.close();
    }
    // retVector is assigned before the try ends, so a normal return is never null; on failure the
    // exception escapes instead.
    return retVector;
  }

 
  /**
   * Issues the user certificate from the request at index 0 with the CA root cert and key, valid
   * for certDays and signed with the algorithm SecureOMSCmds.getAlgID maps signAlg to, then
   * decrypts the key at index 1 with pwd and hands both to createPKCS12. The serial is the seed
   * string parsed as a decimal BigInteger, and pwd must equal the password given to genCertRequest
   * or the key cannot be read.
   */
  public static byte[] genPKCS12(CAInfo caInfo, String pwd, Vector certReqAndKey, int certDays, String[] externalTrustedCerts,String signAlg) throws IOException, SignatureException, AlgorithmIdentifierException
  {
    // CA info
    X509 caCert = caInfo.getRootCert();
    PrivateKey caKey = caInfo.getCAKey();

    // generate serial number for the new certificate
    BigInteger serial = new BigInteger(Verifier.generateSeedStr());
    // The vector must follow genCertRequest's order; with fewer than two elements elementAt
    // throws, and swapped elements fail when parsed.
    byte[] userReqDER = (byte[]) certReqAndKey.elementAt(0);
    byte[] userKeyDER = (byte[]) certReqAndKey.elementAt(1);

    ByteArrayInputStream crFile = new ByteArrayInputStream(userReqDER);
    CertificateRequest cr = new CertificateRequest(crFile);
    AttributeSet as = cr.getAttributes();
    // The attribute types are only logged; a request with no attributes just skips the logging.
    if (as != null) 
    {
      m_log.debug("Serial Number - " + serial);
      m_log.debug("Cert Request Attributes:");
      
      for(Enumeration e = as.types(); e.hasMoreElements(); ) 
      {
        m_log.debug(" " + (ASN1ObjectID)e.nextElement());
      }
    }

    AlgorithmIdentifier signAlgID = SecureOMSCmds.getAlgID(signAlg);

    // create user certificate
    X509 cert = new X509
    (
      cr, caCert, caKey, serial, certDays, signAlgID
    );
    // set certificate start date one day back
    Date nbd = new Date(System.currentTimeMillis() -1000*60*60*24L);
    // notBefore is set 86,400,000 ms (1000*60*60*24) before now, so the certificate already counts
    // as valid on a host whose clock is up to one day behind.
    m_log.debug("Certificate Start Date: "+nbd.toString());
    cert.setNotBeforeDate(nbd);

    X509ExtensionSet extSet = cr.getExtensions();

    // Copies the extensions genCertRequest placed in the request; without any, the certificate
    // keeps what the X509 constructor gave it.
    if (extSet != null) {
      cert.setExtensions(extSet);
    }
    PrivateKeyPKCS8 pkcs8 = new PrivateKeyPKCS8(pwd, new ByteArrayInputStream(userKeyDER));
    byte[] pkcs12Wallet = createPKCS12(pkcs8.getKey(), caCert, pwd, cert, crFile, externalTrustedCerts);
    crFile.close();
    return pkcs12Wallet;
  }

 
  /**
   * Builds a PKCS12 protected by pwd with two safes, the key safe first and the cert safe second.
   * The friendly name and local key ID are computed once from the user cert and set on both the
   * key bag and the user cert bag, which is what pairs the key with its certificate inside the
   * PKCS12.
   */
  private static byte[] createPKCS12(PrivateKey pvtKey, X509 caCert, String pwd, X509 cert, InputStream crFileIn, String[] externalTrustedCerts)
    throws IOException, AlgorithmIdentifierException
  {
    byte[] pkcs12Bytes = null; 
    PKCS12 p12 = new PKCS12();
    p12.setPassword(pwd);
    String friendly = createFrienlyName(cert);
    byte[] localKeyID = createLocalKeyID(cert);
    createKeyAuthSafe(p12, pvtKey, friendly, localKeyID);
    createCertSafe(p12, caCert, cert, MODE, localKeyID, friendly, externalTrustedCerts);

    ByteArrayOutputStream os = null;
  
    try {
      os = new ByteArrayOutputStream();
      p12.output(os);
      pkcs12Bytes = os.toByteArray();
    } finally {
      if (os != null) os.close();
    }
    return pkcs12Bytes;
  }


  /**
   * Puts the key bag in its own safe, made with mode 3, and adds that safe to p12; a null ID or
   * name simply leaves that attribute off.
   */
  private static void createKeyAuthSafe(PKCS12 p12, PrivateKey pkey,
    String friendlyName, byte[] localKeyID) 
  {
    PKCS12Safe keyAuthSafe = new PKCS12Safe(p12, 3);
    PKCS12Bag kb = new PKCS12KeyBag(keyAuthSafe, pkey);
    if (localKeyID != null) kb.setLocalKeyID(localKeyID);
    if (friendlyName != null) kb.setFriendlyName(friendlyName);
    keyAuthSafe.addBag(kb);
    p12.addAuthSafe(keyAuthSafe);
  }

  /**
   * SHA-1 of the DER-encoded certificate, 20 bytes, so the same cert always yields the same ID in
   * both bags.
   */
  private static byte[] createLocalKeyID(X509 cert) throws AlgorithmIdentifierException
  {
    MessageDigest sha = MessageDigest.getInstance(AlgID.sha_1);
    return sha.computeDigest(cert.getEncoded());
  }

  /**
   * Uses the subject's common name when one is present, else the whole subject DN as a string.
   */
  private static String createFrienlyName(X509 cert){
    ASN1Object cn = cert.getSubject().getAttributeValue(PKIX.id_at_commonName);
    if (cn  != null){
      return cn.toString();
    }else{
      return cert.getSubject().toString();
    }
  }

  /**
   * Bags go in as the CA root, then each external trusted cert in array order, then the user cert,
   * and only the last gets the local key ID and friendly name. Each externalTrustedCerts entry
   * must be Base64 text of an encoded certificate; a null array adds none, and a bad entry fails
   * during decoding or parsing before the safe is added to p12.
   */
  private static void createCertSafe(PKCS12 p12, X509 caCert, X509 cert, int mode,
    byte[] localKeyID, String friendly, String[] externalTrustedCerts) throws IOException
  {  
    PKCS12Safe certAuthSafe = new PKCS12Safe(p12, mode);

    certAuthSafe.addBag(new PKCS12CertBag(certAuthSafe, caCert));

    if (externalTrustedCerts != null)
    {
      for (int i = 0; i < externalTrustedCerts.length; i++)
      {
        byte[] certBytes = Utils.fromBase64(externalTrustedCerts[i]);
        // Add in trusted certificate!
        certAuthSafe.addBag(new PKCS12CertBag(certAuthSafe, new X509(certBytes)));
      }
    }
    
    PKCS12Bag b = new PKCS12CertBag(certAuthSafe, cert);
    if (localKeyID != null) b.setLocalKeyID(localKeyID);
    if (friendly != null) b.setFriendlyName(friendly);
    certAuthSafe.addBag(b);       
    p12.addAuthSafe(certAuthSafe);
  
  }

  /**
   * Writes to walletLoc/ewallet.p12, replacing any file already there; walletLoc must be an
   * existing directory or FileOutputStream throws FileNotFoundException.
   */
  private static void createPKCS12File(byte[] pkcs12Wallet, String walletLoc) throws IOException, FileNotFoundException
  {
    FileOutputStream out = null;
    String p12Filename = walletLoc + File.separator + EWALLET_P12;
    try {
      out = new FileOutputStream(p12Filename);
      out.write(pkcs12Wallet);
    } finally {
      if (out != null) out.close();
    }   
  }

  // Imports the PKCS12 wallet file into a new Oracle wallet and creates its SSO wallet
  public static void createSSOWallet(String walletLoc,
                                     String pwd
                                     ) throws IOException 
    
  {
    // Expects the ewallet.p12 that createWallet wrote into walletLoc.
    String cert_p12_filename = walletLoc + File.separator + EWALLET_P12;

    File p12File = new File(cert_p12_filename);
    File p12File_tmp = new File(walletLoc+File.separator+SERVER_P12);
    // Moves the PKCS12 to server.p12 so the import reads it under that name while saveAs writes
    // the Oracle wallet into the same directory; the temporary file is deleted after the save.
    p12File.renameTo(p12File_tmp);
    
    OracleWallet wallet = new OracleWallet();
    // The new wallet and the import both use pwd, the password protecting the PKCS12, so the
    // resulting wallet opens with that same password.
    wallet.create(pwd.toCharArray());
      
    try
    {
      wallet.importPKCS12File(
		  p12File_tmp.getAbsolutePath(),
          pwd.toCharArray()
          );
    }
    catch (NoSuchAlgorithmException ex)
    {
      // Each import failure is logged and rethrown unchecked, since the method declares only
      // IOException; the wallet is then never saved and server.p12 stays on disk.
      m_log.fatal("Failed to import " + p12File_tmp.getAbsolutePath(), ex);
      throw new RuntimeException("Failed to import " + p12File_tmp.getAbsolutePath(), ex);
    }
    catch (UnrecoverableKeyException ex)
    {
      m_log.fatal("Failed to import " + p12File_tmp.getAbsolutePath(), ex);
      throw new RuntimeException("Failed to import " + p12File_tmp.getAbsolutePath(), ex);
    }
    catch (CertificateException ex)
    {
      m_log.fatal("Failed to import " + p12File_tmp.getAbsolutePath(), ex);
      throw new RuntimeException("Failed to import " + p12File_tmp.getAbsolutePath(), ex);
    }      
    wallet.saveAs(walletLoc);
    p12File_tmp.delete();

    // remove any existing SSO wallet before creating a new one
    File ssoFile = new File(walletLoc+File.separator+CWALLET_SSO);
    // A failed delete is only logged, and the code goes on to create the SSO wallet anyway.
    if (ssoFile.exists())
    {
      boolean delStat = ssoFile.delete();
      if (!delStat)
        m_log.warn("Failed to delete " + ssoFile.getAbsolutePath());
    }
    // Reopens the wallet just saved to walletLoc with pwd, so the auto-login file is made from the
    // wallet as stored on disk.
    OracleWallet wallet1 = new OracleWallet();
    wallet1.open(walletLoc, pwd.toCharArray());
    wallet1.createSSO();
    wallet1.saveSSO();
  
  }
}
