package oracle.sysman.core.uifwk.dashboards.ws.validation;

/**
 * Invalid agent exception to report an agent not found or an ambiguous agent name.
 * 
 */
public class InvalidAgentException extends Exception {

    /**
     * Covers both an agent that cannot be found and a name that matches more than one agent; the
     * message is the only way to tell them apart.
     */
    public InvalidAgentException(String message) {
        super(message);
    }

}
