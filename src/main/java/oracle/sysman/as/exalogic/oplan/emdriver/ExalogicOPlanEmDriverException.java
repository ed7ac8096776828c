/*
 * Checked exception for bad input, missing or ambiguous targets, and wrapped SQL failures; each
 * constructor passes its arguments straight to Exception.
 */
package oracle.sysman.as.exalogic.oplan.emdriver;

public class ExalogicOPlanEmDriverException extends Exception {

    public ExalogicOPlanEmDriverException(Throwable cause) {
        super(cause);
    }

    public ExalogicOPlanEmDriverException(String message, Throwable cause) {
        super(message, cause);
    }

    public ExalogicOPlanEmDriverException(String message) {
        super(message);
    }

}
