/*
 * Discovers an application performance monitoring system through its web discovery service and
 * turns what it reports into repository targets. A caller first runs one of the public
 * discoverAPMTargets overloads, which store host, port, SSL flag and service path in fields, build
 * a Discovery proxy and pass the returned DeployedSystem to createTargets. That fills discTargets
 * with TargetInstances and listComponents with APMComponent summaries, and for the "RUEI" type it
 * also gathers linkable items through a lazily built Link proxy. saveAPMTargets must run
 * afterwards, because it reads discTargets and, for "RUEI", those cached items to save entities,
 * collector associations and end user service targets; the static saveEndUserServiceTarget methods
 * can also be called on their own with a caller's connection.
 */
package oracle.sysman.apm.utils.discovery;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.xml.namespace.QName;

import oracle.jdbc.OracleConnection;
import oracle.sysman.apm.discovery.Discovery;
import oracle.sysman.apm.discovery.types.DeployedSystem;
import oracle.sysman.apm.link.ApmLinkException;
import oracle.sysman.apm.link.Link;
import oracle.sysman.apm.model.types.Item;
import oracle.sysman.apm.model.types.NvPair;
import oracle.sysman.apm.model.types.StructuredItem;
import oracle.sysman.apm.status.Status;
import oracle.sysman.apm.utils.APMContext;
import oracle.sysman.apm.utils.APMEngineFactory;
import oracle.sysman.apm.utils.APMServiceFactory;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.apm.utils.link.LinkApmUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.aslm.AslmManagerFactory;
import oracle.sysman.emSDK.core.aslm.ServiceManager;
import oracle.sysman.emSDK.core.aslm.ServiceSystem;
import oracle.sysman.emSDK.core.aslm.SystemMember;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Helper class for APM targets discovery.
 */
public class DiscoveryHelper {
    /**
     * When true, createTargets registers each provided service other than StatusService with
     * APMEngineFactory, using the service's qualified name and its WSDL location.
     */
    private boolean registerServices = false;
    /**
     * Selects the default path in typeMap and turns on the "RUEI"-only steps; it is compared with
     * equals, so it must be non-null before any discovery runs.
     */
    private String apmSystemType;
    /**
     * Service path plus any query string, set by either discovery overload; getLink builds the
     * link service path from it by text replacement.
     */
    private String path;
    private String hostName = "";
    /**
     * Stays null when the URI overload is given a URI without a port, and that null is passed on
     * to the proxy factory.
     */
    private String port = "";
    private boolean ssl;
    private String userId = "";
    private String password = "";
    /**
     * Joined with "_" to the system and engine names, and passed to buildTargetName for end user
     * service names.
     */
    private String uniqPrefix = "";
    /**
     * Agent URL put on every discovered TargetInstance and on end user service entities created by
     * the instance method.
     */
    private String emdUrl = null;
    /**
     * Set by createTargets from the system's "version" property; false until a discovery has run.
     */
    private boolean versionSupported;
    private String versionFound = null;
    private static final String TARGET_TYPE_NAME = "TARGET_NAME";
    private static final String PROPERTY_TYPE = "type";
    private static final String PROPERTY_SUBTYPE = "subtype";
    private static final String EUS_PROPERTY_MATCH_TYPE = "matchType";
    private static final String EUS_PROPERTY_MATCH_SUBTYPE = "matchSubtype";
    /**
     * Static map from system type to the default WSDL path used by the host and port overload; a
     * type missing from it yields a null path.
     */
    private static HashMap<String, String> typeMap = new HashMap<String, String>();
    /**
     * Recreated by each discovery run; it holds the system target first, then the engines in the
     * order reported. It is null until discovery has run, and saveAPMTargets reads it.
     */
    private List<TargetInstance> discTargets;

    /**
     * A HashSet, so equal APMComponents collapse into one and insertion order is not kept.
     */
    private Set<APMComponent> listComponents;
    private static Logger logger;

