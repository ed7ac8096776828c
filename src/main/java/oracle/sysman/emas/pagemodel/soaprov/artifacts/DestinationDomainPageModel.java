package oracle.sysman.emas.pagemodel.soaprov.artifacts;

import java.sql.Connection;
import java.util.HashMap;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.soaprov.artifacts.DomainInfo;
import oracle.sysman.emas.model.soaprov.artifacts.TrainModel;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;

/**
 * Page bean for the destination-domain step. It holds the domain and admin-host credentials typed
 * by the user or loaded from preferred credentials, and saveData copies whichever set is active
 * into the shared TrainModel.
 */
public class DestinationDomainPageModel extends EMASObject
{

  /**
   * Name under which this bean is registered in the EL context.
   */
  public static final String  BEAN_NAME    = "pageFlowScope.emas_soaprov_DestinationDomainPageModel";

  /**
   * Both page models log under the same soaprov logger name.
   */
  private static final Logger s_log        = Logger.getLogger("oracle.sysman.emas.soaprov");

  //Destination Domain Fields
  private String              destinationDomainName;

  /**
   * Blank strings rather than null, so the fields are never null until a load or a setter replaces
   * them.
   */
  private String              domainUserName    = "";
  private String              domainPassword     = "";

  private String              adminHostUserName = "";
  private String              adminHostPassword  = "";
  private String              adminHostUserPrivateKey;
  private String              adminHostUserPublicKey;

  private String              prefDomainUserName;
  private String              prefDomainPassword;

  private String              prefHostUserName;
  private String              prefHostPassword;
  private String              prefHostUserPrivateKey;
  private String              prefHostUserPublicKey;

  /**
   * Package-private, unlike the other fields, so classes in this package can reach it directly.
   */
  DomainInfo                  m_domainInfo;
  private String              dstHostName;
  private String              dstPort;
  private EMCredsSegmentBean  hostCredsSegmentBean;
  private EMCredsSegmentBean  domainCredsSegmentBean;

  /**
   * Initializes the bean by creating the credential segment beans.
   */
  @Override
  public void initializeData()
  {
    // Both segment beans must exist before any credential-type check or refresh call, since those
    // methods use them without a null check.
    createNewCredentialSegmentBeans();
  }

  //************************************************************************
  // Logic
  //************************************************************************
  /**
   * Checks whether override domain credentials is selected
   */
  public boolean isOverrideDomainCreds() {
    // Both the new-credential and named-credential choices count as an override, and only the
    // credential-set choice counts as preferred. A failed lookup returns -1, which matches
    // neither.
    int domainCredType = getDomainCredentialType();
    return (domainCredType==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue() ||
        domainCredType==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue());
  }
  
  /**
   * Checks whether the user wants to go with default preferred domain credentials
   */
  public boolean isUsePreferredDomainCreds() {
    int domainCredType = getDomainCredentialType();
    return (domainCredType==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue());
  }
  
  /**
   * Checks whether override admin host credentials is selected
   */
  public boolean isOverrideAdminHostCreds() {
    // Uses the same rule as the domain check, applied to the host segment bean.
    int hostCredType = getHostCredentialType();
    return (hostCredType==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue() ||
        hostCredType==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue());
  }
  
  /**
   * Checks whether the user wants to go with default preferred admin host credentials
   */
  public boolean isUsePreferredAdminHostCreds() {
    int hostCredType = getHostCredentialType();
    return (hostCredType==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue());
  }
  
  //************************************************************************
  // Setters and getters
  //************************************************************************

  /** @param destinationDomainName The destinationDomainName to set. */
  public void setDestinationDomainName(String destinationDomainName)
  {
    this.destinationDomainName = destinationDomainName;
  }

  /**
   * Gets the destinationDomainName.
   * @return Returns the destinationDomainName.
   */
  public String getDestinationDomainName()
  {
    return destinationDomainName;
  }

  /**
   * @param domainUserName The domainUserName to set.
   */
  public void setDomainUserName(String domainUserName)
  {
    this.domainUserName = domainUserName;
  }

  /**
   * Gets the domainUserName.
   * @return Returns the domainUserName.
   */
  public String getDomainUserName()
  {
    return domainUserName;
  }


  /**
   * @param domainPassword The domainPassword to set.
   */
  public void setDomainPassword(String domainPassword)
  {
    this.domainPassword = domainPassword;

  }

