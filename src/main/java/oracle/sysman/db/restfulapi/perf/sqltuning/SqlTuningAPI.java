package oracle.sysman.db.restfulapi.perf.sqltuning;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.MessageFormat;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.common.PerfAbstractRestAPI;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.SqlTuningService;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.CreateSqlTuningTaskDetails;
import oracle.sysman.db.restfulapi.perf.sqltuning.pojo.SqlTuningTask;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/** SQL tuning advisor API request handler.
 */
@Path("/databases/{databaseId}")
public class SqlTuningAPI extends PerfAbstractRestAPI
{
  private final static LoggerWrapper s_log = LoggerWrapper.getInstance(SqlTuningAPI.class);
  /**
   * One mapper shared by all requests of this resource.
   */
  private final static ObjectMapper m_mapper = initializeObjectMapper();
  private static final SqlTuningService sqlTuningService = SqlTuningService.getInstance();

  private final static String DB_SQL_TUNING_ADVISOR = "DB_SQL_TUNING_ADVISOR";

  @Override
  public ObjectMapper getObjectMapper()
  {
    return m_mapper;
  }

  /** Create a SQL tuning advisor task
   *
   * @param dbTargetCredsStr Database target credentials
   * @param dbId Identifier of the database
   * @param createTaskDetails Details describing what kind of task to create
   * @return Response with the task details
   */
  @POST
  @Path("/sqlTuningTasks")
  @Produces(MediaType.APPLICATION_JSON)
  public Response createTask(@HeaderParam("orcl-em-dbtarget-authorization") String dbTargetCredsStr,
                             @PathParam("databaseId") String dbId,
                             CreateSqlTuningTaskDetails createTaskDetails)
  {
    // Taken before any validation, so the timing in the response headers covers the whole request,
    // including the failed checks.
    long startTime = System.currentTimeMillis();
    try
    {
      /* Set up the request context */
      setContext();

      /* General purpose validations */
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbId, m_repConn);

      // Built from the validated target, so the credentials header is tied to the database named
      // in the path rather than read on its own.
      DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

      // Checked after the target lookup, so a bad databaseId is reported ahead of a missing body.
      PerfUtils.validateRequiredParameter("requestBody", createTaskDetails);

      /* Check if user has privilege */
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
          DB_SQL_TUNING_ADVISOR);

      /* Data validations */
      createTaskDetails.validate();

      // Only the target's guid, name and type reach the service; the rest of the target details
      // stay in this layer.
      TargetContext targetContext = createTargetContext(targetDetails);

      /* Business logic starts from here, delegates the task to DB service */

      SqlTuningTask task = sqlTuningService.createTask(dbTargetCreds, targetContext, createTaskDetails);

      /* Send success response in JSON format */

      return buildSuccessResponse(task, generateResponseHeaders(startTime));
    }
    catch (Throwable e)
    {
      /* All exceptions, known and unknown, will go through this block */
      return buildErrorResponse(e, MessageFormat.format("[SQLTUNING [{0}]] POST sqlTuningTasks", dbId));
    }
    finally
    {
      /* Release the request context */
      removeContext();
    }
  }

  /**
   * Builds the context that the service uses for logging and for the target id of the query
   * result.
   */
  private static TargetContext createTargetContext(TargetDetails targetDetails)
  {
    TargetContext targetContext =
      new TargetContext.TargetContextBuilder().targetGuid(targetDetails.getTargetGuid())
        .targetName(targetDetails.getTargetName()).targetType(targetDetails.getTargetType()).build();
    return targetContext;

  }
}
