/*
 * Runs an insert and, if it fails with an integrity constraint violation, either thrown directly
 * or as the cause of a ParseException, logs a warning, runs the cleanup and then tries the insert
 * exactly once more. Exceptions from the cleanup or the second insert propagate unchanged, and
 * other SQLExceptions are not caught.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;

import oracle.sysman.emSDK.util.logging.Logger;

@FunctionalInterface
public interface InsertRetrierWithCleanup
{
    void accept() throws SQLException, ParseException;

    static void insertWithRetry(InsertRetrierWithCleanup insert,
                                InsertRetrierWithCleanup cleanup,
                                Logger logger) throws SQLException, ParseException {
        try {
            insert.accept();
        } catch (SQLIntegrityConstraintViolationException e) {
            logger.warning("insert failed going to cleanup and retry ", e.getMessage());
            cleanup.accept();
            logger.info("cleanup complete");
            insert.accept();
            logger.info("insert retry successful");
        } catch (ParseException e) {
            // Only a ParseException whose cause is a constraint violation triggers the retry; one
            // with any other cause, or no cause, is rethrown.
            if (e.getCause() instanceof SQLIntegrityConstraintViolationException) {
                logger.warning("insert failed going to cleanup and retry ", e.getMessage());
                cleanup.accept();
                logger.info("cleanup complete");
                insert.accept();
                logger.info("insert retry successful");
            } else {
                throw e;
            }
        }
    }
}
