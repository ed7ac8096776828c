/*
 * Models a discovered Exadata storage cell. It reads and writes INSTANCE properties on the wrapped
 * TargetInstance: management and ILOM addresses, cell name, SNMP engine id, ILOM SNMP port and the
 * ExaCLI support flag. It also holds the root and ExaCLI credentials entered during discovery. The
 * metricSource field, "CellCLI" by default, picks the CellCLI or the ExaCLI path for admin
 * credential fallback, SNMP engine id lookup and subscription commands. The validate methods
 * resolve the agent URL and host name the same way and leave a localized result in authStatus.
 */
package oracle.sysman.db.exadatadisc.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMMonitoringCredsRegionBean;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.bda.discovery.model.applicationModule.AgentCommand;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.StopWatch;
import oracle.sysman.bda.discovery.model.applicationModule.TestDiscoveryTargetCreds;
import oracle.sysman.xa.common.TextUtil;

public class DiscoveredCellTarget extends DiscoveredTarget
{

  private   static final Logger m_log = Logger.getLogger(DiscoveredCellTarget.class);

  /**
   * Root password for the cell, tested by validateCreds and used as the admin password fallback
   * when metricSource is not ExaCLI.
   */
  private   String rootPassword;
  /**
   * SNMP monitoring credential holder whose credential setupSubscription passes to the subscriber
   * lookup, so it must be set through setCellSnmpMonCredsBean before that call.
   */
  private   EMMonitoringCredsRegionBean m_cellSnmpMonCredsBean = null; 

  /**
   * ExaCLI monitoring user and password, which also serve as the admin fallback in ExaCLI mode
   * when no admin credential is set.
   */
  private   String exacliUser = null;
  private   String exacliPwd  = null;
  /**
   * Explicit admin credential; a non-empty value takes precedence over every fallback in
   * getExacliAdminUser and getExacliAdminPwd.
   */
  private   String exacliAdminUser = null;
  private   String exacliAdminPwd  = null;
  /**
   * Only the exact, case-sensitive values "CellCLI" and "ExaCLI" are tested; any other value makes
   * both useCellCLI and useExaCLI false.
   */
  private   String metricSource = "CellCLI";
  /**
   * Agent credential read only by validateExacliAdminCred.
   */
  private   TMAuthScheme agentAuthScheme = null;

  public DiscoveredCellTarget()
  {
  }
  public DiscoveredCellTarget(String emdUrl, TargetInstance tgtInst, Locale locale)
  {
    super(emdUrl, tgtInst, locale);
  }

  /**
   * Gives an empty string when no target instance is attached; otherwise it gives whatever the
   * instance holds for MgmtIPAddr.
   */
  public String getMgmtIpAddr()
  {
    if (getTargetInst() == null)
    {
      return "";
    }
    return(getTargetInst().getProperty("MgmtIPAddr"));
  }

  public String getIlomIpAddr()
  {
    if (getTargetInst() == null)
    {
      return "";
    }
    return(getTargetInst().getProperty("ILOMIPAddr"));
  }

  /**
   * Does nothing without a target instance; otherwise it writes ILOMIPAddr as an INSTANCE property
   * and stores the property set back on the instance.
   */
  public void setIlomIpAddr(String ilomIp)
  {
    TargetInstance ti = getTargetInst();
    if (ti != null)
    {
      TargetProperties props = ti.getProperties();
      TargetProperty prop = new TargetProperty("ILOMIPAddr", ilomIp, "INSTANCE");
      props.setProperty(prop);
      ti.setProperties(props);
    }
  }

