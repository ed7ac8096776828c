/*
 * Handles a JSON readiness-check request from start to end. It parses the request into a
 * CPATRequestPayload, checks that the given parameters fit the migration type, and builds a
 * validation context from the source and destination target names and types. It then runs the
 * validators supplied by the data loader chosen for the action, and has that loader convert the
 * payload, fill the procedure's config data and submit it. Validation failures, submission errors
 * and successes with submission and execution ids are all returned in a CloudMigrateResponse with
 * an HTTP status code. Parse errors, parameter-rule violations and an unrecognised type are thrown
 * to the caller instead.
 */
package oracle.sysman.db.migration.model.cpat;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateDataLoaderFactory;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateResponse;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

public class CPATDataLoaderFactory extends AbstractMigrationFactory<String, MigrationResponsePayload> {

  private static final Logger s_log = Logger.getLogger(CPATDataLoaderFactory.class);

  @Override
  public MigrationResponsePayload submit(String input) throws Exception {

    ObjectMapper oMapper = new ObjectMapper();
    // A malformed or unmappable JSON body makes readValue throw, and the exception propagates out
    // of submit.
    CPATRequestPayload payload = oMapper.readValue(input, CPATRequestPayload.class);
    CloudMigrateResponse response = new CloudMigrateResponse();
    ValidationContext context = new ValidationContext();
    String activityName;

    // The data loader for the 'action' supplies the validators; all of them are run
    // and their combined results are returned in the response on failure.

    String migrationMethod = payload.getType();
    // Runs before the source-info check below, so an empty type or a parameter that does not fit
    // the type throws rather than producing a response.
    validatePayload(migrationMethod, payload);

    // A request without source database info gets a BAD_REQUEST response before validation.
    if (payload.getSrcDatabaseInfo() == null) {
      response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
      response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
      response.setMessage("Source database information is missing.");
      return response;
    }

    // Both accepted types put the same context keys, and the branches differ only in which type
    // strings they accept. A non-empty type that matches neither reaches the else branch and
    // throws.
    if (CloudMigrateDataLoaderFactory.MIGRATION_TYPE.DATAPUMP.toString().equalsIgnoreCase(migrationMethod)) {

      context.put("SRC_DB_TARGET_NAME", payload.getSrcDatabaseInfo().getTargetName());
      context.put("SRC_DB_TARGET_TYPE", payload.getSrcDatabaseInfo().getTargetType());
      // The destination keys are only present when destination info was given.
      if (payload.getDestDatabaseInfo() != null) {
        context.put("DEST_DB_TARGET_NAME", payload.getDestDatabaseInfo().getTargetName());
        context.put("DEST_DB_TARGET_TYPE", payload.getDestDatabaseInfo().getTargetType());
      }

    } else if (CloudMigrateDataLoaderFactory.MIGRATION_TYPE.ONLINE_TTS.toString().equalsIgnoreCase(migrationMethod)) {

      context.put("SRC_DB_TARGET_NAME", payload.getSrcDatabaseInfo().getTargetName());
      context.put("SRC_DB_TARGET_TYPE", payload.getSrcDatabaseInfo().getTargetType());
      if (payload.getDestDatabaseInfo() != null) {
        context.put("DEST_DB_TARGET_NAME", payload.getDestDatabaseInfo().getTargetName());
        context.put("DEST_DB_TARGET_TYPE", payload.getDestDatabaseInfo().getTargetType());
      }

    } else {

      throw new Exception("Invalid 'type' specified. Allowed values: " + CloudMigrateDataLoaderFactory.MIGRATION_TYPE.DATAPUMP.toString() + " | "
              + CloudMigrateDataLoaderFactory.MIGRATION_TYPE.ONLINE_TTS.toString());

    }

    String action = payload.getAction();
    // The action string selects the migration action, whose data loader supplies the validators,
    // the parameter conversion and the procedure name.
    MigrationFactoryConstants.ACTION migAction = MigrationFactoryConstants.getAction(action);
    JsonPayloadDataLoader<CPATRequestPayload> loader = migAction.getDataLoader();
    // The loader picks its validators from the payload's type, and all of them run against the
    // same context.
    ValidationResult validations = getValidationResult(context, loader.getValidators(payload));

    if (isErrorStatus(validations)) {
      response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
      response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
      response.setMessage("Input validations failed.");
      // The full combined validation result is returned so the caller sees every failure, not just
      // the first.
      response.setValidations(validations);
      return response;
    }

    // The same repository connection is used both to look up the procedure configuration and to
    // submit it.
    Connection emReposConn = EMExecutionContext.getExecutionContext().getConnection();

    activityName = null;
    boolean suffixDate = true;

    try {
      // Order matters here. convert builds the parameters, the configuration is fetched by the
      // loader's procedure name, and loadData writes into its ConfigData before that same
      // configuration is submitted.
      Map<String, Object> params = loader.convert(payload);
      ProcedureConfiguration procConfig = ConfigDataUtil.getProcedureConfigurationForProcedure(emReposConn,
              loader.getDynamicDPName());
      ConfigData cfgData = procConfig.getConfigData();
      loader.loadData(params, cfgData);

      // if activityName is provided, use it and do not append system date
      if (!ConfigDataUtil.isNullOrEmpty(payload.getActivityName())) {
        activityName = payload.getActivityName();
        suffixDate = false;
      } else {
        // Without a caller-given name, the action's prefix is used and suffixDate stays true.
        activityName = migAction.getActivityNamePrefix();
      }
      ProcedureExecution exec = ConfigDataUtil.submitDpAndGetExecId(emReposConn, procConfig,
              loader.getDynamicDPName(), activityName, suffixDate);

      response.setStatus(ValidationResult.Status.SUCCESS.toString());
      // The message names the action's prefix even when a custom activity name was used for the
      // submission.
      response.setMessage("Successfully submitted " + migAction.getActivityNamePrefix() + " procedure.");
      response.setStatusCode(Response.Status.OK.getStatusCode());
      response.setSubmissionId(exec.getSubmissionGUID());
      response.setExecutionId(exec.getGUID());
      response.setSubmissionName(exec.getName());
      response.setSubmissionBy(exec.getCreatedBy());

    } catch (Exception e) {
      // Any exception from conversion, lookup or submission becomes a BAD_REQUEST response
      // carrying the exception's message, and is logged.
      response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
      response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
      String errMsg = "Error while submitting the migration readiness check request: " + e.getLocalizedMessage();
      response.setMessage(errMsg);
      s_log.severe(errMsg, e);
    }

    return response;
  }

