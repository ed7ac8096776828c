package oracle.sysman.db.discovery.ui.util;

import static oracle.sysman.emSDK.view.util.AdfUtil.showMessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.testconn.DbMultiTestable;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.testconn.TestConnectionResultPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * Helpers that validate test-connection input from the UI, run the connection tests and put the
 * results into the test-connection result page model for display.
 */
public class DbTestConnectionUtil {

    private static final Log4jLogger m_log = Log4jLogger.getLogger(
            DbTestConnectionUtil.class);


    /**
     * Method that receives DbMultiTestable and does the necessary validation before testing the connection of each target
     *
     * @param dbMultiTestable
     */
    public static Map<String, List<DiscoveryUtil.ConnectionTestData>> testConnection(
            DbMultiTestable dbMultiTestable) {
        // first, validate UI data
        String validationErrorMsg = validateMultiTestableData(
                dbMultiTestable);

        // A non-null message means validation failed. The dialog is shown and no test is run, so
        // callers get an empty, immutable map rather than null.
        if (validationErrorMsg != null) {
            showMessageDialog(MESSAGE_TYPE.INFORMATION,
                    "", validationErrorMsg);
            return Collections.emptyMap();
        }

        // data is valid - run the tests
        Map<String, MonitorCredential> nameCredsMap = getNameMonCreds(dbMultiTestable);
        // Each target is tested from the OMS, and also from its agent when the agent task reports
        // a TCP connection. Results come back keyed by target name.
        Map<String, List<DiscoveryUtil.ConnectionTestData>> connResultData = DiscoveryUtil.testConnectionFromOMSAndAgent(
                nameCredsMap);

        // parse data and display to UI
        displayMultiTargetResults(connResultData);
        return connResultData;
    }

    /**
     * Method that receives the DbTestable and does the necessary validation before testing the connection of the target
     *
     * @param dbTestable DbTestable object
     * @return List<ConnectionTestData> List of ConnectionTestData containing the result of test-connection
     */
    public static List<DiscoveryUtil.ConnectionTestData> testConnection(
            DbTestable dbTestable) {
        // first, validate UI data
        String error = validateConnectionData(dbTestable);
        // Validation failed. The dialog already tells the user why, and the empty list is
        // immutable.
        if (error != null) {
            showMessageDialog(MESSAGE_TYPE.INFORMATION,
                    "", error);
            return Collections.emptyList();
        }

        // data is valid - run the tests
        List<DiscoveryUtil.ConnectionTestData> results = DiscoveryUtil.testConnectionFromOMSAndAgent(
                dbTestable.getTargetName(),
                getValidMonCreds(dbTestable));
        // When an ORA-28000 or ORA-28001 detail is present, the results go back to the caller
        // without filling the result table, so the caller can handle the locked or expired account
        // first.
        if (isAccountLocked(results)) {
            return results;
        }

        // parse data and display to UI
        displaySingleTargetResults(dbTestable.getTargetName(), results);
        return results;
    }

    /**
     * Validate the cloud target to test the connection
     *
     * @param obj DbTestable to be validated
     * @return String the message to be displayed
     */
    public static String testCloudTargetConnection(
            DbTestable obj) {
        // When validation fails, or the test throws, the caller gets this empty string instead of
        // a result message.
        String msg = "";
        final String error = validateConnectionData(obj);
        if (error != null) {
            showMessageDialog(MESSAGE_TYPE.INFORMATION,
                    "", error);
            return msg;
        }

        // data is valid - run the tests
        try {
            // The task result is either a fixed status word or the raw text; this is compared
            // below.
            final String message = DiscoveryUtil.testConnection(obj.getTargetName(), getValidMonCreds(obj));
            if ("success".equals(message)) {
                msg = DiscoveryUtil.getMessage("TEST_CONNECTION_SUCCESS_MSG");
            } else if ("fail".equals(message)) {
                msg = DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG");
            } else if ("FAIL_CONNECT_SLOW_FIREWALL".equals(message)) {
                // The status word stays after the localized failure text, for example "<fail msg>
                // FAIL_CONNECT_SLOW_FIREWALL".
                msg = DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG") + " " + message;
            } else if (message.contains("ORA-28000") || message.contains("ORA-28001")) {
                // check accountLocked or expired and return
                return message;
            } else {
                // Any other text is shown to the user as it stands.
                msg = message;
            }
            // The locked and expired branch returns before this point, so no dialog is shown for
            // it.
            showMessageDialog(MESSAGE_TYPE.INFORMATION,
                    "", msg);
        } catch (final Exception ex) {
            // The exception is only logged. msg keeps whatever it held before the throw, which is
            // usually "".
            m_log.error("Exception in testCloudTargetConnection()", ex);
        }
        return msg;
    }