  /** Gets the domainPassword.
   * @return Returns the domainPassword.
   */
  public String getDomainPassword()
  {
    return domainPassword;
  }
  /**
   * @param destinationHostUserName The adminHostUserName to set.
   */
  public void setAdminHostUserName(String destinationHostUserName)
  {
    this.adminHostUserName = destinationHostUserName;
  }

  /**
   * Gets the adminHostUserName.
   * @return Returns the adminHostUserName.
   */
  public String getAdminHostUserName()
  {
    return adminHostUserName;
  }

  /**
   * @param adminHostPassword The adminHostPassword to set.
   */
  public void setAdminHostPassword(String adminHostPassword)
  {
    this.adminHostPassword = adminHostPassword;
  }

  /** Gets the adminHostPassword.
   * @return Returns the adminHostPassword.
   */
  public String getAdminHostPassword()
  {
    return adminHostPassword;
  }

  public void setAdminHostUserPrivateKey(String adminHostUserPrivateKey) {
    this.adminHostUserPrivateKey = adminHostUserPrivateKey;
  }

  public String getAdminHostUserPrivateKey() {
    return adminHostUserPrivateKey;
  }

  public void setAdminHostUserPublicKey(String adminHostUserPublicKey) {
    this.adminHostUserPublicKey = adminHostUserPublicKey;
  }

  public String getAdminHostUserPublicKey() {
    return adminHostUserPublicKey;
  }

  /** @param dstHostName The dstHostName to set. */
  public void setDstHostName(String dstHostName)
  {
    this.dstHostName = dstHostName;
  }

  /**
   * Gets the dstHostName.
   * @return Returns the dstHostName.
   */
  public String getDstHostName()
  {
    return dstHostName;
  }

  /** @param dstPort The dstPort to set. */
  public void setDstPort(String dstPort)
  {
    this.dstPort = dstPort;
  }

  /**
   * Gets the dstPort.
   * @return Returns the dstPort.
   */
  public String getDstPort()
  {
    return dstPort;
  }
  
  /**
   * Saves properties to TrainModel
   */
  public void saveData()
  {
    TrainModel model =
        (TrainModel) EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
    // The domain info is set on the model before the branches below, because they write the user
    // name and password into that same object through getDestDomainInfo.
    model.setDestDomainInfo(getDomainInfo());

    //Save destination domain credentials
    if(isOverrideDomainCreds()) {
      model.setDestDomainUserName(domainUserName);
      model.setDestDomainPassword(domainPassword);
      model.getDestDomainInfo().setWlsUserName(domainUserName);
      model.getDestDomainInfo().setWlsPassword(domainPassword);
    }
    else {
      // Preferred values are used whenever override is not chosen, including when the type lookup
      // returned -1. They stay null if loadPrefferredCredsForDomain never succeeded.
      model.setDestDomainUserName(prefDomainUserName);
      model.setDestDomainPassword(prefDomainPassword);
      model.getDestDomainInfo().setWlsUserName(prefDomainUserName);
      model.getDestDomainInfo().setWlsPassword(prefDomainPassword);
    }
    //Save admin host credentials
    if(isOverrideAdminHostCreds()) {
      model.setDestAdminHostUserName(adminHostUserName);
      model.setDestAdminHostPassword(adminHostPassword);
      model.setDestAdminHostPrivateKey(adminHostUserPrivateKey);
      model.setDestAdminHostPublicKey(adminHostUserPublicKey);
    }
    else {
      // When the host credentials are password based, the key fields here may be null. When they
      // are SSH-key based, the password may be null. The loaders fill only one of the two pairs.
      model.setDestAdminHostUserName(prefHostUserName);
      model.setDestAdminHostPassword(prefHostPassword);
      model.setDestAdminHostPrivateKey(prefHostUserPrivateKey);
      model.setDestAdminHostPublicKey(prefHostUserPublicKey);
    }
    
    //Common
    model.setDstPort(dstPort);
    model.setDstHostName(dstHostName);
    model.setDestDomainName(destinationDomainName);

    // A cloud destination forces a gold image to be saved, but only if the user has not already
    // chosen one. The flag records that the system made the choice, not the user. The name is, for
    // example, SOA_Artifacts_alice_1700000000000, or SOA_Artifacts_1700000000000 when there is no
    // current user.
    if (getDomainInfo().isCloudInstance() && !model.isSaveGoldImage()) {
      model.setSaveGoldImage(true);
      model.setSaveGoldImageSelectedByUser(false);
      model.setSaveGoldImageLocation("SOA Artifact Provisioning/Stage");
      String currentUser = EMExecutionContext.getExecutionContext().getEMUser();
      StringBuilder giName = new StringBuilder();
      giName.append("SOA_Artifacts_");
      if(currentUser!=null)
        giName.append(EMExecutionContext.getExecutionContext().getEMUser()).append("_");
      giName.append(System.currentTimeMillis());
      model.setSaveGoldImageName(giName.toString());
    }
  }
  
