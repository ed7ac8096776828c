/*
 * Adds social-instance targets of type oracle_social_instance to a discovered domain.
 * updateTargets reads the discovered application, cluster and domain targets and opens one JMX
 * connection with the domain's credentials. For each cluster and each application outside a
 * cluster, it builds or reuses an instance target filled with homes, data source URLs and an admin
 * console URL, then links that target to the cluster or application and to the domain.
 * updateTargetsTree copies the domain node's host onto each instance node. performPreSaveStep
 * registers the instance nodes as entities, and performPostSaveStep saves their recorded
 * associations plus one member_of_composite_app link per node to the domain.
 */
package oracle.sysman.ai.social.model.discovery;

import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.sysman.ai.social.model.util.TargetTypes;
import oracle.sysman.emInternalSDK.as.fmw.discovery.discover.WLConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscPluginBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscTargetsModifier;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWTargetsTreeModifier;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Discovery plugin. The four static lists are the type filters passed to the modifiers' lookup
 * methods, and the logger is used only for the remote lookups in getSocialInstanceInfo that fail.
 */
public class FMWSocialDiscoveryIntegration extends FMWDiscPluginBase {
    private static Logger logger = Logger.getLogger(FMWSocialDiscoveryIntegration.class);

    /**
     * Single-element filter for the domain target; each method that reads it uses only element 0
     * of the result.
     */
    private static final List<String> domainTargetTypes =
        new ArrayList<String>(Collections.singleton("weblogic_domain"));
    /**
     * Matches the instances made by createInstanceTarget, so the tree and save steps can find
     * their nodes again.
     */
    private static final List<String> instanceTargetTypes =
        new ArrayList<String>(Collections.singleton("oracle_social_instance"));

    /**
     * List copies of the shared cluster and application type sets, for getTargetsListOfType;
     * isCluster, isClustered and isApplication test against the original sets.
     */
    private static final List<String> clusterTargetTypes =
        new ArrayList<String>(TargetTypes.CLUSTER_TARGET_TYPES);
    private static final List<String> applicationTargetTypes =
        new ArrayList<String>(TargetTypes.APPLICATION_TARGET_TYPES);

    /**
     * Both shall methods answer true with no condition, whatever targets were found.
     */
    public boolean shallUpdateDiscTargets() {
        return true;
    }

    public boolean shalUpdateTargetsTree() {
        return true;
    }

