/*
 * Builds the rows of a table that lists the transactions of one JMS server, and lets selected rows
 * be force committed or rolled back. initializeData clears the cached list, and getCollection
 * rebuilds it lazily: it puts a bulk runtime connection in the model context, finds the server's
 * runtime MBeans from the page's JMX handle, and prefetches their Transactions attribute. Each
 * transaction id those runtimes report is resolved through the JTA runtime of its hosting server
 * into a bean. The beans are keyed and sorted by transaction id, and each column value is read
 * only when that column is visible.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerTransactionsBean;
import oracle.sysman.as.wlsc.model.handles.JMSTransactionHandle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.server.utils.JMSServerControlTaskHandler;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.JMSServerRuntimeMBean;
import weblogic.management.runtime.JTARuntimeMBean;
import weblogic.management.runtime.JTATransaction;
import weblogic.management.runtime.RuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class JMSServerTransactionsTableModelBean extends BaseRegionModelBean {

    private static final Logger LOG = Logger.getLogger(JMSServerTransactionsTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
 
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSServerTransactionsTableModelBean_table_model";
    public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerTransactionsTableModelBean";
    
    /**
     * Cached rows; null means not built yet, and initializeData sets it back to null.
     */
    private List<ConsoleValueObject> _txnList = null;
    /**
     * When true and FINEST logging is enabled, the bulk runtime connection is profiled and its
     * report is logged after each rebuild.
     */
    private boolean _bulkConnProfiling = false;
    
    public List<ConsoleValueObject> getCollection() throws Exception {
        // A failed build is logged rather than thrown, so this can return null, and the next call
        // retries the build.
        if (_txnList == null ) {
            try {
                _initializeTransactionsData();
            } catch ( Exception e) {
                LOG.warning("Exception occurred while initiating JMS Server Transactions table.", e);
            }
        }
        return _txnList;        
    }
    
    public void initializeData() {
        try {
            super.initializeData();
            // Clearing the list makes the next getCollection call collect fresh transaction data.
            _txnList = null;
        } catch (Exception e) {
            if ( LOG.isLoggable(Level.SEVERE) ) {
                LOG.severe(e.getMessage(), e);
            }
        }        
    }
    
    private void _initializeTransactionsData() throws Exception {
        long start = System.currentTimeMillis();
        if ( LOG.isLoggable(Level.FINEST) ) { 
          LOG.finest("_initializeTransactionsData start...");
        }      

        // Wrap the runtime connection in a bulk connection and install
        // it in the model context.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        WLSModelContext cxt = getWLSModelContext();
        // Must happen before the runtime lookups and _prefetch, which read the connection from the
        // context.
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        // Transaction map that will return unique (sorted) txns and corresponding bean 
        Map<String, JMSServerTransactionsBean> txnMap = new TreeMap<String, JMSServerTransactionsBean>( );
        List<JMSServerRuntimeMBean> jmsRuntimes;
        // The page's scoping handle, of type JMSServer according to getScopingObjectType, names
        // the JMS server whose runtimes are read.
        JMXHandle jmsServerHandle = (JMXHandle) getJMXHandle();
        jmsRuntimes = MBeanUtils.getJMSServerRuntimeMBeans(cxt, jmsServerHandle);
        
        // With no runtimes, no prefetch happens and the table is empty.
        if(jmsRuntimes != null && jmsRuntimes.size()>0 ) {
          
          if (LOG.isLoggable(Level.FINEST)) LOG.finest("After getting JMSServerRuntimeMBean; Before bulk prefetch: " + (System.currentTimeMillis()-start));
          
          _prefetch(jmsServerHandle);
          
          if (LOG.isLoggable(Level.FINEST)) LOG.finest("After Bulk prefetch: " + (System.currentTimeMillis()-start));
          
          for ( JMSServerRuntimeMBean jmsRuntime : jmsRuntimes ) {
              // For each JMSServerRuntimeMBean, there maybe more than one transaction. 
              String[] transactions = jmsRuntime.getTransactions();
              // A runtime that reports null transactions adds no rows.
              if (transactions != null) {
                // The runtime's parent is the JMS runtime, whose parent is the ServerRuntime;
                // its JTA runtime resolves the transaction ids.
                ServerRuntimeMBean serverRuntime = (ServerRuntimeMBean) ((RuntimeMBean) jmsRuntime.getParent()).getParent();
	            // The transaction ids are resolved through the JTA runtime of the server that
	            // hosts this JMS runtime.
	            JTARuntimeMBean jtaRuntime = serverRuntime.getJTARuntime();
            
	              for (String transactID : transactions) {
	          
		              // Null ids are skipped.
		              if(transactID != null ) {
		            
		                // A failure here is logged and skips only this transaction, so the other
		                // rows are still built.
		                try {
					        JTATransaction transaction = jtaRuntime.getJTATransaction( transactID );
					        // An id for which the JTA runtime returns no transaction adds no row.
					        if (transaction != null) {
					            JMSServerTransactionsBean tableBean = new JMSServerTransactionsBean();
		
					            tableBean.setXid(transactID);
                                // The handle pairs the runtime's ObjectName with the transaction
                                // id, so the row identifies both.
                                tableBean.setHandle( new JMSTransactionHandle(MBeanUtils.getObjectName(cxt, jmsRuntime), transactID));
		            
					            if ( isVisibleColumn( "Coordinator" ) ) { 
				                    tableBean.setCoordinator( transaction.getCoordinatorURL( ) );
						        }
					            if ( isVisibleColumn( "Status" ) ) {
				                    tableBean.setStatus( transaction.getStatus( ) );
						        }
					            if ( isVisibleColumn( "SecondsActive" ) ) {
				                    tableBean.setSecondsActive( transaction.getSecondsActiveCurrentCount( ) );
						        }
					            if ( isVisibleColumn( "Resources" ) ) {
				                    // Resource names are joined with commas, and their statuses
				                    // are dropped.
				                    tableBean.setResources( getResourcesList( transaction.getResourceNamesAndStatus( ) ));
						        }
					            if ( isVisibleColumn( "Servers" ) ) {
				                    tableBean.setServers( StringUtils.getStringArrayCommaString( transaction.getServers( ) ) );
						        }
					      
					            // Add the entry in the JMSTransactionsMap
					            txnMap.put(tableBean.getXid(), tableBean);
					        }
		                } catch (Exception e) {
		                    if ( LOG.isLoggable(Level.SEVERE) ) {
		                        LOG.severe(e.getMessage(), e);
		                    }
		                }
		              }
	                }
                }
            }
        }
        
        // Because the map is keyed by xid, an id reported by several runtimes yields a single row,
        // holding the last bean built for it.
        _txnList = new ArrayList<ConsoleValueObject>( txnMap.size() );
        _txnList.addAll( txnMap.values() );
        
        long end = System.currentTimeMillis();
        if ( LOG.isLoggable(Level.FINEST) ) { 
            LOG.finest("Fetching the JMS Server Transaction table took: " + (end-start) );
        }        
        if ( _bulkConnProfiling == true &&  LOG.isLoggable(Level.FINEST)) {
          String report;
          report = ((BulkMBeanServerConnection) cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();
          LOG.finest(report);     
        }
    }
    
    /**
     * Prefetches Transactions for every JMSServerRuntime whose Name starts with the handle's Name
     * key; for the name Srv1, the pattern is com.bea:Name=Srv1*,Type=JMSServerRuntime,*.
     */
    private void _prefetch(JMXHandle serverHandle) throws Exception {
      
      MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();

      if ( conn instanceof BulkMBeanServerConnection ) {
         BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;   
         bulkConn.setDoProfiling(_bulkConnProfiling);
         
         String[] attrs = {"Transactions"};
         WebLogicObjectName objName = serverHandle.getWebLogicObjectName();
         // Get the name of the JMSServerRuntimeMBean
         Hashtable<String, String> objTable = objName.getKeyPropertyList();
         String name = objTable.get("Name");
         // Build ObjName
         StringBuilder objectNameString = new StringBuilder();
         objectNameString.append("com.bea:Name=");
         objectNameString.append(name);
         objectNameString.append("*,Type=JMSServerRuntime,*");
         bulkConn.prefetch(new ObjectName(objectNameString.toString()), attrs);
      }
    }
    
    /**
     * Joins the map's keys with commas in the map's iteration order, with no trailing comma; keys
     * A and B give "A,B", and a null map gives an empty string.
     */
    private String getResourcesList(Map res) {
        StringBuffer cResources = new StringBuffer();
        if (res != null) {
            Iterator iter = res.keySet().iterator();
            while(iter.hasNext() ) {
                cResources.append((String)iter.next());
                if(iter.hasNext())
                   cResources.append(",");
            }
        }
        return cResources.toString();
    }
    
    protected String getScopingObjectType() {
        return "JMSServer";
    }    
    
    /**
     * Both actions pass the selected rows, the action kind and the model context to
     * JMSServerControlTaskHandler and return its result map.
     */
    public Map<String, List<String>> doForceCommit(List<ConsoleValueObject> rows) throws Exception {
        return JMSServerControlTaskHandler.controlTransactions(JMSServerControlTaskHandler.TxnControl.force_commit, rows, getWLSModelContext());
    }
    
    public Map<String, List<String>> doForceRollback(List<ConsoleValueObject> rows) throws Exception {
        return JMSServerControlTaskHandler.controlTransactions(JMSServerControlTaskHandler.TxnControl.force_rollback, rows, getWLSModelContext());
    }

}
