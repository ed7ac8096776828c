/*
 * Lists the JMS connection consumers of one session pool as table rows and deletes selected
 * consumers inside a change-center edit session. getCollection rebuilds the rows on every call by
 * reading through a bulk connection that it installs on the shared model context as the domain
 * runtime connection. delete swaps a bulk edit connection into that context, runs doDelete between
 * startEdit and endEdit, undoes the edit on failure, and restores the previous edit connection
 * afterwards.
 */
package oracle.sysman.as.wlsc.model.jms.server.sessionpool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.config.sessionpool.JMSConnectionConsumerTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Represents the Session Pool Consumers region on JMS Sessionpool General page
 *
 */
public class JMSSessionPoolConsumersRegionTblModelBean extends BaseRegionModelBean
{
  /**
   * Logger for this class
   */
  private static final Logger LOG = Logger.getLogger(JMSSessionPoolConsumersRegionTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");

  /**
   * EL expression to access this bean in the PageFlow scope
   */
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_session_JMSSessionPoolConsumersRegionTblModelBean";

  /**
   * Collection of session pool consumer table rows
   */
  private List<ConsoleValueObject> _rows = null;

  /**
   * Flag to enable/disable MBeanServerConnection profiling.
   */
  private boolean _bulkConnProfiling = false;

  /*
   * (non-Javadoc)
   *
   * @see oracle.sysman.as.wlsc.model.BaseModelBean#initializeData()
   */
  @Override
  public void initializeData()
  {
    try {
      // If the superclass call throws, the rows are not cleared; the exception is only logged, so
      // the previous rows stay in place.
      super.initializeData();
      this._rows = null;
    }
    catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }
  }

  private void _initializeSessionPoolConsumerTableData()
  throws Exception
  {
    long start = System.currentTimeMillis();

    if (LOG.isLoggable(Level.INFO)) {
      LOG.info("_initializeTableData start.");
    }

    // The bulk connection stays installed on the context after this method returns, so later reads
    // through this context use it as well.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
    WLSModelContext context = getWLSModelContext();
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    // This first timing covers only creating and installing the bulk connection, not the MBean
    // reads below.
    long end = System.currentTimeMillis();
    if (LOG.isLoggable(Level.INFO)) {
      LOG.info("Bulk prefetch took: " + (end - start));
    }

    JMXHandle serverHandle = (JMXHandle)this.getJMXHandle();

    // The list is created before the lookup, so a session pool that cannot be found yields an
    // empty list rather than null.
    this._rows = new ArrayList<ConsoleValueObject>();

    WLSMBeanWrapper sessionPool =
      JMXMBeanUtils.getMBean(context, serverHandle);

    if (sessionPool != null) {
      WLSMBeanWrapper[] consumers = sessionPool.getAttributeMBeanArray("JMSConnectionConsumers");
      for (int i = 0; i < consumers.length; i++) {
        WLSMBeanWrapper consumer = consumers[i];
        // Each consumer has its own try block, so a consumer that fails is logged and skipped
        // while the other rows are still added.
        try {
          JMSConnectionConsumerTableBean tableBean = new JMSConnectionConsumerTableBean();
          tableBean.setName(consumer.getName());
          tableBean.setHandle(new JMXHandle(consumer.getObjectName()));
          Map jmsSessionpoolKeyAttrMap = new HashMap();
          jmsSessionpoolKeyAttrMap.put("target", this.getTargetName());
          jmsSessionpoolKeyAttrMap.put("type", this.getTargetType());
          // The handle of the consumer's Parent MBean becomes the "handle" entry of the map passed
          // to setParentJMSSessionPoolKeyAttr, next to this bean's target name and type.
          jmsSessionpoolKeyAttrMap.put("handle", new JMXHandle(consumer.getAttributeMBean("Parent").getObjectName()).toString());
          tableBean.setParentJMSSessionPoolKeyAttr(jmsSessionpoolKeyAttrMap);
          Map jmsServerKeyAttrMap = new HashMap();
          jmsServerKeyAttrMap.put("target", this.getTargetName());
          jmsServerKeyAttrMap.put("type", this.getTargetType());
          // Two Parent steps up from the consumer give the MBean whose handle is stored as the
          // parent JMS server key.
          jmsServerKeyAttrMap.put("handle", new JMXHandle(consumer.getAttributeMBean("Parent").getAttributeMBean("Parent").getObjectName()).toString());
          tableBean.setParentJMSServerKeyAttr(jmsServerKeyAttrMap);
          // The remaining row properties are copied from the consumer MBean after the name, handle
          // and key maps have been set.
          JMXMBeanUtils.fetchProperties(context, tableBean, consumer);
          this._rows.add(tableBean);
        }
        catch (Exception ex) {
          if (LOG.isLoggable(Level.SEVERE)) {
            LOG.severe(ex.getMessage(), ex);
          }
        }
      }
    }

    end = System.currentTimeMillis();
    // The cast relies on the bulk connection installed on the context at the start of this method.
    if (this._bulkConnProfiling && LOG.isLoggable(Level.INFO)) {
      String report =
        ((BulkMBeanServerConnection)context.
                                       getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.info(report);
    }
  }

  @Override
  public List<ConsoleValueObject> getCollection()
  {
    try {
      // On failure only a warning is logged and whatever _rows holds is returned: a partly filled
      // list, the list from an earlier call, or null.
      _initializeSessionPoolConsumerTableData();
    }
    catch (Exception e) {
      this.LOG.warning("Exception occurred while initializing MigratableTarget list from MigratableTargetTableRegionModelBean.getCollection()-",
                       e);
    }
    return this._rows;
  }

  /**
   * Removes Session Pool Consumers from JMS Server Config MBean
   *
   * @param cvos
   *          The list of Session Pool consumers tb removed
   * @throws Exception
   */
  public void doDelete(List<ConsoleValueObject> cvos) throws Exception
  {
    try {
      //get jMSServer mbean
      Handle handle = getJMXHandle();
      WLSModelContext wlsContext = getWLSModelContext();
      // This bean's own handle resolves to the MBean on which the destroy operation is invoked,
      // while each consumer comes from the handle of a passed row.
      WLSMBeanWrapper jMSServerMBean = JMXMBeanUtils.getMBean(wlsContext, (JMXHandle) handle);

      // Consumers are destroyed in list order; the first failure stops the loop and is wrapped in
      // an EMSystemException, leaving delete to undo the edit that holds the earlier destroys.
      for (int i=0; i<cvos.size(); i++){
        JMXHandle jmxHandle = (JMXHandle)cvos.get(i).getHandle();
        WLSMBeanWrapper consumer = JMXMBeanUtils.getMBean(wlsContext, jmxHandle);
        //remove session pool consumer mbeans from JMSserver config MBean.
        jMSServerMBean.invokeOperation("destroyJMSConnectionConsumer",
                                       new String[]
                                       {"javax.management.ObjectName"},
                                       new Object[]
                                       {consumer.getObjectName()});
      }
    }
    catch (Exception e) {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(
        "Error deleting Session pool consumers"),
                                  new LocalizedMessage(e.getMessage()), e);
    }
  }

