package oracle.sysman.emSDK.agent.client.config;

import java.util.Collection;
import java.util.TimeZone;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;

/**
 * Information from the metadata store to facilitate communication
 * with other agents and oms
 */
public interface TMClientAgentMetadata
{
    /**
     * Target type string used for agent targets themselves.
     */
    static final String AGENT_TARGET_TYPE = "oracle_emd";
    /**
     * Get the agent host name for agent with given agent name.
     *
     * @param agentName the name of the agent
     * @return the host name for agentName
     * @throws NullPointerException if agentName does not exist
     */
    public String getAgentHostname(String agentName);

    /**
     * Get the agent version for agent with given agentName.
     *
     * @param agentName
     * @throws NullPointerException if agentName does not exist
     */
    public String getAgentVersion(String agentName);

    /**
     * Set the agent version from the action of talking to <code>agentName</code>
     *
     * @param agentName
     * @param version
     */
    public void setAgentVersion(String agentName, String version);
    
    /**
     * Interface to register for callbacks upon agent version determination
     */
    public interface VersionListener
    {
        /**
         * Called with the agent name and the version that was just determined for it.
         */
        public void onVersion(String agentName, String version);
    }

    /**
     * Add a listener for agent versions.
     *
     * @param listener
     */
    public void addVersionListener (VersionListener listener);

    /**
     * Returns the listeners registered through addVersionListener.
     */
    public Collection<VersionListener> getVersionListeners();

    /**
     * Get the oracle home for agent with given agentName.
     *
     * @param agentName the name of the agent
     * @return ORACLE_HOME for agentName
     * @throws NullPointerException if agentName does not exist
     */
    public String getAgentOracleHome(String agentName);
    
    /**
     * Get the agent state. Possible Values: Started, Stopped, etc.
     * @param agentName the name of the agent
     * @throws NullPointerException if agentName does not exist
     */
    public String getAgentState(String agentName);

    /**
     * Get time zone of agent represented by argument.
     * @param agentName
     * @throws NullPointerException if agentName does not exist.
     */
    public TimeZone getAgentTimeZone(String agentName);

    /**
     * Get the agent target name for the given agentName.
     * @param agentName
     * @return target name for agent
     * @throws NullPointerException if agentName does not exist.
     */
    public String getAgentTargetName(String agentName);

    /**
     * Get the OS name for the given agent.
     * 
     * @param agentName
     * @return OS name for agent.
     * @throws NullPointerException if agentName does not exist.
     */
    public String getAgentOSName(String agentName);

    /**
     * Get the File Separator for the agent.
     * 
     * @param agentName
     * @return File Separator for agent.
     */
    public String getAgentFileSeparator(String agentName);
    
    /**
     * Get the local listening host for the given <code>agentName</code>.
     *
     * @param agentName
     */
    public String getAgentLocalListeningHost(String agentName);

    /**
     * Get the local listening port for the given <code>agentName</code>.
     *
     * @param agentName
     */
    public String getAgentLocalListeningPort(String agentName);

    /**
     * Gets the alternate, secure route url for agentName
     * ex: https://agent.example:3872/
     *
     * @param agentName
     */
    public String getAltAgentRouteUrl(String agentName);

    /**
     * Registers a callback to be notified when the primary of the pool changes.
     *
     * If there are multiple checkers, checkRegisterForPoolMasterChange should
     * be used to avoid duplicate checking on the pool.
     *
     * @param callback - the callback to notify when primary status changes
     * @param targetId - the target of the pool
     */
    public void registerForPoolMasterChange (TMClient.PoolMasterChangeCallback callback,
                                             TargetID targetId);

    /**
     * This method will return true if the caller should check for pool master status.
     * The primary purpose of this is to avoid multiple people checking/doing the same
     * master check for a single pool.
     *
     * @param callback
     * @param targets
     */
    public boolean checkRegisterForPoolMasterChange (TMClient.PoolMasterChangeCallback callback,
                                                     TargetID []targets);
    
    /**
     * Returns the current pool primary, null if none exist
     *
     * @param agentName
     */
    public String getCurrentPoolPrimary (String agentName);
    
    /**
     * Ensures that a pool has a primary.
     *
     * @param callback the callback to notify when primary status changes
     * @param modelTarget the cluster target that represents the collection e.g [oracle_database|orcl]
     */
    public String ensurePoolPrimary (TMClient.PoolMasterChangeCallback callback,
                                     final String modelTarget);

    /**
     * Sends PDP properties back to the agent as configuration.
     *
     * @param agentUrl - URL of the agent
     * @param propsToSend - PDPProps for this call
     */
    public void sendPdpPropsToAgent(String agentUrl, String propsToSend);

}
