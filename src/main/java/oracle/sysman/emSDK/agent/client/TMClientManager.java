package oracle.sysman.emSDK.agent.client;

import HTTPClient.CookieModule;

import java.lang.management.ManagementFactory;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.CommandResult;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.client.config.ProxyInfo;
import oracle.sysman.emSDK.agent.client.config.TMClientAgentMetadata;
import oracle.sysman.emSDK.agent.client.config.TMClientAuditor;
import oracle.sysman.emSDK.agent.client.config.TMClientCommunication;
import oracle.sysman.emSDK.agent.client.config.TMClientCommunicationTrace;
import oracle.sysman.emSDK.agent.client.config.TMClientLoader;
import oracle.sysman.emSDK.agent.client.config.TMClientLoggerFactory;
import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata;
import oracle.sysman.emSDK.agent.client.config.TMClientSSHExecutor;
import oracle.sysman.emSDK.agent.client.config.TMClientSecurityAssessor;
import oracle.sysman.emSDK.agent.client.config.TMClientSecurityContext;
import oracle.sysman.emSDK.agent.client.exception.EMUserPrivilegeException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchMetricException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetTypeException;
import oracle.sysman.emSDK.agent.client.exception.TimeoutException;
import oracle.sysman.emSDK.agent.comm.TMClientTerminus;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.comm.TMProxy;
import oracle.sysman.emSDK.agent.comm.exception.ConnectException;
import oracle.sysman.emSDK.agent.comm.exception.KeyMismatchException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.agent.logging.NullLogger;
import oracle.sysman.emSDK.agent.util.version.Version;
import oracle.sysman.gcagent.comm.ProtocolException;
import oracle.sysman.gcagent.comm.oms.http.TMClientConnectionManager;
import oracle.sysman.gcagent.common.GeneralUtils;
import oracle.sysman.gcagent.common.HardcodedMessage;
import oracle.sysman.gcagent.common.StringUtils;

import org.apache.sshd.client.session.ClientSession;

/**
 * A TMClientManager object allows management and control of TMclient
 * operation
 */
public final class TMClientManager
{
    public static final String ANONYMOUS = "[anonymous]";

    /** protect the constructor */
    private  TMClientManager()
    {
        /** no security-policy for cookies */
        CookieModule.setCookiePolicyHandler(null);
    } // ctor()

    /**
     * Get the TMClientManager instance
     */
    public static TMClientManager getInstance()
    {
        return s_instance;
    } // getInstance()


    /**
     * Check if an agent supports TMESE semantics or not
     */
    public boolean isTMClient(String agentId)
    {
        // A cached answer, true or false, short-circuits every lookup below; only
        // forgetWhetherTMClient() removes it.
        Boolean tmClient = m_agentSpeaksTMClient.get(agentId);
        if (tmClient != null)
        {
            return tmClient.booleanValue();
        }

        // first, ask TMClientManager.getAgentMetadata(), if any
        Version minVersion = minimumTMClientAgentVersion();

        // Metadata is consulted first; when it is null, or it reports a version that does not
        // parse, the answer stays unknown and a direct agent query follows.
        TMClientAgentMetadata metadata = getAgentMetadata();
        if (metadata != null)
        {
            // null = unknown!
            Version foundVersion = toAgentVersion(metadata.getAgentVersion(agentId));
            // An agent qualifies when its version is equal to or newer than the minimum, so an
            // agent reporting exactly the minimum version counts as TMClient.
            if (foundVersion != null)
                tmClient = (foundVersion.compareTo(minVersion) >= 0);
        }

        // Reached only while the answer is unknown, so metadata that yields a version avoids
        // opening a connection to the agent.
        if (tmClient == null)
        {
            // getAgentVersion() was a bust, so try it the old way
            TMClientTerminus terminus = null;
            try
            {
                // The terminus is assigned before the version call, so the finally block
                // disconnects it even when getAgentVersion() throws.
                terminus = TMClientFactory.getDefaultTMClientFactory().selectClientTerminus(agentId);
                Version foundVersion = toAgentVersion(terminus.getAgentVersion());
                if (foundVersion != null)
                    tmClient = (foundVersion.compareTo(minVersion) >= 0);
            }
            catch (ProtocolException px)
            {
                // A protocol failure is taken as a definite "no" and is cached below, so this
                // agent is not probed again until forgotten.
                tmClient = Boolean.FALSE;
            }
            catch (ConnectException cx)
            {
                // The agent could not be reached; the answer stays unknown.
                terminus = null;
            }
            catch (Throwable t)
            {
                // Any other failure is logged and leaves the answer unknown, so nothing is cached
                // and the next call probes again.
                LoggerFactory.getLogger(TMClientManager.class).error("unable to get agent version", t);
            }
            finally
            {
                // Disconnect failures are only logged, so they never change the answer or escape
                // from this method.
                if (terminus != null)
                {
                    try
                    {
                        terminus.disconnect();
                    }
                    catch (TMCommException tmcx)
                    {
                        LoggerFactory.getLogger(TMClientManager.class).warn("unable to disconnect: " + tmcx.toString());
                    }
                }
            }
        }

        // set the value in the map if it is non-null
        if (tmClient != null)
        {
            // Only definite answers are cached; unknown results are retried on the next call. The
            // map is weakly keyed, so an entry can vanish once its agentId key is no longer
            // referenced elsewhere, which forces a fresh lookup.
            m_agentSpeaksTMClient.put(agentId, tmClient);
        }

        // If we get null, assume TMClient - agent might be too busy for
        // a handshake right now or we might get retry'able network error,
        // so let the error handling kick-in in a minute
        return (tmClient == null ? true : tmClient.booleanValue());
    } // isTMClient()


    /**
     * Drops the cached answer so the next isTMClient() call determines it again. A null agentId is
     * ignored. With debug enabled, a Throwable is logged to record the caller's stack.
     */
    public void forgetWhetherTMClient(String agentId)
    {
        if (agentId != null)
        {
            Logger log = LoggerFactory.getLogger(TMClientManager.class);
            // The message goes out at info level either way; debug only adds the stack trace.
            if (log.isDebugEnabled())
                log.info("forgetting whether agent \"" + agentId + "\" is TMClient or not",
                         new Throwable());
            else
                log.info("forgetting whether agent \"" + agentId + "\" is TMClient or not");

            m_agentSpeaksTMClient.remove(agentId);
        }
    } // forgetWhetherTMClient()