    /**
     * Creates one social-instance target per distinct instance id, kept in instanceTargetsMap so
     * that several clusters or applications mapping to the same id share one target and each add
     * an association to it. instanceTargets keeps creation order for the single pFTM.add call at
     * the end. Nothing is added when neither applications nor clusters were discovered.
     */
    public void updateTargets(FMWDiscTargetsModifier pFTM, Connection pCon) throws Exception {
        Map<String, TargetInstance> instanceTargetsMap = new HashMap<String, TargetInstance>();
        List<TargetInstance> instanceTargets = new ArrayList<TargetInstance>();
        // Keyed by target name so getSocialInstanceInfo can resolve a cluster's member names to
        // application targets.
        Map<String, TargetInstance> applicationTargetsMap = new HashMap<String, TargetInstance>();

        {
            List<TargetInstance> applicationTargets = pFTM.getTargetsListOfType(applicationTargetTypes);
            List<TargetInstance> clusterTargets = pFTM.getTargetsListOfType(clusterTargetTypes);
            List<TargetInstance> domainTargets = pFTM.getTargetsListOfType(domainTargetTypes);
            // Requires at least one domain target, because get(0) throws on an empty list. Only
            // the first one is used, both for credentials and as the membership parent.
            TargetInstance domainTarget = domainTargets.get(0);

            // The JMX connection is opened only inside this branch, so a domain with no
            // applications and no clusters makes no remote call.
            if ((applicationTargets != null && applicationTargets.size() > 0) ||
                (clusterTargets != null && clusterTargets.size() > 0)) {
                // Applications are added before clusters. This order decides which entry creates a
                // shared instance target, and so whose homes and URLs end up on it.
                List<TargetInstance> applicationClusterTargets = new ArrayList<TargetInstance>();

                if (applicationTargets != null) {
                    applicationClusterTargets.addAll(applicationTargets);
                    for (TargetInstance applicationTarget : applicationTargets) {
                        applicationTargetsMap.put(applicationTarget.getName(), applicationTarget);
                    }
                }

                if (clusterTargets != null) {
                    applicationClusterTargets.addAll(clusterTargets);
                }

                // One connection, built from the domain target's UserName, password and serviceURL
                // properties, serves every lookup in the loop. A failure to connect propagates out
                // of updateTargets.
                MBeanServerConnection mbeanServerConnection =
                    getMBeanServerConnection(domainTarget.getProperty("UserName"),
                                             domainTarget.getProperty("password"),
                                             domainTarget.getProperty("serviceURL"));
                for (TargetInstance applicationClusterTarget : applicationClusterTargets) {
                    // Only clusters and applications that are not part of a cluster are considered
                    if (isCluster(applicationClusterTarget) ||
                        (isApplication(applicationClusterTarget) &&
                         !isClustered(applicationClusterTarget))) {
                        // Example: cluster C with members A1 and A2, plus unclustered application
                        // B, gives two lookups, one for C and one for B. A1 and A2 are skipped
                        // because a membership of each has a cluster type.
                        SocialInstanceInfo socialInstanceInfo =
                            getSocialInstanceInfo(mbeanServerConnection, domainTarget,
                                                  applicationClusterTarget,
                                                  applicationTargetsMap);

                        // The id is the map key. A later cluster or application whose id is
                        // already present only adds its association to the existing target.
                        String socialInstanceId = socialInstanceInfo.getId();
                        TargetInstance instanceTarget =
                            instanceTargetsMap.get(socialInstanceId);

                        if (instanceTarget == null) {
                            instanceTarget = createInstanceTarget(socialInstanceInfo, domainTarget);
                            instanceTargetsMap.put(socialInstanceInfo.getId(), instanceTarget);
                            instanceTargets.add(instanceTarget);
                        }

                        // Records the link from the instance to the cluster or application on the
                        // target itself; performPostSaveStep later turns each such entry into a
                        // saved association.
                        AssocTargetInstance assocTargetInstance =
                            new AssocTargetInstance("app_composite_contains",
                                                    applicationClusterTarget.getName(),
                                                    applicationClusterTarget.getType());

                        instanceTarget.addAssocTargetInstance(assocTargetInstance);
                        // Runs on every matching pass, including when the target was reused, so
                        // the same instance can reach addFarmAssociation several times.
                        pFTM.addFarmAssociation(instanceTarget);

                        // Also added on every pass, so a reused target gets one memberOf entry for
                        // each matching cluster or application.
                        CompositeTarget cmpTgt =
                            new CompositeTarget(domainTarget.getType(),
                                                domainTarget.getName(),
                                                "memberOf");
                        if (cmpTgt != null) {
                            instanceTarget.addMembership(cmpTgt);
                        }
                    }
                }

                // Added as one batch after the loop, so each target already carries all
                // associations gathered above when pFTM receives it.
                pFTM.add(instanceTargets);
            }
        }
    }

    /**
     * Gives each social-instance node the host of the first domain node. Like updateTargets, this
     * requires at least one domain node.
     */
    public void updateTargetsTree(FMWTargetsTreeModifier pFTTM, Connection pCon) throws Exception {
        List<MWTargetNodeDisc> domainTargetNodes = pFTTM.getMWTargetNodeDiscList(domainTargetTypes);
        MWTargetNodeDisc domainTargetNode = domainTargetNodes.get(0);
        List<MWTargetNodeDisc> instanceTargetNodes = pFTTM.getMWTargetNodeDiscList(instanceTargetTypes);
        for (MWTargetNodeDisc instanceTargetNode : instanceTargetNodes) {
            instanceTargetNode.setInstanceHost(domainTargetNode.getHost());
        }
    }

    /**
     * Registers every instance node in one createEntities call, copying type, name, display name,
     * host and agent URL. Array slot i matches list index i, and an empty node list gives a
     * zero-length array.
     */
    public void performPreSaveStep(FMWTargetsTreeModifier pFTTM, Connection pCon) throws Exception {
        List<MWTargetNodeDisc> instanceTargetNodes = pFTTM.getMWTargetNodeDiscList(instanceTargetTypes);
        ManageableEntity[] manageableEntities = new ManageableEntity[instanceTargetNodes.size()];
        for (int i = 0; i < instanceTargetNodes.size(); i++) {
            MWTargetNodeDisc instanceTargetNode = instanceTargetNodes.get(i);
            ManageableEntity manageableEntity =
                new ManageableEntity(instanceTargetNode.getTargetType(),
                                     instanceTargetNode.getTargetName());
            manageableEntity.setDisplayName(instanceTargetNode.getTargetDisplayName());
            manageableEntity.setHostName(instanceTargetNode.getHost());
            manageableEntity.setAgent(instanceTargetNode.getAgentConfiguredEMDURL());
            manageableEntities[i] = manageableEntity;
        }
        EntityManager entityManager = EntityManager.instance();
        entityManager.createEntities(pCon, manageableEntities);
    }

