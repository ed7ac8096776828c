/*
 * Backs the Oozie management page: a table of Hadoop component rows from the
 * HadoopComponentDescIterator binding, a type drop-down that filters that row set, and start, stop
 * and restart actions on the selected rows. Each *Clicked method opens a progress dialog that
 * calls back the matching get* method through an EL expression. That method copies the selected
 * rows' attribute 0 into m_targets, sends the command through CMServiceController, shows the
 * parsed reply and waits for the requested state. The operations reuse the cluster manager URL,
 * cluster names and credentials that isInitialize reads from the repository and caches in fields.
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

/* This class handles all the user interactions with the Oozie taskflow
 */

public class BdaOozieBean
{

  /**
   * Resolved in the constructor with the locale of the current EM execution context, so all dialog
   * texts follow the user's locale.
   */
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
  
  /**
   * Set once in the constructor; maps the keys selected in m_table back to rows of the component
   * row set.
   */
  RowSetIterator rowSetIter;
  ResourceBundle msgBundle;
  /**
   * Injected through setTable; its selected row keys drive getSelectedRoleStatus, clicked and
   * isOneRowSelected.
   */
  RichTable m_table;
  /**
   * Drop-down whose current value valueChangeListener writes into the filterType bind variable.
   */
  RichSelectOneChoice soc;
  /**
   * Set through setters; name and type of this target, used as keys in every repository query and
   * credential lookup below.
   */
  String m_targetName;
  String m_targetType;

  // Cluster manager connection details
  String m_baseurl = "";
  /**
   * An empty string means "not loaded yet": isInitialize reloads whenever the base URL, cluster
   * name, user name or password is empty. m_cmClusterName and m_cmTargetName are not part of that
   * check.
   */
  String m_clusterName = "";
  String m_cmClusterName;
  String m_cmTargetName;
  String m_username = "";
  String m_cmpd = "";

  /**
   * Rebuilt from the table selection by clicked() right before each operation.
   */
  List<String> m_targets = new ArrayList<String>();
  
  CMServiceController sc;

  public BdaOozieBean()
  {
    super();

    // Get an instance of Oozie service row set iterator
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
    rowSetIter = iter.getRowSetIterator();

    // Reset the type filter to match all types
    RowSet accessor = (RowSet)(rowSetIter.getRowSet());
    // valueChangeListener later replaces this value with the type chosen in the drop-down.
    accessor.ensureVariableManager().setVariableValue("filterType", "%" );

    // Get message bundle 
    Locale locale = (EMExecutionContext.getExecutionContext()).getLocale();
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    
    // define instance of the class to move data between CM and local data structures
    sc = new CMServiceController(); 
    }


  // Return string representing operational status of the selected service
  public String getSelectedRoleStatus()
  {
    // Each selected key is visited and overwrites the result, so with several rows selected the
    // status comes from the last key the iterator returns. The result is empty when nothing is
    // selected.
    String selectedRoleStatus;

    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    selectedRoleStatus = "";

    if (selectedRowKeys != null)
    {
      Iterator iter = selectedRowKeys.iterator();
      while(iter.hasNext())
      {
        List selectedRowKey = (List)iter.next();
        // A selected row key is a List whose first element is the ADF Key used to look the row up.
        Key key = (Key)selectedRowKey.get(0);
        Row currentRow = rowSetIter.getRow(key);
        // Attribute index 3 of the row holds the status text; toString() is applied to it
        // directly.
        selectedRoleStatus = currentRow.getAttribute(3).toString();
      }
    }

    return  selectedRoleStatus;
  }

  /**
   * Opens a progress dialog that invokes getStart through the viewScope.bda_target_bdaOozie
   * expression and closes once that method sets the status to COMPLETED.
   */
  public void startClicked() {
         
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaOozie.getStart}");

