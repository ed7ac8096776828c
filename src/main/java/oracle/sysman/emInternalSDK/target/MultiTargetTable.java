/*
 * Backs a web page table that lists database or host targets for running a SQL script or an OS
 * command across many targets at once. Each row is one target, and each cell sits at one of the
 * fixed COL_IDX positions. Rows come from repository queries, either for a single target or for
 * the members of a composite group, and addRow fills each row's links, availability, icons and
 * starting status. After a run, per-row credential, status, timing and results cells are written,
 * and getRowResults replaces a results cell that still holds a job name with the fetched text.
 * selectValue maps keys from the page template to cell values for the row being rendered. Which
 * column holds the target name depends on the bean's execute app and selected target type; the
 * constructor, addRow, sort, getShowMoreTarget and getRowResults each repeat that test.
 */
package oracle.sysman.emInternalSDK.target;

import java.io.BufferedReader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.DBComboCredsBean;
import oracle.sysman.emSDK.creds.HostCredsBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.ecm.util.table.UIXDataSource;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.eml.target.MultiTargetBean;
import oracle.sysman.eml.target.MultiTargetDisclosedItem;

import org.apache.log4j.Category;

/**
 * Custom table for displaying multiple targets,
 * providing custom rendering of columns.
 */
public class MultiTargetTable  extends UIXDataSource
{
     /**
      * Logger for the "target.multiTarget" category; the repository query methods log their caught
      * exceptions here and return empty, null or false results instead of rethrowing.
      */
     private static final Category s_log =
        Category.getInstance ("target.multiTarget");

     /**
      * Holds the user's choices: execute app, selected target type, credential options, target
      * name and type. addRow, sort, populateCredentials and the show-more getters dereference it,
      * so it must be set by the two-argument constructor or by setMultiTargetBean before they run.
      */
     private MultiTargetBean m_multiTargetBean      = null;
     /**
      * Set true by doExecutionCompleteTasks; cleared by reset and by removeRow when the last row
      * is removed; exposed through isExecutionResultsAvailable.
      */
     private boolean         m_executionResultsAvailable = false;
     /**
      * Kept for selectValue, which has no PageInfo argument but needs one to read a row's results
      * through getRowResults.
      */
     private PageInfo pageInfo;

     /** detail area custom text messages **/
     private String m_noExeConductedMsg;
     /**
      * Active status icons written by setExecutionStatus. getShowMoreExeStatusImage compares a
      * cell's image to these exact strings, so both sides must be built from the same context
      * path.
      */
     private String m_statusImgGood;
     private String m_statusImgBad;
     /**
      * Static counterparts that getShowMoreExeStatusImage substitutes for the active icons.
      */
     private String m_statusImgGoodStatic;
     private String m_statusImgBadStatic;
     /**
      * Localized texts written to the execution status column for a good or a bad run.
      */
     private String m_statusMsgGood;
     private String m_statusMsgBad;

    /*
     * Column positions of the table data.
     */
    public static final int COL_IDX_DETAILS = 0;
    /**
     * Which of the database and host columns carries the target name depends on the mode test in
     * addRow: database rows put it in the database column, host and cluster rows put it in the
     * host column.
     */
    public static final int COL_IDX_DATABASE = 1;
    public static final int COL_IDX_HOST = 2;
    public static final int COL_IDX_AVAILABILITY = 3;
    public static final int COL_IDX_EXE_STATUS = 4;
    public static final int COL_IDX_TOTAL_ROWS = 5; // total rows of the table
    public static final int COL_IDX_REMOVE = 6;
    public static final int COL_IDX_AGENT_URL = 7;
    /**
     * Holds the run output text. Before that it holds the "no execution" message set by addRow, or
     * a job name that getRowResults replaces with the fetched text on first read.
     */
    public static final int COL_IDX_RESULTS = 8;
    public static final int COL_IDX_ORACLE_HOME = 9;
    public static final int COL_IDX_ORACLE_SID = 10;
    public static final int COL_IDX_OS = 11;

    /**
     * Credential cells filled per row by populateCredentials; print writes asterisks in place of
     * the two password cells.
     */
    public static final int COL_IDX_HOST_USERNAME  = 12;
    public static final int COL_IDX_HOST_PASSWORD  = 13;
    public static final int COL_IDX_DB_USERNAME = 14;
    public static final int COL_IDX_DB_PASSWORD = 15;
    public static final int COL_IDX_DB_ROLE = 16;

    /**
     * Per-row credential error texts written by populateCredentials and cleared by
     * initializeMessages.
     */
    public static final int COL_IDX_DB_MSG = 17;
    public static final int COL_IDX_HOST_MSG = 18;

    /**
     * Type markers for the two message columns: populateCredentials writes "error" and
     * initializeMessages writes the empty string.
     */
    public static final int COL_IDX_DB_MSG_TYPE = 19;
    public static final int COL_IDX_HOST_MSG_TYPE = 20;

    public static final int COL_IDX_SHOW_MORE = 21; // reference link to show more results

    /**
     * Start and end of a row's run as Date values, written by setStartEndTimeUsingRowIndex and
     * formatted in the row's timezone by getFormattedDate.
     */
    public static final int COL_IDX_EXE_START = 22;
    public static final int COL_IDX_EXE_END = 23;
    /**
     * Localized label for display; COL_IDX_REAL_TARGET_TYPE keeps the raw type string that row
     * lookups, credential beans and result fetching compare against.
     */
    public static final int COL_IDX_TARGET_TYPE = 24;

    /**
     * Timezone region from the repository, used by getFormattedDate; when it is null, dates are
     * formatted without a zone.
     */
    public static final int COL_IDX_TIMEZONE = 25;
  /**
   * Boolean per row: false from addRow, set to true by setDataUsingTargetname when a result for
   * the target is stored, and read by resultsFetched.
   */
  public static final int COL_IDX_PROCESSEDFLAG = 26;
  public static final int COL_IDX_GUID = 27;
  /**
   * Stored as a Long count of seconds, but returned by the getDataAt override as a localized
   * duration string.
   */
  public static final int COL_IDX_ELAPSED_TIME = 28;
  public static final int COL_IDX_REAL_TARGET_TYPE = 29;

    /**
     * Equals the number of entries in m_columnTypes and the number of COL_IDX constants, 0 through
     * 29.
     */
    private static final int NUM_COLS = 30;
    
    /**
     * One type code per column, in COL_IDX order, passed to the superclass constructor. Adding a
     * column means adding both a constant and an entry at the matching position here.
     */
    private static int[] m_columnTypes = 
        {   0,        // detail toggle (details column)
            0,        // database name (database column)
            0,        // host name (host column)
            0,        // availability status text
            0,        // execution status text
            1,        // Total Rows value
            0,        // removable icon
            0,        // agent URL
            0,        // execution results
            0,        // oracle home
            0,        // oracle sid
            0,        // OS
    		0,        // host creds - username
    	    0,        // host creds - password
    	    0,        // dbcreds - username
    	    0,        // dbcreds - password
    	    0,        // dbcreds - role
    	    0,        // database message
    	    0,        // host message
    	    0,        // database message type
    	    0,        // host message type
    	    0,        // show more value
    	    2,        // start execution
    	    2,        // end execution
    	    0,        // localized target type label
    	    0,        // timezone
        3,        // tells whether or not execution results have been processed
        0,        // guid of the target
    	    5,        // to hold elapsed time of the execution
    	    0,        // real target type
        
        };

   /**
    * Constructor using PageInfo.
    * @param  pageInfo The PageInfo info required for getting the servlet request
    * attributes.
    */
    public MultiTargetTable (PageInfo pageInfo)
    {
        // Builds an empty table with no bean and no rows. setMultiTargetBean must be called before
        // addRow, sort or the show-more getters run, because they read the bean.
        super (m_columnTypes);

        HttpServletRequest request = pageInfo.getServletRequest();
        
        this.pageInfo = pageInfo;
        // get status images and text

        ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
        // ResourceBundle.getString throws when a key is missing, so a missing message makes
        // construction fail instead of leaving a null text.
        m_noExeConductedMsg = mtrb.getString ("NO_EXECUTION_CONDUCTED");

        // Image paths are prefixed with the web application's context path, so the same path
        // resolves from any page under it.
        m_statusImgGood     = request.getContextPath() + "/images/okind_active.gif";
        m_statusImgBad      = request.getContextPath() + "/images/criticalind_active.gif";

        m_statusImgGoodStatic = request.getContextPath() + "/images/okind_status.gif";
        m_statusImgBadStatic = request.getContextPath() + "/images/criticalind_status.gif";

        m_statusMsgGood     = mtrb.getString ("EXECUTION_STATUS_GOOD");
        m_statusMsgBad      = mtrb.getString ("EXECUTION_STATUS_BAD");

        // set default number of rows to show if not showing all rows.
        setShowAll (false); // by default do not show all rows
        // Pages hold 25 rows unless show-all is turned on; getDetailDisclosureList and removeRow
        // both depend on this block size.
        setBlockSize (25); // if not showing all rows, show 25
        
    } // ..end of MultiTargetTable


    /**
    * Constructor for MultiTargetTable. Table is initialized as well.
    * @param  multiTargetBean The MultiTargetBean instance associated with this table.
    * @param  pageInfo The PageInfo info required for getting the servlet request
    * attributes.
    */
    public MultiTargetTable (MultiTargetBean multiTargetBean, PageInfo pageInfo)
    {
        super (m_columnTypes);
        // Stored before the mode test below, because the initialize methods and addRow read the
        // bean.
        m_multiTargetBean = multiTargetBean;
        
        HttpServletRequest request = pageInfo.getServletRequest();
        
        this.pageInfo = pageInfo;
        // get status images and text

        ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
        m_noExeConductedMsg = mtrb.getString ("NO_EXECUTION_CONDUCTED");

        m_statusImgGood     = request.getContextPath() + "/images/okind_active.gif";
        m_statusImgBad      = request.getContextPath() + "/images/criticalind_active.gif";

        m_statusImgGoodStatic = request.getContextPath() + "/images/okind_status.gif";
        m_statusImgBadStatic = request.getContextPath() + "/images/criticalind_status.gif";

        m_statusMsgGood     = mtrb.getString ("EXECUTION_STATUS_GOOD");
        m_statusMsgBad      = mtrb.getString ("EXECUTION_STATUS_BAD");


        // initialize the table (synchronously)
        
        if (m_multiTargetBean.getExecuteApp().equals(MultiTargetUtil.EXECUTE_APP_SQL) ||
        		
        	( m_multiTargetBean.getExecuteApp().equals(MultiTargetUtil.EXECUTE_APP_CMD) &&
        	    ( m_multiTargetBean.getTargetTypeSelectedValue().equals("oracle_database")    || 
        		  m_multiTargetBean.getTargetTypeSelectedValue().equals("oracle_pdb")         
        	     )
        	)
        ) {
            // Database mode is chosen for SQL runs, and for OS commands whose selected type is a
            // database or a pluggable database. addRow repeats this same test to decide which
            // columns get the target name, so the two tests must change together.
            initializeTableWithDatabases(pageInfo);
        }
        else {
            // Host mode: the database column is hidden, and rows are keyed by host or cluster
            // name.
            setColumnRendered(COL_IDX_DATABASE, false);
            initializeTableWithHosts(pageInfo);
        }


        // set default number of rows to show if not showing all rows.
        setShowAll (false); // by default do not show all rows
        setBlockSize (25); // if not showing all rows, show 25

    } // ..end of MultiTargetTable


    /**
     * Replaces the bean without touching existing rows; the one-argument constructor relies on
     * this to receive its bean later.
     */
    public void setMultiTargetBean( MultiTargetBean mtb ){
        m_multiTargetBean = mtb;
    }

