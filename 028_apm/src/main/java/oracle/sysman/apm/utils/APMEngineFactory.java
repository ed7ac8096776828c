/*
 * Keeps a static registry of APM engine types, each mapped to an EM target type and a set of web
 * service ports, and turns engine lookups into descriptions and connection contexts. The public
 * static lookups delegate to one lazily created instance. That instance first asks EM for targets
 * of the mapped type and falls back to engines registered with registerStaticEngine. Static
 * engines live in two parallel maps, descriptions and contexts, keyed by the same engine id and
 * cleared together. Context lookups for EM targets read host, port, SSL flag and credentials from
 * the target, and run discovery first when the type has no ports.
 */
package oracle.sysman.apm.utils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

import oracle.sysman.apm.utils.discovery.DiscoveryHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * EngineFactory
 *
 */
public class APMEngineFactory
{
    

    // Types
    private static class EngineType
    {
        /**
         * EM target type used in EM queries for this engine type; it alone defines equality, so
         * the maps keyed by EngineType find entries by it.
         */
        private final String emType;
        /**
         * Ports keyed by the service QName passed to registerEnginePort; a second registration for
         * the same service replaces the first. getPorts returns this map itself, so clearing or
         * adding to it is seen by every later caller of getPorts.
         */
        private final Map<QName, Port> ports = new ConcurrentHashMap<QName, Port>();

        public EngineType(final String emType)
        {
            // Checked only when assertions are enabled; otherwise a null type is stored, and
            // equals and hashCode handle it as a value.
            assert emType != null;

            this.emType = emType;
        }

        public void addPort(final QName name, final QName mappedName, final String loc, final QName portName, final String wsdl)
        {
            // Argument order differs from Port's constructor, which takes the location first;
            // callers pass service name, mapped name, location, port name and WSDL in that order.
            ports.put(name, new Port(loc, mappedName, portName, wsdl));
        }

        public String getEmType()
        {
            return emType;
        }

        public Map<QName, Port> getPorts()
        {
            return ports;
        }

        @Override
        public boolean equals(Object object)
        {
            if ( this == object ) return true;
            if ( !(object instanceof EngineType) )
            {
                return false;
            }
            EngineType other = (EngineType) object;
            // Two instances with the same EM type, for example both "oracle_btm_sys", are equal
            // whatever ports they hold, so re-registering a type name with the same EM type keeps
            // its static engines reachable even though the new instance starts with no ports.
            if ( emType == null ? other.emType != null : !emType.equals(other.emType) )
            {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            int PRIME = 37;
            int result = 1;
            // For a non-null type the result is 37 + emType.hashCode(), consistent with equals; a
            // null type hashes to 37.
            result = PRIME * result + ( (emType == null) ? 0 : emType.hashCode() );
            return result;
        }
    }

    /**
     * Immutable endpoint record: WSDL location, mapped service QName, optional port QName and a
     * WSDL string. The constructor is private, so instances are built only inside this factory.
     */
    public static class Port
    {
        private final String loc;
        private final QName mappedService;
        private final QName port;
        private final String wsdl;

        private Port(final String loc, final QName mappedService, final QName port, final String wsdl)
        {
            this.loc = loc;
            this.port = port;
            this.mappedService = mappedService;
            this.wsdl = wsdl;
        }

        public String getLoc()
        {
            return loc;
        }

        public QName getService()
        {
            // Returns the mapped service name, not the key the port was registered under.
            return mappedService;
        }

        public QName getPort()
        {
            return port;
        }

        public String getWsdl()
        {
            return wsdl;
        }

    }

    // Setup
    private static final Logger logger = Logger.getLogger(APMEngineFactory.class);
    /**
     * Engine type name to EngineType; put replaces an earlier registration and with it the old
     * instance's ports.
     */
    private static final Map<String, EngineType> engineTypes = new ConcurrentHashMap<String, EngineType>(/*initialCapicity=*/2, /*loadFactor=*/5,
            /*concurrencyLevel=*/1);
    /**
     * Static engine descriptions per engine type, then per engine id; filled by
     * registerStaticEngine and appended to EM results in pListRegisteredEngines.
     */
    private static final Map<EngineType, Map<String, APMEngineDescription>> sEngineDescriptions = new HashMap<EngineType, Map<String, APMEngineDescription>>();

