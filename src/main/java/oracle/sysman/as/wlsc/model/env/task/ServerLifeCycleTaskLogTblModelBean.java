/*
 * Loads the server log records written during one server life-cycle task and exposes them as table
 * rows. The task is resolved from the page's JMX handle, and its server's ServerLog accessor is
 * found through WLDFUtils. Every record between the task's begin and end times becomes one
 * ServerLifeCycleTaskLogData. Before reading, a BulkMBeanServerConnection is installed on the
 * shared model context so _prefetch can batch the attribute reads. Results are cached in
 * _logEntries: initializeData reloads them, and getCollection loads them only while the cache is
 * null.
 */
package oracle.sysman.as.wlsc.model.env.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.task.ServerLifeCycleTaskLogData;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.TaskActionUtils;
import oracle.sysman.as.wlsc.model.utils.WLDFUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

import weblogic.diagnostics.accessor.ColumnInfo;
import weblogic.diagnostics.accessor.DataRecord;
import weblogic.management.runtime.ServerLifeCycleTaskRuntimeMBean;
import weblogic.management.runtime.WLDFDataAccessRuntimeMBean;

public class ServerLifeCycleTaskLogTblModelBean extends BaseTableModelBean {
    private static final Logger LOG = Logger.getLogger(ServerLifeCycleTaskLogTblModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg");

    /**
     * Key to access this table model model stored in a view map
     */
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerLifeCycleTaskLogTblModelBean_table_model";

    /**
     * Bean name used to obtain instance
     */
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_task_ServerLifeCycleTaskLogTblModelBean";

    /**
     * Cached rows; null means not yet loaded, which makes getCollection load them. This is a raw
     * List that holds ConsoleValueObject entries.
     */
    List _logEntries = null;

    @Override
    @PostConstruct
    public void initializeData() {
        try {
            super.initializeData();

            // The reload below assigns _logEntries itself, so nothing is lost by discarding its
            // return value. If it throws before that assignment, the field stays null and
            // getCollection retries later.
            _logEntries = null;// So it gets reloaded
            _initializeServerLifeCycleLogData();
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    @Override
    public List<ConsoleValueObject> getCollection() {

        // If loading throws after the list was created inside _initializeServerLifeCycleLogData,
        // the field already holds a partial or empty list. If it throws earlier, null is returned
        // and the next call tries again.
        if (_logEntries == null) {
            try {
                _logEntries = _initializeServerLifeCycleLogData();
            }
            catch (Exception e) {
                LOG.warning(
                        "Exception occurred while initiating Task List from TasksTableRegionModelBean.getCollection()-",
                        e);
            }
        }

        return _logEntries;
    }

    private void _prefetch() throws Exception {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        getWLSModelContext().getDomainEditMBeanServerConnection();

        // Batching happens only when the context's runtime connection is the bulk wrapper, which
        // _initializeServerLifeCycleLogData installs just before calling this; otherwise nothing
        // is prefetched.
        if (conn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkRuntimeConn = (BulkMBeanServerConnection) conn;

            String AttrServerLifeCycleTaskRuntime[] = { "BeginTime", "EndTime", "ServerName" };
            String AttrWLDFDataAccessRuntime[] = { "date", "subsystem", "severity", "machine", "server", "thread",
                    "userid", "txid", "contextid", "timestamp", "msgid", "message" };

            // The WLDF column list is narrowed by getVisibleAttributesArray before it is
            // prefetched.
            AttrWLDFDataAccessRuntime = getVisibleAttributesArray(AttrWLDFDataAccessRuntime);

            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerLifeCycleTaskRuntime,*"),
                    AttrServerLifeCycleTaskRuntime);
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=WLDFDataAccessRuntime,*"),
                    AttrWLDFDataAccessRuntime);

        }
    }

    public List<ConsoleValueObject> _initializeServerLifeCycleLogData() throws Exception {
        WLSModelContext context = getWLSModelContext();

        // save connections
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        // Must precede _prefetch, which only batches when it finds a BulkMBeanServerConnection on
        // the context.
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        _prefetch();

        String logEntryId;
        Handle handle = getJMXHandle();

        _logEntries = new ArrayList<ConsoleValueObject>();

        // The resolved task object is cast without a type check, so any other MBean type throws
        // ClassCastException out of this method after the empty list has been stored.
        ServerLifeCycleTaskRuntimeMBean taskRuntimeMBean = (ServerLifeCycleTaskRuntimeMBean) TaskActionUtils
                .getTaskObject(context, (JMXHandle) handle);

        if (taskRuntimeMBean == null) {
            return _logEntries;
        }

        String serverName = taskRuntimeMBean.getServerName();
        WLDFDataAccessRuntimeMBean dataAccess = null;

        // A failed lookup is only logged at FINE, which leaves dataAccess null so the empty list
        // is returned.
        try {
            dataAccess = WLDFUtils.getDataAccessor(context, serverName, "ServerLog");
        } catch (Exception e) {
            // log not accessible; an empty list is returned below
            LOG.fine("Exception occurred while looking up the ServerLog accessor for server " + serverName, e);
        }

        if (dataAccess == null) {
            return _logEntries;
        }

        try {

            ColumnInfo[] columnInfo = dataAccess.getColumns();
            for (int i = 0; i < columnInfo.length; i++) {
                String colName = columnInfo[i].getColumnName();
                int colType = columnInfo[i].getColumnType();
            }

            long startTime = taskRuntimeMBean.getBeginTime();
            long endTime = taskRuntimeMBean.getEndTime();
            // An end time of 0 is widened to Long.MAX_VALUE so the range stays open. For example,
            // a begin time of 5000 and an end time of 0 ask for records from 5000 with no upper
            // limit.
            if (endTime == 0) {
                endTime = Long.MAX_VALUE;
            }

            Iterator iterator = dataAccess.retrieveDataRecords(startTime, endTime, "");
            while (iterator.hasNext()) {
                DataRecord dataRecord = (DataRecord) iterator.next();
                Map<String, Object> row = new HashMap<String, Object>();

                ServerLifeCycleTaskLogData serverLifeCycleTaskLogData = new ServerLifeCycleTaskLogData();

                logEntryId = "";
                // Values are matched to columns by position, so record field i belongs to
                // columnInfo[i].
                for (int i = 0; i < columnInfo.length; i++) {

                    // The lower-cased column name is used as the bean property name, so a column
                    // SEVERITY sets property severity. Every value is stored as a string, and a
                    // null value becomes the text "null".
                    String strFieldName = columnInfo[i].getColumnName().toLowerCase();
                    Object objFieldValue = dataRecord.get(i);
                    String strFieldValue = objFieldValue != null ? objFieldValue.toString() : "null";

                    // If the bean has no property for a column, PropertyUtils throws and the outer
                    // catch ends the loop, keeping the rows added so far.
                    PropertyUtils.setProperty(serverLifeCycleTaskLogData, strFieldName, strFieldValue);
                    if ("recordid".equals(strFieldName)) {
                        logEntryId = strFieldValue;
                    }
                }

                _logEntries.add(serverLifeCycleTaskLogData);

            } // while loop
        } catch (Exception e) {
            LOG.fine("Exception occured in ServerLifeCycleTaskLogTblModelBean.getCollection(). ", e);
        }

        return _logEntries;
    }
}
