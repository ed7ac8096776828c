/*
 * Collects the inputs for discovering a standalone OHS target and passes them to a
 * StandaloneOHSDiscoveryHandler. initializeData configures two credential segment beans for the
 * host named in machineName, creates the handler and sets the protocol to "http". Page-bound
 * setters turn backslashes in paths into forward slashes, store the nm password in the form
 * returned by CiphersUtil.cypher, and derive the 11-plus and 12-plus flags from the version.
 * getDiscoveryInput builds a DiscoveryInput from these fields for validateDiscoveryInputs and
 * discoverAndSaveOHSTarget, and both of those need initializeData first because the handler starts
 * as null.
 */
package oracle.sysman.emas.pagemodel.ohs;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.model.ohs.discovery.CiphersUtil;
import oracle.sysman.emas.model.ohs.discovery.DiscoveryInput;
import oracle.sysman.emas.model.ohs.discovery.DiscoveryStatus;
import oracle.sysman.emas.model.ohs.discovery.OHSDiscoveryUtil;
import oracle.sysman.emas.model.ohs.discovery.StandaloneOHSDiscoveryHandler;
import oracle.sysman.emas.view.ohs.FilebrowserOHSBean;

public class StandaloneOHSDiscoveryPageModel extends EMASObject
{
  public static final String BEAN_NAME = "viewScope.emas_ohs_DiscoveryPageModel";

  /**
   * View id used by getSshCredentialsInstructions to build the link to the user's credentials
   * page.
   */
  private static final String MY_CREDS_VIEW_ID = "core-security-mycredentials";
  
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(StandaloneOHSDiscoveryPageModel.class);
  
  private String                 targetName;
  private String                 machineName;
  private String                 oracleHomePath;
  private String                 agentUrl;
  private String                 httpdConfPath;
  private String                 port;
  private String                 protocol;
  private String                 version;
  private String                 returnValue;

  /**
   * Both beans get the same configuration, but only this bean's credential reference is put into
   * the DiscoveryInput, in discoverAndSaveOHSTarget.
   */
  private EMCredsSegmentBean     ohsHostCredsBean;
  private EMCredsSegmentBean     rfbHostCredsBean;

  private String                 nmUser;
  /**
   * Holds the characters of the string returned by CiphersUtil.cypher; getNmPasswd turns it back
   * through CiphersUtil.decypher.
   */
  private char[]                 nmPasswd;

  /**
   * Set by setVersion; when true, getCredentialsInstructions uses the ENTER_OHS_SSH_CREDS message.
   */
  private boolean                is11plusTarget;
  private boolean                is12plusTarget;

 
  /**
   * Null until initializeData runs, so the validate and discover calls fail if made before it.
   */
  private StandaloneOHSDiscoveryHandler discoveryHandler = null;
  
  private String returnURL;

  @Override
  public void initializeData()
  {
    // Each call also resets protocol to "http" and replaces the discovery handler with a new
    // instance.
    super.initializeData();

    // init the OHS host credentials bean
    s_log.info("Initialize Host Cred Bean");
    try
    {
      // A bean already created, for example by setMachineName, is reused and reconfigured rather
      // than replaced.
      if (ohsHostCredsBean == null)
      {
        ohsHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      }
      ohsHostCredsBean.setStripeName("TARGETS");
      ohsHostCredsBean.setAuthenticatingTargetType("host");
      ohsHostCredsBean.setNewCredAllowed(true);
      ohsHostCredsBean.setSearchByCredName(true);
      ohsHostCredsBean.setSearchByCredSet(true);
      ohsHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
       // if windows machine no ssh credentials will be needed.
      if (isWindowsHost(machineName))
      {
      ohsHostCredsBean.setSupportedCredTypes(new String[] { "HostCreds" });
      }
      else
      {
      // This branch is also taken when machineName is null or when the OS lookup throws
      // SQLException, because isWindowsHost returns false in both cases.
      ohsHostCredsBean.setSupportedCredTypes(new String[] { "HostCreds", "HostSSHCreds" });
      }
      ohsHostCredsBean.setTitle("");
      ohsHostCredsBean.setInstruction("");
      // machineName may still be null here; setMachineName retargets the bean once a host name is
      // entered.
      ohsHostCredsBean.setTarget(machineName, "host");
      ohsHostCredsBean.setPasswordVerificationAllowed(true);
      ohsHostCredsBean.applyInputSettings();
      ohsHostCredsBean.setAlwaysSaveNewCred(true);
    }
    catch (Exception e)
    {
      // Any failure while configuring the bean becomes a localized CRED_INIT_ERROR in the client's
      // locale; the caught exception's details are not carried into the new one.
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.ohs.OHSMsg", locale);
      String errorMessage = rb.getString("CRED_INIT_ERROR");
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMApplicationException(MessageType.ERROR, conciseMesage, conciseMesage);
    }

    // init the RFB credentials bean
    try
    {
      // Configured with the same settings as the OHS host bean.
      if (rfbHostCredsBean == null)
      {
        rfbHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      }
      rfbHostCredsBean.setStripeName("TARGETS");
      rfbHostCredsBean.setAuthenticatingTargetType("host");
      rfbHostCredsBean.setNewCredAllowed(true);
      rfbHostCredsBean.setSearchByCredName(true);
      rfbHostCredsBean.setSearchByCredSet(true);
      rfbHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      // if windows machine no ssh credentials will be needed.
      if (isWindowsHost(machineName))
      {
      rfbHostCredsBean.setSupportedCredTypes(new String[] { "HostCreds" });
      }
      else
      {
      rfbHostCredsBean.setSupportedCredTypes(new String[] { "HostCreds", "HostSSHCreds" });
      }
      rfbHostCredsBean.setTitle("");
      rfbHostCredsBean.setInstruction("");
      rfbHostCredsBean.setTarget(machineName, "host");
      rfbHostCredsBean.setPasswordVerificationAllowed(true);
      rfbHostCredsBean.applyInputSettings();
      rfbHostCredsBean.setAlwaysSaveNewCred(true);
    }
    catch (Exception e)
    {
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.ohs.OHSMsg", locale);
      String errorMessage = rb.getString("CRED_INIT_ERROR");
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMApplicationException(MessageType.ERROR, conciseMesage, conciseMesage);
    }

    // init the discovery handler
    discoveryHandler = new StandaloneOHSDiscoveryHandler();

    // init default values
    protocol = "http";
  }

