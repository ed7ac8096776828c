/*
 * Builds the rows behind a table of deployed applications and libraries, the state and health pie
 * charts above it, and the start and stop style control actions on selected rows, for a domain,
 * server, cluster or single-application scope. initializeData puts the edit and domain-runtime
 * MBean connections into the model context and sets the page headers. It then calls
 * _initAppDeployments, which bulk-prefetches deployment attributes, narrows the deployments to the
 * page's target with _getAppsInScope, and schedules one DeploymentsTableWork per deployment on a
 * work manager, waiting a bounded time for them. Finished rows become m_appList, sorted by name,
 * and the pie data is counted from it; work items without a result are kept in _uncompletedItems
 * so refreshUncompletedInitializations can add their rows later. Module subtrees are built only
 * when a row is disclosed, through loadLazyModuleNode, and a control task keeps one
 * AppControlTaskHandler across doBeginTask and doControlTask calls.
 */
package oracle.sysman.as.wlsc.model.app.deployment;

import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.enterprise.deploy.shared.ModuleType;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.app.utils.AppControlTaskHandler;
import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.AppDeploymentHandle;
import oracle.sysman.as.wlsc.model.handles.DeploymentDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleWork;
import oracle.sysman.as.wlsc.model.utils.ConsoleWorkManagerUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSUtils;

import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.deploy.api.tools.ModuleInfo;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.LibraryMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.utils.StringUtils;

/***
 * It is the backing bean for the Applications Display Tables on an Application's page.
 */
public class AppDeploymentsTableRegionModelBean extends BaseRegionModelBean
{
  /**
   * Shared by the outer bean and by the nested work items, which log from worker threads; the
   * second argument names the message bundle it uses.
   */
  private static final Logger s_log                            = Logger.getLogger(AppDeploymentsTableRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg");
  /**
   * Removed from scope at the end of each successful initializeData run, after the fresh row list
   * and pie data have been built.
   */
  public static final  String VIEW_KEY_TABLE_MODEL             = "view_key_AppDeploymentsTableModelBean_table_model";
  public final static  String BEAN_NAME                        = "pageFlowScope.oracle_sysman_as_wlsc_model_app_deployment_AppDeploymentsTableRegionModelBean";
  /**
   * Message ids for the four non-selectable category rows (modules, EJBs, web services, data
   * sources) that group an application's components in the lazily built module tree.
   */
  public static final  String CATEGOTY_NOD_LABEL_ID_MODULES    = "app.deploymenttable.modules";
  public static final  String CATEGOTY_NOD_LABEL_ID_EJBS       = "app.deploymenttable.ejbs";
  public static final  String CATEGOTY_NOD_LABEL_ID_WS         = "app.deploymenttable.webservices";
  public static final  String CATEGOTY_NOD_LABEL_ID_DS         = "app.deploymenttable.datasources";

  /**
   * Each row of these tables is read as {key, Color, message id}: _initAppStatusPieData uses index
   * 0 as the key, index 1 as the slice color and index 2 as the message id of the slice label, and
   * the lookup methods fall back to the last row for an unknown key.
   */
  private static final Object[][] STATE_PIE_COLOR_MAP      = DeploymentModelUtil.APP_DEPLOYMENT_STATS_DEF;
  private static final Object[][] HEALTH_PIE_COLOR_MAP     = DeploymentModelUtil.APP_DEPLOYMENT_HEALTH_DEF;
  
  /**
   * Not reassigned anywhere in this class, so library deployments are always scheduled as rows
   * next to the applications.
   */
  private boolean           _includeLibraries = true;
  /**
   * Table rows; null until _initAppDeployments completes, which getCollection uses as its signal
   * to load on demand. Rows from late work items are appended by
   * refreshUncompletedInitializations, so that tail is outside the name order.
   */
  private List<ConsoleValueObject> m_appList = null; 
  
  protected MBeanServerConnection _domainRuneTimeConn;
  protected MBeanServerConnection _editConn;
  /**
   * Created on the first loadLazyModuleNode call and reused for every later disclosure on this
   * bean.
   */
  protected EMTargetManager _emTargetManager;

  /**
   * True only when no work items are outstanding and there are at least two rows; initializeData
   * and refreshUncompletedInitializations are where it is set.
   */
  protected boolean        _showingPieChart = false;
  protected List<Object[]> _statusPieData;
  /**
   * The pie lists work in parallel: entry i of a chart's data list, color list and key list
   * describe the same slice, which is why the ByRowIndex getters look up a key by slice index.
   */
  protected List<Object[]> _statePieData;
  protected List<Object[]> _healthPieData;
  protected List<Color>    _statusPieColors;
  protected List<Color>    _statePieColors;
  protected List<Color>    _healthPieColors;
  protected List<String>   _statusList;
  protected List<String>   _stateList;
  protected List<String>   _healthList;

  /**
   * Localized headers filled by _initPageUISettings; they stay empty strings until then, and
   * _pageHeader2 is never set for application scopes.
   */
  protected String _pageHeader1 = "";
  protected String _pageHeader2 = "";
  protected String _pageHeader  = "";
  /**
   * Carries a task from doBeginTask to doControlTask; null means nothing has been begun. This
   * class never clears it after doTask, so later calls reuse the same handler.
   */
  protected AppControlTaskHandler _controlTaskHandler = null;
  
  /**
   * Cached from _isMonitor() at the start of initializeData; in monitoring mode DeploymentOrder is
   * neither prefetched nor copied into rows.
   */
  private boolean _isMonitor = false;
  
  /**
   * Work items that had no result when the wait timed out. It is null rather than empty when
   * everything finished, which isHavingUncompletedInitializations and the pie-chart flag depend
   * on.
   */
  private Collection<WorkItem> _uncompletedItems;
  
  /**
   * Resolves a message id through DeploymentModelUtil; the two-argument form used for the page
   * headers, which also takes a bundle name, is inherited.
   */
  public String getLocalizedMessage(String msgId)
  {
    return DeploymentModelUtil.getLocalizedString(msgId);
  }
  
  /**
   * Linear search of STATE_PIE_COLOR_MAP on the key in column 0. A null state, or one that matches
   * no row, gets the last row, so that row acts as the catch-all; the "Other" placeholder used for
   * null states also lands there unless some row's key equals it.
   */
  private Object[] _getStatePieDefEntry(String state)
  {
    for(int i=0;i<STATE_PIE_COLOR_MAP.length;i++)
    {
      if ((state != null) && state.equals(STATE_PIE_COLOR_MAP[i][0]))
      {
        return STATE_PIE_COLOR_MAP[i];
      }
    }
    return STATE_PIE_COLOR_MAP[STATE_PIE_COLOR_MAP.length-1];
  }
  
  /**
   * Same search as the state lookup but over HEALTH_PIE_COLOR_MAP; a null or unknown health value
   * gets the table's last row.
   */
  private Object[] _getHealthPieDefEntry(String health)
  {
    for(int i=0;i<HEALTH_PIE_COLOR_MAP.length;i++)
    {
      if ((health != null) && health.equals(HEALTH_PIE_COLOR_MAP[i][0]))
      {
        return HEALTH_PIE_COLOR_MAP[i];
      }      
    }
    return HEALTH_PIE_COLOR_MAP[HEALTH_PIE_COLOR_MAP.length-1];
  }
  
  /**
   * Joins the domain target name and the application name with a slash: a domain target "dom" and
   * application "shop" give "dom/shop", and with no domain target the result is "/shop". Worker
   * threads call it for each application row.
   */
  private String _getDomainAppTargetName(String appName)
  {
    String domainTargetName = getDomainTargetName();
    return (domainTargetName==null)? ("/"+appName) : (domainTargetName+"/"+appName);
  }  
  
  
  /**
   * Decides whether one deployment belongs to the page's target. With no target name, or at domain
   * scope, everything is in scope; otherwise a server page accepts a Server target whose name ends
   * the page's target name after a slash, and a cluster page does the same for a Cluster target.
   * For example target name "/dom/srv1" matches a Server target named "srv1". Unlike
   * _getAppsInScope it does not count a server's parent cluster.
   */
  public boolean _isAppInScope(AppDeploymentMBean appDeploymentMBean) 
  {
    String targetType = getTargetType();
    String targetName = getTargetName();

    if ((targetName == null) || "weblogic_domain".equals(targetType))
    {
      return true;
    }
    
    // A deployment with no targets is never in scope outside the domain-scope case handled above.
    TargetMBean[] targets = appDeploymentMBean.getTargets();
    if ((targets == null) || (targets.length == 0))
    {
      return false;
    }
    
    for(int i=0; i<targets.length; i++)
    {
      String name = targets[i].getName();
      String type = targets[i].getType();
      // Targets with an empty name or type are skipped and the loop moves on to the next target.
      if (!StringUtils.isEmptyString(name) && !StringUtils.isEmptyString(type))
      {
        if ("weblogic_j2eeserver".equals(targetType) &&
            "Server".equals(type) &&
            targetName.endsWith("/"+name))
        {
          return true;            
        }
        else if (targetType.equals("weblogic_cluster") &&
                 type.equals("Cluster") &&
                 targetName.endsWith("/"+name))
        {
          return true;
        }
      }
    }
    return false;
  }
  
  
  /**
   * List form of the scope filter used by _initAppDeployments. It returns the same list object it
   * was given when that list is null, the target name is null or the scope is domain; otherwise it
   * builds a new list in input order. On a server page it also keeps deployments targeted at the
   * cluster that contains the server, which it finds once through TargetManager.
   */
  public List<AppDeploymentMBean> _getAppsInScope(List<AppDeploymentMBean> appDeploymentMBeans) 
  {
    String targetType = getTargetType();
    String targetName = getTargetName();

    if ((appDeploymentMBeans == null) || (targetName == null) || "weblogic_domain".equals(targetType))
    {
      return appDeploymentMBeans;
    }
    
    // Resolved lazily on the first Cluster target seen on a server page and then reused; "na"
    // marks a failed or empty lookup so it is not repeated.
    String parentClusterTargetName = null;
    TargetManager tmgr = null;
    // Caches the verdict per target type and name, so each distinct target is evaluated once
    // across all deployments in the list.
    Map<String, Boolean> targetInScopeMap = new HashMap<String, Boolean>();
    List<AppDeploymentMBean> result = new ArrayList<AppDeploymentMBean>();
    
    for(AppDeploymentMBean appDeploymentMBean : appDeploymentMBeans)
    {
      TargetMBean[] targets = appDeploymentMBean.getTargets();
      if ((targets == null) || (targets.length == 0))
      {
        continue;
      }

      for(int i=0; i<targets.length; i++)
      {
        String name = targets[i].getName();
        String type = targets[i].getType();
        if (!StringUtils.isEmptyString(name) && !StringUtils.isEmptyString(type))
        {
          // For example a Server target named srv1 gives the key "type=Server,name=srv1", so a
          // server and a cluster sharing a name are cached separately.
          String key = "type="+type+",name="+name;
          Boolean inScopeFlag = targetInScopeMap.get(key);
          
          if (inScopeFlag == null)
          {
            if ("weblogic_j2eeserver".equals(targetType) && "Server".equals(type) && targetName.endsWith("/"+name))
            {
              inScopeFlag = Boolean.TRUE;
            }
            else if ("weblogic_j2eeserver".equals(targetType) && "Cluster".equals(type))
            {
              // Only the first Cluster target triggers the TargetManager lookup; every later
              // Cluster target reuses the stored name.
              if (parentClusterTargetName == null)
              {
                try
                {
                  // Set before the lookup so that an exception, or a server with no cluster
                  // parent, still leaves a non-null value for the endsWith test below and the
                  // lookup is not repeated.
                  parentClusterTargetName = "na";
                  tmgr = (tmgr == null)? TargetManager.getInstance() : tmgr;
                  TargetInstance serverTarget = (tmgr == null)? null : tmgr.getTargetInstance(targetName,"weblogic_j2eeserver");
                  String serverType = (serverTarget == null)? null:serverTarget.getProperty("Type");
                  if (tmgr != null)
                  {
                    // Scans the composites that contain this server and keeps the name of the
                    // first one of type weblogic_cluster.
                    Collection<TargetInstance> parent = tmgr.getComposites(targetName, "weblogic_j2eeserver");
                    for(TargetInstance parentTarget : parent)
                    {
                      String parentType = (parentTarget==null)? null:parentTarget.getType();
                      if ("weblogic_cluster".equals(parentType))
                      {
                        parentClusterTargetName = parentTarget.getName();
                        break;
                      }
                    }
                  }
                }
                catch(Exception e)
                {
                  // ignor
                  s_log.warning("Unexpected error in retrieving target info. ignor.", e);  
                }
              }  
              // For example a parent cluster named "/dom/c1" puts a Cluster target named "c1" in
              // scope; when the value is "na" no cluster matches, because "na" has no slash.
              inScopeFlag = parentClusterTargetName.endsWith("/"+name);
            }
            else if ("weblogic_cluster".equals(targetType) && "Cluster".equals(type) && targetName.endsWith("/"+name))
            {
              inScopeFlag = Boolean.TRUE;
            }
            else
            {
              // Every other combination, such as a Server target on a cluster page or a name that
              // does not match, is cached as out of scope.
              inScopeFlag = Boolean.FALSE;
            }
          }
          
          if (inScopeFlag != null)
          {
            targetInScopeMap.put(key, inScopeFlag);
            if (inScopeFlag)
            {
              result.add(appDeploymentMBean);
              // The first in-scope target adds the deployment and stops the scan of its targets,
              // so a deployment appears at most once in the result.
              break;
            }
          }
        }
      }
    }
    return result;
  }  
  
       
  private String[] _targetTypeTobeProcessed ={"weblogic_domain", 
                                              "weblogic_j2eeserver",
                                              "weblogic_cluster", 
                                              "j2ee_application"};
  
  /**
   * Stored by the change-center setter and handed back by its getter; nothing else in this class
   * reads it.
   */
  private String      _changeCenterRefreshTime;
  
  @Override
  public void initializeData()
  {
    // The order of steps below matters: the model context receives the connections first,
    // _initAppDeployments then replaces them with bulk wrappers, and _initAppStatusPieData counts
    // the rows that _initAppDeployments has just built.
    long starttime = System.currentTimeMillis(); 
    try
    {
      super.initializeData();

      // Cached before _initAppDeployments, which chooses its prefetch attribute lists and which
      // fields the workers fill from this flag.
      _isMonitor = _isMonitor();
      MBeanServerConnection editConn = getEditMBeanConnection();
      if(editConn==null)
      {
        // A null connection is only logged; it is still placed in the context, and any exception
        // it causes in the steps below is handled by the catch blocks at the end.
        s_log.warning("Not able to get application deployment information. MBeanServerConnection is null.");
      }
      MBeanServerConnection domainRuntimeConn = getMasConn();
      if(domainRuntimeConn==null)
      {
        s_log.warning("Not able to get application deployment information. MBeanServerConnection is null.");
      }
      WLSModelContext modelContext = getWLSModelContext();
      modelContext.setDomainEditMBeanServerConnection(editConn);
      modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);

      _domainTargetName = getDomainTargetName();

      _initPageUISettings();
      _initAppDeployments();
      _initAppStatusPieData();
      // The chart stays off while any work item is outstanding; refreshUncompletedInitializations
      // recomputes this flag once those items are collected.
      _showingPieChart = (_uncompletedItems == null) && (m_appList != null)&&(m_appList.size()>1);
      
      removeScopeParameter(VIEW_KEY_TABLE_MODEL);
    }
    catch(EMSystemException e)
    {
      // EMSystemException is logged and rethrown to the caller, while every other exception is
      // logged and swallowed, leaving whatever state was set before it.
      s_log.warning("Exception received in initializing application deployment model", e);
      throw e;
    }
    catch(Exception e)
    {
      s_log.warning("Exception received in initializing application deployment model", e);
    }
    finally
    {
      if(s_log.isFineEnabled())
      {
        // Elapsed time for the whole initialization, logged only at fine level.
        s_log.fine(">>>>>>>>>>>>>>>>>>>>>>> AppDeploymentsTableRegionModelBean initalizeData took "+ (System.currentTimeMillis()- starttime));
      }
    }
  }
  
