/*
 * Creates a SQL tuning advisor task on a target database by running a PL/SQL query template and
 * turning its CLOB output into a task object. createTask first opens a connection to check advisor
 * privileges and that the connecting user has no task of the same name, closes it, and then
 * chooses a query type from the source details. An adaptor builds the parameter map and the query
 * context, and submitQuery opens a second connection to bind, execute and read the result. One
 * shared instance is built at class load, and its constructor registers the "sqltuning" template
 * group once.
 */
package oracle.sysman.db.restfulapi.perf.sqltuning.model;

import java.io.IOException;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.QueryManagerFactory;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryBindingDef;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusType;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryTemplate;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.adaptor.SqlTuningAdaptorManager;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.adaptor.SqlTuningCreateAdaptor;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.adaptor.SqlTuningDataAdaptor;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.pojo.SqlTuningQueryType;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.AwrSourceDetails;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.CreateSqlTuningTaskDetails;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.SourceDetails;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.SqlTuningTask;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.io.IOUtils;

public class SqlTuningService
{
  private final static LoggerWrapper s_log = LoggerWrapper.getInstance(SqlTuningService.class);

  /* Singleton instance */
  private final static SqlTuningService singletonInstance = new SqlTuningService();

  private QueryManagerFactory queryManagerFactory = QueryManagerFactory.getInstance();

  /**
   * The adaptor manager is given the same factory the templates are registered in, so its lookups
   * resolve against the "sqltuning" group.
   */
  private SqlTuningAdaptorManager adaptorManager = new SqlTuningAdaptorManager(queryManagerFactory);

  /**
   * Classpath location of the template definitions; it is read only when the "sqltuning" group is
   * not yet registered.
   */
  private final static String JSON_FILEPATH =
    "oracle/sysman/db/restfulapi/perf/sqltuning/model/querytemplate/SqlTuningQueryTemplates.json";

  // ORA-13607: task already exists
  private final static int ORA_13607 = 13607;

  // ORA-27452: invalid name
  private final static int ORA_27452 = 27452;

  /**
   * Runs once, when the singleton field is initialized, so template registration happens before
   * any caller can reach createTask.
   */
  private SqlTuningService()
  {
    registerQueryTemplates();
  }

  public static SqlTuningService getInstance()
  {
    return singletonInstance;
  }

