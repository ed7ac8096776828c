/*
 * Backs a page that lists rows from a bound iterator and lets the user start, stop or restart the
 * selected ones through a CMServiceController. On first use, isInitialize reads the parent
 * cluster, its service URL, its stored credentials and the manager-side names from the repository
 * into fields that later calls reuse. Each action has two steps: a *Clicked method opens a
 * progress dialog, and the dialog calls back the matching get* method. That method gathers the
 * selected rows into m_targets, calls the controller, shows the parsed reply and then verifies the
 * new status. The type dropdown re-filters the table through a bind variable on the same iterator
 * binding.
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

/*
 * Behavior Class for backing BDA Target UI page.
 */

public class BdaFlumeBean
{  

    /**
     * Base name of the message bundle the constructor loads for dialog text, task names and
     * dropdown labels.
     */
    public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
    /**
     * Set in the constructor; selected table row keys are resolved against it to read row
     * attributes. valueChangeListener looks up its own iterator and does not reassign this field.
     */
    RowSetIterator rowSetIter;
    ResourceBundle msgBundle;
    RichTable m_table;
    /**
     * Type dropdown whose value becomes the table's filterType bind variable.
     */
    RichSelectOneChoice soc;
    String m_targetName;
    String m_targetType;

    /**
     * Connection settings start as empty strings so isInitialize can test them with isEmpty; it
     * reloads all of them while any one is still empty.
     */
    String m_baseurl = "";
    String m_clusterName = "";
    /**
     * These manager-side names stay null until isInitialize queries them, and they are not part of
     * its reload check.
     */
    String m_cmClusterName;
    String m_cmTargetName;
    String m_username = "";
    /**
     * Password from the cluster's credential set, passed with m_username on every controller call.
     */
    String m_cmpd = "";
    /**
     * Names (attribute 0) of the selected rows, refilled by clicked before each service call so it
     * never carries over an earlier selection.
     */
    List<String> m_targets = new ArrayList<String>();
    CMServiceController sc;
    
    public BdaFlumeBean() 
    {        
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
        rowSetIter = iter.getRowSetIterator();
        RowSet accessor = (RowSet)rowSetIter.getRowSet();
        // The bind variable holds "%" until a type is picked in the dropdown, which replaces it.
        accessor.ensureVariableManager().setVariableValue("filterType", "%");
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // The bundle follows the execution context's locale, so dialog text matches the user's
        // language.
        msgBundle = ResourceBundle.getBundle(BdaFlumeBean.UI_MSG_BUNDLE, locale);
        sc = new CMServiceController();
    }
    
    public String getSelectedRoleStatus() 
    {     
        // Returns attribute 3 of the selected row as text. With several rows selected the last one
        // the iterator yields wins, and with none the result is an empty string. m_table must
        // already be bound.
        RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
        String selectedRoleStatus = "";
        if (selectedRowKeys != null)
        {
           Iterator iter = selectedRowKeys.iterator();
           while (iter.hasNext())
           {
              // Each entry of the row key set is a list whose first element is the Key used to
              // look the row up in rowSetIter.
              Key key = (Key)((List)iter.next()).get(0);
              Row currentRow = (Row)rowSetIter.getRow(key);
              selectedRoleStatus  = currentRow.getAttribute(3).toString();
           }        
        }
        return selectedRoleStatus; 
    }
        
    public void startClicked() 
    {     
        // The handler only records the method expression; launchProgress opens the dialog, which
        // later runs getStart through that view-scope expression.
        ProgressHandler ph = new ProgressHandler(); 
        ph.setMethod("#{viewScope.bda_target_bdaFlume.getStart}"); 
        ph.setTaskName(msgBundle.getString("STARTING_TASK"));
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
    }
    
