package oracle.sysman.emSDK.core.paas;

import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import oracle.sysman.common.FixedHashMap;
import oracle.sysman.core.common.proxy.ProxyUtil;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper;
import oracle.sysman.emSDK.agent.client.config.ProxyInfo;
import oracle.sysman.emSDK.agent.config.Config;
import oracle.sysman.emSDK.agent.config.ConfigProperty;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeInstance;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeListener;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.paas.PaasUtils;

import org.apache.log4j.Category;

/**
 * A collection of APIs useful for interaction with Paas Targets
 */
public class PaasApi implements OMSPropertyChangeListener
{

    /********************** LOGGER ******************************************/
    private static final Category s_log = Category.getInstance(PaasApi.class);

    /********************** CONSTANTS **************************************/
    private static String AGENT_TARGET_TYPE = "oracle_emd";
    private static String AGENT_TYPE_PROPERTY_NAME = "Type";
    private static String FORWARDER_AGENT_PROPERTY_VALUE = "hybridgateway";
    private static String PAAS_AGENT_PROPERTY_VALUE = "hybridagent";
    private static String PAAS_TO_FORWARDER_ASSOCIATION_TYPE = "forwarded_by";

    // Default value when the paasTargetCacheSize is not defined in
    // config-properties-file
    private static final int DEFAULT_CACHE_SIZE = 1024;

    // Property that holds the size of the paas target guid cache
    private static final ConfigProperty<Integer> PAAS_TARGET_CACHE_SIZE_PROP = Config
            .newIntProperty("oracle.sysman.core.paas.paasTargetCacheSize",
                    DEFAULT_CACHE_SIZE);

    // Property to disable proxy usage
    private static final ConfigProperty<Boolean> DISABLE_MOS_PROXY_PROP = Config
            .newBooleanProperty("oracle.sysman.core.paas.disableMosProxyForHybrid",
                    false);

    private static boolean disableMosProxy = DISABLE_MOS_PROXY_PROP.get().booleanValue();

    // Property that holds the hybrid agent proxy name
    private static final String HYBRID_AGENT_PROXY_NM_PROP = "oracle.sysman.core.paas.paasProxy";

    // Default Hybrid Agent Proxy Name
    private static final String HYBRID_AGENT_PROXY_DEFAULT_NM = "HybridAgentProxy";

    /*
     * Map of target guids to whether the target is monitored by a hybrid agent.
     * The value true indicates that the target belongs to a hybrid agent, whereas
     * the value false indicates that it does not
     */
    private static Map<String, Boolean> paasTargetGuidCache = null;

    static
    {

        // The initial capacity is read once at class load. Later changes arrive through
        // handlePropertyChange.
        int cacheCapacity = PAAS_TARGET_CACHE_SIZE_PROP.get().intValue();

        // A negative configured size is treated as 0

        if (cacheCapacity < 0)
        {
            cacheCapacity = 0;
        }

        // The map is created as a FixedHashMap here, and handlePropertyChange relies on that type
        // when it casts.
        paasTargetGuidCache = new FixedHashMap<String, Boolean>(
                cacheCapacity);
    }

    public static String FORWARDER_TARGET_TYPE = "oracle_hybridcloud_connection";
    public static String COMPATIBLE_AGENT_VERSION = "12.1.0.5.0";

    public void PaasAPI()
    {
    }

    //@formatter:off
    /************************************************************
     * Configures an agent as a paas gateway: This method creates
     * an oracle_hybridcloud_connection target (as identified by    
     * FORWARDER_TARGET_TYPE) on a forwarder agent. If the target
     * already exists, a PaasException is thrown. 
     * If multiple forwarders need to be run, then use the  
     * configureForwarderAgents method
     * 
     * I : The SqlConnection connection 
     * I : The name of the forwarder agent     
     * I : The name of the remote agent
     * I : Credentials for the target of type oracle_hybridcloud_connection 
     * I : Properties for the target of type oracle_hybridcloud_connection
     * O : ManageableEntity - this is the oracle_hybridcloud_connection target
     * created on the forwarder agent monitoring the calling paas agent
     ***********************************************************/
    //@formatter:on

