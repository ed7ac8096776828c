/*
 * Holds a model bean's two WebLogic MBean server connections, runtime and edit, and supplies them
 * lazily: each getter asks the owning BaseModelBean only while its field is null. The setters let
 * a caller swap in another connection, such as a bulk wrapper, after clearing the JMX proxy caches
 * tied to the one being replaced. clearAll drops both connections, so later calls fetch fresh
 * ones.
 */
package oracle.sysman.as.wlsc.model.context;

import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class WLSModelContext
{
  private static final Logger LOG = Logger.getLogger(WLSModelContext.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

  private BaseModelBean modelBean = null;

  /**
   * Contains the DomainRuntimeMBeanServerConnection.
   */
  private MBeanServerConnection _runtimeConn;

  /**
   * Contains the WebLogic edit MBeanServerConnection.
   *
   */
  private MBeanServerConnection _editConn;

  public WLSModelContext(final BaseModelBean modelBean)
  {
    this.modelBean = modelBean;
  }

  public MBeanServerConnection getDomainRuntimeMBeanServerConnection()
  {
    // Only the first call, or the first after clearAll, reaches the model bean; later calls return
    // the stored connection even if the bean would now give another.
    if(_runtimeConn == null)
      _runtimeConn = modelBean.getMasConn();
    
    return _runtimeConn;
  }

  public MBeanServerConnection getDomainEditMBeanServerConnection()
  {
    if(_editConn == null)
      _editConn = modelBean.getEditMBeanConnection();
    
    return _editConn;
  }
  
  public void setDomainRuntimeMBeanServerConnection(final MBeanServerConnection runtimeConn)
  {
    try
    {
      // Caches are cleared for the outgoing connection before the field is overwritten; a failure
      // here is logged only at finer level and never stops the new connection from being stored.
      JMXMBeanUtils.clearCaches(_runtimeConn);
    } catch (Exception e) {
      if(LOG.isFinerEnabled()) LOG.finer("Exception occured while cleanup the WLS jmx cache for bulk edit connection.", e);
    }
    _runtimeConn = runtimeConn;
  }
  
  public void setDomainEditMBeanServerConnection(final MBeanServerConnection editConn)
  {
    try
    {
      JMXMBeanUtils.clearCaches(_editConn);
    } catch (Exception e) {
      if(LOG.isFinerEnabled()) LOG.finer("Exception occured while cleanup the WLS jmx cache for bulk edit connection.", e);
    }
    _editConn = editConn;
  }
  
  /**
   * Clears the MBean proxy caches
   */
  public void clearCache()
  {
    try
    {
      JMXMBeanUtils.clearCaches(_editConn);
    } catch (Exception e) {
      if(LOG.isFinerEnabled()) LOG.finer("Exception occured while cleanup the WLS jmx cache for bulk edit connection.", e);
    }
    
    try
    {
      JMXMBeanUtils.clearCaches(_runtimeConn);
    } catch (Exception e) {
      if(LOG.isFinerEnabled()) LOG.finer("Exception occured while cleanup the WLS jmx cache for bulk edit connection.", e);
    }
  }
  
  /**
   * Clears the MBean proxy caches and WLSModel Context.
   *
   */
  public void clearAll()
  {
    clearCache();
    // With both fields null, the next getter call fetches its connection from the model bean
    // again.
    _editConn = null;
    _runtimeConn = null;
  }
}