    /**
     * Builds the associations for each instance node and saves them all in one saveAssocInstances
     * call. Each AssocTargetInstance stored on the node's TargetInstance, such as the
     * app_composite_contains links from updateTargets, becomes one association, and the node also
     * gets a member_of_composite_app link to the first domain node.
     */
    public void performPostSaveStep(FMWTargetsTreeModifier pFTTM, Connection pCon) throws Exception {
        List<MWTargetNodeDisc> domainTargetNodes = pFTTM.getMWTargetNodeDiscList(domainTargetTypes);
        MWTargetNodeDisc domainTargetNode = domainTargetNodes.get(0);
        List<MWTargetNodeDisc> instanceTargetNodes = pFTTM.getMWTargetNodeDiscList(instanceTargetTypes);

        List<AssocInstance> assocInstances = new ArrayList<AssocInstance>();
        for (int i = 0; i < instanceTargetNodes.size(); i++) {
            MWTargetNodeDisc instanceTargetNode = instanceTargetNodes.get(i);
            // Raw Vector, so each element is cast to AssocTargetInstance, and an element of
            // another type throws ClassCastException.
            Vector assocTargetInstances =
                instanceTargetNode.getTargetInstance().getAssocTargetInstances();

            for (int j = 0; j < assocTargetInstances.size(); j++) {
                AssocTargetInstance assocTargetInstance =
                    (AssocTargetInstance)assocTargetInstances.get(j);

                AssocInstance assocInstance = new AssocInstance();
                assocInstance.setSource(new ManageableEntity(instanceTargetNode.getTargetType(),
                                                             instanceTargetNode.getTargetName()));
                assocInstance.setDestination(new ManageableEntity(assocTargetInstance.getAssocTgtType(),
                                                                  assocTargetInstance.getAssocTgtName()));
                assocInstance.setAssocType(assocTargetInstance.getAssociationName());
                assocInstances.add(assocInstance);
            }

            // Added even when the node has no stored associations. Example: an instance with two
            // stored links yields three AssocInstance entries.
            AssocInstance assocInstance = new AssocInstance();
            assocInstance.setSource(new ManageableEntity(instanceTargetNode.getTargetType(),
                                                         instanceTargetNode.getTargetName()));
            assocInstance.setDestination(new ManageableEntity(domainTargetNode.getTargetType(),
                                                              domainTargetNode.getTargetName()));
            assocInstance.setAssocType("member_of_composite_app");

            assocInstances.add(assocInstance);
        }

        AssociationManager associationManager = AssociationManager.instance();
        associationManager.saveAssocInstances(pCon,
                                              assocInstances.toArray(new AssocInstance[assocInstances.size()]));
    }

    /**
     * Checks only the target's own type. isApplication below does the same check against the
     * application set.
     */
    private boolean isCluster(TargetInstance targetInstance) {
        boolean result = false;

        String type = targetInstance.getType();
        if (TargetTypes.CLUSTER_TARGET_TYPES.contains(type)) {
            result = true;
        }

        return result;
    }

    /**
     * True as soon as any membership has a cluster type, and the loop stops at that first match.
     * An application whose memberships name only the domain counts as unclustered.
     */
    private boolean isClustered(TargetInstance targetInstance) {
        boolean result = false;

        Vector memberships = targetInstance.getMemberships();
        for (int i = 0; i < memberships.size(); i++) {
            CompositeTarget membership = (CompositeTarget)memberships.get(i);
            String type = membership.getType();
            if (TargetTypes.CLUSTER_TARGET_TYPES.contains(type)) {
                result = true;
                break;
            }
        }

        return result;
    }

    private boolean isApplication(TargetInstance targetInstance) {
        boolean result = false;

        String type = targetInstance.getType();
        if (TargetTypes.APPLICATION_TARGET_TYPES.contains(type)) {
            result = true;
        }

        return result;
    }

