/*
 * Parses the JSON request body into an ActivityOpsRequestPayload with Jackson. It then returns the
 * analyze report that MigrationAnalyze builds for the payload's execution id.
 */
package oracle.sysman.db.migration.model.analyze;

import com.fasterxml.jackson.databind.ObjectMapper;

import oracle.sysman.db.migration.model.beans.AnalyzeResultBean;
import oracle.sysman.emo.db.migration.clouddb.ActivityOpsRequestPayload;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

public class AnalyzeGetFactory extends
                               AbstractMigrationFactory
                                              <String, MigrationResponsePayload>
{
                   
  
  @Override
  public AnalyzeResultBean submit(String input) throws Exception
  {
    // A malformed body or an unknown property makes readValue throw. That exception, like any
    // failure from the report call, reaches the caller unchanged.
    ObjectMapper oMapper = new ObjectMapper();
    ActivityOpsRequestPayload payload =
                oMapper.readValue(input, ActivityOpsRequestPayload.class);
    
    MigrationAnalyze migrationAnalyze =
      new MigrationAnalyze(payload.getExecutionId());
    AnalyzeResultBean report = migrationAnalyze.getExecutionReport();
    
    return report; 
  }
}
