/*
 * Builds a table with one row for each EJB runtime MBean that matches a deployed module's URI and
 * bean name, and runs control actions on the rows the user selected. Both initializeData and
 * getCollection lead into _fetchEJBCompData. That method walks the deployment's application
 * runtimes and fills each row with counters, server, machine and cross links. While it does so it
 * sets flags on the shared status bean to record which EJB kinds it found. The action methods turn
 * each selected row's JMXHandle back into a live runtime MBean. The two check methods sort the
 * selected EJB names into the included and excluded lists, which callers read through the two
 * getters.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EJBControlStatusBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EJBControlTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.EJBCacheRuntimeMBean;
import weblogic.management.runtime.EJBComponentRuntimeMBean;
import weblogic.management.runtime.EJBPoolRuntimeMBean;
import weblogic.management.runtime.EJBRuntimeMBean;
import weblogic.management.runtime.EJBTimerRuntimeMBean;
import weblogic.management.runtime.EntityEJBRuntimeMBean;
import weblogic.management.runtime.MessageDrivenEJBRuntimeMBean;
import weblogic.management.runtime.SingletonEJBRuntimeMBean;
import weblogic.management.runtime.StatefulEJBRuntimeMBean;
import weblogic.management.runtime.StatelessEJBRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

public class EJBCompCtrlTblModelBean extends BaseTableModelBean
{
   /**
    * Messages are logged through the deployment message bundle named here.
    */
   private static final Logger             LOG 				    = Logger.getLogger(EJBCompCtrlTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

   /**
    * Key under which this bean is kept in view scope: the "viewScope." prefix followed by the
    * class name, with dots replaced by underscores.
    */
   public static final String BEAN_NAME = "viewScope."+"oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompCtrlTblModelBean";
      
   /**
    * Stays null until the first fetch. Each fetch replaces it with a new list, so rows from an
    * earlier fetch are dropped.
    */
   private Collection<EJBControlTableBean> _rows    = null;
   
   /**
    * Flags for which EJB kinds appeared in the rows. Created lazily by _initStatusBean and shared
    * by every later fetch.
    */
   private EJBControlStatusBean _statusBean;

   /***
    * Standard Constructor
    */
   public EJBCompCtrlTblModelBean()
   {
      super();
   }

   @Override
   @PostConstruct
   public void initializeData()
   {
     try
     {
       // The base class initializes first, and only then are the status bean and rows set up from
       // its handle and connections.
       super.initializeData();
       
       // On the first call the status bean is null, so _initStatusBean fetches the rows itself and
       // the next line fetches them again.
       _initStatusBean();

       _fetchEJBCompData();			// Execute code to fetch the data and populate rows
     }
	 catch (Exception e)
      {
        // The failure is logged, not rethrown. _rows may be left null, or filled only in part if
        // the loop failed. getCollection fetches again only in the null case.
        LOG.severe(e.getMessage(),e);
      }
   }
   
   private void _initStatusBean() throws Exception
   {
	   // Initialize status bean if null at time of page init.
	   if (_statusBean==null)
	   {
		   // All five kind flags start false. Fetches only ever set them to true, so a flag stays
		   // true for the life of the bean once a kind has been seen.
		   _statusBean = new EJBControlStatusBean();
		   _statusBean.setEntityBeanPresent(false);
		   _statusBean.setMessageDrivenBeanPresent(false);
		   _statusBean.setStatefulBeanPresent(false);
		   _statusBean.setStatelessBeanPresent(false);
		   _statusBean.setSingletonBeanPresent(false);
	     
		   // First time we initialize the status bean, call _fetchEJBCompData to ensure rows has been initialized
		   _fetchEJBCompData();
	  	}
   }
   
   /**
    * May be null until initializeData or getCollection has created it.
    */
   public EJBControlStatusBean getStatusBean()
   {
      return _statusBean;
   }   

   @Override
   public List<ConsoleValueObject> getCollection() throws Exception
   {
      // A null _rows means no fetch has yet got past clearing the list. Here a failure propagates
      // to the caller instead of being logged.
      if (_rows == null)
      {
        _initStatusBean();
    	_fetchEJBCompData();
      }

      // Returns a copy, so a caller that changes the returned list does not change _rows.
      List<ConsoleValueObject> rows = new ArrayList<ConsoleValueObject>(_rows);
      return rows;
   }
   
   private void _fetchEJBCompData() throws Exception
   {
	  // The handle must be a ModuleHandle. The cast below throws ClassCastException for any other
	  // kind.
	  Handle handle = getJMXHandle();

      WLSModelContext context = getWLSModelContext();
      
      //wrap domainRuntimeMBeanServerConnection in a bulk 
      BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
      //wrap domainEditMBeanServerConnection in a bulk 	      
      BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

      // Swapping the context's connections for the bulk wrappers sends every DeploymentUtils and
      // MBeanUtils call below through them. The context keeps them after this method returns.
      context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
      context.setDomainEditMBeanServerConnection(bulkEditConn);

      // Assigned before the loop, so if a lookup outside the per-row try throws, _rows is left
      // non-null but only partly filled.
      _rows = new ArrayList<EJBControlTableBean>();

      ModuleHandle moduleHandle = (ModuleHandle) handle;
      AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);

      String appName = appDeploymentMBean.getApplicationName();

      //Filter our EJBs based on module URI and bean name
      String moduleUri = moduleHandle.getModuleUri();
      String beanName = moduleHandle.getBeanName();

      // Localized "not applicable" text, used for any counter or status a bean kind does not have.
      String na = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee","ejb.ejbcontrolbean.table.label.na");
      
      // Server and machine names are reset for each application runtime. They are looked up at
      // most once per runtime, and only when a matching EJB is found in it.
      for (ApplicationRuntimeMBean applicationRuntimeMBean : DeploymentUtils.getApplicationRuntimeMBeans(context, appDeploymentMBean))
      {
      	 String serverName = null;
      	 String machineName = null;
         for (ComponentRuntimeMBean componentRuntimeMBean : applicationRuntimeMBean.getComponentRuntimes())
         {
         	// Stays null when the component is neither of the two kinds or its module id does not
         	// match, and then the component adds no rows.
         	EJBRuntimeMBean [] ejbRuntimeMBeans = null;
         	
         	// EJB components are kept only when their module id matches the handle's module URI
         	// under MBeanUtils wildcard matching.
         	if (componentRuntimeMBean instanceof EJBComponentRuntimeMBean)
         	{
         		EJBComponentRuntimeMBean ejbComponentRuntimeMBean = (EJBComponentRuntimeMBean) componentRuntimeMBean;
         		//make sure the moduleUri are equal
         		if (MBeanUtils.isWildcardEqual(ejbComponentRuntimeMBean.getModuleId(), moduleUri))
         			ejbRuntimeMBeans = ejbComponentRuntimeMBean.getEJBRuntimes();
         		
         	}
         	else if (componentRuntimeMBean instanceof WebAppComponentRuntimeMBean)
         	{
         		WebAppComponentRuntimeMBean webappComponentRuntimeMBean = (WebAppComponentRuntimeMBean) componentRuntimeMBean;
         		
         		//take every EJB of the webapp, without filtering by module
         		ejbRuntimeMBeans = webappComponentRuntimeMBean.getEJBRuntimes(); 
         	}
         	// Within the chosen components, only EJBs whose EJB name equals the handle's bean name
         	// become rows. Every row therefore carries the same EJB name.
         	if (ejbRuntimeMBeans != null)
         	{
         		for (EJBRuntimeMBean ejbRuntimeMBean : ejbRuntimeMBeans)
         		{
         			//for this ejb, make sure the bean name is equal
         			if (ejbRuntimeMBean.getEJBName().equals(beanName))
         			{
         				
                        // Each EJB gets its own try, so a failure on one row logs it and skips
                        // only that row. Kind flags already set for that row stay set.
                        try{                         

         				EJBControlTableBean rowBean = new EJBControlTableBean();
         				rowBean.setName(ejbRuntimeMBean.getName());
         				rowBean.setEjbName(ejbRuntimeMBean.getEJBName());
         				// The stored ObjectName is what the action and check methods later turn
         				// back into a live runtime MBean.
         				rowBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(context, ejbRuntimeMBean)));
         				rowBean.setApplicationName(appName);

         				// Only the first matching EJB in this application runtime triggers the
         				// lookup. Later rows from the same runtime reuse the name.
         				if (serverName==null)
         				   serverName = DeploymentUtils.getServerName(applicationRuntimeMBean);

         				rowBean.setServerName(serverName);

         				if (machineName == null)
         				   machineName = DeploymentUtils.getMachineName(context, applicationRuntimeMBean);

         				rowBean.setMachineName(machineName);

         				// Setup all of these "NA" in case they are not applicable for a particular
         				// type of bean.
         				rowBean.setPooledBeansCurrentCount(na);
         				// The cached-bean count is not defaulted here. Each kind branch sets it
         				// except message-driven beans, which set it to the placeholder. A bean of
         				// none of these kinds keeps whatever EJBControlTableBean starts with.
         				rowBean.setDisabledTimerCount(na);
         				rowBean.setConnectionStatus(na);
         				rowBean.setMdbStatus(na);

         				// The kind checks are separate ifs, not else-if. If an MBean matched more
         				// than one interface, the later branch would overwrite the type and
         				// counters.
         				if (ejbRuntimeMBean instanceof EntityEJBRuntimeMBean)
         				{
         					// We have at least one entity bean.
         					_statusBean.setEntityBeanPresent(true);

         					EntityEJBRuntimeMBean entityEJBRuntimeMBean = (EntityEJBRuntimeMBean)ejbRuntimeMBean;
         					rowBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee","ejb.ejbcontrolbean.table.label.type.entity"));
         					// Entity beans report cache, pool and timer counters. Any of the three
         					// that is absent shows the placeholder.
         					EJBCacheRuntimeMBean cacheRuntimeMBean = entityEJBRuntimeMBean.getCacheRuntime(); 
         					if (cacheRuntimeMBean!=null)
         						rowBean.setCachedBeansCurrentCount(Integer.toString(cacheRuntimeMBean.getCachedBeansCurrentCount()));
         					else
         						rowBean.setCachedBeansCurrentCount(na);

         					EJBPoolRuntimeMBean poolRuntimeMBean = entityEJBRuntimeMBean.getPoolRuntime(); 
         					if (poolRuntimeMBean!=null)						
         						rowBean.setPooledBeansCurrentCount(Integer.toString(poolRuntimeMBean.getPooledBeansCurrentCount()));
         					else
         						rowBean.setPooledBeansCurrentCount(na);

         					EJBTimerRuntimeMBean ejbTimerRuntimeMBean = entityEJBRuntimeMBean.getTimerRuntime();
         					if (ejbTimerRuntimeMBean != null)
         						rowBean.setDisabledTimerCount((Integer.toString(ejbTimerRuntimeMBean.getDisabledTimerCount())));
         					else 
         						rowBean.setDisabledTimerCount(na);
         				}
         				if (ejbRuntimeMBean instanceof MessageDrivenEJBRuntimeMBean)
         				{
         					// We have at least one MDB.
         					_statusBean.setMessageDrivenBeanPresent(true);

         					MessageDrivenEJBRuntimeMBean messageDrivenEJBRuntimeMBean = (MessageDrivenEJBRuntimeMBean)ejbRuntimeMBean;
         					// Message-driven beans are the only kind that fills connection status
         					// and MDB status. Every other kind keeps the placeholder for both.
         					rowBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee","ejb.ejbcontrolbean.table.label.type.mdb"));
         					EJBPoolRuntimeMBean poolRuntimeMBean  = messageDrivenEJBRuntimeMBean.getPoolRuntime(); 
         					if (poolRuntimeMBean!=null)						
         						rowBean.setPooledBeansCurrentCount(Integer.toString(poolRuntimeMBean.getPooledBeansCurrentCount()));
         					else
         						rowBean.setPooledBeansCurrentCount(na);

         					rowBean.setCachedBeansCurrentCount(na);

         					EJBTimerRuntimeMBean ejbTimerRuntimeMBean = messageDrivenEJBRuntimeMBean.getTimerRuntime();
         					if (ejbTimerRuntimeMBean != null)
         						rowBean.setDisabledTimerCount(Integer.toString(ejbTimerRuntimeMBean.getDisabledTimerCount())); 
         					else
         						rowBean.setDisabledTimerCount(na);

         					// Both values are copied from the runtime MBean as they are.
         					rowBean.setConnectionStatus(messageDrivenEJBRuntimeMBean.getConnectionStatus());
         					rowBean.setMdbStatus(messageDrivenEJBRuntimeMBean.getMDBStatus());

         				} 
         				if (ejbRuntimeMBean instanceof StatefulEJBRuntimeMBean)
         				{
         					// We have at least one stateful bean present
         					_statusBean.setStatefulBeanPresent(true);

         					StatefulEJBRuntimeMBean statefulEJBRuntimeMBean = (StatefulEJBRuntimeMBean)ejbRuntimeMBean;
         					rowBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee","ejb.ejbcontrolbean.table.label.type.stateful"));
         					// Stateful beans report only the cache count. Pool and disabled-timer
         					// counts keep the placeholders set above.
         					EJBCacheRuntimeMBean cacheRuntimeMBean = statefulEJBRuntimeMBean.getCacheRuntime();
         					if (cacheRuntimeMBean!=null)
	    						rowBean.setCachedBeansCurrentCount(Integer.toString(cacheRuntimeMBean.getCachedBeansCurrentCount()));
	    					else
	    						rowBean.setCachedBeansCurrentCount(na);
         				} 
         				if (ejbRuntimeMBean instanceof StatelessEJBRuntimeMBean)
         				{
         					// We have at least one stateless bean present.
         					_statusBean.setStatelessBeanPresent(true);

         					StatelessEJBRuntimeMBean statelessEJBRuntimeMBean = (StatelessEJBRuntimeMBean)ejbRuntimeMBean;
    						rowBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee","ejb.ejbcontrolbean.table.label.type.stateless"));
    						// Stateless beans report pool and timer counts, and cached beans are
    						// marked not applicable.
    						EJBPoolRuntimeMBean poolRuntimeMBean  = statelessEJBRuntimeMBean.getPoolRuntime(); 
    						if (poolRuntimeMBean!=null)						
    							rowBean.setPooledBeansCurrentCount(Integer.toString(poolRuntimeMBean.getPooledBeansCurrentCount()));
    						else
    							rowBean.setPooledBeansCurrentCount(na);

         					rowBean.setCachedBeansCurrentCount(na);

         					EJBTimerRuntimeMBean ejbTimerRuntimeMBean = statelessEJBRuntimeMBean.getTimerRuntime();
         					if (ejbTimerRuntimeMBean != null)
         						rowBean.setDisabledTimerCount((Integer.toString(ejbTimerRuntimeMBean.getDisabledTimerCount())));
         					else
         						rowBean.setDisabledTimerCount(na);
         				} 
         				if (ejbRuntimeMBean instanceof SingletonEJBRuntimeMBean)
         				{
         					// We have at least one singleton bean present.
         					_statusBean.setSingletonBeanPresent(true);
         					
         					SingletonEJBRuntimeMBean singletonEJBRuntimeMBean = (SingletonEJBRuntimeMBean)ejbRuntimeMBean;
    						// Singleton beans report only the disabled-timer count. The pool count
    						// keeps the placeholder.
    						rowBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee","ejb.ejbcontrolbean.table.label.type.singleton"));
         					rowBean.setCachedBeansCurrentCount(na);
         					EJBTimerRuntimeMBean ejbTimerRuntimeMBean = singletonEJBRuntimeMBean.getTimerRuntime();
         					if (ejbTimerRuntimeMBean != null)
         						rowBean.setDisabledTimerCount((Integer.toString(ejbTimerRuntimeMBean.getDisabledTimerCount())));	
         					else
         						rowBean.setDisabledTimerCount(na);
         				} 
         				
         				// Fills the row's cross links from the context and the application runtime
         				// this EJB came from.
         				ConsoleUtils.getCrossLinks(context, rowBean, applicationRuntimeMBean);

         				_rows.add(rowBean);

                        }
                        catch (Throwable t)
                        {
                          if (LOG.isLoggable(Level.SEVERE))
                            LOG.severe(t.getMessage(),t);
                        }
         			}
         		}
         	}
         }
      }
   }

   /**
    * For each selected row: entity beans reinitialize the cache and then the pool, message-driven
    * and stateless beans their pool, stateful beans their cache, and singleton beans are left
    * unchanged. An exception stops the loop, and rows already handled keep their changes.
    */
   public void initCache() throws Exception
   {
	      WLSModelContext context = getWLSModelContext();      

	      List<ConsoleValueObject> chosenRows = getCurrentSelectedRows();
	      
	      for (int i = 0; i < chosenRows.size(); i++)
	      {
	    	EJBControlTableBean tableBean = (EJBControlTableBean) chosenRows.get(i);
	    	// The cast holds for rows built by _fetchEJBCompData, which always store a JMXHandle.
	    	JMXHandle chosenHandle = (JMXHandle) tableBean.getHandle();
    
	    	EJBRuntimeMBean ejbRuntimeMBean = (EJBRuntimeMBean) MBeanUtils.getRuntimeMBean(context, chosenHandle);
			if (ejbRuntimeMBean instanceof EntityEJBRuntimeMBean)
			{
			    EntityEJBRuntimeMBean entityEJBRuntimeMBean = (EntityEJBRuntimeMBean)ejbRuntimeMBean;
				EJBCacheRuntimeMBean cacheRuntimeMBean = entityEJBRuntimeMBean.getCacheRuntime(); 
				if (cacheRuntimeMBean!=null)
				   cacheRuntimeMBean.reInitializeCacheAndPools();
				EJBPoolRuntimeMBean poolRuntimeMBean = entityEJBRuntimeMBean.getPoolRuntime(); 
				if (poolRuntimeMBean!=null)						
                    poolRuntimeMBean.initializePool();
			}
			if (ejbRuntimeMBean instanceof MessageDrivenEJBRuntimeMBean)
			{
				MessageDrivenEJBRuntimeMBean messageDrivenEJBRuntimeMBean = (MessageDrivenEJBRuntimeMBean)ejbRuntimeMBean;
				EJBPoolRuntimeMBean poolRuntimeMBean  = messageDrivenEJBRuntimeMBean.getPoolRuntime(); 
				if (poolRuntimeMBean!=null)						
				  poolRuntimeMBean .initializePool();
			}
			if (ejbRuntimeMBean instanceof StatefulEJBRuntimeMBean)
			{
				StatefulEJBRuntimeMBean statefulEJBRuntimeMBean = (StatefulEJBRuntimeMBean)ejbRuntimeMBean;
				EJBCacheRuntimeMBean cacheRuntimeMBean = statefulEJBRuntimeMBean.getCacheRuntime();
				if (cacheRuntimeMBean!=null)
					cacheRuntimeMBean.reInitializeCacheAndPools();	 					
			}
			if (ejbRuntimeMBean instanceof StatelessEJBRuntimeMBean)
			{
				StatelessEJBRuntimeMBean statelessEJBRuntimeMBean = (StatelessEJBRuntimeMBean)ejbRuntimeMBean;
				EJBPoolRuntimeMBean poolRuntimeMBean = statelessEJBRuntimeMBean.getPoolRuntime();
				if (poolRuntimeMBean!=null)						
					poolRuntimeMBean.initializePool();
			}
	      }  
	   
   }
    
   /**
    * Suspends each selected message-driven bean. Rows of other kinds are skipped without error. An
    * exception propagates and stops the remaining rows.
    */
   public void suspendMDB() throws Exception
   {
       WLSModelContext context = getWLSModelContext();
       List<ConsoleValueObject> chosenRows = super.getCurrentSelectedRows();
       
       for (int i = 0; i < chosenRows.size(); i++)
       {      
    	 EJBControlTableBean tableBean = (EJBControlTableBean) chosenRows.get(i);
         JMXHandle chosenHandle = (JMXHandle) tableBean.getHandle();
         
         EJBRuntimeMBean ejbRuntimeMBean = (EJBRuntimeMBean) MBeanUtils.getRuntimeMBean(context, chosenHandle);
         if (ejbRuntimeMBean instanceof MessageDrivenEJBRuntimeMBean)
         {
            MessageDrivenEJBRuntimeMBean messageDrivenEJBRuntimeMBean = (MessageDrivenEJBRuntimeMBean)ejbRuntimeMBean;
            messageDrivenEJBRuntimeMBean.suspend();
         }
      }   
   } 
   
   /**
    * Resumes each selected message-driven bean. Like suspendMDB, it skips other kinds and stops at
    * the first exception.
    */
   public void resumeMDB() throws Exception
   {
       WLSModelContext context = getWLSModelContext();
       List<ConsoleValueObject> chosenRows = super.getCurrentSelectedRows();
       
       for (int i = 0; i < chosenRows.size(); i++)
       {     
         EJBControlTableBean tableBean = (EJBControlTableBean) chosenRows.get(i);       
         EJBRuntimeMBean ejbRuntimeMBean = (EJBRuntimeMBean) MBeanUtils.getRuntimeMBean(context, (JMXHandle) tableBean.getHandle());
         if (ejbRuntimeMBean instanceof MessageDrivenEJBRuntimeMBean)
         {
            MessageDrivenEJBRuntimeMBean messageDrivenEJBRuntimeMBean = (MessageDrivenEJBRuntimeMBean)ejbRuntimeMBean;
            messageDrivenEJBRuntimeMBean.resume();
         }
      }    
   }
   
   /**
    * Only message-driven, stateless and entity beans give a timer runtime here. Stateful and
    * singleton rows leave it null and are skipped, as are beans with no timer runtime.
    */
   public void ejbActivateTimers() throws Exception
   {
	  WLSModelContext context = getWLSModelContext();
      List<ConsoleValueObject> chosenRows = super.getCurrentSelectedRows();

      for (int i = 0; i < chosenRows.size(); i++)
      {
        EJBControlTableBean tableBean = (EJBControlTableBean) chosenRows.get(i);
        EJBRuntimeMBean ejbRuntimeMBean = (EJBRuntimeMBean) MBeanUtils.getRuntimeMBean(context, (JMXHandle) tableBean.getHandle());
        EJBTimerRuntimeMBean ejbTimerRuntimeMBean = null;
        
        if (ejbRuntimeMBean instanceof MessageDrivenEJBRuntimeMBean)
        {
          MessageDrivenEJBRuntimeMBean messageDrivenEJBRuntimeMBean = (MessageDrivenEJBRuntimeMBean)ejbRuntimeMBean;
          ejbTimerRuntimeMBean= messageDrivenEJBRuntimeMBean.getTimerRuntime();
        }
        if (ejbRuntimeMBean instanceof StatelessEJBRuntimeMBean)
        {
          StatelessEJBRuntimeMBean statelessEJBRuntimeMBean = (StatelessEJBRuntimeMBean)ejbRuntimeMBean;
          ejbTimerRuntimeMBean= statelessEJBRuntimeMBean.getTimerRuntime();
        }
        if (ejbRuntimeMBean instanceof EntityEJBRuntimeMBean)
        {
          EntityEJBRuntimeMBean entityEJBRuntimeMBean  = (EntityEJBRuntimeMBean)ejbRuntimeMBean;
          ejbTimerRuntimeMBean= entityEJBRuntimeMBean.getTimerRuntime();
        }
        if (ejbTimerRuntimeMBean != null)
          ejbTimerRuntimeMBean.activateDisabledTimers();
      }     
   }   
   
   /**
    * Raw lists of EJB names. They are null until resetExcludesIncludes runs, and both check
    * methods fill them. One name is added per selected row, so the same name can appear more than
    * once.
    */
   private List includedNames = null;
   private List excluded = null;
   public List getIncludedRows()
    {
      return includedNames;
    }  
   
    public List getExcludedRows()
   {
     return excluded;
   }  
  
  /**
   * New empty lists replace the old ones, so results from an earlier check do not build up.
   */
  public void resetExcludesIncludes()
  {
     includedNames = new ArrayList();
     excluded = new ArrayList();    
  }  

    
  /**
   * Puts each selected row's EJB name into included if it is message-driven, and into excluded
   * otherwise. An exception is logged, and the lists keep what was added before it.
   */
  public void checkNonMDB()
  {
    WLSModelContext context = getWLSModelContext();     
    resetExcludesIncludes();
    List<ConsoleValueObject> chosenRows = super.getCurrentSelectedRows();
    
    try
    {
    
    for (int i = 0; i < chosenRows.size(); i++)
    {      
      EJBControlTableBean tableBean = (EJBControlTableBean) chosenRows.get(i);
      EJBRuntimeMBean ejbRuntimeMBean = (EJBRuntimeMBean) MBeanUtils.getRuntimeMBean(context, (JMXHandle) tableBean.getHandle());
      String beanName = ejbRuntimeMBean.getEJBName();
      
      if (!(ejbRuntimeMBean instanceof MessageDrivenEJBRuntimeMBean))
      {
        excluded.add(beanName);
      }
      else
      {
        includedNames.add(beanName);
      }
      
    } 
    }
     catch (Exception e)
     {
        LOG.severe(e.getMessage(),e);
     }    
 }

    
  /**
   * Stateful beans are always excluded. Message-driven, stateless and entity beans are excluded
   * when they have no timer runtime. Every other selected bean, singleton included, goes into
   * included without a timer check.
   */
  public void checkTimerSupport()
  {
     WLSModelContext context = getWLSModelContext();     
     resetExcludesIncludes();
     List<ConsoleValueObject> chosenRows = super.getCurrentSelectedRows();
     
     try
     {
     for (int i = 0; i < chosenRows.size(); i++)
     {      
       EJBControlTableBean tableBean = (EJBControlTableBean) chosenRows.get(i);
       EJBRuntimeMBean ejbRuntimeMBean = (EJBRuntimeMBean) MBeanUtils.getRuntimeMBean(context, (JMXHandle) tableBean.getHandle());
       String beanName = ejbRuntimeMBean.getEJBName();
             
       if (ejbRuntimeMBean instanceof StatefulEJBRuntimeMBean)
       {
           excluded.add(beanName);
       }
       else
       {
         // Set once a name has been excluded, so that later checks cannot add the same row to
         // excluded again or to included.
         boolean excludeBean=false;
         if (ejbRuntimeMBean instanceof MessageDrivenEJBRuntimeMBean)
         {
            MessageDrivenEJBRuntimeMBean messageDrivenEJBRuntimeMBean = (MessageDrivenEJBRuntimeMBean)ejbRuntimeMBean;
            if (messageDrivenEJBRuntimeMBean.getTimerRuntime()==null)
            {
              excluded.add(beanName);
              excludeBean=true;
            }
         }
         if (!excludeBean && (ejbRuntimeMBean instanceof StatelessEJBRuntimeMBean))
         {
           StatelessEJBRuntimeMBean statelessEJBRuntimeMBean = (StatelessEJBRuntimeMBean)ejbRuntimeMBean;
           if (statelessEJBRuntimeMBean.getTimerRuntime()==null)
           {
             excluded.add(beanName);
             excludeBean=true;
           }
         }
         if (!excludeBean && (ejbRuntimeMBean instanceof EntityEJBRuntimeMBean))
         {
            EntityEJBRuntimeMBean entityEJBRuntimeMBean = (EntityEJBRuntimeMBean)ejbRuntimeMBean;
            if (entityEJBRuntimeMBean.getTimerRuntime()==null)
            {
              excluded.add(beanName);
              excludeBean=true;
            }
         }
         if (!excludeBean)
           includedNames.add(beanName);
       }  
     } 
     }
      catch (Exception e)
      {
         // The lists are left with the names added before the failure.
         LOG.severe(e.getMessage(),e);
      }    
  }

}