  /**
   * Invoke destroy operation for Session Pool Consumers table rows passed in
   * <p>
   * The saveChanges transaction flow is used
   * @param cvos
   *          The list of Session pool consumer to be deleted.
   * @throws Exception
   */
  public void delete(List<ConsoleValueObject> cvos)
    throws Exception
  {
    try {
      MBeanServerConnection editConn = this.getEditMBeanConnection();
      if (editConn == null) {
        throw new IllegalArgumentException("Unable to get edit connection.");
      }
      ChangeCenterManager manager = getChangeCenterManager();
      if (manager == null) {
        throw new IllegalArgumentException("Unable to get ChangeCenterManager.");
      }

      WLSModelContext cxt = this.getWLSModelContext();
      // The current edit connection is saved so that every exit path can put it back.
      MBeanServerConnection oldEditConn = cxt.getDomainEditMBeanServerConnection();

      BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(editConn);
      // Installing the bulk edit connection lets the lookups and invocations in doDelete go
      // through the edit connection.
      cxt.setDomainEditMBeanServerConnection(bulkEditConn);

      try {
        manager.startEdit();
      }
      catch (Exception e) { //If startEdit fails exit
        // The finally block below is not yet active at this point, so the previous connection has
        // to be restored here before rethrowing.
        cxt.setDomainEditMBeanServerConnection(oldEditConn);
        throw e;
      }

      try {
        doDelete(cvos);
        // endEdit runs only after every destroy has succeeded; if endEdit itself throws, undoEdit
        // still runs.
        manager.endEdit();
      }
      catch (Exception e) { //Rollback
        try { // wrap undoEdit in a try/catch to protect rethrow of original exception
          manager.undoEdit();
        }
        catch (Exception ex) {
          LOG.warning("Exception occurs when undo the changes", ex);
        }
        // The original exception is rethrown even when undoEdit also failed, because that failure
        // was only logged.
        throw e;
      }
      finally {
        // Refresh and the connection restore run on success and on failure alike; a refresh
        // failure is only logged so it does not hide any pending error or skip the restore.
        try {
          manager.refresh();
        }
        catch (Exception ex) {
          LOG.warning("Exception occurs when refreshing the change center", ex);
        }
        cxt.setDomainEditMBeanServerConnection(oldEditConn);
      }
    }
    catch (Exception e) {
      // Failures from the null checks, startEdit and doDelete all reach this point and are logged
      // before being rethrown unchanged.
      LOG.warning("Exception occurs while calling saveChanges.", e);
      throw e;
    }
  }

}
