/*
 * Stores an X.509 trusted certificate for a recovery appliance as a credential and links that
 * credential's GUID to the base recovery catalog row of the appliance's database. The constructor
 * resolves the associated database target and its GUID, and the no-argument save and get overloads
 * use that GUID. Saving parses and checks the certificate first; that check rebuilds the shared
 * m_trustedCertificateData field, which the save then fills with the credential GUID and returns.
 * Reading loads the stored certificate text and parses it again, so the same field is filled with
 * details. m_errorMessage keeps the message of the most recent caught failure.
 */
package oracle.sysman.am.br.pojo.dao;

import java.io.ByteArrayInputStream;
import java.security.Principal;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.am.br.pojo.dao.entity.TrustedCertificateData;
import oracle.sysman.am.br.pojo.dao.entity.VirtualPrivateCatalogEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 *
 *DAO class for managing Trusted Certificates. The certificate is stored as a
 *credential and its GUID is recorded against the base recovery catalog.
 * m_raDbTargetType = "rac_database" or "oracle_database" if dev
 *
 */
public class TrustedCertificate
{
  /**
   * Attribute keys recognised in the certificate subject; getCertificateDetails compares each
   * constant's toString(), which is its name, with the text before '=' in each subject part.
   */
  public static enum subject_keys {
                                   // Certificate authority
                                   CN,
                                   // Country
                                   C,
                                   // State
                                   ST,
                                   // locality of the certificate authority
                                   L,
                                   // organization under which this certificate was issued
                                   O,
                                   // org unit
                                   OU,
                                   // email address
                                   EMAILADDRESS
  }
  private static Logger m_logger = Logger.getLogger(TrustedCertificate.class);
  public static final String TRUSTED_CERTIFICATE_TARGET_TYPE = "<system>";
  public static final String TRUSTED_CERTIFICATE_CREDENTIAL_TYPE =
    "GenericPassword";
  /**
   * Stripe given to every credential created here, and the stripe isCredGuidValid requires before
   * it accepts a stored GUID.
   */
  public static final String TRUSTED_CERTIFICATE_CREDS_STRIPE =
    "RATrustedCertificateCredential";
  public static final String TRUSTED_CERTIFICATE_STRIPE_USAGE =
    "RATrustedCertificateUsage";
  private boolean m_isDev = false;
  private String m_raTargetName;
  private String m_raDbTarget = null;
  /**
   * Set before the constructor's association lookup, because the lookup and the GUID query both
   * filter by this type.
   */
  private String m_raDbTargetType = "rac_database";
  /**
   * Stays null when no database is associated or the lookup fails, and the no-argument overloads
   * then pass null on.
   */
  private String m_raDbTargetGuid;
  /*Trusted Certificate details*/
  private TrustedCertificateData m_trustedCertificateData;
  /**
   * Set by each catch block and never cleared here except through the setter, so it can hold a
   * message from an earlier call.
   */
  private String m_errorMessage;

  /**
   * Constructor for Trusted Certificate
   * @param raTargetName
   */
  public TrustedCertificate(String raTargetName)
  {
    this.m_raTargetName = raTargetName;
    // The development check must run before the lookup so the right target type is used for it.
    this.m_isDev = AmBrUtil.isDevelopmentView(this.m_raTargetName);
    if(this.m_isDev)
    {
      this.m_raDbTargetType = "oracle_database";
    }
    try
    {
      TargetDAO targetDAO = new TargetDAO();
      Connection connection =
        EMExecutionContext.getExecutionContext().getConnection();
      this.m_raDbTarget =
          TargetDAO.getDbFromDBLRAAssociation(connection, raTargetName,
                                              this.m_raDbTargetType);
      // Without an associated database there is no GUID to look up, so m_raDbTargetGuid is left
      // null.
      if(this.m_raDbTarget != null)
      {
        this.m_raDbTargetGuid =
            targetDAO.getTargetGuid(connection, this.m_raDbTarget,
                                    this.m_raDbTargetType);
      }

    }
    catch(Exception e)
    {
      // Failures do not stop construction; the object is still usable with null target fields, and
      // callers can read the cause from getErrorMessage.
      this.m_errorMessage = e.getMessage();
      m_logger.severe("Failed to load RA certificate.");

    }
  }
  /**
   * Leaves the target fields unset, so callers must use the overloads that take a database target
   * GUID.
   */
  public TrustedCertificate() {
    super();
  }

