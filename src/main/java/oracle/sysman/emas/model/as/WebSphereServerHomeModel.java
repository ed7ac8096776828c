/*
 * Builds the data behind a WebSphere application server's home page: server properties, its owning
 * cluster, a localized console link text, and a table of deployed applications with availability
 * status. initializeData is the entry point; it reads the server target and its composites through
 * TargetManager, then starts a new deployment list and calls populateDeploymentsTable. That method
 * gathers application names from the relationship graph, including those deployed through parent
 * clusters, and lets processInternalApplicationsAndResourceAdapters move internal applications and
 * resource adapters into folder rows at the head of the list. It then adds custom child targets
 * that carry an appName property, fetches response metrics in one batch, and applies the statuses
 * to folder children and plain rows. Lookup and metric failures are logged at fine level and leave
 * the affected fields or statuses unset.
 */
package oracle.sysman.emas.model.as;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeAccess;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.CPTreeUtil;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.discovery.common.util.DiscoveryUtil;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

public class WebSphereServerHomeModel extends EMASObject
{
    private static Logger s_log = Logger.getLogger(WebSphereServerHomeModel.class);

    /**
     * Shared by every sorted name set in this class; names that differ only in case compare equal,
     * so such a set keeps only one of them.
     */
    private static final AppNameComparator S_APP_NAME_COMPARATOR = new AppNameComparator();

    public static final String BEAN_NAME = "viewScope." + "emas_model_as_WebSphereServerHomeModel";

    /* various instance data */
    private List<WLDeploymentInfo> m_deployments;

    /**
     * Stays null unless a console URL is found for the server's cell; otherwise holds the
     * localized message with the console anchor filled in.
     */
    private String m_webSphereConsoleText;

    private String m_version;

    /**
     * Cell, node, home and version are read from the server target's properties in initializeData.
     */
    private String m_cellName;
    private String m_nodeName;
    private String m_webSphereHome;
    /**
     * Both cluster fields come from the first websphere_cluster composite of the server; m_cluster
     * is the display name extracted from m_clusterTargetName.
     */
    private String m_cluster; // May be null
    private String m_clusterTargetName; // May be null
    private String m_host;

    public List<WLDeploymentInfo> getDeployments()
    {
        return m_deployments;
    }

    public String getWebSphereConsoleText()
    {
        return m_webSphereConsoleText;
    }

    public String getVersion()
    {
        return m_version;
    }

    public String getCellName()
    {
        return m_cellName;
    }

    public String getNodeName()
    {
        return m_nodeName;
    }

    public String getWebSphereHome()
    {
        return m_webSphereHome;
    }

    public String getCluster()
    {
        return m_cluster;
    }

    public String getClusterTargetName()
    {
        return m_clusterTargetName;
    }

    public String getHost()
    {
        return m_host;
    }

    /**
     * Console text and cluster fields are reset first, but version, home, cell, node and host are
     * assigned only inside the try block, so a failed lookup leaves their earlier values in place.
     */
    @Override
    public void initializeData()
    {
        super.initializeData();
        m_webSphereConsoleText = null;
        m_cluster = null;
        m_clusterTargetName = null;
        // Get the WebSphere home
        String serverTargetName = getTargetName();
        try
        {
            TargetManager tgtMgr = TargetManager.getInstance();
            final TargetInstance serverInst = tgtMgr.getTargetInstance(serverTargetName, getTargetType());
            m_version = serverInst.getProperty("version");
            m_webSphereHome = serverInst.getProperty("WebSphereHome");
            m_cellName = serverInst.getProperty("cellName");
            m_nodeName = serverInst.getProperty("nodeName");
            m_host = serverInst.getHost();

            String webSphereConsoleURL = null;
            // Get the Cell for this server/cluster/application/etc
            TargetInstance cellInst = getCellInstanceForTarget(serverInst);
            if (cellInst != null)
            {
                webSphereConsoleURL = DiscoveryUtil.getWASConsoleHomeURL(cellInst);
            }

            // Composites are the server's parents; the labeled break stops at the first cluster
            // found, so a server with several cluster composites reports only the first one.
            Collection<TargetInstance> comps = tgtMgr.getComposites(serverTargetName, "websphere_j2eeserver");
            clusterSearch: if (comps != null)
            {
                for (final TargetInstance inst : comps)
                {
                    if ("websphere_cluster".equals(inst.getType()))
                    {
                        m_clusterTargetName = inst.getName();
                        m_cluster = WLSUtils.extractDisplayName(m_clusterTargetName);
                        break clusterSearch;
                    }
                }
            }

            // The bundle message is formatted with the anchor as its only argument, so the
            // pattern's {0} placeholder receives the console anchor.
            if (!SDKUtil.isEmpty(webSphereConsoleURL))
            {
                String anchor = WLSConsoleIntegration.getWebSphereConsoleAnchor(webSphereConsoleURL);
                ResourceBundle asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil
                        .getClientLocale());
                m_webSphereConsoleText = MessageFormat.format(asBundle.getString("WEBSPHERE_SERVER_CONFIG_TEXT"), anchor);
            }

        }
        catch (Exception e)
        {
            // Any failure in the block above is only logged, so the deployment table below is
            // still built even when the server properties could not be read.
            if (s_log.isFineEnabled())
            {
                s_log.fine("Error getting TargetInstance or composites for WebSphere Server: " + serverTargetName, e);
            }
        }