  public DiscoveryStatus validateDiscoveryInputs() throws SQLException
  {
    // The handler records its findings in this fresh status object, which is returned to the
    // caller; a SQLException from the handler or the connection propagates.
    DiscoveryStatus discoverStatus = new DiscoveryStatus();
    DiscoveryInput pDiscoveryIn = getDiscoveryInput();

    discoveryHandler.validateDiscoveryInputs(pDiscoveryIn, discoverStatus, getConnection());
    return discoverStatus;
  }


  public void discoverAndSaveOHSTarget()
  {
    DiscoveryInput pDiscoveryIn = getDiscoveryInput();
    // The host credential reference is added only for discovery; the input used for validation
    // leaves it unset.
    pDiscoveryIn.setHostCredentialRef(OHSUtil.getCredentialReference(ohsHostCredsBean, this.getConnection()));
    discoveryHandler.discoverStandaloneOHSTargets(pDiscoveryIn);
  }

  private DiscoveryInput getDiscoveryInput()
  {
    // A new input is built from the current field values on every call; the progress dialog flag
    // is always true, and the return URL falls back to the default from getReturnURL.
    DiscoveryInput discInput = new DiscoveryInput();

    discInput.setTargetName(targetName);
    discInput.setTargetHost(machineName);
    discInput.setOracleHomePath(oracleHomePath);

    discInput.setHttpdConfPath(httpdConfPath);
    discInput.setPort(port);
    discInput.setProtocol(protocol);
    discInput.setVersion(version);
    discInput.setNmUser(nmUser);
    discInput.setShowProgressDialog(true);
    discInput.setReturnURL(getReturnURL());

    try
    {
      // A failure to restore the password is rethrown as ERROR_GETTING_CREDENTIALS, with the
      // original exception message as its argument.
      discInput.setNmPasswd(getNmPasswd());
    }
    catch (Exception ee)
    {
      throw new EMApplicationException(MessageType.ERROR, 
        new LocalizedMessage("oracle.sysman.emas.rsc.ohs.OHSMsg",
        "ERROR_GETTING_CREDENTIALS",
        new Object[] { ee.getMessage() }), null);
    }

    return discInput;
  }


  public void setTypeDisplayNames(List<TargetInstance> tgts)
  {
    String configTypeDispName = OHSUtil.getMessage("CONFIGURATION_MENU");
    String instTypeDispName = OHSUtil.getMessage("INSTANCE_MENU");
    for (TargetInstance tgt : tgts)
    {
      // Only the type string "INSTANCE_TYPE" gets the instance label; every other type gets the
      // configuration label.
      if (tgt.getType().equals("INSTANCE_TYPE"))
      {
        tgt.setTypeDisplayName(instTypeDispName);
      }
      else
      {
        tgt.setTypeDisplayName(configTypeDispName);
      }
    }
  }

  public String getMessage(String key, Object[] arg)
  {
    // With a null or empty argument array, the lookup without arguments is used.
    if (arg != null && arg.length > 0)
    {
      String message = OHSUtil.getMessage(key, arg);
      return message;
    }
    return OHSUtil.getMessage(key);
  }

  @Override
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  @Override
  public String getTargetName()
  {
    return targetName;
  }

