/*
 * Backing bean that lets a user start, stop or restart the Hadoop components selected in a table,
 * and reports the outcome in a dialog. Each action runs in two steps: a *Clicked method opens a
 * ProgressHandler, which calls the matching get* method by its EL name. That method collects the
 * selected rows into m_targets, sends the command through CMServiceController, renders the JSON
 * reply with parse and then waits on verifyServiceStatus. The commands read the URL, cluster names
 * and credentials that isInitialize loads from the repository into fields, so these only hold real
 * values after isInitialize has filled them. The soc selector narrows the table by component type
 * through the filterType bind variable, and getTargetTypes supplies its choices.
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

public class BdaSolrBean {

  final public static String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
  /**
   * Iterator of the HadoopComponentDescIterator binding, captured once in the constructor and used
   * to turn selected table keys into rows.
   */
  RowSetIterator rowSetIter;
  ResourceBundle msgBundle;
  RichTable                m_table;
  RichSelectOneChoice soc;
  String m_targetName;
  String m_targetType;
  /**
   * These start as empty strings because isInitialize uses isEmpty on them to decide whether to
   * query; m_cmClusterName and m_cmTargetName start null and are not part of that check.
   */
  String                   m_baseurl = "";
  String                   m_clusterName = "";
  String                   m_cmClusterName;
  String                   m_cmTargetName;
  String                   m_username = "";
  String                   m_cmpd = "";
  /**
   * Names of the selected components, rebuilt by clicked before every command; each entry is
   * attribute 0 of a selected row.
   */
  List<String>             m_targets = new ArrayList<String>();
  CMServiceController sc;

  public BdaSolrBean() {
      DCBindingContainer bindings =
          (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
      this.rowSetIter = iter.getRowSetIterator();
      
      RowSet accessor = (RowSet)rowSetIter.getRowSet();
      // The filter starts at "%" until valueChangeListener replaces it with the type chosen in
      // soc.
      accessor.ensureVariableManager().setVariableValue("filterType", "%");
      
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      // Dialog and progress texts come from this bundle in the user's locale.
      msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
      
      sc = new CMServiceController();
  }
  
  /**
   * Each selected row key is a list whose first element is the Key. With several rows selected,
   * the value of the last one iterated wins; with no selection the result is "".
   */
  public String getSelectedRoleStatus() {
      RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
      String selectedRoleStatus = "";
      if (selectedRowKeys != null) {
      Iterator iter = selectedRowKeys.iterator();
      while (iter.hasNext()) {
        Key key = (Key)((List)iter.next()).get(0);
        Row currentRow = rowSetIter.getRow(key);
        selectedRoleStatus = currentRow.getAttribute(3).toString();
      }
    }
      return selectedRoleStatus;
  }

  /**
   * Only opens the progress dialog; the work happens in getStart, so the EL string must keep
   * naming this bean's view-scope name and that method.
   */
  public void startClicked()
  {
      ProgressHandler ph =  new ProgressHandler();
      ph.setMethod("#{viewScope.bda_target_bdaSolr.getStart}");
      ph.setTaskName(msgBundle.getString("STARTING_TASK"));
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
      ph.launchProgress();
  }

      
  public void getStart() {
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
      // Runs the page's longRunningProcess binding before any service work begins.
      AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopSolrPageDef.longRunningProcess.execute}");
      // Refreshes m_targets from the current selection so the command acts on what is selected
      // now.
      this.clicked();
      String result =
        sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
      // The reply dialog is shown before status verification, which can take a while.
      this.parse(result);
      try {
        // May block while it checks the service state; an interrupt ends the wait and the progress
        // is still marked completed.
        sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd,
                               "start");
      } catch (InterruptedException e) {
          e.printStackTrace();
          // Restores the interrupt flag that catching the exception cleared, so code higher up can
          // still see it.
          Thread.currentThread().interrupt();
      }
      ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
      // Completion is signalled through the stored handler, which closes the dialog because of
      // CLOSE_ON_COMPLETE.
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
  }
 

  /**
   * Same two-step flow as startClicked, with getStop as the callback.
   */
  public void stopClicked()
  {             
      ProgressHandler ph = new ProgressHandler();
      ph.setMethod("#{viewScope.bda_target_bdaSolr.getStop}");
      ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE); 
      ph.launchProgress();
  }

      
   /**
    * Mirrors getStart, sending stopService and verifying with "stop".
    */
   public void getStop() {
      
          ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
          AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopSolrPageDef.longRunningProcess.execute}");
          this.clicked();
          String result = sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
          this.parse(result);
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
   * Same two-step flow as startClicked, with getRestart as the callback.
   */
  public void restartClicked()
  {
      ProgressHandler ph = new ProgressHandler();
      ph.setMethod("#{viewScope.bda_target_bdaSolr.getRestart}");
      ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
      ph.launchProgress();
  }
  
      
  /**
   * Mirrors getStart, sending restartService and verifying with "restart".
   */
  public void getRestart(){
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
      AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopSolrPageDef.longRunningProcess.execute}");
      this.clicked();
      String result = sc.restartService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username,
                                        m_cmpd);
      this.parse(result);
      try
      {
          sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd,
                                 "restart");
        
      } catch (InterruptedException e)
      {
          e.printStackTrace();
          Thread.currentThread().interrupt();
      }
      ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
  }
  
  // Builds an HTML summary from the service command's JSON response and shows it in a dialog.
  void parse(String result) {
      String status = "";
      String target = "";
      String errors = "";
      String resultMessage = "";
      int nextIndex = 0;
      int normalMessageLineCount = 0;
      String msg = "<html><body>";

      // The error text is only the span between the opening quote of the first array element and
      // the first closing quote-bracket that follows; if that closing sequence is missing, the
      // rest of the reply is taken.
      int index = result.indexOf("\"errors\" : [ \"", 0);
       
      if (index != -1) {
    
        index = index + "\"errors\" : [ \"".length();
        nextIndex = result.indexOf("\" ]", index);
        errors = escapeHtml(result.substring(index, nextIndex != -1 ? nextIndex : result.length()));
      }

      index = result.indexOf("\"resultMessage\" : \"", 0);

      // Each pass pairs one resultMessage with the next roleName after it, so the response must
      // list them in that order; a missing roleName ends the loop, and the unpaired resultMessage
      // is not shown.
      while (index != -1) {
        // For example, a reply containing "resultMessage" : "OK" followed later by "roleName" :
        // "solr1" adds the line solr1 : OK<br>.
        index = index + "\"resultMessage\" : \"".length();
        nextIndex = result.indexOf("\"", index);

        status = escapeHtml(result.substring(index, nextIndex));

        index = nextIndex + 1;
        index = result.indexOf("\"roleName\" : \"", index);
        if (index == -1)
          break;
        index = index + "\"roleName\" : \"".length();
        nextIndex = result.indexOf("\"", index);

        target = escapeHtml(result.substring(index, nextIndex));
        index = nextIndex + 1;
        // Searching from just past the role name keeps each pair in order and ensures the loop
        // moves forward.
        index = result.indexOf("\"resultMessage\" : \"", index);

        resultMessage = (resultMessage + target + " : " + status + "<br>");
        ++normalMessageLineCount;
      }

      // The error line comes first, then one line per role; SUCCEEDED appears only when the reply
      // had neither.
      if (!(errors.isEmpty()))
        msg = msg + msgBundle.getString("ERROR") + " : " + errors + "<br>";

      if (!(resultMessage.isEmpty())) {
        msg = msg + resultMessage;
      }
      if ((errors.isEmpty()) && (resultMessage.isEmpty())) {
        msg = msg + msgBundle.getString("SUCCEEDED") + "<br>";
      }

      // Every branch above leaves a trailing <br>, so this removes it; for example
      // <html><body>SUCCEEDED<br> becomes <html><body>SUCCEEDED.
      msg = msg.substring(0, msg.length() - "<br>".length());
      msg = msg + "</body></html>";
      // An information dialog is shown even when the reply carries errors.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true, "emT:inlineMsgParentLayout");
  }

  /**
   * Replaces the five HTML-significant characters so that response text cannot change the dialog
   * markup; for example a<b becomes a&lt;b. All other characters pass through unchanged.
   */
  private static String escapeHtml(String s) {
      StringBuilder sb = new StringBuilder(s.length());
      for (int i = 0; i < s.length(); i++) {
          char c = s.charAt(i);
          switch (c) {
              case '&': sb.append("&amp;"); break;
              case '<': sb.append("&lt;"); break;
              case '>': sb.append("&gt;"); break;
              case '"': sb.append("&quot;"); break;
              case '\'': sb.append("&#39;"); break;
              default: sb.append(c);
          }
      }
      return sb.toString();
  }
   
  /**
   * Clearing first means an empty selection leaves m_targets empty rather than reusing the
   * previous targets.
   */
  void clicked() {
      RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
      m_targets.clear();
      if (selectedRowKeys != null) {
        Iterator iter = selectedRowKeys.iterator();
        while (iter.hasNext()) {
          Key key = (Key) ((List) iter.next()).get(0);
          Row currentRow = rowSetIter.getRow(key);
          m_targets.add((String) currentRow.getAttribute(0));
        }
      }
  }



    /**
     * Queries the repository only while one of the URL, cluster name, user name or password is
     * still empty; the final isCMDown check runs on every call. It returns false when the
     * credential lookup fails or yields no user name or password, and wraps any other failure in
     * EMApplicationException.
     */
    public boolean isInitialize() {
      if (m_baseurl.isEmpty() || m_clusterName.isEmpty() || m_username.isEmpty() || m_cmpd.isEmpty()) {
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
          // Finds the cluster through the app_composite_contains association whose member is this
          // target.
          String query =
              "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";

          stmt = conn.prepareStatement(query);
          stmt.setString(1, this.m_targetName);
          rs = stmt.executeQuery();
          while (rs.next()) {
            // If several clusters match, the last row read wins.
            m_clusterName = rs.getString(1);
          }
    
          query =
              "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
          stmt1 = conn.prepareStatement(query);
          stmt1.setString(1, m_clusterName);
          rs1 = stmt1.executeQuery();
          while (rs1.next()) {
            m_baseurl = rs1.getString(1);
          
            // This local sc is the security context, hiding the controller field of the same name
            // inside this block.
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          
            try {
              cred = Util.getEMCred(conn, sc, this.m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
            } catch (Exception e) {
              e.printStackTrace();
              // The finally block below still closes every statement opened so far.
              return false;
            }
            if (cred != null) {
              m_username = (new String(cred.getAttributeValue("Alias")));
              m_cmpd = (new String(cred.getAttributeValue("Password")));
            }
          }
          // Also fails when the cluster has no cmUrl row, because the credential lookup runs only
          // inside that loop.
          if (m_username == null || m_username.isEmpty() || m_cmpd == null || m_cmpd.isEmpty())
            return false;
          
          // The cluster's cmTargetName becomes m_cmClusterName; the next query reads the same
          // property for this target itself.
          query =
              "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
          stmt2 = conn.prepareStatement(query);
          stmt2.setString(1, m_clusterName);
          rs2 = stmt2.executeQuery();
          while (rs2.next()) {
            m_cmClusterName = rs2.getString(1);
          }
          query =
              "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";
          stmt3 = conn.prepareStatement(query);
          stmt3.setString(1, this.m_targetName);
          stmt3.setString(2, this.m_targetType);
          rs3 = stmt3.executeQuery();
          while (rs3.next()) {
            m_cmTargetName = rs3.getString(1);
          }

        } catch (Exception m) {
          // The exception's message serves as both the summary and the detail of the error shown.
          m.printStackTrace();
          throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),
                                           new LocalizedMessage(m.getMessage()),
                                           m);
        } finally {
          // Each close takes a statement and its result set; the pairs that were never opened are
          // still null at this point.
          JDBCUtil.close(stmt, rs);
          JDBCUtil.close(stmt1, rs1);
          JDBCUtil.close(stmt2, rs2);
          JDBCUtil.close(stmt3, rs3);
        }
      }
      return this.sc.isCMDown(m_baseurl + "/cmf/services/status", m_username, m_cmpd, m_clusterName);
    }

    public boolean isOneRowSelected() {
        // Any selection of one or more rows counts, so this also holds when several rows are
        // selected.
        if(m_table != null && m_table.getRowCount() > 0 && m_table.getSelectedRowKeys().size() >= 1 ) {
            return true;
        }
        return false;
    }

  /**
   * Reads the type from the bound soc component rather than from the event, then reruns the table
   * query and marks the table for partial refresh.
   */
  public void valueChangeListener(ValueChangeEvent valueChangeEvent) {
      String type = (String) soc.getValue();
      
      DCBindingContainer bindings =
          (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
      // A fresh iterator is fetched here, hiding the field of the same name.
      RowSetIterator rowSetIter = iter.getRowSetIterator();
      RowSet accessor = (RowSet)rowSetIter.getRowSet();
      accessor.ensureVariableManager().setVariableValue("filterType", type);
      accessor.executeQuery();
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
      
  }

  /**
   * Lists the distinct member types linked to this target by cluster_contains, querying again on
   * each call. The Solr server type gets a label from the message bundle; every other type uses
   * its repository display name.
   */
  public List<SelectItem> getTargetTypes() {
      List<SelectItem> list = new ArrayList<SelectItem>();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      Connection conn = null;
      try {
          conn = EMExecutionContext.getExecutionContext().getConnection();
          String query =
              "select unique dest.target_type, dest.type_display_name \n" + "from mgmt_targets src, mgmt_targets dest, gc_assoc_instances i\n" +
              "where i.source_me_guid=src.target_guid\n" +  "and assoc_type='cluster_contains'\n" +  "and dest.target_guid=i.dest_me_guid\n" + "and src.target_name=?\n" +
              "and src.target_type=?"; 
          stmt = conn.prepareStatement(query);
          stmt.setString(1, this.m_targetName);
          stmt.setString(2, this.m_targetType); 
          rs = stmt.executeQuery();
          while (rs.next()) {
              String targetType = rs.getString(1);
              String typeDisplayName = rs.getString(2);
              if(targetType.equals("oracle_hadoop_solr_server"))
                  list.add(new SelectItem("oracle_hadoop_solr_server",msgBundle.getString("HADOOP_SOLR_SERVER")));
              else
                  list.add(new SelectItem(targetType,typeDisplayName));
         }
      } catch (Exception m) {
          m.printStackTrace();
          throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),
                                           new LocalizedMessage(m.getMessage()),
                                           m);
      } finally {
          JDBCUtil.close(stmt, rs);
      }
      return list;
  }
  
  public void setTable(RichTable table)
  {
    this.m_table = table;
  }

  public RichTable getTable()
  {
    return this.m_table;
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
   * Returns true only when a UserCredentialSet credential exists for this target. A null result,
   * or any exception from the connection, the security context or the lookup, gives false.
   */
  public boolean isUserAuthorized() {
      try {      
          Connection conn = EMExecutionContext.getExecutionContext().getConnection();
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          EMCredential cred = null;
          try {
              cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
              if(cred == null) 
                  return false;
          } catch (Exception e) {
              e.printStackTrace();
              return false;
          }
          
        }catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    return true;
  }
  
}