  /**
   * The existence check and the creation use separate connections, and the first is closed in the
   * finally before the create query runs. A same-named task created in between is still reported
   * as a conflict, through the ORA-13607 mapping in submitQuery.
   */
  public SqlTuningTask createTask(DbTargetAuth.Creds dbTargetCreds, TargetContext targetContext,
                                  CreateSqlTuningTaskDetails createTaskDetails) throws Exception
  {
    /* Check if task already exists */
    EMConnection targetConn = null;
    try
    {
      targetConn = PerfUtils.getConnection(dbTargetCreds);

      PerfUtils.validateHasBasicAdvisorPrivs(targetConn);

      String currentUser = targetConn.getUserName();
      String taskName = createTaskDetails.getName();

      // Tasks are looked up by owner and name, so the same name under another schema does not
      // count as a duplicate.
      boolean isTaskPresent = SPAUtils.isTaskPresent(targetConn, currentUser, taskName);
      if (isTaskPresent)
      {
        s_log.error(MessageFormat.format("[SQLTUNING [{0}]] Task {1}.{2} already exists", targetContext.getTargetGuid(),
          currentUser, taskName));
        throw new ConflictException("NotAuthorizedOrResourceAlreadyExists",
          PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
      }
    }
    finally
    {
      close(dbTargetCreds, targetConn);
    }

    /* Get the query type */
    SqlTuningQueryType queryType = null;
    SourceDetails sourceDetails = createTaskDetails.getSourceDetails();
    // Only an AWR source is mapped to a query type here; for any other source type, queryType is
    // still null when the adaptor is looked up.
    if (sourceDetails instanceof AwrSourceDetails)
    {
      queryType = SqlTuningQueryType.SQL_TUNING_TASK_CREATE_SOURCE_AWR;
    }

    /* Get the adaptor */
    SqlTuningCreateAdaptor adaptor = (SqlTuningCreateAdaptor)adaptorManager.getDataAdaptor(queryType);

    /* Create the param map */
    Map<String, Object> paramMap = adaptor.createQueryParamMap(createTaskDetails);

    /* Do the db job */
    QueryStatusResult queryStatusResult = retrieveDbQueryResult(dbTargetCreds, targetContext, paramMap, adaptor);

    /* Convert to response format */
    return adaptor.convertQueryResult(targetContext, queryStatusResult);
  }

  /**
   * Register query templates with the query manager factory
   */
  private void registerQueryTemplates()
  {
    try
    {
      // Registration is skipped when the group already exists. A failure is only logged, so
      // construction still completes without the templates.
      GroupQueryManager templateManager = queryManagerFactory.getQueryTemplateManager("sqltuning");
      if (templateManager == null)
      {
        queryManagerFactory.registerQueryGroup("sqltuning", JSON_FILEPATH);
      }
    }
    catch (Exception e)
    {
      s_log.error("[SQLTUNING] Unexpected exception registering sql tuning query templates: " + e.getMessage());
    }
  }

  private QueryStatusResult retrieveDbQueryResult(DbTargetAuth.Creds dbTargetCreds, TargetContext targetContext,
                                                  Map<String, Object> paramMap, SqlTuningDataAdaptor dataAdaptor)
    throws Exception
  {
    // The adaptor turns the parameter map into a context that carries the query template and the
    // request time later used as the query start time.
    SubmitQueryCtx queryContext = dataAdaptor.createQueryContext(targetContext, paramMap);
    QueryStatusResult queryStatusResult = submitQuery(dbTargetCreds, targetContext, queryContext);

    return queryStatusResult;
  }

  private QueryStatusResult submitQuery(DbTargetAuth.Creds dbTargetCreds, TargetContext targetContext,
                                        SubmitQueryCtx queryContext) throws Exception
  {
    // Nanosecond start time, used only for the elapsed time in the debug log after a successful
    // run.
    long startTime = System.nanoTime();
    QueryStatusResult queryStatusResult = null;
    QueryTemplate queryTemplate = null;
    EMConnection targetConn = null;
    ResultSet rs = null;
    CallableStatement cstmt = null;
    Clob clobResult = null;

    try
    {
      /* Get connection */
      targetConn = PerfUtils.getConnection(dbTargetCreds);

      /* Make sure Oracle tuning pack is available */
      PerfUtils.isTuningPackAvailable(targetConn, targetContext.getTargetType());

      queryTemplate = queryContext.getQueryTemplate();
      /* Only support PLSQL type execution */
      if (!QueryTemplate.TemplateType.PLSQL.equals(queryTemplate.getTemplateType()))
      {
        String errorMsg = MessageFormat.format("Unexpected template type {0} ({1})", queryTemplate.getTemplateType(),
          queryTemplate.getTemplateId());
        s_log.error(MessageFormat.format("[SQLTUNING [{0}]] {1} ", targetContext.getTargetGuid(), errorMsg));
        throw new QueryException(errorMsg);
      }
      String sql = queryTemplate.getTemplateText();

      /* Prepare query */
      cstmt = targetConn.prepareCall(sql);

      /* Bind params */
      int idx = 0;
      // Bindings are positional: the binding at list index i is bound to JDBC parameter i + 1.
      List<QueryBindingDef> bindings = queryTemplate.getBindings();
      if (bindings != null)
      {
        for (int i = 0; i < bindings.size(); i++)
        {
          QueryBindingDef bindingDef = bindings.get(i);
          String name = bindingDef.getName();
          // valueFrom lets a binding read a differently named map entry; a binding "task_name"
          // with valueFrom "name" binds paramMap.get("name"), and without valueFrom it reads the
          // entry under its own name.
          String valueFrom = bindingDef.getValueFrom() != null ? bindingDef.getValueFrom() : name;
          Object value = queryContext.getParamMap().get(valueFrom);
          if (QueryBindingDef.BindMode.OUT.equals(bindingDef.getMode()))
          {
            if (QueryTemplate.TemplateType.PLSQL.equals(queryTemplate.getTemplateType()))
            {
              // Records which parameter holds the CLOB result; with several OUT bindings the last
              // one's position is kept, and with none idx stays 0.
              idx = i;
              cstmt.registerOutParameter(i + 1, Types.CLOB);
            }
          }
          else
          {
            /* IN */
            if (value == null)
            {
              // A missing or null map value falls back to the binding's declared default; if that
              // is also null, the parameter is bound as SQL NULL with a JDBC type taken from the
              // declared data type.
              value = bindingDef.getDefaultValue();
            }
            if (value == null)
            {
              cstmt.setNull(i + 1, getJdbcDataType(bindingDef.getDataType()));
            }
            else
            {
              if (QueryBindingDef.DataType.NUMBER.equals(bindingDef.getDataType()))
              {
                // NUMBER values are parsed from their string form, so the Integer 7 and the String
                // "7" both bind as 7.0. Every other data type, INTEGER included, is bound with
                // setString.
                cstmt.setDouble(i + 1, Double.parseDouble(value.toString()));
              }
              else
              {
                cstmt.setString(i + 1, (String)value);
              }
            }
          }
        }
      }

      /* Execute query */
      cstmt.execute();

      /* Get clob result */
      clobResult = cstmt.getClob(idx + 1);
      // A null CLOB produces null result data rather than an empty string.
      String queryResult = clobResult == null ? null : toString(clobResult);

      /* Build the query status result */
      queryStatusResult = createQueryStatusResult(queryResult, targetContext, queryContext);
    }
    catch (SQLException | IOException e)
    {
      /* Log the failure, then map known database errors to API exceptions */
      s_log.error(MessageFormat.format(
        "[SQLTUNING [{0}]] Unexpected exception executing query {1}, Error: {2}",
        targetContext.getTargetGuid(),
        queryTemplate != null ? queryTemplate.getTemplateId() : "unknown",
      e.getMessage()));
      
      // Known database errors become API exceptions. ORA-13607 means the task name is taken,
      // ORA-27452 means the name is invalid, and error 20102 falls through so the original
      // exception is rethrown.
      if (e instanceof SQLException)
      {
        int errorCode = ((SQLException)e).getErrorCode();
        if (errorCode == ORA_13607)
        {
          throw new ConflictException("NotAuthorizedOrResourceAlreadyExists",
            PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
        }
        else if (errorCode == ORA_27452)
        {
          throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
            PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), "INVALID_TASK_NAME"));
        }
        else if (errorCode == 20102)
        {
          // Continue to throw
        }
        else
        {
          String message = e.getMessage();       
          if (message.contains("\n"))
          {
            // Trim the message using the first occurrence of newline
            message = message.substring(0, message.indexOf("\n"));
          }
          throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
            message);
        }
      }
      
