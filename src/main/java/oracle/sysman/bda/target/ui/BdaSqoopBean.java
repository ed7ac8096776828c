/*
 * Backs an ADF page that lists Hadoop component roles and lets the user start, stop or restart the
 * selected ones through a CMServiceController. The constructor binds to the
 * HadoopComponentDescIterator with filter "%", and valueChangeListener re-runs that query with the
 * type picked in the select-one-choice. isInitialize fills the cluster name, base URL, credentials
 * and service names from repository queries, and the service calls then read those fields. Each
 * *Clicked method opens a progress dialog whose EL method (getStart, getStop, getRestart) collects
 * the selected role names with clicked, calls the service, shows the parsed reply and marks the
 * dialog complete.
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
 * Bean for Hadoop Sqoop roles management operations
 */
public class BdaSqoopBean
{
  public final static String UI_MSG_BUNDLE =
          "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
  /**
   * Captured once in the constructor; getSelectedRoleStatus and clicked resolve table row keys
   * against it, while valueChangeListener looks the iterator up again into a local variable.
   */
  RowSetIterator rowSetIter;
  ResourceBundle msgBundle;
  RichTable m_table;
  RichSelectOneChoice soc;
  String m_targetName;
  String m_targetType;
  /**
   * The empty-string defaults let isInitialize use isEmpty to tell whether connection details
   * still need loading.
   */
  String m_baseurl = "";
  String m_clusterName = "";
  /**
   * Both CM names stay null until isInitialize has queried them.
   */
  String m_cmClusterName;
  String m_cmTargetName;
  String m_username = "";
  String m_cmpd = "";
  /**
   * Rebuilt by clicked before every start, stop or restart so the service gets only the current
   * selection.
   */
  List<String> m_targets = new ArrayList<String>();
  CMServiceController sc;

  public BdaSqoopBean()
  {
    DCBindingContainer bindings =
            (DCBindingContainer) BindingContext.getCurrent()
            .getCurrentBindingsEntry();
    DCIteratorBinding iter =
            bindings.findIteratorBinding("HadoopComponentDescIterator");
    rowSetIter = (RowSetIterator) iter.getRowSetIterator();
    RowSet accessor =
            (RowSet) rowSetIter.getRowSet();
    // "%" is the filter in force until valueChangeListener sets the type chosen by the user.
    accessor.ensureVariableManager().setVariableValue("filterType", "%");
    Locale locale =
            EMExecutionContext.getExecutionContext().getLocale();
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    sc = new CMServiceController();
  }

  /**
   * Requires m_table to be bound. Returns attribute 3 of the last selected row in iteration order,
   * or "" when nothing is selected.
   */
  public String getSelectedRoleStatus()
  {
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    String selectedRoleStatus = "";
    if (selectedRowKeys != null) {
      Iterator iter = selectedRowKeys.iterator();
      while (iter.hasNext()) {
        // Each entry of the table's selected key set is a list whose first element is the jbo Key
        // of the row.
        Key key = (Key) ((List) iter.next()).get(0);
        Row currentRow = rowSetIter.getRow(key);
        selectedRoleStatus = currentRow.getAttribute(3).toString();
      }
    }
    return selectedRoleStatus;
  }

  /**
   * The progress framework later invokes the EL method, so that string must name a public
   * no-argument method of the view-scoped bean registered as bda_target_bdaSqoop.
   */
  public void startClicked()
  {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaSqoop.getStart}");
    ph.setTaskName(msgBundle.getString("STARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  /**
   * Runs as the progress method set by startClicked and fetches that stored handler. It executes
   * the longRunningProcess binding, refreshes m_targets, starts the roles, shows the reply, then
   * waits for status. The dialog is marked complete whatever the reply was.
   */
  public void getStart()
  {
    String result;
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL(
            "#{data.oracle_sysman_bda_target_ui_hadoopSqoopPageDef.longRunningProcess.execute}");
    // Must run before startService; without it the role list from an earlier operation would be
    // sent.
    clicked();
    result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName,
                             m_targets, m_username, m_cmpd);
    parse(result);
    // An interrupt while waiting for status is logged and the interrupt flag restored; the dialog
    // still reports completion.
    try {
      sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName,
                             m_targets, m_username, m_cmpd, "start");
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }
    // With CLOSE_ON_COMPLETE set in startClicked, the COMPLETED status closes the dialog.
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    ph.setValue(0L);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }

