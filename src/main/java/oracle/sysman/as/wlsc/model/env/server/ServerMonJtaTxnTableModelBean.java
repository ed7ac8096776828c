/*
 * Builds the table rows for the JTA transactions currently active on one server and runs forced
 * commit or rollback actions on rows the user selects. Loading starts in initializeData or,
 * lazily, in getCollection. Both call _initializeTxnData, which prefetches MBean attributes
 * through bulk connections, finds the server named by the last segment of _targetName, and turns
 * each transaction from its JTA runtime into a row sorted by xid string. Each get*ConfList method
 * checks the selected rows against the server and records the transactions that still exist in
 * _includedHandles. The matching go* method then acts on those handles, so a confirmation call
 * must come before its action call.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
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

/**
 * This class represents the model bean for ServerMonJtaTransaction table
 * 
 */
public class ServerMonJtaTxnTableModelBean extends BaseTableModelBean
{
    /**
     * Messages are looked up in the named server resource bundle; every warning in this class is
     * logged only when the WARNING level is enabled.
     */
    private static final Logger        s_log                 = Logger.getLogger(ServerMonJtaTxnTableModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    public static final String         VIEW_KEY_TABLE_MODEL  = "view_key_ServerMonJtaTxnTableModelBean_table_model";
    public static final String         BEAN_NAME             = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonJtaTxnTableModelBean";
    /**
     * Stays null until _initializeTxnData finishes without an exception; getCollection treats null
     * as "not loaded yet" and tries again.
     */
    private List<ConsoleValueObject>   _jtaTxnList;
    /**
     * Holds the handles that the latest get*ConfList call found still present on the server; each
     * go* method reads this to choose which transactions to force, and each confirmation call
     * replaces it.
     */
    private List<JTATransactionHandle> _includedHandles = null;

    /**
     * 
     * Method ServerMonJtaTxnTableModelBean() - constructor for this class.
     * 
     */
    public ServerMonJtaTxnTableModelBean()
    {
        super();
        // The list belongs to the base class and is changed in place. The names should match the
        // properties of JTATransactionTableBean, for example xidName, which is filled by
        // setXidName.
        List _chosenColumns = getChosenColumns();

        //Add relevant fields
        _chosenColumns.add("xidName");
        _chosenColumns.add("status");
        _chosenColumns.add("secondsActiveCurrentCount");
        _chosenColumns.add("userProperties");
        _chosenColumns.add("resourceNamesAndStatus");
        _chosenColumns.add("serversAndStatus");
        _chosenColumns.add("coordinatorURL");
    }

    /**
     * 
     * Method initializeData.
     * 
     * @see oracle.sysman.as.wlsc.model.BaseTableModelBean#initializeData()
     */
    @Override
    @PostConstruct
    public void initializeData()
    {
        try
        {
            // Base initialization runs first; if it throws, the transaction load is skipped and
            // _jtaTxnList stays null, so the first getCollection call retries the load.
            super.initializeData();
            _initializeTxnData();
        }
        catch (final Exception e)
        {
            // The exception is logged and not rethrown, so bean creation never fails because of a
            // server lookup problem.
            if (s_log.isLoggable(Level.WARNING))
            {
                s_log.warning(e.getMessage(), e);
            }
        }
    }

    /*
    * (non-Javadoc)
    * 
    * @see oracle.sysman.as.wlsc.model.BaseTableModelBean#getCollection()
    */
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {
        // Retries the load on every call while the list is still null. If the load keeps failing,
        // this method returns null instead of an empty list.
        if (_jtaTxnList == null)
        {
            try
            {
                _initializeTxnData();
            }
            catch (Exception e)
            {
                if (s_log.isLoggable(Level.WARNING))
                    s_log.warning("Exception occurred while initiating JTA TXN table.", e);
            }
        }

        return _jtaTxnList;
    }

    /**
     * Method _initializeTxnData()--> This method intializes the JTA Transaction table.
     * 
     * @throws Exception
     */
    @SuppressWarnings("deprecation")
    public void _initializeTxnData() throws Exception
    {
        // A TreeMap keyed by the xid string orders the rows by that string. Two transactions whose
        // xids print the same would leave only the later row.
        final TreeMap<String, ConsoleValueObject> rows = new TreeMap<String, ConsoleValueObject>();
        final long start = System.currentTimeMillis();
        try
        {
            // Wrapping both connections lets the prefetch calls below load attributes for many
            // MBeans at once. Later attribute reads made through the model context can then be
            // served from those batches.
            BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
            BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

            // Prefetch required attributes from the MAS
            WLSModelContext modelContext = getWLSModelContext();
            // The context must hold the bulk connections before the MBeanUtils lookups below,
            // because those lookups take their connections from the context.
            modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
            modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
            //Prefetch "AdminServerName" from Domain MBean
            String[] attrDomain = { "AdminServerName" };
            // The wildcard patterns load attributes for every matching MBean. Only the target
            // server is used later, but its name is not known until the tokenizer has run.
            bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

            //Prefetch "Name" from Server MBean
            String[] attrServer = { "Name" };
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

            //Prefetch "DomainConfiguration" attribute from the EditServiceMBean
            String[] attrEditServiceMbean = { "DomainConfiguration" };
            bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"), attrEditServiceMbean);

            //Prefetch "JTARuntime","Name" attributes from ServerRuntime MBean
            String[] attrServerRuntime = { "JTARuntime", "Name" };
            // JTARuntime is prefetched here so that getJTARuntime further down does not need a
            // separate remote call.
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"), attrServerRuntime);

            String[] attrJTARuntime = { "JTATransactions" };
            // Loads the transaction arrays of every JTA runtime matching the pattern in a single
            // batch.
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=JTARuntime,Name=*,Location=*,ServerRuntime=*"), attrJTARuntime);

            Handle handler = null;
            String tName = null;
            // Keeps only the last '/'-separated token of _targetName; for example
            // "mydomain/server1" gives "server1". If _targetName has no tokens, tName stays null.
            StringTokenizer tokenizer = new StringTokenizer(_targetName, "/");
            while (tokenizer.hasMoreTokens())
            {
                tName = tokenizer.nextToken();
            }
            // The server configuration is looked up through the domain MBean on the admin server,
            // by the name taken from _targetName.
            ServerMBean sMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(tName);
            handler = new JMXHandle(sMBean);

            // The runtime MBean is found by the configured server's own name, not by the raw
            // token.
            ServerRuntimeMBean svrRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext, sMBean.getName());

            JTARuntimeMBean jtaRuntimeMBean = null;
            jtaRuntimeMBean = svrRuntimeMBean.getJTARuntime();
            // A missing JTA runtime or a null transaction array produces an empty table, not an
            // error.
            if (jtaRuntimeMBean != null)
            {
                JTATransaction[] jtaTransactions = jtaRuntimeMBean.getJTATransactions();
                if (jtaTransactions != null)
                {
                    for (final JTATransaction jtaTransaction : jtaTransactions)
                    {
                        final JTATransactionTableBean rowBean = new JTATransactionTableBean();
                        // Copies the transaction's attributes into the row bean's matching
                        // properties.
                        MBeanUtils.fetchProperties(modelContext, rowBean, jtaTransaction);
                        // The handle keeps the runtime MBean and the xid string. Later,
                        // MBeanUtils.getJTATransaction uses it to find the live transaction again
                        // when an action runs.
                        rowBean.setHandle(new JTATransactionHandle(jtaRuntimeMBean, jtaTransaction.getXid().toString()));
                        rowBean.setXidName(jtaTransaction.getXid().toString());
                        rows.put(jtaTransaction.getXid().toString(), rowBean);
                    }
                }
            }
            // The elapsed time is in milliseconds. The message string is built even when FINE
            // logging is off.
            s_log.fine("Fetching the Environment Monitoring for Server JTA Txn table took: " + (System.currentTimeMillis() - start));
            // Assigned only after every step above succeeds. On a failed reload, the earlier list,
            // or null, stays in place.
            _jtaTxnList = new ArrayList<ConsoleValueObject>(rows.values());
        }
        catch (final Exception e)
        {
            // Exceptions are logged and swallowed, so the declared throws clause is never used by
            // the body.
            if (s_log.isLoggable(Level.WARNING))
                s_log.warning("Exception occured in _initializeTxnData. ", e);
        }

    }

