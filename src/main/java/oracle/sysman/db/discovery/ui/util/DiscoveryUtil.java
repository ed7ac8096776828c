package oracle.sysman.db.discovery.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.db.conf.TaskManager;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.testconn.TestAgentConnectionTask;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionTask;
import oracle.sysman.db.discovery.ui.testconn.TestDefaultConnectionTask;
import oracle.sysman.db.discovery.ui.testconn.TestOMSConnectionTask;
import oracle.sysman.db.discovery.ui.util.row.TableUIRow;
import oracle.sysman.db.discovery.ui.util.row.TreeTableUIRow;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.commons.collections.keyvalue.MultiKey;

/**
 * Class DiscoveryUtil This is the utility class which provides some common methods for Auto and Manual discovery classes.
 */
public class DiscoveryUtil {

    private static final Log4jLogger m_log = Log4jLogger.getLogger(
            DiscoveryUtil.class);

    /**
     * Constructor
     */
    public DiscoveryUtil() {
        super();
    }

    /**
     * This method test the test connection.
     *
     * @param targetName the name of the target to test on
     * @param monCred the credential
     * @return test connection status
     */
    public static String testConnection(
            String targetName,
            MonitorCredential monCred) {

        // One task keyed only by target name. Its raw result message is returned unmapped, not
        // turned into SUCCESS/FAIL.
        final Map<MultiKey, TestConnectionTask> taskMap = new HashMap<>();
        TestConnectionTask task = new TestDefaultConnectionTask(monCred);
        final MultiKey key = new MultiKey(new String[]{targetName});
        taskMap.put(key, task);
        runTasks(taskMap);
        return task.getResultMessage();
    }

    /**
     * This method tests the connection for single target, and returns the test data of each connection made (omsResult and
     * agentResult)
     *
     * @param targetName the name of the target to test on
     * @param monCred the credentials required for testing
     * @return List<ConnectionTestData> the data of each connection made
     */
    public static List<ConnectionTestData> testConnectionFromOMSAndAgent(
            String targetName,
            MonitorCredential monCred) {

        // The OMS task is always created. The agent task is added only for TCP connections, so the
        // list has one or two entries.
        final Map<MultiKey, TestConnectionTask> tasks = createSingleTargetTasks(targetName, monCred);
        runTasks(tasks);

        return parseSingleTargetResult(tasks);
    }

    /**
     * This method tests the connection for multiple targets, and return the test data of each target and their connection made
     * with both agent and OMS
     *
     * @param nameCredsMap the name and the credentials pair to be tested on
     * @return Map<String, List<ConnectionTestData>> the data of each connection made grouped by target name
     */
    public static Map<String, List<ConnectionTestData>> testConnectionFromOMSAndAgent(
            Map<String, MonitorCredential> nameCredsMap) {

        final Map<MultiKey, TestConnectionTask> tasks = createMultiTargetTasks(nameCredsMap);
        runTasks(tasks);

        return parseMultiTargetResult(tasks);
    }

    /**
     * A util method to return error message using error id.
     *
     * @param msgid the msg id
     * @return the error message.
     */
    public static String getMessage(
            String msgid) {
        return getMessage("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", msgid);
    }

    /*
     * A util method to return error message using error id and Bundle name
     *
     * @param bundlename the bundle name
     *
     * @param msgid the msg id
     *
     * @return the error message.
     */

    public static String getMessage(
            String bundlename,
            String msgid){
        // Lookup failures are logged and yield "" instead of throwing, so callers always get a
        // non-null string.
        String message = "";
        ResourceBundle resBundle = null;

        try {
            resBundle = ResourceBundle.getBundle(bundlename, NLSUtil.getClientLocale());
            message = resBundle.getString(msgid);
        } catch (Exception e) {
            m_log.error(e.getMessage(), e);
        }

        return message;
    }


    /**
     * Utility method to determine whether discovery or promote row is selected or not.
     *
     * @param uiComponent the UIComponent
     * @return boolean true or false
     */
    public static boolean isDiscoveryorPromoteRowSelected(
            UIComponent uiComponent) {
        UIComponent component = uiComponent;
        TargetEntity target = null;

        // Walks up the parent chain to the nearest enclosing tree table or table. If there is
        // none, the result is false.
        while ((component != null) && (! (component instanceof RichTreeTable)) && (! (component instanceof RichTable))) {
            component = component.getParent();
        }

        if (component instanceof RichTreeTable) {
            final RichTreeTable table = (RichTreeTable) component;
            // The current row data is assumed to be a TreeTableUIRow; another row type would throw
            // ClassCastException.
            final TreeTableUIRow row = (TreeTableUIRow) table.getRowData();

            if (row != null) {
                target = row.getTarget();
            }
        } else if (component instanceof RichTable) {
            final RichTable table = (RichTable) component;
            final TableUIRow row = (TableUIRow) table.getRowData();

            if (row != null) {
                target = row.getTarget();
            }
        }

        if (target == null) {
            return false;
        }

        return target.getIsSelected();
    }


