/*
 * Lists a user's job-library jobs, or their past SQL or OS command executions, as rows of a table
 * for a multi-target execution page, and copies a chosen job back into a shared bean. initialize
 * fetches up to 500 library jobs that match the filter and the job type implied by the bean's
 * execute app, then fills in each row's target count and target type. getCommandExecutionJobs
 * instead lists executed jobs whose names contain the app's prefix, with their run dates, and
 * loads each job's command into the table only. load pushes one row's command text and targets
 * into the bean and its multi-target table. selectValue serves cell values to the renderer by key.
 */
package oracle.sysman.eml.target;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.target.MultiTargetTable;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.util.table.UIXDataSource;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class MultiTargetJobsTable extends UIXDataSource
{
  /**
   * Shared logger; each debug message is wrapped in isDebugEnabled so no strings are built when
   * debug is off.
   */
  private static final Category   s_log             = Category.getInstance("target.multiTarget");

  /**
   * Supplies the execute app, the locale and the multi-target table, and receives the command or
   * script text when load runs.
   */
  private MultiTargetBean m_multiTargetBean  = null;
  /**
   * Kept trimmed by setFilterName; initialize passes it through processForSQLBind and uses the
   * result as the LIKE pattern on job names.
   */
  private String          m_filterName       = "";

  /**
   * Column indices into each row; they must stay in step with the entries of m_columnTypes below.
   */
  protected final static int COL_IDX_JOB_NAME         = 0;
  private   final static int COL_IDX_JOB_TYPE         = 1;
  private   final static int COL_IDX_NUM_TARGETS      = 2;
  private   final static int COL_IDX_TARGET_TYPE      = 3;
  private   final static int COL_IDX_JOB_OWNER        = 4;
  private   final static int COL_IDX_JOB_ACCESS       = 5;
  private   final static int COL_IDX_LOAD             = 6;
  protected final static int COL_IDX_JOB_ID           = 7;
  protected final static int COL_IDX_COMMAND          = 8;
  protected final static int COL_IDX_OS_SCRIPT        = 9;
  protected final static int COL_IDX_EXE_DATE         = 10;
  protected final static int COL_IDX_EXE_DATE_FORMATTED = 11;
  protected final static int COL_IDX_SYSTEM_JOB       = 12;
  private   final static int NUM_COLS                 = 13;
  /**
   * Caps the rows read from each result set: if 600 jobs match, only the first 500 in query order
   * become rows.
   */
  private   final static int MAX_JOBS                 = 500;

  /**
   * Entry i is the superclass type code for column i. Target count and system job share one code
   * and hold Long values; execution date has its own code and holds a Date.
   */
  private static int[] m_columnTypes = {
   0,           // jobNameColumn
   0,           // jobTypeColumn
   5,           // numTargetsColumn
   0,           // targetTypeColumn
   0,           // jobOwnerColumn
   0,           // jobAccessColumn
   0,           // loadColumn
   0,           // jobIDColumn
   0,           // commandColumn
   0,           // osScriptColumn
   2,           // jobExeDateColumn
   0,           // jobExeDateFormatCol
   5};          // systemJobColumn



  public MultiTargetJobsTable(MultiTargetBean multiTargetBean, PageInfo pageInfo)
  {
    super(m_columnTypes);

    m_multiTargetBean = multiTargetBean;

    setShowAll(false);
    setBlockSize(25);
    // Adding one row and then removing it leaves the table with zero rows before any query fills
    // it.
    addRows(1);
    removeRow(0);

  }

  /**
   * Maps a key from the page to a value for row m_rowIndex, the row being rendered. A null key
   * becomes "", matches no branch and goes to the superclass.
   */
  public Object selectValue ( RenderingContext context, Object select )
  {
     if ( select == null )
       select = "";

     Object retVal = null;

     if ( select.equals("jobNameColumnData") )
       retVal = getDataAt(m_rowIndex, 0);
     else
       if ( select.equals("jobNameColumnDestination") )
         retVal = getUrlAt(m_rowIndex, 0);
     else
       if ( select.equals("jobNameColumnSortable") )
         retVal = getColumnSortingStatusString( 0 );
     else
       if ( select.equals("jobTypeColumnData") )
         retVal = getDataAt(m_rowIndex, 1);
     else
       if ( select.equals("jobTypeColumnSortable") )
         retVal = getColumnSortingStatusString( 1 );
     else
       if ( select.equals("numTargetsColumnData") )
         retVal = getDataAt(m_rowIndex, 2);
     else
       if ( select.equals("numTargetsColumnSortable") )
         retVal = getColumnSortingStatusString( 2 );
     else
       if ( select.equals("targetTypeColumnData") )
         retVal = getDataAt(m_rowIndex, 3);
     else
       if ( select.equals("targetTypeColumnSortable") )
         retVal = getColumnSortingStatusString( 3 );
     else
       if ( select.equals("renderJobIDColumn") )
         retVal = new Boolean( isColumnRendered(COL_IDX_JOB_ID) );
     else
       if ( select.equals("jobIDColumnData") )
         retVal = getDataAt(m_rowIndex, COL_IDX_JOB_ID);
     else
       if ( select.equals("filterName") )
         retVal = m_filterName;
     else
       if ( select.equals("loadColumnIcon") )
         retVal = getImageAt(m_rowIndex, COL_IDX_LOAD);
     else
       if ( select.equals("loadColumnDestination") )
       {
         // The row index travels as the event value, so row 3 yields value:'3' for the
         // loadJobFromJobLibrary event.
         String dest =
            "submitForm('multiTargetLoadFromJobLibrary',true,{event:'loadJobFromJobLibrary',value:'"
             + String.valueOf(m_rowIndex)
             + "'})";
         retVal = dest;
       }
       else
         retVal = super.selectValue(context, select);

     return retVal;
  }


  /**
   * Returns without touching the table if there is no repository connection or the execute app is
   * neither SQL nor CMD. For SQL it looks for SQLScript jobs and for CMD for OSCommand jobs.
   */
  public void initialize(PageInfo pageInfo)
  {
    EMConnection repConn = MultiTargetUtil.getRepositoryConnection(pageInfo);
    if (repConn == null)
      return;

    HttpServletRequest  request   = pageInfo.getServletRequest();
    String              destLoad  =
               request.getContextPath() +
                 "/images/adddocumenttolist_enabled.gif";

    String              executeApp       = m_multiTargetBean.getExecuteApp();
    String              jobType          = null;

    if ( executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL) )
      jobType = "SQLScript";
    else
    if ( executeApp.equals(MultiTargetUtil.EXECUTE_APP_CMD) )
      jobType = "OSCommand";
    else
      return;

    // prepare filter name for db
    String filterName      = MultiTargetHostsTable.processForSQLBind(m_filterName);
 
    OracleCallableStatement stmt    = null;
    ResultSet               rs      = null;
    // Only library jobs (is_library=1) owned by the logged-in user, of the chosen type and
    // matching the filter, sorted by name. The fifth column is the literal '0'; the real target
    // count is filled in later by loadTargetCount.
    String sql = "SELECT j.job_name, j.job_type, j.target_type, j.job_id, '0' FROM sysman.mgmt$jobs j WHERE j.job_name like ? and j.job_owner=? and j.job_type=? and j.is_library=1 ORDER BY j.job_name";


    try
    {
       stmt = (OracleCallableStatement)repConn.prepareCall(sql);

       stmt.setString(1, filterName);
       stmt.setString(2, LoginUtil.getUserName(request));
       stmt.setString(3, jobType);

       if(s_log.isDebugEnabled())
       {
          s_log.debug("Before execute query to get library jobs");
          s_log.debug("~~ filterName: "+filterName);
          s_log.debug("~~ jobType: "+jobType);
      }


       rs   = stmt.executeQuery();

       if(s_log.isDebugEnabled())
       {
          s_log.debug("After execute query to get library jobs");
       }

       String                 name        = null;
       String                 type        = null;
       String                 tType       = null;
       String                 jobId       = null;
       String                 nlsType     = null;
       String                 owner       = null;
       String                 desc        = null;
       String                 access      = null;
       String                 tCount      = null;
       int                    jobTypeCategory = 0;
       NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
 

       // Runs only after the query has executed, so if preparing or executing throws, reset is
       // skipped.
       reset();

       for (int i=0; i<MAX_JOBS && rs.next(); i++)
       {
         name  = rs.getString(1);
         type  = rs.getString(2);
         jobId = rs.getString(4);
         tCount = rs.getString(5);

         // With jobTypeCategory fixed at 0, this branch runs for every fetched row.
         if ( jobTypeCategory != 3 )
         {
           nlsType = JobUIUtil.getLocalizedJobTypeLabel(request, type);
           // A blank count becomes "0". Long.decode also accepts forms such as "0x1F", and any
           // text it cannot parse gives a count of 1. The literal '0' from the query yields 0.
           if ( (tCount == null) || (tCount.trim().equals("")) )
             tCount = "0";
           Long   tCountLong = new Long(0);
           try
           {
             tCountLong = Long.decode(tCount);
           }
           catch (NumberFormatException e)
           {
             tCountLong = new Long(1);
           }
 
           addRows(1);
           // addRows appends at the end, so the new row's index is getLength()-1.
           int rowIdx  = getLength()-1;
           setDataAt(rowIdx, COL_IDX_JOB_NAME, name);
           setDataAt(rowIdx, COL_IDX_JOB_TYPE, nlsType);
           setDataAt(rowIdx, COL_IDX_JOB_OWNER, owner);
           setDataAt(rowIdx, COL_IDX_NUM_TARGETS, tCountLong);
           setDataAt(rowIdx, COL_IDX_JOB_ID, jobId);
           setImageAt(rowIdx, COL_IDX_LOAD,  destLoad);
           // The job name cell links to the job's edit page in the library context, built by
           // getJobURL.
           setUrlAt(rowIdx, COL_IDX_JOB_NAME, getJobURL(pageInfo, jobId));
         }
       }

       if(s_log.isDebugEnabled())
       {
          s_log.debug("Done with result set processing");
       }

    }
    catch (Throwable e)
    {
       s_log.error("Exception in initialize()", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // populate targets count information
    for ( int row=0; row<getLength(); row++ )
      loadTargetCount( row, pageInfo, repConn);
  }

  /**
   * Rows without a job id are ignored. For CMD the job's target type is looked up first and handed
   * to initializeAppCMD. The command is then loaded with tableOnly false, so the bean receives the
   * text, and the job's targets are added to the bean's table.
   */
  public void load(int row, PageInfo pageInfo)
  {
    if (getDataAt(row, COL_IDX_JOB_ID) == null)
      return;

    EMConnection repConn = MultiTargetUtil.getRepositoryConnection(pageInfo);
    if (repConn == null)
      return;

    String  executeApp       = m_multiTargetBean.getExecuteApp();

    if ( executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL) )
    {
      MultiTargetUtil.initializeAppSQL(pageInfo, m_multiTargetBean);
    }
    else
    if ( executeApp.equals(MultiTargetUtil.EXECUTE_APP_CMD) )
    {
      String type = MultiTargetUtil.getJobTargetType((String)getDataAt(row, COL_IDX_JOB_ID), repConn);

      MultiTargetUtil.initializeAppCMD(pageInfo, m_multiTargetBean, type);
    }
    else
      return;

    loadCommand( row, pageInfo, repConn, false);
    loadTargets( row, pageInfo, repConn);
  }

  /**
   * With tableOnly true, only the row's command and OS script cells are written. With false, the
   * same text is also set on the bean as SQL text, host command text or host script text.
   */
  private void loadCommand( int row, PageInfo pageInfo, EMConnection repConn, boolean tableOnly)
  {
    String            sql            = null;
    String[]          bindings       = null;

    if (m_multiTargetBean.getExecuteApp().equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      sql = "SELECT p.parameter_name, p.LARGE_PARAM_VALUE "
          + "FROM sysman.GC$JOB_PARAMETERS p "
          + "WHERE p.job_id=HEXTORAW(?) and p.parameter_name='large_sql_script' ";

      bindings = new String[1];
      bindings[0] = (String)getDataAt(row, COL_IDX_JOB_ID);
    }
    else
    {
      // The first half returns the large OS script CLOB. The second half returns the scalar
      // user_command and args values, wrapped in to_clob so both halves of the UNION ALL have
      // matching column types.
      sql  =
         " SELECT p.parameter_name, p.LARGE_PARAM_VALUE " +
         "from GC$JOB_PARAMETERS p " +
         "where p.job_id=HEXTORAW(?) and p.parameter_name='large_os_script' " +
         " UNION ALL " +
         " SELECT parameter_name, to_clob(scalar_value) " +
         "from GC$JOB_PARAMETERS " +
         "where job_id=HEXTORAW(?) and (parameter_name='user_command' or parameter_name='args') ";

      bindings = new String[2];
      // Both placeholders take the same job id.
      bindings[1] = bindings[0] = (String)getDataAt(row, COL_IDX_JOB_ID);
    }

    List<String[]>     rows         = null;
    Hashtable          targetTypeHT = new Hashtable();
    MultiTargetTable   table        = m_multiTargetBean.getMultiTargetTable();

    try
    {
      // Each returned row is read as a two-string array of parameter name and value.
      rows = repConn.executeQuery( sql, bindings, 2);

      if (rows != null)
      {
        String   par_sql_script  = null;
        String   par_user_command = null;
        String   par_command     = null;
        String   par_os_script   = null;

        // Parameters with a null name or value are skipped. If a name repeats, its last value
        // wins.
        for (int i=0; i<rows.size(); i++)
        {
          String[] rowData = rows.get(i);
          if(rowData[0]!=null && rowData[0].equals("large_sql_script") && rowData[1] != null)
            par_sql_script = rowData[1];
          else if(rowData[0]!=null && rowData[0].equals("user_command") && rowData[1] != null)
            par_user_command = rowData[1];
          else if(rowData[0]!=null && rowData[0].equals("args") && rowData[1] != null)
            par_command = rowData[1];
          else if(rowData[0]!=null && rowData[0].equals("large_os_script") && rowData[1] != null)
            par_os_script = rowData[1];

        }

        // A SQL script takes precedence, and the command branch runs only when none was found.
        if (par_sql_script != null)
        {
          if(par_sql_script == null) par_sql_script = "";
          String suffix    = "\nexit sql.sqlcode;\n";
          // Strips a trailing exit line: "select 1 from dual;\nexit sql.sqlcode;\n" becomes
          // "select 1 from dual;". A script that is exactly the suffix is kept whole, because its
          // length is not greater.
          if (par_sql_script.length() > suffix.length() && par_sql_script.endsWith(suffix) )
          {
            int endidx = par_sql_script.length() - suffix.length();
            par_sql_script = par_sql_script.substring(0, endidx);
          }

          setDataAt(row, COL_IDX_COMMAND, par_sql_script);
          if (!tableOnly)
          {
            m_multiTargetBean.setSqlText(par_sql_script);
          }
        }
        else
        {
          // user_command is preferred. args are used only when user_command is absent, after
          // conversion to a command line by JobUtil.
          if (par_user_command == null && par_command!=null)
          {
            par_command = JobUtil.convertJobArgsToCommandLine(par_command);
            setDataAt(row, COL_IDX_COMMAND, par_command);
            if (!tableOnly)
              m_multiTargetBean.setHostCommandText(par_command);
          }
          else if (par_user_command!=null)
          {
            setDataAt(row, COL_IDX_COMMAND, par_user_command);
            if (!tableOnly)
              m_multiTargetBean.setHostCommandText(par_user_command);
          }

          // The OS script is stored apart from the command, so a job can supply both.
          if (par_os_script != null)
          {
            setDataAt(row, COL_IDX_OS_SCRIPT, par_os_script);
            if (!tableOnly)
              m_multiTargetBean.setHostScriptText(par_os_script);
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.error("Exception in loadCommand()", e);
    }
  }

  /**
   * Fetches the name and type of every target of the row's job and adds each one to the bean's
   * multi-target table. On failure the error is logged and targets already added remain.
   */
  private void loadTargets( int row, PageInfo pageInfo, EMConnection repConn)
  {
    String            sql            = null;
    String[]          bindings       = new String[1];
    bindings[0] = (String)getDataAt(row, COL_IDX_JOB_ID);

    List<String[]>     rows         = null;
    Hashtable          targetTypeHT = new Hashtable();

    try
    {
      sql = "SELECT t.target_name, t.target_type "
          + "FROM sysman.mgmt_targets t, MGMT$JOB_TARGETS j "
          + "WHERE j.job_id=HEXTORAW(?) and "
          + "j.target_guid=t.target_guid";
      rows = repConn.executeQuery( sql, bindings, 2);

      if (rows != null)
      {
        MultiTargetTable   table = m_multiTargetBean.getMultiTargetTable();

        for (int i=0; i<rows.size(); i++)
        {
          String[] rowData = rows.get(i);
          table.addTargetToTable(pageInfo, rowData[0], rowData[1]);
        }
      }
      
    }
    catch (Exception e)
    {
      s_log.error("Exception in loadTargets()", e);
    }
  }

  public void setFilterName(String name)
  {
    // A null name throws NullPointerException from trim.
    m_filterName = name.trim();
  }

  public String getFilterName()
  {
    return m_filterName;
  }
  
  private String getJobURL(PageInfo pageInfo, String jobID)
  {
     // Produces the console path followed by /jobs/main/general, with action=editJob,
     // ctxType=ctxLibrary and the given jobId as query properties.
     String url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext())+"/"+"jobs/main/general";
     Hashtable props = new Hashtable(); 
     props.put("action", "editJob");
     props.put("ctxType", "ctxLibrary");
     props.put("jobId", jobID);
     return URLUtil.getURL(url,props);
  }

  // uses job name prefix, job type and user as criteria
  public void getCommandExecutionJobs(PageInfo pageInfo)
  {
    // Returns without change on a missing connection or an unknown execute app, like initialize.
    EMConnection repConn = MultiTargetUtil.getRepositoryConnection(pageInfo);
    if (repConn == null)
      return;

    HttpServletRequest  request   = pageInfo.getServletRequest();
    String              destLoad  =
                 request.getContextPath() +
                   "/images/adddocumenttolist_enabled.gif";

    String executeJobOwner = LoginUtil.getUserName(request);
    String executeApp      = m_multiTargetBean.getExecuteApp();
    String executeJobType  = null;
    String jobNamePrefix   = null;

    if ( executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL) )
    {
      executeJobType = "SQLScript";
      // The prefix is wrapped in % on both sides, so it matches job names that contain it
      // anywhere.
      jobNamePrefix  = "%"+MultiTargetUtil.JOB_NAME_PREFIX_SQL+"%";
    }
    else
    if ( executeApp.equals(MultiTargetUtil.EXECUTE_APP_CMD) )
    {
      executeJobType = "OSCommand";
      jobNamePrefix  = "%"+MultiTargetUtil.JOB_NAME_PREFIX_CMD+"%";
    }
    else
      return;

    OracleCallableStatement stmt     = null;
    ResultSet               rs       = null;
    // unique applies to the whole selected row, so a job run several times yields one row per
    // distinct start time and region, newest first. The literal 0 in the fifth column becomes each
    // row's system-job value.
    String sql = "SELECT unique(j.job_name), j.job_id, e.start_time, e.timezone_region, 0 FROM MGMT$JOBS j, MGMT$JOB_EXECUTION_HISTORY e where j.job_name like ? and  j.job_owner=? and j.job_type=? and j.job_id=e.job_id ORDER BY e.start_time desc";

    try
    {
       stmt = (OracleCallableStatement)repConn.prepareCall(sql);

       stmt.setString(1, jobNamePrefix);
       stmt.setString(2, executeJobOwner);
       stmt.setString(3, executeJobType);

       if(s_log.isDebugEnabled())
         {
            s_log.debug("Before execute query to get command execution jobs");
            s_log.debug("~~ jobNamePrefix: "+jobNamePrefix);
            s_log.debug("~~ executeJobType: "+executeJobType);
         }

       rs   = stmt.executeQuery();

       if(s_log.isDebugEnabled())
         {
            s_log.debug("After execute query to get command execution jobs");
         }

       String      name        = null;
       String      jobId       = null;
       Date        jobExeDate  = null;
       String      jobExeRegion= null;

       reset();

       for (int i=0; i<MAX_JOBS && rs.next(); i++)
       {
         // The row is added before its columns are read, so if a getter throws, an empty row is
         // left behind.
         addRows(1);
         int rowIdx  = getLength()-1;
        
         name        = rs.getString(1);
         jobId       = rs.getString(2);
         jobExeDate  = rs.getTimestamp(3);
         jobExeRegion= rs.getString(4);

         setDataAt(rowIdx, COL_IDX_JOB_NAME, name);
         setDataAt(rowIdx, COL_IDX_JOB_ID, jobId);
         setDataAt(rowIdx, COL_IDX_EXE_DATE, jobExeDate);
         // Keeps the raw Date for sorting alongside a display string from getFormattedDate that
         // uses the execution's time zone region.
         setDataAt(rowIdx, COL_IDX_EXE_DATE_FORMATTED, getFormattedDate(jobExeDate, jobExeRegion));
         setDataAt(rowIdx, COL_IDX_SYSTEM_JOB, new Long(rs.getInt(5)));
       }

       if(s_log.isDebugEnabled())
         {
            s_log.debug("Done with result set processing");
         }

    }
    catch (Throwable e)
    {
       s_log.error("Exception in getCommandExecutionJobs()", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // tableOnly is true, so the listed executions fill only table cells and never overwrite the
    // bean's text.
    for (int row=0; row<getLength(); row++)
      loadCommand( row, pageInfo, repConn, true);
  }

  /**
   * Sets the row's target count and target type. decode returns the shared type when max equals
   * min and 'Mixed' otherwise: two hosts and a database give 3 and Mixed. With no targets the
   * count is 0 and the type comes back null, which is turned into "".
   */
  private void loadTargetCount( int row, PageInfo pageInfo, EMConnection repConn)
  {
    if (repConn == null)
      return;

    PreparedStatement   stmt         = null;
    ResultSet           result       = null;
    String              sql          = "SELECT count(*), decode(max(t.target_type), min(t.target_type), max(t.target_type), 'Mixed') FROM sysman.MGMT$JOB_TARGETS j, sysman.mgmt_targets t WHERE j.job_id=HEXTORAW(?) and j.target_guid=t.target_guid";

    try
    {
      stmt   = repConn.prepareStatement( sql );
      stmt.setString(1, (String)getDataAt(row, COL_IDX_JOB_ID));
      result = stmt.executeQuery();

      if (result.next())
      {
        int numTargets = result.getInt(1);
        setDataAt(row, COL_IDX_NUM_TARGETS, new Long(numTargets));

        String         tType    = result.getString(2);
        if ( (tType == null) || (tType.trim().equals("")) )
          tType = "";
        // Falls back to the raw type name when no localized label is returned.
        String tTypeNLS =
             TargetMetricUtil.getLocalizedTargetTypeLabel(pageInfo.getServletRequest(),tType);
        if (tTypeNLS == null)
          tTypeNLS = tType;
        setDataAt(row, COL_IDX_TARGET_TYPE, tTypeNLS);

      }
    }
    catch (Exception e)
    {
      s_log.error("Exception in loadTargetCount()", e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Moves the date into the OMS time zone through JobUtil.getOmsDate, then formats it with the
   * bean's locale and the given region.
   */
  public String getFormattedDate(Date date, String region)
  {
    // convert the date to the OMS time zone
    return NLSUtil.getFormattedDateWithTZ(m_multiTargetBean.getLocale(), JobUtil.getOmsDate(date, region), region);
  }

  /**
   * Returns false only when the system-job cell equals 3. The cell must hold a Long, as
   * getCommandExecutionJobs sets it; rows from getCommandExecutionJobs hold 0 and so return true.
   */
  public boolean isJobPersistent(int row)
  {
    if (((Long)getDataAt(row, COL_IDX_SYSTEM_JOB)).intValue() == 3)
      return false;
    return true;
  }



}
