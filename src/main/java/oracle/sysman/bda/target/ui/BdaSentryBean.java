/*
 * Backs a page that lists a cluster's member components in a table, filters them by target type,
 * and starts, stops or restarts the selected rows through CMServiceController. The constructor
 * sets the table filter to match every type and loads the message bundle. isInitialize looks up
 * the cluster name, base URL, credentials and CM names with SQL and caches them in fields that
 * every later service call reuses. Each *Clicked method only launches a progress dialog. Its EL
 * method then gathers the selected row names via clicked, calls the service, shows the reply
 * through parse, verifies the status and marks the progress completed, so isInitialize and
 * setTable must have run first.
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
import oracle.jbo.VariableManager;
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

public class BdaSentryBean {

    /**
     * Base name of the locale-specific bundle that supplies every task name, label and dialog text
     * used below.
     */
    public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
    /**
     * Row iterator of the component table; selection keys taken from m_table are resolved against
     * it in clicked and getSelectedRoleStatus.
     */
    RowSetIterator rowSetIter;
    ResourceBundle msgBundle;
    RichTable m_table;
    RichSelectOneChoice soc;

    /**
     * These start as empty strings so that isInitialize treats them as unknown and runs its
     * lookup; m_cmClusterName and m_cmTargetName start as null and are not part of that check.
     */
    String m_baseurl  = "";
    String m_clusterName = "";
    String m_cmClusterName;
    String m_cmTargetName;
    String m_username = "";
    String m_cmpd     = "";

    /**
     * Names of the selected rows (attribute 0), rebuilt by clicked before each service call and
     * passed as the set of roles to act on.
     */
    List<String> m_targets = new ArrayList<String>();

    CMServiceController sc;

    /**
     * Injected through the setters and used as keys in the SQL lookups, so they must be set before
     * isInitialize, getTargetTypes or isUserAuthorized run.
     */
    String m_targetName;
    String m_targetType;

    public BdaSentryBean()
    {
        // populate the table with all the hadoop components
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
        rowSetIter = iter.getRowSetIterator();
        RowSet accessor = (RowSet)rowSetIter.getRowSet();
        VariableManager vm = accessor.ensureVariableManager();
        // "%" acts as a wildcard, so the table first shows components of every type until
        // valueChangeListener binds a specific one.
        vm.setVariableValue("filterType", "%");

        Locale locale = EMExecutionContext.getExecutionContext().getLocale ();
        msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
        sc = new CMServiceController();
    }

    /**
     * Each selection key is a list whose first element is the row Key. The loop overwrites the
     * result on every key, so with several rows selected it returns attribute 3 of the last row
     * iterated, and "" when nothing is selected.
     */
    public String getSelectedRoleStatus() {
        RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();

        String selectedRoleStatus = "";

        if (selectedRowKeys != null) {
            for (Iterator it = selectedRowKeys.iterator(); it.hasNext(); ) {
                @SuppressWarnings("unchecked")
                Key key = ((List<Key>)it.next()).get(0);
                Row currentRow = rowSetIter.getRow(key);
                selectedRoleStatus = currentRow.getAttribute(3).toString();
            }
        }
        return selectedRoleStatus;
    }

    /**
     * Only schedules the work. The EL names this bean in view scope as bda_target_bdaSentry, so
     * renaming getStart requires changing this string too.
     */
    public void startClicked() {

        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{viewScope.bda_target_bdaSentry.getStart}");
        ph.setTaskName(msgBundle.getString("STARTING_TASK"));
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
    }

    /**
     * Runs inside the progress dialog. It executes the page's longRunningProcess binding,
     * refreshes m_targets from the current selection, and then sends the start request with the
     * cached connection fields. An InterruptedException from the status check does not stop the
     * method: it still reports the operation as completed.
     */
    public void getStart() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopSentryPageDef.longRunningProcess.execute}");
        clicked();
        String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
        parse(result);
        try {
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "start");
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that catching the exception cleared, so code further up
            // the thread can still see it.
            Thread.currentThread().interrupt();
        }
        ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
        ph.setValue(0L);
        // COMPLETED together with CLOSE_ON_COMPLETE, set when the dialog was launched, closes the
        // progress dialog.
        ph.setStatus(ProgressHandler.Status.COMPLETED);
    }

    public void stopClicked() {
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{viewScope.bda_target_bdaSentry.getStop}");
        ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
    }

    /**
     * Same sequence as getStart, but it sends a stop request and verifies with "stop".
     */
    public void getStop() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopSentryPageDef.longRunningProcess.execute}");
        clicked();
        String result = sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
        parse(result);
        try {
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "stop");
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
    }

    public void restartClicked() {
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{viewScope.bda_target_bdaSentry.getRestart}");
        ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
    }

    /**
     * Same sequence as getStart, but it sends a restart request and verifies with "restart".
     */
    public void getRestart() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopSentryPageDef.longRunningProcess.execute}");
        clicked();
        String result = sc.restartService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
        parse(result);
        try {
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "restart");
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
    }

    /**
     * Turns the service reply into one HTML message and shows it in a dialog. Example: a reply
     * containing "resultMessage" : "OK" followed later by "roleName" : "r1" produces the body "r1
     * : OK". A reply with neither errors nor messages produces the bundle's SUCCEEDED text.
     */
    void parse(String result) {
        String status    = "";
        String target    = "";
        String errors    = "";
        String resultMessage = "";
        int nextIndex =  0;
        int normalMessageLineCount = 0;
        String msg = "<html><body>";
        // Hand-rolled scan of the service reply text; the key patterns must match its spacing
        // exactly (e.g. "\"errors\" : [ \""), so a reply formatted differently yields no errors
        // and no result lines. Only the first error entry up to the closing quote-bracket (or the
        // end of the reply when there is none) is taken.
        int index = result.indexOf("\"errors\" : [ \"", 0);
        if (index != -1) {
            index += "\"errors\" : [ \"".length();
            nextIndex = result.indexOf("\" ]", index);
            errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
        }
        index = result.indexOf("\"resultMessage\" : \"", 0);
        // Each "resultMessage" is paired with the next "roleName" after it, so the reply must list
        // the message before its role name. A message with no following role name is listed
        // without a role and ends the scan.
        while (index != -1) {
            index += "\"resultMessage\" : \"".length();
            nextIndex = result.indexOf("\"", index);
            status = result.substring(index, nextIndex);
            // Resumes the search after the closing quote so that the role-name search cannot match
            // inside the message just read.
            index = nextIndex + 1;
            index = result.indexOf("\"roleName\" : \"", index);
            if (index == -1) {
                resultMessage += status + "<br>";
                normalMessageLineCount++;
                break;
            }
            index += "\"roleName\" : \"".length();
            nextIndex = result.indexOf("\"", index);
            target = result.substring(index, nextIndex);
            index = nextIndex + 1;
            // Searching from after the role name makes each pass consume one message/role pair;
            // the loop ends when no further message is found.
            index = result.indexOf("\"resultMessage\" : \"", index);
            resultMessage += target + " : " + status + "<br>";
            normalMessageLineCount++;
        }
        // Any error line is placed before the per-role lines.
        if (!errors.isEmpty()) {
            msg += msgBundle.getString("ERROR") + " : " + errors + "<br>";
        }
        if (!resultMessage.isEmpty()) {
            msg += resultMessage;
        }
        if (errors.isEmpty() && resultMessage.isEmpty()) {
            msg += msgBundle.getString("SUCCEEDED") + "<br>";
        }
        // All three branches above end msg with "<br>", and at least one of them always runs, so
        // this removes only the trailing break. For example, "<html><body>r1 : OK<br>" becomes
        // "<html><body>r1 : OK".
        msg = msg.substring(0, msg.length() - "<br>".length());
        msg += "</body></html>";
        // Shown as an information dialog attached to the inline message layout with the given id.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true, "emT:inlineMsgParentLayout");
    }

    /**
     * Clears m_targets first so names from an earlier selection are not acted on again; with no
     * selection the list stays empty.
     */
    void clicked() {
        RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
        m_targets.clear();
        if (selectedRowKeys != null) {
            for (Iterator it = selectedRowKeys.iterator(); it.hasNext(); ) {
                @SuppressWarnings("unchecked")
                Key key = ((List<Key>)it.next()).get(0);
                Row currentRow = rowSetIter.getRow(key);
                m_targets.add((String)currentRow.getAttribute(0));
            }
        }
    }

    /**
     * Returns the result of isCMDown for the cluster's status endpoint. It first fills any missing
     * connection details from the repository, and returns false early if the credential lookup
     * throws or yields no user name or password. Once all four checked fields are filled, later
     * calls skip the queries and reuse the cached values.
     */
    public boolean isInitialize() {

        if (m_baseurl.isEmpty() || m_clusterName.isEmpty() || m_username.isEmpty() || m_cmpd.isEmpty()) {
            // connection details not fully known yet, look them up

            EMCredential cred = null;
            Connection conn = null;
            PreparedStatement stmt = null;
            PreparedStatement stmt1 = null;
            PreparedStatement stmt2 = null;
            PreparedStatement stmt3 = null;
            ResultSet rs = null;
            ResultSet rs1 = null;
            ResultSet rs2 = null;
            ResultSet rs3 = null;

            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();

                // we need to find out  if there is a HadoopCluster associated with this target
                String query = "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
                stmt = conn.prepareStatement(query);
                stmt.setString(1,m_targetName);
                rs = stmt.executeQuery();
                // When several clusters contain this target, the last row wins; when none does,
                // m_clusterName stays empty and the queries below match nothing.
                while(rs.next()) {
                    m_clusterName = rs.getString(1);
                }

                // look up the cmUrl property of the cluster
                query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
                stmt1 = conn.prepareStatement(query);
                stmt1.setString(1, m_clusterName);
                rs1 = stmt1.executeQuery();
                // The credential is fetched inside this loop, once for each cmUrl row, and the
                // values from the last row are kept.
                while(rs1.next()) {
                    m_baseurl = rs1.getString(1);

                    // This local sc shadows the CMServiceController field for the rest of the loop
                    // body.
                    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                    // Get the UserCredentialSet credentials of the user for the HadoopCluster.
                    try {
                        cred = Util.getEMCred(conn, sc, m_clusterName,"oracle_hadoop_cluster", "UserCredentialSet" );
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    if (cred != null) {
                        m_username = new String(cred.getAttributeValue("Alias"));
                        m_cmpd = new String(cred.getAttributeValue("Password"));
                    }
                }
                // Returning here leaves both CM name fields unset; the finally block below still
                // closes whatever was opened.
                if (m_username == null || m_username.isEmpty() ||
                     m_cmpd == null || m_cmpd.isEmpty()) {
                    return false;
                }
                query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
                stmt2 = conn.prepareStatement(query);
                stmt2.setString(1,m_clusterName);
                rs2 = stmt2.executeQuery();
                while(rs2.next()) {
                    m_cmClusterName = rs2.getString(1);
                }

                // This lookup uses the page's own target name and type rather than the cluster's,
                // which gives the CM name of this component.
                query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";
                stmt3 = conn.prepareStatement(query);
                stmt3.setString(1,m_targetName);
                stmt3.setString(2,m_targetType);
                rs3 = stmt3.executeQuery();
                while(rs3.next()) {
                    m_cmTargetName = rs3.getString(1);
                }
            }
            catch(Exception m) {
                m.printStackTrace();
                throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()), new LocalizedMessage(m.getMessage()), m);
            }
            finally {
                // Closes each statement and result pair, including pairs never reached after an
                // early return.
                JDBCUtil.close(stmt, rs);
                JDBCUtil.close(stmt1, rs1);
                JDBCUtil.close(stmt2, rs2);
                JDBCUtil.close(stmt3, rs3);
            }
        }
        // The status URL is the cached base URL with "/cmf/services/status" appended. This call
        // runs whether the lookup above ran or was skipped.
        return sc.isCMDown(m_baseurl + "/cmf/services/status", m_username, m_cmpd, m_clusterName);
    }

    public boolean isOneRowSelected() {
        // The null check comes first, so an unbound table gives false and getSelectedRowKeys is
        // never called on it.
        if (m_table != null && m_table.getRowCount() > 0 && m_table.getSelectedRowKeys().size() >= 1) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    public void valueChangeListener(ValueChangeEvent valueChangeEvent) {
        String type = (String)soc.getValue();
        // filter the table by the selected target type
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
        RowSetIterator rowSetIter = iter.getRowSetIterator();
        RowSet accessor = (RowSet)rowSetIter.getRowSet();
        VariableManager vm = accessor.ensureVariableManager();
        vm.setVariableValue("filterType", type);
        accessor.executeQuery();
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
    }

    /**
     * Builds the filter choices from the types of the targets that this target contains through
     * cluster_contains. "unique" collapses repeated types. Sentry servers get their label from the
     * bundle, and every other type uses its display name from the database.
     */
    public List<SelectItem> getTargetTypes() {
        List<SelectItem> list = new ArrayList<SelectItem>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            String query = "select unique dest.target_type, dest.type_display_name \n" +
                        "from mgmt_targets src, mgmt_targets dest, gc_assoc_instances i\n" +
                        "where i.source_me_guid=src.target_guid\n" +
                        "and assoc_type='cluster_contains'\n" +
                        "and dest.target_guid=i.dest_me_guid\n" +
                        "and src.target_name=?\n" +
                        "and src.target_type=?";
            stmt = conn.prepareStatement(query);
            stmt.setString(1,m_targetName);
            stmt.setString(2,m_targetType);
            rs = stmt.executeQuery();
            while(rs.next()) {
                String targetType = rs.getString(1);
                String typeDisplayName = rs.getString(2);

                if (targetType.equals("oracle_hadoop_sentry_server")) {
                    list.add(new SelectItem ("oracle_hadoop_sentry_server", msgBundle.getString("HADOOP_SENTRY_SERVER")));
                } else {
                    list.add(new SelectItem (targetType, typeDisplayName));
                }

            }
        }
        catch(Exception m) {
            m.printStackTrace();
            // Any failure is rethrown with the cause's message as both texts, and no partial list
            // is returned.
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),
                                             new LocalizedMessage(m.getMessage()), m);
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }
        return list;
    }

    public void setTable(RichTable table) {
        m_table = table;
    }

    public RichTable getTable() {
        return m_table;
    }

    public void setTargetName( String m_targetName ) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType( String m_targetType ) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setSoc(RichSelectOneChoice soc) {
        this.soc = soc;
    }

    public RichSelectOneChoice getSoc() {
        return soc;
    }

    /**
     * Returns true only when a UserCredentialSet credential exists for this target and the current
     * user. A null credential or any exception, including from getConnection or the security
     * context in the outer block, gives false.
     */
    public boolean isUserAuthorized()
    {
        try
           {
             Connection conn = EMExecutionContext.getExecutionContext().getConnection();
             EMSecurityContext sc = EMSecurityContext.getSecurityContext();
             //Get the credentials of the user for this target
        try
             {
               EMCredential cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
               if(cred == null) return false;
             }
           catch(Exception e)
               {
               e.printStackTrace();
               return false;
               }
           }
           catch (Exception e)
           {
            e.printStackTrace();
            return false;
           }
        return true;
    }

}
