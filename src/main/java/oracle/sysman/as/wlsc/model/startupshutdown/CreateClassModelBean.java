package oracle.sysman.as.wlsc.model.startupshutdown;

import java.util.Arrays;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.TargetBean;
import oracle.sysman.as.wlsc.model.cvo.startupshutdown.CreateClassDeploymentBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ShutdownClassMBean;
import weblogic.management.configuration.StartupClassMBean;

/**
 * This model bean corresponds to the Create Startup and Shutdown Classes 
 * feature. It creates a new startup or shutdown class in the domain,
 * sets its class name and targets.
 */
public class CreateClassModelBean extends BaseTxModelBean
{
  private static final Logger LOG =
    Logger.getLogger(CreateClassModelBean.class,
                     "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg");
  
  public final static String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_startupshutdown_CreateClassModelBean";
  public static final String STARTUP_CLASS_OPTION = "StartupClass";
  public static final String SHUTDOWN_CLASS_OPTION = "ShutdownClass";
  
  private CreateClassDeploymentBean createClassDeploymentBean;
  
  
  /**
   * Returns the class deployment bean, creating it on first use.
   */
  public CreateClassDeploymentBean getCreateClassDeploymentBean() {

    if (createClassDeploymentBean == null)
      createClassDeploymentBean = new CreateClassDeploymentBean(); 
    return createClassDeploymentBean;
  }
  
   public CreateClassModelBean()
   {
      // Runs initializeData() when the bean is constructed, so the create or createlike defaults
      // are ready before the page first reads them.
      initializeData();
    }

  /**
   * Intialize the model bean data. If in "create" mode, the value objects empty
   * in the returned ClassDeploymentBean will initialized with default values.
   * If in "createlike" mode, the value objects in returned ClassDeploymentBean 
   * will be initialized with values grabbed from the mbean represented by the
   * passed in handle (reference object).
   */
    public void initializeData()
    {
    
      try
      {
        super.initializeData();
    
        // Makes sure the deployment bean exists before either initializer fills it.
        getCreateClassDeploymentBean();
    
      // A mode other than "create" or "createlike" leaves the bean empty; a null mode throws and
      // only reaches the catch block.
      if(getMode().equals("create"))
      { 
          initializeCreate();
        }
        else if(getMode().equals("createlike"))
        {
         initializeCreatelike();
        }
    
      } 
      catch(Exception ex)
      {
          // The error is logged only when fine logging is enabled, even though it is logged at
          // severe level; otherwise it is dropped.
          if(LOG.isFineEnabled())
          {
            LOG.severe(ex.getMessage(),ex);
          } 
      }//end catch
   }
  
  /**
   * Private helper method called from initializeData() when in "create" mode.
   * @throws Exception
   */
  private void initializeCreate() throws Exception
  {
      CreateClassDeploymentBean ccdb = getCreateClassDeploymentBean();
      
      // Both configs get unique default names so either type can be chosen without a name
      // conflict.
      ccdb.getStartupClassConfig().setName(
        getUniqueName(
          "core.classes.createclass.configstartupstep.name.seed",  
          "oracle.sysman.as.wlsc.model.rsc.core"));
      
      ccdb.getShutdownClassConfig().setName(
        getUniqueName(
          "core.classes.createclass.configshutdownstep.name.seed", 
          "oracle.sysman.as.wlsc.model.rsc.core"));

      //set the default value for the startup / shutdown type.
      ccdb.setType(STARTUP_CLASS_OPTION);    
      
      //Initialize the target bean for the creation of a new startup/shutdown class.
      TargetBean bean = new TargetBean();
      //grab the servers from this domain that are available targets.
      bean.setAvailableServers(DeploymentUtils.getServerTargets(getWLSModelContext()));
      //grab the clusters from this domain that are available targets.
      bean.setAvailableClusters(DeploymentUtils.getClusterTargets(getWLSModelContext()));
      ccdb.setTargetBean(bean);
  }
  
