package oracle.sysman.as.wlsc.model.env.cluster.config;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigReplicationBean;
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
* Backing bean that retrieves and updates the replication settings
* of a WebLogic cluster.
*/
public class ClusterConfigReplicationModelBean extends BaseTxModelBean {

   // define a standard Logger
   private static final Logger LOG = Logger.getLogger( ClusterConfigReplicationModelBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

   /**
    * The bean name.
    */
   public static final String BEAN_NAME = "viewScope."+"oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigReplicationModelBean" ;

   /**
    * Default Constructor.
    */
   public ClusterConfigReplicationModelBean (){
	   super();
   }


  /**
   * This method can be overridden by subclasses to perform initialization of any data
   * that is needed for this bean.
   */
  @PostConstruct
  @Override
  public void initializeData(){
      // Any failure while loading is logged and swallowed, so the page still builds; the
      // replication bean then stays null until a later successful fetch.
      try{
    	  super.initializeData();
    	  fetchClusterConfigReplicationBean();  
      }catch (Exception e) {
          LOG.severe( e.getMessage() , e );
      }
  }

  // private ClusterConfigReplicationBean cvo
  private ClusterConfigReplicationBean _clusterConfigReplicationBean;

  /**
   * Gets the value--ClusterConfigReplicationBean
   */
  public ClusterConfigReplicationBean getClusterConfigReplicationBean() throws Exception
   {
    return _clusterConfigReplicationBean;
   }

  /**
   * Sets the value--clusterConfigReplicationBean
   */
  public void fetchClusterConfigReplicationBean() throws Exception
    {

        // A missing connection is only logged; the null is still stored in the model context, and
        // later JMX calls through that context are where the failure surfaces.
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
            	LOG.fine( "ClusterConfigReplicationAction called for handle " + handle );
            }

            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean (modelContext);

            WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(modelContext,handle);

            // A new bean is built on every fetch, so edits made since the last fetch are
            // discarded.
            _clusterConfigReplicationBean = new ClusterConfigReplicationBean();

            // sets the JMX handle, based on the WLSMBeanWrapper
            _clusterConfigReplicationBean.setHandle (new JMXHandle(clusterMBean.getObjectName()));
           
            
                // fetch all values of the JMX attributes into the CVO
            JMXMBeanUtils.fetchProperties(modelContext, _clusterConfigReplicationBean, clusterMBean);

            // get datsourceForSessionPersistence into CVO
            WLSMBeanWrapper dataSourceMBean = clusterMBean.getAttributeMBean("DataSourceForSessionPersistence");
            // An unset data source is shown as the "(None)" sentinel, which matches the value of
            // the first choice in the list built below, so the selection lines up with an entry.
            if( dataSourceMBean != null ){
                _clusterConfigReplicationBean.setDataSourceForSessionPersistenceName( dataSourceMBean.getName() );
            }else{
            	// the JMX value is null, set the model value to (None)
            	_clusterConfigReplicationBean.setDataSourceForSessionPersistenceName( "(None)" );
            }

            // Now compute what the list is of all possible DataSourceNames 
            // Need to get the list of datasources from the domain

            WLSMBeanWrapper allDataSourceMBeans[] = domainMBean.getAttributeMBeanArray("JDBCSystemResources");
            // The capacity is one short, because the "(None)" entry is added on top of one entry
            // per data source; the list only grows once, with no other effect.
            ArrayList allDataSourceNames = new ArrayList(allDataSourceMBeans.length);

            // if nothing is explicitly set in JMX, we should use this as the default
            allDataSourceNames.add( new LabelValueBean(
              MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
              "core.cluster.clusterconfigreplication.datasourceforsessionpersistence.label.none"), "(None)"));

            for (int i = 0; i < allDataSourceMBeans.length; i++)
            {
                String dataSourceName = allDataSourceMBeans[i].getName();
                allDataSourceNames.add( new LabelValueBean( dataSourceName, dataSourceName ) );
            }
            
            _clusterConfigReplicationBean.setDataSourceChoices(allDataSourceNames);
    }

  /**
   * Try to update the underlying target with the updated MBean.
   */
  @Override
  public void update(Object context)
  {
        try
        {
             WLSModelContext modelContext = this.getWLSModelContext ();

            JMXHandle handle = (JMXHandle) this.getJMXHandle();


            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean (modelContext);

            WLSMBeanWrapper clusterMBean = JMXMBeanUtils.getMBean(modelContext,handle);

            // Plain JMX attributes are written first; the data source reference is handled
            // separately because it has to be set as an MBean, not copied as a value.
            JMXMBeanUtils.updateProperties(modelContext, clusterMBean, _clusterConfigReplicationBean);
            
            String dataSourceName = _clusterConfigReplicationBean.getDataSourceForSessionPersistenceName();

            // Both an empty string and the "(None)" sentinel mean "no data source"; the attribute
            // is only unset when one is actually present, so an unchanged empty setting causes no
            // write.
            if (StringUtils.isEmptyString(dataSourceName) || "(None)".equals(dataSourceName))
            {
               // if selection is empty, unset the value in the JMX
               WLSMBeanWrapper currentPassivationMBean = clusterMBean.getAttributeMBean("DataSourceForSessionPersistence");

               if (currentPassivationMBean != null)
                  JMXMBeanUtils.unSet(modelContext, clusterMBean, "DataSourceForSessionPersistence");
            }
            else
            {
                WLSMBeanWrapper dataSourceMBean = clusterMBean.getAttributeMBean("DataSourceForSessionPersistence");

                // if JMX has no data source yet, or the dataSources don't match, do the switch
                if (dataSourceMBean == null || (! dataSourceMBean.getName().equals(dataSourceName)))
                {
                    // The MBean is looked up on the domain by the selected name and assigned as a
                    // reference.
                    Object newDataSourceMBean = domainMBean.invokeOperation("lookupJDBCSystemResource",dataSourceName);
                    clusterMBean.setAttribute("DataSourceForSessionPersistence",newDataSourceMBean);
                }
            }


        }catch( Exception e ){
                // We'll just throw a system error if there is any errors
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"), new LocalizedMessage(e.getMessage()), e);
        }
  }



}
