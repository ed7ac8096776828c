/*
 * Builds the model for one application deployment's home page from repository data and target
 * metadata. initializeData reads the target's display properties and fills m_deployedOnMap from a
 * repository query over every target under the same domain prefix. It then walks the context-pane
 * graph recursively to build a tree of child targets that carry their deployed-on info, and stamps
 * each node with a status taken from response metrics. The map must be filled before the tree
 * walk, because tree nodes, fetchDeployedTargetInfo and getDeploymentList all read it.
 * getNumModules is the one member that goes through a JMX handle and MBean.
 */
package oracle.sysman.as.wlsc.model.deployment.home;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.enterprise.deploy.shared.ModuleType;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.CPTreeUtil;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.TargetInfo;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.deploy.api.tools.ModuleInfo;
import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.AppDeploymentMBean;

/**
 * Modelbean for DomainApplicationHome page.
 */
public class DomainAppDeployHomeNoJMXModelBean extends BaseModelBean
{
    private static final Logger LOG = Logger
            .getLogger(DomainAppDeployHomeNoJMXModelBean.class);

    // The managed bean name
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeNoJMXModelBean";

    // Tree Node for Appln sub modules
    private List<AbstractTreeNode>  m_treeNode           = new ArrayList<AbstractTreeNode>();

    // Display Name of the Application
    private String                  _displayName;

    // Simple name of the Application
    private String                  _simpleName;

    // App Version
    private String                  _appVersion;

    // Plan Version
    private String                  _planVersion;

    /**
     * Localized display string for the target's AppType property, or the raw property when no
     * mapping matches.
     */
    private String                  _type;
    
    private boolean                 m_MSIDApp            = false;
    
    // Query to get Deployed On value for all application deployments
    private static final String     s_deployedOnQuery    = "SELECT t.target_name, ct.target_name, ct.display_name, ct.target_type, mtavail.current_status "
                                                                 + "FROM mgmt_targets t, mgmt_targets ct, gc_assoc_instances ai, mgmt_current_availability mtavail "
                                                                 + ""
                                                                 + "WHERE ai.dest_me_guid = t.target_guid AND t.target_name LIKE ? "
                                                                 + "AND ai.assoc_type='app_composite_contains' AND ct.target_guid = ai.source_me_guid "
                                                                 + ""
                                                                 + "AND mtavail.target_guid = t.target_guid AND "
                                                                 + "ct.target_type IN ('weblogic_cluster', 'weblogic_j2eeserver','weblogic_domain_partition') AND "
                                                                 + "NOT t.target_type = 'weblogic_j2eeserver'";

    /**
     * Keyed by full application target name (query column 1), valued by the cluster, server or
     * partition it is deployed on; a name that appears in several rows keeps only the last row
     * read.
     */
    private Map<String, TargetInfo> m_deployedOnMap      = new HashMap<String, TargetInfo>();

    /**
     * Any exception stops the remaining steps and is only logged, so the tree may stay empty and
     * later fields may stay null.
     */
    @Override
    @PostConstruct
    public void initializeData()
    {
        // The superclass setup runs before the target name and type are read below.
        super.initializeData();

        // A fresh list ensures a repeated call does not append to children from an earlier run.
        m_treeNode = new ArrayList<AbstractTreeNode>();
        try
        {
            // Get Complete Target name of the Application which is passed in the req params
            String targetName = getTargetName();

            // Get Target type of the Application which is passed in the req paramas
            String targetType = getTargetType();

            // Get TargetManager instance
            TargetManager tm = TargetManager.getInstance();

            // Get Target instance for the domain app
            TargetInstance ti = tm.getTargetInstance(targetName, targetType);

            // Get the display name of Deployment
            _displayName = ti.getDisplayName();
            // These properties come straight from the target instance and are null when the target
            // does not define them.
            _simpleName = ti.getProperty("simpleAppName");
            // The raw AppType is mapped through APP_DEPLOYMENT_TYPES_DEF to a localized label.
            _type = getAppDeploymentTypeDisplayString(ti
                    .getProperty("AppType"));
            _appVersion = ti.getProperty("appVersion");
            _planVersion = ti.getProperty("planVersion");
            // For a target named "/dom1/app1" this yields "/dom1", which scopes the repository
            // query to that domain.
            String domainTarget = _getAssociatedDomainTarget(targetName);
            // Must run before _getChildTargetsTree, which copies entries of m_deployedOnMap onto
            // the tree nodes.
            _getDeployedOnValues(domainTarget);
            // The root only anchors the recursion; just its children are published to m_treeNode.
            AbstractTreeNode root = new AbstractTreeNode(_displayName);

            // Filled during the tree walk with one entry per child node, in depth-first pre-order.
            List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();

            _getChildTargetsTree(root, targetName, targetType, targetList);

            // Get status for the child targets
            Map<String, AvailState> statusMap = _getStatusFromResponseMetric(targetList);

            // Runs after the walk so every node already carries the appTargetName that the status
            // lookup uses.
            _populateNodeStatus(root, statusMap);

            m_treeNode.addAll(root.getChildren());

        }
        catch (Exception e)
        {
            // Debug the exception in case of failure
            LOG.warning(
                    "++++ Exception during intializeData in DomainAppDeployHomeNoJMXModelBean: ",
                    e);
        }
    }

