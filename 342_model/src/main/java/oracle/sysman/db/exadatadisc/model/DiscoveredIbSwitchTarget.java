package oracle.sysman.db.exadatadisc.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.bda.discovery.model.applicationModule.AgentCommand;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.StopWatch;
import oracle.sysman.bda.discovery.model.applicationModule.TestDiscoveryTargetCreds;
import oracle.sysman.bda.discovery.model.applicationModule.TestDiscoveryTargetCreds.TestCredsOperationStatus;

/**
* Discovered InfiniBand switch target: exposes the switch properties, validates
* the root and nm2user credentials and sets up SNMP alert subscription.
*/
public class DiscoveredIbSwitchTarget extends DiscoveredTarget
{

  private String nm2userPassword;
  private String rootUserPassword;
  private String rootCredAuthStatus;
  /**
   * This is the default community string used for SNMP v1 traps. setSnmpV1CommString keeps it when
   * it is given null.
   */
  private String snmpV1CommString = "oracle_em";

  /**
   * Logger for logging
   */
  private final static Logger m_log = Logger.getLogger(DiscoveredIbSwitchTarget.class);

  /**
   * Constructor
   */
  public DiscoveredIbSwitchTarget()
  {
  }

  /**
   * Constructor
   *
   * @param emdUrl agent url
   * @param tgtInst Target instance we need information on
   * @param locale locale for messages
   */
  public DiscoveredIbSwitchTarget(String emdUrl, TargetInstance tgtInst,Locale locale)
  {
    super(emdUrl, tgtInst,locale);
  }

  /**
   * Return IB guid
   * @return ibguid
   */
  public String getIbGuid()
  {
    // Each property getter returns an empty string when there is no target instance. Otherwise it
    // returns whatever the instance holds for the property.
    if (getTargetInst() == null)
    {
      return "";
    }
    return getTargetInst().getProperty("IBGuid");
  }
  
  /**
   * Return host name of IB switch
   * @return hostname
   */
  public String getHostname()
  {
    if (getTargetInst() == null)
    {
      return "";
    }
    return getTargetInst().getProperty("Hostname");
  }
  
  /**
   * Return num of ports
   * @return num of ports
   */
  public String getNumPorts()
  {
    if (getTargetInst() == null)
    {
      return "";
    }
    return getTargetInst().getProperty("NumPorts");
  }
  
  /**
   * Return vendor id
   * @return vendor id
   */
  public String getVendorId()
  {
    if (getTargetInst() == null)
    {
      return "";
    }
    return getTargetInst().getProperty("VendorId");
  }
  
  /**
   * Return device id
   * @return device id
   */
  public String getDeviceId()
  {
    if (getTargetInst() == null)
    {
      return "";
    }
    return getTargetInst().getProperty("DeviceId");
  }
  
  /**
   * Return Description
   * @return Description
   */
  public String getDescription()
  {
    if (getTargetInst() == null)
    {
      return "";
    }
    return getTargetInst().getProperty("Description");
  }
  
