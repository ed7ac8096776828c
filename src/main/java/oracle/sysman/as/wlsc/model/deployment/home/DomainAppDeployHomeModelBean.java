/*
 * Builds the page model for one deployed application in a WebLogic domain. On construction it
 * resolves the application's handle and reads its AppDeploymentMBean. It then walks the target
 * relationship graph below the domain-level application target to build a tree of child-target
 * nodes. In repository-less mode each node also gets the server it runs on, its deployment state
 * and its status. When an oracle_soainfra child is met, later statuses are replaced by a batched
 * response-metric lookup that is applied to every node. initializeData also records whether the
 * page target is a WebLogic server and whether each deployed server or cluster has JRF, and must
 * set m_isRepolessMode before the helpers that read it.
 */
package oracle.sysman.as.wlsc.model.deployment.home;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.home.DomainAppDeploymentsBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.CPTreeUtil;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.as.WLFarmHomeModel;
import oracle.sysman.emas.sdk.model.FarmDeploymentsInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.TargetMBean;

/**
 * <code>DomainAppDeployHomeModelBean</code> class represents a deployment model bean
 * in deployment home page
 *
 */

public class DomainAppDeployHomeModelBean extends BaseModelBean
{
  /**
   * Bound to the deployment message bundle, the same bundle named in m_deployMsgRsc and passed to
   * MessageUtils in jrfInit.
   */
  private static final Logger LOG = Logger.getLogger(DomainAppDeployHomeModelBean.class,"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  
  public static final String BEAN_NAME = 
    "viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeModelBean";

  private static String m_deployMsgRsc = "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  /**
   * Set to a new empty list in initializeData once the handle resolves to an AppDeploymentMBean;
   * it stays null otherwise.
   */
  private Collection<DomainAppDeploymentsBean> m_deployments;
  
  /**
   * Root nodes of the child-target tree; the list is recreated on each initializeData call, so
   * getTree returns a non-null list after init.
   */
  private List<AbstractTreeNode> m_treeNode = null;

  private List<DomainAppDeploymentsBean> m_modules;
  
  private List<DomainAppDeploymentsBean> m_components;
  
  private Collection<DomainAppDeploymentsBean> m_datasources;
  
  private String _appName;
  private String m_appType;
  
  private boolean m_isWlsServer;
  
  private boolean m_isRepolessMode;
  
  /**
   * Starts true in jrfInit and is cleared as soon as one deployed target reports no JRF.
   */
  private boolean m_jrfEnabled; // JRF enabled or not
   
  /**
   * Created lazily on the first target without JRF, so it is null when all targets have JRF or
   * when not in repository-less mode.
   */
  private Collection<DomainAppDeploymentsBean> m_jrfTargets;
  
  /**
   * Stays null unless some target lacks JRF; jrfInit then picks the admin or no-button message.
   */
  private String m_jrfInfoText;
  
  /**
   * Latches true when the traversal meets the first oracle_soainfra child and never resets. Nodes
   * visited before that point are not registered for response metrics.
   */
  private boolean isSOA;

  /**
   * This method is the Post-Constructor of <code>DomainAppDeployHomeModelBean</code> class.
   */
  @Override
  @PostConstruct
  public void initializeData(){
    super.initializeData();
    m_treeNode = new ArrayList<AbstractTreeNode>();
    
    Handle handle = getAppDeploymentHandle();
    try
    {
      // Read first because setWlsServer, jrfInit and setTarget all branch on this flag.
      m_isRepolessMode = EMServletUtil.isEMRepositoryless();
      setWlsServer();
      jrfInit(); // initialise JRF details
      WLSModelContext context = getWLSModelContext();
      // The handle must be a JMXHandle; a ClassCastException or lookup failure lands in the catch
      // below.
      WebLogicMBean anMBean = (WebLogicMBean)MBeanUtils.getMBean(context,(JMXHandle)handle);
      String appDispName = handle.getDisplayName();
      AppDeploymentMBean appDeploymentMBean=null;
      if (anMBean instanceof AppDeploymentMBean) {
        appDeploymentMBean = (AppDeploymentMBean) anMBean;
        m_deployments = new ArrayList<DomainAppDeploymentsBean>();
        _appName = DeploymentUtils.getApplicationNameEM(appDeploymentMBean);
        m_appType = appDeploymentMBean.getModuleType();
        // Traversal starts from the domain-level application target with a null parent, so its
        // direct children become root nodes.
        String DmnApptargetName = MBeanUtils.getTargetName(_appName,"j2ee_application_domain");
        Map<String, FarmDeploymentsInfo> responseMetricTargets = new HashMap<String, FarmDeploymentsInfo>();
        // responseMetricTargets only receives entries once isSOA has become true during this
        // traversal.
        getChildTargetsTree(null,appDeploymentMBean,DmnApptargetName,"j2ee_application_domain",appDispName, responseMetricTargets);

        // isSOA is set inside getChildTargetsTree, so this check has to follow the traversal.
        if (isSOA) {
          Map<String, AvailState> m_statusMap = new HashMap<String, AvailState>();
          /* Fetching parent rs metric for SOA composites */
          setStatusFromResponseMetric(responseMetricTargets, m_statusMap);
          
          // Each root is passed to getSOAStatus, which recurses into every descendant.
          for (int i=0; i<m_treeNode.size(); i++) {
            AbstractTreeNode node = m_treeNode.get(i);
            getSOAStatus(node, m_statusMap);
          }
        }

      }//end if;
    }//end try;
    catch (Exception e) {
      // A failure leaves the fields set so far in place and is logged only at finer level.
      if (LOG.isFinerEnabled())  
        LOG.finer("++++ DomainAppDeployHomeModel: " + e);
    }
  }

  public List<AbstractTreeNode> getTree() {
    return m_treeNode;
  }

  /**
   * Overwrites the status on every node, including one set by setTarget, and stores null when the
   * target name is missing from the map.
   */
  private void getSOAStatus(AbstractTreeNode node, Map<String, AvailState> m_statusMap) {
    String targetName = (String)node.getProperty("appTargetName");
    AvailState status = m_statusMap.get(targetName);
    node.setProperty("status",status);
    List<AbstractTreeNode> childNodes =  node.getChildren();
    for (AbstractTreeNode cnode: childNodes) {
      getSOAStatus(cnode, m_statusMap);
    }
  }
  
  /**
   * Depth-first walk over the graph children of parentDatakey in the default-context. Each child
   * becomes a node attached to the parent, or to m_treeNode when the parent is null. Recursion
   * stops below oracle_soa_composite and j2ee_application nodes. Example: domain app → soainfra →
   * composite yields two levels; the composite's own children are not fetched.
   */
  private void getChildTargetsTree(AbstractTreeNode parentNode,AppDeploymentMBean appDepMBean, String appTargetName, String appTargetType, String appDispName,
                                   Map<String, FarmDeploymentsInfo> responseMetricTargets) {
    ReadableCPTree tree = CPTreeUtil.getReadableCPTree();
    Graph<String> graph = tree.getGraph();
    String parentDatakey = TargetControlsStandards.generateTargetID(appTargetType, appTargetName);
    Set<String> kidDatakeys = graph.getChildNodes(parentDatakey, "default-context");
    for (String key : kidDatakeys) {
      String targetName = TargetControlsStandards.extractTargetName(key);
      String targetType = TargetControlsStandards.extractTargetType(key);
      if (!isSOA && "oracle_soainfra".equals(targetType)) {
        isSOA = true;
      }
      // The display name comes from each child's target name and replaces the value passed in.
      appDispName = WLSUtils.extractDisplayName(targetName);
      AbstractTreeNode node = new AbstractTreeNode(appDispName);
      node.setProperty("dispAppName",appDispName);
      node.setProperty("appTargetName",targetName);
      node.setProperty("appTargetType",targetType);
      setTarget(appDepMBean,node);
      if (isSOA) {
        FarmDeploymentsInfo rootFDI = new FarmDeploymentsInfo();
        rootFDI.setType(targetType);
        rootFDI.setName(targetName);
        rootFDI.setDisplayName(appDispName);
        // Keyed by target name, so a name that appears in two branches keeps only the last entry.
        responseMetricTargets.put(targetName, rootFDI);
        
      }
      if (parentNode == null) {
        m_treeNode.add(node);
      }
      else {
        parentNode.addChild(node);
      }
      /* Application Deployment tree, second level child of composite and application are not needed */
      if (!"oracle_soa_composite".equals(targetType) &&  !"j2ee_application".equals(targetType)) {
        getChildTargetsTree(node,appDepMBean,targetName,targetType,appDispName, responseMetricTargets);
      }
    }
    // Each parent's children are sorted once all siblings are added; the root list m_treeNode is
    // never sorted.
    if (parentNode != null && parentNode.getChildren() != null)
      Collections.sort(parentNode.getChildren(), new TreeNodeComparator());
  }
  
  /* Get the deployment target for the target */

  private void setTarget(AppDeploymentMBean appDepMBean, AbstractTreeNode node)
  {
    // Outside repository-less mode a node gets no tgtName, state or status properties here.
    if (m_isRepolessMode)
    {
      TargetInstance deployedOnInst = WLFarmHomeModel.getDeployedOnTargetInstance((String) node.getProperty("appTargetName"), (String) node.getProperty("appTargetType"));
      if (deployedOnInst != null)
      {
        String tgtName = deployedOnInst.getDisplayName();
        node.setProperty("tgtName",tgtName);
        node.setProperty("tgtTargetName",deployedOnInst.getName());
        node.setProperty("tgtTargetType",deployedOnInst.getType());
        // Includes cluster members, so a node deployed on a clustered managed server can still
        // match by name.
        TargetMBean[] targets = getAllTargets(appDepMBean);
        for (TargetMBean tgtMBean : targets) {
          // Compares MBean names against the deployed-on instance's display name. On failure only
          // an info log is written and the node keeps no state.
          if (tgtMBean.getName().equals(tgtName)) {
            try {
              String appState = DeploymentUtils.getApplicationState(appDepMBean, tgtMBean, getWLSModelContext());
              node.setProperty("state", appState);
              node.setProperty("displayState",DeploymentModelUtil.getAppDeploymentStateDisplayString(appState));
              node.setProperty("status", getAggregatedStatus(appState));
            } 
            catch (Exception e) {
              LOG.info(e.getMessage());
            }
          }
        }
      }
    }
  }
  
  /* Set the status from the response metric of the application */
  
  private void setStatusFromResponseMetric(Map<String, FarmDeploymentsInfo> responseMetricTargets, Map<String, AvailState> m_statusMap)
  {
    // With no SOA targets collected there is nothing to query, and the status map stays empty.
    if (responseMetricTargets == null || responseMetricTargets.isEmpty())
    {
      return;
    }
    List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();
    // Collects the distinct target types, which are passed as the included types of the
    // association.
    Set<String> incTypes = new HashSet<String>();
    for (Map.Entry<String, FarmDeploymentsInfo> entry : responseMetricTargets.entrySet())
    {
      String targetName = entry.getKey();
      String targetType = entry.getValue().getType();
      incTypes.add(targetType);
      MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
      targetList.add(mtd);
    }
    // The association is anchored at this page's target name under the oracle_soainfra type.
    MetricAssocDetail assocDetail = new MetricAssocDetail(getTargetName(), "oracle_soainfra", false, null, new ArrayList<String>(incTypes), null);
    try
    {
      // Results are keyed by MetricTargetDetail and are re-keyed by target name into m_statusMap
      // for getSOAStatus.
      Map<MetricTargetDetail, AvailState> responses = MetricUtil.getFullResponseByAssociation(targetList, assocDetail);
      if (responses != null)
      {
        for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet())
        {
          AvailState stat = entry.getValue();
          MetricTargetDetail detail = entry.getKey();
          String name = detail.getTargetName();
          m_statusMap.put(name, stat);
        }
        // Copies each status back into its FarmDeploymentsInfo; targets with no response keep
        // their status unset.
        for (Map.Entry<String, FarmDeploymentsInfo> entry : responseMetricTargets.entrySet())
        {
          String targetName = entry.getKey();
          AvailState stat = m_statusMap.get(targetName);
          if (stat != null)
          {
            FarmDeploymentsInfo info = entry.getValue();
            info.setStatus(stat);
          }
        }
      }
    }
    catch (Exception e)
    {
      // After a failure the map stays empty, so getSOAStatus later sets a null status on every
      // node.
      if (LOG.isFineEnabled())
      {
        LOG.fine("Error getting Response metrics", e);
      }
    }
  }

