package oracle.sysman.as.wlsc.model.env.cluster.config;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigSchedulerBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
* This backingbean provides model call back method for presentation layer.
*/
public class ClusterConfigSchedulerModelBean extends BaseTxModelBean {

   // define a standard Logger
   private static final Logger LOG =
       Logger.getLogger(ClusterConfigSchedulerModelBean.class,
                        "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");


    public static final String BEAN_NAME = "viewScope."+    "oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigSchedulerModelBean"                        ;


   /**
    * Default Constructor.
    */
    public ClusterConfigSchedulerModelBean() {
       super();
    }


   /**
    * This method can be overridden by subclasses to perform initialization of any data
    * that is needed for this bean.
    */
     @PostConstruct
    @Override
    public void initializeData() {
      // Any failure while loading is logged and swallowed, so the page still builds; the scheduler
      // bean then stays null.
      try {
          super.initializeData(); 
          fetchClusterConfigSchedulerBean (); 
      } catch (Exception e) {
         LOG.severe(e.getMessage(), e);
       }
    }
    // private ClusterConfigSchedulerBean cvo
    private ClusterConfigSchedulerBean _clusterConfigSchedulerBean;

    /**
     * Gets the value--ClusterConfigSchedulerBean
     */ 
    public ClusterConfigSchedulerBean getClusterConfigSchedulerBean () throws Exception
     {
      return _clusterConfigSchedulerBean;
     }
    /**
     * Sets the value--clusterConfigSchedulerBean
     */ 
    public void fetchClusterConfigSchedulerBean () throws Exception
    {
              
        // A missing connection is only logged; the null is still stored in the model context, and
        // the failure shows up on first use of that context.
        MBeanServerConnection editConn = getEditMBeanConnection();
        if( editConn == null ){
                LOG.warning( "Not able to get application deployment information. MBeanServerConnection is null." );
        }

        MBeanServerConnection domainRuntimeConn = getMasConn();
        if( domainRuntimeConn == null ){
                LOG.warning( "Not able to get application deployment information. MBeanServerConnection is null." );
        }
        WLSModelContext modelContext = this.getWLSModelContext ();
        modelContext.setDomainEditMBeanServerConnection ( editConn );
        modelContext.setDomainRuntimeMBeanServerConnection ( domainRuntimeConn );

        
            // extract the handle from the target

            JMXHandle handle = (JMXHandle) this.getJMXHandleFromTarget();
            // Without a handle there is no cluster to read, so loading stops here with an
            // exception that initializeData logs.
            if (handle == null)
            {
                throw new IllegalArgumentException("handle must be specified");
            }

            if (LOG.isFineEnabled())
            {
                LOG.fine( "ClusterConfigSchedulerAction called for handle " + handle );
            }

            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean (modelContext);

            WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(modelContext,handle);
            // A new bean is built on every fetch, so unsaved edits are discarded.
            _clusterConfigSchedulerBean = new ClusterConfigSchedulerBean();

            // sets the JMX handle, based on the WLSMBeanWrapper
            _clusterConfigSchedulerBean.setHandle (new JMXHandle(clusterMBean.getObjectName()));

                // fetch all values of the JMX attributes into the CVO            

            	JMXMBeanUtils.fetchProperties(modelContext, _clusterConfigSchedulerBean, clusterMBean);
                // get dataSourceForJobScheduler into CVO
            WLSMBeanWrapper dataSourceMBean = clusterMBean.getAttributeMBean("DataSourceForJobScheduler");
            // An unset data source is shown as "(None)", the same value the first choice carries,
            // so the current selection always matches a list entry.
            if( dataSourceMBean != null ){
                _clusterConfigSchedulerBean.setDataSourceNameForJobScheduler( dataSourceMBean.getName() );
            }else{
                    // the JMX value is null, set the model value to (None)
                    _clusterConfigSchedulerBean.setDataSourceNameForJobScheduler( "(None)" );
            }
            
            // Now compute what the list is of all possible DataSourceNames 

            // Need to get the list of datasources from the domain
    
            WLSMBeanWrapper allDataSourceMBeans[] = domainMBean.getAttributeMBeanArray("JDBCSystemResources");
            // The capacity leaves room for the "(None)" entry plus one entry for each domain data
            // source.
            ArrayList allDataSourceNames = new ArrayList(allDataSourceMBeans.length+1);

            // if nothing is explicitly set in JMX, we should use this as the default
            allDataSourceNames.add( new LabelValueBean( 
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                       "core.cluster.clusterconfigmigration.datasourceforautomaticmigration.label.none"), "(None)")); 


                for (int i = 0; i < allDataSourceMBeans.length; i++)
                {   
                    String dataSourceName = allDataSourceMBeans[i].getName();
                    allDataSourceNames.add( new LabelValueBean( dataSourceName, dataSourceName ) );
                }

       
                _clusterConfigSchedulerBean.setDataSourceChoices(allDataSourceNames);
    }
    @Override
    public void update(Object context)
    {
          try                  
          {   
              WLSModelContext modelContext = this.getWLSModelContext ();

            JMXHandle handle = (JMXHandle) this.getJMXHandle();


            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean (modelContext);
               
            WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(modelContext,handle);

            // The returned MBean is not used.
            clusterMBean.getAttributeMBean("DatabaseLessLeasingBasis");

           // Plain attributes are copied before the data source reference is handled, so the
           // reference is always set through the MBean path.
           JMXMBeanUtils.updateProperties(modelContext, clusterMBean, _clusterConfigSchedulerBean);                                                                    

        String dataSourceName = _clusterConfigSchedulerBean.getDataSourceNameForJobScheduler();

            // An empty string and "(None)" both mean "no job scheduler data source"; the attribute
            // is unset only if one is currently set.
            if (StringUtils.isEmptyString(dataSourceName) || "(None)".equals(dataSourceName))
            {
               // if selection is empty, unset the value in the JMX
               WLSMBeanWrapper currentPassivationMBean = clusterMBean.getAttributeMBean("DataSourceForJobScheduler");
                    
               if (currentPassivationMBean != null)
                  JMXMBeanUtils.unSet(modelContext, clusterMBean, "DataSourceForJobScheduler");
            }
            else
            {
                WLSMBeanWrapper dataSourceMBean = clusterMBean.getAttributeMBean("DataSourceForJobScheduler");     
               
                // if JMX has no data source yet, or the dataSources don't match, do the switch
                if (dataSourceMBean == null || (! dataSourceMBean.getName().equals(dataSourceName)))
                {
                    Object newDataSourceMBean = domainMBean.invokeOperation("lookupJDBCSystemResource",dataSourceName);
                    clusterMBean.setAttribute("DataSourceForJobScheduler",newDataSourceMBean);
                }
            }


         }catch( Exception e ){
                // We'll just throw a system error if there is any errors
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"), new LocalizedMessage(e.getMessage()), e);
        }


    }

}