  /**
   * Looks up the SNMP engine id through the monitoring agent and stores it as SNMPEngineId. It
   * first asks the repository which oracle_exadata metadata version that agent supports, and stops
   * when the version is below 1.7 (for example 1.6) or unknown. During discovery the agent auth
   * scheme comes from agentCredRef. Otherwise it comes from agentCredentialMap, keyed by agent
   * URL: cred type 0 builds a native user/password scheme, 1 takes the SSH key scheme, and any
   * other type leaves it null.
   */
  public void setSNMPEngineId(String cellAdminUser, String cellAdminPwd, Connection repConn, EMCredentialReference agentCredRef, HashMap<String, AgentInfo> agentCredentialMap)
  {
    String monAgEmdUrl = getMonitoringAgentUrl();
    String snmpEngineId = null;
    String cellMetaver = null;
    try
    {
      EntityManager mgr = EntityManager.instance();
      ManageableEntity agent = new ManageableEntity("oracle_emd",
                                                    DbMachineUtil.getEmdTargetName(monAgEmdUrl));
      Map<String, String> metaVerMap = mgr.getSupportedMetaver(repConn, agent, Collections.singletonList("oracle_exadata"));

      cellMetaver = metaVerMap.get("oracle_exadata");
      if (cellMetaver != null && VersionUtil.compareVersions(cellMetaver, "1.7") < 0)
      {
        m_log.warning("Skipping snmp engineid setup as the cell metadata version is " + cellMetaver +
                      " but the expected version is atleast " + "1.7", new Object[0]);
        return;
      }
    }
    catch (SQLException e)
    {
      m_log.severe("Exception while checking for agent side exadata metadata version " + getTargetName() + ": " + e.getMessage(), e);
    }
    // Also covers the SQLException path above, where cellMetaver stays null and the lookup is
    // skipped.
    if (cellMetaver == null) //Just in case we are comparing with null, avoid the NPE
    {
      return;
    }
    Object o = null;
    try
    {
      if (agentCredRef != null)
      {
//   for discovery 
        o = agentCredRef.getTMAuthScheme(monAgEmdUrl);
      }
      else if (agentCredentialMap != null && agentCredentialMap.get(monAgEmdUrl) != null)
      {
//   for redisc , get agent creds from agent info
        AgentInfo ai = agentCredentialMap.get(monAgEmdUrl);
        if (ai.getCredType() == 0)
        {
          o = new TMNativeAgentAuthScheme(ai.getAgentUser(), ai.getAgentUserPassword());
        }
        else if (ai.getCredType() == 1)
        {
          o = ai.getSshKeyAuthScheme();
        }
      }

      StopWatch timer = new StopWatch();
      timer.start();
      m_log.fine("DBM_DISC_12C: Querying for SnmpEngineId " + getTargetName());
      // The CellCLI flag is passed through to the lookup; an EMCredentialException before or
      // during the call leaves the id null.
      snmpEngineId = DbMachineUtil.getSNMPEngineId(repConn, getTargetName(), cellAdminUser, cellAdminPwd, monAgEmdUrl, (TMAuthScheme)o, useCellCLI());
      timer.stop();
      m_log.fine("DBM_DISC_12C: SnmpengineId setup completed for target " + getTargetName() + " in " + timer.elapsedTimeMillis());
    }
    catch (EMCredentialException e )
    {
      m_log.severe("Exception while retrieving agent credential authscheme for " + getTargetName() + ": " + e.getMessage(), e);
    }

    // A null or empty result is recorded as NOT-SET, so from here on the property is written
    // whenever a target instance exists.
    if (TextUtil.isNullOrEmpty(snmpEngineId))
    {
      snmpEngineId = "NOT-SET";
    }
    TargetInstance ti = getTargetInst();
    if ((ti != null) && (snmpEngineId != null))
    {
      TargetProperties props = ti.getProperties();
      TargetProperty prop = new TargetProperty("SNMPEngineId", snmpEngineId, "INSTANCE");
      props.setProperty(prop);
      ti.setProperties(props);
    }
  }

  /**
   * Overload with neither credential source, so the auth scheme passed to the lookup is null.
   */
  public void setSNMPEngineId(String cellAdminUser, String cellAdminPwd, Connection repConn)
  {
    setSNMPEngineId(cellAdminUser, cellAdminPwd, repConn, null, null);
  }