  /**
   * Maps a state string to a status code. For example, " STATE_ACTIVE " is trimmed and gives
   * AVAIL_UP, "STATE_PREPARED" gives AVAIL_DOWN, and null or blank gives AVAIL_UNKNOWN.
   */
  private int getAggregatedStatus(String m_state)
  {
    if (m_state == null || m_state.trim().length() <= 0)
    {
      return AvailState.AVAIL_UNKNOWN.getStatusCode();
    }
    if (m_state.trim().equals("STATE_ACTIVE"))
    {
      return AvailState.AVAIL_UP.getStatusCode();
    }
    return AvailState.AVAIL_DOWN.getStatusCode();
  }
  
  /**
   * Flattens the deployment targets and adds the members of each cluster. Example: cluster c1 with
   * servers s1 and s2 plus standalone s3 gives [c1, s1, s2, s3].
   */
  private TargetMBean[] getAllTargets(AppDeploymentMBean appDepMBean) {
     List<TargetMBean> allTargets = new ArrayList<TargetMBean>();
     TargetMBean[] targets = appDepMBean.getTargets();
     for (TargetMBean tgtMBean : targets) {
       allTargets.add(tgtMBean);
       if (tgtMBean instanceof ClusterMBean) {
         allTargets.addAll(Arrays.asList(((ClusterMBean)tgtMBean).getServers()));
       }
     }
    return allTargets.toArray(new TargetMBean[0]);
  }
  
