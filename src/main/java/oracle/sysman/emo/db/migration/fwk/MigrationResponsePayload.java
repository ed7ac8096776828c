package oracle.sysman.emo.db.migration.fwk;

/**
 * The payload of the migration framework's answer to a request; its status code is the HTTP
 * status that the migration resources answer with.
 */
public interface MigrationResponsePayload
{
  int getStatusCode();
}
