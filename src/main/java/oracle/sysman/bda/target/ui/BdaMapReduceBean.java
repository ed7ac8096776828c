/*
 * Backs a page that lists a cluster's component targets, filters them by target type, and starts
 * or stops the selected ones through a CMServiceController. The constructor binds the
 * HadoopComponentIterator row set with a wildcard filter, valueChangeListener narrows it to the
 * type picked in soc, and getTargetTypes supplies the choices for that picker. isInitialize looks
 * up the cluster name, its cmUrl property, the credential and two cmTargetName properties, and
 * caches them in fields. getStart and getStop read those cached fields, so their calls depend on
 * isInitialize having filled them. Each button opens a progress dialog that calls back getStart or
 * getStop, which collect the selection through clicked, call the controller and show the reply
 * through parse.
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
import oracle.adf.view.faces.bi.model.GraphDataModel;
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

public class BdaMapReduceBean
{
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";

  private GraphDataModel m_mapGraph;

  private GraphDataModel m_reduceGraph;

  ResourceBundle msgBundle;

  /**
   * Iterator over the HadoopComponentIterator rows, kept so clicked can turn selected row keys
   * back into rows.
   */
  RowSetIterator rowSetIter;

  RichTable m_table;

  /**
   * Type filter drop-down set through setSoc; valueChangeListener reads its current value as the
   * new filterType.
   */
  RichSelectOneChoice soc;

  String m_targetName;

  String m_targetType;

  public BdaMapReduceBean()
  {
    DCBindingContainer bindings =
      (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

    DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentIterator");

    rowSetIter = iter.getRowSetIterator();

    RowSet accessor =
      rowSetIter.getRowSet();

    // Starts the filterType bind variable at the wildcard % until a type is chosen; no query is
    // executed here.
    accessor.ensureVariableManager().setVariableValue("filterType", "%");

    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);

    sc = new CMServiceController();

  }

  /**
   * Empty strings mark the cached connection data as not loaded; isInitialize repeats its lookups
   * while any of m_baseurl, m_clusterName, m_username or m_cmpd is empty.
   */
  String m_baseurl = "";
  String m_clusterName = "";
  String m_cmClusterName;
  String m_cmTargetName;
  String m_username = "";
  String m_cmpd = "";
  /**
   * Target names from attribute 0 of the selected rows, cleared and refilled by clicked before
   * each start or stop.
   */
  List<String> m_targets = new ArrayList<String>();

  CMServiceController sc;

  /**
   * Opens a progress dialog that invokes getStart on this view-scoped bean through EL, and closes
   * once that method sets the status to COMPLETED.
   */
  public void startClicked()
  {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaMapReduce.getStart}");
    ph.setTaskName(msgBundle.getString("STARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  /**
   * Runs inside the progress dialog: it executes the page's longRunningProcess binding, gathers
   * the selection and requests the start. It then shows the parsed reply and verifies with mode
   * "start" before marking the dialog complete.
   */
  public void getStart()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    String functionName =
      "#{data.oracle_sysman_bda_target_ui_hadoopMapReducePageDef.longRunningProcess.execute}";
    AdfUtil.invokeEL(functionName);

    // Must run before startService so that m_targets reflects the current table selection rather
    // than an earlier one.
    clicked();
    String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
    parse(result);
    try
    {
        // An interrupted wait is printed and the interrupt flag restored; the dialog is still marked
        // completed afterwards.
        sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "start");
    } catch (InterruptedException e)
    {
        e.printStackTrace();
        Thread.currentThread().interrupt();
    }
    // Setting COMPLETED is what lets the CLOSE_ON_COMPLETE behavior chosen in startClicked close
    // the dialog.
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    ph.setValue(0L);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }

  public void stopClicked()
  {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaMapReduce.getStop}");
    ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  /**
   * Same sequence as getStart, but calls stopService and verifies with the "stop" mode.
   */
  public void getStop()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    String functionName =
      "#{data.oracle_sysman_bda_target_ui_hadoopMapReducePageDef.longRunningProcess.execute}";
    AdfUtil.invokeEL(functionName);

    clicked();
    String result = sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
    parse(result);
    try
    {
        sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "stop");
    } catch (InterruptedException e)
    {
        e.printStackTrace();
        Thread.currentThread().interrupt();
    }
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    ph.setValue(0L);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }

  /**
   * False when setTable was never called, when the table has no rows, or when nothing is selected.
   */
  public boolean isOneRowSelected()
  {

    if (m_table != null && m_table.getRowCount() > 0 &&
        m_table.getSelectedRowKeys().size() >= 1)
      return true;
    return false;
  }

  /**
   * Reads the choice from soc rather than from the event. It re-runs the row set query with that
   * type as filterType and repaints m_table through a partial refresh.
   */
  public void valueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    String type = (String) soc.getValue();
    DCBindingContainer bindings =
      (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

    DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentIterator");

    // This local shadows the rowSetIter field, which is left unchanged.
    RowSetIterator rowSetIter = iter.getRowSetIterator();

    RowSet accessor =
      rowSetIter.getRowSet();
    accessor.ensureVariableManager().setVariableValue("filterType", type);
    accessor.executeQuery();
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
  }

  /**
   * Builds the filter choices from the distinct types of targets joined to this target
   * (m_targetName, m_targetType) by a cluster_contains association. The query runs again on every
   * call, with no caching.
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

      while (rs.next())
      {
        String targetType = rs.getString(1);
        String typeDisplayName = rs.getString(2);
        // The task tracker and job tracker types get labels from the message bundle; any other
        // type keeps the repository's display name.
        if (targetType.equals("oracle_hadoop_tasktracker"))
          list.add(new SelectItem("oracle_hadoop_tasktracker",
                                  msgBundle.getString("HADOOP_TASKTRACKER")));
        else if (targetType.equals("oracle_hadoop_jobtracker"))
          list.add(new SelectItem("oracle_hadoop_jobtracker",
                                  msgBundle.getString("HADOOP_JOBTRACKER")));
        else
          list.add(new SelectItem(targetType, typeDisplayName));
      }

    } catch (Exception e)
    {
      e.printStackTrace();
      // Any failure, SQL or otherwise, is rethrown as EMApplicationException with the original
      // message as both summary and detail.
      throw new EMApplicationException(
        MessageType.ERROR, new LocalizedMessage(e.getMessage()),
        new LocalizedMessage(e.getMessage()), e);
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return list;
  }

  /**
   * Scans the reply text for fixed key patterns instead of parsing it as a document, then shows
   * the findings as HTML in an information dialog.
   */
  void parse(String result)
  {
    String status = "";
    String target = "";
    String errors = "";
    String resultMessage = "";
    int nextIndex = 0;
    int normalMessageLineCount = 0;
    String msg = "<html><body>";

    int index = result.indexOf("\"errors\" : [ \"", 0);
    if (index != -1)
    {
        index = index + "\"errors\" : [ \"".length();
        nextIndex = result.indexOf("\" ]", index);
        // If the closing quote-bracket is not found, the errors text runs to the end of the reply.
        errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
    }

    index = result.indexOf("\"resultMessage\" : \"", 0);
    // Each pass pairs a resultMessage with the next roleName after it; a resultMessage with no
    // later roleName ends the loop and is dropped. Example: two resultMessage/roleName pairs of
    // OK/tt1 and OK/tt2 give "tt1 : OK<br>tt2 : OK<br>".
    while (index != -1)
    {
      index = index + "\"resultMessage\" : \"".length();
      nextIndex = result.indexOf("\"", index);
      status = result.substring(index, nextIndex);
      // parse for role name
      index = nextIndex + 1;
      index = result.indexOf("\"roleName\" : \"", index);
      if (index == -1)
        break;
      index = index + "\"roleName\" : \"".length();
      nextIndex = result.indexOf("\"", index);
      target = result.substring(index, nextIndex);
      // parse for resultMessage
      index = nextIndex + 1;
      index = result.indexOf("\"resultMessage\" : \"", index);

      resultMessage = resultMessage + target + " : " + status + "<br>";
      normalMessageLineCount++;
    }

    // Errors come first, then the per-role lines, and SUCCEEDED appears only when neither was
    // found. Each branch ends with <br> and at least one always runs, so the later strip always
    // removes a real <br>.
    if (!errors.isEmpty())
      msg = msg + msgBundle.getString("ERROR") + " : " + errors + "<br>";
    if (!resultMessage.isEmpty())
      msg = msg + resultMessage;
    if (errors.isEmpty() && resultMessage.isEmpty())
      msg = msg + msgBundle.getString("SUCCEEDED") + "<br>";

    // remove the last <br>
    msg = msg.substring(0, msg.length() - "<br>".length());
    msg = msg + "</body></html>";

    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg,
                              true, "emT:inlineMsgParentLayout");
  }

  /**
   * Rebuilds m_targets from the table selection. Each selected row key is a list whose first
   * element is the row Key, which rowSetIter resolves to a row, and attribute 0 of that row is
   * taken as the name. m_table is dereferenced with no null check, so setTable must have run
   * first.
   */
  void clicked()
  {

    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    m_targets.clear();
    if (selectedRowKeys != null)
    {
      Iterator iter = selectedRowKeys.iterator();
      while (iter.hasNext())
      {
        Key key = (Key) ((List) iter.next()).get(0);
        Row currentRow = rowSetIter.getRow(key);
        m_targets.add((String) currentRow.getAttribute(0));
      }
    }
  }

  /**
   * Fills the cached connection fields on the first useful call and then returns whatever
   * sc.isCMDown reports for the cluster. It returns false early when the credential cannot be read
   * or has an empty alias or password.
   */
  public boolean isInitialize()
  {
    // m_cmClusterName and m_cmTargetName are not part of this check, so once the four fields are
    // non-empty their lookups are not repeated.
    if (m_baseurl.isEmpty() || m_clusterName.isEmpty() ||
        m_username.isEmpty() || m_cmpd.isEmpty())
    {
      EMCredential cred = null;
      Connection conn = null;
      PreparedStatement clusterStmt = null;
      PreparedStatement urlStmt = null;
      PreparedStatement cmClusterStmt = null;
      PreparedStatement cmTargetStmt = null;
      ResultSet clusterRs = null;
      ResultSet urlRs = null;
      ResultSet cmClusterRs = null;
      ResultSet cmTargetRs = null;

      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();

        String query =
          "select src.target_name from mgmt_targets src, " +
          " mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and" +
          " src.target_type='oracle_hadoop_cluster' and " +
          "i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";

        // Finds the oracle_hadoop_cluster target that has an app_composite_contains association
        // with a target named m_targetName.
        clusterStmt = conn.prepareStatement(query);
        clusterStmt.setString(1, m_targetName);
        clusterRs = clusterStmt.executeQuery();

        // there should be only 1 entry returned
        // just get the last one
        while (clusterRs.next())
          m_clusterName = clusterRs.getString(1);

        // get the url property
        query =
            "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' " +
            "and property_name = 'cmUrl'";

        urlStmt = conn.prepareStatement(query);
        urlStmt.setString(1, m_clusterName);
        urlRs = urlStmt.executeQuery();
        // This local EMSecurityContext shadows the CMServiceController field inside the block; the
        // final return still uses the field.
        EMSecurityContext sc = null;

        // user credential
        while (urlRs.next())
        {
          // Each cmUrl row overwrites m_baseurl and triggers a new credential lookup for the
          // cluster.
          m_baseurl = urlRs.getString(1);

          sc = EMSecurityContext.getSecurityContext();
          try
          {
            cred =
                Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster",
                                     "UserCredentialSet");
          } catch (Exception e)
          {
            e.printStackTrace();
            // Returns false without throwing. m_username stays empty, so the next call repeats
            // every lookup.
            return false;
          }
          
          // A null credential leaves the alias and password empty, and the check just below then
          // returns false.
          if(cred != null)
          {
            m_username = new String(cred.getAttributeValue("Alias"));
            m_cmpd = new String(cred.getAttributeValue("Password"));
          }
        }
        // if user cred is not yet set, return false
        if(m_username == null || m_username.isEmpty() || m_cmpd == null || m_cmpd.isEmpty())
          return false;
        
        // get cmClusterName
        query =
            "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' " +
            "and property_name = 'cmTargetName'";
        
        // Reads the cluster's own cmTargetName property into m_cmClusterName.
        cmClusterStmt = conn.prepareStatement(query);
        cmClusterStmt.setString(1, m_clusterName);
        cmClusterRs = cmClusterStmt.executeQuery();
        
        while(cmClusterRs.next())
          m_cmClusterName = cmClusterRs.getString(1);
        
        // get CmTargetName
        query =
            "select property_value from mgmt$target_properties where target_name=? and target_type=? " +
            "and property_name = 'cmTargetName'";
        
        // Reads this target's cmTargetName property, matched by both name and type.
        cmTargetStmt = conn.prepareStatement(query);
        cmTargetStmt.setString(1, m_targetName);
        cmTargetStmt.setString(2, m_targetType);
        cmTargetRs = cmTargetStmt.executeQuery();
        
        while(cmTargetRs.next())
          m_cmTargetName = cmTargetRs.getString(1);
        
      } catch (Exception e)
      {
        e.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR,
                                         new LocalizedMessage(e.getMessage()),
                                         new LocalizedMessage(e.getMessage()),
                                         e);
      } finally
      {
        JDBCUtil.close(clusterStmt, clusterRs);
        JDBCUtil.close(urlStmt, urlRs);
        JDBCUtil.close(cmClusterStmt, cmClusterRs);
        JDBCUtil.close(cmTargetStmt, cmTargetRs);
      }
    }

    // The status endpoint is the cached base URL with /cmf/services/status appended.
    return  sc.isCMDown(m_baseurl + "/cmf/services/status", m_username,
                                                           m_cmpd, m_clusterName);
   
  }

  public void setTable(RichTable table)
  {
    m_table = table;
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
   * True only when a UserCredentialSet credential exists for this target's own name and type. Any
   * exception, including a failure to get the connection, yields false instead of propagating.
   */
  public boolean isUserAuthorized()
  {
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      EMCredential cred = null;
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      
      try {
        cred =
            Util.getEMCred(conn, sc, m_targetName, m_targetType,
                                 "UserCredentialSet");
      } catch (Exception e)
      {
        e.printStackTrace();
        return false;
      }
      
      if (cred == null)
          return false;
      else
          return true;
      
    } catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

}