    /**
     * Returns the child nodes of the application tree
     */
    public List<AbstractTreeNode> getTree()
    {
        // Returns the live list rather than a copy, so callers see and can change the bean's own
        // tree.
        if (m_treeNode != null)
        { return m_treeNode; }
        return null;
    }

    /**
     * Returns the target name up to the first slash found from index 3 onward; with no such slash,
     * substring receives -1 and throws, which initializeData catches.
     */
    private String _getAssociatedDomainTarget(String targetName)
    {
        if (targetName != null)
        {
            //The next forward slash after the Domain target in the 
        	//app target name ends the domain target name.
        	//Hence the second arg to indexOf. 

            int domainIndex = targetName.indexOf("/", 3);
            return targetName.substring(0, domainIndex);
        }
        return null;

    }

    /**
     * Method which will get the child targets of an application
     * 
     * @param parentNode
     *            Parent Application Node
     * @param appTargetName
     *            Application Target Name
     * @param appTargetType
     *            Application Target Type
     * @param targetList
     * @throws Exception
     */
    private void _getChildTargetsTree(AbstractTreeNode parentNode, String appTargetName,
            String appTargetType, List<MetricTargetDetail> targetList) throws Exception
    {
        // Adds one node per graph child of the given target, then recurses into that child, so the
        // tree mirrors the whole descendant graph.
        TargetManager tm = TargetManager.getInstance();
        ReadableCPTree tree = CPTreeUtil.getReadableCPTree();

        Graph<String> graph = tree.getGraph();

        // The graph is keyed by generated target IDs, so the name and type are combined here and
        // split apart again for each child key.
        String parentDatakey = TargetControlsStandards.generateTargetID(appTargetType,
                appTargetName);

        // Only edges in the "default-context" context are followed.
        Set<String> kidDatakeys = graph.getChildNodes(parentDatakey,
                "default-context");

        for (String key : kidDatakeys)
        {
            String targetName = TargetControlsStandards.extractTargetName(key);
            String targetType = TargetControlsStandards.extractTargetType(key);

            // A child without a target instance makes getDisplayName throw, which aborts the whole
            // walk up to initializeData.
            TargetInstance ti = tm.getTargetInstance(targetName, targetType);
            String displayName = ti.getDisplayName();
            AbstractTreeNode node = new AbstractTreeNode(displayName);

            // Add property target name of the child
            node.setProperty("dispAppName", displayName);
            node.setProperty("appTargetName", targetName);
            node.setProperty("appTargetType", targetType);
            // Exact-name lookup; a child with no repository row simply has no deployedOn property.
            TargetInfo targetInfo = m_deployedOnMap.get(targetName);
            if (targetInfo != null)
            {
                node.setProperty("deployedOn", targetInfo);
            }
            // Each child's name and type are collected for the later batch metric call, which
            // avoids one call per node.
            MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
            targetList.add(mtd);
            // add the TreeNode to ParentTree
            parentNode.addChild(node);

            // Depth-first recursion: a child's whole subtree is built before its next sibling is
            // visited.
            _getChildTargetsTree(node, targetName, targetType, targetList);
        }
    }

    /**
     * Sets the status in node
     * 
     * @param parentNode
     *            parent node
     * @param statusMap
     *            Node status map
     * @throws Exception
     */
    private void _populateNodeStatus(AbstractTreeNode parentNode, Map<String, AvailState> statusMap)
            throws Exception
    {
        // Leaf nodes may return null here; that ends the recursion for that branch.
        List children = parentNode.getChildren();

        if (children == null) { return; }

        for (Object child : children)
        {
            AbstractTreeNode node = (AbstractTreeNode) child;
            String targetName = (String) node.getProperty("appTargetName");
            AvailState status = statusMap.get(targetName);

            // Targets with no metric result, including every target when the metric call failed,
            // show as AVAIL_UNKNOWN.
            status = status == null ? AvailState.AVAIL_UNKNOWN : status;
            ((AbstractTreeNode) child).setProperty("status", status.toString());
            _populateNodeStatus(node, statusMap);
        }
    }