    public static ManageableEntity configureForwarderAgent(
            Connection conn,
            String forwarderAgentName,
            String remoteAgentName,
            HashMap<String, EMCredential> credMap,
            TargetProperty[] props) throws EMCredentialException, SQLException,
            InvalidEntityException, InvalidPropertyException,
            InsufficientPrivilegesException, EntityException,
            EMPluginDeploymentException
    {
        StringBuilder errMsg = null;

        // Every null argument is collected into one message, so the caller sees all missing inputs
        // at once rather than one per attempt.
        if (conn == null || forwarderAgentName == null || remoteAgentName == null
                || credMap == null || props == null)
        {

            errMsg = new StringBuilder();

            if (conn == null)
                errMsg.append("SQL Connection is Null\n");

            if (forwarderAgentName == null)
                errMsg.append("forwarderAgentName is Null\n");

            if (remoteAgentName == null)
                errMsg.append("remoteAgentName is Null\n");

            if (credMap == null)
                errMsg.append("Target Credentials is Null\n");

            if (props == null)
                errMsg.append("Target Properties is Null\n");

            throw new PaasException(
                    "Cannot Configure Forwarder Agent as input parameters are Null:\n" +
                            errMsg.toString());

        }

        //@formatter:off
        // Check
        // 1. The forwarderAgentName is of a compatible agent version
        // 2. The forwarderAgentName is a forwarder type agent
        // 3. The target does not already exist
        // 4. Create the Manageable Entity and save it
        //@formatter:on

        //
        // Create a name for the proxy target oracle_hybridcloud_connection
        //
        String targetName = FORWARDER_TARGET_TYPE + "_" + remoteAgentName;

        //
        // Check if the forwarder agent is of a compatible agent version.
        //

        String agentVersion = EntityUtil.getAgentVersion(conn, forwarderAgentName);

        // The version gate runs before the Type property check, so an agent that is both too old
        // and not a forwarder is reported only for its version.
        if (!PaasUtils.checkAgentVersion(agentVersion, COMPATIBLE_AGENT_VERSION))
        {
            throw new PaasException("The agent: " + forwarderAgentName + " Version: " +
                    agentVersion + " is not of a compatible version to be a forwarder.");
        }

        //
        // Check if the given agent forwarderAgentName is a forwarder type i.e. the value
        // of its Type system defined property is set to a value of forwarder
        //
        TargetProperty[] forwarderProps =
                EntityUtil
                        .getProperties(conn, new ManageableEntity(AGENT_TARGET_TYPE,
                                forwarderAgentName), 0);

        // A forwarder needs a property named "Type" with exactly the value "hybridgateway". Both
        // comparisons are case-sensitive, and a later matching property also sets the flag.
        boolean isForwarder = false;
        for (TargetProperty prop : forwarderProps)
        {
            if (prop.getName().equals(AGENT_TYPE_PROPERTY_NAME) &&
                    prop.getValue().equals(FORWARDER_AGENT_PROPERTY_VALUE))
                isForwarder = true;
        }

        if (!isForwarder)
        {
            throw new PaasException("The agent " + forwarderAgentName +
                    " is not a forwarder\n");
        }

        //
        // Check if the oracle_hybridcloud_connection target specified by
        // target named in targetName already exists on the agent
        //

        try
        {
            // The name being looked up is the target type plus the remote agent name. For a remote
            // agent "agentA" it is "oracle_hybridcloud_connection_agentA", so there is only one
            // such target per remote agent.
            TargetInstance proxyTargetInstance =
                    TargetUtil.getTargetInstance(conn, targetName,
                            FORWARDER_TARGET_TYPE, null, null);

            //
            // If the target with the same name and same type already
            // exists on this agent then we throw an exception
            //
            if (proxyTargetInstance != null)
            {
                throw new PaasException("The oracle_hybridcloud_connection target: " +
                        targetName + " already exist on the the agent: " +
                        forwarderAgentName);
            }

        }
        catch (SQLException ex)
        {
            // A SQLException from the lookup is read as "target absent" and creation goes on. A
            // lookup that fails for any other reason therefore also leads to a create attempt.
            s_log.debug("The target: " + targetName +
                    " is being added for the first time to the agent: " +
                    forwarderAgentName);
        }
        //
        // Create a manageable entity and save it
        //
        ManageableEntity proxyTarget =
                new ManageableEntity(FORWARDER_TARGET_TYPE, targetName);

        //
        // Set the target monitoring credentials
        //
        proxyTarget.setMonitoringCredentials(credMap);

        //
        // Set the target properties
        //
        proxyTarget.setProperties(props);

        //
        // Set the URL of the forwarderAgent we wish to use
        //
        String forwarderAgentUrl =
                TargetUtil.getAgentUrlForTarget(forwarderAgentName, AGENT_TARGET_TYPE,
                        conn);

        // The target is bound to the forwarder agent's URL, not its name, so the agent must
        // already have a URL in the repository.
        proxyTarget.setAgent(forwarderAgentUrl);

        //
        // Create the oracle_hybridcloud_connection target on the forwarder agent
        //
        ManageableEntity[] entities = new ManageableEntity[1];
        entities[0] = proxyTarget;

        // Exactly one entity is created. Credentials, properties and agent must all be set on it
        // before this call, because nothing is set afterwards.
        EntityManager.instance().createEntities(conn, entities, true);

        return proxyTarget;
    }

