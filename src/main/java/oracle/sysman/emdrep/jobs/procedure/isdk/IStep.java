/*
 * A Step that is also an IBaseStep, with one extra method that swaps in a whole list of credential
 * binding definitions and returns a boolean.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Step;

public interface IStep extends
        Step,
        IBaseStep
{
    public boolean replaceCredentialBindingDefs(List<ICredentialBinding> newCredentialBindingDefs);
}