    /**
     * Static engine contexts, keyed like sEngineDescriptions; used by pGetEngineContext when EM
     * has no target for the id.
     */
    private static final Map<EngineType, Map<String, APMEngineContext>> sEngineContexts = new HashMap<EngineType, Map<String, APMEngineContext>>();
    public static final String STATIC_BTM_ID = "testid";

    /**
     * Runs at class load, so RUEI and BTM are valid type names before any call; each starts with
     * no ports.
     */
    static
    {
        registerEngineType("RUEI", "oracle_ruei_sys");
        registerEngineType("BTM", "oracle_btm_sys");
    }

    /**
     * Register an engine type
     *
     * @param typeName - The APM type
     * @param emTargetType - The EM target type
     */
    public static void registerEngineType(final String typeName, final String emTargetType)
    {
        // A repeated type name gets a fresh EngineType with an empty port map.
        engineTypes.put(typeName, new EngineType(emTargetType));
    }

    /**
     * Register an engine port
     *
     * @param typeName
     * @param service
     * @param mappedService
     * @param port
     * @param wsdl
     * @param loc
     */

    public static void registerEnginePort(final String typeName, final QName service, final QName mappedService, final QName port, final String wsdl,
            final String loc)
    {
        // An unknown type name fails with AssertionError when assertions are enabled, otherwise
        // with NullPointerException at addPort.
        final EngineType et = engineTypes.get(typeName);
        assert et != null;
        assert typeName != null && typeName.length() > 0;
        assert service != null;
        assert mappedService != null;
        // A location may be null but not empty.
        assert loc == null || loc.length() > 0;
        et.addPort(service, mappedService, loc, port, wsdl);
    }

    /**
     * Clear all ports of an engine
     *
     * @param engineType - The engine type
     * @throws IllegalArgumentException if engine type wasn't registered
     */
    public static void clearEnginePorts(final String engineType)
    {
        EngineType eType = validateEngineType(engineType);
        // After this, the next EM-target context lookup for the type finds no ports and runs
        // discovery.
        eType.getPorts().clear();
    }

    /**
     * Register a static engine
     *
     * @param typeName - The engine type
     * @param id - The engine ID (can be anything)
     * @param name - The engine name (can be anything)
     * @param host - The engine hostname
     * @param port - The engine port
     * @param uName - The username
     * @param pWord - the password
     * @param ssl - Use SSL?
     * @throws IllegalArgumentException if engine type wasn't registered
     */
    public static void registerStaticEngine(final String typeName, final String id, final String name, final String host, final String port,
            final String uName, final String pWord, final boolean ssl)
    {
        // Throws before anything is stored if the type is unknown.
        final EngineType eType = validateEngineType(typeName);
        List<AbstractMap.SimpleEntry<String, String>> props = new ArrayList<AbstractMap.SimpleEntry<String, String>>();
        // Same three properties convertTargetToDescription builds for EM targets, so static and EM
        // engines look alike to callers.
        props.add(new AbstractMap.SimpleEntry<String, String>("type", typeName));
        props.add(new AbstractMap.SimpleEntry<String, String>("displayName", name));
        props.add(new AbstractMap.SimpleEntry<String, String>("host", host));
        APMEngineDescription ed = new APMEngineDescription(id, name, props);
        Map<String, APMEngineDescription> nmd = sEngineDescriptions.get(eType);
        if ( nmd == null )
        {
            nmd = new HashMap<String, APMEngineDescription>();
            sEngineDescriptions.put(eType, nmd);
        }
        // An id registered twice replaces the earlier description, and the context below likewise.
        nmd.put(id, ed);

        String baseUrl = ( (ssl ? "https" : "http") + "://" + host + (port != null ? ":" + port : "") );
        APMEngineContext ec = new APMEngineContext(baseUrl, uName, pWord, eType.getPorts());
        Map<String, APMEngineContext> nmc = sEngineContexts.get(eType);
        if ( nmc == null )
        {
            nmc = new HashMap<String, APMEngineContext>();
            sEngineContexts.put(eType, nmc);
        }
        nmc.put(id, ec);
    }

