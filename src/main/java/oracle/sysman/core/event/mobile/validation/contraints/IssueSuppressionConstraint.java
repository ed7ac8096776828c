/*
 * Checks the inputs of an issue suppression request and throws ConstraintViolationException at the
 * first rule that fails. The id and message are checked first, then the numeric type must map to a
 * suppression type. The date is checked only for the specific-time type.
 */
package oracle.sysman.core.event.mobile.validation.contraints;

import java.text.MessageFormat;

import oracle.sysman.core.event.mobile.model.IssueSuppressionType;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.Constraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;

public class IssueSuppressionConstraint extends Constraint {

    private static final String CONSTRAINT_INVALID = "IllegalArgument. {0} is not a valid issue type.";

    public static void validate(String id, int type, String date, String message)
            throws ConstraintViolationException {
        validateString("id", id);
        validateString("message", message);

        IssueSuppressionType sType = IssueSuppressionType.getSuppressionType(type);
        if (sType == null) {
            // MessageFormat formats the int with grouping, so in an English locale 1234 appears as
            // "1,234" in the message.
            String msg = MessageFormat.format(CONSTRAINT_INVALID, type);

            throw new ConstraintViolationException(msg);
        }

        // Every other suppression type leaves date unchecked, so it may be null for them.
        if (sType == IssueSuppressionType.SUPPRESS_SP_TIME) {
        	validateString("date", date);
        }
    }

}
