/*
 * Handles a request for a SPA report: the JSON body is parsed into a SpaActivityOpsRequestPayload
 * and checked by the configured validators. If they pass, it is handed to
 * MigrationAnalyze.getSpaReport for the payload's execution id. After parsing, failures are
 * reported inside the returned SpaReportBean rather than thrown. Failed validations give status
 * FAILURE_FATAL with code 400 and the validation results. An exception while fetching gives
 * FAILURE_FATAL with code 500 and the exception's message. On success the code is 200, and the
 * bean may still carry a warning about the execution's state.
 */
package oracle.sysman.db.migration.model.analyze;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.ws.rs.core.Response;

import oracle.sysman.db.migration.model.beans.SpaReportBean;
import oracle.sysman.db.provisioning.model.util.ProfilesUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.SpaActivityOpsRequestPayload;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.util.common.configdata.ValidatorUtil;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

public class SpaReporFactory extends
                              AbstractMigrationFactory
                                       <String, MigrationResponsePayload>
{
                       
  /**
   * Validator class names, resolved through ValidatorUtil. Each entry runs for every request, in
   * array order.
   */
  private static final String[] COMMON_VALIDATORS = new String[]
    { "oracle.sysman.db.migration.model.spa.validators.SpaReportValidator"};
  
  private static final Logger s_log = Logger.getLogger(SpaReporFactory.class);

  @Override
  public SpaReportBean submit(String input) throws Exception
  {
    ObjectMapper oMapper = new ObjectMapper();
    SpaActivityOpsRequestPayload payload =
                         (SpaActivityOpsRequestPayload)oMapper.readValue(input, SpaActivityOpsRequestPayload.class);
    
    SpaReportBean response = new SpaReportBean();
    ValidationContext context = new ValidationContext();
    context.put("payload", payload);
    
    ValidationResult validations = validations(context);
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
      MigrationAnalyze migrationAnalyze =
       new MigrationAnalyze(payload.getExecutionId());
      // The bean from getSpaReport replaces the one created above. It gets code 200 even when it
      // holds no report, for example for an execution without a SPA trials child.
      response=migrationAnalyze.getSpaReport(payload.getReportType(), payload.getReportLevel(), payload.getReportSection(), payload.getIndexes());
      response.setStatusCode(Response.Status.OK.getStatusCode());
     
    }
    catch (Exception e)
    {
      response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
      response.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
      response.setMessage("Unable to fetch Spa report: " + e.getLocalizedMessage());
      s_log.severe("Unable to fetch SPA Report", e);
      return response;
    }
    
    // Runs on success only; for an execution not completed with or without errors,
    // any message set above is replaced by this warning.
    Status status = ProfilesUtil.getProcedureExecutionStatus(payload.getExecutionId());
    if(Status.COMPLETED != status && Status.COMPLETED_WITH_ERRORS != status)
    {
      response.setMessage("Procedure execution " + payload.getExecutionId() + " is still running or failed. Report generated may not be valid.");
    }
    return response;
  }
  
  /**
   * Merges the results lists of all validators into one ValidationResult. An exception from any
   * validator propagates out of submit.
   */
  private ValidationResult validations(ValidationContext context) throws Exception
  {

    ValidationResult vResult = new ValidationResult();

    for (String s : COMMON_VALIDATORS)
    {

      ValidationResult vr   = (ValidationResult) ValidatorUtil.getValidator(s).validate(
                                            context);
      
      vResult.addResultToList(vr.getResultsList());
    }

    return vResult;
  }
  
}