  /**
   * Fetches the domain credentials specified by the user (Override Defaults)
   */
  public boolean loadOverrideCredsForDomain()
  {
    //Domain Creds
    EMCredential cred     = this.getEMCredential(domainCredsSegmentBean, destinationDomainName);
    // A null map means no WebLogic credentials were resolved, including when getEMCredential
    // swallowed an error and returned null.
    HashMap wlmap                         = CommonUtil.getTargetCredentials(cred);
    //Return if weblogic domain creds are not present
    if(wlmap==null) {
      return false;
    }
    // Only the WLUsername and WLPassword keys are read. Any other entries in the map are ignored.
    domainUserName          = (String) wlmap.get("WLUsername");
    domainPassword          = (String) wlmap.get("WLPassword");
    return true;
  }

  /**
   * Fetches the domain credentials as preferred by the user earlier (Use Defaults)
   */
  public CommonUtil.PrefCredStatus loadPrefferredCredsForDomain()
  {
    //Domain Creds
    EMCredential cred     = this.getEMCredential(domainCredsSegmentBean, destinationDomainName);
    HashMap wlmap    = CommonUtil.getTargetCredentials(cred);
    //Return if weblogic domain creds are not present
    if(wlmap==null) {
      return CommonUtil.PrefCredStatus.NOT_SET;
    }
    prefDomainUserName          = (String) wlmap.get("WLUsername");
    prefDomainPassword          = (String) wlmap.get("WLPassword");
    return CommonUtil.PrefCredStatus.SET;
  }

  /**
   * Fetches the admin host credentials specified by the user (Override Defaults)
   */
  public boolean loadOverrideCredsForAdminHost()
  {
    Connection connection = null;
    try {
      connection = EMExecutionContext.getExecutionContext().getConnection();
      // Host credentials are resolved against the agent host of the weblogic_domain target, not
      // against the domain name itself.
      String agentHost = CommonUtil.getAgentHost(connection, destinationDomainName, "weblogic_domain");
      EMCredential cred = this.getEMCredential(hostCredsSegmentBean, agentHost);
                  
      HashMap hostmap  = CommonUtil.getTargetCredentials(cred);
      //Return if host creds are not present
      if(hostmap==null) {
        return false;
      }
      // Two key layouts are handled. A lowercase "username" key means a password credential. An
      // uppercase "USERNAME" key means an SSH-key credential. If neither key is present, nothing
      // is changed and the method still returns true.
      if(hostmap.get("username")!=null) {
        adminHostUserName = (String) hostmap.get("username");
        adminHostPassword = (String) hostmap.get("password");
      }
      else if(hostmap.get("USERNAME")!=null) {
        adminHostUserName = (String) hostmap.get("USERNAME");
        adminHostUserPrivateKey = (String) hostmap.get("SSH_PVT_KEY");
        adminHostUserPublicKey = (String) hostmap.get("SSH_PUB_KEY");
      }
    } catch (Exception e) {
      // Any failure, including a connection or agent-host lookup error, is reported only as false.
      // The exception is logged.
      s_log.severe("Failed to load override admin host credentials", e);
      return false;
    }
    return true;
  }
  
