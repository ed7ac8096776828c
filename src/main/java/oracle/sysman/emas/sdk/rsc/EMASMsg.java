/*
 * Supplies default-locale display texts for server states and health levels as key-and-text pairs,
 * which ResourceBundle lookups resolve by key.
 */
package oracle.sysman.emas.sdk.rsc;

import java.util.ListResourceBundle;

/**
 * Base (default-locale) bundle of the application server SDK's messages that the
 * middleware target pages share.
 */
public class EMASMsg extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Returns the static table itself rather than a copy; ListResourceBundle reads it to build
        // its key lookup.
        return contents;
    }

    /**
     * Each row pairs a key with its text, and keys must stay unique. Two keys may share a text, as
     * both failed entries do.
     */
    static final Object[][] contents = {
      {"UNAVAILABLE", "Unavailable"},
      {"SERVER_STATE_SHUTDOWN", "Shutdown"},
      {"SERVER_STATE_STARTING", "Starting"},
      {"SERVER_STATE_RUNNING", "Running"},
      {"SERVER_STATE_STANDBY", "Standby"},
      {"SERVER_STATE_SUSPENDING", "Suspending"},
      {"SERVER_STATE_FORCE_SUSPENDING", "Force Suspending"},
      {"SERVER_STATE_RESUMING", "Resuming"},
      {"SERVER_STATE_SHUTTING_DOWN", "Shutting Down"},
      {"SERVER_STATE_FAILED", "Failed"},
      {"SERVER_STATE_UNKNOWN", "Unknown"},
      {"HEALTH_OK", "OK"},
      {"HEALTH_WARNING", "Warning"},
      {"HEALTH_CRITICAL", "Critical"},
      {"HEALTH_FAILED", "Failed"},
      {"HEALTH_OVERLOADED", "Overloaded"},
    };
}
