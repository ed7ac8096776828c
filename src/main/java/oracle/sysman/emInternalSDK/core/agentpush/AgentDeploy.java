/*
 * Entry point for pushing agents, supplied by AgentDeployManager.createAgentDeployer. execute
 * takes a filled AgentDeployInputs and returns a String, and the status and input queries each
 * take a session id String.
 */
package oracle.sysman.emInternalSDK.core.agentpush;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;

public interface AgentDeploy{

  public Map<Integer, String> getAgentPlatformList();


  public String execute(AgentDeployInputs inputs) throws AgentDeployException;


  public AgentDeploymentResults getStatus(String sessionID) throws AgentDeployException;


  public AgentDeploymentStatus getDeploymentStatus(String sessionID) throws AgentDeployException;


  /**
   * Narrows the session status query to a single host.
   */
  public AgentDeploymentStatus getDeploymentStatus(String sessionID, String hostName) throws AgentDeployException;


  public boolean isAgentDeploymentSessionEnded(String sessionID) throws AgentDeployException;


  public AgentDeployInputs getAgentDeploymentInputs(String sessionID) throws AgentDeployException;


  public List<AgentCoreShiphomesInformation> getLatestAgentShiphomeInfo();


  public List<AgentCoreShiphomesInformation> getLatestAgentShiphomeInfo(boolean ignoreErrors);


  /**
   * Runs commands on a host over SSH, reporting authentication and communication failures as
   * separate checked exceptions.
   */
  public SSHCommandResult runRemoteCommand(String agentHost, String[] commands, TMSSHAuthScheme authScheme) throws SSHAuthException, SSHCommException;
  }