    /**
     * Get the name of the client
     */
    public String getTMClientName()
    {
        return m_clientName;
    } // getTMClientName()


    /**
     * Set the name of the client
     */
    public void setTMClientName(String newName)
    {
        m_clientName = newName;
    } // setTMClientName()


    /**
     * Configure client name to be the application-name
     */
    public void setApplicationName(String name)
    {
        setTMClientName(clientName(name));
    } // setApplicationName()


    /**
     * Allocate request-id
     */
    public String getRequestId()
    {
        // Pre-increment means the first id handed out is "1". Ids are hex, so the 255th id is
        // "ff". Locking the array makes concurrent callers receive distinct ids.
        synchronized (m_requestId)
        {
            return Long.toHexString(++m_requestId[0]);
        }

    } // getRequestId()


    /**
     * Check how many requests that have been allocated
     */
    public long getRequestsMade()
    {
        // Equals the last id issued, read under the same lock getRequestId() uses.
        synchronized (m_requestId)
        {
            return m_requestId[0];
        }
    } // getRequestsMade()


    /**
     * The time to let elapse before closing web connections deemed inactive
     */
    public void setIdleConnectionCloseTimeout(long timeout, TimeUnit unit)
    {
        // Delegates to the shared connection manager, so the timeout applies process-wide, not
        // only to this client.
        TMClientConnectionManager.getInstance().setOverdueDuration(timeout, unit);
    } // setIdleConnectionCloseTimeout()


    /**
     * Get the configured default value for the socket connect timeout in milliseconds
     */
    public int getDefaultConnectTimeout()
    {
        return m_defaultConnectTimeout;
    } // getDefaultConnectTimeout()


    /**
     * Set the value of the default socket connect timeout in milliseconds
     */
    public void setDefaultConnectTimeout(int timeout)
    {
        m_defaultConnectTimeout = timeout;
    } // setDefaultConnectTimeout()


    /**
     * Get the configured default value for the socket read timeout in milliseconds
     */
    public int getDefaultReadTimeout()
    {
        return m_defaultReadTimeout;
    } // getDefaultReadTimeout()


    /**
     * Set the configured default value for the socket read timeout in milliseconds
     */
    public void setDefaultReadTimeout(int timeout)
    {
        m_defaultReadTimeout = timeout;
    } // setDefaultReadTimeout()


    /**
     * Is user-interaction allowed?
     * The default is false - user interaction is not allowed.
     */
    public boolean isUserInteractionAllowed()
    {
        return m_defaultAllowUserInteraction;
    } // isUserInteractionAllowed()


    /**
     * Set whether user-interaction is allowed.
     * The default is false - user interaction is not allowed.
     */
    public void setUserInteractionAllowed(boolean isAllowed)
    {
        m_defaultAllowUserInteraction = isAllowed;
    } // setUserInteractionAllowed()


    /**
     * This is a non-operational base implementation of TMClientAgentMetadata
     *
     * Applications should use their own implementation for setAgentMetdata()
     * @see oracle.sysman.emSDK.agent.client.TMClientManager.setAgentMetadata
     */
    public static class AgentMetadataBase implements TMClientAgentMetadata
    {
        // ctor() default

        /**
         * Must be implemented by application!
         */
        @Override
        public String getAgentHostname(String agentId)
        {
            // Applications must override this; the base class has no way to resolve hostnames.
            throw new UnsupportedOperationException();
        } // getAgentHostname()


        /**
         * The default implementation returns bogus information.  Override if
         * better behavior is required.
         *
         * @param agentId The URL of the agent
         *
         * @return A fixed agent version
         */
        @Override
        public String getAgentVersion(String agentId)
        {
            // Every agent is reported at this fixed version unless overridden, so isTMClient()
            // judges it against the minimum using this value rather than the real one.
            return "24.1.0.0.0";
        } // getAgentVersion()


        /**
         * Wire into the TMClient infrastructure the means for tracking an
         * agent's version
         *
         * @param agentId The URL of the agent
         * @param version The application specific value for the agent's version
         */
        @Override
        public void setAgentVersion(String agentId, String version)
        {
            // Listeners are notified while holding the list lock, so a listener that adds another
            // listener from another thread during the callback waits until notification finishes.
            synchronized (m_listeners)
            {
                // copy relevant information into the listeners.
                for (VersionListener oneListener : m_listeners)
                {
                     oneListener.onVersion(agentId, version);
                }
            }
        } // setAgentVersion()


        /**
         * Add a listener for an agent's version
         *
         * @param listener The listener for the agent's version
         */
        @Override
        public void addVersionListener(VersionListener listener)
        {
            // A null listener is rejected with IllegalArgumentException rather than stored.
            if (listener == null)
                throw new IllegalArgumentException("listener == null");

            // ensure we have only a single reference to the listener
            if (!m_listeners.contains(listener))
            {
                // The contains() check is not under the lock setAgentVersion() uses, so concurrent
                // adds of the same listener can both pass the check.
                m_listeners.add(listener);
            }
        } // addVersionListener()


        /**
         * The method returns the list of all the registered listeners for
         * agent version.
         *
         * This method must be implemented when above addVersionListener() is
         * implemented.
         *
         * @return The list of all listeners for agent version notification
         */
        @Override
        public Collection<VersionListener> getVersionListeners()
        {
            // Returns the live list rather than a copy; setAgentMetadata() locks on it while
            // iterating.
            return m_listeners;
        } // getVersionListeners()

        @Override
        public String getAgentOracleHome(String agentId)
        {
            throw new UnsupportedOperationException();

        } // getAgentOracleHome

        @Override
        public String getAgentState(String agentId)
        {
            throw new UnsupportedOperationException();

        } // getAgentState

        @Override
        public TimeZone getAgentTimeZone(String agentId)
        {
            throw new UnsupportedOperationException();

        } // getAgentTimeZone

        @Override
        public String getAgentTargetName(String agentId)
        {
            throw new UnsupportedOperationException();

        } // getAgentTargetName

