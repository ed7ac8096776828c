/*
 * Builds a tree of health-state rows for one deployed application, with a root row for each server
 * runtime where the application is running, component rows below it, and EJB or connector pool
 * rows below those. getTreeData builds the tree lazily through _initializeHealthStateTree. That
 * method puts a BulkMBeanServerConnection on the shared WLSModelContext, has _prefetch request the
 * attributes the walk reads, and then walks server, application, component, and EJB or pool. Each
 * child's health is folded into a running state that replaces the root row's health text once its
 * children are done. initializeData drops the cached tree so that the next getTreeData call
 * rebuilds it.
 */
package oracle.sysman.as.wlsc.model.deployment.ear;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.HealthStateBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.HealthUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.health.HealthFeedback;
import weblogic.health.HealthState;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.ConnectorComponentRuntimeMBean;
import weblogic.management.runtime.ConnectorConnectionPoolRuntimeMBean;
import weblogic.management.runtime.EJBComponentRuntimeMBean;
import weblogic.management.runtime.EJBRuntimeMBean;
import weblogic.management.runtime.MessageDrivenEJBRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class HealthStateTblModelBean extends BaseTableModelBean
{
  private static final Logger  LOG                = Logger.getLogger(HealthStateTblModelBean.class,
                                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String   VIEW_KEY_TABLE_MODEL =
                                                      "view_key_HealthStateTblModelBean_table_model";

  public static final String   BEAN_NAME          = "viewScope.oracle_sysman_as_wlsc_model_deployment_ear_HealthStateTblModelBean";

  /**
   * Decides only whether the profile report is logged at FINEST. _prefetch turns profiling on for
   * the connection whatever this holds.
   */
  private boolean _bulkConnProfiling = false;

  /**
   * Cached tree. Null means it is not built yet or was reset, and getTreeData rebuilds it on the
   * next call.
   */
  List<TreeTableNode>          _healthStateTree   = null;

  /**
   * Returns a new empty list on each call, because the rows are served through getTreeData.
   */
  @Override
  public List<ConsoleValueObject> getCollection()
  {
    return new ArrayList<ConsoleValueObject>();
  }

  /**
   * Runs after injection and clears the cached tree. An exception from the superclass is logged at
   * SEVERE and swallowed, and the reset line is then skipped.
   */
  @PostConstruct
  @Override
  public void initializeData()
  {
    try {
      super.initializeData();
      _healthStateTree = null;
    } catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }
  }

  /**
   * Does something only when the context's runtime connection is a BulkMBeanServerConnection,
   * which _initializeHealthStateTree installs just before calling this; on any other connection
   * nothing is requested. Each prefetch pairs a wildcard pattern that matches every MBean of one
   * runtime type with the attributes read for that type.
   */
  private void _prefetch() throws Exception
  {
    MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();

    if (conn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
      bulkConn.setDoProfiling(true);

      String[] srvrattrs = new String[]{"Name","ApplicationRuntimes"};
      bulkConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), srvrattrs); 
      
      // Keep these names in step with the getters the walk calls on each application runtime, such
      // as getHealthState and getComponentRuntimes.
      String[] attrs = new String[]{"ApplicationName",
    		                         "ApplicationVersion",
    		                         "HealthState",
    		                         "ComponentRuntimes"};
      bulkConn.prefetch(new ObjectName("com.bea:Type=ApplicationRuntime,*"), attrs); 
      
      String[] ccompattrs = new String[]{"Name",
    	                                  "ConnectionPools",
    	                                  "HealthState"};    	                                  
      bulkConn.prefetch(new ObjectName("com.bea:Type=ConnectorComponentRuntime,*"), ccompattrs);

      String[] ccpoolattrs = new String[]{"PoolName",
    	                                   "HealthState"};
      bulkConn.prefetch(new ObjectName("com.bea:Type=ConnectorConnectionPoolRuntime,*"), ccpoolattrs);

      String[] ejbcmpattrs = new String[]{"Name",
    	                                   "EJBRuntimes"};
      bulkConn.prefetch(new ObjectName("com.bea:Type=EJBComponentRuntime,*"), ejbcmpattrs);

      // Destination is read to label message-driven bean rows together with the EJB name.
      String[] mdbattrs = new String[]{"EJBName",
    	                                "Destination",
    	                                "HealthState"};
      bulkConn.prefetch(new ObjectName("com.bea:Type=MessageDrivenEJBRuntime,*"), mdbattrs);
      
    }
  }

  /**
   * Builds the tree on first use only. If building fails, the warning is logged, any partly filled
   * list is discarded and null is returned, so a later call builds the tree again.
   */
  public List<TreeTableNode> getTreeData() throws Exception
  {
    if (_healthStateTree == null) {
      try {
        _initializeHealthStateTree();
      } catch (Exception e) {
        _healthStateTree = null;
        LOG.warning("Exception occurred while initiating HealthStateTree table.", e);
      }
    }
    return _healthStateTree;
  }

  /**
   * The bulk connection it installs stays on the context after return, so later calls through this
   * context also go through it. A failure thrown from here reaches getTreeData, which clears the
   * partly built list.
   */
  public void _initializeHealthStateTree() throws Exception
  {
    long start = System.currentTimeMillis();
    
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("_initializeHealthStateTree start.");
    }
    //Bulk connection needs to setup first.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    WLSModelContext ctx = this.getWLSModelContext();
    ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    //pre-fetch input data ready for BulkMBeanServerConnection
    _prefetch();
    
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }
    
    Handle handle = getJMXHandle();
    WLSModelContext context = this.getWLSModelContext();

    // The deployment is resolved from this bean's handle, and its application name labels every
    // root row.
    AppDeploymentMBean appDepMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);
    // The list is assigned before it is filled; getTreeData discards it if a failure occurs inside
    // the loop.
    _healthStateTree = new ArrayList<TreeTableNode>();
    // A server where getApplicationRuntimeMBean returns null, meaning the application has no
    // runtime there, adds no row.
    for (ServerRuntimeMBean serverRTMBean : MBeanUtils.getServerRuntimeMBeans(context)) {
      ApplicationRuntimeMBean appRuntimeMBean;
      appRuntimeMBean = DeploymentUtils.getApplicationRuntimeMBean(appDepMBean, serverRTMBean);
      if (appRuntimeMBean != null) {
        String scopeName = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                                                            "app.applicationmonitoringhealth.appname",
                                                            appDepMBean.getApplicationName(),
                                                            serverRTMBean.getName());
        // The state starts as null for each server, and integrateHealthState folds in the
        // application's state and then each child state.
        HealthState consolidatedHealthState = null;
        HealthState appHealth = null;
        // A RuntimeException while reading health is logged and treated like a missing state. This
        // gives an N/A row instead of stopping the whole tree.
        try {
          appHealth = appRuntimeMBean.getHealthState();
        } catch (RuntimeException e) {
          LOG.warning(e.getMessage(), e);
        }
        if (appHealth == null) {
          // The N/A row has no handle and no children, and the components of that application are
          // not visited.
          HealthStateBean noHealthBean = new HealthStateBean();
          noHealthBean.setHealth(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                                                                  "app.applicationmonitoringhealth.na"));
          noHealthBean.setHandle(null);
          noHealthBean.setName(scopeName);
          _healthStateTree.add(new TreeTableNode(noHealthBean.getName(), noHealthBean));
        } else {
          // Application Level HealthState on Root
          consolidatedHealthState = HealthUtils.integrateHealthState(consolidatedHealthState,
                                                                     appHealth);
          // Only the root row gets a JMX handle, here to the application runtime. Component, EJB
          // and pool rows are built with a null handle.
          HealthStateBean appHealthBean = HealthUtils.populateHealthStateBean(new JMXHandle(appRuntimeMBean),
                                                                             scopeName,
                                                                             appHealth);

          ConsoleUtils.getServerAppLink(context, appHealthBean, appRuntimeMBean, serverRTMBean.getName());
          TreeTableNode appTableNode = new TreeTableNode(appHealthBean.getName(), appHealthBean);
          appTableNode.setExpanded(true);
          _healthStateTree.add(appTableNode);

          // Component Level HealthState on Application Node
          for (ComponentRuntimeMBean componentMBean : appRuntimeMBean.getComponentRuntimes()) {
            TreeTableNode componentNode = null;
            // Only components that implement HealthFeedback get their own row at this point. Other
            // components get a placeholder row with null health, and only once an EJB or pool
            // below them has health to show.
            if (componentMBean instanceof HealthFeedback) {
              HealthState componentHealth = ((HealthFeedback)componentMBean).getHealthState();
              consolidatedHealthState = HealthUtils.integrateHealthState(consolidatedHealthState,
                                                                         componentHealth);

              HealthStateBean componentHealthBean =
                HealthUtils.populateHealthStateBean(null, componentMBean.getName(), componentHealth);
              componentNode = new TreeTableNode(componentHealthBean.getName(), componentHealthBean);
              appTableNode.addChild(componentNode);
              appTableNode.setExpanded(true);
            }

            // The EJB and connector branches exclude each other, and any other component type adds
            // at most its own row.
            if (componentMBean instanceof EJBComponentRuntimeMBean) {
              EJBComponentRuntimeMBean ejbComponent = (EJBComponentRuntimeMBean)componentMBean;
              // EJB level HealthState on Component Node
              for (EJBRuntimeMBean ejbRuntime : ejbComponent.getEJBRuntimes()) {
                if (ejbRuntime instanceof HealthFeedback) {
                  String healthStateName = ejbRuntime.getEJBName();

                  // For a message-driven bean, the row name becomes a localized message built from
                  // the EJB name and its destination.
                  if (ejbRuntime instanceof MessageDrivenEJBRuntimeMBean) {
                    healthStateName = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                                                                       "app.applicationmonitoringhealth.mdbname",
                                                                       healthStateName,
                                                                       ((MessageDrivenEJBRuntimeMBean)ejbRuntime).getDestination());
                  }
                  HealthState ejbRuntimeHealth = ((HealthFeedback)ejbRuntime).getHealthState();
                  consolidatedHealthState = HealthUtils.integrateHealthState(consolidatedHealthState,
                                                                             ejbRuntimeHealth);
                  HealthStateBean ejbRuntimeHealthBean =
                    HealthUtils.populateHealthStateBean(null, healthStateName, ejbRuntimeHealth);

                  // The placeholder is created once for each component and reused. For example, a
                  // non-HealthFeedback EJB component with two HealthFeedback EJBs yields one
                  // placeholder row with two children, and with none it yields no row.
                  if (componentNode == null) {
                    HealthStateBean componentHealthBean =
                      HealthUtils.populateHealthStateBean(null, componentMBean.getName(), null);
                    componentNode =
                      new TreeTableNode(componentHealthBean.getName(), componentHealthBean);
                    appTableNode.addChild(componentNode);
                  }
                  componentNode.addChild(new TreeTableNode(ejbRuntimeHealthBean.getName(),
                                                           ejbRuntimeHealthBean));
                  componentNode.setExpanded(true);
                }
              }
            } else if (componentMBean instanceof ConnectorComponentRuntimeMBean) {
              // Resource Adaptor level HealthState on Component Node
              ConnectorComponentRuntimeMBean connectorComp =
                (ConnectorComponentRuntimeMBean)componentMBean;
              for (ConnectorConnectionPoolRuntimeMBean connectorConnPool : connectorComp.getConnectionPools()) {
                if (connectorConnPool instanceof HealthFeedback) {
                  HealthState connectorRtimeHealth =
                    ((HealthFeedback)connectorConnPool).getHealthState();
                  consolidatedHealthState = HealthUtils.integrateHealthState(consolidatedHealthState,
                                                                             connectorRtimeHealth);
                  HealthStateBean connectorRtimeHealthBean =
                    HealthUtils.populateHealthStateBean(null,
                                                        connectorConnPool.getPoolName(),
                                                        connectorRtimeHealth);

                  if (componentNode == null) {
                    HealthStateBean componentHealthBean =
                      HealthUtils.populateHealthStateBean(null, componentMBean.getName(), null);
                    componentNode =
                      new TreeTableNode(componentHealthBean.getName(), componentHealthBean);
                    appTableNode.addChild(componentNode);
                  }
                  componentNode.addChild(new TreeTableNode(connectorRtimeHealthBean.getName(),
                                                           connectorRtimeHealthBean));
                  componentNode.setExpanded(true);
                }
              }
            }
          }
          // This replaces the health text that populateHealthStateBean set from appHealth alone.
          // The root row then shows appHealth combined with every component, EJB and pool state
          // folded in above.
          appHealthBean.setHealth(HealthUtils.mapHealthStateToString(consolidatedHealthState));
        }
      }
    }
    long end = System.currentTimeMillis();
    LOG.finest("Fetching the HealthStateTree table took: " + (end - start));
    
    // Called for its effect on the connection; the report itself is discarded.
    ((BulkMBeanServerConnection)ctx.getDomainRuntimeMBeanServerConnection()).getProfileReport();
    
    // The report is requested again and logged only when the field is true and FINEST is enabled.
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
      String report = ((BulkMBeanServerConnection)ctx.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }
  }
}