    /**
     * Initialize the table with database info from the previous pages.
     * The following values are initialized:
     *     database, host, target type, agent url,
     *     oracle home, oracle sid,
     */
    private void initializeTableWithDatabases(PageInfo pageInfo)
    {
        // if a composite was entered, expand it
        // if a single target was entered, just use its values
        
        if (m_multiTargetBean.getTargetType().equals("composite")) {
            // A composite target is expanded into its database members, and each member is added
            // without a duplicate check, since this runs while the table is first filled.
            expandGroup( pageInfo, "oracle_database" );
        }

        else if ( m_multiTargetBean.getTargetType().equals("oracle_database") ||
                m_multiTargetBean.getTargetType().equals("oracle_pdb") ||
        		  m_multiTargetBean.getTargetType().equals("rac_database") ||
                  m_multiTargetBean.getTargetType().equals("oracle_dbsys")) {

            String targetName = m_multiTargetBean.getTargetName();
            String targetType = m_multiTargetBean.getTargetType();

            if(targetName==null || targetName.equals("") 
                    || targetType==null || targetType.equals("") ){
                // Nothing is added when the bean has no name or type; a type other than the four
                // listed above also adds nothing.
                return;
            }

            if(targetType.equals("oracle_dbsys")){
              // use the primary database of the database system
              Connection conn = null;
              try {
                conn = EMSecurityContext.getConnection();
              ManageableEntity dbsys = new ManageableEntity(targetType,targetName);
                // Reads the system's associations of kind "relies_on_key_component" and uses the
                // destination of the first one. An empty list throws IndexOutOfBoundsException,
                // which the catch turns into keeping the system's own name and type.
                List<AssocInstance> assocs = EntityManager.instance().getAssociations(conn, dbsys, "relies_on_key_component");
                ManageableEntity primaryDB = assocs.get(0).getDestination();
                targetName = primaryDB.getName();
                targetType = primaryDB.getType();
              }
              catch (Exception e){
                // keep the database system name and type
              }
              finally {
                // The connection is closed whether or not the lookup succeeded.
                JDBCUtil.close(conn);
              }

            }

            // A null result means no connection, no matching target or a failed query; in all
            // three cases no row is added.
            Object[] data = getDatabaseTargetData( pageInfo, targetName, targetType);

            if(data==null){
                return;
            }

            String host = (String)data[0];
            String agentURL = (String)data[1];
            String timezone = (String)data[2];
            String guid = (String)data[3];
            // Array positions follow getDatabaseTargetData: host, agent URL, timezone, guid,
            // availability as an Integer, home, SID.
            int availability = ((Integer)data[4]).intValue();
            String home = (String)data[5];
            String sid = (String)data[6];

            addRow( pageInfo, targetType, targetName,
                    host, agentURL, timezone, guid, availability,
                    home, sid, null); // os

        }

    } // ..end of initializeTableWithDatabases()

    /**
     * Replaces the PageInfo that selectValue later passes to getRowResults.
     */
    public void setPageInfo( PageInfo pageInfo){
        this.pageInfo = pageInfo;
    }

  /**
   * Host-mode counterpart of initializeTableWithDatabases: a composite is expanded into its hosts
   * and clusters, a single host or cluster becomes one row, and any other type adds nothing.
   */
  private void initializeTableWithHosts(PageInfo pageInfo)
    {
        // if a composite was entered, expand it
        // if a single target was entered, just use its values
        
        if (m_multiTargetBean.getTargetType().equals("composite")) {
            expandGroup( pageInfo, "host" );
        }

        else if(m_multiTargetBean.getTargetType().equals("host") ||
                m_multiTargetBean.getTargetType().equals("cluster")){

            String targetName = m_multiTargetBean.getTargetName();
            String targetType = m_multiTargetBean.getTargetType();

            if(targetName==null || targetName.equals("")
                    || targetType==null|| targetType.equals("")){
                return;
            }

            Object[] data = getHostTargetData( pageInfo, targetName, targetType);

            if(data==null){
                return;
            }

            // For a cluster, data[0] is the cluster's own target name, because getHostTargetData
            // selects target_name instead of host_name for that type.
            String agentURL = (String)data[1];
            String timezone = (String)data[2];
            String guid = (String)data[3];
            int availability = ((Integer)data[4]).intValue();
            String os = (String)data[5];

            addRow( pageInfo, targetType, targetName,
                    (String)data[0], // host value
                    agentURL, timezone, guid, availability,
                    null, null, os );

        }
        
    } // ..end of initializeTableWithHosts()


    /**
    * Renders values for a single cell of the table.
    *
    */
    public Object selectValue(RenderingContext context, Object select)
    {
      // A null key becomes the empty string so the equals tests below can run; the empty string
      // matches none of them and falls through to the superclass.
      if ( select == null ){
        select = "";
      }

        Object retVal = null;

        // The page shows the show-all and hide-all details links only when the table has at least
        // one row.
        if( select.equals( "renderShowAllHideAllDetailsLinks" ) ){

            if(getLength()==0){ // if no rows, don't show links
                retVal =  new Boolean(false);
            }
            else {
                retVal =  new Boolean(true);
            }
        }


        else if( select.equals("detailDisclosureList")) {
            // Map disclosedRows
            retVal = getDetailDisclosureList();
        }

        else if ( select.equals( "results" )){
          // return the only first 10 lines of the results
          StringReader sr = new StringReader(getRowResults(m_rowIndex, m_multiTargetBean,pageInfo));
          BufferedReader br = new BufferedReader(sr);
          StringBuffer results = new StringBuffer();
          for(int i=1; i<=10; i++){
            String line = null;
            try{
              line = br.readLine();
            }
            catch(Exception e){
              break; // out of for loop
            }
            if(line==null){
              break; // out of for loop - no more lines left
            }

            // A separator goes before every line except the first, so the joined text never ends
            // with a newline.
            if(i>1){
              results.append("\n");
            }

            results.append(line);
          }
          retVal = results;
          return retVal;
        }
        // details link is only displayed if results are > than 10 lines.
        else if( select.equals( "renderDetailsColumnShowMore" )){
          // read up to 11 lines of the results
          StringReader sr = new StringReader(getRowResults(m_rowIndex, m_multiTargetBean, pageInfo));
          // Reads at most 11 lines. The flag is true only when an 11th line exists, which is
          // exactly when the results case above had to cut text. Example: a 10-line output gives
          // false and an 11-line output gives true.
          BufferedReader br = new BufferedReader(sr);
          boolean moreThanTenLines = false;
          for(int i=1; i<=11; i++){
            String line = null;
            try{
              line = br.readLine();
            }
            catch(Exception e){
              break; // out of for loop
            }
            if(line==null){
              break;
            }
            if(i==11){
              moreThanTenLines = true;
            }
          }
          retVal = new Boolean(moreThanTenLines);
          return retVal;
        }

        // appends the row number to the existing destination url
        else if ( select.equals( "detailsColumnShowMoreDestination" )){
          // The stored show-more URL is built from the bean, not the row, so every row has the
          // same one; the row number appended here is what tells one row's link from another's.
          String url = getUrlAt(m_rowIndex, COL_IDX_SHOW_MORE );
          retVal = url + "&rownum=" + m_rowIndex;
        }

        else if( select.equals( "renderDatabaseColumn" )){
          // Reflects whether the constructor hid the database column, which it does in host mode.
          retVal = (isColumnRendered(COL_IDX_DATABASE) ?
            new Boolean(true) : new Boolean(false));
        }
        else if( select.equals( "databaseColumnSortable" )){
          retVal = getColumnSortingStatusString( COL_IDX_DATABASE );
        }
        else if( select.equals( "databaseColumn" )){
          retVal = getDataAt (m_rowIndex, COL_IDX_DATABASE );
        }
        else if ( select.equals( "databaseColumnDestination" )){
          retVal = getUrlAt(m_rowIndex, COL_IDX_DATABASE );
        }

        else if ( select.equals( "databaseColumnMessage" )){
          // Database credential error text and its type marker, written by populateCredentials for
          // SQL runs.
          retVal = getDataAt(m_rowIndex, COL_IDX_DB_MSG);
        }
        else if ( select.equals( "databaseColumnMessageType" )){
          retVal = getDataAt(m_rowIndex, COL_IDX_DB_MSG_TYPE);
        }
       else if ( select.equals("targetTypeColumnSortable")){
            retVal = getColumnSortingStatusString (COL_IDX_TARGET_TYPE);
        }
        else if (select.equals("targetTypeColumn")){
            retVal = getDataAt(m_rowIndex, COL_IDX_TARGET_TYPE);
        }

        else if( select.equals( "hostColumnSortable" )){
          retVal = getColumnSortingStatusString( COL_IDX_HOST );
        }
        else if( select.equals( "hostColumn" )){
          retVal = getDataAt (m_rowIndex, COL_IDX_HOST );
        }
        else if ( select.equals( "hostColumnDestination" )){
          retVal = getUrlAt(m_rowIndex, COL_IDX_HOST );
        }
        else if ( select.equals( "hostColumnMessage" )){
          // Host credential error text, written by populateCredentials for command runs.
          retVal = getDataAt(m_rowIndex, COL_IDX_HOST_MSG);
        }
        else if ( select.equals( "hostColumnMessageType" )){
          retVal = getDataAt(m_rowIndex, COL_IDX_HOST_MSG_TYPE);
        }
        else if ( select.equals("availabilityColumnSortable")){
            retVal = getColumnSortingStatusString (COL_IDX_AVAILABILITY);
        }
        else if (select.equals("availabilityColumn")){
            retVal = getDataAt(m_rowIndex, COL_IDX_AVAILABILITY );
        }
        else if (select.equals("availabilityColumnIcon")){
            // Icon path that addRow derived from the numeric availability value.
            retVal = getImageAt(m_rowIndex, COL_IDX_AVAILABILITY);
        }
        else if ( select.equals( "availabilityColumnDestination" )){
          retVal = getUrlAt(m_rowIndex, COL_IDX_AVAILABILITY );
        }
        else if ( select.equals("executionStatusColumnSortable")){
            retVal = getColumnSortingStatusString (COL_IDX_EXE_STATUS);
        }
        else if (select.equals("executionStatusColumn")){
            retVal = getDataAt(m_rowIndex, COL_IDX_EXE_STATUS );
        }
        else if (select.equals("executionStatusColumnIcon")){
            retVal = getImageAt(m_rowIndex, COL_IDX_EXE_STATUS);
        }

        else if ( select.equals("executionStatusColumnDestination")){
          // append the row number to the existing destination 
          // but only if the url is not null. a null url means that
          // the cell doesn't contain a link
          String url = getUrlAt(m_rowIndex, COL_IDX_EXE_STATUS );
          // addRow sets no URL for this column; one is set only by doExecutionCompleteTasks or
          // setExecutionStatusDest, so before a run the status cell has no link.
          if( url==null ){
            retVal = null;
          }
          else {
            retVal = url + "&rownum=" + m_rowIndex;
          }
        }
        else if ( select.equals( "elapsedTimeColumnSortable" )){
          retVal = getColumnSortingStatusString( COL_IDX_ELAPSED_TIME );
        }
        else if ( select.equals( "elapsedTimeColumn" )){
          retVal = getDataAt(m_rowIndex, COL_IDX_ELAPSED_TIME);
        }

        else if (select.equals("removeColumnIcon")){
            retVal = getImageAt(m_rowIndex, COL_IDX_REMOVE);
        }

        else if ( select.equals("removeColumnDestination") ){
            // provide a destination with the row number
            String dest = "submitForm('multiTarget',true,{event:'remove',value:'"+m_rowIndex+"'})"; 
            // Returns a script call to submitForm naming 'multiTarget', with event 'remove' and
            // the row index as its value; the URL that addRow stored in the remove column is not
            // used here.
            retVal = dest;
        } 


        else{
            // Any key not matched above is resolved by the superclass.
            retVal = super.selectValue (context, select);
        }

        return (retVal);
    } // ..end of selectValue


