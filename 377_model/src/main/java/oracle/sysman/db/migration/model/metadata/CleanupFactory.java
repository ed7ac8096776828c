/*
 * Turns a JSON request string into a metadata cleanup run. Jackson binds the text to a
 * MetadataCleanupOpsRequestPayload, a MetadataCleanup built from that payload is executed, and its
 * CleanupResponse is returned as the migration response.
 */
package oracle.sysman.db.migration.model.metadata;

import com.fasterxml.jackson.databind.ObjectMapper;

import oracle.sysman.emo.db.migration.clouddb.metadata.MetadataCleanupOpsRequestPayload;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

public class CleanupFactory extends
		AbstractMigrationFactory<String, MigrationResponsePayload> {

	@Override
	public MigrationResponsePayload submit(String input) throws Exception {
		ObjectMapper oMapper = new ObjectMapper();
		MetadataCleanupOpsRequestPayload payload = oMapper.readValue(input,
				MetadataCleanupOpsRequestPayload.class);
		MetadataCleanup cleanup = new MetadataCleanup(payload);
		CleanupResponse resp = cleanup.execute();
		return resp;
	}

}
