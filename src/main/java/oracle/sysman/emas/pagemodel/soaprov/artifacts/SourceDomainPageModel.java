package oracle.sysman.emas.pagemodel.soaprov.artifacts;

import java.io.IOException;
import java.sql.Connection;
import java.text.ParseException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.management.MalformedObjectNameException;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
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
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.soaprov.artifacts.DomainInfo;
import oracle.sysman.emas.model.soaprov.artifacts.GoldImageMetaData;
import oracle.sysman.emas.model.soaprov.artifacts.TrainModel;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;
import oracle.sysman.emas.rsc.soaprov.artifacts.SOAProvMsg;

import org.xml.sax.SAXException;

/**
 * Page model for source domain pages for savegoldimage and provision from gold image
 */
public class SourceDomainPageModel extends EMASObject
{
  public static final String BEAN_NAME = "pageFlowScope.emas_soaprov_SourceDomainPageModel";
  
  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.soaprov");
  private ResourceBundle m_rscBundle;
  

  private TrainModel m_trainModel;
  
  /**
   * Reference domain provisioning is the default until the page sets a different type.
   */
  private TrainModel.ProvisionType provType   = TrainModel.ProvisionType.REFERENCE;
  private String sourceDomainName;
  /**
   * These start as empty strings so that the page fields never show null.
   */
  private String domainUserName       = "";
  private String domainPassword       = "";
  private String adminHostUserName    = "";
  private String adminHostPassword    = "";
  private String adminHostUserPrivateKey;
  private String adminHostUserPublicKey;


  private boolean saveGoldImage;
  private String saveGoldImageName;
  private String saveGoldImageLocation;
  private String provFromGoldImageLocation;
  private String goldImageInternalPath;
  private String provFromGoldImageMetadataXml;

  private String prefDomainUserName;
  private String prefDomainPassword;
  private String prefHostUserName;
  private String prefHostPassword;
  private String prefHostUserPrivateKey;
  private String prefHostUserPublicKey;

  DomainInfo m_domainInfo;
  private String tempProviderUrl;
  private String srcHostName;
  private String srcPort;
  private EMCredsSegmentBean hostCredsSegmentBean;
  private EMCredsSegmentBean domainCredsSegmentBean;


  /**
   * Loads the resource bundle, picks up the source domain when cloning SOA artifacts
   * and creates the credential segment beans.
   */
  public void initializeData()
  {
    s_log.finest("Entering SourceDomainPageModel.initializeData()");

    // Get the Resource Bundle 
    m_rscBundle = ResourceBundle.getBundle(SOAProvMsg.class.getName(), getLocale());
    
    FacesContext fc = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)fc.getExternalContext().getRequest();
    // The interview context comes from the HTTP session. If it or its parameters are missing, no
    // source domain is preselected.
    InterviewContext intwCtx = (InterviewContext)request.getSession().getAttribute("intwCtx");

    if (intwCtx != null) {
        InterviewParams intwParams = intwCtx.getInterviewParams();
        if (intwParams != null) {
            String action = (String)intwParams.get("soaProvAction");
            String targetName = (String)intwParams.get("soaTargetName");
                  
            // The action is compared ignoring case. A null target name is still passed on here.
            if((action != null)&& (action.equalsIgnoreCase("CLONE_SOA_ARTIFACTS"))) {
                setInfoOnTargetSelection(targetName);
            }
        }
    }

    m_trainModel = (TrainModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");

    createNewCredentialSegmentBeans();
    s_log.finest("Exiting SourceDomainPageModel.initializeData()");
  }
  
  /**
   * Used when the provisioning type is from Reference Domain
   */
  public void setProvFromReference(boolean provFromReference) 
  {
    // The reference and gold image flags are two views of one field, so setting either one also
    // sets the other. Passing false to one selects the other type.
    provType = provFromReference ? TrainModel.ProvisionType.REFERENCE : TrainModel.ProvisionType.GOLD_IMAGE;
  }
  public boolean isProvFromReference()
  {
    return provType == TrainModel.ProvisionType.REFERENCE;
  }
  /**
   * Used when the provisioning type is from Gold Image
   */
  public void setProvFromGoldImage(boolean provFromGoldImage) 
  {
    provType = provFromGoldImage ? TrainModel.ProvisionType.GOLD_IMAGE : TrainModel.ProvisionType.REFERENCE;
  }
  public boolean isProvFromGoldImage()
  {
    return provType == TrainModel.ProvisionType.GOLD_IMAGE;
  }
  