  /**
   * Chooses header text by scope: domain, server and cluster scopes set two headers each, the
   * application scopes set only the first, and any other scope leaves the earlier values. The main
   * _pageHeader depends only on the menu context.
   */
  protected void _initPageUISettings()
  {
    if (isDomainScope())
    {
      _pageHeader1 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg", "APP_DEPLOYMENTS_REGION_DOMAIN_PH1");
      _pageHeader2 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg", "APP_DEPLOYMENTS_REGION_DOMAIN_PH2");
    }
    else if (isServerScope())
    {
      _pageHeader1 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg", "APP_DEPLOYMENTS_REGION_SERVER_PH1");
      _pageHeader2 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg", "APP_DEPLOYMENTS_REGION_SERVER_PH2");
    }
    else if (isClusterScope())
    {
      _pageHeader1 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg", "APP_DEPLOYMENTS_REGION_CLUSTER_PH1");
      _pageHeader2 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg", "APP_DEPLOYMENTS_REGION_CLUSTER_PH2");
    }
    else if (isServerAppScope() || isClusterAppScope() || isDomainAppScope())
    {
      _pageHeader1 = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg", "APP_DEPLOYMENTS_REGION_APP_PH1");
    }

    String menuContext = (getRegionContext() != null)? getRegionContext().getMenuContext() : null;
    // Monitoring pages get an empty header; control pages format the header template with the
    // control label as argument 0; any other menu context, including none at all, uses the plain
    // header text.
    if((menuContext!=null) && menuContext.equals("monitoring"))
    {
      _pageHeader = "";
    }
    else if (( menuContext != null ) && menuContext.equals("control") )
    {
      final String temp = getLocalizedMessage("APP_DEPLOYMENTS_PAGE_HEADER_TEMP");
      final String controStr = getLocalizedMessage("APP_DEPLOYMENTS_PAGE_HEADER_CONTROL");
      _pageHeader = MessageFormat.format( temp, new Object[] { controStr } );
    }
    else
    {
      _pageHeader = getLocalizedMessage("APP_DEPLOYMENTS_PAGE_HEADER");
    }
  }
  
  
  
