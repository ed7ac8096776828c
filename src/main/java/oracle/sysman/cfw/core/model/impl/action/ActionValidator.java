/*
 * Adds reschedule, execution-deletion, suspend and resume checks to CfwEntityValidator; every body
 * here is empty, so each ActionOperation passes without a CfwValidationException unless a subclass
 * overrides the hook.
 */
package oracle.sysman.cfw.core.model.impl.action;

import oracle.sysman.cfw.core.model.impl.entity.CfwEntityValidator;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;

public class ActionValidator extends CfwEntityValidator {

    protected void validateReschedule(ActionOperation operation) throws CfwValidationException{

    }


    protected void validateExecutionDeletion(ActionOperation operation) throws CfwValidationException{

    }


    protected void validateSuspendAction(ActionOperation operation) throws CfwValidationException{

    }



    protected void validateResumeAction(ActionOperation operation) throws CfwValidationException{

    }

}
