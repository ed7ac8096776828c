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
 * This class contains the method invoked when any HBase action has been performed by the user. 
 * 
 * The following endpoints are being invoked from here:
 * 
 * restartClicked --> getRestart --> restartService  (use CM APIs to restart hadoop role)
 * startClicked --> getStart --> startService (use CM APIs to start hadoop role)
 * stopClicked --> getStop --> stopService (use CM APIs to stop hadoop role) 
 * 
 * Summary of methods that this Backing Bean is handling:
 * 
 * 1. valueChangeListener: Method to refresh hadoop service component table.
 * Basic fields:
 * 
 * 2. TargetName
 * 3. TargetType
 * 4. Hadoop Service Components
 * 
 * Other methods:
 * 
 * 5. isInitialize
 * 6. getTable
 * 7. getStop
 */
public class BdaHBaseBean
{

  public  static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";

  RowSetIterator rowSetIter;
  ResourceBundle msgBundle;
  RichTable m_table;
  RichSelectOneChoice soc;
  String m_targetName;
  String m_targetType;
  String m_baseurl = "", m_clusterName = "";
  String m_cmClusterName;
  String m_cmTargetName, m_username = "", m_cmpd = "";
  List<String>m_targets = new ArrayList();
  CMServiceController sc;

  /*
   * Populate table with hadoop service components (e.g. HDFS, HBase, Mapreduce, etc) when HBase page is refreshed. 
   */
  public BdaHBaseBean()
  {

    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter=bindings.findIteratorBinding("HadoopComponentDescIterator");

    rowSetIter = (RowSetIterator)iter.getRowSetIterator();
    RowSet accessor = (RowSet)rowSetIter.getRowSet();

    // this initial filter will always be a % wildcard (i.e. return all hadoop components)
    accessor.ensureVariableManager().setVariableValue("filterType","%");

    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    sc = new CMServiceController();  // CM API

  }