    /**
     * Clears all registered static engines
     */
    public static void clearRegisteredStaticEngines()
    {
        // Both the static descriptions and their contexts are cleared.
        sEngineDescriptions.clear();
        sEngineContexts.clear();
    }

    /**
     * List all registered engines
     *
     * @param engineType - The engine type
     * @return A list of registered engines
     * @throws IllegalArgumentException if engine type wasn't registered
     */
    public static List<APMEngineDescription> listRegisteredEngines(final String engineType) throws IllegalArgumentException
    {
        // This and the three public lookups below all go through getFactory, so the first call
        // creates the shared instance.
        return getFactory().pListRegisteredEngines(engineType);
    }

    /**
     * Return a specific registered engine
     *
     * @param engineType - The engine type
     * @param name - The engine name
     * @return A registered engine or null if not found
     * @throws IllegalArgumentException if engine type wasn't registered
     */
    public static APMEngineDescription getRegisteredEngine(final String engineType, final String name) throws IllegalArgumentException
    {
        return getFactory().pGetRegisteredEngine(engineType, name);
    }

    /**
     * Returns the engine context for an engine
     *
     * @param engineType - The engine type
     * @param engineId - The engine Id
     * @return The engine context
     * @throws IllegalArgumentException if engine type wasn't registered
     */
    public static APMEngineContext getEngineContext(final String engineType, final String engineId) throws IllegalArgumentException
    {
        return getFactory().pGetEngineContext(engineType, engineId);
    }

    /**
     * Returns the engine context for a target
     *
     */
    public static APMEngineContext getEngineContext(final QName service, final String host, final String port, final String path, final String user,
            final String passwd, final boolean ssl) throws IllegalArgumentException
    {
        // Unlike the overload above, it needs no registered engine type: the context is built
        // directly from the arguments.
        return getFactory().pGetEngineContext(service, host, port, path, user, passwd, ssl);
    }

    // Implementation
    private APMEngineFactory()
    {

    }

    // lazy initialization of APMEngineFactory object

    private static synchronized APMEngineFactory getFactory()
    {
        // Synchronized, so concurrent first calls still create a single instance.
        if ( m_factory == null )
        {
            m_factory = new APMEngineFactory();
        }

        return m_factory;
    }

    /**
     * The instance has no fields of its own; all registries are static.
     */
    private static APMEngineFactory m_factory;

    /**
     * Returns EM targets of the type's mapped EM type, converted to descriptions, followed by all
     * static engines of the type; with neither, the list is empty. A NullPointerException from the
     * target query counts as no targets. Any other failure whose cause is a TargetException
     * becomes IllegalArgumentException, everything else RuntimeException, each keeping the
     * original.
     */
    private List<APMEngineDescription> pListRegisteredEngines(final String engineType) throws IllegalArgumentException
    {
        final EngineType eType = validateEngineType(engineType);
        TargetManager.getInstance();
        Collection<TargetInstance> targets = null;
        try
        {
            targets = APMUtils.getTargetsByType(eType.getEmType());
        }
        catch ( NullPointerException npe )
        {
            targets = null;
        }
        catch ( Throwable e )
        {
            final Throwable ex = e.getCause();
            if ( ex instanceof TargetException )
            {
                throw new IllegalArgumentException("Unable to get targets", ex);
            }
            throw new RuntimeException("Unable to get targets", e);
        }

        final ArrayList<APMEngineDescription> dl = new ArrayList<APMEngineDescription>();
        if ( targets != null )
        {
            for ( TargetInstance ti : targets )
            {
                APMEngineDescription ed = convertTargetToDescription(ti);
                if ( ed != null )
                {
                    dl.add(ed);
                }
            }
        }
        if ( sEngineDescriptions.containsKey(eType) )
        {
            // Static engines are added after EM targets without checking for overlap, so an engine
            // present in both appears twice.
            dl.addAll(sEngineDescriptions.get(eType).values());
        }
        return dl;
    }

