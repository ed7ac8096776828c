package oracle.sysman.as.wlsc.model.deployment.home;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.app.deployment.ArchiveAnalyzeHelper;
import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationTableBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.home.DomainAppDeploymentsBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This load-on-demand backing bean corresponds to the region that shows 
 * the list of modules associated to the deployed application
 * 
 */ 

public class AppModuleListRegionModelBean extends BaseTableModelBean {

  private List<ConsoleValueObject> _modules; 
  private static final Logger LOG = Logger.getLogger(AppModuleListRegionModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "pageFlowScope.as_wlsc_appModuleListRegionModelBean"; 
  
  private static String      m_deployMsgRsc = "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  protected EMTargetManager _emTargetManager;
  
  /**{@inheritDoc}*/
  @Override
  public void initializeData()
  {
    super.initializeData();
    // Clearing the cache forces the module list to be rebuilt on the next read.
    _modules = null;
  }

  /**{@inheritDoc}*/
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    return getModules();
  }

  private List<ConsoleValueObject> getModules() throws Exception {
    WLSMBeanWrapper appDeplymentMBean = null;
    // The list is computed once and reused until initializeData clears it.
    if(_modules == null){
      appDeplymentMBean = getAppDeploymentMBean();
      // The bean's own target manager is passed, but because the static method only reassigns its
      // parameter, a manager it creates is never stored back in the field.
      _modules  = getModules(getEditMBeanConnection(), getWLSModelContext(), appDeplymentMBean, _emTargetManager, getJMXHandle());      
    }    
    return _modules;
  } 

  /**
   * This method returns the MBeanWrapper corresponding to the 
   * AppDeploymentRuntimeMBean for the application.  
   * @return the MBeanWrapper of the application deployment
   * @throws Exception
   */
  private WLSMBeanWrapper getAppDeploymentMBean() throws Exception {
    WLSModelContext context = getWLSModelContext();
    WLSMBeanWrapper appDeploymentMBean = JMXMBeanUtils.getMBean(context, (JMXHandle)getJMXHandle());     
    return appDeploymentMBean;     
  }

  /** This method is used to populate DomainAppDeploymentsBean for each module of an application 
   * and returns the collection of DomainAppDeploymentsBean to the view.  
   * The DomainAppDeploymentsBean(wrapped in ConsoleValueObject) is used to define the data objects 
   * which is needed for rendering of a Collection Object in the Console UI.
   *  
   * @param mBeanConnection - MBean connection server associated with the application
   * @param context - the WLS model context 
   * @param appDeplymentMBean - the AppDeplymentRuntimeMBean of the application
   * @param _emTargetManager - EMTargetManager, Helper class to get the current target info 
   * @param handle - the app handler
   * @return List of modules of an application 
   * @throws Exception
   */
  public static List<ConsoleValueObject> getModules(MBeanServerConnection mBeanConnection, 
                                                    WLSModelContext context, 
                                                    WLSMBeanWrapper appDeplymentMBean, 
                                                    EMTargetManager _emTargetManager, 
                                                    Handle handle) throws Exception {

    List<ConsoleValueObject> modules = null;
    String moduleType = null;

    // Reassigning the parameter has no effect on the caller's reference, so a null manager is
    // rebuilt on every call.
    if (_emTargetManager == null) 
      _emTargetManager = new EMTargetManager();     

    String emDmAppTgtName = DeploymentModelUtil.getDomainAppTargetName(_emTargetManager, 
                              handle.getDisplayName());
    ArchiveAnalyzeHelper helper = new ArchiveAnalyzeHelper();      
    
    // Only the tree node whose name equals the module label is expanded into rows.
    moduleType = ArchiveAnalyzeHelper.getModuleLabel(); 
    
    Collection<TreeTableNode> children = 
      helper.loadApplicationModulesNodes(mBeanConnection,
                                         appDeplymentMBean.getObjectName(),
                                         emDmAppTgtName);      
    Iterator<TreeTableNode> modIterator = children.iterator();          

    while(modIterator.hasNext()) {            
      TreeTableNode tableNode = modIterator.next();
      ApplicationTableBean appTableBean = (ApplicationTableBean)(tableNode.getNodeData());                
      // If several top-level nodes match the label, the last non-empty one replaces the earlier
      // result.
      if(moduleType.equals(appTableBean.getName())) {
        List<TreeTableNode> moduleTree = tableNode.getChildren();
        if(moduleTree != null && moduleTree.size() > 0) {
          modules = populateModuleInfo(moduleTree, appDeplymentMBean);        
        }          
      }      
    }      
    // Sort the modules list by module name
    if(modules != null && modules.size() > 0){
      Collections.sort(modules, ConsoleBeanComparator.getInstance(1, "moduleName"));
    }
    return modules;    
  }
    
  /**
   * Returns the NodeData for list of modules of the application. 
   * 
   * @param moduleTree - List of module trees  
   * @param appDeploymentMBean - WLSMBeanWrapper corresponding to the 
   *                            AppDeplymentRuntimeMBean  
   * @return List of DomainAppDeploymentsBean
   * @throws Exception
   */
  private static List<ConsoleValueObject> populateModuleInfo(List<TreeTableNode> moduleTree, 
                                                             WLSMBeanWrapper appDeploymentMBean) 
                                                             throws Exception 
  {
    List<ConsoleValueObject> modules = new ArrayList<ConsoleValueObject>();          
      // One row is produced per child node, keeping both the raw type and its display form.
      for(TreeTableNode moduleNode: moduleTree) 
      {
        ApplicationTableBean moduleBean = (ApplicationTableBean)(moduleNode.getNodeData());
        DomainAppDeploymentsBean modbean = new DomainAppDeploymentsBean(); 
        modbean.setModuleName(moduleBean.getName());
        modbean.setModuleType(moduleBean.getType());
        modbean.setModuleTypeDisp(moduleBean.getDisplayType());
        // The ApplicationTableBean for the modules has the Handle set to ModuleHandle
        //   So it is safe to cast the handle to ModuleHandle.
        modbean.setModuleHandle((ModuleHandle)moduleBean.getHandle());
        modules.add(modbean);
      }
    return modules;    
  }
}