  /**
   * Prefers the "handle" inter-page parameter. If that is absent or does not resolve, it builds a
   * handle from the page's target name and type, and returns null when either of those is null.
   */
  public Handle getAppDeploymentHandle()
  {
    Handle handle = null;
    String hndleStr = (String)InterPageMessageBean.getCurrentInstance().getParams().get("handle");
    handle = HandleUtils.getHandle(hndleStr);
    if(handle == null)
    {
      String targetName = getTargetName();
      String targetType = getTargetType();
      if((targetName!=null) && (targetType!=null)){
        handle = HandleUtils.getAppDeploymentHandle(targetName,targetType);
      }
    }
    return handle;
  }

  
  // Getter Methods

  public Collection getDeployments(){
    return m_deployments;
  }
  
    
  public Collection getModules(){
    return m_modules;
  }
  
  public Collection getComponents(){
    return m_components;
  }
  
  public Collection getDatasources(){
    return m_datasources;
  }
  
  public boolean getIsWlsServer(){
    
   return m_isWlsServer; 
  }

  public String getJrfInfoText()
  {
    return m_jrfInfoText;
  }

  public boolean getJrfEnabled()
  {
    return m_jrfEnabled;
  }
  
  public Collection<DomainAppDeploymentsBean> getJrfTargets()
  {
    return m_jrfTargets;
  }