  /**
   * Fetches the admin host credentials as preferred by the user earlier (Use Defaults)
   */
  public CommonUtil.PrefCredStatus loadPrefferredCredsForAdminHost()
  {
    Connection connection = null;
    try {
      connection = EMExecutionContext.getExecutionContext().getConnection();
      String agentHost = CommonUtil.getAgentHost(connection, destinationDomainName, "weblogic_domain");
      EMCredential cred = this.getEMCredential(hostCredsSegmentBean, agentHost);
      HashMap hostmap  = CommonUtil.getTargetCredentials(cred);
      //Return if host creds are not present
      if(hostmap==null) {
        return CommonUtil.PrefCredStatus.NOT_SET;
      }
      if(hostmap.get("username")!=null) {
        prefHostUserName = (String) hostmap.get("username");
        prefHostPassword = (String) hostmap.get("password");
      }
      else if(hostmap.get("USERNAME")!=null) {
        prefHostUserName = (String) hostmap.get("USERNAME");
        prefHostUserPrivateKey = (String) hostmap.get("SSH_PVT_KEY");
        prefHostUserPublicKey = (String) hostmap.get("SSH_PUB_KEY");
      }
    } catch (Exception e) {
      // Unlike the domain loader, a thrown error here is reported as FETCH_ERROR rather than
      // NOT_SET.
      return CommonUtil.PrefCredStatus.FETCH_ERROR;
    }
    return CommonUtil.PrefCredStatus.SET;
  }
  
  /**
   * This method sets the domain information for this destination.
   * @param domainInfo
   */
  public void setDomainInfo(DomainInfo domainInfo)
  {
    m_domainInfo = domainInfo;

  }

  /** Gets the domain information for this destination.
   */
  public DomainInfo getDomainInfo()
  {
    return m_domainInfo;
  }

  /**
   * Reset admin host credential segment bean's target
   */
  public void refreshHostCredential()
  {
    try {
      // Throws a NullPointerException, which gets wrapped, if the domain info has not been set
      // yet.
      hostCredsSegmentBean.setTarget(getDomainInfo().getAdminServerHost(), "host");
      hostCredsSegmentBean.applyInputSettings();
    } 
    catch (Exception e) {
      s_log.severe("Failed to reset host  credential", e);
      // EMSystemException is rethrown unchanged. Every other failure is wrapped in an application
      // error that carries the exception message.
      if (e instanceof EMSystemException) {
        throw (EMSystemException) e;
      }
      LocalizedMessage detailedMsg = new LocalizedMessage(CommonUtil.getExceptionMessage(e));
      throw new EMApplicationException(MessageType.ERROR, detailedMsg, detailedMsg, e);
    }
  }
  
  /**
   * Reset destination domain credential segment bean's target
   */
  public void refreshWeblogicDomainCredential()
  {
    try {
      domainCredsSegmentBean.setTarget(getDomainInfo().getDomainName(), "weblogic_domain");
      domainCredsSegmentBean.applyInputSettings();
    } 
    catch (Exception e) {
      s_log.severe("Failed to reset weblogic domain credential", e);
      if (e instanceof EMSystemException) {
        throw (EMSystemException) e;
      }
      LocalizedMessage detailedMsg = new LocalizedMessage(CommonUtil.getExceptionMessage(e));
      throw new EMApplicationException(MessageType.ERROR, detailedMsg, detailedMsg, e);
    }
  }
  
  /**
   * Create credential segment beans for the admin host and the weblogic domain
   */
  public void createNewCredentialSegmentBeans() {
    // Host
    try {
      // The two beans get different instance ids, "instance1" and "instance2", so they can be told
      // apart on the same page. The target starts empty and is filled in later through the refresh
      // or set-target methods.
      hostCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      hostCredsSegmentBean.setAuthenticatingTargetType("host");
      hostCredsSegmentBean.setNewCredAllowed(true);
      hostCredsSegmentBean.setSearchByCredName(true);
      hostCredsSegmentBean.setSearchByCredSet(true);
      hostCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      hostCredsSegmentBean.setSupportedCredTypes(new String[]{"HostCreds","HostSSHCreds"});
      hostCredsSegmentBean.setTitle("");
      hostCredsSegmentBean.setPasswordVerificationAllowed(true);
      hostCredsSegmentBean.setStripeName("TARGETS");
      hostCredsSegmentBean.setTarget("", "host");
      hostCredsSegmentBean.applyInputSettings();
    } 
    catch (Exception ex) {
      // A failure is only logged. The bean may then stay null, and later calls on it will throw
      // NullPointerException.
      s_log.severe("Could not create host cred segment bean", ex);
    }
    // Domain
    try {
      domainCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
      domainCredsSegmentBean.setAuthenticatingTargetType("weblogic_domain");
      domainCredsSegmentBean.setNewCredAllowed(true);
      domainCredsSegmentBean.setSearchByCredName(true);
      domainCredsSegmentBean.setSearchByCredSet(true);
      domainCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      domainCredsSegmentBean.setSupportedCredTypes(new String[]{"WLMCreds"});
      domainCredsSegmentBean.setTitle("");
      domainCredsSegmentBean.setPasswordVerificationAllowed(true);
      domainCredsSegmentBean.setStripeName("TARGETS");
      domainCredsSegmentBean.setTarget("", "weblogic_domain");
      domainCredsSegmentBean.applyInputSettings();
    } 
    catch (Exception ex) {
      s_log.severe("Could not create domain cred segment bean", ex);
    }
  }
  