    //@formatter:off
    /************************************************************
     * Configures an agent as a paas gateway: This method creates
     * an oracle_hybridcloud_connection target (as identified by    
     * FORWARDER_TARGET_TYPE) across all the forwarder agents
     * specified by the forwarderAgents parameter. If the target
     * already exists, its current agent is kept as the master. 
     * 
     * I : The SqlConnection connection 
     * I : The name of the forwarder agents     
     * I : The name of the remote agent
     * I : Credentials for the target of type oracle_hybridcloud_connection 
     * I : Properties for the target of type oracle_hybridcloud_connection
     * O : ManageableEntity - this is the oracle_hybridcloud_connection target
     * created on the forwarder agents monitoring the calling paas agent
     ***********************************************************/
    //@formatter:on

    public static ManageableEntity configureForwarderAgents(
            Connection conn,
            List<String> forwarderAgents,
            String remoteAgentName,
            HashMap<String, EMCredential> credMap,
            TargetProperty[] props) throws EMCredentialException, SQLException,
            InvalidEntityException, InvalidPropertyException,
            InsufficientPrivilegesException, EntityException,
            EMPluginDeploymentException
    {
        StringBuilder errMsg = null;
        String masterAgent = null;
        String masterAgentUrl = null;

        // Same all-at-once null reporting as the single-forwarder variant. An empty
        // forwarderAgents list passes this check.
        if (conn == null || forwarderAgents == null || remoteAgentName == null ||
                credMap == null || props == null)
        {

            errMsg = new StringBuilder();

            if (conn == null)
                errMsg.append("SQL Connection is Null\n");

            if (forwarderAgents == null)
                errMsg.append("forwarderAgents is Null\n");

            if (remoteAgentName == null)
                errMsg.append("remoteAgentName is Null\n");

            if (credMap == null)
                errMsg.append("Target Credentials is Null\n");

            if (props == null)
                errMsg.append("Target Properties is Null\n");

            throw new PaasException(
                    "Cannot Configure Forwarder Agent as input parameters are Null:\n" +
                            errMsg.toString());

        }

        //@formatter:off
        // Check
        // 1. Each forwarder agent is of a compatible agent version
        // 2. Each forwarder agent is a forwarder type agent
        // 3. Whether the target already exists, to pick the master agent
        // 4. Create the Manageable Entity and save it
        //@formatter:on

        //
        // Create a name for the proxy target oracle_hybridcloud_connection
        //
        String targetName = FORWARDER_TARGET_TYPE + "_" + remoteAgentName;

        //
        // Check if all the forwarder agents are of a compatible agent version.
        //

        for (String forwarderAgentName : forwarderAgents)
        {
            // Every listed agent is validated before anything is created. One incompatible or
            // non-forwarder agent aborts the whole call with no target written.
            String agentVersion = EntityUtil.getAgentVersion(conn, forwarderAgentName);

            if (!PaasUtils.checkAgentVersion(agentVersion, COMPATIBLE_AGENT_VERSION))
            {
                throw new PaasException("The agent: " + forwarderAgentName +
                        " Version: " + agentVersion +
                        " is not of a compatible version to be a forwarder.");
            }

            //
            // Check if the given agent forwarderAgentName is a forwarder type i.e. the value
            // of its Type system defined property is set to a value of forwarder
            //
            TargetProperty[] forwarderProps =
                    EntityUtil.getProperties(conn,
                            new ManageableEntity(AGENT_TARGET_TYPE, forwarderAgentName),
                            0);

            boolean isForwarder = false;
            for (TargetProperty prop : forwarderProps)
            {
                if (prop.getName().equals(AGENT_TYPE_PROPERTY_NAME) &&
                        prop.getValue().equals(FORWARDER_AGENT_PROPERTY_VALUE))
                    isForwarder = true;
            }

            if (!isForwarder)
            {
                throw new PaasException("The agent " + forwarderAgentName +
                        " is not a forwarder\n");
            }
        }

        //
        // Check if the oracle_hybridcloud_connection target specified by
        // target named in targetName already exists on the agent
        //

        try
        {
            // Only the absence of a SQLException matters here, and the returned instance is
            // ignored. If the lookup succeeds, the agent already monitoring the target stays
            // master even if it is not in forwarderAgents.
            TargetUtil.getTargetInstance(conn, targetName, FORWARDER_TARGET_TYPE, null,
                    null);

            //
            // If the target with the same name and same type already
            // exists then we keep the agent that already monitors it
            // as the master
            //

            masterAgentUrl =
                    TargetUtil.getAgentUrlForTarget(targetName, FORWARDER_TARGET_TYPE,
                            conn);
        }
        catch (SQLException ex)
        {
            // A SQLException means no existing target, so masterAgentUrl stays null and the first
            // listed agent becomes master below.
            s_log.debug("The target: " + targetName + " of type: " +
                    FORWARDER_TARGET_TYPE + " is being added for the first time.");
        }

        //
        // Create a manageable entity and save it
        //
        ManageableEntity proxyTarget =
                new ManageableEntity(FORWARDER_TARGET_TYPE, targetName);

        //
        // Set the target monitoring credentials
        //
        proxyTarget.setMonitoringCredentials(credMap);

        //
        // Set the target properties
        //
        proxyTarget.setProperties(props);

        // An existing master is kept so that re-running the configuration does not move the target
        // between agents.
        if (masterAgentUrl != null)
        {
            proxyTarget.setAgent(masterAgentUrl);
            s_log.debug("The given paas agent already has a forwarder hence marking it as master.");
        }
        else
        {
            // With no existing target the first list entry is master. An empty list reaches this
            // line after the validation loop does nothing, and get(0) throws
            // IndexOutOfBoundsException.
            masterAgentUrl =
                    TargetUtil.getAgentUrlForTarget(forwarderAgents.get(0),
                            AGENT_TARGET_TYPE, conn);
            proxyTarget.setAgent(masterAgentUrl);
            s_log.debug("Setting " + masterAgentUrl + " as master.");
        }


        // The name taken from the URL must equal the list entry's form exactly, or the removal
        // below finds nothing and the master is also added as a slave.
        String masterAgentName = PaasUtils.getAgentNameFromUrl(masterAgentUrl);

        // Make sure that the master agent name is removed from the list of forwarderAgents,
        // so that it is not also added as a slave agent.
        forwarderAgents.remove(masterAgentName);

        //
        // Add the remaining forwarder agents as slave agents
        //
        for (String slaveAgent : forwarderAgents)
        {
            String forwarderAgentUrl =
                    TargetUtil.getAgentUrlForTarget(slaveAgent, AGENT_TARGET_TYPE, conn);
            // Each remaining agent is added as a slave by URL, in list order. A duplicate name in
            // the list is added once per occurrence.
            proxyTarget.setSlaveAgent(forwarderAgentUrl);
        }

        //
        // Create the oracle_hybridcloud_connection target on the forwarder agents
        //
        ManageableEntity[] entities = new ManageableEntity[1];
        entities[0] = proxyTarget;

        s_log.debug("Saving oracle_hybridcloud_connection target: " +
                proxyTarget.getName() + " on forwarder agents.");
        // Master and slaves are saved in a single create call for the one entity.
        EntityManager.instance().createEntities(conn, entities, true);

        return proxyTarget;
    }