  /*
   * Checks if the target is deployed on a WebLogic server
   */  
  private void setWlsServer()
  {
    // m_isWlsServer defaults to true and becomes false only in repository-less mode when the
    // server type is not weblogic_j2eeserver. A TargetException leaves it true.
    String targetName = getTargetName();
    String targetType = getTargetType();
    TargetInstance tInst = null;
    m_isWlsServer = true;
    try
    {
      
      tInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      if(m_isRepolessMode)
      {
        String serverType = ModelUtil.getDeploymentServerType(tInst);
        if(!"weblogic_j2eeserver".equals(serverType))
          m_isWlsServer = false;
      }
    }
    catch (TargetException e)
    {
      if (LOG.isFinerEnabled())
      { 
        LOG.finer("++++ DomainAppDeployHomeModel.getIsWlsServer exception :" + e);
      }
    }
  }  
  
  private void jrfInit()
  {
    TargetInstance tInst = null;
    // Defaults to true, so outside repository-less mode JRF counts as enabled and no info text is
    // set.
    m_jrfEnabled = true;
    try
    {
      TargetMBean[] targets = getDeployedTargets();
      if(m_isRepolessMode){
        for (TargetMBean tgtMBean : targets)
        {
          String name = tgtMBean.getName();
          String type = tgtMBean.getType();
          String tgtName = null;
          // A type of "Server", matched case-insensitively, maps to a weblogic_j2eeserver target;
          // every other type is looked up as a weblogic_cluster.
          if (type.equalsIgnoreCase("Server")) {
            tgtName = MBeanUtils.getTargetName(name, "weblogic_j2eeserver");
            tInst = MBeanUtils.getTargetInstance(tgtName, "weblogic_j2eeserver");
          }
          else
          {
            tgtName = MBeanUtils.getTargetName(name, "weblogic_cluster");
            tInst = MBeanUtils.getTargetInstance(tgtName, "weblogic_cluster");
          }
          if (!WLSUtils.isJrfEnabled(tInst)) {
            m_jrfEnabled = false;
            if (m_jrfTargets == null)
            {
              m_jrfTargets = new ArrayList<DomainAppDeploymentsBean>();
            }
            DomainAppDeploymentsBean jrfTarget = new DomainAppDeploymentsBean();
            jrfTarget.setJrfTargetName(tgtMBean.getName());
            jrfTarget.setJrfTargetType(tgtMBean.getType());
            m_jrfTargets.add(jrfTarget);
          }
        }
      }
      // The message depends on the admin role check; a failed check counts as non-admin and gets
      // the no-button text.
      if (!m_jrfEnabled) {
        // Check if user is a target admin
        boolean userIsAdmin = false;
        try
        {
          userIsAdmin = WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin");
        }
        catch (Exception e)
        {
          // On failure the user is treated as non-admin
          userIsAdmin = false;
        }
        if (userIsAdmin) {
          m_jrfInfoText = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "DOMAIN_HOME_NO_JRF");
        }
        else {
          m_jrfInfoText = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg", "DOMAIN_HOME_NO_JRF_NO_BUTTON");
        }
      }
    }
    catch (TargetException e)
    {
      if (LOG.isFinerEnabled())
      { 
        LOG.finer("++++ DomainAppDeployHomeModel.getIsWlsServer exception :" + e);
      }
    }
    catch (Exception e)
    {
      if (LOG.isFinerEnabled())
      { 
        LOG.finer("++++ DomainAppDeployHomeModel.getIsWlsServer exception :" + e);
      }
    }
  }
  
  // get deployed targets
  public TargetMBean[] getDeployedTargets() throws Exception {
    TargetMBean[] targets = null;
    Handle handle = getAppDeploymentHandle();
    WLSModelContext context = getWLSModelContext();
    WebLogicMBean anMBean = (WebLogicMBean)MBeanUtils.getMBean(context,(JMXHandle)handle);
    if (anMBean instanceof AppDeploymentMBean) {
        AppDeploymentMBean appDeploymentMBean = (AppDeploymentMBean) anMBean;
        // Get the targets for this deployment
        targets = appDeploymentMBean.getTargets();
    }
    return targets;
  }
  
  public String getAppType()
  {
    return m_appType;
  }
  /**
   * Orders nodes by lower-cased dispAppName, so "Alpha" sorts before "beta". Pairs where either
   * object is not an AbstractTreeNode compare as equal.
   */
  class TreeNodeComparator implements Comparator{
    @Override
    public int compare(Object o1,Object o2)
    {
       if (o1 instanceof AbstractTreeNode) {
         AbstractTreeNode a1 = (AbstractTreeNode)o1;
         if (o2 instanceof AbstractTreeNode) {
           AbstractTreeNode a2 = (AbstractTreeNode) o2;
           String v1 = ((String) a1.getProperty("dispAppName")).toLowerCase();
           String v2 = ((String) a2.getProperty("dispAppName")).toLowerCase();
           return v1.compareTo(v2);          
         }
         return 0;
       }
       return 0;
     }
  }
}