  /**
   * Registers the monitoring and backup agents as SNMP alert subscribers on the cell. Non-empty
   * agent URLs go into a set, so a backup URL equal to the monitoring URL counts once. The lookup
   * returns subscriber entries, which are joined into a single ALTER CELL command; a null or empty
   * list means there is nothing to run. CellCLI mode runs the command over SSH with /bin/bash as
   * the admin user. Otherwise an exacli command is wrapped with the admin password, run through
   * /usr/bin/expect on the agent, and any exception is reported under SNMP_SETUP_STATUS.
   */
  public void setupSubscription(int subscription, EMCredentialReference agentCredRef, HashMap<String, AgentInfo> agentCredentialMap)
  {
    String monAgEmdUrl = getMonitoringAgentUrl();
    String backupAgEmdUrl = getBackupAgentUrl();
    String monAgentHost = "";
    String monAgentPort = "";
    String backupAgentHost = "";
    String backupAgentPort = "";

    HashSet<String> agentUrls = new HashSet<String>();
    StopWatch  timer = new StopWatch();

    if ((monAgEmdUrl != null) && (!"".equals(monAgEmdUrl)))
    {
      agentUrls.add(monAgEmdUrl);
      monAgentHost = AgentInfo.getEmdHostName(monAgEmdUrl);
      monAgentPort = AgentInfo.getEmdPort(monAgEmdUrl);
    }
    if ((backupAgEmdUrl != null) && (!"".equals(backupAgEmdUrl)))
    {
      agentUrls.add(backupAgEmdUrl);
      backupAgentHost = AgentInfo.getEmdHostName(backupAgEmdUrl);
      backupAgentPort = AgentInfo.getEmdPort(backupAgEmdUrl);
    }
    try
    {
      TMAuthScheme authScheme;
      // In the rediscovery branch agentCredentialMap must hold an entry for the monitoring URL,
      // and any cred type other than 0 takes the SSH key scheme.
      if (agentCredRef != null)
      //for discovery       
    	authScheme = agentCredRef.getTMAuthScheme(monAgEmdUrl);
      else
      //for redisc
      {
    	AgentInfo ai = agentCredentialMap.get(monAgEmdUrl);
    	if (ai.getCredType() == 0)
    	  authScheme = new TMNativeAgentAuthScheme(ai.getAgentUser(), ai.getAgentUserPassword());
    	else
    	  authScheme = ai.getSshKeyAuthScheme();
      }
      
      // Through their fallbacks these can resolve to the ExaCLI monitoring credential or to root
      // and the root password, depending on metricSource.
      String snmpSubUser = getExacliAdminUser();
      String snmpSubPwd = getExacliAdminPwd();

      timer.start();
      m_log.fine("DBM_DISC_12C: Calling getCellSubscribersAfterOp on cell " + getTargetName());
      // The subscription value is passed through unchanged, and useExaCLI tells the lookup which
      // mode applies.
      List<String> list = DbMachineUtil.getCellSubscribersAfterOp(monAgEmdUrl, getTargetName(), snmpSubUser, snmpSubPwd, agentUrls,
                                                                  m_cellSnmpMonCredsBean.getCredential(), subscription, authScheme, useExaCLI());
      timer.stop();
      m_log.fine("DBM_DISC_12C: getCellSubscribersAfterOp finished on cell " + getTargetName() + " in " + timer.elapsedTimeMillis());
      if ((list == null) || (list.size() == 0))
      {
        return;
      }

      String command;
      if (useCellCLI())
      {
        command = "cellcli -e \"ALTER CELL ";
      }
      else
      {
        command = "exacli -c " + getTargetName() + " -l " + getExacliAdminUser() + " --xml -e  \"ALTER CELL ";
      }

      // Example: entries A and B produce ALTER CELL A,B followed by the closing quote added next.
      for (int i = 0; i < list.size(); i++)
      {
        command = command + list.get(i);
        if (i < list.size() - 1)
        {
          command = command + ",";
        }
      }
      command = command + "\"";

      m_log.finer("Adding Subscriber to Cell target...Command is " + command);
      AgentCommand cmd = new AgentCommand(monAgEmdUrl);
      // The same StopWatch is restarted to time the command run separately from the lookup.
      timer.start();
      m_log.fine("DBM_DISC_12C: Addinig subscriber to cell " + getTargetName());      

      if (useCellCLI())
      {
        String output = "";
        output = cmd.runSshCommand(getTargetName(), getExacliAdminUser(), getExacliAdminPwd(), "/bin/bash", command);
      }
      else
      {
        String agentCommand = DbMachineUtil.constructAgentExaCLICommand(command, getExacliAdminPwd());            
        cmd.runCommand(authScheme, 
                       "/usr/bin/expect",
                       agentCommand);
      }
            
      timer.stop();
      m_log.fine("DBM_DISC_12C: Addinig subscriber to cell " + getTargetName() + " finished in " + timer.elapsedTimeMillis());
      // The status detail shows every agent URL in the set, in parentheses.
      reportSuccess("SNMP_SETUP_STATUS", " (" + agentUrls.toString() + ")");
    }
    catch (Exception e)
    {
      m_log.severe("Adding exadata cell " + getTargetName() + " alert subscription for failed", new Object[0]);
      reportException("SNMP_SETUP_STATUS", " (" + agentUrls.toString() + ")", e);
    }
  }

  public String getCellName()
  {
    if (getTargetInst() == null)
    {
      return "";
    }
    return(getTargetInst().getProperty("CellName"));
  }

