/*
 * Backs the certificate management page for a trust credential set. The constructor needs a
 * TrustCredsTypeHandler under pageFlowScope.credsBean, registers itself on it and copies its
 * credential set. It then builds subject, alias and PEM select lists from the handler's assigned
 * list, each starting with an empty placeholder. getTrustCreds rebuilds a TrustCreds from the
 * alias and PEM lists and takes the first certificate's subject as Username; that result is kept
 * as the existing credentials. importJavaKeystore parses an uploaded Java keystore into imported
 * credentials, restores the earlier state on failure and keeps the handler's importApplied flag in
 * step, and the handler's getAttributes prefers those imported credentials.
 */
package oracle.sysman.core.sec.credstore.ui.model;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.model.SelectItem;

import oracle.adf.share.ADFContext;
import oracle.sysman.core.sec.credstore.ui.SecurityKeystoreMsg;
import oracle.sysman.core.sec.credstore.ui.TrustCredsTypeHandler;
import oracle.sysman.core.sec.credstore.ui.view.ManageCertView;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCred;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCreds;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

/**
 * ManageCertModel.java 
 *  
 *  This class contains helper functionality pertaining to monitoring credentials modeling operations.
 */
public class ManageCertModel extends EMObject
{

  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, ManageCertModel.class);

  public static final String BEAN_NAME = "core_security_credstore_Monitoring_ManageCertModel";

  private TrustCredsTypeHandler trustCredsTypeHandler = null;

  /**
   * Replaced on every getTrustCreds call.
   */
  private TrustCreds trustCreds;
  /**
   * Null until a keystore import succeeds. It is cleared again when an import is requested with a
   * null stream or password.
   */
  private TrustCreds importedTrustCreds = null;
  /**
   * Snapshot taken in the constructor and again before the first import.
   */
  private TrustCreds existingTrustCreds = null;
  private TrustCred downloadCertificateSelection = null;

  private String m_aliasName = "";
  private String m_subjectName = "";
  private String m_credentialset = "";

  /**
   * Index 0 of each list is an empty placeholder. Later items follow the order of the handler's
   * assigned list.
   */
  private List<SelectItem> m_trustCredsAliasListData = null;
  private List<SelectItem> m_trustCredsSubjectListData = null;
  private List<SelectItem> m_trustCredsPemCertListData = null;

  public ManageCertModel() throws EMCredentialException
  {
    setTrustCredsTypeHandler((TrustCredsTypeHandler)AdfUtil.resolveVariable("pageFlowScope.credsBean"));
    if (getTrustCredsTypeHandler() == null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
      LocalizedMessage msg = new LocalizedMessage(rb.getString("ERROR_TRUST_CREDS_HANDLER_REQD"));
      throw new EMSystemException(MessageType.ERROR, msg, null);
    }

    else
    {
      getTrustCredsTypeHandler().setManageCertModel(this);
    }

    // This runs only after the handler check above, so the handler is non-null here.
    setCredentialset(getTrustCredsTypeHandler().getCredentialset());
    // doRefresh iterates the handler's assigned list, so that list must already be set, for
    // example by setTargetName.
    doRefresh();

    // A view exists only if one was registered on the handler earlier. Otherwise this refresh is
    // skipped.
    ManageCertView certView = getManageCertView();
    if (certView != null)
    {
      certView.doRefresh(false);
    }

    try
    {
      // A failure here is logged, and existingTrustCreds stays null.
      setExistingTrustCreds(getTrustCreds());
    }
    catch (EMCredentialException e)
    {
      s_log.error("Error getting/setting Trust Credentials", e);
    }
  }

  public void doRefresh()
  {
    InterPageMessageBean ipmb = (InterPageMessageBean)getManagedBeanValue("requestScope.sdk_ipmbean");

    // Each refresh replaces all three lists, dropping any earlier items.
    m_trustCredsSubjectListData = new ArrayList<SelectItem>();
    SelectItem subjectItem = new SelectItem("", "");
    m_trustCredsSubjectListData.add(subjectItem);

    m_trustCredsAliasListData = new ArrayList<SelectItem>();
    SelectItem aliasItem = new SelectItem("", "");
    m_trustCredsAliasListData.add(aliasItem);

    m_trustCredsPemCertListData = new ArrayList<SelectItem>();
    SelectItem pemCertItem = new SelectItem("", "");
    m_trustCredsPemCertListData.add(pemCertItem);

    List<TrustCred> trustCredsAssigned = getTrustCredsTypeHandler().getTrustCredsAssigned();

    // Alias and PEM items use the 0-based position in the assigned list as their value, so the
    // second certificate has value 1 but sits at list index 2 behind the placeholder. Subject
    // items use the subject text as their value.
    Integer i = 0;
    for (TrustCred trustCred : trustCredsAssigned)
    {
      Object o = (Object)i;
      String subject = trustCred.getSubject();
      subjectItem = new SelectItem(subject, subject);
      m_trustCredsSubjectListData.add(subjectItem);

      String alias = trustCred.getAlias();
      aliasItem = new SelectItem(o, alias);
      m_trustCredsAliasListData.add(aliasItem);

      String pemCert = trustCred.getPemCert();
      pemCertItem = new SelectItem(o, pemCert);
      m_trustCredsPemCertListData.add(pemCertItem);
      i++;
    }
  }

  public void importJavaKeystore(InputStream javaKeystoreInputStream, String javaKeystorePassword)
  {
    ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());

    if (javaKeystoreInputStream != null && javaKeystorePassword != null)
    {
      // Kept so a failed import can put the previous imported credentials back.
      TrustCreds backupImportedTrustCreds = getImportedTrustCreds();
      try
      {
        // The snapshot is taken only when no import is pending, so a repeat import keeps the
        // snapshot from before the first one.
        if (backupImportedTrustCreds == null)
        {
          setExistingTrustCreds(getTrustCreds());
        }

        // The TrustCreds constructor reads the keystore stream with the password. Any exception it
        // throws goes to the catch below.
        setImportedTrustCreds(new TrustCreds("<system>", "TrustCreds", javaKeystoreInputStream, javaKeystorePassword.toCharArray()));

        getTrustCredsTypeHandler().setImportApplied("true");
      }
      catch (Exception ex)
      {
        // Restores the state from before this call: no import with flag "false", or the earlier
        // import with flag "true".
        if (backupImportedTrustCreds == null)
        {
          setImportedTrustCreds(null);
          getTrustCredsTypeHandler().setImportApplied("false");
        }
        else
        {
          setImportedTrustCreds(backupImportedTrustCreds);
          getTrustCredsTypeHandler().setImportApplied("true");
        }

        LocalizedMessage msg = null;

        String message = ex.getMessage() != null ? ex.getMessage() : "";
        // A null exception message is treated as empty. The error is picked by
        // substring match on the message text.
        if (message.contains("Password verification failed"))
          msg = new LocalizedMessage(rb.getString("ERROR_VALID_PWD_REQD"));
        else if (message.contains("Invalid keystore format"))
          msg = new LocalizedMessage(rb.getString("ERROR_VALID_KEYSTORE_REQD"));
        else
          msg = new LocalizedMessage(rb.getString("ERROR_IMPORT_MONITORING_CREDS"));

        // The caught exception is not passed on. The caller receives only the localized message.
        throw new EMSystemException(MessageType.ERROR, msg, null);
      }
    }
    else
    {
      // A null stream or password clears any pending import instead of raising an error.
      setImportedTrustCreds(null);
      getTrustCredsTypeHandler().setImportApplied("false");
    }
  }

  public TrustCreds getCertificates() throws EMCredentialException
  {
    return getTrustCreds();
  }

  public void setTrustCreds(TrustCreds trustCreds)
  {
    this.trustCreds = trustCreds;
  }

  /**
   * Rebuilt on each call from the current alias and PEM select lists, replacing whatever
   * setTrustCreds stored.
   */
  public TrustCreds getTrustCreds() throws EMCredentialException
  {
    List<EMCredentialAttribute> credAttrList = createCredAttrsFromExistingCerts();

    trustCreds = new TrustCreds(credAttrList);
    return trustCreds;

  }

  public void setImportedTrustCreds(TrustCreds importedTrustCreds)
  {
    this.importedTrustCreds = importedTrustCreds;
  }

  public TrustCreds getImportedTrustCreds()
  {
    return importedTrustCreds;
  }

  public void setExistingTrustCreds(TrustCreds existingTrustCreds)
  {
    this.existingTrustCreds = existingTrustCreds;
  }

  public TrustCreds getExistingTrustCreds()
  {
    return existingTrustCreds;
  }

  public void setDownloadCertificateSelection(TrustCred downloadCertificateSelection)
  {
    this.downloadCertificateSelection = downloadCertificateSelection;
  }

  public TrustCred getDownloadCertificateSelection()
  {
    return downloadCertificateSelection;
  }

  private List<EMCredentialAttribute> createCredAttrsFromExistingCerts() throws EMCredentialException
  {
    List<EMCredentialAttribute> credAttrList = new Vector<EMCredentialAttribute>();

    List<SelectItem> pemCertSelectItemList = new ArrayList<SelectItem>(m_trustCredsPemCertListData);
    List<SelectItem> aliasSelectItemList = new ArrayList<SelectItem>(m_trustCredsAliasListData);

    SelectItem pemCertSelectItem = null;
    SelectItem aliasSelectItem = null;

    // Index 0 is the placeholder and is skipped, so ctr also serves as the 1-based attribute
    // number, which matches createTrustCredsFromList. Example: two certificates give Certificate1,
    // Alias1, Username, Certificate2, Alias2.
    for (int ctr = 0; ctr < pemCertSelectItemList.size(); ctr++)
    {
      if (ctr != 0)
      {
        pemCertSelectItem = pemCertSelectItemList.get(ctr);
        String pemCert = pemCertSelectItem.getLabel();
        EMCredentialAttribute pemCertCredAttr = EMCredentialObjectFactory.createCredentialAttribute("Certificate" + ctr, pemCert.toCharArray());
        credAttrList.add(pemCertCredAttr);

        // The alias list must be at least as long as the PEM list. doRefresh builds both together,
        // one item each per entry.
        aliasSelectItem = aliasSelectItemList.get(ctr);
        String alias = aliasSelectItem.getLabel();
        EMCredentialAttribute aliasCredAttr = EMCredentialObjectFactory.createCredentialAttribute("Alias" + ctr, alias.toCharArray());
        credAttrList.add(aliasCredAttr);

        // Only the first certificate is parsed, and its subject becomes the Username attribute. A
        // list holding only the placeholder adds no attributes and no Username.
        if (ctr == 1)
        {
          CertificateFactory cf = null;
          X509Certificate cert = null;

          try
          {
            cf = CertificateFactory.getInstance("x509");
          }

          catch (CertificateException ex)
          {
            s_log.error("Error initializing certificate factory", ex);
            throw new EMCredentialException(EMCredentialException.ErrorCode.UnknownError, "Unexpected error occured");
          }

          try
          {
            // The PEM text is read as US-ASCII bytes and handed to the X.509 factory. Text that
            // does not parse raises InvalidInput.
            ByteArrayInputStream bais = new ByteArrayInputStream(pemCert.getBytes(StandardCharsets.US_ASCII));
            cert = (X509Certificate)cf.generateCertificate(bais);
          }
          catch (CertificateException ex)
          {
            s_log.error("Invalid certificate", ex);
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                                            "Couldn't parse the certificate " + ex.getLocalizedMessage());
          }

          // getName() returns the subject distinguished name in RFC 2253 form.
          String subjectOfFirstCertificate = cert.getSubjectX500Principal().getName();

          EMCredentialAttribute userNameCredAttr = EMCredentialObjectFactory.createCredentialAttribute("Username", subjectOfFirstCertificate.toCharArray());
          credAttrList.add(userNameCredAttr);
        }
      }

    }
    return credAttrList;
  }

  private Object getManagedBeanValue(String beanName)
  {
    return AdfUtil.resolveVariable(beanName);
  }

  public void setTrustCredsTypeHandler(TrustCredsTypeHandler trustCredsTypeHandler)
  {
    this.trustCredsTypeHandler = trustCredsTypeHandler;
  }

  public TrustCredsTypeHandler getTrustCredsTypeHandler()
  {
    return trustCredsTypeHandler;
  }

  public void setAliasName(String aliasName)
  {
    this.m_aliasName = aliasName;
  }

  public String getAliasName()
  {
    return m_aliasName;
  }

  public void setSubjectName(String subjectName)
  {
    this.m_subjectName = subjectName;
  }

  public String getSubjectName()
  {
    return m_subjectName;
  }

  public void setCredentialset(String credentialset)
  {
    this.m_credentialset = credentialset;
  }

  public String getCredentialset()
  {
    return m_credentialset;
  }

  public void setTrustCredsAliasListData(List<SelectItem> trustCredsAliasListData)
  {
    this.m_trustCredsAliasListData = trustCredsAliasListData;
  }

  public List<SelectItem> getTrustCredsAliasListData()
  {
    return m_trustCredsAliasListData;
  }

  public void setTrustCredsSubjectListData(List<SelectItem> trustCredsSubjectListData)
  {
    this.m_trustCredsSubjectListData = trustCredsSubjectListData;
  }

  public List<SelectItem> getTrustCredsSubjectListData()
  {
    // Each read of the subject list puts the handler's page model and importApplied flag into
    // request scope, keeping them current for the request that renders the list.
    ADFContext adfCtx = ADFContext.getCurrent();
    adfCtx.getRequestScope().put("manageCertPageModel", getTrustCredsTypeHandler().getManageCertPageModel());
    adfCtx.getRequestScope().put("importApplied", getTrustCredsTypeHandler().getImportApplied());

    return m_trustCredsSubjectListData;
  }

  public void setTrustCredsPemCertListData(List<SelectItem> trustCredsPemCertListData)
  {
    this.m_trustCredsPemCertListData = trustCredsPemCertListData;
  }

  public List<SelectItem> getTrustCredsPemCertListData()
  {
    return m_trustCredsPemCertListData;
  }

  /**
   * Returns null when either the handler or its registered view is missing.
   */
  private ManageCertView getManageCertView()
  {
    ManageCertView manageCertView = null;

    if (getTrustCredsTypeHandler() != null)
    {
      manageCertView = getTrustCredsTypeHandler().getManageCertView();
    }

    return manageCertView;
  }
}