  /**
   * Saves a trusted certificate
   * @param raCA
   */
  public TrustedCertificateData saveTrustedCertificate(String raCA) throws DAOException
  {
    return saveTrustedCertificate(raCA, m_raDbTargetGuid);
  }
  /**
   * Saves a Trusted certificate
   */
  public TrustedCertificateData saveTrustedCertificate(String raCA,
                                                       String raDatabaseTargetGuid) throws DAOException
  {
    String credGuid = null;
    TrustedCertificateData certificateData =
      new TrustedCertificateData();
    // A null certificate returns an empty data object without touching the credential store or the
    // catalog.
    if(raCA == null)
    {
      return certificateData;
    }
    try
    {
      // For non-null text, a parse failure or an expired certificate throws instead of returning
      // false, and the catch below wraps it.
      if(validateCertificate(raCA))
      {
        // certificateData now points to the object validateCertificate just built, so the
        // credential GUID set later shows up in the returned value.
        certificateData = m_trustedCertificateData;
        Connection connection =
          EMSecurityContext.getConnection();
        // A non-null GUID means a credential in the trusted-certificate stripe already exists, so
        // it is updated in place; otherwise a new one is created and linked.
        credGuid = getSavedCredentialGuid(raDatabaseTargetGuid);
        GenericPassword cred =
          GenericPassword.createGenericPassword(raCA);
        if(credGuid == null)
        {
          credGuid =
              saveNewCredential(connection, cred);
          // The catalog link is written only when the credential service returned a GUID for the
          // new credential.
          if(credGuid != null)
          {
            // save the credential GUID
            saveCertificateCredentialGuid(credGuid,
                                          raDatabaseTargetGuid);
          }
        }
        else
        {
          updateCredential(connection, credGuid, cred);
        }
        m_trustedCertificateData.setCredGuid(credGuid);
        // Commits the security-context connection used for the credential write; no rollback is
        // done when a step fails.
        connection.commit();
      }
    }
    catch(Exception e)
    {
      this.m_errorMessage = e.getMessage();
      m_logger.severe(e.getMessage());
      // Every failure, including a DAOException thrown by validateCertificate, is wrapped in a new
      // DAOException.
      throw new DAOException(e);
    }
    return certificateData;
  }

  public String getSavedCredentialGuid() throws SQLException, DAOException {
    return getSavedCredentialGuid(m_raDbTargetGuid);
  }

  /**
   * Returns the credential guid saved for that instance.
   * @param raDatabaseTargetGuid
   */
  private String getSavedCredentialGuid(String raDatabaseTargetGuid) throws SQLException,
                                                   DAOException {
    RecoveryCatalogConfigDAO recoveryCatalogConfigDAO =
      new RecoveryCatalogConfigDAO();
    Connection repConn =
        EMExecutionContext.getExecutionContext().getConnection();
    VirtualPrivateCatalogEntityRow baseCatalogRow =
      recoveryCatalogConfigDAO.getBaseRecoveryCatalog(repConn,
                                                      raDatabaseTargetGuid);

    // Returns a GUID only if the base catalog row exists, has a credential GUID, and that GUID
    // resolves to a trusted-certificate credential; any other case gives null, which makes the
    // save create a new credential.
    if(baseCatalogRow != null && baseCatalogRow.getRcvCatCredentialGuid() != null &&
       isCredGuidValid(baseCatalogRow.getRcvCatCredentialGuid()))
    {
      return baseCatalogRow.getRcvCatCredentialGuid();
    }
    return null;
  }