    /**
     * Localized availability label for a numeric availability status, written to the availability
     * cell by addRow.
     */
    private String getAvailabilityText(PageInfo pageInfo, int value) {
        HttpServletRequest request = pageInfo.getServletRequest();
        return MetricUtil.getAvailabilityLabel(request, value);
    }
    /**
     * The remove and show-more URLs are built only from the bean's target name, type and context
     * type plus an event name, so they are identical for every row; selectValue adds the
     * row-specific parts.
     */
    private String getRemoveDest(PageInfo pageInfo) {
        return MultiTargetUtil.getTargetURL(pageInfo, 
                                              "target/multiTarget",
                                              m_multiTargetBean.getTargetName(),
                                              m_multiTargetBean.getTargetType(),
                                              m_multiTargetBean.getCtxType(), 
                                              "remove", false);
    }

    private String getShowMoreDest(PageInfo pageInfo) {
        return MultiTargetUtil.getTargetURL( pageInfo,
                                              "target/multiTarget",
                                              m_multiTargetBean.getTargetName(),
                                              m_multiTargetBean.getTargetType(),
                                              m_multiTargetBean.getCtxType(), 
                                              "showMore", false);
    }
    private String getAvailabilityDest(PageInfo pageInfo, String target, 
                                       String type, String ctxType) {
        // Links to the availability overview page for one target, passing target, type, context
        // type and the page type "byDay" as parameters through URLUtil.
        String url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/" + "monitoring/availOverview";
        Hashtable props = new Hashtable();
        props.put("target", target);
        props.put("type", type);
        props.put("ctxType", ctxType);
        props.put("pageType", "byDay");
        return URLUtil.getUixURL(pageInfo.getServletRequest(),
                                 pageInfo.getServletResponse(),
                                 pageInfo.getServletContext(),
                                 url, props, null);
    }

     /**
      * Looks up one target of type oracle_database, oracle_pdb, host or cluster and returns a
      * Vector with at most one ObjWrapper. A null connection, a null required argument, any other
      * type or a failed query all give an empty Vector.
      */
     public static Vector expandGroup( EMConnection  repConn,
                                       String        targetName,
                                       String        targetType,
                                       String        typeFilter,
                                       String        cmd,
                                       String        osscript,
                                       String        executeApp
                                     )
    {

     PreparedStatement stmt = null;
     ResultSet         result = null;
     Vector            objvec = new Vector();
     String sql = null;

     if(repConn == null) 
     {
       return objvec;
     }

     if(targetName == null || 
        targetType == null ||
        cmd        == null ||
        executeApp == null)
     {
       return objvec;
     }

     if(          targetType.equals("oracle_database")
               || targetType.equals("oracle_pdb")) 
     {
        // For a database, the host data comes from the host target with the same host_name, so
        // availability and OS are the host's, not the database's. OS is read from the OS or OSInfo
        // property; if both exist the join returns two rows and only the first is used.
        sql = "select d.host_name, t.emd_url, t.timezone_region, " +
              " a.current_status, o.property_value " +
              "from mgmt_targets d, mgmt_targets t,  mgmt_current_availability a, " +
              " mgmt_target_properties o where " +
              "d.target_name=? and d.target_type=? " +
              " and t.host_name=d.host_name and t.target_type='host' " +
              " and (o.property_name='OS' OR o.property_name='OSInfo') " +
              " and t.target_guid=a.target_guid " +
              " and t.target_guid=o.target_guid";
     }
     else if(targetType.equals("host"))
     {
        sql = "select t.host_name, t.emd_url, t.timezone_region, " +
                  " a.current_status, o.property_value " +
                  "from mgmt_targets t, " +
                  " mgmt_current_availability a, " +
                  " mgmt_target_properties o where " +
                  "t.target_name=? and t.target_type=? " +
                  " and (o.property_name='OS' OR o.property_name='OSInfo') " +
                  " and t.target_guid=a.target_guid " +
                  " and t.target_guid=o.target_guid";
     }
     else if(targetType.equals("cluster"))
     {
         // A cluster has no OS property joined, so the fifth column is a constant string literal,
         // and the host value is the cluster's own target name.
         sql = "select t.target_name, t.emd_url, t.timezone_region, " +
                    " a.current_status, 'o.property_value' " +
                    "from mgmt_targets t, " +
                    " mgmt_current_availability a " +
                    "where t.target_name=? and t.target_type=? " +
                    " and t.target_guid=a.target_guid";
     }
     else
     {
       return objvec;
     }

      try{

            stmt = repConn.prepareStatement(sql);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            result = stmt.executeQuery();

            // Only the first matching row is turned into an entry.
            if (result.next()){

                // The entry takes the caller's targetName and not a name from the result, along
                // with the caller's executeApp, cmd and osscript.
                ObjWrapper obj = new ObjWrapper( 
                            targetName, // target 
                            result.getString(1), // host 
                            result.getString(2), // agent url
                            result.getInt(4), // availability
                            null, // home
                            null, // sid
                            result.getString(5), // os
                            executeApp, // ExecuteApp
                            cmd, // cmd
                            osscript, // osscript
                            targetType
                          );                                                            

                objvec.add(obj);
            } 

        } catch (Exception e) {
                // Errors are logged, and the Vector is returned still empty.
                s_log.error ("Exception in expandGroup() 1", e);
        } finally {
                JDBCUtil.close(stmt, result);
        }
      
        return objvec;

    } // ..end of expandGroup

    /**
     * Expand the group into its target components.
     * Gets target name, host name and agent URL for each target
     *
     * @return result : a Vector of ObjWrapper objects
     */
  public static Vector expandGroup(EMConnection repConn, 
                                   String targetName, 
                                   String targetType,
                                   String typeFilter,
                                   String cmd,
                                   String osscript) {
    // Returns the members of a group as ObjWrapper entries, picking the query and column layout by
    // typeFilter. Database, osm instance and host groups use a group query; osm_cluster lists the
    // instances it contains; a plain database or host filter looks up just the named target.
    Vector rows = new Vector();

    if(repConn == null){
      return rows;
    }

    // A null filter becomes empty, matches no branch and so gives an empty Vector.
    if(typeFilter == null){
      typeFilter = "";
    }
    PreparedStatement stmt = null;
    ResultSet result       = null;
    String sql = null;
    String filter = "";

    if ( typeFilter.equals("oracle_database_group") ) {

       // Three placeholders: group name, group type, then the group name again for the subquery.
       // It returns members of type oracle_database, rac_database or oracle_pdb, leaving out
       // targets that are members of a rac_database whose name is among the targets associated
       // with a composite of the same name. Only members that have both an OracleHome and a SID
       // property produce rows.
       sql = "select t.target_name,  t.host_name, t.emd_url, t.timezone_region, t.target_guid, " +
             " a.current_status, h.property_value, s.property_value,t.target_type" +
             " from mgmt_flat_target_assoc f,  mgmt_targets g, mgmt_targets t,  mgmt_current_availability a, " +
             " mgmt_target_properties h, mgmt_target_properties s" +
             " where f.is_membership=1 and g.target_name=? and g.target_type=?" +
             " and (t.target_type='oracle_database' OR t.target_type='rac_database' OR t.target_type='oracle_pdb')" +
             " and t.target_name NOT IN ( select member_target_name from sysman.mgmt_target_memberships" +
             " where composite_target_type='rac_database'" +
             " and composite_target_name IN (select t.target_name from sysman.mgmt_flat_target_assoc f," +
             "sysman.mgmt_targets g,sysman.mgmt_targets t " +
             "where f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and g.target_name=?" +
             " and g.target_type='composite' )) and h.property_name='OracleHome'" +
             " and s.property_name='SID' and f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid" +
             " and f.assoc_target_guid=a.target_guid and f.assoc_target_guid=h.target_guid" +
             " and f.assoc_target_guid=s.target_guid";

       // The filter decides how each result row is read in the loop below: columns 7 and 8 as home
       // and SID, and column 9 as type.
       filter = "oracle_database";
    }
    else if ( typeFilter.equals("osm_instance_group") ) {

       sql = "select t.target_name,  t.host_name, t.emd_url, t.timezone_region, t.target_guid, " +
             " a.current_status, h.property_value, s.property_value,t.target_type" +
             " from mgmt_flat_target_assoc f,  mgmt_targets g, mgmt_targets t,  mgmt_current_availability a, " +
             " mgmt_target_properties h, mgmt_target_properties s" +
             " where f.is_membership=1 and g.target_name=? and g.target_type=?" +
             " and (t.target_type='osm_instance' OR t.target_type='osm_cluster')" +
             " and t.target_name NOT IN ( select member_target_name from  sysman.mgmt_target_memberships" +
             " where composite_target_type='osm_cluster'" +
             " and composite_target_name IN (select t.target_name from  sysman.mgmt_flat_target_assoc f," +
             "sysman.mgmt_targets g,sysman.mgmt_targets t " +
             "where f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and g.target_name=?" +
             " and g.target_type='composite' )) and h.property_name='OracleHome'" +
             " and s.property_name='SID' and f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid" +
             " and f.assoc_target_guid=a.target_guid and f.assoc_target_guid=h.target_guid" +
             " and f.assoc_target_guid=s.target_guid";

       // Same shape of query for osm_instance or osm_cluster members, leaving out members of
       // osm_cluster targets associated with the composite; rows are read with the database layout
       // below.
       filter = "osm_instance";
    }
    else if ( typeFilter.equals("osm_cluster") ) {

        try {

          // Finds the osm_instance entities that the named osm_cluster contains through the
          // cluster_contains association. Only the cluster name is bound; each instance becomes an
          // entry with the command attached but no host, URL or availability.
          stmt = repConn.prepareStatement(
          "select asm.entity_name from  gc_manageable_entities asm,  "+
          "gc_assoc_instances assoc, "+
          "gc_manageable_entities casm  "+
          "where asm.entity_type = 'osm_instance' "+
          "and assoc.dest_me_guid = asm.entity_guid "+
          "and assoc.assoc_type = 'cluster_contains' "+
          "and assoc.source_me_guid = casm.entity_guid "+
          "and casm.entity_type = 'osm_cluster' "+
          "and casm.entity_name = ?");
          
          stmt.setString( 1, targetName);
          result = stmt.executeQuery();

          while( result.next() ) {
            ObjWrapper obj = new ObjWrapper ( 
              result.getString(1), // target
             "osm_instance", // targettype
             "executeSQL" // executeapp 
            ); 

            // The three-argument constructor takes no command, so the command is set on the field
            // afterwards.
            obj.cmd = cmd;

            rows.add(obj);
          } 
        }
        catch (Exception e){
                s_log.error ("Exception in expandGroup() 2", e);
        }
        finally {
                JDBCUtil.close(stmt, result);
        }

        // Returns here, so the shared group query code below never runs for this filter; rows read
        // before an error are kept.
        return rows;

    }
    else if ( typeFilter.equals("host_group") ) {

       // Host group query: members of type host or cluster, leaving out members of clusters
       // associated with a composite of the same name. Column 7 is a string literal because no OS
       // property is joined, and the member type is column 8.
       sql = "select t.target_name,  t.host_name, t.emd_url, t.timezone_region, t.target_guid, " +
             " a.current_status, 'o.property_value', t.target_type" +
             " from mgmt_flat_target_assoc f,  mgmt_targets g, mgmt_targets t,  mgmt_current_availability a" +
             " where f.is_membership=1 and g.target_name=? and g.target_type=?" +
             " and (t.target_type='host' OR t.target_type='cluster')" +
             " and t.target_name NOT IN ( select member_target_name from sysman.mgmt_target_memberships" +
             " where composite_target_type='cluster'" +
             " and composite_target_name IN (select t.target_name from sysman.mgmt_flat_target_assoc f," +
             "sysman.mgmt_targets g,sysman.mgmt_targets t " +
             "where f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and g.target_name=?" +
             " and g.target_type='composite' ))" +
             " and f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid" +
             " and f.assoc_target_guid=a.target_guid";

       filter = "host";
    }
    else {

      if( typeFilter.equals("oracle_database") ||
                typeFilter.equals("oracle_pdb") )
              {

            // Plain database or pluggable database filter: the named target itself is looked up
            // rather than a group, and at most one entry is returned, with executeSQL as its app
            // and an empty OS script.
            sql = "select t.host_name, t.emd_url, t.timezone_region,  a.current_status, h.property_value, s.property_value from mgmt_targets t, mgmt_current_availability a,  mgmt_target_properties h, mgmt_target_properties s where t.target_name=? and t.target_type=? and h.property_name='OracleHome' and s.property_name='SID' and t.target_guid=a.target_guid and t.target_guid=h.target_guid and t.target_guid=s.target_guid";
            try {

                stmt = repConn.prepareStatement(sql);
                stmt.setString(1, targetName);
                stmt.setString(2, targetType);
                result = stmt.executeQuery();
                if (result.next()) {
                    ObjWrapper obj = new ObjWrapper(
                            targetName, // target
                            result.getString(1), // host
                            result.getString(2), // agent url
                            result.getInt(4), // availability
                            result.getString(5), // home
                            result.getString(6), // sid
                            null, // os
                            "executeSQL", // executeapp
                            cmd, // cmd
                            ""); // osscript

                    obj.setTargetType(targetType);

                    rows.add(obj);
                }
            } catch (Exception e) {
                s_log.error("Exception in expandGroup() 2", e);
            }
            finally {
                JDBCUtil.close(stmt, result);
            }

            return rows;
       }
       else if(typeFilter.equals("host"))
       {

           // Plain host filter: one entry for the host itself, marked executeCMD and carrying the
           // caller's OS script.
           sql = "select t.host_name, t.emd_url, t.timezone_region, a.current_status, o.property_value from mgmt_targets t, mgmt_current_availability a,  mgmt_target_properties o where t.target_name=? and t.target_type=? and (o.property_name='OS' OR o.property_name='OSInfo') and t.target_guid=a.target_guid and t.target_guid=o.target_guid";

           try {

               stmt = repConn.prepareStatement(sql);
               stmt.setString(1, targetName);
               stmt.setString(2, targetType);
               result = stmt.executeQuery();
               if (result.next()) {
                   ObjWrapper obj = new ObjWrapper(
                           targetName, // target
                           result.getString(1), // host
                           result.getString(2), // agent url
                           result.getInt(4), // availability
                           null, // home
                           null, // sid
                           result.getString(5), // os
                           "executeCMD", // executeapp
                           cmd, // cmd
                           osscript); // osscript

                   obj.setTargetType(targetType);

                   rows.add(obj);
               }
           }
           catch (Exception e) {
               s_log.error("Exception in expandGroup() 3", e);
           } finally {
               JDBCUtil.close(stmt, result);
           }

          return rows;
       }

        // Any other filter gives an empty Vector.
        return rows;
    }

    try {

            stmt = repConn.prepareStatement(sql);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            // The group name is bound twice: once for the group row and once for the exclusion
            // subquery.
            stmt.setString(3, targetName);
            result = stmt.executeQuery();
            while (result.next()) {

                // array is in order of arguments
                String guid         = result.getString(5);
                String name         = result.getString(1);
                String host         = result.getString(2);
                String agentURL     = result.getString(3);
                String timezone     = result.getString(4);
                int availability    = result.getInt(6);
                
                // Database and osm instance rows get executeSQL with home and SID; host rows get
                // executeCMD with the value of column 7 as OS.
                if ( filter.equals("oracle_database") || filter.equals("oracle_pdb") || filter.equals("osm_instance") ) {   
                    String home         = result.getString(7);
                    String sid          = result.getString(8);
                    ObjWrapper obj = new ObjWrapper (
                            name, // target
                            host, // host
                            agentURL, // agent url
                            availability, // availability
                            home, // home
                            sid, // sid
                            null, // os
                            "executeSQL", // executeapp
                            cmd, // cmd
                            ""); // osscript

                    // The type comes from the member row, so rac_database and oracle_pdb members
                    // of a group keep their own types.
                    obj.setTargetType(result.getString(9));

                    rows.add(obj);
                }
                else if ( filter.equals("host") ) {
                    String os           = result.getString(7);
                    ObjWrapper obj = new ObjWrapper(
                                name, // target
                                host, // host
                                agentURL, // agent url
                                availability, // availability
                                null, // home
                                null, // sid
                                os, // os
                                "executeCMD", // executeapp
                                cmd, // cmd
                                osscript); // osscript

                    obj.setTargetType( result.getString(8) );
                    rows.add(obj);
                }

            }

    }
    catch (Exception e) {
        // A failure part-way through leaves the rows read so far in the returned Vector.
        s_log.error("Exception in expandGroup() 4", e);
    } finally
    {
        JDBCUtil.close(stmt, result);
     }
                 
    return rows;
  }



