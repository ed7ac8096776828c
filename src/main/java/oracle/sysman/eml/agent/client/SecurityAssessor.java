package oracle.sysman.eml.agent.client;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import oracle.sysman.common.cache.ExpirationCache;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMPrivilegeException;
import oracle.sysman.emSDK.agent.client.exception.EMUserPrivilegeException;
import oracle.sysman.emSDK.agent.config.Config;
import oracle.sysman.emSDK.agent.config.ConfigProperty;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.gcagent.common.HardcodedMessage;

/**
 * SecurityAssessorBase implementation.
 *
 */
public class SecurityAssessor extends TMClientManager.SecurityAssessorBase
{
    /**
     * The default time-to-live for entries in the <code>m_hostGuids</code> ExpirationCache.
     */
    private static final long EXPIRE_AFTER_DEFAULT = 15;

    /**
     * The minimum (non-zero) time-to-live for entries in the <code>m_hostGuids</code> ExpirationCache.
     */
    private static final long EXPIRE_AFTER_MINIMUM = 5;

    /**
     * A ConfigProperty for entries in the <code>m_hostGuids</code> ExpirationCache.
     */
    private static final ConfigProperty<Long> EXPIRE_AFTER =
            Config.newLongProperty(SecurityAssessor.class.getName().replace(".eml.", ".core.") + ".hostGuids.expireAfter",
                                   EXPIRE_AFTER_DEFAULT);

    /**
     * The default number of <code>get</code> requests after which obsolete entries will be purged.
     */
    private static final int COMPACT_EVERY_DEFAULT = 8192;

    /**
     * The minimum number of <code>get</code> requests after which obsolete entries will be purged.
     */
    private static final int COMPACT_EVERY_MINIMUM = 512;

    /**
     * A ConfigProperty for the number of <code>get</code>s after which purging will occur.
     */
    private static final ConfigProperty<Integer> COMPACT_EVERY =
            Config.newIntProperty(SecurityAssessor.class.getName().replace(".eml.", ".core.") + ".hostGuids.compactEvery",
                                  COMPACT_EVERY_DEFAULT);

    /**
     * SecurityAssessor default constructor.
     * <p>
     * The <code>m_hostGuids</code> ExpirationCache is constructed using the <code>EXPIRE_AFTER</code> and <code>COMPACT_EVERY</code> Config
     * properties. The minimum time-to-live and <code>compactEvery</code> values cannot be less than <code>EXPIRE_AFTER_MINIMUM</code> and
     * <code>COMPACT_EVERY_MINIMUM</code> respectively.
     */
    public SecurityAssessor()
    {
        final long expireAfter = Math.max(EXPIRE_AFTER_MINIMUM, EXPIRE_AFTER.get());
        final int compactEvery = Math.max(COMPACT_EVERY_MINIMUM, COMPACT_EVERY.get());
        m_hostGuids = new ExpirationCache<String, String>(expireAfter, TimeUnit.MINUTES, compactEvery);
    }

    /*
     * {@inheritDoc}
     */
    public void checkEMPrivilege(final String privilege, final String context) throws EMUserPrivilegeException
    {
        final String targetGuid = getTargetGuid(privilege, context);
        assert targetGuid != null;

        final EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
        final EMAuthzService authzSvc = (secCtxt != null ? secCtxt.getEMAuthzService() : null);

        final boolean hasPriv;
        if (authzSvc == null) {
            hasPriv = true;
            if (s_log.isDebugEnabled()) {
                s_log.debug("no EMAuthzService available; assuming SYSTEM authorization", new EMUserPrivilegeException());
            }
        }
        else {
            hasPriv = authzSvc.checkEMPermission(new TargetPermission(targetGuid, privilege));
            if (s_log.isDebugEnabled()) {
                s_log.debug(String.format("the current EM user %s the \"%s\" privilege for %s", hasPriv ? "has" : "does not have",
                                          privilege,
                                          context));
            }
        }

        if (!hasPriv) {
            throw new EMUserPrivilegeException(privilege);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @throws TMPrivilegeException if unable to get the credentials specified in the repository.
     */
    public TMAuthScheme getPreferredCredentials(final String agentId) throws TMPrivilegeException
    {
        try {
            final EMCredentialReferenceForCredSet ref =
                    EMCredentialObjectFactory.createCredentialReferenceUsingSetName("oracle_emd", "HostCreds",
                                                                                    EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>()),
                                                                                    EMCredentialObjectFactory.createDefaultActivity());
            ref.setTargetName(TMClientManager.getInstance().getAgentMetadata().getAgentTargetName(agentId));
            return ref.getTMAuthScheme(agentId);
        }
        catch (Exception x) {
            throw new TMPrivilegeException(new HardcodedMessage("fetching agent-user host credentials failed"), x);
        }
    }

    /**
     * Get the target guid for the given <code>context</code>.
     *
     * @param privilege - EM privilege
     * @param context - If the privilege specifies an <code>agentId</code>, then the <code>agentId</code>, otherwise, if the privilege specifies a
     *            host name, then the host name.
     *
     * @return The target's GUID.
     *
     * @throws EMUserPrivilegeException if the target does not exist or unable to determine the target guid for the given <code>context</code>.
     */
    private String getTargetGuid(final String privilege, final String context) throws EMUserPrivilegeException
    {
        if (m_connectionProvider == null) {
            throw new IllegalStateException("m_connectionProvider == null");
        }

        Connection conn = null;
        String targetGuid;
        try {
            if ("PERFORM_OPERATION".equals(privilege)) {

                final String hostName = context;

                /*
                 * use the cached host guid if known; otherwise, query the repository
                 */
                targetGuid = m_hostGuids.get(hostName);
                if (targetGuid == null) {

                    conn = m_connectionProvider.getConnection();
                    try {
                        targetGuid = RepositoryUtils.getHostTargetGuid(conn, hostName);
                        if (targetGuid == null) {
                            if (s_log.isDebugEnabled()) {
                                s_log.debug(String.format("the host target \"%s\" does not exist", hostName));
                            }
                            throw new EMUserPrivilegeException();
                        }
                        m_hostGuids.put(hostName, targetGuid);
                    }
                    catch (SQLException sqlx) {
                        if (s_log.isDebugEnabled()) {
                            s_log.debug(String.format("unable to fetch the host \"%s\" guid", hostName), sqlx);
                        }
                        throw new EMUserPrivilegeException();
                    }
                }
            }
            else {
                conn = m_connectionProvider.getConnection();

                final String agentId = context;
                try {
                    targetGuid = RepositoryUtils.getAgentTargetGuid(conn, agentId);
                    if (targetGuid == null) {
                        if (s_log.isDebugEnabled()) {
                            s_log.debug(String.format("the agent target (EMD_URL=%s) does not exist", agentId));
                        }
                        throw new EMUserPrivilegeException();
                    }
                }
                catch (SQLException sqlx) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug(String.format("unable to identify the agent target (EMD_URL=%s)", agentId), sqlx);
                    }
                    throw new EMUserPrivilegeException();
                }
            }
        }
        catch (SQLException sqlx) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("unable to get connection", sqlx);
            }
            throw new EMUserPrivilegeException();
        }
        finally {
            if (conn != null) {
                m_connectionProvider.returnConnection(conn);
            }
        }

        return targetGuid;
    }

    private ConnectionProvider m_connectionProvider = new RepositoryUtils.EMServiceConnectionProvider();
    private final ExpirationCache<String, String> m_hostGuids;

    private static final Logger s_log = oracle.sysman.emSDK.agent.logging.LoggerFactory.getLogger(PluginMetadata.class);

}