  /**
   * Parses the result of a CM service command (e.g. Start, Stop, Restart) and shows it in a message dialog
   * @param result response returned by the CM API
   */
  void parse(String result)
  {

    String status="";
    String target="";
    String errors="";
    String resultMessage="";
    int k=0;
    int normalMessageLineCount=0;
    String msg = "<html><body>";

    // Only the first error message is taken: the text from just after the opening quote up to the
    // first closing quote-and-bracket. Further entries in the errors array stay inside the taken
    // text, quotes and commas included. If the closing marker is missing, the rest of the reply is
    // taken.
    int index=result.indexOf("\"errors\" : [ \"",0);
    if( index != -1 )
    {
      index += "\"errors\" : [ \"".length();
      k=result.indexOf("\" ]",index);
      errors=result.substring(index,k != -1 ? k : result.length());
    }

    index=result.indexOf("\"resultMessage\" : \"",0);
    // Each pass pairs one resultMessage with the next roleName that follows it in the text. The
    // loop ends when no further resultMessage is found after the role name just read.
    while (index != -1)
    {
      index += "\"resultMessage\" : \"".length();
      k=result.indexOf("\"",index);
      status=result.substring(index,k);
      index = k+1;
      // If no roleName follows, this result message has no role to pair with and the loop stops.
      index=result.indexOf("\"roleName\" : \"",index);
      if (index == -1) {
        break;
      }
      index += "\"roleName\" : \"".length();
      k=result.indexOf("\"",index);
      target=result.substring(index,k);
      index = k+1;

      index=result.indexOf("\"resultMessage\" : \"",index);
      // Both values come straight from the response, so they are escaped before being placed in
      // the HTML shown by the dialog. Example line: "regionserver1 : Started<br>".
      resultMessage = resultMessage + escapeHtml(target)+ " : " + escapeHtml(status) + "<br>";
      normalMessageLineCount++;

    }

    // The error line comes first, then one line per role. The generic success text is used only
    // when the response had neither errors nor result messages.
    if (!errors.isEmpty()){
      msg = msg + msgBundle.getString("ERROR") + " : " + escapeHtml(errors) + "<br>";
    }

    if (!resultMessage.isEmpty()){
      msg = msg + resultMessage;
    }

    if (errors.isEmpty() && resultMessage.isEmpty()){
      msg = msg + msgBundle.getString("SUCCEEDED") + "<br>";
    }

    // drop the trailing line break
    int index1 = "<br>".length();
    msg = msg.substring(0,msg.length()-index1);

    msg = msg + "</body></html>";

    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true, "emT:inlineMsgParentLayout");

  }

  /**
   * Encodes plain text so that it is shown literally inside the HTML message.
   * @param text plain text
   * @return HTML encoded text
   */
  private static String escapeHtml(String text)
  {
    // Covers the five characters that matter in HTML text and quoted attributes. A null text
    // throws here.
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
   * Rebuilds m_targets from the current table selection. It must run right before each CM call so
   * that call acts on the rows selected now. With no selection the list is empty.
   */
  void clicked(){
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    m_targets.clear(); 

    if(selectedRowKeys != null)
    {

      oracle.jbo.Key key;
      for(Iterator iter = selectedRowKeys.iterator(); iter.hasNext();)
      {

        // Each selected row key is a list whose first element is the ADF row key. Attribute 0 of
        // the row is the role name sent to CM.
        key = (Key)((List)iter.next()).get(0);
        Row currentRow = rowSetIter.getRow(key);
        m_targets.add((String)currentRow.getAttribute(0));

      }
    }
  }
  /**
   * Method called when start button is clicked
   */
  public void startClicked(){

    ProgressHandler ph = new ProgressHandler();
    // The progress dialog calls getStart through this EL expression. The bean name must match the
    // view-scope name this bean is registered under.
    ph.setMethod("#{viewScope.bda_target_bdaHBase.getStart}");
    ph.setTaskName(msgBundle.getString("STARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();

  }

  public void getStart()
  {

    // This must be the handler stored by launchProgress in startClicked. getStart depends on being
    // run from that dialog.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    // add the long running process to the pagedef.
    AdfUtil.invokeEL(
        "#{data.oracle_sysman_bda_target_ui_hadoopHBasePageDef.longRunningProcess.execute}");

    clicked();
    // The connection fields are filled by isInitialize. Until it has run, the URL and credentials
    // are empty strings and both CM names are null.
    String result = sc.startService(m_baseurl ,m_cmClusterName,m_cmTargetName, m_targets,m_username,m_cmpd);
    parse(result);

    try {
      // An interrupt is printed and the interrupt flag restored. The progress still ends as
      // completed.
      sc.verifyServiceStatus(m_baseurl ,m_cmClusterName,m_cmTargetName, m_targets,m_username,m_cmpd,"start");
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }

    // update progress with a completed message
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));

    // set the value to 0 to indicate completion
    ph.setValue(0L);

    // set the progress handler status to COMPLETE
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }

  /**
   * Method called when stop button is clicked
   */
  public void stopClicked()
  {

    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaHBase.getStop}");
    ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();

  }

  public void getStop()
  {

    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    // add the long running process to the pagedef.
    AdfUtil.invokeEL(
        "#{data.oracle_sysman_bda_target_ui_hadoopHBasePageDef.longRunningProcess.execute}");

    // Same order as getStart: read the selection, send the command, show the result, verify, then
    // report completion.
    clicked();
    String result = sc.stopService(m_baseurl ,m_cmClusterName,m_cmTargetName, m_targets,m_username,m_cmpd);
    parse(result);

    try {
      sc.verifyServiceStatus(m_baseurl ,m_cmClusterName,m_cmTargetName, m_targets,m_username,m_cmpd,"stop");
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }

    // update progress with a completed message
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));

    // set the value to 0 to indicate completion
    ph.setValue(0L);

    // set the progress handler status to COMPLETE
    ph.setStatus(ProgressHandler.Status.COMPLETED);

  } 

  /**
   * Method called when restart button is clicked
   */
  public void restartClicked(){

    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.bda_target_bdaHBase.getRestart}");
    ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();

  }

  public void getRestart()
  {

    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    // add the long running process to the pagedef.
    AdfUtil.invokeEL(
        "#{data.oracle_sysman_bda_target_ui_hadoopHBasePageDef.longRunningProcess.execute}");

    // Same order as getStart: read the selection, send the command, show the result, verify, then
    // report completion.
    clicked();
    String result = sc.restartService(m_baseurl ,m_cmClusterName,m_cmTargetName, m_targets,m_username,m_cmpd);
    parse(result);

    try {
      sc.verifyServiceStatus(m_baseurl ,m_cmClusterName,m_cmTargetName, m_targets,m_username,m_cmpd,"restart");
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    }

    // update progress with a completed message
    ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));

    // set the value to 0 to indicate completion
    ph.setValue(0L);

    // set the progress handler status to COMPLETE
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }


  /**
   * Returns the role status of the selected hadoop service component in the table.
   * @return status of the last selected row, or an empty string if none is selected
   */
  public String getSelectedRoleStatus()
  {
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    String selectedRoleStatus = "";

    if(selectedRowKeys != null)
    {
      Iterator iter = selectedRowKeys.iterator();
      // With several rows selected, each row overwrites the last one read. Only the status of the
      // last key returned by the iterator is kept. Attribute 3 is assumed to be non-null.
      while ( iter.hasNext())
      {
        List currentKey = (List)iter.next();
        oracle.jbo.Key key = (Key)currentKey.get(0);
        Row currentRow = rowSetIter.getRow(key);
        selectedRoleStatus = currentRow.getAttribute(3).toString();
      }
    }

    return selectedRoleStatus;
  }  

  /**
   * Loads the CM connection details (URL, credentials, cluster and target names) if not loaded yet
   * and returns the result of the CM status check. Returns false if no credentials are found.
   */
  public boolean isInitialize()
  {
    // Once all four values are loaded, the database lookup is skipped and only the CM status call
    // is made again. An empty value in any of them brings the lookup back.
    if(!(m_baseurl.isEmpty() || m_clusterName.isEmpty() || m_username.isEmpty() || m_cmpd.isEmpty())) {
      return this.sc.isCMDown(m_baseurl + "/cmf/services/status",  m_username,m_cmpd,m_clusterName);
    } 

    EMCredential cred = null;

    Connection conn = null;
    PreparedStatement stmt = null, stmt1= null, stmt2=null, stmt3=null;
    ResultSet rs=null, rs1=null, rs2=null, rs3=null;
    try
    {

      conn = EMExecutionContext.getExecutionContext().getConnection();

      // Find the hadoop cluster that contains this target
      String query = "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i " +
          "where assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid" +
          " and dest.target_guid=i.dest_me_guid and dest.target_name=?";

      stmt = conn.prepareStatement(query);
      stmt.setString(1, m_targetName);
      rs = stmt.executeQuery();
      // If several clusters contain this target, the last row returned wins. If none do,
      // m_clusterName stays empty and the later lookups find nothing.
      while (rs.next()) {
        m_clusterName =  rs.getString(1);
      }

      query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";

      stmt1 = conn.prepareStatement(query);
      stmt1.setString(1, m_clusterName);

      rs1 = stmt1.executeQuery();
      // Credentials are fetched only when a cmUrl property exists. Without that property the
      // username stays empty and the method returns false below.
      while (rs1.next()) {
        m_baseurl =  rs1.getString(1);

        // Retrieve user credentials (i.e. username and password) of the cluster. 
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        try {
          cred = Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
        } catch (Exception e) {
          e.printStackTrace();
          // A credential lookup failure is reported as false, which is the same result as no
          // credentials. It is not thrown as an application error.
          return false;
        }

        if(cred != null){
          m_username = new String(cred.getAttributeValue("Alias")); 
          m_cmpd = new String(cred.getAttributeValue("Password"));
        } 
      }

      //If no user credentials are found, cannot connect to CM 
      if(m_username == null || m_username.isEmpty() || m_cmpd == null || m_cmpd.isEmpty()){
        return false;
      }

      // Get the CM name of the cluster
      query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";

      stmt2 = conn.prepareStatement(query);
      stmt2.setString(1, m_clusterName);

      rs2 = stmt2.executeQuery();
      while (rs2.next()) {
        m_cmClusterName =  rs2.getString(1);
      }

      // Retrieve CM name of this target
      query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmTargetName'";
      stmt3 = conn.prepareStatement(query);
      stmt3.setString(1, m_targetName);
      stmt3.setString(2, m_targetType);

      rs3 = stmt3.executeQuery();
      while (rs3.next()) {
        m_cmTargetName =  rs3.getString(1);
      }
    } catch(Exception e) {
      e.printStackTrace();
      // Any SQL or other failure during loading is raised as an application error using the
      // exception message. Fields already set before the failure are kept, so a later call may
      // skip reloading.
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()) , 
                                       new LocalizedMessage(e.getMessage()), e); 
    }
    finally {
      // Every statement and result set is closed, including the ones never opened (still null).
      // The connection belongs to the execution context and is not closed here.
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(stmt1, rs1);
      JDBCUtil.close(stmt2, rs2);
      JDBCUtil.close(stmt3, rs3);
    }

    // The status check is passed the cluster name as known in this system, not the CM cluster
    // name.
    return this.sc.isCMDown(m_baseurl + "/cmf/services/status",  m_username,m_cmpd,m_clusterName);
  }

  /*
   * Method to enable the buttons (start, stop, restart) button only when there's a row selected
   */
  public boolean isOneRowSelected()
  {
    if (m_table != null){
      // getSelectedRowKeys is assumed to be non-null here. The selection count is checked only
      // when the table has rows.
      if (m_table.getRowCount() > 0 && m_table.getSelectedRowKeys().size() >= 1)
      {
        return true;  
      }
    }
    return false;
  }

  /**
   * This method allows the user to filter the list of hadoop service components in the table
   * @param valueChangeEvent
   */
  public void valueChangeListener(ValueChangeEvent valueChangeEvent) {

    // get the value from the source
    String type = (String)soc.getValue();

    // get the search accessor and set the value
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter=bindings.findIteratorBinding("HadoopComponentDescIterator");
    // A fresh iterator is fetched from the bindings rather than the field set in the constructor.
    // The query is then run again with the chosen type as the filter.
    RowSetIterator rowSetIter = (RowSetIterator)iter.getRowSetIterator();

    RowSet accessor = (RowSet)rowSetIter.getRowSet();
    accessor.ensureVariableManager().setVariableValue("filterType",type);
    accessor.executeQuery();

    // add the table to the partial page rendering handler.
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.m_table);

  }

  /*
   * Method to retrieve the list of target types contained in this target, used for the filter drop down.
   */
  public List<SelectItem> getTargetTypes()
  {
    List<SelectItem> list = new ArrayList<SelectItem>();

    PreparedStatement stmt = null;
    ResultSet rs= null;
    Connection conn=null;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // "unique" removes duplicate type rows when several members share a type. Only members
      // linked by cluster_contains to this exact target are listed.
      String query = "select unique dest.target_type, dest.type_display_name \n"+
          "from mgmt_targets src, mgmt_targets dest, gc_assoc_instances i\n"+
          "where i.source_me_guid=src.target_guid\n"+
          "and assoc_type='cluster_contains'\n" +
          "and dest.target_guid=i.dest_me_guid\n"+
          "and src.target_name=?\n" + 
          "and src.target_type=?";

      stmt = conn.prepareStatement(query);
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);  
      rs = stmt.executeQuery();

      while (rs.next()) {
        String targetType =  rs.getString(1);
        String typeDisplayName = rs.getString(2);
        // The four HBase role types get localized labels from the bundle. All other types use the
        // display name stored with the target.
        if(targetType.equals("oracle_hadoop_hbase_hbaserestserver"))
        {
          list.add(new SelectItem("oracle_hadoop_hbase_hbaserestserver",msgBundle.getString("HADOOP_HBASE_RESTSERVER")));
        }
        else if(targetType.equals("oracle_hadoop_hbase_regionserver"))
        {
          list.add(new SelectItem("oracle_hadoop_hbase_regionserver",msgBundle.getString("HADOOP_HBASE_REGIONSERVER")));
        }
        else if(targetType.equals("oracle_hadoop_hbase_master"))
        {
          list.add(new SelectItem("oracle_hadoop_hbase_master",msgBundle.getString("HADOOP_HBASE_MASTER")));
        }
        else if(targetType.equals("oracle_hadoop_hbase_hbasethriftserver"))
        {
          list.add(new SelectItem("oracle_hadoop_hbase_hbasethriftserver",msgBundle.getString("HADOOP_HBASE_THRIFTSERVER")));
        }
        else
        {
          list.add(new SelectItem(targetType,typeDisplayName));
        }
      }
    } catch(Exception e) {
      e.printStackTrace();
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()) , 
                                       new LocalizedMessage(e.getMessage()), e); 
    }finally{
      JDBCUtil.close(stmt, rs);
    }
    return list;
  }

  /**
   * method that sets the table bean property
   * @param table table
   */
  public void setTable(RichTable table)
  {
    this.m_table = table;
  }

  /**
   * method that returns the table bean property
   * @return table
   */

  public RichTable getTable()
  {
    return m_table;
  }


  /**
   * method that sets the targetName property for the this page
   * @param targetName targetName
   */
  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }

  /**
   * Method that returns the target name for this page
   * @return targetName
   */
  public String getTargetName()   
  {
    return m_targetName;
  }

  /**
   * Method that sets the targetType property for this page
   * @param type targetType
   */
  public void setTargetType(String type)
  {    
    this.m_targetType = type;
  }

  /**
   * Method that returns the target type for this page
   * @return targetType
   */
  public String getTargetType()
  {
    return m_targetType;
  }
  /**
   * Method that sets the oneChoice property. This is one of the filter options that can be used for filtering the list of hadoop components. 
   * @param soc oneChoice component
   */
  public void setSoc(RichSelectOneChoice soc)
  {    
    this.soc = soc;
  }

  /**
   * Method that return the oneChoice property
   * @return soc
   */
  public RichSelectOneChoice getSoc()
  {
    return soc;
  }

  /*
   * Checks that user credentials are set for this target; service commands (Start, Stop, Restart)
   * need them.
   */ 
  public boolean isUserAuthorized(){
    EMCredential cred = null;
    EMSecurityContext sc;

    try{
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();

      // Check user credentials
      sc = EMSecurityContext.getSecurityContext();
      try {
        // Here the lookup uses this target's own name and type, not the cluster credentials that
        // isInitialize uses. Any error, or a missing credential, gives false.
        cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }

      if(cred == null){
        return false;
      }
    } catch (Exception e){
      e.printStackTrace();
      return false;
    } 

    return true;
  }    

}
