package oracle.sysman.emo.db.migration.fwk;

/**
 * Marks a class whose instances are the payload of a request to the migration framework (a
 * validation message, a mark-as-completed request, ...).
 */
public interface MigrationRequestPayload
{
}
