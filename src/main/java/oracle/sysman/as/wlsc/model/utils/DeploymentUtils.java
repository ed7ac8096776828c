/*
 * Static helpers that turn WebLogic domain configuration and runtime MBeans into what console
 * pages show for deployments: target lists and trees, display names, type labels, icons, states,
 * health and module handles. Most methods take a WLSModelContext, reach MBeans through MBeanUtils,
 * and then either read configuration beans such as AppDeploymentMBean and TargetMBean or walk each
 * server's runtime beans to find the ApplicationRuntimeMBean that matches by name and version.
 * State and health answers are folded across many targets, modules or components by precedence
 * rules, and errors on a single item are logged and skipped. The plan helpers read and write
 * descriptor properties against deployment-plan variables, and the waitForComplete overloads poll
 * ProgressObjects for a bounded time. The only shared mutable state is the static set of internal
 * application names, which is filled lazily by either isInternalDeployment overload.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueForm;
import oracle.sysman.as.wlsc.model.cvo.TargetBean;
import oracle.sysman.as.wlsc.model.cvo.TargetedBean;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationTunablesTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyExceptions;
import oracle.sysman.as.wlsc.model.handles.DeploymentDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.handles.VariableBeanHandle;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DeploymentContext;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDeploymentContextSupport;

import weblogic.application.utils.ApplicationVersionUtils;
import weblogic.deploy.api.model.WebLogicDeployableObject;
import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.tools.ModuleInfo;
import weblogic.deploy.api.tools.SessionHelper;
import weblogic.descriptor.DescriptorBean;
import weblogic.health.HealthFeedback;
import weblogic.health.HealthState;
import weblogic.j2ee.descriptor.EjbJarBean;
import weblogic.j2ee.descriptor.EnterpriseBeansBean;
import weblogic.j2ee.descriptor.EntityBeanBean;
import weblogic.j2ee.descriptor.MessageDrivenBeanBean;
import weblogic.j2ee.descriptor.SessionBeanBean;
import weblogic.j2ee.descriptor.wl.DeploymentPlanBean;
import weblogic.j2ee.descriptor.wl.JDBCDataSourceBean;
import weblogic.j2ee.descriptor.wl.ModuleDescriptorBean;
import weblogic.j2ee.descriptor.wl.NamedEntityBean;
import weblogic.j2ee.descriptor.wl.VariableAssignmentBean;
import weblogic.j2ee.descriptor.wl.VariableBean;
import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.BasicDeploymentMBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.LibraryMBean;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.configuration.TargetInfoMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.AppRuntimeStateRuntimeMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.DeployerRuntimeMBean;
import weblogic.management.runtime.DeploymentTaskRuntimeMBean;
import weblogic.management.runtime.DomainRuntimeMBean;
import weblogic.management.runtime.EJBComponentRuntimeMBean;
import weblogic.management.runtime.EJBRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;
import weblogic.utils.application.WarDetector;
import weblogic.utils.classloaders.AugmentableClassLoaderManager;

/**
 * All members are static and the class keeps no per-instance state, so the methods can be called
 * from anywhere that holds a model context.
 */
public class DeploymentUtils {