    /**
     * Checks if a given target is a paas target
     * 
     * @param targetGuid The target guid to check
     * @param conn
     * @return True if the target is a paas target, false otherwise
     * @throws SQLException
     */
    public static boolean isPaasTarget(String targetGuid, Connection conn)
            throws SQLException
    {
        // A blank or whitespace-only guid is rejected like null, so "  " never reaches the cache
        // or the repository.
        if (targetGuid == null || targetGuid.trim().equals(""))
            throw new IllegalArgumentException(
                    "The Target Guid passed to isPaasTarget is Null.");
        if (conn == null)
            throw new IllegalArgumentException(
                    "The repository connection passed to isPaasTarget is Null.");

        //
        // Check if the target is among the cached target guids
        //
        synchronized (paasTargetGuidCache)
        {
            // The cache is checked and filled in two separate locked blocks, with the repository
            // queries between them outside the lock. Two threads may both miss and query, but they
            // store the same answer, so the last put is harmless.
            if (paasTargetGuidCache.containsKey(targetGuid))
            {
                // The stored Boolean is unboxed on return. Only true or false is ever put, so no
                // null comes back.
                return paasTargetGuidCache.get(targetGuid);
            }

            if (s_log.isDebugEnabled())
            {
                s_log.debug("Paas Target Cache Capacity: " + paasTargetGuidCache.size());
            }
        }

        // The guid is resolved to its monitoring agent's URL, and the answer depends only on that
        // agent's Type property.
        String agentUrl = PaasUtils.getAgentUrlForTarget(targetGuid, conn);

        String agentType =
                PaasUtils.getAgentProperty(agentUrl, AGENT_TYPE_PROPERTY_NAME, conn);

        synchronized (paasTargetGuidCache)
        {
            // Only the Type value "hybridagent" counts as paas. A missing property (null) is
            // cached as false, the same as any other type.
            if (agentType != null && agentType.equals(PAAS_AGENT_PROPERTY_VALUE))
            {
                paasTargetGuidCache.put(targetGuid, true);
                return true;
            }
            else
            {
                // Negative answers are cached too, so a later change to the agent's Type is not
                // seen for this guid while the entry stays in the cache.
                paasTargetGuidCache.put(targetGuid, false);
                return false;
            }
        }
    }