    /**
     * Opens a new connection through WLConnection, passing null as the last argument.
     * MalformedURLException is a subtype of IOException, and both reach updateTargets uncaught.
     */
    private MBeanServerConnection getMBeanServerConnection(String username, String password,
                                                           String serviceURL) throws IOException,
                                                                                     MalformedURLException {
        WLConnection wlConnection = new WLConnection();
        MBeanServerConnection mbeanServerConnection =
            wlConnection.getMBeanServerConnection(username, password, serviceURL, null);
        return mbeanServerConnection;
    }

    /**
     * For a cluster, uses the first member whose name is in applicationTargetsMap; for an
     * application, uses the target itself. That application supplies MiddlewareHome and the domain
     * supplies DOMAIN_HOME. Each of the three remote lookups is caught on its own, so a failure
     * logs a warning and leaves only that field null, which createInstanceTarget then omits.
     */
    private SocialInstanceInfo getSocialInstanceInfo(MBeanServerConnection mbeanServerConnection,
                                                     TargetInstance domainTarget,
                                                     TargetInstance applicationClusterTarget,
                                                     Map<String, TargetInstance> applicationTargetsMap) {
        SocialInstanceInfo socialInstanceInfo = new SocialInstanceInfo();

        TargetInstance applicationTarget = null;
        if (isCluster(applicationClusterTarget)) {
            TargetInstance clusterTarget = applicationClusterTarget;
            // Example: members [server1, socialApp] with only socialApp in the map picks
            // socialApp. If no member matches, applicationTarget stays null and MiddlewareHome
            // stays null.
            Vector members = clusterTarget.getMembers();
            for (int i = 0; i < members.size(); i++) {
                Member member = (Member)members.get(i);
                applicationTarget = applicationTargetsMap.get(member.getName());
                if (applicationTarget != null) {
                    break;
                }
            }
        } else {
            applicationTarget = applicationClusterTarget;
        }

        String domainHome = domainTarget.getProperty("DOMAIN_HOME");
        String middlewareHome =
            applicationTarget != null ? applicationTarget.getProperty("MiddlewareHome") : null;
        socialInstanceInfo.setDomainHome(domainHome);
        socialInstanceInfo.setMiddlewareHome(middlewareHome);

        try {
            String socialDBConnectString =
                getDBConnectString(mbeanServerConnection, "SocialDS");
            socialInstanceInfo.setSocialDBConnectString(socialDBConnectString);
        } catch (Exception e) {
            logger.log(Level.WARNING,
                       "Unable to obtain DB connect string for data source SocialDS",
                       e);
        }

        try {
            String cefDBConnectString =
                getDBConnectString(mbeanServerConnection, "cefDS");
            socialInstanceInfo.setCefDBConnectString(cefDBConnectString);
        } catch (Exception e) {
            logger.log(Level.WARNING,
                       "Unable to obtain DB connect string for data source cefDS",
                       e);
        }

        try {
            // Searches the whole application map rather than the target chosen above, so each
            // instance gets the console URL of whichever oracle_social application the map yields
            // first.
            String adminConsoleURL =
                getAdminConsoleURL(mbeanServerConnection, applicationTargetsMap);
            socialInstanceInfo.setAdminConsoleURL(adminConsoleURL);
        } catch (Exception e) {
            logger.log(Level.WARNING,
                       "Unable to obtain admin console URL",
                       e);
        }

        return socialInstanceInfo;
    }