  /**
   * Set Host Credentials Segment Bean
   */
  public void setHostCredsSegmentBean(EMCredsSegmentBean hostCredsSegmentBean) {
    this.hostCredsSegmentBean = hostCredsSegmentBean;
  }

  /**
   * get Host Credentials Segment Bean
   */
  public EMCredsSegmentBean getHostCredsSegmentBean() {
    return hostCredsSegmentBean;
  }

  /**
   * Set Domain Credentials Segment Bean
   */
  public void setDomainCredsSegmentBean(EMCredsSegmentBean domainCredsSegmentBean) {
    this.domainCredsSegmentBean = domainCredsSegmentBean;
  }

  /**
   * get Domain Credentials Segment Bean
   */
  public EMCredsSegmentBean getDomainCredsSegmentBean() {
    return domainCredsSegmentBean;
  }
  
  /**
   * Sets target name for Domain credentials segment bean
   */
  public void setDomainCredsTargetName(String targetName)
  {
    // A null name is ignored, and the previous target is kept.
    if(targetName!=null)
      domainCredsSegmentBean.setTarget(targetName, "weblogic_domain");
  }
  
  /**
   * Sets target name for Host credentials segment bean
   */
  public void setHostCredsTargetName(String targetName)
  {
    if(targetName!=null)
      hostCredsSegmentBean.setTarget(targetName, "host");
  }
  
  /**
   * Returns EM credential for the CredSegmentBean selected by the user
   * @param credsSegmentBean
   */
  public EMCredential getEMCredential(EMCredsSegmentBean credsSegmentBean, String domainName) {
    EMCredential cred = null;
    try {
      // The credential type is read from the segment bean. Any type other than the three handled
      // here leaves cred null.
      int credValue = credsSegmentBean.getCredentialReference().getCredReferenceType().getValue();
      if(credValue==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue()) {
        EMCredentialReferenceForCredSet ref = (EMCredentialReferenceForCredSet) credsSegmentBean.getCredentialReference();
        // Only the credential-set reference takes a target name. The domainName parameter may also
        // be an agent host name.
        cred      = ref.getCredential(domainName);
      }
      else if(credValue==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue()) {
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        EMCredentialReference ref = credsSegmentBean.getCredentialReference();
        // When the user asks to save a new credential, it is saved and committed before being
        // read. If the save fails, the error is caught below and null is returned, even though the
        // credential was entered.
        if (credsSegmentBean.isSaveCredSelected())
        {
          Connection conn = this.getConnection();
          cs.saveCredentialReference(conn, ref);
          conn.commit();
        }
        cred      = ref.getCredential();
      }
      else if(credValue==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue()) {
        EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName) credsSegmentBean.getCredentialReference();
        cred      = ref.getCredential();
      }
    } 
    catch (Exception e) {
      // Every failure turns into a null return, which callers treat as "credentials not present."
      s_log.severe("Failed to get Credential", e);
    }
    return cred;
  }
  
  /**
   * Returns -1 when the credential reference cannot be read, and no override or preferred check
   * matches -1.
   */
  public int getDomainCredentialType()
  {
    try {
      return domainCredsSegmentBean.getCredentialReference().getCredReferenceType().getValue();
    } catch (EMCredentialException e) {
      return -1;
    }
  }
  
  public int getHostCredentialType()
  {
    try {
      return hostCredsSegmentBean.getCredentialReference().getCredReferenceType().getValue();
    } catch (EMCredentialException e) {
      return -1;
    }
  }
}