  /**
   * Configure a particular switch for alert subscription. The supported emdURLs are a set of the monitoringAgent and the backupAgent. The switch is subscribed for alerts by
   * a) Finding an unused rule number for each agent
   * b) Using spsh "set /SP/services/snmp v1=enabled" to enable SNMP v1
   * c) By invoking spsh "set /SP/alertmgmt/rules/<rulenum> destination=<host> destination_port=<port>" for each agent
   * The commands are run on the switch over ssh as root.
   */
  public void setupSNMPSubscription()
  {
    String monAgEmdUrl = getMonitoringAgentUrl();
    String backupAgEmdUrl = getBackupAgentUrl();

    String monAgentHost = "";
    String monAgentPort = "";
    String backupAgentHost = "";
    String backupAgentPort = "";
    String agentUrl = "";
    StopWatch timer = new StopWatch();

    // A set is used so that a monitoring and backup agent with the same URL get only one rule.
    HashSet<String> agentUrls = new HashSet<String>();

    if (monAgEmdUrl != null && !"".equals(monAgEmdUrl))
    {
      agentUrls.add(monAgEmdUrl);
      monAgentHost = AgentInfo.getEmdHostName(monAgEmdUrl);
      monAgentPort = AgentInfo.getEmdPort(monAgEmdUrl);
    }

    if (backupAgEmdUrl != null && !"".equals(backupAgEmdUrl))
    {
      agentUrls.add(backupAgEmdUrl);
      backupAgentHost = AgentInfo.getEmdHostName(backupAgEmdUrl);
      backupAgentPort = AgentInfo.getEmdPort(backupAgEmdUrl);
    }

    // HashSet order is not defined, so either agent may be the one used below.
    List<String> emdUrlList = new ArrayList<String>(agentUrls);

    if (emdUrlList.isEmpty())
    {
      m_log.fine("No Monitoring agents found for " + getTargetName());
      return;
    }

    List<String> rules = null;
    // The rule list is read through this one agent and the combined ssh command also runs through
    // it, even when two agents are being subscribed.
    agentUrl = emdUrlList.get(0);

    timer.start();
    m_log.fine("DBM_DISC_12C: Querying for getRuleList from target " + getTargetName());

    // get the rule list
    try
    {
      rules = DbMachineUtil.getRulesList(getTargetName(), agentUrl, "root", getRootUserPassword());
      timer.stop();
    }
    catch (Exception e)
    {
      m_log.severe("Exception occured while getting rule set for  switch target: " + getTargetName(), e);
      reportError("SNMP_SETUP_STATUS", " (" + agentUrl + ")");
      return;
    }

    m_log.fine("DBM_DISC_12C: IbSwitch getRuleList completed for target " + getTargetName() + " in " + timer.elapsedTimeMillis());

    // turn on v1 snmp list
    String command = "echo \"set /SP/services/snmp v1=enabled \" | spsh; ";

    // This holds rule numbers handed out in this run, so that two agents never take the same free
    // rule before the switch is updated.
    HashSet<Integer> allocatedRuleNums = new HashSet<Integer>();
    int availRule = 0;
    String msg = "";
    for (String emdUrl : emdUrlList)
    {

      String agentHost = DbMachineUtil.getEmdHostName(emdUrl);
      String agentPort = DbMachineUtil.getEmdPort(emdUrl);
      // A result of 0 means this exact subscription already exists, so nothing is added for this
      // agent and no error is reported.
      availRule = 0;
      try
      {
        availRule = getFirstUnallocatedRuleForSnmpSubscription(emdUrl, rules, allocatedRuleNums);
      }
      catch (Exception e)
      {
        m_log.severe("Exception while getting unAllocated rules for " + emdUrl + "on " + getTargetName(), e);
        reportError("SNMP_SETUP_STATUS", " (" + emdUrl + ")");
        continue;
      }

      // if rule is available add agent for this rule
      if (availRule > 0)
      {
        m_log.fine("Rule " + availRule + " on " + getTargetName() + " is available for subscription");
        // Host, port and community string go inside a double-quoted echo argument run by
        // /bin/bash. They are escaped so that bash passes them on literally.
        String command1 = "echo \"set /SP/alertmgmt/rules/" + availRule + " destination=" + escapeForDoubleQuotes(agentHost) + " destination_port=" +
                          escapeForDoubleQuotes(agentPort) + " community_or_username=" +
                          escapeForDoubleQuotes(snmpV1CommString) + " level=minor  snmp_version=1\" | spsh; ";
        // All per-agent rule commands are chained after the SNMP v1 enable. The switch is
        // contacted once, through a single ssh session as root.
        command = command + command1;
        allocatedRuleNums.add(new Integer(availRule));
        // This builds a comma-separated list of the agent URLs that were subscribed, for example
        // "url1,url2". It is used in the success and failure reports.
        msg += ((msg.equals("")) ? emdUrl : "," + emdUrl);
      }
      else if (availRule == -1)
      {
        // -1 means the switch has no free alert rule left for this agent.
        ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.db.exadatadisc.model.rsc.DbExadatadiscModelMsg", locale);
        reportError("SNMP_SETUP_STATUS", " (" + emdUrl + ")",
                    msgBundle.getString("SNMP_SETUP_LIMIT_ERROR"));
      }
    }
    if ("".equals(command)){
      return;
    }

    // issue command to turn on v1 snmp traps
    try
    {
      m_log.finer("Adding Subscriber to IB Switch...Command: " + command);
      AgentCommand cmd = new AgentCommand(agentUrl);
      String output = "";
      timer.start();
      output = cmd.runSshCommand(getTargetName(), "root", getRootUserPassword(), "/bin/bash", command);
      timer.stop();
      m_log.fine("DBM_DISC_12C: IbSwitch addin subscriber completed for target " + getTargetName() + " in " + timer.elapsedTimeMillis());
      reportSuccess("SNMP_SETUP_STATUS", " (" + msg + ")");
    }
    catch (Exception e)
    {
      m_log.severe("Adding IB switch" + getTargetName() + " alert subscription for " + msg + " failed", new Object[]{});
      reportException("SNMP_SETUP_STATUS", " (" + msg + ")", e);
    }
    
  }

