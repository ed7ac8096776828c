/*
 * Shows the session pools of one JMS server as table rows sorted by name, and deletes selected
 * pools inside a change-center edit session. The row list is cached and rebuilt lazily after
 * initializeData clears it. Building the rows installs a bulk wrapper around the runtime
 * connection in the shared model context, then reads each pool from the server's SessionPools
 * attribute. Deletion runs through delete, which swaps in a bulk edit connection and wraps
 * doDelete in startEdit, endEdit or undoEdit. It then refreshes the change center and restores the
 * previous edit connection.
 */
package oracle.sysman.as.wlsc.model.jms.config.jmsserver;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.config.JMSSessionPoolTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSServerConfigSessionPoolTblModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(JMSServerConfigSessionPoolTblModelBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_config_jmsserver_JMSServerConfigSessionPoolTblModelBean";
  private List<ConsoleValueObject> _result = null;
  /**
   * When true, the bulk runtime connection's profile report is logged at INFO after the table is
   * built.
   */
  private boolean _bulkConnProfiling = false;
  
  public JMSServerConfigSessionPoolTblModelBean() {}
  
  @PostConstruct
  public void initializeData()
  {
    try
    {
      super.initializeData();
      _result = null;
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(),e);
    }
  }
  
  /**
   * Lazy and cached like the other tables; on failure it returns null and is rebuilt on the next
   * call.
   */
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    if (_result == null) {
      try
      {
        _initializeTableData();
      }
      catch (Exception e)
      {
        LOG.warning("Exception occurred while initializing table data.", e);
        // A failure can happen after _result was set to a new list, so it is reset to drop the
        // partial rows.
        _result = null;
      }
    }
    return _result;
  }
  
  private void _initializeTableData()
    throws Exception
  {
    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.INFO)){
      LOG.info("_initializeTableData start.", new Object[0]);
    }
    BulkMBeanServerConnection bulkRuntimeConn = 
      new BulkMBeanServerConnection(this.getMasConn());
    WLSModelContext context = getWLSModelContext();
    // The bulk wrapper goes into the context before any MBean reads below, so those reads use it.
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    
    _result = new ArrayList();
    if (LOG.isLoggable(Level.INFO)){
      LOG.info("Bulk prefetch took: " + (System.currentTimeMillis() - start), new Object[0]);
    }

    JMXHandle handle = (JMXHandle)getJMXHandle();
    WLSMBeanWrapper jmsServerMBean = JMXMBeanUtils.getMBean(context, handle);
    
    WLSMBeanWrapper[] jMSSessionPoolMBeans = jmsServerMBean.getAttributeMBeanArray("SessionPools");
    for (int i = 0; i < jMSSessionPoolMBeans.length; i++)
    {
      WLSMBeanWrapper jMSSessionPoolMBean = jMSSessionPoolMBeans[i];
        
      JMSSessionPoolTableBean tableBean = 
        new JMSSessionPoolTableBean();
      
      try
      {
        tableBean.setHandle(new JMXHandle(jMSSessionPoolMBean.getObjectName()));
        
        Map jmsServerKeyAttrMap = new HashMap();
        jmsServerKeyAttrMap.put("target", getTargetName());
        jmsServerKeyAttrMap.put("type", getTargetType());
        // Each row records the page's target name and type plus the handle string of the pool's
        // Parent MBean.
        jmsServerKeyAttrMap.put("handle", new JMXHandle(jMSSessionPoolMBean.getAttributeMBean("Parent").getObjectName()).toString());
        
        tableBean.setParentJMSServerKeyAttr(jmsServerKeyAttrMap);
        
        JMXMBeanUtils.fetchProperties(context, tableBean, jMSSessionPoolMBean);
      }
      catch (IllegalAccessException e)
      {
        // Reflection errors from filling a row are wrapped in ManagementException. Any other
        // exception propagates unchanged, and either kind aborts the whole table build.
        throw new ManagementException(e);
      }
      catch (InvocationTargetException e)
      {
        throw new ManagementException(e);
      }
      this._result.add(tableBean);
    }
    // Rows are ordered by the "name" property through ConsoleBeanComparator.
    Collections.sort(this._result, ConsoleBeanComparator.getInstance(1, "name"));
    long end = System.currentTimeMillis();
    LOG.info("Fetching the HealthStateTree table took: " + (end - start), new Object[0]);
    if ((_bulkConnProfiling) && 
      (LOG.isLoggable(Level.INFO)))
    {
      String report = ((BulkMBeanServerConnection)context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.info(report, new Object[0]);
    }
  }
  /**
   * Destroys each selected pool by invoking destroyJMSSessionPool on the JMS server MBean, passing
   * the pool's ObjectName. It processes rows in list order and stops at the first failure, which
   * is rethrown as an EMSystemException. The delete method calls it inside an open edit session.
   */
  public void doDelete(List<ConsoleValueObject> rows)
    throws Exception
  {
    try
    {
      Handle handle = getJMXHandle();
      WLSModelContext wlsContext = getWLSModelContext();
      WLSMBeanWrapper jMSServerMBean = JMXMBeanUtils.getMBean(wlsContext, (JMXHandle)handle);
      for (int i = 0; i < rows.size(); i++)
      {
        // Each row's handle is expected to be a JMXHandle and is resolved to a fresh MBean wrapper
        // before the call.
        JMXHandle jmxHandle = (JMXHandle)rows.get(i).getHandle();
        
        WLSMBeanWrapper sessionPool = JMXMBeanUtils.getMBean(wlsContext, jmxHandle);
        
        jMSServerMBean.invokeOperation("destroyJMSSessionPool", new String[] { "javax.management.ObjectName" }, 
          new Object[] { sessionPool.getObjectName() });
      }
    }
    catch (Exception ex)
    {
      throw new EMSystemException(MessageType.ERROR, 
        new LocalizedMessage("Error updating Multi Data Source configuration."), 
        new LocalizedMessage(ex.getMessage()), ex);
    }
  }
  
  public void delete(List<ConsoleValueObject> rows) throws Exception
  {
    try
    {
      MBeanServerConnection editConn = this.getEditMBeanConnection();
      
      if (editConn == null) {
        throw new IllegalArgumentException("Unable to get edit connection.");
      }
      ChangeCenterManager manager = getChangeCenterManager();
      if (manager == null) {
        throw new IllegalArgumentException("Unable to get ChangeCenterManager.");
      }
      WLSModelContext cxt = this.getWLSModelContext();
      // The previous edit connection is saved so every exit path can put it back.
      MBeanServerConnection oldEditConn = cxt.getDomainEditMBeanServerConnection();
      
      BulkMBeanServerConnection bulkEditConn = 
        new BulkMBeanServerConnection(editConn);
      cxt.setDomainEditMBeanServerConnection(bulkEditConn);
      try
      {
        manager.startEdit();
      }
      catch (Exception e)
      {
        // If the edit session cannot start, nothing else has run, so only the connection is
        // restored before rethrowing.
        cxt.setDomainEditMBeanServerConnection(oldEditConn);
        throw e;
      }
      try
      {
        doDelete(rows);
        
        // endEdit is reached only when every row was destroyed. Any failure before or in it goes
        // to undoEdit.
        manager.endEdit();
      }
      catch (Exception e)
      {
        try
        {
          // An undo failure is only logged, so the original failure is still the one rethrown.
          manager.undoEdit();
        }
        catch (Exception ex)
        {
          LOG.warning("Exception occurs when undo the changes", ex);
        }
        throw e;
      }
      finally
      {
        // always restore the original edit connection
        try
        {
          // A refresh failure is logged and ignored, so it cannot replace the exception being
          // propagated.
          manager.refresh();
        }
        catch (Exception ex)
        {
          LOG.warning("Exception occurs when refreshing the change center", ex);
        }
        cxt.setDomainEditMBeanServerConnection(oldEditConn);
      }
    }
    catch (Exception ex)
    {
      // This covers the argument checks as well as edit failures: each is logged and rethrown
      // unchanged.
      LOG.warning("Exception occurs while calling saveChanges.", ex);
      throw ex;
    }
  }
}