  public void setMachineName(String machineName)
  {
    // The name is stored even when it is blank, but the credential beans are retargeted only for a
    // non-blank name. A missing bean is created and fully configured through its getter first,
    // whereas an existing bean only has its target changed.
    this.machineName = machineName;
    // update the hostname in the credential beans
    if (machineName != null && !machineName.trim().equals(""))
    {
      // ohs host credential bean
      if (ohsHostCredsBean == null)
      {
        ohsHostCredsBean = getOhsHostCredsBean();
      }
      ohsHostCredsBean.setTarget(machineName, "host");
      // rfb host creds bean
      if (rfbHostCredsBean == null)
      {
        rfbHostCredsBean = getRfbHostCredsBean();
      }
      rfbHostCredsBean.setTarget(machineName, "host");
    }
  }

  public String getMachineName()
  {
    return machineName;
  }

  public void setOracleHomePath(String oracleHomePath)
  {
    // Backslashes become forward slashes, so "C:\oh\ohs" is stored as "C:/oh/ohs".
    this.oracleHomePath = oracleHomePath.replace('\\', '/');
  }

  public String getOracleHomePath()
  {
    return oracleHomePath;
  }

  public void setAgentUrl(String agentUrl)
  {
    this.agentUrl = agentUrl;
  }

  public String getAgentUrl()
  {
    return agentUrl;
  }

  public void setHttpdConfPath(String httpdConfPath)
  {
    this.httpdConfPath = httpdConfPath.replace('\\', '/');
  }

  public String getHttpdConfPath()
  {
    return httpdConfPath;
  }

  public void setNmUser(String nmUser)
  {
    this.nmUser = nmUser;
  }

  public String getNmUser()
  {
    return nmUser;
  }

  public void setNmPasswd(String nmPasswd) throws Exception
  {
    if (nmPasswd != null)
    {
      // A null argument leaves any previously stored password unchanged.
      this.nmPasswd = CiphersUtil.cypher(nmPasswd).toCharArray();
    }
  }

  public String getNmPasswd() throws Exception
  {
    // Returns null when no password has been set.
    return (nmPasswd == null)
           ? null
           : CiphersUtil.decypher(String.valueOf(nmPasswd));
  }

  public void setPort(String port)
  {
    this.port = port;
  }

  public String getPort()
  {
    return port;
  }

  public void setProtocol(String protocol)
  {
    this.protocol = protocol;
  }

  public String getProtocol()
  {
    return protocol;
  }
  

  public void setVersion(String version)
  {
    this.version = version;
    if (version.startsWith("11."))
    {
      set11plusTarget(true);
      set12plusTarget(false);
    }
    else if (version.startsWith("12.") || 
      version.startsWith("14."))
    {
      set12plusTarget(true);
      set11plusTarget(false);
    }
    // Tells the JSF lifecycle to go straight to rendering once the current phase ends.
    FacesContext.getCurrentInstance().renderResponse();
  }

  public String getVersion()
  {
    return version;
  }

  public void setOhsHostCredsBean(EMCredsSegmentBean hostCredsBean)
  {
    this.ohsHostCredsBean = hostCredsBean;
  }

  public EMCredsSegmentBean getOhsHostCredsBean()
  {
    // Every read of this property reconfigures the bean, including a new OS lookup through
    // isWindowsHost, so the supported credential types follow the current machineName.
    try
    {
      if (ohsHostCredsBean == null)
      {
        ohsHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      }
      ohsHostCredsBean.setStripeName("TARGETS");
      ohsHostCredsBean.setAuthenticatingTargetType("host");
      ohsHostCredsBean.setNewCredAllowed(true);
      ohsHostCredsBean.setSearchByCredName(true);
      ohsHostCredsBean.setSearchByCredSet(true);
      ohsHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      // if windows machine no ssh credentials will be needed.
      if (isWindowsHost(machineName))
      {
      ohsHostCredsBean.setSupportedCredTypes(new String[] { "HostCreds" });
      }                  
      else
      {                  
      ohsHostCredsBean.setSupportedCredTypes(new String[] { "HostCreds", "HostSSHCreds" });
      }
      ohsHostCredsBean.setTitle("");
      ohsHostCredsBean.setInstruction("");
      ohsHostCredsBean.setTarget(machineName, "host");
      ohsHostCredsBean.setPasswordVerificationAllowed(true);
      ohsHostCredsBean.applyInputSettings();
      ohsHostCredsBean.setAlwaysSaveNewCred(true);
    }
    catch (Exception e)
    {
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.ohs.OHSMsg", locale);
      String errorMessage = rb.getString("CRED_INIT_ERROR");
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMApplicationException(MessageType.ERROR, conciseMesage, conciseMesage);
    }
    return ohsHostCredsBean;
  }