    /**
     * Expand the group of the bean's target into its target components and add them to the table.
     */
    private void expandGroup(PageInfo pageInfo, String typeFilter) {
        // Adds every matching member of the bean's own composite to the table, without checking
        // for rows already present.
        _expandGroup( pageInfo, 
                             typeFilter, 
                             m_multiTargetBean.getTargetName(), 
                             m_multiTargetBean.getTargetType(), 
                             false );
    }
    /**
     * Expand the given group into its target components and add them to the table.
     */
    private void expandGroup(PageInfo pageInfo, String typeFilter, String groupName, String groupType) {
        // Same as the overload above, but for a named group instead of the bean's target.
        _expandGroup(pageInfo, typeFilter, groupName, groupType, false);
    }

  /**
   * @param typeFilter:  "oracle_database", "oracle_pdb" or "host".
   * @param checkIsTargetInTable:  if true, members already in the table are skipped.
   */
    private void _expandGroup(PageInfo pageInfo, 
                             String typeFilter,
                             String groupName, String groupType,
                             boolean checkIsTargetInTable) {

        // Without a repository connection nothing is added and nothing is logged.
        EMConnection repConn = MultiTargetUtil.getRepositoryConnection(pageInfo);
        if(repConn == null) return;

        PreparedStatement stmt = null;
        ResultSet result       = null;
        String sql = null;

        if ( typeFilter.equals("oracle_database") ||
                typeFilter.equals("oracle_pdb") ){
            // Same member query as the static expandGroup uses for database groups, so members of
            // rac_database composites are left out in the same way. Both the oracle_database and
            // the oracle_pdb filter use it.
            sql = "select t.target_name,  t.host_name, t.emd_url, t.timezone_region, t.target_guid,  a.current_status, h.property_value, s.property_value,t.target_type from mgmt_flat_target_assoc f,  mgmt_targets g, mgmt_targets t,  mgmt_current_availability a,  mgmt_target_properties h, mgmt_target_properties s where f.is_membership=1 and g.target_name=? and g.target_type=? and (t.target_type='oracle_database' OR t.target_type='rac_database' OR t.target_type='oracle_pdb') and t.target_name NOT IN ( select member_target_name from sysman.mgmt_target_memberships where composite_target_type='rac_database' and composite_target_name IN (select t.target_name from sysman.mgmt_flat_target_assoc f,sysman.mgmt_targets g,sysman.mgmt_targets t where f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and g.target_name=? and g.target_type='composite' )) and h.property_name='OracleHome' and s.property_name='SID' and f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and f.assoc_target_guid=a.target_guid and f.assoc_target_guid=h.target_guid and f.assoc_target_guid=s.target_guid";

        }
        else if(typeFilter.equals("host")){
            sql = "select t.target_name,  t.host_name, t.emd_url, t.timezone_region, t.target_guid,  a.current_status, 'o.property_value', t.target_type from mgmt_flat_target_assoc f,  mgmt_targets g, mgmt_targets t,  mgmt_current_availability a where f.is_membership=1 and g.target_name=? and g.target_type=? and (t.target_type='host' OR t.target_type='cluster') and t.target_name NOT IN ( select member_target_name from sysman.mgmt_target_memberships where composite_target_type='cluster' and composite_target_name IN (select t.target_name from sysman.mgmt_flat_target_assoc f,sysman.mgmt_targets g,sysman.mgmt_targets t where f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and g.target_name=? and g.target_type='composite' )) and f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and f.assoc_target_guid=a.target_guid";
        }
        else {
            return;
        }

        // Caps how many rows one expansion can add; members skipped because they are already in
        // the table don't count. A cap of zero or less is never equalled, because the count is at
        // least 1 before the first check, so then every row is read.
        int maxNumRows = SearchUtil.getMaxNumRows(pageInfo.getServletContext());
        int numRows = 0; // count rows up to maxNumRows
        
        try {

            stmt = repConn.prepareStatement(sql);
            stmt.setString(1, groupName);
            stmt.setString(2, groupType);
            stmt.setString(3, groupName);

            result = stmt.executeQuery();

            while (result.next()){

                // array is in order of arguments 
                // defined here to avoid method calls to find positions
                String guid         = result.getString(5);
                String name         = result.getString(1);
                String type         = null;

                if( typeFilter.equals("oracle_database") ||
                    typeFilter.equals("oracle_pdb"))
                {
                    type = result.getString(9);
                }
                else if(typeFilter.equals("host")){
                    type = result.getString(8);
                }
                else {
                    continue; // go to next iteration
                }


                // if we're checking for "in table"
                // and if the target is in table, then go to next iter
                if(checkIsTargetInTable &&
                   isTargetInTable(name, type) ){
                    // The duplicate check runs only when addTargetToTable asks for it. It matches
                    // on name and real type, so the same name with a different type is still
                    // added.
                    continue; // go to next iter
                }


                String host         = result.getString(2);
                String agentURL     = result.getString(3);
                String timezone     = result.getString(4);
                int availability    = result.getInt(6);

                
                if( typeFilter.equals("oracle_database") ||
                    typeFilter.equals("oracle_pdb") ){
                    String home         = result.getString(7);
                    // In the database query column 8 is the SID; in the host query that position
                    // holds the type, which was read above.
                    String sid          = result.getString(8);
                    addRow( pageInfo, type, name, 
                                host, agentURL, timezone, 
                                guid, availability, 
                                home, sid, null);
                    numRows++;
                }
                else if( typeFilter.equals("host") ){
                    // Column 7 here is the string literal from the host query, so host rows added
                    // by expansion get that literal as their OS value.
                    String os      = result.getString(7);
                    addRow( pageInfo, type, name, 
                            host, agentURL, timezone, 
                            guid, availability,
                            null, null, os );
                    numRows++;
                }
                

                // if we went to the max number of rows, we can break
                // out of this while loop.
                if(numRows==maxNumRows){
                    // Stops as soon as the number of added rows equals the cap. Example: a cap of
                    // 500 with 800 members adds the first 500 in result order.
                    break; // no point in reading in more rows
                }
            }
        } catch (Exception e) {
            s_log.error ("Exception in _expandGroup()", e);
        } finally
        {
          JDBCUtil.close(stmt, result);
        }

        boolean reachedMaxNumRows = (numRows==maxNumRows);

    } // ..end of _expandGroup()



    /**
     * Returns a 7-element array for one database target, or null when there is no connection, no
     * match or an error. The target must have an OracleHome property, a SID property and an
     * availability row, or the joins return nothing.
     */
    private Object[] getDatabaseTargetData(PageInfo pageInfo, String target, String targetType)
    {

        EMConnection repConn = MultiTargetUtil.getRepositoryConnection(pageInfo);
        if(repConn==null) return null;

        PreparedStatement stmt = null;
        ResultSet result       = null;
        Object[] data = null;

        String sql =
            "select t.host_name, t.emd_url, t.timezone_region, t.target_guid, "+
            " a.current_status, "+
            "h.property_value, s.property_value "+
            "from mgmt_targets t, mgmt_current_availability a, "+
            " mgmt_target_properties h, mgmt_target_properties s "+
            "where t.target_name=? and t.target_type=? "+
            "and h.property_name='OracleHome' and s.property_name='SID' "+
            "and t.target_guid=a.target_guid "+
            "and t.target_guid=h.target_guid and t.target_guid=s.target_guid";

        try{

            stmt = repConn.prepareStatement(sql);
            stmt.setString(1, target);
            stmt.setString(2, targetType);
            result = stmt.executeQuery();

            if (result.next()){

                data = new Object[7];

                data[0] = result.getString(1); // host name
                data[1] = result.getString(2); // agent url
                data[2] = result.getString(3); // timezone
                data[3] = result.getString(4); // guid value
                // Boxed so that the callers' Integer cast works; getInt gives 0 for a SQL null
                // status.
                data[4] = new Integer(result.getInt(5)); // availability
                data[5] = result.getString(6); // home
                data[6] = result.getString(7); // sid value

            }

        } catch (Exception e) {
            s_log.error ("Exception in getDatabaseTargetData()", e);
        } finally
        {
          JDBCUtil.close(stmt, result);
       }

        return data;
    }