  /**
   * Checks if the guid references a valid credential object
   * @param credGuid
   */
  private boolean isCredGuidValid(String credGuid) {
    boolean isValid = false;
    if(credGuid == null)
    {
      return isValid;
    }
    try
    {
      EMCredentialService cs =
        EMSecurityContext.getCredentialService();
      // The cast assumes the service returns a name-based reference for this GUID.
      EMCredentialReferenceForCredName ref =
        (EMCredentialReferenceForCredName)cs.getCredentialReference(credGuid);
      if(ref != null)
      {
        EMCredentialInfo credInfo = ref.getCredentialInfo();
        // A GUID that points to a credential in another stripe is treated as not valid, so it is
        // neither updated nor read back as a certificate.
        if(TRUSTED_CERTIFICATE_CREDS_STRIPE.equals(credInfo.getStripeName()))
        {
          isValid = true;
        }
      }
    }
    catch(EMCredentialException e)
    {
      this.m_errorMessage = e.getMessage();
      // A lookup failure counts as an invalid GUID and is logged only at fine level, so callers
      // see false and not an exception.
      m_logger.fine("Guid is not valid:\t" + credGuid, e);
    }
    return isValid;
  }
  /**
   * Saves a Trusted certificate.
   * @param connection
   * @param cred
   */
  private String saveNewCredential(Connection connection,
                                   GenericPassword cred) throws EMCredentialException,
                                                                              SQLException
  {
    EMCredentialService cs =
      EMSecurityContext.getCredentialService();

    EMCredentialInfo info =
      EMCredentialObjectFactory.createCredentialInfo();
    // The stripe and usage names mark the credential so isCredGuidValid will accept its GUID
    // later.
    info.setStripeName(TRUSTED_CERTIFICATE_CREDS_STRIPE);
    info.setStripeUsageName(TRUSTED_CERTIFICATE_STRIPE_USAGE);

    return cs.createCredential(connection, info, cred);

  }
  /**
   * Update a Trusted certificate.
   * @param connection
   * @param credGuid
   * @param cred
   */
  private void updateCredential(Connection connection,
                                String credGuid,
                                GenericPassword cred) throws EMCredentialException,
                                                             SQLException
  {
    EMCredentialService cs =
      EMSecurityContext.getCredentialService();
    EMCredentialReferenceForCredName ref =
      (EMCredentialReferenceForCredName)cs.getCredentialReference(credGuid);
    // Reuses the stored credential info, so only the secret changes while the stripe and usage
    // stay as they were.
    EMCredentialInfo eci = ref.getCredentialInfo();
    cs.updateCredential(connection, credGuid, eci, cred);


  }
  /**
   * Save GUID of trusted certificate  against the base DB used.
   */
  private void saveCertificateCredentialGuid(String credGuid,
                                             String raDatabaseTargetGuid) throws SQLException,
                                                              DAOException {
    RecoveryCatalogConfigDAO recoveryCatalogConfigDAO =
      new RecoveryCatalogConfigDAO();
    Connection repConn =
        EMExecutionContext.getExecutionContext().getConnection();
    VirtualPrivateCatalogEntityRow baseCatalogRow =
      recoveryCatalogConfigDAO.getBaseRecoveryCatalog(repConn,
                                                      raDatabaseTargetGuid);
    // Without a base catalog row nothing is recorded, so later calls to getSavedCredentialGuid
    // return null for this database.
    if(baseCatalogRow != null)
    {
      // A new catalog entry is written that copies the base row's user name, connect string,
      // version and EM user, paired with the new credential GUID.
      recoveryCatalogConfigDAO.insertUserRecoveryCatalogue(repConn,
                                                           baseCatalogRow.getRcvCatUserName(),
                                                           credGuid,
                                                           baseCatalogRow.getRcvCatConnStr(),
                                                           baseCatalogRow.getRcvCatVersion(),
                                                           raDatabaseTargetGuid,
                                                           baseCatalogRow.getEmUser());
    }
  }
  /**
   * Get the saved Trusted Certificate and stores it in the
   * Trusted certificate data.
   */
  public TrustedCertificateData getTrustedCertificate() throws DAOException, SQLException {
    return getTrustedCertificate(m_raDbTargetGuid);
  }

  public TrustedCertificateData getTrustedCertificate(String raDatabaseTargetGuid) throws DAOException, SQLException {
    RecoveryCatalogConfigDAO recoveryCatalogConfigDAO =
      new RecoveryCatalogConfigDAO();
    Connection repConn =
        EMExecutionContext.getExecutionContext().getConnection();
    // A null GUID returns null here, not the empty object returned at the end of the method.
    if(raDatabaseTargetGuid == null)
      return null;
    VirtualPrivateCatalogEntityRow baseCatalogRow =
      recoveryCatalogConfigDAO.getBaseRecoveryCatalog(repConn,
                                                      raDatabaseTargetGuid);

    if(baseCatalogRow != null &&
       baseCatalogRow.getRcvCatCredentialGuid() != null)
    {
      try
      {
        EMCredentialService cs =
          EMSecurityContext.getCredentialService();
        if(isCredGuidValid(baseCatalogRow.getRcvCatCredentialGuid()))
        {
          EMCredential emc =
            cs.getCredentialReference(baseCatalogRow.getRcvCatCredentialGuid()).getCredential();
          if(emc != null)
          {
            // The GENERIC_PASSWORD attribute holds the certificate text saved as the password;
            // parsing it again fills m_trustedCertificateData, but the credential GUID is not set
            // on it. An expired certificate throws a DAOException, which is not caught here.
            validateCertificate(new String(emc.getAttributeValue("GENERIC_PASSWORD")));
          }
        }
      }
      catch(EMCredentialException e)
      {
        this.m_errorMessage = e.getMessage();
        m_logger.severe("Trusted certificate exception:\t" +
                        e.getMessage());
      }
    }
    // The field persists across calls, so when nothing is found this returns whatever an earlier
    // call left there, or a new empty object.
    if(m_trustedCertificateData == null)
    {
      m_trustedCertificateData = new TrustedCertificateData();
    }
    return m_trustedCertificateData;
  }

