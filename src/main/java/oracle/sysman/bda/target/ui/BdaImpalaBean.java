/*
 * Backs a page that lists components of a target in a table, filtered by a type list, and lets the
 * user start, stop or restart the selected rows. Each button handler opens a progress dialog whose
 * method expression calls back into the matching get method on this view-scoped bean. That method
 * collects the selected row names, passes them with the stored connection fields to the service
 * controller, shows the response in a message dialog and marks the progress completed.
 * isInitialize fills those connection fields from repository queries and credentials, and skips
 * the lookup once four of them are nonempty.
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

public class BdaImpalaBean
{
  /**
   * Base name of the message bundle, loaded in the constructor for the execution context's locale.
   */
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";

  /**
   * Iterator of the component table rows; selected row keys from the table are resolved to rows
   * through it.
   */
  RowSetIterator rowSetIter;

  ResourceBundle msgBundle;

  RichTable m_table;

  RichSelectOneChoice soc;
  
  /**
   * Set from the page; used as the bind value in the queries of isInitialize, getTargetTypes and
   * isUserAuthorized.
   */
  String m_targetName;
  String m_targetType;

  /**
   * These start empty so isInitialize can tell that the lookup has not yet succeeded;
   * m_cmClusterName and m_cmTargetName are not part of that check.
   */
  String m_baseurl = "";
  String m_clusterName = "";
  String m_cmClusterName;
  String m_cmTargetName;
  String m_username = "";
  String m_cmpd = "";

  /**
   * Names taken from attribute 0 of the selected rows; clicked() rebuilds the list before each
   * operation.
   */
  List<String> m_targets = new ArrayList<String>();

  
  CMServiceController sc;

    
  /**
   * Binds to the current page's HadoopComponentDescIterator, so the bean must be created while
   * that binding container is current.
   */
  public BdaImpalaBean()
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

    DCIteratorBinding iter =
      bindings.findIteratorBinding("HadoopComponentDescIterator");
    
    rowSetIter = iter.getRowSetIterator();

    RowSet accessor = (RowSet)rowSetIter.getRowSet();
    // Sets "%" as the filterType bind variable before any type is picked; valueChangeListener
    // later replaces it and re-runs the query.
    accessor.ensureVariableManager().setVariableValue("filterType", "%");

    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle =
        ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);

    sc = new CMServiceController();
  }

  /**
   * Selected keys arrive as lists whose first element is the row Key; when several rows are
   * selected, only attribute 3 of the last one iterated is returned, and "" when there is no
   * selection.
   */
  public String getSelectedRoleStatus()
  {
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
   * The method expression must match this bean's view-scope name, or the dialog cannot reach
   * getStart; the dialog closes once the status becomes COMPLETED.
   */
  public void startClicked()
  {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaImpala.getStart}");
    ph.setTaskName(msgBundle.getString("STARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  } 

  /**
   * Runs inside the progress dialog, so getStoredProgressHandler returns the handler launched by
   * startClicked.
   */
  public void getStart()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopImpalaPageDef.longRunningProcess.execute}");
    // Must come before the service call because m_targets, filled here from the table selection,
    // is passed to it.
    clicked(); 
    String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
    // The response is shown before verification runs, so the user sees the command result even if
    // verification is interrupted.
    parse(result);
    try {
        // An interruption during verification is logged and the interrupt flag restored; the
        // dialog is still marked completed.
        sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "start");
    } catch (InterruptedException e) {
          e.printStackTrace();
          Thread.currentThread().interrupt();
    }
    // Setting COMPLETED together with CLOSE_ON_COMPLETE is what closes the dialog opened by
    // startClicked.
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    ph.setValue(0L);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }


  /**
   * Same flow as startClicked, but the dialog calls getStop.
   */
  public void stopClicked()
  {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaImpala.getStop}");
    ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  /**
   * Same order as getStart: run the binding, collect the selection, send the stop request, show
   * the response, verify with "stop", then complete.
   */
  public void getStop()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopImpalaPageDef.longRunningProcess.execute}");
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
   * Same flow as startClicked, but the dialog calls getRestart.
   */
  public void restartClicked()
  {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaImpala.getRestart}");
    ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  /**
   * Same order as getStart, using the restart request and verifying with "restart".
   */
  public void getRestart()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopImpalaPageDef.longRunningProcess.execute}");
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

  // Builds an HTML summary of the service command response and shows it in a dialog.
  void parse(String result)
  {
    String status = "";
    String target = "";
    String errors = "";
    String resultMessage = "";
    int nextIndex = 0;
    int normalMessageLineCount = 0;
    String msg = "<html><body>";
    // Takes the text between the first errors array opening and the next closing quote and
    // bracket, so several entries remain joined by their quotes and commas.
    int index = result.indexOf("\"errors\" : [ \"" , 0);
    if (index != -1)
    {
      index = index + "\"errors\" : [ \"".length();
      nextIndex = result.indexOf("\" ]", index);
      // With no closing marker, the error text runs to the end of the response.
      errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
    }
    // Example: a resultMessage of OK followed later by a roleName of r1 adds the line "r1 :
    // OK<br>".
    index = result.indexOf("\"resultMessage\" : \"", 0);
    // Each resultMessage is paired with the next roleName after it; a resultMessage with no
    // later roleName ends the loop.
    while (index != -1)
    {
        index = index + "\"resultMessage\" : \"".length();
        nextIndex = result.indexOf("\"", index);
        status = result.substring(index, nextIndex);
        index = nextIndex + 1;
        index = result.indexOf("\"roleName\" : \"", index);
        if (index == -1)
          break;
        index = index + "\"roleName\" : \"".length();
        nextIndex = result.indexOf("\"", index);
        target = result.substring(index, nextIndex);
        index = nextIndex + 1;
        index = result.indexOf("\"resultMessage\" : \"", index);
        // Both values are escaped because they come straight from the response and are placed
        // inside HTML.
        resultMessage = resultMessage + escapeHtml(target) + " : " + escapeHtml(status) + "<br>";
        normalMessageLineCount++;
    }
    if (!errors.isEmpty())
    {
      msg = msg + msgBundle.getString("ERROR") + " : " + escapeHtml(errors) + "<br>";
    }
    if (!resultMessage.isEmpty())
    {
      msg = msg + resultMessage;
    }
    // Neither errors nor role results were found, so the generic success text is shown.
    if (errors.isEmpty() && resultMessage.isEmpty())
    {
        msg = msg + msgBundle.getString("SUCCEEDED") + "<br>";
    }
    // At least one of the three branches above appends a trailing "<br>", so this removes exactly
    // that last one.
    msg = msg.substring(0, msg.length()-"<br>".length());
    msg = msg + "</body></html>";
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true, "emT:inlineMsgParentLayout");
  }

  /**
   * Replaces the five characters that HTML treats as markup or attribute delimiters with entities,
   * so response text is shown literally; other characters are copied unchanged.
   */
  private static String escapeHtml(String text)
  {
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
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
   * Clears m_targets first so names from a previous operation are never resent; with no selection
   * the list stays empty.
   */
  void clicked()
  {
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    m_targets.clear();
    if (selectedRowKeys != null) {
      Iterator iter = selectedRowKeys.iterator();
      while (iter.hasNext()) {
        Key key = (Key)((List)iter.next()).get(0);
        Row currentRow = rowSetIter.getRow(key);
        m_targets.add((String)(currentRow.getAttribute(0)));
      }
    }
  }

  /**
   * Looks up, in this order: the cluster that contains this target, the cluster's cmUrl property,
   * the cluster's UserCredentialSet credentials, and the cmTargetName properties of the cluster
   * and of this target. It then returns what the service controller's isCMDown reports.
   */
  public boolean isInitialize()
  {
    // The lookup runs while any of these four is empty, so a failed attempt is retried on the next
    // call.
    if (m_baseurl.isEmpty() || m_clusterName.isEmpty() || m_username.isEmpty() || m_cmpd.isEmpty())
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
          String query = "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
          stmt = conn.prepareStatement(query);
          stmt.setString(1, m_targetName);
          rs = stmt.executeQuery();
          // If several rows match, the last one wins; if none match, m_clusterName stays empty and
          // later queries bind an empty name.
          while (rs.next()) {
            m_clusterName = rs.getString(1);
          }
          query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
          stmt1 = conn.prepareStatement(query);
          stmt1.setString(1, m_clusterName);
          rs1 = stmt1.executeQuery();
          // Credentials are read once per cmUrl row, so the alias and password come from the read
          // made for the last row.
          while (rs1.next()) {
            m_baseurl = rs1.getString(1);
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            try {
              cred = Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
            } catch (Exception e) {
              e.printStackTrace();
              return false;
            }
            if (cred != null) {
              // The Alias and Password attributes are copied into new strings and kept in the bean
              // for later service calls.
              m_username = new String(cred.getAttributeValue("Alias"));
              m_cmpd = new String(cred.getAttributeValue("Password"));
            }
          }
          // Without both alias and password the method returns false before the two cmTargetName
          // lookups and the status check.
          if ((m_username == null) || (m_username.isEmpty()) || (m_cmpd == null) || (m_cmpd.isEmpty())) {
            return false;
          }
          query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
          stmt2 = conn.prepareStatement(query);
          stmt2.setString(1, m_clusterName);
          rs2 = stmt2.executeQuery();
          while (rs2.next()) {
            m_cmClusterName = rs2.getString(1);
          }
          // Unlike the two cluster queries, this one uses the page's own target type.
          query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";
          stmt3 = conn.prepareStatement(query);
          stmt3.setString(1, m_targetName);
          stmt3.setString(2, m_targetType);
          rs3 = stmt3.executeQuery();
          while (rs3.next()) {
            m_cmTargetName = rs3.getString(1);
          }
       } catch(Exception m) {
         m.printStackTrace();
         // Any failure in the queries is rethrown with its message as both summary and detail; the
         // finally block then closes all four statement and result pairs.
         throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),new LocalizedMessage(m.getMessage()),m);
       } finally {
         JDBCUtil.close(stmt, rs);
         JDBCUtil.close(stmt1, rs1);
         JDBCUtil.close(stmt2, rs2);
         JDBCUtil.close(stmt3, rs3);
       }
    }

    // The status path is appended directly to the stored cmUrl value.
    return this.sc.isCMDown(m_baseurl+"/cmf/services/status", m_username, m_cmpd, m_clusterName);
  }

  public boolean isOneRowSelected()
  {
    // Returns true when the table is bound, has rows and has any selection, including more than
    // one row.
    if ((m_table != null) && (m_table.getRowCount() > 0) && (m_table.getSelectedRowKeys().size() >= 1))
    {
      return true;
    }
    return false;
  }

  public void valueChangeListener(ValueChangeEvent valueChangeEvent)
  {
     // The new type is read from the bound choice component rather than from the event.
     String type = (String)soc.getValue();

     DCBindingContainer bindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

     DCIteratorBinding iter =
        bindings.findIteratorBinding("HadoopComponentDescIterator");
     
     RowSetIterator rowSetIter = iter.getRowSetIterator();
     RowSet accessor = (RowSet)rowSetIter.getRowSet();
     // Re-runs the table query with the chosen type and marks the table for partial refresh so
     // only it is redrawn.
     accessor.ensureVariableManager().setVariableValue("filterType", type);
     accessor.executeQuery();

     AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
  }

  /**
   * Builds the type choices from the types this target contains through cluster_contains
   * associations; "unique" drops repeated types.
   */
  public List<SelectItem> getTargetTypes()
  {
    List<SelectItem> list = new ArrayList<SelectItem>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null; 
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String query = "select unique dest.target_type, dest.type_display_name \n"+
                     "from mgmt_targets src, mgmt_targets dest, gc_assoc_instances i\n"+
                     "where i.source_me_guid=src.target_guid\n"+
                     "and assoc_type='cluster_contains'\n"+
                     "and dest.target_guid=i.dest_me_guid\n"+
                     "and src.target_name=?\n"+
                     "and src.target_type=?";
      stmt = conn.prepareStatement(query);
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);
      rs = stmt.executeQuery();
      while (rs.next()) {
        String targetType = rs.getString(1);
        String typeDisplayName = rs.getString(2);
        // These three types get labels from the message bundle; all others use the display name
        // from the query.
        if (targetType.equals("oracle_hadoop_impala_statestore"))
        {
           list.add(new SelectItem("oracle_hadoop_impala_statestore", msgBundle.getString("HADOOP_IMPALA_STATESTORE")));
           continue;
        }
        if (targetType.equals("oracle_hadoop_impala_llama"))
        {
           list.add(new SelectItem("oracle_hadoop_impala_llama", msgBundle.getString("HADOOP_IMPALA_LLAMA")));
           continue;
        }
        if (targetType.equals("oracle_hadoop_impala_server_cat"))
        {
           list.add(new SelectItem("oracle_hadoop_impala_server_cat", msgBundle.getString("HADOOP_IMPALA_SERVER_CAT")));
           continue;
        }
        list.add(new SelectItem(targetType,typeDisplayName));
      }
    } catch(Exception m) {
      m.printStackTrace();
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),new LocalizedMessage(m.getMessage()),m);
    } finally {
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
   * Returns true only when a UserCredentialSet credential exists for this target; a null result or
   * any exception gives false.
   */
  public boolean isUserAuthorized() {
      //check if the user has credentials for the target
      try {
          Connection conn = EMExecutionContext.getExecutionContext().getConnection();
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          try {
              EMCredential cred =
                  Util.getEMCred(conn, sc, m_targetName, m_targetType,
                            "UserCredentialSet");
              if (cred == null) {
                  return false;
              }
          } catch (Exception e) {
              e.printStackTrace();
              return false;
          }
      } catch (Exception e) {
          e.printStackTrace();
          return false;
      }
      
      return true;
    }
}