        @Override
        public String getAgentOSName(String agentId)
        {
            throw new UnsupportedOperationException();

        } // getAgentOSName

        @Override
        public String getAgentLocalListeningHost(String agentId)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAgentLocalListeningPort(String agentId)
        {
            throw new UnsupportedOperationException();
        }

        /**
         * Return the filesep for the agent.  Default implementation returns
         * "/" if the OS is <i>not</i> windows, "\\" otherwise.
         *
         * @param agentId The URL of the agent
         *
         * @return The file separator of the agent's OS, or null when the OS
         *      name is empty
         */
        @Override
        public String getAgentFileSeparator(String agentId)
        {
            // On this base class getAgentOSName() throws UnsupportedOperationException, so a
            // subclass must override it for this method to return.
            String agentOSName = getAgentOSName(agentId);
            if (StringUtils.isEmpty(agentOSName))
                return null;
            // Only the exact string "Windows" yields a backslash; any other non-empty OS name gets
            // "/".
            return "Windows".equals(agentOSName) ? "\\" : "/";
        } // getAgentFileSeparator


        /**
         * The list of version listeners.  Applications relying on the default
         * implementation of setAgentVersion() can utilize this list as the
         * means for managing the listeners.
         *
         * @see oracle.sysman.emSDK.agent.client.TMClientManager.AgentMetadataBase.setAgentVersion
         * @see oracle.sysman.emSDK.agent.client.TMClientManager.AgentMetadataBase.addVersionListener
         */
        protected final List<TMClientAgentMetadata.VersionListener> m_listeners =
                new LinkedList<TMClientAgentMetadata.VersionListener>();


        @Override
        public String getAltAgentRouteUrl(String agentId)
        {
            // Null means no alternate route for this agent.
            return null; //alternate routing agentUrl for use with special transport
        }


        @Override
        public void registerForPoolMasterChange(TMClient.PoolMasterChangeCallback cb, TargetID context)
        {
            // override this to support register callback for change in pool master.
            // the callback would be called if there is a change in the pool primary
            // for the given agent or host.
        }


        @Override
        public boolean checkRegisterForPoolMasterChange(TMClient.PoolMasterChangeCallback cb, TargetID[] contexts)
        {
            // Always reports that registration is supported.
            return true;
            // override this to check support for register callback for change in pool master.
        }


        @Override
        public String ensurePoolPrimary(TMClient.PoolMasterChangeCallback cb, String agentUrl)
        {
            // Without pooling, the given URL is treated as its own primary.
            return agentUrl;
            // override this to ensure you have a pooled primary for the given agent url.
            // register for pool master change if appropriate. A primary agent url will be returned.
        }


        @Override
        public String getCurrentPoolPrimary(String agentUrl)
        {
            // override this to return the pool primary for the agent url passed in. just returns null.
            return null;
        }


        @Override
        public void sendPdpPropsToAgent(String agentId, String hostname)
        {
            // override this to send pdp properties to agent
            return;
        }

    } // AgentMetadataBase


    /**
     * Get the means for tracking information about agents
     *
     * @return The TMClientAgentMetadata implementation or null if none
     */
    public TMClientAgentMetadata getAgentMetadata()
    {
        return m_agentMetadata;
    } // getAgentMetadata()


    /**
     * Set the means for tracking information about agents
     *
     * @param md The appropriate TMClientAgentMetadata implementation
     *
     * @see oracle.sysman.emSDK.agent.client.config.TMClientAgentMetadata
     */
    public void setAgentMetadata(TMClientAgentMetadata md)
    {
        // When metadata is replaced, existing version listeners are carried over so they keep
        // getting notified. Setting null, setting for the first time, or setting the same object
        // copies nothing.
        if ((md != null) && (m_agentMetadata != null) && (md != m_agentMetadata))
        {
            // retrieve the existing set of listeners
            Collection<TMClientAgentMetadata.VersionListener> listeners =
                    m_agentMetadata.getVersionListeners();

            // and add the listeners to the new agent-Metadata.
            synchronized(listeners)
            {
                // Iterates while holding the old list's lock, matching the lock setAgentVersion()
                // takes.
                for (TMClientAgentMetadata.VersionListener oneListener : listeners)
                {
                     md.addVersionListener(oneListener);
                }
            }
        }

        // A null argument is accepted and clears the metadata.
        m_agentMetadata = md;
    } // setAgentMetadata()


    /**
     * Get the means for supplying a Logger
     *
     * @param cls the invoking class (ala getLogger(Class)
     * @param component the invoking component (ala getLogger(String)
     *
     * @return The appropriate Logger as determined by the TMClientLoggerFactory
     *          -or-  a non-operational logger
     */
    public static Logger getSDKLogger(Class<?> cls, String component)
    {
        // Never returns null: when no factory is set, the factory throws, or it returns null, the
        // null logger is used instead.
        Logger rv = null;

        // defend against any failure from the CLF
        if (getInstance().m_loggerFactory != null)
        {
            try
            {
                // getInstance() is read at call time, so a factory set later is picked up by later
                // calls.
                rv = getInstance().m_loggerFactory.getLogger(cls, component);
            }
            // defend against any failure from the CLF
            catch (Throwable t) { /* fall thru */ }
        }

        if (rv == null)
            rv = s_nonLogger;

        return rv;
    } // getSDKLogger()


    public static class LoggerFactoryBase implements TMClientLoggerFactory
    {
        @Override
        public Logger getLogger(Class<?> cls, String component)
        {
            // Returns the no-op logger for every class and component.
            return s_nonLogger;
        } // getLogger()
    } // LoggerFactoryBase


    /**
     * Get the means for providing Loggers to the SDK infrastructure
     *
     * @return The TMClientLoggerFactory implementation
     */
    public TMClientLoggerFactory getLoggerFactory()
    {
        return m_loggerFactory;
    } // getLoggerFactory()