    /**
     * Filled only during "RUEI" discovery when end user service creation is not disabled and a
     * Link proxy exists; saveEndUserServiceTargets does nothing while it is null or empty.
     */
    private List<Item> linkableApmItems;

    /**
     * Initializes service interface registry.
     */
    static {
        // Binding each interface to its context key lets APMServiceFactory build proxies for it;
        // Discovery and Link are used below.
        APMContext.registerInterface(Discovery.class, APMContext.DISCOVERY_SERVICE);
        APMContext.registerInterface(Link.class, APMContext.LINK_SERVICE);
        APMContext.registerInterface(Status.class, APMContext.STATUS_SERVICE);
        
        // Initialize the type map. Add any new types in the java map

        typeMap.put("RUEI", "/ruei/service.php?endPoint=uxDiscoveryService&wsdl");
        typeMap.put("BTM", "/btmcentral/sphere/discoveryService/?wsdl");
        // The logger is assigned here, so it is set before any instance method can log.
        logger = Logger.getLogger(DiscoveryHelper.class);
    }

    /**
     * Created on first use by getLink and then reused; it stays null if proxy creation fails, so a
     * later call tries again.
     */
    private Link link;

    /**
     * Only stores the options; nothing is contacted until a discovery method runs. The agent
     * argument becomes emdUrl.
     */
    public DiscoveryHelper(String apmSystemType, String userId, 
                           String password, String uniqPrefix,
                           String agent, boolean registerServices) {
        this.apmSystemType = apmSystemType;
        this.userId = userId;
        this.password = password;
        this.uniqPrefix = uniqPrefix;
        this.registerServices = registerServices;
        emdUrl = agent;
    }

    /**
     * discoverAPMTargets - Calls the discovery SCE service method after
     * setting up a proxy for the same. Once the system with all its engines
     * is returned by the service, it creates appropriate targets for them.
     *
     * @param wsdlUri - APM server URI
     * @throws Exception
     */
    public void discoverAPMTargets(URI wsdlUri) throws Exception {

        hostName = wsdlUri.getHost();

        port = wsdlUri.getPort() < 0 ? null : String.valueOf(wsdlUri.getPort());

        ssl =
                (wsdlUri.getScheme() != null && wsdlUri.getScheme().equals("https")) ? true : false;

        path = wsdlUri.getPath();
        if (path.isEmpty()) {
            path = "/";
        }

        if (wsdlUri.getQuery() != null) {
            path += "?" + wsdlUri.getQuery();
        }
        discoverAPMTargets();
    }

    /**
     * Uses the default path for the system type. For "RUEI" the plugin version and system ID are
     * put before "&wsdl", giving
     * "/ruei/service.php?endPoint=uxDiscoveryService&emVersion=V&emSystemID=S&wsdl" for version V
     * and ID S.
     */
    public void discoverAPMTargets(String hostName, String port,
                                   boolean ssl) throws Exception {
        this.hostName = hostName;
        this.port = port;
        this.ssl = ssl;
        path = typeMap.get(apmSystemType);
        if (apmSystemType.equals("RUEI")) {
            String pluginVersion = APMUtils.getPluginVersion();
            String emSystemID = APMUtils.getEmSystemID();
            path =
                    path.replace("&wsdl", "&emVersion=" + pluginVersion + "&" + "emSystemID" +
                                 "=" + emSystemID + "&wsdl");
        }
        discoverAPMTargets();
    }