  public void setRfbHostCredsBean(EMCredsSegmentBean rfbHostCredsBean)
  {
    this.rfbHostCredsBean = rfbHostCredsBean;
  }

  public EMCredsSegmentBean getRfbHostCredsBean()
  {
    try
    {
      // Same lazy creation and full reconfiguration on each read as getOhsHostCredsBean, applied
      // to the rfb bean.
      if (rfbHostCredsBean == null)
      {
        rfbHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      }
      rfbHostCredsBean.setStripeName("TARGETS");
      rfbHostCredsBean.setAuthenticatingTargetType("host");
      rfbHostCredsBean.setNewCredAllowed(true);
      rfbHostCredsBean.setSearchByCredName(true);
      rfbHostCredsBean.setSearchByCredSet(true);
      rfbHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      // if windows machine no ssh credentials will be needed.
      if (isWindowsHost(machineName))
      {
        rfbHostCredsBean.setSupportedCredTypes(new String[] { "HostCreds" });
      }
      else
      {
        rfbHostCredsBean.setSupportedCredTypes(new String[] { "HostCreds", "HostSSHCreds" });
      }
      rfbHostCredsBean.setTitle("");
      rfbHostCredsBean.setInstruction("");
      rfbHostCredsBean.setTarget(machineName, "host");
      rfbHostCredsBean.setPasswordVerificationAllowed(true);
      rfbHostCredsBean.applyInputSettings();
      rfbHostCredsBean.setAlwaysSaveNewCred(true);
    }
    catch (Exception e)
    {
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.ohs.OHSMsg", locale);
      String errorMessage = rb.getString("CRED_INIT_ERROR");
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMApplicationException(MessageType.ERROR, conciseMesage, conciseMesage);
    }
    return rfbHostCredsBean;
  }
  
  

  public ArrayList getHostList()
  {
    // Delegates to the file browser bean, scoped to the current machine name.
    return FilebrowserOHSBean.getHostList(machineName, null);
  }

  public String getSelectionType()
  {
    return FilebrowserOHSBean.getSelectionType();
  }

  public String getDisplayType()
  {
    return FilebrowserOHSBean.getDisplayType();
  }

  public boolean isShowTree()
  {
    return FilebrowserOHSBean.isShowTree();
  }

  public void setReturnValue(String returnValue)
  {
    this.returnValue = returnValue;
  }

  public String getReturnValue()
  {
    return returnValue;
  }
  
  public void set11plusTarget(boolean m_11plusTarget)
  {
   is11plusTarget = m_11plusTarget;
  }
  
  public boolean getIs11plusTarget()
  {
    return is11plusTarget;
  }
  
  public void set12plusTarget(boolean m_12plusTarget)
  {
    is12plusTarget = m_12plusTarget;
  }
  
  public boolean getIs12plusTarget()
  {
	  return is12plusTarget;
  }
  
  public String getCredentialsInstructions()
  {
      // Any state other than 11-plus, including a 12-plus version or no version at all, falls back
      // to the ENTER_NM_CREDS message.
      if(is11plusTarget)
      {
        return OHSUtil.getMessage("ENTER_OHS_SSH_CREDS", new Object[] {version});
      }
      else
      {
        return OHSUtil.getMessage("ENTER_NM_CREDS", new Object[] {version});
      }
  }
  
  
  public String getSshCredentialsInstructions()
  {
    HttpServletRequest
    req = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    // Builds a URL to the credentials view through the FACES servlet from the current request's
    // servlet context and inserts it into the SSH_CRED_NOTE message.
    URLGenerator urlGenerator = URLGenerator.create(MY_CREDS_VIEW_ID);
    urlGenerator.setServletName("FACES");
    String url = urlGenerator.getURL(req.getSession().getServletContext(), null, null);
    return OHSUtil.getMessage("SSH_CRED_NOTE", new Object[] {url});
  }

  public void setReturnURL(String returnURL)
  {
    this.returnURL = returnURL;
  }

  public String getReturnURL()
  {
    // A null or blank value is replaced by the default target and stored, so later calls return
    // that default as well.
    if (returnURL == null || returnURL.trim().equals(""))
    {
      returnURL = "goto_sdk-core-discovery-home-addTargetsManually";
    }
    return returnURL;
  }

  private boolean isWindowsHost(String machineName)
  {
    // The initial true is always overwritten: a null name gives false, otherwise the looked-up
    // result, and false again when the lookup throws SQLException. Other exceptions propagate to
    // the caller.
    boolean isWindowsPlatform = true;

    try
    {
      if (machineName == null)
      {
        return false;
      }

      isWindowsPlatform = OHSDiscoveryUtil.isWindowsPlatform(machineName, getConnection());

    }
    catch (SQLException e)
    {
      s_log.error("Error getting OS for host. Defaulting to linux");
      isWindowsPlatform = false;

    }
    return isWindowsPlatform;
  }
}