    /**
     * Set the means for providing Loggers to the SDK infrastructure
     *
     * @param clf The appropriate TMClientLoggerFactory implementation
     */
    public void setLoggerFactory(TMClientLoggerFactory clf)
    {
        // defend against nulls
        if (clf != null)
        {
            // A null factory is ignored and keeps the previous one, so it cannot be cleared this
            // way.
            m_loggerFactory = clf;

            // tell LoggerFactory to dig its logger from here.
            try
            {
                // Tells the shared LoggerFactory to load its implementation through this class
                // name; lookup failures are printed to stderr and not propagated.
                LoggerFactory.initImplementation(TMClientManager.class.getName());
            }
            catch (ClassNotFoundException x) { x.printStackTrace(System.err); }
            catch (NoSuchMethodException x)  { x.printStackTrace(System.err); }
        }
    } // setLoggerFactory()


    /**
     * This is a non-operational base implementation of TMClientPluginMetadata
     * Applications should use their own implementation for setPluginMetdata()
     * @see oracle.sysman.emSDK.agent.client.TMClientManager.setPluginMetadata
     */
    public static class PluginMetadataBase implements TMClientPluginMetadata
    {
        // ctor() default

        /**
         * Get the agent that can perform actions on behalf of the target
         *
         * @param target The target ID
         *
         * @return The name of the agent that can perform actions for the target
         *
         * @throws oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException
         * @throws Exception
         */
        @Override
        public String getAgentId(TargetID target) throws NoSuchTargetException, Exception
        {
           // Subclasses must supply agent routing for targets.
           throw new UnsupportedOperationException();
        } // getAgentId()


        /**
         * Get metadata for a target
         *
         * @param target The target ID
         *
         * @return The metadata for target
         *
         * @throws oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException
         * @throws Exception
         */
        @Override
        public String getTargetMetadata(TargetID target) throws NoSuchTargetException, Exception
        {
            // Unlike the unsupported-operation stubs, this throws a checked Exception that callers
            // are expected to handle.
            throw new Exception("no implementation supplied");
        } // getTargetMetadata()


        /**
         * Get metadata for a target type
         *
         * @param targetType The target Type
         * @param agentId The agent for which you are interested
         *
         * @return The metadata for the target type
         *
         * @throws Exception
         */
        @Override
        public String getTargetTypeMetadata(String targetType, String agentId)
                throws Exception
        {
            throw new Exception("no implementation supplied");
        } // getTargetTypeMetadata()


        /**
         * Validate the identifier for a target
         *
         * @param target The Target
         *
         * @throws Exception
         */
        @Override
        public void validateIdentifier(TMTargetInstance target) throws Exception
        {
            throw new Exception("no implementation supplied");
        } // validateIdentifier()


        /**
         * Determine if objects of the specified target-type are address-able via
         * access-point or agent  <p>
         *
         * An access-point means a network address, aka IP or hostname, that is
         * on the same host where the target is monitored.
         *
         * @param targetType The target type
         *
         * @return true if obejcts of the specified target-type are address-able
         *         via access-point, false otherwise
         *
         * @throws oracle.sysman.emSDK.agent.client.exception.NoSuchTargetTypeException
         */
        @Override
        public boolean isAccessPointBased(String targetType)
                throws NoSuchTargetTypeException
        {
            throw new UnsupportedOperationException();
        } // isAccessPointBased()

        /**
         * Find a target-id that can provide the metric-set requested.
         *
         * @param target The Target
         * @param metricName The metric-set requested
         * @param scope The scope to limit the search
         *                Up to parent-target, nothing down .. OR
         *                The target and its children (single level), nothing up.
         *
         * @return The TargetID for the target that can provide the metric-set for this target
         *
         * @throws oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException
         * @throws oracle.sysman.emSDK.agent.client.exception.NoSuchMetricException
         */
        @Override
        public TargetID getBestImplementer(TargetID target, String metricName,
                                           TMClientPluginMetadata.ImplementerScope scope)
                throws NoSuchTargetException, NoSuchMetricException
        {
            throw new UnsupportedOperationException();
        } // getBestImplementer()

    } // PluginMetadataBase


    /**
     * Get the means for accessing plugin-metadata
     *
     * @return The TMClientPluginMetadata implementation
     */
    public TMClientPluginMetadata getPluginMetadata()
    {
        return m_pluginMetadata;
    } // getPluginMetadata()


    /**
     * Set the means for accessing plugin-metadata
     *
     * @param md The appropriate TMClientPluginMetadata implementation
     *
     * @see oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata
     */
    public void setPluginMetadata(TMClientPluginMetadata md)
    {
        m_pluginMetadata = md;
    } // setPluginMetadata()


    /**
     * This is a non-operational base implementation of TMClientSecurityAssessor
     * Applications should use their own implementation for setSecurityAssessor()
     * @see oracle.sysman.emSDK.agent.client.TMClientManager.setSecurityAssessor
     */
    public static class SecurityAssessorBase implements TMClientSecurityAssessor
    {
        // ctor() default

       /**
        * Evaluate a privilege for appropriateness. <p>
        *
        * The default implementation rejects every privilege.
        *
        * @param privilege the privilege to be scrutinized.
        * @param url the url being scrutinized
        *
        * @exception EMUserPrivilegeException thrown if the privilege is not acceptable.
        */
        @Override
        public void checkEMPrivilege(String privilege, String url)
                        throws EMUserPrivilegeException
        {
            // Rejects every privilege, so nothing is permitted until a real assessor is installed.
            throw new EMUserPrivilegeException();
        } // checkEMPrivilege()


        /**
         * Get preferred credential scheme
         *
         * @param agentId The URL of the agent
         *
         * @return The credentials to use to execute commands on behalf of an
         *      agent via a non-agent mechanism (which may be a null pointer, if
         *      all such "side channel" communications shall be redirected through
         *      the EM gateway) or null when this is not supported
         *
         * @throws oracle.sysman.emSDK.agent.client.TMPrivilegeException
         */
        @Override
        public TMAuthScheme getPreferredCredentials(String agentId)
                throws TMPrivilegeException
        {
            // Null means no side-channel credentials are supplied.
            return null;
        } // getPreferredCredentials


        /**
         * Allow usage of the HTTP exchange recorder on the client?
         *
         * @return Allow or not, one can only believe what one is told here.
         */
        @Override
        public boolean allowExchangeRecording()
        {
            // Exchange recording stays disabled unless an implementation allows it.
            return false;
        }
    } // SecurityAssessorBase