    /**
     * Looks up an EM target by name and the type's EM type, falling back to the type's static
     * engines. A RuntimeException caused by TargetException is logged and treated as not found,
     * one caused by NullPointerException is treated as not found silently, and any other is
     * rethrown.
     */
    private APMEngineDescription pGetRegisteredEngine(final String engineType, final String name) throws IllegalArgumentException
    {
        final EngineType eType = validateEngineType(engineType);
        TargetInstance target = null;
        try
        {
            target = APMUtils.getTargetInstanceByNameType(name, eType.getEmType());
        }
        catch ( RuntimeException e )
        {
            final Throwable exce = e.getCause();
            if ( exce instanceof TargetException )
            {
                logger.warning("Unable to get target instance with name " + name + "and type" + eType.getEmType(), e);
            }
            else if( exce instanceof NullPointerException ){
                // NullPointerException causes are ignored; static engines are tried below
            }else{
                throw e;
            }
        }
        if ( target == null )
        {
            // try static engines
            final Map<String, APMEngineDescription> tm = sEngineDescriptions.get(eType);
            if ( tm != null )
            {
                // Static descriptions are keyed by the id given to registerStaticEngine, so name
                // is matched against those ids; an unknown one returns null.
                return tm.get(name);
            }
            else
            {
                return null;
            }
        }
        return convertTargetToDescription(target);
    }

    /**
     * Null in, null out; otherwise the description keeps the target and carries its type,
     * displayName and host.
     */
    private static APMEngineDescription convertTargetToDescription(TargetInstance target)
    {
        if ( target == null ) { return null; }
        List<AbstractMap.SimpleEntry<String, String>> props = new ArrayList<AbstractMap.SimpleEntry<String, String>>();
        props.add(new AbstractMap.SimpleEntry<String, String>("type", target.getType()));
        props.add(new AbstractMap.SimpleEntry<String, String>("displayName", target.getDisplayName()));
        props.add(new AbstractMap.SimpleEntry<String, String>("host", target.getHost()));

        APMEngineDescription ed = new APMEngineDescription(target, props);
        return ed;
    }

    /**
     * Builds a connection context for an engine id: from the EM target's properties and
     * credentials when EM knows it, otherwise from the stored static context combined with the
     * type's current ports. An unknown type throws IllegalArgumentException before the try; every
     * failure inside, including the RuntimeExceptions thrown here, is logged and rethrown wrapped
     * in a new RuntimeException.
     */
    private APMEngineContext pGetEngineContext(final String engineType, final String engineId) throws IllegalArgumentException
    {
        final EngineType eType = validateEngineType(engineType);

        HashMap<String, String> tgtProps = null;
        try
        {
            tgtProps = getTargetInstanceProperties(engineId, eType.getEmType());
            // Null means EM returned no target of this name; static engines are tried next.
            if ( tgtProps == null )
            {
                // try static engines
                final Map<String, APMEngineContext> tm = sEngineContexts.get(eType);
                if ( tm != null )
                {
                    // The stored context for this id is passed in with the type's ports as they
                    // are at this call.
                    return new APMEngineContext(tm.get(engineId), eType.getPorts());
                }
                else
                {
                    logger.warning("No target properties for " + engineId);
                    throw new RuntimeException("No target properties for " + engineId);
                }
            }
            String username = tgtProps.get("USERNAME");
            String password = tgtProps.get("PASSWORD");
            String ssl = tgtProps.get("SSL");
            String port = tgtProps.get("PORT");
            String hostName = tgtProps.get("HOSTNAME");
            // With no ports registered for the type, discovery runs first against the engine's
            // host and port, using the APM type name and the target's credentials; its failure
            // aborts the lookup.
            if ( eType.getPorts().isEmpty() )
            {
                try
                {
                    DiscoveryHelper dh = new DiscoveryHelper(engineType, username, password, "", "", true);
                    dh.discoverAPMTargets(hostName, port, "yes".equals(ssl));
                }
                catch ( Exception e )
                {
                    logger.warning("Error while rediscovering APM targets and registering provided services.", e);
                    throw new RuntimeException(e);
                }
            }
            final String baseUrl = ( ("yes".equals(ssl) ? "https" : "http") + "://" + hostName + (port != null ? ":" + port : "") );
            // getPorts is read only after the discovery step, so anything discovery registered is
            // included.
            return new APMEngineContext(baseUrl, username, password, eType.getPorts());
        }
        catch ( Throwable e )
        {
            logger.warning("Unexpected error occurred while getting target properties for " + engineId, e);
            throw new RuntimeException(e);
        }

    }

