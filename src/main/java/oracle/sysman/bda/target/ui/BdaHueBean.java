/*
 * Backs a page whose table lists a cluster's components and lets the user start, stop or restart
 * the selected roles. The constructor binds the table's row iterator, and valueChangeListener
 * re-filters it by the component type picked in the choice list. isInitialize looks up the
 * cluster, its manager URL and credentials from the repository and caches them in fields; the
 * action methods only read those fields, so it has to run first for them to hold values. Each
 * action is two steps: a *Clicked method opens a progress dialog whose EL method collects the
 * selected role names through clicked(), calls the service controller, shows the parsed reply
 * through parse, verifies the new status and marks the progress as completed.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.sysman.bda.target.model.applicationModule.CMServiceController;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for the Hue service page. It reads cluster credentials and Cloudera Manager
 * properties from the repository, then starts, stops or restarts the selected roles through
 * CMServiceController.
 */
public class BdaHueBean {

    /**
     * Base name of the bundle that the constructor loads for the current locale; every
     * user-visible string here (task names, ERROR, SUCCEEDED, OPERATION_COMPLETED) comes from it.
     */
    public static final String UI_MSG_BUNDLE =
        "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
    /**
     * Set once in the constructor; clicked and getSelectedRoleStatus resolve selected row keys
     * against it, while valueChangeListener fetches its own iterator instead.
     */
    RowSetIterator rowSetIter;
    ResourceBundle msgBundle;
    RichTable m_table;
    RichSelectOneChoice soc;
    String m_targetName;
    String m_targetType;
    /**
     * These four start as empty strings, not null, because isInitialize decides whether to reload
     * by calling isEmpty on each of them.
     */
    String m_baseurl = "";
    String m_clusterName = "";
    /**
     * Unlike the fields around it, these two start as null and are only set when their property
     * rows exist.
     */
    String m_cmClusterName;
    String m_cmTargetName;
    String m_username = "";
    String m_cmpd = "";
    /**
     * Role names taken from attribute 0 of the selected rows; clicked rebuilds it right before
     * each service call.
     */
    List<String> m_targets = new ArrayList();
    /**
     * One controller is shared by every service call this bean makes.
     */
    CMServiceController sc;

    /**
     * Needs a binding container that has a HadoopComponentDescIterator; otherwise the lookups
     * below fail and the bean is not built.
     */
    public BdaHueBean() {
        BindingContext bctx = BindingContext.getCurrent();
        DCBindingContainer bindings =
            (DCBindingContainer)bctx.getCurrentBindingsEntry();

        DCIteratorBinding iter =
            (DCIteratorBinding)bindings.findIteratorBinding("HadoopComponentDescIterator");
        rowSetIter = iter.getRowSetIterator();
        RowSet accessor = (RowSet)rowSetIter.getRowSet();
        // "%" puts no filter on the component type until a type is picked in the choice list.
        accessor.ensureVariableManager().setVariableValue("filterType", "%");
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        msgBundle =
                ResourceBundle.getBundle(UI_MSG_BUNDLE, locale); // get the message bundle
        sc = new CMServiceController();
    }

    /**
     * Returns an empty string when the selection set is null or has no entries.
     */
    public String getSelectedRoleStatus() {
        String selectedRoleStatus = "";

        // m_table is the table bound through setTable, so the page binding has to be in place
        // before this is called.
        RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
        if (selectedRowKeys != null) {
            Iterator iter = selectedRowKeys.iterator();
            while (iter.hasNext()) {
                // Each row key set entry is a list whose first element is the row Key for the
                // iterator.
                Key key = (Key)((List)iter.next()).get(0);
                Row currentRow = rowSetIter.getRow(key);
                // Returns attribute 3 of the last selected row only, because each pass through the
                // loop overwrites it.
                selectedRoleStatus = currentRow.getAttribute(3).toString();
            }
        }
        return selectedRoleStatus;
    }

    /**
     * Launches a progress dialog that calls getStart through EL. getStop and getRestart follow the
     * same pattern.
     */
    public void startClicked() {
        // The EL path names viewScope.bda_target_bdaHue, so the bean has to be registered in view
        // scope under that name for the dialog to reach getStart.
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{viewScope.bda_target_bdaHue.getStart}");
        ph.setTaskName(msgBundle.getString("STARTING_TASK"));
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);