    /**
     * Get the means for accessing authorization checking infrastructure
     *
     * @return The TMClientSecurityAssessor implementation
     */
    public TMClientSecurityAssessor getSecurityAssessor()
    {
        return m_securityAssessor;
    } // getSecurityAssessor()


    /**
     * Set the means for accessing authorization checking infrastructure
     *
     * @param md The appropriate TMClientSecurityAssessor implementation
     *
     * @see oracle.sysman.emSDK.agent.client.config.TMClientSecurityAssessor
     */
    public void setSecurityAssessor(TMClientSecurityAssessor md)
    {
        m_securityAssessor = md;
    } // setSecurityAssessor()


    /**
     * This is a non-operational base implementation of TMClientAuditor
     * Applications should use their own implementation for setAuditor()
     * @see oracle.sysman.emSDK.agent.client.TMClientManager.setAuditor
     */
    public static class AuditorBase implements TMClientAuditor
    {
        // ctor() default

        @Override
        public void logEvent(String eventName,
                             String agentId,
                             String eventStatus,
                             String eventMessage,
                             String... eventAttributes)
        {
        } // logEvent


    } // AuditorBase


    /**
     * Get the means for accessing auditing infrastructure
     *
     * @return The TMClientAuditor implementation
     */
    public TMClientAuditor getAuditor()
    {
        return m_auditor;
    } // getAuditor()


    /**
     * Set the means for accessing auditing infrastructure
     *
     * @param md The appropriate TMClientAuditor implementation
     *
     * @see oracle.sysman.emSDK.agent.client.config.TMClientAuditor
     */
    public void setAuditor(TMClientAuditor md)
    {
        m_auditor = md;
    } // setAuditor()


    /**
     * This is a non-operational base implementation of TMClientSecurityContext
     * Applications should use their own implementation for setSecurityContext()
     * @see oracle.sysman.emSDK.agent.client.TMClientManager.setSecurityContext
     */
    public static class SecurityContextBase implements TMClientSecurityContext
    {
        // ctor() default


        /**
         * The default implementation returns "SSL"
         */
        @Override
        public String getClientSSLProtocol()
        {
            // Protocol name handed to the SSL setup when none is configured.
            return "SSL";
        } // getClientSSLProtocol


        /**
         * The default implementation supplies no key-store.  The duty of
         * defining a real key-store is left up to the end-user.
         *
         * @see oracle.sysman.emSDK.agent.client.config.TMClientSecurityContext#getKeyStore
         */
        @Override
        public KeyStore getKeyStore() throws Exception
        {
            throw new UnsupportedOperationException();
        } // getKeyStore()


        /**
         * End-users are responsible for supplying it.
         *
         * @param agentUrl The URL of the agent
         *
         * @return The key associated with agentUrl, if any
         */
        @Override
        public String getAgentKey(String agentUrl) throws Exception
        {
            throw new UnsupportedOperationException();
        } // getAgentKey()


        /**
         * End-users are responsible for supplying it.
         *
         * @param agentUrl The URL of the agent with the changed key
         *
         * @see oracle.sysman.emSDK.agent.client.config.TMClientSecurityContext#resolveKeyMismatch
         */
        @Override
        public void resolveKeyMismatch(String agentUrl) throws Exception
        {
            // Any key mismatch surfaces as an exception; nothing is resolved automatically.
            throw new KeyMismatchException();
        } // resolveKeyMismatch()

    } // SecurityContextBase


    /**
     * Get the means for accessing authentication of client/server
     * infrastructure
     *
     * @return The TMClientSecurityContext implementation
     */
    public TMClientSecurityContext getSecurityContext()
    {
        return m_securityContext;
    } // getSecurityContext()


    /**
     * Set the means for accessing authentication of client/server
     * infrastructure
     *
     * @param sc The appropriate TMClientSecurityContext implementation
     *
     * @see oracle.sysman.emSDK.agent.client.config.TMClientSecurityContext
     */
    public void setSecurityContext(TMClientSecurityContext sc)
    {
        m_securityContext = sc;
    } // setSecurityContext()


    /**
     * This is a non-operational base implementation of TMClientLoader
     * Applications should use their own implementation for setLoader()
     * @see oracle.sysman.emSDK.agent.client.TMClientManager.setLoader
     */
    public static class LoaderBase implements TMClientLoader
    {
        // ctor() default

        @Override
        public void waitForPostLoad(String postLoadId, long timeout)
                throws TMExchangeException
        {
            // Any wait for a post-load ends at once in a timeout, whatever timeout is passed.
            throw new TimeoutException(new HardcodedMessage("no wait"));
        } // waitForPostLoad()

    } // LoaderBase


    /**
     * Get the means for locating a Loader
     *
     * @return The TMClientLoader implementation
     */
    public TMClientLoader getLoader()
    {
        return m_loader;
    } // getLoader()


    /**
     * Set the means for locating a Loader
     *
     * @param l The appropriate TMClientLoader implementation
     *
     * @see oracle.sysman.emSDK.agent.client.config.TMClientLoader
     */
    public void setLoader(TMClientLoader l)
    {
        m_loader = l;
    } // setLoader()


    /**
     * This is a non-operational base implementation of TMClientCommunication
     * Most CommunicationBase() classes will need to override getLogger() and
     * getProxyDetails().
     * Applications should use their own implementation for setCommunication()
     * @see oracle.sysman.emSDK.agent.client.TMClientManager.setCommunication
     */
    public static abstract class CommunicationBase implements TMClientCommunication
    {
        /** Indices into the proxy-details array */
        public static final int PROXYDETAILS_HOST        = 0;
        /**
         * Index 1 must hold a decimal integer string; getProxy() parses it with Integer.parseInt.
         */
        public static final int PROXYDETAILS_PORT        = 1;
        public static final int PROXYDETAILS_REALM       = 2;
        public static final int PROXYDETAILS_USER        = 3;
        /**
         * The password is used only when the user at index 3 is also non-empty; otherwise both are
         * ignored.
         */
        public static final int PROXYDETAILS_PASSWORD    = 4;
        /**
         * Exclusions are applied through the static TMProxy.setExclusions, so they take effect for
         * all proxies, not only this one.
         */
        public static final int PROXYDETAILS_EXCLUSIONS  = 5;
        /**
         * Optional: read only when the array is longer than this index.
         */
        public static final int PROXYDETAILS_TARGET      = 6;
        /**
         * Number of entries a full details array holds.
         */
        public static final int PROXYDETAILS_COUNT       = 7;

