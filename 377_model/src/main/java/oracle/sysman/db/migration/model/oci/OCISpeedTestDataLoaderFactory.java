/*
 * Submits a speed-test procedure from a JSON request. The payload's action selects a
 * MigrationFactoryConstants action, whose data loader converts the payload into parameters and
 * loads them into the config data of the procedure the loader names. The procedure is then
 * submitted on the execution context's connection. The reply reports success with HTTP OK plus the
 * submission and execution identifiers, names and creator.
 */
package oracle.sysman.db.migration.model.oci;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateResponse;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.validation.ValidationResult;

public class OCISpeedTestDataLoaderFactory extends
		AbstractMigrationFactory<String, MigrationResponsePayload> {

	@Override
	public MigrationResponsePayload submit(String input) throws Exception {
		
		ObjectMapper oMapper = new ObjectMapper();
		OCISpeedTestRequestPayload payload = oMapper.readValue(input,
				OCISpeedTestRequestPayload.class);
		String action = payload.getAction();
		MigrationFactoryConstants.ACTION speedTestAction = MigrationFactoryConstants
				.getAction(action);
		
		// Load and populate the procedure config data for the action
		JsonPayloadDataLoader<OCISpeedTestRequestPayload> loader = speedTestAction
				.getDataLoader();
		Map<String, Object> params = loader.convert(payload);
		Connection conn = EMExecutionContext.getExecutionContext()
				.getConnection();
		// The same dynamic procedure name is used both to fetch the configuration and to submit
		// it, so the loaded data goes to the procedure that is run.
		ProcedureConfiguration procConfig = ConfigDataUtil
				.getProcedureConfigurationForProcedure(conn,
						loader.getDynamicDPName());
		ConfigData cfgData = procConfig.getConfigData();
		// Load the converted parameters into the config data.
		loader.loadData(params, cfgData);
		// A caller-supplied activity name is used as given with no date suffix; otherwise the
		// action's prefix is used and suffixDate stays true.
		String activityName = null;
		boolean suffixDate = true;
		// Submit the populated procedure.
		if (!ConfigDataUtil.isNullOrEmpty(payload.getActivityName())) {
			activityName = payload.getActivityName();
			suffixDate = false;
		} else {
			activityName = speedTestAction.getActivityNamePrefix();
		}
		ProcedureExecution exec = ConfigDataUtil.submitDpAndGetExecId(conn,
				procConfig, loader.getDynamicDPName(), activityName, suffixDate);
		
		CloudMigrateResponse response = new CloudMigrateResponse();
		// Success here means only that submission returned an execution; it says nothing about the
		// outcome of the speed-test run.
		response.setStatus(ValidationResult.Status.SUCCESS.toString());
		response.setMessage("Successfully submitted "
				+ speedTestAction.getActivityNamePrefix() + " procedure.");
		response.setStatusCode(Response.Status.OK.getStatusCode());
		response.setSubmissionId(exec.getSubmissionGUID());
		response.setExecutionId(exec.getGUID());
		response.setSubmissionName(exec.getName());
		response.setSubmissionBy(exec.getCreatedBy());
		return response;
	}

}