    /**
     * Logger registered under this class. The deployment-manager, module-info and active-state
     * helpers log through it.
     */
    private static final Logger  s_log                                       = Logger.getLogger(DeploymentUtils.class,
                                                                                     "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    /**
     * Second logger, registered under BeanUtils rather than this class but with the same resource
     * bundle. Most methods here log through it, so their records carry BeanUtils' logger name.
     */
    private static final Logger  LOG                                         = Logger.getLogger(BeanUtils.class,
                                                                                     "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    /**
     * Cache of internal application names, shared by both isInternalDeployment overloads. It is
     * volatile so that a set built on one thread is seen whole by others. Two threads can each
     * build a set at the same time, and the later assignment then replaces the earlier one.
     */
    private static volatile HashSet<String> internalApps                                = null;

    /**
     * Icon paths returned by the getTypeIcon overloads. The EJB module type maps to the jar image,
     * and library deployments get their own image whatever their module type.
     */
    public static final String   JAR_DEPLOYMENT_IMAGE                        = "/as/images/jar.png";

    public static final String   LIBRARY_DEPLOYMENT_IMAGE                        = "/as/images/library.png";

    public static final String   EAR_DEPLOYMENT_IMAGE                        = "/as/images/ear.png";

    public static final String   WAR_DEPLOYMENT_IMAGE                        = "/as/images/war.png";

    public static final String   WEBSERVICE_DEPLOYMENT_IMAGE                 = "/as/images/web_service.png";

    public static final String   RAR_DEPLOYMENT_IMAGE                        = "/as/images/rar.png";

    public static final String   GAR_DEPLOYMENT_IMAGE                        = "/as/images/gar.png";

    public static final String   JMS_DEPLOYMENT_IMAGE                        = "/as/images/jms_module.png";

    public static final String   JDBC_DEPLOYMENT_IMAGE                       = "/as/images/jdbc_module.png";

    public static final String   SCA_COMPOSITE_DEPLOYMENT_IMAGE              = "/as/images/sca_composite.png";

    public static final String   SCA_BPEL_DEPLOYMENT_IMAGE                   = "/as/images/sca_bepl.png";

    public static final String   SCA_JAVA_DEPLOYMENT_IMAGE                   = "/as/images/sca_java.png";

    public static final String   SCA_SPRING_DEPLOYMENT_IMAGE                 = "/as/images/sca_spring.png";

    public static final String   SCA_EXTENSION_DEPLOYMENT_IMAGE              = "/as/images/sca_extension.png";

    /**
     * Clustered servers are left out. The remaining servers are sorted by BeanUtils.sort before
     * conversion, so the returned beans keep that order. A domain with no standalone servers gives
     * an empty collection.
     */
    public static Collection<TargetedBean> getServerTargets(WLSModelContext modelContext)
            throws ManagementException {
        DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
        ServerMBean[] serverMBeans = domainMBean.getServers();
        Collection<ServerMBean> servers = new ArrayList<ServerMBean>(serverMBeans.length);
        for (int i = 0; i < serverMBeans.length; i++) {
            // Only servers outside any cluster are listed here; clustered servers appear under
            // their cluster.
            if (serverMBeans[i].getCluster() == null)
                servers.add(serverMBeans[i]);
        }
        return getTargets(BeanUtils.sort(servers));
    }

    /**
     * Each kept cluster gets its member servers attached as target members by getTargets.
     */
    public static Collection<TargetedBean> getClusterTargets(WLSModelContext modelContext)
            throws ManagementException {
        DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
        ClusterMBean[] clusterMBeans = domainMBean.getClusters();
        Collection<ClusterMBean> clusters = new ArrayList<ClusterMBean>(clusterMBeans.length);
        for (int i = 0; i < clusterMBeans.length; i++) {
            // Clusters with no member servers are left out.
            if (clusterMBeans[i].getServers().length > 0)
                clusters.add(clusterMBeans[i]);
        }
        return getTargets(BeanUtils.sort(clusters));
    }

    /**
     * Returns every migratable target in the domain, sorted, with no filtering.
     */
    public static Collection<TargetedBean> getMigratableTargets(WLSModelContext modelContext)
            throws ManagementException {
        DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
        return getTargets(BeanUtils.sort(Arrays.asList(domainMBean.getMigratableTargets())));
    }

    /**
     * Every element must be a WebLogicMBean. A cluster recursively gets its member servers as
     * target members, and a clustered server records its owning cluster's name.
     */
    public static Collection<TargetedBean> getTargets(Collection mBeans) {
        Collection<TargetedBean> returnedTargets = new ArrayList<TargetedBean>();
        Iterator iter = mBeans.iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            TargetedBean bean = new TargetedBean();
            // Each bean keeps a JMXHandle built from the MBean. Later code matches these handles
            // by equals in isTargetSelected and by object identifier in isAllClusterSelected.
            bean.setHandle(new JMXHandle((WebLogicMBean)obj));
            bean.setName(((WebLogicMBean)obj).getName());
            bean.setType(((WebLogicMBean)obj).getType());
            if (obj instanceof ClusterMBean) {
                // The recursion goes one level deep. Member servers are ServerMBeans, not
                // clusters, so they take the cluster-owner branch below instead of recursing
                // again.
                Collection clusterMembers = getTargets(Arrays.asList(((ClusterMBean)obj)
                        .getServers()));
                bean.setTargetMembers(clusterMembers);
            }
            if (obj instanceof ServerMBean) {
                ClusterMBean cluster = ((ServerMBean)obj).getCluster();
                if (cluster != null)
                    bean.setClusterOwner(cluster.getName());
            }
            returnedTargets.add(bean);
        }
        return returnedTargets;
    }
    
    /**
     * Collects standalone servers, then clustered targets, then virtual hosts, JMS servers, SAF
     * agents and migratable targets, in that order. Null groups are skipped.
     */
    public static TargetMBean[] getTargetMBeans(WLSModelContext modelContext,
            TargetBean valueBean) throws ManagementException {
        Collection<TargetMBean> targets = new ArrayList<TargetMBean>();
        // The chosen standalone servers must be an ArrayList, or this cast fails.
        ArrayList serverHandles = (ArrayList)valueBean.getChosenStandaloneServers();
        if (serverHandles != null) {
            for (int i = 0; i < serverHandles.size(); i++) {
                // Each element must be a JMXHandle, because any other Handle fails this cast with
                // a ClassCastException.
                targets.add((TargetMBean)MBeanUtils.getMBean(modelContext,
                        (JMXHandle)serverHandles.get(i)));
            }
        }

        // Clusters and clustered servers are inserted between the standalone servers and the
        // virtual hosts, so the order of the result follows this call sequence.
        processClusteredTargets(modelContext, targets, valueBean);

        Handle[] handles = valueBean.getChosenVirtualHosts();
        if (handles != null) {
            for (int i = 0; i < handles.length; i++) {
                targets.add((TargetMBean)MBeanUtils.getMBean(modelContext, (JMXHandle)handles[i]));
            }
        }

        handles = valueBean.getChosenJMSServers();
        if (handles != null) {
            for (int i = 0; i < handles.length; i++) {
                targets.add((TargetMBean)MBeanUtils.getMBean(modelContext, (JMXHandle)handles[i]));
            }
        }

        handles = valueBean.getChosenSAFAgents();
        if (handles != null) {
            for (int i = 0; i < handles.length; i++) {
                targets.add((TargetMBean)MBeanUtils.getMBean(modelContext, (JMXHandle)handles[i]));
            }
        }

        handles = valueBean.getChosenMigratableTargets();
        if (handles != null) {
            for (int i = 0; i < handles.length; i++) {
                targets.add((TargetMBean)MBeanUtils.getMBean(modelContext, (JMXHandle)handles[i]));
            }
        }
        // The array is sized to the collection. If nothing was chosen, the result is a zero-length
        // array rather than null.
        TargetMBean[] result = new TargetMBean[targets.size()];
        targets.toArray(result);
        return result;
    }

    /**
     * If any clustered servers were chosen, a cluster is added whole only when none of its members
     * was picked individually. The chosen servers themselves are then added one by one. With no
     * clustered servers chosen, all chosen clusters are added.
     */
    private static void processClusteredTargets(WLSModelContext modelContext,
            Collection targets, TargetBean valueBean) throws ManagementException {
        Handle[] handles = null;
        if (valueBean.getChosenClusteredServers() != null
                && valueBean.getChosenClusteredServers().length > 0) {
            // Keyed by server name, so chosen servers with duplicate names collapse into one entry
            // here.
            Hashtable clusteredServers = targetHashtable(modelContext, valueBean
                    .getChosenClusteredServers());
            handles = valueBean.getChosenClusters();
            if (handles != null) {
                for (int i = 0; i < handles.length; i++) {
                    // The chosen cluster's members are turned into TargetedBeans here only so that
                    // their names can be checked in the lookup below.
                    ClusterMBean cluster = (ClusterMBean)MBeanUtils.getMBean(modelContext,
                            (JMXHandle)handles[i]);
                    Collection clusterMembers = getTargets(Arrays
                            .asList(cluster.getServers()));
                    Iterator iter = clusterMembers.iterator();
                    boolean exists = false;
                    while (iter.hasNext()) {
                        TargetedBean server = (TargetedBean)iter.next();
                        // Example: cluster C1 has members s1 and s2, and s2 was chosen as a
                        // clustered server. s2 is found here, so C1 is not added, and only s2 is
                        // added by the loop further down.
                        if (clusteredServers.get(server.getName()) != null) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        targets.add(cluster);
                    }
                }
            }

            handles = valueBean.getChosenClusteredServers();
            if (handles != null) {
                for (int i = 0; i < handles.length; i++) {
                    // The MBean is added without a TargetMBean cast because targets is a raw
                    // Collection. The caller's toArray into a TargetMBean[] throws
                    // ArrayStoreException if an element is not a TargetMBean.
                    targets.add(MBeanUtils.getMBean(modelContext, (JMXHandle)handles[i]));
                }
            }
        } else {
            handles = valueBean.getChosenClusters();
            if (handles != null) {
                for (int i = 0; i < handles.length; i++) {
                    targets.add(MBeanUtils.getMBean(modelContext, (JMXHandle)handles[i]));
                }
            }
        }
    }

    /**
     * Maps each handle's resolved MBean name to the MBean, with the capacity set to the handle
     * count. The only caller reads it just to test whether a name is present, so the stored values
     * are never used.
     */
    private static Hashtable targetHashtable(WLSModelContext modelContext, Handle[] handles)
            throws ManagementException {
        Hashtable targets = new Hashtable(handles.length);
        for (int i = 0; i < handles.length; i++) {
            TargetMBean bean = (TargetMBean)MBeanUtils.getMBean(modelContext,
                    (JMXHandle)handles[i]);
            targets.put(bean.getName(), bean);
        }
        return targets;
    }

    /**
     * Nodes are keyed by name in a HashMap, so the returned order is unspecified and a cluster
     * sharing a server's name replaces it.
     */
    public static List<AbstractTreeNode> getTargetsTree(TargetBean targetBean) {
        Map<String, AbstractTreeNode> targets = new HashMap<String,AbstractTreeNode>();
        Collection availableServers = targetBean.getAvailableServers();
        Collection targetedStandaloneServers = targetBean.getTargetedServers();

        /*  
         * for(i over availableServers)
         *     init node with properties from item
         *     determine whether i in the targetedStandaloneServers 
         *     if i is selected, set parent (cluster) selected flag true && set parent expanded = true
         *     targets[ item.get(targetName) ] = node
         *  for(i over availableClusters)
         *     init node
         *     determine wether all cluster is selected
         *     determine wether single-cluster-member is selected
         *     select or set expand flag on cluster node if needed
         *
         *     for(j over targetMembers)
         *          init node from target member
         *          if(i is selected || j is selected) select j
         *          clusterNode.addChild(node)
         *     targets[ item.get(targetName) ] = node
         */
        
        Iterator i = availableServers.iterator();
        while(i.hasNext()) {
            TargetedBean bean = (TargetedBean)i.next();
            AbstractTreeNode node = getAbstractTreeNode(bean);
            // A server node is selected only when its handle equals the handle of one of the
            // targeted standalone servers.
            boolean selected = isTargetSelected(targetedStandaloneServers, bean);
            node.setSelected(selected);
            // The parent check only has effect if a node already has a parent. Freshly built nodes
            // here get theirs only through addChild.
            if (selected && node.getParent() != null) {
                node.getParent().setSelected(true);
                node.getParent().setExpanded(true);
            }
            targets.put (bean.getName(), node);
        }
        
        Collection availableClusters = targetBean.getAvailableClusters();
        Collection targetedClusters = targetBean.getTargetedClusters();
        Iterator c = availableClusters.iterator();
        while(c.hasNext()) {
            TargetedBean clusterBean = (TargetedBean)c.next();
            AbstractTreeNode clusterNode = getAbstractTreeNode(clusterBean);
            boolean allCluster = isAllClusterSelected(targetedClusters, clusterBean);
            // partCluster only widens expansion. A cluster with just some members targeted is
            // expanded but not itself selected, while a wholly targeted cluster is both selected
            // and expanded.
            boolean partCluster = isClusterMemberSelected(targetedClusters, clusterBean);
            if (allCluster) {
                clusterNode.setSelected(true);
            }
            if (allCluster || partCluster) {
                clusterNode.setExpanded(true);
            }
            Collection servers = clusterBean.getTargetMembers();
            Iterator cs = servers.iterator();
            while(cs.hasNext()){
                TargetedBean server = (TargetedBean)cs.next();
                AbstractTreeNode clustServerNode = getAbstractTreeNode(server);
                // A member is selected when the whole cluster is targeted or when that member
                // itself appears among the targeted clusters.
                if (allCluster || isTargetSelected(targetedClusters, server)) {
                    clustServerNode.setSelected(true);
                }
                clusterNode.addChild(clustServerNode);
            }
            targets.put (clusterBean.getName(), clusterNode);
        }
        // The map's values are copied into a new list. Top-level entries are servers and clusters,
        // and clustered servers appear only as children of their cluster node.
        List<AbstractTreeNode> result = new ArrayList<AbstractTreeNode>();
        result.addAll(targets.values());
        return result;
    }

    /**
     * Builds a node labelled with the handle's display name and stores name, raw type, localized
     * type, ObjectName and handle as named properties for the page. The bean's handle must be a
     * JMXHandle, or the cast fails.
     */
    private static AbstractTreeNode getAbstractTreeNode (TargetedBean bean) {
        String name = bean.getName();
        String type = bean.getType();
        JMXHandle handle = (JMXHandle) bean.getHandle();
        String displayName = handle.getDisplayName();
        ObjectName objName = null;
        // A malformed object name is logged at info level and the node is kept with a null
        // ObjectName property.
        try {
            objName = handle.getObjectName();
        }
        catch (MalformedObjectNameException mone) {
            if (LOG.isLoggable(Level.INFO)) {
                LOG.info(mone.getMessage(), new Object[] { mone });
            }
        }
        // Falls back to the raw type when no localized label exists.
        String dispType = TargetMetricUtil.getLocalizedTargetTypeLabel(type);
        if (dispType == null) {
            dispType = type;
        }
        AbstractTreeNode node = new AbstractTreeNode(displayName);
        node.setProperty("ObjectName", objName);
        node.setProperty("Type", type);
        node.setProperty("Name", name);
        node.setProperty("displayType", dispType);
        node.setProperty("handle", handle);
        return node;
    }
    
    /**
     * True when some targeted entry carries the cluster's own object identifier, which means the
     * cluster as a whole is targeted. A null list gives false.
     */
    private static boolean isAllClusterSelected (Collection targets, TargetedBean cluster) {
        if (targets != null) {
            Iterator i = targets.iterator();
            while (i.hasNext()) {
                TargetedBean target = (TargetedBean)i.next();
                // Matches on the handle's object identifier, not on handle equality.
                if (target.getHandle().getObjectIdentifier().equals(cluster.getHandle().getObjectIdentifier()))
                    return true;
            }
        }
        return false;
    }
    
    /**
     * True when any member of the cluster appears, by handle equality, in the targeted list. A
     * null member list throws inside the try, is logged at finest, and gives false.
     */
    private static boolean isClusterMemberSelected (Collection targetedClusters, TargetedBean cluster) {
        try {
            Collection servers = cluster.getTargetMembers();
            Iterator i = servers.iterator();
            
            while(i.hasNext()) {
                TargetedBean server = (TargetedBean)i.next();
                // The first condition always holds, because the server is drawn from the same
                // member list. Only the targeted check decides the result.
                if (isTargetSelected(cluster.getTargetMembers(), server) &&
                    isTargetSelected(targetedClusters, server)) {
                    return true;
                }
            }
        } catch (Exception e) {
            if (LOG.isFinestEnabled()) {
                LOG.finest(e.getMessage());
            }
        }
        return false;
    }
   
    /**
     * Linear search that compares handles with equals, returning on the first match. A null list
     * gives false. Each element must have a non-null handle, while the bean's own handle may be
     * null and then simply matches nothing.
     */
    private static boolean isTargetSelected (Collection selected, TargetedBean bean) {
        if (selected != null) {
            Iterator iter = selected.iterator();
            while (iter.hasNext()) {
                TargetedBean tbean = (TargetedBean)iter.next();
                if (tbean.getHandle().equals(bean.getHandle()))
                    return true;
            }
        }
        return false;
    }
    
    /**
     * The internal-app name set is static and filled lazily on first use. It is rebuilt only while
     * empty, so later domain changes are not seen.
     */
    public static boolean isInternalDeployment(WLSModelContext context, String appName) throws ManagementException {
        if (appName==null || appName.length()==0) return false;
        // Any "#version" suffix is cut before lookup, e.g. "app#v2" is looked up as "app". A
        // leading "#" at index 0 is kept.
        int versionDelimiter = appName.indexOf("#");
        if (versionDelimiter > 0)
            appName = appName.substring(0, versionDelimiter);
        // The volatile field is read once into a local, so the emptiness check and the final
        // lookup use the same set even if another thread replaces it meanwhile.
        HashSet<String> apps = internalApps;
        if (apps == null || apps.isEmpty()) {
            apps = new HashSet<String>();
            try {
                // Names are taken from the admin server's domain configuration, not from the
                // domain of the current connection.
                for (AppDeploymentMBean appDeploymentMBean :  MBeanUtils.getDomainMBeanOnAdminServer(context).getInternalAppDeployments()) {
                    apps.add(appDeploymentMBean.getApplicationName());
                }
            } catch (ManagementException e) {
                 // A ManagementException goes straight to the caller. Any other failure is logged
                 // and leaves a partial or empty set, which is still stored. An empty stored set
                 // is rebuilt on the next call.
                 throw e;
            } catch (Exception e) {
                 LOG.warning("Unexpected exception occurred while retrieving the internal application list.",e);
            }
            internalApps = apps;
        }
        return apps.contains(appName);
    }

    /**
     * An unknown app name counts as internal, because a missing deployment MBean yields true.
     */
    public static boolean isInternalAppDeployment(WLSModelContext context, String appName)
        throws ManagementException {

        boolean isInternal = false;

        // Looks the name up in the domain returned by MBeanUtils.getDomainMBean, whereas
        // isInternalDeployment reads the admin server's domain.
        AppDeploymentMBean appDeploymentMBean =
            MBeanUtils.getDomainMBean(context).lookupAppDeployment(appName);
            if(appDeploymentMBean == null) {
            //assume it is new internal app deployment and return
            isInternal = true;
        } else {
            isInternal = appDeploymentMBean.isInternalApp();
        }
        return isInternal;
    }
    
    /**
     * Returns true if the specified deployment is targeted to the specified
     * target.
     *
     * @param resource
     *        the deployable resource.
     * @param target
     *        the target reference.
     * @return true if the specified deployment is targeted to the specified
     *         target, otherwise false will be returned.
     */
    public static boolean isResourceTargetedTo(DeploymentMBean resource,
            TargetMBean target) {

        String targetName = target.getName();
        TargetMBean[] targets = resource.getTargets();
        for (int t = 0; t < targets.length; t++) {
            // Targets are matched by name only, so a server and a cluster that share a name are
            // not told apart.
            if (targetName.equals(targets[t].getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the specified deployment is targeted to the specified
     * target instance.
     *
     * @param resource
     *        the deployable resource.
     * @param targetInstance
     *        the target instance reference.
     * @return true if the specified deployment is targeted to the specified
     *         target instance, otherwise false will be returned.
     */
    public static boolean isResourceTargetedTo(DeploymentMBean resource,
            TargetInstance targetInstance) {

        // The target instance's display name is compared with WebLogic target names, so a match
        // needs the display name to equal the configured target name exactly.
        String tInstName = targetInstance.getDisplayName();
        TargetMBean[] targets = resource.getTargets();
        for (int t = 0; t < targets.length; t++) {
            if (tInstName.equals(targets[t].getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the specified deployment is targeted to the specified
     * target instance.
     *
     * @param resource
     *        the deployable resource.
     * @param targetDisplayName
     *        the target instance display name.
     * @return true if the specified deployment is targeted to the specified
     *         target instance, otherwise false will be returned.
     */
    public static boolean isResourceTargetedTo(DeploymentMBean resource,
            String targetDisplayName) {

        TargetMBean[] targets = resource.getTargets();
        for (int t = 0; t < targets.length; t++) {
            if (targetDisplayName.equals(targets[t].getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same display-name match as isResourceTargetedTo, here taking a
     * BasicDeploymentMBean.
     */
    public static boolean isTargetedTo(BasicDeploymentMBean deploymentMBean,
            TargetInstance targetInstance) {
        
    	  String tInstName = targetInstance.getDisplayName();
    	  TargetMBean[] targets = deploymentMBean.getTargets();
    	  for (int t = 0; t < targets.length; t++) {
    	    if (tInstName.equals(targets[t].getName())) {
    	      return true;
    	    }
    	  }
    	  return false;
    }
    /**
     * Uses the same match by target name as the TargetMBean form of isResourceTargetedTo.
     */
    public static boolean isTargetedTo(BasicDeploymentMBean deploymentMBean,
            TargetMBean targetMBean) {
        
    	  String targetName = targetMBean.getName();
    	  TargetMBean[] targets = deploymentMBean.getTargets();
    	  for (int t = 0; t < targets.length; t++) {
    	    if (targetName.equals(targets[t].getName())) {
    	      return true;
    	    }
    	  }
    	  return false;
    }
    
    /**
     * Expects the application runtime's parent to be a ServerRuntimeMBean. A different parent, a
     * null parent or a null runtime fails inside the try, is logged at finest, and gives null.
     */
    public static String getServerName(ApplicationRuntimeMBean appRuntimeMBean) {
        try {
            ServerRuntimeMBean serverRuntimeMBean = (ServerRuntimeMBean)appRuntimeMBean.getParent();
            return serverRuntimeMBean.getName();
        } catch (Exception e) {
            if (LOG.isFinestEnabled()) {
                LOG.finest(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Version separators "@" and "#" are each replaced by a comma, first occurrence only. For
     * example "1.0@2#p1" becomes "1.0,2,p1" for the message.
     */
    public static String getApplicationName(AppDeploymentMBean appDeploymentMBean) {
        String appName = appDeploymentMBean.getApplicationName();
        String appVersion = appDeploymentMBean.getVersionIdentifier();

        // Versioned deployments are formatted through a message template with the name and the
        // rewritten version. Auto-deployed ones use a second template, and all others return the
        // bare application name.
        if (!StringUtils.isEmptyString(appVersion)) {
            int specIdx = appVersion.indexOf("@");
            if (specIdx != -1) {
                appVersion = appVersion.substring(0,specIdx) + "," + appVersion.substring(specIdx+1);
            }
            int planIdx = appVersion.indexOf("#");
            if (planIdx != -1) {
                appVersion = appVersion.substring(0,planIdx) + "," + appVersion.substring(planIdx+1);
            }
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                    "app.deployment.name.version",appName,appVersion);
        } else if (appDeploymentMBean.isAutoDeployedApp()) {
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                    "app.deployment.name.autodeployed",appName);
        } else {
            return appName;
        }
    }

    /**
     * Works like getApplicationName(AppDeploymentMBean), except that the versioned form is read
     * from a different resource bundle. The auto-deployed form still uses the j2ee bundle.
     */
    public static String getApplicationNameEM(AppDeploymentMBean appDeploymentMBean) {
        String appName = appDeploymentMBean.getApplicationName();
        String appVersion = appDeploymentMBean.getVersionIdentifier();

        if (!StringUtils.isEmptyString(appVersion)) {
            int specIdx = appVersion.indexOf("@");
            if (specIdx != -1) {
                appVersion = appVersion.substring(0,specIdx) + "," + appVersion.substring(specIdx+1);
            }
            int planIdx = appVersion.indexOf("#");
            if (planIdx != -1) {
                appVersion = appVersion.substring(0,planIdx) + "," + appVersion.substring(planIdx+1);
            }
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg",
                "app.deployment.name.version",appName,appVersion);
        } else if (appDeploymentMBean.isAutoDeployedApp()) {
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                    "app.deployment.name.autodeployed",appName);
        } else {
            return appName;
        }
    }

    /**
     * Returns "" if the target has no ObjectName property, and on any error, which is logged at
     * severe level.
     */
    public static String getApplicationName(String target, String type) {
        String appName = "";
        try {
            TargetManager tm = TargetManager.getInstance();
            TargetInstance ti = tm.getTargetInstance(target, type);
            String objNameStr = ti.getProperty("ObjectName");
            if (objNameStr != null) {
                    ObjectName objName = new ObjectName(objNameStr);
                    if (objName != null) {
                            // getKeyProperty returns null when the ObjectName has no Name key. The
                            // result can therefore be null as well as a name or the empty string.
                            appName = objName.getKeyProperty("Name");
                    }
            }	
        } catch(Exception e) {
            LOG.severe(e.getMessage(), e);
        }
        return appName;
    }

    /**
     * Applies the same "@" and "#" rewrite as the configuration overload, but reads the runtime's
     * version and a third bundle. There is no auto-deployed branch.
     */
    public static String getApplicationName(ApplicationRuntimeMBean applicationRuntimeMBean) {
        String appName = applicationRuntimeMBean.getApplicationName();
        String appVersion = applicationRuntimeMBean.getApplicationVersion();
        if (!StringUtils.isEmptyString(appVersion)) {
            int specIdx = appVersion.indexOf("@");
            if (specIdx != -1) {
                appVersion = appVersion.substring(0,specIdx) + "," + appVersion.substring(specIdx+1);
            }
            int planIdx = appVersion.indexOf("#");
            if (planIdx != -1) {
                appVersion = appVersion.substring(0,planIdx) + "," + appVersion.substring(planIdx+1);
            }
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
                "app.deployment.name.version",appName,appVersion);
        } else {
            return appName;
        }
    }

    /**
     * Collects at most one runtime per server from MBeanUtils.getServerRuntimeMBeans and skips
     * servers where the application has no runtime. The result follows the order of the server
     * array.
     */
    public static ApplicationRuntimeMBean[] getApplicationRuntimeMBeans(WLSModelContext modelContext,
            AppDeploymentMBean appDeploymentMBean) throws ManagementException {
        Collection<ApplicationRuntimeMBean> appRuntimes = new ArrayList<ApplicationRuntimeMBean>();
        ServerRuntimeMBean[] serverRuntimeMBeans = MBeanUtils.getServerRuntimeMBeans(modelContext);
        for (int i = 0; i < serverRuntimeMBeans.length; i++) {
            ApplicationRuntimeMBean applicationRuntimeMBean = getApplicationRuntimeMBean(
                    appDeploymentMBean, serverRuntimeMBeans[i]);
            if (applicationRuntimeMBean != null) {
                appRuntimes.add(applicationRuntimeMBean);
            }
        }
        ApplicationRuntimeMBean[] result = new ApplicationRuntimeMBean[appRuntimes.size()];
        appRuntimes.toArray(result);
        return result;
    }

    /**
     * Delegates with the deployment's application name and version identifier, so the same
     * null-tolerant version rule applies.
     */
    public static ApplicationRuntimeMBean getApplicationRuntimeMBean(
            AppDeploymentMBean appDeploymentMBean,
            ServerRuntimeMBean serverRuntimeMBean) {
        String appName = appDeploymentMBean.getApplicationName();
        String appVersion = appDeploymentMBean.getVersionIdentifier();
        return getApplicationRuntimeMBean(appName, appVersion, serverRuntimeMBean);
    }

    /**
     * Returns the first runtime on this server that isApplicationRuntimeMBeanForApp accepts, or
     * null if none does.
     */
    public static ApplicationRuntimeMBean getApplicationRuntimeMBean(
            String appName, String appVersion,
            ServerRuntimeMBean serverRuntimeMBean) {
        ApplicationRuntimeMBean[] applicationRuntimeMBeans = serverRuntimeMBean.getApplicationRuntimes();
        for (ApplicationRuntimeMBean appRT : applicationRuntimeMBeans) {
            if (isApplicationRuntimeMBeanForApp(appName,appVersion,appRT)) {
                return appRT;
            }
        }
        return null;
    }
    
    
    /**
     * Walks every configured server in the domain, not only running ones, and asks MBeanUtils for
     * each server's runtime. Only InstanceNotFoundException is absorbed here, so other failures
     * from that call propagate to the caller.
     */
    public static ApplicationRuntimeMBean getApplicationRuntimeMBean(
            WLSModelContext context, AppDeploymentMBean deployableMBean) 
            throws ManagementException {
        DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);
        ServerMBean[] serverMBeans = domainMBean.getServers();
        String appName = deployableMBean.getApplicationName();
        String appVersion = deployableMBean.getVersionIdentifier();
        for (int i = 0; i < serverMBeans.length; i++) {
            ServerRuntimeMBean serverRuntimeMBean = null;
            try {
            // Servers with no reachable runtime are skipped.
            serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(context, serverMBeans[i].getName());
            } catch (InstanceNotFoundException e) {
                if (LOG.isFinestEnabled()) {
                    LOG.finest(e.getMessage());
                }
            }
            if(serverRuntimeMBean != null){
                ApplicationRuntimeMBean[] applicationRuntimeMBeans =
                    serverRuntimeMBean.getApplicationRuntimes();
                for (int a = 0; a < applicationRuntimeMBeans.length; a++) {
                    ApplicationRuntimeMBean applicationRuntimeMBean =
                        applicationRuntimeMBeans[a];
                    // A null version on either side matches any version. The first match across
                    // the domain's servers wins.
                    if (applicationRuntimeMBean.getApplicationName().equals(appName) &&
                        (appVersion == null || 
                         applicationRuntimeMBean.getApplicationVersion() == null ||
                         appVersion.equals(applicationRuntimeMBean.getApplicationVersion()))) {
                        return applicationRuntimeMBean;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Names must match exactly, and versions match when they are equal or when either one is null.
     * Example: ("app", "v1") matches runtimes app/v1 and app with no version, but not app/v2. An
     * empty version is not null, so "" only matches "" or a null runtime version.
     */
    public static boolean isApplicationRuntimeMBeanForApp(
            String appName, String appVersion,
            ApplicationRuntimeMBean appRT) {
        if (appRT.getApplicationName().equals(appName)) {
            String runtimeAppVersion = appRT.getApplicationVersion();
            if (appVersion == null ||
                runtimeAppVersion == null ||
                appVersion.equals(runtimeAppVersion)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Resolves a JMX handle to the application deployment that owns it. A null handle or a non-JMX
     * handle throws IllegalArgumentException with localized text. A handle that resolves to
     * something other than an application, after climbing sub-deployments, throws with a fixed
     * English message.
     */
    public static AppDeploymentMBean getAppDeploymentMBean(WLSModelContext modelContext,
            Handle handle) throws ManagementException {
        if (handle == null) {
            throw new IllegalArgumentException(MessageUtils.getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));
        }
        if (handle instanceof JMXHandle) {
            Object mbean = MBeanUtils.getMBean(modelContext, (JMXHandle)handle);
            // Climbs sub-deployment parents until it reaches the owning application.
            while(mbean instanceof SubDeploymentMBean) {
                mbean = ((SubDeploymentMBean)mbean).getParent();
            }
            if (mbean instanceof AppDeploymentMBean) {
                return (AppDeploymentMBean)mbean;
            } else {
                throw new IllegalArgumentException("Handle does not identify an AppDeploymentMBean");
            }
        } else {
            throw new IllegalArgumentException(MessageUtils.getLocalizedMessage(
                    "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "jmxhandle.expected"));
        }
    }

    /**
     * The local variable is always null at the check, so every call fetches afresh from the domain
     * runtime; nothing is cached.
     */
    public static AppRuntimeStateRuntimeMBean getAppRuntimeStateRuntime(WLSModelContext modelContext)
            throws ManagementException {
        AppRuntimeStateRuntimeMBean appRuntimeStateRuntimeMBean = null;
        if (appRuntimeStateRuntimeMBean == null) {
            DomainRuntimeMBean domainRuntimeMBean = MBeanUtils.getDomainRuntimeMBean(modelContext);
            appRuntimeStateRuntimeMBean = domainRuntimeMBean.getAppRuntimeStateRuntime();
        }
        return appRuntimeStateRuntimeMBean;
    }

    /**
     * Libraries are checked first, because a LibraryMBean is itself an AppDeploymentMBean. The
     * first six results are plain English labels, while the SCA and unknown cases return message
     * keys, so callers receive two kinds of string.
     */
    public static String getApplicationTypeString(AppDeploymentMBean deployableMBean) {
        String typeId = "";
        if (deployableMBean instanceof LibraryMBean) {
            typeId = "Library";
        } else {
            String moduleType = deployableMBean.getModuleType();
            // A null module type matches none of these tests and ends in the unknown key, because
            // isModuleType compares against "null" and "nullMODULE".
            if (isModuleType(moduleType, ModuleType.EAR)) {
                typeId = "Enterprise Application";
            } else if (isModuleType(moduleType, ModuleType.EJB)) {
                typeId = "EJB Module";
            } else if (isModuleType(moduleType, ModuleType.RAR)) {
                typeId = "Resource Adaptor";
            } else if (isModuleType(moduleType, ModuleType.WAR)) {
                typeId = "Web Application";
            } else if (isModuleType(moduleType, WebLogicModuleType.JDBC)) {
                typeId = "JDBC Module";
            } else if (isModuleType(moduleType, WebLogicModuleType.JMS)) {
                typeId = "JMS Module";
            } else if (isModuleType(moduleType, WebLogicModuleType.SCA_COMPOSITE)) {
                typeId = "app.deploymenttype.SCA_COMPOSITE";
            } else if (isModuleType(moduleType, WebLogicModuleType.SCA_JAVA)) {
                typeId = "app.deploymenttype.SCA_JAVA";
            } else if (isModuleType(moduleType, WebLogicModuleType.SCA_SPRING)) {
                typeId = "app.deploymenttype.SCA_SPRING";
            } else if (isModuleType(moduleType, WebLogicModuleType.SCA_BPEL)) {
                typeId = "app.deploymenttype.SCA_BPEL";
            } else if (isModuleType(moduleType, WebLogicModuleType.SCA_EXTENSION)) {
                typeId = "app.deploymenttype.SCA_EXTENSION";
            } else {
                typeId = "app.deploymenttype.Unknown";
            }
        }
        return typeId;
    }
    
    /**
     * A "handle" page parameter takes priority. Otherwise a handle is built from the target name
     * and type, with a domain-level handle for "j2ee_application_cluster".
     */
    public static Handle getAppDeploymentHandle(String targetName, String targetType) {
        Handle handle = null;

        // Check the Page parameter to see if the Handle was supplied
        String hndleStr = (String)InterPageMessageBean.getCurrentInstance().getParams().get("handle");
        // HandleUtils.getHandle turns the parameter string into a Handle. When it gives null, the
        // name-based path below is tried.
        handle=HandleUtils.getHandle(hndleStr);

        if (handle==null) {
            // Not supplied via page parameter, create it using Target name and type
            if (targetName != null && targetType != null) {
                 if (targetType.equals("j2ee_application_cluster"))
                     handle = HandleUtils.getDomainAppDeploymentHandle(targetName, targetType);
                 else
                     handle = HandleUtils.getAppDeploymentHandle(targetName, targetType);
            }
        }

        return handle;
    }

    /**
     * Any failure, including a null handle, falls back to "EAR".
     */
    public static String getDeploymentType(WLSModelContext context, String targetName, String targetType) {
        try {
            Handle handle = getAppDeploymentHandle(targetName, targetType);

            // Handle can belong to a child module too
            if (handle instanceof ModuleHandle) {
                ModuleHandle moduleHandle = (ModuleHandle)handle;
                String deploymentType = moduleHandle.getDeploymentType();
                
                // A descriptor handle's bean type overrides the module deployment type.
                if (moduleHandle instanceof DeploymentDescriptorHandle) {
                  deploymentType = ((DeploymentDescriptorHandle)moduleHandle).getBeanType();
                }
                
                // Types are compared ignoring case. Example: a ModuleHandle of type "ejb" with
                // bean name "Cart" gives "EJBCOMPONENT", and the same handle without a bean name
                // gives "EJBMODULE".
                if (deploymentType.equalsIgnoreCase("WEBAPP")) {
                    return "WEBAPPMODULE";
                } else if (deploymentType.equalsIgnoreCase("EJB")) {
                    String beanName = moduleHandle.getBeanName();
                    if (StringUtils.isEmptyString(beanName)) {
                        return "EJBMODULE";
                    }
                    return "EJBCOMPONENT";
                } else if (deploymentType.equalsIgnoreCase("CONNECTOR")) {
                    // For connectors the handle's MBean is fetched. If it is an AppDeploymentMBean
                    // whose module type is RAR, the result is CONNECTOR; otherwise it is
                    // CONNECTORMODULE.
                    WebLogicMBean wlMBean = (WebLogicMBean)MBeanUtils.getMBean(context, (JMXHandle)handle);
                    if (wlMBean instanceof AppDeploymentMBean) {
                        AppDeploymentMBean appDepMBean = (AppDeploymentMBean)wlMBean;
                        if((isModuleType(appDepMBean, ModuleType.RAR))) {
                            return "CONNECTOR";
                        }
                    }
                    return "CONNECTORMODULE";
                } else if (deploymentType.equalsIgnoreCase("WEBSERVICE")) {
                    // Older-style web services, detected by a web-services.xml entry, yield an
                    // empty type.
                    if (isPreDiabloWebService(context, handle)) {
                        return "";
                    }
                    return "WEBSERVICE";
                } else if (deploymentType.equalsIgnoreCase("JMS")) {
                    return "JMSMODULE";
                } else if (deploymentType.equalsIgnoreCase("JDBC")) {
                    return "JDBCMODULE";
                } else if (deploymentType.equalsIgnoreCase("DATASOURCE")) {
                    return "DATASOURCE";
                } else if (deploymentType.equalsIgnoreCase("GAR")) {
                    return "GARMODULE";
                }
            }
            
            // A module handle with a type not listed above falls through to here. The cast assumes
            // every handle is a JMXHandle, and a failure lands in the catch, which returns EAR.
            WebLogicMBean anMBean = (WebLogicMBean)MBeanUtils.getMBean(context, (JMXHandle)handle);
            // A non-application MBean reached here is reported as "EAR".
            if (!(anMBean instanceof AppDeploymentMBean)) {
                return "EAR";
            }
            
            AppDeploymentMBean appDeploymentMBean = (AppDeploymentMBean)anMBean;
            // Auto-deployed apps report an empty type before any other check.
            if (appDeploymentMBean.isAutoDeployedApp()) return "";
            // The checks run in this order, so a library wins over its module type. A type matched
            // by none of them, such as an enterprise archive, yields EAR.
            if (appDeploymentMBean instanceof LibraryMBean) return "LIBRARY";
            else if (isModuleType(appDeploymentMBean, ModuleType.RAR)) return "CONNECTOR";
            else if (isModuleType(appDeploymentMBean, WebLogicModuleType.JMS)) return "JMS";
            else if (isModuleType(appDeploymentMBean, WebLogicModuleType.JDBC)) return "JDBC";
            else if (isModuleType(appDeploymentMBean, ModuleType.WAR)) return "WEBAPP";
            else if (isModuleType(appDeploymentMBean, ModuleType.EJB)) return "EJB";
            else if (isModuleType(appDeploymentMBean, WebLogicModuleType.SCA_COMPOSITE)) return "SCA_COMPOSITE";
            else if (isModuleType(appDeploymentMBean, WebLogicModuleType.GAR)) return "GAR";

            return "EAR";
        } catch(Exception e) {
            if(LOG.isLoggable(Level.SEVERE)) {
               LOG.severe(e.getMessage(), e);
            }
            return "EAR";
        }
    }

    /**
     * A null app gives false. Otherwise this delegates to the string form of the check.
     */
    public static boolean isModuleType(AppDeploymentMBean app, ModuleType type) {
        if (app != null) {
            String moduleType = app.getModuleType();
            // A null or empty module type is never matched to any type.
            if (!weblogic.utils.StringUtils.isEmptyString(moduleType)) {
                return isModuleType(moduleType, type);
            }
        }
        return false;
    }
    
    /**
     * Uses the string form of the deployable object's type, so both the module and its type must
     * be non-null.
     */
    public static boolean isModuleType(WebLogicDeployableObject module, ModuleType type) {
        return isModuleType(module.getType().toString(), type);
    }
    
    /**
     * Matches case-insensitively either the type name or the name plus "MODULE". For example a
     * type of "WAR" matches both "war" and "warMODULE".
     */
    public static boolean isModuleType(String typeString, ModuleType type) {
        if (type.toString().equalsIgnoreCase(typeString) ||
            type.toString().equalsIgnoreCase(typeString+"MODULE")) {
             return true;
        }
        return false;
    }

    /**
     * Visible means the configuration MBean is not flagged as an internal application.
     */
    public static boolean isVisible(AppDeploymentMBean deployableMBean) {
        return !deployableMBean.isInternalApp();
    }

    public static boolean isAutoDeployed(AppDeploymentMBean deployableMBean) {
        return deployableMBean.isAutoDeployedApp();
    }

    /**
     * Runtime variant that checks the cached internal-name set, so a versioned runtime name is
     * looked up after its "#" suffix is cut.
     */
    public static boolean isVisible(WLSModelContext modelContext,
            ApplicationRuntimeMBean appRuntimeMBean) throws ManagementException {
        return !isInternalDeployment(modelContext, appRuntimeMBean.getApplicationName());
    }
 

    /**
     * Precedence is as follows. A running deployment task's status text comes first. With no
     * target given, the aggregate across targets and modules is returned. Otherwise the single
     * target's current state is returned, passed through the identity localizer.
     */
    public static String getApplicationState(AppDeploymentMBean appDeploymentMBean,
            TargetMBean targetMBean, WLSModelContext modelContext) 
            throws ManagementException {
        DeploymentTaskRuntimeMBean taskMBean = getLastDeploymentTaskRuntimeMBean(
                appDeploymentMBean, modelContext);
        
        if(taskMBean != null && taskMBean.isRunning()) {
            //deployment task is still active on this app
            return taskMBean.getStatus();
        }

        if (targetMBean == null) {
            // Aggregated state
            return getAggregatedState(appDeploymentMBean, modelContext);
        }
        
        // The lookup key is the deployment MBean's name, not its application name, together with
        // the target name.
        String state = getAppRuntimeStateRuntime(modelContext).
            getCurrentState(appDeploymentMBean.getName(), targetMBean.getName());
        return getLocalizedAppRuntimeState(state);
    }

    /*
     * Return the deployment task for a given application: an in-progress
     * task if one is found, otherwise the one with the latest begin time.
     * A null result means that no such task was found.
     */
    
    public static DeploymentTaskRuntimeMBean getLastDeploymentTaskRuntimeMBean(
            AppDeploymentMBean appDeploymentMBean, WLSModelContext modelContext)
            throws ManagementException {
        DeploymentTaskRuntimeMBean result = null;
        String appName = appDeploymentMBean.getApplicationName();
        String appVersion = appDeploymentMBean.getVersionIdentifier();
        
        // Tasks are listed from the domain runtime's deployer, so every task the deployer
        // currently keeps is scanned on each call.
        DeployerRuntimeMBean deployer = MBeanUtils.getDomainRuntimeMBean(modelContext).getDeployerRuntime();
        DeploymentTaskRuntimeMBean[] tasks = deployer.getDeploymentTaskRuntimes();
        for (DeploymentTaskRuntimeMBean taskMBean : tasks) {
            try {
                // Each task is checked inside its own try block, so a task that throws is logged
                // at finest and skipped rather than ending the search.
                if (taskMBean != null && taskMBean.getApplicationName().equals(appName)) {
                    String appVersionId = taskMBean.getApplicationVersionIdentifier();
                    // When the deployment carries a version, a task only counts if its version
                    // identifier matches exactly. An unversioned deployment matches tasks of any
                    // version.
                    if (!weblogic.utils.StringUtils.isEmptyString(appVersion) && 
                            (appVersionId == null || !appVersionId.equals(appVersion))) {
                            continue;
                    }
                    // A task whose begin and end times are both zero is taken as the one still in
                    // progress and is returned at once. Among the others, the task with the latest
                    // begin time wins.
                    if (taskMBean.getBeginTime() != 0 || taskMBean.getEndTime() != 0) {
                        // Example: finished tasks that began at times 100 and 250 leave the one
                        // that began at 250 as the result. A task with both times zero is returned
                        // at once whenever it is reached, whatever came before it.
                        if (result == null || result.getBeginTime() < taskMBean.getBeginTime()) {
                            result = taskMBean;
                        }
                    } else {
                        // current in-progress task found -- exit from loop since this is the one we are looking for
                        return taskMBean;
                    }
                }
            } catch (Exception e) {
                if (LOG.isFinestEnabled()) {
                    LOG.finest(e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Aggregates the app's state across its configured targets, then across each module's targets.
     * It returns as soon as ACTIVE appears, and returns null if nothing was reported. Errors on
     * one target or module are logged and skipped.
     */
    public static String getAggregatedState(
            AppDeploymentMBean appDeploymentMBean, WLSModelContext modelContext) throws ManagementException {
        String state= null;
        String appName = appDeploymentMBean.getName();
        AppRuntimeStateRuntimeMBean appRuntimeStateRuntime = getAppRuntimeStateRuntime(modelContext);
        // This pass covers only the deployment's own target list. Targets reached through
        // sub-deployments are covered by the module pass below.
        String[] targets = getConfiguredTargets(appDeploymentMBean);
        for (String target : targets) {
            try {
                // Folding starts from null, so the first target's state is taken as it is, and
                // integrateAppRuntimeState merges each later one into it.
                state = DeploymentUtils.integrateAppRuntimeState(state, appRuntimeStateRuntime.getCurrentState(appName, target));
                if ("STATE_ACTIVE".equals(state)) {
                    // ACTIVE takes precedence
                    return getLocalizedAppRuntimeState(state);
                }
            } catch(Throwable e) {
                if (LOG.isFinestEnabled()) {
                    LOG.finest(e.getMessage());
                }
            }
        }
        String[] modules = appRuntimeStateRuntime.getModuleIds(appName);
        if (modules != null) {
            for (String moduleName : modules) {
                try {
                    state = DeploymentUtils.integrateAppRuntimeState(state,getAggregatedState(appDeploymentMBean, moduleName, modelContext));
                    if ("STATE_ACTIVE".equals(state)) {
                        return getLocalizedAppRuntimeState(state);
                    }
                } catch(Throwable e) {
                    if (LOG.isFinestEnabled()) {
                        LOG.finest(e.getMessage());
                    }
                }
            }
        }
        // With no targets and no module states, the result is null, which the identity localizer
        // returns unchanged.
        return getLocalizedAppRuntimeState(state);
    }


    /**
     * Returns the raw merged state for one module and is not localized. The calling aggregate
     * merges it further.
     */
    public static String getAggregatedState(
            AppDeploymentMBean appDeploymentMBean, String moduleName, WLSModelContext modelContext)
            throws ManagementException {
        String state = null;
        String appName = appDeploymentMBean.getName();
        AppRuntimeStateRuntimeMBean appRuntimeStateRuntime = getAppRuntimeStateRuntime(modelContext);
        // The moduleId suffix from "[" on is trimmed before matching sub-deployments. An unmatched
        // module falls back to the application's own targets.
        String[] targets = getConfiguredTargets(appDeploymentMBean, moduleName);
        for (String target : targets) {
            try {
                state = DeploymentUtils.integrateAppRuntimeState(state, appRuntimeStateRuntime.getCurrentState(appName, moduleName, target));
                if ("STATE_ACTIVE".equals(state)) {
                    // ACTIVE takes precedence
                    return state; // internal state, not displayed
                }
            } catch(Throwable e) {
                if (LOG.isFinestEnabled()) {
                    LOG.finest(e.getMessage());
                }
            }
        }
        return state; // internal state, not displayed
    }


    /**
     * Wraps the raw per-module state from the overload above. With the current identity localizer,
     * the value comes back unchanged.
     */
    public static String getLocalizedAggregatedState(
            AppDeploymentMBean appDeploymentMBean, String moduleName, WLSModelContext modelContext)
            throws ManagementException {
        return getLocalizedAppRuntimeState(getAggregatedState(appDeploymentMBean, moduleName, modelContext));
   }

    /**
     * The handle's display name is used as the module id when asking for per-target state.
     */
    public static String getAggregatedState(
             AppDeploymentMBean appDeploymentMBean, Handle handle, WLSModelContext modelContext) throws ManagementException {
        String state= null;
        String moduleName = handle.getDisplayName();
        String appName = appDeploymentMBean.getName();
        AppRuntimeStateRuntimeMBean appRuntimeStateRuntime = getAppRuntimeStateRuntime(modelContext);
        // Targets come from the handle-based lookup, which can pick a sub-deployment by context
        // root or by module URI.
        String[] targets = getConfiguredTargets(appDeploymentMBean, handle);
        for (String target : targets) {
            try {
                state = DeploymentUtils.integrateAppRuntimeState(state, appRuntimeStateRuntime.getCurrentState(appName, moduleName, target));
                if ("STATE_ACTIVE".equals(state)) {
                    // ACTIVE takes precedence
                    return getLocalizedAppRuntimeState(state);
                }
            } catch(Throwable e) {
                if (LOG.isFinestEnabled()) {
                    LOG.finest(e.getMessage());
                }
            }
        }
        return getLocalizedAppRuntimeState(state);
    }

    /**
     * Merges two runtime states by a fixed precedence: ACTIVE, then ADMIN, PREPARED, RETIRED,
     * UPDATE_PENDING. An empty or null original yields the new state unchanged. For example
     * ("STATE_PREPARED", "STATE_ADMIN") gives "STATE_ADMIN". Two states outside this list that
     * differ keep the original.
     */
    public static String integrateAppRuntimeState (String originalState, String newState) {
        if (originalState == null || originalState.length() == 0) {
            return newState;
        } else if (originalState.equals(newState)) {
            return originalState;
        }
        // ACTIVE takes precedence
        if ("STATE_ACTIVE".equals(newState) ||
            "STATE_ACTIVE".equals(originalState)) {
            return "STATE_ACTIVE";
        } else if ("STATE_ADMIN".equals(newState) ||
                   "STATE_ADMIN".equals(originalState)) {
            return "STATE_ADMIN"; // internal state, not displayed
        } else if ("STATE_PREPARED".equals(newState) ||
                   "STATE_PREPARED".equals(originalState)) {
            return "STATE_PREPARED"; // internal state, not displayed
        } else if ("STATE_RETIRED".equals(newState) ||
                   "STATE_RETIRED".equals(originalState)) {
            return "STATE_RETIRED"; // internal state, not displayed
        } else if ("STATE_UPDATE_PENDING".equals(newState) ||
                   "STATE_UPDATE_PENDING".equals(originalState)) {
            return "STATE_UPDATE_PENDING"; // internal state, not displayed
        }
        return originalState;
    }


    /**
     * Currently an identity mapping, so callers receive the raw STATE_* string.
     */
    public static String getLocalizedAppRuntimeState(String state) {
        return state;
    }


    /**
     * Maps the configured module type string to an icon path and returns null for types with no
     * icon. Unlike getTypeIcon(ModuleType), there is no web-service branch.
     */
    public static String getTypeIcon(AppDeploymentMBean appDeploymentMBean) {
        if (appDeploymentMBean instanceof LibraryMBean) {
            return LIBRARY_DEPLOYMENT_IMAGE;
        } else {
            String moduleType = appDeploymentMBean.getModuleType();
            if (isModuleType(moduleType, ModuleType.EAR)) {
                return EAR_DEPLOYMENT_IMAGE;
            } else if (isModuleType(moduleType, ModuleType.EJB)) {
                return JAR_DEPLOYMENT_IMAGE;
            } else if (isModuleType(moduleType, ModuleType.RAR)) {
                return RAR_DEPLOYMENT_IMAGE;
            } else if (isModuleType(moduleType, ModuleType.WAR)) {
                return WAR_DEPLOYMENT_IMAGE;
            } else if (isModuleType(moduleType, WebLogicModuleType.JDBC)) {
                return JDBC_DEPLOYMENT_IMAGE;
            } else if (isModuleType(moduleType, WebLogicModuleType.JMS)) {
                return JMS_DEPLOYMENT_IMAGE;
            } else if (isModuleType(moduleType, WebLogicModuleType.SCA_COMPOSITE)) {
                return SCA_COMPOSITE_DEPLOYMENT_IMAGE;
            } else if (isModuleType(moduleType, WebLogicModuleType.SCA_BPEL)) {
                return SCA_BPEL_DEPLOYMENT_IMAGE;
            } else if (isModuleType(moduleType, WebLogicModuleType.SCA_JAVA)) {
                return SCA_JAVA_DEPLOYMENT_IMAGE;
            } else if (isModuleType(moduleType, WebLogicModuleType.SCA_SPRING)) {
                return SCA_SPRING_DEPLOYMENT_IMAGE;
            } else if (isModuleType(moduleType, WebLogicModuleType.SCA_EXTENSION)) {
                return SCA_EXTENSION_DEPLOYMENT_IMAGE;
            } else {
                return null;
            }
        }
    }
    /**
     * Compares ModuleType objects with equals, not type names, so a null moduleType throws.
     */
    public static String getTypeIcon(ModuleType moduleType) {
        if (moduleType.equals(ModuleType.EAR)) {
            return EAR_DEPLOYMENT_IMAGE;
        } else if (moduleType.equals(ModuleType.WAR)) {
            return WAR_DEPLOYMENT_IMAGE;
        } else if (moduleType.equals(ModuleType.EJB)) {
            return JAR_DEPLOYMENT_IMAGE;
        } else if (moduleType.equals(WebLogicModuleType.WSEE)) {
            return WEBSERVICE_DEPLOYMENT_IMAGE;
        } else if (moduleType.equals(ModuleType.RAR)) {
            return RAR_DEPLOYMENT_IMAGE;
        } else if (moduleType.equals(WebLogicModuleType.JMS)) {
            return JMS_DEPLOYMENT_IMAGE;
        } else if (moduleType.equals(WebLogicModuleType.JDBC)) {
            return JDBC_DEPLOYMENT_IMAGE;
        } else if (moduleType.equals(WebLogicModuleType.SCA_COMPOSITE)) {
            return SCA_COMPOSITE_DEPLOYMENT_IMAGE;
        } else if (moduleType.equals(WebLogicModuleType.SCA_BPEL)) {
            return SCA_BPEL_DEPLOYMENT_IMAGE;
        } else if (moduleType.equals(WebLogicModuleType.SCA_JAVA)) {
            return SCA_JAVA_DEPLOYMENT_IMAGE;
        } else if (moduleType.equals(WebLogicModuleType.SCA_SPRING)) {
            return SCA_SPRING_DEPLOYMENT_IMAGE;
        } else if (moduleType.equals(WebLogicModuleType.SCA_EXTENSION)) {
            return SCA_EXTENSION_DEPLOYMENT_IMAGE;
        }
        return null;
    }

    /**
     * Folds health from each server's application runtime, from its components that implement
     * HealthFeedback, and from the EJB runtimes inside EJB components. Each value goes through
     * HealthUtils.integrateHealthState, starting from null.
     */
    public static String getApplicationHealth(
            AppDeploymentMBean appDeploymentMBean, WLSModelContext modelContext) {
        try {
            HealthState consolidatedHealthState = null;
            ServerRuntimeMBean[] serverRuntimeMBeans = MBeanUtils.getServerRuntimeMBeans(modelContext);

            for (ServerRuntimeMBean serverRuntimeMBean : serverRuntimeMBeans) {
                 ApplicationRuntimeMBean appRuntimeMBean = 
                    getApplicationRuntimeMBean(appDeploymentMBean, serverRuntimeMBean);

                if(appRuntimeMBean != null) {
                    // A runtime exception while reading one server's runtime is logged at finest
                    // and the rest of that server is skipped. Whatever was folded before the
                    // failure is kept.
                    try {
                        consolidatedHealthState = HealthUtils.integrateHealthState(
                            consolidatedHealthState, appRuntimeMBean.getHealthState());
                        for (ComponentRuntimeMBean componentMBean : appRuntimeMBean.getComponentRuntimes()) {
                            if (componentMBean instanceof HealthFeedback) {
                                HealthFeedback healthComponent = (HealthFeedback)componentMBean;
                                consolidatedHealthState = HealthUtils.integrateHealthState(
                                        consolidatedHealthState, healthComponent.getHealthState());
                            }
                            if (componentMBean instanceof EJBComponentRuntimeMBean) {
                                EJBComponentRuntimeMBean ejbComponent = (EJBComponentRuntimeMBean)componentMBean;
                                for (EJBRuntimeMBean ejbRuntime : ejbComponent.getEJBRuntimes()) {
                                    if (ejbRuntime instanceof HealthFeedback) {
                                        HealthFeedback healthComponent = (HealthFeedback)ejbRuntime;
                                        consolidatedHealthState = HealthUtils.integrateHealthState(
                                                consolidatedHealthState, healthComponent.getHealthState());
                                    }
                                }
                            }
                        }
                    } catch(RuntimeException e) {
                        if (LOG.isFinestEnabled()) {
                            LOG.finest(e.getMessage());
                        }
                    }
                }
            }
            if (consolidatedHealthState == null) {
                return null;
            } else {
                // The consolidated health state is returned as its integer code, or null if no
                // runtime reported health.
                return Integer.toString(consolidatedHealthState.getState());
            }
        } catch (ManagementException e) {
            LOG.warning("Exception occurs while retrieving application's health info. Return null instead.", e);
            return null;
        } catch (RuntimeException e) {
            LOG.warning("Exception occurs while retrieving application's health info. Return null instead.", e);
            return null;
        }
    }
    
    /**
     * Applies the same name and version rule, taking both values from the configuration MBean.
     */
    public static boolean isApplicationRuntimeMBeanForAppDeploymentMBean(AppDeploymentMBean app, 
            ApplicationRuntimeMBean appRT) {
        return isApplicationRuntimeMBeanForApp(
                app.getApplicationName(),
                app.getVersionIdentifier(),
                appRT);
    }

    /**
     * A null or empty version identifier means the deployment is unversioned.
     */
    public static boolean isDeploymentVersioned(AppDeploymentMBean appDeploymentMBean) {
        return !weblogic.utils.StringUtils.isEmptyString(appDeploymentMBean.getVersionIdentifier());
    }

    /**
     * The archive and plan parts are split out of the version identifier by
     * ApplicationVersionUtils.
     */
    public static String getArchiveVersion(AppDeploymentMBean appDeploymentMBean) {
        return ApplicationVersionUtils.getArchiveVersion(appDeploymentMBean.getVersionIdentifier());
    }

    public static String getPlanVersion(AppDeploymentMBean appDeploymentMBean) {
        return ApplicationVersionUtils.getPlanVersion(appDeploymentMBean.getVersionIdentifier());
    }


    /**
     * Library implementation and specification versions are parsed from the same identifier in the
     * same way.
     */
    public static String getImplementionVersion(LibraryMBean libraryMBean) {
        return ApplicationVersionUtils.getLibImplVersion(libraryMBean.getVersionIdentifier());
    }

    public static String getSpecificationVersion(LibraryMBean libraryMBean) {
        return ApplicationVersionUtils.getLibSpecVersion(libraryMBean.getVersionIdentifier());
    }

    /*
     * Check whether an application activation task is in progress
     */

    public static boolean isActivationPending(AppDeploymentMBean appDeploymentMBean,
            WLSModelContext modelContext) throws ManagementException {
        DeploymentTaskRuntimeMBean taskMBean = getLastDeploymentTaskRuntimeMBean(
                appDeploymentMBean, modelContext);
        if(taskMBean != null && taskMBean.isRunning()) {
            String status = taskMBean.getStatus();
            // The check uses "> 0", so a status that begins with "Initializing" at index 0 does
            // not count. The sibling checks below use ">= 0".
            if (status.indexOf("Initializing") > 0) {
                return true;
            }
        }
        return false;
    }

    /*
     * Check whether an application is targeted somewhere - even if
     * its subcomponents are targeted somewhere.
     */

    public static boolean isTargeted(BasicDeploymentMBean deploymentMBean) {
        TargetMBean[] targets = deploymentMBean.getTargets();
        if (targets != null && targets.length > 0) {
            return true;
        }
        // A deployment counts as targeted if it or any nested sub-deployment, at any depth, has a
        // target.
        SubDeploymentMBean[] subDeployments = deploymentMBean.getSubDeployments();
        for (SubDeploymentMBean subDeployment : subDeployments) {
            if (_isTargeted(subDeployment)) {
                 return true;
            }
        }
        return false;
    }

    /**
     * Recursive step for a single sub-deployment, going as deep as the nesting goes. The
     * sub-deployment array is iterated directly, so it must not be null.
     */
    private static boolean _isTargeted(SubDeploymentMBean deploymentMBean) {
        TargetMBean[] targets = deploymentMBean.getTargets();
        if (targets != null && targets.length > 0) {
            return true;
        }
        SubDeploymentMBean[] subDeployments = deploymentMBean.getSubDeployments();
        for (SubDeploymentMBean subDeployment : subDeployments) {
            if (_isTargeted(subDeployment)) {
                 return true;
            }
        }
        return false;
    }

    /*
     * Check whether an application redeploy task is in progress
     */

    public static boolean isRedeployPending(AppDeploymentMBean appDeploymentMBean,
            WLSModelContext modelContext) throws ManagementException {
        DeploymentTaskRuntimeMBean taskMBean = getLastDeploymentTaskRuntimeMBean(
                appDeploymentMBean, modelContext);
        if(taskMBean != null && taskMBean.isRunning()) {
            String status = taskMBean.getStatus();
            // Matched as a substring of the running task's status text.
            if (status.indexOf("redeploy Initializing") >= 0) {
                return true;
            }
        }
        return false;
    }

    /*
     * Check whether an application distribute task is in progress
     */

    public static boolean isDistributePending(AppDeploymentMBean appDeploymentMBean,
            WLSModelContext modelContext) throws ManagementException {
        DeploymentTaskRuntimeMBean taskMBean = getLastDeploymentTaskRuntimeMBean(
                appDeploymentMBean, modelContext);
        if(taskMBean != null && taskMBean.isRunning()) {
            String status = taskMBean.getStatus();
            if (status.indexOf("distribute Initializing") >= 0) {
                return true;
            }
        }
        return false;
    }

    /*
     * Check whether an application deploy task is in progress
     */

    public static boolean isDeployPending(AppDeploymentMBean appDeploymentMBean,
            WLSModelContext modelContext) throws ManagementException {
        DeploymentTaskRuntimeMBean taskMBean = getLastDeploymentTaskRuntimeMBean(
                appDeploymentMBean, modelContext);
        if(taskMBean != null && taskMBean.isRunning()) {
            String status = taskMBean.getStatus();
            // "deploy Initializing" is a substring of "redeploy Initializing", so a running
            // redeploy task also makes this true.
            if (status.indexOf("deploy Initializing") >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for the state on every running server, by server name only, and not on clusters or
     * other targets. Only ManagementException is caught, which gives false after a warning;
     * runtime exceptions propagate.
     */
    public static boolean isDeploymentActive(AppDeploymentMBean appDeploymentMBean, WLSModelContext modelContext) {
        try {
            DomainRuntimeMBean domainRuntimeMBean = MBeanUtils.getDomainRuntimeMBean(modelContext);
            AppRuntimeStateRuntimeMBean appRuntimeStateRuntimeMBean = domainRuntimeMBean.getAppRuntimeStateRuntime();
            ServerRuntimeMBean[] serverRuntimeMBeans = MBeanUtils.getServerRuntimeMBeans(modelContext);
            for(int s=0; s<serverRuntimeMBeans.length; ++s) {
                String state = appRuntimeStateRuntimeMBean.getCurrentState(appDeploymentMBean.getName(), serverRuntimeMBeans[s].getName());
                 
                // ADMIN as well as ACTIVE on any running server counts as active.
                if(state != null && 
                   (state.equals("STATE_ADMIN") || state.equals("STATE_ACTIVE"))) {
                   return true;
                }
            }
        }   catch(ManagementException e) {
            s_log.warning("Exception occurs while checking if the application is active.", e);
        }
        
        return false;
    }

    /**
     * Returns the names of the deployment's own targets and leaves out sub-deployment targets.
     */
    public static String[] getConfiguredTargets(AppDeploymentMBean appDeploymentMBean) {
        TargetMBean[] targets = appDeploymentMBean.getTargets();
        return getTargetNames (targets);
    }

    /**
     * The result has the same length and order as the input. A null array throws.
     */
    public static String[] getTargetNames (TargetMBean[] targets) {
        String[] results = new String[targets.length];
        for (int i=0; i<results.length; ++i) {
            results[i] = targets[i].getName();
        }
        return results;
    }

    /**
     * Starts from the application's targets and switches to the first sub-deployment whose name
     * equals the derived module id. Non-module handles and unmatched ids keep the application's
     * targets.
     */
    public static String[] getConfiguredTargets(AppDeploymentMBean appDeploymentMBean, Handle handle) {
        TargetInfoMBean o = appDeploymentMBean;
        if (handle instanceof ModuleHandle) {
            //look up subdeployment
            ModuleHandle moduleHandle = (ModuleHandle)handle;
            // The context root is preferred as the module id, with the module URI used when it is
            // empty. Web apps are reduced to their default context root.
            String moduleId = moduleHandle.getContextRoot();
            if (weblogic.utils.StringUtils.isEmptyString(moduleId)) {
                moduleId = moduleHandle.getModuleUri();
            }
            if (moduleHandle.getDeploymentType().equals("WEBAPP")) {
                // Applied even when the id came from a non-empty context root, so a matching
                // sub-deployment must be named by the stem that getDefaultContextRoot produces.
                moduleId = getDefaultContextRoot(moduleId);
            }
            // A suffix from "[" on is dropped, but only when "[" is not the first character.
            int idx = moduleId.indexOf("[");
            if (idx > 0)
            	moduleId = moduleId.substring(0, idx); // trim suffix
            SubDeploymentMBean[] subDeployments = appDeploymentMBean.getSubDeployments();
            for (int s=0; s<subDeployments.length; ++s) {
                if (moduleId.equals(subDeployments[s].getName())) {
                    o = subDeployments[s];
                    break;
                }
            }
        }
        TargetMBean[] targets = o.getTargets();
        return getTargetNames(targets);
    }

    /**
     * Example: "mymod[1]" is trimmed to "mymod" and matched against sub-deployment names, while
     * "[x]" keeps its bracket because the index is 0. A null moduleId throws.
     */
    public static String[] getConfiguredTargets(AppDeploymentMBean appDeploymentMBean, String moduleId) {
        int idx = moduleId.indexOf("[");
        if (idx > 0)
            moduleId = moduleId.substring(0, idx); // trim suffix
        TargetInfoMBean o = appDeploymentMBean;
        SubDeploymentMBean[] subDeployments = appDeploymentMBean.getSubDeployments();
        for (int s=0; s<subDeployments.length; ++s) {
            if (moduleId.equals(subDeployments[s].getName())) {
                o = subDeployments[s];
                break;
            }
        }
        TargetMBean[] targets = o.getTargets();
        return getTargetNames(targets);
    }

    public static String getDefaultContextRoot(String moduleUri) {
        // Strips a war suffix via WarDetector, then a ".jar" suffix. For example "shop.jar"
        // becomes "shop".
        moduleUri = WarDetector.instance.stem(moduleUri);
        if (moduleUri.endsWith(".jar"))
            moduleUri = moduleUri.substring(0, moduleUri.length() - 4);
        return moduleUri;
    }

    /**
     * A null, empty or "*" pattern matches everything. Both sides gain a leading "/" before they
     * are compared.
     */
    public static boolean isEqualContextRoot(String contextRoot, String pattern) {
        if (pattern == null || pattern.length() == 0 || pattern.equals("*"))
            return true;
        if (!contextRoot.startsWith("/"))
            contextRoot = "/"+contextRoot;
        if (!pattern.startsWith("/"))
            pattern = "/"+pattern;
        // Example: ("shop", "/shop") compares "/shop" with "/shop" and gives true. A null
        // contextRoot with a real pattern throws.
        return contextRoot.equals(pattern);
    }

    /**
     * Module handles carry their URI directly. Other JMX handles are resolved through the
     * application's module info, and any other kind of handle gives null.
     */
    public static String getModuleUri(WLSModelContext modelContext, Handle handle) {
        if (handle instanceof ModuleHandle) {
            ModuleHandle moduleHandle = (ModuleHandle)handle;
            String moduleUri = moduleHandle.getModuleUri();
            return moduleUri;
        } else if (handle instanceof JMXHandle) {
            return getApplicationModuleUri(modelContext, handle);
        } else  {
            return null;
        }
    }

    /**
     * A ManagementException is logged and gives null. The IllegalArgumentException that
     * getAppDeploymentMBean throws for a non-application handle is not caught.
     */
    public static String getApplicationModuleUri(WLSModelContext modelContext, Handle handle){
        try {
            AppDeploymentMBean appDeploymentMBean =
                    getAppDeploymentMBean(modelContext, handle);
            ModuleInfo moduleInfo = getModuleInfo(appDeploymentMBean, modelContext);
            
            return moduleInfo.getName();
        } catch(ManagementException e) {
            if (s_log.isLoggable(Level.WARNING)) {
                s_log.warning("Exception occurs while getting Application module uri", e);
            }
        }
        return null;
    }
    
    /**
     * Module info comes from the configuration helper that DeploymentConfigurationManager returns
     * for this deployment. Any failure reading it is wrapped in a ManagementException.
     */
    public static ModuleInfo getModuleInfo(AppDeploymentMBean deployableMBean,
            WLSModelContext modelContext) throws ManagementException {
        DeploymentConfigurationHelper dch =
                DeploymentConfigurationManager.getInstance().getDeploymentConfiguration(
                        deployableMBean, modelContext);

        ModuleInfo info = null;
        try {
             info = dch.getModuleInfo();
        } catch (Exception e) {
            throw new ManagementException(e);
        }
        return info;
    }

    /**
     * Performs the same lookup as getModuleInfo, but logs a warning before wrapping the failure.
     */
    public static ModuleInfo getMergedModuleInfo(AppDeploymentMBean appDeploymentMBean,
            WLSModelContext modelContext) throws ManagementException {
        DeploymentConfigurationHelper dch =
                DeploymentConfigurationManager.getInstance().getDeploymentConfiguration(
                        appDeploymentMBean, modelContext);
        try {
             return dch.getModuleInfo();
        } catch (Exception e) {
            if (s_log.isLoggable(Level.WARNING)) {
                s_log.warning("Exception occurs while getting mergedModuleInfo", e);
            }
            throw new ManagementException(e);
        }
    }

    public static DeploymentOptions createDeploymentOptions() {
        DeploymentOptions options = new DeploymentOptions();
        // Lets the deployment proceed using an expired edit lock.
        options.setUseExpiredLock(true);
        return options;
    }

    public static String getModuleName(JMXHandle handle,
            WLSModelContext modelContext) throws ManagementException {
        if (handle instanceof ModuleHandle) {
            return handle.getDisplayName();
        } else {
           // validates that the handle identifies an application deployment
           getAppDeploymentMBean(modelContext, handle);
           return handle.getDisplayName();
        }
    }

    public static ModuleHandle getStandaloneModule(
            AppDeploymentMBean deployableMBean, WLSModelContext modelContext)
            throws ManagementException {
        ModuleHandle[] modules = getModules(deployableMBean, modelContext);
        // Throws if the module yields no handles, since element 0 is read directly.
        return modules[0];
    }


    public static String getModuleStatus (ModuleHandle handle) {
        return "";
    }


    /**
     * Returns the first match among EAR, EJB, RAR, WAR, JDBC and JMS, or UNKNOWN otherwise. The
     * MODULE-suffix rule of isModuleType applies, so "warMODULE" maps to WAR.
     */
    public static ModuleType getModuleType(String moduleTypeString) {
        if (isModuleType(moduleTypeString, ModuleType.EAR)) return ModuleType.EAR;
        else if (isModuleType(moduleTypeString, ModuleType.EJB)) return ModuleType.EJB;
        else if (isModuleType(moduleTypeString, ModuleType.RAR)) return ModuleType.RAR;
        else if (isModuleType(moduleTypeString, ModuleType.WAR)) return ModuleType.WAR;
        else if (isModuleType(moduleTypeString, WebLogicModuleType.JDBC)) return WebLogicModuleType.JDBC;
        else if (isModuleType(moduleTypeString, WebLogicModuleType.JMS)) return WebLogicModuleType.JMS;
        else return WebLogicModuleType.UNKNOWN;
    }

    /**
     * Starts from the UNKNOWN key and overwrites it on an exact, case-sensitive type match. A
     * WEBAPP with no context root gets the WEBAPPMODULE key, and an EJB with no bean name gets
     * EJBMODULE. The final key is localized from the j2ee bundle.
     */
    public static String getModuleTypeString (ModuleHandle moduleHandle) {
        String moduleType = moduleHandle.getDeploymentType();
        String id = "module.deploymenttype.UNKNOWN";
        if (moduleType.equals("WEBAPP")) {
            if (weblogic.utils.StringUtils.isEmptyString(moduleHandle.getContextRoot())) {
                id = "module.deploymenttype.WEBAPPMODULE";
            } else { 
                id = "module.deploymenttype.WEBAPP";
            }
        }
        if (moduleType.equals("EJB")) {
            if (weblogic.utils.StringUtils.isEmptyString(moduleHandle.getBeanName())) {
                id = "module.deploymenttype.EJBMODULE";
            } else {
                id = "module.deploymenttype.EJB";
            }
        }
        if (moduleType.equals("WEBSERVICE")) id = "module.deploymenttype.WEBSERVICE";
        if (moduleType.equals("CONNECTOR")) id = "module.deploymenttype.RESOURCEADAPTER";
        if (moduleType.equals("JMS")) id = "module.deploymenttype.JMS";
        if (moduleType.equals("JDBC")) id = "module.deploymenttype.JDBC";
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", id);
    }

    /**
     * Module handles are mapped by their exact type string. Other handles are resolved to their
     * application and use the configuration overload, which can throw for handles that are not
     * applications.
     */
    public static String getTypeIcon(Handle handle, WLSModelContext modelContext) 
            throws ManagementException {
        if (handle instanceof ModuleHandle) {
            ModuleHandle moduleHandle = (ModuleHandle)handle;
            String moduleType = moduleHandle.getDeploymentType();
            if (moduleType.equals("WEBAPP")) return WAR_DEPLOYMENT_IMAGE;
            else if (moduleType.equals("EJB")) return JAR_DEPLOYMENT_IMAGE;
            else if (moduleType.equals("WEBSERVICE")) return WEBSERVICE_DEPLOYMENT_IMAGE;
            else if (moduleType.equals("CONNECTOR")) return RAR_DEPLOYMENT_IMAGE;
            else if (moduleType.equals("JMS")) return JMS_DEPLOYMENT_IMAGE;
            else if (moduleType.equals("JDBC")) return JDBC_DEPLOYMENT_IMAGE;
            else if (moduleType.equals("SCA_COMPOSITE")) return SCA_COMPOSITE_DEPLOYMENT_IMAGE;
            else if (moduleType.equals("SCA_BPEL")) return SCA_BPEL_DEPLOYMENT_IMAGE;
            else if (moduleType.equals("SCA_JAVA")) return SCA_JAVA_DEPLOYMENT_IMAGE;
            else if (moduleType.equals("SCA_SPRING")) return SCA_SPRING_DEPLOYMENT_IMAGE;
            else if (moduleType.equals("SCA_EXTENSION")) return SCA_EXTENSION_DEPLOYMENT_IMAGE;
            else return null;
        } else {
            AppDeploymentMBean app = DeploymentUtils.getAppDeploymentMBean(modelContext, handle);
            return getTypeIcon(app);
        }
    }
    
    /**
     * Builds handles for the top-level module by type, then for each submodule. Web services reuse
     * the first context root, or the default context root.
     */
    public static ModuleHandle[] getModules(AppDeploymentMBean deployableMBean, 
            WLSModelContext modelContext) throws ManagementException {
        Collection moduleHandles = new ArrayList();
        DeploymentConfigurationHelper dch =
            DeploymentConfigurationManager.getInstance().getDeploymentConfiguration(
                        deployableMBean, modelContext);
        ModuleInfo info = null;
        ModuleHandle handle = null;
        try {
            // Failures reading module info are logged and wrapped, so an unreadable deployment
            // yields no handles at all.
            info = dch.getModuleInfo();
        } catch (Exception e) {
             if(s_log.isLoggable(Level.WARNING)){
                s_log.warning("Exception occurs in getModules", e);
            }
            throw new ManagementException(e);
        }
        // For a top-level EJB module, each bean name becomes an EJB handle, and a null bean list
        // adds none. EJB submodules below instead fall back to a single handle named after the
        // module.
        if (info.getType().equals(WebLogicModuleType.EJB)) {
            String[] beanNames = info.getBeans();
            if (beanNames != null) {
                for (int c=0; c<beanNames.length; c++) {
                    handle = new ModuleHandle(deployableMBean.getObjectName(), info.getName(),
                            beanNames[c], "EJB");
                    moduleHandles.add(handle);
                }
            }
            if (info.isWebService()) {
                // Web services of an EJB module always use the default context root derived from
                // the module name.
                String contextRoot = getDefaultContextRoot(info.getName());
                String[] serviceNames = info.getWebServices();
                if (serviceNames != null) {
                    for (int s=0; s<serviceNames.length; s++) {
                        handle = new ModuleHandle(deployableMBean.getObjectName(), info.getName(),
                                contextRoot, serviceNames[s], "WEBSERVICE");
                        moduleHandles.add(handle);
                    }
                }
            }
        }
        if (info.getType().equals(WebLogicModuleType.WAR)) {
            String[] contextRoots = info.getContextRoots();
            String contextRoot = null;
            // Example: context roots ["/a", "/b"] give two WEBAPP handles, and any web-service
            // handles reuse "/a".
            if (contextRoots != null && contextRoots.length > 0) {
                contextRoot = contextRoots[0];
                for (int c=0; c<contextRoots.length; c++) {
                    handle = new ModuleHandle(deployableMBean.getObjectName(), info.getName(),
                            contextRoots[c], "WEBAPP");
                    moduleHandles.add(handle);
                }
            } else {
                contextRoot = getDefaultContextRoot(info.getName());
                handle = new ModuleHandle(deployableMBean.getObjectName(), info.getName(),
                        contextRoot, "WEBAPP");
                moduleHandles.add(handle);
            }
            if (info.isWebService()) {
                String[] serviceNames = info.getWebServices();
                if (serviceNames != null) {
                    for (int s=0; s<serviceNames.length; s++) {
                        handle = new ModuleHandle(deployableMBean.getObjectName(), info.getName(),
                                contextRoot, serviceNames[s], "WEBSERVICE");
                        moduleHandles.add(handle);
                    }
                }
            }
        }
        if (info.getType().equals(WebLogicModuleType.RAR)) {
            handle = new ModuleHandle(deployableMBean.getObjectName(), info.getName(),
                                      "CONNECTOR");
            moduleHandles.add(handle);
        }
        if (info.getType().equals(WebLogicModuleType.JMS)) {
            handle = new ModuleHandle(deployableMBean.getObjectName(), info.getName(),
                                      "JMS");
            moduleHandles.add(handle);
        }
        if (info.getType().equals(WebLogicModuleType.JDBC)) {
            handle = new ModuleHandle(deployableMBean.getObjectName(), info.getName(),
                                      "JDBC");
            moduleHandles.add(handle);
        }
        // Submodules are scanned next, and each gets handles by its own type. Types other than
        // WAR, EJB, RAR, JMS and JDBC add nothing. The submodule array must not be null.
        ModuleInfo[] submodules = info.getSubModules();
        for (int j=0; j<submodules.length; ++j) {
            ModuleInfo moduleInfo = submodules[j];
            if (moduleInfo.getType().equals(WebLogicModuleType.WAR)) {
                String[] contextRoots = moduleInfo.getContextRoots();
                String contextRoot = null;
                if (contextRoots != null && contextRoots.length > 0) {
                    contextRoot = contextRoots[0];
                    for (int c=0; c<contextRoots.length; c++) {
                        handle = new ModuleHandle(deployableMBean.getObjectName(), moduleInfo.getName(),
                                contextRoots[c], "WEBAPP");
                        moduleHandles.add(handle);
                    }
                } else {
                    contextRoot = getDefaultContextRoot(moduleInfo.getName());
                    handle = new ModuleHandle(deployableMBean.getObjectName(), moduleInfo.getName(),
                            contextRoot, "WEBAPP");
                    moduleHandles.add(handle);
                }
                if (moduleInfo.isWebService()) {
                    String[] serviceNames = moduleInfo.getWebServices();
                    if (serviceNames != null) {
                        for (int s=0; s<serviceNames.length; s++) {
                            handle = new ModuleHandle(deployableMBean.getObjectName(), moduleInfo.getName(),
                                    contextRoot, serviceNames[s], "WEBSERVICE");
                            moduleHandles.add(handle);
                        }
                    }
                }
            } else if (moduleInfo.getType().equals(WebLogicModuleType.EJB)) {
                String[] beanNames = moduleInfo.getBeans();
                if (beanNames != null) {
                    for (int c=0; c<beanNames.length; c++) {
                        handle = new ModuleHandle(deployableMBean.getObjectName(), moduleInfo.getName(),
                               beanNames[c], "EJB");
                        moduleHandles.add(handle);
                     }
                 } else {
                    handle = new ModuleHandle(deployableMBean.getObjectName(), moduleInfo.getName(),
                            moduleInfo.getName(), "EJB");
                    moduleHandles.add(handle);
 
                }
                if (moduleInfo.isWebService()) {
                    // EJB with web services
                    String contextRoot = getDefaultContextRoot(moduleInfo.getName());
                    String[] serviceNames = moduleInfo.getWebServices();
                    if (serviceNames != null) {
                        for (int s=0; s<serviceNames.length; s++) {
                            handle = new ModuleHandle(deployableMBean.getObjectName(), moduleInfo.getName(),
                                    contextRoot, serviceNames[s], "WEBSERVICE");
                            moduleHandles.add(handle);
                        }
                    }
                }
            } else if (moduleInfo.getType().equals(WebLogicModuleType.RAR)) {
                    handle = new ModuleHandle(deployableMBean.getObjectName(), moduleInfo.getName(),
                                              "CONNECTOR");
                    moduleHandles.add(handle);
            } else if (moduleInfo.getType().equals(WebLogicModuleType.JMS)) {
                    handle = new ModuleHandle(deployableMBean.getObjectName(), moduleInfo.getName(),
                                              "JMS");
                    moduleHandles.add(handle);
            } else if (moduleInfo.getType().equals(WebLogicModuleType.JDBC)) {
                    handle = new ModuleHandle(deployableMBean.getObjectName(), moduleInfo.getName(),
                                              "JDBC");
                    moduleHandles.add(handle);
            }
        }
        ModuleHandle[] result = new ModuleHandle[moduleHandles.size()];
        moduleHandles.toArray(result);
        return result;
    }

    /**
     * Both null and "/" normalize to "", and others gain a leading "/". For example "app" becomes
     * "/app".
     */
    public static String normalizeContextRoot(String contextRoot) {
        if (weblogic.utils.StringUtils.isEmptyString(contextRoot))
            return "";
        else if (contextRoot.equals("/"))
            return "";
        else if (contextRoot.startsWith("/"))
            return contextRoot;
        else
            return "/"+contextRoot;
    }

    /**
     * Drops a four-character suffix for .jar, .rar or a war-detected name. For example "x.rar"
     * becomes "x".
     */
    public static String normalizeModuleName(String moduleName) {
        if (moduleName.endsWith(".jar") || moduleName.endsWith(".rar"))
            return moduleName.substring(0,moduleName.length()-4);
        else if (WarDetector.instance.suffixed(moduleName))
            return moduleName.substring(0,moduleName.length()-4);
        else
            return moduleName;
    }
    
    /**
     * Builds a deployment context around an empty HashMap and asks it for a connected manager,
     * which must be a WebLogicDeploymentManager. Any failure is logged as a warning and wrapped in
     * a ManagementException.
     */
    public static WebLogicDeploymentManager getDeploymentManager()
            throws ManagementException {
        try {
            DeploymentContext ctx = new WLSDeploymentContextSupport(new HashMap());
            WebLogicDeploymentManager deploymentManager =
                (WebLogicDeploymentManager)ctx.getConnectedDeploymentManager();
            return deploymentManager;
        } catch (Exception e) {
            s_log.warning("Exception occurs while getting the WebLogicDeploymentManager", e);
            throw new ManagementException(e);
        }
    }
    
    /**
     * Each call creates a new deployment context. Callers close the helper they get with
     * releaseSessionHelper.
     */
    public static SessionHelper getSessionHelper() throws ManagementException {
        return SessionHelper.getInstance(getDeploymentManager());
    }

    public static void releaseSessionHelper(SessionHelper sessionHelper) {
        sessionHelper.close();

    }
    
    /**
     * Polls once a second for at most ten tries, about ten seconds, then returns whether or not
     * the deployment finished. Interrupts are swallowed.
     */
    public static ProgressObject waitForComplete (ProgressObject progress) {
        if (progress != null) {
            for (int i=0; i<10; i++) {
                 if (progress.getDeploymentStatus().isCompleted() || progress.getDeploymentStatus().isFailed()) {
                     break;
                 }
                 try {
                     Thread.currentThread();
                     Thread.sleep(1000);
                 } catch (Exception e) {
                     if (LOG.isFinestEnabled()) {
                         LOG.finest(e.getMessage());
                     }
                 }
             }
         }
         return progress;
    }


    /**
     * Waits until every progress object in the collection is completed or failed, checking all of
     * them up to ten times with one-second sleeps. On timeout it returns without signalling, and
     * an empty collection returns at once.
     */
    public static void waitForComplete (Collection progressList) {
        if (progressList != null) {
            for (int i=0; i<10; i++) {
                Iterator iter = progressList.iterator();
                boolean completed = true;
                while (iter.hasNext()) {
                    ProgressObject progress = (ProgressObject)iter.next();
                    if (!(progress.getDeploymentStatus().isCompleted() || progress.getDeploymentStatus().isFailed())) {
                        completed = false;
                        break;
                    }
                }
                if (completed) {
                    return;
                }
                try {
                    Thread.currentThread();
                    Thread.sleep(1000);
                } catch (Exception e) {
                    if (LOG.isFinestEnabled()) {
                        LOG.finest(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Array form of the collection wait, with the same ten one-second rounds and a silent return
     * on timeout.
     */
    public static void waitForComplete (ProgressObject[] progressObjects) {
        if (progressObjects != null) {   
            for (int i=0; i<10; i++) {
                boolean completed = true;
                for (int p=0; p<progressObjects.length; p++) {
                    // Null entries are treated as complete.
                    if (progressObjects[p] != null &&
                        !(progressObjects[p].getDeploymentStatus().isCompleted() || progressObjects[p].getDeploymentStatus().isFailed())) {
                        completed = false;
                        break;
                    }
                }
                if (completed) {
                    return;
                }
                try {
                    Thread.currentThread();
                    Thread.sleep(1000);
                } catch (Exception e) {
                    if (LOG.isFinestEnabled()) {
                        LOG.finest(e.getMessage());
                    }
                }
            }
        }
    }
    
	
    /**
     * Work passed to runDeploymentAction. Any exception it throws passes through to the caller
     * unchanged.
     */
    public interface DeploymentAction {
        public Object execute() throws Exception;
    }
    
	/**
	 * Runs the action under the augmentable system class loader. The previous context loader is
	 * restored even if the action throws.
	 */
	public static Object runDeploymentAction(DeploymentAction action) throws Exception {
		ClassLoader old = Thread.currentThread().getContextClassLoader();
		try {
			ClassLoader cl = AugmentableClassLoaderManager.getAugmentableSystemClassLoader();
			// The loader is switched inside the try, so the finally block restores the saved
			// loader on every path, including when the action throws.
			Thread.currentThread().setContextClassLoader(cl);
			return action.execute();
		} finally {
			Thread.currentThread().setContextClassLoader(old);
		}
	}

	/**
	 * Example: beans named a, b and c give "a, b, c". A null or empty array gives "".
	 */
	public static String getNamedEntityBeansAsString(NamedEntityBean[] beans){
		if (beans == null || beans.length == 0)return "";
		StringBuffer buffer = new StringBuffer();
		for (int i=0; i<beans.length;i++){
			if (i > 0) {
				buffer.append(", ");	
			}
			buffer.append(beans[i].getName());
		}	
		return buffer.toString();
	}
	

    /**
     * Shares the same static cache as the other overload, so whichever overload runs first decides
     * the domain source used for the set.
     */
    public static boolean isInternalDeployment(String appName, WLSModelContext modelContext, 
            String serverName) throws ManagementException {
        if (appName==null || appName.length()==0) return false;
        int versionDelimiter = appName.indexOf("#");
        if (versionDelimiter > 0)
            appName = appName.substring(0, versionDelimiter);
        HashSet<String> apps = internalApps;
        if (apps == null || apps.isEmpty()) {
            apps = new HashSet<String>();
            // Unlike the other overload, nothing is caught here. A failure reading the runtime
            // service's domain configuration leaves the cache untouched and propagates to the
            // caller.
            for (AppDeploymentMBean appDeploymentMBean : MBeanUtils.getRuntimeServiceMBean(
                    modelContext, serverName).getDomainConfiguration().getInternalAppDeployments()) {
                apps.add(appDeploymentMBean.getApplicationName());
            }
            internalApps = apps;
        }
        return apps.contains(appName);
    }
    
    /**
     * Resolves the machine through the runtime's parent server. Any failure is logged at severe
     * and gives null.
     */
    public static String getMachineName(WLSModelContext modelContext, ApplicationRuntimeMBean appRuntimeMBean) {
        try {
            ServerRuntimeMBean serverRuntimeMBean = (ServerRuntimeMBean)appRuntimeMBean.getParent();
            return getMachineName(modelContext, serverRuntimeMBean);
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
        return null;
    }

    public static String getMachineName(WLSModelContext modelContext, ServerRuntimeMBean serverRuntimeMBean) {
        try {
            String currentMachine = serverRuntimeMBean.getCurrentMachine();
            // The current machine is used first. Otherwise the configured machine is looked up on
            // the admin server's domain, giving null if the server or machine is absent.
            if (currentMachine != null && currentMachine.length() > 0) return currentMachine;
            ServerMBean serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(serverRuntimeMBean.getName());
            if (serverMBean == null) return null;
            MachineMBean machineMBean = serverMBean.getMachine();
            if (machineMBean == null) return null;
            return machineMBean.getName();
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
        return null;
    }
    
    public static WebAppComponentRuntimeMBean[] getWebAppComponentRuntimeMBeans(WLSModelContext context,
            AppDeploymentMBean appDeploymentMBean, Handle handle) {
        String contextRoot = null;
        if (handle instanceof ModuleHandle) {
            ModuleHandle moduleHandle = (ModuleHandle)handle;
            if ("WEBAPP".equalsIgnoreCase(moduleHandle.getDeploymentType())) {
                contextRoot = moduleHandle.getContextRoot();
                // Context roots are normalized so that null and "/" become "", and others gain a
                // leading "/", to match runtime values.
                if (contextRoot == null || "/".equals(contextRoot)) {
                    contextRoot = "";
                } else if (!contextRoot.startsWith("/")) {
                    contextRoot = "/"+contextRoot;
                }
            }
        }
        Collection runtimes = new ArrayList();
        // Only web-app handles are searched, and any other handle gives an empty array.
        if (contextRoot != null) {
            try {
                for (ServerRuntimeMBean serverRuntimeMBean : MBeanUtils.getServerRuntimeMBeans(context)) {
                    ApplicationRuntimeMBean applicationRuntimeMBean = getApplicationRuntimeMBean(
                            appDeploymentMBean, serverRuntimeMBean);
                    if(applicationRuntimeMBean != null) {
                        for (ComponentRuntimeMBean componentMBean : applicationRuntimeMBean.getComponentRuntimes()) {
                            if (componentMBean instanceof WebAppComponentRuntimeMBean) {
                                WebAppComponentRuntimeMBean runtime = (WebAppComponentRuntimeMBean)componentMBean;
                                // Example: a handle context root of "shop" becomes "/shop" and
                                // matches every web component runtime whose context root is
                                // "/shop", on every server.
                                if (contextRoot.equals(runtime.getContextRoot())) {
                                    runtimes.add(runtime);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure stops the search but keeps the runtimes found so far, so the array can
                // be partial.
                if (LOG.isLoggable(Level.SEVERE)) {
                    LOG.severe(e.getMessage(), e);
                }
            }
        }
        return (WebAppComponentRuntimeMBean[])runtimes.toArray(new WebAppComponentRuntimeMBean[runtimes.size()]);
    }

    /**
     * Only EJB-type module handles are searched. A component runtime matches when its module id
     * equals the handle's module URI exactly, and any other handle gives an empty array.
     */
    public static EJBComponentRuntimeMBean[] getEJBComponentRuntimeMBeans(WLSModelContext context,
            AppDeploymentMBean appDeploymentMBean, Handle handle) {
        String moduleUri = null;
        if (handle instanceof ModuleHandle) {
            ModuleHandle moduleHandle = (ModuleHandle)handle;
            if ("EJB".equalsIgnoreCase(moduleHandle.getDeploymentType())) {
                moduleUri = moduleHandle.getModuleUri();
            }
        }
        Collection runtimes = new ArrayList();
        if (moduleUri != null) {
            try {
                for (ServerRuntimeMBean serverRuntimeMBean : MBeanUtils.getServerRuntimeMBeans(context)) {
                    ApplicationRuntimeMBean applicationRuntimeMBean = getApplicationRuntimeMBean(
                            appDeploymentMBean, serverRuntimeMBean);
                    if(applicationRuntimeMBean != null) {
                        for (ComponentRuntimeMBean componentMBean : applicationRuntimeMBean.getComponentRuntimes()) {
                            if (componentMBean instanceof EJBComponentRuntimeMBean) {
                                EJBComponentRuntimeMBean runtime = (EJBComponentRuntimeMBean)componentMBean;
                                if (moduleUri.equals(runtime.getModuleId())) {
                                    runtimes.add(runtime);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure ends the search but keeps the runtimes already collected.
                if (LOG.isLoggable(Level.SEVERE)) {
                    LOG.severe(e.getMessage(), e);
                }
            }
        }
        return (EJBComponentRuntimeMBean[])runtimes.toArray(new EJBComponentRuntimeMBean[runtimes.size()]);
    }
    
    /**
     * True when the JDBC descriptor's DataSourceList parameter is a non-empty string. Module
     * handles pick the descriptor by module URI; other handles use the deployment's own
     * descriptor.
     */
    public static boolean isVirtualJDBCDataSource(WLSModelContext context, JMXHandle handle) 
            throws Exception {
        boolean result = false;
        AppDeploymentMBean appDeploymentMBean = getAppDeploymentMBean(context, handle);
        DeploymentConfigurationHelper helper = DeploymentUtils.getPlanForApp(appDeploymentMBean);
        JDBCDataSourceBean dataSourceBean = null;
        if (handle instanceof ModuleHandle) {
            String moduleUri = getModuleUri(context, handle);
            dataSourceBean = helper.getJdbcDataSourceDescriptorBean(moduleUri);
        } else {
            dataSourceBean = helper.getJdbcDataSourceDescriptorBean();
        }
        if (dataSourceBean != null &&
            dataSourceBean.getJDBCDataSourceParams() != null &&
            dataSourceBean.getJDBCDataSourceParams().getDataSourceList() != null &&
            dataSourceBean.getJDBCDataSourceParams().getDataSourceList().length() > 0) {
            result = true;
        }
        return result;
    }


    /**
     * Reads plan and path properties and derives installDir, but always returns null. Failures are
     * wrapped in a ManagementException.
     */
    public static DeploymentConfigurationHelper getPlanForApp(
            AppDeploymentMBean appDeploymentMBean) throws ManagementException {
        try{
            appDeploymentMBean.getAbsolutePlanPath();
            String sourcePath = appDeploymentMBean.getSourcePath();

            String installDir = appDeploymentMBean.getInstallDir();
            if (StringUtils.isEmptyString(installDir)) {
                String absolutePath = new File(sourcePath).getAbsolutePath();
                installDir = new File(absolutePath).getParent();
            }
            return null;
        } catch(Exception e) {
            throw new ManagementException(e);
        }
    }


    /**
     * Looks up the module's deployable object through the configuration helper and checks for
     * web-services.xml under both WEB-INF and META-INF.
     */
    public static boolean isPreDiabloWebService(WLSModelContext context, 
            Handle handle) throws ManagementException {
        boolean isPreDiablo = false;
        String moduleUri = getModuleUri(context, handle);
        DeploymentConfigurationHelper helper = DeploymentConfigurationManager.getInstance().getDeploymentConfiguration(context, handle);

        // The handle is checked for null only after it has already been used above.
        if (handle != null) {
            WebLogicDeployableObject wdo = helper.getDeployableObject(moduleUri);
            if(wdo.getEntry("WEB-INF/web-services.xml") != null || wdo.getEntry("META-INF/web-services.xml") != null) {
                isPreDiablo = true;
            }
        }
        return isPreDiablo;            
    }

    /**
     * Searches the module's standard ejb-jar descriptor for the bean by EJB name. Session beans
     * are checked first, by session type, then entity beans, then message-driven beans. Session
     * type names are compared case-sensitively.
     */
    public static String getEJBComponentType(WLSModelContext context, ModuleHandle handle, String beanName) {
            
        String rsc = "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
        try{
           DeploymentConfigurationHelper helper = DeploymentConfigurationManager.getInstance().getDeploymentConfiguration(context, handle);

            String moduleUri = getModuleUri(context, handle);
            DescriptorBean standardDescriptorBean = helper.getStandardDescriptorBean(moduleUri);
            if (standardDescriptorBean != null && standardDescriptorBean instanceof EjbJarBean) {
                EjbJarBean ejbJarBean = (EjbJarBean)standardDescriptorBean;
                EnterpriseBeansBean enterpriseBeansBean = ejbJarBean.getEnterpriseBeans();
                SessionBeanBean[] sessionBeanBeans = enterpriseBeansBean.getSessions();
                if (sessionBeanBeans!= null) {
                    for (int i = 0; i < sessionBeanBeans.length; i++) {
                        SessionBeanBean sessionBeanBean = sessionBeanBeans[i];
                        if (sessionBeanBean.getEjbName().equals(beanName)) {
                            // A session bean with a session type not listed here does not return;
                            // the search goes on and can end in the generic label.
                            if (sessionBeanBean.getSessionType().equals("Stateless")) {
                                return MessageUtils.getLocalizedMessage(rsc, "STATELESS_TYPE");
                            } else if (sessionBeanBean.getSessionType().equals("Stateful")) {
                                return MessageUtils.getLocalizedMessage(rsc, "STATEFUL_TYPE");
                            } else if (sessionBeanBean.getSessionType().equals("Singleton")) {
                                return MessageUtils.getLocalizedMessage(rsc, "SINGLETON_TYPE");
                            }
                        }
                    }
                }
                EntityBeanBean[] entityBeanBeans = enterpriseBeansBean.getEntities();
                if (entityBeanBeans != null) {
                    for (int i = 0; i < entityBeanBeans.length; i++) {
                        EntityBeanBean entityBeanBean = entityBeanBeans[i];
                        if (entityBeanBean.getEjbName().equals(beanName)) {
                            return MessageUtils.getLocalizedMessage(rsc, "ENTITY_TYPE");
                        }
                    }
                }
                MessageDrivenBeanBean[] messageDrivenBeanBeans = enterpriseBeansBean.getMessageDrivens();
                if (messageDrivenBeanBeans != null) {
                    for (int i = 0; i < messageDrivenBeanBeans.length; i++) {
                        MessageDrivenBeanBean messageDrivenBeanBean = messageDrivenBeanBeans[i];
                        if (messageDrivenBeanBean.getEjbName().equals(beanName)) {
                            return MessageUtils.getLocalizedMessage(rsc, "MDB_TYPE");
                        }
                    }
                }
            }
        } catch(Exception e) {
            if(LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
        // Unmatched beans and errors fall back to the generic EJB type label.
        return MessageUtils.getLocalizedMessage(rsc, "EJB_TYPE");
    }
    

    /**
     * Copies one descriptor property onto the form, preferring a live plan variable's value over
     * the descriptor's own value. A tunables row is recorded when a variable overrides it. Read
     * and write errors are logged at severe and do not stop the call.
     */
    public static void fetchDescriptorValue(WLSModelContext context, 
            ConsoleValueForm cvo, ArrayList collection, AppDeploymentMBean app, 
            DeploymentPlanBean deploymentPlanBean,
            ModuleDescriptorBean moduleDescriptor, Object descriptor, String propertyName) {
        MBeanUtils.fetchPropertyMetadata(context, cvo, descriptor);
        String descriptorValue = null;
        try {
            descriptorValue = BeanUtils.getProperty(descriptor, propertyName);
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(),e);
            }
        }
        // Without a module descriptor or a descriptor, the descriptor's own value is used and no
        // row is added. When both are present, deploymentPlanBean must be non-null.
        String activeValue = descriptorValue;
        if (moduleDescriptor != null && descriptor != null) {
            DescriptorBean dbean = (DescriptorBean)descriptor;
            // A plan variable counts only if its assignment still exists. Then the variable's
            // non-null value is shown, and a tunables row records both values.
            VariableBean vb = deploymentPlanBean.findVariable(moduleDescriptor, dbean, propertyName);
            if (vb != null) {
                VariableAssignmentBean vab = deploymentPlanBean.findVariableAssignment(moduleDescriptor, dbean, propertyName);
                if (!DeploymentConfigurationHelper.variableExists(vab)) {
                    vb = null;
                }
            }
            if (vb != null) {
                String variableValue = vb.getValue();
                if (variableValue != null) {
                    // Example: a descriptor value of 10 and a live variable value of 20 put 20 on
                    // the form and add a row holding both values.
                    activeValue = variableValue;
                    ApplicationTunablesTableBean row = new ApplicationTunablesTableBean();
                    row.setName(propertyName);
                    row.setHandle(new VariableBeanHandle(app, vb.getName(), propertyName));
                    row.setVariableBeanName(propertyName);
                    row.setVariableValue(variableValue);
                    row.setDescriptorValue(descriptorValue);
                    collection.add(row);
                }
            } 
        }
        try {
            BeanUtils.setProperty(cvo, propertyName, activeValue);
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    /**
     * Applies fetchDescriptorValue to each property in order, sharing the same form and row list.
     */
    public static void fetchDescriptorValues(WLSModelContext context, 
            ConsoleValueForm cvo,  ArrayList collection, AppDeploymentMBean app, 
            DeploymentPlanBean deploymentPlanBean,
            ModuleDescriptorBean moduleDescriptor, Object descriptor, String[] properties) {
        for (int i = 0; i < properties.length; i++) {
            fetchDescriptorValue(context, cvo, collection, app, deploymentPlanBean, 
                    moduleDescriptor, descriptor, properties[i]);
        }
    }

    /**
     * Writes one form property back. An empty value marks the plan assignment for removal, and a
     * changed value goes either into the descriptor or into a plan variable. The change test
     * compares with the active value, which is the variable's value when one exists.
     */
    public static void updateDescriptorValue(WLSModelContext context, 
            ConsoleValueForm cvo, AppDeploymentMBean app, 
            DeploymentPlanBean deploymentPlanBean,
            ModuleDescriptorBean moduleDescriptor, Object descriptor, String propertyName) 
            throws PropertyException, NoSuchMethodException {

        String descriptorValue = null;
        try {
            descriptorValue = BeanUtils.getProperty(descriptor, propertyName);
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(),e);
            }
        }
        String activeValue = descriptorValue;
        
        VariableBean vb = null;
        VariableAssignmentBean vab = null;
        if (moduleDescriptor != null && descriptor != null) {
            vb = deploymentPlanBean.findVariable(moduleDescriptor, (DescriptorBean)descriptor, propertyName);
            if (vb != null) {
                vab = deploymentPlanBean.findVariableAssignment(moduleDescriptor, (DescriptorBean)descriptor, propertyName);
                // Unlike fetchDescriptorValue, this does not check whether the assignment still
                // exists before using the variable's value.
                String variableValue = vb.getValue();
                if (variableValue != null) {
                    activeValue = variableValue;
                }
            }
        }
        try {
            String newValue = BeanUtils.getProperty(cvo, propertyName);
            // An empty new value marks any existing assignment for removal.
            if (StringUtils.isEmptyString(newValue)) {
                if (vab != null) {
                    vab.setOperation("remove");
                }
            } else {
                // Example: an active value of "10" with a new value of "10" writes nothing, while
                // a new value of "20" writes 20. An empty active value always leads to a write.
                if (StringUtils.isEmptyString(activeValue) ||
                    !activeValue.equals(newValue)) {
                    // Beans in the weblogic.j2ee.descriptor.wl package are edited in place; other
                    // descriptors get a plan variable instead.
                    Package pack = descriptor.getClass().getPackage();
                    if (pack != null && 
                        "weblogic.j2ee.descriptor.wl".equals(pack.getName())) {
                        BeanUtils.setProperty(descriptor, propertyName, newValue);
                    } else {
                        vb = deploymentPlanBean.findOrCreateVariable(moduleDescriptor, (DescriptorBean) descriptor, propertyName);
                        vb.setValue(newValue.toString());
                    }
                }
                // Clears any pending operation so that an earlier "remove" does not persist.
                if (vab != null) {
                    ((DescriptorBean)vab).unSet("Operation");
                }
            }
        } catch (InvocationTargetException e) {
            throw new PropertyException(propertyName, ExceptionUtils.getNestedCauseMessage(e));
        } catch (IllegalAccessException e) {
            throw new PropertyException(propertyName, ExceptionUtils.getNestedCauseMessage(e));
        }
    }

    public static void updateDescriptorValues(WLSModelContext context, 
            ConsoleValueForm cvo, AppDeploymentMBean app, 
            DeploymentPlanBean deploymentPlanBean,
            ModuleDescriptorBean moduleDescriptor, Object descriptor, String[] properties) 
            throws PropertyException, NoSuchMethodException, PropertyExceptions {
        // Collects every property failure and throws them together after all properties have been
        // tried.
        PropertyExceptions problems = null;
        for (int i = 0; i < properties.length; i++) {
            try {
                updateDescriptorValue(context, cvo, app, deploymentPlanBean, 
                        moduleDescriptor, descriptor, properties[i]);
            } catch (PropertyException e) {
                if (problems == null) {
                    problems = new PropertyExceptions(e);
                } else {
                    problems.addException(e);
                }
            }
        }
        // A NoSuchMethodException from any property still ends the loop at once, because only
        // PropertyException is gathered.
        if (problems != null) {
            throw problems;
        }
    }



}