    /**
     * Builds an engine context holding a single port for the given service.
     */
    private APMEngineContext pGetEngineContext(final QName service, final String host, final String port, final String path, final String user,
            final String passwd, final boolean ssl) throws IllegalArgumentException
    {
        final String baseUrl = ( (ssl ? "https" : "http") + "://" + host + (port != null ? ":" + port : "") );
        Map<QName, Port> portMap = new HashMap<QName, APMEngineFactory.Port>();
        // The single port has no location and no port name, its mapped service is the key itself,
        // and path goes in the WSDL slot; registered engine types and their ports are not
        // consulted.
        portMap.put(service, new Port(null, service, (QName) null, path));
        return new APMEngineContext(baseUrl, user, passwd, portMap);
    }

    /**
     * Returns the registered EngineType or throws IllegalArgumentException; a null name makes
     * ConcurrentHashMap.containsKey throw NullPointerException instead.
     */
    private static EngineType validateEngineType(final String engineType)
    {
        if ( !engineTypes.containsKey(engineType) )
        {
            throw new IllegalArgumentException("Unrecognized engine type " + engineType);
        }
        return engineTypes.get(engineType);
    }

    /**
     * Reads the EM target of the given name and EM type into a map with keys PORT, SSL, HOSTNAME,
     * TARGETNAME, TARGETTYPE, USERNAME and PASSWORD. Returns null when EM has no such target, so
     * the caller can fall back to static engines.
     */
    private static HashMap<String, String> getTargetInstanceProperties(final String targetName, final String targetType)
    {

        logger.finest("Begin getting target properties for target " + targetName);
        String matchTT;
        // Only the two EM types registered in the static block are accepted; any other throws
        // RuntimeException.
        if ( "oracle_btm_sys".equals(targetType) )
        {
            matchTT = "oracle_btm_sphere";
        }
        else if ( "oracle_ruei_sys".equals(targetType) )
        {
            matchTT = "oracle_ruei_reporter";
        }
        else
        {
            logger.warning("Don't understand " + targetType + " type");
            throw new RuntimeException("Invalid target type " + targetType);
        }

        HashMap<String, String> hash = new HashMap<String, String>();

        TargetInstance tgtInstance = APMUtils.getMember(targetName, targetType);

        if ( tgtInstance == null )
        {
            logger.warning("No APM engine found");
            return null;
        }

        hash.put("PORT", tgtInstance.getProperty("Port"));
        hash.put("SSL", tgtInstance.getProperty("isSsl"));
        hash.put("HOSTNAME", tgtInstance.getHost());
        hash.put("TARGETNAME", tgtInstance.getName());
        hash.put("TARGETTYPE", tgtInstance.getType());

        String username = null;
        String password = null;

        EMCredential cred = null;

        try
        {
            // A failure here is only logged; the credentialGuid fallback below is then tried.
            cred = APMUtils.getMonitoringCredentials(tgtInstance);
        }
        catch ( Exception e )
        {
            logger.warning("Error while retrieving the monitoring credentials for target " + hash.get("TARGETNAME"), e);
        }

        try
        {
            if ( cred == null )
            {
                // no monitoring credentials; fall back to the credential referenced by the
                // target's credentialGuid property
                String guid = tgtInstance.getProperty("credentialGuid");
                cred = APMUtils.getCredentialUsingCredGuid(guid);
            }

            // Any failure here or in the fallback lookup aborts with RuntimeException rather than
            // returning a map without credentials.
            username = new String(cred.getAttributeValue("Alias"));
            password = new String(cred.getAttributeValue("Password"));
        }
        catch ( Exception e )
        {
            logger.warning("Error while retrieving the credentials for target " + hash.get("TARGETNAME"), e);
            throw new RuntimeException(e);
        }

        hash.put("USERNAME", username);
        hash.put("PASSWORD", password);

        logger.finest("End getting target properties for target " + targetName);

        return hash;
    }
}