    /**
     * Returns a 6-element array for a host or a cluster, or null for any other type, for no
     * connection, for no match or on an error.
     */
    private Object[] getHostTargetData(PageInfo pageInfo, String target, String targetType)
    {

        EMConnection repConn = MultiTargetUtil.getRepositoryConnection(pageInfo);
        if(repConn==null) return null;

        PreparedStatement stmt = null;
        ResultSet result       = null;
        Object[] data = null;

        String sql=null;
        if("host".equals(targetType))
        {
          // When a host has both an OS and an OSInfo property the join returns two rows, and only
          // the first is read.
          sql = "select t.host_name, t.emd_url, t.timezone_region, "+
                  "t.target_guid,  a.current_status, "+
                  "o.property_value "+ // property value matches result set
                  "from mgmt_targets t, mgmt_current_availability a, "+
                  " mgmt_target_properties o "+
                  "where t.target_name=? and t.target_type=? "+
                  "and (o.property_name='OS' OR o.property_name='OSInfo') "+
                  "and t.target_guid=a.target_guid "+
                  "and t.target_guid=o.target_guid";
        }
        else if("cluster".equals(targetType)){
            sql = "select t.target_name, t.emd_url, t.timezone_region, "+
                    "t.target_guid,  a.current_status, 'o.property_value' "+
                    // literal 'o.property_value' since no OS property
                    // is queried for clusters
                    "from mgmt_targets t, mgmt_current_availability a "+
                    "where t.target_name=? and t.target_type=? "+
                    "and t.target_guid=a.target_guid" ;
        } 
        else {
            return null;
        }
        try{

            stmt = repConn.prepareStatement(sql);
            stmt.setString(1, target);
            stmt.setString(2, targetType);
            result = stmt.executeQuery();

            if (result.next()){

                data = new Object[6];

                data[0] = result.getString(1); // host name
                data[1] = result.getString(2); // agent url
                data[2] = result.getString(3); // timezone
                data[3] = result.getString(4); // guid
                data[4] = new Integer(result.getInt(5)); // availability
                data[5] = result.getString(6); // os

            }

        } catch (Exception e) {
            s_log.error ("Exception in getHostTargetData()", e);
        } finally
        {
          JDBCUtil.close(stmt, result);
       }

        return data;
    }




    /**
     * Appends one row and fills every display column for it. The columns that carry the target
     * name follow the same mode test as the constructor. Results, processed flag and elapsed time
     * get starting values so that doExecutionCompleteTasks, resultsFetched and getDataAt find them
     * set.
     */
    private void addRow(PageInfo pageInfo, 
                        String targetType, 
                        String target,
                        String host, 
                        String agentURL,
                        String timezone, 
                        String guid,
                        int availability,
                        String home,
                        String sid,
                        String os)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();

        addRows(1);
        // The new row is the last one, so its index is the length after growing by one.
        int rowIdx = getLength()-1;
        String dest; // used for URL destinations

        String targetTypeLabel =
            TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
        setDataAt(rowIdx, COL_IDX_TARGET_TYPE, targetTypeLabel);
        setDataAt(rowIdx, COL_IDX_REAL_TARGET_TYPE, targetType);
        
      if(MultiTargetUtil.EXECUTE_APP_SQL.equals(m_multiTargetBean.getExecuteApp()) ||
            (MultiTargetUtil.EXECUTE_APP_CMD.equals(m_multiTargetBean.getExecuteApp()) &&
             ("oracle_database".equals(m_multiTargetBean.getTargetTypeSelectedValue()) ||
              "oracle_pdb".equals(m_multiTargetBean.getTargetTypeSelectedValue())        
             )
            )
          )
        {

            // set the values for database column
            setDataAt(rowIdx, COL_IDX_HOST, host);
            // In database mode the host column shows the database's host and links to that host's
            // page.
            String dest1 = MultiTargetUtil.getHostURL(pageInfo, host);
            setUrlAt(rowIdx, COL_IDX_HOST, dest1);

            setDataAt(rowIdx, COL_IDX_DATABASE, target);
            
            // if the database type is rac_database, then we create the url in another manner
            if("rac_database".equalsIgnoreCase(targetType)) {
              // rac_database rows link to the cluster database sitemap; every other database type
              // links to the instance sitemap with its own type.
              dest1 = MultiTargetUtil.getTargetURL(pageInfo, 
                                             "rac/racSitemap",
                                              target, 
                                              "rac_database", 
                                              "Databases", 
                                              "doLoad", false);
            } else {
              dest1 = MultiTargetUtil.getTargetURL(pageInfo,"database/instance/sitemap",
                                       target, targetType, "Databases",
                                       "doLoad", false);
            }
            
            setUrlAt(rowIdx, COL_IDX_DATABASE, dest1);

            // A failure while building the availability URL leaves the cell without a link instead
            // of stopping the row.
            try {
            dest1 = getAvailabilityDest(pageInfo, target, targetType, 
                    "Databases");
            } catch (Exception ex) {
                // no availability link if the destination can't be built
                dest1 = null;   
            }
            if(dest1!=null && !dest1.isEmpty())
              setUrlAt(rowIdx, COL_IDX_AVAILABILITY, dest1);  // availability destination

            setDataAt(rowIdx, COL_IDX_ORACLE_HOME, home);
            setDataAt(rowIdx, COL_IDX_ORACLE_SID, sid);
        }

        else {

            // set the values for host column
            setDataAt(rowIdx, COL_IDX_HOST, target);

            // expects to be wrapped in url tags
            if("cluster".equalsIgnoreCase(targetType)) {
              // Cluster rows link to the cluster sitemap and host rows to the host page; in host
              // mode the target name itself is the host.
              dest = MultiTargetUtil.getTargetURL(pageInfo,
                                             "rac/cluster/racClusterSitemap",
                                             target, 
                                             "cluster", 
                                             "Hosts",
                                             "doLoad", false);
            
            } else {
              // expects to be wrapped in url tags
              dest = MultiTargetUtil.getHostURL(pageInfo, target);
            }

         
            setUrlAt(rowIdx, COL_IDX_HOST, dest);

            // set the availability destination 
            // expects to be wrapped in url tags
            dest = getAvailabilityDest( pageInfo, target, targetType, "Hosts");
            setUrlAt(rowIdx, COL_IDX_AVAILABILITY, dest); // availability destination
            // Only host mode fills the OS column; home and SID are left unset.
            setDataAt(rowIdx, COL_IDX_OS, os);
        }

        // availability icons and text
        setDataAt(rowIdx, COL_IDX_AVAILABILITY, getAvailabilityText(pageInfo, availability));
        // Icon for the numeric availability status, taken from MetricUtil.
        dest = MetricUtil.getAvailClickableShortIconDest(request, availability);
        setImageAt(rowIdx, COL_IDX_AVAILABILITY, dest); // image

        // set agent URL
        setDataAt(rowIdx, COL_IDX_AGENT_URL, agentURL);

        // set timezone
        setDataAt(rowIdx, COL_IDX_TIMEZONE, timezone);

        // set guid
        setDataAt(rowIdx, COL_IDX_GUID, guid);

        // set removable icon
        dest = request.getContextPath() + "/images/remove_enabled.gif";
        // Built from the context path, like the status images in the constructor.
        setImageAt(rowIdx, COL_IDX_REMOVE, dest); // image

        // set destination for remove icon
        dest = getRemoveDest(pageInfo);
        setUrlAt(rowIdx, COL_IDX_REMOVE, dest); // removable target destination

        // destination for show more icon
        dest = getShowMoreDest(pageInfo);
        setUrlAt(rowIdx, COL_IDX_SHOW_MORE, dest); // url for clickable 'show more' link

        // set execution status icon and text values
        setDataAt(rowIdx, COL_IDX_RESULTS, m_noExeConductedMsg); // results column
        // The flag starts false; setDataUsingTargetname sets it once a result for this target is
        // stored.
        setDataAt(rowIdx, COL_IDX_PROCESSEDFLAG, new Boolean(false)); // mark the row as not processed yet

