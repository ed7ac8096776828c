/*
 * Sets up three credential entry segments for discovery when the bean is constructed: monitoring
 * credentials for the oracle_dblra target, host credentials, and OSB server credentials. Pages
 * bind to the segments through the getters. Later, createCreds saves the segments the user marked
 * for saving over one database connection, commits, and records the returned GUIDs.
 * testHostCredentials gets the host credential, either from a preferred credential set or directly
 * from the reference, and runs a test on the host, keeping any failure text for getErrorMessage.
 * Some reference getters cache and others re-read the segment, so the getter chosen decides
 * whether later edits are seen.
 */
package oracle.sysman.am.br.ui.discovery;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmDiscoveryCredSegmentBean
{
  private static final Logger m_log = Logger.getLogger(AmDiscoveryCredSegmentBean.class.getName());
   
  /**
   * Instance names handed to the credential object factory when the host and OSB segments are
   * created.
   */
  private static final String OSB_CRED_INSTANCE  = "dblraOSBCreds";
  private static final String HOST_CRED_INSTANCE = "dblraHostCreds";
  private static final String HOST_CREDS         = "HostCreds";

  private static final String HOST_SSH_CREDS     = "HostSSHCreds";
  private static final String OSB_CRED_TYPE      = "OSBCreds";
  private static final String OSB_CRED_SET       = "OSBCredsMonitoring";
  // validate command ls to test the credential.
  private static final String OS_LS_COMMAND      = "ls";
  
  /**
   * Each segment has a reference slot, filled by its getter, and a GUID slot, filled only when
   * createCreds saves that credential.
   */
  private EMCredsSegmentBean      m_monitoringCredsSegmentBean = null;
  private EMCredentialReference   m_monitoringCredReference = null;
  private String                  m_monitoringCredGuid = null;
  private EMCredsSegmentBean      m_osbCredsSegmentBean = null;
  private EMCredentialReference   m_osbCredReference = null;
  private String                  m_osbCredGuid = null;
  private EMCredsSegmentBean      m_hostCredsSegmentBean = null;
  private EMCredentialReference   m_hostCredReference = null;
  private String                  m_hostCredGuid = null;
  /**
   * Holds the text of the last failed host test; a later success does not clear it.
   */
  private String                  m_errorMessage;
  
  public AmDiscoveryCredSegmentBean()
  {
    initializeData();
  }
 
  /**
   * Any segment bean that fails to be created stays null, and later methods that dereference it
   * will then throw. A credential exception stops set-up of that segment only and is logged.
   */
  public void initializeData()
  {
    try
    {
      m_monitoringCredsSegmentBean = createEmCredsSegmentBean("AMCredsMonitoring");
      if(m_monitoringCredsSegmentBean != null)
      {
        m_monitoringCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Monitoring);
        m_monitoringCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        // Monitoring mode is passed, so setUsage never switches this segment to preferred
        // credentials.
        setUsage("AMCredsMonitoring", "oracle_dblra", m_monitoringCredsSegmentBean, true);
        // A null target name lets the segment be shown before a target exists; createCreds
        // supplies the real name later.
        m_monitoringCredsSegmentBean.setTarget((String)null, "oracle_dblra");
        m_monitoringCredsSegmentBean.setAuthenticatingTargetType("oracle_dblra");
        m_monitoringCredsSegmentBean.setAlwaysSaveNewCred(false);
        m_monitoringCredsSegmentBean.setSupportedCredSets(new String[] {"AMCredsNormal"});
        // force normal role during discovery
        m_monitoringCredsSegmentBean.addConfigOption("dbcreds.force_normal_role","true");
        m_monitoringCredsSegmentBean.applyInputSettings();
      }
    }
    catch (EMCredentialException e)
    {
      m_log.severe(e.getMessage());
    }
    try
    {

      m_hostCredsSegmentBean = createEmCredsSegmentBean(HOST_CRED_INSTANCE);
      if (m_hostCredsSegmentBean != null)
      {
        m_hostCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Monitoring);
        m_hostCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        // setUsage may switch the usage type set just above to Preferred, and it turns password
        // verification off, so the call that enables it further down must come after this one.
        setUsage(HOST_CREDS, "host", m_hostCredsSegmentBean, false);
        m_hostCredsSegmentBean.setTarget((String)null, "host");
        m_hostCredsSegmentBean.setAuthenticatingTargetType("host");
        // allow HostSSHCreds as well as HostCreds in ZDLRA Discovery.
        String[] hostCredsTypes = new String[2];
        // Two credential types are accepted for the host segment, while the credential set list is
        // limited to HostCreds.
        hostCredsTypes[0] = HOST_CREDS;
        hostCredsTypes[1] = HOST_SSH_CREDS;
        m_hostCredsSegmentBean.setSupportedCredTypes(hostCredsTypes);
        m_hostCredsSegmentBean.setAlwaysSaveNewCred(false);
        m_hostCredsSegmentBean.setSupportedCredSets(new String[] { HOST_CREDS });
        m_hostCredsSegmentBean.setPasswordVerificationAllowed(true);
        m_hostCredsSegmentBean.applyInputSettings();
      }
    }
    catch (EMCredentialException e)
    {
      m_log.severe(e.getMessage());
    }
    try
    {
 
      m_osbCredsSegmentBean = createEmCredsSegmentBean(OSB_CRED_INSTANCE);
      if (m_osbCredsSegmentBean != null)
      {
        m_osbCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Monitoring);
        m_osbCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        setUsage("OSBCredsMonitoring", "osb_server", m_osbCredsSegmentBean, true);
        m_osbCredsSegmentBean.setTarget((String)null, "OSBCreds");
        m_osbCredsSegmentBean.setAuthenticatingTargetType("osb_server");
        m_osbCredsSegmentBean.setAlwaysSaveNewCred(false);
        String[] osbCred_Set = new String[1];
        osbCred_Set[0] = OSB_CRED_SET;
        m_osbCredsSegmentBean.setSupportedCredSets(osbCred_Set);
        m_osbCredsSegmentBean.applyInputSettings();
      }
    }
    catch (EMCredentialException e)
    {
      m_log.severe(e.getMessage());
    }
  }
 
  /**
   * Shared settings for every segment. For a non-monitoring segment, when a preferred credential
   * set already exists for credType and targetType with an empty target name, the segment switches
   * to preferred usage and searches by credential set; otherwise searching by set is turned off.
   * Title and instruction are blanked, new credentials are allowed, and password verification is
   * turned off.
   */
  private static void setUsage(String credType, String targetType,
                               EMCredsSegmentBean credsBean,
                               boolean monitoringCreds)
  {
    if ((!monitoringCreds) && (CredentialUtils.isPrefCredsSet(credType, "", targetType)))
    {
      credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      credsBean.setSearchByCredSet(true);
    }
    else
    {
      credsBean.setSearchByCredSet(false);
    }
    credsBean.setTitle("");
    credsBean.setInstruction("");
    credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    credsBean.setStripeName("TARGETS");
    credsBean.setNewCredAllowed(true);
    credsBean.setPasswordVerificationAllowed(false);
  }
 
  private EMCredsSegmentBean createEmCredsSegmentBean(String instanceName)
  {
    return EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
  }
 
  public EMCredentialReference getNewHostCredentialReference()
    throws EMCredentialException
  {
    // Always reads the segment again and replaces any cached host reference, so edits made after
    // an earlier lookup are picked up.
    m_hostCredReference = m_hostCredsSegmentBean.getCredentialReference(true);
    return m_hostCredReference;
  }
 
  /**
   * Needs all three segments to exist. The monitoring and OSB segments get their real target names
   * before saving, while the host segment keeps its null target. A credential is saved only if its
   * segment's save option is selected, and the OSB one also only when osbTarget is not null. One
   * commit ends all saves; an exception from any save propagates before the commit is reached.
   */
  public void createCreds(String target, String osbTarget)
    throws SQLException, EMCredentialException
  {
    EMCredentialService cs = EMSecurityContext.getSecurityContext().getCredentialService();
    Connection conn = EMSecurityContext.getConnection();
    m_monitoringCredsSegmentBean.setTarget(target, "oracle_dblra");
    if (m_monitoringCredsSegmentBean.isSaveCredSelected())
    {
      m_monitoringCredGuid = cs.saveCredentialReference(conn, m_monitoringCredsSegmentBean.getCredentialReference(false));
    }
    m_osbCredsSegmentBean.setTarget(osbTarget, "osb_server");
    if (osbTarget != null && m_osbCredsSegmentBean.isSaveCredSelected())
    {
        m_osbCredGuid = cs.saveCredentialReference(conn, m_osbCredsSegmentBean.getCredentialReference(false));
    }
    if (m_hostCredsSegmentBean.isSaveCredSelected())
    {
      m_hostCredGuid = cs.saveCredentialReference(conn, m_hostCredsSegmentBean.getCredentialReference(false));
    }
    conn.commit();
  }
 
  public void setMonitoringCredsSegmentBean(EMCredsSegmentBean m_monitoringCredsSegmentBean)
  {
    this.m_monitoringCredsSegmentBean = m_monitoringCredsSegmentBean;
  }
 
  public EMCredsSegmentBean getMonitoringCredsSegmentBean()
  {
    return m_monitoringCredsSegmentBean;
  }
 
  public void setMonitoringCredReference(EMCredentialReference m_monitoringCredReference)
  {
    this.m_monitoringCredReference = m_monitoringCredReference;
  }
 
  public EMCredentialReference getMonitoringCredReference()
    throws EMCredentialException
  {
    // Cached after the first lookup; getNewMonitoringCredReference reads the segment again.
    if (m_monitoringCredReference == null) {
      m_monitoringCredReference = m_monitoringCredsSegmentBean.getCredentialReference(true);
    }
    return m_monitoringCredReference;
  }
 
  public EMCredentialReference getNewMonitoringCredReference()
    throws EMCredentialException
  {
    m_monitoringCredReference = m_monitoringCredsSegmentBean.getCredentialReference(true);
    return m_monitoringCredReference;
  }
 
  public void setOsbCredsSegmentBean(EMCredsSegmentBean m_osbCredsSegmentBean)
  {
    this.m_osbCredsSegmentBean = m_osbCredsSegmentBean;
  }
 
  public EMCredsSegmentBean getOsbCredsSegmentBean()
  {
    return m_osbCredsSegmentBean;
  }
 
  public void setOsbCredReference(EMCredentialReference m_osbCredReference)
  {
    this.m_osbCredReference = m_osbCredReference;
  }
 
  public EMCredentialReference getOsbCredReference()
    throws EMCredentialException
  {
    // Unlike the monitoring and host getters, this one reads the segment on every call and
    // overwrites the stored reference.
    setOsbCredReference(m_osbCredsSegmentBean.getCredentialReference(true));
    return m_osbCredReference;
  }
 
  public void setMonitoringCredGuid(String m_monitoringCredGuid)
  {
    this.m_monitoringCredGuid = m_monitoringCredGuid;
  }
 
  public String getMonitoringCredGuid()
  {
    return m_monitoringCredGuid;
  }
 
  public void setOsbCredGuid(String m_osbCredGuid)
  {
    this.m_osbCredGuid = m_osbCredGuid;
  }
 
  public String getOsbCredGuid()
  {
    return m_osbCredGuid;
  }
 
  public void setHostCredReference(EMCredentialReference m_hostCredReference)
  {
    this.m_hostCredReference = m_hostCredReference;
  }
 
  public EMCredentialReference getHostCredReference()
    throws EMCredentialException
  {
    // Cached after the first lookup, so testHostCredentials keeps using the same reference until
    // getNewHostCredentialReference or setHostCredReference replaces it.
    if (m_hostCredReference == null) {
      m_hostCredReference = m_hostCredsSegmentBean.getCredentialReference(true);
    }
    return m_hostCredReference;
  }
 
  public void setHostCredGuid(String m_hostCredGuid)
  {
    this.m_hostCredGuid = m_hostCredGuid;
  }
 
  public String getHostCredGuid()
  {
    return m_hostCredGuid;
  }
 
  public void setHostCredsSegmentBean(EMCredsSegmentBean m_hostCredsSegmentBean)
  {
    this.m_hostCredsSegmentBean = m_hostCredsSegmentBean;
  }
 
  public EMCredsSegmentBean getHostCredsSegmentBean()
  {
    return m_hostCredsSegmentBean;
  }
 
  public boolean testZDLRAHostCredentials(String host)
  {
    // With no validation path, the test only checks that the credential works on the host, without
    // listing anything.
    return testHostCredentials(host, null);
  }
  /**
   * Check the credential by connecting to the host and, if a validation
   * path is given, listing that path.
   * @param host
   * @param validationPath
   * @return boolean
   */
  public boolean testHostCredentials(final String host, final String validationPath)
  {
    EMTestResult result = null;
    // A null host returns false at once without setting the error message.
    if (host == null)
    {
      m_log.severe("ZDLRA Discovery, host null:\t" + host);
      return false;
    }
    try
    {
        TestHostCredential hostTestCred = new TestHostCredential();
        EMCredential hostCred = null;
  
        //If Preferred Cred: Start
        if(getHostCredReference().getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
            // A credential-set (preferred) reference is pointed at this host before its credential
            // is fetched for that host; any other reference gives its credential directly.
            EMCredentialReferenceForCredSet hostCredSet = (EMCredentialReferenceForCredSet) getHostCredReference();
            hostCredSet.setTargetName(host, "host");
            hostCred = hostCredSet.getCredential(host, "host");
        }
        //If Preferred Cred: End
        //if New and Same As ... : Start
        else
        {
            hostCred = getHostCredReference().getCredential();
        }
        if (validationPath != null)
        {
            // With a path such as /u01/backup the test command becomes "ls /u01/backup", so the
            // credential must be able to list that path.
            TestHostCredsContext testContext = new TestHostCredsContext("basic",
                                                                        OS_LS_COMMAND + " " +
                                                                        validationPath);
            result = hostTestCred.testCredential(host, "host",
                                     hostCred, testContext);
        }
        else
        {
            result = hostTestCred.testCredential(host, "host",
                                     hostCred);
        }
        //if New and Same As ... : End
  
    }
    catch (EMCredentialException e)
    {
      // On an exception the result stays null, so the method goes on to return false and keeps
      // this exception text as the error.
      m_errorMessage = AmBrUtil.getSingleLineExceptionMessage(e);
      m_log.severe("ZDLRA Discovery EMCredentialException:", e);
    }
  
    // Only exit code 0 counts as success; for example, exit code 2 returns false and stores the
    // result's error text for getErrorMessage.
    if ((result != null) && (result.getExitCode() == 0))
    {
      return true;
    }
    if (result != null)
    {
      m_errorMessage = result.getError();
      m_log.severe("testHostCredentials:\t" + m_errorMessage);
    }
    else if (result == null)
    {
      m_log.severe("testHostCredentials: results null");
    }
    else
    {
      m_log.severe("testHostCredentials:\t" + result.getExitCode());
    }
    return false;
  }
  /**
   * Returns the last stored failure text, which is null until a host test fails on this bean.
   */
  public String getErrorMessage()
  {
    return m_errorMessage;
  }
}
