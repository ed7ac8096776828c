/*
 * Holds the general configuration of one singleton service for an edit page.
 * getSingletonServiceConfigBean loads it lazily: it installs the edit and domain runtime
 * connections on the shared model context, resolves the MBean from the JMX handle and copies its
 * properties into a SingletonServiceConfigBean. update writes that bean's properties back to the
 * same MBean, and initializeData drops the cached bean so the next read reloads it.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.SingletonServiceConfigBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

  /**
   * Model for the singleton config jsff
   * 
   */
  public class ClusterSingletonServiceConfigGeneralModelBean extends ClusterConfigSingletonBaseModelBean
  {
    private static final Logger LOG = Logger.getLogger(ClusterSingletonServiceConfigGeneralModelBean.class,
                                                      "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
    
    public static final String BEAN_NAME = "viewScope."+
                                              "oracle_sysman_as_wlsc_model_env_cluster_config_ClusterSingletonServiceConfigGeneralModelBean";
    
    /**
     * Cached page data; null means not loaded. update writes from this object, so the getter is
     * expected to have run first.
     */
    private SingletonServiceConfigBean singletonServiceConfigGeneralBean;

    //---------------------------------------------
    // METHODS
    //---------------------------------------------
    
    public SingletonServiceConfigBean getSingletonServiceConfigBean()   throws Exception
    {
      if ( singletonServiceConfigGeneralBean == null )
      {
        fetchSingletonServiceConfigGeneralBean();
      }

      return singletonServiceConfigGeneralBean;
    }
    
    /**
     * Init the data
     */
    @Override
    @PostConstruct
    public void initializeData()
    {

      try
      {
        // Parent setup runs before the cache is cleared; exceptions are only logged.
        super.initializeData();

        singletonServiceConfigGeneralBean = null;
      }
      catch (Exception e)
      {
        LOG.severe(e.getMessage(), e);
      }
    }
    
    private void fetchSingletonServiceConfigGeneralBean()
      throws Exception
    {
      MBeanServerConnection editConn = getEditMBeanConnection();

      // A missing connection is only logged, and the null is still installed on the context below.
      if (editConn == null)
        LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.",
                    new Object[0]);

      MBeanServerConnection domainRuntimeConn = getMasConn();

      if (domainRuntimeConn == null)
        LOG.warning("Not able to get application deployment information. MBeanServerConnection is null.",
                    new Object[0]);

      WLSModelContext modelContext = getWLSModelContext();
      // Both connections are placed on the context before getMBean is given that context to
      // resolve the handle.
      modelContext.setDomainEditMBeanServerConnection(editConn);
      modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);

      JMXHandle handle = (JMXHandle)getJMXHandle();

      if (handle == null)
        throw new IllegalArgumentException("handle must be specified");

      if (LOG.isFineEnabled())
        LOG.fine("ClusterSingletonServiceConfigGeneralModelBean called for handle " + handle);

      // The bean is stored before it is filled, so if the lookup or the property copy throws, the
      // field holds a partly filled bean and the getter won't load it again.
      singletonServiceConfigGeneralBean = new SingletonServiceConfigBean();
      WLSMBeanWrapper singletonServiceMBean = JMXMBeanUtils.getMBean(modelContext, handle);

      singletonServiceConfigGeneralBean.setHandle(handle);

      JMXMBeanUtils.fetchProperties(modelContext, singletonServiceConfigGeneralBean, singletonServiceMBean);
    }


    @Override
    public void update(Object context)
    {
      try
      {
        WLSModelContext modelContext = getWLSModelContext();
        JMXHandle handle = (JMXHandle)getJMXHandle();
        WLSMBeanWrapper singletonServiceMBean = JMXMBeanUtils.getMBean(modelContext, handle);

        JMXMBeanUtils.updateProperties(modelContext, singletonServiceMBean, singletonServiceConfigGeneralBean);
      }
      catch (Exception e)
      {
        // Every failure surfaces as an EMSystemException of type ERROR that carries the cause's
        // message and the cause itself.
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"), new LocalizedMessage(e.getMessage()), e);
      }

    }

}
