package oracle.sysman.emo.perf.bean.sqlt;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

public class TuningResults
       extends DBMonitoringObject
{

    static final Log4jLogger s_log = Log4jLogger.getInstance(TuningResults.class);

    /**
      * A JDBC connection.
      */
    private EMConnection connection;

    /**
      * The name of the tuning task,
      * as specified in the Activity Log
      */
    private String taskName;

    /**
     * This is the user who created the tuning task
     */
    private String taskUser;

    /**
      * The id of the associated tuning task,
      * as specified in the Activity Log
      */
    private int taskId = -1;

    /**
      * The final status of the associated tuning task,
      * as specified in the Activity Log
      */
    private String taskStatus;

    /**
      * The number of recommendations of the associated tuning task,
      * as specified in the Activity Log
      */
    private int recommendationCount = -1;

    /**
      * A Hashtable containing parameters of the associated tuning task.
      */
    private Hashtable taskParams;

    /**
      * The type of the object that was tuned,
      * a single-query tuning task {@linkplain #TYPE_STMT}
      * or a tuning task associated with an SQL Tuning set
      * {@linkplain #TYPE_STS}.
      * This value is determined from the TARGET_OBJECTS
      * task parameter.
      *
      */
    private int tunedObjectType = -1;

    /**
      * The signature of SQL statement that was tuned.
      * Can be <code>null</code>, if type = {@linkplain #TYPE_STS TYPE_STS}.
       */
    private String tunedStmtSignature;

    /**
      * The name of the SQL Tuning Set that was tuned.
      * Can be <code>null</code>, if type = {@linkplain #TYPE_STMT TYPE_STMT}.
      *
      */
    private String tunedStsName;


    /**
      * The owmner of the SQL Tuning Set that was tuned.
      * Can be <code>null</code>, if type = {@linkplain #TYPE_STMT TYPE_STMT}.
      *
      */
    private String tunedStsOwner;

    
    /**
      * The Id of the SQL Tuning Set that was tuned.
      * Can be -1, if type = {@linkplain #TYPE_STMT TYPE_STMT}.
      *
      */
    private int tunedStsId = -1;


    /**
      * The time at which the task's execution has started
      */
    private Date executionStartDate;

    /**
      * The time at which the task's execution has finished
      */
    private Date executionEndDate;

    /**
      * The statements that the tuning task worked on
      */
    private Vector resultStmts;

    /**
     * Object id and ObjectType HashMap for all the advisor objects for this task
     */
     private HashMap<Integer, String> advisorObjectIdTypes;

    /**
     * The date that the recommendations for the statements for this object is updated in the UI
     */
    private long m_lastUpdatedTime;

    /**
      * Value indicating that the tuned object was a single Statement.
      */
    public static final int TYPE_STMT = 7;

    /**
      * Value indicating that the tuned object was a SQL Tuning Set
      * (i.e. a set of statements)
      */
    public static final int TYPE_STS  = 8;

    /**
      * Initializes this Tuning Task result with a JDBC connection.
      *
      * @param   connection a JDBC conncetion
      */
    protected void init(EMConnection connection) throws Exception
    {
        // Every query method uses this connection. The methods fail if it has not been set.
        this.connection = connection;
        // nothing else to initialize here
    }

    /**
      * @return  the associated {@link EMConnection},
      *          or <code>null</code> if not initialized
      */
    public EMConnection getEMConnection()
    {
        return connection;
    }

    public void setEMConnection(EMConnection conn)
    {
        this.connection = conn;
    }

    /**
     * @return resultStmts 
     */
    public Vector getResultStmts()
    {
        return resultStmts;
    }

    public String getHeader()
    {
        // Get bundle
        ResourceBundle rb = ResourceBundle.getBundle(
                SQLMsg.class.getName(), getLocale());

        // get the info
        try
        {
            // If fetching the task name fails, the header is shown without the name.
            return rb.getString("RST_PAGE_HEADER") + getTaskName();
        }
        catch (Exception e) 
        {
            logStackTrace(e);
            return rb.getString("RST_PAGE_HEADER");
        }
    }

    /**
      * @return  the name of the tuning task associated with this
      *          result
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    public String getTaskName() throws SQLException, SQLTuningException
    {
        // Runs queryTaskLog, which calls getTaskId. If taskName is still null and taskId is -1,
        // queryTaskId throws TASKNAME_ID_UNKNOWN.
        if (taskName == null)
            queryTaskLog();

        return taskName;
    }

    /**
     * Set Task Name field used by web framework
     * @param taskName task name
     */
    public void setTaskName(String taskName)
    {
        // Works only the first time, while the name is still null. The given name is stored only
        // if a task with that name is owned by the connection user.
        if (this.taskName == null)
        {
            PreparedStatement stmt = null;
            ResultSet rset = null;
            try
            {
                String queryTaskNameSql =  "SELECT task_name   "
                                         + "FROM dba_advisor_tasks  "
                                         + "WHERE task_name = ? and owner = ?";

                stmt = connection.prepareStatement(queryTaskNameSql);
                stmt.setString(1, taskName);
                stmt.setString(2, connection.getUsername());
                rset = stmt.executeQuery();
                if (rset.next())
                {
                    this.taskName = rset.getString(1);
                }
                else
                {
                    // An empty name blocks any later setTaskName call and keeps getTaskName from
                    // querying the log again. This holds when no task matches the current
                    // connection user.
                    this.taskName = ""; // set this to an empty string, this way task name is not retrieved if the user does not have permissions
                }
            }
            catch (Exception e)
            {
                // Errors are only logged. If the query fails, taskName stays null and a later call
                // may try again.
                logStackTrace(e);
            }
            finally
            {
                JDBCUtil.close(stmt, rset);
            }
        }
    }
 
    /**
     * Gets the user who created the tuning task
     * @return user who created the tuning task
     * @throws SQLException Throws SQLException if an SQL related error occurs
     * @throws SQLTuningException In case of any other error
     */
    public String getTaskUser() throws SQLException, SQLTuningException
    {
        if (taskUser == null)
            queryTaskLog();

        return taskUser;    
    }

    public void setTaskUser(String taskUser)
    {
        this.taskUser = taskUser;
    }

    public void setTaskId(int taskId)
    {
        this.taskId = taskId;
    }    
    /**
      * Queries the Activity Log to get the id of the tuning task
      * associated with this result.
      *
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    private void queryTaskId() throws SQLException, SQLTuningException
    {
        // An id cannot be found without a name. The lookup is limited to tasks owned by the
        // connection user.
        if (taskName == null)
        {
            // Get bundle
            ResourceBundle rb = ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());

            String msg = rb.getString("TASKNAME_ID_UNKNOWN");
            throw new SQLTuningException(msg);
        }
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try
        {
            String queryTaskIdSql =
                  "SELECT task_id   "
                + "FROM dba_advisor_tasks  "
                + "WHERE task_name = ? and owner = ?";

            stmt = connection.prepareStatement(queryTaskIdSql);
            stmt.setString(1, taskName);
            stmt.setString(2, connection.getUsername());
            rset = stmt.executeQuery();
            // If no row matches, taskId stays -1, and every later getTaskId call runs this query
            // again.
            if (rset.next())
                taskId = rset.getInt(1);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
      * @return  the ID of the tuning task associated with this
      *          result
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    public int getTaskId() throws SQLException, SQLTuningException
    {
        if (taskId == -1)
            queryTaskId();

        return taskId;
    }

    /**
      * Queries various general task information data (from Activity Log).
      *
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    private void queryTaskLog() throws SQLException, SQLTuningException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try
        {
            stmt = connection.prepareStatement(
                    "SELECT task_name, status, recommendation_count, execution_start, execution_end,owner "
                    + "  FROM dba_advisor_log  "
                    + "WHERE task_id = ?");

            // Filling taskName here depends on the id. This works only when taskId was set
            // directly or a name was already known.
            stmt.setInt(1, getTaskId());
            rset = stmt.executeQuery();
            if (rset.next())
            {
                taskName            = rset.getString(1);
                taskStatus          = rset.getString(2);
                recommendationCount = rset.getInt(3);
                // misuse the JDBC timestamp class
                executionStartDate  = rset.getTimestamp(4);
                executionEndDate    = rset.getTimestamp(5);
                taskUser            = rset.getString(6);
            }
            else
            {
                // Get bundle
                ResourceBundle rb = ResourceBundle.getBundle(
                        SQLMsg.class.getName(), getLocale());

                // oh dear: invalid task or (more likely) no activity log...
                String paramValue = String.valueOf(getTaskId());
                Object[] args = {paramValue};

                String msg = MessageFormat.format(
                      rb.getString("NO_TASK_LOG_FOUND")
                    , args);

                // A missing log row is reported as InvalidTaskException, which leaves every
                // log-based field unset.
                throw new InvalidTaskException(msg);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }


    /**
      * @return  The time at which the task's execution has started
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    public Date getExecutionStartDate() throws SQLException, SQLTuningException
    {
        if (executionStartDate == null)
            queryTaskLog();

        return executionStartDate;
    }

     /**
      * @return  The time at which the task's execution has finished
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    public Date getExecutionEndDate() throws SQLException, SQLTuningException
    {
        if (executionEndDate == null)
            queryTaskLog();

        return executionEndDate;
    }

    /**
      * @return the final status of the task
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    public String getTaskStatus() throws SQLException, SQLTuningException
    {
        if (taskStatus == null)
            queryTaskLog();

        return taskStatus;
    }

    /**
      * @return the number of recommendations
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    public int getRecommendationCount() throws SQLException, SQLTuningException
    {
        if (recommendationCount == -1)
            queryTaskLog();

        return recommendationCount;
    }


    /**
      * Queries various tuning parameters.
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    private void queryTaskParams() throws SQLException, SQLTuningException
    {
        // Called once and then cached. Parameters added to the task later are not seen until
        // taskParams is cleared.
        Hashtable params = new Hashtable();

        PreparedStatement stmt = null;
        ResultSet rset = null;

        try
        {
            stmt = connection.prepareStatement(
                    "SELECT parameter_name, parameter_value "
                    + "  FROM dba_advisor_parameters  "
                    + "WHERE task_id = ?");
            stmt.setInt(1, getTaskId());
            rset = stmt.executeQuery();
            while (rset.next())
            {
                String paramName = rset.getString(1);
                String paramValue = rset.getString(2);
                params.put(paramName, paramValue);
            }
            taskParams = params;
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
      * @return  the MODE task parameter value
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs or the parameter is missing
      */
    public String getTuningMode() throws SQLException, SQLTuningException
    {
        if (taskParams == null)
            queryTaskParams();

        String mode = (String)taskParams.get("MODE");

        if (mode == null)
        {
            // Get bundle
            ResourceBundle rb = ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());

            // oh dear: no parameter
            String paramName = "MODE";
            Object[] args = {paramName};

            String msg = MessageFormat.format(
                  rb.getString("TASK_PARAM_NOT_FOUND")
                , args);

            throw new SQLTuningException(msg);
        }
        return mode;
    }

     /**
      * @return  the TIME_LIMIT task parameter in seconds, or -1 if unlimited
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs or the parameter is missing
      */
    public int getTimeLimitSeconds() throws SQLException, SQLTuningException
    {
        if (taskParams == null)
            queryTaskParams();

        String timeLimitStr = (String)taskParams.get("TIME_LIMIT");
        if (timeLimitStr == null)
        {
            // Get bundle
            ResourceBundle rb = ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());

            // oh dear: no parameter
            String paramName = "TIME_LIMIT";
            Object[] args = {paramName};

            String msg = MessageFormat.format(
                  rb.getString("TASK_PARAM_NOT_FOUND")
                , args);

            throw new SQLTuningException(msg);
        }

        // "UNLIMITED" maps to -1. For example, "UNLIMITED" gives -1 and "1800" gives 1800.
        if ( timeLimitStr.equals("UNLIMITED"))
            return -1;

        int timeLimit = -1;
        try
        {
            timeLimit = Integer.parseInt(timeLimitStr);
        }
        catch (NumberFormatException e)
        {
            // oh dear
            logStackTrace(e);
            throw new SQLTuningException(e.toString());
        }
        return timeLimit;
    }


    /**
      *  Obtain the advisor object ID for the tuning task associated with this result.
      *  The advisor object id may be the ID of a Statement object
      *  or the ID of an STS.
      *
      *  @throws  java.sql.SQLException
      *             if an SQL related error occurs
      *  @throws  SQLTuningException
      *             if a higher-level error occurs
      */

    public int getAdvisorObjectId() throws SQLException, SQLTuningException
    {
        if (taskParams == null)
            queryTaskParams();

        String advisorObjects = (String)taskParams.get("TARGET_OBJECTS");
        if (advisorObjects == null)
        {

            // Get bundle
            ResourceBundle rb = ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());

            // oh dear: no parameter
            String paramName = "TARGET_OBJECTS";
            Object[] args = {paramName};

            String msg = MessageFormat.format(
                  rb.getString("TASK_PARAM_NOT_FOUND")
                , args);

            throw new SQLTuningException(msg);
        }

        int advisorObjectId = -1;
        try
        {
            // TARGET_OBJECTS must hold one decimal object id, such as "1". Any other text raises
            // InvalidTaskException.
            advisorObjectId = Integer.parseInt(advisorObjects);
        }
        catch (NumberFormatException e)
        {
            // Get bundle
            ResourceBundle rb = ResourceBundle.getBundle(
                    SQLMsg.class.getName(), getLocale());

            // oh dear: invalid parameter value
            String paramName = "TARGET_OBJECTS";
            String paramValue = advisorObjects;
            Object[] args = {paramName, paramValue};

            String msg = MessageFormat.format(
                  rb.getString("TASK_PARAM_INVALID")
                , args);

            // oh dear
            logStackTrace(e);
            throw new InvalidTaskException(msg);
        }
        return advisorObjectId;
    }

    /**
     * Implements all the profiles for all the statements in a tuning task
     * @param taskName tuning task name whose profiles will be implemented
     * @throws java.sql.SQLException If PLSQL raises an exception
     */
    public void implementAllProfiles(String taskName) throws SQLException
    {
        PreparedStatement stmt = null;

        try
        {
            // Accepts every SQL profile the named task recommends and replaces existing ones. The
            // task name given here is used, not this object's taskName.
            stmt = connection.prepareStatement("BEGIN dbms_sqltune.accept_all_sql_profiles(task_name=>?, replace=>TRUE); END;");
            stmt.setString(1, taskName);
            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

   /**
      * Queries Advisor object type and associated data.
      * This method only determines properties that are
      * object type specific.
      *
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    private void queryAdvisorObjectAttribs() throws SQLException, SQLTuningException
    {
        int taskId = getTaskId();
        int advisorObjectId = getAdvisorObjectId();

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try
        {
            // Before 10.2 the STS owner is not selected, so tunedStsOwner stays null on those
            // servers.
            if (connection.isVersionEqualOrHigher("10.2.0.0.0"))
            {
                stmt = connection.prepareStatement(
                      "SELECT type, attr1, attr3 " // attr3 holds the STS owner

                    + "  FROM dba_advisor_objects "
                    + " WHERE task_id = ? "
                    + "   AND object_id = ?");
            }
            else
            {
                stmt = connection.prepareStatement(
                      "SELECT type, attr1 "
                    + "  FROM dba_advisor_objects "
                    + " WHERE task_id = ? "
                    + "   AND object_id = ?");
            }
            stmt.setInt(1, taskId);
            stmt.setInt(2, advisorObjectId);
            rset = stmt.executeQuery();
            if (rset.next())
            {
                String type = rset.getString(1);
                // Any type other than "SQL" is treated as an STS, so the default branch below is
                // never reached.
                if ("SQL".equals(type))
                    this.tunedObjectType = TYPE_STMT;
                else
                    this.tunedObjectType = TYPE_STS;
                    
                switch (tunedObjectType)
                {
                case TYPE_STMT:
                    tunedStmtSignature = rset.getString(2);
                    break;
                case TYPE_STS:
                    tunedStsName  = rset.getString(2);
                    if (connection.isVersionEqualOrHigher("10.2.0.0.0"))
                        tunedStsOwner = rset.getString(3);
                    break;
                default:
                    // Get bundle
                    ResourceBundle rb = ResourceBundle.getBundle(
                          SQLMsg.class.getName(), getLocale());

                    String objectTypeText = String.valueOf(tunedObjectType);

                    // Format message from bundle
                    Object[] args = {objectTypeText};
                    String msg = MessageFormat.format(
                          rb.getString("INVALID_TUNED_OBJECT_TYPE")
                        , args);

                    throw new SQLTuningException(msg);
                }
            }
            else
            {
                // Get bundle
                ResourceBundle rb = ResourceBundle.getBundle(
                        SQLMsg.class.getName(), getLocale());

                String objectIdText = String.valueOf(advisorObjectId);

                // Format message from bundle
                Object[] args = {objectIdText};
                String msg = MessageFormat.format(
                      rb.getString("ADVISOR_OBJ_NOT_FOUND")
                    , args);

                throw new SQLTuningException(msg);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }
    
    /**
     * Identifies whether the "Implement All Profiles" Button should be shown
     * for this TuningResults, i.e. whether any of the statements has an
     * SQL Profile recommendation.
     * @return boolean      Returns "true" if "Implement All Profiles"
     *                      Button should be shown, or "false" if it 
     *                      should not be shown.
     */
    public boolean getShowImplementAllProfilesButton()
    {
        boolean show = false;
        
        // Reads only statements that are already loaded; it starts no query. Before
        // getStmtActionOverview has run, it returns false.
        if (resultStmts != null)
        {
            for (int i=0; i<resultStmts.size(); i++)
            {
                SQLStmt stmt = (SQLStmt)resultStmts.elementAt(i);
                // SQL profile recommendations are recorded in hintsetRecommendation by
                // queryResultActions.
                if (stmt.hintsetRecommendation == true)
                {
                    show = true;
                    break;
                }
            }
        }
        
        return show;
    }

    /**
      * @return the object type of the tuned object
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    public int getTunedObjectType() throws SQLException, SQLTuningException
    {
        if (tunedObjectType == -1)
            queryAdvisorObjectAttribs();

        return tunedObjectType;
    }


    /**
      * @return the name of the tuned SQL Tuning Set
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */

    public String getTunedStsName() throws SQLException, SQLTuningException
    {
        // For a single-statement result this stays null, so each call queries the object
        // attributes again.
        if (tunedStsName == null)
            queryAdvisorObjectAttribs();

        return tunedStsName;
    }

    /**
      * @return the owner of the tuned SQL Tuning Set
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */

    public String getTunedStsOwner() throws SQLException, SQLTuningException
    {
        // On servers before 10.2, or for statement results, the owner stays null, and every call
        // queries the database again.
        if (tunedStsOwner == null)
            queryAdvisorObjectAttribs();

        return tunedStsOwner;
    }
    

    /**
      * @return the id of the tuned SQL Tuning Set
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */

    public int getTunedStsId() throws SQLException, SQLTuningException
    {
        // An STS id is only meaningful for STS results. The id is found through a SQLTuningSet
        // looked up by name and owner.
        if (tunedStsId == -1)
        {
            SQLTuningSet sts = new SQLTuningSet();
            sts.setLocale(getLocale());
            try
            {
                sts.initialize(connection);
            }
            catch (Exception e)
            {
                // Get bundle
                ResourceBundle rb = ResourceBundle.getBundle(
                        SQLMsg.class.getName(), getLocale());

                String errorText = e.toString();
                // Format message from bundle
                Object[] args = {errorText};

                String msg = MessageFormat.format(
                      rb.getString("UNKNOWN_INTERNAL_ERROR")
                    , args);

                logStackTrace(e);
                // A failed initialization is wrapped in SQLTuningException with the original error
                // text added.
                throw new SQLTuningException(msg);
            }

            sts.setSTSName(getTunedStsName());
            sts.setSTSOwner(getTunedStsOwner());

            tunedStsId = sts.getId();
        }
        return tunedStsId;
    }

    /**
      * Queries SQL statements that are the basis of this result.
      *
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    protected void queryResultStmts() throws SQLException, SQLTuningException
    {
        int tunedObjectType = getTunedObjectType();
        // Any type other than TYPE_STS is handled as a single statement.
        if (tunedObjectType == TuningResults.TYPE_STS)
        {
            queryResultStmtsForSTS();
        }
        else  // TYPE_STMT
        {
            queryResultStmtsForOneSQL();
        }
    }


    private void queryResultStmtsForSTS() throws SQLException, SQLTuningException
    {
        // The statements are collected in a new list, which replaces resultStmts only after the
        // query has completed.
        Vector stmts = new Vector();
        int taskId = getTaskId();
        int stsId = getTunedStsId();

        PreparedStatement stmt = null;
        ResultSet rset = null;

        try
        {
            stmt = connection.prepareStatement(
                "SELECT o.object_id, s.sql_id, s.sql_text, u.username"
                + "   FROM dba_advisor_objects o, dba_sqlset_statements s, dba_users u"
                + "  WHERE o.task_id = ?"
                + "    AND s.sql_id = o.attr1"
                + "    AND s.sqlset_id = ?"
                + "    AND s.parsing_schema_id = u.user_id(+)"
                + " ORDER BY o.object_id");

            stmt.setInt(1, taskId);
            stmt.setInt(2, stsId);
            rset = stmt.executeQuery();
            while (rset.next())
            {
                int advisorObjectId = rset.getInt(1);
                String signature  = rset.getString(2);

                Clob sqlTextClob = rset.getClob(3);
                String parsingSchema = rset.getString(4);

                // Only the first 1000 characters are kept for display, while the full length is
                // stored separately. For example, a 2500-character text keeps 1000 characters and
                // has length 2500.
                String firstPortion = sqlTextClob.getSubString((long)1, 1000);
                long length = sqlTextClob.length();

                stmts.addElement(new SQLStmt(signature, length, firstPortion, advisorObjectId, taskId, parsingSchema));
            }
            resultStmts = stmts;
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Loads the map only once. reload() sets it to null so the types are read again.
     */
    private void queryObjectTypesForTask() throws SQLException, SQLTuningException {
        if (advisorObjectIdTypes == null) {
            advisorObjectIdTypes = new HashMap<Integer, String>();
            int taskId = getTaskId();
            PreparedStatement stmt = null;
            ResultSet rset = null;

            try
            {
                stmt = connection.prepareStatement(
                    "SELECT object_id, type"
                    + "   FROM dba_advisor_objects"
                    + "  WHERE task_id = ? ");

                stmt.setInt(1, taskId);

                rset = stmt.executeQuery();

                while (rset.next())
                {
                    int advisorObjectId = rset.getInt(1);
                    String type = rset.getString(2);

                    advisorObjectIdTypes.put(advisorObjectId, type);
                }
            }
            finally
            {
                JDBCUtil.close(stmt, rset);
            }
        }
    }


    private boolean isAdvisorObjectIdTypeSQL(int advisorObjectId) {
        {
            if (advisorObjectIdTypes != null) {
                String objectType = advisorObjectIdTypes.get(advisorObjectId);
                // Only objects typed "SQL" have SQLStmt entries that can be flagged.
                if (objectType != null && objectType.equals("SQL")) {
                    return true;
                }
            }

            return false;
        }

    }

    private void queryResultStmtsForOneSQL() throws SQLException, SQLTuningException
    {
        Vector stmts = new Vector();
        int taskId = getTaskId();
        int objId = getAdvisorObjectId();

        PreparedStatement stmt = null;
        ResultSet rset = null;

        try
        {
            stmt = connection.prepareStatement(
                "SELECT attr1 sql_id, attr4 sql_text FROM   dba_advisor_objects "
                + "WHERE  task_id = :1 AND object_id = :2");

            stmt.setInt(1, taskId);
            stmt.setInt(2, objId);

            rset = stmt.executeQuery();
            while (rset.next())
            {
                String sqlId = rset.getString(1);
                Clob sqlTextClob = rset.getClob(2);

                // The text is cut to the first 1000 characters, as for STS statements.
                String firstPortion = sqlTextClob.getSubString(1L, 1000);
                long length = sqlTextClob.length();
                // no ULDP here.
                String parsingSchema = null;

                stmts.addElement(
                    new SQLStmt(sqlId, length, firstPortion
                        , objId, taskId, parsingSchema));
            }
            resultStmts = stmts;
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Find the statement object in resultStmts by
     * comparing report-unique advisorObjectId.
     *
     * @param       advisorObjectId  the Advisor Object id
     * @return      found Statement
     * @throws  java.sql.SQLException
     *             if an SQL related error occurs
     * @throws  SQLTuningException
     *             if no statement is found or a higher-level error occurs
     */
    public SQLStmt findStmtByAdvisorObjectId(int advisorObjectId)
        throws SQLException, SQLTuningException
    {
        // Loads and flags the statements first; if resultStmts is still null afterwards, the
        // size() call below fails with a NullPointerException instead of reporting the id as not
        // found.
        getStmtActionOverview();

        int count = resultStmts.size();
        for (int i=0; i<count; i++)
        {
            SQLStmt stmt = (SQLStmt)resultStmts.elementAt(i);
            if (stmt.advisorObjectId == advisorObjectId)
                return stmt;
        }
        // fail
        // Get bundle
        ResourceBundle rb = ResourceBundle.getBundle(
                SQLMsg.class.getName(), getLocale());

        String objectIdText = String.valueOf(advisorObjectId);
        // Format message from bundle
        Object[] args = {objectIdText};

        String msg = MessageFormat.format(
              rb.getString("ADVISOR_OBJ_NOT_FOUND")
            , args);

        throw new SQLTuningException(msg);
    }

    /**
     * Quering the actions taken for statements in a tuning task
     *
     * @throws  java.sql.SQLException
     *             if an SQL related error occurs
     * @throws  SQLTuningException
     *             if a higher-level error occurs
     */
    private void queryResultActions() throws SQLException, SQLTuningException
    {
        int objectId = -1;
        SQLStmt sqlStmt=null;

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try
        {
            String queryActionSQL = "SELECT object_id, command "
                                  + "  FROM dba_advisor_actions "
                                  + " WHERE task_id = ? ";
            stmt = connection.prepareStatement(queryActionSQL);
            stmt.setInt(1, getTaskId());
            rset = stmt.executeQuery();
            while (rset.next())
            {
                // look for recommendable actions
                int temp_objectId = rset.getInt(1);
                String command = rset.getString(2);

                // The statement is looked up once for each run of rows with the same object id,
                // and the command of every row is checked against it.
                if (temp_objectId != objectId)
                {
                    // Object ids whose type in advisorObjectIdTypes is not "SQL" are passed over.
                    // For any id that is not in the map, findStmtByAdvisorObjectId would throw.
                    if (!isAdvisorObjectIdTypeSQL(temp_objectId))
                    {
                        objectId = temp_objectId;
                        sqlStmt = null;
                        continue;
                    }

                    sqlStmt = findStmtByAdvisorObjectId(temp_objectId);
                    objectId = temp_objectId;
                }
                if (sqlStmt != null)
                {
                    if ("GATHER TABLE STATISTICS".equals(command) ||
                        "GATHER INDEX STATISTICS".equals(command)   )
                    {
                        sqlStmt.statisticsRecommendation = true;
                    }
                    else if ("ACCEPT SQL PROFILE".equals(command))
                    {
                        sqlStmt.hintsetRecommendation = true;
                    }

                    else if ("CREATE INDEX".equals(command))
                    {
                        sqlStmt.indexRecommendation = true;
                    }
                    else if ("RESTRUCTURE SQL".equals(command) || "REWRITE QUERY".equals(command))
                    {
                        sqlStmt.rewriteRecommendation = true;
                    }

                    objectId = temp_objectId;
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
      * Queries STS the statements that might show errors.
      *
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    private void queryResultErrors() throws SQLException, SQLTuningException
    {
        int objectId = -1;
        SQLStmt sqlStmt=null;

        PreparedStatement stmt = null;
        ResultSet rset = null;

        try
        {
            stmt = connection.prepareStatement(
                "SELECT object_id FROM dba_advisor_findings WHERE task_id = :1 and type = 'ERROR' order by object_id");
            stmt.setInt(1, getTaskId());
            rset = stmt.executeQuery();
            while (rset.next())
            {
                // mark statements with error findings
                int temp_objectId = rset.getInt(1);

                // Rows arrive ordered by object_id, so this check marks each statement only once,
                // however many error findings it has.
                if (temp_objectId != objectId)
                {
                    if (!isAdvisorObjectIdTypeSQL(temp_objectId))
                    {
                        objectId = temp_objectId;
                        continue;
                    }

                    sqlStmt = findStmtByAdvisorObjectId(temp_objectId);
                    objectId = temp_objectId;
                    sqlStmt.error = true;
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }


     /**
      * Queries STS for any miscellaneous suggestions (out of SQL findings).
      *
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    protected void queryResultMiscs() throws SQLException, SQLTuningException
    {
        int objectId = -1;
        SQLStmt sqlStmt=null;

        PreparedStatement stmt = null;
        ResultSet rset = null;

        try
        {
            stmt = connection.prepareStatement(
                "SELECT object_id FROM dba_advisor_findings WHERE task_id = :1 and type = 'INFORMATION' order by object_id");
            stmt.setInt(1, getTaskId());
            rset = stmt.executeQuery();
            while (rset.next())
            {
                // mark statements with informational findings
                int temp_objectId = rset.getInt(1);

                // Because the query orders by object_id, repeated informational findings for one
                // object collapse into a single mark.
                if (temp_objectId != objectId)
                {
                    if (!isAdvisorObjectIdTypeSQL(temp_objectId))
                    {
                        objectId = temp_objectId;
                        continue;
                    }

                    sqlStmt = findStmtByAdvisorObjectId(temp_objectId);
                    sqlStmt.miscRecommendation = true;
                    objectId = temp_objectId;
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
      * Return all the statements of this result together with their
      * suggested actions.
      * <p>The result is cached for successive (fast) re-calls.
      *
      * @return  all the statements with actions recommended
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    public Vector getStmtActionOverview()
                throws SQLException, SQLTuningException
    {
        // Acts as the cache. reload() clears resultStmts and advisorObjectIdTypes so that this
        // method queries everything again.
        if (resultStmts != null)
            return resultStmts; // already queried
            
        queryResultStmts();
        // Must run before the three queries below, since they use advisorObjectIdTypes to skip
        // objects that are not SQL.
        queryObjectTypesForTask();
        
        // If no statements were found, the action, error and misc queries are skipped. They would
        // only call findStmtByAdvisorObjectId, which throws when nothing matches.
        if ( (resultStmts != null) && (resultStmts.size() != 0))
        {
            queryResultActions();
            queryResultErrors();
            queryResultMiscs();
        }        
        
        return resultStmts;
    }

    /**
      * @return an object for rendering the action overview matrix
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      */
    public OverviewMatrix getActionOverviewMatrix()
                throws SQLException, SQLTuningException
    {
        // Builds the matrix from the cached overview, so it loads only on first use or after
        // reload.
        return new OverviewMatrix(getStmtActionOverview(), getContextPath(), getTargetName(), getTargetType());
    }


     /**
      * @return a string with the date and time corresponding the date when TuningResults is last updated
      */
    public String getLastUpdatedTime()
    {
        // The date is formatted with the page locale: medium style for the date and full style for
        // the time.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale()).format(new Date(m_lastUpdatedTime));

    }

    /**
      * Reloads this result data and updates all the Activity Log parameter
      * fields such as <quote>taskStatus</quote>, then re-queries the
      * statement overview.
      *
      * @throws  java.sql.SQLException
      *             if an SQL related error occurs
      * @throws  SQLTuningException
      *             if a higher-level error occurs
      * @see  #getStmtActionOverview
      * @see  #getActionOverviewMatrix
      */
    public void reload()
            throws SQLException, SQLTuningException
    {
        // Any metadata still unset is fetched before the caches are cleared. Metadata already
        // cached, such as taskStatus, is not queried again here.
        if (taskName == null)
            queryTaskLog();
        if (taskId == -1)
            queryTaskId();
        if (taskParams == null)
            queryTaskParams();
        if (tunedObjectType == -1)
            queryAdvisorObjectAttribs();

        // attempt to null everything
        // (the statement overview will be re-issued)
        resultStmts = null;
        // Cleared along with resultStmts. queryObjectTypesForTask only loads the map while it is
        // null, so without this it would keep the old types.
        advisorObjectIdTypes = null;

        getStmtActionOverview();

        // Set only after a successful reload. Until then getLastUpdatedTime formats 0, the epoch.
        m_lastUpdatedTime = System.currentTimeMillis();
    }
 
    /** logs a stack trace as an error
      *
      *  @param t Any object derived from Throwable
      */
        private static final void logStackTrace(Throwable t)
        {
            // The stack trace is written into a string so it can be logged as a single error
            // entry.
            StringWriter stack = new StringWriter(1000);
            t.printStackTrace(new PrintWriter(stack));
            ExceptionLogger log = new ExceptionLogger(s_log);
            // ExceptionLogger is used only for this check; the message goes to s_log itself.
            if (log.isErrorEnabled())
            s_log.error(stack.toString());
        }
 
}