        /**
         * Target type given to the TargetID built from index 6.
         */
        private static final String PROXY_TARGETTYPE = "oracle_em_proxy";


        // ctor() default


        /**
         * Get the proxy details for a particular proxy-id
         * @param proxyId the proxy-id
         * @return the associated details for a proxy
         */
        public abstract String[] getProxyDetails(String proxyId);


        /**
         * Get the logger instance for the underlying implementation
         * @return the desired Logger
         */
        public abstract Logger getLogger();


        static final String PROXY_ANY = "%s://.*:\\d+/emd/main/";
        /**
         * When true, each agentId is its own cache key; when false, agents are grouped by URL
         * scheme.
         */
        protected boolean m_proxyPerAgent;
        /**
         * Null means the subclass does not use proxies; getProxy() then always returns null.
         */
        protected Map<String, TMProxy> m_idToProxy;

        /**
         * Get proxy details for accessing the targetIdentifier
         *
         * The details are supplied by getProxyDetails(); when none are
         * supplied the agent is accessed directly.
         *
         * This method caches the proxy-details associated with
         * targetIdentifier.
         *
         * @param agentId An identifier for the agent
         *
         * @return The proxy-details associated with the targetIdentifier
         *         if any, null if none
         */
        @Override
        public final TMProxy getProxy(String agentId)
        {
            // An empty or null agentId is rejected before any lookup.
            if (StringUtils.isEmpty(agentId))
                throw new IllegalArgumentException("agentId isEmpty");

            Logger log = getLogger();
            // The logger is required because every path below logs.
            GeneralUtils.checkNullArg(log, "getLogger() == null");

            // allow for subclasses that just "don't do proxies"
            if (m_idToProxy == null)
            {
                log.info(String.format("this %s does not support proxies: idToProxy map is null",
                         this.getClass().getSimpleName()));
                // Returns without calling getProxyDetails().
                return null;
            }

            TMProxy proxy = null;
            // if not per agent, use *any* to get the symbolic name
            String proxyId = getProxyId(agentId);
            boolean fetchProxyDetails = false;

            // grab the proxy details from the cache if we can
            synchronized (m_idToProxy)
            {
                // containsKey is used instead of a null check, because a cached null means "access
                // directly" and must not trigger another fetch.
                if (m_idToProxy.containsKey(proxyId))
                {
                    if (log.isTraceEnabled())
                        log.trace(String.format("using cached proxy details for %s", agentId));
                    proxy = m_idToProxy.get(proxyId);
                }
                else
                {
                    if (log.isTraceEnabled())
                        log.trace(String.format("getting fresh proxy details for %s", agentId));

                    fetchProxyDetails = true;
                }

                // keep this synchronized block brief so that getProxyDetails
                // can take a while without hosing .. well .. anything.
            } // synchronized

            if (fetchProxyDetails)
            {
                // not using cache so get the proxy-details outside of sync-block
                // NB: getProxyDetails() should not throw
                // NB: this may take a while if the impl does something interesting
                // like UI
                String[] proxyDetails = getProxyDetails(proxyId);

                // construct the associated TMProxy
                if (proxyDetails == null)
                    proxy = null;
                else
                {
                    // Authentication is used only when both user and password are non-empty.
                    // Indices 0 through 5 must exist, or an ArrayIndexOutOfBoundsException
                    // results.
                    if ((StringUtils.isEmpty(proxyDetails[PROXYDETAILS_USER]) == false) &&
                        (StringUtils.isEmpty(proxyDetails[PROXYDETAILS_PASSWORD]) == false))
                    {
                        // A non-numeric port throws NumberFormatException out of getProxy(), and
                        // nothing is cached.
                        proxy = TMProxy.generateProxy(proxyDetails[PROXYDETAILS_HOST],
                                                      Integer.parseInt(proxyDetails[PROXYDETAILS_PORT]),
                                                      proxyDetails[PROXYDETAILS_REALM],
                                                      proxyDetails[PROXYDETAILS_USER],
                                                      proxyDetails[PROXYDETAILS_PASSWORD]);
                    }
                    else
                    {
                        proxy = TMProxy.generateProxy(proxyDetails[PROXYDETAILS_HOST],
                                                      Integer.parseInt(proxyDetails[PROXYDETAILS_PORT]));
                    }

                    // A 6-element array has no target entry; 7 or more sets it.
                    if (proxyDetails.length > PROXYDETAILS_TARGET)
                    {
                        proxy.setTarget(TargetID.generateID(PROXY_TARGETTYPE, proxyDetails[PROXYDETAILS_TARGET]));
                    }

                    // set the don't-proxy-for property
                    if (StringUtils.isEmpty(proxyDetails[PROXYDETAILS_EXCLUSIONS]) == false)
                    {
                        if (log.isDebugEnabled())
                            log.debug(String.format("adding don't-proxy-for: %s",
                                                    proxyDetails[PROXYDETAILS_EXCLUSIONS]));
                        TMProxy.setExclusions(proxyDetails[PROXYDETAILS_EXCLUSIONS]);
                    }
                }

                // put the new proxy details in the cache
                synchronized (m_idToProxy)
                {
                    // Stores the result even when it is null, so later calls skip fetching.
                    m_idToProxy.put(proxyId, proxy);
                }
            } // !fetchProxyDetails

            if (log.isDebugEnabled())
            {
                // A proxy user is logged but the password never is.
                log.debug((proxy == null) ? String.format("%s accessed directly (without proxy)", agentId) :
                                            String.format("%s accessed via proxy {host=%s,port=%d%s}",
                                                          agentId, proxy.getHost(), proxy.getPort(),
                                                          (!StringUtils.isEmpty(proxy.getUser()) ? "user=" + proxy.getUser() : "")));
            }

            return proxy;
        } // getProxy()


        /**
         * Matches only lowercase "http" or "https" at the start of the string; group 1 is the
         * scheme.
         */
        private static final Pattern urlPattern = Pattern.compile("^(https?).*");