    ph.setTaskName(msgBundle.getString("STARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }  
    
  /**
   * Runs inside the progress dialog: it takes the handler stored by launchProgress, runs the page
   * definition's longRunningProcess action, then builds the target list, starts the services,
   * shows the reply and waits for verification.
   */
  public void getStart()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopOoziePageDef.longRunningProcess.execute}");  
    
    // Must come before startService, because the call sends m_targets as it stands at that moment.
    clicked();
    String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username,  m_cmpd);
    // The reply dialog appears before verifyServiceStatus starts waiting.
    parse(result);
    
    // monitor the status
    try {
      // Waits for the cluster manager to report the requested state; an interruption is printed,
      // the interrupt flag is restored and the dialog is still marked completed.
      sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username,  m_cmpd, "start");
    }catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }
    
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    ph.setValue(0L);

    // CLOSE_ON_COMPLETE reacts to this status, so the dialog stays open until verification returns
    // or is interrupted.
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }

  
  // Stop selected role(s)
  public void stopClicked() {
    // Same flow as startClicked, with the stopping task name and getStop as the callback.
    ProgressHandler ph = new ProgressHandler();

    ph.setMethod("#{viewScope.bda_target_bdaOozie.getStop}");

    ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  /**
   * Mirror of getStart: it sends stopService for the selected targets and then waits for the
   * "stop" state.
   */
  public void getStop()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopOoziePageDef.longRunningProcess.execute}");  
    
    clicked();
    String result = sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username,  m_cmpd);
    parse(result);
    
    // monitor the status
    try {
      sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username,  m_cmpd, "stop");
    }catch (InterruptedException e) {
      e.printStackTrace();
      // As in getStart, the interrupt flag is restored and the dialog is still marked completed.
      Thread.currentThread().interrupt();
    }
    
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    ph.setValue(0L);

    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }

  
  // Restart selected role(s)
  public void restartClicked() {
    // Same flow as startClicked, with the restarting task name and getRestart as the callback.
    ProgressHandler ph = new ProgressHandler();

    ph.setMethod("#{viewScope.bda_target_bdaOozie.getRestart}");

    ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  /**
   * Mirror of getStart: it sends restartService and verifies with the "restart" keyword.
   */
  public void getRestart()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopOoziePageDef.longRunningProcess.execute}");  
    
    clicked();
    String result = sc.restartService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username,  m_cmpd);
    parse(result);
    // monitor the status
    try {
      sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username,  m_cmpd, "restart");
    }catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }
    
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    ph.setValue(0L);

    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }

  /**
   * Reads the reply by plain substring search, so the keys must appear exactly as "key" : " with
   * one space on each side of the colon. For example, a reply holding "resultMessage" : "OK"
   * followed by "roleName" : "oozie1" produces the line "oozie1 : OK".
   */
  void parse(String result) {
    // parse the result string and display the content in the proper format
    String status ="";
    String target = "";
    String errors = "";
    String resultMessage = "";
     
    int index = 0;
    int nextIndex = 0;
    int normalMessageLineCount = 0;
    
    String msg = "<html><body>";
    
    // Only the first errors array is read. The text runs from the first element's opening quote to
    // the next " ], so [ "a", "b" ] yields a", "b.
    index = result.indexOf("\"errors\" : [ \"",0);
    if (index != -1) {
      index += "\"errors\" : [ \"".length();
      nextIndex = result.indexOf("\" ]",index);
      // Without a closing " ] the rest of the reply becomes the error text.
      errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
    }
    
    index = result.indexOf("\"resultMessage\" : \"",0);    
    // Each resultMessage is paired with the first roleName that follows it; the search then
    // resumes after that role name.
    while (index != -1){
      index += "\"resultMessage\" : \"".length();
      nextIndex = result.indexOf("\"",index);
      status = result.substring(index, nextIndex);
      
      // nextIndex + 1 steps past the closing quote of the value just read.
      index = nextIndex+1;       
      // If a resultMessage has no roleName after it, the scan stops there.
      index =  result.indexOf("\"roleName\" : \"", index);
      if (index == -1) {
        break;
      }
      index += "\"roleName\" : \"".length();
      nextIndex = result.indexOf("\"", index);
      target = result.substring(index, nextIndex);
      
      index = nextIndex+1;
      index = result.indexOf("\"resultMessage\" : \"",index);
      resultMessage += target + " : " + status + "<br>";
      normalMessageLineCount ++;
    }

    // Errors come first, then one line per role. SUCCEEDED is shown only when neither was found.
    if (!errors.isEmpty())
    {
      msg += msgBundle.getString("ERROR") + " : " + errors + "<br>";
    }
    if (!resultMessage.isEmpty())
    {
      msg += resultMessage;
    }
    if (errors.isEmpty() && resultMessage.isEmpty())
    {
      msg += msgBundle.getString("SUCCEEDED")+ "<br>";
    }

    // Remove trailing newline
    msg = msg.substring(0, msg.length() - "<br>".length());
    
    msg += "</body></html>";
    
    // Shown as an information dialog inside the emT:inlineMsgParentLayout component, whether or
    // not errors were found.
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true, "emT:inlineMsgParentLayout");
  }
  
  /**
   * The list is cleared first, so a row deselected since the last action is not sent again. A null
   * key set leaves it empty.
   */
  void clicked() {  
    //prepare the list of targets 
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    m_targets.clear();
    
    if (selectedRowKeys != null)
    {
      Iterator iter = selectedRowKeys.iterator();
      while(iter.hasNext())
      {
        List selectedRowKey = (List)iter.next();
        Key key = (Key)selectedRowKey.get(0);
        Row currentRow = rowSetIter.getRow(key);
        // Attribute 0 of each selected row is the name sent to the cluster manager service calls.
        m_targets.add((String)currentRow.getAttribute(0));
      }
    }
  }
  
  // Load the cluster manager connection details if needed and return the result of its status check
  public boolean isInitialize() 
  {
    // Once all four values are non-empty the repository lookups are skipped, and only the cluster
    // manager status check below runs.
    if(m_baseurl.isEmpty() || m_clusterName.isEmpty() || m_username.isEmpty() ||  m_cmpd.isEmpty()  ) {
      EMCredential cred =null;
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
        conn = (EMExecutionContext.getExecutionContext()).getConnection();
        //get the name of the hadoop cluster containing this target
        String query = "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
        stmt = conn.prepareStatement(query);
        stmt.setString(1, m_targetName);
        rs = stmt.executeQuery();
        
        while (rs.next()) {
          m_clusterName = rs.getString(1);
        }
        //get the URL for target cluster
        query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
        stmt1 = conn.prepareStatement(query);
        stmt1.setString(1, m_clusterName);
        rs1 = stmt1.executeQuery();
        
        // The credential lookup runs once per cmUrl row, so with several rows the last row's URL
        // and credentials are kept.
        while (rs1.next()) {
          m_baseurl = rs1.getString(1);      
          //get the user name and password from cluster named credentials
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          try {
            cred = Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");  
          }
          catch (Exception e) {
            e.printStackTrace();
            // The finally block still closes the statements opened so far.
            return false; //CM credentials have not been set up
          }

          if (cred != null)  
          {
            m_username = new String(cred.getAttributeValue("Alias"));
            m_cmpd =    new String(cred.getAttributeValue("Password"));   
          }              
        } 
        
        // Returning false leaves the user name or password empty, so the next call repeats all the
        // lookups.
        if(m_username == null || m_username.isEmpty() || m_cmpd == null || m_cmpd.isEmpty()) {
          return false; //CM credentials have not been set up
        }
        
        //get the CM cluster name
        query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
        stmt2 = conn.prepareStatement(query);
        stmt2.setString(1, m_clusterName);
        rs2 = stmt2.executeQuery();
                   
        while (rs2.next()) {
          m_cmClusterName = rs2.getString(1);
        } 
        
        //get the CM service name
        query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";
        stmt3 = conn.prepareStatement(query);
        stmt3.setString(1, m_targetName);
        stmt3.setString(2, m_targetType);
        rs3 = stmt3.executeQuery();
        
        while (rs3.next()) {
          m_cmTargetName = rs3.getString(1);
        }              
      } catch (Exception m) {
          m.printStackTrace();
          // Any repository failure is rethrown with its message as both the summary and the
          // detail.
          throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),
                                            new LocalizedMessage(m.getMessage()), m);
      } finally {
          JDBCUtil.close(stmt, rs);
          JDBCUtil.close(stmt1, rs1); 
          JDBCUtil.close(stmt2, rs2);        
          JDBCUtil.close(stmt3, rs3);        
      }
    }
    
    // The status endpoint is m_baseurl + "/cmf/services/status"; the method returns whatever
    // isCMDown reports, whether or not the lookups above ran.
    return sc.isCMDown(m_baseurl + "/cmf/services/status", m_username, m_cmpd, m_clusterName); 
  }

  // Enable/Disable command buttons based on if at least one row is selected in table
  public boolean isOneRowSelected()
  {
    // The null check short-circuits, so getSelectedRowKeys is never called on a table that has not
    // been bound.
    if (m_table != null && m_table.getRowCount() > 0 &&
        m_table.getSelectedRowKeys().size() >= 1)
    {
      return true;
    }
    else
    {
      return false;
    }

  }
  
  // Handle change in value for drop down menu. 

  public void valueChangeListener(ValueChangeEvent valueChangeEvent) 
  {
    // Takes the value from the bound drop-down, not from the event.
    String type = (String)soc.getValue();

    // Set rowset filter to type
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
    // A local variable that hides the field, obtained from the same iterator binding.
    oracle.jbo.RowSetIterator rowSetIter = iter.getRowSetIterator();
    RowSet accessor = (RowSet)(rowSetIter.getRowSet());
    accessor.ensureVariableManager().setVariableValue("filterType", type );

    // Re-run the query
    accessor.executeQuery();

    //force update of table
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
  }

  // Get list of target display name/type for all the hadoop components of given cluster that are stored in the repository
  public List<SelectItem> getTargetTypes()
  {
    // Lists the distinct (type, display name) pairs of members linked to this target by
    // cluster_contains. The Oozie server type gets a localized label instead of the repository
    // display name, and with no members the list is empty.
    List<SelectItem> list = new ArrayList<SelectItem>();

    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    
    try 
    {
      conn = (EMExecutionContext.getExecutionContext()).getConnection();
      String query =
          "select unique dest.target_type, dest.type_display_name \n"  +
          "from mgmt_targets src, mgmt_targets dest, gc_assoc_instances i\n" +
          "where i.source_me_guid=src.target_guid\n" +
          "and assoc_type='cluster_contains'\n" +
          "and dest.target_guid=i.dest_me_guid\n" +
          "and src.target_name=?\n" +
          "and src.target_type=?";
      stmt = conn.prepareStatement(query);
  
      // Get the cluster details
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);
      rs = stmt.executeQuery();
  
      // Build the list of target types. Contains type, display name
      while (rs.next()) 
      {  
        String targetType = rs.getString(1);
        String typeDisplayName = rs.getString(2);
        if (targetType.equals("oracle_hadoop_oozie_server"))
        {
          list.add(new SelectItem("oracle_hadoop_oozie_server",
                                  msgBundle.getString("HADOOP_OOZIE_SERVER")));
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
        // Wrapped the same way as in isInitialize.
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),
                                          new LocalizedMessage(m.getMessage()), m);
    } 
    finally 
    {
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
   * Grants access only when the UserCredentialSet named credential of this target resolves to a
   * non-null credential. Any exception while getting the connection or the credential returns
   * false.
   */
  public boolean isUserAuthorized() 
  {
    Connection conn;
    EMCredential cred = null;

    try {

      conn = (EMExecutionContext.getExecutionContext()).getConnection();

      //get the user name and password from the target named credentials
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      try {
        cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");      
      }
      catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    } catch (Exception e) {
        e.printStackTrace();
        return false;
    }
    
    // Named credential does not exist: deny access
    if (cred == null)
    {
      return false;
    }
    
    // Name credential set and accessible: grant access
    return true;
  }

}