        // A new list on each call keeps repeated initialization from piling up rows; it must exist
        // before populateDeploymentsTable, because folder rows are added to it directly.
        m_deployments = new ArrayList<WLDeploymentInfo>();
        populateDeploymentsTable();

    }

    /**
     * Returns the websphere_cell target for a cell, application, server or cluster target, or null
     * for any other type or when no cell is found. Composites are scanned in order: a cell
     * composite is returned at once, and the first cluster composite whose own composites are
     * non-null ends the scan whether or not a cell is among them. For example, a server whose list
     * holds cluster C before cell X gets C's cell, or null if C has none.
     */
    public static TargetInstance getCellInstanceForTarget(TargetInstance targetInst)
    {
        TargetInstance cellInst = null;
        String targetType = targetInst.getType();
        String targetName = targetInst.getName();
        if ("websphere_cell".equals(targetType))
        {
            return targetInst;
        }

        try
        {
            TargetManager tgtMgr = TargetManager.getInstance();
            Collection<TargetInstance> comps = null;
            // For an application the cell is found through the target it is deployed on, not
            // through the application's own composites; with no deployed-on target comps stays
            // null and null is returned.
            if ("j2ee_application".equals(targetType))
            {
                TargetInstance deployedOnInst = WLFarmHomeModel.getDeployedOnTargetInstance(targetName, targetType);
                if (deployedOnInst != null)
                {
                    comps = tgtMgr.getComposites(deployedOnInst.getName(), deployedOnInst.getType());
                }
            }
            else if ("websphere_j2eeserver".equals(targetType)
                    || "websphere_cluster".equals(targetType))
            {
                comps = tgtMgr.getComposites(targetName, targetType);
            }
            if (comps != null)
            {
                for (TargetInstance inst : comps)
                {
                    String type = inst.getType();
                    if ("websphere_cell".equals(type))
                    {
                        cellInst = inst;
                        break;
                    }

                    // A server can reach its cell only through its cluster, so the search goes one
                    // level deeper into the cluster's composites.
                    if ("websphere_cluster".equals(type))
                    {
                        Collection<TargetInstance> clusterComps = tgtMgr.getComposites(inst.getName(), type);
                        if (clusterComps != null)
                        {
                            for (TargetInstance clusterCompsInst : clusterComps)
                            {
                                if ("websphere_cell".equals(clusterCompsInst.getType()))
                                {
                                    cellInst = clusterCompsInst;
                                    // This break leaves only the inner loop; the break after it
                                    // ends the outer scan.
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            if (s_log.isFineEnabled())
            {
                // On an exception the method returns whatever was found before the failure,
                // usually null.
                s_log.fine("Error getting WebSphere Cell instance for target: " + targetName + " type: " + targetType, e);
            }
        }
        return cellInst;
    }

    private void populateDeploymentsTable()
    {
        // Status values are gathered into statusMap keyed by target name alone and applied only
        // after all rows and folders exist.
        String serverTargetName = getTargetName();
        Map<String, AvailState> statusMap = new HashMap<String, AvailState>();

        final ReadableCPTree tree = CPTreeUtil.getReadableCPTree();
        final Graph<String> graph = tree.getGraph();
        // Get all applications that are deployed to this server
        SortedSet<String> appTargetNames = appsDeployedToServer(graph, serverTargetName);
        // The metric list is built before internal applications and resource adapters are removed
        // from the name set, so their statuses are fetched as well.
        List<MetricTargetDetail> responseMetricTargetList = new ArrayList<MetricTargetDetail>();
        if (!appTargetNames.isEmpty())
        {
            for (String appTargetName : appTargetNames)
            {
                final MetricTargetDetail mtd = new MetricTargetDetail(appTargetName, "j2ee_application");
                responseMetricTargetList.add(mtd);
            }
        }
        // Runs before statusMap is filled, so the folder child rows it creates get no status yet;
        // the status pass further down makes up for that. Folder rows enter m_deployments before
        // any plain row.
        processInternalApplicationsAndResourceAdapters(appTargetNames, statusMap);

        // Add the other custom composite targets of this server to the responseMetricTargetList
        String serverDatakey = TargetControlsStandards.generateTargetID("websphere_j2eeserver", serverTargetName);
        // Direct children of the server node in the default context; application children are
        // skipped because appsDeployedToServer already covered them.
        Set<String> childDataKeys = graph.getChildNodes(serverDatakey, "default-context");

        Map<String, String> customAppTargetTypeMap = new HashMap<String, String>();
        Map<String, String> customAppTargetAppNamePropertyValues = new HashMap<String, String>();

        for (String childDataKey : childDataKeys)
        {
            String targetType = TargetControlsStandards.extractTargetType(childDataKey);
            if ("j2ee_application".equals(targetType))
            {
                continue;
            }
            String targetName = TargetControlsStandards.extractTargetName(childDataKey);
            try
            {
                TargetInstance tInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
                // Only children with an appName property become custom rows; other children are
                // ignored, and a failed lookup for one child is logged while the loop continues.
                String appNamePropVal = tInst.getProperty("appName");
                if (appNamePropVal != null)
                {
                    // The case-insensitive set ignores a name equal to an existing one apart from
                    // case, yet both maps still record it.
                    appTargetNames.add(targetName);
                    customAppTargetTypeMap.put(targetName, targetType);
                    customAppTargetAppNamePropertyValues.put(targetName, appNamePropVal);
                    final MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
                    responseMetricTargetList.add(mtd);
                }
            }
            catch (Exception e)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Error getting TargetInstance for target: " + targetName, e);
                }
            }

        }

        if (!responseMetricTargetList.isEmpty())
        {
            try
            {
                // One batch call fetches the statuses of all applications and custom targets;
                // entries are stored by target name only.
                final Map<MetricTargetDetail, AvailState> responses = MetricUtil
                        .getFullResponseMetrics(responseMetricTargetList);
                if (responses != null)
                {
                    for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet())
                    {
                        AvailState stat = entry.getValue();
                        MetricTargetDetail detail = entry.getKey();
                        String name = detail.getTargetName();
                        statusMap.put(name, stat);

                    }
                }
            }
            catch (Exception e)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Error getting Response metrics", e);
                }
            }

        }
        // update the status of the internal application and resource adapters
        if (m_deployments != null)
        {
            // Folder rows are the only entries built without a target type and they sit at the
            // head of m_deployments, so the scan stops at the first typed row or after two
            // folders. Their children now receive the statuses that were not available when they
            // were created.
            int numFoldersChecked = 0;
            for (WLDeploymentInfo info : m_deployments)
            {
                if (numFoldersChecked != 2)
                {
                    if (info.getTargetType() == null)
                    {
                        numFoldersChecked++;
                        final List<WLDeploymentInfo> childApps = info.getChildApplications();
                        for (final WLDeploymentInfo child : childApps)
                        {
                            AvailState stat = statusMap.get(child.getTargetName());
                            if (stat != null)
                                child.setStatus(stat);
                        }
                    }
                    else
                    {
                        break;
                    }
                }
                else
                {
                    break;
                }
            }
        }
        // Now fill in the deployments table
        for (String appTargetName : appTargetNames)
        {
            // A type is present only for custom targets; plain applications fall through to the
            // j2ee_application row.
            String targetType = customAppTargetTypeMap.get(appTargetName);
            if (targetType == null)
            {
                addDeployment(appTargetName, "j2ee_application", m_deployments, statusMap);
            }
            else
            {
                AvailState stat = statusMap.get(appTargetName);
                WLDeploymentInfo customAppInfo = addDeployment(appTargetName, targetType, m_deployments, statusMap);
                // A custom target with no status of its own borrows the status of the application
                // target built from the server name and its appName property; with no such target
                // or no status for it, the row stays without status.
                if (stat == null)
                {
                    String appNamePropertyValue = customAppTargetAppNamePropertyValues.get(appTargetName);
                    String otherAppTargetName = WLSUtils.buildAppTargetName(serverTargetName, appNamePropertyValue);

                    if (otherAppTargetName != null)
                    {
                        stat = statusMap.get(otherAppTargetName);
                        if (stat != null)
                        {
                            customAppInfo.setStatus(stat);
                            // Only the status is borrowed; the session, bean access and request
                            // time fields of the custom row are set to -1 instead of copied.
                            customAppInfo.setActiveSessions(-1L);
                            customAppInfo.setBeanAccessRate(-1.0);
                            customAppInfo.setRequestProcessingTime(-1.0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds any internal apps and resource adapters folders to the list of deployments. Removes app targets
     * that represent internal apps or resource adapters from the list of app names
     */
    private void processInternalApplicationsAndResourceAdapters(SortedSet<String> appTargetNames,
            Map<String, AvailState> statusMap)
    {
        // Iterate through all children of Farm Node to determine internal applications
        if (appTargetNames.size() > 0)
        {
            // Internal applications and resource adapters are recognized by membership in the farm
            // tree's folders, not by any property of the application targets.
            ReadableCPTree farmRoot = CPTreeUtil.getReadableCPTree();
            Node farmNode = TreeAccess.parentOfFarmRegistryFolders(farmRoot);

            List<? extends Node> farmChildren = farmNode.getChildren();
            if (farmChildren != null)
            {
                farmChildren = new ArrayList<Node>(farmChildren);
                List<String> internalAppNames = new ArrayList<String>();
                List<String> resourceAdapterNames = new ArrayList<String>();
                WLDeploymentInfo internalAppsFolder = null;
                WLDeploymentInfo resourceAdaptersFolder = null;
                List<WLDeploymentInfo> internalAppsList = null;
                List<WLDeploymentInfo> resourceAdaptersList = null;
                // Starts true and is set by whichever of the two folders is met first, so folder
                // rows are added in the same order they appear in the tree.
                boolean isInternalAppsFolderFirst = true;
                for (Node folder : farmChildren)
                {
                    // Only the first applications folder is examined; the break at the end of this
                    // block stops the farm scan after it.
                    if (SFolder.SF_APPLICATIONS.matches(folder))
                    {
                        List<? extends Node> appDeploymentsFolderChildren = folder.getChildren();
                        if (appDeploymentsFolderChildren != null)
                        {
                            for (Node appDeploymentsFolderChild : appDeploymentsFolderChildren)
                            {
                                boolean isInternalAppsFolder = SFolder.SF_APPLICATIONS_INTERNAL
                                        .matches(appDeploymentsFolderChild);
                                boolean isResourceAdaptersFolder = SFolder.SF_APPLICATIONS_RA
                                        .matches(appDeploymentsFolderChild);
                                if (isInternalAppsFolder || isResourceAdaptersFolder)
                                {
                                    if (internalAppsFolder == null && resourceAdaptersFolder == null)
                                    {
                                        isInternalAppsFolderFirst = isInternalAppsFolder;
                                    }
                                    Map<String, ? extends Object> folderData = appDeploymentsFolderChild.getData();
                                    // The folder name serves as both target name and display name;
                                    // no target type is set, which is how the status pass
                                    // recognizes folder rows.
                                    String folderName = (String) folderData.get("FOLDER_NAME");
                                    if (isInternalAppsFolder)
                                    {
                                        internalAppsFolder = new WLDeploymentInfo();
                                        internalAppsFolder.setTargetName(folderName);
                                        internalAppsFolder.setDisplayName(folderName);
                                        internalAppsList = new ArrayList<WLDeploymentInfo>();
                                        internalAppsFolder.setChildApplications(internalAppsList);
                                    }
                                    else // it is Resource Adapter
                                    {
                                        resourceAdaptersFolder = new WLDeploymentInfo();
                                        resourceAdaptersFolder.setTargetName(folderName);
                                        resourceAdaptersFolder.setDisplayName(folderName);
                                        resourceAdaptersList = new ArrayList<WLDeploymentInfo>();
                                        resourceAdaptersFolder.setChildApplications(resourceAdaptersList);
                                    }

                                    List<? extends Node> folderChildren = appDeploymentsFolderChild.getChildren();
                                    if (folderChildren != null)
                                    {
                                        for (Node app : folderChildren)
                                        {
                                            Map<String, ? extends Object> nodeData = app.getData();
                                            // Names are compared later with List.contains, which
                                            // is case-sensitive, unlike the comparator of the name
                                            // set.
                                            String appName = (String) nodeData.get(TargetControlsStandards.TARGET_NAME_KEY);
                                            if (isInternalAppsFolder)
                                            {
                                                internalAppNames.add(appName);
                                            }
                                            else
                                            {
                                                resourceAdapterNames.add(appName);
                                            }
                                        }
                                    }
                                    // Once both folders are found, further children of the
                                    // applications folder are not examined.
                                    if (internalAppsFolder != null && resourceAdaptersFolder != null)
                                    {
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }

                // The folder lists are non-null here for any recorded name, because names are only
                // added after their folder and list were created.
                if (internalAppNames.size() > 0 || resourceAdapterNames.size() > 0)
                {
                    for (String appTargetName : appTargetNames)
                    {
                        // A name listed in both folders goes to the internal applications folder.
                        boolean isInternal = internalAppNames.contains(appTargetName);
                        boolean isResourceAdapter = resourceAdapterNames.contains(appTargetName);
                        if (isInternal || isResourceAdapter)
                        {
                            // The name set is iterated in sorted order, so each folder's children
                            // appear sorted case-insensitively.
                            List<WLDeploymentInfo> appList = isInternal ? internalAppsList : resourceAdaptersList;
                            addDeployment(appTargetName, "j2ee_application", appList, statusMap);
                        }
                    }

                    if (isInternalAppsFolderFirst)
                    {
                        // Folders left empty after matching are not added to the table.
                        if (internalAppsFolder != null && internalAppsFolder.getChildApplications().size() > 0)
                        {
                            m_deployments.add(internalAppsFolder);
                        }
                        if (resourceAdaptersFolder != null && resourceAdaptersFolder.getChildApplications().size() > 0)
                        {
                            m_deployments.add(resourceAdaptersFolder);
                        }
                    }
                    else
                    {
                        if (resourceAdaptersFolder != null && resourceAdaptersFolder.getChildApplications().size() > 0)
                        {
                            m_deployments.add(resourceAdaptersFolder);
                        }

                        if (internalAppsFolder != null && internalAppsFolder.getChildApplications().size() > 0)
                        {
                            m_deployments.add(internalAppsFolder);
                        }
                    }
                    // Removing these names keeps them out of the plain application rows built
                    // later in populateDeploymentsTable.
                    appTargetNames.removeAll(internalAppNames);
                    appTargetNames.removeAll(resourceAdapterNames);
                }
            }
        }
    }

    /**
     * Return all applications that are deployed to this server. This may be through cluster parents or directly to this
     * server.
     * 
     * @param graph
     *            the relationship graph for applications/deployments
     * @param serverName
     *            the name of the server
     * @return applications deployed to this server
     */
    private SortedSet<String> appsDeployedToServer(Graph<String> graph, String serverName)
    {
        // Graph nodes are keyed by datakeys built from type and name, so the server key must use
        // the websphere_j2eeserver type to match.
        String serverDatakey = TargetControlsStandards.generateTargetID("websphere_j2eeserver", serverName);
        // First, look for any clusters for this server. All applications deployed to clusters are included in this page.
        Set<String> appParents = ServerHomeModel.parentsOfType(graph, serverDatakey, "websphere_cluster");
        // Next, add the server itself
        appParents.add(serverDatakey);
        // Get the set of deployments.
        Set<String> appDataKeys = new HashSet<String>();
        for (String appParentDatakey : appParents)
        {
            final Set<String> moreApps = ServerHomeModel.childrenOfType(graph, appParentDatakey,
                    "j2ee_application");
            appDataKeys.addAll(moreApps);
        }
        // Sorted set is returned
        SortedSet<String> appNames = new TreeSet<String>(S_APP_NAME_COMPARATOR);
        // Only the target name part of each key is kept; names differing only in case merge into
        // one entry.
        for (String key : appDataKeys)
        {
            appNames.add(TargetControlsStandards.extractTargetName(key));
        }

        return appNames;

    }

    /**
     * Creates one row, appends it to the given list and returns it so the caller can adjust it
     * further; the display name comes from WLSUtils.extractDisplayName, and the status is left
     * unset when statusMap has no entry for the name.
     */
    private WLDeploymentInfo addDeployment(String targetName, String targetType, List<WLDeploymentInfo> addTo,
            Map<String, AvailState> statusMap)
    {
        WLDeploymentInfo info = new WLDeploymentInfo();
        info.setTargetName(targetName);
        String appDisplayName = WLSUtils.extractDisplayName(targetName);
        info.setDisplayName(appDisplayName);
        info.setTargetType(targetType);
        AvailState stat = statusMap.get(targetName);
        if (stat != null)
        {
            info.setStatus(stat);
        }
        addTo.add(info);
        return info;
    }

    /* inner class for comparing application names */
    private static class AppNameComparator implements Comparator<String>
    {
        /**
         * Orders names ignoring case, so for example "app" and "App" compare equal;
         * compareToIgnoreCase throws NullPointerException for a null argument.
         */
        public int compare(String name1, String name2)
        {
            return (name1.compareToIgnoreCase(name2));
        }
    }
}