        /**
         * Get the default URL scheme for use by agents
         * @param agentId the agent-id
         * @return the desired protocol
         */
        static String getProtocol(String agentId)
        {
            // The assertion applies only when assertions are enabled; callers check emptiness
            // beforehand.
            assert(!StringUtils.isEmpty(agentId));
            Matcher protocolMatcher = urlPattern.matcher(agentId);

            if (protocolMatcher.find() == false)
                throw new IllegalArgumentException(
                        String.format("agentId(%s) has no protocol", agentId));
            else
                return protocolMatcher.group(1);
        } // getProtocol()


        /**
         * Clear cached proxy details for the given agentId
         * @param agentId the agent-id
         */
        protected void clearProxyDetails(String agentId)
        {
            if (m_idToProxy != null)
            {
                synchronized (m_idToProxy)
                {
                    // Computes the same key getProxy() uses, so a shared non-per-agent entry is
                    // cleared for all agents of that scheme.
                    m_idToProxy.remove(getProxyId(agentId));
                }
            }
        } // clearProxyDetails()


        /**
         * Clear cached proxy details for the given agentProxy
         * @param agentProxy the proxy target
         */
        protected void clearProxyDetails(TargetID agentProxy)
        {
            if ((agentProxy != null) && (m_idToProxy != null))
            {
                synchronized (m_idToProxy)
                {
                    // Keys are collected first and removed afterwards, because removing during
                    // iteration over entrySet() would throw ConcurrentModificationException.
                    Set<String> proxyIdsToRemove = new HashSet<String>();
                    for (Map.Entry<String, TMProxy> proxyEntry : m_idToProxy.entrySet())
                    {
                        TMProxy proxy = proxyEntry.getValue();
                        // Null cached entries (direct access) are skipped.
                        if ((proxy != null) && agentProxy.equals(proxy.getTarget()))
                            proxyIdsToRemove.add(proxyEntry.getKey());
                    }

                    // now remove all the proxyIdsToRemove from m_idToProxy
                    for (String proxyIdToRemove : proxyIdsToRemove)
                    {
                        m_idToProxy.remove(proxyIdToRemove);
                    }
                }
            }
        } // clearProxyDetails()


        private String getProxyId(String agentId)
        {
            // When not per agent this throws IllegalArgumentException for agentIds without an http
            // or https scheme.
            return m_proxyPerAgent ? agentId : String.format(PROXY_ANY, getProtocol(agentId));
        }

    } // CommunicationBase


    /**
     * Get the means for accessing proxy details
     *
     * @return The TMClientCommunication implementation
     */
    public TMClientCommunication getCommunication()
    {
        return m_communication;
    } // getCommunication()


    /**
     * Set the means for accessing proxy details
     *
     * @param cb The appropriate TMClientCommunication implementation
     *
     * @see oracle.sysman.emSDK.agent.client.config.TMClientCommunication
     */
    public void setCommunication(TMClientCommunication cb)
    {
        m_communication = cb;
    } // setCommunication()


    /**
     * This is a base implementation of TMClientCommunicationTrace that
     * only logs at debug level
     * Applications should use their own implementation for setCommunicationTrace
     * @see oracle.sysman.emSDK.agent.client.TMClientManager.setCommunicationTrace
     */
    public static class CommunicationTraceBase implements TMClientCommunicationTrace
    {
        // ctor() default

        /**
         * Logs at debug level
         * Used to signal the start of communication with the emdUrl
         */
        @Override
        public void onStart(String emdUrl)
        {
            // The logger is looked up on every call; output appears only when debug is enabled.
            LoggerFactory.getLogger(TMClientManager.class).debug(String.format("onStart[%s]", emdUrl));
        } // onStart(emdurl)


        /**
         * Logs at debug level
         *
         * Invoked (1) after open is called on a connection-manager but before
         * makeRequest or sendRequest is called OR (2) after an attempt
         * to open a connection but not in the invocation-context.
         */
        @Override
        public void setRequestDetails(Object... rds)
        {
            // Arrays.toString renders the varargs readably; a null array prints "null".
            LoggerFactory.getLogger(TMClientManager.class).debug(String.format("requestDetails:%s",
                                      Arrays.toString(rds)));
        } // setRequestDetails(rds)


        /**
         * Logs at debug level
         * Used to mark the end of communication with the emdUrl
         */
        @Override
        public void onFinish(String emdUrl)
        {
            LoggerFactory.getLogger(TMClientManager.class).debug(String.format("onFinish[%s]", emdUrl));
        } // onFinish(emdurl)

    } // CommunicationTraceBase


    /**
     * Get the means for tracing communication with an agentID
     *
     * @return The TMClientCommunicationTrace implementation
     */
    public TMClientCommunicationTrace getCommunicationTrace()
    {
        return m_trace;
    } // getCommunicationTrace()


    /**
     * Set the means for tracing communication with an agentID
     * Default implmentation is according to CommunicationTraceBase.
     * Setting with null will restore the default implementation.
     *
     * @param trace The appropriate TMClientCommunicationTrace implementation
     *
     * @see oracle.sysman.emSDK.agent.client.config.TMClientCommunicationTrace
     */
    public void setCommunicationTrace(TMClientCommunicationTrace trace)
    {
        // Null restores the default rather than leaving tracing unset, so getCommunicationTrace()
        // never returns null.
        if (trace == null)
            trace = new CommunicationTraceBase();
        m_trace = trace;
    } // setCommunicationTrace()

    /**
     * This is a non-operational base implementation of TMClientSSHExecutor
     * Applications should use their own implementation for setSSHExecutor()
     * @see oracle.sysman.emSDK.agent.client.TMClientManager.setSSHExecutor
     */
    public static class SSHExecutorBase implements TMClientSSHExecutor
    {
        // ctor() default

        @Override
        public CommandResult execute(TMSSHAuthScheme sshAuthScheme,
                                     String command, String[] cmdArgs,
                                     String input) throws TMCommException, TMPrivilegeException
        {
            throw new UnsupportedOperationException();
        } // execute()

        @Override
        public TMSSHAuthScheme getSSHAuthSchemeForAgent(String agentUrl)
                throws Exception
        {
            throw new UnsupportedOperationException();
        } // getSSHAuthSchemeForAgent()

