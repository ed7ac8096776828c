/*
 * Checks the id and then the message of a message request with the inherited string check, so the
 * id is examined first.
 */
package oracle.sysman.core.event.mobile.validation.contraints;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.Constraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;

public class MessageConstraint extends Constraint {

    public static void validate(String id, String message) throws ConstraintViolationException {
        validateString("id", id);
        validateString("message", message);
    }
}