        ph.launchProgress();

    }

    public void getStart() {

        // Fetches the handler that startClicked launched, so the messages and status set below go
        // to the same dialog.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        String method =
            "#{data.oracle_sysman_bda_target_ui_hadoopHuePageDef.longRunningProcess.execute}";
        // Executes the page definition's longRunningProcess binding before the service call.
        AdfUtil.invokeEL(method);

        // m_targets has to be refreshed from the current selection before the service call.
        clicked();

        // The reply string is handed to parse, which turns it into the message dialog.
        String result =
            sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName,
                            m_targets, m_username, m_cmpd);

        parse(result);

        // The completion message is shown even if verification is interrupted.
        try {
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName,
                                   m_targets, m_username, m_cmpd, "start");
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        // Setting COMPLETED, together with CLOSE_ON_COMPLETE from startClicked, lets the dialog
        // close when the work ends.
        ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
    }

    /**
     * Mirrors startClicked but uses the STOPPING_TASK text and routes to getStop.
     */
    public void stopClicked() {
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{viewScope.bda_target_bdaHue.getStop}");
        ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);

        ph.launchProgress();

    }


    /**
     * Same order as getStart: run the binding, refresh m_targets, call the controller, show the
     * reply, verify, complete.
     */
    public void getStop() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        String method =
            "#{data.oracle_sysman_bda_target_ui_hadoopHuePageDef.longRunningProcess.execute}";
        AdfUtil.invokeEL(method);

        clicked();

        String result =
            sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName,
                           m_targets, m_username, m_cmpd);
        parse(result);

        try {
            // The last argument tells the controller which action is being verified, here "stop".
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName,
                                   m_targets, m_username, m_cmpd, "stop");
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
    }

    /**
     * Mirrors startClicked but uses the RESTARTING_TASK text and routes to getRestart.
     */
    public void restartClicked() {
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{viewScope.bda_target_bdaHue.getRestart}");
        ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);

        ph.launchProgress();

    }

    /**
     * Same sequence as getStart, with restartService and a "restart" verification.
     */
    public void getRestart() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        String method =
            "#{data.oracle_sysman_bda_target_ui_hadoopHuePageDef.longRunningProcess.execute}";
        AdfUtil.invokeEL(method);

        clicked();

        String result =
            sc.restartService(m_baseurl, m_cmClusterName, m_cmTargetName,
                              m_targets, m_username, m_cmpd);

        parse(result);

        try {
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName,
                                   m_targets, m_username, m_cmpd, "restart");
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
    }


    /**
     * Pulls values out of the service's JSON reply by plain string search, not by parsing it. Only
     * the first "errors" entry is read. Each "resultMessage" is paired with the next "roleName"
     * after it.
     */
    void parse(String result) {

        // Accumulators for one pass over the reply; only resultMessage grows across loop turns.
        String status = "";
        String target = "";
        String errors = "";
        String resultMessage = "";

        int nextIndex = 0, normalMessageLineCount = 0;

        String msg = "<html><body>";
        // The search text must match the reply exactly, spaces included; a reply that writes
        // `"errors":["` without the spaces is not found, and errors stays empty.
        int index = result.indexOf("\"errors\" : [ \"", 0);
        if (index != -1) {
            index = index + "\"errors\" : [ \"".length();
            // This takes the text up to `" ]`. With two error strings, the quoted separator
            // between them is kept inside the result.
            nextIndex = result.indexOf("\" ]", index);
            // When no closing `" ]` follows, the rest of the reply is taken as the error text.
            errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
        }
        // Each turn reads a status, then the role name after it, then moves to the next
        // resultMessage; index is always just past the last quote that was read.
        index = result.indexOf("\"resultMessage\" : \"", 0);
        while (index != -1) {

            index = index + "\"resultMessage\" : \"".length();
            nextIndex = result.indexOf("\"", index);
            status = result.substring(index, nextIndex);
            index = nextIndex + 1;
            // If no roleName follows, the loop stops here.
            index = result.indexOf("\"roleName\" : \"", index);
            if (index == -1) {
                break;
            }
            index = index + "\"roleName\" : \"".length();
            nextIndex = result.indexOf("\"", index);
            target = result.substring(index, nextIndex);
            index = nextIndex + 1;

            index = result.indexOf("\"resultMessage\" : \"", index);

            // Example: a reply with `"resultMessage" : "OK"` followed by `"roleName" : "hue1"`
            // adds "hue1 : OK<br>", and the final message becomes "<html><body>hue1 :
            // OK</body></html>".
            resultMessage = resultMessage + target + " : " + status + "<br>";
            normalMessageLineCount = normalMessageLineCount + 1;
        }
        if (!errors.isEmpty()) {
            msg = msg + msgBundle.getString("ERROR") + " : " + errors + "<br>";
        }
        if (!resultMessage.isEmpty()) {
            msg = msg + resultMessage;
        }
        // SUCCEEDED is shown only when the reply had neither an errors entry nor any status and
        // role pair.
        if (errors.isEmpty() && resultMessage.isEmpty()) {
            msg = msg + msgBundle.getString("SUCCEEDED") + "<br>";
        }

        // Removes the trailing "<br>". Every branch above ends with one, so the string always
        // contains it at this point.
        msg = msg.substring(0, msg.length() - "<br>".length());
        msg = msg + "</body></html>";

        // The HTML built above is shown as an information dialog in the layout with id
        // emT:inlineMsgParentLayout, even when it holds an error line.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null,
                                  msg, true, "emT:inlineMsgParentLayout");
    }

    /**
     * Clears m_targets first, so roles from an earlier action never carry into the next call; with
     * no selection the list stays empty.
     */
    void clicked() {

        RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
        m_targets.clear();
        if (selectedRowKeys != null) {
            Iterator iter = selectedRowKeys.iterator();
            while (iter.hasNext()) {
                Key key = (Key)((List)iter.next()).get(0);
                Row currentRow = rowSetIter.getRow(key);

                // Attribute 0 of each selected row is cast to String and used as the role name
                // sent to the controller.
                m_targets.add((String)currentRow.getAttribute(0));
            }
        }
    }

    /**
     * Loads the URL, cluster and credentials only while one of them is still empty, then asks
     * whether Cloudera Manager is reachable. It returns false when no credential alias or password
     * can be found.
     */
    public boolean isInitialize() {
        // Reloads when any of the four values is still empty; once all are set, later calls skip
        // the queries and only repeat the reachability check.
        if (m_baseurl.isEmpty() || m_clusterName.isEmpty() ||
            m_username.isEmpty() || m_cmpd.isEmpty()) {
            EMCredential cred = null;

            Connection conn = null;
            PreparedStatement stmt = null, stmt1 = null, stmt2 = null, stmt3 =
                null;
            ResultSet rs = null, rs1 = null, rs2 = null, rs3 = null;
            try {

                conn = EMExecutionContext.getExecutionContext().getConnection();
                // Finds the cluster target that holds the page's target through an
                // app_composite_contains association.
                String query =
                    "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, m_targetName);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    // If several clusters match, the last row wins.
                    m_clusterName = rs.getString(1);
                }
                query =
                        "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";

                // Reads the cluster's cmUrl property, which becomes the base URL for the
                // controller calls.
                stmt1 = conn.prepareStatement(query);
                stmt1.setString(1, m_clusterName);
                rs1 = stmt1.executeQuery();
                // The credential is looked up once for each cmUrl row; when the cluster has no
                // cmUrl row, no credential is read and the check below returns false.
                while (rs1.next()) {
                    m_baseurl = rs1.getString(1);
                    // This local sc is an EMSecurityContext and hides the CMServiceController
                    // field of the same name inside the loop body.
                    EMSecurityContext sc =
                        EMSecurityContext.getSecurityContext();
                    try {
                        cred =
                                Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster",
                                               "UserCredentialSet");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed credential lookup returns false before the cmTargetName queries
                        // run; the finally block still closes the statements.
                        return false;
                    }
                    if (cred != null) {
                        // Alias and password come from the UserCredentialSet stored for the
                        // cluster target.
                        m_username = new String(cred.getAttributeValue("Alias"));
                        m_cmpd = new String(cred.getAttributeValue("Password"));
                    }
                }
                // Stops here without a cmTargetName lookup when either the alias or the password
                // is missing or empty.
                if (m_username == null || m_username.isEmpty() ||
                    m_cmpd == null || m_cmpd.isEmpty()) {
                    return false;
                }
                query =
                        "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";

                // The cluster's cmTargetName property is stored as m_cmClusterName, the cluster
                // name passed to the controller.
                stmt2 = conn.prepareStatement(query);
                stmt2.setString(1, m_clusterName);
                rs2 = stmt2.executeQuery();
                while (rs2.next()) {
                    m_cmClusterName = rs2.getString(1);
                }
                // Unlike the query above, this reads cmTargetName for the page's own target, not
                // for the cluster.
                query =
                        "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";

                stmt3 = conn.prepareStatement(query);
                stmt3.setString(1, m_targetName);
                stmt3.setString(2, m_targetType);
                rs3 = stmt3.executeQuery();
                while (rs3.next()) {
                    m_cmTargetName = rs3.getString(1);
                }

            } catch (Exception m) {
                m.printStackTrace();
                // Any repository error becomes an EMApplicationException carrying the exception
                // message as both its summary and its detail.
                throw new EMApplicationException(MessageType.ERROR,
                                                 new LocalizedMessage(m.getMessage()),
                                                 new LocalizedMessage(m.getMessage()),
                                                 m);
            } finally {
                // All four statement and result set pairs are closed on every exit, including the
                // early false returns.
                JDBCUtil.close(stmt, rs);
                JDBCUtil.close(stmt1, rs1);
                JDBCUtil.close(stmt2, rs2);
                JDBCUtil.close(stmt3, rs3);
            }
        }

        // The status URL is built by appending to the base URL, so the stored cmUrl must not end
        // with "/".
        return this.sc.isCMDown(m_baseurl + "/cmf/services/status", m_username,
                                m_cmpd, m_clusterName);

    }

    /**
     * False while the table is not bound or has no rows.
     */
    public boolean isOneRowSelected() {

        if (m_table == null)
            return false;

        if (m_table.getRowCount() <= 0)
            return false;

        // Despite the method name, this is true for one or more selected rows.
        return m_table.getSelectedRowKeys().size() >= 1;
    }

    /**
     * Reads the type from the bound choice list rather than from the event, so setSoc must have
     * been called by the page.
     */
    public void valueChangeListener(ValueChangeEvent valueChangeEvent) {

        String type = (String)soc.getValue();
        BindingContext bctx = BindingContext.getCurrent();
        DCBindingContainer bindings =
            (DCBindingContainer)bctx.getCurrentBindingsEntry();

        DCIteratorBinding iter =
            (DCIteratorBinding)bindings.findIteratorBinding("HadoopComponentDescIterator");
        RowSetIterator rowSetIter = iter.getRowSetIterator();
        RowSet accessor = (RowSet)rowSetIter.getRowSet();
        // Re-runs the component query filtered by the chosen type, then refreshes the table.
        accessor.ensureVariableManager().setVariableValue("filterType", type);
        accessor.executeQuery();
        // Marks the table for partial refresh so the filtered rows show without a full page
        // reload.
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
    }

    /**
     * Builds the choice list from the distinct component types that the page's target holds
     * through cluster_contains; the query runs on every call and yields an empty list when nothing
     * matches.
     */
    public List<SelectItem> getTargetTypes() {
        List<SelectItem> list = new ArrayList();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {

            conn = EMExecutionContext.getExecutionContext().getConnection();
            String query =
                "select unique dest.target_type, dest.type_display_name \n" +
                "from mgmt_targets src, mgmt_targets dest, gc_assoc_instances i\n" +
                "where i.source_me_guid=src.target_guid\n" +
                "and assoc_type='cluster_contains'\n" +
                "and dest.target_guid=i.dest_me_guid\n" + "and src.target_name=?\n" +
                "and src.target_type=?";

            stmt = conn.prepareStatement(query);
            stmt.setString(1, m_targetName);
            stmt.setString(2, m_targetType);
            rs = stmt.executeQuery();
            while (rs.next()) {
                String targetType = rs.getString(1);
                String typeDisplayName = rs.getString(2);
                // Each entry carries the internal type as its value, which valueChangeListener
                // later sets as filterType, and the display name as its label.
                list.add(new SelectItem(targetType, typeDisplayName));
            }
        } catch (Exception m) {
            m.printStackTrace();
            // Query errors are wrapped the same way as in isInitialize, so the page gets an
            // EMApplicationException and not a partial list.
            throw new EMApplicationException(MessageType.ERROR,
                                             new LocalizedMessage(m.getMessage()),
                                             new LocalizedMessage(m.getMessage()),
                                             m);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return list;
    }

    /**
     * Bound by the page; clicked, getSelectedRoleStatus and isOneRowSelected read the selection
     * from this table.
     */
    public void setTable(RichTable table) {
        this.m_table = table;
    }

    public RichTable getTable() {
        return m_table;
    }

    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {

        return this.m_targetName;
    }

    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {

        return this.m_targetType;
    }

    /**
     * Bound by the page; its current value is the component type that valueChangeListener filters
     * by.
     */
    public void setSoc(RichSelectOneChoice soc) {
        this.soc = soc;
    }

    public RichSelectOneChoice getSoc() {
        return soc;
    }

    /**
     * True only when a UserCredentialSet can be read for the page's target. Any error counts as
     * not authorized.
     */
    public boolean isUserAuthorized() {
        Connection conn = null;
        EMCredential cred = null;
        try {
            // A failure to get the connection is caught by the outer handler and also yields
            // false.
            conn = EMExecutionContext.getExecutionContext().getConnection();

            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            try {
                // Unlike isInitialize, this looks up the credential for the page's own target and
                // type, not for its cluster.
                cred =
                        Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // A lookup that succeeds but finds no credential also counts as not authorized.
            if (cred == null) {
                return false;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
        return true;
    }

}