    /**
     * Shared by both overloads once host, port, ssl and path are set. It resets the result
     * collections, so a second run drops the targets from an earlier one. Failures are logged and
     * then rethrown to the caller.
     */
    private void discoverAPMTargets() throws Exception {

        discTargets = new ArrayList<>();
        listComponents = new HashSet<APMComponent>();

        Discovery disc = null;
        logger.finest("Discovering " + apmSystemType + "targets at " + hostName + ":" +
                      port);
        try {
            disc =
                    APMServiceFactory.createServiceProxy(Discovery.class, APMContext.DISCOVERY_SERVICE, hostName,
                                                        port, path, userId,
                                                        password, ssl);
        } catch (Exception e) {
            logger.warning("Error while creating discovery service proxy", e);
            throw e;
        }

        try {
            if (disc != null) {
                DeployedSystem ds = disc.discoverApmSystem();
                createTargets(ds);
                // End user service summaries are gathered only for the "RUEI" type, and only while
                // the global switch does not disable their creation.
                if (apmSystemType.equals("RUEI") && !APMUtils.isDisableEUSCreation()) {
                    createEndUserServiceTargets();
                }
            }
        } catch (Exception e) {
            logger.warning("Error while creating the APM targets", e);
            throw e;
        }
    }

    /**
     * Records only APMComponent summaries for the linkable "apm_ba_service" items; the real
     * entities are made later by saveEndUserServiceTargets from the cached linkableApmItems. If no
     * Link proxy can be built, nothing is recorded.
     */
    private void createEndUserServiceTargets() throws ApmLinkException {
        Link link = getLink();
        if (link != null) {
            linkableApmItems = link.getLinkableApmItems("apm_ba_service", null);
            String displayType = getTypeDisplayName("oracle_end_user_service");
            for (Item item : linkableApmItems) {
                String srvName = APMUtils.buildTargetName(uniqPrefix, 
                                                          item.getName());
                APMComponent comp = new APMComponent(displayType, 
                                                     "oracle_end_user_service", hostName, 
                                                     srvName);
                listComponents.add(comp);
            }
        }
    }