  public boolean isOverrideDomainCreds()
  {
    int domainCredType = getDomainCredentialType();
    // A new credential and a named credential both count as an override. Only a credential set
    // counts as preferred.
    return (domainCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue() || domainCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue());
  }
  public boolean isUsePreferredDomainCreds()
  {
    int domainCredType = getDomainCredentialType();
    return (domainCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue());
  }
  
  public boolean isOverrideAdminHostCreds()
  {
    int hostCredType = getHostCredentialType();
    return (hostCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue() || hostCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue());
  }
  
  public boolean isUsePreferredAdminHostCreds()
  {
    int hostCredType = getHostCredentialType();
    return (hostCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue());
  }

  /**
   * set source domain name that may be either Cloud domain or EC Target
   * @param sourceDomainName
   */
  public void setSourceDomainName(String sourceDomainName)
  {
    this.sourceDomainName = sourceDomainName;
  }
  /**
   * @return source domain name
   */
  public String getSourceDomainName() 
  {
    return sourceDomainName;
  }
  
  /**
   * set WLS domain user name
   * @param domainUserName
   */
  public void setDomainUserName(String domainUserName) 
  {
    this.domainUserName = domainUserName;
  }
  /**
   * @return WLS domain user name
   */
  public String getDomainUserName() 
  {
    return domainUserName;
  }
  
  /**
   * set WLS domain password
   * @param domainPassword
   */
  public void setDomainPassword(String domainPassword) 
  {
    this.domainPassword = domainPassword;
  }
  /**
   * @return WLS domain password
   */
  public String getDomainPassword() 
  {
    return domainPassword;
  }
  
  /**
   * set admin host user name
   * @param adminHostUserName
   */
  public void setAdminHostUserName(String adminHostUserName) 
  {
    this.adminHostUserName = adminHostUserName;
  }
  /**
   * @return admin host user name
   */
  public String getAdminHostUserName() 
  {
    return adminHostUserName;
  }
  
  /**
   * set admin host password
   * @param adminHostPassword
   */
  public void setAdminHostPassword(String adminHostPassword) 
  {
    this.adminHostPassword = adminHostPassword;
  }
  /**
   * @return admin host password
   */
  public String getAdminHostPassword() 
  {
    return adminHostPassword;
  }
  
  public void setAdminHostUserPrivateKey(String adminHostUserPrivateKey)
  {
    this.adminHostUserPrivateKey = adminHostUserPrivateKey;
  }
  
  public String getAdminHostUserPrivateKey()
  {
    return this.adminHostUserPrivateKey;
  }

  public void setAdminHostUserPublicKey(String adminHostUserPublicKey)
  {
    this.adminHostUserPublicKey = adminHostUserPublicKey;
  }
  
  public String getAdminHostUserPublicKey()
  {
    return this.adminHostUserPublicKey;
  }
  
  /**
   * Used if provisioning from reference domain
   */
  // This is for the "save gold image" option on Source Domain page
  public void setSaveGoldImage(boolean saveGoldImage)
  {
    this.saveGoldImage = saveGoldImage;
  }
  /**
   * Used if provisioning from reference domain
   */
  public boolean isSaveGoldImage()
  {
    return this.saveGoldImage;
  }
  
