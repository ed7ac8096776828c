/*
 * Backs a page that lists the Hadoop components of a target, filtered by component type, and lets
 * the user start, stop or restart the selected ones. The constructor binds the
 * HadoopComponentDescIterator rows, and valueChangeListener re-runs that query with the chosen
 * type. Each action button opens a progress dialog whose EL method copies the selected rows into
 * m_targets, calls the matching CMServiceController operation and its status verification, and
 * shows the parsed response as an HTML message. isInitialize fills the connection fields that
 * every action passes to the controller, so the actions depend on it having run first.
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

public class BdaSparkBean
{
  /**
   * Base name of the bundle that supplies the localized task names, ERROR, SUCCEEDED and the Spark
   * type labels.
   */
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";

  /**
   * Iterator over the component rows. clicked and getSelectedRoleStatus resolve the table's
   * selected keys against it.
   */
  RowSetIterator rowSetIter;
  ResourceBundle msgBundle;
  RichTable m_table; 
  RichSelectOneChoice soc;
  String m_targetName;
  String m_targetType;
  
  /**
   * These four start empty, and isInitialize repeats its repository lookups while any of them is
   * still empty.
   */
  String m_baseurl="";
  String m_clusterName="";
  /**
   * Both stay null until isInitialize finds a cmTargetName property for the cluster or the
   * component target.
   */
  String m_cmClusterName;
  String m_cmTargetName;
  String m_username="";
  String m_cmpd="";
  /**
   * Names of the selected components. clicked rebuilds the list before each operation.
   */
  List<String> m_targets=new ArrayList<String>();
  CMServiceController sc;

  /**
   * Must run inside an ADF request whose current binding entry has HadoopComponentDescIterator. It
   * sets filterType to "%" before any query, and valueChangeListener later replaces that value
   * with the chosen type.
   */
  public BdaSparkBean() {
     super();
     DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
     DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
     rowSetIter = iter.getRowSetIterator();
     RowSet accessor = (RowSet)rowSetIter.getRowSet();
     accessor.ensureVariableManager().setVariableValue("filterType", "%");
     Locale locale = EMExecutionContext.getExecutionContext().getLocale();
     msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE,locale);
     sc=new CMServiceController();
  }
  
  /**
   * Visits every selected key and keeps attribute 3 of the last row it visits, so with several
   * rows selected only one status comes back. Returns the empty string when the key set is null or
   * empty. Each key entry is a list whose first element is the jbo Key.
   */
  public String getSelectedRoleStatus() {
    String selectedRoleStatus="";
    
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    if(selectedRowKeys!=null){
      Iterator it = selectedRowKeys.iterator();
      while (it.hasNext()) {
        Key key = (Key)((List)it.next()).get(0);
        
        Row currentRow = this.rowSetIter.getRow(key);
        selectedRoleStatus = currentRow.getAttribute(3).toString();
      }
    }
    return selectedRoleStatus;
  }
  
  /**
   * Only registers getStart as the dialog's EL method and opens the dialog; the work runs later in
   * getStart. The EL path must match this bean's view-scope name.
   */
  public void startClicked() {
     ProgressHandler ph= new ProgressHandler ();
      ph.setMethod("#{viewScope.bda_target_bdaSpark.getStart}");
      ph.setTaskName(msgBundle.getString("STARTING_TASK"));
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
      ph.launchProgress();
    } 
 
    public void  getStart()
    {
        // The final three calls of this method update this stored handler.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
 
        // Executes the page definition's longRunningProcess binding before the service call.
        AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopSparkPageDef.longRunningProcess.execute}");
        // Must run before startService, which reads m_targets.
        clicked();
        String result=sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
        // The response dialog is shown before the verification step starts.
        parse(result);
        // An interrupted verification is logged and the interrupt flag restored. The dialog is still
        // marked completed below.
        try
          {
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "start");
          }
        catch(InterruptedException e)
          {
            e.printStackTrace();
            Thread.currentThread().interrupt();
          }
        
        ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
        // Value 0 with status COMPLETED ends the task, and CLOSE_ON_COMPLETE from startClicked
        // then closes the dialog.
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
         
    }
  
  /**
   * Same pattern as startClicked, routing the dialog to getStop.
   */
  public void stopClicked() {
     ProgressHandler ph= new ProgressHandler ();
      ph.setMethod("#{viewScope.bda_target_bdaSpark.getStop}");
      ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
      ph.launchProgress();
   } 

   /**
    * Same steps as getStart, with stopService and the "stop" verification mode.
    */
   public void  getStop()
   {
       ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        
       AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopSparkPageDef.longRunningProcess.execute}");
       clicked();   
       String result=sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
       parse(result);
        try
          {
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "stop");
          }
        catch(InterruptedException e)
          {
            e.printStackTrace();
            Thread.currentThread().interrupt();
          }
        
       ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
       ph.setValue(0L);
       ph.setStatus(ProgressHandler.Status.COMPLETED);
        

   }
  
  /**
   * Same pattern as startClicked, routing the dialog to getRestart.
   */
  public void restartClicked() {
     ProgressHandler ph= new ProgressHandler ();
      ph.setMethod("#{viewScope.bda_target_bdaSpark.getRestart}");
      ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
      ph.launchProgress();
   } 

   /**
    * Same steps as getStart, with restartService and the "restart" verification mode.
    */
   public void  getRestart()
   {
       ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        
       AdfUtil.invokeEL("#{data.oracle_sysman_bda_target_ui_hadoopSparkPageDef.longRunningProcess.execute}");
       clicked();
       String result=sc.restartService(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd);
       parse(result);
       try
          {
            sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, m_targets, m_username, m_cmpd, "restart");
          }
        catch(InterruptedException e)
          {
            e.printStackTrace();
            Thread.currentThread().interrupt();
          }
       
       ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
       ph.setValue(0L);
       ph.setStatus(ProgressHandler.Status.COMPLETED);
        
  

   }

  // Builds an HTML summary of the errors and per-role result messages found in the service response
  void parse(String result)
  {
    String status="";
    String target="";
    String errors="";
    String resultMessage="";
    int index, nextIndex=0;
    int normalMessageLineCount = 0;
    String msg="<html><body>";
    // Takes only the first error block: the text after `"errors" : [ "` up to the next `" ]`, or
    // to the end if no close is found. For example `"errors" : [ "bad host" ]` gives errors = bad
    // host.
    index = result.indexOf("\"errors\" : [ \"", 0);
    if(index != -1){
      index = index + "\"errors\" : [ \"".length();
      nextIndex = result.indexOf("\" ]", index);
      errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());
    }
    index = result.indexOf("\"resultMessage\" : \"", 0);
    // Pairs each resultMessage with the roleName that follows it, then searches for the next
    // resultMessage after that role name. For example `"resultMessage" : "OK", "roleName" : "w1"`
    // appends `w1 : OK<br>`.
    while(index != -1){
      index = index + "\"resultMessage\" : \"".length();
      nextIndex = result.indexOf("\"", index);
      status = result.substring(index, nextIndex);

      index = nextIndex + 1;
      // If no roleName follows, indexOf returns -1 and the loop stops, so that last resultMessage
      // is not listed.
      index = result.indexOf("\"roleName\" : \"", index);
      if(index == -1) break;
      index = index + "\"roleName\" : \"".length();
      nextIndex = result.indexOf("\"", index);
      target = result.substring(index, nextIndex);

      index = nextIndex + 1;
      index = result.indexOf("\"resultMessage\" : \"", index);
      resultMessage += escapeHtml(target) + " : " + escapeHtml(status) + "<br>";
      normalMessageLineCount += 1;
    }
    // Errors come first, then the per-role lines. SUCCEEDED is used only when neither was found.
    if(!errors.isEmpty()){
      msg += msgBundle.getString("ERROR") + " : " + escapeHtml(errors) + "<br>";
    }
    if(!resultMessage.isEmpty()){
      msg += resultMessage;
    }
    if(errors.isEmpty() && resultMessage.isEmpty()){
      msg += msgBundle.getString("SUCCEEDED") + "<br>";
    }
    // Each branch above ends its text with "<br>", and at least one branch always runs, so this
    // strips exactly one trailing break.
    msg = msg.substring(0, msg.length() - "<br>".length());
    msg += "</body></html>";
    // Shows the message as an information dialog under the emT:inlineMsgParentLayout component.
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true, "emT:inlineMsgParentLayout");
  }

  /**
   * This escapes the five HTML-significant characters. For example, a<b&"c" becomes
   * a&lt;b&amp;&quot;c&quot;. All other characters pass through unchanged.
   */
  private static String escapeHtml(String text)
  {
    // The length is only an initial capacity; escaped characters make the output longer.
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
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
  * Clears the list first so names from an earlier selection are not carried over. It then adds
  * attribute 0, cast to String, of each selected row. A null key set leaves the list empty.
  */
 void clicked() {
     RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
     m_targets.clear();
     if(selectedRowKeys!=null){
       Iterator it = selectedRowKeys.iterator();
       while (it.hasNext()) {
         Key key = (Key)((List)it.next()).get(0);
         
         Row currentRow = this.rowSetIter.getRow(key);
         m_targets.add((String)currentRow.getAttribute(0));
       }
     }
    }
  
  /**
   * Queries the repository only while a connection field is empty; once all four are set, later
   * calls go straight to isCMDown. Returns false when the credential lookup throws or no username
   * or password is found. Any other failure is rethrown as EMApplicationException.
   */
  public boolean isInitialize() {
      if(m_baseurl.isEmpty() || m_clusterName.isEmpty() || m_username.isEmpty() || m_cmpd.isEmpty())  {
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
          // Finds the oracle_hadoop_cluster that holds this target through an
          // app_composite_contains association. If several rows match, the last one wins.
          String query="select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid and dest.target_name=?";
          stmt = conn.prepareStatement(query);
          stmt.setString(1,m_targetName);
          rs = stmt.executeQuery();
          while(rs.next()) m_clusterName=rs.getString(1);
          
          // For each cmUrl row of that cluster, this stores the URL and loads the cluster's
          // UserCredentialSet credential, copying its Alias and Password.
          query="select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
          stmt1 = conn.prepareStatement(query);
          stmt1.setString(1,m_clusterName);
          rs1 = stmt1.executeQuery();
          while(rs1.next())  {
            m_baseurl=rs1.getString(1);
              EMSecurityContext sc = EMSecurityContext.getSecurityContext();
              try {
                  cred = Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
                  
              }
              catch (Exception e) {
                e.printStackTrace();
                // This early return still runs the finally block, so the statements opened so far
                // are closed.
                return false;
              }

            if(cred!=null) {
              m_username=new String(cred.getAttributeValue("Alias"));
              m_cmpd=new String(cred.getAttributeValue("Password"));
            }
          }
          // Stops before the cmTargetName lookups when no credential was found. Since the username
          // is still empty, the next call repeats the whole lookup.
          if(m_username==null || m_username.isEmpty() || m_cmpd==null || m_cmpd.isEmpty()) return false;
          // cmTargetName property set on the cluster itself.
          query="select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
          stmt2 = conn.prepareStatement(query);
          stmt2.setString(1,m_clusterName);
          rs2 = stmt2.executeQuery();
          while(rs2.next()) m_cmClusterName=rs2.getString(1);
          
          // The component target's own cmTargetName, matched by both name and type.
          query="select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";
          stmt3 = conn.prepareStatement(query);
          stmt3.setString(1,m_targetName);
          stmt3.setString(2,m_targetType);
          rs3 = stmt3.executeQuery();
          while(rs3.next()) m_cmTargetName=rs3.getString(1);
        } 
      catch (Exception m) 
        {
          m.printStackTrace();
          throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()), 
                                       new LocalizedMessage(m.getMessage()), m);
        }
      finally 
        {
          // Closes each statement with its result set, in the order they were opened.
          JDBCUtil.close(stmt, rs);
          JDBCUtil.close(stmt1, rs1);
          JDBCUtil.close(stmt2, rs2);
          JDBCUtil.close(stmt3, rs3);
        }
    }

    // Appends the status path to the stored cmUrl and returns whatever isCMDown reports.
    return sc.isCMDown(m_baseurl+"/cmf/services/status", m_username, m_cmpd, m_clusterName);
  }

  public boolean isOneRowSelected() {
     
    // True when the table is bound, has rows and has at least one selected key, so a multi-row
    // selection also counts.
    if((m_table != null) && (m_table.getRowCount() > 0) && (m_table.getSelectedRowKeys().size() >= 1)) {
          return true;
    }
    
    return false;
  }


  public void valueChangeListener(ValueChangeEvent valueChangeEvent) {
    // Reads the choice component's current value rather than the event's new value.
    String type=(String)soc.getValue();
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = bindings.findIteratorBinding("HadoopComponentDescIterator");
    RowSetIterator rowSetIter = iter.getRowSetIterator();
    RowSet accessor = (RowSet)rowSetIter.getRowSet();
    accessor.ensureVariableManager().setVariableValue("filterType", type);
    // Re-executes with the new filter, then adds the table as a partial target so only the table
    // re-renders.
    accessor.executeQuery();
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
  }
  
  /**
   * Builds one option per distinct member type reached from this target by a cluster_contains
   * association, as the "unique" keyword prevents repeats. The two Spark types get localized
   * labels; every other type uses the repository display name.
   */
  public List<SelectItem> getTargetTypes() {
    List<SelectItem> list = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        
        String query="select unique dest.target_type, dest.type_display_name \n" +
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
          if(targetType.equals("oracle_hadoop_spark_worker")){
            list.add(new SelectItem("oracle_hadoop_spark_worker", msgBundle.getString("HADOOP_SPARK_WORKER")));
          }else if(targetType.equals("oracle_hadoop_spark_master")){
            list.add(new SelectItem("oracle_hadoop_spark_master", msgBundle.getString("HADOOP_SPARK_MASTER")));
          }else{
            list.add(new SelectItem(targetType,typeDisplayName));
          }
        }
      }
    catch (Exception m)
      {
        m.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()), 
                                     new LocalizedMessage(m.getMessage()), m);
      }
    finally
      {
        JDBCUtil.close(stmt, rs);
      }
    return list;
  }
  /**
   * The page binds the table here. clicked, getSelectedRoleStatus and valueChangeListener all read
   * m_table, so it must be set before they run.
   */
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
   * True only when a UserCredentialSet credential exists for this target's name and type. Any
   * exception, including a failure to get the connection, gives false, as does a null credential.
   */
  public boolean isUserAuthorized() {
    try {
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    
    try {
        EMCredential cred = Util.getEMCred(conn, sc, m_targetName,m_targetType, "UserCredentialSet");
        if (cred!=null) return true;
      }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
   }
  catch(Exception e) {
    e.printStackTrace();
    return false;
  }
    
    return false;
  }
}
