/*
 * Parses a JSON request naming an execution, requires a non-blank execution id, and returns the
 * validation results built by ActivityValidationResultsUtil using the repository connection from
 * the current execution context.
 */
package oracle.sysman.db.migration.model.activity;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.ActivityOpsRequestPayload;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

public class MigrationListActivityFactory extends AbstractMigrationFactory<String, MigrationResponsePayload> {
	private final static Logger s_log=Logger.getLogger(MigrationListActivityFactory.class);
	
	@Override
	public ListActivityResponsePayload submit(String input) throws Exception {		
		ObjectMapper oMapper = new ObjectMapper();	
		// A JSON parse error or a blank id throws before the try block, so neither is logged here.
		ActivityOpsRequestPayload payload=oMapper.readValue(input, ActivityOpsRequestPayload.class);
		String executionId=payload==null?null:payload.getExecutionId();
		if(executionId==null || executionId.trim().length()==0)
			throw new Exception("Execution ID cannot be null/empty");
		
		try {
			Connection emReposConn = EMExecutionContext.getExecutionContext().getConnection();		
			// The two-argument overload sets isValidateOnly to true, so the job status is included
			// and a failed job can add a synthetic entry.
			ListActivityResponsePayload response=ActivityValidationResultsUtil.getActivityValidationMessages(emReposConn, payload.getExecutionId());			
			return response;
		} catch (Exception e) {
			s_log.severe(e.getLocalizedMessage(), e);
			 throw e;
		} 
	}
}
