/*
 * Rejects a request that names a target without a target type list; it does not extend Constraint
 * and does its own null check.
 */
package oracle.sysman.core.event.mobile.validation.contraints;

import java.util.List;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;

public class TargetNameAndTypeConstraint {
    
	private static final String CONSTRAINT_INVALID = "Target type must be specified with the target name";

    public static void validate(String targetName, List<String> targetType)
            throws ConstraintViolationException {
        // Only null counts as missing, so an empty type list passes, and so does a type list given
        // without a name.
        if ((targetName != null) && (targetType == null)) {
            throw new ConstraintViolationException(CONSTRAINT_INVALID);
        }
    }
}
