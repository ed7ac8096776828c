package oracle.sysman.core.uifwk.dashboards.ws.validation;

/**
 * Agent connection exception to report any connectivity issues
 */
public class AgentConnectionException extends Exception {

    /**
     * The message is passed unchanged to Exception; no cause is kept, so callers must put the
     * connectivity detail in the text.
     */
    public AgentConnectionException(String message) {
        super(message);
    }

}