  private void initializeCreatelike() throws Exception
  {
      CreateClassDeploymentBean ccdb = getCreateClassDeploymentBean();
     
      // Copies the referenced class's properties, but the copy gets a fresh unique name so it
      // cannot clash with the source.
      DeploymentMBean tempCompMBean = (DeploymentMBean) 
                  MBeanUtils.getMBean(getWLSModelContext(), (JMXHandle) getJMXHandle());
      //we need to differentiate between the type of class that this is.
      //We do this via an instanceof comparison.
      if(tempCompMBean instanceof StartupClassMBean)
      {
        //fetch the properties from the startup mbean.
        MBeanUtils.fetchProperties(getWLSModelContext(),
                                 ccdb.getStartupClassConfig(), tempCompMBean);
        //set the server/class type to startup.
        ccdb.setType(STARTUP_CLASS_OPTION);
        //set a unique name for this startup class.
        ccdb.getStartupClassConfig().setName(
          getUniqueName("core.classes.createclass.configstartupstep.name.seed",  
                        "oracle.sysman.as.wlsc.model.rsc.core"));      
      }
      else{
        //fetch the properties from the shutdown mbean.
        MBeanUtils.fetchProperties(getWLSModelContext(),
                                 ccdb.getShutdownClassConfig(), tempCompMBean);
        //set the server/class type to shutdown.
        ccdb.setType(SHUTDOWN_CLASS_OPTION);

        //set a unique name for this shutdown class.
        ccdb.getShutdownClassConfig().setName(
          getUniqueName("core.classes.createclass.configshutdownstep.name.seed", 
                        "oracle.sysman.as.wlsc.model.rsc.core"));
        
      }      
      // Initialize the target bean for the creation of a new startup/shutdown class.
      TargetBean bean = new TargetBean();
      //grab the servers from this domain that are available targets.
      bean.setAvailableServers(DeploymentUtils.getServerTargets(getWLSModelContext()));
      //get the assigned targets for this class and add them.
      bean.setTargetedServers(DeploymentUtils.getTargets(Arrays.asList(tempCompMBean.getTargets())));
      //get the clusters from this domain that are available targets.
      bean.setAvailableClusters(DeploymentUtils.getClusterTargets(getWLSModelContext()));
      //get the assigned targets for this class and add them.
      bean.setTargetedClusters(DeploymentUtils.getTargets(Arrays.asList(tempCompMBean.getTargets())));
      //set the target bean
      ccdb.setTargetBean(bean);
  } 
  
  
  /**
   * Creates the class first, then configures it in a second step so a failed configuration can
   * destroy the half-made class.
   */
  public void update(Object obj)
  {
    StartupClassMBean scmbean  = null;
    ShutdownClassMBean sdmbean = null;
    DomainMBean dMBean = null;
     
    //type of class to create
    String classToCreate = 
      getCreateClassDeploymentBean().getType();
    try
    {
      
      dMBean = MBeanUtils.getDomainMBean(getWLSModelContext());
      // Any type other than ShutdownClass, including an unexpected value, creates a startup class.
      if(classToCreate.equals(SHUTDOWN_CLASS_OPTION))
      {
        sdmbean = dMBean.createShutdownClass(
          getCreateClassDeploymentBean().getShutdownClassConfig().getName());
      }else
      {
        scmbean = dMBean.createStartupClass(
          getCreateClassDeploymentBean().getStartupClassConfig().getName());
      }
    } catch (Exception e)
    {
      // Nothing was created if this step fails, so nothing needs to be cleaned up.
      throw new RuntimeException("CreateClassFailed: " +  e.getMessage());
    }
    
    try
    {
      if(classToCreate.equals(SHUTDOWN_CLASS_OPTION))
      {
        sdmbean.setClassName(
          getCreateClassDeploymentBean().getShutdownClassConfig().getClassName());
        sdmbean.setTargets(
          DeploymentUtils.getTargetMBeans(getWLSModelContext(), 
          getCreateClassDeploymentBean().getTargetBean()));
      }else{
        scmbean.setClassName(
          getCreateClassDeploymentBean().getStartupClassConfig().getClassName());
        scmbean.setTargets(
          DeploymentUtils.getTargetMBeans(getWLSModelContext(),
          getCreateClassDeploymentBean().getTargetBean()));
      }
        
    }
    catch (Exception e)
    {
      // remove the partially configured class
      if(classToCreate.equals(SHUTDOWN_CLASS_OPTION))
        dMBean.destroyShutdownClass(sdmbean);
      else
        dMBean.destroyStartupClass(scmbean);
      // The cause is dropped; the caller sees only this fixed message.
      throw new RuntimeException("CreateClassFailed.");
    }
  } 
  
  /**
   * A name is unique only if neither a startup class nor a shutdown class already uses it.
   */
  protected boolean isUniqueName(String newName)
  {
    try
    {
      DomainMBean dmb = MBeanUtils.getDomainMBean(getWLSModelContext());
      if (dmb.lookupStartupClass(newName) != null || 
          dmb.lookupShutdownClass(newName) != null)      
        return false;      
    }
    catch (Exception e)
    {
      // Ignored
    }
    // An error in the lookup counts as unique, so a conflicting name may only show up when create
    // is called.
    return true;
  }
  
}