    public void getStart() {      
        // Runs as the dialog's callback and fetches the handler that launchProgress stored, so it
        // can report completion to that same dialog.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler(); 
        // Executes the page definition's longRunningProcess binding before any service work.
        AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopFlumePageDef.longRunningProcess.execute}");
        // Must run before startService so m_targets holds the current table selection.
        clicked();
        String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
        // The reply is shown before the status check, so the dialog reflects the request's
        // response rather than the verified state.
        parse(result);
        try
        {
            // Interruption while verifying is logged and the interrupt flag restored; the dialog is
            // still marked completed below.
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "start");
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        // Completion is set on every path, which closes the dialog because of the
        // CLOSE_ON_COMPLETE behavior chosen when it was launched.
        ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
        ph.setValue(0L); 
        ph.setStatus(ProgressHandler.Status.COMPLETED); 
    }
    
    public void stopClicked() 
    {     
        // Same pattern as startClicked, with getStop as the dialog's callback.
        ProgressHandler ph = new ProgressHandler(); 
        ph.setMethod("#{viewScope.bda_target_bdaFlume.getStop}"); 
        ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
    }
    
    public void getStop() {      
        // Mirrors getStart, calling stopService and verifying with the "stop" mode; interruption
        // is handled the same way.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler(); 
        AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopFlumePageDef.longRunningProcess.execute}");
        clicked();
        String result = sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
        parse(result);       
        try
        {
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "stop");
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
        ph.setValue(0L); 
        ph.setStatus(ProgressHandler.Status.COMPLETED); 
    }
        
    public void restartClicked() 
    {     
        // Same pattern as startClicked, with getRestart as the dialog's callback.
        ProgressHandler ph = new ProgressHandler(); 
        ph.setMethod("#{viewScope.bda_target_bdaFlume.getRestart}"); 
        ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
    }
    
    public void getRestart() {      
        // Mirrors getStart, calling restartService and verifying with the "restart" mode.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler(); 
        AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopFlumePageDef.longRunningProcess.execute}");
        clicked();
        String result =  sc.restartService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
        parse(result);
        try
        {
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "restart");
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
        ph.setValue(0L); 
        ph.setStatus(ProgressHandler.Status.COMPLETED); 
    }
    
    void parse (String result)
    {
        // Scans the controller's JSON reply as plain text rather than parsing it, then shows an
        // HTML message listing either the error text, a "role : status" line per result, or a
        // success line when neither is present.
        String status = "";
        String target = "";
        String errors = "";
        String resultMessage = "";
        int index;
        int nextIndex = 0;
        int normalMessageLineCount = 0;
        
        String msg = "<html><body>";
        
        // The error text runs from just after the opening marker to the closing quote and bracket;
        // without that closing marker it takes the rest of the reply.
        index = result.indexOf("\"errors\" : [ \"", 0);
        if (index != -1)
        {
            index += ("\"errors\" : [ \"").length();
            nextIndex = result.indexOf("\" ]", index);
            errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
        }
        
        index = result.indexOf("\"resultMessage\" : \"", 0);
        // Each pass pairs one resultMessage value with the next roleName found after it, then
        // looks for the following resultMessage. Values are read up to the next double quote.
        while (index != -1)
        {
            index += ("\"resultMessage\" : \"").length();
            nextIndex = result.indexOf("\"", index);
            status = result.substring(index, nextIndex);
            index = nextIndex + 1;
            
            index = result.indexOf("\"roleName\" : \"", index);
            // A resultMessage with no roleName after it ends the loop, and that status is not
            // shown.
            if (index == -1)
            {
                break;
            }
            index += ("\"roleName\" : \"").length();
            nextIndex = result.indexOf("\"", index);
            target = result.substring(index, nextIndex);
            index = nextIndex + 1;
            
            index = result.indexOf("\"resultMessage\" : \"", index);
            // For a reply holding resultMessage "OK" followed by roleName "agent1", this appends
            // "agent1 : OK<br>".
            resultMessage = resultMessage + target + " : " + status + "<br>";
            normalMessageLineCount++;
        }
        
        // Exactly one of the three branches below adds text when both strings are empty, and every
        // branch ends its text with "<br>", so msg always ends with that tag before the trim.
        if (!errors.isEmpty())
        {
           msg = msg + msgBundle.getString("ERROR") +  " : " + errors + "<br>";
        }
        if (!resultMessage.isEmpty())
        {
            msg = msg +  resultMessage;
        }
        if (errors.isEmpty() && resultMessage.isEmpty())
        {
            msg = msg + msgBundle.getString("SUCCEEDED") + "<br>"; 
        }       
        
        // Drops the final "<br>"; for the example above msg becomes "<html><body>agent1 : OK",
        // then the closing tags are added.
        msg = msg.substring(0, msg.length() - ("<br>").length());
        msg = msg + "</body></html>";

        
        // Shown as an information dialog even when errors are present; the last argument names the
        // inline message layout component.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                  null, msg, true, "emT:inlineMsgParentLayout");
    }
    

    
    void clicked ()
    {
        // Clears m_targets first, so with no selection the service calls receive an empty list.
        RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
        m_targets.clear();
        if (selectedRowKeys != null)
        {
           Iterator iter = selectedRowKeys.iterator();
           while (iter.hasNext())
           {
              Key key = (Key)((List)iter.next()).get(0);
              Row currentRow = (Row)rowSetIter.getRow(key);
              m_targets.add((String)currentRow.getAttribute(0));
           }        
        }
    }
    
    public boolean isInitialize ()
    {
        // Queries run only while one of these four fields is empty. After a successful load, later
        // calls go straight to the status check at the end.
        if (m_baseurl.isEmpty() || m_clusterName.isEmpty() || 
            m_username.isEmpty() || m_cmpd.isEmpty())
        {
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
            try
            {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                // Get parent Hadoop Cluster Name 
                String query = "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where " + 
                               "assoc_type='app_composite_contains'" + " and src.target_type='oracle_hadoop_cluster'" + 
                               " and i.source_me_guid=src.target_guid " + "and dest.target_guid=i.dest_me_guid " +
                               "and dest.target_name=?";
                stmt = conn.prepareStatement(query);    
                stmt.setString(1, m_targetName);
                rs = stmt.executeQuery();            
                // If several clusters match, the last row wins; if none match, m_clusterName stays
                // empty and the lookups keyed on it find nothing.
                while (rs.next())
                {
                    m_clusterName = rs.getString(1);
                }
                
                // Get base url for CM REST API call
                query = "select property_value from mgmt$target_properties where target_name=? and " + 
                        "target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
                stmt1 = conn.prepareStatement(query);    
                stmt1.setString(1, m_clusterName);
                rs1 = stmt1.executeQuery();            
                // The credential lookup repeats for each cmUrl row, so only the last row's URL and
                // credential remain.
                while (rs1.next())
                {
                    m_baseurl = rs1.getString(1);
                    // This local security context shadows the controller field of the same name
                    // inside the loop; the status check at the end still uses the controller.
                    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                    try
                    {
                        cred = Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // A credential lookup failure returns false; the finally block still
                        // closes the statements opened so far.
                        return false;
                    }
                    if (cred != null)
                    {
                        m_username  = new String (cred.getAttributeValue("Alias"));
                        m_cmpd = new String (cred.getAttributeValue("Password"));            
                    }
                }         
                // A missing cmUrl row or credential leaves the name or password empty and returns
                // false before the manager-name lookups, so the next call repeats every query.
                if (m_username == null || m_username.isEmpty() || m_cmpd == null || m_cmpd.isEmpty())
                {
                    return false;
                }
                
                // Get CM cluster name
                query = "select property_value from mgmt$target_properties where target_name=? and " + 
                        "target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
                stmt2 = conn.prepareStatement(query);    
                stmt2.setString(1, m_clusterName);
                rs2 = stmt2.executeQuery();            
                while (rs2.next())
                {
                    // The manager's name for the parent cluster, read from the cluster's
                    // cmTargetName property; the last row wins.
                    m_cmClusterName = rs2.getString(1);
                }
                
                // Get CM target name for the current Flume target
                query = "select property_value from mgmt$target_properties where target_name=? and " + 
                        "target_type=? and property_name = 'cmTargetName'";
                stmt3 = conn.prepareStatement(query);    
                stmt3.setString(1, m_targetName);
                stmt3.setString(2, m_targetType);
                rs3 = stmt3.executeQuery();            
                while (rs3.next())
                {
                    // The manager's name for this page's target, keyed by both its name and its
                    // type.
                    m_cmTargetName = rs3.getString(1);
                }
            }
            catch (Exception m)
            {
                m.printStackTrace();
                // Any failure in the queries is rethrown as an application error, with the
                // original message as both summary and detail.
                throw new EMApplicationException(MessageType.ERROR,
                                                 new LocalizedMessage(m.getMessage()),
                                                 new LocalizedMessage(m.getMessage()), m);
            }
            finally
            {
                // All four statement and result pairs are closed on every exit, including the
                // early false returns.
                JDBCUtil.close(stmt, rs);
                JDBCUtil.close(stmt1, rs1);
                JDBCUtil.close(stmt2, rs2);
                JDBCUtil.close(stmt3, rs3);
            }
        }           
        // CM End Point
        return sc.isCMDown(m_baseurl + "/cmf/services/status", m_username, m_cmpd, m_clusterName);
    }
    
    public boolean isOneRowSelected ()
    {        
        // The checks run in order, so a null or empty table returns false before
        // getSelectedRowKeys is called.
        if (m_table != null && 
            m_table.getRowCount()>0 && 
            m_table.getSelectedRowKeys().size() >= 1) 
        {
            return true;
        }
        return false;
    }
        
    public void valueChangeListener(ValueChangeEvent valueChangeEvent) 
    {   
        // Reads the new type from the bound dropdown rather than from the event, re-queries the
        // table with it as filterType, and re-renders only the table.
        String type = (String)soc.getValue();
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
        RowSetIterator rowSetIter = iter.getRowSetIterator();
        RowSet accessor = (RowSet)rowSetIter.getRowSet();
        accessor.ensureVariableManager().setVariableValue("filterType", type);
        accessor.executeQuery();
        AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);  
    }
    
    /**
     * Lists the distinct member types that the cluster_contains association links from this page's
     * target, as dropdown items. Returns an empty list when nothing matches; query failures are
     * rethrown as application errors.
     */
    public List<SelectItem> getTargetTypes()
    {
        List<SelectItem> list = new ArrayList<SelectItem>();
        PreparedStatement stmt = null;
        ResultSet rs = null;    
        Connection conn = null;
        try
        {         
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
        while (rs.next())
        {
            String targetType = rs.getString(1);
            String typeDisplayName = rs.getString(2);
            // The Flume agent type gets a label from the message bundle; every other type uses the
            // repository's display name.
            if (targetType.equals("oracle_hadoop_flume_agent"))
            {
                list.add(new SelectItem("oracle_hadoop_flume_agent", msgBundle.getString("HADOOP_FLUME_AGENT")));
            }
            else
            {
                list.add(new SelectItem(targetType, typeDisplayName));
            }
        }
        }
        catch (Exception m)
        {
            m.printStackTrace();
            throw new EMApplicationException(MessageType.ERROR,
                                             new LocalizedMessage(m.getMessage()),
                                             new LocalizedMessage(m.getMessage()), m);
        }
        finally
          { 
           JDBCUtil.close(stmt, rs);
          }  
        return list;
    }
    
    /**
     * Must run before getSelectedRoleStatus or clicked, which read m_table without a null check.
     */
    public void setTable(RichTable table){
        this.m_table = table;
    }

    public RichTable getTable(){
        return m_table;
    }

    /**
     * The target name and type are query parameters for isInitialize, getTargetTypes and
     * isUserAuthorized.
     */
    public void setTargetName(String m_targetName){
        this.m_targetName = m_targetName;
    }

    public String getTargetName(){
        return m_targetName;
    }

    public void setTargetType(String m_targetType){
        this.m_targetType = m_targetType;
    }

    public String getTargetType(){
        return m_targetType;
    }

    public void setSoc(RichSelectOneChoice soc){
        this.soc = soc;
    }

    public RichSelectOneChoice getSoc(){
        return soc;
    }
    
    /**
     * Returns true only when a UserCredentialSet credential exists for this page's own target. A
     * null credential or any exception, including failure to get the connection, gives false.
     */
    public boolean isUserAuthorized()
    {
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            try
            {
                EMCredential cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
                if (cred == null)
                    return false;
            }
            catch (Exception e)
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