      // Reached for IOExceptions from reading the CLOB and for error 20102; they propagate
      // unchanged.
      throw e;
    }
    finally
    {
      // Runs on both success and failure, freeing the CLOB before the statement and connection
      // that produced it are closed.
      close(dbTargetCreds, clobResult, cstmt, rs, targetConn);
    }

    // Only successful calls get here, so failed queries are never timed.
    if (s_log.isDebugEnabled())
    {
      long endTime = System.nanoTime() - startTime;
      s_log.debug(MessageFormat.format("[PERF] [SQLTUNING [{0}]] submitQuery, time(ms):{1}",
        targetContext.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
    }
    return queryStatusResult;
  }

  /**
   * Gives the JDBC type used when a null IN parameter is bound. Any data type other than VARCHAR2,
   * INTEGER or NUMBER, including null, maps to CLOB.
   */
  private int getJdbcDataType(QueryBindingDef.DataType dataType)
  {
    if (QueryBindingDef.DataType.VARCHAR2.equals(dataType))
    {
      return Types.VARCHAR;
    }
    else if (QueryBindingDef.DataType.INTEGER.equals(dataType))
    {
      return Types.INTEGER;
    }
    else if (QueryBindingDef.DataType.NUMBER.equals(dataType))
    {
      return Types.DOUBLE;
    }
    else
    {
      return Types.CLOB;
    }
  }

  private String toString(Clob clobResult) throws SQLException, IOException
  {
    // The CLOB is read as a character stream.
    Reader in = clobResult.getCharacterStream();
    // The whole CLOB is read into memory as a single string.
    return IOUtils.toString(in);
  }

  private QueryStatusResult createQueryStatusResult(String result, TargetContext targetContext,
                                                    SubmitQueryCtx queryContext)
  {
    // The start time is the request time held in the query context and the end time is now. The
    // status is always COMPLETED because this is only called after a successful execute.
    return new QueryStatusResult.QueryStatusResultBuilder().targetId(targetContext.getTargetGuid())
      .queryType(queryContext.getQueryTemplate().getTemplateId()).queryStartTime(queryContext.getRequestTime())
      .queryEndTime(System.currentTimeMillis()).resultData(result).status(QueryStatusType.COMPLETED).build();
  }

  private void close(DbTargetAuth.Creds dbTargetCreds, EMConnection targetConn)
  {
    // Used by createTask, where no statement or CLOB needs releasing.
    PerfUtils.closeConnection(targetConn, dbTargetCreds);
  }

  private void close(DbTargetAuth.Creds dbTargetCreds, Clob clobResult, Statement stmt, ResultSet rs,
                     EMConnection targetConn)
  {
    // Frees the CLOB first, then closes the statement and result set, then the connection; these
    // calls are made even when some of the objects are still null.
    PerfUtils.freeClobResult(clobResult);
    JDBCUtil.close(stmt, rs);
    PerfUtils.closeConnection(targetConn, dbTargetCreds);
  }
}
