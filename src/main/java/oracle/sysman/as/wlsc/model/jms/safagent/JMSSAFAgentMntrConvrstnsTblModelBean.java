/*
 * Builds a name-sorted table of SAF conversations for the SAF agents reached from the bean's
 * handle, built lazily on the first collection request and cleared by the post-construct reset.
 * The build installs bulk runtime and edit connections on the shared context and prefetches Server
 * and SAFAgent edit attributes. For each agent's conversations it runs a per-conversation runtime
 * prefetch, then fills a row with a handle, the name and only the visible columns. The bean also
 * reports "SAFAgent" as its scoping type and hands destroying selected conversations to a task
 * handler along with the shared context.
 */
package oracle.sysman.as.wlsc.model.jms.safagent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.safagent.SAFAgentMntrConvrstnsTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.safagent.utils.SAFAgentControlTaskHandler;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.SAFAgentRuntimeMBean;
import weblogic.management.runtime.SAFConversationRuntimeMBean;

public class JMSSAFAgentMntrConvrstnsTblModelBean extends BaseTableModelBean
{
  private final static Logger          LOG                   = Logger.getLogger(JMSSAFAgentMntrConvrstnsTblModelBean.class,
                                                                 "oracle.sysman.as.wlsc.model.rsc.jms.JmsMsg");

  public static final String           VIEW_KEY_TABLE_MODEL  = "view_key_JMSSAFAgentMntrConvrstnsTblModelBean_table_model";

  public static final String           BEAN_NAME             = "viewScope."
                                                                 + JMSSAFAgentMntrConvrstnsTblModelBean.class.getName().replace(
                                                                     '.', '_');

  /**
   * Null means not built; getCollection builds it on first use, and a build that throws before
   * assignment leaves it null so the next call retries.
   */
  private List<ConsoleValueObject>     _cvoList       = null;

  private boolean                      _bulkConnProfiling    = false;

