package oracle.sysman.as.wlsc.model.deployment.home;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.app.deployment.ArchiveAnalyzeHelper;
import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationTableBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.home.DomainAppDeploymentsBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This backing bean corresponds to the region on the overview page that shows
 * the list of components for the application.  
 * 
 */ 
public class AppComponentListRegionModelBean extends BaseRegionModelBean {
  private List<ConsoleValueObject> _components; 
  private static final Logger LOG = Logger.getLogger(AppComponentListRegionModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "pageFlowScope.as_wlsc_appComponentListRegionModelBean";
  protected EMTargetManager _emTargetManager;

  /**{@inheritDoc}*/
  @Override
  public void initializeData()
  {
    super.initializeData();
    // Dropping the cached list makes the next getCollection rebuild it from the live deployment.
    _components = null;
  }

  /**{@inheritDoc}*/
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    return getComponents();
  }

  /**
   * This method returns the MBeanWrapper corresponding to the
   * AppDeploymentRuntimeMBean for the application.
   * @return the MBeanWrapper of the application deployment
   * @throws Exception
   */
  private WLSMBeanWrapper getAppDeploymentMBean() throws Exception{
    WLSModelContext context = getWLSModelContext();
    WLSMBeanWrapper appDeploymentMBean = JMXMBeanUtils.getMBean(context, (JMXHandle)getJMXHandle());     
    return appDeploymentMBean;
  }

  /**
   * @return the components of the application
   * @throws Exception
   */
  public List<ConsoleValueObject> getComponents() throws Exception
  {
    WLSMBeanWrapper appDeploymentMBean = null;
    // Built once per initialization and then served from the cache.
    if(_components == null){
      appDeploymentMBean = getAppDeploymentMBean();
      _components  = getComponents(getWLSModelContext(), appDeploymentMBean);      
    }
    return _components;
  }

  /**
   * This method populates DomainAppDeploymentsBean for the components of an application 
   * and returns the collection of DomainAppDeploymentsBean to the view.  
   * The DomainAppDeploymentsBean(wrapped in ConsoleValueObject) is used to define the data objects 
   * which is needed for rendering of a Collection Object in the Console UI. 
   * 
   * @param context - the WLS model context 
   * @param appDeplymentMBean - The AppDeplymentRuntimeMBean of the application
   * @return List of components of an application 
   */
  private List<ConsoleValueObject> getComponents(WLSModelContext context, WLSMBeanWrapper appDeplymentMBean) throws Exception {      
    List<ConsoleValueObject> modules = null;
    String moduleType = null;

    // The target manager is created on first use and kept for later calls.
    if (_emTargetManager == null) 
      _emTargetManager = new EMTargetManager();      

    String emDmAppTgtName = DeploymentModelUtil.getDomainAppTargetName(_emTargetManager, 
                              getJMXHandle().getDisplayName());
    ArchiveAnalyzeHelper helper = new ArchiveAnalyzeHelper();        
    
    // Only the tree node whose name equals the EJB component label is expanded into rows.
    moduleType = ArchiveAnalyzeHelper.getEJBCompomentLabel(); 
    
    Collection<TreeTableNode> children = 
      helper.loadApplicationModulesNodes(getEditMBeanConnection(),
                                         appDeplymentMBean.getObjectName(),
                                         emDmAppTgtName);
    
    Iterator<TreeTableNode> modIterator = children.iterator();          

    while(modIterator.hasNext()) {            
      TreeTableNode tableNode = modIterator.next();
      ApplicationTableBean appTableBean = (ApplicationTableBean)(tableNode.getNodeData());                
      // If several top-level nodes carry that label, the last non-empty one replaces the earlier
      // result.
      if(moduleType.equals(appTableBean.getName())) {
        List<TreeTableNode> moduleTree = tableNode.getChildren();
        if(moduleTree != null && moduleTree.size() > 0) {
          modules = populateComponentInfo(moduleTree, appDeplymentMBean);        
        }
      }      
    }      
    // Sort the components list by component name
    if(modules != null && modules.size() > 0)
      Collections.sort(modules, ConsoleBeanComparator.getInstance(1, "componentName"));      
    return modules;
  }
    
  /**
   * Returns the NodeData for list of components of the application. 
   * 
   * @param moduleTree - List of module trees  
   * @param appDeploymentMBean - WLSMBeanWrapper corresponding to the 
   *                            AppDeplymentRuntimeMBean  
   * @return List of DomainAppDeploymentsBean
   * @throws Exception
   */
  private List<ConsoleValueObject> populateComponentInfo(List<TreeTableNode> moduleTree, 
                                    WLSMBeanWrapper appDeploymentMBean) 
                                    throws Exception 
  {
    List<ConsoleValueObject> modules = new ArrayList<ConsoleValueObject>();          
      // One row per child node, in tree order; the caller sorts them afterwards.
      for(TreeTableNode moduleNode: moduleTree) 
      {
        ApplicationTableBean componetBean = (ApplicationTableBean)(moduleNode.getNodeData());
        DomainAppDeploymentsBean modbean = new DomainAppDeploymentsBean(); 
        modbean.setComponentName(componetBean.getName());
        modbean.setComponentType(componetBean.getDisplayType());       
        // The ApplicationTableBean for the components has the Handle set to ModuleHandle
        // So it is safe to cast the handle to ModuleHandle.
        modbean.setModuleHandle((ModuleHandle)componetBean.getHandle()); 
        modules.add(modbean);
      }
    return modules;    
  }
}
