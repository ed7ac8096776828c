/*
 * Backs a page that lists a target's Hadoop components in a table and lets the user start, stop or
 * restart the selected ones through a CMServiceController. The constructor binds to the
 * HadoopComponentDescIterator rows, and clicked() turns the table selection into the m_targets
 * name list that each service call sends along with the connection fields. isInitialize() fills
 * those fields from repository queries and the cluster's stored credential; the workers only read
 * them. Each button launches a ProgressHandler whose EL method is the matching get* worker. That
 * worker calls the service, verifies the outcome, shows a parsed summary dialog and marks the task
 * completed.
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

public class BdaZooKeeperBean
  {
    /**
     * BDA message bundle
     */
    public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
    /**
     * Iterator over the component rows; row keys taken from m_table's selection are looked up in
     * it.
     */
    RowSetIterator rowSetIter;
    ResourceBundle msgBundle;
    RichTable m_table;
    RichSelectOneChoice soc;
    String m_targetName;
    String m_targetType;

    /**
     * Sets the component row set's filterType bind variable to "%" before any type has been
     * chosen, and loads the message bundle for the request locale. The sc controller created here
     * is the one getRestart and isInitialize use.
     */
    public BdaZooKeeperBean()
    {
      DCBindingContainer bindings = 
          (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
      this.rowSetIter = iter.getRowSetIterator();
      RowSet accessor = (RowSet)this.rowSetIter.getRowSet();
      accessor.ensureVariableManager().setVariableValue("filterType", "%");

      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      this.msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
      sc = new CMServiceController();
    }

    /**
     * Connection and identity values passed to every service call. An empty string marks a value
     * as not loaded, which is what isInitialize tests. m_cmClusterName and m_cmTargetName have no
     * initial value and stay null until their queries return a row.
     */
    String m_baseurl    = ""; // cm url
    String m_clusterName = ""; // em cluster target name
    String m_cmClusterName;    // cm cluster name
    String m_cmTargetName;     // cm target name
    String m_username   = "";
    String m_cmpd       = "";

    CMServiceController sc;
    /**
     * Names of the selected components, rebuilt by clicked() before each operation.
     */
    List<String> m_targets = new ArrayList<String>();

    /**
     * Returns attribute 3 of the selected rows as text. With several rows selected, the last one
     * visited wins; with none, the result is empty. Each entry in the RowKeySet is a List whose
     * first element is the row Key.
     */
    public String getSelectedRoleStatus()
    {
      
      RowKeySet selectedRowKeys = this.m_table.getSelectedRowKeys();
      String selectedRoleStatus = "";
      if (selectedRowKeys != null)
        for (Iterator iter = selectedRowKeys.iterator(); iter.hasNext();)
        {
          Key key = (Key)((List)iter.next()).get(0);
          Row currentRow = this.rowSetIter.getRow(key);

          selectedRoleStatus = currentRow.getAttribute(3).toString();
        }
      return selectedRoleStatus;
    }

    /**
     * Only queues the work: the ProgressHandler invokes getStart through the EL expression and
     * closes its dialog once that method sets the status to COMPLETED.
     */
    public void startClicked()
    { 
      ProgressHandler ph = new ProgressHandler();             
      ph.setMethod("#{viewScope.bda_target_bdaZooKeeper.getStart}");
      ph.setTaskName(msgBundle.getString("STARTING_TASK")); 
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);                                                                          
      ph.launchProgress();     
       
    }
      
    /**
     * Runs inside the progress task launched by startClicked, which is where the stored handler
     * comes from. The page definition's longRunningProcess binding runs first. Then the selection
     * is captured into m_targets, so the start and its verification both act on the same rows.
     */
    public void getStart(){   
      
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler(); 
      AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopZooKeeperPageDef.longRunningProcess.execute}");
      clicked(); 
      // A fresh controller is used here rather than the sc field.
      CMServiceController sc = new CMServiceController();  
 
      String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName,
                                             m_targets, m_username, m_cmpd);
      parse(result);
      try {
        // An interruption during verification is printed and the interrupt flag restored, and the
        // task is still marked completed.
        sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName,
                                    this.m_targets, this.m_username,
                                    this.m_cmpd, "start");
      } catch (InterruptedException e) {
        e.printStackTrace();
        Thread.currentThread().interrupt();
      }        
      // Value 0 with status COMPLETED finishes the task, letting the dialog close under the
      // CLOSE_ON_COMPLETE behavior chosen in startClicked.
      ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));                                 
      ph.setValue(0);                           
      ph.setStatus(ProgressHandler.Status.COMPLETED); 
    }

    /**
     * Same pattern as startClicked, routed to getStop.
     */
    public void stopClicked()
     {
       
      ProgressHandler ph = new ProgressHandler();
      ph.setMethod("#{viewScope.bda_target_bdaZooKeeper.getStop}");        
      ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);                                            
      ph.launchProgress();
      
     }

    /**
     * Mirrors getStart, with stopService and a "stop" verification. An interruption is printed,
     * the flag is restored and the task is still completed.
     */
    public void getStop(){    
          
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler(); 
      AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopZooKeeperPageDef.longRunningProcess.execute}");
      clicked();  
      CMServiceController sc = new CMServiceController();  
 
      String result = sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName,
                                            this.m_targets, this.m_username,
                                            this.m_cmpd);
      parse(result);
      try {
        sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName,
                                    this.m_targets, this.m_username, this.m_cmpd,
                                    "stop");
      } catch (InterruptedException e) {
        e.printStackTrace();
        Thread.currentThread().interrupt();
      }    
      ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));                                 
      ph.setValue(0);                           
      ph.setStatus(ProgressHandler.Status.COMPLETED);
            
    }
    
    /**
     * Same pattern as startClicked, routed to getRestart.
     */
    public void restartClicked() {
        
        ProgressHandler ph = new ProgressHandler();             
        ph.setMethod("#{viewScope.bda_target_bdaZooKeeper.getRestart}");
        ph.setTaskName(msgBundle.getString("RESTARTING_TASK")); 
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);                                                                          
        ph.launchProgress();
 
    }
    
    /**
     * Unlike getStart and getStop, uses the sc field created in the constructor for both the
     * restart and its verification.
     */
    public void getRestart(){    
          
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler(); 
      AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopZooKeeperPageDef.longRunningProcess.execute}");
      clicked();        
     
      String result =
            this.sc.restartService(this.m_baseurl, this.m_cmClusterName, this.m_cmTargetName,
                                   this.m_targets, this.m_username, this.m_cmpd);
      
      parse(result);
      try {
        this.sc.verifyServiceStatus(this.m_baseurl, this.m_cmClusterName, this.m_cmTargetName,
                                    this.m_targets, this.m_username, this.m_cmpd,
                                    "restart");
      } catch (InterruptedException e) {
        e.printStackTrace();
        Thread.currentThread().interrupt();
      }       
      ph.setCurrentMessage(this.msgBundle.getString("OPERATION_COMPLETED"));                                 
      ph.setValue(0);                          
      ph.setStatus(ProgressHandler.Status.COMPLETED);
   }

    /**
     * Turns the controller's reply text into an HTML information dialog by plain string search
     * rather than a JSON parser. The search patterns must therefore match the reply's spacing
     * exactly, e.g. "resultMessage" : " with one space on each side of the colon.
     */
    void parse(String result)
    {
      String status = "";
      String target = "";
      String errors = ""; 
      String resultMessage = "";
      int index = 0;
      int nextIndex = 0;
      
      int normalMessageLineCount = 0;
      String msg = "<html><body>";
      
      // retrieve command errors
      index = result.indexOf("\"errors\" : [ \"", 0);
      if (index != -1) {
        index += "\"errors\" : [ \"".length(); 
        nextIndex = result.indexOf("\" ]", index);
        errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
      }
      
      // parse resultMessage
      index = result.indexOf("\"resultMessage\" : \"", 0);      
      // If a resultMessage has no roleName after it, the loop stops there.
      while (index != -1) {
        // retrieve status
        index += "\"resultMessage\" : \"".length();
        nextIndex = result.indexOf("\"", index);
        status = result.substring(index, nextIndex);
        
        // retrieve role name
        index = nextIndex + 1;
        index  = result.indexOf("\"roleName\" : \"", index);
        if (index == -1) {
          break;
        }
        index += "\"roleName\" : \"".length();
        nextIndex = result.indexOf("\"", index);
        target = result.substring(index, nextIndex);
        
        // checking next resultMessage
        index = nextIndex + 1;
        index = result.indexOf("\"resultMessage\" : \"", index);
             
       
        resultMessage += target + " : " + status + "<br>";
        normalMessageLineCount++;
      }
      
      // The error line comes first, then one line per role; SUCCEEDED is shown only when the reply
      // had neither.
      if (!errors.isEmpty()) {
        msg += msgBundle.getString("ERROR") + " : " + errors + "<br>";
      }
      
      if (!resultMessage.isEmpty()) {
        msg += resultMessage;
      }
      
      if (errors.isEmpty() && resultMessage.isEmpty()) {
         msg += msgBundle.getString("SUCCEEDED") + "<br>";   
      }
      
      // remove last line-break
      msg = msg.substring(0, msg.length() - "<br>".length());      
      
      // Every branch above ends msg with <br>, so the strip just before this removes exactly that
      // break. For the example reply, msg ends as <html><body>zk1 : OK</body></html>.
      msg += "</body></html>";
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true, "emT:inlineMsgParentLayout");     
    }

    /**
     * Rebuilds m_targets from the current selection, taking attribute 0 of each selected row. The
     * list is cleared first so names from an earlier operation are not sent again; a null or empty
     * selection leaves it empty.
     */
    void clicked()
    {
      RowKeySet selectedRowKeys = this.m_table.getSelectedRowKeys();
      this.m_targets.clear();
      if (selectedRowKeys != null)
        for (Iterator iter = selectedRowKeys.iterator(); iter.hasNext();)
        {
          Key key = (Key)((List)iter.next()).get(0);
          Row currentRow = this.rowSetIter.getRow(key);
          
          this.m_targets.add((String)currentRow.getAttribute(0));
        }
    }

    /**
     * Loads the CM connection data when any of the four fields is empty, then returns the
     * controller's isCMDown result for the base URL plus /cmf/services/status. It returns false
     * without that check when the credential lookup throws or yields no user name or password.
     * Other query failures are rethrown as EMApplicationException.
     */
    public boolean isInitialize()
    {
      if ((this.m_baseurl.isEmpty()) || (this.m_clusterName.isEmpty()) || 
          (this.m_username.isEmpty()) || (this.m_cmpd.isEmpty())) {
        EMCredential cred = null;
        Connection conn = null;
        PreparedStatement clusterStmt = null;
        PreparedStatement cmUrlStmt = null;
        PreparedStatement cmClusterStmt = null;
        PreparedStatement cmTargetStmt = null;
        ResultSet clusterRs = null;
        ResultSet cmUrlRs = null;
        ResultSet cmClusterRs = null;
        ResultSet cmTargetRs = null;
        try {
          conn = EMExecutionContext.getExecutionContext().getConnection();
          // Finds the cluster that contains this target through an app_composite_contains
          // association. If several rows match, the last one read is kept; if none match,
          // m_clusterName stays empty.
          String query =
            "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
          clusterStmt = conn.prepareStatement(query);
          clusterStmt.setString(1, this.m_targetName);
          clusterRs = clusterStmt.executeQuery();

          while (clusterRs.next()) {
              this.m_clusterName = clusterRs.getString(1);
            }
          
          // The cluster's cmUrl property becomes m_baseurl. The credential is read once per
          // returned row, so with no row none is read and the check below returns false.
          query =
   "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
                  cmUrlStmt = conn.prepareStatement(query);
               
                  cmUrlStmt.setString(1, this.m_clusterName); 
                  cmUrlRs = cmUrlStmt.executeQuery();

                  while (cmUrlRs.next()) {
                    this.m_baseurl = cmUrlRs.getString(1);
                    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                    try
                    {
                      cred = Util.getEMCred(conn, sc, this.m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
                    } catch (Exception e) {
                      e.printStackTrace();
                      // Returning here still runs the finally block, so the statements opened so
                      // far are closed.
                      return false;
                    }
                    if (cred != null) {
                      this.m_username = new String(cred.getAttributeValue("Alias"));
                      this.m_cmpd = new String(cred.getAttributeValue("Password"));
                    }                  
                }
              
                  // A missing user name or password ends the method before the CM status call.
                  if ((this.m_username == null) || (this.m_username.isEmpty()) || 
                      (this.m_cmpd == null) || (this.m_cmpd.isEmpty())) {
                    return false;
                  }
                  
                  // The cluster's cmTargetName becomes m_cmClusterName; the next query reads the
                  // same property name for this target's own name and type into m_cmTargetName.
                  query =
                   "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
                          cmClusterStmt = conn.prepareStatement(query);
                       
                          cmClusterStmt.setString(1, this.m_clusterName); 
                          cmClusterRs = cmClusterStmt.executeQuery();

                          while (cmClusterRs.next()) {
                            this.m_cmClusterName = cmClusterRs.getString(1);                          
                        }
     
                      query =
       "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";
                                    cmTargetStmt = conn.prepareStatement(query);
                                  
                                    cmTargetStmt.setString(1, this.m_targetName); 
                                    cmTargetStmt.setString(2, this.m_targetType); 
                                    cmTargetRs = cmTargetStmt.executeQuery();

                                    while (cmTargetRs.next()) {
                                      this.m_cmTargetName = cmTargetRs.getString(1);                          
                                  }
                                
        }
        catch (Exception ex) {
          ex.printStackTrace();
          throw new EMApplicationException(MessageType.ERROR, 
                                    new LocalizedMessage(ex.getMessage()), 
                                    new LocalizedMessage(ex.getMessage()), 
                                    ex);
        } finally {
          // All four statement and result pairs are closed on normal return, early return and
          // exception alike.
          JDBCUtil.close(clusterStmt, clusterRs);
          JDBCUtil.close(cmUrlStmt, cmUrlRs);
          JDBCUtil.close(cmClusterStmt, cmClusterRs);
          JDBCUtil.close(cmTargetStmt, cmTargetRs);
        }
      }
      

      return this.sc.isCMDown(this.m_baseurl + "/cmf/services/status", this.m_username, 
          this.m_cmpd, this.m_clusterName);
    }

    /**
     * True when the table is bound, has rows and at least one row is selected, so it also holds
     * for a multi-row selection.
     */
    public boolean isOneRowSelected()
    {
    	
      if (this.m_table != null && this.m_table.getRowCount() > 0 && this.m_table.getSelectedRowKeys().size() >= 1)
        return true;
      return false;
    }

    /**
     * Uses the choice component's current value as the new filterType, re-runs the component query
     * and adds the table as a partial target so it is redrawn.
     */
    public void valueChangeListener(ValueChangeEvent valueChangeEvent) {

      String  type =(String ) this.soc.getValue();

      DCBindingContainer bindings = 
          (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
      RowSetIterator rowSetIter = iter.getRowSetIterator();
      RowSet accessor = (RowSet)rowSetIter.getRowSet();

      accessor.ensureVariableManager().setVariableValue("filterType", type);
      accessor.executeQuery();

      AdfFacesContext.getCurrentInstance().addPartialTarget(this.m_table);
      
    }
    
    /**
     * Builds the type choice list from the member types of this cluster target through
     * cluster_contains associations; unique drops repeated types. The ZooKeeper server type gets
     * the localized HADOOP_ZOOKEEPER_SERVER label, and every other type keeps its repository
     * display name.
     */
    public List<SelectItem> getTargetTypes() {
      List<SelectItem> list = new ArrayList<SelectItem>();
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
            "and dest.target_guid=i.dest_me_guid\n" +
            "and src.target_name=?\n" +
            "and src.target_type=?";
        stmt = conn.prepareStatement(query);
        stmt.setString(1, this.m_targetName);
        stmt.setString(2, this.m_targetType);
        rs = stmt.executeQuery();

        while (rs.next()) {
          String targetType = rs.getString(1);
          String typeDisplayName = rs.getString(2);
          
          //set the type display 
          if (targetType.equals("oracle_hadoop_zookeeper_server")){
              list.add(new SelectItem("oracle_hadoop_zookeeper_server",
                                      msgBundle.getString("HADOOP_ZOOKEEPER_SERVER")));

          }else
              list.add(new SelectItem(targetType,typeDisplayName));
        }

      } catch (Exception ex) {
        ex.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR, 
                                         new LocalizedMessage(ex.getMessage()), 
                                         new LocalizedMessage(ex.getMessage()), 
                                         ex);
      } finally {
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

    /**
     * Target name and type identify the page's target in the queries and credential lookups above.
     */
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
     * True only when a UserCredentialSet monitoring credential exists for this target; a null
     * result or any exception gives false.
     */
    public boolean isUserAuthorized() {
      try {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMCredential cred = null;
        try {
          cred = Util.getEMCred(conn, sc, this.m_targetName, this.m_targetType, "UserCredentialSet");
          if (cred == null) {
            return false;
          } else {
            return true;
          }
        } catch (Exception e1) {
          e1.printStackTrace();          
        }
      } catch (Exception e) {
        e.printStackTrace();
       
      }
      return false;
    }
}