  @Override
  public List<ConsoleValueObject> getCollection()
  {
    /*
     * Called by the JSF pages to show the sorted SAF Agent Monitoring Conversations ConsoleValueObjects.
     */
    if (_cvoList == null)
    {
      try
      {
        _initializeSAFAgentsData();
      }
      catch (Exception e)
      {
        LOG.warning("Exception occurred while initiating SAF Agent Monitoring Conversations table.", e);
      }
    }
    return _cvoList;
  }

  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      super.initializeData();
      _cvoList = null;
    }
    catch (Exception e)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }
  }
  
  private void _initializeSAFAgentsData() throws Exception
  {       
    long start = System.currentTimeMillis();

    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("_initializeSAFAgentsData start.");
    }
    
    /*
     * Initialize the bulk connections.
     */
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    // Both connections go on the context before any prefetch; only the edit side is prefetched in
    // bulk here, the runtime side is used per conversation below.
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

    WLSModelContext cxt = getWLSModelContext();
    cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    cxt.setDomainEditMBeanServerConnection(bulkEditConn);

    /*
     * PreFetch the data.
     */
    _prefetch();

    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }

    /*
     * Get the SAF Agent Conversation Monitoring Tables list for the server(s).
     */
    Map<String, SAFAgentMntrConvrstnsTableBean> cvoMap = new TreeMap<String, SAFAgentMntrConvrstnsTableBean>();
    JMXHandle serverHandle = (JMXHandle) getJMXHandle();
    // When no agents are returned, or the array is empty, the result is an empty list, not null.
    SAFAgentRuntimeMBean[] safAgentRuntimes = MBeanUtils.getSAFAgentRuntimeMBeans(cxt, serverHandle);
    if (safAgentRuntimes != null && safAgentRuntimes.length > 0)
    {
      for (SAFAgentRuntimeMBean safAgentRuntime : safAgentRuntimes)
      {
        SAFConversationRuntimeMBean[] conversations = safAgentRuntime.getConversations();
        // Agents with a null conversation array contribute no rows.
        if (conversations != null)
        {
          for (SAFConversationRuntimeMBean conversation : conversations)
          {
            try
            {
              // Each conversation is handled inside its own try, so a failure in the prefetch or
              // in reading any attribute drops only that conversation and is logged at INCIDENT
              // level.
              _prefetch(conversation);
              
              if (LOG.isLoggable(Level.FINEST))
              {
                 // Measured from the start of the whole build, so the logged time grows with each
                 // conversation.
                 LOG.finest("Bulk prefetch(endpoint) took: " + (System.currentTimeMillis() - start));
              }
              
              SAFAgentMntrConvrstnsTableBean tableBean = new SAFAgentMntrConvrstnsTableBean();
              
              // The row's handle comes from the conversation's ObjectName, which lets row actions
              // address that conversation MBean.
              tableBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(cxt, conversation)));
              tableBean.setName(conversation.getName());
              // Column names match the attribute names prefetched in _prefetch(conversation);
              // hidden columns are left unset on the row.
              if (isVisibleColumn("ConversationName"))
              {
                 tableBean.setConversationName(conversation.getConversationName());
              }
              
              if (isVisibleColumn("DestinationUrl"))
              {
                 tableBean.setDestinationUrl(conversation.getDestinationURL());
              }
              
              if (isVisibleColumn("Qos"))
              {
                 tableBean.setQos(conversation.getQOS());
              }
              
              // A later conversation with the same name replaces the earlier row; the TreeMap
              // keeps rows in ascending name order.
              cvoMap.put(tableBean.getName(), tableBean);
            }
            catch(Exception ex)
            {
               if(LOG.isLoggable(oracle.sysman.emSDK.util.logging.Level.INCIDENT))
               {
                  LOG.incident(ex.getMessage(), ex);
               }
            }
          }
        }
      }
    }
    
    /*
     * Sort the Map into a List. 
     */
    _cvoList = new ArrayList<ConsoleValueObject>(cvoMap.size());
    // TreeMap.values() yields rows sorted by conversation name.
    _cvoList.addAll(cvoMap.values());

    long end = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("Fetching the SAF Agent Monitoring Conversations table took: " + (end - start));
    }

    // The casts rely on the bulk connections installed at the start of this build.
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
    {
      String report = ((BulkMBeanServerConnection) cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);

      report = ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }
  }
  
  /**
   * Does nothing unless the edit connection on the context is a bulk connection; a parse or
   * prefetch failure propagates and aborts the build.
   */
  private void _prefetch() throws Exception
  {
    /*
     * Call the BulkMBeanServerConnection.prefetch() on the Server and SAFAgent edit MBeans.
     * This will populate the cache for calls made to these MBeans via a JMXHandle.
     */
    MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
    if (editConn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)editConn;
      bulkConn.setDoProfiling(_bulkConnProfiling);
      
      String[] attrName = {"Name"};
      bulkConn.prefetch(new ObjectName ("com.bea:Type=Server,*"), attrName);
      
      String[] attrSAFAgent = {"Name", "Targets"};
      bulkConn.prefetch(new ObjectName ("com.bea:Type=SAFAgent,*"), attrSAFAgent);
    }
  }
  
  /**
   * Prefetches only the visible subset of the four row attributes for this conversation; any
   * exception reaches the caller's per-conversation catch.
   */
  private void _prefetch(SAFConversationRuntimeMBean conversation) throws Exception
  {
     WLSModelContext cxt = getWLSModelContext();
     MBeanServerConnection conn = cxt.getDomainRuntimeMBeanServerConnection();
     if (conn instanceof BulkMBeanServerConnection) 
     {
       BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
       bulkConn.setDoProfiling(_bulkConnProfiling);
       
       String[] attrs = {"Name", "ConversationName", "DestinationUrl", "Qos"};    
       attrs = getVisibleAttributesArray(attrs);
       bulkConn.prefetch(MBeanUtils.getObjectName(cxt, conversation), attrs);
     }    
  }
  
  public String getScopingObjectType()
  {
    return "SAFAgent";
  }
  
  /**
   * Returns the handler's result map unchanged, using the same shared context this bean built its
   * table with.
   */
  public Map<String, List<String>> doDestroyConversations(List<ConsoleValueObject> rows)
  {
    return SAFAgentControlTaskHandler.destroyConversations(rows, this.getWLSModelContext());
  }

}