    public static String getUIXMessage(
            String msgid) {
        ResourceBundle dbconfigBundle = null;
        String message = "";

        try {
            dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
            message = dbconfigBundle.getString(msgid);
        } catch (Exception e) {
            m_log.error(e.getMessage(), e);
        }

        return message;
    }


    /**
     * This method is to check if there are any unmanaged HA(s) on the given host.
     *
     * @param hostName the host name used to identify the unmanaged hases.
     * @return boolean true if there are any unmanaged HAS(s).
     */
    public static boolean existsUnmanagedHas(
            String hostName) {
        if (hostName == null) {
            return false;
        }

        boolean flag = false;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Finds managed 'has' entities on the host that have no cluster_instance association.
        final String SQL =
                "SELECT ent.entity_name, ent.entity_type, "
                        + "ent.entity_guid, ent.host_name, ent.manage_status "
                        + "FROM gc_manageable_entities ent WHERE ent.manage_status='1' AND ent.host_name=? AND ent.entity_type = 'has' "
                + "AND NOT EXISTS (select assoc_type from gc_assoc_instances where source_me_guid=ent.entity_guid "
                        + "and assoc_type='cluster_instance')";

        try {
            conn = Utils.getReposConnection();
            stmt = conn.prepareStatement(SQL);
            stmt.setString(1, hostName);
            rs = stmt.executeQuery();

            // One matching row is enough; the rest are not read.
            if (rs.next()) {
                flag = true;
            }
        } catch (final Throwable e) {
            m_log.error("Exception occured at existsUnmanagedHas", e);
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }

        return flag;
    }

    /**
     * Change the order of the properties to sort them
     *
     * @param properties the list of properties of the target
     * @param propertiesOrder the properties entered in a given order
     */
    public static List<TargetEntityProperty> orderPropertiesForDisplay(
            List<TargetEntityProperty> properties,
            Queue<String> propertiesOrder) {

        // An invalid properties list or order queue leaves the list unchanged.
        if (!Utils.isValidCollectionObject(new Collection[]{properties, propertiesOrder})) {
            return properties;
        }

        // index marks the next front slot. Matched names are swapped into positions 0, 1, 2 and so
        // on, in queue order. For example, with order [b,a] and list [a,c,b] the list becomes
        // [b,a,c]. Names not present are skipped, and unmatched properties keep a swapped-about
        // order after them.
        int index = 0;
        for (String propertyName : propertiesOrder) {
            for (int i = 0; i < properties.size(); i++) {
                TargetEntityProperty property = properties.get(i);
                // A property with a null name would throw here.
                if (property != null && property.getPropertyName().equals(propertyName)) {
                    Collections.swap(properties, i, index);
                    index++;
                    break;
                }
            }
        }
        return properties;
    }


    /**
     * Build the multikey map for the single target test
     *
     * @param targetName the name of the target to be tested to
     * @param monCred the credentials of the target to be used in test connection
     * @return Map<MultiKey, TestConnectionTask> tasks to be tested
     */
    private static Map<MultiKey, TestConnectionTask> createSingleTargetTasks(
            String targetName,
            MonitorCredential monCred) {
        final Map<MultiKey, TestConnectionTask> taskMap = new HashMap<>();

        // The second key part, "OMS" or "AGENT", becomes the ConnectionTestData source. Parsing
        // reads it back with getKey(1).
        taskMap.put(new MultiKey(targetName, "OMS"), new TestOMSConnectionTask(monCred));

        final TestAgentConnectionTask agentConnectionTask = new TestAgentConnectionTask(monCred);
        if (agentConnectionTask.isTCPConnection()) {
            taskMap.put(new MultiKey(targetName, "AGENT"), agentConnectionTask);
        }
        return taskMap;
    }


    /**
     * parsed the test-connection result for single target
     *
     * @param taskMap the task map result
     * @return List<ConnectionTestData> the test result
     */
    private static List<ConnectionTestData> parseSingleTargetResult(
            Map<MultiKey, TestConnectionTask> taskMap) {
        List<ConnectionTestData> result = new ArrayList<>();
        // HashMap iteration order is not fixed; the display step sorts by source later.
        for (Map.Entry<MultiKey, TestConnectionTask> entry : taskMap.entrySet()) {
            final TestConnectionTask connectionTask = entry.getValue();
            final String connSource = (String) entry.getKey().getKey(1);
            result.add(new ConnectionTestData(connSource,
                    connectionTask.getTestConnectString(),
                    getTestResult(connectionTask),
                    connectionTask.getErrorMessage()));
        }
        return result;
    }

