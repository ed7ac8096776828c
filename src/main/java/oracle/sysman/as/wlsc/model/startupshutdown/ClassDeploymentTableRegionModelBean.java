package oracle.sysman.as.wlsc.model.startupshutdown;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.startupshutdown.ClassDeploymentTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ShutdownClassMBean;
import weblogic.management.configuration.StartupClassMBean;

/**
 * This ModelBean stores and manages the visible
 * table view representing a collection of StartupClassMBeans and ShutdownClassMBeans.
 * 
 * See {@link ClassDeploymentTableModelBean}.
 */
public class ClassDeploymentTableRegionModelBean extends BaseRegionModelBean
{
  private static final Logger LOG =
    Logger.getLogger(ClassDeploymentTableRegionModelBean.class,
                     "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg");
  
  public final static String VIEW_KEY_TABLE_MODEL =
      "view_key_CoreClassesClassDeploymentTableRegionModelBean_table_model";
  
  // Public-facing bean name to be used by the flow, EL, pagedefs, etc...
  public final static String BEAN_NAME =
      "pageFlowScope.oracle_sysman_as_wlsc_model_startupshutdown_ClassDeploymentTableRegionModelBean";
  
  public static final String STARTUP_CLASS = "Startup";
  public static final String SHUTDOWN_CLASS = "Shutdown";
  
  private List<ConsoleValueObject> _result = null;

  /*
   * Do a prefetch of the attributes, primarily to improve performance
   */
  private void doPrefetch(WLSModelContext p_modelContext) throws Exception  
  {
    //list of attributes of interest
    String[] attrs = { "Name", "Type", "ClassName", "DeploymentOrder","Arguments"};   

    //get domain edit mbeanserver connection
    MBeanServerConnection conn = p_modelContext.getDomainEditMBeanServerConnection();

    // Keep only the attributes of the columns that are actually visible.
    attrs = getVisibleAttributesArray(attrs);

    //Bulk access all possible classDeployment attributes
    if (conn instanceof BulkMBeanServerConnection)
      ((BulkMBeanServerConnection)conn).prefetch(new ObjectName("com.bea:Type=StartupClass,*"), attrs);
    // Both prefetches run on the same connection; a plain MBeanServerConnection skips both, and
    // reads then go to each mbean one by one.
    if (conn instanceof BulkMBeanServerConnection)
      ((BulkMBeanServerConnection)conn).prefetch(new ObjectName("com.bea:Type=ShutdownClass,*"), attrs);    
  }
  
