/*
 * Serves requests for the validation results of a migration activity. submit reads a JSON body
 * into ActivityOpsRequestPayload and rejects a missing or blank execution id. It then passes that
 * id, with the repository connection and locale of the current EM execution context, to
 * ActivityValidationResultsUtil in its default validate-only mode.
 */
package oracle.sysman.db.migration.model.activity;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.ActivityOpsRequestPayload;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * This factory class is for getting migration activity operations.
 * 
 */
	public class MigrationListActivityFactory extends AbstractMigrationFactory <String, MigrationResponsePayload>{
		private static final Logger s_log = Logger.getLogger(MigrationListActivityFactory.class);

		

		/**
		 * Lists the validation results for the execution id in the request.
		 */

	@Override
	public ListActivityResponsePayload submit(String input) throws Exception {
		ObjectMapper oMapper = new ObjectMapper();
		ActivityOpsRequestPayload payload = oMapper.readValue(
				input, ActivityOpsRequestPayload.class);
		// A JSON null body gives a null payload, which is then rejected like an empty id.
		String executionId = ((payload == null) ? null : payload
				.getExecutionId());

		if ((executionId == null) || (executionId.trim().length() == 0)) {
			throw new Exception("Execution ID cannot be null/empty");
		}

		try {
			Connection emReposConn = EMExecutionContext
					.getExecutionContext().getConnection();
			Locale locale = EMExecutionContext.getExecutionContext().getLocale();

			ListActivityResponsePayload response = ActivityValidationResultsUtil.getActivityValidationMessages(
					emReposConn, payload.getExecutionId(), locale);
			
			return response;

		} catch (Exception e) {
			// Only failures inside the try are logged here and rethrown unchanged; the empty-id
			// exception above reaches the caller without being logged.
			s_log.severe(e.getLocalizedMessage(), e);
			throw e;
		}
	
    	}
	}
