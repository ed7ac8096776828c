package oracle.sysman.emSDK.agent.client;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.comm.TMClientTerminus;
import oracle.sysman.emSDK.agent.comm.TMCommException;

/**
 * There are interface methods that relate exclusively to the agent's (collector) tm_metricValues and tm_historyData.
 * This includes keep-ups as well as for providing the fetchlets with the handler
 * to run store metric and log metric.
 */
public interface AgentClient extends CoreClient
{
  /**
   * Agent date format.
   */
  public static final String SCHEMA_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  /**
   * Get the agent's upload URL
   * 
   * @return agent URL
   */
  public String getAgentURL();

  /**
   * Get agent's timezone.
   * 
   * @return agent timezone
   */
  public TimeZone getTimeZone();

  /**
   * Format date in agent's timezone and agent format.
   * 
   * @param date      input date
   * @return formatted date.
   */
  public String inAgentTime(Date date, String s);
  
  /**
   * Format calendar in agent's timezone and agent format.
   * 
   * @param cal      input dalendar
   * @return formatted date.
   */
  public String inAgentTime(Calendar cal, String s);
  
  /**
   * Get the host name.
   * 
   * @return host name.
   */
  public String getHost();

  /**
   * Get the target that the client works for, such as the agent's host.
   *
   * @return the target's id, or null when the client works for none.
   */
  public TargetID getTargetContext();

  /**
   * Get OS name.
   * 
   * @return OS name.
   */
  public String getOSName();

  /**
   * Returns a handle to the client terminus associated with this instance
   * @return client terminus object, or null if communication does not involve a real client terminus
   */
  public TMClientTerminus getClientTerminus();

  /**
   * Returns Target object of the host target on which the client is running.
   * 
   * @return Host target object.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMTargetInstance getAgentTarget() throws TMExchangeException, TMCommException;

  /**
   * Method to get the file system state directory of agent for the specified
   * fetchlet key.  The returned directory will be in the following format:
   * 
   * <state_dir>/fetchlets_state/<fetchletKey>
   * 
   * @param fetchletKey fetchlet to get state directory for
   * 
   * @return The state directory for the fetchlet (<state_dir>/fetchlets_state/<fetchletKey>)
   */
  public String getAgentFetchletStateDir(String fetchletKey) throws TMExchangeException, TMCommException;

  /**
   * Method to get the plugin environment to be used as part of the request. This contains 
   * environment variables that need to be passed to the process.
   * 
   * @return env TMEnvironment 
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMEnvironment getPluginEnvironment(String pluginName) throws TMExchangeException, TMCommException;

  /**
   * Set the target context for subsequent operations.
   * 
   * @param targetInstance TargetID for the operations.
   */
  public void setTargetContext(TargetID targetInstance);

  /**
   * Get the name of the pool master that the agent is connected to
   * @return pool master name
   */
  public String ensurePoolPrimary();

  /**
   * Method to get the environment of a host target primarily where the
   * collection and operations of this target will be initiated. This contains 
   * environment variables that need to be passed to the process.
   * 
   * @param hostTargetID TargetID of host target for which operation will run.
   * @return env TMEnvironment 
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMEnvironment getTargetEnvironment(TargetID hostTargetID) throws TMExchangeException, TMCommException;

  /**
   * Method to get the environment of collection framework (agent), plugin and target.
   * The plugin environment can be set using the getPluginEnvironment method, however, 
   * this method will ensure the environment related to the collection work are also set.
   * This is useful for collection/operation scripts.
   * 
   * @param hostTargetID TargetID of host target for which operation will run.
   * @param pluginName Name of the plugin to get environment properties for
   * @return env TMEnvironment containing variables for the plugin, agent and target.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMEnvironment getTargetEnvironment(TargetID hostTargetID, String pluginName) throws TMExchangeException, TMCommException;
}