  //initializeData() is called before getCollection() so a good place to clear cache.
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // Clearing the cache makes the next getCollection() rebuild the list from the domain.
      _result = null;
    }
    catch (Exception e)
    {
      if (LOG.isLoggable(Level.SEVERE))
        LOG.severe(e.getMessage(), e);
    }
  }
  
  /**
   * Returns the list of classDeployments. Depending on the menu item selected
   * on the navigation tree, this method routes the requests to get the classDeployments
   * for a particular domain, cluster or server.
   */
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    // The list is built once and reused until initializeData() clears it.
    if (_result == null){
      try
      {
        _initializeStartupShutdown();
      }
      catch (Exception e)
      {
        // On failure the partial list is dropped and the exception is passed on to the caller.
        LOG.warning("Exception occurred while initializing startup shutdown classes",e);
        _result = null;
        throw e;
      }
    }    
      // Only reached once the list has been built.
      return _result;
  }
  
  private void _initializeStartupShutdown() throws Exception
  {
    WLSModelContext wmc = getWLSModelContext();
    
    //get bulk copy of the attributes
    doPrefetch(wmc);
    
    //get the domain
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(wmc);
    
        
    // get list of startup and shutdown classes
    StartupClassMBean[] startupClasses =
      domainMBean.getStartupClasses();
    ShutdownClassMBean[] shutdownClasses =
      domainMBean.getShutdownClasses();        
    
    // Stays null outside cluster services, and isResourceTargetedTo then receives null in the
    // server services view.
    TargetInstance targetInstance = null;
    
    //if we're running in the cluster services context, then we need to check to
    //see if the targetInstance of this (cluster or server) is in the list of
    //targets for the deployment.
    if(this.isClusterServices())
    {
      targetInstance =
        MBeanUtils.getTargetInstance(getTargetName(), getTargetType());
    }
    
    //create a data list that will be returned to the DPM. The DPM will use this
    //data list to populate the classdeployments table.
    _result = new ArrayList<ConsoleValueObject>(startupClasses.length +
                                  shutdownClasses.length);
    
    //loop through all of the startup classes
    for (StartupClassMBean startupClass : startupClasses)
    {
      // A failure on one startup class is logged and that row is skipped; the other rows are still
      // built.
      try{
        // if this is a cluster, only grab the ones targeted to the cluster.
        // Otherwise return all of them.
        if(!isClusterServices() ||  
            DeploymentUtils.isResourceTargetedTo(startupClass, targetInstance))
        {          
          ClassDeploymentTableBean tempClassDeployment = 
            new ClassDeploymentTableBean();
          //set the handle
          tempClassDeployment.setHandle(new JMXHandle(startupClass));
          //fetch data from the startupClass MBean
          fetchProperties(tempClassDeployment, startupClass);

          // Targets and type are read only for visible columns, so hidden columns stay unset in
          // the table bean.
          if(isVisibleColumn("TargetList"))
            tempClassDeployment.setTargetList(MBeanUtils.getMBeanArrayList(
              startupClass.getTargets()));

          if(isVisibleColumn("Type"))
          {
            tempClassDeployment.setType(
              MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg",
                "core.classes.classdeployment.startup.label"));
          }

          //add the table bean to the result (data) list.
          _result.add(tempClassDeployment);
        }
      }catch(Exception e){
        if (LOG.isLoggable(Level.SEVERE))
          LOG.severe(e.getMessage(), e);
      }
    }

    //loop through all of the shutdown classes
    for (ShutdownClassMBean shutdownClass : shutdownClasses)
    {
      // Unlike the startup loop, any failure here aborts the whole build and throws, which
      // getCollection() logs and passes on.
      try
      {
        //If we are in the cluster or server services view then don't grab any of the
        //shutdown classes without a target. (no target == DOMAIN wide).
        //Also, if the shutdownClass is in the list of this server's/cluster's targets, 
        //add it to the data list. 
        if((!isClusterServices() && !isServerServices()) || 
            DeploymentUtils.isResourceTargetedTo(shutdownClass, targetInstance))
        {
          ClassDeploymentTableBean tempClassDeployment = 
            new ClassDeploymentTableBean();
          //set the handle
          tempClassDeployment.setHandle(new JMXHandle(shutdownClass));
          //fetch data from the shutdownClass MBean
          fetchProperties(tempClassDeployment, shutdownClass);
          
          if(isVisibleColumn("TargetList"))
            tempClassDeployment.setTargetList(MBeanUtils.getMBeanArrayList(
              shutdownClass.getTargets()));

          if(isVisibleColumn("Type"))
          {
            tempClassDeployment.setType(
              MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg", 
                "core.classes.classdeployment.shutdown.label"));
          }

          //add the classdeployment.                
          _result.add(tempClassDeployment);
        }
      }
      catch(Exception e)
      {
          // The same exception message serves as both the summary and the detail text.
          throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
      }
    }
    //sort by name.
    if (isVisibleColumn("Name"))
    {
      // Sorting needs the name, so the list stays in fetch order (startup classes, then shutdown
      // classes) when the Name column is hidden.
      Collections.sort(_result, 
        ConsoleBeanComparator.getInstance(1,
                                          "name"));
    }
  }
  
  /**
   * checks to see if this is the domain environment menu item selected. 
   */
  public boolean isDomainEnv()
  {
    String menu = getRegionContext().getMenuContext();
    // Matches the MENU_CONTEXT value that ClassDeploymentTableModelBean sets.
    if(menu != null && menu.equals("DOMAIN-ENVIRONMENT"))
      return true;
    else
      return false;
  }
  
  /**
   * checks to see if this is the cluster services menu item selected. 
   */
  public boolean isClusterServices()
  {
    String menu = getRegionContext().getMenuContext();
    if(menu != null && menu.equals("CLUSTER-SERVICES"))
      return true;
    else
      return false;
  }
  
  /**
   * checks to see if this is the server services menu item selected. 
   */
  public boolean isServerServices()
  {
    String menu = getRegionContext().getMenuContext();
    if(menu != null && menu.equals("SERVER-SERVICES"))
      return true;
    else
      return false;
  }
}