    /**
     * Builds the system target, then one target per engine found under children named
     * "componentList"; other children are ignored. Names are prefix plus "_" plus the reported
     * name, so prefix "p" and system "sys1" give "p_sys1".
     */
    public void createTargets(DeployedSystem system) {
        String name = uniqPrefix + "_" + system.getName();
        String type = system.getType();
        String displayType = getTypeDisplayName(type);

        String version = null;
        // If "version" appears more than once, the last value wins; "buildInfo" is only logged.
        for (NvPair nv : system.getProperties()) {
            if (nv.getName().equals("version")) {
                version = nv.getValue().getValue();
            } else if (nv.getName().equals("buildInfo")) {
                logger.info(name + " build info: " + nv.getValue().getValue(),
                            null);
            }
        }
        
        String supportedMinVersion = "12.1.0.7";
        if("oracle_btm_sys".equals(type)) {
            supportedMinVersion = "12.1.0.6";
        }

        versionFound = version;
        versionSupported = APMUtils.checkVersion(version, supportedMinVersion);

        TargetInstance sysTarget =
            new TargetInstance(type, name, name, null, hostName, uniqPrefix);
        sysTarget.setTypeDisplayName(displayType);
        sysTarget.setEmdUrl(emdUrl);
        // A failure to set Version is logged, and the system target is still added.
        try {
            sysTarget.getProperties().setValue("Version",
                                               version);
        } catch (SAXException e) {
            logger.warning("Could not save system version property: ", e);
        }
        discTargets.add(sysTarget);

        APMComponent sysComp =
            new APMComponent(displayType, type, hostName, name);
        listComponents.add(sysComp);

        for (StructuredItem child : system.getChildren()) {

            if (child.getName().equals("componentList")) {

                for (StructuredItem engine : child.getChildren()) {

                    // The type variable is reused for each engine, so from here on it no longer
                    // holds the system type.
                    type = engine.getType();
                    // processor targets are not created during discovery
                    if ("oracle_ruei_processor".equals(type)) {
                        continue;
                    }
                    displayType = getTypeDisplayName(type);
                    String address = "";
                    String context = "";

                    // Engine targets are built without a host; the host is set only when a usable
                    // "baseAddress" is found below.
                    String engName = uniqPrefix + "_" + engine.getName();
                    TargetInstance engTarget =
                        new TargetInstance(type, engName);
                    engTarget.setDisplayName(engName);
                    engTarget.setTypeDisplayName(displayType);
                    engTarget.setEmdUrl(emdUrl);

                    for (NvPair nv : engine.getProperties()) {

                        // The engine's base address decides its host, port, SSL flag and the
                        // context path used for service registration.
                        if (nv.getName().equals("baseAddress")) {
                            address = nv.getValue().getValue();
                            URI baseAddress = null;
                            String engSsl;
                            String engPort;
                            String engHost;
                            try {
                                baseAddress = new URI(address);
                            } catch (URISyntaxException uriEx) {
                                logger.warning("Unable to create URI from provided base address",
                                               uriEx);
                                // An unparsable base address skips only this property, so the
                                // engine target is still created, with no host set by this method.
                                continue;
                            }

                            /* use values provided to discovery unless engine provides its own*/
                            engSsl = ssl ? "yes" : "no";
                            // The discovery host, port and SSL flag are the defaults, and they are
                            // kept whenever the engine reports the same host.
                            engPort = port;
                            engHost = hostName;
                            /* if the engine reports a different host, take host, scheme and port
                               from its base address; without a host the address itself is used */
                            if (!engHost.equals(baseAddress.getHost())) {
                                if (baseAddress.getHost() == null) {
                                    engHost = address;
                                } else {
                                    engHost = baseAddress.getHost();
                                }
                                if ("https".equalsIgnoreCase(baseAddress.getScheme())) {
                                    engSsl = "yes";
                                } else {
                                    engSsl = "no";
                                }

                                if (baseAddress.getPort() >= 0) {
                                    engPort = String.valueOf(baseAddress.getPort());
                                } else {
                                    // A base address without a port stores an empty string here,
                                    // not null.
                                    engPort = "";
                                }
                            }

                            // Saved for the registration step, where it is put in front of the
                            // WSDL location; it stays "" if the engine has no base address.
                            context = baseAddress.getPath();
                            try {
                                engTarget.setHost(engHost);

                                engTarget.getProperties().setValue("HostName",
                                                                   engHost);
                                // Collectors get only HostName; every other engine also gets Port,
                                // isSsl and basic authentication as its response security policy.
                                if (!"oracle_ruei_collector".equals(type)) {
                                    engTarget.getProperties().setValue("Port",
                                                                       engPort);
                                    engTarget.getProperties().setValue("isSsl",
                                                                       engSsl);
                                    engTarget.getProperties().setValue("Response.SecurityPolicy",
                                                                       "BASIC_AUTHENTICATION");
                                }
                            } catch (SAXException saxEx) {
                                logger.warning("Error while setting engine target properties",
                                               saxEx);
                            }
                        } else if (nv.getName().equals("buildInfo")) {
                            logger.info(engName + " build info: " + nv.getValue().getValue(),
                                        null);

                        }
                    }

                    // Only "providedServices" children are processed; "referencedResources" is
                    // matched but does nothing.
                    for (StructuredItem engChild : engine.getChildren()) {

                        if (engChild.getName().equals("providedServices")) {
                             

                            for (StructuredItem service : engChild.getChildren()) {
                                String wsdlLoc = null;
                                QName qname = null;
                                String localPart = null;
                                try {
                                    for (NvPair nvp : service.getProperties()) {
                                        if (nvp.getName().equals("wsdlUrl")) {
                                            wsdlLoc = nvp.getValue().getValue();
                                        } else if (nvp.getName().equals("serviceName")) {
                                            String qnameStr =
                                                nvp.getValue().getValue();
                                            int delimIdx =
                                                qnameStr.indexOf(":", qnameStr.indexOf("://") +
                                                                 1);
                                            String namespace =
                                                qnameStr.substring(0, delimIdx);
                                            localPart =
                                                    qnameStr.substring(delimIdx + 1);
                                            qname =
                                                    new QName(namespace, localPart);
                                        }
                                    }

                                    // A status service is never registered; instead the engine's
                                    // base address, not the WSDL location, becomes its
                                    // Response.ServiceEndpoint, except for collectors and
                                    // processors.
                                    if ("StatusService".equals(localPart) &&
                                        wsdlLoc != null) {
                                        wsdlLoc =
                                                wsdlLoc.replace("?wsdl",
                                                                "");
                                        wsdlLoc =
                                                wsdlLoc.replace("&wsdl",
                                                                "");
                                        if (!"oracle_ruei_collector".equals(engTarget.getType()) && 
                                            !"oracle_ruei_processor".equals(engTarget.getType())){
                                            engTarget.getProperties().setValue("Response.ServiceEndpoint",
                                                                               address);
                                        }
                                    } else if (registerServices) {
                                        // The same QName is passed as both service and port name,
                                        // and the location is the engine context followed by the
                                        // WSDL URL.
                                        APMEngineFactory.registerEnginePort(apmSystemType,
                                                                            qname,
                                                                            qname,
                                                                            null,
                                                                            context +
                                                                            wsdlLoc,
                                                                            null);
                                    }
                                } catch (Exception e) {
                                    logger.warning("Parsing service info failed: " +
                                                   service.getName(), e);
                                }
                            }
                        } else if (engChild.getName().equals("referencedResources")) {
                        
                        }
                    }
                    // Built after the properties, so the summary shows the host taken from the
                    // base address.
                    APMComponent engComp =
                        new APMComponent(engTarget.getTypeDisplayName(),
                                         engTarget.getType(),
                                         engTarget.getHost(),
                                         engTarget.getName());
                    listComponents.add(engComp);
                    discTargets.add(engTarget);
                }
            }
        }
    }