    /**
     * The name is the domain name plus /social_instance, with _id appended when an id is set. The
     * display name is Social Instance, with the name in parentheses when set. Example: domain d1
     * and id 7 give d1/social_instance_7. Host and agent URL are taken from the domain target, and
     * only non-null fields become properties.
     */
    private TargetInstance createInstanceTarget(SocialInstanceInfo socialInstanceInfo,
                                                TargetInstance domainTarget) {
        String id = socialInstanceInfo.getId();
        String name = socialInstanceInfo.getName();
        String domainHome = socialInstanceInfo.getDomainHome();
        String middlewareHome = socialInstanceInfo.getMiddlewareHome();
        String oracleHome = socialInstanceInfo.getOracleHome();
        String socialDBConnectString = socialInstanceInfo.getSocialDBConnectString();
        String cefDBConnectString = socialInstanceInfo.getCefDBConnectString();
        String adminConsoleURL = socialInstanceInfo.getAdminConsoleURL();

        String instanceTargetName = domainTarget.getName() + "/" + "social_instance";
        if (id != null) {
            instanceTargetName += "_" + id;
        }
        String instanceTargetDisplayName = "Social Instance";
        if (name != null) {
            instanceTargetDisplayName += " (" + name + ")";
        }

        TargetInstance instanceTarget =
            new TargetInstance("oracle_social_instance", instanceTargetName);
        instanceTarget.setDisplayName(instanceTargetDisplayName);
        instanceTarget.setHost(domainTarget.getHost());
        instanceTarget.setEmdUrl(domainTarget.getEmdUrl());

        if (domainHome != null) {
            instanceTarget.addProperty(new TargetProperty("DOMAIN_HOME", domainHome));
        }
        if (middlewareHome != null) {
            instanceTarget.addProperty(new TargetProperty("MiddlewareHome", middlewareHome));
        }
        if (oracleHome != null) {
            instanceTarget.addProperty(new TargetProperty("OracleHome", oracleHome));
        }
        if (socialDBConnectString != null) {
            instanceTarget.addProperty(new TargetProperty("SocialDbConnectString", socialDBConnectString));
        }
        if (cefDBConnectString != null) {
            instanceTarget.addProperty(new TargetProperty("CefDbConnectString", cefDBConnectString));
        }
        if (adminConsoleURL != null) {
            instanceTarget.addProperty(new TargetProperty("AdminConsoleURL", adminConsoleURL));
        }

        return instanceTarget;
    }

    /**
     * Walks three JMX steps: the JDBCSystemResource bean named by dataSourceName, its JDBCResource
     * attribute, then that resource's JDBCDriverParams, whose Url attribute is returned. A missing
     * bean or attribute throws, and getSocialInstanceInfo catches it.
     */
    private String getDBConnectString(MBeanServerConnection mbeanServerConnection,
                                      String dataSourceName) throws MalformedObjectNameException,
                                                                    MBeanException,
                                                                    AttributeNotFoundException,
                                                                    InstanceNotFoundException,
                                                                    IOException,
                                                                    ReflectionException {
        String jdbcResourceQuery = "com.bea:Type=JDBCSystemResource,Name=" + dataSourceName;
        ObjectName jdbcResource =
            (ObjectName)mbeanServerConnection.getAttribute(new ObjectName(jdbcResourceQuery),
                                                           "JDBCResource");
        ObjectName jdbcDriverParams =
            (ObjectName)mbeanServerConnection.getAttribute(jdbcResource, "JDBCDriverParams");
        String url =
            (String)mbeanServerConnection.getAttribute(jdbcDriverParams, "Url");
        return url;
    }

    private String getAdminConsoleURL(MBeanServerConnection mbeanServerConnection,
                                      Map<String, TargetInstance> applicationTargetsMap) throws MalformedObjectNameException,
                                                                                                AttributeNotFoundException,
                                                                                                InstanceNotFoundException,
                                                                                                IOException,
                                                                                                ReflectionException {
        String adminConsoleURL = null;

        TargetInstance applicationTarget = null;
        for (TargetInstance targetInstance : applicationTargetsMap.values()) {
            if ("oracle_social".equals(targetInstance.getType())) {
                applicationTarget = targetInstance;
                break;
            }
        }

        if (applicationTarget != null) {
            String objectNameString = applicationTarget.getProperty("ObjectName");
            ObjectName objectName = new ObjectName(objectNameString);
            String location = objectName.getKeyProperty("Location");

            objectNameString =
                applicationTarget.getProperty("appName") + "." + "Configuration" + ":" +
                "Location" + "=" + location + "," +
                "type" + "=" + "AdminConsole-External";
            objectName = new ObjectName(objectNameString);
            AttributeList attributeList =
                mbeanServerConnection.getAttributes(objectName,
                                                    new String[] { "waggle.adminconsole.host.method",
                                                                   "waggle.adminconsole.host.names",
                                                                   "waggle.adminconsole.host.port" });
            // Positions 0, 1 and 2 follow the order of the requested names: method, host names,
            // port.
            Attribute protocol = (Attribute)attributeList.get(0);
            Attribute host = (Attribute)attributeList.get(1);
            Attribute port = (Attribute)attributeList.get(2);

            if (protocol != null && host != null && port != null) {
                adminConsoleURL =
                    protocol.getValue() + "://" + host.getValue() + ":" + port.getValue() +
                    "/adminConsole";
            }
        }

        return adminConsoleURL;
    }
}
