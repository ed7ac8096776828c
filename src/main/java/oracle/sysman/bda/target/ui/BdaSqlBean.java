/*
 * Backs an ADF page that lists Hadoop component rows, filtered by target type, and lets the user
 * start, stop or restart the selected ones through a CMServiceController. The constructor seeds
 * the iterator's "filterType" bind variable and loads the localized message bundle, and
 * valueChangeListener later re-runs that query with the chosen type. isInitialize fills the
 * connection fields lazily from repository queries and a stored credential, then returns the
 * controller's isCMDown answer. Each action runs in two phases: a *Clicked handler launches a
 * progress dialog whose EL method (getStart, getStop or getRestart) collects the selection into
 * m_targets, calls the controller, shows the parsed reply and marks the progress complete.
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
import oracle.jbo.VariableValueManager;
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

public class BdaSqlBean
{
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
  /**
   * Iterator of HadoopComponentDescIterator, set once in the constructor and used to turn the
   * table's selected row keys back into rows.
   */
  RowSetIterator rowSetIter;
  ResourceBundle msgBundle; 
  RichTable m_table;
  RichSelectOneChoice soc;
  String m_targetName;
  String m_targetType;
  /**
   * These start as empty strings so that the isEmpty checks in isInitialize trigger the repository
   * lookup on first use.
   */
  String m_baseurl = "";
  String m_clusterName = "";
  String m_cmClusterName; //cluster name configured in Cloudera Manager
  String m_cmTargetName; //Cloudera Manager target name
  String m_username = "";
  /**
   * Holds the credential's "Password" attribute, filled by isInitialize and passed to every
   * controller call.
   */
  String m_cmpd = "";
  /**
   * Rebuilt by clicked() before each controller call, so it holds only the rows selected at the
   * time of the latest action.
   */
  List<String> m_targets = new ArrayList<String>();
  CMServiceController sc;

  public BdaSqlBean()
  {
    //Initialize the component iterator with the default filter value "%".
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().
                                                                           getCurrentBindingsEntry();
    // The iterator binding name must match the page definition; valueChangeListener looks up the
    // same binding to change the filter.
    DCIteratorBinding iter = (DCIteratorBinding) bindings.findIteratorBinding("HadoopComponentDescIterator");
    rowSetIter = iter.getRowSetIterator();
    RowSet accessor = rowSetIter.getRowSet();
    VariableValueManager varMgr = accessor.ensureVariableManager();
    varMgr.setVariableValue("filterType",  "%");

    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    // The bundle supplies every UI string used here, such as STARTING_TASK, OPERATION_COMPLETED,
    // ERROR, SUCCEEDED and BIG_DATA_SQL_SERVER.
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    sc = new CMServiceController();
  }

  /**
   * Returns attribute 3 of a selected row as text; with several rows selected, each pass
   * overwrites the value, so the row iterated last wins, and with none selected it returns "".
   */
  public String getSelectedRoleStatus()
  {
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();

    Iterator rowIter;
    String selectedRoleStatus = "";
    if (selectedRowKeys != null) {
        rowIter = selectedRowKeys.iterator();
        while (rowIter.hasNext()) {
            // Each entry of the RowKeySet is a List whose first element is the jbo Key of the row.
            Key key = (Key) ((List) rowIter.next()).get(0);
            Row currentRow = (Row) rowSetIter.getRow(key);
            selectedRoleStatus = currentRow.getAttribute(3).toString();
        }
    }
    return selectedRoleStatus;
  }

  public void startClicked()
  {
    // Does no work itself: the dialog calls the EL method getStart on this view-scoped bean, so
    // the slow service call happens under the progress dialog.
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaSql.getStart}");
    ph.setTaskName(msgBundle.getString("STARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  public void getStart()
  {
    // The stored handler is the one getStart reports completion to, so the dialog launched by
    // startClicked gets the final message.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    // Runs the page definition's longRunningProcess action binding before any service call is
    // made.
    AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_bigDataSqlPageDef.longRunningProcess.execute}");
    // Must come before startService so that m_targets reflects the current table selection and not
    // an earlier one.
    clicked();
    String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
    parse(result);
    
    //Wait for the services to reach the requested state.
    try {
      // The "start" argument tells verifyServiceStatus which end state to wait for; if the wait is
      // interrupted, the flag is restored and the progress is still marked complete.
      sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "start");
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }

    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    // A COMPLETED status is what the CLOSE_ON_COMPLETE behavior chosen in startClicked waits on to
    // close the dialog.
    ph.setValue(0l);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }

  public void stopClicked()
  {
    ProgressHandler ph = new ProgressHandler();
    // Same two-phase pattern as startClicked, with getStop as the method the dialog runs.
    ph.setMethod("#{viewScope.bda_target_bdaSql.getStop}");
    ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  public void getStop()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_bigDataSqlPageDef.longRunningProcess.execute}");
    // The selection is collected again here, so a stop acts on whatever rows are selected when it
    // runs.
    clicked();
    String result = sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
    parse(result);
    try {
      // Waits for the "stop" state, with the same interrupt handling as getStart.
      sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "stop");
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }

    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    ph.setValue(0l);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }

  public void restartClicked()
  {
    ProgressHandler ph = new ProgressHandler();
    // Same two-phase pattern, with getRestart as the method the dialog runs.
    ph.setMethod("#{viewScope.bda_target_bdaSql.getRestart}");
    ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
  }

  public void getRestart()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_bigDataSqlPageDef.longRunningProcess.execute}");

    clicked();
    String result = sc.restartService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
    parse(result);
    try {
      // Waits for the "restart" state, then falls through to mark the dialog complete.
      sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "restart");
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }

    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    ph.setValue(0l);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }

  //Message example. If multi-targets clicked, each target will return one resultMessage. The response is joint string of resultMessage, errors.
  /*
  {
    "errors" : [ "not found" ],
    "items" : [ {
        "roleName" : "oracle.bigdata.sql.server",
        "serviceName" : "oraclebdsqlgw",
        "status" : "NORMAL",
        "resultMessage" : "Response Status 2"
    }, {
        "roleName" : "oracle.bigdata.sql.server",
        "serviceName" : "oraclebdsqlgw",
        "status" : "NORMAL",
        "resultMessage" : "Response Status 2"
    } ]
  }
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

    // Takes the text from the first quote inside the errors array up to the closing quote and
    // bracket, for example "errors" : [ "not found" ] gives not found; with no closing found, the
    // rest of the reply is taken.
    index = result.indexOf("\"errors\" : [ \"", 0);
    if(index != -1)
    {
       index += ("\"errors\" : [ \"").length();
       nextIndex = result.indexOf("\" ]", index);
       errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length()); 
    }

    // Each resultMessage value becomes a status, paired with the next roleName found after it; in
    // the sample above, the first "Response Status 2" pairs with the second item's roleName, and
    // the second message has none after it, so one line results.
    index = result.indexOf("\"resultMessage\" : \"", 0);
    while(index != -1)
    {
       index += ("\"resultMessage\" : \"").length();
       nextIndex = result.indexOf("\"", index);
  
       status = result.substring(index, nextIndex);
  
       index = nextIndex + 1;
       // The roleName is searched for after the status, as in the other service pages; a status
       // with no roleName after it ends the loop.
       index = result.indexOf("\"roleName\" : \"", index);
       if(index == -1)
       {
         break;
       }
       index += ("\"roleName\" : \"").length();
       nextIndex = result.indexOf("\"", index);
       target = result.substring(index, nextIndex);
       
       index = nextIndex + 1;
       index = result.indexOf("\"resultMessage\" : \"", index);  
       // Builds one HTML line per pair, for example "oracle.bigdata.sql.server : Response Status
       // 2<br>".
       resultMessage += target + " : " + status  + "<br>";
       normalMessageLineCount ++; 
    }

    if( !errors.isEmpty() )
    {
      msg += msgBundle.getString("ERROR") + " : " + errors + "<br>";
    }

    if( !resultMessage.isEmpty() )
    {
      msg += resultMessage;
    }

    // An empty errors value and no result lines together are reported as a plain success message.
    if( errors.isEmpty() && resultMessage.isEmpty() )
    {
      msg +=  msgBundle.getString("SUCCEEDED") + "<br>";
    }

    // Every branch above ends with "<br>", so exactly one trailing break is always present and is
    // cut off before closing the body.
    msg = msg.substring(0, msg.length() - "<br>".length());
    msg += "</body></html>"; 

    //One line per target, e.g. "oracle.bigdata.sql.server : <status>"
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                    null,
                                    msg,
                                    true, "emT:inlineMsgParentLayout");
  }

  /**
   * Clears m_targets and refills it with attribute 0 (a String) of each selected row; with no
   * selection the list is left empty.
   */
  void clicked()
  {
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();

    Iterator rowIter;
    
    m_targets.clear();
    if (selectedRowKeys != null) {
        rowIter = selectedRowKeys.iterator();
        while (rowIter.hasNext()) {
            Key key = (Key) ((List) rowIter.next()).get(0);
            Row currentRow = (Row) rowSetIter.getRow(key);
            m_targets.add((String)currentRow.getAttribute(0));
        }
    }
  }

  public boolean isInitialize()
  {
    // The lookup runs only while one of these four fields is empty; once all are filled, later
    // calls go straight to isCMDown.
    if( m_baseurl.isEmpty() || m_clusterName.isEmpty() || m_username.isEmpty() || m_cmpd.isEmpty() )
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
         //get cluster name bigdata sql is installed
         String query = "select src.target_name from mgmt_targets src, "+
           " mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster'"+
           " and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
  
         stmt = conn.prepareStatement(query);
         stmt.setString(1, m_targetName);
         rs = stmt.executeQuery();
  
         // If several clusters contain this target, the last row returned wins; with no row,
         // m_clusterName stays "" and the later queries find nothing.
         while(rs.next())
         {
           m_clusterName = rs.getString(1);
         }
  
         //get cm.url for the cluster
         query = "select property_value from mgmt$target_properties where target_name=?" +
           " and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
  
         stmt1 = conn.prepareStatement(query);
         stmt1.setString(1, m_clusterName);
         rs1 = stmt1.executeQuery();
  
         // For each cmUrl row, the cluster's "UserCredentialSet" credential is fetched; a failure
         // there returns false at once.
         while(rs1.next())
         {
           m_baseurl = rs1.getString(1);
           EMSecurityContext sc =  EMSecurityContext.getSecurityContext();
           try
           {
             cred = Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
           }
           catch(Exception e)
           {
             e.printStackTrace(); 
             return false;
           }
  
           if( cred != null )
           {
             m_username = new String(cred.getAttributeValue("Alias"));
             m_cmpd = new String(cred.getAttributeValue("Password"));
           }
         }
  
         // Missing credentials return false without contacting the service, and since the fields
         // stay empty, the next call retries the whole lookup.
         if (m_username == null || m_username.isEmpty() ||
             m_cmpd == null || m_cmpd.isEmpty())
         {
           return false;
         }
         else
         //get the cluster name as configured in Cloudera Manager
         {  
           // The cluster's own cmTargetName property gives the cluster name the controller
           // expects.
           query = "select property_value from mgmt$target_properties where target_name=?" +
             " and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
  
           stmt2 = conn.prepareStatement(query);
           stmt2.setString(1, m_clusterName);
           rs2 = stmt2.executeQuery();

           while(rs2.next())
           {
             m_cmClusterName = rs2.getString(1);
           }

           //get the Cloudera Manager target name of this target
           query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";
  
           stmt3 = conn.prepareStatement(query);
           stmt3.setString(1, m_targetName);
           stmt3.setString(2, m_targetType);
           rs3 = stmt3.executeQuery();
         
           while(rs3.next())
           {
             m_cmTargetName = rs3.getString(1);
           }
         }
      } 
      catch(Exception m)
      {
        m.printStackTrace();
        // Any SQL or credential error is rethrown as an EMApplicationException carrying the
        // original message for both texts.
        throw new EMApplicationException(MessageType.ERROR, 
                new LocalizedMessage(m.getMessage()), new LocalizedMessage(m.getMessage()), m);
      }
      finally 
      {
        // Runs on every exit, including the early returns, so each statement and result set opened
        // above is handed to JDBCUtil.close.
        JDBCUtil.close(stmt, rs);
        JDBCUtil.close(stmt1, rs1);
        JDBCUtil.close(stmt2, rs2);
        JDBCUtil.close(stmt3, rs3);
      }
    }

    // The status URL is the stored cmUrl with "/cmf/services/status" appended, for example
    // <cmUrl>/cmf/services/status.
    return sc.isCMDown((m_baseurl + "/cmf/services/status"), m_username, m_cmpd, m_clusterName );
  }

  /**
   * True when the table is bound, has rows and has one or more rows selected.
   */
  public boolean isOneRowSelected(){
    if (m_table != null
        && m_table.getRowCount() > 0 && m_table.getSelectedRowKeys().size() >= 1)
        return true;
    else
        return false;
  }


  //Refresh the result table using the selected target type as filter.
  public void valueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    // The filter value is read from the bound select-one choice, not from the event.
    String type = (String)soc.getValue();
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().
                                                                           getCurrentBindingsEntry();
    DCIteratorBinding iter = (DCIteratorBinding) bindings.findIteratorBinding("HadoopComponentDescIterator");
    RowSetIterator rowSetIter = iter.getRowSetIterator();
    RowSet accessor = rowSetIter.getRowSet();
    VariableValueManager varMgr = accessor.ensureVariableManager();
    // Replaces the "%" set in the constructor; re-executing the row set applies it, and the
    // partial target makes the table redraw in the same request.
    varMgr.setVariableValue("filterType",  type);
    accessor.executeQuery();
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
  }

  /**
   * Lists the distinct target types that this cluster target contains through the
   * 'cluster_contains' association, as value and label pairs for the type selector.
   */
  public List<SelectItem> getTargetTypes()
  {
    //define and return select list for item selector at runtime
    List<SelectItem> list =  new ArrayList<SelectItem>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;

    try
    {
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
       while(rs.next())
       {
          String targetType = rs.getString(1);
          String typeDisplayName = rs.getString(2);
          // Big Data SQL server rows take their label from the message bundle rather than the
          // repository's display name.
          if (targetType.equals("oracle_big_data_sql_server"))
              //use the localized display name from the message bundle
              list.add(new SelectItem("oracle_big_data_sql_server",
                                    msgBundle.getString("BIG_DATA_SQL_SERVER")));
          else
              list.add(new SelectItem(targetType, typeDisplayName));
       }; 
    }
    catch(Exception m){
      m.printStackTrace();
      // Query failures surface as an EMApplicationException, and the statement is still closed in
      // the finally block.
      throw new EMApplicationException(MessageType.ERROR, 
              new LocalizedMessage(m.getMessage()), new LocalizedMessage(m.getMessage()), m);
    }finally {
      JDBCUtil.close(stmt, rs);
    }
      
    return list;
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
   * Returns true only when a "UserCredentialSet" credential exists for this target; a null
   * credential or any exception gives false.
   */
  public boolean isUserAuthorized()
  {
    EMCredential cred = null;
    Connection conn;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      EMSecurityContext sc =  EMSecurityContext.getSecurityContext();
      try
      {
        cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
        if( cred == null )
        {
          return false;
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
        return false;
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }

    return true;
  }
}
