/*
 * Submits a CPAT request. It parses the JSON into a CPATRequestPayload and rejects requests
 * without source database info. It then runs the validators of the data loader selected by the
 * request's action. If they pass, the loader converts the payload, fills the procedure's
 * configuration data and the procedure is submitted. Each outcome is returned as a
 * CloudMigrateResponse carrying a status, an HTTP status code and a message, plus the submission
 * and execution identifiers on success.
 */
package oracle.sysman.db.migration.model.cpat;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateResponse;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

import org.codehaus.jackson.map.ObjectMapper;

public class CPATDataLoaderFactory extends AbstractMigrationFactory<String, MigrationResponsePayload>
{
  private static final Logger   s_log = Logger.getLogger(CPATDataLoaderFactory.class);
  
  @Override
  public MigrationResponsePayload   submit(String input) throws Exception
  {
    ObjectMapper   oMapper = new ObjectMapper();
    // Malformed JSON makes readValue throw here, outside the try block, so that exception
    // propagates out of submit rather than becoming a response.
    CPATRequestPayload   payload = oMapper.readValue(input, CPATRequestPayload.class);
    CloudMigrateResponse   response = new CloudMigrateResponse();
    
    ValidationContext    context = new ValidationContext();
    // A request without source database info gets a BAD_REQUEST response before validation.
    if (payload.getSrcDatabaseInfo() == null)
    {
      response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
      response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
      response.setMessage("Source database information is missing.");
      
      return response;
    }
    // The validators read these context entries. Only source-side values are provided, taken from
    // the payload as sent.
    context.put("SRC_DB_TARGET_NAME", payload.getSrcDatabaseInfo().getTargetName());
    context.put("SRC_DB_TARGET_TYPE", payload.getSrcDatabaseInfo().getTargetType());
    context.put("SRC_HOST_CRED", payload.getSrcDatabaseInfo().getHostCredName());
    
    String   action = payload.getAction();
    // The action string selects the ACTION constant whose data loader and activity name prefix are
    // used for the rest of this request.
    MigrationFactoryConstants.ACTION   migAction = MigrationFactoryConstants.getAction(action);
    JsonPayloadDataLoader<CPATRequestPayload>   loader = migAction.getDataLoader();
    
    ValidationResult   validations = validations(context, loader.getValidators(payload));
    // On validation errors the collected results are returned in the response and nothing is
    // converted or submitted.
    if (isErrorStatus(validations))
    {
      response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
      response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
      response.setMessage("Input validations failed.");
      response.setValidations(validations);
      
      return response;
    }
    
    try
    {
      // convert must precede loadData because loadData reads the map it builds. Any exception from
      // here through submission is caught below and reported as BAD_REQUEST with the exception's
      // message.
      Map<String, Object>   params = loader.convert(payload);
      
      Connection   conn = EMExecutionContext.getExecutionContext().getConnection();
      // The same procedure name is used both to fetch this configuration and to submit it at 321.
      ProcedureConfiguration   procConfig = ConfigDataUtil.getProcedureConfigurationForProcedure(conn, loader.getDynamicDPName());
      ConfigData   cfgData = procConfig.getConfigData();
      
      loader.loadData(params, cfgData);
      
      String   activityName = null;
      boolean   suffixDate = true;
      
      // A caller-supplied activity name is used as is, with suffixDate false. Otherwise the
      // action's prefix is used with suffixDate true, both passed to submitDpAndGetExecId.
      if (!ConfigDataUtil.isNullOrEmpty(payload.getActivityName()))
      {
        activityName = payload.getActivityName();
        suffixDate = false;
      }
      else
      {
        activityName = migAction.getActivityNamePrefix();
      }
      
      ProcedureExecution   exec = ConfigDataUtil.submitDpAndGetExecId(conn, procConfig, loader.getDynamicDPName(), activityName, suffixDate);
      
      response.setStatus(ValidationResult.Status.SUCCESS.toString());
      response.setMessage("Successfully submitted " + migAction.getActivityNamePrefix() + " procedure.");
      response.setStatusCode(Response.Status.OK.getStatusCode());
      response.setSubmissionId(exec.getSubmissionGUID());
      response.setExecutionId(exec.getGUID());
      response.setSubmissionName(exec.getName());
      response.setSubmissionBy(exec.getCreatedBy());
    }
    catch (Exception e)
    {
      response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
      response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
      response.setMessage("Error while submitting CPAT request: " + e.getLocalizedMessage());
      s_log.severe("Error while submitting CPAT request: " + e.getLocalizedMessage(), e);
    }
    
    return response;
  }
  
  /**
   * Merges each validator's result list into one ValidationResult; an empty validator list gives
   * an empty result. Exceptions from a validator are not caught, and since this runs before the
   * try in submit they propagate to the caller.
   */
  private ValidationResult   validations(ValidationContext context, List<Validator> validators) throws Exception
  {
    ValidationResult   vResult = new ValidationResult();
    
    for (Validator v : validators)
    {
      ValidationResult   vr = (ValidationResult) v.validate(context);
      vResult.addResultToList(vr.getResultsList());
    }
    
    return vResult;
  }
}