  /**
   * Checks that the parameters given in the payload fit the migration method.
   */
  private void validatePayload(String migrationMethod, CPATRequestPayload payload) throws Exception {

    /*
        The parameter 'type' or 'TYPE' is a required parameter
     */
    if (ConfigDataUtil.isNullOrEmpty(migrationMethod)) {
      throw new Exception("The parameter 'type' or 'TYPE' is a required parameter");
    }

    // For Data Pump only tablespaces are rejected, and every other parameter is allowed.
    if (CloudMigrateDataLoaderFactory.MIGRATION_TYPE.DATAPUMP.toString().equalsIgnoreCase(migrationMethod)) {

      if (!ConfigDataUtil.isNullOrEmpty(payload.getTablespaces())) {
        throw new Exception("The parameter 'tablespaces' is not applicable for the Data Pump migration method.");
      }

    } else if (CloudMigrateDataLoaderFactory.MIGRATION_TYPE.ONLINE_TTS.toString().equalsIgnoreCase(migrationMethod)) {

      // The destination target type is compared case-insensitively, so "ORACLE_CLOUD_ATP" is
      // rejected too.
      if (payload.getDestDatabaseInfo() != null) {
        String destTargetType = payload.getDestDatabaseInfo().getTargetType();
        if ("oracle_cloud_atp".equalsIgnoreCase(destTargetType) ||
                "oracle_cloud_adw".equalsIgnoreCase(destTargetType)) {
          throw new Exception("The TTS migration method does not support Autonomous databases as target.");
        }
      }

      // TTS also rejects schemas, excludeSchemas, both staging directories and targetCloud.
      // Because targetCloud must be empty here, convert always stores TARGET_CLOUD as "DEFAULT"
      // for TTS.
      if (!ConfigDataUtil.isNullOrEmpty(payload.getSchemas())) {
        throw new Exception("The parameter 'schemas' is not applicable for the TTS migration method.");
      }

      if (!ConfigDataUtil.isNullOrEmpty(payload.getExcludeSchemas())) {
        throw new Exception("The parameter 'excludeSchemas' is not applicable for the TTS migration method.");
      }

      if (!ConfigDataUtil.isNullOrEmpty(payload.getSrcStageDir())) {
        throw new Exception("The parameter 'srcStageDir' is not applicable for the TTS migration method.");
      }

      if (!ConfigDataUtil.isNullOrEmpty(payload.getDestStageDir())) {
        throw new Exception("The parameter 'destStageDir' is not applicable for the TTS migration method.");
      }

      if (!ConfigDataUtil.isNullOrEmpty(payload.getTargetCloud())) {
        throw new Exception("The parameter 'targetCloud' is not applicable for the TTS migration method.");
      }
    }

  }

  /**
   * Concatenates each validator's result list into one result. An empty validator list gives an
   * empty result, and a validate call returning anything other than a ValidationResult fails the
   * cast with ClassCastException.
   */
  private ValidationResult getValidationResult(
          ValidationContext context, List<Validator> validators) throws Exception {

    ValidationResult vResult = new ValidationResult();
    for (Validator v: validators) {
      ValidationResult vr = (ValidationResult) v.validate(context);
      vResult.addResultToList(vr.getResultsList());
    }

    return vResult;
  }

}
