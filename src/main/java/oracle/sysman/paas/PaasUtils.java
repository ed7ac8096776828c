/*
 * Provides repository lookups and agent checks used to decide whether an Enterprise Manager agent
 * may serve as a hybrid-cloud gateway (forwarder) agent. checkAgent runs a fixed sequence of
 * checks: isAgentVersionCompatible, then checkAgentInfo, then isCentralAgent, then networkCheck.
 * It stops at the first failure and returns VALID or the failing message. networkCheck resolves
 * the agent's type and URL from the repository and asks the agent to open an SSH connection to the
 * cloud host. The other helpers run parameterized SQL or PL/SQL on a caller-supplied connection
 * that they never close, read or rewrite target properties, and list log file paths. All state is
 * static and final, so the methods share only the constants.
 */
package oracle.sysman.paas;

import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.paas.PaasException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Appender;

/** Class containing utility functions. */
public class PaasUtils {
  
  /**
   * Shared by every static method here; it records version lookup failures, invalid agent URLs and
   * the central-agent rejection.
   */
  private static final Logger s_log = LogManager.getLogger (PaasUtils.class.getName ());
  
  // Agent version required for any agent to register itself as Cloud Gateway Agent.
  private static final String COMPATIBLE_AGENT_VERSION = PaasApi.COMPATIBLE_AGENT_VERSION;
  
  // In DB forwarder agents are stored as gateway agent for it's managed targets
  public static final String PAAS_AGENT_NAME  = "hybrid_agent_name";
  /**
   * Option keys such as these are only declared here and are not read by any method in this class.
   */
  public static final String AGENT_LIST  = "agent_list";

  public static final String FORWARDER_AGENT_LIST = "hybridgateway_agent_list";
  public static final String FORWARDER_AGENT_NAME  = "hybridgateway_agent_name";
  public static final String IGNORE_CENTRAL_AGENT_CHECK = "ignore_central_agent_check";
  public static final String IGNORE_NETWORK_CHECK  = "ignore_network_check";
  public static final String NAMED_CREDENTIAL =  "named_credential";
  public static final String NAMED_CREDENTIAL_OWNER = "named_credential_owner";
  public static final String CLOUD_HOSTNAME = "cloud_hostname";
  public static final String SSH_PORT_OPTION = "ssh_port";
  public static final String TIMEOUT_OPTION = "timeout";
  
  // Target types and properties 
  public static final String AGENT_TARGET_TYPE = "oracle_emd";
  /**
   * The target type, property and value constants below mirror literals embedded in the SQL
   * strings, so changing one does not change the queries.
   */
  public static final String FORWARDER_TARGET_TYPE  = PaasApi.FORWARDER_TARGET_TYPE;
  public static final String FORWARDER_PROPERTY_NAME  = "Type";
  public static final String FORWARDER_PROPERTY_VALUE  = "hybridgateway";
  public static final String REGULAR_AGENT_PROPERTY_VALUE  = "none";
  public static final String REMOTE_AGENT_PROPERTY_NAME  = "remote_agent";
  public static final String REMOTE_AGENT_PROPERTY_VALUE  = "true";
  public static final String PAAS_SSH_HOST  = "SSHDHost";
  public static final String PAAS_SSH_PORT  = "SSHDPort";
  
  /* Query related constants */
  public static final String PROPERTY_VALUE = "PROPERTY_VALUE";
  /**
   * Used as a result-set column label in checkAgentInfo, so it must match the selected column
   * name.
   */
  public static final String IS_READY_FOR_JOB = "IS_READY_FOR_JOB";
  public static final String HYBRID_AGENT = "hybridagent";
  /**
   * The success sentinel returned by the check methods; every other string they return is an error
   * message meant for display.
   */
  public static final String VALID="valid";
  