    /**
     * Converts the list of targets in discTargets variable into manageable 
     * entities and commits them to the OMS repository.
     *
     * @throws Exception
     */
    public void saveAPMTargets() throws Exception {
        // Sorts each target: system types become the system entity, a reporter or sphere gets the
        // stored credentials, and all others are plain, with collectors also kept apart. When
        // several targets share a role, the last one wins. An empty discTargets saves nothing.
        ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
        ManageableEntity sysEntity = null;
        if (!discTargets.isEmpty()) {
            ManageableEntity reporter = null;
            List<ManageableEntity> collectors = new ArrayList<ManageableEntity>();
            for (TargetInstance target : discTargets) {
                ManageableEntity entity = null;
                String type = target.getType();
                if (type.equals("oracle_btm_sys") || type.equals("oracle_ruei_sys")) {
                    entity = APMUtils.toManageableEntity(target);
                    sysEntity = entity;
                } else if (type.equals("oracle_ruei_reporter") || 
                           type.equals("oracle_btm_sphere")) {
                    entity =
                            APMUtils.createEntityWithCredentials(target, userId,
                                                                 password);
                    reporter = entity;
                } else {
                    entity = APMUtils.toManageableEntity(target);
                    if (type.equals("oracle_ruei_collector"))
                        collectors.add(entity);
                }
                entities.add(entity);
            }

            // Every entity, collectors included, is saved here with the "app_composite_contains"
            // association type relative to the system entity.
            APMUtils.saveAPMEntities(sysEntity, entities,
                                     "app_composite_contains");

            if (apmSystemType.equals("RUEI")) {
                // Collectors are saved a second time there, now carrying their associations;
                // reporter is null if no reporter target was found.
                saveRueiCollectors(sysEntity, reporter, collectors);

                //end user service targets
                saveEndUserServiceTargets(sysEntity, reporter);
            }
        }
    }