    /**
     * Build the multikey map of target name and connection source for all targets to be tested
     *
     * @param nameCredsMap the name and the credentials pair to be tested on
     * @return Map<MultiKey, TestConnectionTask> the TestOMSConnectionTask and TestAgentConnectionTask tasks of all targets
     */
    private static Map<MultiKey, TestConnectionTask> createMultiTargetTasks(
            Map<String, MonitorCredential> nameCredsMap) {
        final Map<MultiKey, TestConnectionTask> taskMap = new HashMap<>();
        for (Map.Entry<String, MonitorCredential> entry : nameCredsMap.entrySet()) {
            // Map entries are never null here, so this check never skips anything.
            if (entry == null) {
                continue;
            }
            taskMap.put(new MultiKey(entry.getKey(), "OMS"), new TestOMSConnectionTask(entry.getValue()));

            final TestAgentConnectionTask agentConnectionTask = new TestAgentConnectionTask(entry.getValue());
            if (agentConnectionTask.isTCPConnection()) {
                taskMap.put(new MultiKey(entry.getKey(), "AGENT"), agentConnectionTask);
            }
        }

        return taskMap;
    }


    /**
     * parsed the test-connection result for multi target
     *
     * @param tasks TestConnectionTask
     * @return Map<String, List<ConnectionTestData>> to be returned from the testConnectionFromOMSAndAgent method
     */
    private static Map<String, List<ConnectionTestData>> parseMultiTargetResult(
            Map<MultiKey, TestConnectionTask> tasks) {
        final Map<String, List<ConnectionTestData>> result = new HashMap<>();
        for (Map.Entry<MultiKey, TestConnectionTask> task : tasks.entrySet()) {
            final String targetName = (String) task.getKey().getKey(0);
            final String connSource = (String) task.getKey().getKey(1);
            final TestConnectionTask connectionTask = task.getValue();
            final ConnectionTestData testData =
                    new ConnectionTestData(connSource, connectionTask.getTestConnectString(), getTestResult(connectionTask),
                            connectionTask.getErrorMessage());
            // Groups results by key part 0, the target name, creating the list on the first source
            // seen.
            if (result.get(targetName) == null) {
                result.put(targetName, new ArrayList<>(Arrays.asList(testData)));
            } else {
                result.get(targetName).add(testData);
            }
        }

        return result;
    }

    /**
     * Submit tasks and wait until done
     *
     * @param tasks TestConnectionTask
     */
    private static void runTasks(
            Map<MultiKey, TestConnectionTask> tasks) {
        // Blocks the calling request thread until every task finishes, checking once per second.
        // This adds up to one second of latency beyond the slowest task.
        final TaskManager taskManager = new TaskManager(tasks);
        taskManager.submitTask();

        do {
            try {
                Thread.sleep(1000);
            } catch (final InterruptedException e) {
                // The interrupt is logged and waiting goes on; the thread's interrupt flag is not
                // restored.
                m_log.error("validateDbCreds(): InterruptedException", e);
            }
        } while (!taskManager.isDone());

    }

    /**
     * Utility used to verify the connection result
     *
     * @param connectionTask the TestConnectionTask
     * @return the status SUCCESS, TIMEOUT or FAIL
     */
    private static String getTestResult(
            TestConnectionTask connectionTask) {
        final String message = connectionTask.getResultMessage();
        final String status;
        // The timeout case compares against the localized message text, while
        // testCloudTargetConnection compares against the raw key. If the bundle lookup fails and
        // returns "", only a message of "" maps to TIMEOUT.
        if ("success".equals(message)) {
            status = "SUCCESS";
        } else if (getMessage("FAIL_CONNECT_SLOW_FIREWALL").equals(message)) {
            status = "TIMEOUT";
        } else {
            status = "FAIL";
        }
        return status;
    }

    /**
     * Container class to include connection result details data
     */
    public static class ConnectionTestData {
        private String source;
        private String connectionString;
        private String result;
        private String details;

        public ConnectionTestData(
                String source,
                String connectionString,
                String result,
                String details) {
            this.source = source;
            this.connectionString = connectionString;
            this.result = result;
            this.details = details;
        }

        public String getSource() {
            return source;
        }

        public String getConnectionString() {
            return connectionString;
        }

        public String getResult() {
            return result;
        }

        public String getDetails() {
            return details;
        }
    }
}