    /**
     * Null-safe check for the locked-account (ORA-28000) and expired-password (ORA-28001) error
     * codes.
     */
    public static boolean isAccountLockedMessage(
            String message) {
        return message != null && (message.contains("ORA-28000") || message.contains("ORA-28001"));
    }

    /**
     * Perform necessary validation on DbTestable object
     *
     * @param obj DbTestable to be validated
     * @return String the message to be displayed
     */
    public static String validateConnectionData(
            DbTestable obj) {
        // A null testable gets the generic failure text and not the no-target text.
        if (obj == null) {
            return DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG");
        }
        final String targetName = obj.getTargetName();
        final String targetType = obj.getTargetType();
        final MonitorCredential monCreds = obj.getMonitorCredential();

        // validate name and type
        if (targetName == null || targetType == null) {
            // Credentials are checked only after name and type, because monCreds is dereferenced
            // below without a null check.
            return DiscoveryUtil.getMessage("NO_TARGET_SELECTED_ERR_MSG");
        }

        // validate username and password
        final String monitorUserName = monCreds.getMonitorUsername();
        final String monitorPassword = monCreds.getMonitorPassword();

        // Empty or null username or password builds an HTML message with two paragraphs, the
        // failure text and the missing-credentials text.
        if (monitorUserName == null || monitorUserName.equals("") || monitorPassword == null || monitorPassword.equals("")) {
            final StringBuilder sb = new StringBuilder("<html><body>");
            sb.append("<p>");
            sb.append(DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG"));
            sb.append("</p>");
            sb.append("<p>");
            sb.append(DiscoveryUtil.getMessage("CREDS_NOT_SPECIFIED"));
            sb.append("</p>");
            sb.append("</body></html>");
            return sb.toString();
        }
        // Null means valid; callers rely on this.
        return null;
    }


    /**
     * Return the monitor credentials for the given DbTestable object
     *
     * @param obj DbTestable object of target
     * @return MonitorCredential - monitor credentials
     */
    public static MonitorCredential getValidMonCreds(
            DbTestable obj) {
        // The returned credential is the testable's own instance, changed in place and not copied.
        final MonitorCredential monCreds = obj.getMonitorCredential();
        final String targetTypeMonCreds = monCreds.getTargetType();

        // The target type is filled in only when it is missing. A type already set on the
        // credentials is kept.
        if (targetTypeMonCreds == null || targetTypeMonCreds.isEmpty()) {
            monCreds.setTargetType(obj.getTargetType());
        }
        return monCreds;
    }

    /**
     * Check if account is locked on given monitor creds
     *
     * @param results the list of ConnectionTestData results
     * @return boolean - true if locked false otherwise
     */
    private static boolean isAccountLocked(
            List<DiscoveryUtil.ConnectionTestData> results) {
        // True when at least one result carries a locked or expired detail.
        return (validateAccountNotLocked(results) != null);
    }


    /**
     * Validate the given list if account is locked
     *
     * @param data the list of the ConnectionTestData
     * @return the message in string if account is locked or null if account is valid
     */
    public static String validateAccountNotLocked(
            List<DiscoveryUtil.ConnectionTestData> data) {
        // Returns the details of the first matching entry, in list order. An empty list yields
        // null.
        for (DiscoveryUtil.ConnectionTestData item : data) {
            if (isAccountLockedMessage(item.getDetails())) {
                return item.getDetails();
            }
        }
        return null;
    }

    /**
     * parse result and send it to MRU to display results in the data table
     *
     * @param targetName the name of target to display in the data table
     * @param results results of the test interface of either Agent and OMS
     */
    private static void displaySingleTargetResults(
            String targetName,
            List<DiscoveryUtil.ConnectionTestData> results) {
        // One target is shown as a single-entry map, so single and multi results use the same tree
        // layout.
        displayMultiTargetResults(Collections.singletonMap(targetName, results));
    }


    /**
     * parse result for display to the data table for single target in MRU
     *
     * @param resultsCollection results of the test interface of either Agent and OMS
     * @return List<TableRow> of parsed result to be viewed in MRU
     */
    private static List<TableRow> parseSingleResults(
            List<DiscoveryUtil.ConnectionTestData> resultsCollection) {
        final List<TableRow> tableModel = new ArrayList<>();

        // Sorts the caller's list in place, descending by source. With "OMS" and "AGENT" this puts
        // the OMS row first. A null source would throw.
        resultsCollection.sort(Comparator.comparing(DiscoveryUtil.ConnectionTestData::getSource).reversed());

        for (DiscoveryUtil.ConnectionTestData item : resultsCollection) {
            tableModel.add(TableRow.result(item.getSource(),
                            item.getConnectionString(), item.getResult(), item.getDetails()));
        }
        return tableModel;
    }

    /**
     * Validate names, types and credentials for a list of MonitorCredential objects
     *
     * @param obj Object that contains a list of DbTestable objects
     * @return String the message to be displayed
     */
    private static String validateMultiTestableData(
            DbMultiTestable obj) {
        if (obj == null) {
            return DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG");
        }

        // Every testable is checked, so one dialog can list all problems instead of stopping at
        // the first.
        boolean hasErrors = false;
        final StringBuilder errMsg = new StringBuilder();
        for (final DbTestable testable : obj.getTestableList()) {
            final String targetName = testable.getTargetName();
            final String targetType = testable.getTargetType();

            // validate target name and type
            if (targetName == null || targetType == null) {
                errMsg.append("<p>");
                errMsg.append(DiscoveryUtil.getMessage("NO_TARGET_SELECTED_ERR_MSG"));
                errMsg.append("</p>");

                hasErrors = true;
                // Credentials are skipped for this entry, since there is no name to label the
                // message with.
                continue;
            }
            final MonitorCredential monCreds = testable.getMonitorCredential();

            // validate monitoring credentials
            final String monitorUserName = monCreds.getMonitorUsername();
            final String monitorPassword = monCreds.getMonitorPassword();

            if (monitorUserName == null || monitorUserName.equals("") || monitorPassword == null || monitorPassword.equals("")) {
                errMsg.append("<p>");
                errMsg.append(targetName);
                errMsg.append(" : ");
                errMsg.append(DiscoveryUtil.getMessage("TEST_CONNECTION_FAIL_MSG"));
                errMsg.append("</p>");
                errMsg.append("<p>");
                errMsg.append(DiscoveryUtil.getMessage("CREDS_NOT_SPECIFIED"));
                errMsg.append("</p>");

                hasErrors = true;
            }
        }

        if (hasErrors) {
            // The collected paragraphs are wrapped in a single HTML body only when at least one
            // error was found.
            return "<html><body>" + errMsg + "</body></html>";
        } else {
            return null;
        }
    }

    /**
     * Return Map with target name and its validated credentials
     *
     * @param obj Object that contains the list of DbTestable objects
     * @return Map<String, MonitorCredential> target names and validated creds
     */
    private static Map<String, MonitorCredential> getNameMonCreds(
            DbMultiTestable obj) {
        // Duplicate target names collapse: the last testable's credentials win.
        final Map<String, MonitorCredential> nameCredsMap = new HashMap<>();
        for (DbTestable testable : obj.getTestableList()) {
            nameCredsMap.put(testable.getTargetName(), getValidMonCreds(testable));
        }
        return nameCredsMap;
    }

    /**
     * parse and send results data in the data table for multi-data table in the MRU
     *
     * @param results Map<String, List<ConnectionTestData>> a Map of test results data between Agent and OMS for each target names
     */
    private static void displayMultiTargetResults(
            Map<String, List<DiscoveryUtil.ConnectionTestData>> results) {
        // Expects the result page model under "pagemodel_testconnresult" in page flow scope; a
        // missing bean throws NullPointerException.
        final Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        final TestConnectionResultPageModel bean = (TestConnectionResultPageModel) pageFlowScope.get("pagemodel_testconnresult");
        // The tree model reads each row's "children" property, so TableRow must keep getChildren.
        bean.showResults(new ChildPropertyTreeModel(parseMultiResults(results), "children"));
    }

    /**
     * parse result for display to the data table for multi-target in MRU
     *
     * @param results results of the test interface of either Agent and OMS
     * @return List<TableRow> of parsed result to be viewed in MRU
     */
    private static List<TableRow> parseMultiResults(
            Map<String, List<DiscoveryUtil.ConnectionTestData>> results) {
        final List<TableRow> parsedResult = new ArrayList<>();
        for (Map.Entry<String, List<DiscoveryUtil.ConnectionTestData>> entry : results.entrySet()) {
            final List<TableRow> children = parseSingleResults(entry.getValue());
            // The target row's overall status comes from its child rows.
            final String targetResult = parseTargetResult(children);
            parsedResult.add(TableRow.target(entry.getKey(), targetResult, children));
        }
        return parsedResult;
    }

    /**
     * Determine final result of results in Multiple test connections Used for parseMultiResults method only
     *
     * @param children List of UI data table rows
     * @return The parsed result
     */
    private static String parseTargetResult(
            List<TableRow> children) {
        // Precedence is FAIL over TIMEOUT over SUCCESS. For example {SUCCESS, TIMEOUT} gives
        // TIMEOUT, and an empty list gives SUCCESS.
        if (children.stream().anyMatch(c -> "FAIL".equals(c.getResult()))) {
            return "FAIL";
        } else if (children.stream().anyMatch(c -> "TIMEOUT".equals(c.getResult()))) {
            return "TIMEOUT";
        }

        return "SUCCESS";
    }


    /**
     * Datatable model for parsed result in MRU
     */
    public static class TableRow {

        private List<TableRow> children;
        private String name;
        private String connectionString;
        private String result;
        private String details;

        private TableRow(
                String name,
                String connectionString,
                String result,
                String details,
                List<TableRow> children) {
            this.children = children;
            this.name = name;
            this.connectionString = connectionString;
            this.result = result;
            this.details = details;
        }

        /**
         * Leaf rows get an empty mutable child list, so getChildrenCount returns 0 and never
         * throws.
         */
        public static TableRow result(
                String name,
                String connectionString,
                String result,
                String details) {
            return new TableRow(name, connectionString, result, details, new ArrayList<>());
        }

        /**
         * Target rows carry no connection string or details; those are only on the child rows.
         */
        public static TableRow target(
                String name,
                String result,
                List<TableRow> children) {
            return new TableRow(name, null, result, null, children);
        }

        public int getChildrenCount() {
            return children.size();
        }

        public List<TableRow> getChildren() {
            return children;
        }

        public void setChildren(
                List<TableRow> children) {
            this.children = children;
        }

        public void setName(
                String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setConnectionString(
                String connectionString) {
            this.connectionString = connectionString;
        }

        public String getConnectionString() {
            return connectionString;
        }

        public void setResult(
                String resultDetails) {
            this.result = resultDetails;
        }

        public String getResult() {
            return result;
        }

        public void setDetails(
                String details) {
            this.details = details;
        }

        public String getDetails() {
            return details;
        }

        /**
         * Whitespace-only details count as no details.
         */
        public boolean getHasDetails() {
            return StringUtils.isNotBlank(getDetails());
        }
    }
}