    /**
     * Creates entities for Rem collectors and associates them with RUEI 
     * system and shared reporter.
     *
     * @param sysEntity
     * @param reporter
     * @param collectors
     * @throws Exception
     */
    private void saveRueiCollectors(ManageableEntity sysEntity,
                                    ManageableEntity reporter,
                                    List<ManageableEntity> collectors) throws Exception {
        // Each collector gets two associations: it is contained by the system and managedBy the
        // reporter. All are created in one call on the execution context's connection; an empty
        // list passes an empty array.
        ManageableEntity[] collectorMEs =
            new ManageableEntity[collectors.size()];
        for (int i = 0; i < collectors.size(); i++) {
            ManageableEntity collector = collectors.get(i);
            AssocInstance[] assocs = new AssocInstance[2];
            AssocInstance contains = new AssocInstance();
            contains.setAssocType("app_composite_contains");
            contains.setSource(sysEntity);
            contains.setDestination(collector);
            assocs[0] = contains;

            AssocInstance managedBy = new AssocInstance();
            managedBy.setAssocType("managedBy");
            managedBy.setSource(collector);
            managedBy.setDestination(reporter);
            assocs[1] = managedBy;

            collector.setAssociations(assocs);
            collectorMEs[i] = collector;
        }

        EntityManager mgr = EntityManager.instance();
        mgr.createEntities(EMExecutionContext.getExecutionContext().getConnection(), 
                           collectorMEs);
    }