  /**
   * Counts rows per state and per health, then turns each count into a slice {chart label,
   * localized name plus count, count} with its color and key. It returns with the previous data
   * untouched when m_appList is null. Each call replaces all three lists of both charts, so
   * calling it again after rows change rebuilds rather than appends.
   */
  protected void _initAppStatusPieData()
  {
    if(m_appList==null)
    {
      return;
    }
    
    String stateLabel = getLocalizedMessage("app.deploymentscontrol.label.state");
    String healthLabel = getLocalizedMessage("app.deploymentscontrol.label.health");
   
    // TreeMaps make the keys iterate in alphabetical order, so the same counts always give the
    // same slice order and colors.
    Map<String, Integer> stateMap = new TreeMap<String, Integer>();
    Map<String, Integer> healthMap = new TreeMap<String, Integer>();
    
    for(ConsoleValueObject appNode : m_appList)
    {
      // Every row must be an ApplicationTableBean; another ConsoleValueObject type here would
      // throw ClassCastException.
      ApplicationTableBean appBean = (ApplicationTableBean)appNode;
      String state = appBean.getState();
      String health = appBean.getHealth();
      
      // Null state or health is counted under "Other"; for example rows whose states are x, x and
      // null give {Other=1, x=2}.
      state = (state==null)?"Other":state; 
      Integer count = stateMap.get(state);
      if(count==null)
      {
        count = new Integer(0);
      }
      stateMap.put(state, new Integer(count.intValue()+1));
      
      health = (health==null)?"Other":health;
      Integer healthCount = healthMap.get(health);
      if(healthCount==null)
      {
        healthCount = new Integer(0);
      }
      healthMap.put(health, new Integer(healthCount.intValue()+1));
    } 
      
    _statePieData   = new ArrayList<Object[]>();
    _statePieColors = new ArrayList<Color>();
    _stateList      = new ArrayList<String>();
    Iterator iter = stateMap.keySet().iterator();
    while(iter.hasNext())
    {
      String state = (String)iter.next();
      Integer count = stateMap.get(state);
      if((count==null) || (count.intValue()==0))
      {
          continue;
      }
      // A key with no matching table row takes the last row's color, label and key, so two unknown
      // states produce two slices with the same label text apart from the count, and _stateList
      // records the fallback key rather than the state itself.
      Object[] pieDef = _getStatePieDefEntry(state);
      if((pieDef != null) && (pieDef.length >= 3))
      {
        // The slice label is the localized name followed by the count in parentheses: a name L
        // with 3 rows gives "L(3)", and the slice value is 3.
        _statePieData.add(new Object[]{stateLabel, getLocalizedMessage((String)pieDef[2])+"("+count+")", count});
        _statePieColors.add((Color)pieDef[1]);
        _stateList.add(pieDef[0].toString());
      }
    }
    
    _healthPieData   = new ArrayList<Object[]>();
    _healthPieColors = new ArrayList<Color>();
    _healthList      = new ArrayList<String>();
    iter = healthMap.keySet().iterator();
    while(iter.hasNext())
    {
      String health = (String)iter.next();
      Integer count = healthMap.get(health);
      if((count==null) || (count.intValue()==0))
      {
          continue;
      }
      Object[] pieDef = _getHealthPieDefEntry(health);
      if((pieDef != null) && (pieDef.length >= 3))
      {
        // Built the same way as the state slices, from the health counts and HEALTH_PIE_COLOR_MAP.
        _healthPieData.add(new Object[]{healthLabel, getLocalizedMessage((String)pieDef[2])+"("+count+")", count});
        _healthPieColors.add((Color)pieDef[1]);
        _healthList.add(pieDef[0].toString());
      }
    }
  }
  
  
  