  /**
   * save the page data to train model.
   */
  public void saveData() throws ParserConfigurationException, SAXException, IOException, ParseException, MalformedObjectNameException
  {
    TrainModel model = (TrainModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
    
    // The provision type is copied to the model before the branch, so it is stored whichever
    // branch runs, or even if neither does.
    model.setProvType(provType);
    // The branch is picked from the train model kept by initializeData, not from provType, so
    // initializeData must run before saveData. Otherwise m_trainModel is null here.
    if (m_trainModel.isProvFromReference()) {
      model.setSourceDomainInfo(getDomainInfo());
      model.setSourceDomainName(sourceDomainName);
      // Both override kinds, a new credential and a named credential, take the values typed on the
      // page. Every other type, including the preferred set and the -1 returned when the type
      // can't be read, falls back to the preferred values loaded earlier.
      if(isOverrideDomainCreds())   //override preffered credential
      {
        model.setSourceDomainUserName(domainUserName);
        model.setSourceDomainPassword(domainPassword);
        // The user name and password are written twice: once to the model's own fields and once to
        // the DomainInfo it now shares with this page. Both copies must stay in step.
        model.getSourceDomainInfo().setWlsUserName(domainUserName);
        model.getSourceDomainInfo().setWlsPassword(domainPassword);
      }
      else                          //use preffered credential
      {
        model.setSourceDomainUserName(prefDomainUserName);
        model.setSourceDomainPassword(prefDomainPassword);
        model.getSourceDomainInfo().setWlsUserName(prefDomainUserName);
        model.getSourceDomainInfo().setWlsPassword(prefDomainPassword);
      }
      // Host credentials follow the same override-or-preferred rule as domain credentials. The
      // private and public key are copied together with the password, so fields that were never
      // loaded go across as null.
      if(isOverrideAdminHostCreds())
      {
        model.setSourceAdminHostUserName(adminHostUserName);
        model.setSourceAdminHostPassword(adminHostPassword);
        model.setSourceAdminHostPrivateKey(adminHostUserPrivateKey);
        model.setSourceAdminHostPublicKey(adminHostUserPublicKey);

      }
      else
      {
        model.setSourceAdminHostUserName(prefHostUserName);
        model.setSourceAdminHostPassword(prefHostPassword);
        model.setSourceAdminHostPrivateKey(prefHostUserPrivateKey);
        model.setSourceAdminHostPublicKey(prefHostUserPublicKey);
      }
      model.setSaveGoldImage(saveGoldImage);
      // This records the user's own choice before the cloud rule below may force the save flag on.
      model.setSaveGoldImageSelectedByUser(saveGoldImage);
      model.setSaveGoldImageName(saveGoldImageName);
      model.setSaveGoldImageLocation(saveGoldImageLocation);

      // A cloud source domain always ends up with a gold image being saved. If the user cleared
      // the option, the image is still saved, but it is marked as not chosen by the user and gets
      // a default location and a generated name.
      if( getDomainInfo().isCloudInstance() && !saveGoldImage )
      {
          //Cloud domains should have gold image saved. If in this path, domain is cloud and user deselected the gold image. Just set the defaults.
          model.setSaveGoldImage( true );
          model.setSaveGoldImageSelectedByUser(false);
          model.setSaveGoldImageLocation( "SOA Artifact Provisioning/Stage" );

          String currentUser = EMExecutionContext.getExecutionContext().getEMUser();
          StringBuilder giName = new StringBuilder();
          giName.append("SOA_Artifacts_");
          // With no EM user, the user part and its trailing underscore are left out, giving
          // "SOA_Artifacts_<millis>".
          if(currentUser != null)
            giName.append(EMExecutionContext.getExecutionContext().getEMUser()).append("_");
          
          // The name is "SOA_Artifacts_", then the EM user and "_" when a user is known, then the
          // current epoch milliseconds. For example, user "alice" at 1700000000000 gives
          // "SOA_Artifacts_alice_1700000000000".
          giName.append(System.currentTimeMillis());
          model.setSaveGoldImageName( giName.toString() );

      }

      model.setSrcPort(srcPort);
      model.setSrcHostName(srcHostName);

    }
    else if (isProvFromGoldImage()) {
      model.setProvFromGoldImageLocation(provFromGoldImageLocation);
      model.setGoldImageInternalPath(goldImageInternalPath);
      model.setProvFromGoldImageMetadataXml(provFromGoldImageMetadataXml);

      // This parses the metadata XML and puts the result on the train model. A parse failure is
      // thrown out of saveData after the location, path and XML have already been stored on the
      // model.
      loadGIMetadataFromXml(provFromGoldImageMetadataXml);

    }
  }




  public void setTempProviderUrl(String tempProviderUrl) {
      this.tempProviderUrl = tempProviderUrl;
  }

  public String getTempProviderUrl() {
      return tempProviderUrl;
  }


  /**
    Source host name for domain.
  */
  public void setSrcHostName(String srcHostName) {
    this.srcHostName = srcHostName;
  }
  /**
    Source host name for domain.
  */
  public String getSrcHostName() {
    return srcHostName;
  }

  /**
    Source Port for WLS domain.
  */
  public void setSrcPort(String srcPort) {
    this.srcPort = srcPort;
  }
  /**
    Source Port for WLS domain.
  */
  public String getSrcPort() {
    return srcPort;
  }

  /**
   * Looks in the EM cred store for  override credentials for the 
   * source domain being cloned.
   * Returns true if creds found and set
   * Returns false if no creds found
  */
  public boolean loadOverrideCredsForDomain() {
      HashMap wlmap = null;
      EMCredential cred = getEMCredential(domainCredsSegmentBean, sourceDomainName);
      wlmap = CommonUtil.getTargetCredentials(cred);
      // A null map means no credential could be resolved, for example when getEMCredential
      // swallowed an error. In that case the current user name and password are left as they are.
      if (wlmap == null) {
           return false;
      }

      // Set with the values retrieved from cred store
      domainUserName = (String)wlmap.get("WLUsername");
      domainPassword = (String)wlmap.get("WLPassword");
      return true;
  }

  /**
   * Looks in the EM cred store for preffered credentials for the 
   * source domain being cloned.  Returns NOT_SET if no creds found.
  */
  public CommonUtil.PrefCredStatus loadPrefferredCredsForDomain() {
      HashMap wlmap = null;
      EMCredential cred = getEMCredential(domainCredsSegmentBean, sourceDomainName);
      wlmap = CommonUtil.getTargetCredentials(cred);
      if (wlmap == null) {
          return CommonUtil.PrefCredStatus.NOT_SET;
      }

      
      prefDomainUserName = (String)wlmap.get("WLUsername");
      prefDomainPassword = (String)wlmap.get("WLPassword");
      return CommonUtil.PrefCredStatus.SET;
  }

  /**
   * Looks in the EM cred store for override credentials for the 
   * admin host of source domain being cloned.
   * Returns true if creds found and set
   * Returns false if no creds found
   * For SSH credentials, loads the SSH Keys
  */
  public boolean loadOverrideCredsForAdminHost() {
      Connection connection = null;
      HashMap hostmap =null;
      // Any failure, whether getting the agent host or reading the credential, is logged and
      // turned into a false result.
      try{
      connection = EMExecutionContext.getExecutionContext().getConnection();
      // Host credentials are looked up against the agent host of the weblogic_domain target, not
      // against the domain name.
      String agentHost = CommonUtil.getAgentHost(connection, sourceDomainName, "weblogic_domain");
      EMCredential cred = getEMCredential(hostCredsSegmentBean, agentHost);
      hostmap =  CommonUtil.getTargetCredentials(cred);
      if (hostmap == null) {
          return false;
      } else {
        // The two credential types return different key names. Lower-case "username"/"password"
        // marks a password credential, and upper-case "USERNAME" with SSH key entries marks an SSH
        // credential. If neither key is present, nothing is changed, yet the method still reports
        // success.
        if(hostmap.get("username")!=null){
          adminHostUserName = (String)hostmap.get("username");
          adminHostPassword = (String)hostmap.get("password");
        } else if(hostmap.get("USERNAME")!=null){
          adminHostUserName = (String)hostmap.get("USERNAME");
          adminHostUserPrivateKey = (String)hostmap.get("SSH_PVT_KEY");
          adminHostUserPublicKey = (String)hostmap.get("SSH_PUB_KEY");
        }
      }
      } catch (Exception e)
      {
        s_log.severe("Failed to load override admin host credentials", e);
        return false;
      }
      
      return true;
  }

  /**
   * Looks in the EM cred store for preffered credentials for the 
   * admin host of source domain being cloned.
   * Returns NOT_SET if no creds found, FETCH_ERROR if the lookup fails
  */
  public CommonUtil.PrefCredStatus loadPrefferredCredsForAdminHost() {
    
    Connection connection = null;
    HashMap hostmap =null;
    try{
    connection = EMExecutionContext.getExecutionContext().getConnection();
    String agentHost = CommonUtil.getAgentHost(connection, sourceDomainName, "weblogic_domain");
    EMCredential cred = getEMCredential(hostCredsSegmentBean, agentHost);
    hostmap =  CommonUtil.getTargetCredentials(cred);
    if (hostmap == null) {
        return CommonUtil.PrefCredStatus.NOT_SET;
    } else {
      // This uses the same key rules as loadOverrideCredsForAdminHost, but it fills the preferred
      // fields that saveData uses when host credentials aren't overridden.
      if(hostmap.get("username")!=null){
        prefHostUserName = (String)hostmap.get("username");
        prefHostPassword = (String)hostmap.get("password");
      } else if(hostmap.get("USERNAME")!=null){
        prefHostUserName = (String)hostmap.get("USERNAME");
        prefHostUserPrivateKey = (String)hostmap.get("SSH_PVT_KEY");
        prefHostUserPublicKey = (String)hostmap.get("SSH_PUB_KEY");
      }
    }

    } catch (Exception e)
    {
      return CommonUtil.PrefCredStatus.FETCH_ERROR;
    }
    return CommonUtil.PrefCredStatus.SET;
  }


  public void setDomainInfo(DomainInfo domainInfo)
  {
    this.m_domainInfo = domainInfo;
  }

  public DomainInfo getDomainInfo()
  {
    return m_domainInfo;
  } 

  public void loadGIMetadataFromXml(String giXml) throws ParserConfigurationException, SAXException, IOException, ParseException
  { 
      // Parsing happens before the train model is touched, so a bad XML string leaves the model's
      // existing metadata in place.
      GoldImageMetaData gi = new GoldImageMetaData(giXml);
      TrainModel trainModel = (TrainModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
      trainModel.setGoldImageMetadata(gi);
  }

  /**
   * Deployment descriptors are stored as strings in the service instance property
   * giMetadataXml
   * 
   * WARNING - If the AS were to change how properties are stored we be in trouble.
   */
  static public String doGetGIMetadataXml(Connection conn, String giLoc, String dbUser) throws Exception
  {
    String metadtaXml = null;
    // Extract the property value from the GI service instance
    Component component = CommonUtil.getComponentData(conn, giLoc, dbUser);
    // Null is returned whenever any step is missing: the component, its configuration properties,
    // the giMetadataXml property type, or its InitialValue.
    if (component == null)
    {
        return null;
    }
    PropertyGetter propGetter = component.getConfigurationProperties();
    if (propGetter == null)
    {
        return null;
    } 
    // get the retrieved dictionary and the property type
    PropertyDictionary retrievedDict = component.getPropertyDictionary();
    PropertyType retrPt            = retrievedDict.getType("giMetadataXml");
    if (retrPt != null)
        {
      Object obj = retrPt.getAttribute("InitialValue");
      // The XML is stored as the property's InitialValue attribute. The cast fails if that
      // attribute is not a String.
      metadtaXml = (String)obj;
     if(metadtaXml ==null)
          {
        return null;
      }
    } else
        {
      return null;
    }
    return metadtaXml;
  }
  
  /**
   * set name of gold image which is to be created
   * @param saveGoldImageName
   */
  public void setSaveGoldImageName(String saveGoldImageName)
  {
    this.saveGoldImageName = saveGoldImageName;
  }

  /**
   * @return name of gold image which is to be created
   */
  public String getSaveGoldImageName()
  {
    return saveGoldImageName;
  }
  
  /**
   * set target type, name of Target or Cloud Service Domain object which will be used to save the gold image
   * @param saveGoldImageLocation
   */
  public void setSaveGoldImageLocation(String saveGoldImageLocation)
  {
      this.saveGoldImageLocation = saveGoldImageLocation;
  }

  /**
   * @return  target type, name of Target or Cloud Service Domain object which will be used to save the gold image
   */
  public String getSaveGoldImageLocation()
  {
      return saveGoldImageLocation;
  }
  
  /**
   * set name of target type, Target or Cloud Service Domain object which represents gold image
   * @param provFromGoldImageLocation
   */
  public void setProvFromGoldImageLocation(String provFromGoldImageLocation)
  {
      this.provFromGoldImageLocation = provFromGoldImageLocation;
  }
  /**
   * @return name of target type, Target or Cloud Service Domain object whih represents gold image
   */
  public String getProvFromGoldImageLocation()
  {
      return provFromGoldImageLocation;
  }
  
  /**
   * set internal path of gold image inside Target or Cloud Service Domain object
   * @param goldImageInternalPath
   */
  public void setGoldImageInternalPath(String goldImageInternalPath)
  {
      this.goldImageInternalPath = goldImageInternalPath;
  }
  
  /**
   * @return internal path of gold image inside Target or Cloud Service Domain object
   */
  public String getGoldImageInternalPath()
  {
      return goldImageInternalPath;
  }
  
  /**
   * set Gold image metadata from xml string
   * @param provFromGoldImageMetadataXml
   */
  public void setProvFromGoldImageMetadataXml(String provFromGoldImageMetadataXml)
  {
      this.provFromGoldImageMetadataXml = provFromGoldImageMetadataXml;
  }
  
  /**
   * @return gold image deployment descriptor xml
   */
  public String getProvFromGoldImageMetadataXml()
  {
      return provFromGoldImageMetadataXml;
  }

  /**
   * Set preffered wls domain user name for domain selected for cloning
   *@param prefDomainUserName
   */
  public void setPrefDomainUserName(String prefDomainUserName) 
  {
      this.prefDomainUserName = prefDomainUserName;
  }
  /**
   * @return WLS domain user name
   */
  public String getPrefDomainUserName() 
  {
      return prefDomainUserName;
  }

  /**
   * Remember preffered wls domain password
   *@param prefDomainPassword
   */
  public void setPrefDomainPassword(String prefDomainPassword) 
  {
    this.prefDomainPassword = prefDomainPassword;
  }
  /**
   * @return WLS domain password
   */
  public String getPrefDomainPassword() 
  {
    return prefDomainPassword;
  }


  public void refreshHostCredential()
  {
    try
    {
      // This needs getDomainInfo() to be set. Without a DomainInfo, the resulting
      // NullPointerException is wrapped as an application error.
      hostCredsSegmentBean.setTarget(getDomainInfo().getAdminServerHost(), "host");
      hostCredsSegmentBean.applyInputSettings();
    }
    catch(Exception e)
    {
      s_log.severe("Failed to reset host  credential", e);
      // A system exception is thrown again unchanged. Any other exception is wrapped as an
      // application error, with its message used for both the summary and the detail.
      if (e instanceof EMSystemException)
          throw (EMSystemException)e;
      LocalizedMessage detailedMsg = new LocalizedMessage(CommonUtil.getExceptionMessage(e));
      throw new EMApplicationException(MessageType.ERROR, detailedMsg, detailedMsg, e);
    }
  }

  public void refreshWeblogicDomainCredential()
  {
    try
    {
      domainCredsSegmentBean.setTarget(getDomainInfo().getDomainName(), "weblogic_domain");
      domainCredsSegmentBean.applyInputSettings();
    }
    catch(Exception e)
    {
      s_log.severe("Failed to reset weblogic domain credential", e);
      if (e instanceof EMSystemException)
          throw (EMSystemException)e;
      LocalizedMessage detailedMsg = new LocalizedMessage(CommonUtil.getExceptionMessage(e));
      throw new EMApplicationException(MessageType.ERROR, detailedMsg, detailedMsg, e);
    }
  }


  public void createNewCredentialSegmentBeans(){
    // Each bean is built in its own try block, so a failure in the host bean doesn't stop the
    // domain bean. A failure leaves that bean null or half set up, and it is logged only at finest
    // level.
    try{
      hostCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      hostCredsSegmentBean.setAuthenticatingTargetType("host");
      hostCredsSegmentBean.setNewCredAllowed(true);
      hostCredsSegmentBean.setSearchByCredName(true);
      hostCredsSegmentBean.setSearchByCredSet(true);
      hostCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      // The host segment accepts both password and SSH credentials. That is why the admin host
      // loaders check for both key sets.
      String [] arrStringCred = {"HostCreds", "HostSSHCreds"};
      hostCredsSegmentBean.setSupportedCredTypes(arrStringCred);
      hostCredsSegmentBean.setTitle("");
      hostCredsSegmentBean.setPasswordVerificationAllowed(true);
      hostCredsSegmentBean.setStripeName("TARGETS"); //$NON-NLS-1$
      // The target starts out empty. It is set later through refreshHostCredential or
      // setHostCredsTargetName once a domain is known.
      hostCredsSegmentBean.setTarget("", "host");
      hostCredsSegmentBean.applyInputSettings();
    }catch(Exception ex){
        s_log.finest("Could not create host cred segment bean", ex);
    }

    try{
      domainCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
      domainCredsSegmentBean.setAuthenticatingTargetType("weblogic_domain");
      domainCredsSegmentBean.setNewCredAllowed(true);
      domainCredsSegmentBean.setSearchByCredName(true);
      domainCredsSegmentBean.setSearchByCredSet(true);
      domainCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      String [] arrStringCred = {"WLMCreds"};
      domainCredsSegmentBean.setSupportedCredTypes(arrStringCred);
      domainCredsSegmentBean.setTitle("");
      domainCredsSegmentBean.setPasswordVerificationAllowed(true);
      domainCredsSegmentBean.setStripeName("TARGETS");
      domainCredsSegmentBean.setTarget("", "weblogic_domain");
      domainCredsSegmentBean.applyInputSettings();
    }catch(Exception ex){
      s_log.finest("Could not create domain cred segment bean", ex);
    }            
  }

  public void setHostCredsSegmentBean(EMCredsSegmentBean hostCredsSegmentBean) {
    this.hostCredsSegmentBean = hostCredsSegmentBean;
  }

  public EMCredsSegmentBean getHostCredsSegmentBean() {
    return this.hostCredsSegmentBean;
  }

  public void setDomainCredsSegmentBean(EMCredsSegmentBean domainCredsSegmentBean) {
    this.domainCredsSegmentBean = domainCredsSegmentBean;
  }

  public EMCredsSegmentBean getDomainCredsSegmentBean() {
    return this.domainCredsSegmentBean;
  }

  public void setDomainCredsTargetName(String targetName){
    // A null target name is ignored, and the bean keeps its current target.
    if(targetName != null)
      domainCredsSegmentBean.setTarget(targetName, "weblogic_domain");
  }

  public void setHostCredsTargetName(String targetName){
    if(targetName != null)
      hostCredsSegmentBean.setTarget(targetName, "host");
  }

  public int getDomainCredentialType(){
    int defaultCred = -1;
    try{
      // If the reference can't be read, -1 is returned, which matches none of the reference types.
      // Callers then take the preferred-credential branch, although isUsePreferred* returns false.
      return domainCredsSegmentBean.getCredentialReference().getCredReferenceType().getValue();
    } catch(EMCredentialException ex){
    }
    return defaultCred;
  }

  public int getHostCredentialType(){
    int defaultCred = -1;
    try{
      return hostCredsSegmentBean.getCredentialReference().getCredReferenceType().getValue();
    } catch(EMCredentialException ex){
    }
    return defaultCred;
  }

  public EMCredential getEMCredential(EMCredsSegmentBean credsSegmentBean, String domainName)
  {
    EMCredential cred = null;

    try
    {
      // The credential is read differently for each reference type. A credential set is resolved
      // against the given target name, while new and named credentials carry their own values. For
      // any other type, cred stays null.
      int credValue = credsSegmentBean.getCredentialReference().getCredReferenceType().getValue();
      if(credValue == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue())
      {
        EMCredentialReferenceForCredSet ref = (EMCredentialReferenceForCredSet)credsSegmentBean.getCredentialReference();
        cred = ref.getCredential(domainName);
      } 
      else if(credValue == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue())
      {
        EMSecurityContext.getSecurityContext(); 
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        EMCredentialReference ref = credsSegmentBean.getCredentialReference();
        // A new credential is saved to the store and committed only when the user asked for it to
        // be saved. It is returned either way.
        if(credsSegmentBean.isSaveCredSelected())
        {
          Connection conn = getConnection();
          cs.saveCredentialReference(conn,ref);
          conn.commit();
          
        }
        cred = ref.getCredential();
      } 
      else if(credValue == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue())
      {
        EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName)credsSegmentBean.getCredentialReference();
        cred = ref.getCredential();
      }
    } 
    catch (Exception e) {
      s_log.severe("Failed to get Credential", e);
    } 
    return cred;
  }


  /**
   * Fills in the source domain details (admin host, port, name) for the selected target.
   */
  public void setInfoOnTargetSelection(String targetName)
  {
      // A fresh DomainInfo replaces any earlier one, so details from a previously chosen target
      // don't carry over.
      setDomainInfo(new DomainInfo());
      DomainInfo srcDomInfo = getDomainInfo();
      CommonUtil.getDomainDetails(targetName, srcDomInfo);
      setSrcHostName( srcDomInfo.getAdminServerHost() );
      setSrcPort( srcDomInfo.getAdminServerPort() );
      setSourceDomainName(targetName);
  }

}