        @Override
        public String getStateDirForPaasAgent(String agentUrl) throws Exception
        {
            throw new UnsupportedOperationException();
        } // getStateDirForPaasAgent


        @Override
        public boolean setProxyInSession(ClientSession session) throws Exception
        {
            throw new UnsupportedOperationException();
        } // setProxyInSession


        @Override
        public ProxyInfo getProxyInfo() throws Exception
        {
            throw new UnsupportedOperationException();
        } // getProxyInfo
    } // SSHExecutorBase


    /**
     * Get the means for executing commands over SSH
     *
     * @return The TMClientSSHExecutor implementation
     */
    public TMClientSSHExecutor getSSHExecutor()
    {
        return m_sshExecutor;
    } // getSSHExecutor()


    /**
     * Set the means for executing commands over SSH
     *
     * @param executor The appropriate TMClientSSHExecutor implementation
     *
     * @see oracle.sysman.emSDK.agent.client.config.TMClientSSHExecutor
     */
    public void setSSHExecutor(TMClientSSHExecutor executor)
    {
        m_sshExecutor = executor;
    } // setSSHExecutor()


    /**
     * Is connect-deferred set?
     */
    public boolean isConnectDeferred()
    {
        // return true if not FALSE (allows new threads to have the default)
        return !Boolean.FALSE.equals(m_connectDeferred.get());
    } // isConnectDeferred()


    /**
     * Set connect-deferred?
     */
    public void setConnectDeferred(boolean allow)
    {
        // Applies to the calling thread only.
        m_connectDeferred.set(allow);
    } // setConnectDeferred()


    /*
     * Hidden implementation methods
     */

    /**
     * The minimum agent version that speaks TMClient, taken from the
     * earliest TMVersion
     */
    private final static String NGAGENT_VERSION_MINIMUM =
            TMVersion.print(TMVersion.getEarliest());

    /**
     * The number of seconds to try to establish connection with an agent
     * before giving up
     */
    private static final int DEFAULT_CONNECT_TIMEOUT_SECONDS = 30;

    /**
     * The number of seconds to wait for a response from the agent for a
     * single request
     */
    private static final int DEFAULT_READ_TIMEOUT_SECONDS = 3 * 60;


    /**
     * Get the oldest version of the agent that speaks the TMESE language
     *
     * @return Version The oldest agent version of TMESE speaker
     */
    public Version minimumTMClientAgentVersion()
    {
        try
        {
            // The minimum is parsed on each call; a failure here means the constant itself is
            // malformed, so it is raised unchecked.
            return new Version(NGAGENT_VERSION_MINIMUM);
        }
        catch (Version.IllegalVersionSpecification ivsx)
        {
            throw new RuntimeException("\"" + NGAGENT_VERSION_MINIMUM + "\" is not an understood agent version",
                                       ivsx);
        }
    } // minimumTMClientAgentVersion()


    /**
     * Make a Version out of a String
     *
     * @param v The textual representation of a version
     *
     * @return Version The Version object or null
     */
    public Version toAgentVersion(String v)
    {
        Version version = null;
        if (v != null)
        {
            try
            {
                // An unparsable string is logged and yields null, which callers treat as an
                // unknown version.
                version = new Version(v);
            }
            catch (Version.IllegalVersionSpecification ivsx)
            {
                LoggerFactory.getLogger(TMClientManager.class).info("\"" + v + "\" is not an understood agent version");
            }
        }

        return version;
    } // toAgentVersion()

    /**
     * Construct client-name from vendor-provided application-name
     *
     * @param applicationName The vendor provided application-name
     *
     * @return The client-name, application-name@JVM-name
     */
    private static String clientName(String applicationName)
    {
        // For example, "app" in a JVM named "1234@host" becomes "app@1234@host".
        return String.format("%s@%s", applicationName,
                             ManagementFactory.getRuntimeMXBean().getName());
    } // clientName()


    // the client configured serverName (name of the app using SDK) and the
    // request-id allocated by the sdk to uniquely identify the request.
    private static final TMClientManager s_instance = new TMClientManager();
    /**
     * Before setApplicationName() is called, the name is "[anonymous]@" plus the JVM name.
     */
    private String m_clientName = clientName(ANONYMOUS);
    /**
     * A one-element array serves as both the counter and its lock object; the reference never
     * changes.
     */
    private final long[] m_requestId = {0L};

    // default socket timeouts in milliseconds
    private int m_defaultReadTimeout  = DEFAULT_READ_TIMEOUT_SECONDS  * 1000;
    /**
     * 30 s gives 30000 ms; read timeout is 180 s giving 180000 ms.
     */
    private int m_defaultConnectTimeout = DEFAULT_CONNECT_TIMEOUT_SECONDS * 1000;

    // Unless the app-owner directs the SDK to allow user interaction, we run
    // in fully non-interactive mode
    private boolean m_defaultAllowUserInteraction = false;

    // end-users MUST supply job of tracking an agent's version
    private TMClientAgentMetadata m_agentMetadata;
    /**
     * These start null and callers must handle that; only m_trace has a default.
     */
    private TMClientLoggerFactory m_loggerFactory;
    private TMClientPluginMetadata m_pluginMetadata;
    private TMClientSecurityContext m_securityContext;
    private TMClientSecurityAssessor m_securityAssessor;
    private TMClientAuditor m_auditor;
    private TMClientLoader m_loader;
    private TMClientCommunication m_communication;
    /**
     * Default tracer logs at debug level; setCommunicationTrace(null) restores it.
     */
    private TMClientCommunicationTrace m_trace = new CommunicationTraceBase();
    private TMClientSSHExecutor m_sshExecutor;

    /** used to determine if this thread is allowed to defer connection when creating objects */
    private final ThreadLocal<Boolean> m_connectDeferred = new ThreadLocal<Boolean>();

    // weakly-keyed cache of agent-id to whether the agent speaks TMClient
    private final Map<String, Boolean> m_agentSpeaksTMClient = Collections.synchronizedMap(
            new WeakHashMap<String, Boolean>());

    // default logger
    private static final Logger s_nonLogger = new NullLogger();

} // class TMClientManager
