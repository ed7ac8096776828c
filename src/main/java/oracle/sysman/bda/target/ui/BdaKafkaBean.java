/*
 * Backs a dashboard page that lists cluster component rows in a table, filters them by service
 * type, and runs start, stop or restart on the selected rows through CMServiceController. Each
 * *Clicked handler launches a progress dialog whose method expression points back to the matching
 * get* method. That method copies the selected row names into m_targets, calls the controller,
 * shows the reply through parse, then verifies the service status and marks the progress
 * completed. isInitialize fills the URL, cluster names and credential fields from repository
 * queries, and every operation reads those shared fields, so it has to run with non-empty results
 * first.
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

public class BdaKafkaBean {
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
  /**
   * Bound in the constructor to HadoopComponentDescIterator; the keys that table selections yield
   * are resolved against this iterator.
   */
  RowSetIterator rowSetIter; /* Used by getSelectedRoleStatus and clicked */
  ResourceBundle msgBundle;
  RichTable m_table; /* The UI ADF dashboard table on bdaKafka tab for start/stop/restart operation UI */
  RichSelectOneChoice soc; /* Used to select services for display in the above table */
  String m_targetName; /* name of the target this dashboard is run for, i.e. KAFKA-1 */
  String m_targetType; /* type of the target this dashboard is run for */
  /**
   * The empty-string defaults here and on m_clusterName, m_username and m_cmpd act as a marker: if
   * any one of them is still empty, isInitialize runs all of its lookups again.
   */
  String m_baseurl = ""; /* The CM URL of the cluster */
  String m_clusterName = ""; /* The cluster to which the target belongs to */
  String m_cmClusterName; /* CM name of the above cluster */
  String m_cmTargetName; /* the CM name of the selected target */
  String m_username = ""; /* The username of the CM of the cluster */
  String m_cmpd = ""; /* The password of the CM user */
  /**
   * Rebuilt from the current table selection by clicked() at the start of every operation.
   */
  List<String> m_targets = new ArrayList<String>(); /* The list of targets operated upon, selected from the table */
  CMServiceController sc;

  /**
   * Constructor
   */
  public BdaKafkaBean() {
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
    rowSetIter = iter.getRowSetIterator();
    RowSet accessor = (RowSet)rowSetIter.getRowSet();
    // The table starts with the filter variable set to "%"; valueChangeListener later replaces it
    // with the chosen service type.
    accessor.ensureVariableManager().setVariableValue("filterType", "%");
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle = ResourceBundle.getBundle(BdaKafkaBean.UI_MSG_BUNDLE, locale);
    sc = new CMServiceController();
  }


  /**
   * Return the collected status for candidates role
   * @return candidates role status
   */
  public String getSelectedRoleStatus() {
    // Each selected row key is a List whose first element is the row Key. With several rows
    // selected, the attribute-3 value of the last row iterated wins, and the result is "" when
    // nothing is selected.
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    String selectedRoleStatus = "";

    if (selectedRowKeys != null) {
      for (Iterator iter = selectedRowKeys.iterator(); iter.hasNext(); ) {
        Key key = (Key)((List) iter.next()).get(0);
        Row currentRow = (Row)rowSetIter.getRow(key);
        selectedRoleStatus = currentRow.getAttribute(3).toString();
      }
    }

    return selectedRoleStatus;
  }


  /**
  *START CALLBACK METHOD             
  */                      

  public void startClicked() {            
    // The method expression resolves this bean's getStart through the view scope, so the later
    // call sees the same table binding and fields set on this page.
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaKafka.getStart}");
    ph.setTaskName(msgBundle.getString("STARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }           
  
  public void getStart() {
      // Takes the handler stored by launchProgress in startClicked, then runs the
      // longRunningProcess binding before any controller call.
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
      AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopKafkaPageDef.longRunningProcess.execute}");
      // Refreshes m_targets so the controller receives exactly the rows selected now.
      clicked();
      String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
      parse(result);
      try {
          sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "start");
      } catch (InterruptedException e) {
          e.printStackTrace();
          // Restores the interrupt flag and falls through, so the dialog is still marked
          // completed.
          Thread.currentThread().interrupt();
      }
      ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
  }


  /**
  *STOP CALLBACK METHOD             
  */                      

  public void stopClicked() {            
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaKafka.getStop}");
    ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }           
  
  public void getStop() {
      // Same sequence as getStart, with the stop call and the "stop" verification action.
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
      AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopKafkaPageDef.longRunningProcess.execute}");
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
  *RESTART CALLBACK METHOD             
  */                      

  public void restartClicked() {            
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaKafka.getRestart}");
    ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }           
  
  public void getRestart() {
      // Same sequence as getStart, with the restart call and the "restart" verification action.
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
      AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopKafkaPageDef.longRunningProcess.execute}");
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
   * Turns the controller's text reply into an HTML information dialog by plain string searching,
   * with no JSON parsing. Only the first string inside "errors" is kept, read up to the closing `"
   * ]` or to the end of the text. Each "resultMessage" value is paired with the next "roleName"
   * after it.
   */
  void parse(String result) {
      String status = "";
      String target = "";
      String errors = "";
      String resultMessage = "";
      int index, nextIndex = 0;
      int normalMessageLineCount = 0;
      
      String msg = "<html><body>";
      index = result.indexOf("\"errors\" : [ \"", 0);
      if (index != -1) {
          index = index + "\"errors\" : [ \"".length();
          nextIndex = result.indexOf("\" ]", index);
          errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
      }
      
      index = result.indexOf("\"resultMessage\" : \"", 0);
      // Example: `"resultMessage" : "Started", "roleName" : "b1"` appends "b1 : Started<br>". A
      // resultMessage with no roleName after it ends the loop, and its status is dropped.
      while (index != -1) {
          index = index + "\"resultMessage\" : \"".length();
          nextIndex = result.indexOf("\"", index);
          status = result.substring(index, nextIndex);
      
          index = nextIndex + 1;
          index = result.indexOf("\"roleName\" : \"", index);
          
          if (index == -1) {
              break;
          }
          index = index + "\"roleName\" : \"".length();
          nextIndex = result.indexOf("\"", index);
          target = result.substring(index, nextIndex);
          
          index = nextIndex + 1;
          index = result.indexOf("\"resultMessage\" : \"", index);
          resultMessage += (target + " : " + status + "<br>");
          normalMessageLineCount = normalMessageLineCount + 1;
      }
      
      // An error line comes first, then the per-role lines; "SUCCEEDED" appears only when neither
      // an error nor any role line was found.
      if (!errors.isEmpty()) {
          msg += msgBundle.getString("ERROR") + " : " + errors + "<br>";
      }
      if (!resultMessage.isEmpty()) {
          msg += resultMessage;
      }
      if (errors.isEmpty() && resultMessage.isEmpty()) {
          msg += msgBundle.getString("SUCCEEDED") + "<br>";
      }
      
      // Every branch above ends msg with "<br>", so the last one is always cut off. For example,
      // "<html><body>b1 : Started<br>" becomes "<html><body>b1 : Started" before the closing tags
      // are added.
      msg = msg.substring(0, msg.length() - ("<br>").length());
      msg += "</body></html>";
      
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true, "emT:inlineMsgParentLayout");
  }
  
  
  /**
   * Save the targets selected to be operated upon.
   */
  void clicked() {
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    // Cleared first so a smaller or empty selection never leaves names from the previous
    // operation; a null selection gives an empty list.
    m_targets.clear();
    if (selectedRowKeys != null) {
      for (Iterator iter = selectedRowKeys.iterator(); iter.hasNext(); ) {
        Key key = (Key)((List) iter.next()).get(0);
        Row currentRow = (Row)rowSetIter.getRow(key);
        // Attribute 0 of each selected row is the name handed to the controller.
        m_targets.add((String)currentRow.getAttribute(0));
      }
    }
  }


  /**
   * Verify if this should be started
   * 1- Initialize the cmurl, credentials and CM names from the associated cluster
   * 2- check the CM status through /cmf/services/status (baseurl)
   * @return
   */
  public boolean isInitialize() {
    // Only these four fields decide whether to reload; m_cmClusterName and m_cmTargetName are
    // refreshed alongside them but are not checked.
    if (m_baseurl.isEmpty() || m_clusterName.isEmpty() || m_username.isEmpty() || m_cmpd.isEmpty()) {
      EMCredential cred = null;
      Connection conn = null;
      PreparedStatement stmt = null, stmt1 = null, stmt2 = null, stmt3 = null;
      ResultSet rs = null, rs1 = null, rs2 = null, rs3 = null;
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        
        //Get name of associated cluster to this target
        String query =
          "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
        // Finds the cluster that holds this target through the app_composite_contains association.
        // If several rows match, the last one wins; if none match, m_clusterName stays "".
        stmt = conn.prepareStatement(query);
        stmt.setString(1, m_targetName);
        rs = stmt.executeQuery();
        while (rs.next()) {
          m_clusterName = rs.getString(1);
        }

        query =
            "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
        // Reads the cluster's cmUrl property; the credential lookup runs once for each URL row
        // returned.
        stmt1 = conn.prepareStatement(query);
        stmt1.setString(1, m_clusterName);
        rs1 = stmt1.executeQuery();
        while (rs1.next()) {
          m_baseurl = rs1.getString(1);
          // This local sc shadows the CMServiceController field only inside this loop.
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();

          //Get the named credential used to start/stop etc the service in the CM for the cluster.
          try {
            cred = Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
          } 
          catch (Exception e) {
            e.printStackTrace();
            // Returning here still runs the finally block, so the opened statements are closed.
            return false;
          }
          if (cred != null) {
            // The Alias and Password attributes of the named credential set become the username
            // and password used by every controller call.
            m_username = new String(cred.getAttributeValue("Alias"));
            m_cmpd = new String(cred.getAttributeValue("Password"));
          }
        }
        // Stops before the name lookups when no usable credential was found, so the page gets
        // false and the CM names stay unset.
        if (m_username == null || m_username.isEmpty() || m_cmpd == null || m_cmpd.isEmpty())
          return false;
        
        query =
            "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
        stmt2 = conn.prepareStatement(query);
        // The cluster's own cmTargetName is the cluster name passed to the controller.
        stmt2.setString(1, m_clusterName);
        rs2 = stmt2.executeQuery();
        while (rs2.next()) {
          m_cmClusterName = rs2.getString(1);
        }
        
        query =
            "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";
        stmt3 = conn.prepareStatement(query);
        // The target's cmTargetName is looked up with both its name and its type.
        stmt3.setString(1, m_targetName);
        stmt3.setString(2, m_targetType);
        rs3 = stmt3.executeQuery();
        while (rs3.next()) {
          m_cmTargetName = rs3.getString(1);
        }
        
      } 
      catch (Exception m) {
        m.printStackTrace();
        // Any SQL or lookup failure is rethrown as an EMApplicationException that carries the
        // original message and cause.
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),
                                         new LocalizedMessage(m.getMessage()), m);

      } finally {
        JDBCUtil.close(stmt, rs);
        JDBCUtil.close(stmt1, rs1);
        JDBCUtil.close(stmt2, rs2);
        JDBCUtil.close(stmt3, rs3);
      }
    }
    // Runs even when no lookup happened this time. The status endpoint is the base URL with
    // /cmf/services/status appended, and the result is whatever isCMDown reports.
    return sc.isCMDown(m_baseurl + "/cmf/services/status", m_username, m_cmpd, m_clusterName);
  }

  public boolean isOneRowSelected() {
    // True only when the table is bound, has rows, and at least one row key is selected.
    if (m_table != null && m_table.getRowCount() > 0 &&
        m_table.getSelectedRowKeys().size() >= 1)
      return true;
    else
      return false;
  }

  /**
   * Called when the type of service selected is changed. This will then display the hosts corresponding to this service
   * @param valueChangeEvent
   */
  public void valueChangeListener(ValueChangeEvent valueChangeEvent) {
    // Reads the chooser's bound value rather than the event's new value.
    String type = (String)soc.getValue();
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
    // A fresh local iterator is used here; re-executing its row set with the new filter changes
    // the rows the field iterator resolves as well, since both come from the same binding.
    RowSetIterator rowSetIter = iter.getRowSetIterator();

    RowSet accessor = (RowSet)rowSetIter.getRowSet();
    accessor.ensureVariableManager().setVariableValue("filterType", type);
    accessor.executeQuery();

    // Partial refresh so only the table re-renders with the filtered rows.
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
  }


  /**
   * Gets the target types corresponding to this KAFKA Cluster. 
   * @return
   */
  public List<SelectItem> getTargetTypes() {
    // Builds the chooser options from the distinct types of targets linked to this target by the
    // cluster_contains association. The list is empty when there are none.
    List<SelectItem> list = new ArrayList<SelectItem>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      String query =
        "select unique dest.target_type, dest.type_display_name \n" +
        "from mgmt_targets src, mgmt_targets dest, gc_assoc_instances i\n" +
        "where i.source_me_guid=src.target_guid\n" + "and assoc_type='cluster_contains'\n" +
        "and dest.target_guid=i.dest_me_guid\n" + "and src.target_name=?\n" + "and src.target_type=?";
      stmt = conn.prepareStatement(query);
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);
      rs = stmt.executeQuery();
      while (rs.next()) {
        String targetType = rs.getString(1);
        String typeDisplayName = rs.getString(2);
        // The broker type gets its label from the message bundle; every other type keeps the
        // display name stored in the repository.
        if(targetType.equals("oracle_hadoop_kafka_broker")) {
          String mytypeDisplayName = msgBundle.getString("HADOOP_KAFKA_BROKER");
          list.add(new SelectItem(targetType, mytypeDisplayName));
        }
        else {
        list.add(new SelectItem(targetType, typeDisplayName));
      }
    }
    }
    
    catch (Exception m) {
      m.printStackTrace();
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),
                                       new LocalizedMessage(m.getMessage()), m);
    } finally {
      // Closes the statement and result set whether or not the query failed.
      JDBCUtil.close(stmt, rs);
    }

    return list;
  }
  
  /**
   * The table binding must be set before the selection, operation or isOneRowSelected methods are
   * used.
   */
  public void setTable(RichTable table) {
    this.m_table = table;
  }

  public RichTable getTable() {
    return m_table;
  }
  
  /**
   * The target name and type feed every repository query in this bean.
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
   * check if the target is associated with a named credential
   * @return true if its associated with a named credentials
   */
  public boolean isUserAuthorized() {
   
      // Looks up the named credential for this target itself, unlike isInitialize, which uses the
      // cluster's. Any lookup or connection exception yields false instead of an error.
      try {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();

        try {
          EMCredential cred;
          cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
          if (cred == null)
            return false;
          else 
            return true;
        } catch (Exception e) {
          e.printStackTrace();
          return false;
        }
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
  }
}