    /**
     * This method checks if the given agent is a Paas Agent.
     *
     * @param agentUrl A non-null agent URL
     * @param conn     The Database Connection Object
     * @return True if the agent URL is a paas agent, false otherwise
     * @throws SQLException
     */
    public static boolean isPaasAgent(String agentUrl, Connection conn)
            throws SQLException
    {
        // Blank URLs are rejected like null. Unlike isPaasTarget, this result is never cached and
        // is read from the repository on every call.
        if (agentUrl == null || agentUrl.trim().isEmpty())
        {
            throw new IllegalArgumentException(
                    "The Agent Url passed to isPaasAgent is null or empty.");
        }
        if (conn == null)
        {
            throw new IllegalArgumentException(
                    "The repository connection passed to isPaasAgent is null.");
        }

        String agentType =
                PaasUtils.getAgentProperty(agentUrl, AGENT_TYPE_PROPERTY_NAME, conn);

        if (agentType != null && agentType.equals(PAAS_AGENT_PROPERTY_VALUE))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    //@formatter:off
    /*************************************************************
     * Get the JVM Diagnostics properties for the forwarder agent
     *************************************************************/
    //@formatter:on
    public static Properties getJVMDProperties(String agentName, Connection connection)
            throws SQLException
    {
        s_log.info("Entering API getJVMDProperties.");

        Properties properties = new Properties();
        String queryCheckKnownForwarder =
                "select KEY from JAM_FORWARDER_KEYS where AGENT_NAME = ?";

        String sqlInsertForwarderPassword =
                "insert into JAM_FORWARDER_KEYS(AGENT_NAME, KEY) values(?, ?)";

        String queryFetchDefaultJvmdEngineUrl =
                "select (select slb_url from jam_slb where is_default = 'Y' and rownum <= 1) as a, "
                        +
                        "(select slb_cert from jam_slb where is_default = 'Y' and rownum <= 1) as b, "
                        +
                        "(select 'https://' || MANAGER_IP || ':' || MANAGER_SERVER_SSLPORT from JAM_MANAGERS where is_default = 'Y' and rownum <= 1) as c "
                        + "from dual";

        // The statements and result sets are declared outside the try so the finally block can
        // close whichever of them were actually opened.
        PreparedStatement pstmt1 = null, pstmt2 = null, pstmt3 = null;
        ResultSet rs1 = null, rs2 = null;

        try
        {
            // 1. Generate the forwarder password i.e. the forwarder agent's identifier for jvmd. Start.
            String forwarderKey = null;

            // 1.1 Check whether the forwarder agent is a known forwarder
            pstmt1 = connection.prepareStatement(queryCheckKnownForwarder);
            pstmt1.setString(1, agentName);
            rs1 = pstmt1.executeQuery();

            // Only the first row is used. If several rows exist for the agent, the choice among
            // them depends on the query's unordered result.
            if (rs1.next())
            {
                s_log.debug("Forwarder agent: " + agentName +
                        " is a known forwarder.");
                forwarderKey = rs1.getString(1);
            }

            // A row whose KEY is null is treated the same as no row, so a new key is generated and
            // a further row is inserted for the same agent.
            if (forwarderKey == null)
            { // forwarder does not exist, thus generate key and persist
                s_log.debug("Forwarder agent: " + agentName +
                        " is a new forwarder, so generating forwarder key.");
                // A random UUID string, 36 characters in the usual 8-4-4-4-12 hex form, serves as
                // the forwarder key. Once stored, it is reused on later calls.
                forwarderKey = UUID.randomUUID().toString();

                pstmt2 = connection.prepareStatement(sqlInsertForwarderPassword);
                pstmt2.setString(1, agentName);
                pstmt2.setString(2, forwarderKey);

                // A single-row insert must report a count of exactly 1. Any other count is turned
                // into a SQLException so that a key is never returned without being stored.
                int count = pstmt2.executeUpdate();
                if (count != 1)
                {
                    throw new SQLException(
                            "The row update count while adding a new forwarder key was found to be: " +
                                    count);
                }
                s_log.debug("Stored key for forwarder agent: " + agentName +
                        " in repository.");
            }
            // 1. Generate the forwarder password. Done

            // 2. Determine the JVMD Engine Url and determine if SLB. Start
            pstmt3 = connection.prepareStatement(queryFetchDefaultJvmdEngineUrl);
            // Selecting from dual always yields one row. Each column is null when no default row
            // exists in its own table.
            rs2 = pstmt3.executeQuery();

            String defaultJvmdEngineUrl = null;
            boolean isSlbUrl = true;
            String cert = "<Blank Cert>";

            if (rs2.next())
            {
                defaultJvmdEngineUrl = rs2.getString(1);

                // The SLB URL takes precedence. The manager URL from column c is used only when no
                // default SLB is defined, and that case is marked as non-SLB.
                if (defaultJvmdEngineUrl == null)
                {
                    defaultJvmdEngineUrl = rs2.getString(3);
                    isSlbUrl = false;
                }
                else
                {
                    // The SLB certificate comes from the repository CLOB and is used as is, with
                    // no newline stripping.
                    cert = convertClobToString(rs2.getClob(2));
                }
            }

            s_log.debug("Forwarder " + agentName +
                    " will use the jvmdEngineUrl as " + defaultJvmdEngineUrl +
                    ", which is " + ((isSlbUrl) ? "for SLB." : "not for SLB."));
            // 2. Determine the JVMD Engine Url and determine if SLB. Done

            // 3. Prepare properties. Start
            properties.put("_jvmdForwarderKey", forwarderKey);
            // When neither an SLB nor a manager default exists, a fixed placeholder string is
            // published instead of null, because Properties rejects null values.
            if (defaultJvmdEngineUrl == null)
                defaultJvmdEngineUrl = "error-no_default_found";
            properties.put("_jvmdEngineUrl", defaultJvmdEngineUrl);

            // For a manager URL the certificate is fetched live over SSL. For the placeholder URL,
            // constructing the URL throws and the blank certificate below is used.
            if (!isSlbUrl)
            {
                try
                {
                    // Newlines are removed so that the certificate fits into a single property
                    // value.
                    cert = getCertByUrl(defaultJvmdEngineUrl).replace("\n", "");
                }
                catch (Exception ex)
                {
                    s_log.error("Using blank cert as got Exception while getting OMS cert for JVMD engine=" +
                            defaultJvmdEngineUrl + ".Message=" + ex.getMessage(), ex);
                    // Any failure while fetching the certificate falls back to the same blank
                    // marker as the initial value, so the key and URL are still returned.
                    cert = "<Blank Cert>";
                }
            }

            properties.put("_jvmdEngineCert", cert);
            // 3. Prepare properties. Done

            s_log.debug("Returning JVMD Properties for forwarder agent: " +
                    agentName);
            return properties;
        }
        finally
        {
            //close all the opened resources
            try
            {
                // Each resource is closed in its own try block, so a failure closing one still
                // lets the rest be closed. Close errors are only logged.
                if (rs1 != null)
                {
                    rs1.close();
                }
            }
            catch (SQLException sqle)
            {
                s_log.debug("SQLException while closing resultset: " +
                        sqle.getMessage());
            }
            try
            {
                if (rs2 != null)
                {
                    rs2.close();
                }
            }
            catch (SQLException sqle)
            {
                s_log.debug("SQLException while closing resultset: " +
                        sqle.getMessage());
            }
            try
            {
                if (pstmt1 != null)
                {
                    pstmt1.close();
                }
            }
            catch (SQLException sqle)
            {
                s_log.debug("SQLException while closing statement: " +
                        sqle.getMessage());
            }
            try
            {
                if (pstmt2 != null)
                {
                    pstmt2.close();
                }
            }
            catch (SQLException sqle)
            {
                s_log.debug("SQLException while closing statement: " +
                        sqle.getMessage());
            }
            try
            {
                if (pstmt3 != null)
                {
                    pstmt3.close();
                }
            }
            catch (SQLException sqle)
            {
                s_log.debug("SQLException while closing statement: " +
                        sqle.getMessage());
            }
            s_log.info("Exiting API getJVMDProperties.");
        }
    }

    /**
     * Returns the proxy used by Hybrid Agents: the configured hybrid agent proxy,
     * otherwise the MOS proxy. Returns null when disableMosProxyForHybrid is set.
     *
     * @param connection
     * @return
     * @throws Exception
     */
    public static ProxyInfo getHybridProxy(Connection connection) throws Exception
    {
        ConfigManager confManager = ConfigManager.getInstance();
        boolean disableMosProxyForHybridProperty =
                confManager.getBooleanProperty(DISABLE_MOS_PROXY_PROP.getName(), false);
        if (disableMosProxyForHybridProperty)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("PaasApi.getHybridProxy: disableMosProxyForHybrid is set to true, so proxy will not be used in SSH");
            }
            return null;
        }
        ProxyInfo proxy = null;