  /**
   * Escapes a value for use inside a double-quoted bash string so that it is
   * passed on literally.
   */
  private static String escapeForDoubleQuotes(String value)
  {
    // A null value becomes the text "null" here, so the method never throws on null input.
    String str = String.valueOf(value);
    StringBuilder sb = new StringBuilder(str.length());
    for (int i = 0; i < str.length(); i++)
    {
      char c = str.charAt(i);
      // Inside double quotes, bash still gives a special meaning to backslash, double quote,
      // dollar and backtick. Each of these characters is prefixed with a backslash.
      if (c == '\\' || c == '"' || c == '$' || c == '`')
      {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Returns the first unallocated rule num available for registration. The method parses through the rules list and returns the first rule that is not allocated. The allocation can
   * either be partial or complete
   * @param emdUrl the agent url
   * @param rules the rule entries retrieved from the switch
   * @param allocatedRuleNums list of rules allocated so far
   * @return 0 if subscription already exists
   * @return -1 if no rules are available
   * @return somthing greater than 0 -> can be used as rule number
   */
  protected int getFirstUnallocatedRuleForSnmpSubscription(String emdUrl, List<String> rules, HashSet<Integer> allocatedRuleNums) throws Exception
  {
    String agentHost = AgentInfo.getEmdHostName(emdUrl);
    String agentPort = AgentInfo.getEmdPort(emdUrl);
    List<Integer> availRuleList = new ArrayList<Integer>();

    boolean subscrExists = false;
    boolean overwrite = false;
    Integer existingRuleNum = null;

    // Matching needs the rule text to hold these fields next to each other in exactly this order,
    // with no separators between them. A rule that also has the same community string is an exact
    // match; one with only the same host and port is a partial match.
    String entry = "community_or_username=" + snmpV1CommString + "destination=" + agentHost + "destination_port=" + agentPort;
    String entryWithoutComm =  "destination=" + agentHost + "destination_port=" + agentPort;

    for (String rule : rules)
    {
      // A rule header such as "3Properties:" yields rule 3. Because \d* may match nothing, a bare
      // "Properties:" gives an empty group, parseInt throws and that rule is skipped.
      Pattern p = Pattern.compile("(\\d*)Properties:");
      Matcher m = p.matcher(rule);
      Integer num = null;

      if (m.find())
      {
        String parsedRuleNum = m.group(1);
        try
        {
          num = Integer.parseInt(parsedRuleNum);
        }
        catch (NumberFormatException e)
        {
          m_log.severe("Rule number:" + parsedRuleNum + " is not a number", new Object[]{});
          m_log.severe(e.getMessage(), e);
          continue;
        }

        if (rule.indexOf(entry) < 0)
        {
          if (rule.indexOf("destination=0.0.0.0") >= 0)
          {
            availRuleList.add(num);
            m_log.fine("Rule num " + num + "is available");
            continue;
          }
          /*
           * Even though the subscription for the agent endpoint may exist,
           * the comm string might not be the same and hence we still record the
           * rule number in the event it is partial allocation by some other agent
           * also hit here by agent pair
           */
          if (rule.indexOf(entryWithoutComm) >= 0)
          {
            existingRuleNum = num;
            overwrite = true;
            subscrExists = true;
            m_log.fine("Partial match found at rule num " + num);              
          }

        }
        else
        {
          m_log.fine("Subscription already exists for "+entry + " at rule num "+num);
          subscrExists = true;
          overwrite = false;
          existingRuleNum = num;
          break;          
        }
      }
    }


    if (subscrExists)
    {
      // On a partial match the existing rule number is returned so the caller rewrites it with the
      // current community string. That number is not checked against allocatedRuleNums.
      return (overwrite) ? existingRuleNum.intValue() : 0;
    }
    else if (availRuleList.isEmpty())
    {
      return -1;
    }
    else
    {
      // Free rules already given to another agent in this run are skipped. If every free rule is
      // taken, the result is -1, the same as when there are no free rules.
      for (Integer num : availRuleList)
      {
        if (!allocatedRuleNums.contains(num))
        {
          return num;
        }
      }
      return -1;
    }
  }

  /**
   * Stores the nm2user password.
   * @param nm2userPassword 
   */
  public void setNm2userPassword(String nm2userPassword)
  {
    this.nm2userPassword = nm2userPassword;
  }

  /**
   * Getter for nm2user password
   * @return nm2userPassowrd
   */
  public String getNm2userPassword()
  {
    return nm2userPassword;
  }

  public void setRootUserPassword(String rootUserPassword)
  {
    this.rootUserPassword = rootUserPassword;
  }

  public String getRootUserPassword()
  {
    return rootUserPassword;
  }

  public String getRootCredAuthStatus()
  {
    return rootCredAuthStatus;
  }

  public void setSnmpV1CommString(String snmpV1CommString)
  {
    // Null is ignored so that rule matching and the generated command always have a community
    // string.
    if (snmpV1CommString != null)
    {
      this.snmpV1CommString = snmpV1CommString;
    }
  }

  public String getSnmpV1CommString()
  {
    return snmpV1CommString;
  }

  /**
   * valides the root user account credentials to the target hosting the IB Switch
   * @return true if password is correct else false
   */
  public boolean validateRootCreds()
  {
    boolean validRootCreds = false;
    // With an empty password the agent is never contacted. The status then asks for a password.
    if (rootUserPassword == null || "".equals(rootUserPassword))
    {
      // rootCredAuthStatus is kept apart from authStatus, which validateNm2UserCreds sets, so each
      // credential check has its own result.
      rootCredAuthStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("NEED_PASSWORD");
    }
    else
    {
      String agentUrl = getMonitoringAgentUrl();
      // If the monitoring agent has no URL, the backup agent is used to test the credentials.
      if (agentUrl == null || "".equals(agentUrl))
      {
        agentUrl = getBackupAgentUrl();
      }
      if (agentUrl == null || "".equals(agentUrl))
      {
        rootCredAuthStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("AGENT_NOT_ALLOCATED");
      }
      else
      {
        try
        {
          TestCredsOperationStatus status = TestDiscoveryTargetCreds.testCredsOnTarget(agentUrl,getHostname(),
                                                                                       "root",
                                                                                       rootUserPassword);
          if (TestCredsOperationStatus.SUCCESS == status)
          {
            rootCredAuthStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("SUCCESS");
            validRootCreds = true;
          }
          else
          {
            rootCredAuthStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("FAIL");
          }
        }
        catch (RemoteOperationException roe)
        {
          // The agent's own error message is shown as the status. It takes the place of the
          // generic FAIL text.
          rootCredAuthStatus = roe.getErrMsg();
        }
        catch (Exception e)
        {
          rootCredAuthStatus = e.getMessage();
        }
      }
    }
    return validRootCreds;
  }
  
  /**
   * valides the nm2user account credentials to the target hosting the IB Switch
   * @return true if password is correct else false
   */
  public boolean validateNm2UserCreds()
  {
    boolean validNm2UserCreds = false;
    if (nm2userPassword == null || "".equals(nm2userPassword))
    {
      // Same flow as validateRootCreds, but the result is written to the shared authStatus field.
      authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("NEED_PASSWORD");
    }
    else
    {
      String agentUrl = getMonitoringAgentUrl();
      if (agentUrl == null || "".equals(agentUrl))
      {
        agentUrl = getBackupAgentUrl();
      }
      if (agentUrl == null || "".equals(agentUrl))
      {
        authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("AGENT_NOT_ALLOCATED");
      }
      else
      {
        try
        {
          TestCredsOperationStatus status = TestDiscoveryTargetCreds.testCredsOnTarget(agentUrl,getHostname(),
                                                                                       "nm2user",
                                                                                       nm2userPassword);
          if (TestCredsOperationStatus.SUCCESS == status)
          {
            authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("SUCCESS");
            validNm2UserCreds = true;
          }
          else
          {
            authStatus = TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("FAIL");
          }
        }
        catch (RemoteOperationException roe)
        {
          authStatus = roe.getErrMsg();
        }
        catch (Exception e)
        {
          authStatus = e.getMessage();
        }
      }
    }
    return validNm2UserCreds;
  }
}