    /**
     * Return a map containing target names to their response metric status.
     * 
     * @param targetList
     *            : List of targets to get the response status
     */

    private static Map<String, AvailState> _getStatusFromResponseMetric(
            List<MetricTargetDetail> targetList)
    {
        // Null or empty input returns an empty map without calling the metric service.
        Map<String, AvailState> result = new HashMap<String, AvailState>();

        if ((targetList == null) || targetList.isEmpty()) { return result; }

        try
        {
            // All targets are fetched in one batch call.
            Map<MetricTargetDetail, AvailState> responses = MetricUtil
                    .getFullResponseMetrics(targetList);

            if (null != responses)
            {
                for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet())
                {
                    AvailState stat = entry.getValue();
                    MetricTargetDetail detail = entry.getKey();
                    // The result is keyed by name alone, so two targets with the same name but
                    // different types collapse to whichever entry is iterated last.
                    String name = detail.getTargetName();
                    result.put(name, stat);
                }
            }
        }
        catch (Exception e)
        {
            // Failures are logged only at fine level and yield an empty map, so every node then
            // falls back to unknown status.
            if (LOG.isFineEnabled())
            {
                LOG.fine("Error getting Response metrics", e);
            }
        }
        return result;
    }

    /**
     * This method fills the member variable m_deployedOnMap with the application
     * target names found under the given domain target name as keys and their
     * Deployed On TargetInfo as values. The management repository is queried for
     * all targets whose name starts with the domain target name.
     */
    private void _getDeployedOnValues(String domainTargetName)
    {
        // With no domain name the map stays empty, so no node gets deployedOn and
        // getDeploymentList returns null.
        if (domainTargetName == null) { return; }
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        try
        {
            // get a connection.
            OracleConnection conn = (OracleConnection) this.getConnection();

            // create the statement
            stmt = (OraclePreparedStatement) conn.prepareStatement(s_deployedOnQuery);
            // Rows are fetched in batches of 100 per round trip.
            stmt.setFetchSize(100);

            stmt.clearParameters();
            // The trailing % makes this a prefix match, e.g. "/dom1%", so it matches any target
            // name that starts with those characters.
            stmt.setString(1, domainTargetName + "%");

            // execute the query
            if (LOG.isFinerEnabled())
            {
                LOG.finer("Invoking query to get Deployed On values of all Deployments for application: "
                        + domainTargetName + " " + s_deployedOnQuery);
            }
            result = (OracleResultSet) stmt.executeQuery();

            while (result.next())
            {
                String targetName = result.getString(1);
                String deployedOnTargetName = result.getString(2);
                String deployedOnDisplayName = result.getString(3);
                String deployedOnType = result.getString(4);
                // getInt returns 0 for a NULL status, which is then passed to
                // AvailState.getAvailState.
                int targetStatus = result.getInt(5);

                // Rows missing any name or type column are skipped; a null status alone does not
                // skip a row.
                if (targetName == null || deployedOnTargetName == null
                        || deployedOnDisplayName == null || deployedOnType == null)
                {
                    continue;
                }

                TargetInfo info = new TargetInfo();
                info.setTargetName(deployedOnTargetName);
                info.setDisplayName(deployedOnDisplayName);
                info.setTargetType(deployedOnType);
                info.setStatus(AvailState.getAvailState(targetStatus));

                // A later row for the same application target replaces the earlier one.
                m_deployedOnMap.put(targetName, info);
            }
        }
        catch (SQLException ex)
        {
            // Only SQLException is caught here, leaving the map partly filled; other exceptions
            // propagate to initializeData.
            LOG.severe("Error getting Deployed On values of all Deployments for application"
                    + domainTargetName, ex);
        }

        finally
        {
            // close the statement and the result set
            JDBCUtil.close(stmt, result);
        }

    }

    /*
     * Getters For applicatio Simple Name Getter of Appl Version Getter of
     * PlanVersion
     */

    public String getSimpleName()
    {
        return _simpleName;
    }

    public String getAppVersion()
    {
        return _appVersion;

    }

    public String getPlanVersion()
    {
        return _planVersion;

    }

    /*
     * Method to return the Deployment Type
     */
    public String getDisplayType()
    {
        return _type;
    }

    /**
     * Returns null when no WebLogic console URL can be obtained; the control URL only decides
     * which message template is used.
     */
    public String getToolLinkMsg()
    {
        String deploymentTargetName = getTargetName();
        String deploymentTargetType = getTargetType();
        String result = null;
        String wlConsoleUrl = null;
        String fmwControlUrl = null;

        try
        {
            // Failures leave wlConsoleUrl null and are logged only at fine level.
            wlConsoleUrl = ASTool.getWebLogicConsoleUrl(deploymentTargetName,
                    deploymentTargetType);
        }
        catch (Exception e)
        {
            if (LOG.isFineEnabled())
            {
                LOG.fine(
                        "Error getting WebLogic Console URL for Deployment home page for target: "
                                + deploymentTargetName, e);
            }
        }

        try
        {
            // The home-page URL is encoded before it is placed into an anchor.
            fmwControlUrl = EMEncodeUtil.encodeURL(ASTool.getGotoTargetHomeUrl(
                    deploymentTargetName, deploymentTargetType));
        }
        catch (Exception e)
        {
            if (LOG.isFinestEnabled())
            {
                LOG.finest(
                        "Error getting Fusion Middleware Control URL for Deployment home page for target: "
                                + deploymentTargetName, e);
            }

        }

        // With both URLs the repository-mode message is formatted with the control anchor as {0}
        // and the console anchor as {1}; with only the console URL the shorter message gets the
        // console anchor as {0}.
        if (!SDKUtil.isEmpty(wlConsoleUrl))
        {
            String wlConsoleAnchor = WLSConsoleIntegration
                    .getWebLogicConsoleAnchor(wlConsoleUrl);
            if (!SDKUtil.isEmpty(fmwControlUrl))
            {
                String fmwControlAnchor = WLSConsoleIntegration
                        .getFusionMiddlewareControlAnchor(fmwControlUrl);
                String linkMsg = this
                        .getLocalizedString("DEPLOYMENT_CONFIG_TEXT_REPOS_MODE");
                result = MessageFormat.format(linkMsg, new String[] { fmwControlAnchor,
                        wlConsoleAnchor });

            }
            else
            {
                String linkMsg = this
                        .getLocalizedString("DEPLOYMENT_CONFIG_TEXT");
                result = MessageFormat.format(linkMsg, new String[] { wlConsoleAnchor });
            }
        }

        return result;
    }

    /**
     * Pairs of module type and resource key; the first element is compared through toString, so
     * enum-like types and the plain "gar" string are matched the same way.
     */
    private static final Object APP_DEPLOYMENT_TYPES_DEF[][] = {
            {
                    ModuleType.EAR, "app.deploymenttype.EAR"
            },
            {
                    ModuleType.EJB, "app.deploymenttype.EJBAPP"
            },
            {
                    ModuleType.RAR, "app.deploymenttype.CONNECTOR"
            },
            {
                    ModuleType.WAR, "app.deploymenttype.WEBAPP"
            },
            {
                    WebLogicModuleType.JDBC, "app.deploymenttype.JDBC"
            },
            {
                    WebLogicModuleType.JMS, "app.deploymenttype.JMS"
            },
            {
                    "gar", "app.deploymenttype.GAR"
            },
            {
                    WebLogicModuleType.SCA_COMPOSITE,
                    "app.deploymenttype.SCA_COMPOSITE"
            },
            {
                    WebLogicModuleType.SCA_JAVA, "app.deploymenttype.SCA_JAVA"
            },
            {
                    WebLogicModuleType.SCA_SPRING,
                    "app.deploymenttype.SCA_SPRING"
            },
            {
                    WebLogicModuleType.SCA_BPEL, "app.deploymenttype.SCA_BPEL"
            },
            {
                    WebLogicModuleType.SCA_EXTENSION,
                    "app.deploymenttype.SCA_EXTENSION"
            }
                };

    /**
     * Resource bundle loaded on first use and cached for the life of the bean.
     */
    private ResourceBundle          _rb;

    /**
     * Linear scan that returns the first matching label; null input gives "", and an unmatched
     * value such as "xyz" is returned unchanged.
     */
    public String getAppDeploymentTypeDisplayString(String moduleType)
    {
        if (moduleType == null) { return ""; }

        for (int i = 0; i < APP_DEPLOYMENT_TYPES_DEF.length; i++)
        {
            if ((moduleType != null)
                    && moduleType.equals(APP_DEPLOYMENT_TYPES_DEF[i][0].toString())) { return this
                    .getLocalizedString(APP_DEPLOYMENT_TYPES_DEF[i][1].toString()); }
        }

        return moduleType;
    }

    /**
     * The getLocalizedString method returns a message from a properties file.
     * 
     * @param msgId
     *            - Resource Id of Message.
     * @return message obtained from properties file.
     */
    public String getLocalizedString(String msgId)
    {
        try
        {
            // The locale is fixed by the first call; later locale changes do not reload the
            // bundle.
            if (_rb == null)
            {
                _rb = java.util.ResourceBundle.getBundle(
                        "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", NLSUtil.getClientLocale());
            }

            String str = _rb.getString(msgId);
            return str;
        }
        catch (Exception e)
        {
            // A missing bundle or key lands here and falls through to returning the key itself.
            LOG.warning("Exception occurs while get translated message for " + msgId,
                    new Object[] {});
        }
        // If the message key is missing in properties file, then return the key
        // to indicate the problem.
        return msgId;
    }

    public boolean isUserLoggedIn()
    {

        // A non-null connection from getMasConn is taken as proof that the user is logged in.
        if (getMasConn() == null)
        {
            return false;
        }
        else
        {
            return true;
        }

    }
    
    /**
     *  Method isMsidApplication
     *  - this method returns whereether target is
     *  deployed by Multi Service Instance Deployment(MSID)
    */

    public boolean isMsidApplication()
    {
        return m_MSIDApp;
    }
    
    /**
     * Counts submodules for EAR and SCA composite types and counts 1 for anything else, e.g. an
     * EAR with three submodules gives 3, a WAR gives 1; any failure is logged and gives 0.
     */
    public int getNumModules()
    {
        int count = 0;
        try
        {

            // An EAR or SCA composite counts its submodules, any other
            // application counts as a single module.

            ModuleInfo moduleInfo = DeploymentUtils.getMergedModuleInfo(
                getAppDeploymentMBean(getWLSModelContext(),
                (JMXHandle)getJMXHandle()), getWLSModelContext());
                                    
            // An EAR with no submodules gives 0, not 1.
            if (WebLogicModuleType.EAR.equals(moduleInfo.getType()) ||
            	WebLogicModuleType.SCA_COMPOSITE.equals(moduleInfo.getType()))
            {
                count = count + moduleInfo.getSubModules().length;
            }
            else
            {
                count++;
            }

            
        }
        catch (Exception e)
        {
            LOG.warning("Error getting modules count for domain app " + getTargetName(),e);
        }

        return count;
    }
    
    
    /**
     * Returns null when the resolved MBean is not an AppDeploymentMBean; that null is passed on to
     * getMergedModuleInfo.
     */
    private static AppDeploymentMBean getAppDeploymentMBean(WLSModelContext modelContext,
            JMXHandle handle) throws Exception
    {
        WebLogicMBean anMBean = (WebLogicMBean) MBeanUtils.getMBean(modelContext, handle);
        AppDeploymentMBean appDeploymentMBean = null;

        if (anMBean instanceof AppDeploymentMBean)
        {
            appDeploymentMBean = (AppDeploymentMBean) anMBean;
        }

        return appDeploymentMBean;
    }
    
    /**
     * Matches on the last path segment only, e.g. "/dom1/app1" and "/dom1/srv/app1" both reduce to
     * "app1"; a name with no slash reduces to itself because lastIndexOf gives -1.
     */
    private TargetInfo fetchDeployedTargetInfo()
    {
    	String actualTargetName = getTargetName();
    	String rAppName = actualTargetName.substring(
    	                             actualTargetName.lastIndexOf("/")+1);
    	
    	Set<String> keys = m_deployedOnMap.keySet();
    	
    	// HashMap order is arbitrary, so when several keys share the last segment, which entry is
    	// returned is unspecified.
    	for(String targetKey : keys)
    	{
    		String tempTargetKey = targetKey;
    		String appName = tempTargetKey.substring(
    				         tempTargetKey.lastIndexOf("/")+1);
    		
    		if(rAppName.equals(appName))
   		{
   			return m_deployedOnMap.get(targetKey);
    		}
    	}
    	
    	return null;
    }
       
    /**
     * Returns null rather than an empty list when no deployed-on entry matches, otherwise a
     * one-row list.
     */
    public List<ConsoleValueObject> getDeploymentList()
    {
        List<ConsoleValueObject> applicationList = null;
        
        TargetInfo targetInfo = fetchDeployedTargetInfo();
        
        if(null != targetInfo)
		{
        	applicationList = new ArrayList<ConsoleValueObject>();
	        ApplicationTableBean tableBean = new ApplicationTableBean();
	        tableBean.setName(targetInfo.getDisplayName());
	        tableBean.setTargetName(targetInfo.getTargetName());
	        tableBean.setTargetType(targetInfo.getTargetType());
	        // The row carries the deployed-on target's status as an int, not the application's own
	        // status.
	        tableBean.setStatus(targetInfo.getStatusInt());
	        applicationList.add((ConsoleValueObject)tableBean);
        }
                
        return applicationList;
    }
    
}
