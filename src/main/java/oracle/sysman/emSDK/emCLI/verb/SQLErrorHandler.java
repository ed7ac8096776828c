package oracle.sysman.emSDK.emCLI.verb;

import java.sql.SQLException;
import java.util.Locale;

/**
 * The interface that must be implemented by an
 * SQLErrorHandler.
 */

public interface SQLErrorHandler {

    /**
     * Maps a caught SQLException for the given verb and product to an integer result, and may
     * rethrow instead. errorCode is boxed and so may be null.
     */
    int handleError(final SQLException exception,
                    final Locale locale,
                    final String productId,
                    final String verbName,
                    final Integer errorCode)
            throws SQLException;

}