  /**
   * Writes the fixed port 161 as ILOMSNMPPort when a target instance exists.
   */
  public void setILOMSNMPPort()
  {
    TargetInstance ti = getTargetInst();
    if (ti != null)
    {
      TargetProperties props = ti.getProperties();
      TargetProperty prop = new TargetProperty("ILOMSNMPPort", "161", "INSTANCE");
      props.setProperty(prop);
      ti.setProperties(props);
    }
  }

  public void setRootPassword(String rootPassword)
  {
    this.rootPassword = rootPassword;
  }

  public String getRootPassword()
  {
    return rootPassword;
  }
  /**
   * Tests a root login on the cell through an agent and returns true only on SUCCESS. The
   * monitoring agent is preferred, then the backup agent. The host is the target name, else the
   * management IP, else the cell name. Failures set authStatus: NEED_PASSWORD without a root
   * password, AGENT_NOT_ALLOCATED without any agent URL, and the exception text when the test
   * throws.
   */
  public boolean validateCreds()
  {
    if ((rootPassword != null) && (!"".equals(rootPassword)))
    {
      String agentUrl = getMonitoringAgentUrl();
      if ((agentUrl == null) || ("".equals(agentUrl)))
      {
        agentUrl = getBackupAgentUrl();
      }
      if ((agentUrl != null) && (!"".equals(agentUrl)))
      {
        String hostName = getTargetName();
        if ((hostName == null) || ("".equals(hostName)))
        {
          hostName = getMgmtIpAddr();
        }
        if ((hostName == null) || ("".equals(hostName)))
        {
          hostName = getCellName();
        }
        try
        {
          // FAIL is only an initial value; the test call below always replaces it.
          TestDiscoveryTargetCreds.TestCredsOperationStatus status = TestDiscoveryTargetCreds.TestCredsOperationStatus.FAIL;
          status = TestDiscoveryTargetCreds.testCredsOnTarget(agentUrl, hostName, "root", rootPassword);
          if (TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS == status)
          {
            authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("SUCCESS");
            return true;
          }
          authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("FAIL");
          return false;
        }
        catch (RemoteOperationException roe)
        {
          // A remote failure supplies its own message through getErrMsg rather than getMessage.
          authStatus = roe.getErrMsg();
          return false;
        }
        catch (Exception e)
        {
          authStatus = e.getMessage();
          return false;
        }
      }
      else
      {
        authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("AGENT_NOT_ALLOCATED");
        return false;
      }
    }
    else
    {
      authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("NEED_PASSWORD");
    }
    return false;
  }

  /**
   * Validates the admin credential after its fallbacks are applied, using the scheme stored by
   * setAgentAuthScheme.
   */
  public boolean validateExacliAdminCred()
  {
    return validateExacliCreds(this.getExacliAdminUser(), this.getExacliAdminPwd(), agentAuthScheme); 
  }
  
  public void setAgentAuthScheme(TMAuthScheme agentAuthScheme)
  {
    this.agentAuthScheme = agentAuthScheme;
  }

  public TMAuthScheme getAgentAuthScheme()
  {
    return this.agentAuthScheme;
  }
  /**
   * Uses the stored ExaCLI monitoring user and password with the auth scheme supplied by the
   * caller.
   */
  public boolean validateExacliMonitoringCreds(TMAuthScheme authScheme)
  {
    return validateExacliCreds(exacliUser, exacliPwd, authScheme);
  }
  
  /**
   * Resolves the agent URL and host the same way as validateCreds, then tests the given user
   * through DbMachineUtil; exceptions are not caught here. A null or empty user or password yields
   * ENTER_CREDENTIALS and false.
   */
  public boolean validateExacliCreds(String userName, String pwd, TMAuthScheme authScheme )
  {
    if ((userName != null) && (!"".equals(userName)) && (pwd != null) && (!"".equals(pwd)))
    {
      String agentUrl = getMonitoringAgentUrl();
      if ((agentUrl == null) || ("".equals(agentUrl)))
      {
        agentUrl = getBackupAgentUrl();
      }
      if ((agentUrl != null) && (!"".equals(agentUrl)))
      {
        String hostName = getTargetName();
        if ((hostName == null) || ("".equals(hostName)))
        {
          hostName = getMgmtIpAddr();
        }
        if ((hostName == null) || ("".equals(hostName)))
        {
          hostName = getCellName();
        }
        oracle.sysman.bda.discovery.model.applicationModule.TestDiscoveryTargetCreds.TestCredsOperationStatus status = TestDiscoveryTargetCreds.TestCredsOperationStatus.FAIL;
        // Filled by the test; only its first entry is appended, giving for example the FAIL text,
        // a colon, then that reason.
        List<String> failureReason = new ArrayList<String>();
        status =  DbMachineUtil.testExacliCredOnCell(hostName, userName, pwd, agentUrl, authScheme, failureReason);
        if (TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS == status)
        {
          authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("SUCCESS");
          return true;
        }
        
        authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("FAIL");

        if ((failureReason != null) && (failureReason.size() > 0))
          authStatus += ":" + failureReason.get(0);

        return false;
        
      }
      else
      {
        authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("AGENT_NOT_ALLOCATED");
        return false;
      }
    }
    else
    {
      authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("ENTER_CREDENTIALS");
    }
    return false;
  }