  /**
   * Validate the certificate string. If the validation succeeds,
   * Store the certificate data in the TrustedCertificateData object
   * @param certificateString
   * @return true or false
   */
  public boolean validateCertificate(String certificateString) throws DAOException {
    boolean bValid = false;
    if(certificateString != null)
    {
      try
      {
        CertificateFactory cf =
          CertificateFactory.getInstance("X.509");
        if(cf != null)
        {
          X509Certificate trustedCertX509Cert =
            (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(certificateString.getBytes("UTF-8")));
          if(trustedCertX509Cert != null)
          {
            // Throws if the current time is outside the notBefore–notAfter range, so an expired or
            // not-yet-valid certificate never replaces m_trustedCertificateData.
            trustedCertX509Cert.checkValidity();
            bValid = true;
            // A new object replaces the old one, which drops any credential GUID stored on the
            // earlier data.
            m_trustedCertificateData =
                new TrustedCertificateData();
            m_trustedCertificateData.setCertificate(certificateString);
            getCertificateDetails(trustedCertX509Cert);
          }
        }
      }
      catch(Exception e)
      {
        m_logger.severe("Unable to read certificate: " +
                        e.getMessage());
        this.m_errorMessage = e.getMessage();
        throw new DAOException(e);
      }
    }
    return bValid;
  }

  /**
   * Get details from the certificate subject
   * @param trustedCertX509Cert
   */
  private void getCertificateDetails(X509Certificate trustedCertX509Cert) {
    m_trustedCertificateData.setNotBefore(trustedCertX509Cert.getNotBefore());
    m_trustedCertificateData.setNotAfter(trustedCertX509Cert.getNotAfter());
    // The subject is turned into a string and parsed as text, using the format given by its
    // toString.
    Principal subject = trustedCertX509Cert.getSubjectDN();
    // The subject is split on commas outside quoted values and each part on its first '=', and
    // surrounding quotes are removed from the value. Keys are
    // matched case-sensitively against the enum names.
    String[] subjectArray =
      subject.toString().split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
    for(String s : subjectArray)
    {
      // Example: the subject CN=Test CA, O="Example, Ltd", C=US splits into three parts; the part
      // O="Example, Ltd" trims and splits into key O and the value "Example, Ltd" with its quotes,
      // and the quotes are then removed.
      String[] keyValue = s.trim().split("=", 2);
      // a part without '=' has no key
      if(keyValue.length < 2)
      {
        continue;
      }
      String key = keyValue[0];
      String value = keyValue[1];
      // The length check stops a value that is a single quote character from being cut down to an
      // empty string.
      if(value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
      {
        value = value.substring(1, value.length() - 1);
      }
      m_logger.fine("Principal:key: " + key + " - value: " + value);
      // Keys not in the enum, such as SERIALNUMBER, are ignored, and if a key appears twice the
      // last value wins.
      if(subject_keys.CN.toString().equals(key))
      {
        m_trustedCertificateData.setCertificateAuthority(value);
      }
      else if(subject_keys.C.toString().equals(key))
      {
        m_trustedCertificateData.setCountry(value);
      }
      else if(subject_keys.ST.toString().equals(key))
      {
        m_trustedCertificateData.setState(value);
      }
      else if(subject_keys.L.toString().equals(key))
      {
        m_trustedCertificateData.setCity(value);
      }
      else if(subject_keys.O.toString().equals(key))
      {
        m_trustedCertificateData.setOrganization(value);
      }
      else if(subject_keys.OU.toString().equals(key))
      {
        m_trustedCertificateData.setUnit(value);
      }
      else if(subject_keys.EMAILADDRESS.toString().equals(key))
      {
        m_trustedCertificateData.setEmailAddress(value);
      }
    }
  }


  public void setErrorMessage(String m_errorMessage) {
    this.m_errorMessage = m_errorMessage;
  }

  public String getErrorMessage() {
    return m_errorMessage;
  }

  /**
   * Replaces the shared state; a later validateCertificate call, including the one inside a save,
   * swaps in a new object.
   */
  public void setTrustedCertificateData(TrustedCertificateData m_trustedCertificateData) {
    this.m_trustedCertificateData = m_trustedCertificateData;
  }

  public TrustedCertificateData getTrustedCertificateData() {
    // Created on demand so callers never get null, even before any certificate has been parsed.
    if(m_trustedCertificateData == null)
    {
      m_trustedCertificateData = new TrustedCertificateData();
    }
    return m_trustedCertificateData;
  }


}