    /**
     * Returns silently when there are no linkable items, no system entity or no link connection.
     * It loads the system's current members into the ServiceSystem so that each end user service
     * can be added to it, then commits once and always closes the connection.
     */
    private void saveEndUserServiceTargets(ManageableEntity sysEntity, 
                                           ManageableEntity reporter) throws Exception {

        if (linkableApmItems != null && !linkableApmItems.isEmpty()) {
            if (sysEntity == null) {
                return;
            }

            LinkApmUtil.LinkConnection linkConn =
                getLinkConnection(sysEntity.getName());
            if (linkConn == null) {
                return;
            }
            Connection conn = null;
            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                //create the system to comp asociation
                AslmManagerFactory factory = AslmManagerFactory.getFactory();
                ServiceManager manager = factory.getServiceManager();
                ServiceSystem system =
                    manager.newServiceSystem(sysEntity.getName(),
                                             "oracle_ruei_sys");
                List<SystemMember> systemTarget =
                    manager.getSystemComponents((OracleConnection)conn, system);
                system.setMemberTargets(systemTarget);
                
                // An exception here stops the remaining items, but the commit below still runs for
                // the work already done.
                try {
                    for (Item item : linkableApmItems) {
                        saveEndUserServiceTarget(conn, linkConn, manager, system,
                                        uniqPrefix, item, emdUrl, reporter);
                    }
                } catch (Exception ex) {
                    logger.warning("Error while linking end user service targets",
                                   ex);
                }
                conn.commit();
            } catch (Exception ex) {
                logger.warning("Error while creating end user service targets",
                               ex);

            } finally {
                JDBCUtil.close(conn);
            }
        }
    }


    /**
     * Creates EUS target and links it to the browser app
     * @param conn
     * @param linkConn
     * @param manager
     * @param system
     * @param uniqPrefix
     * @param item
     * @param reporter
     */
    public static void saveEndUserServiceTarget(Connection conn, LinkApmUtil.LinkConnection linkConn,
                                                ServiceManager manager, 
                                                ServiceSystem system,
                                                String uniqPrefix, Item item, ManageableEntity reporter) throws Exception {
        // Finds the agent URL through the saved system target's engine; if no engine is found,
        // agentURL is null and the new entity gets no agent.
        String emdUrl = null;
        TargetInstance rueiSysInstance =
                    APMUtils.getTargetInstanceByNameType(system.getName(),
                                                         system.getType());
        TargetInstance rueiReporterInstance = APMUtils.getEngineFromSystem(rueiSysInstance); 
        if(rueiReporterInstance != null){
            emdUrl = rueiReporterInstance.getEmdUrl();
        
        }
        saveEndUserServiceTarget(conn, linkConn, manager, system, uniqPrefix, item, emdUrl, reporter);
    }
    
    
    /**
     * Creates EUS target and links it to the browser app
     * @param conn
     * @param linkConn
     * @param manager
     * @param system
     * @param uniqPrefix
     * @param item
     * @param agentURL
     * @param reporter
     */
    public static void saveEndUserServiceTarget(Connection conn, LinkApmUtil.LinkConnection linkConn,
                                                ServiceManager manager, 
                                                ServiceSystem system,
                                                String uniqPrefix, Item item, String agentURL, ManageableEntity reporter) throws Exception {
        
        // Works in two phases: it creates the entity with its managedBy association and commits so
        // that the GUID can be read, then saves the six properties, adds the entity to the system
        // and links the GUID to the item's GUID. Failures inside the try are logged, not thrown,
        // but the lookups before it can throw.
        String appName = item.getName();
        String matchId = item.getGuid();
        String srvName;
        TargetInstance rueiSysInstance =
            APMUtils.getTargetInstanceByNameType(system.getName(),
                                                 system.getType());
        String version = APMUtils.doGetRueiVersion(rueiSysInstance);
        srvName = APMUtils.buildTargetName(uniqPrefix, appName);

        logger.info(String.format("Creating EUS target %s", srvName),
                    new Object[0]);


        EntityManager entityManager = EntityManager.instance();
        ManageableEntity entity =
            new ManageableEntity("oracle_end_user_service", srvName);
        if (agentURL != null) {
            entity.setAgent(agentURL);
        }
        String matchType = "";
        String matchSubtype = "";
        String baseUri = "";
        String authType = "";
        // Match type and subtype come from the item's "type" and "subtype" properties and stay ""
        // when missing.
        for (NvPair property : item.getProperties()) {
            if (property.getName().equals(PROPERTY_TYPE)) {
                matchType = property.getValue().getValue();
            } else if (property.getName().equals(PROPERTY_SUBTYPE)) {
                matchSubtype = property.getValue().getValue();
            }
        }
        
        // The reporter's endpoint and security policy are copied to the new target. With no
        // reporter they stay "", and the managedBy association gets no destination.
        if (reporter != null) {
            for (TargetProperty property : reporter.getProperties()) {
                if (property.getName().equals("Response.ServiceEndpoint")) {
                    baseUri = property.getValue();
                } else if (property.getName().equals("Response.SecurityPolicy")) {
                    authType = property.getValue();
                }
            }
        }
        
        logger.info(String.format("Updating match type %s and subtype %s of EUS target %s",
                    matchType, matchSubtype, srvName), new Object[0]);
        AssocInstance[] assocs = new AssocInstance[1];
        AssocInstance managedBy = new AssocInstance();
        managedBy.setAssocType("managedBy");
        managedBy.setSource(entity);
        if (reporter != null){
            managedBy.setDestination(reporter);
        }
        assocs[0] = managedBy;
        entity.setAssociations(assocs);
        ManageableEntity[] entities = new ManageableEntity[1];
        entities[0] = entity;
        String guid = null;
        try {
            entityManager.createEntities(conn, entities);
            conn.commit();
            guid = entityManager.getEntityGuid(conn, entity);

            //update match type and subtype
            TargetProperty[] properties = new TargetProperty[6];

            properties[0] = new TargetProperty(EUS_PROPERTY_MATCH_TYPE, matchType);
            properties[1] = new TargetProperty(EUS_PROPERTY_MATCH_SUBTYPE, matchSubtype);
            /*Initialising service_avail_comp_mechanism*/
            properties[2] =
                    new TargetProperty("service_avail_comp_mechanism", " ");

            // Releases before 13.5.1.0.0 get a blank GUID placeholder.
            if(!APMUtils.checkVersion(version, "13.5.1.0.0")){
                properties[3]=new TargetProperty("eusGUID"," ");
            }
            else{
                properties[3]=new TargetProperty("eusGUID", guid);
            }
            properties[4] = new TargetProperty("Response.ServiceEndpoint", baseUri);
            properties[5] = new TargetProperty("Response.SecurityPolicy", authType);
            

            entities[0].setProperties(properties);
            // createEntities is called again for the same entity, now carrying the properties, and
            // is committed separately from the first call.
            entityManager.createEntities(conn, entities);
            conn.commit();

            //associate the target to the corresponding system
            manager.addSystemToService(srvName, "oracle_end_user_service", system,
                                       conn);

            logger.info(String.format("Linking EUS target %s(%s) with app %s(%s)",
                        srvName, guid, appName, matchId), new Object[0]);
            
            // The link joins the new target's GUID to the single match ID, which is the item's
            // GUID.
            linkConn.addLinks(guid, Collections.singletonList(matchId));
        } catch (AslmException ex) {                       
            logger.warning(String.format("Error while creating EUS target %s",                              
                                         srvName), ex);
        } catch (InvalidEntityException |
                 SQLException ex) {                       
            logger.warning(String.format("Error while getting GUID for EUS target %s",                       
                                         srvName), ex);
        }catch(Exception ex){                      
            logger.warning(String.format("Error while linking end user service target %s(%s) to match ID %s", 
                                         srvName, guid, matchId), ex);
        }
    }


    /**
     * Replaces "uxDiscoveryService" with "uxLinkService" in the discovery path, so the default
     * "RUEI" path points at the link endpoint; a path without that token is used unchanged.
     */
    private Link getLink() {
        if (link == null) {
            String linkServicePath =
                path.replaceAll("uxDiscoveryService", "uxLinkService");
            try {
                link =
                        APMServiceFactory.createServiceProxy(Link.class, APMContext.LINK_SERVICE, hostName, port,
                                                            linkServicePath,
                                                            userId, password,
                                                            ssl);
            } catch (Exception e) {
                logger.warning("Error while creating link service proxy", e);
            }
        }
        return link;
    }

    private LinkApmUtil.LinkConnection getLinkConnection(String rueiSysName) {
        // Returns null on any failure, and saveEndUserServiceTargets treats that as a reason to
        // skip.
        LinkApmUtil.LinkConnection linkConn = null;
        try {
            linkConn = LinkApmUtil.getConnection("RUEI", rueiSysName);
        } catch (Exception ex) {
            logger.warning(String.format("Error when creating link connection to %s",
                                         rueiSysName), ex);
        }
        return linkConn;
    }

    /**
     * Returns the list of targets created.
     *
     * @return List<APMComponent>
     */
    public List<APMComponent> getListComponents() {
        // Returns a new list, so callers cannot change the internal set; the order is unspecified.
        return new ArrayList<APMComponent>(listComponents);
    }

    public List<TargetInstance> getDiscTargets() {
        // Returns the live list, so changes made by the caller affect what saveAPMTargets saves.
        return discTargets;
    }

    /**
     * Looks up the localized display name of a target type.
     */
    private String getTypeDisplayName(String targetType) {
        // Loads the bundle "oracle.sysman.eml.rsc.gen.<type>Msg" for the client locale and reads
        // the key TARGET_NAME. For example, type "oracle_btm_sys" reads
        // "oracle.sysman.eml.rsc.gen.oracle_btm_sysMsg". Any failure, such as a missing bundle or
        // key, falls back to the raw type name.
        String nlsString = null;
        String resourceBundleName =
            "oracle.sysman.eml.rsc.gen." + targetType + "Msg";

        ResourceBundle res;

        try {
            res =
                    ResourceBundle.getBundle(resourceBundleName, NLSUtil.getClientLocale());
            if (res == null) {
                logger.warning(targetType +
                               "Resource Bundle Not available", new Object[0]);
                return targetType;
            }
            nlsString = res.getString(TARGET_TYPE_NAME);

            if (nlsString != null) {
                return nlsString;
            }

            logger.warning("Cannot find string in" + targetType +
                           "DiagAgent resource bundle: " + TARGET_TYPE_NAME,
                           new Object[0]);
        } catch (Exception e) {
            logger.warning(e.getMessage(), e);
            return targetType;
        }

        return targetType;
    }

    /**
     * Reflects only the most recent createTargets call.
     */
    public boolean isVersionSupported() {
        return versionSupported;
    }

    public String versionFound() {
        return versionFound;
    }
}
