/*
 * Backs a page that lists a cluster's member roles in a table and starts, stops or restarts the
 * selected ones through CMServiceController. The constructor binds the HadoopComponentDescIterator
 * row set, which valueChangeListener later refilters by type. isInitialize reads the cluster name,
 * manager URL, credentials and manager-side names from repository queries into fields that the
 * start, stop and restart paths share. Each *Clicked method only launches a progress dialog, and
 * the dialog calls back getStart, getStop or getRestart through EL. Each of these rebuilds
 * m_targets from the table selection, calls the controller, shows the summary built by parse, then
 * verifies the service status. The callbacks use the connection fields as they stand, so
 * isInitialize has to have filled them first, and setTable must have bound m_table before any
 * selection is read.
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

public class BdaKMSBean {
    /**
     * Resolved against the request locale in the constructor; every user-visible message and label
     * in this class comes from this bundle.
     */
    public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";

    /**
     * Iterator over the table's row set; selected row keys are turned back into rows through it.
     */
    RowSetIterator rowSetIter;
    ResourceBundle msgBundle;
    RichTable m_table;
    RichSelectOneChoice soc;
    String m_targetName;
    String m_targetType;
    /**
     * These four start empty so the emptiness test in isInitialize runs the repository lookup on
     * first use; once all are non-empty the lookup is skipped.
     */
    String m_baseurl = "";
    String m_clusterName = "";

    /**
     * Both stay null until isInitialize reads the cmTargetName properties of the cluster and of
     * this target.
     */
    String m_cmClusterName;
    String m_cmTargetName;
    String m_username = "";
    String m_cmpd = "";
    /**
     * Role names taken from attribute 0 of the selected rows, rebuilt by clicked before every
     * operation and passed to each controller call.
     */
    List<String> m_targets = new ArrayList<String>();

    CMServiceController sc;

    /**
     * Requires a current binding container that defines HadoopComponentDescIterator. It sets the
     * filterType bind variable to "%", the same variable that valueChangeListener later sets to
     * the chosen type.
     */
    public BdaKMSBean() {
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = (DCIteratorBinding)bindings.findIteratorBinding("HadoopComponentDescIterator");
        rowSetIter = iter.getRowSetIterator();
        RowSet accessor = (RowSet) rowSetIter.getRowSet();
        accessor.ensureVariableManager().setVariableValue("filterType", "%");
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
        sc = new CMServiceController();
    }

    /**
     * Returns attribute 3 of the last selected row the key set iterator yields, or "" when the key
     * set is null or empty; with several rows selected, the earlier ones are overwritten.
     */
    public String getSelectedRoleStatus(){
        RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
        String selectedRoleStatus = "";
        if (selectedRowKeys != null) {
            Iterator iter = selectedRowKeys.iterator();
            while (iter.hasNext()) {
               // Each entry of the row key set is a list whose first element is the row's Key.
               Key key = (Key)((List)iter.next()).get(0);
               Row currentRow = rowSetIter.getRow(key) ;
               selectedRoleStatus = currentRow.getAttribute(3).toString();

            }
        }
        return selectedRoleStatus;
    }

    /**
     * Does no work itself: the progress framework later evaluates the registered EL expression,
     * which runs getStart, and the dialog closes once that method sets status COMPLETED.
     */
    public void startClicked() {
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{viewScope.bda_target_bdaKMS.getStart}");
        ph.setTaskName(msgBundle.getString("STARTING_TASK"));
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
    }

    /**
     * Runs inside the progress dialog launched by startClicked and fetches that stored handler to
     * report on it.
     */
    public void getStart() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        //Start progress in the table
        AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopKMSPageDef.longRunningProcess.execute}");
        // Refreshes m_targets from the current selection so the controller gets exactly the rows
        // selected now.
        clicked();
        String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
        // The result dialog is shown before verification, so the user sees the controller's reply
        // while the status check is still running.
        parse(result);
        // After the call, the service status is verified. An interruption is logged and the
        // interrupt flag restored; the dialog is still marked completed.
        try {
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "start");
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

        // The value is reset to 0 and the status is set to COMPLETED whatever the service call
        // returned, which closes the dialog.
        ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
    }

    /**
     * Same pattern as startClicked; the EL callback is getStop.
     */
    public void stopClicked() {
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{viewScope.bda_target_bdaKMS.getStop}");
        ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
    }

    /**
     * Mirrors getStart but calls stopService and verifies with the "stop" operation name.
     */
    public void getStop() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        //Start progress in the table
        AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopKMSPageDef.longRunningProcess.execute}");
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

    /**
     * Same pattern as startClicked; the EL callback is getRestart.
     */
    public void restartClicked() {
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{viewScope.bda_target_bdaKMS.getRestart}");
        ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
    }

    /**
     * Mirrors getStart but calls restartService and verifies with the "restart" operation name.
     */
    public void getRestart() {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        //Start progress in the table
        AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopKMSPageDef.longRunningProcess.execute}");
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
     * Scans the reply by exact substrings, not a JSON parser, so spacing such as a space on each
     * side of the colon must match. Example: { "resultMessage" : "OK", "roleName" : "kms1" } gives
     * status "OK" and target "kms1", and the dialog shows <html><body>kms1 : OK</body></html>.
     */
    void parse(String result){
        // Each entry has the form { "resultMessage" : "...", "roleName" : "..." }
        String status = "";

        String target = "";
        String errors = "";
        String resultMessage = "";
        int nextIndex = 0;
        int normalMessageLineCount = 0;
        String msg = "<html><body>";
        // Only the text between the first errors marker and the following quote-bracket is kept,
        // so a list of several errors appears as one raw string.
        int index = result.indexOf("\"errors\" : [ \"",0);
        //there is "errors", there could be multiple "resultMessage"
        if (index != -1){
            index += "\"errors\" : [ \"".length();
            nextIndex = result.indexOf("\" ]",index);
            // Without a closing quote-bracket, the rest of the reply is taken as the error text.
            errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
        }
        
        index = result.indexOf("\"resultMessage\" : \"",0);
        //there is one or more "resultMessage"
        while (index != -1){
            index += "\"resultMessage\" : \"".length();
            nextIndex = result.indexOf("\"",index);
            status = result.substring(index, nextIndex);

            // Searching from just past the closing quote keeps the next lookup from matching the
            // same field again.
            index = nextIndex + 1; 
            index = result.indexOf("\"roleName\" : \"",index);
            if (index == -1){
                break;
            }
            index += "\"roleName\" : \"".length();
            nextIndex = result.indexOf("\"",index);
            target = result.substring(index, nextIndex);
            
            index = nextIndex + 1; 
            index = result.indexOf("\"resultMessage\" : \"",index);
            resultMessage += target + " : " + status + "<br>";
            normalMessageLineCount++;
        }
        
        if (!errors.isEmpty()){
            msg += msgBundle.getString("ERROR") + " : " + errors + "<br>";
        }
        
        if (!resultMessage.isEmpty()){
            msg += resultMessage;
        }
        
        // A reply with neither errors nor result messages is reported as a success line.
        if (errors.isEmpty() && resultMessage.isEmpty()){
            msg += msgBundle.getString("SUCCEEDED") + "<br>"; 
        }
        
        // Each of the three branches above ends its text with "<br>", and at least one always
        // runs, so this cut removes exactly that trailing tag.
        msg = msg.substring(0, msg.length() - "<br>".length());
        msg += "</body></html>";
        
        // Shown as an information dialog even when errors were found.
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.INFORMATION  , null, msg, true,"emT:inlineMsgParentLayout");
    }

    /**
     * Clears m_targets first, so with no selection (null key set) the controller receives an empty
     * list rather than the previous selection.
     */
    void clicked(){
        RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
        m_targets.clear();
        if (selectedRowKeys != null) {
            Iterator iter = selectedRowKeys.iterator();
            while (iter.hasNext()) {
               Key key = (Key)((List)iter.next()).get(0);
               Row currentRow = rowSetIter.getRow(key) ;
               m_targets.add((String)(currentRow.getAttribute(0)));
            }
        }
    }
    
    /**
     * Looks up connection details only while any of the four fields is empty, then returns
     * whatever the controller's isCMDown reports for the manager's service status endpoint. It
     * returns false when no credentials can be obtained.
     */
    public boolean isInitialize(){
        if (m_baseurl.isEmpty() ||  //cmUrl
              m_clusterName.isEmpty() ||
              m_username.isEmpty() ||
              m_cmpd.isEmpty()){ 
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
                // Finds the Hadoop cluster that contains this target through the
                // app_composite_contains association.
                String query = "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i " +
                    "where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' " +
                    "and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, m_targetName);
                rs = stmt.executeQuery();
                // If several clusters match, the last row wins.
                while (rs.next()){
                    m_clusterName = rs.getString(1);
                }

                query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'" ;
                stmt1 = conn.prepareStatement(query);
                stmt1.setString(1, m_clusterName);
                rs1 = stmt1.executeQuery();
                // Credentials are read inside this loop, so with no cmUrl row none are read and
                // the check below returns false.
                while (rs1.next()){
                    m_baseurl = rs1.getString(1);

                    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                    try {
                        cred = Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The finally block still closes every statement opened so far on this
                        // early return.
                        return false;
                    }

                    if (cred != null) {
                        m_username = new String(cred.getAttributeValue("Alias"));
                        m_cmpd = new String(cred.getAttributeValue("Password"));
                    }
                }

                // After a false return, m_baseurl may already be set, but the username or password
                // is still empty, so the next call repeats the whole lookup.
                if ((m_username == null) || m_username.isEmpty() ||
                    (m_cmpd == null) || m_cmpd.isEmpty()){
                    return false;
                }

                query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'" ;
                stmt2 = conn.prepareStatement(query);
                stmt2.setString(1, m_clusterName);
                rs2 = stmt2.executeQuery();
                while (rs2.next()){
                    m_cmClusterName = rs2.getString(1);
                }

                // Unlike the cluster query above, this one matches on both this target's name and
                // type.
                query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'" ;
                stmt3 = conn.prepareStatement(query);
                stmt3.setString(1, m_targetName);
                stmt3.setString(2, m_targetType);
                rs3 = stmt3.executeQuery();
                while (rs3.next()){
                    m_cmTargetName = rs3.getString(1);
                }

            } catch (Exception m) {
                m.printStackTrace();
                throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()), new LocalizedMessage(m.getMessage()), /* throwables */m);
            } finally {
                JDBCUtil.close(stmt, rs);
                JDBCUtil.close(stmt1, rs1);
                JDBCUtil.close(stmt2, rs2);
                JDBCUtil.close(stmt3, rs3);
            }
        }
        
        // The status URL is the cmUrl property with "/cmf/services/status" appended; it is checked
        // on every call, even when the lookup was skipped.
        return sc.isCMDown(m_baseurl + "/cmf/services/status", m_username, m_cmpd, m_clusterName);
    }
    
    /**
     * True only when the table is bound, has rows and has at least one selected key; the start,
     * stop and restart actions rely on this to have a selection.
     */
    public boolean isOneRowSelected(){
        if ((m_table != null) && (m_table.getRowCount() > 0)) {
            if (m_table.getSelectedRowKeys().size() >= 1){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Uses the bound choice's current value rather than the event's new value, re-executes the row
     * set with it as filterType, and re-renders only the table through a partial target.
     */
    public void valueChangeListener(ValueChangeEvent valueChangeEvent) {
        String type = (String) soc.getValue();
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = (DCIteratorBinding)bindings.findIteratorBinding("HadoopComponentDescIterator");
        RowSetIterator rowSetIter = iter.getRowSetIterator();
        RowSet accessor = (RowSet) rowSetIter.getRowSet();
        accessor.ensureVariableManager().setVariableValue("filterType", type);
        accessor.executeQuery() ;
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
    }
    
    /**
     * Builds the type filter choices from the distinct types of members associated with this
     * target through cluster_contains; the query runs again on every call.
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
             stmt.setString(1, m_targetName);
             stmt.setString(2, m_targetType);
             rs = stmt.executeQuery();
             while (rs.next()){
                 String targetType = rs.getString(1);
                 String typeDisplayName = rs.getString(2);
                 // The KMS server type gets its label from the message bundle; every other type
                 // uses the repository display name.
                 if (targetType.equals("oracle_hadoop_kms_server")){
                     list.add(new SelectItem("oracle_hadoop_kms_server", //use the value, not the typeDisplayName
                                             msgBundle.getString("HADOOP_KEY_MANAGEMENT_SERVER")));
                 }else{
                     list.add(new SelectItem(targetType, typeDisplayName));
                 }
             }
         }catch (Exception m) {
             m.printStackTrace();
             throw new  EMApplicationException (MessageType.ERROR, new LocalizedMessage (m.getMessage()), new LocalizedMessage(m.getMessage()),/* throwables */ m);
         }finally {
                 JDBCUtil.close(stmt, rs);
         }

        return list;
    }
        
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
        return m_targetName;
    }

    public void setTargetType(String m_targetType) {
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
     * True only when a UserCredentialSet credential exists for this target's name and type; any
     * exception, including failing to get a connection, yields false.
     */
    public boolean isUserAuthorized() {
       try {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        try {
            EMCredential cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
            if (cred == null) {
                return false;
            }
            else
                return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
       } catch(Exception e) {
        e.printStackTrace();
        return false;
       }
    }
}
