/*
 * Backs a page that lists the HDFS-related component roles of a cluster target in a table, filters
 * them by type, and starts, stops or restarts the selected roles through a CMServiceController.
 * Each action runs in two steps: a *Clicked handler launches a progress dialog whose EL method
 * calls the matching get* method. That method reads the table selection into m_targets, sends the
 * request, shows the parsed reply and marks the progress complete. The cluster name, manager URL,
 * credentials and manager-side names are looked up from the repository by isInitialize or
 * isCheckCDHVersion and kept in fields that later service calls reuse.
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
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class BdaHDFSBean {

  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
  /**
   * Bound once in the constructor to the HadoopComponentDescIterator rows; getSelectedRoleStatus
   * and clicked use it to turn selected table keys back into rows.
   */
  RowSetIterator rowSetIter;
  ResourceBundle msgBundle;
  RichTable m_table;
  RichSelectOneChoice soc;
  String m_targetName;
  String m_targetType;
  /**
   * These connection fields start as empty strings, and isInitialize and isCheckCDHVersion treat
   * an empty value as not yet loaded; once every one is filled, the repository lookups are
   * skipped.
   */
  String m_baseurl = "";
  String m_clusterName = "";
  String m_cmClusterName = "";
  String m_cmTargetName = "";
  String m_username = "";
  String m_cmpd = "";
  /**
   * Rebuilt by clicked from column 0 of each selected row just before every start, stop or restart
   * call.
   */
  List<String> m_targets;// list of roleNames
  CMServiceController sc;
  /**
   * The user authorization result is cached per bean instance: isUserAuthorized computes it on the
   * first call and sets m_userAuthorizationChecked so later calls return it directly.
   */
  private boolean m_userAuthorized = false;
  private boolean m_userAuthorizationChecked = false;
  /**
   * The version check result is cached the same way, with m_CDHVersionChecked marking that
   * isCheckCDHVersion already produced an answer.
   */
  private boolean m_checkCDHVersion = false;
  private boolean m_CDHVersionChecked = false;

  private static Logger m_log = Logger.getLogger(BdaHDFSBean.class);
  private static String TAG = "BdaHDFSBean";

  public BdaHDFSBean() {
    m_targets = new ArrayList<String>();

    DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent()
                                                                     .getCurrentBindingsEntry();

    DCIteratorBinding iter =
      (DCIteratorBinding) bindings.findIteratorBinding("HadoopComponentDescIterator");

    rowSetIter = iter.getRowSetIterator();
    RowSet accessor = (RowSet) rowSetIter.getRowSet();
    // Gives the filterType bind variable an initial value before the table's first query;
    // valueChangeListener later replaces it with the type picked in the choice list.
    accessor.ensureVariableManager().setVariableValue("filterType", "%");

    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle =
        ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    
    sc = new CMServiceController ();
  }
  
  /**
   * Returns attribute 3 of the selected rows; the loop overwrites the value each time, so with
   * several rows selected the last key visited wins, and with none the result is "". m_table must
   * already be bound through setTable.
   */
  public String getSelectedRoleStatus()
  {
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    String selectedRoleStatus = "";

    if (selectedRowKeys != null) {
      Iterator iter = selectedRowKeys.iterator();
      while (iter.hasNext()) {
        // Each entry of the selection set is a List whose first element is the row Key understood
        // by rowSetIter.getRow.
        Key key = (Key) ((List) iter.next()).get(0);
        Row currentRow = rowSetIter.getRow(key);

        selectedRoleStatus = currentRow.getAttribute(3).toString();
      }
    }
    
    return selectedRoleStatus;
  }

  public void startClicked() {
    ProgressHandler ph = new ProgressHandler();
    // The EL method points back at getStart on this view-scope bean, so the progress framework
    // runs the actual start as its long task.
    ph.setMethod("#{viewScope.bda_target_bdaHDFS.getStart}");
    ph.setTaskName(msgBundle.getString("STARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();

  }

  public void getStart() {
    // Picks up the handler launched by startClicked, so this method is only meaningful when run
    // from that progress launch.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL ("#{data.oracle_sysman_bda_target_ui_hadoopHDFSPageDef.longRunningProcess.execute}");
    // clicked must run before startService so that m_targets holds the current selection rather
    // than the list from an earlier action.
    clicked ();
    // The URL, names and credentials come from fields filled by isInitialize; if that never ran,
    // the empty defaults are passed through.
    String result = sc.startService (m_baseurl , m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
    parse (result);
    try {
      // If the status wait is interrupted, the interrupt flag is set again and the dialog is still
      // marked completed below.
      sc.verifyServiceStatus(m_baseurl , m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "start");
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }    
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED")); 
    // A zero value followed by COMPLETED lets the CLOSE_ON_COMPLETE setting chosen in startClicked
    // close the dialog.
    ph.setValue((long) 0);

    ph.setStatus(ProgressHandler.Status.COMPLETED);

  }

  public void stopClicked() {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaHDFS.getStop}");
    ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();

  }

  /**
   * Same sequence as getStart, but it calls stopService and verifies with the "stop" label.
   */
  public void getStop() {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL ("#{data.oracle_sysman_bda_target_ui_hadoopHDFSPageDef.longRunningProcess.execute}");
    clicked ();
    String result = sc.stopService (m_baseurl , m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
    parse (result);
    try {
      sc.verifyServiceStatus(m_baseurl , m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "stop");
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }    
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED")); 
    ph.setValue((long) 0);
    ph.setStatus(ProgressHandler.Status.COMPLETED);

  }

  public void restartClicked() {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaHDFS.getRestart}");
    ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();

  }

  /**
   * Same sequence as getStart, but it calls restartService and verifies with the "restart" label.
   */
  public void getRestart() {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL ("#{data.oracle_sysman_bda_target_ui_hadoopHDFSPageDef.longRunningProcess.execute}");
    clicked ();
    String result = sc.restartService (m_baseurl , m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
    parse (result);
    try {
      sc.verifyServiceStatus(m_baseurl , m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "restart");
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }    
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED")); 
    ph.setValue((long) 0);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }
  
  // Builds an HTML summary (errors, or "roleName : resultMessage" lines) from the
  // Cloudera Manager JSON response and shows it in an information dialog.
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
      
      // Only the first "errors" array entry is taken: the text between the opening quote and the
      // next closing quote-bracket. If that closing quote-bracket is missing, the rest of the reply
      // is taken.
      index = result.indexOf("\"errors\" : [ \"", index);
      if (index != -1)
      {
        index += ("\"errors\" : [ \"".length());
        nextIndex = result.indexOf("\" ]", index);
        errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
      }
      
      // Each resultMessage is paired with the next roleName that follows it, and the search then
      // moves on to the next resultMessage. For example, a reply with resultMessage "OK" then
      // roleName "dn1", then resultMessage "OK" then roleName "dn2", gives "dn1 : OK<br>dn2 :
      // OK<br>".
      index = result.indexOf("\"resultMessage\" : \"", 0);
      
      while (index != -1)
      {
        index += ("\"resultMessage\" : \"".length());
        nextIndex = result.indexOf("\"", index);
        status = result.substring(index, nextIndex);
        index = nextIndex+1;
        index = result.indexOf("\"roleName\" : \"", index);
        // A resultMessage with no roleName after it ends the scan, and its status is not added to
        // the output.
        if (index == -1)
          break;
        
        index += ("\"roleName\" : \"".length());
        nextIndex = result.indexOf("\"", index);
        target = result.substring(index, nextIndex);
        index = nextIndex+1;
        
        index = result.indexOf("\"resultMessage\" : \"", index);
        resultMessage += target+" : "+status+"<br>";
        normalMessageLineCount++;
      }
      
      // An errors entry is appended after the opening html/body tags, so output that starts with
      // an error keeps its leading "<html><body>" to match the "</body></html>" added later.
      if (!errors.isEmpty())
        msg += msgBundle.getString("ERROR")+" : "+ errors + "<br>";
      if (!resultMessage.isEmpty())
        msg += resultMessage;
      if (errors.isEmpty() && resultMessage.isEmpty())
        msg += msgBundle.getString("SUCCEEDED") +"<br>";
      // Every path above ends the body with "<br>", and at least one branch always appends because
      // SUCCEEDED is added when both parts are empty, so cutting the last four characters only
      // removes that trailing break. For example, errors "x" alone becomes "<html><body>" + the
      // ERROR label + " : x".
      msg = msg.substring (0, msg.length ()-"<br>".length ());
      msg += "</body></html>";
      
      // The summary is shown as an information dialog attached to the emT:inlineMsgParentLayout
      // component.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true, "emT:inlineMsgParentLayout");

  }

  /**
   * Refills m_targets with the String in column 0 of every selected row; the list is cleared
   * first, so a null or empty selection leaves it empty.
   */
  void clicked() {

    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    m_targets.clear ();

    if (selectedRowKeys != null) {
      Iterator iter = selectedRowKeys.iterator();
      while (iter.hasNext()) {
        Key key = (Key) ((List) iter.next()).get(0);
        Row currentRow = rowSetIter.getRow(key);

        m_targets.add ((String) currentRow.getAttribute(0));
      }
    }

  }

  /**
   * Loads any missing cluster data from the repository, then returns what sc.isCMDown reports for
   * the manager's /cmf/services/status URL. If any of the six fields is empty, all four queries
   * run again. It returns false early when fetching the stored credential throws or when no
   * username or password was found, and it wraps any other failure in an EMApplicationException.
   */
  public boolean isInitialize ()
  {
    if (m_baseurl.isEmpty() || m_clusterName.isEmpty() || m_username.isEmpty() || m_cmpd.isEmpty() || m_cmClusterName.isEmpty() || m_cmTargetName.isEmpty())
    {
      EMCredential cred = null;
      Connection conn = null;
      PreparedStatement stmt = null, stmt1 = null, stmt2 = null, stmt3 = null;
      ResultSet rs = null, rs1 = null, rs2 = null, rs3 = null;
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        String query = "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
        stmt = conn.prepareStatement(query);
        stmt.setString(1, m_targetName);
        rs = stmt.executeQuery();
      
        // If several clusters contain this target, the last row returned is kept; if there are
        // none, m_clusterName stays empty and the next query is bound with "".
        while (rs.next())
          m_clusterName = rs.getString(1); 
        
        query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
        stmt1 = conn.prepareStatement(query);
        stmt1.setString(1, m_clusterName);
        rs1 = stmt1.executeQuery();
      
        // Credentials are fetched once per cmUrl row; with no such row they are never loaded, and
        // the check below returns false.
        while (rs1.next())
        {
          m_baseurl = rs1.getString(1);
          /*Get the stored credentials of CM*/
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          try {
            cred = Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster",
                                  "UserCredentialSet");
          } catch (Exception e) {
            e.printStackTrace ();
            // The finally block still closes every statement opened so far when this early return
            // is taken.
            return false;
          }
          if (cred != null)
          {
            m_username = new String (cred.getAttributeValue("Alias"));
            m_cmpd = new String (cred.getAttributeValue("Password"));
          }
        }
        
        // Requires both the alias and the password to be present before the manager-side names are
        // read.
        if (m_username == null || m_username.isEmpty() || m_cmpd == null || m_cmpd.isEmpty())
          return false;
        
        query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
        stmt2 = conn.prepareStatement(query);
        stmt2.setString(1, m_clusterName);
        rs2 = stmt2.executeQuery();

        while (rs2.next()) {
          // m_cmClusterName comes from the cluster target's cmTargetName property, while
          // m_cmTargetName below comes from this target's own property under its own type.
          m_cmClusterName = rs2.getString(1);
        }

        query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";
        stmt3 = conn.prepareStatement(query);
        stmt3.setString(1, m_targetName);
        stmt3.setString(2, m_targetType); 
        rs3 = stmt3.executeQuery();
    
        while (rs3.next () ) {
          m_cmTargetName = rs3.getString (1);
        }
        
      } catch (Exception m) {
        m.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage(m.getMessage()),
                                         new LocalizedMessage(m.getMessage()),m);
      } finally {
        JDBCUtil.close(stmt, rs);
        JDBCUtil.close(stmt1, rs1);
        JDBCUtil.close(stmt2, rs2);
        JDBCUtil.close(stmt3, rs3);
      }
    }
    // Runs on every call, including when all fields were already cached, so each call makes a
    // fresh status request.
    boolean isCMDown = this.sc.isCMDown ((m_baseurl+"/cmf/services/status"), m_username, m_cmpd, m_clusterName);
    return isCMDown;
  }

  /**
   * True only when a table is bound, it has rows, and at least one row is selected.
   */
  public boolean isOneRowSelected() {
    if (m_table != null && m_table.getRowCount() > 0 &&
        m_table.getSelectedRowKeys().size() >= 1) {
      return true;
    }

    return false;
  }

  public void valueChangeListener(ValueChangeEvent valueChangeEvent) {
    // The new filter value is read from the bound choice component rather than from the event.
    String type = (String) soc.getValue();
    DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent()
                                                                     .getCurrentBindingsEntry();

    DCIteratorBinding iter =
      (DCIteratorBinding) bindings.findIteratorBinding("HadoopComponentDescIterator");

    // This local iterator hides the field of the same name and is used only to reset the bind
    // variable.
    RowSetIterator rowSetIter = iter.getRowSetIterator();
    RowSet accessor = (RowSet) rowSetIter.getRowSet();
    accessor.ensureVariableManager().setVariableValue("filterType", type);
    // After the query runs again with the chosen type, the table is added as a partial target so
    // it redraws with the filtered rows.
    accessor.executeQuery();

    AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
  }

  /**
   * Builds the filter choices from the target types that this cluster target contains through
   * 'cluster_contains' associations. "unique" drops duplicate type and display-name pairs. The six
   * listed HDFS types get labels from the message bundle; any other type uses the repository
   * display name. For example, a row ("oracle_hadoop_datanode", X) becomes the value
   * oracle_hadoop_datanode with the HADOOP_DATANODE label.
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

      while (rs.next()) {
        String targetType = rs.getString(1);
        String typeDisplayName = rs.getString(2);
        if (targetType.equals("oracle_hadoop_namenode"))
          list.add(new SelectItem("oracle_hadoop_namenode",
                                  msgBundle.getString("HADOOP_NAMENODE")));
        else if (targetType.equals("oracle_hadoop_journalnode"))
          list.add(new SelectItem("oracle_hadoop_journalnode",
                                  msgBundle.getString("HADOOP_JOURNAL_NODE")));
        else if (targetType.equals("oracle_hadoop_failoverctl"))
          list.add(new SelectItem("oracle_hadoop_failoverctl",
                                  msgBundle.getString("HADOOP_FAILOVER_CONTROLLER")));
        else if (targetType.equals("oracle_hadoop_datanode"))
          list.add(new SelectItem("oracle_hadoop_datanode",
                                  msgBundle.getString("HADOOP_DATANODE")));
        else if (targetType.equals("oracle_hadoop_sec_namenode"))
          list.add(new SelectItem("oracle_hadoop_sec_namenode",
                                  msgBundle.getString("HADOOP_SECONDARY_NAMENODE")));
        else if (targetType.equals("oracle_hadoop_hdfsbalancer"))
          list.add(new SelectItem("oracle_hadoop_hdfsbalancer",
                                  msgBundle.getString("HADOOP_HDFS_BALANCER")));
        else
          list.add(new SelectItem(targetType, typeDisplayName));
      }
    } catch (Exception m) {
      m.printStackTrace();
      throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage(m.getMessage()),
                                       new LocalizedMessage(m.getMessage()),m);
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
   * If the basic fields are missing, this runs the same cluster, URL and credential lookups as
   * isInitialize. It then asks the manager, through the cluster's agent, for /api/v3/clusters and
   * returns true when the reported major version is 5 or higher. Every path that doesn't throw
   * sets m_CDHVersionChecked, so the answer is computed once. A repository failure throws before
   * the flag is set, so a later call tries again.
   */
  public boolean isCheckCDHVersion() {
     if(!m_CDHVersionChecked)
     {
      if (m_baseurl.isEmpty() || m_clusterName.isEmpty() || m_username.isEmpty() || m_cmpd.isEmpty())
      {
        EMCredential cred = null;
        Connection conn = null;
        PreparedStatement stmt = null, stmt1 = null;
        ResultSet rs = null, rs1 = null;
        try {
          conn = EMExecutionContext.getExecutionContext().getConnection();
          String query = "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
          stmt = conn.prepareStatement(query);
          stmt.setString(1, m_targetName);
          rs = stmt.executeQuery();
      
          while (rs.next())
            m_clusterName = rs.getString(1); 
        
          query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
          stmt1 = conn.prepareStatement(query);
          stmt1.setString(1, m_clusterName);
          rs1 = stmt1.executeQuery();
      
          while (rs1.next())
          {
            m_baseurl = rs1.getString(1);
            /*Get the stored credentials of CM*/
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            try {
              cred = Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster",
                                    "UserCredentialSet");
            } catch (Exception e) {
              e.printStackTrace ();
              // A failed credential fetch is cached as false, so this check is not repeated on
              // later calls.
              m_checkCDHVersion = false;
              m_CDHVersionChecked = true;
              return m_checkCDHVersion;
            }
            if (cred != null)
            {
              m_username = new String (cred.getAttributeValue("Alias"));
              m_cmpd = new String (cred.getAttributeValue("Password"));
            }
          }
        
        } catch (Exception m) {
          m.printStackTrace();
          throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage(m.getMessage()),
                                         new LocalizedMessage(m.getMessage()),m);
        } finally {
          JDBCUtil.close(stmt, rs);
          JDBCUtil.close(stmt1, rs1);
        }
      }
      // Without a URL, alias and password, no request is made, and the cached answer stays false.
      if (m_baseurl != null && !m_baseurl.isEmpty() && m_username != null && !m_username.isEmpty() && m_cmpd != null && !m_cmpd.isEmpty()) {
        String versionRestUrl = m_baseurl + "/api/v3/clusters";
        String cliCmd = versionRestUrl + " " + m_username + " " + m_cmpd;
        // The AgentComponents returned by getComp supply the agent host, URL, agent credentials
        // and plugin directory that Util.runRestOnAgent uses to send the request through the agent
        // with the given loc class.
        AgentComponents comp = new AgentComponents();
        comp = comp.getComp(m_clusterName, "oracle_hadoop_cluster");
        String uri = versionRestUrl;
        String loc = "oracle.sysman.bda.fetchlet.pojo.HadoopMetricsHTTPSCall";
        String body = "";
        String jsonString =
          Util.runRestOnAgent(comp.getAgentHost(), comp.getAgentUrl(), comp.getAgentU(),
                              comp.getAgentP(), comp.getPluginBaseDir(), loc, uri, m_username,
                              m_cmpd, body);
        // Splits on runs of quotes, colons, square brackets, braces, commas and spaces. For
        // example, {"version" : "CDH5"} yields the tokens "version" and "CDH5".
        final String delims = "[\":\\[\\{, ]+";
        String[] tokens = jsonString.split(delims);

        int versionValue = 0;
      
        // the major CDH version is the last character of a token such as "CDH5"
        for (int i = 0; i < tokens.length; i++) {
          // Only tokens of exactly four characters count, so a token such as "CDH5.1", where the
          // dot is not a delimiter, is skipped. If no token matches, versionValue stays 0 and the
          // answer is false.
          if (tokens[i].startsWith("CDH") && tokens[i].length() == 4) {
            String x =
              tokens[i].substring((tokens[i].length() - 1), tokens[i].length());
            versionValue = Integer.parseInt(x);
          
            break;
          }
        }
        if (versionValue >= 5) {
          m_checkCDHVersion = true;
          m_CDHVersionChecked = true;
          return m_checkCDHVersion;
        }
      }
      m_CDHVersionChecked = true;
     }
     return m_checkCDHVersion;
   }

  /**
   * Marks the user authorized when a UserCredentialSet credential exists for this target's name
   * and type. Any exception leaves the answer false. The checked flag is set in every case, so the
   * repository is consulted only once per bean instance.
   */
  public boolean isUserAuthorized() {
    if(!m_userAuthorizationChecked)
    {
     try {
      Connection conn  = EMExecutionContext.getExecutionContext().getConnection();
      /*Get the stored credentials of CM*/
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      try {
         EMCredential cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
         if(cred != null)
           m_userAuthorized = true;
      } catch (Exception e) {
          e.printStackTrace ();
      }
     } catch (Exception e) {
          e.printStackTrace();
     }
     m_userAuthorizationChecked = true;
    }
    return m_userAuthorized;
  }
}
