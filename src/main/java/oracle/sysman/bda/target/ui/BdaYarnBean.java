/*
 * Backs a Hadoop YARN page: it filters a component table by target type, works out the connection
 * details for the CM service controller, and sends start, stop or restart requests for the
 * selected table rows. The constructor binds the bean to the HadoopComponentDescIterator row set.
 * isInitialize fills the base URL, cluster names and credentials from repository tables. Each
 * *Clicked method opens a progress dialog whose EL method (getStart, getStop or getRestart)
 * gathers the selected row names into m_targets via clicked(), calls the controller, shows the
 * reply through parse(), and then verifies the service status. The actions read the fields that
 * isInitialize fills, so it has to have run first.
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
import oracle.adf.model.OperationBinding;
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

/***********************************************************************************
 * NAME
 * BdaYarnBean -
 *
 * FILE DEPENDENCIES
 * hadoopYarnPageDef is the page definition for the Hadoop YARN page and
 * contains the iterator that is used in this managed bean.
 *
 * NOTES
 * Use this managed bean to programmatically change the iterator used by the
 * components in the page that this managed bean supports.
 *
 ***********************************************************************************/
public class BdaYarnBean
{

  /**
   * Used only by refreshYarnApplicationListPage, to log a failed refresh.
   */
  private static final Logger s_log = Logger.getLogger(BdaYarnBean.class);

/** UI_MSG_BUNDLE: The name of the message bundle. */
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
  /**
   * Loaded once in the constructor for the execution context's locale, and read for every label
   * and dialog text.
   */
  ResourceBundle msgBundle;
  /**
   * Taken from HadoopComponentDescIterator in the constructor; the selected table row keys are
   * looked up in this iterator to reach the actual rows.
   */
  RowSetIterator rowSetIter;

  /**
   * Set by the page through setTable; its selected row keys decide which rows the actions and
   * getSelectedRoleStatus work on.
   */
  RichTable   m_table;
  /**
   * Its current value is used as the filterType bind variable in valueChangeListener.
   */
  RichSelectOneChoice soc;
  RichSelectOneChoice soc1;

  /**
   * Set by the page and used as bind parameters in the repository queries of isInitialize,
   * getTargetTypes and isUserAuthorized.
   */
  String m_targetName;
  String m_targetType;