    /**
     * 
     * Method getFLCommitConfList
     * 
     * @param rows
     *            Returns the names of the transaction for which FL commit needs to be performed
     * @return List of xid names
     */
    public String[] getFLCommitConfList(List<ConsoleValueObject> rows)
    {
        // On success, element 0 is a ", "-separated list of xids that still exist and element 1
        // holds HTML <LI> items for rows whose transaction has finished. If an exception occurs,
        // both elements stay null.
        String[] ret = new String[2];
        StringBuilder buffI = new StringBuilder("");
        StringBuilder buffE = new StringBuilder("");
        // Clearing the handles first means handles from an earlier confirmation are never carried
        // into this one. If the loop fails partway, the field keeps the handles added so far.
        _includedHandles = new ArrayList<JTATransactionHandle>();
        WLSModelContext ctx = getWLSModelContext();
        try
        {
            for (final ConsoleValueObject row : rows)
            {
                // Each row must be a JTATransactionTableBean. Any other type throws
                // ClassCastException, which is caught below.
                JTATransactionTableBean rowBean = (JTATransactionTableBean) row;
                JTATransaction jtaTxn = MBeanUtils.getJTATransaction(ctx, (JTATransactionHandle) rowBean.getHandle());
                // A null lookup means the transaction is gone from the server. The localized
                // local-commit "completed" message is formatted with the xid as its first
                // argument.
                if (jtaTxn == null)
                {
                    buffE.append("<LI>")
                            .append(MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.jtalocalcommit.completed"), rowBean.getXidName()))
                            .append("</LI>");
                }
                else
                {
                    buffI.append(rowBean.getXidName()).append(", ");
                    // Only transactions still present are queued for goFLCommit.
                    _includedHandles.add((JTATransactionHandle) rowBean.getHandle());
                }
            }
            setIncludedHandles(_includedHandles);
            // Removes the trailing ", "; for example "x1, x2, " becomes "x1, x2". When no row
            // remained, the string is empty and is left as it is.
            if (buffI.length() >= 2)
                buffI.delete(buffI.length() - 2, buffI.length());
            ret[0] = buffI.toString();
            ret[1] = buffE.toString();
        }
        catch (Exception e)
        {
            if (s_log.isLoggable(Level.WARNING))
                s_log.warning("Exception occured in getFLCommitConfList. ", e);
        }
        return ret;
    }

    /**
     * 
     * Method getFGCommitConfList
     * 
     * @param rows
     *            Returns the names of the transaction for which FG commit needs to be performed
     * @return List of xid names
     */

    public String[] getFGCommitConfList(List<ConsoleValueObject> rows)
    {
        // Same contract as getFLCommitConfList, but the message used for finished transactions is
        // the global-commit "completed" message. Its result feeds goFGCommit.
        String[] ret = new String[2];
        StringBuilder buffI = new StringBuilder("");
        StringBuilder buffE = new StringBuilder("");
        // Replaces any handles from an earlier confirmation before the rows are checked.
        _includedHandles = new ArrayList<JTATransactionHandle>();
        WLSModelContext ctx = getWLSModelContext();
        try
        {
            for (final ConsoleValueObject row : rows)
            {
                JTATransactionTableBean rowBean = (JTATransactionTableBean) row;
                JTATransaction jtaTxn = MBeanUtils.getJTATransaction(ctx, (JTATransactionHandle) rowBean.getHandle());
                if (jtaTxn == null)
                {
                    // Rows whose transaction can no longer be found are reported to the user and
                    // not queued.
                    buffE.append("<LI>")
                            .append(MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.jtaglobalcommit.completed"), rowBean.getXidName()))
                            .append("</LI>");
                }
                else
                {
                    buffI.append(rowBean.getXidName()).append(", ");
                    _includedHandles.add((JTATransactionHandle) rowBean.getHandle());
                }
            }
            setIncludedHandles(_includedHandles);
            // Trims the final ", " separator, as in the other confirmation lists.
            if (buffI.length() >= 2)
                buffI.delete(buffI.length() - 2, buffI.length());
            ret[0] = buffI.toString();
            ret[1] = buffE.toString();
        }
        catch (Exception e)
        {
            if (s_log.isLoggable(Level.WARNING))
                s_log.warning("Exception occured in getFLCommitConfList. ", e);
        }
        return ret;
    }

    /**
     * 
     * Method getFLRollbackConfList
     * 
     * @param rows
     *            Returns the names of the transaction for which FL rollback needs to be performed
     * @return List of xid names
     */

    public String[] getFLRollbackConfList(List<ConsoleValueObject> rows)
    {
        // Same contract as getFLCommitConfList, using the local-rollback "completed" message. Its
        // result feeds goFLRollback.
        String[] ret = new String[2];
        StringBuilder buffI = new StringBuilder("");
        StringBuilder buffE = new StringBuilder("");
        // Reset outside the try block, so an exception in getWLSModelContext still leaves an empty
        // handle list.
        _includedHandles = new ArrayList<JTATransactionHandle>();
        try
        {
            WLSModelContext ctx = getWLSModelContext();
            for (final ConsoleValueObject row : rows)
            {
                JTATransactionTableBean rowBean = (JTATransactionTableBean) row;
                JTATransaction jtaTxn = MBeanUtils.getJTATransaction(ctx, (JTATransactionHandle) rowBean.getHandle());

                // Null means the transaction has already finished, so it is listed as done and not
                // queued.
                if (jtaTxn == null)
                {
                    buffE.append("<LI>")
                            .append(MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.jtalocalrollback.completed"), rowBean.getXidName()))
                            .append("</LI>");
                }
                else
                {
                    buffI.append(rowBean.getXidName()).append(", ");
                    _includedHandles.add((JTATransactionHandle) rowBean.getHandle());
                }
            }
            setIncludedHandles(_includedHandles);
            // Removes the trailing ", " before the list is returned.
            if (buffI.length() >= 2)
                buffI.delete(buffI.length() - 2, buffI.length());
            ret[0] = buffI.toString();
            ret[1] = buffE.toString();
        }
        catch (Exception e)
        {
            if (s_log.isLoggable(Level.WARNING))
                s_log.warning("Exception occured in getFLRollbackConfList. ", e);
        }
        return ret;
    }

    /**
     * 
     * Method getFGRollbackConfList
     * 
     * @param rows
     *            Returns the names of the transaction for which FG rollback needs to be performed
     * @return List of xid names
     */

    public String[] getFGRollbackConfList(List<ConsoleValueObject> rows)
    {
        // Same contract as getFLCommitConfList, using the global-rollback "completed" message. Its
        // result feeds goFGRollback.
        String[] ret = new String[2];
        StringBuilder buffI = new StringBuilder("");
        StringBuilder buffE = new StringBuilder("");
        _includedHandles = new ArrayList<JTATransactionHandle>();
        WLSModelContext ctx = getWLSModelContext();
        try
        {
            for (final ConsoleValueObject row : rows)
            {
                JTATransactionTableBean rowBean = (JTATransactionTableBean) row;
                JTATransaction jtaTxn = MBeanUtils.getJTATransaction(ctx, (JTATransactionHandle) rowBean.getHandle());
                // Transactions that can no longer be found go to element 1 as <LI> items.
                if (jtaTxn == null)
                {
                    buffE.append("<LI>")
                            .append(MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.jtaglobalrollback.completed"), rowBean.getXidName()))
                            .append("</LI>");
                }
                else
                {
                    buffI.append(rowBean.getXidName()).append(", ");
                    _includedHandles.add((JTATransactionHandle) rowBean.getHandle());
                }
            }
            setIncludedHandles(_includedHandles);
            // Trims the trailing ", " from the list of queued xids.
            if (buffI.length() >= 2)
                buffI.delete(buffI.length() - 2, buffI.length());
            ret[0] = buffI.toString();
            ret[1] = buffE.toString();
        }
        catch (Exception e)
        {
            if (s_log.isLoggable(Level.WARNING))
                s_log.warning("Exception occured in getFLRollbackConfList. ", e);
        }
        return ret;
    }

    /**
     * 
     * Method goFLCommit
     * 
     * @return List of handles on which FL commit succeeded and failed
     */

    public String[] goFLCommit()
    {
        // These are the handles from the latest get*ConfList call. If none has been made, this is
        // null and both returned strings are empty.
        List<JTATransactionHandle> handles = getIncludedHandles();
        JTATransactionHandle jtaHandle = null;
        WLSModelContext ctx = getWLSModelContext();
        StringBuilder successHandles = new StringBuilder();
        StringBuilder failureHandles = new StringBuilder();
        JTARuntimeMBean jtaRuntimeMBean = null;
        JTATransaction jtaTransaction = null;
        String[] ret = new String[2];
        if (handles != null)
        {
            for (Iterator iter = handles.iterator(); iter.hasNext();)
            {
                jtaHandle = (JTATransactionHandle) iter.next();
                try
                {
                    // The transaction is looked up again because it may have finished since
                    // confirmation. In that case the lookup gives null, getXid throws, and the xid
                    // is recorded as a failure.
                    jtaRuntimeMBean = MBeanUtils.getJTARuntimeMBean(ctx, jtaHandle);
                    jtaTransaction = MBeanUtils.getJTATransaction(ctx, jtaHandle);
                    jtaRuntimeMBean.forceLocalCommit(jtaTransaction.getXid());
                    // Successes are separated by "," with no space, unlike the ", " used in the
                    // confirmation lists.
                    successHandles.append(jtaTransaction.getXid()).append(",");
                }
                catch (Exception e)
                {
                    // Failures use the xid string stored in the handle, because the live
                    // transaction may not have been found.
                    failureHandles.append(jtaHandle.getXid()).append(",");
                    if (s_log.isLoggable(Level.WARNING))
                        s_log.warning("Exception occured in goFLCommit. ", e);
                }
            }
        }
        // Drops the final comma; for example "x1,x2," becomes "x1,x2". Each handle is attempted on
        // its own, so one failure does not stop the rest.
        if (successHandles.length() >= 2)
            successHandles.delete(successHandles.length() - 1, successHandles.length() - 0);
        if (failureHandles.length() >= 2)
            failureHandles.delete(failureHandles.length() - 1, failureHandles.length() - 0);
        ret[0] = successHandles.toString();
        ret[1] = failureHandles.toString();
        return ret;
    }

    /**
     * 
     * Method goFGCommit
     * 
     * @return List of handles on which FG commit succeeded and failed
     */

    public String[] goFGCommit()
    {
        // Works like goFLCommit but forces a global commit. It acts on the handles chosen by
        // getFGCommitConfList.
        List<JTATransactionHandle> handles = getIncludedHandles();
        JTATransactionHandle jtaHandle = null;
        WLSModelContext ctx = getWLSModelContext();
        StringBuilder successHandles = new StringBuilder();
        StringBuilder failureHandles = new StringBuilder();
        JTARuntimeMBean jtaRuntimeMBean = null;
        JTATransaction jtaTransaction = null;
        String[] ret = new String[2];
        if (handles != null)
        {
            for (Iterator iter = handles.iterator(); iter.hasNext();)
            {
                jtaHandle = (JTATransactionHandle) iter.next();
                try
                {
                    jtaRuntimeMBean = MBeanUtils.getJTARuntimeMBean(ctx, jtaHandle);
                    jtaTransaction = MBeanUtils.getJTATransaction(ctx, jtaHandle);
                    // Runs only when both lookups succeeded; any exception moves this xid to the
                    // failure list.
                    jtaRuntimeMBean.forceGlobalCommit(jtaTransaction.getXid());
                    successHandles.append(jtaTransaction.getXid()).append(",");
                }
                catch (Exception e)
                {
                    failureHandles.append(jtaHandle.getXid()).append(",");
                    if (s_log.isLoggable(Level.WARNING))
                        s_log.warning("Exception occured in goFGCommit. ", e);
                }
            }
        }
        // Removes the trailing comma from each result list.
        if (successHandles.length() >= 2)
            successHandles.delete(successHandles.length() - 1, successHandles.length() - 0);
        if (failureHandles.length() >= 2)
            failureHandles.delete(failureHandles.length() - 1, failureHandles.length() - 0);
        ret[0] = successHandles.toString();
        ret[1] = failureHandles.toString();
        return ret;
    }

    /**
     * 
     * Method goFLRollback
     * 
     * @return List of handles on which FL rollback succeeded and failed
     */

    public String[] goFLRollback()
    {
        // Works like goFLCommit but forces a local rollback. The model context is fetched again
        // for each handle inside the try, so a failure there counts only against that handle.
        List<JTATransactionHandle> handles = getIncludedHandles();
        JTATransactionHandle jtaHandle = null;
        StringBuilder successHandles = new StringBuilder();
        StringBuilder failureHandles = new StringBuilder();
        JTARuntimeMBean jtaRuntimeMBean = null;
        JTATransaction jtaTransaction = null;
        String[] ret = new String[2];
        if (handles != null)
        {
            for (Iterator iter = handles.iterator(); iter.hasNext();)
            {
                jtaHandle = (JTATransactionHandle) iter.next();
                try
                {
                    WLSModelContext ctx = getWLSModelContext();
                    jtaRuntimeMBean = MBeanUtils.getJTARuntimeMBean(ctx, jtaHandle);
                    jtaTransaction = MBeanUtils.getJTATransaction(ctx, jtaHandle);
                    // A transaction that finished after confirmation makes jtaTransaction null,
                    // and the resulting exception sends its xid to the failure list.
                    jtaRuntimeMBean.forceLocalRollback(jtaTransaction.getXid());
                    successHandles.append(jtaTransaction.getXid()).append(",");
                }
                catch (Exception e)
                {
                    failureHandles.append(jtaHandle.getXid()).append(",");
                    if (s_log.isLoggable(Level.WARNING))
                        s_log.warning("Exception occured in goFLRollback. ", e);
                }
            }
        }
        // Trims the final comma; element 0 lists rolled-back xids and element 1 lists failed ones.
        if (successHandles.length() >= 2)
            successHandles.delete(successHandles.length() - 1, successHandles.length() - 0);
        if (failureHandles.length() >= 2)
            failureHandles.delete(failureHandles.length() - 1, failureHandles.length() - 0);
        ret[0] = successHandles.toString();
        ret[1] = failureHandles.toString();
        return ret;
    }

    /**
     * 
     * Method goFGRollback
     * 
     * @return List of handles on which FG rollback succeeded and failed
     */

    public String[] goFGRollback()
    {
        // Works like goFLCommit but forces a global rollback. It acts on the handles chosen by
        // getFGRollbackConfList.
        List<JTATransactionHandle> handles = getIncludedHandles();
        JTATransactionHandle jtaHandle = null;
        WLSModelContext ctx = getWLSModelContext();
        StringBuilder successHandles = new StringBuilder();
        StringBuilder failureHandles = new StringBuilder();
        JTARuntimeMBean jtaRuntimeMBean = null;
        JTATransaction jtaTransaction = null;
        String[] ret = new String[2];
        if (handles != null)
        {
            for (Iterator iter = handles.iterator(); iter.hasNext();)
            {
                jtaHandle = (JTATransactionHandle) iter.next();
                try
                {

                    jtaRuntimeMBean = MBeanUtils.getJTARuntimeMBean(ctx, jtaHandle);
                    jtaTransaction = MBeanUtils.getJTATransaction(ctx, jtaHandle);
                    // Each handle is tried separately, so a failed rollback does not stop the
                    // remaining handles.
                    jtaRuntimeMBean.forceGlobalRollback(jtaTransaction.getXid());
                    successHandles.append(jtaTransaction.getXid()).append(",");
                }
                catch (Exception e)
                {
                    failureHandles.append(jtaHandle.getXid()).append(",");
                    if (s_log.isLoggable(Level.WARNING))
                        s_log.warning("Exception occured in goFGRollback. ", e);

                }
            }
        }
        // Removes the trailing comma before the two lists are returned.
        if (successHandles.length() >= 2)
            successHandles.delete(successHandles.length() - 1, successHandles.length() - 0);
        if (failureHandles.length() >= 2)
            failureHandles.delete(failureHandles.length() - 1, failureHandles.length() - 0);
        ret[0] = successHandles.toString();
        ret[1] = failureHandles.toString();
        return ret;
    }

    /**
     * 
     * Method setIncludedHandles
     * 
     * @param includedhandles
     *            List of handles
     */

    public void setIncludedHandles(List<JTATransactionHandle> includedhandles)
    {
        // Stores the given list itself, not a copy, so later changes to that list change what the
        // go* methods will act on.
        _includedHandles = includedhandles;
    }

    /**
     * 
     * Method getIncludedHandles
     * 
     * @return List of handles
     */

    public List<JTATransactionHandle> getIncludedHandles()
    {
        // Returns the live list, or null if no confirmation has run yet.
        return _includedHandles;
    }
}