  /**
   * Loads the table rows. It wraps both connections in BulkMBeanServerConnection with cached
   * attributes and installs the wrappers in the model context, so later MBean reads through that
   * context, including those from worker threads, go through the wrappers. It then picks the
   * deployments to show, runs one DeploymentsTableWork per deployment in parallel, and collects
   * their rows into m_appList.
   */
  protected void _initAppDeployments() throws Exception
  {
    long starttime = System.currentTimeMillis();
    WLSModelContext modelContext = getWLSModelContext();
    
    try
    {
      Map<String, ApplicationTableBean> appList = new TreeMap<String, ApplicationTableBean>();
      
      BulkMBeanServerConnection bulkRuntimeConn = 
        new BulkMBeanServerConnection(getMasConn());
      bulkRuntimeConn.setDoProfiling(false);
      bulkRuntimeConn.setUseCachedAttributes(true);
      
      BulkMBeanServerConnection bulkEditConn = 
        new BulkMBeanServerConnection(getEditMBeanConnection());
      bulkEditConn.setDoProfiling(false);
      bulkEditConn.setUseCachedAttributes(true);
      // The bulk wrappers replace the plain connections set in initializeData and stay installed
      // after this method returns.
      modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
      modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
      
      String[] attrForAppDeployments = null;
      String[] attrForLibraries = null;
      
      // Monitoring mode leaves out DeploymentOrder, matching run(), which only reads it when not
      // monitoring; the library lists also leave out InternalApp and SubDeployments.
      if(!_isMonitor)
      {
        attrForAppDeployments= new String[]
        { "ApplicationIdentifier", "ApplicationName", "AutoDeployedApp",
          "DeploymentOrder", "InternalApp", "ModuleType", "Name", "Targets", "VersionIdentifier", "SubDeployments" };
        attrForLibraries     = new String[]
        { "ApplicationIdentifier", "ApplicationName", "AutoDeployedApp",
          "DeploymentOrder", "ModuleType", "Name", "Targets", "VersionIdentifier" };   
      }
      else
      {
        attrForAppDeployments= new String[]
        { "ApplicationIdentifier", "ApplicationName", "AutoDeployedApp",
          "InternalApp", "ModuleType", "Name", "Targets", "VersionIdentifier", "SubDeployments" };
        attrForLibraries     = new String[]
        { "ApplicationIdentifier", "ApplicationName", "AutoDeployedApp",
          "ModuleType", "Name", "Targets", "VersionIdentifier" };
      }

      String[] attrForAppRuntime = new String[] { "ApplicationName", 
                                                  "ApplicationVersion", 
                                                  "HealthState", 
                                                  "ComponentRuntimes"};

      String[] attrForSvrRuntime = new String[] { "ApplicationRuntimes", "Name"};

      String[] attrForSvr = new String[] { "Name"};

      String[] attrForDomainRuntime = new String[] 
        {"AppRuntimeStateRuntime", "DeployerRuntime"};

      String[] attrDeployerRuntime = new String[] 
        {"DeploymentTaskRuntime"};

      String[] attrDeployTaskRuntime = new String[] 
        {"ApplicationName", "ApplicationVersionIdentifier", "BeginTime", "Running"};

      // prefetch returns one attribute map per matching MBean, and each map carries that MBean's
      // name under the "Result:ObjectName" key read further below.
      Map<String, Object>[] appData = bulkEditConn.prefetch(
                                      new ObjectName("com.bea:Type=AppDeployment,*"),
                                      attrForAppDeployments);

      Map<String, Object>[] libData = bulkEditConn.prefetch(
                                      new ObjectName("com.bea:Type=Library,*"),
                                      attrForLibraries);
      
      // The return values of these runtime prefetches are discarded; the calls are made only for
      // their effect on the bulk runtime connection.
      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean"),
                                                 new String[]{"DomainRuntime", "ServerRuntimes"});

      bulkRuntimeConn.prefetch(new ObjectName("com.bea:Name=DeployerRuntime,Type=DeployerRuntime"),attrDeployerRuntime);
      
      if(s_log.isFineEnabled())
      {
        s_log.fine("     >>>>>>>>>>>>>>>>>>>>>> after bulk fetching "+ (System.currentTimeMillis()- starttime));
      }
      
      boolean appFilterApplied = false;
      AppDeploymentMBean[] appDeploymentsBeans = new AppDeploymentMBean[0];
      AppDeploymentMBean[] libraryBeans = new AppDeploymentMBean[0];
      String targetType = getTargetType();
      String targetName = getTargetName();
      // Application-type targets (a single application, or one on a cluster or domain) skip the
      // scope filter: the target's simpleAppName plus an optional "#version" forms the application
      // id, for example "shop" with version "2.0" becomes "shop#2.0", and only that deployment is
      // listed. No libraries are listed in this case.
      if( 
          ((targetType != null) && (targetName != null) && targetType.equals("j2ee_application")) || 
          (targetType.equals("j2ee_application_cluster")) || 
          (targetType.equals("j2ee_application_domain")) 
        )
      {
        String target = getTargetName();
        String type = getTargetType();
        TargetManager tm = TargetManager.getInstance() ;
        TargetInstance ti = tm.getTargetInstance(target, type);
        // When the target instance is not found the array stays empty and the table ends up with
        // no rows.
        if ( ti != null )
        {
          String appName = ti.getProperty("simpleAppName");
          String ver = WLSUtils.getApplicationVersion(ti.getProperty("appVersion"), ti.getProperty("planVersion"));  
          String appID = appName + (GeneralUtil.isEmpty(ver)? "": "#"+ver);
          
          ObjectName tOName = WLSUtils.getAppDeploymentMBeanName(appID); 
          // Read through the model context, which now holds the bulk edit connection installed
          // above.
          AppDeploymentMBean appDeploymentsBean = (AppDeploymentMBean)MBeanUtils.getMBean(modelContext,tOName);
          
          appDeploymentsBeans = new AppDeploymentMBean[]{appDeploymentsBean};
        }

        appFilterApplied = true;
      }
      else
      {
        // Otherwise every prefetched AppDeployment and Library MBean is resolved to a typed MBean
        // object from its ObjectName and then narrowed by _getAppsInScope.
        if(appData != null)
        {
          List<AppDeploymentMBean> apps = new ArrayList<AppDeploymentMBean>();
          for (int i = 0; i < appData.length; i++)
          {
            ObjectName oName = (ObjectName)appData[i].get("Result:ObjectName");
            AppDeploymentMBean appDeploymentsBean = (AppDeploymentMBean)MBeanUtils.getMBean(bulkEditConn, oName);
            apps.add(appDeploymentsBean);
          }
          apps = _getAppsInScope(apps);
          appDeploymentsBeans = apps.toArray(new AppDeploymentMBean[0]);
        }
   
        if(libData != null)
        {
          List<AppDeploymentMBean> libs = new ArrayList<AppDeploymentMBean>();
          for (int i = 0; i < libData.length; i++)
          {
            ObjectName oName = (ObjectName)libData[i].get("Result:ObjectName");
            AppDeploymentMBean appDeploymentsBean = (AppDeploymentMBean)MBeanUtils.getMBean(bulkEditConn, oName);
            libs.add(appDeploymentsBean);
          }
          libs = _getAppsInScope(libs);
          libraryBeans = libs.toArray(new AppDeploymentMBean[0]);
        }
      }
      
      if(s_log.isFineEnabled())
      {
        s_log.fine("PERF_AppDeploymentsTableRegionModelBean: >>>>>>>>>>>>>>>>>>>>>> after discovert apps :  "+ (System.currentTimeMillis()- starttime));
      }

      // Declared outside the try so that, if scheduling or waiting throws part way, the items
      // already scheduled are still collected below.
      Collection<WorkItem> workItems = new ArrayList<WorkItem>();
      try 
      {
        // The display-string maps are fetched once here and shared by every work item, so the
        // workers only read them.
        Map<String, String> typeMap = DeploymentModelUtil.getAllAppDeploymentTypeDisplayStringMap();
        Map<String, String> stateMap = DeploymentModelUtil.getAllAppDeploymentStateDisplayStringMap();
        Map<String, String> healthMap = DeploymentModelUtil.getAllAppDeploymentHealthDisplayStringMap();

        WorkManager wm = ConsoleWorkManagerUtils.getWorkManager();
        
        // One work item per deployment; the items run on the shared console WorkManager and can
        // finish in any order.
        for(AppDeploymentMBean appDeploymentMBean : appDeploymentsBeans)
        {
          DeploymentsTableWork work = new DeploymentsTableWork(appDeploymentMBean, 
                                                               modelContext,
                                                               typeMap,
                                                               stateMap,
                                                               healthMap);
          WorkItem workItem = wm.schedule(work);
          workItems.add(workItem);
        }
        
        // Libraries are scheduled after the applications, into the same item list, and are handled
        // by the same collection loop.
        if(_includeLibraries)
        {
          for(AppDeploymentMBean libraryMBean : libraryBeans)
          {
            DeploymentsTableWork work = new DeploymentsTableWork(libraryMBean, 
                                                                 modelContext,
                                                                 typeMap,
                                                                 stateMap,
                                                                 healthMap);
            WorkItem workItem = wm.schedule(work);
            workItems.add(workItem);
          }
        } 

        if(s_log.isFineEnabled())
        {
          s_log.fine("PERF_AppDeploymentsTableRegionModelBean: >>>>>>>>>>>>>>>>>>>>>>  worker started : "+ (System.currentTimeMillis()- starttime));
        }

        // Blocks for at most the configured lazy-loading wait time; items still running after it
        // are not cancelled here but recorded as uncompleted below.
        wm.waitForAll(workItems, ConsoleWorkManagerUtils.getThreadWaitTimeWithLazyLoading());
        if(s_log.isFineEnabled())
        {
          s_log.fine("PERF_AppDeploymentsTableRegionModelBean: >>>>>>>>>>>>>>>>>>>>>>  worker completed : "+ (System.currentTimeMillis()- starttime));
        }

      } 
      catch (Exception e) 
      {
        s_log.warning("Exception occurs while loading application information", e);  
      }
      
      Collection<WorkItem> uncompletedItems = new ArrayList<WorkItem>();
      for(WorkItem workItem : workItems)
      {
        try 
        {
          // A null result is treated as not finished yet, and the item is kept for
          // refreshUncompletedInitializations. A finished work that built no row, such as a
          // deployment DeploymentUtils.isVisible rejected, returns a null table node and is
          // skipped.
          DeploymentsTableWork work = (DeploymentsTableWork) workItem.getResult();            
          if(work == null)
          {
            uncompletedItems.add(workItem);
            continue;
          }
          ApplicationTableBean appNode = work.getTableNode();
          if (appNode != null)
          {
            // Rows are keyed by display name, so the final list is sorted by name and a later row
            // with the same name replaces an earlier one.
            appList.put(appNode.getName(),appNode);
          }
        }
        catch (Exception e)
        {
          s_log.warning("Exception occurs while processing the modules.", e);
        } 
      }
      // Stored as null when empty, so a null check alone tells whether anything is still
      // outstanding.
      _uncompletedItems = (uncompletedItems.size()>0)? uncompletedItems : null;
          
      m_appList    = new ArrayList<ConsoleValueObject>();
      m_appList.addAll(appList.values());  
    }
    catch(Exception e)
    {
      // Rethrown unchanged; the finally block below still logs the elapsed time.
      throw e;
    }
    finally 
    {
      if(s_log.isFineEnabled())
      {
        long end = System.currentTimeMillis();
        s_log.fine("Round 1: PERF_AppDeploymentsTableRegionModelBean:  Fetching the application deployment data for table took: "+ (end-starttime));
      }
    }
  }
  
  
  /**
   * Builds the module subtree for a disclosed row once: a non-null module list marks the row as
   * loaded and returns at once. If loading fails before the list is set it stays null, so the next
   * disclosure tries again. Failures are logged, never thrown to the caller.
   */
  public void loadLazyModuleNode(ApplicationTableBean disclosedNode)
  {
     if(disclosedNode.getModuleTreeList()!=null)
     {
       return;
     }
     
     long start = System.currentTimeMillis();
     try
     {
       AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(getWLSModelContext(), disclosedNode.getHandle());
       List<AbstractTreeNode> moduleRoots = new ArrayList<AbstractTreeNode>();
       
       if(_emTargetManager == null)
       {
         _emTargetManager = new EMTargetManager();
       }
       // Computed once per application and stored on every module row built below.
       String emDmAppTgtName = DeploymentModelUtil.getDomainAppTargetName(_emTargetManager, disclosedNode.getHandle().getDisplayName());
       
       Collection<TreeTableNode> children = _getApplicationModulesNodes(appDeploymentMBean, emDmAppTgtName);
       if (children != null)
       {
         moduleRoots.addAll(children);
       }
       disclosedNode.setModuleTreeList(moduleRoots);
       // Deployment targets are looked up by the row's id, which run() set to the deployment's
       // application identifier.
       disclosedNode.setDeploymentsEMTargetTree(DeploymentModelUtil.getEmDeploymentTargetForApp(_emTargetManager, disclosedNode.getId()));
     } 
     catch (Exception e) 
     {
       s_log.warning("Exception occurs while loading the modules for application " + disclosedNode.getName(), e);  
     }
     finally
     {
       s_log.finest("PERF_AppDeploymentsTableRegionModelBean: Loading application modules took : "+ (System.currentTimeMillis()- start));
     }
  }

  /**
   * For a standalone module (anything other than an EAR or SCA composite) it delegates to
   * _getModulesNodes. Otherwise it fills four category nodes from the merged module info and its
   * sub-modules, then returns only the categories that received children, in the order modules,
   * EJBs, web services, data sources.
   */
  private Collection<TreeTableNode>  _getApplicationModulesNodes(
    AppDeploymentMBean appDeploymentMBean, 
    String emDmAppTgtName
  ) throws ManagementException
  {
    Collection<TreeTableNode> result = new ArrayList<TreeTableNode>();
    
    WLSModelContext modelContext = getWLSModelContext() ;
    ModuleInfo moduleInfo = DeploymentUtils.getMergedModuleInfo(appDeploymentMBean,modelContext);
    if (!moduleInfo.getType().equals(WebLogicModuleType.EAR) && 
        !moduleInfo.getType().equals(WebLogicModuleType.SCA_COMPOSITE))
    {
      return _getModulesNodes( appDeploymentMBean, moduleInfo, emDmAppTgtName);
    }
    
    // else this is an EAR file...
    if (s_log.isFineEnabled())
    {
      s_log.fine("DeploymentsControlTable.createApplicationNodes, expanding an ear");
    }

    
    TreeTableNode modulesNode = _createCategoryTableNode(CATEGOTY_NOD_LABEL_ID_MODULES);
    modulesNode.setExpanded(true);
      
    TreeTableNode ejbsNode = _createCategoryTableNode(CATEGOTY_NOD_LABEL_ID_EJBS);
    ejbsNode.setExpanded(true);
      
    TreeTableNode webservicesNode = _createCategoryTableNode(CATEGOTY_NOD_LABEL_ID_WS);
    webservicesNode.setExpanded(true);
        
    // Unlike the other three categories this one is not set to expanded.
    TreeTableNode datasourceNode = _createCategoryTableNode(CATEGOTY_NOD_LABEL_ID_DS);
          
    // Data sources declared at application level hang off an AppDeploymentHandle rather than a
    // module handle.
    if ( moduleInfo.hasDataSource() )
    {
      String[] dataSources = moduleInfo.getDataSources();
      for(String dataSource : dataSources)
      {
        DeploymentDescriptorHandle dsHandle = new DeploymentDescriptorHandle(new AppDeploymentHandle(appDeploymentMBean),dataSource,"DATASOURCE");
        TreeTableNode child = _createTableNode(dataSource, dsHandle, WebLogicModuleType.JDBC.toString(), emDmAppTgtName);          
        datasourceNode.addChild(child);
      }
    }
      
    // Each sub-module is tested against every module type below in turn; a type that matches none
    // of them adds nothing.
    ModuleInfo[] submodules = moduleInfo.getSubModules();
    for(int j=0;j<submodules.length;j++)
    {
      ModuleInfo submodule = submodules[j];
      if (s_log.isFineEnabled())
      {
        s_log.fine("CreateApplicationNodes, examining next module " + submodule.getName() + ", type=" + submodule.getType());
      }
        
      ModuleHandle moduleHandle = null;
        
      // Note: both war files and web services are per war file...
      if (submodule.getType().equals(WebLogicModuleType.WAR)) 
      {
        String[] contextRoots = submodule.getContextRoots();
        String contextRoot = null;
        if (contextRoots != null && contextRoots.length > 0)
        {
          contextRoot = contextRoots[0];
          if (s_log.isFineEnabled())
          {
            s_log.fine("CreateApplicationNodes, module is webapp, explicit contexroot=" + contextRoot);
          }
          moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),contextRoot,"WEBAPP");            
          // The handle keeps the declared context root even when it is empty, while the row label
          // falls back to the default root for the module name in that case.
          contextRoot = (contextRoot!=null && contextRoot.length()!=0)? contextRoot:DeploymentUtils.getDefaultContextRoot(submodule.getName()); 
          TreeTableNode child = _createTableNode(contextRoot, moduleHandle, ModuleType.WAR.toString(), emDmAppTgtName);          
          modulesNode.addChild(child);
        }
        else
        {
          contextRoot = DeploymentUtils.getDefaultContextRoot(submodule.getName());
          if (s_log.isFineEnabled())
          {
            s_log.fine("CreateApplicationNodes, module is webapp, default contexroot=" + contextRoot);
          }
          moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),"WEBAPP");            
          // Without a declared context root the row is labelled with the module name; the computed
          // default root is still used by the web-service handles below.
          TreeTableNode child = _createTableNode(submodule.getName(), moduleHandle, ModuleType.WAR.toString(), emDmAppTgtName);
          modulesNode.addChild(child);
        }

        // EJBs packaged in a WAR go under the EJBs category; each of their rows is labelled with
        // the module name, with the bean name carried only in the handle.
        String[] beanNames = submodule.getBeans();
        if (beanNames != null && beanNames.length > 0)
        { 
          for(int c = 0; c < beanNames.length; c++)
          {
            moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),beanNames[c],"EJB");
            TreeTableNode child = _createTableNode(submodule.getName(), moduleHandle, WebLogicModuleType.EJB.toString(), emDmAppTgtName);
            ejbsNode.addChild(child);
          }
          _checkIfNoChildren(ejbsNode);
        }
          
        if (submodule.isWebService())
        {
          if (s_log.isFineEnabled())
          {
            s_log.fine("CreateApplicationNodes, module is also a webservice");
          }
                       
          String[] serviceNames = submodule.getWebServices();
          if (serviceNames != null)
          {
            for(int s = 0; s < serviceNames.length; s++)
            {
              if (s_log.isFineEnabled())
              {
                s_log.fine("CreateApplicationNodes, webservice includes servicename=" + serviceNames[s]);
              }

              // Web-service handles carry the same context root chosen for the WAR above, together
              // with the service name.
              moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),contextRoot,serviceNames[s],"WEBSERVICE");
              String displayName = serviceNames[s] ;
              
              TreeTableNode wsChild = _createTableNode(displayName, moduleHandle, "WEBSERVICE", emDmAppTgtName);                                              
              webservicesNode.addChild(wsChild);
            }
          } 
        }
        if ( submodule.hasDataSource() )
        {
          moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),contextRoot,"WEBAPP");
          String[] dataSources = submodule.getDataSources();
          for(String dataSource : dataSources)
          {
            // An entry of the form "ejb@ds" binds data source ds to the EJB named ejb inside the
            // WAR, so "OrderBean@jdbc/orders" gives an EJB_IN_WAR handle for OrderBean and data
            // source jdbc/orders; a plain entry binds to the web module. The row label keeps the
            // full entry text either way.
            String dataSourceName = dataSource;
            DeploymentDescriptorHandle dsHandle;
            //If ejb comes with ejbname prefix, then we need to associate datasource with ejb
            //and other ejbs in the same module
            if (dataSource.indexOf("@") != -1)
            {
              String ejbName = dataSource.split("@")[0];
              dataSourceName = dataSource.split("@")[1];
              ModuleHandle ejbHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(), contextRoot,ejbName, "EJB_IN_WAR"); 
              dsHandle = new DeploymentDescriptorHandle(ejbHandle, dataSourceName,"DATASOURCE");
            }
            else
            {
              dsHandle = new DeploymentDescriptorHandle(moduleHandle, dataSource,"DATASOURCE");
            }
            TreeTableNode child = _createTableNode(dataSource, dsHandle, WebLogicModuleType.JDBC.toString(), emDmAppTgtName);          
            datasourceNode.addChild(child);
          }
        }
      }
        
      // A standalone EJB module gets one module row plus one EJB row per bean labelled by the bean
      // name with type EJBCOMPONENT, whereas WAR-embedded beans are labelled by the module name.
      if (submodule.getType().equals(WebLogicModuleType.EJB)) 
      {
        moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),"EJB");
        TreeTableNode child = _createTableNode(submodule.getName(), moduleHandle, WebLogicModuleType.EJB.toString(), emDmAppTgtName);
        modulesNode.addChild(child);
          
        String[] beanNames = submodule.getBeans();
        if (beanNames != null)
        {
          for(int c=0; c<beanNames.length; c++)
          {
            if (s_log.isFineEnabled())
            {
              s_log.fine("CreateApplicationNodes, includes EJB bean=" + beanNames[c]);
            }
              
            moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),beanNames[c],"EJB");
            child = _createTableNode(beanNames[c], moduleHandle, "EJBCOMPONENT", emDmAppTgtName);
            ejbsNode.addChild(child);
          }
        }
          
        if (submodule.isWebService())
        {
          if (s_log.isFineEnabled())
          {
            s_log.fine("CreateApplicationNodes, module is also a webservice");
          }
            
          // EJB-module web services use the default context root derived from the module name.
          String contextRoot = DeploymentUtils.getDefaultContextRoot(submodule.getName());
          
          String[] serviceNames = submodule.getWebServices();
          
          if (serviceNames != null)
          {                        
            for(int s=0; s<serviceNames.length; s++)
            {
              if (s_log.isFineEnabled())
              {
                s_log.fine("CreateApplicationNodes, webservice includes servicename=" + serviceNames[s]);                  
              }
              
              moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),contextRoot,serviceNames[s],"WEBSERVICE");
              String displayName = serviceNames[s];
              TreeTableNode wsChild = _createTableNode(displayName, moduleHandle, "WEBSERVICE", emDmAppTgtName);                                              
              webservicesNode.addChild(wsChild);
            }
          }
        }
            
        // Each data source entry here is split on "@" into an EJB name and a data source name; the
        // handle carries no context root.
        if (submodule.hasDataSource())
        {
          String[] dataSources = submodule.getDataSources();
          for(String dataSource : dataSources)
          {
            String ejbName = dataSource.split("@")[0];
            String dataSourceName = dataSource.split("@")[1];
            moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(), submodule.getName(), null, ejbName, "EJB"); 
            DeploymentDescriptorHandle dsHandle = new DeploymentDescriptorHandle(moduleHandle, dataSourceName, "DATASOURCE");
            TreeTableNode dsChild = _createTableNode(dataSource, dsHandle, WebLogicModuleType.JDBC.toString(), emDmAppTgtName);                                              
            datasourceNode.addChild(dsChild);
          }
        }
      }
        
      // Each of the remaining module types adds one row to the modules category.
      if (submodule.getType().equals(WebLogicModuleType.GAR))
      {
        moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),"GAR");
        TreeTableNode child = _createTableNode(submodule.getName(), moduleHandle, WebLogicModuleType.GAR.toString(), emDmAppTgtName);
        modulesNode.addChild(child);                  
      }
        
      if (submodule.getType().equals(WebLogicModuleType.RAR))
      {
        moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),"CONNECTOR");
        TreeTableNode child = _createTableNode(submodule.getName(), moduleHandle, ModuleType.RAR.toString(), emDmAppTgtName);
        modulesNode.addChild(child);                  
      }
        
      if (submodule.getType().equals(WebLogicModuleType.SCA_JAVA))
      {
        moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),"SCA_JAVA");
        TreeTableNode child = _createTableNode(submodule.getName(), null, WebLogicModuleType.SCA_JAVA.toString(), emDmAppTgtName);
        modulesNode.addChild(child);
      }
        
      if (submodule.getType().equals(WebLogicModuleType.SCA_SPRING))
      {
        moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),"SCA_SPRING");
        TreeTableNode child = _createTableNode(submodule.getName(), null, WebLogicModuleType.SCA_SPRING.toString(), emDmAppTgtName);
        modulesNode.addChild(child);
      }
        
      if (submodule.getType().equals(WebLogicModuleType.SCA_BPEL))
      {
        moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),"SCA_BPEL");
        TreeTableNode child = _createTableNode(submodule.getName(), null, WebLogicModuleType.SCA_BPEL.toString(), emDmAppTgtName);
        modulesNode.addChild(child);
      } 

      if (submodule.getType().equals(WebLogicModuleType.SCA_EXTENSION))
      {
        moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),"SCA_EXTENSION");
        TreeTableNode child = _createTableNode(submodule.getName(), null, WebLogicModuleType.SCA_EXTENSION.toString(), emDmAppTgtName);
        modulesNode.addChild(child);
      } 
       
      if (submodule.getType().equals(WebLogicModuleType.JMS))
      {
        moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),"JMS");
        TreeTableNode child = _createTableNode(submodule.getName(), moduleHandle, WebLogicModuleType.JMS.toString(), emDmAppTgtName);
        modulesNode.addChild(child);
      }
      
      if (submodule.getType().equals(WebLogicModuleType.JDBC))
      {
        moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),submodule.getName(),"JDBC");
        TreeTableNode child = _createTableNode(submodule.getName(), moduleHandle, WebLogicModuleType.JDBC.toString(), emDmAppTgtName);
        modulesNode.addChild(child);
      } 
    }
    // Categories without children are left out; an EAR whose WARs declare no beans, services or
    // data sources returns just the modules category.
    if (!modulesNode.isLeafNode())
    {
      result.add(modulesNode);
    }
    if (!ejbsNode.isLeafNode())
    {
      result.add(ejbsNode);
    }     
    if (!webservicesNode.isLeafNode())
    {
      result.add(webservicesNode);
    }
    if (!datasourceNode.isLeafNode())
    {
      result.add(datasourceNode);
    }
    
    return result;
  }
  
  
  /**
   * Builds the subtree for a standalone EJB, WAR, JMS, JDBC or GAR module; any other type returns
   * an empty collection. For EJB and WAR it adds category nodes to the result and passes each to
   * _checkIfNoChildren after filling it; JMS, JDBC and GAR each yield one row with no category.
   */
  private Collection<TreeTableNode> _getModulesNodes(
    AppDeploymentMBean appDeploymentMBean, 
    ModuleInfo info, 
    String emDmAppTgtName
  )throws ManagementException
  {
    Collection<TreeTableNode> result = new ArrayList<TreeTableNode>();
    
    if (info.getType().equals(WebLogicModuleType.EJB))
    {
      TreeTableNode ejbsNode = _createCategoryTableNode(CATEGOTY_NOD_LABEL_ID_EJBS);
      result.add(ejbsNode);
      ejbsNode.setExpanded(true);
      
      TreeTableNode webservicesNode = _createCategoryTableNode(CATEGOTY_NOD_LABEL_ID_WS);
      result.add(webservicesNode);
      webservicesNode.setExpanded(true);
      
      TreeTableNode datasourceNode = _createCategoryTableNode(CATEGOTY_NOD_LABEL_ID_DS);
      result.add(datasourceNode);
      datasourceNode.setExpanded(true);
      
      ejbsNode.setExpanded(true);
      // Standalone EJB bean rows are labelled with the module name, the bean name being carried
      // only in the handle.
      String[] beanNames = info.getBeans();
      if (beanNames != null)
      { 
        for(int c=0; c<beanNames.length; c++)
        {
          ModuleHandle moduleHandle = new ModuleHandle(
            appDeploymentMBean.getObjectName(),
            info.getName(),
            beanNames[c],
            "EJB"
          );
          TreeTableNode child = _createTableNode(info.getName(), moduleHandle, WebLogicModuleType.EJB.toString(), emDmAppTgtName);
          ejbsNode.addChild(child);
        }
      }
      _checkIfNoChildren(ejbsNode);
      
      webservicesNode.setExpanded(true);
      String[] serviceNames = info.getWebServices();
      if (serviceNames != null)
      { 
        // The default context root is computed once and shared by every service handle of this EJB
        // module.
        String contextRoot = DeploymentUtils.getDefaultContextRoot(info.getName());
        for(int s=0; s<serviceNames.length; s++)
        {
          ModuleHandle moduleHandle = new ModuleHandle(
            appDeploymentMBean.getObjectName(),
            info.getName(),
            contextRoot,
            serviceNames[s],
            "WEBSERVICE"
          );
          TreeTableNode child = _createTableNode(serviceNames[s], moduleHandle, "WEBSERVICE", emDmAppTgtName);                                              
          webservicesNode.addChild(child);
        }
      } 
      _checkIfNoChildren(webservicesNode);
            
      if ( info.hasDataSource() )
      {
          String[] dataSources = info.getDataSources();
          for(String dataSource: dataSources)
          {                       
              // Each entry is split on "@" into an EJB name and a data source name, and the handle
              // is built without a context root.
              String ejbName = dataSource.split("@")[0];
              String dataSourceName = dataSource.split("@")[1];
              ModuleHandle moduleHandle = new ModuleHandle( appDeploymentMBean.getObjectName(),
                                                            info.getName(),                                                                                  null,
                                                            ejbName, 
                                                            "EJB"); 
              DeploymentDescriptorHandle dsHandle = new DeploymentDescriptorHandle(moduleHandle, dataSourceName,"DATASOURCE");
              TreeTableNode dsChild = _createTableNode(dataSource, dsHandle, WebLogicModuleType.JDBC.toString(), emDmAppTgtName);                                              
              datasourceNode.addChild(dsChild);
          }
      }
      _checkIfNoChildren(datasourceNode);
    }       
    
    if (info.getType().equals(WebLogicModuleType.WAR)) 
    {
      String[] beanNames = info.getBeans();
      // The EJB category is created only when the WAR declares beans; the web-service and
      // data-source categories are always created.
      if (beanNames != null && beanNames.length > 0)
      { 
        TreeTableNode ejbsNode = _createCategoryTableNode(CATEGOTY_NOD_LABEL_ID_EJBS);
        result.add(ejbsNode);
        ejbsNode.setExpanded(true);
        for(int c=0; c<beanNames.length; c++) 
        {
          ModuleHandle moduleHandle = new ModuleHandle(
            appDeploymentMBean.getObjectName(),
            info.getName(),
            beanNames[c],
            "EJB"
          );
          TreeTableNode child = _createTableNode(info.getName(), moduleHandle, WebLogicModuleType.EJB.toString(), emDmAppTgtName);
          ejbsNode.addChild(child);
        }
        _checkIfNoChildren(ejbsNode);
      } 
      TreeTableNode webservicesNode = _createCategoryTableNode(CATEGOTY_NOD_LABEL_ID_WS);
      result.add(webservicesNode);
      webservicesNode.setExpanded(true);
            
      TreeTableNode datasourceNode = _createCategoryTableNode(CATEGOTY_NOD_LABEL_ID_DS);
      result.add(datasourceNode);
      datasourceNode.setExpanded(true);
      
      String contextRoot = null;
      
      // The first declared context root is used, otherwise the default for the module name; it is
      // shared by the web-service and data-source handles below.
      String[] contextRoots = info.getContextRoots();
      if (contextRoots != null && contextRoots.length > 0)
      {
        contextRoot = contextRoots[0];
      }
      else
      {
        contextRoot = DeploymentUtils.getDefaultContextRoot(info.getName());        
      }
        
      String[] serviceNames = info.getWebServices();
      if (serviceNames != null)
      { 
        for(int s=0; s<serviceNames.length; s++)
        {
          ModuleHandle moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),info.getName(),contextRoot,serviceNames[s],"WEBSERVICE");
          TreeTableNode child = _createTableNode(serviceNames[s], moduleHandle, "WEBSERVICE", emDmAppTgtName);                                              
          webservicesNode.addChild(child);
        }
      }
      _checkIfNoChildren(webservicesNode);
            
      if ( info.hasDataSource() )
      {
          ModuleHandle  moduleHandle =  new ModuleHandle( appDeploymentMBean.getObjectName(),
                                                            info.getName(),
                                                            contextRoot,
                                                            "WEBAPP");
          String[] dataSources = info.getDataSources();
          for(String dataSource: dataSources)
          {                     
            String dataSourceName = dataSource;
            DeploymentDescriptorHandle dsHandle;
            //If ejb comes with ejbname prefix, then we need to associate datasource with ejb
            //and other ejbs in the same module
            if (dataSource.indexOf("@") != -1)
            {
                String ejbName = dataSource.split("@")[0];
                dataSourceName = dataSource.split("@")[1];
                ModuleHandle ejbHandle = new ModuleHandle( appDeploymentMBean.getObjectName(),
                                                           info.getName(), 
                                                           contextRoot,
                                                           ejbName, 
                                                           "EJB_IN_WAR"); 
                dsHandle = new DeploymentDescriptorHandle(ejbHandle, dataSourceName,"DATASOURCE");
            }
            else
            {
                dsHandle = new DeploymentDescriptorHandle(moduleHandle, dataSource,"DATASOURCE");
            }
            TreeTableNode child = _createTableNode(dataSource, dsHandle, WebLogicModuleType.JDBC.toString(), emDmAppTgtName);                    
            datasourceNode.addChild(child);
          }
      } 
      _checkIfNoChildren(datasourceNode) ;
    }    
    
    if (info.getType().equals(WebLogicModuleType.JMS))
    {
      // JMS, JDBC and GAR modules appear as single rows directly in the result, with no category
      // above them.
      ModuleHandle moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),info.getName(),"JMS");
      TreeTableNode child = _createTableNode(info.getName(), moduleHandle, WebLogicModuleType.JMS.toString(), emDmAppTgtName);
      result.add(child);
    }
     
    if (info.getType().equals(WebLogicModuleType.JDBC))
    {
      ModuleHandle moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),info.getName(),"JDBC");
      TreeTableNode child = _createTableNode(info.getName(), moduleHandle, WebLogicModuleType.JDBC.toString(), emDmAppTgtName);
      result.add(child);
    }     
    
    if (info.getType().equals(WebLogicModuleType.GAR))
    {
      ModuleHandle moduleHandle = new ModuleHandle(appDeploymentMBean.getObjectName(),info.getName(),"GAR");
      TreeTableNode child = _createTableNode(info.getName(), moduleHandle, WebLogicModuleType.GAR.toString(), emDmAppTgtName);
      result.add(child);
    }
    
    return result;
  }
  
  /**
   * Category rows carry no handle and cannot be selected; their label is the localized text for
   * labelId.
   */
  private TreeTableNode _createCategoryTableNode(String labelId)
  {
      String label = DeploymentModelUtil.getLocalizedString(labelId);
      
      ApplicationTableBean rowBean = new ApplicationTableBean();
      rowBean.setHandle(null);      
      rowBean.setName(label);
      
      TreeTableNode child = new TreeTableNode(rowBean.getName(), rowBean);
      child.setSelectable(false);
      return child;
  }
  /**
   * Builds a non-selectable leaf row whose display type, icon and icon label all derive from
   * moduleType, and which records the application's domain target name for the page.
   */
  private static TreeTableNode _createTableNode(
    String moduleName, 
    ModuleHandle moduleHandle,
    String moduleType,
    String emDmAppTgtName
  ) throws ManagementException
  {    
      ApplicationTableBean moduleBean = new ApplicationTableBean();
      moduleBean.setHandle(moduleHandle);      
      moduleBean.setName(moduleName);
      moduleBean.setType(moduleType);
      moduleBean.setDisplayType(DeploymentModelUtil.getAppDeploymentTypeDisplayString(moduleBean.getType()));
      moduleBean.setIconPath(DeploymentModelUtil.getAppDeploymentTypeIcon(moduleBean.getType()));
      moduleBean.setIconLabel(moduleBean.getDisplayType());
      moduleBean.setDomainAppTargetName(emDmAppTgtName);
      
      TreeTableNode child = new TreeTableNode(moduleBean.getName(), moduleBean);
      child.setSelectable(false);
      return child;
  }
  
  /**
   * Detaches parent from its own parent when it has no children and returns false; returns true
   * when it has children. Every caller shown here ignores the result.
   */
  private boolean _checkIfNoChildren(TreeTableNode parent)
  {
    if ( parent.isLeafNode())
    {
      parent.removeFromParent();
      return false;
    }
    return true;
  }
  
  /**
   * Returns the web-service names that occur in more than one sub-module of an EAR or SCA
   * composite; sub-modules declaring {A,B} and {B,C} give {B}, and a name seen three times is
   * still reported once. Other module types give an empty set.
   */
  private static Set getWebServicesWithFullName(ModuleInfo moduleInfo) 
  {
    Set webServicesWithFullName = new HashSet() ;
    Set allWebServices = new HashSet() ;
    if (moduleInfo.getType().equals(WebLogicModuleType.EAR)
       ||  moduleInfo.getType().equals(WebLogicModuleType.SCA_COMPOSITE))
    {
      ModuleInfo[] submodules = moduleInfo.getSubModules();
      for(int i=0; i<submodules.length; i++)
      {
        if (submodules[i].isWebService())
        {
          String[] serviceNames = submodules[i].getWebServices();
          if (serviceNames != null)
          {
            for(int j=0; j<serviceNames.length; j++)
            {
              if (allWebServices.contains(serviceNames[j]))
              {
                 webServicesWithFullName.add(serviceNames[j]);
              }
              else
              {
                 allWebServices.add(serviceNames[j]);
              }
            }
          }
        }
      }
    }
    
    return webServicesWithFullName ;
  }
  
  /***
   *** public methods to access ui-presentation logic.
   ***/
  
  @Override
  public List<ConsoleValueObject> getCollection()
  {
    // Loads on demand when initializeData did not build the list; if loading fails the warning is
    // logged and null is returned, and the next call tries again.
    if(m_appList==null)
    {
      try
      {
        _initAppDeployments();
      }catch(Exception e)
      {
        s_log.warning("Exception occures while initiating App Deployments table.",e);
      }
    }
    return m_appList;
  }
  
 /**
  * Tells whether some work items had not completed during initialization.
  */
  @Override
  public boolean isHavingUncompletedInitializations()
  {
    return (_uncompletedItems!=null && _uncompletedItems.size()>0);
  }
  
  public List<Object[]>   getStatePieData()
  {
    return _statePieData;
  }
  
  public List<Object[]>   getStatusPieData()
  {
    return _statusPieData;
  }
  
  public List<Object[]>   getHealthPieData()
  {
    return _healthPieData;
  }
  
  public List<Color>      getStatePieColor()
  {
    return _statePieColors;
  }
  
  public List<Color>      getStatusPieColor()
  {
    return _statusPieColors;
  }
  
  public List<Color>      getHealthPieColor()
  {
    return _healthPieColors;
  }
  
  public boolean          isShowingPieChart()
  {
    return _showingPieChart;
  }
  
  /**
   * ind is a slice index into the state chart; negative, out-of-range or pre-initialization calls
   * return null. The stored key is the table's key column, so a state that fell back to the last
   * table row reports that row's key.
   */
  public String getAppDeploymentStateDisplayStringByRowIndex(int ind)
  {
    if((_stateList != null) && (ind >= 0) && (ind < _stateList.size()) )
      return DeploymentModelUtil.getAppDeploymentStateDisplayString(_stateList.get(ind).toString());
    
    return null;

  }
  
  public String getAppDeploymentEMStatusByRowIndex(int ind)
  {
    if((_statusList != null) && (ind >= 0) && (ind < _statusList.size()) )
      return _statusList.get(ind).toString();
    
    return null;
    
  }
  
  /**
   * Same lookup as the state version, over _healthList and the health display strings.
   */
  public String getAppDeploymentHealthDisplayStringByRowIndex(int ind)
  {
    if((_healthList != null) && (ind >= 0) && (ind < _healthList.size()) )
      return DeploymentModelUtil.getAppDeploymentHealthDisplayString(_healthList.get(ind).toString());
    
    return null;

  }  
  
  /**
   * Begins a control command on the selected rows and keeps the handler for doControlTask; a null
   * selection does nothing and leaves any earlier handler in place. Every element must be an
   * ApplicationTableBean, otherwise toArray throws ArrayStoreException.
   */
  public void doBeginTask(List<ConsoleValueObject> selectedApps, AppControlTaskHandler.ControlCommands command) throws Exception
  {
     if(selectedApps == null)
     {
      return ;
     }
     ApplicationTableBean[] apps = (ApplicationTableBean[]) selectedApps.toArray(new ApplicationTableBean[0]);
     
     WLSModelContext modelContext = getWLSModelContext() ;
     // Replaces any handler left from an earlier task.
     _controlTaskHandler = new AppControlTaskHandler(command, apps);
     _controlTaskHandler.begin( modelContext) ;
  }
  
  /**
   * Runs the handler begun by doBeginTask, first beginning one from this selection when none
   * exists. If a handler already exists, selectedApps and command are ignored and the earlier task
   * runs again.
   */
  public void doControlTask(List<ConsoleValueObject> selectedApps, AppControlTaskHandler.ControlCommands command) throws Exception
  {
    if(selectedApps == null)
    {
     return ;
    }
    WLSModelContext modelContext = getWLSModelContext() ;  
    
    if(_controlTaskHandler == null)  // not pre-selected through doBeginTask
    {
     ApplicationTableBean[] apps = (ApplicationTableBean[]) selectedApps.toArray(new ApplicationTableBean[0]);
     _controlTaskHandler = new AppControlTaskHandler(command, apps);
     _controlTaskHandler.begin( modelContext) ; 
    }
    
    _controlTaskHandler.doTask( modelContext) ;
  }
    
  /**
   * Returns false without doing anything when no task has been begun; otherwise runs the current
   * handler once more and returns true.
   */
  public boolean doControlTask() throws Exception 
  {
    if(_controlTaskHandler == null)  
    {
     return false ;
    }
    
    WLSModelContext modelContext = getWLSModelContext() ;
    
    _controlTaskHandler.doTask( modelContext) ;
    
    return true ;
  }
  
  public AppControlTaskHandler getControlTaskHandler()
  {
    return _controlTaskHandler;
  }
 
  /**
   * Re-reads deployment order, state and health for each selected row in place; a failing row is
   * logged without its exception and the loop continues. Pie data is not rebuilt here;
   * refreshAppStatusPieData does that.
   */
  public void refreshSelectedApps(List<ConsoleValueObject> selectedApps)
  {
    if(selectedApps == null)
    {
     return ;
    }
    
    WLSModelContext ctx = getWLSModelContext();
    for ( int i = 0; i < selectedApps.size(); ++i )
    {
      ApplicationTableBean appNode = (ApplicationTableBean) selectedApps.get( i );
      try
      {
        _refreshAppNode( appNode, ctx);
      }
      catch( Exception e )
      {
       s_log.warning("Exception occurs while refreshing the app node. Skip and continue anyway.");
      }
    }
  }
  
  /**
   * Recounts both charts from the current rows, for use after rows were refreshed in place.
   */
  public void refreshAppStatusPieData()
  {
    _initAppStatusPieData();
  }
  
  /***
   * Collects the results of the work items that had not completed during initialization
   * and rebuilds the pie chart data.
   */
  @Override
  public void refreshUncompletedInitializations()
  {
    if( _uncompletedItems != null)
    {
      // Items whose result is still null are skipped without retry, because the list is cleared
      // below, so their rows never appear. New rows are appended to the end of m_appList, outside
      // the name order.
      for(WorkItem workItem : _uncompletedItems)
      {
        try 
        {
          DeploymentsTableWork work = (DeploymentsTableWork) workItem.getResult();            
          if(work == null)
          {
            continue;
          }
          ApplicationTableBean appNode = work.getTableNode();
          if (appNode != null)
          {
            m_appList.add(appNode);
          }
        }
        catch (Exception e)
        {
          s_log.warning("Exception occurs while processing the modules.", e);
        } 
      }
      
      // Refresh-pie chart again.this must be called after uncompleteds are taken care of.
      _initAppStatusPieData();
      // Clearing and then nulling makes isHavingUncompletedInitializations return false from now
      // on.
      _uncompletedItems.clear();
      _uncompletedItems = null;
      // Unlike initializeData this does not test for outstanding items, since they were all
      // discarded just above.
      _showingPieChart = m_appList != null && m_appList.size()>1;
    }
  }

  public String getPageHeader()
  {
    return _pageHeader;
  }
  
  public String getPageHeader1()
  {
    return _pageHeader1;
  }
  
  public String getPageHeader2()
  {
    return _pageHeader2;
  }  
  
  /**
   * Library rows keep their stored health and only refresh its display string, while application
   * rows re-read health first. Both branches recompute state with a null second argument, as the
   * worker does.
   */
  private static void _refreshAppNode(
    ApplicationTableBean appNode, 
    WLSModelContext ctx
  ) throws Exception
  {
    AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(ctx, appNode.getHandle());
    if ( appDeploymentMBean instanceof LibraryMBean )
    {
      LibraryMBean libraryMBean = (LibraryMBean)appDeploymentMBean;
      appNode.setDeploymentOrder(String.valueOf( libraryMBean.getDeploymentOrder()));
      appNode.setState(DeploymentUtils.getApplicationState(libraryMBean, null, ctx));
      appNode.setDisplayState(DeploymentModelUtil.getAppDeploymentStateDisplayString(appNode.getState()));
      appNode.setDisplayHealth(DeploymentModelUtil.getAppDeploymentHealthDisplayString(appNode.getHealth()));
    }
    else
    {
      appNode.setDeploymentOrder(String.valueOf( appDeploymentMBean.getDeploymentOrder()));
      appNode.setHealth(DeploymentUtils.getApplicationHealth(appDeploymentMBean, ctx));
      appNode.setDisplayHealth(DeploymentModelUtil.getAppDeploymentHealthDisplayString(appNode.getHealth()));
      appNode.setState(DeploymentUtils.getApplicationState(appDeploymentMBean, null, ctx));
      appNode.setDisplayState(DeploymentModelUtil.getAppDeploymentStateDisplayString(appNode.getState()));
    }
  }
  
  
  @Override
  public void setChangeCenterLastRefreshedTime(String refreshTime)
  {
    _changeCenterRefreshTime = refreshTime;
  }
  
  @Override
  public String getChangeCenterLastRefreshedTime()
  {
    return _changeCenterRefreshTime;
  }
  
  /**
   * One unit of parallel work per deployment: run() builds the table row from MBean attributes and
   * leaves it in _appNode, which the outer bean reads through getTableNode once the work item
   * reports a result. As an inner class it reads the outer _isMonitor and calls the outer
   * _getDomainAppTargetName from a worker thread.
   */
  class DeploymentsTableWork extends ConsoleWork
  {
    private ApplicationTableBean _appNode = null;
    private AppDeploymentMBean  _appDeploymentMBean;
    private AppDeploymentHandle _appDeploymentMBeanHandle;
    private WLSModelContext _modelContext;
    private EMTargetManager _emTargetManager;
    
    private Map<String, String> _typeDisplayStringMap;
    private Map<String, String> _stateDisplayStringMap;
    private Map<String, String> _healthDisplayStringMap;
    
    public DeploymentsTableWork( AppDeploymentMBean appDeploymentMBean,
                                 WLSModelContext modelContext,
                                 Map<String, String> typeDisplayStringMap,
                                 Map<String, String> stateDisplayStringMap,
                                 Map<String, String> healthDisplayStringMap )
    {
      // init and setThreadContext come from ConsoleWork: init runs here on the scheduling thread,
      // setThreadContext at the start of run on the worker thread.
      init();
      _appDeploymentMBean = appDeploymentMBean;
      _appDeploymentMBeanHandle = new AppDeploymentHandle(_appDeploymentMBean);
      _modelContext = modelContext;
      _typeDisplayStringMap = typeDisplayStringMap;
      _stateDisplayStringMap = stateDisplayStringMap;
      _healthDisplayStringMap = healthDisplayStringMap;
    }
        
    public void run()
    {
      try
      {
        setThreadContext();
          
        long t1 = System.currentTimeMillis();
        TargetMBean[] targets = _appDeploymentMBean.getTargets();
        boolean isAutoDeployed = _appDeploymentMBean.isAutoDeployedApp();    
          
        // Libraries always get a row; other deployments get a row only when
        // DeploymentUtils.isVisible accepts them, otherwise _appNode stays null and the deployment
        // is left out of the table.
        if (_appDeploymentMBean instanceof LibraryMBean )
        {
          LibraryMBean libraryMBean = (LibraryMBean)_appDeploymentMBean;        
            
          ApplicationTableBean tableBean = new ApplicationTableBean();
          tableBean.setHandle(_appDeploymentMBeanHandle);
          tableBean.setId(libraryMBean.getApplicationIdentifier());
          tableBean.setName(tableBean.getHandle().getDisplayName());
          if ( !_isMonitor )
          {
            tableBean.setDeploymentOrder(String.valueOf( libraryMBean.getDeploymentOrder()));
          }
          tableBean.setType(libraryMBean.getModuleType());
          tableBean.setDisplayType(_getTypeDisplayString(DeploymentModelUtil.TYPE_LIBRARY));
          tableBean.setState(DeploymentUtils.getApplicationState(libraryMBean, null, _modelContext));
          tableBean.setDisplayState(_getStateDisplayString(tableBean.getState()));
          // Health is not read for libraries; the string "0" is stored and mapped through the
          // health display map like any other value.
          tableBean.setHealth(Integer.toString(0));
          tableBean.setDisplayHealth(_getHealthDisplayString(tableBean.getHealth()));
          tableBean.setTargetList(DeploymentModelUtil.getTargetBeanList(targets, _emTargetManager));
          tableBean.setLibrary(true);
          tableBean.setIconPath(DeploymentModelUtil.getAppDeploymentTypeLibraryIcon());
          tableBean.setIconLabel(tableBean.getDisplayType());
          
          _appNode = tableBean;
        }
        else if (DeploymentUtils.isVisible(_appDeploymentMBean))
        {
          ApplicationTableBean tableBean = new ApplicationTableBean();
          tableBean.setHandle(_appDeploymentMBeanHandle);
          tableBean.setId(_appDeploymentMBean.getApplicationIdentifier());
            
          // Auto-deployed applications get a localized name built from their display name; that
          // name is also the sorting key in the table and the input to the domain target name.
          if (isAutoDeployed)
          {
            tableBean.setName(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", "app.deployment.name.autodeployed", tableBean.getHandle().getDisplayName()));
          }
          else
          {
            tableBean.setName(tableBean.getHandle().getDisplayName());
          }
            
          if ( !_isMonitor )
          {
            tableBean.setDeploymentOrder(String.valueOf( _appDeploymentMBean.getDeploymentOrder()));
          }
          
          tableBean.setType(_appDeploymentMBean.getModuleType());
          tableBean.setDisplayType(_getTypeDisplayString(tableBean.getType()));
          tableBean.setHealth(DeploymentUtils.getApplicationHealth(_appDeploymentMBean, _modelContext));
          tableBean.setDisplayHealth(_getHealthDisplayString(tableBean.getHealth()));
          tableBean.setState(DeploymentUtils.getApplicationState(_appDeploymentMBean, null, _modelContext));
          tableBean.setDisplayState(_getStateDisplayString(tableBean.getState()));
          tableBean.setLibrary(false);
          tableBean.setIconPath(DeploymentModelUtil.getAppDeploymentTypeIcon(tableBean.getType()));
          tableBean.setIconLabel(tableBean.getDisplayType());
          
          tableBean.setTargetList(DeploymentModelUtil.getTargetBeanList(targets, null));
          tableBean.setDomainAppTargetName(_getDomainAppTargetName(tableBean.getName()));
          // Only application rows are marked as having children; their modules are built later by
          // loadLazyModuleNode.
          tableBean.setHasChildren(true);
          
          _appNode = tableBean;
        }
        
          
        if (s_log.isFineEnabled() )
        {
          long t2 = System.currentTimeMillis();
          s_log.fine("Thread for " + _appDeploymentMBean.getName() + " thread time(ms):" +
              (t2-t1) );
        }
      }
      catch (Exception e) 
      {
          // A failure before a row is assigned leaves _appNode null, and the collector then skips
          // this deployment.
          s_log.warning( "Exception occurs while loading application info", e);  
      }
      finally
      {
        // After run ends these references are null, so getAppDeploymentMBean returns null from
        // then on.
        _appDeploymentMBean = null;
        _appDeploymentMBeanHandle = null;
        _modelContext = null;
      }
    }
    
    public ApplicationTableBean getTableNode()
    {
        return _appNode;
    }
    
    public AppDeploymentMBean getAppDeploymentMBean()
    {
      return _appDeploymentMBean;
    }
      
    /**
     * Falls back to the raw value when the map is missing or has no entry, so an unmapped type
     * string is shown as it is; the state and health helpers below work the same way.
     */
    private String _getTypeDisplayString(String type)
    {
      String result = null;
      if (_typeDisplayStringMap != null)
      {
        result = _typeDisplayStringMap.get(type);
      }
      return (result == null) ? type : result;        
    }
      
    private String _getStateDisplayString(String state)
    {
      String result = null;
      if (_stateDisplayStringMap != null)
      {
       result = _stateDisplayStringMap.get(state);
      }
      return (result == null) ? state : result;        
    }
      
    private String _getHealthDisplayString(String health)
    {
      String result = null;
      if (_healthDisplayStringMap != null)
      {
        result = _healthDisplayStringMap.get(health);
      }
      return (result == null) ? health : result;        
    }
    
  }
  
  
  public boolean isMonitor()
  {
   return _isMonitor;
  }
  
  /**
   * Monitoring mode is a case-insensitive match of the region's menu context against "monitoring",
   * and no region context means not monitoring; _initPageUISettings matches the same word
   * case-sensitively.
   */
  public boolean _isMonitor()
  {
    WLSRegionContext _regionInfoBean = getRegionContext();
 
    String menuContext = ( _regionInfoBean != null ) ? _regionInfoBean.getMenuContext() : null;

    if ( "monitoring".equalsIgnoreCase( menuContext ) )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Returns false when no change center manager is available.
   */
  public boolean isAutoCommit()
  {
    ChangeCenterManager mgr = getChangeCenterManager();
    if(mgr!=null)
    {
      return mgr.isAutoCommitMode();
    }
   return false;
  }

  
  
  /**
   * Returns the current rows without triggering a load, unlike getCollection; it is null before
   * initialization.
   */
  public List<ConsoleValueObject> getAppList()
  {
    return m_appList;
  }
}