  /**
   * Needs a current ADF binding container that holds HadoopComponentDescIterator, or the lookups
   * below fail. It sets filterType to "%" before any type is picked, but it does not execute the
   * query; valueChangeListener later replaces the value with the chosen type.
   */
  public BdaYarnBean()
  {
    //Storing the reference of the current bindingcontainer instance
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    // Accessing the iterator binding to get to the rowset
    DCIteratorBinding iter =
      bindings.findIteratorBinding("HadoopComponentDescIterator");
    this.rowSetIter = iter.getRowSetIterator();
    RowSet accessor = rowSetIter.getRowSet();
    //// Setting the bind variable value on execution of this method using ensureVariableManager
    accessor.ensureVariableManager().setVariableValue("filterType","%");
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE,locale);
    // One controller per bean instance, shared by the three actions and by isInitialize.
    sc = new CMServiceController();
  }

  /**
   * These four start as empty strings so the isEmpty checks in isInitialize need no null test;
   * m_cmClusterName and m_cmTargetName start as null and are not part of that check.
   */
  String m_baseurl = "";
  String m_clusterName="";
  String m_cmClusterName;
  String m_cmTargetName;
  String m_username = "";
  String m_cmpd = "";
  /**
   * Rebuilt from the current selection by clicked() before every action and passed to the
   * controller as the list of roles.
   */
  List<String> m_targets = new ArrayList<String>();
  CMServiceController sc;

  /**
   * Returns true for one or more selected rows, not only exactly one; returns false when no table
   * is bound or the table has no rows.
   */
  public boolean isOneRowSelected()
  {
    if((m_table!=null) && (m_table.getRowCount() > 0) && (m_table.getSelectedRowKeys().size() >= 1))
    {
      return true;
    }
    return false;
  }

  /**
   * Goes through every selected row and overwrites the result each time, so with several rows
   * selected it returns attribute 3 of the last one the iterator yields, and "" with no selection.
   * m_table must already be bound.
   */
  public String getSelectedRoleStatus()
  {
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    String selectedRoleStatus = "";
    if(selectedRowKeys != null)
    {
      Iterator iter = selectedRowKeys.iterator();
      while(iter.hasNext())
      {
        // Each entry in the row key set is a list whose first element is the ADF Key of the row.
        Key key = (Key)((List)iter.next()).get(0);
        Row currentRow = rowSetIter.getRow(key);
        selectedRoleStatus = currentRow.getAttribute(3).toString();
      }
    }
    return selectedRoleStatus;
  }

  /**
   * The progress framework calls getStart through the view-scoped bean name in the EL below, so
   * that name must match this bean's registration.
   */
  public void startClicked()
  {
    // Create a ProgressHandler instance.
    ProgressHandler ph = new ProgressHandler();
    // Set the method to be invoked to start the long-running process.
    ph.setMethod("#{viewScope.bda_target_bdaYarn.getStart}");
    // Set the task name
    ph.setTaskName(msgBundle.getString("STARTING_TASK"));
    // Close the progress dialog box when the task completes.
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    // Launches the progress dialog box
    ph.launchProgress();
  }

  /**
   * Long-running action that starts the selected roles through the CM service
   * controller and reports the result.
   */
  public void getStart()
  {
    // Fetches the handler that startClicked launched, so that completion is reported to the same
    // dialog.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopYarnPageDef.longRunningProcess.execute}");

    // Must come before the controller call so that m_targets reflects the selection at click time
    // and not that of an earlier action.
    clicked();

    String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);

    // Shows the controller's reply in a dialog before the status check runs, so the dialog can
    // appear while verification is still going on.
    parse(result);

    try
    {
      sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "start");
    }
    catch (InterruptedException e)
    {
      // On interruption the thread's interrupt flag is set again and the method still marks the
      // task completed.
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }
    // Setting the status to COMPLETED is what makes CLOSE_ON_COMPLETE close the progress dialog.
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
    ph.setValue(0L);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }
  
  /**
   * Same flow as startClicked, but the handler calls getStop.
   */
  public void stopClicked()
  {
    // Create a ProgressHandler instance.
    ProgressHandler ph = new ProgressHandler();
    // Set the method to be invoked to start the long-running process.
    ph.setMethod("#{viewScope.bda_target_bdaYarn.getStop}");
    // Set the task name
    ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
    // Close the progress dialog box when the task completes.
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    // Launches the progress dialog box
    ph.launchProgress();
  }

  /**
   * Long-running action that stops the selected roles through the CM service
   * controller and reports the result.
   */
  public void getStop()
  {
    // Same steps and order as getStart, with stopService and the "stop" verification mode.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopYarnPageDef.longRunningProcess.execute}");

    clicked();
    
    String result =  sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
    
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

  /**
   * Same flow as startClicked, but the handler calls getRestart.
   */
  public void restartClicked()
  {
    // Create a ProgressHandler instance.
    ProgressHandler ph = new ProgressHandler();
    // Set the method to be invoked to start the long-running process.
    ph.setMethod("#{viewScope.bda_target_bdaYarn.getRestart}");
    // Set the task name
    ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
    // Close the progress dialog box when the task completes.
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    // Launches the progress dialog box
    ph.launchProgress();
  }

  /**
   * Long-running action that restarts the selected roles through the CM service
   * controller and reports the result.
   */
  public void getRestart()
  {
    // Same steps and order as getStart, with restartService and the "restart" verification mode.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopYarnPageDef.longRunningProcess.execute}");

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
  
  /**
   * Scans the reply text with fixed tag strings, not a JSON parser, so the exact spacing in the
   * tags matters. Each resultMessage value is paired with the first roleName found after it.
   * Example: for a reply with "resultMessage" : "OK", "roleName" : "nm1", then "resultMessage" :
   * "Failed", "roleName" : "nm2", and "errors" : [ "bad" ], the dialog body is the ERROR label + "
   * : bad", then "nm1 : OK" and "nm2 : Failed", separated by <br>. A null reply, or a value
   * without a closing quote, makes substring throw.
   */
  void parse(String result)
  {
    String status = "";
    String target = "";
    String errors = "";
    String resultMessage = "";
    
    int index = 0;
    int nextIndex = 0;
    String startTag = "";
    String endTag = "";
    
    int normalMessageLineCount = 0;
    
    // The message is built as HTML so that each role's result appears on its own line.
    String msg = "<html><body>";

    // Only the first "errors" array entry is taken, as the text between the opening quote and the
    // closing quote-bracket. If the start tag is present but "\" ]" is not, the rest of the
    // reply is taken.
    startTag = "\"errors\" : [ \"";
    index = result.indexOf(startTag, 0); 
    if(index != -1)
    {
      index = index + startTag.length();
      endTag = "\" ]";
      nextIndex = result.indexOf(endTag, index);
      errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
    }
    
    // The loop goes on while another resultMessage tag exists after the roleName just read.
    startTag = "\"resultMessage\" : \"";
    index = result.indexOf(startTag, 0);
    while(index != -1)
    {
      index = index + startTag.length();
      nextIndex = result.indexOf("\"", index);
      status = result.substring(index, nextIndex);
      
      index = nextIndex + 1;

      startTag = "\"roleName\" : \"";
      index = result.indexOf(startTag, index);
      // If no roleName follows, the loop stops.
      if (index == -1)
        break;
      index = index + startTag.length();
      nextIndex = result.indexOf("\"", index);
      target = result.substring(index, nextIndex);
      
      index = nextIndex + 1;
      startTag = "\"resultMessage\" : \"";
      index = result.indexOf(startTag, index);
      
      // Lines are added in reply order, each ending with <br>.
      resultMessage = resultMessage + target + " : " + status + "<br>"; 
      normalMessageLineCount++;
    }
    
    if(!errors.isEmpty())
    {
      msg = msg + msgBundle.getString("ERROR") + " : " + errors + "<br>";
    }
    if(!resultMessage.isEmpty())
    {
      msg = msg + resultMessage;
    }
    
    // Only when the reply has neither an errors entry nor any resultMessage does the dialog show
    // the SUCCEEDED text.
    if(errors.isEmpty() && resultMessage.isEmpty())
    {
      msg = msg + msgBundle.getString("SUCCEEDED") + "<br>";
    }
    
    // One of the three branches above always runs, and each ends in <br>, so dropping the last
    // four characters always removes exactly that trailing break.
    msg = msg.substring(0, msg.length() - "<br>".length());
    msg = msg + "</body></html>";
    
    // Shown as an information dialog attached to the emT:inlineMsgParentLayout component.
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true, "emT:inlineMsgParentLayout");
    
  }
  
  /**
   * Requires m_table to be bound. It copies attribute 0 of each selected row as a String into
   * m_targets. Clearing first keeps names from an earlier action from being sent again.
   */
  void clicked()
  {
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    m_targets.clear();
    if(selectedRowKeys != null)
    {
      Iterator iter = selectedRowKeys.iterator();
      while(iter.hasNext())
      {
        Key key = (Key)((List)iter.next()).get(0);
        Row currentRow = rowSetIter.getRow(key);
        m_targets.add((String)currentRow.getAttribute(0));
      }
    }
  }
  
  /**
   * Runs the repository lookups only while the base URL, cluster name, username or m_cmpd is still
   * empty, so later calls skip straight to the status check. The chain is: the target's composite
   * cluster, then the cluster's cmUrl and its UserCredentialSet credential, then the cluster's
   * cmTargetName, then this target's own cmTargetName. In each loop a later row overwrites an
   * earlier one. It returns false when the credential lookup throws or gives no Alias or Password
   * value; otherwise it returns what isCMDown reports for the status path appended to the base
   * URL.
   */
  public boolean isInitialize() {
    
    if(   m_baseurl.isEmpty() 
       || m_clusterName.isEmpty() 
       || m_username.isEmpty() 
       || m_cmpd.isEmpty())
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
        String query = "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i "+
        "where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid "
        +"and dest.target_guid=i.dest_me_guid and dest.target_name=?";
        stmt = conn.prepareStatement(query);
        // The cluster is found through this page's target name, so setTargetName must have been
        // called before this runs.
        stmt.setString(1,m_targetName);
        rs = stmt.executeQuery();
        while(rs.next())
        {
          // The cluster is resolved through the composite association of this target.
          m_clusterName = rs.getString(1);
        }
      
        query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' "
          +"and property_name = 'cmUrl'";
      
        stmt1 = conn.prepareStatement(query);
        stmt1.setString(1,m_clusterName);
        rs1 = stmt1.executeQuery();
        while(rs1.next())
        {
          m_baseurl = rs1.getString(1);
          
          // This local sc is the security context and hides the controller field of the same name
          // inside this block.
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          
          try
          {
            // The credential belongs to the cluster, not to this target; a lookup failure returns
            // false, and the finally block still closes the statements.
            cred=Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster","UserCredentialSet");
          }
          catch (Exception e)
          {
            e.printStackTrace();
            return false;
          }
          if(cred != null)
          {
            // m_cmpd holds the credential's "Password" attribute and is passed with the username
            // to every controller call.
            m_username = new String(cred.getAttributeValue("Alias"));
            m_cmpd = new String(cred.getAttributeValue("Password"));
          }
        }
        // Without both values the controller cannot be called, so the method stops here before the
        // remaining queries and the status check.
        if((m_username==null || m_username.isEmpty()) || (m_cmpd==null || m_cmpd.isEmpty()))
        {
          return false;
        }
        query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' "
          +"and property_name = 'cmTargetName'";
        stmt2 = conn.prepareStatement(query);
        stmt2.setString(1,m_clusterName);
        rs2 = stmt2.executeQuery();
        while(rs2.next())
        {
          // Passed to the controller as the cluster name; it stays null if the cluster has no
          // cmTargetName property.
          m_cmClusterName = rs2.getString(1);
        }
        
        // Unlike the earlier queries, this one reads the property of this page's own target, using
        // both its name and its type.
        query = "select property_value from mgmt$target_properties where target_name=? and target_type=? "
          +"and property_name = 'cmTargetName'";
        
        stmt3 = conn.prepareStatement(query);
        stmt3.setString(1,m_targetName);
        stmt3.setString(2,m_targetType);
        rs3 = stmt3.executeQuery();
        while(rs3.next())
        {
          m_cmTargetName = rs3.getString(1);
        }
        
      }
      catch (Exception m)
      {
        m.printStackTrace();
        // Any SQL or lookup failure not handled above is rethrown as an application error that
        // carries the original message and cause.
        throw new EMApplicationException(MessageType.ERROR,
                                         new LocalizedMessage(m.getMessage()),
                                         new LocalizedMessage(m.getMessage()),
                                         m);
      }
      finally
      {
        // Each statement is closed together with its result set, whether the method returns, fails
        // or completes normally.
        JDBCUtil.close(stmt, rs);
        JDBCUtil.close(stmt1, rs1);
        JDBCUtil.close(stmt2, rs2);
        JDBCUtil.close(stmt3, rs3);
      }
    }

    return this.sc.isCMDown(m_baseurl + "/cmf/services/status", m_username, m_cmpd, m_clusterName);
  }

  /**
   * Uses the soc component's current value rather than the event's new value, re-executes the row
   * set with that filterType, and marks the table for partial refresh so only it re-renders.
   */
  public void valueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    // Read the target type selected in the choice list
    String type = (String)soc.getValue();
    // Storing the reference of the current bindingcontainer instance
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    // Accessing the iterator tag value to get the rowset
    DCIteratorBinding iter =
      bindings.findIteratorBinding("HadoopComponentDescIterator");
    RowSetIterator rowSetIter = iter.getRowSetIterator();
    RowSet accessor = rowSetIter.getRowSet();
    //// Setting the bind variable value on execution of this method using ensureVariableManager
    accessor.ensureVariableManager().setVariableValue("filterType",type);
    accessor.executeQuery();

    AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);

  }

  /**
   * Runs a fresh query on every call and lists each distinct member type that this target holds
   * through the cluster_contains association. Three known YARN types get labels from the message
   * bundle; any other type keeps its repository display name.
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
                          "from mgmt_targets src, mgmt_targets dest, gc_assoc_instances i\n" +
                          "where i.source_me_guid=src.target_guid\n" +
                          "and assoc_type='cluster_contains'\n" +
                          "and dest.target_guid=i.dest_me_guid\n" +
                          "and src.target_name=?\n" +
                          "and src.target_type=?";
      stmt = conn.prepareStatement(query);
      stmt.setString(1,m_targetName);
      stmt.setString(2,m_targetType);
      rs = stmt.executeQuery();
      while(rs.next())
      {
        String targetType = rs.getString(1);
        String typeDisplayName = rs.getString(2);

        // The stored value is always the raw target type, so valueChangeListener receives a type
        // and never a label.
        if(targetType.equals("oracle_hadoop_resourcemgr"))
        {
          list.add(new SelectItem("oracle_hadoop_resourcemgr",msgBundle.getString("HADOOP_RESOURCEMANAGER")));
        }
        else if(targetType.equals("oracle_hadoop_nodemgr"))
        {
          list.add(new SelectItem("oracle_hadoop_nodemgr",msgBundle.getString("HADOOP_NODEMANAGER")));
        }
        else if(targetType.equals("oracle_hadoop_historyserver"))
        {
          list.add(new SelectItem("oracle_hadoop_historyserver",msgBundle.getString("HADOOP_JOB_HISTORY_SERVER")));
        }
        else
        {
          list.add(new SelectItem(targetType,typeDisplayName));
        }
      }
    }
    catch (Exception m)
    {
      m.printStackTrace();
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(m.getMessage()),
                                       new LocalizedMessage(m.getMessage()),
                                       m);
    }
    finally
    {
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

  public void setSoc1(RichSelectOneChoice soc1)
  {
    this.soc1 = soc1;
  }

  public RichSelectOneChoice getSoc1()
  {
    return soc1;
  }
  
  /**
   * Runs initializeData and then re-executes applicationListIterator. A failure in either step is
   * only logged, and the emT:pc2:t2 component is refreshed in any case.
   */
  public void refreshYarnApplicationListPage()
  {
    BindingContext bc = BindingContext.getCurrent();
    DCBindingContainer bindings =
      (DCBindingContainer)bc.getCurrentBindingsEntry();
    OperationBinding ob = null;
    DCIteratorBinding iterBind = null;

    /* Initialize iterators and re-populate table data */
    try
     {
       ob = 
         (OperationBinding)bindings.getOperationBinding("initializeData");
       ob.execute();
 
        /* Refresh application list data */
       iterBind = (DCIteratorBinding)bindings.get("applicationListIterator");
       iterBind.executeQuery();
     }
     catch (Exception e)
     {
       s_log.severe("Error refreshing BdaDisplayYarnApplication page from BdaYarnBean",e);
     }
     
     /* Refresh view */
     AdfUtil.addPartialTarget("emT:pc2:t2");
    
  }
  
  /**
   * Returns true only when a UserCredentialSet credential is found for this page's own target and
   * type. A null result or any exception, including one from getting the connection, gives false.
   */
  public boolean isUserAuthorized()
  {
    try
    {
      // get connection
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      try
      {
        EMCredential cred = Util.getEMCred(conn, sc, m_targetName,
                                                       m_targetType, "UserCredentialSet");
        if(cred==null) return false;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return false;
      }
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }
  
}
