/*
 * Builds the table of in-flight JTA transactions for one WebLogic server and forces commits or
 * rollbacks on the rows a user picks. _initializeTxnData reads the server's JTARuntime through
 * bulk MBean connections and keeps one row per transaction Xid, and getCollection serves those
 * rows lazily. Each action takes two calls in order. First a get*ConfList call checks the picked
 * rows, stores the ones still live in _includedHandles and returns text for a confirmation. Then
 * the matching go* call forces the action on those stored handles and rebuilds the table. Most
 * errors are logged as warnings rather than thrown, so callers see null or empty results instead
 * of exceptions.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jta.JTATransactionTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.JTATransactionHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.JTARuntimeMBean;
import weblogic.management.runtime.JTATransaction;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ServerJtaTableRegionModelBean extends BaseRegionModelBean
{

    private static final Logger s_log =
        Logger.getLogger(
            ServerJtaTableRegionModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerJtaTableRegionModelBean_table_model";
    public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_env_server_ServerJtaTableRegionModelBean";

    /**
     * Rows of the current table, in Xid string order. It is null until built and is reset to null
     * at the start of each initializeData, so a failed rebuild leaves it null.
     */
    private List<ConsoleValueObject> _jtaTxnList;
    /**
     * Handles picked by the last get*ConfList call whose transactions still existed at that time.
     * The go* methods act on exactly this list, so a go* call must follow its ConfList call; while
     * it is null, the go* methods only refresh the table.
     */
    private List<JTATransactionHandle> _includedHandles = null;
    /**
     * Refresh time text, read and written only through the getter and setter at the end.
     */
    private String m_refreshTime;
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            _jtaTxnList = null;
            _initializeTxnData();
        }
        catch (Exception e)
        {
            if(s_log.isLoggable(Level.WARNING))
            {
                s_log.warning(e.getMessage(), e);
            }
        }
    }


    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {
        // Builds the rows lazily, and only when none are cached. _initializeTxnData catches its
        // own errors, so if the build fails this returns null.
        if(_jtaTxnList == null)
        {
            try
            {
                _initializeTxnData();
            }
            catch(Exception e)
            {
                if(s_log.isLoggable(Level.WARNING))
                {
                    s_log.warning("Exception occurred while initiating JTA TXN table.", e);
                }
            }
        }
        return _jtaTxnList;
    }

    /**
     * Rebuilds _jtaTxnList from the target server's JTARuntime. It installs two bulk connections
     * on the model context, prefetches the attributes the lookups below need, resolves the server
     * from the last segment of _targetName and turns each JTATransaction into a row. Any exception
     * is caught and logged, which leaves _jtaTxnList at its previous value.
     */
    public void _initializeTxnData() throws Exception
    {

        // Keyed by Xid string, so rows come out in Xid string order, and two transactions with the
        // same Xid string keep only the later one.
        TreeMap<String, ConsoleValueObject> rows = new TreeMap<String, ConsoleValueObject>();
        long start = System.currentTimeMillis();

        try
        {
            BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
            BulkMBeanServerConnection bulkEditConn      = new BulkMBeanServerConnection(this.getEditMBeanConnection());

            WLSModelContext ctx = getWLSModelContext();
            // The connections go on the context before any lookup, because the MBeanUtils calls
            // below read MBeans through this context.
            ctx.setDomainEditMBeanServerConnection  (bulkEditConn);
            ctx.setDomainRuntimeMBeanServerConnection (bulkRuntimeConn);
            
            // Each prefetch names an ObjectName pattern and the attributes wanted from every
            // matching MBean, so those reads are batched ahead of the lookups that follow.
            String[] attrDomain = {"AdminServerName"};
        	bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);
            
        	String[] attrEditServiceMbean = {"DomainConfiguration"};
        	bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,*"), attrEditServiceMbean);
        	
        	String[] attrServer = {"Name"};
        	bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);
        	
        	String[] attrServerRuntime = {"JTARuntime", "Name"};
        	bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"), attrServerRuntime);
        	
        	String[] attrJTARuntime = {"JTATransactions"};
        	bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=JTARuntime,Name=*,Location=*,ServerRuntime=*"), attrJTARuntime);
        	
        	String[] attrRuntime = {"DomainConfiguration"};
        	bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"), attrRuntime); 
            
            Handle                           handler          = null;
            ServerMBean                      sMBean           = null;
            ServerRuntimeMBean               svrRuntimeMBean  = null;
            JTARuntimeMBean                  jtaRuntimeMBean  = null;
            JTATransaction[]                 jtaTransactions  = null;
	    String tName = null;

	    // Keeps only the last "/"-separated token: for "/domain/base/server1" the tokens are
	    // domain, base and server1, so tName ends as "server1". With no tokens, tName stays null.
	    StringTokenizer tokenizer = new StringTokenizer(_targetName, "/");

	    while(tokenizer.hasMoreTokens())
	    {
		tName = tokenizer.nextToken();
	    }

            //The server name is the last segment of the submitted target name.
            sMBean          = MBeanUtils.getDomainMBeanOnAdminServer(ctx).lookupServer(tName);
            handler         = new JMXHandle(sMBean);
            // The runtime MBean is found by the configured server's name. A failure anywhere in
            // this chain of lookups falls to the catch below and leaves the table unchanged.
            svrRuntimeMBean = MBeanUtils.getServerRuntimeMBean(ctx, sMBean.getName());
            jtaRuntimeMBean = svrRuntimeMBean.getJTARuntime() ;

            // A server runtime without a JTA runtime, or a runtime with no transaction array,
            // yields an empty table rather than an error.
            if(jtaRuntimeMBean != null)
            {

                jtaTransactions = jtaRuntimeMBean.getJTATransactions();
                if(jtaTransactions != null)
                {
                    for( JTATransaction jtaTransaction : jtaTransactions )
                    {
                        JTATransactionTableBean rowBean = new JTATransactionTableBean();
                        fetchProperties(rowBean, jtaTransaction);

                        // The handle stores the JTA runtime and the Xid string so the ConfList and
                        // go* methods can look the transaction up again later, when it may have
                        // finished.
                        rowBean.setHandle(new JTATransactionHandle(jtaRuntimeMBean, jtaTransaction.getXid().toString()));
                        rowBean.setXidName(jtaTransaction.getXid().toString());
                        rows.put(jtaTransaction.getXid().toString(), rowBean);
                    }
                }
            }

            s_log.fine("Fetching the Environment Monitoring for Server JTA Txn table took: " + (System.currentTimeMillis() - start));
            // Reached only when every lookup succeeded; the log line above reports the elapsed
            // milliseconds at fine level.
            _jtaTxnList = new ArrayList<ConsoleValueObject>(rows.values());
         }
        catch (Exception e)
        {
            if(s_log.isLoggable(Level.WARNING))
            {
                s_log.warning("Exception occured in _initializeTxnData. ", e);
            }
        }
    }

    /**
     * Prepares a forced local commit of the picked rows by resolving each row's handle again. A
     * transaction that still exists adds its Xid name to ret[0] as a comma-separated list and its
     * handle to _includedHandles for goFLCommit. One that no longer exists adds a localized "<LI>"
     * item to ret[1]. For rows x1 (live) and x2 (gone) the result is {"x1", "<LI>...x2...</LI>"}.
     * If an exception interrupts the loop, both entries stay null and the field keeps the handles
     * added so far.
     */
    public String[] getFLCommitConfList(List<ConsoleValueObject> rows)
    {
        String[] ret = new String[2]; 
        StringBuilder buffI = new StringBuilder("");
        StringBuilder buffE = new StringBuilder("");

        // A fresh list is made on each call, so handles from an earlier confirmation never carry
        // over to the next action.
        _includedHandles = new ArrayList<JTATransactionHandle>();
        WLSModelContext ctx = getWLSModelContext();
        try
        {
           for(ConsoleValueObject row : rows)
           {
               // Rows must be JTATransactionTableBean instances as built by _initializeTxnData;
               // any other type throws ClassCastException, which the catch below logs.
               JTATransactionTableBean  rowBean = (JTATransactionTableBean) row;
               JTATransaction           jtaTxn  = MBeanUtils.getJTATransaction(ctx, (JTATransactionHandle) rowBean.getHandle());
               // A null lookup means the transaction is no longer in the runtime, so it is
               // reported as already completed rather than queued.
               if(jtaTxn == null) {
                   buffE.append("<LI>").append(MessageFormat.format(
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", 
                                "core.server.jtalocalcommit.completed"), 
                                rowBean.getXidName())).append("</LI>");
                }
                else {
                  buffI.append(rowBean.getXidName()).append(", ");
                  _includedHandles.add((JTATransactionHandle)rowBean.getHandle());
                }
           }
           setIncludedHandles(_includedHandles);
           if(buffI.length() >= 2) {
               // This removes the trailing ", ". For "x1, x2, " (length 8), delete(6, 8) leaves
               // "x1, x2". The length check skips an empty builder.
               buffI.delete(buffI.length() - 2 , buffI.length()); 
           } 
           ret[0] = buffI.toString();
           ret[1] = buffE.toString();
        }
        catch(Exception e)
        {
            if(s_log.isLoggable(Level.WARNING))
            {
                s_log.warning("Exception occured in getFLCommitConfList. ", e);
            }
        }
        return ret;
    }

    /**
     * Same partitioning as getFLCommitConfList, but for a forced global commit. Transactions that
     * are gone get the global-commit completed message, and live handles feed goFGCommit.
     */
    public String[] getFGCommitConfList(List<ConsoleValueObject> rows)
    {
        String[] ret = new String[2]; 
        StringBuilder buffI = new StringBuilder("");
        StringBuilder buffE = new StringBuilder("");
        _includedHandles = new ArrayList<JTATransactionHandle>();
        WLSModelContext ctx = getWLSModelContext();
        try
        {
           for(ConsoleValueObject row : rows)
           {
               JTATransactionTableBean  rowBean = (JTATransactionTableBean) row;
               JTATransaction          jtaTxn   = MBeanUtils.getJTATransaction(ctx, (JTATransactionHandle) rowBean.getHandle());
               if(jtaTxn == null) {
                   buffE.append("<LI>").append(MessageFormat.format(
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", 
                                "core.server.jtaglobalcommit.completed"), 
                                rowBean.getXidName())).append("</LI>");
               }
               else {
                 buffI.append(rowBean.getXidName()).append(", ");
                 _includedHandles.add((JTATransactionHandle)rowBean.getHandle());
              }
           }
           setIncludedHandles(_includedHandles);
           if(buffI.length() >= 2) {
               // Strips the trailing ", " exactly as in getFLCommitConfList.
               buffI.delete(buffI.length() - 2 , buffI.length()); 
           }
           ret[0] = buffI.toString();
           ret[1] = buffE.toString();
        }
        catch(Exception e)
        {
            if(s_log.isLoggable(Level.WARNING))
            {
                s_log.warning("Exception occured in getFLCommitConfList. ", e);
            }
        }
        return ret;
    }

    /**
     * Same partitioning for a forced local rollback; live handles feed goFLRollback, and gone ones
     * get the local-rollback completed message. The context is fetched inside the try here, so a
     * failure to get it is also logged.
     */
    public String[] getFLRollbackConfList(List<ConsoleValueObject> rows)
    {
        String[] ret = new String[2]; 
        StringBuilder buffI = new StringBuilder("");
        StringBuilder buffE = new StringBuilder("");
        _includedHandles = new ArrayList<JTATransactionHandle>();
        try
        {
           WLSModelContext ctx = getWLSModelContext();
           for(ConsoleValueObject row : rows)
           {
               JTATransactionTableBean  rowBean = (JTATransactionTableBean) row;
               JTATransaction          jtaTxn   = MBeanUtils.getJTATransaction(ctx, (JTATransactionHandle) rowBean.getHandle());
               if(jtaTxn == null) {
                 buffE.append("<LI>").append(MessageFormat.format(
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", 
                            "core.server.jtalocalrollback.completed"), 
                            rowBean.getXidName())).append("</LI>");
               }
               else {
                 buffI.append(rowBean.getXidName()).append(", ");
                 _includedHandles.add((JTATransactionHandle)rowBean.getHandle());
               }
           }
           setIncludedHandles(_includedHandles);
           if(buffI.length() >= 2) {
               buffI.delete(buffI.length() - 2 , buffI.length()); 
           }
           ret[0] = buffI.toString();
           ret[1] = buffE.toString();
        }
        catch(Exception e)
        {
            if(s_log.isLoggable(Level.WARNING))
            {
                s_log.warning("Exception occured in getFLRollbackConfList. ", e);
            }
        }
        return ret;
    }

   /**
    * Same partitioning for a forced global rollback, feeding goFGRollback and using the
    * global-rollback completed message.
    */
   public String[] getFGRollbackConfList(List<ConsoleValueObject> rows)
   {
       String[] ret = new String[2]; 
       StringBuilder buffI = new StringBuilder("");
       StringBuilder buffE = new StringBuilder("");

       _includedHandles = new ArrayList<JTATransactionHandle>();
       WLSModelContext ctx = getWLSModelContext();
       try
       {
           for(ConsoleValueObject row : rows)
           {
               JTATransactionTableBean  rowBean = (JTATransactionTableBean) row;
               JTATransaction          jtaTxn   = MBeanUtils.getJTATransaction(ctx, (JTATransactionHandle) rowBean.getHandle());
               if(jtaTxn == null) {
                   buffE.append("<LI>").append(MessageFormat.format(
                       MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", 
                               "core.server.jtaglobalrollback.completed"), 
                               rowBean.getXidName())).append("</LI>");
               }
               else {
                 buffI.append(rowBean.getXidName()).append(", ");
                 _includedHandles.add((JTATransactionHandle)rowBean.getHandle());
                }
           }
           setIncludedHandles(_includedHandles);
           if(buffI.length() >= 2) {
               buffI.delete(buffI.length() - 2 , buffI.length()); 
           }
           ret[0] = buffI.toString();
           ret[1] = buffE.toString();
       }
       catch(Exception e)
       {
           if(s_log.isLoggable(Level.WARNING))
           {
               s_log.warning("Exception occured in getFLRollbackConfList. ", e);
           }
       }
       return ret;
  }

    /**
     * Forces a local commit on each handle saved by the last get*ConfList call. It returns
     * {successes, failures} as comma-separated Xid strings and rebuilds the table at the end.
     */
    public String[] goFLCommit()
    {
    //Forces the local commit of the included transactions.
       
       List<JTATransactionHandle> handles = getIncludedHandles();

       WLSModelContext ctx = getWLSModelContext();  
       StringBuilder successHandles = new StringBuilder();
       StringBuilder failureHandles = new StringBuilder();
       JTATransaction jtaTransaction = null;
       String[] ret = new String[2];

       if(handles != null)
       {
            for(JTATransactionHandle jtaHandle : handles)
            {
                // Reset per handle so a failure is charged to this handle's Xid, never to the
                // previous one.
                jtaTransaction = null;
                try
                {
                    // Both the runtime MBean and the transaction are fetched fresh. If the
                    // transaction is no longer found, the call on it throws while jtaTransaction
                    // is still null, so that handle appears in neither list, only in the log.
                    JTARuntimeMBean jtaRuntimeMBean = MBeanUtils.getJTARuntimeMBean(ctx, jtaHandle);
                    jtaTransaction = MBeanUtils.getJTATransaction(ctx, jtaHandle);
                    jtaRuntimeMBean.forceLocalCommit(jtaTransaction.getXid());
                    successHandles.append(jtaTransaction.getXid()).append(",");
                }
                catch(Exception e)
                {
                    // Only a transaction that was found but whose forced action failed is listed
                    // as a failure.
                    if(jtaTransaction != null)
                    {
                        failureHandles.append(jtaTransaction.getXid()).append(",");
                    }
                    if(s_log.isLoggable(Level.WARNING))
                    {
                        s_log.warning("Exception occured in goFLCommit. ", e);
                    }
                }
            }
        }

       // Drops the single trailing comma: "a,b," (length 4) becomes "a,b" via delete(3, 4). An
       // empty builder is left alone.
       if(successHandles.length() >= 2) {
           successHandles.delete(successHandles.length() - 1 , successHandles.length() - 0); 
       }

       if(failureHandles.length() >= 2) {
           failureHandles.delete(failureHandles.length() - 1 , failureHandles.length() - 0); 
       }

       ret[0] = successHandles.toString();
       ret[1] = failureHandles.toString();
       // Rebuilding after the actions makes the next getCollection show the runtime's current
       // transactions.
       initializeData();
       return ret;
    }

    /**
     * Same loop as goFLCommit, but calls forceGlobalCommit on each included transaction; it
     * returns {successes, failures} and then rebuilds the table.
     */
    public String[] goFGCommit()
    {
    //Forces the global commit of the included transactions.
    
       List<JTATransactionHandle> handles = getIncludedHandles();
       WLSModelContext ctx = getWLSModelContext();  
       StringBuilder successHandles = new StringBuilder();
       StringBuilder failureHandles = new StringBuilder();
       JTATransaction jtaTransaction = null;
       String[] ret = new String[2];
        
       if(handles != null)
       {
            for(JTATransactionHandle jtaHandle : handles)
            {
              jtaTransaction = null;
              try
              {
                  JTARuntimeMBean jtaRuntimeMBean = MBeanUtils.getJTARuntimeMBean(ctx, jtaHandle);
                  jtaTransaction = MBeanUtils.getJTATransaction(ctx, jtaHandle);
                  jtaRuntimeMBean.forceGlobalCommit(jtaTransaction.getXid());
                  successHandles.append(jtaTransaction.getXid()).append(",");
              }
              catch(Exception e)
              {
                  if(jtaTransaction != null)
                  {
                      failureHandles.append(jtaTransaction.getXid()).append(",");
                  }
                  if(s_log.isLoggable(Level.WARNING))
                  {
                      s_log.warning("Exception occured in goFGCommit. ", e);
                  }
             }
           }	
       }
        
        if(successHandles.length() >= 2) {
            successHandles.delete(successHandles.length() - 1 , successHandles.length() - 0); 
        }
        
        if(failureHandles.length() >= 2) {
            failureHandles.delete(failureHandles.length() - 1 , failureHandles.length() - 0); 
        }
        
        ret[0] = successHandles.toString();
        ret[1] = failureHandles.toString();
        initializeData();
        return ret;
    }

    /**
     * Same loop, forcing a local rollback. The context is fetched per handle inside the try, so a
     * failure to get it is recorded only in the log for that handle.
     */
    public String[] goFLRollback()
    {
    //Forces the rollback of the specified transaction.
       
       List<JTATransactionHandle> handles = getIncludedHandles();
       StringBuilder successHandles = new StringBuilder();
       StringBuilder failureHandles = new StringBuilder();
       JTATransaction jtaTransaction = null;
       String[] ret = new String[2];
        
       if(handles != null)
       {
           for(JTATransactionHandle jtaHandle : handles)
           {
               jtaTransaction = null;
               try
               {
                   WLSModelContext ctx = getWLSModelContext(); 
                   JTARuntimeMBean jtaRuntimeMBean = MBeanUtils.getJTARuntimeMBean(ctx, jtaHandle);
                   jtaTransaction = MBeanUtils.getJTATransaction(ctx, jtaHandle);
                   jtaRuntimeMBean.forceLocalRollback(jtaTransaction.getXid());
                   successHandles.append(jtaTransaction.getXid()).append(",");
               }
               catch(Exception e)
               {
                   if(jtaTransaction != null)
                   {
                       failureHandles.append(jtaTransaction.getXid()).append(",");
                   }
                   if(s_log.isLoggable(Level.WARNING))
                   {
                       s_log.warning("Exception occured in goFLRollback. ", e);
                   }
              }
            }
         }
     
        if(successHandles.length() >= 2) {
            successHandles.delete(successHandles.length() - 1 , successHandles.length() - 0); 
        }
        
        if(failureHandles.length() >= 2) {
            failureHandles.delete(failureHandles.length() - 1 , failureHandles.length() - 0); 
        }
        
        ret[0] = successHandles.toString();
        ret[1] = failureHandles.toString();
        initializeData();
        return ret;
    }

    /**
     * Same loop, forcing a global rollback on each included handle; it returns {successes,
     * failures} and then rebuilds the table.
     */
    public String[] goFGRollback()
    {
    //Forces the rollback of the specified transaction.
        
       List<JTATransactionHandle> handles = getIncludedHandles();
       WLSModelContext ctx = getWLSModelContext();  
       StringBuilder successHandles = new StringBuilder();
       StringBuilder failureHandles = new StringBuilder();
       JTATransaction jtaTransaction = null;
       String[] ret = new String[2];
        
       if(handles != null){
           for(JTATransactionHandle jtaHandle : handles)
           {
              jtaTransaction = null;
              try
              {
                  JTARuntimeMBean jtaRuntimeMBean = MBeanUtils.getJTARuntimeMBean(ctx, jtaHandle);
                  jtaTransaction = MBeanUtils.getJTATransaction(ctx, jtaHandle);
                  jtaRuntimeMBean.forceGlobalRollback(jtaTransaction.getXid());
                  successHandles.append(jtaTransaction.getXid()).append(",");
            }
            catch(Exception e)
            {
                  if(jtaTransaction != null)
                  {
                      failureHandles.append(jtaTransaction.getXid()).append(",");
                  }
                  if(s_log.isLoggable(Level.WARNING))
                  {
                    s_log.warning("Exception occured in goFGRollback. ", e);
                  }
             }
            }
          }
          
         if(successHandles.length() >= 2) {
               successHandles.delete(successHandles.length() - 1 , successHandles.length() - 0); 
         }
        
         if(failureHandles.length() >= 2) {
              failureHandles.delete(failureHandles.length() - 1 , failureHandles.length() - 0); 
         }
        
            ret[0] = successHandles.toString();
            ret[1] = failureHandles.toString();
            initializeData();
            return ret;
    }

    /**
     * Stores the list by reference; the get*ConfList methods pass in the same list they already
     * assigned to the field.
     */
    public void setIncludedHandles(List<JTATransactionHandle> includedhandles)
    {
        _includedHandles = includedhandles;
    }

    public List<JTATransactionHandle> getIncludedHandles()
    {
        return _includedHandles;
    }

    @Override
    public void setRefreshTime(String m_refreshTime) {
        this.m_refreshTime = m_refreshTime;
    }

    @Override
    public String getRefreshTime() {
        return m_refreshTime;
    }
}