  public void setCellSnmpMonCredsBean(EMMonitoringCredsRegionBean m_cellSnmpMonCredsBean)
  {
    this.m_cellSnmpMonCredsBean = m_cellSnmpMonCredsBean;
  }


  public EMMonitoringCredsRegionBean getCellSnmpMonCredsBean()
  {
    return m_cellSnmpMonCredsBean;
  }

  private boolean useCellCLI()
  {
    return metricSource.equals("CellCLI");
  }
  
  private boolean useExaCLI() {
    return metricSource.equals("ExaCLI");
  } 

  public void setExacliAdminUser(String snmpSubUser)
  {
    exacliAdminUser = snmpSubUser;
  }

  public void setExacliAdminPwd(String snmpSubPwd)
  {
    exacliAdminPwd = snmpSubPwd;
  }
  
  /**
   * Fallback order is the explicit admin user, then exacliUser in ExaCLI mode, else root. Example:
   * with no admin user and metricSource CellCLI, this returns root.
   */
  public String getExacliAdminUser()
  {
    if (exacliAdminUser != null && exacliAdminUser.length() > 0) 
      return exacliAdminUser;
    if (useExaCLI())
      return exacliUser;
    else
      return "root";
  }

  /**
   * Uses the same fallback order as getExacliAdminUser, ending at the root password.
   */
  public String getExacliAdminPwd()
  {
    if (exacliAdminPwd != null && exacliAdminPwd.length() > 0) 
      return exacliAdminPwd;
    if (useExaCLI())
      return exacliPwd;
    else
      return getRootPassword();
  }
  
  /**
   * Also mirrors the choice into the SupportExacli property: 0 for exactly CellCLI and 1 for any
   * other value. The argument must not be null, because equals is called on it.
   */
  public void setMetricSource(String metricSource)
  {
    this.metricSource = metricSource;
    TargetInstance ti = getTargetInst();
    if (ti != null)
    {
      TargetProperties props = ti.getProperties();
      String flag = metricSource.equals("CellCLI") ? "0" : "1" ;
      TargetProperty prop = new TargetProperty("SupportExacli", flag, "INSTANCE");
      props.setProperty(prop);
      ti.setProperties(props);
    }
  }

  public String getMetricSource()
  {
    return metricSource;
  }

  public void setExacliUser(String exacliUser)
  {
    this.exacliUser = exacliUser;
  }

  public String getExacliUser()
  {
    return exacliUser;
  }
  
  public void setExacliPwd(String exacliPwd)
  {
    this.exacliPwd = exacliPwd;
  }

  public String getExacliPwd()
  {
    return exacliPwd;
  }
  
  /**
   * Wraps exacliUser and exacliPwd as the ExaCLIUserName and ExaCLIPassword attributes of an
   * ExaCLICred credential for oracle_exadata. That credential is stored under the
   * ExaCLIMonitoringCreds key on manageableEntity. Both fields must be non-null.
   */
  public String saveExaCLICredential() throws EMCredentialException, SQLException
  {
    String guid = null;
    Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
    atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("ExaCLIUserName", exacliUser.toCharArray()));
    atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("ExaCLIPassword", exacliPwd.toCharArray()));
    EMCredentialImpl impl = new EMCredentialImpl("oracle_exadata", "ExaCLICred", atts);
    HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
    credMap.put("ExaCLIMonitoringCreds", impl);
    manageableEntity.setMonitoringCredentials(credMap);
    return guid;
  }
  
  /**
   * Reads MgmtIPAddr straight from the properties, so a target instance must be attached; a
   * missing address is logged and treated as not IPv6.
   */
  public boolean isMgmtIPV6Address() {
    
    String ipAddress = getTargetInst().getProperties().getValue("MgmtIPAddr");
    if (ipAddress == null) {
      m_log.severe("IP Address for cell target "+ getTargetName()+" is null",
          new Object[0]);
      return false;
    }
    return DbMachineUtil.isValidIPV6Address(ipAddress);
  }
}
