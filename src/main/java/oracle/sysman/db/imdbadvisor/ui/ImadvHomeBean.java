/*
 * Backs the In-Memory Advisor home page for one database target. At construction it reads the
 * target from the page context, checks in-memory eligibility and the advisor's install state, and,
 * when the advisor is installed, clears and reloads the ADF task list iterator. Selection-driven
 * methods walk the selected keys of the task table, resolve each key against the
 * advinfoListIterator1 row set and keep the attributes of the last row. The output and move
 * handlers then query the target over JDBC, filling clobData and moveData, which the popups and
 * the two download methods stream out, so a show handler must run before its download. Eligibility
 * getters all depend on isHasPreviousResults, and the dialog handler submits a test job over
 * either a quick-select window or a custom start and end pair checked by the two validators.
 */
package oracle.sysman.db.imdbadvisor.ui;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.OperationBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.db.imdbadvisor.pojo.utils.ImdbadvUtils;
import oracle.sysman.db.util.inMemory.InMemEligibilityResults;
import oracle.sysman.db.util.inMemory.InMemUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class ImadvHomeBean extends EMObject
{
/**
   * Logger for server-side logging
   */
  private static final Logger s_log = Logger
      .getLogger(ImadvHomeBean.class);
  public static final String UI_MSG_BUNDLE =
    "oracle.sysman.db.imdbadvisor.ui.DbImdbadvisorUiMsg";
  
  ResourceBundle msgBundle;
  RichTable m_table;
  RichTable objTable;
  String targetName;
  String targetType;
  String target;
  String type;
  String task_name;
  private RichPopup outputPopup = null;
  private RichPopup movePopup = null;
  private RichPopup testEligibilityPopup = null;
  private RichPopup testTooltipPopup = null;
  private EMCredentialReference dbCredsRef;
  /**
   * Holds the text of the last output file loaded by showOutputActionListener; it is null when
   * nothing matched or the load failed, and then download writes nothing.
   */
  private String clobData;
  /**
   * Holds the SQL script text loaded by moveObjActionListener; it is null when nothing matched or
   * the load failed, and then downloadSql writes nothing.
   */
  private String moveData;
  private boolean isAdvInstalled = false;
  /**
   * Recomputed by initrowStatus each time isRowStatus is read, so its stored value only reflects
   * the most recent evaluation.
   */
  private boolean rowStatus = false;
  /**
   * Null until the first inMemoryCandidates call, which replaces it with a new list holding only
   * the candidates of the task it was given.
   */
  ArrayList<InMemCandidates> InMemCandidatesList;
  private boolean isInMemoryEligibilityValid = false;
  /**
   * Fetched once in the constructor; whether it is null feeds the eligibility check, and the
   * calendar min and max getters read its elements 0 and 1.
   */
  private Date[] awrTimeRange = null;
  /**
   * Set only when the constructor's eligibility check passes, otherwise left null;
   * isHasPreviousResults tests both conditions before any getter dereferences it.
   */
  private InMemEligibilityResults eligibilityResults;
  private String imQuickSelectOption;
  /**
   * Starts true, so validateAndSubmitImEligibilityTest submits the quick-select window unless the
   * page sets it to false for the custom range.
   */
  private boolean isQuickSelectSelected = true;
  private boolean isCustomSelected = false;
  /**
   * Bound from the custom range fields; each validator compares its incoming value against the
   * other field's stored value, not against a value submitted in the same request.
   */
  private Date imTestStartTime;
  private Date imTestEndTime;



  public ImadvHomeBean()
  {
      
    // The target name and type must be read before any InMemUtils or ImdbadvUtils call, because
    // every lookup below is keyed by them.
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
     
    targetName = pageContext.getName();
    targetType = pageContext.getType();

    // Validate in-memory eligibility
    awrTimeRange = InMemUtils.getAwrTimeRange(targetName, targetType);
    // The third argument tells the check whether an AWR time range was found; results are fetched
    // only when the check passes, which keeps eligibilityResults null otherwise.
    isInMemoryEligibilityValid = InMemUtils.validateInMemoryEligibility(targetName, targetType, awrTimeRange != null);
    if(isInMemoryEligibilityValid){
      eligibilityResults = InMemUtils.getInMemEligibilityResults(targetName, targetType);
    }

    // 2 = installed, 1 = older version installed
    int installStatus = ImdbadvUtils.isAdvisorInstalled(targetName,targetType);
    // Only status 2 loads table data; any other value leaves the task table bindings untouched and
    // shows an inline message instead.
    isAdvInstalled = (installStatus == 2);    
    if (isAdvInstalled)
    {
      // refreshData runs first so the proxy cache is cleared before loadData executes
      // initializeData with this target's name and type and requeries the same iterator.
      refreshData();   
      loadData();
    }
    else if (installStatus == 1)
    {
      // Status 1 only shows a message; isAdvInstalled stays false, so initrowStatus, enableButton
      // and isRowStatus all report false.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "summary", 
                              ImdbadvUtils.getDisplayMessage("OLDER_VERSION_INSTALLED", new Object[0]),
                              true, "emT:inlineMsgParentLayout");
    }
    else
    {
     // IM Advisor not installed
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "summary", 
                              ImdbadvUtils.getDisplayMessage("IMDB_ADV_NOT_INST", new Object[0]),
                              true, "emT:inlineMsgParentLayout");
    }
  }

  /**
   * Builds the URL for creating the IM Advisor install job.
   */
  public String getJobTableUrl()
  {
    // Stays null if any step throws; the exception is logged and the caller receives null rather
    // than an error.
    String createJobUrl = null;
    try
    {
    
    String createJabBaseUrl = null;
    FacesContext context = FacesContext.getCurrentInstance();
    // getSession(true) creates a session when the request has none, so the servlet context can be
    // reached even on a first request.
    ServletContext servletContext =
    ((HttpServletRequest) context.getExternalContext().getRequest()).
        getSession(true).getServletContext();
   
    createJabBaseUrl = JobUIUtil.getCreateURI(false, false);
    // The relative job-create URI is made absolute under the console servlet path; URLUtil then
    // appends the parameter map below as a query string.
    createJabBaseUrl = EMServletUtil.getConsoleServletPath(servletContext) + "/"  + createJabBaseUrl;
    
    // These parameters preselect the install job type, its display name, the create event and the
    // target the job runs against.
    HashMap queryParams = new HashMap();
    queryParams.put("jobType", "installImadv");
    queryParams.put("jobName", "Install IM Advisor");
    queryParams.put("event","createNew");
    queryParams.put("target", targetName);
    queryParams.put("type", targetType);
    
    createJobUrl = URLUtil.getURL(createJabBaseUrl, queryParams, null);
    }
    catch(Exception e)
    {
    s_log.severe("Exception getting create job URL", e);
    }


    return createJobUrl;
  }
 /* ***Execution of refreshData operation***
 when the page is first loaded, call clearProxyCache then
 execute and refresh the iterator
 */
 public void refreshData()
 {
   // Work runs only when the page defines a clearProxyCache operation; if it is absent nothing
   // happens, and a missing iterator or other failure is logged and swallowed.
   try
   {
   BindingContext bindingContext = BindingContext.getCurrent();
   DCBindingContainer bindings =
     (DCBindingContainer)bindingContext.getCurrentBindingsEntry();
 
   OperationBinding operationBinding = (OperationBinding)bindings.getOperationBinding("clearProxyCache");
 
   if(operationBinding!=null)
   {
   operationBinding.execute();
   // refreshControl follows the cache clear so the bindings reflect it before the iterator
   // requeries and is refreshed with the new results.
   bindings.refreshControl();
   DCIteratorBinding iterBinding =
    (DCIteratorBinding)bindings.get("advinfoListIterator1");
   iterBinding.executeQuery();
   iterBinding.refresh(-1);
   }
   }
   catch(Exception e) 
   {
       s_log.severe("Exception in refreshData ", e);
   }
 }
 /**
  * Passes target_name and target_type as named parameters of the initializeData operation, then
  * requeries advinfoListIterator1 so the table shows that operation's result; a missing operation
  * skips the work and any exception is only logged.
  */
 public void loadData()
 {
   try
   {
   BindingContext bindingContext = BindingContext.getCurrent();
   DCBindingContainer bindings =
     (DCBindingContainer)bindingContext.getCurrentBindingsEntry();
 
   OperationBinding operationBinding = (OperationBinding)bindings.getOperationBinding("initializeData");
   if(operationBinding!=null)
   {
   operationBinding.getParamsMap().put("target_name",targetName);
   operationBinding.getParamsMap().put("target_type",targetType);
   operationBinding.execute();
   DCIteratorBinding iterBinding =
     (DCIteratorBinding)bindings.get("advinfoListIterator1");
   iterBinding.executeQuery();
   }
   }
   catch(Exception e) 
   {
       s_log.severe("Exception in loadData ", e);
   }
 }
 
 //determine which row is selected and store in boolean
    public void initrowStatus()
    {
      // Without the advisor installed the flag is cleared without looking up the table, its
      // selection or the bindings.
      if (!isAdvInstalled)
      {
        rowStatus = false;
      }
      else
      {
        String selectedStatus = null;
        String taskName = null;
        String userImSize = null;
        RowKeySet selectedRows = getTable().getSelectedRowKeys();
        Iterator selectedRowIter = selectedRows.iterator();
       DCBindingContainer bindings = 
          (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      
        //Record row iterator and rowset iterator
        DCIteratorBinding rowIter = bindings.findIteratorBinding("advinfoListIterator1");
        RowSetIterator rowRSIter = rowIter.getRowSetIterator();
        
        // Each selected key is a list whose element 0 is the row Key; the loop overwrites the
        // three values per row, so with several rows selected only the last one counts, and with
        // none they stay null.
        while (selectedRowIter.hasNext()) 
        {
        Key key = (Key)((List)selectedRowIter.next()).get(0);
        Row row = rowRSIter.getRow(key);
        selectedStatus = (String) row.getAttribute("imadv_exec_status");
        taskName = (String) row.getAttribute("task_name");
        userImSize = (String) row.getAttribute("user_specified_im_size");
        }
        // Called before the status test and regardless of selection, so the candidate list is
        // rebuilt from the database each time this runs, even when taskName is null.
        inMemoryCandidates(taskName, userImSize);
         // Only exec status "0" sets the flag; the task name is stored only in that case, so
         // getTask_name keeps the last qualifying task after a later selection with another
         // status.
         if ((selectedStatus != null) && ("0".equals(selectedStatus)) )
        {
          rowStatus = true;
          setTask_name(taskName);
        }
        else
        {
          rowStatus = false;
        }
      }
    }
    /**
     * Recomputes on every call instead of caching, so each read of this property reruns the
     * selection walk and the candidate query.
     */
    public boolean isRowStatus()
    {
      initrowStatus();
      return rowStatus;
    }
 
 /**
  * Loads into clobData the file of the selected task whose name contains htm, then opens the
  * output popup, whose download link streams clobData.
  */
 public void showOutputActionListener(ActionEvent event)
 {
   String selectedTaskName = null;
     RowKeySet selectedRows = getTable().getSelectedRowKeys();
     Iterator selectedRowIter = selectedRows.iterator();

      DCBindingContainer bindings = 
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
     
     //Record row iterator and rowset iterator
     DCIteratorBinding rowIter = bindings.findIteratorBinding("advinfoListIterator1");
     RowSetIterator rowRSIter = rowIter.getRowSetIterator();
     
      // The last selected row's task name wins; with no selection it stays null and null is bound
      // to the query.
      while (selectedRowIter.hasNext()) 
      {
      Key key = (Key)((List)selectedRowIter.next()).get(0);
      Row row = rowRSIter.getRow(key);
       selectedTaskName = (String) row.getAttribute("task_name");
      }

      Connection conn = null;
      ResultSet rs = null;
      PreparedStatement pstmt = null;
      try
      {
        /*  pull the clob from the user_ima_recommendation_files table so as it can be displayed on
         *  the click of View Output button
         */
        conn = ImdbadvUtils.getTargetConn(targetName, targetType);

        // The LIKE pattern matches any file name containing htm anywhere, so names ending in .htm
        // and .html both qualify.
        String query = "select file_contents from USER_IMA_RECOMMENDATION_FILES where task_name = ? and file_name like '%htm%'";
        pstmt = conn.prepareStatement(query);
        pstmt.setString(1, selectedTaskName);
        rs = pstmt.executeQuery();
        String read = null;
        String wholeClob = null;
        // When several files match, each row overwrites the previous value and the last row
        // returned is the one kept.
        while (rs.next())
        {
          Clob clob = rs.getClob(1);
         
          // JDBC Clob positions start at 1, so this reads the value from its first character
          // through its full length in one string.
          wholeClob = clob.getSubString(1, (int)clob.length());
        }
       
        // If nothing matched or the query failed, the value set is null. The popup is shown
        // either way.
        setClobData(wholeClob);
      }      
      catch(Exception e) 
      {
          s_log.severe("Error getting target connection for view output ", e);
          setClobData(null);
      }
      finally
      {
          // Closes the connection, statement and result set whether or not the query succeeded;
          // the popup below opens in both cases.
          JDBCUtil.close(conn, pstmt, rs);
      }
     
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      getOutputPopup().show(hints);
 }
  /**
   * Same selection walk as initrowStatus but without the candidate query or field updates: returns
   * true only when the advisor is installed and the last selected row's exec status is "0"; no
   * selection returns false.
   */
  public boolean enableButton()
  {
    String selectedStatus = null;
    if (isAdvInstalled)
    {
      RowKeySet selectedRows = getTable().getSelectedRowKeys();
      Iterator selectedRowIter = selectedRows.iterator();

      DCBindingContainer bindings = 
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      
      //Record row iterator and rowset iterator
      DCIteratorBinding rowIter = bindings.findIteratorBinding("advinfoListIterator1");
      RowSetIterator rowRSIter = rowIter.getRowSetIterator();
      while (selectedRowIter.hasNext()) 
      {
        Key key = (Key)((List)selectedRowIter.next()).get(0);
        Row row = rowRSIter.getRow(key);
        selectedStatus = (String) row.getAttribute("imadv_exec_status");
      }
      if ((selectedStatus != null) && ("0".equals(selectedStatus)) )
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }
  }
  /**
   * The list is replaced before the query, so a failure leaves it empty rather than holding
   * another task's rows; exceptions are logged, never thrown to the caller.
   */
  public void inMemoryCandidates(String taskName, String userImsize)
  {
      ArrayList rows = null;
      InMemCandidatesList = new ArrayList<InMemCandidates>();
      try
      {
        // add query to retreive tables,size, etc.
        Connection conn = ImdbadvUtils.getTargetConn(targetName, targetType);
        // q1 finds the task's largest recommended_with_im_size_gte, and NVL uses it when
        // userImsize is null. A row is kept when gte <= size < lt, or size >= gte when lt is null;
        // with size 100, a band 50 to 150 is kept and a band starting at 150 is not. The binds are
        // task name twice, then size twice.
        String query = "WITH q1 AS (SELECT MAX(recommended_with_im_size_gte) max_gte " +
                        "FROM   USER_IMA_RECOMMENDATIONS " +
                        "WHERE  task_name = ?) " +
            "SELECT task_id,task_name,object_id,table_name,table_owner," +
              "ROUND(non_im_dbtime_secs,2) non_im_dbtime_secs,ROUND(est_reduced_dbtime_secs,2) est_reduced_dbtime_secs," +
              "ROUND(((non_im_dbtime_secs - est_reduced_dbtime_secs)/non_im_dbtime_secs)*100,1) est_reduced_dbtime_pct " +
            "FROM USER_IMA_RECOMMENDATIONS ,q1 " +
            "WHERE UPPER(status) = 'ACCEPTED' AND " +
            "  task_name = ? AND " +
            "  NVL(?, q1.max_gte) >= recommended_with_im_size_gte AND " +
            "  (recommended_with_im_size_lt IS NULL  OR " +
            "NVL(?, q1.max_gte) < recommended_with_im_size_lt)";

        // returned columns: task id, task name, object id, table name, table owner,
        // non_im_dbtime_secs, est_reduced_dbtime_secs, percent_reduced
        rows = ImdbadvUtils.executeQuery(conn, query, new Object[]{taskName, taskName, userImsize, userImsize},8);
        // A null result from the helper skips the loop and leaves the list empty.
        for (int count = 0; (rows != null) && (count < rows.size()); count++)
        {
          String[] row = (String[])rows.get(count);
          // row[3] to row[7] are table name, owner, non-IM DB time, estimated reduced DB time and
          // percent saved, dropping the ids and task name; for example non-IM 200 and estimated
          // 150 give ((200-150)/200)*100 = 25.0.
          InMemCandidatesList.add(new InMemCandidates(row[3], row[4], row[5], row[6], row[7]));
        }
      }
      catch(Exception e) 
      {
        s_log.severe("Error getting in-memory candidates: ", e);
      }

  }
 /**
  * Mirrors showOutputActionListener but reads the file whose name contains sql into moveData for
  * the move popup and downloadSql; a failure logs the exception and sets moveData to null, and the
  * popup opens regardless.
  */
 public void moveObjActionListener(ActionEvent event)
 {
   String selectedTaskName = null;
    RowKeySet selectedRows = getTable().getSelectedRowKeys();
    Iterator selectedRowIter = selectedRows.iterator();

     DCBindingContainer bindings = 
       (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    
    //Record row iterator and rowset iterator
    DCIteratorBinding rowIter = bindings.findIteratorBinding("advinfoListIterator1");
    RowSetIterator rowRSIter = rowIter.getRowSetIterator();
    
     while (selectedRowIter.hasNext()) 
     {
     Key key = (Key)((List)selectedRowIter.next()).get(0);
     Row row = rowRSIter.getRow(key);
      selectedTaskName = (String) row.getAttribute("task_name");
     }

     Connection conn = null;
     ResultSet rs = null;
     PreparedStatement pstmt = null;
     try
     {
       /*  pull the SQL script clob from the user_ima_recommendation_files table so as it
        *  can be displayed in the move popup
        */
       conn = ImdbadvUtils.getTargetConn(targetName,targetType);

       String query = "select file_contents from USER_IMA_RECOMMENDATION_FILES where task_name = ? and file_name like '%sql%'";
       pstmt = conn.prepareStatement(query);
       pstmt.setString(1, selectedTaskName);
       rs = pstmt.executeQuery();
       String sqlClob = null;
       while (rs.next())
       {
         Clob clob = rs.getClob(1);
        
         // When several file names contain sql, the last row returned overwrites the earlier ones.
         sqlClob = clob.getSubString(1, (int)clob.length());
       }
       setMoveData(sqlClob);
     }      
     catch(Exception e) 
     {
        s_log.severe("Error getting target connection for view output ", e);
        setMoveData(null);
     }
     finally
     {
        JDBCUtil.close(conn, pstmt, rs);
     }
    
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
     getMovePopup().show(hints);
 }
  public void setTable(RichTable m_table)
  {
    this.m_table = m_table;
  }
  /**
   * Resolves the table by its component id on each call; the local variable shadows the m_table
   * field written by setTable, which is not read here.
   */
  public RichTable getTable()
  {

      RichTable   m_table =
        (RichTable)AdfUtil.findComponent("emT:pc1:t1");

    return m_table;
  }
  public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }
    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }
    public String getTargetType()
    {
        return targetType;
    }
  public void setOutputPopup(RichPopup outputPopup)
  {
    this.outputPopup = outputPopup;
  }
  public RichPopup getOutputPopup()
  {
    return outputPopup;
  } 
  public void setDbCredsRef(EMCredentialReference dbCredsRef)
  {
    this.dbCredsRef = dbCredsRef;
  }

  public EMCredentialReference getDbCredsRef()
  {
    return dbCredsRef;
  }  
  public void setClobData(String clobData)
  {
     this.clobData = clobData;
  }
  public String getClobData()
  {
     return clobData;
  }
  public void setIsAdvInstalled(boolean isAdvInstalled)
  {
    this.isAdvInstalled = isAdvInstalled;
  }
  public boolean isIsAdvInstalled()
  {
    return isAdvInstalled;
  }
  public void setTask_name(String task_name)
  {
    this.task_name = task_name;
  }

  public String getTask_name()
  {
    return task_name;
  }
  public void setInMemCandidatesList(ArrayList<InMemCandidates> InMemCandidatesList)
    {
        this.InMemCandidatesList = InMemCandidatesList;
    }
    public ArrayList<InMemCandidates> getInMemCandidatesList()
    {
        return InMemCandidatesList;
    }
    public void setMoveData(String moveData)
    {
       this.moveData = moveData;
    }
    public String getMoveData()
    {
       return moveData;
    }
    public void setMovePopup(RichPopup movePopup)
    {
      this.movePopup = movePopup;
    }
    public RichPopup getMovePopup()
    {
      return movePopup;
    }
    /**
     * Writes clobData as UTF-8 and flushes the writer so buffered characters reach the stream; the
     * stream is left open. A null clobData produces an empty download.
     */
    public void download(FacesContext context, OutputStream out)  throws IOException
    {
        OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");
        if (clobData != null)
        {
          w.write(clobData);
        }
        w.flush();
    }
    /**
     * Same as download but for moveData, so moveObjActionListener must have loaded the script for
     * any content to be written.
     */
    public void downloadSql(FacesContext context, OutputStream out)  throws IOException
    {
        OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");
        if (moveData != null)
        {
          w.write(moveData);
        }
        w.flush();
    }
    /**
     * Converts a positive size in MB or GB to bytes; any other unit, including lower-case ones, or
     * a zero or negative size returns 0. For example 512 MB gives 512 × 1048576 = 536870912.
     */
    public long getIMSize(int ImSize, String ImUom)
    {
    long b_scale = 1;
    long kb_scale = b_scale * 1024;
    long mb_scale = kb_scale * 1024;
    long gb_scale = mb_scale * 1024;
    long tb_scale = gb_scale * 1024;
    long pb_scale = tb_scale * 1024;
    long eb_scale = pb_scale * 1024;
    long zb_scale = eb_scale * 1024;
    long yb_scale = zb_scale * 1024;
    long imsize;
    try
    {
      if ((ImSize > 0) && ("MB".equals(ImUom)))
      {
        // ImSize is promoted to long before multiplying, so 3 GB gives 3221225472, which is beyond
        // the int range but held in the long result.
        imsize = ImSize * mb_scale;
      }
      else if ((ImSize > 0) && ("GB".equals(ImUom)))
      {
        imsize = ImSize * gb_scale;
      }
      else
      {
        imsize = 0l;
      }
    }
    catch (Exception e)
    {
      s_log.severe("Exception converting in-memory size: ", e);
      imsize = 0l;
    }
    return imsize;
    }
    /********************************************************************************
    * Event handler for when the Test In-Memory Eligibility link is clicked. Shows
    * the eligibility test popup.
    * 
    * @param event
    ********************************************************************************/
    public void runEligibilityTestActionListener(ActionEvent event)
    {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        getTestEligibilityPopup().show(hints);
    }
    public void setTestEligibilityPopup(RichPopup testEligibilityPopup)
    {
        this.testEligibilityPopup = testEligibilityPopup;
  }
    public RichPopup getTestEligibilityPopup()
    {
      return testEligibilityPopup;
    }
   public void setTestTooltipPopup(RichPopup testTooltipPopup)
   {
       this.testTooltipPopup = testTooltipPopup;
   }
    public RichPopup getTestTooltipPopup()
    {
      return testTooltipPopup;
    }
    public void showTestTooltipActionListener(ActionEvent event)
    {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        getTestTooltipPopup().show(hints);
    }

    
  /**
   * @return the isInMemoryEligibilityValid
   */
  public boolean isInMemoryEligibilityValid()
  {
    return isInMemoryEligibilityValid;
  }

  /**
   * Checks to see if the current target has previous results from eligibility
   * validations
   * 
   * @return
   */
  public boolean isHasPreviousResults()
  {
    // Short-circuits so hasPreviousResults is called only on a non-null result from a valid
    // target; the button text, period, eligibility, summary and dialog getters all rely on this
    // guard.
    return isInMemoryEligibilityValid && eligibilityResults != null && eligibilityResults.hasPreviousResults();
  }

  /****************************************************************************
   * Gets the appropriate "Verify Eligiblity" button text depending on whether
   * this is the user's first time verifying or not.
   * 
   * @return      The verify eligibility text
   ****************************************************************************/
  public String getImEligibilityButtonText()
  {
      return isHasPreviousResults() ? 
          ImdbadvUtils.getDisplayMessage("REVERIFY_IM_ELIGIBILITY", new Object[0]) :
          ImdbadvUtils.getDisplayMessage("VERIFY_IM_ELIGIBILITY", new Object[0]);
  }

  /****************************************************************************
   * Gets a string representation for the analysis period of previous
   * validation results.
   * 
   * @return      A string representing the analysis period or an empty string
   ****************************************************************************/
  public String getImAnalysisPeriod()
  {
      // Without previous results an empty string is returned, so eligibilityResults is never
      // touched while it may be null.
      if(!isHasPreviousResults())
      {
          return "";
      }
      
      return InMemUtils.formatAnalysisPeriod(eligibilityResults.getAnalysisStart(),
          eligibilityResults.getAnalysisEnd());
  }

  /******************************************************************************
   * Gets the target's In-Memory Eligibility. Will return "Eligible" or "Not
   * Eligible" if there are previous validation results. Otherwise, returns 
   * an empty string.
   * 
   * @return    Eligible or Not Eligible depending on previous results.
   ******************************************************************************/
  public String getImEligible()
  {
      if(!isHasPreviousResults())
      {
          return "";
      }
      
      // Only a value of exactly 1 shows the eligible text; any other value shows the ineligible
      // text.
      return eligibilityResults.getInMemEligble() == 1 ?
          ImdbadvUtils.getDisplayMessage("IM_TEST_ELIGIBLE", new Object[0]) :
          ImdbadvUtils.getDisplayMessage("IM_TEST_INELIGIBLE", new Object[0]);
  }

  /****************************************************************************
   * Gets the summary of the most current previous eligibility validation.
   * 
   * @return  The summary of the last validation run. Empty string if there are
   *          no previous runs.
   ****************************************************************************/
  public String getImEligibleSummary()
  {
      return isHasPreviousResults() ? eligibilityResults.getAnalysisSummary() : "";
  }

  /****************************************************************************
   * Returns the appropriate dialog title for the dialog to test eligibility.
   * 
   * @return The dialog title to use for the eligibility test.
   ****************************************************************************/
  public String getImEligibilityDialogTitle()
  {
      return isHasPreviousResults() ? ImdbadvUtils.getDisplayMessage("IM_TEST_REVERIFY_HEADER", new Object[0]) :
          ImdbadvUtils.getDisplayMessage("IM_TEST_VERIFY_HEADER", new Object[0]);
  }

  /****************************************************************************
   * Gets the dialog ok button text. It reads "reverify" if the user is running
   * the eligibility test again.
   * 
   * @return The ok button text.
   ****************************************************************************/
  public String getImEligibilityDialogOKButton()
  {
      return isHasPreviousResults() ? ImdbadvUtils.getDisplayMessage("IM_TEST_REVERIFY", new Object[0]) :
          ImdbadvUtils.getDisplayMessage("IM_TEST_VERIFY", new Object[0]);
  }

  /****************************************************************************
   * @return the isQuickSelectSelected
   ****************************************************************************/
  public boolean isQuickSelectSelected()
  {
    return isQuickSelectSelected;
  }

  /****************************************************************************
   * @param isQuickSelectSelected the isQuickSelectSelected to set
   ****************************************************************************/
  public void setQuickSelectSelected(boolean isQuickSelectSelected)
  {
    this.isQuickSelectSelected = isQuickSelectSelected;
  }

  /****************************************************************************
   * @return the isCustomSelected
   ****************************************************************************/
  public boolean isCustomSelected()
  {
    return isCustomSelected;
  }

  /****************************************************************************
   * @param isCustomSelected the isCustomSelected to set
   ****************************************************************************/
  public void setCustomSelected(boolean isCustomSelected)
  {
    this.isCustomSelected = isCustomSelected;
  }

  /****************************************************************************
   * Gets min date for calendar dropdown
   * 
   * @return Min date
   ****************************************************************************/
  public Date getAwrMinDateValue()
  {
      // Reads the range fetched in the constructor; element 0 serves as the calendar minimum and
      // element 1 as the maximum.
      return awrTimeRange[0];
  }
  
  /****************************************************************************
   * Gets max date for calendar dropdown
   * 
   * @return Max date
   ****************************************************************************/
  public Date getAwrMaxDateValue()
  {
      return awrTimeRange[1];
  }

  /****************************************************************************
   * @param imTestStartTime the imTestStartTime to set
   ****************************************************************************/
  public void setImTestStartTime(Date imTestStartTime)
  {
    this.imTestStartTime = imTestStartTime;
  }

  /****************************************************************************
   * @return the imTestStartTime
   ****************************************************************************/
  public Date getImTestStartTime()
  {
    return imTestStartTime;
  }

  /****************************************************************************
   * @param imTestEndTime the imTestEndTime to set
   ****************************************************************************/
  public void setImTestEndTime(Date imTestEndTime)
  {
    this.imTestEndTime = imTestEndTime;
  }

  /****************************************************************************
   * @return the imTestEndTime
   ****************************************************************************/
  public Date getImTestEndTime()
  {
    return imTestEndTime;
  }
  
  /****************************************************************************
   * @param imQuickSelectOption The quick select option the user chose.
   ****************************************************************************/
  public void setImQuickSelectOption(String imQuickSelectOption)
  {
    this.imQuickSelectOption = imQuickSelectOption;
  }

  /****************************************************************************
   * @return The quick select option the user chose. The default is 8 hours.
   ****************************************************************************/
  public String getImQuickSelectOption()
  {
    // A null option, as before the user picks one, falls back to "8HOURS", which is also the value
    // submitted in quick-select mode.
    return imQuickSelectOption == null ? "8HOURS" : imQuickSelectOption;
  }

  /****************************************************************************
   * This method validates the start time value. This needs to be less than
   * the end time value.
   * 
   * @param facesContext
   * @param uIComponent
   * @param object
   ****************************************************************************/
  public void validateStartTime(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    Date startTime = (Date) object;
    // Rejects a start equal to or after the stored end, for example start 10:00 with end 10:00; if
    // either date is null the check is skipped.
    if(startTime != null && imTestEndTime != null && startTime.compareTo(imTestEndTime) >= 0)
    {
      FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Invalid time", ImdbadvUtils.getDisplayMessage("ERROR_IMTEST_VALIDATE_TIME_RANGE_DATE_ORDER_START", null));
      throw new ValidatorException(fm);
    }
}
  
  /****************************************************************************
   * This method validates the end time value. This needs to be greater than
   * the start time value.
   * 
   * @param facesContext
   * @param uIComponent
   * @param object
   ****************************************************************************/
  public void validateEndTime(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    Date endTime = (Date) object;
    // Mirrors the start check: an end at or before the stored start fails, so together the two
    // validators require start strictly before end.
    if(endTime != null && imTestStartTime != null && endTime.compareTo(imTestStartTime) <= 0)
    {
      FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Invalid time", ImdbadvUtils.getDisplayMessage("ERROR_IMTEST_VALIDATE_TIME_RANGE_DATE_ORDER_END", null));
      throw new ValidatorException(fm);
    }
}
    /****************************************************************************
     * Event handler for submitting a job to test in-memory eligibility.
     * 
     * @param dialogEvent
     ****************************************************************************/
    public void validateAndSubmitImEligibilityTest(DialogEvent dialogEvent)
    {
      // Any dialog outcome other than ok, such as cancel, returns without submitting a job.
      if(!dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        return;
      }
      
      // Quick-select mode submits the chosen relative window; otherwise the custom start and end,
      // already checked by the validators, are sent with no further check here.
      if(isQuickSelectSelected())
      {
          InMemUtils.submitImEligibilityTestJob(targetName, targetType, getImQuickSelectOption());
      }
      else
      {
          InMemUtils.submitImEligibilityTestJob(targetName, targetType, imTestStartTime, imTestEndTime);
      }
    }
}