  /* Error messages */
  public static final String ROOTSH_ERROR = "It is not ready for job. Please run 'root.sh' on agent.";
  public static final String HYBRID_AGENT_ERROR = "It is Hybrid agent. You cannot register it as Gateway Agent";
  public static final String FORWARDER_AGENT_ERROR = " is already marked as Gateway agent.";
  public static final String VALID_AGENT_ERROR = "Specified name is not a valid target name.";
  public static final String IS_CENTRAL_AGENT = "Specified agent is central agent. It is not recommended to register agent on OMS host as gateway agent";
  public static final String TARGET_TYPE = "target_type";
  public static final String ERROR_GETTING_AGENT_INFO = "Error getting target info";
  /**
   * The agent version is appended to this message, so it should end with a space or separator.
   */
  public static final String MINIMUM_VERSION_ERROR = "Minimum version for Hybrid agent should be 12.1.0.5. Agent version is ";
  public static final String ERROR_GETTING_AGENT_VERSION = "Error getting agent version. [Agent Name might be invalid]";
  public static final String ERROR_CHECKING_NETWORK = "Error during network check";
  public static final String ERROR_MAKING_SSH_CONNECTION = "Error while making ssh connection: ";
  public static final String IS_REMOTE_AGENT = "Specified agent is Remote Agent. It is not supported to register this agent as gateway agent";

  /**
   * Helper method to check agent version required to be Gateway Agent.
   * It should be available in COMPATIBLE_AGENT_VERSION.
   * @param repConn repository database connection
   * @param forwarderAgents names of the forwarder agents
   * @throws PaasException If agent version is lower than expected.
   */
  public static void checkCompatibilityOfForwarderAgents(Connection repConn, String[] forwarderAgents) throws SQLException, PaasException
  {
    // Collects one line per failing agent so that a single exception can report all of them
    // instead of only the first.
    StringBuffer incompatibleAgents = new StringBuffer();
    boolean notCompatible=false;
    
    // An empty array skips the loop and the method returns normally.
    for (String curAgent : forwarderAgents)
    {
      String agentVersion = null;
      try
      {
        // First get agent info from repository if possible
        agentVersion = EntityUtil.getAgentVersion(repConn, curAgent);
      }
      catch (SQLException e)
      {
        s_log.error("Error getting agent version for agent: "+curAgent+" \nError Message: "+ e.getMessage());
        // A repository failure for any agent is logged and rethrown, which ends the loop before
        // later agents are checked.
        throw e;
      }
      
      // Versions equal to or above the required one pass, because checkAgentVersion accepts any
      // non-negative comparison result.
      if (! checkAgentVersion(agentVersion, COMPATIBLE_AGENT_VERSION))
      {
        // Add agent to list of incompatible agents
        incompatibleAgents.append(curAgent + " Version: "+agentVersion);
        incompatibleAgents.append("\n");
        notCompatible=true;
      }
    }
    if (notCompatible)
    {
      // Thrown only after every agent has been examined, so the message lists each incompatible
      // agent with its version.
      throw new PaasException("The minimum version of agent should be 12.1.0.5 for hybrid cloud. Following agents are not compatible: \n" + incompatibleAgents.toString());
    }
  }
  
  /**
   * Method to check different aspects of Agent: version, agent info,
   * central agent and network connectivity.
   * @return VALID when all checks pass, otherwise an error message
   */
  public static String checkAgent(Connection repConn,String curAgent, EMCredentialReferenceForCredName ecr, String cloudHostname, int sshPort, int timeout, boolean ignoreCentralAgentCheck, boolean ignoreNetworkCheck) throws SQLException, PaasException
  {
    // The checks run from cheapest to costliest, and the network test, which contacts the agent,
    // runs last.
    String agentResult = isAgentVersionCompatible(repConn,curAgent);
    // The return result will be 'valid' for compatible agents and will be agent version
    // for other cases.
    if (!VALID.equals(agentResult))
    {
      // isAgentVersionCompatible returns either VALID, the lookup error text, or the raw version
      // string. Only the error text can be told apart from a version, so anything else is treated
      // as a version and prefixed with the minimum-version message.
      if (agentResult.equals(ERROR_GETTING_AGENT_VERSION))
      {
        return agentResult;
      }
      else
      {
        return (MINIMUM_VERSION_ERROR + agentResult);
      }
    }
    
    // checkAgentInfo returns VALID or a ready-made message, and the message is passed through
    // unchanged.
    agentResult = PaasUtils.checkAgentInfo(curAgent, repConn);
    // if any of error or exception is thrown, return the value
    if (!VALID.equals(agentResult))
    {
      return agentResult;
    }
    
    // The central-agent check is skipped entirely when the caller sets the ignore flag, so the
    // repository is not queried at all.
    if (!ignoreCentralAgentCheck)
    {
      boolean isCentralAgent = PaasUtils.isCentralAgent(curAgent, repConn);
      if (isCentralAgent)
      {
        s_log.error(IS_CENTRAL_AGENT);
        return IS_CENTRAL_AGENT;
      }
    }

    if (!ignoreNetworkCheck)
    {
      try
      {
        // networkCheck returns VALID or the message of whatever exception it caught, so a failure
        // becomes "Error while making ssh connection: " followed by that message.
        agentResult = PaasUtils.networkCheck(curAgent, ecr, cloudHostname, sshPort, timeout,repConn);
        if (VALID.equals(agentResult))
        {
          return VALID;
        }
        return ERROR_MAKING_SSH_CONNECTION + agentResult;
      }
      catch (EMCredentialException e)
      {
        // The exception detail is dropped here, and only the generic network-check message reaches
        // the caller.
        return ERROR_CHECKING_NETWORK;
      }
    }
    else
    {
      // With the network check ignored, passing the first three checks is enough to report VALID.
      return VALID;
    }
  }
  