  public void stopClicked()
  {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaSqoop.getStop}");
    ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  /**
   * Same sequence as getStart, but it stops the roles and verifies the "stop" state.
   */
  public void getStop()
  {
    String result;
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL(
            "#{data.oracle_sysman_bda_target_ui_hadoopSqoopPageDef.longRunningProcess.execute}");
    clicked();
    result = sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName,
                            m_targets, m_username, m_cmpd);
    parse(result);
    try {
      sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName,
                             m_targets, m_username, m_cmpd, "stop");
    } catch (InterruptedException e) {
      // As in getStart, the interrupt is logged and the flag restored, and completion is still
      // reported.
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    ph.setValue(0L);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }

  public void restartClicked()
  {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaSqoop.getRestart}");
    ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  /**
   * Same sequence as getStart, but it restarts the roles and verifies the "restart" state.
   */
  public void getRestart()
  {
    String result;
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL(
            "#{data.oracle_sysman_bda_target_ui_hadoopSqoopPageDef.longRunningProcess.execute}");
    clicked();
    result = sc.restartService(m_baseurl, m_cmClusterName, m_cmTargetName,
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
   * Scans the raw response text for "errors" and each "resultMessage"/"roleName" pair and shows
   * one HTML dialog. Only the first error array entry up to the closing quote is taken. Each pair
   * gives a line such as "role1 : OK<br>". A resultMessage with no roleName after it ends the
   * scan.
   */
  void parse(String result)
  {
    String status = "", target = "", errors = "", resultMessage = "";
    int nextIndex = 0, normalMessageLineCount = 0;
    final String newline = "<br>";
    String msg = "<html><body>";
    int index = result.indexOf("\"errors\" : [ \"", 0);
    if (index != -1) {
      index += "\"errors\" : [ \"".length();
      nextIndex = result.indexOf("\" ]", index);
      // Without the closing "\" ]" marker, everything after the opening marker is taken as the
      // error text.
      errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
    }
    index = result.indexOf("\"resultMessage\" : \"", 0);
    while (index != -1) {
      index += "\"resultMessage\" : \"".length();
      nextIndex = result.indexOf("\"", index);
      status = result.substring(index, nextIndex);
      index = nextIndex + 1;
      index = result.indexOf("\"roleName\" : \"", index);
      if (index == -1) {
        break;
      }
      index += "\"roleName\" : \"".length();
      nextIndex = result.indexOf("\"", index);
      target = result.substring(index, nextIndex);
      index = nextIndex + 1;
      index = result.indexOf("\"resultMessage\" : \"", index);
      resultMessage += (target + " : " + status + newline);
      normalMessageLineCount++;
    }
    if (!errors.isEmpty()) {
      msg += msgBundle.getString("ERROR") + " : " + errors + newline;
    }
    if (!resultMessage.isEmpty()) {
      msg += resultMessage;
    }
    if (errors.isEmpty() && resultMessage.isEmpty()) {
      msg += msgBundle.getString("SUCCEEDED") + newline;
    }
    // Every branch above ends msg with "<br>", so this strips exactly one, e.g. "<html><body>r1 :
    // OK<br>r2 : OK<br>" becomes "<html><body>r1 : OK<br>r2 : OK".
    msg = msg.substring(0, msg.length() - newline.length());
    msg += "</body></html>";
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg,
                              true, "emT:inlineMsgParentLayout");
  }

  /**
   * Collects attribute 0 of each selected row as the role name. Clearing first means repeated
   * operations never carry over or duplicate names; m_table must be bound.
   */
  void clicked()
  {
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
   * Loads details only while the base URL, cluster name, username or password is still empty;
   * afterwards only the Cloudera Manager status check runs. Returns false when the credential
   * lookup throws or yields no alias or password, otherwise the result of isCMDown. Query failures
   * are wrapped in EMApplicationException.
   */
  public boolean isInitialize()
  {
    if (m_baseurl.isEmpty() || m_clusterName.isEmpty() || m_username.isEmpty() ||
        m_cmpd.isEmpty()) {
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
        //Get the cluster name associated to this component target
        conn =
                EMExecutionContext.getExecutionContext().getConnection();
        String query =
          "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
        stmt = conn.prepareStatement(query);
        stmt.setString(1, m_targetName);
        rs = stmt.executeQuery();
        // With several rows the last one wins; with none, m_clusterName stays "" and the later
        // queries on it match nothing.
        while (rs.next()) {
          m_clusterName = rs.getString(1);
        }
        // Get base url
        query =
          "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
        stmt1 = conn.prepareStatement(query);
        stmt1.setString(1, m_clusterName);
        rs1 = stmt1.executeQuery();
        // The credential is fetched only inside this loop, so without a cmUrl property the
        // username stays empty and the method returns false below.
        while (rs1.next()) {
          m_baseurl = rs1.getString(1);
          // This local sc shadows the CMServiceController field, which is why the final call uses
          // this.sc.
          EMSecurityContext sc =
            EMSecurityContext.getSecurityContext();
          try {
            cred = Util.getEMCred(conn, sc, m_clusterName,
                                  "oracle_hadoop_cluster",
                                  "UserCredentialSet");
          } catch (Exception e) {
            e.printStackTrace();
            return false;
          }
          if (cred != null) {
            m_username = new String(cred.getAttributeValue("Alias"));
            m_cmpd = new String(cred.getAttributeValue("Password"));
          }
        }
        // Also reached when the credential exists but has an empty Alias or Password.
        if (m_username == null || m_username.isEmpty() || m_cmpd == null ||
            m_cmpd.isEmpty()) {
          return false;
        }
        // Get source service name (CM service name)
        query =
          "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
        stmt2 = conn.prepareStatement(query);
        stmt2.setString(1, m_clusterName);
        rs2 = stmt2.executeQuery();
        while (rs2.next()) {
          m_cmClusterName = rs2.getString(1);
        }
        //Get target(role) service name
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
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),
          new LocalizedMessage(m.getMessage()), m);
      } finally {
        // Runs on the early returns too, so every statement and result set opened so far is
        // closed.
        JDBCUtil.close(stmt, rs);
        JDBCUtil.close(stmt1, rs1);
        JDBCUtil.close(stmt2, rs2);
        JDBCUtil.close(stmt3, rs3);
      }
    }
    // The status URL is the stored cmUrl with "/cmf/services/status" appended; the values loaded
    // above or on an earlier call are passed in.
    return this.sc.isCMDown(m_baseurl + "/cmf/services/status", m_username,
                            m_cmpd, m_clusterName);
  }

  /**
   * True for one or more selected rows, not only exactly one; false when the table is unbound or
   * empty.
   */
  public boolean isOneRowSelected()
  {
    if (m_table != null && m_table.getRowCount() > 0 &&
        m_table.getSelectedRowKeys().size() >= 1) {
      return true;
    }
    return false;
  }

  public void valueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    // Reads the component's current value rather than the event's new value.
    String type = (String) soc.getValue();
    DCBindingContainer bindings =
            (DCBindingContainer) BindingContext.getCurrent()
            .getCurrentBindingsEntry();
    DCIteratorBinding iter =
            bindings.findIteratorBinding("HadoopComponentDescIterator");
    RowSetIterator rowSetIter =
            (RowSetIterator) iter.getRowSetIterator();
    RowSet accessor =
            (RowSet) rowSetIter.getRowSet();
    // The new type replaces the filterType variable before the query is re-run, and the table is
    // added as a partial target so it re-renders with the filtered rows.
    accessor.ensureVariableManager().setVariableValue("filterType", type);
    accessor.executeQuery();
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
  }

  /**
   * Builds the choices for the type filter from the targets linked to this target by
   * 'cluster_contains'. The query runs on each call, and an empty list results when nothing is
   * associated.
   */
  public List<SelectItem> getTargetTypes()
  {
    List<SelectItem> list = new ArrayList<SelectItem>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    try {
      conn =
              EMExecutionContext.getExecutionContext().getConnection();
      String query =
            "select unique dest.target_type, dest.type_display_name \n" +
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
      while (rs.next()) {
        String targetType = rs.getString(1);
        String typeDisplayName = rs.getString(2);
        // Sqoop agent targets get their label from the message bundle; every other type uses the
        // display name stored in the repository.
        if (targetType.equals("oracle_hadoop_sqoop_agent")) {
          list.add(new SelectItem("oracle_hadoop_sqoop_agent",
                                  msgBundle.getString("HADOOP_SQOOP_AGENT")));
        } else {
          list.add(new SelectItem(targetType, typeDisplayName));
        }
      }
    } catch (Exception m) {
      m.printStackTrace();
      // Any failure, SQL or otherwise, becomes an EMApplicationException carrying the original
      // message and cause.
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),
        new LocalizedMessage(m.getMessage()), m);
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
    return m_table;
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setSoc(RichSelectOneChoice soc)
  {
    this.soc = soc;
  }

  public RichSelectOneChoice getSoc()
  {
    return soc;
  }

  /**
   * True only when a UserCredentialSet credential exists for this target's name and type; a null
   * credential or any exception gives false.
   */
  public boolean isUserAuthorized()
  {
    try {
      Connection conn =
              EMExecutionContext.getExecutionContext().getConnection();
      EMSecurityContext sc =
        EMSecurityContext.getSecurityContext();
      try {
        EMCredential cred =
          Util.getEMCred(conn, sc, m_targetName, m_targetType,
                         "UserCredentialSet");
        if (cred == null)
          return false;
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