        // Get the proxy configured for the hybrid agents
        proxy = getAgentProxy(connection);
        // If we could not find a proxy using the Proxy Library
        // then return the MOS Proxy
        if (proxy == null)
        {
            proxy = getMOSProxy(connection);
        }

        // This can still return null when neither proxy is configured, and callers must then
        // connect directly.
        return proxy;
    }

    /**
     * Gets the MOS proxy through the internal patch helper API and converts it
     * to proxy info
     * @param connection - Repository connection
     * @return Proxy Info
     * @throws Exception
     */
    private static ProxyInfo getMOSProxy(Connection connection) throws Exception
    {
        ProxyHelper proxyHelper = PatchHelperFactory.getProxyHelper();
        Proxy proxy = proxyHelper.getProxyForMOS(connection);
        ProxyInfoImpl proxyInfo = null;

        if (proxy != null)
        {
            // The realm is carried over from the MOS proxy. For the hybrid proxy below, the realm
            // is always null.
            proxyInfo = new ProxyInfoImpl(proxy.getHost(), proxy.getPort(),
                    proxy.getProxyRealm(), proxy.getProxyUser(), proxy.getProxyPasswd());

            if (s_log.isDebugEnabled())
            {
                s_log.debug("Got the MOS Proxy. hostName: " + proxy.getHost() +
                        " proxyPort: " + proxy.getPort());
            }
        }
        // Return the information of the Proxy
        return proxyInfo;
    }

    /**
     * Gets the proxy configured under the hybrid agent proxy name
     * @param connection The Database Connection
     * @return Object holding proxied information
     * @throws Exception
     */
    private static ProxyInfo getAgentProxy(Connection connection) throws Exception
    {
        ProxyInfoImpl proxyInfo = null;
        oracle.sysman.core.common.proxy.Proxy agentProxy =
                ProxyUtil.getProxyByName(connection, getHybridAgentProxyName());

        if (agentProxy != null)
        {
            String proxyHost = agentProxy.getHost();
            int proxyPort = agentProxy.getPort();
            String username = null;
            String passwd = null;
            String realm = null;

            EMCredentialReference proxyCredRef = agentProxy.getCredRef();

            // A proxy without a credential reference, or whose reference resolves to null, is
            // returned with a null user and a null password.
            if (proxyCredRef != null)
            {
                EMCredential proxyCred = proxyCredRef.getCredential();
                if (proxyCred != null)
                {
                    username = proxyCred.getTargetUsername();
                    // The password is read from the credential's "HostPassword" attribute, and the
                    // user name from the credential's target user name.
                    char[] password = proxyCred.getAttributeValue("HostPassword");
                    passwd = password == null ? null : new String(password);
                }
            }


            proxyInfo =
                    new ProxyInfoImpl(proxyHost, proxyPort, realm, username, passwd);

            if (s_log.isDebugEnabled())
            {
                s_log.debug("Got the Hybrid Proxy. hostName: " + proxyHost +
                        " proxyPort: " + proxyPort);
            }
        }
        // Return the information of the Proxy
        return proxyInfo;
    }

    /**
     * Hybrid Agent Proxy Name
     *
     * @return
     */
    private static String getHybridAgentProxyName()
    {
        ConfigManager confManager = ConfigManager.getInstance();
        String propValue = null, defaultValue = HYBRID_AGENT_PROXY_DEFAULT_NM;

        // Without a ConfigManager instance the default name "HybridAgentProxy" is used. Otherwise
        // the configured value is used, and the default applies when the property is unset.
        if (confManager != null)
        {
            propValue =
                    confManager.getProperty(HYBRID_AGENT_PROXY_NM_PROP, defaultValue);
        }
        else
        {
            propValue = defaultValue;
        }

        return propValue;
    }

    /**
     * Holds proxy information
     */
    private static class ProxyInfoImpl implements ProxyInfo
    {
        /**
         * Proxy host name
         */
        private String host;
        /**
         * Proxy Port
         */
        private int port;
        /**
         * Proxy User name
         */
        private String user;
        /**
         * Proxy user's password
         */
        private String password;
        /**
         * Proxy Authentication Realm
         */
        private String realm;

        /**
         * Proxy Information holder
         *
         * @param host
         * @param port
         */
        public ProxyInfoImpl(String host, int port, String realm, String user,
                             String password)
        {
            this.host = host;
            this.port = port;
            this.realm = realm;
            this.user = user;
            this.password = password;
        }

        /**
         * See interface
         */
        public String getHost()
        {
            return host;
        }

        /**
         * See interface
         */
        public int getPort()
        {
            return port;
        }

        /**
         * See interface
         */
        public String getRealm()
        {
            return realm;
        }

        /**
         * See interface
         */
        public String getUser()
        {
            return user;
        }

        /**
         * See interface
         */
        public String getPassword()
        {
            return password;
        }
    }

    /**
     * Get Certificates for SSL based urls
     *
     * @param omsUrl The Oracle Management Server's url
     * @return Certificate for the given URL , eg Certificate for OMS or the OMS proxy server
     * @throws Exception
     */
    private static String getCertByUrl(String omsUrl) throws Exception
    {
        URL url = new URL(omsUrl);
        StringWriter finalCertString = new StringWriter();
        // The certificate text is written into finalCertString. The two empty strings are passed
        // through as given.
        SSLProtocolsHelperJDKHttps.createSSLSocketFactory(url, "", "",
                finalCertString);

        HostnameVerifier allowAllHostnameVerifier = new HostnameVerifier()
        {
            @Override
            public boolean verify(String hostname, SSLSession session)
            {
                return true;
            }
        };

        return finalCertString.toString();
    }


    private static String convertClobToString(Clob clob)
    {
        try
        {
            // The CLOB length is a long in characters and is cast to int only to size the builder.
            // The full content is still read in 2048-character chunks until end of stream.
            StringBuilder sb = new StringBuilder((int) clob.length());
            Reader r = clob.getCharacterStream();
            char[] cbuf = new char[2048];
            int n;
            while ((n = r.read(cbuf, 0, cbuf.length)) != -1)
            {
                sb.append(cbuf, 0, n);
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            s_log.error("Exception while converting SLB cert clob to String");
        }
        // Any read failure yields an empty string, which then becomes the published SLB
        // certificate value.
        return "";
    }

    @Override
    public void handlePropertyChange(OMSPropertyChangeInstance propChangeIns)
    {
        String propName = propChangeIns.getPropertyName();

        if (PAAS_TARGET_CACHE_SIZE_PROP.getName().equals(propName))
        {
            // A non-numeric new value throws NumberFormatException out of this handler, and the
            // capacity is left unchanged.
            int cacheCapacity = Integer.parseInt(propChangeIns.getNewValue());

            // Adjust the target guid cache's capacity.

            if (cacheCapacity < 0)
            {
                // Negative values are clamped to 0, the same rule applied at class load.
                cacheCapacity = 0;
            }

            // Resizing holds the same lock as isPaasTarget, so lookups never see a capacity change
            // happening mid-operation.
            synchronized (paasTargetGuidCache)
            {
                ((FixedHashMap<String, Boolean>) paasTargetGuidCache)
                        .setMaxCapacity(cacheCapacity);
            }

            if (s_log.isDebugEnabled())
            {
                s_log.debug("Hybrid Cloud " + PAAS_TARGET_CACHE_SIZE_PROP.getName() +
                        " property set to: " + cacheCapacity);
            }
        } 
        
        // Both properties are checked independently, so one change event is matched against each
        // name.
        if (DISABLE_MOS_PROXY_PROP.getName().equals(propName))
        { 
            disableMosProxy = Boolean.parseBoolean(propChangeIns.getNewValue());
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Hybrid Cloud " + DISABLE_MOS_PROXY_PROP.getName() + " property set to: " 
                + disableMosProxy);
            }
        }
    }

    @Override
    public String getCurrentValueInUse(String propertyName)
    {
        String val = null;
        ConfigManager confManager = null;
        if (PAAS_TARGET_CACHE_SIZE_PROP.getName().equals(propertyName))
        {
            synchronized (paasTargetGuidCache)
            {
                // This reports the number of entries currently cached, taken under the cache lock.
                val = Integer.toString(paasTargetGuidCache.size());
            }
        }
        if (DISABLE_MOS_PROXY_PROP.getName().equals(propertyName))
        {
            confManager = ConfigManager.getInstance();
            // The value is read from the live configuration rather than from any field in this
            // class.
            boolean disableMosProxyForHybridProperty = confManager.getBooleanProperty(propertyName, false);
            val = Boolean.toString(disableMosProxyForHybridProperty);
        }
        return val;
    }
}