  /**
   * Unlike checkCompatibilityOfForwarderAgents, a repository failure here is reported as a return
   * value rather than thrown, so checkAgent can show it as a message.
   */
  public static String isAgentVersionCompatible(Connection repConn, String targetName) throws SQLException, PaasException
  {
    String agentVersion = null;
    try
    {
      // First get agent info from repository if possible
      agentVersion = EntityUtil.getAgentVersion(repConn, targetName);
    }
    catch (SQLException e)
    {
      s_log.error("Error getting agent version for agent: "+targetName+" \nError Message: "+ e.getMessage());
      // The caller compares against this exact constant to tell a failed lookup apart from a
      // too-old version.
      return ERROR_GETTING_AGENT_VERSION;
    }
    
    if (! checkAgentVersion(agentVersion, COMPATIBLE_AGENT_VERSION))
    {
      // Incompatible agents return their version
      return agentVersion;
    }
    return VALID;
  }
  
  public static boolean checkAgentVersion(String agentVersion, String compatibleVersion) 
  {
    // The result depends entirely on VersionUtil.compareVersion. Any result of zero or more,
    // meaning equal or newer, counts as compatible.
    return VersionUtil.compareVersion(agentVersion, compatibleVersion)>=0;
  }
  
  /**
   * Returns VALID, or one of four messages: hybrid agent, not ready for jobs, remote agent, or an
   * invalid name. A fifth message, the generic info error, covers any exception during the query.
   */
  public static String checkAgentInfo(String targetName, Connection conn) throws SQLException
  {
    ResultSet rs = null;
    final String getAgentInfoForTargetSql = "select b.property_value, a.IS_READY_FOR_JOB , r.property_value  as remote_agent from mgmt_targets a left outer join mgmt_target_properties b on a.target_guid = b.target_guid and b.property_name = 'Type'  left outer join mgmt_target_properties r on r.target_guid = a.target_guid and r.property_name = 'remote_agent'" +
                                         "where a.target_type = 'oracle_emd' and a.target_name = ?";
    
    OraclePreparedStatement stmt = null;
    try
    {
      // The agent name is bound as a parameter rather than concatenated into the SQL.
      stmt = (OraclePreparedStatement) conn.prepareStatement(getAgentInfoForTargetSql);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();
      // Only the first matching row is examined. If no agent of type oracle_emd has this name, no
      // row is found and the name is reported as not valid.
      if (rs.next())
      {
        // The column label PROPERTY_VALUE matches the unaliased Type property column, while the
        // remote_agent property is read through its alias.
        if (rs.getString(PROPERTY_VALUE) != null)
        {
          // When the Type property is present with any value other than hybridagent, the readiness
          // and remote-agent checks in the else branch are skipped and the method returns VALID.
          if (rs.getString(PROPERTY_VALUE).equals(HYBRID_AGENT))
          {
            return HYBRID_AGENT_ERROR;
          }
        }
        else
        {
          // IS_READY_FOR_JOB equal to 0 means setup is incomplete, and the message tells the user
          // to run root.sh.
          if (rs.getInt(IS_READY_FOR_JOB)==0)
          {
            return ROOTSH_ERROR;
          }
          
          String remoteAgentvalue = rs.getString(REMOTE_AGENT_PROPERTY_NAME);
          // The comparison lowercases the value, so "TRUE" and "True" also mark a remote agent,
          // and a missing property passes.
          if (remoteAgentvalue != null && REMOTE_AGENT_PROPERTY_VALUE.equals(remoteAgentvalue.toLowerCase()))
          {
            return IS_REMOTE_AGENT;
          }

        }
      }
      else
      {
        // Correct message to be returned when agent name is invalid.
        return VALID_AGENT_ERROR;
      }
    }
    catch (Exception e)
    {
      // Catching Exception turns SQL errors and a failed cast to OraclePreparedStatement into the
      // generic info message instead of an exception.
      return ERROR_GETTING_AGENT_INFO;
    }
    finally
    {
      // Runs on every return path, including the early returns inside the try block.
      JDBCUtil.close(stmt, rs);
    }
    
    return VALID;
  }