        // Starts at 0 seconds, so the getDataAt override always has a Long to convert.
        setDataAt(rowIdx, COL_IDX_ELAPSED_TIME, new Long(0));

    } // ..end of addRow()


    /**
    *  Called upon execution complete, prepares all the execution results
    *  for display on the main page.
    *  One method call modifies data for disclosure, status icons,
    *  and destinations.
    *  Updates the following data in the table:
    *  - execution status destination gets set for every row
    *  - execution status text and image get set to bad if the results are empty
    *  - execution results get set to a "no results" message if they are empty
    *  - details get collapsed for every row
    *
    */
    public void doExecutionCompleteTasks( PageInfo pageInfo ) {

        // Runs after a whole run has finished. For each row it collapses the details area, links
        // the status cell to the show-more page, and marks rows whose results are empty as failed.
        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
        String noResultsMsg = mtrb.getString ("NO_RESULTS_AVAILABLE");

        for(int row=0; row<getLength(); row++){


            // collapse details area for every row.
            setDataAt(row, COL_IDX_DETAILS, new Boolean(false));
            setUrlAt(row, COL_IDX_EXE_STATUS, getShowMoreDest(pageInfo) );


            // An empty results string means no output arrived for the row; rows with output keep
            // the status that setDataUsingTargetname gave them. The cell is cast to String before
            // the comparison.
            if (((String)getDataAt(row, COL_IDX_RESULTS)).equals("")){

                // set the status values
                setDataAt(row, COL_IDX_EXE_STATUS, m_statusMsgBad );
                setImageAt(row, COL_IDX_EXE_STATUS, m_statusImgBad );

                // set the results message
                setDataAt(row, COL_IDX_RESULTS, noResultsMsg);
            }

        } // ..end for

        // Set only after every row has been updated, so the flag is never true while rows are
        // still being changed by this method.
        m_executionResultsAvailable = true;

        // Clears the bean's list of running executions now that the run is over.
        m_multiTargetBean.resetExecutingList();


    } // ..end of doExecutionComplete


    /**
     * The details column holds a Boolean per row: true shows the row's disclosed details area, and
     * doExecutionCompleteTasks sets every row back to false.
     */
    public void toggleDetailsCell(int row, boolean value) {
        setDataAt(row, COL_IDX_DETAILS, new Boolean(value));
    }

    public void showAllDetails() {
        for (int row=0; row<getLength(); row++) {
           setDataAt(row, COL_IDX_DETAILS, new Boolean(true));
        }
    }

    public void hideAllDetails() {
        for (int row=0; row<getLength(); row++) {
           setDataAt(row, COL_IDX_DETAILS, new Boolean(false));
        }
    }

    /**
     * Builds one disclosure item per row on the current page. With show-all it covers rows 0 to
     * length-1; otherwise it starts at the 1-based start index minus one and always makes
     * block-size items. Example: start index 26 and block size 25 give items for rows 25 through
     * 49.
     */
    private DataObjectList getDetailDisclosureList() {
        int listSize;
        int row;
        if (isShowAll()) {
            listSize = getLength();
            row = 0;
        }
        else {
            listSize = getBlockSize();
            row = getStartIndex()-1;
        }

        ListDataObjectList disclosedList = new ListDataObjectList(listSize);
        for (int i=0; i<listSize; i++) {
            MultiTargetDisclosedItem disclosedItem =
                new MultiTargetDisclosedItem(this, row, 0);
            disclosedList.addItem(disclosedItem);
            row++;
        }
        return disclosedList;
    }


    /**
     *  Populates credentials information for each row in the table
     *  based on whether user specified preferred credentials.
     *  If preferred credentials specified, the credentials are fetched for
     *  each target.
     */
    public void populateCredentials(PageInfo pageInfo, Hashtable errors) {

        // whether preferred credentials were chosen by the user
        boolean usePrefCreds =
            m_multiTargetBean.getPrefCredOption().equals("USE_PREF_CRED");

        // true when executing SQL
        boolean executeSQL =
            m_multiTargetBean.getExecuteApp().equals(MultiTargetUtil.EXECUTE_APP_SQL);

        // if the user chose to use preferred credentials, fetch the preferred
        // credentials for each row
        // else use the specified credentials for each row.

        if (usePrefCreds) {

        boolean usePrivCreds =
                m_multiTargetBean.getPrefCredType().equals("PRIV");

            // these two parameters only get used for the call to initCreds
            String privCredsOption = null;
            String databaseRole = null;


            // set values of privCredsOption and databaseRole using the
            // credential type and whether SQL is executed
            if (m_multiTargetBean.getPrefCredType().equals("PRIV")) {
                // Mapping: privileged with SQL gives DBCredsSYSDBA and role SYSDBA; privileged for
                // a command gives HostCredsPriv; normal with SQL gives DBCredsNormal and role
                // NORMAL; normal for a command gives HostCredsNormal and no role.
                if (executeSQL) {
                    privCredsOption = "DBCredsSYSDBA";
                    databaseRole = "SYSDBA";
                }
                else {
                    privCredsOption = "HostCredsPriv";
                }
            }
            else {
                if (executeSQL) {
                    privCredsOption = "DBCredsNormal";
                    databaseRole = "NORMAL";
                }
                else {
                    privCredsOption = "HostCredsNormal";
                }
            }


            // Each row fetches its own preferred credentials, keyed by the row's target name and
            // real type.
            for (int row=0; row<getLength(); row++) {

                HttpServletRequest request = pageInfo.getServletRequest();
                ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);


                String targettype = (String)getDataAt(row, COL_IDX_REAL_TARGET_TYPE);

                // determine whether db or host credentials are needed;
                // the creds bean fetches the preferred credentials
                if(executeSQL) {
                    // SQL runs need both database and host credentials, read from the combined
                    // bean for the row's database name.
                    DBComboCredsBean credsBean =
                        new DBComboCredsBean(pageInfo, (String)getDataAt(row, COL_IDX_DATABASE), targettype);

                   credsBean.initCreds( pageInfo,
                                        (String)getDataAt(row, COL_IDX_DATABASE),
                                         targettype,
                                         privCredsOption);



                   String databaseUsername = credsBean.getUserName();
                   String databasePassword = credsBean.getPassword();
                   String hostUsername = credsBean.getHostUserName();
                   String hostPassword = credsBean.getHostPassword();

                   boolean noDatabaseCreds = false;
                   boolean noHostCreds     = false;

                   // A credential counts as missing when either its user name or its password is
                   // null or empty.
                   if( databaseUsername==null || databaseUsername.equals("") ||
                       databasePassword==null || databasePassword.equals("") )
                   {
                       // no db creds
                       noDatabaseCreds = true;
                   }

                   if( hostUsername==null ||hostUsername.equals("")  ||
                       hostPassword==null ||hostPassword.equals("") )
                   {
                       noHostCreds     = true;
                     // no host cred
                   }

                   String msg = null;
                   // Exactly one message is chosen: both missing, database only, or host only;
                   // null means nothing is missing.
                   if( noDatabaseCreds && noHostCreds ){
                       msg = mtrb.getString("DB_HOST_CREDS_MISSING");

                   }
                   else {
                       if( noDatabaseCreds ){
                           msg = mtrb.getString("DB_CREDS_MISSING");
                        } else {
                          if( noHostCreds ){
                              msg = mtrb.getString("HOST_CREDS_MISSING");
                          }
                      }
                   }


                   // Credentials are stored only when both sets are present; otherwise the row
                   // gets the message and no credentials at all.
                   if(msg==null){  // there are no creds missing messages
                       setDataAt(row, COL_IDX_DB_USERNAME, databaseUsername );
                       setDataAt(row, COL_IDX_DB_PASSWORD, databasePassword );
                       setDataAt(row, COL_IDX_DB_ROLE, databaseRole);
                       setDataAt(row, COL_IDX_HOST_USERNAME, hostUsername );
                       setDataAt(row, COL_IDX_HOST_PASSWORD, hostPassword );
                   } else {
                       setDataAt(row, COL_IDX_DB_MSG, msg);
                       setDataAt(row, COL_IDX_DB_MSG_TYPE, "error");
                       // Every failing row puts the same key, so the errors table ends with a
                       // single entry however many rows lack credentials.
                       errors.put(  mtrb.getString("TARGETS"),
                                    mtrb.getString( "CREDS_MISSING" )  ); 
                   }

                }
                else if( m_multiTargetBean.getTargetTypeSelectedValue().equals("oracle_database") ||
                    m_multiTargetBean.getTargetTypeSelectedValue().equals("oracle_pdb")          ) {
                  /**
                  *   Here we get and set the host creds for db targets there is no
                  *   need to set the DB creds since the cmd is going to be executed
                  *   at the agent (os level)
                  */

                  DBComboCredsBean credsBean =
                     new DBComboCredsBean(pageInfo, (String)getDataAt(row, COL_IDX_DATABASE), targettype);
                  // Command runs on database targets need only host credentials, but those are
                  // still fetched through the combined bean for the row's database name.
                  credsBean.initCreds( pageInfo,
                                       (String)getDataAt(row, COL_IDX_DATABASE),
                                       targettype,
                                       privCredsOption);

                  String hostUsername = credsBean.getHostUserName();
                  String hostPassword = credsBean.getHostPassword();

                  if( hostUsername==null ||hostUsername.equals("")  ||
                      hostPassword==null ||hostPassword.equals("") ) 
                  {
                     // missing host cred
                     String msg = mtrb.getString("HOST_CREDS_MISSING");
                     setDataAt(row, COL_IDX_HOST_MSG, msg);
                     setDataAt(row, COL_IDX_HOST_MSG_TYPE, "error");

                     errors.put(  mtrb.getString("TARGETS"),
                                  mtrb.getString( "CREDS_MISSING" )  );

                  }
                  else {
                     setDataAt(row, COL_IDX_HOST_USERNAME, hostUsername );
                     setDataAt(row, COL_IDX_HOST_PASSWORD, hostPassword );
                  }

                }
                else {
                    // Host targets use the host bean keyed by the host column, which in host mode
                    // holds the host or cluster name.
                    HostCredsBean credsBean =
                        new HostCredsBean(pageInfo, (String)getDataAt(row, COL_IDX_HOST), targettype);

                   credsBean.initCreds( pageInfo,
                                        (String)getDataAt(row, COL_IDX_HOST),
                                        targettype,
                                        privCredsOption);

                   String hostUsername = credsBean.getUserName();
                   String hostPassword = credsBean.getPassword();

                   if( hostUsername==null || hostUsername.equals("") ||
                       hostPassword==null ||hostPassword.equals("") )
                   {
                       // missing host creds
                       String msg = mtrb.getString("HOST_CREDS_MISSING");
                       setDataAt(row, COL_IDX_HOST_MSG, msg);
                       setDataAt(row, COL_IDX_HOST_MSG_TYPE, "error");

                       errors.put(  mtrb.getString("TARGETS"),
                                    mtrb.getString( "CREDS_MISSING" )  );

                   }
                   else{
                       setDataAt(row, COL_IDX_HOST_USERNAME, hostUsername );
                       setDataAt(row, COL_IDX_HOST_PASSWORD, hostPassword );
                   }

                }

            } // ..end of for


        }
        else {

            // the same specified credentials are used for every row

            String databaseUsername = null;
            String databasePassword = null;
            String databaseRole     = null;
            String hostUsername     = null;
            String hostPassword     = null;

            // Specified credentials: the same values are copied into every row, with no check for
            // missing values.
            if(executeSQL){
                databaseUsername = m_multiTargetBean.getDatabaseUsername();
                databasePassword = m_multiTargetBean.getDatabasePassword();
                databaseRole     = m_multiTargetBean.getDatabaseRole();

                // The role "PRIV" is stored as "SYSDBA"; any other role is stored as given.
                if(databaseRole.equals("PRIV")){
                    databaseRole = "SYSDBA";
                }
            }

            // Host credentials are copied for SQL runs too, not only for commands.
            hostUsername = m_multiTargetBean.getHostUsername();
            hostPassword = m_multiTargetBean.getHostPassword();

            for (int row=0; row<getLength(); row++) {

                if(executeSQL){
                    setDataAt(row, COL_IDX_DB_USERNAME, databaseUsername );
                    setDataAt(row, COL_IDX_DB_PASSWORD, databasePassword );
                    setDataAt(row, COL_IDX_DB_ROLE, databaseRole );
                }

                setDataAt(row, COL_IDX_HOST_USERNAME, hostUsername );
                setDataAt(row, COL_IDX_HOST_PASSWORD, hostPassword );
            }

        }


    }


    /** initialize all messages in each row to empty strings **/
    public void initializeMessages(){

        // Resets all four message cells of each row to empty strings, so errors left from an
        // earlier populateCredentials pass no longer show.
        for(int i=0; i<getLength(); i++){
            setDataAt(i, COL_IDX_DB_MSG, "");
            setDataAt(i, COL_IDX_HOST_MSG, "");
            setDataAt(i, COL_IDX_DB_MSG_TYPE, "");
            setDataAt(i, COL_IDX_HOST_MSG_TYPE, "");
        }
    }


    /**
     * Synchronized on the table, so callers of this method store cells one at a time; setDataAt
     * and setDataUsingTargetname do not take this lock.
     */
    public synchronized void setData(int rowindex, int colindex, Object obj)
    {
        super.setDataAt(rowindex,colindex,obj);
    }


    /**
     * Sets the data using target name value instead of the row index.
     * @param targetName  Name of target value to be used to look for table row index
     * @param targetType  Type of the target to be used to determine the table row
     * @param colindex    The column to be set
     * @param obj         The value to be set
     * @param executionStatus  Whether the execution was successful
     */
    public void setDataUsingTargetname( String targetName,
                                        String targetType,
                                        int colindex,
                                        Object obj,
                                        boolean executionStatus ) {

        // Finds the row by target name and real type; when no row matches, nothing is stored.
        int rowIndex = getRowIndexForTargetInTable(targetName, targetType);
        if(rowIndex!=-1){
            // modify the value in the table (set all values)
            super.setDataAt(rowIndex, colindex, obj);
            if ( s_log.isDebugEnabled ()){
              s_log.debug(Thread.currentThread().getName()+" exec status for target "+targetName+" at rowindex "+rowIndex+" is "+executionStatus);
            }
            // In a found row the value is stored first, then the status text and icon, then the
            // processed flag is set to true.
            setExecutionStatus( rowIndex, executionStatus );
            super.setDataAt(rowIndex, COL_IDX_PROCESSEDFLAG, new Boolean(true));
        }

    }

    public void setStartEndTimeUsingTargetName( String targetName,
                                                String targetType,
                                                Date starttime,
                                                Date endtime ){
      // A target not in the table gives -1, and the range check in setStartEndTimeUsingRowIndex
      // then leaves the table unchanged.
      int rowIndex = getRowIndexForTargetInTable(targetName, targetType);
      setStartEndTimeUsingRowIndex( rowIndex, starttime, endtime );
    }

    public void setStartEndTimeUsingRowIndex( int rowIndex,
                                              Date starttime,
                                              Date endtime ) {

      Date ostarttime, oendtime;
      // Missing times are filled in so the elapsed time never uses null. Both null take the
      // current time, and one null copies the other, so the elapsed time is 0 or close to it in
      // those cases.
      if(starttime == null && endtime == null){
        ostarttime = new Date();
        oendtime = new Date();
      }
      else if(starttime == null){
        ostarttime = endtime;
        oendtime = endtime;
      }
      else if (endtime == null) {
        ostarttime = starttime;
        oendtime = starttime;
      }
      else {
        ostarttime = starttime;
        oendtime = endtime;
      }

      if(rowIndex>=0 && rowIndex<getLength()){
        setDataAt( rowIndex, COL_IDX_EXE_START, ostarttime);
        setDataAt( rowIndex, COL_IDX_EXE_END, oendtime);
        // set the elapsed time value
        long elapsedTime = oendtime.getTime() - ostarttime.getTime();
        // Stored in whole seconds, truncated. Example: a start of 10:00:00.000 and an end of
        // 10:01:30.900 differ by 90900 ms, which is stored as 90.
        setDataAt( rowIndex, COL_IDX_ELAPSED_TIME, new Long(elapsedTime/1000));
      }
    }



    public void print(){



        // Debug output of each row's connection fields, with asterisks in place of both passwords;
        // nothing is logged unless debug is enabled.
        for(int row=0; row<getLength(); row++){

            if ( s_log.isDebugEnabled ()){
            s_log.debug("~~ row "+row+": <"+getDataAt(row,COL_IDX_AGENT_URL)+">" +
                "<"+getDataAt(row,COL_IDX_ORACLE_HOME)+">" +
                "<"+getDataAt(row,COL_IDX_ORACLE_SID)+">" +
                 "<"+getDataAt(row,COL_IDX_OS)+">" +
                "<"+getDataAt(row,COL_IDX_HOST_USERNAME)+">" +
                "<******>" +
                "<"+getDataAt(row, COL_IDX_DB_USERNAME)+">" +
                "<******>" +
                "<"+getDataAt(row, COL_IDX_DB_ROLE)+">");
            }

        }


    }



    /**
     * Sorts the table data.
     */
    public void sort( int columnIndex, boolean ascending ) {
        // Maps a visible column position to a data column; a position not listed keeps 0, which is
        // COL_IDX_DETAILS. Example: in SQL mode position 2 sorts by COL_IDX_HOST, while in host
        // mode position 2 sorts by elapsed time.
        int sortIndex = 0;

        if(m_multiTargetBean.getExecuteApp().equals(MultiTargetUtil.EXECUTE_APP_SQL)){
            // sort order: database, target type, host, execution status, elapsed time
            if (columnIndex == 0){
              sortIndex = COL_IDX_DATABASE;        // database column
            }
            if (columnIndex == 1){
              sortIndex = COL_IDX_TARGET_TYPE;  // target type column
            }
            if (columnIndex == 2){
              sortIndex = COL_IDX_HOST;       // host column
            }
            if (columnIndex == 3){
              sortIndex = COL_IDX_EXE_STATUS; // execution status column
            }
            if (columnIndex == 4){
              sortIndex = COL_IDX_ELAPSED_TIME; // elapsed time column
            }
        }

        else if ( m_multiTargetBean.getTargetTypeSelectedValue().equals("oracle_database") || 
                  m_multiTargetBean.getTargetTypeSelectedValue().equals("oracle_pdb")){
            // sort order: database, target type, host, execution status, elapsed time
            if (columnIndex == 0){
              // Command runs on database or pluggable database targets show the same columns as
              // SQL runs, so they use the same mapping.
              sortIndex = COL_IDX_DATABASE;        // database column
            }
            if (columnIndex == 1){
              sortIndex = COL_IDX_TARGET_TYPE;  // target type column
            }
            if (columnIndex == 2){
              sortIndex = COL_IDX_HOST;       // host column
            }
            if (columnIndex == 3){
              sortIndex = COL_IDX_EXE_STATUS; // execution status column
            }
            if (columnIndex == 4){
              sortIndex = COL_IDX_ELAPSED_TIME; // elapsed time column
            }
        }

        else {
            // sort order: host, execution status, elapsed time
            if (columnIndex == 0){
              // Host mode has no database or type column, so the positions start at the host
              // column.
              sortIndex = COL_IDX_HOST;         // host column
            }
            if (columnIndex == 1){
              sortIndex = COL_IDX_EXE_STATUS;   // execution status column
            }
            if (columnIndex == 2){
              sortIndex = COL_IDX_ELAPSED_TIME; // elapsed time column
            }
        }

        super.sort(sortIndex, ascending);

    }

    public void setExecutionStatus(int row, boolean statusGood){

        // Text and icon always change together, so the show-more view's image and text stay in
        // step.
        if(statusGood){
            // set the values for the good status
            setDataAt(row, COL_IDX_EXE_STATUS, m_statusMsgGood );
            setImageAt(row, COL_IDX_EXE_STATUS, m_statusImgGood );
        }
        else {
            // set the values for the bad status
            setDataAt(row, COL_IDX_EXE_STATUS, m_statusMsgBad );
            setImageAt(row, COL_IDX_EXE_STATUS, m_statusImgBad );
        }

    }

    public void setExecutionStatusDest(int row, PageInfo pageInfo){
      setUrlAt(row, COL_IDX_EXE_STATUS, getShowMoreDest(pageInfo));
    }


    /**
     * The processed flag must be a Boolean; addRow stores one in every row it creates.
     */
    public boolean resultsFetched(int row) {
        return ((Boolean)getDataAt(row, COL_IDX_PROCESSEDFLAG)).booleanValue();
    }
    public boolean isExecutionResultsAvailable(){
        return m_executionResultsAvailable;
    }
    public void setExecutionResultsAvailable( boolean value ){
        m_executionResultsAvailable = value;
    }


    /**
    * Row whose results are shown by the "Show More" function
    */
    private int m_showMoreRow = 0;
    /**
     * The show-more getters below read this row without a range check, so it must be a valid row
     * index.
     */
    public void setShowMoreRow(int value){
        m_showMoreRow = value;
    }
    /**
     * Returns the name shown for the show-more row: the database column for SQL runs and for
     * command runs on database types, otherwise the host column, matching where addRow put the
     * name.
     */
    public String getShowMoreTarget() {
        if (m_multiTargetBean.getExecuteApp().equals(MultiTargetUtil.EXECUTE_APP_SQL)) {
            return (String)getDataAt( m_showMoreRow, COL_IDX_DATABASE);
        }
        else {
          if( m_multiTargetBean.getTargetTypeSelectedValue().equals("oracle_database") ||
              m_multiTargetBean.getTargetTypeSelectedValue().equals("oracle_pdb")         ) {
                return (String)getDataAt( m_showMoreRow, COL_IDX_DATABASE);
            }
            else {
                return (String)getDataAt( m_showMoreRow, COL_IDX_HOST);
            }
        }

    }

    /**
     * Maps an active icon to its static form; any other path is returned unchanged, and a null
     * image becomes the empty string.
     */
    public String getShowMoreExeStatusImage() {
        String img = (String) getImageAt(m_showMoreRow, COL_IDX_EXE_STATUS);

        // convert from active icon to status icon
        if( img==null ){
            img = "";
        } else {
            if(img.equals(m_statusImgGood))
                img = m_statusImgGoodStatic;
            else if(img.equals(m_statusImgBad))
                img = m_statusImgBadStatic;
        }
        return img;

    }

    public String getShowMoreExeStatusText() {
        return (String) getDataAt(m_showMoreRow, COL_IDX_EXE_STATUS);
    }

    public String getShowMoreExecuteDateStart() {
        return getFormattedDate(m_showMoreRow, COL_IDX_EXE_START);
    }

    public String getShowMoreExecuteDateEnd() {
        return getFormattedDate(m_showMoreRow, COL_IDX_EXE_END);
    }

    /**
     * The cast works only because the getDataAt override turns the stored seconds into a duration
     * string.
     */
    public String getShowMoreExecuteElapsedTime() {
        return (String) getDataAt(m_showMoreRow, COL_IDX_ELAPSED_TIME);
    }

    /**
     * Formats a Date cell using the bean's locale and the row's timezone region. Example: a row
     * whose timezone is null goes through NLSUtil.getFormattedDate, and a row with a region string
     * goes through getFormattedDateWithTZ.
     */
    public String getFormattedDate(int row, int col) {
      Date date = (Date)getDataAt(row,col);
      String region = (String)getDataAt(row, COL_IDX_TIMEZONE);

      if(date == null){
        // A missing date gives the fixed text "Unknown", not a localized message.
        return "Unknown";
      }
      if(region == null){
        return NLSUtil.getFormattedDate(m_multiTargetBean.getLocale(), date);
      }
      return NLSUtil.getFormattedDateWithTZ(m_multiTargetBean.getLocale(), date, region);
    }

    public StringBuffer getShowMoreText() {
        // Reads the results cell directly, so a row still holding a job name returns that name
        // unless getRowResults has already replaced it.
        StringBuffer sb = new StringBuffer( (String) getDataAt(m_showMoreRow, COL_IDX_RESULTS));
        return sb;
    }



    /**
     * Resets all the rows in the table.
     */
    public void reset(){
        // Besides clearing the rows in the superclass, sets the row count to 0 and clears the
        // results flag.
        super.reset();
        // reset the row counter
        setRowCountInteger(0);
        // explicitly set this to false
        m_executionResultsAvailable = false;
    }






    /**
     * Called when targets are added to the target selection area.
     * Adds the target, or the members of a composite target; composite
     * members already in the table are skipped.
     */
    public void addTargetToTable(PageInfo pageInfo, String targetName, String targetType ) {

        // Adds one selected target, or a composite's members, to a table that already exists. A
        // single target is added without checking whether it is already present; only composite
        // members are checked.
        String executeApp = m_multiTargetBean.getExecuteApp();
        String targetTypeValue = m_multiTargetBean.getTargetTypeSelectedValue(); // for cmd


        // if adding targets for db_type in the defined conditions
        if ( executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL) &&
              ( targetType.equals("oracle_database") ||
                targetType.equals("oracle_pdb")      ||  
        		    targetType.equals("rac_database")) 
           ) 
        {

            // SQL run with a database type: one database-mode row with home and SID.
            Object[] data = getDatabaseTargetData( pageInfo, targetName, targetType);

            if(data==null){
                return;
            }

            String host = (String)data[0];
            String agentURL = (String)data[1];
            String timezone = (String)data[2];
            String guid = (String)data[3];
            int availability = ((Integer)data[4]).intValue();
            String home = (String)data[5];
            String sid = (String)data[6];

            addRow( pageInfo, targetType, targetName,
                    host, agentURL, timezone, guid, availability,
                    home, sid, null);

        }


        else if ( executeApp.equals(MultiTargetUtil.EXECUTE_APP_CMD) &&
                ( targetType.equals("host") ||
                  targetType.equals("cluster")) ) {
            // add host target to table

            Object[] data = getHostTargetData( pageInfo, targetName, targetType);

            if(data==null){
                return;
            }

            // For a cluster, data[0] is the cluster name, as in initializeTableWithHosts.
            String agentURL = (String)data[1];
            String timezone = (String)data[2];
            String guid = (String)data[3];
            int availability = ((Integer)data[4]).intValue();
            String os = (String)data[5];

            addRow( pageInfo, targetType, targetName,
                    (String)data[0],
                    agentURL, timezone, guid, availability,
                    null, null, os );

        }

        else if ( executeApp.equals(MultiTargetUtil.EXECUTE_APP_CMD) &&
                ( targetType.equals("oracle_database") ||
                  targetType.equals("oracle_pdb")      ||
                  targetType.equals("rac_database")         ) ) {
          // Command run with a database type: a database-mode row, whose host credentials
          // populateCredentials later reads through the database's combined bean.
          Object[] data = getDatabaseTargetData( pageInfo, targetName, targetType);

          if(data==null){
            return;
          }

          String host = (String)data[0];
          String agentURL = (String)data[1];
          String timezone = (String)data[2];
          String guid = (String)data[3];
          int availability = ((Integer)data[4]).intValue();
          String home = (String)data[5];
          String sid = (String)data[6];

          addRow( pageInfo, targetType, targetName,
                  host, agentURL, timezone, guid, availability,
                  home, sid, null);

        }

        else if(targetType.equals("composite")) {

            // For SQL runs a composite is always expanded into its database members. For command
            // runs it depends on the selected type: "oracle_database" expands databases, "host"
            // expands hosts, and any other selected type adds nothing.
            if ( executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL ) ){
                // only expand composite targets of type oracle_database
                _expandGroup( pageInfo, "oracle_database",
                            targetName, targetType, true);
            }
            else if ( executeApp.equals(MultiTargetUtil.EXECUTE_APP_CMD) &&
                      targetTypeValue.equals("oracle_database")){
                _expandGroup( pageInfo, "oracle_database",
                    targetName, targetType, true);
            }
            else if ( executeApp.equals(MultiTargetUtil.EXECUTE_APP_CMD) &&
                      targetTypeValue.equals("host")){
                _expandGroup( pageInfo, "host",
                    targetName, targetType, true);
            }

        }

        // else if adding targets for db_type not in the defined conditions
        // we don't do anything here.

    } // ..end of addTargetToTable


    public boolean isTargetInTable( String targetName, String targetType) {
        int rowIndex = getRowIndexForTargetInTable( targetName, targetType);
        if(rowIndex==-1) return false;
        else  return true;
     }

    /**
     * Returns the table row index for the target with targetName and targetType.
     * If target with targetName and targetType isn't in the table, -1 is returned
     * to represent that.
     * @param targetName
     * @param targetType
     * @return row index
     */
     public int getRowIndexForTargetInTable(String targetName, String targetType){

         // A null name or a null type is never found.
         if(targetName==null || targetType==null){
            return -1;
         }

         // Database types match on the database column, host and cluster on the host column, and
         // in both cases the real target type must match as well. The first match wins, and any
         // other type returns -1. Example: a host named db1 and a database named db1 are different
         // rows.
         if( targetType.equals("oracle_database")      ||
             targetType.equals("oracle_pdb")           ||
             targetType.equals("rac_database")           ) 
         {
             for (int i=0; i<getLength(); i++) {

               String name = (String) getDataAt( i, COL_IDX_DATABASE );
               String type = (String) getDataAt( i, COL_IDX_REAL_TARGET_TYPE);

               if (targetName.equals(name) &&
                   targetType.equals(type)) {
                        return i;
                }
            }
        }

        else if(targetType.equals("host") ||
                 targetType.equals("cluster")) {

            for (int i=0; i<getLength(); i++) {

               String name = (String) getDataAt( i, COL_IDX_HOST );
               String type = (String) getDataAt( i, COL_IDX_REAL_TARGET_TYPE);

               if (targetName.equals(name) &&
                   targetType.equals(type)) {
                        return i;
                }
            }
        }

        return -1; // no value found
    }

    /**
     * After removal the start index moves only when the removed row was the last one; removing the
     * only row clears the results flag.
     */
    public void removeRow(int removeIndex){

        super.removeRow( removeIndex );

        if(this.getLength()==0){
            m_executionResultsAvailable = false; // no more rows, reset this value
        }
        else if(getLength()==removeIndex){
            // show the index based on the block size
            int blockSize = getBlockSize();
            // Start index of the page that now holds the last row, 1-based. Example: with 51 rows
            // and block size 25, removing index 50 leaves 50 rows, and (50-1)/25*25+1 gives 26,
            // the second page. Removing index 25 of 26 rows gives 24/25*25+1, which is 1.
            int startIndex = (removeIndex-1)/blockSize * blockSize + 1;
            setStartIndex(startIndex);
        }

    }

    public int getBlockSize(){
      return super.getBlockSize();
    }


    /**
     * @return  boolean indicating that the Enterprise Manager user has privileges
     * to operate on the target "targetName" of type "targetType".
     */
    private static boolean hasPrivsForTarget(PageInfo pageInfo,
                                             String targetName,
                                             String targetType  )
    {
        // Asks the repository whether the current user holds OPERATOR_TARGET on one target.
        return hasPrivsForTarget( MultiTargetUtil.getRepositoryConnection(pageInfo),
                                  targetName,
                                  targetType );
    }
    private static boolean hasPrivsForTarget( EMConnection repConn,
                                              String targetName,
                                              String targetType)
    {
        if(repConn==null) return false;

        OracleCallableStatement stmt = null;
        String sql =
            "begin ? := mgmt_user.has_priv(mgmt_user.get_current_em_user(),"+
            "'OPERATOR_TARGET',?,?); end;";

        int retValue = 0;
        try {
            // The block returns the function result in parameter 1, and the name and type fill
            // parameters 2 and 3.
            stmt = (OracleCallableStatement) repConn.prepareCall(sql);
            stmt.clearParameters();
            stmt.registerOutParameter(1, Types.INTEGER);
            stmt.setString(2, targetName);
            stmt.setString(3, targetType);
            stmt.execute();
            retValue = stmt.getInt(1);
        }
        catch (Exception e)
        {
            s_log.error ("Exception in hasPrivsForTarget()", e);
        }
        finally
        {
            // The finally block closes the statement and also the connection it was given, so a
            // caller's connection can't be used after this call.
            JDBCUtil.close(repConn, stmt);
        }

        // Only a result of exactly 1 grants; an error leaves retValue at 0, which denies.
        if(retValue==1){
            return true;
        } else {
            return false;
        }

    }
    /**
     * @return   Vector containing target GUID values that user with the current EM user
     *           name has Operator_Target privileges on.
     * @param    keys is a Object array containing strings of target guid values that
     *           you are checking.
     */
    private static Vector checkTargetsForPriv(PageInfo pageInfo, Object[] keys  )
    {
        // Returns the subset of the given target GUIDs that the current user may operate on, or
        // null when no connection is available.
        return checkTargetsForPriv( MultiTargetUtil.getRepositoryConnection(pageInfo), keys );
    }
    private static Vector checkTargetsForPriv( EMConnection repConn, Object[] keys)
    {
        if(repConn==null) return null;

        OracleCallableStatement stmt = null;
        ResultSet result = null;
        ResultSet guidCur = null;
        Exception exception = null;
        Vector rows = new Vector();
        String sql =
            "begin ? := mgmt_user.has_priv(mgmt_user.get_current_em_user(),"+
            "'OPERATOR_TARGET',?); end;";
        
        try {

            // create Oracle array of strings using Object array,
            ArrayDescriptor guidDesc =
                ArrayDescriptor.createDescriptor("MGMT_USER_GUID_ARRAY", repConn);
            // The keys are packed into a SQL array of the named collection type, which must exist
            // in the schema for createDescriptor to succeed; the function returns a cursor of
            // permitted GUIDs.
            ARRAY guidArray = new ARRAY(guidDesc, repConn, keys);

            stmt = (OracleCallableStatement) repConn.prepareCall(sql);
            stmt.clearParameters();
            stmt.registerOutParameter(1, OracleTypes.CURSOR);
            stmt.setArray(2, guidArray);

            stmt.execute();

            guidCur = stmt.getCursor(1);

            // The first column of each cursor row is one permitted GUID; an error stops reading
            // and keeps those already collected.
            while(guidCur!=null && guidCur.next() ){
                String guid = guidCur.getString(1);
                rows.add(guid);
            }


        }
        catch (Exception e)
        {
            s_log.error ("Exception in checkTargetsForPriv()", e);
        }
        finally
        {
            JDBCUtil.close(guidCur);
            // As in hasPrivsForTarget, the connection passed in is closed along with the
            // statement.
            JDBCUtil.close(repConn, stmt, result);
        }

        return rows;

    }


    public void setColumnRendered ( int columnIndex, boolean value ) {
      super.setColumnRendered( columnIndex, value );
    }


    /**
     * Overload that takes the context and the request from the PageInfo.
     */
    public static String getRowResults( int row, MultiTargetBean bean, PageInfo pageInfo ) {
        return getRowResults(row, bean,
                             pageInfo.getServletContext(),
                             pageInfo.getServletRequest());
    }

    /**
     * Returns a row's result text, fetching it on demand. While the results cell still starts with
     * the job name prefix for the bean's execute app, the stored text is fetched from the
     * repository and written back into the cell, so later reads use that text. A null bean, a bean
     * without a table, or a null cell all give the empty string.
     */
    public static String getRowResults( int row,
                                        MultiTargetBean bean,
                                        ServletContext context,
                                        HttpServletRequest request ) {

        if(bean==null){
            return "";
        }
        // The table comes from the bean rather than from an instance, so this method works from a
        // static context.
        MultiTargetTable table = bean.getMultiTargetTable();

        if(table==null){
            return "";
        }

        String results = (String) table.getDataAt( row, COL_IDX_RESULTS);
        String jobNamePrefix;
        if ( bean.getExecuteApp().equals(MultiTargetUtil.EXECUTE_APP_SQL) ){
            jobNamePrefix  = MultiTargetUtil.JOB_NAME_PREFIX_SQL;
        }
        else {
            jobNamePrefix = MultiTargetUtil.JOB_NAME_PREFIX_CMD;
        }

        // results still holding a job name are fetched from the repository on demand
        if ( results!=null && results.startsWith(jobNamePrefix)) {

            // The target name passed to the fetch comes from the column where addRow stored it:
            // the database column for SQL runs and database-type commands, the host column
            // otherwise.
            if ( bean.getExecuteApp().equals( MultiTargetUtil.EXECUTE_APP_SQL) ) {
                results = WorkProcessingBean.fetchCLOBOnDemand( (String)table.getDataAt(row, COL_IDX_DATABASE),
                                                                (String)table.getDataAt(row, COL_IDX_REAL_TARGET_TYPE),
                                                                results,
                                                                MultiTargetUtil.getRepositoryConnection(context,request));

            }
            else {
                if ( bean.getTargetTypeSelectedValue().equals("oracle_database") ||
                     bean.getTargetTypeSelectedValue().equals("oracle_pdb")          ) {
                  results = WorkProcessingBean.fetchCLOBOnDemand( (String)table.getDataAt(row, COL_IDX_DATABASE),
                                                                  (String)table.getDataAt(row, COL_IDX_REAL_TARGET_TYPE),
                                                                  results,
                                                                  MultiTargetUtil.getRepositoryConnection(context,request));
                }
                else {
                   results = WorkProcessingBean.fetchCLOBOnDemand( (String)table.getDataAt(row, COL_IDX_HOST),
                                                                   (String)table.getDataAt(row, COL_IDX_REAL_TARGET_TYPE),
                                                                   results,
                                                                   MultiTargetUtil.getRepositoryConnection(context,request));

                }
            }

            // Writing the text back means a second call skips the repository, unless the fetched
            // text itself starts with the prefix.
            table.setDataAt(row, COL_IDX_RESULTS, results);

        }

        if ( results==null ) results = "";

        return results; 
    }
    /**
     * Every read of the elapsed time column, including the show-more getter, returns a localized
     * long duration string built from the stored seconds and the bean's locale, not the Long
     * itself.
     */
    public Object getDataAt(int rowIndex, int columnIndex) {
       Object val = super.getDataAt(rowIndex, columnIndex);
       // elapsed time is stored in seconds and returned as a localized duration
       if ( columnIndex == COL_IDX_ELAPSED_TIME ) {
         // The cast needs a Long in the cell; addRow stores 0 and setStartEndTimeUsingRowIndex
         // stores the computed seconds.
         DateTimeDuration dtd =
             new DateTimeDuration( (Long) val, m_multiTargetBean.getLocale() );
         val = dtd.getLongDuration();
       }

       return val;
    }

} // ..end of MultiTargetTable