  /**
   * An agent counts as central when its host_name matches any row in gc_oms_info. Any joined row
   * makes the result true, and query errors propagate to the caller.
   */
  public static boolean isCentralAgent(String targetName, Connection conn) throws SQLException
  {
    ResultSet rs = null;
    // An agent is central when it runs on an OMS host
    final String GetCentralAgentInfoForTargetSql = "select target_name from mgmt_targets t, gc_oms_info oms " + 
                                                   "where t.target_type = 'oracle_emd' and t.target_name = ? and t.host_name = oms.host_name";
    OraclePreparedStatement stmt = null;
    try{
      stmt = (OraclePreparedStatement) conn.prepareStatement(GetCentralAgentInfoForTargetSql);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        return true;
      }  
      else
      {
        return false;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
  }
  
 
  /**
   * Any exception raised while fetching the credential, resolving the agent or running the SSH
   * test is caught, and its message is returned in place of VALID. A null message is therefore
   * possible.
   */
  public static String networkCheck(String targetName, EMCredentialReferenceForCredName ecr,String cloudHostname, int sshPort, int timeout, Connection conn) throws EMCredentialException
  {
    try
    {
      // get the peer credential
        EMCredential emc = ecr.getCredential();
        // The type comes from the repository rather than being assumed, and it is then combined
        // with the name to find the agent's URL.
        String targetType = getTargetTypeFromTarget(targetName,conn);
        String emdUrl = getAgentUrlForTarget(targetName, targetType,conn);
        // The agent at emdUrl runs the test itself, so this checks SSH reachability from the
        // agent's host to cloudHostname:sshPort, not from the server running this code.
        TMClient tmClient = TMClientFactory.getTMClient(emdUrl);
        // The SSH credential is turned into an auth scheme for this agent URL, and the target host
        // and port are attached before the test call.
        TMSSHAuthScheme auth = EMCredentialUtil.getAgentTMSSHAuthScheme(emc, emdUrl);
        TMSSHHostInfo hostInfo = new TMSSHHostInfo(cloudHostname, sshPort);
        auth.setSshHostInfo(hostInfo);
        tmClient.hostSSHConnectivityTestFromAgent(auth, true, timeout);
        return VALID;
    }
    catch(Exception ex)
    {
        return ex.getMessage();
    }
  }
  
  /**
   * Returns the target_type column, which is read case-insensitively by label, for an oracle_emd
   * target. When no agent has this name, it returns the invalid-name message instead of a type,
   * and callers receive that text in place of a type.
   */
  public static String getTargetTypeFromTarget(String targetName, Connection conn) throws SQLException
  {
    ResultSet rs = null;
    final String getTargetTypeForTargetSql = "select a.target_type from mgmt_targets a left outer join mgmt_target_properties b on a.target_guid = b.target_guid " +
                                             "and b.property_name = 'Type' " + 
                                             "where a.target_type = 'oracle_emd' and a.target_name = ?";
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(getTargetTypeForTargetSql);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        return rs.getString(TARGET_TYPE);
      }  
      else
      {
        return VALID_AGENT_ERROR;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public static String getAgentNameFromUrl (String agentUrl)
  {
      try
      {
        URL u= new URL(agentUrl);
        return (u.getHost() +":" + u.getPort());
      }
      catch (Exception e)
      {
        s_log.error("Got Invalid Agent Url:" +agentUrl);
        return null;
      }
  }
  
  /**
   * Returns the emd_url of the first manageable entity matching both name and type, or null when
   * there is none.
   */
  public static String getAgentUrlForTarget(String targetName, String targetType,Connection conn) throws SQLException
  {
    String emdUrl = null;
    ResultSet rs = null;
    final String GetAgentUrlForTargetSql = "select emd_url from em_manageable_entities em  " +
                                           "where em.entity_name = ? and em.entity_type = ? ";
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(GetAgentUrlForTargetSql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        emdUrl = rs.getString(1);
        
      }
      else
      {
        return null;
      }
    }  
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  
    return emdUrl;
  }
  
  /*
   * API to get agent url for given target guid
   */
  public static String getAgentUrlForTarget(String targetGuid,Connection conn) throws SQLException
  {
    String emdUrl = null;
    ResultSet rs = null;
    final String GetAgentUrlForTargetSql = "select emd_url from em_manageable_entities em  " +
                                           "where em.entity_guid = HEXTORAW(?) ";
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(GetAgentUrlForTargetSql);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        emdUrl = rs.getString(1);
        
      }
      else
      {
        return null;
      }
    }  
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  
    return emdUrl;
  }  
  
  /**
   * Method to get agent property value for given agent property name
   * @param agentUrl
   * @param propertyName
   * @param conn
   * @return property value, or null if not found
   * @throws SQLException
   */
  public static String getAgentProperty(String agentUrl, String propertyName, Connection conn) throws SQLException
  {
    String propertyValue = null;
    ResultSet rs = null;
    final String GetAgentPropertySql = "select tp.property_value from em_manageable_entities em, mgmt_target_properties tp "+
                                       "where em.entity_guid=tp.target_guid  and em.entity_type=? and em.emd_url=? and tp.property_name=?";
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(GetAgentPropertySql);
      stmt.setString(1, AGENT_TARGET_TYPE);
      stmt.setString(2, agentUrl);
      stmt.setString(3, propertyName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        propertyValue = rs.getString(1);
      }
      else
      {
        return null;
      }
    }  
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  
    return propertyValue;
  }
  
  public static boolean isForwarderAgent(String agentName, Connection conn) throws SQLException, InvalidEntityException, EntityException
  {
    // The trailing 0 is passed through to EntityUtil.getProperties unchanged.
    TargetProperty[] forwarderProps = EntityUtil.getProperties(conn, new ManageableEntity(AGENT_TARGET_TYPE, agentName), 0);
    boolean isForwarder = false;
    for (TargetProperty prop : forwarderProps)
    {
      // An agent is a forwarder only when its Type property equals hybridgateway; any other Type
      // value, or none at all, returns false.
      if (prop.getName().equals(FORWARDER_PROPERTY_NAME) && prop.getValue().equals(FORWARDER_PROPERTY_VALUE))
        return true;
    }
    return false;
  }
  
  /**
   * This is an upsert by name. Every element whose name matches has its value changed in place,
   * which also changes the caller's objects, and the property is appended only when no element
   * matched. A null name or value returns the input array untouched.
   */
  public static TargetProperty[] setTargetProperty (TargetProperty[] properties, String propName, String propValue)
  { 
    boolean isPresent = false;
    List<TargetProperty> curProps = new ArrayList<TargetProperty> ();
    if (propName == null || propValue == null)
    {
      return properties;
    }
    for (TargetProperty p : properties)
    {
      if (propName.equals(p.getName()))
      {
        p.setValue(propValue);
        isPresent = true;
      }
      curProps.add(p);
    }
    if (!isPresent)
    {
      curProps.add(new TargetProperty (propName, propValue));
    }
    // When nothing was appended, the list fits the original array and toArray refills that array.
    // When one property was added, for example three properties plus a new name, toArray allocates
    // a new array of four elements.
    properties = curProps.toArray(properties);
    return properties;
  }
  
  /**
   * Method to get target property value for given target property name
   * @param targetName
   * @param targetType
   * @param propertyName
   * @param conn
   * @return property value, or null if not found
   * @throws SQLException
   */
  public static String getTargetProperty(String targetName, String targetType, String propertyName, Connection conn) throws SQLException
  {
    String propertyValue = null;
    ResultSet rs = null;
    final String GetAgentPropertySql = "select tp.property_value from em_manageable_entities em, mgmt_target_properties tp "+
                                       "where em.entity_guid=tp.target_guid  and em.entity_name=? and em.entity_type=? and tp.property_name=?";
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(GetAgentPropertySql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, propertyName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        propertyValue = rs.getString(1);
      }
      else
      {
        return null;
      }
    }  
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  
    return propertyValue;
  }
  
  /**
   * Method to get Log location.
   * 
   * @param logger Logger
   * @return log location.
   */
  public static String getLogLocation(Logger logger)
  {
    StringBuffer logDest = new StringBuffer();
    
    Logger rootLogger = LogManager.getRootLogger();
    
    // Appenders can be read only from the log4j core implementation. With any other root logger
    // type, the result is an empty string.
    if (rootLogger instanceof org.apache.logging.log4j.core.Logger)
    {
      org.apache.logging.log4j.core.Logger coreLogger = 
          (org.apache.logging.log4j.core.Logger) rootLogger;
      
      // Walk through the appenders, looking for file based appenders
      // because those are the ones we're interested in...
      for (Appender appender : coreLogger.getAppenders().values())
      {
        String fileName = null;
    
        // Three file-backed appender types supply a file name. Other appenders, such as console
        // ones, leave fileName null and are skipped.
        if (appender instanceof org.apache.logging.log4j.core.appender.FileAppender)
        {
          fileName =  
              ((org.apache.logging.log4j.core.appender.FileAppender) appender).getFileName();
        }
        else if (appender instanceof org.apache.logging.log4j.core.appender.RollingFileAppender)
        {
          fileName = 
              ((org.apache.logging.log4j.core.appender.RollingFileAppender) appender).getFileName();
        }
        else if (appender instanceof org.apache.logging.log4j.core.appender.RollingRandomAccessFileAppender)
        {
          fileName = 
              ((org.apache.logging.log4j.core.appender.RollingRandomAccessFileAppender) appender).getFileName();
        }
    
        if (fileName != null)
        {
          logDest.append(fileName);
          logDest.append(",");
        }
      }
    }
    
    // Each file name is followed by a comma, so two file appenders writing a.log and b.log give
    // "a.log,b.log,". The order follows the appender map's iteration order.
    return logDest.toString();
  }  
  
  /**
   * Method to check whether the user has super user privilege.
   * @param conn
   * @param user
   * @return true if the user has the privilege
   * @throws SQLException
   */
  public static boolean checkUserPrivilege(Connection conn, String user)  throws SQLException
  {
    CallableStatement stmt = null;
    boolean hasPrivilege = false;
    try
    {
      // Placeholder 1 is the function's return value and placeholder 2 is the user name, so the
      // indexes set below must match this call string.
      stmt = conn.prepareCall( "{? = call MGMT_USER.has_priv(?, MGMT_USER.SUPER_USER)}");
      // Register user as the second parameter
      stmt.setString(2, user);
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.executeUpdate();
      // Only a return value of exactly 1 grants the privilege; any other integer leaves the result
      // false.
      if (stmt.getInt(1) == 1)
      {
        hasPrivilege=true;
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return hasPrivilege;
    
  }  
  
  /**
   * Calls GC$TARGET_PKG.SET_MASTER_AGENT for a target whose type is fixed to
   * oracle_hybridcloud_connection. The first bind is the target name and the second is the
   * forwarder agent name, and any SQL error propagates after the statement is closed.
   */
  public static void setMasterGatewayForPaas(Connection conn,String targetName,String forwarderAgentName) throws SQLException
  {
    CallableStatement stmt = null;
    boolean hasPrivilege = false;
    try
    {
      String plsql = 
          "begin\n"+
          "  sysman.GC$TARGET_PKG.SET_MASTER_AGENT(\n"+
          "  p_target_name =>?,\n"+
          "  p_target_type => 'oracle_hybridcloud_connection',\n"+
          "  p_agent_name =>?);\n"+
          "end;";

      // The statement is closed in finally whether or not the call succeeds, and committing is
      // left to the caller's connection settings.
      stmt = conn.prepareCall(plsql);
      stmt.setString(1, targetName);
      stmt.setString(2, forwarderAgentName);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
